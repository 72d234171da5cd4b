package oracle.sysman.emInternalSDK.si.target.hostremotessh;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.hostremote.HostRemoteTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Interface for Host Remote Ssh Target
 */
public interface HostRemoteSshTarget
 extends HostRemoteTarget
{
  /**
   * Each NAME_ constant is the name of a dynamic property, and the KEY_ constant after it is that
   * same name with "bean.dynamic.property." in front.
   */
  public static final String NAME_OsRelease = "os.release";
  
  public static final String KEY_OsRelease = "bean.dynamic.property.os.release";
  
  public static final String NAME_OsName = "os.name";
  
  public static final String KEY_OsName = "bean.dynamic.property.os.name";
  
  public static final String NAME_OsVersion = "os.version";
  
  public static final String KEY_OsVersion = "bean.dynamic.property.os.version";
  
  public static final String NAME_OsVirtualPlatformLdom = "os.virtual.platform.ldom";
  
  public static final String KEY_OsVirtualPlatformLdom = "bean.dynamic.property.os.virtual.platform.ldom";
  
  public static final String NAME_OsVirtualPlatformZone = "os.virtual.platform.zone";
  
  public static final String KEY_OsVirtualPlatformZone = "bean.dynamic.property.os.virtual.platform.zone";
  
  public static final String NAME_OsVirtualServer = "os.virtual.server";
  
  public static final String KEY_OsVirtualServer = "bean.dynamic.property.os.virtual.server";
  
  public static final String NAME_OsVirtualServerName = "os.virtual.server.name";
  
  public static final String KEY_OsVirtualServerName = "bean.dynamic.property.os.virtual.server.name";
  
  public static final String NAME_OsXenDom0 = "os.xen.dom0";
  
  public static final String KEY_OsXenDom0 = "bean.dynamic.property.os.xen.dom0";
  
  public static final String NAME_OsHostname = "os.hostname";
  
  public static final String KEY_OsHostname = "bean.dynamic.property.os.hostname";
  
  public static final String NAME_OsServerUuid = "os.server.uuid";
  
  public static final String KEY_OsServerUuid = "bean.dynamic.property.os.server.uuid";
  
  public static final String NAME_OsRadModulesAvailable = "os.rad.modules.available";
  
  public static final String KEY_OsRadModulesAvailable = "bean.dynamic.property.os.rad.modules.available";
  
  public static final String NAME_TelemetryDestIp = "telemetry.dest.ip";
  
  public static final String KEY_TelemetryDestIp = "bean.dynamic.property.telemetry.dest.ip";
  
  /**
   * Hides the empty list in HostRemoteTarget. The names here are sorted and must match the name
   * and propList values in the annotations below.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[]{
    "os.hostname","os.name","os.rad.modules.available","os.release","os.server.uuid","os.version","os.virtual.platform.ldom","os.virtual.platform.zone","os.virtual.server","os.virtual.server.name","os.xen.dom0","telemetry.dest.ip"
  };
  
  /**
   * This is the parent list without "AccessPointResponse", so the SSH target does not advertise
   * that metric. "Capabilities" is written as a literal instead of through NAME_Capabilities.
   */
  public static final String[] METRIC_NAMES = new String[]{
    "ArpCheck","BootEnvironmentFilesystemsConfig","BootEnvironmentSnapshotsConfig","BootEnvironmentStatus","BootEnvironmentsConfig","BufferActivity","CPUUsageSummary","Capabilities","CorrelationIdentifier","CpuFrequencyState","CpuPerProcessorGroupConfig","CpuPowerPolicyConfig","CpuPowerState","DNSConfig","DiagnosticsProcessDetails","DiagnosticsProcessFileDescriptors","DiagnosticsProcessMemoryMap","DiagnosticsProcessPortBindings","DiagnosticsProcessTable","DiagnosticsProcessThreadList","DiagnosticsProcessTopConsumers","ECM_ASSOCIATIONS","ECM_HW","ECM_HW_COMPONENT","ECM_HW_CPU","ECM_HW_HOSTS","ECM_HW_IOCARD","ECM_HW_NIC","ECM_HW_NIC_BONDS","ECM_HW_VIRTUAL","ECM_INSTALLED_FIRMWARE","ECM_INSTALLED_OS_PATCHES","ECM_OS","ECM_OS_COMPONENT","ECM_OS_FILESYSTEM","ECM_OS_INIT_SERVICES","ECM_OS_MODULES","ECM_OS_PROPERTY","ECM_OS_REGISTERED_SW","ECM_OS_ULIMITS","ECM_SAN","ECM_SAN_DEVICES","ECM_SAN_HBA_PORTS","ECM_SAN_ISCSI_INITIATORS","ECM_SERVICETAG_INSTANCES","ECM_SERVICETAG_REGISTRY","ECM_TARGET_VERSIONS","FCExtendedConfig","FCExtendedPropertyConfig","FMAFaultActivity","FMASnmpTrap","FabricElementConfig","FabricExtElementConfig","FabricInfoConfig","FabricLinkConfig","FabricMgmtGatewayConfig","FabricPortConfig","FilesystemExtendedConfig","FilesystemStatistics","FilesystemTargetComponentConfig","HmpConfig","ISCSIExtendedConfig","ISCSIExtendedPropertyConfig","IpcsMessageQueues","IpcsSemaphores","IpcsSharedMemory","KernelMemory","KernelMemoryUsage","LVMExtendedSummaryConfig","LVMExtendedSummaryStatistics","LVMPhysicalVolumeConfig","LVMPhysicalVolumeExtentMappingConfig","LVMSnapshotConfig","LVMSummaryConfig","LVMSummaryStatistics","LVMVolumeExtendedConfig","MemoryUsage","MemoryUsageDetails","MessageActivity","MultipathInfoConfig","MultipathPropertyConfig","NASIOStatistics","NetworkArpCache","NetworkDataLinkBandwidthConfig","NetworkDataLinkBondingConfig","NetworkDataLinkBridgeConfig","NetworkDataLinkBridgeMembersConfig","NetworkDataLinkLAGConfig","NetworkDataLinkLAGMembersConfig","NetworkDataLinkPerformance","NetworkDataLinkTgtComp","NetworkInterfaceBandwidth","NetworkInterfaceIPv6AddrsConfig","NetworkInterfaceMPDataAddrsConfig","NetworkInterfacePerformance","NetworkInterfaceTgtComp","NetworkRoutes","NewCpuUsage","NewPagingActivity","OSServiceDependenciesConfig","OSServiceProcessesConfig","OSServicePropertiesConfig","OSServiceStatus","OSServiceTargetComponentConfig","OsDynPropsMetric","ProcessIpcsUsage","Processes_diagnostics","ProcessorGroupConfig","ProcessorGroupUsage","PsetConfig","PsetUsage","PsetZoneUsage","PseudoDiskPathConfig","Response","SNMPTrapConfig","SSSActivity","SwapUsage","Swap_Area_Status","SystemCalls","SystemLoad","SystemTime","TablesStatus","TargetDiskPathConfig","TelemetryAlertConfig","TtyActivity","Users","VolumeExtendedConfig","VolumeStatistics","VolumeTargetComponentConfig","ZPoolDeviceConfig","ZPoolExtendedSummaryConfig","ZPoolExtendedSummaryStatistics","ZPoolSnapshotConfig","ZPoolSummaryConfig","ZPoolSummaryStatistics","ZPoolVDevConfig","ZPoolVDevStatistics","ZfsArcCacheConfig","ZfsArcCacheUsage","ZoneBootEnvironmentsConfig","proc_zombie"
  };
  
  
  /**
   * Hides the parent's TARGET_TYPE, so the constant a caller gets depends on the static type used
   * to reach it.
   */
  public static final String TARGET_TYPE = "oracle_si_host_remote_ssh";
  


  /**
   * Returns the OsRelease dynamic property
   * 
   * @param requestEnv request environment
   * @return OsRelease dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.release",
    propList = "os.release")
  public String getOsRelease(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsName dynamic property
   * 
   * @param requestEnv request environment
   * @return OsName dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.name",
    propList = "os.name")
  public String getOsName(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsVersion dynamic property
   * 
   * @param requestEnv request environment
   * @return OsVersion dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.version",
    propList = "os.version")
  public String getOsVersion(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsVirtualPlatformLdom dynamic property
   * 
   * @param requestEnv request environment
   * @return OsVirtualPlatformLdom dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.virtual.platform.ldom",
    propList = "os.virtual.platform.ldom")
  public String getOsVirtualPlatformLdom(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsVirtualPlatformZone dynamic property
   * 
   * @param requestEnv request environment
   * @return OsVirtualPlatformZone dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.virtual.platform.zone",
    propList = "os.virtual.platform.zone")
  public String getOsVirtualPlatformZone(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsVirtualServer dynamic property
   * 
   * @param requestEnv request environment
   * @return OsVirtualServer dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.virtual.server",
    propList = "os.virtual.server")
  public String getOsVirtualServer(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsVirtualServerName dynamic property
   * 
   * @param requestEnv request environment
   * @return OsVirtualServerName dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.virtual.server.name",
    propList = "os.virtual.server.name")
  public String getOsVirtualServerName(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsXenDom0 dynamic property
   * 
   * @param requestEnv request environment
   * @return OsXenDom0 dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.xen.dom0",
    propList = "os.xen.dom0")
  public String getOsXenDom0(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsHostname dynamic property
   * 
   * @param requestEnv request environment
   * @return OsHostname dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.hostname",
    propList = "os.hostname")
  public String getOsHostname(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsServerUuid dynamic property
   * 
   * @param requestEnv request environment
   * @return OsServerUuid dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.server.uuid",
    propList = "os.server.uuid")
  public String getOsServerUuid(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the OsRadModulesAvailable dynamic property
   * 
   * @param requestEnv request environment
   * @return OsRadModulesAvailable dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    isCritical = "TRUE",
    name="os.rad.modules.available",
    propList = "os.rad.modules.available")
  public String getOsRadModulesAvailable(
                               Properties requestEnv)
                               throws FetchletException;
  
  /**
   * Returns the TelemetryDestIp dynamic property
   * 
   * @param requestEnv request environment
   * @return TelemetryDestIp dynamic property
   * @throws FetchletException if failure occurs in collection
   */
  @Override
  @DynamicPropertiesAttributes(
    format = "ROW",
    name="telemetry.dest.ip",
    propList = "telemetry.dest.ip")
  public String getTelemetryDestIp(
                               Properties requestEnv)
                               throws FetchletException;
  

}
