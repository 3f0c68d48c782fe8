package com.net.tech.kaikaiba.callbackinterface;

/**
 * Both methods hand a nickname string back to the implementer.
 */
public interface CallBack {
	public void callBack(String nickname);
	public void callBackNickName(String nickname);
}
