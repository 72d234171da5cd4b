package oracle.sysman.wlm.xml.wlmmetrics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.metrics.PCMetricsType;
import oracle.wlm.schemas.metrics.PSMTrendType;
import oracle.wlm.schemas.metrics.PerfDetailType;
import oracle.wlm.schemas.wlmcommon.PerfObjectiveType;
import oracle.wlm.util.FormatHelper;

/** Represents metrics pertaining to one performance class.
 */
public class PerformanceClassMetrics {
  PCMetricsType jaxbNode;
  private JAXBContext jaxbContext;
  private FormatHelper formatter;

  PerformanceClassMetrics( PCMetricsType node, JAXBContext ctxt ) {
	jaxbNode = node;
	jaxbContext = ctxt;
	// Each wrapper creates its own FormatHelper, and the wrappers it hands out create their own as
	// well.
	formatter = new FormatHelper();
  }

  /**
   * Get the name attribute.
   */
  public String getName(){
	return jaxbNode.getName();
  }

  /**
   * Returns the perfClassRef attribute
   */
  public String getPerfClassRef(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	return po.getPcRef();
  }

  /** Returns whether the performance objective is measure-only.
   */
  public boolean isMeasureOnly(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	return po.isMeasureOnly();
  }

  /**
   * Get the mode of the performance objective
   */
  public String getPerfObjectiveMode(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	return po.getMode();
  }

  /**
   * Get the value of the performance objective
   */
  public double getPerfObjectiveValue(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	return po.getValue();
  }
	
  /**
   * Get the value of the performance objective
   * in readable format.
   */
  public String getPerfObjectiveValueStr(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	// This returns the same value as getPerfObjectiveValue, formatted with the same rt formatter
	// that is used for AvgValue.
	return formatter.rt(po.getValue());
  }

  /**
   * Get the rank of the performance objective
   */
  public String getPerfObjectiveRank(){
	PerfObjectiveType po = jaxbNode.getPerfObjective();
	return po.getRank();
  }
	
  /**
   * Returns the perfDetail element of this performance class.
   */
  public PerformanceDetails getPerformanceDetails(){
	PerfDetailType pd = jaxbNode.getPerfDetail();
	// This returns a new wrapper on each call, and each wrapper shares the same PerfDetailType
	// node.
	return new PerformanceDetails( pd, jaxbContext );
  }

  /**
   * Get the wrcPerfDetails attribute elements
   * @return list of wrcPerfDetail attributes.
   */
  public ArrayList<PerformanceDetails> getAllWRCPerfDetails(){
	ArrayList<PerformanceDetails> pdl = new ArrayList<PerformanceDetails>();
	List ll = jaxbNode.getWRCPerfDetail();
	Iterator it = ll.iterator();
	while (it.hasNext()){
	  PerfDetailType jpd = (PerfDetailType)it.next();
	  PerformanceDetails pd = new PerformanceDetails( jpd, jaxbContext );
	  pdl.add( pd );
	}
	return pdl;
  }

  /** Get the psmPeriod attribute */
  public double getPSMPeriod(){
	// When the PSMTrend element is absent, this method, getPSMValues and getPerfObjective-based
	// getters throw NullPointerException; getPSMTrend instead returns the element as is.
	PSMTrendType trend = jaxbNode.getPSMTrend();
	BigInteger bi = trend.getPSMPeriod();
	// The period is a BigInteger converted to a double, so very large values lose precision.
	return bi.doubleValue();
  }

  /** Get the psmValues attribute */
  public String getPSMValues(){
	PSMTrendType trend = jaxbNode.getPSMTrend();
	return trend.getPSMValues();
  }

  /** Get the psmTrend attribute */
  public PSMTrendType getPSMTrend(){
	return jaxbNode.getPSMTrend();
  }
}
