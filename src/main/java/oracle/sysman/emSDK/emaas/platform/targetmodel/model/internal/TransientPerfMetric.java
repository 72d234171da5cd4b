/*
 * Maps EMS_TRANSIENT_PERF_DATA rows as per-tenant performance metric records. Its fields come from
 * AbstractPerfMetric and its key is PerfMetricPK; tenant_id comes from the persistence context and
 * is part of the key.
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

@Entity
@NamedQueries({
  // standardFind keeps only rows whose collection time equals the one stored in PerfMetricLatest
  // for the same meId and metric group. findByTenantAndGuidAndTimes matches meId against a list of
  // collection times and sorts by group name; the multitenant mapping adds the tenant.
  @NamedQuery(name = "TransientPerfMetric.findByMeId", query = "select o from TransientPerfMetric o where o.meId = :meId"),
  @NamedQuery(name = "TransientPerfMetric.standardFind", query = "select o from TransientPerfMetric o, PerfMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),
  @NamedQuery(name = "TransientPerfMetric.findByTenantAndGuidAndTimes", query = "select o from TransientPerfMetric o where o.meId=:meId and o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName"),
})
@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
@Table(name="EMS_TRANSIENT_PERF_DATA")
//Inserts skip rows whose primary key already exists
@InsertHint(name="IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_TRANSIENT_PERF_DATA, EMS_ME_PERF_DATA_PK")
public class TransientPerfMetric extends AbstractPerfMetric
{
}
