package app.network;

import app.model.LastSearch;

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

import db.f_2;
import db.k_2;
import db.o_2;
import db.p_2;
import db.s_2;
import db.t_2;

import java.time.OffsetDateTime;
import java.util.List;

import q8.e_2;

/**
 * Every endpoint shares the /public/emps/api/mobile prefix, and no method takes a user or device
 * identifier as a parameter.
 */
public interface JobApiService {

  @o_2("/public/emps/api/mobile/users")
  e_2<String> createUser();

  @f_2("/public/emps/api/mobile/configurations")
  e_2<ModelConfiguration> getConfigurations();

  @f_2("/public/emps/api/mobile/statusinfo")
  e_2<Statusinfo> getStatusInfo();

  @f_2("/public/emps/api/mobile/locations/suggestions")
  e_2<List<LocationSuggestion>> getLocationSuggestions(
    @t_2("text") String query,
    @t_2("page-size") Integer pageSize,
    @t_2("sort") SortCriteria sort
  );


  /**
   * Unlike the other location calls, this one returns a plain String rather than a list of
   * LocationSuggestion.
   */
  @f_2("/public/emps/api/mobile/locations/nearest")
  e_2<String> getNearestLocations(
    @t_2("latitude") Double latitude,
    @t_2("longitude") Double longitude
  );

  @f_2("/public/emps/api/mobile/locations/recent")
  e_2<List<LocationSuggestion>> getRecentLocations(@t_2("page-size") Integer pageSize, @t_2("sort") SortCriteria sort);

  @f_2("/public/emps/api/mobile/jobtitles/suggestions")
  e_2<List<String>> getJobtitleSuggestions(@t_2("text") String query, @t_2("page-size") Integer pageSize, @t_2("sort") SortCriteria sort);

  @f_2("/public/emps/api/mobile/jobtitles/recent")
  e_2<List<String>> getRecentJobtitles(@t_2("page-size") Integer pageSize, @t_2("sort") SortCriteria sort);

  /**
   * The raw String body is sent with an explicit application/json Content-Type header, as it is
   * for the other String-body calls.
   */
  @k_2({"Content-Type: application/json"})
  @o_2("/public/emps/api/mobile/push-tokens")
  q8.a_2 registerPushToken(@db.a_2 String deviceToken);

  /**
   * No token is passed, so only the request headers tell which caller's token is meant.
   */
  @db.b_2("/public/emps/api/mobile/push-tokens")
  q8.a_2 deletePushToken();

  @k_2({"Content-Type: application/json"})
  @o_2("/public/emps/api/mobile/notification-interval")
  q8.a_2 updateNotificationInterval(@db.a_2 String interval);

  @f_2("/public/emps/api/mobile/notification-interval")
  e_2<NotificationInterval> getNotificationInterval();

  /**
   * Unlike the String-body calls, this method declares no explicit Content-Type header.
   */
  @o_2("/public/emps/api/mobile/jobalarms")
  e_2<String> createDaltetra(@db.a_2 DaltetraCreateUpdate daltetra);

  /**
   * Shares the {daltetra_id} path with deleteDaltetra, and daltetraId is substituted into that
   * path.
   */
  @p_2("/public/emps/api/mobile/jobalarms/{daltetra_id}")
  e_2<String> updateDaltetra(
    @s_2("daltetra_id") String daltetraId,
    @db.a_2 DaltetraCreateUpdate daltetra
  );

  @db.b_2("/public/emps/api/mobile/jobalarms/{daltetra_id}")
  q8.a_2 deleteDaltetra(@s_2("daltetra_id") String daltetraId);

  @f_2("/public/emps/api/mobile/jobalarms")
  e_2<List<DaltetraPreview>> getJobalarms(@t_2("sort") SortCriteria sort);

