/*
 * Serves an in-memory imitation of the Twitter HTTP API for the driver tests. Each instance loads
 * seed data once, checks OAuth 1.0a signatures, then passes each request through a route table
 * from method and path to handlers. The handlers read and change the shared state. All requests go
 * through one synchronized handler, and the user who signed the request is kept in a field for the
 * handler to use.
 */
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the Twitter API (v1.1, v2 stream rules/stream, OAuth 1.0a) for tests and local runs;
 * in-memory state seeded from twitter-data.json; not the real service.
 */
public final class TwitterApiStub {
  /**
   * Pages here hold at most 5 items, where the real v1.1 timelines and cursored user lists allow
   * up to 200. Every endpoint also shares one limit of 900 requests, where the real service sets a
   * limit for each endpoint.
   */
  static final int PAGE_CAP = 5, RATE_LIMIT = 900;
  static final String JSON = "application/json; charset=utf-8", FORM = "application/x-www-form-urlencoded";
  static final DateTimeFormatter TW_DATE =
      DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss xx yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);
  static final Pattern HASHTAG = Pattern.compile("(?<![\\w&#])#(\\w*[^\\W\\d]\\w*)"),
      MENTION = Pattern.compile("(?<![\\w@])@(\\w{1,15})"), LINK = Pattern.compile("https?://\\S*[^\\s.,!?;:)\"']");
  static final List<String> GRANULARITY = List.of("poi", "neighborhood", "city", "admin", "country");

  record Tweet(long id, long user, Instant at, String text, String lang, String source, String place, Object coords,
      Long replyTo, Long retweetOf, List<Long> media) {}
  record Dm(long id, long from, long to, Instant at, String text, Long media) {}
  record Reply(int status, String type, String body) {}

  /** A request: query and form parameters in order, raw body, OAuth header fields, the number in an ".../{id}.json" path. */
  record Req(HttpExchange ex, String method, String path, List<String[]> params, String body, Map<String, String> oauth,
      String pathId) {
    String p(String name) {
      return params.stream().filter(kv -> kv[0].equals(name)).map(kv -> kv[1]).findFirst().orElse(null);
    }
  }

  static final class ApiError extends RuntimeException {
    final Reply reply;

    ApiError(int status, int code, String message) {
      reply = new Reply(status, JSON, obj("errors", List.of(obj("code", code, "message", message))).toString());
    }
  }

  private final HttpServer server;
  private final SecureRandom random = new SecureRandom();
  // "METHOD /path" (no version prefix or ".json", ids as ":id") -> handler; the paths are the rate-counted endpoints
  private final Map<String, Function<Req, Object>> routes = new HashMap<>();
  private final JSONObject consumer;
  private final Map<Long, JSONObject> users = new LinkedHashMap<>(); // seed order; the first approves OAuth
  private final Map<String, String[]> tokens = new HashMap<>(); // access token -> {secret, user id}
  private final Map<String, String[]> requestTokens = new HashMap<>(); // -> {secret, verifier, user id}
  private final List<long[]> follows = new ArrayList<>(); // {follower, followed}, oldest first
  private final TreeMap<Long, Tweet> tweets = new TreeMap<>();
  private final Map<Long, Set<Long>> favorites = new HashMap<>(); // user -> tweet ids
  private final TreeMap<Long, Dm> dms = new TreeMap<>();
  private final List<JSONObject> lists, places = new ArrayList<>(), trendLocations;
  private final Set<Long> media = new HashSet<>();
  private final Map<String, JSONObject> rules = new LinkedHashMap<>();
  private final Map<String, Integer> hits = new HashMap<>();
  private Instant windowStart = Instant.now();
  private long viewer; // the user whose access token signed the request being handled
  private long nextTweetId, nextDmId, nextMediaId = 1790000000000200001L, nextRuleId = 1;

  private TwitterApiStub(int port) throws IOException {
    JSONObject data = new JSONObject(loadData());
    long base = data.getLong("id_base"); // tweet and DM ids in the file are offsets from it
    consumer = data.getJSONObject("consumer");
    for (JSONObject u : objects(data, "users")) {
      users.put(u.getLong("id"), u);
      if (u.has("token")) tokens.put(u.getString("token"), new String[] {u.getString("token_secret"), u.get("id").toString()});
    }
    for (List<Long> row : rows(data, "follows")) row.subList(1, row.size()).forEach(f -> follows.add(new long[] {row.get(0), f}));
    lists = objects(data, "lists");
    data.getJSONArray("places").forEach(row -> places.add(((JSONArray) row).toJSONObject(data.getJSONArray("place_fields"))));
    trendLocations = objects(data, "trends");
    for (JSONObject t : objects(data, "tweets")) {
      Long rt = t.has("retweet_of") ? base + t.getLong("retweet_of") : null;
      Tweet tweet = new Tweet(base + t.getLong("id"), t.getLong("user"), Instant.parse(t.getString("at")),
          rt == null ? t.getString("text") : retweetText(tweets.get(rt)), t.optString("lang", "en"),
          t.optString("source", "Twitter Web App"), t.optString("place"), t.opt("coords"),
          t.has("reply_to") ? base + t.getLong("reply_to") : null, rt, List.of());
      tweets.put(tweet.id(), tweet);
    }
    for (List<Long> row : rows(data, "favorites")) row.subList(1, row.size()).forEach(id -> favs(row.get(0)).add(base + id));
    for (JSONObject m : objects(data, "direct_messages")) {
      Dm dm = new Dm(base + m.getLong("id"), m.getLong("from"), m.getLong("to"), Instant.parse(m.getString("at")),
          m.getString("text"), null);
      dms.put(dm.id(), dm);
    }
    nextTweetId = tweets.lastKey() + 1;
    nextDmId = dms.lastKey() + 1;
    addRoutes();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static TwitterApiStub start(int port) throws IOException { return new TwitterApiStub(port); }

  public int port() { return server.getAddress().getPort(); }

  public String baseUrl() { return "http://localhost:" + port(); }

  public void stop() { server.stop(0); }

  public static void main(String[] args) throws IOException {
    TwitterApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Twitter API stand-in at " + stub.baseUrl() + ", consumer " + stub.consumer);
    stub.tokens.forEach((token, v) -> System.out.println("user " + v[1] + " token=" + token + " secret=" + v[0]));
  }

  static String loadData() throws IOException {
    try (InputStream in = TwitterApiStub.class.getResourceAsStream("/twitterstub/twitter-data.json")) {
      return in != null ? new String(in.readAllBytes(), UTF_8) : Files.readString(Path.of("stubs/twitterstub/twitter-data.json"));
    }
  }

  // ---- HTTP plumbing

  private synchronized void handle(HttpExchange ex) {
    Reply reply;
    try {
      URI uri = ex.getRequestURI();
      String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
      List<String[]> params = parseForm(uri.getRawQuery());
      if (Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "").startsWith(FORM)) params.addAll(parseForm(body));
      Map<String, String> oauth = new HashMap<>();
      String header = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
      Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header.startsWith("OAuth ") ? header : "");
      while (m.find()) oauth.put(m.group(1), dec(m.group(2).replace("+", "%2B"))); // '+' is literal in the header
      Matcher id = Pattern.compile("/(\\d+)\\.json$").matcher(uri.getRawPath());
      Object out = dispatch(new Req(ex, ex.getRequestMethod(), uri.getRawPath(), params, body, oauth, id.find() ? id.group(1) : null));
      reply = out instanceof Reply r ? r : new Reply(200, JSON, JSONObject.wrap(out).toString());
    } catch (ApiError e) {
      reply = e.reply;
    } catch (IllegalArgumentException | JSONException e) {
      reply = bad("Request").reply;
    } catch (RuntimeException | IOException e) {
      reply = new ApiError(500, 131, "Internal error: " + e).reply;
    }
    try {
      if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
      ex.sendResponseHeaders(reply.status(), reply.body() == null ? -1 : 0); // 0 = chunked
      if (reply.body() != null) ex.getResponseBody().write(reply.body().getBytes(UTF_8));
    } catch (IOException ignored) {
      // the client went away
    } finally {
      ex.close();
    }
  }

  static ApiError bad(String param) { return new ApiError(400, 44, param + " parameter is invalid."); }

  static ApiError notFound() { return new ApiError(404, 34, "Sorry, that page does not exist."); }

  static ApiError unauthorized() { return new ApiError(401, 32, "Could not authenticate you."); }

  static ApiError badToken() { return new ApiError(401, 89, "Invalid or expired token."); }

  static List<String[]> parseForm(String s) {
    List<String[]> out = new ArrayList<>();
    for (String part : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
      String[] kv = part.split("=", 2);
      out.add(new String[] {dec(kv[0]), kv.length > 1 ? dec(kv[1]) : ""});
    }
    return out;
  }

  static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

  /** RFC 3986 percent-encoding (unreserved A-Z a-z 0-9 - . _ ~ kept). */
  static String enc(String s) {
    return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
  }

  /** A JSON object from key, value pairs; null values become JSON null, lists JSON arrays. */
  static JSONObject obj(Object... pairs) {
    JSONObject o = new JSONObject();
    for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], JSONObject.wrap(pairs[i + 1]));
    return o;
  }

  // ---- OAuth 1.0a

  /** Checks the consumer key, the token and the HMAC-SHA1 signature; sets the viewer for access tokens. */
  private void authenticate(Req r) {
    Map<String, String> oa = new HashMap<>(r.oauth());
    String signature = oa.remove("oauth_signature"), token = Objects.toString(oa.get("oauth_token"));
    if (!consumer.get("key").equals(oa.get("oauth_consumer_key")) || !"HMAC-SHA1".equals(oa.get("oauth_signature_method"))) {
      throw unauthorized();
    }
    String[] secret = switch (r.path()) {
      case "/oauth/request_token" -> new String[] {""};
      case "/oauth/access_token" -> requestTokens.get(token);
      default -> tokens.get(token);
    };
    if (secret == null) throw badToken();
    List<String> params = new ArrayList<>();
    r.params().forEach(kv -> params.add(enc(kv[0]) + "=" + enc(kv[1])));
    oa.forEach((k, v) -> params.add(enc(k) + "=" + enc(v)));
    params.sort(Comparator.comparing((String p) -> p.substring(0, p.indexOf('='))).thenComparing(p -> p));
    String host = r.ex().getRequestHeaders().getFirst("Host").toLowerCase(Locale.ROOT);
    String base = r.method() + "&" + enc("http://" + host + r.path()) + "&" + enc(String.join("&", params));
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec((enc(consumer.getString("secret")) + "&" + enc(secret[0])).getBytes(UTF_8), "HmacSHA1"));
      String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(UTF_8)));
      if (signature == null || !MessageDigest.isEqual(expected.getBytes(UTF_8), signature.getBytes(UTF_8))) throw unauthorized();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    if (secret.length == 2) viewer = Long.parseLong(secret[1]); // an access token: {secret, user id}
  }

  private String randomHex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  private Reply requestToken() {
    String token = randomHex(16), secret = randomHex(20);
    requestTokens.put(token, new String[] {secret, null, null});
    return new Reply(200, FORM, "oauth_token=" + token + "&oauth_token_secret=" + secret);
  }

  /** Approves the request token as the first seeded user. */
  private Reply authorize(Req r) {
    // The real service shows a sign-in page where a user grants access. Here the token is approved
    // without one, and the verifier comes back as plain text.
    String[] request = requestTokens.get(Objects.toString(r.p("oauth_token")));
    if (request == null) throw badToken();
    request[1] = randomHex(12);
    request[2] = users.keySet().iterator().next().toString();
    return new Reply(200, "text/plain; charset=utf-8", "oauth_verifier=" + request[1]);
  }

  private Reply accessToken(Req r) {
    String[] request = requestTokens.get(r.oauth().get("oauth_token"));
    String verifier = r.oauth().getOrDefault("oauth_verifier", r.p("oauth_verifier"));
    if (request[1] == null || !request[1].equals(verifier)) throw unauthorized();
    requestTokens.remove(r.oauth().get("oauth_token"));
    String token = request[2] + "-" + randomHex(16), secret = randomHex(20);
    tokens.put(token, new String[] {secret, request[2]});
    return new Reply(200, FORM, "oauth_token=" + token + "&oauth_token_secret=" + secret);
  }

  // ---- routing

  private Object dispatch(Req r) {
    String method = r.method(), path = r.path();
    if (method.equals("POST") && path.equals("/license")) throw new ApiError(403, 403, "License request refused.");
    if (method.equals("GET") && path.equals("/oauth/authorize")) return authorize(r);
    authenticate(r);
    if (method.equals("POST") && path.equals("/oauth/request_token")) return requestToken();
    if (method.equals("POST") && path.equals("/oauth/access_token")) return accessToken(r);
    String route = r.pathId() == null ? path : path.replace("/" + r.pathId() + ".json", "/:id.json");
    String key = route.replaceFirst("^/(1\\.1|2)/", "/").replaceFirst("\\.json$", "");
    if (!endpoints().contains(key)) throw notFound();
    // One window and one set of counts is shared by every token. The real service counts requests
    // per user token and endpoint.
    if (Instant.now().isAfter(windowStart.plus(Duration.ofMinutes(15)))) { // a new rate-limit window
      hits.clear();
      windowStart = Instant.now();
    }
    hits.merge(key, 1, Integer::sum);
    Function<Req, Object> handler = routes.get(method + " " + key);
    if (handler == null) throw notFound();
    return handler.apply(r);
  }

  private SortedSet<String> endpoints() {
    return routes.keySet().stream().map(k -> k.substring(k.indexOf(' ') + 1)).collect(Collectors.toCollection(TreeSet::new));
  }

  private void route(String methodAndPath, Function<Req, Object> handler) { routes.put(methodAndPath, handler); }

  private void addRoutes() {
    route("GET /account/verify_credentials", r -> userJson(viewer));
    route("GET /account/settings", r -> settings());
    route("GET /statuses/home_timeline", r -> timeline(r, t -> t.user() == viewer || friends(viewer).contains(t.user())));
    route("GET /statuses/user_timeline", r -> timeline(r, t -> t.user() == userParam(r, false)));
    route("GET /statuses/mentions_timeline", r -> timeline(r, t -> t.retweetOf() == null
        && MENTION.matcher(t.text()).results().anyMatch(m -> m.group(1).equalsIgnoreCase(screen(viewer)))));
    route("GET /statuses/retweets_of_me",
        r -> timeline(r, t -> t.user() == viewer && t.retweetOf() == null && retweetCount(t.id()) > 0));
    route("GET /search/tweets", r -> obj("statuses", timeline(r, t -> matches(required(r, "q"), t))));
    route("GET /lists/statuses", r -> timeline(r, t -> ids(list(r), "members").contains(t.user())));
    route("POST /statuses/update", r -> tweetJson(update(r)));
    route("POST /statuses/retweet/:id", r -> tweetJson(retweet(tweet(r.pathId()))));
    route("POST /statuses/destroy/:id", r -> destroy(tweet(r.pathId())));
    route("GET /favorites/list", r -> timeline(r, t -> favs(userParam(r, false)).contains(t.id())));
    route("POST /favorites/create", r -> {
      Tweet t = tweet(required(r, "id"));
      if (!favs(viewer).add(t.id())) throw new ApiError(403, 139, "You have already favorited this status.");
      return tweetJson(t);
    });
    route("POST /favorites/destroy", r -> {
      Tweet t = tweet(required(r, "id"));
      if (!favs(viewer).remove(t.id())) throw new ApiError(404, 144, "No status found with that ID.");
      return tweetJson(t);
    });
    route("GET /followers/list", r -> userPage(r, follows(userParam(r, false), 1)));
    route("GET /friends/list", r -> userPage(r, friends(userParam(r, false))));
    route("POST /friendships/create", r -> {
      long user = userParam(r, true);
      if (!friends(viewer).contains(user)) follows.add(new long[] {viewer, user});
      return userJson(user);
    });
    route("POST /friendships/destroy", r -> {
      long user = userParam(r, true);
      follows.removeIf(f -> f[0] == viewer && f[1] == user);
      return userJson(user);
    });
    route("GET /users/lookup", r -> {
      List<String> names = csv(r, "screen_name"), ids = csv(r, "user_id");
      Stream<Long> found = names != null ? names.stream().map(this::byScreenName)
          : ids != null ? ids.stream().map(Long::valueOf) : new TreeSet<>(users.keySet()).stream();
      return found.filter(users::containsKey).distinct().map(this::userJson).toList();
    });
    route("GET /users/search", r -> users.keySet().stream().filter(id -> (screen(id) + "\n" + users.get(id).get("name"))
        .toLowerCase(Locale.ROOT).contains(required(r, "q").toLowerCase(Locale.ROOT))).map(this::userJson).toList());
    route("GET /lists/list", r -> {
      long user = userParam(r, false);
      Stream<JSONObject> owned = lists.stream().filter(l -> l.getLong("owner") == user);
      Stream<JSONObject> subscribed = lists.stream().filter(l -> l.getLong("owner") != user && ids(l, "subscribers").contains(user));
      return Stream.concat(owned, subscribed).map(this::listJson).toList();
    });
    route("GET /lists/members", r -> userPage(r, ids(list(r), "members")));
    route("GET /lists/subscribers", r -> userPage(r, ids(list(r), "subscribers")));
    route("GET /direct_messages/events/list", r -> {
      List<Dm> mine = dms.descendingMap().values().stream().filter(d -> d.from() == viewer || d.to() == viewer).toList();
      JSONObject page = page(r, mine, "events", this::dmJson);
      page.remove("next_cursor");
      String next = (String) page.remove("next_cursor_str");
      return next.equals("0") ? page : page.put("next_cursor", next);
    });
    route("POST /direct_messages/events/new", r -> obj("event", dmJson(newDm(new JSONObject(r.body())))));
    route("DELETE /direct_messages/events/destroy", r -> {
      Dm dm = dms.get(Long.valueOf(required(r, "id")));
      if (dm == null || (dm.from() != viewer && dm.to() != viewer)) throw notFound();
      dms.remove(dm.id());
      return new Reply(204, null, null);
    });
    route("GET /trends/place", this::trends);
    route("GET /geo/search", r -> geo(r, false));
    route("GET /geo/reverse_geocode", r -> geo(r, true));
    route("GET /application/rate_limit_status", r -> {
      List<String> wanted = csv(r, "resources");
      Instant reset = windowStart.plus(Duration.ofMinutes(15)).truncatedTo(ChronoUnit.SECONDS);
      return obj("resources", endpoints().stream().filter(k -> wanted == null || wanted.contains(k.split("/")[1]))
          .map(k -> obj("api_request", k, "limit", RATE_LIMIT, "remaining_requests", RATE_LIMIT - hits.getOrDefault(k, 0),
              "reset_time", reset.toString(), "reset_time_seconds", reset.getEpochSecond()))
          .toList());
    });
    route("POST /media/upload", r -> {
      // Only the base64 media_data field is accepted, not a raw media part. The decoded bytes are
      // checked for base64 only and then dropped, so any content gets an id, while the real upload
      // stores the file.
      Base64.getMimeDecoder().decode(required(r, "media_data"));
      media.add(nextMediaId);
      return obj("media_id_string", String.valueOf(nextMediaId++));
    });
    route("GET /tweets/search/stream/rules", r -> {
      List<String> wanted = csv(r, "ids");
      List<JSONObject> found = rules.values().stream().filter(x -> wanted == null || wanted.contains(x.getString("id"))).toList();
      JSONObject meta = obj("sent", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString(), "result_count", found.size());
      return found.isEmpty() ? obj("meta", meta) : obj("data", found, "meta", meta);
    });
    route("POST /tweets/search/stream/rules", r -> changeRules(new JSONObject(r.body())));
    route("GET /tweets/search/stream", r -> stream());
  }

  // ---- parameters

  static String required(Req r, String name) {
    String v = r.p(name);
    if (v == null || v.isBlank()) throw bad(name);
    return v.trim();
  }

  static Double optNumber(Req r, String name) {
    String v = r.p(name);
    return v == null || v.isBlank() ? null : Double.valueOf(v);
  }

  static Long optLong(Req r, String name) {
    String v = r.p(name);
    return v == null || v.isBlank() ? null : Long.valueOf(v.trim());
  }

  /** The comma-separated values of a parameter, or null when absent. */
  static List<String> csv(Req r, String name) {
    return r.p(name) == null ? null : Arrays.stream(r.p(name).split(",")).map(String::trim).toList();
  }

  /** Page size: count (default 20) capped at PAGE_CAP. */
  static int count(Req r) {
    Long n = optLong(r, "count");
    return (int) Math.max(1, Math.min(n == null ? 20 : n, PAGE_CAP));
  }

  private Long byScreenName(String name) {
    return users.keySet().stream().filter(id -> screen(id).equalsIgnoreCase(name)).findFirst().orElse(null);
  }

  /** screen_name= or user_id=; the viewer when both are absent and not required. */
  private long userParam(Req r, boolean required) {
    String name = r.p("screen_name");
    Long id = name != null ? byScreenName(name.replaceFirst("^@", "")) : optLong(r, "user_id");
    if (name == null && id == null) {
      if (required) throw bad("screen_name");
      return viewer;
    }
    if (!users.containsKey(id)) throw notFound();
    return id;
  }

  private JSONObject list(Req r) {
    String id = required(r, "list_id");
    return lists.stream().filter(l -> l.get("id").toString().equals(id)).findFirst().orElseThrow(TwitterApiStub::notFound);
  }

  private Tweet tweet(String id) {
    Tweet t = tweets.get(Long.valueOf(id));
    if (t == null) throw notFound();
    return t;
  }

  // ---- derived state

  private String screen(long user) { return users.get(user).getString("screen_name"); }

  private Set<Long> favs(long user) { return favorites.computeIfAbsent(user, k -> new LinkedHashSet<>()); }

  /** Users that `user` follows, newest follow first. */
  private List<Long> friends(long user) { return follows(user, 0); }

  /** With side 0 the users that `user` follows, with side 1 its followers; newest first. */
  private List<Long> follows(long user, int side) {
    List<Long> out = new ArrayList<>();
    for (int i = follows.size() - 1; i >= 0; i--) if (follows.get(i)[side] == user) out.add(follows.get(i)[1 - side]);
    return out;
  }

  private long retweetCount(long id) { return tweets.values().stream().filter(t -> Objects.equals(t.retweetOf(), id)).count(); }

  private long favoriteCount(long id) { return favorites.values().stream().filter(s -> s.contains(id)).count(); }

  private String retweetText(Tweet original) { return "RT @" + screen(original.user()) + ": " + original.text(); }

  /** Search semantics: every whitespace term contained (case-insensitive); from:x = author. */
  private boolean matches(String q, Tweet t) {
    // Only plain terms and from: are understood. Operators of the real search, such as OR, quoted
    // phrases or a leading minus, are matched here as literal text.
    for (String term : q.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
      if (term.startsWith("from:") ? !screen(t.user()).equalsIgnoreCase(term.substring(5).replaceFirst("^@", ""))
          : !t.text().toLowerCase(Locale.ROOT).contains(term)) return false;
    }
    return true;
  }

  static String twitterDate(String iso) { return TW_DATE.format(Instant.parse(iso)); }

  static JSONObject timeZone(String id) {
    ZoneId zone = ZoneId.of(id);
    return obj("name", zone.getDisplayName(TextStyle.FULL, Locale.ENGLISH), "tzinfo_name", id,
        "utc_offset", zone.getRules().getOffset(Instant.now()).getTotalSeconds());
  }

  // ---- JSON views

  private JSONObject userJson(long id) {
    JSONObject seed = users.get(id), zone = timeZone(seed.getString("time_zone"));
    String image = "://pbs.example.com/profile_images/" + id + "/normal.png";
    return obj("id", id, "name", seed.get("name"), "screen_name", seed.get("screen_name"),
        "location", seed.optString("location"), "description", seed.optString("description"), "url", seed.opt("url"),
        "profile_url", seed.opt("url"), "profile_image_url", "http" + image, "profile_image_url_https", "https" + image,
        "protected", false, "lang", seed.optString("lang", "en"), "created_at", twitterDate(seed.getString("created_at")),
        "friends_count", friends(id).size(), "followers_count", follows(id, 1).size(), "favourites_count", favs(id).size(),
        "statuses_count", tweets.values().stream().filter(t -> t.user() == id).count(),
        "listed_count", lists.stream().filter(l -> ids(l, "members").contains(id)).count(),
        "utc_offset", zone.get("utc_offset"), "time_zone", zone.get("name"), "notifications", false,
        "geo_enabled", seed.optBoolean("geo_enabled", true), "verified", seed.optBoolean("verified"),
        "following", friends(viewer).contains(id), "contributors_enabled", false, "follow_request_sent", false,
        "is_translator", false, "default_profile", !seed.has("link_color"), "default_profile_image", seed.optBoolean("default_image"),
        "profile_background_color", "C0DEED", "profile_link_color", seed.optString("link_color", "1DA1F2"));
  }

  /** Hashtags, mentions of known users and links in the text, in the v1.1 (indices) or v2 (start/end) shape. */
  private JSONObject entities(String text, boolean v2) {
    List<JSONObject> tags = new ArrayList<>(), mentions = new ArrayList<>(), urls = new ArrayList<>();
    for (Matcher m = HASHTAG.matcher(text); m.find(); ) tags.add(position(m, v2).put(v2 ? "tag" : "text", m.group(1)));
    for (Matcher m = MENTION.matcher(text); m.find(); ) {
      Long id = byScreenName(m.group(1));
      if (id == null) continue;
      JSONObject mention = position(m, v2).put("id", v2 ? id.toString() : id);
      mentions.add(v2 ? mention.put("username", screen(id))
          : mention.put("id_str", id.toString()).put("screen_name", screen(id)).put("name", users.get(id).get("name")));
    }
    for (Matcher m = LINK.matcher(text); m.find(); ) {
      urls.add(position(m, v2).put("url", m.group()).put("expanded_url", m.group())
          .put("display_url", m.group().replaceFirst("^https?://", "")));
    }
    return obj("hashtags", tags, v2 ? "mentions" : "user_mentions", mentions, "urls", urls);
  }

  static JSONObject position(Matcher m, boolean v2) {
    return v2 ? obj("start", m.start(), "end", m.end()) : obj("indices", List.of(m.start(), m.end()));
  }

  static JSONObject mediaJson(long id) {
    String url = "://pbs.example.com/media/" + id + ".png";
    return obj("id", id, "id_str", String.valueOf(id), "media_url", "http" + url, "media_url_https", "https" + url, "type", "photo");
  }

  private JSONObject tweetJson(Tweet t) {
    JSONObject entities = entities(t.text(), false);
    if (!t.media().isEmpty()) entities.put("media", t.media().stream().map(TwitterApiStub::mediaJson).toList());
    JSONObject place = places.stream().filter(p -> p.get("id").equals(t.place())).findFirst().orElse(null);
    // Text always goes under full_text. The real v1.1 API does that only when tweet_mode=extended
    // is requested, and otherwise sends text.
    return obj("id", t.id(), "id_str", String.valueOf(t.id()), "created_at", TW_DATE.format(t.at()), "full_text", t.text(),
        "lang", t.lang(), "source", t.source(), "favorited", favs(viewer).contains(t.id()), "favorite_count", favoriteCount(t.id()),
        "retweeted", tweets.values().stream().anyMatch(x -> x.user() == viewer && Objects.equals(x.retweetOf(), t.id())),
        "retweet_count", retweetCount(t.id()), "truncated", false, "possibly_sensitive", false,
        "in_reply_to_status_id", t.replyTo(), "user", userJson(t.user()), "contributors", null, "entities", entities,
        "coordinates", t.coords() == null ? null : obj("type", "Point", "coordinates", t.coords()),
        "place", place == null ? null : obj("full_name", place.get("fullname"), "country", place.get("country")))
        .put("retweeted_status", t.retweetOf() == null ? null : tweetJson(tweets.get(t.retweetOf()))); // put(k, null) = absent
  }

  private JSONObject listJson(JSONObject list) {
    String slug = list.getString("name").toLowerCase(Locale.ROOT).replace(' ', '-');
    return obj("id", list.get("id"), "name", list.get("name"), "slug", slug,
        "full_name", "@" + screen(list.getLong("owner")) + "/" + slug, "description", list.optString("description"),
        "created_at", twitterDate(list.getString("created_at")), "mode", "public", "member_count", ids(list, "members").size(),
        "subscriber_count", ids(list, "subscribers").size(), "following", ids(list, "subscribers").contains(viewer),
        "user", userJson(list.getLong("owner")));
  }

  private JSONObject dmJson(Dm dm) {
    JSONObject message = obj("text", dm.text(), "entities", entities(dm.text(), false));
    if (dm.media() != null) message.put("attachment", obj("media", mediaJson(dm.media())));
    return obj("id", String.valueOf(dm.id()), "created_timestamp", String.valueOf(dm.at().toEpochMilli()),
        "message_create", obj("target", obj("recipient_id", String.valueOf(dm.to())), "sender_id", String.valueOf(dm.from()),
            "source_app_id", consumer.get("app_id"), "message_data", message));
  }

  // ---- endpoints

  private JSONObject settings() {
    JSONObject user = users.get(viewer);
    List<JSONObject> locations = trendLocations.stream().filter(l -> l.getLong("woeid") == user.optLong("trend_woeid"))
        .map(l -> obj("woeid", l.get("woeid"), "name", l.get("name"), "country", l.get("country"),
            "countryCode", l.get("countrycode"), "placeType", obj("code", 7, "name", "Town"),
            "url", "http://where.yahooapis.com/v1/place/" + l.get("woeid"), "parentid", l.get("parentid")))
        .toList();
    return obj("screen_name", user.get("screen_name"), "always_use_https", true, "discoverable_by_email", false,
        "discoverable_by_mobile", false, "geo_enabled", user.optBoolean("geo_enabled", true), "protected", false,
        "language", user.optString("lang", "en"), "show_all_inline_media", false, "trend_location", locations,
        "sleep_time", obj("enabled", false, "start_time", null, "end_time", null), "time_zone", timeZone(user.getString("time_zone")));
  }

  /** Newest-first page of the tweets passing the filter, honouring count and max_id. */
  private List<JSONObject> timeline(Req r, Predicate<Tweet> filter) {
    Long max = optLong(r, "max_id");
    return tweets.descendingMap().values().stream().filter(t -> (max == null || t.id() <= max) && filter.test(t))
        .limit(count(r)).map(this::tweetJson).toList();
  }

  /** A cursor page (cursor = offset, -1 = first) of the items' JSON under `key`, with the next cursor (0 at the end). */
  static <T> JSONObject page(Req r, List<T> items, String key, Function<T, JSONObject> view) {
    Long cursor = optLong(r, "cursor");
    int from = cursor == null || cursor < 0 ? 0 : (int) Math.min(cursor, items.size());
    int to = Math.min(items.size(), from + count(r)), next = to < items.size() ? to : 0;
    return obj(key, items.subList(from, to).stream().map(view).toList(), "next_cursor", next,
        "next_cursor_str", String.valueOf(next));
  }

  private JSONObject userPage(Req r, List<Long> ids) { return page(r, ids, "users", this::userJson); }

  private Tweet addTweet(String text, Long retweetOf, List<Long> mediaIds) {
    Tweet t = new Tweet(nextTweetId++, viewer, Instant.now(), text, users.get(viewer).optString("lang", "en"),
        consumer.getString("app_name"), null, null, null, retweetOf, mediaIds);
    tweets.put(t.id(), t);
    return t;
  }

  private Tweet update(Req r) {
    List<String> ids = csv(r, "media_ids");
    List<Long> mediaIds = ids == null ? List.of() : ids.stream().filter(id -> !id.isEmpty()).map(Long::valueOf).toList();
    if (!media.containsAll(mediaIds)) throw bad("media_ids");
    return addTweet(required(r, "status"), null, mediaIds);
  }

  private Tweet retweet(Tweet t) {
    Tweet original = t.retweetOf() == null ? t : tweets.get(t.retweetOf());
    if (tweets.values().stream().anyMatch(x -> x.user() == viewer && Objects.equals(x.retweetOf(), original.id()))) {
      throw new ApiError(403, 327, "You have already retweeted this Tweet.");
    }
    return addTweet(retweetText(original), original.id(), List.of());
  }

  /** Deletes the viewer's tweet and its retweets; returns the deleted tweet. */
  private JSONObject destroy(Tweet t) {
    if (t.user() != viewer) throw new ApiError(403, 183, "You may not delete another user's status.");
    JSONObject out = tweetJson(t);
    tweets.values().removeIf(x -> x.id() == t.id() || Objects.equals(x.retweetOf(), t.id()));
    favorites.values().forEach(ids -> ids.retainAll(tweets.keySet()));
    return out;
  }

  private Dm newDm(JSONObject body) {
    JSONObject create = body.getJSONObject("event").getJSONObject("message_create");
    JSONObject message = create.getJSONObject("message_data"), attachment = message.optJSONObject("attachment");
    long to = Long.parseLong(create.getJSONObject("target").getString("recipient_id"));
    Long mediaId = attachment == null ? null : Long.valueOf(attachment.getJSONObject("media").get("id").toString());
    if (!users.containsKey(to)) throw notFound();
    if (mediaId != null && !media.contains(mediaId)) throw bad("media_id");
    Dm dm = new Dm(nextDmId++, viewer, to, Instant.now(), message.getString("text"), mediaId);
    dms.put(dm.id(), dm);
    return dm;
  }

  static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** Trends of the woeid given as id=, or of the seeded location closest to lat=/long=. */
  private JSONArray trends(Req r) {
    Long woeid = optLong(r, "id");
    Double lat = optNumber(r, "lat"), lon = optNumber(r, "long");
    // The real v1.1 trends/place takes only id. Lookup by lat and long belongs to its separate
    // trends/closest endpoint.
    if (woeid == null && (lat == null || lon == null)) throw bad("id");
    JSONObject loc = (woeid != null ? trendLocations.stream().filter(l -> l.getLong("woeid") == woeid)
        : trendLocations.stream().sorted(Comparator.comparingDouble(l -> haversineKm(lat, lon, l.getDouble("lat"), l.getDouble("long")))))
        .findFirst().orElseThrow(TwitterApiStub::notFound);
    String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    List<JSONObject> rows = new ArrayList<>();
    for (Object topic : loc.getJSONArray("topics")) {
      String q = enc(topic.toString());
      rows.add(obj("id", now.substring(0, 10) + " | " + (rows.size() + 1), "date", now, "topic", topic,
          "woeid", loc.get("woeid"), "country", loc.get("country"), "countrycode", loc.get("countrycode"),
          "latitude", loc.get("lat"), "longitude", loc.get("long"), "search_terms", q, "events", null,
          "url", baseUrl() + "/1.1/search/tweets.json?q=" + q, "promoted_content", null));
    }
    return new JSONArray().put(obj("trends", rows));
  }

  /** Places at or above the granularity, optionally name-filtered, nearest first when a point is given. */
  private JSONObject geo(Req r, boolean reverse) {
    Double lat = optNumber(r, "lat"), lon = optNumber(r, "long");
    String query = reverse ? null : r.p("query");
    if (reverse && (lat == null || lon == null)) throw bad(lat == null ? "lat" : "long");
    if ((lat == null || lon == null) && query == null) throw bad("query");
    int level = r.p("granularity") == null ? 0 : GRANULARITY.indexOf(r.p("granularity").toLowerCase(Locale.ROOT));
    Long max = optLong(r, "max_results");
    Stream<JSONObject> found = places.stream().filter(p -> GRANULARITY.indexOf(p.getString("placetype")) >= level)
        .filter(p -> query == null || p.getString("name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
    if (lat != null && lon != null) {
      found = found.sorted(Comparator.comparingDouble(p -> haversineKm(lat, lon, p.getDouble("latitude"), p.getDouble("longitude"))));
    }
    return obj("result", obj("places", found.limit(max == null || max < 1 ? Long.MAX_VALUE : max).toList()));
  }

  // ---- v2 stream rules and stream

  private JSONObject changeRules(JSONObject body) {
    // Rule values are not validated and duplicates are stored, whereas the real v2 API rejects
    // invalid or duplicate rules.
    if (!body.has("add")) {
      long deleted = body.getJSONObject("delete").getJSONArray("ids").toList().stream()
          .filter(id -> rules.remove(id.toString()) != null).count();
      return obj("meta", obj("summary", obj("deleted", deleted)));
    }
    List<JSONObject> made = new ArrayList<>();
    for (Object o : body.getJSONArray("add")) {
      JSONObject asked = (JSONObject) o;
      // Rule ids count up from 1, where real rule ids are large numeric strings.
      JSONObject rule = obj("id", String.valueOf(nextRuleId++), "value", asked.get("value"));
      if (asked.has("tag")) rule.put("tag", asked.get("tag"));
      rules.put(rule.getString("id"), rule);
      made.add(rule);
    }
    return obj("data", made, "meta", obj("summary", obj("created", made.size())));
  }

  private JSONObject v2Json(Tweet t) {
    Tweet root = t;
    while (root.replyTo() != null && tweets.containsKey(root.replyTo())) root = tweets.get(root.replyTo());
    long replies = tweets.values().stream().filter(x -> Objects.equals(x.replyTo(), t.id())).count();
    return obj("id", String.valueOf(t.id()), "text", t.text(), "author_id", String.valueOf(t.user()),
        "created_at", t.at().truncatedTo(ChronoUnit.MILLIS).toString(), "lang", t.lang(), "source", t.source(),
        "conversation_id", String.valueOf(root.id()), "possibly_sensitive", false, "reply_settings", "everyone",
        "edit_history_tweet_ids", List.of(String.valueOf(t.id())), "entities", entities(t.text(), true),
        "public_metrics", obj("retweet_count", retweetCount(t.id()), "reply_count", replies,
            "like_count", favoriteCount(t.id()), "quote_count", 0, "impression_count", 0));
  }

  /** Every existing tweet (oldest first) matching at least one rule, one JSON object per line, then the end. */
  private Reply stream() {
    // The real filtered stream keeps the connection open and sends tweets as they are posted. This
    // one sends the matches already stored, then closes.
    StringBuilder lines = new StringBuilder();
    for (Tweet t : tweets.values()) {
      List<JSONObject> matched = rules.values().stream().filter(rule -> matches(rule.getString("value"), t))
          .map(rule -> new JSONObject(rule, "id")).toList();
      if (!matched.isEmpty()) lines.append(obj("data", v2Json(t), "matching_rules", matched)).append("\r\n");
    }
    return new Reply(200, JSON, lines.toString());
  }

  // ---- seed helpers

  static List<JSONObject> objects(JSONObject data, String key) {
    JSONArray items = data.getJSONArray(key);
    return IntStream.range(0, items.length()).mapToObj(items::getJSONObject).toList();
  }

  /** Rows of numbers, such as [follower, followed...]. */
  static List<List<Long>> rows(JSONObject data, String key) {
    return data.getJSONArray(key).toList().stream().map(row -> longs((List<?>) row)).toList();
  }

  static List<Long> ids(JSONObject o, String key) { return longs(o.getJSONArray(key).toList()); }

  static List<Long> longs(List<?> numbers) { return numbers.stream().map(x -> ((Number) x).longValue()).toList(); }
}
