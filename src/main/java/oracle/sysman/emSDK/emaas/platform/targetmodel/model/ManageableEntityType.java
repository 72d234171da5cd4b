/*
 * Maps one row of the EMS#MANAGEABLE_ENTITY_TYPES table to an entity type that is also serialized
 * as a JSON and REST resource, keyed by tenant id plus entity type through the nested
 * ManageableEntityTypePK. Every JPQL query picks up the additional criteria, so it sees shared
 * rows with tenant id -1 plus the rows of the tenant bound to the tenant_id parameter. Persisted
 * columns sit next to transient property type, metric group type and metric type lists, which are
 * filled in after loading. Many fields have two accessor pairs, a deprecated legacy-view name and
 * a default or extended-view name, and both pairs read and write the same field.
 * checkCompatibility, copy and cloneMe compare or duplicate types, and the nested enums group
 * entity classes, license categories and metering constraints into fixed lists.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.MetricGroupTypeDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.PropertyTypeDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.MetricMetadataGroup;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.SDKConstants;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.URLUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * A managed entity type.
 */
@javax.persistence.Entity
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = { "entityId", "entityType", "entityTypeDisplayName", "parentEntityType", "category", "categoryDisplayName", "licenseType", "description", "metricGroupTypes", "propertyTypes", "tenantSpecific", "isVisibleInSimpleApi", "simpleEntityType", "selfLink", "meteringConstraint" })
@ApiConverted @NamedQueries(value = {
    @NamedQuery(name = "ManageableEntityType.findAll", query = "select o from ManageableEntityType o"),
    @NamedQuery(name = "ManageableEntityType.findByClass", query = "select o from ManageableEntityType o where o.meClass = :meClass"),
    @NamedQuery(name = "ManageableEntityType.findByType", query = "select o from ManageableEntityType o where o.entityType = :entityType"),
    // Usage: query.setParameter("entityTypes", Arrays.asList("a","b","c"));
    @NamedQuery(name = "ManageableEntityType.findByTypes", query = "select o from ManageableEntityType o where o.entityType IN :entityTypes"),

    @NamedQuery(name = "ManageableEntityType.findGFByType", query = "select o from ManageableEntityType o where o.entityType = :entityType and o.greenfield = TRUE"),
    /** find by locale, entity type and greenfield-only*/
    @NamedQuery(name = "ManageableEntityType.findGFByTypeTranslated", query = "select o, t from ManageableEntityType o left outer join Translations t "+
                " on t.locale = :locale and o.typeDisplayNlsid = t.nlsid "+
                " where o.entityType = :entityType and o.greenfield = TRUE"),
    @NamedQuery(name = "ManageableEntityType.findByParentTargetType", query = "select o from ManageableEntityType o where o.parentTargetType = :parentTargetType"),
    @NamedQuery(name = "ManageableEntityType.byInternalTenantId", query = "select o from ManageableEntityType o where o.tenantId = :tenantId"),
    @NamedQuery(name = "ManageableEntityType.findAllSubTypes", query = "select o from ManageableEntityType o, "
                                                                      + "ManageableEntityTypeHierarchy h where o.entityType = h.entityType "
                                                                      + "  and h.entitySupertype = :entityType "
                                                                      + "  and h.entityType != :entityType"),
    @NamedQuery(name = "ManageableEntityType.specificSupertypeExists", query = "select count(1) from ManageableEntityTypeHierarchy h where h.entityType = :entityType "
                                                                      + "  and h.entitySupertype = :entitySupertype")
})
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "ManageableEntityType.findEntities",
        query = "SELECT a.tenant_id, a.entity_type, a.simple_entity_type, a.type_display_name, a.row_created_utc, a.row_updated_utc "
            + " FROM ems#manageable_entity_types a WHERE (a.tenant_id = ? OR a.tenant_id = -1) "
            + "  AND a.simple_entity_type IN "
            + "       ( "
            + "        SELECT /*+ cardinality(x 10) */ * "
            + "           FROM TABLE(CAST(? AS EMS_SHORT_STRING_TABLE)) x "
            + "      ) "
            + "  AND a.is_greenfield = 1 "
            + "  AND a.is_visible_in_simple_api = 1 "
            + "  AND a.me_class = 'TARGET'"
            + " ORDER BY a.tenant_id, a.simple_entity_type")
})
@Table(name = "EMS#MANAGEABLE_ENTITY_TYPES")
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
@IdClass(ManageableEntityType.ManageableEntityTypePK.class)
@ApiModel(value = "EntityType", description = "@(MODEL_MANAGEABLE_ENTITY_TYPE)")
public class ManageableEntityType extends ZDTContext implements Serializable,Cloneable
{
  private static final long serialVersionUID = -6307184437516583586L;

