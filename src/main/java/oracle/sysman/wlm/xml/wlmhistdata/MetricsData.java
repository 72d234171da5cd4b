package oracle.sysman.wlm.xml.wlmhistdata;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.histdata.MetricsDataType;
import oracle.wlm.schemas.histdata.PCRefType;
import oracle.wlm.schemas.wlmcommon.RsrcMetricType;
import oracle.wlm.schemas.wlmcommon.SysMetricsType;
import oracle.wlm.util.FormatHelper;

/**
 * JAXB representation of the Metrics Data Type.
 */
public class MetricsData
{
   private MetricsDataType     jaxbNodePC;
   /**
    * Never assigned by the shown constructor, so it stays null and every branch that falls back to
    * it would throw NullPointerException.
    */
   private MetricsDataType     jaxbNodeWRC;
   private SysMetricsType      jaxbNodeSysMetrics;
   private PCRefType           jaxbNodePCRef;
   private List                jaxbNodeRsrcMetric;
   private FormatHelper        formatter;
   private JAXBContext         jaxbContext;


   /**
    * Package-private constructor, creates the MetricsData.
    *
    * @param node JAXB <code>MetricsDataType</code> node.
    *
    * @param pcRef JAXB <code>PCRefType</code> node.
    *
    * @param ctxt JAXB current context.
    */
   MetricsData(MetricsDataType node, PCRefType pcRef, JAXBContext ctxt)
   {
      jaxbNodePC = node;
      // The node must be non-null, or construction throws NullPointerException here.
      jaxbNodeSysMetrics = jaxbNodePC.getSM();
      // Held as the node's list reference, so getAllResourceMetrics reads the list as it is at
      // call time.
      jaxbNodeRsrcMetric = jaxbNodePC.getRM();
      jaxbNodePCRef = pcRef;
      jaxbContext = ctxt;
      formatter = new FormatHelper();
   }


   /**
    * Gets the timestamp during the time of metrics gathering,
    * as a <code>Calendar</code> instance.
    *
    * @return Timestamp.
    */
   public Calendar getTimestamp()
   {
      // Always true once constructed, since the constructor dereferences the node.
      if (jaxbNodePC !=  null)
        return jaxbNodePC.getTS();

      return jaxbNodeWRC.getTS();
   }


   /**
    * Gets the Work Request Class name when gathering WRC metrics.
    *
    * @return name of the Work Request Class, or <code>null</code>.
    */
   public String getWRCName()
   {
      // Even with a WRC node the method returns null.
      if (jaxbNodeWRC != null)
      {
      }

      return null;
   }


   /**
    * Gets the Performance Class or Work Request Class Key
    * when gathering PC or WRC metrics respectively.
    *
    * @return PC Name or Work Request Key name.
    */
   public String getPCKey()
   {
      if (jaxbNodePC !=  null)
        return jaxbNodePC.getKeyRef();

      return jaxbNodeWRC.getKeyRef();
   }


   /**
    * Gets the PCRef object when gathering PC metrics.
    *
    * @return a PCRef instance.
    */
   public PCRef getPCRef()
   {
      return new PCRef(jaxbNodePCRef, jaxbContext);
   }


   /**
    * Gets the System Metrics performance satisfaction metric.
    *
    * @return Performance satisfaction metric, or <code>null</code> if it cannot be read.
    */
   public Double getPerformanceSatisfactionMetric()
   {
      try
      {
         // A metric that cannot be read gives null, so it stays distinct from a real zero.
         return jaxbNodeSysMetrics.getPSM();
      }
      catch(Exception e)
      {
         System.out.println(e.getMessage());
      }

      return null;
   }


   /**
    * Gets the System Metrics response count other.
    *
    * @return Response count other.
    */
   public double getOtherCount()
   {
      // Unlike the PSM getter, this one does not guard against a null system metrics node.
      return jaxbNodeSysMetrics.getRCO();
   }


   /**
    * Gets the System Metrics response count other, formatted as string.
    *
    * @return Formatted response count other.
    */
   public String getOtherCountStr()
   {
      return formatter.ar(jaxbNodeSysMetrics.getRCO());
   }


   /**
    * Gets the System Metrics response count success.
    *
    * @return Response count success.
    */
   public double getSuccessCount()
   {
      return jaxbNodeSysMetrics.getRCS();
   }


   /**
    * Gets the System Metrics response count success, formatted as string.
    *
    * @return Formatted response count success.
    */
   public String getSuccessCountStr()
   {
      return formatter.ar(jaxbNodeSysMetrics.getRCS());
   }


   /**
    * Gets the System Metrics response time.
    *
    * @return System response time.
    */
   public double getResponseTime()
   {
      return jaxbNodeSysMetrics.getAV();
   }


   /**
    * Gets the System Metrics response time, formatted as string.
    *
    * @return Formatted System response time.
    */
   public String getResponseTimeStr()
   {
      return formatter.rt(jaxbNodeSysMetrics.getAV());
   }


   /**
    * Gets the System Metrics active time.
    *
    * @return Active time.
    */
   public double getActiveTime()
   {
      return jaxbNodeSysMetrics.getLAT();
   }


   /**
    * Gets the System Metrics active time, formatted as string.
    *
    * @return Formatted Active time.
    */
   public String getActiveTimeStr()
   {
      return formatter.rt(jaxbNodeSysMetrics.getLAT());
   }


   /**
    * Gets the resource metric list.
    *
    * @return an ArrayList of ResourceMetric instances.
    */
   public ArrayList<ResourceMetric> getAllResourceMetrics()
   {
      ArrayList<ResourceMetric> rml = new ArrayList<ResourceMetric>();

      List ll = jaxbNodeRsrcMetric;
      // An empty metric list yields an empty result, not null.
      Iterator  it = ll.iterator();

      while (it.hasNext())
      {
         RsrcMetricType jrm = (RsrcMetricType)it.next();
         ResourceMetric rm = new ResourceMetric(jrm, jaxbContext);

         rml.add(rm);
      }

      return rml;
   }
}
