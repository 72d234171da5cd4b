/*
 * Maps one row of a host's operating-system component inventory to a read-only, cached JPA entity.
 * Its identity is the host target plus the name, type and version columns. The persistence
 * provider builds instances through the protected no-argument constructor, and callers can build
 * full rows through the public constructor; neither one sets the inherited target. equals and
 * hashCode compare the target by its GUID and then every column. The nested Keys class carries the
 * same composite identity as plain strings for lookups by key.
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
 * ECM_OS_COMPONENT Metric Group's Entity POJO for the Host target.
 */
@Entity(name = "Host_EcmOsComponent")
@ReadOnly
@IdClass(EcmOsComponent.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 mins
@Table(name = "MGMT$MGMT_ECM_OS_COMPONENT")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode = "GC,OCM", config = "TRUE", name = "ECM_OS_COMPONENT", type = "RAW")
public class EcmOsComponent extends ConfigMetric implements Serializable 
{
  private static final long serialVersionUID = 1L;
  
  public static final String METRIC_GROUP_NAME = "ECM_OS_COMPONENT";
  
  /**
   * JPA needs a no-argument constructor it can call before filling fields from a row; making it
   * protected keeps ordinary callers on the full constructor.
   */
  protected EcmOsComponent() {}
  
  @Column(name = "NAME")
  @Id
  protected String name = null;
  
  @Column(name = "TYPE")
  @Id
  protected String type = null;
  
  @Column(name = "VERSION")
  @Id
  protected String version = null;
  
  @Column(name = "INSTALLATION_DATE")
  protected String installationDate = null;
  
  @Column(name = "DESCRIPTION")
  protected String description = null;
  
  /**
   * Constructor with all columns. Null values can be passed for unused columns.
   * 
   * @param name  The name column.
   * @param type  The type column.
   * @param version  The version column.
   * @param installationDate  The installationDate column.
   * @param description  The description column.
   */
  @ConstructorProperties({
    "name",
    "type",
    "version",
    "installationDate",
    "description" })
  public EcmOsComponent(final String name, final String type, final String version, final String installationDate, final String description)
  {
    // Each argument is stored exactly as given, with no checks; a null leaves that column null,
    // and toString then shows it as "null".
    this.name = name;
    this.type = type;
    this.version = version;
    this.installationDate = installationDate;
    this.description = description;
  }
  
  /**
   * Returns name column value.<br>
   */
  @ColumnAttributes(name = "Name", type = "STRING", columnName = "NAME", isKey = "TRUE")
  public String getName()
  {
    return this.name;
  }
  
  /**
   * Returns type column value.<br>
   */
  @ColumnAttributes(name = "Type", type = "STRING", columnName = "TYPE", isKey = "TRUE")
  public String getType()
  {
    return this.type;
  }
  
  /**
   * Returns version column value.<br>
   */
  @ColumnAttributes(name = "Version", type = "STRING", columnName = "VERSION", isKey = "TRUE")
  public String getVersion()
  {
    return this.version;
  }
  
  /**
   * Returns installationDate column value.<br>
   */
  @ColumnAttributes(name = "InstallationDate", type = "STRING", columnName = "INSTALLATION_DATE", isKey = "FALSE")
  public String getInstallationDate()
  {
    return this.installationDate;
  }
  
  /**
   * Returns description column value.<br>
   */
  @ColumnAttributes(name = "Description", type = "STRING", columnName = "DESCRIPTION", isKey = "FALSE")
  public String getDescription()
  {
    return this.description;
  }
  
