package oracle.sysman.wlm.xml.wlmhistdata;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.histdata.MetricsDataType;
import oracle.wlm.schemas.histdata.ObjectFactory;
import oracle.wlm.schemas.histdata.PCRefType;
import oracle.wlm.schemas.histdata.WLMHistData;

/**
 * JAXB representation of the WLM History Data Document (Historical Metrics).
 */
public class HistoricalData implements WLMDocument
{
   /**
    * Stored but never read by any method of this class.
    */
   private ObjectFactory   jaxbObjectFactory;
   private WLMHistData     jaxbNode;
   private JAXBContext     jaxbContext;


   /**
    * Creates the HistoricalData object.
    *
    * @param node JAXB <code>WLMHistData</code> node.
    *
    * @param of JAXB WLMHistData node object factory.
    *
    * @param ctxt JAXB current context.
    */
   public HistoricalData(WLMHistData node, ObjectFactory of, JAXBContext ctxt)
   {
      jaxbNode = node;
      jaxbObjectFactory = of;
      jaxbContext = ctxt;
   }


   /**
    * Gets the metrics gathering start time.
    *
    * @return Metrics gathering start time, as a Calendar instance.
    */
   public Calendar getStartTime()
   {
      return jaxbNode.getStartTime();
   }


   /**
    * Gets the Performance Class Refereces.
    *
    * @param key string.
    *
    * @return a PCRef instance.
    */
   public PCRef getPCRef(String key)
   {
      PCRefType jpc = getPCRefType(key);

      // When no key matches, the PCRef wraps a null node.
      return new PCRef(jpc, jaxbContext);
   }


   /**
    * Gets the Performance Class Refereces.
    *
    * @param key string.
    *
    * @return a PCRefType instance.
    */
   private PCRefType getPCRefType(String key)
   {
      // Linear scan on every call, so getPCMetricData costs one scan of the key list per metrics
      // entry.
      List ll = jaxbNode.getPCKey();
      Iterator  it = ll.iterator();

      while (it.hasNext())
      {
         PCRefType jpc = (PCRefType)it.next();

         // A null key argument matches nothing and returns null; a PC reference with a null key
         // throws NullPointerException.
         if (jpc.getKey().equals(key))
            return jpc;
      }

      // Null when no PC reference has the requested key; the first match wins on duplicates.
      return null;
   }


   /**
    * Gets the PC metrics.
    *
    * @return an ArrayList of MetricsData instances.
    */
   public ArrayList<MetricsData> getPCMetricData()
   {
      ArrayList<MetricsData> mdl = new ArrayList<MetricsData>();

      List ll = jaxbNode.getMD();
      Iterator  it = ll.iterator();

      while (it.hasNext())
      {
         MetricsDataType   jmd = (MetricsDataType)it.next();
         // An unmatched key reference is passed on as a null PC reference rather than skipped.
         PCRefType        jpcr = getPCRefType(jmd.getKeyRef());
         MetricsData      md = new MetricsData(jmd, jpcr, jaxbContext);

         mdl.add(md);
      }

      return mdl;
   }


   /**
    * Gets the Work Request Class metrics.
    *
    * @return an ArrayList of MetricsData instances.
    */
   public ArrayList<MetricsData> getWRCMetricData()
   {
      // Always empty: nothing from the document is added here.
      return new ArrayList<MetricsData>();
   }


   /**
    * Validates the document against Schema (XSD).
    *
    * @exception WLMLibException if there are validation errors.
    */
   public void validate() throws WLMLibException
   {
      // Validates against the history data schema rather than the what-if output schema.
      InputStream    is = Util.getXMLSchemaAsStream("wlm.schema.wlmhistdata");

      DOMHelper.validate(jaxbContext, jaxbNode, is);
   }


   /**
    * Gets the document type.
    *
    * @return the document type, HistoricalData.
    */
   public WLMDocumentType getDocumentType()
   {
      return WLMDocumentType.HistoricalData;
   }


   /**
    * Gets the document root node. This node can be an JAXB-generated
    * proxy of type WLMHistData.
    *
    * @return the document root node.
    */
   public WLMHistData getRootNode()
   {
      return jaxbNode;
   }


   /**
    * Marshals the HistoricalData object to a file.
    *
    * @param f the output file.
    *
    * @exception WLMLibException, thrown if an error occurred while
    *            marshalling to a file.
    */
   public void marshalToFile(File f) throws WLMLibException
   {
      // Formatting runs before marshalling so the written file reflects the formatted tree.
      DOMHelper.formatXML(jaxbContext, jaxbNode);
      JAXBHelper.marshalToFile(jaxbContext, jaxbNode, f);
   }


   /**
    * Marshals the HistoricalData object to a String instance.
    *
    * @exception WLMLibException thrown if an error occurred while
    *            marshalling to a String instance.
    */
   public String marshalToString() throws WLMLibException
   {
      // Same order as marshalToFile: format the tree first, then marshal it.
      DOMHelper.formatXML(jaxbContext, jaxbNode);

      return JAXBHelper.marshalToString(jaxbContext, jaxbNode);
   }
}
