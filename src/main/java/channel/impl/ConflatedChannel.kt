/*
 * Keeps at most one buffered element. An offer either hands the element straight to a waiting
 * operation taken from the queue or overwrites the single `state` slot, and a poll empties that
 * slot again. `lock` guards `state` and the queue together, so offerInternal, enqueueSend and
 * pollConflated each see one consistent view.
 */
package channel.impl

import lockfree.callUndelivered
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Conflated channel -- extends AbstractChannel and overrides send logic to "conflate" (keep only the last value) new
 * elements in its buffer.
 */
public open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?,
) : AbstractChannel<E>(onUndeliveredElement) {
    @JvmField
    val lock = ReentrantLock()

    @JvmField
    var state: Any? = ChannelSymbols.EMPTY

    override fun getBufferDebugString(): String = "(value=$state)"

    /**
     * Returns the ClosedSend when closed, OFFER_SUCCESS when the element is stored, or the resumed
     * operation's getResult() when it is handed over. A direct hand-over is tried only while the
     * slot is EMPTY. A waiting operation whose tryResume returns null is dropped, and the next one
     * is taken.
     */
    override fun offerInternal(element: E): Any {
        var receive: SendOperation<E>? = null
        lock.withLock {
            closedForSend?.let { return it }
            if (state === ChannelSymbols.EMPTY) {
                loop@ while (true) {
                    val candidate = takeFirstSendOp()
                    receive = candidate
                    if (candidate == null) break@loop
                    if (candidate is ClosedSend<*>) return candidate
                    if (candidate.tryResume(element, null) != null) {
                        break@loop
                    }
                }
            }
            // Reached with receive null, meaning no operation took the element. A replaced value
            // goes to onUndeliveredElement; for example, offering 2 while state holds 1 reports 1,
            // then state becomes 2.
            receive ?: run {
                val old = state
                @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                val undeliveredElementException = old.takeUnless { it === ChannelSymbols.EMPTY }?.let {
                    // report the replaced element as undelivered
                    onUndeliveredElement?.callUndelivered(it as E, null)
                }
                state = element
                // The callback's exception is thrown only after state has been updated, so the new
                // element is kept anyway.
                undeliveredElementException?.let { throw it }
                return ChannelSymbols.OFFER_SUCCESS
            }
        }

        // completeResume runs outside the lock. receive is non-null here because the run block
        // above always returns.
        receive!!.completeResume(element)
        return receive!!.getResult()
    }

    override fun enqueueSend(send: SendElement<in E>): Boolean {
        lock.withLock {
            return super.enqueueSend(send)
        }
    }

    final override fun isEmptyConflated(): Boolean = state === ChannelSymbols.EMPTY

    override fun pollConflated(): Any? {
        lock.withLock {
            val cur = state
            // With an empty slot, a closed channel reports its close token; otherwise the result
            // is POLL_EMPTY.
            if (cur === ChannelSymbols.EMPTY) return closedForSend ?: ChannelSymbols.POLL_EMPTY
            state = ChannelSymbols.EMPTY
            return cur
        }
    }

    final override fun isBufferedChannel(): Boolean = false
}
