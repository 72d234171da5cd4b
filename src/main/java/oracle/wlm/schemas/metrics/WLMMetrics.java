/*
 * Root metrics element: the WLMMetricsType accessors plus the JAXB Element marker.
 */
package oracle.wlm.schemas.metrics;

public interface WLMMetrics extends oracle.wlm.schemas.metrics.WLMMetricsType, javax.xml.bind.Element {


}
