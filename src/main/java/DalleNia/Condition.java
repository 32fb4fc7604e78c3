package DalleNia;

import java.sql.Types;
import java.util.Date;
import java.util.Map;

/** One WHERE test: column operator value. */
public class Condition {
  private final String column;
  private final String operator;
  private final SqlExpression value;

  Condition(String column, String operator, SqlExpression value) {
    this.column = column;
    // "!=" is stored as "<>", so matches() handles only "<>".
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
    // Checked before comparing: a null gives false even for "<>".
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

  // the value is read as the type of the row's value: a number, a timestamp, a boolean or text
  @SuppressWarnings("unchecked")
  private static int compare(Object left, Object right) {
    if (left instanceof Number)
      return Double.compare(((Number) left).doubleValue(), Double.parseDouble(right.toString().trim()));
    // A java.util.Date, including its subclasses, picks TIMESTAMP; anything not a Number, Date or
    // Boolean goes through VARCHAR conversion.
    int type = left instanceof Date ? Types.TIMESTAMP : left instanceof Boolean ? Types.BOOLEAN : Types.VARCHAR;
    return ((Comparable<Object>) TwitterQueryEngine.convert(left, type)).compareTo(TwitterQueryEngine.convert(right, type));
  }
}
