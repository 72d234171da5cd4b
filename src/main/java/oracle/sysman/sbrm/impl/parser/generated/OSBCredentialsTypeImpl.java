/*
 * Binds a credentials element with two child elements, BasicCredentials in slot 0 and
 * EMCredentials in slot 1. Setters cast the value to JaxbNode and store it in its slot. Getters
 * pass getElement a fresh impl object built in the same owner document. populateNodeArray matches
 * the children of a parsed element by local name and namespace to fill the slots before the base
 * class runs its own pass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class OSBCredentialsTypeImpl extends JaxbNode
  implements OSBCredentialsType
{
  
  public OSBCredentialsTypeImpl()
  {
  }
  
  public OSBCredentialsTypeImpl(XMLDocument ownerDoc)
  {
    // Unlike OSBCredentialsImpl, this document constructor names the element OSBCredentialsType.
    super("OSBCredentialsType", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBCredentialsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBCredentialsTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setBasicCredentials(BasicCredentialsType value)
  {
    // The cast requires a JaxbNode subclass; any other implementation of the interface throws
    // ClassCastException.
    super.setElement("BasicCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }
  
  public BasicCredentialsType getBasicCredentials()
  {
    // A new empty BasicCredentialsTypeImpl is built on every call and handed to getElement, which
    // decides what is returned.
    BasicCredentialsTypeImpl obj = new BasicCredentialsTypeImpl(getOwnerDocument());
    BasicCredentialsType value = (BasicCredentialsType)super.getElement("BasicCredentials", "http://www.oracle.com/sbrm", obj, 0);
    
    return value;
  }
  
  public void setEMCredentials(EMCredentialsType value)
  {
    super.setElement("EMCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }
  
  public EMCredentialsType getEMCredentials()
  {
    EMCredentialsTypeImpl obj = new EMCredentialsTypeImpl(getOwnerDocument());
    EMCredentialsType value = (EMCredentialsType)super.getElement("EMCredentials", "http://www.oracle.com/sbrm", obj, 1);
    
    return value;
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0;n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name are skipped. A null namespace is made empty so the namespace
      // test cannot throw.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      } else {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("BasicCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("EMCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, n);
        }
        n = (XMLNode)n.getNextSibling();
      }
    }
    // The base pass runs only after both slots have been offered their children.
    super.populateNodeArray(node);
  }
  
  /**
   * Child element names in slot order; each index is the slot number used by the accessors.
   */
  protected static final Object[] _OSBCredentialsType = { "BasicCredentials", "EMCredentials" };
  
  protected Object[] getSchemaObject()
  {
    return _OSBCredentialsType;
  }
}
