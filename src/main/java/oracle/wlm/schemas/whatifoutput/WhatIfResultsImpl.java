package oracle.wlm.schemas.whatifoutput;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WhatIfResultsImpl
extends WhatIfResultsTypeImpl implements WhatIfResults
{
  public WhatIfResultsImpl() {
  }

  /** Creates a node associated with "ownerDoc". */
  public WhatIfResultsImpl(XMLDocument ownerDoc) {
    // Binds the root element name "WhatIf_Results" in place of the type name.
    super("WhatIf_Results",
          "http://xmlns.oracle.com/wlm",
          ownerDoc);
  }

  /** Creates a node with given "localName", "namespaceUri" and "ownerDoc". */
  public WhatIfResultsImpl(String localName, String namespaceUri,
                           XMLDocument ownerDoc) {
    super(localName, namespaceUri, ownerDoc);
  }

  /** Creates a binding object associated with the given DOM node "elem". */  
  public WhatIfResultsImpl(XMLElement elem) {
    super(elem);
  }

}
