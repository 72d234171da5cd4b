package oracle.sysman.si.core.os.impl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentSnapshotsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuFrequencyState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPerProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOs;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewCpuUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZoneBootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.BeadmInfo;
import oracle.sysman.si.core.os.common.FmaSnmpTrapHelper;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.os.common.Solaris10EcmHelper;
import oracle.sysman.si.core.os.common.Solaris10OSConfigHelper;
import oracle.sysman.si.core.os.common.Solaris10OSMemoryHelper;
import oracle.sysman.si.core.os.common.Solaris10OSServiceHelper;
import oracle.sysman.si.core.os.common.Solaris11BEHelper;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.Solaris11EcmHelper;
import oracle.sysman.si.core.os.common.Solaris11OSMemoryHelper;
import oracle.sysman.si.core.os.common.Solaris11OSPowerHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisPSetHelper;
import oracle.sysman.si.core.os.common.infiniband.SolarisInfiniBandHelper;
import oracle.sysman.si.core.os.networking.impl.Solaris11DataLinkDelegate;
import oracle.sysman.si.core.os.networking.impl.Solaris11InterfaceDelegate;
import oracle.sysman.si.core.os.storage.local.Solaris11U1FilesystemHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.PlatformHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.Solaris11OperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/**
 * Solaris11 specific implementations
 *
 */
public class Solaris11HostImpl extends Solaris10HostImpl {

    static Logger logger = LoggerFactory.getLogger(Solaris11HostImpl.class);

    /**
     * Parses one data row of "pgstat -v" into named groups. The hw column may be "-" instead of a
     * number, and util and cap are either "-" or a number with a unit letter, such as "41.8K".
     * Because sw, usr, sys and idle must each end in "%", a row whose values are all "-" does not
     * match and is skipped. Every row must end in a newline, so a last line without one is not
     * read.
     */
    private final String PG_STAT_REGEX = "(?<pg>\\d+)\\s+" +                   // Processor group id (<pg>).
            "(?<relationship>[a-zA-Z_]+)\\s+" +  // Pg relationship (<relationship>). Could be either System, Memory_LGrp, Instruction_Pipeline, Integer_Pipeline, Compute_Units (e.g. "System")
            "(?<hw>\\d+\\.?\\d+|-)(?:%)?\\s+" + // Pg hardware utilization % (<hw>). Could be either a percentage (e.g. "4.94%") or a '-' if not valid
            "(?<util>(\\d+\\.?\\d+[A-Z])|-)\\s+" +   // Utilization (<util>). Could be either a value (e.g. '41.8K'), or a '-' if not valid.
            "(?<cap>(\\d+\\.?\\d+[A-Z])|-)\\s+" +   // Capacity (<cap>). Could be either a value (e.g. '41.8K'), or a '-' if not valid.
            "(?<sw>\\d+\\.?\\d+)(?:%)\\s+" +    // Pg software utilization % (<sw>). Percentage (e.g. 2087.03%)
            "(?<usr>\\d+\\.?\\d+)(?:%)\\s+" +   // Pg % time spent in user mode (<usr>). Percentage (e.g. 2087.03%)
            "(?<sys>\\d+\\.?\\d+)(?:%)\\s+" +   // Pg % time spent in system mode (<sys>). Percentage (e.g. 2087.03%)
            "(?<idle>\\d+\\.?\\d+)(?:%)\\s+" +  // Pg % idle time (<idle>). Percentage (e.g. 2087.03%)
            "(?<cpus>(\\d+-\\d+\\s?)+|(\\d+\\s?\\d*)+)\\n";      // Cpus in processor group.

    /**
     * Parses one row of "pginfo": the group id, its relationship name, then its cpus. The cpus
     * group accepts ranges such as "0-7 16-23" or plain ids such as "0 1 2". Rows with any other
     * layout are skipped without an error.
     */
    private final String PG_INFO_REGEX = "(?<pg>\\d+)\\s+" +
            "(?<relationship>[a-zA-Z_]+)\\s+" +
            "(?<cpus>(\\d+-\\d+\\s?)+|(\\d+\\s?\\d*)+)\\n";  // Cpus in processor group.

    private static final String SOLARIS11_FDISK_CMD = "fdisk -W - /dev/rdsk/%sp0";

    private final String HYPHEN = "-";

    private static final String LIST_ZFS_CMD = "zfs list -H -t filesystem -o name,quota,canmount,rstchown,utf8only," +
            "vscan,reservation,copies,refquota,refreservation,usedbysnapshots,zoned,xattr," +
            "compressratio,aclinherit,aclmode,sharenfs,sharesmb,casesensitivity,normalization," +
            "checksum,compression,primarycache,secondarycache,snapdir,version," +
            "logbias,org.opensolaris.libbe:uuid  | tr '\\t' ',';";


    //Constructor 
    public Solaris11HostImpl() {
        this(null, null);
    }

    /**
     * The Solaris 11 network delegates replace the parent's defaults. The collection name and
     * timestamp may be null, as in the no-argument constructor.
     */
    public Solaris11HostImpl(String collectionName, String collectionTs) {
        super(collectionName, collectionTs, new Solaris11DataLinkDelegate(), new Solaris11InterfaceDelegate());
    }


