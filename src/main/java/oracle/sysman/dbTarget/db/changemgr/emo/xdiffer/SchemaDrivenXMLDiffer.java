package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XML differ that knows from an XML schema which elements are optional: an element declared
 * with minOccurs="0" may be missing on one side without stopping the matching of its siblings,
 * and a missing required element is an error. The differences are recorded on the second document
 * as BasicXMLDiffer does (src="1"/"2", value1). A list declared xdf:ordered="false" with an
 * xsd:unique key has its items matched by that key rather than by position: items without a match
 * are marked as on one side only. Schemas the given one includes or imports are read too, with
 * their locations resolved against the base URL.
 */
public class SchemaDrivenXMLDiffer extends BasicXMLDiffer
{
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private final Document m_schema;
  private URL m_baseURL;
  /** minOccurs of each declared element, by element name ("0" when optional). */
  private final Map<String, String> m_minOccurs = new HashMap<String, String>();
  /** The key of each unordered list: item name first, then the key's field paths; by "PARENT/LIST". */
  private final Map<String, List<String>> m_listKeys = new HashMap<String, List<String>>();
  /** Unordered lists declared in a named type, keyed by the type's name, until the type's elements are known. */
  private final Map<String, Map<String, List<String>>> m_typeListKeys = new HashMap<String, Map<String, List<String>>>();
  /** The names of the elements declared with each named type. */
  private final Map<String, Set<String>> m_typeElements = new HashMap<String, Set<String>>();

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
    m_listKeys.clear();
    m_typeListKeys.clear();
    m_typeElements.clear();
    if (m_schema != null)
      readSchema(m_schema, new HashSet<String>());
    for (Map.Entry<String, Map<String, List<String>>> type : m_typeListKeys.entrySet())
    {
      Set<String> parents = m_typeElements.get(type.getKey());
      if (parents == null)
        continue;
      for (String parent : parents)
        for (Map.Entry<String, List<String>> list : type.getValue().entrySet())
          m_listKeys.put(parent + "/" + list.getKey(), list.getValue());
    }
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
      if (decl.hasAttribute("type"))
      {
        String type = localName(decl.getAttribute("type"));
        if (!m_typeElements.containsKey(type))
          m_typeElements.put(type, new HashSet<String>());
        m_typeElements.get(type).add(name);
      }
      // xdf:ordered, read by its local name whatever prefix the schema binds to its namespace
      for (int a = 0; a < decl.getAttributes().getLength(); a++)
      {
        Node attr = decl.getAttributes().item(a);
        if ("ordered".equals(localName(attr.getNodeName())) && "false".equals(attr.getNodeValue()))
          readListKey(decl, name);
      }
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

  /**
   * Records the xsd:unique key of an unordered list under the element or named type that declares
   * the list, since one list name (COL_LIST) can have other keys in other places.
   */
  private void readListKey(Element decl, String name)
  {
    Element unique = child(decl, "unique");
    Element selector = (unique != null) ? child(unique, "selector") : null;
    if (selector == null)
      return;
    List<String> key = new ArrayList<String>();
    key.add(selector.getAttribute("xpath"));
    for (Node n = unique.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE && "field".equals(localName(n.getNodeName())))
        key.add(((Element)n).getAttribute("xpath"));
    for (Node n = decl.getParentNode(); n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode())
    {
      Element e = (Element)n;
      String tag = localName(e.getNodeName());
      if ("element".equals(tag))
      {
        String parent = e.hasAttribute("name") ? e.getAttribute("name") : localName(e.getAttribute("ref"));
        m_listKeys.put(parent + "/" + name, key);
        return;
      }
      if ("complexType".equals(tag) && e.hasAttribute("name"))
      {
        if (!m_typeListKeys.containsKey(e.getAttribute("name")))
          m_typeListKeys.put(e.getAttribute("name"), new HashMap<String, List<String>>());
        m_typeListKeys.get(e.getAttribute("name")).put(name, key);
        return;
      }
    }
    m_listKeys.put(name, key);
  }

