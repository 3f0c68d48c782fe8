/*
 * Passes one integer flag back to whatever class implements callBack.
 */
package com.net.tech.kaikaiba.callbackinterface;

public interface PhotoManagerCallBack {
	public void callBack(int flag);
}