    @Override
    public List<BootEnvironmentsConfig> getBootEnvironmentsConfig(Properties requestEnv) throws FetchletException {
        List<BootEnvironmentsConfig> listMetric = new ArrayList<BootEnvironmentsConfig>();

        try {
            String bootEnvironmentName = null;
            String uuid = null;
            Boolean isGlobalZoneBootEnvironment = null;
            Boolean isActive = null;
            Boolean activeOnReboot = null;
            Boolean isBootable = null;
            String creationDate = null;
            BootEnvironmentsConfig bootEnvironmentsConfig = null;
            // One row is created for each boot environment that beadm reports. An empty or null
            // result gives an empty list, not null.
            List<BeadmInfo> beInfoList = Solaris11BEHelper.getBeadmListInfos(requestEnv);

            if (beInfoList == null || beInfoList.isEmpty()) {
                return listMetric;
            }

            // Get the zone
            isGlobalZoneBootEnvironment = Boolean.valueOf(OsDynamicProperties.getOsVirtualPlatformZone(requestEnv));

            for (BeadmInfo info : beInfoList) {
                bootEnvironmentName = info.getBootEnvironmentName();
                uuid = info.getUuid();
                isActive = info.getIsActive();
                activeOnReboot = info.getActiveOnReboot();
                isBootable = info.getIsBootable();
                creationDate = info.getCreationDate();

                // Create the object
                bootEnvironmentsConfig = new BootEnvironmentsConfig(bootEnvironmentName, uuid,
                        ParserUtils.convertBooleanToNumber(!isGlobalZoneBootEnvironment), ParserUtils.convertBooleanToNumber(isActive),
                        ParserUtils.convertBooleanToNumber(activeOnReboot), ParserUtils.convertBooleanToNumber(isBootable),
                        creationDate);
                // Add the object to the list
                listMetric.add(bootEnvironmentsConfig);

            }
        } catch (FetchletException fe) {
            // A timeout that may be suppressed returns the rows built so far. Any other failure is
            // rethrown.
            if (!isSuppressTimeOutException(fe, "BootEnvironmentsConfig")) {
                throw fe;
            }
        }
        return listMetric;
    }


