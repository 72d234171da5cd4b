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
 * One file system (dataset) of a boot environment of a host.
 * <p>
 * Configuration metric BootEnvironmentFilesystemsConfig: read-only view of MGMT$SI_HOST_BE_FS_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_BootEnvironmentFilesystemsConfig")
@ReadOnly
@IdClass(BootEnvironmentFilesystemsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_BE_FS_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "BootEnvironmentFilesystemsConfig", type = "RAW")
public class BootEnvironmentFilesystemsConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "BootEnvironmentFilesystemsConfig";

    public static final String NAME_BootEnvironmentName = "BootEnvironmentName";
    public static final String NAME_Uuid = "Uuid";

    public static final String ENTITY_NAME = "Host_BootEnvironmentFilesystemsConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_BootEnvironmentName, NAME_Uuid };

    @Column(name = "BOOT_ENVIRONMENT_NAME")
    @Id
    protected String bootEnvironmentName = null;

    @Column(name = "UUID")
    @Id
    protected String uuid = null;

    /**
     * For the persistence provider.
     */
    protected BootEnvironmentFilesystemsConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "bootEnvironmentName", "uuid" })
    public BootEnvironmentFilesystemsConfig(String bootEnvironmentName, String uuid)
    {
        this.bootEnvironmentName = bootEnvironmentName;
        this.uuid = uuid;
    }

    @ColumnAttributes(columnName = "BOOT_ENVIRONMENT_NAME", name = NAME_BootEnvironmentName, type = "STRING", isKey = "TRUE")
    public String getBootEnvironmentName()
    {
        return this.bootEnvironmentName;
    }

    @ColumnAttributes(columnName = "UUID", name = NAME_Uuid, type = "STRING", isKey = "TRUE")
    public String getUuid()
    {
        return this.uuid;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BootEnvironmentFilesystemsConfig=[");
        sb.append("bootEnvironmentName=").append(getBootEnvironmentName());
        sb.append(",uuid=").append(getUuid());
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
        BootEnvironmentFilesystemsConfig other = (BootEnvironmentFilesystemsConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(bootEnvironmentName, other.bootEnvironmentName)
            && Objects.equals(uuid, other.uuid);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), bootEnvironmentName, uuid);
    }

    /**
     * Primary key: the target GUID and bootEnvironmentName, uuid.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String bootEnvironmentName;
        protected String uuid;

        public Keys()
        {
        }

        public Keys(String target, String bootEnvironmentName, String uuid)
        {
            this.target = target;
            this.bootEnvironmentName = bootEnvironmentName;
            this.uuid = uuid;
        }

        public String getTarget()
        {
            return target;
        }

        public String getBootEnvironmentName()
        {
            return bootEnvironmentName;
        }

        public String getUuid()
        {
            return uuid;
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
                && Objects.equals(bootEnvironmentName, other.bootEnvironmentName)
                && Objects.equals(uuid, other.uuid);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, bootEnvironmentName, uuid);
        }
    }
}
