/*
 * Stand-in for the app's backend server (kkbserver): one member account. The public fields are the
 * JSON keys of the client's bean.Member (UserLoginBean.data); transient ones stay on the server.
 */
package stubserver;

import com.google.gson.JsonObject;

public class Account {
	public String smileID;
	public String accessToken;
	public String nickname;
	public String memberName;
	/** 0 男, 1 女, 2 未知 */
	public String gender;
	public String birthday;
	public String mobileNum;
	public String signature;
	public String photoUrl;
	public String smallPhotoUrl;
	public String rankID;
	public String alipayAccount;
	/** 资料完整度, e.g. "50%": worked out in json() */
	public String profileIntegrity;
	public String longitude;
	public String latitude;
	public String registerTime;

	public transient String password;
	public transient String alipayName;
	/** source + ":" + uid of a third-party login (QQ / WeiChat) */
	public transient String thirdKey;
	/** yyyy-MM-dd of the last daily sign-in */
	public transient String lastSignDate;

	/** The member as bean.Member reads it. */
	public JsonObject json() {
		String[] parts = { nickname, gender, birthday, signature, smallPhotoUrl, mobileNum };
		int filled = 0;
		for (String p : parts) {
			if (p != null && p.length() > 0) {
				filled++;
			}
		}
		profileIntegrity = (filled * 100 / parts.length) + "%";
		return Reply.GSON.toJsonTree(this).getAsJsonObject();
	}
}
