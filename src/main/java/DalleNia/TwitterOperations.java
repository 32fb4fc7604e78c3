/*
 * Maps each operation name that a script passes to call onto the matching API request, then turns
 * the JSON response into rows, which are maps keyed by column name. Most v1.1 operations go
 * through params, which renames inputs to API parameter names, and then list. list sends one
 * request, picks the row objects by path, records the next page token on the script's result and
 * builds each row with item. Paging state lives only in the runner's options (page token, max
 * rows) and result (next token), so each call fetches a single page. Other branches handle the v2
 * endpoint and its line-by-line stream, OAuth tokens, media uploads, key-column indexes and
 * licence install.
 */
package DalleNia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ops the scripts call. Each operation name of twitteradoOperation is one API call: its method,
 * path and parameters, and where its rows are in the JSON.
 */
final class TwitterOperations {
  /**
   * Upper bound on the count parameter sent with paged requests; a smaller positive max-row option
   * lowers it.
   */
  private static final int PAGE_SIZE = 200;

  private TwitterOperations() {
  }

  /**
   * Dispatches on op. The test-connection branch only succeeds or throws and discards the
   * response; like the cache-clearing branch it yields no rows. An unknown op raises
   * EngineException.
   */
  static List<Map<String, Object>> call(ScriptRunner r, String op, Map<String, Object> input) throws Exception {
    switch (op) {
      case "twitteradoOperation":
        // String.valueOf turns a missing operationname into the text null, which then falls
        // through to the unknown-name error.
        return operation(r, String.valueOf(input.get("operationname")), input);
      case "twitterv2adoProviderOperationCaller":
        return v2(r, input);
      case "twitteradoGetAccessToken":
        return accessToken(r, input);
      case "twitteradoTestConnection":
        session(r).request("GET", "/1.1/account/verify_credentials.json", Map.of());
        return List.of();
      case "coreListIndexes":
        return indexes(r, input);
      case "coreClearMetadataCache":
        r.engine.clearMetaData();
        return List.of();
      case "coreInstallLicense":
        return installLicense(r, input);
      default:
        throw new EngineException("Unknown operation: " + op);
    }
  }

  private static EngineSession session(ScriptRunner r) {
    return r.engine.getSession();
  }

