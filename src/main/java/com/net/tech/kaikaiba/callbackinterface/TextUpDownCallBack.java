package com.net.tech.kaikaiba.callbackinterface;

/**
 * Hands back the text view's state together with the position of its row.
 */
public interface TextUpDownCallBack {
	void getBack(int status, int position);
}
