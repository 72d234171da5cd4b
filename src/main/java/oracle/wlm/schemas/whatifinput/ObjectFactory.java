/*
 * Creates binding objects for the WhatIf_Input schema, either new ones attached to an owner
 * document or wrappers around existing DOM elements. The create methods and newInstance use
 * whatever document ownerDocument holds at call time. setOwnerDocument must therefore come first
 * if new nodes are to belong to a given document.
 */
package oracle.wlm.schemas.whatifinput;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory {
  /** Creates a class representing the DemandType type. */
  public DemandType createDemandType() {
    DemandType elem =
      new DemandTypeImpl(ownerDocument);
    return elem;
  }

  /** Creates a class representing the WhatIfInputType type. */
  public WhatIfInputType createWhatIfInputType() {
    WhatIfInputType elem =
      new WhatIfInputTypeImpl(ownerDocument);
    return elem;
  }

  /** Creates a class representing the WhatIfInput element. */
  public WhatIfInput createWhatIfInput() {
    WhatIfInput elem =
      new WhatIfInputImpl(ownerDocument);
    return elem;
  }
  
  public Object newInstance(Class cls) throws JAXBException {
    Object newInstance = null;

    String elemName = cls.getName();
    try {
      // Only the WhatIf_Input element interface is recognised by its fully qualified name; any
      // other class, DemandType included, yields null rather than an exception.
      if (elemName.equals("oracle.wlm.schemas.whatifinput.WhatIfInput"))
        newInstance = new WhatIfInputImpl(ownerDocument);
      else return null;
    }
    catch (Exception e) {
      throw new JAXBException(e.toString());
    }
    return newInstance;
  }

  public Object getProperty(String name) {
    return null;
  }

  public void setProperty(String name, Object value) {
  }

  public Object unmarshal(Node node) throws UnmarshalException {
    String elemName = node.getLocalName();
    try {
      // Matches on local name alone, without checking the namespace. A node whose getLocalName
      // returns null makes equals throw inside the try, and the catch rethrows that as an
      // UnmarshalException.
      if (elemName.equals("WhatIf_Input")) {
        WhatIfInput unode =
          new WhatIfInputImpl((XMLElement)node);
        return unode;
      }
      else return null;
    }
    catch (Exception e) {
      throw new UnmarshalException(e.toString());
    }
  }

  public void setOwnerDocument(XMLDocument doc) {
    ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument() {
    return ownerDocument;
  }

  public Object getSchemaLocation() throws Exception {
    return (new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/whatifinput/WhatIf_Input.xsd")).toURI().toURL();
  }

  /**
   * Each factory starts with its own empty document until setOwnerDocument replaces it.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
