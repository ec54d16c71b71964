package com.telbevex.network.backend.model;

import androidx.annotation.Keep;

/**
 * A Location under the name the offer gives it; same JSON shape.
 */
@Keep
public class WorkingLocation extends Location {
}
