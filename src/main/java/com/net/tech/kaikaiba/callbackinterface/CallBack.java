package com.net.tech.kaikaiba.callbackinterface;

/**
 * callBack hands a picked date back to the implementer, callBackGender a picked gender label.
 */
public interface CallBack {
	public void callBack(String date);
	public void callBackGender(String gender);
}
