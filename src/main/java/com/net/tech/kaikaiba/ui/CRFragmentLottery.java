/*
 * Fragment for the lottery area that inflates its layout and runs two setup steps, both with empty
 * bodies.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.net.tech.kaikaiba.R;

/**
 * 摇奖区
 */
public class CRFragmentLottery extends Fragment {

    private View pageView;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container.
        pageView = inflater.inflate(R.layout.fragment_cr_lottery, null);

        mContext = getActivity();

        initView();

        initData();

        return pageView;
    }

    private void initView() {

    }

    private void initData() {

    }
}
