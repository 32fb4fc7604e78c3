/*
 * Callback for driver errors: it receives general error text and, per record, its source, row
 * number, XML text, line and property map.
 */
package cdata.jdbc.twitter;

import java.util.Map;

public interface IDriverExceptionVisitor
{
	void exceptionInfo(String info) throws Exception;
	void nextRecordFromTop(String source, int rowNumber, String xmlText, String line, Map<String, String> properties) throws Exception;
}
