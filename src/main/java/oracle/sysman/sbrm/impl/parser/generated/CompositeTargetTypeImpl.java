/*
 * Maps a composite target element to typed accessors. targetName and targetType are attributes
 * with no namespace. The children, all in the schema namespace, sit in fixed slots: repeating
 * Attribute elements in slot 0, then TargetCredentials, MemberDBCredentials and
 * MemberDBHostCredentials in slots 1 to 3. Reading an existing element runs populateNodeArray to
 * fill the slots, and createJaxbNode supplies AttributeTypeImpl objects for Attribute children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CompositeTargetTypeImpl
  extends JaxbNode
  implements CompositeTargetType
{
  public CompositeTargetTypeImpl()
  {
  }
  
  public CompositeTargetTypeImpl(XMLDocument ownerDoc)
  {
    super("CompositeTarget", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CompositeTargetTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CompositeTargetTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setTargetName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetName", "", lexval);
  }
  
  public String getTargetName()
  {
    String lexval = super.getJaxbAttr("targetName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setTargetType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("targetType", "", lexval);
  }
  
  public String getTargetType()
  {
    String lexval = super.getJaxbAttr("targetType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public List getAttribute()
  {
    // Here slot 0 is the list slot, unlike CallbackTypeImpl, where the list sits in slot 1.
    return super.getList("Attribute", "http://www.oracle.com/sbrm", this, 0);
  }
  
  public void setTargetCredentials(DBCredentialsType value)
  {
    super.setElement("TargetCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
  }
  
  public DBCredentialsType getTargetCredentials()
  {
    // TargetCredentials and MemberDBCredentials share DBCredentialsTypeImpl but differ by element
    // name and slot, 1 versus 2. Each getter builds a fresh object on the owner document on every
    // call.
    DBCredentialsTypeImpl obj = new DBCredentialsTypeImpl(getOwnerDocument());
    return (DBCredentialsType)super.getElement("TargetCredentials", "http://www.oracle.com/sbrm", obj, 1);
  }
  
  public void setMemberDBCredentials(DBCredentialsType value)
  {
    super.setElement("MemberDBCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 2);
  }
  
  public DBCredentialsType getMemberDBCredentials()
  {
    DBCredentialsTypeImpl obj = new DBCredentialsTypeImpl(getOwnerDocument());
    return 
      (DBCredentialsType)super.getElement("MemberDBCredentials", "http://www.oracle.com/sbrm", obj, 2);
  }
  
  public void setMemberDBHostCredentials(HostCredentialsType value)
  {
    super.setElement("MemberDBHostCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 3);
  }
  
  public HostCredentialsType getMemberDBHostCredentials()
  {
    // The host credentials child uses HostCredentialsTypeImpl and slot 3, the last slot.
    HostCredentialsTypeImpl obj = new HostCredentialsTypeImpl(getOwnerDocument());
    return (HostCredentialsType)super.getElement("MemberDBHostCredentials", "http://www.oracle.com/sbrm", obj, 3);
  }
  
  /**
   * Chooses the object for a child node: an Attribute element in the schema namespace is wrapped
   * as AttributeTypeImpl, and every other node is left to the superclass.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    AttributeTypeImpl obj;
    if ((name.equals("Attribute")) && (namespace.equals("http://www.oracle.com/sbrm")))
    {
      obj = new AttributeTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    // Checks each direct child in order; nodes with no local name are skipped, and a null
    // namespace is compared as the empty string. Attribute children all go to setNodeVectorValue
    // for slot 0, and the three credential elements go to slots 1 to 3.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("Attribute")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeVectorValue("Attribute", "http://www.oracle.com/sbrm", this, 0, n);
        }
        if ((name != null) && (name.equals("TargetCredentials")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("MemberDBCredentials")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(2, n);
        }
        if ((name != null) && (name.equals("MemberDBHostCredentials")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(3, n);
        }
        n = (XMLNode)n.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * The empty array at position 0 of _CompositeTargetType marks the Attribute list, and positions
   * 1 to 3 name the single children. This order must stay in step with the slot numbers used
   * above.
   */
  protected static final Object[] _Attribute = new Object[0];
  protected static final Object[] _CompositeTargetType = {_Attribute, "TargetCredentials", "MemberDBCredentials", 
    "MemberDBHostCredentials" };
  
  protected Object[] getSchemaObject()
  {
    return _CompositeTargetType;
  }
}
