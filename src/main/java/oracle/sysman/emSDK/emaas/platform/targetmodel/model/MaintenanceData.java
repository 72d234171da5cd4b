package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.DurationType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.FrequencyCode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.SelectedEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.SlaStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@SuppressWarnings("restriction")
@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "MaintenanceData", description = "@(MODEL_Maintenance_Data)")
public class MaintenanceData
{
    /**
     * Returned by the getter with required = true in the API model, yet nothing here checks it, so
     * a new instance has it null until set.
     */
    private String maintenanceId;
    private String maintenanceName;
    /**
     * Typed here as the MaintenanceType enum, whereas MaintenanceEntityWindow holds
     * maintenanceType as an Integer; converting between the two happens outside this class.
     */
    private MaintenanceType maintenanceType;
    private String namespaceId;
    private String comment;
    
    private SlaStatus slaStatus;
    /**
     * Boxed Boolean so that "not given" (null, omitted from JSON) stays distinct from false.
     * MaintenanceEntityWindow carries the same idea as Integer allowJobs.
     */
    private Boolean isJobsAllowed;

    private String teamEmail;
    /**
     * Timestamps carry no zone of their own; timezoneRegion names the zone in which the user
     * supplied the start and end times.
     */
    private Timestamp startTimeUtc;
    private Timestamp endTimeUtc;

    /**
     * Hours and minutes are kept as two separate boxed values, not one total, and neither is range
     * checked here, so minutes above 59 or negative values pass through unchanged.
     */
    private Integer durationHours;
    private Integer durationMinutes;
    
    private FrequencyCode frequencyCode;
    /**
     * Boxed so that an unset flag (null) differs from an explicit false.
     */
    private Boolean immediateStartFlag;
    /**
     * The getter's doc says this applies to a one time schedule only; nothing here ties it to
     * frequencyCode.
     */
    private DurationType durationType;
    private String timezoneRegion;
    /**
     * No range is enforced on day in this class, and its meaning depends on frequencyCode as
     * handled elsewhere.
     */
    private Integer day;
    
    /**
     * The list reference is stored and returned as given, so changes made by the caller to that
     * list after calling the setter show through here.
     */
    private List<SelectedEntity> selectedMaintenanceEntities;
    
    private MaintenanceStatus status;
    private String createdBy;
    private String lastUpdatedBy;
	private Timestamp createdTimeUtc;
	private Timestamp lastUpdatedTimeUtc;
    private Integer currentOccurrenceNumber;

    /**
     * @return Id of the maintenance activity to be edited
     */
    @DefaultView
    @ReadOnly
    @ApiModelProperty(value = "Id of the maintenance activity to be edited", required = true)
    public String getMaintenanceId() {
    	return maintenanceId;
    }
    
    /**
     * @param maintenanceId Id of the maintenance activity to be edited
     */
    public void setMaintenanceId(String maintenanceId) {
    	this.maintenanceId = maintenanceId;
    }
    
    /**
     * @return Name of the Maintenance Activity
     */
    @DefaultView
    @ApiModelProperty(value = "Name of the Maintenance Activity", required = true)
    public String getMaintenanceName() {
    	return maintenanceName;
    }
    
    /**
     * @param maintenanceName Name of the Maintenance Activity
     */
    public void setMaintenanceName(String maintenanceName) {
    	this.maintenanceName = maintenanceName;
    }
    
    /**
     * @return Type of the Maintenance Activity
     */
    @DefaultView
    @ApiModelProperty(value = "Type of the Maintenance Activity", required = false)
    public MaintenanceType getMaintenanceType() {
    	return maintenanceType;
    }
    
    /**
     * @param maintenanceType Type of the Maintenance Activity
     */
    public void setMaintenanceType(MaintenanceType maintenanceType) {
    	this.maintenanceType = maintenanceType;
    }
    
    /**
     * @return Comment for creating the Maintenance Activity
     */
    @DefaultView
    @ApiModelProperty(value = "Comment for creating the Maintenance Activity", required = false)
    public String getComment() {
    	return comment;
    }
    
    /**
     * @param comment Comment for creating the Maintenance Activity
     */
    public void setComment(String comment) {
    	this.comment = comment;
    }
    
    /**
     * @return Enum indicating service level agreement on how the availability computation needs to be done
     */
    @DefaultView
    @ApiModelProperty(value = "Enum indicating service level agreement on how the availability computation needs to be done", required = false)
    public SlaStatus getSlaStatus() {
        return slaStatus;
    }
    
    /**
     * @param slaStatus Enum indicating service level agreement on how the availability computation needs to be done
     */
    public void setSlaStatus(SlaStatus slaStatus) {
        this.slaStatus = slaStatus;
    }
    
    /**
     * @return Flag indicating whether orchestration jobs are allowed to run during maintenance or not
     */
    @DefaultView
    @ApiModelProperty(value = "Flag indicating whether orchestration jobs are allowed to run during maintenance or not", required = false)
    public Boolean getIsJobsAllowed() {
        return isJobsAllowed;
    }
    
