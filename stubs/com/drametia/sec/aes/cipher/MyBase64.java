/*
 * Stand-in for the host program's MyBase64, which is not part of this project: standard Base64
 * through java.util.Base64, only the member that the plug-in calls.
 */
package com.drametia.sec.aes.cipher;

import java.util.Base64;

public class MyBase64 {
	/** Decodes Base64 bytes; bytes that are not Base64 throw IllegalArgumentException. */
	public static byte[] decode(byte[] data) {
		return Base64.getDecoder().decode(data);
	}
}
