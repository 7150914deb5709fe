// Stand-in for the host's hot-fix marker class: the module only names Hack.class, so this is an
// empty class.
package com.nd.sdp.imapp.fix;

public final class Hack {

	private Hack() {
	}
}
