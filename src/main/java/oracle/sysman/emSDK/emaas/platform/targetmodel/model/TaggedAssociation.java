/*
 * Describes a tagged link between a source entity and a destination entity, with a namespace, a
 * map of tags, an id, type and name for each end, and three links, bound to JSON and XML. Callers
 * build one either from entity ids or from entity types and names. Both constructors pass tags
 * through setTags, so the stored map is a private copy. Jackson leaves out null fields on output,
 * skips unknown ones on input and writes properties in the listed order. Equality covers the
 * namespace, the tags and the six entity fields but not the links, and hashCode is a constant that
 * stays consistent with that.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"namespace","tags", "sourceEntityId","sourceEntityType","sourceEntityName","destEntityId", "destEntityType", "destEntityName","sourceCanonicalLink", "destCanonicalLink", "selfLink"})
@ApiConverted
@ApiModel(value = "TaggedAssociation", description = "@(MODEL_TAGGED_ASSOCIATION)")
public class TaggedAssociation implements Serializable
{
	private static final long serialVersionUID = 0L;
	private String namespace;
	// Starts as an empty map, so a no-argument instance has tags. setTags or either constructor
	// replaces it, and a null argument leaves the field null, which NON_NULL inclusion then leaves
	// out of the JSON.
	private Map<String, String> tags = new HashMap<String, String>();
	private String sourceEntityId;
	private String sourceEntityType;
	private String sourceEntityName;
	private String destEntityId;
	private String destEntityType;
	private String destEntityName;
	private String sourceCanonicalLink;
	private String destCanonicalLink;
	private String selfLink;

	public TaggedAssociation()
	{
	}

	// Identifies both ends by entity id; the type, name and link fields stay null until set.
	public TaggedAssociation(Map<String, String> tags, String namespace, String sourceMeId, String destMeId)
	{
		this.namespace = namespace;
		this.sourceEntityId = sourceMeId;
		this.destEntityId = destMeId;
		setTags(tags);
	}

	// Identifies both ends by type and name instead of id, so both id fields stay null here.
	public TaggedAssociation(Map<String, String> tags,String namespace,
			String sourceEntityType, String sourceEntityName,
			String destEntityType, String destEntityName) {
		this.namespace = namespace;
		this.sourceEntityName = sourceEntityName;
		this.sourceEntityType = sourceEntityType;
		this.destEntityName = destEntityName;
		this.destEntityType = destEntityType;
		setTags(tags);
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	@DefaultView
	@ApiModelProperty(value = "Namespace of the associated entities. Required if source/dest entity id is not provided", required = false, example="EMAAS")
	public String getNamespace() {
		return namespace;
	}

	@DefaultView
	@ApiModelProperty(value = "Tags of the association.  If not provided when creating an association, {\"omc_uses\": null} is used", required = false, example="omc_contains")
	public Map<String, String> getTags() {
		return tags;
	}

	public void setTags(Map<String, String> tags) {
		if (tags == null) {
			this.tags = null;
		} else {
			// The copy keeps later edits to the caller's map from reaching this object; for
			// example, adding a key to the passed map after this call leaves these tags unchanged.
			this.tags = new HashMap<String, String>(tags);
		}
	}

	@DefaultView
	@ApiModelProperty(value = "Entity id of the source entity", required = false)
	public String getSourceEntityId()
	{
		return sourceEntityId;
	}

	public void setSourceEntityId(String sourceMeId)
	{
		this.sourceEntityId = sourceMeId;
	}

	@DefaultView
	@ApiModelProperty(value = "Type of the source entity", required = false, example="omc_host_linux")
	public String getSourceEntityType() {
		return sourceEntityType;
	}

	public void setSourceEntityType(String sourceEntityType) {
		this.sourceEntityType = sourceEntityType;
	}

	@DefaultView
	@ApiModelProperty(value = "Name of the source entity", required = false, example="xyzHost")
	public String getSourceEntityName() {
		return sourceEntityName;
	}

	public void setSourceEntityName(String sourceEntityName) {
		this.sourceEntityName = sourceEntityName;
	}

	@DefaultView
	@ApiModelProperty(value = "Entity id of the destination", required = false)
	public String getDestEntityId()
	{
		return destEntityId;
	}

	public void setDestEntityId(String destEntityId)
	{
		this.destEntityId = destEntityId;
	}

	@DefaultView
	@ApiModelProperty(value = "Type of the destination entity", required = false, example="omc_host_linux")
	public String getDestEntityType() {
		return destEntityType;
	}

	public void setDestEntityType(String destEntityType) {
		this.destEntityType = destEntityType;
	}

	@DefaultView
	@ApiModelProperty(value = "Name of the destination entity", required = false, example="xyzHost2")
	public String getDestEntityName() {
		return destEntityName;
	}

	public void setDestEntityName(String destEntityName) {
		this.destEntityName = destEntityName;
	}

	@DefaultView
	@ReadOnly
	@ApiModelProperty(value = "Canonical link to source entity", required = false)
	public String getSourceCanonicalLink()
	{
		return sourceCanonicalLink;
	}

	public void setSourceCanonicalLink(String sourceCanonicalLink)
	{
		this.sourceCanonicalLink = sourceCanonicalLink;
	}

	@DefaultView
	@ReadOnly
	@ApiModelProperty(value = "Canonical link to destination entity", required = false)
	public String getDestCanonicalLink()
	{
		return destCanonicalLink;
	}

	public void setDestCanonicalLink(String destCanonicalLink)
	{
		this.destCanonicalLink = destCanonicalLink;
	}

	@DefaultView
	@ReadOnly
	@ApiModelProperty(value = "Canonical link to this association", required = false)
	public String getSelfLink()
	{
		return selfLink;
	}

	public void setSelfLink(String canonicalLink)
	{
		this.selfLink = canonicalLink;
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 7. This is consistent with equals because any two equal objects
		// share that value, and hash-based collections still tell entries apart through equals.
		return 7;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Compares exact classes, so a subclass instance never equals a TaggedAssociation even
		// when the fields match.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		// Only the eight fields below are compared; two associations that differ only in their
		// source, destination or self link count as equal.
		final TaggedAssociation other = (TaggedAssociation) obj;
		if (!ObjectUtils.equals(this.namespace, other.namespace))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.tags, other.tags))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.sourceEntityId, other.sourceEntityId))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.sourceEntityType, other.sourceEntityType))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.sourceEntityName, other.sourceEntityName))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.destEntityId, other.destEntityId))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.destEntityType, other.destEntityType))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.destEntityName, other.destEntityName))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the tags under the label Assoc Type and leaves out the three links; null fields
		// print as the text null.
		return "TaggedAssociation [" +
				"Namespace: " + namespace +
				", Assoc Type:" + tags +
				", Source Entity Id/Type/Name: " + sourceEntityId +
				"/" + sourceEntityType +"/" + sourceEntityName +
				", Destination Entity Id/Type/Name: " + destEntityId +
				"/" + destEntityType +"/" + destEntityName +
				"]";
	}
}
