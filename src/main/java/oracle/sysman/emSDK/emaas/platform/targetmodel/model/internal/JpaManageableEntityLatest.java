/*
 * Maps a multitenant JPA entity onto the EMS_M_ENTITIES_1_36 view and holds the JPQL and native
 * SQL lookups run against it. Query names and many query bodies are String constants, and base
 * queries are joined to class-filter suffixes by compile-time concatenation, so each variant
 * shares its base text. JPQL queries get tenant filtering from the tenant discriminator column and
 * carry no tenant condition of their own. Native queries instead bind tenant_id as a positional
 * parameter. Loaded rows have three transient slots (target property, availability, broken code)
 * that callers fill in after loading, and getMeCopy builds a fresh instance from the persistent
 * attributes only.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * <p>
 * JPA entity mapped to the latest manageable entities view.
 */
@Entity(name = "ManageableEntityLatest")
@IdClass(ManageableEntityPK.class)
@NamedQueries(value = {
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_MEID_FROM_TRIPLET_WITHCLASS, query = "select o.meId from ManageableEntityLatest o, Namespace n where o.meClass = :entityClass and o.entityType = :entityType and o.entityName = :entityName and o.parentMeId is null and o.namespaceId = n.namespaceId and n.namespaceName=:namespaceName "),
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_ME_FROM_TRIPLET_WITHCLASS, query = "select o from ManageableEntityLatest o, Namespace n where o.meClass = :entityClass and o.entityType = :entityType and o.entityName = :entityName and o.parentMeId is null and o.namespaceId = n.namespaceId and n.namespaceName=:namespaceName "),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_EMURL_BY_BFGUID,
                query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_EMURL_BY_BFGUID),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_EMURL_BY_BFGUID_WITHCLASSES,
                query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_EMURL_BY_BFGUID + JpaManageableEntityLatest.BASE_WITHCLASSES),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_EMURL_BY_GFGUID,
                query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_EMURL_BY_GFGUID),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_EMURL_BY_GFGUID_WITHCLASSES,
                query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_EMURL_BY_GFGUID + JpaManageableEntityLatest.BASE_WITHCLASSES),
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_BF_MEID_FROM_TRIPLET_WITHCLASS, query = "select o.meId from ManageableEntityLatest o where o.meClass = :entityClass and o.entityType = :entityType and o.entityName = :entityName and o.namespaceId = :namespaceId"),
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_SIMILARENTITIES, query = "select o from ManageableEntityLatest o  where o.entityType = :entityType and o.entityName like :entityName"),
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_GETENTITIESONHOST, query = "select o from ManageableEntityLatest o where o.hostName = :hostName and o.namespaceId = :namespaceId order by o.meId"),
        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_HARVESTERAGENTME_BYNAMESPACE, query = "select h.meId from ManageableEntityLatest h, Namespace n where n.namespaceId = :namespaceId "
                + "and h.entityName = coalesce(n.hostPort, n.namespaceName) and h.meClass = "
                + "oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType.ManageableEntityClass.TARGET "
                + "and h.entityType = 'Harvester' and n.isHarvester = 1"),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_BY_MEIDS, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_BY_MEIDS),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_BY_MEIDS_WITHCLASSES, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_BY_MEIDS + JpaManageableEntityLatest.BASE_WITHCLASSES),

        @NamedQuery(name = JpaManageableEntityLatest.NAMEDQ_FIND_MEPK_FROM_TRIPLET, query = "select o.meId,o.meClass from ManageableEntityLatest o, Namespace n where o.entityType = :entityType and o.entityName = :entityName and o.parentMeId is null and o.namespaceId = n.namespaceId and n.namespaceName=:namespaceName "),

        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_MEID, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_MEID),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_MEID_WITHCLASS, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_MEID + JpaManageableEntityLatest.BASE_WITHCLASS),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_MEID_WITHCLASSES, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_MEID + JpaManageableEntityLatest.BASE_WITHCLASSES),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_TYPEANDNAME, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_TYPEANDNAME),
        @NamedQuery(name = JpaManageableEntityLatest.NAMED_Q_FIND_TYPEANDNAME_WITHCLASS, query = JpaManageableEntityLatest.BASE_NAMEDQ_FIND_TYPEANDNAME + JpaManageableEntityLatest.BASE_WITHCLASS) })

