/*
 * Stand-in for the app's backend server (kkbserver): builds the answers in the shape of the client's
 * BaseBean (success "true"/"false", message, errors[{errorCode, errorMsg}]) with the data beside them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Reply {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	// error codes (the client's handlers test 107 on a third-party login with no account)
	public static final String BAD_PARAMS = "100";
	public static final String MISSING = "101";
	public static final String NOT_LOGGED_IN = "102";
	public static final String WRONG_PASSWORD = "103";
	public static final String PHONE_TAKEN = "104";
	public static final String NO_ACCOUNT = "105";
	public static final String NOT_FOUND = "106";
	public static final String THIRD_NO_ACCOUNT = "107";
	public static final String WRONG_CODE = "108";

	public static String ok() {
		return ok(null);
	}

	/** success with data: a JsonElement as is, anything else through Gson; null leaves data out */
	public static String ok(Object data) {
		JsonObject o = base("true", "");
		if (data != null) {
			o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		}
		return GSON.toJson(o);
	}

	/** success with a message and no data */
	public static String okMessage(String message) {
		return GSON.toJson(base("true", message));
	}

	public static String error(String code, String msg) {
		JsonObject o = base("false", msg);
		JsonObject e = new JsonObject();
		e.addProperty("errorCode", code);
		e.addProperty("errorMsg", msg);
		o.getAsJsonArray("errors").add(e);
		return GSON.toJson(o);
	}

	public static String notLoggedIn() {
		return error(NOT_LOGGED_IN, "请先登录");
	}

	public static String missing(String field) {
		return error(MISSING, "缺少参数" + field);
	}

	/** success with one page of items (see pageData) */
	public static String page(List<?> all, Request req) {
		return ok(pageData(all, req));
	}

	/**
	 * One page of items as the list beans read it: {pageNumber, pageSize, totalCount, pageCount,
	 * list}, all numbers as strings. pageNumber (from 1) and pageSize (10) come from the request.
	 * Callers may add their own keys to the object.
	 */
	public static JsonObject pageData(List<?> all, Request req) {
		int number = Math.max(1, req.intField("pageNumber", 1));
		int size = req.intField("pageSize", 10);
		if (size < 1) {
			size = 10;
		}
		int from = Math.min(all.size(), (number - 1) * size);
		int to = Math.min(all.size(), from + size);
		JsonObject o = new JsonObject();
		o.addProperty("pageNumber", String.valueOf(number));
		o.addProperty("pageSize", String.valueOf(size));
		o.addProperty("totalCount", String.valueOf(all.size()));
		o.addProperty("pageCount", String.valueOf((all.size() + size - 1) / size));
		o.add("list", GSON.toJsonTree(all.subList(from, to)));
		return o;
	}

	/**
	 * A member's nickname and smallPhotoUrl into o, then gender and rankID when asked; a member not
	 * found gives "", "", "2" and "1".
	 */
	public static void author(JsonObject o, Account a, boolean gender, boolean rank) {
		o.addProperty("nickname", a == null ? "" : JokesApi.orEmpty(a.nickname));
		o.addProperty("smallPhotoUrl", a == null ? "" : JokesApi.orEmpty(a.smallPhotoUrl));
		if (gender) {
			o.addProperty("gender", a == null ? "2" : JokesApi.orEmpty(a.gender));
		}
		if (rank) {
			o.addProperty("rankID", a == null ? "1" : JokesApi.orEmpty(a.rankID));
		}
	}

	private static JsonObject base(String success, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("message", message);
		o.add("errors", new JsonArray());
		return o;
	}
}
