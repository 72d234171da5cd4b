package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.KnownValueDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.PropertyServiceDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.PropertyTypePK;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.SDKConstants;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * Metadata describing a property that exists for an entity (target) type.<br/>
 * <br/>
 * <p>The key is composed of the target type, the property name and the tenant ID. A target
 * type of "*" denotes a property that is common to all types.
 * <br/><br/>
 * An identifying property means that if the given property has different values for two targets, those
 * two targets would be considered different targets.
 * </p>
 * <br/>
 * <p>Example:</p> 
 * <pre>
 * {
 *   "propertyName": "host_platform",
 *   "propertyDisplayName": "Host Platform",
 *   "propertyKind": "MONITORING",
 *   "selfLink":"/metadata/metypes/omc_host/propertytypes/host_platform"
 * } 
 * </pre>
 */
@ApiConverted
@javax.persistence.Entity
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"propertyName", "propertyDisplayName", "propertyKind", "description", "selfLink"})
@NamedQueries ({
    // Rows with target type '*' are always returned, whatever the entity type, so global
    // properties come with every type. The outer join keeps properties that have no translation
    // for the locale; the translation is then null.
    @NamedQuery (
        name = "PropertyType.findByEntityTypeAndHierarchyTranslated", 
        query = "select distinct o, t from ManageableEntityTypeHierarchy h, PropertyType o " +
                 " left outer join Translations t " +
                 " on (t.locale=:locale and o.propertyDisplayNlsid = t.nlsid) " +
                 " where (o.targetType = h.entitySupertype " +
                 " and  h.entityType =:entityType) or o.targetType = '*' ")    
    ,
    @NamedQuery (
        name = "PropertyType.findByEntityTypeAndPropNameTranslated", 
        query = "select distinct o, t from ManageableEntityTypeHierarchy h, PropertyType o " +
                " left outer join Translations t " +
                " on t.locale=:locale and o.propertyDisplayNlsid = t.nlsid " +
                " where (o.targetType = '*' and o.propertyName =:propertyName) " + 
                " or ((o.targetType = h.entitySupertype and h.entityType =:entityType) and o.propertyName =:propertyName)" )
    ,    
    @NamedQuery (
        name="PropertyType.findGlobalTranslated", 
        query="select distinct o, t from PropertyType o " +
            " left outer join Translations t " +
            " on t.locale=:locale and o.propertyDisplayNlsid = t.nlsid " +
            " where o.targetType = '*'"
    )
    ,
    @NamedQuery (
        name="PropertyType.findGlobal", 
        query="select o from PropertyType o where o.targetType = '*'"
    )
    ,
    @NamedQuery (
        name="PropertyType.findByEntityType", 
        query="select o from PropertyType o where o.targetType = :entityType")
    ,
    @NamedQuery (
        name="PropertyType.findUsrGlobal", 
        query="select o from PropertyType o where o.targetType = '*' and o.propertyKind = :usr_gtp_kind")
})
@NamedNativeQueries ({
    // Native queries use positional parameters and bypass the tenant criteria on the entity, so
    // each one filters tenant_id itself: rows of tenant -1 plus the given tenant. Bind the tenant
    // first, then the type or name.
    @NamedNativeQuery (name = "PropertyType.findByType", query = "select * from ems#target_prop_definitions where (tenant_id = -1 or tenant_id = ?) and target_type = ?"),
    @NamedNativeQuery (name = "PropertyType.findByTypeAndHierarchy", query = "select b.* from ems_me_type_hierarchy a inner join ems#target_prop_definitions b on (b.tenant_id = a.tenant_id and b.target_type = a.entity_supertype) where (a.tenant_id = -1 or a.tenant_id = ?) and a.entity_type = ?"),
    @NamedNativeQuery (name = "PropertyType.findByPropName", query = "select * from ems#target_prop_definitions o where "
	    + "(o.tenant_Id = -1 or o.tenant_Id = ?)"
	    + " and o.property_name IN (select /*+ cardinality(x ,10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x) "),
    @NamedNativeQuery (name = "PropertyType.findByTargetTypeAndPropName", query = "select * from ems#target_prop_definitions o where "
	    + "(o.tenant_Id = -1 or o.tenant_Id = ?) "
	    + "and o.property_name IN (select /*+ cardinality(x, 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x) "
	    + "and o.target_type IN (select /*+ cardinality(x, 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x) "),
    @NamedNativeQuery(	name = "PropertyType.findByEntities",
    	    			query = ("SELECT c.tenant_id, a.column_value, b.entity_supertype,"
    	    					+ " c.property_name, NVL(c.simple_property_name, c.property_name), c.property_display_name, c.is_correlation_id, c.store_column_name "
    	    					+ " FROM ("
    	    					+ "         SELECT /*+ cardinality(x 10) */ *"
    	    					+ "            FROM TABLE(CAST(? AS EMS_SHORT_STRING_TABLE)) x"
    	    					+ "       ) a"
    	    					+ "   JOIN ems#me_type_hierarchy b ON ((b.tenant_id = ? OR b.tenant_id = -1) AND b.entity_type = a.column_value)"
    	    					+ "  JOIN ems#target_prop_definitions c ON ((c.tenant_id = ? OR c.tenant_id = -1) AND c.target_type = b.entity_supertype)"
    	    					+ " ORDER BY c.tenant_id, a.column_value, c.simple_property_name"))
})
@Table( name="EMS#TARGET_PROP_DEFINITIONS" )
@Cacheable (false)
@AdditionalCriteria("this.tenantId = -1 OR this.tenantId = :tenant_id")
@IdClass (PropertyTypePK.class)
@ApiModel(value = "PropertyType", description = "@(MODEL_PROPERTY_TYPE)")
public class PropertyType extends ZDTContext implements Serializable {
	// Changing this value breaks deserialization of instances serialized with the current one.
	private static final long serialVersionUID = 5652692726370699518L;

