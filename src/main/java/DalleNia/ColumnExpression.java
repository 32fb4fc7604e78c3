package DalleNia;

import java.util.Map;

/** A column reference; the name "*" stands for SELECT *. */
public class ColumnExpression extends SqlExpression {

  public ColumnExpression(String name, String alias) {
    super(name, alias);
  }

  public Object evaluate(Map<String, Object> row, QueryParameters params) {
    // A null row and an absent column both give null.
    return row == null ? null : row.get(getName());
  }
}
