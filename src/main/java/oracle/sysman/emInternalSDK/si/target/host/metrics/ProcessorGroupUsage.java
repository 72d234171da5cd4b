package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one processor group of a host.
 * <p>
 * Row of the metric ProcessorGroupUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ProcessorGroupUsage", type = "TABLE")
public class ProcessorGroupUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ProcessorGroupUsage";

    public static final String NAME_ProcessorGroupId = "ProcessorGroupId";
    public static final String NAME_Relationship = "Relationship";
    public static final String NAME_HardwareUtilizationPct = "HardwareUtilizationPct";
    public static final String NAME_SoftwareUtilizationPct = "SoftwareUtilizationPct";
    public static final String NAME_UserTimePct = "UserTimePct";
    public static final String NAME_SystemTimePct = "SystemTimePct";
    public static final String NAME_IdleTimePct = "IdleTimePct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ProcessorGroupId, NAME_Relationship, NAME_HardwareUtilizationPct, NAME_SoftwareUtilizationPct, NAME_UserTimePct, NAME_SystemTimePct, NAME_IdleTimePct };

    protected Long processorGroupId = null;

    protected String relationship = null;

    protected Number hardwareUtilizationPct = null;

    protected Number softwareUtilizationPct = null;

    protected Number userTimePct = null;

    protected Number systemTimePct = null;

    protected Number idleTimePct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "processorGroupId", "relationship", "hardwareUtilizationPct", "softwareUtilizationPct", "userTimePct", "systemTimePct", "idleTimePct" })
    public ProcessorGroupUsage(Long processorGroupId, String relationship, Number hardwareUtilizationPct, Number softwareUtilizationPct, Number userTimePct, Number systemTimePct, Number idleTimePct)
    {
        this.processorGroupId = processorGroupId;
        this.relationship = relationship;
        this.hardwareUtilizationPct = hardwareUtilizationPct;
        this.softwareUtilizationPct = softwareUtilizationPct;
        this.userTimePct = userTimePct;
        this.systemTimePct = systemTimePct;
        this.idleTimePct = idleTimePct;
    }

    @ColumnAttributes(name = NAME_ProcessorGroupId, type = "NUMBER", isKey = "TRUE")
    public Long getProcessorGroupId()
    {
        return this.processorGroupId;
    }

    @ColumnAttributes(name = NAME_Relationship, type = "STRING")
    public String getRelationship()
    {
        return this.relationship;
    }

    @ColumnAttributes(name = NAME_HardwareUtilizationPct, type = "NUMBER")
    public Number getHardwareUtilizationPct()
    {
        return this.hardwareUtilizationPct;
    }

    @ColumnAttributes(name = NAME_SoftwareUtilizationPct, type = "NUMBER")
    public Number getSoftwareUtilizationPct()
    {
        return this.softwareUtilizationPct;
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

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessorGroupUsage=[");
        sb.append("processorGroupId=").append(getProcessorGroupId());
        sb.append(",relationship=").append(getRelationship());
        sb.append(",hardwareUtilizationPct=").append(getHardwareUtilizationPct());
        sb.append(",softwareUtilizationPct=").append(getSoftwareUtilizationPct());
        sb.append(",userTimePct=").append(getUserTimePct());
        sb.append(",systemTimePct=").append(getSystemTimePct());
        sb.append(",idleTimePct=").append(getIdleTimePct());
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
        ProcessorGroupUsage other = (ProcessorGroupUsage) object;
        return Objects.equals(processorGroupId, other.processorGroupId)
            && Objects.equals(relationship, other.relationship)
            && Objects.equals(hardwareUtilizationPct, other.hardwareUtilizationPct)
            && Objects.equals(softwareUtilizationPct, other.softwareUtilizationPct)
            && Objects.equals(userTimePct, other.userTimePct)
            && Objects.equals(systemTimePct, other.systemTimePct)
            && Objects.equals(idleTimePct, other.idleTimePct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(processorGroupId, relationship, hardwareUtilizationPct, softwareUtilizationPct, userTimePct, systemTimePct, idleTimePct);
    }
}
