package oracle.sysman.emaas.cos.service.rest.thottling;

import java.util.AbstractMap;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Store throttling info for each slice
 */
@Component
public class OperationCountKeeper {

  /**
   * key: sliceName (uuid of resourceGroup.uuid of slice)
   * value: map of "tenantId,serviceType" to its OperationCount in that slice.
   */
  private final ConcurrentHashMap<String, ConcurrentHashMap<String, OperationCount>> sliceMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, OperationCount>>();
  /**
   * Start of the current reset window, aligned to UTC midnight plus whole multiples of the reset
   * duration.
   */
  private volatile long preResetTime = getPreResetTime();
  private static long THROTTLING_RESET_DURATION_MS = 24L * 3600L * 1000L; // 24 h by default

  private static final Logger LOG = LogManager.getLogger(OperationCountKeeper.class);

  /**
   * Update OperationCounts in sliceName. If throttling limit is not exceeded, return true else false.
   * Exclude ephemeral service type, whose throttling limit is -1.
   * Reset sliceMap every THROTTLING_RESET_DURATION_MS millis, starting from 00:00 (today's midnight), for all tenants and their service type operation count
   *
   * @param sliceName the resourceGroup UUID + resourceUUID
   * @param tenantId  String of tenant id
   * @param serviceType String of service type
   * @return true if increment operation not exceed throttling limit, else false
   */
  public boolean increment(String sliceName, String tenantId, String serviceType) {
    long throttlingLimit = getServiceTypeThrottlingLimit(serviceType);
    LOG.debug("throttling limit is: " + throttlingLimit);
    // Refreshes the shared static duration from configuration on every call, so a changed value
    // takes effect on the next expiry check.
    THROTTLING_RESET_DURATION_MS = getThrottlingDurationMS();
    // Only -1 disables throttling (the ephemeral default); other negative limits reject every
    // increment.
    if (throttlingLimit == -1) return true;
    // Slices are registered only by addSliceOperationCount; an unknown slice is rejected rather
    // than created.
    if(!sliceMap.containsKey(sliceName)) {
      LOG.info("sliceName: "+ sliceName + " does not exist. The stage will be aborted");
      return false;
    }
    // Cheap unsynchronized check; resetCount rechecks under its lock so concurrent callers reset
    // only once.
    if(expired()) {
      resetCount();
    }
    Map<String, OperationCount> tenantAndServiceTypeMap = sliceMap.get(sliceName);
    String keyString = tenantId + "," + serviceType;
    // putIfAbsent on the concurrent map installs at most one OperationCount per key.
    if (!tenantAndServiceTypeMap.containsKey(keyString)) {
      tenantAndServiceTypeMap.putIfAbsent(keyString, new OperationCount());
    }
    if (!tenantAndServiceTypeMap.get(keyString).incrementIfNotExceeded(throttlingLimit)) {
      LOG.info("The throttling limit " + throttlingLimit + " of " + sliceName + "," + keyString + " has been reached. The stage will be aborted.");
      return false;
    }
    LOG.debug("increment by 1, current count for " + keyString + "is " + tenantAndServiceTypeMap.get(keyString).getCount());
    return true;
  }

  /**
   * Clear counts every THROTTLING_RESET_DURATION_MS millis
   */
  private synchronized void resetCount() {
    // Recheck under the lock: another thread may already have reset and moved preResetTime
    // forward.
    if(!expired()) {
      return;
    }
    // Replaces each slice's inner map instead of clearing it, so the set of known slices is kept
    // while all counts start again at zero.
    for (String sliceName : ((AbstractMap<String, ConcurrentHashMap<String, OperationCount>>) sliceMap).keySet()) {
      sliceMap.put(sliceName, new ConcurrentHashMap<String, OperationCount>());
    }
    preResetTime = getPreResetTime();
    LOG.info("The throttling limit has been reset");
  }

  /**
   * add empty OperationCount for sliceName
   * @param sliceName the resourceGroup UUID + resourceUUID
   */
  public void addSliceOperationCount(String sliceName) {
    addSliceOperationCount(sliceName, new HashMap<String, OperationCount>());
  }

  /**
   * add OperationCount for sliceName
   * @param sliceName the resourceGroup UUID + resourceUUID
   * @param map map of tenant/service OperationCount
   */
  public void addSliceOperationCount(String sliceName, Map<String, OperationCount> map) {
    // Copies the given map into a new concurrent map, replacing any counts already held for this
    // slice.
    sliceMap.put(sliceName, new ConcurrentHashMap<String, OperationCount>(map));
  }

  /**
   *
   * @return map of slices OperationCount
   */
  public ConcurrentHashMap<String, ConcurrentHashMap<String, OperationCount>> getSliceMap() {
    // Returns the live map, not a copy; callers see and can change the counts in place.
    return sliceMap;
  }
  
  /**
   * Get throttling limit from configuration manager for different service types
   *
   * @param serviceType
   * @return throttling limit of a service type
   */
  private long getServiceTypeThrottlingLimit(String serviceType) {
    // ServiceType.valueOf throws IllegalArgumentException for a null or unknown service type.
    String limitStr = RuntimeEnvironment.getInstance().getValue(ServiceType.valueOf(serviceType).getThrottlingLimitStr());
    // A missing, non-numeric or non-integer configured value falls back to the enum default.
    if (!NumberUtils.isNumber(limitStr)) {
      return ServiceType.valueOf(serviceType).getDefaultThrottlingLimit();
    }
    return NumberUtils.toLong(limitStr, ServiceType.valueOf(serviceType).getDefaultThrottlingLimit());
  }
  
  /**
   * Get throttling duration millis from configuration manager
   *
   * @return throttling duration millis
   */
  private long getThrottlingDurationMS() {
    String throttlingResetDurationMSStr = RuntimeEnvironment.getInstance().getValue("throttling.resetDurationMS");
    // isNumeric accepts digits only, so a negative, decimal or empty value keeps the previous
    // duration.
    if (!StringUtils.isNumeric(throttlingResetDurationMSStr)) {
      return THROTTLING_RESET_DURATION_MS;
    }
    return Long.parseLong(throttlingResetDurationMSStr);
  }

  
    /**
   * Get midnight time in UTC of today
   *
   * @return today's midnight timestamp
   */
  private long getTodayMidnightUTC(){
    // Milliseconds are not cleared, so the result can be up to 999 ms after true midnight.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    return c.getTimeInMillis();
  }

  private boolean expired() {
    // Strictly greater: a call exactly one duration after preResetTime is still in the old window.
    return (System.currentTimeMillis() - preResetTime) > THROTTLING_RESET_DURATION_MS;
  }

  private long getPreResetTime() {
    long todayMidnightUTC = getTodayMidnightUTC();
    // Integer division snaps now down to the last window boundary since midnight. Example:
    // duration 6 h, now 14:30 UTC gives 00:00 + 6 h * (14.5 / 6 -> 2) = 12:00.
    return todayMidnightUTC + THROTTLING_RESET_DURATION_MS * ((System.currentTimeMillis() - todayMidnightUTC) / THROTTLING_RESET_DURATION_MS);
  }
}
