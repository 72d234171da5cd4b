package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * MaintenanceEntityWindow is a model class for attibutes
 * maintenanceId, occurrenceNumber, meId, startTimeUtc, endTimeUtc, allowJobs, maintenanceType
 * of a maintenance entity window.
 */

@SuppressWarnings("restriction")
@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "MaintenanceEntityWindow", description = "@(MODEL_Maintenance_Entity_Window)")

public class MaintenanceEntityWindow implements Serializable {
	/**
	 * Only this model of the four implements Serializable; keep this value unchanged unless the
	 * serialized form changes on purpose.
	 */
	private static final long serialVersionUID = 1L;
	
	private String maintenanceId;
	private Integer occurrenceNumber;
	/**
	 * Entity id of the single entity this window applies to; the window is keyed by maintenanceId
	 * together with occurrenceNumber and meId.
	 */
	private String meId;
	private Timestamp startTimeUtc;
    private Timestamp endTimeUtc;
    /**
     * Held as Integer rather than Boolean, unlike isJobsAllowed in MaintenanceData; the mapping of
     * its values is defined outside this class.
     */
    private Integer allowJobs;
    /**
     * Held as a raw Integer code, not the MaintenanceType enum that MaintenanceData uses.
     */
    private Integer maintenanceType;

    /**
     * No-argument constructor, kept for frameworks that create the object before setting fields.
     */
    public MaintenanceEntityWindow()
    {
    	
    }
    
	/**
	 * Arguments are taken in field order. Passing endTimeUtc and startTimeUtc in swapped order
	 * still compiles, since both are Timestamp, so callers must keep the order.
	 */
	public MaintenanceEntityWindow(String maintenanceId, Integer occurrenceNumber,
			String meId, Timestamp startTimeUtc, Timestamp endTimeUtc,
			Integer allowJobs, Integer maintenanceType) {
		super();
		this.maintenanceId = maintenanceId;
		this.occurrenceNumber = occurrenceNumber;
		this.meId = meId;
		this.startTimeUtc = startTimeUtc;
		this.endTimeUtc = endTimeUtc;
		this.allowJobs = allowJobs;
		this.maintenanceType = maintenanceType;
	}

    /**
     * @return maintenanceId Id of the maintenance activity to be edited
     */
    @DefaultView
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
     * @return occurrenceNumber Occurrence number of the maintenance window
     */
    @DefaultView
    @ApiModelProperty(value = "Occurrence number of the maintenance window", required = true)
    public Integer getOccurrenceNumber() {
		return occurrenceNumber;
	}
    
    /**
     * @param occurrenceNumber Occurrence number of the maintenance entity window
     */
	public void setOccurrenceNumber(Integer occurrenceNumber) {
		this.occurrenceNumber = occurrenceNumber;
	}

	/**
     * @return meId Entity Id of the maintenance window
     */
    @DefaultView
    @ApiModelProperty(value = "Entity Id of the maintenance window", required = true)
	public String getMeId() {
		return meId;
	}
    
    /**
     * @param meId Entity Id of the maintenance window
     */
	public void setMeId(String meId) {
		this.meId = meId;
	}
	
	/**
     * @return startTimeUtc Start time of the maintenance window
     */
    @DefaultView
    @ApiModelProperty(value = "Start time of the maintenance window", required = true)
	public Timestamp getStartTimeUtc() {
		return startTimeUtc;
	}
    
    /**
     * @param startTimeUtc Start time of the maintenance window
     */
	public void setStartTimeUtc(Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}
	/**
     * @return endTimeUtc End time of the maintenance window
     */
    @DefaultView
    @ApiModelProperty(value = "End time of the maintenance window", required = true)
	public Timestamp getEndTimeUtc() {
		return endTimeUtc;
	}
    
    /**
     * @param endTimeUtc End time of the maintenance window
     */
	public void setEndTimeUtc(Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}
	
	/**
     * @return allowJobs Flag indicating whether orchestration jobs are
     *                   allowed to run during maintenance or not
     */
    @DefaultView
    @ApiModelProperty(value = "Flag indicating whether orchestration jobs are allowed to run during maintenance or not", required = false)
	public Integer getAllowJobs() {
		return allowJobs;
	}
    
    /**
     * @param allowJobs Flag indicating whether orchestration jobs are allowed to run during maintenance or not
     */
	public void setAllowJobs(Integer allowJobs) {
		this.allowJobs = allowJobs;
	}
	
	/**
     * @return maintenanceType Value indicating type of a maintenance
     */
    @DefaultView
    @ApiModelProperty(value = "Value indicating type of a maintenance", required = false)
	public Integer getMaintenanceType() {
		return maintenanceType;
	}
    
    /**
     * @param maintenanceType Indicating type of a maintenance
     */
	public void setMaintenanceType(Integer maintenanceType) {
		this.maintenanceType = maintenanceType;
	}

	@Override
	public String toString() {
		return "MaintenanceEntityWindow [maintenanceId=" + maintenanceId
				+ ", occurrenceNumber=" + occurrenceNumber + ", meId=" + meId
				+ ", startTimeUtc=" + startTimeUtc + ", endTimeUtc="
				+ endTimeUtc + ", allowJobs=" + allowJobs
				+ ", maintenanceType=" + maintenanceType + "]";
	}
}
