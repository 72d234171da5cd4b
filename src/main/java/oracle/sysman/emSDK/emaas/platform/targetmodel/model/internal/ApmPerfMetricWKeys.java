/*
 * JPA entity for the EMS#APM_PERF_METRIC_W_KEYS table, holding per tenant a latest performance
 * metric row identified by meId, metric group name and seven string key columns. The id, group and
 * time fields are inherited from AbstractPerfMetricLatest. getKey packs them with ks1 to ks7 into
 * a PerfMetricLatestWithKeysPK, which is the class named as its IdClass.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * EclipseLink fills the integer tenant_id column from the tenant_id context property and makes it
 * part of the primary key together with the key fields.
 */
@Entity
@Table(name = ApmPerfMetricWKeys.TABLE_NAME)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(value=PerfMetricLatestWithKeysPK.class)
public class ApmPerfMetricWKeys extends AbstractPerfMetricLatest {

	public static final String TABLE_NAME = "EMS#APM_PERF_METRIC_W_KEYS";

	private static final long serialVersionUID = -1L;

	/*
	 * Column width of each key column.
	 */
	public static final int EMS_PERF_METRIC_AND_LATEST_KEY_LEN = 256;

	/**
	 * Each key column starts as a single space. An instance made with the no-argument constructor
	 * therefore holds a non-null value in every NOT NULL key column it has not set.
	 */
	@Id
    @Column(name = "KS1", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks1 = " ";

	@Id
    @Column(name = "KS2", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks2 = " ";

	@Id
    @Column(name = "KS3", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks3 = " ";

	@Id
    @Column(name = "KS4", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks4 = " ";

	@Id
    @Column(name = "KS5", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks5 = " ";

	@Id
    @Column(name = "KS6", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks6 = " ";

	@Id
    @Column(name = "KS7", nullable = false, length = EMS_PERF_METRIC_AND_LATEST_KEY_LEN)
	private String ks7 = " ";

	@Override
	public PerfMetricLatestWithKeysPK getKey()
	{
		// The argument order is meId, metricGroupName, then ks1 to ks7, as the key constructor
		// takes them.
		return new PerfMetricLatestWithKeysPK(this.meId, this.metricGroupName, this.ks1, this.ks2, this.ks3, this.ks4, this.ks5, this.ks6, this.ks7);
	}

	public ApmPerfMetricWKeys() {
	}

	/**
	 * Should be used to instantiate those metrics that have 7 keys.
	 */
	public ApmPerfMetricWKeys(String meId, String metricGroupName, Timestamp collectionTime,
            String ks1, String ks2, String ks3, String ks4, String ks5, String ks6, String ks7) {
		// Assigns the fields inherited from AbstractPerfMetricLatest and leaves rowUpdatedUtc
		// untouched. Each key argument replaces the single-space default, even when it is null.
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTime;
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

	@Override
	public String toString() {
		// Lists the seven keys first, then the inherited fields including rowUpdatedUtc.
		return "ApmPerfMetricWKeys [ks1=" + ks1 + ", ks2=" + ks2 + ", ks3=" + ks3 + ", ks4=" + ks4
				+ ", ks5=" + ks5 + ", ks6=" + ks6 + ", ks7=" + ks7
				+ ", meId=" + meId + ", metricGroupName=" + metricGroupName + ", collectionTimeUtc=" + collectionTimeUtc
				+ ", rowUpdatedUtc=" + rowUpdatedUtc + "]";
	}
}
