/*
 * Stand-in for the app's job-search backend: the REST API of app/network/JobApiService.java (all paths under
 * /public/emps/api/mobile), for the tests and the README's start command. A small HTTP server on this machine
 * (JDK com.sun.net.httpserver, Gson) serving the offers, places and filter options of joboffers.json beside it.
 * Each user's state is kept in memory under the X-AMS-User-ID header (an unseen id gets a fresh one): watched
 * jobs, job alarms, recent titles, locations and searches, notification interval, push token.
 * Errors are ApiError JSON {"code","message","httpError"}: MAINTENANCE (503) and APP_VERSION_TOO_OLD (426) on every
 * call once a test switches them on, TOO_MANY_JOBALARMS (409), NOT_FOUND (404), USER_ID_MISSING (401), BAD_REQUEST.
 * Tests: BackendServer s = BackendServer.start(0); s.url(); s.setMaintenance(true); ...; s.stop();
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
  public static final String PREFIX = "/public/emps/api/mobile";
  public static final String DATA = "stubs/servers/backend/joboffers.json";
  private static final Gson GSON = new Gson();
  private static final Set<String> LITERALS = Set.of("users", "configurations", "statusinfo", "locations", "suggestions",
      "nearest", "recent", "jobtitles", "push-tokens", "notification-interval", "jobalarms", "joboffers", "watched-jobs",
      "search", "preview", "ref", "similar-from-company", "last-searches");
  private static final List<String> INTERVALS = List.of("EVERY_DAY", "EVERY_WORKDAY", "EVERY_WEEK", "EVERY_TWO_WEEKS", "EVERY_MONTH", "NEVER");
  private static final List<String> FILTERS = List.of("searchterm", "latitude", "longitude", "location-id", "locationterm",
      "country", "vicinity", "ams-jobs-only", "apprenticeship-jobs", "employment-relationship", "working-time", "education-level", "search-period");
  private static final List<String> OPTIONS = List.of("working-time", "education-level", "employment-relationship", "search-period");

  private final HttpServer http;
  private final JsonObject data, places, companies;
  private final Map<String, JsonObject> offers = new LinkedHashMap<>();
  private final Map<String, OffsetDateTime> modified = new HashMap<>();
  private final Set<String> removed = new HashSet<>();
  private final Map<String, Loc> locations = new LinkedHashMap<>();
  private final Map<String, User> users = new HashMap<>();
  private boolean maintenance;
  private String minAppVersion;
  private JsonObject statusInfo = new JsonObject();
  private int maxJobAlarms = 10;

  /** A federal state, town or zip code that the location suggestions offer. */
  private record Loc(JsonObject json, String field, String value, JsonObject place) {}

  private static final class Alarm {
    final String id = UUID.randomUUID().toString();
    final OffsetDateTime created = now();
    Map<String, List<String>> filters;
    String name;
    OffsetDateTime last, prev;
  }

  private static final class User {
    final Map<String, OffsetDateTime> watched = new LinkedHashMap<>();
    final Map<String, Alarm> alarms = new LinkedHashMap<>();
    final LinkedList<JsonElement> titles = new LinkedList<>(), locations = new LinkedList<>();
    final LinkedList<Map<String, List<String>>> searches = new LinkedList<>();
    String interval = "EVERY_DAY", pushToken;
  }

  private static final class Fail extends RuntimeException {
    final int status;
    final String code;

    Fail(int status, String code, String message) {
      super(message);
      this.status = status;
      this.code = code;
    }
  }

  private BackendServer(int port, Path dataFile) throws IOException {
    data = GSON.fromJson(Files.readString(dataFile), JsonObject.class);
    places = data.getAsJsonObject("places");
    companies = data.getAsJsonObject("companies");
    OffsetDateTime start = now();
    for (JsonElement e : data.getAsJsonArray("offers")) {
      offers.put(str(e, "id"), e.getAsJsonObject());
      modified.put(str(e, "id"), start.minusHours(e.getAsJsonObject().get("h").getAsLong()));
    }
    for (String key : places.keySet()) {
      JsonObject p = places.getAsJsonObject(key);
      if (!p.has("municipality")) p.addProperty("municipality", str(p, "town"));
      if (str(p, "country").equals("AT")) addLocation("FEDERAL_STATE", "state", str(p, "state") + " (Bundesland)", p);
      addLocation("TOWN", "town", str(p, "town"), p);
      addLocation("ZIP_CODE", "zip", str(p, "zip") + " " + str(p, "town"), p);
    }
    http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public static BackendServer start(int port) throws IOException {
    return new BackendServer(port, Path.of(DATA));
  }

  /** Runs until killed. Arguments: [port, default 8080] [data file]. */
  public static void main(String[] args) throws IOException {
    BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Path.of(args.length > 1 ? args[1] : DATA));
    System.out.println("Backend stand-in on " + s.url() + PREFIX);
  }

  public String url() {
    return "http://localhost:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  /** On: every call answers 503 with code MAINTENANCE. */
  public synchronized void setMaintenance(boolean on) {
    maintenance = on;
  }

  /** Calls whose X-AMS-App-Version is lower answer 426 with code APP_VERSION_TOO_OLD; null switches it off. */
  public synchronized void setMinAppVersion(String version) {
    minAppVersion = version;
  }

  /** What /statusinfo answers; type is info, maintenance or error; a null title clears it. */
  public synchronized void setStatusInfo(String title, String text, String type) {
    statusInfo = new JsonObject();
    if (title != null) {
      statusInfo.addProperty("title", title);
      statusInfo.addProperty("text", text);
      statusInfo.addProperty("type", type);
    }
  }

  public synchronized void setMaxJobAlarms(int max) {
    maxJobAlarms = max;
  }

  /** The offer changes now: new for job alarms that have seen it, UPDATED for those who watch it. */
  public synchronized void updateOffer(String id) {
    modified.put(str(offer(id), "id"), now());
  }

  /** The offer leaves the search; watchers and its detail see it as REMOVED. */
  public synchronized void removeOffer(String id) {
    removed.add(str(offer(id), "id"));
  }

  public synchronized String pushToken(String userId) {
    return users.containsKey(userId) ? users.get(userId).pushToken : null;
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    int status = 200;
    String type = "application/json", out = null;
    try {
      Object r = route(ex);
      if (r == null) status = 204;
      else if (r instanceof String s) {
        out = s;
        type = "text/plain";
      } else out = GSON.toJson((JsonElement) r);
    } catch (RuntimeException e) {
      Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "BAD_REQUEST", String.valueOf(e));
      JsonObject err = new JsonObject();
      err.addProperty("code", f.code);
      err.addProperty("message", f.getMessage());
      err.addProperty("httpError", status = f.status);
      out = err.toString();
    }
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    byte[] bytes = out == null ? new byte[0] : out.getBytes(UTF_8);
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
  }

  private Object route(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath(), version = ex.getRequestHeaders().getFirst("X-AMS-App-Version");
    if (!path.startsWith(PREFIX + "/")) throw new Fail(404, "NOT_FOUND", path);
    if (maintenance) throw new Fail(503, "MAINTENANCE", "Wegen Wartungsarbeiten ist der Dienst derzeit nicht verfügbar.");
    if (minAppVersion != null && version != null && Arrays.compare(versionNumbers(version), versionNumbers(minAppVersion)) < 0)
      throw new Fail(426, "APP_VERSION_TOO_OLD", "Bitte aktualisieren Sie die App auf Version " + minAppVersion + ".");
    String[] seg = path.substring(PREFIX.length() + 1).split("/");
    String id = null;
    StringBuilder pattern = new StringBuilder(ex.getRequestMethod() + " ");
    for (int i = 0; i < seg.length; i++) {
      boolean literal = LITERALS.contains(seg[i]);
      if (!literal && id == null) id = URLDecoder.decode(seg[i], UTF_8);
      pattern.append(i > 0 ? "/" : "").append(literal ? seg[i] : "*");
    }
    Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
    String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim(), sort = one(q, "sort"), jobId = id;
    String plain = body.startsWith("\"") ? GSON.fromJson(body, String.class) : body;
    String userId = ex.getRequestHeaders().getFirst("X-AMS-User-ID");
    User u = userId == null || userId.isBlank() ? null : users.computeIfAbsent(userId, k -> new User());
    boolean firstPage = intOr(q, "page", 0) == 0;
    switch (pattern.toString()) {
      case "POST users": {
        String newId = UUID.randomUUID().toString();
        users.put(newId, new User());
        return newId;
      }
      case "GET configurations": {
        JsonObject c = new JsonObject(), v = data.getAsJsonObject("vicinity");
        for (String k : List.of("min", "max", "default")) c.add("vicinity-" + k, v.get(k));
        for (String k : OPTIONS) c.add(k, data.get(k).deepCopy());
        c.add("search-period-default", data.get("search-period-default"));
        return c;
      }
      case "GET statusinfo": return statusInfo.deepCopy();
      case "GET locations/suggestions": return suggest(locations.values().stream().map(Loc::json), q);
      case "GET locations/nearest": {
        double lat = Double.parseDouble(one(q, "latitude")), lon = Double.parseDouble(one(q, "longitude"));
        JsonObject p = places.keySet().stream().map(places::getAsJsonObject).min(Comparator.comparingDouble(x -> km(lat, lon, x))).get();
        return str(p, "zip") + " " + str(p, "town");
      }
      case "GET locations/recent": return recent(need(u).locations, q);
      case "GET jobtitles/suggestions":
        return suggest(visible().flatMap(o -> Stream.concat(Stream.of(str(o, "title")), strings(o, "occ").stream())).distinct().map(JsonPrimitive::new), q);
      case "GET jobtitles/recent": return recent(need(u).titles, q);
      case "POST push-tokens": need(u).pushToken = plain; return null;
      case "DELETE push-tokens": need(u).pushToken = null; return null;
      case "GET notification-interval": return new JsonPrimitive(need(u).interval);
      case "POST notification-interval":
        if (!INTERVALS.contains(plain)) throw new Fail(400, "BAD_REQUEST", "unknown interval " + plain);
        need(u).interval = plain;
        return null;
      case "POST jobalarms": {
        if (need(u).alarms.size() >= maxJobAlarms)
          throw new Fail(409, "TOO_MANY_JOBALARMS", "Sie können höchstens " + maxJobAlarms + " Suchaufträge anlegen.");
        Alarm a = setAlarm(new Alarm(), body);
        u.alarms.put(a.id, a);
        return a.id;
      }
      case "PUT jobalarms/*": return setAlarm(alarm(u, id), body).id;
      case "DELETE jobalarms/*": need(u).alarms.remove(alarm(u, id).id); return null;
      case "GET jobalarms": return alarmPreviews(need(u), sort);
      case "GET jobalarms/joboffers": {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Alarm a : need(u).alarms.values()) {
          if (firstPage) see(a);
          for (JsonObject o : match(a.filters)) if (isNew(o, a.prev)) found.putIfAbsent(str(o, "id"), o);
        }
        return page(found.values(), sort, null, q, o -> offerJson(o, u, "NEW"));
      }
      case "GET jobalarms/*/joboffers": {
        Alarm a = alarm(u, id);
        if (firstPage) see(a);
        String after = one(q, "last-request-date");
        List<JsonObject> found = match(a.filters).stream().filter(o -> after == null || isNew(o, OffsetDateTime.parse(after.replace(' ', '+')))).toList();
        return page(found, sort, one(a.filters, "searchterm"), q, o -> offerJson(o, u, isNew(o, a.prev) ? "NEW" : "UNCHANGED"));
      }
      case "POST watched-jobs": need(u).watched.put(str(offer(plain), "id"), now()); return null;
      case "GET watched-jobs": {
        List<JsonObject> list = need(u).watched.keySet().stream().map(offers::get).collect(Collectors.toList());
        list.sort(sort == null || sort.equals("WATCHED_DATE_DESC") ? Comparator.comparing((JsonObject o) -> u.watched.get(str(o, "id"))).reversed() : order(sort, null));
        JsonArray out = new JsonArray();
        list.forEach(o -> out.add(offerJson(o, u, isNew(o, u.watched.get(str(o, "id"))) ? "UPDATED" : "UNCHANGED")));
        return out;
      }
      case "DELETE watched-jobs/*":
        if (need(u).watched.remove(id) == null) throw new Fail(404, "NOT_FOUND", "job " + id + " is not watched");
        return null;
      case "GET joboffers/search": {
        List<JsonObject> found = match(q);
        if (u != null && firstPage) remember(u, q);
        return page(found, sort, one(q, "searchterm"), q, o -> offerJson(o, u, null));
      }
      case "GET joboffers/preview": {
        JsonObject preview = new JsonObject();
        preview.addProperty("expected-amount", match(q).size());
        return preview;
      }
      case "GET last-searches": {
        JsonArray out = new JsonArray();
        for (Map<String, List<String>> s : need(u).searches) {
          JsonObject j = filterJson(s);
          j.addProperty("amount", match(s).size());
          out.add(j);
        }
        return out;
      }
      case "GET joboffers/ref/*":
        return details(found(offers.values().stream().filter(o -> jobId.equals(str(o, "ref"))).findFirst().orElse(null), "job offer " + id), u);
      case "GET joboffers/*": return details(offer(id), u);
      case "GET joboffers/*/similar-from-company": {
        JsonObject o = offer(id);
        return page(visible().filter(x -> x != o && str(x, "co").equals(str(o, "co"))).toList(), sort, null, q, x -> offerJson(x, u, null));
      }
      default: throw new Fail(404, "NOT_FOUND", pattern.toString());
    }
  }

  // ---- search

  private Stream<JsonObject> visible() {
    return offers.values().stream().filter(o -> !removed.contains(str(o, "id")));
  }

  private List<JsonObject> match(Map<String, List<String>> q) {
    String term = one(q, "searchterm"), locationTerm = one(q, "locationterm"), country = one(q, "country"), period = one(q, "search-period");
    Double lat = q.containsKey("latitude") ? Double.valueOf(one(q, "latitude")) : null;
    Double lon = q.containsKey("longitude") ? Double.valueOf(one(q, "longitude")) : null;
    int vicinity = intOr(q, "vicinity", 0), radius = vicinity > 0 ? vicinity : data.getAsJsonObject("vicinity").get("default").getAsInt();
    boolean amsOnly = Boolean.parseBoolean(one(q, "ams-jobs-only")), apprenticeship = Boolean.parseBoolean(one(q, "apprenticeship-jobs"));
    List<String> er = list(q, "employment-relationship"), wt = list(q, "working-time"), edu = list(q, "education-level");
    OffsetDateTime since = period == null || period.equals("ALL") ? null : now().minus(Period.parse(period));
    Loc loc = one(q, "location-id") == null ? null : location(one(q, "location-id"));
    return visible().filter(o -> {
      JsonObject p = places.getAsJsonObject(str(o, "place"));
      if (term != null && !words(term).allMatch(haystack(o)::contains)) return false;
      if (country != null && !country.equals(str(p, "country"))) return false;
      if (lat != null && lon != null) {
        if (km(lat, lon, p) > radius) return false;
      } else if (loc != null) {
        boolean near = vicinity > 0 && !loc.field().equals("state");
        if (near ? km(num(loc.place(), "lat"), num(loc.place(), "lon"), p) > vicinity : !loc.value().equals(str(p, loc.field()))) return false;
      } else if (locationTerm != null) {
        String t = locationTerm.toLowerCase();
        if (Stream.of("zip", "town", "municipality", "state").noneMatch(f -> str(p, f).toLowerCase().startsWith(t))
            && !(str(p, "zip") + " " + str(p, "town")).equalsIgnoreCase(locationTerm)) return false;
      }
      if (amsOnly && !"AMS".equals(str(o, "type")) || apprenticeship && !"LEHRL".equals(str(o, "er"))) return false;
      if (!er.isEmpty() && !er.contains(str(o, "er")) || !wt.isEmpty() && !wt.contains(str(o, "wt"))) return false;
      if (!edu.isEmpty() && Collections.disjoint(edu, strings(o, "edu"))) return false;
      return since == null || !modified.get(str(o, "id")).isBefore(since);
    }).toList();
  }

  private String haystack(JsonObject o) {
    return (str(o, "title") + " " + String.join(" ", strings(o, "occ")) + " " + str(company(o), "name")).toLowerCase();
  }

  private static Stream<String> words(String s) {
    return Arrays.stream(s.toLowerCase().split("[\\s/,]+")).filter(w -> !w.isEmpty());
  }

  private Comparator<JsonObject> order(String sort, String term) {
    Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> modified.get(str(o, "id"))).reversed();
    switch (sort == null ? "RELEVANCE_DESC" : sort) {
      case "ALPHABETICAL_ASC": return Comparator.comparing((JsonObject o) -> str(o, "title")).thenComparing(newest);
      case "ACTUALITY_DESC": case "NEWEST_DESC": return newest;
      case "RELEVANCE_DESC":
        return Comparator.comparingLong((JsonObject o) -> term == null ? 0 : -words(term).filter(str(o, "title").toLowerCase()::contains).count()).thenComparing(newest);
      default: throw new Fail(400, "BAD_REQUEST", "unknown sort " + sort);
    }
  }

  private JsonObject page(Collection<JsonObject> found, String sort, String term, Map<String, List<String>> q, Function<JsonObject, JsonObject> toJson) {
    int page = intOr(q, "page", 0), size = intOr(q, "page-size", 20);
    if (page < 0 || size < 1) throw new Fail(400, "BAD_REQUEST", "page " + page + ", page-size " + size);
    JsonArray elements = new JsonArray();
    found.stream().sorted(order(sort, term)).skip((long) page * size).limit(size).forEach(o -> elements.add(toJson.apply(o)));
    JsonObject out = new JsonObject();
    out.addProperty("page", page);
    out.addProperty("page-size", size);
    out.addProperty("total-results", found.size());
    out.add("elements", elements);
    return out;
  }

  private void remember(User u, Map<String, List<String>> q) {
    if (one(q, "searchterm") != null) first(u.titles, new JsonPrimitive(one(q, "searchterm")));
    if (one(q, "location-id") != null) first(u.locations, location(one(q, "location-id")).json());
    Map<String, List<String>> filters = new TreeMap<>(q);
    filters.keySet().retainAll(FILTERS);
    JsonObject meaning = filterJson(filters);
    u.searches.removeIf(s -> filterJson(s).equals(meaning));
    first(u.searches, filters);
  }

  private static <T> void first(LinkedList<T> list, T item) {
    list.remove(item);
    list.addFirst(item);
    if (list.size() > 10) list.removeLast();
  }

  /** Search filters as JSON, in the keys of the job alarms, with the place text of a location id; recent searches use them too. */
  private JsonObject filterJson(Map<String, List<String>> q) {
    JsonObject s = new JsonObject();
    for (String k : FILTERS) {
      if (one(q, k) == null) continue;
      switch (k) {
        case "latitude": case "longitude":
          if (!s.has("geo-coordinates")) s.add("geo-coordinates", new JsonObject());
          s.getAsJsonObject("geo-coordinates").addProperty(k, Double.valueOf(one(q, k)));
          break;
        case "vicinity": s.addProperty(k, intOr(q, k, 0)); break;
        case "ams-jobs-only": case "apprenticeship-jobs": s.addProperty(k, Boolean.parseBoolean(one(q, k))); break;
        case "search-period": s.add(k, option(k, one(q, k))); break;
        case "employment-relationship": case "working-time": case "education-level":
          s.add(k, list(q, k).stream().map(key -> option(k, key)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
          break;
        default: s.addProperty(k, one(q, k));
      }
    }
    if (!s.has("locationterm") && s.has("location-id")) s.add("locationterm", location(str(s, "location-id")).json().get("text"));
    // without a period sent the search ran over the default period, which is then stored with it
    if (!s.has("search-period")) s.add("search-period", option("search-period", str(data, "search-period-default")));
    return s;
  }

  // ---- job alarms

  private static Alarm alarm(User u, String id) {
    return found(need(u).alarms.get(id), "job alarm " + id);
  }

  /** Takes the filters of a DaltetraCreateUpdate body, after checking its option keys. */
  private Alarm setAlarm(Alarm a, String body) {
    JsonObject b = GSON.fromJson(body, JsonObject.class);
    Map<String, List<String>> q = new HashMap<>();
    JsonElement gps = b.remove("geo-coordinates");
    if (gps != null && gps.isJsonObject()) b.asMap().putAll(gps.getAsJsonObject().asMap());
    for (String k : FILTERS)
      if (b.has(k) && !b.get(k).isJsonNull()) q.put(k, b.get(k).isJsonArray() ? strings(b, k) : List.of(str(b, k)));
    filterJson(q);
    a.filters = q;
    a.name = str(b, "name");
    return a;
  }

  private static void see(Alarm a) {
    a.prev = a.last;
    a.last = now();
  }

  private boolean isNew(JsonObject o, OffsetDateTime after) {
    return after == null || modified.get(str(o, "id")).isAfter(after);
  }

  private JsonArray alarmPreviews(User u, String sort) {
    Map<Alarm, Integer> counts = new HashMap<>();
    u.alarms.values().forEach(a -> counts.put(a, (int) match(a.filters).stream().filter(o -> isNew(o, a.last)).count()));
    Comparator<Alarm> created = Comparator.comparing((Alarm a) -> a.created).reversed();
    Comparator<Alarm> order = switch (sort == null ? "" : sort) {
      case "NEW_AMOUNT_DESC" -> Comparator.comparing((Alarm a) -> -counts.get(a)).thenComparing(created);
      case "ALPHABETICAL_ASC" -> Comparator.comparing((Alarm a) -> String.valueOf(a.name).toLowerCase());
      case "RECENTLY_USED_DESC" -> Comparator.comparing((Alarm a) -> a.last == null ? a.created : a.last).reversed();
      default -> created;
    };
    JsonArray out = new JsonArray();
    u.alarms.values().stream().sorted(order).forEach(a -> {
      JsonObject d = filterJson(a.filters), preview = new JsonObject();
      d.addProperty("id", a.id);
      d.addProperty("name", a.name);
      if (a.last != null) d.addProperty("last-request-date", a.last.toString());
      preview.addProperty("new-amount", counts.get(a));
      preview.add("daltetra", d);
      out.add(preview);
    });
    return out;
  }

  // ---- offers as JSON

  private JsonObject offer(String id) {
    return found(offers.get(id), "job offer " + id);
  }

  private JsonObject company(JsonObject o) {
    return companies.getAsJsonObject(str(o, "co"));
  }

  private JsonObject offerJson(JsonObject o, User u, String state) {
    String id = str(o, "id"), street = o.has("street") ? str(o, "street") : str(o, "place").equals(str(company(o), "place")) ? str(company(o), "street") : null;
    JsonObject j = new JsonObject();
    for (String k : List.of("id", "type", "title")) j.add(k, o.get(k));
    j.add("occupations", o.get("occ").deepCopy());
    j.add("company-name", company(o).get("name"));
    if (o.has("portal")) j.add("jobportal-name", o.get("portal"));
    j.add("working-location", address(str(o, "place"), street));
    j.addProperty("date-modification", modified.get(id).toString());
    j.add("working-time", option("working-time", str(o, "wt")));
    j.add("employment-relationship", option("employment-relationship", str(o, "er")));
    j.add("education-level", strings(o, "edu").stream().map(k -> option("education-level", k)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
    if (removed.contains(id)) state = "REMOVED";
    if (state != null) j.addProperty("state", state);
    if (u != null && u.watched.containsKey(id)) j.addProperty("watched-date", u.watched.get(id).toString());
    return j;
  }

  private JsonObject details(JsonObject o, User u) {
    JsonObject j = offerJson(o, u, null), c = company(o), info = new JsonObject(), person = new JsonObject(), req = new JsonObject();
    String link = "https://www.jobportal.example/jobs/offer/detail/" + str(o, "ref");
    j.addProperty("url-to-joboffer", link);
    j.addProperty("share-url", link);
    j.add("description", o.get("text"));
    j.add("company-description", c.get("desc"));
    if (!str(c, "web").isEmpty()) j.add("url-company", c.get("web"));
    j.add("company-address", address(str(c, "place"), str(c, "street")));
    info.addProperty("start-working", "ab sofort");
    info.add("payment-info", o.get("pay"));
    j.add("general-information", info);
    List<String> p = strings(c, "contact"), keys = List.of("salutation", "title", "first-name", "last-name", "email-address", "phone-number");
    for (int i = 0; i < keys.size(); i++) if (!p.get(i).isEmpty()) person.addProperty(keys.get(i), p.get(i));
    j.add("contact-person", person);
    req.add("competences", o.get(o.has("skills") ? "skills" : "occ").deepCopy());
    req.add("educations", j.get("education-level").deepCopy());
    if (o.has("lic")) req.add("driver-licenses", o.get("lic"));
    j.add("job-requirements", req);
    j.addProperty("preselection", o.has("pre"));
    return j;
  }

  private JsonObject address(String placeKey, String street) {
    JsonObject p = places.getAsJsonObject(placeKey), a = new JsonObject(), gps = new JsonObject();
    for (String k : List.of("country", "federal-state:state", "zip-code:zip", "municipality", "town", "latitude:lat", "longitude:lon"))
      (k.contains("itude") ? gps : a).add(k.split(":")[0], p.get(k.substring(k.indexOf(':') + 1)));
    if (street != null) a.addProperty("street", street);
    a.add("gps-coordinates", new JsonArray());
    a.getAsJsonArray("gps-coordinates").add(gps);
    return a;
  }

  /** The {key, value} pair of a filter option; an unknown key is a bad request. */
  private JsonObject option(String kind, String key) {
    for (JsonElement e : data.getAsJsonArray(kind)) if (str(e, "key").equals(key)) return e.getAsJsonObject().deepCopy();
    throw new Fail(400, "BAD_REQUEST", "unknown " + kind + " " + key);
  }

  // ---- locations and suggestions

  private void addLocation(String type, String field, String text, JsonObject place) {
    String id = type + ":" + str(place, field);
    if (locations.containsKey(id)) return;
    JsonObject j = new JsonObject();
    j.addProperty("id", locations.size() + 1);
    j.addProperty("location-id", id);
    j.addProperty("type", type);
    j.addProperty("text", text);
    locations.put(id, new Loc(j, field, str(place, field), place));
  }

  private Loc location(String id) {
    return found(locations.get(id), "location " + id);
  }

  /** Entries (strings, or objects with a text) containing the query text; those starting with it first. */
  private static JsonArray suggest(Stream<? extends JsonElement> all, Map<String, List<String>> q) {
    String t = Objects.requireNonNull(one(q, "text"), "text").toLowerCase();
    Comparator<JsonElement> alpha = Comparator.comparing(BackendServer::text);
    if (!"ALPHABETICAL_ASC".equals(one(q, "sort"))) alpha = Comparator.comparing((JsonElement x) -> !text(x).startsWith(t)).thenComparing(alpha);
    return all.filter(x -> text(x).contains(t)).sorted(alpha).limit(intOr(q, "page-size", 10)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
  }

  private static JsonArray recent(List<JsonElement> mostRecentFirst, Map<String, List<String>> q) {
    List<JsonElement> list = new ArrayList<>(mostRecentFirst);
    if ("RECENTLY_USED_ASC".equals(one(q, "sort"))) Collections.reverse(list);
    if ("ALPHABETICAL_ASC".equals(one(q, "sort"))) list.sort(Comparator.comparing(BackendServer::text));
    return list.stream().limit(intOr(q, "page-size", 10)).collect(JsonArray::new, JsonArray::add, JsonArray::addAll);
  }

  private static String text(JsonElement e) {
    return (e.isJsonObject() ? str(e, "text") : e.getAsString()).toLowerCase();
  }

  // ---- helpers

  private static <T> T found(T value, String what) {
    if (value == null) throw new Fail(404, "NOT_FOUND", "no " + what);
    return value;
  }

  private static User need(User u) {
    if (u == null) throw new Fail(401, "USER_ID_MISSING", "header X-AMS-User-ID missing");
    return u;
  }

  private static OffsetDateTime now() {
    return OffsetDateTime.now(ZoneOffset.UTC);
  }

  private static String str(JsonElement o, String key) {
    JsonElement e = o.getAsJsonObject().get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static double num(JsonObject o, String key) {
    return o.get(key).getAsDouble();
  }

  private static List<String> strings(JsonObject o, String key) {
    List<String> out = new ArrayList<>();
    if (o.has(key)) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
    return out;
  }

  private static Map<String, List<String>> query(String raw) {
    Map<String, List<String>> q = new HashMap<>();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2) q.computeIfAbsent(URLDecoder.decode(kv[0], UTF_8), k -> new ArrayList<>()).add(URLDecoder.decode(kv[1], UTF_8));
    }
    return q;
  }

  private static String one(Map<String, List<String>> q, String key) {
    List<String> v = q.get(key);
    return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
  }

  private static int intOr(Map<String, List<String>> q, String key, int fallback) {
    return one(q, key) == null ? fallback : Integer.parseInt(one(q, key));
  }

  /** A list parameter: the key repeated, or values joined by commas. */
  private static List<String> list(Map<String, List<String>> q, String key) {
    return q.getOrDefault(key, List.of()).stream().flatMap(v -> Arrays.stream(v.split(","))).filter(v -> !v.isEmpty()).toList();
  }

  private static double km(double lat, double lon, JsonObject p) {
    double dLat = Math.toRadians(num(p, "lat") - lat), dLon = Math.toRadians(num(p, "lon") - lon);
    double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(num(p, "lat"))) * Math.pow(Math.sin(dLon / 2), 2);
    return 6371 * 2 * Math.asin(Math.sqrt(a));
  }

  private static int[] versionNumbers(String version) {
    return Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
  }
}
