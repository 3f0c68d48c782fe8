/*
 * Lists comment items fetched with getMemberCenterComments, with pull-to-refresh and load-more
 * paging. onCreateView inflates the layout, and initData wires up the refresh layout and requests
 * page 1. mHandler replaces or appends rows according to the tag in msg.arg1, stopping the
 * indicators as replies arrive. A tap opens one of three detail activities chosen by the item's
 * type field, and onDestroy saves the list to shared preferences.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CommentShowDMListMyBean;
import com.net.tech.kaikaiba.bean.CommentShowDMMyBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCommentShowDMListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentShowDMPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

	private ListView myCollectionList;
	private MyCommentShowDMListAdapter adapter;
	private Context mContext;
	
	/**
	 * Tags compared with msg.arg1: isRefresh clears showDMBeanList before the page is added,
	 * isMore appends.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private View pageView;
	private RefreshLayout myRefreshListView;
	private List<CommentShowDMMyBean> showDMBeanList = new ArrayList<CommentShowDMMyBean>();

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			// The refresh spinner stops on every reply; the load-more indicator is reset only on
			// an error, a failed reply or an appended page.
			if(null != myRefreshListView){
				if(myRefreshListView.isRefreshing()){
					myRefreshListView.setRefreshing(false);
				}
			}
			super.handleMessage(msg);
			switch (msg.what) {
			
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				myRefreshListView.setLoading(false);
				break;
			// Replies with code 204 carry the list; any other code except ERROR is ignored.
			case 204:// 请求成功,更新数据
				CommentShowDMListMyBean commentShowDMBean = (CommentShowDMListMyBean) msg.obj;
				if (null != commentShowDMBean
						&& commentShowDMBean.success.equals("true")) {
					if(null != commentShowDMBean.getData()){
						if(null != commentShowDMBean.getData().getList()){
							// Rows are cleared only once a non-null list has arrived, so a failed
							// refresh keeps the rows already shown.
							if(msg.arg1 == isRefresh){
								showDMBeanList.clear();
							}else{
								myRefreshListView.setLoading(false);
							}
							updateData(commentShowDMBean.getData());
							
						}
					}
					
				} else {
					myRefreshListView.setLoading(false);
					if (null != commentShowDMBean) {
						T.showShort(mContext, commentShowDMBean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContext = getActivity();
		
		pageView = inflater.inflate(R.layout.fragment_comment_showtime_page, null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
		// No header view is added, so onItemClick uses position directly as the list index.
		myCollectionList.setOnItemClickListener(this);
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		
		// No cached list is loaded, so the list stays empty until the first reply arrives.
		requestData("1",isRefresh);
	}

	/*
	 * 请求服务器数据 page:页数
	 */
	@SuppressWarnings("static-access")
	public void requestData(String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The token identifies the user; page numbering starts at "1", and isRequest travels with
		// mHandler.
		HttpUtilNew.getInstents(mContext).getMemberCenterComments(mContext, token,"",
				"4", page, mHandler,isRequest);
	}

	protected void updateData(CommentShowDMListMyBean.CommentShowDMMyList data) {
		// Empty page fields keep the old values. pageNumber "2" with pageCount "2" makes onLoad
		// stop without requesting.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		showDMBeanList.addAll(data.getList());
		refreshData();
	}
	
    private void refreshData(){
		// Built once over showDMBeanList; later changes to that list only need a notify.
		if(adapter == null){
			adapter = new MyCommentShowDMListAdapter(mContext, showDMBeanList);
			myCollectionList.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// Requests thisPage + 1 as a string while pages remain; otherwise it only clears the
		// footer indicator.
		if (thisPage < maxPage) {
			requestData(thisPage + 1 + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
		
	}

	@Override
	public void onRefresh() {
		requestData("1",isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommentShowDMMyBean bean = showDMBeanList.get(position);
		if(bean != null){
			// Types "0", "1" and "2" open the photo, voice and video detail activities; any other
			// type does nothing.
			if(bean.getType().equals("0")){
				Intent intent = new Intent(mContext, MyCommentShowDMPhotoDetailsForIndex.class);
				intent.putExtra("bean",showDMBeanList.get(position));
				mContext.startActivity(intent);
			}else if(bean.getType().equals("1")){
				Intent intent = new Intent(mContext, MyCommentShowDMVoiceDetailsForIndex.class);
				intent.putExtra("bean",showDMBeanList.get(position));
				mContext.startActivity(intent);	
			}else if(bean.getType().equals("2")){
				Intent intent = new Intent(mContext, MyCommentShowDMVideoDetailsForIndex.class);
				intent.putExtra("bean",showDMBeanList.get(position));
				mContext.startActivity(intent);	
			}
		}
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the current rows, empty or not, under the MY_COMMENT_LIST_BEAN group.
		if (showDMBeanList != null) {
			SharepreferenceUtil.saveObject(showDMBeanList, mContext,
					SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
					SharepreferenceUtil.MY_COMMENT_SHOWTIME_LIST_BEAN);
		}
	}

}
