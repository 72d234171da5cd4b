/*
 * Creates and unmarshals the wrapper objects for resource-allocation input. Every create method
 * builds its wrapper on one shared ownerDocument field. That field starts as a new XMLDocument,
 * and setOwnerDocument changes it for wrappers created afterwards. newInstance and unmarshal each
 * recognise only the RescAlloc_Input root and return null for anything else. Exceptions raised
 * inside them are rethrown as JAXB exceptions that carry only the exception's text.
 */
package oracle.wlm.schemas.resallocationinput;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public SGAllocationType createSGAllocationType()
  {
    // The new wrapper belongs to this factory's current owner document, so set that document first
    // if wrappers must share it.
    SGAllocationType elem = new SGAllocationTypeImpl(this.ownerDocument);
    return elem;
  }

  public RescAllocInput createRescAllocInput()
  {
    RescAllocInput elem = new RescAllocInputImpl(this.ownerDocument);
    return elem;
  }

  public RescAllocInputType createRescAllocInputType()
  {
    RescAllocInputType elem = new RescAllocInputTypeImpl(this.ownerDocument);
    return elem;
  }

  public CGMapAllocationType createCGMapAllocationType()
  {
    CGMapAllocationType elem = new CGMapAllocationTypeImpl(this.ownerDocument);
    return elem;
  }

  public FetchAllocationType createFetchAllocationType()
  {
    FetchAllocationType elem = new FetchAllocationTypeImpl(this.ownerDocument);
    return elem;
  }

  public Object newInstance(Class javaContentInterface)
    throws JAXBException
  {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try {
      // The interface is matched by its fully qualified class name, so passing RescAllocInputType
      // or any other class returns null.
      if (elemName.equals("oracle.wlm.schemas.resallocationinput.RescAllocInput"))
      {
        newInstance = new RescAllocInputImpl(this.ownerDocument);
        return newInstance;
      }
      return null;
    } catch (Exception e) {
      throw new JAXBException(e.toString());
    }
  }

  public Object getProperty(String name)
  {
    return null;
  }

  public void setProperty(String name, Object value)
  {
  }

  public Object unmarshal(Node node) throws UnmarshalException
  {
    // Matching uses only the local name and ignores the namespace; the DOM node is wrapped in
    // place rather than copied.
    String elemName = node.getLocalName();
    try {
      if (elemName.equals("RescAlloc_Input"))
      {
        // The cast requires the node to be an XMLElement, and a ClassCastException here comes out
        // as an UnmarshalException.
        RescAllocInput unode = new RescAllocInputImpl((XMLElement)node);
        return unode;
      }
      return null;
    } catch (Exception e) {
      throw new UnmarshalException(e.toString());
    }
  }

  public void setOwnerDocument(XMLDocument doc)
  {
    this.ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument()
  {
    return this.ownerDocument;
  }

  public Object getSchemaLocation()
    throws Exception
  {
    // Builds a file URL from a fixed absolute path, and File.toURI does not check that the file
    // exists.
    return new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/resallocationinput/RescAlloc_Input.xsd").toURI().toURL();
  }

  /**
   * Each factory gets its own document unless setOwnerDocument replaces it.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
