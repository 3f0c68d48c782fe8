/*
 * Robolectric tests that create jokes on the stub server as one account, usually log in as
 * another, open the main screen and act on one card of a joke list. Each action is a click on a
 * card view followed by a waitFor poll until the card's label and the joke record in the store
 * agree, since votes, favorites, shares and view counts reach the server asynchronously. The
 * helper jokes waits for the selected-jokes list to show a given number of cards before any card
 * is read.
 */
package com.net.tech.kaikaiba.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.SmileFragmentSelected;
import com.net.tech.kaikaiba.ui.SmileFragmentWord;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.ui.WelfareReSalute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.JokesData;

/** What a joke card on the lists does. */
@RunWith(RobolectricTestRunner.class)
public class JokeCardTest extends JokesTestBase {

	/**
	 * Returns the selected-jokes list once its adapter is set and exactly count cards are shown;
	 * waiting for the count keeps cards from being read before the server's page arrives.
	 */
	private ListView jokes(HostMainActivity host, int count) throws Exception {
		ListView list = page(host, SmileFragmentSelected.class).getListView();
		waitFor(() -> list.getAdapter() != null && shown(list).size() == count);
		return list;
	}

	/** 3.8: praise counts once; the not-funny button then takes no second vote. */
	@Test
	public void praiseOnce() throws Exception {
		Account author = login("13700000201");
		JokesData.Joke j = joke(author, "1", "好笑");
		login("13700000202");
		// Logging in again switches the viewer, so the vote comes from someone other than the
		// author.
		View card = card(jokes(mainScreen(), 1), 0);
		card.findViewById(R.id.smile_img_layout).performClick();
		TextView good = (TextView) card.findViewById(R.id.smile_number);
		waitFor(() -> good.getText().toString().equals("1"));
		// After the praise, the not-funny click must be refused: goodCount stays 1, badCount 0,
		// and the card's not-funny label "0".
		card.findViewById(R.id.smile_no_img_layout).performClick();
		waitFor(() -> j.goodCount == 1);
		assertEquals(0, j.badCount);
		assertEquals("0", ((TextView) card.findViewById(R.id.smile_no_number)).getText().toString());
	}

	/** 3.1, a long text: the card folds it past five lines; the toggle opens and closes it. */
	@Test
	public void longTextFoldsAndUnfolds() throws Exception {
		Account a = login("13700000211");
		StringBuilder text = new StringBuilder();
		// Twelve lines, more than the five the folded card shows, so the toggle must appear.
		for (int i = 1; i <= 12; i++) {
			text.append("第").append(i).append("行\n");
		}
		joke(a, "1", text.toString());
		ListView list = jokes(mainScreen(), 1);
		View card = card(list, 0);
		TextView desc = (TextView) card.findViewById(R.id.desc_tv);
		TextView toggle = (TextView) card.findViewById(R.id.desc_op_tv);
		// The toggle becomes visible only once the text has been laid out and found longer than
		// five lines.
		waitFor(() -> toggle.getVisibility() == View.VISIBLE);
		assertEquals("全文", toggle.getText().toString());
		assertEquals(5, desc.getMaxLines());
		toggle.performClick();
		assertEquals("收起", toggle.getText().toString());
		// Unfolded, the line limit is Integer.MAX_VALUE, so no line is cut.
		assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
		toggle.performClick();
		assertEquals("全文", toggle.getText().toString());
		assertEquals(5, desc.getMaxLines());
	}

