package oracle.sysman.wlm.xml.wlmmetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.metrics.SPMetricType;
import oracle.wlm.schemas.wlmcommon.RsrcMetricType;
import oracle.wlm.schemas.wlmcommon.SysMetricsType;
import oracle.wlm.util.FormatHelper;

/** Represents metrics for one ServerPool or ColocationLayer
 */
public class ServerPoolMetrics {
  SPMetricType jaxbNode;
  private JAXBContext jaxbContext;
  private FormatHelper formatter;

  ServerPoolMetrics( SPMetricType node, JAXBContext ctxt ) {
	jaxbNode = node;
	jaxbContext = ctxt;
	formatter = new FormatHelper();
  }

  /** Get the name attribute */
  public String getName(){
	return jaxbNode.getName();
  }

  /** Get the PSMeasure attribute */
  public double getPSM(){
	SysMetricsType sm = jaxbNode.getSM();
	// The value is passed through the psm formatter and then parsed back, so it is rounded to
	// whatever the formatter outputs. If the formatter emits text that Double cannot parse, a
	// NumberFormatException is thrown.
	return Double.parseDouble(formatter.psm(sm.getPSM()));
  }

  /** Get the AvgValue attribute */
  public double getAvgValue(){
	SysMetricsType sm = jaxbNode.getSM();
	// The value is rounded through rt and parsed back, and it throws the same way getPSM does on
	// unparsable text.
	return Double.parseDouble(formatter.rt(sm.getAV()));
  }
  
  /** get the lat value */
  public double getLATValue(){
  SysMetricsType sm = jaxbNode.getSM();
  double latVal = 0;
  try {
    // Unlike the other getters, a formatted LAT that cannot be parsed gives 0 here instead of an
    // exception.
    latVal = Double.parseDouble(formatter.rt(sm.getLAT()));
  } catch (NumberFormatException nfe) {
    latVal = 0;
  }
  return latVal;
  
}  /** Returns the average demand. */
  public double getAvgDemand(){
	SysMetricsType sm = jaxbNode.getSM();
	// RCS plus RCO is rounded through the ar formatter, so this can differ from the raw sum
	// returned by PerformanceDetails.getAvgDemand.
	return Double.parseDouble(formatter.ar( sm.getRCS() + sm.getRCO() ));
  }

  /** Returns a list of ResourceMetric */
  public ArrayList<ResourceMetric> getAllResourceMetrics(){
	ArrayList<ResourceMetric> rml = new ArrayList<ResourceMetric>();
	List ll = jaxbNode.getRM();
	Iterator it = ll.iterator();
	while (it.hasNext()){
	  RsrcMetricType jrm = (RsrcMetricType)it.next();
	  ResourceMetric rm = new ResourceMetric( jrm, jaxbContext );
	  rml.add(rm);
	}
	return rml;
  }

  /** Returns true if the server pool is designated as edge,
   * false otherwise.
   */
  public boolean isEdge( ) {
	return jaxbNode.isEdge();
  }

}
