// Stand-in for the permission-check library's listener.
package permissioncheck;

import android.app.Activity;

public interface OnPermissionResultListener {

	void onSuccess(Activity activity);

	void onFailure(Activity activity);
}
