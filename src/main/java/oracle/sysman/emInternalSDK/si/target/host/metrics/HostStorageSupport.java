package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Whether host storage reporting is supported on a host.
 * <p>
 * Row of the metric HostStorageSupport; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "HostStorageSupport", type = "TABLE")
public class HostStorageSupport implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "HostStorageSupport";

    public static final String NAME_Name = "name";
    public static final String NAME_IsHsSupported = "is_hs_supported";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_IsHsSupported };

    protected String name = null;

    protected String isHsSupported = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "isHsSupported" })
    public HostStorageSupport(String name, String isHsSupported)
    {
        this.name = name;
        this.isHsSupported = isHsSupported;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_IsHsSupported, type = "STRING")
    public String getIsHsSupported()
    {
        return this.isHsSupported;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HostStorageSupport=[");
        sb.append("name=").append(getName());
        sb.append(",isHsSupported=").append(getIsHsSupported());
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
        HostStorageSupport other = (HostStorageSupport) object;
        return Objects.equals(name, other.name)
            && Objects.equals(isHsSupported, other.isHsSupported);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, isHsSupported);
    }
}
