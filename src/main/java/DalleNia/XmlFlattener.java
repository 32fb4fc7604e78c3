package DalleNia;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/** Joins the text of chosen elements of an aggregate column (sibling elements without a root). */
public class XmlFlattener {
  private static final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

  static {
    try {
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (Exception e) {
      // not supported by this parser; entity expansion is still turned off below
    }
    factory.setExpandEntityReferences(false);
    factory.setXIncludeAware(false);
  }

  private static final ErrorHandler quiet = new ErrorHandler() {
    public void warning(SAXParseException e) {
    }

    public void error(SAXParseException e) throws SAXParseException {
      throw e;
    }

    public void fatalError(SAXParseException e) throws SAXParseException {
      throw e;
    }
  };

  /** Texts of the elements named one of names (exact names), in document order, joined by ","; null for no xml. */
  public String flatten(String xml, String[] names) throws FunctionException {
    if (xml == null || xml.trim().isEmpty()) {
      return null;
    }
    String body = xml.trim();
    if (body.startsWith("<?xml")) {
      int end = body.indexOf("?>");
      body = end < 0 ? body : body.substring(end + 2);
    }
    Document doc;
    try {
      DocumentBuilder builder;
      synchronized (factory) {
        builder = factory.newDocumentBuilder();
      }
      builder.setErrorHandler(quiet);
      doc = builder.parse(new InputSource(new StringReader("<root>" + body + "</root>")));
    } catch (Exception e) {
      throw FunctionErrors.create("FLATTENXML", "The value is not valid XML: {0}", new Object[] {e.getMessage()});
    }
    List<String> wanted = Arrays.asList(names);
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    NodeList all = doc.getDocumentElement().getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      if (wanted.contains(all.item(i).getNodeName())) {
        if (!first) {
          sb.append(',');
        }
        first = false;
        sb.append(all.item(i).getTextContent());
      }
    }
    return sb.toString();
  }
}
