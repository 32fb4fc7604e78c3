package DalleNia;

import java.util.Map;

/** Collects the values of one row; set returns the builder so calls can be chained. */
public interface RowBuilder {
  RowBuilder set(String column, Object value);

  Map<String, Object> build();
}
