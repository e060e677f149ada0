/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.bm.vigourlee.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** MD5摘要，小写十六进制 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// Masking with 0xff turns a negative byte into its unsigned value, so byte -1
				// becomes 255 and prints "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
