package oracle.sysman.emInternalSDK.si.target.host;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.RealTimeCollection;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentSnapshotsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuFrequencyState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPerProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessFileDescriptors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessMemoryMap;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessPortBindings;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTable;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessThreadList;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTopConsumers;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwHosts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwIocard;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNic;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNicBonds;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledFirmware;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOs;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsFilesystem;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsInitServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsModules;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSan;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanDevices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanHbaPorts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanIscsiInitiators;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewCpuUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcZombie;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessesDiagnostics;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapAreaStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemCalls;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Users;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZoneBootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FMASnmpTrap;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeExtentMappingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMVolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathPropertyConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OsDynPropsMetric;
import oracle.sysman.emInternalSDK.si.target.metrics.PseudoDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Host target: the metrics collected from the operating system of a host (load, memory, paging, IPC,
 * processes, services, network, storage, InfiniBand fabric, configuration management data) and the
 * dynamic properties of the operating system. Each NAME_ constant is the name of a dynamic property, and
 * the KEY_ constant after it is that name with "bean.dynamic.property." in front.
 */
public interface HostTarget
{
  public static final String NAME_OsRelease = "os.release";  // Operating System Release
  public static final String KEY_OsRelease = "bean.dynamic.property." + NAME_OsRelease;
  public static final String NAME_OsName = "os.name";  // Operating System Name
  public static final String KEY_OsName = "bean.dynamic.property." + NAME_OsName;
  public static final String NAME_OsVersion = "os.version";  // Operating System Version
  public static final String KEY_OsVersion = "bean.dynamic.property." + NAME_OsVersion;
  public static final String NAME_OsVirtualPlatformLdom = "os.virtual.platform.ldom";  // LDOM virtual platform the operating system runs on
  public static final String KEY_OsVirtualPlatformLdom = "bean.dynamic.property." + NAME_OsVirtualPlatformLdom;
  public static final String NAME_OsVirtualPlatformZone = "os.virtual.platform.zone";  // zone virtual platform the operating system runs on
  public static final String KEY_OsVirtualPlatformZone = "bean.dynamic.property." + NAME_OsVirtualPlatformZone;
  public static final String NAME_OsVirtualServer = "os.virtual.server";  // virtual server the operating system runs on
  public static final String KEY_OsVirtualServer = "bean.dynamic.property." + NAME_OsVirtualServer;
  public static final String NAME_OsVirtualServerName = "os.virtual.server.name";  // name of the virtual server the operating system runs on
  public static final String KEY_OsVirtualServerName = "bean.dynamic.property." + NAME_OsVirtualServerName;
  public static final String NAME_OsXenDom0 = "os.xen.dom0";  // whether the operating system is a Xen dom0
  public static final String KEY_OsXenDom0 = "bean.dynamic.property." + NAME_OsXenDom0;
  public static final String NAME_OsHostname = "os.hostname";  // host name
  public static final String KEY_OsHostname = "bean.dynamic.property." + NAME_OsHostname;
  public static final String NAME_OsServerUuid = "os.server.uuid";  // UUID of the server
  public static final String KEY_OsServerUuid = "bean.dynamic.property." + NAME_OsServerUuid;
  public static final String NAME_OsRadModulesAvailable = "os.rad.modules.available";  // RAD modules available
  public static final String KEY_OsRadModulesAvailable = "bean.dynamic.property." + NAME_OsRadModulesAvailable;
  public static final String NAME_TelemetryDestIp = "telemetry.dest.ip";  // Telemetry daemon destination IP address
  public static final String KEY_TelemetryDestIp = "bean.dynamic.property." + NAME_TelemetryDestIp;

