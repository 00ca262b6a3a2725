/*
 * Decrypts a Base64 string whose first 16 bytes are the CBC IV and whose remaining bytes are AES
 * ciphertext, using ProxyServiceClient.AES_KEY with no padding.
 */
package com.melnera.android.weproxy;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Codec {

	public static String decrypt(String input) {
		String text = null;
		try {
			byte[] encoded = Base64.decode(input, 0);
			if (encoded.length != 0) {
				byte[] sk = ProxyServiceClient.AES_KEY;
				SecretKeySpec sks = new SecretKeySpec(sk, "AES/CBC/NoPadding");
				// the first 16 bytes are the IV
				IvParameterSpec ivp = new IvParameterSpec(encoded, 0, 16);

				Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
				c.init(Cipher.DECRYPT_MODE, sks, ivp);
				// With NoPadding, the bytes after the IV must be a multiple of 16. trim strips the
				// trailing fill. The method returns null on empty input, on an empty result, or on
				// any exception.
				byte[] inf = c.doFinal(encoded, 16, encoded.length - 16);
				if (inf.length != 0) {
					text = new String(inf, "UTF-8").trim();
				}
			} else {
				Object loginfo = "base64: " + encoded;
			}
		} catch (Exception e) {
			Object loginfo = "Decrypt Exception " + e.getMessage();
			Object loginfo2 = "Decrypt text: " + input;
		}
		return text;
	}
}
