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

/**
 * Represents the latest Configuration of a specific Manageable Entity
 * 
 *
 */
@Entity
@NamedQueries({
	@NamedQuery(name="ConfigMetricLatest.findAll", query="select o from ConfigMetricLatest o, ManageableEntityLatest me " +
		"where o.meId = me.meId"),
	@NamedQuery(name="ConfigMetricLatest.findByMeId", query="select o from ConfigMetricLatest o, ManageableEntityLatest me " +
		"where o.meId = :meId and o.meId = me.meId"),
	@NamedQuery(name="ConfigMetricLatest.nameAndTimestampByMeId",
	            query="select g.saasMgName, o.collectionTimeUtc   " +
	              "from ConfigMetricLatest o, MetricMetadataGroup g, " +
	              "      ManageableEntityLatest e, ManageableEntityTypeHierarchy h " +
	              "where o.meId = :meId  " +
	              " and o.meId = e.meId  " +
	              " and e.entityType = h.entityType  " +
	              " and g.entityType = h.entitySupertype  " +
	              " and g.mgName = o.metricGroupName"),
	@NamedQuery(name="ConfigMetricLatest.nameAndTimestampByMeIdWithMeClasses",
    query="select g.saasMgName, o.collectionTimeUtc   " +
	  "from ConfigMetricLatest o, MetricMetadataGroup g, " +
	  "      ManageableEntityLatest e, ManageableEntityTypeHierarchy h " +
	  "where o.meId = :meId  " +
	  " and o.meId = e.meId  " +
	  " and e.meClass IN :entityClasses  " +
	  " and e.entityType = h.entityType  " +
	  " and g.entityType = h.entitySupertype  " +
	  " and g.mgName = o.metricGroupName")
})
@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType=DiscriminatorType.INTEGER)
@Table(name="EMS_CFG_LATEST")
@IdClass(ConfigMetricLatestPK.class)
public class ConfigMetricLatest extends AbstractConfigMetricLatest {
	
	public ConfigMetricLatest() {
		super();
	}
	
	/**
	 * Creates an instance of ConfigMetricLatest
	 * 
	 * @param meId Manageable Entity ID
	 * @param metricGroupName Configuration Data Group Name
	 * @param collectionTimeUtc UTC time in the form of an Epoch representing the start time of collection
	 * @param startTimeUtc UTC time in the form of an Epoch representing the collected timestamp
	 * @param latestTimeUtc UTC time in the form of an Epoch representing the end time of collection
	 */
	public ConfigMetricLatest(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp latestTimeUtc, Timestamp startTimeUtc) {
		super(meId,metricGroupName,collectionTimeUtc,latestTimeUtc,startTimeUtc);
	}
}