@NamedNativeQueries(value = {
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVENAMEQ_FIND_ONLYENTITIES_WITHDEFAULTCRIT,
                query = "SELECT a.*  FROM EMS_M_ENTITIES_1_36 a WHERE a.tenant_id = ?   AND (1 = ? OR a.entity_type = ?)   AND (1 = ? OR a.entity_name = ?)   AND (1 = ? OR a.display_name = ?)   AND (1 = ? OR a.namespace_id = ?)   AND (1 = ? OR a.me_class = ?)"
                        + "order by a.me_id asc"),
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVENAMEQ_FIND_ENTITIES_WITHDEFAULTCRIT,
                query = "SELECT a.me_id, a.entity_type, a.entity_name, a.namespace_id, a.omr_entity_guid, a.display_name, a.parent_me_id, a.host_name, a.timezone_region , a.om_agent_url, a.created_date, a.me_class, a.manage_status, a.license_scheme, a.license1, a.license2, a.start_time_utc, b.availability, b.start_time_utc as avail_start , b.is_in_maintenance, null as broken_code, null as broken_reason, c.type_display_name, d.status, d.collection_time_utc  FROM EMS_M_ENTITIES_1_36 a  LEFT OUTER JOIN ems_me_availabilities b ON (b.tenant_id = a.tenant_id AND b.me_id = a.me_id)  LEFT OUTER JOIN ems_me_agent_pings d ON (d.tenant_id = b.tenant_id AND d.me_id = b.source_me_id) INNER JOIN ems_manageable_entity_types c ON ((c.tenant_id = a.tenant_id OR c.tenant_id = -1) AND c.entity_type = a.entity_type) WHERE a.tenant_id = ? and a.me_class = c.me_class    AND (1 = ? OR a.entity_type IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.entity_type NOT IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.namespace_id = ?)   AND (1 = ? OR (a.license_scheme IS NULL OR a.license_scheme = 0 OR a.license1 <> 0))   AND (1 = ? OR         (\t   a.license_scheme = 1\t   AND\t     (\t       0 = ? AND a.license1 = 0 AND license2 = 0\t     )\t     OR\t     (\t       1 = ? AND ((6 = ? AND a.license1 = 1) OR a.license1 IN (1, 2))\t     )\t     OR\t     (\t       2 = ? AND a.license1 = 2\t     )\t  )       )   AND (1 = ? OR a.license2 = ?)   AND (1 = ? OR c.license_type NOT IN (0, 4))   AND (1 = ? OR c.category = ?)   AND (1 = ? OR c.category NOT IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))   AND (1 = ? OR c.is_greenfield = ?)   AND (1 = ? OR a.me_class IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))   AND (1 = ? OR a.entity_name = ?)   AND (1 = ? OR ((1 = ? AND a.display_name LIKE ?) OR (1 = ? AND LOWER(a.display_name) LIKE ?)))   AND (1 = ? OR NVL (b.availability, 15) = ?)   AND (1 = ? OR DECODE (d.status, null, NVL (b.availability, 15), 0, 4, b.availability) = ?)"),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVENAMEQ_FIND_COUNT_WITHDEFAULTCRIT,
                query = "SELECT COUNT(*)  FROM EMS_M_ENTITIES_1_36 a  LEFT OUTER JOIN ems_me_availabilities b ON (b.tenant_id = a.tenant_id AND b.me_id = a.me_id)  LEFT OUTER JOIN ems_me_agent_pings d ON (d.tenant_id = b.tenant_id AND d.me_id = b.source_me_id) INNER JOIN ems_manageable_entity_types c ON ((c.tenant_id = a.tenant_id OR c.tenant_id = -1) AND c.entity_type = a.entity_type) WHERE a.tenant_id = ? and a.me_class = c.me_class    AND (1 = ? OR a.entity_type IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.entity_type NOT IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.namespace_id = ?)   AND (1 = ? OR (a.license_scheme IS NULL OR a.license_scheme = 0 OR a.license1 <> 0))   AND (1 = ? OR         (\t   a.license_scheme = 1\t   AND\t     (\t       0 = ? AND a.license1 = 0 AND license2 = 0\t     )\t     OR\t     (\t       1 = ? AND ((6 = ? AND a.license1 = 1) OR a.license1 IN (1, 2))\t     )\t     OR\t     (\t       2 = ? AND a.license1 = 2\t     )\t  )       )   AND (1 = ? OR a.license2 = ?)   AND (1 = ? OR c.license_type NOT IN (0, 4))   AND (1 = ? OR c.category = ?)   AND (1 = ? OR c.category NOT IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))   AND (1 = ? OR c.is_greenfield = ?)   AND (1 = ? OR a.me_class IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))   AND (1 = ? OR a.entity_name = ?)   AND (1 = ? OR ((1 = ? AND a.display_name LIKE ?) OR (1 = ? AND LOWER(a.display_name) LIKE ?)))   AND (1 = ? OR NVL (b.availability, 15) = ?)   AND (1 = ? OR DECODE (d.status, null, NVL (b.availability, 15), 0, 4, b.availability) = ?)"),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVENAMEQ_FIND_ALLASSOCIATEDENTITIES,
                query = "SELECT a.me_id, a.entity_type, a.entity_name, a.namespace_id, a.omr_entity_guid, a.display_name, a.parent_me_id, a.host_name, a.timezone_region , a.om_agent_url, a.created_date, a.me_class, a.manage_status, a.license_scheme, a.license1, a.license2, a.start_time_utc, b.availability, b.start_time_utc as avail_start , b.is_in_maintenance, null as broken_code, null as broken_reason, c.type_display_name, d.status, d.collection_time_utc, f.assoc_type  FROM EMS_M_ENTITIES_1_36 a  LEFT OUTER JOIN ems_me_availabilities b ON (b.tenant_id = a.tenant_id AND b.me_id = a.me_id)  LEFT OUTER JOIN ems_me_agent_pings d ON (d.tenant_id = b.tenant_id AND d.me_id = b.me_id) INNER JOIN ems_manageable_entity_types c ON ((c.tenant_id = a.tenant_id OR c.tenant_id = -1) AND c.entity_type = a.entity_type) INNER JOIN ems_assoc_instances f ON (f.tenant_id = a.tenant_id AND        (         (f.source_me_id = a.me_id AND f.dest_me_id = ?)         OR         (f.dest_me_id = a.me_id AND f.source_me_id = ?)       ) ) WHERE a.tenant_id = ? and a.me_class = c.me_class   AND (1 = ? OR a.entity_type IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.entity_type NOT IN (            SELECT e.entity_type              FROM ems_me_type_hierarchy e             WHERE ((e.tenant_id = ? OR e.tenant_id = -1) AND e.entity_supertype IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))))   AND (1 = ? OR a.namespace_id = ?)   AND (1 = ? OR c.category = ?)   AND (1 = ? OR c.category NOT IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))   AND (1 = ? OR c.is_greenfield = ?)   AND (1 = ? OR a.me_class IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x))"),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN),
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_BYID_WITHCLASSES_WITHAVAIL_ANDBROKEN,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN
                + JpaManageableEntityLatest.BASE_NATIVE_WITHCLASSES),
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_BYIDANDCLASS_WITHAVAIL_ANDBROKEN,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN
                + JpaManageableEntityLatest.BASE_NATIVE_WITHCLASS),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_BYTYPE_AND_NAME_WITHAVAIL_ANDBROKEN,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEQ_FIND_BYTYPE_NAME_WITHAVAIL_ANDBROKEN),
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_BYTYPE_NAME_AND_CLASS_WITHAVAIL_ANDBROKEN,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEQ_FIND_BYTYPE_NAME_WITHAVAIL_ANDBROKEN
                + JpaManageableEntityLatest.BASE_NATIVE_WITHCLASS),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYID,
                query = JpaManageableEntityLatest.BASE_NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYID),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYIDANDCLASSES,
                query = JpaManageableEntityLatest.BASE_NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYID
                        + JpaManageableEntityLatest.BASE_NATIVE_WITHCLASSES),

        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES),
        @NamedNativeQuery(name = JpaManageableEntityLatest.NATIVE_NAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES_WITHCLASSES,
                query = JpaManageableEntityLatest.BASE_NATIVENAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES
                + JpaManageableEntityLatest.BASE_NATIVE_WITHCLASSES)

})

