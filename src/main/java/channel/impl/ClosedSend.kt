/*
 * Close marker that is itself returned as the result of offers and sends. Its resume methods
 * always return RESUME_OK and do nothing on completion, and getClosedCause builds a new
 * ChannelClosedException on each call.
 */
package channel.impl

import coroutines.Results
import lockfree.LinkedNode.CondAddOp
import app.util.AppUtils

class ClosedSend<E> : ClosedNode(), SendOperation<E> {
    fun getClosedCause(): Throwable = ChannelClosedException("Channel was closed")

    override fun getResult(): Any = this
    override fun getOfferResult(): Any = this
    override fun tryResume(element: E, prepareOp: CondAddOp?) = Results.RESUME_OK
    override fun completeResume(element: E) {}
    override fun tryResumeSend(affected: CondAddOp?) = Results.RESUME_OK
    override fun completeResumeSend() {}
    override fun toString(): String = "Closed@${AppUtils.toIdentityHexString(this)}[null]"
}
