package DalleNia;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The functions callable from SQL (built-ins and registered UserFunctions) and the rewriters. */
public final class FunctionRegistry {
  private static final Map<String, FunctionBase> builtIns = new ConcurrentHashMap<>();
  private static final Map<String, FunctionBase> userFunctions = new ConcurrentHashMap<>();
  private static final List<FunctionRewriter> rewriters = new CopyOnWriteArrayList<>();

  static {
    builtIns.put("FLATTENXML", new FlattenXmlFunction());
    builtIns.put("CONCAT", new ConcatFunction());
    builtIns.put("CAST", new CastFunction());
    rewriters.add(new TimestampRewriter());
  }

  private FunctionRegistry() {
  }

  /** Adds a caller's function; its name must be new (case-insensitive). */
  public static synchronized void register(UserFunction f) throws Exception {
    if (f == null) {
      throw new Exception("The function to register is null.");
    }
    String name = f.getName();
    if (name == null || name.trim().isEmpty()) {
      throw new Exception("The function to register has no name.");
    }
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
    FunctionBase f = builtIns.get(key);
    return f != null ? f : userFunctions.get(key);
  }

  /** Applied by the parser to every function call. */
  public static List<FunctionRewriter> getRewriters() {
    return rewriters;
  }

  private static String key(String name) {
    return name.trim().toUpperCase(Locale.ROOT);
  }

  private static final DateTimeFormatter plainTimestamp = new DateTimeFormatterBuilder()
      .appendPattern("uuuu-MM-dd")
      .optionalStart().appendLiteral(' ').appendPattern("HH:mm:ss")
      .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
      .optionalEnd()
      .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
      .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
      .parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
      .toFormatter(Locale.ROOT).withResolverStyle(ResolverStyle.STRICT);

  /** "yyyy-MM-dd[ HH:mm:ss[.f]]" or ISO-8601 "yyyy-MM-ddTHH:mm:ss[.f][Z|offset]"; null if neither. */
  static Timestamp parseTimestamp(String text) {
    String s = text.trim();
    try {
      return Timestamp.valueOf(LocalDateTime.parse(s, plainTimestamp));
    } catch (DateTimeParseException e) {
      // try ISO-8601 below
    }
    try {
      TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(s, ZonedDateTime::from, LocalDateTime::from);
      return t instanceof ZonedDateTime ? Timestamp.from(((ZonedDateTime) t).toInstant())
          : Timestamp.valueOf((LocalDateTime) t);
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  /** CONCAT(a, b, ...): joins its arguments, null as "". */
  private static final class ConcatFunction extends FunctionBase implements StringFunction {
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

  /** CAST(x, 'type'): timestamp, int/integer, long, double, boolean, string/varchar. */
  private static final class CastFunction extends FunctionBase {
    public Object evaluate(Object[] args) throws Exception {
      if (args.length != 2 || args[1] == null) {
        throw FunctionErrors.create("CAST", "Expected a value and a type name.", new Object[0]);
      }
      Object value = args[0];
      String type = args[1].toString().trim().toLowerCase(Locale.ROOT);
      if (value == null) {
        return null;
      }
      String text = toText(value).trim();
      try {
        switch (type) {
          case "timestamp":
            if (value instanceof Date) {
              return new Timestamp(((Date) value).getTime());
            }
            Timestamp ts = parseTimestamp(text);
            if (ts != null) {
              return ts;
            }
            break;
          case "int":
          case "integer":
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
          case "long":
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
          case "double":
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
          case "boolean":
            if (value instanceof Boolean) {
              return value;
            }
            if (text.equalsIgnoreCase("true") || text.equals("1")) {
              return Boolean.TRUE;
            }
            if (text.equalsIgnoreCase("false") || text.equals("0")) {
              return Boolean.FALSE;
            }
            break;
          case "string":
          case "varchar":
            return toText(value);
          default:
            throw FunctionErrors.create("CAST", "Unknown type ''{0}''.", new Object[] {args[1]});
        }
      } catch (NumberFormatException e) {
        // reported below
      }
      throw FunctionErrors.create("CAST", "Cannot convert ''{0}'' to {1}.", new Object[] {text, type});
    }
  }
}
