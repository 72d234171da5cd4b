/*
 * Maps rows of MGMT$SI_VPLAT_DLINK_MAP to a read-only, cached entity that pairs a data link name
 * with a guest name for a target. Both columns are keys, so a row carries nothing beyond its
 * identity of target, dataLinkName and guestName, as mirrored in Keys. Unlike the core entities,
 * it has no parent or child relation. Objects come from the persistence provider through the
 * protected constructor or from the two-argument constructor, which leaves target unset.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * DataLinkAssociation
 */
@Entity(name = "OracleSiVirtualPlatform_DataLinkAssociationConfig")
@ReadOnly
@IdClass(DataLinkAssociationConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_VPLAT_DLINK_MAP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="DataLinkAssociationConfig", type="RAW")
public class DataLinkAssociationConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DataLinkAssociationConfig";

  /**
   * Protected no-arg constructor for the persistence provider; both fields start null.
   */
  protected DataLinkAssociationConfig() {

  }
	
  @Column(name = "DATA_LINK_NAME") 
  @Id
  protected String dataLinkName = null;
  @Column(name = "GUEST_NAME") 
  @Id
  protected String guestName = null;


  /**
   * Each name equals the ColumnAttributes name of its getter and an entry of COLUMN_NAMES.
   */
  public static final String NAME_DataLinkName = "DataLinkName";
  public static final String NAME_GuestName = "GuestName";
  
  public static final String ENTITY_NAME =  "OracleSiVirtualPlatform_DataLinkAssociationConfig";
  
  /**
   * Property names in parameter order; the inherited target is not set here.
   */
  @ConstructorProperties( { 
    "dataLinkName", "guestName"
  }) 
  public DataLinkAssociationConfig(
    final String dataLinkName, 
    final String guestName 
  ) {
    this.dataLinkName = dataLinkName; 
    this.guestName = guestName; 
  }

  @ColumnAttributes(columnName = "DATA_LINK_NAME", isKey = "TRUE", name = "DataLinkName", type = "STRING")
  public String getDataLinkName() {
    return dataLinkName;
  }

  @ColumnAttributes(columnName = "GUEST_NAME", isKey = "TRUE", name = "GuestName", type = "STRING")
  public String getGuestName() {
    return guestName;
  }
    
  public static final String[] COLUMN_NAMES = {
      "DataLinkName", "GuestName"
  };

  /**
   * Prints both names through the getters, e.g.
   * DataLinkAssociationConfig=[dataLinkName=net0,guestName=g1\n]; a null prints as "null".
   */
  @Override 
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DataLinkAssociationConfig=["); 
    sb.append("dataLinkName="); 
    sb.append(getDataLinkName());
    sb.append(",");
    sb.append("guestName="); 
    sb.append(getGuestName());
    sb.append("\n]"); 
    return sb.toString(); 
  } 

  /**
   * Both columns are keys, so equality here amounts to equal identity: the same class, the same
   * target GUID (null when target is null) and both names.
   */
  @Override 
  public boolean equals(Object object) {
    if (object == null) {
      return false; 
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final DataLinkAssociationConfig other = (DataLinkAssociationConfig) object; 
    if (!Objects.equals(
      this.target == null ? null : this.target.getTargetGuid(), 
      other.target == null ? null : other.target.getTargetGuid()
    )) {
        return false; 
    }
    if (!Objects.equals(this.dataLinkName, other.dataLinkName)) {
      return false; 
    }
    if (!Objects.equals(this.guestName, other.guestName)) {
      return false; 
    }
    return true;
  } 

  @Override 
  public int hashCode() {
    // Hashes the same three values equals compares, so equal objects hash alike.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(),
        dataLinkName, 
        guestName
    ); 
  } 

  public static class Keys implements Serializable {
    
    private static final long serialVersionUID = 0L;
    protected String target; 
    protected String dataLinkName; 
    protected String guestName; 

	
    public Keys() {
   
    }
    
    public Keys(
      final String target, 
      final String dataLinkName, 
      final String guestName 
    ) {
      this.target = target; 
      this.dataLinkName = dataLinkName; 
      this.guestName = guestName; 
    }
    
    public String getTarget() {
      return target;
    }

    public String getDataLinkName() {
      return dataLinkName;
    }

    public String getGuestName() {
      return guestName;
    } 
  
    /**
     * All three components must match through Objects.equals; nulls match only nulls.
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
      
      if (!Objects.equals(this.dataLinkName, other.dataLinkName)) {
          return false; 
      }
      
      if (!Objects.equals(this.guestName, other.guestName)) {
          return false; 
      }
      return true;
    } 
    
    @Override 
    public int hashCode() {
      return Objects.hash(target, dataLinkName, guestName); 
    }
  }
}