	// Prefix of store column names for user defined global properties.
	public static final String UDGTP_STORE_COL_NAME_PREFIX = "udpg";
	// Prefix of property names for user defined global properties; up to UDGTP_COL_COUNT of these
	// exist.
	public static final String UDGTP_COL_NAME_PREFIX = "orcl_usr_gtp";
	public static final int UDGTP_COL_COUNT = 20;
	public static final String COMMON_TO_ALL_TYPES = ".common";
	public static final String GLOBAL_TARGET_PROPERTY_NAME_PREFIX = "orcl_gtp";

	// Every new instance starts with priority 1, so it is shown unless set to zero.
	public static final Double DEFAULT_UI_PRIORITY = new Double(1);
    
	// Tolerance for comparing doubles such as uiPriority; for example 1.00005 and 1.0 count as
	// equal.
	public static final double EPSILON = 0.0001;
	
	/**
	 * Enum defining the different behaviors of PropertyTypes.
	 * <p>
	 * UNKNOWN - Not explicitly classified; rejected by {@link PropertyType#validate(ManageableEntityType)}.
	 * 
	 * GLOBAL - Property kind for global properties. Only allowed for brownfield entity types.
	 * 
	 * USER_DEFINED_GLOBAL - Same as global properties, except these are user defined.
	 * Only allowed for greenfield entity types.
	 * 
	 * MONITORING - Property kind for properties extracted by monitoring. The only kind
	 * that may specify a datasource for greenfield entity types.
	 * 
	 * USER_DEFINED_NON_GLOBAL - User defined, type specific property. Only allowed for
	 * greenfield entity types.
	 * 
	 * REFERENCE_DIMENSION - Only allowed for greenfield entity types.
	 */
	public static enum PropertyKind {
		UNKNOWN,
        GLOBAL,
		USER_DEFINED_GLOBAL,
        MONITORING,
		USER_DEFINED_NON_GLOBAL,
		REFERENCE_DIMENSION,
	};
	
	
	/**
	 * The AccessibilityState enum defines properties for determining how the property
	 * is viewable/editable.
	 *
	 */
	public static enum AccessibilityState {
		HIDDEN_READ_ONLY,		
		READ_ONLY,
		READ_WRITE,
	};
	
