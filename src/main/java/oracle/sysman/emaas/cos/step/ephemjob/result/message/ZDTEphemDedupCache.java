package oracle.sysman.emaas.cos.step.ephemjob.result.message;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for caching and managing step
 * duplicates, used for ephemeral job 
 * processing.
 */
public class ZDTEphemDedupCache {

  /**
   * Default expiry time in seconds
   */
  static final int DEFAULT_EXPIRY_SECS = 5*60;
  /**
   * Runtime parameter that overrides the 300-second default.
   */
  static final String EXPIRY_PARAM_DEFAULT = "zdt_ephemjob_dedup_cache_default_expiry_secs";

  /**
   * MAX expiry time in seconds 17 minutes
   */
  static final int MAX_EXPIRY_SECS = 51*20; 
  /**
   * Runtime parameter that can lower the cap but never raise it above 1020 seconds.
   */
  static final String EXPIRY_PARAM_MAX = "zdt_ephemjob_dedup_cache_max_expiry_secs";
  
  /**
   * Logger
   */
  private static final Logger LOG = LogManager.getLogger(ZDTEphemDedupCache.class);
  
  /**
   * Static cache holder, using Inner class
   * to avoid synchronization as per
   * holder pattern alternative approach
   */
  protected static class CacheHolder {      
        /**
         * Cache Holder
         * One cache per timeout, max timeout 17 minutes
         */
        static Cache<Integer, Cache> cache = CacheBuilder.newBuilder().build();      
  }
    
    /**
     * Factory method for cache of interest per
     * per timeout
     * @param expiry the timeout in seconds
     * @throws Exception if a new cache cannot be created
     */
    private static Cache getCache(Integer expiry) throws Exception {
        // Expiries that are negative or above the configured maximum fall back to the default. A
        // null expiry would throw on unboxing here, before the null check below.
        if ((expiry < 0) || (expiry > getExpiryMax()))  {
          expiry = getExpiryDefault();
        }
        // A final copy is needed for the anonymous Callable.
        final Integer expiryTime=expiry;
        
        LOG.debug("Expiry time in {} seconds", expiry);
        // Each distinct expiry gets one inner cache, created on first use; Guava's get runs the
        // loader once per key.
        Cache cache = CacheHolder.cache.get((expiry == null) ? -1 : expiry.intValue(),
              new Callable<Cache>() {
                @Override
                public Cache call()  throws ExecutionException {
                  return createCache(expiryTime);
                }
              });
        LOG.debug("Cache return {}", cache);
        return cache;
    }
    
  /**
   * Wrapper method for testing without actual
   * cache operations
   * 
   * @param expirySeconds the expiry time of the cache in secs
   * @return the new cache (if not present)
   */
  protected static  Cache createCache(int expirySeconds) {
    // The entry timer starts on write, so a repeat of a step is seen as a duplicate only within
    // that many seconds of the first sighting.
    return CacheBuilder.newBuilder().expireAfterWrite(expirySeconds, TimeUnit.SECONDS).build();
  }
  
  /**
   * Verify if a step is duplicate
   * Checks if step is present in cache
   * 
   * @param step the step data structure
   * @return if the step has been processed
   * Note the call needs to be thread safe
   */
  public static boolean isDuplicate(ExecutableStep step) throws Exception {
    // Should never reach anyway, just a sanity check
    if (step == null) {
        String errMsg = String.format("Got null step, ignoring (model as duplicate)");
        LOG.warn(errMsg);
        return true;
    }

    // Starts as true, and only the loader below clears it, so a cache hit leaves it reporting a
    // duplicate.
    final AtomicBoolean duplicate = new AtomicBoolean(true);

    // The submission id must be hex, or BigInteger throws NumberFormatException. Reprinting it
    // drops leading zeros and case differences, so "00AB" and "ab" give the same key.
    String key = step.getStepContext().getTenantId() + "-" + new BigInteger(step.getStepContext().getWorkflowSubmissionId(), 16).toString(16);      
     
    // Fast detection 0 means no caching and processing all wf jobs
    LOG.debug("SubmissionId {}, ExpirationTime in seconds: {}", key, step.getExpirationTime());
    // Each step is cached under its own expiration time, so the same key seen under two different
    // expiries is tracked in separate caches.
    if (step.getExpirationTime() != 0) {
        Cache cache = getCache(step.getExpirationTime());
        Callable<Boolean> call = new Callable<Boolean>() {
         @Override
         public Boolean call() throws ExecutionException {
           // Runs only when the key is absent, so the first sighting is not a duplicate and stores
           // the key.
           duplicate.set(false);
           return true;
         }
        };
       cache.get(key, call);
    }
    // A zero expiration time means no cache is checked,
    // so the step is never treated as a duplicate
    else {
       duplicate.set(false);
    }

    String errMsg;
    
    if (duplicate.get())
        errMsg = String.format("Step with job %s was found in cache, caller shall ignore", key);
    else
        errMsg = String.format("Step with %s was not found in cache, caller shall process", key);
    LOG.info(errMsg);
    
    return duplicate.get();
  }
  
  /**
   * Read the default expiry time from
   * environment, validate and return
   * @return the default expiry time; default value on error
   */
  static int getExpiryDefault()  {
      int expiry;
      try{
          String expiryStr=null;
          if(RuntimeEnvironment.getInstance()!=null)
              expiryStr =RuntimeEnvironment.getInstance().getValue(EXPIRY_PARAM_DEFAULT); 
          // If the parameter is unset, the result is 300 seconds; a value that is out of range or
          // unparsable also falls back to 300.
          if(expiryStr==null)
              return DEFAULT_EXPIRY_SECS;
          expiry = Integer.parseInt(expiryStr);
          // The bounds check uses the constant 1020, not the configured maximum.
          if ((expiry < 0) || (expiry > MAX_EXPIRY_SECS))
             expiry=DEFAULT_EXPIRY_SECS; 
      } catch (Throwable ex)  {
            expiry=DEFAULT_EXPIRY_SECS;
            String errMsg = String.format("Could not read %s parameter, setting default %d", EXPIRY_PARAM_DEFAULT, DEFAULT_EXPIRY_SECS);
            LOG.warn(errMsg, ex);
      }
      LOG.warn(String.format("Will use expiry of %d seconds", expiry));
      return expiry;
  }

  /**
   * Read the MAX expiry time from
   * environment, validate and return
   * @return the max expiry time; default value on error
   */
  static int getExpiryMax()  {
      int expiry;
      try{
          String expiryStr=null;
          if(RuntimeEnvironment.getInstance()!=null)
              expiryStr =RuntimeEnvironment.getInstance().getValue(EXPIRY_PARAM_MAX); 
          if(expiryStr==null)
              return MAX_EXPIRY_SECS;
          expiry = Integer.parseInt(expiryStr);
          // Zero counts as invalid here, unlike the default's check, so the maximum is always
          // between 1 and 1020.
          if ((expiry <=0) || (expiry > MAX_EXPIRY_SECS))
             expiry=MAX_EXPIRY_SECS; 
      } catch (Throwable ex)  {
            expiry=MAX_EXPIRY_SECS;
            String errMsg = String.format("Could not read %s parameter, setting MAX %d", EXPIRY_PARAM_MAX, MAX_EXPIRY_SECS);
            LOG.warn(errMsg, ex);            
      }
      LOG.warn(String.format("Will use expiry of %d seconds", expiry));
      return expiry;
  }
}
