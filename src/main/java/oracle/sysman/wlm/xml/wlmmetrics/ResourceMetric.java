package oracle.sysman.wlm.xml.wlmmetrics;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.RsrcMetricType;
import oracle.wlm.util.FormatHelper;

/** Represents the per-resource metrics. 
 */ 
public class ResourceMetric {
  RsrcMetricType jaxbNode;
  private JAXBContext jaxbContext;
  private FormatHelper formatter;

  /**
   * Unlike the other wrappers, this constructor is public, because ColocationLayerMetrics and
   * other callers build instances directly.
   */
  public ResourceMetric( RsrcMetricType node, JAXBContext ctxt ) {
	jaxbNode = node;
	jaxbContext = ctxt;
	formatter = new FormatHelper();
  }

  /** Get the name. */
  public String getName(){
	return jaxbNode.getRN();
  }

  /** Get the resource usage. */
  public double getUsage(){
	return jaxbNode.getRU();
  }

  /** Get the formatted resource usage. */
  public String getUsageStr(){
	// usage formatting applies only to this string form; getUsage returns the raw value.
	return formatter.usage( jaxbNode.getRU());
  }

  /** Get the resource wait. */
  public double getWait(){
	return jaxbNode.getRW();
  }

  /** Get the formatted resource wait. */
  public String getWaitStr(){
	// wait formatting applies only to this string form; getWait returns the raw value.
	return formatter.wait( jaxbNode.getRW());
  }
}
