/*
 * Queued send node whose result is always OFFER_SUCCESS; subclasses handle closing.
 */
package channel.impl

import lockfree.LinkedNode

abstract class SendElement<E> : LinkedNode(), SendOperation<E> {
    override fun getResult(): Any = ChannelSymbols.OFFER_SUCCESS
    abstract fun resumeSendClosed(closed: ClosedSend<*>)
}
