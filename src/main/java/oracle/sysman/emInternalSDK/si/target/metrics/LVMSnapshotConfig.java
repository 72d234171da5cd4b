package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One snapshot volume of an LVM volume group of a host.
 * <p>
 * Configuration metric LVMSnapshotConfig: read-only view of MGMT$SI_STRG_LVMVG_SNAP_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_LVMSnapshotConfig")
@ReadOnly
@IdClass(LVMSnapshotConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_LVMVG_SNAP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "LVMSnapshotConfig", type = "RAW")
public class LVMSnapshotConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "LVMSnapshotConfig";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_Name = "Name";
    public static final String NAME_OriginVolume = "OriginVolume";
    public static final String NAME_Attributes = "Attributes";
    public static final String NAME_SnapshotPercent = "SnapshotPercent";
    public static final String NAME_UniqueSizeInBytes = "UniqueSizeInBytes";
    public static final String NAME_TotalSizeInBytes = "TotalSizeInBytes";

    public static final String ENTITY_NAME = "Common_LVMSnapshotConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_Name, NAME_OriginVolume, NAME_Attributes, NAME_SnapshotPercent, NAME_UniqueSizeInBytes, NAME_TotalSizeInBytes };

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "NAME")
    @Id
    protected String name = null;

    @Column(name = "ORIGIN_VOLUME")
    protected String originVolume = null;

    @Column(name = "ATTRIBUTES")
    protected String attributes = null;

    @Column(name = "SNAPSHOT_PERCENT")
    protected String snapshotPercent = null;

    @Column(name = "UNIQUE_SIZE_IN_BYTES")
    protected Number uniqueSizeInBytes = null;

    @Column(name = "TOTAL_SIZE_IN_BYTES")
    protected Number totalSizeInBytes = null;

    /**
     * For the persistence provider.
     */
    protected LVMSnapshotConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "name", "originVolume", "attributes", "snapshotPercent", "uniqueSizeInBytes", "totalSizeInBytes" })
    public LVMSnapshotConfig(String identifier, String name, String originVolume, String attributes, String snapshotPercent, Number uniqueSizeInBytes, Number totalSizeInBytes)
    {
        this.identifier = identifier;
        this.name = name;
        this.originVolume = originVolume;
        this.attributes = attributes;
        this.snapshotPercent = snapshotPercent;
        this.uniqueSizeInBytes = uniqueSizeInBytes;
        this.totalSizeInBytes = totalSizeInBytes;
    }

    @ColumnAttributes(columnName = "IDENTIFIER", name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING", isKey = "TRUE")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "ORIGIN_VOLUME", name = NAME_OriginVolume, type = "STRING")
    public String getOriginVolume()
    {
        return this.originVolume;
    }

    @ColumnAttributes(columnName = "ATTRIBUTES", name = NAME_Attributes, type = "STRING")
    public String getAttributes()
    {
        return this.attributes;
    }

    @ColumnAttributes(columnName = "SNAPSHOT_PERCENT", name = NAME_SnapshotPercent, type = "STRING")
    public String getSnapshotPercent()
    {
        return this.snapshotPercent;
    }

    @ColumnAttributes(columnName = "UNIQUE_SIZE_IN_BYTES", name = NAME_UniqueSizeInBytes, type = "NUMBER")
    public Number getUniqueSizeInBytes()
    {
        return this.uniqueSizeInBytes;
    }

    @ColumnAttributes(columnName = "TOTAL_SIZE_IN_BYTES", name = NAME_TotalSizeInBytes, type = "NUMBER")
    public Number getTotalSizeInBytes()
    {
        return this.totalSizeInBytes;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("LVMSnapshotConfig=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",name=").append(getName());
        sb.append(",originVolume=").append(getOriginVolume());
        sb.append(",attributes=").append(getAttributes());
        sb.append(",snapshotPercent=").append(getSnapshotPercent());
        sb.append(",uniqueSizeInBytes=").append(getUniqueSizeInBytes());
        sb.append(",totalSizeInBytes=").append(getTotalSizeInBytes());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        LVMSnapshotConfig other = (LVMSnapshotConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(identifier, other.identifier)
            && Objects.equals(name, other.name)
            && Objects.equals(originVolume, other.originVolume)
            && Objects.equals(attributes, other.attributes)
            && Objects.equals(snapshotPercent, other.snapshotPercent)
            && Objects.equals(uniqueSizeInBytes, other.uniqueSizeInBytes)
            && Objects.equals(totalSizeInBytes, other.totalSizeInBytes);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, name, originVolume, attributes, snapshotPercent, uniqueSizeInBytes, totalSizeInBytes);
    }

    /**
     * Primary key: the target GUID and identifier, name.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String identifier;
        protected String name;

        public Keys()
        {
        }

        public Keys(String target, String identifier, String name)
        {
            this.target = target;
            this.identifier = identifier;
            this.name = name;
        }

        public String getTarget()
        {
            return target;
        }

        public String getIdentifier()
        {
            return identifier;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(identifier, other.identifier)
                && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, identifier, name);
        }
    }
}
