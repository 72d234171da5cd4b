/*
 * Creates the element objects of the WLM entity schema, tying each new one to the single
 * XMLDocument held in ownerDocument. The create methods and newInstance build new, empty elements
 * in that document. unmarshal instead wraps an existing DOM element, chosen by its local name.
 * setOwnerDocument swaps the shared document, so the swap affects only objects created afterwards.
 */
package oracle.wlm.schemas.entity;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public ObjectFactory()
  {
  }
  public WLMEntitySet createWLMEntitySet()
  {
    WLMEntitySet elem = new WLMEntitySetImpl(ownerDocument);
    return elem;
  }
  public WLMEntity createWLMEntity()
  {
    WLMEntity elem = new WLMEntityImpl(ownerDocument);
    return elem;
  }
  public JaznDataUserType createJaznDataUserType()
  {
    JaznDataUserType elem = new JaznDataUserTypeImpl(ownerDocument);
    return elem;
  }
  public WLMEntitySetType createWLMEntitySetType()
  {
    WLMEntitySetType elem = new WLMEntitySetTypeImpl(ownerDocument);
    return elem;
  }
  public WLMEntityType createWLMEntityType()
  {
    WLMEntityType elem = new WLMEntityTypeImpl(ownerDocument);
    return elem;
  }
  /**
   * Matches on the interface's fully qualified class name. Only WLMEntitySet and WLMEntity are
   * recognised; any other interface yields null, including the type interfaces that have create
   * methods above.
   */
  public java.lang.Object newInstance(java.lang.Class javaContentInterface) 
  throws JAXBException 
  {
    java.lang.Object newInstance = null;
    java.lang.String elemName = javaContentInterface.getName();
    try
    {
      if (elemName.equals("oracle.wlm.schemas.entity.WLMEntitySet"))
      {
        newInstance = new WLMEntitySetImpl(ownerDocument);
      }
      else if (elemName.equals("oracle.wlm.schemas.entity.WLMEntity"))
      {
        newInstance = new WLMEntityImpl(ownerDocument);
      }
      else
      {
        newInstance = null;
      }
      return newInstance;
    }
    catch (Exception e)
    {
      throw new JAXBException(e.toString());
    }
  }
  public java.lang.Object getProperty(java.lang.String name)
  {
    return null;
  }
  public void setProperty(java.lang.String name,java.lang.Object value)
  {
    ;
  }
  /**
   * Dispatches on the local name alone, without checking the namespace, and returns null for
   * unknown names. A null local name, or a matching node that is not an XMLElement, raises an
   * exception inside the try, which is rethrown as UnmarshalException carrying its text.
   */
  public java.lang.Object unmarshal(Node node) throws UnmarshalException 
  {
    java.lang.String elemName = node.getLocalName();
    Object unode = null;
    try
    {
      if (elemName.equals("WLMEntitySet"))
      {
        unode = new WLMEntitySetImpl((XMLElement)node);
      }
      else if (elemName.equals("WLMEntity"))
      {
        unode = new WLMEntityImpl((XMLElement)node);
      }
      else
      {
        unode = null;
      }
      return unode;
    }
    catch (Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
  }
  public void setOwnerDocument(XMLDocument doc)
  {
    ownerDocument = doc;
  }
  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }
  public java.lang.Object getSchemaLocation() throws Exception
  {
    return new java.io.File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/entity/WLMEntity.xsd").toURI().toURL();
  }
  /**
   * Initialised when the factory is constructed, so the create methods work without a prior
   * setOwnerDocument call.
   */
  private XMLDocument ownerDocument = new XMLDocument();
}
