package oracle.wlm.schemas.whatifinput;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WhatIfInputImpl
extends WhatIfInputTypeImpl implements WhatIfInput
{
  public WhatIfInputImpl() {
  }

  /** Creates a node associated with "ownerDoc". */
  public WhatIfInputImpl(XMLDocument ownerDoc) {
    // Binds the root element name "WhatIf_Input" in place of the type name the superclass would
    // use.
    super("WhatIf_Input",
          "http://xmlns.oracle.com/wlm",
          ownerDoc);
  }

  /** Creates a node with given "localName", "namespaceUri" and "ownerDoc". */
  public WhatIfInputImpl(String localName, String namespaceUri,
                         XMLDocument ownerDoc) {
    super(localName, namespaceUri, ownerDoc);
  }

  /** Creates a binding object associated with the given DOM node "elem". */  
  public WhatIfInputImpl(XMLElement elem) {
    super(elem);
  }

}
