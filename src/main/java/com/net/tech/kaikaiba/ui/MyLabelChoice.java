/*
 * Lets the user pick personal tags from a fixed set chosen by gender and returns them to the
 * caller as one semicolon-joined string. The starting intent supplies the title, the earlier picks
 * in "choiceStr" and the gender. initData turns the earlier picks into choiceLabel and fills
 * contentList, which initView hands to a grid adapter. Taps toggle entries in choiceLabel and
 * redraw the grid, whose cells are highlighted by membership in that list. The done button returns
 * the joined tags under "label" with RESULT_OK, but only once at least ten are chosen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyLabelChoice extends BaseActivity implements OnItemClickListener, OnClickListener {
	private Context mContext;
	private GridView my_label_gridView;

	private String gender;// 性别
	private String choiceStr;// 已选标签，以";"分隔

	private String title_str;
	private List<String> contentList;
	/**
	 * Currently selected tags in tap order, and that order is kept when they are joined on done.
	 * It can also hold tags from the incoming string that are not in contentList.
	 */
	private List<String> choiceLabel;
	private GridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_label_choice);
		mContext = this;
		title_str = getIntent().getStringExtra("title");
		// Callers must supply choiceStr because initData splits it directly; an empty string gives
		// no starting selections.
		choiceStr = getIntent().getStringExtra("choiceStr");
		initData();
		initView();

	}

	// 初始化数据
	private void initData() {
		gender = getIntent().getStringExtra("gender");

		choiceLabel = new ArrayList<String>();
		String[] choiceStrs = choiceStr.split(";");
		// Empty pieces are skipped, so "" yields nothing and "a;;b" yields only a and b.
		for (int i = 0; i < choiceStrs.length; i++) {
			if (!choiceStrs[i].equals("")) {
				choiceLabel.add(choiceStrs[i]);
			}
		}
		// Gender "男" or "0" selects the first tag list; null or any other value falls through to
		// the second list.
		if ((gender != null && gender.equals("男")) || (gender != null && gender.equals("0"))) {
			contentList = new ArrayList<String>();

			contentList.add("男神");
			contentList.add("暖男");
			contentList.add("大叔");
			contentList.add("正太");
			contentList.add("高冷");
			contentList.add("阳光");
			contentList.add("娘炮");

			contentList.add("型男");
			contentList.add("文艺范");
			contentList.add("爷们");
			contentList.add("高富帅");
			contentList.add("屌丝");
			contentList.add("有面儿");
			contentList.add("外貌协会");

			contentList.add("萌萌哒");
			contentList.add("呆萌");
			contentList.add("反差萌");
			contentList.add("厚道");
			contentList.add("八块腹肌");
			contentList.add("长腿欧巴");
			contentList.add("怪蜀黍");
			contentList.add("闷骚");

			contentList.add("随性");
			contentList.add("安静");
			contentList.add("任性");
			contentList.add("叛逆");
			contentList.add("热血");
			contentList.add("逗逼");
			contentList.add("靠谱");
			contentList.add("局气");

			contentList.add("吃货");
			contentList.add("健谈");
			contentList.add("取款机");
			contentList.add("自拍控");
			contentList.add("讲义气");
			contentList.add("敢爱敢恨");
			contentList.add("理想主义");
			contentList.add("强迫症");

			contentList.add("选择恐惧症");
			contentList.add("拖延症");
			contentList.add("起床困难户");

		} else {
			contentList = new ArrayList<String>();

			contentList.add("女神");
			contentList.add("御姐");
			contentList.add("宅女");
			contentList.add("萝莉");
			contentList.add("女汉子");
			contentList.add("腐女");
			contentList.add("小清新");
			contentList.add("文艺范");

			contentList.add("女王范");
			contentList.add("白富美");
			contentList.add("屌丝");
			contentList.add("有面儿");
			contentList.add("外貌协会");
			contentList.add("萌萌哒");
			contentList.add("呆萌");
			contentList.add("反差萌");

			contentList.add("厚道");
			contentList.add("长发及腰");
			contentList.add("长腿美女");
			contentList.add("马甲线");
			contentList.add("温柔");
			contentList.add("随性");
			contentList.add("安静");
			contentList.add("任性");

			contentList.add("叛逆");
			contentList.add("热血");
			contentList.add("逗逼");
			contentList.add("靠谱");
			contentList.add("局气");
			contentList.add("吃货");
			contentList.add("健谈");
			contentList.add("软妹子");

			contentList.add("自拍控");
			contentList.add("讲义气");
			contentList.add("敢爱敢恨");
			contentList.add("理想主义");
			contentList.add("强迫症");
			contentList.add("选择恐惧症");
			contentList.add("拖延症");
			contentList.add("起床困难户");
		}
	}

	private void initView() {
		initActionBar();
		title.setText(title_str);
		backImg.setOnClickListener(this);
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);

		my_label_gridView = (GridView) findViewById(R.id.my_label_gridView);
		adapter = new GridViewAdapter();
		my_label_gridView.setAdapter(adapter);

		my_label_gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String str = contentList.get(position);
		// Removing a tag is allowed even when ten are chosen; remove(Object) drops only the first
		// matching occurrence.
		if (choiceLabel.contains(str)) {
			choiceLabel.remove(str);
		} else {
			// New tags are refused once ten are held, so taps alone never push the count past ten.
			// With 10 selected, tapping an unselected tag only shows a toast and leaves the grid
			// unchanged.
			if (choiceLabel.size() >= 10) {
				T.showShort(mContext, "您已选满10个标签");
				return;
			}
			choiceLabel.add(str);
		}
		// Redraw so that getView re-reads choiceLabel and updates every cell's highlight.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			MyLabelChoice.this.finish();
			break;

		case R.id.done_but: {
			// With fewer than ten tags, saving is blocked and the screen stays open so the user
			// can keep picking.
			if (choiceLabel.size() < 10) {
				T.showShort(mContext, "您需要选满10个标签");
			} else {
				String label = "";
				// Joins with ";" and leaves no trailing separator, so ["a","b"] gives "a;b". This
				// is the same format that initData splits on the next visit.
				for (int i = 0; i < choiceLabel.size(); i++) {
					if (i == 0) {
						label = choiceLabel.get(i);
					} else {
						label = label + ";" + choiceLabel.get(i);
					}
				}

				// An empty result closes the screen without setting RESULT_OK or any extra.
				if (label.equals("")) {
					MyLabelChoice.this.finish();
				} else {
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("label", label);
					data.putExtras(bundle);
					MyLabelChoice.this.setResult(RESULT_OK, data);
					MyLabelChoice.this.finish();
				}
			}
		}
			break;

		default:
			break;
		}
	}

	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contentList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is inflated fresh, so it starts from the layout's default text color. Only
			// selected cells set white text explicitly, and unselected cells swap only the
			// background.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_label_choice, null);
			LinearLayout dialog_simgle_layout = (LinearLayout) view.findViewById(R.id.dialog_simgle_layout);
			TextView dialog_simgle_txt = (TextView) view.findViewById(R.id.dialog_simgle_txt);

			String str = contentList.get(position);
			if (choiceLabel.contains(str)) {
				dialog_simgle_layout.setBackgroundResource(R.drawable.choice_more_bg);
				dialog_simgle_txt.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				dialog_simgle_layout.setBackgroundResource(R.drawable.pass_no_bg);
			}
			dialog_simgle_txt.setText(str);
			return view;
		}

	}

}
