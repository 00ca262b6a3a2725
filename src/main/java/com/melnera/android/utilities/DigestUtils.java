/*
 * Turns a non-empty string into the lowercase hexadecimal form of a message digest of its UTF-8
 * bytes. It returns null for null or empty input, or when no digester can be obtained.
 */
package com.melnera.android.utilities;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class DigestUtils {
	
	/**
	 * 生成string的哈希值
	 */
	public static String hashString(String target) {
		String hash = null;
		if (!TextUtils.isEmpty(target)) {
			try {
				byte[] byteTarget = target.getBytes("UTF-8");
				hash = digest(byteTarget, "");
			} catch (UnsupportedEncodingException e) {
				// ignore
			}
		}
		return hash;
	}

	private static String digest(byte[] target, String algorithm) {
		MessageDigest digester;
		try {
			digester = MessageDigest.getInstance(algorithm);
			digester.reset();
			digester.update(target);
		} catch (Exception e) {
			return null;
		}
		byte[] digested = digester.digest();
		StringBuilder builder = new StringBuilder(digested.length * 2);
		int value;
		for (byte digest : digested) {
			// Java bytes are signed, so negatives are shifted into 0..255. Each byte then yields
			// exactly two hex digits, high nibble first; for example -1 becomes 255 and prints as
			// "ff".
			value = digest;
			if (value < 0)
				value += 256;
			builder.append(Integer.toHexString(value >> 4));
			builder.append(Integer.toHexString(value & 0xf));
		}
		return builder.toString();
	}
}
