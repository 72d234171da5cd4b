/*
 * Lists two metric intervals: five minutes and one hour.
 */
package oracle.sysman.wlm.client;

public enum MetricInterval {
	WLMMetricInterval_5, // 5 minutes
	WLMMetricInterval_60 // 1 hour
}
