/*
 * Binds an element whose two values live in unqualified attributes rather than child elements.
 * Each setter converts the Java value to text with JaxbDatatypeConverter and stores it as pcName
 * or since, and each getter reads that attribute and parses it back. populateNodeArray records no
 * children, which matches the empty schema array.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TrgtPerfClassTypeImpl extends JaxbNode
 implements TrgtPerfClassType {
 
  public TrgtPerfClassTypeImpl() {
    super();
  }

  public TrgtPerfClassTypeImpl(XMLDocument ownerDoc){
     super("TrgtPerfClass-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public TrgtPerfClassTypeImpl(String name, String namespace, XMLDocument ownerDoc){
     super(name, namespace, ownerDoc);
  }

  public TrgtPerfClassTypeImpl(XMLElement node){
    super(node);
  }

  public void setPcName(String aPcName) {
    String lexval = JaxbDatatypeConverter.printAnySimpleType(aPcName);
    // The empty namespace makes pcName an unqualified attribute even though the element itself is
    // in the wlm namespace.
    super.setJaxbAttr("pcName", "",lexval);
  }
  
  public String getPcName() {
    String lexval = super.getJaxbAttr("pcName", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public void setSince(Calendar aSince) {
    // printDateTime writes the xsd:dateTime lexical form, which parseDateTime in getSince reads
    // back.
    String lexval = JaxbDatatypeConverter.printDateTime(aSince);
    super.setJaxbAttr("since", "",lexval);
  }
  
  public Calendar getSince() {
    String lexval = super.getJaxbAttr("since", "");
    return JaxbDatatypeConverter.parseDateTime(lexval);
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

      // No child names are matched: the loop only steps past each child before the base call.
      child = (XMLNode)child.getNextSibling();
      jj++;
    } // end of while

    // call super.populateNodeArray(node)
    super.populateNodeArray(node);

  } // end of method populateNodeArray()

  protected static final Object[] _TrgtPerfClassType = { };                                       
  protected Object[] getSchemaObject(){return _TrgtPerfClassType;}                                       
}
