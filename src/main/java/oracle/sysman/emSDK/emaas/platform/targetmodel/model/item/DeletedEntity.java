/*
 * Serializable record of one deleted manageable entity. The identity fields (id, type, name,
 * namespace, display name) live in ManageableEntityRef and are set through its setters. This class
 * adds the deletion time, type display name, status and message. The getters are annotated so that
 * the inherited canonical link and target flag stay out of the output, while the display names
 * appear in the default view.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.item;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref.ManageableEntityRef;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"namespace", "meId", "entityType", "entityName", "entityDisplayName", "entityTypeDisplayName", "deletedTime", "status", "message"})
@ApiModel(value = "Item", description = "@(MODEL_DELETED_ENTITY)")
public class DeletedEntity extends ManageableEntityRef {
    // Kept as an opaque string; no date parsing or format check happens in this class.
    private String deletedTime;
    private String entityTypeDisplayName;
    private String status;
    private String message;

    // The only constructor, so every instance is fully built here. The identity arguments pass
    // through the superclass setters, and namespaceId is stored as the inherited namespace.
    public DeletedEntity(String entityId, String entityType, String entityName, String namespaceId, String entityDisplayName, String deletedTime,
                         String entityTypeDisplayName, String status,String message) {
        super();
        super.setEntityId(entityId);
        super.setEntityType(entityType);
        super.setEntityName(entityName);
        super.setNamespace(namespaceId);
        super.setEntityDisplayName(entityDisplayName);
        this.deletedTime = deletedTime;
        this.entityTypeDisplayName = entityTypeDisplayName;
        this.status = status;
        this.message = message;
    }

    @ApiModelProperty
    @DefaultView
    public String getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(String deletedTime) {
        this.deletedTime = deletedTime;
    }

    /**
     * Overrides of getCanonicalLink and isTarget that keep them out of the serialized form.
     */
    @Override
    @JsonIgnore
    public String getCanonicalLink() {
        return super.getCanonicalLink();
    }
    @Override
    @JsonIgnore
    public boolean isTarget() {
        return super.isTarget();
    }
    // Returns the inherited value unchanged; the override exists only to attach the view and API
    // annotations to it.
    @Override
    @ApiModelProperty
    @DefaultView
    public String getEntityDisplayName() {
        return super.getEntityDisplayName();
    }

    // Returns this class's own field rather than anything inherited. The field is set only by the
    // constructor, since no setter for it is declared here.
    @Override
    @ApiModelProperty
    @DefaultView
    public String getEntityTypeDisplayName() {
        return entityTypeDisplayName;
    }

    // Status and message are free-form strings taken from the caller; no values are enforced here.
    @ApiModelProperty
    @DefaultView
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @ApiModelProperty
    @DefaultView
    public String getMessage() {
        return message;
    }

    public void setMessage(String  message) {
        this.message = message;
    }
}
