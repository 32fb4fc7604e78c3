/*
 * Runs SQL statements against the API by turning them into script requests, and their results into
 * typed row sets. fetchRows sends SELECT to select, EXECUTE to execute and every other kind to
 * update. Each builds an input map and goes through executeRequest, which runs the definition's
 * script for the request method with a fresh QueryResult. SELECT pages through fetchPage, which
 * carries the next page token in the inputs map it shares with select; it then applies to the rows
 * the conditions not sent to the API and projects the select list. attach replaces the settings,
 * metadata and session together, while statistics count requests and rows across the engine's
 * life.
 */
package DalleNia;

import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/** The engine of a connection: it runs every statement and metadata call against the API. */
public class TwitterQueryEngine implements QueryEngine {
  /**
   * Parses timestamps in the order day name, month, day, time, zone offset and year, with English
   * names.
   */
  private static final DateTimeFormatter TWITTER_DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
  private ConnectionSettings settings;
  private final EngineMetaData metaData;
  private final EngineSession session;
  private final EngineStatistics statistics = new EngineStatistics();
  /**
   * Set by closeConnection and checked by executeRequest; being volatile, a close made on one
   * thread is seen by requests on another.
   */
  private volatile boolean closed;

  public TwitterQueryEngine(ConnectionSettings settings) {
    this.settings = settings;
    this.metaData = new EngineMetaData(settings);
    this.session = new EngineSession(settings, statistics);
  }

  /** A pooled engine taken again runs with the settings of its new connection. */
  void attach(ConnectionSettings settings) {
    this.settings = settings;
    metaData.attach(settings);
    session.attach(settings);
  }

  public EngineSettings getSettings() {
    return settings;
  }

  public EngineMetaData getMetaData(QueryContext context) {
    return metaData;
  }

  void clearMetaData() {
    metaData.clear();
  }

  public EngineSession getSession() {
    return session;
  }

  public EngineStatistics getStatistics() {
    return statistics;
  }

  /**
   * Marks the engine closed so that later requests fail, and logs the totals at level 1 when a
   * logger is set.
   */
  public void closeConnection(QueryContext context) {
    closed = true;
    DriverLogger log = settings.getLogger();
    if (log != null)
      log.log(1, LogCategory.CONNECTION, "Connection closed; requests sent {0}, rows read {1}", getStatistics().getRequestsSent(),
          getStatistics().getRowsRead());
  }

  public PreparedQuery prepareStatement(QueryContext context, NormalizedQuery query, QueryParameters params,
      ExecutionContext execution) {
    return new PreparedQuery(context, query, params, execution);
  }

  /**
   * Every kind other than SELECT and EXECUTE goes to update, which treats it as an INSERT when it
   * is one and otherwise as a DELETE.
   */
  public RowSet fetchRows(PreparedQuery query, int maxRecords, boolean blocking) throws Exception {
    switch (query.getQuery().getKind()) {
      case SELECT:
        return select(query, maxRecords);
      case EXECUTE:
        return execute(query);
      default:
        return update(query);
    }
  }

  public QueryResult executeRequest(QueryRequest request, QueryDefinition query, RequestContext context,
      RequestOptions options) throws Exception {
    // A closed engine fails at once, and a definition with no script for the method is reported as
    // unsupported.
    if (closed)
      throw new EngineException("The connection is closed.");
    Element script = query.getMethodScript(request.getMethod());
    if (script == null)
      throw new EngineException(query.getName() + " does not support " + request.getMethod() + ".");
    QueryResult result = new QueryResult();
    new ScriptRunner(this, query, request, options, result).run(script);
    // a write that the API answers without a count changed the rows it gave back, or the one it was sent
    if (result.getAffected() < 0)
      result.setAffected(Math.max(1, result.getRows().size()));
    // Rows are counted once per request, so a paged SELECT adds the rows of each page.
    statistics.rowsRead(result.getRows().size());
    return result;
  }

  /** One page: the request's inputs, with NextPageToken set to the next page's token, or removed at the end. */
  public RowSet fetchPage(QueryContext context, QueryParameters params, int maxRecords) throws Exception {
    PreparedQuery query = context.getPreparedQuery();
    // These inputs are the map passed in, so updating NextPageToken here is how select's loop
    // learns whether another page exists.
    Map<String, Object> inputs = params.getNamed();
    Object token = inputs.get("NextPageToken");
    QueryResult result = executeRequest(new QueryRequest("GET", inputs), query.getDefinition(),
        context instanceof RequestContext ? (RequestContext) context : null,
        new RequestOptions(token == null ? null : token.toString(), maxRecords));
    String next = result.getNextPageToken();
    // A token equal to the one just sent counts as the end, which stops the loop when the API
    // repeats its cursor.
    if (next == null || next.equals(token))
      inputs.remove("NextPageToken");
    else
      inputs.put("NextPageToken", next);
    List<ColumnInfo> columns = query.getDefinition().getColumns();
    return new ListRowSet(owner(query), typed(columns, result.getRows(), inputs), columns.toArray(new ColumnInfo[0]));
  }

