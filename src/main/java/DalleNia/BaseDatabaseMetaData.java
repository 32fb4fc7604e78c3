package DalleNia;

import java.sql.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The metadata of a connection. Tables, columns and procedures come from the connection's
 * EngineMetaData, all in catalog "CData" and schema "Twitter"; the rest are fixed answers.
 */
public class BaseDatabaseMetaData implements DatabaseMetaData {
  public static final String CATALOG = "CData";
  public static final String SCHEMA = "Twitter";

  private final BaseConnection connection;

  public BaseDatabaseMetaData(BaseConnection connection) {
    this.connection = connection;
  }

  // ---- result sets from the schema

  private interface Rows {
    List<Map<String, Object>> get() throws Exception;
  }

  private static ResultSet result(ColumnInfo[] columns, Rows rows) throws SQLException {
    try {
      return new ListRowSet(null, rows.get(), columns);
    } catch (Exception e) {
      throw JdbcSupport.wrapException(e);
    }
  }

  private static ResultSet empty(ColumnInfo[] columns) {
    return new ListRowSet(null, null, columns);
  }

  // Column specs are NAME, or NAME:int / NAME:long / NAME:bool for non-text columns.
  private static ColumnInfo[] columns(String... specs) {
    ColumnInfo[] cols = new ColumnInfo[specs.length];
    for (int i = 0; i < specs.length; i++) {
      String[] p = specs[i].split(":");
      int type = p.length == 1 ? Types.VARCHAR
          : p[1].equals("int") ? Types.INTEGER : p[1].equals("long") ? Types.BIGINT : Types.BOOLEAN;
      cols[i] = new ColumnInfo(p[0], type);
    }
    return cols;
  }

  /** SQL LIKE: % any run, _ one character, \ escapes; case-insensitive; null matches all. */
  static boolean like(String pattern, String value) {
    if (pattern == null)
      return true;
    if (value == null)
      return false;
    StringBuilder re = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      if (c == '\\' && i + 1 < pattern.length())
        re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
      else if (c == '%')
        re.append(".*");
      else if (c == '_')
        re.append('.');
      else
        re.append(Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL)
        .matcher(value).matches();
  }

  // null and "" select every catalog and schema; there is only one of each.
  private static boolean inScope(String catalog, String schemaPattern) {
    return (catalog == null || catalog.isEmpty() || catalog.equalsIgnoreCase(CATALOG))
        && (schemaPattern == null || schemaPattern.isEmpty() || like(schemaPattern, SCHEMA));
  }

  private List<QueryDefinition> tables(String catalog, String schemaPattern, String tableNamePattern) throws Exception {
    List<QueryDefinition> found = new ArrayList<>();
    if (!inScope(catalog, schemaPattern))
      return found;
    for (QueryDefinition t : connection.getEngineMetaData().getTables())
      if (t != null && like(tableNamePattern, t.getName()))
        found.add(t);
    found.sort(Comparator.comparing(QueryDefinition::getName, String.CASE_INSENSITIVE_ORDER));
    return found;
  }

  private List<QueryDefinition> procedures(String catalog, String schemaPattern, String procedureNamePattern) throws Exception {
    List<QueryDefinition> found = new ArrayList<>();
    if (!inScope(catalog, schemaPattern))
      return found;
    for (QueryDefinition p : connection.getEngineMetaData().getProcedures())
      if (p != null && like(procedureNamePattern, p.getName()))
        found.add(p);
    found.sort(Comparator.comparing(QueryDefinition::getName, String.CASE_INSENSITIVE_ORDER));
    return found;
  }

  private static Integer radix(int sqlType) {
    return ListRowSet.isNumeric(sqlType) ? 10 : null;
  }

