/*
 * Implements CurMASFarmType on JaxbNode with a name attribute and one list of SvrPool children in
 * slot 0. populateNodeArray files each SvrPool child of a parsed node into that slot, and
 * createJaxbNode wraps it as a CurSvrPoolTypeImpl. getSchemaObject describes that single slot.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CurMASFarmTypeImpl extends JaxbNode implements CurMASFarmType
{

  public CurMASFarmTypeImpl()
  {
    super();
  }
  public CurMASFarmTypeImpl(XMLDocument ownerDoc)
  {
    super("CurMASFarm-type","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public CurMASFarmTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public CurMASFarmTypeImpl(XMLElement node)
  {
    super(node);
  }

  /* name */


  /*     Setter   */

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The name is stored as an attribute with an empty namespace, and getName reads it back with
    // the same empty namespace.
    super.setJaxbAttr("name", "",lexval);
  }

  /*     Getter   */

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getSvrPool()
  {
    return super.getList("SvrPool", "http://xmlns.oracle.com/wlm", this, 0);
  }

  /* Implementation for JaxbNode */
  @Override
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
     if (namespace == null)
       namespace = "";

    if(name.equals("SvrPool") && namespace.equals("http://xmlns.oracle.com/wlm"))
      {CurSvrPoolTypeImpl obj = new CurSvrPoolTypeImpl((XMLElement) node); return obj;}
      // Any child that is not a SvrPool element in the shared namespace is left to JaxbNode to
      // wrap.
      return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild(); int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Text and other nodes without a local name are stepped past here.
      if(name == null) {
        n = (XMLNode)n.getNextSibling(); i++;
        continue;
      }
      if(namespace == null)
        namespace = "";

      if(name != null && name.equals("SvrPool") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("SvrPool", "http://xmlns.oracle.com/wlm", this,0, n);}
      n = (XMLNode)n.getNextSibling(); i++;}
    super.populateNodeArray(node);

  }

  protected static final Object[] _SvrPool = new Object[0];
  protected static final Object[] _CurMASFarmType =
      {
      _SvrPool
      };

  protected Object[]    getSchemaObject() {
    return _CurMASFarmType;}
}
