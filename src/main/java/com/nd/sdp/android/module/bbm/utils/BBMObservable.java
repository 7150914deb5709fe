/*
 * One shared Observable for the whole process, reached through getInstance. notifyObservers
 * reaches observers only after setChanged and then clears the flag, so each notification needs its
 * own setChanged call first.
 */
package com.nd.sdp.android.module.bbm.utils;

import java.util.Observable;

/**
 * 列表数据变化的通知中心。发布、编辑、关闭或点赞后，调用者先 setChanged()，再
 * notifyObservers(类型码)（MainListFragment.TYPE_SEEKHELP 或 TYPE_SELL），对应类型的列表重新加载。
 */
public class BBMObservable extends Observable {

	private static final BBMObservable INSTANCE = new BBMObservable();

	public static BBMObservable getInstance() {
		return INSTANCE;
	}

	private BBMObservable() {
	}

	/**
	 * Observable.setChanged is protected; callers outside mark the change themselves.
	 */
	@Override
	public synchronized void setChanged() {
		super.setChanged();
	}
}