	/**
	 * @param meType - name of the entity type for which the property belongs to
	 * @param propertyName - property name
	 * @return the canonical path for a property type
	 */
	public static String canonicalPath( String meType, String propertyName )
	{
		// Both parts are URL encoded, so a name holding a slash stays one path segment. For
		// example omc_host and host_platform give
		// /metadata/metypes/omc_host/propertytypes/host_platform.
		return "/metadata/metypes/" + URLUtils.enc(meType) + "/propertytypes/" + URLUtils.enc(propertyName);
	}
	
	// Needed by JPA and JSON binding; fields keep their declared defaults.
	public PropertyType() { }
	/**
	 * Constructs a PropertyType object from the attributes passed in.
	 * 
	 * @param targetType Name of the target Type.
	 * @param propertyName Name of the Property
	 * @param propertyKind Kind of Property.
	 * @param propertyDisplayName Default display name of the Property.
	 * @param storeColumnName name of the store column
	 * @param propertyDisplayNlsid nlsid used for translatable string support
	 * @param accessibility defines if the property can be changed by the users directly.
	 * @param tenantId the tenant ID
	 * @param datasourceType datasource or null
	 * @param category a plain text category.
	 * @param description string which contains the description for the property
	 */
	public PropertyType(String targetType, String propertyName, 
			PropertyKind propertyKind, String propertyDisplayName, 
			String storeColumnName, String propertyDisplayNlsid, 
			AccessibilityState accessibility, Long tenantId,
			String datasourceType, String category, String description) {
    	// The shorter constructor leaves datasourceType, category and description null.
    	super();
        this.targetType = targetType;
        this.propertyName = propertyName;
        this.propertyKind = propertyKind;
        this.propertyDisplayName = propertyDisplayName;
        this.propertyDisplayNlsid = propertyDisplayNlsid;
        this.storeColumnName = storeColumnName;
        this.accessibility = accessibility;
        this.tenantId = tenantId;
        this.datasourceType = datasourceType;
        this.category = category;
        this.description = description;
	}
	
	public PropertyType(String targetType, String propertyName, 
			PropertyKind propertyKind, String propertyDisplayName, 
			String storeColumnName, String propertyDisplayNlsid, 
			AccessibilityState accessibility, Long tenantId) {
    	super();
        this.targetType = targetType;
        this.propertyName = propertyName;
        this.propertyKind = propertyKind;
        this.propertyDisplayName = propertyDisplayName;
        this.propertyDisplayNlsid = propertyDisplayNlsid;
        this.storeColumnName = storeColumnName;
        this.accessibility = accessibility;
        this.tenantId = tenantId;
	}
	
