package oracle.sysman.wlm.xml.wlmhistdata;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.histdata.PCRefType;

/**
 * JAXB representation of the Performance Class Reference Type: the Performance Class and the
 * Server Pool that a metrics entry refers to.
 */
public class PCRef
{
   /**
    * Null when the referenced key was not found; the getters then return null.
    */
   private PCRefType     jaxbNode;
   private JAXBContext   jaxbContext;


   /**
    * Package-private constructor, creates the PCRef.
    *
    * @param node JAXB <code>PCRefType</code> node, or null.
    *
    * @param ctxt JAXB current context.
    */
   PCRef(PCRefType node, JAXBContext ctxt)
   {
      jaxbNode = node;
      jaxbContext = ctxt;
   }


   /**
    * Gets the Performance Class name.
    *
    * @return Performance Class name, or <code>null</code>.
    */
   public String getPCName()
   {
      return (jaxbNode == null) ? null : jaxbNode.getPCN();
   }


   /**
    * Gets the Server Pool name.
    *
    * @return Server Pool name, or <code>null</code>.
    */
   public String getServerPoolName()
   {
      return (jaxbNode == null) ? null : jaxbNode.getSPN();
   }
}
