// Stand-in for the platform's page-result listener (com.nd.smartcan.appfactory.component.ICallBackListener).
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

public interface ICallBackListener {
	int getRequestCode();

	Activity getActivityContext();
}
