package oracle.sysman.emInternalSDK.si.target.host.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.HostTarget;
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
 * Mock host target: answers every dynamic property from the request environment and every metric with
 * fixed rows, so the collection framework can be exercised without a live host. List metrics return
 * three rows whose strings are "mockN:&lt;column&gt;" and whose numbers are N; single-row metrics return
 * the first row.
 */
public class MockHost implements HostTarget
{
  /** Name of the collection this target was created for. */
  protected final String collectionName;

  /** Timestamp of the collection this target was created for. */
  protected final String collectionTs;

  public MockHost(final String collectionName, final String collectionTs)
  {
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
  }

  /**
   * Returns the value under the "bean.dynamic.property." key of the property when present, else "mock:" and
   * the property name.
   */
  protected String getDynamicProperty(Properties requestEnv, String name)
  {
    String retVal = requestEnv.getProperty("bean.dynamic.property." + name);
    return (retVal != null ? retVal : "mock:" + name);
  }

  public String getOsRelease(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsRelease);
  }

  public String getOsName(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsName);
  }

  public String getOsVersion(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsVersion);
  }

  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsVirtualPlatformLdom);
  }

  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsVirtualPlatformZone);
  }

  public String getOsVirtualServer(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsVirtualServer);
  }

  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsVirtualServerName);
  }

  public String getOsXenDom0(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsXenDom0);
  }

  public String getOsHostname(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsHostname);
  }

  public String getOsServerUuid(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsServerUuid);
  }

  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_OsRadModulesAvailable);
  }

  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException
  {
    return getDynamicProperty(requestEnv, NAME_TelemetryDestIp);
  }

  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
  {
    List<ArpCheck> retList = new ArrayList<ArpCheck>();
    retList.add(new ArpCheck("mock1:ipAddress", "mock1:physAddress", "mock1:_interface", "mock1:mediaType", "mock1:flags"));
    retList.add(new ArpCheck("mock2:ipAddress", "mock2:physAddress", "mock2:_interface", "mock2:mediaType", "mock2:flags"));
    retList.add(new ArpCheck("mock3:ipAddress", "mock3:physAddress", "mock3:_interface", "mock3:mediaType", "mock3:flags"));
    return retList;
  }

  public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfig(Properties requestEnv) throws FetchletException
  {
    List<BootEnvironmentFilesystemsConfig> retList = new ArrayList<BootEnvironmentFilesystemsConfig>();
    retList.add(new BootEnvironmentFilesystemsConfig("mock1:bootEnvironmentName", "mock1:uuid"));
    retList.add(new BootEnvironmentFilesystemsConfig("mock2:bootEnvironmentName", "mock2:uuid"));
    retList.add(new BootEnvironmentFilesystemsConfig("mock3:bootEnvironmentName", "mock3:uuid"));
    return retList;
  }

  public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfig(Properties requestEnv) throws FetchletException
  {
    List<BootEnvironmentSnapshotsConfig> retList = new ArrayList<BootEnvironmentSnapshotsConfig>();
    retList.add(new BootEnvironmentSnapshotsConfig("mock1:snapshotName", "mock1:bootEnvironmentName", Integer.valueOf(1), "mock1:creationDate"));
    retList.add(new BootEnvironmentSnapshotsConfig("mock2:snapshotName", "mock2:bootEnvironmentName", Integer.valueOf(2), "mock2:creationDate"));
    retList.add(new BootEnvironmentSnapshotsConfig("mock3:snapshotName", "mock3:bootEnvironmentName", Integer.valueOf(3), "mock3:creationDate"));
    return retList;
  }

  public List<BootEnvironmentStatus> getBootEnvironmentStatus(Properties requestEnv) throws FetchletException
  {
    List<BootEnvironmentStatus> retList = new ArrayList<BootEnvironmentStatus>();
    retList.add(new BootEnvironmentStatus("mock1:bootEnvironmentName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new BootEnvironmentStatus("mock2:bootEnvironmentName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new BootEnvironmentStatus("mock3:bootEnvironmentName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<BootEnvironmentsConfig> getBootEnvironmentsConfig(Properties requestEnv) throws FetchletException
  {
    List<BootEnvironmentsConfig> retList = new ArrayList<BootEnvironmentsConfig>();
    retList.add(new BootEnvironmentsConfig("mock1:bootEnvironmentName", "mock1:uuid", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:creationDate"));
    retList.add(new BootEnvironmentsConfig("mock2:bootEnvironmentName", "mock2:uuid", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:creationDate"));
    retList.add(new BootEnvironmentsConfig("mock3:bootEnvironmentName", "mock3:uuid", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:creationDate"));
    return retList;
  }

  public BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException
  {
    return new BufferActivity(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
  {
    return new CPUUsageSummary(Integer.valueOf(1));
  }

  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
  {
    List<CorrelationIdentifier> retList = new ArrayList<CorrelationIdentifier>();
    retList.add(new CorrelationIdentifier("mock1:key", "mock1:value"));
    retList.add(new CorrelationIdentifier("mock2:key", "mock2:value"));
    retList.add(new CorrelationIdentifier("mock3:key", "mock3:value"));
    return retList;
  }

  public List<CpuFrequencyState> getCpuFrequencyState(Properties requestEnv) throws FetchletException
  {
    List<CpuFrequencyState> retList = new ArrayList<CpuFrequencyState>();
    retList.add(new CpuFrequencyState(Long.valueOf(1L), Integer.valueOf(1)));
    retList.add(new CpuFrequencyState(Long.valueOf(2L), Integer.valueOf(2)));
    retList.add(new CpuFrequencyState(Long.valueOf(3L), Integer.valueOf(3)));
    return retList;
  }

  public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfig(Properties requestEnv) throws FetchletException
  {
    List<CpuPerProcessorGroupConfig> retList = new ArrayList<CpuPerProcessorGroupConfig>();
    retList.add(new CpuPerProcessorGroupConfig(Long.valueOf(1L), Long.valueOf(1L)));
    retList.add(new CpuPerProcessorGroupConfig(Long.valueOf(2L), Long.valueOf(2L)));
    retList.add(new CpuPerProcessorGroupConfig(Long.valueOf(3L), Long.valueOf(3L)));
    return retList;
  }

  public CpuPowerPolicyConfig getCpuPowerPolicyConfig(Properties requestEnv) throws FetchletException
  {
    return new CpuPowerPolicyConfig("mock1:powerPolicy", "mock1:administrativeAuthority", "mock1:timeToFullCapacity", "mock1:timeToMinimumResponsiveness");
  }

  public List<CpuPowerState> getCpuPowerState(Properties requestEnv) throws FetchletException
  {
    List<CpuPowerState> retList = new ArrayList<CpuPowerState>();
    retList.add(new CpuPowerState("mock1:cState", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new CpuPowerState("mock2:cState", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new CpuPowerState("mock3:cState", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
  {
    return new DNSConfig(Integer.valueOf(1), "mock1:orderedNameservIPAddr", Integer.valueOf(1), "mock1:orderedDNSSearchSuffixes", Integer.valueOf(1));
  }

  public DiagnosticsProcessDetails getDiagnosticsProcessDetails(Properties requestEnv) throws FetchletException
  {
    return new DiagnosticsProcessDetails("mock1:arguments", "mock1:flags", "mock1:architecture", Integer.valueOf(1), "mock1:contractID", "mock1:serviceID", "mock1:projectName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<DiagnosticsProcessFileDescriptors> getDiagnosticsProcessFileDescriptors(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessFileDescriptors> retList = new ArrayList<DiagnosticsProcessFileDescriptors>();
    retList.add(new DiagnosticsProcessFileDescriptors(Long.valueOf(1L), "mock1:type", Integer.valueOf(1), Integer.valueOf(1), "mock1:filename", "mock1:remoteAddr", Integer.valueOf(1)));
    retList.add(new DiagnosticsProcessFileDescriptors(Long.valueOf(2L), "mock2:type", Integer.valueOf(2), Integer.valueOf(2), "mock2:filename", "mock2:remoteAddr", Integer.valueOf(2)));
    retList.add(new DiagnosticsProcessFileDescriptors(Long.valueOf(3L), "mock3:type", Integer.valueOf(3), Integer.valueOf(3), "mock3:filename", "mock3:remoteAddr", Integer.valueOf(3)));
    return retList;
  }

  public List<DiagnosticsProcessMemoryMap> getDiagnosticsProcessMemoryMap(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessMemoryMap> retList = new ArrayList<DiagnosticsProcessMemoryMap>();
    retList.add(new DiagnosticsProcessMemoryMap("mock1:address", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:permissions", "mock1:name"));
    retList.add(new DiagnosticsProcessMemoryMap("mock2:address", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:permissions", "mock2:name"));
    retList.add(new DiagnosticsProcessMemoryMap("mock3:address", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:permissions", "mock3:name"));
    return retList;
  }

  public List<DiagnosticsProcessPortBindings> getDiagnosticsProcessPortBindings(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessPortBindings> retList = new ArrayList<DiagnosticsProcessPortBindings>();
    retList.add(new DiagnosticsProcessPortBindings("mock1:family", "mock1:localAddr", Long.valueOf(1L), Integer.valueOf(1), "mock1:remoteAddr", Integer.valueOf(1)));
    retList.add(new DiagnosticsProcessPortBindings("mock2:family", "mock2:localAddr", Long.valueOf(2L), Integer.valueOf(2), "mock2:remoteAddr", Integer.valueOf(2)));
    retList.add(new DiagnosticsProcessPortBindings("mock3:family", "mock3:localAddr", Long.valueOf(3L), Integer.valueOf(3), "mock3:remoteAddr", Integer.valueOf(3)));
    return retList;
  }

  public List<DiagnosticsProcessTable> getDiagnosticsProcessTable(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessTable> retList = new ArrayList<DiagnosticsProcessTable>();
    retList.add(new DiagnosticsProcessTable(Long.valueOf(1L), Integer.valueOf(1), "mock1:name", "mock1:user", "mock1:group", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:startTime", Integer.valueOf(1)));
    retList.add(new DiagnosticsProcessTable(Long.valueOf(2L), Integer.valueOf(2), "mock2:name", "mock2:user", "mock2:group", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:startTime", Integer.valueOf(2)));
    retList.add(new DiagnosticsProcessTable(Long.valueOf(3L), Integer.valueOf(3), "mock3:name", "mock3:user", "mock3:group", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:startTime", Integer.valueOf(3)));
    return retList;
  }

  public List<DiagnosticsProcessThreadList> getDiagnosticsProcessThreadList(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessThreadList> retList = new ArrayList<DiagnosticsProcessThreadList>();
    retList.add(new DiagnosticsProcessThreadList(Long.valueOf(1L), Integer.valueOf(1), "mock1:state", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new DiagnosticsProcessThreadList(Long.valueOf(2L), Integer.valueOf(2), "mock2:state", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new DiagnosticsProcessThreadList(Long.valueOf(3L), Integer.valueOf(3), "mock3:state", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<DiagnosticsProcessTopConsumers> getDiagnosticsProcessTopConsumers(Properties requestEnv) throws FetchletException
  {
    List<DiagnosticsProcessTopConsumers> retList = new ArrayList<DiagnosticsProcessTopConsumers>();
    retList.add(new DiagnosticsProcessTopConsumers(Long.valueOf(1L), "mock1:name", Integer.valueOf(1)));
    retList.add(new DiagnosticsProcessTopConsumers(Long.valueOf(2L), "mock2:name", Integer.valueOf(2)));
    retList.add(new DiagnosticsProcessTopConsumers(Long.valueOf(3L), "mock3:name", Integer.valueOf(3)));
    return retList;
  }

  public EcmHw getEcmHw(Properties requestEnv) throws FetchletException
  {
    return new EcmHw("mock1:vendorName", "mock1:systemConfig", "mock1:machineArchitecture", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:systemSerialNumber");
  }

  public List<EcmHwComponent> getEcmHwComponent(Properties requestEnv) throws FetchletException
  {
    List<EcmHwComponent> retList = new ArrayList<EcmHwComponent>();
    retList.add(new EcmHwComponent("mock1:name", "mock1:vendorName", "mock1:componentType", "mock1:serialNumber", "mock1:partNumber"));
    retList.add(new EcmHwComponent("mock2:name", "mock2:vendorName", "mock2:componentType", "mock2:serialNumber", "mock2:partNumber"));
    retList.add(new EcmHwComponent("mock3:name", "mock3:vendorName", "mock3:componentType", "mock3:serialNumber", "mock3:partNumber"));
    return retList;
  }

  public EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException
  {
    return new EcmHwCpu(Integer.valueOf(1), "mock1:vendorName", Integer.valueOf(1), Integer.valueOf(1), "mock1:impl", "mock1:revision", "mock1:family", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<EcmHwHosts> getEcmHwHosts(Properties requestEnv) throws FetchletException
  {
    List<EcmHwHosts> retList = new ArrayList<EcmHwHosts>();
    retList.add(new EcmHwHosts("mock1:hostName", "mock1:ipAddress"));
    retList.add(new EcmHwHosts("mock2:hostName", "mock2:ipAddress"));
    retList.add(new EcmHwHosts("mock3:hostName", "mock3:ipAddress"));
    return retList;
  }

  public List<EcmHwIocard> getEcmHwIocard(Properties requestEnv) throws FetchletException
  {
    List<EcmHwIocard> retList = new ArrayList<EcmHwIocard>();
    retList.add(new EcmHwIocard(Integer.valueOf(1), "mock1:vendorName", "mock1:name", Long.valueOf(1L), "mock1:bus", "mock1:revision"));
    retList.add(new EcmHwIocard(Integer.valueOf(2), "mock2:vendorName", "mock2:name", Long.valueOf(2L), "mock2:bus", "mock2:revision"));
    retList.add(new EcmHwIocard(Integer.valueOf(3), "mock3:vendorName", "mock3:name", Long.valueOf(3L), "mock3:bus", "mock3:revision"));
    return retList;
  }

  public List<EcmHwNic> getEcmHwNic(Properties requestEnv) throws FetchletException
  {
    List<EcmHwNic> retList = new ArrayList<EcmHwNic>();
    retList.add(new EcmHwNic("mock1:name", "mock1:inetAddress", "mock1:macAddress", Integer.valueOf(1), "mock1:flags", "mock1:broadcastAddress", "mock1:mask", "mock1:defaultGateway", "mock1:dhcpEnabled"));
    retList.add(new EcmHwNic("mock2:name", "mock2:inetAddress", "mock2:macAddress", Integer.valueOf(2), "mock2:flags", "mock2:broadcastAddress", "mock2:mask", "mock2:defaultGateway", "mock2:dhcpEnabled"));
    retList.add(new EcmHwNic("mock3:name", "mock3:inetAddress", "mock3:macAddress", Integer.valueOf(3), "mock3:flags", "mock3:broadcastAddress", "mock3:mask", "mock3:defaultGateway", "mock3:dhcpEnabled"));
    return retList;
  }

  public List<EcmHwNicBonds> getEcmHwNicBonds(Properties requestEnv) throws FetchletException
  {
    List<EcmHwNicBonds> retList = new ArrayList<EcmHwNicBonds>();
    retList.add(new EcmHwNicBonds("mock1:bondName", "mock1:primarySlave", "mock1:secondarySlaves", "mock1:bondMode", "mock1:options"));
    retList.add(new EcmHwNicBonds("mock2:bondName", "mock2:primarySlave", "mock2:secondarySlaves", "mock2:bondMode", "mock2:options"));
    retList.add(new EcmHwNicBonds("mock3:bondName", "mock3:primarySlave", "mock3:secondarySlaves", "mock3:bondMode", "mock3:options"));
    return retList;
  }

  public List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException
  {
    List<EcmHwVirtual> retList = new ArrayList<EcmHwVirtual>();
    retList.add(new EcmHwVirtual("mock1:propertyName", "mock1:propertyValue"));
    retList.add(new EcmHwVirtual("mock2:propertyName", "mock2:propertyValue"));
    retList.add(new EcmHwVirtual("mock3:propertyName", "mock3:propertyValue"));
    return retList;
  }

  public List<EcmInstalledFirmware> getEcmInstalledFirmware(Properties requestEnv) throws FetchletException
  {
    List<EcmInstalledFirmware> retList = new ArrayList<EcmInstalledFirmware>();
    retList.add(new EcmInstalledFirmware("mock1:description", "mock1:type", "mock1:version", "mock1:installationDate", "mock1:provider", "mock1:releaseDate"));
    retList.add(new EcmInstalledFirmware("mock2:description", "mock2:type", "mock2:version", "mock2:installationDate", "mock2:provider", "mock2:releaseDate"));
    retList.add(new EcmInstalledFirmware("mock3:description", "mock3:type", "mock3:version", "mock3:installationDate", "mock3:provider", "mock3:releaseDate"));
    return retList;
  }

  public List<EcmInstalledOsPatches> getEcmInstalledOsPatches(Properties requestEnv) throws FetchletException
  {
    List<EcmInstalledOsPatches> retList = new ArrayList<EcmInstalledOsPatches>();
    retList.add(new EcmInstalledOsPatches("mock1:id", "mock1:vendor", "mock1:appliedPackages"));
    retList.add(new EcmInstalledOsPatches("mock2:id", "mock2:vendor", "mock2:appliedPackages"));
    retList.add(new EcmInstalledOsPatches("mock3:id", "mock3:vendor", "mock3:appliedPackages"));
    return retList;
  }

  public EcmOs getEcmOs(Properties requestEnv) throws FetchletException
  {
    return new EcmOs("mock1:name", "mock1:vendorName", "mock1:baseVersion", "mock1:updateLevel", "mock1:distributorVersion", Integer.valueOf(1), "mock1:addressLengthInBits", Integer.valueOf(1), "mock1:timezone", "mock1:timezoneRegion", Integer.valueOf(1), Integer.valueOf(1), "mock1:runLevel", "mock1:defaultRunLevel", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException
  {
    List<EcmOsComponent> retList = new ArrayList<EcmOsComponent>();
    retList.add(new EcmOsComponent("mock1:name", "mock1:type", "mock1:version", "mock1:installationDate", "mock1:description"));
    retList.add(new EcmOsComponent("mock2:name", "mock2:type", "mock2:version", "mock2:installationDate", "mock2:description"));
    retList.add(new EcmOsComponent("mock3:name", "mock3:type", "mock3:version", "mock3:installationDate", "mock3:description"));
    return retList;
  }

  public List<EcmOsFilesystem> getEcmOsFilesystem(Properties requestEnv) throws FetchletException
  {
    List<EcmOsFilesystem> retList = new ArrayList<EcmOsFilesystem>();
    retList.add(new EcmOsFilesystem("mock1:resourceName", "mock1:mountLocation", "mock1:type", "mock1:mountOptions", Integer.valueOf(1), "mock1:localDrive", Integer.valueOf(1)));
    retList.add(new EcmOsFilesystem("mock2:resourceName", "mock2:mountLocation", "mock2:type", "mock2:mountOptions", Integer.valueOf(2), "mock2:localDrive", Integer.valueOf(2)));
    retList.add(new EcmOsFilesystem("mock3:resourceName", "mock3:mountLocation", "mock3:type", "mock3:mountOptions", Integer.valueOf(3), "mock3:localDrive", Integer.valueOf(3)));
    return retList;
  }

  public List<EcmOsInitServices> getEcmOsInitServices(Properties requestEnv) throws FetchletException
  {
    List<EcmOsInitServices> retList = new ArrayList<EcmOsInitServices>();
    retList.add(new EcmOsInitServices("mock1:initProcess", "mock1:runState", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new EcmOsInitServices("mock2:initProcess", "mock2:runState", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new EcmOsInitServices("mock3:initProcess", "mock3:runState", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<EcmOsModules> getEcmOsModules(Properties requestEnv) throws FetchletException
  {
    List<EcmOsModules> retList = new ArrayList<EcmOsModules>();
    retList.add(new EcmOsModules("mock1:name", Integer.valueOf(1), "mock1:referringModules"));
    retList.add(new EcmOsModules("mock2:name", Integer.valueOf(2), "mock2:referringModules"));
    retList.add(new EcmOsModules("mock3:name", Integer.valueOf(3), "mock3:referringModules"));
    return retList;
  }

  public List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException
  {
    List<EcmOsProperty> retList = new ArrayList<EcmOsProperty>();
    retList.add(new EcmOsProperty("mock1:source", "mock1:name", "mock1:value"));
    retList.add(new EcmOsProperty("mock2:source", "mock2:name", "mock2:value"));
    retList.add(new EcmOsProperty("mock3:source", "mock3:name", "mock3:value"));
    return retList;
  }

  public List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException
  {
    List<EcmOsRegisteredSw> retList = new ArrayList<EcmOsRegisteredSw>();
    retList.add(new EcmOsRegisteredSw("mock1:id", "mock1:name", "mock1:vendorName", "mock1:version", "mock1:installationDate", "mock1:installationLocation", "mock1:description", "mock1:vendorSWSpecificInfo", "mock1:virtualMachine", "mock1:softwareArchitecture", "mock1:productParentId", "mock1:productParentName", "mock1:mediaType", "mock1:dataSource"));
    retList.add(new EcmOsRegisteredSw("mock2:id", "mock2:name", "mock2:vendorName", "mock2:version", "mock2:installationDate", "mock2:installationLocation", "mock2:description", "mock2:vendorSWSpecificInfo", "mock2:virtualMachine", "mock2:softwareArchitecture", "mock2:productParentId", "mock2:productParentName", "mock2:mediaType", "mock2:dataSource"));
    retList.add(new EcmOsRegisteredSw("mock3:id", "mock3:name", "mock3:vendorName", "mock3:version", "mock3:installationDate", "mock3:installationLocation", "mock3:description", "mock3:vendorSWSpecificInfo", "mock3:virtualMachine", "mock3:softwareArchitecture", "mock3:productParentId", "mock3:productParentName", "mock3:mediaType", "mock3:dataSource"));
    return retList;
  }

  public EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException
  {
    return new EcmOsUlimits("mock1:time", "mock1:file", "mock1:data", "mock1:stack", "mock1:coredump", "mock1:nofiles", "mock1:vmemory");
  }

  public EcmSan getEcmSan(Properties requestEnv) throws FetchletException
  {
    return new EcmSan(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<EcmSanDevices> getEcmSanDevices(Properties requestEnv) throws FetchletException
  {
    List<EcmSanDevices> retList = new ArrayList<EcmSanDevices>();
    retList.add(new EcmSanDevices("mock1:diskPath", "mock1:vendor", Integer.valueOf(1), "mock1:lunUuid", "mock1:protocol", "mock1:storageServerWwnn", "mock1:storageServerWwpn", "mock1:pseudoDiskPath", "mock1:storageServerIqn"));
    retList.add(new EcmSanDevices("mock2:diskPath", "mock2:vendor", Integer.valueOf(2), "mock2:lunUuid", "mock2:protocol", "mock2:storageServerWwnn", "mock2:storageServerWwpn", "mock2:pseudoDiskPath", "mock2:storageServerIqn"));
    retList.add(new EcmSanDevices("mock3:diskPath", "mock3:vendor", Integer.valueOf(3), "mock3:lunUuid", "mock3:protocol", "mock3:storageServerWwnn", "mock3:storageServerWwpn", "mock3:pseudoDiskPath", "mock3:storageServerIqn"));
    return retList;
  }

  public List<EcmSanHbaPorts> getEcmSanHbaPorts(Properties requestEnv) throws FetchletException
  {
    List<EcmSanHbaPorts> retList = new ArrayList<EcmSanHbaPorts>();
    retList.add(new EcmSanHbaPorts("mock1:vendor", "mock1:modelDesc", "mock1:nodeName", "mock1:portName", "mock1:portId", "mock1:portState", "mock1:portType", "mock1:speed", "mock1:supportedSpeeds", "mock1:fabricName", "mock1:maxFrameSize", "mock1:supportedClasses", "mock1:tgtidBindType"));
    retList.add(new EcmSanHbaPorts("mock2:vendor", "mock2:modelDesc", "mock2:nodeName", "mock2:portName", "mock2:portId", "mock2:portState", "mock2:portType", "mock2:speed", "mock2:supportedSpeeds", "mock2:fabricName", "mock2:maxFrameSize", "mock2:supportedClasses", "mock2:tgtidBindType"));
    retList.add(new EcmSanHbaPorts("mock3:vendor", "mock3:modelDesc", "mock3:nodeName", "mock3:portName", "mock3:portId", "mock3:portState", "mock3:portType", "mock3:speed", "mock3:supportedSpeeds", "mock3:fabricName", "mock3:maxFrameSize", "mock3:supportedClasses", "mock3:tgtidBindType"));
    return retList;
  }

  public List<EcmSanIscsiInitiators> getEcmSanIscsiInitiators(Properties requestEnv) throws FetchletException
  {
    List<EcmSanIscsiInitiators> retList = new ArrayList<EcmSanIscsiInitiators>();
    retList.add(new EcmSanIscsiInitiators("mock1:propertyName", "mock1:propertyValue"));
    retList.add(new EcmSanIscsiInitiators("mock2:propertyName", "mock2:propertyValue"));
    retList.add(new EcmSanIscsiInitiators("mock3:propertyName", "mock3:propertyValue"));
    return retList;
  }

  public List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException
  {
    List<EcmServicetagInstances> retList = new ArrayList<EcmServicetagInstances>();
    retList.add(new EcmServicetagInstances("mock1:instanceUrn", "mock1:productUrn"));
    retList.add(new EcmServicetagInstances("mock2:instanceUrn", "mock2:productUrn"));
    retList.add(new EcmServicetagInstances("mock3:instanceUrn", "mock3:productUrn"));
    return retList;
  }

  public List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException
  {
    List<EcmServicetagRegistry> retList = new ArrayList<EcmServicetagRegistry>();
    retList.add(new EcmServicetagRegistry("mock1:instanceURN", "mock1:productName", "mock1:productVersion", "mock1:productURN", "mock1:productParentURN", "mock1:productDefinedInstID", "mock1:productVendor", "mock1:platformArch", "mock1:container", "mock1:source"));
    retList.add(new EcmServicetagRegistry("mock2:instanceURN", "mock2:productName", "mock2:productVersion", "mock2:productURN", "mock2:productParentURN", "mock2:productDefinedInstID", "mock2:productVendor", "mock2:platformArch", "mock2:container", "mock2:source"));
    retList.add(new EcmServicetagRegistry("mock3:instanceURN", "mock3:productName", "mock3:productVersion", "mock3:productURN", "mock3:productParentURN", "mock3:productDefinedInstID", "mock3:productVendor", "mock3:platformArch", "mock3:container", "mock3:source"));
    return retList;
  }

  public List<FCExtendedConfig> getFCExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<FCExtendedConfig> retList = new ArrayList<FCExtendedConfig>();
    retList.add(new FCExtendedConfig("mock1:identifier", "mock1:portId", "mock1:portState", "mock1:portType", "mock1:nodeName", "mock1:description", "mock1:speed", "mock1:supportedSpeeds", "mock1:manufacturer"));
    retList.add(new FCExtendedConfig("mock2:identifier", "mock2:portId", "mock2:portState", "mock2:portType", "mock2:nodeName", "mock2:description", "mock2:speed", "mock2:supportedSpeeds", "mock2:manufacturer"));
    retList.add(new FCExtendedConfig("mock3:identifier", "mock3:portId", "mock3:portState", "mock3:portType", "mock3:nodeName", "mock3:description", "mock3:speed", "mock3:supportedSpeeds", "mock3:manufacturer"));
    return retList;
  }

  public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfig(Properties requestEnv) throws FetchletException
  {
    List<FCExtendedPropertyConfig> retList = new ArrayList<FCExtendedPropertyConfig>();
    retList.add(new FCExtendedPropertyConfig("mock1:identifier", "mock1:name", "mock1:value"));
    retList.add(new FCExtendedPropertyConfig("mock2:identifier", "mock2:name", "mock2:value"));
    retList.add(new FCExtendedPropertyConfig("mock3:identifier", "mock3:name", "mock3:value"));
    return retList;
  }

  public List<FMAFaultActivity> getFMAFaultActivity(Properties requestEnv) throws FetchletException
  {
    List<FMAFaultActivity> retList = new ArrayList<FMAFaultActivity>();
    retList.add(new FMAFaultActivity("mock1:faultUUID", "mock1:suspectFRUFMRI", "mock1:faultTime", "mock1:faultMessageID", "mock1:faultSeverity", "mock1:faultStatus", "mock1:faultDiagEngine", "mock1:suspectFaultClass", "mock1:suspectCertainty", "mock1:suspectStatus", "mock1:suspectFRUName", "mock1:suspectFRUResource", "mock1:suspectFRULocation", "mock1:suspectFRUManufacturer", "mock1:suspectFRUPartNumber", "mock1:suspectFRURevision", "mock1:suspectFRUSerialNumber", "mock1:faultDescription", "mock1:faultResponse", "mock1:faultImpact", "mock1:faultAction"));
    retList.add(new FMAFaultActivity("mock2:faultUUID", "mock2:suspectFRUFMRI", "mock2:faultTime", "mock2:faultMessageID", "mock2:faultSeverity", "mock2:faultStatus", "mock2:faultDiagEngine", "mock2:suspectFaultClass", "mock2:suspectCertainty", "mock2:suspectStatus", "mock2:suspectFRUName", "mock2:suspectFRUResource", "mock2:suspectFRULocation", "mock2:suspectFRUManufacturer", "mock2:suspectFRUPartNumber", "mock2:suspectFRURevision", "mock2:suspectFRUSerialNumber", "mock2:faultDescription", "mock2:faultResponse", "mock2:faultImpact", "mock2:faultAction"));
    retList.add(new FMAFaultActivity("mock3:faultUUID", "mock3:suspectFRUFMRI", "mock3:faultTime", "mock3:faultMessageID", "mock3:faultSeverity", "mock3:faultStatus", "mock3:faultDiagEngine", "mock3:suspectFaultClass", "mock3:suspectCertainty", "mock3:suspectStatus", "mock3:suspectFRUName", "mock3:suspectFRUResource", "mock3:suspectFRULocation", "mock3:suspectFRUManufacturer", "mock3:suspectFRUPartNumber", "mock3:suspectFRURevision", "mock3:suspectFRUSerialNumber", "mock3:faultDescription", "mock3:faultResponse", "mock3:faultImpact", "mock3:faultAction"));
    return retList;
  }

  public List<FMASnmpTrap> getFMASnmpTrap(Properties requestEnv) throws FetchletException
  {
    List<FMASnmpTrap> retList = new ArrayList<FMASnmpTrap>();
    retList.add(new FMASnmpTrap("mock1:problemUUID", "mock1:problemCode", "mock1:problemURL", "mock1:faultStatus"));
    retList.add(new FMASnmpTrap("mock2:problemUUID", "mock2:problemCode", "mock2:problemURL", "mock2:faultStatus"));
    retList.add(new FMASnmpTrap("mock3:problemUUID", "mock3:problemCode", "mock3:problemURL", "mock3:faultStatus"));
    return retList;
  }

  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricElementConfig> retList = new ArrayList<FabricElementConfig>();
    retList.add(new FabricElementConfig("mock1:fabricName", "mock1:name", Long.valueOf(1L), "mock1:type", Long.valueOf(1L), "mock1:descr", "mock1:ipAddress", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:operStatus", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:chassisMgrAddr", Integer.valueOf(1)));
    retList.add(new FabricElementConfig("mock2:fabricName", "mock2:name", Long.valueOf(2L), "mock2:type", Long.valueOf(2L), "mock2:descr", "mock2:ipAddress", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:operStatus", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:chassisMgrAddr", Integer.valueOf(2)));
    retList.add(new FabricElementConfig("mock3:fabricName", "mock3:name", Long.valueOf(3L), "mock3:type", Long.valueOf(3L), "mock3:descr", "mock3:ipAddress", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:operStatus", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:chassisMgrAddr", Integer.valueOf(3)));
    return retList;
  }

  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricExtElementConfig> retList = new ArrayList<FabricExtElementConfig>();
    retList.add(new FabricExtElementConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), "mock1:descr", "mock1:physAddress"));
    retList.add(new FabricExtElementConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), "mock2:descr", "mock2:physAddress"));
    retList.add(new FabricExtElementConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), "mock3:descr", "mock3:physAddress"));
    return retList;
  }

  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricInfoConfig> retList = new ArrayList<FabricInfoConfig>();
    retList.add(new FabricInfoConfig("mock1:fabricName", "mock1:fabricDescr", "mock1:fabricType", "mock1:fabricTopology"));
    retList.add(new FabricInfoConfig("mock2:fabricName", "mock2:fabricDescr", "mock2:fabricType", "mock2:fabricTopology"));
    retList.add(new FabricInfoConfig("mock3:fabricName", "mock3:fabricDescr", "mock3:fabricType", "mock3:fabricTopology"));
    return retList;
  }

  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricLinkConfig> retList = new ArrayList<FabricLinkConfig>();
    retList.add(new FabricLinkConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), "mock1:descr", Integer.valueOf(1), Integer.valueOf(1), "mock1:operStatus", "mock1:type", "mock1:networkType", "mock1:end1Type", "mock1:end1ElemID", Integer.valueOf(1), "mock1:end1Addr", "mock1:end2Type", "mock1:end2ElemID", Integer.valueOf(1), "mock1:end2Addr"));
    retList.add(new FabricLinkConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), "mock2:descr", Integer.valueOf(2), Integer.valueOf(2), "mock2:operStatus", "mock2:type", "mock2:networkType", "mock2:end1Type", "mock2:end1ElemID", Integer.valueOf(2), "mock2:end1Addr", "mock2:end2Type", "mock2:end2ElemID", Integer.valueOf(2), "mock2:end2Addr"));
    retList.add(new FabricLinkConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), "mock3:descr", Integer.valueOf(3), Integer.valueOf(3), "mock3:operStatus", "mock3:type", "mock3:networkType", "mock3:end1Type", "mock3:end1ElemID", Integer.valueOf(3), "mock3:end1Addr", "mock3:end2Type", "mock3:end2ElemID", Integer.valueOf(3), "mock3:end2Addr"));
    return retList;
  }

  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricMgmtGatewayConfig> retList = new ArrayList<FabricMgmtGatewayConfig>();
    retList.add(new FabricMgmtGatewayConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:gatewayType"));
    retList.add(new FabricMgmtGatewayConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:gatewayType"));
    retList.add(new FabricMgmtGatewayConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:gatewayType"));
    return retList;
  }

  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
  {
    List<FabricPortConfig> retList = new ArrayList<FabricPortConfig>();
    retList.add(new FabricPortConfig("mock1:fabricName", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:localAddress", "mock1:remoteAddr", "mock1:connId", "mock1:connPosition"));
    retList.add(new FabricPortConfig("mock2:fabricName", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:localAddress", "mock2:remoteAddr", "mock2:connId", "mock2:connPosition"));
    retList.add(new FabricPortConfig("mock3:fabricName", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:localAddress", "mock3:remoteAddr", "mock3:connId", "mock3:connPosition"));
    return retList;
  }

  public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<FilesystemExtendedConfig> retList = new ArrayList<FilesystemExtendedConfig>();
    retList.add(new FilesystemExtendedConfig("mock1:identifier", Integer.valueOf(1), "mock1:aclInherit", "mock1:aclMode", Integer.valueOf(1), "mock1:shareNFS", "mock1:shareSMB", "mock1:caseSensitivity", "mock1:normalization", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:shareDAV", "mock1:shareFTP", "mock1:shareSFTP", "mock1:shareTFTP", Integer.valueOf(1), "mock1:checkSum", "mock1:compression", Integer.valueOf(1), Integer.valueOf(1), "mock1:primaryCache", Integer.valueOf(1), Integer.valueOf(1), "mock1:secondaryCache", "mock1:snapDir", "mock1:version", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:logBias", Integer.valueOf(1), "mock1:originIdentifier", "mock1:parentBootEnvIdentifier", Integer.valueOf(1)));
    retList.add(new FilesystemExtendedConfig("mock2:identifier", Integer.valueOf(2), "mock2:aclInherit", "mock2:aclMode", Integer.valueOf(2), "mock2:shareNFS", "mock2:shareSMB", "mock2:caseSensitivity", "mock2:normalization", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:shareDAV", "mock2:shareFTP", "mock2:shareSFTP", "mock2:shareTFTP", Integer.valueOf(2), "mock2:checkSum", "mock2:compression", Integer.valueOf(2), Integer.valueOf(2), "mock2:primaryCache", Integer.valueOf(2), Integer.valueOf(2), "mock2:secondaryCache", "mock2:snapDir", "mock2:version", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:logBias", Integer.valueOf(2), "mock2:originIdentifier", "mock2:parentBootEnvIdentifier", Integer.valueOf(2)));
    retList.add(new FilesystemExtendedConfig("mock3:identifier", Integer.valueOf(3), "mock3:aclInherit", "mock3:aclMode", Integer.valueOf(3), "mock3:shareNFS", "mock3:shareSMB", "mock3:caseSensitivity", "mock3:normalization", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:shareDAV", "mock3:shareFTP", "mock3:shareSFTP", "mock3:shareTFTP", Integer.valueOf(3), "mock3:checkSum", "mock3:compression", Integer.valueOf(3), Integer.valueOf(3), "mock3:primaryCache", Integer.valueOf(3), Integer.valueOf(3), "mock3:secondaryCache", "mock3:snapDir", "mock3:version", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:logBias", Integer.valueOf(3), "mock3:originIdentifier", "mock3:parentBootEnvIdentifier", Integer.valueOf(3)));
    return retList;
  }

  public List<FilesystemStatistics> getFilesystemStatistics(Properties requestEnv) throws FetchletException
  {
    List<FilesystemStatistics> retList = new ArrayList<FilesystemStatistics>();
    retList.add(new FilesystemStatistics("mock1:identifier", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new FilesystemStatistics("mock2:identifier", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new FilesystemStatistics("mock3:identifier", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    List<FilesystemTargetComponentConfig> retList = new ArrayList<FilesystemTargetComponentConfig>();
    retList.add(new FilesystemTargetComponentConfig("mock1:identifier", "mock1:name", "mock1:type", Integer.valueOf(1), "mock1:mountPoint", Integer.valueOf(1), Integer.valueOf(1), "mock1:creationDate", "mock1:zpoolIdentifier", "mock1:mountOptionValue", "mock1:vendor", "mock1:NFSServer"));
    retList.add(new FilesystemTargetComponentConfig("mock2:identifier", "mock2:name", "mock2:type", Integer.valueOf(2), "mock2:mountPoint", Integer.valueOf(2), Integer.valueOf(2), "mock2:creationDate", "mock2:zpoolIdentifier", "mock2:mountOptionValue", "mock2:vendor", "mock2:NFSServer"));
    retList.add(new FilesystemTargetComponentConfig("mock3:identifier", "mock3:name", "mock3:type", Integer.valueOf(3), "mock3:mountPoint", Integer.valueOf(3), Integer.valueOf(3), "mock3:creationDate", "mock3:zpoolIdentifier", "mock3:mountOptionValue", "mock3:vendor", "mock3:NFSServer"));
    return retList;
  }

  public HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException
  {
    return new HmpConfig("mock1:status", "mock1:errorMessage", "mock1:ipmitoolLocation", "mock1:spHostname");
  }

  public List<ISCSIExtendedConfig> getISCSIExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<ISCSIExtendedConfig> retList = new ArrayList<ISCSIExtendedConfig>();
    retList.add(new ISCSIExtendedConfig("mock1:identifier", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ISCSIExtendedConfig("mock2:identifier", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ISCSIExtendedConfig("mock3:identifier", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(Properties requestEnv) throws FetchletException
  {
    List<ISCSIExtendedPropertyConfig> retList = new ArrayList<ISCSIExtendedPropertyConfig>();
    retList.add(new ISCSIExtendedPropertyConfig("mock1:identifier", "mock1:propertyName", "mock1:propertyValue"));
    retList.add(new ISCSIExtendedPropertyConfig("mock2:identifier", "mock2:propertyName", "mock2:propertyValue"));
    retList.add(new ISCSIExtendedPropertyConfig("mock3:identifier", "mock3:propertyName", "mock3:propertyValue"));
    return retList;
  }

  public List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException
  {
    List<IpcsMessageQueues> retList = new ArrayList<IpcsMessageQueues>();
    retList.add(new IpcsMessageQueues(Long.valueOf(1L), "mock1:msgkey", Integer.valueOf(1), "mock1:msgqcgroup", "mock1:msgqcreator", "mock1:msgqctime", "mock1:msgqgroup", Integer.valueOf(1), Integer.valueOf(1), "mock1:msgqmode", "mock1:msgqowner", Integer.valueOf(1), Integer.valueOf(1), "mock1:msgqrtime", "mock1:msgqstime", "mock1:msgqzone"));
    retList.add(new IpcsMessageQueues(Long.valueOf(2L), "mock2:msgkey", Integer.valueOf(2), "mock2:msgqcgroup", "mock2:msgqcreator", "mock2:msgqctime", "mock2:msgqgroup", Integer.valueOf(2), Integer.valueOf(2), "mock2:msgqmode", "mock2:msgqowner", Integer.valueOf(2), Integer.valueOf(2), "mock2:msgqrtime", "mock2:msgqstime", "mock2:msgqzone"));
    retList.add(new IpcsMessageQueues(Long.valueOf(3L), "mock3:msgkey", Integer.valueOf(3), "mock3:msgqcgroup", "mock3:msgqcreator", "mock3:msgqctime", "mock3:msgqgroup", Integer.valueOf(3), Integer.valueOf(3), "mock3:msgqmode", "mock3:msgqowner", Integer.valueOf(3), Integer.valueOf(3), "mock3:msgqrtime", "mock3:msgqstime", "mock3:msgqzone"));
    return retList;
  }

  public List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException
  {
    List<IpcsSemaphores> retList = new ArrayList<IpcsSemaphores>();
    retList.add(new IpcsSemaphores(Long.valueOf(1L), "mock1:semKey", "mock1:semgroup", "mock1:semowner", "mock1:semperms", "mock1:semcgroup", "mock1:semcreator", "mock1:semctime", Integer.valueOf(1), "mock1:semotime", "mock1:semzone"));
    retList.add(new IpcsSemaphores(Long.valueOf(2L), "mock2:semKey", "mock2:semgroup", "mock2:semowner", "mock2:semperms", "mock2:semcgroup", "mock2:semcreator", "mock2:semctime", Integer.valueOf(2), "mock2:semotime", "mock2:semzone"));
    retList.add(new IpcsSemaphores(Long.valueOf(3L), "mock3:semKey", "mock3:semgroup", "mock3:semowner", "mock3:semperms", "mock3:semcgroup", "mock3:semcreator", "mock3:semctime", Integer.valueOf(3), "mock3:semotime", "mock3:semzone"));
    return retList;
  }

  public List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException
  {
    List<IpcsSharedMemory> retList = new ArrayList<IpcsSharedMemory>();
    retList.add(new IpcsSharedMemory(Long.valueOf(1L), "mock1:shmKey", "mock1:shmgroup", "mock1:shmowner", "mock1:shmperms", "mock1:shmatime", "mock1:shmcgroup", Integer.valueOf(1), "mock1:shmcreator", "mock1:shmctime", "mock1:shmdtime", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:shmzone"));
    retList.add(new IpcsSharedMemory(Long.valueOf(2L), "mock2:shmKey", "mock2:shmgroup", "mock2:shmowner", "mock2:shmperms", "mock2:shmatime", "mock2:shmcgroup", Integer.valueOf(2), "mock2:shmcreator", "mock2:shmctime", "mock2:shmdtime", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:shmzone"));
    retList.add(new IpcsSharedMemory(Long.valueOf(3L), "mock3:shmKey", "mock3:shmgroup", "mock3:shmowner", "mock3:shmperms", "mock3:shmatime", "mock3:shmcgroup", Integer.valueOf(3), "mock3:shmcreator", "mock3:shmctime", "mock3:shmdtime", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:shmzone"));
    return retList;
  }

  public KernelMemory getKernelMemory(Properties requestEnv) throws FetchletException
  {
    return new KernelMemory(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public KernelMemoryUsage getKernelMemoryUsage(Properties requestEnv) throws FetchletException
  {
    return new KernelMemoryUsage(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMExtendedSummaryConfig> retList = new ArrayList<LVMExtendedSummaryConfig>();
    retList.add(new LVMExtendedSummaryConfig("mock1:identifier", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:mdaSeqNum", "mock1:tags", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:allocationPolicy", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new LVMExtendedSummaryConfig("mock2:identifier", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:mdaSeqNum", "mock2:tags", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:allocationPolicy", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new LVMExtendedSummaryConfig("mock3:identifier", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:mdaSeqNum", "mock3:tags", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:allocationPolicy", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    List<LVMExtendedSummaryStatistics> retList = new ArrayList<LVMExtendedSummaryStatistics>();
    retList.add(new LVMExtendedSummaryStatistics("mock1:identifier", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new LVMExtendedSummaryStatistics("mock2:identifier", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new LVMExtendedSummaryStatistics("mock3:identifier", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMPhysicalVolumeConfig> retList = new ArrayList<LVMPhysicalVolumeConfig>();
    retList.add(new LVMPhysicalVolumeConfig("mock1:identifier", "mock1:phyvolidentifier", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:tags"));
    retList.add(new LVMPhysicalVolumeConfig("mock2:identifier", "mock2:phyvolidentifier", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:tags"));
    retList.add(new LVMPhysicalVolumeConfig("mock3:identifier", "mock3:phyvolidentifier", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:tags"));
    return retList;
  }

  public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMPhysicalVolumeExtentMappingConfig> retList = new ArrayList<LVMPhysicalVolumeExtentMappingConfig>();
    retList.add(new LVMPhysicalVolumeExtentMappingConfig("mock1:identifier", "mock1:name", Long.valueOf(1L), Long.valueOf(1L), "mock1:logicalVolumeIdentifier", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new LVMPhysicalVolumeExtentMappingConfig("mock2:identifier", "mock2:name", Long.valueOf(2L), Long.valueOf(2L), "mock2:logicalVolumeIdentifier", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new LVMPhysicalVolumeExtentMappingConfig("mock3:identifier", "mock3:name", Long.valueOf(3L), Long.valueOf(3L), "mock3:logicalVolumeIdentifier", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<LVMSnapshotConfig> getLVMSnapshotConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMSnapshotConfig> retList = new ArrayList<LVMSnapshotConfig>();
    retList.add(new LVMSnapshotConfig("mock1:identifier", "mock1:name", "mock1:originVolume", "mock1:attributes", "mock1:snapshotPercent", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new LVMSnapshotConfig("mock2:identifier", "mock2:name", "mock2:originVolume", "mock2:attributes", "mock2:snapshotPercent", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new LVMSnapshotConfig("mock3:identifier", "mock3:name", "mock3:originVolume", "mock3:attributes", "mock3:snapshotPercent", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<LVMSummaryConfig> getLVMSummaryConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMSummaryConfig> retList = new ArrayList<LVMSummaryConfig>();
    retList.add(new LVMSummaryConfig("mock1:identifier", "mock1:name", Integer.valueOf(1)));
    retList.add(new LVMSummaryConfig("mock2:identifier", "mock2:name", Integer.valueOf(2)));
    retList.add(new LVMSummaryConfig("mock3:identifier", "mock3:name", Integer.valueOf(3)));
    return retList;
  }

  public List<LVMSummaryStatistics> getLVMSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    List<LVMSummaryStatistics> retList = new ArrayList<LVMSummaryStatistics>();
    retList.add(new LVMSummaryStatistics("mock1:identifier", "mock1:status", Integer.valueOf(1), "mock1:description"));
    retList.add(new LVMSummaryStatistics("mock2:identifier", "mock2:status", Integer.valueOf(2), "mock2:description"));
    retList.add(new LVMSummaryStatistics("mock3:identifier", "mock3:status", Integer.valueOf(3), "mock3:description"));
    return retList;
  }

  public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<LVMVolumeExtendedConfig> retList = new ArrayList<LVMVolumeExtendedConfig>();
    retList.add(new LVMVolumeExtendedConfig("mock1:identifier", "mock1:name", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:tags"));
    retList.add(new LVMVolumeExtendedConfig("mock2:identifier", "mock2:name", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:tags"));
    retList.add(new LVMVolumeExtendedConfig("mock3:identifier", "mock3:name", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:tags"));
    return retList;
  }

  public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
  {
    return new MemoryUsage(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException
  {
    List<MemoryUsageDetails> retList = new ArrayList<MemoryUsageDetails>();
    retList.add(new MemoryUsageDetails("mock1:memoryType", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new MemoryUsageDetails("mock2:memoryType", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new MemoryUsageDetails("mock3:memoryType", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException
  {
    return new MessageActivity(Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<MultipathInfoConfig> getMultipathInfoConfig(Properties requestEnv) throws FetchletException
  {
    List<MultipathInfoConfig> retList = new ArrayList<MultipathInfoConfig>();
    retList.add(new MultipathInfoConfig("mock1:softwareName", "mock1:status", "mock1:version"));
    retList.add(new MultipathInfoConfig("mock2:softwareName", "mock2:status", "mock2:version"));
    retList.add(new MultipathInfoConfig("mock3:softwareName", "mock3:status", "mock3:version"));
    return retList;
  }

  public List<MultipathPropertyConfig> getMultipathPropertyConfig(Properties requestEnv) throws FetchletException
  {
    List<MultipathPropertyConfig> retList = new ArrayList<MultipathPropertyConfig>();
    retList.add(new MultipathPropertyConfig("mock1:multipathType", "mock1:name", "mock1:value"));
    retList.add(new MultipathPropertyConfig("mock2:multipathType", "mock2:name", "mock2:value"));
    retList.add(new MultipathPropertyConfig("mock3:multipathType", "mock3:name", "mock3:value"));
    return retList;
  }

  public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException
  {
    List<NASIOStatistics> retList = new ArrayList<NASIOStatistics>();
    retList.add(new NASIOStatistics("mock1:identifier", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NASIOStatistics("mock2:identifier", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NASIOStatistics("mock3:identifier", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException
  {
    List<NetworkArpCache> retList = new ArrayList<NetworkArpCache>();
    retList.add(new NetworkArpCache("mock1:interfaceName", "mock1:IPAddress", "mock1:physicalAddress", "mock1:flags"));
    retList.add(new NetworkArpCache("mock2:interfaceName", "mock2:IPAddress", "mock2:physicalAddress", "mock2:flags"));
    retList.add(new NetworkArpCache("mock3:interfaceName", "mock3:IPAddress", "mock3:physicalAddress", "mock3:flags"));
    return retList;
  }

  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkBandwidthConfig> retList = new ArrayList<NetworkDataLinkBandwidthConfig>();
    retList.add(new NetworkDataLinkBandwidthConfig("mock1:datalinkName", "mock1:flowName", Integer.valueOf(1), "mock1:bandwidthPriority", "mock1:DSField", Integer.valueOf(1), Integer.valueOf(1), "mock1:localAddress", "mock1:remoteAddress", "mock1:transport"));
    retList.add(new NetworkDataLinkBandwidthConfig("mock2:datalinkName", "mock2:flowName", Integer.valueOf(2), "mock2:bandwidthPriority", "mock2:DSField", Integer.valueOf(2), Integer.valueOf(2), "mock2:localAddress", "mock2:remoteAddress", "mock2:transport"));
    retList.add(new NetworkDataLinkBandwidthConfig("mock3:datalinkName", "mock3:flowName", Integer.valueOf(3), "mock3:bandwidthPriority", "mock3:DSField", Integer.valueOf(3), Integer.valueOf(3), "mock3:localAddress", "mock3:remoteAddress", "mock3:transport"));
    return retList;
  }

  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkBondingConfig> retList = new ArrayList<NetworkDataLinkBondingConfig>();
    retList.add(new NetworkDataLinkBondingConfig("mock1:datalinkName", "mock1:failOverMAC", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBondingConfig("mock2:datalinkName", "mock2:failOverMAC", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkDataLinkBondingConfig("mock3:datalinkName", "mock3:failOverMAC", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkBridgeConfig> retList = new ArrayList<NetworkDataLinkBridgeConfig>();
    retList.add(new NetworkDataLinkBridgeConfig("mock1:datalinkName", "mock1:address", "mock1:bridgeId", "mock1:rootId", "mock1:state", "mock1:protection", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBridgeConfig("mock2:datalinkName", "mock2:address", "mock2:bridgeId", "mock2:rootId", "mock2:state", "mock2:protection", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkDataLinkBridgeConfig("mock3:datalinkName", "mock3:address", "mock3:bridgeId", "mock3:rootId", "mock3:state", "mock3:protection", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkBridgeMembersConfig> retList = new ArrayList<NetworkDataLinkBridgeMembersConfig>();
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock1:datalinkName", "mock1:memberName", "mock1:bridgeId", "mock1:rootId", "mock1:portId", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock2:datalinkName", "mock2:memberName", "mock2:bridgeId", "mock2:rootId", "mock2:portId", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkDataLinkBridgeMembersConfig("mock3:datalinkName", "mock3:memberName", "mock3:bridgeId", "mock3:rootId", "mock3:portId", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkLAGConfig> retList = new ArrayList<NetworkDataLinkLAGConfig>();
    retList.add(new NetworkDataLinkLAGConfig("mock1:lagName", Integer.valueOf(1), "mock1:type", "mock1:policy", "mock1:LACPMode", "mock1:LACPTimer"));
    retList.add(new NetworkDataLinkLAGConfig("mock2:lagName", Integer.valueOf(2), "mock2:type", "mock2:policy", "mock2:LACPMode", "mock2:LACPTimer"));
    retList.add(new NetworkDataLinkLAGConfig("mock3:lagName", Integer.valueOf(3), "mock3:type", "mock3:policy", "mock3:LACPMode", "mock3:LACPTimer"));
    return retList;
  }

  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkLAGMembersConfig> retList = new ArrayList<NetworkDataLinkLAGMembersConfig>();
    retList.add(new NetworkDataLinkLAGMembersConfig("mock1:lagName", "mock1:memberName", Integer.valueOf(1)));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock2:lagName", "mock2:memberName", Integer.valueOf(2)));
    retList.add(new NetworkDataLinkLAGMembersConfig("mock3:lagName", "mock3:memberName", Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkPerformance> retList = new ArrayList<NetworkDataLinkPerformance>();
    retList.add(new NetworkDataLinkPerformance("mock1:datalinkName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:state", "mock1:status", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkDataLinkPerformance("mock2:datalinkName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:state", "mock2:status", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkDataLinkPerformance("mock3:datalinkName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:state", "mock3:status", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
  {
    List<NetworkDataLinkTgtComp> retList = new ArrayList<NetworkDataLinkTgtComp>();
    retList.add(new NetworkDataLinkTgtComp("mock1:datalinkName", "mock1:description", "mock1:physicalAddress", "mock1:deviceName", "mock1:devicePath", "mock1:over", "mock1:status", Integer.valueOf(1), "mock1:dataLinkClass", "mock1:mediaType", "mock1:VLANId", "mock1:PKey", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:aggrName", "mock1:zoneName", "mock1:duplex", Integer.valueOf(1), "mock1:speedUnits"));
    retList.add(new NetworkDataLinkTgtComp("mock2:datalinkName", "mock2:description", "mock2:physicalAddress", "mock2:deviceName", "mock2:devicePath", "mock2:over", "mock2:status", Integer.valueOf(2), "mock2:dataLinkClass", "mock2:mediaType", "mock2:VLANId", "mock2:PKey", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:aggrName", "mock2:zoneName", "mock2:duplex", Integer.valueOf(2), "mock2:speedUnits"));
    retList.add(new NetworkDataLinkTgtComp("mock3:datalinkName", "mock3:description", "mock3:physicalAddress", "mock3:deviceName", "mock3:devicePath", "mock3:over", "mock3:status", Integer.valueOf(3), "mock3:dataLinkClass", "mock3:mediaType", "mock3:VLANId", "mock3:PKey", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:aggrName", "mock3:zoneName", "mock3:duplex", Integer.valueOf(3), "mock3:speedUnits"));
    return retList;
  }

  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceBandwidth> retList = new ArrayList<NetworkInterfaceBandwidth>();
    retList.add(new NetworkInterfaceBandwidth("mock1:interfaceName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkInterfaceBandwidth("mock2:interfaceName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkInterfaceBandwidth("mock3:interfaceName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceIPv6AddrsConfig> retList = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock1:interfaceName", "mock1:flags", "mock1:IPv6Address", "mock1:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock2:interfaceName", "mock2:flags", "mock2:IPv6Address", "mock2:scope"));
    retList.add(new NetworkInterfaceIPv6AddrsConfig("mock3:interfaceName", "mock3:flags", "mock3:IPv6Address", "mock3:scope"));
    return retList;
  }

  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceMPDataAddrsConfig> retList = new ArrayList<NetworkInterfaceMPDataAddrsConfig>();
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock1:groupName", "mock1:interfaceName", "mock1:IPAddress"));
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock2:groupName", "mock2:interfaceName", "mock2:IPAddress"));
    retList.add(new NetworkInterfaceMPDataAddrsConfig("mock3:groupName", "mock3:interfaceName", "mock3:IPAddress"));
    return retList;
  }

  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfacePerformance> retList = new ArrayList<NetworkInterfacePerformance>();
    retList.add(new NetworkInterfacePerformance("mock1:interfaceName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:state", "mock1:status", "mock1:statePrev", "mock1:statusPrev", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NetworkInterfacePerformance("mock2:interfaceName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:state", "mock2:status", "mock2:statePrev", "mock2:statusPrev", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NetworkInterfacePerformance("mock3:interfaceName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:state", "mock3:status", "mock3:statePrev", "mock3:statusPrev", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceTgtComp> retList = new ArrayList<NetworkInterfaceTgtComp>();
    retList.add(new NetworkInterfaceTgtComp("mock1:interfaceName", "mock1:flags", "mock1:IPAddress", "mock1:subnetMask", Integer.valueOf(1), Integer.valueOf(1), "mock1:zoneName", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:logicalInterfaceID", "mock1:over", "mock1:IPMPGroup", Integer.valueOf(1)));
    retList.add(new NetworkInterfaceTgtComp("mock2:interfaceName", "mock2:flags", "mock2:IPAddress", "mock2:subnetMask", Integer.valueOf(2), Integer.valueOf(2), "mock2:zoneName", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:logicalInterfaceID", "mock2:over", "mock2:IPMPGroup", Integer.valueOf(2)));
    retList.add(new NetworkInterfaceTgtComp("mock3:interfaceName", "mock3:flags", "mock3:IPAddress", "mock3:subnetMask", Integer.valueOf(3), Integer.valueOf(3), "mock3:zoneName", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:logicalInterfaceID", "mock3:over", "mock3:IPMPGroup", Integer.valueOf(3)));
    return retList;
  }

  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
  {
    List<NetworkRoutes> retList = new ArrayList<NetworkRoutes>();
    retList.add(new NetworkRoutes("mock1:networkAddress", "mock1:networkMask", "mock1:networkGateway", "mock1:additionalInfo"));
    retList.add(new NetworkRoutes("mock2:networkAddress", "mock2:networkMask", "mock2:networkGateway", "mock2:additionalInfo"));
    retList.add(new NetworkRoutes("mock3:networkAddress", "mock3:networkMask", "mock3:networkGateway", "mock3:additionalInfo"));
    return retList;
  }

  public List<NewCpuUsage> getNewCpuUsage(Properties requestEnv) throws FetchletException
  {
    List<NewCpuUsage> retList = new ArrayList<NewCpuUsage>();
    retList.add(new NewCpuUsage(Long.valueOf(1L), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new NewCpuUsage(Long.valueOf(2L), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new NewCpuUsage(Long.valueOf(3L), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException
  {
    return new NewPagingActivity(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServiceDependenciesConfig> retList = new ArrayList<OSServiceDependenciesConfig>();
    retList.add(new OSServiceDependenciesConfig("mock1:parentId", "mock1:dependsOnType", "mock1:serviceId"));
    retList.add(new OSServiceDependenciesConfig("mock2:parentId", "mock2:dependsOnType", "mock2:serviceId"));
    retList.add(new OSServiceDependenciesConfig("mock3:parentId", "mock3:dependsOnType", "mock3:serviceId"));
    return retList;
  }

  public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServiceProcessesConfig> retList = new ArrayList<OSServiceProcessesConfig>();
    retList.add(new OSServiceProcessesConfig("mock1:serviceId", Long.valueOf(1L)));
    retList.add(new OSServiceProcessesConfig("mock2:serviceId", Long.valueOf(2L)));
    retList.add(new OSServiceProcessesConfig("mock3:serviceId", Long.valueOf(3L)));
    return retList;
  }

  public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServicePropertiesConfig> retList = new ArrayList<OSServicePropertiesConfig>();
    retList.add(new OSServicePropertiesConfig("mock1:serviceId", "mock1:key", "mock1:value"));
    retList.add(new OSServicePropertiesConfig("mock2:serviceId", "mock2:key", "mock2:value"));
    retList.add(new OSServicePropertiesConfig("mock3:serviceId", "mock3:key", "mock3:value"));
    return retList;
  }

  public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException
  {
    List<OSServiceStatus> retList = new ArrayList<OSServiceStatus>();
    retList.add(new OSServiceStatus("mock1:serviceId", "mock1:serviceState", "mock1:nextServiceState", "mock1:serviceTime", "mock1:serviceEnabled", "mock1:isInsecure", Integer.valueOf(1), "mock1:errorDetails"));
    retList.add(new OSServiceStatus("mock2:serviceId", "mock2:serviceState", "mock2:nextServiceState", "mock2:serviceTime", "mock2:serviceEnabled", "mock2:isInsecure", Integer.valueOf(2), "mock2:errorDetails"));
    retList.add(new OSServiceStatus("mock3:serviceId", "mock3:serviceState", "mock3:nextServiceState", "mock3:serviceTime", "mock3:serviceEnabled", "mock3:isInsecure", Integer.valueOf(3), "mock3:errorDetails"));
    return retList;
  }

  public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    List<OSServiceTargetComponentConfig> retList = new ArrayList<OSServiceTargetComponentConfig>();
    retList.add(new OSServiceTargetComponentConfig("mock1:serviceId", "mock1:serviceName", "mock1:serviceDesc", "mock1:serviceTime", "mock1:serviceState"));
    retList.add(new OSServiceTargetComponentConfig("mock2:serviceId", "mock2:serviceName", "mock2:serviceDesc", "mock2:serviceTime", "mock2:serviceState"));
    retList.add(new OSServiceTargetComponentConfig("mock3:serviceId", "mock3:serviceName", "mock3:serviceDesc", "mock3:serviceTime", "mock3:serviceState"));
    return retList;
  }

  public List<OsDynPropsMetric> getOsDynPropsMetric(Properties requestEnv) throws FetchletException
  {
    List<OsDynPropsMetric> retList = new ArrayList<OsDynPropsMetric>();
    retList.add(new OsDynPropsMetric("mock1:name", "mock1:value"));
    retList.add(new OsDynPropsMetric("mock2:name", "mock2:value"));
    retList.add(new OsDynPropsMetric("mock3:name", "mock3:value"));
    return retList;
  }

  public List<ProcessIpcsUsage> getProcessIpcsUsage(Properties requestEnv) throws FetchletException
  {
    List<ProcessIpcsUsage> retList = new ArrayList<ProcessIpcsUsage>();
    retList.add(new ProcessIpcsUsage(Long.valueOf(1L), Long.valueOf(1L), "mock1:ipcsType", "mock1:processStatus"));
    retList.add(new ProcessIpcsUsage(Long.valueOf(2L), Long.valueOf(2L), "mock2:ipcsType", "mock2:processStatus"));
    retList.add(new ProcessIpcsUsage(Long.valueOf(3L), Long.valueOf(3L), "mock3:ipcsType", "mock3:processStatus"));
    return retList;
  }

  public List<ProcessesDiagnostics> getProcessesDiagnostics(Properties requestEnv) throws FetchletException
  {
    List<ProcessesDiagnostics> retList = new ArrayList<ProcessesDiagnostics>();
    retList.add(new ProcessesDiagnostics(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:pvmsize", "mock1:pressize", "mock1:userName", "mock1:pid", "mock1:commandArgs", "mock1:command"));
    retList.add(new ProcessesDiagnostics(Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:pvmsize", "mock2:pressize", "mock2:userName", "mock2:pid", "mock2:commandArgs", "mock2:command"));
    retList.add(new ProcessesDiagnostics(Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:pvmsize", "mock3:pressize", "mock3:userName", "mock3:pid", "mock3:commandArgs", "mock3:command"));
    return retList;
  }

  public List<ProcessorGroupConfig> getProcessorGroupConfig(Properties requestEnv) throws FetchletException
  {
    List<ProcessorGroupConfig> retList = new ArrayList<ProcessorGroupConfig>();
    retList.add(new ProcessorGroupConfig(Long.valueOf(1L), "mock1:relationship"));
    retList.add(new ProcessorGroupConfig(Long.valueOf(2L), "mock2:relationship"));
    retList.add(new ProcessorGroupConfig(Long.valueOf(3L), "mock3:relationship"));
    return retList;
  }

  public List<ProcessorGroupUsage> getProcessorGroupUsage(Properties requestEnv) throws FetchletException
  {
    List<ProcessorGroupUsage> retList = new ArrayList<ProcessorGroupUsage>();
    retList.add(new ProcessorGroupUsage(Long.valueOf(1L), "mock1:relationship", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ProcessorGroupUsage(Long.valueOf(2L), "mock2:relationship", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ProcessorGroupUsage(Long.valueOf(3L), "mock3:relationship", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<PsetConfig> getPsetConfig(Properties requestEnv) throws FetchletException
  {
    List<PsetConfig> retList = new ArrayList<PsetConfig>();
    retList.add(new PsetConfig("mock1:psetName", Long.valueOf(1L), Integer.valueOf(1), "mock1:cpuIds", "mock1:schedulers"));
    retList.add(new PsetConfig("mock2:psetName", Long.valueOf(2L), Integer.valueOf(2), "mock2:cpuIds", "mock2:schedulers"));
    retList.add(new PsetConfig("mock3:psetName", Long.valueOf(3L), Integer.valueOf(3), "mock3:cpuIds", "mock3:schedulers"));
    return retList;
  }

  public List<PsetUsage> getPsetUsage(Properties requestEnv) throws FetchletException
  {
    List<PsetUsage> retList = new ArrayList<PsetUsage>();
    retList.add(new PsetUsage("mock1:pSetName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new PsetUsage("mock2:pSetName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new PsetUsage("mock3:pSetName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<PsetZoneUsage> getPsetZoneUsage(Properties requestEnv) throws FetchletException
  {
    List<PsetZoneUsage> retList = new ArrayList<PsetZoneUsage>();
    retList.add(new PsetZoneUsage("mock1:pSetName", "mock1:pSetZoneName", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:pSetSchedulers", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new PsetZoneUsage("mock2:pSetName", "mock2:pSetZoneName", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:pSetSchedulers", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new PsetZoneUsage("mock3:pSetName", "mock3:pSetZoneName", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:pSetSchedulers", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<PseudoDiskPathConfig> getPseudoDiskPathConfig(Properties requestEnv) throws FetchletException
  {
    List<PseudoDiskPathConfig> retList = new ArrayList<PseudoDiskPathConfig>();
    retList.add(new PseudoDiskPathConfig("mock1:pseudoDiskName", "mock1:diskPath", "mock1:pathState"));
    retList.add(new PseudoDiskPathConfig("mock2:pseudoDiskName", "mock2:diskPath", "mock2:pathState"));
    retList.add(new PseudoDiskPathConfig("mock3:pseudoDiskName", "mock3:diskPath", "mock3:pathState"));
    return retList;
  }

  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    return new Response(Integer.valueOf(1));
  }

  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException
  {
    List<SNMPTrapConfig> retList = new ArrayList<SNMPTrapConfig>();
    retList.add(new SNMPTrapConfig("mock1:trapName", "mock1:trapLevel", "mock1:trapDest", "mock1:communityString", "mock1:trapPort", Integer.valueOf(1)));
    retList.add(new SNMPTrapConfig("mock2:trapName", "mock2:trapLevel", "mock2:trapDest", "mock2:communityString", "mock2:trapPort", Integer.valueOf(2)));
    retList.add(new SNMPTrapConfig("mock3:trapName", "mock3:trapLevel", "mock3:trapDest", "mock3:communityString", "mock3:trapPort", Integer.valueOf(3)));
    return retList;
  }

  public SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException
  {
    return new SSSActivity(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException
  {
    return new SwapUsage(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<SwapAreaStatus> getSwapAreaStatus(Properties requestEnv) throws FetchletException
  {
    List<SwapAreaStatus> retList = new ArrayList<SwapAreaStatus>();
    retList.add(new SwapAreaStatus("mock1:swapfile", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new SwapAreaStatus("mock2:swapfile", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new SwapAreaStatus("mock3:swapfile", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public SystemCalls getSystemCalls(Properties requestEnv) throws FetchletException
  {
    return new SystemCalls(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException
  {
    return new SystemLoad(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public SystemTime getSystemTime(Properties requestEnv) throws FetchletException
  {
    return new SystemTime("mock1:systemTime", "mock1:systemBootTime", Integer.valueOf(1));
  }

  public TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException
  {
    return new TablesStatus(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<TargetDiskPathConfig> getTargetDiskPathConfig(Properties requestEnv) throws FetchletException
  {
    List<TargetDiskPathConfig> retList = new ArrayList<TargetDiskPathConfig>();
    retList.add(new TargetDiskPathConfig("mock1:diskPath", "mock1:lunIdentifier", "mock1:initiatorIdentifier", "mock1:targetIdentifier", "mock1:protocol"));
    retList.add(new TargetDiskPathConfig("mock2:diskPath", "mock2:lunIdentifier", "mock2:initiatorIdentifier", "mock2:targetIdentifier", "mock2:protocol"));
    retList.add(new TargetDiskPathConfig("mock3:diskPath", "mock3:lunIdentifier", "mock3:initiatorIdentifier", "mock3:targetIdentifier", "mock3:protocol"));
    return retList;
  }

  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException
  {
    List<TelemetryAlertConfig> retList = new ArrayList<TelemetryAlertConfig>();
    retList.add(new TelemetryAlertConfig("mock1:hostname", "mock1:hostIPAddress", "mock1:telemetrySource", "mock1:telemetryStatus"));
    retList.add(new TelemetryAlertConfig("mock2:hostname", "mock2:hostIPAddress", "mock2:telemetrySource", "mock2:telemetryStatus"));
    retList.add(new TelemetryAlertConfig("mock3:hostname", "mock3:hostIPAddress", "mock3:telemetrySource", "mock3:telemetryStatus"));
    return retList;
  }

  public TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException
  {
    return new TtyActivity(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<Users> getUsers(Properties requestEnv) throws FetchletException
  {
    List<Users> retList = new ArrayList<Users>();
    retList.add(new Users("mock1:userName", Integer.valueOf(1)));
    retList.add(new Users("mock2:userName", Integer.valueOf(2)));
    retList.add(new Users("mock3:userName", Integer.valueOf(3)));
    return retList;
  }

  public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties requestEnv) throws FetchletException
  {
    List<VolumeExtendedConfig> retList = new ArrayList<VolumeExtendedConfig>();
    retList.add(new VolumeExtendedConfig("mock1:identifier", Integer.valueOf(1), "mock1:creationDate", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:checkSum", "mock1:compression", Integer.valueOf(1), Integer.valueOf(1), "mock1:primaryCache", Integer.valueOf(1), Integer.valueOf(1), "mock1:secondaryCache", "mock1:snapDir", "mock1:version", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:logBias", Integer.valueOf(1), "mock1:originIdentifier", "mock1:parentBootEnvIdentifier", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:tags"));
    retList.add(new VolumeExtendedConfig("mock2:identifier", Integer.valueOf(2), "mock2:creationDate", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:checkSum", "mock2:compression", Integer.valueOf(2), Integer.valueOf(2), "mock2:primaryCache", Integer.valueOf(2), Integer.valueOf(2), "mock2:secondaryCache", "mock2:snapDir", "mock2:version", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:logBias", Integer.valueOf(2), "mock2:originIdentifier", "mock2:parentBootEnvIdentifier", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:tags"));
    retList.add(new VolumeExtendedConfig("mock3:identifier", Integer.valueOf(3), "mock3:creationDate", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:checkSum", "mock3:compression", Integer.valueOf(3), Integer.valueOf(3), "mock3:primaryCache", Integer.valueOf(3), Integer.valueOf(3), "mock3:secondaryCache", "mock3:snapDir", "mock3:version", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:logBias", Integer.valueOf(3), "mock3:originIdentifier", "mock3:parentBootEnvIdentifier", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:tags"));
    return retList;
  }

  public List<VolumeStatistics> getVolumeStatistics(Properties requestEnv) throws FetchletException
  {
    List<VolumeStatistics> retList = new ArrayList<VolumeStatistics>();
    retList.add(new VolumeStatistics("mock1:identifier", "mock1:volumeState", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new VolumeStatistics("mock2:identifier", "mock2:volumeState", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new VolumeStatistics("mock3:identifier", "mock3:volumeState", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    List<VolumeTargetComponentConfig> retList = new ArrayList<VolumeTargetComponentConfig>();
    retList.add(new VolumeTargetComponentConfig("mock1:identifier", "mock1:name", "mock1:guid", "mock1:type", "mock1:subtype", "mock1:originIdentifier", Integer.valueOf(1), Integer.valueOf(1), "mock1:vendorType", "mock1:initiatorListIdentifier", "mock1:targetListIdentifier"));
    retList.add(new VolumeTargetComponentConfig("mock2:identifier", "mock2:name", "mock2:guid", "mock2:type", "mock2:subtype", "mock2:originIdentifier", Integer.valueOf(2), Integer.valueOf(2), "mock2:vendorType", "mock2:initiatorListIdentifier", "mock2:targetListIdentifier"));
    retList.add(new VolumeTargetComponentConfig("mock3:identifier", "mock3:name", "mock3:guid", "mock3:type", "mock3:subtype", "mock3:originIdentifier", Integer.valueOf(3), Integer.valueOf(3), "mock3:vendorType", "mock3:initiatorListIdentifier", "mock3:targetListIdentifier"));
    return retList;
  }

  public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolDeviceConfig> retList = new ArrayList<ZPoolDeviceConfig>();
    retList.add(new ZPoolDeviceConfig("mock1:name", "mock1:devIdentifier", "mock1:VDevIdentifier", "mock1:VDevTypeIdentifier"));
    retList.add(new ZPoolDeviceConfig("mock2:name", "mock2:devIdentifier", "mock2:VDevIdentifier", "mock2:VDevTypeIdentifier"));
    retList.add(new ZPoolDeviceConfig("mock3:name", "mock3:devIdentifier", "mock3:VDevIdentifier", "mock3:VDevTypeIdentifier"));
    return retList;
  }

  public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolExtendedSummaryConfig> retList = new ArrayList<ZPoolExtendedSummaryConfig>();
    retList.add(new ZPoolExtendedSummaryConfig("mock1:name", "mock1:altRoot", Integer.valueOf(1), "mock1:bootFS", "mock1:cacheFileLocation", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), "mock1:version", "mock1:profile"));
    retList.add(new ZPoolExtendedSummaryConfig("mock2:name", "mock2:altRoot", Integer.valueOf(2), "mock2:bootFS", "mock2:cacheFileLocation", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), "mock2:version", "mock2:profile"));
    retList.add(new ZPoolExtendedSummaryConfig("mock3:name", "mock3:altRoot", Integer.valueOf(3), "mock3:bootFS", "mock3:cacheFileLocation", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), "mock3:version", "mock3:profile"));
    return retList;
  }

  public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    List<ZPoolExtendedSummaryStatistics> retList = new ArrayList<ZPoolExtendedSummaryStatistics>();
    retList.add(new ZPoolExtendedSummaryStatistics("mock1:name", "mock1:scrubStatus", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ZPoolExtendedSummaryStatistics("mock2:name", "mock2:scrubStatus", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ZPoolExtendedSummaryStatistics("mock3:name", "mock3:scrubStatus", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolSnapshotConfig> retList = new ArrayList<ZPoolSnapshotConfig>();
    retList.add(new ZPoolSnapshotConfig("mock1:name", "mock1:identifier", "mock1:sourceIdentifier", "mock1:snapshotName", "mock1:creationTime", Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ZPoolSnapshotConfig("mock2:name", "mock2:identifier", "mock2:sourceIdentifier", "mock2:snapshotName", "mock2:creationTime", Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ZPoolSnapshotConfig("mock3:name", "mock3:identifier", "mock3:sourceIdentifier", "mock3:snapshotName", "mock3:creationTime", Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolSummaryConfig> retList = new ArrayList<ZPoolSummaryConfig>();
    retList.add(new ZPoolSummaryConfig("mock1:name", Integer.valueOf(1)));
    retList.add(new ZPoolSummaryConfig("mock2:name", Integer.valueOf(2)));
    retList.add(new ZPoolSummaryConfig("mock3:name", Integer.valueOf(3)));
    return retList;
  }

  public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException
  {
    List<ZPoolSummaryStatistics> retList = new ArrayList<ZPoolSummaryStatistics>();
    retList.add(new ZPoolSummaryStatistics("mock1:name", "mock1:status", Integer.valueOf(1), "mock1:description"));
    retList.add(new ZPoolSummaryStatistics("mock2:name", "mock2:status", Integer.valueOf(2), "mock2:description"));
    retList.add(new ZPoolSummaryStatistics("mock3:name", "mock3:status", Integer.valueOf(3), "mock3:description"));
    return retList;
  }

  public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties requestEnv) throws FetchletException
  {
    List<ZPoolVDevConfig> retList = new ArrayList<ZPoolVDevConfig>();
    retList.add(new ZPoolVDevConfig("mock1:name", "mock1:identifier", "mock1:type", "mock1:subType"));
    retList.add(new ZPoolVDevConfig("mock2:name", "mock2:identifier", "mock2:type", "mock2:subType"));
    retList.add(new ZPoolVDevConfig("mock3:name", "mock3:identifier", "mock3:type", "mock3:subType"));
    return retList;
  }

  public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties requestEnv) throws FetchletException
  {
    List<ZPoolVDevStatistics> retList = new ArrayList<ZPoolVDevStatistics>();
    retList.add(new ZPoolVDevStatistics("mock1:identifier", "mock1:ZPoolIdentifier", "mock1:state", Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)));
    retList.add(new ZPoolVDevStatistics("mock2:identifier", "mock2:ZPoolIdentifier", "mock2:state", Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)));
    retList.add(new ZPoolVDevStatistics("mock3:identifier", "mock3:ZPoolIdentifier", "mock3:state", Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3), Integer.valueOf(3)));
    return retList;
  }

  public ZfsArcCacheConfig getZfsArcCacheConfig(Properties requestEnv) throws FetchletException
  {
    return new ZfsArcCacheConfig(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException
  {
    return new ZfsArcCacheUsage(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1));
  }

  public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfig(Properties requestEnv) throws FetchletException
  {
    List<ZoneBootEnvironmentsConfig> retList = new ArrayList<ZoneBootEnvironmentsConfig>();
    retList.add(new ZoneBootEnvironmentsConfig("mock1:zoneName", "mock1:bootEnvironmentName", "mock1:uuid", Integer.valueOf(1), Integer.valueOf(1), "mock1:creationDate"));
    retList.add(new ZoneBootEnvironmentsConfig("mock2:zoneName", "mock2:bootEnvironmentName", "mock2:uuid", Integer.valueOf(2), Integer.valueOf(2), "mock2:creationDate"));
    retList.add(new ZoneBootEnvironmentsConfig("mock3:zoneName", "mock3:bootEnvironmentName", "mock3:uuid", Integer.valueOf(3), Integer.valueOf(3), "mock3:creationDate"));
    return retList;
  }

  public ProcZombie getProcZombie(Properties requestEnv) throws FetchletException
  {
    return new ProcZombie(Integer.valueOf(1));
  }
}