  /**
   * Each case picks an HTTP method, path, parameter renames, the rows path and a paging style for
   * list; a null paging style means one request with no count or page token added.
   */
  private static List<Map<String, Object>> operation(ScriptRunner r, String name, Map<String, Object> input) throws Exception {
    Map<String, String> p;
    switch (name) {
      case "twitterAccountSettings":
        return list(r, "GET", "/1.1/account/settings.json", params(r, input), "", null);
      case "twitterDirectMessageList":
        return list(r, "GET", "/1.1/direct_messages/events/list.json", params(r, input), "events", "cursor");
      case "twitterDirectMessageSend": {
        // The direct-message event is sent as a JSON body through postJson rather than as form
        // parameters; the attachment is added only when media resolves to an id.
        JSONObject data = new JSONObject().put("text", str(input.get("text")));
        String media = media(r, input);
        if (media != null)
          data.put("attachment", new JSONObject().put("type", "media").put("media", new JSONObject().put("id", media)));
        JSONObject create = new JSONObject().put("target", new JSONObject().put("recipient_id", str(input.get("recipient_id"))))
            .put("message_data", data);
        JSONObject body = new JSONObject().put("event", new JSONObject().put("type", "message_create").put("message_create", create));
        Object resp = session(r).postJson("/1.1/direct_messages/events/new.json", body);
        // The response's event object becomes the single row, and no page token is set.
        return items(r, resp, select(resp, "event"));
      }
      case "twitterDirectMessageDestroy":
        return list(r, "DELETE", "/1.1/direct_messages/events/destroy.json", params(r, input), "", null);
      case "twitterFavoritesGet":
        return list(r, "GET", "/1.1/favorites/list.json", params(r, input), "", "max_id");
      case "twitterFavoritesCreate":
        return list(r, "POST", "/1.1/favorites/create.json", params(r, input), "", null);
      case "twitterFavoritesDestroy":
        return list(r, "POST", "/1.1/favorites/destroy.json", params(r, input), "", null);
      case "twitterUserFollowers":
        // Renames pair input names with API names, so followers_of_screen_name is sent as
        // screen_name.
        p = params(r, input, "followers_of_screen_name", "screen_name", "followers_of_user_id", "user_id");
        return list(r, "GET", "/1.1/followers/list.json", p, "users", "cursor");
      case "twitterUserFollowing":
        p = params(r, input, "following_screen_name", "screen_name", "following_user_id", "user_id");
        return list(r, "GET", "/1.1/friends/list.json", p, "users", "cursor");
      case "twitterUserFollow":
        return list(r, "POST", "/1.1/friendships/create.json", params(r, input), "", null);
      case "twitterUserUnfollow":
        return list(r, "POST", "/1.1/friendships/destroy.json", params(r, input, "id", "user_id"), "", null);
      case "twitterListMembers":
        return list(r, "GET", "/1.1/lists/members.json", params(r, input), "users", "cursor");
      case "twitterListSubscribers":
        return list(r, "GET", "/1.1/lists/subscribers.json", params(r, input), "users", "cursor");
      case "twitterListAll":
        p = params(r, input, "owner_user_id", "user_id", "member_screen_name", "screen_name");
        return list(r, "GET", "/1.1/lists/list.json", p, "", null);
      case "twitterStatusMentions":
        return list(r, "GET", "/1.1/statuses/mentions_timeline.json", params(r, input), "", "max_id");
      case "twitterStatusRetweetsOfMe":
        return list(r, "GET", "/1.1/statuses/retweets_of_me.json", params(r, input), "", "max_id");
      case "twitterStatusHomeTimeline": {
        p = params(r, input, "searchterms", "q", "from_user_screen_name", "screen_name", "from_user_id", "user_id");
        // The endpoint follows the inputs in priority order: search terms first, then list_id,
        // then a user, else the home timeline. Search results sit under statuses; the others are
        // the top-level array.
        String path = p.containsKey("q") ? "/1.1/search/tweets.json" : p.containsKey("list_id") ? "/1.1/lists/statuses.json"
            : p.containsKey("screen_name") || p.containsKey("user_id") ? "/1.1/statuses/user_timeline.json"
            : "/1.1/statuses/home_timeline.json";
        return list(r, "GET", path, p, p.containsKey("q") ? "statuses" : "", "max_id");
      }
      case "twitterStatusUpdate": {
        p = params(r, input, "text", "status", "mediaid", "media_ids");
        // A retweetid input, or else an id input, turns the update into a retweet of that status,
        // and every other parameter is dropped.
        String retweet = p.containsKey("retweetid") ? p.get("retweetid") : p.get("id");
        if (retweet != null)
          return list(r, "POST", "/1.1/statuses/retweet/" + EngineSession.encode(retweet) + ".json", Map.of(), "", null);
        // When mediafilepath was given it is removed from the parameters, and media_ids is set to
        // what media returns, which for a non-empty path is the ids of the files just uploaded.
        if (p.remove("mediafilepath") != null)
          p.put("media_ids", media(r, input));
        return list(r, "POST", "/1.1/statuses/update.json", p, "", null);
      }
      case "twitterStatusDelete":
        // The status id goes into the path, URL-encoded, and no other input is sent.
        return list(r, "POST", "/1.1/statuses/destroy/" + EngineSession.encode(str(input.get("id"))) + ".json", Map.of(), "", null);
      case "twitterUserLookup":
        p = params(r, input, "searchterms", "q");
        // Search terms switch to the user search endpoint; otherwise the remaining inputs go to
        // lookup.
        return list(r, "GET", p.containsKey("q") ? "/1.1/users/search.json" : "/1.1/users/lookup.json", p, "", null);
      case "twitterTrends":
        p = params(r, input, "woeid", "id", "latitude", "lat", "longitude", "long");
        // The rows are the trends array inside the response's first element, reached by the path
        // 0/trends.
        return list(r, "GET", "/1.1/trends/place.json", p, "0/trends", null);
      case "twitterGeoSearch":
      case "twitterGeoReverseGeocode":
        p = params(r, input, "latitude", "lat", "longitude", "long", "maxresults", "max_results", "containedwithin", "contained_within");
        // Both geo operations share their renames and the result/places rows path, and differ only
        // by endpoint.
        return list(r, "GET", name.equals("twitterGeoSearch") ? "/1.1/geo/search.json" : "/1.1/geo/reverse_geocode.json", p,
            "result/places", null);
      case "twitterRateLimitStatus":
        // resources is a single object, so select yields one row for it.
        return list(r, "GET", "/1.1/application/rate_limit_status.json", params(r, input), "resources", null);
      case "twitterGetUserAuthorizationURL": {
        // A missing callbackurl input falls back to the CallbackURL setting, then to oob.
        String callback = str(input.get("callbackurl"));
        if (callback == null)
          callback = ((ConnectionSettings) r.engine.getSettings()).getString("CallbackURL", "oob");
        // The token response is form-encoded text decoded into a map. The row carries the token,
        // its secret and the authorize URL built from the token.
        Map<String, String> f = EngineSession.decodeForm(String.valueOf(
            session(r).requestWithToken("POST", "/oauth/request_token", Map.of(), Map.of("oauth_callback", callback), "")));
        Map<String, Object> item = ScriptRunner.newItem();
        item.put("token", f.get("oauth_token"));
        item.put("secret_key", f.get("oauth_token_secret"));
        item.put("url", session(r).url("/oauth/authorize") + "?oauth_token=" + EngineSession.encode(f.get("oauth_token")));
        return List.of(item);
      }
      case "UploadMedia":
        return uploadMedia(r, input);
      default:
        throw new EngineException("Unknown operation name: " + name);
    }
  }

