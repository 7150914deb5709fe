// Stand-in for the platform's config-map interface (com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator).
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

public interface IJsonMapCreator {
	Map<String, Object> createMap();
}
