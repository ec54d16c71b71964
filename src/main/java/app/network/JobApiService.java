/*
 * Retrofit interface in which each method issues one HTTP call to a fixed absolute path on the
 * base host. Calls with a decoded body return an RxJava3 Observable, and calls whose response body
 * is unused return a Completable. Retrofit leaves out any @Query argument passed as null, so
 * optional filters can be skipped with null. Non-String query values are turned into text by a
 * registered converter, or by toString() if there is none. Path arguments are percent-encoded into
 * their {placeholder}.
 */
package app.network;

import history.LastSearch;

import com.telbevex.network.backend.model.CountryFilter;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferDetails;
import com.telbevex.network.backend.model.JobOffersPreview;
import com.telbevex.network.backend.model.DaltetraCreateUpdate;
import com.telbevex.network.backend.model.DaltetraPreview;
import com.telbevex.network.backend.model.LocationSuggestion;
import com.telbevex.network.backend.model.ModelConfiguration;
import com.telbevex.network.backend.model.NotificationInterval;
import com.telbevex.network.backend.model.PageableJoboffers;
import com.telbevex.network.backend.model.SortCriteria;
import com.telbevex.network.backend.model.Statusinfo;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.time.OffsetDateTime;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface JobApiService {

  /**
   * Sends a POST with no body and delivers the response body as a String, which needs a converter
   * able to produce String.
   */
  @POST("/public/emps/api/mobile/users")
  Observable<String> createUser();

  @GET("/public/emps/api/mobile/configurations")
  Observable<ModelConfiguration> getConfigurations();

  @GET("/public/emps/api/mobile/statusinfo")
  Observable<Statusinfo> getStatusInfo();

  /**
   * For example, passing null for pageSize drops page-size from the URL entirely instead of
   * sending an empty value.
   */
  @GET("/public/emps/api/mobile/locations/suggestions")
  Observable<List<LocationSuggestion>> getLocationSuggestions(
    @Query("text") String query,
    @Query("page-size") Integer pageSize,
    @Query("sort") SortCriteria sort
  );


  /**
   * Unlike the suggestion endpoints, this one delivers the raw response body as a single String,
   * not a list.
   */
  @GET("/public/emps/api/mobile/locations/nearest")
  Observable<String> getNearestLocations(
    @Query("latitude") Double latitude,
    @Query("longitude") Double longitude
  );

  @GET("/public/emps/api/mobile/locations/recent")
  Observable<List<LocationSuggestion>> getRecentLocations(@Query("page-size") Integer pageSize, @Query("sort") SortCriteria sort);

  @GET("/public/emps/api/mobile/jobtitles/suggestions")
  Observable<List<String>> getJobtitleSuggestions(@Query("text") String query, @Query("page-size") Integer pageSize, @Query("sort") SortCriteria sort);

  @GET("/public/emps/api/mobile/jobtitles/recent")
  Observable<List<String>> getRecentJobtitles(@Query("page-size") Integer pageSize, @Query("sort") SortCriteria sort);

  /**
   * The token is sent as a String body, and this annotation sets the Content-Type to JSON; the
   * exact bytes depend on the configured converter.
   */
  @Headers({"Content-Type: application/json"})
  @POST("/public/emps/api/mobile/push-tokens")
  io.reactivex.rxjava3.core.Completable registerPushToken(@retrofit2.http.Body String deviceToken);

  /**
   * Takes no arguments, so the request carries only the headers the client adds.
   */
  @retrofit2.http.DELETE("/public/emps/api/mobile/push-tokens")
  io.reactivex.rxjava3.core.Completable deletePushToken();

  /**
   * Same pattern as registerPushToken: a String body sent with a JSON Content-Type.
   */
  @Headers({"Content-Type: application/json"})
  @POST("/public/emps/api/mobile/notification-interval")
  io.reactivex.rxjava3.core.Completable updateNotificationInterval(@retrofit2.http.Body String interval);

  @GET("/public/emps/api/mobile/notification-interval")
  Observable<NotificationInterval> getNotificationInterval();

  /**
   * Create and update send the same DaltetraCreateUpdate body; here the response body is returned
   * as a String.
   */
  @POST("/public/emps/api/mobile/jobalarms")
  Observable<String> createDaltetra(@retrofit2.http.Body DaltetraCreateUpdate daltetra);

  /**
   * Shares the {daltetra_id} path with deleteDaltetra, and daltetraId is substituted into that
   * path.
   */
  @PUT("/public/emps/api/mobile/jobalarms/{daltetra_id}")
  Observable<String> updateDaltetra(
    @Path("daltetra_id") String daltetraId,
    @retrofit2.http.Body DaltetraCreateUpdate daltetra
  );

  /**
   * The id is percent-encoded, so a value containing "/" stays within one path segment.
   */
  @retrofit2.http.DELETE("/public/emps/api/mobile/jobalarms/{daltetra_id}")
  io.reactivex.rxjava3.core.Completable deleteDaltetra(@Path("daltetra_id") String daltetraId);

  @GET("/public/emps/api/mobile/jobalarms")
  Observable<List<DaltetraPreview>> getJobalarms(@Query("sort") SortCriteria sort);

  /**
   * Pages through offers across all alarms; getDaltetraOffers below does the same for one alarm
   * id.
   */
  @GET("/public/emps/api/mobile/jobalarms/joboffers")
  Observable<PageableJoboffers> getDaltetraOfferPage(
    @Query("sort") SortCriteria sort,
    @Query("page") Integer page,
    @Query("page-size") Integer pageSize
  );
  /**
   * lastRequestDate becomes text through a converter or, without one, through
   * OffsetDateTime.toString(), which gives ISO-8601 form.
   */
  @GET("/public/emps/api/mobile/jobalarms/{daltetra_id}/joboffers")
  Observable<PageableJoboffers> getDaltetraOffers(
    @Path("daltetra_id") String daltetraId,
    @Query("sort") SortCriteria sort,
    @Query("page") Integer page,
    @Query("page-size") Integer pageSize,
    @Query("last-request-date") OffsetDateTime lastRequestDate
  );
  /**
   * The job id is the whole request body, declared as JSON, whereas deleteWatchedJob takes the id
   * in the path.
   */
  @Headers({"Content-Type: application/json"})
  @POST("/public/emps/api/mobile/watched-jobs")
  io.reactivex.rxjava3.core.Completable addWatchedJob(@retrofit2.http.Body String jobId);

  @GET("/public/emps/api/mobile/watched-jobs")
  Observable<List<JobOffer>> getWatchedJobs(@Query("sort") SortCriteria sort);

  // Cancel watching a joboffer
  @retrofit2.http.DELETE("/public/emps/api/mobile/watched-jobs/{job_id}")
  io.reactivex.rxjava3.core.Completable deleteWatchedJob(@Path("job_id") String jobId);

  /**
   * Each List argument repeats its parameter once per element; for example, workingTime [a, b]
   * gives working-time=a&working-time=b. Here sort is a plain String rather than SortCriteria.
   */
  @GET("/public/emps/api/mobile/joboffers/search")
  Observable<PageableJoboffers> searchJobOffers(
    @Query("searchterm") String searchTerm,
    @Query("latitude") Double latitude,
    @Query("longitude") Double longitude,
    @Query("location-id") String locationId,
    @Query("locationterm") String locationTerm,
    @Query("country") CountryFilter country,
    @Query("vicinity") Integer vicinity,
    @Query("ams-jobs-only") Boolean amsJobsOnly,
    @Query("apprenticeship-jobs") Boolean apprenticeshipJobs,
    @Query("employment-relationship") List<String> employmentRelationship,
    @Query("working-time") List<String> workingTime,
    @Query("education-level") List<String> educationLevel,
    @Query("search-period") String searchPeriod,
    @Query("sort") String sort,
    @Query("page") Integer page,
    @Query("page-size") Integer pageSize
  );

  /**
   * Takes the same filters as searchJobOffers but no sort or paging, and returns a
   * JobOffersPreview instead of a page.
   */
  @GET("/public/emps/api/mobile/joboffers/preview")
  Observable<JobOffersPreview> previewSearch(
    @Query("searchterm") String searchTerm,
    @Query("latitude") Double latitude,
    @Query("longitude") Double longitude,
    @Query("location-id") String locationId,
    @Query("locationterm") String locationTerm,
    @Query("country") CountryFilter country,
    @Query("vicinity") Integer vicinity,
    @Query("ams-jobs-only") Boolean amsJobsOnly,
    @Query("apprenticeship-jobs") Boolean apprenticeshipJobs,
    @Query("employment-relationship") List<String> employmentRelationship,
    @Query("working-time") List<String> workingTime,
    @Query("education-level") List<String> educationLevel,
    @Query("search-period") String searchPeriod
  );

  @GET("/public/emps/api/mobile/last-searches")
  Observable<List<LastSearch>> getLastSearches();

  /**
   * Looks up an offer by reference id; getJobOffer below uses the job id, and both return
   * JobOfferDetails.
   */
  @GET("/public/emps/api/mobile/joboffers/ref/{ref_id}")
  Observable<JobOfferDetails> getJobOfferByRef(@Path("ref_id") String refId);

  @GET("/public/emps/api/mobile/joboffers/{job_id}")
  Observable<JobOfferDetails> getJobOffer(@Path("job_id") String jobId);

  /**
   * Paged like the alarm offer lists, with the job id in the path and sort, page and page-size as
   * query parameters.
   */
  @GET("/public/emps/api/mobile/joboffers/{job_id}/similar-from-company")
  Observable<PageableJoboffers> getSimilarJoboffers(
    @Path("job_id") String jobId,
    @Query("sort") SortCriteria sort,
    @Query("page") Integer page,
    @Query("page-size") Integer pageSize
  );

}
