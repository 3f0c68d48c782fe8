/*
 * Reuses PersionPhotoGallerAdapter's binding unchanged and only swaps the cell layout, which
 * therefore must contain the same four view ids as the photo gallery layout.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;

import java.util.List;

/**
 * 个人主页横向滑动的音频库：与 PersionPhotoGallerAdapter 相同，只换成 item_persion_voice_gallery 布局
 */
public class PersionVoiceGallerAdapter extends PersionPhotoGallerAdapter {

	public PersionVoiceGallerAdapter(Context mContext, List<PsersionShowDMListBean.PsersionShowDMBean.PsersionShowDMSingle> list) {
		super(mContext, list, R.layout.item_persion_voice_gallery);
	}
}
