/*
 * Hashes the UTF-8 bytes of the string and writes each of the 16 digest bytes as two lowercase hex
 * digits, giving 32 characters.
 */
package com.peltenor.util;

import java.security.MessageDigest;

/** 字符串的 MD5 值（小写十六进制），用作缓存文件名 */
public class MD5 {

	public static String getMD5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps negative bytes positive, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every failure, including a null content, comes out as IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
