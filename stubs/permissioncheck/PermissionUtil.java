// Stand-in for the permission-check library: checks runtime permissions and asks for missing ones.
package permissioncheck;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {

	/** Small enough for FragmentActivity's request-code check (lower 16 bits). */
	private static final int REQUEST_CODE = 0x7e1;

	private PermissionUtil() {
	}

	/**
	 * Answers for the state at the time of the call: onSuccess when every permission is granted.
	 * Otherwise asks the system for the missing ones and answers onFailure at once; the caller
	 * has no result hook, so the user's later answer reaches only the activity's
	 * onRequestPermissionsResult (request code 0x7e1).
	 */
	public static void request(Activity activity, OnPermissionResultListener listener, String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			listener.onSuccess(activity);
			return;
		}
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
		listener.onFailure(activity);
	}
}
