package DalleNia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A parsed statement. Build it with parse(sql). */
public class NormalizedQuery {
  public enum Kind { SELECT, INSERT, DELETE, EXECUTE }

  final Kind kind;
  String table;
  int limit = -1;
  final List<SqlExpression> columns = new ArrayList<>();
  final List<Condition> conditions = new ArrayList<>();
  final List<String> insertColumns = new ArrayList<>();
  final List<SqlExpression> insertValues = new ArrayList<>();
  final InputMap namedInputs = new InputMap();
  final List<SqlExpression> positionalInputs = new ArrayList<>();

  NormalizedQuery(Kind kind) {
    this.kind = kind;
  }

  /** Parses one statement; the exception message tells what was expected and where. */
  public static NormalizedQuery parse(String sql) throws Exception {
    return new SqlParser(sql).parse();
  }

  public Kind getKind() {
    return kind;
  }

  /** FROM / INSERT INTO / DELETE FROM / procedure name; null for a SELECT without FROM. */
  public String getTable() {
    return table;
  }

  public List<SqlExpression> getColumns() {
    return Collections.unmodifiableList(columns);
  }

  public List<Condition> getConditions() {
    return Collections.unmodifiableList(conditions);
  }

  /** The LIMIT, or -1. */
  public int getLimit() {
    return limit;
  }

  public List<String> getInsertColumns() {
    return Collections.unmodifiableList(insertColumns);
  }

  public List<SqlExpression> getInsertValues() {
    return Collections.unmodifiableList(insertValues);
  }

  /** EXECUTE inputs in statement order; keys are case-insensitive. */
  public Map<String, SqlExpression> getNamedInputs() {
    return Collections.unmodifiableMap(namedInputs);
  }

  /** {call name(a, b)} inputs. */
  public List<SqlExpression> getPositionalInputs() {
    return Collections.unmodifiableList(positionalInputs);
  }

  /** Columns named in the select list (function arguments included) and in WHERE, once each, without "*". */
  public List<String> getReferencedColumns() {
    Map<String, String> found = new LinkedHashMap<>();
    for (SqlExpression e : columns) {
      collect(e, found);
    }
    for (Condition c : conditions) {
      found.putIfAbsent(c.getColumn().toLowerCase(Locale.ROOT), c.getColumn());
      collect(c.getValue(), found);
    }
    return new ArrayList<>(found.values());
  }

  private static void collect(SqlExpression e, Map<String, String> found) {
    if (e instanceof ColumnExpression && !"*".equals(e.getName())) {
      found.putIfAbsent(e.getName().toLowerCase(Locale.ROOT), e.getName());
    } else if (e instanceof FunctionExpression) {
      for (SqlExpression arg : ((FunctionExpression) e).getArguments()) {
        collect(arg, found);
      }
    }
  }

  /** Insertion-ordered map with case-insensitive keys (the first spelling is kept). */
  static final class InputMap extends LinkedHashMap<String, SqlExpression> {
    private static final long serialVersionUID = 1L;
    private final Map<String, String> spelling = new HashMap<>();

    @Override
    public SqlExpression put(String key, SqlExpression value) {
      String known = spelling.putIfAbsent(key.toLowerCase(Locale.ROOT), key);
      return super.put(known != null ? known : key, value);
    }
  }
}
