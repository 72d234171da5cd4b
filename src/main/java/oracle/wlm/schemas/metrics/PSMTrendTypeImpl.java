/*
 * Binds a trend record to an XML element in the wlm namespace that carries only two unqualified
 * attributes: PSMPeriod, printed from a BigInteger, and PSMValues, printed as a string. Each
 * getter reads the attribute text and parses it again on every call, so nothing is cached on the
 * object.
 */
package oracle.wlm.schemas.metrics;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class  PSMTrendTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.metrics.PSMTrendType {

  public PSMTrendTypeImpl() {
    super();
  }

  public PSMTrendTypeImpl(final XMLDocument ownerDoc) { 
    super("PSMTrend-type", "http://xmlns.oracle.com/wlm", ownerDoc);  
  }

  public PSMTrendTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public PSMTrendTypeImpl(XMLElement node) {
    super(node);
  }

  /**
   * BigInteger keeps the period unbounded; the attribute holds its printed text, and getPSMPeriod
   * parses that text back.
   */
  public void setPSMPeriod(final java.math.BigInteger value) {
    final String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("PSMPeriod","",lexval);
  }




  public java.math.BigInteger getPSMPeriod() {
    final String lexval = super.getJaxbAttr("PSMPeriod","");
    final java.math.BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
    return value;
  }



  public void setPSMValues(final String value) {
    final String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("PSMValues","",lexval);
  }




  public String getPSMValues() {
    final String lexval = super.getJaxbAttr("PSMValues","");
    final String value = JaxbDatatypeConverter.parseString(lexval);
    return value;
  }


   /**
    * PSMTrend has no child element slots (_PSMTrendType is empty), so this scan maps no child and
    * the base populateNodeArray does the rest.
    */
   @Override
   public void populateNodeArray(XMLNode node) {
     XMLNode n = (XMLNode)node.getFirstChild();
     String name;
     String namespace;
     int i = 0;
     while ( n != null) {
        name = n.getLocalName();
        namespace = n.getNamespaceURI();
        if ( name == null) {
            n = (XMLNode)n.getNextSibling();
             i++;
             continue;
        }
        if ( namespace == null) {
            namespace = "";
        }
      n = (XMLNode)n.getNextSibling();
      i++;
   }
   super.populateNodeArray(node);
  }

  /**
   * Empty because every field of this type is an attribute.
   */
  protected final static Object[] _PSMTrendType = new Object[]{ 
  };

  protected Object[] getSchemaObject() {
     return _PSMTrendType;
  }
}
