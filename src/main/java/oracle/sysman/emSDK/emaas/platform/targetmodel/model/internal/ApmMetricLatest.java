/*
 * JPA entity holding, per tenant, one row for each meId and metric group name, with its latest
 * collection time and row update time. The key is meId plus metricGroupName, which getKey mirrors
 * as an ApmMetricLatestPK. The tenant column comes from the multitenant setting rather than from a
 * field.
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
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * EclipseLink fills the integer tenant_id column from the tenant_id context property and makes it
 * part of the primary key. Reads and writes are therefore scoped to the tenant set on that
 * context.
 */
@Entity
@Table(name = ApmMetricLatest.TABLE_NAME)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(value=ApmMetricLatestPK.class)
@NamedQueries({
	// findByMeId returns whole rows, and findByTenantAndGuid returns only their collection times.
	// nameAndTimestampByMeId joins MetricMetadataGroup on the group name and returns each
	// saasMgName with its collection time.
	@NamedQuery(name = "ApmMetricLatest.findByMeId",                query = "select o from ApmMetricLatest o where o.meId = :meId"),
	@NamedQuery(name = "ApmMetricLatest.findByTenantAndGuid",       query = "select o.collectionTimeUtc from ApmMetricLatest o where o.meId=:meId"),
	@NamedQuery(name = "ApmMetricLatest.nameAndTimestampByMeId",    query = "select t.saasMgName, o.collectionTimeUtc from ApmMetricLatest o, MetricMetadataGroup t where o.meId = :meId and "
			                                                                + "o.metricGroupName = t.mgName")
})

public class ApmMetricLatest implements Serializable {

	public static final String TABLE_NAME = "EMS_APM_LATEST";

	private static final long serialVersionUID = 8814369934310389011L;

	@Id
	@Column(name = "ME_ID")
	private String meId;

	@Id
	@Column(name = "MG_NAME")
	private String metricGroupName;

	@Column(name = "COLLECTION_TIME_UTC")
	private Timestamp collectionTimeUtc;

    @Column(name = "ROW_UPDATED_UTC")
    private Timestamp rowUpdatedUtc;

	public ApmMetricLatest() {
	}

	// The third argument is the collection time and the last becomes rowUpdatedUtc.
	public ApmMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp aTimestamp) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
		this.rowUpdatedUtc = aTimestamp;
	}

	// Builds a new key object on each call. Later calls to the setters do not change a key that
	// was already returned.
	public ApmMetricLatestPK getKey() {
		return new ApmMetricLatestPK(meId, metricGroupName);
	}

	public Timestamp getCollectionTimeUtc() {
		return collectionTimeUtc;
	}

	public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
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

    public Timestamp getRowUpdatedUtc() {
        return rowUpdatedUtc;
    }

    public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

	@Override
	public String toString() {

		// rowUpdatedUtc is not part of this text.
		StringBuilder _sb = new StringBuilder();
		_sb.append("ApmMetricLatest ["); _sb.append("ME Id: ");_sb.append(this.meId);
		_sb.append(", Metric Group:");_sb.append(this.metricGroupName);
		_sb.append(", Collection Time:");_sb.append(this.collectionTimeUtc); _sb.append("]");
		return  _sb.toString();
	}

}
