/*
 * Creates binding objects for the WhatIf_Results schema, either new ones attached to the factory's
 * owner document or wrappers around an existing DOM element. The create methods and newInstance
 * use the document held at call time.
 */
package oracle.wlm.schemas.whatifoutput;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory {
  /** Creates a class representing the WhatIfResults element. */
  public WhatIfResults createWhatIfResults() {
    WhatIfResults elem =
      new WhatIfResultsImpl(ownerDocument);
    return elem;
  }

  /** Creates a class representing the WhatIfResultsType type. */
  public WhatIfResultsType createWhatIfResultsType() {
    WhatIfResultsType elem =
      new WhatIfResultsTypeImpl(ownerDocument);
    return elem;
  }

  public Object newInstance(Class cls) throws JAXBException {
    Object newInstance = null;

    String elemName = cls.getName();
    try {
      // Only the WhatIf_Results element interface is recognised by name; any other class,
      // WhatIfResultsType included, returns null.
      if (elemName.equals("oracle.wlm.schemas.whatifoutput.WhatIfResults"))
        newInstance = new WhatIfResultsImpl(ownerDocument);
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
      // Only a node with local name WhatIf_Results is wrapped, whatever its namespace, and other
      // names give null. A null local name throws inside the try and surfaces as an
      // UnmarshalException.
      if (elemName.equals("WhatIf_Results")) {
        WhatIfResults unode =
          new WhatIfResultsImpl((XMLElement)node);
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

  /**
   * Returns a fixed absolute file path turned into a URL. File.toURI does not check that the path
   * exists, so this succeeds even when the schema file is absent.
   */
  public Object getSchemaLocation() throws Exception {
    return (new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/whatifoutput/WhatIf_Output.xsd")).toURI().toURL();
  }

  private XMLDocument ownerDocument = new XMLDocument();
}
