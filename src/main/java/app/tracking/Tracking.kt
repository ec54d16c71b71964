package app.tracking

import request.SearchRequest
import va.b_2
import xa.c_2

/**
 * For job-alarm filters the action gets the suffix " bei Daltetra", e.g. "Sort" becomes "Sort bei
 * Daltetra". The detail is sent unchanged.
 */
fun trackFilter(isDalteTra: Boolean, tracker: b_2?, action: String?, detail: String?) {
    if (!isDalteTra) {
        c_2.d_2(c_2(), "Filter", action).apply {
            d = detail
        }.b(tracker)
    } else {
        c_2.d_2(c_2(), "Filter", "$action bei Daltetra").apply {
            d = detail
        }.b(tracker)
    }
}

/**
 * Sends one event per given term, a combined term carrying totalItems, and a Suche event naming
 * which fields were set. When no branch matches, nothing is sent.
 */
fun trackSearch(exactJob: String?, exactLocation: String?, tracker: b_2, totalItems: Int) {
    when {
        hasText(exactJob) && hasText(exactLocation) -> {
            c_2.g_2(c_2(), exactJob).apply {
                c = "Suchbegriff"
            }.b(tracker)

            c_2.g_2(c_2(), exactLocation).apply {
                c = "Ortssuche"
            }.b(tracker)

            val searchTermWithLocation = "Suchbegriff: $exactJob, Ort: $exactLocation"

            c_2.g_2(c_2(), searchTermWithLocation).apply {
                c = "Kombiniert"
                d = totalItems
            }.b(tracker)

            c_2.d_2(c_2(), "Suche", "Suchbegriff").apply {
                d = "Kombiniert"
            }.b(tracker)
        }
        hasText(exactJob) && isNullOrEmptyString(exactLocation) -> {
            c_2.g_2(c_2(), exactJob).apply {
                c = "Suchbegriff"
            }.b(tracker)

            // A missing part shows as "-", so combined entries keep one shape.
            val searchTermWithLocation =
                "Suchbegriff: $exactJob, Ort: -"

            c_2.g_2(c_2(), searchTermWithLocation).apply {
                c = "Kombiniert"
                d = totalItems
            }.b(tracker)

            c_2.d_2(c_2(), "Suche", "Suchbegriff").apply {
                d = "Haupt"
            }.b(tracker)
        }

        isNullOrEmptyString(exactJob) && hasText(exactLocation) -> {
            c_2.g_2(c_2(), exactLocation).apply {
                c = "Ortssuche"
            }.b(tracker)

            val searchTermWithLocation =
                "Suchbegriff: -, Ort: $exactLocation"

            c_2.g_2(c_2(), searchTermWithLocation).apply {
                c = "Kombiniert"
                d = totalItems
            }.b(tracker)

            c_2.d_2(c_2(), "Suche", "Suchbegriff").apply {
                d = "Ort"
            }.b(tracker)
        }


    }
}

fun trackRadius(
    vicinity: String,
    tracker: b_2,
    isDalteTra: Boolean,
    searchRequest: SearchRequest?
) {
    // Plus signs are dropped, e.g. "50+" becomes "50".
    val vicinities = vicinity.replace("+", "")
    // Tracked only when the search has a place, either as text or as both coordinates.
    if (hasText(searchRequest?.location) || (searchRequest?.latitude != null && searchRequest.longitude != null)) {
        trackFilter(isDalteTra, tracker, "Filter: Umkreissuche", vicinities)
    }
}
