package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.ExtendedSlaStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceAvailabilityStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The Super class for EMS_ME_AVAILABILITIES and EMS_ME_AVAILABILITIES_HIST tables.
 *
 */
@MappedSuperclass
public abstract class MeAvailability extends HistoryCandidate implements
    Serializable
{
  /**
   * Subclasses map this id together with their own key columns through an IdClass.
   */
  private static final long serialVersionUID = 0;

  @Id
  @Column(name = "ME_ID")
  protected String meId;

  /**
   * status of the MONITOREDENTITYKEY as of endTime
   *
   */
  @Column(name = "AVAILABILITY")
  private ManageableEntity.AvailabilityStatus availability;

  /**
   * the source ME ID of this component, used to join with SnapshotLatest to fill missing information
   * 
   */
  @Column(name = "SOURCE_ME_ID")
  private String sourceMeId;

  /**
   * up since time
   *
   */
  @Column(name = "UPSINCE_TIME_UTC")
  private Timestamp upSince;

  /**
   * the reason for the availability status
   *
   */
  @Column(name = "MESSAGE")
  private String message;

  /**
   * The entity is In Maintenance or otherwise. Note DB assigns 0 as default value.
   *
   */
  @Column(name = "IS_IN_MAINTENANCE")
  private Integer isInMaintenance;

  /**
   * if TRUE this availability is going to be included in SLA computations
   *
   */
  @Column(name = "IS_FOR_SLA")
  private Integer isForSla;

  /**
   * if Did this availability change because of a maintenance change
   *
   */
  @Column(name = "IS_FROM_MAINTENANCE")
  private Integer isFromMaintenance = 0;

  /**
   * The id of the event instance for this availability
   *
   */
  @Column(name = "EVENT_INSTANCE_ID")
  private String eventInstanceId;

  /**
   * Sync status with event service, default 1 for success.
   *
   */
  @Column(name = "EVENT_STATUS")
  private Integer eventStatus = 1;

  /**
   * If this represents the previous value instead of the latest one due to transient state.
   *
   */
  @Transient
  private boolean valid = true;

  /**
    * Entity Type
    *
    */
  @Transient
  private String entityType;

  /**
    * Whether an event must be sent to the event service.
    *
    */
  @Transient
  private boolean eventFul = true;

  /**
   * The ID of entity whose availability should be tracked
   *
   * @return The id of entity whose availability should be tracked
   */
  @LegacyView
  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public void setAvailability(ManageableEntity.AvailabilityStatus availability)
  {
    this.availability = availability;
  }

  /**
   * Gets status of the ME at given time
   *
   * @return The current status of the ME
   */
  @DefaultView
  @ApiModelProperty(
      value = "The entity availability",
      example = "UP",
      required = true)
  public ManageableEntity.AvailabilityStatus getAvailability()
  {
    return availability;
  }

  /**
   * @return the source ME ID of this component
   */
  @LegacyView
  public String getSourceMeId()
  {
    return sourceMeId;
  }

  public void setSourceMeId(String sourceMeId)
  {
    this.sourceMeId = sourceMeId;
  }

  /**
   * The timestamp indicating when  read-time validated status is valid from.
   *
   * @return The the earliest timestamp when the status is valid from
   */
  @DefaultView
  @ApiModelProperty(
      value = "The time since when the entity is up",
      example = "23-11-2017T00:11:33.444Z",
      required = false)
  public Timestamp getUpSince()
  {
    return upSince;
  }

  public void setUpSince(Timestamp upSince)
  {
    this.upSince = upSince;
  }

  /**
   * @return whether this ME availability represents the current value rather than the previous one
   */
  @Transient
  public boolean isValid()
  {
    return valid;
  }

  /**
   * @param valid if this ME availability represents the current value in ems_me_availabilities table (=true) or
   *              previous value in the corresponding ems_me_availabilities_hist record (=false).
   */
  @Transient
  public void setValid(boolean valid)
  {
    this.valid = valid;
  }

  /**
   * Gets the reason for the current availability status.
   *
   * @return The message for the current availability status.
   */
  @DefaultView
  @ApiModelProperty(
      value = "The message why the entity is in this status.",
      required = false,
      example = "Database is shutdown.")
  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  /**
   * Gets the maintenance status for the entity at the given availability period.
   *
   * @return The maintenance status.
   */
  @DefaultView
  @ApiModelProperty(
      value = "The maintenance status during this availability period",
      example = "IN_MAINTENANCE",
      required = false)
  public Integer getIsInMaintenance()
  {
    // make sure NULL is interpreted as NO_MAINTENANCE == 0
    if (isInMaintenance == null)
    {
      // A null column, for example a row written before the database default applied, is reported
      // as 0 so that callers can compare without a null check.
      return 0;
    }
    return isInMaintenance;
  }

  public void setIsInMaintenance(Integer isInMaintenance)
  {
    this.isInMaintenance = isInMaintenance;
  }

  /**
   * Gets the SLA indicator during this availability period.
   *
   * @return The SLA status.
   */
  @DefaultView
  @ApiModelProperty(value = "The SLA status during this availability period",
      example = "FOR_SLA",
      required = false)
  public Integer getIsForSla()
  {
    // make sure NULL is interpreted as 0
    if (isForSla == null)
    {
      // Null is reported as 0, so getIsForSla never returns null.
      return 0;
    }
    return isForSla;
  }

  public void setIsForSla(Integer isForSla)
  {
    this.isForSla = isForSla;
  }

  /**
   * Gets whether this change in entity availability is due to some maintenance
   *
   * @return whether this change in entity availability is due to some maintenance
   */
  @DefaultView
  @ApiModelProperty(value = "Whether this availability change is due to maintenance change",
      example = "TRUE",
      required = false)
  public Integer getIsFromMaintenance()
  {
    return isFromMaintenance;
  }

  public void setIsFromMaintenance(Integer isFromMaintenance)
  {
    this.isFromMaintenance = isFromMaintenance;
  }

  public String getEntityType()
   {
     return entityType;
   }

   public void setEntityType(String entityType)
   {
     this.entityType = entityType;
   }

   public boolean isEventFul() {
     return eventFul;
   }

   public void setEventFul(boolean eventFul) {
     this.eventFul = eventFul;
   }

  /**
   * Are the "live" mutable attributes of both rows equivalent?
   * 
   * @param other
   *          other MeAvailability to compare
   * @return true only if mutable attributes are the same in both rows
   */
  public <T extends HistoryCandidate> boolean isEqualsUpdatableAttributes(T other)
  {
    // The cast throws ClassCastException if other is not a MeAvailability. A null argument throws
    // NullPointerException on the field access.
    MeAvailability meOther = (MeAvailability) other;
    // This set differs from equalsNonTemporal: message, sourceMeId, eventInstanceId and
    // eventStatus are ignored here, while upSince and the maintenance and SLA flags are included.
    return ObjectUtils.equals(this.availability, meOther.availability)
        && ObjectUtils.equals(this.upSince, meOther.upSince)
        && ObjectUtils.equals(this.isFromMaintenance, meOther.isFromMaintenance)
        && ObjectUtils.equals(this.isInMaintenance, meOther.isInMaintenance)
        && ObjectUtils.equals(this.isForSla, meOther.isForSla);
  }

  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T other)
  {
    if (this == other)
    {
      return true;
    }
    if (other == null)
    {
      return false;
    }
    if (getClass() != other.getClass())
    {
      return false;
    }

    MeAvailability meOther = (MeAvailability) other;

    // Only the id and the availability define sameness here. Rows differing just in the message,
    // the upSince time or the maintenance flags still count as equal.
    return ObjectUtils.equals(this.meId, meOther.getMeId())
        && ObjectUtils.equals(this.availability, meOther.getAvailability());
  }

  /**
   * Only an UNKNOWN availability, or a converted entity, is reset. Any other status keeps its
   * value, but the source id is filled either way.
   */
  public void updateBootstrapStatus(boolean hasAvail, Timestamp entityCreatedTime, boolean isConvertedBfEntity)
  {
    if(this.availability == ManageableEntity.AvailabilityStatus.UNKNOWN || isConvertedBfEntity){
      // hasAvail picks PENDING_AFTER_ADDITION. Without it the status becomes NOT_APPLICABLE.
      this.availability = hasAvail ? ManageableEntity.AvailabilityStatus.PENDING_AFTER_ADDITION
          : ManageableEntity.AvailabilityStatus.NOT_APPLICABLE;
      // 2764800000 ms is 32 × 24 × 3600 × 1000. A null creation time leaves startTime unchanged.
      if(entityCreatedTime != null){
        // start 32 days before the entity was created
        startTime = new Timestamp(entityCreatedTime.getTime() - 2764800000L);
      }
    }
    // A missing source id defaults to the entity's own id, so a later join on the source id still
    // finds a row.
    if(getSourceMeId() == null )
    {
      setSourceMeId(getMeId());
    }
  }

  /**
   * Get availability status to be used as identifier for Availability % computations.
   * @return UP when in maintenance and the SLA status counts the period as up, otherwise the availability
   */
  public ManageableEntity.AvailabilityStatus getAvailForPct()
  {
    // The null checks never fail, since both getters map null to 0. Only the IN_MAINTENANCE
    // comparison decides.
    if( getIsForSla() != null
        && getIsInMaintenance() != null
        && getIsInMaintenance().equals(MaintenanceAvailabilityStatus.IN_MAINTENANCE.getValue()))
    {
      // During maintenance, a period whose SLA status counts it as up reports UP for percentage
      // math. Every other SLA status falls back to the stored availability.
      switch( ExtendedSlaStatus.getSlaStatus(getIsForSla()))
      {
      case INCLUDE_IN_COMPUTATION_AS_UP:
        return ManageableEntity.AvailabilityStatus.UP;
      case OVERLAP_EXCLUDE_AND_INCLUDE_UP_SLA:
        return ManageableEntity.AvailabilityStatus.UP;
      default:
        return availability;
      }
    }

    return availability;
  }

  /**
   *  Whether this row is to be included in computations for various duration (for e.g uptime,downtime,crash duration, uptime% ..)
   *
   *  Return false only if the row is in maintenance and excluded from computation
   */
  public boolean includeAvailInComputation()
  {
    // Both the in-maintenance and the exclude-from-computation conditions must hold for a row to
    // be left out. Any other combination is included.
    if( getIsForSla() != null
        && getIsInMaintenance() != null
        && getIsInMaintenance().equals(MaintenanceAvailabilityStatus.IN_MAINTENANCE.getValue())
        && getIsForSla().equals(ExtendedSlaStatus.EXCLUDE_FROM_COMPUTATION.getValue()))
    {
      return false;
    }

    return true;
  }

  public String getEventInstanceId() {
    return eventInstanceId;
  }

  public void setEventInstanceId(String eventInstanceId) {
    this.eventInstanceId = eventInstanceId;
  }

  public Integer getEventStatus() {
    return eventStatus;
  }

  public void setEventStatus(Integer eventStatus) {
    this.eventStatus = eventStatus;
  }
}
