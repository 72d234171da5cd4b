/*
 * Tenant-scoped performance metric rows in EMS_COMPLIANCE_PERF_DATA. The columns come from
 * AbstractPerfMetric and the key from PerfMetricPK, so this class adds only the table mapping, the
 * named queries and an insert hint naming the table and its primary key index.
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
@Table (name = "EMS_COMPLIANCE_PERF_DATA")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true,
                           discriminatorType=DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
@NamedQueries({
    // standardFind joins PerfMetricLatest on ME, group and time to return only the latest rows.
    // standardFindWKeys also compares ks1 to ks7 with plain equality, so it matches only rows
    // where all seven keys are equal and not null, newest first. findByTenantAndGuidAndTimes takes
    // a collection for latestTSArray and filters by ME id alone, while the tenant filter comes
    // from the discriminator.
    @NamedQuery(name="CompliancePerfMetric.findByMeId", query="select o from CompliancePerfMetric o where o.meId = :meId"),
    @NamedQuery(name="CompliancePerfMetric.standardFind", query="select o from CompliancePerfMetric o, PerfMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),
    @NamedQuery(name="CompliancePerfMetric.standardFindWKeys", query="select o from CompliancePerfMetric o, PerfMetricLatestWithKeys la where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.ks1=la.ks1 and o.ks2 = la.ks2 and o.ks3 = la.ks3 and o.ks4 = la.ks4 and o.ks5 = la.ks5 and o.ks6 = la.ks6 and o.ks7 = la.ks7 and o.collectionTimeUtc = la.collectionTimeUtc order by o.collectionTimeUtc desc"),
    @NamedQuery(name="CompliancePerfMetric.findByTenantAndGuidAndTimes", query="select o from CompliancePerfMetric o where o.meId=:meId and o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName"),
})
@InsertHint(name="IGNORE_ROW_ON_DUPKEY_INDEX", args="EMS_COMPLIANCE_PERF_DATA,EMS_COMPLIANCE_PERFDATA_PK")
public class CompliancePerfMetric extends AbstractPerfMetric {
}
