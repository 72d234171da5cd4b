package oracle.sysman.emInternalSDK.si.target.host.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuFrequencyState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPerProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CpuPowerState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewCpuUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessorGroupUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapAreaStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;

/**
 * Host target entity: builds host metric entries from the latest performance
 * metric rows and exposes the host's configuration lists.
 */
@Entity
@NamedQueries( {
    // Hosts share the Target table, and this query selects them by the entityType discriminator
    // value 'host'.
    @NamedQuery (name = "Host.findAll", query = "select o from Target o where o.entityType='host'")
})
@XmlAccessorType (XmlAccessType.PROPERTY)
public class Host extends Target
{

    // Lazy fetch means the list is loaded on first access, which needs an open persistence
    // context; mappedBy makes the child's target field the owning side.
    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<ProcessorGroupConfig>     processorGroupConfigList;

    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<CpuPerProcessorGroupConfig>     cpuPerProcessorGroupConfigList;

    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<CorrelationIdentifier>     correlationIdentifierList;

    // At most one power policy row per host, owned by the child's target field and loaded lazily.
    @OneToOne (fetch = FetchType.LAZY, mappedBy = "target")
    private CpuPowerPolicyConfig     cpuPowerPolicyConfig;

    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaConfig>     hcaConfigList;

