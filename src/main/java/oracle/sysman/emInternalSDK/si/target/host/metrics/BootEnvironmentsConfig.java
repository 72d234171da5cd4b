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
 * One boot environment of a host.
 * <p>
 * Configuration metric BootEnvironmentsConfig: read-only view of MGMT$SI_HOST_BE_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_BootEnvironmentsConfig")
@ReadOnly
@IdClass(BootEnvironmentsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_BE_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "BootEnvironmentsConfig", type = "RAW")
public class BootEnvironmentsConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "BootEnvironmentsConfig";

    public static final String NAME_BootEnvironmentName = "BootEnvironmentName";
    public static final String NAME_Uuid = "Uuid";
    public static final String NAME_IsNonGlobalZone = "IsNonGlobalZone";
    public static final String NAME_IsActive = "IsActive";
    public static final String NAME_ActiveOnReboot = "ActiveOnReboot";
    public static final String NAME_IsBootable = "IsBootable";
    public static final String NAME_CreationDate = "CreationDate";

    public static final String ENTITY_NAME = "Host_BootEnvironmentsConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_BootEnvironmentName, NAME_Uuid, NAME_IsNonGlobalZone, NAME_IsActive, NAME_ActiveOnReboot, NAME_IsBootable, NAME_CreationDate };

    @Column(name = "BOOT_ENVIRONMENT_NAME")
    @Id
    protected String bootEnvironmentName = null;

    @Column(name = "UUID")
    protected String uuid = null;

    @Column(name = "IS_NON_GLOBAL_ZONE")
    protected Number isNonGlobalZone = null;

    @Column(name = "IS_ACTIVE")
    protected Number isActive = null;

    @Column(name = "ACTIVE_ON_REBOOT")
    protected Number activeOnReboot = null;

    @Column(name = "IS_BOOTABLE")
    protected Number isBootable = null;

    @Column(name = "CREATION_DATE")
    protected String creationDate = null;

    /**
     * For the persistence provider.
     */
    protected BootEnvironmentsConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "bootEnvironmentName", "uuid", "isNonGlobalZone", "isActive", "activeOnReboot", "isBootable", "creationDate" })
    public BootEnvironmentsConfig(String bootEnvironmentName, String uuid, Number isNonGlobalZone, Number isActive, Number activeOnReboot, Number isBootable, String creationDate)
    {
        this.bootEnvironmentName = bootEnvironmentName;
        this.uuid = uuid;
        this.isNonGlobalZone = isNonGlobalZone;
        this.isActive = isActive;
        this.activeOnReboot = activeOnReboot;
        this.isBootable = isBootable;
        this.creationDate = creationDate;
    }

    @ColumnAttributes(columnName = "BOOT_ENVIRONMENT_NAME", name = NAME_BootEnvironmentName, type = "STRING", isKey = "TRUE")
    public String getBootEnvironmentName()
    {
        return this.bootEnvironmentName;
    }

    @ColumnAttributes(columnName = "UUID", name = NAME_Uuid, type = "STRING")
    public String getUuid()
    {
        return this.uuid;
    }

    @ColumnAttributes(columnName = "IS_NON_GLOBAL_ZONE", name = NAME_IsNonGlobalZone, type = "NUMBER")
    public Number getIsNonGlobalZone()
    {
        return this.isNonGlobalZone;
    }

    @ColumnAttributes(columnName = "IS_ACTIVE", name = NAME_IsActive, type = "NUMBER")
    public Number getIsActive()
    {
        return this.isActive;
    }

    @ColumnAttributes(columnName = "ACTIVE_ON_REBOOT", name = NAME_ActiveOnReboot, type = "NUMBER")
    public Number getActiveOnReboot()
    {
        return this.activeOnReboot;
    }

    @ColumnAttributes(columnName = "IS_BOOTABLE", name = NAME_IsBootable, type = "NUMBER")
    public Number getIsBootable()
    {
        return this.isBootable;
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
        sb.append("BootEnvironmentsConfig=[");
        sb.append("bootEnvironmentName=").append(getBootEnvironmentName());
        sb.append(",uuid=").append(getUuid());
        sb.append(",isNonGlobalZone=").append(getIsNonGlobalZone());
        sb.append(",isActive=").append(getIsActive());
        sb.append(",activeOnReboot=").append(getActiveOnReboot());
        sb.append(",isBootable=").append(getIsBootable());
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
        BootEnvironmentsConfig other = (BootEnvironmentsConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(bootEnvironmentName, other.bootEnvironmentName)
            && Objects.equals(uuid, other.uuid)
            && Objects.equals(isNonGlobalZone, other.isNonGlobalZone)
            && Objects.equals(isActive, other.isActive)
            && Objects.equals(activeOnReboot, other.activeOnReboot)
            && Objects.equals(isBootable, other.isBootable)
            && Objects.equals(creationDate, other.creationDate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), bootEnvironmentName, uuid, isNonGlobalZone, isActive, activeOnReboot, isBootable, creationDate);
    }

    /**
     * Primary key: the target GUID and bootEnvironmentName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String bootEnvironmentName;

        public Keys()
        {
        }

        public Keys(String target, String bootEnvironmentName)
        {
            this.target = target;
            this.bootEnvironmentName = bootEnvironmentName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getBootEnvironmentName()
        {
            return bootEnvironmentName;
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
                && Objects.equals(bootEnvironmentName, other.bootEnvironmentName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, bootEnvironmentName);
        }
    }
}
