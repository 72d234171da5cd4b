package oracle.sysman.wlm.xml.wlmmetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.metrics.PerfDetailType;
import oracle.wlm.schemas.metrics.SPMetricType;
import oracle.wlm.schemas.wlmcommon.SysMetricsType;
import oracle.wlm.util.FormatHelper;

/** Represents one performance detail entry and its server pool metrics.
 */
public class PerformanceDetails {
  PerfDetailType jaxbNode;
  private JAXBContext jaxbContext;
  private FormatHelper formatter;

  PerformanceDetails( PerfDetailType node, JAXBContext ctxt ) {
	jaxbNode = node;
	jaxbContext = ctxt;
	formatter = new FormatHelper();
  }

  /**
   * Returns the name attribute
   */
  public String getName(){
	return jaxbNode.getName();
  }

  /** Get the PSMeasure attribute */
  public double getPSM(){
	SysMetricsType pm = jaxbNode.getSM();
	return pm.getPSM();
  }

  /** Returns formatted PSM string */
  public String getPSMStr(){
	SysMetricsType pm = jaxbNode.getSM();
	return formatter.psm(pm.getPSM());
  }

  /** Get the AvgValue attribute */
  public double getAvgValue(){
	SysMetricsType pm = jaxbNode.getSM();
	return pm.getAV();
  }

  /** Returns formatted AvgValue string */
  public String getAvgValueStr(){
	SysMetricsType pm = jaxbNode.getSM();
	return formatter.rt(pm.getAV());
  }

  /** Get the avgDemand attribute */
  public double getAvgDemand(){
	SysMetricsType pm = jaxbNode.getSM();
	// Demand is RCO plus RCS, the same sum that getAvgDemandStr formats.
	return ( pm.getRCO() + pm.getRCS() );
  }

  /** Returns formatted avgDemand string */
  public String getAvgDemandStr(){
	SysMetricsType pm = jaxbNode.getSM();
	// Formatting is done with ar, the same formatter used for arrival rates.
	return formatter.ar( pm.getRCO() + pm.getRCS() );
  }

  /** Returns the arrival rate as a string */
  public String getArrivalRateStr(){
	SysMetricsType pm = jaxbNode.getSM();
	// This returns only RCS, formatted with ar, while demand also adds RCO.
	return formatter.ar( pm.getRCS() );
  }

  /**
   * Get the serverPoolMetrics attribute elements
   * @return list of ServerPoolMetrics
   */
  public ArrayList<ServerPoolMetrics> getAllServerPoolMetrics(){
	ArrayList<ServerPoolMetrics> asgml = new ArrayList<ServerPoolMetrics>();
	List ll = jaxbNode.getSPMetric();
	Iterator it = ll.iterator();
	while (it.hasNext()){
	  SPMetricType jasgm = (SPMetricType)it.next();
	  ServerPoolMetrics asgm = new ServerPoolMetrics( jasgm, jaxbContext );
	  asgml.add(asgm);
	}
	return asgml;
  }
}
