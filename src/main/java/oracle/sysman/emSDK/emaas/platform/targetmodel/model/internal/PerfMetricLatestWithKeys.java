/*
 * JPA entity for EMS_PERF_LATEST_WITH_KEYS that adds seven key-string columns, KS1 to KS7, all
 * marked @Id, so within a tenant a row is identified by meId, metric group name and the seven
 * strings together. Tenant scoping, the meId lookups and the group-name join follow
 * PerfMetricLatest, and the join query adds an ordering. getKey copies all nine values into a
 * PerfMetricLatestWithKeysPK.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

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

@Entity
@Table(name = "EMS_PERF_LATEST_WITH_KEYS")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricLatestWithKeysPK.class)
@NamedQueries({
	@NamedQuery(name="PerfMetricLatestWithKeys.findByMeId", query="select o from PerfMetricLatestWithKeys o where o.meId = :meId"),
	@NamedQuery(name="PerfMetricLatestWithKeys.findByTenantAndGuid", query="select o.collectionTimeUtc from PerfMetricLatestWithKeys o where o.meId=:meId"),
	@NamedQuery(name="PerfMetricLatestWithKeys.nameAndTimestampByMeId", query="select g.saasMgName, o.collectionTimeUtc "
			+ "  from PerfMetricLatestWithKeys o, MetricMetadataGroup g, "
			+ "      ManageableEntityLatest e, ManageableEntityTypeHierarchy h, "
			+ "      ManageableEntityType t where o.meId = :meId "
			+ "  and o.meId = e.meId "
			+ "  and e.entityType = h.entityType "
			+ "  and h.entityType = t.entityType "
			+ "  and e.meClass = t.meClass "
			+ "  and g.entityType = h.entitySupertype "
			+ "  and g.mgName = o.metricGroupName" + " order by g.saasMgName, o.collectionTimeUtc desc")
}) 
public class PerfMetricLatestWithKeys extends AbstractPerfMetricLatest {

	private static final long serialVersionUID = -1L;
	// Each key string defaults to a single space, so an entity made with the no-arg constructor
	// already holds a non-null value for every non-nullable key column. The length of 256 caps
	// each value.
	@Id
    @Column(name = "KS1", nullable = false, length = 256)
    private String ks1 = " ";
    @Id
    @Column(name = "KS2", nullable = false, length = 256)
    private String ks2 = " ";
    @Id
    @Column(name = "KS3", nullable = false, length = 256)
    private String ks3 = " ";
    @Id
    @Column(name = "KS4", nullable = false, length = 256)
    private String ks4 = " ";
    @Id
    @Column(name = "KS5", nullable = false, length = 256)
    private String ks5 = " ";
    @Id
    @Column(name = "KS6", nullable = false, length = 256)
    private String ks6 = " ";
    @Id
    @Column(name = "KS7", nullable = false, length = 256)
    private String ks7 = " ";

	@Override
	public PerfMetricLatestWithKeysPK getKey() {
		// Passes all nine key parts in the order of the PK constructor's parameters; reordering
		// them here would swap values between key columns without any error.
		return new PerfMetricLatestWithKeysPK(meId, metricGroupName, ks1, ks2, ks3, ks4, ks5, ks6, ks7);
	}

	public PerfMetricLatestWithKeys() {
		super();
	}

	// Sets the inherited fields directly instead of calling the four-argument super constructor,
	// so no row-update time is taken here. Null key arguments replace the single-space defaults.
	public PerfMetricLatestWithKeys(String meId, String metricGroupName, Timestamp collectionTimeUtc, String ks1, String ks2, String ks3, String ks4,
			String ks5, String ks6, String ks7) {
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
		this.ks1 = ks1;
		this.ks2 = ks2;
		this.ks3 = ks3;
		this.ks4 = ks4;
		this.ks5 = ks5;
		this.ks6 = ks6;
		this.ks7 = ks7;
	}
	
	public String getKs1() {
		return ks1;
	}
	public void setKs1(String ks1) {
		this.ks1 = ks1;
	}
	public String getKs2() {
		return ks2;
	}
	public void setKs2(String ks2) {
		this.ks2 = ks2;
	}
	public String getKs3() {
		return ks3;
	}
	public void setKs3(String ks3) {
		this.ks3 = ks3;
	}
	public String getKs4() {
		return ks4;
	}
	public void setKs4(String ks4) {
		this.ks4 = ks4;
	}
	public String getKs5() {
		return ks5;
	}
	public void setKs5(String ks5) {
		this.ks5 = ks5;
	}
	public String getKs6() {
		return ks6;
	}
	public void setKs6(String ks6) {
		this.ks6 = ks6;
	}
	public String getKs7() {
		return ks7;
	}
	public void setKs7(String ks7) {
		this.ks7 = ks7;
	}

}
