/*
 * Shows one joke with its paged comment list and a box for posting a new comment. Creation builds
 * the views, reads the joke from the launching Intent, binds an adapter over the comment list and
 * requests page 1; for joke type "1" it also sends a view request. Every network reply arrives
 * through one Handler, which stops the spinners, then replaces the list on a refresh reply or
 * appends to it on a load-more reply, and records the current and last page. A successful comment
 * post reloads page 1 and increments the joke's comment count.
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
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.SmileDetailAdapterForLove;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 搞笑详情界面
 */
public class JokeDetialForLoveActivity extends BaseActivity
		implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private ListView listView;
	private JokeBean bean;
	private Context mContext;
	private SmileDetailAdapterForLove adapter;
	/**
	 * The same list object goes to the adapter, and the handler only clears and appends to it,
	 * never reassigns it.
	 */
	private List<CommentBean> list = new ArrayList<CommentBean>();
	private RefreshLayout myRefreshListView;
	private Button commint_but;
	private EditText commint_edit_text;
	private String from;
	private InputMethodManager imm;
	/**
	 * isRefresh (0) and isMore (1) are the request-type codes sent with each comment request and
	 * compared with msg.arg1 in the handler: 0 replaces the list and 1 appends to it.
	 */
	private int isRefresh = 0;
	private int isMore = 1;
	/**
	 * Both pages start at 1, so onLoad requests nothing until a reply reports more pages; a reply
	 * of page 1 of 3 lets onLoad ask for page 2.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detial);
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
		initActionBar();
		// initView must run before initData, because refreshData binds the adapter to listView and
		// hands it the edit text.
		this.initView();
		this.initData();
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// No null check follows, so an Intent without a JokeBean under "bean" makes the calls
		// below throw NullPointerException.
		bean = (JokeBean) this.getIntent().getSerializableExtra("bean");
		from = this.getIntent().getStringExtra("form");
		// Creates the adapter over the still empty list before the first reply arrives.
		refreshData();
		requestData(1, isRefresh);
		if (bean.getJokeType().equals("1")) {
			getJokeView(bean.getJokeID());
		}
	}

	public void getJokeView(String jokeID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token, mHandler);
	}

	/**
	 * 请求评论列表
	 * 
	 * @param pageNum
	 * @param requestType
	 */
	private void requestData(int pageNum, int requestType) {
		HttpUtilNew.getInstents(mContext).getJokeComment(mContext, bean.getJokeID(), pageNum + "", mHandler,
				requestType);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		listView = (ListView) this.findViewById(R.id.joke_detial_list);
		// The empty header takes position 0, which is why upData selects position 1 to show the
		// first comment.
		listView.addHeaderView(new View(mContext));
		title.setText("详情");
		myRefreshListView = (RefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
		myRefreshListView.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		commint_edit_text = (EditText) this.findViewById(R.id.commint_edit_txt);
		commint_but = (Button) this.findViewById(R.id.commint_but);
		commint_but.setOnClickListener(this);
		backImg.setOnClickListener(this);
	}

	/**
	 * 刷新list列表
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new SmileDetailAdapterForLove(mContext, bean, list, commint_edit_text);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// 更新评论加1
	protected void addCommentNum() {
		try {
			// A count of "4" becomes "5"; a non-numeric count throws, is caught, and leaves the
			// count unchanged.
			bean.setCommentsCount((Integer.parseInt(bean.getCommentsCount()) + 1) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 服务器请求回来，处理数据
	 * 
	 * @param bean
	 * @param requestType
	 */
	private void upData(CommentListBean bean, int requestType) {
		// An empty page field keeps the previous value.
		if (!bean.getData().getPageNumber().equals("")) {
			thisPage = Integer.parseInt(bean.getData().getPageNumber());
		}
		if (!bean.getData().getPageCount().equals("")) {
			maxPage = Integer.parseInt(bean.getData().getPageCount());
		}
		refreshData();
		if (requestType == isRefresh) {
			listView.setSelection(1);
		}
	}

	/**
	 * 处理消息
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, including failures, ends the pull-down spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {

			case HttpUtilNew.GET_JOKE_COMMENT:// 评论列表返回

				CommentListBean bean = (CommentListBean) msg.obj;
				// The load-more spinner stops on any load-more reply, whether or not it succeeded.
				if (msg.arg1 == isMore) {
					myRefreshListView.setLoading(false);
				}

				if (bean != null && bean.success.equals("true")) {
					// An empty page changes neither the list nor the page counters, so a refresh
					// that returns no comments keeps the old rows.
					if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
						int requestType = msg.arg1;
						if (requestType == isRefresh) {
							list.clear();
						}
						list.addAll(bean.getData().getList());
						upData(bean, requestType);
					}
				} else {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;

			case HttpUtilNew.GET_JOKE_COMMENT_ADD:// 提交评论返回

				BaseBean baseBean = (BaseBean) msg.obj;

				if (baseBean != null && baseBean.success.equals("true")) {

					// Reloads from page 1, which replaces the list when the reply arrives.
					requestData(1, isRefresh);
					listView.setSelection(list.size() + 1);
					addCommentNum();
				} else {
					if (baseBean != null) {
						T.showShort(mContext, baseBean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:// 网络异常

				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 上啦加载
	 */
	public void onLoad() {
		// With thisPage 2 and maxPage 2 no request is sent and the footer spinner stops at once.
		if (thisPage < maxPage) {
			requestData(thisPage + 1, isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	/**
	 * 下拉刷新
	 */
	public void onRefresh() {
		requestData(1, isRefresh);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			this.finish();
			break;
		case R.id.commint_but:
			reuqestAddComment();
			break;
		}
	}

	/**
	 * 提交评论
	 */
	private void reuqestAddComment() {
		// Needs non-blank text and a logged-in user; the box is cleared and the keyboard hidden as
		// soon as the request is sent, before any reply.
		if (isNoNull() && SharepreferenceUtil.checkLogin(mContext)) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getJokeCommentAdd(mContext, token, bean.getJokeID(),
					commint_edit_text.getText().toString(), mHandler);
			commint_edit_text.setText("");
			imm.hideSoftInputFromWindow(commint_edit_text.getWindowToken(), 0);
		}
	}

	/**
	 * 判断提交文本是否为空
	 * 
	 * @return
	 */
	private boolean isNoNull() {
		String conent = commint_edit_text.getText().toString();
		// Whitespace-only text counts as empty.
		if (conent.trim().equals("")) {
			return false;
		}
		return true;
	}
}