    @OneToMany (fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaPortConfig>     hcaPortConfigList;


    // No-argument constructor for the persistence provider; protected so callers do not build
    // hosts directly.
    protected Host()
    {
    }

    public SSSActivity getSSSActivity()
    {
        List<SSSActivity> retVal = new ArrayList<SSSActivity>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("SSSActivity", targetMetricLatestList))
        {
            // An empty column map carries no values, so it is skipped instead of producing an
            // entry made only of nulls.
            if (colMap.isEmpty())
                continue;
            // Each column is looked up by its exact metric column name; an absent column passes
            // null to parseNumber, so a partial row still yields an entry. The argument order must
            // match the SSSActivity constructor.
            SSSActivity entry = new SSSActivity(parseNumber(null != colMap.get("SSSActivityswpin") ? colMap.get("SSSActivityswpin").getValue() : null), parseNumber(null != colMap.get("SSSActivityswpot") ? colMap.get("SSSActivityswpot").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswin") ? colMap.get("SSSActivitybswin").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswot") ? colMap.get("SSSActivitybswot").getValue() : null), parseNumber(null != colMap.get("SSSActivitybswch") ? colMap.get("SSSActivitybswch").getValue() : null), parseNumber(null != colMap.get("SSSActivityswpinout") ? colMap.get("SSSActivityswpinout").getValue() : null));
            retVal.add(entry);
        }
        // When several rows come back, only the first in iteration order is kept and the rest are
        // dropped. With no non-empty rows the result is null, not an empty object, so callers must
        // check for null.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<SwapAreaStatus> getSwapAreaStatusList()
    {
        List<SwapAreaStatus> retVal = new ArrayList<SwapAreaStatus>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("Swap_Area_Status", targetMetricLatestList))
        {
            // Skipping empty maps here is required, because the key lookup below calls next() on
            // the map values and would throw NoSuchElementException on an empty map.
            if (colMap.isEmpty())
                continue;
            // Any column of the row can supply the key, since the columns of one row share it; the
            // map is known not to be empty here, so next() cannot throw. The first key part
            // becomes the swap area identifier as a string, with no numeric parse.
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            SwapAreaStatus entry = new SwapAreaStatus(sampleCol.getKeyPart1(), parseNumber(null != colMap.get("swaplen") ? colMap.get("swaplen").getValue() : null), parseNumber(null != colMap.get("swapfreesize") ? colMap.get("swapfreesize").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public TablesStatus getTablesStatus()
    {
        List<TablesStatus> retVal = new ArrayList<TablesStatus>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("TablesStatus", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The eleven arguments are positional and must stay in the order the TablesStatus
            // constructor declares; renaming a column string here silently yields null for that
            // field.
            TablesStatus entry = new TablesStatus(parseNumber(null != colMap.get("TablesStatusProcsz") ? colMap.get("TablesStatusProcsz").getValue() : null), parseNumber(null != colMap.get("TablesStatusProcszmax") ? colMap.get("TablesStatusProcszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusPov") ? colMap.get("TablesStatusPov").getValue() : null), parseNumber(null != colMap.get("TablesStatusInodsz") ? colMap.get("TablesStatusInodsz").getValue() : null), parseNumber(null != colMap.get("TablesStatusInodszmax") ? colMap.get("TablesStatusInodszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusIov") ? colMap.get("TablesStatusIov").getValue() : null), parseNumber(null != colMap.get("TablesStatusFilesz") ? colMap.get("TablesStatusFilesz").getValue() : null), parseNumber(null != colMap.get("TablesStatusFileszmax") ? colMap.get("TablesStatusFileszmax").getValue() : null), parseNumber(null != colMap.get("TablesStatusFov") ? colMap.get("TablesStatusFov").getValue() : null), parseNumber(null != colMap.get("TablesStatusDentunusd") ? colMap.get("TablesStatusDentunusd").getValue() : null), parseNumber(null != colMap.get("TablesStatusPtynr") ? colMap.get("TablesStatusPtynr").getValue() : null));
            retVal.add(entry);
        }
        // Only the first non-empty row is returned, and null when there is none; the extra rows
        // built above are discarded.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public NewPagingActivity getNewPagingActivity()
    {
        List<NewPagingActivity> retVal = new ArrayList<NewPagingActivity>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("NewPagingActivity", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The nine arguments are positional; an absent column becomes a null argument instead
            // of skipping the row.
            NewPagingActivity entry = new NewPagingActivity(parseNumber(null != colMap.get("PagingActivitypgout") ? colMap.get("PagingActivitypgout").getValue() : null), parseNumber(null != colMap.get("PagingActivityppgout") ? colMap.get("PagingActivityppgout").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgfree") ? colMap.get("PagingActivitypgfree").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgscan") ? colMap.get("PagingActivitypgscan").getValue() : null), parseNumber(null != colMap.get("PagingActivityufsipf") ? colMap.get("PagingActivityufsipf").getValue() : null), parseNumber(null != colMap.get("PagingActivitypgin") ? colMap.get("PagingActivitypgin").getValue() : null), parseNumber(null != colMap.get("PagingActivityppgin") ? colMap.get("PagingActivityppgin").getValue() : null), parseNumber(null != colMap.get("PagingActivityvflt") ? colMap.get("PagingActivityvflt").getValue() : null), parseNumber(null != colMap.get("PagingActivityslock") ? colMap.get("PagingActivityslock").getValue() : null));
            retVal.add(entry);
        }
        // Only the first non-empty row is returned, and null when there is none.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<ProcessorGroupConfig> getProcessorGroupConfigList()
    {
        // The managed collection itself is returned, not a copy, so changes made through it affect
        // the persisted relationship.
        return processorGroupConfigList;
    }

    public List<CpuPerProcessorGroupConfig> getCpuPerProcessorGroupConfigList()
    {
        return cpuPerProcessorGroupConfigList;
    }

    public List<ProcessorGroupUsage> getProcessorGroupUsageList()
    {
        List<ProcessorGroupUsage> retVal = new ArrayList<ProcessorGroupUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("ProcessorGroupUsage", targetMetricLatestList))
        {
            // Empty rows must be skipped before the key is read from the first column.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The first key part of any column in the row must parse as a long, because
            // Long.parseLong throws NumberFormatException on null, blank or non-numeric text, and
            // that aborts the whole list. The second constructor argument is always passed as null
            // here.
            ProcessorGroupUsage entry = new ProcessorGroupUsage(Long.parseLong(sampleCol.getKeyPart1()), null, parseNumber(null != colMap.get("HardwareUtilizationPct") ? colMap.get("HardwareUtilizationPct").getValue() : null), parseNumber(null != colMap.get("SoftwareUtilizationPct") ? colMap.get("SoftwareUtilizationPct").getValue() : null), parseNumber(null != colMap.get("UserTimePct") ? colMap.get("UserTimePct").getValue() : null), parseNumber(null != colMap.get("SystemTimePct") ? colMap.get("SystemTimePct").getValue() : null), parseNumber(null != colMap.get("IdleTimePct") ? colMap.get("IdleTimePct").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<NewCpuUsage> getNewCpuUsageList()
    {
        List<NewCpuUsage> retVal = new ArrayList<NewCpuUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("NewCpuUsage", targetMetricLatestList))
        {
            // Empty rows must be skipped before the key is read from the first column.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The first key part must be numeric text, or Long.parseLong throws
            // NumberFormatException and no list is returned. A missing column gives null to
            // parseNumber rather than skipping the row, so each processor row still yields an
            // entry.
            NewCpuUsage entry = new NewCpuUsage(Long.valueOf(Long.parseLong(sampleCol.getKeyPart1())), parseNumber(null != colMap.get("idleTimePct") ? colMap.get("idleTimePct").getValue() : null), parseNumber(null != colMap.get("SystemTimePct") ? colMap.get("SystemTimePct").getValue() : null), parseNumber(null != colMap.get("UserTimePct") ? colMap.get("UserTimePct").getValue() : null), parseNumber(null != colMap.get("UsageCap") ? colMap.get("UsageCap").getValue() : null), parseNumber(null != colMap.get("UsageCapPct") ? colMap.get("UsageCapPct").getValue() : null), parseNumber(null != colMap.get("InterruptsPerSecond") ? colMap.get("InterruptsPerSecond").getValue() : null), parseNumber(null != colMap.get("ContextSwitchesPerSecond") ? colMap.get("ContextSwitchesPerSecond").getValue() : null), parseNumber(null != colMap.get("SoftInterruptsTimePct") ? colMap.get("SoftInterruptsTimePct").getValue() : null), parseNumber(null != colMap.get("HardInterruptsPct") ? colMap.get("HardInterruptsPct").getValue() : null), parseNumber(null != colMap.get("HypervisorWaitPct") ? colMap.get("HypervisorWaitPct").getValue() : null), parseNumber(null != colMap.get("IOWaitPct") ? colMap.get("IOWaitPct").getValue() : null), parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public CPUUsageSummary getCPUUsageSummary()
    {
        List<CPUUsageSummary> retVal = new ArrayList<CPUUsageSummary>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CPUUsageSummary", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            CPUUsageSummary entry = new CPUUsageSummary(parseNumber(null != colMap.get("OverAllUsagePct") ? colMap.get("OverAllUsagePct").getValue() : null));
            retVal.add(entry);
        }
        // Only the first non-empty row is returned, and null when there is none.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public Response getResponse()
    {
        List<Response> retVal = new ArrayList<Response>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("Response", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            Response entry = new Response(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
            retVal.add(entry);
        }
        // Only the first non-empty row is returned, and null when there is none.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<CorrelationIdentifier> getCorrelationIdentifierList()
    {
        return correlationIdentifierList;
    }

    public List<CpuPowerState> getCpuPowerStateList()
    {
        List<CpuPowerState> retVal = new ArrayList<CpuPowerState>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CpuPowerState", targetMetricLatestList))
        {
            // Empty rows are skipped, so every entry has at least one column present.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The C-state name is passed through as the raw string, while the percentage and the
            // wake-up time go through parseNumber.
            CpuPowerState entry = new CpuPowerState(null != colMap.get("CState") ? colMap.get("CState").getValue() : null, parseNumber(null != colMap.get("StatePct") ? colMap.get("StatePct").getValue() : null), parseNumber(null != colMap.get("AvgTimeToWakeupInMs") ? colMap.get("AvgTimeToWakeupInMs").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public List<CpuFrequencyState> getCpuFrequencyStateList()
    {
        List<CpuFrequencyState> retVal = new ArrayList<CpuFrequencyState>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("CpuFrequencyState", targetMetricLatestList))
        {
            // Empty rows must be skipped before the key is read from the first column.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The first key part must be numeric text, or Long.parseLong throws and the whole list
            // is lost.
            CpuFrequencyState entry = new CpuFrequencyState(Long.parseLong(sampleCol.getKeyPart1()), parseNumber(null != colMap.get("PctTime") ? colMap.get("PctTime").getValue() : null));
            retVal.add(entry);
        }
        return retVal;
    }

    public CpuPowerPolicyConfig getCpuPowerPolicyConfig()
    {
        return cpuPowerPolicyConfig;
    }

    public KernelMemoryUsage getKernelMemoryUsage()
    {
        List<KernelMemoryUsage> retVal = new ArrayList<KernelMemoryUsage>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("KernelMemoryUsage", targetMetricLatestList))
        {
            if (colMap.isEmpty())
                continue;
            // The twenty-four arguments are positional and must follow the KernelMemoryUsage
            // constructor's order exactly, since most share a numeric type and a swap would not be
            // caught by the compiler.
            KernelMemoryUsage entry = new KernelMemoryUsage(parseNumber(null != colMap.get("PageSizeInBytes") ? colMap.get("PageSizeInBytes").getValue() : null), parseNumber(null != colMap.get("AvailRmemPages") ? colMap.get("AvailRmemPages").getValue() : null), parseNumber(null != colMap.get("DesFreePages") ? colMap.get("DesFreePages").getValue() : null), parseNumber(null != colMap.get("DesScanPages") ? colMap.get("DesScanPages").getValue() : null), parseNumber(null != colMap.get("EContigPages") ? colMap.get("EContigPages").getValue() : null), parseNumber(null != colMap.get("FastScanPages") ? colMap.get("FastScanPages").getValue() : null), parseNumber(null != colMap.get("FreeMemPages") ? colMap.get("FreeMemPages").getValue() : null), parseNumber(null != colMap.get("KernelBasePages") ? colMap.get("KernelBasePages").getValue() : null), parseNumber(null != colMap.get("LotsFreePages") ? colMap.get("LotsFreePages").getValue() : null), parseNumber(null != colMap.get("MinFreePages") ? colMap.get("MinFreePages").getValue() : null), parseNumber(null != colMap.get("NAllocPages") ? colMap.get("NAllocPages").getValue() : null), parseNumber(null != colMap.get("NAllocCallsPages") ? colMap.get("NAllocCallsPages").getValue() : null), parseNumber(null != colMap.get("NFreePages") ? colMap.get("NFreePages").getValue() : null), parseNumber(null != colMap.get("NFreeCallsPages") ? colMap.get("NFreeCallsPages").getValue() : null), parseNumber(null != colMap.get("NScanPages") ? colMap.get("NScanPages").getValue() : null), parseNumber(null != colMap.get("PagesFree") ? colMap.get("PagesFree").getValue() : null), parseNumber(null != colMap.get("PagesLocked") ? colMap.get("PagesLocked").getValue() : null), parseNumber(null != colMap.get("PagesTotal") ? colMap.get("PagesTotal").getValue() : null), parseNumber(null != colMap.get("PhysMemPages") ? colMap.get("PhysMemPages").getValue() : null), parseNumber(null != colMap.get("PPKernelPages") ? colMap.get("PPKernelPages").getValue() : null), parseNumber(null != colMap.get("SlowScanPages") ? colMap.get("SlowScanPages").getValue() : null), parseNumber(null != colMap.get("SnapTime") ? colMap.get("SnapTime").getValue() : null), parseNumber(null != colMap.get("ZfsArcstatSizeInMB") ? colMap.get("ZfsArcstatSizeInMB").getValue() : null), parseNumber(null != colMap.get("KernelMemoryInMB") ? colMap.get("KernelMemoryInMB").getValue() : null));
            retVal.add(entry);
        }
        // Only the first non-empty row is returned, and null when there is none.
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<IpcsSharedMemory> getIpcsSharedMemoryList()
    {
        List<IpcsSharedMemory> retVal = new ArrayList<IpcsSharedMemory>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("IpcsSharedMemory", targetMetricLatestList))
        {
            // Empty rows must be skipped before the key is read from the first column.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The first key part must parse as a long, or the whole call fails. Key, group, owner,
            // permissions, zone and the time columns are passed on as raw strings, while only the
            // process ids, attach count and segment size go through parseNumber.
            IpcsSharedMemory entry = new IpcsSharedMemory(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("shmKey") ? colMap.get("shmKey").getValue() : null, null != colMap.get("shmgroup") ? colMap.get("shmgroup").getValue() : null, null != colMap.get("shmowner") ? colMap.get("shmowner").getValue() : null, null != colMap.get("shmperms") ? colMap.get("shmperms").getValue() : null, null != colMap.get("shmatime") ? colMap.get("shmatime").getValue() : null, null != colMap.get("shmcgroup") ? colMap.get("shmcgroup").getValue() : null, parseNumber(null != colMap.get("shmcpid") ? colMap.get("shmcpid").getValue() : null), null != colMap.get("shmcreator") ? colMap.get("shmcreator").getValue() : null, null != colMap.get("shmctime") ? colMap.get("shmctime").getValue() : null, null != colMap.get("shmdtime") ? colMap.get("shmdtime").getValue() : null, parseNumber(null != colMap.get("shmlpid") ? colMap.get("shmlpid").getValue() : null), parseNumber(null != colMap.get("shmnattachprocess") ? colMap.get("shmnattachprocess").getValue() : null), parseNumber(null != colMap.get("shmsegsz") ? colMap.get("shmsegsz").getValue() : null), null != colMap.get("shmzone") ? colMap.get("shmzone").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }

    public List<IpcsSemaphores> getIpcsSemaphoresList()
    {
        List<IpcsSemaphores> retVal = new ArrayList<IpcsSemaphores>();
        for (Map<String,GcMetricLatest> colMap : getPerformanceMetricMap("IpcsSemaphores", targetMetricLatestList))
        {
            // Empty rows must be skipped before the key is read from the first column.
            if (colMap.isEmpty())
                continue;
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The first key part must parse as a long, or the whole call fails. Only the semaphore
            // count goes through parseNumber, and the other columns are passed on unparsed as
            // strings.
            IpcsSemaphores entry = new IpcsSemaphores(Long.parseLong(sampleCol.getKeyPart1()), null != colMap.get("semKey") ? colMap.get("semKey").getValue() : null, null != colMap.get("semgroup") ? colMap.get("semgroup").getValue() : null, null != colMap.get("semowner") ? colMap.get("semowner").getValue() : null, null != colMap.get("semperms") ? colMap.get("semperms").getValue() : null, null != colMap.get("semcgroup") ? colMap.get("semcgroup").getValue() : null, null != colMap.get("semcreator") ? colMap.get("semcreator").getValue() : null, null != colMap.get("semctime") ? colMap.get("semctime").getValue() : null, parseNumber(null != colMap.get("semnsems") ? colMap.get("semnsems").getValue() : null), null != colMap.get("semotime") ? colMap.get("semotime").getValue() : null, null != colMap.get("semzone") ? colMap.get("semzone").getValue() : null);
            retVal.add(entry);
        }
        return retVal;
    }
}
