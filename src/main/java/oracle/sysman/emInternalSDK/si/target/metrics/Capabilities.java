package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One row per metric collection a target implementation offers: the collection, the priority of this
 * implementation for it and whether it is disabled (1) because the implementation does not support it.
 * <p>
 * Row of the metric Capabilities; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Capabilities", type = "TABLE")
public class Capabilities implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Capabilities";

    public static final String NAME_CapabilityId = "CAPABILITY_ID";
    public static final String NAME_CapabilityName = "CAPABILITY_NAME";
    public static final String NAME_Priority = "PRIORITY";
    public static final String NAME_DisableFlag = "DISABLE_FLAG";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CapabilityId, NAME_CapabilityName, NAME_Priority, NAME_DisableFlag };

    protected Long capabilityId = null;

    protected String capabilityName = null;

    protected Number priority = null;

    protected Number disableFlag = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "capabilityId", "capabilityName", "priority", "disableFlag" })
    public Capabilities(Long capabilityId, String capabilityName, Number priority, Number disableFlag)
    {
        this.capabilityId = capabilityId;
        this.capabilityName = capabilityName;
        this.priority = priority;
        this.disableFlag = disableFlag;
    }

    @ColumnAttributes(name = NAME_CapabilityId, type = "NUMBER", isKey = "TRUE")
    public Long getCapabilityId()
    {
        return this.capabilityId;
    }

    @ColumnAttributes(name = NAME_CapabilityName, type = "STRING", isKey = "TRUE")
    public String getCapabilityName()
    {
        return this.capabilityName;
    }

    @ColumnAttributes(name = NAME_Priority, type = "NUMBER")
    public Number getPriority()
    {
        return this.priority;
    }

    @ColumnAttributes(name = NAME_DisableFlag, type = "NUMBER")
    public Number getDisableFlag()
    {
        return this.disableFlag;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Capabilities=[");
        sb.append("capabilityId=").append(getCapabilityId());
        sb.append(",capabilityName=").append(getCapabilityName());
        sb.append(",priority=").append(getPriority());
        sb.append(",disableFlag=").append(getDisableFlag());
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
        Capabilities other = (Capabilities) object;
        return Objects.equals(capabilityId, other.capabilityId)
            && Objects.equals(capabilityName, other.capabilityName)
            && Objects.equals(priority, other.priority)
            && Objects.equals(disableFlag, other.disableFlag);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(capabilityId, capabilityName, priority, disableFlag);
    }
}
