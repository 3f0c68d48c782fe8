/*
 * Shows the signed-in user's withdrawal records as a paged list with pull-to-refresh and load-more
 * at the bottom. Each page is requested through HttpUtilNew with the user's access token, and the
 * reply comes back to mHandler on the main thread. A refresh request replaces the list with page
 * 1, while a load-more request appends the next page. The server's page number and page count
 * decide whether onLoad asks for another page. Tapping a row opens WalletWithdrawalsDetail with
 * that record.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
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
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyWalletWithDrawalsListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 提现界面 提现记录
 *
 */
public class MyWalletWithdrawalsHistory extends Fragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {

    /**
     * Request tags passed as isRequest; the handler compares msg.arg1 with isRefresh (0) to tell a
     * refresh reply from a load-more reply (1).
     */
    public int isRefresh = 0;
    public int isMore = 1;
    private RefreshLayout myRefreshListView;// 刷新列表控件
    private ListView fragment_wallet_withdrawals_history_list;// 列表
    private Context mContext;
    private View pageView;

    private MyWalletWithDrawalsListAdapter adapter;
    /**
     * Both page counters are overwritten from each successful reply, and onLoad compares them
     * before asking for more.
     */
    private int thisPage = 1;// 当期页面
    private int maxPage = 1;// 最大页面
    /**
     * This same list object is handed to the adapter and then changed in place before
     * notifyDataSetChanged.
     */
    private List<WithDrawListBean.WithDrawList.WithDraw> listdata = new ArrayList<>();// 列表条目数据

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped for every reply, whether it succeeded, failed or was
            // an error.
            if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
                myRefreshListView.setRefreshing(false);
            }

            switch (msg.what) {
                case HttpUtilNew.WITHDRAW_LIST:// 提现列表

                    WithDrawListBean bean = (WithDrawListBean) msg.obj;
                    // On failure the list is left untouched, and only a load-more request needs
                    // its footer cleared here.
                    if (bean == null || !bean.success.equals("true") || bean.getData().getList() == null) {
                        if (bean != null) {
                            T.showShort(mContext, bean.getErrorMessage());
                        }
                        if (msg.arg1 != isRefresh) {
                            myRefreshListView.setLoading(false);
                        }
                        return;
                    }

                    int isrequest = msg.arg1;
                    // A refresh clears the old rows so page 1 replaces them; a load-more keeps
                    // them and appends.
                    if (isrequest == isRefresh) {
                        listdata.clear();
                    } else {
                        myRefreshListView.setLoading(false);
                    }

                    updateData(bean.getData());
                    break;
                case HttpUtilNew.ERROR:
                    // The refresh spinner was already stopped above, so only the loading footer is
                    // reset.
                    myRefreshListView.setLoading(false);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        pageView = inflater.inflate(R.layout.fragment_wallet_withdrawals_history, null);
        // initView must run first so the list and refresh layout exist before initData sends the
        // first request.
        initView();
        initData();
        return pageView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fragment_wallet_withdrawals_history_list = (ListView) pageView.findViewById(R.id.fragment_wallet_withdrawals_history_list);
        fragment_wallet_withdrawals_history_list.setOnItemClickListener(this);

        myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
        SettingSRLayout.SRLayoutSet(myRefreshListView);
        myRefreshListView.setOnRefreshListener(this);
        myRefreshListView.setOnLoadListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The first load is tagged as a refresh, so its reply clears the list before filling it.
        requestData("1", isRefresh);
    }

    /**
     * 请求提现记录数据
     *
     * @param page       页数
     * @param isRequest
     */
    public void requestData(String page, final int isRequest) {
        // The token is read again on every request rather than cached.
        String token = SharepreferenceUtil.getUserAccessToken(mContext); // token
        HttpUtilNew.getInstents(mContext).getWithDrawList(mContext, token, page, mHandler, isRequest);
    }

    /**
     * 设置数据到适配器
     */
    private void refreshData() {
        // The adapter is created on the first reply; later replies only notify it of changes.
        if (adapter == null) {
            adapter = new MyWalletWithDrawalsListAdapter(mContext, listdata);
            fragment_wallet_withdrawals_history_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     */
    protected void updateData(WithDrawListBean.WithDrawList data) {
        // Empty strings keep the previous values, and any other non-numeric text makes
        // Integer.parseInt throw; for example, pageNumber "2" and pageCount "5" give thisPage 2
        // and maxPage 5.
        if (!data.getPageNumber().equals("")) {
            thisPage = Integer.parseInt(data.getPageNumber());
        }
        if (!data.getPageCount().equals("")) {
            maxPage = Integer.parseInt(data.getPageCount());
        }
        listdata.addAll(data.getList());
        refreshData();
    }

    /**
     * 加载监听
     */
    @Override
    public void onLoad() {
        // With thisPage 2 and maxPage 5, page "3" is requested; at thisPage 5 the footer is simply
        // stopped.
        if (thisPage < maxPage) {
            requestData((thisPage + 1) + "", isMore);
        } else {
            myRefreshListView.setLoading(false);
        }
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        requestData("1", isRefresh);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, WalletWithdrawalsDetail.class);
        // The position maps directly to listdata because this list has no header view, and the
        // record must be Serializable or Parcelable for putExtra.
        intent.putExtra("bean", listdata.get(position));
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // No click cases are handled, so every view falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
