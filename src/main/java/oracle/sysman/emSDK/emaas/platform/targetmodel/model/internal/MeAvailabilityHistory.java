package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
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
 * Store only changed availability status for a Monitored Entity.
 *
 */
@Entity(name = "MeAvailabilityHistory")
@IdClass(MeAvailabilityHistoryPK.class)
@Multitenant
@NamedQueries({
@NamedQuery(
              name = "MeAvailabilityHistory.findByMeId",
              query = "select o from MeAvailabilityHistory o where o.meId = :meId"),
@NamedQuery(
              name = "MeAvailabilityHistory.findNonOlderByMeIdAndStartTime",
              query = "select o from MeAvailabilityHistory o where o.meId = :meId and o.endTime >= :startTime order by o.endTime asc"),
@NamedQuery(
              name = "MeAvailabilityHistory.deleteNonOlderByMeIdAndEndTime",
              query = "delete from MeAvailabilityHistory o where o.meId = :meId and o.endTime > :endTime"),
@NamedQuery(
              name = "MeAvailabilityHistory.findByMeIdAndTime",
              query =
                  "select o from MeAvailabilityHistory o where o.meId = :meId and o.startTime <= :atTime and o.endTime > :atTime"),
@NamedQuery(
              name = "MeAvailabilityHistory.findRecentHistoryByMeId",
              query = "select o from MeAvailabilityHistory o where o.meId = :meId order by o.endTime desc"),
@NamedQuery(
              name = "MeAvailabilityHistory.findByMeIdAndInterval",
              query =
                  "select o from MeAvailabilityHistory o where o.meId = :meId and o.startTime < :toTime and o.endTime > :fromTime"),
@NamedQuery(
              name = "MeAvailabilityHistory.findPreviousHistory",
              query = "select o from MeAvailabilityHistory o where o.meId = :meId "
                  + "and o.startTime < :inTime and o.endTime >= :inTime " + "order by o.endTime asc"),
@NamedQuery(
              name = "MeAvailabilityHistory.findNewerByMeIdAndStartTime",
              query = "select o from MeAvailabilityHistory o where o.meId = :meId and o.endTime > :startTime order by o.endTime asc") })
@NamedNativeQueries({
// This native query filters on tenant_id explicitly. rownum is applied outside the ordered inline view, so the
// single row returned is the one with the earliest end time.
@NamedNativeQuery(
                    name = "MeAvailabilityHistory.findNonOlderByMeIdAndEndTime",
                    query = "select * from (select * from ems_me_availabilities_hist "
                        + " where me_id = ? and end_time_utc > ? and tenant_id = ? order by end_time_utc) where rownum < 2 ") })
@Table(name = "EMS_ME_AVAILABILITIES_HIST")
@TenantDiscriminatorColumn(
                           name = "tenant_id",
                           contextProperty = "tenant_id",
                           primaryKey = true,
                           discriminatorType = DiscriminatorType.INTEGER)
public class MeAvailabilityHistory extends MeAvailability implements
    Serializable
{
  // The key is the entity id plus the end time, which allows several rows per entity, one per
  // status interval. Most named queries filter or sort on endTime for that reason.
  private static final long serialVersionUID = 0;

  /**
   * When the given status ended to be valid.
   *
   */
  @Id
  @Column(name = "END_TIME_UTC")
  protected Timestamp endTime;

  /**
   * Gets the Key used for this object
   *
   * @return The availability history object key
   */
  @Override
  public MeAvailabilityHistoryPK getKey()
  {
    // A new key object is built on each call from the current field values, so later changes to
    // meId or endTime are not reflected in a key obtained earlier.
    return new MeAvailabilityHistoryPK(this.meId, this.endTime);
  }

  /**
   * @return The timestamp of the time when this availability ended to be valid.
   */
  @Override
  public Timestamp getEndTime()
  {
    return endTime;
  }

  @Override
  public void setEndTime(Timestamp endTime)
  {
    this.endTime = endTime;
  }

  /**
   * @return The literal form of the key attributes of this availability history
   */
  @Override
  public String toString()
  {
    // Only key attributes are printed, so two rows with the same key but different statuses print
    // the same.
    return getKey().toString();
  }
}
