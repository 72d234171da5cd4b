/*
 * Maps the multitenant EMS_PERF_MET_PEND_CONVERSION table, taking its metric fields from
 * AbstractPerfMetric, with PerfMetricPK as the composite key and tenant_id as an extra key column.
 * The only added state is the persisted TARGET_TYPE column behind getTargetType and setTargetType.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Non-public Entity Class for accessing the table EMS_PERF_MET_PEND_CONVERSION
 */
@Entity
@Table(name = "EMS_PERF_MET_PEND_CONVERSION")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
public class StagingPerfInfo extends AbstractPerfMetric
{
  public StagingPerfInfo()
  {
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  @Column(name = "TARGET_TYPE")
  private String targetType;
}
