/*
 * Maps the resource-allocation input element, which carries a timeStamp attribute and two repeated
 * child lists. SGAllocation children are kept in vector slot 0 and CGMapAllocation children in
 * slot 1. Both lists name this node as the factory, so createJaxbNode picks the wrapper class for
 * each child by name and namespace. populateNodeArray fills both slots in document order before
 * the superclass loads the rest, and the slot numbers must match the accessors and the
 * _RescAllocInputType order.
 */
package oracle.wlm.schemas.resallocationinput;

import java.util.Calendar;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RescAllocInputTypeImpl extends JaxbNode
  implements RescAllocInputType
{
  public RescAllocInputTypeImpl()
  {
  }

  public RescAllocInputTypeImpl(XMLDocument ownerDoc)
  {
    super("RescAlloc_Input-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public RescAllocInputTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RescAllocInputTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setTimeStamp(Calendar value)
  {
    // The Calendar is stored as dateTime text in an unqualified attribute, and getTimeStamp
    // converts it back through parseDateTime.
    String lexval = JaxbDatatypeConverter.printDateTime (value);
    super.setJaxbAttr("timeStamp", "", lexval);
  }

  public Calendar getTimeStamp()
  {
    String lexval = super.getJaxbAttr("timeStamp", "");
    return JaxbDatatypeConverter.parseDateTime (lexval);
  }

  public List getSGAllocation()
  {
    // Slot 0 holds the SGAllocation entries, and this node acts as the factory for them.
    return super.getList("SGAllocation", "http://xmlns.oracle.com/wlm", this, 0);
  }

  public List getCGMapAllocation()
  {
    // Slot 1 holds the CGMapAllocation entries, which are kept separate from slot 0 even when the
    // two kinds are interleaved in the document.
    return super.getList("CGMapAllocation", "http://xmlns.oracle.com/wlm", this, 1);
  }

  @Override
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // Each of the two known child names gets its own wrapper, built around the existing element
    // rather than a copy.
    if ((name.equals("SGAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
    {
      SGAllocationTypeImpl obj = new SGAllocationTypeImpl((XMLElement)node);
      return obj;
    }
    if ((name.equals("CGMapAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
    {
      CGMapAllocationTypeImpl obj = new CGMapAllocationTypeImpl((XMLElement)node);
      return obj;
    }
    // Unrecognised nodes fall back to the superclass wrapping.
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
      // Children with no local name are skipped before any namespace check.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        i++; continue;
      }
      // A null namespace becomes "", so unqualified children are never collected.
      if (namespace == null)
        namespace = "";
      if ((name != null) && (name.equals("SGAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        // For example, children SG, CG, SG end up as two entries in slot 0 and one in slot 1, in
        // the same relative order.
        super.setNodeVectorValue("SGAllocation", "http://xmlns.oracle.com/wlm", this, 0, n);
      }
      if ((name != null) && (name.equals("CGMapAllocation")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        super.setNodeVectorValue("CGMapAllocation", "http://xmlns.oracle.com/wlm", this, 1, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _SGAllocation = new Object[0];
  protected static final Object[] _CGMapAllocation = new Object[0];
  /**
   * The two empty arrays mark two repeated children, in the same order as slots 0 and 1.
   */
  protected static final Object[] _RescAllocInputType = { RescAllocInputTypeImpl._SGAllocation, RescAllocInputTypeImpl._CGMapAllocation };

  protected Object[] getSchemaObject()
  {
    return _RescAllocInputType;
  }
}
