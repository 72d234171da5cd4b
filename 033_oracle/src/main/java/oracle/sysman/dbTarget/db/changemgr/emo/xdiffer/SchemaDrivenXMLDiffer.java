package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XML differ that knows from an XML schema which elements are optional: an element declared
 * with minOccurs="0" may be missing on one side without stopping the matching of its siblings,
 * and a missing required element is an error. The differences are recorded on the second document
 * as BasicXMLDiffer does (src="1"/"2", value1). Schemas the given one includes or imports are read
 * too, with their locations resolved against the base URL.
 */
public class SchemaDrivenXMLDiffer extends BasicXMLDiffer
{
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private final Document m_schema;
  private URL m_baseURL;
  /** minOccurs of each declared element, by element name ("0" when optional). */
  private final Map<String, String> m_minOccurs = new HashMap<String, String>();

  public SchemaDrivenXMLDiffer(XMLDocument doc1, XMLDocument doc2, XMLDocument schema)
  {
    super((XMLElement)doc1.getDocumentElement(), (XMLElement)doc2.getDocumentElement());
    m_schema = schema;
  }

  /** The URL that the locations of included and imported schemas are relative to. */
  public void setBaseURL(URL baseURL)
  {
    m_baseURL = baseURL;
  }

  public URL getBaseURL()
  {
    return m_baseURL;
  }

  /** Reads the element declarations of the schema and of what it includes. */
  @Override
  protected void initDiffer() throws XMLDifferException
  {
    m_minOccurs.clear();
    if (m_schema != null)
      readSchema(m_schema, new HashSet<String>());
  }

  private void readSchema(Document schema, Set<String> seen) throws XMLDifferException
  {
    NodeList elements = schema.getElementsByTagNameNS(XSD_NS, "element");
    if (elements.getLength() == 0)
      elements = schema.getElementsByTagName("xsd:element");
    for (int i = 0; i < elements.getLength(); i++)
    {
      Element decl = (Element)elements.item(i);
      String name = decl.getAttribute("name");
      if (name == null || name.length() == 0)
        name = localName(decl.getAttribute("ref"));
      if (name == null || name.length() == 0)
        continue;
      String min = decl.hasAttribute("minOccurs") ? decl.getAttribute("minOccurs") : "1";
      // An element declared in several places is optional when any declaration makes it so.
      if (!"0".equals(m_minOccurs.get(name)))
        m_minOccurs.put(name, min);
    }
    for (String tag : new String[] { "include", "import" })
    {
      NodeList refs = schema.getElementsByTagNameNS(XSD_NS, tag);
      for (int i = 0; i < refs.getLength(); i++)
      {
        String loc = ((Element)refs.item(i)).getAttribute("schemaLocation");
        if (loc == null || loc.length() == 0 || !seen.add(loc))
          continue;
        readSchema(load(loc), seen);
      }
    }
  }

  private Document load(String location) throws XMLDifferException
  {
    try
    {
      URL url = (m_baseURL != null) ? new URL(m_baseURL, location) : new URL(location);
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setExpandEntityReferences(false);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      InputStream in = url.openStream();
      try
      {
        return f.newDocumentBuilder().parse(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      throw new XMLDifferException("Can't read schema " + location, e);
    }
  }

  private static String localName(String qname)
  {
    if (qname == null)
      return null;
    int colon = qname.indexOf(':');
    return (colon >= 0) ? qname.substring(colon + 1) : qname;
  }

  /** Optional when the schema declares it with minOccurs="0"; unknown when undeclared. */
  @Override
  protected int isOptionalElement(XMLElement e, Object context) throws XMLDifferException
  {
    String name = e.getLocalName() != null ? e.getLocalName() : localName(e.getTagName());
    String min = m_minOccurs.get(name);
    if (min == null)
      return OPTIONAL_UNKNOWN;
    return "0".equals(min) ? OPTIONAL_TRUE : OPTIONAL_FALSE;
  }
}
