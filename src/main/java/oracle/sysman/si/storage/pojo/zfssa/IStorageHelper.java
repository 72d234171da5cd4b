/*
 * Declares the queries a ZFS storage appliance helper must answer. Each returns a tabular Result,
 * or a String for the URN, and reports failure with FetchletException. MockStorageHelper in this
 * package implements every method with column-only empty results.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public interface IStorageHelper
{
  /**
   * MockStorageHelper ignores the flag and always returns columns poolName and status.
   */
  public Result getPools(final boolean exportedPoolRequired) throws FetchletException;

  public Result getPool(final String poolName) throws FetchletException;

  public Result getStorageOSVersion() throws FetchletException;

  public Result getLuns() throws FetchletException;

  public Result getFilesystems() throws FetchletException;

  public Result getProjects() throws FetchletException;

  public Result getProjectswithoutReservation() throws FetchletException;

  public Result getChassisSP(final String chassisId) throws FetchletException;

  public Result getSystemSummary(final String chassisId) throws FetchletException;

  public Result getChassisStatus(final String chassisId) throws FetchletException;

  public Result getReplicationEvents() throws FetchletException;

  public Result getCPUUsage() throws FetchletException;

  public Result getMemoryUsage() throws FetchletException;

  public Result getServices() throws FetchletException;

  public Result getDiskUsage() throws FetchletException;

  public Result getMemoryUsageDetails() throws FetchletException;

  public Result getDiskActivityBytesPerSec() throws FetchletException;

  public Result getDiskActivityOpsPerSec() throws FetchletException;

  /**
   * The group is found by pool, project and LUN name together; the mock ignores all three.
   */
  public Result getInitiatorGroupFor(final String poolName, final String projectName, final String lunName) throws FetchletException;

  /**
   * Unlike the other queries this returns a String, and the mock returns null when it does not
   * throw.
   */
  public String getUrn() throws FetchletException;

  public Result getStorageDatasets() throws FetchletException;

  public Result getReplicationActions() throws FetchletException;

  /**
   * The mock ignores both href and version and returns the same ten statistic columns.
   */
  public Result getReplicationStatistics(final String href, final int version) throws FetchletException;

  public Result getDisks() throws FetchletException;

  /**
   * This is the only method that receives request Properties directly. An implementation can
   * therefore read a different environment here than the one it was built with.
   */
  public Result getSnapshots(final Properties requestEnv, final String path) throws FetchletException;

  public Result getJobStatistics() throws FetchletException;

  public Result getAlertLogs() throws FetchletException;

  public Result getFaultLogs() throws FetchletException;

  public Result getSystemLogs() throws FetchletException;
}
