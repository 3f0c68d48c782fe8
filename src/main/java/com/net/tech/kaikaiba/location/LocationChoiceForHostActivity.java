/*
 * Reuses the city picker but inserts "全国" at position 0, ahead of the located city, so tapping it
 * returns "全国" as an ordinary choice.
 */
package com.net.tech.kaikaiba.location;

import java.util.List;

/**
 * 主页标题栏的城市选择：在城市列表最前加上"全国"（不按城市筛选）
 */
public class LocationChoiceForHostActivity extends LocationChoiceActivity {

	@Override
	protected List<String> getCityList() {
		List<String> list = super.getCityList();
		list.add(0, "全国");
		return list;
	}
}
