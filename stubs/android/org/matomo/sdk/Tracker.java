// Stand-in for the Matomo Android SDK's Tracker (org.matomo.sdk), which no reachable registry
// serves. It keeps every tracked call (a map of Matomo query parameters) in memory instead of
// sending it, so that what the app tracks can be read back.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String name;
    private final List<Map<String, String>> tracked = new ArrayList<>();

    Tracker(Matomo matomo, String apiUrl, int siteId, String name) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }

    public synchronized void track(Map<String, String> params) {
        tracked.add(Collections.unmodifiableMap(params));
    }

    /** Everything tracked so far, oldest first. */
    public synchronized List<Map<String, String>> getTracked() {
        return new ArrayList<>(tracked);
    }

    public Matomo getMatomo() {
        return matomo;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getName() {
        return name;
    }
}
