package app.kotlin

import java.io.Serializable

/**
 * A result value; a failed one is held as a [Failure] wrapping a [Throwable].
 */
@Suppress("unused")
class Outcome<out T>  : Serializable {
    companion object {
        /**
         * Gives null for anything that is not a Failure, including null itself.
         */
        fun exceptionOrNull(o: Any?): Throwable? =
            (o as? Failure)?.exception
    }

    class Failure(
        @JvmField internal val exception: Throwable
    ) : Serializable {
        /**
         * Failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