	// Throws IllegalStateException on the first broken rule. meType must be non-null; its name and
	// this property name start each message. Greenfield types reject GLOBAL and allow a datasource
	// only for MONITORING. Brownfield types reject REFERENCE_DIMENSION and both user defined
	// kinds.
	public void validate(ManageableEntityType meType)
	{
		// Built before the null check on propertyName, so a null name shows as "null" in the
		// message.
		String diagHeader = meType.getEntityType() + "." + propertyName + ": ";
		
		// A null propertyKind passes this check and all later kind checks.
		if (propertyKind == PropertyType.PropertyKind.UNKNOWN) {
			throw new IllegalStateException(diagHeader + "Invalid (not used) propertyKind: " + propertyKind);		
		}

		if (this.propertyName == null) {
			throw new IllegalStateException(diagHeader + "Null propertyName");			
		}
		
		if (this.targetType == null) {
			throw new IllegalStateException(diagHeader + "Null targetType");			
		}
		
		// A datasource on a brownfield type is accepted with any kind.
		if (meType.isGreenfield() && datasourceType != null && propertyKind != PropertyKind.MONITORING)
		{
			throw new IllegalStateException(diagHeader + "Datasource specified, but propertyKind is " +
				"not MONITORING. Datasource=" + datasourceType + ", Kind=" + propertyKind);
		}

		if (meType.isGreenfield() && propertyKind == PropertyKind.GLOBAL)
		{
			throw new IllegalStateException(diagHeader + "Only brownfield properties can be GLOBAL");
		}
		
		if (!meType.isGreenfield() && propertyKind == PropertyKind.REFERENCE_DIMENSION)
		{
			throw new IllegalStateException(diagHeader + "Only greenfield properties can be REFERENCE_DIMENSION");
		}		
		

		if (!meType.isGreenfield() && propertyKind == PropertyKind.USER_DEFINED_GLOBAL)
		{
			throw new IllegalStateException(diagHeader + "Only greenfield properties can be USER_DEFINED_GLOBAL");
		}
		
		
		if (!meType.isGreenfield() && propertyKind == PropertyKind.USER_DEFINED_NON_GLOBAL)
		{
			throw new IllegalStateException(diagHeader + "Only greenfield properties can be USER_DEFINED_NON_GLOBAL");
		}		
	}

	/**
	 * @param propertyDisplayName the default display name of the property
	 */
	public void setPropertyDisplayName(String propertyDisplayName) {
		this.propertyDisplayName = propertyDisplayName;
	}

	/**
	 * @return the propertyDisplayName
	 */
	@DefaultView
	@ApiModelProperty(value = "The property display name", required = false , example = "Property Name")
	public String getPropertyDisplayName() {
		return propertyDisplayName;
	}
	
	/**
	 * @param propertyKind Enum defining how the property is used.
	 * @see PropertyType.PropertyKind
	 */
	public void setPropertyKind(PropertyKind propertyKind) {
		this.propertyKind = propertyKind;
	}

	/**
	 * @return the propertyKind
	 */
	@DefaultView
	@ApiModelProperty(value = "The property kind", required = false , example = "MONITORING")
	public PropertyKind getPropertyKind() {
		return propertyKind;
	}

