/*
 * Static helpers with no state. Every method delegates to hasText, so changing hasText changes all
 * four. With trim false a string of spaces counts as text; with trim true it does not.
 */
package com.pririvo.core;

/**
 * Text checks. The four names are one check: a non-null, non-empty string, trimmed first when
 * trim is true.
 */
public final class StringUtils {

	public static boolean hasText(String text, boolean trim) {
		return text != null && (trim ? text.trim() : text).length() > 0;
	}

	public static boolean hasValue(String text, boolean trim) {
		return hasText(text, trim);
	}

	public static boolean isNotEmpty(String text, boolean trim) {
		return hasText(text, trim);
	}

	public static boolean isValid(String text, boolean trim) {
		return hasText(text, trim);
	}
}
