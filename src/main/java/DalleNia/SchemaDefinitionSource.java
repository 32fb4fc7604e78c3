package DalleNia;

import cdata.jdbc.twitter.ISchemaDefinition;

import java.util.List;

/** Table scripts from a caller's ISchemaDefinition. */
public class SchemaDefinitionSource implements SchemaSource {
  private final ISchemaDefinition definition;

  public SchemaDefinitionSource(ISchemaDefinition definition) {
    this.definition = definition;
  }

  public List<String> getTableNames() {
    return definition.listSchemas();
  }

  public String getScript(String tableName) throws Exception {
    return definition.getSchema(tableName);
  }
}
