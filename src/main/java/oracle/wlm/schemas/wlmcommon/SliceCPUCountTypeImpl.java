/*
 * Binds a SliceCPUCount element with an appliesTo attribute and a single Allocation child in the
 * common namespace, held in base-class slot 0. setAllocation and getAllocation pass that slot to
 * the base class. populateNodeArray binds an existing Allocation child of a parsed element to the
 * slot before the base class runs. _SliceCPUCountType lists Allocation as the only slot.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SliceCPUCountTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.SliceCPUCountType {

  public SliceCPUCountTypeImpl() {
  }

  public SliceCPUCountTypeImpl(XMLDocument ownerDoc) {
    super("SliceCPUCount-type", "http://xmlns.oracle.com/wlm/common",
          ownerDoc);
  }

  public SliceCPUCountTypeImpl(String name,
                               String namespace,
                               XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public SliceCPUCountTypeImpl(XMLElement node) {
    super(node);
  }

  public void setAppliesTo(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The attribute is unqualified, so its namespace argument is empty.
    super.setJaxbAttr("appliesTo", "", lexval);
  }

  public String getAppliesTo() {
    String lexval = super.getJaxbAttr("appliesTo", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAllocation(AllocationType value) {
    // value must be a JaxbNode subclass such as AllocationTypeImpl for the cast to succeed.
    super.setElement("Allocation",
                     "http://xmlns.oracle.com/wlm/common",
                     (oracle.xml.jaxb.JaxbNode)value,
                     0);
  }

  public AllocationType getAllocation() {
    // A fresh AllocationTypeImpl on this node's owner document is made on every call and given to
    // the base class with slot 0.
    AllocationTypeImpl obj = new AllocationTypeImpl(getOwnerDocument());
    return (AllocationType)super.getElement("Allocation",
                                            "http://xmlns.oracle.com/wlm/common",
                                            obj,
                                            0);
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

        // Children with another name, or an Allocation in another namespace, are passed over.
        if ((name != null) && name.equals("Allocation") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(0, n);

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _SliceCPUCountType =
    new Object[] { "Allocation" };


  protected Object[] getSchemaObject() {
    return _SliceCPUCountType;
  }
}
