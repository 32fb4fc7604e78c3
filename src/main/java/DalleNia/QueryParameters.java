package DalleNia;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values of a statement: its `?` parameters by 1-based index, and named values (the inputs of a
 * procedure, or the API inputs of one page).
 */
public class QueryParameters {
  private final Map<Integer, Object> values = new HashMap<>();
  private final Map<String, Object> named = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public Object get(int index) {
    return values.get(index);
  }

  public void set(int index, Object value) {
    values.put(index, value);
  }

  public Map<String, Object> getNamed() {
    return named;
  }

  public void clear() {
    values.clear();
    named.clear();
  }
}
