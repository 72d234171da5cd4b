/*
 * Collects host metrics for a Solaris 10 system and turns them into the agent's metric beans, one
 * public method per metric. Most methods pass the request properties to a Solaris 10 helper or run
 * an OS command through Exec, then copy the parsed values into beans. Many methods share one error
 * pattern: a FetchletException is rethrown unless isSuppressTimeOutException allows it for that
 * metric's name, and then the method returns what it held at that point, which is null or a
 * possibly empty list. Many configuration and storage methods first check getIsRemotelyMonitored
 * and return an empty list or null without running any command. Storage work goes to
 * SolarisFilesystemHelper, SolarisVolumesHelper, ZPoolHelper and SolarisSANMetricsParser, which
 * are built fresh on each call, so the class keeps no per-request state of its own.
 */
package oracle.sysman.si.core.os.impl;

import java.net.URI;
import java.net.URISyntaxException;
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
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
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
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemoryUsage;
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
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemCalls;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemTime;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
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
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.FaultActivityParser;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.MpstatInfo;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.os.common.ProcessesHelper;
import oracle.sysman.si.core.os.common.Solaris10CorrelationHelper;
import oracle.sysman.si.core.os.common.Solaris10EcmHelper;
import oracle.sysman.si.core.os.common.Solaris10IOActivityHelper;
import oracle.sysman.si.core.os.common.Solaris10OSConfigHelper;
import oracle.sysman.si.core.os.common.Solaris10OSMemoryHelper;
import oracle.sysman.si.core.os.common.Solaris10OSServiceHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.common.SvcsInfo;
import oracle.sysman.si.core.os.common.SwapInfo;
import oracle.sysman.si.core.os.common.SystemTimeHelper;
import oracle.sysman.si.core.os.common.VmstatInfo;
import oracle.sysman.si.core.os.networking.DataLinkDelegate;
import oracle.sysman.si.core.os.networking.InterfaceDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris10DataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris10InterfaceDelegate;
import oracle.sysman.si.core.os.storage.common.utils.HostStorageUtils;
import oracle.sysman.si.core.os.storage.local.SolarisFilesystemHelper;
import oracle.sysman.si.core.os.storage.local.SolarisVolumesHelper;
import oracle.sysman.si.core.os.storage.local.parsers.IOStats;
import oracle.sysman.si.core.os.storage.local.parsers.SolarisNasIOParser;
import oracle.sysman.si.core.os.storage.local.parsers.SolarisSANMetricsParser;
import oracle.sysman.si.core.os.storage.zpool.ZPoolHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris10DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris11DataLinkHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.PlatformHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

/******************************************************************************
 * The implementation class for the Host Interface Solaris 10 Platform        *
 ******************************************************************************/
public class Solaris10HostImpl extends AbstractHostImpl
{
    /**
     * One static logger shared by all instances; it records failures that are logged and not
     * thrown, such as a missing ZFS data size, a bad EMD_URL, a failed fmd enable, telemetry
     * status errors and process diagnostics errors.
     */
    static Logger logger = LoggerFactory.getLogger(Solaris10HostImpl.class);
    // Constants
    protected final static int BYTE_TO_KB = 1024;
    /**
     * Lists the iSCSI initiator node. It is always passed to the three-argument Exec.exec together
     * with NMR_ISCSI_INITIATOR_ID_CMD, its NMR counterpart.
     */
    private static final String ISCSI_INITIATOR_ID_CMD = "/usr/sbin/iscsiadm list initiator-node";
    /**
     * Built once when the class loads, from the NMR executable path and the key
     * SOLARIS_ISCSI_INITIATOR.
     */
    private final static String NMR_ISCSI_INITIATOR_ID_CMD = NmrCommand.getNmrPath()+" SOLARIS_ISCSI_INITIATOR";
    /**
     * Output of the HBA port listing feeds both fibre channel metrics, getFCExtendedConfig and
     * getFCExtendedPropertyConfig.
     */
    private static final String FC_INITIATOR_ID_CMD = "/usr/sbin/fcinfo hba-port";
    /**
     * Lists the multipathed logical units. getTargetDiskPathConfig splits this output on ": " and
     * keeps only the entries whose value starts with /dev/rdsk.
     */
    private static final String DISKPATH_CMD = "/usr/sbin/mpathadm list lu"; 
    /**
     * The trailing space matters: the device path is joined straight onto this string with concat,
     * giving the full show command for one unit.
     */
    private static final String LUNINFO_CMD = "/usr/sbin/mpathadm show lu ";  
    /**
     * Also ends with a space so that an initiator port name can be joined directly onto it.
     */
    private static final String PROTOCOL_CMD = "/usr/sbin/mpathadm show initiator-port ";
    /**
     * Its content goes to isMultipathingEnabled, which decides the fibre channel multipath status
     * and which branch getTargetDiskPathConfig takes.
     */
    private static final String MULTIPATH_SUNOS_CMD = "cat /kernel/drv/fp.conf";
    /**
     * Read only by getMultipathPropertyConfig, to decide the iSCSI multipath status.
     */
    private static final String MULTIPATH_ISCSI_CMD = "cat /kernel/drv/iscsi.conf";
    /**
     * The verbose target listing, used only in the non-multipath branch of
     * getTargetDiskPathConfig.
     */
    private static final String ISCSI_LIST_TARGETS = "/usr/sbin/iscsiadm list target -vS";
    private static final String NMR_ISCSI_LIST_TARGETS = NmrCommand.getNmrPath()+" ISCSI_LIST_TARGETS";
    /**
     * DISABLED is the default status in the multipath metrics, and ENABLED replaces it only when
     * the parser reports multipathing on.
     */
    private static final String DISABLED = "Disabled";
    private static final String ENABLED = "Enabled";
    
    /**
     *  Default constructor. 
     */
    public Solaris10HostImpl()
    {
        // Passes null for both collection name and timestamp, but still goes through the
        // two-argument constructor, so the Solaris 10 delegates are always installed.
        this(null, null);
    }

    public Solaris10HostImpl(String collectionName, String collectionTs)
    {
        // Supplies the Solaris 10 data link and interface delegates, which AbstractHostImpl uses
        // for the networking metrics.
        this(collectionName, collectionTs, new Solaris10DataLinkDelegate(), new Solaris10InterfaceDelegate());
    }

    protected Solaris10HostImpl(String collectionName, String collectionTs, DataLinkDelegate dlDelegate, InterfaceDelegate ifcDelegate)
    {
        // Subclasses use this constructor to inject other delegates; all four values are kept by
        // AbstractHostImpl, and this class adds no fields.
        super(collectionName, collectionTs, dlDelegate, ifcDelegate);
    }

  /**
    * Metric Extension to gather correlation information
    */
    @Override  
    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
    {
        List<CorrelationIdentifier> correlation = null ;
        try
        {
            // The zone flag is true only when getOsVirtualPlatformZone returns exactly "true";
            // null or any other text selects the non-zone correlation list.
            correlation = getCorrelationHelper(requestEnv).getSolarisOSCorrelationList("true".equals(getOsVirtualPlatformZone(requestEnv)));
        }
        catch (FetchletException fe)
        {
            // If the timeout is suppressed, correlation is still null and that null is returned as
            // the metric value.
            if (!isSuppressTimeOutException(fe, "CorrelationIdentifier"))
            {       
                throw fe;
            }
        }
        return correlation;
    }

