/*
 * Specializes the manageable entity reference for groups by exposing group-named properties over
 * the parent's entity id, name and display name, so the group and entity accessors read and write
 * the same inherited values. It adds a group type, a harvested flag, a member count, a map from
 * member entity types to counts, and its own canonical link. Older entity-named accessors remain
 * beside the group-named ones, marked deprecated and for the legacy view. Unknown JSON properties
 * are ignored when reading.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * POJO representing a Group Manageable Entity Reference.
 *
 * GroupManageableEntityRef
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@XmlRootElement
@JsonPropertyOrder({
		"groupName",
		"entityName",
		"groupType",
		"groupDisplayName",
		"displayName",
		"entityType",
		"groupId",
		"meId",
		"namespace",
		"canonicalLink",
		"target",
		"harvested",
		"memberEntityTypesMap",
		"memberTypesMap",
		"totalMemberCount" })
@ApiModel(value = "GroupManageableEntityRef", description = "@(MODEL_GROUP_MANAGEABLE_ENTITY_REF)")
public class GroupManageableEntityRef extends ManageableEntityRef {

	private String groupType;
	private boolean harvested;
	private String canonicalLink;
	// Primitive, so it reads 0 until set and is never omitted as null.
	private int memberCount;
	// Starts as an empty map, so it is serialized as an empty object rather than omitted; both map
	// setters store the given map itself, not a copy.
	private Map<String, Integer> memberEntityTypesMap = new HashMap<String, Integer>();

	public GroupManageableEntityRef() {
		super(true);
	}

	// Reads the inherited entity id, so setGroupId, setMeId and the parent's id setter all change
	// what this returns.
	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "the group entity id", required = true)
	public String getGroupId() {
		return super.getEntityId();
	}

	public void setGroupId(String groupId) {
		super.setEntityId(groupId);
	}

	@Override
	@LegacyView
	@Deprecated
	public String getMeId() {
		return super.getEntityId();
	}

	@Override
	@ExtendedView
	@LegacyIgnore
	@ApiModelProperty(value = "the entity id", required = false)
	public String getEntityId() {
		return super.getEntityId();
	}
	
	@Override
	@Deprecated
	public void setMeId(String groupId) {
		super.setEntityId(groupId);
	}

	@LegacyIgnore
	@DefaultView
	@ApiModelProperty(value = "the group display name", required = false)
	public String getGroupDisplayName() {
		return super.getEntityDisplayName();
	}

	public void setGroupDisplayName(String displayName) {
		super.setEntityDisplayName(displayName);
	}

	@Override
	@LegacyView
	@Deprecated
	public String getEntityDisplayName() {
		return super.getEntityDisplayName();
	}

	@Override
	@Deprecated
	public void setEntityDisplayName(String displayName) {
		super.setEntityDisplayName(displayName);
	}

	@LegacyIgnore
	@DefaultView
	@ApiModelProperty(value = "the total count of members", required = false)
	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int count) {
		this.memberCount = count;
	}

	@DefaultView
	@ApiModelProperty(value = "the group name", required = true)
	public String getGroupName() {
		return super.getEntityName();
	}

	public void setGroupName(String groupName) {
		super.setEntityName(groupName);

	}

	// Goes through getGroupName, which reads the parent field directly, so the two names can never
	// differ and the call does not loop back here.
	@Override
	@LegacyView
	@Deprecated
	public String getEntityName() {
		return getGroupName();
	}

	// Routes to setGroupName, which writes the parent field, keeping the deprecated and current
	// setters equivalent.
	@Override
	@Deprecated
	public void setEntityName(String groupName) {
		setGroupName(groupName);
	}

	@DefaultView
	@ApiModelProperty(value = "the group type", required = true)
	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	@Deprecated
	@LegacyView
	public boolean isHarvested() {
		return harvested;
	}

	@Deprecated
	public void setHarvested(boolean harvested) {
		this.harvested = harvested;
	}

	// Overrides the parent accessor with this class's own field, so the link set here is kept
	// apart from whatever the parent stores.
	@Override
	@DefaultView
	@ApiModelProperty(value = "the canonical link to the group definition", required = true)
	public String getCanonicalLink() {
		return canonicalLink;
	}

	@Override
	public void setCanonicalLink(String link) {
		this.canonicalLink = link;
	}

	// Returns the same map as getMemberEntityTypesMap, so a change made through either name shows
	// in both.
	@Deprecated
	@LegacyView
	public Map<String, Integer> getMemberTypesMap() {
		return memberEntityTypesMap;
	}

	@Deprecated
	public void setMemberTypesMap(Map<String, Integer> memberTypeMap) {
		this.memberEntityTypesMap = memberTypeMap;
	}

	@LegacyIgnore
	@DefaultView
	@ApiModelProperty(value = "the member entity types map", required = true)
	public Map<String, Integer> getMemberEntityTypesMap() {
		return memberEntityTypesMap;
	}

	public void setMemberEntityTypesMap(Map<String, Integer> memTypeMap) {
		this.memberEntityTypesMap = memTypeMap;
	}

	@Override
	@Deprecated
	@LegacyView
	public boolean isTarget() {
		return super.isTarget();
	}

	@Deprecated
	@Override
	@DefaultView
	public String getEntityType() {
		return super.getEntityType();
	}
}
