/*
 * Reads storage configuration and status from a REST interface: pools, projects, LUNs,
 * filesystems, snapshots, replication actions and their statistics, the OS version and analytics
 * datasets. Each method builds a resource path, usually from pool, project or LUN names, and
 * passes it to RESTfulServiceExec.exec along with a request environment and a list of column
 * specs. It returns that Result unchanged. Each column spec pairs a JSONPath expression into the
 * response with an output column name, and may add a type or mark the column as a key. The only
 * instance field is the request environment given at construction, which no method changes, so the
 * methods can be called in any order.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class StorageHelper {

  /**
   * Property names of projects, filesystems and LUNs, spelled exactly as the JSONPath expressions
   * below spell the fields. For example, PROP_SEC_CACHE is secondarycache, which getLuns and
   * getFilesystems both read.
   */
  private static final String PROP_COPIES = "copies";
  private static final String PROP_SEC_CACHE = "secondarycache";
  private static final String PROP_LOGBIAS = "logbias";
  private static final String PROP_SNAPDIR = "snapdir";
  private static final String PROP_DEDUP = "dedup";
  private static final String PROP_NO_DESTROY = "nodestroy";
  private static final String PROP_SHARE_NFS = "sharenfs";
  private static final String PROP_SHARE_SMB = "sharesmb";
  private static final String PROP_RSTCHOWN = "rstchown";
  private static final String PROP_SHARE_DAV = "sharedav";
  private static final String PROP_SHARE_FTP = "shareftp";
  private static final String PROP_SHARE_SFTP = "sharesftp";
  private static final String PROP_SHARE_TFTP = "sharetftp";
  private static final String PROP_UTF8_ONLY = "utf8only";
  private static final String PROP_VSCAN = "vscan";
  private static final String PROP_ACL_INHERIT = "aclinherit";
  private static final String PROP_ACL_MODE = "aclmode";
  private static final String PROP_QUOTA = "quota";
  private static final String PROP_RESERVATION = "reservation";
  private static final String PROP_CASE_SENSITIVITY = "casesensitivity";
  private static final String PROP_NORMALIZATION = "normalization";
  private static final String PROP_CHECKSUM = "checksum";
  private static final String PROP_ORIGIN = "origin";
  /**
   * The constant names do not always echo their values: referenced space is the space_data field
   * and used space is space_total, the same fields that getProjects and getFilesystems read as
   * space_data and space_total.
   */
  private static final String PROP_REFERENCED_SPACE = "space_data";
  private static final String PROP_COMPRESS_RATIO = "compressratio";
  private static final String PROP_COMPRESSION = "compression";    
  private static final String PROP_SNAPSHOTS_SPACE = "space_snapshots";
  private static final String PROP_USED_SPACE = "space_total";
  private static final String PROP_RESERVATION_SNAP = "reservation_snap";                          
  private static final String PROP_UNUSED_RESERVATION = "space_unused_res";
  private static final String PROP_RECORD_SIZE = "recordsize";
  private static final String PROP_MOUNT_POINT = "mountpoint";                      
  private static final String PROP_AVAILABLE = "space_available";               
  private static final String PROP_CREATION_DATE = "creation";  
  private static final String PROP_ATIME = "atime";
  private static final String PROP_NBMAND = "nbmand";                  
  private static final String PROP_READONLY = "readonly";    
  /**
   * project, share and snapshot are the members of a filesystem's origin object, which
   * getFilesystemsOrigin reads as origin.project, origin.share and origin.snapshot.
   */
  private static final String PROP_ORIGIN_PROJECT = "project";
  private static final String PROP_ORIGIN_SHARE = "share";
  private static final String PROP_ORIGIN_SNAPSHOT = "snapshot";

  //properties for analytics datasets
  private static final String PROP_NAME = "name";
  /**
   * The dataset status is the suspended field and the on-disk size is the size field, the same
   * names getStorageDatasets reads alongside incore.
   */
  private static final String PROP_STATUS = "suspended";
  private static final String PROP_INCORE = "incore";
  private static final String PROP_ONDISK = "size";

  /**
   * Request environment passed unchanged to RESTfulServiceExec.exec by every method except
   * getSnapshots, whose own requestEnv parameter shadows this field. It is final and is never
   * reassigned.
   */
  private final Properties requestEnv;

  /**
   * Stores the caller's Properties by reference with no null check. Later changes the caller makes
   * to that object reach every later request, because the same object is handed to exec each time.
   */
  public StorageHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }
  /**
   * Lists the pools with their status. Both expressions walk the same pools array with [*], so the
   * nth poolName and the nth status come from the same pool element. Neither column is a key
   * column, and both keep the default type.
   */
  public Result getPools() throws FetchletException {

    String poolPath = "/storage/v1/pools";

    return RESTfulServiceExec.exec(requestEnv,
                                              poolPath,
                                              Columns.createColumn("$.pools[*].name",
                                                                   "poolName"),
                                              Columns.createColumn("$.pools[*].status",
                                                                   "status"));
  }

  /**
   * Reads one pool's details. The expressions address a single pool object rather than an array,
   * so each yields one value. size, availablesize, usedsize and dedupratio are typed NUMBER;
   * status and scrub.complete are the key columns.
   */
  public Result getPool(String poolName) throws FetchletException {
    // poolName is appended as is, so tank gives /storage/v1/pools/tank, and a null name gives
    // /storage/v1/pools/null through string concatenation.
    String poolPath = "/storage/v1/pools/" + poolName;

    return RESTfulServiceExec.exec(requestEnv,
                                              poolPath,
                                              Columns.createColumn("$.pool.usage.total",
                                                                   "size", Column.Type.NUMBER),
                                              Columns.createColumn("$.pool.usage.dedupratio", "dedupratio",
                                                                   Column.Type.NUMBER),
                                              Columns.createKeyColumn("$.pool.status",
                                                                      "status"),
                                              Columns.createKeyColumn("$.pool.scrub.complete",
                                                                      "scrub"),
                                              Columns.createColumn("$.pool.profile",
                                                                   "profile"),
                                              Columns.createColumn("$.pool.usage.available",
                                                                   "availablesize", Column.Type.NUMBER),
                                              Columns.createColumn("$.pool.usage.used",
                                                                   "usedsize", Column.Type.NUMBER));
  }


  /**
   * Lists the projects of one pool with their quota, space figures, read-only flag and
   * per-protocol sharing settings. The project name is the only key column. The share fields are
   * renamed to protocol names: sharenfs becomes nfs, sharesmb smb, shareftp ftp, sharesftp sftp,
   * sharetftp tftp and sharedav http.
   */
  public Result getProjects(String poolName) throws FetchletException {
    // String.format renders a null poolName as the text null, giving
    // /storage/v1/pools/null/projects rather than failing here.
    String projectPath = String.format("/storage/v1/pools/%s/projects", poolName);

    // Only space_available and space_total are typed NUMBER; quota, readonly and the share columns
    // keep the default type.
    return RESTfulServiceExec.exec(requestEnv,
                                              projectPath,
                                              Columns.createKeyColumn("$.projects[*].name",
                                                                      "name"),
                                              Columns.createColumn("$.projects[*].quota",
                                                                   "quota"),
                                              Columns.createColumn("$.projects[*].space_available",
                                                                   "space_available", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].space_total",
                                                                   "space_total", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].readonly",
                                                                   "readonly"),
                                              Columns.createColumn("$.projects[*].sharenfs",
                                                                   "nfs"),
                                              Columns.createColumn("$.projects[*].shareftp",
                                                                   "ftp"),
                                              Columns.createColumn("$.projects[*].sharesftp",
                                                                   "sftp"),
                                              Columns.createColumn("$.projects[*].sharesmb",
                                                                   "smb"),
                                              Columns.createColumn("$.projects[*].sharetftp",
                                                                   "tftp"),
                                              Columns.createColumn("$.projects[*].sharedav",
                                                                   "http"));
  }



  /**
   * Sends the same projects request as getProjects and returns the same columns plus reservation
   * and space_data. Both extra columns are typed NUMBER and sit between space_available and
   * space_total. Despite the method name, reservation is read here.
   */
  public Result getProjectswithoutReservation(String poolName) throws FetchletException {
    String projectPath = String.format("/storage/v1/pools/%s/projects", poolName);

    return RESTfulServiceExec.exec(requestEnv,
                                              projectPath,
                                              Columns.createKeyColumn("$.projects[*].name",
                                                                      "name"),
                                              Columns.createColumn("$.projects[*].quota",
                                                                   "quota"),
                                              Columns.createColumn("$.projects[*].space_available",
                                                                   "space_available", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].reservation",
                                                                   "reservation", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].space_data",
                                                                   "space_data", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].space_total",
                                                                   "space_total", Column.Type.NUMBER),
                                              Columns.createColumn("$.projects[*].readonly",
                                                                   "readonly"),
                                              Columns.createColumn("$.projects[*].sharenfs",
                                                                   "nfs"),
                                              Columns.createColumn("$.projects[*].shareftp",
                                                                   "ftp"),
                                              Columns.createColumn("$.projects[*].sharesftp",
                                                                   "sftp"),
                                              Columns.createColumn("$.projects[*].sharesmb",
                                                                   "smb"),
                                              Columns.createColumn("$.projects[*].sharetftp",
                                                                   "tftp"),
                                              Columns.createColumn("$.projects[*].sharedav",
                                                                   "http"));
  }

  /**
   * Lists the LUNs of one project. Each expression walks the luns array with [*], so each column
   * holds the values of that field across the LUNs that carry it. Unlike getProjects, no key
   * column is declared. volsize, volblocksize, compressratio, copies and the four space figures
   * are typed NUMBER; the remaining settings keep the default type.
   */
  public Result getLuns(String poolName, String projectName) throws FetchletException {
    // Both names are inserted unencoded, so pool p1 and project db give
    // /storage/v1/pools/p1/projects/db/luns.
    String lunsPath = String.format("/storage/v1/pools/%s/projects/%s/luns", poolName, projectName);

    return RESTfulServiceExec.exec(requestEnv,
                                          lunsPath,
                                          Columns.createColumn("$.luns[*].name",
                                                               "name"),
                                          Columns.createColumn("$.luns[*].lunguid",
                                                               "lunguid"),
                                          Columns.createColumn("$.luns[*].volsize",
                                                               "volsize", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].creation",
                                                               "creation"),
                                          Columns.createColumn("$.luns[*].volblocksize",
                                                               "volblocksize", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].checksum",
                                                               "checksum"),
                                          Columns.createColumn("$.luns[*].compressratio",
                                                               "compressratio", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].compression",
                                                               "compression"),
                                          Columns.createColumn("$.luns[*].copies",
                                                               "copies", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].secondarycache",
                                                               "secondarycache"),
                                          Columns.createColumn("$.luns[*].logbias",
                                                               "logbias"),
                                          Columns.createColumn("$.luns[*].targetgroup",
                                                               "targetgroup"),
                                          Columns.createColumn("$.luns[*].nodestroy",
                                                               "nodestroy"),
                                          Columns.createColumn("$.luns[*].sparse",
                                                               "sparse"),
                                          Columns.createColumn("$.luns[*].writecache",
                                                               "writecache"),
                                          Columns.createColumn("$.luns[*].dedup",
                                                               "dedup"),
                                          Columns.createColumn("$.luns[*].status",
                                                               "status"),
                                          Columns.createColumn("$.luns[*].space_available",
                                                               "space_available", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].space_data",
                                                               "space_data", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].space_snapshots",
                                                               "space_snapshots", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].space_total",
                                                               "space_total", Column.Type.NUMBER),
                                          Columns.createColumn("$.luns[*].snaplabel",
                                                               "snaplabel"));
  }

  /**
   * Lists the filesystems of one project with a wide property set. It covers quota and
   * reservation, sharing per protocol under the same short names as getProjects, character-set and
   * ACL rules, caching, space usage, mount point, creation time and access flags. No key column is
   * declared; filesystemName carries the name.
   */
  public Result getFilesystems(String poolName, String projectName) throws FetchletException {
    String filesystemPath = String.format("/storage/v1/pools/%s/projects/%s/filesystems", poolName, projectName);

    // recordsize is read into two columns, recordSize and recordsize, both NUMBER, so the value is
    // available under either spelling. copies and reservation_snap stay untyped here, whereas
    // getLuns types copies as NUMBER.
    return RESTfulServiceExec.exec(requestEnv,
                                                    filesystemPath,
                                                    Columns.createColumn("$.filesystems[*].name",
                                                                         "filesystemName"),
                                                    Columns.createColumn("$.filesystems[*].quota",
                                                                         "quota"),
                                                    Columns.createColumn("$.filesystems[*].reservation",
                                                                         "reservation"),
                                                    Columns.createColumn("$.filesystems[*].copies",
                                                                         "copies"),
                                                    Columns.createColumn("$.filesystems[*].sharenfs",
                                                                         "nfs"),
                                                    Columns.createColumn("$.filesystems[*].shareftp",
                                                                         "ftp"),
                                                    Columns.createColumn("$.filesystems[*].sharetftp",
                                                                         "tftp"),
                                                    Columns.createColumn("$.filesystems[*].sharesftp",
                                                                         "sftp"),
                                                    Columns.createColumn("$.filesystems[*].sharesmb",
                                                                         "smb"),
                                                    Columns.createColumn("$.filesystems[*].sharedav",
                                                                         "http"),
                                                    Columns.createColumn("$.filesystems[*].utf8only",
                                                                         "utf8only"),
                                                    Columns.createColumn("$.filesystems[*].vscan",
                                                                         "vscan"),
                                                    Columns.createColumn("$.filesystems[*].dedup",
                                                                         "dedup"),
                                                    Columns.createColumn("$.filesystems[*].nodestroy",
                                                                         "nodestroy"),
                                                    Columns.createColumn("$.filesystems[*].aclinherit",
                                                                         "aclinherit"),
                                                    Columns.createColumn("$.filesystems[*].aclmode",
                                                                         "aclmode"),
                                                    Columns.createColumn("$.filesystems[*].normalization",
                                                                         "normalization"),
                                                    Columns.createColumn("$.filesystems[*].casesensitivity",
                                                                         "casesensitivity"),
                                                    Columns.createColumn("$.filesystems[*].checksum",
                                                                         "checksum"),
                                                    Columns.createColumn("$.filesystems[*].secondarycache",
                                                                         "secondarycache"),
                                                    Columns.createColumn("$.filesystems[*].snapdir",
                                                                         "snapdir"),
                                                    Columns.createColumn("$.filesystems[*].logbias",
                                                                         "logbias"),
                                                    Columns.createColumn("$.filesystems[*].space_data",
                                                                         "space_data", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].compressratio",
                                                                         "compressratio", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].space_snapshots",
                                                                         "space_snapshots", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].space_total",
                                                                         "space_total", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].reservation_snap",
                                                                         "reservation_snap"),
                                                    Columns.createColumn("$.filesystems[*].space_unused_res",
                                                                         "space_unused_res", Column.Type.NUMBER),
						     Columns.createColumn("$.filesystems[*].reservation",
                                                                         "reservation", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].space_available",
                                                                         "space_available", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].recordsize",
                                                                         "recordSize", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].mountpoint",
                                                                         "mountpoint"),
                                                    Columns.createColumn("$.filesystems[*].recordsize",
                                                                         "recordsize", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].creation",
                                                                         "creation"),
                                                    Columns.createColumn("$.filesystems[*].atime",
                                                                         "atime"),
                                                    Columns.createColumn("$.filesystems[*].nbmand",
                                                                         "nbmand"),
                                                    Columns.createColumn("$.filesystems[*].readonly",
                                                                         "readonly"),
                                                    Columns.createColumn("$.filesystems[*].rstchown",
                                                                         "rstchown"),
                                                    Columns.createColumn("$.filesystems[*].compression",
                                                                         "compression"));
  }

 /**
  * Reads only the space-related columns of the same filesystems resource as getFilesystems. It
  * returns filesystemName and quota untyped, with reservation, space_total, space_available and
  * space_data typed NUMBER.
  */
 public Result getFilesystemsWithReserv(String poolName, String projectName) throws FetchletException {
    String filesystemPath = String.format("/storage/v1/pools/%s/projects/%s/filesystems", poolName, projectName);

    return RESTfulServiceExec.exec(requestEnv,
                                                    filesystemPath,
                                                    Columns.createColumn("$.filesystems[*].name",
                                                                         "filesystemName"),
                                                    Columns.createColumn("$.filesystems[*].quota",
                                                                         "quota"),
                                                     Columns.createColumn("$.filesystems[*].reservation",
                                                                         "reservation", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].space_total",	
                                                                         "space_total", Column.Type.NUMBER),
                                                    Columns.createColumn("$.filesystems[*].space_available",
                                                                         "space_available", Column.Type.NUMBER),
						    Columns.createColumn("$.filesystems[*].space_data",
                                                                         "space_data", Column.Type.NUMBER));
  }


  /**
   * Keys each filesystem by name and returns its clone origin. The filter ?(@.origin) only matches
   * filesystems that have an origin. It is applied to every column, so each row describes one
   * cloned filesystem.
   */
  public Result getFilesystemsOrigin(String poolName, String projectName) throws FetchletException {
    String filesystemPath = String.format("/storage/v1/pools/%s/projects/%s/filesystems", poolName, projectName);
    // Because the filter skips filesystems without an origin, a project with no clones gives no
    // matches for any of these expressions. The nested origin object is flattened into separate
    // project, share and snapshot columns.
    return RESTfulServiceExec.exec(requestEnv,
                                                    filesystemPath,
                                                    Columns.createKeyColumn("$.filesystems[?(@.origin)].name",
                                                                            "filesystemName"),
                                                    Columns.createColumn("$.filesystems[?(@.origin)].origin.project",
                                                                            "project"),
                                                    Columns.createColumn("$.filesystems[?(@.origin)].origin.share",
                                                                            "share"),
                                                    Columns.createColumn("$.filesystems[?(@.origin)].origin.snapshot",
                                                                             "snapshot"));
  }

  /**
   * Reads snapshots from whatever path the caller supplies and uses the requestEnv argument
   * instead of the instance field. canonical_name becomes the id column. space_unique and
   * space_data are typed NUMBER; name and creation stay untyped.
   */
  public Result getSnapshots(Properties requestEnv, String path) throws FetchletException {
    return RESTfulServiceExec.exec(requestEnv,
                                               path,
                                               Columns.createColumn("$.snapshots[*].canonical_name",
                                                                    "id"),
                                               Columns.createColumn("$.snapshots[*].name",
                                                                    "name"),
                                               Columns.createColumn("$.snapshots[*].space_unique",
                                                                    "space_unique", Column.Type.NUMBER),
                                               Columns.createColumn("$.snapshots[*].space_data",
                                                                    "space_data", Column.Type.NUMBER),
                                               Columns.createColumn("$.snapshots[*].creation",
                                                                    "creation"));
  }


