/*
 * Parses table and procedure scripts into QueryDefinitions on first request and caches them under
 * a "T:" or "P:" prefix plus the name, compared without case. Table names and kinds come from the
 * connection's schema source when one is set, otherwise from the default catalog. Each table
 * lookup first checks whether the settings now hold a different source and, if so, clears the
 * cache.
 */
package DalleNia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The schema of a connection: its tables and procedures as parsed QueryDefinitions, parsed once
 * and cached until clear() or until the connection's schema source changes.
 */
public class EngineMetaData {
  private ConnectionSettings settings;
  private final Map<String, QueryDefinition> cache = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  /**
   * Null until the next tableKinds call builds it; clear resets it.
   */
  private Map<String, String> tableKinds;
  private SchemaSource cachedSource;

  public EngineMetaData(ConnectionSettings settings) {
    this.settings = settings;
  }

  synchronized void attach(ConnectionSettings settings) {
    this.settings = settings;
  }

  public synchronized void clear() {
    cache.clear();
    tableKinds = null;
  }

  // table name -> kind, from the schema source or else from SchemaCatalog's table info
  private synchronized Map<String, String> tableKinds() throws Exception {
    SchemaSource source = settings.getSchemaSource();
    // Compared by reference, so a different source object, even one with the same tables, empties
    // the whole cache, procedures included.
    if (source != cachedSource) {
      clear();
      cachedSource = source;
    }
    if (tableKinds == null) {
      Map<String, String> kinds = new LinkedHashMap<>();
      if (source == null) {
        // Each info row gives the table name at index 2 and its kind at index 0.
        for (String[] t : SchemaCatalog.getDefault().getTableInfo())
          kinds.put(t[2], t[0]);
      } else {
        for (String name : source.getTableNames())
          kinds.put(name, null);
      }
      tableKinds = kinds;
    }
    return tableKinds;
  }

  public List<QueryDefinition> getTables() throws Exception {
    List<QueryDefinition> tables = new ArrayList<>();
    for (String name : tableKinds().keySet())
      tables.add(getTable(name));
    return tables;
  }

  /** A table of the schema or a Sys_ table; null when there is none of that name. */
  public synchronized QueryDefinition getTable(String name) throws Exception {
    Map<String, String> kinds = tableKinds();
    String key = "T:" + name;
    QueryDefinition def = cache.get(key);
    if (def == null) {
      String script = null;
      String kind = null;
      // The loop does not break, so if two listed names differ only in case, the later one decides
      // the kind and the script.
      for (Map.Entry<String, String> e : kinds.entrySet()) {
        if (e.getKey().equalsIgnoreCase(name)) {
          kind = e.getValue();
          script = cachedSource == null ? SchemaCatalog.getDefault().getScript(e.getKey() + ".rsd")
              : cachedSource.getScript(e.getKey());
        }
      }
      // Names absent from the list but starting with sys_ load from the default catalog with a
      // null kind, e.g. Sys_Tables reads Sys_Tables.rsd.
      if (script == null && name.toLowerCase().startsWith("sys_"))
        script = SchemaCatalog.getDefault().getScript(name + ".rsd");
      if (script == null)
        return null;
      def = new QueryDefinition(script, kind);
      cache.put(key, def);
    }
    return def;
  }

  /** Visible procedures, those not marked other:ishidden. */
  public List<QueryDefinition> getProcedures() throws Exception {
    List<QueryDefinition> procs = new ArrayList<>();
    SchemaCatalog catalog = SchemaCatalog.getDefault();
    String[] names = catalog.getScriptNames();
    // Sorting makes the procedure list alphabetical by script name; the last four characters, the
    // extension, are stripped to get each name.
    java.util.Arrays.sort(names);
    for (String file : names) {
      if (file.endsWith(".RSB")) {
        QueryDefinition p = getProcedure(file.substring(0, file.length() - 4));
        if (!"true".equalsIgnoreCase(p.getInfo("other:ishidden")))
          procs.add(p);
      }
    }
    return procs;
  }

  public synchronized QueryDefinition getProcedure(String name) throws Exception {
    String key = "P:" + name;
    QueryDefinition def = cache.get(key);
    if (def == null) {
      String script = SchemaCatalog.getDefault().getScript(name + ".rsb");
      if (script == null)
        return null;
      def = new QueryDefinition(script, "PROCEDURE");
      cache.put(key, def);
    }
    return def;
  }
}
