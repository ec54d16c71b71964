package common;

/**
 * Rounding of result counts for display (the app's CommonUtils holds the same rule but stays out
 * of the build with its library copies).
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Inputs of 100000 or more return exactly 100000. Below that, values are floored to a multiple
     * of 100, so 99999 gives 99900.
     */
    public static int roundDownToHundred(int i) {
        return i >= 100000 ? 100000 : (int) Math.floor(((double) i) / 100d) * 100;
    }
}
