package util

import app.util.AppUtils

/** The Kotlin forms of AppUtils' checks that the filter screens call on lists and texts. */
fun List<*>?.hasItems(): Boolean = AppUtils.hasItems(this)

fun String?.hasText(): Boolean = AppUtils.hasText(this)

fun String?.hasNoText(): Boolean = !AppUtils.hasText(this)
