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
 * Read-only cached view of pool device URIs, keyed by target and URI, so one target can list many
 * devices; rows are cached for 300000 ms.
 */
@Entity(name = "OracleSiVirtualServer_VirtOSContainerRootStoragePoolURIConfig")
@ReadOnly
@IdClass(value = VirtOSContainerRootStoragePoolURIConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_ROOT_POOL_URI")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "VirtOSContainerRootStoragePoolURIConfig")
public class VirtOSContainerRootStoragePoolURIConfig extends ConfigMetric implements Serializable
{
  /** A value used for version tolerance of serialized class. */
  private static final long serialVersionUID = 1l;
  /** Metric group name */
  public static final String METRIC_GROUP_NAME = "VirtOSContainerRootStoragePoolURIConfig";

  /**
   * Used by JPA.
   */
  protected VirtOSContainerRootStoragePoolURIConfig()
  {
  }

  /** STORAGE_DEVICE_URI Column value.  */
 @Column(name = "STORAGE_DEVICE_URI")
    @Id
     protected String storageDeviceURI = null;
/** Property name for attribute STORAGE_DEVICE_URI */
   public final static String NAME_StorageDeviceURI = "StorageDeviceURI";
 
  /**
   * This is for the relationship between this entity and parent metric VirtOSContainerRootStoragePoolConfig 
   * where this entity's column named cm_target_guid has a foreign key 
   * relationship to entity VirtOSContainerRootStoragePoolConfig  
   * for a many-to-one relationship.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"))
   
    protected VirtOSContainerRootStoragePoolConfig parentVirtOSContainerRootStoragePoolConfig = null;
    
    
  /** Oracle Entity name */
   public final static String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerRootStoragePoolURIConfig";


  /**
   * Class Constructor.
   */
  @ConstructorProperties({ "storageDeviceURI" })
  public VirtOSContainerRootStoragePoolURIConfig(final String storageDeviceURI)
  {
    this.storageDeviceURI = storageDeviceURI;
  }

  /** 
   * Gets the value of storageDeviceURI. 
   * STORAGE_DEVICE_URI: Storage Device URI.
   */
    @ColumnAttributes(name = "StorageDeviceURI", type = "STRING", columnName = "STORAGE_DEVICE_URI", isKey = "TRUE") 
  public String getStorageDeviceURI()
  {
    return storageDeviceURI;
  }

  /** Gets parent metric
    * VirtOSContainerRootStoragePoolConfig of this child metric 
    * where this entity's column named cm_target_guid has a foreign key
    * relationship to entity VirtOSContainerRootStoragePoolConfig 
    * for a many-to-one relationship.
    */
  public  VirtOSContainerRootStoragePoolConfig getParentMetricVirtOSContainerRootStoragePoolConfig() {  return this.parentVirtOSContainerRootStoragePoolConfig;  }
 

  /**
   * An array contains all the column names in a data record.
   */
  public final static String[] COLUMN_NAMES =
  {
    "StorageDeviceURI"
  };

  /**
   * @return String representation of this object
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerRootStoragePoolURIConfig=[");
    sb.append("storageDeviceURI=").append(getStorageDeviceURI());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  /**
   * @return true if object has same properties
   */
  public boolean equals(final Object object)
  {
    if(object == null)
    {
      return false;
    }

    if(this.getClass() != object.getClass())
    {
        return false;
    }

    final VirtOSContainerRootStoragePoolURIConfig other = (VirtOSContainerRootStoragePoolURIConfig) object;
    // Targets are compared by GUID, with a null target treated as a null GUID.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid()))
      return false;


    // The parent link is not compared, so this check never loads the lazy parent.
    if (!Objects.equals(storageDeviceURI, other.storageDeviceURI))
      return false;


    return true;
  }

  /**
   * Compute hash code based on target and column values.
   */
  @Override
  public int hashCode()
  {
    // Leaves out the parent, like equals, so hashing never loads it.
    return Objects.hash(
                       target == null ? null : target.getTargetGuid(),

                       storageDeviceURI
                      );
  }


  /**
   * Primary Key class for composite primary key for class VirtOSContainerRootStoragePoolURIConfig.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    protected String target;

    protected String storageDeviceURI;

    public Keys()
    {
    }

    /**
     * The argument order is target and then device URI, matching the entity's Id fields.
     */
    public Keys(String target, String storageDeviceURI
                )
    {
      this.target = target;
      this.storageDeviceURI = storageDeviceURI;

    }

    /**
     * gets target.
     */
    public String getTarget() { return target; }

    /**
     * gets storageDeviceURI.
     */
    public String getStorageDeviceURI() { return storageDeviceURI; }

    @Override
    public boolean equals(Object object)
    {
      if(object == null)
      {
        return false;
      }

      if(getClass() != object.getClass())
      {
        return false;
      }

      final Keys other = (Keys) object;
      // Both target and URI must match, and a null field matches only another null.
      return Objects.equals(this.target, other.target) &&
        Objects.equals(this.storageDeviceURI, other.storageDeviceURI)
        ;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target,
        this.storageDeviceURI);
      }

  }

  
}
