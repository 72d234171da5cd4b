package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * One storage pool of an OS container (zone): name and size in MB.
 * <p>
 * Configuration metric VirtOSContainerStoragePoolConfig: read-only view of MGMT$SI_VSVR_POOL, rows cached for five minutes.
 */
@Entity(name = "OracleSiVirtualServer_VirtOSContainerStoragePoolConfig")
@ReadOnly
@IdClass(VirtOSContainerStoragePoolConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_POOL")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VirtOSContainerStoragePoolConfig", type = "RAW")
public class VirtOSContainerStoragePoolConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "VirtOSContainerStoragePoolConfig";

    public static final String NAME_StoragePoolName = "StoragePoolName";
    public static final String NAME_SizeMBytes = "SizeMBytes";

    public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerStoragePoolConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_StoragePoolName, NAME_SizeMBytes };

    @Column(name = "STORAGE_POOL_NAME")
    @Id
    protected String storagePoolName = null;

    @Column(name = "SIZE_M_BYTES")
    protected Number sizeMBytes = null;

    /** The VirtOSContainerStoragePoolURIConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentVirtOSContainerStoragePoolConfig")
    protected List<VirtOSContainerStoragePoolURIConfig> childMetricVirtOSContainerStoragePoolURIConfigList = null;

    /**
     * For the persistence provider.
     */
    protected VirtOSContainerStoragePoolConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "storagePoolName", "sizeMBytes" })
    public VirtOSContainerStoragePoolConfig(String storagePoolName, Number sizeMBytes)
    {
        this.storagePoolName = storagePoolName;
        this.sizeMBytes = sizeMBytes;
    }

    @ColumnAttributes(columnName = "STORAGE_POOL_NAME", name = NAME_StoragePoolName, type = "STRING", isKey = "TRUE")
    public String getStoragePoolName()
    {
        return this.storagePoolName;
    }

    @ColumnAttributes(columnName = "SIZE_M_BYTES", name = NAME_SizeMBytes, type = "NUMBER")
    public Number getSizeMBytes()
    {
        return this.sizeMBytes;
    }

    public List<VirtOSContainerStoragePoolURIConfig> getChildMetricVirtOSContainerStoragePoolURIConfigList()
    {
        return this.childMetricVirtOSContainerStoragePoolURIConfigList;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("VirtOSContainerStoragePoolConfig=[");
        sb.append("storagePoolName=").append(getStoragePoolName());
        sb.append(",sizeMBytes=").append(getSizeMBytes());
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
        VirtOSContainerStoragePoolConfig other = (VirtOSContainerStoragePoolConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(storagePoolName, other.storagePoolName)
            && Objects.equals(sizeMBytes, other.sizeMBytes);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), storagePoolName, sizeMBytes);
    }

    /**
     * Primary key: the target GUID and storagePoolName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String storagePoolName;

        public Keys()
        {
        }

        public Keys(String target, String storagePoolName)
        {
            this.target = target;
            this.storagePoolName = storagePoolName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getStoragePoolName()
        {
            return storagePoolName;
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
                && Objects.equals(storagePoolName, other.storagePoolName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, storagePoolName);
        }
    }
}
