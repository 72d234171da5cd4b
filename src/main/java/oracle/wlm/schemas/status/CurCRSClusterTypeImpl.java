/*
 * Implements CurCRSClusterType on JaxbNode. The cluster name is an unqualified string attribute.
 * Two child lists in the shared namespace hold server pools: KnownSvrPool in slot 0 and
 * UnknownSvrPool in slot 1. When a parsed node is loaded, populateNodeArray files each matching
 * child into its slot before JaxbNode's own pass, and createJaxbNode picks the wrapper class for
 * each list. getSchemaObject returns the two-slot layout those indexes refer to.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CurCRSClusterTypeImpl extends JaxbNode implements CurCRSClusterType
{

  public CurCRSClusterTypeImpl()
  {
    super();
  }
  public CurCRSClusterTypeImpl(XMLDocument ownerDoc)
  {
    super("CurCRSCluster-type","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public CurCRSClusterTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public CurCRSClusterTypeImpl(XMLElement node)
  {
    super(node);
  }

  /* name */


  /*     Setter   */

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "",lexval);
  }

  /*     Getter   */

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getKnownSvrPool()
  {
    return super.getList("KnownSvrPool", "http://xmlns.oracle.com/wlm", this, 0);
  }

  public List getUnknownSvrPool()
  {
    return super.getList("UnknownSvrPool", "http://xmlns.oracle.com/wlm", this, 1);
  }

  /* Implementation for JaxbNode */
  @Override
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
     if (namespace == null)
       namespace = "";

    // The two lists use different wrappers: known pools become CurSvrPoolTypeImpl and unknown ones
    // SvrPoolTypeImpl, so items from the two lists are of different classes.
    if(name.equals("KnownSvrPool") && namespace.equals("http://xmlns.oracle.com/wlm"))
      {CurSvrPoolTypeImpl obj = new CurSvrPoolTypeImpl((XMLElement) node); return obj;}
    if(name.equals("UnknownSvrPool") && namespace.equals("http://xmlns.oracle.com/wlm"))
     { SvrPoolTypeImpl obj = new SvrPoolTypeImpl((XMLElement) node); return obj;}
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

      // A child is matched on both local name and namespace, so a KnownSvrPool element in another
      // namespace, or in none, is not filed into either list here.
      if(name != null && name.equals("KnownSvrPool") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("KnownSvrPool", "http://xmlns.oracle.com/wlm", this,0, n);}
      if(name != null && name.equals("UnknownSvrPool") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("UnknownSvrPool", "http://xmlns.oracle.com/wlm", this,1, n);}
      n = (XMLNode)n.getNextSibling(); i++;}
    super.populateNodeArray(node);

  }

  /**
   * Positions 0 and 1 of _CurCRSClusterType hold these two arrays. They must stay in the same
   * order as the slot indexes used by the getters.
   */
  protected static final Object[] _KnownSvrPool = new Object[0];
  protected static final Object[] _UnknownSvrPool = new Object[0];
  protected static final Object[] _CurCRSClusterType =
      {
      _KnownSvrPool,
      _UnknownSvrPool
      };

  protected Object[]    getSchemaObject() {
    return _CurCRSClusterType;}
}
