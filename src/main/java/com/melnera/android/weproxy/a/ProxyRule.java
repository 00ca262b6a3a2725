/*
 * Holds one url rule as a type, a matching mode and a keyword, built either from rule text or from
 * a database row. toContentValues AES-encrypts and Base64-encodes the keyword, and fromCursor
 * reverses both steps, so stored rows only round-trip through these two methods with the same key.
 * matches applies the mode to a full url string.
 */
package com.melnera.android.weproxy.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.melnera.string.util.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A single url rule, stored with an encrypted keyword.
 */
class ProxyRule
{
	private final static String tag = ProxyRule.class.getSimpleName();
	
	private int type;
	private int matching;
	private String keyword;

	private ProxyRule()
	{
	}

	/**
	 * @param _type
	 *            the rule type
	 * @param _rule
	 *            the rule text; a leading "||" or "|" selects the matching type
	 */
	ProxyRule(int _type, String _rule)
	{
		type = _type;
		if (_rule.startsWith("||"))
		{
			matching = MATCHING_DOMAIN;
			keyword = _rule.length() > 2 ? _rule.substring(2) : "";
		} else if (_rule.startsWith("|"))
		{
			matching = MATCHING_PREFIX;
			keyword = _rule.length() > 1 ? _rule.substring(1) : "";
		} else
		{
			matching = MATCHING_SUBSTRING;
			keyword = _rule;
		}
	}

	/**
	 * @return the rule at the cursor position, or null if its keyword cannot be
	 *         decrypted
	 */
	static ProxyRule fromCursor(Cursor _c)
	{
		ProxyRule _record = new ProxyRule();

		_record.type = _c.getInt(_c.getColumnIndex("rule_type"));
		_record.matching = _c.getInt(_c.getColumnIndex("rule_matching"));
		String ruleKeyword = _c.getString(_c.getColumnIndex("rule_keyword"));
		try
		{
			String mykey = "PLACEHOLDER_KEY!";
			byte[] strKeyArr = mykey.getBytes();
			SecretKeySpec key = new SecretKeySpec(strKeyArr, "AES");
			Cipher sCipher = Cipher.getInstance("AES");
			sCipher.init(Cipher.DECRYPT_MODE, key);
			// The column is Base64-decoded before decryption. A failed decode or decryption
			// rejects the whole row as null, and loadRules then skips it.
			byte[] ruleString_bytes = sCipher.doFinal(Base64.decode(ruleKeyword, Base64.DEFAULT));
			_record.keyword = new String(ruleString_bytes, "UTF-8");
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return _record;
	}

	/**
	 * @return the values to store; the keyword stays plain if encryption fails
	 */
	final ContentValues toContentValues()
	{
		ContentValues _cv = new ContentValues();

		_cv.put("rule_type", type);
		_cv.put("rule_matching", matching);
		String encodedKeyword = keyword;
		try
		{
			String mykey = "PLACEHOLDER_KEY!";
			byte[] strKeyArr = mykey.getBytes();
			SecretKeySpec key = new SecretKeySpec(strKeyArr, "AES");
			Cipher sCipher = Cipher.getInstance("AES");

			sCipher.init(Cipher.ENCRYPT_MODE, key);
			byte bEncode[] = keyword.getBytes("UTF-8");
			byte[] resultBytes = sCipher.doFinal(bEncode);
			encodedKeyword = Base64.encodeToString(resultBytes, Base64.DEFAULT);
		} catch (Exception e)
		{
		}
		_cv.put("rule_keyword", encodedKeyword);

		return _cv;
	}

	final boolean matches(String matchUrl)
	{
		String tag = ProxyRule.tag;
		String msg = "matchUrl=" + matchUrl + ", matchingType=" + matching + ", ruleKey=" + keyword;
		
		boolean _result = false;
		// An empty keyword never matches, whatever the mode.
		if (StringUtils.isNotEmpty(keyword))
		{
			Uri _uri = Uri.parse(matchUrl);
			switch (matching)
			{
				case MATCHING_PREFIX:
					_result = matchUrl.startsWith(keyword);
					break;
				case MATCHING_DOMAIN:
					_result = matchUrl.contains(keyword);
					break;
				// Unlike the other modes, substring mode also requires the parsed scheme to be
				// exactly "http", so an https url or a url with no scheme never matches it.
				case MATCHING_SUBSTRING:
					_result = "http".equals(_uri.getScheme()) && matchUrl.contains(keyword);
					break;
			}
		}
		return _result;
	}

	/**
	 * These values are written to the rule_type and rule_matching columns, so existing rows depend
	 * on them staying the same.
	 */
	public static final int TYPE_APPHUNT = 1;
	public static final int TYPE_WEBPLUS = 2;

	public static final int MATCHING_PREFIX = 1;
	public static final int MATCHING_DOMAIN = 2;
	public static final int MATCHING_SUBSTRING = 3;
}
