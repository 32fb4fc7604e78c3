package DalleNia;

import java.math.BigDecimal;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hand-written tokenizer and recursive descent parser for the statements the driver accepts. */
final class SqlParser {
  private enum T { IDENT, QUOTED, STRING, NUMBER, SYMBOL, END }

  private static final class Token {
    final T type;
    final String text;
    final int pos;

    Token(T type, String text, int pos) {
      this.type = type;
      this.text = text;
      this.pos = pos;
    }
  }

  private final String sql;
  private final List<Token> tokens = new ArrayList<>();
  private int at;
  private int parameters;

  SqlParser(String sql) {
    this.sql = sql == null ? "" : sql;
  }

  NormalizedQuery parse() throws Exception {
    tokenize();
    NormalizedQuery q;
    if (symbol("{")) {
      q = parseCall();
    } else if (keyword("SELECT")) {
      q = parseSelect();
    } else if (keyword("INSERT")) {
      q = parseInsert();
    } else if (keyword("DELETE")) {
      q = parseDelete();
    } else if (keyword("EXECUTE") || keyword("EXEC")) {
      q = parseExecute();
    } else {
      throw error("SELECT, INSERT, DELETE, EXECUTE or {call");
    }
    symbol(";");
    if (peek().type != T.END) {
      throw error("end of statement");
    }
    return q;
  }

  // ---- statements

  private NormalizedQuery parseSelect() throws Exception {
    NormalizedQuery q = new NormalizedQuery(NormalizedQuery.Kind.SELECT);
    do {
      q.columns.add(parseSelectItem());
    } while (symbol(","));
    if (keyword("FROM")) {
      q.table = identifier("a table name");
    }
    if (keyword("WHERE")) {
      parseConditions(q);
    }
    if (keyword("LIMIT")) {
      Token t = peek();
      if (t.type != T.NUMBER || !t.text.matches("\\d{1,9}")) {
        throw error("a row count after LIMIT");
      }
      at++;
      q.limit = Integer.parseInt(t.text);
    }
    return q;
  }

  private SqlExpression parseSelectItem() throws Exception {
    if (symbol("*")) {
      return new ColumnExpression("*", null);
    }
    SqlExpression e = parseExpression();
    String alias = null;
    if (keyword("AS")) {
      alias = identifier("an alias after AS");
    } else if (peek().type == T.QUOTED
        || peek().type == T.IDENT && !isKeyword("FROM") && !isKeyword("WHERE") && !isKeyword("LIMIT")) {
      alias = next().text;
    }
    if (alias != null) {
      e = withAlias(e, alias);
    }
    return rewrite(e);
  }

  private NormalizedQuery parseInsert() throws Exception {
    expectKeyword("INTO");
    NormalizedQuery q = new NormalizedQuery(NormalizedQuery.Kind.INSERT);
    q.table = identifier("a table name");
    expectSymbol("(");
    do {
      q.insertColumns.add(identifier("a column name"));
    } while (symbol(","));
    expectSymbol(")");
    expectKeyword("VALUES");
    expectSymbol("(");
    do {
      q.insertValues.add(rewrite(parseExpression()));
    } while (symbol(","));
    int close = peek().pos;
    expectSymbol(")");
    if (q.insertValues.size() != q.insertColumns.size()) {
      throw new SQLSyntaxErrorException("INSERT has " + q.insertColumns.size() + " columns but "
          + q.insertValues.size() + " values (at position " + (close + 1) + ").", "42000");
    }
    return q;
  }

  private NormalizedQuery parseDelete() throws Exception {
    expectKeyword("FROM");
    NormalizedQuery q = new NormalizedQuery(NormalizedQuery.Kind.DELETE);
    q.table = identifier("a table name");
    expectKeyword("WHERE");
    parseConditions(q);
    return q;
  }

  private NormalizedQuery parseExecute() throws Exception {
    NormalizedQuery q = new NormalizedQuery(NormalizedQuery.Kind.EXECUTE);
    q.table = identifier("a procedure name");
    if (peek().type == T.IDENT || peek().type == T.QUOTED) {
      do {
        String name = identifier("an input name");
        expectSymbol("=");
        q.namedInputs.put(name, rewrite(parseExpression()));
      } while (symbol(","));
    }
    return q;
  }

  // {call name[(v1, ...)]}
  private NormalizedQuery parseCall() throws Exception {
    expectKeyword("CALL");
    NormalizedQuery q = new NormalizedQuery(NormalizedQuery.Kind.EXECUTE);
    q.table = identifier("a procedure name");
    if (symbol("(") && !symbol(")")) {
      do {
        q.positionalInputs.add(rewrite(parseExpression()));
      } while (symbol(","));
      expectSymbol(")");
    }
    expectSymbol("}");
    return q;
  }

  private void parseConditions(NormalizedQuery q) throws Exception {
    do {
      String column = identifier("a column name");
      Token op = peek();
      if (op.type != T.SYMBOL || !op.text.matches("=|<>|!=|<|<=|>|>=")) {
        throw error("a comparison operator (=, <>, <, <=, >, >=)");
      }
      at++;
      q.conditions.add(new Condition(column, op.text, rewrite(parseExpression())));
    } while (keyword("AND"));
  }

  // ---- expressions: literal | ? | column | name(expr, ...)

