/*
 * Each instance builds its own HTTP stack in a fixed order. First comes the OkHttp client, then a
 * Gson that handles OffsetDateTime through OffsetDateTimeAdapter, then the Retrofit proxy that
 * uses both, and last a DaltetraDao on that proxy. The base URL is resolved while Retrofit is
 * built, and if it is missing the constructor fails.
 */
package app.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.SortCriteria;

import converter.OffsetDateTimeAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.time.OffsetDateTime;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the backend's JobApiService: Retrofit on an OkHttp client that adds the identification
 * headers. The base URL is the setting "ams.backend.url": a system property of that name, else the
 * application's manifest meta-data of that name.
 */
public class NetworkService {

    public static final String BASE_URL_SETTING = "ams.backend.url";

    public static NetworkService instance;

    public final JobApiService backendService;

    public final DaltetraDao daltetraDao;

    public NetworkService(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor(context))
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeAdapter())
                .create();
        // Converter order matters: Retrofit asks the factories in the order they were added.
        // String and primitive bodies go to the scalars converter, and everything else falls
        // through to Gson.
        backendService = new Retrofit.Builder()
                .baseUrl(readBaseUrl(context))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(JobApiService.class);
        // The DAO wraps this same service, so its calls share the client and the header
        // interceptor.
        daltetraDao = new DaltetraDao(backendService);
    }

    public JobApiService getBackendService() {
        return backendService;
    }

    public DaltetraDao getDaltetraDao() {
        return daltetraDao;
    }

    private static String readBaseUrl(Context context) {
        // The system property wins over the manifest: when both are set, the property's value is
        // used.
        String url = System.getProperty(BASE_URL_SETTING);
        if (url == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the application declares no meta-data, which leaves url
                // null.
                if (info.metaData != null) {
                    url = info.metaData.getString(BASE_URL_SETTING);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is treated like a missing setting and ends in the exception
                // below.
                url = null;
            }
        }
        if (url == null) {
            // Failing here stops construction before Retrofit is given a null base URL.
            throw new IllegalStateException("No backend URL: set " + BASE_URL_SETTING);
        }
        return url;
    }

    /**
     * The user's job alarms with their new-offer counts, most new offers first.
     */
    public static class DaltetraDao {

        private final JobApiService backendService;

        DaltetraDao(JobApiService backendService) {
            this.backendService = backendService;
        }

        /**
         * Each call returns a new request Observable sorted by NEW_AMOUNT_DESC. Nothing is cached
         * here.
         */
        public Observable<List<DaltetraPreview>> getObserveAll() {
            return backendService.getJobalarms(SortCriteria.NEW_AMOUNT_DESC);
        }
    }
}
