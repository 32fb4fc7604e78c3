package DalleNia;

import java.util.Map;

/** A `?` parameter, numbered from 1 in the order of the statement text. */
public class ParameterExpression extends SqlExpression {
  private final int index;

  public ParameterExpression(int index) {
    this(index, null);
  }

  public ParameterExpression(int index, String alias) {
    super("?", alias);
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public Object evaluate(Map<String, Object> row, QueryParameters params) {
    return params == null ? null : params.get(index);
  }
}
