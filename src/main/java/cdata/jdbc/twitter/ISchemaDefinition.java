package cdata.jdbc.twitter;

import java.util.List;

/**
 * Provides a schema definition to the driver
 */
public interface ISchemaDefinition {
	/**
	 * Names of schemas whose definitions getSchema can return.
	 */
	List<String> listSchemas();
	
	String getSchema(String schemaName) throws Exception;
}
