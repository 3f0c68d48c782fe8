/*
 * Screen listing the show time items the user has paid for, in a staggered grid paged from the
 * server. It shows the list cached in shared preferences and then requests page 1 as a refresh.
 * Replies reach mHandler, which replaces or appends items and updates thisPage and maxPage for
 * scroll-driven loading of later pages. Tapping an expired item offers to pay again, and a
 * successful payment reply reloads page 1; tapping any other item opens a detail screen. The list
 * is cached again in onDestroy.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsBean;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.ShowTimePaymentsAdapter;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyShowTimePayActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{
	private Context mContext;
	private SwipeRefreshLayout myRefreshListView;
	private StaggeredGridView myCollectionList;
	private ShowTimePaymentsAdapter adapter;
	/**
	 * These are the request kinds given to requestData; the list handler clears paymentBeanList
	 * only when msg.arg1 equals isRefresh.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private boolean mHasRequestedMore;
	private List<ShowtimePaymentsBean.ShowtimePayments> paymentBeanList = new ArrayList<ShowtimePaymentsBean.ShowtimePayments>();
	/**
	 * Holds the item last tapped; the pay-again dialog reads its show ID when the user confirms,
	 * which happens after onItemClick has returned.
	 */
	private ShowtimePaymentsBean.ShowtimePayments selectBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.fagment_showtime_payment);
		initView();
		initData();
	}

	private void initView() {
		initActionBar();
		title.setText("已付费");
		backImg.setOnClickListener(this);
		myCollectionList = (StaggeredGridView) findViewById(R.id.my_collection_one_list);
		myCollectionList.setOnItemClickListener(this);
		myCollectionList.setOnScrollListener(this);
	}
	
	private void initData() {
		myRefreshListView = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		List<ShowtimePaymentsBean.ShowtimePayments> savedList = (List<ShowtimePaymentsBean.ShowtimePayments>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.MY_PAY_SHOWTIME_LIST_BEAN, SharepreferenceUtil.MY_PAY_SHOWTIME_LIST_BEAN_INFO);
		if(savedList!=null && !savedList.isEmpty()){
			paymentBeanList.clear();
			paymentBeanList.addAll(savedList);
			refreshData();
		}
		// Page 1 is requested even after the cache is shown, and as a refresh, so its reply
		// replaces the cached entries.
		requestData("1",isRefresh);
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner stops on any reply, but only a list reply clears mHasRequestedMore, so a
			// payment reply does not re-enable load-more.
			if(myRefreshListView != null && myRefreshListView.isRefreshing()){
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_PAYMENTS: // paid show time list; arg1 tells refresh from load more
				mHasRequestedMore = false;
				ShowtimePaymentsListBean bean = (ShowtimePaymentsListBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					// A successful reply with no data or no list leaves the current items
					// untouched, without clearing them.
					if(bean.getData()!=null && bean.getData().getList()!=null){
						if(msg.arg1 == isRefresh){paymentBeanList.clear();}
						updateData(bean.getData());
					}
				} else {
					if (bean != null) {
						T.showShort(mContext,bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.SHOWTIME_PAYMENT: // 重新支付的结果，成功后刷新列表
				BaseBean payBean = (BaseBean) msg.obj;
				if (payBean != null && payBean.success.equals("true")) {
					T.showShort(mContext, "支付成功");
					// After a successful repayment the list is reloaded from page 1, so the item
					// shows its new pay state.
					requestData("1", isRefresh);
				} else if (payBean != null) {
					T.showShort(mContext, payBean.getErrorMessage());
				}
				break;
			default:
				break;
			}
		}
	};
	
	public void requestData(String page,int isRequest){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterPayments(mContext, token, page, mHandler,isRequest);
	}
	
	protected void updateData(ShowtimePaymentsBean data) {
		// Blank page fields keep the old values; for example, pageNumber "1" and pageCount "4" set
		// thisPage to 1 and maxPage to 4, which allows three more load-more requests.
		if(!data.getPageNumber().equals("")){thisPage = Integer.parseInt(data.getPageNumber());}
        if(!data.getPageCount().equals("")){maxPage = Integer.parseInt(data.getPageCount());}
        paymentBeanList.addAll(data.getList());
		refreshData();
	}
	
	private void refreshData(){
		if (adapter == null) {
			// The adapter wraps paymentBeanList itself, so clears and appends show after
			// notifyDataSetChanged.
			adapter = new ShowTimePaymentsAdapter(mContext,paymentBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
		requestData("1",isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectBean = paymentBeanList.get(position);
		Intent intent = new Intent(mContext,ShowTimePaymentsDetialActivity.class);
		// "2" marks an expired payment, which asks to pay again
		if(selectBean.getIsPay().equals("2")){
			String content = "已过期，是否重新支付"+selectBean.getChargeAmount()+"开开币？";
			 // The pay request runs only if the user confirms the dialog and checkLogin passes;
			 // mHandler's SHOWTIME_PAYMENT case handles the reply.
			 DialogUtil.getTipBox(mContext, content,new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) { 
						dialog.dismiss();
						if(SharepreferenceUtil.checkLogin(mContext)){
							String token = SharepreferenceUtil.getUserAccessToken(mContext);
							String showID = selectBean.getShowID();
							HttpUtilNew.getInstents(mContext).getShowTimePayMent(mContext, token, showID, mHandler);
						}
	                }
	            });
		}else{
			// Items that are not expired open the detail screen with the item as the "bean" extra;
			// this is the only place the intent built above is used.
			intent.putExtra("bean", selectBean);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
            // Example: 0 + 10 visible equals 10 total items, so with thisPage 2 below maxPage 4,
            // page 3 is requested once.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (lastInScreen >= totalItemCount && thisPage < maxPage) {
                mHasRequestedMore = true;
                onLoadMoreItems();
            }
        }
	}
	
	private void onLoadMoreItems() {
		requestData(String.valueOf(thisPage+1),isMore);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is saved under the keys initData reads, so the next launch shows it before page
		// 1 arrives.
		if(paymentBeanList!=null){
			SharepreferenceUtil.saveObject(paymentBeanList, mContext, SharepreferenceUtil.MY_PAY_SHOWTIME_LIST_BEAN, SharepreferenceUtil.MY_PAY_SHOWTIME_LIST_BEAN_INFO);
		}
	}
}
