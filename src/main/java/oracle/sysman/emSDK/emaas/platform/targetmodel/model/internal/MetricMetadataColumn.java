/*
 * Maps one row of EMS#MD_METRIC_COLUMNS, the metadata of one metric column, and holds the named
 * queries that fetch these rows by entity type and metric group. Most queries join
 * ManageableEntityTypeHierarchy so a type sees columns defined on its supertypes; the WithDistance
 * variants return each column with h.inheritanceLevel, and the Translated variants add two
 * left-joined Translations rows for the UI name and the description. Flag attributes are stored as
 * Integer 1, 0 or null. Child rows hang off the entity with cascade ALL and stay out of JSON;
 * toString prints the other getters as JSON, and copy() clones scalar state only.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.KnownValue;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricColumnType;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.persistence.annotations.AdditionalCriteria;
import org.eclipse.persistence.annotations.BatchFetch;
import org.eclipse.persistence.annotations.BatchFetchType;

/**
 * Entity for one metric column, keyed by entity type, metric group name, column name and tenant
 * id. AdditionalCriteria limits every query to rows with tenant -1 (shared across tenants) or the
 * current tenant_id parameter, so that parameter must be set on the session before any query runs.
 * Caching is off, so each read goes to the database.
 */
@Entity
@Table(name = "EMS#MD_METRIC_COLUMNS")
@XmlRootElement
@IdClass(MetricMetadataColumnPK.class)
@NamedQueries(
        {
                // The hierarchy join makes a subtype see the columns defined on each of its
                // supertypes, the type itself included. Ordering puts key columns first, then
                // sorts by data type descending, then by mcOrder, so callers can rely on keys
                // leading the list.
                @NamedQuery(
                        name = "MetricMetadataColumn.findByTypeAndGroup",
                        query = "select o from MetricMetadataColumn o, ManageableEntityTypeHierarchy h " +
                                "where o.entityType=h.entitySupertype " +
                                "  and h.entityType=:entityType " +
                                "  and o.mgName = :metricGroupName " +
                                "order by o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypeAndGroup",
                        query = "select o, h.inheritanceLevel from MetricMetadataColumn o, ManageableEntityTypeHierarchy h " +
                                "where o.entityType=h.entitySupertype " +
                                "  and h.entityType=:entityType " +
                                "  and o.mgName = :metricGroupName " +
                                "order by o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypeAndGroupTranslated",
                        query = "select o, h.inheritanceLevel, t, t2 from ManageableEntityTypeHierarchy h, MetricMetadataColumn o " +
                                " left outer join Translations t " +
                                " on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
                                " left outer join Translations t2 " +
                                " on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
                                " where o.entityType=h.entitySupertype " +
                                "   and h.entityType=:entityType " +
                                "   and o.mgName = :metricGroupName " +
                                " order by o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByType",
                        query = "select o, h.inheritanceLevel from MetricMetadataColumn o, ManageableEntityTypeHierarchy h " +
                                "where o.entityType=h.entitySupertype " +
                                "  and h.entityType=:entityType " +
                                "order by o.mgName, o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypeTranslated",
                        query = "select o, h.inheritanceLevel, t, t2 from ManageableEntityTypeHierarchy h, MetricMetadataColumn o " +
                                " left outer join Translations t " +
                                " on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
                                " left outer join Translations t2 " +
                                " on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
                                " where o.entityType=h.entitySupertype " +
                                "   and h.entityType=:entityType " +
                                " order by o.mgName, o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypeAndGroups",
                        query = "select o, h.inheritanceLevel from MetricMetadataColumn o, ManageableEntityTypeHierarchy h " +
                                "where o.entityType=h.entitySupertype " +
                                "  and h.entityType=:entityType " +
                                "  and o.mgName IN :mgNameSet " +
                                "order by o.mgName, o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypeAndGroupsTranslated",
                        query = "select o, h.inheritanceLevel, t, t2 from ManageableEntityTypeHierarchy h, MetricMetadataColumn o " +
                                " left outer join Translations t " +
                                " on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
                                " left outer join Translations t2 " +
                                " on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
                                " where o.entityType=h.entitySupertype " +
                                "   and h.entityType=:entityType " +
                                "   and o.mgName IN :mgNameSet " +
                                " order by o.mgName, o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findWithDistanceByTypes",
                        query = "select DISTINCT o, h.inheritanceLevel,h.entityType from MetricMetadataColumn o, ManageableEntityTypeHierarchy h " +
                                "where o.entityType=h.entitySupertype " +
                                "  and h.entityType in :entityTypes order by o.mgName, o.isKey desc, o.dataType desc, o.mcOrder asc "
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findByTypeAndGroupOnly",
                        query = "select o from MetricMetadataColumn o where o.entityType=:entityType " +
                                "  and o.mgName = :metricGroupName"
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findAncestorAndSiblingNotDescendants",
                        query = "select distinct o from MetricMetadataColumn o, ManageableEntityTypeHierarchy ch, ManageableEntityTypeHierarchy ph " +
                                "where o.entityType = ch.entityType " +
                                "  and o.mgName = :metricGroupName " +
                                "  and ch.entitySupertype = ph.entitySupertype " +
                                "  and ph.entityType = :entityType " +
                                "  and o.entityType not in (select hh.entityType from ManageableEntityTypeHierarchy hh " +
                                "                            where hh.entitySupertype = :entityType)"
                ),
                @NamedQuery(
                        name = "MetricMetadataColumn.findPromoteRemnantsByParentEntityType",
                        query = "select cc from MetricMetadataColumn cc, MetricMetadataColumn pc, ManageableEntityTypeHierarchy h " +
                                "where cc.entityType = h.entityType " +
                                "  and pc.entityType = h.entitySupertype " +
                                "  and h.entityType != h.entitySupertype " +
                                "  and h.entitySupertype = :entityType " +
                                "  and cc.mcName = pc.mcName " +
                                "  and cc.mgName = pc.mgName"
                )


        }
)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataColumn extends ZDTContext implements Serializable {
    // Fixed version for Java serialization; changing it makes instances serialized under the old
    // value fail to deserialize with InvalidClassException.
    private static final long serialVersionUID = 1L;
    // This field is public and not final, so any code can reassign it at runtime.
    public static String ME_RESPONSE_METRIC_STATUS_COLUMN_NAME = "status";

    // The four Id fields must match the fields of MetricMetadataColumnPK by name and type.
    @Id
    @Column(name = "ENTITY_TYPE")
    private String entityType;

    // The metric group is matched by equality in most named queries and by IN :mgNameSet in the
    // multi-group ones, which also sort on it first so each group's columns come out together.
    // findAncestorAndSiblingNotDescendants uses it to collect same-group columns defined on any
    // type that shares a supertype with :entityType, then drops the types listed in the hierarchy
    // as descendants of :entityType.
    @Id
    @Column(name = "MG_NAME")
    private String mgName;

    // findPromoteRemnantsByParentEntityType pairs a column on a strict subtype (h.entityType !=
    // h.entitySupertype) with a column on :entityType that has the same mcName and mgName, and
    // returns the subtype's copy.
    @Id
    @Column(name = "MC_NAME")
    private String mcName;

    // A value of -1 marks a row shared by all tenants under the class-level criteria.
    @Id
    @Column(name = "TENANT_ID")
    private Long tenantId;

    @Column(name = "SAAS_MC_NAME")
    private String saasMcName;

    @Column(name = "UI_NAME")
    private String uiName;

    @Column(name = "DESCRIPTION")
    private String description;

    // Held as text, so the descending sort in the queries compares strings, not numeric type
    // codes; under plain character ordering "STRING" sorts ahead of "NUMBER" because S comes after
    // N.
    @Column(name = "DATA_TYPE")
    private String dataType;

    @Column(name = "TYPE_FORMAT")
    private String typeFormat;

    @Column(name = "UNIT_TYPE")
    private String unitType;

    // Stored by constant name, so renaming a UnitClass constant leaves existing rows holding a
    // name that no longer maps to any constant.
    @Column(name = "UNIT_CLASS")
    @Enumerated(EnumType.STRING)
    private MetricColumnType.UnitClass unitClass;

    @Column(name = "ROLLUP_MEASURE_FUNC")
    private String rollupMeasureFunc;

    // The UI_ON column maps to uiPriority; both constructors and setUiPriority take the value
    // under the parameter name uiOn.
    @Column(name = "UI_ON")
    private Double uiPriority;

    // The setter takes a Boolean but the getter returns the raw Integer, so setCompareOn(true)
    // followed by getCompareOn() yields 1.
    @Column(name = "COMPARE_ON")
    private Integer compareOn;

    // Stored as an integer flag; the Boolean setter writes 1, 0 or null. Queries sort on it
    // descending so that 1 comes first.
    @Column(name = "IS_KEY")
    private Integer isKey;

    // Like isKey and isIndexed, it is written as 1, 0 or null by its Boolean setter, while the
    // constructors store whatever Integer they receive.
    @Column(name = "IS_TARGET_COMPONENT")
    private Integer isTargetComponent;

    @Column(name = "IS_INDEXED")
    private Integer isIndexed;

    // A primitive short, so an unset value is 0, never null; it is the last sort key in the
    // queries.
    @Column(name = "MC_ORDER")
    private short mcOrder;

    @Column(name = "OMR_COLUMN_NAME")
    private String omrColumnName;

    @Column(name = "SOURCE_MG_NAME")
    private String sourceMgName;

    @Column(name = "STORE_COLUMN_NAME")
    private String storeColumnName;

    // Not persisted, so the value is lost once the entity is reloaded.
    @Transient
    private String forceMapping;

    // The integer flags below default to 0 for new objects; a row read from the database with a
    // null column still sets them to null.
    @Column(name = "CURATION_LEVEL")
    private Integer curationLevel = 0;

    // Unlike the Boolean-backed flags, this field and alertable, isComputeColumn and isTransient
    // have Integer setters with no conversion, so any integer, such as 2, is stored exactly as
    // passed.
    @Column(name = "BASELINEABLE")
    private Integer baselineable = 0;

    @Column(name = "CATEGORY")
    private String category;

    @Column(name = "UI_CATEGORY")
    private String uiCategory;

    // Joined against Translations.nlsid in the translated queries; when it is null no translation
    // row matches.
    @Column(name = "UI_NAME_NLS_ID")
    private String uiNameNlsid;

    @Column(name = "DESCRIPTION_NLS_ID")
    private String descriptionNlsid;

    @Column(name = "ENTITY_REF")
    private String entityRef;

    // No Enumerated annotation is present, so the provider's default enum mapping applies here,
    // unlike unitClass, which is stored by name.
    @Column(name = "DERIVATION_METHOD")
    private MetricColumnType.DerivationMethod derivationMethod;

    @Column(name = "DERIVED_COLUMN_EXPR")
    private String derivedColumnExpr;

    // Not persisted; it is kept only for the deprecated accessors.
    @Transient
    private String unitStr;

    @Column(name = "ALERTABLE")
    private Integer alertable = 0;

    // Maps to IGNORE_DWN_SMPL_KEY; its accessors keep the same spelling (getLIgDwnSmplKeys), and
    // copy() carries it over.
    @Column(name = "IGNORE_DWN_SMPL_KEY")
    private Integer lIgDwnSmplKeys = 0;

    @Column(name = "DERIVATION_EXPRESSION")
    private String derivationExpression;

    @Column(name = "DERIVATION_ASSOC_TYPE")
    private String derivationAssocType;

    @Column(name = "IS_COMPUTE_COLUMN")
    private Integer isComputeColumn = 0;

    @Column(name = "COMPUTE_OPERATOR")
    private String computeOperator;

    @Column(name = "COMPUTE_EXPRESSION")
    private String computeExpression;

    @Column(name = "IS_TRANSIENT")
    private Integer isTransient = 0;

    @Column(name = "ROOT_COLUMN_NAME")
    private String rootColumnName;

    // The getter maps only 1 to true, so a stored 2 or null both read as false and cannot be told
    // apart through the accessor.
    @Column(name = "IS_VISIBLE_IN_SIMPLE_API")
    private Integer isVisibleInSimpleApi = 0;

    @Column(name = "SIMPLE_COLUMN_NAME")
    private String simpleColumnName;

    @Column(name = "DECIMAL_DISPLAY_PRECISION")
    private Integer decimalDisplayPrecision;

    @Column(name = "AGGREGATION_METHOD")
    private String aggregationMethod;

    @Column(name = "RELATED_COLUMN")
    private String relatedColumn;

    @Column(name = "APPLIES_TO")
    private Integer appliesTo;

    // Cascade ALL means that persisting, merging or removing this column does the same to the
    // promoted column and to every child list below. The child side owns the foreign key through
    // metadataMetricColumn.
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @BatchFetch(value = BatchFetchType.JOIN)
    private MetricMetadataPromotedColumn metadataMetricPromotedColumn;

    // The children are loaded through a join batch and sorted by value ascending.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @OrderBy("value asc")
    @BatchFetch(value = BatchFetchType.JOIN)
    private List<MetricMetadataColumnImpKeyValue> metadataMetricColumnImpKeyValues;

    // No OrderBy is given, so the order of this list is whatever the provider returns.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @BatchFetch(value = BatchFetchType.JOIN)
    private List<MetricMetadataRtsRollupColumn> metadataMetricRtsRollupColumns;

    // Aliases are sorted by the alias entity's own mcName.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @OrderBy("mcName asc")
    @BatchFetch(value = BatchFetchType.JOIN)
    private List<MetricMetadataColumnAlias> metricMetadataColumnAliases;

    // The accessors for this field are named getKnownValueList and setKnownValueList, not after
    // the field.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @OrderBy("value asc")
    @BatchFetch(value = BatchFetchType.JOIN)
    private List<KnownValue> metricKnownValues;

    // Unordered like the rollup list; derived-source rows come back in provider order.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metadataMetricColumn")
    @BatchFetch(value = BatchFetchType.JOIN)
    private List<MetricMetadataDerivedSources> metricMetadataDerivedSourcesList;

    /**
     * Empty constructor
     */
    public MetricMetadataColumn() {
    }

    // The boolean isVisibleInSimpleApi is stored as 1 or 0. uiOn is kept in uiPriority.
    // Relationship lists stay null.
    public MetricMetadataColumn(String entityType, String mgName, String mcName, String saasMcName,
                                String uiName, String uiCategory, String description, String dataType, String typeFormat, String unitType,
                                MetricColumnType.UnitClass unitClass, Double uiOn, Integer compareOn, Integer isKey, Integer isTargetComponent,
                                Integer isIndexed, short mcOrder, String omrColumnName, String sourceMgName, String storeColumnName, Long tenantId,
                                MetricColumnType.DerivationMethod derivationMethod, String derivedColumnExpr, boolean isVisibleInSimpleApi, String simpleColumnName) {
        // Every argument is assigned without checks, so null key parts and out-of-range flags pass
        // straight into the entity.
        this.entityType = entityType;
        this.mgName = mgName;
        this.mcName = mcName;
        this.saasMcName = saasMcName;
        this.uiName = uiName;
        this.uiCategory = uiCategory;
        this.description = description;
        this.dataType = dataType;
        this.typeFormat = typeFormat;
        this.unitType = unitType;
        this.unitClass = unitClass;
        // The uiOn argument lands in uiPriority, which maps to the UI_ON column.
        this.uiPriority = uiOn;
        this.compareOn = compareOn;
        // The Integer flags are stored as given here, unlike setIsKey and its siblings, which
        // normalise to 1 or 0.
        this.isKey = isKey;
        this.isTargetComponent = isTargetComponent;
        this.isIndexed = isIndexed;
        this.mcOrder = mcOrder;
        this.omrColumnName = omrColumnName;
        this.sourceMgName = sourceMgName;
        this.storeColumnName = storeColumnName;
        this.tenantId = tenantId;
        this.derivationMethod = derivationMethod;
        this.derivedColumnExpr = derivedColumnExpr;
        // A primitive boolean is taken here, so an instance built with this constructor never has
        // a null visibility flag.
        this.isVisibleInSimpleApi = (isVisibleInSimpleApi?1:0);
        this.simpleColumnName = simpleColumnName;
    }

    // The shorter form defaults derivation to BASIC, with no derived expression, not visible in
    // the simple API and no simple column name. Its unitStr argument goes into unitType, not into
    // the transient unitStr field.
    public MetricMetadataColumn(String entityType, String mgName, String mcName, String saasMcName,
                                String uiName, String uiCategory, String description, String dataType, String typeFormat, String unitStr,
                                MetricColumnType.UnitClass unitClass, Double uiOn, Integer compareOn, Integer isKey, Integer isTargetComponent, Integer isIndexed,
                                short mcOrder, String omrColumnName, String sourceMgName, String storeColumnName, Long tenantId) {
        // The unitStr argument is passed in the unitType position, so it reaches the UNIT_TYPE
        // column; derivation becomes BASIC and visibility false.
        this(entityType, mgName, mcName, saasMcName, uiName, uiCategory, description, dataType, typeFormat, unitStr, unitClass, uiOn, compareOn,isKey, isTargetComponent,
                isIndexed,  mcOrder, omrColumnName, sourceMgName, storeColumnName, tenantId, MetricColumnType.DerivationMethod.BASIC,
                /*derivedColumnExpr*/ null, false, null);
    }

    public String getEntityType() {
        return this.entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getMgName() {
        return this.mgName;
    }

    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    public String getMcName() {
        return this.mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getSaasMcName() {
        return this.saasMcName;
    }

    public void setSaasMcName(String saasMcName) {
        this.saasMcName = saasMcName;
    }

    public String getUiName() {
        return this.uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTypeFormat() {
        return this.typeFormat;
    }

    public void setTypeFormat(String typeFormat) {
        this.typeFormat = typeFormat;
    }

    // Returns the transient unitStr, which neither constructor sets; only setUnitStr or copy()
    // give it a value, and it is lost when the entity is reloaded.
    @Deprecated
    /**
     * @deprecated
     * @return unitStr
     */
    public String getUnitStr() {return this.unitStr;}

    // Changes only the transient field; unitType and the UNIT_TYPE column keep their values.
    @Deprecated
    public void setUnitStr(String unitStr) {this.unitStr = unitStr;}

    // Holds what the shorter constructor received as its unitStr argument.
    public String getUnitType() {
        return this.unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public MetricColumnType.UnitClass getUnitClass() {
        return unitClass;
    }

    public void setUnitClass(MetricColumnType.UnitClass unitClass) {
        this.unitClass = unitClass;
    }

    public String getRollupMeasureFunc() {
        return this.rollupMeasureFunc;
    }

    public void setRollupMeasureFunc(String rollupMeasureFunc) {
        this.rollupMeasureFunc = rollupMeasureFunc;
    }

    public Double getUiPriority() {
        return this.uiPriority;
    }

    public void setUiPriority(Double uiOn) {
        this.uiPriority = uiOn;
    }

    public Integer getCompareOn() {
        return this.compareOn;
    }

    // A null argument keeps the value null, which is distinct from false (0).
    public void setCompareOn(Boolean compareOn) {
        if (compareOn == null) {
            this.compareOn = null;
        } else {
            // Compares by value, so any Boolean holding true maps to 1 and false maps to 0.
            this.compareOn = (compareOn.booleanValue()) ? 1 : 0;
        }
    }

    public Integer getIsKey() {
        return this.isKey;
    }

    // Passing null clears the flag; where a null row lands in the key-first ordering of the
    // queries depends on the database's null ordering for descending sorts.
    public void setIsKey(Boolean isKey) {
        if (isKey == null) {
            this.isKey = null;
        } else {
            this.isKey = (isKey.booleanValue()) ? 1 : 0;
        }
    }

    // Returns the stored Integer (1, 0 or null), not a Boolean.
    public Integer getIsTargetComponent() { return this.isTargetComponent; }

    public void setIsTargetComponent(Boolean isTargetComponent) {
        if (isTargetComponent == null) {
            this.isTargetComponent = null;
        } else {
            this.isTargetComponent = (isTargetComponent.booleanValue()) ? 1 : 0;
        }
    }

    public Integer getIsIndexed() { return this.isIndexed; }

    // Same null-preserving conversion as setIsKey: null stays null, true becomes 1, false becomes
    // 0.
    public void setIsIndexed(Boolean isIndexed) {
        if (isIndexed == null) {
            this.isIndexed = null;
        } else {
            this.isIndexed = (isIndexed.booleanValue()) ? 1 : 0;
        }
    }

    // A short, so the order value is limited to -32768 through 32767.
    public short getMcOrder() {
        return this.mcOrder;
    }

    // Callers holding an int must cast, and larger values wrap: (short) 40000 becomes -25536,
    // which would move the column to the front of the mcOrder sort.
    public void setMcOrder(short mcOrder) {
        this.mcOrder = mcOrder;
    }

    public String getOmrColumnName() {
        return this.omrColumnName;
    }

    public void setOmrColumnName(String omrColumnName) {
        this.omrColumnName = omrColumnName;
    }

    public String getSourceMgName() {
        return sourceMgName;
    }

    public void setSourceMgName(String sourceMgName) {
        this.sourceMgName = sourceMgName;
    }

    public String getStoreColumnName() {
        return this.storeColumnName;
    }

    public void setStoreColumnName(String storeColumnName) {
        this.storeColumnName = storeColumnName;
    }

    // The value lives only in memory and copy() does not carry it over, so a copied column starts
    // with null here.
    public String getForceMapping() {
        return forceMapping;
    }

    public void setForceMapping(String forceMapping) {
        this.forceMapping = forceMapping;
    }

    public Integer getCurationLevel() {
        return curationLevel;
    }

    // Passing null replaces the default 0 with null, which is what gets written to CURATION_LEVEL.
    public void setCurationLevel(Integer curationLevel) {
        this.curationLevel = curationLevel;
    }

    public Integer getBaselineable() {
        return this.baselineable;
    }

    public void setBaselineable(Integer baselineable) {
        this.baselineable = baselineable;
    }

    public Integer getLIgDwnSmplKeys() {
        return lIgDwnSmplKeys;
    }

    public void setLIgDwnSmplKeys(Integer lIgDwnSmplKeys){
        this.lIgDwnSmplKeys = lIgDwnSmplKeys;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUiCategory() {
        return uiCategory;
    }

    public void setUiCategory(String uiCategory) {
        this.uiCategory = uiCategory;
    }

    // The translated queries left-join on this id, so a column whose id has no Translations row
    // for the locale is still returned, with null in the translation slot.
    public String getUiNameNlsid() {
        return uiNameNlsid;
    }

    public void setUiNameNlsid(String uiNameNlsid) {
        this.uiNameNlsid = uiNameNlsid;
    }

    // Joined the same way for the second Translations alias, t2, which supplies the translated
    // description.
    public String getDescriptionNlsid() {
        return descriptionNlsid;
    }

    public void setDescriptionNlsid(String descriptionNlsid) {
        this.descriptionNlsid = descriptionNlsid;
    }

    public String getEntityRef() {
        return entityRef;
    }

    public void setEntityRef(String entityRef) {
        this.entityRef = entityRef;
    }

    // JsonIgnore keeps the promoted column out of the JSON built in toString, so printing does not
    // have to load it.
    @JsonIgnore
    public MetricMetadataPromotedColumn getMetadataMetricPromotedColumn() {
        return metadataMetricPromotedColumn;
    }

    // This entity is the inverse side (mappedBy), so the link is stored only if the promoted
    // column's own metadataMetricColumn points back at this instance.
    public void setMetadataMetricPromotedColumn(MetricMetadataPromotedColumn metadataMetricPromotedColumn) {
        this.metadataMetricPromotedColumn = metadataMetricPromotedColumn;
    }

    @JsonIgnore
    public List<MetricMetadataColumnImpKeyValue> getMetadataMetricColumnImpKeyValues() {
        return metadataMetricColumnImpKeyValues;
    }

    // The list is kept by reference, and each element's metadataMetricColumn must point to this
    // instance for its foreign key to be written, since the child side owns the relation.
    public void setMetadataMetricColumnImpKeyValues(List<MetricMetadataColumnImpKeyValue> metadataMetricColumnImpKeyValues) {
        this.metadataMetricColumnImpKeyValues = metadataMetricColumnImpKeyValues;
    }

    @JsonIgnore
    public List<MetricMetadataRtsRollupColumn> getMetadataMetricRtsRollupColumns() {
        return metadataMetricRtsRollupColumns;
    }

    // Same ownership rule as the other child lists: the rollup rows carry the foreign key, so
    // setting this list alone does not link them.
    public void setMetadataMetricRtsRollupColumns(List<MetricMetadataRtsRollupColumn> metadataMetricRtsRollupColumns) {
        this.metadataMetricRtsRollupColumns = metadataMetricRtsRollupColumns;
    }

    public MetricColumnType.DerivationMethod getDerivationMethod() {
        return this.derivationMethod;
    }

    public void setDerivationMethod(MetricColumnType.DerivationMethod derivationMethod) {
        this.derivationMethod = derivationMethod;
    }

    public String getDerivedColumnExpr() {
        return this.derivedColumnExpr;
    }

    public void setDerivedColumnExpr(String derivedColumnExpr) {
        this.derivedColumnExpr = derivedColumnExpr;
    }

    // This maps DERIVATION_EXPRESSION and is separate from derivedColumnExpr, which maps
    // DERIVED_COLUMN_EXPR; copy() carries both.
    public void setDerivationExpression(String derivationExpression) {
        this.derivationExpression = derivationExpression;
    }

    public String getDerivationExpression() {
        return derivationExpression;
    }

    public void setDerivationAssocType(String derivationAssocType) {
        this.derivationAssocType = derivationAssocType;
    }

    public String getDerivationAssocType() {
        return derivationAssocType;
    }

    public Integer getAlertable() {
        return this.alertable;
    }

    public void setAlertable(Integer alertable) {
        this.alertable = alertable;
    }

    public Integer getIsComputeColumn() {
        return this.isComputeColumn;
    }

    public void setIsComputeColumn(Integer isComputeColumn) {
        this.isComputeColumn = isComputeColumn;
    }

    public String getComputeOperator() {
        return this.computeOperator;
    }

    public void setComputeOperator(String computeOperator) {
        this.computeOperator = computeOperator;
    }

    public String getComputeExpression() {
        return this.computeExpression;
    }

    public void setComputeExpression(String computeExpression) {
        this.computeExpression = computeExpression;
    }

    public Integer getIsTransient() {
        return isTransient;
    }

    public void setIsTransient(Integer isTransient) {
        this.isTransient = isTransient;
    }

    public String getRootColumnName() {
        return rootColumnName;
    }

    public void setRootColumnName(String rootColumnName) {
        this.rootColumnName = rootColumnName;
    }

    @JsonIgnore
    public List<MetricMetadataColumnAlias> getMetricMetadataColumnAliases() {
        return metricMetadataColumnAliases;
    }

    // Cascade ALL applies to the list given here, so persisting or removing this column also
    // persists or removes each alias in it.
    public void setMetricMetadataColumnAliases(List<MetricMetadataColumnAlias> metricMetadataColumnAliases) {
        this.metricMetadataColumnAliases = metricMetadataColumnAliases;
    }

    // A null value counts as false, so rows where the flag was never set read as not visible.
    public boolean getIsVisibleInSimpleApi() {
        return (this.isVisibleInSimpleApi != null && this.isVisibleInSimpleApi==1) ;
    }

    public void setIsVisibleInSimpleApi(boolean isVisibleInSimpleApi) {
        // Always writes 1 or 0, so after this call the stored flag is never null.
        this.isVisibleInSimpleApi = (isVisibleInSimpleApi ? 1 : 0);
    }

    public String getSimpleColumnName() {
        return simpleColumnName;
    }

    public void setSimpleColumnName(String simpleColumnName) {
        this.simpleColumnName = simpleColumnName;
    }

    public Integer getDecimalDisplayPrecision() {
        return decimalDisplayPrecision;
    }

    public void setDecimalDisplayPrecision(Integer decimalDisplayPrecision) {
        this.decimalDisplayPrecision = decimalDisplayPrecision;
    }

    public String getAggregationMethod() {
        return aggregationMethod;
    }

    public void setAggregationMethod(String aggregationMethod) {
        this.aggregationMethod = aggregationMethod;
    }

    public String getRelatedColumn() {
        return relatedColumn;
    }

    public void setRelatedColumn(String relatedColumn) {
        this.relatedColumn = relatedColumn;
    }

    public Integer getAppliesTo() {
        return appliesTo;
    }

    public void setAppliesTo(Integer appliesTo) {
        this.appliesTo = appliesTo;
    }

    // Returns the metricKnownValues field; the getter name differs from the field name, so use the
    // accessor name when searching for callers.
    @JsonIgnore
    public List<KnownValue> getKnownValueList() {
        return metricKnownValues;
    }

    public void setKnownValueList(List<KnownValue> knownValueList) {
        this.metricKnownValues = knownValueList;
    }

    @JsonIgnore
    public List<MetricMetadataDerivedSources> getMetricMetadataDerivedSourcesList() {
        return metricMetadataDerivedSourcesList;
    }

    public void setMetricMetadataDerivedSourcesList(List<MetricMetadataDerivedSources> metricMetadataDerivedSourcesList) {
        this.metricMetadataDerivedSourcesList = metricMetadataDerivedSourcesList;
    }

    @JsonIgnore
    public Long getTenantId() {
        return tenantId;
    }

    // Excluded from JSON so the tenant id does not appear in serialized output or toString.
    @JsonIgnore
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     *  provide JSON-style val
     */
    @Override
    public String toString() {
        // A new mapper is built on every call, so this is costly for hot logging paths; getters
        // marked JsonIgnore (child lists, promoted column, tenant id) stay out of the output,
        // which keeps lazy relationships from being loaded just to print.
        ObjectMapper mapper = new ObjectMapper();
        // Holds either the Jackson output or the error text built in the catch.
        String json;
        try {
            // Jackson builds the JSON from public getters not marked JsonIgnore, so boolean and
            // Integer flags appear as returned, for example isKey as 1 and isVisibleInSimpleApi as
            // true.
            json = mapper.writeValueAsString(this);
        } catch (IOException ioe) {
            // On a serialization failure the message is embedded in the returned text instead of
            // being thrown, so toString never fails because of Jackson.
            json = String.format("{{{IOException: %s}}", ioe.getMessage());
        }
        // The JSON body is wrapped under a single "MetricMetadataColumn" key, for example
        // {"MetricMetadataColumn": {...}} with a trailing space.
        return "{\"MetricMetadataColumn\": " + json + "} ";
    }

    // Builds a detached instance that shares the same four-part key (entity type, group, column,
    // tenant) and the scalar values assigned below. The promoted column and all child lists stay
    // null, so persisting the copy with cascade never touches the source's children.
    public MetricMetadataColumn copy() {
        // The no-argument constructor starts the defaulted Integer flags at 0, but the assignments
        // below overwrite them, including with null when the source holds null.
        MetricMetadataColumn mdColumn = new MetricMetadataColumn();

        // These four values form the composite key declared by IdClass; changing any of them gives
        // the copy a different row identity.
        mdColumn.entityType = this.entityType;
        // Copying the key parts unchanged means persisting this copy in the same tenant targets
        // the same row as the source.
        mdColumn.mgName     = this.mgName;
        mdColumn.mcName     = this.mcName;
        mdColumn.tenantId   = this.tenantId;

        // Strings, Double and Integer values are immutable, so sharing their references with the
        // source is enough.
        mdColumn.saasMcName        = this.saasMcName;
        mdColumn.uiName            = this.uiName;
        mdColumn.description       = this.description;
        mdColumn.dataType          = this.dataType;
        mdColumn.typeFormat        = this.typeFormat;
        mdColumn.unitType          = this.unitType;
        // Enum constants are singletons, so the same reference works for the copy.
        mdColumn.unitClass         = this.unitClass;
        mdColumn.rollupMeasureFunc = this.rollupMeasureFunc;
        mdColumn.uiPriority        = this.uiPriority;
        mdColumn.compareOn         = this.compareOn;
        mdColumn.isKey             = this.isKey;
        mdColumn.isTargetComponent = this.isTargetComponent;
        mdColumn.isIndexed         = this.isIndexed;
        mdColumn.mcOrder           = this.mcOrder;
        mdColumn.omrColumnName     = this.omrColumnName;
        mdColumn.sourceMgName      = this.sourceMgName;
        mdColumn.storeColumnName   = this.storeColumnName;

        mdColumn.curationLevel        = this.curationLevel;
        mdColumn.baselineable         = this.baselineable;
        mdColumn.category             = this.category;
        mdColumn.uiCategory           = this.uiCategory;
        mdColumn.uiNameNlsid          = this.uiNameNlsid;
        mdColumn.descriptionNlsid     = this.descriptionNlsid;
        mdColumn.entityRef            = this.entityRef;
        mdColumn.derivationMethod     = this.derivationMethod;
        mdColumn.derivedColumnExpr    = this.derivedColumnExpr;
        // The transient unitStr is copied even though it is never persisted.
        mdColumn.unitStr              = this.unitStr;
        mdColumn.alertable            = this.alertable;
        mdColumn.lIgDwnSmplKeys       = this.lIgDwnSmplKeys;
        mdColumn.derivationExpression = this.derivationExpression;
        mdColumn.derivationAssocType  = this.derivationAssocType;
        mdColumn.isComputeColumn      = this.isComputeColumn;
        mdColumn.computeOperator      = this.computeOperator;
        mdColumn.computeExpression    = this.computeExpression;
        mdColumn.isTransient          = this.isTransient;
        mdColumn.rootColumnName       = this.rootColumnName;
        // The raw Integer is copied, so a null in the source stays null rather than becoming 0 as
        // setIsVisibleInSimpleApi would make it.
        mdColumn.isVisibleInSimpleApi = this.isVisibleInSimpleApi;
        mdColumn.simpleColumnName     = this.simpleColumnName;
        mdColumn.aggregationMethod    = this.aggregationMethod;
        mdColumn.relatedColumn        = this.relatedColumn;
        mdColumn.decimalDisplayPrecision = this.decimalDisplayPrecision;
        mdColumn.appliesTo            = this.appliesTo;

        // The copy has no promoted column, child lists or forceMapping, and nothing inherited from
        // ZDTContext is assigned here.
        return mdColumn;
    }
}
