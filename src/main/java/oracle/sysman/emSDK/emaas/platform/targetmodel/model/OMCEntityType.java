/*
 * Holds the metadata of one entity type: its type name, display name, display NLS id, category,
 * class, parent type names and fact definitions. All fields are set through setters after the
 * no-argument constructor, so every field other than the two lists stays null until a caller fills
 * it in.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.OMCEntityTypeSerializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * JSON for this type is written by OMCEntityTypeSerializer instead of Jackson's default bean
 * mapping, so a new field here may also need handling in that serializer.
 */
@JsonSerialize(using = OMCEntityTypeSerializer.class)
public class OMCEntityType {

  public static enum CLASS {
    TARGET, COMPONENT, SYSTEM, GROUP, SERVICE, TARGET_INTERFACE, TRANSIENT, UNSET
  }

  private String entityType;

  private String displayName;

  private String displayNlsId;

  private String category;

  /**
   * Starts as null rather than UNSET, because nothing in this class assigns a default.
   */
  private CLASS meClass;

  private List<String> parentTypes = new ArrayList<String>();

  private List<FactMetadata> facts;

  /**
   * Together with the initializer on parentTypes, this starts both lists empty, so addParentType
   * and addFact work on a fresh object without any setter call.
   */
  public OMCEntityType() {
    this.facts = new ArrayList<FactMetadata>();
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayNlsId() {
    return displayNlsId;
  }

  public void setDisplayNlsId(String displayNlsId) {
    this.displayNlsId = displayNlsId;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public OMCEntityType.CLASS getMeClass() {
    return meClass;
  }

  public void setMeClass(OMCEntityType.CLASS meClass) {
    this.meClass = meClass;
  }

  public List<String> getParentTypes() {
    return parentTypes;
  }

  /**
   * Keeps the caller's list itself, so a later addParentType appends to that list. A null argument
   * makes the next addParentType throw NullPointerException; setFacts behaves the same way for
   * addFact.
   */
  public void setParentTypes(List<String> parentTypes) {
    this.parentTypes = parentTypes;
  }

  // TODO: do not allow any user change on built in type meta data.
  public void addParentType(String parentType) {
    // Appends with no check for null or duplicates; adding "omc_host" twice leaves it in the list
    // twice.
    parentTypes.add(parentType);
  }

  public List<FactMetadata> getFacts() {
    return facts;
  }

  public void setFacts(List<FactMetadata> facts) {
    this.facts = facts;
  }

  // TODO: do not allow any user change on built in type meta data.
  public void addFact(FactMetadata factDef) {
    facts.add(factDef);
  }

}
