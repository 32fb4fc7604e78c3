/*
 * Sends HTTP requests to the API and turns the answers into parsed values or EngineExceptions.
 * Each signed request goes through open, which builds the address from BaseURL, signs it in
 * authorization, logs and counts it, and writes any body. read or stream then check the status,
 * turning codes of 400 and up into httpError's records. Settings are read at every request, so
 * attach changes credentials and BaseURL for later calls.
 */
package DalleNia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The authenticated HTTP session to the API: requests signed with OAuth 1.0a (HMAC-SHA1) from the
 * connection's OAuth properties, read as they are at each request.
 */
public class EngineSession {
  private static final SecureRandom random = new SecureRandom();
  /**
   * Replaced by attach; each request reads credentials, BaseURL and the logger from whichever
   * settings are current.
   */
  private ConnectionSettings settings;
  /**
   * May be null, as testConnection passes it; requests are then not counted.
   */
  private final EngineStatistics statistics;

  public EngineSession(ConnectionSettings settings, EngineStatistics statistics) {
    this.settings = settings;
    this.statistics = statistics;
  }

  void attach(ConnectionSettings settings) {
    this.settings = settings;
  }

  /** A signed request with query (GET, DELETE) or form (POST) parameters; gives the parsed body. */
  public Object request(String method, String path, Map<String, String> params) throws Exception {
    return read(open(method, path, params, null, null, null));
  }

  /** A signed POST of a JSON body. */
  public Object postJson(String path, JSONObject body) throws Exception {
    return read(open("POST", path, Map.of(), body.toString(), null, null));
  }

  /** A request signed with the given token instead of the access token (the OAuth flow). */
  public Object requestWithToken(String method, String path, Map<String, String> params, Map<String, String> oauthParams,
      String tokenSecret) throws Exception {
    return read(open(method, path, params, null, oauthParams, tokenSecret));
  }

