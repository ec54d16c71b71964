package com.telbevex.ui.search.result

/**
 * Shared no-op for callers that need a Function0<Unit>.
 */
internal object UnitFunction : Function0<Unit> {
    override fun invoke() {
        // Nothing to do
    }
}
