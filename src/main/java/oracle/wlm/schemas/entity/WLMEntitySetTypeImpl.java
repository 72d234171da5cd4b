/*
 * Backs a WLMEntitySet-type element whose systemID is an unqualified attribute and whose WLMEntity
 * children form a repeating list. getWLMEntity exposes that list from slot 0. createJaxbNode turns
 * each matching child DOM node into a WLMEntityTypeImpl wrapper. populateNodeArray registers every
 * matching child of a loaded element into the same slot.
 */
package oracle.wlm.schemas.entity;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMEntitySetTypeImpl extends oracle.xml.jaxb.JaxbNode
  implements WLMEntitySetType
{
  public WLMEntitySetTypeImpl()
  {
    super();
  }
  public WLMEntitySetTypeImpl(XMLDocument ownerDoc)
  {
    super("WLMEntitySet-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public WLMEntitySetTypeImpl(java.lang.String name, java.lang.String namespace,
                              XMLDocument ownerDoc)
  {
    super(name,namespace, ownerDoc);
  }
  public WLMEntitySetTypeImpl(XMLElement node)
  {
    super(node);
  }
  public void setSystemID(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace argument stores systemID as an attribute with no namespace.
    super.setJaxbAttr("systemID", "", lexval);
  }
  public java.lang.String getSystemID()
  {
    String lexval = super.getJaxbAttr("systemID", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public java.util.List getWLMEntity()
  {
    return super.getList("WLMEntity", "http://xmlns.oracle.com/wlm", this, 0);
  }
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) namespace = "";
    // Matching children are wrapped as WLMEntityTypeImpl, not WLMEntityImpl, so these objects
    // implement WLMEntityType but not WLMEntity; any other child goes to the base class.
    if (name.equals("WLMEntity") && 
        namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      WLMEntityTypeImpl obj = new WLMEntityTypeImpl((XMLElement)node);
      return obj;
    }
    else return super.createJaxbNode(node);
  }
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild(); 
    int i = 0;
    while (n != null)
    {
      String name      = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null) namespace = "";
      // Each matching child is handed to setNodeVectorValue for slot 0, so every repeated
      // WLMEntity sibling is passed in, not only one.
      if (name != null && name.equals("WLMEntity") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("WLMEntity", "http://xmlns.oracle.com/wlm", 
                                 this, 0, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }
  protected static final Object[] _WLMEntity = new Object[0];
  /**
   * Position 0 holds an empty array rather than a name string, matching the list slot used by
   * getWLMEntity.
   */
  protected static final Object[] _WLMEntitySetType =
  { _WLMEntity };
  protected java.lang.Object[] getSchemaObject()
  {
    return _WLMEntitySetType;
  }
}
