package oracle.sysman.wlm.client;

/**
 * Enum used to get metrics with interval
 */
public enum WLMMetricInterval {
    /*
     *   Metric with interval 5
     */
    WLMMetricInterval_5,
    
    /*
     *   Metric with interval 60
     */
    WLMMetricInterval_60
}
