/*
 * Registers two local performance vital checks on the "LookupClientOps" statistics. One fires when
 * the average successful lookup time goes above a threshold, and the other when the combined
 * cache-update time does. Each threshold is built from a property key and a default value, and
 * each check is registered under its own name.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.MaxDoubleLateBindVitalThreshold;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks.StatValueCheck;

/**
 * Registering of Vitals checks of ServiceRegistry lookup operations.
 *
 *
 */
public class LookupClientVitals
{
  private static final Logger LOGGER = LogManager.getLogger(LookupClientVitals.class.getName());
  
  public static final String PROP_LOOKUP_MS = "lkClnt.lookupMS";
  public static final Double DEF_LOOKUP_MS = new Double( 10.0 );
  public static final String PROP_CACHEUPDATE_MS = "lkClnt.cacheUpdateMS";
  public static final Double DEF_CACHEUPDATE_MS = new Double( 1000.0 );

  public static void registerPerfVitals()
  {
    LOGGER.info("Registering Perf Checks for LookupClient operations");
    MaxDoubleLateBindVitalThreshold lookupMs = new MaxDoubleLateBindVitalThreshold( PROP_LOOKUP_MS , DEF_LOOKUP_MS );
    // Divides the growth in total lookup success time by the growth in lookup success count,
    // comparing each plain counter with its underscore-prefixed counterpart. For example, a time
    // of 500 against 400 and counts of 20 against 10 give 100 / 10 = 10, which is not GT the
    // default 10, so the check does not fire.
    StatValueCheck slowLookups = new StatValueCheck("LookupClientOps", "(totalSuccessTime['lookup'] - _totalSuccessTime['lookup']) / ( successCount['lookup'] - _successCount['lookup'])", StatValueCheck.Operator.GT, lookupMs, null);
    VitalCheckMgr.registerLocalPerfCheck( "lkClnt.slowLookups", slowLookups , "LookupClientOps");
    
    MaxDoubleLateBindVitalThreshold cacheUpdateMs = new MaxDoubleLateBindVitalThreshold(PROP_CACHEUPDATE_MS, DEF_CACHEUPDATE_MS);
    // Adds up the growth of four cache-update success-time counters, so time spent in any of those
    // operations counts toward the 1000.0 default.
    StatValueCheck slowCacheUpdates = new StatValueCheck("LookupClientOps", "totalSuccessTime['cacheUpdateMin'] - _totalSuccessTime['cacheUpdateMin'] + totalSuccessTime['cacheUpdateMinNC'] - _totalSuccessTime['cacheUpdateMinNC'] + totalSuccessTime['cacheUpdate'] - _totalSuccessTime['cacheUpdate'] + totalSuccessTime['cacheUpdateNC'] - _totalSuccessTime['cacheUpdateNC']", StatValueCheck.Operator.GT, cacheUpdateMs, null, Double.valueOf(0.0));
    VitalCheckMgr.registerLocalPerfCheck("lkClnt.slowCacheUpdates", slowCacheUpdates, "LookupClientOps");
  }
}
