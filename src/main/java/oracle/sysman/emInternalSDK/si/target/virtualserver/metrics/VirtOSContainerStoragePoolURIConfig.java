package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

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
 * One storage device (URI) of a storage pool of an OS container (zone).
 * <p>
 * Configuration metric VirtOSContainerStoragePoolURIConfig: read-only view of MGMT$SI_VSVR_POOL_URI, rows cached for five minutes.
 */
@Entity(name = "OracleSiVirtualServer_VirtOSContainerStoragePoolURIConfig")
@ReadOnly
@IdClass(VirtOSContainerStoragePoolURIConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_POOL_URI")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VirtOSContainerStoragePoolURIConfig", type = "RAW")
public class VirtOSContainerStoragePoolURIConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "VirtOSContainerStoragePoolURIConfig";

    public static final String NAME_StoragePoolName = "StoragePoolName";
    public static final String NAME_StorageDeviceURI = "StorageDeviceURI";

    public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerStoragePoolURIConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_StoragePoolName, NAME_StorageDeviceURI };

    @Column(name = "STORAGE_POOL_NAME")
    @Id
    protected String storagePoolName = null;

    @Column(name = "STORAGE_DEVICE_URI")
    @Id
    protected String storageDeviceURI = null;

    /**
     * The VirtOSContainerStoragePoolConfig row this row belongs to, joined on the target and STORAGE_POOL_NAME; loaded lazily and
     * null for rows built by a collector.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                             @PrimaryKeyJoinColumn(name = "STORAGE_POOL_NAME", referencedColumnName = "STORAGE_POOL_NAME") })
    protected VirtOSContainerStoragePoolConfig parentVirtOSContainerStoragePoolConfig = null;

    /**
     * For the persistence provider.
     */
    protected VirtOSContainerStoragePoolURIConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "storagePoolName", "storageDeviceURI" })
    public VirtOSContainerStoragePoolURIConfig(String storagePoolName, String storageDeviceURI)
    {
        this.storagePoolName = storagePoolName;
        this.storageDeviceURI = storageDeviceURI;
    }

    @ColumnAttributes(columnName = "STORAGE_POOL_NAME", name = NAME_StoragePoolName, type = "STRING", isKey = "TRUE")
    public String getStoragePoolName()
    {
        return this.storagePoolName;
    }

    @ColumnAttributes(columnName = "STORAGE_DEVICE_URI", name = NAME_StorageDeviceURI, type = "STRING", isKey = "TRUE")
    public String getStorageDeviceURI()
    {
        return this.storageDeviceURI;
    }

    public VirtOSContainerStoragePoolConfig getParentMetricVirtOSContainerStoragePoolConfig()
    {
        return this.parentVirtOSContainerStoragePoolConfig;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("VirtOSContainerStoragePoolURIConfig=[");
        sb.append("storagePoolName=").append(getStoragePoolName());
        sb.append(",storageDeviceURI=").append(getStorageDeviceURI());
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
        VirtOSContainerStoragePoolURIConfig other = (VirtOSContainerStoragePoolURIConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(storagePoolName, other.storagePoolName)
            && Objects.equals(storageDeviceURI, other.storageDeviceURI);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), storagePoolName, storageDeviceURI);
    }

    /**
     * Primary key: the target GUID and storagePoolName, storageDeviceURI.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String storagePoolName;
        protected String storageDeviceURI;

        public Keys()
        {
        }

        public Keys(String target, String storagePoolName, String storageDeviceURI)
        {
            this.target = target;
            this.storagePoolName = storagePoolName;
            this.storageDeviceURI = storageDeviceURI;
        }

        public String getTarget()
        {
            return target;
        }

        public String getStoragePoolName()
        {
            return storagePoolName;
        }

        public String getStorageDeviceURI()
        {
            return storageDeviceURI;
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
                && Objects.equals(storagePoolName, other.storagePoolName)
                && Objects.equals(storageDeviceURI, other.storageDeviceURI);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, storagePoolName, storageDeviceURI);
        }
    }
}
