/*
 * Stand-in for the app's backend server: accounts. SMS codes, register, login and logout, third-party
 * login, daily sign-in, password, mobile and Alipay binding, location report. Field names are the
 * ones HttpUtilNew sends; a logged-in member is answered in the shape of bean.Member.
 */
package stubserver;

public class AccountApi {
	// the "type" of an SMS code (HttpUtilNew.SEND_CODE_FOR_*)
	static final String FOR_REGIST = "0";
	static final String FOR_FINDPWD = "1";
	static final String FOR_BIND = "2";

	public static void register(StubServer s) {
		s.route("/member/verifycode/send", AccountApi::sendCode);
		s.route("/member/verifycode/check", AccountApi::checkCode);
		s.route("/member/register", AccountApi::register);
		s.route("/member/login", AccountApi::login);
		s.route("/member/logout", AccountApi::logout);
		s.route("/member/third/login", AccountApi::thirdLogin);
		s.route("/member/third/register", AccountApi::thirdRegister);
		s.route("/member/center/loginsign", AccountApi::loginSign);
		s.route("/profile/password/update", AccountApi::passwordUpdate);
		s.route("/profile/password/verify", AccountApi::passwordVerify);
		s.route("/profile/mobile/binding", AccountApi::mobileBinding);
		s.route("/profile/alipay/binding", AccountApi::alipayBinding);
		s.route("/profile/location/report", AccountApi::locationReport);
	}

