// Stand-in for the Matomo Android SDK's TrackerBuilder (org.matomo.sdk), which no reachable
// registry serves. Only the members that the app calls.
package org.matomo.sdk;

public class TrackerBuilder {
    final String apiUrl;
    final int siteId;
    final String trackerName;

    public TrackerBuilder(String apiUrl, int siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, apiUrl, siteId, trackerName);
    }
}
