/*
 * Reads a performance satisfaction metric node: its name, an importance mapped from its rank text,
 * and a value normalised through FormatHelper.
 */
package oracle.sysman.wlm.xml.recommendations;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.recommendations.PSMType;
import oracle.wlm.util.FormatHelper;

/**
 * Wraps a PSM object turning the Importance attribute into an Importance
 *  enum and allowing calls to format the value.
 */
public class PerformanceSatisfactionMetric
{
  private PSMType             jaxbNode;
  private JAXBContext         jaxbContext;
  private FormatHelper        formatter;
 
  PerformanceSatisfactionMetric(PSMType node, JAXBContext ctxt)
  {
    jaxbNode = node;
    jaxbContext = ctxt;
    formatter = new FormatHelper();
  }
  
  public String getName()
  {
    return jaxbNode.getName();
  }
  
  /**
   * Matching is exact and case-sensitive, so "HIGH" or "high" maps to UNKNOWN.
   */
  public Importance getImportance()
  {
    Importance imp;
    String s = jaxbNode.getRank();
    if (s.equals("Highest"))
      imp = Importance.HIGHEST;
    else if (s.equals("High"))
      imp = Importance.HIGH;
    else if (s.equals("Medium"))
      imp = Importance.MEDIUM;
    else if (s.equals("Low"))
      imp = Importance.LOW;
    else if (s.equals("Lowest"))
      imp = Importance.LOWEST;
    else
      imp = Importance.UNKNOWN;
    return imp;
  }
  
  /**
   * The value is formatted by FormatHelper.psm and parsed back, so the result reflects that
   * formatting rather than the raw node value.
   */
  public double getValue()
  {
    return Double.parseDouble(formatter.psm(jaxbNode.getValue()));
  }
  
}
