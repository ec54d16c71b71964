// Stand-in for the Matomo Android SDK's TrackHelper (org.matomo.sdk.extra), which no reachable
// registry serves. Only the builders that the app calls (screen, event, search, dimension, outlink);
// each hands Matomo's query parameters (action_name, url, e_c, e_a, e_n, search, search_cat,
// search_count, dimensionN, link) to the tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    private final Map<String, String> base = new LinkedHashMap<>();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public SearchBuilder search(String keyword) {
        return new SearchBuilder(this, keyword);
    }

    public TrackHelper dimension(int id, String value) {
        base.put("dimension" + id, value);
        return this;
    }

    public Outlink outlink(java.net.URL url) {
        return new Outlink(this, url);
    }

    public abstract static class BaseEvent {
        final Map<String, String> params;

        BaseEvent(TrackHelper helper) {
            params = new LinkedHashMap<>(helper.base);
        }

        public void with(Tracker tracker) {
            tracker.track(params);
        }
    }

    public static class Screen extends BaseEvent {
        Screen(TrackHelper helper, String path) {
            super(helper);
            // A null path is stored as is and still tracked here, unlike the Matomo SDK, whose
            // Screen throws IllegalArgumentException when built without a path.
            params.put("url", path);
        }

        public Screen title(String title) {
            params.put("action_name", title);
            return this;
        }
    }

    public static class EventBuilder extends BaseEvent {
        EventBuilder(TrackHelper helper, String category, String action) {
            super(helper);
            params.put("e_c", category);
            params.put("e_a", action);
        }

        public EventBuilder name(String name) {
            params.put("e_n", name);
            return this;
        }
    }

    public static class SearchBuilder extends BaseEvent {
        SearchBuilder(TrackHelper helper, String keyword) {
            super(helper);
            params.put("search", keyword);
        }

        public SearchBuilder category(String category) {
            params.put("search_cat", category);
            return this;
        }

        public SearchBuilder count(Integer count) {
            // A null count is stored as the text "null" here, unlike the Matomo SDK, which leaves
            // search_count out when the count is null.
            params.put("search_count", String.valueOf(count));
            return this;
        }
    }

    public static class Outlink extends BaseEvent {
        Outlink(TrackHelper helper, java.net.URL url) {
            super(helper);
            params.put("link", url.toExternalForm());
            params.put("url", url.toExternalForm());
        }
    }
}