  private static Statement owner(PreparedQuery query) {
    return query.getExecution() instanceof Statement ? (Statement) query.getExecution() : null;
  }

  private QueryDefinition table(PreparedQuery query) throws Exception {
    String name = query.getQuery().getTable();
    // The definition is recorded on the query, where fetchPage reads it back.
    QueryDefinition def = metaData.getTable(name);
    if (def == null)
      throw new EngineException("Table not found: " + name);
    query.setDefinition(def);
    return def;
  }

  private RowSet select(PreparedQuery query, int maxRecords) throws Exception {
    NormalizedQuery q = query.getQuery();
    QueryParameters params = query.getParameters();
    // A SELECT without a table evaluates its select list once, over an empty row.
    if (q.getTable() == null)
      return project(query, null, List.of(new LinkedHashMap<>()));
    QueryDefinition def = table(query);
    for (String column : q.getReferencedColumns())
      if (def.findColumn(column) == null && def.findInput(column) == null)
        throw new EngineException("Column not found: " + column + " in " + def.getName() + ".");
    QueryParameters page = new QueryParameters();
    Map<String, Object> inputs = page.getNamed();
    // Defaults go in first, so that a WHERE equality on the same name replaces them.
    defaults(def, inputs);
    // equalities on inputs, filterable, reflected and defaulted columns go to the API; the other conditions are applied to the rows
    List<Condition> filters = new ArrayList<>();
    for (Condition c : q.getConditions()) {
      ColumnInfo column = def.findColumn(c.getColumn());
      // An equality on a name that is not a column, such as an input-only name, is also sent to
      // the API as an input.
      if ("=".equals(c.getOperator()) && (column == null || column.isTrue("other:filterable") || column.isTrue("other:reflectvalue")
          || column.getDefault() != null))
        inputs.put(c.getColumn(), c.getValue().evaluate(Map.of(), params));
      else if (column != null)
        filters.add(c);
    }
    int limit = q.getLimit();
    // maxRecords caps the LIMIT: LIMIT 50 with maxRecords 20 gives 20, and no LIMIT with
    // maxRecords 20 also gives 20.
    if (maxRecords > 0)
      limit = limit < 0 ? maxRecords : Math.min(limit, maxRecords);
    List<Map<String, Object>> rows = new ArrayList<>();
    while (limit < 0 || rows.size() < limit) {
      // With row filters the page size is left open (0), since filtered-out rows could leave the
      // limit unmet. Without filters it asks only for the rows still missing: limit 30 after 20
      // rows asks for 10.
      RowSet pageRows = fetchPage(query.getContext(), page, limit < 0 || !filters.isEmpty() ? 0 : limit - rows.size());
      for (Map<String, Object> row : pageRows.getRows())
        if (matches(filters, row, params) && (limit < 0 || rows.size() < limit))
          rows.add(row);
      // The loop ends when fetchPage has removed the token, or when the limit is reached.
      if (inputs.get("NextPageToken") == null)
        break;
    }
    DriverLogger log = settings.getLogger();
    if (log != null)
      log.log(2, LogCategory.QUERY, "SELECT from {0}: {1} rows; requests sent {2}", def.getName(), rows.size(), getStatistics().getRequestsSent());
    return project(query, def, rows);
  }

  private static boolean matches(List<Condition> filters, Map<String, Object> row, QueryParameters params) throws Exception {
    for (Condition c : filters)
      if (!c.matches(row, params))
        return false;
    return true;
  }

  private static void defaults(QueryDefinition def, Map<String, Object> inputs) {
    // Columns come before inputs, so an input default overrides a column default of the same name;
    // the * marker is skipped.
    for (List<ColumnInfo> list : List.of(def.getColumns(), def.getInputs()))
      for (ColumnInfo c : list)
        if (c.getDefault() != null && !c.getName().equals("*"))
          inputs.put(c.getName(), c.getDefault());
  }

