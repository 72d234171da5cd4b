/*
 * Declares the contract for one monitored target type: a string constant for each metric, an array
 * gathering those constants, the target type string, and a getter for each metric that an
 * implementation fills in from a Properties argument. Each getter is named "get" plus the value of
 * its NAME_ constant and returns the imported class of that same simple name, so a metric's name,
 * constant and method line up by text alone. Most getters carry a MetricCollection annotation
 * naming the collection they report into, two carry RealTimeCollection instead, and one carries
 * none. Every getter can fail with the checked FetchletException.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.RealTimeCollection;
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
 * Holds only constants and abstract methods. Every field below is therefore implicitly public,
 * static and final, and every method is public and abstract, whatever modifiers are written on
 * them.
 */
public interface ZfssaStorageServerTarget
{
  /**
   * Each NAME_ constant holds the simple name of a result class imported above, which is also the
   * suffix of its getter. For example, NAME_ControllerConfig is "ControllerConfig", matching
   * getControllerConfig, which returns ControllerConfig. Renaming any one of the three without the
   * other two breaks that text match.
   */
  static final String NAME_ControllerConfig = "ControllerConfig";
  static final String NAME_ControllerClusterRole = "ControllerClusterRole";
  static final String NAME_DiskShelfConfig = "DiskShelfConfig";
  static final String NAME_ClusterResourceConfig = "ClusterResourceConfig";
  static final String NAME_StorageServerPeerConfig = "StorageServerPeerConfig";
  static final String NAME_StorageServerIPAddress = "StorageServerIPAddress";
  static final String NAME_ReplicationEvents = "ReplicationEvents";
  /**
   * The CpuUsage class comes from this target's own metrics package, yet its getter reports under
   * the generic oracle_si_cpu_perf collection rather than a zfssa-prefixed one.
   */
  static final String NAME_CpuUsage = "CpuUsage";
  static final String NAME_ZfsArcCacheUsage = "ZfsArcCacheUsage";
  static final String NAME_StorageSystemSummaryConfig = "StorageSystemSummaryConfig";
  static final String NAME_StorageSystemStatus = "StorageSystemStatus";
  static final String NAME_VolumeTargetComponentConfig = "VolumeTargetComponentConfig";
  static final String NAME_VolumeStatistics = "VolumeStatistics";
  static final String NAME_VolumeExtendedConfig = "VolumeExtendedConfig";
  static final String NAME_FilesystemTargetComponentConfig = "FilesystemTargetComponentConfig";
  static final String NAME_FilesystemStatistics = "FilesystemStatistics";
  static final String NAME_FilesystemExtendedConfig = "FilesystemExtendedConfig";
  static final String NAME_ExtendedFilesystemStatistics = "ExtendedFilesystemStatistics";
  static final String NAME_FilesystemUserStatistics = "FilesystemUserStatistics";
  /**
   * StorageStatistics is a single-object result, while the two StorageContainer metrics declared
   * next return lists.
   */
  static final String NAME_StorageStatistics = "StorageStatistics";
  static final String NAME_StorageContainerConfig = "StorageContainerConfig";
  static final String NAME_StorageContainerStatistics = "StorageContainerStatistics";
  static final String NAME_InitiatorListConfig = "InitiatorListConfig";
  static final String NAME_InitiatorListMembershipConfig = "InitiatorListMembershipConfig";
  static final String NAME_TargetListConfig = "TargetListConfig";
  static final String NAME_TargetListMembershipConfig = "TargetListMembershipConfig";
  static final String NAME_ShareAllowedProtocolConfig = "ShareAllowedProtocolConfig";
  static final String NAME_NASIOStatistics = "NASIOStatistics";
  static final String NAME_SANIOStatistics = "SANIOStatistics";
  static final String NAME_ReplStatistics = "ReplStatistics";
  /**
   * Response, Capabilities and CorrelationIdentifier map to collections whose names do not start
   * with oracle_si_: "Response", "_Capability_" and "correlation_identifier".
   */
  static final String NAME_Response = "Response";
  static final String NAME_Capabilities = "Capabilities";
  static final String NAME_CorrelationIdentifier = "CorrelationIdentifier";
  static final String NAME_OSServiceTargetComponentConfig = "OSServiceTargetComponentConfig";
  static final String NAME_OSServiceDependenciesConfig = "OSServiceDependenciesConfig";
  static final String NAME_OSServiceStatus = "OSServiceStatus";
  static final String NAME_OSServicePropertiesConfig = "OSServicePropertiesConfig";
  static final String NAME_OSServiceProcessesConfig = "OSServiceProcessesConfig";
  static final String NAME_SwapUsage = "SwapUsage";
  static final String NAME_MemoryUsage = "MemoryUsage";
  static final String NAME_MemoryUsageDetails = "MemoryUsageDetails";
  static final String NAME_DiskActivityIOinBytes = "DiskActivityIOinBytes";
  static final String NAME_DiskActivityIOinOps = "DiskActivityIOinOps";
  static final String NAME_DisksByType = "DisksByType";
  static final String NAME_ZPoolSummaryConfig = "ZPoolSummaryConfig";
  static final String NAME_ZPoolSummaryStatistics = "ZPoolSummaryStatistics";
  static final String NAME_ZPoolExtendedSummaryConfig = "ZPoolExtendedSummaryConfig";
  static final String NAME_ZPoolExtendedSummaryStatistics = "ZPoolExtendedSummaryStatistics";
  static final String NAME_ZPoolSnapshotConfig = "ZPoolSnapshotConfig";
  static final String NAME_ZPoolVDevConfig = "ZPoolVDevConfig";
  static final String NAME_ZPoolVDevStatistics = "ZPoolVDevStatistics";
  static final String NAME_ZPoolDeviceConfig = "ZPoolDeviceConfig";
  static final String NAME_ComponentInfoConfigTargetComponent = "ComponentInfoConfigTargetComponent";
  static final String NAME_ComponentState = "ComponentState";
  static final String NAME_ComponentSummaryConfig = "ComponentSummaryConfig";
  static final String NAME_DiskComponentConfig = "DiskComponentConfig";
  static final String NAME_CpuInfoConfig = "CpuInfoConfig";
  static final String NAME_MemoryInfoConfig = "MemoryInfoConfig";
  static final String NAME_ComponentFaults = "ComponentFaults";
  static final String NAME_ComponentPowerSupplyConfig = "ComponentPowerSupplyConfig";
  static final String NAME_NetworkPortsTargetComponent = "NetworkPortsTargetComponent";
  static final String NAME_NetworkPortExtendedConfig = "NetworkPortExtendedConfig";
  static final String NAME_NetworkPortPerformance = "NetworkPortPerformance";
  static final String NAME_NetworkPortInfiniBandPerformance = "NetworkPortInfiniBandPerformance";
  static final String NAME_NetworkPortIBTrafficStats = "NetworkPortIBTrafficStats";
  static final String NAME_NetworkPortIBErrorStats = "NetworkPortIBErrorStats";
  static final String NAME_NetworkDataLinkTgtComp = "NetworkDataLinkTgtComp";
  static final String NAME_NetworkDataLinkLAGConfig = "NetworkDataLinkLAGConfig";
  static final String NAME_NetworkDataLinkLAGMembersConfig = "NetworkDataLinkLAGMembersConfig";
  static final String NAME_NetworkDataLinkBondingConfig = "NetworkDataLinkBondingConfig";
  static final String NAME_NetworkDataLinkBridgeConfig = "NetworkDataLinkBridgeConfig";
  static final String NAME_NetworkDataLinkBridgeMembersConfig = "NetworkDataLinkBridgeMembersConfig";
  static final String NAME_NetworkDataLinkPerformance = "NetworkDataLinkPerformance";
  static final String NAME_NetworkDataLinkBandwidthConfig = "NetworkDataLinkBandwidthConfig";
  static final String NAME_NetworkInterfaceTgtComp = "NetworkInterfaceTgtComp";
  static final String NAME_NetworkInterfaceIPv6AddrsConfig = "NetworkInterfaceIPv6AddrsConfig";
  static final String NAME_NetworkInterfaceMPDataAddrsConfig = "NetworkInterfaceMPDataAddrsConfig";
  static final String NAME_NetworkInterfaceBandwidth = "NetworkInterfaceBandwidth";
  static final String NAME_NetworkInterfacePerformance = "NetworkInterfacePerformance";
  static final String NAME_NetworkArpCache = "NetworkArpCache";
  /**
   * NetworkArpCache and ArpCheck are the two metrics whose getters are tagged RealTimeCollection
   * rather than MetricCollection.
   */
  static final String NAME_ArpCheck = "ArpCheck";
  static final String NAME_TemplateInfoConfig = "TemplateInfoConfig";
  static final String NAME_AccessPointResponse = "AccessPointResponse";
  /**
   * ConnectTest appears in METRIC_NAMES like every other metric, but its getter has no collection
   * annotation.
   */
  static final String NAME_ConnectTest = "ConnectTest";
  static final String NAME_FirmwareInfoConfig = "FirmwareInfoConfig";
  static final String NAME_IOOpsByLatency = "IOOpsByLatency";
  static final String NAME_ReplOpsByLatency = "ReplOpsByLatency";
  static final String NAME_ReplStatisticsByDirection = "ReplStatisticsByDirection";
  static final String NAME_L2ARCStatistics = "L2ARCStatistics";
  static final String NAME_AnalyticsDatasetsConfig = "AnalyticsDatasetsConfig";
  static final String NAME_JobStatistics = "JobStatistics";
  static final String NAME_ChassisInfo = "ChassisInfo";
  static final String NAME_AnalyticsDatasets = "AnalyticsDatasets";
  /**
   * The three log metrics here map to getters that all name the same maintenance logs collection.
   */
  static final String NAME_AlertLogs = "AlertLogs";
  static final String NAME_FaultLogs = "FaultLogs";
  static final String NAME_SystemLogs = "SystemLogs";
  
