package com.net.tech.kaikaiba.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Account;
import stubserver.CommunityData;
import stubserver.JokesData;
import stubserver.Store;

/** What the member-area tests share: setup data through the store, opening screens, reading lists. */
public abstract class MemberTest extends AppTest {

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

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/** The rows of a list (its adapter's items, header and footer rows left out). */
	protected static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a list's row (0 the first item after the headers), laid out as the list would. */
	protected static View row(ListView list, int i) {
		int p = i + list.getHeaderViewsCount();
		return list.getAdapter().getView(p, null, list);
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
