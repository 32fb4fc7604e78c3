package DalleNia;

import java.sql.Types;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One attr, input or output of a script: its name, JDBC type and the attributes the script gives.
 */
public class ColumnInfo {
  private final String name;
  /**
   * Attribute names ignore case, so "XS:TYPE" finds "xs:type". Names differing only by case
   * collapse into one entry.
   */
  private final Map<String, String> attrs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public ColumnInfo(String name, Map<String, String> attributes) {
    this.name = name;
    if (attributes != null)
      attrs.putAll(attributes);
  }

  public ColumnInfo(String name, int sqlType) {
    // INTEGER, BIGINT, BOOLEAN, TIMESTAMP and VARCHAR survive this round trip; any other type is
    // stored as "string".
    this(name, Map.of("xs:type", typeName(sqlType)));
  }

  /** The same column under another label, such as an alias. */
  public ColumnInfo rename(String label) {
    // The attributes are copied into the new column's own map.
    return new ColumnInfo(label, attrs);
  }

  public String getName() {
    return name;
  }

  /** An attribute of the element, such as "other:xpath"; null when absent. */
  public String getAttribute(String attr) {
    return attrs.get(attr);
  }

  public boolean isTrue(String attr) {
    // Only "true", in any case, counts; absent, "1" or "yes" give false.
    return "true".equalsIgnoreCase(attrs.get(attr));
  }

  public String getTypeName() {
    String t = attrs.get("xs:type");
    // Root locale keeps lower-casing stable in every locale. A missing or empty type is "string".
    return t == null || t.isEmpty() ? "string" : t.toLowerCase(Locale.ROOT);
  }

  public int getSqlType() {
    switch (getTypeName()) {
      case "int": case "integer": return Types.INTEGER;
      case "long": return Types.BIGINT;
      case "boolean": case "bool": return Types.BOOLEAN;
      case "datetime": case "timestamp": return Types.TIMESTAMP;
      case "date": return Types.DATE;
      case "double": case "decimal": return Types.DOUBLE;
      // Unknown type names read as VARCHAR.
      default: return Types.VARCHAR;
    }
  }

  static String typeName(int sqlType) {
    switch (sqlType) {
      case Types.INTEGER: return "int";
      case Types.BIGINT: return "long";
      case Types.BOOLEAN: return "boolean";
      case Types.TIMESTAMP: return "datetime";
      default: return "string";
    }
  }

  /** The columnsize attribute, else the usual size of the type. */
  public int getSize() {
    String s = attrs.get("columnsize");
    if (s != null && !s.isEmpty())
      return Integer.parseInt(s);
    switch (getSqlType()) {
      case Types.INTEGER: return 10;
      case Types.BIGINT: return 19;
      case Types.BOOLEAN: return 1;
      case Types.TIMESTAMP: return 23;
      case Types.DOUBLE: return 15;
      default: return 2000;
    }
  }

  public boolean isKey() {
    return isTrue("key");
  }

  public boolean isRequired() {
    return isTrue("required");
  }

  public String getDescription() {
    String d = attrs.get("desc");
    // "desc" wins over "description" when both are present.
    return d != null ? d : attrs.get("description");
  }

  public String getDefault() {
    return attrs.get("default");
  }
}
