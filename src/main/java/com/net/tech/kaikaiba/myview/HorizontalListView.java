/*
 * A horizontally scrolling AdapterView that builds a view for every adapter item, with no
 * recycling, each time the data changes, and lays them side by side shifted left by mScrollX.
 * Drags change mScrollX directly and flings run a Scroller; each onLayout clamps the offset to
 * 0..mMaxScrollX, places the children and keeps posting layout requests while a fling runs. The
 * end listener fires once when the last item is fully shown, and again only after the adapter
 * reports new data or is replaced.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：条目从左往右排，手指左右拖动或甩动滚动；最后一个条目完整露出时回调一次 OnEndListener.isEnd
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged = true;
	private int mScrollX = 0;
	private int mMaxScrollX = 0;
	// 这批数据已经报过到底了
	private boolean mEndReported = false;
	private OnEndListener mOnEndListener;
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			// Resetting the flag lets the end be reported again after more items are added.
			mEndReported = false;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling, so the content stays where the finger
				// catches it.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 横着拖时不让外层列表抢走手势
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the previous x minus the new x, so a leftward drag gives a positive
				// value and moves the content left; clamping happens in onLayout.
				mScrollX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling has negative velocity but must
				// increase mScrollX; the bound is mMaxScrollX from the last layout.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// Child index equals adapter position because every item has a child,
						// added in adapter order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		mDataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		// 没有选中状态
		return null;
	}

	@Override
	public void setSelection(int position) {
		// 没有选中状态
	}

	public void setOnEndListener(OnEndListener onEndListener) {
		mOnEndListener = onEndListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mDataChanged) {
			// 数据变了就把所有条目重新生成一遍
			removeAllViewsInLayout();
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// No convertView is passed, so each data change creates every item view anew, all
				// at once.
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
			mDataChanged = false;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Width is unconstrained, so each child takes its own width; height follows the list's
			// height spec minus padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
					getChildMeasureSpec(childHeightSpec, 0, lp.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			// 包裹内容时高度取最高的条目
			int height = maxHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
		}
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// e.g. children of 300, 300 and 300 px in a 600 px inner width give a maximum offset of
		// 300; content narrower than the view gives 0.
		mMaxScrollX = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxScrollX));

		int childLeft = getPaddingLeft() - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}

		// At the maximum offset the last child's right edge meets the inner right edge; with
		// content narrower than the view this holds at once, so the listener fires on the first
		// layout.
		if (getChildCount() > 0 && mScrollX >= mMaxScrollX && !mEndReported) {
			mEndReported = true;
			if (mOnEndListener != null) {
				mOnEndListener.isEnd();
			}
		}
		if (!mScroller.isFinished()) {
			// Requests another layout after this pass to advance the fling; the loop stops when
			// the Scroller finishes.
			post(mRequestLayout);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 条目自己也能收到触摸，同时这里处理拖动、甩动和点击
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child consumed it, so a drag that starts on a
		// clickable item still scrolls.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	/**
	 * 滚到最后一个条目的监听
	 */
	public static interface OnEndListener {
		public void isEnd();
	}
}
