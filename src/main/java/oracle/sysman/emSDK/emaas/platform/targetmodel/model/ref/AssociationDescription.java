/*
 * Describes one directed association between a source and a destination entity. Each end can be
 * identified by an id, by a type and name pair, or by both, and each end also carries a namespace.
 * The constructors cover these three ways of naming the ends; those that take no namespaces fill
 * all three with "EMAAS". Several properties have two accessor names that read and write the same
 * field: a deprecated name shown in the legacy view and a newer name shown in the default view.
 * equals, hashCode and toString all work over the same eleven descriptive fields. They leave out
 * the canonical link and the two attached ManageableEntity objects.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ApiModel(value = "AssociationDescription", description = "@(MODEL_ASSOCIATION_DESCRIPTION)")
public class AssociationDescription
{

	/**
	 * Not part of equals, hashCode or toString. Two descriptions that differ only in this link
	 * compare equal.
	 */
	private String canonicalLink;
	private String namespaceName;
	private String associationType;
	private String sourceMeId;
	private String sourceNamespaceName;
	private String sourceEntityType;
	private String sourceEntityName;
	/**
	 * The whole source entity, when a caller attaches one. Its accessors are JSON-ignored, and it
	 * is left out of equality, so it never changes how the description serializes or compares.
	 */
	private ManageableEntity sourceMe;
	private String destMeId;
	private String destNamespaceName;
	private String destEntityType;
	private String destEntityName;
	private ManageableEntity destMe;
	/**
	 * Part of equality and hashing. The same association observed at two different times gives two
	 * unequal descriptions.
	 */
	private Date observedDate;

	public AssociationDescription()
	{
	}

	/**
	 * Names both ends by id only. Entity types and names stay null, and all three namespaces are
	 * set to "EMAAS".
	 */
	public AssociationDescription(final String associationType, final String sourceEntityId,
			final String destEntityId)
	{
		this.namespaceName = "EMAAS";
		this.sourceNamespaceName = "EMAAS";
		this.destNamespaceName = "EMAAS";
		this.sourceMeId = sourceEntityId;
		this.destMeId = destEntityId;
		this.associationType = associationType;
	}

	/**
	 * Names both ends by type and name only. The ids stay null, so getSourceEntityId and
	 * getDestEntityId return null until they are set.
	 */
	public AssociationDescription(final String associationType, final String sourceEntityType,
			final String sourceEntityName, final String destEntityType, final String destEntityName)
	{

		this.namespaceName = "EMAAS";
		this.sourceNamespaceName = "EMAAS";
		this.destNamespaceName = "EMAAS";
		this.associationType = associationType;
		this.sourceEntityType = sourceEntityType;
		this.sourceEntityName = sourceEntityName;
		this.destEntityType = destEntityType;
		this.destEntityName = destEntityName;
	}

	/**
	 * Same as the type and name constructor, but also records when the association was observed.
	 */
	public AssociationDescription(final String associationType, final String sourceEntityType,
			final String sourceEntityName, final String destEntityType, final String destEntityName,
			final Date observedDate)
	{

		this.namespaceName = "EMAAS";
		this.sourceNamespaceName = "EMAAS";
		this.destNamespaceName = "EMAAS";
		this.associationType = associationType;
		this.sourceEntityType = sourceEntityType;
		this.sourceEntityName = sourceEntityName;
		this.destEntityType = destEntityType;
		this.destEntityName = destEntityName;
		this.observedDate = observedDate;
	}

	/**
	 * Takes every namespace explicitly, so nothing defaults to "EMAAS". observedDate stays null.
	 */
	public AssociationDescription(final String namespaceName, final String associationType, final String sourceMeId,
			final String sourceNamespaceName, final String sourceEntityType, final String sourceEntityName,
			final String destMeId, final String destNamespaceName, final String destEntityType,
			final String destEntityName)
	{

		this.namespaceName = namespaceName;
		this.associationType = associationType;
		this.sourceMeId = sourceMeId;
		this.sourceNamespaceName = sourceNamespaceName;
		this.sourceEntityType = sourceEntityType;
		this.sourceEntityName = sourceEntityName;
		this.destMeId = destMeId;
		this.destNamespaceName = destNamespaceName;
		this.destEntityType = destEntityType;
		this.destEntityName = destEntityName;
	}

	public AssociationDescription(final String namespaceName, final String associationType, final String sourceMeId,
			final String sourceNamespaceName, final String sourceEntityType, final String sourceEntityName,
			final String destMeId, final String destNamespaceName, final String destEntityType,
			final String destEntityName, final Date observedDate)
	{

		this.namespaceName = namespaceName;
		this.associationType = associationType;
		this.sourceMeId = sourceMeId;
		this.sourceNamespaceName = sourceNamespaceName;
		this.sourceEntityType = sourceEntityType;
		this.sourceEntityName = sourceEntityName;
		this.destMeId = destMeId;
		this.destNamespaceName = destNamespaceName;
		this.destEntityType = destEntityType;
		this.destEntityName = destEntityName;
		this.observedDate = observedDate;
	}

	@DefaultView
	@ApiModelProperty(value = "The namespace name", example = "EMAAS", required = false)
	public String getNamespaceName()
	{
		return this.namespaceName;
	}

	public void setNamespaceName(final String namespaceName)
	{
		this.namespaceName = namespaceName;
	}

	@LegacyView
	@ApiModelProperty(value = "The association type", example = "omc_runs_on", required = true)
	public String getAssociationType()
	{
		return this.associationType;
	}

	public void setAssociationType(final String associationType)
	{
		this.associationType = associationType;
	}

	/**
	 * Reads the same associationType field as getAssociationType. The legacy view hides this name,
	 * and the default view shows it, so each view exposes the type under one name.
	 */
	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The association tag for a tagged association", example = "omc_runs_on", required = true)
	public String getAssociationTag()
	{
		return this.associationType;
	}

	/**
	 * Writes associationType, the same field that getAssociationTag and getAssociationType read.
	 */
	public void getAssociationTag(final String associationType)
	{
		this.associationType = associationType;
	}

	/**
	 * Legacy-view name for the source id. It shares sourceMeId with getSourceEntityId, which is
	 * hidden from the legacy view and shown in the default view.
	 */
	@LegacyView
	@Deprecated
	public String getSourceMeId()
	{
		return this.sourceMeId;
	}

	@Deprecated
	public void setSourceMeId(final String sourceMeId)
	{
		this.sourceMeId = sourceMeId;
	}

	/**
	 * Default-view name for the same sourceMeId field that the deprecated getSourceMeId exposes.
	 */
	@LegacyIgnore
	@DefaultView
	@ApiModelProperty(value = "The identifier of the source entity", required = false)
	public String getSourceEntityId()
	{
		return this.sourceMeId;
	}

	public void setSourceEntityId(final String sourceMeId)
	{
		this.sourceMeId = sourceMeId;
	}

	@DefaultView
	@ApiModelProperty(value = "The type of the source entity", example = "omc_rac", required = true)
	public String getSourceEntityType()
	{
		return this.sourceEntityType;
	}

	public void setSourceEntityType(final String sourceEntityType)
	{
		this.sourceEntityType = sourceEntityType;
	}

	@DefaultView
	@ApiModelProperty(value = "The name of the source entity", example = "my_rac", required = true)
	public String getSourceEntityName()
	{
		return this.sourceEntityName;
	}

	public void setSourceEntityName(final String sourceEntityName)
	{
		this.sourceEntityName = sourceEntityName;
	}

	@DefaultView
	@ApiModelProperty(value = "The namespace name of the source entity", example = "EMAAS", required = false)
	public String getSourceNamespaceName()
	{
		return this.sourceNamespaceName;
	}

	public void setSourceNamespaceName(final String sourceNamespaceName)
	{
		this.sourceNamespaceName = sourceNamespaceName;
	}

	/**
	 * Legacy-view name for the destination id. It shares destMeId with getDestEntityId.
	 */
	@LegacyView
	@Deprecated
	public String getDestMeId()
	{
		return this.destMeId;
	}

	@Deprecated
	public void setDestMeId(final String destMeId)
	{
		this.destMeId = destMeId;
	}

	/**
	 * Default-view name for destMeId. Setting it through either setter changes what both getters
	 * return.
	 */
	@LegacyIgnore
	@DefaultView
	@ApiModelProperty(value = "The identifier of the destination entity", required = false)
	public String getDestEntityId()
	{
		return this.destMeId;
	}

	public void setDestEntityId(final String destMeId)
	{
		this.destMeId = destMeId;
	}

	@DefaultView
	@ApiModelProperty(value = "The namespace name of the destination entity", example = "EMAAS", required = false)
	public String getDestNamespaceName()
	{
		return this.destNamespaceName;
	}

	public void setDestNamespaceName(final String destNamespaceName)
	{
		this.destNamespaceName = destNamespaceName;
	}

	@DefaultView
	@ApiModelProperty(value = "The type of the destinaction entity", example = "omc_host_linux", required = true)
	public String getDestEntityType()
	{
		return this.destEntityType;
	}

	public void setDestEntityType(final String destEntityType)
	{
		this.destEntityType = destEntityType;
	}

	@DefaultView
	@ApiModelProperty(value = "The name of the destination entity", example = "my_host", required = true)
	public String getDestEntityName()
	{
		return this.destEntityName;
	}

	public void setDestEntityName(final String destEntityName)
	{
		this.destEntityName = destEntityName;
	}

	/**
	 * Only emitted in the extended view. Neither the default nor the legacy view carries it.
	 */
	@ExtendedView
	@ApiModelProperty(value = "The observed date of this association", example = "2017-23-01T00:11:22.333Z", required = true)
	public Date getObservedDate()
	{
		return this.observedDate;
	}

	public void setObservedDate(final Date observedDate)
	{
		this.observedDate = observedDate;
	}

	/**
	 * Marked read-only for the API, although a public setter still exists for code that builds the
	 * description.
	 */
	@DefaultView
	@ApiModelProperty(value = "The canonical link to the association", required = false)
	@ReadOnly
	public String getCanonicalLink()
	{
		return this.canonicalLink;
	}

	public void setCanonicalLink(final String canonicalLink)
	{
		this.canonicalLink = canonicalLink;
	}

	/**
	 * JSON-ignored on both the getter and the setter. The entity object is neither written nor
	 * read. Only the ids, types and names cross the wire.
	 */
	@JsonIgnore
	public ManageableEntity getSourceMe()
	{
		return this.sourceMe;
	}

	@JsonIgnore
	public void setSourceMe(final ManageableEntity sourceMe)
	{
		this.sourceMe = sourceMe;
	}

	@JsonIgnore
	public ManageableEntity getDestMe()
	{
		return this.destMe;
	}

	@JsonIgnore
	public void setDestMe(final ManageableEntity destMe)
	{
		this.destMe = destMe;
	}

	@Override
	public String toString()
	{
		// Lists the same eleven fields that equals compares. The canonical link and the attached
		// entities do not appear.
		return "AssociationDescription{" + "namespaceName=" + this.namespaceName + ", associationType="
				+ this.associationType + ", sourceMeId=" + this.sourceMeId + ", sourceNamespaceName="
				+ this.sourceNamespaceName + ", sourceEntityType=" + this.sourceEntityType + ", sourceEntityName="
				+ this.sourceEntityName + ", destMeId=" + this.destMeId + ", destNamespaceName=" + this.destNamespaceName
				+ ", destEntityType=" + this.destEntityType + ", destEntityName=" + this.destEntityName
				+ ", observedDate=" + this.observedDate + '}';
	}

	/**
	 * Starts from 5 and, for each field in turn, multiplies the running value by 59 and adds that
	 * field's hash. After the first field the value is 295 plus the namespace hash. Overflow
	 * simply wraps in int arithmetic. The fields are the same eleven that equals checks, so equal
	 * objects hash alike.
	 */
	@Override
	public int hashCode()
	{
		int hash = 5;
		hash = 59 * hash + ObjectUtils.hashCode(this.namespaceName);
		hash = 59 * hash + ObjectUtils.hashCode(this.associationType);
		hash = 59 * hash + ObjectUtils.hashCode(this.sourceMeId);
		hash = 59 * hash + ObjectUtils.hashCode(this.sourceNamespaceName);
		hash = 59 * hash + ObjectUtils.hashCode(this.sourceEntityType);
		hash = 59 * hash + ObjectUtils.hashCode(this.sourceEntityName);
		hash = 59 * hash + ObjectUtils.hashCode(this.destMeId);
		hash = 59 * hash + ObjectUtils.hashCode(this.destNamespaceName);
		hash = 59 * hash + ObjectUtils.hashCode(this.destEntityType);
		hash = 59 * hash + ObjectUtils.hashCode(this.destEntityName);
		hash = 59 * hash + ObjectUtils.hashCode(this.observedDate);
		return hash;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null) {
			return false;
		}
		// Exact class comparison rather than instanceof. A subclass instance is never equal to a
		// plain AssociationDescription, which keeps equals symmetric.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		// The fields are compared in the same order that hashCode folds them in. The first
		// mismatch returns false.
		final AssociationDescription other = (AssociationDescription) obj;
		if (!ObjectUtils.equals(this.namespaceName, other.namespaceName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.associationType, other.associationType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceMeId, other.sourceMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceNamespaceName, other.sourceNamespaceName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceEntityType, other.sourceEntityType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceEntityName, other.sourceEntityName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destMeId, other.destMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destNamespaceName, other.destNamespaceName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destEntityType, other.destEntityType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destEntityName, other.destEntityName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.observedDate, other.observedDate)) {
			return false;
		}
		return true;
	}
}
