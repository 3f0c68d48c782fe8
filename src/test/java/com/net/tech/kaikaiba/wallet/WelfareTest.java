package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyFocusPersionPage;
import com.net.tech.kaikaiba.ui.MyReChargeBalance;
import com.net.tech.kaikaiba.ui.MyWalletNew;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.PrivateDtaeReleaseActivity;
import com.net.tech.kaikaiba.ui.UserFindPwd;
import com.net.tech.kaikaiba.ui.WelfareAddAddress;
import com.net.tech.kaikaiba.ui.WelfareCheckRule;
import com.net.tech.kaikaiba.ui.WelfareConsigneeChoice;
import com.net.tech.kaikaiba.ui.WelfareGoodsDetail;
import com.net.tech.kaikaiba.ui.WelfareMy;
import com.net.tech.kaikaiba.ui.WelfareMySingleDetail;
import com.net.tech.kaikaiba.ui.WelfareReSalute;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Account;

/** Jobs 9.1–9.6: the welfare shop's web pages, tested on their native side: cookies, and the JS bridge codes the pages call. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends WalletAppTest {

	private WelfareReSalute gift(Account to) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareReSalute.class)
				.putExtra("url", "http://www.app.example/kkbpage/kffl/#/gift").putExtra("smileID", to.smileID)
				.putExtra("nickName", to.nickname);
		return Robolectric.buildActivity(WelfareReSalute.class, intent).setup().get();
	}

	@Test
	public void myWelfareFromMeTab() throws Exception {
		Account member = login("13100000501");
		WelfareMy my = open(meTab(), R.id.my_welfare_layout, WelfareMy.class);
		assertTrue(CookieManager.getInstance().getCookie("http://www.app.welfare-shop.example/").contains("token=" + member.accessToken));
		assertTrue(shadowOf((WebView) my.findViewById(R.id.web_page)).getLastLoadedUrl().endsWith("#/mwfList"));
		js(my, "WelfareCallBack", "11", "/#/mwf/7");
		assertTrue(started(my, WelfareMySingleDetail.class).getStringExtra("url").endsWith("/kkbpage/kffl/#/mwf/7"));
	}

	@Test
	public void giftPageSetsCookiesAndOpensRechargeAndWallet() throws Exception {
		Account member = login("13100000502");
		WelfareReSalute gift = gift(server.store.newAccount());
		assertTrue(CookieManager.getInstance().getCookie("http://www.app.example/").contains("token=" + member.accessToken));
		js(gift, "WelfareCallBack", "2", "");
		started(gift, MyReChargeBalance.class);
		js(gift, "WelfareCallBack", "14", "");
		started(gift, MyWalletNew.class);
		js(gift, "WelfareCallBack", "1", "/#/goods/3;小熊;3");
		Intent goods = started(gift, WelfareGoodsDetail.class);
		assertEquals("小熊", goods.getStringExtra("title"));
		assertEquals("3", goods.getStringExtra("goodsID"));
	}

	@Test
	public void goodsDetailSharesAndRecharges() throws Exception {
		login("13100000503");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareGoodsDetail.class)
				.putExtra("url", "http://www.app.welfare-shop.example/kkbpage/kffl/#/goods/3").putExtra("title", "小熊")
				.putExtra("goodsID", "3");
		WelfareGoodsDetail goods = Robolectric.buildActivity(WelfareGoodsDetail.class, intent).setup().get();
		js(goods, "WelfareCallBack", "22", "http://img.example/3.png;可爱的小熊");
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		js(goods, "WelfareCallBack", "2", "");
		started(goods, MyReChargeBalance.class);
	}

	@Test
	public void consigneeAddressGetsLocation() throws Exception {
		Account member = login("13100000504");
		WelfareReSalute gift = gift(member);
		js(gift, "WelfareCallBack", "12", "/#/address");
		org.robolectric.shadows.ShadowActivity.IntentForResult choice = shadowOf(gift).getNextStartedActivityForResult();
		assertEquals(4, choice.requestCode);
		WelfareConsigneeChoice consignee = Robolectric.buildActivity(WelfareConsigneeChoice.class, choice.intent).setup().get();
		js(consignee, "WelfareCallBack", "6", "/#/address/add");
		WelfareAddAddress add = Robolectric.buildActivity(WelfareAddAddress.class, started(consignee, WelfareAddAddress.class)).setup().get();
		SharepreferenceUtil.saveLocationInfo(add, "22.5", "113.9", "深圳市南山区", "广东省", "深圳市", "南山区");
		js(add, "WelfareCallBack", "21", "");
		assertEquals("javascript:Selm.setLocation('广东省','深圳市','南山区')",
				shadowOf((WebView) add.findViewById(R.id.web_page)).getLastLoadedUrl());
	}

	@Test
	public void detailPageBridgeCodes() throws Exception {
		Account member = login("13100000505");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareMySingleDetail.class)
				.putExtra("url", "http://www.app.example/kkbpage/kffl/#/mwf/7");
		WelfareMySingleDetail detail = Robolectric.buildActivity(WelfareMySingleDetail.class, intent).setup().get();
		js(detail, "WelfareCallBack", "13", "");
		WelfareCheckRule rule = Robolectric.buildActivity(WelfareCheckRule.class, started(detail, WelfareCheckRule.class)).setup().get();
		assertTrue(shadowOf((WebView) rule.findViewById(R.id.web_page)).getLastLoadedUrl().endsWith("exchang_rules.html"));
		js(detail, "WelfareCallBack", "3", "");
		started(detail, UserFindPwd.class);
		js(detail, "WelfareCallBack", "18", "/#/follow");
		started(detail, MyFocusPersionPage.class);
		js(detail, "WelfareCallBack", "16", "");
		started(detail, PrivateDtaeReleaseActivity.class);
		js(detail, "WelfareCallBack", "20", member.smileID);
		assertEquals(member.smileID, started(detail, PersionActivityNew.class).getStringExtra("smileid"));
	}
}
