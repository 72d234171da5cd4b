package oracle.sysman.si.core.os.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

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
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.host.HostTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.os.networking.InterfaceDelegate;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/**
 * The parts of the host target common to the Unix platforms: the OS dynamic properties, the
 * network metrics (through the data link and interface delegates), the logged on users, the host
 * table, the network cards, the file systems and the process table. The metrics a platform does
 * not have are reported as not supported; the platform classes override them.
 */
public abstract class AbstractHostImpl implements HostTarget
{
  static Logger logger = LoggerFactory.getLogger(AbstractHostImpl.class);

  /** Prefix of the request environment keys that carry dynamic bean properties. */
  public static final String BEAN_DYNAMIC_PROPERTY_PREFIX = "bean.dynamic.property.";

  /** Dynamic property telling whether the host is monitored from another host. */
  public static final String IS_REMOTELY_MONITORED_PROPERTY = BEAN_DYNAMIC_PROPERTY_PREFIX + "is.remotely.monitored";

  /**
   * System property listing the metrics whose time outs are reported as failures (comma
   * separated metric names, or "all"); by default a time out yields the data collected so far.
   */
  public static final String NO_TIMEOUT_SUPPRESSION_PROPERTY = "emsi.host.no.timeout.suppression";

  /** The number of processes listed as top consumers. */
  static final int TOP_CONSUMERS = 10;

  /** The collection Name */
  protected String collectionName = null;

  /** The collection Timestamp */
  protected String collectionTs = null;

  protected final DataLinkDelegate dlDelegate;

  protected final InterfaceDelegate ifcDelegate;

  static
  {
    SessionManagement.init();
  }

  protected AbstractHostImpl(String collectionName, String collectionTs, DataLinkDelegate dlDelegate,
                             InterfaceDelegate ifcDelegate)
  {
    this.collectionName = collectionName;
    this.collectionTs = collectionTs;
    this.dlDelegate = dlDelegate;
    this.ifcDelegate = ifcDelegate;
  }

  protected DataLinkDelegate getDataLinkDelegate()
  {
    return dlDelegate;
  }

  protected InterfaceDelegate getInterfaceDelegate()
  {
    return ifcDelegate;
  }

  // ----------------------------------------------------------------------------------------------
  // Failure handling shared by the collectors
  // ----------------------------------------------------------------------------------------------

  /** Whether the failure comes from a command or request that ran out of time. */
  protected static boolean isTimeOutException(Throwable t)
  {
    for (Throwable c = t; null != c; c = c.getCause())
    {
      if (c instanceof TimeoutException)
      {
        return true;
      }
      String msg = c.getMessage();
      if (null != msg)
      {
        String m = msg.toLowerCase();
        if (m.contains("timed out") || m.contains("timeout") || m.contains("time out"))
        {
          return true;
        }
      }
      if (c.getCause() == c)
      {
        break;
      }
    }
    return false;
  }

  /**
   * Whether a failure of the named metric can be passed over: it must be a time out, and the
   * metric must not be listed in the {@link #NO_TIMEOUT_SUPPRESSION_PROPERTY} system property.
   * Passed over failures are logged.
   */
  protected boolean isSuppressTimeOutException(FetchletException fe, String metricName)
  {
    if (!isTimeOutException(fe))
    {
      return false;
    }
    String noSuppression = System.getProperty(NO_TIMEOUT_SUPPRESSION_PROPERTY);
    if (null != noSuppression)
    {
      for (String m : noSuppression.split(","))
      {
        String t = m.trim();
        if ("all".equalsIgnoreCase(t) || t.equalsIgnoreCase(metricName))
        {
          return false;
        }
      }
    }
    logger.warn("time out while collecting " + metricName + (null == collectionName ? "" : " (" + collectionName + ")")
        + ": " + fe.getMessage());
    return true;
  }

  /** Rethrows the failure of the named metric unless it can be passed over. */
  protected void performTentativeExceptionSupression(FetchletException fe, String metricName) throws FetchletException
  {
    if (!isSuppressTimeOutException(fe, metricName))
    {
      throw fe;
    }
  }

  /**
   * "true" when the host is monitored from another host (the dispatch URL names a remote host),
   * unless the dynamic property says otherwise.
   */
  public String getIsRemotelyMonitored(Properties requestEnv) throws FetchletException
  {
    String prop = requestEnv.getProperty(IS_REMOTELY_MONITORED_PROPERTY);
    if (null != prop)
    {
      return Boolean.toString(Boolean.parseBoolean(prop.trim()));
    }
    String url = requestEnv.getProperty(NetworkUtils.KEY_DISPATCH_URL);
    return Boolean.toString(null != url && NetworkUtils.isRemote(url));
  }