	/**
	 * @deprecated use {@link #setEntityType(String)}
	 */
	@Deprecated
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * @deprecated use {@link #getEntityType()}
	 */
	@LegacyView
	@Deprecated
	public String getTargetType() {
		return targetType;
	}
	
	/**
	 * Set the Entity Type for this property type
	 * @param targetType
	 */
	public void setEntityType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * Returns the Entity Type for this property type
	 * @return
	 */
	@LegacyIgnore
	@ExtendedView
	@ApiModelProperty(value = "The entity type for this property type", required = false , example = "omc_host")
	public String getEntityType() {
		return targetType;
	}

	/**
	 * @param propertyName
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * @return the name of the property.
	 */
	@DefaultView
	@ApiModelProperty(value = "The property name", required = true , example = "property_name")
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Sets the nlsid used to translate the display name. The value is trimmed;
	 * a blank value is stored as null.
	 * @param propertyDisplayNlsid
	 */
	public void setPropertyDisplayNlsid(String propertyDisplayNlsid) {
		// A blank nlsid becomes null so the translation join treats it as absent instead of
		// matching an empty key.
		if (propertyDisplayNlsid != null) {
			propertyDisplayNlsid = propertyDisplayNlsid.trim();
			if (propertyDisplayNlsid.isEmpty()) {
				propertyDisplayNlsid = null;
			}
		}
		this.propertyDisplayNlsid = propertyDisplayNlsid;
	}

	/**
	 * @return the propertyDisplayNlsid
	 */
	@LegacyView
	public String getPropertyDisplayNlsid() {
		return propertyDisplayNlsid;
	}

	/**
	 * Set the store column name.
	 * @param storeColumnName column name
	 */
	public void setStoreColumnName(String storeColumnName)
	{
		this.storeColumnName = storeColumnName;
	}
	
	/**
	 * Return the column name
	 * @return
	 */
	@JsonIgnore
	public String getStoreColumnName()
	{
		return storeColumnName;
	}

	/**
	 * not part of the JSON model
	 * @return
	 */
	@JsonIgnore
	public Integer getCurationLevel()
	{
		return curationLevel;
	}
	
	/**
	 * not part of the JSON model
	 * @param curationLevel
	 */
	@JsonIgnore
	public void setCurationLevel(Integer curationLevel)
	{
		this.curationLevel = curationLevel;
	}
	
	/**
	 * Indicates by the boolean value true if this is an identifying property, i.e. two targets
	 * with different values for it are considered different targets.
	 * 
	 * @return true or false
	 */
	@ExtendedView
	@ApiModelProperty(value = "Indicates if this is an identifying property", required = false , example = "true")
	public boolean isIdentifyingProperty() {
		return identifyingProperty;
	}
	/**
	 * Set the boolean value (true or false) indicating if this is an "identifying property".
	 *
	 * @param identifyingProperty, default false, boolean value true or false
	 */
	public void setIdentifyingProperty(boolean identifyingProperty) {
		
		this.identifyingProperty = identifyingProperty;
		
	}
	/**
	 * Indicate an accessibility state relevant to the property. The default value is null.
	 * HIDDEN_READ_ONLY means that the property is hidden and can't be changed. READ_ONLY means
	 * that the property can be seen by the user, but not changed. READ_WRITE means that the
	 * property can be seen by the user and can be changed.
	 * 
	 * @return PropertyType.AccessibilityState
	 */
	@ExtendedView
	@ApiModelProperty(value = "The accessibility of the property", required = false , example = "READ_ONLY")
	public AccessibilityState getAccessibility() {
		return accessibility;
	}

	

	/**
	 * Update the accessibility property.
	 * @param accessibility.
	 */
	public void setAccessibility(AccessibilityState accessibility) {
		this.accessibility = accessibility;
	}

	/**
	 * Get the datasource type for this property.
	 */
	@ExtendedView
	@ApiModelProperty(value = "The datasource type", required = false)
	public String getDatasourceType() {
		return datasourceType;
	}

	/**
	 * Set the datasource type.
	 */
	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}

	@ExtendedView
	@ApiModelProperty(value = "The list of known values for the property", required = false)
	public List<KnownValue> getKnownValueList() {
		return knownValueList;
	}

	/**
	 * set the known value list
	 * @param knownValueList the knownValueList to set
	 */
	public void setKnownValueList(List<KnownValue> knownValueList) {
		this.knownValueList = knownValueList;
	}
	
