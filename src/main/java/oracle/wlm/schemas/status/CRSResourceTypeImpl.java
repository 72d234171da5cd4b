/*
 * Implements CRSResourceType on JaxbNode. Its only value, RescName, is an unqualified string
 * attribute converted through printString and parseString. It declares no child element slots:
 * populateNodeArray walks the children without filing any of them and then defers to JaxbNode, and
 * the schema array is empty.
 */
package oracle.wlm.schemas.status;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CRSResourceTypeImpl extends JaxbNode implements CRSResourceType
{

  public CRSResourceTypeImpl()
  {
    super();
  }
  public CRSResourceTypeImpl(XMLDocument ownerDoc)
  {
    super("CRSResource-type","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public CRSResourceTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public CRSResourceTypeImpl(XMLElement node)
  {
    super(node);
  }

  /* RescName */


  /*     Setter   */

  public void setRescName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("RescName", "",lexval);
  }

  /*     Getter   */

  public String getRescName()
  {
    String lexval = super.getJaxbAttr("RescName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild(); int i = 0;
    // The loop matches no element names, so every child, named or not, is passed over. All child
    // handling is left to the superclass call after the loop.
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling(); i++;
        continue;
      }
      if(namespace == null)
        namespace = "";

      n = (XMLNode)n.getNextSibling(); i++;}
    super.populateNodeArray(node);

  }

  protected static final Object[] _CRSResourceType =
      {
      };

  protected Object[]    getSchemaObject() {
    return _CRSResourceType;}
}
