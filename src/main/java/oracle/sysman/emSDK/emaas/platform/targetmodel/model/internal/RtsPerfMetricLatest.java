/*
 * Maps a row of EMS_RTS_LATEST_MARKER that records, for one entity id and metric group name, the
 * latest collection time. EclipseLink supplies the tenant id from the tenant_id context property,
 * and it also forms part of the primary key. The same class is mapped to the PL/SQL record
 * EMS_STM.RTS_PERFLATEST_OBJECT, its table type and the RTS_PERF_LATEST_OBJECT struct, so
 * instances can pass to and from database code. The name queries join the marker to the entity,
 * the entity type hierarchy and metric metadata groups, so a group defined on any supertype of the
 * entity's type yields its saasMgName.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.Struct;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;
import org.eclipse.persistence.platform.database.oracle.annotations.PLSQLParameter;
import org.eclipse.persistence.platform.database.oracle.annotations.PLSQLRecord;
import org.eclipse.persistence.platform.database.oracle.annotations.PLSQLTable;

/**
 * This is mapping to jdbc type RTS_PERF_LATEST_OBJECT.
 */
@Entity
@Table(name = "EMS_RTS_LATEST_MARKER")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricLatestPK.class)
// jpa query results
@NamedQueries({ @NamedQuery(name = "RtsPerfMetricLatest.findByMeId", query = "select o from RtsPerfMetricLatest o where o.meId = :meId"),
        @NamedQuery(name = "RtsPerfMetricLatest.findByTenantAndGuid", query = "select o.collectionTimeUtc from RtsPerfMetricLatest o where o.meId=:meId"),

        @NamedQuery(name = "RtsPerfMetricLatest.nameAndTimestampByMeId", query = "select g.saasMgName, o.collectionTimeUtc" +
                "   from RtsPerfMetricLatest o, MetricMetadataGroup g," +
                "       ManageableEntityLatest e, ManageableEntityTypeHierarchy h" +
                " where o.meId = :meId" +
                "   and o.meId = e.meId" +
                "   and e.entityType = h.entityType" +
                "   and g.entityType = h.entitySupertype" +
                "   and g.mgName = o.metricGroupName"),
        // same as above, restricted to the given entity classes
        @NamedQuery(name = "RtsPerfMetricLatest.nameAndTimestampByMeIdAndClasses", query = "select g.saasMgName, o.collectionTimeUtc" +
                "   from RtsPerfMetricLatest o, MetricMetadataGroup g," +
                "       ManageableEntityLatest e, ManageableEntityTypeHierarchy h" +
                " where o.meId = :meId" +
                "   and o.meId = e.meId" +
                "   and e.meClass IN :entityClasses" +
                "   and e.entityType = h.entityType" +
                "   and g.entityType = h.entitySupertype" +
                "   and g.mgName = o.metricGroupName") }
)

// eclipselink plsql mapping
@PLSQLRecord(name = "EMS_STM.RTS_PERFLATEST_OBJECT", compatibleType = "RTS_PERF_LATEST_OBJECT", javaType = RtsPerfMetricLatest.class,
        fields = { @PLSQLParameter(name = "ME_ID", databaseType = "VARCHAR_TYPE"),
                @PLSQLParameter(name = "MG_NAME", databaseType = "VARCHAR_TYPE"),
                @PLSQLParameter(name = "COLLECTION_TIME_UTC", databaseType = "TIMESTAMP_TYPE"),
                @PLSQLParameter(name = "ROW_UPDATED_UTC", databaseType = "TIMESTAMP_TYPE") })
@PLSQLTable(name = "EMS_STM.RTS_PERFLATEST_LIST", compatibleType = "RTS_PERF_LATEST_LIST", nestedType = "EMS_STM.RTS_PERFLATEST_OBJECT")
// Struct mapping for typed query result
@Struct(name = "RTS_PERF_LATEST_OBJECT", fields = { "ME_ID", "MG_NAME", "COLLECTION_TIME_UTC", "ROW_UPDATED_UTC" })
public class RtsPerfMetricLatest implements Serializable {

    // Fixes the serialized form; changing it makes instances serialized earlier fail to
    // deserialize.
    private static final long serialVersionUID = 8814369934310389011L;

    // meId and metricGroupName together form the PerfMetricLatestPK id, with the tenant column
    // added by the discriminator.
    @Id
    @Column(name = "ME_ID", nullable = false)
    private String meId;

    @Id
    @Column(name = "MG_NAME", nullable = false)
    private String metricGroupName;

    /** Metric collection time, utc */
    @Column(name = "COLLECTION_TIME_UTC", nullable = false)
    private Timestamp collectionTimeUtc;

    /** ROW_UPDATED_UTC, utc */
    @Column(name = "ROW_UPDATED_UTC")
    private Timestamp rowUpdatedUtc;

    // JPA and the PL/SQL record mapping need a public no-argument constructor to instantiate
    // results.
    public RtsPerfMetricLatest() {
        super();
    }

    // Does no null checks, even though meId, metricGroupName and collectionTimeUtc map to
    // non-nullable columns.
    public RtsPerfMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp rowUpdatedUtc) {
        super();
        this.meId = meId;
        this.metricGroupName = metricGroupName;
        this.collectionTimeUtc = collectionTimeUtc;
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

    // Builds a new key from the two id fields on each call; the tenant id is not part of it.
    public PerfMetricLatestPK getKey() {
        return new PerfMetricLatestPK(meId, metricGroupName);
    }

    /**
     * @return the collectionTimeUtc
     */
    public Timestamp getCollectionTimeUtc() {
        return collectionTimeUtc;
    }

    /**
     * @param collectionTimeUtc the collectionTimeUtc to set
     */
    public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
        this.collectionTimeUtc = collectionTimeUtc;
    }

    /**
     * @return the meId
     */
    public String getMeId() {
        return meId;
    }

    /**
     * @param meId the meId to set
     */
    public void setMeId(String meId) {
        this.meId = meId;
    }

    /**
     * @return the metricGroupName
     */
    public String getMetricGroupName() {
        return metricGroupName;
    }

    /**
     * @param metricGroupName the metricGroupName to set
     */
    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    /**
     * @return the rowUpdatedUtc
     */
    public Timestamp getRowUpdatedUtc() {
        return rowUpdatedUtc;
    }

    /**
     * @param rowUpdatedUtc the rowUpdatedUtc to set
     */
    public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

    @Override
    public String toString() {
        // Leaves out rowUpdatedUtc; two markers that differ only in that value print the same.
        return "RtsPerfMetricLatest [ME Id: " + meId + ", Metric Group:" + metricGroupName + ", Collection Time:" + collectionTimeUtc + "]";
    }

}
