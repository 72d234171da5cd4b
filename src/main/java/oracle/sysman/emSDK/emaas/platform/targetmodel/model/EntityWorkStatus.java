package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Per-entity summary of work items, split into pending and errored lists. Lists stay null until
 * the first matching item, and null lists are left out of the JSON.
 */
@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel (value = "EntityWorkStatus", description = "@(MODEL_ENTITY_WORK_STATUS)")
public class EntityWorkStatus
{
    private String                      entityId;

    private List<WorkItemResult>        pendingWorkItems;
    private List<WorkItemResult>        erroredWorkItems;

    /**
     * Creates the EntityWorkStatus for the supplied entity id
     *
     */
    public EntityWorkStatus (String meId)
    {
        this.entityId = meId;
    }

    // No-arg form for deserialization; entityId stays null until set.
    public EntityWorkStatus ()
    {
    }

    /**
     * Returns the entityid of the EntityWorkStatus.
     *
     */
    @LegacyView
    @Deprecated
    public String getMeId ()
    {
        // Legacy name for the same entityId field; getMeId and getEntityId always return the same
        // value.
        return entityId;
    }

    /**
     * Sets the entityid for this EntityWorkStatus to the supplied entityid
     *
     * @param meId
     */

    @Deprecated
    public void setMeId (String meId)
    {
        this.entityId = meId;
    }

    /**
     * Returns the entityid of the EntityWorkStatus.
     *
     */
    @DefaultView
    @LegacyIgnore
    @ApiModelProperty (value = "The entity id", example = "entity id", required = true)
    public String getEntityId ()
    {
        return entityId;
    }

    /**
     * Sets the entityid for this EntityWorkStatus to the supplied entityid
     *
     * @param entityId
     */
    public void setEntityId (String entityId)
    {
        this.entityId = entityId;
    }

    /**
     * Returns the list of pending work requests. If none this will be null.
     *
     */
    @DefaultView
    @ApiModelProperty (value = "The pending work items", required = false)
    public List<WorkItemResult> getPendingWorkItems ()
    {
        return pendingWorkItems;
    }

    /**
     * Returns the list of errored work requests. If none this will be null.
     *
     */
    @DefaultView
    @ApiModelProperty (value = "The errored work items", required = false)
    public List<WorkItemResult> getErroredWorkItems ()
    {
        return erroredWorkItems;
    }


    // Routes by status: below 30 goes to pending, above 90 to errored, and 30 to 90 inclusive is
    // dropped. For example 20 is pending, 95 is errored and 50 is kept in neither list. A null
    // workOperation throws NullPointerException.
    public void addWork (WorkItemResult workOperation)
    {
        if (workOperation.getWorkItemStatus () < 30)
        {
            if (pendingWorkItems == null)
            {
                // Lazy creation keeps the getter returning null, not an empty list, when no
                // pending work has been added.
                pendingWorkItems = new ArrayList<WorkItemResult> ();
            }
            pendingWorkItems.add (workOperation);
        }
        else if (workOperation.getWorkItemStatus () > 90)
        {
            if (erroredWorkItems == null)
            {
                // Same lazy rule for errored items, so an entity with no errors serializes without
                // this list.
                erroredWorkItems = new ArrayList<WorkItemResult> ();
            }
            erroredWorkItems.add (workOperation);
        }
    }
}
