/*
 * Maps rows of the multitenant EMS_CFG_STAGING_DATA table, one per metric group collection
 * awaiting conversion, keyed by entity id, group name and collection time plus the tenant_id
 * discriminator column. New rows start as NOT_STARTED and are fetched for conversion by
 * MetricType. The JPQL queries return bare staging rows for NO_DATA and NO_DIFF. The native
 * findNotConvertedDiff query joins DIFF rows to ems_cfg_data and, through StagingDataMapping,
 * yields each result as a StagingConfigInfo paired with its ConfigMetric. The nested
 * StagingConfigInfoPK is both the @IdClass and the value getKey returns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.FieldResult;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Entity class to access data for the table EMS_CFG_STAGING_DATA. The table records metric group collection times that
 * are pending conversion. The metricType indicates what rows need to be selected in order to perform the conversion.
 */
@Entity
@NamedQueries({
// Every not-converted query joins OmrEntityMapping on omrMeId, so a staging row whose meId has no
// mapping is never returned. The NO_DATA and NO_DIFF variants use distinct, since one meId with
// several mappings would repeat the row, and they sort by entity, group and time so each group's
// collections come out together in time order. In the native query the tenant is bound as the
// first positional parameter and the row cap as the second (rownum < 101 keeps at most 100 rows).
// The staging keys are aliased with s_ because c.* brings columns with the same names.
@NamedQuery(name = "StagingConfigInfo.findAll",
            query = "select o from StagingConfigInfo o"),
@NamedQuery(name = "StagingConfigInfo.findByMeId",
            query = "select o from StagingConfigInfo o where o.meId = :meId"),
@NamedQuery(name = "StagingConfigInfo.findAllNotConverted",
            query = "select o from StagingConfigInfo o, OmrEntityMapping m where m.omrMeId = o.meId and o.status = oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.StagingConfigInfo.ConversionStatus.NOT_STARTED"),
@NamedQuery(name = "StagingConfigInfo.findNotConvertedNoData",
            query = "select distinct o from StagingConfigInfo o, OmrEntityMapping m where m.omrMeId = o.meId " +
                    " and o.status = oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.StagingConfigInfo.ConversionStatus.NOT_STARTED " +
                    " and o.metricType = oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.StagingConfigInfo.MetricType.NO_DATA" +
                    " order by o.meId, o.metricGroupName, o.collectionTimeUtc"),
@NamedQuery(name = "StagingConfigInfo.findNotConvertedNoDiff",
            query = "select distinct o from StagingConfigInfo o, OmrEntityMapping m where m.omrMeId = o.meId " +
                    " and o.status = oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.StagingConfigInfo.ConversionStatus.NOT_STARTED " +
                    " and o.metricType = oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.StagingConfigInfo.MetricType.NO_DIFF" +
                    " order by o.meId, o.metricGroupName, o.collectionTimeUtc") })
@NamedNativeQuery(name = "StagingConfigInfo.findNotConvertedDiff",
                  query = "SELECT k.s_tenant_id, k.s_me_id, k.s_mg_name, k.s_collection_time_utc, c.* " +
                          " FROM ( " +
                          "   SELECT DISTINCT a.tenant_id as s_tenant_id, a.me_id as s_me_id, a.mg_name as s_mg_name, a.collection_time_utc as s_collection_time_utc " +
                          "     FROM ems_cfg_staging_data a" + 
                          "     INNER JOIN ems_omr_entity_mapping b ON (a.tenant_id = b.tenant_id AND a.me_id = b.omr_me_id AND a.metric_type = 0 AND a.conversion_status = 0)" +
                          "     WHERE a.tenant_id = ? " +
                          "       AND rownum < ? " + 
                          " ) k " +
                          " INNER JOIN ems_cfg_data c ON (k.s_collection_time_utc = c.collection_time_utc AND k.s_tenant_id = c.tenant_id AND k.s_me_id = c.me_id AND k.s_mg_name = c.mg_name) " +
                          " ORDER BY k.s_me_id, k.s_mg_name, k.s_collection_time_utc", resultSetMapping = "StagingDataMapping")
@SqlResultSetMapping(name = "StagingDataMapping", entities = {
                     @EntityResult(entityClass = StagingConfigInfo.class, fields = {
                                   @FieldResult(name = "tenant_id", column = "s_tenant_id"), @FieldResult(name = "me_id", column = "s_me_id"),
                                   @FieldResult(name = "mg_name", column = "s_mg_name"),
                                   @FieldResult(name = "collection_time_utc", column = "s_collection_time_utc") }),
                     @EntityResult(entityClass = ConfigMetric.class) })
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(StagingConfigInfo.StagingConfigInfoPK.class)
@Table(name = "EMS_CFG_STAGING_DATA")
public class StagingConfigInfo implements Serializable {
    /**
     * Conversion status of the row
     */
    public enum ConversionStatus {
        /** Loaded but conversion has not started*/
        NOT_STARTED,
        /** Conversion is running */
        IN_PROGRESS,
        /** Conversion is complete */
        COMPLETE
    }

