package com.net.tech.kaikaiba.jokes;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import stubserver.Account;
import stubserver.JokesData;

/** What the jokes tests share: the main screen as the start page opens it, its pages, jokes made on the server. */
public abstract class JokesTestBase extends AppTest {

	/** The server lives as long as the JVM: each test starts with no jokes, marks or gifts. */
	@Before
	public void clearJokes() {
		synchronized (server.store) {
			JokesData d = server.store.area(JokesData.class);
			d.jokes.clear();
			d.comments.clear();
			d.marks.clear();
			server.store.flowers.clear();
		}
	}

	/** A text joke by the member on the server (setup only, through the store); jokeType 0: the cards show any type but 1-3 as text. */
	protected JokesData.Joke joke(Account author, String categoryID, String content) {
		synchronized (server.store) {
			JokesData.Joke j = new JokesData.Joke();
			j.jokeID = server.store.nextId();
			j.categoryID = categoryID;
			j.jokeType = "0";
			j.content = content;
			j.createdBy = author.smileID;
			j.createdDate = stubserver.Store.now();
			j.longitude = j.latitude = j.province = j.city = j.area = j.address = "";
			server.store.area(JokesData.class).jokes.put(j.jokeID, j);
			return j;
		}
	}

	/** The card of the list's item (headers not counted), brought on screen. */
	protected static View card(ListView list, int item) throws Exception {
		return row(list, item + list.getHeaderViewsCount());
	}

	/** The texts of the jokes the list shows, top down. */
	protected static List<String> shown(ListView list) {
		List<String> texts = new ArrayList<String>();
		int n = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < n; i++) {
			View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			texts.add(((TextView) v.findViewById(R.id.desc_tv)).getText().toString());
		}
		return texts;
	}

	/** A picture of that format ("png", "gif") kept on the server and added to the joke; returns its address. */
	protected String picture(JokesData.Joke j, String format) throws Exception {
		byte[] bytes = image(format);
		synchronized (server.store) {
			String url = server.store.saveFile("p." + format, bytes);
			JsonObject f = new JsonObject();
			f.addProperty("fileID", server.store.nextId());
			f.addProperty("sourceFilePath", url);
			f.addProperty("thumbnailImagePath", url);
			f.addProperty("duration", "0");
			f.addProperty("width", 40);
			f.addProperty("height", 30);
			j.pictureUrl.add(f);
			j.jokeType = "1";
			return url;
		}
	}
}
