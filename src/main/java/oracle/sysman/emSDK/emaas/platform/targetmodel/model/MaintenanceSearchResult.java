/*
 * A mutable bean that carries one maintenance search hit to clients through JAXB and Jackson, with
 * Swagger annotations on each getter giving the API description. Each property is one private
 * field behind a plain getter and setter pair, with no validation or cross-field checks. Every
 * field is a reference or wrapper type, so a value the producer never sets stays null. With the
 * class-level NON_NULL inclusion, Jackson then leaves that property out of the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.DurationType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.FrequencyCode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"maintenanceId", "maintenanceName", "maintenanceName", "status", "startTimeUtc", "endTimeUtc"})
@ApiConverted
@ApiModel(value = "MaintenanceSearchResult", description = "@(MODEL_Maintenance_Search_Result)")
public class MaintenanceSearchResult
{
  // Exposed as property "id" because Jackson takes the name from the getter and setter, not from
  // the setter's parameter name maintenanceId.
  private String id;
  private String name;
  private MaintenanceType type;
  private MaintenanceStatus status;
  private Timestamp startTimeUtc;
  private Timestamp endTimeUtc;
  // Per its getter's API description, null when the result covers more than one entity; a null
  // value is then dropped from the JSON.
  private String meId;
  // Boolean rather than boolean, so it has three states: true, false, and null (unset and not
  // serialized).
  private Boolean hasMembers; // if entity has children
  private String entityDisplayName;
  private String entityDisplayType;
  // The duration and schedule fields that follow are stored exactly as given; nothing here derives
  // one from another or checks them against frequencyCode.
  private DurationType durationType;
  private Integer durationHours;
  private Integer durationMinutes;
  private FrequencyCode frequencyCode;
  // Long, unlike the other numeric fields, which are Integer.
  private Long interval;
  private Integer day;

  @DefaultView
  @ApiModelProperty(value = "The Maintenance name", required = false)
  public String getName() {
    return name;
  }

  public void setName(String maintenanceName) {
    this.name = maintenanceName;
  }

  @DefaultView
  @ApiModelProperty(value = "The Maintenance Id", required = false)
  public String getId() {
    return id;
  }

  public void setId(String maintenanceId) {
    this.id = maintenanceId;
  }

  @DefaultView
  @ApiModelProperty(value = "The Overall Maintenance status", required = false)
  public MaintenanceStatus getStatus() {
    return status;
  }

  public void setStatus(MaintenanceStatus status) {
    this.status = status;
  }

  @DefaultView
  @ApiModelProperty(value = "The Maintenance start time", required = false)
  public Timestamp getStartTimeUtc() {
    return startTimeUtc;
  }

  public void setStartTimeUtc(Timestamp startTimeUtc) {
    this.startTimeUtc = startTimeUtc;
  }

  @DefaultView
  @ApiModelProperty(value = "The Maintenance end time", required = false)
  public Timestamp getEndTimeUtc() {
    return endTimeUtc;
  }

  public void setEndTimeUtc(Timestamp endTimeUtc) {
    this.endTimeUtc = endTimeUtc;
  }

  @DefaultView
  @ApiModelProperty(value = "The type of maintenance activity", required = false)
  public MaintenanceType getType()
  {
    return type;
  }

  public void setType(MaintenanceType maintenanceType)
  {
    this.type = maintenanceType;
  }

  @DefaultView
  @ApiModelProperty(value = "The name of entity under maintenance activity", required = false)
  public String getEntityDisplayName() {
    return entityDisplayName;
  }

  public void setEntityDisplayName(String entityDisplayName) {
    this.entityDisplayName = entityDisplayName;
  }

  @DefaultView
  @ApiModelProperty(value = "The type of entity under maintenance activity", required = false)
  public String getEntityDisplayType() {
    return entityDisplayType;
  }

  public void setEntityDisplayType(String entityDisplayType) {
    this.entityDisplayType = entityDisplayType;
  }

  // The only property here documented with required=true, yet the setter accepts null, and a null
  // value is simply omitted from the output.
  @DefaultView
  @ApiModelProperty(value = "Frequency code indicating how the maintenance schedule should operate", required = true)
  public FrequencyCode getFrequencyCode() {
    return this.frequencyCode;
  }

  public void setFrequencyCode(FrequencyCode frequencyCode) {
    this.frequencyCode = frequencyCode;
  }

  @DefaultView
  @ApiModelProperty(value = "Duration of the maintenance activity in hours", required = false)
  public Integer getDurationHours() {
    return this.durationHours;
  }

  public void setDurationHours(Integer durationHours) {
    this.durationHours = durationHours;
  }

  @DefaultView
  @ApiModelProperty(value = "Duration of the maintenance activity in minutes", required = false)
  public Integer getDurationMinutes() {
    return this.durationMinutes;
  }

  public void setDurationMinutes(Integer durationMinutes) {
    this.durationMinutes = durationMinutes;
  }

  @DefaultView
  @ApiModelProperty(value = "Valid for a one time schedule, indicates whether this maintenance is for indefinite duration or whether it is based on a given duration or end time", required = false)
  public DurationType getDurationType() {
    return this.durationType;
  }

  public void setDurationType(DurationType durationType) {
    this.durationType = durationType;
  }

  @DefaultView
  @ApiModelProperty(value = "Interval of a repeating maintenance. This is a mandatory parameter for repeating maintenance", required = false)
  public Long getInterval() {
    return this.interval;
  }

  public void setInterval(Long interval) {
    this.interval = interval;
  }

  @DefaultView
  @ApiModelProperty(value = "Specific day on which a maintenance scheduled to repeat on specific day needs to run", required = false)
  public Integer getDay() {
    return this.day;
  }

  public void setDay(Integer day) {
    this.day = day;
  }

  @DefaultView
  @ApiModelProperty(value = "The entity Id impacted due to maintenance, null if multiple entity", required = false)
  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }
  
  @DefaultView
  @ApiModelProperty(value = "If entity Id impacted due to maintenance have children", required = false)
  public Boolean getHasMembers() { return hasMembers; }
  
  public void setHasMembers(Boolean hasMembers) { this.hasMembers = hasMembers; }

  @Override
  public String toString()
  {
    // Builds a bracketed summary in a fixed field order, and string concatenation prints unset
    // fields as "null". It covers id through day but not meId or hasMembers, so two results that
    // differ only in those two fields print the same.
    return "MaintenanceSearchResult [id=" + id +
            ", name=" + name +
            ", type=" + type +
            ", status=" + status +
            ", startTimeUtc=" + startTimeUtc +
            ", endTimeUtc=" + endTimeUtc +
            ", entityDisplayName=" + entityDisplayName +
            ", entityDisplayType=" + entityDisplayType +
            ", durationType=" + durationType +
            ", durationHours=" + durationHours +
            ", durationMinutes=" + durationMinutes +
            ", frequencyCode=" + frequencyCode +
            ", interval=" + interval +
            ", day=" + day +"]";
  }
  
}
