/*
 * An SQLException that carries the engine's error records. Its vendor code is the first record's
 * code, or 0 when there are none, and each lookup scans the records in order, matching sources and
 * property names without case. A null engine exception behaves as an empty record list.
 */
package DalleNia;

import cdata.jdbc.twitter.IDriverExceptionVisitor;
import cdata.jdbc.twitter.IDriverSQLException;

import java.sql.SQLException;
import java.util.List;

/** Every error the driver throws: an SQLException that answers from its EngineException's records. */
public class DriverSQLException extends SQLException implements IDriverSQLException {
  private final EngineException engineException;

  DriverSQLException(String message, EngineException engineException, Throwable cause) {
    // SQLState is left null; the message and cause pass through as given.
    super(message, null, code(engineException), cause);
    this.engineException = engineException;
  }

  private static int code(EngineException ex) {
    return ex == null || ex.getRecords().isEmpty() ? 0 : ex.getRecords().get(0).code;
  }

  private List<EngineException.Record> records() {
    return engineException == null ? List.of() : engineException.getRecords();
  }

  public boolean containsErrorSource(String source) {
    return records().stream().anyMatch(r -> r.source.equalsIgnoreCase(source));
  }

  public int getErrorCodeFromSource(String source) {
    // Gives -1 when no record has the source; for an HTTP error built by EngineSession.httpError,
    // source "HTTP" gives the status, e.g. 401.
    return records().stream().filter(r -> r.source.equalsIgnoreCase(source)).mapToInt(r -> r.code).findFirst().orElse(-1);
  }

  public boolean containsErrorCode(int code) {
    return records().stream().anyMatch(r -> r.code == code);
  }

  /**
   * The first match wins, scanning records in order and then each record's properties in their map
   * order.
   */
  public String findErrorProperty(String propName) {
    for (EngineException.Record r : records())
      for (var e : r.properties.entrySet())
        if (e.getKey().equalsIgnoreCase(propName))
          return e.getValue();
    return null;
  }

  public String formatErrorRecords() {
    StringBuilder sb = new StringBuilder();
    for (EngineException.Record r : records())
      sb.append('[').append(r.source).append("] ").append(r.code).append(": ").append(r.line).append('\n');
    return sb.toString();
  }

  public void visit(Object visitor) throws Exception {
    // Any visitor of another type fails here with ClassCastException before anything is reported.
    IDriverExceptionVisitor v = (IDriverExceptionVisitor) visitor;
    v.exceptionInfo(getMessage());
    for (EngineException.Record r : records())
      v.nextRecordFromTop(r.source, r.rowNumber, r.body, r.line, r.properties);
  }

  public EngineException unwrap() {
    return engineException;
  }
}