  public static final String ENTITY_TYPE_GLOBAL = "*";
  public static final String OMC_METADATA_PREFIX = "omc_";
  // Wrapped in a new ArrayList, so unlike the Arrays.asList lists in this file it can grow; it
  // holds the response metric group name taken from MetricMetadataGroup.
  public static final List<String> OMC_METADATA_GROUPNAME_EXCEPTIONS = new ArrayList<String> (Arrays.asList(MetricMetadataGroup.ME_RESPONSE_METRIC_GROUP_NAME));

  public static final String USR_METADATA_PREFIX = "usr_";
  
  public static final String BF_METADATA_PREFIX = "oracle_";
  public static final String BF_METADATA_GLOB_PROP_PREFIX = "orcl_";
  
  public static final String ROOT_ENTITY_TYPE = "omc_entity";
  public static final String ROOT_TRANSIENT_TYPE = "omc_transient_entity";
  public static final String ROOT_REFERENCE_TYPE = "omc_reference_entity";
  
  // Builds the REST path of a type by appending the URL-encoded type name to
  // /metadata/entityTypes/, so a name with reserved URL characters still yields a single path
  // segment.
  public static String canonicalPath (String meType) {
    return "/metadata/entityTypes/" + URLUtils.enc(meType);
  }
  
  // Entity classes are stored by name, because meClass uses EnumType.STRING, so renaming a
  // constant orphans rows that hold the old name, while reordering constants is harmless.
  public enum ManageableEntityClass {
    TARGET, COMPONENT,SYSTEM, GROUP, SERVICE, TARGET_INTERFACE,TRANSIENT,REFERENCE, UNSET,ORCHESTRAT,BF_TARGET,BF_SYSTEM,BF_GROUP,BF_SERVICE,SMA,HIDDEN;

    /**
     * Each group list is a fixed-size Arrays.asList view handed out directly by its getter, so
     * callers can replace elements but cannot add or remove any.
     */
    private static List<ManageableEntityClass> targetList = Arrays.asList(TARGET,SYSTEM, GROUP, SERVICE);
    private static List<ManageableEntityClass> gfMeClasses = Arrays.asList(TARGET, COMPONENT,SYSTEM,GROUP,SERVICE,TARGET_INTERFACE,TRANSIENT,REFERENCE,UNSET,ORCHESTRAT,SMA, HIDDEN);
    /**
     * Static fields run in textual order, so each names list must come after the list it converts;
     * placed earlier, it would be passed null and silently become null rather than failing.
     */
    private static List<String> gfMeClassNames = convertToStringList(gfMeClasses);
    private static List<ManageableEntityClass> bfMeClasses = Arrays.asList(BF_TARGET, BF_SYSTEM,BF_GROUP, BF_SERVICE);
    private static List<String> bfMeClassNames = convertToStringList(bfMeClasses);
    private static List<ManageableEntityClass> gfMeClassesWithAvail = Arrays.asList(TARGET, COMPONENT,SYSTEM,GROUP,SERVICE,TARGET_INTERFACE,UNSET,ORCHESTRAT,SMA, HIDDEN);
    private static List<String> gfMeClassWithAvailNames = convertToStringList(gfMeClassesWithAvail);
    /**
     * This is the union of gfMeClasses and bfMeClasses.
     */
    private static List<ManageableEntityClass> gfbfMeClasses = Arrays.asList(TARGET, COMPONENT,SYSTEM,GROUP,SERVICE,TARGET_INTERFACE,TRANSIENT,REFERENCE,UNSET,ORCHESTRAT,SMA, HIDDEN,BF_TARGET, BF_SYSTEM,BF_GROUP, BF_SERVICE);

