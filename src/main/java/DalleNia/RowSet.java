package DalleNia;

import java.util.List;
import java.util.Map;

/** A result set whose rows are held in memory, as maps from column name to value. */
public interface RowSet extends java.sql.ResultSet {
  List<Map<String, Object>> getRows();
}