  /** Bytes to megabytes; null stays null. */
  protected Double convertMB(Double sizeByByte)
  {
    if (null == sizeByByte)
    {
      return null;
    }
    return Double.valueOf(sizeByByte.doubleValue() / (1024.0 * 1024.0));
  }

  // ----------------------------------------------------------------------------------------------
  // OS dynamic properties
  // ----------------------------------------------------------------------------------------------

  public String getOsName(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsName(requestEnv);
  }

  public String getOsRelease(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsRelease(requestEnv);
  }

  public String getOsVersion(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVersion(requestEnv);
  }

  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualPlatformLdom(requestEnv);
  }

  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualPlatformZone(requestEnv);
  }

  public String getOsVirtualServer(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualServer(requestEnv);
  }

  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsVirtualServerName(requestEnv);
  }

  public String getOsXenDom0(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsXenDom0(requestEnv);
  }

  public String getOsHostname(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsHostname(requestEnv);
  }

  public String getOsServerUuid(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsServerUuid(requestEnv);
  }

  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getOsRadModulesAvailable(requestEnv);
  }

  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException
  {
    return OsDynamicProperties.getTelemetryDestIp(requestEnv);
  }

  /** The dynamic properties of the OS as name and value rows. */
  public List<OsDynPropsMetric> getOsDynPropsMetric(Properties requestEnv) throws FetchletException
  {
    Map<String, String> props = new LinkedHashMap<String, String>();
    props.put("OsName", getOsName(requestEnv));
    props.put("OsRelease", getOsRelease(requestEnv));
    props.put("OsVersion", getOsVersion(requestEnv));
    props.put("OsVirtualPlatformLdom", getOsVirtualPlatformLdom(requestEnv));
    props.put("OsVirtualPlatformZone", getOsVirtualPlatformZone(requestEnv));
    props.put("OsVirtualServer", getOsVirtualServer(requestEnv));
    props.put("OsVirtualServerName", getOsVirtualServerName(requestEnv));
    props.put("OsXenDom0", getOsXenDom0(requestEnv));
    props.put("OsHostname", getOsHostname(requestEnv));
    props.put("OsServerUuid", getOsServerUuid(requestEnv));
    props.put("OsRadModulesAvailable", getOsRadModulesAvailable(requestEnv));
    List<OsDynPropsMetric> retList = new ArrayList<OsDynPropsMetric>();
    for (Map.Entry<String, String> e : props.entrySet())
    {
      retList.add(new OsDynPropsMetric(e.getKey(), e.getValue()));
    }
    return retList;
  }

  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    return new Response(UnixOperatingSystemUtils.isAlive(requestEnv));
  }

  // ----------------------------------------------------------------------------------------------
  // Network
  // ----------------------------------------------------------------------------------------------

  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkTgtComp(requestEnv);
  }

  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkLAGConfig(requestEnv);
  }

  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties requestEnv)
    throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkLAGMembersConfig(requestEnv);
  }

  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBondingConfig(requestEnv);
  }

  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBridgeConfig(requestEnv);
  }

  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties requestEnv)
    throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBridgeMembersConfig(requestEnv);
  }

  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties requestEnv) throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkPerformance(requestEnv);
  }

  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties requestEnv)
    throws FetchletException
  {
    return getDataLinkDelegate().getNetworkDataLinkBandwidthConfig(requestEnv);
  }

  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceTgtComp(requestEnv);
  }

  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfacePerformance(requestEnv);
  }

  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
    throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceIPv6AddrsConfig(requestEnv);
  }

  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties requestEnv)
    throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceMPDataAddrsConfig(requestEnv);
  }

  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkInterfaceBandwidth(requestEnv);
  }

  public List<NetworkArpCache> getNetworkArpCache(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkArpCache(requestEnv);
  }

  public List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getNetworkRoutes(requestEnv);
  }

  public List<ArpCheck> getArpCheck(Properties requestEnv) throws FetchletException
  {
    return getInterfaceDelegate().getArpCheck(requestEnv);
  }

  /**
   * The primary and secondary member of a link aggregation, under the keys "primarySlave" and
   * "secondarySlave" (absent when there is no such member): the member flagged primary (else the
   * first one listed) and the first other member.
   */
  protected Map<String, String> getLAGSlaves(List<NetworkDataLinkLAGMembersConfig> members, String lagName)
  {
    Map<String, String> slaves = new HashMap<String, String>();
    if (null == members || null == lagName)
    {
      return slaves;
    }
    List<NetworkDataLinkLAGMembersConfig> mine = new ArrayList<NetworkDataLinkLAGMembersConfig>();
    for (NetworkDataLinkLAGMembersConfig m : members)
    {
      if (lagName.equals(m.getLagName()))
      {
        mine.add(m);
      }
    }
    String primary = null;
    for (NetworkDataLinkLAGMembersConfig m : mine)
    {
      if (null != m.getPrimary() && m.getPrimary().intValue() == 1)
      {
        primary = m.getMemberName();
        break;
      }
    }
    if (null == primary && !mine.isEmpty())
    {
      primary = mine.get(0).getMemberName();
    }
    if (null != primary)
    {
      slaves.put("primarySlave", primary);
    }
    for (NetworkDataLinkLAGMembersConfig m : mine)
    {
      if (null != m.getMemberName() && !m.getMemberName().equals(primary))
      {
        slaves.put("secondarySlave", m.getMemberName());
        break;
      }
    }
    return slaves;
  }

  /**
   * Whether the interface takes its address from DHCP ("true" or "false"); null when the
   * platform cannot tell.
   */
  protected String getIsDHCP(Properties requestEnv, String interfaceName)
  {
    return null;
  }

  /**
   * The network cards of the host: one row per configured interface with its address, mask,
   * MAC address (of the data link it is plumbed over), MTU, flags, broadcast address, the
   * default gateway and whether DHCP configures it.
   */
  public List<EcmHwNic> getEcmHwNic(Properties requestEnv) throws FetchletException
  {
    List<NetworkInterfaceTgtComp> ifcs = getNetworkInterfaceTgtComp(requestEnv);
    Map<String, NetworkDataLinkTgtComp> links = new HashMap<String, NetworkDataLinkTgtComp>();
    try
    {
      for (NetworkDataLinkTgtComp dl : getNetworkDataLinkTgtComp(requestEnv))
      {
        links.put(dl.getDatalinkName(), dl);
      }
    }
    catch (FetchletException e)
    {
      logger.info("data links not available for the network cards: " + e.getMessage());
    }
    String gateway = null;
    try
    {
      for (NetworkRoutes r : getNetworkRoutes(requestEnv))
      {
        String dest = r.getNetworkAddress();
        if ("default".equals(dest) || "0.0.0.0".equals(dest))
        {
          gateway = r.getNetworkGateway();
          break;
        }
      }
    }
    catch (FetchletException e)
    {
      logger.info("routes not available for the network cards: " + e.getMessage());
    }
    List<EcmHwNic> retList = new ArrayList<EcmHwNic>();
    for (NetworkInterfaceTgtComp ifc : ifcs)
    {
      String name = ifc.getInterfaceName();
      if (null == name)
      {
        continue;
      }
      int colon = name.indexOf(':');
      String linkName = (-1 == colon) ? name : name.substring(0, colon);
      NetworkDataLinkTgtComp dl = links.get(linkName);
      String ip = ifc.getIPAddress();
      String mask = ifc.getSubnetMask();
      String bcast = null;
      if (null != ip && !ip.isEmpty() && null != mask && !mask.isEmpty())
      {
        try
        {
          bcast = NetworkUtils.calculateBroadcastAddress(ip, mask);
        }
        catch (Exception e)
        {
          bcast = null;
        }
      }
      retList.add(new EcmHwNic(name, ip, null == dl ? null : dl.getPhysicalAddress(), null == dl ? null : dl.getMtu(),
                               ifc.getFlags(), bcast, mask, gateway, getIsDHCP(requestEnv, name)));
    }
    return retList;
  }

  /** The entries of /etc/hosts: one row per host name of each address. */
  public List<EcmHwHosts> getEcmHwHosts(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, "/bin/cat /etc/hosts");
    List<EcmHwHosts> retList = new ArrayList<EcmHwHosts>();
    if (null == out)
    {
      return retList;
    }
    for (String line : out.split("\\r?\\n"))
    {
      int hash = line.indexOf('#');
      String l = (-1 == hash ? line : line.substring(0, hash)).trim();
      if (l.isEmpty())
      {
        continue;
      }
      String[] f = l.split("\\s+");
      for (int i = 1; i < f.length; i++)
      {
        retList.add(new EcmHwHosts(f[i], f[0]));
      }
    }
    return retList;
  }

  /**
   * The mounted file systems from "df -k" (local ones flagged), with their type and mount
   * options from the mount table.
   */
  public List<EcmOsFilesystem> getEcmOsFilesystem(Properties requestEnv) throws FetchletException
  {
    String df = Exec.exec(requestEnv, "/bin/df -k");
    String mounts = null;
    try
    {
      mounts = Exec.exec(requestEnv, "[ -f /proc/mounts ] && /bin/cat /proc/mounts || /bin/cat /etc/mnttab");
    }
    catch (FetchletException e)
    {
      logger.info("mount table not available: " + e.getMessage());
    }
    Map<String, String[]> mountInfo = new HashMap<String, String[]>();
    if (null != mounts)
    {
      for (String line : mounts.split("\\r?\\n"))
      {
        String[] f = line.trim().split("\\s+");
        if (f.length >= 4)
        {
          // /proc/mounts: device mount type options; /etc/mnttab: special mount fstype options
          mountInfo.put(f[1], new String[] { f[2], f[3] });
        }
      }
    }
    List<EcmOsFilesystem> retList = new ArrayList<EcmOsFilesystem>();
    if (null == df)
    {
      return retList;
    }
    String pending = null;
    for (String line : df.split("\\r?\\n"))
    {
      if (line.startsWith("Filesystem"))
      {
        continue;
      }
      String l = (null == pending) ? line.trim() : pending + " " + line.trim();
      String[] f = l.split("\\s+");
      if (f.length < 6)
      {
        // a long device name puts the numbers on the next line
        pending = l;
        continue;
      }
      pending = null;
      String resource = f[0];
      String mount = f[f.length - 1];
      double totalGb;
      double availGb;
      try
      {
        totalGb = Long.parseLong(f[1]) / (1024.0 * 1024.0);
        availGb = Long.parseLong(f[3]) / (1024.0 * 1024.0);
      }
      catch (NumberFormatException e)
      {
        continue;
      }
      String[] mi = mountInfo.get(mount);
      String type = (null == mi) ? null : mi[0];
      boolean local = resource.startsWith("/") && !resource.startsWith("//");
      retList.add(new EcmOsFilesystem(resource, mount, type, null == mi ? null : mi[1], totalGb,
                                      local ? "y" : "n", availGb));
    }
    return retList;
  }

  /** The users logged on and the number of sessions of each. */
  public List<Users> getUsers(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, "/usr/bin/who");
    Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        String l = line.trim();
        if (l.isEmpty())
        {
          continue;
        }
        String user = l.split("\\s+")[0];
        Integer c = counts.get(user);
        counts.put(user, null == c ? 1 : c + 1);
      }
    }
    List<Users> retList = new ArrayList<Users>();
    for (Map.Entry<String, Integer> e : counts.entrySet())
    {
      retList.add(new Users(e.getKey(), e.getValue()));
    }
    return retList;
  }

  // ----------------------------------------------------------------------------------------------
  // Process diagnostics
  // ----------------------------------------------------------------------------------------------

  /** "pid ppid user group state pcpu pmem rss vsz etime comm" for every process. */
  static final String PS_TABLE_CMD = "/bin/ps -eo pid= -o ppid= -o user= -o group= -o s= -o pcpu= -o pmem= -o rss= -o vsz= -o etime= -o time= -o comm=";

  /** "[[dd-]hh:]mm:ss" to seconds; null when not in that form. */
  static Long parseElapsed(String t)
  {
    if (null == t)
    {
      return null;
    }
    try
    {
      long days = 0;
      String s = t.trim();
      int dash = s.indexOf('-');
      if (-1 != dash)
      {
        days = Long.parseLong(s.substring(0, dash));
        s = s.substring(dash + 1);
      }
      String[] p = s.split(":");
      long secs = 0;
      for (String x : p)
      {
        secs = secs * 60 + Long.parseLong(x);
      }
      return days * 86400 + secs;
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private static Double parseDouble(String s)
  {
    try
    {
      return Double.valueOf(s);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /** The process table from ps: identity, state, CPU and memory use, start and run time. */
  public List<DiagnosticsProcessTable> getDiagnosticsProcessTable(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, PS_TABLE_CMD);
    List<DiagnosticsProcessTable> retList = new ArrayList<DiagnosticsProcessTable>();
    if (null == out)
    {
      return retList;
    }
    long now = System.currentTimeMillis() / 1000L;
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split("\\s+", 12);
      if (f.length < 12)
      {
        continue;
      }
      try
      {
        Long pid = Long.valueOf(f[0]);
        Long ppid = Long.valueOf(f[1]);
        Double rssMb = Double.valueOf(Long.parseLong(f[7]) / 1024.0);
        Double vszMb = Double.valueOf(Long.parseLong(f[8]) / 1024.0);
        Long elapsed = parseElapsed(f[9]);
        String start = (null == elapsed) ? null : new java.util.Date((now - elapsed) * 1000L).toString();
        retList.add(new DiagnosticsProcessTable(pid, ppid, f[11], f[2], f[3], f[4], parseDouble(f[5]),
                                                parseDouble(f[6]), rssMb, vszMb, start, parseElapsed(f[10])));
      }
      catch (NumberFormatException e)
      {
        logger.debug("skipping ps line: " + line);
      }
    }
    return retList;
  }

  /** The processes using the most CPU. */
  public List<DiagnosticsProcessTopConsumers> getDiagnosticsProcessTopConsumers(Properties requestEnv)
    throws FetchletException
  {
    List<DiagnosticsProcessTable> table = getDiagnosticsProcessTable(requestEnv);
    List<DiagnosticsProcessTable> sorted = new ArrayList<DiagnosticsProcessTable>(table);
    Collections.sort(sorted, new java.util.Comparator<DiagnosticsProcessTable>()
    {
      @Override
      public int compare(DiagnosticsProcessTable a, DiagnosticsProcessTable b)
      {
        double ca = (null == a.getCpuUsagePercent()) ? 0.0 : a.getCpuUsagePercent().doubleValue();
        double cb = (null == b.getCpuUsagePercent()) ? 0.0 : b.getCpuUsagePercent().doubleValue();
        return Double.compare(cb, ca);
      }
    });
    List<DiagnosticsProcessTopConsumers> retList = new ArrayList<DiagnosticsProcessTopConsumers>();
    for (int i = 0; i < sorted.size() && i < TOP_CONSUMERS; i++)
    {
      DiagnosticsProcessTable p = sorted.get(i);
      retList.add(new DiagnosticsProcessTopConsumers(p.getPid(), p.getName(), p.getCpuUsagePercent()));
    }
    return retList;
  }

  // ----------------------------------------------------------------------------------------------
  // Metrics the platform classes provide where they exist
  // ----------------------------------------------------------------------------------------------

  @NotSupported
  public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<BootEnvironmentStatus> getBootEnvironmentStatus(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<BootEnvironmentsConfig> getBootEnvironmentsConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<CpuFrequencyState> getCpuFrequencyState(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public CpuPowerPolicyConfig getCpuPowerPolicyConfig(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<CpuPowerState> getCpuPowerState(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public DiagnosticsProcessDetails getDiagnosticsProcessDetails(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<DiagnosticsProcessFileDescriptors> getDiagnosticsProcessFileDescriptors(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<DiagnosticsProcessMemoryMap> getDiagnosticsProcessMemoryMap(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<DiagnosticsProcessPortBindings> getDiagnosticsProcessPortBindings(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<DiagnosticsProcessThreadList> getDiagnosticsProcessThreadList(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public EcmHw getEcmHw(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<EcmHwComponent> getEcmHwComponent(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<EcmHwIocard> getEcmHwIocard(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<EcmInstalledFirmware> getEcmInstalledFirmware(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<EcmInstalledOsPatches> getEcmInstalledOsPatches(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public EcmSan getEcmSan(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<EcmSanDevices> getEcmSanDevices(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<EcmSanHbaPorts> getEcmSanHbaPorts(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<EcmSanIscsiInitiators> getEcmSanIscsiInitiators(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FMASnmpTrap> getFMASnmpTrap(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public KernelMemory getKernelMemory(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public KernelMemoryUsage getKernelMemoryUsage(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ProcessorGroupConfig> getProcessorGroupConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ProcessorGroupUsage> getProcessorGroupUsage(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<PsetConfig> getPsetConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<PsetUsage> getPsetUsage(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<PsetZoneUsage> getPsetZoneUsage(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public SystemCalls getSystemCalls(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public ZfsArcCacheConfig getZfsArcCacheConfig(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException
  {
    return null;
  }

  @NotSupported
  public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }
}
