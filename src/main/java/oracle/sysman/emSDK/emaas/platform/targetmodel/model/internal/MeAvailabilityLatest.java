package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * This class models the current availability of a
 * MONITOREDENTITY
 *
 */
@ApiConverted
@Entity(name = "MeAvailabilityLatest")
@IdClass(MeAvailabilityPK.class)
@Multitenant
@NamedQueries({
   @NamedQuery(
                      name = "MeAvailabilityLatest.findByMeId",
                      query = "select o from MeAvailabilityLatest o where o.meId = :meId"),
  @NamedQuery(
                      name = "MeAvailabilityLatest.findRecordsWithEventFailure",
                      query = "select o from MeAvailabilityLatest o where o.eventStatus = 0 order by o.meId") })
@Table(name = "EMS_ME_AVAILABILITIES")
@TenantDiscriminatorColumn(
                           name = "tenant_id",
                           contextProperty = "tenant_id",
                           primaryKey = true,
                           discriminatorType = DiscriminatorType.INTEGER)
@ExtendedViewDocOnly
@ApiModel(value = "EntityAvailabilityLatest", description = "@(MODEL_ENTITY_AVAILABILITY_LATEST)")

/**
 * Contains latest availability of entities.
 *
 */
public class MeAvailabilityLatest extends MeAvailability implements Serializable, Cloneable
{
  private static final long serialVersionUID = 0;

  /**
   *
   * Timestamp of this availability.
   */
  @Column(name = "END_TIME_UTC")
  private Timestamp endTime;

  // This field is not persisted. It holds a pre-fetched entity that callers set.
  @Transient
  private JpaManageableEntityLatest manageableEntity;

  /**
   *
   * Agent ping status
   */
  @Transient
  private MeAgentPing meAgentPing;

  /**
   *
   * For representing the pseudo one-last-entry trigger event
   */
  @Transient
  private boolean useIncomingMessageForEvent = false;

  /**
   *
   * Kafka message enqueue time
   */
  @Transient
  private Timestamp msgEnqueueTime;

  /**
   *
   * Kafka message dequeue time
   */
  @Transient
  private Timestamp msgDequeueTime;

  /**
   * Gets the Key used for this object
   *
   * @return The availability object key
   */
  @Override
  @LegacyView
  public MeAvailabilityPK getKey()
  {
    // Only the entity id forms the key, so this table holds at most one row per entity per tenant,
    // with the tenant discriminator as part of the key.
    return new MeAvailabilityPK(this.meId);
  }

  /**
   * the entity id for this availability
   */
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The entity id",
      example = "an entity id",
      required = true)
  public String getEntityId()
  {
    return this.meId;
  }

  // This is an alias of setMeId. The DefaultView exposes the id as entityId while the LegacyView
  // exposes it as meId.
  public void setEntityId(String entityId)
  {
    this.meId = entityId;
  }

  public void setManageableEntity(JpaManageableEntityLatest manageableEntity)
  {
    this.manageableEntity = manageableEntity;

    // A null entity, or one with a null id, leaves the current meId unchanged, but the stored
    // reference is still replaced.
    if (manageableEntity != null)
    {
      String meId = manageableEntity.getMeId();
      if (meId != null)
      {
        this.setMeId(meId);
      }
    }
  }

  /**
   * Gets the associaed manageable entity
   *
   * @return The pre-fetched manageable entity for this availability
   */
  @XmlTransient
  @LegacyView
  public JpaManageableEntityLatest getManageableEntity()
  {
    return manageableEntity;
  }

  /**
   * @return The timestamp of the time when this availability ended to be valid.
   */
  @Override
  @DefaultView
  @ApiModelProperty(value = "The end-time of this availability state",
      example = "23-11-2017T00:11:33.444Z",
      required = false)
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
   * @return The literal form of the key attributes of this availability
   */
  @Override
  public String toString()
  {
    return getKey().toString();
  }

  /**
   * @return agentPing
   */
  @LegacyView
  public MeAgentPing getMeAgentPing()
  {
    return meAgentPing;
  }

  public void setMeAgentPing(MeAgentPing meAgentPing)
  {
    this.meAgentPing = meAgentPing;
  }

  /**
   * @return agentPing
   */
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The agent ping status of the entity",
      example = "UP",
      required = false)
  public MeAgentPing getEntityAgentPing()
  {
    return meAgentPing;
  }

  public void setEntityAgentPing(MeAgentPing entityAgentPing)
  {
    this.meAgentPing = entityAgentPing;
  }

  /**
   * Gets kafka msg enqueue time
   *
   * @return The kafka message enqueue time
   */
  @ExtendedView
  @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was enqueued",
      required = false)
  public Timestamp getMsgEnqueueTime()
  {
    return msgEnqueueTime;
  }

  public void setMsgEnqueueTime(Timestamp msgEnqueueTime)
  {
    this.msgEnqueueTime = msgEnqueueTime;
  }

  /**
   * Gets kafka msg dequeue time
   *
   * @return The kafka msg dequeue time
   */
  @ExtendedView
  @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was dequeued",
      required = false)
  public Timestamp getMsgDequeueTime()
  {
    return msgDequeueTime;
  }

  public void setMsgDequeueTime(Timestamp msgDequeueTime)
  {
    this.msgDequeueTime = msgDequeueTime;
  }

  // This relies on Object.clone, which is a shallow copy. Timestamps and the referenced entity and
  // ping objects are shared with the original.
  public MeAvailabilityLatest cloneMe() throws CloneNotSupportedException
  {
    return (MeAvailabilityLatest) clone();
  }

  public boolean isUseIncomingMessageForEvent()
  {
    return useIncomingMessageForEvent;
  }

  public void setUseIncomingMessageForEvent(boolean useIncomingMessageForEvent)
  {
    this.useIncomingMessageForEvent = useIncomingMessageForEvent;
  }
}