  private static Integer decimalDigits(int sqlType) {
    switch (sqlType) {
      case Types.INTEGER: case Types.BIGINT: case Types.BOOLEAN: return 0;
      case Types.TIMESTAMP: return 3;
      default: return null;
    }
  }

  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    return result(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM",
        "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION"), () -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (QueryDefinition t : tables(catalog, schemaPattern, tableNamePattern)) {
        if (types != null && !Arrays.stream(types).anyMatch(k -> k != null && k.equalsIgnoreCase(t.getKind())))
          continue;
        rows.add(new SimpleRowBuilder().set("TABLE_CAT", CATALOG).set("TABLE_SCHEM", SCHEMA).set("TABLE_NAME", t.getName())
            .set("TABLE_TYPE", t.getKind()).set("REMARKS", t.getDescription()).build());
      }
      // JDBC orders by type, then name; the names are sorted already
      rows.sort(Comparator.comparing(r -> String.valueOf(r.get("TABLE_TYPE"))));
      return rows;
    });
  }

  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return result(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:int", "TYPE_NAME",
        "COLUMN_SIZE:int", "BUFFER_LENGTH:int", "DECIMAL_DIGITS:int", "NUM_PREC_RADIX:int", "NULLABLE:int", "REMARKS",
        "COLUMN_DEF", "SQL_DATA_TYPE:int", "SQL_DATETIME_SUB:int", "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int",
        "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:int", "IS_AUTOINCREMENT",
        "IS_GENERATEDCOLUMN"), () -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (QueryDefinition t : tables(catalog, schemaPattern, tableNamePattern)) {
        int ordinal = 0;
        for (ColumnInfo c : t.getColumns()) {
          ordinal++;
          if (!like(columnNamePattern, c.getName()))
            continue;
          int type = c.getSqlType();
          boolean nullable = !c.isKey();
          rows.add(new SimpleRowBuilder().set("TABLE_CAT", CATALOG).set("TABLE_SCHEM", SCHEMA).set("TABLE_NAME", t.getName())
              .set("COLUMN_NAME", c.getName()).set("DATA_TYPE", type).set("TYPE_NAME", ListRowSet.jdbcTypeName(type))
              .set("COLUMN_SIZE", c.getSize()).set("BUFFER_LENGTH", null).set("DECIMAL_DIGITS", decimalDigits(type))
              .set("NUM_PREC_RADIX", radix(type)).set("NULLABLE", nullable ? columnNullable : columnNoNulls)
              .set("REMARKS", c.getDescription()).set("COLUMN_DEF", c.getDefault()).set("SQL_DATA_TYPE", null)
              .set("SQL_DATETIME_SUB", null).set("CHAR_OCTET_LENGTH", type == Types.VARCHAR ? c.getSize() : null)
              .set("ORDINAL_POSITION", ordinal).set("IS_NULLABLE", nullable ? "YES" : "NO").set("SCOPE_CATALOG", null)
              .set("SCOPE_SCHEMA", null).set("SCOPE_TABLE", null).set("SOURCE_DATA_TYPE", null)
              .set("IS_AUTOINCREMENT", "NO").set("IS_GENERATEDCOLUMN", "NO").build());
        }
      }
      return rows;
    });
  }

  @Override
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
    return result(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ:int", "PK_NAME"), () -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (QueryDefinition t : tables(catalog, schema, null)) {
        if (table != null && !table.equalsIgnoreCase(t.getName()))
          continue;
        int seq = 0;
        for (ColumnInfo c : t.getColumns())
          if (c.isKey())
            rows.add(new SimpleRowBuilder().set("TABLE_CAT", CATALOG).set("TABLE_SCHEM", SCHEMA).set("TABLE_NAME", t.getName())
                .set("COLUMN_NAME", c.getName()).set("KEY_SEQ", ++seq).set("PK_NAME", null).build());
      }
      return rows;
    });
  }

  @Override
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    return result(columns("PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "RESERVED1", "RESERVED2", "RESERVED3",
        "REMARKS", "PROCEDURE_TYPE:int", "SPECIFIC_NAME"), () -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (QueryDefinition p : procedures(catalog, schemaPattern, procedureNamePattern))
        rows.add(new SimpleRowBuilder().set("PROCEDURE_CAT", CATALOG).set("PROCEDURE_SCHEM", SCHEMA)
            .set("PROCEDURE_NAME", p.getName()).set("REMARKS", p.getDescription())
            .set("PROCEDURE_TYPE", procedureReturnsResult).set("SPECIFIC_NAME", p.getName()).build());
      return rows;
    });
  }

  @Override
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    return result(columns("PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE:int",
        "DATA_TYPE:int", "TYPE_NAME", "PRECISION:int", "LENGTH:int", "SCALE:int", "RADIX:int", "NULLABLE:int", "REMARKS",
        "COLUMN_DEF", "SQL_DATA_TYPE:int", "SQL_DATETIME_SUB:int", "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int",
        "IS_NULLABLE", "SPECIFIC_NAME"), () -> {
      List<Map<String, Object>> rows = new ArrayList<>();
      for (QueryDefinition p : procedures(catalog, schemaPattern, procedureNamePattern)) {
        int ordinal = 0;
        for (ColumnInfo c : p.getInputs()) {
          if ("*".equals(c.getName()))
            continue;
          ordinal++;
          if (like(columnNamePattern, c.getName()))
            rows.add(procedureColumn(p, c, procedureColumnIn, ordinal, !c.isRequired()));
        }
        ordinal = 0;
        for (ColumnInfo c : p.getOutputs()) {
          ordinal++;
          if (like(columnNamePattern, c.getName()))
            rows.add(procedureColumn(p, c, procedureColumnResult, ordinal, true));
        }
      }
      return rows;
    });
  }

  private static Map<String, Object> procedureColumn(QueryDefinition p, ColumnInfo c, int kind, int ordinal, boolean nullable) {
    int type = c.getSqlType();
    return new SimpleRowBuilder().set("PROCEDURE_CAT", CATALOG).set("PROCEDURE_SCHEM", SCHEMA).set("PROCEDURE_NAME", p.getName())
        .set("COLUMN_NAME", c.getName()).set("COLUMN_TYPE", kind).set("DATA_TYPE", type)
        .set("TYPE_NAME", ListRowSet.jdbcTypeName(type)).set("PRECISION", c.getSize()).set("LENGTH", c.getSize())
        .set("SCALE", decimalDigits(type)).set("RADIX", radix(type))
        .set("NULLABLE", nullable ? procedureNullable : procedureNoNulls).set("REMARKS", c.getDescription())
        .set("COLUMN_DEF", c.getDefault()).set("SQL_DATA_TYPE", null).set("SQL_DATETIME_SUB", null)
        .set("CHAR_OCTET_LENGTH", type == Types.VARCHAR ? c.getSize() : null).set("ORDINAL_POSITION", ordinal)
        .set("IS_NULLABLE", nullable ? "YES" : "NO").set("SPECIFIC_NAME", p.getName()).build();
  }

  @Override
  public ResultSet getSchemas() throws SQLException {
    return getSchemas(null, null);
  }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    List<Map<String, Object>> rows = new ArrayList<>();
    if (inScope(catalog, schemaPattern))
      rows.add(new SimpleRowBuilder().set("TABLE_SCHEM", SCHEMA).set("TABLE_CATALOG", CATALOG).build());
    return new ListRowSet(null, rows, columns("TABLE_SCHEM", "TABLE_CATALOG"));
  }

  @Override
  public ResultSet getCatalogs() throws SQLException {
    return new ListRowSet(null, List.of(Map.of("TABLE_CAT", CATALOG)), columns("TABLE_CAT"));
  }

  @Override
  public ResultSet getTableTypes() throws SQLException {
    return new ListRowSet(null, List.of(Map.of("TABLE_TYPE", "TABLE"), Map.of("TABLE_TYPE", "VIEW")), columns("TABLE_TYPE"));
  }

  @Override
  public ResultSet getTypeInfo() throws SQLException {
    List<Map<String, Object>> rows = new ArrayList<>();
    // in DATA_TYPE order, as JDBC asks
    rows.add(typeInfo(Types.BIGINT, 19, null, typePredBasic));
    rows.add(typeInfo(Types.INTEGER, 10, null, typePredBasic));
    rows.add(typeInfo(Types.DOUBLE, 15, null, typePredBasic));
    rows.add(typeInfo(Types.VARCHAR, Integer.MAX_VALUE, "'", typeSearchable));
    rows.add(typeInfo(Types.BOOLEAN, 1, null, typePredBasic));
    rows.add(typeInfo(Types.TIMESTAMP, 23, "'", typePredBasic));
    return new ListRowSet(null, rows, columns("TYPE_NAME", "DATA_TYPE:int", "PRECISION:int", "LITERAL_PREFIX",
        "LITERAL_SUFFIX", "CREATE_PARAMS", "NULLABLE:int", "CASE_SENSITIVE:bool", "SEARCHABLE:int",
        "UNSIGNED_ATTRIBUTE:bool", "FIXED_PREC_SCALE:bool", "AUTO_INCREMENT:bool", "LOCAL_TYPE_NAME", "MINIMUM_SCALE:int",
        "MAXIMUM_SCALE:int", "SQL_DATA_TYPE:int", "SQL_DATETIME_SUB:int", "NUM_PREC_RADIX:int"));
  }

  private static Map<String, Object> typeInfo(int type, int precision, String quote, int searchable) {
    String name = ListRowSet.jdbcTypeName(type);
    int scale = type == Types.TIMESTAMP ? 3 : 0;
    return new SimpleRowBuilder().set("TYPE_NAME", name).set("DATA_TYPE", type).set("PRECISION", precision)
        .set("LITERAL_PREFIX", quote).set("LITERAL_SUFFIX", quote).set("CREATE_PARAMS", null)
        .set("NULLABLE", typeNullable).set("CASE_SENSITIVE", type == Types.VARCHAR).set("SEARCHABLE", searchable)
        .set("UNSIGNED_ATTRIBUTE", false).set("FIXED_PREC_SCALE", false).set("AUTO_INCREMENT", false)
        .set("LOCAL_TYPE_NAME", name).set("MINIMUM_SCALE", scale).set("MAXIMUM_SCALE", scale)
        .set("SQL_DATA_TYPE", null).set("SQL_DATETIME_SUB", null).set("NUM_PREC_RADIX", radix(type)).build();
  }

  // ---- empty result sets: no keys, indexes, functions, types or privileges

  private static final String[] KEY_COLUMNS = {"PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME",
      "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ:int", "UPDATE_RULE:int", "DELETE_RULE:int",
      "FK_NAME", "PK_NAME", "DEFERRABILITY:int"};
  private static final String[] ROW_ID_COLUMNS = {"SCOPE:int", "COLUMN_NAME", "DATA_TYPE:int", "TYPE_NAME",
      "COLUMN_SIZE:int", "BUFFER_LENGTH:int", "DECIMAL_DIGITS:int", "PSEUDO_COLUMN:int"};

  @Override public ResultSet getImportedKeys(String catalog, String schema, String table) { return empty(columns(KEY_COLUMNS)); }
  @Override public ResultSet getExportedKeys(String catalog, String schema, String table) { return empty(columns(KEY_COLUMNS)); }
  @Override public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) { return empty(columns(KEY_COLUMNS)); }
  @Override public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) { return empty(columns(ROW_ID_COLUMNS)); }
  @Override public ResultSet getVersionColumns(String catalog, String schema, String table) { return empty(columns(ROW_ID_COLUMNS)); }

  @Override
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) {
    return empty(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE:bool", "INDEX_QUALIFIER", "INDEX_NAME",
        "TYPE:int", "ORDINAL_POSITION:int", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY:long", "PAGES:long", "FILTER_CONDITION"));
  }

  @Override
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) {
    return empty(columns("FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "REMARKS", "FUNCTION_TYPE:int", "SPECIFIC_NAME"));
  }

  @Override
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) {
    return empty(columns("FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "COLUMN_NAME", "COLUMN_TYPE:int",
        "DATA_TYPE:int", "TYPE_NAME", "PRECISION:int", "LENGTH:int", "SCALE:int", "RADIX:int", "NULLABLE:int", "REMARKS",
        "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int", "IS_NULLABLE", "SPECIFIC_NAME"));
  }

  @Override
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) {
    return empty(columns("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "CLASS_NAME", "DATA_TYPE:int", "REMARKS", "BASE_TYPE:int"));
  }

  @Override
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) {
    return empty(columns("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SUPERTYPE_CAT", "SUPERTYPE_SCHEM", "SUPERTYPE_NAME"));
  }

  @Override
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) {
    return empty(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "SUPERTABLE_NAME"));
  }

  @Override
  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) {
    return empty(columns("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "ATTR_NAME", "DATA_TYPE:int", "ATTR_TYPE_NAME",
        "ATTR_SIZE:int", "DECIMAL_DIGITS:int", "NUM_PREC_RADIX:int", "NULLABLE:int", "REMARKS", "ATTR_DEF",
        "SQL_DATA_TYPE:int", "SQL_DATETIME_SUB:int", "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int", "IS_NULLABLE",
        "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:int"));
  }

  @Override
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) {
    return empty(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE"));
  }

  @Override
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) {
    return empty(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE"));
  }

  @Override
  public ResultSet getClientInfoProperties() {
    return empty(columns("NAME", "MAX_LEN:int", "DEFAULT_VALUE", "DESCRIPTION"));
  }

  @Override
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) {
    return empty(columns("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:int", "COLUMN_SIZE:int",
        "DECIMAL_DIGITS:int", "NUM_PREC_RADIX:int", "COLUMN_USAGE", "REMARKS", "CHAR_OCTET_LENGTH:int", "IS_NULLABLE"));
  }

  // ---- identity; TwitterDatabaseMetaData gives the real names and versions

  @Override public Connection getConnection() { return connection; }
  @Override public String getURL() { return "jdbc:twitter:"; }
  @Override public String getUserName() { return null; }
  @Override public String getDatabaseProductName() throws SQLException { return "Twitter"; }
  @Override public String getDatabaseProductVersion() throws SQLException { return "1.0"; }
  @Override public String getDriverName() throws SQLException { return "Twitter"; }
  @Override public String getDriverVersion() throws SQLException { return getDriverMajorVersion() + "." + getDriverMinorVersion(); }
  @Override public int getDriverMajorVersion() { return 1; }
  @Override public int getDriverMinorVersion() { return 0; }
  @Override public int getDatabaseMajorVersion() throws SQLException { return versionPart(getDatabaseProductVersion(), 0); }
  @Override public int getDatabaseMinorVersion() throws SQLException { return versionPart(getDatabaseProductVersion(), 1); }
  @Override public int getJDBCMajorVersion() { return 4; }
  @Override public int getJDBCMinorVersion() { return 2; }

  // A numeric field of a dotted version such as "25.0.9539"; 0 when there is none.
  private static int versionPart(String version, int index) {
    String[] parts = version == null ? new String[0] : version.split("\\.");
    try {
      return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this))
      return iface.cast(this);
    throw JdbcSupport.createException("Not a wrapper for " + iface.getName());
  }

  @Override public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

  // ---- SQL and naming

  @Override public String getIdentifierQuoteString() { return "\""; }
  @Override public String getSQLKeywords() { return ""; }
  @Override public String getNumericFunctions() { return ""; }
  @Override public String getStringFunctions() { return ""; }
  @Override public String getSystemFunctions() { return ""; }
  @Override public String getTimeDateFunctions() { return ""; }
  @Override public String getSearchStringEscape() { return "\\"; }
  @Override public String getExtraNameCharacters() { return ""; }
  @Override public String getSchemaTerm() { return "schema"; }
  @Override public String getProcedureTerm() { return "procedure"; }
  @Override public String getCatalogTerm() { return "catalog"; }
  @Override public String getCatalogSeparator() { return "."; }
  @Override public boolean isCatalogAtStart() { return true; }
  @Override public int getSQLStateType() { return sqlStateSQL; }
  @Override public RowIdLifetime getRowIdLifetime() { return RowIdLifetime.ROWID_UNSUPPORTED; }
  @Override public boolean isReadOnly() { return false; }
  @Override public boolean allProceduresAreCallable() { return true; }
  @Override public boolean allTablesAreSelectable() { return true; }
  @Override public boolean usesLocalFiles() { return false; }
  @Override public boolean usesLocalFilePerTable() { return false; }
  @Override public boolean nullsAreSortedHigh() { return false; }
  @Override public boolean nullsAreSortedLow() { return true; }
  @Override public boolean nullsAreSortedAtStart() { return false; }
  @Override public boolean nullsAreSortedAtEnd() { return false; }
  @Override public boolean nullPlusNonNullIsNull() { return false; }
  @Override public boolean doesMaxRowSizeIncludeBlobs() { return false; }
  @Override public boolean locatorsUpdateCopy() { return false; }
  @Override public boolean generatedKeyAlwaysReturned() { return false; }
  @Override public boolean autoCommitFailureClosesAllResultSets() { return false; }

  // names are matched case-insensitively and kept as the schema writes them
  @Override public boolean supportsMixedCaseIdentifiers() { return false; }
  @Override public boolean storesUpperCaseIdentifiers() { return false; }
  @Override public boolean storesLowerCaseIdentifiers() { return false; }
  @Override public boolean storesMixedCaseIdentifiers() { return true; }
  @Override public boolean supportsMixedCaseQuotedIdentifiers() { return false; }
  @Override public boolean storesUpperCaseQuotedIdentifiers() { return false; }
  @Override public boolean storesLowerCaseQuotedIdentifiers() { return false; }
  @Override public boolean storesMixedCaseQuotedIdentifiers() { return true; }

  // ---- what the SQL supports: SELECT with WHERE and LIMIT, INSERT, DELETE, EXECUTE and {call}

  @Override public boolean supportsStoredProcedures() { return true; }
  @Override public boolean supportsAlterTableWithAddColumn() { return false; }
  @Override public boolean supportsAlterTableWithDropColumn() { return false; }
  @Override public boolean supportsColumnAliasing() { return false; }
  @Override public boolean supportsConvert() { return false; }
  @Override public boolean supportsConvert(int fromType, int toType) { return false; }
  @Override public boolean supportsTableCorrelationNames() { return false; }
  @Override public boolean supportsDifferentTableCorrelationNames() { return false; }
  @Override public boolean supportsExpressionsInOrderBy() { return false; }
  @Override public boolean supportsOrderByUnrelated() { return false; }
  @Override public boolean supportsGroupBy() { return false; }
  @Override public boolean supportsGroupByUnrelated() { return false; }
  @Override public boolean supportsGroupByBeyondSelect() { return false; }
  @Override public boolean supportsLikeEscapeClause() { return false; }
  @Override public boolean supportsMultipleResultSets() { return false; }
  @Override public boolean supportsMultipleOpenResults() { return false; }
  @Override public boolean supportsNonNullableColumns() { return false; }
  @Override public boolean supportsMinimumSQLGrammar() { return false; }
  @Override public boolean supportsCoreSQLGrammar() { return false; }
  @Override public boolean supportsExtendedSQLGrammar() { return false; }
  @Override public boolean supportsANSI92EntryLevelSQL() { return false; }
  @Override public boolean supportsANSI92IntermediateSQL() { return false; }
  @Override public boolean supportsANSI92FullSQL() { return false; }
  @Override public boolean supportsIntegrityEnhancementFacility() { return false; }
  @Override public boolean supportsOuterJoins() { return false; }
  @Override public boolean supportsFullOuterJoins() { return false; }
  @Override public boolean supportsLimitedOuterJoins() { return false; }
  @Override public boolean supportsSchemasInDataManipulation() { return false; }
  @Override public boolean supportsSchemasInProcedureCalls() { return false; }
  @Override public boolean supportsSchemasInTableDefinitions() { return false; }
  @Override public boolean supportsSchemasInIndexDefinitions() { return false; }
  @Override public boolean supportsSchemasInPrivilegeDefinitions() { return false; }
  @Override public boolean supportsCatalogsInDataManipulation() { return false; }
  @Override public boolean supportsCatalogsInProcedureCalls() { return false; }
  @Override public boolean supportsCatalogsInTableDefinitions() { return false; }
  @Override public boolean supportsCatalogsInIndexDefinitions() { return false; }
  @Override public boolean supportsCatalogsInPrivilegeDefinitions() { return false; }
  @Override public boolean supportsPositionedDelete() { return false; }
  @Override public boolean supportsPositionedUpdate() { return false; }
  @Override public boolean supportsSelectForUpdate() { return false; }
  @Override public boolean supportsSubqueriesInComparisons() { return false; }
  @Override public boolean supportsSubqueriesInExists() { return false; }
  @Override public boolean supportsSubqueriesInIns() { return false; }
  @Override public boolean supportsSubqueriesInQuantifieds() { return false; }
  @Override public boolean supportsCorrelatedSubqueries() { return false; }
  @Override public boolean supportsUnion() { return false; }
  @Override public boolean supportsUnionAll() { return false; }
  @Override public boolean supportsBatchUpdates() { return false; }
  @Override public boolean supportsSavepoints() { return false; }
  @Override public boolean supportsNamedParameters() { return false; }
  @Override public boolean supportsGetGeneratedKeys() { return false; }
  @Override public boolean supportsStatementPooling() { return false; }
  @Override public boolean supportsStoredFunctionsUsingCallSyntax() { return false; }

  // ---- transactions: none

  @Override public boolean supportsTransactions() { return false; }
  @Override public int getDefaultTransactionIsolation() { return Connection.TRANSACTION_NONE; }
  @Override public boolean supportsTransactionIsolationLevel(int level) { return level == Connection.TRANSACTION_NONE; }
  @Override public boolean supportsMultipleTransactions() { return false; }
  @Override public boolean supportsDataDefinitionAndDataManipulationTransactions() { return false; }
  @Override public boolean supportsDataManipulationTransactionsOnly() { return false; }
  @Override public boolean dataDefinitionCausesTransactionCommit() { return false; }
  @Override public boolean dataDefinitionIgnoredInTransactions() { return false; }
  @Override public boolean supportsOpenCursorsAcrossCommit() { return false; }
  @Override public boolean supportsOpenCursorsAcrossRollback() { return false; }
  @Override public boolean supportsOpenStatementsAcrossCommit() { return false; }
  @Override public boolean supportsOpenStatementsAcrossRollback() { return false; }

  // ---- result sets: forward-only and read-only

  @Override public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY; }
  @Override public boolean supportsResultSetConcurrency(int type, int concurrency) { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
  @Override public boolean supportsResultSetHoldability(int holdability) { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  @Override public int getResultSetHoldability() { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  @Override public boolean ownUpdatesAreVisible(int type) { return false; }
  @Override public boolean ownDeletesAreVisible(int type) { return false; }
  @Override public boolean ownInsertsAreVisible(int type) { return false; }
  @Override public boolean othersUpdatesAreVisible(int type) { return false; }
  @Override public boolean othersDeletesAreVisible(int type) { return false; }
  @Override public boolean othersInsertsAreVisible(int type) { return false; }
  @Override public boolean updatesAreDetected(int type) { return false; }
  @Override public boolean deletesAreDetected(int type) { return false; }
  @Override public boolean insertsAreDetected(int type) { return false; }

  // ---- limits: 0, none known

  @Override public int getMaxBinaryLiteralLength() { return 0; }
  @Override public int getMaxCharLiteralLength() { return 0; }
  @Override public int getMaxColumnNameLength() { return 0; }
  @Override public int getMaxColumnsInGroupBy() { return 0; }
  @Override public int getMaxColumnsInIndex() { return 0; }
  @Override public int getMaxColumnsInOrderBy() { return 0; }
  @Override public int getMaxColumnsInSelect() { return 0; }
  @Override public int getMaxColumnsInTable() { return 0; }
  @Override public int getMaxConnections() { return 0; }
  @Override public int getMaxCursorNameLength() { return 0; }
  @Override public int getMaxIndexLength() { return 0; }
  @Override public int getMaxSchemaNameLength() { return 0; }
  @Override public int getMaxProcedureNameLength() { return 0; }
  @Override public int getMaxCatalogNameLength() { return 0; }
  @Override public int getMaxRowSize() { return 0; }
  @Override public int getMaxStatementLength() { return 0; }
  @Override public int getMaxStatements() { return 0; }
  @Override public int getMaxTableNameLength() { return 0; }
  @Override public int getMaxTablesInSelect() { return 0; }
  @Override public int getMaxUserNameLength() { return 0; }
}
