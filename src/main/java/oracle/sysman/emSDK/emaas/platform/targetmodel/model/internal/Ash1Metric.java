/*
 * JPA entity mapping tenant-scoped rows of EMS_ASH1_DATA, keyed through PerfMetricPK, with its
 * columns inherited from AbstractPerfMetric.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * tenant_id is an integer key column filled from the tenant_id context property. The insert hint
 * names IGNORE_ROW_ON_DUPKEY_INDEX with index EMS_ASH1DATA_PK, under which a row with an existing
 * key is skipped rather than failing the insert.
 */
@Entity
@Table(name = Ash1Metric.TABLE_NAME)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(value=PerfMetricPK.class)
@NamedQueries({
		// standardFind keeps only rows whose collection time equals the one in PerfMetricLatest
		// for the same meId and group. findByTenantAndGuidAndTimes filters by a list of times and
		// orders by group name.
		@NamedQuery(name = "Ash1Metric.findByMeId",              query = "select o from Ash1Metric o where o.meId = :meId"),
		@NamedQuery(name = "Ash1Metric.standardFind",            query = "select o from Ash1Metric o, PerfMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName and "
				+ "o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),
		@NamedQuery(name = "Ash1Metric.findByTenantAndGuidAndTimes",  query = "select o from Ash1Metric o where o.meId=:meId and o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName")
})
@InsertHint(name = "IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_ASH1_DATA,EMS_ASH1DATA_PK")
public class Ash1Metric extends AbstractPerfMetric {

	public static final String TABLE_NAME = "EMS_ASH1_DATA";

	public Ash1Metric() {
	}

}
