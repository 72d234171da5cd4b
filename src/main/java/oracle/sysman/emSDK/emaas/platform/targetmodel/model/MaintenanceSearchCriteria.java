package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance.MaintenanceTimeFrame;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Filter model for searching maintenance activities. Every field is optional in the API model
 * except timeframe. Null fields are dropped from JSON by NON_NULL inclusion.
 */
@SuppressWarnings("restriction")
@XmlRootElement
@JsonIgnoreProperties
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = { "timeframe", "name", "endDateFrom",
		"endDateTo", "startDateFrom", "startDateTo" })
@ApiConverted
@ApiModel(value = "MaintenanceSearchCriteria", description = "@(MODEL_Maintenance_SearchCriteria)")
public class MaintenanceSearchCriteria {
	private String name;
	// Each From/To pair bounds a range. Nothing here checks that From is not later than To, or
	// that a pair is given complete.
	private Timestamp endDateFrom;
	private Timestamp endDateTo;
	private Timestamp startDateFrom;
	private Timestamp startDateTo;
	private MaintenanceTimeFrame timeframe;
	// meIds is missing from @JsonPropertyOrder, so when set it is written after the listed
	// properties.
	private List<String> meIds;

	/**
	 * @return The Maintenance Name

	 */
	@DefaultView
	@ApiModelProperty(value = "The Maintenance Name", required = false)
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The Maintenance Name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return The End date range starts with
	 */
	@DefaultView
	@ApiModelProperty(value = "The End date range starts with", required = false)
	public Timestamp getEndDateFrom() {
		return endDateFrom;
	}

	/**
	 * @param endDateFrom
	 *            The End date range starts with
	 */
	public void setEndDateFrom(Timestamp endDateFrom) {
		this.endDateFrom = endDateFrom;
	}

	/**
	 * @return The End date range ends with
	 */
	@DefaultView
	@ApiModelProperty(value = "The End date range ends with ", required = false)
	public Timestamp getEndDateTo() {
		return endDateTo;
	}

	/**
	 * @param endDateTo
	 *            The End date range ends with
	 */
	public void setEndDateTo(Timestamp endDateTo) {
		this.endDateTo = endDateTo;
	}

	/**
	 * @return The start date range starts with
	 */
	@DefaultView
	@ApiModelProperty(value = "The start date range starts with", required = false)
	public Timestamp getStartDateFrom() {
		return startDateFrom;
	}

	/**
	 * @param startDateFrom
	 *            The start date range starts with
	 */
	public void setStartDateFrom(Timestamp startDateFrom) {
		this.startDateFrom = startDateFrom;
	}

	/**
	 * @return The start date range ends with
	 */
	@DefaultView
	@ApiModelProperty(value = "The start date range ends with", required = false)
	public Timestamp getStartDateTo() {
		return startDateTo;
	}

	/**
	 * @param startDateTo
	 *            The start date range ends with
	 */
	public void setStartDateTo(Timestamp startDateTo) {
		this.startDateTo = startDateTo;
	}

	/**
     * @return Time frame for which maintenance is being queried
     */
    @DefaultView
    @ApiModelProperty(value = "The Time frame for which maintenance is being queried", required = true)
    public MaintenanceTimeFrame getTimeframe() {
    	return timeframe;
    }
    
    /**
     * @param timeframe Time frame for which maintenance is being queried
     */
    public void setTimeframe(MaintenanceTimeFrame timeframe) {
    	this.timeframe = timeframe;
    }
	/**
	 * @return The List of MeIds to be searched
	 */
	@DefaultView
	@ApiModelProperty(
			value = "The list of MeIds to be searched",
			required = false)
	public List<String> getMeIds() {
		return meIds;
	}

	/**
	 * @param meIds
	 *            The list of MeIds to be searched
	 */
	public void setMeIds(List<String> meIds) {
		this.meIds = meIds;
	}
	
// Like the other models here, the list is printed via its own toString.
@Override
	public String toString() {
		return "MaintenanceSearchCriteria [name=" + name + ", endDateFrom="
				+ endDateFrom + ", endDateTo=" + endDateTo
				+ ", startDateFrom=" + startDateFrom + ", startDateTo="
				+ startDateTo + ", timeframe=" + timeframe +
				", meIds=" + meIds + "]";
	}
}