  private static Element child(Element parent, String localName)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(localName(n.getNodeName())))
        return (Element)n;
    return null;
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

  /**
   * The items of a list declared unordered with a key are matched by the key's values, whatever
   * their order: a matched pair is compared as usual, an item of side 1 without a match is copied
   * into side 2 with src="1" (before the match of the next side-1 item that has one), and an item
   * of side 2 without a match gets src="2". Other lists are matched in order.
   */
  @Override
  protected void compareSequences(XMLNode n1, XMLNode n2, NodeList childrenList1, NodeList childrenList2,
                                  int idx1, int idx2, int length1, int length2, Object context)
                           throws XMLDifferException
  {
    List<String> key = listKey(n1);
    Vector<XMLElement> items1 = (key != null) ? items(childrenList1, idx1, length1, key.get(0)) : null;
    Vector<XMLElement> items2 = (key != null) ? items(childrenList2, idx2, length2, key.get(0)) : null;
    if (items1 == null || items2 == null)
    {
      super.compareSequences(n1, n2, childrenList1, childrenList2, idx1, idx2, length1, length2, context);
      return;
    }
    List<String> keys2 = new ArrayList<String>();
    for (XMLElement item2 : items2)
      keys2.add(keyValue(item2, key));
    boolean[] matched2 = new boolean[items2.size()];
    int[] match1 = new int[items1.size()];
    for (int i = 0; i < items1.size(); i++)
    {
      match1[i] = -1;
      String key1 = keyValue(items1.get(i), key);
      for (int j = 0; j < items2.size() && match1[i] < 0; j++)
        if (!matched2[j] && key1.equals(keys2.get(j)))
        {
          match1[i] = j;
          matched2[j] = true;
        }
    }
    for (int i = 0; i < items1.size(); i++)
    {
      if (match1[i] >= 0)
      {
        XMLElement item2 = items2.get(match1[i]);
        compare(items1.get(i), item2, (XMLElement)n2, (XMLNode)item2.getNextSibling(), context);
        continue;
      }
      XMLNode before = null;
      for (int k = i + 1; k < items1.size() && before == null; k++)
        if (match1[k] >= 0)
          before = items2.get(match1[k]);
      attachNewNode(items1.get(i), n2, before, SIDE1);
    }
    for (int j = 0; j < items2.size(); j++)
      if (!matched2[j])
        markSideOnlyNode(items2.get(j), SIDE2);
  }

  /** The key of the list n is, by its parent's name and its own, or by its own alone; null for other lists. */
  private List<String> listKey(XMLNode n)
  {
    if (n.getNodeType() != Node.ELEMENT_NODE)
      return null;
    String name = localName(n.getNodeName());
    Node parent = n.getParentNode();
    List<String> key = (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) ?
      m_listKeys.get(localName(parent.getNodeName()) + "/" + name) : null;
    return (key != null) ? key : m_listKeys.get(name);
  }

  /** The children from idx on, when every one of them is an item of the list; else null. */
  private static Vector<XMLElement> items(NodeList children, int idx, int length, String itemName)
  {
    Vector<XMLElement> items = new Vector<XMLElement>();
    for (int i = idx; i < length; i++)
    {
      Node n = children.item(i);
      if (n.getNodeType() != Node.ELEMENT_NODE || !itemName.equals(localName(n.getNodeName())))
        return null;
      items.add((XMLElement)n);
    }
    return items;
  }

  /** The texts of the key's fields in the item, each field a path of child element names. */
  private static String keyValue(Element item, List<String> key)
  {
    StringBuilder value = new StringBuilder();
    for (String field : key.subList(1, key.size()))
    {
      Element e = item;
      for (String step : field.split("/"))
        e = (e != null) ? child(e, step) : null;
      value.append('[');
      if (e != null)
        appendText(e, value);
      value.append(']');
    }
    return value.toString();
  }

  private static void appendText(Node n, StringBuilder value)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE)
        value.append(c.getNodeValue().trim());
      else if (c.getNodeType() == Node.ELEMENT_NODE)
      {
        value.append('<');
        appendText(c, value);
        value.append('>');
      }
    }
  }
}
