/*
 * Abstract queue node that marks a closed channel; subclasses answer a resumed send and supply the
 * offer result.
 */
package channel.impl

import lockfree.LinkedNode
import lockfree.LinkedNode.CondAddOp
import lockfree.Symbol

public abstract class ClosedNode : LinkedNode() {
    public abstract fun tryResumeSend(affected: CondAddOp?): Symbol?
    public abstract fun completeResumeSend()
    public abstract fun getOfferResult(): Any
}
