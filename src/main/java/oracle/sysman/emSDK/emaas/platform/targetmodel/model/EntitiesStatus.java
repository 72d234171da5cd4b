/*
 * Extends the manageable-entity-with-associations model with the outcome of saving or deleting one
 * entity: a status code, a collections flag, a previous name and a failure text. Getters and
 * setters read and write the fields directly with no checks between them. The string form wraps
 * the parent's string form.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "EntitiesStatus", description = "@(MODEL_ENTITY_STATUS)")
public class EntitiesStatus extends ManageableEntityWithAssociations {

    /**
     * Jackson writes these constants by name, so renaming one changes the value that clients
     * receive.
     */
    public enum EntitySaveStatus {
        SAVE_SUCCESSFUL,
        SAVE_FAILURE,
        SAVE_SUCCESSFUL_WITH_RENAME,
        DELETION_SUCCESSFUL,
        DELETION_FAILURE
    }

    private EntitySaveStatus status;
    /**
     * Defaults to true for every new instance; because the field is a Boolean, setting it to null
     * drops it from the JSON instead of writing false.
     */
    private Boolean enableCollections = true;
    private String oldName;
    private String failureReason;

    @DefaultView
    @ApiModelProperty(value = "The entity status", required = true, example = "SAVE_SUCCESSFUL")
    public EntitySaveStatus getStatus() {
        return status;
    }

    public void setStatus(EntitySaveStatus status) {
        this.status = status;
    }

    @DefaultView
    @ApiModelProperty(value = "The Enable Collestions", required = false, example = "TRUE")
    public Boolean getEnableCollections() {
        return enableCollections;
    }

    public void setEnableCollections(Boolean enableCollections) {
        this.enableCollections = enableCollections;
    }

    @DefaultView
    @ApiModelProperty(value = "The old name", required = false, example = "Oldname")
    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    @DefaultView
    @ApiModelProperty(value = "The failure reason", required = false, example = "Exception")
    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    /**
     * Appends the parent's toString last, so the inherited fields appear nested inside this
     * object's braces.
     */
    @Override
    public String toString() {
        return "EntitiesStatus{" +
                "status=" + status +
                ", enableCollections=" + enableCollections +
                ", oldName=" + oldName +
                ", failureReason=" + failureReason +
                ", super.toString= " + super.toString() +
                '}';
    }


}
