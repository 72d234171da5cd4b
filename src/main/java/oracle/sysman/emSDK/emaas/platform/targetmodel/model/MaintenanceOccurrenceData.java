package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"occurrenceNumber","startTimeUtc","endTimeUtc" })
@ApiConverted
@ApiModel(value = "MaintenanceOccurrence", description = "The occurence detail of a Maintenance")
public class MaintenanceOccurrenceData {
	
	private Integer occurrenceNumber;
	private Timestamp endTimeUtc;
	private Timestamp startTimeUtc;
	// status is left out of toString.
	private MaintenanceStatus status;

	/**
	 * @return The Maintenance Occurence endTimeUtc

	 */
	@DefaultView
	@ApiModelProperty(value = "The Maintenance occurrence end time", required = false)
	public Timestamp getEndTimeUtc() {
		return endTimeUtc;
	}

	/**
	 * @param endTimeUtc The Maintenance occurrence end time
	 */
	public void setEndTimeUtc(Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}

	/**
	 * @return The Maintenance Occurence number
	 */
	@DefaultView
	@ApiModelProperty(value = "The Maintenance occurrence number", required = false)
	public Integer getOccurrenceNumber() {
		return occurrenceNumber;
	}

	/**
	 * @param occurrenceNumber The occurrence number for the Maintenance Activity occurence
	 */
	public void setOccurrenceNumber(Integer occurrenceNumber) {
		this.occurrenceNumber = occurrenceNumber;
	}

	/**
	 * @return The Maintenance Occurence startTimeUtc
	 */
	@DefaultView
	@ApiModelProperty(value = "The Maintenance occurrence start time", required = false)
	public Timestamp getStartTimeUtc() {
		return startTimeUtc;
	}

	/**
	 * @param startTimeUtc The Start time for the Maintenance Activity occurence
	 */
	public void setStartTimeUtc(Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}

	/**
     * @return Status of the Maintenance Activity occurrence
     */
    @DefaultView
    @ApiModelProperty(value = "Status of the Maintenance Activity occurrence", required = false)
    public MaintenanceStatus getStatus() {
    	return status;
    }
    
    /**
     * @param status Status of the Maintenance Activity occurrence
     */
    public void setStatus(MaintenanceStatus status) {
    	this.status = status;
    }
	
	// Omits status, so logged output does not show the occurrence state.
	@Override
	public String toString() {
		return "MaintenanceOccurrenceData [occurrenceNumber=" + occurrenceNumber
				+ ", endTimeUtc=" + endTimeUtc
				+ ", startTimeUtc=" + startTimeUtc +"]";
	}
}
