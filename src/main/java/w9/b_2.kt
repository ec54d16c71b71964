package w9

import java.util.NoSuchElementException

// Walks from first towards f in steps of e; f itself is returned once when reached.
class b_2(first: Int, val f: Int, val e: Int) : IntIterator() {
    /**
     * This is false when first already lies beyond f for the direction of e, giving an empty
     * sequence. For example, 1, 5, 2 yields 1, 3, 5.
     */
    var g = if (e > 0) first <= f else first >= f
    var h = if (g) first else f
    override fun hasNext(): Boolean = g

    override fun nextInt(): Int {
        val value = h
        if (value == f) {
            // Once f has been returned, any further call throws.
            if (!g) throw NoSuchElementException()
            g = false
        } else {
            h += e
        }
        return value
    }
}
