package oracle.sysman.wlm.xml.wlmhistdata;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.RsrcMetricType;
import oracle.wlm.util.FormatHelper;

/**
 * JAXB representation of the Resource Metric Type.
 */
public class ResourceMetric
{
   /**
    * Getters read the node on each call, so later changes to the node show through.
    */
   private RsrcMetricType    jaxbNode;
   private JAXBContext       jaxbContext;
   private FormatHelper      formatter;


   /**
    * Package-private constructor, creates the ResourceMetric.
    *
    * @param node JAXB <code>RsrcMetricType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   ResourceMetric(RsrcMetricType node, JAXBContext ctxt)
   {
      jaxbNode = node;
      jaxbContext = ctxt;
      // One FormatHelper per metric; both string getters use it.
      formatter = new FormatHelper();
   }


   /**
    * Gets the resource name.
    *
    * @return Resource name.
    */
   public String getResourceName()
   {
      return jaxbNode.getRN();
   }


   /**
    * Gets the resource usage.
    *
    * @return Resource usage.
    */
   public double getResourceUsage()
   {
      // Raw usage; getResourceUsageStr applies the usage formatting.
      return jaxbNode.getRU();
   }


   /**
    * Gets the resource usage, formatted as a string.
    *
    * @return Formatted string.
    */
   public String getResourceUsageStr()
   {
      // Formatted with FormatHelper.usage, a different formatter than the one for wait.
      return formatter.usage(jaxbNode.getRU());
   }


   /**
    * Gets the resource wait.
    *
    * @return Resource wait.
    */
   public double getResourceWait()
   {
      return jaxbNode.getRW();
   }


   /**
    * Gets the resource wait, formatted as a string.
    *
    * @return Formatted string.
    */
   public String getResourceWaitStr()
   {
      return formatter.wait(jaxbNode.getRW());
   }
}
