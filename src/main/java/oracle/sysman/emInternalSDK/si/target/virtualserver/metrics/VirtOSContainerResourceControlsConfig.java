/*
 * Maps each row of the MGMT$SI_VSVR_RESOURCE_CTRLS table to a read-only, cached config metric that
 * describes one resource control: its name, type, numeric value and an action limited to DENY or
 * NONE. Only the name carries @Id, and the nested Keys class pairs it with a target string to form
 * the composite key. The four-argument constructor, the getters and COLUMN_NAMES all use the same
 * column order. equals, hashCode and toString all walk those four values after the target GUID, so
 * a new column has to be added to each of them to keep them in step.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Cached rows expire after 300000 ms, which is five minutes, so a change in the table can take
 * that long to show through this entity.
 */
@Entity(name = "OracleSiVirtualServer_VirtOSContainerResourceControlsConfig")
@ReadOnly
@IdClass(value = VirtOSContainerResourceControlsConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_RESOURCE_CTRLS")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "VirtOSContainerResourceControlsConfig")
public class VirtOSContainerResourceControlsConfig extends ConfigMetric implements Serializable
{
  /** A value used for version tolerance of serialized class. */
  private static final long serialVersionUID = 1l;
  /** Metric group name */
  public static final String METRIC_GROUP_NAME = "VirtOSContainerResourceControlsConfig";

  /**
   * Used by JPA.
   */
  protected VirtOSContainerResourceControlsConfig()
  {
  }

  /** RESOURCE_CONTROL_NAME Column value.  */
 @Column(name = "RESOURCE_CONTROL_NAME")
    @Id
     protected String resourceControlName = null;
/** Property name for attribute RESOURCE_CONTROL_NAME */
   public final static String NAME_ResourceControlName = "ResourceControlName";
  /** RESOURCE_CONTROL_TYPE Column value.  */
 @Column(name = "RESOURCE_CONTROL_TYPE")
    protected String resourceControlType = null;
/** Property name for attribute RESOURCE_CONTROL_TYPE */
   public final static String NAME_ResourceControlType = "ResourceControlType";
  /** RESOURCE_CONTROL_VALUE Column value.  */
 @Column(name = "RESOURCE_CONTROL_VALUE")
    protected Number resourceControlValue = null;
/** Property name for attribute RESOURCE_CONTROL_VALUE */
   public final static String NAME_ResourceControlValue = "ResourceControlValue";
  /** RESOURCE_CONTROL_ACTION Column value.  */
 @Enumerated(value = EnumType.STRING)
    @Column(name = "RESOURCE_CONTROL_ACTION")
    protected ResourceControlAction resourceControlAction = null;

/**
 * Because of EnumType.STRING, the action column is read by constant name, so the stored text must
 * be exactly DENY or NONE; the value string that each constant holds matches its name, but the
 * mapping does not use it.
 */
public enum ResourceControlAction
  {
    DENY("DENY") ,
    NONE("NONE") 
    ;
    private String value;
    public String getValue() { return value; }

    /**
     * Returns the same string as getValue, and is a separate method from the built-in name(),
     * which enums cannot override.
     */
    public String getName()
    {
      return value;
    }
   
    private ResourceControlAction(String name)
    {
      value = name;
    }

    
  };

/** Property name for attribute RESOURCE_CONTROL_ACTION */
   public final static String NAME_ResourceControlAction = "ResourceControlAction";

  /** Oracle Entity name */
   public final static String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerResourceControlsConfig";


  /**
   * Class Constructor.
   */
  @ConstructorProperties({ "resourceControlName", "resourceControlType", "resourceControlValue", "resourceControlAction" })
  public VirtOSContainerResourceControlsConfig(final String resourceControlName, final String resourceControlType, final Number resourceControlValue, final ResourceControlAction resourceControlAction)
  {
    // No argument is checked, so any of the four values, including the key name, may be null.
    this.resourceControlName = resourceControlName;
    this.resourceControlType = resourceControlType;
    this.resourceControlValue = resourceControlValue;
    this.resourceControlAction = resourceControlAction;
  }

  /** 
   * Gets the value of resourceControlName. 
   * RESOURCE_CONTROL_NAME: Resource Control Name.
   */
    @ColumnAttributes(name = "ResourceControlName", type = "STRING", columnName = "RESOURCE_CONTROL_NAME", isKey = "TRUE") 
  public String getResourceControlName()
  {
    return resourceControlName;
  }

  /** 
   * Gets the value of resourceControlType. 
   * RESOURCE_CONTROL_TYPE: Resource Control Type.
   */
    @ColumnAttributes(name = "ResourceControlType", type = "STRING", columnName = "RESOURCE_CONTROL_TYPE") 
  public String getResourceControlType()
  {
    return resourceControlType;
  }

  /** 
   * Gets the value of resourceControlValue. 
   * Value of Resource Control.
   */
    @ColumnAttributes(name = "ResourceControlValue", type = "NUMBER", columnName = "RESOURCE_CONTROL_VALUE") 
  public Number getResourceControlValue()
  {
    return resourceControlValue;
  }

  /** 
   * Gets the value of resourceControlAction. 
   * RESOURCE_CONTROL_ACTION: Resource Control Action.
   */
    @ColumnAttributes(name = "ResourceControlAction", type = "STRING", columnName = "RESOURCE_CONTROL_ACTION") 
    @Enumerated(value = EnumType.STRING)
  public ResourceControlAction getResourceControlAction()
  {
    return resourceControlAction;
  }

  /**
   * An array contains all the column names in a data record.
   */
  public final static String[] COLUMN_NAMES =
  {
    "ResourceControlName", "ResourceControlType", "ResourceControlValue", "ResourceControlAction"
  };

  /**
   * @return String representation of this object
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerResourceControlsConfig=[");
    // Every value except the last is followed by a comma, and nulls print as null; for example, a
    // name cpu-shares with nothing else set gives
    // resourceControlName=cpu-shares,resourceControlType=null,resourceControlValue=null,resourceControlAction=null
    // inside the brackets.
    sb.append("resourceControlName=").append(getResourceControlName()).append(",");
    sb.append("resourceControlType=").append(getResourceControlType()).append(",");
    sb.append("resourceControlValue=").append(getResourceControlValue()).append(",");
    sb.append("resourceControlAction=").append(getResourceControlAction());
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

    // Requires exactly the same runtime class, so a subclass with the same values never compares
    // equal.
    if(this.getClass() != object.getClass())
    {
        return false;
    }

    final VirtOSContainerResourceControlsConfig other = (VirtOSContainerResourceControlsConfig) object;
    // Target GUIDs are compared null-safely before any column, and a missing target is treated as
    // a null GUID.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid()))
      return false;


    if (!Objects.equals(resourceControlName, other.resourceControlName))
      return false;


    if (!Objects.equals(resourceControlType, other.resourceControlType))
      return false;


    // The value is a Number compared with its own equals, so the boxed type matters: an Integer 5
    // and a Long 5 are not equal, and neither are BigDecimal 5.0 and 5.00.
    if (!Objects.equals(resourceControlValue, other.resourceControlValue))
      return false;


    // Enum constants are singletons, so this amounts to an identity check that also accepts two
    // nulls.
    if (!Objects.equals(resourceControlAction, other.resourceControlAction))
      return false;


    return true;
  }

  /**
   * Compute hash code based on target and column values.
   */
  @Override
  public int hashCode()
  {
    // Hashes the target GUID and all four columns, the same values that equals compares, so
    // objects that are equal always hash alike.
    return Objects.hash(
                       target == null ? null : target.getTargetGuid(),

                       resourceControlName, 
                       resourceControlType, 
                       resourceControlValue, 
                       resourceControlAction
                      );
  }


  /**
   * Primary Key class for composite primary key for class VirtOSContainerResourceControlsConfig.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    /**
     * Unlike the entity's equals, the key holds only the target and the name, so two rows with the
     * same name under one target share a key even if their type, value or action differ.
     */
    protected String target;

    protected String resourceControlName;

    public Keys()
    {
    }

    public Keys(String target, String resourceControlName
                )
    {
      this.target = target;
      this.resourceControlName = resourceControlName;

    }

    /**
     * gets target.
     */
    public String getTarget() { return target; }

    /**
     * gets resourceControlName.
     */
    public String getResourceControlName() { return resourceControlName; }

    @Override
    public boolean equals(Object object)
    {
      if(object == null)
      {
        return false;
      }

      if(getClass() != object.getClass())
      {
        return false;
      }

      final Keys other = (Keys) object;
      // Both parts are compared null-safely, and hashCode below uses the same two fields.
      return Objects.equals(this.target, other.target) &&
        Objects.equals(this.resourceControlName, other.resourceControlName)
        ;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target,
        this.resourceControlName);
      }

  }

  
}
