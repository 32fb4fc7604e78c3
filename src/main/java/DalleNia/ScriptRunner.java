package DalleNia;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs a method script of a QueryDefinition: rsb:set, rsb:call (its children run for each item the
 * op gives) and rsb:push (item=, the current item, or op=).
 */
class ScriptRunner {
  private static final Pattern VALUE = Pattern.compile("\\[\\s*([\\w.]+)\\s*(?:\\|\\s*def\\('([^']*)'\\)\\s*)?\\]");
  final TwitterQueryEngine engine;
  final QueryDefinition definition;
  final QueryRequest request;
  final RequestOptions options;
  final QueryResult result;
  // named items; "_input" holds the request's inputs and takes attrs set without an item name
  private final Map<String, Map<String, Object>> items = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  ScriptRunner(TwitterQueryEngine engine, QueryDefinition definition, QueryRequest request, RequestOptions options,
      QueryResult result) {
    this.engine = engine;
    this.definition = definition;
    this.request = request;
    this.options = options;
    this.result = result;
    items.put("_input", request.getInputs());
  }

  static Map<String, Object> newItem() {
    return new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  }

  private static Map<String, Object> copy(Map<String, Object> item) {
    Map<String, Object> c = newItem();
    c.putAll(item);
    return c;
  }

  void run(Element script) throws Exception {
    runChildren(script, items.get("_input"));
  }

  private void runChildren(Element parent, Map<String, Object> current) throws Exception {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element))
        continue;
      Element e = (Element) n;
      switch (e.getNodeName()) {
        case "rsb:set":
          set(e.getAttribute("attr"), resolve(e.getAttribute("value")));
          break;
        case "rsb:call": {
          String output = e.hasAttribute("output") ? e.getAttribute("output") : e.getAttribute("out");
          for (Map<String, Object> item : TwitterOperations.call(this, e.getAttribute("op"), items.get("_input"))) {
            if (!output.isEmpty())
              items.put(output, item);
            runChildren(e, item);
          }
          break;
        }
        case "rsb:push":
          if (e.hasAttribute("op")) {
            result.getRows().addAll(TwitterOperations.call(this, e.getAttribute("op"), items.get("_input")));
          } else {
            Map<String, Object> item = e.hasAttribute("item") ? items.get(e.getAttribute("item")) : current;
            // a copy: the script may set the same item again for the next row
            if (item != null)
              result.getRows().add(copy(item));
          }
          break;
        default:
          // rsb:info and the method scripts of other methods
          break;
      }
    }
  }

  private void set(String attr, Object value) {
    int dot = attr.indexOf('.');
    String item = dot < 0 ? "_input" : attr.substring(0, dot);
    items.computeIfAbsent(item, k -> newItem()).put(attr.substring(dot + 1), value);
  }

  // [item.attr | def('x')] gives the item's attr, or x when it has none
  private String resolve(String value) {
    Matcher m = VALUE.matcher(value);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String ref = m.group(1);
      int dot = ref.indexOf('.');
      Map<String, Object> item = items.get(dot < 0 ? "_input" : ref.substring(0, dot));
      Object v = item == null ? null : item.get(ref.substring(dot + 1));
      String text = v != null ? v.toString() : m.group(2) != null ? m.group(2) : "";
      m.appendReplacement(sb, Matcher.quoteReplacement(text));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  List<ColumnInfo> rowColumns() {
    return "PROCEDURE".equals(definition.getKind()) ? definition.getOutputs() : definition.getColumns();
  }
}
