package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one CPU of a host: times spent per state and the percentages of time.
 * <p>
 * Row of the metric CPUUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "CPUUsage", type = "TABLE")
public class CPUUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CPUUsage";

    public static final String NAME_CpuNumber = "cpu_number";
    public static final String NAME_CpuIdleTime = "cpuIdleTime";
    public static final String NAME_CpuUserTime = "cpuUserTime";
    public static final String NAME_CpuSystemTime = "cpuSystemTime";
    public static final String NAME_CpuWaitTime = "cpuWaitTime";
    public static final String NAME_CpuNiceTime = "cpuNiceTime";
    public static final String NAME_CpuIrqTime = "cpuIrqTime";
    public static final String NAME_CpuSoftIrqTime = "cpuSoftIrqTime";
    public static final String NAME_CpuStealTime = "cpuStealTime";
    public static final String NAME_WaitTimePct = "waitTimePct";
    public static final String NAME_NiceTimePct = "niceTimePct";
    public static final String NAME_IrqTimePct = "irqTimePct";
    public static final String NAME_SoftIrqTimePct = "softIrqTimePct";
    public static final String NAME_StealTimePct = "stealTimePct";
    public static final String NAME_UserTimePct = "userTimePct";
    public static final String NAME_SystemTimePct = "systemTimePct";
    public static final String NAME_IdleTimePct = "idleTimePct";
    public static final String NAME_CpuUtil = "cpuUtil";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CpuNumber, NAME_CpuIdleTime, NAME_CpuUserTime, NAME_CpuSystemTime, NAME_CpuWaitTime, NAME_CpuNiceTime, NAME_CpuIrqTime, NAME_CpuSoftIrqTime, NAME_CpuStealTime, NAME_WaitTimePct, NAME_NiceTimePct, NAME_IrqTimePct, NAME_SoftIrqTimePct, NAME_StealTimePct, NAME_UserTimePct, NAME_SystemTimePct, NAME_IdleTimePct, NAME_CpuUtil };

    protected Long cpuNumber = null;

    protected Number cpuIdleTime = null;

    protected Number cpuUserTime = null;

    protected Number cpuSystemTime = null;

    protected Number cpuWaitTime = null;

    protected Number cpuNiceTime = null;

    protected Number cpuIrqTime = null;

    protected Number cpuSoftIrqTime = null;

    protected Number cpuStealTime = null;

    protected Number waitTimePct = null;

    protected Number niceTimePct = null;

    protected Number irqTimePct = null;

    protected Number softIrqTimePct = null;

    protected Number stealTimePct = null;

    protected Number userTimePct = null;

    protected Number systemTimePct = null;

    protected Number idleTimePct = null;

    protected Number cpuUtil = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "cpuNumber", "cpuIdleTime", "cpuUserTime", "cpuSystemTime", "cpuWaitTime", "cpuNiceTime", "cpuIrqTime", "cpuSoftIrqTime", "cpuStealTime", "waitTimePct", "niceTimePct", "irqTimePct", "softIrqTimePct", "stealTimePct", "userTimePct", "systemTimePct", "idleTimePct", "cpuUtil" })
    public CPUUsage(Long cpuNumber, Number cpuIdleTime, Number cpuUserTime, Number cpuSystemTime, Number cpuWaitTime, Number cpuNiceTime, Number cpuIrqTime, Number cpuSoftIrqTime, Number cpuStealTime, Number waitTimePct, Number niceTimePct, Number irqTimePct, Number softIrqTimePct, Number stealTimePct, Number userTimePct, Number systemTimePct, Number idleTimePct, Number cpuUtil)
    {
        this.cpuNumber = cpuNumber;
        this.cpuIdleTime = cpuIdleTime;
        this.cpuUserTime = cpuUserTime;
        this.cpuSystemTime = cpuSystemTime;
        this.cpuWaitTime = cpuWaitTime;
        this.cpuNiceTime = cpuNiceTime;
        this.cpuIrqTime = cpuIrqTime;
        this.cpuSoftIrqTime = cpuSoftIrqTime;
        this.cpuStealTime = cpuStealTime;
        this.waitTimePct = waitTimePct;
        this.niceTimePct = niceTimePct;
        this.irqTimePct = irqTimePct;
        this.softIrqTimePct = softIrqTimePct;
        this.stealTimePct = stealTimePct;
        this.userTimePct = userTimePct;
        this.systemTimePct = systemTimePct;
        this.idleTimePct = idleTimePct;
        this.cpuUtil = cpuUtil;
    }

    @ColumnAttributes(name = NAME_CpuNumber, type = "NUMBER", isKey = "TRUE")
    public Long getCpuNumber()
    {
        return this.cpuNumber;
    }

    @ColumnAttributes(name = NAME_CpuIdleTime, type = "NUMBER")
    public Number getCpuIdleTime()
    {
        return this.cpuIdleTime;
    }

    @ColumnAttributes(name = NAME_CpuUserTime, type = "NUMBER")
    public Number getCpuUserTime()
    {
        return this.cpuUserTime;
    }

    @ColumnAttributes(name = NAME_CpuSystemTime, type = "NUMBER")
    public Number getCpuSystemTime()
    {
        return this.cpuSystemTime;
    }

    @ColumnAttributes(name = NAME_CpuWaitTime, type = "NUMBER")
    public Number getCpuWaitTime()
    {
        return this.cpuWaitTime;
    }

    @ColumnAttributes(name = NAME_CpuNiceTime, type = "NUMBER")
    public Number getCpuNiceTime()
    {
        return this.cpuNiceTime;
    }

    @ColumnAttributes(name = NAME_CpuIrqTime, type = "NUMBER")
    public Number getCpuIrqTime()
    {
        return this.cpuIrqTime;
    }

    @ColumnAttributes(name = NAME_CpuSoftIrqTime, type = "NUMBER")
    public Number getCpuSoftIrqTime()
    {
        return this.cpuSoftIrqTime;
    }

    @ColumnAttributes(name = NAME_CpuStealTime, type = "NUMBER")
    public Number getCpuStealTime()
    {
        return this.cpuStealTime;
    }

    @ColumnAttributes(name = NAME_WaitTimePct, type = "NUMBER")
    public Number getWaitTimePct()
    {
        return this.waitTimePct;
    }

    @ColumnAttributes(name = NAME_NiceTimePct, type = "NUMBER")
    public Number getNiceTimePct()
    {
        return this.niceTimePct;
    }

    @ColumnAttributes(name = NAME_IrqTimePct, type = "NUMBER")
    public Number getIrqTimePct()
    {
        return this.irqTimePct;
    }

    @ColumnAttributes(name = NAME_SoftIrqTimePct, type = "NUMBER")
    public Number getSoftIrqTimePct()
    {
        return this.softIrqTimePct;
    }

    @ColumnAttributes(name = NAME_StealTimePct, type = "NUMBER")
    public Number getStealTimePct()
    {
        return this.stealTimePct;
    }

    @ColumnAttributes(name = NAME_UserTimePct, type = "NUMBER")
    public Number getUserTimePct()
    {
        return this.userTimePct;
    }

    @ColumnAttributes(name = NAME_SystemTimePct, type = "NUMBER")
    public Number getSystemTimePct()
    {
        return this.systemTimePct;
    }

    @ColumnAttributes(name = NAME_IdleTimePct, type = "NUMBER")
    public Number getIdleTimePct()
    {
        return this.idleTimePct;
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
        sb.append("CPUUsage=[");
        sb.append("cpuNumber=").append(getCpuNumber());
        sb.append(",cpuIdleTime=").append(getCpuIdleTime());
        sb.append(",cpuUserTime=").append(getCpuUserTime());
        sb.append(",cpuSystemTime=").append(getCpuSystemTime());
        sb.append(",cpuWaitTime=").append(getCpuWaitTime());
        sb.append(",cpuNiceTime=").append(getCpuNiceTime());
        sb.append(",cpuIrqTime=").append(getCpuIrqTime());
        sb.append(",cpuSoftIrqTime=").append(getCpuSoftIrqTime());
        sb.append(",cpuStealTime=").append(getCpuStealTime());
        sb.append(",waitTimePct=").append(getWaitTimePct());
        sb.append(",niceTimePct=").append(getNiceTimePct());
        sb.append(",irqTimePct=").append(getIrqTimePct());
        sb.append(",softIrqTimePct=").append(getSoftIrqTimePct());
        sb.append(",stealTimePct=").append(getStealTimePct());
        sb.append(",userTimePct=").append(getUserTimePct());
        sb.append(",systemTimePct=").append(getSystemTimePct());
        sb.append(",idleTimePct=").append(getIdleTimePct());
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
        CPUUsage other = (CPUUsage) object;
        return Objects.equals(cpuNumber, other.cpuNumber)
            && Objects.equals(cpuIdleTime, other.cpuIdleTime)
            && Objects.equals(cpuUserTime, other.cpuUserTime)
            && Objects.equals(cpuSystemTime, other.cpuSystemTime)
            && Objects.equals(cpuWaitTime, other.cpuWaitTime)
            && Objects.equals(cpuNiceTime, other.cpuNiceTime)
            && Objects.equals(cpuIrqTime, other.cpuIrqTime)
            && Objects.equals(cpuSoftIrqTime, other.cpuSoftIrqTime)
            && Objects.equals(cpuStealTime, other.cpuStealTime)
            && Objects.equals(waitTimePct, other.waitTimePct)
            && Objects.equals(niceTimePct, other.niceTimePct)
            && Objects.equals(irqTimePct, other.irqTimePct)
            && Objects.equals(softIrqTimePct, other.softIrqTimePct)
            && Objects.equals(stealTimePct, other.stealTimePct)
            && Objects.equals(userTimePct, other.userTimePct)
            && Objects.equals(systemTimePct, other.systemTimePct)
            && Objects.equals(idleTimePct, other.idleTimePct)
            && Objects.equals(cpuUtil, other.cpuUtil);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(cpuNumber, cpuIdleTime, cpuUserTime, cpuSystemTime, cpuWaitTime, cpuNiceTime, cpuIrqTime, cpuSoftIrqTime, cpuStealTime, waitTimePct, niceTimePct, irqTimePct, softIrqTimePct, stealTimePct, userTimePct, systemTimePct, idleTimePct, cpuUtil);
    }
}
