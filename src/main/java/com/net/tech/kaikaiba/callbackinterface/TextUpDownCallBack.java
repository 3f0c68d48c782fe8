package com.net.tech.kaikaiba.callbackinterface;

/**
 * Hands back the isdown and isup values together.
 */
public interface TextUpDownCallBack {
	void getBack(int isdown, int isup);
}
