/*
 * Builds RescAllocSet element objects. It can make empty ones bound to an XMLDocument, or wrap a
 * DOM element that has already been parsed. The single ownerDocument field ties the create methods
 * and newInstance together: each element they make is built with the document held at that moment.
 * Call setOwnerDocument before creating elements meant for another document.
 */
package oracle.wlm.schemas.resallocationset;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public ObjectFactory()
  {
    ownerDocument = new XMLDocument();
  }
  public RescAllocSet createRescAllocSet()
  {
    RescAllocSet elem = new RescAllocSetImpl(ownerDocument);
    return elem;
  }
  public RescAllocSetType createRescAllocSetType()
  {
    RescAllocSetType elem = new RescAllocSetTypeImpl(ownerDocument);
    return elem;
  }
  public Object newInstance(Class javaContentInterface) throws JAXBException{
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try {
      
      // The check is on the exact fully qualified interface name, so passing
      // RescAllocSetType.class or RescAllocSetImpl.class returns null instead of an object.
      if (!elemName.equals("oracle.wlm.schemas.resallocationset.RescAllocSet")) {
        return null;
      }
      newInstance = new RescAllocSetImpl(ownerDocument);
       return newInstance;
    
    }

    catch (Exception e) { 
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

  public Object unmarshal(Node node) throws UnmarshalException {
    String elemName = node.getLocalName();
    try {
      
      // Only the local name is compared; the namespace is not checked. A node with a null local
      // name, or one that is not an XMLElement, throws inside the try. That error reaches the
      // caller as an UnmarshalException that carries only the cause's text.
      if (!elemName.equals("RescAllocSet")) { 
        return null;
      }
      RescAllocSet unode = new RescAllocSetImpl((XMLElement)node);
      return unode;
    
    }

    catch (Exception e) { 
      throw new UnmarshalException(e.toString()); 
    }
  }

  public void setOwnerDocument(XMLDocument doc)
  {
    this.ownerDocument = doc;
  }
  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }
  public Object getSchemaLocation() throws Exception {
   return new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/resallocationset/RescAllocSet.xsd").toURI().toURL();
  }

  private XMLDocument ownerDocument;
}
