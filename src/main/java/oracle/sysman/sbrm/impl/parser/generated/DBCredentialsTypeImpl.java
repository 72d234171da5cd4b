/*
 * Binds an element in the sbrm namespace holding a BasicCredentialsWithRole child in slot 0 and an
 * EMCredentials child in slot 1 to typed accessors. Setters and getters hand the child name,
 * namespace and slot to the JaxbNode base. populateNodeArray fills those same slots from an
 * existing element's children before the base class runs its own pass. getSchemaObject lists the
 * child names in slot order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBCredentialsTypeImpl extends JaxbNode  implements DBCredentialsType
{
  public DBCredentialsTypeImpl ()
  {
    super( );
  }
  public DBCredentialsTypeImpl ( XMLDocument ownerDoc )
  {
    // With only a document, the element is named DBCredentialsType. The DBCredentialsImpl subclass
    // instead supplies DBCredentials through the three-argument constructor.
    super ( "DBCredentialsType",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBCredentialsTypeImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBCredentialsTypeImpl (XMLElement node)
  {
    super ( node );
  }
  public void setBasicCredentialsWithRole(BasicCredentialsWithRoleType value)
  {
    super.setElement ("BasicCredentialsWithRole", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
  }
  public BasicCredentialsWithRoleType getBasicCredentialsWithRole()
  {
    // An empty BasicCredentialsWithRoleTypeImpl in the same owner document is passed with slot 0
    // to getElement, and the result is cast to the interface.
    BasicCredentialsWithRoleTypeImpl obj = new BasicCredentialsWithRoleTypeImpl (this.getOwnerDocument());
    return (BasicCredentialsWithRoleType) super.getElement ("BasicCredentialsWithRole", "http://www.oracle.com/sbrm", obj, 0);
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
       // Nameless nodes such as text are skipped. A child with a null namespace is compared as an
       // empty string and never matches the sbrm namespace.
       if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
       if (namespace == null) namespace = "";
       if (name != null && name.equals("BasicCredentialsWithRole") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(0, n); }
       if (name != null && name.equals("EMCredentials") && namespace.equals("http://www.oracle.com/sbrm"))
       { super.setNodeArrayValue(1, n); }
       n = (XMLNode) n.getNextSibling();
       i++;
    };
    super.populateNodeArray (node);
  }
  /**
   * Order matches slots 0 and 1 used above.
   */
  protected static final Object[] _DBCredentialsType = { "BasicCredentialsWithRole","EMCredentials" };
  protected Object[] getSchemaObject()
  {
    return _DBCredentialsType;
  }
}
