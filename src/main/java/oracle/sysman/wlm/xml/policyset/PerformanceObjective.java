/*
 * Wraps one JAXB performance-objective node and exposes typed access to its class reference,
 * value, mode, rank and measure-only flag. Each setter writes straight into the wrapped node, so
 * when PerformancePolicy builds this wrapper over an element of its list, edits show up in that
 * policy. Mode and rank are stored in the node as strings and mapped to and from the ModeType and
 * RankType constants here. validate checks the node against the policy-set schema.
 */
package oracle.sysman.wlm.xml.policyset;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.PerfObjectiveType;
import oracle.wlm.util.FormatHelper;

public class PerformanceObjective 
{
 private ObjectFactory jaxbObjectFactory;
 private PerfObjectiveType jaxbNode;
 private JAXBContext jaxbContext;
 private FormatHelper formatter;

 PerformanceObjective(PerfObjectiveType node , ObjectFactory of, JAXBContext ctxt )
 {
     jaxbNode = node;
     jaxbObjectFactory = of;        // in case we need to create elements
     jaxbContext = ctxt;
     formatter = new FormatHelper();
 }
 public String getPerformanceClassRef()
 {
     return jaxbNode.getPcRef();
 }
  
 public void setPerformanceClassRef(String perfClassName)
 {
     jaxbNode.setPcRef(perfClassName);
 }
 public double getValue() throws WLMLibException {
     // The stored value is turned into a string by the formatter and then parsed back; a null
     // string, or one that fails to parse, yields 0.0, and a parse failure is only printed, not
     // thrown.
     String poVal = formatter.rt(jaxbNode.getValue());
     double poValue = 0.0;
     if (poVal != null)
     try {
         poValue = Double.parseDouble(poVal);
     } catch (NumberFormatException e) {
         e.printStackTrace();
     }
     return poValue;
 }
 /**
  * Returns the formatter's string form without parsing, so callers see exactly what getValue would
  * try to parse.
  */
 public String getValueStr() throws WLMLibException {
     return formatter.rt(jaxbNode.getValue());
 }
 public void setValue(double myValue)
 {
     jaxbNode.setValue(myValue);
 }

 public ModeType getMode() throws WLMLibException
 {
     String s = jaxbNode.getMode();
     // Only the string "AvgResp" is recognised; any other stored mode makes the call throw
     // WLMLibException.
     if (s.equals("AvgResp"))
     {
         return ModeType.AVERAGE_RESP_TIME;
     }
     throw new WLMLibException("Performance Objective has unknown mode type.");
 }
 public void setMode(ModeType myMode)
 {
     // Any mode other than AVERAGE_RESP_TIME, including null, is stored as an empty string, which
     // getMode does not map back to a constant.
     String s = "";
     if (myMode == ModeType.AVERAGE_RESP_TIME)
         s = "AvgResp";
     jaxbNode.setMode(s);
 }

 public RankType getRank() throws WLMLibException
 {
     RankType imp;
     String s = jaxbNode.getRank();
     // A rank that is absent from the node reads as Lowest rather than failing.
     if (s == null)
     {
         imp = RankType.Lowest; // an omitted rank results in the lowest rank
         return imp;
     }
     // Matching is exact and case-sensitive, so "high" is rejected with WLMLibException.
     if (s.equals("Highest"))
        imp = RankType.Highest;
     else if (s.equals("High"))
        imp = RankType.High;
     else if (s.equals("Medium"))
        imp = RankType.Medium;
     else if (s.equals("Low"))
        imp = RankType.Low;
     else if (s.equals("Lowest"))
        imp = RankType.Lowest;
     else
        throw new WLMLibException("Performance Objective has unknown Rank type.");
     return imp;
 }
 public void setRank(RankType myRank)
 {
     String s;
     if (myRank == RankType.Highest)
     s = "Highest";
     else if (myRank == RankType.High)
     s = "High";
    else if (myRank == RankType.Medium)
     s = "Medium";
     else if (myRank == RankType.Low)
     s = "Low";
     else if (myRank == RankType.Lowest)
     s = "Lowest";
     else
     {
         // A null or unlisted rank clears the attribute, so getRank reads it back as Lowest.
         s = null;
     }
     
    jaxbNode.setRank(s);
 }

 public boolean isMeasureOnly()
 {
     return jaxbNode.isMeasureOnly();
 }
 public void setMeasureOnly(boolean flag)
 {
     jaxbNode.setMeasureOnly(flag);
 }

    public void validate() throws WLMLibException {
       // The schema is loaded as a stream under the key "wlm.schema.policyset", and this node
       // alone is validated against it.
       InputStream is= Util.getXMLSchemaAsStream("wlm.schema.policyset");
        DOMHelper.validate(jaxbContext, jaxbNode,is);
    }
 
}
