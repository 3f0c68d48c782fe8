package com.net.tech.kaikaiba.community;

import com.google.gson.JsonObject;
import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;

import org.junit.Before;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.SecretDateData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** What the show-time, activity and date tests share: the main screen's tabs, pages, pictures and server setup. */
public abstract class CommunityTestBase extends AppTest {

	/** The server lives as long as the JVM: each test starts with no show-times, topics or dates. */
	@Before
	public void clearCommunity() {
		synchronized (server.store) {
			ShowTimeData s = server.store.area(ShowTimeData.class);
			s.shows.clear();
			s.comments.clear();
			s.praises.clear();
			s.payments.clear();
			ActivityData a = server.store.area(ActivityData.class);
			a.topics.clear();
			a.entries.clear();
			a.comments.clear();
			a.praises.clear();
			SecretDateData d = server.store.area(SecretDateData.class);
			d.dates.clear();
			d.members.clear();
			d.discuss.clear();
		}
	}

	/** The main screen the start page opens, on the tab of that button (e.g. R.id.btn_container_address_list). */
	protected HostMainActivity host(int tab) throws Exception {
		HostMainActivity host = mainScreen();
		tap(host.findViewById(tab));
		return host;
	}

	/** A member on the server, not logged in here (setup only). */
	protected Account member(String phone) {
		synchronized (server.store) {
			Account a = server.store.newAccount();
			a.mobileNum = phone;
			a.nickname = "member" + phone;
			server.store.byPhone.put(phone, a);
			return a;
		}
	}

	/** A show-time of the member with one picture, its file saved on the server; price > 0 makes it paid (setup only). */
	protected ShowTimeData.Show show(Account author, String content, int price) {
		synchronized (server.store) {
			ShowTimeData.Show s = new ShowTimeData.Show();
			s.showID = server.store.nextId();
			s.content = content;
			s.createdBy = author.smileID;
			s.createdDate = Store.now();
			s.longitude = s.latitude = s.location = "";
			JsonObject pic = new JsonObject();
			pic.addProperty("fileID", server.store.nextId());
			pic.addProperty("sourceFilePath", server.store.saveFile("show.png", new byte[] { 1, 2, 3 }));
			pic.addProperty("thumbnailImagePath", "");
			pic.addProperty("width", 100);
			pic.addProperty("height", 100);
			s.pictureUrl.add(pic);
			if (price > 0) {
				s.isCharge = "1";
				s.chargeAmount = String.valueOf(price);
			}
			server.store.area(ShowTimeData.class).shows.put(s.showID, s);
			return s;
		}
	}
}
