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
 * ECM_INSTALLED_OS_PATCHES Metric Group's Entity POJO for the Host target.
 */
@Entity(name = "Host_EcmInstalledOsPatches")
@ReadOnly
@IdClass(EcmInstalledOsPatches.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 mins
@Table(name = "MGMT$MGMT_ECM_INSTALLED_OS_PATCHES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode = "GC,OCM", config = "TRUE", name = "ECM_INSTALLED_OS_PATCHES", type = "RAW")
public class EcmInstalledOsPatches extends ConfigMetric implements Serializable 
{
  /**
   * Fixed at 1 for this class. Changing it makes instances serialized under the old value fail to
   * deserialize.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Must match the name given in MetricAttributes on this class.
   */
  public static final String METRIC_GROUP_NAME = "ECM_INSTALLED_OS_PATCHES";
  
  /**
   * No-argument constructor for the persistence provider, which fills the fields from the
   * MGMT$MGMT_ECM_INSTALLED_OS_PATCHES view. It is protected so that callers go through the full
   * constructor instead.
   */
  protected EcmInstalledOsPatches() {}
  
  /**
   * The only Id column. Together with the target it forms the key held in Keys, so two rows for
   * the same target must not share an id.
   */
  @Column(name = "ID")
  @Id
  protected String id = null;
  
  @Column(name = "VENDOR")
  protected String vendor = null;
  
  @Column(name = "APPLIED_PKGS")
  protected String appliedPackages = null;
  
  /**
   * Constructor with all columns. Null values can be passed for unused columns.
   * 
   * @param id  The id column.
   * @param vendor  The vendor column.
   * @param appliedPackages  The appliedPackages column.
   */
  @ConstructorProperties({
    "id",
    "vendor",
    "appliedPackages" })
  public EcmInstalledOsPatches(final String id, final String vendor, final String appliedPackages)
  {
    // Values are stored exactly as given, with no null check or trimming. Null fields then read as
    // "null" in toString and still take part in equals.
    this.id = id;
    this.vendor = vendor;
    this.appliedPackages = appliedPackages;
  }
  
  /**
   * Returns id column value.<br>
   */
  @ColumnAttributes(name = "Id", type = "STRING", columnName = "ID", isKey = "TRUE")
  public String getId()
  {
    return this.id;
  }
  
  /**
   * Returns vendor column value.<br>
   */
  @ColumnAttributes(name = "Vendor", type = "STRING", columnName = "VENDOR", isKey = "FALSE")
  public String getVendor()
  {
    return this.vendor;
  }
  
  /**
   * Returns appliedPackages column value.<br>
   */
  @ColumnAttributes(name = "Applied Packages", type = "STRING", columnName = "APPLIED_PKGS", isKey = "FALSE")
  public String getAppliedPackages()
  {
    return this.appliedPackages;
  }
  
  /**
   * These display names must equal the name attribute of the matching ColumnAttributes getter. The
   * value "Applied Packages" contains a space, so it is not derived from the field name.
   */
  public static final String NAME_Id = "Id";
  public static final String NAME_Vendor = "Vendor";
  public static final String NAME_AppliedPackages = "Applied Packages";
  public static final String ENTITY_NAME = "Host_EcmInstalledOsPatches";

  /**
   * Listed in the same order as the constructor parameters and the fields in toString.
   */
  public static final String[] COLUMN_NAMES =
  {
    NAME_Id ,  
    NAME_Vendor ,  
    NAME_AppliedPackages };
  
  /**
   * Converts POJO to a String. 
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    
    // Output ends with a newline before the closing bracket. For example, id "p1" with null vendor
    // and packages gives "EcmInstalledOsPatches=[id=p1,vendor=null,appliedPackages=null" followed
    // by a newline and "]".
    sb.append("EcmInstalledOsPatches=[");
    
    sb.append("id=");
    sb.append(this.getId());
    sb.append(",");
    
    sb.append("vendor=");
    sb.append(this.getVendor());
    sb.append(",");
    
    sb.append("appliedPackages=");
    sb.append(this.getAppliedPackages());
    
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
    
    final EcmInstalledOsPatches other = (EcmInstalledOsPatches) object;

    /*
     * Check the equality of the logical identifiers
     */
    
    // target
    if (!Objects.equals((this.target == null)? (null) : (this.target.getTargetGuid()), (other.target == null)? (null) : (other.target.getTargetGuid())))
    {
      return false;
    }

    // id
    if (!Objects.equals(this.id, other.id))
    {
      return false;
    }

    /*
     * Check the equality of other values
     */

    // vendor
    if (!Objects.equals(this.vendor, other.vendor))
    {
      return false;
    }

    // appliedPackages
    if (!Objects.equals(this.appliedPackages, other.appliedPackages))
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
    // Hashes the target GUID and every column that equals compares. Objects that are equal
    // therefore hash the same; keep both lists in step when adding a column.
    return Objects.hash((this.target == null)? (null) : (this.target.getTargetGuid()), id, vendor, appliedPackages);
  }
  
  /**
   * NOTE: Make sure that the keys convey the same "equals" contract with the POJO class.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    
    /**
     * Holds the target as a String, while the entity compares target.getTargetGuid(). The two must
     * refer to the same identifier for lookups by key to match.
     */
    protected String target;
    
    protected String id;

    public Keys()
    {
      super();
    }
    
    public Keys(final String target, final String id)
    {
      super();
      
      this.target = target;
      
      this.id = id;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getId()
    {
      return this.id;
    }    
    
    /**
     * Must compare the same key fields as the Id columns of the entity, here target and id.
     * Otherwise lookups by key and cached entries diverge.
     */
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

      final Keys other = (Keys) object;
      
      // target
      if (!Objects.equals(this.target, other.target))
      {
        return false;
      }

      // id
      if (!Objects.equals(this.id, other.id))
      {
        return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode()
    {                                            
      // Uses the same fields as equals, so equal keys hash the same.
      return Objects.hash(this.target, id);
    }
  }
}
