/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 uppercase hex digits; if hashing throws, the
 * input is returned unchanged.
 */
package cn.branolix.wallet.net.task;

import java.security.MessageDigest;

public class MD5 {
	private static String mHexStr = "0123456789ABCDEF";

	public static String md5(String str) {

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			str = bytesToHexString(digest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;

	}

	private static String bytesToHexString(byte[] bytes) {

		StringBuilder result = new StringBuilder();
		int l = bytes.length;
		for (int i = 0; i < l; i++) {
			// Example: byte -85 (0xAB) gives 'A' from the high nibble and 'B' from the low;
			// masking first keeps sign extension out.
			result.append(mHexStr.charAt((0xF0 & bytes[i]) >> 4));
			result.append(mHexStr.charAt(0x0F & bytes[i]));
		}

		return result.toString();
	}

}
