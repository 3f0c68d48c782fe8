/*
 * Passes an id, a TextView and a list position to the implementer.
 */
package com.net.tech.kaikaiba.callbackinterface;

import android.widget.TextView;

public interface ShareSuccessCallBack {
	public void success(String id, TextView tv, int position);
}
