// Stand-in for the skin library's menu holder: the module only declares a field of this type.
package com.nd.android.skin.loader;

public class SkinMenu {
}