  /**
   * The array is empty, so this target declares no dynamic properties, and any loop over it runs
   * zero times.
   */
  static final String[] DYNAMIC_PROPERTY_NAMES = {};
  
  /**
   * Each NAME_ constant declared above appears here, in ascending String.compareTo order, which is
   * case-sensitive. Uppercase letters sort before lowercase ones, so NAME_IOOpsByLatency precedes
   * NAME_InitiatorListConfig ('O' before 'n'), and NAME_ZPoolDeviceConfig precedes
   * NAME_ZfsArcCacheUsage ('P' before 'f'). Inserting a new constant at its sorted place keeps
   * that order.
   */
  static final String[] METRIC_NAMES = {NAME_AccessPointResponse, NAME_AlertLogs, NAME_AnalyticsDatasets, NAME_AnalyticsDatasetsConfig,
    NAME_ArpCheck, NAME_Capabilities, NAME_ChassisInfo, NAME_ClusterResourceConfig,
    NAME_ComponentFaults, NAME_ComponentInfoConfigTargetComponent, NAME_ComponentPowerSupplyConfig,
    NAME_ComponentState, NAME_ComponentSummaryConfig, NAME_ConnectTest, NAME_ControllerClusterRole,
    NAME_ControllerConfig, NAME_CorrelationIdentifier, NAME_CpuInfoConfig, NAME_CpuUsage,
    NAME_DiskActivityIOinBytes, NAME_DiskActivityIOinOps, NAME_DiskComponentConfig, NAME_DiskShelfConfig,
    NAME_DisksByType, NAME_ExtendedFilesystemStatistics, NAME_FaultLogs, NAME_FilesystemExtendedConfig,
    NAME_FilesystemStatistics, NAME_FilesystemTargetComponentConfig, NAME_FilesystemUserStatistics,
    NAME_FirmwareInfoConfig, NAME_IOOpsByLatency, NAME_InitiatorListConfig, NAME_InitiatorListMembershipConfig,
    NAME_JobStatistics, NAME_L2ARCStatistics, NAME_MemoryInfoConfig, NAME_MemoryUsage,
    NAME_MemoryUsageDetails, NAME_NASIOStatistics, NAME_NetworkArpCache,
    NAME_NetworkDataLinkBandwidthConfig, NAME_NetworkDataLinkBondingConfig, NAME_NetworkDataLinkBridgeConfig,
    NAME_NetworkDataLinkBridgeMembersConfig, NAME_NetworkDataLinkLAGConfig, NAME_NetworkDataLinkLAGMembersConfig,
    NAME_NetworkDataLinkPerformance, NAME_NetworkDataLinkTgtComp,
    NAME_NetworkInterfaceBandwidth, NAME_NetworkInterfaceIPv6AddrsConfig, NAME_NetworkInterfaceMPDataAddrsConfig,
    NAME_NetworkInterfacePerformance, NAME_NetworkInterfaceTgtComp, NAME_NetworkPortExtendedConfig,
    NAME_NetworkPortIBErrorStats, NAME_NetworkPortIBTrafficStats, NAME_NetworkPortInfiniBandPerformance,
    NAME_NetworkPortPerformance, NAME_NetworkPortsTargetComponent, NAME_OSServiceDependenciesConfig,
    NAME_OSServiceProcessesConfig, NAME_OSServicePropertiesConfig, NAME_OSServiceStatus,
    NAME_OSServiceTargetComponentConfig, NAME_ReplOpsByLatency, NAME_ReplStatistics,
    NAME_ReplStatisticsByDirection, NAME_ReplicationEvents, NAME_Response, NAME_SANIOStatistics,
    NAME_ShareAllowedProtocolConfig, NAME_StorageContainerConfig, NAME_StorageContainerStatistics,
    NAME_StorageServerIPAddress, NAME_StorageServerPeerConfig, NAME_StorageStatistics,
    NAME_StorageSystemStatus, NAME_StorageSystemSummaryConfig, NAME_SwapUsage,
    NAME_SystemLogs, NAME_TargetListConfig, NAME_TargetListMembershipConfig, NAME_TemplateInfoConfig, 
    NAME_VolumeExtendedConfig, NAME_VolumeStatistics, NAME_VolumeTargetComponentConfig,
    NAME_ZPoolDeviceConfig, NAME_ZPoolExtendedSummaryConfig, NAME_ZPoolExtendedSummaryStatistics,
    NAME_ZPoolSnapshotConfig, NAME_ZPoolSummaryConfig, NAME_ZPoolSummaryStatistics, NAME_ZPoolVDevConfig,
    NAME_ZPoolVDevStatistics, NAME_ZfsArcCacheUsage};

