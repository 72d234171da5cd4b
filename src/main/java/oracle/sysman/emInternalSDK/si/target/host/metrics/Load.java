package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Load of a host: run queue, processes and users, CPU, memory, paging and swap.
 * <p>
 * Row of the metric Load; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Load", type = "TABLE")
public class Load implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Load";

    public static final String NAME_CpuLoad_1min = "cpuLoad_1min";
    public static final String NAME_CpuLoad = "cpuLoad";
    public static final String NAME_CpuLoad_15min = "cpuLoad_15min";
    public static final String NAME_NoOfProcs = "noOfProcs";
    public static final String NAME_NoOfUsers = "noOfUsers";
    public static final String NAME_Transfers = "transfers";
    public static final String NAME_CpuQueueLen = "cpuQueueLen";
    public static final String NAME_PgScan = "pgScan";
    public static final String NAME_PgInRate = "pgInRate";
    public static final String NAME_PgOutRate = "pgOutRate";
    public static final String NAME_SwapInRate = "swapInRate";
    public static final String NAME_SwapOutRate = "swapOutRate";
    public static final String NAME_RealMem = "realMem";
    public static final String NAME_FreeMem = "freeMem";
    public static final String NAME_TotalSwap = "totalSwap";
    public static final String NAME_FreeSwap = "freeSwap";
    public static final String NAME_ActiveMem = "activeMem";
    public static final String NAME_InactiveMem = "inactiveMem";
    public static final String NAME_BufferMem = "bufferMem";
    public static final String NAME_CacheMem = "cacheMem";
    public static final String NAME_SharedMem = "sharedMem";
    public static final String NAME_SlabMem = "slabMem";
    public static final String NAME_PageTablesMem = "pageTablesMem";
    public static final String NAME_HugePagesTotal = "hugePagesTotal";
    public static final String NAME_HugePagesFree = "hugePagesFree";
    public static final String NAME_HugePageSize = "hugePageSize";
    public static final String NAME_CommitLimit = "commitLimit";
    public static final String NAME_CommittedMem = "committedMem";
    public static final String NAME_VmallocTotal = "vmallocTotal";
    public static final String NAME_VmallocUsed = "vmallocUsed";
    public static final String NAME_DirtyMem = "dirtyMem";
    public static final String NAME_WritebackMem = "writebackMem";
    public static final String NAME_MappedMem = "mappedMem";
    public static final String NAME_AnonPagesMem = "anonPagesMem";
    public static final String NAME_PgScanRate = "pgScanRate";
    public static final String NAME_FreeLogicMem = "freeLogicMem";
    public static final String NAME_UsedSwap = "usedSwap";
    public static final String NAME_SwapCached = "swapCached";
    public static final String NAME_SwapUtil = "swapUtil";
    public static final String NAME_MemUsedPct = "memUsedPct";
    public static final String NAME_MemfreePct = "memfreePct";
    public static final String NAME_LogicMemfreePct = "logicMemfreePct";
    public static final String NAME_ActiveLogicalMem = "activeLogicalMem";
    public static final String NAME_CpuIdle = "cpuIdle";
    public static final String NAME_CpuNice = "cpuNice";
    public static final String NAME_CpuIrq = "cpuIrq";
    public static final String NAME_CpuSoftIrq = "cpuSoftIrq";
    public static final String NAME_CpuGuest = "cpuGuest";
    public static final String NAME_InterruptsRate = "interruptsRate";
    public static final String NAME_ContextSwitchRate = "contextSwitchRate";
    public static final String NAME_ProcessCreationRate = "processCreationRate";
    public static final String NAME_CpuUtil = "cpuUtil";
    public static final String NAME_CpuUser = "cpuUser";
    public static final String NAME_CpuKernel = "cpuKernel";
    public static final String NAME_CpuIOWait = "cpuIOWait";
    public static final String NAME_UsedLogicalMemoryPct = "usedLogicalMemoryPct";
    public static final String NAME_CpuSteal = "cpuSteal";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CpuLoad_1min, NAME_CpuLoad, NAME_CpuLoad_15min, NAME_NoOfProcs, NAME_NoOfUsers, NAME_Transfers, NAME_CpuQueueLen, NAME_PgScan, NAME_PgInRate, NAME_PgOutRate, NAME_SwapInRate, NAME_SwapOutRate, NAME_RealMem, NAME_FreeMem, NAME_TotalSwap, NAME_FreeSwap, NAME_ActiveMem, NAME_InactiveMem, NAME_BufferMem, NAME_CacheMem, NAME_SharedMem, NAME_SlabMem, NAME_PageTablesMem, NAME_HugePagesTotal, NAME_HugePagesFree, NAME_HugePageSize, NAME_CommitLimit, NAME_CommittedMem, NAME_VmallocTotal, NAME_VmallocUsed, NAME_DirtyMem, NAME_WritebackMem, NAME_MappedMem, NAME_AnonPagesMem, NAME_PgScanRate, NAME_FreeLogicMem, NAME_UsedSwap, NAME_SwapCached, NAME_SwapUtil, NAME_MemUsedPct, NAME_MemfreePct, NAME_LogicMemfreePct, NAME_ActiveLogicalMem, NAME_CpuIdle, NAME_CpuNice, NAME_CpuIrq, NAME_CpuSoftIrq, NAME_CpuGuest, NAME_InterruptsRate, NAME_ContextSwitchRate, NAME_ProcessCreationRate, NAME_CpuUtil, NAME_CpuUser, NAME_CpuKernel, NAME_CpuIOWait, NAME_UsedLogicalMemoryPct, NAME_CpuSteal };

    protected Number cpuLoad_1min = null;

    protected Number cpuLoad = null;

    protected Number cpuLoad_15min = null;

    protected Number noOfProcs = null;

    protected Number noOfUsers = null;

    protected Number transfers = null;

    protected Number cpuQueueLen = null;

    protected Number pgScan = null;

    protected Number pgInRate = null;

    protected Number pgOutRate = null;

    protected Number swapInRate = null;

    protected Number swapOutRate = null;

    protected Number realMem = null;

    protected Number freeMem = null;

    protected Number totalSwap = null;

    protected Number freeSwap = null;

    protected Number activeMem = null;

    protected Number inactiveMem = null;

    protected Number bufferMem = null;

    protected Number cacheMem = null;

    protected Number sharedMem = null;

    protected Number slabMem = null;

    protected Number pageTablesMem = null;

    protected Number hugePagesTotal = null;

    protected Number hugePagesFree = null;

    protected Number hugePageSize = null;

    protected Number commitLimit = null;

    protected Number committedMem = null;

    protected Number vmallocTotal = null;

    protected Number vmallocUsed = null;

    protected Number dirtyMem = null;

    protected Number writebackMem = null;

    protected Number mappedMem = null;

    protected Number anonPagesMem = null;

    protected Number pgScanRate = null;

    protected Number freeLogicMem = null;

    protected Number usedSwap = null;

    protected Number swapCached = null;

    protected Number swapUtil = null;

    protected Number memUsedPct = null;

    protected Number memfreePct = null;

    protected Number logicMemfreePct = null;

    protected Number activeLogicalMem = null;

    protected Number cpuIdle = null;

    protected Number cpuNice = null;

    protected Number cpuIrq = null;

    protected Number cpuSoftIrq = null;

    protected Number cpuGuest = null;

    protected Number interruptsRate = null;

    protected Number contextSwitchRate = null;

    protected Number processCreationRate = null;

    protected Number cpuUtil = null;

    protected Number cpuUser = null;

    protected Number cpuKernel = null;

    protected Number cpuIOWait = null;

    protected Number usedLogicalMemoryPct = null;

    protected Number cpuSteal = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "cpuLoad_1min", "cpuLoad", "cpuLoad_15min", "noOfProcs", "noOfUsers", "transfers", "cpuQueueLen", "pgScan", "pgInRate", "pgOutRate", "swapInRate", "swapOutRate", "realMem", "freeMem", "totalSwap", "freeSwap", "activeMem", "inactiveMem", "bufferMem", "cacheMem", "sharedMem", "slabMem", "pageTablesMem", "hugePagesTotal", "hugePagesFree", "hugePageSize", "commitLimit", "committedMem", "vmallocTotal", "vmallocUsed", "dirtyMem", "writebackMem", "mappedMem", "anonPagesMem", "pgScanRate", "freeLogicMem", "usedSwap", "swapCached", "swapUtil", "memUsedPct", "memfreePct", "logicMemfreePct", "activeLogicalMem", "cpuIdle", "cpuNice", "cpuIrq", "cpuSoftIrq", "cpuGuest", "interruptsRate", "contextSwitchRate", "processCreationRate", "cpuUtil", "cpuUser", "cpuKernel", "cpuIOWait", "usedLogicalMemoryPct", "cpuSteal" })
    public Load(Number cpuLoad_1min, Number cpuLoad, Number cpuLoad_15min, Number noOfProcs, Number noOfUsers, Number transfers, Number cpuQueueLen, Number pgScan, Number pgInRate, Number pgOutRate, Number swapInRate, Number swapOutRate, Number realMem, Number freeMem, Number totalSwap, Number freeSwap, Number activeMem, Number inactiveMem, Number bufferMem, Number cacheMem, Number sharedMem, Number slabMem, Number pageTablesMem, Number hugePagesTotal, Number hugePagesFree, Number hugePageSize, Number commitLimit, Number committedMem, Number vmallocTotal, Number vmallocUsed, Number dirtyMem, Number writebackMem, Number mappedMem, Number anonPagesMem, Number pgScanRate, Number freeLogicMem, Number usedSwap, Number swapCached, Number swapUtil, Number memUsedPct, Number memfreePct, Number logicMemfreePct, Number activeLogicalMem, Number cpuIdle, Number cpuNice, Number cpuIrq, Number cpuSoftIrq, Number cpuGuest, Number interruptsRate, Number contextSwitchRate, Number processCreationRate, Number cpuUtil, Number cpuUser, Number cpuKernel, Number cpuIOWait, Number usedLogicalMemoryPct, Number cpuSteal)
    {
        this.cpuLoad_1min = cpuLoad_1min;
        this.cpuLoad = cpuLoad;
        this.cpuLoad_15min = cpuLoad_15min;
        this.noOfProcs = noOfProcs;
        this.noOfUsers = noOfUsers;
        this.transfers = transfers;
        this.cpuQueueLen = cpuQueueLen;
        this.pgScan = pgScan;
        this.pgInRate = pgInRate;
        this.pgOutRate = pgOutRate;
        this.swapInRate = swapInRate;
        this.swapOutRate = swapOutRate;
        this.realMem = realMem;
        this.freeMem = freeMem;
        this.totalSwap = totalSwap;
        this.freeSwap = freeSwap;
        this.activeMem = activeMem;
        this.inactiveMem = inactiveMem;
        this.bufferMem = bufferMem;
        this.cacheMem = cacheMem;
        this.sharedMem = sharedMem;
        this.slabMem = slabMem;
        this.pageTablesMem = pageTablesMem;
        this.hugePagesTotal = hugePagesTotal;
        this.hugePagesFree = hugePagesFree;
        this.hugePageSize = hugePageSize;
        this.commitLimit = commitLimit;
        this.committedMem = committedMem;
        this.vmallocTotal = vmallocTotal;
        this.vmallocUsed = vmallocUsed;
        this.dirtyMem = dirtyMem;
        this.writebackMem = writebackMem;
        this.mappedMem = mappedMem;
        this.anonPagesMem = anonPagesMem;
        this.pgScanRate = pgScanRate;
        this.freeLogicMem = freeLogicMem;
        this.usedSwap = usedSwap;
        this.swapCached = swapCached;
        this.swapUtil = swapUtil;
        this.memUsedPct = memUsedPct;
        this.memfreePct = memfreePct;
        this.logicMemfreePct = logicMemfreePct;
        this.activeLogicalMem = activeLogicalMem;
        this.cpuIdle = cpuIdle;
        this.cpuNice = cpuNice;
        this.cpuIrq = cpuIrq;
        this.cpuSoftIrq = cpuSoftIrq;
        this.cpuGuest = cpuGuest;
        this.interruptsRate = interruptsRate;
        this.contextSwitchRate = contextSwitchRate;
        this.processCreationRate = processCreationRate;
        this.cpuUtil = cpuUtil;
        this.cpuUser = cpuUser;
        this.cpuKernel = cpuKernel;
        this.cpuIOWait = cpuIOWait;
        this.usedLogicalMemoryPct = usedLogicalMemoryPct;
        this.cpuSteal = cpuSteal;
    }

    @ColumnAttributes(name = NAME_CpuLoad_1min, type = "NUMBER")
    public Number getCpuLoad_1min()
    {
        return this.cpuLoad_1min;
    }

    @ColumnAttributes(name = NAME_CpuLoad, type = "NUMBER")
    public Number getCpuLoad()
    {
        return this.cpuLoad;
    }

    @ColumnAttributes(name = NAME_CpuLoad_15min, type = "NUMBER")
    public Number getCpuLoad_15min()
    {
        return this.cpuLoad_15min;
    }

    @ColumnAttributes(name = NAME_NoOfProcs, type = "NUMBER")
    public Number getNoOfProcs()
    {
        return this.noOfProcs;
    }

    @ColumnAttributes(name = NAME_NoOfUsers, type = "NUMBER")
    public Number getNoOfUsers()
    {
        return this.noOfUsers;
    }

    @ColumnAttributes(name = NAME_Transfers, type = "NUMBER")
    public Number getTransfers()
    {
        return this.transfers;
    }

    @ColumnAttributes(name = NAME_CpuQueueLen, type = "NUMBER")
    public Number getCpuQueueLen()
    {
        return this.cpuQueueLen;
    }

    @ColumnAttributes(name = NAME_PgScan, type = "NUMBER")
    public Number getPgScan()
    {
        return this.pgScan;
    }

    @ColumnAttributes(name = NAME_PgInRate, type = "NUMBER")
    public Number getPgInRate()
    {
        return this.pgInRate;
    }

    @ColumnAttributes(name = NAME_PgOutRate, type = "NUMBER")
    public Number getPgOutRate()
    {
        return this.pgOutRate;
    }

    @ColumnAttributes(name = NAME_SwapInRate, type = "NUMBER")
    public Number getSwapInRate()
    {
        return this.swapInRate;
    }

    @ColumnAttributes(name = NAME_SwapOutRate, type = "NUMBER")
    public Number getSwapOutRate()
    {
        return this.swapOutRate;
    }

    @ColumnAttributes(name = NAME_RealMem, type = "NUMBER")
    public Number getRealMem()
    {
        return this.realMem;
    }

    @ColumnAttributes(name = NAME_FreeMem, type = "NUMBER")
    public Number getFreeMem()
    {
        return this.freeMem;
    }

    @ColumnAttributes(name = NAME_TotalSwap, type = "NUMBER")
    public Number getTotalSwap()
    {
        return this.totalSwap;
    }

    @ColumnAttributes(name = NAME_FreeSwap, type = "NUMBER")
    public Number getFreeSwap()
    {
        return this.freeSwap;
    }

    @ColumnAttributes(name = NAME_ActiveMem, type = "NUMBER")
    public Number getActiveMem()
    {
        return this.activeMem;
    }

    @ColumnAttributes(name = NAME_InactiveMem, type = "NUMBER")
    public Number getInactiveMem()
    {
        return this.inactiveMem;
    }

    @ColumnAttributes(name = NAME_BufferMem, type = "NUMBER")
    public Number getBufferMem()
    {
        return this.bufferMem;
    }

    @ColumnAttributes(name = NAME_CacheMem, type = "NUMBER")
    public Number getCacheMem()
    {
        return this.cacheMem;
    }

    @ColumnAttributes(name = NAME_SharedMem, type = "NUMBER")
    public Number getSharedMem()
    {
        return this.sharedMem;
    }

    @ColumnAttributes(name = NAME_SlabMem, type = "NUMBER")
    public Number getSlabMem()
    {
        return this.slabMem;
    }

    @ColumnAttributes(name = NAME_PageTablesMem, type = "NUMBER")
    public Number getPageTablesMem()
    {
        return this.pageTablesMem;
    }

    @ColumnAttributes(name = NAME_HugePagesTotal, type = "NUMBER")
    public Number getHugePagesTotal()
    {
        return this.hugePagesTotal;
    }

    @ColumnAttributes(name = NAME_HugePagesFree, type = "NUMBER")
    public Number getHugePagesFree()
    {
        return this.hugePagesFree;
    }

    @ColumnAttributes(name = NAME_HugePageSize, type = "NUMBER")
    public Number getHugePageSize()
    {
        return this.hugePageSize;
    }

    @ColumnAttributes(name = NAME_CommitLimit, type = "NUMBER")
    public Number getCommitLimit()
    {
        return this.commitLimit;
    }

    @ColumnAttributes(name = NAME_CommittedMem, type = "NUMBER")
    public Number getCommittedMem()
    {
        return this.committedMem;
    }

    @ColumnAttributes(name = NAME_VmallocTotal, type = "NUMBER")
    public Number getVmallocTotal()
    {
        return this.vmallocTotal;
    }

    @ColumnAttributes(name = NAME_VmallocUsed, type = "NUMBER")
    public Number getVmallocUsed()
    {
        return this.vmallocUsed;
    }

    @ColumnAttributes(name = NAME_DirtyMem, type = "NUMBER")
    public Number getDirtyMem()
    {
        return this.dirtyMem;
    }

    @ColumnAttributes(name = NAME_WritebackMem, type = "NUMBER")
    public Number getWritebackMem()
    {
        return this.writebackMem;
    }

    @ColumnAttributes(name = NAME_MappedMem, type = "NUMBER")
    public Number getMappedMem()
    {
        return this.mappedMem;
    }

    @ColumnAttributes(name = NAME_AnonPagesMem, type = "NUMBER")
    public Number getAnonPagesMem()
    {
        return this.anonPagesMem;
    }

    @ColumnAttributes(name = NAME_PgScanRate, type = "NUMBER")
    public Number getPgScanRate()
    {
        return this.pgScanRate;
    }

    @ColumnAttributes(name = NAME_FreeLogicMem, type = "NUMBER")
    public Number getFreeLogicMem()
    {
        return this.freeLogicMem;
    }

    @ColumnAttributes(name = NAME_UsedSwap, type = "NUMBER")
    public Number getUsedSwap()
    {
        return this.usedSwap;
    }

    @ColumnAttributes(name = NAME_SwapCached, type = "NUMBER")
    public Number getSwapCached()
    {
        return this.swapCached;
    }

    @ColumnAttributes(name = NAME_SwapUtil, type = "NUMBER")
    public Number getSwapUtil()
    {
        return this.swapUtil;
    }

    @ColumnAttributes(name = NAME_MemUsedPct, type = "NUMBER")
    public Number getMemUsedPct()
    {
        return this.memUsedPct;
    }

    @ColumnAttributes(name = NAME_MemfreePct, type = "NUMBER")
    public Number getMemfreePct()
    {
        return this.memfreePct;
    }

    @ColumnAttributes(name = NAME_LogicMemfreePct, type = "NUMBER")
    public Number getLogicMemfreePct()
    {
        return this.logicMemfreePct;
    }

    @ColumnAttributes(name = NAME_ActiveLogicalMem, type = "NUMBER")
    public Number getActiveLogicalMem()
    {
        return this.activeLogicalMem;
    }

    @ColumnAttributes(name = NAME_CpuIdle, type = "NUMBER")
    public Number getCpuIdle()
    {
        return this.cpuIdle;
    }

    @ColumnAttributes(name = NAME_CpuNice, type = "NUMBER")
    public Number getCpuNice()
    {
        return this.cpuNice;
    }

    @ColumnAttributes(name = NAME_CpuIrq, type = "NUMBER")
    public Number getCpuIrq()
    {
        return this.cpuIrq;
    }

    @ColumnAttributes(name = NAME_CpuSoftIrq, type = "NUMBER")
    public Number getCpuSoftIrq()
    {
        return this.cpuSoftIrq;
    }

    @ColumnAttributes(name = NAME_CpuGuest, type = "NUMBER")
    public Number getCpuGuest()
    {
        return this.cpuGuest;
    }

    @ColumnAttributes(name = NAME_InterruptsRate, type = "NUMBER")
    public Number getInterruptsRate()
    {
        return this.interruptsRate;
    }

    @ColumnAttributes(name = NAME_ContextSwitchRate, type = "NUMBER")
    public Number getContextSwitchRate()
    {
        return this.contextSwitchRate;
    }

    @ColumnAttributes(name = NAME_ProcessCreationRate, type = "NUMBER")
    public Number getProcessCreationRate()
    {
        return this.processCreationRate;
    }

    @ColumnAttributes(name = NAME_CpuUtil, type = "NUMBER")
    public Number getCpuUtil()
    {
        return this.cpuUtil;
    }

    @ColumnAttributes(name = NAME_CpuUser, type = "NUMBER")
    public Number getCpuUser()
    {
        return this.cpuUser;
    }

    @ColumnAttributes(name = NAME_CpuKernel, type = "NUMBER")
    public Number getCpuKernel()
    {
        return this.cpuKernel;
    }

    @ColumnAttributes(name = NAME_CpuIOWait, type = "NUMBER")
    public Number getCpuIOWait()
    {
        return this.cpuIOWait;
    }

    @ColumnAttributes(name = NAME_UsedLogicalMemoryPct, type = "NUMBER")
    public Number getUsedLogicalMemoryPct()
    {
        return this.usedLogicalMemoryPct;
    }

    @ColumnAttributes(name = NAME_CpuSteal, type = "NUMBER")
    public Number getCpuSteal()
    {
        return this.cpuSteal;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Load=[");
        sb.append("cpuLoad_1min=").append(getCpuLoad_1min());
        sb.append(",cpuLoad=").append(getCpuLoad());
        sb.append(",cpuLoad_15min=").append(getCpuLoad_15min());
        sb.append(",noOfProcs=").append(getNoOfProcs());
        sb.append(",noOfUsers=").append(getNoOfUsers());
        sb.append(",transfers=").append(getTransfers());
        sb.append(",cpuQueueLen=").append(getCpuQueueLen());
        sb.append(",pgScan=").append(getPgScan());
        sb.append(",pgInRate=").append(getPgInRate());
        sb.append(",pgOutRate=").append(getPgOutRate());
        sb.append(",swapInRate=").append(getSwapInRate());
        sb.append(",swapOutRate=").append(getSwapOutRate());
        sb.append(",realMem=").append(getRealMem());
        sb.append(",freeMem=").append(getFreeMem());
        sb.append(",totalSwap=").append(getTotalSwap());
        sb.append(",freeSwap=").append(getFreeSwap());
        sb.append(",activeMem=").append(getActiveMem());
        sb.append(",inactiveMem=").append(getInactiveMem());
        sb.append(",bufferMem=").append(getBufferMem());
        sb.append(",cacheMem=").append(getCacheMem());
        sb.append(",sharedMem=").append(getSharedMem());
        sb.append(",slabMem=").append(getSlabMem());
        sb.append(",pageTablesMem=").append(getPageTablesMem());
        sb.append(",hugePagesTotal=").append(getHugePagesTotal());
        sb.append(",hugePagesFree=").append(getHugePagesFree());
        sb.append(",hugePageSize=").append(getHugePageSize());
        sb.append(",commitLimit=").append(getCommitLimit());
        sb.append(",committedMem=").append(getCommittedMem());
        sb.append(",vmallocTotal=").append(getVmallocTotal());
        sb.append(",vmallocUsed=").append(getVmallocUsed());
        sb.append(",dirtyMem=").append(getDirtyMem());
        sb.append(",writebackMem=").append(getWritebackMem());
        sb.append(",mappedMem=").append(getMappedMem());
        sb.append(",anonPagesMem=").append(getAnonPagesMem());
        sb.append(",pgScanRate=").append(getPgScanRate());
        sb.append(",freeLogicMem=").append(getFreeLogicMem());
        sb.append(",usedSwap=").append(getUsedSwap());
        sb.append(",swapCached=").append(getSwapCached());
        sb.append(",swapUtil=").append(getSwapUtil());
        sb.append(",memUsedPct=").append(getMemUsedPct());
        sb.append(",memfreePct=").append(getMemfreePct());
        sb.append(",logicMemfreePct=").append(getLogicMemfreePct());
        sb.append(",activeLogicalMem=").append(getActiveLogicalMem());
        sb.append(",cpuIdle=").append(getCpuIdle());
        sb.append(",cpuNice=").append(getCpuNice());
        sb.append(",cpuIrq=").append(getCpuIrq());
        sb.append(",cpuSoftIrq=").append(getCpuSoftIrq());
        sb.append(",cpuGuest=").append(getCpuGuest());
        sb.append(",interruptsRate=").append(getInterruptsRate());
        sb.append(",contextSwitchRate=").append(getContextSwitchRate());
        sb.append(",processCreationRate=").append(getProcessCreationRate());
        sb.append(",cpuUtil=").append(getCpuUtil());
        sb.append(",cpuUser=").append(getCpuUser());
        sb.append(",cpuKernel=").append(getCpuKernel());
        sb.append(",cpuIOWait=").append(getCpuIOWait());
        sb.append(",usedLogicalMemoryPct=").append(getUsedLogicalMemoryPct());
        sb.append(",cpuSteal=").append(getCpuSteal());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        Load other = (Load) object;
        return Objects.equals(cpuLoad_1min, other.cpuLoad_1min)
            && Objects.equals(cpuLoad, other.cpuLoad)
            && Objects.equals(cpuLoad_15min, other.cpuLoad_15min)
            && Objects.equals(noOfProcs, other.noOfProcs)
            && Objects.equals(noOfUsers, other.noOfUsers)
            && Objects.equals(transfers, other.transfers)
            && Objects.equals(cpuQueueLen, other.cpuQueueLen)
            && Objects.equals(pgScan, other.pgScan)
            && Objects.equals(pgInRate, other.pgInRate)
            && Objects.equals(pgOutRate, other.pgOutRate)
            && Objects.equals(swapInRate, other.swapInRate)
            && Objects.equals(swapOutRate, other.swapOutRate)
            && Objects.equals(realMem, other.realMem)
            && Objects.equals(freeMem, other.freeMem)
            && Objects.equals(totalSwap, other.totalSwap)
            && Objects.equals(freeSwap, other.freeSwap)
            && Objects.equals(activeMem, other.activeMem)
            && Objects.equals(inactiveMem, other.inactiveMem)
            && Objects.equals(bufferMem, other.bufferMem)
            && Objects.equals(cacheMem, other.cacheMem)
            && Objects.equals(sharedMem, other.sharedMem)
            && Objects.equals(slabMem, other.slabMem)
            && Objects.equals(pageTablesMem, other.pageTablesMem)
            && Objects.equals(hugePagesTotal, other.hugePagesTotal)
            && Objects.equals(hugePagesFree, other.hugePagesFree)
            && Objects.equals(hugePageSize, other.hugePageSize)
            && Objects.equals(commitLimit, other.commitLimit)
            && Objects.equals(committedMem, other.committedMem)
            && Objects.equals(vmallocTotal, other.vmallocTotal)
            && Objects.equals(vmallocUsed, other.vmallocUsed)
            && Objects.equals(dirtyMem, other.dirtyMem)
            && Objects.equals(writebackMem, other.writebackMem)
            && Objects.equals(mappedMem, other.mappedMem)
            && Objects.equals(anonPagesMem, other.anonPagesMem)
            && Objects.equals(pgScanRate, other.pgScanRate)
            && Objects.equals(freeLogicMem, other.freeLogicMem)
            && Objects.equals(usedSwap, other.usedSwap)
            && Objects.equals(swapCached, other.swapCached)
            && Objects.equals(swapUtil, other.swapUtil)
            && Objects.equals(memUsedPct, other.memUsedPct)
            && Objects.equals(memfreePct, other.memfreePct)
            && Objects.equals(logicMemfreePct, other.logicMemfreePct)
            && Objects.equals(activeLogicalMem, other.activeLogicalMem)
            && Objects.equals(cpuIdle, other.cpuIdle)
            && Objects.equals(cpuNice, other.cpuNice)
            && Objects.equals(cpuIrq, other.cpuIrq)
            && Objects.equals(cpuSoftIrq, other.cpuSoftIrq)
            && Objects.equals(cpuGuest, other.cpuGuest)
            && Objects.equals(interruptsRate, other.interruptsRate)
            && Objects.equals(contextSwitchRate, other.contextSwitchRate)
            && Objects.equals(processCreationRate, other.processCreationRate)
            && Objects.equals(cpuUtil, other.cpuUtil)
            && Objects.equals(cpuUser, other.cpuUser)
            && Objects.equals(cpuKernel, other.cpuKernel)
            && Objects.equals(cpuIOWait, other.cpuIOWait)
            && Objects.equals(usedLogicalMemoryPct, other.usedLogicalMemoryPct)
            && Objects.equals(cpuSteal, other.cpuSteal);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(cpuLoad_1min, cpuLoad, cpuLoad_15min, noOfProcs, noOfUsers, transfers, cpuQueueLen, pgScan, pgInRate, pgOutRate, swapInRate, swapOutRate, realMem, freeMem, totalSwap, freeSwap, activeMem, inactiveMem, bufferMem, cacheMem, sharedMem, slabMem, pageTablesMem, hugePagesTotal, hugePagesFree, hugePageSize, commitLimit, committedMem, vmallocTotal, vmallocUsed, dirtyMem, writebackMem, mappedMem, anonPagesMem, pgScanRate, freeLogicMem, usedSwap, swapCached, swapUtil, memUsedPct, memfreePct, logicMemfreePct, activeLogicalMem, cpuIdle, cpuNice, cpuIrq, cpuSoftIrq, cpuGuest, interruptsRate, contextSwitchRate, processCreationRate, cpuUtil, cpuUser, cpuKernel, cpuIOWait, usedLogicalMemoryPct, cpuSteal);
    }
}
