/*
 * Maps rows of MGMT$SI_VPLAT_CONST_CONFIG to a read-only, cached entity that records an
 * IS_CORE_OWNER value per core and guest. The key is target, coreID and guestName, so one core can
 * have several rows, one per guest. Each row reaches its parent CoreConfig through
 * parentCoreConfig, joined on CM_TARGET_GUID and CORE_ID. CoreConfig's
 * childMetricCoreConstraintsConfigList is the inverse side of that link. Instances come from the
 * persistence provider or from the three-argument constructor; equals, hashCode and toString use
 * the column values and target GUID, never the parent.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * CoreConstraints
 */
@Entity(name = "OracleSiVirtualPlatform_CoreConstraintsConfig")
@ReadOnly
@IdClass(CoreConstraintsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_VPLAT_CONST_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="CoreConstraintsConfig", type="RAW")
public class CoreConstraintsConfig extends ConfigMetric  implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "CoreConstraintsConfig";
 
  /**
   * Protected no-arg constructor for the persistence provider; every field starts null.
   */
  protected CoreConstraintsConfig() {

  }
 
  @Column(name = "CORE_ID") 
  @Id
  protected Long coreID = null;
  @Column(name = "GUEST_NAME") 
  @Id
  protected String guestName = null;
  @Column(name = "IS_CORE_OWNER") 
  protected Number isCoreOwner = null;
  /**
   * An ManyToOne Annotation used to help set up the association to Primary key of the parent
   * CoreConfig entity, joined on CM_TARGET_GUID and CORE_ID.
   */
  @ManyToOne (fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
    {
       
       // The join reuses this row's own key columns instead of a separate foreign key, so the
       // parent is the CoreConfig with the same target GUID and core id. LAZY asks the provider to
       // defer loading it.
       @PrimaryKeyJoinColumn( name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID")   
     , 
       @PrimaryKeyJoinColumn( name="CORE_ID", referencedColumnName="CORE_ID")   
    }
  )
  protected CoreConfig parentCoreConfig = null;




  /**
   * Each name equals the ColumnAttributes name of its getter and an entry of COLUMN_NAMES.
   */
  public static final String NAME_CoreID = "CoreID";
  public static final String NAME_GuestName = "GuestName";
  public static final String NAME_IsCoreOwner = "IsCoreOwner";
  
  public static final String ENTITY_NAME =  "OracleSiVirtualPlatform_CoreConstraintsConfig";
  
  /**
   * Property names in parameter order; the constructor sets neither target nor parentCoreConfig.
   */
  @ConstructorProperties( { 
    "coreID", "guestName", "isCoreOwner"
  }) 
  public CoreConstraintsConfig(
    final Long coreID, 
    final String guestName, 
    final Number isCoreOwner 
  ) {
    this.coreID = coreID; 
    this.guestName = guestName; 
    this.isCoreOwner = isCoreOwner; 
  }

  @ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {
    return coreID;
  }

  /**
   * GuestName is a key column in this entity, unlike in CoreConfig, where it is a plain column.
   */
  @ColumnAttributes(columnName = "GUEST_NAME", isKey = "TRUE", name = "GuestName", type = "STRING")
  public String getGuestName() {
    return guestName;
  }

  @ColumnAttributes(columnName = "IS_CORE_OWNER", name = "IsCoreOwner", type = "NUMBER")
  public Number getIsCoreOwner() {
    return isCoreOwner;
  }
    
  /**
   * Getter function defined to get the parent reference object
   * @return The referenced object of the result.
   */
  public CoreConfig getParentMetricCoreConfig() {
    // Returns the field as is; it stays null on objects built with the public constructor.
    return parentCoreConfig;
  }	
  
  /**
   * Same order as the constructor parameters and toString output.
   */
  public static final String[] COLUMN_NAMES = {
      "CoreID", "GuestName", "IsCoreOwner"
  };

  /**
   * Prints the three columns through the getters and leaves out the parent, e.g.
   * CoreConstraintsConfig=[coreID=3,guestName=g1,isCoreOwner=1\n].
   */
  @Override 
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CoreConstraintsConfig=["); 
    sb.append("coreID="); 
    sb.append(getCoreID());
    sb.append(",");
    sb.append("guestName="); 
    sb.append(getGuestName());
    sb.append(",");
    sb.append("isCoreOwner="); 
    sb.append(getIsCoreOwner());
    sb.append("\n]"); 
    return sb.toString(); 
  } 

  /**
   * Requires the exact class, the same target GUID (null when target is null) and equal coreID,
   * guestName and isCoreOwner. The parent is not compared. A Long 1 and an Integer 1 in
   * isCoreOwner compare unequal under Objects.equals.
   */
  @Override 
  public boolean equals(Object object) {
    if (object == null) {
      return false; 
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final CoreConstraintsConfig other = (CoreConstraintsConfig) object; 
    if (!Objects.equals(
      this.target == null ? null : this.target.getTargetGuid(), 
      other.target == null ? null : other.target.getTargetGuid()
    )) {
        return false; 
    }
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false; 
    }
    if (!Objects.equals(this.guestName, other.guestName)) {
      return false; 
    }
    if (!Objects.equals(this.isCoreOwner, other.isCoreOwner)) {
      return false; 
    }
    return true;
  } 

  @Override 
  public int hashCode() {
    // Hashes the same four values equals compares, so equal objects share a hash.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(),
        coreID, 
        guestName, 
        isCoreOwner
    ); 
  } 

  public static class Keys implements Serializable {
    
    private static final long serialVersionUID = 0L;
    protected String target; 
    protected Long coreID; 
    protected String guestName; 
    
    public Keys() {
   
    }
    
    public Keys(
      final String target, 
      final Long coreID, 
      final String guestName 
    ) {
      this.target = target; 
      this.coreID = coreID; 
      this.guestName = guestName; 
    }
    
    public String getTarget() {
      return target;
    }

    public Long getCoreID() {
      return coreID;
    }

    public String getGuestName() {
      return guestName;
    } 
  
    /**
     * Every component must match through Objects.equals; a null matches only a null.
     */
    @Override 
    public boolean equals(Object object) {
      if (object == null) {
        return false; 
      }

      if (getClass() != object.getClass()) {
          return false;
      }

      Keys other = (Keys) object; 
      if (!Objects.equals(this.target, other.target)) {
          return false; 
      }
      
      if (!Objects.equals(this.coreID, other.coreID)) {
          return false; 
      }
      
      if (!Objects.equals(this.guestName, other.guestName)) {
          return false; 
      }
      return true;
    } 
    
    @Override 
    public int hashCode() {
      return Objects.hash(target, coreID, guestName); 
    }
  }
}
