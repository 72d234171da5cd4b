/*
 * JPA entity for one metric group's metadata, keyed by entity type, group name and tenant id. The
 * named queries look up groups through the entity type hierarchy, optionally left-joining locale
 * translations of the name and description. AdditionalCriteria limits every JPQL read to rows of
 * tenant -1 or the current tenant_id parameter. The constructors and setters keep the 0/1 isConfig
 * flag and the groupClass enum in step. A transient list of columns, set by callers, feeds
 * getStoreColumnMapping, findColumn and copy, which builds a detached duplicate with copied
 * columns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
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
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.SDKConstants;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * MetricMetadataGroup entity bean, mapped to table EMS#MD_METRIC_GROUPS
 *
 */
@Entity
@Table(name = "EMS#MD_METRIC_GROUPS")
@IdClass(MetricMetadataGroupPK.class)
@NamedQueries(
    {
        // Most queries here join the group's type to h.entitySupertype and filter h.entityType by
        // the given type, so they return groups defined on that type or on any supertype the
        // hierarchy lists for it. In findAll, both join conditions tie h to the group's own type,
        // so only types with a row pairing them with themselves qualify. Translated variants
        // left-join Translations twice on the given locale, giving rows of group, name translation
        // and description translation, with null where none matches. Baselinable variants join
        // columns with baselineable = 1, and DISTINCT folds groups with several such columns into
        // one result.
        @NamedQuery(name = "MetricMetadataGroup.findAll", query = "SELECT o FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h WHERE o.entityType=h.entitySupertype AND h.entityType = o.entityType "),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndMetGrpNameList", query =
        "SELECT o FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType and o.mgName IN :mgNameList ORDER BY o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetType", query =
        "SELECT o " +
        "  FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType " +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeTranslated", query =
        "SELECT DISTINCT o, t, t2 " +
        "  FROM ManageableEntityTypeHierarchy h, MetricMetadataGroup o " +
        "  left outer join Translations t " +
        "  on (t.locale=:locale and o.uiNameNlsid = t.nlsid ) " +
        "  left outer join Translations t2 " +
        "  on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType " +
        "ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndConfig", query =
        "SELECT o " +
        "  FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType AND o.isConfig = :isConfig " +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndConfigTranslated", query =
        "SELECT o, t, t2 " +
        "  FROM ManageableEntityTypeHierarchy h, MetricMetadataGroup o " +
        "  left outer join Translations t " +
        "  on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
        "  left outer join Translations t2 " +
        "  on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType  " +
        "  AND o.isConfig = :isConfig " +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findBaselinableByTargetType", query =
        "SELECT DISTINCT o " +
        " FROM MetricMetadataGroup o, MetricMetadataColumn c, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType = h.entitySupertype  " +
        "  AND h.entityType = :entityType   " +
        "  AND o.entityType = c.entityType   " +
        "  AND o.mgName = c.mgName   " +
        "  AND c.baselineable = 1" +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findBaselinableByTargetTypeTranslated", query =
        "SELECT DISTINCT o, t, t2 " +
        " FROM MetricMetadataColumn c, ManageableEntityTypeHierarchy h, MetricMetadataGroup o " +
        " left outer join Translations t " +
        " on (t.locale=:locale and o.uiNameNlsid = t.nlsid)" +
        " left outer join Translations t2 " +
        " on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType = h.entitySupertype  " +
        "  AND h.entityType = :entityType   " +
        "  AND o.entityType = c.entityType   " +
        "  AND o.mgName = c.mgName   " +
        "  AND c.baselineable = 1" +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findBaselinableByTargetTypeAndConfig", query =
        "SELECT DISTINCT o " +
        " FROM MetricMetadataGroup o, MetricMetadataColumn c, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType = h.entitySupertype  " +
        "  AND h.entityType = :entityType   " +
        "  AND o.entityType = c.entityType   " +
        "  AND o.mgName = c.mgName   " +
        "  AND c.baselineable = 1 " +
        "  AND o.isConfig = :isConfig" +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findBaselinableByTargetTypeAndConfigTranslated", query =
        "SELECT DISTINCT o, t, t2 " +
        " FROM ManageableEntityTypeHierarchy h,  MetricMetadataColumn c, MetricMetadataGroup o " +
        " left outer join Translations t " +
        " on (t.locale=:locale and o.uiNameNlsid = t.nlsid)" +
        " left outer join Translations t2 " +
        " on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType = h.entitySupertype  " +
        "  AND h.entityType = :entityType   " +
        "  AND o.entityType = c.entityType   " +
        "  AND o.mgName = c.mgName   " +
        "  AND c.baselineable = 1 " +
        "  AND o.isConfig = :isConfig" +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findAllBaselinable", query =
        "SELECT DISTINCT o " +
        " FROM MetricMetadataGroup o, MetricMetadataColumn c, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType = h.entitySupertype  " +
        "  AND h.entityType = o.entityType   " +
        "  AND o.entityType = c.entityType   " +
        "  AND o.mgName = c.mgName   " +
        "  AND c.baselineable = 1" +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndSaaSName", query =
        "SELECT o FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType and o.saasMgName=:saasMgName"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndSaaSNameTranslated", query =
        "SELECT o, t, t2 " +
        "  FROM ManageableEntityTypeHierarchy h, MetricMetadataGroup o " +
        "  left outer join Translations t " +
        "  on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
        "  left outer join Translations t2 " +
        "  on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType " +
        " and o.saasMgName=:saasMgName"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndIntMGName", query =
        "SELECT o FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType and o.mgName=:intMgName"),
        @NamedQuery(name = "MetricMetadataGroup.findByTargetTypeAndIntMGNameTranslated", query =
        "SELECT o, t, t2 " +
        "  FROM ManageableEntityTypeHierarchy h, MetricMetadataGroup o " +
        "  left outer join Translations t " +
        "  on (t.locale=:locale and o.uiNameNlsid = t.nlsid) " +
        "  left outer join Translations t2 " +
        "  on (t2.locale=:locale and o.descriptionNlsid = t2.nlsid) " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType = :entityType " +
        " and o.mgName=:intMgName"),
        @NamedQuery( name = "MetricMetadataGroup.findByTargetTypes", query =
        "SELECT DISTINCT o  " +
        "  FROM MetricMetadataGroup o, ManageableEntityTypeHierarchy h " +
        " WHERE o.entityType=h.entitySupertype AND h.entityType in :entityTypes " +
        " ORDER BY o.entityType, o.mgOrder"),
        @NamedQuery(name = "MetricMetadataGroup.findSTMEntityTypes", query = "SELECT DISTINCT o.entityType FROM MetricMetadataGroup o WHERE o.curationLevel = 1"),
        @NamedQuery(name = "MetricMetadataGroup.findPromoteRemnantsByParentEntityType", query =
        "select cg from MetricMetadataGroup cg, MetricMetadataGroup pg, ManageableEntityTypeHierarchy h " +
        " where cg.entityType = h.entityType " +
        "   and pg.entityType = h.entitySupertype " +
        "   and h.entityType != h.entitySupertype " +
        "   and h.entitySupertype = :entityType " +
        "   and cg.mgName = pg.mgName") })
