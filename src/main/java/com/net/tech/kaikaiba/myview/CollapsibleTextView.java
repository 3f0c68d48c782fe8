/*
 * Shows text cut to MAX_LINES with a toggle when it is longer. setDesc shows the full text and
 * requests layout; the first onLayout that has a text Layout records whether the text exceeds
 * MAX_LINES and posts applyState, which sets the line limit and toggle label from mState. A toggle
 * click flips mState, reports it with the item position through the callback and reapplies it at
 * once, so an adapter can keep the state per position and pass it back to setDesc when the view is
 * reused.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;

/**
 * 可折叠的文字：超过 MAX_LINES 行时折叠，点“全文/收起”展开或合上，新状态和条目位置通过 TextUpDownCallBack 报回
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	/** 展开 */
	public static final int STATE_SPREAD = 1;
	/** 折叠，条目的默认状态 */
	public static final int STATE_SHRINK = 2;
	/** 折叠时显示的行数 */
	private static final int MAX_LINES = 5;

	private TextView desc;
	private TextView descOp;
	private int mState = STATE_SHRINK;
	private int mPosition;
	private TextUpDownCallBack mCallBack;
	// 是否已经按完整文字量过行数，以及行数是否超过 MAX_LINES
	private boolean isMeasured = false;
	private boolean isFoldable = false;

	private final Runnable mApplyState = new Runnable() {
		@Override
		public void run() {
			applyState();
		}
	};

	public CollapsibleTextView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.collapsible_textview, this);
		desc = (TextView) findViewById(R.id.desc_tv);
		descOp = (TextView) findViewById(R.id.desc_op_tv);
		descOp.setOnClickListener(this);
	}

	/**
	 * @param state 条目保存的状态（STATE_SPREAD 或 STATE_SHRINK）
	 * @param position 条目位置，回调时原样带回
	 */
	public final void setDesc(CharSequence text, TextView.BufferType bufferType, int state, int position,
			TextUpDownCallBack callBack) {
		mState = state;
		mPosition = position;
		mCallBack = callBack;
		// 先不限行数排一次，量出完整行数再决定折不折叠
		desc.setMaxLines(Integer.MAX_VALUE);
		desc.setText(text, bufferType);
		descOp.setVisibility(View.GONE);
		// Clearing the flag makes the next onLayout recount lines for the new text; otherwise a
		// reused view would keep the previous text's foldability.
		isMeasured = false;
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		mState = mState == STATE_SPREAD ? STATE_SHRINK : STATE_SPREAD;
		if (mCallBack != null) {
			mCallBack.getBack(mState, mPosition);
		}
		applyState();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Line counts are only meaningful once the TextView has a width and a Layout, so earlier
		// layout passes are ignored.
		if (!isMeasured && desc.getWidth() > 0 && desc.getLayout() != null) {
			isMeasured = true;
			isFoldable = desc.getLineCount() > MAX_LINES;
			// Posted instead of called here, because changing max lines inside onLayout would
			// request another layout during the current pass.
			post(mApplyState);
		}
	}

	private void applyState() {
		if (!isFoldable) {
			desc.setMaxLines(Integer.MAX_VALUE);
			descOp.setVisibility(View.GONE);
		} else if (mState == STATE_SPREAD) {
			desc.setMaxLines(Integer.MAX_VALUE);
			descOp.setText(R.string.desc_shrinkup);
			descOp.setVisibility(View.VISIBLE);
		} else {
			desc.setMaxLines(MAX_LINES);
			descOp.setText(R.string.desc_spread);
			descOp.setVisibility(View.VISIBLE);
		}
	}
}
