/*
 * Wraps a list answer: Gson fills items from the key of the same name, which may be absent and
 * leave it null.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of items as the service answers a list: {"items": [...]}.
 */
public class BaseBean<T> implements Serializable {

	public List<T> items;
}