  /**
   * The target type string for this interface. Unlike the NAME_ values, it is lowercase with
   * underscores, the same style as most collection names in the annotations below.
   */
  final static String TARGET_TYPE = "oracle_si_zfssa_storage_server";

  /**
   * Returns one ControllerConfig rather than a List, so each call yields a single record for the
   * whole target. Whatever settings the implementation needs come through props, and a failed
   * collection is reported through the checked FetchletException.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_controller_config")
  public ControllerConfig getControllerConfig(Properties props) throws FetchletException;

  /**
   * Single-record result, like the controller configuration above. The collection name spells the
   * word as contr. Annotation values are plain strings, so the compiler does not check such
   * spellings.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_contr_cluster_role")
  public ControllerClusterRole getControllerClusterRole(Properties props) throws FetchletException;

  /**
   * Returns a List with one DiskShelfConfig per element. Callers should expect zero or more
   * elements rather than exactly one.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_diskshelf_config")
  public List<DiskShelfConfig> getDiskShelfConfig(Properties props) throws FetchletException;

  /**
   * A list of cluster resource records under a collection of their own, separate from the role and
   * peer getters around it.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_cluster_resource_config")
  public List<ClusterResourceConfig> getClusterResourceConfig(Properties props) throws FetchletException;

  /**
   * Single StorageServerPeerConfig per call, under the zfssa_ss prefix used by the target-specific
   * collections in this first group.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_peer_config")
  public StorageServerPeerConfig getStorageServerPeerConfig(Properties props) throws FetchletException;

  /**
   * Single StorageServerIPAddress object rather than a list, in its own zfssa_ss collection.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_ip_address")
  public StorageServerIPAddress getStorageServerIPAddress(Properties props) throws FetchletException;

  /**
   * A list of ReplicationEvents. The collection name shortens the word to evt.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_replication_evt")
  public List<ReplicationEvents> getReplicationEvents(Properties props) throws FetchletException;

  /**
   * Returns a List of CpuUsage from the target-specific metrics package, but under the generic
   * oracle_si_cpu_perf collection name. The zfssa_ss prefix therefore does not show which package
   * a result type comes from.
   */
  @MetricCollection(name = "oracle_si_cpu_perf")
  public List<CpuUsage> getCpuUsage(Properties props) throws FetchletException;

