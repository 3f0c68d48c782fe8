/*
 * A ProgressDialog that swaps in the dialog_progress layout. When it is built with a non-null,
 * non-empty message, it shows that text in loading_message.
 */
package com.net.tech.kaikaiba.myview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

/**
 * 自定义进度条弹出栏
 */
public class MyDialogProgressDialog extends ProgressDialog {
	
	private TextView loading_message;
	/**
	 * Set only by the two-argument constructor.
	 */
	private String conetnt;

	public MyDialogProgressDialog(Context context) {
		super(context);
	}
	
	public MyDialogProgressDialog(Context context, String content) {
		super(context);
		this.conetnt = content;
	}

	public MyDialogProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_progress);
		
		loading_message = (TextView) findViewById(R.id.loading_message);
		// A null or empty message leaves whatever text the layout itself defines.
		if(conetnt != null && !conetnt.equals("")) {
			loading_message.setText(conetnt);
		}
	}

}
