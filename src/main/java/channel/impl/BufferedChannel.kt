/*
 * Channel variant whose only change is answering true to both capability checks below.
 */
package channel.impl

public open class BufferedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    final override fun isBufferedChannel(): Boolean = true
    final override fun isEmptyConflated(): Boolean = true
}
