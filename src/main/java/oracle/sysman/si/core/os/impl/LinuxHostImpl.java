/*
 * Collects Linux host metrics and configuration, either by delegating to Linux helper classes or
 * by running shell commands and parsing their output, with one public method per metric type. Most
 * metric methods share one shape: call a helper or command, wrap the result in metric objects, and
 * catch FetchletException, rethrowing it unless the inherited isSuppressTimeOutException check
 * accepts it, in which case a null or empty default is returned. SAN target-disk rows are built by
 * joining /dev/disk listings, sysfs fc_host files and lspci output, and several of those lists are
 * matched by position. Many storage and fabric collectors return an empty list when the
 * remote-monitoring flag parses as true, and every method marked @NotSupported returns
 * Collections.emptyList without running anything.
 */
package oracle.sysman.si.core.os.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNicBonds;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOs;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsInitServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsModules;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewCpuUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcZombie;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessesDiagnostics;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapAreaStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.PseudoDiskPathConfig;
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
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.LinuxCorrelationHelper;
import oracle.sysman.si.core.os.common.LinuxEcmHelper;
import oracle.sysman.si.core.os.common.LinuxIOActivityHelper;
import oracle.sysman.si.core.os.common.LinuxOSConfigHelper;
import oracle.sysman.si.core.os.common.LinuxOSMemoryHelper;
import oracle.sysman.si.core.os.common.LinuxOSServiceHelper;
import oracle.sysman.si.core.os.common.MpstatInfo;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.os.common.ProcessesHelper;
import oracle.sysman.si.core.os.common.SvcsInfo;
import oracle.sysman.si.core.os.common.SwapInfo;
import oracle.sysman.si.core.os.common.SystemTimeHelper;
import oracle.sysman.si.core.os.common.infiniband.LinuxInfiniBandHelper;
import oracle.sysman.si.core.os.networking.impl.LinuxDataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.LinuxInterfaceDelegate;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.local.LinuxFilesystemHelper;
import oracle.sysman.si.core.os.storage.local.LinuxVolumesHelper;
import oracle.sysman.si.core.os.storage.local.common.SANProtocol;
import oracle.sysman.si.core.os.storage.local.parsers.IOStats;
import oracle.sysman.si.core.os.storage.local.parsers.LinuxNfsstatParser;
import oracle.sysman.si.core.os.storage.local.parsers.LinuxSANMetricsParser;
import oracle.sysman.si.core.os.storage.lvm.LvmHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.LinuxBondUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.PlatformHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

/**
 * Implements API to get data from Linux systems.
 */

public class LinuxHostImpl extends AbstractHostImpl
{
  /**
   * Used only by isSANConfigured, which splits the output on whitespace and looks for the by-id
   * and by-path entries among the tokens.
   */
  private static final String CHECK_SAN_CONFIG =
    "ls /dev/disk/";

  /**
   * The output goes to LinuxSANMetricsParser.getISCSIIdentifiers in three collectors; in
   * getTargetDiskPathConfig the first identifier becomes the initiator of every iSCSI row.
   */
  private static final String ISCSI_INITIATOR_ID_CMD =
    "cat /etc/iscsi/initiatorname.iscsi";

  /**
   * Passed as the second command to the two-argument Exec.exec, together with ISCSI_EXT_CFG_CMD,
   * in both iSCSI extended collectors; no other read uses this form.
   */
  private static final String NMR_ISCSI_EXT_CFG_CMD =
    NmrCommand.getNmrPath() + " ISCSI_EXT_CFG_CMD";

  /**
   * cat -v shows non-printing characters in caret notation and -T shows tabs as ^I, so the parser
   * receives iscsid.conf with tabs and control characters escaped.
   */
  private static final String ISCSI_EXT_CFG_CMD =
    "cat -vT /etc/iscsi/iscsid.conf";

  /**
   * The host* glob expands in the shell's sorted order and gives one line per fc_host, so the
   * lists built from this and the other per-attribute reads line up only if every host has every
   * file.
   */
  private static final String FC_INITIATOR_ID_CMD =
    "cat /sys/class/fc_host/host*/port_name";

  /**
   * Plain lspci listing, scanned line by line in isFibreChannelConfigured for a
   * whitespace-separated "Fibre Channel" device description.
   */
  private static final String IS_FC_CONFIGURED =
        "/sbin/lspci";

  /**
   * isISCSIConfigured treats a zero exit code together with non-empty output as proof that the
   * initiator name file exists.
   */
  private static final String IS_ISCSI_CONFIGURED =
          "ls /etc/iscsi/initiatorname.iscsi";

  /**
   * Each per-attribute sysfs read below returns one value per fc_host; getFCResultListForCommand
   * turns the lines into a list indexed the same way as the port_name list.
   */
  private static final String FC_PORT_ID_CMD =
    "cat /sys/class/fc_host/host*/port_id";

  private static final String FC_PORT_STATE_CMD =
    "cat /sys/class/fc_host/host*/port_state";

  private static final String FC_PORT_TYPE_CMD =
    "cat /sys/class/fc_host/host*/port_type";

  private static final String FC_NODE_NAME_CMD =
    "cat /sys/class/fc_host/host*/node_name";

  /**
   * Speed and supported speeds are stored as the raw trimmed sysfs text; nothing here converts
   * them to numbers.
   */
  private static final String FC_SPEED_CMD =
    "cat /sys/class/fc_host/host*/speed";

  private static final String FC_SUPPORTED_SPEEDS_CMD =
    "cat /sys/class/fc_host/host*/supported_speeds";

  private static final String FC_FABRIC_NAME_CMD =
    "cat /sys/class/fc_host/host*/fabric_name";

  /**
   * This read, together with the fabric name, supported classes and target-id bind type reads,
   * feeds only the property rows of getFCExtendedPropertyConfig.
   */
  private static final String FC_MAX_FRAME_SIZE =
    "cat /sys/class/fc_host/host*/maxframe_size";

  private static final String FC_SUPPORTED_CLASSES =
    "cat /sys/class/fc_host/host*/supported_classes";

  private static final String FC_TGT_ID_BIND_TYPE =
    "cat /sys/class/fc_host/host*/tgtid_bind_type";

  /**
   * Machine-readable lspci output, which getFCVendorInfo turns into a slot-to-vendor map that
   * getManufacturerForFC looks up by slot.
   */
  private static final String FC_VENDOR_CMD =
        "/sbin/lspci -vmm";

  /**
   * Long listing of /sys/class/fc_host; getSlotMap derives the slot-to-host map from it, and the
   * order of that map sets the order of the manufacturer list.
   */
  private static final String FC_HOST_ABS_PATH_CMD="ls -l /sys/class/fc_host/";

  /**
   * Finds fc_host directories under /sys/devices; getFCPCISlots derives host-to-PCI-slot pairs
   * from the paths for getFCPciSlotMap.
   */
  private static final String FIND_FC_HOST_SLOT_CMD =
          "find /sys/devices/ -name 'fc_host*' -type d";

  /**
   * Short listing of fc_host names, split on whitespace in getFCPciSlotMap and paired by position
   * with the initiator WWNs.
   */
  private static final String LIST_FC_HOST_CMD="ls /sys/class/fc_host/";

  /**
   * Long listing whose symlinks getTargetLUNMap parses into disk-to-LUN maps, once for iSCSI and
   * once for FC from the same output.
   */
  private static final String DEVICE_BY_ID_CMD =
          "ls -l /dev/disk/by-id";

  /**
   * Long listing whose path-based names give the target ids for both protocols and, through
   * getFCDiskInitiatorSlotMap, the disk-to-PCI-slot map for FC.
   */
  private static final String DEVICE_BY_PATH_CMD =
          "ls -l /dev/disk/by-path";

  /**
   * Protocol label written into the last column of each FC TargetDiskPathConfig row.
   */
  public static final String FIBRE_CHANNEL = "Fibre Channel";

  /**
   * Protocol label written into the last column of each iSCSI TargetDiskPathConfig row.
   */
  public static final String ISCSI = "iSCSI";

  /**
   * isFSMounted reads this file to decide whether any NFS filesystem is mounted before
   * getNASIOStatistics runs the nfsstat parser.
   */
  public static final String MOUNTPOINT_MOUNTED_CMD =
    "cat /proc/mounts";

  /**
   * Shared by every instance; in this class only getProcessesDiagnostics logs through it, on the
   * failure path that turns errors into an empty list.
   */
  static Logger  logger = LoggerFactory.getLogger(LinuxHostImpl.class);

  /** Constructor for LinuxHostImpl.
   */
  public LinuxHostImpl()
  {
    // Delegates to the two-argument constructor, so both the collection name and the timestamp
    // reach AbstractHostImpl as null.
    this(null, null);
  }

  /** Constructor for LinuxHostImpl.
   *
   * @param collectionName The collection name or target instance
   * @param collectionTs The collection time stamp
   */
  public LinuxHostImpl(String collectionName, String collectionTs)
  {
    // A new Linux data-link delegate and interface delegate are created for each instance and
    // handed to AbstractHostImpl along with the collection name and timestamp.
    super(collectionName, collectionTs, new LinuxDataLinkDelegate(), new LinuxInterfaceDelegate());
  }

  /**
   * CorrelationIdentifier
   *
   */
  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
  {
    // Stays null when a suppressed exception interrupts the helper, so callers can receive null
    // here rather than an empty list.
    List<CorrelationIdentifier> correlation = null;

    try
    {
      // A new LinuxCorrelationHelper is built from requestEnv on each call, so this class keeps no
      // correlation state between collections.
      correlation = new LinuxCorrelationHelper(requestEnv).getCorrelationList();
    }
    catch (FetchletException fe)
    {
      // The string passed to the inherited suppression check is the metric label; when the check
      // rejects the exception, the original FetchletException propagates unchanged.
      if(!isSuppressTimeOutException(fe, "CorrelationIdentifier"))
        throw fe;
    }

    return correlation;
  }

