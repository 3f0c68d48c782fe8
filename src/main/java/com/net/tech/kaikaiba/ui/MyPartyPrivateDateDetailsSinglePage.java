/*
 * Activity with a pull-to-refresh list, titled from the Intent's "title" extra, plus a popup menu
 * opened from the action bar. Its list flow matches MyPartyPrivateDateDetailsPage: an adapter is
 * installed in initData, page 1 is requested from getMemberFavoritesList on each onResume, and
 * onLoad pages forward while thisPage is below maxPage. Tapping the menu button builds a PopMenu
 * with three labels and shows it under the button, and this activity receives the menu selections.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.PopMenu;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyPartyPrivateDateDetailsSingleAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

public class MyPartyPrivateDateDetailsSinglePage extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, View.OnClickListener,com.net.tech.kaikaiba.myview.PopMenu.OnItemClickListener {
	
	private Context mContext;
	private ListView myCollectionList;
	
	private MyPartyPrivateDateDetailsSingleAdapter adapter;
	private String title_str;
	private RefreshLayout myRefreshListView;
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Assigned only in showPop, so it is null until the menu button is first tapped.
	 */
	private PopMenu popM;
	/**
	 * Labels and images for the popup, kept index-aligned: entry i of each array describes menu
	 * row i.
	 */
	public String[] popTextList;
	public Integer[] popImageList;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		title_str = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_my_party_provate_date_details_single);
		myCollectionList = (ListView) findViewById(R.id.my_collection_one_list);		
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initActionBar();
		title.setText(title_str);
		backImg.setOnClickListener(this);
		// The inherited popMenu button is hidden by default in the layout flow, and is shown here
		// and routed to onClick.
		popMenu.setVisibility(View.VISIBLE);
		popMenu.setOnClickListener(this);
		initData();
	}
	
	private void initData() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		refreshData();
	}

	public void requestData(String page, int isRequest) {
		// The token is read fresh for each request, so a page reload after a login change uses the
		// new token.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext,token,"","0",page,mHandler,isRequest);
	}
	
	// Responses only end the refresh animation; the list content is not updated here.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
		}

	};
	/**
	 * An empty page field leaves the stored value unchanged. Any other text is parsed with
	 * Integer.parseInt before the list is redrawn.
	 */
	protected void updateData(CollectionPersionListBean.CollectionPersionList data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		refreshData();
	}
	
	private void refreshData() {
		if (adapter == null) {
			adapter = new MyPartyPrivateDateDetailsSingleAdapter(mContext);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onLoad() {
		// Example: after page 3 of 4, this requests "4" in isMore mode. At the last page, only the
		// load indicator is cleared.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	
	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private boolean hidden;

	private void refresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hidden is never assigned here, so it stays false and every resume reloads page 1.
		if (!hidden) {
			refresh();
		}
	}
	
	private void showPop() {
		// 实例化标题栏弹窗
		popM = new PopMenu(MyPartyPrivateDateDetailsSinglePage.this);
		popTextList = new String[] { "查看全部记录","只看邀请记录","只看福利记录" };
		// Three zeros, one per label, so both arrays passed to PopMenu have the same length.
		popImageList = new Integer[] { 0,0,0 };
		popM.addItems(popTextList);
		popM.addImageItems(popImageList);
		// 设置回调监听器，自己实现需要重写onItemClick方法。
		popM.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_but_layout:
			finish();
			break;
		// showPop must run before showAsDropDown because it assigns popM. Each tap builds a fresh
		// PopMenu anchored below the tapped view.
		case R.id.popu_list_but:
			showPop();
			popM.showAsDropDown(v);
			break;
		}
	}


	/**
	 * Receives the chosen menu index (0 to 2 for the three labels) and its text. Choosing an entry
	 * leaves the list unchanged.
	 */
	@Override
	public void onItemClick(int index, String txt) {
		
	}
}
