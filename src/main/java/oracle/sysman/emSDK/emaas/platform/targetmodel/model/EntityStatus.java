/*
 * Holds one entity's type, name, manage status and availability status for the REST model, bound
 * to XML as a root element and to JSON through the class annotations. Instances come from the
 * four-argument constructor or from the no-argument constructor followed by the setters, which
 * JAXB and Jackson need when reading input. Unset fields are left out of JSON output, and unknown
 * incoming JSON properties are ignored. Each getter is marked required in the API model, but
 * nothing here checks for null.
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

@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel (value = "EntityStatus", description = "@(MODEL_ENTITY_STATUS)")
public class EntityStatus
{
    /**
     * Type of the entity
     */
    private String                                  entityType;
    /**
     * Name of the entity
     */
    private String                                  entityName;
    /**
     * Manage Status of the entity
     */
    private ManageableEntity.ManageStatus           manageStatus;
    /**
     * Availability status of the entity
     */
    private ManageableEntity.AvailabilityStatus     availabilityStatus;

    /**
     * Empty Constructor
     * 
     */
    public EntityStatus ()
    {
    }


    /**
     * Constructor
     */
    public EntityStatus (String entityType, String entityName, ManageableEntity.ManageStatus manageStatus, ManageableEntity.AvailabilityStatus availabilityStatus)
    {
        // Calls the Object constructor, which adds nothing beyond what the implicit call would do.
        super ();
        // The four values are stored as given, with no check. A null here drops that property from
        // serialized JSON because of NON_NULL inclusion.
        this.entityType = entityType;
        this.entityName = entityName;
        this.manageStatus = manageStatus;
        this.availabilityStatus = availabilityStatus;
    }

    /**
     * The entity type
     * 
     * @return
     */
    @DefaultView
    @ApiModelProperty (value = "The entity type", example = "omc_host_linux", required = true)
    public String getEntityType ()
    {
        // Each getter carries DefaultView, so all four properties appear in the default view of
        // the model.
        return entityType;
    }

    /**
     * The entity type
     * 
     * @param entityType
     */
    public void setEntityType (String entityType)
    {
        this.entityType = entityType;
    }

    /**
     * The entity name
     * 
     * @return
     */
    @DefaultView
    @ApiModelProperty (value = "The entity name", example = "my_linux_host", required = true)
    public String getEntityName ()
    {
        return entityName;
    }

    /**
     * The entity name
     * 
     * @param entityName
     */
    public void setEntityName (String entityName)
    {
        this.entityName = entityName;
    }

    /**
     * The manage status
     * 
     * @return
     */
    @DefaultView
    @ApiModelProperty (value = "The entities manage status", example = "MANAGED", required = true)
    public ManageableEntity.ManageStatus getManageStatus ()
    {
        return manageStatus;
    }

    /**
     * The manage status
     * 
     * @param manageStatus
     */
    public void setManageStatus (ManageableEntity.ManageStatus manageStatus)
    {
        // Setting null removes manageStatus from JSON output rather than writing it as null.
        this.manageStatus = manageStatus;
    }

    /**
     * The availability status
     * 
     * @return
     */
    @DefaultView
    @ApiModelProperty (value = "The entities availability status", example = "UP", required = true)
    public ManageableEntity.AvailabilityStatus getAvailabilityStatus ()
    {
        return availabilityStatus;
    }

    /**
     * The availability status
     * 
     * @param availabilityStatus
     */
    public void setAvailabilityStatus (ManageableEntity.AvailabilityStatus availabilityStatus)
    {
        // Like the other setters, this only replaces the field, so a deserialized instance keeps
        // whatever the input held, including null.
        this.availabilityStatus = availabilityStatus;
    }

    /**
     * Overriden to String method.
     */
    @Override
    public String toString ()
    {
        // For entityType omc_host_linux and entityName my_linux_host this gives "EntityStatus{
        // entityType=omc_host_linux, entityName=my_linux_host, manageStatus=...,
        // availabilityStatus=...}", with each status shown by its enum's toString. Any null field
        // prints as the text null.
        return "EntityStatus{ " + "entityType=" + entityType + ", entityName=" + entityName + ", manageStatus=" + manageStatus
                + ", availabilityStatus=" + availabilityStatus + "}";
    }
}