  /**
   * Single ZfsArcCacheUsage object in a collection of its own.
   */
  @MetricCollection(name = "oracle_si_zfs_arc_cache_usage")
  public ZfsArcCacheUsage getZfsArcCacheUsage(Properties props) throws FetchletException;

  /**
   * Single StorageSystemSummaryConfig. Its type comes from the shared metrics package, while its
   * collection name carries the zfssa_ss prefix.
   */
  @MetricCollection(name = "oracle_si_zfssa_ss_system_sum_config")
  public StorageSystemSummaryConfig getStorageSystemSummaryConfig(Properties props) throws FetchletException;

  /**
   * Single status record. The collection name uses an svr segment that no other getter here uses.
   */
  @MetricCollection(name = "oracle_si_svr_system_status_perf")
  public StorageSystemStatus getStorageSystemStatus(Properties props) throws FetchletException;

  /**
   * Both this getter and getVolumeExtendedConfig, two methods below, name oracle_si_volume_config,
   * so two result types report into one collection. Changing either string separates them.
   */
  @MetricCollection(name = "oracle_si_volume_config")
  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties props) throws FetchletException;

  /**
   * A list of per-volume statistics in the volume stats collection, the statistics counterpart to
   * the two volume config getters on either side.
   */
  @MetricCollection(name = "oracle_si_volume_stats")
  public List<VolumeStatistics> getVolumeStatistics(Properties props) throws FetchletException;

  /**
   * The second getter in oracle_si_volume_config, returning VolumeExtendedConfig records alongside
   * the VolumeTargetComponentConfig records.
   */
  @MetricCollection(name = "oracle_si_volume_config")
  public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties props) throws FetchletException;

  /**
   * Opens oracle_si_filesystem_config, which getFilesystemExtendedConfig also names. The pair
   * mirrors the volume pair above.
   */
  @MetricCollection(name = "oracle_si_filesystem_config")
  public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties props) throws FetchletException;

  /**
   * A list of FilesystemStatistics in a stats collection of its own.
   */
  @MetricCollection(name = "oracle_si_filesystem_stats")
  public List<FilesystemStatistics> getFilesystemStatistics(Properties props) throws FetchletException;

  /**
   * The second result type in oracle_si_filesystem_config, paired with the target component
   * records from getFilesystemTargetComponentConfig.
   */
  @MetricCollection(name = "oracle_si_filesystem_config")
  public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties props) throws FetchletException;

  /**
   * ExtendedFilesystemStatistics is imported from the target-specific package and reports into a
   * separate ext collection rather than the filesystem stats one.
   */
  @MetricCollection(name = "oracle_si_ext_filesystem_stats")
  public List<ExtendedFilesystemStatistics> getExtendedFilesystemStatistics(Properties props) throws FetchletException;

  /**
   * Per-user filesystem statistics, returned as a list in a collection of their own.
   */
  @MetricCollection(name = "oracle_si_filesystem_user_stats")
  public List<FilesystemUserStatistics> getFilesystemUserStatistics(Properties props) throws FetchletException;

  /**
   * Single StorageStatistics object for the whole server, unlike the List results of the container
   * getters that follow.
   */
  @MetricCollection(name = "oracle_si_storage_server_strg_stats")
  public StorageStatistics getStorageStatistics(Properties props) throws FetchletException;

  /**
   * A list of StorageContainerConfig in its own collection. Statistics for containers come from
   * the next getter, under a different collection.
   */
  @MetricCollection(name = "oracle_si_storage_server_strg_container_config")
  public List<StorageContainerConfig> getStorageContainerConfig(Properties props) throws FetchletException;

  /**
   * A list of StorageContainerStatistics, in the stats counterpart to the container config
   * collection above.
   */
  @MetricCollection(name = "oracle_si_storage_server_strg_container_stats")
  public List<StorageContainerStatistics> getStorageContainerStatistics(Properties props) throws FetchletException;

  /**
   * oracle_si_storage_server_lun_config is named by the four initiator list and target list
   * getters from here down. Four result types, the lists and their memberships, therefore report
   * into one collection.
   */
  @MetricCollection(name = "oracle_si_storage_server_lun_config")
  public List<InitiatorListConfig> getInitiatorListConfig(Properties props) throws FetchletException;

  /**
   * Membership records for initiator lists, in the same lun collection as the lists themselves.
   */
  @MetricCollection(name = "oracle_si_storage_server_lun_config")
  public List<InitiatorListMembershipConfig> getInitiatorListMembershipConfig(Properties props) throws FetchletException;

  /**
   * Target lists, the third result type in the lun collection.
   */
  @MetricCollection(name = "oracle_si_storage_server_lun_config")
  public List<TargetListConfig> getTargetListConfig(Properties props) throws FetchletException;

  /**
   * Target list memberships, the fourth and last result type in the lun collection.
   */
  @MetricCollection(name = "oracle_si_storage_server_lun_config")
  public List<TargetListMembershipConfig> getTargetListMembershipConfig(Properties props) throws FetchletException;

  /**
   * Allowed-protocol records for shares, returned as a list in the share config collection.
   */
  @MetricCollection(name = "oracle_si_storage_server_share_config")
  public List<ShareAllowedProtocolConfig> getShareAllowedProtocolConfig(Properties props) throws FetchletException;

  /**
   * NAS and SAN I/O statistics are split into two getters and two collections, and both return
   * lists.
   */
  @MetricCollection(name = "oracle_si_nas_io_stats")
  public List<NASIOStatistics> getNASIOStatistics(Properties props) throws FetchletException;

  /**
   * SAN counterpart to the NAS getter above, with a collection name built the same way.
   */
  @MetricCollection(name = "oracle_si_san_io_stats")
  public List<SANIOStatistics> getSANIOStatistics(Properties props) throws FetchletException;

  /**
   * Replication statistics as a list. The per-direction form, getReplStatisticsByDirection further
   * down, uses the repl_ops collection instead.
   */
  @MetricCollection(name = "oracle_si_replication_stats")
  public List<ReplStatistics> getReplStatistics(Properties props) throws FetchletException;

  /**
   * Single Response object. Its collection name is the bare word Response, equal to its NAME_
   * constant value rather than following the oracle_si_ pattern.
   */
  @MetricCollection(name = "Response")
  public Response getResponse(Properties props) throws FetchletException;

  /**
   * The collection name _Capability_ is wrapped in underscores and is singular, while the
   * NAME_Capabilities value is plural. Neither the constant nor the collection name can be derived
   * from the other.
   */
  @MetricCollection(name = "_Capability_")
  public List<Capabilities> getCapabilities(Properties props) throws FetchletException;

  /**
   * Correlation identifiers returned as a list under an all-lowercase collection name without the
   * oracle_si_ prefix.
   */
  @MetricCollection(name = "correlation_identifier")
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties props) throws FetchletException;

  /**
   * oracle_si_osservice_config is named here and by the dependencies and properties getters, so
   * three result types share one collection. The status and processes getters use separate
   * collections.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties props) throws FetchletException;

  /**
   * Dependency records for OS services, the second result type in oracle_si_osservice_config.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties props) throws FetchletException;

  /**
   * Service status as a list in its own status collection, apart from the config group.
   */
  @MetricCollection(name = "oracle_si_osservice_status")
  public List<OSServiceStatus> getOSServiceStatus(Properties props) throws FetchletException;

  /**
   * Service properties, the third result type in oracle_si_osservice_config.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties props) throws FetchletException;

  /**
   * Processes belonging to OS services, in a processes_config collection separate from
   * oracle_si_osservice_config.
   */
  @MetricCollection(name = "oracle_si_osservice_processes_config")
  public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties props) throws FetchletException;

  /**
   * Single SwapUsage object for the target.
   */
  @MetricCollection(name = "oracle_si_swap_usage")
  public SwapUsage getSwapUsage(Properties props) throws FetchletException;

  /**
   * Single MemoryUsage object. The detailed breakdown in the next getter is a list under the
   * kernel memory collection.
   */
  @MetricCollection(name = "oracle_si_memory_usage")
  public MemoryUsage getMemoryUsage(Properties props) throws FetchletException;

  /**
   * A list of MemoryUsageDetails under oracle_si_kernel_memory_perf, a different collection from
   * the single MemoryUsage result above.
   */
  @MetricCollection(name = "oracle_si_kernel_memory_perf")
  public List<MemoryUsageDetails> getMemoryUsageDetails(Properties props) throws FetchletException;

  /**
   * oracle_si_disk_activity_perf is shared by the byte-based and operation-based getters. Both
   * return single objects, so one collection receives two records of different types for each
   * target.
   */
  @MetricCollection(name = "oracle_si_disk_activity_perf")
  public DiskActivityIOinBytes getDiskActivityIOinBytes(Properties props) throws FetchletException;

  /**
   * Operation-count counterpart to the byte-based getter above, in the same disk activity
   * collection.
   */
  @MetricCollection(name = "oracle_si_disk_activity_perf")
  public DiskActivityIOinOps getDiskActivityIOinOps(Properties props) throws FetchletException;

  /**
   * Disks grouped by type, returned as a list in oracle_si_disk_types.
   */
  @MetricCollection(name = "oracle_si_disk_types")
  public List<DisksByType> getDisksByType(Properties props) throws FetchletException;

  /**
   * oracle_si_zpool_config is named by five getters: summary, extended summary, snapshot, vdev and
   * device config. Each returns a list of its own type.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties props) throws FetchletException;

  /**
   * Pool summary statistics report under the pooled storage stats collection, not a zpool-prefixed
   * one.
   */
  @MetricCollection(name = "oracle_si_pooled_storage_stats")
  public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties props) throws FetchletException;

  /**
   * The second result type in oracle_si_zpool_config.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties props) throws FetchletException;

  /**
   * Extended summary statistics in a zpool-prefixed stats collection of their own, unlike the
   * plain summary statistics above.
   */
  @MetricCollection(name = "oracle_si_zpool_ext_summary_stats")
  public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties props) throws FetchletException;

  /**
   * Snapshot records, the third result type in oracle_si_zpool_config.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties props) throws FetchletException;

  /**
   * Vdev configuration, the fourth result type in oracle_si_zpool_config. Its statistics come from
   * the next getter.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties props) throws FetchletException;

  /**
   * Per-vdev statistics as a list in oracle_si_zpool_vdev_stats.
   */
  @MetricCollection(name = "oracle_si_zpool_vdev_stats")
  public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties props) throws FetchletException;

  /**
   * Device configuration, the fifth and last result type in oracle_si_zpool_config.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties props) throws FetchletException;

  /**
   * oracle_si_hw_component_config groups five getters: this one and the disk, CPU, memory and
   * power supply config getters below.
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties props) throws FetchletException;

  /**
   * Component state as a list, in a collection separate from the hardware config group.
   */
  @MetricCollection(name = "oracle_si_component_state")
  public List<ComponentState> getComponentState(Properties props) throws FetchletException;

  /**
   * Component summary records in their own summary config collection.
   */
  @MetricCollection(name = "oracle_si_component_summary_config")
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties props) throws FetchletException;

  /**
   * Disk component records, the second result type in oracle_si_hw_component_config.
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<DiskComponentConfig> getDiskComponentConfig(Properties props) throws FetchletException;

  /**
   * CPU information, the third result type in oracle_si_hw_component_config.
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<CpuInfoConfig> getCpuInfoConfig(Properties props) throws FetchletException;

  /**
   * Memory information, the fourth result type in oracle_si_hw_component_config.
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<MemoryInfoConfig> getMemoryInfoConfig(Properties props) throws FetchletException;

  /**
   * Component faults as a list in oracle_si_component_fault. The collection name is singular while
   * the type name is plural.
   */
  @MetricCollection(name = "oracle_si_component_fault")
  public List<ComponentFaults> getComponentFaults(Properties props) throws FetchletException;

  /**
   * Power supply records, the fifth result type in oracle_si_hw_component_config.
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties props) throws FetchletException;

  /**
   * Network port records, returned as a list under oracle_si_net_port_config.
   */
  @MetricCollection(name = "oracle_si_net_port_config")
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties props) throws FetchletException;

  /**
   * Extended port configuration in a separate extended_config collection, not merged into the port
   * config collection above.
   */
  @MetricCollection(name = "oracle_si_net_port_extended_config")
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties props) throws FetchletException;

  /**
   * General port performance as a list. The InfiniBand-specific measures come from the three
   * getters that follow, each with its own collection.
   */
  @MetricCollection(name = "oracle_si_net_port_perf")
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties props) throws FetchletException;

  /**
   * InfiniBand port performance under oracle_si_net_ib_port_perf.
   */
  @MetricCollection(name = "oracle_si_net_ib_port_perf")
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties props) throws FetchletException;

  /**
   * InfiniBand traffic statistics in their own ib_port_traffic collection.
   */
  @MetricCollection(name = "oracle_si_net_ib_port_traffic")
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties props) throws FetchletException;

  /**
   * InfiniBand error statistics in their own ib_port_errors collection.
   */
  @MetricCollection(name = "oracle_si_net_ib_port_errors")
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties props) throws FetchletException;

  /**
   * Data link records, returned as a list under oracle_si_net_dl_config.
   */
  @MetricCollection(name = "oracle_si_net_dl_config")
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties props) throws FetchletException;

  /**
   * oracle_si_net_dl_lag_config is shared with the LAG members getter below, so the aggregates and
   * their members report into one collection.
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties props) throws FetchletException;

  /**
   * LAG member records, the second result type in the LAG config collection.
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties props) throws FetchletException;

  /**
   * Bonding configuration as a list in its own collection.
   */
  @MetricCollection(name = "oracle_si_net_dl_bonding_config")
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties props) throws FetchletException;

  /**
   * oracle_si_net_dl_bridge_config is shared with the bridge members getter below, following the
   * same pairing as the LAG getters.
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties props) throws FetchletException;

  /**
   * Bridge member records, the second result type in the bridge config collection.
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties props) throws FetchletException;

  /**
   * Data link performance as a list under oracle_si_net_dl_perf.
   */
  @MetricCollection(name = "oracle_si_net_dl_perf")
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties props) throws FetchletException;

  /**
   * Data link bandwidth settings in the dl_bwidth_config collection, apart from the performance
   * collection above.
   */
  @MetricCollection(name = "oracle_si_net_dl_bwidth_config")
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties props) throws FetchletException;

  /**
   * oracle_si_net_ifc_config is named by this getter and the IPv6 and MPData address getters, so
   * three result types share one collection.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties props) throws FetchletException;

  /**
   * IPv6 address records, the second result type in oracle_si_net_ifc_config.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties props) throws FetchletException;

  /**
   * MPData address records, the third result type in oracle_si_net_ifc_config.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties props) throws FetchletException;

  /**
   * Interface bandwidth in the ifc_bwidth_perf collection.
   */
  @MetricCollection(name = "oracle_si_net_ifc_bwidth_perf")
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties props) throws FetchletException;

  /**
   * Interface performance as a list under oracle_si_net_ifc_perf.
   */
  @MetricCollection(name = "oracle_si_net_ifc_perf")
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties props) throws FetchletException;

  /**
   * Tagged RealTimeCollection rather than MetricCollection. Its value, NetworkArpCache, is the
   * same text as its NAME_ constant.
   */
  @RealTimeCollection(name = "NetworkArpCache")
  public List<NetworkArpCache> getNetworkArpCache(Properties props) throws FetchletException;

  /**
   * The second RealTimeCollection getter. Its value, ArpCheck, again equals its NAME_ constant.
   */
  @RealTimeCollection(name = "ArpCheck")
  public List<ArpCheck> getArpCheck(Properties props) throws FetchletException;

  /**
   * Single TemplateInfoConfig object for the target.
   */
  @MetricCollection(name = "oracle_si_template_info_config")
  public TemplateInfoConfig getTemplateInfoConfig(Properties props) throws FetchletException;

  /**
   * The collection name AccessPointResponse equals its NAME_ constant, as with Response above, but
   * this getter returns a List.
   */
  @MetricCollection(name = "AccessPointResponse")
  public List<AccessPointResponse> getAccessPointResponse(Properties props) throws FetchletException;

  /**
   * The one getter with no collection annotation. Its single ConnectTest result is still listed in
   * METRIC_NAMES, so code that locates getters only by their annotations does not reach this one.
   */
  public ConnectTest getConnectTest(Properties props) throws FetchletException;

  /**
   * Firmware records, returned as a list under oracle_si_firmware_config.
   */
  @MetricCollection(name = "oracle_si_firmware_config")
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties props) throws FetchletException;

  /**
   * Single IOOpsByLatency object under oracle_si_io_ops.
   */
  @MetricCollection(name = "oracle_si_io_ops")
  public IOOpsByLatency getIOOpsByLatency(Properties props) throws FetchletException;

  /**
   * oracle_si_repl_ops is shared by this single-object getter and the List-returning
   * getReplStatisticsByDirection below. One collection therefore mixes a one-record result with a
   * many-record result.
   */
  @MetricCollection(name = "oracle_si_repl_ops")
  public ReplOpsByLatency getReplOpsByLatency(Properties props) throws FetchletException;

  /**
   * Per-direction replication statistics, the List half of the repl_ops pair.
   */
  @MetricCollection(name = "oracle_si_repl_ops")
  public List<ReplStatisticsByDirection> getReplStatisticsByDirection(Properties props) throws FetchletException;

  /**
   * L2ARC statistics, returned as a list under oracle_si_l2arc_info.
   */
  @MetricCollection(name = "oracle_si_l2arc_info")
  public List<L2ARCStatistics> getL2ARCStatistics(Properties props) throws FetchletException;

  /**
   * Analytics dataset configuration in a config collection. Dataset status comes from
   * getAnalyticsDatasets under a separate status collection.
   */
  @MetricCollection(name = "oracle_si_analytics_datasets_config")
  public List<AnalyticsDatasetsConfig> getAnalyticsDatasetsConfig(Properties props) throws FetchletException;

  /**
   * Job statistics, returned as a list under oracle_si_job_stats.
   */
  @MetricCollection(name = "oracle_si_job_stats")
  public List<JobStatistics> getJobStatistics(Properties props) throws FetchletException;

  /**
   * Chassis information as a list rather than a single object, under oracle_si_chassis_info.
   */
  @MetricCollection(name = "oracle_si_chassis_info")
  public List<ChassisInfo> getChassisInfo(Properties props) throws FetchletException;

  /**
   * Analytics dataset status, the counterpart to the dataset config getter above.
   */
  @MetricCollection(name = "oracle_si_analytics_datasets_status")
  public List<AnalyticsDatasets> getAnalyticsDatasets(Properties props) throws FetchletException;

  /**
   * oracle_si_maintenance_logs is named by the alert, fault and system log getters, so three List
   * result types share one collection.
   */
  @MetricCollection(name = "oracle_si_maintenance_logs")
  public List<AlertLogs> getAlertLogs(Properties props) throws FetchletException;

  /**
   * Fault log records, the second result type in the maintenance logs collection.
   */
  @MetricCollection(name = "oracle_si_maintenance_logs")
  public List<FaultLogs> getFaultLogs(Properties props) throws FetchletException;

  /**
   * System log records, the third result type in the maintenance logs collection and the last
   * getter declared.
   */
  @MetricCollection(name = "oracle_si_maintenance_logs")
  public List<SystemLogs> getSystemLogs(Properties props) throws FetchletException;
}
