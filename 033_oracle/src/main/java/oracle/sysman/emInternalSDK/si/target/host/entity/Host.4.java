package oracle.sysman.emInternalSDK.si.target.host.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentSnapshotsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.BootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessFileDescriptors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessMemoryMap;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessPortBindings;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTable;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessThreadList;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiagnosticsProcessTopConsumers;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsageDetails;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZoneBootEnvironmentsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;

/**
 * Persisted host targets map as this subclass of Target, and the single named query reads the
 * Target entity narrowed by entityType='host'. Changing that literal changes which rows
 * Host.findAll returns.
 */
@Entity
@NamedQueries(value = {@NamedQuery(name = "Host.findAll", query = "select o from Target o where o.entityType='host'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {
    // Each collection is owned by the child entity's "target" field (mappedBy), so adding to or
    // removing from these lists does not by itself write the foreign key. LAZY loading means the
    // first access must happen while the entity is still attached, or the provider may fail to
    // load the list.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<NetworkRoutes> networkRoutesList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricInfoConfig> fabricInfoConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricElementConfig> fabricElementConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricExtElementConfig> fabricExtElementConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricMgmtGatewayConfig> fabricMgmtGatewayConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricLinkConfig> fabricLinkConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<FabricPortConfig> fabricPortConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<BootEnvironmentsConfig> bootEnvironmentsConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<BootEnvironmentSnapshotsConfig> bootEnvironmentSnapshotsConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<ZoneBootEnvironmentsConfig> zoneBootEnvironmentsConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<BootEnvironmentFilesystemsConfig> bootEnvironmentFilesystemsConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<OSServiceTargetComponentConfig> oSServiceTargetComponentConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<OSServiceDependenciesConfig> oSServiceDependenciesConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<OSServicePropertiesConfig> oSServicePropertiesConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<OSServiceProcessesConfig> oSServiceProcessesConfigList;

    // Returns the managed collection itself, so callers that modify it change the persistent
    // relation's in-memory state.
    public List<NetworkRoutes> getNetworkRoutesList() {
        return networkRoutesList;
    }

    public List<FabricInfoConfig> getFabricInfoConfigList() {
        return fabricInfoConfigList;
    }

    public List<FabricElementConfig> getFabricElementConfigList() {
        return fabricElementConfigList;
    }

    public List<FabricExtElementConfig> getFabricExtElementConfigList() {
        return fabricExtElementConfigList;
    }

    public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfigList() {
        return fabricMgmtGatewayConfigList;
    }

    public List<FabricLinkConfig> getFabricLinkConfigList() {
        return fabricLinkConfigList;
    }

    public List<FabricPortConfig> getFabricPortConfigList() {
        return fabricPortConfigList;
    }

    public List<BootEnvironmentsConfig> getBootEnvironmentsConfigList() {
        return bootEnvironmentsConfigList;
    }

    public List<BootEnvironmentSnapshotsConfig> getBootEnvironmentSnapshotsConfigList() {
        return bootEnvironmentSnapshotsConfigList;
    }

    public List<ZoneBootEnvironmentsConfig> getZoneBootEnvironmentsConfigList() {
        return zoneBootEnvironmentsConfigList;
    }

    public List<BootEnvironmentFilesystemsConfig> getBootEnvironmentFilesystemsConfigList() {
        return bootEnvironmentFilesystemsConfigList;
    }

    // Each map passed to this loop holds one metric row, keyed by column name. A column absent
    // from the row yields null, which is handed to parseNumber rather than skipped. The result is
    // never null but may be empty.
    public List<BootEnvironmentStatus> getBootEnvironmentStatusList() {
        List<BootEnvironmentStatus> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("BootEnvironmentStatus", targetMetricLatestList)) {
            // An empty row has no column to read the key from, and iterator().next() would throw
            // NoSuchElementException. Such a row is dropped.
            if (colMap.isEmpty())
                continue;
            // Any column of the row serves as the sample, because only the key parts are read from
            // it. This relies on every column of one row carrying the same key values.
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            BootEnvironmentStatus entry = new BootEnvironmentStatus(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("IsActive") ? colMap.get("IsActive").getValue() : null), parseNumber(null != colMap.get("ActiveOnReboot") ? colMap.get("ActiveOnReboot").getValue() : null), parseNumber(null != colMap.get("IsBootable") ? colMap.get("IsBootable").getValue() : null), parseNumber(null != colMap.get("Size") ? colMap.get("Size").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Each row's key part 1 is the numeric process id.
    public List<DiagnosticsProcessTable> getDiagnosticsProcessTableList() {
        List<DiagnosticsProcessTable> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessTable", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // Long.parseLong throws NumberFormatException if key part 1 is null or not a whole
            // number. No exception is caught here, so one bad row aborts the entire list, not just
            // that entry.
            DiagnosticsProcessTable entry = new DiagnosticsProcessTable(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("PPID") ? colMap.get("PPID").getValue() : null), null != colMap.get("Name") ? colMap.get("Name").getValue() : null, null != colMap.get("User") ? colMap.get("User").getValue() : null, null != colMap.get("Group") ? colMap.get("Group").getValue() : null, null != colMap.get("State") ? colMap.get("State").getValue() : null, parseNumber(null != colMap.get("CPUUsagePercent") ? colMap.get("CPUUsagePercent").getValue() : null), parseNumber(null != colMap.get("PhysMemoryUsagePercent") ? colMap.get("PhysMemoryUsagePercent").getValue() : null), parseNumber(null != colMap.get("PhysMemorySizeMB") ? colMap.get("PhysMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("VirtMemorySizeMB") ? colMap.get("VirtMemorySizeMB").getValue() : null), null != colMap.get("StartTime") ? colMap.get("StartTime").getValue() : null, parseNumber(null != colMap.get("RunTime") ? colMap.get("RunTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<DiagnosticsProcessTopConsumers> getDiagnosticsProcessTopConsumersList() {
        List<DiagnosticsProcessTopConsumers> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessTopConsumers", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            DiagnosticsProcessTopConsumers entry = new DiagnosticsProcessTopConsumers(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("Name") ? colMap.get("Name").getValue() : null, parseNumber(null != colMap.get("UsagePercent") ? colMap.get("UsagePercent").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    // Single-row metric: returns null when no non-empty row exists. Otherwise it returns the first
    // row in the order the rows were iterated, and any further rows are built but discarded.
    public DiagnosticsProcessDetails getDiagnosticsProcessDetails() {
        List<DiagnosticsProcessDetails> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessDetails", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            // No key is read here, so no sample column is taken. The column names "Service ID" and
            // "Project Name" contain spaces and must match the collected names exactly.
            DiagnosticsProcessDetails entry = new DiagnosticsProcessDetails(null != colMap.get("Arguments") ? colMap.get("Arguments").getValue() : null, null != colMap.get("Flags") ? colMap.get("Flags").getValue() : null, null != colMap.get("Architecture") ? colMap.get("Architecture").getValue() : null, parseNumber(null != colMap.get("FileDescriptorLimit") ? colMap.get("FileDescriptorLimit").getValue() : null), null != colMap.get("ContractID") ? colMap.get("ContractID").getValue() : null, null != colMap.get("Service ID") ? colMap.get("Service ID").getValue() : null, null != colMap.get("Project Name") ? colMap.get("Project Name").getValue() : null, parseNumber(null != colMap.get("PhysMemorySizeMB") ? colMap.get("PhysMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("VirtMemorySizeMB") ? colMap.get("VirtMemorySizeMB").getValue() : null), parseNumber(null != colMap.get("AnonMemorySizeMB") ? colMap.get("AnonMemorySizeMB").getValue() : null));
            retVal.add(entry);
        }
        // Returns null, not an empty object, when there is no data, so callers must null-check.
        return (retVal.isEmpty() ? null : (DiagnosticsProcessDetails) retVal.iterator().next());
    }

    public List<DiagnosticsProcessMemoryMap> getDiagnosticsProcessMemoryMapList() {
        List<DiagnosticsProcessMemoryMap> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessMemoryMap", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // Key part 1 is passed through as a string, so this list never fails on non-numeric
            // keys.
            DiagnosticsProcessMemoryMap entry = new DiagnosticsProcessMemoryMap(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("VirtualSizeKB") ? colMap.get("VirtualSizeKB").getValue() : null), parseNumber(null != colMap.get("ResSizeKB") ? colMap.get("ResSizeKB").getValue() : null), parseNumber(null != colMap.get("AnonSizeKB") ? colMap.get("AnonSizeKB").getValue() : null), parseNumber(null != colMap.get("Locked") ? colMap.get("Locked").getValue() : null), null != colMap.get("Permissions") ? colMap.get("Permissions").getValue() : null, null != colMap.get("Name") ? colMap.get("Name").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    public List<DiagnosticsProcessThreadList> getDiagnosticsProcessThreadListList() {
        List<DiagnosticsProcessThreadList> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessThreadList", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // Key part 1 must parse as a long here as well. A non-numeric key throws and aborts
            // the whole list.
            DiagnosticsProcessThreadList entry = new DiagnosticsProcessThreadList(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("Priority") ? colMap.get("Priority").getValue() : null), null != colMap.get("State") ? colMap.get("State").getValue() : null, parseNumber(null != colMap.get("CPUUsagePercent") ? colMap.get("CPUUsagePercent").getValue() : null), parseNumber(null != colMap.get("RunTime") ? colMap.get("RunTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<DiagnosticsProcessPortBindings> getDiagnosticsProcessPortBindingsList() {
        List<DiagnosticsProcessPortBindings> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessPortBindings", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // The parsed key part 1 goes in as the third constructor argument, between LocalAddr
            // and Protocol, not the first. Keep this position in step with the
            // DiagnosticsProcessPortBindings constructor.
            DiagnosticsProcessPortBindings entry = new DiagnosticsProcessPortBindings(null != colMap.get("Family") ? colMap.get("Family").getValue() : null, null != colMap.get("LocalAddr") ? colMap.get("LocalAddr").getValue() : null, Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("Protocol") ? colMap.get("Protocol").getValue() : null), null != colMap.get("RemoteAddr") ? colMap.get("RemoteAddr").getValue() : null, parseNumber(null != colMap.get("RemotePort") ? colMap.get("RemotePort").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<DiagnosticsProcessFileDescriptors> getDiagnosticsProcessFileDescriptorsList() {
        List<DiagnosticsProcessFileDescriptors> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiagnosticsProcessFileDescriptors", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // Key part 1 is parsed as a long, so the same NumberFormatException rule applies to
            // every row.
            DiagnosticsProcessFileDescriptors entry = new DiagnosticsProcessFileDescriptors(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("Type") ? colMap.get("Type").getValue() : null, parseNumber(null != colMap.get("Node") ? colMap.get("Node").getValue() : null), parseNumber(null != colMap.get("SizeKB") ? colMap.get("SizeKB").getValue() : null), null != colMap.get("Filename") ? colMap.get("Filename").getValue() : null, null != colMap.get("RemoteAddr") ? colMap.get("RemoteAddr").getValue() : null, parseNumber(null != colMap.get("RemotePort") ? colMap.get("RemotePort").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<OSServiceTargetComponentConfig> getOSServiceTargetComponentConfigList() {
        return oSServiceTargetComponentConfigList;
    }

    public List<OSServiceDependenciesConfig> getOSServiceDependenciesConfigList() {
        return oSServiceDependenciesConfigList;
    }

    // Rows are identified by the sample column's entity name rather than a key part.
    public List<OSServiceStatus> getOSServiceStatusList() {
        List<OSServiceStatus> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OSServiceStatus", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            // The contract column here is spelled "ContractId", while the process details metric
            // uses "ContractID". Each name must match its own metric's column, or the value
            // silently becomes null. ServiceEnabled and IsInsecure are passed as raw strings, not
            // parsed as numbers.
            OSServiceStatus entry = new OSServiceStatus(sampleCol.getEntityName(), null != colMap.get("ServiceState") ? colMap.get("ServiceState").getValue() : null, null != colMap.get("NextServiceState") ? colMap.get("NextServiceState").getValue() : null, null != colMap.get("ServiceTime") ? colMap.get("ServiceTime").getValue() : null, null != colMap.get("ServiceEnabled") ? colMap.get("ServiceEnabled").getValue() : null, null != colMap.get("IsInsecure") ? colMap.get("IsInsecure").getValue() : null, parseNumber(null != colMap.get("ContractId") ? colMap.get("ContractId").getValue() : null), null != colMap.get("ErrorDetails") ? colMap.get("ErrorDetails").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    public List<OSServicePropertiesConfig> getOSServicePropertiesConfigList() {
        return oSServicePropertiesConfigList;
    }

    public List<OSServiceProcessesConfig> getOSServiceProcessesConfigList() {
        return oSServiceProcessesConfigList;
    }

    // Single-row metric, like the process details above: it returns null when there is no data and
    // the first row otherwise. Only numeric columns are read, and each missing column reaches
    // parseNumber as null.
    public MemoryUsage getMemoryUsage() {
        List<MemoryUsage> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsage", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            MemoryUsage entry = new MemoryUsage(parseNumber(null != colMap.get("TotalMemoryInMB") ? colMap.get("TotalMemoryInMB").getValue() : null), parseNumber(null != colMap.get("FreeMemoryInMB") ? colMap.get("FreeMemoryInMB").getValue() : null), parseNumber(null != colMap.get("UsedMemoryInMB") ? colMap.get("UsedMemoryInMB").getValue() : null), parseNumber(null != colMap.get("UsedMemoryPct") ? colMap.get("UsedMemoryPct").getValue() : null), parseNumber(null != colMap.get("FreeMemoryPct") ? colMap.get("FreeMemoryPct").getValue() : null), parseNumber(null != colMap.get("ZfsFileData") ? colMap.get("ZfsFileData").getValue() : null), parseNumber(null != colMap.get("ZfsFileDataPct") ? colMap.get("ZfsFileDataPct").getValue() : null));
            retVal.add(entry);
        }
        // Returns null rather than a MemoryUsage with empty fields when no non-empty row was
        // found.
        return (retVal.isEmpty() ? null : (MemoryUsage) retVal.iterator().next());
    }

    // One entry per key part 1, with the key kept as a string. Size and cap values are passed
    // through as reported; nothing here checks that the percentages agree with the MB figures.
    public List<MemoryUsageDetails> getMemoryUsageDetailsList() {
        List<MemoryUsageDetails> retVal = new ArrayList<>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("MemoryUsageDetails", targetMetricLatestList)) {
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = (GcMetricLatest) colMap.values().iterator().next();
            MemoryUsageDetails entry = new MemoryUsageDetails(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("MemorySizeInMB") ? colMap.get("MemorySizeInMB").getValue() : null), parseNumber(null != colMap.get("MemorySizePct") ? colMap.get("MemorySizePct").getValue() : null), parseNumber(null != colMap.get("MemoryCapInMB") ? colMap.get("MemoryCapInMB").getValue() : null), parseNumber(null != colMap.get("MemoryCapPct") ? colMap.get("MemoryCapPct").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }
}