  /** An unsigned form POST to an address outside the API, such as the licence server. */
  public Object post(String url, Map<String, String> form) throws Exception {
    // Unlike open, this sends no Authorization header, writes no log line and is not counted in
    // the statistics.
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = c.getOutputStream()) {
      out.write(encodeParams(form).getBytes(StandardCharsets.UTF_8));
    }
    return read(c);
  }

  /** A signed GET whose body is read line by line, as a stream. */
  public BufferedReader stream(String path, Map<String, String> params) throws Exception {
    HttpURLConnection c = open("GET", path, params, null, null, null);
    // check throws on an error status before the reader exists; the caller owns the reader and
    // must close it.
    return new BufferedReader(new InputStreamReader(check(c), StandardCharsets.UTF_8));
  }

  /** An address of the API, such as an other:endpoint value, made relative to BaseURL. */
  public String url(String pathOrUrl) {
    // Strips the scheme and host of an absolute address and keeps its path, so an absolute address
    // whose path is /1.1/x.json becomes BaseURL followed by /1.1/x.json.
    String path = pathOrUrl.startsWith("http") ? pathOrUrl.replaceFirst("^https?://[^/]+", "") : pathOrUrl;
    return settings.getBaseUrl() + path;
  }

  private HttpURLConnection open(String method, String path, Map<String, String> params, String json,
      Map<String, String> oauthOverride, String secretOverride) throws Exception {
    String url = url(path);
    // Only a POST without JSON sends its parameters as a form body; every other request puts them
    // in the query string, and an empty map adds no question mark.
    boolean form = "POST".equals(method) && json == null;
    String encoded = encodeParams(params);
    HttpURLConnection c = (HttpURLConnection) new URL(url + (!form && !encoded.isEmpty() ? "?" + encoded : "")).openConnection();
    c.setRequestMethod(method);
    // The signature uses the address without the query string, and the parameters are signed
    // separately.
    c.setRequestProperty("Authorization", authorization(method, url, params, oauthOverride, secretOverride));
    DriverLogger log = settings.getLogger();
    if (log != null)
      log.log(2, LogCategory.REQUEST, "{0} {1}", method, url);
    if (statistics != null)
      statistics.requestSent();
    if (form || json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", json != null ? "application/json" : "application/x-www-form-urlencoded");
      try (OutputStream out = c.getOutputStream()) {
        out.write((json != null ? json : encoded).getBytes(StandardCharsets.UTF_8));
      }
    }
    return c;
  }

  private String authorization(String method, String url, Map<String, String> params, Map<String, String> oauthOverride,
      String secretOverride) throws Exception {
    Map<String, String> oauth = new TreeMap<>();
    oauth.put("oauth_consumer_key", settings.getString("OAuthClientId", ""));
    // Two random longs in hex make the nonce, between 2 and 32 hex digits long.
    oauth.put("oauth_nonce", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    oauth.put("oauth_signature_method", "HMAC-SHA1");
    oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    oauth.put("oauth_version", "1.0");
    String token = settings.getString("OAuthAccessToken", "");
    String tokenSecret = settings.getString("OAuthAccessTokenSecret", "");
    // With an override, as in the OAuth token flow, the access token is dropped and the given
    // secret, or an empty one, signs instead; the override's entries replace defaults of the same
    // name.
    if (oauthOverride != null) {
      token = "";
      tokenSecret = secretOverride != null ? secretOverride : "";
      oauth.putAll(oauthOverride);
    } else if (!token.isEmpty()) {
      oauth.put("oauth_token", token);
    }
    // the signature covers the oauth parameters and the request parameters, sorted by name
    java.util.List<String[]> all = new java.util.ArrayList<>();
    // Request parameters are signed too, but a JSON body never is, since postJson passes no
    // parameters.
    for (Map<String, String> m : java.util.List.of(params, oauth))
      for (Map.Entry<String, String> e : m.entrySet())
        all.add(new String[] {encode(e.getKey()), encode(e.getValue())});
    all.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
    StringBuilder normalized = new StringBuilder();
    for (String[] p : all)
      normalized.append(normalized.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
    String base = method + "&" + encode(url) + "&" + encode(normalized.toString());
    Mac mac = Mac.getInstance("HmacSHA1");
    // The key joins the encoded client secret and the encoded token secret with &; with no token
    // secret it ends in &.
    String key = encode(settings.getString("OAuthClientSecret", "")) + "&" + encode(tokenSecret);
    mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
    oauth.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))));
    StringBuilder sb = new StringBuilder("OAuth ");
    for (Map.Entry<String, String> e : oauth.entrySet())
      sb.append(sb.length() > 6 ? ", " : "").append(encode(e.getKey())).append("=\"").append(encode(e.getValue())).append('"');
    return sb.toString();
  }

  static String encode(String s) {
    // URLEncoder gives form encoding, and the replacements turn it into percent-encoding, e.g. "a
    // b*~" gives "a%20b%2A~"; a literal + was already %2B, so only spaces become %20.
    return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
  }

  static String encodeParams(Map<String, String> params) {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : params.entrySet())
      sb.append(sb.length() > 0 ? "&" : "").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
    return sb.toString();
  }

  /** Parses a form-encoded body, such as the OAuth token answers. */
  static Map<String, String> decodeForm(String text) {
    Map<String, String> m = new LinkedHashMap<>();
    // Pairs without = or with an empty name are skipped, e.g. "a=1&b&=2" gives only a=1.
    for (String pair : text.trim().split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0)
        m.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return m;
  }

  private static InputStream check(HttpURLConnection c) throws Exception {
    int status = c.getResponseCode();
    // Any status below 400, redirects included, counts as success.
    if (status < 400)
      return c.getInputStream();
    InputStream err = c.getErrorStream();
    String body = err == null ? "" : new String(err.readAllBytes(), StandardCharsets.UTF_8);
    throw httpError(status, c.getRequestMethod() + " " + c.getURL(), body);
  }

  /** An HTTP error as an EngineException: an "HTTP" record, then a "Twitter" record per API error. */
  static EngineException httpError(int status, String request, String body) {
    StringBuilder messages = new StringBuilder();
    JSONArray errors = null;
    try {
      errors = new JSONObject(body).optJSONArray("errors");
    } catch (Exception notJson) {
      errors = null;
    }
    if (errors != null)
      for (int i = 0; i < errors.length(); i++)
        messages.append(i > 0 ? " " : "").append(errors.getJSONObject(i).optString("message"));
    // For example, status 401 with error messages A and B gives "HTTP 401: A B (GET " plus the
    // address, and records numbered 1 for HTTP, then 2 and 3.
    EngineException ex = new EngineException("HTTP " + status + (messages.length() > 0 ? ": " + messages : "") + " (" + request + ")");
    Map<String, String> httpProps = new LinkedHashMap<>();
    httpProps.put("status", String.valueOf(status));
    httpProps.put("request", request);
    ex.addRecord("HTTP", status, body, "HTTP " + status, httpProps);
    if (errors != null) {
      for (int i = 0; i < errors.length(); i++) {
        JSONObject e = errors.getJSONObject(i);
        Map<String, String> props = new LinkedHashMap<>();
        // optInt gives 0 when an error has no code.
        props.put("code", String.valueOf(e.optInt("code")));
        props.put("message", e.optString("message"));
        ex.addRecord("Twitter", e.optInt("code"), e.toString(), e.optString("message"), props);
      }
    }
    return ex;
  }

  private static Object read(HttpURLConnection c) throws Exception {
    String text = new String(check(c).readAllBytes(), StandardCharsets.UTF_8).trim();
    if (text.isEmpty())
      return null;
    String type = c.getContentType();
    // A JSON content type parses into the org.json value the text starts with, such as an object
    // or array; anything else, such as form-encoded token answers for decodeForm, stays text.
    return type != null && type.contains("json") ? new JSONTokener(text).nextValue() : text;
  }
}