  // API parameters from the inputs: other:filterName, else other:internalname, else the lower-case name
  private static Map<String, String> params(ScriptRunner r, Map<String, Object> input, String... renames) {
    Map<String, String> p = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : input.entrySet()) {
      String key = e.getKey();
      // Null values are never sent. The operation name and the page token are never sent under
      // their own names; the token reaches the request only through list.
      if (e.getValue() == null || key.equalsIgnoreCase("operationname") || key.equalsIgnoreCase("nextpagetoken"))
        continue;
      // The key is looked up among the declared inputs first, then among the columns; a key
      // matching neither keeps its lower-case form.
      ColumnInfo c = r.definition.findInput(key);
      if (c == null)
        c = r.definition.findColumn(key);
      String name = key.toLowerCase(Locale.ROOT);
      if (c != null && notEmpty(c.getAttribute("other:filterName")))
        name = c.getAttribute("other:filterName");
      else if (c != null && notEmpty(c.getAttribute("other:internalname")))
        name = c.getAttribute("other:internalname");
      p.put(name, str(e.getValue()));
    }
    // Renames come as old/new pairs applied after naming, so followers_of_user_id becomes user_id.
    // A trailing unpaired name is ignored, and a pair can overwrite a value already stored under
    // its new key.
    for (int i = 0; i + 1 < renames.length; i += 2)
      if (p.containsKey(renames[i]))
        p.put(renames[i + 1], p.remove(renames[i]));
    return p;
  }

  // One page of a list: cursor pages by next_cursor, max_id pages by the smallest id read
  private static List<Map<String, Object>> list(ScriptRunner r, String method, String path, Map<String, String> p,
      String rowsPath, String paging) throws Exception {
    // count is min(maxRows, 200) when a positive row limit is set, else 200: maxRows 50 asks for
    // 50, while maxRows 1000 asks for 200.
    int count = r.options.getMaxRows() > 0 ? Math.min(r.options.getMaxRows(), PAGE_SIZE) : PAGE_SIZE;
    String token = r.options.getPageToken();
    // count and the page token are added only for paged endpoints, and the token is sent under the
    // paging style's own parameter name, cursor or max_id.
    if (paging != null) {
      p.put("count", String.valueOf(count));
      if (token != null)
        p.put(paging, token);
    }
    Object resp = session(r).request(method, path, p);
    List<JSONObject> rows = select(resp, rowsPath);
    if ("cursor".equals(paging)) {
      // Cursor paging expects an object response. next_cursor_str is preferred over next_cursor,
      // and 0 or an empty value marks the last page, recorded as a null token.
      JSONObject o = (JSONObject) resp;
      String next = o.optString("next_cursor_str", o.optString("next_cursor", "0"));
      r.result.setNextPageToken(next.isEmpty() || next.equals("0") ? null : next);
    } else if ("max_id".equals(paging) && !rows.isEmpty()) {
      // max_id paging takes the smallest id on the page minus one, so the next request starts just
      // below it: ids 105, 101 and 103 give token 100. An empty page sets no token here.
      long min = Long.MAX_VALUE;
      for (JSONObject row : rows)
        min = Math.min(min, row.getLong("id"));
      r.result.setNextPageToken(String.valueOf(min - 1));
    }
    return items(r, resp, rows);
  }

  // The row objects at a path such as "users", "0/trends" or "" (the response itself)
  private static List<JSONObject> select(Object resp, String path) {
    // A path leading to an array keeps only its object elements, and a single object becomes one
    // row. Anything else, including a path that leads nowhere, gives no rows.
    Object at = path.isEmpty() ? resp : path(resp, path);
    List<JSONObject> rows = new ArrayList<>();
    if (at instanceof JSONArray) {
      for (Object o : (JSONArray) at)
        if (o instanceof JSONObject)
          rows.add((JSONObject) o);
    } else if (at instanceof JSONObject) {
      rows.add((JSONObject) at);
    }
    return rows;
  }

  /**
   * Walks slash-separated parts, taking object keys by name and array indexes only for all-digit
   * parts; "0/trends" takes element 0, then its trends. Empty parts are skipped. Any other step
   * returns null, and so does a JSON null at the end.
   */
  static Object path(Object node, String path) {
    for (String part : path.split("/")) {
      if (part.isEmpty())
        continue;
      if (node instanceof JSONObject)
        node = ((JSONObject) node).opt(part);
      else if (node instanceof JSONArray && part.matches("\\d+"))
        node = ((JSONArray) node).opt(Integer.parseInt(part));
      else
        return null;
    }
    return node == JSONObject.NULL ? null : node;
  }

  private static List<Map<String, Object>> items(ScriptRunner r, Object resp, List<JSONObject> rows) {
    List<Map<String, Object>> items = new ArrayList<>();
    for (JSONObject row : rows)
      items.add(item(r, resp, row));
    return items;
  }

  /**
   * A row's item: its keys flattened with '_', then each column by other:xpath (from the response
   * root), other:relativexpath (inside the row), other:outputname, or its lower-case name.
   */
  static Map<String, Object> item(ScriptRunner r, Object resp, JSONObject row) {
    // Each column's value is stored under the column's name, replacing any flattened key of the
    // same name.
    Map<String, Object> flat = ScriptRunner.newItem();
    flatten("", row, flat);
    Map<String, Object> item = ScriptRunner.newItem();
    item.putAll(flat);
    // The response is wrapped under a json key, so an other:xpath addresses it from a fixed root
    // such as json/data; a null response becomes JSON null.
    JSONObject root = new JSONObject().put("json", resp == null ? JSONObject.NULL : resp);
    for (ColumnInfo c : r.rowColumns()) {
      String xpath = c.getAttribute("other:xpath");
      String rel = c.getAttribute("other:relativexpath");
      String out = c.getAttribute("other:outputname");
      Object v;
      // path remembers which xpath was used, so that an aggregate can name its XML elements after
      // the path's last part.
      String path = notEmpty(xpath) ? xpath : rel;
      if (notEmpty(xpath))
        v = path(root, xpath);
      else if (notEmpty(rel))
        v = path(row, rel);
      else
        v = flat.get(notEmpty(out) ? out : c.getName().toLowerCase(Locale.ROOT));
      // An aggregate column turns its value into XML text: with the xpath json/entities/urls, each
      // array element becomes a urls element.
      if (c.isTrue("other:isaggregate") && v != null && v != JSONObject.NULL) {
        String name = path != null ? path.substring(path.lastIndexOf('/') + 1) : c.getName().toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder();
        toXml(name, v, xml);
        v = xml.toString();
      }
      // plain leaves nested objects and arrays as their JSON text.
      item.put(c.getName(), plain(v));
    }
    return item;
  }

  /**
   * Each key is stored with its prefix. Nested objects are stored whole and also walked with the
   * key plus '_' as prefix, so {user:{id:5}} gives user (the object) and user_id 5. Arrays are
   * stored as they are and are not walked.
   */
  private static void flatten(String prefix, JSONObject o, Map<String, Object> flat) {
    for (String k : o.keySet()) {
      Object v = o.get(k);
      flat.put(prefix + k, v);
      if (v instanceof JSONObject)
        flatten(prefix + k + "_", (JSONObject) v, flat);
    }
  }

  // An aggregate: each array element is an element of the array's name, with its fields as children
  private static void toXml(String name, Object v, StringBuilder xml) {
    // An array emits no wrapper, only repeated elements of the same name. Text is escaped for &, <
    // and >, and JSON null gives an empty element.
    if (v instanceof JSONArray) {
      for (Object e : (JSONArray) v)
        toXml(name, e, xml);
      return;
    }
    xml.append('<').append(name).append('>');
    if (v instanceof JSONObject) {
      JSONObject o = (JSONObject) v;
      for (String k : o.keySet())
        toXml(k, o.get(k), xml);
    } else if (v != JSONObject.NULL) {
      xml.append(v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    }
    xml.append("</").append(name).append('>');
  }

  /**
   * JSON null becomes Java null, and nested objects or arrays become their JSON text, so the row
   * holds only plain values.
   */
  private static Object plain(Object v) {
    if (v == null || v == JSONObject.NULL)
      return null;
    return v instanceof JSONObject || v instanceof JSONArray ? v.toString() : v;
  }

  private static String str(Object v) {
    return v == null ? null : v.toString();
  }

  private static boolean notEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  /**
   * The endpoint comes from the definition's other:endpoint info. TweetStream streams; otherwise
   * POST adds a rule, DELETE removes one by id, and any other method sends the inputs as GET
   * parameters. Rows are read from data.
   */
  private static List<Map<String, Object>> v2(ScriptRunner r, Map<String, Object> input) throws Exception {
    String endpoint = r.definition.getInfo("other:endpoint");
    if ("TweetStream".equalsIgnoreCase(str(input.get("operationname"))))
      return stream(r, endpoint, input);
    switch (r.request.getMethod()) {
      case "POST": {
        JSONObject rule = new JSONObject().put("value", str(input.get("value")));
        if (input.get("tag") != null)
          rule.put("tag", str(input.get("tag")));
        Object resp = session(r).postJson(endpoint, new JSONObject().put("add", new JSONArray().put(rule)));
        return items(r, resp, select(resp, "data"));
      }
      case "DELETE": {
        Object resp = session(r).postJson(endpoint, new JSONObject().put("delete", new JSONObject().put("ids", new JSONArray().put(str(input.get("id"))))));
        // The count of deleted rules is read from meta/summary/deleted and becomes the affected
        // count; no rows are returned.
        r.result.setAffected(((Number) path(resp, "meta/summary/deleted")).intValue());
        return List.of();
      }
      default:
        Object resp = session(r).request("GET", endpoint, params(r, input));
        return items(r, resp, select(resp, "data"));
    }
  }

  // The stream: one JSON object a line, a row for each rule it matched, until the rows wanted are read
  private static List<Map<String, Object>> stream(ScriptRunner r, String endpoint, Map<String, Object> input) throws Exception {
    // tweet.fields lists, in column order and without duplicates, the container object, or else
    // the internal name, of each column owned by tweet.fields.
    java.util.Set<String> fields = new java.util.LinkedHashSet<>();
    for (ColumnInfo c : r.definition.getColumns())
      if ("tweet.fields".equals(c.getAttribute("other:fieldOwner")))
        fields.add(c.getAttribute("other:containerObject") != null ? c.getAttribute("other:containerObject") : c.getAttribute("other:internalname"));
    Map<String, String> p = params(r, input);
    p.put("tweet.fields", String.join(",", fields));
    List<Map<String, Object>> rows = new ArrayList<>();
    int max = r.options.getMaxRows();
    try (BufferedReader reader = session(r).stream(endpoint, p)) {
      String line;
      // Reading stops at the end of the stream or once maxRows rows exist; a maxRows of zero or
      // less reads until the stream ends. The reader is closed on leaving the try, even when the
      // limit stops it early.
      while ((max <= 0 || rows.size() < max) && (line = reader.readLine()) != null) {
        if (line.isBlank())
          continue;
        JSONObject o = new JSONObject(line);
        JSONArray rules = o.optJSONArray("matching_rules");
        // A tweet matching two rules gives two rows with the same data and different RuleId
        // values. The limit is checked per row, so it can stop partway through a tweet's rules.
        for (int i = 0; rules != null && i < rules.length() && (max <= 0 || rows.size() < max); i++) {
          // The whole line is the root for xpath columns, and its data object is the row.
          Map<String, Object> item = item(r, o, o.getJSONObject("data"));
          item.put("RuleId", rules.getJSONObject(i).optString("id"));
          rows.add(item);
        }
      }
    }
    return rows;
  }

  private static List<Map<String, Object>> accessToken(ScriptRunner r, Map<String, Object> input) throws Exception {
    Map<String, String> oauth = new LinkedHashMap<>();
    // Sends the token and verifier as OAuth parameters along with the authkey input, and returns
    // the decoded token and secret as one row.
    oauth.put("oauth_token", String.valueOf(input.get("authtoken")));
    oauth.put("oauth_verifier", String.valueOf(input.get("verifier")));
    Map<String, String> f = EngineSession.decodeForm(String.valueOf(
        session(r).requestWithToken("POST", "/oauth/access_token", Map.of(), oauth, str(input.get("authkey")))));
    Map<String, Object> item = ScriptRunner.newItem();
    item.put("access_token", f.get("oauth_token"));
    item.put("secret_key", f.get("oauth_token_secret"));
    return List.of(item);
  }

  private static List<Map<String, Object>> uploadMedia(ScriptRunner r, Map<String, Object> input) throws Exception {
    Map<String, Object> item = ScriptRunner.newItem();
    // Several files give one comma-separated string of ids, in upload order.
    item.put("mediaid", String.join(",", upload(r, input)));
    return List.of(item);
  }

  // MediaFilePath's files uploaded as UploadMedia does, else MediaId; null when neither is set
  private static String media(ScriptRunner r, Map<String, Object> input) throws Exception {
    return notEmpty(str(input.get("mediafilepath"))) ? String.join(",", upload(r, input)) : str(input.get("mediaid"));
  }

  // The ids of the uploaded files, or of the Content stream
  private static List<String> upload(ScriptRunner r, Map<String, Object> input) throws Exception {
    // The comma-separated paths are trimmed, and each file is read whole before any upload, so an
    // unreadable file fails before anything is sent.
    List<byte[]> files = new ArrayList<>();
    String paths = str(input.get("mediafilepath"));
    Object content = input.get("content");
    if (notEmpty(paths)) {
      for (String path : paths.split(","))
        files.add(Files.readAllBytes(Paths.get(path.trim())));
    } else if (content instanceof InputStream) {
      files.add(((InputStream) content).readAllBytes());
    } else {
      throw new EngineException("MediaFilePath or Content is required.");
    }
    List<String> ids = new ArrayList<>();
    // One request per file, with the bytes Base64-encoded in media_data; the id is read as
    // media_id_string from each response.
    for (byte[] file : files) {
      Map<String, String> p = new LinkedHashMap<>();
      p.put("media_data", java.util.Base64.getEncoder().encodeToString(file));
      if (input.get("mediacategory") != null)
        p.put("media_category", str(input.get("mediacategory")));
      ids.add(((JSONObject) session(r).request("POST", "/1.1/media/upload.json", p)).getString("media_id_string"));
    }
    return ids;
  }

  /**
   * Lists each key column of each table, or only of the table named by tablename (compared without
   * case), as a unique primary index named PK_<table>_<column>. A table with two key columns gives
   * two single-column rows.
   */
  private static List<Map<String, Object>> indexes(ScriptRunner r, Map<String, Object> input) throws Exception {
    List<Map<String, Object>> rows = new ArrayList<>();
    String wanted = str(input.get("tablename"));
    for (QueryDefinition table : r.engine.getMetaData(null).getTables()) {
      if (wanted != null && !wanted.equalsIgnoreCase(table.getName()))
        continue;
      for (ColumnInfo c : table.getColumns()) {
        if (!c.isKey())
          continue;
        Map<String, Object> item = ScriptRunner.newItem();
        item.put("IndexName", "PK_" + table.getName() + "_" + c.getName());
        item.put("ColumnName", c.getName());
        item.put("CatalogName", BaseDatabaseMetaData.CATALOG);
        item.put("SchemaName", BaseDatabaseMetaData.SCHEMA);
        item.put("TableName", table.getName());
        item.put("IsUnique", true);
        item.put("IsPrimary", true);
        item.put("Type", c.getTypeName());
        item.put("SortOrder", "A");
        rows.add(item);
      }
    }
    return rows;
  }

  // Asks the licence server; only an accepted request writes the licence file
  private static List<Map<String, Object>> installLicense(ScriptRunner r, Map<String, Object> input) throws Exception {
    // A missing LicenseServerURL setting stops here, before anything is sent.
    String url = ((ConnectionSettings) r.engine.getSettings()).getString("LicenseServerURL", null);
    if (url == null)
      throw new EngineException("LicenseServerURL is not set.");
    Map<String, String> form = new LinkedHashMap<>();
    // Every non-null input, filelocation included, is posted as a form field.
    for (Map.Entry<String, Object> e : input.entrySet())
      if (e.getValue() != null)
        form.put(e.getKey(), str(e.getValue()));
    Object licence = session(r).post(url, form);
    // The answer is written as text to the filelocation path, replacing any existing file there.
    Files.writeString(Paths.get(str(input.get("filelocation"))), String.valueOf(licence));
    return List.of();
  }
}
