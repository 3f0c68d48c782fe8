/*
 * A GridView that can show header and footer rows. Each added view is wrapped in FullWidthLayout,
 * and HeaderFooterAdapter turns every header and footer into one row of mNumColumns cells: the
 * first cell holds the wrapper, widened to the grid's width, and the rest hold empty Filler views.
 * The real adapter's items follow the headers, padded with fillers to a full row, and footers come
 * last. Click positions are shifted back by the header cells, and onMeasure rebuilds the cells
 * when the column count changes.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部和尾部的 GridView：每个头部、尾部独占一整行，点击回调的 position 是原适配器里的位置
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> mHeaders = new ArrayList<View>();
	private final List<View> mFooters = new ArrayList<View>();
	private ListAdapter mAdapter;
	private HeaderFooterAdapter mWrapper;
	// 适配器按几列排
	private int mNumColumns = 1;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Once an adapter is set, notifyDataSetChanged makes the wrapper recount cells so the new
	 * header shows; before that the list is read when the wrapper is first asked.
	 */
	public void addHeaderView(View v) {
		mHeaders.add(new FullWidthLayout(v));
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		mFooters.add(new FullWidthLayout(v));
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mWrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
		super.setAdapter(mWrapper);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// e.g. 2 headers and 3 columns take 6 cells, so position 7 is item 1; positions in
				// header, filler or footer cells fall outside 0..count-1 and are dropped.
				int index = position - mHeaders.size() * mNumColumns;
				if (mAdapter != null && index >= 0 && index < mAdapter.getCount()) {
					listener.onItemClick(parent, view, index, id);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数量出来后才知道每行几格，变了就按新列数重排
		int columns = Math.max(getNumColumns(), 1);
		if (columns != mNumColumns) {
			mNumColumns = columns;
			if (mWrapper != null) {
				mWrapper.notifyDataSetChanged();
				// Measured again because the first pass used cell counts built for the old column
				// number.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * 头部、尾部的外壳：宽度量成整个网格的宽，盖住同一行的空格子
	 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(View child) {
			super(GridViewWithHeaderAndFooter.this.getContext());
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridView grid = GridViewWithHeaderAndFooter.this;
			// Uses the grid's inner width, so the header spans every column instead of the
			// one-column width the grid offers; before the grid has a measured width, the given
			// spec is kept.
			int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 占位的空格子：和同一行左边的格子一样高，这样下一行不会压上来
	 */
	private class Filler extends View {

		Filler() {
			super(GridViewWithHeaderAndFooter.this.getContext());
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = 0;
			ViewGroup parent = (ViewGroup) getParent();
			if (parent != null) {
				// The previous sibling is the cell to the left in the same row (the header wrapper
				// or an item), so the filler matches the row height; a filler at index 0 gets
				// height 0.
				int index = parent.indexOfChild(this);
				if (index > 0) {
					height = parent.getChildAt(index - 1).getMeasuredHeight();
				}
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	/**
	 * 把头部行、原适配器的格子（最后一行补满）、尾部行排成一个适配器
	 */
	private class HeaderFooterAdapter extends BaseAdapter {

		private final ListAdapter mInner;

		HeaderFooterAdapter(ListAdapter inner) {
			mInner = inner;
		}

		private int headerCells() {
			return mHeaders.size() * mNumColumns;
		}

		private int itemCells() {
			// Item count rounded up to whole rows; e.g. 7 items in 3 columns give 9 cells, the
			// last 2 being fillers.
			return (mInner.getCount() + mNumColumns - 1) / mNumColumns * mNumColumns;
		}

		/**
		 * position 在原适配器里的位置，不是原适配器的格子返回 -1
		 */
		private int itemIndex(int position) {
			int index = position - headerCells();
			return index >= 0 && index < mInner.getCount() ? index : -1;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + mFooters.size() * mNumColumns;
		}

		@Override
		public Object getItem(int position) {
			int index = itemIndex(position);
			return index < 0 ? null : mInner.getItem(index);
		}

		@Override
		public long getItemId(int position) {
			int index = itemIndex(position);
			return index < 0 ? -1 : mInner.getItemId(index);
		}

		@Override
		public boolean hasStableIds() {
			return mInner.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mInner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int index = itemIndex(position);
			// 头部、尾部和空格子不回收
			return index < 0 ? IGNORE_ITEM_VIEW_TYPE : mInner.getItemViewType(index);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header, footer and filler cells report disabled in isEnabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = itemIndex(position);
			return index >= 0 && mInner.isEnabled(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = position - headerCells();
			if (index < 0) {
				return rowCell(mHeaders, position);
			}
			if (index < mInner.getCount()) {
				return mInner.getView(index, convertView, parent);
			}
			if (index < itemCells()) {
				return new Filler();
			}
			return rowCell(mFooters, index - itemCells());
		}

		private View rowCell(List<View> rows, int cell) {
			// Only the first cell of a row gets the real view; e.g. with 3 columns, header cell 4
			// is the second cell of row 1 and gets a filler.
			return cell % mNumColumns == 0 ? rows.get(cell / mNumColumns) : new Filler();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// Registering on the inner adapter too means its change notices reach the grid
			// directly, so cell counts are recomputed when the data changes.
			mInner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			mInner.unregisterDataSetObserver(observer);
		}
	}
}
