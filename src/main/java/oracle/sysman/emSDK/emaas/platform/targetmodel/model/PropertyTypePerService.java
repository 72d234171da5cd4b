package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.PropertyTypePerServicePK;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * The PropertyTypePerService entity definition maps to the table EMS_TARGET_PROP_SVC_DEFS.
 *
 */
@javax.persistence.Entity
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
  "serviceType",
  "isComputed",
  "requiredGroups",
  "dataType",
  "defaultValue"
})
@Table(name = "EMS_TARGET_PROP_SVC_DEFS")
@Cacheable(false)
@AdditionalCriteria("this.tenantId = -1 OR this.tenantId = :tenant_id")
@IdClass(PropertyTypePerServicePK.class)  // custom primary key class
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value="PropertyTypePerService", description="@(MODEL_PROPERTY_TYPE_PER_SERVICE)")
public class PropertyTypePerService extends ZDTContext implements Serializable
{
  private static final long serialVersionUID = -4952733735343162699L;
  
  // The four @Id fields together form the key and must match the fields of
  // PropertyTypePerServicePK, which @IdClass names as the primary key class.
  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;
  
  @Id
  @Column(name = "ENTITY_TYPE") 
  private String entityType;
  
  @Id
  @Column(name = "PROPERTY_NAME")
  private String propertyName;
  
  // Tenant -1 rows are visible to every tenant through the @AdditionalCriteria filter, so a key
  // can exist both as a shared row and as a tenant-specific row.
  @Id
  @Column(name = "SERVICE_TYPE")
  private String serviceType = null;
  
  // Stored as an Integer flag, 1 for true and 0 for false, but exposed through isComputed as a
  // Boolean under the JSON name isComputed.
  @Column(name = "IS_COMPUTED")
  @JsonProperty("isComputed")
  private Integer computed = null;
  
  @Column(name = "REQUIRED_GROUPS")
  private String requiredGroups = null;
  
  @Column(name = "DATA_TYPE")
  private String dataType = null;
  
  @Column(name = "DEFAULT_VALUE")
  private String defaultValue = null;
  
  // The join reuses the key columns and is marked neither insertable nor updatable, so the
  // relationship never writes these columns; only the scalar id fields do.
  @JoinColumns({
  		@JoinColumn(name = "ENTITY_TYPE",  referencedColumnName ="TARGET_TYPE", nullable = false, insertable = false, updatable = false),
  		@JoinColumn(name = "PROPERTY_NAME", referencedColumnName ="PROPERTY_NAME", nullable = false, insertable = false, updatable = false),
  		@JoinColumn(name = "TENANT_ID", referencedColumnName ="TENANT_ID", nullable = false, insertable = false, updatable = false)
  		})
  @ManyToOne(optional = false)
  private PropertyType propertyType;
  
  // No-argument constructor for JPA and JSON deserialization; every field starts null.
  public PropertyTypePerService() { }
  
  /**
   * The constructor of the entity
   * 
   * @param tenantId The tenant ID.
   * @param entityType The entity type
   * @param propertyName The property name
   * @param serviceType The service type
   * @param isComputed The value of is_computed
   * @param requiredGroups The required groups
   * @param dataType The data type of the property.
   * @param defaultValue The default value of the property.
   */
  public PropertyTypePerService(Long tenantId, String entityType, String propertyName, String serviceType,
  		                        Boolean isComputed, String requiredGroups, String dataType, String defaultValue) 
  {
    this.tenantId       = tenantId;
    this.entityType     = entityType;
    this.propertyName   = propertyName;
    this.serviceType    = serviceType;
    // Goes through setComputed so the Boolean is turned into the stored flag; a null argument stays
    // null.
    this.setComputed(isComputed);
    this.requiredGroups = requiredGroups;
    this.dataType       = dataType;
    this.defaultValue   = defaultValue;
  }
  
  // Tenant id is kept out of JSON on both read and write, so clients cannot see or set it.
  @JsonIgnore
  public Long getTenantId() 
  {
    return tenantId;
  }
  
  @JsonIgnore
  public void setTenantId(Long tenantId) 
  {
    this.tenantId = tenantId;
  }