  /**
   * These are the display names used in the ColumnAttributes annotations, and COLUMN_NAMES lists
   * them in the same order as the constructor parameters.
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_Type = "Type";
  public static final String NAME_Version = "Version";
  public static final String NAME_InstallationDate = "InstallationDate";
  public static final String NAME_Description = "Description";
  public static final String ENTITY_NAME = "Host_EcmOsComponent";

  public static final String[] COLUMN_NAMES =
  {
    NAME_Name ,  
    NAME_Type ,  
    NAME_Version ,  
    NAME_InstallationDate ,  
    NAME_Description };
  
  /**
   * Converts POJO to a String. 
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    
    // Fields print in declaration order, and the trailing "\n]" puts the closing bracket on its
    // own line; a row with only name set prints
    // "EcmOsComponent=[name=X,type=null,version=null,installationDate=null,description=null", then
    // a newline and "]".
    sb.append("EcmOsComponent=[");
    
    sb.append("name=");
    sb.append(this.getName());
    sb.append(",");
    
    sb.append("type=");
    sb.append(this.getType());
    sb.append(",");
    
    sb.append("version=");
    sb.append(this.getVersion());
    sb.append(",");
    
    sb.append("installationDate=");
    sb.append(this.getInstallationDate());
    sb.append(",");
    
    sb.append("description=");
    sb.append(this.getDescription());
    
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
      // Exact class comparison means an instance of a subclass never equals an EcmOsComponent,
      // which keeps equals symmetric.
      return false;
    }
    
    // After the cast, the target is compared by GUID, and a missing target counts as a null GUID,
    // so two rows that both lack a target can still be equal.
    final EcmOsComponent other = (EcmOsComponent) object;

    /*
     * Check the equality of the logical identifiers
     */
    
    // target
    if (!Objects.equals((this.target == null)? (null) : (this.target.getTargetGuid()), (other.target == null)? (null) : (other.target.getTargetGuid())))
    {
      return false;
    }

    // name
    if (!Objects.equals(this.name, other.name))
    {
      return false;
    }

    // type
    if (!Objects.equals(this.type, other.type))
    {
      return false;
    }

    // version
    if (!Objects.equals(this.version, other.version))
    {
      return false;
    }

    /*
     * Check the equality of other values
     */

    // installationDate
    if (!Objects.equals(this.installationDate, other.installationDate))
    {
      return false;
    }

    // description
    if (!Objects.equals(this.description, other.description))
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
    // Hashes the same values that equals compares, so equal objects always hash alike;
    // Objects.hash counts each null as 0, so an empty instance with no target hashes to 31 to the
    // sixth power, 887503681.
    return Objects.hash((this.target == null)? (null) : (this.target.getTargetGuid()), name, type, version, installationDate, description);
  }
  
  /**
   * NOTE: Make sure that the keys convey the same "equals" contract with the POJO class.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    
    /**
     * This target is held as a plain String and compared with String equality, whereas the entity
     * compares target objects through their GUIDs.
     */
    protected String target;
    
    protected String name;
    
    protected String type;
    
    protected String version;

    /**
     * JPA requires an id class to have a public no-argument constructor; this one leaves every key
     * part null.
     */
    public Keys()
    {
      super();
    }
    
    /**
     * Parameter order is target, name, type, version; all four are Strings, so swapping type and
     * version still compiles.
     */
    public Keys(final String target, final String name, final String type, final String version)
    {
      super();
      
      this.target = target;
      
      this.name = name;
      
      this.type = type;
      
      this.version = version;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getName()
    {
      return this.name;
    }
    
    public String getType()
    {
      return this.type;
    }
    
    public String getVersion()
    {
      return this.version;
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

      // All four parts must match, and a null matches only a null, mirroring the identifier checks
      // in the entity's equals.
      final Keys other = (Keys) object;
      
      // target
      if (!Objects.equals(this.target, other.target))
      {
        return false;
      }

      // name
      if (!Objects.equals(this.name, other.name))
      {
        return false;
      }

      // type
      if (!Objects.equals(this.type, other.type))
      {
        return false;
      }

      // version
      if (!Objects.equals(this.version, other.version))
      {
        return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode()
    {                                            
      // Uses the same four parts as equals; an all-null key hashes to 31 to the fourth power,
      // 923521.
      return Objects.hash(this.target, name, type, version);
    }
  }
}
