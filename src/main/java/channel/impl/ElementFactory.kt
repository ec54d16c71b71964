package channel.impl

/**
 * Maps an element to an object returned as Any.
 */
interface ElementFactory<E> {
    fun createElement(element: E): Any
}
