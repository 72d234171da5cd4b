/*
 * Holds a reference to an association: its type, the canonical links of its two ends and of the
 * association itself, and an isSource flag. Each link and the type have a deprecated accessor pair
 * for the legacy view and a newer pair hidden from it, both backed by one field. Fields start as
 * empty strings, or true for isSource, so an object built with the no-argument constructor never
 * returns null from them.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@XmlRootElement
@JsonPropertyOrder({"associationType", "sourceEntityCanonicalLink", "destEntityCanonicalLink", "canonicalLink"})
public class AssociationRef implements ResourceRef
{
	// Shared by both getAssocType and getAssociationType.
	private String assocType = "";

	private boolean isSource = true;

	// Has no setter. It is set only by the five-argument constructor, and it stays "" otherwise.
	private String canonicalLink = "";
	
	private String sourcMeCanonicalLink = "";

	private String destMeCanonicalLink = "";

	public AssociationRef()
	{
	}

	// Sets every field at once, including the canonical link, which nothing else can change.
	public AssociationRef(String assocType, boolean isSource, String canonicalLink, String sourcMeCanonicalLink, String destMeCanonicalLink) {
		this.assocType = assocType;
		this.isSource = isSource;
		this.canonicalLink = canonicalLink;
		this.sourcMeCanonicalLink = sourcMeCanonicalLink;
		this.destMeCanonicalLink = destMeCanonicalLink;
	}
	
	@Deprecated
	@LegacyView
	public String getAssocType()
	{
		return assocType;
	}

	@Deprecated
	public void setAssocType(String assocType)
	{
		this.assocType = assocType;
	}

	@LegacyIgnore
	public String getAssociationType()
	{
		return assocType;
	}

	public void setAssociationType(String assocType)
	{
		this.assocType = assocType;
	}

	// Under bean naming this getter yields the property isSource. That property is not in the JSON
	// property order, and it has only deprecated accessors.
	@Deprecated
	public boolean isIsSource()
	{
		return isSource;
	}

	@Deprecated
	public void setIsSource(boolean isSource)
	{
		this.isSource = isSource;
	}
	
	@Deprecated
	@LegacyView
	public String getSourcMeCanonicalLink()
	{
		return sourcMeCanonicalLink;
	}
	
	@Deprecated
	public void setSourcMeCanonicalLink(final String sourcMeCanonicalLink)
	{
		this.sourcMeCanonicalLink = sourcMeCanonicalLink;
	}
	
	// Newer name for the same field as getSourcMeCanonicalLink, hidden from the legacy view.
	@LegacyIgnore
	public String getSourceEntityCanonicalLink()
	{
		return sourcMeCanonicalLink;
	}
	
	public void setSourceEntityCanonicalLink(final String sourcMeCanonicalLink)
	{
		this.sourcMeCanonicalLink = sourcMeCanonicalLink;
	}
	
	@Deprecated
	@LegacyView
	public String getDestMeCanonicalLink()
	{
		return destMeCanonicalLink;
	}
	
	@Deprecated
	public void setDestMeCanonicalLink(final String destMeCanonicalLink)
	{
		this.destMeCanonicalLink = destMeCanonicalLink;
	}
	
	// Newer name for the same field as getDestMeCanonicalLink, hidden from the legacy view.
	@LegacyIgnore
	public String getDestEntityCanonicalLink()
	{
		return destMeCanonicalLink;
	}

	public void setDestEntityCanonicalLink(final String destMeCanonicalLink)
	{
		this.destMeCanonicalLink = destMeCanonicalLink;
	}

	@Override
	public String getCanonicalLink()
	{
		return canonicalLink;
	}
}