@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@Table(name = JpaManageableEntityLatest.EMS_MANAGEABLE_ENTITIES_VIEW)
public class JpaManageableEntityLatest extends JPAManageableEntity implements Serializable {
    private static final long serialVersionUID = 0L;
    // Used by @Table; the native queries in this class write the same view name literally rather
    // than through this constant, so renaming the view means editing those SQL strings as well.
    public static final String EMS_MANAGEABLE_ENTITIES_VIEW = "EMS_M_ENTITIES_1_36";
    public static final String EMS_MANAGEABLE_ENTITIES_NO_VPD_VIEW = "EMS_M_ENTITIES_1_36_NOVPD";

    // These names are the keys callers pass to createNamedQuery; each must match one annotation
    // entry above. The WITHCLASSES variant binds a :meClasses collection on top of the :meIds
    // collection.
    public static final String NAMED_Q_FIND_BY_MEIDS = "ManageableEntityLatest.findByMeIds";
    public static final String NAMED_Q_FIND_BY_MEIDS_WITHCLASSES = "ManageableEntityLatest.findByMeIdsClass";

    // Triplet lookups match class, type and name, plus the namespace name through a join to
    // Namespace, and keep only top-level rows whose parentMeId is null; this one returns just meId
    // values, the next returns whole entities.
    public static final String NAMEDQ_FIND_MEID_FROM_TRIPLET_WITHCLASS = "ManageableEntityLatest.findMeIdFromTripletWithClass";
    public static final String NAMEDQ_FIND_ME_FROM_TRIPLET_WITHCLASS = "ManageableEntityLatest.findMeFromTripletWithClass";