  /**
   * NewCpuUsage
   *
   */

  public List<NewCpuUsage> getNewCpuUsage(java.util.Properties requestEnv) throws FetchletException
  {
    // Created empty up front, so a suppressed exception yields an empty list, while a null helper
    // result still yields null through the early return.
    List<NewCpuUsage> usages = new ArrayList<NewCpuUsage>();
    try
    {
      List<MpstatInfo> cpuUsageInfos = LinuxOSMemoryHelper.getCpuUsageInfo(requestEnv);
      // A null result from the helper is passed on as null, not as an empty list.
      if(cpuUsageInfos == null)
        return null;
      for ( MpstatInfo mpstatInfo : cpuUsageInfos)
      {
        // Only the CPU id and the idle percentage are carried over; the remaining ten NewCpuUsage
        // arguments are passed as null.
        usages.add(new NewCpuUsage(mpstatInfo.getCpuId(), mpstatInfo.getIdleTimePct(), null, null, null,
            null, null, null, null, null, null, null));
      }
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "NewCpuUsage"))
        throw fe;
    }
    return usages;
  }

  /**
   * MemoryUsage
   *
   */

  @Override
  public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
  {
    // Null is returned when the helper throws and the suppression check accepts the exception.
    MemoryUsage memUsage = null;
    try
    {
      // The helper builds the MemoryUsage itself; this method adds only the shared exception
      // handling.
      memUsage = LinuxOSMemoryHelper.getMemoryUsage(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "MemoryUsage"))
        throw fe;
    }
    return memUsage;
  }

  /**
   * SwapAreaStatus
   *
   */

  @Override
  public List<SwapAreaStatus> getSwapAreaStatus(Properties requestEnv) throws FetchletException
  {
    // A null helper result is returned as null, while a suppressed exception returns this empty
    // list, so callers must handle both.
    List<SwapAreaStatus> swapAreaStatus = new ArrayList<SwapAreaStatus>();
    try
    {
      List<SwapInfo> swapInfos = LinuxOSMemoryHelper.getSwapAreaStatus(requestEnv);
      if(swapInfos == null)
        return null;
      for ( SwapInfo swapInfo : swapInfos)
      {
        // Free space is derived as total minus used, e.g. 2048 - 512 = 1536.0.
        swapAreaStatus.add(new SwapAreaStatus(swapInfo.getSwapFile(), swapInfo.getTotalSwapSpace(), Double.valueOf(swapInfo.getTotalSwapSpace().doubleValue() - swapInfo.getUsedSwapSpace().doubleValue())));
      }
    }
    catch (FetchletException fe)
    {
      // The suppression label uses the Swap_Area_Status spelling rather than the method name, and
      // the inherited check receives it exactly as written.
      if(!isSuppressTimeOutException(fe, "Swap_Area_Status"))
        throw fe;
    }
    return swapAreaStatus;
  }

  /**
   * SwapUsage
   *
   */

  @Override
  public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException
  {
    // Remains null on both the null-helper path and the suppressed-exception path.
    SwapUsage swapUsage = null;
    try
    {
      SwapInfo swapInfo = LinuxOSMemoryHelper.getSwapUsage(requestEnv) ;
      if(swapInfo == null)
        return null;
      // Percentages are rounded to whole numbers, e.g. 256 used of 1024 total gives 25. A zero
      // total gives NaN, which Math.round turns into 0.
      Number usedMemoryPct = Math.round((float)swapInfo.getUsedSwapSpace().doubleValue()/swapInfo.getTotalSwapSpace().doubleValue()*100.0);
      // Free is computed from the reported free space rather than as 100 minus used, so the two
      // can sum to 101: 1 used of 8 gives Math.round(12.5) = 13 and 7 free gives Math.round(87.5)
      // = 88.
      Number freeMemoryPct = Math.round((float)swapInfo.getFreeSwapSpace().doubleValue()/swapInfo.getTotalSwapSpace().doubleValue()*100.0);
      // Raw sizes are passed in the order total, free, used, followed by the used and free
      // percentages.
      swapUsage = new SwapUsage(swapInfo.getTotalSwapSpace(), swapInfo.getFreeSwapSpace(), swapInfo.getUsedSwapSpace(), usedMemoryPct, freeMemoryPct);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "SwapUsage"))
        throw fe;
    }
    return swapUsage;
  }


  /**
   * EcmOs
   *
   */

  @Override
  public EcmOs getEcmOs(Properties requestEnv) throws FetchletException
  {

    // The constructor runs only after every read has succeeded, so a suppressed exception part way
    // through returns null rather than a half-filled EcmOs.
    EcmOs ecmOsData = null;
    try
    {
      String name = null;
      String vendorName = "Oracle USA";
      String baseVersion = null;
      String updateLevel = null;
      String distributorVersion = null;
      Integer maxSwapSpace = null;
      String addressLength = null;
      Integer maxProcVirtualMemory = null;
      String timeZone = null;
      String timeZoneReg = null;
      Integer timeZoneDelta = null;
      String currentOSRunLevel = null;
      String defaultOSRunLevel = null;
      Integer dbMemberId = null;
      Integer exalogicMemberId = null;
      Integer platformId = null;
      String cpuArchitecture = null;
      Integer platformVersionId = null;

      // Each value comes from a separate utility call with the same requestEnv; the first
      // FetchletException stops the sequence and goes to the catch below.
      name = LinuxOperatingSystemUtils.getOsDistributionName(requestEnv);
      baseVersion = LinuxOperatingSystemUtils.getOsRelease(requestEnv);
      updateLevel = LinuxOperatingSystemUtils.getOsVersion(requestEnv);
      distributorVersion = LinuxOperatingSystemUtils.getDistributorVersion(requestEnv);
      // Total swap is truncated to an int; a null swap result throws NullPointerException here,
      // which is not a FetchletException and so is not suppressed.
      maxSwapSpace = LinuxOSMemoryHelper.getSwapUsage(requestEnv).getTotalSwapSpace().intValue();
      // The reported address length gets a "-bit" suffix, so 64 becomes "64-bit", which is the
      // form stored in EcmOs.
      addressLength = LinuxOperatingSystemUtils.getAddressLength(requestEnv) + "-bit";
      maxProcVirtualMemory = LinuxOSConfigHelper.getMaxProcVirtualMemory(requestEnv);
      timeZone =  LinuxOperatingSystemUtils.getTimeZone(requestEnv);
      timeZoneReg = LinuxOperatingSystemUtils.getTimeZoneReg(requestEnv);
      // The time zone delta comes from LinuxOSConfigHelper, while the zone name and registry value
      // come from LinuxOperatingSystemUtils.
      timeZoneDelta = LinuxOSConfigHelper.getTimeZoneDelta(requestEnv);
      currentOSRunLevel = LinuxOperatingSystemUtils.getCurrentOSRunLevel(requestEnv);
      defaultOSRunLevel = LinuxOperatingSystemUtils.getDefaultOSRunLevel(requestEnv);
      dbMemberId = LinuxOperatingSystemUtils.getDBMMemberId(requestEnv);
      exalogicMemberId = LinuxOperatingSystemUtils.getExalogicmemberId(requestEnv);
      // The processor type is used only as the CPU architecture for the two platform lookups below
      // and is not itself passed to EcmOs.
      cpuArchitecture = LinuxOperatingSystemUtils.getProcType(requestEnv);
      // The "-bit" suffix is stripped again so the platform lookups get just the number, e.g.
      // "64".
      platformId = PlatformHelper.getPlatformId(UnixOperatingSystemUtils.getOsName(requestEnv),cpuArchitecture,addressLength.split("-")[0]);
      // Unlike getPlatformId, this lookup also receives the distribution name and base release
      // read above, so both must be set before this line.
      platformVersionId = PlatformHelper.getPlatformVersionId(UnixOperatingSystemUtils.getOsName(requestEnv),name,baseVersion,cpuArchitecture,addressLength.split("-")[0]);
      // Argument order matters: platformId sits between the time zone fields and the run levels,
      // and platformVersionId comes just before the two member ids.
      ecmOsData =  new EcmOs(name,vendorName,baseVersion,updateLevel,distributorVersion,maxSwapSpace,addressLength,
          maxProcVirtualMemory,timeZone,timeZoneReg,timeZoneDelta,platformId,currentOSRunLevel,defaultOSRunLevel,platformVersionId,dbMemberId,exalogicMemberId);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS"))
      {
        throw fe;
      }
    }
    return ecmOsData;
  }

  /**
   * SSSActivity
   *
   */

  @Override
  public SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException
  {
    SSSActivity sssActivity = null;
    try
    {
      // The helper produces the SSSActivity object; this method only adds the shared suppression
      // handling and returns null when the exception is suppressed.
      sssActivity = LinuxOSMemoryHelper.getSSSActivity(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "SSSActivity"))
        throw fe;
    }
    return sssActivity;
  }

  /**
   * BufferActivity
   *
   */

  @Override
  public BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException
  {
    BufferActivity bufferActivity = null;
    try
    {
      // Same wrapper pattern as getSSSActivity, with its own suppression label.
      bufferActivity = LinuxOSMemoryHelper.getBufferActivity(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "BufferActivity"))
        throw fe;
    }
    return bufferActivity;
  }

  /**
   * TablesStatus
   *
   */

  @Override
  public TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException
  {
    TablesStatus tStatus = null;
    try
    {
      // Returns the helper's TablesStatus as is, or null when a FetchletException is suppressed.
      tStatus = LinuxOSMemoryHelper.getTablesStatus(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "TablesStatus"))
        throw fe;
    }
    return tStatus;
  }

    /**
   * NewPagingActivity
   *
   */

  @Override
  public NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException
  {
    NewPagingActivity paging = null;
    try
    {
      // Paging data comes straight from LinuxOSMemoryHelper; no values are adjusted here.
      paging = LinuxOSMemoryHelper.getNewPagingActivity(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "NewPagingActivity"))
        throw fe;
    }
    return paging;
  }

    /**
   * OS Service Target Details
   *
   */

  @Override
  public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv) throws FetchletException
  {
    // Created empty so that a suppressed exception returns an empty list rather than null.
    List<OSServiceTargetComponentConfig> osServiceTgtCompList = new ArrayList<OSServiceTargetComponentConfig>();
    try
    {
      // Each of the three service collectors calls getOSService again, so the service list is
      // gathered once per metric and not shared between them.
      List<SvcsInfo> svcsInfoList = LinuxOSServiceHelper.getOSService(requestEnv);
      OSServiceTargetComponentConfig tgtComp = null;

      for(SvcsInfo svcsInfo: svcsInfoList)
      {
        // One row per service in helper order, carrying id, name, description, time and state
        // without filtering.
        tgtComp = new OSServiceTargetComponentConfig(svcsInfo.getServiceId(), svcsInfo.getName(), svcsInfo.getDescription(), svcsInfo.getServiceTime(), svcsInfo.getServiceState());
        osServiceTgtCompList.add(tgtComp);
      }
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "OSServiceTargetComponentConfig"))
        throw fe;
    }
    return osServiceTgtCompList;
  }

    /**
   *  OS Service Status
   *
   */

  @Override
  public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException
  {
    List<OSServiceStatus> osServiceStatusList = new ArrayList<OSServiceStatus>();
    try
    {
      // The same getOSService call as the target-component collector, re-run here so this metric
      // does not depend on the other having run.
      List<SvcsInfo> svcsInfoList = LinuxOSServiceHelper.getOSService(requestEnv);
      OSServiceStatus status = null;
      String serviceState = null;

      for(SvcsInfo svcsInfo: svcsInfoList)
      {
        // The state is trimmed only for the comparison below; the row keeps the helper's original
        // value.
        serviceState = svcsInfo.getServiceState();
        if(serviceState !=null)
          serviceState = serviceState.trim();
        // Only services not reported as "running" are returned; the state is compared after
        // trimming and ignoring case, and a null state counts as not running.
        if(!"running".equalsIgnoreCase(serviceState))
        {
          // Stores the untrimmed state from svcsInfo, and only service id, state and time are
          // filled; the other five columns are null.
          status = new OSServiceStatus(svcsInfo.getServiceId(), svcsInfo.getServiceState(), null, svcsInfo.getServiceTime(), null, null, null, null);
          osServiceStatusList.add(status);
        }
      }
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "OSServiceStatus"))
        throw fe;
    }
    return osServiceStatusList;
  }

    /**
   * OS Service Process Details
   *
   */

  @Override
  public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException
  {
    // Rows are appended in service order and then process order within each service.
    List<OSServiceProcessesConfig> osServiceProcessList = new ArrayList<OSServiceProcessesConfig>();
    try
    {
      List<SvcsInfo> svcsInfoList = LinuxOSServiceHelper.getOSService(requestEnv);
      List<Long> processList = null;
      String serviceId = null;
      OSServiceProcessesConfig serviceProcesses = null;

      for(SvcsInfo svcsInfo: svcsInfoList)
      {
        processList = svcsInfo.getProcesses();
        // Services with no processes add no rows; each process adds one row (service id, pid).
        if(processList != null && !processList.isEmpty())
        {
          // The service id is read once per service and reused for each of that service's process
          // rows.
          serviceId =  svcsInfo.getServiceId();
          for(Long processId: processList)
          {
            serviceProcesses = new OSServiceProcessesConfig(serviceId, processId);
            osServiceProcessList.add(serviceProcesses);
          }
        }
      }
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "OSServiceProcessesConfig"))
        throw fe;
    }
    return osServiceProcessList;
  }

    /**
   * IpcsSharedMemory
   *
   */

  @Override
  public List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException
  {
    List<IpcsSharedMemory> ipcsTopList = new ArrayList<IpcsSharedMemory>();
    List<IpcsSharedMemory> ipcsList = null;
    Long segSize = 0L;

    // Default top-N used when topIpcsProcs is absent, out of range or unparsable.
    int topIpcsNum = 5;

    // Read before either try block, so requestEnv must not be null here.
    String topIpcsSm = requestEnv.getProperty("topIpcsProcs");

    try
    {
      if(topIpcsSm != null)
      {
        // Example: "8" gives 8, "25" is reset to 5 by the range check, and 0 is allowed, which
        // leaves only the total row.
        topIpcsNum = ParserUtils.parseInt(topIpcsSm);
        // Values outside 0..20, and values that cannot be parsed, fall back to the default of 5.
        if(topIpcsNum <0 || topIpcsNum > 20)
          topIpcsNum = 5;
      }
    }
    catch (FetchletException e)
    {
      topIpcsNum = 5;
    }

    try
    {
      // The full segment list is kept for the total, while topIpcsSharedMemory selects the top
      // entries from that same list.
      ipcsList = LinuxOSMemoryHelper.getIpcsSharedMemory(requestEnv);
      for(IpcsSharedMemory sharedMemory : ipcsList)
      {
    	// Sums segment sizes over every segment, not just the top N; a null size throws
    	// NullPointerException.
    	segSize = segSize + sharedMemory.getShmsegsz().longValue();
      }
      
      // The first row is a synthetic total with id -1 carrying the combined segment size; the
      // top-N segments follow it.
      ipcsTopList.add(new IpcsSharedMemory(-1L, null, null, null, null, null, null, null, null, null,null, null, null, segSize, null) );
      // With topIpcsProcs 3, the result is the total row followed by whatever topIpcsSharedMemory
      // returns for the full list with N = 3.
      ipcsTopList.addAll(ProcessesHelper.topIpcsSharedMemory(ipcsList, topIpcsNum));
    }
    catch (FetchletException fe)
    {
      // Rows already added stay in the returned list when a later FetchletException is suppressed.
      if(!isSuppressTimeOutException(fe, "IpcsSharedMemory"))
        throw fe;
    }
    return ipcsTopList;
  }

    /**
   *  IpcsSemaphores
   *
   */

  @Override
  public List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException
  {
    List<IpcsSemaphores> semaphores = null;
    try
    {
      // The semaphore list is returned exactly as the helper built it, or null on a suppressed
      // exception.
      semaphores = LinuxOSMemoryHelper.getIpcsSemaphores(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "IpcsSemaphores"))
        throw fe;
    }
    return semaphores;
  }

    /**
   * IpcsMessageQueues
   *
   */

  @Override
  public List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException
  {
    List<IpcsMessageQueues> msgQueues = null;
    try
    {
      // Same pass-through pattern for message queues, with null returned on suppression.
      msgQueues = LinuxOSMemoryHelper.getIpcsMessageQueues(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "IpcsMessageQueues"))
        throw fe;
    }
    return msgQueues;
  }

    /**
   * TtyActivity
   *
   */

  @Override
  public TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException
  {
    TtyActivity ttyActivity = null;
    try
    {
      // TTY data comes from LinuxIOActivityHelper rather than the memory helper used by most
      // neighbouring collectors.
      ttyActivity = LinuxIOActivityHelper.getTtyActivity(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "TtyActivity"))
        throw fe;
    }
    return ttyActivity;
  }

    /**
   * MessageActivity
   *
   */

  @Override
  public MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException
  {
    MessageActivity msgActivity = null;
    try
    {
      // The helper builds the MessageActivity; only suppression handling is added here.
      msgActivity = LinuxOSMemoryHelper.getMessageActivity(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "MessageActivity"))
        throw fe;
    }
    return msgActivity;
  }

    /**
   * ProcessIpcsUsage
   *
   */

  @Override
  public List<ProcessIpcsUsage> getProcessIpcsUsage(Properties requestEnv) throws FetchletException
  {
    List<ProcessIpcsUsage> processIpcsUsage = null;
    try
    {
      // The per-process IPC list is passed through unchanged from the helper.
      processIpcsUsage = LinuxOSMemoryHelper.getProcessIpcsUsage(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ProcessIpcsUsage"))
        throw fe;
    }
    return processIpcsUsage;
  }

    /**
   *  SystemLoad
   *
   */

  @Override
  public SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException
  {
    SystemLoad load = null;
    try
    {
      // Load values come from LinuxOSMemoryHelper; nothing is recomputed here.
      load = LinuxOSMemoryHelper.getSystemLoad(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "SystemLoad"))
        throw fe;
    }
    return load;
  }

    /**
   * DNSConfig
   *
   */

  @Override
  public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
  {
    DNSConfig dnsConfig = null;
    try
    {
      // DNS settings are read by LinuxOSMemoryHelper as well; this method just wraps the call.
      dnsConfig = LinuxOSMemoryHelper.getDNSConfig(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "DNSConfig"))
        throw fe;
    }
    return dnsConfig;
  }

  /**
   * EcmOsRegisteredSw
   *
   */

  @Override
  public List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException
  {
    List<EcmOsRegisteredSw> osRegisteredSW = null;
    try
    {
      // The ECM collectors that follow delegate to LinuxEcmHelper and use ECM_-prefixed
      // suppression labels.
      osRegisteredSW = LinuxEcmHelper.getEcmOsRegisteredSw(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_REGISTERED_SW"))
        throw fe;
    }
    return osRegisteredSW;
  }

  /**
   * EcmOsComponent
   *
   */

  @Override
  public List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException
  {
    List<EcmOsComponent> osComponent = null;
    try
    {
      // The component list is returned unchanged, or null on a suppressed exception.
      osComponent = LinuxEcmHelper.getEcmOsComponent(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_COMPONENT"))
        throw fe;
    }
    return osComponent;
  }

  /**
   * EcmOsProperty
   *
   */

  @Override
  public List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException
  {
    List<EcmOsProperty> osProperty = null;
    try
    {
      // Property rows come straight from LinuxEcmHelper.
      osProperty =  LinuxEcmHelper.getEcmOsProperty(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_PROPERTY"))
        throw fe;
    }
    return osProperty;
  }

  /**
   * EcmOsInitServices
   *
   */

  @Override
  public List<EcmOsInitServices> getEcmOsInitServices(Properties requestEnv) throws FetchletException
  {
    List<EcmOsInitServices> osInitSvcs = null;
    try
    {
      // Init services come from LinuxOSServiceHelper rather than LinuxEcmHelper, even though the
      // label is ECM-prefixed.
      osInitSvcs = LinuxOSServiceHelper.getOSInitServices(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_INIT_SERVICES"))
        throw fe;
    }
    return osInitSvcs;
  }

  /**
   * EcmOsUlimits
   *
   */

  @Override
  public EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException
  {
    EcmOsUlimits osUlimits = null;
    try
    {
      // Ulimit values are collected entirely in the helper; a suppressed failure returns null.
      osUlimits = LinuxEcmHelper.getEcmOsUlimits(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_ULIMITS"))
        throw fe;
    }
    return osUlimits;
  }

  /**
   * EcmHwVirtual
   *
   */

  @Override
  public List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException
  {
    List<EcmHwVirtual> hwVirtual = null;
    try
    {
      // Virtualization rows are passed through unchanged from LinuxEcmHelper.
      hwVirtual = LinuxEcmHelper.getEcmHwVirtual(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_HW_VIRTUAL"))
        throw fe;
    }
    return hwVirtual;
  }

  /**
   * EcmOsModules
   *
   */

  @Override
  public List<EcmOsModules> getEcmOsModules(Properties requestEnv) throws FetchletException
  {
	// Created empty, so a missing lsmod result that gets suppressed still returns an empty list;
	// rows already added are kept.
	List<EcmOsModules> osModulesList = new ArrayList<EcmOsModules>();
    try
    {
    	// An empty or null lsmod result is turned into an internal FetchletException, which then
    	// goes through the same suppression check as command failures.
    	String result = Exec.exec(requestEnv,"/sbin/lsmod");
    	if(ParserUtils.isNullOrEmpty(result))
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No result for command:/sbin/lsmod");

        //Each lsmod line: module name, size, use count and the referring modules
        Pattern p = Pattern.compile("^(?<name>\\w+)\\s+(?<size>\\d+)\\s+(?<used>\\d+)\\s+(?<by>[\\[\\w\\],]*)\\s*$", Pattern.MULTILINE);
        // The lsmod header "Module Size Used by" fails the pattern because size and count must be
        // digits, so only module lines produce rows.
        Matcher m = p.matcher(result);
        boolean matchFound = true;
        while(matchFound)
        {
          // find() moves forward through the multiline text; the loop ends on the first call that
          // finds no further match.
          matchFound = m.find();
          if (matchFound)
          {

        	// An empty referring-module list is stored as null rather than "".
        	String refMod = ((ParserUtils.isNullOrEmpty(m.group("by"))) ? null : m.group("by"));
            // The use count is matched but not stored. A line whose referring list contains
            // characters other than word characters, brackets or commas does not match the pattern
            // and is skipped.
            osModulesList.add(new EcmOsModules(m.group("name"), Long.parseLong(m.group("size")), refMod));
          }
        }
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_OS_MODULES"))
        throw fe;
    }
    return osModulesList;
  }

  /**
   * EcmHwCpu
   *
   */

  @Override
  public EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException
  {
    EcmHwCpu hwCpu = null;
    try
    {
      // CPU hardware data is built by LinuxEcmHelper; this method only wraps the call.
      hwCpu = LinuxEcmHelper.getEcmHwCpu(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_HW_CPU"))
        throw fe;
    }
    return hwCpu;
  }


  /**
   * ProcZombie
   *
   */

  @Override
  public ProcZombie getProcZombie(Properties requestEnv) throws FetchletException
  {
    ProcZombie procZombie = null;
    try
    {
      // The helper receives the ps command that prints one state column per process, and its
      // result is wrapped with Double.valueOf for ProcZombie.
      procZombie = new ProcZombie(Double.valueOf(UnixOperatingSystemUtils.getZombieProcInPerc(requestEnv, "/bin/ps -eo stat")));
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "proc_zombie"))
        throw fe;
    }
    return procZombie;
  }

    /**
   * Override implementation for Linux to get getIsDHCP value
   *
   */

  @Override
  protected String getIsDHCP(Properties requestEnv, String name)
  {
    // Overrides the inherited DHCP lookup for the named interface and delegates straight to
    // LinuxEcmHelper, with no suppression handling because no checked exception is declared.
    return LinuxEcmHelper.getIsDHCP(requestEnv, name);
  }

  /**
   * EcmServicetagRegistry
   *
   */

  @Override
  public List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException
  {
    List<EcmServicetagRegistry> svcTagRegistry = null;
    try
    {
      // Service tag registry rows are passed through from LinuxEcmHelper.
      svcTagRegistry = LinuxEcmHelper.getEcmServicetagRegistry(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_SERVICETAG_REGISTRY"))
        throw fe;
    }
    return svcTagRegistry;
  }

  /**
   * EcmServicetagInstances
   *
   */

  @Override
  public List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException
  {
    List<EcmServicetagInstances> svcTagInstance = null;
    try
    {
      // Service tag instances come from the same helper and are returned unchanged.
      svcTagInstance =  LinuxEcmHelper.getEcmServicetagInstances(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_SERVICETAG_INSTANCES"))
        throw fe;
    }
    return svcTagInstance;
  }

    /**
   * HmpConfig
   *
   */

  @Override
  public HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException
  {
    HmpConfig hmpConfig = null;
    try
    {
      // HMP configuration is read by LinuxOSServiceHelper; null is returned on a suppressed
      // exception.
      hmpConfig = LinuxOSServiceHelper.getHmpConfig(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "HmpConfig"))
        throw fe;
    }
    return hmpConfig;
  }

  /**
   * EcmHwNicBonds
   *
   */

  @Override
  public List<EcmHwNicBonds> getEcmHwNicBonds(Properties requestEnv) throws FetchletException
  {
    // Rows accumulate in LAG order, so a suppressed failure midway returns the rows built before
    // it.
    List<EcmHwNicBonds> hwNicBondList = new ArrayList<EcmHwNicBonds>();
    try
    {
      Map<String,String> slaves = null;
      String bondOpts = null;
      // The LAG list comes from the inherited collector; a FetchletException there abandons the
      // loop before any row is built.
      List<NetworkDataLinkLAGConfig> dataLinkLags = getNetworkDataLinkLAGConfig(requestEnv);
      for(NetworkDataLinkLAGConfig lagCfg : dataLinkLags)
      {
        // The LAG name is the key for both the slave lookup and the bond-option lookup below.
        final String lagName = lagCfg.getLagName();
        // The member config is fetched again for every LAG. Missing "primarySlave" or
        // "secondarySlave" keys give null slaves.
        slaves = getLAGSlaves(getNetworkDataLinkLAGMembersConfig(requestEnv), lagName);
        try
        {
          // Any failure here, including a LAG absent from the config map, is wrapped as an
          // internal FetchletException so that the timeout check below sees it.
          bondOpts = NetworkUtils.getAggrOptions((LinkAggregation.Config) LinuxBondUtils.getLAGConfigMap(requestEnv).get(lagName), requestEnv);
        }
        catch(Exception e)
        {
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to get LAG config map", e);
        }
        // The LAG type comes from the inherited LAG config row, while the bond options come from
        // the separately read config map.
        hwNicBondList.add(new EcmHwNicBonds(lagName, slaves.get("primarySlave"), slaves.get("secondarySlave"), lagCfg.getType(), bondOpts));
      }
    }
    catch(FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "ECM_HW_NIC_BONDS"))
        throw fe;
    }
    return hwNicBondList;
  }

  /**
   * SystemTime
   *
   */

  @Override
  public SystemTime getSystemTime(Properties requestEnv) throws FetchletException
  {
    SystemTime sysTime = null;
    try
    {
      // The date format combines %D for month/day/year, %r for 12-hour time and %Z for the zone
      // name; each of the three commands runs separately.
      String systemTime = SystemTimeHelper.getSystemTime(requestEnv, "/bin/date +'%D %r %Z'");
      String systemBootTime = SystemTimeHelper.getSystemBootTime(requestEnv, "/usr/bin/who -b");
      // The helper turns the uptime output into a Long; all three values must succeed before
      // SystemTime is built.
      Long systeUptime = SystemTimeHelper.getSystemUpTime(requestEnv, "/usr/bin/uptime");
      sysTime = new SystemTime(systemTime, systemBootTime, systeUptime);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "SystemTime"))
        throw fe;
    }
    return sysTime;
  }



  /**
   * TelemetryAlertConfig
   *
   */

  @Override
  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException
  {
    List<TelemetryAlertConfig> alertList = new ArrayList<TelemetryAlertConfig>();
    try
    {
    // The locally reported name always fills the first column, whether or not the host is remotely
    // monitored.
    String fqdnHostName = LinuxOperatingSystemUtils.getHostName(requestEnv);
    String hostName = fqdnHostName;
    // A missing property parses to false, so hosts without the flag use their local name for the
    // IP lookup.
    boolean remotelyMonitored = Boolean.parseBoolean(requestEnv.getProperty("session.remote.host.IS_REMOTELY_MONITORED"));
    // For remotely monitored hosts the IP is looked up through the sshd host, while the row still
    // carries the locally reported FQDN.
    if(remotelyMonitored )
      hostName = requestEnv.getProperty("session.remote.host.sshdHost");
    //ip address is needed for telemetry
    String ipAddress = FmaSnmpTrapHelper.getIPAddressForTelemetry(requestEnv, hostName);
    // The OS column is fixed to "Linux" and the last column is null; exactly one row is produced
    // when no exception occurs.
    TelemetryAlertConfig alert = new TelemetryAlertConfig(fqdnHostName, ipAddress, "Linux", null);
    alertList.add(alert);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "TelemetryAlertConfig"))
        throw fe;
    }
    return alertList;
  }


  /**
   * CPUUsage Summary
   *
   */

  @Override
  public CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
  {
    CPUUsageSummary cpuUsage = null;
    try
    {
      // CPU summary data comes from LinuxOSMemoryHelper and is returned as is.
      cpuUsage = LinuxOSMemoryHelper.getCPUUsageSummary(requestEnv);
    }
    catch (FetchletException fe)
    {
      if(!isSuppressTimeOutException(fe, "CPUUsageSummary"))
        throw fe;
    }
    return cpuUsage;
  }

    /**
   *   ProcessesDiagnostics
   *
   */

  @Override
  public List<ProcessesDiagnostics>  getProcessesDiagnostics(Properties env)
  {
     // Declares no checked exception: any FetchletException, including one from the second pass
     // after the first succeeded, is logged and turned into an empty list.
     List<ProcessesDiagnostics> pdList = new ArrayList<ProcessesDiagnostics>();

     try
     {
       List<ProcessesDiagnostics> procesList = null;
       Set<String> pidSet = new HashSet<String>();
       String cmd = null;

       // The first pass sorts the whole ps line in reverse with no key, so the ordering comes from
       // the leading pmem column; the top 10 are kept.
       cmd = getProcessesCmd("/bin/ps --no-header -www -eo 'pmem pcpu time vsz rss user pid args'", "/bin/sort", 1, 10);
       String result = Exec.exec(env, cmd);
       // This parsed list becomes the returned list and receives the additions from the second
       // pass.
       pdList = ProcessesHelper.parseProcessesDiagnostics(result);

       for(ProcessesDiagnostics pd: pdList)
       {
         // PIDs are kept as strings, so duplicates are detected by exact string equality.
         pidSet.add(pd.getPid());
       }

       // The second pass sorts by key 2 (pcpu) to take the top 10 CPU users; duplicate PIDs from
       // the first pass are skipped, so at most 20 rows are returned, memory leaders first.
       cmd = getProcessesCmd("/bin/ps --no-header -www -eo 'pmem pcpu time vsz rss user pid args'", "/bin/sort", 2, 10);
       result = Exec.exec(env, cmd);
       // The second pass runs the same ps command again, so the two passes are separate snapshots.
       procesList = ProcessesHelper.parseProcessesDiagnostics(result);

       for(ProcessesDiagnostics pd: procesList)
       {
          if(!pidSet.contains(pd.getPid()))
            pdList.add(pd);
          // Adding each PID after the check also keeps duplicates within the second pass itself
          // out of the result.
          pidSet.add(pd.getPid());
       }
       return pdList;
     }
     catch (FetchletException e)
     {
       logger.error("getProcessesDiagnostics() FetchletException ", e);
       return Collections.emptyList();
     }
  }

  /**
   * With sortByIndex 1 and maxOfProcs 10 the result is "<ps> | /bin/sort -rn  | /usr/bin/head
   * -10", with no -k option; both callers in this class pass 10.
   */
  private String getProcessesCmd(String psCmd, String sortCmd, int sortByIndex, int maxOfProcs)
  {
  	    // This assembles a shell pipeline of the form "ps | sort -rn [-k n] | head -N"; with
  	    // sortByIndex 2 and maxOfProcs 10 it ends in "-rn  -k 2 | /usr/bin/head -10".
  	    StringBuffer sb = new StringBuffer(psCmd + " | " + sortCmd + " -rn ");
  	    // Index 1 adds no -k option, which makes sort compare whole lines; for the first column
  	    // this relies on the line starting with that field.
  	    if(sortByIndex > 1)
  	      sb.append(" -k " + sortByIndex);
  	    sb.append(" | /usr/bin/head -" + maxOfProcs);
        return sb.toString();

  }

    /**
   *   Private method that checks whether the Agent is running on the guest domain.
   */
  private boolean isXenDomU(Properties env) throws FetchletException
  {
    // Guest-domain hosts report no InfiniBand fabric data; the Fabric* collectors return an empty
    // list for them before running any command.
    return "DOMU".equals(getOsVirtualServer(env));
  }


    /**
      * FabricInfoConfig
      *
      */
    @Override
    public List<FabricInfoConfig>  getFabricInfoConfig(Properties env) throws FetchletException
    {
      // getOsVirtualServer is inherited; any value other than exactly "DOMU", including null, lets
      // collection continue.
      if(isXenDomU(env))
              return Collections.emptyList();
      // The Fabric* collectors also return empty for remotely monitored hosts, and suppressible
      // failures leave the empty default list.
      if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
        return Collections.emptyList();
      // Collections.emptyList is immutable; callers receive it on the two early returns and
      // whenever the exception is suppressed.
      List<FabricInfoConfig> fabricInfoCfg = Collections.emptyList();
      try
      {
        // The helper's list replaces the empty default only when it returns without throwing.
        fabricInfoCfg = LinuxInfiniBandHelper.getFabricBasicInfo(env);
      }
      catch (FetchletException fe)
      {
        // The result of performTentativeExceptionSupression is not tested; whether the exception
        // propagates is decided inside that inherited method, and otherwise the empty default is
        // returned.
        performTentativeExceptionSupression(fe, "FabricInfoConfig");
      }

      return fabricInfoCfg;
    }

      /**
        * FabricElementConfig
        *
        */
      @Override
      public List<FabricElementConfig>  getFabricElementConfig(Properties env) throws FetchletException
      {
        if(isXenDomU(env))
                return Collections.emptyList();
        if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
          return Collections.emptyList();
        List<FabricElementConfig> fabricElementCfg = Collections.emptyList();

        try
        {
          // Same guard order as getFabricInfoConfig: guest-domain check, then the remote flag,
          // then the helper call.
          fabricElementCfg = LinuxInfiniBandHelper.getFabricElement(env);
        }
        catch (FetchletException fe)
        {
          performTentativeExceptionSupression(fe, "FabricElementConfig");
        }

        return fabricElementCfg;
      }

        /**
          * FabricExtElementConfig
          *
          */
        @Override
        public List<FabricExtElementConfig>  getFabricExtElementConfig(Properties env) throws FetchletException
        {
          if(isXenDomU(env))
                  return Collections.emptyList();
          if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
            return Collections.emptyList();
          List<FabricExtElementConfig> fabricExtElementCfg = Collections.emptyList();

          try
          {
            // Extended element data follows the same guards and the same tentative suppression as
            // the other fabric collectors.
            fabricExtElementCfg = LinuxInfiniBandHelper.getFabricExtElement(env);
          }
          catch (FetchletException fe)
          {
            performTentativeExceptionSupression(fe, "FabricExtElementConfig");
          }

          return fabricExtElementCfg;
        }
          /**
            * FabricMgmtGatewayConfig
            *
            */
          @Override
          public List<FabricMgmtGatewayConfig>  getFabricMgmtGatewayConfig(Properties env) throws FetchletException
          {
            if(isXenDomU(env))
                    return Collections.emptyList();
            if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
            List<FabricMgmtGatewayConfig> fabricMgmtGatewayCfg = Collections.emptyList();

            try
            {
              // Gateway rows come from LinuxInfiniBandHelper under the same guards and
              // suppression.
              fabricMgmtGatewayCfg = LinuxInfiniBandHelper.getFabricMgmtGateway(env);
            }
            catch (FetchletException fe)
            {
              performTentativeExceptionSupression(fe, "FabricMgmtGatewayConfig");
            }

            return fabricMgmtGatewayCfg;
          }

            /**
              * FabricLinkConfig
              *
              */
            @Override
            public List<FabricLinkConfig>  getFabricLinkConfig(Properties env) throws FetchletException
            {
              if(isXenDomU(env))
                      return Collections.emptyList();
              if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
                return Collections.emptyList();
              List<FabricLinkConfig> fabricLinkCfg = Collections.emptyList();

              try
              {
                // Link rows come from LinuxInfiniBandHelper; a suppressed failure leaves the
                // immutable empty list.
                fabricLinkCfg = LinuxInfiniBandHelper.getFabricLink(env);
              }
              catch (FetchletException fe)
              {
                performTentativeExceptionSupression(fe, "FabricLinkConfig");
              }

              return fabricLinkCfg;
            }

              /**
                * FabricPortConfig
                *
                */
              @Override
              public List<FabricPortConfig>  getFabricPortConfig(Properties env) throws FetchletException
              {
                if(isXenDomU(env))
                        return Collections.emptyList();
                if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
                  return Collections.emptyList();
                List<FabricPortConfig> fabricPortCfg = Collections.emptyList();

                try
                {
                  // Port rows follow the same pattern; each fabric collector runs its own helper
                  // call, so nothing is shared between them.
                  fabricPortCfg = LinuxInfiniBandHelper.getFabricPort(env);
                }
                catch (FetchletException fe)
                {
                  performTentativeExceptionSupression(fe, "FabricPortConfig");
                }

                return fabricPortCfg;
              }

    /**
     * FilesystemTargetComponentConfig
     *
     */
    public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties env) throws FetchletException
    {
            // Remote hosts get no filesystem config, while getFilesystemStatistics below has no
            // such guard and always runs its helper.
            if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();

            // No exception handling here, so FetchletExceptions from the helper propagate
            // unchanged to the caller.
            LinuxFilesystemHelper helper = new LinuxFilesystemHelper(env);
            return helper.getFilesystemConfig();
    }

    /**
     * FilesystemStatistics
     *
     */
    public List<FilesystemStatistics> getFilesystemStatistics(Properties env) throws FetchletException
    {
      // A separate LinuxFilesystemHelper is constructed for statistics; nothing is reused from the
      // config call.
      LinuxFilesystemHelper helper = new LinuxFilesystemHelper(env);
      return helper.getFilesystemStatistics();
    }

    /**
     * FilesystemExtendedConfig
     * SKIP for LINUX
     */
    @NotSupported
    public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties env) throws FetchletException
    {
      // Marked @NotSupported and returns the immutable empty list without running any command.
      return Collections.emptyList();
    }

    private Map<String, List<String>> parseMountTabInfo(String output) throws FetchletException
    {
      Map<String, List<String>> mapFSToMtabCmd = new HashMap<String, List<String>>();

      // Each line is split on runs of whitespace; a line "/dev/sda1 /boot ext4 rw 0 0" becomes the
      // entry /boot -> [/dev/sda1, /boot, ext4, rw, 0, 0].
      MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
      int j = 0;
      while (tokenizer.hasNext())
      {
        MultiLineTokenizer.TokenizedLine lines = tokenizer.next();
        // The map is keyed by field 2, which in mtab-style lines is the mount point, and each
        // value holds every field of the line. A repeated mount point keeps only the last line.
        String identifier = lines.getField(2);
        List<String> fsValues = new ArrayList<String>();
        // Fields are numbered from 1, so the loop runs from 1 up to getNumberOfFields inclusive.
        for(j = 1; j <= lines.getNumberOfFields(); j++)
        {
          fsValues.add(lines.getField(j));
        }
        mapFSToMtabCmd.put(identifier, fsValues);
      }
      return mapFSToMtabCmd;
    }

