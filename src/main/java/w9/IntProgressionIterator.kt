package w9

import java.util.NoSuchElementException

// Walks from first towards finalElement in steps of step; finalElement itself is returned once when reached.
class IntProgressionIterator(first: Int, val finalElement: Int, val step: Int) : IntIterator() {
    /**
     * This is false when first already lies beyond finalElement for the direction of step, giving an empty
     * sequence. For example, 1, 5, 2 yields 1, 3, 5.
     */
    var hasNext = if (step > 0) first <= finalElement else first >= finalElement
    var next = if (hasNext) first else finalElement
    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            // Once finalElement has been returned, any further call throws.
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