  /**
   * List of all Dynamic Property names that can be used directly in the
   * dynamic property set
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = {
    NAME_OsHostname,
    NAME_OsName,
    NAME_OsRadModulesAvailable,
    NAME_OsRelease,
    NAME_OsServerUuid,
    NAME_OsVersion,
    NAME_OsVirtualPlatformLdom,
    NAME_OsVirtualPlatformZone,
    NAME_OsVirtualServer,
    NAME_OsVirtualServerName,
    NAME_OsXenDom0,
    NAME_TelemetryDestIp,
  };

  /**
   * Every metric name of this target type, sorted by name.
   */
  public static final String[] METRIC_NAMES = {
    "ArpCheck",
    "BootEnvironmentFilesystemsConfig",
    "BootEnvironmentSnapshotsConfig",
    "BootEnvironmentStatus",
    "BootEnvironmentsConfig",
    "BufferActivity",
    "CPUUsageSummary",
    "CorrelationIdentifier",
    "CpuFrequencyState",
    "CpuPerProcessorGroupConfig",
    "CpuPowerPolicyConfig",
    "CpuPowerState",
    "DNSConfig",
    "DiagnosticsProcessDetails",
    "DiagnosticsProcessFileDescriptors",
    "DiagnosticsProcessMemoryMap",
    "DiagnosticsProcessPortBindings",
    "DiagnosticsProcessTable",
    "DiagnosticsProcessThreadList",
    "DiagnosticsProcessTopConsumers",
    "ECM_ASSOCIATIONS",
    "ECM_HW",
    "ECM_HW_COMPONENT",
    "ECM_HW_CPU",
    "ECM_HW_HOSTS",
    "ECM_HW_IOCARD",
    "ECM_HW_NIC",
    "ECM_HW_NIC_BONDS",
    "ECM_HW_VIRTUAL",
    "ECM_INSTALLED_FIRMWARE",
    "ECM_INSTALLED_OS_PATCHES",
    "ECM_OS",
    "ECM_OS_COMPONENT",
    "ECM_OS_FILESYSTEM",
    "ECM_OS_INIT_SERVICES",
    "ECM_OS_MODULES",
    "ECM_OS_PROPERTY",
    "ECM_OS_REGISTERED_SW",
    "ECM_OS_ULIMITS",
    "ECM_SAN",
    "ECM_SAN_DEVICES",
    "ECM_SAN_HBA_PORTS",
    "ECM_SAN_ISCSI_INITIATORS",
    "ECM_SERVICETAG_INSTANCES",
    "ECM_SERVICETAG_REGISTRY",
    "ECM_TARGET_VERSIONS",
    "FCExtendedConfig",
    "FCExtendedPropertyConfig",
    "FMAFaultActivity",
    "FMASnmpTrap",
    "FabricElementConfig",
    "FabricExtElementConfig",
    "FabricInfoConfig",
    "FabricLinkConfig",
    "FabricMgmtGatewayConfig",
    "FabricPortConfig",
    "FilesystemExtendedConfig",
    "FilesystemStatistics",
    "FilesystemTargetComponentConfig",
    "HmpConfig",
    "ISCSIExtendedConfig",
    "ISCSIExtendedPropertyConfig",
    "IpcsMessageQueues",
    "IpcsSemaphores",
    "IpcsSharedMemory",
    "KernelMemory",
    "KernelMemoryUsage",
    "LVMExtendedSummaryConfig",
    "LVMExtendedSummaryStatistics",
    "LVMPhysicalVolumeConfig",
    "LVMPhysicalVolumeExtentMappingConfig",
    "LVMSnapshotConfig",
    "LVMSummaryConfig",
    "LVMSummaryStatistics",
    "LVMVolumeExtendedConfig",
    "MemoryUsage",
    "MemoryUsageDetails",
    "MessageActivity",
    "MultipathInfoConfig",
    "MultipathPropertyConfig",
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
    "NetworkRoutes",
    "NewCpuUsage",
    "NewPagingActivity",
    "OSServiceDependenciesConfig",
    "OSServiceProcessesConfig",
    "OSServicePropertiesConfig",
    "OSServiceStatus",
    "OSServiceTargetComponentConfig",
    "OsDynPropsMetric",
    "ProcessIpcsUsage",
    "Processes_diagnostics",
    "ProcessorGroupConfig",
    "ProcessorGroupUsage",
    "PsetConfig",
    "PsetUsage",
    "PsetZoneUsage",
    "PseudoDiskPathConfig",
    "Response",
    "SNMPTrapConfig",
    "SSSActivity",
    "SwapUsage",
    "Swap_Area_Status",
    "SystemCalls",
    "SystemLoad",
    "SystemTime",
    "TablesStatus",
    "TargetDiskPathConfig",
    "TelemetryAlertConfig",
    "TtyActivity",
    "Users",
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
    "ZfsArcCacheConfig",
    "ZfsArcCacheUsage",
    "ZoneBootEnvironmentsConfig",
    "proc_zombie",
  };

