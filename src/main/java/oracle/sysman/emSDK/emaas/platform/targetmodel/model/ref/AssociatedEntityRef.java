/*
 * Carries a reference to an entity reached through an association, adding the association type and
 * its display label to the entity fields it inherits from ManageableEntityRef. Both new getters
 * are marked for the default view, and the JSON property order puts the association fields ahead
 * of the entity fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"associationType", "associationTypeDisplayName", "entityId", "entityType", "entityName", "entityDisplayName",
        "entityTypeDisplayName", "availabilityStatus", "hostName", "tags"})
@ApiModel(value = "AssociatedEntitiesRef", description = "@(MODEL_ASSOCIATED_ENTITIES_REF)")
public class AssociatedEntityRef extends ManageableEntityRef
{

	private String associationType;

	private String associationTypeDisplayName;

	public AssociatedEntityRef(final String associationType, final String entityId, final String entityType,
			final String entityName, final String entityDisplayName, final String entityTypeDisplayName,
			final ManageableEntity.AvailabilityStatus availabilityStatus,
			final ManageableEntity.AvailabilityStatus agentBasedAvailability, final String hostName)
	{
		this.associationType = associationType;
		// The display name starts as a copy of the raw association type. A caller that needs a
		// different label must call setAssociationTypeDisplayName after construction.
		this.associationTypeDisplayName = associationType;
		// The entityId argument is stored in the inherited meId field, not in a field named after
		// it.
		this.meId = entityId;
		this.entityType = entityType;
		this.entityName = entityName;
		this.entityDisplayName = entityDisplayName;
		this.entityTypeDisplayName = entityTypeDisplayName;
		this.availabilityStatus = availabilityStatus;
		this.agentBasedAvailability = agentBasedAvailability;
		this.hostName = hostName;
	}

	// Leaves every field null. The no-argument form lets JAXB and Jackson create the object before
	// filling it through the setters.
	public AssociatedEntityRef()
	{
	}

	public void setAssociationType(final String associationType)
	{
		this.associationType = associationType;
	}

	@DefaultView
	@ApiModelProperty(value = "The type of association", required = false)
	public String getAssociationType()
	{
		return this.associationType;
	}

	public void setAssociationTypeDisplayName(final String associationTypeDisplayName)
	{
		this.associationTypeDisplayName = associationTypeDisplayName;
	}

	@DefaultView
	@ApiModelProperty(value = "The display name for the type of association", required = false)
	public String getAssociationTypeDisplayName()
	{
		return this.associationTypeDisplayName;
	}
}
