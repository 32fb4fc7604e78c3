package DalleNia;

import java.util.List;

/** A procedure as its callers see it: its name and inputs. */
public interface FunctionDetail {
  String getName();

  /**
   * One ColumnInfo per input of the procedure.
   */
  List<ColumnInfo> getInputs();
}
