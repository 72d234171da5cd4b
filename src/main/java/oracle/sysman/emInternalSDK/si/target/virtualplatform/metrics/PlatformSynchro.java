package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Synchronization check of a virtual platform: a hash of its guests and configuration. IsSyncRequired is
 * worked out from the change of the hash between collections.
 * <p>
 * Row of the metric PlatformSynchro; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PlatformSynchro", type = "TABLE")
public class PlatformSynchro implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PlatformSynchro";

    public static final String NAME_SyncHashCode = "HashCode";
    public static final String NAME_IsSyncRequired = "IsSyncRequired";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SyncHashCode, NAME_IsSyncRequired };

    protected Number syncHashCode = null;

    protected Number isSyncRequired = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "syncHashCode", "isSyncRequired" })
    public PlatformSynchro(Number syncHashCode, Number isSyncRequired)
    {
        this.syncHashCode = syncHashCode;
        this.isSyncRequired = isSyncRequired;
    }

    /**
     * Builds a row from the collected values; isSyncRequired is left null.
     */
    public PlatformSynchro(Number syncHashCode)
    {
        this(syncHashCode, (Number) null);
    }

    @ColumnAttributes(name = NAME_SyncHashCode, type = "NUMBER")
    public Number getSyncHashCode()
    {
        return this.syncHashCode;
    }

    @ColumnAttributes(name = NAME_IsSyncRequired, type = "NUMBER")
    public Number getIsSyncRequired()
    {
        return this.isSyncRequired;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PlatformSynchro=[");
        sb.append("syncHashCode=").append(getSyncHashCode());
        sb.append(",isSyncRequired=").append(getIsSyncRequired());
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
        PlatformSynchro other = (PlatformSynchro) object;
        return Objects.equals(syncHashCode, other.syncHashCode)
            && Objects.equals(isSyncRequired, other.isSyncRequired);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(syncHashCode, isSyncRequired);
    }
}
