/*
 * JPA entity for the EMS_PERF_LATEST table, keyed by meId and metric group name, with its fields
 * and constructors inherited from AbstractPerfMetricLatest. Rows are scoped by a tenant_id
 * discriminator column, filled from the tenant_id context property and counted in the primary key,
 * so the named queries filter by meId alone. getKey rebuilds the two-part PerfMetricLatestPK from
 * the inherited fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Table(name = "EMS_PERF_LATEST")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricLatestPK.class)
@NamedQueries({
	@NamedQuery(name="PerfMetricLatest.findByMeId", query="select o from PerfMetricLatest o where o.meId = :meId"),
	@NamedQuery(name="PerfMetricLatest.findByTenantAndGuid", query="select o.collectionTimeUtc from PerfMetricLatest o where o.meId=:meId"),
	@NamedQuery(name="PerfMetricLatest.nameAndTimestampByMeId", query="select g.saasMgName, o.collectionTimeUtc "
			+ "  from PerfMetricLatest o, MetricMetadataGroup g, "
			+ "      ManageableEntityLatest e, ManageableEntityTypeHierarchy h, "
			+ "      ManageableEntityType t where o.meId = :meId "
			+ "  and o.meId = e.meId "
			+ "  and e.entityType = h.entityType "
			+ "  and h.entityType = t.entityType "
			+ "  and e.meClass = t.meClass "
			+ "  and g.entityType = h.entitySupertype "
			+ "  and g.mgName = o.metricGroupName")
}) 	
public class PerfMetricLatest extends AbstractPerfMetricLatest {

	private static final long serialVersionUID = -1L;

	@Override
	public PerfMetricLatestPK getKey() {
		// A new key object is built on each call, and the tenant id is not part of it.
		return new PerfMetricLatestPK(meId, metricGroupName);
	}

	public PerfMetricLatest() {
		super();
	}

	public PerfMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp rowUpdatedUtc) {
		super(meId, metricGroupName, collectionTimeUtc, rowUpdatedUtc);
	}

}
