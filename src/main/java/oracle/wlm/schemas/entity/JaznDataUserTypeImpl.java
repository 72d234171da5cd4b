/*
 * Backs a JaznDataUser-type XML element in the wlm namespace on the JaxbNode base class, so each
 * property reads and writes a child element of this node. Each setter converts its string to
 * lexical form with JaxbDatatypeConverter and stores it under a fixed slot (0 name, 1
 * display-name, 2 description, 3 credentials). Each getter reads the same slot and parses the text
 * back. When an existing element is loaded, populateNodeArray binds its matching children to those
 * slots before the base class finishes. getSchemaObject gives the base class the child names in
 * slot order.
 */
package oracle.wlm.schemas.entity;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class JaznDataUserTypeImpl extends oracle.xml.jaxb.JaxbNode implements JaznDataUserType
{
  public JaznDataUserTypeImpl()
  {
    super();
  }
  /**
   * Creates a new element named JaznDataUser-type in the wlm namespace inside ownerDoc;
   * ObjectFactory passes its shared document here.
   */
  public JaznDataUserTypeImpl(XMLDocument ownerDoc)
  {
    super("JaznDataUser-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public JaznDataUserTypeImpl(java.lang.String name, java.lang.String namespace,
                              XMLDocument ownerDoc)
  {
    super(name,namespace, ownerDoc);
  }
  /**
   * Wraps an element that already exists, such as one read from a parsed document.
   */
  public JaznDataUserTypeImpl(XMLElement node)
  {
    super(node);
  }
  public java.util.List getKey() 
  {  
    return null;
  }
  public void setName(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("name", "http://xmlns.oracle.com/wlm", lexval, 0);
  }
  public java.lang.String getName()
  {
    String lexval = super.getJaxbElement("name", "http://xmlns.oracle.com/wlm", 
                                         0);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setDisplayName(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("display-name", "http://xmlns.oracle.com/wlm", lexval, 
                         1);
  }
  public java.lang.String getDisplayName()
  {
    String lexval = super.getJaxbElement("display-name", 
                                         "http://xmlns.oracle.com/wlm", 1);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setDescription(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("description", "http://xmlns.oracle.com/wlm", lexval, 
                         2);
  }
  public java.lang.String getDescription()
  {
    String lexval = super.getJaxbElement("description", 
                                         "http://xmlns.oracle.com/wlm", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void setCredentials(java.lang.String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("credentials", "http://xmlns.oracle.com/wlm", lexval, 
                         3);
  }
  public java.lang.String getCredentials()
  {
    String lexval = super.getJaxbElement("credentials", 
                                         "http://xmlns.oracle.com/wlm", 3);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  public void populateNodeArray(XMLNode node)
  {
    // Walks only the direct children of node, binding each to a slot by local name and namespace.
    XMLNode n = (XMLNode)node.getFirstChild(); 
    int i = 0;
    while (n != null)
    {
      String name      = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text between elements, are skipped. A null
      // namespace is compared as the empty string, so an unqualified name element does not match
      // the wlm namespace and is left unbound.
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null) namespace = "";
      if (name != null && name.equals("name") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(0, n);
      if (name != null && name.equals("display-name") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(1, n);
      if (name != null && name.equals("description") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(2, n);
      if (name != null && name.equals("credentials") && 
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(3, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }
  /**
   * Child names listed in slot order, so position 0 is name and position 3 is credentials,
   * matching the indexes the accessors use.
   */
  protected static final Object[] _JaznDataUserType =
  { "name",  "display-name",  "description",  "credentials" };
  protected java.lang.Object[] getSchemaObject()
  {
    return _JaznDataUserType;
  }
}
