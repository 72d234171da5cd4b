/*
 * Models one init service entry of a host as a read-only, cached JPA entity keyed by the host
 * target and the init process column. The run state is a string, while the application id and the
 * mapper version are Number values. Rows arrive through the protected no-argument constructor used
 * by the persistence provider, or through the full constructor. equals compares the target GUID,
 * then the init process, then the remaining columns, and hashCode covers the same values. The
 * nested Keys class carries the target and the init process as strings.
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
 * ECM_OS_INIT_SERVICES Metric Group's Entity POJO for the Host target.
 */
@Entity(name = "Host_EcmOsInitServices")
@ReadOnly
@IdClass(EcmOsInitServices.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 mins
@Table(name = "MGMT$MGMT_ECM_OS_INIT_SERVICES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(agentMode = "GC,OCM", config = "TRUE", name = "ECM_OS_INIT_SERVICES", type = "RAW")
public class EcmOsInitServices extends ConfigMetric implements Serializable 
{
  private static final long serialVersionUID = 1L;
  
  public static final String METRIC_GROUP_NAME = "ECM_OS_INIT_SERVICES";
  
  /**
   * JPA creates instances through this no-argument constructor and then sets their fields.
   */
  protected EcmOsInitServices() {}
  
  @Column(name = "INIT_PROCESS")
  @Id
  protected String initProcess = null;
  
  @Column(name = "RUN_STATE")
  protected String runState = null;
  
  @Column(name = "APPLICATION_ID")
  protected Number applicationId = null;
  
  /**
   * The column name is written in mixed case, unlike the other columns; its display name and its
   * NAME_ constant keep that exact spelling.
   */
  @Column(name = "Mapper_Version")
  protected Number mapperVersion = null;
  
  /**
   * Constructor with all columns. Null values can be passed for unused columns.
   * 
   * @param initProcess  The initProcess column.
   * @param runState  The runState column.
   * @param applicationId  The applicationId column.
   * @param mapperVersion  The mapperVersion column.
   */
  @ConstructorProperties({
    "initProcess",
    "runState",
    "applicationId",
    "mapperVersion" })
  public EcmOsInitServices(final String initProcess, final String runState, final Number applicationId, final Number mapperVersion)
  {
    // Stores the arguments as given, with no checks; applicationId and mapperVersion are both
    // Number, so only the @ConstructorProperties order tells them apart.
    this.initProcess = initProcess;
    this.runState = runState;
    this.applicationId = applicationId;
    this.mapperVersion = mapperVersion;
  }
  
  /**
   * Returns initProcess column value.<br>
   */
  @ColumnAttributes(name = "InitProcess", type = "STRING", columnName = "INIT_PROCESS", isKey = "TRUE")
  public String getInitProcess()
  {
    return this.initProcess;
  }
  
  /**
   * Returns runState column value.<br>
   */
  @ColumnAttributes(name = "RunState", type = "STRING", columnName = "RUN_STATE", isKey = "FALSE")
  public String getRunState()
  {
    return this.runState;
  }
  
  /**
   * Returns applicationId column value.<br>
   */
  @ColumnAttributes(name = "APPLICATION_ID", type = "NUMBER", columnName = "APPLICATION_ID")
  public Number getApplicationId()
  {
    return this.applicationId;
  }
  
  /**
   * Returns mapperVersion column value.<br>
   */
  @ColumnAttributes(name = "Mapper_Version", type = "NUMBER", columnName = "Mapper_Version")
  public Number getMapperVersion()
  {
    return this.mapperVersion;
  }
  
  public static final String NAME_InitProcess = "InitProcess";
  public static final String NAME_RunState = "RunState";
  /**
   * These two display names repeat the raw column names instead of a CamelCase form, so lookups by
   * display name must use "APPLICATION_ID" and "Mapper_Version".
   */
  public static final String NAME_ApplicationId = "APPLICATION_ID";
  public static final String NAME_MapperVersion = "Mapper_Version";
  public static final String ENTITY_NAME = "Host_EcmOsInitServices";

  public static final String[] COLUMN_NAMES =
  {
    NAME_InitProcess ,  
    NAME_RunState ,  
    NAME_ApplicationId ,  
    NAME_MapperVersion };
  
  /**
   * Converts POJO to a String. 
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    
    sb.append("EcmOsInitServices=[");
    
    sb.append("initProcess=");
    sb.append(this.getInitProcess());
    sb.append(",");
    
    sb.append("runState=");
    sb.append(this.getRunState());
    sb.append(",");
    
    sb.append("applicationId=");
    sb.append(this.getApplicationId());
    sb.append(",");
    
    sb.append("mapperVersion=");
    sb.append(this.getMapperVersion());
    
    // Puts the closing bracket on a new line after the last field, as the other toString methods
    // in this package do.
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
    
    // Target equality goes through getTargetGuid, so two instances holding different target
    // objects with the same GUID still match; a null target counts as a null GUID.
    final EcmOsInitServices other = (EcmOsInitServices) object;

    /*
     * Check the equality of the logical identifiers
     */
    
    // target
    if (!Objects.equals((this.target == null)? (null) : (this.target.getTargetGuid()), (other.target == null)? (null) : (other.target.getTargetGuid())))
    {
      return false;
    }

    // initProcess
    if (!Objects.equals(this.initProcess, other.initProcess))
    {
      return false;
    }

    /*
     * Check the equality of other values
     */

    // runState
    if (!Objects.equals(this.runState, other.runState))
    {
      return false;
    }

    // applicationId
    if (!Objects.equals(this.applicationId, other.applicationId))
    {
      // Number values compare with their own equals, so an Integer 7 and a Long 7 count as
      // different application ids.
      return false;
    }

    // mapperVersion
    if (!Objects.equals(this.mapperVersion, other.mapperVersion))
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
    // Hashes the target GUID and all four columns, the same set that equals compares; with every
    // value null the result is 31 to the fifth power, 28629151.
    return Objects.hash((this.target == null)? (null) : (this.target.getTargetGuid()), initProcess, runState, applicationId, mapperVersion);
  }
  
  /**
   * NOTE: Make sure that the keys convey the same "equals" contract with the POJO class.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    
    /**
     * This target is a plain String compared with String equality, whereas the entity compares
     * target objects by GUID.
     */
    protected String target;
    
    protected String initProcess;

    /**
     * JPA requires an id class to have a public no-argument constructor; both parts start null.
     */
    public Keys()
    {
      super();
    }
    
    public Keys(final String target, final String initProcess)
    {
      super();
      
      this.target = target;
      
      this.initProcess = initProcess;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getInitProcess()
    {
      return this.initProcess;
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

      // Both target and initProcess must match, and a null matches only a null.
      final Keys other = (Keys) object;
      
      // target
      if (!Objects.equals(this.target, other.target))
      {
        return false;
      }

      // initProcess
      if (!Objects.equals(this.initProcess, other.initProcess))
      {
        return false;
      }
      
      return true;
    }
    
    @Override
    public int hashCode()
    {                                            
      // Uses the same two parts as equals; an all-null key hashes to 961.
      return Objects.hash(this.target, initProcess);
    }
  }
}
