/*
 * Answers JDBC metadata queries for a connection. Catalog queries build a Table, a list of row
 * maps under a named, typed column layout. They fill it from the definitions that find() selects
 * from the connection's EngineMetaData after the scope and LIKE checks, and return it as a
 * ListRowSet. Queries for keys, indexes, functions, types and privileges return the same kind of
 * set carrying only the column layout. Most other methods give fixed capability answers, and the
 * version numbers are parsed from the product version string a subclass supplies.
 */
package DalleNia;

import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The metadata of a connection. Tables, columns and procedures come from the connection's
 * EngineMetaData, all in catalog and schema "Twitter"; the rest are fixed answers.
 */
public abstract class BaseDatabaseMetaData implements DatabaseMetaData {
  public static final String CATALOG = "Twitter";
  public static final String SCHEMA = "Twitter";
  /**
   * These are the leading columns shared by the table-level result sets; the trailing space lets
   * further names be appended directly.
   */
  private static final String TABLE = "TABLE_CAT TABLE_SCHEM TABLE_NAME ";

  private final BaseConnection connection;

  public BaseDatabaseMetaData(BaseConnection connection) {
    this.connection = connection;
  }

  // ---- result sets from the schema

  /** The rows of a result set; names are space-separated, marked :int, :long or :bool unless text. */
  private static final class Table {
    private final ColumnInfo[] columns;
    private final List<Map<String, Object>> rows = new ArrayList<>();

    Table(String names) {
      // Trimming and splitting on runs of spaces tolerate extra blanks; each spec is a name,
      // optionally followed by a colon and a type marker.
      String[] specs = names.trim().split(" +");
      columns = new ColumnInfo[specs.length];
      for (int i = 0; i < specs.length; i++) {
        String[] p = specs[i].split(":");
        // Any marker other than int or long becomes BOOLEAN, so "KEY_SEQ:int" is INTEGER,
        // "NON_UNIQUE:bool" is BOOLEAN and a bare "TABLE_CAT" is VARCHAR.
        int type = p.length == 1 ? Types.VARCHAR
            : p[1].equals("int") ? Types.INTEGER : p[1].equals("long") ? Types.BIGINT : Types.BOOLEAN;
        columns[i] = new ColumnInfo(p[0], type);
      }
    }

    // A row of values in column order; the columns left out are null.
    Table add(Object... values) {
      Map<String, Object> row = new HashMap<>();
      // Values bind to columns by position, and rows are keyed by column name. Passing more values
      // than there are columns throws ArrayIndexOutOfBoundsException, and each layout needs
      // distinct names.
      for (int i = 0; i < values.length; i++)
        row.put(columns[i].getName(), values[i]);
      rows.add(row);
      // Returning the table lets rows be chained, as getCatalogs and getTableTypes do.
      return this;
    }

    ResultSet result() {
      return new ListRowSet(null, rows, columns);
    }
  }

  /**
   * Gives a set with no rows but with the named columns, for the queries this metadata has nothing
   * to list for.
   */
  private static ResultSet empty(String names) {
    return new Table(names).result();
  }

