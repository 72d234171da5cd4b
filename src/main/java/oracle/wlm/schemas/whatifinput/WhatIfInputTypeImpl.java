/*
 * Binds a WhatIf_Input-type element: an optional timeStamp attribute plus four repeating child
 * lists in the wlm namespace, namely SvrPoolSize, SliceCPUCount, CGMapping and Demand. Each list
 * is addressed by a slot number from 0 to 3. The same number is used by its getter, by
 * populateNodeArray when loading existing children, and by its position in the schema array from
 * getSchemaObject. createJaxbNode turns a child DOM element into the matching wrapper class,
 * falling back to JaxbNode for any other element.
 */
package oracle.wlm.schemas.whatifinput;

import oracle.wlm.schemas.wlmcommon.CGMappingTypeImpl;
import oracle.wlm.schemas.wlmcommon.SliceCPUCountTypeImpl;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WhatIfInputTypeImpl extends JaxbNode implements WhatIfInputType {
  public WhatIfInputTypeImpl() {}
  
  /** Creates a node associated with "ownerDoc". */
  public WhatIfInputTypeImpl(XMLDocument ownerDoc) {
    super("WhatIf_Input-type",
          "http://xmlns.oracle.com/wlm",
          ownerDoc);
  }

  /** Creates a node with given "localName", "namespaceUri" and "ownerDoc". */
  public WhatIfInputTypeImpl(String localName,
                             String namespaceUri,
                             XMLDocument ownerDoc) {
    super(localName, namespaceUri, ownerDoc);
  }

  /** Creates a binding object associated with the given DOM node "elem". */  
  public WhatIfInputTypeImpl(XMLElement elem) {
    super(elem);
  }

  public void setTimeStamp(java.util.Calendar value) {
    // The Calendar is turned into its dateTime text form and stored as the timeStamp attribute
    // with an empty namespace, the same name and namespace pair that getTimeStamp reads back.
    String lexval = JaxbDatatypeConverter.printDateTime(value);
    super.setJaxbAttr("timeStamp", "", lexval);
  }

  public java.util.Calendar getTimeStamp() {
    String lexval = super.getJaxbAttr("timeStamp", "");
    return JaxbDatatypeConverter.parseDateTime(lexval);
  }

  public java.util.List/*oracle.wlm.schemas.wlmcommon.SvrPoolSizeType*/ getSvrPoolSize() {
    // Slot 0 here must stay equal to the SvrPoolSize index in populateNodeArray and to the first
    // position of _WhatIfInputType; the other three getters follow with 1, 2 and 3.
    return (java.util.List/*oracle.wlm.schemas.wlmcommon.SvrPoolSizeType*/)
            super.getList("SvrPoolSize", "http://xmlns.oracle.com/wlm", this, 0);
  }

  public java.util.List/*oracle.wlm.schemas.wlmcommon.SliceCPUCountType*/ getSliceCPUCount() {
    return (java.util.List/*oracle.wlm.schemas.wlmcommon.SliceCPUCountType*/)
            super.getList("SliceCPUCount", "http://xmlns.oracle.com/wlm", this, 1);
  }

  public java.util.List/*oracle.wlm.schemas.wlmcommon.CGMappingType*/ getCGMapping() {
    return (java.util.List/*oracle.wlm.schemas.wlmcommon.CGMappingType*/)
            super.getList("CGMapping", "http://xmlns.oracle.com/wlm", this, 2);
  }

  public java.util.List/*DemandType*/ getDemand() {
    return (java.util.List/*DemandType*/)
            super.getList("Demand", "http://xmlns.oracle.com/wlm", this, 3);
  }

  public Object createJaxbNode(XMLNode node) {
    String localName = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A missing namespace becomes the empty string, so the wlm-namespace comparisons below fail
    // instead of throwing.
    if (namespace == null)
      namespace = "";

    if (localName.equals("SvrPoolSize") &&
        namespace.equals("http://xmlns.oracle.com/wlm")) {
      SvrPoolSizeTypeImpl obj =
        new SvrPoolSizeTypeImpl((XMLElement) node);
      return obj;
    }

    if (localName.equals("SliceCPUCount") &&
        namespace.equals("http://xmlns.oracle.com/wlm")) {
      SliceCPUCountTypeImpl obj =
        new SliceCPUCountTypeImpl((XMLElement) node);
      return obj;
    }

    if (localName.equals("CGMapping") &&
        namespace.equals("http://xmlns.oracle.com/wlm")) {
      CGMappingTypeImpl obj =
        new CGMappingTypeImpl((XMLElement) node);
      return obj;
    }

    if (localName.equals("Demand") &&
        namespace.equals("http://xmlns.oracle.com/wlm")) {
      DemandTypeImpl obj =
        new DemandTypeImpl((XMLElement) node);
      return obj;
    }
    // Elements that match none of the four names, or that sit in another namespace, are left to
    // the JaxbNode default.
    return super.createJaxbNode(node);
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
          arrayIndex++)
    {
      localName = childNode.getLocalName();
      namespace = childNode.getNamespaceURI();

      // Ignore non-element children.
      if (localName == null)
        continue;

      if (namespace == null)
        namespace = "";
      // The four tests are separate ifs, but because the names differ, at most one can match a
      // given child. For example, children SvrPoolSize, SvrPoolSize, Demand, in that order, send
      // two nodes to slot 0 and one to slot 3. A text node between them is skipped by the null
      // check above.
      if (localName != null &&
          localName.equals("SvrPoolSize") &&
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("SvrPoolSize", "http://xmlns.oracle.com/wlm", this, 0, childNode);
      if (localName != null &&
          localName.equals("SliceCPUCount") &&
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("SliceCPUCount", "http://xmlns.oracle.com/wlm", this, 1, childNode);
      if (localName != null &&
          localName.equals("CGMapping") &&
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("CGMapping", "http://xmlns.oracle.com/wlm", this, 2, childNode);
      if (localName != null &&
          localName.equals("Demand") &&
          namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("Demand", "http://xmlns.oracle.com/wlm", this, 3, childNode);
    }
    // Called only after the loop, once all four vectors have been given their children.
    super.populateNodeArray(parentNode);
  }

  protected static final Object _SvrPoolSize[] = new Object[] {};
  protected static final Object _SliceCPUCount[] = new Object[] {};
  protected static final Object _CGMapping[] = new Object[] {};
  protected static final Object _Demand[] = new Object[] {};
  /**
   * Positions in this array are the slot numbers 0 to 3 used above, each holding an empty array
   * for one repeating element.
   */
  protected static final Object _WhatIfInputType[] =
    new Object[] { _SvrPoolSize, _SliceCPUCount, _CGMapping, _Demand};

  protected Object[] getSchemaObject() {
    return _WhatIfInputType;
  }
}
