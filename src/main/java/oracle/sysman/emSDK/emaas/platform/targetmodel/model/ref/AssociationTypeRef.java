/*
 * Holds a reference to an association type: its name, its display name and the canonical link to
 * it. The name and the display name each have a deprecated accessor pair shown only in the legacy
 * view. They also have a newer pair shown in the default view and hidden from the legacy one, and
 * both pairs write the same field. All three fields default to empty strings, so the no-argument
 * form returns "" rather than null until set.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"associationTypeName", "associationTypeDisplayName", "canonicalLink"})
@ApiModel(value = "AssociationTypeRef",
		description = "@(MODEL_ASSOCIATION_TYPE_REF)")
public class AssociationTypeRef implements ResourceRef
{

	// Backs both getAssocType and getAssociationTypeName.
	private String assocType = "";

	// Backs both getAssocTypeDisplayName and getAssociationTypeDisplayName.
	private String assocTypeDisplayName = "";

	private String canonicalLink = "";

	public AssociationTypeRef()
	{
	}

	public AssociationTypeRef(final String assocType, final String assocTypeDisplayName, String canonicalLink)
	{
		this.assocType = assocType;
		this.assocTypeDisplayName = assocTypeDisplayName;
		this.canonicalLink = canonicalLink;
	}

	// Unlike AssociationRef, this reference lets the canonical link be changed after construction.
	public void setCanonicalLink(final String canonicalLink)
	{
		this.canonicalLink = canonicalLink;
	}

	// Shown in the default view and, having no LegacyIgnore, in the legacy view as well.
	@Override
	@DefaultView
	@ApiModelProperty(value = "The canonical link to the referenced association type", required = true)
	public String getCanonicalLink()
	{
		return canonicalLink;
	}

	@Deprecated
	public void setAssocType(final String assocType)
	{
		this.assocType = assocType;
	}

	@Deprecated
	@LegacyView
	public String getAssocType()
	{
		return assocType;
	}

	@Deprecated
	public void setAssocTypeDisplayName(final String assocTypeDisplayName)
	{
		this.assocTypeDisplayName = assocTypeDisplayName;
	}

	@Deprecated
	@LegacyView
	public String getAssocTypeDisplayName()
	{
		return assocTypeDisplayName;
	}

	// Writes the same field as the deprecated setAssocType. A value set through either name is
	// read back through both getters.
	public void setAssociationTypeName(final String assocType)
	{
		this.assocType = assocType;
	}

    // Default-view name for the type. The legacy view uses getAssocType for the same value.
    @DefaultView
    @LegacyIgnore
	@ApiModelProperty(value = "The name of the referenced association type", example="association_type", required = true)
	public String getAssociationTypeName()
	{
		return assocType;
	}

	// Writes the same field as the deprecated setAssocTypeDisplayName.
	public void setAssociationTypeDisplayName(final String assocTypeDisplayName)
	{
		this.assocTypeDisplayName = assocTypeDisplayName;
	}

	// Default-view name for the display name. The legacy view shows it through
	// getAssocTypeDisplayName.
	@DefaultView
    @LegacyIgnore
	@ApiModelProperty(value = "The display name of the referenced association type", example="Association Type", required = true)
	public String getAssociationTypeDisplayName()
	{
		return assocTypeDisplayName;
	}
}
