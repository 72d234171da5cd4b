/*
 * A short availability record for one entity: its id, availability status, a string map of extra
 * attributes, a UTC start time and a message. Every field has a plain getter and setter with no
 * validation, so all values may be null. NON_NULL then leaves those values out of the JSON, and
 * ignoreUnknown lets extra JSON fields be skipped on read.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import java.sql.Timestamp;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityAvailabilityShort", description = "@(MODEL_ENTITY_AVAILABILITY_SHORT)")
public class MeAvailabilityShort
{
  private String meId; // Entity ID
  private ManageableEntity.AvailabilityStatus availStatus;
  /**
   * The map is stored and returned by reference, so a caller that changes it after
   * setAvailAttributes also changes this record.
   */
  private Map<String, String> availAttributes;
  /**
   * Exposed as "startTimeUTC" with an uppercase suffix, unlike the startTimeUtc spelling in the
   * maintenance beans.
   */
  private Timestamp startTimeUTC;
  private String message;

  public ManageableEntity.AvailabilityStatus getAvailStatus()
  {
    return availStatus;
  }

  public void setAvailStatus(ManageableEntity.AvailabilityStatus availStatus)
  {
    this.availStatus = availStatus;
  }

  public String getMeId() {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public Map<String, String> getAvailAttributes()
  {
    return availAttributes;
  }

  public void setAvailAttributes(Map<String, String> availAttributes)
  {
    this.availAttributes = availAttributes;
  }

  public Timestamp getStartTimeUTC() {
    return startTimeUTC;
  }

  public void setStartTimeUTC(Timestamp startTimeUTC) {
    this.startTimeUTC = startTimeUTC;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

}
