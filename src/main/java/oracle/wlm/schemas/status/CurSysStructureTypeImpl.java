/*
 * Backs CurSysStructureType with a JaxbNode. The name is an unqualified attribute converted
 * through JaxbDatatypeConverter on each access. The two repeated children occupy slots 0 and 1 of
 * the static _CurSysStructureType array. When an existing element is read, populateNodeArray files
 * its CRSCluster and MASFarm children into those slots, and createJaxbNode chooses
 * CurCRSClusterTypeImpl or CurMASFarmTypeImpl as their wrappers.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CurSysStructureTypeImpl
  extends JaxbNode
  implements CurSysStructureType
{
  public CurSysStructureTypeImpl()
  {
    super();
  }
  /**
   * Creates a new CurSysStructure-type element in ownerDoc;
   * ObjectFactory.createCurSysStructureType uses this form with its shared document.
   */
  public CurSysStructureTypeImpl(final XMLDocument ownerDoc)
  {
    super("CurSysStructure-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public CurSysStructureTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public CurSysStructureTypeImpl(final XMLElement node)
  {
    super(node);
  }

  public void setName(final String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    final String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Slot 0 must stay the position of _CRSCluster in _CurSysStructureType, just as slot 1 must stay
   * that of _MASFarm.
   */
  public List getCRSCluster()
  {
    return (super.getList("CRSCluster", "http://xmlns.oracle.com/wlm", this, 0));
  }
 
  public List getMASFarm()
  {
    return (super.getList("MASFarm", "http://xmlns.oracle.com/wlm", this, 1));
  }
 
  public Object createJaxbNode(final XMLNode node)
  {
    final String name = node.getLocalName();
    // A missing namespace becomes the empty string, so such a child fails both name checks and
    // falls through to JaxbNode.
    String namespace = node.getNamespaceURI();
    if(namespace == null)
      namespace = "";
 
    if(name.equals("CRSCluster") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final CurCRSClusterTypeImpl obj = new CurCRSClusterTypeImpl((XMLElement)node);
      return obj;
    }

    if(name.equals("MASFarm") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final CurMASFarmTypeImpl obj = new CurMASFarmTypeImpl((XMLElement)node);
      return obj;
    }
 
    return (super.createJaxbNode(node));
  }

  /**
   * Skips text children and ignores elements of other names or namespaces, so only CRSCluster and
   * MASFarm in the schema namespace reach the slots before JaxbNode's own pass.
   */
  public void populateNodeArray(final XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i=0;
    while(n != null)
    {
      final String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // If child is a text node, its local name will be null
      if(name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
 
      if(namespace == null)
        namespace = "";
 
      if(name != null && name.equals("CRSCluster") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("CRSCluster", "http://xmlns.oracle.com/wlm", this, 0, n);
 
      if(name != null && name.equals("MASFarm") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("MASFarm", "http://xmlns.oracle.com/wlm", this, 1, n);
 
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Both children repeat, so each schema entry is an empty array marker; the static array is
   * shared by all instances.
   */
  protected static final Object[] _CRSCluster = new Object[0];
  protected static final Object[] _MASFarm = new Object[0]; 
  protected static final Object[] _CurSysStructureType =
        new Object[]  {_CRSCluster, _MASFarm};

  protected Object[] getSchemaObject() { return _CurSysStructureType; }
}