  // The select list over the rows: * gives every column, an expression its alias or name
  private RowSet project(PreparedQuery query, QueryDefinition def, List<Map<String, Object>> rows) throws Exception {
    List<ColumnInfo> columns = new ArrayList<>();
    List<SqlExpression> exprs = new ArrayList<>();
    for (SqlExpression e : query.getQuery().getColumns()) {
      if (e instanceof ColumnExpression && "*".equals(e.getName())) {
        for (ColumnInfo c : def.getColumns()) {
          columns.add(c);
          exprs.add(new ColumnExpression(c.getName(), null));
        }
      } else {
        // Only a plain column reference keeps the table column's type, renamed to its label; other
        // expressions wait for a value.
        ColumnInfo c = e instanceof ColumnExpression ? def.findColumn(e.getName()) : null;
        String label = e.getAlias() != null ? e.getAlias() : c != null ? c.getName() : e.getName();
        // a computed column takes the type of its first value
        columns.add(c != null ? c.rename(label) : null);
        exprs.add(e);
      }
    }
    // each row lists its values in column order, so equal labels keep their own values
    List<List<Object>> out = new ArrayList<>();
    for (Map<String, Object> row : rows) {
      List<Object> r = new ArrayList<>();
      for (int i = 0; i < exprs.size(); i++) {
        Object v = exprs.get(i).evaluate(row, query.getParameters());
        // The first row's value sets the type, so a Long gives BIGINT and later rows never change
        // it.
        if (columns.get(i) == null)
          columns.set(i, new ColumnInfo(label(exprs.get(i)), typeOf(v)));
        r.add(v);
      }
      out.add(r);
    }
    // Columns still untyped after all rows, for example when there are no rows, become VARCHAR.
    for (int i = 0; i < columns.size(); i++)
      if (columns.get(i) == null)
        columns.set(i, new ColumnInfo(label(exprs.get(i)), Types.VARCHAR));
    return new ListRowSet(owner(query), out, columns.toArray(new ColumnInfo[0]));
  }

  private static String label(SqlExpression e) {
    return e.getAlias() != null ? e.getAlias() : e.getName();
  }

  private static int typeOf(Object v) {
    // The order matters: Integer and Long are checked before the general Number case, which maps
    // any other number type, such as BigDecimal, to DOUBLE.
    return v instanceof java.util.Date ? Types.TIMESTAMP : v instanceof Integer ? Types.INTEGER : v instanceof Long ? Types.BIGINT
        : v instanceof Boolean ? Types.BOOLEAN : v instanceof Number ? Types.DOUBLE : Types.VARCHAR;
  }

  private RowSet execute(PreparedQuery query) throws Exception {
    NormalizedQuery q = query.getQuery();
    QueryDefinition def = metaData.getProcedure(q.getTable());
    if (def == null)
      throw new EngineException("Procedure not found: " + q.getTable());
    query.setDefinition(def);
    QueryParameters params = query.getParameters();
    List<ColumnInfo> declared = new ArrayList<>(def.getInputs());
    // A * input means any input name is accepted; it is removed so that positions count only real
    // inputs.
    boolean anyInput = declared.removeIf(c -> c.getName().equals("*"));
    Map<String, Object> inputs = ScriptRunner.newItem();
    defaults(def, inputs);
    List<SqlExpression> positional = q.getPositionalInputs();
    // Positional arguments fill the declared inputs in order, and more arguments than inputs fail.
    for (int i = 0; i < positional.size(); i++) {
      if (i >= declared.size())
        throw new EngineException(def.getName() + " takes " + declared.size() + " inputs.");
      inputs.put(declared.get(i).getName(), positional.get(i).evaluate(Map.of(), params));
    }
    for (Map.Entry<String, SqlExpression> e : q.getNamedInputs().entrySet())
      inputs.put(e.getKey(), e.getValue().evaluate(Map.of(), params));
    // Precedence rises from defaults, to positional, to named inputs, to bound named parameters,
    // each overwriting the earlier ones.
    inputs.putAll(params.getNamed());
    for (String name : inputs.keySet())
      if (!anyInput && def.findInput(name) == null)
        throw new EngineException("Unknown input " + name + " of " + def.getName() + ".");
    // Required inputs are checked after merging, so a default satisfies them.
    for (ColumnInfo c : declared)
      if (c.isRequired() && inputs.get(c.getName()) == null)
        throw new EngineException("The input " + c.getName() + " of " + def.getName() + " is required.");
    // The request method EXECUTE selects the procedure's script, with no page token and no row
    // cap.
    QueryResult result = executeRequest(new QueryRequest("EXECUTE", inputs), def, requestContext(query), new RequestOptions(null, 0));
    return new ListRowSet(owner(query), typed(def.getOutputs(), result.getRows(), inputs), def.getOutputs().toArray(new ColumnInfo[0]));
  }

