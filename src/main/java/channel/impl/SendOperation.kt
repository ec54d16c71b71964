/*
 * Two-phase resume: a non-null tryResume claims the operation, then completeResume delivers the
 * element.
 */
package channel.impl

import lockfree.LinkedNode.CondAddOp
import lockfree.Symbol

interface SendOperation<E> {
    fun getResult(): Any
    fun tryResume(element: E, prepareOp: CondAddOp?): Symbol?
    fun completeResume(element: E)
}
