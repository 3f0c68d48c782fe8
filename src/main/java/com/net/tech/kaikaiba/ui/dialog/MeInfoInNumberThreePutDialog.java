/*
 * Edits three measurements held as one string of the form bust-waist-hip. The value passed in is
 * split on hyphens into three fields, and OK rejoins them with hyphens into the TextView set by
 * initView. OK writes and closes only when all three fields are non-empty. Otherwise it passes a
 * message for the first empty field to T.showShort and the dialog stays open.
 */
package com.net.tech.kaikaiba.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.T;

public class MeInfoInNumberThreePutDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private ImageView colse_img;
	private TextView contentText;
	private String hitStr;
	private Button ok_but;
	private EditText bust_input_edittext;
	private EditText waist_input_edittext;
	private EditText hipline_input_edittext;
	private String input;
	@SuppressWarnings("unused")
	private TextView unit_text;
	@SuppressWarnings("unused")
	private String unit;
	
	public MeInfoInNumberThreePutDialog(Context context,String input) {
		super(context);
		this.mContext = context;
		this.input = input;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_me_info_number_three_input_display);
		bust_input_edittext = (EditText) findViewById(R.id.bust_input_edittext);
		waist_input_edittext = (EditText) findViewById(R.id.waist_input_edittext);
		hipline_input_edittext = (EditText) findViewById(R.id.hipline_input_edittext);
		colse_img = (ImageView) findViewById(R.id.colse_img);
		ok_but = (Button) findViewById(R.id.ok_but);
		ok_but.setOnClickListener(this);
		colse_img.setOnClickListener(this);
		// Fields are prefilled only when input splits into exactly three parts: "90-60-88" fills
		// all three, while "90-60" leaves all empty. split drops trailing empty parts, so "90-60-"
		// also counts as two. input must not be null.
		String[] inputs = input.split("-");
		if (inputs.length == 3) {
			bust_input_edittext.setText(inputs[0]);
			bust_input_edittext.setSelection(inputs[0].length());
			waist_input_edittext.setText(inputs[1]);
			waist_input_edittext.setSelection(inputs[1].length());
			hipline_input_edittext.setText(inputs[2]);
			hipline_input_edittext.setSelection(inputs[2].length());
		}
		
		// Each of the three fields consumes hardware Enter key events; editor actions without a
		// KeyEvent return false and get default handling.
		bust_input_edittext.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				} else {
					return false;
				}
			}
		});
		waist_input_edittext.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				} else {
					return false;
				}
			}
		});
		hipline_input_edittext.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	public void initView(TextView contentTextView) {
		this.contentText = contentTextView;
	}

	public void setHit(String values) {
		this.hitStr = values;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colse_img:
			dismiss();
			break;
		case R.id.ok_but:
			// A failed check leaves the dialog open so the missing field can be filled before
			// pressing OK again.
			if(checkFilled()){
				contentText.setText(getContent());
				dismiss();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Checks in the order bust, waist, hip and returns at the first empty field, so each press
	 * passes at most one message.
	 */
	private boolean checkFilled() {
		boolean isNext = false;
		String bust = bust_input_edittext.getText().toString();
		String waist = waist_input_edittext.getText().toString();
		String hipline = hipline_input_edittext.getText().toString();
		if(bust == null || bust.equals("")){
			T.showShort(mContext, "请完善您的胸围信息");
			return isNext;
		}
		if(waist == null || waist.equals("")){
			T.showShort(mContext, "请完善您的腰围信息");
			return isNext;
		}
		if(hipline == null || hipline.equals("")){
			T.showShort(mContext, "请完善您的臀围信息");
			return isNext;
		}
		isNext = true;
		return isNext;
	}
	
	/**
	 * Joins the raw field texts with hyphens, the same format the constructor's input is parsed
	 * from; 90, 60 and 88 give "90-60-88".
	 */
	private String getContent(){
		String bust = bust_input_edittext.getText().toString();
		String waist = waist_input_edittext.getText().toString();
		String hipline = hipline_input_edittext.getText().toString();
		return bust+"-"+waist+"-"+hipline;
	}
}
