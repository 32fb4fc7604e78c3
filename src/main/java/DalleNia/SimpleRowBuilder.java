package DalleNia;

import java.util.LinkedHashMap;
import java.util.Map;

/** A reusable RowBuilder: build copies the values set so far, which stay set for the next row. */
public class SimpleRowBuilder implements RowBuilder {
  private final Map<String, Object> values = new LinkedHashMap<>();

  @Override
  public RowBuilder set(String column, Object value) {
    values.put(column, value);
    return this;
  }

  @Override
  public Map<String, Object> build() {
    return new LinkedHashMap<>(values);
  }
}
