/*
 * Stand-in for the app's backend server: the wallet. Account details, logs by month, records and
 * statistics, the exchanges between a member's own accounts (100 KKB = 1 元 = 100 fen, 1 praise =
 * 1 KKB), withdrawals to the bound Alipay account (SMS code type 3), recharge orders (they stay
 * unpaid: the billing service is not rebuilt, only a test's server.credit adds money) and the day
 * tasks. The wallet itself is Store.wallets: "balance" in fen, "smileCoins" (KKB) and "praise".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletApi {
	static final String FOR_WITHDRAW = "3";

	/** The area's data: withdrawal and recharge orders, oldest first. */
	public static class WalletData {
		public final List<Map<String, String>> withdrawals = new ArrayList<Map<String, String>>();
		public final List<Map<String, String>> recharges = new ArrayList<Map<String, String>>();
	}

	public static void register(StubServer s) {
		s.route("/member/account/details", WalletApi::details);
		s.route("/profile/account/info", WalletApi::info);
		s.route("/member/account/logs", WalletApi::logs);
		s.route("/member/account/records", WalletApi::records);
		s.route("/member/account/statistics", WalletApi::statistics);
		s.route("/member/account/smilecoins/exchange",
				r -> exchange(r, "smileCoins", r.field("smileCoins"), "balance", 1, "开开币兑换现金"));
		s.route("/member/account/praise/exchange",
				r -> exchange(r, "praise", r.field("praiseNum"), "smileCoins", 1, "赞数兑换开开币"));
		s.route("/member/account/balance/exchange", WalletApi::balanceExchange);
		s.route("/withdraw/apply", WalletApi::withdrawApply);
		s.route("/withdraw/list", r -> mine(r, data(r).withdrawals));
		s.route("/recharge/orders/build", WalletApi::rechargeBuild);
		s.route("/recharge/orders/list", r -> mine(r, data(r).recharges));
		s.route("/member/center/daytasks", WalletApi::dayTasks);
	}

	static WalletData data(Request r) {
		return r.store.area(WalletData.class);
	}

	/** fen as 元 without trailing zeros: 500 → "5", 150 → "1.5" */
	static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
	}

	/** 元 as fen; -1 when it is not a positive amount with at most 2 decimals */
	static long fen(String yuan) {
		try {
			BigDecimal v = new BigDecimal(yuan.trim()).movePointRight(2);
			return v.signum() > 0 && v.scale() <= 0 ? v.longValueExact() : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** A wallet figure as the app shows it: the balance in 元, the others as counts. */
	static String shown(String account, long amount) {
		return account.equals("balance") ? yuan(amount) : String.valueOf(amount);
	}

	/** The member's log entries of one account (null: all), newest first. */
	static List<Map<String, String>> log(Request r, Account a, String account) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : r.store.walletLog) {
			if (e.get("smileID").equals(a.smileID) && (account == null || account.equals(e.get("account")))) {
				out.add(e);
			}
		}
		Collections.reverse(out);
		return out;
	}

	/** {in, out} of an account's log entries (out as a positive number) */
	static long[] inOut(List<Map<String, String>> entries) {
		long[] t = new long[2];
		for (Map<String, String> e : entries) {
			long v = Long.parseLong(e.get("amount"));
			t[v > 0 ? 0 : 1] += Math.abs(v);
		}
		return t;
	}

	// ---- account ----

	/** token: the wallet with its income and expenses (totals in KKB: 1 fen = 1 KKB = 1 praise) */
	static String details(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JsonObject d = account(r, a);
		long[] cash = inOut(log(r, a, "balance"));
		long[] coins = inOut(log(r, a, "smileCoins"));
		long[] praise = inOut(log(r, a, "praise"));
		JsonObject io = new JsonObject();
		io.addProperty("totalAccountIn", String.valueOf(cash[0] + coins[0] + praise[0]));
		io.addProperty("balanceIn", yuan(cash[0]));
		io.addProperty("smileCoinsIn", String.valueOf(coins[0]));
		io.addProperty("praiseIn", String.valueOf(praise[0]));
		io.addProperty("totalAccountOut", String.valueOf(cash[1] + coins[1] + praise[1]));
		io.addProperty("balanceOut", yuan(cash[1]));
		io.addProperty("smileCoinsOut", String.valueOf(coins[1]));
		io.addProperty("praiseOut", String.valueOf(praise[1]));
		d.addProperty("totalAccount", String.valueOf(cash[0] + coins[0] + praise[0] + cash[1] + coins[1] + praise[1]));
		d.add("accountInOut", io);
		return Reply.ok(d);
	}

	/** token: the wallet (AccountInfoBean) */
	static String info(Request r) {
		Account a = r.member();
		return a == null ? Reply.notLoggedIn() : Reply.ok(account(r, a));
	}

	static JsonObject account(Request r, Account a) {
		List<Map<String, String>> all = log(r, a, null);
		JsonObject d = new JsonObject();
		d.addProperty("smileID", a.smileID);
		d.addProperty("balance", yuan(r.store.balance(a.smileID, "balance")));
		d.addProperty("smileCoins", String.valueOf(r.store.balance(a.smileID, "smileCoins")));
		d.addProperty("totalPraiseNum", String.valueOf(inOut(log(r, a, "praise"))[0]));
		d.addProperty("availablePraiseNum", String.valueOf(r.store.balance(a.smileID, "praise")));
		d.addProperty("createDate", a.registerTime);
		d.addProperty("updateDate", all.isEmpty() ? a.registerTime : all.get(0).get("createDate"));
		return d;
	}

	/** One log entry as a record (AccountRecodsBean.Record / BillRecordPageSingle). */
	static Map<String, String> record(Request r, Map<String, String> e) {
		long v = Long.parseLong(e.get("amount"));
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("recordID", String.valueOf(r.store.walletLog.indexOf(e) + 1));
		o.put("inOutType", v > 0 ? "1" : "2");
		o.put("modValue", shown(e.get("account"), Math.abs(v)));
		o.put("operTime", e.get("createDate"));
		o.put("memo", e.get("note"));
		return o;
	}

	/** token, accountType (1 cash, 2 KKB, 3 praise), date (yyyy-MM), pageNumber: that month's log */
	static String logs(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		String type = r.field("accountType");
		String account = type.equals("1") ? "balance" : type.equals("2") ? "smileCoins" : type.equals("3") ? "praise" : null;
		if (account == null) {
			return Reply.error(Reply.BAD_PARAMS, "accountType错误");
		}
		List<Map<String, String>> month = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : log(r, a, account)) {
			if (e.get("createDate").startsWith(r.field("date"))) {
				month.add(e);
			}
		}
		long[] t = inOut(month);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : month) {
			list.add(record(r, e));
		}
		JsonObject d = new JsonObject();
		d.addProperty("totalAccountIn", shown(account, t[0]));
		d.addProperty("totalAccountOut", shown(account, t[1]));
		d.add("pager", Reply.pageData(list, r));
		return Reply.ok(d);
	}

	/** token, pageNumber: cash and KKB records, newest first */
	static String records(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> e : log(r, a, null)) {
			if (!e.get("account").equals("praise")) {
				list.add(record(r, e));
			}
		}
		return Reply.page(list, r);
	}

	/** token: cash and KKB in and out */
	static String statistics(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		long[] cash = inOut(log(r, a, "balance"));
		long[] coins = inOut(log(r, a, "smileCoins"));
		JsonObject d = new JsonObject();
		d.addProperty("balanceIn", yuan(cash[0]));
		d.addProperty("balanceOut", yuan(cash[1]));
		d.addProperty("smileCoinsIn", String.valueOf(coins[0]));
		d.addProperty("smileCoinsOut", String.valueOf(coins[1]));
		return Reply.ok(d);
	}

	// ---- exchanges ----

	/** Moves a whole number of units from one account of the member's to another, times rate. */
	static String exchange(Request r, String from, String amount, String to, long rate, String note) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		long n;
		try {
			n = Long.parseLong(amount.trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		return move(r, a, from, n, to, n * rate, note);
	}

	static String move(Request r, Account a, String from, long n, String to, long got, String note) {
		if (n <= 0) {
			return Reply.error(Reply.BAD_PARAMS, "兑换数量需大于0");
		}
		if (r.store.balance(a.smileID, from) < n) {
			return Reply.error(Reply.BAD_PARAMS, from.equals("balance") ? "您的现金财富不足"
					: from.equals("praise") ? "您的可用赞数不足" : "您的开开币不足");
		}
		r.store.add(a.smileID, from, -n, note);
		r.store.add(a.smileID, to, got, note);
		return Reply.ok();
	}

	/** token, amount (元): 1 元 of cash gives 100 KKB */
	static String balanceExchange(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		long fen = fen(r.field("amount"));
		return move(r, a, "balance", Math.max(fen, 0), "smileCoins", fen, "现金兑换开开币");
	}

	// ---- withdrawals ----

	/** token, amount (元), verifycode (type 3, sent to the member's phone) */
	static String withdrawApply(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		long fen = fen(r.field("amount"));
		if (fen <= 0) {
			return Reply.error(Reply.BAD_PARAMS, "请输入正确的提现金额");
		}
		if (a.alipayAccount == null || a.alipayAccount.length() == 0) {
			return Reply.error(Reply.BAD_PARAMS, "请先绑定支付宝帐号");
		}
		if (a.mobileNum == null || !r.store.codeOk(a.mobileNum, FOR_WITHDRAW, r.field("verifycode"))) {
			return Reply.error(Reply.WRONG_CODE, "验证码错误");
		}
		if (r.store.balance(a.smileID, "balance") < fen) {
			return Reply.error(Reply.BAD_PARAMS, "您的余额不足");
		}
		r.store.useCode(a.mobileNum, FOR_WITHDRAW);
		r.store.add(a.smileID, "balance", -fen, "提现");
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("smileID", a.smileID);
		o.put("orderNo", "W" + r.store.nextId());
		o.put("batchNo", Store.today().replace("-", ""));
		o.put("alipayAccount", a.alipayAccount);
		o.put("alipayName", a.alipayName);
		o.put("amount", yuan(fen));
		o.put("orderStatus", "0");
		o.put("createDate", Store.now());
		o.put("descr", "提现到支付宝");
		o.put("failureDescr", "");
		data(r).withdrawals.add(o);
		return Reply.ok(o);
	}

	/** token, pageNumber: the member's orders of a list, newest first */
	static String mine(Request r, List<Map<String, String>> orders) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : orders) {
			if (o.get("smileID").equals(a.smileID)) {
				list.add(0, o);
			}
		}
		return Reply.page(list, r);
	}

	// ---- recharge ----

	/** token, rechargeType, amount (元): a new order, unpaid (orderStatus "0") */
	static String rechargeBuild(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		long fen = fen(r.field("amount"));
		if (fen <= 0) {
			return Reply.error(Reply.BAD_PARAMS, "请输入正确的充值金额");
		}
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("smileID", a.smileID);
		o.put("orderNo", "R" + r.store.nextId());
		o.put("rechargeType", r.field("rechargeType"));
		o.put("amount", yuan(fen));
		o.put("orderStatus", "0");
		o.put("createDate", Store.now());
		data(r).recharges.add(o);
		return Reply.ok(o);
	}

	// ---- day tasks ----

	/** token, taskType ("1" daily): today's tasks with how much of each the member has done */
	static String dayTasks(Request r) {
		Account a = r.member();
		if (a == null) {
			return Reply.notLoggedIn();
		}
		JsonArray tasks = new JsonArray();
		if (r.field("taskType").equals("1")) {
			String today = Store.today();
			int jokes = 0;
			int praises = 0;
			JokesData j = r.store.area(JokesData.class);
			for (JokesData.Joke k : j.jokes.values()) {
				if (a.smileID.equals(k.createdBy) && k.createdDate.startsWith(today)) {
					jokes++;
				}
			}
			for (JokesData.Mark m : j.marks) {
				if (m.smileID.equals(a.smileID) && m.type.equals("1") && m.createDate.startsWith(today)) {
					praises++;
				}
			}
			tasks.add(task(a, "1", "每日签到", today.equals(a.lastSignDate) ? 1 : 0, 1));
			tasks.add(task(a, "2", "发布一条笑话", jokes, 1));
			tasks.add(task(a, "3", "为笑话点赞", praises, 5));
		}
		return Reply.ok(tasks);
	}

	static JsonObject task(Account a, String id, String name, int done, int total) {
		JsonObject t = new JsonObject();
		t.addProperty("taskID", id);
		t.addProperty("taskName", name);
		t.addProperty("completedNum", String.valueOf(Math.min(done, total)));
		t.addProperty("totalNum", String.valueOf(total));
		t.addProperty("smileID", a.smileID);
		t.addProperty("createDate", Store.today());
		return t;
	}
}
