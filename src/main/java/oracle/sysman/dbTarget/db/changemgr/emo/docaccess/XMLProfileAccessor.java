package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accessor of a profile's definition. Profiles have no SXML; their document is the full
 * DBMS_METADATA XML (PROFILE_T with a LIST of resource limits: RESNAME and LIMIT_NUM, where
 * 0 means DEFAULT and 2147483647 UNLIMITED) or a document with RESOURCE_NAME / LIMIT pairs.
 * setProfileAttributes reads the limits; getProfileAttributeValue gives one.
 */
public class XMLProfileAccessor extends XMLAccessor
{
  private static final String UNLIMITED_NUM = "2147483647";

  private final HashMap m_limits = new HashMap();

  protected XMLProfileAccessor()
  {
  }

  protected XMLProfileAccessor(XMLNode xmlDoc, XMLAccessorClient client) throws XMLAccessorException
  {
    super(xmlDoc, client);
  }

  protected String getTypePathElement()
  {
    return "PROFILE";
  }

  protected int getObjType()
  {
    return XMLAccessorClient.CM_OBJTYPE_PROFILE;
  }

  /** Works on the whole document, whatever its root. */
  public void setXmlDoc(XMLNode doc) throws XMLAccessorException
  {
    setXmlNode(doc);
  }

  public String getName()
  {
    return selectTextValue("(//*[local-name()='PROFILE_NAME'] | //*[local-name()='PROFILE']/*[local-name()='NAME'])[1]");
  }

  private static String _child(Node n, String[] names)
  {
    NodeList children = n.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node c = children.item(i);
      String local = (c.getLocalName() != null) ? c.getLocalName() : c.getNodeName();
      for (int j = 0; j < names.length; j++)
        if (names[j].equals(local))
          return c.getTextContent();
    }
    return null;
  }

  /** Reads the resource and password limits of the document. */
  public void setProfileAttributes()
  {
    m_limits.clear();
    NodeList items = selectNodes(
      "//*[*[local-name()='RESNAME' or local-name()='RESOURCE_NAME']]");
    if (items == null)
      return;
    for (int i = 0; i < items.getLength(); i++)
    {
      Node item = items.item(i);
      String name = _child(item, new String[] { "RESNAME", "RESOURCE_NAME" });
      String limit = _child(item, new String[] { "LIMIT", "LIMIT_VALUE" });
      if (limit == null)
      {
        String num = _child(item, new String[] { "LIMIT_NUM" });
        if (num != null)
        {
          num = num.trim();
          limit = "0".equals(num) ? "DEFAULT" : UNLIMITED_NUM.equals(num) ? "UNLIMITED" : num;
        }
      }
      if (name != null)
        m_limits.put(name.trim(), limit == null ? null : limit.trim());
    }
  }

  /** The limit of a resource (e.g. CPU_PER_SESSION); null when the document has none. */
  public String getProfileAttributeValue(String resourceName)
  {
    if (m_limits.isEmpty())
      setProfileAttributes();
    return (String) m_limits.get(resourceName);
  }

  /** The password verify function; null for none. */
  public String getPasswordFunctionName()
  {
    String f = selectTextValue(
      "(//*[local-name()='PASS_FUNC_NAME'] | //*[local-name()='PASSWORD_VERIFY_FUNCTION'])[1]");
    if (f == null || f.trim().length() == 0 || "NULL".equalsIgnoreCase(f.trim()))
      return null;
    return f.trim();
  }
}
