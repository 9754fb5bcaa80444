/*
 * Stand-in for the host program's Base64Utils, which is not part of this project: standard
 * Base64 through java.util.Base64, only the members that the plug-in calls.
 */
package com.drametia.sec.aes.cipher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Utils {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static String encodeStr(String text) {
		return encode(text.getBytes(StandardCharsets.UTF_8));
	}
}
