/*
 * Wraps a full-width, wrap-height PopupWindow inflated from poppassthrough, which holds a button
 * and a text field. Callers attach a click listener to the button, show the popup under an anchor
 * view, read the field with getKeyWord and then dismiss it. With the FragmentManager constructor,
 * tapping the field opens a DatePickerFragment that writes the chosen date into the field itself.
 * This class serves as that picker's CallBack and ignores its calls.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.callbackinterface.CallBack;

/**
 * 头部弹出搜索框
 */
public class PopPassThrough implements View.OnClickListener, CallBack{

	private PopupWindow popupWindow;
	private Context context;
	private LayoutInflater inflater;
	private Button search_but;
	private TextView search_edit;
	/**
	 * Null after the one-argument constructor. That constructor also never registers the field's
	 * click listener, so the picker path needs the two-argument constructor.
	 */
	private FragmentManager manger;

	public PopPassThrough(Context context) {

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.poppassthrough, null);

		search_but = (Button) view.findViewById(R.id.pass_through_but);
		search_edit = (TextView) view.findViewById(R.id.pass_through_txt);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	public PopPassThrough(Context context, FragmentManager manger) {
		this.context = context;
		this.manger = manger;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.poppassthrough, null);

		search_but = (Button) view.findViewById(R.id.pass_through_but);
		search_edit = (TextView) view.findViewById(R.id.pass_through_txt);
		search_edit.setOnClickListener(this);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void onClickLisetener(View.OnClickListener listener) {
		search_but.setOnClickListener(listener);
	}

	public void showAsDropDown(View parent) {
		// The vertical offset comes from the popmenu_yoff dimension, converted to pixels.
		popupWindow.showAsDropDown(parent, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// Focus and outside touch are set after the popup is shown, so the update() call below is
		// what applies them to the open window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public String getKeyWord(){
		return search_edit.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pass_through_txt:
			// Passing this as the callback gives the picker a non-null call, which stops it from
			// dismissing itself in onCreate. The picker sets search_edit's text directly.
			DatePickerFragment passdialog = new DatePickerFragment(search_edit, this);
			passdialog.show(manger, "日期选择");
			break;

		default:
			break;
		}
	}

	@Override
	public void callBack(String str) {
	}

	@Override
	public void callBackGender(String str) {
	}
}
