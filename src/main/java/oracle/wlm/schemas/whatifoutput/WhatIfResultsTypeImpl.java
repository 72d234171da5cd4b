/*
 * Binds a WhatIf_Results-type element by extending ActionTypeImpl and adding one unqualified
 * resource attribute stored as anySimpleType text. Child elements are not matched here.
 * populateNodeArray walks the children without recording any of them and then calls the
 * ActionTypeImpl version. getSchemaObject returns this class's own ordered name array.
 */
package oracle.wlm.schemas.whatifoutput;

import oracle.wlm.schemas.wlmcommon.ActionTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WhatIfResultsTypeImpl
extends ActionTypeImpl implements WhatIfResultsType
{
  public WhatIfResultsTypeImpl() {
  }
  
  /** Creates a node associated with "ownerDoc". */
  public WhatIfResultsTypeImpl(XMLDocument ownerDoc) {
    super("WhatIf_Results-type",
          "http://xmlns.oracle.com/wlm",
          ownerDoc);
  }

  /** Creates a node with given "localName", "namespaceUri" and "ownerDoc". */
  public WhatIfResultsTypeImpl(String localName,
                               String namespaceUri,
                               XMLDocument ownerDoc) {
    super(localName, namespaceUri, ownerDoc);
  }

  /** Creates a binding object associated with the given DOM node "elem". */  
  public WhatIfResultsTypeImpl(XMLElement elem) {
    super(elem);
  }

  public void setResource(java.lang.String value) {
    java.lang.String lexval =
      JaxbDatatypeConverter.printAnySimpleType(value);
    // Stored under the empty namespace, the same name and namespace pair that getResource reads
    // back through the matching parse call.
    super.setJaxbAttr("resource", "", lexval);
  }

  public java.lang.String getResource() {
    java.lang.String lexval =
      super.getJaxbAttr("resource", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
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

      // The namespace is normalised as in the other bindings, but no child is matched here; every
      // element is left to the ActionTypeImpl call below.
      if (namespace == null)
        namespace = "";
    }
    super.populateNodeArray(parentNode);
  }

  
  /**
   * Seven names in a fixed order, ending with compTime; getSchemaObject is overridden to return
   * this array for the binding.
   */
  protected static final Object _WhatIfResultsType[] =
    new Object[] { "ActionLine", "ActionDetail", "Duration", "Rationale", "Results", "RcmdAllocation",
      "compTime"};
  
  protected Object[] getSchemaObject() {
    return _WhatIfResultsType;
  }
}
