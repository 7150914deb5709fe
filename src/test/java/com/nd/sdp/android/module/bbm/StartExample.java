package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.activity.MainActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.generate.G_app_announce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import boardservice.BoardServer;

/**
 * The start: does the host's part and no more, then prints what the main screen shows.
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// the board's service replacement on a free loopback port
		BoardServer server = new BoardServer();
		server.start();
		try {
			// a signed-in user
			UCManager.getInstance().login(1001, "Tester");
			// the host: components from G_app_announce, bbm's service address pointing at the port
			Application app = RuntimeEnvironment.getApplication();
			Map<String, Map<String, String>> properties = Collections.singletonMap(
					"com.nd.sdp.component.bbm.nd-bbm-component",
					Collections.singletonMap("bbm_service_url", server.baseUrl()));
			AppFactory.instance().init(app, new G_app_announce(), properties);
			AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm_main");

			Intent intent = shadowOf(app).getNextStartedActivity();
			assertNotNull("bbm_main started nothing", intent);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			final View root = activity.getWindow().getDecorView();
			TestHost.await(() -> listLoaded(root));

			System.out.println("bbm_main (" + server.baseUrl() + ") shows:");
			print(root);
		} finally {
			server.stop();
		}
	}

	/** A shown list has rows, or its "empty" text is shown. */
	private static boolean listLoaded(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v.getId() == R.id.main_list_empty || (v instanceof ListView && ((ListView) v).getCount() > 0)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (listLoaded(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Prints the texts of the visible TextViews; a list's rows come from its adapter. */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				print(adapter.getView(i, null, (ViewGroup) v));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
