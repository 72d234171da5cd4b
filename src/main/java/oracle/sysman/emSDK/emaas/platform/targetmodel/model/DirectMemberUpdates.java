/*
 * Carries a group membership change: the entities to add and to remove, given either as entity id
 * strings or as EntityIdentifier objects, plus a deprecated group id. Each id set has two property
 * names backed by one field. The newer name appears in the extended view and the older name in the
 * legacy view, so writing through either name replaces the value seen by both.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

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
 * Object to model the direct member updates to be processed as a list of delete and insert MEIds
 */
@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(alphabetic = false, value = {"insertEntityIdSet", "insertMembers", "deleteEntityIdSet", "deleteMembers"})
@ApiModel(value = "DirectMemberUpdates", description = "@(MODEL_DIRECT_MEMBER_UPDATES)")
public class DirectMemberUpdates
{

  private String groupMeId;
  // Shared by the insertEntityIdSet and insertMeIdSet properties.
  private Set<String> insertMeIdSet;
  private Set<EntityIdentifier> insertMembers;
  // Shared by the deleteEntityIdSet and deleteMeIdSet properties.
  private Set<String> deleteMeIdSet;
  private Set<EntityIdentifier> deleteMembers;

  /**
  * Default constructor
  */
  public DirectMemberUpdates()
  {
  }

    

  // Hidden from the legacy view, where getInsertMeIdSet exposes the same set instead.
  @ExtendedView
  @LegacyIgnore
  @ApiModelProperty(value = "the entity ids for entities to be added to the group", required = false)
  public Set<String> getInsertEntityIdSet() {
    return insertMeIdSet;
  }

  /**
   * @param insertMeIdSet the entity ids to insert
   */
  public void setInsertEntityIdSet(Set<String> insertMeIdSet)
  {
    // Stores the given set itself, so later edits by the caller show through both insert getters.
    this.insertMeIdSet = insertMeIdSet;
  }


  /**
   * @return the insertMembers
   */
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty("the entities which shall be inserted to a group")
  public Set<EntityIdentifier> getInsertMembers()
  {
    return insertMembers;
  }

  /**
   * @param insertMembers the insertMembers to set
   */
  public void setInsertMembers(Set<EntityIdentifier> insertMembers)
  {
    this.insertMembers = insertMembers;
  }

  /**
   * @return the entity ids to delete
   */
  @ExtendedView
  @LegacyIgnore
  @ApiModelProperty(value = "the entity ids for entities to be deleted from the group", required = false)
  public Set<String> getDeleteEntityIdSet() {
    // Same set that getDeleteMeIdSet returns in the legacy view.
    return deleteMeIdSet;
  }

  /**
   * @param deleteMeIdSet the entity ids to delete
   */
  public void setDeleteEntityIdSet(Set<String> deleteMeIdSet)
  {
    this.deleteMeIdSet = deleteMeIdSet;
  }


  // Entities to remove, shown only in the default view; the legacy view has no counterpart for
  // them.
  @DefaultView
  @LegacyIgnore
  @ApiModelProperty("the entities which shall be inserted to a group")
  public Set<EntityIdentifier> getDeleteMembers()
  {
    return deleteMembers;
  }

  public void setDeleteMembers(Set<EntityIdentifier> deleteMembers)
  {
    this.deleteMembers = deleteMembers;
  }

  // Only the legacy view includes the group id.
  @LegacyView
  @Deprecated
  public String getGroupMeId() {
    return groupMeId;
  }

  @Deprecated
  public void setGroupMeId(String groupMeId) {
    this.groupMeId = groupMeId;
  }
  @LegacyView
  @Deprecated
  public Set<String> getInsertMeIdSet() {
    return insertMeIdSet;
  }

  @Deprecated
  public void setInsertMeIdSet(Set<String> insertMeIdSet) {
    this.insertMeIdSet = insertMeIdSet;
  }

  @LegacyView
  @Deprecated
  public Set<String> getDeleteMeIdSet() {
    return deleteMeIdSet;
  }

  @Deprecated
  public void setDeleteMeIdSet(Set<String> deleteMeIdSet) {
    this.deleteMeIdSet = deleteMeIdSet;
  }

  // Lists only the group id and the two id sets; the EntityIdentifier sets are left out.
  @Override
  public String toString(){
    return "DirectMemberUpdates{" +
        "groupMeId=" + this.groupMeId +
        ", insertMeIdSet=" + this.insertMeIdSet +
        ", deleteMeIdSet=" + this.deleteMeIdSet +
        '}';
  }

}
