package DalleNia;

import java.util.ArrayList;
import java.util.List;

/** Table scripts from any object with listSchemas() and getSchema(String), called by reflection. */
public class ObjectSchemaSource implements SchemaSource {
  private final Object definition;

  public ObjectSchemaSource(Object definition) {
    this.definition = definition;
  }

  public List<String> getTableNames() throws Exception {
    List<String> names = new ArrayList<>();
    for (Object o : (Iterable<?>) call("listSchemas"))
      names.add(String.valueOf(o));
    return names;
  }

  public String getScript(String tableName) throws Exception {
    return (String) call("getSchema", tableName);
  }

  private Object call(String name, String... args) throws Exception {
    Class<?>[] types = new Class<?>[args.length];
    java.util.Arrays.fill(types, String.class);
    java.lang.reflect.Method m = definition.getClass().getMethod(name, types);
    // the caller's class need not be public
    m.setAccessible(true);
    return m.invoke(definition, (Object[]) args);
  }
}
