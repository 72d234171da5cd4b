/*
 * Binds an element whose three values, spName, since and resType, are unqualified attributes
 * rather than child elements. Each setter converts the Java value to text with
 * JaxbDatatypeConverter and stores it under its attribute name, and each getter reads that
 * attribute and parses it back. populateNodeArray records no children, which matches the empty
 * schema array.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TrgtResourceTypeImpl extends JaxbNode
 implements TrgtResourceType {
 
  public TrgtResourceTypeImpl() {
    super();
  }

  public TrgtResourceTypeImpl(XMLDocument ownerDoc){
     super("TrgtResource-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public TrgtResourceTypeImpl(String name, String namespace, XMLDocument ownerDoc){
     super(name, namespace, ownerDoc);
  }

  public TrgtResourceTypeImpl(XMLElement node){
    super(node);
  }

  public void setSpName(String aSpName) {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(aSpName);
    // An empty namespace keeps spName unqualified while the element sits in the wlm namespace.
    super.setJaxbAttr("spName", "",lexval);
  }
  
  public String getSpName() {
    String lexval = super.getJaxbAttr("spName", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public void setSince(Calendar aSince) {
    // Written in xsd:dateTime lexical form, which getSince parses back with parseDateTime.
    String lexval = JaxbDatatypeConverter.printDateTime(aSince);
    super.setJaxbAttr("since", "",lexval);
  }
  
  public Calendar getSince() {
    String lexval = super.getJaxbAttr("since", "");
    return JaxbDatatypeConverter.parseDateTime(lexval);
  }

  public void setResType(String aResType) {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(aResType);
    // resType is handled exactly like spName, as a plain string attribute.
    super.setJaxbAttr("resType", "",lexval);
  }
  
  public String getResType() {
    String lexval = super.getJaxbAttr("resType", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

 /**
  * Override implementation for
  * @param oracle.xml.parser.v2.XMLNode, node
  * @returns void
  */
  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode  firstChild =(XMLNode) node.getFirstChild();
    XMLNode  child = firstChild;
    String   nodeName, nodeNS;
    int      jj = 0;

    while (child != null) {
      nodeName = child.getLocalName();
      nodeNS   = child.getNamespaceURI();

      if (nodeName == null) {
        child = (XMLNode)child.getNextSibling();
        jj++;
        continue;
      }

      if (nodeNS == null) nodeNS = "";

      // Nothing here is matched by name; the walk only steps over each child before the base call.
      child = (XMLNode)child.getNextSibling();
      jj++;
    } // end of while

    // call super.populateNodeArray(node)
    super.populateNodeArray(node);

  } // end of method populateNodeArray()

  /**
   * Empty, as no child elements are declared for this type; getSchemaObject hands it to the base.
   */
  protected static final Object[] _TrgtResourceType = { };                                       
  protected Object[] getSchemaObject(){return _TrgtResourceType;}                                       
}
