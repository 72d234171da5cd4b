package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class represents aggregated statistics for a given Application Api
 *
 */
public class ServiceLevelApiStats 
{
  /**
   * The bucket upper bounds, in milliseconds, are expected in descending order. Counter i
   * corresponds to bound len-1-i, as getIndexFromRuntime works out.
   */
  private int responseTimeBucketMaxTimeInMsDesc[];
  // Fixed set of buckets of response times e.g [0, 2000) (2000, 3000) ...
  private AtomicLong responseTimeBucketCounters[];
  
  // Dynamic set of buckets of response codes e.g 200 -> counter
  private Map<Integer, AtomicLong> responseCodeBuckets = new ConcurrentHashMap<Integer, AtomicLong>();
  
  /**
   * The array is kept by reference. An empty array gives no counters, and increment would then
   * fail for any time above zero.
   */
  public ServiceLevelApiStats(int[] responseTimeBucketMaxTimeInMsDesc) 
  {
    this.responseTimeBucketMaxTimeInMsDesc = responseTimeBucketMaxTimeInMsDesc;
    this.responseTimeBucketCounters = new AtomicLong[responseTimeBucketMaxTimeInMsDesc.length];
    int len = responseTimeBucketMaxTimeInMsDesc.length;
    for (int i = 0; i < len; i++) {
      this.responseTimeBucketCounters[i] = new AtomicLong(0); // init all counters to be 0
    }
  }
  
  public void increment(int responseCode, long responseTime) 
  {
    //ignore invalid data
    if (responseCode < 0 || responseTime < 0) {
      return;
    }
  
    AtomicLong responseCodeCount = null;
    // First increment count for the associated http response code
    if (!(getResponseCodeCounts().containsKey(responseCode))) {
      // This is the first hit of the response code, so insert it
      responseCodeCount = addKey(responseCode);
    }
    else {
      // This is not the first hit for this response code, so no needs to insert it
      responseCodeCount = this.getResponseCodeCounts().get(responseCode);
    }
    responseCodeCount.incrementAndGet(); 
    // When the counter wraps past Long.MAX_VALUE it is reset to 0 rather than left negative.
    if (responseCodeCount.get() < 0) {
      responseCodeCount.set(0);
    } 
    
    // Increment count for the right bucket based on response time
    int m = getIndexFromRuntime(responseTime);
    this.responseTimeBucketCounters[m].incrementAndGet();
    if (this.responseTimeBucketCounters[m].get() < 0) {
      this.responseTimeBucketCounters[m].set(0);
    }  
  }
  
  private synchronized AtomicLong addKey(int responseCode) 
  {
    if (!this.getResponseCodeCounts().containsKey(responseCode)) {
      this.getResponseCodeCounts().put(responseCode, new AtomicLong(0));
    }
    
    return this.getResponseCodeCounts().get(responseCode);
  }
  

  /**
   * This finds the first descending bound that the time exceeds and mirrors its index. For bounds
   * {3000,2000,1000}, 2500 matches i=1 and gives 3-1-1=1, while 500 exceeds none, leaves index 0
   * and gives 2. A time of 0 always goes to 0, whereas 500 lands in the last bucket, and a time
   * above every bound gives 2 too.
   */
  private int getIndexFromRuntime(long timeInMillis)
  {
    if ( timeInMillis == 0 ) return 0;
    
    int index = 0;
    int len = this.getResponseTimeBucketMaxTimeInMsDesc().length;
    for (int i = 0; i < len; i++) {
      if (timeInMillis > this.getResponseTimeBucketMaxTimeInMsDesc()[i]) {
        index = i;
        break;
      }
    }
    
    return this.getResponseTimeBucketMaxTimeInMsDesc().length - index - 1;
  }
  public AtomicLong[] getResponseTimeBucketCounters() {
    return responseTimeBucketCounters;
  }
  
  public void setResponseTimeBucketCounters(AtomicLong[] responseTimeBucketCounters) {
    this.responseTimeBucketCounters = responseTimeBucketCounters;
  }
  
  public Map<Integer, AtomicLong> getResponseCodeCounts() {
    return responseCodeBuckets;
  }
  
  public void setResponseCodeBuckets(Map<Integer, AtomicLong> responseCodeBuckets) {
    this.responseCodeBuckets = responseCodeBuckets;
  }
  
  public int[] getResponseTimeBucketMaxTimeInMsDesc() {
    return responseTimeBucketMaxTimeInMsDesc;
  }
  
  public void setResponseTimeBucketMaxTimeInMsDesc(int[] responseTimeBucketMaxTimeInMsDesc) {
    this.responseTimeBucketMaxTimeInMsDesc = responseTimeBucketMaxTimeInMsDesc;
  }
}
