/*
 * Backs EntryPtSetType with a JaxbNode that mixes storage kinds. operator is an unqualified
 * attribute, ParamName is the text of a single child element in slot 0, and ParamValue is a
 * repeated child in slot 1 of _EntryPtSetType. Unlike the other types, createJaxbNode turns each
 * ParamValue element into a java.lang.String simple type built from its text rather than a wrapper
 * node.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntryPtSetTypeImpl
  extends JaxbNode
  implements EntryPtSetType
{
  public EntryPtSetTypeImpl()
  {
    super();
  }
  public EntryPtSetTypeImpl(final XMLDocument ownerDoc)
  {
    super("EntryPtSet-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public EntryPtSetTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public EntryPtSetTypeImpl(final XMLElement node)
  {
    super(node);
  }

  public void setOperator(final String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("operator", "", lexval);
  }

  public String getOperator()
  {
    final String lexval = super.getJaxbAttr("operator", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Stored as child element text rather than as an attribute, so it sits in slot 0 and is found
   * again by populateNodeArray through setNodeArrayValue.
   */
  public void setParamName(final String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("ParamName", "http://xmlns.oracle.com/wlm", lexval, 0);
  }

  public String getParamName()
  {
    final String lexval = super.getJaxbElement("ParamName", "http://xmlns.oracle.com/wlm", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getParamValue()
  {
    return (super.getList("ParamValue", "http://xmlns.oracle.com/wlm", this, 1));
  }
 
  public Object createJaxbNode(final XMLNode node)
  {
    final String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null)
      namespace = "";
 
    // For example, a ParamValue element whose text is ABC is handed to createSimpleType with
    // java.lang.String and ABC.
    if(name.equals("ParamValue") && namespace.equals("http://xmlns.oracle.com/wlm"))
      return super.createSimpleType("java.lang.String", node.getText());
    return (super.createJaxbNode(node));
  }

  /**
   * Skips text children, sends ParamName to slot 0 and each ParamValue to the slot 1 vector in
   * document order, then lets JaxbNode finish.
   */
  public void populateNodeArray(final XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i=0;
    while(n != null)
    {
      final String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // If child is a text node, its local name will be null
      if(name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
 
      if(namespace == null)
        namespace = "";
 
      if(name != null && name.equals("ParamName") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(0, n);
 
      if(name != null && name.equals("ParamValue") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("ParamValue", "http://xmlns.oracle.com/wlm", this, 1, n);
 
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * ParamName is single-valued, so its entry is its name; ParamValue repeats, so its entry is an
   * empty array.
   */
  protected static final Object[] _ParamValue = new Object[0];
  protected static final Object[] _EntryPtSetType =
        new Object[]  {"ParamName", _ParamValue};

  protected Object[] getSchemaObject() { return _EntryPtSetType; }
}
