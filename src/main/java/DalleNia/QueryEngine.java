/*
 * Declares the service a query engine offers: executing requests, preparing statements, fetching
 * rows or pages, closing a context's connection, and giving access to settings, metadata, session
 * and statistics.
 */
package DalleNia;

public interface QueryEngine extends Service {
	
  QueryResult executeRequest(QueryRequest request, QueryDefinition query, RequestContext requestContext, RequestOptions options) throws Exception;

  RowSet fetchRows(PreparedQuery statement, int maxRecords, boolean blocking) throws Exception;

  EngineSettings getSettings();

  EngineMetaData getMetaData(QueryContext queryContext) throws Exception;

  EngineSession getSession();

  void closeConnection(QueryContext queryContext);

  EngineStatistics getStatistics();

  PreparedQuery prepareStatement(QueryContext statementContext, NormalizedQuery parsedNormalizedQuery, QueryParameters statementParams, ExecutionContext executionContext);

  RowSet fetchPage(QueryContext queryContext, QueryParameters queryParams, int maxRecords) throws Exception;
}
