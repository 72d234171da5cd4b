/*
 * Creates and unmarshals the history-data bindings, building every new node in one owner document
 * held in a field. The create methods and newInstance use that document, so setOwnerDocument must
 * be called first to build into another one. unmarshal instead wraps an existing element and only
 * recognises the WLMHistData root.
 */
package oracle.wlm.schemas.histdata;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{

   public WLMHistData createWLMHistData()
   {
      WLMHistData elem = new WLMHistDataImpl(ownerDocument);
      return(elem);
   }


   public MetricsDataType createMetricsDataType()
   {
      MetricsDataType elem = new MetricsDataTypeImpl(ownerDocument);
      return(elem);
   }


   public PCRefType createPCRefType()
   {
      PCRefType elem = new PCRefTypeImpl(ownerDocument);
      return(elem);
   }


   public WLMHistDataType createWLMHistDataType()
   {
      WLMHistDataType elem = new WLMHistDataTypeImpl(ownerDocument);
      return(elem);
   }


   /**
    * Only the WLMHistData interface name is recognised. Any other class, including the Impl
    * classes, yields null rather than an exception.
    */
   public Object newInstance(Class javaContentInterface) throws JAXBException
   {
      Object newInstance = null;
      String elemName = javaContentInterface.getName(); 
      try {
         if (elemName.equals("oracle.wlm.schemas.histdata.WLMHistData")) {
            newInstance = new WLMHistDataImpl(ownerDocument);
         } else {
            return(null);
         }
         return(newInstance);
      } catch (Exception e) {
         throw new JAXBException(e.toString());
      }
   }


   /**
    * No properties are kept: getProperty always returns null, and setProperty ignores its
    * arguments.
    */
   public Object getProperty(String name)
   {
      return(null);
   }

   public void setProperty(String name
                         , Object value)
   {
   }


   /**
    * Matching uses the local name alone. A node with no local name, or one that is not an
    * XMLElement, fails inside the try and surfaces as an UnmarshalException.
    */
   public Object unmarshal(Node node) throws UnmarshalException
   {
      String elemName = node.getLocalName(); 
      try {
         if (elemName.equals("WLMHistData")) {
            WLMHistData unode = new WLMHistDataImpl((XMLElement)node);
            return unode;
         } else {
            return(null);
         }
      } catch (Exception e) {
         throw new UnmarshalException(e.toString());
      }
   }


   public void setOwnerDocument(XMLDocument doc)
   {
      ownerDocument = doc;
   }


   public XMLDocument getOwnerDocument()
   {
      return(ownerDocument);
   }


   public Object getSchemaLocation() throws Exception 
   {
      return(new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/histdata/WLMHistData.xsd").toURI().toURL());
   }

   /**
    * Shared by every create method, and replaced only through setOwnerDocument.
    */
   private XMLDocument ownerDocument = new XMLDocument();
}
