package oracle.sysman.si.storage.pojo.zfssa.utils.akcli;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.StorageHelper;

/**
 * This utility class contains methods required for scraping validations, if any for Pool Target Type.
 */
public final class ZpoolZfssaAkcliUtil {

  /** ZPOOL_IDENTIFIER Target Identifier. */
  private static final String ZPOOL = "ZpoolIdentifier";
  private final static String PROP_STATUS = "status";

  /**
   * This method is used to check if pool status is exported or not.
   *
   * @param requestEnv
   * @return of type boolean.
   * @throws FetchletException if problem occures while getting the data.
   */
  public static boolean isPoolExported(final Properties requestEnv, final String zpoolName) throws FetchletException {

    // An unknown pool gives a null status and is reported as not exported.
    final String poolStatus = ZpoolZfssaAkcliUtil.getPoolStatus(requestEnv, zpoolName);
    return ((null != poolStatus) && poolStatus.equalsIgnoreCase("exported"));
  }

  /**
   * This method is used to get the pool status.
   *
   * @param requestEnv
   * @return status value
   * @throws FetchletException if problem occures while getting the data.
   */
  public static String getPoolStatus(final Properties requestEnv, final String zpoolName) throws FetchletException {

    final StorageHelper helper = new StorageHelper(requestEnv);
    // An explicit pool name takes precedence; otherwise the request environment supplies it, and a
    // missing name there fails on the comparison below.
    final String poolName = (null != zpoolName) ? zpoolName : (String) requestEnv.get(ZPOOL);

    String poolStatus = null;

    final Result pools = helper.getStoragePools();
    for (final Result.Row pool : pools) {
      final String key = pool.getColumnValue("pool");
      // Names are compared case-sensitively and the first matching row wins.
      if (poolName.equals(key)) {
        poolStatus = pool.getColumnValue(PROP_STATUS);

        return poolStatus;
      }
    }

    // Reached only when no pool matches, so the result is null.
    return poolStatus;
  }
}