    /**
     * @param isJobsAllowed Flag indicating whether orchestration jobs are allowed to run during maintenance or not
     */
    public void setIsJobsAllowed(Boolean isJobsAllowed) {
        this.isJobsAllowed = isJobsAllowed;
    }
    
    /**
     * @return Start time of the maintenance schedule
     */
    @DefaultView
    @ApiModelProperty(value = "Start time of the maintenance schedule", required = false)
    public Timestamp getStartTimeUtc() {
        return startTimeUtc;
    }
    
    /**
     * @param startTimeUtc Start time of the maintenance schedule
     */
    public void setStartTimeUtc(Timestamp startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }
    
    /**
     * @return End time of the maintenance schedule
     */
    @DefaultView
    @ApiModelProperty(value = "End time of the maintenance schedule", required = false)
    public Timestamp getEndTimeUtc() {
        return endTimeUtc;
    }
    
    /**
     * @param endTimeUtc End time of the maintenance schedule
     */
    public void setEndTimeUtc(Timestamp endTimeUtc) {
        this.endTimeUtc = endTimeUtc;
    }
    
    /**
     * @return Frequency code indicating how the maintenance schedule should operate
     */
    @DefaultView
    @ApiModelProperty(value = "Frequency code indicating how the maintenance schedule should operate", required = true)
    public FrequencyCode getFrequencyCode() {
        return frequencyCode;
    }
    
    /**
     * @param frequencyCode Frequency code indicating how the maintenance schedule should operate
     */
    public void setFrequencyCode(FrequencyCode frequencyCode) {
        this.frequencyCode = frequencyCode;
    }
    
    /**
     * @return Flag indicating whether to use current time as start time of maintenance activity or not
     */
    @DefaultView
    @ApiModelProperty(value = "Flag indicating whether to use current time as start time of maintenance activity or not", required = false)
    public Boolean getImmediateStartFlag() {
        return immediateStartFlag;
    }
    
    /**
     * @param immediateStartFlag Flag indicating whether to use current time as start time of maintenance activity or not
     */
    public void setImmediateStartFlag(Boolean immediateStartFlag) {
        this.immediateStartFlag = immediateStartFlag;
    }
    
    /**
     * @return Specific day on which a maintenance scheduled to repeat on specific day needs to run
     */
    @DefaultView
    @ApiModelProperty(value = "Specific day on which a maintenance scheduled to repeat on specific day needs to run", required = false)
    public Integer getDay() {
        return day;
    }
    
    /**
     * @param day Specific day on which a maintenance scheduled to repeat on specific day needs to run
     */
    public void setDay(Integer day) {
        this.day = day;
    }
    
    /**
     * @return List of entities to be put under maintenance
     */
    @DefaultView
    @ApiModelProperty(value = "List of entities to be put under maintenance", required = true)
    public List<SelectedEntity> getSelectedMaintenanceEntities() {
        return selectedMaintenanceEntities;
    }
    
    /**
     * @param selectedMaintenanceEntities List of entities to be put under maintenance
     */
    public void setSelectedMaintenanceEntities(List<SelectedEntity> selectedMaintenanceEntities) {
        this.selectedMaintenanceEntities = selectedMaintenanceEntities;
    }
    
    /**
     * @return namespace Id, defaulted to EMAAS
     */
    @ExtendedView
    @ApiModelProperty(value = "namespace Id, defaulted to EMAAS", required = false)
    public String getNamespaceId() {
        return namespaceId;
    }
    
