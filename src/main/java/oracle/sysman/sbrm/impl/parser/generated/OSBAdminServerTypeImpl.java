/*
 * Binds an OSBAdminServer element. The host is stored as an attribute, while DomainTargetName,
 * DomainTargetType and OSBHostCredentials are child elements in slots 0, 1 and 2. String setters
 * convert through JaxbDatatypeConverter, and string getters convert back. The credentials child is
 * passed to the base class as a JaxbNode. Its getter hands the base class a fresh
 * OSBHostCredentialsTypeImpl from the same owner document. populateNodeArray records the matching
 * children of a parsed element by slot before the base pass, and getDomainTargetType supplies a
 * fallback when the parsed value is null.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class OSBAdminServerTypeImpl extends JaxbNode
  implements OSBAdminServerType
{
  
  public OSBAdminServerTypeImpl()
  {
  }
  
  public OSBAdminServerTypeImpl(XMLDocument ownerDoc)
  {
    super("OSBAdminServer", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBAdminServerTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBAdminServerTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setHost(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Host is an attribute with an empty namespace. It therefore has no slot and is not looked for
    // in populateNodeArray.
    super.setJaxbAttr("host", "", lexval);
  }
  
  public String getHost()
  {
    String lexval = super.getJaxbAttr("host", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    return value;
  }
  
  public void setDomainTargetName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 must match getDomainTargetName, populateNodeArray and the first entry of
    // _OSBAdminServerType.
    super.setJaxbElement("DomainTargetName", "http://www.oracle.com/sbrm", lexval, 0);
  }
  
  public String getDomainTargetName()
  {
    String lexval = super.getJaxbElement("DomainTargetName", "http://www.oracle.com/sbrm", 0);
    String value = JaxbDatatypeConverter.parseString(lexval);
    return value;
  }
  
  public void setDomainTargetType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("DomainTargetType", "http://www.oracle.com/sbrm", lexval, 1);
  }
  
  public String getDomainTargetType()
  {
    String lexval = super.getJaxbElement("DomainTargetType", "http://www.oracle.com/sbrm", 1);
    
    String value = JaxbDatatypeConverter.parseString(lexval);
    // When the parsed value is null, the getter returns osb_server instead, so callers always get
    // a non-null type. The fallback is not written back to the element.
    if (value == null) {
      value = "osb_server";
    }
    return value;
  }
  
  public void setOSBHostCredentials(OSBHostCredentialsType value)
  {
    // The cast requires a JaxbNode subclass, such as OSBHostCredentialsTypeImpl. Any other
    // implementation of the interface throws ClassCastException. Slot 2 is the third schema entry.
    super.setElement("OSBHostCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 2);
  }
  
  public OSBHostCredentialsType getOSBHostCredentials()
  {
    // Each call builds a new empty credentials object in this node's owner document and passes it
    // to getElement, which decides what is returned.
    OSBHostCredentialsTypeImpl obj = new OSBHostCredentialsTypeImpl(getOwnerDocument());
    OSBHostCredentialsType value = (OSBHostCredentialsType)super.getElement("OSBHostCredentials", "http://www.oracle.com/sbrm", obj, 2);
    
    return value;
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0;n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name, such as text nodes, are skipped. A null namespace is then
      // treated as empty, so unqualified children never match.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      } else {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("DomainTargetName")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("DomainTargetType")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("OSBHostCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(2, n);
        }
        n = (XMLNode)n.getNextSibling();
      }
    }
    // The base pass runs after the three element slots are filled. The host attribute is not
    // handled in this loop.
    super.populateNodeArray(node);
  }
  
  /**
   * Child element names in slot order: 0 DomainTargetName, 1 DomainTargetType, 2
   * OSBHostCredentials.
   */
  protected static final Object[] _OSBAdminServerType = { "DomainTargetName", "DomainTargetType", "OSBHostCredentials" };
  
  protected Object[] getSchemaObject()
  {
    return _OSBAdminServerType;
  }
}
