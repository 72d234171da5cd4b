/*
 * Maps configuration data rows of the EMS_CFG_DATA table as a JPA entity, with its fields
 * inherited from AbstractConfigMetric and its composite key given by ConfigMetricPK. Rows are
 * split by tenant through the tenant_id column, filled from the tenant_id context property and
 * part of the primary key. The insert hint names the Oracle IGNORE_ROW_ON_DUPKEY_INDEX hint with
 * the table and its key index.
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
 * Represents Configuration data for a specific Manageable Entity
 * 
 *
 */
@Entity
@NamedQueries({
		// standardFind returns only rows whose collection time equals the one stored in
		// ConfigMetricLatest for the same entity and metric group.
		@NamedQuery(name="ConfigMetric.findAll", query="select o from ConfigMetric o"),
		@NamedQuery(name="ConfigMetric.findByMeId", query="select o from ConfigMetric o where o.meId = :meId"),
		
		@NamedQuery(name="ConfigMetric.standardFind", query="select o from ConfigMetric o, ConfigMetricLatest la " +
			"where o.meId = :meId and o.metricGroupName = :metricGroupName " +
			"and o.meId = la.meId and o.metricGroupName = la.metricGroupName " +
			"and o.collectionTimeUtc = la.collectionTimeUtc"),
		
		@NamedQuery(name="ConfigMetric.findByMeMgTs", query="select o from ConfigMetric o " +
				"where o.meId = :meId " +
				"and o.metricGroupName = :metricGroupName " +
				"and  o.collectionTimeUtc = :collectionTimeUtc") 
})
@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(ConfigMetricPK.class)
@Table(name="EMS_CFG_DATA")
@InsertHint(name="IGNORE_ROW_ON_DUPKEY_INDEX",
args="EMS_CFG_DATA,EMS_CFG_DATA_PK")
public class ConfigMetric extends AbstractConfigMetric {
	
	// Fixed at 1L, so serialized instances stay compatible only while this value is unchanged.
	private static final long serialVersionUID = 1L;
}
