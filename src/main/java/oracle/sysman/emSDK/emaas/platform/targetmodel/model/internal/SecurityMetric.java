/*
 * Maps rows of EMS_SECURITY_DATA, with fields inherited from AbstractPerfMetric, a tenant column
 * filled from the tenant_id context property, and PerfMetricPK as the id class.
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
 * standardFind joins to PerfMetricLatest rather than RtsPerfMetricLatest to keep only each group's
 * latest collection. The IGNORE_ROW_ON_DUPKEY_INDEX hint, given the table and its unique index,
 * makes an insert skip a row whose key already exists in EMS_SECURITYDATA_PK instead of raising an
 * error.
 */
@Entity
@Table(name = "EMS_SECURITY_DATA")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
@NamedQueries({ @NamedQuery(name = "SecurityMetric.findByMeId", query = "select o from SecurityMetric o where o.meId = :meId"),
        @NamedQuery(name = "SecurityMetric.standardFind", query = "select o from SecurityMetric o, PerfMetricLatest la"
                + " where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId "
                + "and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),

        @NamedQuery(name = "SecurityMetric.findByTenantAndGuidAndTimes", query = "select o from SecurityMetric o where o.meId=:meId and " +
                "o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName") })
@InsertHint(name = "IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_SECURITY_DATA,EMS_SECURITYDATA_PK")
public class SecurityMetric extends AbstractPerfMetric {
}
