/*
 * Sends search and filter events to a Matomo Tracker through TrackHelper. trackSearch chooses one
 * of three cases depending on whether the job term, the location or both have text. In each case
 * it records the individual searches and a combined search that carries the result count.
 * trackRadius forwards to trackFilter, and only when a location is known.
 */
package app.tracking

import app.util.AppUtils.hasText
import app.util.AppUtils.isNullOrEmptyString
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper
import request.SearchRequest

/**
 * For job-alarm filters the action gets the suffix " bei Daltetra", e.g. "Sort" becomes "Sort bei
 * Daltetra". The detail is sent unchanged.
 */
fun trackFilter(isDalteTra: Boolean, tracker: Tracker?, action: String?, detail: String?) {
    if (!isDalteTra) {
        // The category is always "Filter", and the detail is sent as the event name.
        TrackHelper.track().event("Filter", action).name(detail).with(tracker)
    } else {
        TrackHelper.track().event("Filter", "$action bei Daltetra").name(detail).with(tracker)
    }
}

fun trackSearch(exactJob: String?, exactLocation: String?, tracker: Tracker, totalItems: Int) {
    // If none of the three conditions holds, for example when both terms are empty, no event is
    // sent.
    when {
        hasText(exactJob) && hasText(exactLocation) -> {
            TrackHelper.track().search(exactJob).category("Suchbegriff").with(tracker)

            TrackHelper.track().search(exactLocation).category("Ortssuche").with(tracker)

            val searchTermWithLocation = "Suchbegriff: $exactJob, Ort: $exactLocation"

            // For example, job "Koch" and location "Wien" give "Suchbegriff: Koch, Ort: Wien",
            // which is recorded with totalItems as the count.
            TrackHelper.track().search(searchTermWithLocation).category("Kombiniert").count(totalItems).with(tracker)

            TrackHelper.track().event("Suche", "Suchbegriff").name("Kombiniert").with(tracker)
        }
        hasText(exactJob) && isNullOrEmptyString(exactLocation) -> {
            TrackHelper.track().search(exactJob).category("Suchbegriff").with(tracker)

            val searchTermWithLocation =
                "Suchbegriff: $exactJob, Ort: -"

            TrackHelper.track().search(searchTermWithLocation).category("Kombiniert").count(totalItems).with(tracker)

            // The event name tells which case occurred: "Kombiniert" for both terms, "Haupt" for
            // the job term only, "Ort" for the location only.
            TrackHelper.track().event("Suche", "Suchbegriff").name("Haupt").with(tracker)
        }

        isNullOrEmptyString(exactJob) && hasText(exactLocation) -> {
            TrackHelper.track().search(exactLocation).category("Ortssuche").with(tracker)

            val searchTermWithLocation =
                "Suchbegriff: -, Ort: $exactLocation"

            TrackHelper.track().search(searchTermWithLocation).category("Kombiniert").count(totalItems).with(tracker)

            TrackHelper.track().event("Suche", "Suchbegriff").name("Ort").with(tracker)
        }


    }
}

fun trackRadius(
    vicinity: String,
    tracker: Tracker,
    isDalteTra: Boolean,
    searchRequest: SearchRequest?
) {
    // Plus signs are stripped, so "50+" is reported as "50".
    val vicinities = vicinity.replace("+", "")
    // A location counts as known if there is a location term or both coordinates are set. A null
    // searchRequest therefore sends nothing.
    if (hasText(searchRequest?.locationTerm) || (searchRequest?.latitude != null && searchRequest.longitude != null)) {
        trackFilter(isDalteTra, tracker, "Filter: Umkreissuche", vicinities)
    }
}
