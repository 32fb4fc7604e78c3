/*
 * Inspects a driver error by source, code and property, formats its records, accepts a visitor and
 * unwraps the underlying EngineException.
 */
package cdata.jdbc.twitter;

import DalleNia.EngineException;

public interface IDriverSQLException
{
	boolean containsErrorSource(String source);
	int getErrorCodeFromSource(String source);
	boolean containsErrorCode(int code);
	String findErrorProperty(String propName);
	String formatErrorRecords();
	void visit(Object visitor) throws Exception;
	EngineException unwrap();
}
