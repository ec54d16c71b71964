/*
 * Extends the base offer. When the direct hand-over fails, the element is appended to the
 * channel's queue as a Send node instead of being rejected, so offerInternal ends with
 * OFFER_SUCCESS or a ClosedSend.
 */
package channel.impl

import lockfree.LinkedNode

/**
 * Channel that appends an element to its queue when it cannot be handed over directly.
 */
public open class RendezvousChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === ChannelSymbols.OFFER_SUCCESS -> return ChannelSymbols.OFFER_SUCCESS
                result === ChannelSymbols.OFFER_FAILED -> {
                    // Queue the element unless a waiting operation sits at the tail
                    val queue: LinkedNode = this.queue
                    val offerOp = SendElementOps.Send(element)
                    var receiveOp: SendOperation<*>?
                    while (true) {
                        // Inspects the tail. If it is a SendOperation, the append is skipped. If
                        // addNext fails because the tail changed in the meantime, the inner loop
                        // retries.
                        val prev = queue.previousNode()
                        if (prev is SendOperation<*>) {
                            receiveOp = prev
                            break
                        }
                        if (prev.addNext(offerOp, queue)) {
                            receiveOp = null
                            break
                        }
                    }
                    // A null receiveOp means the node was appended.
                    if (receiveOp == null) return ChannelSymbols.OFFER_SUCCESS
                    // A ClosedSend at the tail ends the offer with that token. Any other waiting
                    // operation falls back to the outer loop, which retries super.offerInternal.
                    if (receiveOp is ClosedSend<*>) return receiveOp
                }
                result is ClosedSend<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }

    final override fun isBufferedChannel(): Boolean = true
    final override fun isEmptyConflated(): Boolean = true
}
