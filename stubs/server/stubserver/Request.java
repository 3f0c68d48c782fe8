/*
 * Stand-in for the app's backend server (kkbserver): one decoded request. Fields come from the query
 * string, a form body or multipart/form-data parts; an encrypted "params" field (HttpUtilNew.encrypt)
 * is opened and its signature checked, and its pairs become the fields.
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Request {
	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	/** path without /kkbserver, e.g. /member/login */
	public final String path;
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	/** file parts by part name (file, file0, mediaFile …), in the order they came */
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	public final Store store;
	/** true when the fields came in an encrypted "params" field */
	public boolean encrypted;

	/** An uploaded file part. */
	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		public Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	/** A request the server refuses (bad encryption or signature). */
	static class Refused extends Exception {
		Refused(String msg) {
			super(msg);
		}
	}

	public Request(String path, Store store) {
		this.path = path;
		this.store = store;
	}

	/** The field's value; "" when it is absent or the client sent a null (encrypt writes "null"). */
	public String field(String name) {
		String v = fields.get(name);
		return v == null || v.equals("null") ? "" : v;
	}

	public boolean has(String name) {
		return field(name).length() > 0;
	}

	/** The field as a number, or def when absent or not a number. */
	public int intField(String name, int def) {
		try {
			return Integer.parseInt(field(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public Upload file(String name) {
		return files.get(name);
	}

	/** The account the "token" field belongs to, or null. */
	public Account member() {
		return store.byToken.get(field("token"));
	}

	// ---- decoding ----

	static Request read(String path, String contentType, String rawQuery, byte[] body, Store store, String desKey)
			throws Refused {
		Request r = new Request(path, store);
		if (rawQuery != null) {
			r.form(rawQuery);
		}
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
			if (m.find()) {
				r.multipart(body, m.group(1));
			}
		} else if (body.length > 0) {
			r.form(new String(body, UTF8));
		}
		String params = r.fields.remove("params");
		if (params != null) {
			r.open(params, desKey);
		}
		return r;
	}

	private void form(String text) {
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(LATIN1);
		byte[] blank = "\r\n\r\n".getBytes(LATIN1);
		Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
		Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, UTF8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher n = name.matcher(head);
			Matcher fn = fileName.matcher(head);
			if (n.find()) {
				if (fn.find()) {
					files.put(n.group(1), new Upload(fn.group(1), data));
				} else {
					fields.put(n.group(1), new String(data, UTF8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * Undoes HttpUtilNew.encrypt: DES (key and IV = the key's first 8 bytes) over
	 * Base64("k=v^k=v^paramsSignature=md5") + "^timestamp=millis".
	 */
	private void open(String params, String desKey) throws Refused {
		byte[] inner;
		try {
			byte[] k = desKey.getBytes(UTF8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
					new IvParameterSpec(k, 0, 8));
			String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(params)), UTF8);
			int ts = plain.lastIndexOf("^timestamp=");
			inner = Base64.getMimeDecoder().decode(ts < 0 ? plain : plain.substring(0, ts));
		} catch (Exception e) {
			throw new Refused("参数解密失败");
		}
		int sig = new String(inner, LATIN1).lastIndexOf("^paramsSignature=");
		if (sig < 0) {
			throw new Refused("参数签名错误");
		}
		byte[] pairs = Arrays.copyOfRange(inner, 0, sig);
		String signature = new String(inner, sig + 17, inner.length - sig - 17, LATIN1).trim();
		if (!md5(pairs).equalsIgnoreCase(signature)) {
			throw new Refused("参数签名错误");
		}
		encrypted = true;
		String last = null;
		for (String pair : new String(pairs, UTF8).split("\\^")) {
			int eq = pair.indexOf('=');
			if (eq < 0 && last != null) {
				// a value that held a '^' of its own
				fields.put(last, fields.get(last) + "^" + pair);
			} else if (eq >= 0) {
				last = pair.substring(0, eq);
				fields.put(last, pair.substring(eq + 1));
			}
		}
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
