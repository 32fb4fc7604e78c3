package DalleNia;

import java.util.Map;

/** An expression of a statement: a column, a literal, a `?` parameter or a function call. */
public abstract class SqlExpression implements SqlNode {
  private final String name;
  private final String alias;

  protected SqlExpression(String name, String alias) {
    this.name = name;
    this.alias = alias;
  }

  public String getName() {
    return name;
  }

  /** The AS alias of a select-list item, or null. */
  public String getAlias() {
    return alias;
  }

  /** Computes the value for one row (case-insensitive keys; may be empty). */
  public abstract Object evaluate(Map<String, Object> row, QueryParameters params) throws Exception;
}
