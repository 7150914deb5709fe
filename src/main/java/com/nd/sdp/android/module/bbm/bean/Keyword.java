/*
 * Holds one keyword. The lists in this module compare keywords by name, not by object.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.io.Serializable;

/**
 * A keyword of a post, or a suggested keyword.
 */
public class Keyword implements Serializable {

	public String name;
}
