/*
 * Models a group of manageable entities for the REST API by extending ManageableEntity and adding
 * group fields on top of it. The group id, name and display name are not stored here; their
 * accessors read and write the superclass's entity id, name and display name. Membership is held
 * two ways, as a set of EntityIdentifier objects and as a set of id strings. Some fields have a
 * second, deprecated accessor pair marked @LegacyView, alongside a pair marked @DefaultView and
 * @LegacyIgnore, and both pairs share one field. With NON_NULL serialization, a null field is left
 * out of the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.PropertyCriteriaDefinition;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints.Validate;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ConditionBlock;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(
  ignoreUnknown = true
)
@JsonSerialize(
  include = JsonSerialize.Inclusion.NON_NULL
)
@JsonPropertyOrder({
  "groupId",
  "meId",
  "groupName",
  "entityName",
  "groupDisplayName",
  "displayName",
  "entityType",
  "groupType",
  "namespace",
  "namespaceId",
  "harvested",
  "members",
  "memberEntityIdSet",
  "memberMeIdSet",
  "propertyCriteria",
  "tagCriteria",
  "memberTypesMap",
  "totalMemberCount"
})
@ApiModel(
  value = "GroupEntity",
  description = "@(MODEL_GROUP_MANAGEABLE_ENTITY)"
)
public class GroupManageableEntity
  extends ManageableEntity
{
  // Same literal the constructor passes to setEntityType, so code can compare an entity's type
  // against this constant to tell that it is a group.
  public static final String GRNFLD_GRP_ENTITY_TYPE = "omc_group";
  
  // Every new instance starts with entity type omc_group; a later setEntityType call, for example
  // during deserialization, can replace it.
  public GroupManageableEntity()
  {
    setEntityType("omc_group");
  }
  
  // The only identity-like value this class stores itself; id, name and display name all live in
  // ManageableEntity.
  private String groupType;
  
  // Group id and entity id are one stored value, so setGroupId and the inherited setEntityId
  // overwrite each other.
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="the group entity id", required = false)
  public String getGroupId()
  {
    return super.getEntityId();
  }
  
  // Both member sets start empty rather than null, so under NON_NULL they are written as empty
  // arrays until a setter stores null.
  private Set<EntityIdentifier> members = new HashSet();
  private Set<String> memberEntityIdSet = new HashSet();
  // The @Validate rule names PropertyCriteriaDefinition, and both getPropertyCriteria and
  // getPropertyBasedCriteria return this one list.
  @Validate(typeDef = PropertyCriteriaDefinition.class)
  private List<PropertyCriteria> propertyBasedCriteria;
  // The structured ConditionBlock and the string expression are separate fields, and
  // isTagBasedGroup counts either one as making this a tag-based group.
  private ConditionBlock tagBasedCriteria;
  private String tagCriteriaExpression;
  // memberTypesMap starts empty. memberCount is a primitive defaulting to 0, so it can never be
  // null and is always serialized.
  private Map<String, Integer> memberTypesMap = new HashMap();
  private int memberCount;
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="the group name", required = true)
  public String getGroupName()
  {
    return super.getEntityName();
  }
  
  public void setGroupName(String groupName)
  {
    super.setEntityName(groupName);
  }
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="the group display name", required = false)
  public String getGroupDisplayName()
  {
    return super.getEntityDisplayName();
  }
  
  @DefaultView
  @ApiModelProperty(value="the group type", required = true)
  public String getGroupType()
  {
    return this.groupType;
  }
  
  public void setGroupType(String groupType)
  {
    this.groupType = groupType;
  }
  
  public void setGroupId(String groupId)
  {
    super.setEntityId(groupId);
  }
  
  public void setGroupDisplayName(String groupdisplayName)
  {
    super.setEntityDisplayName(groupdisplayName);
  }
  // Returns the same set object as getMemberEntityIdSet; only the annotations and the name differ.
  @LegacyView
  @Deprecated
  public Set<String> getMemberMeIdSet()
  {
    return this.memberEntityIdSet;
  }
  
  @Deprecated
  public void setMemberMeIdSet(Set<String> memberEntityIdSet)
  {
    this.memberEntityIdSet = memberEntityIdSet;
  }
  
  @ExtendedView
  @LegacyIgnore
  @ApiModelProperty(value="the set of entity ids of the group members", required = false)
  public Set<String> getMemberEntityIdSet()
  {
    return this.memberEntityIdSet;
  }
  
  // Stores the caller's set itself, so later changes to that set show through both
  // getMemberEntityIdSet and getMemberMeIdSet.
  public void setMemberEntityIdSet(Set<String> memberEntityIdSet)
  {
    this.memberEntityIdSet = memberEntityIdSet;
  }
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="the set if entity identifiers of the group members", required = false)
  public Set<EntityIdentifier> getMembers()
  {
    return this.members;
  }
  
  public void setMembers(Set<EntityIdentifier> members)
  {
    this.members = members;
  }
  
  // Older name for propertyBasedCriteria; writes through either setter replace the list both
  // getters return.
  @LegacyView
  @Deprecated
  public List<PropertyCriteria> getPropertyCriteria()
  {
    return this.propertyBasedCriteria;
  }
  
  @Deprecated
  public void setPropertyCriteria(List<PropertyCriteria> propertyCriteria)
  {
    this.propertyBasedCriteria = propertyCriteria;
  }
  
  // Older name for tagBasedCriteria; setTagCriteria and setTagBasedCriteria assign the same field.
  @LegacyView
  @Deprecated
  @ApiModelProperty(value="the tag based criteria", required = false)
  public ConditionBlock getTagCriteria()
  {
    return this.tagBasedCriteria;
  }
  
  @Deprecated
  public void setTagCriteria(ConditionBlock tagCriteria)
  {
    this.tagBasedCriteria = tagCriteria;
  }
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="the property based criteria", required = false)
  public List<PropertyCriteria> getPropertyBasedCriteria()
  {
    return this.propertyBasedCriteria;
  }
  
  public void setPropertyBasedCriteria(List<PropertyCriteria> propertyBasedCriteria)
  {
    this.propertyBasedCriteria = propertyBasedCriteria;
  }
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="Tag based criteria", required = false)
  public ConditionBlock getTagBasedCriteria()
  {
    return this.tagBasedCriteria;
  }
  
  public void setTagBasedCriteria(ConditionBlock tagCriteria)
  {
    this.tagBasedCriteria = tagCriteria;
  }
  
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value="Expression based tag criteria", example="key=value AND key2!=value2", required = false)
  public String getTagCriteriaExpression()
  {
    return this.tagCriteriaExpression;
  }
  
  public void setTagCriteriaExpression(String tagCriteriaExpression)
  {
    this.tagCriteriaExpression = tagCriteriaExpression;
  }
  
  // @JsonIgnore keeps this derived flag out of the JSON. Example: expression "key=value" with a
  // null block gives true, and both null gives false.
  @JsonIgnore
  public boolean isTagBasedGroup()
  {
    return (this.tagCriteriaExpression != null) || (this.tagBasedCriteria != null);
  }
  
  // Query trees for adding and removing members; this class only holds them and never evaluates
  // them.
  private QueryNode memberAdditionDmqlCriteria;
  private QueryNode memberDeletionDmqlCriteria;
  
  @ExtendedView
  @ApiModelProperty(value="additional member dmql criteria", required = false)
  public QueryNode getMemberAdditionDmqlCriteria()
  {
    return this.memberAdditionDmqlCriteria;
  }
  
  public void setMemberAdditionDmqlCriteria(QueryNode memberAdditionDmqlCriteria)
  {
    this.memberAdditionDmqlCriteria = memberAdditionDmqlCriteria;
  }
  
  @ExtendedView
  @ApiModelProperty(value="the member deletion dmql criteria", required = false)
  public QueryNode getMemberDeletionDmqlCriteria()
  {
    return this.memberDeletionDmqlCriteria;
  }
  
  public void setMemberDeletionDmqlCriteria(QueryNode memberDeletionDmqlCriteria)
  {
    this.memberDeletionDmqlCriteria = memberDeletionDmqlCriteria;
  }
  
  @ExtendedView
  @ApiModelProperty(value="the member types map", required = false)
  public Map<String, Integer> getMemberTypesMap()
  {
    return this.memberTypesMap;
  }
  
  public void setMemberTypesMap(Map<String, Integer> memberTypesMap)
  {
    this.memberTypesMap = memberTypesMap;
  }
  
  // Returns 0 for a group whose count was never set, because the field is a primitive int.
  @LegacyIgnore
  @ExtendedView
  @ApiModelProperty(value="the total number of members", required = false)
  public int getMemberCount()
  {
    return this.memberCount;
  }
  
  public void setMemberCount(int count)
  {
    this.memberCount = count;
  }
  
  // Primitive boolean, so it defaults to false and is always present in the JSON.
  private boolean harvested;
  
  @LegacyView
  @Deprecated
  public boolean isHarvested()
  {
    return this.harvested;
  }
  
  @Deprecated
  public void setHarvested(boolean harvested)
  {
    this.harvested = harvested;
  }
  
  // Uses only the group accessors, so a null field prints as "null". Example: id g1, name web,
  // type T and members {a} give "g1,web, type T, members [a]".
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getGroupId());
    sb.append(",");
    sb.append(getGroupName());
    sb.append(", type ");
    sb.append(getGroupType());
    sb.append(", members ");
    sb.append(getMemberEntityIdSet());
    return sb.toString();
  }
}
