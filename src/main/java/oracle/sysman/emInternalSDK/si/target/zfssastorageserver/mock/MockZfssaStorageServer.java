/*
 * Supplies fixed data for every metric getter of ZfssaStorageServerTarget without contacting a
 * storage server or reading any input. Each getter builds new result objects on every call.
 * Single-object metrics use row-1 values. List metrics return three rows, where row k gives each
 * string the prefix "mockk:" followed by a field name and sets each number to k. The class has no
 * fields or shared state, and the getters may be called in any order or any number of times.
 * Fields with the same name carry the same text across metrics, so rows join on keys such as
 * componentId, portId or pool name, while differently named fields never match.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.ZfssaStorageServerTarget;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AlertLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AnalyticsDatasets;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.AnalyticsDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ChassisInfo;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ClusterResourceConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerClusterRole;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ControllerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.CpuUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinBytes;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinOps;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskShelfConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DisksByType;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ExtendedFilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FaultLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FilesystemUserStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.IOOpsByLatency;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.InitiatorListMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.JobStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.L2ARCStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplOpsByLatency;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplStatisticsByDirection;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ReplicationEvents;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ShareAllowedProtocolConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageContainerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageContainerStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerIPAddress;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageServerPeerConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.StorageStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SystemLogs;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.TargetListMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ZfsArcCacheUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Implements each getter of ZfssaStorageServerTarget by building literal values in place. No
 * method reads requestEnv, and no body throws FetchletException itself, although each declares it.
 * Every call allocates fresh objects and a fresh ArrayList, so a caller that sorts, trims or
 * changes a returned result does not affect what later calls return.
 */
public class MockZfssaStorageServer implements ZfssaStorageServerTarget
{
  /**
   * Both arguments are ignored and no state is kept, so every instance returns identical data
   * whatever collection name or timestamp it is given.
   */
  public MockZfssaStorageServer(String collectionName, String collectionTs) {
  }

  /**
   * The identifier here, "mock1:identifier", is the same string that getControllerClusterRole and
   * getStorageSystemSummaryConfig return. Code that joins controller, cluster role and system
   * summary data on identifier therefore finds a match. The one int sits in the fourth argument
   * position.
   */
  @Override
  public ControllerConfig getControllerConfig(Properties requestEnv) throws FetchletException
  {
    // Single-row metrics use the "mock1:" prefix on each string and 1 for each number, matching
    // the first row of the list-valued metrics. Here "mock1:name" goes in the name slot and 1 is
    // the only numeric field.
    return new ControllerConfig("mock1:name", "mock1:identifier", "mock1:controllerVersion", 1, "mock1:upSince", "mock1:osVersion", "mock1:osPlatform");
  }

  @Override
  public ControllerClusterRole getControllerClusterRole(Properties requestEnv) throws FetchletException
  {
    // All seven arguments are labelled strings, with no numbers. The fourth, "mock1:asn", is
    // identical to the first value from getStorageServerPeerConfig. "mock1:state" and
    // "mock1:peerState" are different texts, so comparing local and peer state finds them unequal.
    return new ControllerClusterRole("mock1:identifier", "mock1:state", "mock1:description", "mock1:asn", "mock1:hostname", "mock1:peerState", "mock1:peerDescription");
  }

  /**
   * Disk shelf names "mock1:name" to "mock3:name" are the same strings used as pool names in
   * getZPoolSummaryConfig and as filesystem and cluster resource names. Matching rows across
   * metrics by name alone therefore pairs objects of different kinds.
   */
  @Override
  public List<DiskShelfConfig> getDiskShelfConfig(Properties requestEnv) throws FetchletException
  {
    // List-valued metrics always return exactly three rows. Row k puts the prefix "mockk:" on
    // every string and uses k for every number, so the second row is ("mock2:name",
    // "mock2:identifier", 2). A caller can tell which row a field came from by its prefix or value
    // alone.
    List<DiskShelfConfig> retList = new ArrayList<DiskShelfConfig>();
    // Each key string carries its row prefix, so keys such as "mock1:identifier" never repeat
    // across rows. Code that builds maps from these rows sees no duplicate keys.
    retList.add(new DiskShelfConfig("mock1:name", "mock1:identifier", 1));
    retList.add(new DiskShelfConfig("mock2:name", "mock2:identifier", 2));
    retList.add(new DiskShelfConfig("mock3:name", "mock3:identifier", 3));
    // A new list is returned on each call, so the next call still yields the rows in the order 1,
    // 2, 3, whatever the caller did to this one.
    return retList;
  }

  /**
   * Here the identifier comes before the name, while getDiskShelfConfig puts the name first. The
   * "mockN:identifier" texts are also reused by the volume, filesystem, container and initiator
   * and target list metrics, so an identifier-keyed lookup spanning these metrics finds several
   * objects under each key.
   */
  @Override
  public List<ClusterResourceConfig> getClusterResourceConfig(Properties requestEnv) throws FetchletException
  {
    List<ClusterResourceConfig> retList = new ArrayList<ClusterResourceConfig>();
    // The cross-reference fields, such as "mock1:ownerIdentifier", hold their own literal text
    // rather than another row's identifier. Lookups that join tables on these fields will
    // therefore find no match.
    retList.add(new ClusterResourceConfig("mock1:identifier", "mock1:name", "mock1:type", "mock1:kind", "mock1:ownerIdentifier", "mock1:label", "mock1:details"));
    retList.add(new ClusterResourceConfig("mock2:identifier", "mock2:name", "mock2:type", "mock2:kind", "mock2:ownerIdentifier", "mock2:label", "mock2:details"));
    retList.add(new ClusterResourceConfig("mock3:identifier", "mock3:name", "mock3:type", "mock3:kind", "mock3:ownerIdentifier", "mock3:label", "mock3:details"));
    return retList;
  }

  /**
   * Both values come from row 1. The local value "mock1:asn" equals the fourth field of
   * getControllerClusterRole. The peer value is the distinct text "mock1:peerAsn", so the local
   * and peer identities never compare equal.
   */
  @Override
  public StorageServerPeerConfig getStorageServerPeerConfig(Properties requestEnv) throws FetchletException
  {
    return new StorageServerPeerConfig("mock1:asn", "mock1:peerAsn");
  }

  @Override
  public StorageServerIPAddress getStorageServerIPAddress(Properties requestEnv) throws FetchletException
  {
    // The address text "mock1:IPAddress" is identical to the IP field of row 1 in
    // getNetworkInterfaceTgtComp, getNetworkInterfaceMPDataAddrsConfig and getNetworkArpCache. A
    // lookup from this address to an interface finds row 1 in each of them, even though the value
    // is not a numeric address.
    return new StorageServerIPAddress("mock1:IPAddress");
  }

  /**
   * The three uuids are distinct, so de-duplication by uuid keeps every row. The timestamp values
   * are labelled text. In string order they sort mock1, mock2, mock3, which matches list order.
   */
  @Override
  public List<ReplicationEvents> getReplicationEvents(Properties requestEnv) throws FetchletException
  {
    List<ReplicationEvents> retList = new ArrayList<ReplicationEvents>();
    retList.add(new ReplicationEvents("mock1:uuid", "mock1:description", "mock1:timestamp"));
    retList.add(new ReplicationEvents("mock2:uuid", "mock2:description", "mock2:timestamp"));
    retList.add(new ReplicationEvents("mock3:uuid", "mock3:description", "mock3:timestamp"));
    return retList;
  }

  /**
   * Within each row the three numbers are equal, and across rows they rise with list position.
   * Summing any one field over the list gives 1 + 2 + 3 = 6, and its mean is 2.
   */
  @Override
  public List<CpuUsage> getCpuUsage(Properties requestEnv) throws FetchletException
  {
    List<CpuUsage> retList = new ArrayList<CpuUsage>();
    // The first constructor argument is a long literal, 1L to 3L. The remaining numeric arguments
    // are plain ints, which the compiler widens if the constructor declares wider types.
    retList.add(new CpuUsage(1L, 1, 1));
    retList.add(new CpuUsage(2L, 2, 2));
    retList.add(new CpuUsage(3L, 3, 3));
    return retList;
  }

  @Override
  public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException
  {
    // Every field of getMemoryUsage is also 1, so any ratio between this value and a memory field
    // comes out as 1/1 = 1.
    return new ZfsArcCacheUsage(1);
  }