    /**
     * Only TARGET, SYSTEM, GROUP and SERVICE count as target classes; COMPONENT and the BF_
     * variants do not.
     */
    public static List<ManageableEntityClass> getTargetClasses() {
      return targetList;
    }

    public static List<ManageableEntityClass> getGfMeClasses() {
      return gfMeClasses;
    }

    public static List<String> getGfMeClassNames() {
      return gfMeClassNames;
    }

    public static List<ManageableEntityClass> getBfMeClasses() {
      return bfMeClasses;
    }

    public static List<String> getBfMeClassNames() {
      return bfMeClassNames;
    }

    public static List<ManageableEntityClass> getGfMeClassesWithAvail() {
      return gfMeClassesWithAvail;
    }

    public static List<String> getGfMeClassWithAvailNames() {
      return gfMeClassWithAvailNames;
    }

    public static List<ManageableEntityClass> getGfBfMeClasses() {
      return gfbfMeClasses;
    }

    /**
     * A linear search of the four target classes, so for example SYSTEM.isTargetClass() is true
     * and BF_SYSTEM.isTargetClass() is false.
     */
    public boolean isTargetClass() {
      return targetList.contains (this);
    }
    
    /** helper function to convert to string list*/
    public static List<String> convertToStringList(List<ManageableEntityClass> entityClasses) {
      // A null list yields null rather than an empty list, and the output keeps the input order,
      // so [TARGET, SYSTEM] becomes ["TARGET", "SYSTEM"].
      if (entityClasses == null) return null;
      List<String> strClasses = new ArrayList<String>();
      for (ManageableEntityClass entityClass : entityClasses) {
        strClasses.add(entityClass.name());
      }
      return strClasses;
    }
  }

  // The licenseType column stores these by ordinal (NO_METERING is 0, ODS_METERING is 1 and so
  // on), so new constants must go at the end and existing ones must never be reordered, or stored
  // rows change meaning.
  public enum LicenseCategory {
    NO_METERING, //no license required
    ODS_METERING, //license based on ODS metering
    APM_METERING, //license based on APM metering
    ITA_METERING, //license based on IT analytics metering
    LICENSABLE_NOUI_NOMETER, //not displayed on UI, but still have license consumption
    LICENSABLE_UI_NOMETER, //targets still can be licensed manually.
    LICENSABLE_NOUI_METER
  }

  public enum MeteringConstraint {
    NONE, STANDARD, ENTERPRISE;
    
    /**
     * Must be declared before metringConstraints, whose initializer converts it; the names list
     * comes out as ["NONE", "STANDARD", "ENTERPRISE"].
     */
    private static List<MeteringConstraint> allMeteringConstraints = Arrays.asList(NONE, STANDARD, ENTERPRISE);
    private static List<String> metringConstraints = convertToStringList(allMeteringConstraints);

    /** helper function to convert to string list*/
    public static List<String> convertToStringList(List<MeteringConstraint> meteringConstraints) {
      if (meteringConstraints == null) return null;
      List<String> strClasses = new ArrayList<String>();
      for (MeteringConstraint meteringConstraint : meteringConstraints) {
        strClasses.add(meteringConstraint.name());
      }
      return strClasses;
    }

    /**
     * The names here serve as the allowed values for the plain String meteringConstraint field; no
     * enum mapping enforces them on that column.
     */
    public static List<String> getMetringConstraints() {
      return metringConstraints;
    }
  }


  // Lists every license category except NO_METERING, meaning the categories that involve licensing
  // in some form.
  private static List<LicenseCategory> licenseCategories = Arrays.asList(LicenseCategory.ODS_METERING, 
          LicenseCategory.APM_METERING, LicenseCategory.ITA_METERING,
          LicenseCategory.LICENSABLE_NOUI_NOMETER, LicenseCategory.LICENSABLE_UI_NOMETER, LicenseCategory.LICENSABLE_NOUI_METER
      );