@NamedNativeQueries({
    // Native queries take positional parameters: findMetricGroupsForTenant binds tenant id, then
    // entity type. findByEntities binds a collection of entity types cast to
    // EMS_SHORT_STRING_TABLE first, then the tenant id three times, once per joined table, each of
    // which also accepts tenant -1 rows. It yields one row per entity, PERFORMANCE group and
    // column, limited to groups and columns visible in the simple API.
    @NamedNativeQuery(name = "MetricMetadataGroup.findMetricGroupsForTenant", query = "select mg.mg_name from ems_md_metric_groups mg where mg.tenant_id = ? " +
            "  and mg.entity_type = ?"),
    @NamedNativeQuery(name = "MetricMetadataGroup.findByEntities", query =
            "SELECT c.tenant_id, a.column_value, b.entity_supertype, c.simple_group_name, c.row_updated_utc, d.simple_column_name, d.data_type, d.is_key " +
                    " FROM (" +
                    "         SELECT /*+ cardinality(x 10) */ * " +
                    "           FROM TABLE(CAST(? AS EMS_SHORT_STRING_TABLE)) x" +
                    "       ) a " +
                    "  JOIN ems#me_type_hierarchy b ON ((b.tenant_id = ? OR b.tenant_id = -1) AND b.entity_type = a.column_value)" +
                    " JOIN ems#md_metric_groups c ON ((c.tenant_id = ? OR c.tenant_id = -1) AND c.entity_type = b.entity_supertype AND c.group_class = 'PERFORMANCE' AND c.is_visible_in_simple_api = 1)" +
                    " JOIN ems#md_metric_columns d ON ((d.tenant_id = ? OR d.tenant_id = -1) AND d.entity_type = b.entity_supertype AND d.mg_name = c.mg_name AND d.is_visible_in_simple_api = 1)" +
                    " ORDER BY c.tenant_id, a.column_value, c.simple_group_name, d.simple_column_name"),
})
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataGroup extends ZDTContext implements Serializable
{

    private static final long serialVersionUID                               = 1L;

    // Response Metric Group
    public static String      ME_RESPONSE_METRIC_GROUP_NAME                  = "Response";

    /* predefined metric group type names */
    public static final String METRIC_GROUP_TYPE_STANDARD                     = "STANDARD";
    public static final String METRIC_GROUP_TYPE_DERIVED                      = "DERIVED";
    public static final String METRIC_GROUP_TYPE_CUSTOM_ROLLUP                = "CUSTOM_ROLLUP";

    // The three @Id fields form the composite key, so MetricMetadataGroupPK must declare matching
    // fields for entityType, mgName and tenantId.
    @Id
    @Column(name = "ENTITY_TYPE")
    private String            entityType;

    @Id
    @Column(name = "MG_NAME")
    private String            mgName;

    // Rows with tenant id -1 are shared by all tenants, since both the AdditionalCriteria and the
    // native joins accept -1 beside the caller's tenant.
    @Id
    @Column(name = "TENANT_ID")
    private Long              tenantId;

    // Looked up by the SaaS-name queries; it is distinct from mgName, which the IntMGName queries
    // and the promote-remnants query match on.
    @Column(name = "SAAS_MG_NAME")
    private String            saasMgName;

    @Column(name = "UI_NAME")
    private String            uiName;

    @Column(name = "description")
    private String            description;

    //  0 - OFF
    //  1 - ON
    @Column(name = "UI_ON")
    private Integer           uiOn;

    //  0 - OFF
    //  1 - ON
    @Column(name = "COMPARE_ON")
    private Integer           compareOn;

    @Column(name = "FULL_MG_PATH")
    private String            fullMgPathInternal;

    @Column(name = "FULL_SAAS_MG_PATH")
    private String            fullMgPathSaas;

    //  0 - Multi Row
    //  1 - Single Row
    @Column(name = "IS_SINGLE_ROW")
    private Integer           isSingleRow;

    // Every ordered query sorts by entity type first and then by this value, so it orders groups
    // within one defining type.
    @Column(name = "MG_ORDER")
    private Integer           mgOrder;

    @Column(name = "OMR_TABLE_NAME")
    private String            omrTableName;

    @Column(name = "COLLECTION_TYPE")
    private String            collectionType;

    //  0 - Metric
    //  1 - Config
    @Column(name = "IS_CONFIG")
    private Integer           isConfig;

    // Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
    // Kept in step with isConfig: CONFIG goes with 1 and any other class with 0.
    @Column(name = "GROUP_CLASS")
    @Enumerated(EnumType.STRING)
    private MetricGroupType.MetricGroupClassEnum groupClass;

    //  0 - OOTB
    //  1 - Custom
    @Column(name = "IS_EXTENSION")
    private Integer           isExtension;

    @Column(name = "DATA_SOURCE")
    private String            dataSource;

    // These initial values apply to objects built in Java; rows read from the database take the
    // column value instead.
    @Column(name = "DATA_LOAD_TYPE")
    private Integer           dataLoadType = 0;

    //  0  - Rollup enable
    //  1  - Rollup disable
    @Column(name = "ROLLUP_DISABLED")
    private Integer           rollupDisabled = 0;

    @Column(name = "METRIC_GROUP_TYPE")
    private Integer           metricGroupType = 0;

    //  0  - Not Visible
    //  1  - Visible
    @Column(name = "IS_VISIBLE_IN_SIMPLE_API")
    private Integer           isVisibleInSimpleApi = 0;

    @Column(name = "SIMPLE_GROUP_NAME")
    private String            simpleGroupName;

    @Column(name = "SERVICE_LIST")
    private String serviceList;

    @Column(name = "NUM_KEYS")
    private Integer           numKeys;

    @Column(name = "STORE_TABLE_NAME")
    private String            storeTableName;

    // Not persisted, so it is null on loaded entities until a caller sets it;
    // getStoreColumnMapping, findColumn and copy all read it.
    @Transient
    private List<MetricMetadataColumn> metadataMetricColumnsCollection;

    // MetricRef owns the relation through its metricGroup field; every entity operation cascades
    // to the refs, which load lazily in ascending refName order.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "metricGroup", fetch = FetchType.LAZY)
    @OrderBy("refName asc")
    private List<MetricRef>   refs;

    // Not persisted, so it is false on every loaded entity; copy carries the current value across.
    @Transient
    private boolean                    stm                      = false;

    // findSTMEntityTypes returns the distinct entity types that have at least one group with
    // curation level 1.
    @Column(name="CURATION_LEVEL")
    private Integer            curationLevel = 0;


    @Column(name="STM_STORE_TABLE_NAME")
    private String             stmStoreTableName;

    // metric group name NLS ID
    @Column(name="UI_NAME_NLS_ID")
    private String             uiNameNlsid;

    // description NLS ID
    @Column(name="DESCRIPTION_NLS_ID")
    private String                 descriptionNlsid;

    @Column(name="ROW_CREATED_UTC")
    private Timestamp          rowCreatedTime;

    @Column(name="ROW_UPDATED_UTC")
    private Timestamp          rowUpdatedTime;

    // Starts false and becomes true once setRowUpdatedTime is called, even with null; copies
    // always have it set.
    @Transient
    private boolean           rowUpdatedTimeSet=false;

    @Column(name="PARENT_MG_NAME")
    private String            parentMgName;

    // Lazily filled cache keyed by each column's SaaS name, excluded from JSON output. It is built
    // from the column list once and is not refreshed when that list is later replaced.
    @JsonIgnore
    @Transient
    private final Map<String, MetricMetadataColumn> storeColumnMapping = new ConcurrentHashMap<String, MetricMetadataColumn>();

    // No-argument constructor used by JPA when materialising rows; it leaves groupClass, isConfig
    // and the column list null.
    public MetricMetadataGroup()
    {
    }


    // Delegates with a null group class, so groupClass is derived from isConfig; the group is
    // marked not visible in the simple API and has no simple group name.
    public MetricMetadataGroup(String entityType, String mgName, String saasMgName,
                               String uiName, String description, Integer uiOn,
                               Integer compareOn, String fullMgPathInternal, String fullMgPathSaas,
                               Integer isSingleRow, Integer mgOrder, String omrTableName,
                               String collectionType, Integer isConfig, Integer isExtension,
                               String dataSource, Integer numKeys, String storeTableName,
                               List<MetricMetadataColumn> metadataMetricColumnsCollection, String parentMgName, Long tenantId)
    {
        this(entityType, mgName,  saasMgName,  uiName, description,  uiOn,
            compareOn, fullMgPathInternal, fullMgPathSaas, isSingleRow,  mgOrder, omrTableName,
            collectionType,  isConfig, null, isExtension, dataSource, numKeys, storeTableName, metadataMetricColumnsCollection,
            parentMgName, false, null, tenantId);
    }

    // Stores all values, then reconciles isConfig and groupClass so that supplying either one
    // fills the other.
    public MetricMetadataGroup(String entityType, String mgName, String saasMgName,
                               String uiName, String description, Integer uiOn,
                               Integer compareOn, String fullMgPathInternal, String fullMgPathSaas,
                               Integer isSingleRow, Integer mgOrder, String omrTableName,
                               String collectionType, Integer isConfig, MetricGroupType.MetricGroupClassEnum groupClass,
                               Integer isExtension, String dataSource,Integer numKeys,String storeTableName,
                               List<MetricMetadataColumn> metadataMetricColumnsCollection, String parentMgName,
                               boolean isVisibleInSimpleApi, String simpleGroupName, Long tenantId)
    {
        this.entityType = entityType;
        this.mgName = mgName;
        this.saasMgName = saasMgName;
        this.uiName = uiName;
        this.description = description;
        this.uiOn = uiOn;
        this.compareOn = compareOn;
        this.fullMgPathInternal = fullMgPathInternal;
        this.fullMgPathSaas = fullMgPathSaas;
        this.isSingleRow = isSingleRow;
        this.mgOrder = mgOrder;
        this.omrTableName = omrTableName;
        this.collectionType = collectionType;
        this.isConfig = isConfig;
        this.groupClass = groupClass;

        // Only isConfig given: 1 gives CONFIG, and any other value, such as 0 or 2, gives
        // PERFORMANCE.
        if (isConfig != null && groupClass == null)
        {
            this.groupClass = (isConfig.intValue() == 1) ? MetricGroupType.MetricGroupClassEnum.CONFIG : MetricGroupType.MetricGroupClassEnum.PERFORMANCE;
        }
        // Only groupClass given: CONFIG gives 1 and any other class gives 0. When both are given,
        // each is kept exactly as passed; when neither is, both stay null.
        if (isConfig == null && groupClass != null)
        {
            this.isConfig = (MetricGroupType.MetricGroupClassEnum.CONFIG == groupClass)? 1: 0;
        }
        this.isExtension = isExtension;
        this.dataSource = dataSource;
        this.numKeys = numKeys;
        this.storeTableName = storeTableName;
        this.metadataMetricColumnsCollection = metadataMetricColumnsCollection;
        this.parentMgName = parentMgName;
        // The boolean becomes 1 for true and 0 for false, matching the integer column the native
        // query filters on.
        this.isVisibleInSimpleApi = isVisibleInSimpleApi ? 1 : 0;
        this.simpleGroupName = simpleGroupName;
        this.tenantId = tenantId;
    }

    public Long getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }

    // tenantId must be set, since a null id makes the equals call throw NullPointerException.
    public boolean isTenantSpecific()
    {
        return !tenantId.equals(SDKConstants.GOLDEN_MASTER_TENANT_ID);
    }

    public String getEntityType()
    {
        return this.entityType;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public String getMgName()
    {
        return this.mgName;
    }

    public void setMgName(String mgName)
    {
        this.mgName = mgName;
    }

    public String getSaasMgName()
    {
        return this.saasMgName;
    }

    public void setSaasMgName(String saasMgName)
    {
        this.saasMgName = saasMgName;
    }

    public String getUiName()
    {
        return this.uiName;
    }

    public void setUiName(String uiName)
    {
        this.uiName = uiName;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Integer getDataLoadType()
    {
        return dataLoadType;
    }

    public void setDataLoadType(Integer dataLoadType)
    {
        this.dataLoadType = dataLoadType;
    }

    public Integer getMetricGroupType()
    {
        return metricGroupType;
    }

    public void setMetricGroupType(Integer metricGroupType)
    {
        this.metricGroupType = metricGroupType;
    }

    public Integer getRollupDisabled()
    {
        return rollupDisabled;
    }

    public void setRollupDisabled(Integer rollupDisabled)
    {
        this.rollupDisabled = rollupDisabled;
    }

    public Integer getUiOn()
    {
        return uiOn;
    }

    // Takes a Boolean but stores the 0/1 integer the getter returns; null is kept as null rather
    // than read as false.
    public void setUiOn(Boolean uiOn)
    {
        if (uiOn == null) {
            this.uiOn = null;
        }
        else {
            this.uiOn = (uiOn.booleanValue()) ? 1 : 0;
        }
    }

    public Integer getCompareOn()
    {
        return compareOn;
    }

    public void setCompareOn(Boolean compareOn)
    {
        if (compareOn == null) {
            this.compareOn = null;
        }
        else {
            this.compareOn = (compareOn.booleanValue()) ? 1 : 0;
        }
    }

    public String getFullMgPathInternal()
    {
        return fullMgPathInternal;
    }

    public void setFullMgPathInternal(String fullMgPathInternal)
    {
        this.fullMgPathInternal = fullMgPathInternal;
    }

    public String getFullMgPathSaas()
    {
        return fullMgPathSaas;
    }

    public void setFullMgPathSaas(String fullMgPathSaas)
    {
        this.fullMgPathSaas = fullMgPathSaas;
    }

    public Integer getIsSingleRow()
    {
        return isSingleRow;
    }

    public void setIsSingleRow(Boolean isSingleRow)
    {
        if (isSingleRow == null) {
            this.isSingleRow = null;
        }
        else {
            this.isSingleRow = (isSingleRow.booleanValue()) ? 1 : 0;
        }
    }

    public Integer getMgOrder()
    {
        return mgOrder;
    }

    public void setMgOrder(Integer mgOrder)
    {
        this.mgOrder = mgOrder;
    }

    public String getOmrTableName()
    {
        return omrTableName;
    }

    public void setOmrTableName(String omrTableName)
    {
        this.omrTableName = omrTableName;
    }

    public String getCollectionType()
    {
        return collectionType;
    }

    public void setCollectionType(String collectionType)
    {
        this.collectionType = collectionType;
    }

    public Integer getIsConfig()
    {
        return isConfig;
    }

    // Converts the Boolean to 1 or 0, and a null argument sets isConfig to null while leaving
    // groupClass untouched.
    public void setIsConfig(Boolean isConfig)
    {
        if (isConfig == null) {
            this.isConfig = null;
        }
        else {
            // Compares by value, so any Boolean holding true maps to 1, however it was built.
            // The same holds for the other Boolean setters.
            this.isConfig = (isConfig.booleanValue()) ? 1 : 0;
            // The class is derived only when none is set yet, so a class already present is left
            // as is, even if it no longer matches the new flag; setGroupClass updates both fields
            // together.
            if (groupClass == null) {
                groupClass = isConfig ? MetricGroupType.MetricGroupClassEnum.CONFIG : MetricGroupType.MetricGroupClassEnum.PERFORMANCE;
            }
        }
    }

    public MetricGroupType.MetricGroupClassEnum getGroupClass()
    {
        // Derives and stores the class on first read when it is unset: isConfig 1 gives CONFIG and
        // any other value PERFORMANCE. If isConfig is also null, intValue throws
        // NullPointerException.
        if (groupClass == null) {
            groupClass = (isConfig.intValue() == 1) ? MetricGroupType.MetricGroupClassEnum.CONFIG : MetricGroupType.MetricGroupClassEnum.PERFORMANCE;
        }
        return groupClass;
    }

    // Passing CONFIG sets isConfig to 1, and any other class sets it to 0. Passing null clears the
    // class but keeps isConfig, so the next getGroupClass call derives the class again from the
    // flag.
    public void setGroupClass(MetricGroupType.MetricGroupClassEnum groupClass)
    {
        this.groupClass = groupClass;
        if (groupClass != null) {
            if (groupClass == MetricGroupType.MetricGroupClassEnum.CONFIG) {
                isConfig = 1;
            }
            else {
                isConfig = 0;
            }
        }
    }

    public Integer getIsExtension()
    {
        return isExtension;
    }

    public void setIsExtension(Boolean isExtension)
    {
        if (isExtension == null) {
            this.isExtension = null;
        }
        else {
            this.isExtension = (isExtension.booleanValue()) ? 1 : 0;
        }
    }

    public String getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }

    public Integer getNumKeys()
    {
        return numKeys;
    }

    public void setNumKeys(Integer numKeys)
    {
        this.numKeys = numKeys;
    }

    public String getStoreTableName()
    {
        return storeTableName;
    }

    public void setStoreTableName(String storeTableName)
    {
        this.storeTableName = storeTableName;
    }


    @XmlTransient
    public List<MetricMetadataColumn> getMetadataMetricColumnsCollection()
    {
        return this.metadataMetricColumnsCollection;
    }

    public void setMetadataMetricColumnsCollection(List<MetricMetadataColumn> metadataMetricColumnsCollection)
    {
        this.metadataMetricColumnsCollection = metadataMetricColumnsCollection;
    }

    public List<MetricRef> getRefs()
    {
        return this.refs;
    }

    public void setRefs(List<MetricRef> refs)
    {
        this.refs = refs;
    }

    public String getParentMgName()
    {
        return this.parentMgName;
    }
    public void setParentMgName(String parentMgName)
    {
        this.parentMgName = parentMgName;
    }

    public boolean isStm()
    {
        return stm;
    }

    public void setStm(boolean stm)
    {
        this.stm = stm;
    }

    public Integer getCurationLevel()
    {
        return curationLevel;
    }

    public void setCurationLevel(Integer curationLevel)
    {
        this.curationLevel = curationLevel;
    }

    public String getStmStoreTableName()
    {
        return stmStoreTableName;
    }

    public void setStmStoreTableName(String stmStoreTableName)
    {
        this.stmStoreTableName= stmStoreTableName;
    }

    public String getUiNameNlsid()
    {
        return uiNameNlsid;
    }

    // Trimmed, and blank values become null, so the translated queries, which join on exact nlsid
    // equality, find no translation for them; for example "x " is stored as "x" and "  " as null.
    public void setUiNameNlsid(String uiNameNlsid)
    {
        // trim whitespace from the value
        if (uiNameNlsid != null) {
            uiNameNlsid = uiNameNlsid.trim();
            if (uiNameNlsid.isEmpty())
            {
                uiNameNlsid = null;
            }
        }
        this.uiNameNlsid = uiNameNlsid;
    }

    public String getDescriptionNlsid()
    {
        return descriptionNlsid;
    }

    // Same trim-and-null rule as the UI name id, because the description translation join also
    // compares nlsid values exactly.
    public void setDescriptionNlsid(String descriptionNlsid)
    {
        // trim whitespace from the value
        if (descriptionNlsid != null) {
            descriptionNlsid = descriptionNlsid.trim();
            if (descriptionNlsid.isEmpty())
            {
                descriptionNlsid = null;
            }
        }
        this.descriptionNlsid = descriptionNlsid;
    }

    public Timestamp getRowCreatedTime()
    {
        return rowCreatedTime;
    }

    public void setRowCreatedTime(Timestamp rowCreatedTime)
    {
        this.rowCreatedTime=rowCreatedTime;
    }


    public Timestamp getRowUpdatedTime()
    {
        return rowUpdatedTime;
    }

    // Records that the time was set explicitly, whatever the value, before storing it.
    public void setRowUpdatedTime(Timestamp rowUpdatedTime)
    {
        this.rowUpdatedTimeSet=true;
        this.rowUpdatedTime=rowUpdatedTime;
    }

    public boolean getIsVisibleInSimpleApi()
    {
        // A null column value or any value other than 1 reads as false.
        return isVisibleInSimpleApi != null && isVisibleInSimpleApi==1;
    }

    public void setIsVisibleInSimpleApi(boolean visibleInSimpleApi)
    {
        isVisibleInSimpleApi = visibleInSimpleApi ? 1: 0;
    }

    public String getSimpleGroupName() {
        return simpleGroupName;
    }

    public void setSimpleGroupName(String simpleGroupName) {
        this.simpleGroupName = simpleGroupName;
    }

    // Returns the cached map once it holds at least one entry. Otherwise it fills the map from the
    // column list, keyed by SaaS column name, so a later column with the same SaaS name replaces
    // an earlier one. A null column list throws NullPointerException, and so does a null SaaS
    // name, which ConcurrentHashMap rejects. An empty list leaves the map empty, so the build is
    // retried on every call.
    public Map<String, MetricMetadataColumn> getStoreColumnMapping()
    {
        if(!storeColumnMapping.isEmpty())
        {
            return storeColumnMapping;
        }

        // The columns are not filtered by configuration status; every column in the list is added.
        List<MetricMetadataColumn> configColumns = getMetadataMetricColumnsCollection();
        for(int j=0; j< configColumns.size(); j++)
        {
            MetricMetadataColumn mdColumn = configColumns.get(j);
            storeColumnMapping.put(mdColumn.getSaasMcName(), mdColumn);
        }
        return storeColumnMapping;
    }

    public String getServiceList()
    {
        return serviceList;
    }

    public void setServiceList(String serviceList)
    {
        this.serviceList=serviceList;
    }

    // Linear scan by internal column name (getMcName), not the SaaS name the store mapping uses;
    // the first match wins. It returns null when nothing matches or no column list is set.
    public MetricMetadataColumn findColumn(String name)
    {
        if (this.getMetadataMetricColumnsCollection() != null) {
            for (MetricMetadataColumn col : this.getMetadataMetricColumnsCollection()) {
                if (col.getMcName().equals(name)) {
                    return col;
                }
            }
        }
        return null;
    }

    // Builds a new instance through the no-argument constructor, so refs stay null and the
    // store-column cache starts empty, and the copy rebuilds it on demand. Timestamps are assigned
    // by reference, while columns are duplicated through their own copy method.
    public MetricMetadataGroup copy()
    {
        MetricMetadataGroup mdGroup = new MetricMetadataGroup();

        // all key fields
        mdGroup.tenantId = this.tenantId;
        mdGroup.entityType = this.entityType;
        mdGroup.mgName = this.mgName;

        mdGroup.saasMgName = this.saasMgName;
        mdGroup.collectionType = this.collectionType;
        mdGroup.compareOn = this.compareOn;
        mdGroup.curationLevel = this.curationLevel;
        mdGroup.dataLoadType = this.dataLoadType;
        mdGroup.metricGroupType = this.metricGroupType;
        mdGroup.description = this.description;
        mdGroup.descriptionNlsid = this.descriptionNlsid;
        mdGroup.fullMgPathInternal = this.fullMgPathInternal;
        mdGroup.fullMgPathSaas = this.fullMgPathSaas;
        mdGroup.groupClass = this.groupClass;
        mdGroup.isConfig = this.isConfig;
        mdGroup.isExtension = this.isExtension;
        mdGroup.dataSource = this.dataSource;
        mdGroup.isSingleRow = this.isSingleRow;
        mdGroup.mgOrder = this.mgOrder;
        mdGroup.isSingleRow = this.isSingleRow;
        mdGroup.numKeys = this.numKeys;
        mdGroup.omrTableName = this.omrTableName;
        mdGroup.parentMgName = this.parentMgName;
        mdGroup.rollupDisabled = this.rollupDisabled;
        mdGroup.stm = this.stm;
        mdGroup.stmStoreTableName = this.stmStoreTableName;
        mdGroup.storeTableName = this.storeTableName;
        mdGroup.uiName = this.uiName;
        mdGroup.uiOn = this.uiOn;
        mdGroup.uiNameNlsid = this.uiNameNlsid;
        mdGroup.rowCreatedTime = this.rowCreatedTime;
        mdGroup.rowUpdatedTime = this.rowUpdatedTime;
        // The flag is set to true whether or not the source had an explicit row-updated time.
        mdGroup.rowUpdatedTimeSet = true;
        mdGroup.isVisibleInSimpleApi = this.isVisibleInSimpleApi;
        mdGroup.simpleGroupName = this.simpleGroupName;
        mdGroup.serviceList = this.serviceList;

        // now copy all the metric columns
        List<MetricMetadataColumn> columns = new ArrayList<>();
        // A missing source list becomes an empty list in the copy, so findColumn and
        // getStoreColumnMapping on the copy do not meet a null list.
        if (this.metadataMetricColumnsCollection != null)
        {
            for (MetricMetadataColumn column : this.metadataMetricColumnsCollection)
            {
                columns.add(column.copy());
            }
        }
        mdGroup.metadataMetricColumnsCollection = columns;
        return mdGroup;
    }
}
