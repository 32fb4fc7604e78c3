package DalleNia;

/** A constant of a statement: its type and its Java value (String, Number, Boolean or null). */
public class LiteralValue {
  private final ValueType type;
  private final Object value;

  public LiteralValue(ValueType type, Object value) {
    this.type = type;
    this.value = value;
  }

  public ValueType getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }
}
