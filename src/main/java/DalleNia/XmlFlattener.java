package DalleNia;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Joins the text of chosen elements of an aggregate column (sibling elements without a root). */
public class XmlFlattener {

  /** Texts of the elements named one of names, in document order, joined by ","; null for no xml. */
  public String flatten(String xml, String[] names) throws FunctionException {
    // Null or blank input gives null, while valid XML with no matching element gives an empty
    // string.
    if (xml == null || xml.trim().isEmpty())
      return null;
    NodeList all;
    try {
      // The column holds sibling elements with no single root, so it is wrapped to form a
      // document. getElementsByTagName("*") on the root lists descendants at every depth in
      // document order, excluding the root itself.
      all = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader("<root>" + xml + "</root>"))).getDocumentElement().getElementsByTagName("*");
    } catch (Exception e) {
      // Any parse or parser setup failure becomes a FunctionException carrying the parser's
      // message.
      throw FunctionErrors.create("FLATTENXML", "The value is not valid XML: {0}", new Object[] {e.getMessage()});
    }
    List<String> wanted = Arrays.asList(names);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < all.getLength(); i++)
      if (wanted.contains(all.item(i).getNodeName()))
        sb.append(sb.length() > 0 ? "," : "").append(all.item(i).getTextContent());
    return sb.toString();
  }
}
