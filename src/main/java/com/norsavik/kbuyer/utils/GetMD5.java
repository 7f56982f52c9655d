/*
 * Returns the MD5 of a string as 32 lowercase hex characters, two per digest byte.
 */
package com.norsavik.kbuyer.utils;

import java.security.MessageDigest;

public class GetMD5 {
	public static String MD5(String source) {
		MessageDigest digest = null;
		try {
			digest = java.security.MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
		char[] charArray = source.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		// Each char keeps only its low eight bits, so the hashed bytes match the text only for
		// characters up to U+00FF.
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = digest.digest(byteArray);

		// 转为十六进制字符串
		StringBuffer hexValue = new StringBuffer();

		for (int c = 0; c < md5Bytes.length; c++) {
			int val = md5Bytes[c] & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
