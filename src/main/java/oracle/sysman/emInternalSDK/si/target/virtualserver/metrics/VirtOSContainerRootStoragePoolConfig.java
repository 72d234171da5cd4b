package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Carries no IdClass and no Id field of its own, so identity comes from the inherited mapping,
 * which appears to be one pool row per target; rows are cached for 300000 ms.
 */
@Entity(name = "OracleSiVirtualServer_VirtOSContainerRootStoragePoolConfig")
@ReadOnly
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_ROOT_STORAGE_POOL")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "VirtOSContainerRootStoragePoolConfig")
public class VirtOSContainerRootStoragePoolConfig extends ConfigMetric implements Serializable
{
  /** A value used for version tolerance of serialized class. */
  private static final long serialVersionUID = 1l;
  /** Metric group name */
  public static final String METRIC_GROUP_NAME = "VirtOSContainerRootStoragePoolConfig";

  /**
   * Used by JPA.
   */
  protected VirtOSContainerRootStoragePoolConfig()
  {
  }

  /** STORAGE_SIZE_MB Column value.  */
 @Column(name = "STORAGE_SIZE_MB")
    protected Number storageSizeMB = null;
/** Property name for attribute STORAGE_SIZE_MB */
   public final static String NAME_StorageSizeMB = "StorageSizeMB";

  /**
   * This is property to hold child metric VirtOSContainerRootStoragePoolURIConfig that
   * is joined by primary keys (from this entity column
   *  named cm_target_guid to entity VirtOSContainerRootStoragePoolURIConfig
   * to column cm_target_guid) for a one-to-many relationship.
   */
  @OneToMany(mappedBy = "parentVirtOSContainerRootStoragePoolConfig")
   
     protected List<VirtOSContainerRootStoragePoolURIConfig> childMetricVirtOSContainerRootStoragePoolURIConfigList = null ;
    
    
  /** Oracle Entity name */
   public final static String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerRootStoragePoolConfig";


  /**
   * Class Constructor.
   */
  @ConstructorProperties({ "storageSizeMB" })
  public VirtOSContainerRootStoragePoolConfig(final Number storageSizeMB)
  {
    this.storageSizeMB = storageSizeMB;
  }

  /** 
   * Gets the value of storageSizeMB. 
   * STORAGE_SIZE_MB: Storage Pool Size In MB.
   */
    @ColumnAttributes(name = "StorageSizeMB", type = "NUMBER", columnName = "STORAGE_SIZE_MB") 
  public Number getStorageSizeMB()
  {
    return storageSizeMB;
  }

  /** Gets child metric
    * VirtOSContainerRootStoragePoolURIConfig list using primary keys 
    * (from this entity column named cm_target_guid to entity VirtOSContainerRootStoragePoolURIConfig
    * to column cm_target_guid) for a one-to-many relationship.
    */
  public  List<VirtOSContainerRootStoragePoolURIConfig> getChildMetricVirtOSContainerRootStoragePoolURIConfigList()
    {
        // Returns the live list, not a copy, and may be null when the entity was not loaded by
        // JPA.
        return this.childMetricVirtOSContainerRootStoragePoolURIConfigList;
    }
 

  /**
   * An array contains all the column names in a data record.
   */
  public final static String[] COLUMN_NAMES =
  {
    "StorageSizeMB"
  };

  /**
   * @return String representation of this object
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerRootStoragePoolConfig=[");
    sb.append("storageSizeMB=").append(getStorageSizeMB());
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

    final VirtOSContainerRootStoragePoolConfig other = (VirtOSContainerRootStoragePoolConfig) object;
    // Two pools with the same size on different targets stay distinct because the target GUID is
    // compared first.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid()))
      return false;


    // The URI child list is left out of equals and hashCode, so comparing entities never loads the
    // lazy children.
    if (!Objects.equals(storageSizeMB, other.storageSizeMB))
      return false;


    return true;
  }

  /**
   * Compute hash code based on target and column values.
   */
  @Override
  public int hashCode()
  {
    // Hashes the target GUID and the size only, in line with equals.
    return Objects.hash(
                       target == null ? null : target.getTargetGuid(),

                       storageSizeMB
                      );
  }


  
}
