/*
 * Maps the history view of management targets as an EclipseLink multitenant entity, where each row
 * is one version of a target that ends at endTime. Rows are keyed by meId, meClass and endTime
 * through ManageableEntityHistoryPK. The JPQL named queries are limited to one tenant by the
 * tenant_id context property, while the native queries take tenant_id as an explicit positional
 * parameter. getKey builds the composite key, and toString prints it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 *
 * Management target historical info
 */
@Entity(name = "ManageableEntityHistory")
@IdClass(ManageableEntityHistoryPK.class)
@Multitenant
@NamedQueries(value = {
    @NamedQuery(
        name = "ManageableEntityHistory.findByMeId",
        query="select o from ManageableEntityHistory o where o.meId = :meId"),
    @NamedQuery(
        name = "ManageableEntityHistory.findDeleted",
        query="select o from ManageableEntityHistory o where o.meId = :meId and o.isDeleted = 1 order by o.rowCreatedTime desc "),
    @NamedQuery(
        name = "ManageableEntityHistory.findNonOlderByMeIdAndStartTime",
        query="select o from ManageableEntityHistory o where o.meId = :meId and o.endTime >= :startTime order by o.endTime asc")
})
@NamedNativeQueries(value = {
    @NamedNativeQuery(
        name = "ManageableEntityHistory.findDeletedEntities",
        query = "select * from " + JpaManageableEntityHistory.EMS_MANAGEABLE_ENTITIES_HIST_VIEW + " where tenant_id = ? and end_time_utc > systimestamp - ?"+
                " and end_time_utc <= systimestamp and is_deleted = ? order by end_time_utc "),
    @NamedNativeQuery(
        name = "ManageableEntityHistory.findNonOlderByMeIdAndEndTime",
        query = "select * from (select * from " + JpaManageableEntityHistory.EMS_MANAGEABLE_ENTITIES_HIST_VIEW + " where me_id = ? and end_time_utc > ? and tenant_id = ?"
            + " order by end_time_utc) where rownum < 2 "),
    @NamedNativeQuery(
        name = "ManageableEntityHistory.findDeletedEntityByMeId",
        query = "select * from " + JpaManageableEntityHistory.EMS_MANAGEABLE_ENTITIES_HIST_VIEW + " where tenant_id = ? and me_id = ? and is_deleted = 1 order by end_time_utc desc ")
})
@Table(name = JpaManageableEntityHistory.EMS_MANAGEABLE_ENTITIES_HIST_VIEW)
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType = DiscriminatorType.INTEGER)
public class JpaManageableEntityHistory extends JPAManageableEntity {

  private static final long serialVersionUID = 0L;

  // Names the view used both by @Table and by all three native queries. In findDeletedEntities the
  // second parameter is subtracted from systimestamp as a number of days under Oracle date
  // arithmetic, so 7 selects rows whose end time falls within the last seven days. In
  // findNonOlderByMeIdAndEndTime, rownum < 2 is applied after ordering, so it returns at most the
  // single earliest row that ends after the given time.
  public static final String  EMS_MANAGEABLE_ENTITIES_HIST_VIEW  = "EMS_M_ENTITIES_1_36_HIST";

  // Third key part; it tells apart successive versions of the same target.
  @Id
  @Column(name = "END_TIME_UTC")
  protected Timestamp endTime;

  public JpaManageableEntityHistory()
  {
    super();
  }

  @Override
  public ManageableEntityHistoryPK getKey()
  {
    ManageableEntityHistoryPK lKey;
    // Reads meId and meClass from the superclass and builds a new key on every call, so changes to
    // those fields appear in the next key.
    lKey = new ManageableEntityHistoryPK(super.meId, super.meClass, this.endTime);
    return lKey;
  }

  @Override
  public Timestamp getEndTime() {
        return endTime;
    }

  @Override
  public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
  }

  @Override
  public String toString() {
        // Delegates to the key, so the text shows only meId, meClass and endTime, in whatever form
        // ManageableEntityHistoryPK prints them.
        return this.getKey().toString();
  }
}
