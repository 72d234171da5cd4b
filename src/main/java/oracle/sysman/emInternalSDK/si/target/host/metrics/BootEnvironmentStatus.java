package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Status of one boot environment of a host: whether it is active now, active on reboot and bootable, and its size.
 * <p>
 * Row of the metric BootEnvironmentStatus; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "BootEnvironmentStatus", type = "TABLE")
public class BootEnvironmentStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "BootEnvironmentStatus";

    public static final String NAME_BootEnvironmentName = "BootEnvironmentName";
    public static final String NAME_IsActive = "IsActive";
    public static final String NAME_ActiveOnReboot = "ActiveOnReboot";
    public static final String NAME_IsBootable = "IsBootable";
    public static final String NAME_Size = "Size";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_BootEnvironmentName, NAME_IsActive, NAME_ActiveOnReboot, NAME_IsBootable, NAME_Size };

    protected String bootEnvironmentName = null;

    protected Number isActive = null;

    protected Number activeOnReboot = null;

    protected Number isBootable = null;

    protected Number size = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "bootEnvironmentName", "isActive", "activeOnReboot", "isBootable", "size" })
    public BootEnvironmentStatus(String bootEnvironmentName, Number isActive, Number activeOnReboot, Number isBootable, Number size)
    {
        this.bootEnvironmentName = bootEnvironmentName;
        this.isActive = isActive;
        this.activeOnReboot = activeOnReboot;
        this.isBootable = isBootable;
        this.size = size;
    }

    @ColumnAttributes(name = NAME_BootEnvironmentName, type = "STRING", isKey = "TRUE")
    public String getBootEnvironmentName()
    {
        return this.bootEnvironmentName;
    }

    @ColumnAttributes(name = NAME_IsActive, type = "NUMBER")
    public Number getIsActive()
    {
        return this.isActive;
    }

    @ColumnAttributes(name = NAME_ActiveOnReboot, type = "NUMBER")
    public Number getActiveOnReboot()
    {
        return this.activeOnReboot;
    }

    @ColumnAttributes(name = NAME_IsBootable, type = "NUMBER")
    public Number getIsBootable()
    {
        return this.isBootable;
    }

    @ColumnAttributes(name = NAME_Size, type = "NUMBER")
    public Number getSize()
    {
        return this.size;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BootEnvironmentStatus=[");
        sb.append("bootEnvironmentName=").append(getBootEnvironmentName());
        sb.append(",isActive=").append(getIsActive());
        sb.append(",activeOnReboot=").append(getActiveOnReboot());
        sb.append(",isBootable=").append(getIsBootable());
        sb.append(",size=").append(getSize());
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
        BootEnvironmentStatus other = (BootEnvironmentStatus) object;
        return Objects.equals(bootEnvironmentName, other.bootEnvironmentName)
            && Objects.equals(isActive, other.isActive)
            && Objects.equals(activeOnReboot, other.activeOnReboot)
            && Objects.equals(isBootable, other.isBootable)
            && Objects.equals(size, other.size);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(bootEnvironmentName, isActive, activeOnReboot, isBootable, size);
    }
}