    /**
     * @param namespaceId namespace Id, defaulted to EMAAS
     */
    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }
    
    /**
     * @return Valid for a one time schedule, indicates whether this maintenance is for indefinite duration or whether it is based on 
     * a given duration or end time
     */
    @DefaultView
    @ApiModelProperty(value = "Valid for a one time schedule, indicates whether this maintenance is for indefinite duration or " +
    		"whether it is based on a given duration or end time", required = false)
    public DurationType getDurationType() {
        return durationType;
    }
    
    /**
     * @param durationType Valid for a one time schedule, indicates whether this maintenance is for indefinite duration or 
     * whether it is based on a given duration or end time
     */
    public void setDurationType(DurationType durationType) {
        this.durationType = durationType;
    }
    
    /**
     * @return Timezone region in which start time and end time of the schedule is provided by the user
     */
    @DefaultView
    @ApiModelProperty(value = "Timezone region in which start time and end time of the schedule is provided by the user", required = false)
    public String getTimezoneRegion() {
        return timezoneRegion;
    }
    
    /**
     * @param timezoneRegion Timezone region in which start time and end time of the schedule is provided by the user
     */
    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }
    
    /**
     * @return The email ids to which maintenance activity notifications to be sent
     */
    @DefaultView
    @ApiModelProperty(value = "The email ids to which maintenance activity notifications to be sent", required = false)
    public String getTeamEmail() {
        return teamEmail;
    }
    
    /**
     * @param teamEmail The email ids to which maintenance activity notifications to be sent
     */
    public void setTeamEmail(String teamEmail) {
        this.teamEmail = teamEmail;
    }

    /**
     * @return Duration of the maintenance activity in hours
     */
    @DefaultView
    @ApiModelProperty(value = "Duration of the maintenance activity in hours", required = false)
	public Integer getDurationHours() {
		return durationHours;
	}
    
    /**
     * @param durationHours Duration of the maintenance activity in hours
     */
	public void setDurationHours(Integer durationHours) {
		this.durationHours = durationHours;
	}
	
    /**
     * @return Duration of the maintenance activity in minutes
     */
    @DefaultView
    @ApiModelProperty(value = "Duration of the maintenance activity in minutes", required = false)
	public Integer getDurationMinutes() {
		return durationMinutes;
	}
    
    /**
     * @param durationMinutes Duration of the maintenance activity in minutes
     */
	public void setDurationMinutes(Integer durationMinutes) {
		this.durationMinutes = durationMinutes;
	}
    
    /**
     * @return Overall status of the Maintenance Activity
     */
    @ExtendedView
    @ReadOnly
    @ApiModelProperty(value = "Overall status of the Maintenance Activity", required = false)
    public MaintenanceStatus getStatus() {
    	return status;
    }
    
    /**
     * @param status Overall status of the Maintenance Activity
     */
    public void setStatus(MaintenanceStatus status) {
    	this.status = status;
    }
    
	/**
	 * @return The user who created the Maintenance Activity
	 */
    @ExtendedView
    @ReadOnly
	@ApiModelProperty(value = "The user who created the Maintenance Activity", required = false)
	public String getCreatedBy() {
		return createdBy;
	}
	
	/**
	 * @param createdBy The user who created the Maintenance Activity
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	
	/**
	 * @return The user who last updated the Maintenance Activity
	 */
    @ExtendedView
    @ReadOnly
	@ApiModelProperty(value = "The user who last updated the Maintenance Activity", required = false)
	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}
	
	/**
	 * @param lastUpdatedBy The user who last updated the Maintenance Activity
	 */
	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
	
	/**
	 * @return The created time of the Maintenance Activity
	 */
    @ExtendedView
    @ReadOnly
	@ApiModelProperty(value = "The created time of the Maintenance Activity", required = false)
	public Timestamp getCreatedTimeUtc() {
		return createdTimeUtc;
	}

	/**
	 * @param createdTimeUtc The created time of the Maintenance Activity
	 */
	public void setCreatedTimeUtc(Timestamp createdTimeUtc) {
		this.createdTimeUtc = createdTimeUtc;
	}

	/**
	 * @return The last updated time of the Maintenance Activity
	 */
    @ExtendedView
    @ReadOnly
	@ApiModelProperty(value = "The last updated time of the Maintenance Activity", required = false)
	public Timestamp getLastUpdatedTimeUtc() {
		return lastUpdatedTimeUtc;
	}

	/**
	 * @param lastUpdatedTimeUtc The last updated time of the Maintenance Activity
	 */
	public void setLastUpdatedTimeUtc(Timestamp lastUpdatedTimeUtc) {
		this.lastUpdatedTimeUtc = lastUpdatedTimeUtc;
	}
    
	/**
	 * @return current Occurrence number of the Maintenance Activity
	 */
	@ExtendedView
    @ReadOnly
	@ApiModelProperty(value = "Current occurrence number of the Maintenance Activity", required = false)
	public Integer getCurrentOccurrenceNumber() {
		return currentOccurrenceNumber;
	}
	
	/**
	 * @param currentOccurrenceNumber Current occurrence number of the Maintenance Activity
	 */
	public void setCurrentOccurrenceNumber(Integer currentOccurrenceNumber) {
		this.currentOccurrenceNumber = currentOccurrenceNumber;
	}
	
    /**
     * Prints every field, including teamEmail and comment. The label "type" stands for
     * maintenanceType.
     */
    @Override
    public String toString() {
        return "MaintenanceData [maintenanceId=" + maintenanceId + ", maintenanceName=" + maintenanceName + ", namespaceId="
                + namespaceId + ", comment=" + comment + ", slaStatus=" + slaStatus + ", isJobsAllowed=" + isJobsAllowed
                + ", type=" + maintenanceType + ", teamEmail=" + teamEmail + ", startTimeUtc=" + startTimeUtc + ", endTimeUtc="
                + endTimeUtc + ", durationHours=" + durationHours + ", durationMinutes=" + durationMinutes 
                + ", frequencyCode=" + frequencyCode + ", immediateStartFlag="+ immediateStartFlag + ", durationType=" + durationType
                + ", timezoneRegion=" + timezoneRegion + ", day=" + day + ", selectedMaintenanceEntities=" + selectedMaintenanceEntities 
                + ", status=" + status + ", createdBy=" + createdBy + ", lastUpdatedBy=" + lastUpdatedBy + ", createdTimeUtc=" 
                + createdTimeUtc + ", lastUpdatedTimeUtc=" + lastUpdatedTimeUtc + ", currentOccurrenceNumber=" + currentOccurrenceNumber 
                + "]";
    }
}