  // Both id fields are mirrored by name in ManageableEntityTypePK and neither is updatable, so
  // changing a type's tenant or name means writing a new row, not updating one.
  @Id @Column(name = "TENANT_ID", updatable = false) private Long tenantId;
  @Id @Column(name = "ENTITY_TYPE", updatable = false) private String entityType;
  @Column(name = "TYPE_DISPLAY_NAME") private String typeDisplayName;
  @Column(name = "TYPE_DISPLAY_NLSID") private String typeDisplayNlsid;
  @Column(name = "PARENT_TARGET_TYPE") private String parentTargetType;
  // Through the legacy accessors this field surfaces as meClass and through the default ones as
  // entityClass.
  @Column(name = "ME_CLASS") @Enumerated(EnumType.STRING) private ManageableEntityClass meClass;
  @Column(name = "CATEGORY") private String category;

  public static List<LicenseCategory> getLicenseCategories() {
    return licenseCategories;
  }

  // Both timestamps are set when the object is constructed; loading a row overwrites them, and
  // copy carries over only the creation time, so a copy's update time is its own construction
  // time.
  @Column(name = "ROW_CREATED_UTC") private Timestamp rowCreatedUtc = DateUtil.getCurrentUtcTimestamp();
  @Column(name = "ROW_UPDATED_UTC") private Timestamp rowUpdateUtc = DateUtil.getCurrentUtcTimestamp();
  @Column(name = "IS_GREENFIELD") private boolean greenfield = true;
  // Stored as the enum ordinal; new instances default to NO_METERING.
  @Column(name = "LICENSE_TYPE") @Enumerated(EnumType.ORDINAL) private LicenseCategory licenseType = LicenseCategory.NO_METERING;
  @Column(name = "HAS_MEMBER") private boolean hasMember = false;
  // Kept as a 0/1 Integer to match the numeric column that the native query filters with
  // is_visible_in_simple_api = 1; the boolean accessors convert to and from it.
  @Column(name = "IS_VISIBLE_IN_SIMPLE_API") private Integer isVisibleInSimpleApi = 0;
  @Column(name = "SIMPLE_ENTITY_TYPE") private String simpleEntityType;
  // A plain String with no enum mapping, so JPA stores whatever is set, whether or not it is a
  // MeteringConstraint name.
  @Column(name = "METERING_CONSTRAINT") private String meteringConstraint;
  
  // The transient lists are never written by JPA; the two validated lists start empty and their
  // setters turn null into an empty list, so code can iterate them without null checks.
  @Transient @Validate(typeDef = MetricGroupTypeDefinition.class) private List<MetricGroupType> metricGroupTypeList = new ArrayList<MetricGroupType>();
  @Transient @Validate(typeDef = PropertyTypeDefinition.class) private List<PropertyType> propertyTypeList = new ArrayList<PropertyType>();
  @Transient private List<SimpleMetricType> metricTypeList = new ArrayList<SimpleMetricType>();
  // Filled only by copy, where it maps each property name to the copied PropertyType; on a loaded
  // or freshly built object it stays empty.
  @Transient@JsonIgnore private Map<String,PropertyType> propMapping = new HashMap<String,PropertyType>();
  @Transient private String selfLink;
  @Transient private String licensePackage;
  @Transient private String addOnPackage;
  @Transient private String categoryDisplayName;
  
  // The deprecated and current display name accessors share typeDisplayName; they differ only in
  // the view annotations that pick which name the serializer exposes.
  @Deprecated
  public void setTypeDisplayName(String typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }

  @LegacyView
  @Deprecated
  public String getTypeDisplayName() {
    return typeDisplayName;
  }


  public void setEntityTypeDisplayName(String typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }


  @DefaultView @LegacyIgnore @ApiModelProperty(value = "The type display name", example = "Display Name", required = false)
  public String getEntityTypeDisplayName() {
    return typeDisplayName;
  }


  // Trims the id and turns a blank value into null, so "  " is stored as null and " X1 " as "X1";
  // no non-deprecated setter for this field exists.
  @Deprecated
  public void setTypeDisplayNlsid(String typeDisplayNlsid) {
    if (typeDisplayNlsid != null) {
      typeDisplayNlsid = typeDisplayNlsid.trim();
      if (typeDisplayNlsid.isEmpty())
        typeDisplayNlsid = null;
    }
    this.typeDisplayNlsid = typeDisplayNlsid;
  }

  @LegacyView @Deprecated
  public String getTypeDisplayNlsid() {
    return typeDisplayNlsid;
  }

