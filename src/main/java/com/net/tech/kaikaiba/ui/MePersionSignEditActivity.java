/*
 * Edits the signature passed in through the "content" extra and returns the text to the caller
 * under the same "content" key with RESULT_OK. Done always returns the current text. The title
 * back button returns it only after the user confirms saving, and closes without a result when
 * nothing changed.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.DialogUtil;

public class MePersionSignEditActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private EditText sign_edit;
	/**
	 * Original text from the intent; onClick compares against it to tell whether anything was
	 * edited.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_persion_sign_edit);
		mContext=this;
		initView();
		initData();
	}
	
	private void initData() {
		Intent intent=getIntent();
		 // Runs after initView so that sign_edit exists before it is filled.
		 content = intent.getStringExtra("content");
		 sign_edit.setText(content);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter and D-pad center are consumed, so they neither add a line break in the editor nor
		// trigger clicks.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		default:
		}
		return super.dispatchKeyEvent(event);
	}

	private void initView() {
		initActionBar();
		title.setText("签名");
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		sign_edit=(EditText) findViewById(R.id.sign_edit);
	}

	@Override
	public void onClick(View v) {
		// Read once per click and captured as final, so the dialog's listener returns the text as
		// it was when back was tapped.
		final String nowContent=sign_edit.getText().toString();
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			// When the text equals the original, back finishes with no result set, so the caller
			// gets RESULT_CANCELED and keeps its own value.
			if(!nowContent.equals(content)){
				DialogUtil.getTipBox(mContext, "是否保存修改?", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("content", nowContent);
						intent.putExtras(bundle);
						MePersionSignEditActivity.this.setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}else{
				finish();
			}
			break;
		case R.id.done_but:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", nowContent);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
