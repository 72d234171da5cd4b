package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Synchronization check of a virtual server: a hash of its configuration and the kind of synchronization.
 * IsSyncRequired is worked out from the change of the hash between collections.
 * <p>
 * Row of the metric VirtServerSynchro; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "VirtServerSynchro", type = "TABLE")
public class VirtServerSynchro implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "VirtServerSynchro";

    public static final String NAME_SyncHashCode = "HashCode";
    public static final String NAME_SyncType = "SyncType";
    public static final String NAME_IsSyncRequired = "IsSyncRequired";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SyncHashCode, NAME_SyncType, NAME_IsSyncRequired };

    protected Number syncHashCode = null;

    protected Number syncType = null;

    protected Number isSyncRequired = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "syncHashCode", "syncType", "isSyncRequired" })
    public VirtServerSynchro(Number syncHashCode, Number syncType, Number isSyncRequired)
    {
        this.syncHashCode = syncHashCode;
        this.syncType = syncType;
        this.isSyncRequired = isSyncRequired;
    }

    /**
     * Builds a row from the collected values; isSyncRequired is left null.
     */
    public VirtServerSynchro(Number syncHashCode, Number syncType)
    {
        this(syncHashCode, syncType, (Number) null);
    }

    @ColumnAttributes(name = NAME_SyncHashCode, type = "NUMBER")
    public Number getSyncHashCode()
    {
        return this.syncHashCode;
    }

    @ColumnAttributes(name = NAME_SyncType, type = "NUMBER")
    public Number getSyncType()
    {
        return this.syncType;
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
        sb.append("VirtServerSynchro=[");
        sb.append("syncHashCode=").append(getSyncHashCode());
        sb.append(",syncType=").append(getSyncType());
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
        VirtServerSynchro other = (VirtServerSynchro) object;
        return Objects.equals(syncHashCode, other.syncHashCode)
            && Objects.equals(syncType, other.syncType)
            && Objects.equals(isSyncRequired, other.isSyncRequired);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(syncHashCode, syncType, isSyncRequired);
    }
}
