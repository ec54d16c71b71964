/*
 * Standalone helpers that turn model values into display strings: a postal address, joined lists,
 * numbers with German digit grouping, URLs that have a scheme, an app version label and yes or no
 * text. None of them shares state.
 */
package app.tracking

import android.content.Context
import app.util.AppUtils.hasText
import com.AMSApp.R
import app.util.AppUtils.hasText
import com.telbevex.network.backend.model.Location
import java.text.NumberFormat
import java.util.Locale
import java.util.stream.Collectors

// Format address components
fun formatAddress(location: Location): String {
    // Each part is appended with a trailing ", ", and the final separator is cut off before
    // returning.
    val addressBuilder = StringBuilder()

    // With free text present, only the zip code and the free text are used. For example, zip
    // "1010" and free text "Main Square" give "1010, Main Square".
    if (location.freeText != null) {
        if (location.zipCode != null) {
            addressBuilder.append(location.zipCode).append(", ")
        }
        if (location.freeText != null) {
            addressBuilder.append(location.freeText).append(", ")
        }
    } else {
        if (location.street != null) {
            addressBuilder.append(location.street).append(", ")
        }
        if (location.zipCode != null) {
            addressBuilder.append(location.zipCode).append(", ")
        }
        // The federal state is used only when there is neither a town nor a municipality.
        if (location.town == null && location.municipality == null && location.federalState != null) {
            addressBuilder.append(location.federalState).append(", ")
        }
        if (location.town != null) {
            addressBuilder.append(location.town).append(", ")
        }
        // The municipality stands in for the town only when the town is missing.
        if (location.town == null && location.municipality != null) {
            addressBuilder.append(location.municipality).append(", ")
        }
    }

    // The country name is added when a country other than "AT" is set, or when every address field
    // is null. It is appended without a separator.
    if (
        location.country != null && location.country != "AT"
        || location.town == null && location.freeText == null && location.municipality == null
        && location.federalState == null && location.zipCode == null && location.street == null
    ) {
        // displayCountry gives the country name from a Locale built with "DE" as its language and
        // the location's country code.
        addressBuilder.append(Locale("DE", location.country ?: "").displayCountry)
    }

    // Remove the last comma and space if they exist
    if (addressBuilder.length > 2 && addressBuilder.substring(addressBuilder.length - 2) == ", ") {
        // Cuts off the trailing separator, which remains whenever no country name was appended
        // last.
        addressBuilder.setLength(addressBuilder.length - 2)
    }

    return addressBuilder.toString()
}

// Join a list of strings with a separator between them, a prefix in front and a postfix at the end
fun joinWithSeparator(
    list: List<String>?,
    separator: String?,
    prefix: String?,
    postfix: String?
): String? {
    // A null list yields null. For example, ["a","b"] with ", ", "[" and "]" gives "[a, b]".
    return list?.stream()?.map { it.toString() }?.collect(Collectors.joining(separator, prefix, postfix))
}

// Format a number to German format
fun formatNumber(number: Int): String {
    // The German format groups thousands with dots, so 12345 becomes "12.345".
    val numberFormat = NumberFormat.getInstance(Locale.GERMAN)
    return numberFormat.format(number.toLong())
}

// Ensure the URL has a protocol prefix
fun ensureHttpPrefix(url: String?): String? {
    return when {
        url == null -> null
        hasText(url) && !url.startsWith("http://") && !url.startsWith("https://") -> "http://$url"
        else -> url
    }
}

// Get the app version name based on build type
fun getAppVersion(): String {
    // Every comparison below tests the literal "release", so the result is "App Version: V4.5.0
    // (40079)".
    val versionNameBuilder = StringBuilder("App Version: V")

    if ("release".equals("release", ignoreCase = true)) {
        versionNameBuilder.append("4.5.0")
    } else {
        versionNameBuilder.append("4.5.0")
    }

    versionNameBuilder.append(" (40079)")

    if (!"release".equals("release", ignoreCase = true)) {
        versionNameBuilder.append(" -")
    }

    if ("release" == "development" || "release" == "debug") {
        versionNameBuilder.append(" E")
    } else if ("release" == "integration") {
        versionNameBuilder.append(" T")
    } else if ("release" == "quality"
        || "release" == "qualityDebug"
    ) {
        versionNameBuilder.append(" Q")
    } else if ("release" == "hotfix") {
        versionNameBuilder.append(" H")
    }

    return versionNameBuilder.toString()
}

// Get a string representation of yes or no based on a boolean value
fun getYesNoText(context: Context, value: Boolean?): String {
    // Both null and false map to R.string.no.
    return if (value == true) context.getString(R.string.yes) else context.getString(R.string.no)
}
