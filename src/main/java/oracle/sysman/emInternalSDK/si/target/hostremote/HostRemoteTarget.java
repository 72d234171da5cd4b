/*
 * Declares the contract for the oracle_si_host_remote target. It extends HostTarget with the
 * target type string, the metric names the target exposes, and two collection methods; each method
 * takes the request environment as Properties and returns a list of typed rows or throws
 * FetchletException. HostRemote repeats the same type literal in TARGET_TYPE and in its named
 * query, and MockHostRemote implements both methods with fixed rows. HostRemoteSshTarget extends
 * this interface and redeclares both arrays and TARGET_TYPE, so the value a caller reads depends
 * on the interface named in the static reference.
 */
package oracle.sysman.emInternalSDK.si.target.hostremote;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.target.host.HostTarget;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Interface for Host Remote Target
 */
public interface HostRemoteTarget
 extends HostTarget
{
  public static final String NAME_Capabilities = "Capabilities";
  
  
  public static final String NAME_AccessPointResponse = "AccessPointResponse";
  
  
  /**
   * Empty, so this type declares no dynamic properties of its own.
   * HostRemoteSshTarget.DYNAMIC_PROPERTY_NAMES hides this field with twelve names, and final fixes
   * only the array reference, not its elements.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[]{
    
  };
  
  /**
   * Entries are in case-sensitive character order, so all-uppercase prefixes such as
   * CPUUsageSummary sort before Capabilities and the lowercase proc_zombie falls last. A new name
   * keeps that order only if it is placed by the same rule.
   */
  public static final String[] METRIC_NAMES = new String[]{
    NAME_AccessPointResponse,"ArpCheck","BootEnvironmentFilesystemsConfig","BootEnvironmentSnapshotsConfig","BootEnvironmentStatus","BootEnvironmentsConfig","BufferActivity","CPUUsageSummary",NAME_Capabilities,"CorrelationIdentifier","CpuFrequencyState","CpuPerProcessorGroupConfig","CpuPowerPolicyConfig","CpuPowerState","DNSConfig","DiagnosticsProcessDetails","DiagnosticsProcessFileDescriptors","DiagnosticsProcessMemoryMap","DiagnosticsProcessPortBindings","DiagnosticsProcessTable","DiagnosticsProcessThreadList","DiagnosticsProcessTopConsumers","ECM_ASSOCIATIONS","ECM_HW","ECM_HW_COMPONENT","ECM_HW_CPU","ECM_HW_HOSTS","ECM_HW_IOCARD","ECM_HW_NIC","ECM_HW_NIC_BONDS","ECM_HW_VIRTUAL","ECM_INSTALLED_FIRMWARE","ECM_INSTALLED_OS_PATCHES","ECM_OS","ECM_OS_COMPONENT","ECM_OS_FILESYSTEM","ECM_OS_INIT_SERVICES","ECM_OS_MODULES","ECM_OS_PROPERTY","ECM_OS_REGISTERED_SW","ECM_OS_ULIMITS","ECM_SAN","ECM_SAN_DEVICES","ECM_SAN_HBA_PORTS","ECM_SAN_ISCSI_INITIATORS","ECM_SERVICETAG_INSTANCES","ECM_SERVICETAG_REGISTRY","ECM_TARGET_VERSIONS","FCExtendedConfig","FCExtendedPropertyConfig","FMAFaultActivity","FMASnmpTrap","FabricElementConfig","FabricExtElementConfig","FabricInfoConfig","FabricLinkConfig","FabricMgmtGatewayConfig","FabricPortConfig","FilesystemExtendedConfig","FilesystemStatistics","FilesystemTargetComponentConfig","HmpConfig","ISCSIExtendedConfig","ISCSIExtendedPropertyConfig","IpcsMessageQueues","IpcsSemaphores","IpcsSharedMemory","KernelMemory","KernelMemoryUsage","LVMExtendedSummaryConfig","LVMExtendedSummaryStatistics","LVMPhysicalVolumeConfig","LVMPhysicalVolumeExtentMappingConfig","LVMSnapshotConfig","LVMSummaryConfig","LVMSummaryStatistics","LVMVolumeExtendedConfig","MemoryUsage","MemoryUsageDetails","MessageActivity","MultipathInfoConfig","MultipathPropertyConfig","NASIOStatistics","NetworkArpCache","NetworkDataLinkBandwidthConfig","NetworkDataLinkBondingConfig","NetworkDataLinkBridgeConfig","NetworkDataLinkBridgeMembersConfig","NetworkDataLinkLAGConfig","NetworkDataLinkLAGMembersConfig","NetworkDataLinkPerformance","NetworkDataLinkTgtComp","NetworkInterfaceBandwidth","NetworkInterfaceIPv6AddrsConfig","NetworkInterfaceMPDataAddrsConfig","NetworkInterfacePerformance","NetworkInterfaceTgtComp","NetworkRoutes","NewCpuUsage","NewPagingActivity","OSServiceDependenciesConfig","OSServiceProcessesConfig","OSServicePropertiesConfig","OSServiceStatus","OSServiceTargetComponentConfig","OsDynPropsMetric","ProcessIpcsUsage","Processes_diagnostics","ProcessorGroupConfig","ProcessorGroupUsage","PsetConfig","PsetUsage","PsetZoneUsage","PseudoDiskPathConfig","Response","SNMPTrapConfig","SSSActivity","SwapUsage","Swap_Area_Status","SystemCalls","SystemLoad","SystemTime","TablesStatus","TargetDiskPathConfig","TelemetryAlertConfig","TtyActivity","Users","VolumeExtendedConfig","VolumeStatistics","VolumeTargetComponentConfig","ZPoolDeviceConfig","ZPoolExtendedSummaryConfig","ZPoolExtendedSummaryStatistics","ZPoolSnapshotConfig","ZPoolSummaryConfig","ZPoolSummaryStatistics","ZPoolVDevConfig","ZPoolVDevStatistics","ZfsArcCacheConfig","ZfsArcCacheUsage","ZoneBootEnvironmentsConfig","proc_zombie"
  };
  
  
  /**
   * Hidden in HostRemoteSshTarget, which declares oracle_si_host_remote_ssh instead.
   * HostRemote.TARGET_TYPE and the entityType in its named query hold this same literal.
   */
  public static final String TARGET_TYPE = "oracle_si_host_remote";
  

  /**
   * Returns the Capabilities metric collection live data
   * 
   * @param requestEnv request environment
   * @return Capabilities live data list
   * @throws FetchletException if failure occurs in collection
   */
  @MetricCollection(
    name = "_Capability_")
  public List<Capabilities> getCapabilities(
                            Properties requestEnv)
                            throws FetchletException;
  

  /**
   * Returns the AccessPointResponse metric collection live data
   * 
   * @param requestEnv request environment
   * @return AccessPointResponse live data list
   * @throws FetchletException if failure occurs in collection
   */
  @MetricCollection(
    name = "AccessPointResponse")
  public List<AccessPointResponse> getAccessPointResponse(
                            Properties requestEnv)
                            throws FetchletException;
  

}
