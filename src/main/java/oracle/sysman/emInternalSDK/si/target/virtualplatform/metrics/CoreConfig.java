/*
 * Maps each row of the MGMT$SI_VPLAT_CORE_CONFIG view to a read-only entity for one core of a
 * target, holding the IS_CORE_USED, IS_WHOLE_CORE and GUEST_NAME values. EclipseLink treats it as
 * read-only, so changes are not written back, and caches it for 300000 ms (five minutes). The
 * persistence provider builds instances through the protected no-arg constructor; code can also
 * use the four-argument constructor. The getters carry ColumnAttributes metadata and serve as the
 * XML properties. CoreConstraintsConfig and CoreVcpuConfig rows point back here through their
 * parentCoreConfig field, which fills the two child lists; the nested Keys class names the
 * composite identity of target and coreID.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * Cores
 */
@Entity(name = "OracleSiVirtualPlatform_CoreConfig")
@ReadOnly
@IdClass(CoreConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_VPLAT_CORE_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="CoreConfig", type="RAW")
public class CoreConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L; 
  public static final String METRIC_GROUP_NAME = "CoreConfig";

  /**
   * JPA needs this no-arg constructor to create rows; every field starts as null.
   */
  protected CoreConfig() {

  }
  
  @Column(name = "CORE_ID") 
  @Id
  protected Long coreID = null;
  /**
   * These Number fields keep whatever numeric subtype the provider returns. equals below uses
   * Objects.equals, so a Long 1 and an Integer 1 compare unequal.
   */
  @Column(name = "IS_CORE_USED") 
  protected Number isCoreUsed = null;
  @Column(name = "IS_WHOLE_CORE") 
  protected Number isWholeCore = null;
  @Column(name = "GUEST_NAME") 
  protected String guestName = null;
  /**
   * The CoreConstraintsConfig child entities that reference this core through
   * their parentCoreConfig association. Can be NULL.
   */
  @OneToMany(mappedBy = "parentCoreConfig")
    protected List<CoreConstraintsConfig> childMetricCoreConstraintsConfigList = null;
  
  /**
   * The CoreVcpuConfig child entities that reference this core through
   * their parentCoreConfig association. Can be NULL.
   */
  @OneToMany(mappedBy = "parentCoreConfig")
    protected List<CoreVcpuConfig> childMetricCoreVcpuConfigList = null;


  /**
   * Each name equals the ColumnAttributes name of its getter and an entry of COLUMN_NAMES; keep
   * all three in step when adding a column.
   */
  public static final String NAME_CoreID = "CoreID";
  public static final String NAME_IsCoreUsed = "IsCoreUsed";
  public static final String NAME_IsWholeCore = "IsWholeCore";
  public static final String NAME_GuestName = "GuestName";
  
  public static final String ENTITY_NAME =  "OracleSiVirtualPlatform_CoreConfig";
  
  /**
   * Gives the bean property names in constructor parameter order, so tooling can match arguments
   * to getters; reordering the parameters requires reordering this list.
   */
  @ConstructorProperties( { 
    "coreID", "isCoreUsed", "isWholeCore", "guestName"
  }) 
  public CoreConfig(
    final Long coreID, 
    final Number isCoreUsed, 
    final Number isWholeCore, 
    final String guestName 
  ) {
    this.coreID = coreID; 
    this.isCoreUsed = isCoreUsed; 
    this.isWholeCore = isWholeCore; 
    this.guestName = guestName; 
  }

  @ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {
    return coreID;
  }

  @ColumnAttributes(columnName = "IS_CORE_USED", name = "IsCoreUsed", type = "NUMBER")
  public Number getIsCoreUsed() {
    return isCoreUsed;
  }

  @ColumnAttributes(columnName = "IS_WHOLE_CORE", name = "IsWholeCore", type = "NUMBER")
  public Number getIsWholeCore() {
    return isWholeCore;
  }

  @ColumnAttributes(columnName = "GUEST_NAME", name = "GuestName", type = "STRING")
  public String getGuestName() {
    return guestName;
  }

  /**
   * Getter function defined to get the child CoreConstraintsConfig entities of this core
   * @return The referenced objects, or null.
   */
  public List<CoreConstraintsConfig> getChildMetricCoreConstraintsConfigList() {
    return childMetricCoreConstraintsConfigList;
  }

  /**
   * Getter function defined to get the child CoreVcpuConfig entities of this core
   * @return The referenced objects, or null.
   */
  public List<CoreVcpuConfig> getChildMetricCoreVcpuConfigList() {
    return childMetricCoreVcpuConfigList;
  }
  /**
   * Same order as the constructor parameters and toString output.
   */
  public static final String[] COLUMN_NAMES = {
      "CoreID", "IsCoreUsed", "IsWholeCore", "GuestName"
  };

  /**
   * Reads every column through its getter; a null prints as "null" and a newline comes before the
   * closing bracket, e.g. CoreConfig=[coreID=3,isCoreUsed=1,isWholeCore=0,guestName=g1\n].
   */
  @Override 
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CoreConfig=["); 
    sb.append("coreID="); 
    sb.append(getCoreID());
    sb.append(",");
    sb.append("isCoreUsed="); 
    sb.append(getIsCoreUsed());
    sb.append(",");
    sb.append("isWholeCore="); 
    sb.append(getIsWholeCore());
    sb.append(",");
    sb.append("guestName="); 
    sb.append(getGuestName());
    sb.append("\n]"); 
    return sb.toString(); 
  } 

  /**
   * Equal only for the exact same class with the same target GUID (null when target is null) and
   * the same four column values. Non-key columns count, so two rows with coreID 3 but different
   * guestName values differ. The child lists are not compared, so their relations are never
   * touched.
   */
  @Override 
  public boolean equals(Object object) {
    if (object == null) {
      return false; 
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final CoreConfig other = (CoreConfig) object; 
    if (!Objects.equals(
      this.target == null ? null : this.target.getTargetGuid(), 
      other.target == null ? null : other.target.getTargetGuid()
    )) {
        return false; 
    }
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false; 
    }
    if (!Objects.equals(this.isCoreUsed, other.isCoreUsed)) {
      return false; 
    }
    if (!Objects.equals(this.isWholeCore, other.isWholeCore)) {
      return false; 
    }
    if (!Objects.equals(this.guestName, other.guestName)) {
      return false; 
    }
    return true;
  } 

  @Override 
  public int hashCode() {
    // Hashes exactly the values equals compares, so equal objects hash alike.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(),
        coreID, 
        isCoreUsed, 
        isWholeCore, 
        guestName
    ); 
  } 

  public static class Keys implements Serializable {
    
    private static final long serialVersionUID = 0L;
    protected String target; 
    protected Long coreID; 
    
    public Keys() {
   
    }
    
    public Keys(
      final String target, 
      final Long coreID 
    ) {
      this.target = target; 
      this.coreID = coreID; 
    }
    
    public String getTarget() {
      return target;
    }

    public Long getCoreID() {
      return coreID;
    } 
  
    /**
     * Compares target and coreID with Objects.equals, so two Keys whose fields are both null are
     * equal.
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
      return true;
    } 
    
    @Override 
    public int hashCode() {
      return Objects.hash(target, coreID); 
    }
  }
}
