package app.kotlin

/**
 * A version made of major, minor and patch components, each in the range 0..255.
 */
class Version constructor(
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<Version> {
    init {
        // Keeping each part in 0..255 fits it in one byte, so the packed code orders like the
        // triple and compareTo's subtraction cannot overflow.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    // major, minor and patch packed into one number
    private val code: Int = (major shl 16) + (minor shl 8) + patch

    /**  Compares this version with the specified other version for order. */
    override fun compareTo(other: Version): Int = code - other.code

    /** Returns `true` if this version is equal to the other version, `false` otherwise. */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Version -> false
        else -> code == other.code
    }

    /** Returns a hash code value for this version. */
    override fun hashCode(): Int = code

    /** Returns a string representation of this version. */
    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        /**
         * Its code is 65536 + 1536 + 10 = 67082.
         */
        val DEFAULT: Version = Version(1, 6, 10)
    }
}
