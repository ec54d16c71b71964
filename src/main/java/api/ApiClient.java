package api;

import android.content.Context;

import com.AMSApp.R;

/**
 * The search's texts from the app's resources: the country names that stand for a country-wide
 * search and the names of the user's own location.
 */
public class ApiClient {
    public final Context context;

    public ApiClient(Context context, int mode) {
        this.context = context;
    }

    public String getCountryNameDe() {
        return context.getString(R.string.search_suggestion_location_term_de);
    }

    public String getCountryNameAt() {
        return context.getString(R.string.search_suggestion_country_at);
    }

    public String getDefaultLocation() {
        return context.getString(R.string.search_filter_my_location);
    }

    public String getAlternativeLocation() {
        return context.getString(R.string.search_saved_geolocation_term);
    }
}
