package DalleNia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's error, with its records: each has a source (such as "HTTP" or "Twitter"), a code, a
 * row number, the body text it came from, a message line and properties.
 */
public class EngineException extends Exception {
  private final List<Record> records = new ArrayList<>();

  public EngineException(String message) {
    super(message);
  }

  public EngineException addRecord(String source, int code, String body, String line, Map<String, String> properties) {
    // Row numbers count from 1 in the order records were added: the first record is 1 and the
    // second is 2.
    records.add(new Record(source, code, records.size() + 1, body, line, properties));
    // Returns this so that addRecord calls can be chained.
    return this;
  }

  public List<Record> getRecords() {
    // The live list: records added to it directly bypass the row numbering.
    return records;
  }

  public static final class Record {
    public final String source;
    public final int code;
    public final int rowNumber;
    public final String body;
    public final String line;
    public final Map<String, String> properties;

    Record(String source, int code, int rowNumber, String body, String line, Map<String, String> properties) {
      this.source = source;
      this.code = code;
      this.rowNumber = rowNumber;
      this.body = body;
      this.line = line;
      // A null properties map becomes an empty one, so readers never see null.
      this.properties = properties != null ? properties : new LinkedHashMap<>();
    }
  }
}
