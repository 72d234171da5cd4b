package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one CPU of a host, in percent of time per state, with interrupt and context switch rates.
 * <p>
 * Row of the metric NewCpuUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NewCpuUsage", type = "TABLE")
public class NewCpuUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NewCpuUsage";

    public static final String NAME_CpuId = "CpuId";
    public static final String NAME_IdleTimePct = "idleTimePct";
    public static final String NAME_SystemTimePct = "SystemTimePct";
    public static final String NAME_UserTimePct = "UserTimePct";
    public static final String NAME_UsageCap = "UsageCap";
    public static final String NAME_UsageCapPct = "UsageCapPct";
    public static final String NAME_InterruptsPerSecond = "InterruptsPerSecond";
    public static final String NAME_ContextSwitchesPerSecond = "ContextSwitchesPerSecond";
    public static final String NAME_SoftInterruptsTimePct = "SoftInterruptsTimePct";
    public static final String NAME_HardInterruptsPct = "HardInterruptsPct";
    public static final String NAME_HypervisorWaitPct = "HypervisorWaitPct";
    public static final String NAME_IOWaitPct = "IOWaitPct";
    public static final String NAME_CpuUtil = "cpuUtil";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CpuId, NAME_IdleTimePct, NAME_SystemTimePct, NAME_UserTimePct, NAME_UsageCap, NAME_UsageCapPct, NAME_InterruptsPerSecond, NAME_ContextSwitchesPerSecond, NAME_SoftInterruptsTimePct, NAME_HardInterruptsPct, NAME_HypervisorWaitPct, NAME_IOWaitPct, NAME_CpuUtil };

    protected Long cpuId = null;

    protected Number idleTimePct = null;

    protected Number systemTimePct = null;

    protected Number userTimePct = null;

    protected Number usageCap = null;

    protected Number usageCapPct = null;

    protected Number interruptsPerSecond = null;

    protected Number contextSwitchesPerSecond = null;

    protected Number softInterruptsTimePct = null;

    protected Number hardInterruptsPct = null;

    protected Number hypervisorWaitPct = null;

    protected Number iOWaitPct = null;

    protected Number cpuUtil = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "cpuId", "idleTimePct", "systemTimePct", "userTimePct", "usageCap", "usageCapPct", "interruptsPerSecond", "contextSwitchesPerSecond", "softInterruptsTimePct", "hardInterruptsPct", "hypervisorWaitPct", "iOWaitPct", "cpuUtil" })
    public NewCpuUsage(Long cpuId, Number idleTimePct, Number systemTimePct, Number userTimePct, Number usageCap, Number usageCapPct, Number interruptsPerSecond, Number contextSwitchesPerSecond, Number softInterruptsTimePct, Number hardInterruptsPct, Number hypervisorWaitPct, Number iOWaitPct, Number cpuUtil)
    {
        this.cpuId = cpuId;
        this.idleTimePct = idleTimePct;
        this.systemTimePct = systemTimePct;
        this.userTimePct = userTimePct;
        this.usageCap = usageCap;
        this.usageCapPct = usageCapPct;
        this.interruptsPerSecond = interruptsPerSecond;
        this.contextSwitchesPerSecond = contextSwitchesPerSecond;
        this.softInterruptsTimePct = softInterruptsTimePct;
        this.hardInterruptsPct = hardInterruptsPct;
        this.hypervisorWaitPct = hypervisorWaitPct;
        this.iOWaitPct = iOWaitPct;
        this.cpuUtil = cpuUtil;
    }

    /**
     * Builds a row from the collected values; cpuUtil is left null.
     */
    public NewCpuUsage(Long cpuId, Number idleTimePct, Number systemTimePct, Number userTimePct, Number usageCap, Number usageCapPct, Number interruptsPerSecond, Number contextSwitchesPerSecond, Number softInterruptsTimePct, Number hardInterruptsPct, Number hypervisorWaitPct, Number iOWaitPct)
    {
        this(cpuId, idleTimePct, systemTimePct, userTimePct, usageCap, usageCapPct, interruptsPerSecond, contextSwitchesPerSecond, softInterruptsTimePct, hardInterruptsPct, hypervisorWaitPct, iOWaitPct, (Number) null);
    }

    @ColumnAttributes(name = NAME_CpuId, type = "NUMBER", isKey = "TRUE")
    public Long getCpuId()
    {
        return this.cpuId;
    }

    @ColumnAttributes(name = NAME_IdleTimePct, type = "NUMBER")
    public Number getIdleTimePct()
    {
        return this.idleTimePct;
    }

    @ColumnAttributes(name = NAME_SystemTimePct, type = "NUMBER")
    public Number getSystemTimePct()
    {
        return this.systemTimePct;
    }

    @ColumnAttributes(name = NAME_UserTimePct, type = "NUMBER")
    public Number getUserTimePct()
    {
        return this.userTimePct;
    }

    @ColumnAttributes(name = NAME_UsageCap, type = "NUMBER")
    public Number getUsageCap()
    {
        return this.usageCap;
    }

    @ColumnAttributes(name = NAME_UsageCapPct, type = "NUMBER")
    public Number getUsageCapPct()
    {
        return this.usageCapPct;
    }

    @ColumnAttributes(name = NAME_InterruptsPerSecond, type = "NUMBER")
    public Number getInterruptsPerSecond()
    {
        return this.interruptsPerSecond;
    }

    @ColumnAttributes(name = NAME_ContextSwitchesPerSecond, type = "NUMBER")
    public Number getContextSwitchesPerSecond()
    {
        return this.contextSwitchesPerSecond;
    }

    @ColumnAttributes(name = NAME_SoftInterruptsTimePct, type = "NUMBER")
    public Number getSoftInterruptsTimePct()
    {
        return this.softInterruptsTimePct;
    }

    @ColumnAttributes(name = NAME_HardInterruptsPct, type = "NUMBER")
    public Number getHardInterruptsPct()
    {
        return this.hardInterruptsPct;
    }

    @ColumnAttributes(name = NAME_HypervisorWaitPct, type = "NUMBER")
    public Number getHypervisorWaitPct()
    {
        return this.hypervisorWaitPct;
    }

    @ColumnAttributes(name = NAME_IOWaitPct, type = "NUMBER")
    public Number getIOWaitPct()
    {
        return this.iOWaitPct;
    }

    @ColumnAttributes(name = NAME_CpuUtil, type = "NUMBER")
    public Number getCpuUtil()
    {
        return this.cpuUtil;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NewCpuUsage=[");
        sb.append("cpuId=").append(getCpuId());
        sb.append(",idleTimePct=").append(getIdleTimePct());
        sb.append(",systemTimePct=").append(getSystemTimePct());
        sb.append(",userTimePct=").append(getUserTimePct());
        sb.append(",usageCap=").append(getUsageCap());
        sb.append(",usageCapPct=").append(getUsageCapPct());
        sb.append(",interruptsPerSecond=").append(getInterruptsPerSecond());
        sb.append(",contextSwitchesPerSecond=").append(getContextSwitchesPerSecond());
        sb.append(",softInterruptsTimePct=").append(getSoftInterruptsTimePct());
        sb.append(",hardInterruptsPct=").append(getHardInterruptsPct());
        sb.append(",hypervisorWaitPct=").append(getHypervisorWaitPct());
        sb.append(",iOWaitPct=").append(getIOWaitPct());
        sb.append(",cpuUtil=").append(getCpuUtil());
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
        NewCpuUsage other = (NewCpuUsage) object;
        return Objects.equals(cpuId, other.cpuId)
            && Objects.equals(idleTimePct, other.idleTimePct)
            && Objects.equals(systemTimePct, other.systemTimePct)
            && Objects.equals(userTimePct, other.userTimePct)
            && Objects.equals(usageCap, other.usageCap)
            && Objects.equals(usageCapPct, other.usageCapPct)
            && Objects.equals(interruptsPerSecond, other.interruptsPerSecond)
            && Objects.equals(contextSwitchesPerSecond, other.contextSwitchesPerSecond)
            && Objects.equals(softInterruptsTimePct, other.softInterruptsTimePct)
            && Objects.equals(hardInterruptsPct, other.hardInterruptsPct)
            && Objects.equals(hypervisorWaitPct, other.hypervisorWaitPct)
            && Objects.equals(iOWaitPct, other.iOWaitPct)
            && Objects.equals(cpuUtil, other.cpuUtil);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(cpuId, idleTimePct, systemTimePct, userTimePct, usageCap, usageCapPct, interruptsPerSecond, contextSwitchesPerSecond, softInterruptsTimePct, hardInterruptsPct, hypervisorWaitPct, iOWaitPct, cpuUtil);
    }
}
