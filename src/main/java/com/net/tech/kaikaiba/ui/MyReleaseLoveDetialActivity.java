/*
 * Shows one released item, passed as the Serializable extra "bean", with its paged comments and a
 * box for adding a comment. onCreate wires the views, shows the item with an empty comment list,
 * and requests comment page 0 as a refresh. mHandler handles three kinds of reply. Comment pages
 * replace or append rows and update thisPage and maxPage, which onLoad uses to decide whether
 * another page exists. A successful add reloads from page 0 and raises the item's comment count
 * locally. ERROR stops the load-more spinner.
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
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentListBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.ReleaseLoveDetailAdapter;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseLoveDetialActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
	private ListView listView;
	private EditText commint_edit_text;
	private Button commint_but ;
	private ReleaseLoveDetailAdapter adapter;
	private Context mContext;
	private ReleaseJokeBean bean;
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private RefreshLayout myRefreshListView;
	private String from;
	/**
	 * Request tags returned in msg.arg1: isRefresh replaces the comment rows, isMore appends to
	 * them.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;

	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		// Used to hide the soft keyboard after a comment is sent.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
		initActionBar();
		initView();
		initData();
	}

	private void initData() {
		 bean = (ReleaseJokeBean) getIntent().getSerializableExtra("bean");
		 from = getIntent().getStringExtra("form");
		 // Builds the adapter with an empty comment list, so the item itself shows before any
		 // comments arrive.
		 refreshData();
		 // Refreshes start at page 0, while load-more asks for the page after the last reported
		 // thisPage.
		 requestData(0, isRefresh);

	}

	private void requestData(int page, int requestType) {
		// Needs bean to be set already; initData reads it from the intent before the first call.
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext, bean.getJokeID(), page+"", mHandler, requestType);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.joke_detial_list);
		// The blank header takes position 0, so the first adapter row is at position 1, which
		// upData selects after a refresh.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright,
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
		if(adapter==null){
			adapter = new ReleaseLoveDetailAdapter(mContext,bean,list, commint_edit_text);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	protected void addCommentNum() {
		try {
			// For example, a count of "4" becomes "5". A non-numeric count throws, the exception
			// is caught and printed, and the count stays unchanged.
			bean.setCommentsCount((Integer.parseInt(bean.getCommentsCount())+1)+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void upData(CommentListBean jokeBeans, int requestType) {
		// An empty page field keeps the previous value; any other non-numeric text throws
		// NumberFormatException.
		if(!jokeBeans.getData().getPageNumber().equals("")){
			thisPage = Integer.parseInt(jokeBeans.getData().getPageNumber());
		}
		if(!jokeBeans.getData().getPageCount().equals("")){
			maxPage = Integer.parseInt(jokeBeans.getData().getPageCount());
		}
		refreshData();
		// After a refresh, scrolls to position 1, the first row past the blank header.
		if(requestType == isRefresh)listView.setSelection(1);
	}

	@Override
	public void onLoad() {
		// With thisPage 3 and maxPage 5, page 4 is requested; once thisPage equals maxPage the
		// spinner just stops.
		if(thisPage < maxPage){
			requestData(thisPage + 1,isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData(0, isRefresh);
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply ends the pull-to-refresh spinner.
			if(myRefreshListView!=null&&myRefreshListView.isRefreshing()){
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.GET_JOKE_COMMENT:
				CommentListBean jokeBeans = (CommentListBean) msg.obj;
				// Stopped before the outcome is checked, so a load-more spinner stops on success
				// and on failure alike.
				if(msg.arg1 == isMore){
					myRefreshListView.setLoading(false);
				}
				if(jokeBeans != null && jokeBeans.success.equals("true")){
					// A reply with an empty or null comment list changes nothing: the rows and page
					// numbers stay as they were.
					if(jokeBeans.getData().getList() != null && !jokeBeans.getData().getList().isEmpty()){
						int requestType = msg.arg1;
						if(requestType == isRefresh){
							list.clear();
						}
						// Appends; for a refresh the list was cleared just above.
						list.addAll(jokeBeans.getData().getList());
						upData(jokeBeans, requestType);
					}
				}else{
					if(jokeBeans!=null){
						T.showShort(mContext, jokeBeans.getErrorMessage());
					}
				}
				break;

			case HttpUtilNew.GET_JOKE_COMMENT_ADD:
				BaseBean baseBean = (BaseBean) msg.obj;
				if (baseBean != null && baseBean.success.equals("true")) {
					// Reloads from page 0 so the new comment appears. The scroll uses the list
					// size before that reply: with 10 rows it selects position 11.
					requestData(0, isRefresh);
					listView.setSelection(list.size() + 1);
					// The item's count is raised locally instead of refetching the item.
					addCommentNum();
				} else {
					if(baseBean!=null){
						T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				// Only the load-more spinner is stopped here; the pull spinner was already handled
				// above.
				myRefreshListView.setLoading(false);
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.commint_but:
			reuqestAddComment();
			break;

		default:
			break;
		}

	}
	private void reuqestAddComment() {
		// Only items whose status is "1" accept comments; for any other status the tap does
		// nothing.
		if(!bean.getStatus().equals("1")){
			return;
		}
		if(!isNoNull()){
			return;
		}
		// The text is read for sending before the box is cleared, and nothing is cleared or hidden
		// when the user is not logged in.
		if(SharepreferenceUtil.checkLogin(mContext)){
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token, bean.getJokeID(), commint_edit_text.getText().toString(), mHandler);
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
		}
	}
	private boolean isNoNull(){
		String conent = commint_edit_text.getText().toString();
		// Whitespace-only input counts as empty and is not sent.
		if(conent.trim().equals("")){
			return false;
		}
		return true;
	}
}
