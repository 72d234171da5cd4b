/*
 * Reads one layer's metrics from a JAXB SPMetricType node: the name and system-metric values come
 * straight from it, and each resource-metric child is wrapped in a ResourceMetric that shares the
 * same JAXB context.
 */
package oracle.sysman.wlm.xml.wlmmetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.metrics.SPMetricType;
import oracle.wlm.schemas.wlmcommon.RsrcMetricType;
import oracle.wlm.schemas.wlmcommon.SysMetricsType;

/** Represents metrics for one colocation layer. 
 */
public class ColocationLayerMetrics {
  SPMetricType jaxbNode;
  private JAXBContext jaxbContext;

  ColocationLayerMetrics(SPMetricType node, JAXBContext ctxt) {
	jaxbNode = node;
	jaxbContext = ctxt;
  }

  public String getName() {
	return jaxbNode.getName();
  }

  public double getPSM() {
	SysMetricsType pm = jaxbNode.getSM();
	return pm.getPSM();
  }

  public double getAvgValue() {
	SysMetricsType pm = jaxbNode.getSM();
	return pm.getAV();
  }

  public double getAvgDemand() {
	SysMetricsType pm = jaxbNode.getSM();
	// Demand is RCO plus RCS, returned unformatted; for example, 2.5 and 1.5 give 4.0.
	return ( pm.getRCO() + pm.getRCS() );
  }

  public ArrayList<ResourceMetric> getAllResourceMetrics() {
	// A new list is built on each call, keeping the node's order; a node with no RM entries yields
	// an empty list.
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
}
