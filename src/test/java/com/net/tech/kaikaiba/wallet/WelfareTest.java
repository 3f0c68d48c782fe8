/*
 * Reaches the welfare shop's web screens, either from the Me tab or through another member's gift
 * button. It checks that the login token is set as a cookie for the shop's host. The tests drive
 * the WelfareCallBack bridge with a code and a payload, then check which activity each code starts
 * and which URL the WebView loads. next returns a started activity already built and resumed,
 * while started returns only the intent. The same code can do different things on different
 * screens.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MyFocusPersionPage;
import com.net.tech.kaikaiba.ui.MyReChargeBalance;
import com.net.tech.kaikaiba.ui.MyWalletNew;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.PrivateDtaeReleaseActivity;
import com.net.tech.kaikaiba.ui.SearchActvity;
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
import org.robolectric.android.controller.ActivityController;

import stubserver.Account;

/** The welfare shop's web pages, tested on their native side: cookies, and the JS bridge codes the pages call. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends WalletAppTest {

	/** The gift page for the member, opened as a user does: the member found by the main screen's search, the gift button on their page. */
	private ActivityController<WelfareReSalute> gift(Account to) throws Exception {
		// Making the nickname unique by the smileID lets the search match exactly one row.
		to.nickname = "收礼" + to.smileID;
		HostMainActivity main = mainScreen();
		// clickMenuItem returns true only when the search menu item handled the click.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
		SearchActvity search = next(main, SearchActvity.class);
		type(search, R.id.key_word, to.nickname);
		click(search, R.id.but);
		ListView found = (ListView) search.findViewById(R.id.list);
		// Search results arrive asynchronously, so the test waits for the single row before
		// tapping it.
		waitFor(() -> found.getChildCount() == 1);
		clickItem(found, 0);
		PersionActivityNew page = next(search, PersionActivityNew.class);
		ListView info = (ListView) page.findViewById(R.id.list_persion_info);
		// The test waits until the person page's info list has an adapter, so the page has loaded
		// before the gift button is tapped.
		waitFor(() -> info.getAdapter() != null);
		click(page, R.id.present_img);
		// The controller is returned rather than the activity, so a test can pause and resume the
		// gift page later.
		return Robolectric.buildActivity(WelfareReSalute.class, started(page, WelfareReSalute.class)).setup();
	}

	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.web_page)).getLastLoadedUrl();
	}

	@Test
	public void myWelfareAndAnOrdersBridgeCodes() throws Exception {
		Account member = login("13100000501");
		WelfareMy my = open(meTab(), R.id.my_welfare_layout, WelfareMy.class);
		assertTrue(CookieManager.getInstance().getCookie("https://www.app.welfare-shop.example/").contains("token=" + member.accessToken));
		assertTrue(loaded(my).endsWith("#/mwfList"));
		// Code 11 opens the order detail, which loads the payload route appended to the shop's
		// kffl page path, as the next assertion shows.
		js(my, "WelfareCallBack", "11", "/#/mwf/7");
		WelfareMySingleDetail detail = next(my, WelfareMySingleDetail.class);
		assertEquals("https://www.app.welfare-shop.example/kkbpage/kffl/#/mwf/7", loaded(detail));
		// On the detail screen, the codes open the following: 13 opens the exchange rules, 3 opens
		// UserFindPwd, 18 opens the followed list, 16 opens PrivateDtaeReleaseActivity, and 20
		// opens the member page, with the payload as its smileid extra.
		js(detail, "WelfareCallBack", "13", "");
		assertTrue(loaded(next(detail, WelfareCheckRule.class)).endsWith("exchang_rules.html"));
		js(detail, "WelfareCallBack", "3", "");
		started(detail, UserFindPwd.class);
		js(detail, "WelfareCallBack", "18", "/#/follow");
		started(detail, MyFocusPersionPage.class);
		js(detail, "WelfareCallBack", "16", "");
		started(detail, PrivateDtaeReleaseActivity.class);
		js(detail, "WelfareCallBack", "20", member.smileID);
		assertEquals(member.smileID, started(detail, PersionActivityNew.class).getStringExtra("smileid"));
	}

	@Test
	public void giftPageRechargeWalletAndGoods() throws Exception {
		Account member = login("13100000502");
		WelfareReSalute gift = gift(server.store.newAccount()).get();
		// The gift page is checked against a different host from the one in the first test, and
		// its cookie must still carry this member's token.
		assertTrue(CookieManager.getInstance().getCookie("https://www.app.example/").contains("token=" + member.accessToken));
		js(gift, "WelfareCallBack", "2", "");
		started(gift, MyReChargeBalance.class);
		js(gift, "WelfareCallBack", "14", "");
		started(gift, MyWalletNew.class);
		// The payload is split on semicolons. In /#/goods/3;小熊;3 the second field becomes the
		// title extra and the third becomes goodsID.
		js(gift, "WelfareCallBack", "1", "/#/goods/3;小熊;3");
		WelfareGoodsDetail goods = next(gift, WelfareGoodsDetail.class);
		assertEquals("小熊", goods.getIntent().getStringExtra("title"));
		assertEquals("3", goods.getIntent().getStringExtra("goodsID"));
		// Code 22 takes an image address and a text and raises a popup window, which the test only
		// checks exists.
		js(goods, "WelfareCallBack", "22", "http://img.example/3.png;可爱的小熊");
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		js(goods, "WelfareCallBack", "2", "");
		started(goods, MyReChargeBalance.class);
	}

	@Test
	public void giftPageAddressAndRules() throws Exception {
		login("13100000504");
		ActivityController<WelfareReSalute> page = gift(server.store.newAccount());
		WelfareReSalute gift = page.get();
		js(gift, "WelfareCallBack", "12", "/#/address");
		WelfareConsigneeChoice consignee = next(gift, WelfareConsigneeChoice.class);
		js(consignee, "WelfareCallBack", "6", "/#/address/add");
		WelfareAddAddress add = next(consignee, WelfareAddAddress.class);
		// Only the province, city and district saved here reach the page. Code 21 passes them to
		// Selm.setLocation, and the coordinates and the full address are not passed.
		SharepreferenceUtil.saveLocationInfo(add, "22.5", "113.9", "深圳市南山区", "广东省", "深圳市", "南山区");
		js(add, "WelfareCallBack", "21", "");
		assertEquals("javascript:Selm.setLocation('广东省','深圳市','南山区')", loaded(add));
		// the address confirmed: the choice closes and has the gift page reload when it shows again
		js(consignee, "WelfareCallBack", "7", "");
		// Code 7 on the consignee choice both finishes that screen and sets the static
		// WelfareReSalute.isNeedRefresh flag, which the gift page reads when it resumes.
		assertTrue(consignee.isFinishing() && WelfareReSalute.isNeedRefresh);
		// shown again, the gift page loads the page's route anew at step 4 (the page had gone to step 0 of it)
		((WebView) gift.findViewById(R.id.web_page)).loadUrl("https://www.app.example/kkbpage/kffl/#/gift/0?_k=1");
		// pause().resume() drives the gift page through onResume, which is where the flag set
		// above makes it reload the route.
		page.pause().resume();
		assertEquals("https://www.app.example/kkbpage/kffl/#/gift/4?_k=1", loaded(gift));

		js(gift, "WelfareCallBack", "13", "");
		WelfareCheckRule rule = next(gift, WelfareCheckRule.class);
		assertTrue(loaded(rule).endsWith("exchang_rules.html"));
		// On the rules screen code 5 opens the followed list, which code 18 did on the order
		// detail.
		js(rule, "WelfareCallBack", "5", "/#/follow");
		started(rule, MyFocusPersionPage.class);
		// a code the app does not know opens nothing
		js(rule, "WelfareCallBack", "7", "");
		// getNextStartedActivity returns null here, which shows that code 7 started nothing from
		// the rules screen.
		assertNull(shadowOf(rule).getNextStartedActivity());
		js(rule, "WelfareCallBack", "12", "/#/address");
		WelfareConsigneeChoice fromRules = next(rule, WelfareConsigneeChoice.class);
		js(fromRules, "WelfareCallBack", "7", "");
		// A consignee choice opened from the rules screen also closes on code 7.
		assertTrue(fromRules.isFinishing());
	}
}
