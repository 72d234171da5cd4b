/*
 * Represents one mounted filesystem of a host as a read-only, cached JPA entity, identified by the
 * host target together with the mount location alone. Besides descriptive string columns, it holds
 * the total and the available disk space as Number values. The persistence provider fills these
 * through the protected no-argument constructor, or callers supply them through the full
 * constructor. equals checks the target GUID and the mount location first, then every other
 * column, and hashCode covers the same values. The nested Keys class repeats the
 * target-plus-mount-location identity as strings.
 */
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
 * ECM_OS_FILESYSTEM Metric Group's Entity POJO for the Host target.
 */
@Entity(name = "Host_EcmOsFilesystem")
@ReadOnly
@IdClass(EcmOsFilesystem.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 mins
@Table(name = "MGMT$MGMT_ECM_OS_FILESYSTEM")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode = "GC,OCM", config = "TRUE", name = "ECM_OS_FILESYSTEM", type = "RAW")
public class EcmOsFilesystem extends ConfigMetric implements Serializable 
{
  private static final long serialVersionUID = 1L;
  
  public static final String METRIC_GROUP_NAME = "ECM_OS_FILESYSTEM";
  
  /**
   * JPA needs this to create an empty instance before loading column values; making it protected
   * keeps it out of ordinary construction.
   */
  protected EcmOsFilesystem() {}
  
  /**
   * This column is not part of the identity even though it is declared first, so two rows at the
   * same mount location with different resource names share a key but are not equal objects.
   */
  @Column(name = "RESOURCE_NAME")
  protected String resourceName = null;
  
  @Column(name = "MOUNT_LOCATION")
  @Id
  protected String mountLocation = null;
  
  @Column(name = "TYPE")
  protected String type = null;
  
  @Column(name = "MOUNT_OPTIONS")
  protected String mountOptions = null;
  
  /**
   * Declared as Number, so the concrete subclass depends on whoever fills it, and equals then
   * relies on that subclass's own equals.
   */
  @Column(name = "DISK_SPACE_IN_GB")
  protected Number diskSpaceInGb = null;
  
  @Column(name = "LOCAL_DRIVE")
  protected String localDrive = null;
  
  /**
   * Nothing ties this to diskSpaceInGb; the constructor accepts an available value larger than the
   * total, or null for either one.
   */
  @Column(name = "AVAIL_DISK_SPACE_IN_GB")
  protected Number availDiskSpaceInGb = null;
  
  /**
   * Constructor with all columns. Null values can be passed for unused columns.
   * 
   * @param resourceName  The resourceName column.
   * @param mountLocation  The mountLocation column.
   * @param type  The type column.
   * @param mountOptions  The mountOptions column.
   * @param diskSpaceInGb  The diskSpaceInGb column.
   * @param localDrive  The localDrive column.
   * @param availDiskSpaceInGb  The availDiskSpaceInGb column.
   */
  @ConstructorProperties({
    "resourceName",
    "mountLocation",
    "type",
    "mountOptions",
    "diskSpaceInGb",
    "localDrive",
    "availDiskSpaceInGb" })
  public EcmOsFilesystem(final String resourceName, final String mountLocation, final String type, final String mountOptions, final Number diskSpaceInGb, final String localDrive, final Number availDiskSpaceInGb)
  {
    // Stores each argument as given, in the order of the @ConstructorProperties list; type and
    // mountOptions are both Strings, so passing them in swapped order still compiles.
    this.resourceName = resourceName;
    this.mountLocation = mountLocation;
    this.type = type;
    this.mountOptions = mountOptions;
    this.diskSpaceInGb = diskSpaceInGb;
    this.localDrive = localDrive;
    this.availDiskSpaceInGb = availDiskSpaceInGb;
  }
  
  /**
   * Returns resourceName column value.<br>
   */
  @ColumnAttributes(name = "ResourceName", type = "STRING", columnName = "RESOURCE_NAME")
  public String getResourceName()
  {
    return this.resourceName;
  }
  
  /**
   * Returns mountLocation column value.<br>
   */
  @ColumnAttributes(name = "MountLocation", type = "STRING", columnName = "MOUNT_LOCATION", isKey = "TRUE")
  public String getMountLocation()
  {
    // This is the only getter whose ColumnAttributes sets isKey to TRUE, matching the single @Id
    // field; the other getters leave isKey out.
    return this.mountLocation;
  }
  
  /**
   * Returns type column value.<br>
   */
  @ColumnAttributes(name = "Type", type = "STRING", columnName = "TYPE")
  public String getType()
  {
    return this.type;
  }
  
  /**
   * Returns mountOptions column value.<br>
   */
  @ColumnAttributes(name = "MountOptions", type = "STRING", columnName = "MOUNT_OPTIONS")
  public String getMountOptions()
  {
    return this.mountOptions;
  }
  
  /**
   * Returns diskSpaceInGb column value.<br>
   */
  @ColumnAttributes(name = "DiskSpaceInGb", type = "NUMBER", columnName = "DISK_SPACE_IN_GB")
  public Number getDiskSpaceInGb()
  {
    return this.diskSpaceInGb;
  }
  
  /**
   * Returns localDrive column value.<br>
   */
  @ColumnAttributes(name = "LocalDrive", type = "STRING", columnName = "LOCAL_DRIVE")
  public String getLocalDrive()
  {
    return this.localDrive;
  }
  
  /**
   * Returns availDiskSpaceInGb column value.<br>
   */
  @ColumnAttributes(name = "AvailDiskSpaceInGb", type = "NUMBER", columnName = "AVAIL_DISK_SPACE_IN_GB")
  public Number getAvailDiskSpaceInGb()
  {
    return this.availDiskSpaceInGb;
  }
  
