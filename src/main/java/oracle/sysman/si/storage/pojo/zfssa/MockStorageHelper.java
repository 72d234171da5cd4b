/*
 * Stands in for a storage helper. Each query returns a Result with a fixed set of column names and
 * no data, so callers can run without an appliance. Every query first reads the request property
 * "zfssa.test.throwException"; when it equals "true" exactly, the method throws an
 * INTERNAL_EXCEPTION FetchletException with its own message instead. The Properties object from
 * the constructor is consulted on each call, so changing it later affects later calls. Arguments
 * such as pool, chassis or href names are ignored.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class MockStorageHelper implements IStorageHelper
{
  @SuppressWarnings("unused")
  private static final Logger logger = LoggerFactory.getLogger(MockStorageHelper.class);

  /**
   * Kept by reference and read on every call for the exception switch; getSnapshots reads its own
   * parameter instead.
   */
  private final Properties requestEnv;

  public MockStorageHelper(final Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * Builds a Result whose columns are numbered by their position in the array, in insertion order,
   * and supplies no row data.
   */
  private Result getEmptyResult(final String[] columns)
  {
    final Map<String, Integer> columnNamesMap = new LinkedHashMap<String, Integer>();
    int idx = 0;
    for (final String column : columns)
    {
      // For example, {"poolName", "status"} maps poolName to 0 and status to 1; a repeated name
      // would keep its later index.
      columnNamesMap.put(column, idx++);
    }

    final Result finalResult = new Result(columnNamesMap);

    // An empty list and an empty map go to fill, so the Result carries only the column layout.
    finalResult.fill(new ArrayList(), Collections.emptyMap());
    return finalResult;
  }

  @Override
  public Result getPools(final boolean exportedPoolRequired) throws FetchletException
  {
    // The check is case-sensitive and null-tolerant: a missing property or "TRUE" does not throw.
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Pools Found");
    }
    return getEmptyResult(new String[] { "poolName", "status" });
  }

  @Override
  public Result getPool(final String poolName) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No Pool Found");
    }
    // These columns extend the getPools pair with capacity, dedup and scrub fields for a single
    // pool.
    return getEmptyResult(new String[] { "poolName", "status", "dedupratio", "scrub", "availablesize", "free", "size", "usedsize" });
  }

  @Override
  public Result getStorageOSVersion() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Exception occurred while getting version");
    }
    return getEmptyResult(new String[] { "version" });
  }

  @Override
  public Result getLuns() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Luns Found");
    }
    // These eighteen columns are returned in this order, and callers that look up by index depend
    // on it.
    return getEmptyResult(new String[] { "pool", "project", "name", "volsize", "lunguid", "targetgroup", "status", "space_data", "space_snapshots", "space_total", "space_available", "creation",
        "copies", "checksum", "compression", "logbias", "dedup", "nodestroy" });
  }

  @Override
  public Result getFilesystems() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Filesystems Found");
    }
    return getEmptyResult(new String[] { "pool", "project", "name", "recordsize", "reservation", "quota", "space_snapshots", "space_unused_res" });
  }

  @Override
  public Result getProjects() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No Projects Found");
    }
    // getProjectswithoutReservation uses the same failure message but a wider set of nine columns.
    return getEmptyResult(new String[] { "name", "space_available", "space_total" });
  }

  @Override
  public Result getProjectswithoutReservation() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No Projects Found");
    }
    return getEmptyResult(new String[] { "name", "pool", "reservation", "space_available", "space_snapshots", "space_data", "space_total", "quota", "space_unused_res" });
  }

  @Override
  public Result getChassisSP(final String chassisId) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      // getChassisSP, getSystemSummary and getChassisStatus share this message, so the message
      // alone does not show which query failed.
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Chassis Found");
    }
    return getEmptyResult(new String[] { "mac", "ip" });
  }

  @Override
  public Result getSystemSummary(final String chassisId) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Chassis Found");
    }
    return getEmptyResult(new String[] { "name", "serial", "model", "manufacturer" });
  }

  @Override
  public Result getChassisStatus(final String chassisId) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Chassis Found");
    }
    return getEmptyResult(new String[] { "locate", "faulted" });
  }

  @Override
  public Result getReplicationEvents() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Event Found");
    }
    return getEmptyResult(new String[] { "description", "uuid", "timestamp" });
  }

  @Override
  public Result getCPUUsage() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }

    return getEmptyResult(new String[] { "utilized" });

  }

  @Override
  public Result getMemoryUsage() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }
    // getMemoryUsageDetails returns exactly these five columns as well.
    return getEmptyResult(new String[] { "cache", "unused", "management", "other", "kernel" });
  }

  @Override
  public Result getServices() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Service Found");
    }

    return getEmptyResult(new String[] { "serviceName", "status" });
  }

  @Override
  public Result getDiskUsage() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }

    return getEmptyResult(new String[] { "dump" });
  }

  @Override
  public Result getMemoryUsageDetails() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }

    return getEmptyResult(new String[] { "cache", "unused", "management", "other", "kernel" });
  }

  @Override
  public Result getDiskActivityBytesPerSec() throws FetchletException
  {

    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }

    return getEmptyResult(new String[] { "iobytes" });

  }

  @Override
  public Result getDiskActivityOpsPerSec() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }

    return getEmptyResult(new String[] { "ioops" });

  }

  @Override
  public Result getInitiatorGroupFor(final String poolName, final String projectName, final String lunName) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Group Found");
    }
    return getEmptyResult(new String[] { "initiatorgroup" });
  }

  @Override
  public Result getStorageDatasets() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Dataset Not Found");
    }
    return getEmptyResult(new String[] { "name", "suspended", "incore", "size" });
  }

  @Override
  public String getUrn() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Urn Found");
    }

    // On the non-throwing path the URN is null, so callers must cope with a null string, not an
    // empty Result.
    return null;
  }

  @Override
  public Result getReplicationActions() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Replication Action Found");
    }
    return getEmptyResult(new String[] { "pool", "project", "id" });
  }

  @Override
  public Result getReplicationStatistics(final String href, final int version) throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      // This reuses the getReplicationActions message, although the query is for statistics.
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Replication Action Found");
    }

    // These ten columns pair "last" and "total" values for the logical bytes, physical bytes,
    // after-dedup bytes and bytes sent to the network.
    return getEmptyResult(new String[] { "timestamp", "last_logical_bytes", "last_phys_bytes", "total_logical_bytes", "total_phys_bytes", "last_duration", "last_after_dedup", "total_after_dedup",
        "last_to_network", "total_to_network" });
  }

  @Override
  public Result getDisks() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Disks Found");
    }
    return getEmptyResult(new String[] { "poolName", "cacheNum", "spareNum", "totalSpares", "logNum", "dskNum", "poolOwner", "dskSize" });
  }

  @Override
  public Result getSnapshots(final Properties requestEnv, final String path) throws FetchletException
  {
    // This reads the switch from the argument, which shadows the field, so the constructor's
    // Properties have no effect on this method.
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Snapshots Found");
    }
    return getEmptyResult(new String[] { "pool", "project" });
  }

  @Override
  public Result getJobStatistics() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Jobs Found");
    }
    // "status-updated" is hyphenated, unlike the underscored names elsewhere, so lookups must use
    // that exact spelling.
    return getEmptyResult(new String[] { "id", "active", "destination", "manifest", "status", "status-updated", "type", "user", "version", "created" });
  }

  @Override
  public Result getAlertLogs() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Alert log Found");
    }
    return getEmptyResult(new String[] { "timestamp", "uuid", "description", "type", "severity" });
  }

  @Override
  public Result getFaultLogs() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No Fault log Found");
    }
    // These are the same five columns as getAlertLogs; getSystemLogs replaces uuid with module.
    return getEmptyResult(new String[] { "timestamp", "uuid", "description", "type", "severity" });
  }

  @Override
  public Result getSystemLogs() throws FetchletException
  {
    if ("true".equals(requestEnv.getProperty("zfssa.test.throwException")))
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "No System log Found");
    }
    return getEmptyResult(new String[] { "timestamp", "module", "description", "type", "severity" });
  }
};
