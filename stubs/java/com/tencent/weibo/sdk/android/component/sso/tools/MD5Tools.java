package com.tencent.weibo.sdk.android.component.sso.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Tencent Weibo SDK's MD5Tools: the lower-case hex MD5 of the bytes.
 */
public class MD5Tools {

	public static String toMD5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
