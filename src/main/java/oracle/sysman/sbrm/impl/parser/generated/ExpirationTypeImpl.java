/*
 * Binds an Expiration element whose text content is a long amount and whose unqualified timeUnit
 * attribute names the unit. The number goes through the JaxbNode long-value helpers and the unit
 * through JaxbDatatypeConverter string conversion. With no child elements, the schema array is
 * empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ExpirationTypeImpl extends oracle.xml.jaxb.JaxbNode implements ExpirationType {
  public ExpirationTypeImpl() {

  }

  public ExpirationTypeImpl(XMLDocument ownerDoc) {
    super("Expiration", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public ExpirationTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public ExpirationTypeImpl(XMLElement node) {
    super(node);
  }

  /**
   * The amount is the element's own text, not a child element, so no node-array slot is involved.
   */
  public void setValue(long value) {
    super.setJaxbLongValue(value);
  }

  public long getValue() {
    return super.getJaxbLongValue();
  }

  public void setTimeUnit(String value) {
    String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("timeUnit", "", lexval);
  }

  public String getTimeUnit() {
    String lexval = super.getJaxbAttr("timeUnit", "");
    return  oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    // No child name is matched here, so only the superclass populateNodeArray call affects the
    // node array.
    while(n != null){
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if( name == null){
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if(namespace == null){
        namespace = "";
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

   protected static final Object[]
    _ExpirationType = new Object[0];

   protected Object[] getSchemaObject() {
     return _ExpirationType;
   }
}
