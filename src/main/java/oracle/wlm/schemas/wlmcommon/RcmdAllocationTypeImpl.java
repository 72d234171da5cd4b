/*
 * Binds an RcmdAllocation element to a repeating SvrPoolSize child list in slot 0 and a single
 * CGMapping child in slot 1, both in the common namespace. createJaxbNode wraps SvrPoolSize
 * children as SvrPoolSizeTypeImpl objects and hands every other node to the base class.
 * populateNodeArray walks a parsed element's children, adding each SvrPoolSize to the list slot
 * and placing CGMapping in slot 1 before the base class finishes. _RcmdAllocationType records that
 * slot layout.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RcmdAllocationTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.RcmdAllocationType {

  public RcmdAllocationTypeImpl() {
  }

  public RcmdAllocationTypeImpl(XMLDocument ownerDoc) {
    super("RcmdAllocation-type", "http://xmlns.oracle.com/wlm/common",
          ownerDoc);
  }

  public RcmdAllocationTypeImpl(String name,
                                String namespace,
                                XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public RcmdAllocationTypeImpl(XMLElement node) {
    super(node);
  }

  public List getSvrPoolSize() {
    return super.getList("SvrPoolSize",
                         "http://xmlns.oracle.com/wlm/common",
                         this,
                         0);
  }

  public void setCGMapping(CGMappingType value) {
    // The cast needs a JaxbNode subclass such as CGMappingTypeImpl; any other CGMappingType
    // implementation throws ClassCastException.
    super.setElement("CGMapping",
                     "http://xmlns.oracle.com/wlm/common",
                     (oracle.xml.jaxb.JaxbNode)value,
                     1);
  }

  public CGMappingType getCGMapping() {
    // A new CGMappingTypeImpl tied to this node's owner document is built on every call and handed
    // to the base class with slot 1.
    CGMappingTypeImpl obj = new CGMappingTypeImpl(getOwnerDocument());
    return (CGMappingType)super.getElement("CGMapping",
                                           "http://xmlns.oracle.com/wlm/common",
                                           obj,
                                           1);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";

    // Expects a node with a local name, since name.equals is called on it directly.
    if (name.equals("SvrPoolSize") &&
        namespace.equals("http://xmlns.oracle.com/wlm/common")) {
      SvrPoolSizeTypeImpl obj =
        new SvrPoolSizeTypeImpl((oracle.xml.parser.v2.XMLElement)node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)(node.getFirstChild());
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      if (name == null) {
        n = (XMLNode)(n.getNextSibling());
        i++;
      }
      else {

        if (namespace == null)
          namespace = "";

        // Repeating children go through setNodeVectorValue, so each SvrPoolSize match is passed,
        // in document order, to list slot 0.
        if ((name != null) && name.equals("SvrPoolSize") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeVectorValue("SvrPoolSize",
                                   "http://xmlns.oracle.com/wlm/common", this,
                                   0, n);

        if ((name != null) && name.equals("CGMapping") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(1, n);

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _SvrPoolSize =
    new Object[] { };
  /**
   * Slot 0 holds the empty _SvrPoolSize array instead of a name, and it is the slot the list
   * methods use; slot 1 names CGMapping.
   */
  protected static final Object[] _RcmdAllocationType =
    new Object[] { _SvrPoolSize, "CGMapping" };


  protected Object[] getSchemaObject() {
    return _RcmdAllocationType;
  }
}