  private static RequestContext requestContext(PreparedQuery query) {
    return query.getContext() instanceof RequestContext ? (RequestContext) query.getContext() : null;
  }

  private RowSet update(PreparedQuery query) throws Exception {
    NormalizedQuery q = query.getQuery();
    QueryDefinition def = table(query);
    boolean insert = q.getKind() == NormalizedQuery.Kind.INSERT;
    // Only definitions of kind TABLE accept writes; the message calls anything else a view.
    if (!"TABLE".equals(def.getKind()))
      throw new EngineException(def.getName() + " is a view: " + (insert ? "INSERT" : "DELETE") + " is not supported.");
    Map<String, Object> inputs = ScriptRunner.newItem();
    if (insert) {
      // INSERT pairs columns and values by position; DELETE turns each WHERE condition into an
      // input, whatever its operator.
      for (int i = 0; i < q.getInsertColumns().size(); i++)
        inputs.put(q.getInsertColumns().get(i), q.getInsertValues().get(i).evaluate(Map.of(), query.getParameters()));
    } else {
      for (Condition c : q.getConditions())
        inputs.put(c.getColumn(), c.getValue().evaluate(Map.of(), query.getParameters()));
    }
    for (String name : inputs.keySet())
      if (def.findColumn(name) == null && def.findInput(name) == null)
        throw new EngineException("Column not found: " + name + " in " + def.getName() + ".");
    QueryResult result = executeRequest(new QueryRequest(insert ? "POST" : "DELETE", inputs), def, requestContext(query),
        new RequestOptions(null, 0));
    query.setAffected(result.getAffected());
    List<ColumnInfo> columns = def.getColumns();
    return new ListRowSet(owner(query), typed(columns, result.getRows(), inputs), columns.toArray(new ColumnInfo[0]));
  }

  // Rows by column name with values of the column's type; a reflected column repeats its input
  private static List<Map<String, Object>> typed(List<ColumnInfo> columns, List<Map<String, Object>> items, Map<String, Object> inputs) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Map<String, Object> item : items) {
      Map<String, Object> row = ScriptRunner.newItem();
      for (ColumnInfo c : columns) {
        Object v = item.get(c.getName());
        // A reflected column shows its input's value in place of what the API returned, but only
        // when that input is not null.
        if (c.isTrue("other:reflectvalue") && inputs.get(c.getName()) != null)
          v = inputs.get(c.getName());
        row.put(c.getName(), convert(v, c.getSqlType()));
      }
      rows.add(row);
    }
    return rows;
  }

  static Object convert(Object v, int sqlType) {
    // Null stays null; other values are converted from their trimmed text unless they already have
    // a matching Java type. Number text that does not parse throws NumberFormatException.
    if (v == null)
      return null;
    String s = v.toString().trim();
    switch (sqlType) {
      case Types.INTEGER:
        return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s);
      case Types.BIGINT:
        return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
      case Types.DOUBLE:
        return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(s);
      case Types.BOOLEAN:
        // Text 1 or true, in any case, is true; anything else is false.
        return v instanceof Boolean ? v : Boolean.valueOf(s.equals("1") || s.equalsIgnoreCase("true"));
      case Types.TIMESTAMP:
        if (v instanceof java.util.Date)
          return new Timestamp(((java.util.Date) v).getTime());
        if (v instanceof Number || s.matches("\\d{10,}"))
          return new Timestamp(Long.parseLong(s));
        // After epoch milliseconds come ISO date-times with an offset, dates alone at local
        // midnight, and date-space-time text. Anything else must match TWITTER_DATE, or parsing
        // throws.
        if (s.matches("\\d{4}-\\d{2}-\\d{2}T.*"))
          return Timestamp.from(ZonedDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME).toInstant());
        if (s.matches("\\d{4}-\\d{2}-\\d{2}"))
          return Timestamp.valueOf(s + " 00:00:00");
        if (s.matches("\\d{4}-\\d{2}-\\d{2} .*"))
          return Timestamp.valueOf(s);
        return Timestamp.from(Instant.from(TWITTER_DATE.parse(s)));
      default:
        // Other types come back as text, and a value that is already that string is returned as
        // is.
        return s.equals(v) ? v : v.toString();
    }
  }
}
