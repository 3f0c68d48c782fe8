/*
 * Shows a success message with a button and a close image; either one dismisses the dialog and
 * then finishes the hosting activity. setContextValues must be called before the dialog is first
 * shown, because onCreate copies content into the TextView only once.
 */
package com.net.tech.kaikaiba.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

/**
 * 类名: SuccessDialog.java
 * 功能: 成功信息提示
 */
public class SuccessDialog extends Dialog implements android.view.View.OnClickListener {
	private TextView feedback_txt;
	private ImageView colse_img;
	private Button charge_but;
	private Context mContext;
	/**
	 * Message text; it stays null until setContextValues is called, which leaves the TextView
	 * empty.
	 */
	private String content;
	
	public SuccessDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去掉Dialog标题 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_success_display);
		feedback_txt = (TextView) findViewById(R.id.feedback_txt);
		feedback_txt.setText(content);
		charge_but = (Button) findViewById(R.id.charge_but);
		charge_but.setOnClickListener(this);
		colse_img = (ImageView) findViewById(R.id.colse_img);
		colse_img.setOnClickListener(this);
	}
	
	public void initView() {
	}
	
	/**
	 * 设置提示内容
	 * @param content
	 */
	public void setContextValues(String content) {
		this.content = content;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.colse_img:
			// Both branches cast mContext to Activity, so the dialog must be built with an
			// Activity; any other Context throws ClassCastException on click. The two branches
			// behave the same.
			if (mContext != null) {
				dismiss();
				((Activity)mContext).finish();
			}
			break;
		case R.id.charge_but: {
			if (mContext != null) {
				dismiss();
				((Activity)mContext).finish();
			}
		}break;
		}
	}
}
