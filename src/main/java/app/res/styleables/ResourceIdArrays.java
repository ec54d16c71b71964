/*
 * Holds five constant arrays of attribute resource ids; the class only declares them, and
 * ATTRS_PRIMARY and ATTRS_FALLBACK share one id.
 */
package app.res.styleables;

/**
 * Attribute id arrays used to read styled attributes.
 */
public final class ResourceIdArrays {

    /**
     * final fixes only the reference; the elements stay writable and every reader shares the same
     * array.
     */
    public static final int[] ATTRS_PRIMARY = new int[] {
        16842960,
        2130903358,
        2130903412,
        2130903422,
        2130903582,
        2130903822,
        2130903823,
        2130903824,
        2130903825,
        2130903826,
        2130903869
    };

    public static final int[] ATTRS_SECONDARY = new int[] {
        16842755,
        16843245,
        2130903099,
        2130903778
    };

    public static final int[] ATTRS_TERTIARY = new int[] {
        16844014,
        2130903042,
        2130903722,
        2130904120
    };

    public static final int[] ATTRS_EXTRA = new int[] {
        2130903933
    };

    public static final int[] ATTRS_FALLBACK = new int[] {
        16842753,
        16842960,
        2130903875
    };
}
