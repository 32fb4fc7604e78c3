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
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the Twitter API (v1.1, v2 stream rules/stream, OAuth 1.0a) for tests and local runs;
 * in-memory state seeded from twitter-data.json; not the real service.
 * The interface it serves is described in the project's design contract (paths, objects, paging, errors).
 */
public final class TwitterApiStub {
  static final int PAGE_CAP = 5, RATE_LIMIT = 900;
  static final Duration WINDOW = Duration.ofMinutes(15);
  static final DateTimeFormatter TW_DATE =
      DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss xx yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);
  static final Pattern HASHTAG = Pattern.compile("(?<![\\w&#])#(\\w*[^\\W\\d]\\w*)"),
      MENTION = Pattern.compile("(?<![\\w@])@(\\w{1,15})"),
      SYMBOL = Pattern.compile("(?<![\\w$])\\$([A-Za-z]{1,6})(?!\\w)"),
      LINK = Pattern.compile("https?://\\S*[^\\s.,!?;:)\"']");
  static final List<String> GRANULARITY = List.of("poi", "neighborhood", "city", "admin", "country");
  /** Rate-limited endpoints: path without version prefix and ".json", ids as ":id". */
  static final List<String> ENDPOINTS = List.of("/account/verify_credentials", "/account/settings",
      "/statuses/home_timeline", "/statuses/user_timeline", "/statuses/mentions_timeline", "/statuses/retweets_of_me",
      "/statuses/update", "/statuses/retweet/:id", "/statuses/destroy/:id", "/search/tweets", "/lists/statuses",
      "/favorites/list", "/favorites/create", "/favorites/destroy", "/followers/list", "/friends/list",
      "/friendships/create", "/friendships/destroy", "/users/lookup", "/users/search", "/lists/list", "/lists/members",
      "/lists/subscribers", "/direct_messages/events/list", "/direct_messages/events/new",
      "/direct_messages/events/destroy", "/trends/place", "/geo/search", "/geo/reverse_geocode",
      "/application/rate_limit_status", "/media/upload", "/tweets/search/stream/rules", "/tweets/search/stream");

  record Tweet(long id, long user, Instant at, String text, String lang, String source, String place, JSONArray coords,
      Long replyTo, Long retweetOf, List<Long> media) {}
  record TwList(long id, String name, String slug, String description, long owner, Instant at, List<Long> members,
      List<Long> subscribers) {}
  record Dm(long id, long from, long to, Instant at, String text, Long media, String app) {}
  record Media(long id, int size, String type) {}
  record Ent(char kind, int start, int end, String value) {} // kind: # @ $ u
  record Reply(int status, String type, String body, List<String> lines) {}

  static final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status, code;
    ApiError(int status, int code, String message) { super(message); this.status = status; this.code = code; }
  }

  /** One parsed request. */
  static final class Req {
    final HttpExchange ex;
    final String method, path;
    final List<String[]> query, form;
    final String body, type;
    Map<String, String> oauth;
    long user;

    Req(HttpExchange ex) throws IOException {
      this.ex = ex;
      method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
      path = ex.getRequestURI().getRawPath();
      query = parseForm(ex.getRequestURI().getRawQuery());
      body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
      type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "").toLowerCase(Locale.ROOT);
      form = type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new ArrayList<>();
    }

    /** The application/json body (not part of the signature). */
    JSONObject json() {
      if (!type.startsWith("application/json") || body.isBlank()) throw bad("body");
      try { return new JSONObject(body); } catch (JSONException e) { throw bad("body"); }
    }

    String p(String name) {
      for (List<String[]> l : List.of(query, form)) for (String[] kv : l) if (kv[0].equals(name)) return kv[1];
      return null;
    }
  }

  private final HttpServer server;
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
  private final SecureRandom random = new SecureRandom();
  // State, seeded from the data file; guarded by this.
  private final String consumerKey, consumerSecret, appId, appName;
  private final Map<Long, JSONObject> users = new LinkedHashMap<>(); // seed order; the first approves OAuth
  private final Map<String, String[]> tokens = new HashMap<>(); // access token -> {secret, user id}
  private final Map<String, String[]> requestTokens = new HashMap<>(); // -> {secret, verifier, user id}
  private final List<long[]> follows = new ArrayList<>(); // {follower, followed}, oldest first
  private final TreeMap<Long, Tweet> tweets = new TreeMap<>();
  private final Map<Long, Set<Long>> favorites = new HashMap<>(); // user -> tweet ids
  private final Map<Long, TwList> lists = new LinkedHashMap<>();
  private final TreeMap<Long, Dm> dms = new TreeMap<>();
  private final List<JSONObject> places = new ArrayList<>(), trendLocations = new ArrayList<>();
  private final Map<Long, Media> media = new HashMap<>();
  private final Map<String, JSONObject> rules = new LinkedHashMap<>();
  private final Map<String, Integer> hits = new HashMap<>();
  private Instant windowStart = Instant.now().truncatedTo(ChronoUnit.SECONDS);
  private long nextTweetId, nextDmId, nextMediaId = 1790000000000200001L, nextRuleId = 1;

  private TwitterApiStub(int port) throws IOException {
    JSONObject d = new JSONObject(loadData());
    JSONObject c = d.getJSONObject("consumer");
    consumerKey = c.getString("key"); consumerSecret = c.getString("secret");
    appId = c.getString("app_id"); appName = c.getString("app_name");
    for (JSONObject u : objects(d, "users")) {
      users.put(u.getLong("id"), u);
      if (u.has("token")) tokens.put(u.getString("token"), new String[] {u.getString("token_secret"), u.get("id").toString()});
    }
    for (Object o : d.getJSONArray("follows")) {
      JSONArray row = (JSONArray) o;
      for (int i = 1; i < row.length(); i++) follows.add(new long[] {row.getLong(0), row.getLong(i)});
    }
    for (JSONObject l : objects(d, "lists")) {
      lists.put(l.getLong("id"), new TwList(l.getLong("id"), l.getString("name"), l.getString("slug"),
          l.getString("description"), l.getLong("owner"), Instant.parse(l.getString("created_at")),
          longs(l.getJSONArray("members"), 0), longs(l.getJSONArray("subscribers"), 0)));
    }
    places.addAll(objects(d, "places"));
    trendLocations.addAll(objects(d, "trends"));
    for (JSONObject t : objects(d, "tweets")) {
      Long rt = t.has("retweet_of") ? t.getLong("retweet_of") : null;
      String text = rt == null ? t.getString("text") : "RT @" + screen(tweets.get(rt).user()) + ": " + tweets.get(rt).text();
      tweets.put(t.getLong("id"), new Tweet(t.getLong("id"), t.getLong("user"), Instant.parse(t.getString("at")), text,
          t.optString("lang", "en"), t.optString("source", "Twitter Web App"), t.optString("place", null),
          t.optJSONArray("coords"), t.has("reply_to") ? t.getLong("reply_to") : null, rt, List.of()));
    }
    for (Object o : d.getJSONArray("favorites")) {
      JSONArray row = (JSONArray) o;
      favs(row.getLong(0)).addAll(longs(row, 1));
    }
    for (JSONObject m : objects(d, "direct_messages")) {
      dms.put(m.getLong("id"), new Dm(m.getLong("id"), m.getLong("from"), m.getLong("to"), Instant.parse(m.getString("at")),
          m.getString("text"), null, appId));
    }
    nextTweetId = tweets.lastKey() + 1;
    nextDmId = dms.isEmpty() ? 1 : dms.lastKey() + 1;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(pool);
    server.start();
  }

  public static TwitterApiStub start(int port) throws IOException { return new TwitterApiStub(port); }

  public int port() { return server.getAddress().getPort(); }

  public String baseUrl() { return "http://localhost:" + port(); }

  public void stop() { server.stop(0); pool.shutdownNow(); }

  public static void main(String[] args) throws IOException {
    TwitterApiStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Twitter API stand-in at " + s.baseUrl());
    System.out.println("consumer key=" + s.consumerKey + " secret=" + s.consumerSecret);
    synchronized (s) {
      s.users.values().stream().filter(u -> u.has("token")).forEach(u -> System.out.println("user " + u.getString("screen_name")
          + " (" + u.getLong("id") + ") token=" + u.getString("token") + " secret=" + u.getString("token_secret")));
    }
  }

  static String loadData() throws IOException {
    try (InputStream in = TwitterApiStub.class.getResourceAsStream("/twitterstub/twitter-data.json")) {
      if (in != null) return new String(in.readAllBytes(), UTF_8);
    }
    return Files.readString(Path.of("stubs/twitterstub/twitter-data.json"));
  }

  // ---- HTTP plumbing

  private void handle(HttpExchange ex) {
    try {
      Reply r;
      try {
        Req q = new Req(ex);
        synchronized (this) { r = dispatch(q); }
      } catch (ApiError e) {
        r = error(e.status, e.code, e.getMessage());
      } catch (IllegalArgumentException | JSONException e) {
        r = error(400, 44, "Request parameter is invalid.");
      } catch (RuntimeException e) {
        r = error(500, 131, "Internal error: " + e);
      }
      if (r.type() != null) ex.getResponseHeaders().set("Content-Type", r.type());
      byte[] b = r.body() == null ? null : r.body().getBytes(UTF_8);
      ex.sendResponseHeaders(r.status(), r.lines() != null ? 0 : b == null ? -1 : b.length); // 0 = chunked
      if (r.lines() != null) { // stream: one JSON object per line, flushed one by one
        OutputStream os = ex.getResponseBody();
        for (String line : r.lines()) { os.write((line + "\r\n").getBytes(UTF_8)); os.flush(); }
      } else if (b != null) {
        ex.getResponseBody().write(b);
      }
    } catch (IOException ignored) {
      // client went away
    } finally {
      ex.close();
    }
  }

  static Reply json(Object o) { return new Reply(200, "application/json; charset=utf-8", o.toString(), null); }

  static Reply text(String type, String s) { return new Reply(200, type + "; charset=utf-8", s, null); }

  static Reply error(int status, int code, String message) {
    JSONObject e = new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", code).put("message", message)));
    return new Reply(status, "application/json; charset=utf-8", e.toString(), null);
  }

  static String now() { return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString(); }

  static ApiError bad(String param) { return new ApiError(400, 44, param + " parameter is invalid."); }

  static ApiError notFound() { return new ApiError(404, 34, "Sorry, that page does not exist."); }

  static ApiError unauthorized() { return new ApiError(401, 32, "Could not authenticate you."); }

  static List<String[]> parseForm(String s) {
    List<String[]> out = new ArrayList<>();
    if (s == null) return out;
    for (String part : s.split("&")) {
      if (part.isEmpty()) continue;
      int i = part.indexOf('=');
      out.add(new String[] {dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1))});
    }
    return out;
  }

  static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

  /** RFC 3986 percent-encoding (unreserved A-Z a-z 0-9 - . _ ~ kept). */
  static String enc(String s) {
    return URLEncoder.encode(s, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
  }

  // ---- OAuth 1.0a

  static Map<String, String> oauthHeader(String h) {
    if (h == null || !h.regionMatches(true, 0, "OAuth ", 0, 6)) return null;
    Map<String, String> m = new LinkedHashMap<>();
    Matcher x = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"").matcher(h.substring(6));
    while (x.find()) m.put(x.group(1), dec(x.group(2).replace("+", "%2B"))); // '+' is literal in the header
    return m;
  }

  static String hmacSha1(String key, String data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
      return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(UTF_8)));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Verifies the signature; sets r.user for access tokens. */
  private void authenticate(Req r) {
    Map<String, String> oa = oauthHeader(r.ex.getRequestHeaders().getFirst("Authorization"));
    if (oa == null || !consumerKey.equals(oa.get("oauth_consumer_key"))) throw unauthorized();
    String tok = oa.get("oauth_token"), secret;
    ApiError expired = new ApiError(401, 89, "Invalid or expired token.");
    if (r.path.equals("/oauth/request_token")) {
      secret = "";
    } else if (r.path.equals("/oauth/access_token")) {
      String[] rt = tok == null ? null : requestTokens.get(tok);
      if (rt == null) throw expired;
      secret = rt[0];
    } else {
      String[] at = tok == null ? null : tokens.get(tok);
      if (at == null) throw expired;
      secret = at[0];
      r.user = Long.parseLong(at[1]);
    }
    if (!"HMAC-SHA1".equals(oa.get("oauth_signature_method")) || oa.get("oauth_signature") == null) throw unauthorized();
    List<String[]> ps = new ArrayList<>();
    for (String[] kv : r.query) ps.add(new String[] {enc(kv[0]), enc(kv[1])});
    for (String[] kv : r.form) ps.add(new String[] {enc(kv[0]), enc(kv[1])});
    oa.forEach((k, v) -> { if (!k.equals("oauth_signature") && !k.equals("realm")) ps.add(new String[] {enc(k), enc(v)}); });
    ps.sort(Comparator.comparing((String[] kv) -> kv[0]).thenComparing(kv -> kv[1]));
    String params = ps.stream().map(kv -> kv[0] + "=" + kv[1]).collect(Collectors.joining("&"));
    String host = Objects.toString(r.ex.getRequestHeaders().getFirst("Host"), "localhost:" + port()).toLowerCase(Locale.ROOT);
    String base = r.method + "&" + enc("http://" + host + r.path) + "&" + enc(params);
    String expected = hmacSha1(enc(consumerSecret) + "&" + enc(secret), base);
    if (!MessageDigest.isEqual(expected.getBytes(UTF_8), oa.get("oauth_signature").getBytes(UTF_8))) throw unauthorized();
    r.oauth = oa;
  }

  private String randomHex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  private Reply requestToken() {
    String tok = randomHex(16), secret = randomHex(20);
    requestTokens.put(tok, new String[] {secret, null, null});
    return text("application/x-www-form-urlencoded", "oauth_token=" + tok + "&oauth_token_secret=" + secret
        + "&oauth_callback_confirmed=true");
  }

  private Reply authorize(Req r) {
    String tok = r.p("oauth_token");
    String[] rt = tok == null ? null : requestTokens.get(tok);
    if (rt == null) throw new ApiError(401, 89, "Invalid or expired token.");
    rt[1] = randomHex(12);
    rt[2] = users.keySet().iterator().next().toString(); // approved as the first seeded user
    return text("text/plain", "oauth_token=" + enc(tok) + "&oauth_verifier=" + rt[1]);
  }

  private Reply accessToken(Req r) {
    String rtok = r.oauth.get("oauth_token");
    String[] rt = requestTokens.get(rtok);
    String verifier = r.oauth.containsKey("oauth_verifier") ? r.oauth.get("oauth_verifier") : r.p("oauth_verifier");
    if (rt[1] == null || !rt[1].equals(verifier)) throw unauthorized();
    requestTokens.remove(rtok);
    long uid = Long.parseLong(rt[2]);
    String tok = uid + "-" + randomHex(16), secret = randomHex(20);
    tokens.put(tok, new String[] {secret, String.valueOf(uid)});
    return text("application/x-www-form-urlencoded", "oauth_token=" + tok + "&oauth_token_secret=" + secret
        + "&user_id=" + uid + "&screen_name=" + enc(screen(uid)));
  }

  // ---- routing

  private Reply dispatch(Req r) {
    String m = r.method, path = r.path;
    if (path.equals("/license") && m.equals("POST")) throw new ApiError(403, 403, "License request refused.");
    if (path.equals("/oauth/authorize") && m.equals("GET")) return authorize(r);
    authenticate(r);
    if (path.equals("/oauth/request_token") && m.equals("POST")) return requestToken();
    if (path.equals("/oauth/access_token") && m.equals("POST")) return accessToken(r);
    Matcher idm = Pattern.compile("/(\\d+)\\.json$").matcher(path);
    String route = idm.find() ? path.substring(0, idm.start()) + "/:id.json" : path;
    String key = route.replaceFirst("^/(1\\.1|2)/", "/").replaceFirst("\\.json$", "");
    if (!ENDPOINTS.contains(key) || route.equals(key)) throw notFound();
    countHit(r, key);
    long me = r.user;
    return switch (m + " " + route) {
      case "GET /1.1/account/verify_credentials.json" -> json(userJson(me, me));
      case "GET /1.1/account/settings.json" -> json(settings(me));
      case "GET /1.1/statuses/home_timeline.json" -> {
        Set<Long> f = new HashSet<>(friends(me)); f.add(me); yield json(timeline(r, t -> f.contains(t.user())));
      }
      case "GET /1.1/statuses/user_timeline.json" -> {
        long u = userParam(r, false); yield json(timeline(r, t -> t.user() == u));
      }
      case "GET /1.1/statuses/mentions_timeline.json" ->
        json(timeline(r, t -> t.retweetOf() == null && mentions(t.text()).contains(screen(me).toLowerCase(Locale.ROOT))));
      case "GET /1.1/statuses/retweets_of_me.json" ->
        json(timeline(r, t -> t.user() == me && t.retweetOf() == null && retweetCount(t.id()) > 0));
      case "GET /1.1/search/tweets.json" -> {
        String q = required(r, "q");
        yield json(new JSONObject().put("statuses", timeline(r, t -> matches(q, t)))
            .put("search_metadata", new JSONObject().put("count", count(r)).put("query", q)));
      }
      case "GET /1.1/lists/statuses.json" -> {
        TwList l = listParam(r); yield json(timeline(r, t -> l.members().contains(t.user())));
      }
      case "POST /1.1/statuses/update.json" -> json(tweetJson(update(r), me));
      case "POST /1.1/statuses/retweet/:id.json" -> json(tweetJson(retweet(me, Long.parseLong(idm.group(1))), me));
      case "POST /1.1/statuses/destroy/:id.json" -> json(destroy(me, Long.parseLong(idm.group(1))));
      case "GET /1.1/favorites/list.json" -> {
        Set<Long> f = favs(userParam(r, false)); yield json(timeline(r, t -> f.contains(t.id())));
      }
      case "POST /1.1/favorites/create.json" -> {
        Tweet t = tweet(longParam(r, "id"));
        if (!favs(me).add(t.id())) throw new ApiError(403, 139, "You have already favorited this status.");
        yield json(tweetJson(t, me));
      }
      case "POST /1.1/favorites/destroy.json" -> {
        Tweet t = tweet(longParam(r, "id"));
        if (!favs(me).remove(t.id())) throw new ApiError(404, 144, "No status found with that ID.");
        yield json(tweetJson(t, me));
      }
      case "GET /1.1/followers/list.json" -> json(userPage(r, followers(userParam(r, false)), me));
      case "GET /1.1/friends/list.json" -> json(userPage(r, friends(userParam(r, false)), me));
      case "POST /1.1/friendships/create.json" -> {
        long u = userParam(r, true);
        if (u == me) throw new ApiError(403, 158, "You can't follow yourself.");
        if (!isFollowing(me, u)) follows.add(new long[] {me, u});
        yield json(userJson(u, me));
      }
      case "POST /1.1/friendships/destroy.json" -> {
        long u = userParam(r, true); follows.removeIf(f -> f[0] == me && f[1] == u); yield json(userJson(u, me));
      }
      case "GET /1.1/users/lookup.json" -> json(lookup(r, me));
      case "GET /1.1/users/search.json" -> {
        String q = required(r, "q").toLowerCase(Locale.ROOT);
        JSONArray a = new JSONArray();
        users.forEach((id, u) -> {
          if ((u.getString("name") + "\n" + u.getString("screen_name")).toLowerCase(Locale.ROOT).contains(q)) a.put(userJson(id, me));
        });
        yield json(a);
      }
      case "GET /1.1/lists/list.json" -> {
        long u = userParam(r, false);
        JSONArray a = new JSONArray();
        lists.values().stream().filter(l -> l.owner() == u).forEach(l -> a.put(listJson(l, me)));
        lists.values().stream().filter(l -> l.owner() != u && l.subscribers().contains(u)).forEach(l -> a.put(listJson(l, me)));
        yield json(a);
      }
      case "GET /1.1/lists/members.json" -> json(userPage(r, listParam(r).members(), me));
      case "GET /1.1/lists/subscribers.json" -> json(userPage(r, listParam(r).subscribers(), me));
      case "GET /1.1/direct_messages/events/list.json" -> json(dmList(r, me));
      case "POST /1.1/direct_messages/events/new.json" -> json(new JSONObject().put("event", dmJson(newDm(r, me))));
      case "DELETE /1.1/direct_messages/events/destroy.json" -> {
        Dm d = dms.get(longParam(r, "id"));
        if (d == null || (d.from() != me && d.to() != me)) throw notFound();
        dms.remove(d.id());
        yield new Reply(204, null, null, null);
      }
      case "GET /1.1/trends/place.json" -> json(trends(r));
      case "GET /1.1/geo/search.json" -> json(geo(r, false));
      case "GET /1.1/geo/reverse_geocode.json" -> json(geo(r, true));
      case "GET /1.1/application/rate_limit_status.json" -> json(rateLimits(r));
      case "POST /1.1/media/upload.json" -> json(upload(r));
      case "GET /2/tweets/search/stream/rules" -> json(listRules(r));
      case "POST /2/tweets/search/stream/rules" -> json(changeRules(r));
      case "GET /2/tweets/search/stream" -> stream();
      default -> throw notFound();
    };
  }

  /** Counts the request against its endpoint's 15-minute window. */
  private void countHit(Req r, String key) {
    Instant now = Instant.now();
    if (!now.isBefore(windowStart.plus(WINDOW))) { hits.clear(); windowStart = now.truncatedTo(ChronoUnit.SECONDS); }
    int n = hits.getOrDefault(key, 0);
    var h = r.ex.getResponseHeaders();
    h.set("x-rate-limit-limit", String.valueOf(RATE_LIMIT));
    h.set("x-rate-limit-reset", String.valueOf(windowStart.plus(WINDOW).getEpochSecond()));
    h.set("x-rate-limit-remaining", String.valueOf(Math.max(0, RATE_LIMIT - n - 1)));
    if (n >= RATE_LIMIT) throw new ApiError(429, 88, "Rate limit exceeded.");
    hits.put(key, n + 1);
  }

  // ---- parameters

  static String required(Req r, String name) {
    String v = r.p(name);
    if (v == null || v.isBlank()) throw bad(name);
    return v;
  }

  static Long optLong(Req r, String name) {
    String v = r.p(name);
    try { return v == null || v.isBlank() ? null : Long.valueOf(v.trim()); } catch (NumberFormatException e) { throw bad(name); }
  }

  static long longParam(Req r, String name) { required(r, name); return optLong(r, name); }

  static Double doubleParam(Req r, String name) {
    String v = r.p(name);
    try { return v == null || v.isBlank() ? null : Double.valueOf(v.trim()); } catch (NumberFormatException e) { throw bad(name); }
  }

  /** Page size: count (default 20) capped at PAGE_CAP. */
  static int count(Req r) {
    Long n = optLong(r, "count");
    return (int) Math.max(1, Math.min(n == null ? 20 : n, PAGE_CAP));
  }

  /** Cursor = offset; -1 or absent = first page. */
  static int offset(Req r) {
    Long c = optLong(r, "cursor");
    if (c == null || c == -1) return 0;
    if (c < 0 || c > Integer.MAX_VALUE) throw bad("cursor");
    return c.intValue();
  }

  private Long byScreenName(String sn) {
    for (JSONObject u : users.values()) if (u.getString("screen_name").equalsIgnoreCase(sn)) return u.getLong("id");
    return null;
  }

  /** screen_name= or user_id=; the auth user when both are absent and not required. */
  private long userParam(Req r, boolean required) {
    String sn = r.p("screen_name");
    Long id = sn != null ? byScreenName(sn.replaceFirst("^@", "")) : optLong(r, "user_id");
    if (sn == null && id == null) {
      if (required) throw bad("screen_name");
      return r.user;
    }
    if (id == null || !users.containsKey(id)) throw notFound();
    return id;
  }

  private TwList listParam(Req r) {
    TwList l = lists.get(longParam(r, "list_id"));
    if (l == null) throw notFound();
    return l;
  }

  private Tweet tweet(long id) {
    Tweet t = tweets.get(id);
    if (t == null) throw notFound();
    return t;
  }

  // ---- derived state

  private String screen(long user) { return users.get(user).getString("screen_name"); }

  private Set<Long> favs(long user) { return favorites.computeIfAbsent(user, k -> new LinkedHashSet<>()); }

  private boolean isFollowing(long a, long b) { return follows.stream().anyMatch(f -> f[0] == a && f[1] == b); }

  /** Users that `user` follows (side 0) or its followers (side 1), newest follow first. */
  private List<Long> follows(long user, int side) {
    List<Long> out = new ArrayList<>();
    for (int i = follows.size() - 1; i >= 0; i--) if (follows.get(i)[side] == user) out.add(follows.get(i)[1 - side]);
    return out;
  }

  private List<Long> friends(long user) { return follows(user, 0); }

  private List<Long> followers(long user) { return follows(user, 1); }

  private long retweetCount(long id) {
    return tweets.values().stream().filter(t -> Objects.equals(t.retweetOf(), id)).count();
  }

  private long favoriteCount(long id) { return favorites.values().stream().filter(s -> s.contains(id)).count(); }

  private JSONObject place(String id) {
    return places.stream().filter(p -> p.getString("id").equals(id)).findFirst().orElse(null);
  }

  /** Lower-case screen names mentioned in the text. */
  static Set<String> mentions(String text) {
    Set<String> out = new HashSet<>();
    for (Matcher m = MENTION.matcher(text); m.find(); ) out.add(m.group(1).toLowerCase(Locale.ROOT));
    return out;
  }

  /** Search semantics: every whitespace term contained (case-insensitive); from:x = author. */
  private boolean matches(String q, Tweet t) {
    String text = t.text().toLowerCase(Locale.ROOT);
    for (String term : q.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
      if (term.startsWith("from:") ? !screen(t.user()).equalsIgnoreCase(term.substring(5).replaceFirst("^@", ""))
          : !text.contains(term)) return false;
    }
    return true;
  }

  /** Hashtags, mentions, cashtags and links found in text, by position. */
  static List<Ent> scan(String text) {
    List<Ent> out = new ArrayList<>();
    for (Matcher m = HASHTAG.matcher(text); m.find(); ) out.add(new Ent('#', m.start(), m.end(), m.group(1)));
    for (Matcher m = MENTION.matcher(text); m.find(); ) out.add(new Ent('@', m.start(), m.end(), m.group(1)));
    for (Matcher m = SYMBOL.matcher(text); m.find(); ) out.add(new Ent('$', m.start(), m.end(), m.group(1)));
    for (Matcher m = LINK.matcher(text); m.find(); ) out.add(new Ent('u', m.start(), m.end(), m.group()));
    out.sort(Comparator.comparingInt(Ent::start));
    return out;
  }

  // ---- JSON views

  private JSONObject userJson(long id, long me) {
    JSONObject s = users.get(id);
    ZoneId z = ZoneId.of(s.optString("time_zone", "UTC"));
    Object url = s.has("url") ? s.getString("url") : JSONObject.NULL;
    String img = "https://pbs.example.com/profile_images/" + id + "/normal.png";
    return new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("name", s.getString("name"))
        .put("screen_name", s.getString("screen_name")).put("location", s.optString("location", ""))
        .put("description", s.optString("description", "")).put("url", url).put("profile_url", url)
        .put("profile_image_url", img.replace("https:", "http:")).put("profile_image_url_https", img)
        .put("protected", s.optBoolean("protected")).put("lang", s.optString("lang", "en"))
        .put("created_at", TW_DATE.format(Instant.parse(s.getString("created_at"))))
        .put("friends_count", friends(id).size()).put("followers_count", followers(id).size())
        .put("favourites_count", favs(id).size())
        .put("statuses_count", tweets.values().stream().filter(t -> t.user() == id).count())
        .put("listed_count", lists.values().stream().filter(l -> l.members().contains(id)).count())
        .put("utc_offset", z.getRules().getOffset(Instant.now()).getTotalSeconds())
        .put("time_zone", z.getDisplayName(TextStyle.FULL, Locale.ENGLISH)).put("notifications", false)
        .put("geo_enabled", s.optBoolean("geo_enabled", true)).put("verified", s.optBoolean("verified"))
        .put("following", isFollowing(me, id)).put("contributors_enabled", false).put("follow_request_sent", false)
        .put("is_translator", false).put("default_profile", !s.has("link_color"))
        .put("default_profile_image", s.optBoolean("default_image"))
        .put("profile_background_color", s.optString("background_color", "C0DEED"))
        .put("profile_link_color", s.optString("link_color", "1DA1F2"));
  }

  /** v1.1 entities; mentions only of known users. */
  private JSONObject entities(String text) {
    JSONArray h = new JSONArray(), s = new JSONArray(), m = new JSONArray(), u = new JSONArray();
    for (Ent e : scan(text)) {
      JSONArray ix = new JSONArray().put(e.start()).put(e.end());
      switch (e.kind()) {
        case '#' -> h.put(new JSONObject().put("text", e.value()).put("indices", ix));
        case '$' -> s.put(new JSONObject().put("text", e.value()).put("indices", ix));
        case '@' -> {
          Long id = byScreenName(e.value());
          if (id != null) m.put(new JSONObject().put("id", id).put("id_str", id.toString()).put("screen_name", screen(id))
              .put("name", users.get(id).getString("name")).put("indices", ix));
        }
        default -> u.put(new JSONObject().put("url", e.value()).put("expanded_url", e.value())
            .put("display_url", e.value().replaceFirst("^https?://", "")).put("indices", ix));
      }
    }
    return new JSONObject().put("hashtags", h).put("symbols", s).put("user_mentions", m).put("urls", u);
  }

  private JSONObject mediaJson(long id) {
    Media md = media.get(id);
    String ext = md == null ? "png" : md.type().replaceFirst("^.*/", "");
    String url = "https://pbs.example.com/media/" + id + "." + ext;
    return new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("media_url", url.replace("https:", "http:"))
        .put("media_url_https", url).put("type", "photo");
  }

  private JSONObject tweetJson(Tweet t, long me) {
    JSONObject e = entities(t.text());
    if (!t.media().isEmpty()) {
      JSONArray ma = new JSONArray();
      t.media().forEach(id -> ma.put(mediaJson(id)));
      e.put("media", ma);
    }
    JSONObject p = t.place() == null ? null : place(t.place());
    Object place = p == null ? JSONObject.NULL : new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
        .put("full_name", p.getString("full")).put("country", p.getString("country"))
        .put("country_code", p.getString("cc")).put("place_type", p.getString("type"));
    Object coords = t.coords() == null ? JSONObject.NULL
        : new JSONObject().put("type", "Point").put("coordinates", t.coords());
    Object reply = t.replyTo() == null ? JSONObject.NULL : t.replyTo();
    JSONObject o = new JSONObject().put("id", t.id()).put("id_str", String.valueOf(t.id()))
        .put("created_at", TW_DATE.format(t.at())).put("full_text", t.text()).put("lang", t.lang())
        .put("source", t.source()).put("favorited", favs(me).contains(t.id())).put("favorite_count", favoriteCount(t.id()))
        .put("retweeted", tweets.values().stream().anyMatch(x -> x.user() == me && Objects.equals(x.retweetOf(), t.id())))
        .put("retweet_count", retweetCount(t.id())).put("truncated", false).put("possibly_sensitive", false)
        .put("in_reply_to_status_id", reply).put("in_reply_to_status_id_str", reply == JSONObject.NULL ? reply : reply.toString())
        .put("user", userJson(t.user(), me)).put("coordinates", coords).put("place", place)
        .put("contributors", JSONObject.NULL).put("entities", e);
    if (t.retweetOf() != null && tweets.containsKey(t.retweetOf())) o.put("retweeted_status", tweetJson(tweets.get(t.retweetOf()), me));
    return o;
  }

  private JSONObject listJson(TwList l, long me) {
    return new JSONObject().put("id", l.id()).put("id_str", String.valueOf(l.id())).put("name", l.name())
        .put("full_name", "@" + screen(l.owner()) + "/" + l.slug()).put("slug", l.slug()).put("description", l.description())
        .put("created_at", TW_DATE.format(l.at())).put("mode", "public").put("member_count", l.members().size())
        .put("subscriber_count", l.subscribers().size()).put("following", l.subscribers().contains(me))
        .put("user", userJson(l.owner(), me));
  }

  private JSONObject dmJson(Dm d) {
    JSONObject data = new JSONObject().put("text", d.text()).put("entities", entities(d.text()));
    if (d.media() != null) data.put("attachment", new JSONObject().put("type", "media").put("media", mediaJson(d.media())));
    return new JSONObject().put("type", "message_create").put("id", String.valueOf(d.id()))
        .put("created_timestamp", String.valueOf(d.at().toEpochMilli()))
        .put("message_create", new JSONObject().put("target", new JSONObject().put("recipient_id", String.valueOf(d.to())))
            .put("sender_id", String.valueOf(d.from())).put("source_app_id", d.app()).put("message_data", data));
  }

  static JSONObject placeJson(JSONObject p) {
    return new JSONObject().put("id", p.getString("id")).put("name", p.getString("name")).put("country", p.getString("country"))
        .put("countrycode", p.getString("cc")).put("fullname", p.getString("full")).put("placetype", p.getString("type"))
        .put("latitude", p.getDouble("lat")).put("longitude", p.getDouble("long"));
  }

  static JSONObject locationJson(JSONObject l) {
    return new JSONObject().put("woeid", l.getLong("woeid")).put("name", l.getString("name"))
        .put("country", l.getString("country")).put("countryCode", l.getString("countrycode"))
        .put("placeType", new JSONObject().put("code", 7).put("name", "Town"))
        .put("url", "http://where.yahooapis.com/v1/place/" + l.getLong("woeid")).put("parentid", l.getLong("parentid"));
  }

  // ---- endpoints

  private JSONObject settings(long me) {
    JSONObject u = users.get(me);
    ZoneId z = ZoneId.of(u.optString("time_zone", "UTC"));
    JSONArray tl = new JSONArray();
    trendLocations.stream().filter(l -> l.getLong("woeid") == u.optLong("trend_woeid")).forEach(l -> tl.put(locationJson(l)));
    return new JSONObject().put("screen_name", u.getString("screen_name")).put("always_use_https", true)
        .put("discoverable_by_email", u.optBoolean("discoverable")).put("discoverable_by_mobile", u.optBoolean("discoverable"))
        .put("geo_enabled", u.optBoolean("geo_enabled", true)).put("language", u.optString("lang", "en"))
        .put("protected", u.optBoolean("protected")).put("show_all_inline_media", false)
        .put("sleep_time", new JSONObject().put("enabled", false).put("start_time", JSONObject.NULL).put("end_time", JSONObject.NULL))
        .put("time_zone", new JSONObject().put("name", z.getDisplayName(TextStyle.FULL, Locale.ENGLISH))
            .put("tzinfo_name", z.getId()).put("utc_offset", z.getRules().getOffset(Instant.now()).getTotalSeconds()))
        .put("trend_location", tl);
  }

  /** Newest-first page of the tweets passing f, honouring count, max_id and since_id. */
  private JSONArray timeline(Req r, Predicate<Tweet> f) {
    int n = count(r);
    Long max = optLong(r, "max_id"), since = optLong(r, "since_id");
    JSONArray a = new JSONArray();
    for (Tweet t : tweets.descendingMap().values()) {
      if (a.length() == n) break;
      if ((max == null || t.id() <= max) && (since == null || t.id() > since) && f.test(t)) a.put(tweetJson(t, r.user));
    }
    return a;
  }

  /** Cursor page of users under "users". */
  private JSONObject userPage(Req r, List<Long> ids, long me) {
    int n = count(r), off = Math.min(offset(r), ids.size()), end = Math.min(ids.size(), off + n);
    JSONArray a = new JSONArray();
    for (long id : ids.subList(off, end)) a.put(userJson(id, me));
    long next = end < ids.size() ? end : 0;
    return new JSONObject().put("users", a).put("next_cursor", next).put("next_cursor_str", String.valueOf(next));
  }

  private JSONArray lookup(Req r, long me) {
    String sn = r.p("screen_name"), ids = r.p("user_id");
    List<Long> found = new ArrayList<>();
    if (sn != null) {
      for (String s : sn.split(",")) { Long id = byScreenName(s.trim()); if (id != null) found.add(id); }
    } else if (ids != null) {
      for (String s : ids.split(",")) {
        try { long id = Long.parseLong(s.trim()); if (users.containsKey(id)) found.add(id); } catch (NumberFormatException e) { throw bad("user_id"); }
      }
    } else {
      found.addAll(new TreeSet<>(users.keySet()));
    }
    JSONArray a = new JSONArray();
    found.stream().distinct().forEach(id -> a.put(userJson(id, me)));
    return a;
  }

  private Tweet addTweet(long user, String text, Long reply, Long retweetOf, List<Long> mediaIds, JSONArray coords, String place) {
    Tweet t = new Tweet(nextTweetId++, user, Instant.now(), text, users.get(user).optString("lang", "en"), appName, place,
        coords, reply, retweetOf, mediaIds);
    tweets.put(t.id(), t);
    return t;
  }

  private Tweet update(Req r) {
    String text = required(r, "status");
    if (text.codePointCount(0, text.length()) > 280) throw new ApiError(403, 186, "Tweet needs to be a bit shorter.");
    List<Long> mids = new ArrayList<>();
    String ms = r.p("media_ids");
    if (ms != null && !ms.isBlank()) {
      for (String s : ms.split(",")) {
        try { mids.add(Long.parseLong(s.trim())); } catch (NumberFormatException e) { throw bad("media_ids"); }
        if (!media.containsKey(mids.get(mids.size() - 1)) || mids.size() > 4) throw bad("media_ids");
      }
    }
    Long reply = optLong(r, "in_reply_to_status_id");
    Double lat = doubleParam(r, "lat"), lon = doubleParam(r, "long");
    String place = r.p("place_id");
    if (place != null && place(place) == null) throw bad("place_id");
    return addTweet(r.user, text, reply != null && tweets.containsKey(reply) ? reply : null, null, mids,
        lat != null && lon != null ? new JSONArray().put(lon).put(lat) : null, place);
  }

  private Tweet retweet(long me, long id) {
    Tweet orig = tweet(id);
    if (orig.retweetOf() != null) orig = tweet(orig.retweetOf());
    long oid = orig.id();
    if (tweets.values().stream().anyMatch(t -> t.user() == me && Objects.equals(t.retweetOf(), oid)))
      throw new ApiError(403, 327, "You have already retweeted this Tweet.");
    return addTweet(me, "RT @" + screen(orig.user()) + ": " + orig.text(), null, oid, List.of(), null, null);
  }

  /** Deletes the auth user's tweet and its retweets; returns the deleted tweet. */
  private JSONObject destroy(long me, long id) {
    Tweet t = tweet(id);
    if (t.user() != me) throw new ApiError(403, 183, "You may not delete another user's status.");
    JSONObject out = tweetJson(t, me);
    tweets.values().removeIf(x -> x.id() == id || Objects.equals(x.retweetOf(), id));
    favorites.values().forEach(s -> s.retainAll(tweets.keySet()));
    return out;
  }

  private JSONObject dmList(Req r, long me) {
    List<Dm> mine = dms.descendingMap().values().stream().filter(d -> d.from() == me || d.to() == me).toList();
    int n = count(r), off = Math.min(offset(r), mine.size()), end = Math.min(mine.size(), off + n);
    JSONArray ev = new JSONArray();
    mine.subList(off, end).forEach(d -> ev.put(dmJson(d)));
    JSONObject o = new JSONObject().put("events", ev);
    if (end < mine.size()) o.put("next_cursor", String.valueOf(end));
    return o;
  }

  private Dm newDm(Req r, long me) {
    JSONObject ev = r.json().optJSONObject("event");
    JSONObject mc = ev == null ? null : ev.optJSONObject("message_create");
    if (mc == null) throw bad("event");
    JSONObject target = mc.optJSONObject("target"), data = mc.optJSONObject("message_data");
    String to = target == null ? null : target.optString("recipient_id", null);
    long toId;
    try { toId = Long.parseLong(Objects.requireNonNull(to)); } catch (RuntimeException e) { throw bad("recipient_id"); }
    if (!users.containsKey(toId)) throw notFound();
    String text = data == null ? null : data.optString("text", null);
    if (text == null) throw bad("text");
    Long mid = null;
    JSONObject att = data.optJSONObject("attachment");
    if (att != null) {
      JSONObject m = att.optJSONObject("media");
      try { mid = Long.parseLong(m.optString("id", "")); } catch (RuntimeException e) { throw bad("media_id"); }
      if (!media.containsKey(mid)) throw bad("media_id");
    }
    Dm d = new Dm(nextDmId++, me, toId, Instant.now(), text, mid, appId);
    dms.put(d.id(), d);
    return d;
  }

  static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private JSONArray trends(Req r) {
    JSONObject loc;
    Long woeid = optLong(r, "id");
    if (woeid != null) {
      loc = trendLocations.stream().filter(l -> l.getLong("woeid") == woeid).findFirst().orElseThrow(TwitterApiStub::notFound);
    } else {
      Double lat = doubleParam(r, "lat"), lon = doubleParam(r, "long");
      if (lat == null || lon == null) throw bad("id");
      loc = trendLocations.stream().min(Comparator.comparingDouble(
          l -> haversineKm(lat, lon, l.getDouble("lat"), l.getDouble("long")))).orElseThrow(TwitterApiStub::notFound);
    }
    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    String day = DateTimeFormatter.ISO_LOCAL_DATE.format(now.atOffset(ZoneOffset.UTC));
    JSONArray topics = loc.getJSONArray("topics"), rows = new JSONArray();
    for (int i = 0; i < topics.length(); i++) {
      JSONObject t = topics.getJSONObject(i);
      String name = t.getString("name"), q = enc(name);
      rows.put(new JSONObject().put("id", day + " | " + (i + 1)).put("date", now.toString()).put("topic", name)
          .put("name", name).put("woeid", loc.getLong("woeid")).put("country", loc.getString("country"))
          .put("countrycode", loc.getString("countrycode")).put("latitude", loc.getDouble("lat"))
          .put("longitude", loc.getDouble("long")).put("search_terms", q).put("query", q).put("events", JSONObject.NULL)
          .put("url", baseUrl() + "/1.1/search/tweets.json?q=" + q).put("promoted_content", JSONObject.NULL)
          .put("tweet_volume", t.has("volume") ? t.get("volume") : JSONObject.NULL));
    }
    return new JSONArray().put(new JSONObject().put("as_of", now.toString()).put("created_at", now.toString())
        .put("locations", new JSONArray().put(new JSONObject().put("name", loc.getString("name")).put("woeid", loc.getLong("woeid"))))
        .put("trends", rows));
  }

  /** Places at or above the granularity, optionally name-filtered, nearest first when a point is given. */
  private JSONObject geo(Req r, boolean reverse) {
    Double lat = doubleParam(r, "lat"), lon = doubleParam(r, "long");
    String query = reverse ? null : r.p("query");
    if (reverse && (lat == null || lon == null)) throw bad(lat == null ? "lat" : "long");
    if (lat == null || lon == null) { lat = null; if (query == null) throw bad("query"); }
    double[] at = lat == null ? null : new double[] {lat, lon};
    String g = r.p("granularity");
    int level = g == null ? 0 : GRANULARITY.indexOf(g.toLowerCase(Locale.ROOT));
    if (level < 0) throw bad("granularity");
    Long max = optLong(r, "max_results");
    var s = places.stream().filter(p -> GRANULARITY.indexOf(p.getString("type")) >= level)
        .filter(p -> query == null || p.getString("name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)));
    if (at != null) s = s.sorted(Comparator.comparingDouble(p -> haversineKm(at[0], at[1], p.getDouble("lat"), p.getDouble("long"))));
    JSONArray a = new JSONArray();
    s.limit(max == null || max < 1 ? Long.MAX_VALUE : max).forEach(p -> a.put(placeJson(p)));
    return new JSONObject().put("result", new JSONObject().put("places", a));
  }

  private JSONObject rateLimits(Req r) {
    String res = r.p("resources");
    Set<String> want = res == null ? null : Arrays.stream(res.split(",")).map(String::trim).collect(Collectors.toSet());
    Instant reset = windowStart.plus(WINDOW);
    JSONArray rows = new JSONArray();
    for (String k : new TreeSet<>(ENDPOINTS)) {
      if (want != null && !want.contains(k.split("/")[1])) continue;
      rows.put(new JSONObject().put("api_request", k).put("limit", RATE_LIMIT)
          .put("remaining_requests", RATE_LIMIT - hits.getOrDefault(k, 0)).put("reset_time", reset.toString())
          .put("reset_time_seconds", reset.getEpochSecond()));
    }
    return new JSONObject().put("resources", rows);
  }

  private JSONObject upload(Req r) {
    byte[] b;
    try { b = Base64.getMimeDecoder().decode(required(r, "media_data")); } catch (IllegalArgumentException e) { throw bad("media_data"); }
    if (b.length == 0) throw bad("media_data");
    String type = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png"
        : b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg"
        : b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif" : "application/octet-stream";
    Media m = new Media(nextMediaId++, b.length, type);
    media.put(m.id(), m);
    return new JSONObject().put("media_id", m.id()).put("media_id_string", String.valueOf(m.id())).put("size", m.size())
        .put("expires_after_secs", 86400).put("image", new JSONObject().put("image_type", type));
  }

  // ---- v2 stream rules and stream

  private JSONObject listRules(Req r) {
    String ids = r.p("ids");
    Set<String> want = ids == null ? null : Arrays.stream(ids.split(",")).map(String::trim).collect(Collectors.toSet());
    JSONArray data = new JSONArray();
    rules.values().stream().filter(x -> want == null || want.contains(x.getString("id"))).forEach(data::put);
    JSONObject o = new JSONObject();
    if (data.length() > 0) o.put("data", data);
    return o.put("meta", new JSONObject().put("sent", now()).put("result_count", data.length()));
  }

  private JSONObject changeRules(Req r) {
    JSONObject body = r.json(), del = body.optJSONObject("delete"), meta = new JSONObject().put("sent", now());
    JSONArray add = body.optJSONArray("add");
    if (add != null) {
      for (int i = 0; i < add.length(); i++) {
        JSONObject x = add.optJSONObject(i);
        if (x == null || x.optString("value").isBlank()) throw bad("value");
      }
      JSONArray made = new JSONArray();
      for (int i = 0; i < add.length(); i++) {
        JSONObject x = add.getJSONObject(i), rule = new JSONObject().put("id", String.valueOf(nextRuleId++))
            .put("value", x.getString("value"));
        if (x.has("tag")) rule.put("tag", x.get("tag").toString());
        rules.put(rule.getString("id"), rule);
        made.put(rule);
      }
      return new JSONObject().put("data", made).put("meta", meta.put("summary", new JSONObject()
          .put("created", made.length()).put("not_created", 0).put("valid", made.length()).put("invalid", 0)));
    }
    if (del != null) {
      JSONArray ids = del.optJSONArray("ids");
      if (ids == null) throw bad("ids");
      int n = 0;
      for (int i = 0; i < ids.length(); i++) if (rules.remove(ids.get(i).toString()) != null) n++;
      return new JSONObject().put("meta", meta.put("summary", new JSONObject().put("deleted", n)
          .put("not_deleted", ids.length() - n)));
    }
    throw bad("add");
  }

  private JSONObject v2Json(Tweet t) {
    JSONArray h = new JSONArray(), m = new JSONArray(), u = new JSONArray(), c = new JSONArray();
    for (Ent e : scan(t.text())) {
      JSONObject o = new JSONObject().put("start", e.start()).put("end", e.end());
      switch (e.kind()) {
        case '#' -> h.put(o.put("tag", e.value()));
        case '$' -> c.put(o.put("tag", e.value()));
        case '@' -> {
          Long id = byScreenName(e.value());
          if (id != null) m.put(o.put("username", screen(id)).put("id", id.toString()));
        }
        default -> u.put(o.put("url", e.value()).put("expanded_url", e.value())
            .put("display_url", e.value().replaceFirst("^https?://", "")));
      }
    }
    Tweet root = t;
    while (root.replyTo() != null && tweets.containsKey(root.replyTo())) root = tweets.get(root.replyTo());
    long replies = tweets.values().stream().filter(x -> Objects.equals(x.replyTo(), t.id())).count();
    return new JSONObject().put("id", String.valueOf(t.id())).put("text", t.text()).put("author_id", String.valueOf(t.user()))
        .put("created_at", DateTimeFormatter.ISO_INSTANT.format(t.at().truncatedTo(ChronoUnit.MILLIS)))
        .put("lang", t.lang()).put("source", t.source()).put("conversation_id", String.valueOf(root.id()))
        .put("possibly_sensitive", false).put("reply_settings", "everyone")
        .put("edit_history_tweet_ids", new JSONArray().put(String.valueOf(t.id())))
        .put("public_metrics", new JSONObject().put("retweet_count", retweetCount(t.id())).put("reply_count", replies)
            .put("like_count", favoriteCount(t.id())).put("quote_count", 0).put("impression_count", 0))
        .put("entities", new JSONObject().put("hashtags", h).put("mentions", m).put("urls", u).put("cashtags", c));
  }

  /** Every existing tweet (oldest first) matching at least one rule, one JSON object per line. */
  private Reply stream() {
    List<String> lines = new ArrayList<>();
    for (Tweet t : tweets.values()) {
      JSONArray matched = new JSONArray();
      for (JSONObject rule : rules.values()) {
        if (matches(rule.getString("value"), t)) {
          JSONObject ref = new JSONObject().put("id", rule.getString("id"));
          if (rule.has("tag")) ref.put("tag", rule.getString("tag"));
          matched.put(ref);
        }
      }
      if (matched.length() > 0) lines.add(new JSONObject().put("data", v2Json(t)).put("matching_rules", matched).toString());
    }
    return new Reply(200, "application/json; charset=utf-8", null, lines);
  }

  // ---- seed helpers

  static List<JSONObject> objects(JSONObject d, String key) {
    List<JSONObject> out = new ArrayList<>();
    JSONArray a = d.getJSONArray(key);
    for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
    return out;
  }

  static List<Long> longs(JSONArray a, int from) {
    List<Long> out = new ArrayList<>();
    for (int i = from; i < a.length(); i++) out.add(a.getLong(i));
    return out;
  }
}