    // Unlike the triplet queries above, this takes a namespaceId directly, needs no Namespace join
    // and has no parentMeId condition, so child entities can match too.
    public static final String NAMEDQ_FIND_BF_MEID_FROM_TRIPLET_WITHCLASS = "ManageableEntityLatest.findBfMeIdFromTripletWithClass";
    // Returns Object[] pairs of meId and meClass, the two fields getKey puts into
    // ManageableEntityPK; with no class condition, one type and name in one namespace may return
    // several pairs that differ by class.
    public static final String NAMEDQ_FIND_MEPK_FROM_TRIPLET = "ManageableEntityLatest.findMePkFromTriplet";
    // These three share BASE_NAMEDQ_FIND_MEID and differ only in the appended suffix: none,
    // BASE_WITHCLASS binding :meClass, or BASE_WITHCLASSES binding a :meClasses collection.
    public static final String NAMED_Q_FIND_MEID = "ManageableEntityLatest.findMeId";
    public static final String NAMED_Q_FIND_MEID_WITHCLASS = "ManageableEntityLatest.findMeIdWithClass";
    public static final String NAMED_Q_FIND_MEID_WITHCLASSES = "ManageableEntityLatest.findMeIdWithClasses";

    public static final String NAMED_Q_FIND_TYPEANDNAME = "ManageableEntityLatest.findTypeAndName";
    // Neither type-and-name query has a namespace condition, so matching rows from every namespace
    // come back; the WITHCLASS variant adds one :meClass parameter.
    public static final String NAMED_Q_FIND_TYPEANDNAME_WITHCLASS = "ManageableEntityLatest.findfindTypeAndNameWithClass";
    // Returns six-element rows: the entity, the namespace emURL, omrEntityGuid, namespace name,
    // entity name and entity type, with the namespace taken from the looked-up entity itself.
    public static final String NAMED_Q_FIND_EMURL_BY_BFGUID = "ManageableEntityLatest.findEMUrlByBFGuid";
    public static final String NAMED_Q_FIND_EMURL_BY_BFGUID_WITHCLASSES = "ManageableEntityLatest.findEMUrlByBFGuidClasses";
    // Same row shape as the BFGUID queries, but the namespace, guid, name and type come from a
    // second entity whose meId equals the looked-up entity's omrEntityGuid.
    public static final String NAMED_Q_FIND_EMURL_BY_GFGUID = "ManageableEntityLatest.findEMUrlByGFGuid";
    public static final String NAMED_Q_FIND_EMURL_BY_GFGUID_WITHCLASSES = "ManageableEntityLatest.findEMUrlByGFGuidClasses";
    // entityName is compared with like, so the caller supplies any % or _ wildcards; there is no
    // namespace or class condition.
    public static final String NAMEDQ_FIND_SIMILARENTITIES = "ManageableEntityLatest.similarEntities";
    // Ordered by meId, so repeated calls over unchanged data return a host's entities in the same
    // order.
    public static final String NAMEDQ_FIND_GETENTITIESONHOST = "ManageableEntityLatest.getEntitiesOnHost";
    // Finds a namespace's harvester target. Its name must equal the namespace hostPort, or the
    // namespace name when hostPort is null (through coalesce), and the namespace must have
    // isHarvester = 1. meClass is compared to an enum constant written by its fully qualified name
    // inside the JPQL, so moving or renaming that enum breaks this query.
    public static final String NAMEDQ_FIND_HARVESTERAGENTME_BYNAMESPACE = "ManageableEntityLatest.findHarvesterAgentMeByNamespace";