  @Deprecated
  public void setParentTargetType(String parentTargetType) {
    this.parentTargetType = parentTargetType;
  }

  @LegacyView @Deprecated
  public String getParentTargetType() {
    return parentTargetType;
  }
  

  // Writes the same parentTargetType field as the deprecated setParentTargetType, which is what
  // the findByParentTargetType query filters on.
  public void setParentEntityType(String parentTargetType) {
    this.parentTargetType = parentTargetType;
  }


  @LegacyIgnore @DefaultView @ApiModelProperty(value = "The parent entity type", example = "parent_entity_type", required = false)
  public String getParentEntityType() {
    return parentTargetType;
  }


  @Deprecated
  public void setMeClass(ManageableEntityClass meClass) {
    this.meClass = meClass;
  }

  @LegacyView @Deprecated
  public ManageableEntityClass getMeClass() {
    return meClass;
  }
  

  // Shares meClass with the deprecated setMeClass, which is what the findByClass query filters on.
  public void setEntityClass(ManageableEntityClass meClass) {
    this.meClass = meClass;
  }

  @ExtendedView @LegacyIgnore @ApiModelProperty(value = "The entity class", example = "TARGET", required = false)
  public ManageableEntityClass getEntityClass() {
    return meClass;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  @DefaultView @ApiModelProperty(value = "The entity type", example = "entity_type", required = true)
  public String getEntityType() {
    return entityType;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  @DefaultView @ApiModelProperty(value = "The entity type category", example = "Middleware", required = false)
  public String getCategory() {
    return category;
  }

  @DefaultView @ApiModelProperty(value = "The category Display Name", required = false)
  public String getCategoryDisplayName() {
    return categoryDisplayName;
  }

  public void setCategoryDisplayName(String categoryDisplayName) {
    this.categoryDisplayName = categoryDisplayName;
  }

  @LegacyView @Deprecated
  public List<MetricGroupType> getMetricGroupTypeList() {
    return metricGroupTypeList;
  }

  // The legacy and current metric group setters both normalize null to a fresh empty list, so
  // findMetricGroupType and checkCompatibility can iterate without a null check.
  public void setMetricGroupTypeList(List<MetricGroupType> metricGroupTypeList) {
    this.metricGroupTypeList = (metricGroupTypeList == null ? new ArrayList<MetricGroupType>() : metricGroupTypeList);
  }

  @DefaultView @LegacyIgnore @ApiModelProperty(value = "The list of metric group types", required = false)
  public List<MetricGroupType> getMetricGroupTypes() {
    return metricGroupTypeList;
  }

  public void setMetricGroupTypes(List<MetricGroupType> metricGroupTypeList) {
    this.metricGroupTypeList = (metricGroupTypeList == null ? new ArrayList<MetricGroupType>() : metricGroupTypeList);
  }

  @DefaultView @LegacyIgnore @ApiModelProperty(value = "The list of simple metric types", required = false)
  public List<SimpleMetricType> getMetricTypes() {
    return metricTypeList;
  }

  // Unlike the other list setters this one stores null as given, so getMetricTypes can return
  // null.
  public void setMetricTypes(List<SimpleMetricType> metricTypeList) {
    this.metricTypeList = metricTypeList;
  }


  @Deprecated @LegacyView
  public List<PropertyType> getPropertyTypeList() {
    return propertyTypeList;
  }

  public void setPropertyTypeList(List<PropertyType> propertyTypeList) {
    this.propertyTypeList = (propertyTypeList == null ? new ArrayList<PropertyType>() : propertyTypeList);
  }

  @DefaultView @LegacyIgnore @ApiModelProperty(value = "The entity property types", required = false)
  public List<PropertyType> getPropertyTypes() {
    return propertyTypeList;
  }

  public void setPropertyTypes(List<PropertyType> propertyTypeList) {
    this.propertyTypeList = (propertyTypeList == null ? new ArrayList<PropertyType>() : propertyTypeList);
  }

  // The tenant id stays out of JSON in both directions; tenant scoping comes from the id columns
  // and the additional criteria, not from client input.
  @JsonIgnore
  public Long getTenantId() {
    return tenantId;
  }
  @JsonIgnore
  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  @JsonIgnore
  public Timestamp getRowCreatedUtc() {
    return rowCreatedUtc;
  }

  @JsonIgnore
  public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
    this.rowCreatedUtc = rowCreatedUtc;
  }

  @JsonIgnore
  public Timestamp getRowUpdateUtc() {
    return rowUpdateUtc;
  }

  @JsonIgnore
  public void setRowUpdateUtc(Timestamp rowUpdateUtc) {
    this.rowUpdateUtc = rowUpdateUtc;
  }

  @JsonIgnore
  public boolean isGreenfield() {
    return greenfield;
  }
  
  @JsonIgnore
  public void setGreenfield(boolean greenfield) {
    this.greenfield = greenfield;
  }
  
  @DefaultView @ApiModelProperty(value = "Indicated whether entity type is aggregate or not", example = "false", required = false)
  public boolean getHasMember() {
    return hasMember;
  }

  public void setHasMember(boolean hasMember) {
    this.hasMember = hasMember;
  }
  
  @LegacyIgnore @ExtendedView @ApiModelProperty(value = "the license type of this entity type", required = false, example = "NO_METERING")
  public LicenseCategory getLicenseType() {
    return licenseType;
  }

  @JsonProperty
  public void setLicenseType(LicenseCategory licenseType) {
    this.licenseType = licenseType;
  }

  @LegacyIgnore @ExtendedView @ApiModelProperty(value = "the default license package of this entity type", required = false, example = "NONE")
  public String getLicensePackage() {
    return licensePackage;
  }

  @JsonProperty
  public void setLicensePackage(String licensePackage) {
    this.licensePackage = licensePackage;
  }

  @LegacyIgnore @ExtendedView @ApiModelProperty(value = "the default addon package of this entity type", required = false, example = "PREMIUM")
  public String getAddOnPackage() {
    return addOnPackage;
  }

  public void setAddOnPackage(String addOnPackage) {
    this.addOnPackage = addOnPackage;
  }
  
  @ExtendedView @ApiModelProperty(value = "Indicates if this type is visible in simple api", example = "false", required = false)
  public boolean getIsVisibleInSimpleApi() {
    // True only for a stored 1; null, 0 or any other number reads as false.
    return (isVisibleInSimpleApi != null && isVisibleInSimpleApi == 1);
  }

  public void setIsVisibleInSimpleApi(boolean isVisibleInSimpleApi) {
    // Maps true to 1 and false to 0, the only values this setter ever writes.
    this.isVisibleInSimpleApi = isVisibleInSimpleApi ? 1 : 0;
  }

  @ExtendedView @ApiModelProperty(value = "The type name used in simple api", example = "Linux", required = false)
  public String getSimpleEntityType() {
    return simpleEntityType;
  }

  public void setSimpleEntityType(String simpleEntityType) {
    this.simpleEntityType = simpleEntityType;
  }

  @ExtendedView @ReadOnly @ApiModelProperty(value = "Indicates if the entity type is specific to a tenant or if it is a shared type", required = false)
  public boolean isTenantSpecific(){
    // Any tenant id other than the golden master id counts as tenant specific, including null,
    // because the constant's equals is called with this.tenantId.
    return !(SDKConstants.GOLDEN_MASTER_TENANT_ID.equals(this.tenantId));
  }

  @DefaultView @LegacyIgnore @ReadOnly @ApiModelProperty(value = "The entity type self link", required = false)
  public String getSelfLink()
  {
    return selfLink;
  }

  public void setSelfLink(String canonicalLink)
  {
    this.selfLink = canonicalLink;
  }

  @LegacyIgnore @ExtendedView @ApiModelProperty(value = "the metering constraint of this entity type", required = false, example = "STANDARD")
  public String getMeteringConstraint() {
    return meteringConstraint;
  }

  @JsonProperty
  public void setMeteringConstraint(String meteringConstraint) {
    this.meteringConstraint = meteringConstraint;
  }

  // Returns the first group whose name equals mgName, or null for a null name or no match; the
  // lookup is a linear scan because no name index is kept for metric groups.
  public MetricGroupType findMetricGroupType(String mgName) {
    if (mgName != null) {
      for(MetricGroupType mgt:metricGroupTypeList) {
        if (mgName.equals(mgt.getMetricGroupName())) {
          return mgt;
        }
      }
    }
    return null;
  }

  @Override
  public String toString() {
    // Lists only the scalar identity fields and leaves the type lists out, so log output stays
    // short.
    return "ManageableEntityType [ TenantId: " + tenantId + ". Entity Type: " + entityType + ", Display Name: " + typeDisplayName + 
        ", Display Nls Id: " + typeDisplayNlsid + ", Parent Type: " + parentTargetType + ", Entity Class: " 
        + meClass + ", Category: " + category + " ]";
  }

  /**
   * Checks to see if the passed manageable entity type is compatible with this one.
   * In order to be compatible, the main fields must be equal and property types
   * and metric group types present in both must be compatible.
   * 
   * Note: the target type hierarchy stored in ManageableEntityTypeHierarchy is currently not checked by this method.
   * 
   * @throws IllegalArgumentException if the ME Type is not compatible
   */
  public void checkCompatibility (ManageableEntityType other, boolean strictEquality) {
    // Scalar fields must match exactly, and the first mismatch throws from checkCompat with the
    // field name and both values.
    if (other == null) {
      throw new IllegalArgumentException ("Must provide a valid Manageable Entity Type object");
    }
    checkCompat ("entityType",entityType,other.entityType);
    checkCompat ("typeDisplayName",typeDisplayName,other.typeDisplayName);
    checkCompat ("typeDisplayNlsid",typeDisplayNlsid,other.typeDisplayNlsid);
    checkCompat ("parentTargetType",parentTargetType,other.parentTargetType);
    checkCompat ("meClass",meClass,other.meClass);
    checkCompat ("category",category,other.category);
    // simpleEntityType is compared only when this side has one, so a null here accepts any value
    // on the other type, while "Linux" against null fails.
    if (simpleEntityType != null) {
      checkCompat ("simpleEntityType", simpleEntityType, other.simpleEntityType);
    }
    
    // Property types present on only one side are ignored; only names found in both are checked,
    // each with strict comparison.
    Map<String,PropertyType> otherPropMap = new HashMap<String,PropertyType> ();
    if (other.propertyTypeList != null) {
      for (PropertyType propType : other.propertyTypeList) {
        otherPropMap.put (propType.getPropertyName(), propType);
      }
    }
    if (propertyTypeList != null) {
      for (PropertyType propType : propertyTypeList) {
        // remove rather than get, so when this list repeats a property name only its first entry
        // is checked against the other type's property.
        PropertyType otherPropType = otherPropMap.remove(propType.getPropertyName());
        if (otherPropType != null) {
          propType.checkCompatibility (otherPropType, true);
        }
      }
    }

    // Check for metric group type discrepancies as well
    Map<String,MetricGroupType> otherMetricMap = new HashMap<String,MetricGroupType> ();
    if (other.metricGroupTypeList != null) {
      for (MetricGroupType mgType : other.metricGroupTypeList) {
        otherMetricMap.put (mgType.getMetricGroupName(), mgType);
      }
    }

    if (metricGroupTypeList != null) {
      for (MetricGroupType mgType : metricGroupTypeList) {
        // Matches metric groups by name the same way; a group on either side without a counterpart
        // passes silently.
        MetricGroupType otherMgType = otherMetricMap.remove(mgType.getMetricGroupName());
        if (otherMgType != null) {
          mgType.checkCompatibility (otherMgType, true);
        }
      }
    }
  }

  private void checkCompat (String fieldName, Object mine, Object other) throws IllegalArgumentException {
    // ObjectUtils.equals decides the match, and a mismatch throws an IllegalArgumentException that
    // names the field and both values, for example field [category] with value [Middleware]
    // against existing [Database].
    if (!ObjectUtils.equals(mine, other)) {
      throw new IllegalArgumentException (String.format ("Manageable Entity field [%s] with value [%s] is not compatible with existing metadata which has value [%s]",fieldName,mine,other));
    }
  }

  /**
   * Returns a copy of the manageable entity type including all related 
   * property types. Metric group types are not copied.
   */
  public ManageableEntityType copy () {
    // Copies identity, display, class, license and simple API fields; other fields such as
    // greenfield, hasMember, meteringConstraint, selfLink and the update timestamp keep the
    // defaults of a new instance.
    ManageableEntityType meType = new ManageableEntityType ();
    meType.category = category;
    meType.entityType = entityType;
    meType.meClass = meClass;
    meType.parentTargetType = parentTargetType;
    meType.tenantId = tenantId;
    meType.rowCreatedUtc = rowCreatedUtc;
    meType.typeDisplayName = typeDisplayName;
    meType.typeDisplayNlsid = typeDisplayNlsid;
    meType.licenseType = licenseType;
    meType.isVisibleInSimpleApi = isVisibleInSimpleApi;
    meType.simpleEntityType = simpleEntityType;

    // Each PropertyType is copied one by one, so the copy's property list and mapping never share
    // elements with this object.
    if (propertyTypeList != null) {
      for (PropertyType propertyType : propertyTypeList) {
        PropertyType propCopy = propertyType.copy();
        // The store column is lower cased for consistency.
        propCopy.setStoreColumnName(propCopy.getStoreColumnName().toLowerCase());
        meType.propertyTypeList.add(propCopy);
        // Map each property name to its copied property type
        meType.propMapping.put(propertyType.getPropertyName(), propCopy);
      }
    }
    return meType;
  }

  @Transient
  @JsonIgnore
  public Map<String, PropertyType> getPropertyTypeMapping() {
    return propMapping;
  }

  /**
   * Clones this object and returns the cloned object.
   * 
   * Note: the clone gets its own ArrayList copies of the metric group type and
   * property type lists; the list elements themselves are shared.
   * 
   * @return ManageableEntityType
   * @throws CloneNotSupportedException 
   */
  public ManageableEntityType cloneMe() throws CloneNotSupportedException {
    // Shallow clone
    ManageableEntityType clonedMe = (ManageableEntityType)super.clone();

    // Copy the lists so the clone does not share them with this object
    if(metricGroupTypeList != null && metricGroupTypeList.size() > 0) {
      // The list is copied only when it is non-empty; an empty metric group list is shared with
      // the original, so adding to it on the clone also adds to the original.
      clonedMe.setMetricGroupTypeList((List<MetricGroupType>)(new ArrayList<MetricGroupType>(this.metricGroupTypeList)));
    }
    // The same rule holds for property types, and metricTypeList and propMapping are not copied at
    // all, so the clone shares them with this object.
    if(propertyTypeList != null && propertyTypeList.size() > 0) {
      clonedMe.setPropertyTypeList((List<PropertyType>)(new ArrayList<PropertyType>(this.propertyTypeList)));
    }
    
    return clonedMe;
  }

  // Composite id class for @IdClass; its field names and types mirror the two @Id fields, and the
  // no-arg constructor is required by JPA.
  public static class ManageableEntityTypePK {
    private String entityType = null;
    private Long tenantId = null;

    // needs an empty constructor defined
    public ManageableEntityTypePK() {
    }

    // An arbitrary constructor for application assigned PK
    public ManageableEntityTypePK(Long tenantId, String entityType) {
      this.tenantId = tenantId;
      this.entityType = entityType;
    }

    public String getEntityType() {
      return entityType;
    }

    public void setEntityType(String entityType) {
      this.entityType = entityType;
    }

    public Long getTenantId() {
      return tenantId;
    }

    public void setTenantId(Long tenantId) {
      this.tenantId = tenantId;
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal keys get equal hashes; the
      // result is 41 * 7 = 287 plus ObjectUtils.hash of type and tenant.
      int hash = 7;
      hash = 41 * hash + ObjectUtils.hash(this.entityType, this.tenantId);
      return hash;
    }

    @Override
    public boolean equals(Object obj) {
      // Two keys are equal only when both tenant id and entity type match, so the same type name
      // under two tenants gives two different keys.
      if (obj instanceof ManageableEntityTypePK) {
        ManageableEntityTypePK other = (ManageableEntityTypePK) obj;
        return (
          ObjectUtils.equals(other.tenantId,this.tenantId) &&
          ObjectUtils.equals(other.entityType,this.entityType)
        );
      }
      return false;
    }

    @Override
    public String toString() {
      return "ManageableEntityTypePK [TenantId: " + tenantId + ". Entity Type: " + entityType + "]";
    }
  }
}