	/** type, mobileNum: makes a code and "sends" it (printed, and kept for lastSmsCode). */
	static String sendCode(Request r) {
		String phone = r.field("mobileNum");
		String type = r.field("type");
		if (!phone.matches("\\d{11}")) {
			return Reply.error(Reply.MISSING, "请输入正确的手机号码");
		}
		boolean known = r.store.byPhone.containsKey(phone);
		if ((type.equals(FOR_REGIST) || type.equals(FOR_BIND)) && known) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号已注册");
		}
		if (type.equals(FOR_FINDPWD) && !known) {
			return Reply.error(Reply.NO_ACCOUNT, "该手机号尚未注册");
		}
		String code = r.store.newCode(phone, type);
		// The code only goes to standard output here and no text message is sent, whereas the
		// backend this stands in for sends it to the phone by SMS.
		System.out.println("stubserver: SMS to " + phone + ": " + code);
		return Reply.ok();
	}

	/** type, mobileNum, verifycode: the code stays valid for the action it was sent for. */
	static String checkCode(Request r) {
		if (!r.store.codeOk(r.field("mobileNum"), r.field("type"), r.field("verifycode"))) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		return Reply.ok();
	}

	/** nickname, memberName, gender, birthday, mobileNum, password, verifycode, inviteCode; part "file" = avatar */
	static String register(Request r) {
		String phone = r.field("mobileNum");
		if (!r.has("mobileNum") || !r.has("password")) {
			return Reply.missing(r.has("mobileNum") ? "password" : "mobileNum");
		}
		if (!r.store.codeOk(phone, FOR_REGIST, r.field("verifycode"))) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		if (r.store.byPhone.containsKey(phone)) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号已注册");
		}
		r.store.useCode(phone, FOR_REGIST);
		Account a = r.store.newAccount();
		a.mobileNum = phone;
		a.password = r.field("password");
		a.nickname = r.field("nickname");
		a.memberName = r.field("memberName");
		if (r.has("gender")) {
			a.gender = r.field("gender");
		}
		if (r.has("birthday")) {
			a.birthday = r.field("birthday");
		}
		Request.Upload avatar = r.file("file");
		if (avatar != null && avatar.bytes.length > 0) {
			a.photoUrl = r.store.saveFile(avatar.fileName, avatar.bytes);
			a.smallPhotoUrl = a.photoUrl;
		}
		r.store.byPhone.put(phone, a);
		r.store.login(a);
		return Reply.ok(a.json());
	}

	/** userName (phone or smileID), password */
	static String login(Request r) {
		Account a = r.store.find(r.field("userName"));
		if (a == null || a.password == null || !a.password.equals(r.field("password"))) {
			return Reply.error(Reply.WRONG_PASSWORD, "用户名或密码错误");
		}
		r.store.login(a);
		return Reply.ok(a.json());
	}

	/** token */
	static String logout(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		r.store.logout(a);
		return Reply.ok();
	}

	/** uid, source ("QQ" / "WeiChat"): 107 when no account is linked to it */
	static String thirdLogin(Request r) {
		Account a = r.store.byThird.get(r.field("source") + ":" + r.field("uid"));
		if (a == null) {
			return Reply.error(Reply.THIRD_NO_ACCOUNT, "该账号尚未注册");
		}
		r.store.login(a);
		return Reply.ok(a.json());
	}

	/** uid, source, nickname, memberName, gender, birthday, photoUrl */
	static String thirdRegister(Request r) {
		if (!r.has("uid") || !r.has("source")) {
			return Reply.missing(r.has("uid") ? "source" : "uid");
		}
		String key = r.field("source") + ":" + r.field("uid");
		Account a = r.store.byThird.get(key);
		if (a == null) {
			a = r.store.newAccount();
			a.thirdKey = key;
			a.nickname = r.field("nickname");
			a.memberName = r.field("memberName");
			if (r.has("gender")) {
				a.gender = r.field("gender");
			}
			a.birthday = r.field("birthday");
			a.photoUrl = r.field("photoUrl");
			a.smallPhotoUrl = a.photoUrl;
			r.store.byThird.put(key, a);
		}
		r.store.login(a);
		return Reply.ok(a.json());
	}

	/** token: today's sign-in */
	static String loginSign(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (Store.today().equals(a.lastSignDate)) {
			return Reply.okMessage("今天已签到");
		}
		a.lastSignDate = Store.today();
		return Reply.ok();
	}

	/** mobileNum, newPassword, verifycode (code type 1) */
	static String passwordUpdate(Request r) {
		String phone = r.field("mobileNum");
		if (!r.has("newPassword")) {
			return Reply.missing("newPassword");
		}
		if (!r.store.codeOk(phone, FOR_FINDPWD, r.field("verifycode"))) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		Account a = r.store.byPhone.get(phone);
		if (a == null) {
			return Reply.error(Reply.NO_ACCOUNT, "该手机号尚未注册");
		}
		r.store.useCode(phone, FOR_FINDPWD);
		a.password = r.field("newPassword");
		return Reply.ok();
	}

	/** token, password */
	static String passwordVerify(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (a.password == null || !a.password.equals(r.field("password"))) {
			return Reply.error(Reply.WRONG_PASSWORD, "密码错误");
		}
		return Reply.ok();
	}

	/** token, mobileNum, verifycode (code type 2) */
	static String mobileBinding(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		String phone = r.field("mobileNum");
		if (!r.store.codeOk(phone, FOR_BIND, r.field("verifycode"))) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		Account other = r.store.byPhone.get(phone);
		if (other != null && other != a) {
			return Reply.error(Reply.PHONE_TAKEN, "该手机号已被绑定");
		}
		r.store.useCode(phone, FOR_BIND);
		if (a.mobileNum != null) {
			r.store.byPhone.remove(a.mobileNum);
		}
		a.mobileNum = phone;
		r.store.byPhone.put(phone, a);
		return Reply.ok();
	}

	/** token, alipayAccount, alipayName */
	static String alipayBinding(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		if (!r.has("alipayAccount") || !r.has("alipayName")) {
			return Reply.missing(r.has("alipayAccount") ? "alipayName" : "alipayAccount");
		}
		a.alipayAccount = r.field("alipayAccount");
		a.alipayName = r.field("alipayName");
		return Reply.ok();
	}

	/** token, longitude, latitude */
	static String locationReport(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		a.longitude = r.field("longitude");
		a.latitude = r.field("latitude");
		return Reply.ok();
	}
}
