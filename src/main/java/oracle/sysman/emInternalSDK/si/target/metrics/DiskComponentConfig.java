package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Disk details of a hardware component: size and use.
 * <p>
 * Configuration metric DiskComponentConfig: read-only view of MGMT$SI_HW_DISK_COMP_CONFIG, rows cached for five minutes.
 */
@Entity(name = "Common_DiskComponentConfig")
@ReadOnly
@IdClass(DiskComponentConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HW_DISK_COMP_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "DiskComponentConfig", type = "RAW")
public class DiskComponentConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiskComponentConfig";

    public static final String NAME_ComponentId = "ComponentId";
    public static final String NAME_DiskSize = "DiskSize";
    public static final String NAME_Use = "Use";

    public static final String ENTITY_NAME = "Common_DiskComponentConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ComponentId, NAME_DiskSize, NAME_Use };

    @Column(name = "COMPONENT_ID")
    @Id
    protected String componentId = null;

    /** Disk size in GB (column DiskSize). */
    @Column(name = "DISK_SIZE")
    protected Number sizeInGB = null;

    @Column(name = "USE")
    protected String use = null;

    /**
     * The ComponentInfoConfigTargetComponent row this row belongs to, joined on the target and COMPONENT_ID; loaded lazily and
     * null for rows built by a collector.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                             @PrimaryKeyJoinColumn(name = "COMPONENT_ID", referencedColumnName = "COMPONENT_ID") })
    protected ComponentInfoConfigTargetComponent parentComponentInfoConfigTargetComponent = null;

    /**
     * For the persistence provider.
     */
    protected DiskComponentConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "componentId", "diskSize", "use" })
    public DiskComponentConfig(String componentId, Number diskSize, String use)
    {
        this.componentId = componentId;
        this.sizeInGB = diskSize;
        this.use = use;
    }

    @ColumnAttributes(columnName = "COMPONENT_ID", name = NAME_ComponentId, type = "STRING", isKey = "TRUE")
    public String getComponentId()
    {
        return this.componentId;
    }

    @ColumnAttributes(columnName = "DISK_SIZE", name = NAME_DiskSize, type = "NUMBER")
    public Number getDiskSize()
    {
        return this.sizeInGB;
    }

    @ColumnAttributes(columnName = "USE", name = NAME_Use, type = "STRING")
    public String getUse()
    {
        return this.use;
    }

    public ComponentInfoConfigTargetComponent getParentMetricComponentInfoConfigTargetComponent()
    {
        return this.parentComponentInfoConfigTargetComponent;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiskComponentConfig=[");
        sb.append("componentId=").append(getComponentId());
        sb.append(",diskSize=").append(getDiskSize());
        sb.append(",use=").append(getUse());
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
        DiskComponentConfig other = (DiskComponentConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(componentId, other.componentId)
            && Objects.equals(sizeInGB, other.sizeInGB)
            && Objects.equals(use, other.use);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), componentId, sizeInGB, use);
    }

    /**
     * Primary key: the target GUID and componentId.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String componentId;

        public Keys()
        {
        }

        public Keys(String target, String componentId)
        {
            this.target = target;
            this.componentId = componentId;
        }

        public String getTarget()
        {
            return target;
        }

        public String getComponentId()
        {
            return componentId;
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
                && Objects.equals(componentId, other.componentId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, componentId);
        }
    }
}
