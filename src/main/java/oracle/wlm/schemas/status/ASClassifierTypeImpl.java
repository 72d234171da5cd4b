/*
 * Implements ASClassifierType on JaxbNode with two child elements in the shared namespace: a
 * single Order element in slot 0 and a WebExpression list in slot 1. Order is written as element
 * text through setJaxbElement, not as an attribute. When a parsed node is loaded, Order goes
 * through setNodeArrayValue and WebExpression through setNodeVectorValue. createJaxbNode wraps
 * each WebExpression child as an EntryPtSetTypeImpl.
 */
package oracle.wlm.schemas.status;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ASClassifierTypeImpl extends JaxbNode implements ASClassifierType
{

  public ASClassifierTypeImpl()
  {
    super();
  }
  public ASClassifierTypeImpl(XMLDocument ownerDoc)
  {
    super("ASClassifier-type","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public ASClassifierTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public ASClassifierTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setOrder(BigInteger value)
  {
    // For example, setOrder(BigInteger.valueOf(5)) stores the text "5" in the Order element, and
    // getOrder parses that text back into a BigInteger.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbElement("Order","http://xmlns.oracle.com/wlm", lexval,0);
  }
  public BigInteger getOrder()
  {
    String lexval = super.getJaxbElement("Order","http://xmlns.oracle.com/wlm", 0);
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public List getWebExpression()
  {
    return super.getList("WebExpression", "http://xmlns.oracle.com/wlm", this, 1);
  }

  /* Implementation for JaxbNode */
  @Override
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
     if (namespace == null)
       namespace = "";

    if(name.equals("WebExpression") && namespace.equals("http://xmlns.oracle.com/wlm"))
     { EntryPtSetTypeImpl obj = new EntryPtSetTypeImpl((XMLElement) node); return obj;}
      return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild(); int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling(); i++;
        continue;
      }
      if(namespace == null)
        namespace = "";

      if(name != null && name.equals("Order") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeArrayValue( 0, n);}
      if(name != null && name.equals("WebExpression") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("WebExpression", "http://xmlns.oracle.com/wlm", this,1, n);}
      n = (XMLNode)n.getNextSibling(); i++;}
    super.populateNodeArray(node);

  }

  protected static final Object[] _WebExpression = new Object[0];
  /**
   * Entry 0 is the name string of the single-valued Order element and entry 1 is the empty array
   * for the WebExpression list. These match the indexes 0 and 1 used by the accessors above.
   */
  protected static final Object[] _ASClassifierType =
      {
      "Order",
      _WebExpression
      };

  protected Object[]    getSchemaObject() {
    return _ASClassifierType;}
}
