/*
 * Plain holder for one API key and two maps of counts, one keyed by response-time bucket and one
 * by response code, with no logic of its own.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the aggregated response time and response code buckets of one API.
 *
 */
public class ServiceLevelApiMetric
{

  private String apiKey;
  /**
   * Both maps start empty, so the first two constructors give non-null maps; the three-argument
   * constructor and the setters keep the caller's map reference (possibly null), and the getters
   * hand back that same map, so changes through it show up here.
   */
  private Map<Integer, Long> responseTimeBuckets = new HashMap<Integer, Long>();
  private Map<Integer, Long> responseCodeBuckets = new HashMap<Integer, Long>();
  
  public ServiceLevelApiMetric()
  {
    
  }
  
  public ServiceLevelApiMetric(String apiKey)
  {
    this.apiKey = apiKey;
  }
  
  public ServiceLevelApiMetric(String apiKey, Map<Integer, Long> responseTimeBuckets, Map<Integer, Long> responseCodeBuckets)
  {
    this.apiKey = apiKey;
    this.responseTimeBuckets = responseTimeBuckets;
    this.responseCodeBuckets = responseCodeBuckets;  
  }
  
  public String getApiKey() {
    return apiKey;
  }
  
  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
  
  public Map<Integer, Long> getResponseTimeBuckets() {
    return responseTimeBuckets;
  }
  
  public void setResponseTimeBuckets(Map<Integer, Long> responseTimeBuckets) {
    this.responseTimeBuckets = responseTimeBuckets;
  }
  
  public Map<Integer, Long> getResponseCodeBuckets() {
    return responseCodeBuckets;
  }
  
  public void setResponseCodeBuckets(Map<Integer, Long> responseCodeBuckets) {
    this.responseCodeBuckets = responseCodeBuckets;
  }
}
