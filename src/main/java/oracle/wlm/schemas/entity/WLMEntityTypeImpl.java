/*
 * Backs a WLMEntity-type element with three parts: an entityID attribute, an EntityType child
 * element in slot 0 and a nested JaznDataUser element in slot 1. String fields go through
 * JaxbDatatypeConverter on the way in and out. The nested record is passed to the base class as a
 * JaxbNode. populateNodeArray binds the two known children of a loaded element to their slots
 * before the base class runs.
 */
package oracle.wlm.schemas.entity;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMEntityTypeImpl extends oracle.xml.jaxb.JaxbNode
  implements WLMEntityType
{
  public WLMEntityTypeImpl()
  {
    super();
  }
  public WLMEntityTypeImpl(XMLDocument ownerDoc)
  {
    super("WLMEntity-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public WLMEntityTypeImpl(java.lang.String name, java.lang.String namespace,
                           XMLDocument ownerDoc)
  {
    super(name,namespace, ownerDoc);
  }
  public WLMEntityTypeImpl(XMLElement node)
  {
    super(node);
  }
  public void setEntityID(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("entityID", "", lexval);
  }
  public java.lang.String getEntityID()
  {
    String lexval = super.getJaxbAttr("entityID", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setEntityType(java.lang.String value)
  {
    // EntityType uses the anySimpleType converter rather than the string one used for the other
    // text fields, and its getter parses with the matching method.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbElement("EntityType", "http://xmlns.oracle.com/wlm", lexval, 
                         0);
  }
  public java.lang.String getEntityType()
  {
    String lexval = super.getJaxbElement("EntityType", 
                                         "http://xmlns.oracle.com/wlm", 0);
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }
  public void setJaznDataUser(JaznDataUserType value)
  {
    // Because of the cast, the argument must be a JaxbNode subclass such as JaznDataUserTypeImpl;
    // any other implementation of the interface throws ClassCastException.
    super.setElement("JaznDataUser", "http://xmlns.oracle.com/wlm", 
                     (JaxbNode)value, 1);
  }
  public JaznDataUserType getJaznDataUser()
  {
    // Builds a fresh JaznDataUserTypeImpl in this node's owner document on every call and passes
    // it to getElement with slot 1.
    JaznDataUserTypeImpl obj = new JaznDataUserTypeImpl(getOwnerDocument());
    return (JaznDataUserType)super.getElement("JaznDataUser", 
                                              "http://xmlns.oracle.com/wlm", 
                                              obj, 1);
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
      if (name != null && name.equals("EntityType") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(0, n);
      if (name != null && name.equals("JaznDataUser") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(1, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }
  /**
   * Child names in slot order, matching the indexes 0 and 1 used by the accessors and
   * populateNodeArray.
   */
  protected static final Object[] _WLMEntityType =
  { "EntityType",  "JaznDataUser" };
  protected java.lang.Object[] getSchemaObject()
  {
    return _WLMEntityType;
  }
}
