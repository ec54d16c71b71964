/*
 * Two-value enum: FAVORITE has ordinal 0 and REMOVED ordinal 1.
 */
package com.telbevex.model.job

enum class JobState {

    FAVORITE,

    REMOVED
}
