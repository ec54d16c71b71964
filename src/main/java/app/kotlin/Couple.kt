package app.kotlin

import java.io.Serializable

/**
 * Represents a generic pair of two values.
 *
 * Two couples are equal if both components are equal.
 */
@Suppress("unused")
class Couple<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Couple<*, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }
    /**
     * Null components hash as 0, keeping the hash consistent with equals, which compares
     * components with ==.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
