/*
 * Maps a CGMapAllocation element in the wlm namespace whose only content is a repeated
 * FetchAllocation child. getFetchAllocation exposes those children as a list kept in vector slot
 * 0. The node passes itself as the factory, so createJaxbNode decides how each child is wrapped.
 * populateNodeArray fills that same slot from parsed children before the superclass finishes
 * loading.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CGMapAllocationTypeImpl extends JaxbNode
  implements CGMapAllocationType
{
  public CGMapAllocationTypeImpl()
  {
  }

  public CGMapAllocationTypeImpl(XMLDocument ownerDoc)
  {
    super("CGMapAllocation-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public CGMapAllocationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public CGMapAllocationTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getFetchAllocation()
  {
    // Passing this as the factory makes list entries come from createJaxbNode below, and slot 0
    // must match the index in populateNodeArray.
    return super.getList("FetchAllocation", "http://xmlns.oracle.com/wlm", this, 0);
  }

  @Override
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // Only a FetchAllocation child in the wlm namespace becomes a FetchAllocationTypeImpl that
    // wraps the existing element.
    if ((name.equals("FetchAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
    {
      FetchAllocationTypeImpl obj = new FetchAllocationTypeImpl((XMLElement)node);
      return obj;
    }
    // Any other node is left to the superclass to wrap.
    return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text, are skipped.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        i++; continue;
      }
      if (namespace == null)
        namespace = "";
      if ((name != null) && (name.equals("FetchAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        // Each matching child is appended to vector slot 0 in document order, so repeated
        // FetchAllocation elements all remain.
        super.setNodeVectorValue("FetchAllocation", "http://xmlns.oracle.com/wlm", this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _FetchAllocation = new Object[0];
  /**
   * A single entry marks one repeated child, and its empty array stands for the FetchAllocation
   * element list.
   */
  protected static final Object[] _CGMapAllocationType = { CGMapAllocationTypeImpl._FetchAllocation };

  protected Object[] getSchemaObject()
  {
    return _CGMapAllocationType;
  }
}
