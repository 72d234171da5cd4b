package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonCreator;

/**
 * POJO that represents the data structure for a Oracle Management Cloud Entity
 * Name This is added to OMCEntity Pojo to represent the name of entity.
 */
public class OMCEntityName implements Serializable
{
  private static final long serialVersionUID = 0L;

  /**
   * The defined type for the entity - must be one of the known types in Oracle
   * Management Cloud
   */
  private String entityType;
  /**
   * an ID for the entity - must be unique for an entityType in a specific
   * timezone
   */
  private String entityName;
  /**
   * display name for the entity
   */
  private String displayName;

  /**
   * Constructor to create an OMC Entity Name
   */
  public OMCEntityName()
  {
    super();
  }

  /**
   * Any of the three arguments may be null. Only entityType and entityName take part in equals and
   * hashCode.
   */
  public OMCEntityName(String entityType, String entityName, String displayName)
  {
    this.entityType = entityType;
    this.entityName = entityName;
    this.displayName = displayName;
  }
  
  @Override
  public String toString()
  {
    // The fields are joined with ':', so an entity type or entity name that itself contains ':'
    // produces a string that fromJSON cannot split back into the same three parts.
    return entityType + ':' + entityName + ':' + displayName;
  }
  

  /**
   * Parses the "type:name:displayName" form produced by {@link #toString()}.
   */
  @JsonCreator
  public static OMCEntityName fromJSON(String val)
  {
    // For example, "host:h1:Host One" gives {"host", "h1", "Host One"}. The assertions below run
    // only when the JVM has assertions enabled. Without them, input with fewer than three parts
    // fails on the array index, and any further ':' stays in the display name.
    String[] attrs = val.split(":", 3);
    assert (attrs != null);
    assert (attrs.length==3);
    return new OMCEntityName(attrs[0],attrs[1], attrs[2]);
  }
  
  @Override
  public int hashCode()
  {
    // displayName is deliberately left out of the hash, so that it stays consistent with equals.
    // Two names that differ only in display name hash to the same value.
    int hash = 7;
    hash = 19 * hash + ObjectUtils.hashCode(entityType);
    hash = 19 * hash + ObjectUtils.hashCode(entityName);
    return hash;
  }
 
  @Override
  public boolean equals(Object obj)
  {
    if (obj==null)
      return false;
    // The check uses exact class equality rather than instanceof, so a subclass instance never
    // equals a plain OMCEntityName.
    if (getClass()!=obj.getClass())
      return false;
    final OMCEntityName other = (OMCEntityName) obj;
    return ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(entityName, other.entityName);
  } 
  

  /**
   * Returns the entity type.
   * @return
   */
  public String getEntityType()
  {
    return entityType;
  }
  /**
   * (For internal use) Sets the entity type.
   * 
   * @param entityType Oracle Management Cloud Entity Type 
   */
  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }
  /**
   * Return the entity name.
   * @return
   */
  public String getEntityName()
  {
    return entityName;
  }
  /**
   * Sets the entity name
   * Entity Name is unique ID for the target type.
   * 
   * @param entityName Oracle Management Cloud Entity Name
   */
  public void setEntityName(String entityName)
  {
    this.entityName = entityName;
  }
  /**
   * Returns the Entity Display Name
   * @return
   */
  public String getEntityDisplayName()
  {
    return displayName;
  }
  /**
   * Sets the entity Display Name
   * 
   * @param entityDisplayName Oracle Management Cloud Entity Display Name
   */
  public void setEntityDisplayName(String entityDisplayName)
  {
    this.displayName = entityDisplayName;
  }
}
