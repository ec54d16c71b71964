/*
 * Uses double-checked locking: a read of the volatile field serves every call after the first, and
 * only the first calls enter synchronized(this).
 */
package app.kotlin

import java.io.Serializable

// Lazy value computed once by the initializer, guarded by a lock on this instance
class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Cleared after the first successful run so the lambda and anything it captures can be
     * released.
     */
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue

    override val value: T
        get() {
            val v1 = _value
            if (v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            // The check is repeated under the lock because another thread may have stored a value
            // between the first read and acquiring the lock.
            return synchronized(this) {
                val v2 = _value
                if (v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (v2 as T)
                } else {
                    // If the initializer throws, _value remains the sentinel and the initializer
                    // is kept, so the next access retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
/**
 * The sentinel lets a computed null be told apart from a value that has not been computed yet.
 */
object UninitializedValue
