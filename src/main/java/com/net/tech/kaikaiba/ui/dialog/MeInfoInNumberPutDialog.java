/*
 * Prefills an EditText with a given value and shows a unit string in the company_text view. On OK
 * it copies non-empty text to the target TextView before closing. setHit and initView must run
 * before show and OK respectively, since onCreate reads the hint and onClick writes the target.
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

/**
 * One-field input with a unit label shown beside it. OK copies non-empty text to the
 * TextView set via initView.
 */
public class MeInfoInNumberPutDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private ImageView colse_img;
	private TextView contentText;
	private String hitStr;
	private Button ok_but;
	private EditText whisper_input_edittext;
	private String input;
	private TextView unit_text;
	/**
	 * Text for the label found as company_text; it is applied once in onCreate.
	 */
	private String unit;
	
	public MeInfoInNumberPutDialog(Context context,String input,String unit) {
		super(context);
		this.mContext = context;
		this.input = input;
		this.unit = unit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_me_info_number_input_display);
		whisper_input_edittext = (EditText) findViewById(R.id.whisper_input_edittext);
		colse_img = (ImageView) findViewById(R.id.colse_img);
		unit_text = (TextView) findViewById(R.id.company_text);
		unit_text.setText(unit);
		whisper_input_edittext.setHint(hitStr);
		ok_but = (Button) findViewById(R.id.ok_but);
		ok_but.setOnClickListener(this);
		colse_img.setOnClickListener(this);
		whisper_input_edittext.setText(input);
		// Cursor goes after the prefilled value; input must not be null.
		whisper_input_edittext.setSelection(input.length());
		whisper_input_edittext
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Consumes hardware Enter key events; editor actions without a KeyEvent
						// return false and get default handling.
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
			String content = whisper_input_edittext.getText().toString();
			// Empty text keeps the target's current value; the dialog closes either way.
			if (!content.equals("")) {
				contentText.setText(content);
			}
			dismiss();
			break;
		default:
			break;
		}

	}
}