  public static final String NAME_ResourceName = "ResourceName";
  public static final String NAME_MountLocation = "MountLocation";
  public static final String NAME_Type = "Type";
  public static final String NAME_MountOptions = "MountOptions";
  public static final String NAME_DiskSpaceInGb = "DiskSpaceInGb";
  public static final String NAME_LocalDrive = "LocalDrive";
  public static final String NAME_AvailDiskSpaceInGb = "AvailDiskSpaceInGb";
  public static final String ENTITY_NAME = "Host_EcmOsFilesystem";

  /**
   * Display names in declaration order, starting with the non-key ResourceName rather than the key
   * column.
   */
  public static final String[] COLUMN_NAMES =
  {
    NAME_ResourceName ,  
    NAME_MountLocation ,  
    NAME_Type ,  
    NAME_MountOptions ,  
    NAME_DiskSpaceInGb ,  
    NAME_LocalDrive ,  
    NAME_AvailDiskSpaceInGb };
  
  /**
   * Converts POJO to a String. 
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    
    sb.append("EcmOsFilesystem=[");
    
    sb.append("resourceName=");
    sb.append(this.getResourceName());
    sb.append(",");
    
    sb.append("mountLocation=");
    sb.append(this.getMountLocation());
    sb.append(",");
    
    sb.append("type=");
    sb.append(this.getType());
    sb.append(",");
    
    sb.append("mountOptions=");
    sb.append(this.getMountOptions());
    sb.append(",");
    
    sb.append("diskSpaceInGb=");
    // Each Number is appended through its own toString, so a BigDecimal keeps its scale; 12.50,
    // for example, prints as "12.50".
    sb.append(this.getDiskSpaceInGb());
    sb.append(",");
    
    sb.append("localDrive=");
    sb.append(this.getLocalDrive());
    sb.append(",");
    
    sb.append("availDiskSpaceInGb=");
    sb.append(this.getAvailDiskSpaceInGb());
    
    sb.append("\n]");
    
    return sb.toString();
  }
  
  /**
   * Compares the given objects: first the target and the logical identifiers, 
   * then the other column values. 
   */
  @Override
  public boolean equals(Object object)
  {
    //
    // Null check
    //
    if (object == null)
    {
      return false;
    }
   
    //
    // Types have to match
    //
    if (this.getClass() != object.getClass())
    {
      return false;
    }
    
    // The target is compared by GUID, with a null target treated as a null GUID, before the mount
    // location and then the remaining columns; this order only decides which mismatch ends the
    // check first.
    final EcmOsFilesystem other = (EcmOsFilesystem) object;

    /*
     * Check the equality of the logical identifiers
     */
    
    // target
    if (!Objects.equals((this.target == null)? (null) : (this.target.getTargetGuid()), (other.target == null)? (null) : (other.target.getTargetGuid())))
    {
      return false;
    }

    // mountLocation
    if (!Objects.equals(this.mountLocation, other.mountLocation))
    {
      return false;
    }

    /*
     * Check the equality of other values
     */

    // resourceName
    if (!Objects.equals(this.resourceName, other.resourceName))
    {
      return false;
    }

    // type
    if (!Objects.equals(this.type, other.type))
    {
      return false;
    }

    // mountOptions
    if (!Objects.equals(this.mountOptions, other.mountOptions))
    {
      return false;
    }

    // diskSpaceInGb
    if (!Objects.equals(this.diskSpaceInGb, other.diskSpaceInGb))
    {
      // This is object equality, not numeric comparison: an Integer 100 and a Long 100 are
      // unequal, and so are a BigDecimal 1.0 and a BigDecimal 1.00.
      return false;
    }

    // localDrive
    if (!Objects.equals(this.localDrive, other.localDrive))
    {
      return false;
    }

    // availDiskSpaceInGb
    if (!Objects.equals(this.availDiskSpaceInGb, other.availDiskSpaceInGb))
    {
      return false;
    }
    
    return true;
  }

  /**
   * The hash code is calculated using the target and all column values.
   */
  @Override
  public int hashCode()
  {
    // Hashes the target GUID and all seven columns, the same set that equals compares, so equal
    // objects hash alike even though the order differs from equals; with every value null the
    // result is 31 to the eighth power, which wraps in int arithmetic to -1807454463.
    return Objects.hash((this.target == null)? (null) : (this.target.getTargetGuid()), resourceName, mountLocation, type, mountOptions, diskSpaceInGb, localDrive, availDiskSpaceInGb);
  }
  
  /**
   * NOTE: Make sure that the keys convey the same "equals" contract with the POJO class.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    
    /**
     * This target is held as a plain String and compared with String equality, unlike the entity,
     * which compares target objects by GUID.
     */
    protected String target;
    
    protected String mountLocation;

    /**
     * JPA requires an id class to have a public no-argument constructor; both parts start null.
     */
    public Keys()
    {
      super();
    }
    
    public Keys(final String target, final String mountLocation)
    {
      super();
      
      this.target = target;
      
      this.mountLocation = mountLocation;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getMountLocation()
    {
      return this.mountLocation;
    }    
    
    @Override
    public boolean equals(final Object object)
    {
      if (object == null)
      {
        return false;
      }

      if (this.getClass() != object.getClass())
      {
        return false;
      }

      // Both parts must match, and a null matches only a null, giving the same identity the
      // entity's equals checks first.
      final Keys other = (Keys) object;
      
      // target
      if (!Objects.equals(this.target, other.target))
      {
        return false;
      }

      // mountLocation
      if (!Objects.equals(this.mountLocation, other.mountLocation))
      {
        return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode()
    {                                            
      // Uses the same two parts as equals; an all-null key hashes to 961, which is 31 squared.
      return Objects.hash(this.target, mountLocation);
    }
  }
}
