/*
 * Groups the availability snapshots of one entity over a window bounded by start and end times,
 * both kept as unparsed strings. The snapshot list is stored by reference, so the constructor,
 * getter and setter share it with callers. Nothing here checks that the snapshots fall inside the
 * window or are in order. Null fields, including a null list, are left out of the written JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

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
@ApiModel(value = "EntityAvailabilityTimeSeries", description = "@(MODEL_ENTITY_AVAILABILITY_TIME_SERIES)")
public class EntityAvailabilityTimeSeries {

    public EntityAvailabilityTimeSeries() {
    }

    /**
     * Takes the snapshot list as it is, without copying, so later changes made by the caller show
     * up in this object.
     */
    public EntityAvailabilityTimeSeries(String entityId, String startTime, String endTime, List<EntityAvailabilitySnapshot> availabilitySnapshotList) {
        this.entityId = entityId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.availabilitySnapshotList = availabilitySnapshotList;
    }

    private String entityId;
    private String startTime;
    private String endTime;
    private List<EntityAvailabilitySnapshot> availabilitySnapshotList;


    @DefaultView
    @ApiModelProperty(value = "The entity identifier", required = true, example = "an entity id")
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @DefaultView
    @ApiModelProperty(value = "The start time in W3C date time format YYYY-MM-DD[Thh:mm:ss.sss]Z", example = "2017-02-28T22:33:44.555Z", required = true)
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @DefaultView
    @ApiModelProperty(value = "The end time in W3C date time format YYYY-MM-DD[Thh:mm:ss.sss]Z", example = "2017-02-28T22:33:44.555Z", required = true)
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Marked as not required, so a series may arrive without snapshots; readers must handle a null
     * list as well as an empty one.
     */
    @DefaultView
    @ApiModelProperty(value = "The list of availability snapshots", required = false)
    public List<EntityAvailabilitySnapshot> getAvailabilitySnapshotList() {
        return availabilitySnapshotList;
    }

    public void setAvailabilitySnapshotList(List<EntityAvailabilitySnapshot> availabilitySnapshotList) {
        this.availabilitySnapshotList = availabilitySnapshotList;
    }


    /**
     * Relies on the list's own toString, which in turn calls each snapshot's toString.
     */
    @Override
    public String toString() {
        return "EntityAvailabilityTimeSeries{" +
                " entityId=" + entityId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", availabilitySnapshotList=" + availabilitySnapshotList +
                '}';
    }

}