  /** SQL LIKE: % any run, _ one character, \ escapes; case-insensitive; null matches all. */
  static boolean like(String pattern, String value) {
    if (pattern == null)
      return true;
    if (value == null)
      return false;
    // Each pattern character becomes a regex piece: % becomes .*, _ becomes ., and any other
    // character is quoted literally, as is the character after a backslash. For "tw\_%" the
    // escaped underscore is literal, so "tw_feed" matches and "twofeed" does not; a trailing lone
    // backslash is taken literally.
    StringBuilder re = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      String quoted = Pattern.quote(String.valueOf(c == '\\' && i + 1 < pattern.length() ? pattern.charAt(++i) : c));
      re.append(c == '%' ? ".*" : c == '_' ? "." : quoted);
    }
    // matches() requires the whole value to match, and DOTALL lets % and _ also cover line breaks.
    return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL)
        .matcher(value).matches();
  }

  // null and "" select every catalog and schema; there is only one of each.
  private static boolean inScope(String catalog, String schemaPattern) {
    // The catalog is compared as a plain name and the schema as a LIKE pattern. So "Tw%" selects
    // the schema, but as a catalog it selects nothing.
    return (catalog == null || catalog.isEmpty() || catalog.equalsIgnoreCase(CATALOG))
        && (schemaPattern == null || schemaPattern.isEmpty() || like(schemaPattern, SCHEMA));
  }

  // The tables, or the procedures, in scope whose names match; sorted by name.
  private List<QueryDefinition> find(boolean procedures, String catalog, String schemaPattern, String namePattern) throws SQLException {
    List<QueryDefinition> found = new ArrayList<>();
    // A request out of scope returns an empty list without reading the engine metadata.
    if (!inScope(catalog, schemaPattern))
      return found;
    try {
      EngineMetaData schema = connection.getEngineMetaData();
      // Null entries are skipped, and a null name pattern keeps every definition.
      for (QueryDefinition d : procedures ? schema.getProcedures() : schema.getTables())
        if (d != null && like(namePattern, d.getName()))
          found.add(d);
    } catch (Exception e) {
      // Any failure while reading the schema, checked or unchecked, is rethrown through
      // JdbcSupport.wrapException.
      throw JdbcSupport.wrapException(e);
    }
    // The callers build on this name order; getTables sorts by kind on top of it.
    found.sort(Comparator.comparing(QueryDefinition::getName, String.CASE_INSENSITIVE_ORDER));
    return found;
  }

  private static Integer radix(int sqlType) {
    // NUM_PREC_RADIX is 10 for the types ListRowSet counts as numeric and null for the rest.
    return ListRowSet.isNumeric(sqlType) ? 10 : null;
  }

  private static Integer decimalDigits(int sqlType) {
    switch (sqlType) {
      // Whole-number and boolean types have no fraction digits and timestamps carry 3; any other
      // type reports null.
      case Types.INTEGER: case Types.BIGINT: case Types.BOOLEAN: return 0;
      case Types.TIMESTAMP: return 3;
      default: return null;
    }
  }

  private static Integer octets(ColumnInfo c) {
    // CHAR_OCTET_LENGTH applies only to VARCHAR, where it repeats the column size.
    return c.getSqlType() == Types.VARCHAR ? c.getSize() : null;
  }

  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    Table t = new Table(TABLE + "TABLE_TYPE REMARKS TYPE_CAT TYPE_SCHEM TYPE_NAME SELF_REFERENCING_COL_NAME REF_GENERATION");
    // find() has already sorted by name, and the stable List.sort below keeps that order within
    // each kind. String.valueOf files a null kind under the text "null".
    List<QueryDefinition> found = find(false, catalog, schemaPattern, tableNamePattern);
    // JDBC orders by type, then name; the names are sorted already
    found.sort(Comparator.comparing(d -> String.valueOf(d.getKind())));
    // A null types array keeps every kind. Otherwise a kind must equal one of the entries,
    // ignoring case, so an empty array yields no rows.
    for (QueryDefinition d : found)
      if (types == null || Arrays.stream(types).anyMatch(k -> k != null && k.equalsIgnoreCase(d.getKind())))
        t.add(CATALOG, SCHEMA, d.getName(), d.getKind(), d.getDescription());
    return t.result();
  }

  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    Table t = new Table(TABLE + "COLUMN_NAME DATA_TYPE:int TYPE_NAME COLUMN_SIZE:int BUFFER_LENGTH:int DECIMAL_DIGITS:int"
        + " NUM_PREC_RADIX:int NULLABLE:int REMARKS COLUMN_DEF SQL_DATA_TYPE:int SQL_DATETIME_SUB:int CHAR_OCTET_LENGTH:int"
        + " ORDINAL_POSITION:int IS_NULLABLE SCOPE_CATALOG SCOPE_SCHEMA SCOPE_TABLE SOURCE_DATA_TYPE:int IS_AUTOINCREMENT"
        + " IS_GENERATEDCOLUMN");
    for (QueryDefinition d : find(false, catalog, schemaPattern, tableNamePattern)) {
      int ordinal = 0;
      for (ColumnInfo c : d.getColumns()) {
        // The ordinal counts every column, including the ones the pattern drops, so
        // ORDINAL_POSITION stays the column's place in its table. With columns id and text and the
        // pattern "text", the single row reports 2.
        ordinal++;
        int type = c.getSqlType();
        // A key column is reported NOT NULL, and every other column is nullable.
        boolean nullable = !c.isKey();
        // BUFFER_LENGTH, SQL_DATA_TYPE, SQL_DATETIME_SUB, the SCOPE columns and SOURCE_DATA_TYPE
        // are null, while IS_AUTOINCREMENT and IS_GENERATEDCOLUMN are always NO.
        if (like(columnNamePattern, c.getName()))
          t.add(CATALOG, SCHEMA, d.getName(), c.getName(), type, ListRowSet.jdbcTypeName(type), c.getSize(), null,
              decimalDigits(type), radix(type), nullable ? columnNullable : columnNoNulls, c.getDescription(),
              c.getDefault(), null, null, octets(c), ordinal, nullable ? "YES" : "NO", null, null, null, null, "NO", "NO");
      }
    }
    return t.result();
  }

  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    Table t = new Table(TABLE + "COLUMN_NAME KEY_SEQ:int PK_NAME");
    // Every table in scope is read here, because the table argument is matched below as an exact,
    // case-insensitive name rather than a pattern; null takes every table.
    for (QueryDefinition d : find(false, catalog, schema, null)) {
      // KEY_SEQ restarts at 1 for each table and counts only key columns in declaration order.
      // Keys in columns 1 and 3 therefore get sequences 1 and 2, and PK_NAME is left null.
      int seq = 0;
      if (table == null || table.equalsIgnoreCase(d.getName()))
        for (ColumnInfo c : d.getColumns())
          if (c.isKey())
            t.add(CATALOG, SCHEMA, d.getName(), c.getName(), ++seq);
    }
    return t.result();
  }

  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    Table t = new Table("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME RESERVED1 RESERVED2 RESERVED3 REMARKS"
        + " PROCEDURE_TYPE:int SPECIFIC_NAME");
    // Every procedure is reported as returning a result, with its own name as SPECIFIC_NAME and
    // nulls in the reserved columns.
    for (QueryDefinition p : find(true, catalog, schemaPattern, procedureNamePattern))
      t.add(CATALOG, SCHEMA, p.getName(), null, null, null, p.getDescription(), procedureReturnsResult, p.getName());
    return t.result();
  }

  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    Table t = new Table("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE:int DATA_TYPE:int TYPE_NAME"
        + " PRECISION:int LENGTH:int SCALE:int RADIX:int NULLABLE:int REMARKS COLUMN_DEF SQL_DATA_TYPE:int"
        + " SQL_DATETIME_SUB:int CHAR_OCTET_LENGTH:int ORDINAL_POSITION:int IS_NULLABLE SPECIFIC_NAME");
    for (QueryDefinition p : find(true, catalog, schemaPattern, procedureNamePattern)) {
      int ordinal = 0;
      // Inputs are listed first with COLUMN_TYPE in, then the outputs as result columns, each
      // group numbered from 1.
      for (ColumnInfo c : p.getInputs()) {
        // The "*" input is skipped before it is counted, so these ordinals match the parameter
        // indexes of BaseCallableParameterMetaData.
        if ("*".equals(c.getName()))
          continue;
        ordinal++;
        if (like(columnNamePattern, c.getName()))
          procedureColumn(t, p, c, procedureColumnIn, ordinal, !c.isRequired());
      }
      // Output ordinals restart at 1, and outputs are always reported nullable.
      ordinal = 0;
      for (ColumnInfo c : p.getOutputs()) {
        ordinal++;
        if (like(columnNamePattern, c.getName()))
          procedureColumn(t, p, c, procedureColumnResult, ordinal, true);
      }
    }
    return t.result();
  }

  private static void procedureColumn(Table t, QueryDefinition p, ColumnInfo c, int kind, int ordinal, boolean nullable) {
    int type = c.getSqlType();
    // The argument order must follow the getProcedureColumns layout string. The size fills both
    // PRECISION and LENGTH, and SCALE takes decimalDigits.
    t.add(CATALOG, SCHEMA, p.getName(), c.getName(), kind, type, ListRowSet.jdbcTypeName(type), c.getSize(), c.getSize(),
        decimalDigits(type), radix(type), nullable ? procedureNullable : procedureNoNulls, c.getDescription(),
        c.getDefault(), null, null, octets(c), ordinal, nullable ? "YES" : "NO", p.getName());
  }

  /**
   * With no filters, the single schema is always listed.
   */
  public ResultSet getSchemas() { return getSchemas(null, null); }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) {
    Table t = new Table("TABLE_SCHEM TABLE_CATALOG");
    // This yields one row or none, since there is only one schema.
    if (inScope(catalog, schemaPattern))
      t.add(SCHEMA, CATALOG);
    return t.result();
  }

  public ResultSet getCatalogs() { return new Table("TABLE_CAT").add(CATALOG).result(); }
  /**
   * getTables filters its types argument against the kind each definition reports, not against
   * this list.
   */
  public ResultSet getTableTypes() { return new Table("TABLE_TYPE").add("TABLE").add("VIEW").result(); }

  @Override
  public ResultSet getTypeInfo() {
    Table t = new Table("TYPE_NAME DATA_TYPE:int PRECISION:int LITERAL_PREFIX LITERAL_SUFFIX CREATE_PARAMS NULLABLE:int"
        + " CASE_SENSITIVE:bool SEARCHABLE:int UNSIGNED_ATTRIBUTE:bool FIXED_PREC_SCALE:bool AUTO_INCREMENT:bool"
        + " LOCAL_TYPE_NAME MINIMUM_SCALE:int MAXIMUM_SCALE:int SQL_DATA_TYPE:int SQL_DATETIME_SUB:int NUM_PREC_RADIX:int");
    // in DATA_TYPE order, as JDBC asks
    typeInfo(t, Types.BIGINT, 19, null, typePredBasic);
    // The Types constants rise from BIGINT (-5) through INTEGER (4), DOUBLE (8), VARCHAR (12) and
    // BOOLEAN (16) to TIMESTAMP (93). A new type must go in at the place of its constant.
    typeInfo(t, Types.INTEGER, 10, null, typePredBasic);
    typeInfo(t, Types.DOUBLE, 15, null, typePredBasic);
    // Text and timestamps take ' as literal quote; only text is searchable with LIKE, and the
    // other types allow basic predicates only.
    typeInfo(t, Types.VARCHAR, Integer.MAX_VALUE, "'", typeSearchable);
    typeInfo(t, Types.BOOLEAN, 1, null, typePredBasic);
    typeInfo(t, Types.TIMESTAMP, 23, "'", typePredBasic);
    return t.result();
  }

  private static void typeInfo(Table t, int type, int precision, String quote, int searchable) {
    String name = ListRowSet.jdbcTypeName(type);
    // The minimum and maximum scale are both 3 for timestamps and both 0 for every other type.
    int scale = type == Types.TIMESTAMP ? 3 : 0;
    // The quote serves as both prefix and suffix and only VARCHAR is case sensitive; the unsigned,
    // fixed-scale and auto-increment flags are false.
    t.add(name, type, precision, quote, quote, null, typeNullable, type == Types.VARCHAR, searchable, false, false,
        false, name, scale, scale, null, null, radix(type));
  }

  // ---- empty result sets: no keys, indexes, functions, types or privileges

  private static final String KEYS = "PKTABLE_CAT PKTABLE_SCHEM PKTABLE_NAME PKCOLUMN_NAME FKTABLE_CAT FKTABLE_SCHEM"
      + " FKTABLE_NAME FKCOLUMN_NAME KEY_SEQ:int UPDATE_RULE:int DELETE_RULE:int FK_NAME PK_NAME DEFERRABILITY:int";
  /**
   * Like KEYS above, ROW_ID is a column layout reused by two of the empty results below.
   */
  private static final String ROW_ID = "SCOPE:int COLUMN_NAME DATA_TYPE:int TYPE_NAME COLUMN_SIZE:int BUFFER_LENGTH:int"
      + " DECIMAL_DIGITS:int PSEUDO_COLUMN:int";

  /**
   * These sets have no rows, whatever the arguments are.
   */
  public ResultSet getImportedKeys(String catalog, String schema, String table) { return empty(KEYS); }
  public ResultSet getExportedKeys(String catalog, String schema, String table) { return empty(KEYS); }
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) { return empty(ROW_ID); }
  public ResultSet getVersionColumns(String catalog, String schema, String table) { return empty(ROW_ID); }

  @Override
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) {
    return empty(KEYS);
  }

  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) {
    return empty(TABLE + "NON_UNIQUE:bool INDEX_QUALIFIER INDEX_NAME TYPE:int ORDINAL_POSITION:int COLUMN_NAME"
        + " ASC_OR_DESC CARDINALITY:long PAGES:long FILTER_CONDITION");
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) {
    return empty("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME REMARKS FUNCTION_TYPE:int SPECIFIC_NAME");
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) {
    return empty("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME COLUMN_NAME COLUMN_TYPE:int DATA_TYPE:int TYPE_NAME"
        + " PRECISION:int LENGTH:int SCALE:int RADIX:int NULLABLE:int REMARKS CHAR_OCTET_LENGTH:int ORDINAL_POSITION:int"
        + " IS_NULLABLE SPECIFIC_NAME");
  }

  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) {
    return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME CLASS_NAME DATA_TYPE:int REMARKS BASE_TYPE:int");
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) {
    return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME SUPERTYPE_CAT SUPERTYPE_SCHEM SUPERTYPE_NAME");
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) {
    return empty(TABLE + "SUPERTABLE_NAME");
  }

  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) {
    return empty("TYPE_CAT TYPE_SCHEM TYPE_NAME ATTR_NAME DATA_TYPE:int ATTR_TYPE_NAME ATTR_SIZE:int DECIMAL_DIGITS:int"
        + " NUM_PREC_RADIX:int NULLABLE:int REMARKS ATTR_DEF SQL_DATA_TYPE:int SQL_DATETIME_SUB:int CHAR_OCTET_LENGTH:int"
        + " ORDINAL_POSITION:int IS_NULLABLE SCOPE_CATALOG SCOPE_SCHEMA SCOPE_TABLE SOURCE_DATA_TYPE:int");
  }

  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) {
    return empty(TABLE + "COLUMN_NAME GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
  }

  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) {
    return empty(TABLE + "GRANTOR GRANTEE PRIVILEGE IS_GRANTABLE");
  }

  public ResultSet getClientInfoProperties() { return empty("NAME MAX_LEN:int DEFAULT_VALUE DESCRIPTION"); }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) {
    return empty(TABLE + "COLUMN_NAME DATA_TYPE:int COLUMN_SIZE:int DECIMAL_DIGITS:int NUM_PREC_RADIX:int"
        + " COLUMN_USAGE REMARKS CHAR_OCTET_LENGTH:int IS_NULLABLE");
  }

  // ---- identity; TwitterDatabaseMetaData gives the names and versions

  public Connection getConnection() { return connection; }
  /**
   * No URL or user name is kept, so both return null.
   */
  public String getURL() { return null; }
  public String getUserName() { return null; }
  /**
   * The major and minor versions are the first two dotted fields of the product version string.
   */
  public int getDatabaseMajorVersion() throws SQLException { return versionPart(getDatabaseProductVersion(), 0); }
  public int getDatabaseMinorVersion() throws SQLException { return versionPart(getDatabaseProductVersion(), 1); }
  /**
   * These report JDBC 4.2.
   */
  public int getJDBCMajorVersion() { return 4; }
  public int getJDBCMinorVersion() { return 2; }

  public <T> T unwrap(Class<T> iface) throws SQLException { return ListRowSet.unwrap(this, iface); }
  public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

  // A numeric field of a dotted version such as "25.0.9539"; 0 when there is none.
  private static int versionPart(String version, int index) {
    try {
      // String.valueOf turns a null version into "null", which fails to parse, and a missing field
      // fails on the index; both cases return 0. For "25.0.9539", index 0 gives 25 and index 1
      // gives 0.
      return Integer.parseInt(String.valueOf(version).split("\\.")[index].trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  // ---- SQL and naming

  public String getIdentifierQuoteString() { return "\""; }
  /**
   * Empty strings list no extra keywords or functions.
   */
  public String getSQLKeywords() { return ""; }
  public String getNumericFunctions() { return ""; }
  public String getStringFunctions() { return ""; }
  public String getSystemFunctions() { return ""; }
  public String getTimeDateFunctions() { return ""; }
  /**
   * Backslash is the escape that like() honours in name patterns.
   */
  public String getSearchStringEscape() { return "\\"; }
  public String getExtraNameCharacters() { return ""; }
  public String getSchemaTerm() { return "schema"; }
  public String getProcedureTerm() { return "procedure"; }
  public String getCatalogTerm() { return "catalog"; }
  /**
   * A qualified name puts the catalog first, joined with a dot.
   */
  public String getCatalogSeparator() { return "."; }
  public boolean isCatalogAtStart() { return true; }
  /**
   * SQLSTATE codes follow the SQL convention rather than X/Open.
   */
  public int getSQLStateType() { return sqlStateSQL; }
  public RowIdLifetime getRowIdLifetime() { return RowIdLifetime.ROWID_UNSUPPORTED; }
  public boolean isReadOnly() { return false; }
  public boolean allProceduresAreCallable() { return true; }
  public boolean allTablesAreSelectable() { return true; }
  public boolean usesLocalFiles() { return false; }
  public boolean usesLocalFilePerTable() { return false; }
  public boolean nullsAreSortedHigh() { return false; }
  /**
   * Nulls are reported as sorting below any other value.
   */
  public boolean nullsAreSortedLow() { return true; }
  public boolean nullsAreSortedAtStart() { return false; }
  public boolean nullsAreSortedAtEnd() { return false; }
  public boolean nullPlusNonNullIsNull() { return false; }
  public boolean doesMaxRowSizeIncludeBlobs() { return false; }
  public boolean locatorsUpdateCopy() { return false; }
  public boolean generatedKeyAlwaysReturned() { return false; }
  public boolean autoCommitFailureClosesAllResultSets() { return false; }

  // names are matched case-insensitively and kept as the schema writes them
  public boolean supportsMixedCaseIdentifiers() { return false; }
  public boolean storesUpperCaseIdentifiers() { return false; }
  public boolean storesLowerCaseIdentifiers() { return false; }
  public boolean storesMixedCaseIdentifiers() { return true; }
  public boolean supportsMixedCaseQuotedIdentifiers() { return false; }
  public boolean storesUpperCaseQuotedIdentifiers() { return false; }
  public boolean storesLowerCaseQuotedIdentifiers() { return false; }
  public boolean storesMixedCaseQuotedIdentifiers() { return true; }

  // ---- what the SQL supports: SELECT with WHERE and LIMIT, INSERT, DELETE, EXECUTE and {call}

  public boolean supportsStoredProcedures() { return true; }
  public boolean supportsAlterTableWithAddColumn() { return false; }
  public boolean supportsAlterTableWithDropColumn() { return false; }
  public boolean supportsColumnAliasing() { return true; }
  public boolean supportsConvert() { return false; }
  public boolean supportsConvert(int fromType, int toType) { return false; }
  public boolean supportsTableCorrelationNames() { return false; }
  public boolean supportsDifferentTableCorrelationNames() { return false; }
  public boolean supportsExpressionsInOrderBy() { return false; }
  public boolean supportsOrderByUnrelated() { return false; }
  public boolean supportsGroupBy() { return false; }
  public boolean supportsGroupByUnrelated() { return false; }
  public boolean supportsGroupByBeyondSelect() { return false; }
  public boolean supportsLikeEscapeClause() { return false; }
  public boolean supportsMultipleResultSets() { return false; }
  public boolean supportsMultipleOpenResults() { return false; }
  public boolean supportsNonNullableColumns() { return false; }
  public boolean supportsMinimumSQLGrammar() { return false; }
  public boolean supportsCoreSQLGrammar() { return false; }
  public boolean supportsExtendedSQLGrammar() { return false; }
  public boolean supportsANSI92EntryLevelSQL() { return false; }
  public boolean supportsANSI92IntermediateSQL() { return false; }
  public boolean supportsANSI92FullSQL() { return false; }
  public boolean supportsIntegrityEnhancementFacility() { return false; }
  public boolean supportsOuterJoins() { return false; }
  public boolean supportsFullOuterJoins() { return false; }
  public boolean supportsLimitedOuterJoins() { return false; }
  public boolean supportsSchemasInDataManipulation() { return false; }
  public boolean supportsSchemasInProcedureCalls() { return false; }
  public boolean supportsSchemasInTableDefinitions() { return false; }
  public boolean supportsSchemasInIndexDefinitions() { return false; }
  public boolean supportsSchemasInPrivilegeDefinitions() { return false; }
  public boolean supportsCatalogsInDataManipulation() { return false; }
  public boolean supportsCatalogsInProcedureCalls() { return false; }
  public boolean supportsCatalogsInTableDefinitions() { return false; }
  public boolean supportsCatalogsInIndexDefinitions() { return false; }
  public boolean supportsCatalogsInPrivilegeDefinitions() { return false; }
  public boolean supportsPositionedDelete() { return false; }
  public boolean supportsPositionedUpdate() { return false; }
  public boolean supportsSelectForUpdate() { return false; }
  public boolean supportsSubqueriesInComparisons() { return false; }
  public boolean supportsSubqueriesInExists() { return false; }
  public boolean supportsSubqueriesInIns() { return false; }
  public boolean supportsSubqueriesInQuantifieds() { return false; }
  public boolean supportsCorrelatedSubqueries() { return false; }
  public boolean supportsUnion() { return false; }
  public boolean supportsUnionAll() { return false; }
  public boolean supportsBatchUpdates() { return false; }
  public boolean supportsSavepoints() { return false; }
  /**
   * Callable statements may bind parameters by name.
   */
  public boolean supportsNamedParameters() { return true; }
  public boolean supportsGetGeneratedKeys() { return false; }
  public boolean supportsStatementPooling() { return false; }
  public boolean supportsStoredFunctionsUsingCallSyntax() { return false; }

  // ---- transactions: none

  public boolean supportsTransactions() { return false; }
  /**
   * TRANSACTION_NONE is the default and the only isolation level accepted.
   */
  public int getDefaultTransactionIsolation() { return Connection.TRANSACTION_NONE; }
  public boolean supportsTransactionIsolationLevel(int level) { return level == Connection.TRANSACTION_NONE; }
  public boolean supportsMultipleTransactions() { return false; }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() { return false; }
  public boolean supportsDataManipulationTransactionsOnly() { return false; }
  public boolean dataDefinitionCausesTransactionCommit() { return false; }
  public boolean dataDefinitionIgnoredInTransactions() { return false; }
  public boolean supportsOpenCursorsAcrossCommit() { return false; }
  public boolean supportsOpenCursorsAcrossRollback() { return false; }
  public boolean supportsOpenStatementsAcrossCommit() { return false; }
  public boolean supportsOpenStatementsAcrossRollback() { return false; }

  // ---- result sets: forward-only and read-only

  public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY; }
  /**
   * Only forward-only, read-only result sets are accepted; any other type or concurrency answers
   * false.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency) { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
  /**
   * Holdability is fixed at close-at-commit.
   */
  public boolean supportsResultSetHoldability(int holdability) { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  public int getResultSetHoldability() { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  public boolean ownUpdatesAreVisible(int type) { return false; }
  public boolean ownDeletesAreVisible(int type) { return false; }
  public boolean ownInsertsAreVisible(int type) { return false; }
  public boolean othersUpdatesAreVisible(int type) { return false; }
  public boolean othersDeletesAreVisible(int type) { return false; }
  public boolean othersInsertsAreVisible(int type) { return false; }
  public boolean updatesAreDetected(int type) { return false; }
  public boolean deletesAreDetected(int type) { return false; }
  public boolean insertsAreDetected(int type) { return false; }

  // ---- limits: 0, none known

  public int getMaxBinaryLiteralLength() { return 0; }
  public int getMaxCharLiteralLength() { return 0; }
  public int getMaxColumnNameLength() { return 0; }
  public int getMaxColumnsInGroupBy() { return 0; }
  public int getMaxColumnsInIndex() { return 0; }
  public int getMaxColumnsInOrderBy() { return 0; }
  public int getMaxColumnsInSelect() { return 0; }
  public int getMaxColumnsInTable() { return 0; }
  public int getMaxConnections() { return 0; }
  public int getMaxCursorNameLength() { return 0; }
  public int getMaxIndexLength() { return 0; }
  public int getMaxSchemaNameLength() { return 0; }
  public int getMaxProcedureNameLength() { return 0; }
  public int getMaxCatalogNameLength() { return 0; }
  public int getMaxRowSize() { return 0; }
  public int getMaxStatementLength() { return 0; }
  public int getMaxStatements() { return 0; }
  public int getMaxTableNameLength() { return 0; }
  public int getMaxTablesInSelect() { return 0; }
  public int getMaxUserNameLength() { return 0; }
}