    public static final String NATIVE_NAMEQ_FIND_BYIDANDCLASS_WITHAVAIL_ANDBROKEN = "ManageableEntityLatest.findByIdAndClassWithAvailabilityAndBrokenCode";
    // The by-id query binds tenant_id, then me_id. Availability, agent ping and broken-code rows
    // are all left-joined, so an entity with none of them still returns, with nulls there. Pings
    // and broken codes join through the availability row, so without one neither can match.
    // type_display_name is selected as null because no types table is joined. The class variants
    // append a third parameter: one me_class value or a class collection.
    public static final String NATIVE_NAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN = "ManageableEntityLatest.findByIdWithAvailabilityAndBrokenCode";
    public static final String NATIVE_NAMEQ_FIND_BYID_WITHCLASSES_WITHAVAIL_ANDBROKEN = "ManageableEntityLatest.findByIdWithClassesWithAvailabilityAndBrokenCode";

    // Same columns and joins as the by-id query; binds tenant_id, entity_type and entity_name, and
    // the class variant adds a fourth me_class parameter.
    public static final String NATIVE_NAMEQ_FIND_BYTYPE_AND_NAME_WITHAVAIL_ANDBROKEN = "ManageableEntityLatest.findByTypeAndNameWithAvailabilityAndBrokenCode";
    public static final String NATIVE_NAMEQ_FIND_BYTYPE_NAME_AND_CLASS_WITHAVAIL_ANDBROKEN = "ManageableEntityLatest.findByTypeNameAndClassWithAvailabilityAndBrokenCode";
    // The plain variant binds tenant_id and one id collection; the classes variant appends
    // BASE_NATIVE_WITHCLASSES, adding a third collection parameter for me_class.
    public static final String NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYID = "ManageableEntityLatest.findTypeAndNameByIds";
    public static final String NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYIDANDCLASSES = "ManageableEntityLatest.findTypeAndNameByIdsAndClasses";
    public static final String NATIVE_NAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES = "ManageableEntityLatest.findAssociatedMultiEntities";
    public static final String NATIVE_NAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES_WITHCLASSES = "ManageableEntityLatest.findAssociatedMultiEntitiesWithClasses";
    // Binds 11 parameters: tenant_id, then five flag and value pairs for entity type, entity name,
    // display name, namespace and class. Each filter reads (1 = ? OR column = ?). Binding 1 as the
    // flag makes the clause true and skips that filter; any other flag applies it. For example,
    // flag 0 with type T keeps only type T. Rows come back ordered by me_id.
    public static final String NATIVENAMEQ_FIND_ONLYENTITIES_WITHDEFAULTCRIT = "ManageableEntityLatest.findOnlyEntitiesWithDefaultCriteria";
    // Binds 37 positional parameters in text order; after tenant_id they come in the (1 = ? OR
    // ...) switch groups of findOnlyEntities. The hierarchy subqueries include or exclude entity
    // types whose supertype is in a bound collection, reading rows of the given tenant and of
    // tenant_id -1. Two flags pick a plain LIKE or a LIKE on LOWER(display_name), which only
    // matches lowercase patterns. broken_code and broken_reason are null; type_display_name comes
    // from the types table.
    public static final String NATIVENAMEQ_FIND_ENTITIES_WITHDEFAULTCRIT = "ManageableEntityLatest.findEntitiesWithDefaultCriteria";
    // Has the same FROM and WHERE text as findEntitiesWithDefaultCriteria, so one parameter list
    // binds to both and COUNT(*) equals that query's row count; a change to either WHERE clause
    // must be made in both. The last two filters compare NVL(availability, 15) and a DECODE that
    // yields that same value when no ping status exists, 4 when the status is 0, and the raw
    // availability otherwise.
    public static final String NATIVENAMEQ_FIND_COUNT_WITHDEFAULTCRIT = "ManageableEntityLatest.countWithDefaultCriteria";
    // Finds entities associated with one given entity in either direction. The first two
    // parameters both bind that entity's me_id, matched once as dest and once as source in
    // ems_assoc_instances, and come before tenant_id; 19 parameters in all. Because the
    // association join is an inner join, an entity linked by several association rows appears once
    // per row, each carrying its assoc_type.
    public static final String NATIVENAMEQ_FIND_ALLASSOCIATEDENTITIES = "ManageableEntityLatest.findAllAssociatedEntities";