    /**
     * The physical metric type of the metric group
     */
    public enum MetricType {
        DIFF,
        NO_DATA,
        NO_DIFF
    }

    // meId, metricGroupName and collectionTimeUtc, together with the tenant column, form the key;
    // their names must match the fields of StagingConfigInfoPK for @IdClass mapping.
    @Id
    @Column(name = "ME_ID")
    private String meId;
    @Id
    @Column(name = "MG_NAME")
    private String metricGroupName;
    @Id
    @Column(name = "COLLECTION_TIME_UTC")
    private Timestamp collectionTimeUtc;
    /** What type of data pattern is in this row? */
    @Column(name = "METRIC_TYPE")
    private MetricType metricType;
    /** Conversion state of this row */
    @Column(name = "CONVERSION_STATUS")
    private ConversionStatus status;
    // Not persisted; only from() fills it, so rows loaded by a query have it null until it is set.
    @Transient
    private String entityType;

    // Required by JPA; leaves metricType and status null.
    public StagingConfigInfo() {}

    // Defaults the metric type to DIFF.
    public StagingConfigInfo(String meId, String metricGroupName, Timestamp collectionTimeUtc) {
        this(meId, metricGroupName, collectionTimeUtc, MetricType.DIFF);
    }

    public StagingConfigInfo(String meId, String metricGroupName, Timestamp collectionTimeUtc, MetricType metricType) {
        this.meId = meId;
        this.metricGroupName = metricGroupName;
        this.collectionTimeUtc = collectionTimeUtc;
        this.metricType = metricType;
        // Every row built with this constructor starts as NOT_STARTED, the state all the
        // not-converted queries select on.
        this.status = ConversionStatus.NOT_STARTED;
    }

    // Builds a fresh key object on each call, so changing the returned key does not alter this
    // entity.
    public StagingConfigInfoPK getKey() {
        return new StagingConfigInfoPK(meId, metricGroupName, collectionTimeUtc);
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    public String getMetricGroupName() {
        return metricGroupName;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    public Timestamp getCollectionTimeUtc() {
        return collectionTimeUtc;
    }

    public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
        this.collectionTimeUtc = collectionTimeUtc;
    }

    public ConversionStatus getStatus() {
        return status;
    }

    public void setStatus(ConversionStatus status) {
        this.status = status;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    // Copies the three key fields and the transient entity type from a latest-metric object; the
    // row is NOT_STARTED through the four-argument constructor.
    public static StagingConfigInfo from(AbstractConfigMetricLatest metricLatest, MetricType metricType) {
        StagingConfigInfo stageConfig = new StagingConfigInfo(metricLatest.getMeId(), metricLatest.getMetricGroupName(),
                                                              metricLatest.getCollectionTimeUtc(), metricType);
        stageConfig.setEntityType(metricLatest.getEntityType());
        return stageConfig;
    }

    @Override
    public String toString() {
        // Shows only the key, not the metric type or status.
        return "[MeId: " + meId + ", MetricGroup: " + metricGroupName + ", CollectionTimeUtc: " + collectionTimeUtc + "]";
    }

    // JPA compares and hashes keys through this class's equals and hashCode, both of which use all
    // three fields.
    public static class StagingConfigInfoPK {

        private String                       meId;

        private String                       metricGroupName;

        private Timestamp                    collectionTimeUtc;

        public StagingConfigInfoPK() {

        }

        public StagingConfigInfoPK(String meId, String metricGroupName, Timestamp collectionTimeUtc) {
            this.meId = meId;
            this.metricGroupName = metricGroupName;
            this.collectionTimeUtc = collectionTimeUtc;
        }

        public String getMeId() {
            return meId;
        }

        public void setMeId(String meId) {
            this.meId = meId;
        }

        public String getMetricGroupName() {
            return metricGroupName;
        }

        public void setMetricGroupName(String metricGroupName) {
            this.metricGroupName = metricGroupName;
        }

        public Timestamp getCollectionTimeUtc() {
            return collectionTimeUtc;
        }

        public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
            this.collectionTimeUtc = collectionTimeUtc;
        }

        @Override
        public int hashCode() {
            // Folds the fields in order with the 7/97 scheme: hash = 97*(97*(679 + h(meId)) +
            // h(metricGroupName)) + h(collectionTimeUtc).
            int hash = 7;
            hash = 97 * hash + ObjectUtils.hashCode(this.meId);
            hash = 97 * hash + ObjectUtils.hashCode(this.metricGroupName);
            hash = 97 * hash + ObjectUtils.hashCode(this.collectionTimeUtc);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // key.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final StagingConfigInfoPK other = (StagingConfigInfoPK) obj;
            if (!ObjectUtils.equals(this.meId, other.meId)) {
                return false;
            }
            if (!ObjectUtils.equals(this.metricGroupName, other.metricGroupName)) {
                return false;
            }
            if (!ObjectUtils.equals(this.collectionTimeUtc, other.collectionTimeUtc)) {
                return false;
            }
            return true;
        }
    }
}
