/*
 * JPA entity over EMS_PERF_DATA whose columns come from AbstractPerfMetric, split by tenant like
 * the other entities here. Its queries either fetch all rows for one entity id, fetch only the
 * latest rows of a metric group, or fetch rows at a chosen set of collection times. A stored
 * procedure reports only an integer status. Inserts carry IGNORE_ROW_ON_DUPKEY_INDEX with the
 * table and its PK index, so Oracle skips a row that would duplicate an existing key instead of
 * raising an error.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Direction;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.NamedStoredProcedureQueries;
import org.eclipse.persistence.annotations.NamedStoredProcedureQuery;
import org.eclipse.persistence.annotations.StoredProcedureParameter;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Table(name = "EMS_PERF_DATA")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(PerfMetricPK.class)
@NamedQueries(
    {
      // standardFind joins PerfMetricLatest on entity, group and collection time, so it returns
      // only rows whose time equals the latest recorded for that group.
      // findByTenantAndGuidAndTimes returns rows at any of the listed timestamps, sorted by group
      // name.
      @NamedQuery(name = "PerfMetric.findByMeId", query = "select o from PerfMetric o where o.meId = :meId"),
      @NamedQuery(name = "PerfMetric.standardFind", query = "select o from PerfMetric o, PerfMetricLatest la where o.meId = :meId and o.metricGroupName = :metricGroupName "
          + "and o.meId = la.meId and o.metricGroupName = la.metricGroupName "
          + "and o.collectionTimeUtc = la.collectionTimeUtc"),
      @NamedQuery(name = "PerfMetric.findByTenantAndGuidAndTimes", query = "select o from PerfMetric o where o.meId=:meId and o.collectionTimeUtc IN :latestTSArray "
          + "order by o.metricGroupName")

     }
    )
@NamedStoredProcedureQueries(
  {
    // Takes no input; after execution the caller reads the OUT value through the query parameter
    // named "status".
    @NamedStoredProcedureQuery(name = "PerfMetric.convertBFToGF", procedureName = "ems_metric_messenger_1_35.convert_to_gf", returnsResultSet = false, parameters = {
      @StoredProcedureParameter(queryParameter = "status", name = "p_status", direction = Direction.OUT, type = Integer.class)
      })
  })
@InsertHint(name="IGNORE_ROW_ON_DUPKEY_INDEX", args = "EMS_PERF_DATA,EMS_PERF_DATA_PK")
public class PerfMetric extends AbstractPerfMetric
{

  // JPA needs this no-argument constructor to build instances from result rows.
  public PerfMetric()
  {
    super();
  }

 
}
