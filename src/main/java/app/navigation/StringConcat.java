/*
 * Joins prefix with the value's string form; a null value appends "null".
 */
package app.navigation;

public final class StringConcat {
	public static String concat(String prefix, Object value) {
		return prefix + value;
	}

}
