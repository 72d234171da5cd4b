/*
 * Maps a read-only JPA entity onto a table of rows keyed by Identifier, Name and Protocol, each
 * also carrying an IsAllAccess number. It extends ConfigMetric, whose inherited target field joins
 * the composite key class Keys and enters equals and hashCode through its GUID. JPA creates
 * instances through the protected no-argument constructor and fills the annotated fields directly,
 * since @Id sits on fields. Other code can use the public four-argument constructor, which leaves
 * target alone. The EclipseLink annotations mark the entity read-only and cache instances with an
 * expiry of 300000 ms, that is 5 minutes.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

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

/** Metric Group TargetListConfig [RAW] */
@Entity(name = TargetListConfig.ENTITY_NAME)
@ReadOnly
@IdClass(TargetListConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_SVR_TGT_LIST_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "TargetListConfig", type = "RAW")
public class TargetListConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   *  Should be identical to name attribute in MetricAttributes annotation.
   */
  public static final String METRIC_GROUP_NAME = "TargetListConfig";
  
  
  /** Default Constructor. */
  protected TargetListConfig()
  {
  }
  
  
  // -------------------------------------------------------------------
  //  Metric Group Column(s)
  // -------------------------------------------------------------------
  
  /** Column:Identifier */
  @Column(name = "IDENTIFIER")
  @Id
  protected String identifier = null;
  
  /** Column:Name */
  @Column(name = "NAME")
  @Id
  protected String name = null;
  
  /** Column:Protocol */
  @Column(name = "PROTOCOL")
  @Id
  protected String protocol = null;
  
  /** Column:IsAllAccess */
  @Column(name = "IS_ALL_ACCESS")
  protected Number isAllAccess = null;
  
  
  // -------------------------------------------------------------------
  //  Constants for Column Names
  // -------------------------------------------------------------------
  
  /** Constant for Column:Identifier */
  public static final String NAME_Identifier = "Identifier";
  
  /** Constant for Column:Name */
  public static final String NAME_Name = "Name";
  
  /** Constant for Column:Protocol */
  public static final String NAME_Protocol = "Protocol";
  
  /** Constant for Column:IsAllAccess */
  public static final String NAME_IsAllAccess = "IsAllAccess";
  
  
  // -------------------------------------------------------------------
  //  JPA Primary Key Class
  // -------------------------------------------------------------------
  
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    
    protected String target;
    protected String identifier;
    protected String name;
    protected String protocol;
    
    /**
     * JPA needs this public no-argument constructor to instantiate the key; it leaves all four
     * parts null.
     */
    public Keys()
    {
    }
    
    /**
     * Argument order is target, identifier, name, protocol. Swapping two of these strings still
     * compiles but builds a different key.
     */
    public Keys(String target, String identifier, String name, String protocol)
    {
      this.target = target;
      this.identifier = identifier;
      this.name = name;
      this.protocol = protocol;
    }
    
    public String getTarget()
    {
      return target;
    }
    
    public String getIdentifier()
    {
      return identifier;
    }
    
    public String getName()
    {
      return name;
    }
    
    public String getProtocol()
    {
      return protocol;
    }
    
    @Override
    public boolean equals(Object object)
    {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      
      Keys other = (Keys) object;
      // All four parts must match, null matching null; the && chain stops at the first mismatch.
      return Objects.equals(this.target, other.target) && Objects.equals(this.identifier, other.identifier) && Objects.equals(this.name, other.name) && Objects.equals(this.protocol, other.protocol);
    }
    
    @Override
    public int hashCode()
    {
      // Hashes the same four parts equals compares, so equal keys get equal hashes.
      return Objects.hash(
        target,
        identifier,
        name,
        protocol
      );
    }
  }
  
  
  // -------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------
  
  /**
   *  Constructor.
   *  @param identifier
   *  @param name
   *  @param protocol
   *  @param isAllAccess
   **/
  @ConstructorProperties(
    {
      "identifier",
      "name",
      "protocol",
      "isAllAccess"
    }
  )
  public TargetListConfig(
    String identifier,
    String name,
    String protocol,
    Number isAllAccess
  )
  {
    // Only the four column fields are set here; the inherited target keeps whatever the superclass
    // holds, and equals and hashCode then use it.
    this.identifier = identifier;
    this.name = name;
    this.protocol = protocol;
    this.isAllAccess = isAllAccess;
  }
  
  
  // -------------------------------------------------------------------
  //  Getters
  // -------------------------------------------------------------------
  
  
  /** Getter for Column:Identifier */
  @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier()
  {
    // The Identifier, Name and Protocol getters are flagged isKey TRUE, matching the @Id fields,
    // while IsAllAccess is not.
    return identifier;
  }
  
  /** Getter for Column:Name */
  @ColumnAttributes(columnName = "NAME", isKey = "TRUE", name = "Name", type = "STRING")
  public String getName()
  {
    return name;
  }
  
  /** Getter for Column:Protocol */
  @ColumnAttributes(columnName = "PROTOCOL", isKey = "TRUE", name = "Protocol", type = "STRING")
  public String getProtocol()
  {
    return protocol;
  }
  
  /** Getter for Column:IsAllAccess */
  @ColumnAttributes(columnName = "IS_ALL_ACCESS", name = "IsAllAccess", type = "NUMBER")
  public Number getIsAllAccess()
  {
    return isAllAccess;
  }
  
  
  // -------------------------------------------------------------------
  //  Column Names, toString(), equals(), hashCode()
  // -------------------------------------------------------------------
  
  /** String Array of Column Names. */
  public static final String[] COLUMN_NAMES = {
    NAME_Identifier,
    NAME_Name,
    NAME_Protocol,
    NAME_IsAllAccess
  };
  
  /** toString(). */
  @Override
  public String toString()
  {
    // Prints the columns in order, for example
    // "TargetListConfig=[identifier=i,name=n,protocol=p,isAllAccess=1", a newline and "]". The
    // inherited target is not printed.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME).append("=[");
    
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    
    sb.append("protocol=");
    sb.append(getProtocol());
    sb.append(",");
    
    sb.append("isAllAccess=");
    sb.append(getIsAllAccess());
    sb.append("\n]");
    
    return sb.toString();
  }
  
  
  /** equals(). */
  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    
    TargetListConfig other = (TargetListConfig) object;
    
    // The target is compared by the value getTargetGuid returns, a null target counting as a null
    // GUID. Two rows with null targets pass this step, and so do distinct target objects that
    // report the same GUID.
    if (!Objects.equals((target == null) ? null : target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.identifier, other.identifier)) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    if (!Objects.equals(this.protocol, other.protocol)) {
      return false;
    }
    // The non-key IsAllAccess also counts, so two rows with the same key but different IsAllAccess
    // are unequal. Being Numbers, an Integer 1 and a Long 1 also differ here.
    if (!Objects.equals(this.isAllAccess, other.isAllAccess)) {
      return false;
    }
    return true;
  }
  
  
  /** hashCode(). */
  @Override
  public int hashCode()
  {
    // Mirrors equals field by field, including the null-safe GUID lookup, so objects that are
    // equal get the same hash.
    return Objects.hash(
        (target == null) ? null : target.getTargetGuid(),
        identifier,
        name,
        protocol,
        isAllAccess
    );
  }
  
  
  // -------------------------------------------------------------------
  //  Constants
  // -------------------------------------------------------------------
  
  /** Constant for JPA Entity Name */
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_TargetListConfig";
  
}
