/*
 * Binds a SvrPoolSize element: appliesTo, maxLimit and minLimit are unqualified attributes, and
 * Allocation is the single child element, held in slot 0 of the common namespace. The limits go
 * through the integer converter, so each BigInteger is written as decimal text and parsed back
 * into a BigInteger. RcmdAllocationTypeImpl.createJaxbNode creates an instance for each
 * SvrPoolSize child it meets. populateNodeArray binds the Allocation child of a parsed element to
 * slot 0.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SvrPoolSizeTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.SvrPoolSizeType {

  public SvrPoolSizeTypeImpl() {
  }

  public SvrPoolSizeTypeImpl(XMLDocument ownerDoc) {
    super("SvrPoolSize-type", "http://xmlns.oracle.com/wlm/common", ownerDoc);
  }

  public SvrPoolSizeTypeImpl(String name,
                             String namespace,
                             XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public SvrPoolSizeTypeImpl(XMLElement node) {
    super(node);
  }

  public void setAppliesTo(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("appliesTo", "", lexval);
  }

  public String getAppliesTo() {
    String lexval = super.getJaxbAttr("appliesTo", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMaxLimit(BigInteger value) {
    // Example: BigInteger 4 becomes the attribute text 4, which getMaxLimit parses back into a
    // BigInteger.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("maxLimit", "", lexval);
  }

  public BigInteger getMaxLimit() {
    String lexval = super.getJaxbAttr("maxLimit", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setMinLimit(BigInteger value) {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("minLimit", "", lexval);
  }

  public BigInteger getMinLimit() {
    String lexval = super.getJaxbAttr("minLimit", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setAllocation(AllocationType value) {
    // The cast requires a JaxbNode subclass such as AllocationTypeImpl.
    super.setElement("Allocation",
                     "http://xmlns.oracle.com/wlm/common",
                     (oracle.xml.jaxb.JaxbNode)value,
                     0);
  }

  public AllocationType getAllocation() {
    // Built afresh on each call against the owner document and passed with slot 0 to the base
    // class.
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

        // Only an Allocation child in the common namespace fills slot 0; the attributes are not
        // children and are not seen by this walk.
        if ((name != null) && name.equals("Allocation") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(0, n);

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _SvrPoolSizeType =
    new Object[] { "Allocation" };


  protected Object[] getSchemaObject() {
    return _SvrPoolSizeType;
  }
}
