package DalleNia;

import java.util.Map;
import java.util.TreeMap;

/** One run of a method script: the method (GET, POST, DELETE or EXECUTE) and its inputs. */
public class QueryRequest {
  private final String method;
  private final Map<String, Object> inputs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public QueryRequest(String method, Map<String, Object> inputs) {
    this.method = method;
    this.inputs.putAll(inputs);
  }

  public String getMethod() {
    return method;
  }

  public Map<String, Object> getInputs() {
    return inputs;
  }
}
