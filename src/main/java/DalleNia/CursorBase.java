package DalleNia;

import java.sql.Statement;

/** Produces the rows of one query; the owner is the statement the rows are for, or null. */
public abstract class CursorBase {
  protected final Statement owner;
  /**
   * The array is kept as given, not copied.
   */
  protected final ColumnInfo[] columns;

  protected CursorBase(Statement owner, ColumnInfo[] columns) {
    this.owner = owner;
    this.columns = columns;
  }

  public abstract RowSet execute() throws Exception;
}
