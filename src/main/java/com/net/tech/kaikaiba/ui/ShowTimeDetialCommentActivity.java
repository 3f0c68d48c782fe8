/*
 * Lists the comments on the ShowTime post whose id comes in the "id" extra, and lets the user post
 * new ones. Each request carries a type tag, isRefresh to replace the list or isMore to append to
 * it, and mHandler reads that tag back from arg1 to decide whether to clear the list before adding
 * the page and calling upData. Pull-to-refresh reloads page "0", and scrolling to the end asks for
 * thisPage + 1 until maxPage is reached. Posting is allowed only when the "status" extra is absent
 * or "1", and a successful post reloads the list.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.ShowTimeCommentListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ShowTimeDetailCommentAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ShowTime详情--评论
 */
public class ShowTimeDetialCommentActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private Context mContext;
	private List<ShowTimeCommentListBean.ShowTimeCommentList.ShowTimeComment> list = new ArrayList<ShowTimeCommentListBean.ShowTimeCommentList.ShowTimeComment>();
	private ShowTimeDetailCommentAdapter adapter;
	private ListView listView;
	private EditText commint_edit_text;
	private Button commint_but;
	private String showTimeId;
	private RefreshLayout myRefreshListView;
	/**
	 * isRefresh and isMore are not counters; they serve only as the type tags carried in arg1.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private String status = "";
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showtime_detial_comment);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

	private void initData() {
		showTimeId = getIntent().getStringExtra("id");
		status = getIntent().getStringExtra("status");
		// The adapter is attached to the empty list first, so later calls only need
		// notifyDataSetChanged.
		refreshData();
		requestData(0, isRefresh);
		
	}

	private void requestData(int page,int requestType) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getShowTimeCommentsList(mContext,
				token, showTimeId, page + "", mHandler, requestType);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// The empty header takes list position 0, so setSelection(1) lands on the first comment.
		listView.addHeaderView(new View(mContext));
		title.setText("ShowTime评论");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		commint_edit_text = (EditText) findViewById(R.id.commint_edit_txt);
		commint_but = (Button) findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new ShowTimeDetailCommentAdapter(mContext, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * An empty page field keeps its old value. For example, a pageNumber of "2" and a pageCount of
	 * "5" give thisPage 2 and maxPage 5, so the next onLoad requests page 3.
	 */
	private void upData(ShowTimeCommentListBean bean,int requestType){
		if(!bean.getData().getPageNumber().equals("")){
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if(!bean.getData().getPageCount().equals("")){
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		this.refreshData();
		if (requestType == isRefresh) {
			listView.setSelection(1);
		}
	}

	@Override
	public void onLoad() {
		// On the last page, the loading indicator is stopped without sending a request.
		if (thisPage < maxPage) {
			this.requestData(thisPage+1, isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		this.requestData(0, isRefresh);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.commint_but:
			this.reuqestAddComment();
			break;

		}
	}

	// 发表评论
	private void reuqestAddComment() {
		// A missing "status" extra also allows posting.
		if(status == null || status.equals("1")){
			if (this.isNoNull() && SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext).getShowTimeCommentsAdd(mContext,
						token, showTimeId, commint_edit_text.getText().toString(), "", "", "", mHandler);
				// The input is cleared and the keyboard hidden as soon as the request is sent,
				// before the reply comes back.
				commint_edit_text.setText("");
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
			}
		}
	}

	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		return !conent.trim().equals("");
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The pull-to-refresh spinner is stopped on every message, whatever its kind.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.SHOWTIME_COMMENTS_LIST:
				if (msg.arg1 == isMore) {
					myRefreshListView.setLoading(false);
				}
				if(msg != null){
					ShowTimeCommentListBean bean = (ShowTimeCommentListBean) msg.obj;
					if(bean != null){
						if (bean.success.equals("true")) {
							// A null or empty page changes nothing, so a refresh that returns no
							// comments keeps the old list and page counters.
							if(bean.getData().getList() != null && !bean.getData().getList().isEmpty()){
								int requestType = msg.arg1;
								if(requestType==isRefresh){
									list.clear();
								}else{
									myRefreshListView.setLoading(false);
								}
								list.addAll(bean.getData().getList());
								upData(bean, requestType);
							}
							
						}else{
							if(bean != null)
								T.showShort(mContext, bean.getErrorMessage());
						}
					}
					
				}
				break;
			case HttpUtilNew.SHOWTIME_COMMENTS_ADD:
				if(msg != null){
					BaseBean baseBean = (BaseBean) msg.obj;
					if (baseBean != null && baseBean.success.equals("true")) {
						requestData(0, isRefresh);
						// This runs as soon as the reload is requested, so it uses the list size
						// from before the reload reply arrives.
						listView.setSelection(list.size() + 1);
					} else {
						if(baseBean != null)
							T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;

			}
		}
	};
}
