package oracle.sysman.emInternalSDK.si.target.zfssastorageserverakcli;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.ZfssaStorageServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Typed interface for the "ZFSSA Storage Server (AKCLI)" target type.
 */
public interface ZfssaStorageServerAkcliTarget extends ZfssaStorageServerTarget
{
  /* ======================================================================= */

  /**
   * Name for the StorageServerIpAddress dynamic property, as used when adding
   * a new storage server to Enterprise Manager.
   */
  public static final String NAME_StorageServerIpAddress = "StorageServerIpAddress";

  /**
   * Value should be a IPv4 or IPv6 address for a storage server.
   */
  public static final String KEY_StorageServerIpAddress = "bean.dynamic.property.StorageServerIpAddress";

  /**
   * Name for the SnmpPort dynamic property, as used when adding a new
   * storage server to Enterprise Manager.
   */
  public static final String NAME_SnmpPort = "SnmpPort";

  /**
   * Value should be the SNMP port number for the storage server.
   */
  public static final String KEY_SnmpPort = "bean.dynamic.property.SnmpPort";

  /**
   * Name for the IsSnmpV3 dynamic property, as used when adding a new
   * storage server to Enterprise Manager.
   */
  public static final String NAME_IsSnmpV3 = "IsSnmpV3";

  /**
   * Value should be true if the SNMP protocol is of version 3, else, false.
   */
  public static final String KEY_IsSnmpV3 = "bean.dynamic.property.IsSnmpV3";

  /**
   * Array of names of dynamic properties which should be specified as part
   * of the collection request.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {
      NAME_IsSnmpV3,
      NAME_SnmpPort,
      NAME_StorageServerIpAddress,
  };

  /**
   * Array of names of metrics defined for this target type.
   */
  public static final String[] METRIC_NAMES = new String[] {
      "AlertLogs",
      "AnalyticsDatasets",
      "AnalyticsDatasetsConfig",
      "ArpCheck",
      "Capabilities",
      "ChassisInfo",
      "ClusterResourceConfig",
      "ComponentFaults",
      "ComponentInfoConfigTargetComponent",
      "ComponentPowerSupplyConfig",
      "ComponentState",
      "ComponentSummaryConfig",
      "ConnectTest",
      "ControllerClusterRole",
      "ControllerConfig",
      "CorrelationIdentifier",
      "CpuInfoConfig",
      "CpuUsage",
      "DiskActivityIOinBytes",
      "DiskActivityIOinOps",
      "DiskComponentConfig",
      "DiskShelfConfig",
      "DisksByType",
      "ExtendedFilesystemStatistics",
      "FaultLogs",
      "FilesystemExtendedConfig",
      "FilesystemStatistics",
      "FilesystemTargetComponentConfig",
      "FilesystemUserStatistics",
      "FirmwareInfoConfig",
      "IOOpsByLatency",
      "InitiatorListConfig",
      "InitiatorListMembershipConfig",
      "JobStatistics",
      "L2ARCStatistics",
      "MemoryInfoConfig",
      "MemoryUsage",
      "MemoryUsageDetails",
      "NASIOStatistics",
      "NetworkArpCache",
      "NetworkDataLinkBandwidthConfig",
      "NetworkDataLinkBondingConfig",
      "NetworkDataLinkBridgeConfig",
      "NetworkDataLinkBridgeMembersConfig",
      "NetworkDataLinkLAGConfig",
      "NetworkDataLinkLAGMembersConfig",
      "NetworkDataLinkPerformance",
      "NetworkDataLinkTgtComp",
      "NetworkInterfaceBandwidth",
      "NetworkInterfaceIPv6AddrsConfig",
      "NetworkInterfaceMPDataAddrsConfig",
      "NetworkInterfacePerformance",
      "NetworkInterfaceTgtComp",
      "NetworkPortExtendedConfig",
      "NetworkPortIBErrorStats",
      "NetworkPortIBTrafficStats",
      "NetworkPortInfiniBandPerformance",
      "NetworkPortPerformance",
      "NetworkPortsTargetComponent",
      "OSServiceDependenciesConfig",
      "OSServiceProcessesConfig",
      "OSServicePropertiesConfig",
      "OSServiceStatus",
      "OSServiceTargetComponentConfig",
      "ReplOpsByLatency",
      "ReplStatistics",
      "ReplStatisticsByDirection",
      "ReplicationEvents",
      "Response",
      "SANIOStatistics",
      "ShareAllowedProtocolConfig",
      "StorageContainerConfig",
      "StorageContainerStatistics",
      "StorageServerIPAddress",
      "StorageServerPeerConfig",
      "StorageStatistics",
      "StorageSystemStatus",
      "StorageSystemSummaryConfig",
      "SwapUsage",
      "SystemLogs",
      "TargetListConfig",
      "TargetListMembershipConfig",
      "TemplateInfoConfig",
      "VolumeExtendedConfig",
      "VolumeStatistics",
      "VolumeTargetComponentConfig",
      "ZPoolDeviceConfig",
      "ZPoolExtendedSummaryConfig",
      "ZPoolExtendedSummaryStatistics",
      "ZPoolSnapshotConfig",
      "ZPoolSummaryConfig",
      "ZPoolSummaryStatistics",
      "ZPoolVDevConfig",
      "ZPoolVDevStatistics",
      "ZfsArcCacheUsage",
  };

