package DalleNia;

/** Replaces some function calls of a parsed statement by other expressions. */
public interface FunctionRewriter {
  boolean matches(SqlExpression e);

  /**
   * The result replaces the call, so it may be any node, not only an expression.
   */
  SqlNode rewrite(SqlExpression e) throws Exception;
}
