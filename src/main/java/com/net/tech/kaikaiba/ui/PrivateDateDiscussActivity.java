/*
 * Shows the discussion posts for one party as a paged list, identified by the "dataID" intent
 * extra, with pull-to-refresh and load-more. Requests go through HttpUtilNew with the access
 * token, the page and dataID, and replies return to mHandler. A refresh reply replaces the list
 * and a load-more reply appends to it. The page counters from each reply decide whether onLoad
 * fetches another page. The action-bar button opens PrivateDtaeDiscussReleaseActivity for the same
 * party.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.PrivateDateDiscissAdapter;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 派对讨论
 *
 */
public class PrivateDateDiscussActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {

    /**
     * Request tags returned in msg.arg1: 0 means refresh (replace rows) and 1 means load-more
     * (append rows).
     */
    public int isRefresh = 0;
    public int isMore = 1;
    private RefreshLayout myRefreshListView;// 刷新列表控件
    private Context mContext;
    private HttpUtilNew mHttpUtil;
    private ListView friendList;
    /**
     * Read once in initData and sent with every list request, then forwarded to the release screen
     * under the key "dateID".
     */
    private String dataID;

    private PrivateDateDiscissAdapter adapter;
    private MyColors myColors;
    private int thisPage = 1;// 当期页面
    private int maxPage = 1;// 最大页面
    /**
     * The adapter is built on this list, which is then cleared or appended in place.
     */
    private List<PrivateDateDiscussListBean.PrivateDateDiscuss.PrivateDiscuss> private_list = new ArrayList<>();// 列表条目数据


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped for every reply type before it is dispatched.
            if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
                myRefreshListView.setRefreshing(false);
            }
            switch (msg.what) {
                case HttpUtilNew.PRIVATE_DATE_DISCUSS_LIST:

                    int isRequest = msg.arg1;

                    // On a failed refresh, the first server error is shown and the existing rows
                    // stay; the loading footer is not touched in this branch.
                    if (isRequest == isRefresh) {// 刷新
                        PrivateDateDiscussListBean bean = (PrivateDateDiscussListBean) msg.obj;
                        if (bean != null) {
                            if (bean.success.equals("true")) {
                                if (private_list == null) {
                                    private_list = new ArrayList<>();
                                } else {
                                    private_list.clear();
                                }
                                updateData(bean.getData());
                            } else if (bean.errors != null && !bean.errors.isEmpty()) {
                                T.showLong(mContext, bean.errors.get(0).errorMsg);
                            }
                        }
                    } else {// 加载
                        PrivateDateDiscussListBean bean = (PrivateDateDiscussListBean) msg.obj;
                        // A load-more reply always clears the footer first, so it stops even when
                        // the bean is null or unsuccessful.
                        myRefreshListView.setLoading(false);
                        if (bean != null) {
                            if (bean.success.equals("true")) {
                                if (private_list == null) {
                                    private_list = new ArrayList<>();
                                }
                                updateData(bean.getData());
                            } else if (bean.errors != null && !bean.errors.isEmpty()) {
                                T.showLong(mContext, bean.errors.get(0).errorMsg);
                            }
                        }
                    }
                    break;
                case HttpUtilNew.ERROR:
                    // Network errors only reset the footer; the spinner was already stopped above.
                    myRefreshListView.setLoading(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
        setContentView(R.layout.activity_private_date_discuss);
        mContext = this;
        myColors = new MyColors(mContext);
        mHttpUtil = HttpUtilNew.getInstents(mContext);
        
        // 列表
        friendList = (ListView) findViewById(R.id.my_friend_list);
        // An empty header is added before the adapter, so positions reported to onItemClick are
        // shifted by one relative to private_list.
        friendList.addHeaderView(new View(mContext));
        friendList.setOnItemClickListener(this);
        
        // initActionBar runs inside initView before title, backImg and done_but are used.
        initView();
        initData();
    }

    /**
     * 初始化ActionBar
     */
    private void initView() {
        initActionBar();
        title.setText("派对讨论");
        backImg.setOnClickListener(this);

        done_but.setVisibility(View.VISIBLE);// 右上角按钮显示
        done_but.setOnClickListener(this);
        done_but.setBackgroundResource(R.drawable.release_but);// 右上角按钮图标
        done_but.setText("发表");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        SettingSRLayout.SRLayoutSet(myRefreshListView);
        myRefreshListView.setOnRefreshListener(this);
        myRefreshListView.setOnLoadListener(this);
        // dataID must be read before the first requestData, because the request sends it.
        dataID = getIntent().getStringExtra("dataID");
        // Attaching the adapter to the still-empty list here lets later replies just call
        // notifyDataSetChanged.
        refreshData();
        // The first page is tagged as a refresh, so its reply clears and fills the list.
        requestData("1",isRefresh);
    }

    public ListView getListView() {
        return friendList;
    }

    public RefreshLayout getRefreshLayout() {
        return myRefreshListView;
    }

    /**
     * 列表点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        requestData("1",isRefresh);
    }

    /**
     * 请求列表数据
     *
     * @param page       页数
     * @param isRequest
     */
    public void requestData(String page, final int isRequest) {
        String token = SharepreferenceUtil.getUserAccessToken(mContext); // token
        mHttpUtil.getSecretDateDiscussList(mContext, token, page, dataID, mHandler, isRequest);
    }

    /**
     * 更新数据
     */
    protected void updateData(PrivateDateDiscussListBean.PrivateDateDiscuss data) {
        // Empty strings keep the old values; for example, pageNumber "1" and pageCount "3" set
        // thisPage 1 and maxPage 3.
        if (!data.getPageNumber().equals("")) {
            thisPage = Integer.parseInt(data.getPageNumber());
        }
        if (!data.getPageCount().equals("")) {
            maxPage = Integer.parseInt(data.getPageCount());
        }
        private_list.addAll(data.getList());
        refreshData();
    }

    /**
     * 加载监听
     */
    @Override
    public void onLoad() {
        // With thisPage 1 and maxPage 3, page "2" is requested as load-more; at thisPage 3 only
        // the footer is stopped.
        if (thisPage < maxPage) {
            requestData((thisPage + 1) + "",isMore);
        } else {
            myRefreshListView.setLoading(false);
        }
    }

    /**
     * 设置数据到适配器
     */
    private void refreshData() {
        // The adapter already exists from initData, so replies normally take the notify branch.
        if (adapter == null) {
            adapter = new PrivateDateDiscissAdapter(mContext, private_list);
            friendList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handles the back control's layout id by closing this screen.
            case R.id.title_back_but_layout:// 返回键
                finish();
                break;
            case R.id.done_but://写点什么
                // The party id travels under "dateID", not "dataID", so the release screen must
                // read that key.
                Intent intent = new Intent(mContext,PrivateDtaeDiscussReleaseActivity.class);
                intent.putExtra("dateID", dataID);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
