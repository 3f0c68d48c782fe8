/*
 * A CheckBox subclass that adds no behaviour; its only constructor takes an AttributeSet, as
 * layout inflation uses.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：一个 CheckBox，选中即打开
 */
public class CheckSwitchButton extends CheckBox {

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