  @Override
  public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // All six values are labelled strings. The ilomMacAddress and ilomIPAddress values are in
    // neither MAC nor IP format. "mock1:manufacturer" is the same text as the manufacturer of row
    // 1 in getComponentInfoConfigTargetComponent.
    return new StorageSystemSummaryConfig("mock1:name", "mock1:identifier", "mock1:model", "mock1:manufacturer", "mock1:ilomMacAddress", "mock1:ilomIPAddress");
  }

  @Override
  public StorageSystemStatus getStorageSystemStatus(Properties requestEnv) throws FetchletException
  {
    // All four values, such as "mock1:powerStatus", are labelled strings rather than words from
    // any fixed set. Each call returns equal values, so the reported status never changes between
    // polls.
    return new StorageSystemStatus("mock1:locatorLight", "mock1:healthStatus", "mock1:powerStatus", "mock1:OSStatus");
  }

  /**
   * Volume row k uses "mockk:identifier", the same text that getVolumeStatistics and
   * getVolumeExtendedConfig put in their first field, so a join on identifier pairs the rows with
   * the same k. The initiatorListIdentifier and targetListIdentifier texts do not equal any
   * identifier from getInitiatorListConfig or getTargetListConfig.
   */
  @Override
  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    List<VolumeTargetComponentConfig> retList = new ArrayList<VolumeTargetComponentConfig>();
    // The two int slots both hold the row number, so row 3 passes 3 and 3. Checks that need one
    // count to be smaller than another cannot be exercised with this data.
    retList.add(new VolumeTargetComponentConfig("mock1:identifier", "mock1:name", "mock1:guid", "mock1:type", "mock1:subtype", "mock1:originIdentifier", 1, 1, "mock1:vendorType", "mock1:initiatorListIdentifier", "mock1:targetListIdentifier"));
    retList.add(new VolumeTargetComponentConfig("mock2:identifier", "mock2:name", "mock2:guid", "mock2:type", "mock2:subtype", "mock2:originIdentifier", 2, 2, "mock2:vendorType", "mock2:initiatorListIdentifier", "mock2:targetListIdentifier"));
    retList.add(new VolumeTargetComponentConfig("mock3:identifier", "mock3:name", "mock3:guid", "mock3:type", "mock3:subtype", "mock3:originIdentifier", 3, 3, "mock3:vendorType", "mock3:initiatorListIdentifier", "mock3:targetListIdentifier"));
    return retList;
  }

  @Override
  public List<VolumeStatistics> getVolumeStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the identifier, the volumeState text, then eight ints equal to the row
    // number. Because the identifiers line up with getVolumeTargetComponentConfig, volume
    // "mock3:identifier" reports 3 in every numeric slot.
    List<VolumeStatistics> retList = new ArrayList<VolumeStatistics>();
    retList.add(new VolumeStatistics("mock1:identifier", "mock1:volumeState", 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new VolumeStatistics("mock2:identifier", "mock2:volumeState", 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new VolumeStatistics("mock3:identifier", "mock3:volumeState", 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  /**
   * Each row passes 35 arguments: 23 numbers, all equal to the row number, and 12 labelled
   * strings. From "mockN:checkSum" through "mockN:parentBootEnvIdentifier", the sequence of
   * strings and numbers is the same as in getFilesystemExtendedConfig, so the two constructors
   * take that run of values in the same order.
   */
  @Override
  public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<VolumeExtendedConfig> retList = new ArrayList<VolumeExtendedConfig>();
    // A long constructor whose argument order must match VolumeExtendedConfig exactly. Every
    // string carries its field name after the prefix, so a misplaced argument can be spotted in
    // the output, for example "mock1:compression" appearing in a checksum column.
    retList.add(new VolumeExtendedConfig("mock1:identifier", 1, "mock1:creationDate", 1, 1, 1, 1, "mock1:checkSum", "mock1:compression", 1, 1, "mock1:primaryCache", 1, 1, "mock1:secondaryCache", "mock1:snapDir", "mock1:version", 1, 1, 1, 1, "mock1:logBias", 1, "mock1:originIdentifier", "mock1:parentBootEnvIdentifier", 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:tags"));
    retList.add(new VolumeExtendedConfig("mock2:identifier", 2, "mock2:creationDate", 2, 2, 2, 2, "mock2:checkSum", "mock2:compression", 2, 2, "mock2:primaryCache", 2, 2, "mock2:secondaryCache", "mock2:snapDir", "mock2:version", 2, 2, 2, 2, "mock2:logBias", 2, "mock2:originIdentifier", "mock2:parentBootEnvIdentifier", 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:tags"));
    retList.add(new VolumeExtendedConfig("mock3:identifier", 3, "mock3:creationDate", 3, 3, 3, 3, "mock3:checkSum", "mock3:compression", 3, 3, "mock3:primaryCache", 3, 3, "mock3:secondaryCache", "mock3:snapDir", "mock3:version", 3, 3, 3, 3, "mock3:logBias", 3, "mock3:originIdentifier", "mock3:parentBootEnvIdentifier", 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:tags"));
    return retList;
  }

  @Override
  public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    // Each row passes twelve arguments, with the row number at the fourth, sixth and seventh
    // positions. The mount point is "mockN:mountPoint". That differs in case from
    // "mockN:mountpoint" in getFilesystemUserStatistics, so a case-sensitive comparison of the two
    // never matches.
    List<FilesystemTargetComponentConfig> retList = new ArrayList<FilesystemTargetComponentConfig>();
    // The zpoolIdentifier value is "mock1:zpoolIdentifier", not a name returned by
    // getZPoolSummaryConfig. Filesystem rows therefore do not link to pool rows.
    retList.add(new FilesystemTargetComponentConfig("mock1:identifier", "mock1:name", "mock1:type", 1, "mock1:mountPoint", 1, 1, "mock1:creationDate", "mock1:zpoolIdentifier", "mock1:mountOptionValue", "mock1:vendor", "mock1:NFSServer"));
    retList.add(new FilesystemTargetComponentConfig("mock2:identifier", "mock2:name", "mock2:type", 2, "mock2:mountPoint", 2, 2, "mock2:creationDate", "mock2:zpoolIdentifier", "mock2:mountOptionValue", "mock2:vendor", "mock2:NFSServer"));
    retList.add(new FilesystemTargetComponentConfig("mock3:identifier", "mock3:name", "mock3:type", 3, "mock3:mountPoint", 3, 3, "mock3:creationDate", "mock3:zpoolIdentifier", "mock3:mountOptionValue", "mock3:vendor", "mock3:NFSServer"));
    return retList;
  }

  @Override
  public List<FilesystemStatistics> getFilesystemStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the identifier and eight ints. The identifiers match
    // getFilesystemTargetComponentConfig row for row. They are also the same text as the volume
    // identifiers, so statistics keyed only by identifier cannot tell a volume from a filesystem.
    List<FilesystemStatistics> retList = new ArrayList<FilesystemStatistics>();
    retList.add(new FilesystemStatistics("mock1:identifier", 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new FilesystemStatistics("mock2:identifier", 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new FilesystemStatistics("mock3:identifier", 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  /**
   * Each row passes 36 arguments, 16 numeric and 20 string. The six share settings (shareNFS,
   * shareSMB, shareDAV, shareFTP, shareSFTP and shareTFTP) hold labelled text, so none of them is
   * a boolean or an empty value.
   */
  @Override
  public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<FilesystemExtendedConfig> retList = new ArrayList<FilesystemExtendedConfig>();
    // Argument order must match FilesystemExtendedConfig. Strings are labelled with their field
    // names, which lets a shifted argument be spotted, while the numeric fields all equal the row
    // number and cannot reveal a swap.
    retList.add(new FilesystemExtendedConfig("mock1:identifier", 1, "mock1:aclInherit", "mock1:aclMode", 1, "mock1:shareNFS", "mock1:shareSMB", "mock1:caseSensitivity", "mock1:normalization", 1, 1, 1, "mock1:shareDAV", "mock1:shareFTP", "mock1:shareSFTP", "mock1:shareTFTP", 1, "mock1:checkSum", "mock1:compression", 1, 1, "mock1:primaryCache", 1, 1, "mock1:secondaryCache", "mock1:snapDir", "mock1:version", 1, 1, 1, 1, "mock1:logBias", 1, "mock1:originIdentifier", "mock1:parentBootEnvIdentifier", 1));
    retList.add(new FilesystemExtendedConfig("mock2:identifier", 2, "mock2:aclInherit", "mock2:aclMode", 2, "mock2:shareNFS", "mock2:shareSMB", "mock2:caseSensitivity", "mock2:normalization", 2, 2, 2, "mock2:shareDAV", "mock2:shareFTP", "mock2:shareSFTP", "mock2:shareTFTP", 2, "mock2:checkSum", "mock2:compression", 2, 2, "mock2:primaryCache", 2, 2, "mock2:secondaryCache", "mock2:snapDir", "mock2:version", 2, 2, 2, 2, "mock2:logBias", 2, "mock2:originIdentifier", "mock2:parentBootEnvIdentifier", 2));
    retList.add(new FilesystemExtendedConfig("mock3:identifier", 3, "mock3:aclInherit", "mock3:aclMode", 3, "mock3:shareNFS", "mock3:shareSMB", "mock3:caseSensitivity", "mock3:normalization", 3, 3, 3, "mock3:shareDAV", "mock3:shareFTP", "mock3:shareSFTP", "mock3:shareTFTP", 3, "mock3:checkSum", "mock3:compression", 3, 3, "mock3:primaryCache", 3, 3, "mock3:secondaryCache", "mock3:snapDir", "mock3:version", 3, 3, 3, 3, "mock3:logBias", 3, "mock3:originIdentifier", "mock3:parentBootEnvIdentifier", 3));
    return retList;
  }

  @Override
  public List<ExtendedFilesystemStatistics> getExtendedFilesystemStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the identifier and four ints. Row order is fixed, so a caller that indexes
    // the list by position gets "mock2:identifier" at index 1.
    List<ExtendedFilesystemStatistics> retList = new ArrayList<ExtendedFilesystemStatistics>();
    retList.add(new ExtendedFilesystemStatistics("mock1:identifier", 1, 1, 1, 1));
    retList.add(new ExtendedFilesystemStatistics("mock2:identifier", 2, 2, 2, 2));
    retList.add(new ExtendedFilesystemStatistics("mock3:identifier", 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<FilesystemUserStatistics> getFilesystemUserStatistics(Properties requestEnv) throws FetchletException
  {
    // Seven strings per row. The compression text "mockN:compression" equals the compression value
    // of the same row in getFilesystemExtendedConfig and getVolumeExtendedConfig, so those fields
    // agree across the metrics. "mockN:sharenfs" differs in case from "mockN:shareNFS".
    List<FilesystemUserStatistics> retList = new ArrayList<FilesystemUserStatistics>();
    retList.add(new FilesystemUserStatistics("mock1:identifier", "mock1:rootUser", "mock1:rootGroup", "mock1:rootPermissions", "mock1:compression", "mock1:sharenfs", "mock1:mountpoint"));
    retList.add(new FilesystemUserStatistics("mock2:identifier", "mock2:rootUser", "mock2:rootGroup", "mock2:rootPermissions", "mock2:compression", "mock2:sharenfs", "mock2:mountpoint"));
    retList.add(new FilesystemUserStatistics("mock3:identifier", "mock3:rootUser", "mock3:rootGroup", "mock3:rootPermissions", "mock3:compression", "mock3:sharenfs", "mock3:mountpoint"));
    return retList;
  }

  /**
   * Eight arguments: seven numbers set to 1, with the status string in sixth place. Because the
   * numbers are equal, any ratio computed from two of them is 1 and any difference is 0.
   */
  @Override
  public StorageStatistics getStorageStatistics(Properties requestEnv) throws FetchletException
  {
    // The single string value "mock1:status" sits among numeric fields that all hold 1.
    return new StorageStatistics(1, 1, 1, 1, 1, "mock1:status", 1, 1);
  }

  @Override
  public List<StorageContainerConfig> getStorageContainerConfig(Properties requestEnv) throws FetchletException
  {
    // Both "mockN:identifier" and "mockN:sharingProtocol" also appear in row k of
    // getShareAllowedProtocolConfig. Joining containers to allowed protocols on identifier, or on
    // protocol text, therefore pairs rows with the same k. originIdentifier matches no row.
    List<StorageContainerConfig> retList = new ArrayList<StorageContainerConfig>();
    retList.add(new StorageContainerConfig("mock1:identifier", "mock1:name", "mock1:originIdentifier", 1, "mock1:sharingProtocol"));
    retList.add(new StorageContainerConfig("mock2:identifier", "mock2:name", "mock2:originIdentifier", 2, "mock2:sharingProtocol"));
    retList.add(new StorageContainerConfig("mock3:identifier", "mock3:name", "mock3:originIdentifier", 3, "mock3:sharingProtocol"));
    return retList;
  }

  @Override
  public List<StorageContainerStatistics> getStorageContainerStatistics(Properties requestEnv) throws FetchletException
  {
    List<StorageContainerStatistics> retList = new ArrayList<StorageContainerStatistics>();
    // Ten numeric fields per row, all equal to the row number, so row 2 reports 2 for every
    // statistic.
    retList.add(new StorageContainerStatistics("mock1:identifier", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new StorageContainerStatistics("mock2:identifier", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new StorageContainerStatistics("mock3:identifier", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<InitiatorListConfig> getInitiatorListConfig(Properties requestEnv) throws FetchletException
  {
    // Each row holds the identifier, name, protocol and one int. Row k has exactly the same
    // strings as row k of getTargetListConfig, so initiator lists and target lists can be told
    // apart only by the getter that produced them, not by identifier or name.
    List<InitiatorListConfig> retList = new ArrayList<InitiatorListConfig>();
    retList.add(new InitiatorListConfig("mock1:identifier", "mock1:name", "mock1:protocol", 1));
    retList.add(new InitiatorListConfig("mock2:identifier", "mock2:name", "mock2:protocol", 2));
    retList.add(new InitiatorListConfig("mock3:identifier", "mock3:name", "mock3:protocol", 3));
    return retList;
  }

  @Override
  public List<InitiatorListMembershipConfig> getInitiatorListMembershipConfig(Properties requestEnv) throws FetchletException
  {
    // Membership rows use "mockN:identifier" as their key, which matches row k of
    // getInitiatorListConfig. Each list therefore has exactly one member, and list 1 holds
    // "mock1:memberIdentifier". getTargetListMembershipConfig returns the same strings.
    List<InitiatorListMembershipConfig> retList = new ArrayList<InitiatorListMembershipConfig>();
    retList.add(new InitiatorListMembershipConfig("mock1:identifier", "mock1:memberIdentifier", "mock1:memberName", "mock1:memberDescription", "mock1:memberAlias"));
    retList.add(new InitiatorListMembershipConfig("mock2:identifier", "mock2:memberIdentifier", "mock2:memberName", "mock2:memberDescription", "mock2:memberAlias"));
    retList.add(new InitiatorListMembershipConfig("mock3:identifier", "mock3:memberIdentifier", "mock3:memberName", "mock3:memberDescription", "mock3:memberAlias"));
    return retList;
  }

  @Override
  public List<TargetListConfig> getTargetListConfig(Properties requestEnv) throws FetchletException
  {
    // Returns the same three rows, field for field, as getInitiatorListConfig, but as
    // TargetListConfig objects. The int slot again equals the row number.
    List<TargetListConfig> retList = new ArrayList<TargetListConfig>();
    retList.add(new TargetListConfig("mock1:identifier", "mock1:name", "mock1:protocol", 1));
    retList.add(new TargetListConfig("mock2:identifier", "mock2:name", "mock2:protocol", 2));
    retList.add(new TargetListConfig("mock3:identifier", "mock3:name", "mock3:protocol", 3));
    return retList;
  }

  @Override
  public List<TargetListMembershipConfig> getTargetListMembershipConfig(Properties requestEnv) throws FetchletException
  {
    // Each target list gets one member, pairing row k with list row k. The member strings are
    // identical to those of the initiator memberships.
    List<TargetListMembershipConfig> retList = new ArrayList<TargetListMembershipConfig>();
    retList.add(new TargetListMembershipConfig("mock1:identifier", "mock1:memberIdentifier", "mock1:memberName", "mock1:memberDescription", "mock1:memberAlias"));
    retList.add(new TargetListMembershipConfig("mock2:identifier", "mock2:memberIdentifier", "mock2:memberName", "mock2:memberDescription", "mock2:memberAlias"));
    retList.add(new TargetListMembershipConfig("mock3:identifier", "mock3:memberIdentifier", "mock3:memberName", "mock3:memberDescription", "mock3:memberAlias"));
    return retList;
  }

  @Override
  public List<ShareAllowedProtocolConfig> getShareAllowedProtocolConfig(Properties requestEnv) throws FetchletException
  {
    // The url field holds "mockN:url", which names no host.
    List<ShareAllowedProtocolConfig> retList = new ArrayList<ShareAllowedProtocolConfig>();
    retList.add(new ShareAllowedProtocolConfig("mock1:identifier", "mock1:sharingProtocol", "mock1:url"));
    retList.add(new ShareAllowedProtocolConfig("mock2:identifier", "mock2:sharingProtocol", "mock2:url"));
    retList.add(new ShareAllowedProtocolConfig("mock3:identifier", "mock3:sharingProtocol", "mock3:url"));
    return retList;
  }

  @Override
  public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the identifier and six ints. getSANIOStatistics returns the same identifiers
    // and numbers, so adding NAS and SAN figures for row 2 gives 2 + 2 = 4 in each slot.
    List<NASIOStatistics> retList = new ArrayList<NASIOStatistics>();
    retList.add(new NASIOStatistics("mock1:identifier", 1, 1, 1, 1, 1, 1));
    retList.add(new NASIOStatistics("mock2:identifier", 2, 2, 2, 2, 2, 2));
    retList.add(new NASIOStatistics("mock3:identifier", 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<SANIOStatistics> getSANIOStatistics(Properties requestEnv) throws FetchletException
  {
    // Same shape and values as getNASIOStatistics. The identifiers also equal the volume and
    // filesystem identifiers of the same row.
    List<SANIOStatistics> retList = new ArrayList<SANIOStatistics>();
    retList.add(new SANIOStatistics("mock1:identifier", 1, 1, 1, 1, 1, 1));
    retList.add(new SANIOStatistics("mock2:identifier", 2, 2, 2, 2, 2, 2));
    retList.add(new SANIOStatistics("mock3:identifier", 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<ReplStatistics> getReplStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row passes fourteen arguments: action and dataTimeStamp, nine ints equal to the row
    // number, then lastResult, lastSync and replicationTarget. No value is labelled identifier.
    // The first value, "mockN:action", is distinct per row.
    List<ReplStatistics> retList = new ArrayList<ReplStatistics>();
    // The timestamp-like fields hold labelled text such as "mock1:dataTimeStamp", not parseable
    // dates. Code that parses them will hit its failure path.
    retList.add(new ReplStatistics("mock1:action", "mock1:dataTimeStamp", 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:lastResult", "mock1:lastSync", "mock1:replicationTarget"));
    retList.add(new ReplStatistics("mock2:action", "mock2:dataTimeStamp", 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:lastResult", "mock2:lastSync", "mock2:replicationTarget"));
    retList.add(new ReplStatistics("mock3:action", "mock3:dataTimeStamp", 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:lastResult", "mock3:lastSync", "mock3:replicationTarget"));
    return retList;
  }

  @Override
  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    // Single numeric field fixed at 1 on every call.
    return new Response(1);
  }

  @Override
  public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException
  {
    // The capability names are distinct per row, so a set built from them has three entries. The
    // leading long, 1L to 3L, sorts in the same order as the list.
    List<Capabilities> retList = new ArrayList<Capabilities>();
    // The leading long and the two ints all equal the row number. The capability name is labelled
    // by row.
    retList.add(new Capabilities(1L, "mock1:capabilityName", 1, 1));
    retList.add(new Capabilities(2L, "mock2:capabilityName", 2, 2));
    retList.add(new Capabilities(3L, "mock3:capabilityName", 3, 3));
    return retList;
  }

  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
  {
    // The three keys are distinct, so a map built from these rows holds three entries, with
    // "mock2:key" mapped to "mock2:value". The same key and value texts appear in
    // getOSServicePropertiesConfig.
    List<CorrelationIdentifier> retList = new ArrayList<CorrelationIdentifier>();
    retList.add(new CorrelationIdentifier("mock1:key", "mock1:value"));
    retList.add(new CorrelationIdentifier("mock2:key", "mock2:value"));
    retList.add(new CorrelationIdentifier("mock3:key", "mock3:value"));
    return retList;
  }

  @Override
  public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    // Five strings per service. The serviceState and serviceTime values equal the matching strings
    // in row k of getOSServiceStatus, so comparing the two metrics for a service finds the same
    // values.
    List<OSServiceTargetComponentConfig> retList = new ArrayList<OSServiceTargetComponentConfig>();
    retList.add(new OSServiceTargetComponentConfig("mock1:serviceId", "mock1:serviceName", "mock1:serviceDesc", "mock1:serviceTime", "mock1:serviceState"));
    retList.add(new OSServiceTargetComponentConfig("mock2:serviceId", "mock2:serviceName", "mock2:serviceDesc", "mock2:serviceTime", "mock2:serviceState"));
    retList.add(new OSServiceTargetComponentConfig("mock3:serviceId", "mock3:serviceName", "mock3:serviceDesc", "mock3:serviceTime", "mock3:serviceState"));
    return retList;
  }

  /**
   * The third string, "mockN:serviceId", is the same text as the first field of row k in
   * getOSServiceTargetComponentConfig, so a join on it succeeds row for row. "mockN:parentId"
   * appears in no other metric.
   */
  @Override
  public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServiceDependenciesConfig> retList = new ArrayList<OSServiceDependenciesConfig>();
    // The parentId and serviceId values are labelled strings and do not point at the serviceId
    // rows from getOSServiceTargetComponentConfig, so the dependency graph has no resolvable
    // edges.
    retList.add(new OSServiceDependenciesConfig("mock1:parentId", "mock1:dependsOnType", "mock1:serviceId"));
    retList.add(new OSServiceDependenciesConfig("mock2:parentId", "mock2:dependsOnType", "mock2:serviceId"));
    retList.add(new OSServiceDependenciesConfig("mock3:parentId", "mock3:dependsOnType", "mock3:serviceId"));
    return retList;
  }

  @Override
  public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException
  {
    // Each row passes eight arguments, with one int (the row number) in seventh position.
    // "mockN:nextServiceState" differs from "mockN:serviceState", so comparing current and next
    // state finds them unequal on every row.
    List<OSServiceStatus> retList = new ArrayList<OSServiceStatus>();
    // Fields such as serviceEnabled and isInsecure are strings like "mock1:isInsecure". Anything
    // that interprets them as booleans gets non-boolean text.
    retList.add(new OSServiceStatus("mock1:serviceId", "mock1:serviceState", "mock1:nextServiceState", "mock1:serviceTime", "mock1:serviceEnabled", "mock1:isInsecure", 1, "mock1:errorDetails"));
    retList.add(new OSServiceStatus("mock2:serviceId", "mock2:serviceState", "mock2:nextServiceState", "mock2:serviceTime", "mock2:serviceEnabled", "mock2:isInsecure", 2, "mock2:errorDetails"));
    retList.add(new OSServiceStatus("mock3:serviceId", "mock3:serviceState", "mock3:nextServiceState", "mock3:serviceTime", "mock3:serviceEnabled", "mock3:isInsecure", 3, "mock3:errorDetails"));
    return retList;
  }

  @Override
  public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException
  {
    // One property per service, keyed by the same serviceId text as the other service metrics. Row
    // k pairs "mockk:key" with "mockk:value".
    List<OSServicePropertiesConfig> retList = new ArrayList<OSServicePropertiesConfig>();
    retList.add(new OSServicePropertiesConfig("mock1:serviceId", "mock1:key", "mock1:value"));
    retList.add(new OSServicePropertiesConfig("mock2:serviceId", "mock2:key", "mock2:value"));
    retList.add(new OSServicePropertiesConfig("mock3:serviceId", "mock3:key", "mock3:value"));
    return retList;
  }

  /**
   * Each service gets one process entry, so grouping these rows by serviceId yields three groups
   * of one.
   */
  @Override
  public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServiceProcessesConfig> retList = new ArrayList<OSServiceProcessesConfig>();
    // The second argument is a long literal equal to the row number.
    retList.add(new OSServiceProcessesConfig("mock1:serviceId", 1L));
    retList.add(new OSServiceProcessesConfig("mock2:serviceId", 2L));
    retList.add(new OSServiceProcessesConfig("mock3:serviceId", 3L));
    return retList;
  }

  @Override
  public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException
  {
    // All five fields are 1, so any ratios derived from them come out as 1/1 = 1.
    return new SwapUsage(1, 1, 1, 1, 1);
  }

  @Override
  public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
  {
    // All seven fields are 1. Any derived used/total ratio is 1, and any difference between two
    // fields is 0.
    return new MemoryUsage(1, 1, 1, 1, 1, 1, 1);
  }

  @Override
  public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException
  {
    // Four ints per memory type. Summing a field over the three rows gives 1 + 2 + 3 = 6, which
    // differs from the single 1 in every getMemoryUsage field.
    List<MemoryUsageDetails> retList = new ArrayList<MemoryUsageDetails>();
    retList.add(new MemoryUsageDetails("mock1:memoryType", 1, 1, 1, 1));
    retList.add(new MemoryUsageDetails("mock2:memoryType", 2, 2, 2, 2));
    retList.add(new MemoryUsageDetails("mock3:memoryType", 3, 3, 3, 3));
    return retList;
  }

  @Override
  public DiskActivityIOinBytes getDiskActivityIOinBytes(Properties requestEnv) throws FetchletException
  {
    // Single fixed value of 1. The same holds for getDiskActivityIOinOps.
    return new DiskActivityIOinBytes(1);
  }

  @Override
  public DiskActivityIOinOps getDiskActivityIOinOps(Properties requestEnv) throws FetchletException
  {
    return new DiskActivityIOinOps(1);
  }

  /**
   * Pool names here are "mockN:poolN", not the "mockN:name" values from getZPoolSummaryConfig, so
   * disk counts cannot be attached to pools by name. Each numeric field totals 6 over the three
   * rows.
   */
  @Override
  public List<DisksByType> getDisksByType(Properties requestEnv) throws FetchletException
  {
    List<DisksByType> retList = new ArrayList<DisksByType>();
    // Pool name and owner are labelled strings. The six numeric slots all hold the row number.
    retList.add(new DisksByType("mock1:poolN", 1, 1, 1, 1, 1, "mock1:poolOwner", 1));
    retList.add(new DisksByType("mock2:poolN", 2, 2, 2, 2, 2, "mock2:poolOwner", 2));
    retList.add(new DisksByType("mock3:poolN", 3, 3, 3, 3, 3, "mock3:poolOwner", 3));
    return retList;
  }

  @Override
  public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // Pool names "mock1:name" to "mock3:name" each carry one int. The same names lead
    // getZPoolSummaryStatistics, getZPoolExtendedSummaryConfig, getZPoolExtendedSummaryStatistics,
    // getZPoolSnapshotConfig, getZPoolVDevConfig and getZPoolDeviceConfig, so every pool metric
    // joins to pool row k by name.
    List<ZPoolSummaryConfig> retList = new ArrayList<ZPoolSummaryConfig>();
    retList.add(new ZPoolSummaryConfig("mock1:name", 1));
    retList.add(new ZPoolSummaryConfig("mock2:name", 2));
    retList.add(new ZPoolSummaryConfig("mock3:name", 3));
    return retList;
  }

  @Override
  public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    // The status and description values are labelled text. The int between them holds the row
    // number.
    List<ZPoolSummaryStatistics> retList = new ArrayList<ZPoolSummaryStatistics>();
    retList.add(new ZPoolSummaryStatistics("mock1:name", "mock1:status", 1, "mock1:description"));
    retList.add(new ZPoolSummaryStatistics("mock2:name", "mock2:status", 2, "mock2:description"));
    retList.add(new ZPoolSummaryStatistics("mock3:name", "mock3:status", 3, "mock3:description"));
    return retList;
  }

  @Override
  public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // Each row passes eleven arguments: five ints at the row number and six strings. altRoot,
    // bootFS and cacheFileLocation hold labelled text rather than file paths.
    List<ZPoolExtendedSummaryConfig> retList = new ArrayList<ZPoolExtendedSummaryConfig>();
    retList.add(new ZPoolExtendedSummaryConfig("mock1:name", "mock1:altRoot", 1, "mock1:bootFS", "mock1:cacheFileLocation", 1, 1, 1, 1, "mock1:version", "mock1:profile"));
    retList.add(new ZPoolExtendedSummaryConfig("mock2:name", "mock2:altRoot", 2, "mock2:bootFS", "mock2:cacheFileLocation", 2, 2, 2, 2, "mock2:version", "mock2:profile"));
    retList.add(new ZPoolExtendedSummaryConfig("mock3:name", "mock3:altRoot", 3, "mock3:bootFS", "mock3:cacheFileLocation", 3, 3, 3, 3, "mock3:version", "mock3:profile"));
    return retList;
  }

  @Override
  public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the pool name and scrubStatus, then nine ints at the row number.
    List<ZPoolExtendedSummaryStatistics> retList = new ArrayList<ZPoolExtendedSummaryStatistics>();
    retList.add(new ZPoolExtendedSummaryStatistics("mock1:name", "mock1:scrubStatus", 1, 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new ZPoolExtendedSummaryStatistics("mock2:name", "mock2:scrubStatus", 2, 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new ZPoolExtendedSummaryStatistics("mock3:name", "mock3:scrubStatus", 3, 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  /**
   * Each pool gets one snapshot. The identifier "mockN:identifier" repeats the volume and
   * filesystem identifier text. "mockN:sourceIdentifier" appears nowhere else, so looking up a
   * snapshot's source by identifier finds nothing.
   */
  @Override
  public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolSnapshotConfig> retList = new ArrayList<ZPoolSnapshotConfig>();
    // The creationTime value is labelled text, not a timestamp.
    retList.add(new ZPoolSnapshotConfig("mock1:name", "mock1:identifier", "mock1:sourceIdentifier", "mock1:snapshotName", "mock1:creationTime", 1, 1));
    retList.add(new ZPoolSnapshotConfig("mock2:name", "mock2:identifier", "mock2:sourceIdentifier", "mock2:snapshotName", "mock2:creationTime", 2, 2));
    retList.add(new ZPoolSnapshotConfig("mock3:name", "mock3:identifier", "mock3:sourceIdentifier", "mock3:snapshotName", "mock3:creationTime", 3, 3));
    return retList;
  }

  @Override
  public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties requestEnv) throws FetchletException
  {
    // Each vdev row holds the pool name, identifier, type and subType. The identifier matches the
    // first field of row k in getZPoolVDevStatistics, but not the VDevIdentifier text in
    // getZPoolDeviceConfig.
    List<ZPoolVDevConfig> retList = new ArrayList<ZPoolVDevConfig>();
    retList.add(new ZPoolVDevConfig("mock1:name", "mock1:identifier", "mock1:type", "mock1:subType"));
    retList.add(new ZPoolVDevConfig("mock2:name", "mock2:identifier", "mock2:type", "mock2:subType"));
    retList.add(new ZPoolVDevConfig("mock3:name", "mock3:identifier", "mock3:type", "mock3:subType"));
    return retList;
  }

  @Override
  public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties requestEnv) throws FetchletException
  {
    List<ZPoolVDevStatistics> retList = new ArrayList<ZPoolVDevStatistics>();
    // The ZPoolIdentifier value is "mock1:ZPoolIdentifier", which does not match the names
    // returned by getZPoolSummaryConfig.
    retList.add(new ZPoolVDevStatistics("mock1:identifier", "mock1:ZPoolIdentifier", "mock1:state", 1, 1, 1, 1));
    retList.add(new ZPoolVDevStatistics("mock2:identifier", "mock2:ZPoolIdentifier", "mock2:state", 2, 2, 2, 2));
    retList.add(new ZPoolVDevStatistics("mock3:identifier", "mock3:ZPoolIdentifier", "mock3:state", 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties requestEnv) throws FetchletException
  {
    // Each device names its pool by "mockN:name", which joins to pool row k. Its VDevIdentifier
    // and VDevTypeIdentifier values match no vdev row, so a tree linking devices to vdevs has no
    // edges.
    List<ZPoolDeviceConfig> retList = new ArrayList<ZPoolDeviceConfig>();
    retList.add(new ZPoolDeviceConfig("mock1:name", "mock1:devIdentifier", "mock1:VDevIdentifier", "mock1:VDevTypeIdentifier"));
    retList.add(new ZPoolDeviceConfig("mock2:name", "mock2:devIdentifier", "mock2:VDevIdentifier", "mock2:VDevTypeIdentifier"));
    retList.add(new ZPoolDeviceConfig("mock3:name", "mock3:devIdentifier", "mock3:VDevIdentifier", "mock3:VDevTypeIdentifier"));
    return retList;
  }

  /**
   * Each row passes thirteen arguments, with ints at positions nine and twelve.
   * "mockN:componentId" is the join key that the other component metrics also use, and
   * physicalClass matches row k of getComponentSummaryConfig.
   */
  @Override
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties requestEnv) throws FetchletException
  {
    List<ComponentInfoConfigTargetComponent> retList = new ArrayList<ComponentInfoConfigTargetComponent>();
    // componentParentId holds "mock1:componentParentId", not another row's componentId. A
    // parent/child tree built from these rows finds no parents.
    retList.add(new ComponentInfoConfigTargetComponent("mock1:componentId", "mock1:componentParentId", "mock1:serialNumber", "mock1:partNumber", "mock1:manufacturer", "mock1:description", "mock1:version", "mock1:model", 1, "mock1:physicalClass", "mock1:internalLocationId", 1, "mock1:physicalParentRelPosExt"));
    retList.add(new ComponentInfoConfigTargetComponent("mock2:componentId", "mock2:componentParentId", "mock2:serialNumber", "mock2:partNumber", "mock2:manufacturer", "mock2:description", "mock2:version", "mock2:model", 2, "mock2:physicalClass", "mock2:internalLocationId", 2, "mock2:physicalParentRelPosExt"));
    retList.add(new ComponentInfoConfigTargetComponent("mock3:componentId", "mock3:componentParentId", "mock3:serialNumber", "mock3:partNumber", "mock3:manufacturer", "mock3:description", "mock3:version", "mock3:model", 3, "mock3:physicalClass", "mock3:internalLocationId", 3, "mock3:physicalParentRelPosExt"));
    return retList;
  }

  @Override
  public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException
  {
    // One state row per componentId. The state and error detail values are labelled text.
    List<ComponentState> retList = new ArrayList<ComponentState>();
    retList.add(new ComponentState("mock1:componentId", "mock1:componentState", "mock1:errorDetail"));
    retList.add(new ComponentState("mock2:componentId", "mock2:componentState", "mock2:errorDetail"));
    retList.add(new ComponentState("mock3:componentId", "mock3:componentState", "mock3:errorDetail"));
    return retList;
  }

  @Override
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties requestEnv) throws FetchletException
  {
    // One summary per physicalClass, with two ints equal to the row number. Each class text
    // appears in exactly one component row of getComponentInfoConfigTargetComponent.
    List<ComponentSummaryConfig> retList = new ArrayList<ComponentSummaryConfig>();
    retList.add(new ComponentSummaryConfig("mock1:physicalClass", 1, 1));
    retList.add(new ComponentSummaryConfig("mock2:physicalClass", 2, 2));
    retList.add(new ComponentSummaryConfig("mock3:physicalClass", 3, 3));
    return retList;
  }

  @Override
  public List<DiskComponentConfig> getDiskComponentConfig(Properties requestEnv) throws FetchletException
  {
    // Disk components reuse "mockN:componentId", so the disk with use "mock1:use" is the same
    // component as row 1 of getComponentInfoConfigTargetComponent.
    List<DiskComponentConfig> retList = new ArrayList<DiskComponentConfig>();
    retList.add(new DiskComponentConfig("mock1:componentId", 1, "mock1:use"));
    retList.add(new DiskComponentConfig("mock2:componentId", 2, "mock2:use"));
    retList.add(new DiskComponentConfig("mock3:componentId", 3, "mock3:use"));
    return retList;
  }

  @Override
  public List<CpuInfoConfig> getCpuInfoConfig(Properties requestEnv) throws FetchletException
  {
    // CPU rows use the same componentIds as the disk and memory rows. Component
    // "mock1:componentId" is therefore a disk, a CPU and a memory entry at once, and code that
    // expects one kind per component sees all three.
    List<CpuInfoConfig> retList = new ArrayList<CpuInfoConfig>();
    retList.add(new CpuInfoConfig("mock1:componentId", "mock1:architecture", "mock1:brand", 1, 1, 1));
    retList.add(new CpuInfoConfig("mock2:componentId", "mock2:architecture", "mock2:brand", 2, 2, 2));
    retList.add(new CpuInfoConfig("mock3:componentId", "mock3:architecture", "mock3:brand", 3, 3, 3));
    return retList;
  }

  @Override
  public List<MemoryInfoConfig> getMemoryInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Each memory row holds the componentId and one int equal to the row number.
    List<MemoryInfoConfig> retList = new ArrayList<MemoryInfoConfig>();
    retList.add(new MemoryInfoConfig("mock1:componentId", 1));
    retList.add(new MemoryInfoConfig("mock2:componentId", 2));
    retList.add(new MemoryInfoConfig("mock3:componentId", 3));
    return retList;
  }

  /**
   * Each row passes eleven arguments, with the row number in the seventh and eleventh positions.
   * Part and serial numbers here read "mockN:componentPartNumber" and
   * "mockN:componentSerialNumber", not the "mockN:partNumber" and "mockN:serialNumber" texts of
   * the component info rows, so comparing them finds a mismatch.
   */
  @Override
  public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException
  {
    List<ComponentFaults> retList = new ArrayList<ComponentFaults>();
    // Thirteen arguments mixing labelled strings with two ints at fixed positions. The order must
    // match ComponentFaults exactly.
    retList.add(new ComponentFaults("mock1:openProblemUUID", "mock1:componentId", "mock1:componentName", "mock1:problemOccurrenceTime", "mock1:componentSubsystem", "mock1:openProblemDescription", 1, "mock1:componentPartNumber", "mock1:componentSerialNumber", "mock1:openProblemRefDoc", 1));
    retList.add(new ComponentFaults("mock2:openProblemUUID", "mock2:componentId", "mock2:componentName", "mock2:problemOccurrenceTime", "mock2:componentSubsystem", "mock2:openProblemDescription", 2, "mock2:componentPartNumber", "mock2:componentSerialNumber", "mock2:openProblemRefDoc", 2));
    retList.add(new ComponentFaults("mock3:openProblemUUID", "mock3:componentId", "mock3:componentName", "mock3:problemOccurrenceTime", "mock3:componentSubsystem", "mock3:openProblemDescription", 3, "mock3:componentPartNumber", "mock3:componentSerialNumber", "mock3:openProblemRefDoc", 3));
    return retList;
  }

  @Override
  public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties requestEnv) throws FetchletException
  {
    // Each power supply row pairs a componentId with two ints at the row number. The ids are the
    // same ones used by the disk, CPU and memory rows.
    List<ComponentPowerSupplyConfig> retList = new ArrayList<ComponentPowerSupplyConfig>();
    retList.add(new ComponentPowerSupplyConfig("mock1:componentId", 1, 1));
    retList.add(new ComponentPowerSupplyConfig("mock2:componentId", 2, 2));
    retList.add(new ComponentPowerSupplyConfig("mock3:componentId", 3, 3));
    return retList;
  }

  /**
   * "mockN:portId" is shared with the extended, performance and InfiniBand port metrics and with
   * getNetworkDataLinkBridgeMembersConfig, so all of them join to port row k. controllerId holds
   * "mockN:controllerId", which is not the controller identifier text "mock1:identifier".
   */
  @Override
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
  {
    List<NetworkPortsTargetComponent> retList = new ArrayList<NetworkPortsTargetComponent>();
    // Eighteen arguments, with the row number at three int positions. Address fields hold labelled
    // text, not MAC or IP formats.
    retList.add(new NetworkPortsTargetComponent("mock1:portId", "mock1:physicalAddress", "mock1:portPhysAddr", 1, "mock1:peerPhysAddr", "mock1:peerPortAddr", 1, "mock1:peerPortType", "mock1:description", "mock1:devicePath", "mock1:deviceId", "mock1:location", "mock1:media", "mock1:portType", 1, "mock1:controllerId", "mock1:portRole", "mock1:serialNumber"));
    retList.add(new NetworkPortsTargetComponent("mock2:portId", "mock2:physicalAddress", "mock2:portPhysAddr", 2, "mock2:peerPhysAddr", "mock2:peerPortAddr", 2, "mock2:peerPortType", "mock2:description", "mock2:devicePath", "mock2:deviceId", "mock2:location", "mock2:media", "mock2:portType", 2, "mock2:controllerId", "mock2:portRole", "mock2:serialNumber"));
    retList.add(new NetworkPortsTargetComponent("mock3:portId", "mock3:physicalAddress", "mock3:portPhysAddr", 3, "mock3:peerPhysAddr", "mock3:peerPortAddr", 3, "mock3:peerPortType", "mock3:description", "mock3:devicePath", "mock3:deviceId", "mock3:location", "mock3:media", "mock3:portType", 3, "mock3:controllerId", "mock3:portRole", "mock3:serialNumber"));
    return retList;
  }

  @Override
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException
  {
    // Each row passes thirteen arguments, with ints at positions two, seven, eleven and twelve.
    // None of the local and remote IP, subnet and DNS fields is a numeric address.
    List<NetworkPortExtendedConfig> retList = new ArrayList<NetworkPortExtendedConfig>();
    retList.add(new NetworkPortExtendedConfig("mock1:portId", 1, "mock1:version", "mock1:localIpAddress", "mock1:localSubnetMask", "mock1:remoteIpAddress", 1, "mock1:localDNS", "mock1:remoteDNS", "mock1:connectorType", 1, 1, "mock1:connectorDescription"));
    retList.add(new NetworkPortExtendedConfig("mock2:portId", 2, "mock2:version", "mock2:localIpAddress", "mock2:localSubnetMask", "mock2:remoteIpAddress", 2, "mock2:localDNS", "mock2:remoteDNS", "mock2:connectorType", 2, 2, "mock2:connectorDescription"));
    retList.add(new NetworkPortExtendedConfig("mock3:portId", 3, "mock3:version", "mock3:localIpAddress", "mock3:localSubnetMask", "mock3:remoteIpAddress", 3, "mock3:localDNS", "mock3:remoteDNS", "mock3:connectorType", 3, 3, "mock3:connectorDescription"));
    return retList;
  }

  /**
   * Each row passes twenty arguments: portId, eleven counters, two state strings, an int,
   * speedUnits, another int, then mode, partitionKeys and vlanIDs. partitionKeys and vlanIDs each
   * hold a single labelled string, not a list of numbers.
   */
  @Override
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkPortPerformance> retList = new ArrayList<NetworkPortPerformance>();
    // Eleven leading numeric counters, all equal to the row number. Rate calculations between two
    // polls of this mock therefore see zero change.
    retList.add(new NetworkPortPerformance("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:operStatus", "mock1:administrationState", 1, "mock1:speedUnits", 1, "mock1:mode", "mock1:partitionKeys", "mock1:vlanIDs"));
    retList.add(new NetworkPortPerformance("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:operStatus", "mock2:administrationState", 2, "mock2:speedUnits", 2, "mock2:mode", "mock2:partitionKeys", "mock2:vlanIDs"));
    retList.add(new NetworkPortPerformance("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:operStatus", "mock3:administrationState", 3, "mock3:speedUnits", 3, "mock3:mode", "mock3:partitionKeys", "mock3:vlanIDs"));
    return retList;
  }

  @Override
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkPortInfiniBandPerformance> retList = new ArrayList<NetworkPortInfiniBandPerformance>();
    // Nearly every field is a string. The single int, after activeWidth, holds the row number.
    retList.add(new NetworkPortInfiniBandPerformance("mock1:portId", "mock1:localPortIdentifier", "mock1:remotePortIdentifier", "mock1:supportedSpeed", "mock1:supportedWidth", "mock1:enabledSpeed", "mock1:enabledWidth", "mock1:activeSpeed", "mock1:activeWidth", 1, "mock1:linkState", "mock1:physicalLinkState", "mock1:gatewayLinkMode", "mock1:portState", "mock1:cablestate"));
    retList.add(new NetworkPortInfiniBandPerformance("mock2:portId", "mock2:localPortIdentifier", "mock2:remotePortIdentifier", "mock2:supportedSpeed", "mock2:supportedWidth", "mock2:enabledSpeed", "mock2:enabledWidth", "mock2:activeSpeed", "mock2:activeWidth", 2, "mock2:linkState", "mock2:physicalLinkState", "mock2:gatewayLinkMode", "mock2:portState", "mock2:cablestate"));
    retList.add(new NetworkPortInfiniBandPerformance("mock3:portId", "mock3:localPortIdentifier", "mock3:remotePortIdentifier", "mock3:supportedSpeed", "mock3:supportedWidth", "mock3:enabledSpeed", "mock3:enabledWidth", "mock3:activeSpeed", "mock3:activeWidth", 3, "mock3:linkState", "mock3:physicalLinkState", "mock3:gatewayLinkMode", "mock3:portState", "mock3:cablestate"));
    return retList;
  }

  @Override
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties requestEnv) throws FetchletException
  {
    // Each row holds the portId and eight traffic counters. Over the three ports, each counter
    // sums to 6.
    List<NetworkPortIBTrafficStats> retList = new ArrayList<NetworkPortIBTrafficStats>();
    retList.add(new NetworkPortIBTrafficStats("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new NetworkPortIBTrafficStats("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new NetworkPortIBTrafficStats("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties requestEnv) throws FetchletException
  {
    // Each row holds the portId and twelve error counters, all at the row number. Port 1 reports 1
    // for every error kind, and no port reports zero errors.
    List<NetworkPortIBErrorStats> retList = new ArrayList<NetworkPortIBErrorStats>();
    retList.add(new NetworkPortIBErrorStats("mock1:portId", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new NetworkPortIBErrorStats("mock2:portId", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new NetworkPortIBErrorStats("mock3:portId", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  /**
   * Each row passes twenty arguments, with ints at positions eight, thirteen to fifteen, and
   * nineteen. "mockN:datalinkName" joins to the bonding, bridge, bridge member, performance and
   * bandwidth rows with the same k. aggrName equals no LAG name.
   */
  @Override
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
    // The VLANId and PKey fields are labelled strings here, not numbers.
    retList.add(new NetworkDataLinkTgtComp("mock1:datalinkName", "mock1:description", "mock1:physicalAddress", "mock1:deviceName", "mock1:devicePath", "mock1:over", "mock1:status", 1, "mock1:dataLinkClass", "mock1:mediaType", "mock1:VLANId", "mock1:PKey", 1, 1, 1, "mock1:aggrName", "mock1:zoneName", "mock1:duplex", 1, "mock1:speedUnits"));
    retList.add(new NetworkDataLinkTgtComp("mock2:datalinkName", "mock2:description", "mock2:physicalAddress", "mock2:deviceName", "mock2:devicePath", "mock2:over", "mock2:status", 2, "mock2:dataLinkClass", "mock2:mediaType", "mock2:VLANId", "mock2:PKey", 2, 2, 2, "mock2:aggrName", "mock2:zoneName", "mock2:duplex", 2, "mock2:speedUnits"));
    retList.add(new NetworkDataLinkTgtComp("mock3:datalinkName", "mock3:description", "mock3:physicalAddress", "mock3:deviceName", "mock3:devicePath", "mock3:over", "mock3:status", 3, "mock3:dataLinkClass", "mock3:mediaType", "mock3:VLANId", "mock3:PKey", 3, 3, 3, "mock3:aggrName", "mock3:zoneName", "mock3:duplex", 3, "mock3:speedUnits"));
    return retList;
  }

  @Override
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException
  {
    // Each LAG row holds the name and one int, then type, policy, LACPMode and LACPTimer as
    // labelled strings.
    List<NetworkDataLinkLAGConfig> retList = new ArrayList<NetworkDataLinkLAGConfig>();
    retList.add(new NetworkDataLinkLAGConfig("mock1:lagName", 1, "mock1:type", "mock1:policy", "mock1:LACPMode", "mock1:LACPTimer"));
    retList.add(new NetworkDataLinkLAGConfig("mock2:lagName", 2, "mock2:type", "mock2:policy", "mock2:LACPMode", "mock2:LACPTimer"));
    retList.add(new NetworkDataLinkLAGConfig("mock3:lagName", 3, "mock3:type", "mock3:policy", "mock3:LACPMode", "mock3:LACPTimer"));
    return retList;
  }

  @Override
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) throws FetchletException
  {
    // Each LAG gets one member, and "mockN:lagName" matches LAG row k. memberName equals no
    // datalinkName, so resolving members to datalinks finds nothing.
    List<NetworkDataLinkLAGMembersConfig> retList = new ArrayList<NetworkDataLinkLAGMembersConfig>();
    retList.add(new NetworkDataLinkLAGMembersConfig("mock1:lagName", "mock1:memberName", 1));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock2:lagName", "mock2:memberName", 2));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock3:lagName", "mock3:memberName", 3));
    return retList;
  }

  @Override
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException
  {
    // Each row holds the datalinkName and the failOverMAC text, then seven ints at the row number.
    List<NetworkDataLinkBondingConfig> retList = new ArrayList<NetworkDataLinkBondingConfig>();
    retList.add(new NetworkDataLinkBondingConfig("mock1:datalinkName", "mock1:failOverMAC", 1, 1, 1, 1, 1, 1, 1));
    retList.add(new NetworkDataLinkBondingConfig("mock2:datalinkName", "mock2:failOverMAC", 2, 2, 2, 2, 2, 2, 2));
    retList.add(new NetworkDataLinkBondingConfig("mock3:datalinkName", "mock3:failOverMAC", 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException
  {
    // Six strings, then six ints. bridgeId and rootId are the same texts that
    // getNetworkDataLinkBridgeMembersConfig gives row k, so members join to their bridge by either
    // field.
    List<NetworkDataLinkBridgeConfig> retList = new ArrayList<NetworkDataLinkBridgeConfig>();
    retList.add(new NetworkDataLinkBridgeConfig("mock1:datalinkName", "mock1:address", "mock1:bridgeId", "mock1:rootId", "mock1:state", "mock1:protection", 1, 1, 1, 1, 1, 1));
    retList.add(new NetworkDataLinkBridgeConfig("mock2:datalinkName", "mock2:address", "mock2:bridgeId", "mock2:rootId", "mock2:state", "mock2:protection", 2, 2, 2, 2, 2, 2));
    retList.add(new NetworkDataLinkBridgeConfig("mock3:datalinkName", "mock3:address", "mock3:bridgeId", "mock3:rootId", "mock3:state", "mock3:protection", 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) throws FetchletException
  {
    // Six strings and three ints per member. "mockN:memberName" is also the LAG member name text
    // of row k.
    List<NetworkDataLinkBridgeMembersConfig> retList = new ArrayList<NetworkDataLinkBridgeMembersConfig>();
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock1:datalinkName", "mock1:memberName", "mock1:bridgeId", "mock1:rootId", "mock1:portId", "mock1:state", 1, 1, 1));
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock2:datalinkName", "mock2:memberName", "mock2:bridgeId", "mock2:rootId", "mock2:portId", "mock2:state", 2, 2, 2));
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock3:datalinkName", "mock3:memberName", "mock3:bridgeId", "mock3:rootId", "mock3:portId", "mock3:state", 3, 3, 3));
    return retList;
  }

  @Override
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkPerformance> retList = new ArrayList<NetworkDataLinkPerformance>();
    // Nineteen numeric counters per row, all equal to the row number, followed by the state and
    // status strings.
    retList.add(new NetworkDataLinkPerformance("mock1:datalinkName", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:state", "mock1:status"));
    retList.add(new NetworkDataLinkPerformance("mock2:datalinkName", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:state", "mock2:status"));
    retList.add(new NetworkDataLinkPerformance("mock3:datalinkName", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:state", "mock3:status"));
    return retList;
  }

  @Override
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException
  {
    // Each row passes ten arguments, with ints at positions three, six and seven. flowName is
    // distinct per row. localAddress and remoteAddress are labelled text rather than addresses.
    List<NetworkDataLinkBandwidthConfig> retList = new ArrayList<NetworkDataLinkBandwidthConfig>();
    retList.add(new NetworkDataLinkBandwidthConfig("mock1:datalinkName", "mock1:flowName", 1, "mock1:bandwidthPriority", "mock1:DSField", 1, 1, "mock1:localAddress", "mock1:remoteAddress", "mock1:transport"));
    retList.add(new NetworkDataLinkBandwidthConfig("mock2:datalinkName", "mock2:flowName", 2, "mock2:bandwidthPriority", "mock2:DSField", 2, 2, "mock2:localAddress", "mock2:remoteAddress", "mock2:transport"));
    retList.add(new NetworkDataLinkBandwidthConfig("mock3:datalinkName", "mock3:flowName", 3, "mock3:bandwidthPriority", "mock3:DSField", 3, 3, "mock3:localAddress", "mock3:remoteAddress", "mock3:transport"));
    return retList;
  }

  /**
   * Each row passes fifteen arguments, six of them ints. Row 1's IP text equals the value from
   * getStorageServerIPAddress. "mockN:IPMPGroup" does not equal the "mockN:groupName" used by
   * getNetworkInterfaceMPDataAddrsConfig.
   */
  @Override
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceTgtComp> retList = new ArrayList<NetworkInterfaceTgtComp>();
    // IP address and subnet mask are labelled text, so address parsing fails on them.
    retList.add(new NetworkInterfaceTgtComp("mock1:interfaceName", "mock1:flags", "mock1:IPAddress", "mock1:subnetMask", 1, 1, "mock1:zoneName", "mock1:state", 1, 1, 1, "mock1:logicalInterfaceID", "mock1:over", "mock1:IPMPGroup", 1));
    retList.add(new NetworkInterfaceTgtComp("mock2:interfaceName", "mock2:flags", "mock2:IPAddress", "mock2:subnetMask", 2, 2, "mock2:zoneName", "mock2:state", 2, 2, 2, "mock2:logicalInterfaceID", "mock2:over", "mock2:IPMPGroup", 2));
    retList.add(new NetworkInterfaceTgtComp("mock3:interfaceName", "mock3:flags", "mock3:IPAddress", "mock3:subnetMask", 3, 3, "mock3:zoneName", "mock3:state", 3, 3, 3, "mock3:logicalInterfaceID", "mock3:over", "mock3:IPMPGroup", 3));
    return retList;
  }

  @Override
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException
  {
    // One IPv6 entry per interface, keyed by the same interfaceName text. The address and scope
    // are labelled strings.
    List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock1:interfaceName", "mock1:flags", "mock1:IPv6Address", "mock1:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock2:interfaceName", "mock2:flags", "mock2:IPv6Address", "mock2:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock3:interfaceName", "mock3:flags", "mock3:IPv6Address", "mock3:scope"));
    return retList;
  }

  @Override
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) throws FetchletException
  {
    // Each row holds a group, interface name and data address. interfaceName and IPAddress both
    // equal the strings of interface row k.
    List<NetworkInterfaceMPDataAddrsConfig> retList = new ArrayList<NetworkInterfaceMPDataAddrsConfig>();
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock1:groupName", "mock1:interfaceName", "mock1:IPAddress"));
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock2:groupName", "mock2:interfaceName", "mock2:IPAddress"));
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock3:groupName", "mock3:interfaceName", "mock3:IPAddress"));
    return retList;
  }

  @Override
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
  {
    // Each row holds the interface name and nine bandwidth ints at the row number.
    List<NetworkInterfaceBandwidth> retList = new ArrayList<NetworkInterfaceBandwidth>();
    retList.add(new NetworkInterfaceBandwidth("mock1:interfaceName", 1, 1, 1, 1, 1, 1, 1, 1, 1));
    retList.add(new NetworkInterfaceBandwidth("mock2:interfaceName", 2, 2, 2, 2, 2, 2, 2, 2, 2));
    retList.add(new NetworkInterfaceBandwidth("mock3:interfaceName", 3, 3, 3, 3, 3, 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfacePerformance> retList = new ArrayList<NetworkInterfacePerformance>();
    // Thirteen numeric counters, all equal to the row number, followed by the state and status
    // strings.
    retList.add(new NetworkInterfacePerformance("mock1:interfaceName", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, "mock1:state", "mock1:status"));
    retList.add(new NetworkInterfacePerformance("mock2:interfaceName", 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, "mock2:state", "mock2:status"));
    retList.add(new NetworkInterfacePerformance("mock3:interfaceName", 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, "mock3:state", "mock3:status"));
    return retList;
  }

  @Override
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException
  {
    // ARP cache rows reuse the interfaceName, IPAddress and physicalAddress texts, so each entry
    // points back at interface row k. The physicalAddress text also equals that of network port
    // row k and datalink row k.
    List<NetworkArpCache> retList = new ArrayList<NetworkArpCache>();
    retList.add(new NetworkArpCache("mock1:interfaceName", "mock1:IPAddress", "mock1:physicalAddress", "mock1:flags"));
    retList.add(new NetworkArpCache("mock2:interfaceName", "mock2:IPAddress", "mock2:physicalAddress", "mock2:flags"));
    retList.add(new NetworkArpCache("mock3:interfaceName", "mock3:IPAddress", "mock3:physicalAddress", "mock3:flags"));
    return retList;
  }

  /**
   * ArpCheck rows hold "mockN:ipAddress" and "mockN:physAddress". These differ from the
   * "mockN:IPAddress" and "mockN:physicalAddress" values of getNetworkArpCache and match no other
   * row.
   */
  @Override
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
  {
    List<ArpCheck> retList = new ArrayList<ArpCheck>();
    // The interface field value is "mock1:_interface", which keeps the field's own spelling with
    // the leading underscore.
    retList.add(new ArpCheck("mock1:ipAddress", "mock1:physAddress", "mock1:_interface", "mock1:mediaType", "mock1:flags"));
    retList.add(new ArpCheck("mock2:ipAddress", "mock2:physAddress", "mock2:_interface", "mock2:mediaType", "mock2:flags"));
    retList.add(new ArpCheck("mock3:ipAddress", "mock3:physAddress", "mock3:_interface", "mock3:mediaType", "mock3:flags"));
    return retList;
  }

  @Override
  public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Single row holding the labelled template name.
    return new TemplateInfoConfig("mock1:templateName");
  }

  @Override
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException
  {
    // Each access point row holds a guid, a name, an int at the row number and a status message.
    // The guids are distinct.
    List<AccessPointResponse> retList = new ArrayList<AccessPointResponse>();
    retList.add(new AccessPointResponse("mock1:apGuid", "mock1:apName", 1, "mock1:statusMsg"));
    retList.add(new AccessPointResponse("mock2:apGuid", "mock2:apName", 2, "mock2:statusMsg"));
    retList.add(new AccessPointResponse("mock3:apGuid", "mock3:apName", 3, "mock3:statusMsg"));
    return retList;
  }

  @Override
  public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException
  {
    // Fixed value 1 on every call, whatever the requestEnv.
    return new ConnectTest(1);
  }

  @Override
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
  {
    // Nine strings per firmware row, keyed by componentId, so firmware row k joins component row
    // k. installationDate and releaseDate are labelled text, not dates.
    List<FirmwareInfoConfig> retList = new ArrayList<FirmwareInfoConfig>();
    retList.add(new FirmwareInfoConfig("mock1:componentId", "mock1:firmwareComponentName", "mock1:type", "mock1:description", "mock1:version", "mock1:installationDate", "mock1:provider", "mock1:partNumber", "mock1:releaseDate"));
    retList.add(new FirmwareInfoConfig("mock2:componentId", "mock2:firmwareComponentName", "mock2:type", "mock2:description", "mock2:version", "mock2:installationDate", "mock2:provider", "mock2:partNumber", "mock2:releaseDate"));
    retList.add(new FirmwareInfoConfig("mock3:componentId", "mock3:firmwareComponentName", "mock3:type", "mock3:description", "mock3:version", "mock3:installationDate", "mock3:provider", "mock3:partNumber", "mock3:releaseDate"));
    return retList;
  }

  @Override
  public IOOpsByLatency getIOOpsByLatency(Properties requestEnv) throws FetchletException
  {
    // All twelve latency buckets hold 1, so the buckets add up to 12. getReplOpsByLatency returns
    // the same shape and values.
    return new IOOpsByLatency(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
  }

  @Override
  public ReplOpsByLatency getReplOpsByLatency(Properties requestEnv) throws FetchletException
  {
    return new ReplOpsByLatency(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
  }

  @Override
  public List<ReplStatisticsByDirection> getReplStatisticsByDirection(Properties requestEnv) throws FetchletException
  {
    List<ReplStatisticsByDirection> retList = new ArrayList<ReplStatisticsByDirection>();
    // The three direction values are labelled strings, not members of any fixed set of directions.
    retList.add(new ReplStatisticsByDirection("mock1:direction", 1, 1, 1, 1));
    retList.add(new ReplStatisticsByDirection("mock2:direction", 2, 2, 2, 2));
    retList.add(new ReplStatisticsByDirection("mock3:direction", 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<L2ARCStatistics> getL2ARCStatistics(Properties requestEnv) throws FetchletException
  {
    // Each row holds the dataset and four ints. The dataset names equal those from
    // getAnalyticsDatasetsConfig and getAnalyticsDatasets, so the three metrics join on row k.
    List<L2ARCStatistics> retList = new ArrayList<L2ARCStatistics>();
    retList.add(new L2ARCStatistics("mock1:dataset", 1, 1, 1, 1));
    retList.add(new L2ARCStatistics("mock2:dataset", 2, 2, 2, 2));
    retList.add(new L2ARCStatistics("mock3:dataset", 3, 3, 3, 3));
    return retList;
  }

  @Override
  public List<AnalyticsDatasetsConfig> getAnalyticsDatasetsConfig(Properties requestEnv) throws FetchletException
  {
    // Each row holds the dataset, two ints at the row number, and a status. The status text equals
    // the status from getAnalyticsDatasets for the same dataset, so the two never disagree.
    List<AnalyticsDatasetsConfig> retList = new ArrayList<AnalyticsDatasetsConfig>();
    retList.add(new AnalyticsDatasetsConfig("mock1:dataset", 1, 1, "mock1:status"));
    retList.add(new AnalyticsDatasetsConfig("mock2:dataset", 2, 2, "mock2:status"));
    retList.add(new AnalyticsDatasetsConfig("mock3:dataset", 3, 3, "mock3:status"));
    return retList;
  }

  /**
   * Ten strings per job. The ids "mock1:id" to "mock3:id" are distinct, and getChassisInfo uses
   * the same id texts, so job and chassis rows share keys.
   */
  @Override
  public List<JobStatistics> getJobStatistics(Properties requestEnv) throws FetchletException
  {
    List<JobStatistics> retList = new ArrayList<JobStatistics>();
    // Every field, including active and createTime, is a labelled string.
    retList.add(new JobStatistics("mock1:id", "mock1:active", "mock1:destination", "mock1:manifest", "mock1:status", "mock1:statusUpdate", "mock1:type", "mock1:user", "mock1:version", "mock1:createTime"));
    retList.add(new JobStatistics("mock2:id", "mock2:active", "mock2:destination", "mock2:manifest", "mock2:status", "mock2:statusUpdate", "mock2:type", "mock2:user", "mock2:version", "mock2:createTime"));
    retList.add(new JobStatistics("mock3:id", "mock3:active", "mock3:destination", "mock3:manifest", "mock3:status", "mock3:statusUpdate", "mock3:type", "mock3:user", "mock3:version", "mock3:createTime"));
    return retList;
  }

  @Override
  public List<ChassisInfo> getChassisInfo(Properties requestEnv) throws FetchletException
  {
    // Each chassis row holds an id, type, serial and fault, all labelled strings. The fault value
    // is text, not a flag.
    List<ChassisInfo> retList = new ArrayList<ChassisInfo>();
    retList.add(new ChassisInfo("mock1:id", "mock1:type", "mock1:serial", "mock1:fault"));
    retList.add(new ChassisInfo("mock2:id", "mock2:type", "mock2:serial", "mock2:fault"));
    retList.add(new ChassisInfo("mock3:id", "mock3:type", "mock3:serial", "mock3:fault"));
    return retList;
  }

  @Override
  public List<AnalyticsDatasets> getAnalyticsDatasets(Properties requestEnv) throws FetchletException
  {
    // Two strings per row: the dataset and its status.
    List<AnalyticsDatasets> retList = new ArrayList<AnalyticsDatasets>();
    retList.add(new AnalyticsDatasets("mock1:dataset", "mock1:status"));
    retList.add(new AnalyticsDatasets("mock2:dataset", "mock2:status"));
    retList.add(new AnalyticsDatasets("mock3:dataset", "mock3:status"));
    return retList;
  }

  @Override
  public List<AlertLogs> getAlertLogs(Properties requestEnv) throws FetchletException
  {
    List<AlertLogs> retList = new ArrayList<AlertLogs>();
    // AlertLogs, FaultLogs and SystemLogs rows use labelled timestamps, so sorting them by time
    // gives plain string order: mock1, mock2, mock3.
    retList.add(new AlertLogs("mock1:eventId", "mock1:timestamp", "mock1:description", "mock1:type", "mock1:severity"));
    retList.add(new AlertLogs("mock2:eventId", "mock2:timestamp", "mock2:description", "mock2:type", "mock2:severity"));
    retList.add(new AlertLogs("mock3:eventId", "mock3:timestamp", "mock3:description", "mock3:type", "mock3:severity"));
    return retList;
  }

  @Override
  public List<FaultLogs> getFaultLogs(Properties requestEnv) throws FetchletException
  {
    // Each field of fault row k equals the same field of alert row k, eventId included. Merging
    // alerts and faults into one map keyed by eventId therefore leaves three entries, not six.
    List<FaultLogs> retList = new ArrayList<FaultLogs>();
    retList.add(new FaultLogs("mock1:eventId", "mock1:timestamp", "mock1:description", "mock1:type", "mock1:severity"));
    retList.add(new FaultLogs("mock2:eventId", "mock2:timestamp", "mock2:description", "mock2:type", "mock2:severity"));
    retList.add(new FaultLogs("mock3:eventId", "mock3:timestamp", "mock3:description", "mock3:type", "mock3:severity"));
    return retList;
  }

  @Override
  public List<SystemLogs> getSystemLogs(Properties requestEnv) throws FetchletException
  {
    List<SystemLogs> retList = new ArrayList<SystemLogs>();
    // Unlike the alert and fault logs, the system log rows have no eventId and begin with the
    // timestamp.
    retList.add(new SystemLogs("mock1:timestamp", "mock1:module", "mock1:description", "mock1:type", "mock1:severity"));
    retList.add(new SystemLogs("mock2:timestamp", "mock2:module", "mock2:description", "mock2:type", "mock2:severity"));
    retList.add(new SystemLogs("mock3:timestamp", "mock3:module", "mock3:description", "mock3:type", "mock3:severity"));
    // "mockN:timestamp" here is the same text as the alert and fault timestamps of row k.
    return retList;
  }}