	/** 3.8: a guest's tap opens the login and marks nothing. */
	@Test
	public void guestMustLogIn() throws Exception {
		Account author = login("13700000203");
		JokesData.Joke j = joke(author, "1", "好笑");
		// The token is overwritten after the author's joke is made and before the main screen
		// opens; the tap below then starts the login screen and no vote is counted.
		com.net.tech.kaikaiba.util.SharepreferenceUtil.saveUserAccessToken(RuntimeEnvironment.getApplication(), "");
		HostMainActivity host = mainScreen();
		card(jokes(host, 1), 0).findViewById(R.id.smile_no_img_layout).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, j.badCount + j.goodCount);
	}

	/** 3.9: on the QJQ page the smile is a love and the other button a not-funny, each counted as such. */
	@Test
	public void loveAndNotFunnyOnQjq() throws Exception {
		Account author = login("13700000204");
		JokesData.Joke first = joke(author, "5", "一");
		JokesData.Joke second = joke(author, "5", "二");
		login("13700000205");
		HostMainActivity host = mainScreen();
		// The QJQ page has its own list, word_list, under SmileFragmentWord.
		ListView list = (ListView) page(host, SmileFragmentWord.class).getView().findViewById(R.id.word_list);
		waitFor(() -> list.getAdapter() != null && shown(list).size() == 2);
		// The joke made later is shown first: card 0 is second and card 1 is first.
		View secondCard = card(list, 0);
		secondCard.findViewById(R.id.smile_img_layout).performClick();
		waitFor(() -> ((TextView) secondCard.findViewById(R.id.smile_number)).getText().toString().equals("1"));
		View firstCard = card(list, 1);
		firstCard.findViewById(R.id.smile_no_img_layout).performClick();
		waitFor(() -> ((TextView) firstCard.findViewById(R.id.smile_no_number)).getText().toString().equals("1"));
		// On this page the smile counts as a love, not a praise, and the other button as
		// not-funny.
		assertEquals(1, second.loveCount);
		assertEquals(0, first.loveCount);
		assertEquals(1, first.badCount);
	}

	/** 3.15: collect, then un-collect, a joke from its card. */
	@Test
	public void collectAndUncollect() throws Exception {
		Account author = login("13700000206");
		JokesData.Joke j = joke(author, "1", "收藏我");
		Account me = login("13700000207");
		View card = card(jokes(mainScreen(), 1), 0);
		TextView likes = (TextView) card.findViewById(R.id.like_number);
		card.findViewById(R.id.collection_img_layout).performClick();
		waitFor(() -> likes.getText().toString().equals("1"));
		assertEquals("添加喜欢成功", ShadowToast.getTextOfLatestToast());
		// favoriteCount counts the joke's favorites over all members; after one collect it is 1.
		assertEquals(1, stubserver.CommunityApi.favoriteCount(server.store, "1", j.jokeID));
		card.findViewById(R.id.collection_img_layout).performClick();
		waitFor(() -> likes.getText().toString().equals("0"));
		// Un-collecting leaves no favorite for this member, which favoriteID reports as "0".
		assertEquals("0", stubserver.CommunityApi.favoriteID(server.store, me, "1", j.jokeID));
	}

	/** 20.1: sharing a card through the share board counts one share on the server and on the card. */
	@Test
	public void shareCountsOnce() throws Exception {
		Account author = login("13700000208");
		JokesData.Joke j = joke(author, "1", "分享我");
		picture(j, "png");
		HostMainActivity host = mainScreen();
		View card = card(jokes(host, 1), 0);
		card.findViewById(R.id.share_img_img_layout).performClick();
		// The share board is a PopupWindow; the application's shadow gives the latest one shown.
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		TextView shares = (TextView) card.findViewById(R.id.share_number);
		waitFor(() -> j.shareCount == 1 && shares.getText().toString().equals("1"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Choosing a target dismisses the board.
		assertTrue(!board.isShowing());
	}

	/** 3.13: a tapped picture opens full screen at its place, and the joke's view is counted. */
	@Test
	public void picturesFullScreen() throws Exception {
		Account author = login("13700000209");
		JokesData.Joke j = joke(author, "1", "有图");
		picture(j, "png");
		picture(j, "png");
		HostMainActivity host = mainScreen();
		GridView grid = (GridView) card(jokes(host, 1), 0).findViewById(R.id.content_img_gridview);
		// Position 1 is the second picture; the pager must open at that same index.
		clickItem(grid, 1);
		ImagePagerFragmentForIndex pager = next(host, ImagePagerFragmentForIndex.class);
		assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		waitFor(() -> j.viewCount == 1);
	}

	/** 3.19, 3.20: the gift, the avatar and the fate button open their screens for the author. */
	@Test
	public void authorGiftAndFate() throws Exception {
		Account author = login("13700000210");
		joke(author, "1", "作者");
		HostMainActivity host = mainScreen();
		View card = card(jokes(host, 1), 0);
		card.findViewById(R.id.gift_image).performClick();
		Intent gift = shadowOf(host).getNextStartedActivity();
		assertEquals(WelfareReSalute.class.getName(), gift.getComponent().getClassName());
		// The gift screen gets the author's id under the key smileID, the profile screen below
		// under smileid in lower case.
		assertEquals(author.smileID, gift.getStringExtra("smileID"));
		card.findViewById(R.id.member_icon_img).performClick();
		Intent person = shadowOf(host).getNextStartedActivity();
		assertEquals(PersionActivityNew.class.getName(), person.getComponent().getClassName());
		assertEquals(author.smileID, person.getStringExtra("smileid"));
		card.findViewById(R.id.fate_layout).performClick();
		Intent fate = shadowOf(host).getNextStartedActivity();
		assertEquals(FateRaderActivity.class.getName(), fate.getComponent().getClassName());
		// The fate button passes "single" as its from extra.
		assertEquals("single", fate.getStringExtra("from"));
	}

	/** 3.14: playing a card's video starts it in place and counts a view. */
	@Test
	public void playVideoCountsView() throws Exception {
		Account author = login("13700000211");
		JokesData.Joke j = joke(author, "1", "视频");
		String cover = picture(j, "png");
		// The joke's only picture entry is moved out of pictureUrl and reused as the video entry,
		// its path changed from .png to .mp4, so the joke has a video and no picture.
		com.google.gson.JsonObject video = j.pictureUrl.remove(0).getAsJsonObject();
		video.addProperty("sourceFilePath", cover.replace(".png", ".mp4"));
		j.videoUrl = new com.google.gson.JsonArray();
		j.videoUrl.add(video);
		j.jokeType = "2";
		View card = card(jokes(mainScreen(), 1), 0);
		card.findViewById(R.id.video_play_img).performClick();
		// Playing hides the play button in the card itself; no other screen is started.
		assertEquals(View.GONE, card.findViewById(R.id.video_play_img).getVisibility());
		waitFor(() -> j.viewCount == 1);
	}
}
