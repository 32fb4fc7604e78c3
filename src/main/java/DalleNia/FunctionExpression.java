/*
 * Holds a named call and its argument expressions and evaluates it against one row: each argument
 * is evaluated left to right, then the values go to the function found by name.
 */
package DalleNia;

import java.util.Map;

/** A function call; the function is looked up in FunctionRegistry when evaluated. */
public class FunctionExpression extends SqlExpression {
  private final ExpressionList<SqlExpression> arguments = new ExpressionList<>();

  public FunctionExpression(String name, ExpressionList<SqlExpression> args) {
    this(name, null, args);
  }

  public FunctionExpression(String name, String alias, ExpressionList<SqlExpression> args) {
    super(name, alias);
    if (args != null) {
      arguments.addAll(args);
    }
  }

  public ExpressionList<SqlExpression> getArguments() {
    return arguments;
  }

  public Object evaluate(Map<String, Object> row, QueryParameters params) throws Exception {
    // Looked up on every evaluation, so a UserFunction registered after parsing is still found;
    // names match case-insensitively and built-ins win.
    FunctionBase function = FunctionRegistry.get(getName());
    if (function == null) {
      throw new Exception("Unknown function: " + getName());
    }
    Object[] values = new Object[arguments.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = arguments.get(i).evaluate(row, params);
    }
    return function.evaluate(values);
  }
}
