// Stand-in for the platform's component base type (com.nd.smartcan.appfactory.component.ComponentBase):
// the host hands a component its properties, calls onInit(), then asks it to open pages.
package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public abstract class ComponentBase {

	private Map<String, String> properties;

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public abstract void onInit();

	/** Opens the page; false when this component has no such page. */
	public abstract boolean goPage(Context context, PageUri pageUri);
}
