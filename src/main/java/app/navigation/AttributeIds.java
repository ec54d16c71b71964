/*
 * Holds one static array of three fixed integer ids.
 */
package app.navigation;

public final class AttributeIds {
	public static final int[] attrIds = new int[]{2130903512, 2130903517, 2130903777};
}
