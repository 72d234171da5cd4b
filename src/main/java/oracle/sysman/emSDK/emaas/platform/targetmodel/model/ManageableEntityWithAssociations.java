/*
 * Holds one manageable entity and the associations that belong to it. The no-argument constructor
 * leaves both fields null. The one-argument constructor starts with a new empty ArrayList. The two
 * add methods create a list only when none is held yet. Any list passed in is kept by reference,
 * so later adds also change the caller's list.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityWithAssociations", description = "@(MODEL_MANAGEABLE_ENTITY_WITH_ASSOCIATIONS)")
public class ManageableEntityWithAssociations {
    private ManageableEntity manageableEntity;
    private List<Association> associations;

    public ManageableEntityWithAssociations() {
    }

    public ManageableEntityWithAssociations(ManageableEntity manageableEntity) {
        // Delegates so that an entity built this way can take addAssociation calls immediately and
        // serializes an empty list instead of omitting the property.
        this(manageableEntity, new ArrayList<Association>());
    }

    public ManageableEntityWithAssociations(ManageableEntity manageableEntity, List<Association> associations) {
        this.manageableEntity = manageableEntity;
        this.associations = associations;
    }

    /**
     * @return the manageableEntity
     */
    @DefaultView
    @ApiModelProperty(value = "The ManageableEntity", required = true)
    public ManageableEntity getManageableEntity() {
        return manageableEntity;
    }

    /**
     * @param manageableEntity the manageableEntity to set
     */
    public void setManageableEntity(ManageableEntity manageableEntity) {
        this.manageableEntity = manageableEntity;
    }

    /**
     * @return the associations
     */
    @DefaultView
    @ApiModelProperty(value = "The associations related to ManageableEntity", required = false)
    public List<Association> getAssociations() {
        return associations;
    }

    /**
     * @param associations the associations to set
     */
    public void setAssociations(List<Association> associations) {
        this.associations = associations;
    }

    /**
     * Appends to whatever list is currently held. If a setter stored an unmodifiable list, add
     * throws UnsupportedOperationException.
     */
    public void addAssociation(Association a) {
        if (associations == null) {
            associations = new ArrayList<>();
        }
        associations.add(a);
    }

    /**
     * The parameter shadows the field, which is why the field is reached as this.associations.
     * Passing a null list makes addAll throw NullPointerException.
     */
    public void addAssociations(List<Association> associations) {
        if (this.associations == null) {
            this.associations = new ArrayList<>();
        }
        this.associations.addAll(associations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends "null" when manageableEntity is null, for example after the
        // no-argument constructor. Associations are appended only when present.
        sb.append(getManageableEntity());
        if (getAssociations() != null) {
            sb.append(getAssociations().toString());
        }
        return sb.toString();
    }
}
