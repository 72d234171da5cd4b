/*
 * Maps an SGAllocation element in the wlm namespace whose content is a repeated FetchAllocation
 * child, in the same way as the CGMapAllocation type. getFetchAllocation exposes vector slot 0
 * with this node as the factory. createJaxbNode wraps matching children as
 * FetchAllocationTypeImpl, and populateNodeArray appends each parsed match to that slot before the
 * superclass step.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SGAllocationTypeImpl extends JaxbNode
  implements SGAllocationType
{
  public SGAllocationTypeImpl()
  {
  }

  public SGAllocationTypeImpl(XMLDocument ownerDoc)
  {
    super("SGAllocation-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public SGAllocationTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public SGAllocationTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getFetchAllocation()
  {
    // Slot 0 must stay in step with the index in populateNodeArray and the single entry of
    // _SGAllocationType.
    return super.getList("FetchAllocation", "http://xmlns.oracle.com/wlm", this, 0);
  }

  @Override
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // The name and wlm namespace must both match, otherwise wrapping is left to the superclass.
    if ((name.equals("FetchAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
    {
      FetchAllocationTypeImpl obj = new FetchAllocationTypeImpl((XMLElement)node);
      return obj;
    }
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
      // Text and other unnamed nodes are passed over.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        i++; continue;
      }
      if (namespace == null)
        namespace = "";
      if ((name != null) && (name.equals("FetchAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        // Every matching sibling is appended, so duplicates are kept in document order.
        super.setNodeVectorValue("FetchAllocation", "http://xmlns.oracle.com/wlm", this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _FetchAllocation = new Object[0];
  /**
   * A single empty inner array stands for the one repeated FetchAllocation list.
   */
  protected static final Object[] _SGAllocationType = { SGAllocationTypeImpl._FetchAllocation };

  protected Object[] getSchemaObject()
  {
    return _SGAllocationType;
  }
}
