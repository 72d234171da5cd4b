package oracle.sysman.si.storage.pojo.zfssa.utils.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.StorageHelper;

/**
 * Utility Class to check the status of a {@link Zpool}.
 *
 *
 */
public final class ZpoolZfssaWebsvcUtil {
  /**
   * EXPORTED zfs pool status.
   */
  public static final String EXPORTED="exported";


  /**
   * This method is used to check if zpool status is exported or not.
   *
   * @return of type boolean
   */
  public static Boolean isPoolExported(final Properties requestEnv, final String zpoolName) throws FetchletException {

    // If no pool matches, the status is null and the result is false rather than null.
    final String poolStatus = ZpoolZfssaWebsvcUtil.getPoolStatus(requestEnv, zpoolName);
    return ((null != poolStatus) && poolStatus.equalsIgnoreCase(EXPORTED));
  }

  /**
   * This method is used to get zpool status.
   *
   * @return status value
   */
  public static String getPoolStatus(final Properties requestEnv, final String zpoolName) throws FetchletException {

    // A new pool query runs on every call; no results are cached.
    final StorageHelper storageHelper = new StorageHelper(requestEnv);
    final Result poolList = storageHelper.getPools();

    String poolStatus = null;

    for (final Result.Row pool : poolList) {
      final String singlePoolName = pool.getColumnValue("poolName");

      // A pool row without a name throws a NullPointerException here; with a null zpoolName, no
      // row ever matches.
      if (singlePoolName.equals(zpoolName)) {
        poolStatus = pool.getColumnValue("status");

        return poolStatus;
      }
    }

    // Null whenever no pool with the given name exists.
    return poolStatus;
  }
}
