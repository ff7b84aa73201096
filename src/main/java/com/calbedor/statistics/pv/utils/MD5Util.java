/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if hashing
 * fails.
 */
package com.calbedor.statistics.pv.utils;

import android.util.Log;

import java.security.MessageDigest;

public class MD5Util {
	private static final String TAG = "MD5Util";

	public static String md5(String string) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input may hash differently
			// across devices.
			digest.update(string.getBytes());
			byte[] hash = digest.digest();
			StringBuilder hexString = new StringBuilder();
			for (byte aHash : hash) {
				// Masking with 0xFF stops sign extension: byte -1 becomes "ff", and byte 10
				// becomes "a", which is padded to "0a".
				String hex = Integer.toHexString(0xFF & aHash);
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (Exception e) {
			Log.i(TAG, null, e);
		}
		return "";
	}
}