  /**
   * The target type.
   */
  public static final String TARGET_TYPE = "host";

  /**
   * Returns the Operating System Release
   */
  @DynamicPropertiesAttributes(name = NAME_OsRelease, propList = NAME_OsRelease, isCritical = "TRUE", format = "ROW")
  public String getOsRelease(Properties requestEnv) throws FetchletException;

  /**
   * Returns the Operating System Name
   */
  @DynamicPropertiesAttributes(name = NAME_OsName, propList = NAME_OsName, isCritical = "TRUE", format = "ROW")
  public String getOsName(Properties requestEnv) throws FetchletException;

  /**
   * Returns the Operating System Version
   */
  @DynamicPropertiesAttributes(name = NAME_OsVersion, propList = NAME_OsVersion, isCritical = "TRUE", format = "ROW")
  public String getOsVersion(Properties requestEnv) throws FetchletException;

  /**
   * Returns the LDOM virtual platform the operating system runs on
   */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualPlatformLdom, propList = NAME_OsVirtualPlatformLdom, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException;

  /**
   * Returns the zone virtual platform the operating system runs on
   */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualPlatformZone, propList = NAME_OsVirtualPlatformZone, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException;

  /**
   * Returns the virtual server the operating system runs on
   */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualServer, propList = NAME_OsVirtualServer, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualServer(Properties requestEnv) throws FetchletException;

  /**
   * Returns the name of the virtual server the operating system runs on
   */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualServerName, propList = NAME_OsVirtualServerName, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException;

  /**
   * Returns the whether the operating system is a Xen dom0
   */
  @DynamicPropertiesAttributes(name = NAME_OsXenDom0, propList = NAME_OsXenDom0, isCritical = "TRUE", format = "ROW")
  public String getOsXenDom0(Properties requestEnv) throws FetchletException;

  /**
   * Returns the host name
   */
  @DynamicPropertiesAttributes(name = NAME_OsHostname, propList = NAME_OsHostname, isCritical = "TRUE", format = "ROW")
  public String getOsHostname(Properties requestEnv) throws FetchletException;

  /**
   * Returns the UUID of the server
   */
  @DynamicPropertiesAttributes(name = NAME_OsServerUuid, propList = NAME_OsServerUuid, isCritical = "TRUE", format = "ROW")
  public String getOsServerUuid(Properties requestEnv) throws FetchletException;

  /**
   * Returns the RAD modules available
   */
  @DynamicPropertiesAttributes(name = NAME_OsRadModulesAvailable, propList = NAME_OsRadModulesAvailable, isCritical = "TRUE", format = "ROW")
  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException;

