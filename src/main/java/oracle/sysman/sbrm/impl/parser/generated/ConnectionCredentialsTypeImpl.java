/*
 * Binds an element in the sbrm namespace that can hold a BasicCredentials child and an
 * EMCredentials child to typed getters and setters. Each accessor pairs a child name with a fixed
 * slot, 0 or 1, and hands both to the JaxbNode base. populateNodeArray fills those same slots from
 * an existing element's children and then lets the base class run its own pass. getSchemaObject
 * lists the child names in slot order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ConnectionCredentialsTypeImpl extends JaxbNode  implements ConnectionCredentialsType
{
  public ConnectionCredentialsTypeImpl ()
  {
    super( );
  }
  public ConnectionCredentialsTypeImpl ( XMLDocument ownerDoc )
  {
    // Creates a new element named ConnectionCredentials in the sbrm namespace, owned by the given
    // document.
    super ( "ConnectionCredentials",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public ConnectionCredentialsTypeImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public ConnectionCredentialsTypeImpl (XMLElement node)
  {
    super ( node );
  }
  public void setBasicCredentials(BasicCredentialsType value)
  {
    super.setElement ("BasicCredentials", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }
  public BasicCredentialsType getBasicCredentials()
  {
    // A fresh BasicCredentialsTypeImpl tied to this node's owner document is passed to getElement
    // with slot 0, and the returned object is cast back to the interface.
    BasicCredentialsTypeImpl obj = new BasicCredentialsTypeImpl (this.getOwnerDocument());
    return (BasicCredentialsType) super.getElement ("BasicCredentials", "http://www.oracle.com/sbrm", obj, 0);
  }
  public void setEMCredentials(EMCredentialsType value)
  {
    super.setElement ("EMCredentials", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
  }
  public EMCredentialsType getEMCredentials()
  {
    EMCredentialsTypeImpl obj = new EMCredentialsTypeImpl (this.getOwnerDocument());
    return (EMCredentialsType) super.getElement ("EMCredentials", "http://www.oracle.com/sbrm", obj, 1);
  }
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while(n != null)
    {
       String name = n.getLocalName();
       String namespace = n.getNamespaceURI();
       // Nodes with no local name, such as DOM text nodes, are skipped. A null namespace becomes
       // an empty string so the equals checks cannot throw, and an unqualified child then matches
       // no slot.
       if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
       if (namespace == null) namespace = "";
       if (name != null && name.equals("BasicCredentials") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(0, n); }
       if (name != null && name.equals("EMCredentials") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(1, n); }
       n = (XMLNode) n.getNextSibling();
       i++;
    };
    super.populateNodeArray (node);
  }
  /**
   * Index 0 here is BasicCredentials and index 1 is EMCredentials, the same numbers the accessors
   * and populateNodeArray use.
   */
  protected static final Object[] _ConnectionCredentialsType = { "BasicCredentials","EMCredentials" };
  protected Object[] getSchemaObject()
  {
    return _ConnectionCredentialsType;
  }
}