    /* Base Queries */
    public static final String BASE_NATIVENAMEQ_FIND_BYID_WITHAVAIL_ANDBROKEN = "SELECT a.me_id, a.entity_type, a.entity_name, a.namespace_id, a.omr_entity_guid, a.display_name, a.parent_me_id, a.host_name, a.timezone_region "
            + ", a.om_agent_url, a.created_date, a.me_class, a.manage_status, a.license_scheme, a.license1, a.license2, a.start_time_utc, b.availability, b.start_time_utc as avail_start "
            + ", b.is_in_maintenance, c.broken_code, c.broken_reason, null as type_display_name, d.status, d.collection_time_utc "
            + ", a.exp_time_utc, a.use_rbac, a.in_compartments1, a.in_compartments2, a.in_compartments3, a.in_compartments4 "
            + " FROM EMS_M_ENTITIES_1_36 a "
            + " LEFT OUTER JOIN ems_me_availabilities b ON (b.tenant_id = a.tenant_id AND b.me_id = a.me_id) "
            + " LEFT OUTER JOIN ems_me_agent_pings d ON (d.tenant_id = b.tenant_id AND d.me_id = b.source_me_id) "
            + " LEFT OUTER JOIN ems_me_broken_codes c ON (c.tenant_id = b.tenant_id AND c.me_id = b.me_id) "
            + "WHERE a.tenant_id = ?   AND a.me_id = ? ";

    // Base strings end in a space and suffixes start with spaces, so this plus
    // BASE_NATIVE_WITHCLASS reads "... AND a.entity_name =?   and a.me_class = ? " rather than
    // running words together.
    public static final String BASE_NATIVENAMEQ_FIND_BYTYPE_NAME_WITHAVAIL_ANDBROKEN = "SELECT a.me_id, a.entity_type, a.entity_name, a.namespace_id, a.omr_entity_guid, a.display_name, a.parent_me_id, a.host_name, a.timezone_region "
            + ", a.om_agent_url, a.created_date, a.me_class, a.manage_status, a.license_scheme, a.license1, a.license2, a.start_time_utc, b.availability, b.start_time_utc as avail_start "
            + ", b.is_in_maintenance, c.broken_code, c.broken_reason, null as type_display_name, d.status, d.collection_time_utc "
            + ", a.exp_time_utc, a.use_rbac, a.in_compartments1, a.in_compartments2, a.in_compartments3, a.in_compartments4 "
            + " FROM EMS_M_ENTITIES_1_36 a "
            + " LEFT OUTER JOIN ems_me_availabilities b ON (b.tenant_id = a.tenant_id AND b.me_id = a.me_id) "
            + " LEFT OUTER JOIN ems_me_agent_pings d ON (d.tenant_id = b.tenant_id AND d.me_id = b.source_me_id) "
            + " LEFT OUTER JOIN ems_me_broken_codes c ON (c.tenant_id = b.tenant_id AND c.me_id = b.me_id) "
            + " WHERE a.tenant_id = ?  AND a.entity_type = ?   AND a.entity_name =? ";

