/*
 * Maps tenant-scoped rows of EMS_ASH3_DATA as a JPA entity, keyed through PerfMetricPK, with every
 * column inherited from AbstractPerfMetric.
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
 * tenant_id is an integer primary key column filled from the tenant_id context property. The
 * insert hint pairs IGNORE_ROW_ON_DUPKEY_INDEX with EMS_ASH3DATA_PK, so a duplicate-key row is
 * dropped rather than failing the statement.
 */
@Entity
@Table(name = Ash3Metric.TABLE_NAME)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(value=PerfMetricPK.class)
@NamedQueries({
		// standardFind matches each row against PerfMetricLatest on meId, group and collection
		// time, so only the latest rows return. findByTenantAndGuidAndTimes takes an IN list of
		// times, ordered by group name.
		@NamedQuery(name = "Ash3Metric.findByMeId",              query = "select o from Ash3Metric o where o.meId = :meId"),
		@NamedQuery(name = "Ash3Metric.standardFind",            query = "select o from Ash3Metric o, PerfMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName and "
				+ "o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),
		@NamedQuery(name = "Ash3Metric.findByTenantAndGuidAndTimes",  query = "select o from Ash3Metric o where o.meId=:meId and o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName")
})
@InsertHint(name = "IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_ASH3_DATA,EMS_ASH3DATA_PK")
public class Ash3Metric extends AbstractPerfMetric {

	public static final String TABLE_NAME = "EMS_ASH3_DATA";

	public Ash3Metric() {
	}

}
