/*
 * Wraps a full-width, wrap-height PopupWindow inflated from popsearch that holds a button and an
 * EditText. Callers register the button's click listener, show the popup under an anchor view,
 * read the typed text with getKeyWord, and then dismiss it. The popup and its two views are built
 * once in the constructor and reused on each show.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.net.tech.kaikaiba.R;

/**
 * 头部弹出搜索框
 */
public class PopSearch {

	private PopupWindow popupWindow;
	private Context context;
	private LayoutInflater inflater;
	private Button search_but;
	private EditText search_edit;

	public PopSearch(Context context) {

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.popsearch, null);

		search_but = (Button) view.findViewById(R.id.search_but);
		search_edit = (EditText) view.findViewById(R.id.search_edit);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void onClickLisetener(View.OnClickListener listener) {
		search_but.setOnClickListener(listener);
	}

	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, 0, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// Focus and outside touch are set after showing, so the update() call below applies them
		// to the already open window and lets the EditText take keyboard input.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public String getKeyWord(){
		// Gives an empty string, not null, when nothing has been typed.
		return search_edit.getText().toString();
	}
}