/**
 * Reads the initiatorgroup setting of one LUN, addressed directly under its project's luns
 * collection. For example, pool p1, project db and LUN vol0 give
 * /storage/v1/pools/p1/projects/db/luns/vol0, and the expression reads from the lun member of that
 * response.
 */
public Result getInitiatorGroupFor(String poolName, String projectName, String lunName) throws FetchletException {
    String lunsPath = String.format("/storage/v1/pools/%s/projects/%s/luns/%s",poolName,projectName,lunName);
    return RESTfulServiceExec.exec(requestEnv,
                                            lunsPath,
                                            Columns.createColumn("$.lun[*].initiatorgroup",
                                                          "initiatorgroup")

                                                          );
  }

  /**
   * Lists replication actions with their href, id, project, pool and target, all untyped.
   * getReplicationStatistics takes an href and requests it directly or with /stats appended.
   */
  public Result getReplicationActions() throws FetchletException {

    // url to fetch replication actions(targets.
    String replicationPath = "/storage/v1/replication/actions";

    return RESTfulServiceExec.exec(requestEnv,
                                                 replicationPath,
                                                 Columns.createColumn("$.actions[*].href",
                                                                      "href"),
                                                 Columns.createColumn("$.actions[*].id",
                                                                      "id"),
                                                 Columns.createColumn("$.actions[*].project",
                                                                      "project"),
                                                 Columns.createColumn("$.actions[*].pool",
                                                                      "pool"),
                                                 Columns.createColumn("$.actions[*].target",
                                                                      "target"));
  }

  /**
   * Chooses the request by the version argument. At 7 or above it requests href plus /stats and
   * reads twelve fields from the stats object; below that it requests href itself and reads only
   * the action's last_result and last_sync. Both branches give those two columns the same names,
   * so code that reads only them works with either. For example, href
   * /storage/v1/replication/actions/a1 with version 8 requests
   * /storage/v1/replication/actions/a1/stats, while version 6 requests the href unchanged.
   */
  public Result getReplicationStatistics(String href, int version) throws FetchletException {


    // Assigned on both branches before use, so the null initializer is never what gets requested.
    String replicationPath = null;
    Result replStatsList;
    // if version is 7 or greater use /stats url...
    if (version >= 7) {

      // url to fetch the statistics of a replication action.
      replicationPath = href + "/stats";
      // None of the stats columns is typed, so byte counts, durations and timestamps come back
      // with the default column type rather than NUMBER.
      replStatsList =
              RESTfulServiceExec.exec(requestEnv, replicationPath, Columns.createColumn("$.stats.replica_data_timestamp", "replica_data_timestamp"),
                                                 Columns.createColumn("$.stats.last_logical_bytes",
                                                                      "last_logical_bytes"),
                                                 Columns.createColumn("$.stats.last_phys_bytes",
                                                                      "last_phys_bytes"),
                                                 Columns.createColumn("$.stats.total_logical_bytes",
                                                                      "total_logical_bytes"),
                                                 Columns.createColumn("$.stats.total_phys_bytes",
                                                                      "total_phys_bytes"),
                                                 Columns.createColumn("$.stats.last_duration",
                                                                      "last_duration"),
                                                 Columns.createColumn("$.stats.last_after_dedup",
                                                                      "last_after_dedup"),
                                                 Columns.createColumn("$.stats.total_after_dedup",
                                                                      "total_after_dedup"),
                                                 Columns.createColumn("$.stats.last_to_network",
                                                                      "last_to_network"),
                                                 Columns.createColumn("$.stats.total_to_network",
                                                                      "total_to_network"),
                                                 Columns.createColumn("$.stats.last_result",
                                                                      "last_result"),
                                                 Columns.createColumn("$.stats.last_sync",
                                                                      "last_sync"));
    }

    else { 
     replicationPath = href;
     // for version less than 7 use only last_sync and last_result.
     replStatsList = RESTfulServiceExec.exec(requestEnv, replicationPath, 
						 Columns.createColumn("$.action.last_result",
									   "last_result"),
                                                 Columns.createColumn("$.action.last_sync",
                                                                        "last_sync"));
    }
	// Returns what exec produced on the chosen branch. Exceptions from exec propagate, since
	// neither branch catches them.
	return replStatsList;
   }

  /**
   * Reads os_version from /system/v1/version, a resource outside the /storage/v1 and /analytics/v1
   * trees that the other fixed paths here use.
   */
  public Result getStorageOSVersion() throws FetchletException {
    String versionPath = "/system/v1/version";

    return RESTfulServiceExec.exec(requestEnv,
                                                       versionPath,
                                                       Columns.createColumn("$.version[*].os_version",
                                                                            "os_version"));
  }


  //Fetch all Storage dataset name and its properties
  public Result getStorageDatasets() throws FetchletException {
    // String.format with no arguments leaves this literal unchanged, since it holds no format
    // specifiers.
    String datasetPath = String.format("/analytics/v1/datasets");
    // The dataset name is the key column. incore and size are typed NUMBER, and suspended keeps
    // the default type. These are the fields named by PROP_NAME, PROP_INCORE, PROP_ONDISK and
    // PROP_STATUS.
    return RESTfulServiceExec.exec(requestEnv,
                                            datasetPath,
                                              Columns.createKeyColumn("$.datasets[*].name",
                                                                      "name"),
                                              Columns.createColumn("$.datasets[*].incore",
                                                                   "incore", Column.Type.NUMBER),
                                              Columns.createColumn("$.datasets[*].size",
                                                                   "size", Column.Type.NUMBER),
                                              Columns.createColumn("$.datasets[*].suspended",
                                                                   "suspended"));
  }

}
