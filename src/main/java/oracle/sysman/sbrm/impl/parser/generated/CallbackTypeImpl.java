/*
 * Maps a Callback element to typed accessors. The method, ConnectionURL and serviceName values
 * live in attributes with no namespace. ConnectionCredentials, the repeated Parameter elements and
 * Return are children in the schema namespace, held in slots 0, 1 and 2. When an existing element
 * is read, populateNodeArray fills those slots, and createJaxbNode supplies the ParameterTypeImpl
 * wrapper for Parameter children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CallbackTypeImpl
  extends JaxbNode
  implements CallbackType
{
  public CallbackTypeImpl()
  {
  }
  
  public CallbackTypeImpl(XMLDocument ownerDoc)
  {
    // The type's default element name is Callback, the same name CallbackImpl uses.
    super("Callback", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CallbackTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CallbackTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setMethod(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("method", "", lexval);
  }
  
  public String getMethod()
  {
    String lexval = super.getJaxbAttr("method", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setConnectionURL(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute name here is ConnectionURL with a capital C, unlike method and serviceName, so
    // the XML must match that case.
    super.setJaxbAttr("ConnectionURL", "", lexval);
  }
  
  public String getConnectionURL()
  {
    String lexval = super.getJaxbAttr("ConnectionURL", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setServiceName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("serviceName", "", lexval);
  }
  
  public String getServiceName()
  {
    String lexval = super.getJaxbAttr("serviceName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setConnectionCredentials(ConnectionCredentialsType value)
  {
    super.setElement("ConnectionCredentials", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
  }
  
  public ConnectionCredentialsType getConnectionCredentials()
  {
    // A new ConnectionCredentialsTypeImpl on the owner document is built on every call and passed
    // to getElement with slot 0.
    ConnectionCredentialsTypeImpl obj = new ConnectionCredentialsTypeImpl(getOwnerDocument());
    return 
      (ConnectionCredentialsType)super.getElement("ConnectionCredentials", "http://www.oracle.com/sbrm", obj, 0);
  }
  
  public List getParameter()
  {
    // Slot 1 is list-valued, which matches the empty _Parameter array at that position in
    // _CallbackType.
    return super.getList("Parameter", "http://www.oracle.com/sbrm", this, 1);
  }
  
  public void setReturn(ReturnType value)
  {
    super.setElement("Return", "http://www.oracle.com/sbrm", (JaxbNode)value, 2);
  }
  
  public ReturnType getReturn()
  {
    ReturnTypeImpl obj = new ReturnTypeImpl(getOwnerDocument());
    return (ReturnType)super.getElement("Return", "http://www.oracle.com/sbrm", obj, 2);
  }
  
  /**
   * Builds the wrapper for a child node: a Parameter element in the schema namespace becomes a
   * ParameterTypeImpl around that element, and any other node goes to the superclass.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    ParameterTypeImpl obj;
    if ((name.equals("Parameter")) && (namespace.equals("http://www.oracle.com/sbrm")))
    {
      obj = new ParameterTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    // Walks the direct children in order, skipping nodes with no local name and treating a missing
    // namespace as empty. Single children go to slots 0 and 2, while every Parameter child is
    // handed to setNodeVectorValue for slot 1.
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
        if ((name != null) && (name.equals("ConnectionCredentials")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("Parameter")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeVectorValue("Parameter", "http://www.oracle.com/sbrm", this, 1, n);
        }
        if ((name != null) && (name.equals("Return")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(2, n);
        }
        n = (XMLNode)n.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * An empty array, rather than a name, marks slot 1 as the repeating Parameter list in the schema
   * layout.
   */
  protected static final Object[] _Parameter = new Object[0];
  protected static final Object[] _CallbackType = {"ConnectionCredentials", _Parameter, "Return" };
  
  protected Object[] getSchemaObject()
  {
    return _CallbackType;
  }
}