  /**
   * Target Type, as used when adding a new storage server (akcli)
   * to Enterprise Manager.
   */
  public static final String TARGET_TYPE = "oracle_si_zfssa_storage_server_akcli";

  /* ======================================================================= */

  /**
   * Returns the value expected for a {@code <StorageServerIpAddress>} element in
   * a {@code <ComponentProperties>} element.
   * <p>
   * A fetchlet providing this representation of a {@code <ComponentProperty>} is
   * expected to include the {@code <ComponentProperties>} element inside a
   * {@code <ComponentPropertySet>} element, as indicated in the example below.
   * <pre>
   * {@code
   * <ComponentPropertySet>
   *   <ComponentProperties>
   *     <StorageServerIpAddress>...</StorageServerIpAddress>
   *   </ComponentProperties>
   * </ComponentPropertySet>
   * }
   * </pre>
   * @param requestEnv {@link java.util.Properties Properties} instance bound
   * to the fetchlet request processing context.
   * @return String
   * @throws FetchletException If an error occurs.
   */
  @DynamicPropertiesAttributes
  (
      propList = "StorageServerIpAddress",
      name = "StorageServerIpAddress",
      format = "ROW",
      isCritical = "TRUE",
      computeWhenDown = "TRUE"
  )
  String getStorageServerIpAddress(final Properties requestEnv) throws FetchletException;

  /* ======================================================================= */

  /**
   * Returns the value expected for a {@code <SnmpPort>} element in
   * a {@code <ComponentProperties>} element.
   * <p>
   * A fetchlet providing this representation of a {@code <ComponentProperty>} is
   * expected to include the {@code <ComponentProperties>} element inside a
   * {@code <ComponentPropertySet>} element, as indicated in the example below.
   * <pre>
   * {@code
   * <ComponentPropertySet>
   *   <ComponentProperties>
   *     <SnmpPort>...</SnmpPort>
   *   </ComponentProperties>
   * </ComponentPropertySet>
   * }
   * </pre>
   * @param requestEnv {@link java.util.Properties Properties} instance bound
   * to the fetchlet request processing context.
   * @return String
   * @throws FetchletException If an error occurs.
   */
  @DynamicPropertiesAttributes
  (
      propList = "SnmpPort",
      name = "SnmpPort",
      format = "ROW",
      isCritical = "TRUE",
      computeWhenDown = "TRUE"
  )
  String getSnmpPort(final Properties requestEnv) throws FetchletException;

  /* ======================================================================= */

  /**
   * Returns the value expected for a {@code <IsSnmpV3>} element in
   * a {@code <ComponentProperties>} element.
   * <p>
   * A fetchlet providing this representation of a {@code <ComponentProperty>} is
   * expected to include the {@code <ComponentProperties>} element inside a
   * {@code <ComponentPropertySet>} element, as indicated in the example below.
   * <pre>
   * {@code
   * <ComponentPropertySet>
   *   <ComponentProperties>
   *     <IsSnmpV3>...</IsSnmpV3>
   *   </ComponentProperties>
   * </ComponentPropertySet>
   * }
   * </pre>
   * @param requestEnv {@link java.util.Properties Properties} instance bound
   * to the fetchlet request processing context.
   * @return String
   * @throws FetchletException If an error occurs.
   */
  @DynamicPropertiesAttributes
  (
      propList = "IsSnmpV3",
      name = "IsSnmpV3",
      format = "ROW",
      isCritical = "TRUE",
      computeWhenDown = "TRUE"
  )
  String getIsSnmpV3(final Properties requestEnv) throws FetchletException;

  /* ======================================================================= */

}
