/*
 * Reuses CRShowDMIndexAdapter's card binding and height logic unchanged and passes
 * list_item_showdm_index_new, which must contain the same view ids.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.app.Activity;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;

import java.util.List;

/**
 * 秀呆萌首页（新版网格）的卡片：与 CRShowDMIndexAdapter 相同，只换成 list_item_showdm_index_new 布局
 */
public class CRShowDMIndexNewAdapter extends CRShowDMIndexAdapter {

	public CRShowDMIndexNewAdapter(Activity mContext, List<ShowDMIndexListBean.ShowDMIndex.ShowDMSingle> list) {
		super(mContext, list, R.layout.list_item_showdm_index_new);
	}
}