    /**
    * Metric Extension to gather CPU stats for RE
    */  
    public List<NewCpuUsage> getNewCpuUsage(Properties requestEnv) throws FetchletException
    {
        List<NewCpuUsage> listMetric = new ArrayList<NewCpuUsage>();
        try
        {
            // A null or empty helper result gives an empty list rather than null, so callers can
            // always iterate the return value.
            List<MpstatInfo> cpuInfoList = Solaris10OSMemoryHelper.getCpuUsageInfos(requestEnv);
            if (cpuInfoList == null || cpuInfoList.isEmpty())
            {
                return listMetric;
            }
            Long cpuId = null;
            Double idelTimePct = null;
            Double systemTimePct = null;
            Double userTimePct = null;
            Long usageCap = null;
            Double usageCapPct = null;
            Double interruptsPerSecond = null;
            Long contextSwitchesPerSecond = null;
            Double softInterruptsTimePct = null;
            Double hardInterruptsPct = null;
            Double hypervisorWaitPct = null;
            Double iOWaitPct = null;
         
            NewCpuUsage cpuUsage = null;
            // One NewCpuUsage row per mpstat entry, in the order the helper returned them.
            for(MpstatInfo cpuInfo: cpuInfoList)
            {
                cpuId = cpuInfo.getCpuId();
                systemTimePct = cpuInfo.getSystemTimePct();
                userTimePct = cpuInfo.getUserTimePct();
                interruptsPerSecond = cpuInfo.getInterruptsPerSecond();
                contextSwitchesPerSecond = cpuInfo.getContextSwitchesPerSecond();
                idelTimePct = cpuInfo.getIdleTimePct();
                // Only the CPU id and idle percentage are filled in; the ten remaining constructor
                // arguments are passed as null.
                cpuUsage = new NewCpuUsage(cpuId, idelTimePct, null, null, null, null, null, null, null, null, null,  null);
                listMetric.add(cpuUsage);
            }
        }
        catch (FetchletException fe)
        {
            // The loop body does not throw FetchletException, so a suppressed timeout here can
            // only come from the helper call, and the list returned is still empty.
            if (!isSuppressTimeOutException(fe, "NewCpuUsage"))
            {       
                throw fe;
            }
        }
    	return listMetric;
    }

    /**
    * Metric Extension to gather Memory stats for RE
    */ 
    @Override
    public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
    {
        MemoryUsage memoryUsage = null;
        try
        {
            // totalMemory is both the base of the percentages and the value the converted free
            // size is subtracted from.
            Long totalMemory = Solaris10OSMemoryHelper.getTotalMemory(requestEnv);
            VmstatInfo vmInfo = Solaris10OSMemoryHelper.getFreeMemory(requestEnv);
            Long freeMemory = null;
            Long usedMemory = null;
            Double usedMemoryPct = null;
            Double freeMemoryPct = null;
            Double zfsFileDataPct = null;
            if(vmInfo != null)
            {
                freeMemory = vmInfo.getFreeMemorySize();
            }
            if(freeMemory == null)
            {
                return memoryUsage;
            }
            // The free size from vmstat is divided by ParserUtils.KB_TO_MB before use. usedMemory
            // is total minus this converted value, so totalMemory must be in the same unit. If
            // vmstat gave nothing, the metric is returned as null instead.
            freeMemory = freeMemory / ParserUtils.KB_TO_MB.intValue();
            // Example: a total of 8192 and a converted free size of 2048 give 6144 used.
            usedMemory = totalMemory - freeMemory;
            Double zfsFileData = null;
            try
            {
                // The ZFS data size is optional: a failure only logs at debug level and leaves
                // zfsFileData null, so the memory metric is still produced with null ZFS fields.
                zfsFileData = Solaris10OSMemoryHelper.getZfsFileDataSize(requestEnv);
            }
            catch(FetchletException fe)
            {
                logger.debug("Cannot open /dev/kmem - There is no ZFS file data. ");
            }
            // A zero total skips every percentage, so all three stay null instead of dividing by
            // zero.
            if(0L != totalMemory)
            {
                // With total 8192, used 6144 and free 2048, this gives 75.0 used and 25.0 free,
                // each rounded to two decimals by ParserUtils.round.
                usedMemoryPct = ParserUtils.round((100.0*usedMemory.longValue()/totalMemory.longValue()),2);
                freeMemoryPct = ParserUtils.round((100.0*freeMemory.longValue()/totalMemory.longValue()),2);
                if(zfsFileData != null)
                {
                    // Example: 1024 of ZFS file data on a total of 8192 gives 12.5.
                    zfsFileDataPct = ParserUtils.round((100.0*zfsFileData/totalMemory),2);
                }
            }
            memoryUsage = new MemoryUsage(totalMemory, freeMemory, usedMemory, usedMemoryPct, freeMemoryPct,
                           zfsFileData, zfsFileDataPct);
        }
        catch (FetchletException fe)
        {
            // On a suppressed timeout the method returns null, because memoryUsage is only
            // assigned after every value is ready.
            if (!isSuppressTimeOutException(fe, "MemoryUsage"))
            {       
                throw fe;
            }
        }
        return memoryUsage;
    }

