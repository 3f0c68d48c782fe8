/*
 * Lists the signed-in user's comments with pull-to-refresh and load-more paging. On creation it
 * shows the list cached in shared preferences and then requests page 1. mHandler replaces the list
 * on a refresh reply and appends on a load-more reply, using the tag carried in msg.arg1. Tapping
 * a row opens MyCommentLoveDetail with that item, and onDestroy writes the current list back to
 * the cache so the next visit can start from it.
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
import com.net.tech.kaikaiba.bean.CommentJokeBean;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCommentJokeListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentLovePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener{

	private ListView myCollectionList;
	private MyCommentJokeListAdapter adapter;
	private Context mContext;
	
	/**
	 * Request tags compared with msg.arg1: isRefresh replaces the list, isMore appends to it.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private View pageView;
	private RefreshLayout myRefreshListView;
	private List<CommentJokeBean> jokeBeanList = new ArrayList<CommentJokeBean>();

	private Handler mHandler = new Handler() {

		// Stops the refresh spinner for every reply; the load-more indicator is reset only on an
		// error, a failed reply or an appended page.
		@Override
		public void handleMessage(Message msg) {
			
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
			// Replies with code 150 carry the comment list; any other code except ERROR is
			// ignored.
			case 150:// 请求成功,更新数据
				CommentJokeListBean commentJokeBean = (CommentJokeListBean) msg.obj;
				if (null != commentJokeBean
						&& commentJokeBean.success.equals("true")) {
					if(null != commentJokeBean.getData()){
						if(null != commentJokeBean.getData().getList()){
							// A refresh drops cached or earlier rows before the new page is added;
							// the refresh spinner was already stopped above.
							if(msg.arg1 == isRefresh){
								jokeBeanList.clear();
							}else{
								myRefreshListView.setLoading(false);
							}
							updateData(commentJokeBean.getData());
							
						}
					}
					
				} else {
					myRefreshListView.setLoading(false);
					if (null != commentJokeBean) {
						T.showShort(mContext, commentJokeBean.getErrorMessage());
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
		
		pageView = inflater.inflate(R.layout.fragment_collection_one, null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
		// An empty header takes position 0, which is why onItemClick subtracts one.
		myCollectionList.addHeaderView(new View(mContext));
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
		// The cached list is shown only when it is non-empty; the request below runs either way,
		// and its refresh reply replaces these rows.
		@SuppressWarnings("unchecked")
		List<CommentJokeBean> savejokeBeanList = (List<CommentJokeBean>) SharepreferenceUtil.getObject(
				mContext, SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
				"MY_COMMENT_LOVE_LIST_BEAN");
		if(savejokeBeanList != null && !savejokeBeanList.isEmpty()){
			jokeBeanList.clear();
			jokeBeanList.addAll(savejokeBeanList);
			refreshData();
		}
		requestData("1",isRefresh);
	}

	/*
	 * 请求服务器数据 page:页数
	 */
	public void requestData(String page,int isRequest) {
		// The stored access token identifies the user; page and isRequest are passed on together
		// with mHandler.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterComments(mContext, token,
				"5", "1", page, mHandler,isRequest);
	}

	protected void updateData(CommentJokeListBean.CommentJokeList data) {
		// Empty page fields keep the old values. With pageNumber "1" and pageCount "3", onLoad
		// next asks for "2".
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		jokeBeanList.addAll(data.getList());
		refreshData();
	}
	
    private void refreshData(){
		// The adapter is built once over jokeBeanList; later updates change that list and only
		// notify.
		if(adapter == null){
			adapter = new MyCommentJokeListAdapter(mContext, jokeBeanList);
			myCollectionList.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// Once thisPage reaches maxPage, no request is sent and the footer indicator is cleared
		// immediately.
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
		Intent intent = new Intent(mContext, MyCommentLoveDetail.class);
		// position counts the header, so position 1 maps to index 0.
		intent.putExtra("bean",jokeBeanList.get(position-1));
		mContext.startActivity(intent);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saved under the same keys that initData reads, so the next onCreateView can show these
		// rows before the network replies.
		if (jokeBeanList != null) {
			SharepreferenceUtil.saveObject(jokeBeanList, mContext,
					SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
					"MY_COMMENT_LOVE_LIST_BEAN");
		}
	}

}