    // The id list is one parameter cast to the EMS_SHORT_STRING_TABLE collection type so table()
    // can read it as rows; the cardinality hint tells the optimizer to expect about 10 rows from
    // it.
    public static final String BASE_NATIVE_NAMEQ_FIND_TYPE_ANDNAME_BYID = "SELECT a.me_id, a.entity_type, a.entity_name, a.namespace_id "
            + " FROM EMS_M_ENTITIES_1_36 a WHERE a.tenant_id = ? "
            + "  AND a.me_id IN (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x) ";

    // Has no joins, so rows carry only the view's own columns; binds tenant_id and one id
    // collection, and the classes variant adds a class collection last.
    public static final String BASE_NATIVENAMEDQ_FIND_ASSOCIATED_MULTI_ENTITIES = "SELECT a.* "
            + " FROM EMS_M_ENTITIES_1_36 a WHERE a.tenant_id = ? "
            + "  AND a.me_id in (select /*+ cardinality(x 10) */ * from table(cast(? as EMS_SHORT_STRING_TABLE)) x) ";

    // Appended after a base native query's last condition, so its one parameter is bound after all
    // base parameters.
    public static final String BASE_NATIVE_WITHCLASS = "  and a.me_class = ? ";
    // Binds a collection of class values as one parameter, cast the same way as the id lists, and
    // is also bound last.
    public static final String BASE_NATIVE_WITHCLASSES = "  and a.me_class in (select /*+ cardinality(x 10) */ * from table(cast("
            + "? as EMS_SHORT_STRING_TABLE)) x)";

    // Named Query
    public static final String BASE_NAMEDQ_FIND_MEID = "select o from ManageableEntityLatest o where o.meId = :meId ";
    // Binds :meIds as a collection; the WITHCLASSES variant adds the o.meClass IN :meClasses
    // condition after it.
    public static final String BASE_NAMEDQ_FIND_BY_MEIDS = "select o from ManageableEntityLatest o where o.meId IN :meIds ";

    // Ends without a trailing space, which is why BASE_WITHCLASS begins with one: the result reads
    // "... o.entityName = :entityName and o.meClass = :meClass".
    public static final String BASE_NAMEDQ_FIND_TYPEANDNAME = "select o from ManageableEntityLatest o where o.entityType = :entityType and o.entityName = :entityName";
    // o is the entity asked for and b is the entity its omrEntityGuid points at; the join is
    // written in the where clause, so an o whose guid matches no b meId is left out.
    public static final String BASE_NAMEDQ_FIND_EMURL_BY_GFGUID = "select o, n.emURL, b.omrEntityGuid,n.namespaceName, b.entityName , b.entityType from " +
    		"ManageableEntityLatest b, ManageableEntityLatest o, Namespace n where b.namespaceId = n.namespaceId  and o.omrEntityGuid= b.meId and o.meId IN :meIds ";
    public static final String BASE_NAMEDQ_FIND_EMURL_BY_BFGUID = "select o, n.emURL, o.omrEntityGuid, n.namespaceName, o.entityName, o.entityType from " +
    		"ManageableEntityLatest o, Namespace n where o.namespaceId = n.namespaceId and o.meId IN :meIds ";

    // Filters alias o in every base it is appended to; in the GFGUID query that is the looked-up
    // entity, not the b entity whose namespace is returned.
    public static final String BASE_WITHCLASSES = "  and o.meClass IN :meClasses";
    public static final String BASE_WITHCLASS = " and o.meClass = :meClass";
    /* End Queries */

    @Column(name="END_TIME_UTC")
    private Timestamp endTime;

    /*
     * Non-mapped attributes
     */
    @Transient
    protected TargetPropertyLatest targetProperty;

