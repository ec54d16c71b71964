/*
 * Holds fixed arrays of attribute resource ids to pass when reading styled attributes; each value
 * read back is found by its index in the array it came from.
 */
package preference.ui;

/**
 * Attribute sets used when reading styled attributes.
 */
public final class ThemeAttrs {

    /**
     * Entries in every array are in ascending order; reordering or inserting an entry shifts the
     * index of every later value for any code reading by position.
     */
    public static final int[] attrsSet1 = new int[]{16843534, 2130903889};

    public static final int[] attrsSet2 = new int[]{16843247, 16843248, 16843249, 2130903367, 2130903962, 2130903963};

    public static final int[] attrsSet3 = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
            2130903360, 2130903361, 2130903362, 2130903366, 2130903773, 2130903831};

    /**
     * attrsSet4 holds only the last entry of attrsSet5.
     */
    public static final int[] attrsSet4 = new int[]{2130904123};

    public static final int[] attrsSet5 = new int[]{16842930, 16843256, 2130903413, 2130903414, 2130904123};

    /**
     * attrsSet6 is attrsSet5 without its final entry.
     */
    public static final int[] attrsSet6 = new int[]{16842930, 16843256, 2130903413, 2130903414};

    public static final int[] attrsSet7 = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238,
            16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130903085, 2130903087, 2130903353, 2130903356, 2130903400, 2130903402, 2130903483, 2130903511,
            2130903518, 2130903544, 2130903569, 2130903583, 2130903788, 2130903815, 2130903888, 2130903900,
            2130903913, 2130903961, 2130904068, 2130904141};

    public static final int[] attrsSet8 = new int[]{16842994, 16843049, 16843050, 2130903086};

    public static final int[] attrsSet9 = new int[]{16843239, 2130903540, 2130903789};

    public static final int[] attrsSet10 = new int[]{16843039, 16843040, 2130903713, 2130903717};

    public static final int[] attrsSet11 = new int[]{16842994, 16843062, 2130903080, 2130903723, 2130903885,
            2130903907, 2130904119};

    /**
     * attrsSet2 is this array without its fourth, fifth, ninth and tenth entries.
     */
    public static final int[] attrsSet12 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130903367,
            2130903962, 2130903963, 2130903970, 2130903971};

    /**
     * Same contents as attrsSet12, but a separate array, so writing into one does not change the
     * other.
     */
    public static final int[] attrsSet13 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130903367,
            2130903962, 2130903963, 2130903970, 2130903971};


}