	/**
	 * @return the category
	 */
	@ExtendedView
	@ApiModelProperty(value = "The category", required = false, example = "category")
	public String getCategory() {
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Plain text description of the property. Ensure to provide a meaningful description when defining new property.
	 * @return the description 
	 */
	@DefaultView
	@ApiModelProperty(value = "The property description", required = false, example = "description")
	public String getDescription() {
		return description;
	}
	
	/**
	 * @param description the description to be set
	 */
	public void setDescription(String description) {
		this.description = description;
	}	
	
	/**
	 * Priority order for display in the UI. A value of zero means not to show.
	 * 	 
	 * @return
	 */
	@ApiModelProperty(value = "Indicates the priority order for display in the ui. A value of zero means not to show", required = false, example = "1")
	@ExtendedView
	public Double getUiPriority() {
		return uiPriority;
	}

	/**
	 * @param uiPriority
	 */
	public void setUiPriority(Double uiPriority) {
		this.uiPriority = uiPriority;
	}
	
	/**
	 * Indicate whether this property is visible in simple api
	 * @return
	 */
	@ExtendedView
	@ApiModelProperty(value = "Indicates if this property is visible in simple api", required = false, example = "false")
	public boolean getIsVisibleInSimpleApi()
	{
		// The column stores 1 or 0; null or any other value reads as false.
		return isVisibleInSimpleApi != null && isVisibleInSimpleApi == 1;
	}

	/**
	 * @param isVisibleInSimpleApi
	 */
	public void setIsVisibleInSimpleApi(boolean isVisibleInSimpleApi)
	{
		// Stored as an integer so the column holds 1 or 0.
		this.isVisibleInSimpleApi = isVisibleInSimpleApi ? 1 : 0;
	}

	/**
	 * String that is used to identify the property in Simple api. Note that it is possible for
	 * a simple property name to exist without the property being visible to the Simple api.
	 * 
	 * @return preferred name.
	 */
	@ExtendedView
	@ApiModelProperty(value = "The property name used in simple api", required = false, example = "Linux")
	public String getSimplePropertyName() {
		return simplePropertyName;
	}
	
	/**
	 * @param simplePropertyName the simple property name to be set
	 */
	public void setSimplePropertyName(String simplePropertyName) {
		this.simplePropertyName = simplePropertyName;
	}
	/**
	 * @return boolean, true if the accessibility is HIDDEN_READ_ONLY
	 */
	@ApiModelProperty(value = "Indicates if this is a hidden property", required = false, example = "false")
	@ExtendedView
	public boolean isHidden() {
		// A null accessibility counts as not hidden.
		return (this.accessibility == AccessibilityState.HIDDEN_READ_ONLY);
	}

	/**
	 *  Returns true if this property can be changed by the user. 
	 *  
	 * @return boolean, true if the property can be changed by the user.
	 */
	@ExtendedView
	@ApiModelProperty(value = "Indicates if this property can be changed by the user or if it is read-only.", required = false, example = "false")
	public boolean isReadWrite() {
		// GLOBAL and USER_DEFINED_GLOBAL properties are writable even when accessibility is
		// READ_ONLY or HIDDEN_READ_ONLY.
		return (this.accessibility == AccessibilityState.READ_WRITE || this.propertyKind == PropertyKind.GLOBAL
				|| this.propertyKind == PropertyKind.USER_DEFINED_GLOBAL);
	}
	

	/**
	 * @return the propertyTypePerServices
	 */
	@ExtendedView
	@ApiModelProperty(value = "List of services for which this property is relevant", required = false)
	public List<PropertyTypePerService> getPropertyTypePerServices() {
		return propertyTypePerServices;
	}

	/**
	 * The property type per service list.
	 * @param propertyTypePerServices
	 */
	public void setPropertyTypePerServices(List<PropertyTypePerService> propertyTypePerServices) {
		this.propertyTypePerServices = propertyTypePerServices;
	}

	@DefaultView
	@ApiModelProperty(value = "The self link to this property type", required = false)
	public String getSelfLink()
	{
		return selfLink;
	}
	
	public void setSelfLink(String url)
	{
		this.selfLink = url;
	}


	@JsonIgnore
	public Long getTenantId() {
		return tenantId;
	}
	
	/**
	 * @param tenantId the tenant ID
	 */
	@JsonIgnore
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	
	/**
	 * True unless the tenant ID is the golden master tenant ID.
	 */
	@ExtendedView
	@ApiModelProperty(value = "Indicates if this is a tenant specific property type", required = false, example = "false")
	public boolean isTenantSpecific() {
		// A null tenant counts as tenant specific. Only the golden master tenant ID gives false.
		return tenantId == null || (!tenantId.equals(SDKConstants.GOLDEN_MASTER_TENANT_ID));
	}

	/**
	 * Return a string concatenating the fields.
	 */
	@Override
	public String toString() {
		return "PropertyType{" +
			"targetType=" + targetType +
			", propertyName=" + propertyName +
			", tenantId=" + tenantId +
			", propertyKind=" + propertyKind +
			", propertyDisplayName=" + propertyDisplayName +
			", propertyDisplayNlsid=" + propertyDisplayNlsid +
			", storeColumnName=" + storeColumnName +
			", curationLevel=" + curationLevel +	
			", identifyingProperty=" + identifyingProperty +
			", accessibility=" + accessibility +
			", datasourceType=" + datasourceType +
			", category=" + category +
			", description=" + description +
			", uiPriority=" + uiPriority +
			", propertyTypePerServices=" + this.propertyTypePerServices +
			", knownValueList=" + knownValueList +
			", selfLink=" + selfLink + '}';
	}
	
	/**
	 * Check compatibility across two property types
	 * 
	 * @param other type to check
	 * @param strict, checks optional strict fields when non-null, else only mandatory fields are checked
	 * @exception IllegalArgumentException if fields are inconsistent
	 */
	public void checkCompatibility(PropertyType other, boolean strict) {

		// Check compatibility with existing properties
		if (other == null) {
			throw new IllegalArgumentException("Must provide a valid Property Type object");
		}
		// Only this method compares targetType. The IgnoringType variants let the same property be
		// compared across entity types.
		checkCompat("targetType", this.targetType, other.targetType);

		checkCompatibilityIgnoringType(other, strict);
	}	

	public void checkCompatibilityIgnoringType(PropertyType other) {
		// Non-strict: only name, kind and identifying flag are compared.
		checkCompatibilityIgnoringType(other, false);
	}
	
	// consistency checks across by property type
	public void checkCompatibilityIgnoringType(PropertyType other, boolean strict) {

		// Check compatibility with existing properties
		if (other == null) {
			throw new IllegalArgumentException("Must provide a valid Property Type object");
		}
		// These mandatory fields must match whatever the strict flag.
		checkCompat("propertyName", this.propertyName, other.propertyName);
		checkCompat("propertyKind", this.propertyKind, other.propertyKind);
		checkCompat("identifyingProperty", this.identifyingProperty, other.identifyingProperty);
		// Strict checks are one-sided. A field that is null here is skipped, but a non-null field
		// here against null in other fails.
		if (strict) {
		    if (this.accessibility != null) { checkCompat("accessibility", this.accessibility, other.accessibility); }
		    if (this.category != null) { checkCompat("category", this.category, other.category); }
		    if (this.curationLevel != null) { checkCompat("curationLevel", this.curationLevel, other.curationLevel); }
		    if (this.datasourceType != null) { checkCompat("datasourceType", this.datasourceType, other.datasourceType); }
		    if (this.description != null) { checkCompat("description", this.description, other.description); }
		    if (this.propertyDisplayName != null) { checkCompat("propertyDisplayName", this.propertyDisplayName, other.propertyDisplayName); }
		    if (this.propertyDisplayNlsid != null) { checkCompat("propertyDisplayNlsid", this.propertyDisplayNlsid, other.propertyDisplayNlsid); }
		    if (this.uiPriority != null) { checkCompat("uiPriority", this.uiPriority, other.uiPriority); }
		}
	}
    
	// Throws on mismatch and names the field and both values. The message uses this object's
	// propertyName and targetType.
	private void checkCompat(String fieldName, Object mine, Object other) 
			throws IllegalArgumentException {
	    boolean isEquals = false;
		
	    // doubles are compared with a tolerance
	    if ( (mine instanceof Double) && (other instanceof Double) )
	    	isEquals = ObjectUtils.equalsDouble((Double)mine, (Double)other);
	    else
	    	isEquals = ObjectUtils.equals(mine, other);

	    if (!isEquals) {
	        throw new IllegalArgumentException(String.format("Property type field [%s] " +
					"for property [%s] in type [%s] with value [%s] is not " +
					"compatible with existing metadata which has value [%s]",
					fieldName, propertyName, targetType, mine, other));
		}
	}

    /**
     * Creates a copy of this object's persistent scalar fields
     * @return copy
     */
	public PropertyType copy() {
		// Both OneToMany lists, selfLink, simplePropertyName and isVisibleInSimpleApi are not
		// copied. The copy keeps the new instance defaults for them.
		PropertyType propType = new PropertyType();

		propType.targetType = this.targetType;
		propType.propertyName = this.propertyName;
		propType.tenantId = this.tenantId;
		propType.propertyKind = this.propertyKind;
		propType.propertyDisplayName = this.propertyDisplayName;
		propType.propertyDisplayNlsid = this.propertyDisplayNlsid;
		propType.storeColumnName = this.storeColumnName;
		propType.curationLevel = this.curationLevel;
		propType.identifyingProperty = this.identifyingProperty;
		propType.accessibility = this.accessibility;
		propType.datasourceType = this.datasourceType;
		propType.category = this.category;
		propType.description = this.description;
		propType.uiPriority = this.uiPriority;

		return propType;
	}
	
	/**
	 * If you are extending the fields, update the "copy" method.
	 */
	@Column(name="TARGET_TYPE")
	@Id
	private String targetType;

	/**
	 * The property name
	 */
	@Column(name="PROPERTY_NAME")
	@Id
	private String propertyName;

	/**
	 * The tenant ID for this entity
	 */
	@Column(name="TENANT_ID")
	@Id
	private Long tenantId;
	
	/**
	 * The property kind 
	 */
	@Column(name="PROPERTY_TYPE")
	private PropertyKind propertyKind;

	/**
	 * The default display name of the property.
	 */
	@Column(name="PROPERTY_DISPLAY_NAME")
	private String propertyDisplayName;

	/**
	 * The propertyDisplayNlsid 
	 */
	@Column(name="PROPERTY_DISPLAY_NLSID")
	private String propertyDisplayNlsid;

	/**
	 * Name of the store column for this property.
	 */
	@Column(name="STORE_COLUMN_NAME")
	private String storeColumnName;
	
	/**
	 * Curation level; defaults to 0.
	 */
	@Column(name="CURATION_LEVEL")
	private Integer curationLevel = 0;

	/**
	 * Indicates if the property is an identifying property.
	 */
	@Column(name="IS_CORRELATION_ID")
	private boolean identifyingProperty = false;
	
	/**
	 * The default value is null.
	 */
	@Column(name="ACCESSIBILITY")
	private AccessibilityState accessibility = null;

	/**
	 * The datasource type of the property, or null.
	 */
	@Column(name="DATASOURCE_TYPE")
	private String datasourceType = null;

	/**
	 * Plain text category.
	 */
	@Column(name="CATEGORY")
	private String category = null;

	/**
	 * Description
	 */
	@Column(name="DESCRIPTION")
	private String description = null;	
	
	/**
	 * Priority order for display in the UI.
	 */
	@Column(name="UI_PRIORITY")
	private Double uiPriority = DEFAULT_UI_PRIORITY;

	/**
	 * Indicate if the property is visible in simple api (1 means visible).
	 */
	@Column(name="IS_VISIBLE_IN_SIMPLE_API")
	private Integer isVisibleInSimpleApi = 0;
	
	/**
	 * This is the key name used for the property in simple api.
	 */
	@Column(name="SIMPLE_PROPERTY_NAME")
	private String simplePropertyName;

	/**
	 * The list of type per service objects that exist for this property type.
	 */
	@Validate (typeDef = PropertyServiceDefinition.class)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "propertyType")
	@OrderBy("serviceType asc")
	private List<PropertyTypePerService> propertyTypePerServices;

	/**
	 * Known values for a property type.
	 */
	@Validate (typeDef = KnownValueDefinition.class)
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "propertyType")
	private List<KnownValue> knownValueList;
	
	// Not persisted; set by the REST layer and excluded from the copy.
	@Transient
	private String selfLink;

}
