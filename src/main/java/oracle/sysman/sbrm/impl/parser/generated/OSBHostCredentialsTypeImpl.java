/*
 * Binds an OSBHostCredentials element that nests two credential children, OSBCredentials in slot 0
 * and HostCredentials in slot 1. Setters cast the value to JaxbNode and store it in its slot.
 * Getters hand getElement a new impl object from this node's owner document. populateNodeArray
 * scans the children of a parsed element, records the matches by local name and namespace, and
 * then lets the base class run its own pass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class OSBHostCredentialsTypeImpl extends JaxbNode
  implements OSBHostCredentialsType
{
  
  public OSBHostCredentialsTypeImpl()
  {
  }
  
  public OSBHostCredentialsTypeImpl(XMLDocument ownerDoc)
  {
    super("OSBHostCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBHostCredentialsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBHostCredentialsTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setOSBCredentials(OSBCredentialsType value)
  {
    // The value must be a JaxbNode subclass, such as OSBCredentialsTypeImpl; otherwise the cast
    // throws ClassCastException.
    super.setElement("OSBCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }
  
  public OSBCredentialsType getOSBCredentials()
  {
    // A fresh OSBCredentialsTypeImpl in the same owner document is built on each call and handed
    // to getElement, which decides what is returned.
    OSBCredentialsTypeImpl obj = new OSBCredentialsTypeImpl(getOwnerDocument());
    OSBCredentialsType value = (OSBCredentialsType)super.getElement("OSBCredentials", "http://www.oracle.com/sbrm", obj, 0);
    
    return value;
  }
  
  public void setHostCredentials(HostCredentialsType value)
  {
    super.setElement("HostCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }
  
  public HostCredentialsType getHostCredentials()
  {
    HostCredentialsTypeImpl obj = new HostCredentialsTypeImpl(getOwnerDocument());
    HostCredentialsType value = (HostCredentialsType)super.getElement("HostCredentials", "http://www.oracle.com/sbrm", obj, 1);
    
    return value;
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0;n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name are skipped. A null namespace becomes empty, so unqualified
      // children never match.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      } else {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("OSBCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("HostCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, n);
        }
        n = (XMLNode)n.getNextSibling();
      }
    }
    // The base pass runs after both slots have been offered their matching children.
    super.populateNodeArray(node);
  }
  
  /**
   * Child element names in slot order: 0 OSBCredentials, 1 HostCredentials.
   */
  protected static final Object[] _OSBHostCredentialsType = { "OSBCredentials", "HostCredentials" };
  
  protected Object[] getSchemaObject()
  {
    return _OSBHostCredentialsType;
  }
}
