/*
 * Null-safe check that a string holds at least one character.
 */
package com.pelmerio.commons.util;

public class StringUtil {

	public static boolean isNotEmpty(String s) {
		return s!=null && !s.isEmpty();
	}
}