/************* LVM in Linux ********************/

  /**
     * LVMSummaryConfig
     *
     */
  public List<LVMSummaryConfig> getLVMSummaryConfig(Properties env) throws FetchletException
  {
    // The LVM config collectors skip remote hosts, while the LVM statistics collectors below run
    // regardless of the flag.
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    // Each LVM collector constructs its own LvmHelper from env, with no caching in this class.
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMSummaryConfig();
  }

  /**
   * LVMSummaryStatistics
   *
   */
  public List<LVMSummaryStatistics> getLVMSummaryStatistics(Properties env) throws FetchletException
  {
    // No remote-monitoring guard, unlike getLVMSummaryConfig; helper exceptions propagate
    // uncaught.
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMSummaryStatistics();
  }

  /**
   * Volume config uses LinuxVolumesHelper, which also serves the volume statistics and the
   * extended volume config.
   */
  public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();

    LinuxVolumesHelper helper = new LinuxVolumesHelper(env);
    return helper.getVolumeTargetComponentConfig();
  }

  public List<VolumeStatistics> getVolumeStatistics(Properties env) throws FetchletException
  {
    // Statistics run for remote hosts too, since there is no remote-flag guard.
    LinuxVolumesHelper helper = new LinuxVolumesHelper(env);
    return helper.getVolumeStatistics();
  }

  public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMExtendedSummaryConfig();
  }

  @NotSupported
  public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties env) throws FetchletException
  {
    // Marked @NotSupported; returns the immutable empty list.
    return Collections.emptyList();
  }

  public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatistics(Properties env) throws FetchletException
  {
    LvmHelper helper = new LvmHelper(env);
    // Extended LVM statistics have no remote guard, matching the other LVM statistics collector.
    return helper.getLVMExtendedSummaryStatistics();
  }

  public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMVolumeExtendedConfig();
  }

  public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMPhysicalVolumeConfig();
  }

  public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMPhysicalVolumeExtentMappingConfig();
  }

  public List<LVMSnapshotConfig> getLVMSnapshotConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
              return Collections.emptyList();
    LvmHelper helper = new LvmHelper(env);
    return helper.getLVMSnapshotConfig();
  }

 /**
   * MultipathPropertyConfig
   * - SKIPPED for LINUX
   */
  @NotSupported
  public List<MultipathPropertyConfig> getMultipathPropertyConfig(Properties env)
  {
		return Collections.emptyList();
  }

 /**
   * MultipathInfoConfig
   * - SKIPPED for LINUX
   */
  @NotSupported
  public List<MultipathInfoConfig> getMultipathInfoConfig(Properties env)
  {
    return Collections.emptyList();
  }


 /**
   * ZFS SKIPPED for LINUX
   */
  @NotSupported
  public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  public List<TargetDiskPathConfig> getTargetDiskPathConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();

    String cmdResult = null;
    // Rows from the iSCSI step and then the FC step are appended to this one list before
    // duplicates are collapsed.
    List<TargetDiskPathConfig> tgtDiskPathCfgList = new ArrayList<TargetDiskPathConfig>();
    LinuxSANMetricsParser parser = new LinuxSANMetricsParser();

    // Needs both /dev/disk/by-id and /dev/disk/by-path, since LUN ids come from the first listing
    // and target ids from the second.
    if(!isSANConfigured(env))
      return tgtDiskPathCfgList;

    // The command output is passed straight to the parser; only isSANConfigured confirms
    // beforehand that both directories exist.
    cmdResult = Exec.exec(env,DEVICE_BY_ID_CMD);
    Map<String,String> tgtLUNMapISCSI = parser.getTargetLUNMap(cmdResult, SANProtocol.ISCSI);
    // The same by-id output is parsed twice, once per protocol, so one listing serves both the
    // iSCSI and the FC maps.
    Map<String,String> tgtLUNMapFC = parser.getTargetLUNMap(cmdResult, SANProtocol.FC);

    cmdResult = Exec.exec(env,DEVICE_BY_PATH_CMD);
    // Target ids are keyed by the same bare disk names as the LUN maps, which is how the two fill
    // steps join them.
    Map<String,String> tgtIdMapISCSI = parser.getTargetInitiatorInfo(cmdResult, SANProtocol.ISCSI);
    Map<String,String> tgtIdMapFC = parser.getTargetInitiatorInfo(cmdResult, SANProtocol.FC);
    Map<String,String> fcDiskInitiatorSlotMap = parser.getFCDiskInitiatorSlotMap(cmdResult);
    // This may run lspci and several sysfs commands; it yields an empty map when Fibre Channel is
    // not detected.
    Map<String,String> fcPCISlotMap = getFCPciSlotMap(env);

    if(isISCSIConfigured(env))
    {
      // The initiator name file is read only after isISCSIConfigured has confirmed it exists.
      cmdResult = Exec.exec(env,ISCSI_INITIATOR_ID_CMD);
      List<String> iscsiIdList = parser.getISCSIIdentifiers(cmdResult);
      fillTargetDiskPathCfgForISCSI(tgtDiskPathCfgList,tgtLUNMapISCSI,iscsiIdList,tgtIdMapISCSI);
    }

    // The FC step always runs and relies on the empty slot map to become a no-op when no FC HBA
    // exists.
    fillTargetDiskPathCfgForFC(tgtDiskPathCfgList,tgtLUNMapFC,tgtIdMapFC,fcDiskInitiatorSlotMap,fcPCISlotMap);

    // Both iSCSI and FC rows can describe the same device, so duplicates are collapsed before
    // returning.
    return HostStorageUtils.processTargetDiskPathConfigForDuplicates(tgtDiskPathCfgList);
  }

  private boolean isSANConfigured(Properties env) throws FetchletException
  {
    // Example: output "by-id by-label by-path by-uuid" sets both flags and returns true, while
    // output with only by-id returns false.
    String output = Exec.exec(env, CHECK_SAN_CONFIG);
    String[] fields = output.split("\\s+");
    boolean isByIdAvailable = false;
    boolean isByPathAvailable = false;

    for (String field : fields)
    {
      if(field.equals("by-id"))
          isByIdAvailable = true;
      if(field.equals("by-path"))
          isByPathAvailable = true;
    }
    // Returns true only when both entries appear as whitespace-separated tokens of the ls output.
    return (isByIdAvailable && isByPathAvailable);
  }

  /**
   * Pseudo Disk Path Config
   * SKIPPED for LINUX
   */
  @NotSupported
  public List<PseudoDiskPathConfig> getPseudoDiskPathConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  public List<ISCSIExtendedConfig> getISCSIExtendedConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();

    String cmdResult = null;
    List<ISCSIExtendedConfig> iSCSIExtCfgList = new ArrayList<ISCSIExtendedConfig>();
    /* Get the iscsi identifier */
    if(isISCSIConfigured(env))
    {
      // The identifiers are read first because the parser needs them alongside the iscsid.conf
      // text.
      cmdResult = Exec.exec(env,ISCSI_INITIATOR_ID_CMD);
      LinuxSANMetricsParser parser = new LinuxSANMetricsParser();
      List<String> idList = parser.getISCSIIdentifiers(cmdResult);
      /* now get iscsi ext details */
      cmdResult = Exec.exec(env,ISCSI_EXT_CFG_CMD, NMR_ISCSI_EXT_CFG_CMD);
      // Nothing is added when iSCSI is not configured, so a mutable empty list is returned, unlike
      // the immutable one on the remote path.
      iSCSIExtCfgList.addAll(parser.getISCSIExtendedConfig(cmdResult,idList));
    }

    return iSCSIExtCfgList;
  }

  public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(Properties env) throws FetchletException
  {
    String cmdResult = null;
    // The remote check comes after the declaration but before any command, so remote hosts run
    // nothing here.
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();

    List<ISCSIExtendedPropertyConfig> iSCSIExtPropCfgList = new ArrayList<ISCSIExtendedPropertyConfig>();

    if(isISCSIConfigured(env))
    {
      cmdResult = Exec.exec(env,ISCSI_INITIATOR_ID_CMD);
      LinuxSANMetricsParser parser = new LinuxSANMetricsParser();
      List<String> idList = parser.getISCSIIdentifiers(cmdResult);
      /* now get iscsi ext property details */
      cmdResult = Exec.exec(env,ISCSI_EXT_CFG_CMD,NMR_ISCSI_EXT_CFG_CMD);
      // Same two reads as getISCSIExtendedConfig; only the parser method differs.
      iSCSIExtPropCfgList.addAll(parser.getISCSIExtendedPropertyConfig(cmdResult,idList));
    }

    return iSCSIExtPropCfgList;
  }

  public List<FCExtendedConfig> getFCExtendedConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();

    // Allocated before the FC check, but the not-configured path returns Collections.emptyList
    // rather than this list.
    List<FCExtendedConfig> fcExtCfgList = new ArrayList<FCExtendedConfig>();
    if(!isFibreChannelConfigured(env))
      return Collections.emptyList();
    // FC_INITIATOR_ID_CMD is run for every FC collector separately, so each call sees the current
    // sysfs state.
    List<String> idList = getFCResultListForCommand(env,FC_INITIATOR_ID_CMD);
    // Seven sysfs reads run here, and getManufacturerForFC runs at least two more commands plus
    // one per slot without an lspci vendor.
    List<String> portIdList = getFCResultListForCommand(env,FC_PORT_ID_CMD);
    List<String> portTypeList = getFCResultListForCommand(env,FC_PORT_TYPE_CMD);
    List<String> portStateList = getFCResultListForCommand(env,FC_PORT_STATE_CMD);
    List<String> nodeNameList = getFCResultListForCommand(env,FC_NODE_NAME_CMD);
    List<String> speedList = getFCResultListForCommand(env,FC_SPEED_CMD);
    List<String> supportedSpeedList = getFCResultListForCommand(env,FC_SUPPORTED_SPEEDS_CMD);
    List<String> mfrList = getManufacturerForFC(env);

    // All FC attribute lists are indexed in step with idList, so each must come from the same
    // host* glob in the same order; a host missing one attribute file shifts every later value
    // onto the wrong port, and a shorter list throws IndexOutOfBoundsException.
    for (int i=0;i<idList.size();i++)
    {
      String id = idList.get(i);
      String portId = portIdList.get(i);
      String portState = portStateList.get(i);
      String portType = portTypeList.get(i);
      String nodeName = nodeNameList.get(i);
      String speed = speedList.get(i);
      String supportedSpeeds = supportedSpeedList.get(i);
      // The manufacturer list is built from a different listing (slot map entries), so its order
      // and length follow that map rather than the port_name glob.
      String mfr = mfrList.get(i);

      // The sixth argument is always null; the other values are the trimmed sysfs lines at this
      // index.
      FCExtendedConfig fcExtCfg = new FCExtendedConfig(id,portId,portState,portType,nodeName,null,speed,supportedSpeeds,mfr);
      fcExtCfgList.add(fcExtCfg);
    }
    return fcExtCfgList;
  }

  public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfig(Properties env) throws FetchletException
  {
    // This checks for FC before the remote-monitoring flag, the reverse of the other storage
    // collectors, so lspci runs even for remote hosts.
    if(!isFibreChannelConfigured(env))
      return Collections.emptyList();
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();
    List<FCExtendedPropertyConfig> fcExtPropCfgList = new ArrayList<FCExtendedPropertyConfig>();
    FCExtendedPropertyConfig fcExtPropConfig = null;

    // The port_name read is repeated here rather than shared with getFCExtendedConfig.
    List<String> idList = getFCResultListForCommand(env,FC_INITIATOR_ID_CMD);
    List<String> fabricNameList = getFCResultListForCommand(env,FC_FABRIC_NAME_CMD);
    List<String> maxFrameSizeList = getFCResultListForCommand(env,FC_MAX_FRAME_SIZE);
    List<String> supportedClassesList = getFCResultListForCommand(env,FC_SUPPORTED_CLASSES);
    List<String> tgtIdBindTypeList = getFCResultListForCommand(env,FC_TGT_ID_BIND_TYPE);

    // Emits four property rows per initiator, each pulled from a separate list by the same index
    // i; those lists must line up with idList exactly.
    for (int i=0;i< idList.size();i++)
    {
      String id = idList.get(i);
      // For two initiators this yields eight rows, grouped by initiator in the order Fabric Name,
      // MaxFrame Size, Supported Classes, TargetId Bind Type.
      fcExtPropConfig = new FCExtendedPropertyConfig(id,"Fabric Name",fabricNameList.get(i));
      fcExtPropCfgList.add(fcExtPropConfig);

      fcExtPropConfig = new FCExtendedPropertyConfig(id,"MaxFrame Size",maxFrameSizeList.get(i));
      fcExtPropCfgList.add(fcExtPropConfig);

      fcExtPropConfig = new FCExtendedPropertyConfig(id,"Supported Classes",supportedClassesList.get(i));
      fcExtPropCfgList.add(fcExtPropConfig);

      fcExtPropConfig = new FCExtendedPropertyConfig(id,"TargetId Bind Type",tgtIdBindTypeList.get(i));
      fcExtPropCfgList.add(fcExtPropConfig);

    }

    return fcExtPropCfgList;
  }

  public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties env) throws FetchletException
  {
    if(Boolean.parseBoolean(getIsRemotelyMonitored(env)))
      return Collections.emptyList();

    LinuxVolumesHelper helper = new LinuxVolumesHelper(env);
    // Extended volume config comes from getHostVolumeExtendedConfig; remote hosts get an empty
    // list before the helper is built.
    return helper.getHostVolumeExtendedConfig();
  }

  public List<NASIOStatistics> getNASIOStatistics(Properties env) throws FetchletException
  {
      // If there are no filesystems mounted using NFS, code should return from here.
      if (!isFSMounted(env))
    	  return Collections.emptyList();

      LinuxNfsstatParser nfsParser = new LinuxNfsstatParser();
      // LinuxNfsstatParser does its own command work from env; each IOStats entry becomes one row
      // in the same order.
      List<IOStats>nfsProtocol = nfsParser.getParsedOutpuOfNfsstat(env);
      List<NASIOStatistics> ioStats = new ArrayList<NASIOStatistics>();

      for(IOStats nfs : nfsProtocol)
      {
        // Only name and the read, write and total operation counts are mapped; the last three
        // columns stay null.
        NASIOStatistics ioStat = new NASIOStatistics(nfs.getName(), nfs.getReadOps(), nfs.getWriteOps(), nfs.getTotalOps(), null, null, null);
        ioStats.add(ioStat);
      }

      return ioStats;

  }

  private boolean isFSMounted(Properties env) throws FetchletException
  {
	  final String pattern = "nfs";
	  String output = Exec.exec(env, MOUNTPOINT_MOUNTED_CMD);
	  // Whitespace tokenizing turns "server:/export /mnt nfs4 rw 0 0" into six fields, with nfs4
	  // as field 3.
	  MultiLineTokenizer tokenizer = new MultiLineTokenizer(output, "\\s+");
	  while (tokenizer.hasNext())
      {
	      MultiLineTokenizer.TokenizedLine fileSystemInfo = tokenizer.next();
	      // Field 3 of a /proc/mounts line is the filesystem type, so "nfs", "nfs4" and any type
	      // containing "nfs" all count.
	      String protocol = fileSystemInfo.getField(3);

	      // The check stops at the first NFS mount, so nfsstat runs only when at least one NFS
	      // filesystem is mounted.
	      if ((protocol != null) && (protocol.toLowerCase().contains(pattern)))
	        return true;
      }
      // Reached only when no line has a type containing "nfs", including when the file lists
      // nothing.
      return false;
  }

  /* SKIPPED for LINUX since ZFS not supported */

  @NotSupported
  public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  /**
   * Service properties are kept by the Solaris service manager only.
   */
  @Override
  @NotSupported
  public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException
  {
    // Marked @NotSupported; returns the immutable empty list without touching the service helper.
    return Collections.emptyList();
  }

  /**
   * Service dependencies are kept by the Solaris service manager only.
   */
  @Override
  @NotSupported
  public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList();
  }

  /**
   * Fault activity comes from the Solaris fault manager only.
   */
  @Override
  @NotSupported
  public List<FMAFaultActivity> getFMAFaultActivity(Properties requestEnv)
    throws FetchletException
  {
    // Marked @NotSupported; no fault data is collected on this platform.
    return Collections.emptyList();
  }

  @NotSupported
  public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  @NotSupported
  public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties env) throws FetchletException
  {
    return Collections.emptyList();
  }

  private boolean isISCSIConfigured(Properties env) throws FetchletException
  {
    // execCommandResult exposes the exit code, so a missing file, for which ls exits non-zero,
    // reads as not configured even if something was printed.
    CommandResult result = Exec.execCommandResult(env, new String[] {IS_ISCSI_CONFIGURED}, 60L,
                 false, false);
    String output = result.getStdout();
    // Treated as configured only if ls exits 0 and prints something; the command is given 60
    // seconds.
    if((result.getExitCode() == 0 )&& !output.isEmpty())
        return true;
    return false;
  }

  private boolean isFibreChannelConfigured(Properties env) throws FetchletException
  {
    // Only stdout is inspected and the exit code is ignored, so whatever text lspci prints is
    // scanned.
    String output = Exec.execCommandResult(env, new String[] {IS_FC_CONFIGURED}, 60L,
                 false, false).getStdout();
    // Empty lspci output, for example when lspci is missing, counts as no Fibre Channel.
    if(!output.isEmpty())
    {
      // A line matches when it contains "Fibre" and "Channel" separated by whitespace, with
      // whitespace before "Fibre"; an lspci line that starts with "Fibre" does not match.
      Pattern pattern = Pattern.compile("(.*)(\\s+)(Fibre)(\\s+)(Channel)(.*)");
      // A line such as "03:00.0 Fibre Channel: ..." matches, because a space separates the slot
      // from "Fibre"; matches() requires the pattern to cover the whole line.
      String[] lines = output.split("\n");
      for (String line : lines)
      {
        Matcher m = pattern.matcher(line);
        if (m.matches())
          return true;
      }
    }
    return false;
  }

  private void fillTargetDiskPathCfgForISCSI(List<TargetDiskPathConfig> configs, Map<String,String> tgtLUNMapISCSI, List<String> idList, Map<String,String> tgtIdMapISCSI)
  {
    // Only the first iSCSI initiator name is used for every target row; an empty idList throws
    // IndexOutOfBoundsException.
    String iscsiInitiatorId = idList.get(0);
    // Rows follow the iteration order of the parser's map, so their order is not guaranteed.
    for (Map.Entry<String,String> e : tgtLUNMapISCSI.entrySet())
    {
      String key = e.getKey();
      // Looks the LUN up again by key instead of using e.getValue(); both give the same value.
      String lun = tgtLUNMapISCSI.get(key);
      // Keys are bare device names, so "sdb" becomes "/dev/sdb" in the row.
      String dev = "/dev/".concat(key);
      String tgtId = tgtIdMapISCSI.get(key);
      // A LUN with no matching by-path target id is dropped rather than emitted with a null
      // target.
      if(tgtId != null)
      {
        TargetDiskPathConfig tgtCfg = new TargetDiskPathConfig(dev,lun,iscsiInitiatorId,tgtId,ISCSI);
        configs.add(tgtCfg);
      }
    }
  }

  private void fillTargetDiskPathCfgForFC(List<TargetDiskPathConfig> configs, Map<String,String> tgtLUNMapFC, Map<String,String> tgtIdMapFC, Map<String,String> fcDiskInitiatorSlotMap, Map<String,String> fcPCISlotMap  )
  {
    // Without a PCI-slot-to-initiator map no FC initiator can be resolved, so no FC rows are
    // produced.
    if(fcPCISlotMap.isEmpty())
      return;
    for(Map.Entry<String,String> entry : tgtLUNMapFC.entrySet())
    {
      String disk = entry.getKey();
      String lunGuid = entry.getValue();
      // Disks whose PCI slot is unknown are skipped; the target id below may still be null for
      // disks that pass this check.
      if(!fcDiskInitiatorSlotMap.containsKey(disk))
      {
        continue;
      }
      // The slot string is the key into fcPCISlotMap, which getFCPciSlotMap keyed by PCI slot.
      String fcPCISlot = fcDiskInitiatorSlotMap.get(disk);
      // The initiator may be null if the disk's slot is absent from the slot-to-WWN map.
      String initiator = fcPCISlotMap.get(fcPCISlot);
      // targetId is null when by-path had no entry for this disk, and the row is still added,
      // unlike in the iSCSI step.
      String targetId = tgtIdMapFC.get(disk);
      // The /dev/ prefix is added only after all lookups, because the maps are keyed by bare
      // names.
      disk = "/dev/".concat(disk);
      TargetDiskPathConfig config = new TargetDiskPathConfig(disk,lunGuid,initiator,targetId,FIBRE_CHANNEL);
      configs.add(config);
    }
  }

  private Map<String, String> getFCPciSlotMap(Properties env)
          throws FetchletException
  {
    // Keys are PCI slots and values are initiator WWNs, the reverse direction of the host-to-WWN
    // map built below.
    Map<String, String> fcPciSlotMap = new HashMap<String, String>();
    if(isFibreChannelConfigured(env)) {
      String cmdResult = Exec.exec(env,FC_INITIATOR_ID_CMD);
      LinuxSANMetricsParser parser = new LinuxSANMetricsParser();
      // Here the port_name output is parsed by getFCInitiatorInfoList, whereas the FC extended
      // collectors use the raw trimmed lines of the same command.
      List<String> idList = parser.getFCInitiatorInfoList(cmdResult);
      cmdResult = Exec.exec(env,LIST_FC_HOST_CMD);
      // Splits on any whitespace, so names listed side by side or one per line each become a
      // separate entry.
      String[] hosts = cmdResult.split("\\s+");
      // The i-th "host" name is paired with the i-th initiator WWN, so this relies on the fc_host
      // listing and the port_name glob producing hosts in the same order; more hosts than WWNs
      // throws IndexOutOfBoundsException.
      cmdResult = Exec.exec(env,FIND_FC_HOST_SLOT_CMD);
      Map<String, String> hostWWNMap = new HashMap<String, String>();
      int i=0;
      for (String host : hosts) {
        // Example: hosts [host0, host1] and WWNs [w0, w1] give host0 -> w0 and host1 -> w1; host
        // names are trimmed before use as keys.
        hostWWNMap.put(host.trim(), idList.get(i++));
      }
      // getFCPCISlots maps each fc_host name to its PCI slot, parsed from the find output.
      Map<String, String> slots = parser.getFCPCISlots(cmdResult);
      // The slot-to-WWN map is filled only when every initiator WWN has exactly one PCI slot; any
      // mismatch leaves the map empty, and fillTargetDiskPathCfgForFC then adds no Fibre Channel
      // rows at all.
      if(idList.size() == slots.size()) {
        for (Map.Entry<String, String> hostSlot : slots.entrySet()) {
          String host = hostSlot.getKey();
          String slot = hostSlot.getValue();
          // The WWN is null if the find output names a host that is absent from the fc_host
          // listing, and that null is stored for the slot.
          String wwn = hostWWNMap.get(host);
          fcPciSlotMap.put(slot,wwn);
        }
      }
    }
    return fcPciSlotMap;
  }

  private List<String> getFCResultListForCommand(Properties env, String cmd) throws FetchletException {
    // Example: output "a\n\nb\n" gives [a, b]; String.split already drops trailing empty strings,
    // and the isEmpty check drops the inner blank one.
    List<String> list = new ArrayList<String>();
    String cmdResult = Exec.exec(env,cmd);
    String[] lines = cmdResult.split("\n");
    // Blank lines are dropped before trimming, so a line holding only spaces is kept as an empty
    // string.
    for (String line: lines) {
      if(!line.isEmpty())
        list.add(line.trim());
    }
    return list;
  }

 private List<String> getManufacturerForFC(Properties env) throws FetchletException {
    List<String> vendorList = new ArrayList<String>();
    String commandResult = Exec.exec(env, FC_HOST_ABS_PATH_CMD);
   LinuxSANMetricsParser parser = new LinuxSANMetricsParser();
    // getSlotMap maps slots to host names; the order of its entries decides the order of the
    // returned vendor list.
    Map<String, String> slotMap = parser.getSlotMap(commandResult);
    String cmdResult = Exec.exec(env, FC_VENDOR_CMD);
    // getFCVendorInfo maps slots to vendor strings taken from lspci -vmm.
    Map<String, String> vendorMap = parser.getFCVendorInfo(cmdResult);
    for (Map.Entry<String,String> e : slotMap.entrySet())
    {
      String slot = e.getKey();
      String vendor = vendorMap.get(slot);
      // When lspci gives no vendor for the slot, the first space-separated word of the scsi_host
      // modeldesc file is used instead; if that is empty too, a null vendor is added.
      if(vendor == null || vendor.isEmpty()){
        String host = e.getValue();
        // For host "host3" the command becomes "cat /sys/class/scsi_host/host3/modeldesc".
        String cmd = "cat /sys/class/scsi_host/";
        cmd = cmd.concat(host);
        cmd = cmd.concat("/");
        cmd = cmd.concat("modeldesc");
        cmdResult = Exec.exec(env,cmd);
        if(!cmdResult.isEmpty()) {
          // Splits on a single space, so modeldesc text "ABC 123 Adapter" gives "ABC".
          vendor = cmdResult.split(" ")[0];
        }
      }
      // Exactly one entry, possibly null, is added per slot map entry so that indexes stay aligned
      // with the other FC lists.
      vendorList.add(vendor);
    }
    return vendorList;
  }
}
