package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.SmileFragmentSelected;

import org.junit.After;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.CommunityData;
import stubserver.JokesData;
import stubserver.ShowData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** What the member-area tests share: setup data through the store, opening screens, reading lists. */
public abstract class MemberTest extends AppTest {
	/** The jokes this test made: taken off the server after it, as other areas' tests count the lists. */
	private final List<String> jokes = new ArrayList<String>();

	@After
	public void removeJokes() {
		synchronized (server.store) {
			server.store.area(JokesData.class).jokes.keySet().removeAll(jokes);
		}
	}

	/** A member who is not logged in on this device. */
	protected Account member(String nickname, String gender) {
		synchronized (server.store) {
			Account a = server.store.newAccount();
			a.nickname = nickname;
			a.gender = gender;
			return a;
		}
	}

	/** A joke (category "1") or QJQ post ("5") released by the author (setup only). */
	protected JokesData.Joke joke(Account author, String category, String content) {
		synchronized (server.store) {
			JokesData.Joke j = new JokesData.Joke();
			j.jokeID = server.store.nextId();
			j.categoryID = category;
			j.jokeType = "1";
			j.content = content;
			j.createdBy = author.smileID;
			j.createdDate = Store.now();
			j.longitude = j.latitude = j.province = j.city = j.area = j.address = "";
			server.store.area(JokesData.class).jokes.put(j.jokeID, j);
			jokes.add(j.jokeID);
			return j;
		}
	}

	/** Makes the joke a voice joke with one clip, which no player knows how to play (setup only). */
	protected JokesData.Joke voice(JokesData.Joke j) {
		synchronized (server.store) {
			JsonObject clip = new JsonObject();
			clip.addProperty("sourceFilePath", server.store.saveFile("v.amr", new byte[] { 1, 2, 3 }));
			clip.addProperty("thumbnailImagePath", "");
			clip.addProperty("duration", "3");
			j.jokeType = "3";
			j.soundUrl = new JsonArray();
			j.soundUrl.add(clip);
			return j;
		}
	}

	/** The member's comment on a joke (setup only). */
	protected JokesData.Comment comment(Account member, JokesData.Joke joke, String content) {
		synchronized (server.store) {
			JokesData.Comment c = new JokesData.Comment();
			c.commentID = server.store.nextId();
			c.jokeID = joke.jokeID;
			c.content = content;
			c.createdBy = member.smileID;
			c.commentDate = Store.now();
			server.store.area(JokesData.class).comments.put(c.commentID, c);
			return c;
		}
	}

	/** A show-time of the author with one picture (setup only). */
	protected ShowTimeData.Show showTime(Account author, String content) {
		synchronized (server.store) {
			ShowTimeData.Show s = new ShowTimeData.Show();
			s.showID = server.store.nextId();
			s.content = content;
			s.createdBy = author.smileID;
			s.createdDate = Store.now();
			s.longitude = s.latitude = s.location = "";
			s.pictureUrl.add(file(s.showID));
			server.store.area(ShowTimeData.class).shows.put(s.showID, s);
			return s;
		}
	}

	/** The author's picture entry (type "1", no files) in a new activity topic (setup only). */
	protected ActivityData.Entry entry(Account author, String content) {
		synchronized (server.store) {
			ActivityData d = server.store.area(ActivityData.class);
			ActivityData.Entry e = new ActivityData.Entry();
			e.participateID = server.store.nextId();
			e.activityID = d.addTopic(server.store, "话题", "0", "").activityID;
			e.type = "1";
			e.content = content;
			e.createdBy = author.smileID;
			e.createdDate = Store.now();
			e.longitude = e.latitude = e.province = e.city = e.area = e.address = "";
			d.entries.put(e.participateID, e);
			return e;
		}
	}

	/** A free photo of the author's new ShowDM photo album (setup only). */
	protected ShowData.Show photo(Account author, String content) {
		synchronized (server.store) {
			ShowData d = server.store.area(ShowData.class);
			ShowData.Album al = new ShowData.Album();
			al.albumID = server.store.nextId();
			al.type = "0";
			al.albumName = "相册";
			al.isCharge = "0";
			al.chargeAmount = "0";
			al.descr = "";
			al.createdBy = author.smileID;
			al.createdDate = Store.now();
			d.albums.put(al.albumID, al);
			ShowData.Show s = new ShowData.Show();
			s.showID = server.store.nextId();
			s.albumID = al.albumID;
			s.type = "0";
			s.content = content;
			s.createdBy = author.smileID;
			s.createdDate = Store.now();
			s.city = "";
			s.file = file(s.showID);
			d.shows.put(s.showID, s);
			return s;
		}
	}

	/** A picture's FileInfo, its file saved on the server. */
	JsonObject file(String id) {
		JsonObject f = new JsonObject();
		f.addProperty("fileID", id);
		f.addProperty("sourceFilePath", server.store.saveFile("p.png", new byte[] { 1, 2, 3 }));
		f.addProperty("thumbnailImagePath", "");
		f.addProperty("width", 100);
		f.addProperty("height", 100);
		return f;
	}

	/** The member collects (or, sourceType "0", follows) something (setup only). */
	protected CommunityData.Favorite favorite(Account member, String sourceType, String sourceID) {
		synchronized (server.store) {
			CommunityData.Favorite f = new CommunityData.Favorite();
			f.favoriteID = server.store.nextId();
			f.smileID = member.smileID;
			f.sourceType = sourceType;
			f.sourceID = sourceID;
			f.createdDate = Store.now();
			server.store.area(CommunityData.class).favorites.add(f);
			return f;
		}
	}

	protected int favorites(Account member, String sourceType) {
		synchronized (server.store) {
			int n = 0;
			for (CommunityData.Favorite f : server.store.area(CommunityData.class).favorites) {
				if (f.smileID.equals(member.smileID) && f.sourceType.equals(sourceType)) {
					n++;
				}
			}
			return n;
		}
	}

	/** The screen a row of the "我的" tab opens, reached from the main screen the start page opened, as a user taps. */
	protected <T extends Activity> T fromMeTab(int row, Class<T> cls) throws Exception {
		HostMainActivity main = meTab();
		tap(main.findViewById(row));
		return next(main, cls);
	}

	/** Taps the tab that shows that word; the cursor under the tabs shows its line. */
	protected static void tab(Activity a, int id, String word) {
		assertEquals(word, ((TextView) a.findViewById(id)).getText().toString());
		tap(a.findViewById(id));
		ImageView cursor = (ImageView) a.findViewById(R.id.cursor);
		assertTrue(cursor.getDrawable() != null && cursor.getHeight() > 0);
	}

	/** The card of a joke on the main screen's first page, as the list lays it out. */
	protected View card(HostMainActivity main, String content) throws Exception {
		final ListView list = page(main, SmileFragmentSelected.class).getListView();
		waitFor(() -> texts(list).contains(content));
		int i = list.getHeaderViewsCount();
		while (!texts(list.getChildAt(i)).contains(content)) {
			i++;
		}
		return list.getChildAt(i);
	}

	/** The page of a joke's author, opened as a user does: the avatar on the joke's card. */
	protected PersionActivityNew authorPage(String content) throws Exception {
		HostMainActivity main = mainScreen();
		tap(card(main, content).findViewById(R.id.member_icon_img));
		return next(main, PersionActivityNew.class);
	}

	/** The words a view and its children show on screen, once laid out: those of text views shown and taking room. */
	protected static String shown(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		return words(v);
	}

	private static String words(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(words(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** The rows of a list (its adapter's items, header and footer rows left out). */
	protected static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** All the text a view and its children show, one line each. */
	protected static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