  /**
   * This call covers offers across all job alarms, while the call below is limited to a single
   * alarm.
   */
  @f_2("/public/emps/api/mobile/jobalarms/joboffers")
  e_2<PageableJoboffers> getDaltetraOfferPage(
    @t_2("sort") SortCriteria sort,
    @t_2("page") Integer page,
    @t_2("page-size") Integer pageSize
  );
  /**
   * Only this call can narrow results with last-request-date, which is passed as an
   * OffsetDateTime.
   */
  @f_2("/public/emps/api/mobile/jobalarms/{daltetra_id}/joboffers")
  e_2<PageableJoboffers> getDaltetraOffers(
    @s_2("daltetra_id") String daltetraId,
    @t_2("sort") SortCriteria sort,
    @t_2("page") Integer page,
    @t_2("page-size") Integer pageSize,
    @t_2("last-request-date") OffsetDateTime lastRequestDate
  );
  @k_2({"Content-Type: application/json"})
  @o_2("/public/emps/api/mobile/watched-jobs")
  q8.a_2 addWatchedJob(@db.a_2 String jobId);

  @f_2("/public/emps/api/mobile/watched-jobs")
  e_2<List<JobOffer>> getWatchedJobs(@t_2("sort") SortCriteria sort);

  // Cancel watching a joboffer
  @db.b_2("/public/emps/api/mobile/watched-jobs/{job_id}")
  q8.a_2 deleteWatchedJob(@s_2("job_id") String jobId);

  /**
   * Here sort is a String, not a SortCriteria as in the other calls. The thirteen filter
   * parameters must stay in step with previewSearch.
   */
  @f_2("/public/emps/api/mobile/joboffers/search")
  e_2<PageableJoboffers> searchJobOffers(
    @t_2("searchterm") String searchTerm,
    @t_2("latitude") Double latitude,
    @t_2("longitude") Double longitude,
    @t_2("location-id") String locationId,
    @t_2("locationterm") String locationTerm,
    @t_2("country") CountryFilter country,
    @t_2("vicinity") Integer vicinity,
    @t_2("ams-jobs-only") Boolean amsJobsOnly,
    @t_2("apprenticeship-jobs") Boolean apprenticeshipJobs,
    @t_2("employment-relationship") List<String> employmentRelationship,
    @t_2("working-time") List<String> workingTime,
    @t_2("education-level") List<String> educationLevel,
    @t_2("search-period") String searchPeriod,
    @t_2("sort") String sort,
    @t_2("page") Integer page,
    @t_2("page-size") Integer pageSize
  );

  /**
   * Takes the same filters as searchJobOffers, without sort, page or page-size.
   */
  @f_2("/public/emps/api/mobile/joboffers/preview")
  e_2<JobOffersPreview> previewSearch(
    @t_2("searchterm") String searchTerm,
    @t_2("latitude") Double latitude,
    @t_2("longitude") Double longitude,
    @t_2("location-id") String locationId,
    @t_2("locationterm") String locationTerm,
    @t_2("country") CountryFilter country,
    @t_2("vicinity") Integer vicinity,
    @t_2("ams-jobs-only") Boolean amsJobsOnly,
    @t_2("apprenticeship-jobs") Boolean apprenticeshipJobs,
    @t_2("employment-relationship") List<String> employmentRelationship,
    @t_2("working-time") List<String> workingTime,
    @t_2("education-level") List<String> educationLevel,
    @t_2("search-period") String searchPeriod
  );

  @f_2("/public/emps/api/mobile/last-searches")
  e_2<List<LastSearch>> getLastSearches();

  /**
   * Looks up an offer by reference id instead of job id, and returns the same JobOfferDetails
   * type.
   */
  @f_2("/public/emps/api/mobile/joboffers/ref/{ref_id}")
  e_2<JobOfferDetails> getJobOfferByRef(@s_2("ref_id") String refId);

  @f_2("/public/emps/api/mobile/joboffers/{job_id}")
  e_2<JobOfferDetails> getJobOffer(@s_2("job_id") String jobId);

  @f_2("/public/emps/api/mobile/joboffers/{job_id}/similar-from-company")
  e_2<PageableJoboffers> getSimilarJoboffers(
    @s_2("job_id") String jobId,
    @t_2("sort") SortCriteria sort,
    @t_2("page") Integer page,
    @t_2("page-size") Integer pageSize
  );

}
