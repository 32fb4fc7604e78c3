/*
 * Rewrites TIMESTAMP calls into CAST calls with the target type "timestamp" and keeps the alias. A
 * two-argument call first joins its arguments, so TIMESTAMP(d, t) becomes CAST(CONCAT(d, ' ', t),
 * 'timestamp'), while TIMESTAMP(x) becomes CAST(x, 'timestamp'). The matches method accepts only a
 * FunctionExpression named TIMESTAMP, in any case, with one or two arguments.
 */
package DalleNia;

final class TimestampRewriter implements FunctionRewriter {
  /**
   * Both literal nodes are static, so every rewritten expression shares the same instances.
   */
  private static final LiteralExpression spaceLiteral = new LiteralExpression(new LiteralValue(ValueType.STRING, " "));
  private static final LiteralExpression timestampLiteral = new LiteralExpression(new LiteralValue(ValueType.STRING, "timestamp"));
  public SqlNode rewrite(SqlExpression expression) throws Exception {
      if (!TextUtil.equalsIgnoreCase("TIMESTAMP", expression.getName())) {
          // Only TIMESTAMP calls are rewritten
          return expression;
      }

      // Only the name has been checked at this point, so the cast relies on the caller having
      // passed an expression that matches accepted.
      FunctionExpression ts = (FunctionExpression) expression;
      ExpressionList args = new ExpressionList<SqlExpression>();
      
      if (ts.getArguments().size() == 2) {
    	  // join the two arguments with a space through CONCAT
    	  ExpressionList concatArgs = new ExpressionList<SqlExpression>();
    	  concatArgs.add(ts.getArguments().get(0));
    	  concatArgs.add(spaceLiteral);
    	  concatArgs.add(ts.getArguments().get(1));
    	  FunctionExpression concat = new FunctionExpression("CONCAT", concatArgs);
    	  
    	  args.add(concat);
      } else {
    	  // A one-argument call keeps its argument as the CAST operand unchanged.
    	  args.addAll(ts.getArguments());
      }
      
      // target type of the CAST
      args.add(timestampLiteral);
      
      // The alias is carried over so the rewritten column keeps the name the query gave it.
      return new FunctionExpression("CAST", ts.getAlias(), args);
  }

  public boolean matches(SqlExpression expression) {
    if (!(expression instanceof FunctionExpression)) {
      return false;
    }

    FunctionExpression func = (FunctionExpression) expression;
    // A TIMESTAMP call with zero or three arguments does not match and is left untouched.
    return TextUtil.equalsIgnoreCase("TIMESTAMP", func.getName())
        && (1 == func.getArguments().size() || 2 == func.getArguments().size());
  }
}
