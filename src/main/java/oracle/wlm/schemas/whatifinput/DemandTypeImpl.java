/*
 * Binds a Demand-type XML element to a Java object that holds a single AllocationSet child in the
 * wlm namespace. The getter and setter both address that child as element slot 0. That slot
 * matches the single entry in the schema array returned by getSchemaObject. populateNodeArray
 * fills slot 0 from an existing DOM element, then the JaxbNode base class is called.
 */
package oracle.wlm.schemas.whatifinput;

import oracle.wlm.schemas.wlmcommon.AllocationSetType;
import oracle.wlm.schemas.wlmcommon.AllocationSetTypeImpl;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DemandTypeImpl extends JaxbNode implements DemandType {
  public DemandTypeImpl() {}
  
  /** Creates a node associated with "ownerDoc". */
  public DemandTypeImpl(XMLDocument ownerDoc) {
    // Uses the type name itself as the element name, so a node built this way is named Demand-type
    // rather than Demand.
    super("Demand-type",
          "http://xmlns.oracle.com/wlm",
          ownerDoc);
  }

  /** Creates a node with given "localName", "namespaceUri" and "ownerDoc". */
  public DemandTypeImpl(String localName,
                        String namespaceUri,
                        XMLDocument ownerDoc) {
    super(localName, namespaceUri, ownerDoc);
  }

  /** Creates a binding object associated with the given DOM node "elem". */  
  public DemandTypeImpl(XMLElement elem) {
    super(elem);
  }

  /** Sets the value of AllocationSet Element. */
  public void setAllocationSet(AllocationSetType value) {
    super.setElement("AllocationSet",
                     "http://xmlns.oracle.com/wlm",
                     (JaxbNode) value, 0);
  }

  /** Returns the value of AllocationSet Element. */
  public AllocationSetType getAllocationSet() {
    // A fresh AllocationSetTypeImpl tied to this node's owner document is built on every call and
    // passed to getElement together with slot 0.
    AllocationSetTypeImpl obj =
      new AllocationSetTypeImpl(getOwnerDocument());
    return (AllocationSetType)
      super.getElement("AllocationSet",
                       "http://xmlns.oracle.com/wlm",
                       obj, 0);
  }

  public void populateNodeArray(XMLNode parentNode) {
    XMLNode childNode;
    String localName;
    String namespace;
    int arrayIndex = 0;
    for (childNode =
          (XMLNode)parentNode.getFirstChild();
          childNode != null;
          childNode =
            (XMLNode)childNode.getNextSibling(),
          arrayIndex++) {
      localName = childNode.getLocalName();
      namespace = childNode.getNamespaceURI();

      // Ignore non-element children.
      if (localName == null)
        continue;

      // A child with no namespace is compared as the empty string, so the equals check below
      // cannot throw and such a child never matches.
      if (namespace == null)
        namespace = "";
      if (localName != null &&
          localName.equals("AllocationSet") &&
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(0, childNode);
    }
    super.populateNodeArray(parentNode);
  }
  
  protected static final Object _DemandType[] =
    new Object[] { "AllocationSet"};
  
  protected Object[] getSchemaObject() {
    return _DemandType;
  }
}
