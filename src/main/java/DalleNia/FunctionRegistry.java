package DalleNia;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The functions callable from SQL (built-ins and registered UserFunctions) and the rewriters. */
public final class FunctionRegistry {
  private static final Map<String, FunctionBase> builtIns = new ConcurrentHashMap<>();
  private static final Map<String, FunctionBase> userFunctions = new ConcurrentHashMap<>();
  /**
   * Copy-on-write, so a parse iterating the rewriters sees a consistent list even while it
   * changes.
   */
  private static final List<FunctionRewriter> rewriters = new CopyOnWriteArrayList<>();

  static {
    // Names here must already be in key form, trimmed and upper case, or get will not find them.
    builtIns.put("FLATTENXML", new FlattenXmlFunction());
    builtIns.put("CONCAT", new ConcatFunction());
    builtIns.put("CAST", new CastFunction());
    rewriters.add(new TimestampRewriter());
  }

  private FunctionRegistry() {
  }

  /** Adds a caller's function; its name must be new (case-insensitive). */
  public static synchronized void register(UserFunction f) throws Exception {
    // The method is synchronized, so two registrations of one name cannot both pass the check
    // below before either is stored.
    if (f == null) {
      throw new Exception("The function to register is null.");
    }
    String name = f.getName();
    if (name == null || name.trim().isEmpty()) {
      throw new Exception("The function to register has no name.");
    }
    // Names are stored trimmed and upper-cased, so " concat " and CONCAT are one name.
    String key = key(name);
    // TIMESTAMP calls are taken over by the TimestampRewriter
    if (builtIns.containsKey(key) || userFunctions.containsKey(key) || key.equals("TIMESTAMP")) {
      throw new Exception("The function name " + name + " is already in use.");
    }
    userFunctions.put(key, f);
  }

  /** The function of that name (case-insensitive), or null. */
  public static FunctionBase get(String name) {
    if (name == null) {
      return null;
    }
    String key = key(name);
    // Built-ins are looked up first, so a user function can never shadow one; register also
    // refuses their names.
    FunctionBase f = builtIns.get(key);
    return f != null ? f : userFunctions.get(key);
  }

  /** Applied by the parser to every function call. */
  public static List<FunctionRewriter> getRewriters() {
    // The live list, not a copy: a rewriter a caller adds applies to every later parse.
    return rewriters;
  }

  private static String key(String name) {
    // Locale.ROOT keeps the key independent of the default locale; under a Turkish locale "i"
    // would upper-case to a dotted capital I.
    return name.trim().toUpperCase(Locale.ROOT);
  }

  /** CONCAT(a, b, ...): joins its arguments, null as "". */
  private static final class ConcatFunction extends FunctionBase implements StringFunction {
    /**
     * Null arguments are skipped, so CONCAT('a', NULL) is 'a', not NULL, and a call with no
     * arguments gives "".
     */
    public String invoke(String[] parameters) {
      StringBuilder sb = new StringBuilder();
      for (String p : parameters) {
        if (p != null) {
          sb.append(p);
        }
      }
      return sb.toString();
    }
  }

  /** CAST(x, 'type'): the value as a script type such as timestamp, int, long, double, boolean or string. */
  private static final class CastFunction extends FunctionBase {
    public Object evaluate(Object[] args) throws Exception {
      // Exactly two arguments, and the type name must not be null; the value itself may be.
      if (args.length != 2 || args[1] == null) {
        throw FunctionErrors.create("CAST", "Expected a value and a type name.", new Object[0]);
      }
      try {
        // The type name goes through the same xs:type mapping as a column type.
        return TwitterQueryEngine.convert(args[0], new ColumnInfo("", Map.of("xs:type", args[1].toString())).getSqlType());
      } catch (RuntimeException e) {
        // Two apostrophes print one, so the message reads e.g. Cannot convert 'abc' to int.
        throw FunctionErrors.create("CAST", "Cannot convert ''{0}'' to {1}.", new Object[] {args[0], args[1]});
      }
    }
  }
}
