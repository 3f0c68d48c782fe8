/*
 * Declares one callback method, OnViewChange, which receives an int argument.
 */
package com.net.tech.kaikaiba.myview;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
