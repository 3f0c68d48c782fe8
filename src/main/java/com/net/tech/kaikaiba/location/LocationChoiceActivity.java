/*
 * Shows a city picker. onCreate builds the rows from getCityList, which a subclass may override,
 * and keeps that list so a tap can send the name at the tapped position back as extra "city" with
 * RESULT_OK before finishing. The back button finishes without setting a result, so the caller
 * gets the default cancelled result.
 */
package com.net.tech.kaikaiba.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.BaseActivity;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：当前定位城市加常用城市列表，点选后以 RESULT_OK 返回 extra "city"
 */
public class LocationChoiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String[] CITYS = { "北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市",
			"杭州市", "南京市", "武汉市", "成都市", "西安市", "长沙市", "郑州市", "沈阳市", "青岛市",
			"厦门市", "苏州市", "哈尔滨市", "济南市", "昆明市" };

	private List<String> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_main);
		initActionBar();
		title.setText("选择城市");
		backImg.setOnClickListener(this);

		// The same list backs the adapter and onItemClick, so a tapped position always maps to the
		// name shown in that row.
		cityList = getCityList();
		ListView list_view = (ListView) findViewById(R.id.list_view);
		list_view.setAdapter(new ArrayAdapter<String>(this, R.layout.location_list_item, R.id.name, cityList));
		list_view.setOnItemClickListener(this);
	}

	/**
	 * 列表内容：有定位城市时排在最前
	 */
	protected List<String> getCityList() {
		List<String> list = new ArrayList<String>();
		String locationCity = SharepreferenceUtil.getLoationCity(this);
		// equals is called on the saved city, so getLoationCity must not return null; an empty
		// string means no location, and only the fixed cities are listed.
		if (!locationCity.equals("")) {
			list.add(locationCity);
		}
		for (String city : CITYS) {
			// Skips the fixed entry equal to the located city so it is not listed twice; e.g.
			// located "上海市" gives 上海市 first, then the other 19 cities.
			if (!city.equals(locationCity)) {
				list.add(city);
			}
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("city", cityList.get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
