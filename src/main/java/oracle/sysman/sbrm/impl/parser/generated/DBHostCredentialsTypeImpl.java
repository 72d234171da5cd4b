/*
 * Binds an element holding two child elements, database credentials and host credentials, to typed
 * getters and setters on the JaxbNode base. Each accessor pair finds its child by local name, the
 * shared namespace URI and a fixed slot: 0 for DBCredentials and 1 for HostCredentials. When an
 * existing element is wrapped, populateNodeArray walks its children and records each match in its
 * slot before the getters read them. The slot numbers must stay in step with the order of names in
 * the array that getSchemaObject returns.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBHostCredentialsTypeImpl extends JaxbNode
  implements DBHostCredentialsType
{
  public DBHostCredentialsTypeImpl() {}

  /**
   * Sets the element name to DBHostCredentials in the shared namespace, so a node built this way
   * belongs to ownerDoc as that element.
   */
  public DBHostCredentialsTypeImpl(XMLDocument ownerDoc) {
    super("DBHostCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBHostCredentialsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public DBHostCredentialsTypeImpl(XMLElement node) {
    super(node);
  }

  public void setDBCredentials(DBCredentialsType value)
  {
    super.setElement("DBCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }

  public DBCredentialsType getDBCredentials()
  {
    // A new wrapper in the same owner document is passed to getElement together with slot 0; the
    // cast to DBCredentialsType relies on getElement returning an object of that kind.
    DBCredentialsTypeImpl obj = new DBCredentialsTypeImpl(getOwnerDocument());
    return (DBCredentialsType)super.getElement("DBCredentials", "http://www.oracle.com/sbrm", obj, 0); } 
  public void setHostCredentials(HostCredentialsType value) { super.setElement("HostCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }

  public HostCredentialsType getHostCredentials() {
    HostCredentialsTypeImpl obj = new HostCredentialsTypeImpl(getOwnerDocument());
    return (HostCredentialsType)super.getElement("HostCredentials", "http://www.oracle.com/sbrm", obj, 1); } 
  public void populateNodeArray(XMLNode node) {
    XMLNode child = (XMLNode)node.getFirstChild();
    int i = 0;
    while (child != null) {
      String name = child.getLocalName();
      String namespace = child.getNamespaceURI();
      // DOM gives nodes such as text a null local name, so they are stepped over without touching
      // any slot.
      if (name == null) {
        child = (XMLNode)child.getNextSibling();
        i++;
      } else {
        // A child with no namespace gets the empty string so the equals checks below cannot throw,
        // and it then matches neither slot.
        if (namespace == null) {
          namespace = "";
        }

        if ((name != null) && (name.equals("DBCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          // If there are several DBCredentials children, each one overwrites slot 0, so the last
          // one in document order is kept.
          super.setNodeArrayValue(0, child);
        }

        if ((name != null) && (name.equals("HostCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, child);
        }

        child = (XMLNode)child.getNextSibling();
        i++;
      }
    }
    // The base class is called only after both slots have been filled from this element's
    // children.
    super.populateNodeArray(node);
  }

  protected static final Object[] _DBHostCredentialsType = { "DBCredentials", "HostCredentials" };

  protected Object[] getSchemaObject()
  {
    return _DBHostCredentialsType;
  } 
}
