/*
 * Encrypts a string with DES in CBC mode, using the key's UTF-8 bytes as both key and IV. The
 * result is Base64 on a single line, or an empty string when anything fails.
 */
package com.net.tech.kaikaiba.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求参数的 DES 加密：DES/CBC/PKCS5Padding，密钥取 key 的前 8 个字节，向量与密钥相同，结果为 Base64；
 * key 不能用时结果为空串
 */
public class DESUtil {

	public static String encryptDES(String encryptString, String encryptKey) {
		try {
			Charset utf8 = Charset.forName("UTF-8");
			byte[] key = encryptKey.getBytes(utf8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
					new IvParameterSpec(key, 0, 8));
			// NO_WRAP keeps the Base64 free of line breaks, so it can be sent as one parameter
			// value.
			return Base64.encodeToString(cipher.doFinal(encryptString.getBytes(utf8)), Base64.NO_WRAP);
		} catch (Exception e) {
			// 没有可用的 key（如还没从服务器取到）：返回空串，服务器会拒绝这个请求
			e.printStackTrace();
			return "";
		}
	}
}