  private SqlExpression parseExpression() throws Exception {
    Token t = peek();
    switch (t.type) {
      case STRING:
        at++;
        return literal(ValueType.STRING, t.text);
      case NUMBER:
        at++;
        return literal(ValueType.NUMBER, number(t.text));
      case SYMBOL:
        if (symbol("?")) {
          return new ParameterExpression(++parameters);
        }
        if (t.text.equals("-") && tokens.get(at + 1).type == T.NUMBER) {
          at += 2;
          return literal(ValueType.NUMBER, number("-" + tokens.get(at - 1).text));
        }
        break;
      case IDENT:
      case QUOTED:
        at++;
        if (symbol("(")) {
          ExpressionList<SqlExpression> args = new ExpressionList<>();
          if (!symbol(")")) {
            do {
              args.add(parseExpression());
            } while (symbol(","));
            expectSymbol(")");
          }
          return new FunctionExpression(t.text, args);
        }
        if (t.type == T.IDENT) {
          if (t.text.equalsIgnoreCase("NULL")) {
            return literal(ValueType.NULL, null);
          }
          if (t.text.equalsIgnoreCase("TRUE") || t.text.equalsIgnoreCase("FALSE")) {
            return literal(ValueType.BOOLEAN, Boolean.valueOf(t.text));
          }
        }
        return new ColumnExpression(t.text, null);
      default:
        break;
    }
    throw error("a value, ?, column or function call");
  }

  private static LiteralExpression literal(ValueType type, Object value) {
    return new LiteralExpression(new LiteralValue(type, value));
  }

  // Integer, Long or BigDecimal
  private static Number number(String text) {
    BigDecimal d = new BigDecimal(text);
    if (d.scale() > 0 || d.abs().compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0)
      return d;
    long l = d.longValue();
    return l == (int) l ? (Number) (int) l : (Number) l;
  }

  private static SqlExpression withAlias(SqlExpression e, String alias) {
    if (e instanceof FunctionExpression) {
      return new FunctionExpression(e.getName(), alias, ((FunctionExpression) e).getArguments());
    }
    if (e instanceof ColumnExpression) {
      return new ColumnExpression(e.getName(), alias);
    }
    if (e instanceof ParameterExpression) {
      return new ParameterExpression(((ParameterExpression) e).getIndex(), alias);
    }
    return new LiteralExpression(((LiteralExpression) e).getValue(), alias);
  }

  /** Applies the registered rewriters to every function call, innermost first, until none matches. */
  private static SqlExpression rewrite(SqlExpression e) throws Exception {
    if (e instanceof FunctionExpression) {
      ExpressionList<SqlExpression> args = ((FunctionExpression) e).getArguments();
      for (int i = 0; i < args.size(); i++) {
        args.set(i, rewrite(args.get(i)));
      }
    }
    for (FunctionRewriter r : FunctionRegistry.getRewriters()) {
      if (r.matches(e)) {
        return rewrite((SqlExpression) r.rewrite(e));
      }
    }
    return e;
  }

  // ---- token helpers

  private Token peek() {
    return tokens.get(at);
  }

  private Token next() {
    return tokens.get(at++);
  }

  private boolean isKeyword(String word) {
    return peek().type == T.IDENT && peek().text.equalsIgnoreCase(word);
  }

  private boolean keyword(String word) {
    if (isKeyword(word)) {
      at++;
      return true;
    }
    return false;
  }

  private boolean symbol(String s) {
    if (peek().type == T.SYMBOL && peek().text.equals(s)) {
      at++;
      return true;
    }
    return false;
  }

  private void expectKeyword(String word) throws SQLSyntaxErrorException {
    if (!keyword(word)) {
      throw error(word);
    }
  }

  private void expectSymbol(String s) throws SQLSyntaxErrorException {
    if (!symbol(s)) {
      throw error("'" + s + "'");
    }
  }

  private String identifier(String what) throws SQLSyntaxErrorException {
    if (peek().type != T.IDENT && peek().type != T.QUOTED) {
      throw error(what);
    }
    return next().text;
  }

  private SQLSyntaxErrorException error(String expected) {
    Token t = peek();
    String found = t.type == T.END ? "the end of the statement"
        : t.type == T.STRING ? "'" + t.text + "'" : "\"" + t.text + "\"";
    return new SQLSyntaxErrorException("Expected " + expected + " at position " + (t.pos + 1) + " but found " + found + ".", "42000");
  }

  // ---- tokenizer: 'string' (with ''), "name" or [name], number, name, symbol
  private static final Pattern TOKEN = Pattern.compile(
      "\\s*(?:'((?:[^']|'')*)'|\"([^\"]*)\"|\\[([^\\]]*)\\]|(\\d+(?:\\.\\d+)?|\\.\\d+)|([A-Za-z_]\\w*)|(<=|>=|<>|!=|[(),;*=<>?{}-]))");

  private void tokenize() throws SQLSyntaxErrorException {
    Matcher m = TOKEN.matcher(sql);
    int i = 0;
    while (m.find(i) && m.start() == i && m.end() > i) {
      int pos = i + m.group().length() - m.group().stripLeading().length();
      if (m.group(1) != null)
        tokens.add(new Token(T.STRING, m.group(1).replace("''", "'"), pos));
      else if (m.group(2) != null || m.group(3) != null)
        tokens.add(new Token(T.QUOTED, m.group(2) != null ? m.group(2) : m.group(3), pos));
      else if (m.group(4) != null)
        tokens.add(new Token(T.NUMBER, m.group(4), pos));
      else
        tokens.add(new Token(m.group(5) != null ? T.IDENT : T.SYMBOL, m.group(5) != null ? m.group(5) : m.group(6), pos));
      i = m.end();
    }
    if (!sql.substring(i).isBlank())
      throw new SQLSyntaxErrorException("Unexpected text at position " + (i + 1) + ": " + sql.substring(i).trim(), "42000");
    tokens.add(new Token(T.END, "", sql.length()));
  }
}
