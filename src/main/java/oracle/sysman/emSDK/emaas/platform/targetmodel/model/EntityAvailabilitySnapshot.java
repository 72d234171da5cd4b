/*
 * Records that an entity entered an availability status at a given start time; it is one point in
 * an availability time series. The time is kept as a plain string that this class neither parses
 * nor checks. The status reuses the availability enum nested in the manageable entity model.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@ExtendedViewDocOnly
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityAvailabilitySnapshot", description = "@(MODEL_ENTITY_AVAILABILITY_SNAPSHOT)")
public class EntityAvailabilitySnapshot {

    public EntityAvailabilitySnapshot() {
    }

    /**
     * Stores both values as given. Null arguments are later left out of the JSON by the NON_NULL
     * rule.
     */
    public EntityAvailabilitySnapshot(String startTime, ManageableEntity.AvailabilityStatus availabilityStatus) {
        this.startTime = startTime;
        this.availabilityStatus = availabilityStatus;
    }

    private String startTime;
    private ManageableEntity.AvailabilityStatus availabilityStatus;

    @DefaultView
    @ApiModelProperty(value = "The start time for this snapshot in W3C date time format YYYY-MM-DD[Thh:mm:ss.sss]Z", example = "2017-02-28T22:33:44.555Z", required = true)
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @DefaultView
    @ApiModelProperty(value = "The availability status", example = "UP", required = true)
    public ManageableEntity.AvailabilityStatus getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(ManageableEntity.AvailabilityStatus availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    /**
     * Prints both fields, with nulls shown as "null"; the result differs from the JSON form.
     */
    @Override
    public String toString() {
        return "EntityAvailabilitySnapshot{" +
                " startTime=" + startTime +
                ", availabilityStatus=" + availabilityStatus +
                '}';
    }
}
