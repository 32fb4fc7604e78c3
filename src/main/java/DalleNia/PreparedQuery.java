package DalleNia;

/** A parsed statement ready to run: its query, its parameters and the statement that runs it. */
public class PreparedQuery {
  private final QueryContext context;
  private final NormalizedQuery query;
  private final QueryParameters parameters;
  private final ExecutionContext execution;
  private QueryDefinition definition;
  private int affected;

  PreparedQuery(QueryContext context, NormalizedQuery query, QueryParameters parameters, ExecutionContext execution) {
    this.context = context;
    this.query = query;
    this.parameters = parameters;
    this.execution = execution;
  }

  public QueryContext getContext() {
    return context;
  }

  public NormalizedQuery getQuery() {
    return query;
  }

  public QueryParameters getParameters() {
    return parameters;
  }

  public ExecutionContext getExecution() {
    return execution;
  }

  public QueryDefinition getDefinition() {
    return definition;
  }

  void setDefinition(QueryDefinition definition) {
    this.definition = definition;
  }

  /** Rows changed by the last INSERT or DELETE run. */
  public int getAffected() {
    return affected;
  }

  void setAffected(int affected) {
    this.affected = affected;
  }
}