  /**
   * Returns the Telemetry daemon destination IP address
   */
  @DynamicPropertiesAttributes(name = NAME_TelemetryDestIp, propList = NAME_TelemetryDestIp, format = "ROW")
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ArpCheck.
   */
  @RealTimeCollection(name = "ArpCheck")
  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric BootEnvironmentFilesystemsConfig.
   */
  @MetricCollection(name = "BootEnvironmentFilesystemsConfig")
  public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric BootEnvironmentSnapshotsConfig.
   */
  @MetricCollection(name = "BootEnvironmentSnapshotsConfig")
  public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric BootEnvironmentStatus.
   */
  @MetricCollection(name = "BootEnvironmentStatus")
  public List<BootEnvironmentStatus> getBootEnvironmentStatus(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric BootEnvironmentsConfig.
   */
  @MetricCollection(name = "BootEnvironmentsConfig")
  public List<BootEnvironmentsConfig> getBootEnvironmentsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric BufferActivity.
   */
  @MetricCollection(name = "BufferActivity")
  public BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CPUUsageSummary.
   */
  @MetricCollection(name = "CPUUsageSummary")
  public CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CorrelationIdentifier.
   */
  @MetricCollection(name = "correlation_identifier")
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CpuFrequencyState.
   */
  @MetricCollection(name = "CpuFrequencyState")
  public List<CpuFrequencyState> getCpuFrequencyState(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CpuPerProcessorGroupConfig.
   */
  @MetricCollection(name = "CpuPerProcessorGroupConfig")
  public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CpuPowerPolicyConfig.
   */
  @MetricCollection(name = "CpuPowerPolicyConfig")
  public CpuPowerPolicyConfig getCpuPowerPolicyConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric CpuPowerState.
   */
  @MetricCollection(name = "CpuPowerState")
  public List<CpuPowerState> getCpuPowerState(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DNSConfig.
   */
  @MetricCollection(name = "oracle_si_svr_dns_config")
  public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessDetails.
   */
  @MetricCollection(name = "DiagnosticsProcessDetails")
  public DiagnosticsProcessDetails getDiagnosticsProcessDetails(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessFileDescriptors.
   */
  @MetricCollection(name = "DiagnosticsProcessFileDescriptors")
  public List<DiagnosticsProcessFileDescriptors> getDiagnosticsProcessFileDescriptors(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessMemoryMap.
   */
  @MetricCollection(name = "DiagnosticsProcessMemoryMap")
  public List<DiagnosticsProcessMemoryMap> getDiagnosticsProcessMemoryMap(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessPortBindings.
   */
  @MetricCollection(name = "DiagnosticsProcessPortBindings")
  public List<DiagnosticsProcessPortBindings> getDiagnosticsProcessPortBindings(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessTable.
   */
  @MetricCollection(name = "DiagnosticsProcessTable")
  public List<DiagnosticsProcessTable> getDiagnosticsProcessTable(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessThreadList.
   */
  @MetricCollection(name = "DiagnosticsProcessThreadList")
  public List<DiagnosticsProcessThreadList> getDiagnosticsProcessThreadList(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric DiagnosticsProcessTopConsumers.
   */
  @MetricCollection(name = "DiagnosticsProcessTopConsumers")
  public List<DiagnosticsProcessTopConsumers> getDiagnosticsProcessTopConsumers(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW.
   */
  @MetricCollection(name = "ECM_HW")
  public EcmHw getEcmHw(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_COMPONENT.
   */
  @MetricCollection(name = "ECM_HW_COMPONENT")
  public List<EcmHwComponent> getEcmHwComponent(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_CPU.
   */
  @MetricCollection(name = "ECM_HW_CPU")
  public EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_HOSTS.
   */
  @MetricCollection(name = "ECM_HW_HOSTS")
  public List<EcmHwHosts> getEcmHwHosts(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_IOCARD.
   */
  @MetricCollection(name = "ECM_HW_IOCARD")
  public List<EcmHwIocard> getEcmHwIocard(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_NIC.
   */
  @MetricCollection(name = "ECM_HW_NIC")
  public List<EcmHwNic> getEcmHwNic(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_NIC_BONDS.
   */
  @MetricCollection(name = "ECM_HW_NIC_BONDS")
  public List<EcmHwNicBonds> getEcmHwNicBonds(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_HW_VIRTUAL.
   */
  @MetricCollection(name = "ECM_HW_VIRTUAL")
  public List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_INSTALLED_FIRMWARE.
   */
  @MetricCollection(name = "ECM_INSTALLED_FIRMWARE")
  public List<EcmInstalledFirmware> getEcmInstalledFirmware(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_INSTALLED_OS_PATCHES.
   */
  @MetricCollection(name = "ECM_INSTALLED_OS_PATCHES")
  public List<EcmInstalledOsPatches> getEcmInstalledOsPatches(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS.
   */
  @MetricCollection(name = "ECM_OS")
  public EcmOs getEcmOs(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_COMPONENT.
   */
  @MetricCollection(name = "ECM_OS_COMPONENT")
  public List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_FILESYSTEM.
   */
  @MetricCollection(name = "ECM_OS_FILESYSTEM")
  public List<EcmOsFilesystem> getEcmOsFilesystem(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_INIT_SERVICES.
   */
  @MetricCollection(name = "ECM_OS_INIT_SERVICES")
  public List<EcmOsInitServices> getEcmOsInitServices(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_MODULES.
   */
  @MetricCollection(name = "ECM_OS_MODULES")
  public List<EcmOsModules> getEcmOsModules(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_PROPERTY.
   */
  @MetricCollection(name = "ECM_OS_PROPERTY")
  public List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_REGISTERED_SW.
   */
  @MetricCollection(name = "ECM_OS_REGISTERED_SW")
  public List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_OS_ULIMITS.
   */
  @MetricCollection(name = "ECM_OS_ULIMITS")
  public EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SAN.
   */
  @MetricCollection(name = "ECM_SAN")
  public EcmSan getEcmSan(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SAN_DEVICES.
   */
  @MetricCollection(name = "ECM_SAN_DEVICES")
  public List<EcmSanDevices> getEcmSanDevices(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SAN_HBA_PORTS.
   */
  @MetricCollection(name = "ECM_SAN_HBA_PORTS")
  public List<EcmSanHbaPorts> getEcmSanHbaPorts(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SAN_ISCSI_INITIATORS.
   */
  @MetricCollection(name = "ECM_SAN_ISCSI_INITIATORS")
  public List<EcmSanIscsiInitiators> getEcmSanIscsiInitiators(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SERVICETAG_INSTANCES.
   */
  @MetricCollection(name = "ECM_SERVICETAG_INSTANCES")
  public List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ECM_SERVICETAG_REGISTRY.
   */
  @MetricCollection(name = "ECM_SERVICETAG_REGISTRY")
  public List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FCExtendedConfig.
   */
  @MetricCollection(name = "FCExtendedConfig")
  public List<FCExtendedConfig> getFCExtendedConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FCExtendedPropertyConfig.
   */
  @MetricCollection(name = "FCExtendedPropertyConfig")
  public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FMAFaultActivity.
   */
  @MetricCollection(name = "FMAFaultActivity")
  public List<FMAFaultActivity> getFMAFaultActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FMASnmpTrap.
   */
  @MetricCollection(name = "FMASnmpTrap")
  public List<FMASnmpTrap> getFMASnmpTrap(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricElementConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricExtElementConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricInfoConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricLinkConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricMgmtGatewayConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FabricPortConfig.
   */
  @MetricCollection(name = "oracle_si_fabric_info_config")
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FilesystemExtendedConfig.
   */
  @MetricCollection(name = "oracle_si_filesystem_config")
  public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FilesystemStatistics.
   */
  @MetricCollection(name = "oracle_si_filesystem_stats")
  public List<FilesystemStatistics> getFilesystemStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric FilesystemTargetComponentConfig.
   */
  @MetricCollection(name = "oracle_si_filesystem_config")
  public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric HmpConfig.
   */
  @MetricCollection(name = "HmpConfig")
  public HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ISCSIExtendedConfig.
   */
  @MetricCollection(name = "ISCSIExtendedConfig")
  public List<ISCSIExtendedConfig> getISCSIExtendedConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ISCSIExtendedPropertyConfig.
   */
  @MetricCollection(name = "ISCSIExtendedPropertyConfig")
  public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric IpcsMessageQueues.
   */
  @MetricCollection(name = "IpcsMessageQueues")
  public List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric IpcsSemaphores.
   */
  @MetricCollection(name = "IpcsSemaphores")
  public List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric IpcsSharedMemory.
   */
  @MetricCollection(name = "IpcsSharedMemory")
  public List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric KernelMemory.
   */
  @MetricCollection(name = "KernelMemory")
  public KernelMemory getKernelMemory(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric KernelMemoryUsage.
   */
  @MetricCollection(name = "KernelMemoryUsage")
  public KernelMemoryUsage getKernelMemoryUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMExtendedSummaryConfig.
   */
  @MetricCollection(name = "LVMExtendedSummaryConfig")
  public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMExtendedSummaryStatistics.
   */
  @MetricCollection(name = "LVMExtendedSummaryStatistics")
  public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMPhysicalVolumeConfig.
   */
  @MetricCollection(name = "LVMPhysicalVolumeConfig")
  public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMPhysicalVolumeExtentMappingConfig.
   */
  @MetricCollection(name = "LVMPhysicalVolumeExtentMappingConfig")
  public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMSnapshotConfig.
   */
  @MetricCollection(name = "LVMSnapshotConfig")
  public List<LVMSnapshotConfig> getLVMSnapshotConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMSummaryConfig.
   */
  @MetricCollection(name = "LVMSummaryConfig")
  public List<LVMSummaryConfig> getLVMSummaryConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMSummaryStatistics.
   */
  @MetricCollection(name = "LVMSummaryStatistics")
  public List<LVMSummaryStatistics> getLVMSummaryStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric LVMVolumeExtendedConfig.
   */
  @MetricCollection(name = "LVMVolumeExtendedConfig")
  public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric MemoryUsage.
   */
  @MetricCollection(name = "oracle_si_memory_usage")
  public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric MemoryUsageDetails.
   */
  @MetricCollection(name = "oracle_si_kernel_memory_perf")
  public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric MessageActivity.
   */
  @MetricCollection(name = "MessageActivity")
  public MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric MultipathInfoConfig.
   */
  @MetricCollection(name = "MultipathInfoConfig")
  public List<MultipathInfoConfig> getMultipathInfoConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric MultipathPropertyConfig.
   */
  @MetricCollection(name = "MultipathPropertyConfig")
  public List<MultipathPropertyConfig> getMultipathPropertyConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NASIOStatistics.
   */
  @MetricCollection(name = "oracle_si_nas_io_stats")
  public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkArpCache.
   */
  @RealTimeCollection(name = "NetworkArpCache")
  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkBandwidthConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_bwidth_config")
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkBondingConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_bonding_config")
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkBridgeConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkBridgeMembersConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkLAGConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkLAGMembersConfig.
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkPerformance.
   */
  @MetricCollection(name = "oracle_si_net_dl_perf")
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkDataLinkTgtComp.
   */
  @MetricCollection(name = "oracle_si_net_dl_config")
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkInterfaceBandwidth.
   */
  @MetricCollection(name = "oracle_si_net_ifc_bwidth_perf")
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkInterfaceIPv6AddrsConfig.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkInterfaceMPDataAddrsConfig.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkInterfacePerformance.
   */
  @MetricCollection(name = "oracle_si_net_ifc_perf")
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkInterfaceTgtComp.
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NetworkRoutes.
   */
  @MetricCollection(name = "oracle_si_network_routes_config")
  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NewCpuUsage.
   */
  @MetricCollection(name = "NewCpuUsage")
  public List<NewCpuUsage> getNewCpuUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric NewPagingActivity.
   */
  @MetricCollection(name = "NewPagingActivity")
  public NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OSServiceDependenciesConfig.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OSServiceProcessesConfig.
   */
  @MetricCollection(name = "oracle_si_osservice_processes_config")
  public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OSServicePropertiesConfig.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OSServiceStatus.
   */
  @MetricCollection(name = "oracle_si_osservice_status")
  public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OSServiceTargetComponentConfig.
   */
  @MetricCollection(name = "oracle_si_osservice_config")
  public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric OsDynPropsMetric.
   */
  @MetricCollection(name = "OsDynPropsMetric")
  public List<OsDynPropsMetric> getOsDynPropsMetric(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ProcessIpcsUsage.
   */
  @MetricCollection(name = "ProcessIpcsUsage")
  public List<ProcessIpcsUsage> getProcessIpcsUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric Processes_diagnostics.
   */
  @MetricCollection(name = "Processes_diagnostics")
  public List<ProcessesDiagnostics> getProcessesDiagnostics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ProcessorGroupConfig.
   */
  @MetricCollection(name = "ProcessorGroupConfig")
  public List<ProcessorGroupConfig> getProcessorGroupConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ProcessorGroupUsage.
   */
  @MetricCollection(name = "ProcessorGroupUsage")
  public List<ProcessorGroupUsage> getProcessorGroupUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric PsetConfig.
   */
  @MetricCollection(name = "PsetConfig")
  public List<PsetConfig> getPsetConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric PsetUsage.
   */
  @MetricCollection(name = "PsetUsage")
  public List<PsetUsage> getPsetUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric PsetZoneUsage.
   */
  @MetricCollection(name = "PsetZoneUsage")
  public List<PsetZoneUsage> getPsetZoneUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric PseudoDiskPathConfig.
   */
  @MetricCollection(name = "PseudoDiskPathConfig")
  public List<PseudoDiskPathConfig> getPseudoDiskPathConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric Response.
   */
  @MetricCollection(name = "Response")
  public Response getResponse(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SNMPTrapConfig.
   */
  @MetricCollection(name = "oracle_si_snmp_alert_config")
  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SSSActivity.
   */
  @MetricCollection(name = "SSSActivity")
  public SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SwapUsage.
   */
  @MetricCollection(name = "oracle_si_swap_usage")
  public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric Swap_Area_Status.
   */
  @MetricCollection(name = "Swap_Area_Status")
  public List<SwapAreaStatus> getSwapAreaStatus(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SystemCalls.
   */
  @MetricCollection(name = "SystemCalls")
  public SystemCalls getSystemCalls(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SystemLoad.
   */
  @MetricCollection(name = "SystemLoad")
  public SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric SystemTime.
   */
  @MetricCollection(name = "SystemTime")
  public SystemTime getSystemTime(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric TablesStatus.
   */
  @MetricCollection(name = "TablesStatus")
  public TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric TargetDiskPathConfig.
   */
  @MetricCollection(name = "TargetDiskPathConfig")
  public List<TargetDiskPathConfig> getTargetDiskPathConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric TelemetryAlertConfig.
   */
  @MetricCollection(name = "oracle_si_snmp_alert_config")
  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric TtyActivity.
   */
  @MetricCollection(name = "TtyActivity")
  public TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric Users.
   */
  @MetricCollection(name = "Users")
  public List<Users> getUsers(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric VolumeExtendedConfig.
   */
  @MetricCollection(name = "oracle_si_volume_config")
  public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric VolumeStatistics.
   */
  @MetricCollection(name = "oracle_si_volume_stats")
  public List<VolumeStatistics> getVolumeStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric VolumeTargetComponentConfig.
   */
  @MetricCollection(name = "oracle_si_volume_config")
  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolDeviceConfig.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolExtendedSummaryConfig.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolExtendedSummaryStatistics.
   */
  @MetricCollection(name = "oracle_si_zpool_ext_summary_stats")
  public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolSnapshotConfig.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolSummaryConfig.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolSummaryStatistics.
   */
  @MetricCollection(name = "oracle_si_pooled_storage_stats")
  public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolVDevConfig.
   */
  @MetricCollection(name = "oracle_si_zpool_config")
  public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZPoolVDevStatistics.
   */
  @MetricCollection(name = "oracle_si_zpool_vdev_stats")
  public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZfsArcCacheConfig.
   */
  @MetricCollection(name = "ZfsArcCacheConfig")
  public ZfsArcCacheConfig getZfsArcCacheConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZfsArcCacheUsage.
   */
  @MetricCollection(name = "oracle_si_zfs_arc_cache_usage")
  public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric ZoneBootEnvironmentsConfig.
   */
  @MetricCollection(name = "ZoneBootEnvironmentsConfig")
  public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfig(Properties requestEnv) throws FetchletException;

  /**
   * Collects the metric proc_zombie.
   */
  @MetricCollection(name = "proc_zombie")
  public ProcZombie getProcZombie(Properties requestEnv) throws FetchletException;
}
