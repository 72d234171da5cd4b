/*
 * Tenant-scoped config metric rows in EMS_COMPLIANCE_CFG_DATA, keyed through ConfigMetricPK and
 * built on AbstractConfigMetric, with an added persisted ENTITY_TYPE column. The named queries
 * read rows by ME id, or by ME id, group and collection time, or fetch the latest rows by joining
 * ConfigMetricLatest on ME, group and collection time. The InsertHint carries the Oracle
 * IGNORE_ROW_ON_DUPKEY_INDEX hint with the table name and the primary key index name.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@NamedQueries(
    {
        @NamedQuery(name="ComplianceConfigMetric.findAll", query="select o from ComplianceConfigMetric o"),
        @NamedQuery(name="ComplianceConfigMetric.findByMeId", query="select o from ComplianceConfigMetric o where o.meId = :meId"),
        @NamedQuery(name="ComplianceConfigMetric.standardFind", query="select o from ComplianceConfigMetric o, ConfigMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName and o.meId = la.meId and o.metricGroupName = la.metricGroupName and o.collectionTimeUtc = la.collectionTimeUtc"),
        @NamedQuery(name="ComplianceConfigMetric.findByMeMgTs", query="select o from ComplianceConfigMetric o where o.meId = :meId and o.metricGroupName = :metricGroupName and  o.collectionTimeUtc = :collectionTimeUtc"),

    })
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType=DiscriminatorType.INTEGER)
@IdClass(ConfigMetricPK.class)
@Table(name="EMS_COMPLIANCE_CFG_DATA")
@InsertHint(name="IGNORE_ROW_ON_DUPKEY_INDEX", args="EMS_COMPLIANCE_CFG_DATA,EMS_COMPLIANCE_CFGDATA_PK")
public class ComplianceConfigMetric extends AbstractConfigMetric {
    private static final long serialVersionUID = 1L;

    // Column-backed copy of the inherited entityType; the two setters below keep both fields
    // equal.
    @Column(name="ENTITY_TYPE")
    protected String entityTypePersisted;

    // Falls back to the column value when the inherited field is null, as when JPA has filled only
    // entityTypePersisted from the database.
    @Override
    public String getEntityType() {
        return (this.entityType==null)?this.entityTypePersisted:this.entityType;
    }

    @Override
    public void setEntityType(String entityType){
        this.entityType = entityType;
        this.entityTypePersisted = entityType;
    }

    public String getEntityTypePersisted() {
        return this.entityTypePersisted;
    }

    // Also writes the inherited field, so getEntityType returns the same value whichever setter
    // was used last.
    public void setEntityTypePersisted(String entityTypePersisted){
        this.entityTypePersisted = entityTypePersisted;
        this.entityType = entityTypePersisted;
    }
}
