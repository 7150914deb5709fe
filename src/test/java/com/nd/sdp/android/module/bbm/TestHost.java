package com.nd.sdp.android.module.bbm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.generate.G_app_announce;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import boardservice.BoardServer;

/** The host's part for tests: the service replacement, a signed-in user, AppFactory. */
public final class TestHost {

	public static final String BBM = "com.nd.sdp.component.bbm.nd-bbm-component";

	private TestHost() {
	}

	/** Starts a BoardServer, signs in 1001 "Tester", inits AppFactory with bbm_service_url pointing at it. Stop it in @After. */
	public static BoardServer start() {
		BoardServer server = new BoardServer();
		server.start();
		signIn(1001, "Tester");
		AppFactory.instance().init(RuntimeEnvironment.getApplication(), new G_app_announce(),
				Collections.singletonMap(BBM, Collections.singletonMap("bbm_service_url", server.baseUrl())));
		return server;
	}

	/** Keywords with these names, as a form carries them. */
	public static List<Keyword> keywords(String... names) {
		List<Keyword> list = new ArrayList<>();
		for (String name : names) {
			Keyword k = new Keyword();
			k.name = name;
			list.add(k);
		}
		return list;
	}

	/** The names of these keywords, in their order. */
	public static List<String> names(List<Keyword> keywords) {
		List<String> names = new ArrayList<>();
		for (Keyword k : keywords) {
			names.add(k.name);
		}
		return names;
	}

	public static void signIn(long uid, String name) {
		UCManager.getInstance().login(uid, name);
	}

	/** Idles the main looper until cond holds; fails after 10 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
