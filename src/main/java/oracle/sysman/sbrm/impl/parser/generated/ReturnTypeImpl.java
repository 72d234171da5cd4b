/*
 * Backs the Return element, whose only data is the unqualified type attribute. The accessors pass
 * the value through JaxbDatatypeConverter's string conversions. They store it with an empty
 * attribute namespace, so it is read and written as a plain type attribute.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ReturnTypeImpl extends JaxbNode
    implements ReturnType
{
  public ReturnTypeImpl()
  {
  }

  public ReturnTypeImpl(XMLDocument ownerDoc)
  {
    super("Return", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public ReturnTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ReturnTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setType(String value)
  {
      String lexval = JaxbDatatypeConverter.printString(value);
      // The empty namespace argument keeps the attribute unqualified, matching how getType reads
      // it.
      super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval = super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * No child element of Return maps to a slot, so the loop only steps across the children before
   * the base class handles the node.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      if (namespace == null)
        namespace = "";

      n = (XMLNode)n.getNextSibling();
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _ReturnType =
  {

  };

  protected Object[] getSchemaObject()
  {
    return _ReturnType;
  }
}
