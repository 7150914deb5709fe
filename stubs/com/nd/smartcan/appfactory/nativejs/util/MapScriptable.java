// Stand-in for the platform's event parameter map (com.nd.smartcan.appfactory.nativejs.util.MapScriptable).
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

public class MapScriptable extends HashMap<String, Object> {
}
