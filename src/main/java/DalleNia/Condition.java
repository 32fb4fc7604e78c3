package DalleNia;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/** One WHERE test: column operator value. */
public class Condition {
  private final String column;
  private final String operator;
  private final SqlExpression value;

  Condition(String column, String operator, SqlExpression value) {
    this.column = column;
    this.operator = "!=".equals(operator) ? "<>" : operator;
    this.value = value;
  }

  public String getColumn() {
    return column;
  }

  /** One of =, <>, <, <=, >, >=. */
  public String getOperator() {
    return operator;
  }

  public SqlExpression getValue() {
    return value;
  }

  /** Compares row.get(column) with the value; a null on either side never matches. */
  public boolean matches(Map<String, Object> row, QueryParameters params) throws Exception {
    Object left = row == null ? null : row.get(column);
    Object right = value.evaluate(row, params);
    if (left == null || right == null) {
      return false;
    }
    int c = compare(left, right);
    switch (operator) {
      case "=": return c == 0;
      case "<>": return c != 0;
      case "<": return c < 0;
      case "<=": return c <= 0;
      case ">": return c > 0;
      case ">=": return c >= 0;
      default: throw new Exception("Unknown operator: " + operator);
    }
  }

  private int compare(Object left, Object right) throws Exception {
    if (left instanceof Number || right instanceof Number) {
      BigDecimal l = toDecimal(left);
      BigDecimal r = toDecimal(right);
      if (l != null && r != null) {
        return l.compareTo(r);
      }
    }
    if (left instanceof Date || right instanceof Date) {
      return Long.compare(toTime(left), toTime(right));
    }
    if (left instanceof Boolean || right instanceof Boolean) {
      Boolean l = toBoolean(left);
      Boolean r = toBoolean(right);
      if (l != null && r != null) {
        return l.compareTo(r);
      }
    }
    return FunctionBase.toText(left).compareTo(FunctionBase.toText(right));
  }

  // null when not a finite number
  private static BigDecimal toDecimal(Object o) {
    try {
      if (o instanceof BigDecimal) {
        return (BigDecimal) o;
      }
      if (o instanceof Number) {
        return new BigDecimal(o.toString());
      }
      return o instanceof String ? new BigDecimal(((String) o).trim()) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private long toTime(Object o) throws Exception {
    if (o instanceof Date) {
      return ((Date) o).getTime();
    }
    Timestamp ts = o instanceof String ? FunctionRegistry.parseTimestamp((String) o) : null;
    if (ts == null) {
      throw new Exception("Cannot compare " + column + " with '" + o + "': expected a timestamp yyyy-MM-dd[ HH:mm:ss[.f]].");
    }
    return ts.getTime();
  }

  private static Boolean toBoolean(Object o) {
    if (o instanceof Boolean) {
      return (Boolean) o;
    }
    String s = o.toString();
    return s.equalsIgnoreCase("true") ? Boolean.TRUE : s.equalsIgnoreCase("false") ? Boolean.FALSE : null;
  }
}
