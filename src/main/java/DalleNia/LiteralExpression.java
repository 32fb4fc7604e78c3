package DalleNia;

import java.util.Map;

/** A literal in a statement. */
public class LiteralExpression extends SqlExpression {
  private final LiteralValue value;

  public LiteralExpression(LiteralValue value) {
    this(value, null);
  }

  public LiteralExpression(LiteralValue value, String alias) {
    super(String.valueOf(value.getValue()), alias);
    this.value = value;
  }

  public LiteralValue getValue() {
    return value;
  }

  public Object evaluate(Map<String, Object> row, QueryParameters params) {
    return value.getValue();
  }
}
