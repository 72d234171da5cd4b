/*
 * Maps a FetchAllocation element in the wlm namespace that carries one unqualified string
 * attribute, name, and no mapped child elements. The name value passes through the string
 * converters on the way in and out.
 */
package oracle.wlm.schemas.resallocationinput;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FetchAllocationTypeImpl extends JaxbNode
  implements FetchAllocationType
{
  public FetchAllocationTypeImpl()
  {
  }

  public FetchAllocationTypeImpl(XMLDocument ownerDoc)
  {
    super("FetchAllocation-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public FetchAllocationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public FetchAllocationTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setName(String value)
  {
    // The value is written as an unqualified attribute, so getName reads back from the same
    // attribute.
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString (lexval);
  }

  @Override
  public void populateNodeArray(XMLNode node)
  {
    // No child names are matched here, so the scan records nothing and the superclass step does
    // all the loading.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        i++; continue;
      }
      if (namespace == null)
        namespace = "";
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * An empty schema array means this type has no child slots.
   */
  protected static final Object[] _FetchAllocationType = new Object[0];

  protected Object[] getSchemaObject()
  {
    return _FetchAllocationType;
  }
}