  /**
   * @return The the entity type that owns the property
   */
  @JsonIgnore
  public String getEntityType() 
  {
    return entityType;
  }
  
  /**
   * Sets the type of the entity that owns the property type
   * @param entityType
   */
  public void setEntityType(String entityType) 
  {
    this.entityType = entityType;
  }
  
  @JsonIgnore
  public void setPropertyName(String propertyName) 
  {
    this.propertyName = propertyName;
  }
  
  /**
   * @return The name of the property
   */
  @DefaultView
  @ApiModelProperty(value = "The property name", example = "aPropertyName", required = true)
  public String getPropertyName() 
  {
    return propertyName;
  }
  
  /**
   * @return The service type for which the attributes of this property apply
   */
  @DefaultView
  @ApiModelProperty(value = "The service name for which the attributes of this property apply", example = "aServiceName", required = true)
  public String getServiceType() 
  {
    return serviceType;
  }
  
  /**
   * Sets the service type
   * 
   * @param serviceType The service type
   */
  public void setServiceType(String serviceType) 
  {
    this.serviceType = serviceType;
  }
  
  /**
   * @return if this is a computed property
   */
  @DefaultView
  @ApiModelProperty(value = "Indicates if this is a computed property", example = "true", required = true)
  public Boolean isComputed() 
  {
    // A null column value gives null, 1 gives true, and any other number, such as 0 or 2, gives
    // false.
    return computed == null ? null : computed == 1;    
  }
  
  /**
   * Sets if the property is computed
   * 
   * @param isComputed The computed value
   */
  public void setComputed(Boolean isComputed) 
  {
    // A null argument is stored as null. Otherwise the Boolean is compared by value, so any true
    // instance is stored as 1 and false as 0.
    this.computed = isComputed == null ? null : isComputed.booleanValue() ? 1 : 0;    
  }
  
  /**
   * @return The groups this property for the current service is required
   */
  @DefaultView
  @ApiModelProperty(value = "Indicates wether a property is required to be not null for a given data source, in most cases 0 or 1", example = "0", required = true)
  public String getRequiredGroups() 
  {
    return requiredGroups;
  }
  
  // Holds free text; the model property describes values that are mostly 0 or 1, but nothing here
  // checks them.
  public void setRequiredGroups(String requiredGroups) 
  {
    this.requiredGroups = requiredGroups;
  }
  
  /**
   * @return The data type of the property.
   */
  @DefaultView
  @ApiModelProperty(value = "The data type of the property.", example = "NUMBER", required = true)
  public String getDataType() 
  {
    return dataType;
  }
  
  /**
   * Sets the property data type
   * 
   * @param dataType The data type
   */
  public void setDataType(String dataType) 
  {
    this.dataType = dataType;
  }
  
  /**
   * @return The default value of the property
   */
  @DefaultView
  @ApiModelProperty(value = "The default value of the property", example = "0", required = false)
  public String getDefaultValue() 
  {
    return defaultValue;
  }
  
  /**
   * Sets the property default value
   * 
   * @param defaultValue The property default value
   */
  public void setDefaultValue(String defaultValue) 
  {
    this.defaultValue = defaultValue;
  }
  
  /**
   * @return The PropertyType to which this service definition belongs
   */
  @JsonIgnore
  public PropertyType getPropertyType() 
  {
    return propertyType;
  }
  
  /**
   * Sets the PropertyType
   * 
   * @param propertyType the PropertyType
   */
  public void setPropertyType(PropertyType propertyType) 
  {
    this.propertyType = propertyType;
  }
  
  @Override
  public String toString() 
  {
    // This string includes propertyType, so its own toString is called and may load the related
    // entity.
    return "PropertyTypePerService{"
    		   + "tenantId="   + this.tenantId
             + ", entityType="   + this.entityType
             + ", propertyName=" + this.propertyName
             + ", serviceType="  + this.serviceType
             + ", computed="     + this.computed
             + ", requiredGroups=" + this.requiredGroups
             + ", dataType="     + this.dataType
             + ", defaultValue=" + this.defaultValue
             + ", propertyType=" + this.propertyType 
        + '}';
  }

}