    /**
    * Metric Extension to gather Swap stats for RE
    */ 
    @Override
    public SwapUsage getSwapUsage(Properties requestEnv) throws FetchletException
    {
        SwapUsage swapUsage = null;
        try
        {
            // A null SwapInfo makes the whole metric null, not a bean full of null values.
            SwapInfo swapInfo = Solaris10OSMemoryHelper.getSwapUsage(requestEnv);
            if(swapInfo == null)
            {
                return swapUsage;
            }
            Double totalSpace = null;
            Double freeSpace = null;
            Double usedSpace = null;
            Double usedSpacePct = null;
            Double freeSpacePct = null;
            usedSpace = swapInfo.getUsedSwapSpace();
            freeSpace = swapInfo.getFreeSwapSpace();
            totalSpace = swapInfo.getTotalSwapSpace();
            // A total of 0 leaves both percentages null. Otherwise, for example, 512 used of 2048
            // gives 25.0 used; unlike memory, these values are not rounded.
            if (0 != totalSpace)
            {
                usedSpacePct = (usedSpace * 100) / totalSpace;
                freeSpacePct = (freeSpace * 100) / totalSpace;
            }
            swapUsage = new SwapUsage(totalSpace, freeSpace, usedSpace, usedSpacePct, freeSpacePct);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "SwapUsage"))
            {       
                throw fe;
            }
        }
        return swapUsage;
    }

    /**
    * Metric Extension to gather Swap Area stats for RE
    */ 
    @Override
    public List<SwapAreaStatus> getSwapAreaStatus(Properties requestEnv) throws FetchletException
    {
        // Logs entry at debug level, which helps trace collection when the swap helper is slow or
        // times out.
        logger.debug("getSwapAreaStatus - begin");
        List<SwapAreaStatus> listMetric = new ArrayList<SwapAreaStatus>();
        try
        {
            // No swap areas, or a null result, gives an empty list.
            List<SwapInfo> swapAreaInfoList = Solaris10OSMemoryHelper.getSwapAreaStatus(requestEnv);
            if (null == swapAreaInfoList || swapAreaInfoList.isEmpty())
            {
                return listMetric;
            }    
            String swapfile = null;
            Double swaplen = null;
            Double swapfreesize = null;
            SwapAreaStatus swapAreaStatus = null;
            for(SwapInfo swapAreaInfo: swapAreaInfoList)
            {
                swapfile = swapAreaInfo.getSwapFile();
                // Total and free sizes are copied from SwapInfo in blocks as given, with no unit
                // conversion.
                swaplen = swapAreaInfo.getTotalBlock();
                swapfreesize = swapAreaInfo.getFreeBlock();
                swapAreaStatus = new SwapAreaStatus(swapfile, swaplen, swapfreesize);
                listMetric.add(swapAreaStatus);
            }
        }
        catch (FetchletException fe)
        {
            // The suppression lookup uses the key "Swap_Area_Status", spelled differently from the
            // bean name.
            if (!isSuppressTimeOutException(fe, "Swap_Area_Status"))
            {       
                throw fe;
            }
        }
        return listMetric;
    }

    /**
    * Metric Extension for EcmOs
    */
    @Override
    public EcmOs getEcmOs(Properties requestEnv) throws FetchletException
    {
        EcmOs ecmOs = null;
        try
        {
            String osName = UnixOperatingSystemUtils.getOsName(requestEnv);
            // The vendor is a fixed string and does not depend on anything read from the host.
            String vendorName = "Oracle Corporation";
            // baseVersion comes from the OS release, and updateLevel comes from the OS version
            // string. baseVersion fills both the third and the fifth EcmOs arguments.
            String baseVersion = SolarisOperatingSystemUtils.getOsRelease(requestEnv);
            String updateLevel = SolarisOperatingSystemUtils.getOsVersion(requestEnv);
            String cpuArch = UnixOperatingSystemUtils.getProcType(requestEnv);
            // Example: an address length of 64 becomes "64-bit". The platform lookups below split
            // on "-" to get "64" back.
            String addressLengthInBits = String.valueOf(Solaris10OSConfigHelper.getAddressLengthInBits(requestEnv)) + "-bit";
            // The helper's maximum swap is in bytes, and convertMB turns it into megabytes with
            // two decimals.
            Double maxSwapSpace = convertMB(Solaris10OSConfigHelper.getMaxSwapSpace(requestEnv));
            String timeZone = UnixOperatingSystemUtils.getTimeZone(requestEnv);
            String timeZoneRegion = SolarisOperatingSystemUtils.getTimeZoneRegion(requestEnv);
            // The UTC offset is worked out from the time zone region read just above, so the
            // region must be fetched first.
            Integer deltaToUTC = Solaris10OSConfigHelper.deltaToUTC(requestEnv, timeZoneRegion);
            String runLevel = Solaris10OSConfigHelper.getRunLevel(requestEnv);
            String defaultRunLevel = SolarisOperatingSystemUtils.getDefaultRunLevel(requestEnv);
            Double maxProcessVirtMem = Solaris10OSConfigHelper.getMaxProcessVirtMem(requestEnv);
            Integer dbmMember = UnixOperatingSystemUtils.getDBMMemberId(requestEnv);
            Integer exalogicMember = UnixOperatingSystemUtils.getExalogicmemberId(requestEnv);
            // Platform id is looked up from OS name, CPU architecture and bit width; the version
            // lookup adds the base version and passes null as its second argument.
            Integer platformId = PlatformHelper.getPlatformId(osName, cpuArch, (addressLengthInBits.split("-"))[0]);
            Integer platformVersionId = PlatformHelper.getPlatformVersionId(osName, null, baseVersion, cpuArch, (addressLengthInBits.split("-"))[0]);
            ecmOs = new EcmOs(osName, vendorName, baseVersion, updateLevel, baseVersion, 
                                     maxSwapSpace, addressLengthInBits, maxProcessVirtMem, timeZone, timeZoneRegion, 
                                     deltaToUTC, platformId, runLevel, defaultRunLevel, platformVersionId,
                                     dbmMember, exalogicMember);
        }
        catch (FetchletException fe)
        {
            // Any failed step, including the platform lookups, leaves ecmOs null when the timeout
            // is suppressed.
            if (!isSuppressTimeOutException(fe, "ECM_OS"))
            {       
                throw fe;
            }  
        }
        return ecmOs;
    }

    /**
    * Metric Extension to gather SSSActivity stats for RE
    */ 
    @Override
    public SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException
    {
        SSSActivity sssActivity = null;
        try
        {
            // Parsing and unit handling are done entirely in the helper; this method only applies
            // the suppression rule for "SSSActivity".
            sssActivity = Solaris10OSMemoryHelper.getSSSActivity(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "SSSActivity"))
            {       
                throw fe;
            }
        }
        return sssActivity;
    }

    /**
    * Metric Extension to gather KernelMemory Usage stats for RE
    */ 
    @Override
    public KernelMemoryUsage getKernelMemoryUsage(Properties requestEnv) throws FetchletException
    {
        KernelMemoryUsage kernelMemoryUsage = null;
        try
        {
            kernelMemoryUsage = Solaris10OSMemoryHelper.getKernelMemoryUsage(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "KernelMemoryUsage"))
            {       
                throw fe;
            }
        }
        return kernelMemoryUsage;
    }

    /**
    * Metric Extension to gather KernelMemory stats for RE
    */ 
    @Override
    public KernelMemory getKernelMemory(Properties requestEnv) throws FetchletException
    {
        KernelMemory kernelMemory = null;
        try
        {
            kernelMemory = Solaris10OSMemoryHelper.getKernelMemory(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "KernelMemory"))
            {       
                throw fe;
            }
        }
        return kernelMemory;
    }

    /**
    * Metric Extension to gather SystemCalls stats for RE
    */ 
    @Override
    public SystemCalls getSystemCalls(Properties requestEnv) throws FetchletException
    {
        SystemCalls systemCalls = null;
        try
        {
            systemCalls = Solaris10OSMemoryHelper.getSystemCalls(requestEnv);
        }
        catch (FetchletException fe)
        {
 
            if (!isSuppressTimeOutException(fe, "SystemCalls"))
            {
                throw fe;
            }
        }
        return systemCalls;
    }

    /**
    * Metric Extension to gather BufferActivity stats for RE
    */   
    @Override
    public BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException
    {
        BufferActivity bufferActivity = null;
        try
        {
            bufferActivity = Solaris10OSMemoryHelper.getBufferActivity(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "BufferActivity"))
            {       
                throw fe;
            }
        }
        return bufferActivity;
    }

    /**
     * Metric extension Tables and Status
     */
    @Override
    public TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException
    {
        TablesStatus tableStatus = null;
        try
        {
            // The helper builds the whole bean; a suppressed timeout returns null.
            tableStatus = Solaris10OSMemoryHelper.getTablesStatus(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "TablesStatus"))
            {       
                throw fe;
            }
        }
        return tableStatus;
    }

    /**
    * Metric Extension to gather Paging stats for RE
    */
    @Override
    public NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException
    {
        NewPagingActivity paging = null;
        try
        {
            paging = Solaris10OSMemoryHelper.getNewPagingActivity(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "NewPagingActivity"))
            {       
                throw fe;
            }
        }
        return paging;
    }

    /**
     * Metric extension FOR OSSERVICE
     */
    @Override
    public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfig(Properties requestEnv)
                    throws FetchletException
    {
        // Starts as an empty list but is replaced by the helper's list. A suppressed timeout
        // therefore returns an empty list, not null.
        List<OSServiceTargetComponentConfig> osServiceTgtCompList = new ArrayList<OSServiceTargetComponentConfig>();
        try
        {
            osServiceTgtCompList = Solaris10OSServiceHelper.getOSServiceTargetComponentConfig(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "OSServiceTargetComponentConfig"))
            {
                throw fe;
            }
        }
        return osServiceTgtCompList;
    }

    /**
     * Metric extension for service dependency
     */
    @Override
    public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfig(Properties requestEnv)
                    throws FetchletException
    {
        // Boolean.parseBoolean is false for null or any text other than "true" ignoring case, so
        // only an explicit true skips collection.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }

        List<OSServiceDependenciesConfig> osServiceDependenciesConfigList = new ArrayList<OSServiceDependenciesConfig>();
        try
        {
            osServiceDependenciesConfigList = Solaris10OSServiceHelper.getOSServiceDependenciesConfig(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "OSServiceDependenciesConfig"))
            {
                throw fe;
            }
        }
        return osServiceDependenciesConfigList;
    }

    /**
     * Metric extension for service status
     */
    @Override
    public List<OSServiceStatus> getOSServiceStatus(Properties requestEnv) throws FetchletException
    {
        // Starts as null, unlike the dependency and process lists, so a suppressed timeout returns
        // null here.
        List<OSServiceStatus> osServiceStatusList = null;
        try
        {
            osServiceStatusList = Solaris10OSServiceHelper.getOSServiceStatus(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "OSServiceStatus"))
            {
                throw fe;
            }
        }
        return osServiceStatusList;
    }

    /**
     * Metric extension for service property
     */
    @Override
    public List<OSServicePropertiesConfig> getOSServicePropertiesConfig(Properties requestEnv) throws FetchletException
    {
        List<OSServicePropertiesConfig> osSvcPropertiesCfg = null;
        try
        {
            osSvcPropertiesCfg = Solaris10OSServiceHelper.getOSServicePropertiesConfig(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "OSServicePropertiesConfig"))
            {
                throw fe;
            }
        }
        return osSvcPropertiesCfg;
    }

    /**
     * Metric extension for service process
     */
    @Override
    public List<OSServiceProcessesConfig> getOSServiceProcessesConfig(Properties requestEnv) throws FetchletException
    {
        List<OSServiceProcessesConfig> osServiceProcessList = new ArrayList<OSServiceProcessesConfig>();
        try
        {
            // As with the component config, the empty list set above is what a suppressed timeout
            // returns.
            osServiceProcessList = Solaris10OSServiceHelper.getOSServiceProcessesConfig(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "OSServiceProcessesConfig"))
            {
                throw fe;
            }
        }
        return osServiceProcessList;
    }

    /**
     * Convert a value in Bytes to Megabytes
     */
    protected Double convertMB(Double sizeByByte)
    {
        // Divides by 1024 twice, then rounds to two decimals. Example: 3221225472 bytes gives
        // 3072.0, and 1500000 bytes gives 1.43.
        sizeByByte = (sizeByByte / Solaris10HostImpl.BYTE_TO_KB) / Solaris10HostImpl.BYTE_TO_KB;
        sizeByByte = (Math.round(sizeByByte * 100.0)) / 100.0;
        return sizeByByte;
    }

    protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv)
    {
        // A new helper is built on each call; subclasses override this to supply another
        // SolarisCorrelationHelper.
        return new Solaris10CorrelationHelper(requestEnv);
    }

    /**
     * Metric Extension to gather IpcsSharedMemory data
     */
    @Override
    public List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException
    {
        List<IpcsSharedMemory> ipcsTopList = new ArrayList<IpcsSharedMemory>();
        Long segSize = 0l;
        List<IpcsSharedMemory> ipcsList = null;
        // The optional request property topIpcsProcs sets how many of the largest segments are
        // listed, with 5 as the default.
        String topIpcsSm = requestEnv.getProperty("topIpcsProcs");
        int topIpcsNum = 5;
        try
        {
            if (topIpcsSm != null)
            {
                // Values outside 0 to 20, such as "25", fall back to 5. So does text that
                // ParserUtils.parseInt rejects with a FetchletException. A value of 0 leaves only
                // the summary row.
                topIpcsNum = ParserUtils.parseInt(topIpcsSm);
                // Prevent user insert an invalid value
                if (topIpcsNum < 0 || topIpcsNum > 20)
                {
                    topIpcsNum = 5;
                }
            }
        }
        catch (FetchletException e)
        {
            topIpcsNum = 5;
        }
        try
        {
            ipcsList = Solaris10OSMemoryHelper.getIpcsSharedMemory(requestEnv);
            // Adds every segment's size to get the total for the summary row.
            for (IpcsSharedMemory sharedMemory : ipcsList)
            {
                segSize = segSize + sharedMemory.getShmsegsz();
            }
            // The first row is a summary with id -1 and only the total size set. For example,
            // segments of 100, 200 and 300 give 600. The top N segments from ProcessesHelper
            // follow it.
            ipcsTopList.add(new IpcsSharedMemory(-1l, null, null, null, null, null, null, null, null, null, null, null,
                            null, segSize,null));
            ipcsTopList.addAll(ProcessesHelper.topIpcsSharedMemory(ipcsList, topIpcsNum));

        }
        catch (FetchletException fe)
        {
            // On a suppressed timeout the list is still empty, because the summary row is added
            // only after the helper returns.
            if (!isSuppressTimeOutException(fe, "IpcsSharedMemory"))
            { 
                throw fe;
            }
        }
        return ipcsTopList;
    }

    /**
     * Metric Extension to gather IPC Semaphores stats for RE
     */
    @Override
    public List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException
    {
        List<IpcsSemaphores> semaphores = null;
        try
        {
            // Semaphore rows come straight from the helper; a suppressed timeout gives null, not
            // an empty list.
            semaphores = Solaris10OSMemoryHelper.getIpcsSemaphores(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "IpcsSemaphores"))
            {       
                throw fe;
            }
        }
        return semaphores;
    }

    /**
     * Metric Extension to gather Message queue stats for RE
     */
    @Override
    public List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException
    {
        List<IpcsMessageQueues> msgQueues = null;
        try
        {
            msgQueues = Solaris10OSMemoryHelper.getIpcsMessageQueues(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "IpcsMessageQueues"))
            {       
                throw fe;
            }
        }
        return msgQueues;
    }

    /**
     * Metric extension TTY Activity
     */
    @Override
    public TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException
    {
        TtyActivity ttyActivity = null;
        try
        {
            // The TTY counters come from the IO activity helper, not the memory helper used by
            // most metrics here.
            ttyActivity = Solaris10IOActivityHelper.getTtyActivity(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "TtyActivity"))
            {       
                throw fe;
            }
        }
        return ttyActivity;
    }

    /**
     * Metric Extension to gather Message Activity stats for RE
     */
    @Override
    public MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException
    {
        MessageActivity msgActivity = null;
        try
        {
            msgActivity = Solaris10OSMemoryHelper.getMessageActivity(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "MessageActivity"))
            {       
                throw fe;
            }
        }
        return msgActivity;
    }

    /**
     * Metric extension Process IPC Usage; not collected on Solaris 10
     */
    @Override
    public List<ProcessIpcsUsage> getProcessIpcsUsage(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }
    
    /**
     * Metric extension System Load
     */
    @Override
    public SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException
    {
        SystemLoad load = null;
        try
        {
            load = Solaris10OSMemoryHelper.getSystemLoad(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "SystemLoad"))
            {       
                throw fe;
            }
        }
        return load;
    }

    /**
     * Metric extension DNS
     */
    @Override
    public DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
    {
       DNSConfig dnsCfg = null;
       try
       {
           dnsCfg = Solaris10OSMemoryHelper.getDNSConfig(requestEnv);
       }
       catch (FetchletException fe)
       {
           if (!isSuppressTimeOutException(fe, "DNSConfig"))
           {       
               throw fe;
           }
       }
       return dnsCfg;
    }

    /**
     * Metric extension for EcmOsRegisteredSw
     */
    @Override
    public List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException
    {
        // Unlike its neighbours, this method has no try block, so every FetchletException from the
        // helper reaches the caller even if it is a timeout.
        return Solaris10EcmHelper.getEcmOsRegisteredSw(requestEnv);
    }

    /**
     * Metric extension EcmOsComponent
     */
    @Override
    public List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException
    {
        List<EcmOsComponent> osComponent = null;
        try
        {
            osComponent = Solaris10EcmHelper.getEcmOsComponent(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_OS_COMPONENT"))
            {       
                throw fe;
            }
        }
        return osComponent;
    }

    /**
     * Metric Extension for ZFS ARC CACHE CONFIG
     */
    @Override
    public ZfsArcCacheConfig getZfsArcCacheConfig(Properties requestEnv) throws FetchletException
    {
        ZfsArcCacheConfig zfsArchCache = null;  
        try
        {
            // When remotely monitored, the helper is never called and the metric is null.
            if (!Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
            {
                zfsArchCache = Solaris10OSMemoryHelper.getZfsArcCacheConfig(requestEnv);
            }
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ZfsArcCacheConfig"))
            {       
                throw fe;
            }
        }
        return zfsArchCache;
    }

    /**
     * Metric extension ECM_OS_PROPERTY
     */
    @Override
    public List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException
    {
        List<EcmOsProperty> osProperty = null;
        try
        {
            osProperty = Solaris10EcmHelper.getEcmOsProperty(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_OS_PROPERTY"))
            {       
                throw fe;
            }
        }
        return osProperty;
    }

    /**
     * Metric Extension ECM_OS_INIT_SERVICES
     */
    @Override
    public List<EcmOsInitServices> getEcmOsInitServices(Properties requestEnv) throws FetchletException
    {
        List<EcmOsInitServices> initSvcList = new ArrayList<EcmOsInitServices>();
        try
        {
            // Each service row becomes an init service entry with only its id and state; the last
            // two fields are null.
            for (SvcsInfo info : Solaris10OSServiceHelper.getOSService(requestEnv))
            {
                initSvcList.add(new EcmOsInitServices(info.getServiceId(), info.getServiceState(), null, null));
            }
        }
        catch (FetchletException fe)
        {
            // The helper fails before the loop starts, so a suppressed timeout returns an empty
            // list.
            if (!isSuppressTimeOutException(fe, "ECM_OS_INIT_SERVICES"))
            {       
                throw fe;
            }
        }
        return initSvcList;
    }

    /*
      * Metric Extension to gather OSULimit stats for RE 
      */
    @Override
    public EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException
    {
        EcmOsUlimits osUlimits = null;
        try
        {
            osUlimits = Solaris10EcmHelper.getEcmOsUlimits(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_OS_ULIMITS"))
            {       
                throw fe;
            }
        }
        return osUlimits;
    }

     /**
      *  Metric Extension to gather ECM_HW_VIRTUAL metric stats for RE
      */
    @Override
    public List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException
    {
        List<EcmHwVirtual> hwVirtual = null;
        try
        {
            hwVirtual = Solaris10EcmHelper.getEcmHwVirtual(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_HW_VIRTUAL"))
            {       
                throw fe;
            }
        }
        return hwVirtual;
    }

    /**
     *  Metric Extension to gather ECM_OS_MODULES
     */
    @Override
    public List<EcmOsModules> getEcmOsModules(Properties requestEnv) throws FetchletException
    {
        List<EcmOsModules> osModulesList = new ArrayList<EcmOsModules>();
        try
        {
            // Empty or null modinfo output is turned into an INTERNAL_EXCEPTION inside the try, so
            // it goes through the same suppression check as a failed command.
            String result = Exec.exec(requestEnv, "/usr/sbin/modinfo");
            if (ParserUtils.isNullOrEmpty(result))
            {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                "No result for command:/usr/sbin/modinfo");
            }
            // Starts at "-1" so the first matched row is always taken. Later rows whose id equals
            // the previous row's id are skipped, so a run of rows with one id counts as one
            // module.
            String previousId = "-1";
            // Maps each module id already seen to its module name, so info references to earlier
            // modules are resolved without another search.
            Map<String, String> moduleMap = new HashMap<String, String>();
            /* Parse each modinfo line into named groups, in multi-line mode */
            Pattern p = Pattern.compile("^(?<id>\\s*\\d+)\\s+(?<addr>[0-9a-fA-F]+)\\s+(?<size>[0-9a-fA-f]+)\\s+(?<info>[-\\d]+)\\s+(?<rev>\\d+)\\s+(?<module>[\\w\\.]+)\\s+(?<name>\\(.*\\)?)\\s*$",
                            Pattern.MULTILINE);
            // Named groups: id (leading spaces kept, trimmed later), hex load address, hex size,
            // info (digits or "-"), revision, module name, and a parenthesised description.
            Matcher m = p.matcher(result);
            while (m.find())
            {
                if (!previousId.equals(m.group("id").trim()))
                {
                    String modname = "";
                    String modInfo = "";
                    String referringModName = null;

                    // update previous module id for next search validation
                    previousId = m.group("id").trim();
                    modname = m.group("module");
                    modInfo = m.group("info").trim();
                    // map module id to module name
                    moduleMap.put(previousId, modname);
                    // An info of "-" means no referring module. Size is parsed as base 16, so
                    // "1a2c" becomes 6700.
                    if ("-".equals(modInfo))
                    {
                        osModulesList.add(new EcmOsModules(modname, Long.parseLong(m.group("size"), 16), null));
                    }
                    else
                    {
                        // A numeric info value is the id of another module; if that id appeared
                        // earlier, its name comes from the map.
                        if (moduleMap.containsKey(modInfo))
                        {
                            referringModName = moduleMap.get(modInfo);
                        }
                        else
                        {
                            // For an id not yet seen, the whole output is searched again with the
                            // id built into the pattern. The \s+ after the id stops "3" from
                            // matching "31". Without a match, the referring name stays null.
                            Pattern p2 = Pattern.compile("^(?<id>\\s*" + modInfo + ")"
                                            + "\\s+(?<addr>[0-9a-fA-F]+)\\s+(?<size>[0-9a-fA-f]+)\\s+(?<info>[-\\d]+)\\s+(?<rev>\\d+)\\s+(?<module>[\\w\\.]+)\\s+(?<name>\\(.*\\)?)\\s*$",
                                            Pattern.MULTILINE);
                            Matcher m2 = p2.matcher(result);

                            referringModName = m2.find() ? m2.group("module") : null;
                        }
                        osModulesList.add(new EcmOsModules(modname, Long.parseLong(m.group("size"), 16),
                                        referringModName));
                    }
                }
            }
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_OS_MODULES"))
            {
                throw fe;
            }
        }

        return osModulesList;
    }

    /**
     *  Metric Extension to gather ECM_HW_CPU metric stats for RE
     */
    @Override
    public EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException
    {
        EcmHwCpu hwCpu = null;
        try
        {
            hwCpu = Solaris10EcmHelper.getEcmHwCpu(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_HW_CPU"))
            {
                throw fe;
            }
        }
        return hwCpu;
    }

    /**
     * Metric Extension for Proc Zombie
     */
    @Override
    public ProcZombie getProcZombie(Properties requestEnv) throws FetchletException
    {
        ProcZombie procZombie = null;
        try
        {
            // The zombie share comes from the process state listing as text and is turned into a
            // Double for the single-field bean.
            procZombie = new ProcZombie(Double.valueOf(UnixOperatingSystemUtils.getZombieProcInPerc(requestEnv,"/usr/bin/ps -eo s")));
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "proc_zombie"))
            {
                throw fe;
            }
        }
        return procZombie;
    }

    @Override
    protected String getIsDHCP(Properties requestEnv, String interfaceName)
    {
        // Supplies the per-interface DHCP flag to the superclass, which calls this hook while
        // building interface data.
        return Solaris10EcmHelper.getIsDHCP(requestEnv, interfaceName);
    }

    /**
     * Metric extension for EcmServicetagRegistry
     */
    @Override
    public List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException
    {
        List<EcmServicetagRegistry> svcTagRegistry = null;
        
        try
        {
            svcTagRegistry = Solaris10EcmHelper.getEcmServicetagRegistry(requestEnv);
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_SERVICETAG_REGISTRY"))
            {
                throw fe;
            }
        }
        return svcTagRegistry;
    }

     /**
      * Metric extension for EcmServicetagInstances
      */
    @Override
    public List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException
    {
        List<EcmServicetagInstances> svcTagInstances = null;
        
        try
        {
            svcTagInstances = Solaris10EcmHelper.getEcmServicetagInstances(requestEnv);
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_SERVICETAG_INSTANCES"))
            {
                throw fe;
            }
        }
        return svcTagInstances;
    }

    /**
     * Metric extension for Installed OS Patches
     */
    @Override
    public List<EcmInstalledOsPatches> getEcmInstalledOsPatches(Properties requestEnv) throws FetchletException
    {
        List<EcmInstalledOsPatches> installedOsPatches = null;

        try
        {
            installedOsPatches = Solaris10EcmHelper.getEcmInstalledOsPatches(requestEnv);
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_INSTALLED_OS_PATCHES"))
            {
                throw fe;
            }
        }
        return installedOsPatches;
    }
    /**
     * Metric Extension for HMP Config
     */
   @Override
    public HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException
    {
        String ipmitool = null;
        HmpConfig hmpCfg = null;
        try
        {
            // Finds ipmitool first, because the HMP helper needs its path; if the search throws,
            // the helper is never called.
            ipmitool = SolarisOperatingSystemUtils.findHmpIpmitoolS10(requestEnv);
            hmpCfg = Solaris10OSServiceHelper.getHmpConfig(requestEnv, ipmitool);         
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "HmpConfig"))
            {
                throw fe;
            }
        }
        return hmpCfg;
    }

    /**
     * Metric extension for ECM_HW_NIC_BONDS
     */
    @Override
    public List<EcmHwNicBonds> getEcmHwNicBonds(Properties requestEnv) throws FetchletException
    {
        List<EcmHwNicBonds> hwNicBondList = new ArrayList<EcmHwNicBonds>();

        try
        {
            // Builds one bond row per link aggregation. Member rows are fetched on each pass and
            // filtered by getLAGSlaves into the primarySlave and secondarySlave keys.
            for (NetworkDataLinkLAGConfig lagCfg : getNetworkDataLinkLAGConfig(requestEnv))
            {
                String aggrName = lagCfg.getLagName();
                Map<String, String> slaves = getLAGSlaves(getNetworkDataLinkLAGMembersConfig(requestEnv), aggrName);
                LinkAggregation.Config cfg = null;
                try
                {
                    // Release "5.10" uses the Solaris 10 link helper, and any other release uses
                    // the Solaris 11 one. Any exception is wrapped as INTERNAL_EXCEPTION and then
                    // goes through the outer suppression check.
                    cfg = SolarisOperatingSystemUtils.getOsRelease(requestEnv).equals("5.10")?
                        Solaris10DataLinkHelper.getLAGConfigMap(requestEnv).get(aggrName) :
                        Solaris11DataLinkHelper.getLAGConfigMap(requestEnv).get(aggrName);
                }
                catch (Exception e)
                {
                    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Failed to get LAG config map", e);
                }
                // cfg can be null when the map has no entry for this aggregation name; it is
                // passed to getAggrOptions as it is.
                String aggrOpts = NetworkUtils.getAggrOptions(cfg, requestEnv);
                hwNicBondList.add(new EcmHwNicBonds(aggrName, slaves.get("primarySlave"),
                                slaves.get("secondarySlave"), lagCfg.getType(), aggrOpts));
            }
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "ECM_HW_NIC_BONDS"))
            {
                throw fe;
            }
        }   
        return hwNicBondList;
    }
     
    /**
     * Metric extension for SystemTime
     */
    @Override
    public SystemTime getSystemTime(Properties requestEnv) throws FetchletException
    {
        SystemTime sysTime = null;
        
        try
        {
            // Three commands run in turn: formatted date, last boot from who -b, and uptime. A
            // suppressed failure in any of them leaves the whole metric null.
            String systemTime = SystemTimeHelper.getSystemTime(requestEnv, "/usr/bin/date +'%D %r %Z'");
            String systemBootTime = SystemTimeHelper.getSystemBootTime(requestEnv, "/usr/bin/who -b");
            Long systeUptime = SystemTimeHelper.getSystemUpTime(requestEnv, "/usr/bin/uptime");  
            sysTime = new SystemTime(systemTime, systemBootTime, systeUptime); 
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "SystemTime"))
            {
                throw fe;
            }
        }
        return sysTime;
    }

    /**
     * Metric extension for TelemetryAlertConfig
     */
    @Override
    public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException
    {
        // Status stays "OFF" unless the SNMP config has the agent entry and the fmd service is
        // online, as checked by getTelemetryAlertStatus.
        String status = "OFF";
        List<TelemetryAlertConfig> telemetryAlertCfg = null;       
        try
        {
            if (this.getTelemetryAlertStatus(requestEnv,
                    UnixNmrCommands.getNmrCommand("GET_SNMPCONFIG_SOLARIS10"), "svc:/system/fmd:default"))
            {
                status = "ON";
            }
            // The computed ON/OFF status is given to the trap helper along with the request, and
            // it builds the returned rows.
            telemetryAlertCfg = FmaSnmpTrapHelper.getTelemetryAlertConfig(requestEnv, status);            
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "TelemetryAlertConfig"))
            {
                throw fe;
            }
        }
        return telemetryAlertCfg;
    }

    /**
     * Metric extension for SNMP Trap Configuration
     */
    @Override
    public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        List<SNMPTrapConfig> snmpConfList = null;     
        try
        {
            // Reads the trap configuration through the NMR command key GET_SNMPCONFIG_SOLARIS10,
            // the same key the telemetry status check uses.
            snmpConfList = FmaSnmpTrapHelper.getSNMPTrapConfig(requestEnv, 
                        UnixNmrCommands.getNmrCommand("GET_SNMPCONFIG_SOLARIS10"));  
            
            String agentPort = null;
            String agentIP = null;
            String hostName = null;
            String EMD_URL = FmaSnmpTrapHelper.getEMDURL(requestEnv);
            if (null != EMD_URL)
            {
                URI uri = null;
                try
                {
                    // URI.getPort returns -1 when the URL has no port, which gives the text "-1".
                    // A URISyntaxException is only logged, and collection goes on.
                    uri = new URI(EMD_URL);
                    if(uri !=null){
                        agentPort = uri.getPort()+"";           
                        hostName = uri.getHost();
                        agentIP = FmaSnmpTrapHelper.getIpForHostname(requestEnv, hostName);
                    }
                }
                catch (URISyntaxException e)
                {
                    logger.error("Can not parse EMD_URL: "+EMD_URL, e);
                }          
            }
            // restart the fmd service when it is down
            if(FmaSnmpTrapHelper.hasEMAgentConfig(snmpConfList))
            {
                // The fmd enable happens only when the agent's trap entry exists. A failed enable
                // is logged inside restartSNMPService, so the config list is still returned.
                if(!Solaris10OSServiceHelper.isServiceOn(requestEnv, "svc:/system/fmd:default"))
                {
                    restartSNMPService(requestEnv);                
                }
            }
        }
        catch(FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "SNMPTrapConfig"))
            {
                throw fe;
            }
        }
        return snmpConfList;
    }
    
    private void restartSNMPService(Properties requestEnv)
    {
        try
        {
            // Enables the fmd service through the service helper. A FetchletException is logged
            // and not rethrown, so callers never fail because of it.
            Solaris10OSServiceHelper.enableService(requestEnv, "svc:/system/fmd:default");
        }
        catch (FetchletException e)
        {     
            logger.error("Failed to restart snmp service for solaris10."); 
        }
    }
    
    /**
     * Both the agent trap entry and an online service are needed for true. Any Exception in
     * between is logged and gives false, so in practice this method does not throw its declared
     * FetchletException.
     */
    protected boolean getTelemetryAlertStatus(Properties requestEnv, NmrCommand grepSnmpConfigCmd, String snmpService) throws FetchletException
    {
        boolean status = false;
        List<SNMPTrapConfig> snmpConfList = null;
        try
        {
            snmpConfList = FmaSnmpTrapHelper.getSNMPTrapConfig(requestEnv, grepSnmpConfigCmd);                
            if (FmaSnmpTrapHelper.hasEMAgentConfig(snmpConfList) && Solaris10OSServiceHelper.isServiceOn(requestEnv, snmpService))
            {
                status = true;
            }
            return status;
        }
        catch (Exception fe)
        {
            logger.error("getTelemetryAlertStatus Exception : Can not get SNMPTrapConfig! ",fe);
            return false;
        }
    } 

    /**
     * Metric Extension to gather CPUUsageSummary stats for RE
     */
    @Override
    public CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
    {
        CPUUsageSummary cpuUsage = null;
        try
        {
            cpuUsage = Solaris10OSMemoryHelper.getCPUUsageSummary(requestEnv);
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "CPUUsageSummary"))
            {       
                throw fe;
            }
        }
        return cpuUsage;
    }
   
    /**
     * Metric Extension to gather ProcessesDiagnostics stats for RE
     */
    @Override
    public List<ProcessesDiagnostics> getProcessesDiagnostics(Properties requestEnv)
    {
        // Holds the top memory processes first, then any top CPU processes not already present;
        // pidSet tracks the pids already added.
        List<ProcessesDiagnostics> pdList = new ArrayList<ProcessesDiagnostics>();
        try
        {
            List<ProcessesDiagnostics> procesList = null;
            Set<String> pidSet = new HashSet<String>();
            String cmd = null;
            
            /* Get top memory usage process */
            cmd = getProcessesCmd("/usr/bin/ps -efo 'pmem pcpu time vsz rss user pid args'", 
                    "/usr/bin/sort", "/usr/bin/sed", 1, 10);
            // Index 1 adds no -k option, so sort -rn orders on the leading pmem column; at most 10
            // rows are kept.
            String result = Exec.exec(requestEnv, cmd);
            pdList = ProcessesHelper.parseProcessesDiagnostics(result);
            for(ProcessesDiagnostics pd : pdList)
            {
                pidSet.add(pd.getPid());
            }

            /* Get top cpu usage process */
            cmd = getProcessesCmd("/usr/bin/ps -efo 'pmem pcpu time vsz rss user pid args'", 
                    "/usr/bin/sort", "/usr/bin/sed", 2, 10);
            // Index 2 adds "-k 2", which sorts on the pcpu column.
            result = Exec.exec(requestEnv, cmd);
            procesList = ProcessesHelper.parseProcessesDiagnostics(result);
            for(ProcessesDiagnostics pd : procesList)
            {
                // A pid already present from the memory list is skipped. For example, a process in
                // both top-10 lists appears once, in its memory position.
                if (!pidSet.contains(pd.getPid()))
                {
                    pdList.add(pd);
                }
                pidSet.add(pd.getPid());
            }
        }
        catch (FetchletException e)
        {
            // Any FetchletException discards rows already gathered and returns an empty list; this
            // method declares no checked exceptions.
            logger.error("getProcessesDiagnostics() FetchletException ",e);
            return Collections.emptyList();
        }
        return pdList;
    }
  
    /**
     * Return process command
     */
    public static String getProcessesCmd(String psCmd, String sortCmd, String sedCmd, int sortByIndex, int maxOfProcs)
    {
        /* Drop the ps header, sort descending (by column sortByIndex when it is above 1),
         * then keep the first maxOfProcs lines
         */
        StringBuffer sb = new StringBuffer(psCmd + " | " + sedCmd + " 1d" + " | " + sortCmd + " -rn ");
        // Example: sortByIndex 2 and maxOfProcs 10 give "ps ... | /usr/bin/sed 1d | /usr/bin/sort
        // -rn  -k 2 | /usr/bin/head -10". The head path is fixed and is not a parameter.
        if (sortByIndex > 1)
        {
            sb.append(" -k " + sortByIndex);
        }
        sb.append(" | /usr/bin/head -"+maxOfProcs);
        return sb.toString();
    }
    
    /**
     * Metric Extension to gather FMA Fault Activity stats for RE
     */
    @Override
    public List<FMAFaultActivity> getFMAFaultActivity(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        List<FMAFaultActivity> faultActivity = null;
        try
        {
            // Runs the fault listing through the NMR key FMADM_FAULTY_SOLARIS with null as the
            // third argument. Empty output returns an empty list, while a suppressed timeout
            // returns null.
            String result = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("FMADM_FAULTY_SOLARIS"), null);
            if(!ParserUtils.isNullOrEmpty(result))
            {
                FaultActivityParser fap = new FaultActivityParser();
                faultActivity = fap.parseFaultOutput(result, requestEnv);
            }
            else
            {
                return Collections.emptyList();
            }
        }
        catch (FetchletException fe)
        {
            if (!isSuppressTimeOutException(fe, "FMAFaultActivity"))
            {
                throw fe;
            }
        }
        return faultActivity;
    }
    
    public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfig(Properties requestEnv)  throws FetchletException
    {
        // Remote monitoring skips filesystem config. The statistics method below has no such check
        // and always runs the helper.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        SolarisFilesystemHelper helper =  new SolarisFilesystemHelper(requestEnv);
        return helper.getFilesystemConfig();
    }
    
    public List<FilesystemStatistics> getFilesystemStatistics(Properties requestEnv) throws FetchletException
    {
        SolarisFilesystemHelper helper =  new SolarisFilesystemHelper(requestEnv);
        return helper.getFilesysetmStatistics();
    }
    
    public List<TargetDiskPathConfig> getTargetDiskPathConfig(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        List<TargetDiskPathConfig> tgtDskPathCfgList = new ArrayList<TargetDiskPathConfig>();
        String cmdResult = null;
        Map<String, String> resultMap = null;
        // fp.conf decides the branch: with multipathing, each unit is queried through mpathadm,
        // and without it the iSCSI target listing is parsed.
        String multiPathCmdResult = Exec.exec(requestEnv,MULTIPATH_SUNOS_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        if(parser.isMultipathingEnabled(multiPathCmdResult))
        {
            cmdResult = Exec.exec(requestEnv, DISKPATH_CMD);
            resultMap = new HashMap<String, String>();
            // Empty list-lu output adds no rows, and the empty list still goes through duplicate
            // processing.
            if (!cmdResult.isEmpty())
            {
                MultiLineTokenizer tokenizer = new MultiLineTokenizer(cmdResult, ": "); //NOI18N
                while (tokenizer.hasNext())
                {
                    MultiLineTokenizer.TokenizedLine line = tokenizer.next();
                    String resultLine = line.getField(1).trim();
                    // Only values that start with /dev/rdsk are unit device paths; other keyed
                    // lines in the listing are ignored.
                    if (resultLine.startsWith("/dev/rdsk"))
                    {
                        String dskPath = resultLine;
                        String innerCmdResult = Exec.exec(requestEnv, LUNINFO_CMD.concat(dskPath));
                        {
                            // The parser fills resultMap from the show-lu output, and the keys
                            // "Initiator Port Name", "Name" and "Target Port Name" are read from
                            // it below.
                            parser.getDiskPathInfoForLUN(innerCmdResult, resultMap);
                            String initiatorPort = resultMap.get("Initiator Port Name");
                            // A second command per unit shows the initiator port, and the parser
                            // works out the transport protocol from that output.
                            String initiatorPortCmdResult = Exec.exec(requestEnv,
                                            PROTOCOL_CMD.concat(initiatorPort));
                            String lunId = resultMap.get("Name");
                            String protocol = parser.getProtocolForInitiatorPorts(initiatorPortCmdResult);
                            String targetPort = resultMap.get("Target Port Name");
                            TargetDiskPathConfig tgtDskPathCfg = new TargetDiskPathConfig(dskPath, lunId, initiatorPort,
                                            targetPort, protocol);

                            tgtDskPathCfgList.add(tgtDskPathCfg);
                            // Each unit gets a fresh map, so keys left over from one unit cannot
                            // leak into the next.
                            resultMap = new HashMap<String, String>();
                        }
                    }
                }
            }
        }
        else
        {
            resultMap = new HashMap<String, String>();
            cmdResult = Exec.exec(requestEnv, ISCSI_INITIATOR_ID_CMD, NMR_ISCSI_INITIATOR_ID_CMD);
            List<ISCSIExtendedConfig> initiatorList = parser.getISCSIExtendedConfig(cmdResult);
            cmdResult = Exec.exec(requestEnv, ISCSI_LIST_TARGETS, NMR_ISCSI_LIST_TARGETS);
            // Only the first initiator's identifier is used for every target row, and the protocol
            // is set to "iSCSI".
            String initiatorPort = initiatorList.get(0).getIdentifier();
            String protocol = "iSCSI"; 
            tgtDskPathCfgList = parser.getNonMultipathLUNInfo(cmdResult, initiatorPort, protocol);
        }
        // Both branches pass their rows through HostStorageUtils to handle duplicate disk path
        // entries before returning.
        return HostStorageUtils.processTargetDiskPathConfigForDuplicates(tgtDskPathCfgList);
    }
    
    @NotSupported
    public List<PseudoDiskPathConfig> getPseudoDiskPathConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }
    
    public List<ISCSIExtendedConfig> getISCSIExtendedConfig(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        // The same initiator listing feeds both iSCSI metrics; this one keeps the config rows.
        String cmdResult = Exec.exec(requestEnv, ISCSI_INITIATOR_ID_CMD, NMR_ISCSI_INITIATOR_ID_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        return parser.getISCSIExtendedConfig(cmdResult);
    }
    
    public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfig(Properties requestEnv)  throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        String cmdResult = Exec.exec(requestEnv, ISCSI_INITIATOR_ID_CMD, NMR_ISCSI_INITIATOR_ID_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        // Property rows come from the same command output, parsed by a different parser method.
        return parser.getISCSIExtendedPropertyConfig(cmdResult);
    }
    
    public List<FCExtendedConfig> getFCExtendedConfig(Properties requestEnv)  throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        String cmdResult = Exec.exec(requestEnv, FC_INITIATOR_ID_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        return parser.getFibreChannelExtendedConfig(cmdResult);
    }
    
    public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfig(Properties requestEnv)  throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        String cmdResult = Exec.exec(requestEnv, FC_INITIATOR_ID_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        return parser.getFCExtendedPropertyConfig(cmdResult);
    }
    
    public List<MultipathInfoConfig> getMultipathInfoConfig(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        // Returns exactly one row. The status depends only on fp.conf, and the version is the
        // fixed text "1.0".
        List<MultipathInfoConfig> list = new ArrayList<MultipathInfoConfig>();
        String status = DISABLED;
        String multiPathCmdResult = Exec.exec(requestEnv,MULTIPATH_SUNOS_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        if(parser.isMultipathingEnabled(multiPathCmdResult))
        {
            status = ENABLED;
        }
        String version = "1.0";
        list.add(new MultipathInfoConfig("MPxIO", status, version));
        return list;
    }
    
    public List<VolumeExtendedConfig> getVolumeExtendedConfig(Properties requestEnv)  throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        SolarisVolumesHelper helper =  new SolarisVolumesHelper(requestEnv);
        return helper.getVolumeExtendedConfig();
    }
        
    public List<NASIOStatistics> getNASIOStatistics(Properties requestEnv) throws FetchletException
    {
        SolarisNasIOParser nfsParser = new SolarisNasIOParser();
        // No remote-monitoring check: the NAS parser runs the commands it needs, and each IOStats
        // becomes one row.
        List<IOStats> nfsProtocol = nfsParser.getParsedOutpuOfNASIO(requestEnv);
        List<NASIOStatistics> ioStats = new ArrayList<NASIOStatistics>();
        for(IOStats nfs: nfsProtocol)
        {            
            // Read, write and total operation counts and IO amounts are copied field for field,
            // with no conversion.
            NASIOStatistics ioStat = new NASIOStatistics(
                    nfs.getName(), 
                    nfs.getReadOps(), 
                    nfs.getWriteOps(), 
                    nfs.getTotalOps(), 
                    nfs.getReadIO(), 
                    nfs.getWriteIO(), 
                    nfs.getTotalIO());
            ioStats.add(ioStat);
        }
        return ioStats;
    }
    
    
    public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfig(Properties requestEnv)  throws FetchletException
    {
        // Only the extended summary config skips remote hosts; the other pool methods always build
        // a ZPoolHelper.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getExtendedSummaryConfig();
    }
    
    public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatistics(Properties requestEnv) throws FetchletException
    {                 
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getExtendedSummaryStatistics();
    }   
    
    public List<ZPoolSnapshotConfig> getZPoolSnapshotConfig(Properties requestEnv) throws FetchletException
    {
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getSnapshotConfig();
    }

    public List<ZPoolVDevConfig> getZPoolVDevConfig(Properties requestEnv) throws FetchletException
    {
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getVDevConfig();
    }    
    
    public List<ZPoolVDevStatistics> getZPoolVDevStatistics(Properties requestEnv) throws FetchletException
    {
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getVDevStatistics();
    }
    
    public List<ZPoolDeviceConfig> getZPoolDeviceConfig(Properties requestEnv) throws FetchletException
    {
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getDeviceConfig();
    }   
    
    protected Number getRatioInNum(String ratioInStr)
    {
        try
        {
            // Drops the last character and parses the rest, so "1.85x" gives 1.85. A
            // NumberFormatException gives null.
            return Double.parseDouble(ratioInStr.substring(0, ratioInStr.length() - 1));
        }
        catch (NumberFormatException e)
        {
        }
        return null;
    }
    
    private boolean isZero(String input)
    {
        // Exact text match, so " 0" or "00" is not zero, and null is false.
        return "0".equals(input);
    }

    protected int getMountState(String canMount)
    {
        // Input is trimmed and lower-cased, so " ON " gives 1 and "off" gives 0. Any other value,
        // such as "noauto", gives 2.
        String mount = canMount.trim().toLowerCase();
        if (mount.equals("off"))
            return 0;
        if (mount.equals("on"))
            return 1;

        return 2;
    }    
    
    protected boolean isNone(String input)
    {
        // Exact and case-sensitive: "None" is false, and null is false.
        return ("none".equals(input));
    }
    
    protected String getPoolName(String fsName) 
    {
        String poolName = null;
        // The pool is the text before the first slash, so "rpool/export/home" gives "rpool". A
        // name with no slash is returned whole.
        int endIndex = fsName.indexOf("/");
        if(endIndex != -1){
            poolName=fsName.substring(0, endIndex);
        }
        else{
            poolName = fsName;
        }
        return poolName;
    }    
    
    public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException
    {
        // No remote-monitoring check here, unlike the filesystem target component config.
        return new SolarisFilesystemHelper(requestEnv).getFilesystemExtendedConfig();
    }    
    
    @NotSupported
    public List<LVMSummaryConfig> getLVMSummaryConfig(Properties requestEnv) throws FetchletException
    {
        // Marked NotSupported and always empty.
        return Collections.emptyList();
    }

    @NotSupported
    public List<LVMSummaryStatistics> getLVMSummaryStatistics(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfig(Properties requestEnv)  throws FetchletException
    {
        // Volume config skips remote hosts, but getVolumeStatistics below always runs the helper.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }
        
        SolarisVolumesHelper helper =  new SolarisVolumesHelper(requestEnv);
        return helper.getVolumeTargetComponentConfig();
    }

    public List<VolumeStatistics> getVolumeStatistics(Properties requestEnv) throws FetchletException
    {
        SolarisVolumesHelper helper =  new SolarisVolumesHelper(requestEnv);
        return helper.getVolumeStatistics();
    }
    
    public List<ZPoolSummaryConfig> getZPoolSummaryConfig(Properties requestEnv) throws FetchletException
    {
        // Summary config and statistics both come from a new ZPoolHelper built from the request
        // properties.
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getSummaryConfig();
    }
    
    public List<ZPoolSummaryStatistics> getZPoolSummaryStatistics(Properties requestEnv) throws FetchletException
    {
        ZPoolHelper helper = new ZPoolHelper(requestEnv);
        return helper.getSummaryStatistics();
    }
    
    @NotSupported
    public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatistics(Properties requestEnv)
                    throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }
    
    @NotSupported
    public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfig(Properties requestEnv)
                    throws FetchletException
    {
        return Collections.emptyList();
    }

    @NotSupported
    public List<LVMSnapshotConfig> getLVMSnapshotConfig(Properties requestEnv) throws FetchletException
    {
        return Collections.emptyList();
    }
    
    public List<MultipathPropertyConfig> getMultipathPropertyConfig(Properties requestEnv) throws FetchletException
    {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv)))
        {
            return Collections.emptyList();
        }

        // Always two rows, iSCSI first and then fibre channel, each starting as Disabled.
        List<MultipathPropertyConfig> list = new ArrayList<MultipathPropertyConfig>();
        String iSCSIMultipathStatus = DISABLED;
        String fcMultipathStatus = DISABLED;

        // iscsi.conf sets the iSCSI status, and fp.conf, read next, sets the fibre channel one;
        // the same parser instance checks both.
        String cmdResult = Exec.exec(requestEnv, MULTIPATH_ISCSI_CMD);
        SolarisSANMetricsParser parser = new SolarisSANMetricsParser();
        if (parser.isMultipathingEnabled(cmdResult))
        {
            iSCSIMultipathStatus = ENABLED;
        }
        list.add(new MultipathPropertyConfig("MPxIO", "iSCSIMultipathing", iSCSIMultipathStatus));

        cmdResult = Exec.exec(requestEnv, MULTIPATH_SUNOS_CMD);
        if (parser.isMultipathingEnabled(cmdResult))
        {
            fcMultipathStatus = ENABLED;
        }
        list.add(new MultipathPropertyConfig("MPxIO", "Fibre Channel Multipathing", fcMultipathStatus));
        return list;
    }
}
