/*
 * Two-value enum: CHANGED has ordinal 0 and REMOVED ordinal 1.
 */
package com.telbevex.model.daltetra

enum class DaltetraState {

    CHANGED,

    REMOVED
}
