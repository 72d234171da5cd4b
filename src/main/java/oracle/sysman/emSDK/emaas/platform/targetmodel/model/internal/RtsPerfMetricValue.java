/*
 * Maps rows of EMS_RAW_DATA whose fields are inherited from AbstractPerfMetric, with the tenant
 * column set by EclipseLink from the tenant_id context property and keyed through PerfMetricPK.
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
 * standardFind returns only rows whose collection time equals the RtsPerfMetricLatest marker for
 * the same entity and group. findByTenantAndGuidAndTimes takes a timestamp collection and orders
 * the rows by group name.
 */
@Entity
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
@NamedQueries({ @NamedQuery(name = "RtsPerfMetricValue.findByMeId", query = "select o from RtsPerfMetricValue o where o.meId = :meId"),
        @NamedQuery(name = "RtsPerfMetricValue.standardFind", query = "select o from RtsPerfMetricValue o, RtsPerfMetricLatest la"
                + " where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId "
                + "and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),

        @NamedQuery(name = "RtsPerfMetricValue.findByTenantAndGuidAndTimes", query = "select o from RtsPerfMetricValue o where o.meId=:meId and " +
                "o.collectionTimeUtc IN :latestTSArray order by o.metricGroupName") })
@Table(name = "EMS_RAW_DATA")
public class RtsPerfMetricValue extends AbstractPerfMetric {
}
