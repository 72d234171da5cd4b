/*
 * Maps rows of MGMT$SI_VPLAT_VCPU_CONFIG to a read-only, cached entity that ties a vcpuId to a
 * core and a CPU id, with the guest name as a plain column. The key is target, coreID, cpuId and
 * vcpuId, so one core can carry many rows. parentCoreConfig links each row to its CoreConfig
 * through the CM_TARGET_GUID and CORE_ID key columns. CoreConfig's childMetricCoreVcpuConfigList
 * is the inverse side of that link. The name constants, COLUMN_NAMES, the annotated getters and
 * Keys all describe the same column set and must change together.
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
 * Virtual CPUs mapped to cores
 */
@Entity(name = "OracleSiVirtualPlatform_CoreVcpuConfig")
@ReadOnly
@IdClass(CoreVcpuConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_VPLAT_VCPU_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="CoreVcpuConfig", type="RAW")
public class CoreVcpuConfig extends ConfigMetric  implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "CoreVcpuConfig";
  
  /**
   * Protected no-arg constructor for the persistence provider; every field starts null.
   */
  protected CoreVcpuConfig() {

  }
 
  @Column(name = "CORE_ID") 
  @Id
  protected Long coreID = null;
  @Column(name = "CPU_ID") 
  @Id
  protected Long cpuId = null;
  @Column(name = "GUEST_NAME") 
  protected String guestName = null;
  @Column(name = "VCPU_ID") 
  @Id
  protected Long vcpuId = null;
  /**
   * An ManyToOne Annotation used to help set up the association to Primary key of the parent
   * CoreConfig entity, joined on CM_TARGET_GUID and CORE_ID.
   */
  @ManyToOne (fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
    {
       
       // Joins on this row's own key columns, so the parent is the CoreConfig with the same target
       // GUID and CORE_ID. LAZY is only a hint that the provider may defer loading it.
       @PrimaryKeyJoinColumn( name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID")   
     , 
       @PrimaryKeyJoinColumn( name="CORE_ID", referencedColumnName="CORE_ID")   
    }
  )
  protected CoreConfig parentCoreConfig = null;




  /**
   * CPU_ID and VCPU_ID keep their upper-case spelling to match the ColumnAttributes names and
   * COLUMN_NAMES entries; lookups by name need these exact strings, unlike the camel-case names of
   * the other columns.
   */
  public static final String NAME_CoreID = "CoreID";
  public static final String NAME_CpuId = "CPU_ID";
  public static final String NAME_GuestName = "GuestName";
  public static final String NAME_VcpuId = "VCPU_ID";
  
  public static final String ENTITY_NAME =  "OracleSiVirtualPlatform_CoreVcpuConfig";
  
  /**
   * Property names in parameter order; target and parentCoreConfig are left unset by this
   * constructor.
   */
  @ConstructorProperties( { 
    "coreID", "cpuId", "guestName", "vcpuId"
  }) 
  public CoreVcpuConfig(
    final Long coreID, 
    final Long cpuId, 
    final String guestName, 
    final Long vcpuId 
  ) {
    this.coreID = coreID; 
    this.cpuId = cpuId; 
    this.guestName = guestName; 
    this.vcpuId = vcpuId; 
  }

  @ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {
    return coreID;
  }

  /**
   * CPU_ID is a key column alongside CORE_ID and VCPU_ID; GUEST_NAME is not.
   */
  @ColumnAttributes(columnName = "CPU_ID", isKey = "TRUE", name = "CPU_ID", type = "NUMBER")
  public Long getCpuId() {
    return cpuId;
  }

  @ColumnAttributes(columnName = "GUEST_NAME", name = "GuestName", type = "STRING")
  public String getGuestName() {
    return guestName;
  }

  @ColumnAttributes(columnName = "VCPU_ID", isKey = "TRUE", name = "VCPU_ID", type = "NUMBER")
  public Long getVcpuId() {
    return vcpuId;
  }
    
  /**
   * Getter function defined to get the parent reference object
   * @return The referenced object of the result.
   */
  public CoreConfig getParentMetricCoreConfig() {
    // Returns the field directly; it stays null on objects built with the public constructor.
    return parentCoreConfig;
  }	
  
  /**
   * Same order as the constructor parameters and toString output.
   */
  public static final String[] COLUMN_NAMES = {
      "CoreID", "CPU_ID", "GuestName", "VCPU_ID"
  };

  /**
   * Prints all four columns through the getters, with a newline before the bracket, e.g.
   * CoreVcpuConfig=[coreID=3,cpuId=12,guestName=g1,vcpuId=0\n].
   */
  @Override 
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CoreVcpuConfig=["); 
    sb.append("coreID="); 
    sb.append(getCoreID());
    sb.append(",");
    sb.append("cpuId="); 
    sb.append(getCpuId());
    sb.append(",");
    sb.append("guestName="); 
    sb.append(getGuestName());
    sb.append(",");
    sb.append("vcpuId="); 
    sb.append(getVcpuId());
    sb.append("\n]"); 
    return sb.toString(); 
  } 

  /**
   * Requires the exact class, the same target GUID (null when target is null) and equal values in
   * all four columns, including the non-key guestName. parentCoreConfig is not compared.
   */
  @Override 
  public boolean equals(Object object) {
    if (object == null) {
      return false; 
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final CoreVcpuConfig other = (CoreVcpuConfig) object; 
    if (!Objects.equals(
      this.target == null ? null : this.target.getTargetGuid(), 
      other.target == null ? null : other.target.getTargetGuid()
    )) {
        return false; 
    }
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false; 
    }
    if (!Objects.equals(this.cpuId, other.cpuId)) {
      return false; 
    }
    if (!Objects.equals(this.guestName, other.guestName)) {
      return false; 
    }
    if (!Objects.equals(this.vcpuId, other.vcpuId)) {
      return false; 
    }
    return true;
  } 

  @Override 
  public int hashCode() {
    // Hashes the same five values equals compares, in the same order.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(),
        coreID, 
        cpuId, 
        guestName, 
        vcpuId
    ); 
  } 

  public static class Keys implements Serializable {
    
    private static final long serialVersionUID = 0L;
    protected String target; 
    protected Long coreID; 
    protected Long cpuId; 
    protected Long vcpuId; 
    
    public Keys() {
   
    }
    
    public Keys(
      final String target, 
      final Long coreID, 
      final Long cpuId, 
      final Long vcpuId 
    ) {
      this.target = target; 
      this.coreID = coreID; 
      this.cpuId = cpuId; 
      this.vcpuId = vcpuId; 
    }
    
    public String getTarget() {
      return target;
    }

    public Long getCoreID() {
      return coreID;
    }

    public Long getCpuId() {
      return cpuId;
    }

    public Long getVcpuId() {
      return vcpuId;
    } 
  
    /**
     * All four components must match through Objects.equals; two Keys with every field null are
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
      
      if (!Objects.equals(this.cpuId, other.cpuId)) {
          return false; 
      }
      
      if (!Objects.equals(this.vcpuId, other.vcpuId)) {
          return false; 
      }
      return true;
    } 
    
    @Override 
    public int hashCode() {
      return Objects.hash(target, coreID, cpuId, vcpuId); 
    }
  }
}
