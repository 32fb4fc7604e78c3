package DalleNia;

import java.util.List;

/** Where the table scripts of a connection come from: their names and their text. */
public interface SchemaSource {
  List<String> getTableNames() throws Exception;

  String getScript(String tableName) throws Exception;
}
