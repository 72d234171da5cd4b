/*
 * Holds one entity's availability statistics over a time window: the time spent up, down, in
 * error, unknown, in maintenance and excluded from SLA, an up-time percentage, and the window's
 * adjusted UTC bounds. Its properties go out as JSON or XML and are documented for Swagger, and
 * null fields are left out of JSON. The current and agent-based availability statuses drive the
 * derived summary and display strings. Each derived getter reads its status on every call and
 * falls back to a stored default string only when that status is null. The entity id is stored
 * once and exposed under both a legacy and a current property name.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity.AvailabilityStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Data class to contain ME Availability summary.
 *
 */
@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityAvailabilitySummary", description = "@(MODEL_ENTITY_AVAILABILITY_SUMMARY)")
public class MeAvailabilitySummaryType
{

	/**
	 * Set only through its setter, because no method here computes it from the time fields;
	 * callers must keep it consistent with them.
	 */
	private double percentage = 0.0;
	private double upTime = 0.0;
	private double downTime = 0.0;
	private double errorTime = 0.0;
	private double unknownTime = 0.0;
    private double maintenanceTime = 0.0;
    private double excludedForSLATime = 0.0;

	/**
	 * Backing field for both getSourceMe and getSourceEntityId, so setting either name changes
	 * what the other returns.
	 */
	private String sourceMe;

	/**
	 * Kept as the caller supplies them; nothing here parses or checks the format.
	 */
	private String adjustedStartTimeUTC;
	private String adjustedEndTimeUTC;
	
	/**
	 * Starts as UNKNOWN, so a new summary reports UNKNOWN. Setting it to null makes
	 * getAvailSummary and getAvailString return their stored fallback strings.
	 */
	private AvailabilityStatus availability = AvailabilityStatus.UNKNOWN;

	// Fall back for getAvailSummary() when availability is null
	private String availSummary = AvailabilityStatus.UNKNOWN.getNewSummaryName();
	
	/**
	 * Returned by getAvailString only when availability is null. It is built from getDisplayName,
	 * whereas the non-null branch calls getNewDisplayName.
	 */
	private String availString = AvailabilityStatus.UNKNOWN.getDisplayName();

	/**
	 * Kept apart from availability. It feeds getAgentBasedAvailSummary the same way availability
	 * feeds getAvailSummary.
	 */
	private AvailabilityStatus agentBasedAvailability = AvailabilityStatus.UNKNOWN;
	
	// Fall back for getAgentBasedAvailSummary() when agentBasedAvailability is null
	private String agentBasedAvailSummary = AvailabilityStatus.UNKNOWN.getNewSummaryName();


	@DefaultView
	@ApiModelProperty(value = "The entities current agent based availability", example = "UP", required = true)
	public AvailabilityStatus getAgentBasedAvailability() {
		return agentBasedAvailability;
	}

	public void setAgentBasedAvailability(AvailabilityStatus agentBasedAvailability) {
		this.agentBasedAvailability = agentBasedAvailability;
	}

	@DefaultView
	@ApiModelProperty(value = "The adjusted end time in UTC for this statistics record", example = "2017-02-28T[22:33:44.555]Z", required = true)
	public String getAdjustedEndTimeUTC() {
		return adjustedEndTimeUTC;
	}

	public void setAdjustedEndTimeUTC(String adjustedEndTimeUTC) {
		this.adjustedEndTimeUTC = adjustedEndTimeUTC;
	}

	@DefaultView
	@ApiModelProperty(value = "The adjusted start time in UTC for this statistics record", example = "2017-02-28T[21:33:44.555]Z", required = true)
	public String getAdjustedStartTimeUTC() {
		return adjustedStartTimeUTC;
	}

	public void setAdjustedStartTimeUTC(String adjustedStartTimeUTC) {
		this.adjustedStartTimeUTC = adjustedStartTimeUTC;
	}

	@DefaultView
	@ApiModelProperty(value = "The entities current availability status", example = "UP", required = true)
	public AvailabilityStatus getAvailability() {
		return availability;
	}

	/**
	 * Changing the status also changes what getAvailSummary and getAvailString return, since both
	 * derive from it on each call.
	 */
	public void setAvailability(AvailabilityStatus avail)
	{
		this.availability = avail;
	}

	@DefaultView
	@ApiModelProperty(value = "The entities unknown time for the given time interval in minutes", example = "10.0", required = true)
	public double getUnknownTime() {
		return unknownTime;
	}

	public void setUnknownTime(double unknownTime) {
		this.unknownTime = unknownTime;
	}

	@DefaultView
	@ApiModelProperty(value = "The entities error time for the given time interval in minutes", example = "5.0", required = true)
	public double getErrorTime() {
		return errorTime;
	}

	public void setErrorTime(double errorTime) {
		this.errorTime = errorTime;
	}

	@DefaultView
	@ApiModelProperty(value = "The entities down time for the given time interval in minutes", example = "15.0", required = true)
	public double getDownTime() {
		return downTime;
	}

	public void setDownTime(double downTime) {
		this.downTime = downTime;
	}

	@DefaultView
	@ApiModelProperty(value = "The entities up time for the given time interval in minutes", example = "70.0", required = true)
	public double getUpTime() {
		return upTime;
	}

	public void setUpTime(double upTime) {
		this.upTime = upTime;
	}

    @DefaultView
    @ApiModelProperty(value = "The entities maintenance time for the given time interval in minutes", example = "70.0", required = true)
    public double getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(double maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    @DefaultView
    @ApiModelProperty(value = "The entities availablity time excluded from SLA for the given time interval in minutes", example = "70.0", required = true)
    public double getExcludedForSLATime() {
        return excludedForSLATime;
    }

    public void setExcludedForSLATime(double excludedForSLATime) {
        this.excludedForSLATime = excludedForSLATime;
    }
    
	@DefaultView
	@ApiModelProperty(value = "The entities up time percentage for the given time interval", example = "0.7", required = true)
	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	/**
	 * Legacy-view name for the entity id. getSourceEntityId, which the legacy view ignores,
	 * replaces it elsewhere, and both read the same field.
	 */
	@LegacyView
	@Deprecated
	public String getSourceMe() {
		return sourceMe;
	}

	public void setSourceMe(String sourceMe) {
		this.sourceMe = sourceMe;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The id of the entity", example = "entity id", required = true)
	public String getSourceEntityId() {
		return sourceMe;
	}

	public void setSourceEntityId(String sourceMe) {
		this.sourceMe = sourceMe;
	}
	
	/**
	 * Derived rather than stored, and it has no setter. Any non-null availability returns that
	 * status's new summary name, and only a null one returns the UNKNOWN-based default.
	 */
	@DefaultView
    @ApiModelProperty(value = "The summary or bucketed availability ", example = "OTHER", required = true)
	public String getAvailSummary() {
		if (availability != null) {
			return availability.getNewSummaryName();
		}
		return availSummary;
	}
	
	@DefaultView
    @ApiModelProperty(value = "The availability string", example = "Other", required = true)
	public String getAvailString() {
		if (availability != null) {
			return availability.getNewDisplayName();
		}
		return availString;
	}

	/**
	 * Follows the same rule as getAvailSummary, but reads agentBasedAvailability, so the two
	 * summaries can differ.
	 */
	@DefaultView
    @ApiModelProperty(value = "The summary or bucketed agent based availability ", example = "OTHER", required = true)
	public String getAgentBasedAvailSummary() {
		if (agentBasedAvailability != null) {
			return agentBasedAvailability.getNewSummaryName();
		}
		return agentBasedAvailSummary;
	}
}
