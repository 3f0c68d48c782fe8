/*
 * Stand-in for the app's backend server: uploads. The files are kept in the Store and served back at
 * <server>/img/<name>; answers give their full address (under HttpUtil.FILE_PREFIX).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadApi {

	public static void register(StubServer s) {
		s.route("/upload/picture", UploadApi::picture);
		s.route("/upload/media", UploadApi::media);
		s.route("/common/file/upload", UploadApi::common);
		s.route("/profile/photo/update", UploadApi::photo);
	}

	/** token, zoom, watermark; parts file0, file1 …: data = the addresses joined by ";" */
	static String picture(Request r) {
		if (r.member() == null) {
			return Reply.notLoggedIn();
		}
		List<String> urls = saveAll(r);
		if (urls.isEmpty()) {
			return Reply.missing("file");
		}
		StringBuilder data = new StringBuilder();
		for (String url : urls) {
			data.append(data.length() > 0 ? ";" : "").append(url);
		}
		return Reply.ok(data.toString());
	}

	/** token, fileType (1 voice, 2 video), duration; parts mediaFile, thumbnailFile: data = the media's address */
	static String media(Request r) {
		if (r.member() == null) {
			return Reply.notLoggedIn();
		}
		Request.Upload media = r.file("mediaFile");
		if (media == null) {
			return Reply.missing("mediaFile");
		}
		String url = r.store.saveFile(media.fileName, media.bytes);
		Request.Upload thumb = r.file("thumbnailFile");
		if (thumb != null) {
			r.store.thumbnails.put(url, r.store.saveFile(thumb.fileName, thumb.bytes));
		}
		r.store.durations.put(url, r.field("duration"));
		return Reply.ok(url);
	}

	/** token, fileType, zoom, watermark; parts file0, file1 …: data = [{smallPhotoPath, sourcePhotoPath}] */
	static String common(Request r) {
		if (r.member() == null) {
			return Reply.notLoggedIn();
		}
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (String url : saveAll(r)) {
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("smallPhotoPath", url);
			f.put("sourcePhotoPath", url);
			data.add(f);
		}
		if (data.isEmpty()) {
			return Reply.missing("file");
		}
		return Reply.ok(data);
	}

	/** token; part file: the member's new avatar, data = {sourceFilePath, smallImageFilePath} */
	static String photo(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		Request.Upload file = r.file("file");
		if (file == null) {
			return Reply.missing("file");
		}
		a.photoUrl = r.store.saveFile(file.fileName, file.bytes);
		a.smallPhotoUrl = a.photoUrl;
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("sourceFilePath", a.photoUrl);
		data.put("smallImageFilePath", a.smallPhotoUrl);
		return Reply.ok(data);
	}

	/** Keeps every file part, in the order of their names' numbers (file0, file1 …). */
	private static List<String> saveAll(Request r) {
		List<String> names = new ArrayList<String>(r.files.keySet());
		Collections.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.compare(number(a), number(b));
			}
		});
		List<String> urls = new ArrayList<String>();
		for (String name : names) {
			Request.Upload u = r.files.get(name);
			urls.add(r.store.saveFile(u.fileName, u.bytes));
		}
		return urls;
	}

	private static int number(String name) {
		String digits = name.replaceAll("\\D", "");
		return digits.length() == 0 || digits.length() > 9 ? 0 : Integer.parseInt(digits);
	}
}
