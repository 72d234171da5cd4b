/*
 * Holds a serializable reference to a managed entity: identity fields (namespace, type, name, id,
 * link) plus display names, availability, host, license, association, member and tag data.
 * Instances are filled either through setters or through one of several constructors, one of which
 * copies identity, class and agent availability from a ManageableEntity. A single id field is
 * exposed under both the entityId and the legacy meId property names, and view annotations on each
 * getter mark which properties belong to the default, extended and legacy views. Equality and
 * hashing use only eight fields: type, name, link, target flag, both display names, availability
 * and host.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.Association;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.EntityProperty;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"namespace", "entityId", "entityType", "entityName", "canonicalLink", "entityDisplayName", "entityTypeDisplayName", "availabilityStatus","hostName","licensePackage","addOnPackage","assocCount, supertTypes", "tags"})
@ApiModel(value = "EntityRef", description = "@(MODEL_MANAGEABLE_ENTITY_REF)")
public class ManageableEntityRef implements ResourceRef
{
	protected String namespace;
	protected String entityType;
	protected String entityName;
	protected String canonicalLink;
	// Backs both getMeId and getEntityId, so setting either property changes what the other
	// returns.
	protected String meId;
	// Defaults to true; only the six-argument constructor, the ManageableEntity constructor and
	// setTarget change it, and every other constructor leaves it true.
	protected boolean target = true;
	protected String entityDisplayName;
	protected String entityTypeDisplayName;
	protected ManageableEntity.AvailabilityStatus availabilityStatus;
	protected ManageableEntity.AvailabilityStatus agentBasedAvailability; //availability derived from the agent.
	protected String hostName;

	protected ManageableEntityType.ManageableEntityClass entityClass;

	// Null by default and, under NON_NULL, left out of the JSON until a constructor or setter
	// supplies a value; the same holds for each NON_NULL field below.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	protected String licensePackage = null;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	protected String addOnPackage = null;

	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	protected LicenseRef licenseRef = null;



	// Set only by the fifteen-argument constructor or setSuperTypes, and the list given there is
	// kept by reference rather than copied.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private List<String> superTypes = null;

	// Set by the seventeen-argument constructor alongside associations and properties; it is
	// stored as given and is not derived from the size of the associations list.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	protected Integer assocCount;
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private List<Association> associations = null;

	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private Map<String, EntityProperty> properties;

	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	protected Integer memberEntitiesCount;

	// Nested references of this same type, so one serialized reference can carry a tree of child
	// references; memberEntitiesCount is a separate field and is not kept in step with this list.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private List<ManageableEntityRef> members = null;


	// Starts as an empty map, so getTags returns null only after setTags(null); NON_EMPTY leaves
	// both the null and the empty map out of the JSON.
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	private Map<String, String> tags = new HashMap<String, String>();

	// Leaves every reference field null and target true, giving JAXB and Jackson an instance to
	// populate through the setters.
	public ManageableEntityRef() {
	}

	/**
	 * Creates an instance whose reference fields are explicitly null.
	 *
	 * @param allNull whether to clear the reference fields
	 */
	protected ManageableEntityRef(boolean allNull) {
		// Assigning null here matches the field defaults; target is not touched and stays true.
		if (allNull) {
			this.namespace = null;
			this.entityType = null;
			this.entityName = null;
			this.canonicalLink = null;
			this.meId = null;
			this.entityDisplayName = null;
			this.entityTypeDisplayName = null;
			this.hostName = null;
		}
	}

	// Sets only the identity fields and the target flag; display names, availability, host, class
	// and license data stay null.
	public ManageableEntityRef(String namespace, String entityType,
	                           String entityName, String canonicalLink,
	                           String meId, boolean target)
	{
		this.namespace = namespace;
		this.entityType = entityType;
		this.entityName = entityName;
		this.canonicalLink = canonicalLink;
		this.meId = meId;
		this.target = target;
	}

	// Builds the reference from a ManageableEntity: canonicalLink is left null, and target is true
	// only when the manage status is TARGET_COMPONENT, so any other status gives false. A null
	// argument throws NullPointerException on the first getter call.
	public ManageableEntityRef(ManageableEntity me)
	{
		this(me.getNamespaceName(), me.getEntityType(), me.getEntityName(),
		     null, me.getEntityId(),
		     (me.getManageStatus() == ManageableEntity.ManageStatus.TARGET_COMPONENT));

		// Copied after the delegating call because the six-argument constructor has no parameters
		// for class or agent availability.
		this.entityClass = me.getEntityClass();
		this.agentBasedAvailability = me.getAgentBasedAvailability();
	}

	// Copies each argument as given, keeping the list and LicenseRef by reference; target keeps
	// its default of true, and assocCount, associations and properties stay null.
	public ManageableEntityRef(String namespace, String entityType,
	                           String entityName, String canonicalLink,
	                           String entityId, String entityDisplayName,
	                           String entityTypeDisplayName,
	                           ManageableEntity.AvailabilityStatus availabilityStatus,
	                           ManageableEntity.AvailabilityStatus agentBasedAvailability,
	                           String hostName, ManageableEntityType.ManageableEntityClass entityClass,
	                           String licensePackage, String addOnPackage, LicenseRef licenseRef,  List supertTypes)
	{
		this.namespace = namespace;
		this.entityType = entityType;
		this.entityName = entityName;
		this.canonicalLink = canonicalLink;
		this.meId = entityId;
		this.entityDisplayName = entityDisplayName;
		this.entityTypeDisplayName = entityTypeDisplayName;
		this.availabilityStatus = availabilityStatus;
		this.agentBasedAvailability = agentBasedAvailability;
		this.hostName = hostName;
		this.entityClass = entityClass;
		this.licensePackage = licensePackage;
		this.addOnPackage = addOnPackage;
		this.licenseRef = licenseRef;
		this.superTypes = supertTypes;
	}

	// Same as the constructor above except that it takes association count, associations and
	// properties in place of superTypes, so superTypes stays null; canonicalUrl fills
	// canonicalLink and target stays true.
	public ManageableEntityRef(String namespace, String entityType, String entityName, String canonicalUrl, String entityId,
			String entityDisplayName, String entityTypeDisplayName, ManageableEntity.AvailabilityStatus availabilityStatus,
			ManageableEntity.AvailabilityStatus agentBasedAvailability, String hostName, Integer assocCount,
			ManageableEntityType.ManageableEntityClass entityClass, List<Association> associations, String licensePackage,
			String addOnPackage, LicenseRef licenseRef, Map<String, EntityProperty> properties)
	{
		this.namespace = namespace;
		this.entityType = entityType;
		this.entityName = entityName;
		this.canonicalLink = canonicalUrl;
		this.meId = entityId;
		this.entityDisplayName = entityDisplayName;
		this.entityTypeDisplayName = entityTypeDisplayName;
		this.availabilityStatus = availabilityStatus;
		this.agentBasedAvailability = agentBasedAvailability;
		this.hostName = hostName;
		this.entityClass = entityClass;
		this.licensePackage = licensePackage;
		this.addOnPackage = addOnPackage;
		this.licenseRef = licenseRef;
		this.assocCount = assocCount;
		this.associations  = associations;
		this.properties = properties;
	}

	// Stays null for references built from a ManageableEntity until setCanonicalLink is called.
	@Override
	@DefaultView
	@ApiModelProperty(value = "The canonical link to the Entity. This is system created", required = true)
	public String getCanonicalLink()
	{
		return canonicalLink;
	}

	public void setCanonicalLink(String canonicalLink)
	{
		this.canonicalLink = canonicalLink;
	}

	@DefaultView
	@ApiModelProperty(value = "The namespace of the referenced manageable entity", example="EMAAS", required = true)
	public String getNamespace()
	{
		return namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	@DefaultView
	@ApiModelProperty(value = "The entity type of the referenced entity", example = "entity_type", required = true)
	public String getEntityType()
	{
		return entityType;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	@DefaultView
	@ApiModelProperty(value = "The name of the referenced entity", example = "entity_name", required = true)
	public String getEntityName()
	{
		return entityName;
	}

	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}


	// Reads the same meId field as getEntityId; this getter carries LegacyView, while getEntityId
	// carries the default view and LegacyIgnore.
	@LegacyView
	@Deprecated
	public String getMeId() {
		return meId;
	}

	@Deprecated
	public void setMeId(String meId) {
		this.meId = meId;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The id of the referenced entity", required = true)
	public String getEntityId() {
		return meId;
	}

	// Writes the same field as setMeId, so whichever of the two runs last wins.
	public void setEntityId(String entityId) {
		this.meId = entityId;
	}

	@ExtendedView
	@ApiModelProperty(value = "Indicates if the referenced entity is a target entity", example = "true", required = false)
	public boolean isTarget()
	{
		return target;
	}

	public void setTarget(boolean isTarget)
	{
		this.target = isTarget;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The class of the referenced entity", example = "TARGET", required = false)
	public ManageableEntityType.ManageableEntityClass getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(ManageableEntityType.ManageableEntityClass entityClass) {
		this.entityClass = entityClass;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The availability status of the referenced entity", example = "UP", required = true)
	public ManageableEntity.AvailabilityStatus getAvailabilityStatus() {
		return availabilityStatus;
	}

	public void setAvailabilityStatus(ManageableEntity.AvailabilityStatus availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The avvailability based on the agent status", example = "AGENT_DOWN", required = false)
	public ManageableEntity.AvailabilityStatus getAgentBasedAvailability() {
		return agentBasedAvailability;
	}

	public void setAgentBasedAvailability(ManageableEntity.AvailabilityStatus status) {
		this.agentBasedAvailability = status;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The display name of the referenced entity", example = "Entity Name", required = true)
	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The entity type's display name", example = "Entity Type", required = true)
	public String getEntityTypeDisplayName() {
		return entityTypeDisplayName;
	}

	public void setEntityTypeDisplayName(String entityTypeDisplayName) {
		this.entityTypeDisplayName = entityTypeDisplayName;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The host name of the referenced entity", example = "www.host.example", required = true)
	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	@DefaultView
	@ApiModelProperty(value = "The license package of the referenced entity", example = "STANDARD", required = true)
	public String getLicensePackage() {
		return this.licensePackage;
	}

	@DefaultView
	@ApiModelProperty(value = "The add-on package of the referenced entity", example = "NOADDON", required = true)
	public String getAddOnPackage() {
		return this.addOnPackage;
	}

	public void setLicensePackage(String licensePackage) {
		this.licensePackage = licensePackage;
	}

	public void setAddOnPackage(String addOnPackage) {
		this.addOnPackage = addOnPackage;
	}

	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The license reference of the referenced entity", required = true)
	public LicenseRef getLicenseRef() {
		return licenseRef;
	}

	public void setLicenseRef(LicenseRef licenseRef) {
		this.licenseRef = licenseRef;
	}


	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "The entity type supertypes of this entity", required = false)
	public List<String> getSuperTypes() {
		return superTypes;
	}

	public void setSuperTypes(List<String> superTypes) {
		this.superTypes = superTypes;
	}

	// Returns the stored count; nothing in this class recomputes it from the associations list.
	@DefaultView
	@ApiModelProperty(value = "The number of associations of this referenced entity", example = "1000", required = false)
	public Integer getAssocCount() {
		return assocCount;
	}

  public void setAssocCount(Integer assocCount) {
    this.assocCount = assocCount;
  }

  @DefaultView
  @ApiModelProperty(value = "The associations of this referenced entity", required = false)
  public List<Association> getAssociations()
  {
    return associations;
  }

  public void setAssociations(List<Association> associations)
  {
    this.associations = associations;
  }

	// Returns the stored count, set independently of the members list.
	@DefaultView
	@ApiModelProperty(value = "The number of child members of this referenced entity", example = "1000", required = false)
	public Integer getMemberEntitiesCount()
	{
		return memberEntitiesCount;
	}

	public void setMemberEntitiesCount(Integer memberEntitiesCount)
	{
		this.memberEntitiesCount = memberEntitiesCount;
	}

	@DefaultView
	@ApiModelProperty(value = "The child entities of this referenced entity", required = false)
	public List<ManageableEntityRef> getMembers() {
		return members;
	}

	public void setMembers(List<ManageableEntityRef> members) {
		this.members = members;
	}

	@DefaultView
	@ApiModelProperty(value = "Tags associated with this referenced entity", required = false)
	public Map<String, String> getTags() {
		return tags;
	}

	public void setTags(Map<String, String> tags) {
		this.tags = tags;
	}

	// Gives false both for a null map set through setTags and for the default empty map.
	public boolean hasTags() {
		return tags != null && !tags.isEmpty();
	}


	////////////
	// Equals and Hashcode
	/////////////

	@Override
	public int hashCode()
	{
		// Folds in exactly the fields equals compares, multiplying by 43 at each step; after the
		// first step the hash is 43 * 5 + hash(entityType) = 215 + hash(entityType), and target
		// adds 1 or 0. Namespace, id, class, license, association, member and tag data are left
		// out, so references that differ only there are equal and hash alike.
		int hash = 5;
		hash = 43 * hash + ObjectUtils.hashCode(this.entityType);
		hash = 43 * hash + ObjectUtils.hashCode(this.entityName);
		hash = 43 * hash + ObjectUtils.hashCode(this.canonicalLink);
		hash = 43 * hash + (this.target ? 1 : 0);
		hash = 43 * hash + ObjectUtils.hashCode(this.entityDisplayName);
		hash = 43 * hash + ObjectUtils.hashCode(this.entityTypeDisplayName);
		hash = 43 * hash + ObjectUtils.hashCode(this.availabilityStatus);
		hash = 43 * hash + ObjectUtils.hashCode(this.hostName);

		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals a ManageableEntityRef
		// even when all compared fields match.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final ManageableEntityRef other = (ManageableEntityRef) obj;
		if (!ObjectUtils.equals(this.entityType, other.entityType))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.entityName, other.entityName))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.canonicalLink, other.canonicalLink))
		{
			return false;
		}
		if (this.target != other.target)
		{
			return false;
		}
		if (!ObjectUtils.equals(this.entityDisplayName, other.entityDisplayName))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.entityTypeDisplayName, other.entityTypeDisplayName))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.availabilityStatus, other.availabilityStatus))
		{
			return false;
		}
		if (!ObjectUtils.equals(this.hostName, other.hostName))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		// Prints only type, name, link and the target flag; the id, namespace and display data are
		// omitted.
		return "ManageableEntityRef{"
		       + "entityType=" + entityType
		       + ", entityName=" + entityName
		       + ", canonicalLink=" + canonicalLink
		       + ", target=" + target
		       + '}';
	}
}