    @Override
    public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfig(Properties requestEnv)
            throws FetchletException {
        List<BootEnvironmentSnapshotsConfig> listMetric = new ArrayList<BootEnvironmentSnapshotsConfig>();
        try {

            String beName = null;
            String snapshotName = null;
            String date = null;
            Double size = null;
            String space = null;

            BootEnvironmentSnapshotsConfig bootEnvironmentSnapshotsConfig = null;
            List<BeadmInfo> beInfoList = Solaris11BEHelper.getBeadmSnapshotInfos(requestEnv);

            if (null == beInfoList || beInfoList.isEmpty()) {
                return listMetric;
            }

            for (BeadmInfo info : beInfoList) {
                beName = info.getBootEnvironmentName();
                snapshotName = info.getSnapshot();
                space = info.getSpace();
                size = null;
                // The size is converted to MB only when the space text is present. It is parsed as
                // a plain number, so a value with a unit suffix would throw NumberFormatException,
                // which is not caught here.
                if (space != null && space.trim().length() > 0) {
                    size = Double.parseDouble(space);
                    size = convertMB(size);
                }
                date = info.getCreationDate();

                bootEnvironmentSnapshotsConfig = new BootEnvironmentSnapshotsConfig(snapshotName, beName, size, date);
                listMetric.add(bootEnvironmentSnapshotsConfig);
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "BootEnvironmentSnapshotsConfig")) {
                throw fe;
            }
        }
        return listMetric;
    }


    @Override
    public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfig(Properties requestEnv)
            throws FetchletException {
        // Not collected for remotely monitored hosts; an empty list is returned.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<BootEnvironmentFilesystemsConfig> listMetric = new ArrayList<BootEnvironmentFilesystemsConfig>();
        try {
            BootEnvironmentFilesystemsConfig bootEnvironmentFilesystemsConfig = null;
            List<BeadmInfo> beInfoList = Solaris11BEHelper.getBeadmListInfos(requestEnv);

            if (beInfoList == null || beInfoList.isEmpty()) {
                return listMetric;
            }

            for (BeadmInfo info : beInfoList) {
                bootEnvironmentFilesystemsConfig = new BootEnvironmentFilesystemsConfig(info.getBootEnvironmentName(),
                        info.getUuid());
                // Add the object to the list
                listMetric.add(bootEnvironmentFilesystemsConfig);

            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "BootEnvironmentFilesystemsConfig")) {
                throw fe;
            }
        }
        return listMetric;
    }

    @Override
    public List<BootEnvironmentStatus> getBootEnvironmentStatus(Properties requestEnv) throws FetchletException {
        List<BootEnvironmentStatus> listMetric = new ArrayList<BootEnvironmentStatus>();

        try {

            String bootEnvironmentName = null;
            Number isActive = null;
            Number activeOnReboot = null;
            Number isBootable = null;
            String space = null;
            BootEnvironmentStatus bootEnvironmentStatus = null;
            Double size = null;
            List<BeadmInfo> beInfoList = Solaris11BEHelper.getBeadmListInfos(requestEnv);

            if (beInfoList == null || beInfoList.isEmpty()) {
                return listMetric;
            }

            for (BeadmInfo info : beInfoList) {
                bootEnvironmentName = info.getBootEnvironmentName();
                isActive = ParserUtils.convertBooleanToNumber(info.getIsActive());
                activeOnReboot = ParserUtils.convertBooleanToNumber(info.getActiveOnReboot());
                isBootable = ParserUtils.convertBooleanToNumber(info.getIsBootable());
                space = info.getSpace();
                // Boot environments with no reported space are left out of this metric altogether.
                if (space != null && space.trim().length() > 0) {
                    size = Double.parseDouble(space);
                    size = convertMB(size);
                    bootEnvironmentStatus = new BootEnvironmentStatus(bootEnvironmentName, isActive, activeOnReboot, isBootable,
                            size);
                    // Add the object to the list
                    listMetric.add(bootEnvironmentStatus);
                }

            }
        } catch (FetchletException fe) {

            if (!isSuppressTimeOutException(fe, "BootEnvironmentStatus")) {
                throw fe;
            }
        }

        return listMetric;
    }

    @Override
    public List<MemoryUsageDetails> getMemoryUsageDetails(Properties requestEnv) throws FetchletException {
        List<MemoryUsageDetails> memUsageDetails = new ArrayList<MemoryUsageDetails>();

        try {

            // The global zone reads memory usage across zones. A non-global zone uses zonestat
            // options that run within its own scope.
            if (Boolean.valueOf(OsDynamicProperties.getOsVirtualPlatformZone(requestEnv))) {
                // For global zone, fetch memory usage in zones.
                memUsageDetails = Solaris11OSMemoryHelper.getZonestatGZMemoryUsageDetails(requestEnv);
            } else {
                // Fetch the global zone details for ngz. zonestat has non-global options that can be run in ngz scope
                // to view the memory details.

                memUsageDetails = Solaris11OSMemoryHelper.getZonestatNGZMemoryUsageDetails(requestEnv);
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "MemoryUsageDetails")) {
                throw fe;
            }
        }

        return memUsageDetails;
    }


    @Override
    public EcmOs getEcmOs(Properties requestEnv) throws FetchletException {
        EcmOs ecmOs = null;

        try {
            String name = UnixOperatingSystemUtils.getOsName(requestEnv);
            String vendor = "Oracle Corporation";
            String baseVersion = SolarisOperatingSystemUtils.getOsRelease(requestEnv);
            // The patch level is the same string as the OS release.
            String patchLevel = baseVersion;
            String updateLevel = Solaris11OperatingSystemUtils.getUpdateLevel(requestEnv);
            String bits = Solaris10OSConfigHelper.getAddressLengthInBits(requestEnv) + "-bit";

            // Convert values to MB
            Double maxSwapSpace = convertMB(Solaris10OSConfigHelper.getMaxSwapSpace(requestEnv));

            String timezoneCity = UnixOperatingSystemUtils.getTimeZone(requestEnv);
            String timezoneRegion = Solaris11OperatingSystemUtils.getTimeZoneRegion(requestEnv);

            Integer deltaToUTC = Solaris10OSConfigHelper.deltaToUTC(requestEnv, timezoneRegion);

            String runLevel = Solaris10OSConfigHelper.getRunLevel(requestEnv);
            String defRunLevel = SolarisOperatingSystemUtils.getDefaultRunLevel(requestEnv);
            Double maxProcVirtMem = Solaris10OSConfigHelper.getMaxProcessVirtMem(requestEnv);
            Integer memberId = UnixOperatingSystemUtils.getDBMMemberId(requestEnv);
            Integer exalogicMemberId = UnixOperatingSystemUtils.getExalogicmemberId(requestEnv);
            String cpuArchitecture = UnixOperatingSystemUtils.getProcType(requestEnv);

            // "64-bit" is split back to "64" for the platform lookups.
            Integer platformId = PlatformHelper.getPlatformId(name, cpuArchitecture, bits.split("-")[0]);
            Integer platformVersionId = PlatformHelper.getPlatformVersionId(name, null, baseVersion, cpuArchitecture,
                    bits.split("-")[0]);

            ecmOs = new EcmOs(name, vendor, baseVersion, updateLevel, patchLevel, maxSwapSpace, bits, maxProcVirtMem,
                    timezoneCity, timezoneRegion, deltaToUTC, platformId, runLevel, defRunLevel, platformVersionId, memberId, exalogicMemberId);

        } catch (FetchletException fe) {
            // On a suppressed timeout, null is returned and no EcmOs is built.
            if (!isSuppressTimeOutException(fe, "ECM_OS")) {
                throw fe;
            }
        }
        return ecmOs;
    }

    /**
     * The ordered list of cpus in different c-states for this node.
     */
    @Override
    public List<CpuPowerState> getCpuPowerState(Properties requestEnv) throws FetchletException {
        // Stays null if a suppressed timeout happens before the helper returns.
        List<CpuPowerState> cpuPowerState = null;
        try {
            cpuPowerState = Solaris11OSPowerHelper.getCStates(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "CpuPowerState")) {
                throw fe;
            }
        }
        return cpuPowerState;
    }

    /**
     * Ordered list of cpu p-states for this node.
     */
    @Override
    public List<CpuFrequencyState> getCpuFrequencyState(Properties requestEnv) throws FetchletException {
        List<CpuFrequencyState> cpuFrequency = null;
        try {
            cpuFrequency = Solaris11OSPowerHelper.getPStates(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "CpuFrequencyState")) {
                throw fe;
            }
        }
        return cpuFrequency;
    }

    /**
     * Information on the current cpu power policy parameters. Not collected for remotely monitored hosts.
     */
    @Override
    public CpuPowerPolicyConfig getCpuPowerPolicyConfig(Properties requestEnv) throws FetchletException {
        CpuPowerPolicyConfig cpuPowerPolicyCfg = null;
        try {
            // Remote hosts get null, not an empty object.
            if (!Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
                cpuPowerPolicyCfg = Solaris11OSPowerHelper.getCpuPowerPolicyConfig(requestEnv);
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "CpuPowerPolicyConfig")) {
                throw fe;
            }
        }
        return cpuPowerPolicyCfg;
    }

    @Override
    public List<ProcessorGroupConfig> getProcessorGroupConfig(Properties requestEnv) throws FetchletException {
        List<ProcessorGroupConfig> processorGroupConfigList = new ArrayList<ProcessorGroupConfig>();

        try {

            // A null result from Exec means the command could not run. It is turned into an
            // exception so that the timeout check below decides whether to give up or to return
            // what has been collected.
            String result = Exec.exec(requestEnv, "pginfo");
            if (result == null) {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Command execution fails for processor group configpginfo");
            }
            Pattern p = Pattern.compile(PG_INFO_REGEX, Pattern.MULTILINE);
            Matcher m = p.matcher(result);

            ProcessorGroupConfig pgConfig = null;

            try {
                String relationship = null;

                while (m.find()) {
                    relationship = m.group("relationship");
                    // A non-numeric group id is turned into a FetchletException. It is not
                    // suppressed as a timeout, so it reaches the caller.
                    pgConfig = new ProcessorGroupConfig(Long.valueOf(Long.parseLong(m.group("pg"))), relationship.trim());
                    processorGroupConfigList.add(pgConfig);

                }
            } catch (NumberFormatException nfe) {
                // The string does not contain a parsable processor group id.
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Error parsing processor group config", nfe);
            }
        } catch (FetchletException fe) {

            if (!isSuppressTimeOutException(fe, "ProcessorGroupConfig")) {
                throw fe;
            }
        }

        return processorGroupConfigList;
    }

    /**
     * Cpus per processor group config information - returns a list of processors
     * per processor group.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPerProcessorGroupConfig}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfig(Properties requestEnv) throws FetchletException {
        List<CpuPerProcessorGroupConfig> cpuPerProcessorGroupConfigList = new ArrayList<CpuPerProcessorGroupConfig>();

        try {
            String result = Exec.exec(requestEnv, "pginfo");

            if (result == null) {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Command execution fails for cpu per processor group configpginfo");
            }
            Pattern p = Pattern.compile(PG_INFO_REGEX, Pattern.MULTILINE);
            Matcher m = p.matcher(result);

            while (m.find()) {
                String pgid = m.group("pg");

                // The captured cpu list can end in a space before the newline. Trimming it keeps
                // the whitespace split from producing an empty token.
                String cpuIds = m.group("cpus").trim();
                parseCpusPerProcessorGroup(cpuPerProcessorGroupConfigList, pgid, cpuIds);
            }
        } catch (FetchletException fe) {

            if (!isSuppressTimeOutException(fe, "CpuPerProcessorGroupConfig")) {
                throw fe;
            }
        }

        return cpuPerProcessorGroupConfigList;
    }

    /**
     * Processor group usage information- returns a list of processor groups usage information.
     *
     * @param requestEnv Properties
     * @return List of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupUsage}
     * @throws FetchletException FetchletException
     */
    @Override
    public List<ProcessorGroupUsage> getProcessorGroupUsage(Properties requestEnv) throws FetchletException {
        List<ProcessorGroupUsage> processorGroupUsageList = new ArrayList<ProcessorGroupUsage>();
        try {

            // The "-v" flag adds the hw, util and cap columns that PG_STAT_REGEX expects.
            String result = Exec.exec(requestEnv, "pgstat -v");

            if (result == null) {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Command execution fails for processor group usagepgstat -v");
            }
            String relationship = null;
            Double hwUsagePct = null;
            ProcessorGroupUsage pgUsage = null;
            ProcessorGroupUsage pgSummaryUsage = null;
            Pattern p = Pattern.compile(PG_STAT_REGEX, Pattern.MULTILINE);
            Matcher m = p.matcher(result);

            try {
                while (m.find()) {

                    relationship = m.group("relationship");
                    // "-" means no hardware counter value for this group, so the value is kept as
                    // null, not zero.
                    hwUsagePct = ((m.group("hw")).contains(HYPHEN) ?
                            null :
                            ParserUtils.parseDouble(m.group("hw")));
                    pgUsage =
                            new ProcessorGroupUsage(Long.parseLong(m.group("pg")), relationship, hwUsagePct, ParserUtils.parseDouble(m
                                    .group("sw")), ParserUtils.parseDouble(m.group("usr")), ParserUtils.parseDouble(m.group("sys")),
                                    ParserUtils.parseDouble(m.group("idle")));

                    // A System row with "-" for hardware use is the host-wide summary. It is held
                    // back and inserted at the head of the list later, not added in the order it
                    // was read. Any other row, or a System row that has a number, is added as it
                    // comes.
                    if (relationship.equalsIgnoreCase("System") && hwUsagePct == null) {
                        pgSummaryUsage = pgUsage;
                    } else {
                        processorGroupUsageList.add(pgUsage);
                    }

                }
            } catch (NumberFormatException nfe) {
                // The string does not contain a parsable percentage.
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                        "Error parsing processor group usage", nfe);
            }

            // A System group without hardware utilization becomes the summary entry at the head of the list.
            if (pgSummaryUsage != null) {
                int totalCpus = Solaris10OSMemoryHelper.getTotalNumberOfCpus(requestEnv);

                if ((totalCpus == 0) || processorGroupUsageList.isEmpty()) {
                    // With no cpu count or no other groups to average, the System row is kept as
                    // it is, with a null hardware percentage, at the head of the list.
                    processorGroupUsageList.add(0, pgSummaryUsage);
                } else {
                    // Otherwise getSummaryUsage puts a System entry at index 0, with its hardware
                    // percentage taken from the average of the Integer_Pipeline groups.
                    processorGroupUsageList = getSummaryUsage(processorGroupUsageList, pgSummaryUsage, totalCpus);
                }
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ProcessorGroupUsage")) {
                throw fe;
            }
        }

        return processorGroupUsageList;
    }

    /**
     * Adds one CpuPerProcessorGroupConfig per cpu to the given list, which the caller owns. Ranges
     * are inclusive: "0-3 8" gives cpus 0, 1, 2, 3 and 8, all with the same group id. A
     * non-numeric id throws a FetchletException and stops processing at that point, leaving any
     * entries already added in the list.
     */
    public void parseCpusPerProcessorGroup(List<CpuPerProcessorGroupConfig> cpuPerProcessorGrpConfigList, String processorGrpId,
                                           String cpus) throws FetchletException {
        // Splitting on whitespace needs input that has already been trimmed. A leading space would
        // give an empty first token, and parsing it fails.
        String[] cpuIds = cpus.split("\\s+");

        try {
            for (int i = 0; i < cpuIds.length; i++) {
                if (cpuIds[i].contains("-")) {
                    Long upperBound = Long.parseLong(cpuIds[i].split("-")[1]);

                    Long lowerBound = Long.parseLong(cpuIds[i].split("-")[0]);
                    // If the lower bound is greater than the upper, as in "5-3", no entries are
                    // added for that token.
                    while (lowerBound <= upperBound) {
                        cpuPerProcessorGrpConfigList.add(new CpuPerProcessorGroupConfig(lowerBound, Long.parseLong(processorGrpId)));
                        lowerBound++;
                    }
                } else {
                    cpuPerProcessorGrpConfigList.add(new CpuPerProcessorGroupConfig(Long.parseLong(cpuIds[i]), Long
                            .parseLong(processorGrpId)));
                }

            }
        } catch (NumberFormatException nfe) {
            // The string does not contain a parsable cpu or processor group id.
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                    "Error parsing cpus per processor group config", nfe);
        }
    }

    // protected helper methods

    @Override
    protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv) {
        return new Solaris11CorrelationHelper(requestEnv);
    }

    /**
     * Returns a list of ZoneBootEnvironmentsConfig objects. Not collected for remotely monitored hosts.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return a List of zone Boot Environment configuration objects
     * @throws FetchletException
     */
    @Override
    public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        // Returns null if a timeout is suppressed.
        List<ZoneBootEnvironmentsConfig> zoneBootEnvCfg = null;
        try {

            zoneBootEnvCfg = Solaris11BEHelper.getZoneBootEnvironmentsConfig(requestEnv);

        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ZoneBootEnvironmentsConfig")) {
                throw fe;
            }
        }
        return zoneBootEnvCfg;
    }

    /**
     * Processor set configuration. Not collected for remotely monitored hosts.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<PsetConfig> getPsetConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        // Returns null if a timeout is suppressed.
        List<PsetConfig> psetCfg = null;
        try {
            psetCfg = SolarisPSetHelper.getPsetConfig(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "PsetConfig")) {
                throw fe;
            }
        }

        return psetCfg;
    }

    /**
     * Obtains processor set utilization metrics.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<PsetUsage> getPsetUsage(Properties requestEnv) throws FetchletException {
        List<PsetUsage> psetUsage = null;
        try {
            psetUsage = SolarisPSetHelper.getPsetUsage(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "PsetUsage")) {
                throw fe;
            }
        }

        return psetUsage;
    }


    /**
     * Obtains processor set utilization metrics per zone.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<PsetZoneUsage> getPsetZoneUsage(Properties requestEnv) throws FetchletException {
        List<PsetZoneUsage> psetZoneUsage = null;
        try {
            psetZoneUsage = SolarisPSetHelper.getPsetZoneUsage(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "PsetZoneUsage")) {
                throw fe;
            }
        }

        return psetZoneUsage;
    }


    /**
     * Kept as an explicit override. Behaviour is the same as the parent's.
     */
    @Override
    public List<NewCpuUsage> getNewCpuUsage(Properties requestEnv) throws FetchletException {
        return super.getNewCpuUsage(requestEnv);
    }

    @Override
    public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException {

        MemoryUsage memoryUsage = null;
        try {

            // The global zone uses the parent's collection. Non-global zones read their usage from
            // zonestat.
            if (Boolean.valueOf(OsDynamicProperties.getOsVirtualPlatformZone(requestEnv))) {
                memoryUsage = super.getMemoryUsage(requestEnv);
            } else {
                memoryUsage = Solaris11OSMemoryHelper.getZonestatMemoryUsage(requestEnv);
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "MemoryUsage")) {
                throw fe;
            }
        }

        return memoryUsage;
    }

    @Override
    public List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException {
        List<EcmOsRegisteredSw> osRegSW = null;
        try {
            osRegSW = Solaris11EcmHelper.getEcmOsRegisteredSw(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ECM_OS_REGISTERED_SW")) {
                throw fe;
            }
        }
        return osRegSW;
    }

    @Override
    public List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException {
        List<EcmOsComponent> osComponent = null;
        try {
            osComponent = Solaris11EcmHelper.getEcmOsComponent(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ECM_OS_COMPONENT")) {
                throw fe;
            }
        }
        return osComponent;
    }


    @Override
    public EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException {
        EcmOsUlimits osUlimits = null;
        try {
            osUlimits = Solaris11EcmHelper.getEcmOsUlimits(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ECM_OS_ULIMITS")) {
                throw fe;
            }
        }
        return osUlimits;
    }

    /**
     * Information about the current ZFS arc cache usage.
     *
     * @see oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage
     */
    @Override
    public ZfsArcCacheUsage getZfsArcCacheUsage(Properties requestEnv) throws FetchletException {
        ZfsArcCacheUsage zfsArchCache = null;

        try {
            zfsArchCache = Solaris11OSMemoryHelper.getZfsArcCacheUsage(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ZfsArcCacheUsage")) {
                throw fe;
            }
        }
        return zfsArchCache;
    }


    @Override
    public List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException {
        List<EcmServicetagRegistry> svcTagRegistry = null;
        try {
            svcTagRegistry = Solaris10EcmHelper.getEcmServicetagRegistry(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ECM_SERVICETAG_REGISTRY")) {
                throw fe;
            }
        }
        return svcTagRegistry;
    }

    /*
    * Information about all the products for which service tags have been generated.
    *
    * @see oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances
    */
    @Override
    public List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException {
        List<EcmServicetagInstances> svcTagInstances = null;
        try {
            svcTagInstances = Solaris10EcmHelper.getEcmServicetagInstances(requestEnv);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "ECM_SERVICETAG_INSTANCES")) {
                throw fe;
            }
        }
        return svcTagInstances;
    }
    
   /*
    * Installed operating system patches are not collected on Solaris11; always returns an empty list.
    *
    * @see oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches
    */
    @Override
    public List<EcmInstalledOsPatches> getEcmInstalledOsPatches(Properties requestEnv) throws FetchletException {
        return Collections.emptyList();
    }

    /**
     * Hardware monitor process (HMP) configuration. Collection errors are logged and null is returned.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return the {@link oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig}
     * @throws FetchletException exception on collection
     */
    @Override
    public HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException {

        String ipmitool = null;
        HmpConfig hmpCfg = null;

        // Every FetchletException is logged and swallowed, not only timeouts, so a failure returns
        // null.
        try {
            ipmitool = SolarisOperatingSystemUtils.findHmpIpmitoolS11(requestEnv);
            hmpCfg = Solaris10OSServiceHelper.getHmpConfig(requestEnv, ipmitool);
        } catch (FetchletException fe) {
            logger.error("Exception on getting HMP Configuration state", fe);
        }

        return hmpCfg;
    }

    /**
     * Information about telemetry alert configuration.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.TelemetryAlertConfig}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv) throws FetchletException {
        String status = "OFF";

        List<TelemetryAlertConfig> telemetryAlertCfg = null;
        try {
            final NmrCommand cmd = UnixNmrCommands.getNmrCommand("GET_SNMPCONFIG_SOLARIS11");
            // The status is "ON" only when the net-snmp service check succeeds. Otherwise it stays
            // "OFF".
            if (getTelemetryAlertStatus(requestEnv, cmd, "svc:/application/management/net-snmp:default")) {
                status = "ON";
            }
            telemetryAlertCfg = FmaSnmpTrapHelper.getTelemetryAlertConfig(requestEnv, status);
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "TelemetryAlertConfig")) {
                throw fe;
            }
        }
        return telemetryAlertCfg;
    }

    /**
     * Information about SNMP Trap configuration.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed.
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.host.metrics.SNMPTrapConfig}
     * @throws FetchletException exception on collection
     */
    @Override
    public List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv) throws FetchletException {

        // Not collected for remotely monitored hosts; an empty list is returned.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<SNMPTrapConfig> snmpConfList = null;
        try {
            final NmrCommand cmd = UnixNmrCommands.getNmrCommand("GET_SNMPCONFIG_SOLARIS11");
            snmpConfList = FmaSnmpTrapHelper.getSNMPTrapConfig(requestEnv, cmd);
            String agentPort = null;
            String agentIP = null;
            String EMD_URL = FmaSnmpTrapHelper.getEMDURL(requestEnv);
            if (null != EMD_URL) {
                URI uri = null;
                // A malformed EMD_URL is logged and does not fail the collection.
                try {
                    uri = new URI(EMD_URL);
                    if (uri != null) {
                        // URI.getPort returns -1 when the URL has no explicit port, which gives
                        // the string "-1".
                        agentPort = uri.getPort() + "";
                        String hostName = uri.getHost();
                        agentIP = FmaSnmpTrapHelper.getIpForHostname(requestEnv, hostName);
                    }
                } catch (URISyntaxException e) {
                    logger.error("Can not parse EMD_URL: " + EMD_URL, e);
                }
            }
        } catch (FetchletException fe) {
            if (!isSuppressTimeOutException(fe, "SNMPTrapConfig")) {
                throw fe;
            }
        }
        return snmpConfList;
    }

    /**
     * Enables net-snmp before snmp-notify, then applies the SOLARIS11 snmp-notify setting. Any
     * failure is logged at info level and not propagated.
     */
    private void restartSNMPService(final Properties requestEnv) {
        final String snmpNotifyService = "svc:/system/fm/snmp-notify:default";
        try {
            Solaris10OSServiceHelper.enableService(requestEnv, "svc:/application/management/net-snmp:default");
            Solaris10OSServiceHelper.enableService(requestEnv, snmpNotifyService);
            final NmrCommand setSnmp = UnixNmrCommands.getNmrCommand("SET_SNMPNOTIFY_SOLARIS11");
            Exec.exec(requestEnv, setSnmp, null);
        } catch (FetchletException e) {
            logger.info("Failed to restart snmp service for solaris11.");
        }
    }

    /**
     * Takes the hardware percentage of the first System group in the processor group usage. If
     * that value is null or zero, or there is no System group, the result comes from
     * Solaris11OSMemoryHelper. If getProcessorGroupUsage throws, that exception reaches the
     * caller, because this method has no catch of its own.
     */
    @Override
    public CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException {
        CPUUsageSummary overallUsage = null;

        // Returns the CPU summary usage as hardware utilization of system relationship.
        List<ProcessorGroupUsage> pgUsageList = getProcessorGroupUsage(requestEnv);

        Double summaryUsage = null;
        if (pgUsageList != null && !pgUsageList.isEmpty()) {
            for (ProcessorGroupUsage pgUsage : pgUsageList) {
                if (!pgUsage.getRelationship().equalsIgnoreCase("System")) {
                    continue;
                }
                // Only the first System entry is considered.
                if ((pgUsage.getHardwareUtilizationPct() != null) &&
                        (((Double) pgUsage.getHardwareUtilizationPct()).doubleValue() != 0d)) {
                    summaryUsage = (Double) pgUsage.getHardwareUtilizationPct();
                    overallUsage = new CPUUsageSummary(summaryUsage);
                    return overallUsage;
                }
                break;
            }
        }
        // Fall back to the memory helper's CPU usage summary.
        if (overallUsage == null) {
            overallUsage = Solaris11OSMemoryHelper.getCPUUsageSummary(requestEnv);
        }
        return overallUsage;
    }


    /**
     * Inserts the summary at index 0 of the given list and returns that same list. When the
     * Integer_Pipeline average is null, the summary row is used as read. Otherwise a copy of it is
     * made with the average as its hardware percentage.
     */
    private List<ProcessorGroupUsage> getSummaryUsage(List<ProcessorGroupUsage> pgUsageList,
                                                      ProcessorGroupUsage summaryUsage, int totalCpus) {
        Double overallUsage = null;

        overallUsage = calculateAverageUsage("Integer_Pipeline", pgUsageList, totalCpus);

        if (overallUsage == null) {
            // Fall back Option , If no pipe line usage is found take system usage.
            pgUsageList.add(0, summaryUsage);

        } else {
            pgUsageList.add(0, new ProcessorGroupUsage(summaryUsage.getProcessorGroupId(), summaryUsage.getRelationship(),
                    overallUsage,
                    summaryUsage.getSoftwareUtilizationPct(),
                    summaryUsage.getUserTimePct(),
                    summaryUsage.getSystemTimePct(),
                    summaryUsage.getIdleTimePct()));
        }

        return pgUsageList;
    }

    /**
     * Method to compute the CPU average across Integer Pipeline
     */
    private static Double calculateAverageUsage(String relationshipName, List<ProcessorGroupUsage> pgUsageList, int totalCpus) {
        Double hwUsage = null;
        Double totalUsage = 0d;
        int count = 0;

        for (ProcessorGroupUsage pgUsage : pgUsageList) {
            if (pgUsage.getHardwareUtilizationPct() != null && (pgUsage.getRelationship().equalsIgnoreCase(relationshipName))) {
                hwUsage = (Double) pgUsage.getHardwareUtilizationPct();
                count++;
                // Zero readings are counted but add nothing to the total.
                if (hwUsage == 0d) {
                    continue;
                }
                totalUsage += hwUsage;
            }
        }

        // A total of zero returns null instead of 0. The caller then falls back to the System row
        // as read.
        if (count != 0 && totalUsage != 0d) {
            totalUsage = (totalUsage / count);
            totalUsage = ParserUtils.round(totalUsage);
            return totalUsage;
        }
        return null;
    }


    /**
     * List of details on each InfiniBand fabric known by this host.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricInfoConfig> getFabricInfoConfig(Properties requestEnv) throws FetchletException {
        // Not collected for remotely monitored hosts; an empty list is returned.
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricInfoConfig> fabricInfoCfg = null;
        try {
            fabricInfoCfg = SolarisInfiniBandHelper.getFabricBasicInfo(requestEnv);
        } catch (FetchletException fe) {
            // Possible suppression of the failure is left to performTentativeExceptionSupression.
            // If it returns, the result is null.
            performTentativeExceptionSupression(fe, "FabricInfoConfig");
        }
        return fabricInfoCfg;
    }

    /**
     * List of details on InfiniBand fabric members subscribed to this fabric instance.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricElementConfig> getFabricElementConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricElementConfig> fabricElementCfg = null;
        try {

            fabricElementCfg = SolarisInfiniBandHelper.getFabricElement(requestEnv);

        } catch (FetchletException fe) {
            performTentativeExceptionSupression(fe, "FabricElementConfig");
        }
        return fabricElementCfg;
    }

    /**
     * List of details on InfiniBand extended fabric members known to this fabric instance.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricExtElementConfig> getFabricExtElementConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricExtElementConfig> fabricExtElementCfg = null;
        try {
            fabricExtElementCfg = SolarisInfiniBandHelper.getFabricExtElement(requestEnv);
        } catch (FetchletException fe) {
            // This fabric metric uses the plain timeout check, unlike the other fabric metrics
            // here.
            if (!isSuppressTimeOutException(fe, "FabricExtElementConfig")) {
                throw fe;
            }
        }
        return fabricExtElementCfg;
    }


    /**
     * List of details on InfiniBand fabric management gateways.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricMgmtGatewayConfig> fabricMgmtGatewayCfg = null;
        try {
            fabricMgmtGatewayCfg = SolarisInfiniBandHelper.getFabricMgmtGateway(requestEnv);
        } catch (FetchletException fe) {
            performTentativeExceptionSupression(fe, "FabricMgmtGatewayConfig");
        }
        return fabricMgmtGatewayCfg;
    }


    /**
     * List of details on Infiniband fabric links defined on this fabric instance.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricLinkConfig> getFabricLinkConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricLinkConfig> fabricLinkCfg = null;


        try {
            fabricLinkCfg = SolarisInfiniBandHelper.getFabricLink(requestEnv);
        } catch (FetchletException fe) {
            performTentativeExceptionSupression(fe, "FabricLinkConfig");
        }
        return fabricLinkCfg;
    }


    /**
     * List of details on InfiniBand fabric ports defined on this fabric instance.
     * <p>
     * Target:
     * <ul>
     * <li> Host
     * </ul>
     * </p>
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return the list of {@link oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig}
     * @throws FetchletException if collection fails
     */
    @Override
    public List<FabricPortConfig> getFabricPortConfig(Properties requestEnv) throws FetchletException {
        if (Boolean.parseBoolean(getIsRemotelyMonitored(requestEnv))) {
            return Collections.emptyList();
        }
        List<FabricPortConfig> fabricPortCfg = null;

        try {
            fabricPortCfg = SolarisInfiniBandHelper.getFabricPort(requestEnv);
        } catch (FetchletException fe) {
            performTentativeExceptionSupression(fe, "FabricPortConfig");
        }
        return fabricPortCfg;
    }

    /**
     * Provides extended detailed configuration of the filesystems.
     *
     * @param requestEnv runtime variables used to determine how the collection will be executed
     * @return a list of {@link FilesystemExtendedConfig} objects.
     * @throws FetchletException on collection failure.
     */

    @Override
    public List<FilesystemExtendedConfig> getFilesystemExtendedConfig(Properties requestEnv) throws FetchletException {
        // Compared as exact strings against the reported OS version, for example "11.1". A version
        // like "11.1.0" goes to the other branch.
        final String VERSION_ELEVEN_ZERO = "11.0";
        final String VERSION_ELEVEN_ONE = "11.1";

        List<FilesystemExtendedConfig> filesystemExtConfigInfo = null;

        // A null OS version from the helper would throw NullPointerException in the equals calls
        // below.
        String osVersion = SolarisOperatingSystemUtils.getOsVersion(requestEnv);

        // On both SPARC and x86, releases "11.0" and "11.1" use the original Solaris 11
        // collection. Every other version uses the U1/U2 form.
        if (SolarisOperatingSystemUtils.isSparc(requestEnv)) {
            if (osVersion.equals(VERSION_ELEVEN_ZERO) || osVersion.equals(VERSION_ELEVEN_ONE)) {
                filesystemExtConfigInfo = new Solaris11U1FilesystemHelper(requestEnv).getSol11FilesystemExtendedConfig();
            } else {
                filesystemExtConfigInfo = new Solaris11U1FilesystemHelper(requestEnv).getSol11U1U2FilesystemExtendedConfig();
            }
        } else {
            if (osVersion.equals(VERSION_ELEVEN_ZERO) || osVersion.equals(VERSION_ELEVEN_ONE)) {
                filesystemExtConfigInfo = new Solaris11U1FilesystemHelper(requestEnv).getSol11FilesystemExtendedConfig();
            } else {
                filesystemExtConfigInfo = new Solaris11U1FilesystemHelper(requestEnv).getSol11U1U2FilesystemExtendedConfig();
            }
        }
        return filesystemExtConfigInfo;
    }
}
