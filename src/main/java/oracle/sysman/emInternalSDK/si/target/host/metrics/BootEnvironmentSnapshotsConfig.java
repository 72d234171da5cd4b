package oracle.sysman.emInternalSDK.si.target.host.metrics;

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
 * One snapshot of a boot environment of a host.
 * <p>
 * Configuration metric BootEnvironmentSnapshotsConfig: read-only view of MGMT$SI_HOST_BE_SNAP_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_BootEnvironmentSnapshotsConfig")
@ReadOnly
@IdClass(BootEnvironmentSnapshotsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_BE_SNAP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "BootEnvironmentSnapshotsConfig", type = "RAW")
public class BootEnvironmentSnapshotsConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "BootEnvironmentSnapshotsConfig";

    public static final String NAME_SnapshotName = "SnapshotName";
    public static final String NAME_BootEnvironmentName = "BootEnvironmentName";
    public static final String NAME_Size = "Size";
    public static final String NAME_CreationDate = "CreationDate";

    public static final String ENTITY_NAME = "Host_BootEnvironmentSnapshotsConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SnapshotName, NAME_BootEnvironmentName, NAME_Size, NAME_CreationDate };

    @Column(name = "SNAPSHOT_NAME")
    @Id
    protected String snapshotName = null;

    @Column(name = "BOOT_ENVIRONMENT_NAME")
    protected String bootEnvironmentName = null;

    @Column(name = "SIZE")
    protected Number size = null;

    @Column(name = "CREATION_DATE")
    protected String creationDate = null;

    /**
     * For the persistence provider.
     */
    protected BootEnvironmentSnapshotsConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "snapshotName", "bootEnvironmentName", "size", "creationDate" })
    public BootEnvironmentSnapshotsConfig(String snapshotName, String bootEnvironmentName, Number size, String creationDate)
    {
        this.snapshotName = snapshotName;
        this.bootEnvironmentName = bootEnvironmentName;
        this.size = size;
        this.creationDate = creationDate;
    }

    @ColumnAttributes(columnName = "SNAPSHOT_NAME", name = NAME_SnapshotName, type = "STRING", isKey = "TRUE")
    public String getSnapshotName()
    {
        return this.snapshotName;
    }

    @ColumnAttributes(columnName = "BOOT_ENVIRONMENT_NAME", name = NAME_BootEnvironmentName, type = "STRING")
    public String getBootEnvironmentName()
    {
        return this.bootEnvironmentName;
    }

    @ColumnAttributes(columnName = "SIZE", name = NAME_Size, type = "NUMBER")
    public Number getSize()
    {
        return this.size;
    }

    @ColumnAttributes(columnName = "CREATION_DATE", name = NAME_CreationDate, type = "STRING")
    public String getCreationDate()
    {
        return this.creationDate;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BootEnvironmentSnapshotsConfig=[");
        sb.append("snapshotName=").append(getSnapshotName());
        sb.append(",bootEnvironmentName=").append(getBootEnvironmentName());
        sb.append(",size=").append(getSize());
        sb.append(",creationDate=").append(getCreationDate());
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
        BootEnvironmentSnapshotsConfig other = (BootEnvironmentSnapshotsConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(snapshotName, other.snapshotName)
            && Objects.equals(bootEnvironmentName, other.bootEnvironmentName)
            && Objects.equals(size, other.size)
            && Objects.equals(creationDate, other.creationDate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), snapshotName, bootEnvironmentName, size, creationDate);
    }

    /**
     * Primary key: the target GUID and snapshotName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String snapshotName;

        public Keys()
        {
        }

        public Keys(String target, String snapshotName)
        {
            this.target = target;
            this.snapshotName = snapshotName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getSnapshotName()
        {
            return snapshotName;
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
                && Objects.equals(snapshotName, other.snapshotName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, snapshotName);
        }
    }
}