    // Transient slots are neither read nor written by JPA, so a loaded entity has them null until
    // a caller sets them, and getMeCopy does not carry them over.
    @Transient
    protected MeAvailabilityLatest meAvailability;

    @Transient
    protected MeBrokenCodeLatest meBrokenCode;

    // Builds a new key from the two @IdClass fields on each call; tenant_id, the other primary key
    // column declared by the tenant discriminator, is not part of it.
    @Override
    public ManageableEntityPK getKey() {
        return new ManageableEntityPK(this.meId, this.meClass);
    }



    @Transient
    public TargetPropertyLatest getTargetProperty() {
        return targetProperty;
    }

    /**
     * Call this method to set the associated target Properties
     */
    @Transient
    public void setTargetProperty(TargetPropertyLatest targetProperty) {
        this.targetProperty = targetProperty;
    }

    @Transient
    public MeAvailabilityLatest getMeAvailability() {
        return meAvailability;
    }

    /**
     * Call this method to set the current availability for this manageable entity
     */
    @Transient
    public void setMeAvailability(MeAvailabilityLatest meAvailability) {
        this.meAvailability = meAvailability;
    }

    @Transient
    public void setMeBrokenCode(MeBrokenCodeLatest meBrokenCode) {
        this.meBrokenCode = meBrokenCode;
    }

    @Transient
    public MeBrokenCodeLatest getMeBrokenCode() {
        return meBrokenCode;
    }

    /*
     * Getters and Setters
     */

    @Override
    public Timestamp getEndTime() {
        // These overrides read and write the endTime field that this class maps to END_TIME_UTC.
        return this.endTime;
    }

    @Override
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }



    @Override
    public String toString() {
        // String concatenation prints null for unset fields instead of throwing, so this works on
        // partly filled entities.
        return ("ME Id: " + this.meId + ". Entity Type: " + this.entityType + ". Entity Name: " + this.entityName + ". Hostname: " + this.hostName + ". ME Class: " + this.meClass + ". Created Date: " + this.createdDate);
    }

    // Returns a new instance that no EntityManager manages, holding the source's persistent
    // attribute values set through the setters. The three transient slots are not copied and stay
    // null. A null argument throws NullPointerException at the first getter.
    public static JpaManageableEntityLatest getMeCopy(JpaManageableEntityLatest me) {
        JpaManageableEntityLatest meCopy = new JpaManageableEntityLatest();
        meCopy.setMeId(me.getMeId());
        meCopy.setEntityType(me.getEntityType());
        meCopy.setEntityName(me.getEntityName());
        meCopy.setDisplayName(me.getDisplayName());
        meCopy.setParentMeId(me.getParentMeId());
        meCopy.setManageStatus(me.getManageStatus());
        meCopy.setHostName(me.getHostName());
        meCopy.setTimezoneRegion(me.getTimezoneRegion());
        meCopy.setOmAgentUrl(me.getOmAgentUrl());
        meCopy.setCreatedDate(me.getCreatedDate());
        meCopy.setNamespaceId(me.getNamespaceId());
        meCopy.setOmrEntityGuid(me.getOmrEntityGuid());
        meCopy.setMeClass(me.getMeClass());
        meCopy.setStartTime(me.getStartTime());
        // endTime goes through this class's own accessors above, which use the END_TIME_UTC
        // mapping.
        meCopy.setEndTime(me.getEndTime());
        meCopy.setRowCreatedTime(me.getRowCreatedTime());
        meCopy.setRowUpdatedTime(me.getRowUpdatedTime());
        meCopy.setIsDeleted(me.getIsDeleted());
        meCopy.setLicenseScheme(me.getLicenseScheme());
        meCopy.setLicense1(me.getLicense1());
        meCopy.setLicense2(me.getLicense2());
        meCopy.setExpDate(me.getExpDate());
        meCopy.setUseRbac(me.getUseRbac());
        meCopy.setInCompartments1(me.getInCompartments1());
        meCopy.setInCompartments2(me.getInCompartments2());
        meCopy.setInCompartments3(me.getInCompartments3());
        meCopy.setInCompartments4(me.getInCompartments4());
        return meCopy;
    }
}
