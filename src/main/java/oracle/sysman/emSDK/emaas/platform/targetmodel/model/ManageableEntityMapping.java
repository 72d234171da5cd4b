/*
 * Records how one mapping request resolved: the source list omcEntities, the single omrMeId it
 * maps to, and the entity class on that side. Three boolean flags control and report the
 * processing, and an association list travels with them. The flags are primitives that start as
 * false. A new mapping is therefore not yet processed, not skipped and not overwritten until a
 * caller sets them. The lists are stored and returned by reference, with no copying.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "EntityMapping", description = "EntityMapping")
public class ManageableEntityMapping
{
  private List<ManageableEntity> omcEntities;     //list of targets coming from OMC (could be 1)
  private String omrMeId;                         //if successful, id in OMR for this target
  /**
   * The getter is isSuccessfullyProcessed and the setter is setSuccessfullyProcessed, so the bean
   * property is "successfullyProcessed", not the field name; the two flags below follow the same
   * pattern.
   */
  private boolean isSuccessfullyProcessed;    //indicated if there was any processing error
  private boolean isSkipEntityCreation;       //indicates if this entity should be created if not already found, or skipped
  private boolean isOverwriteEntity;          //indicates if this entity if found in OMR should be overridden
  private List<Association> associations;
  /**
   * Read in toString through name(), which is guarded there because this field starts out null.
   */
  private ManageableEntityType.ManageableEntityClass omrEntityClass;

  public ManageableEntityType.ManageableEntityClass getOmrEntityClass()
  {
    return omrEntityClass;
  }

  public void setOmrEntityClass(ManageableEntityType.ManageableEntityClass omrEntityClass)
  {
    this.omrEntityClass = omrEntityClass;
  }

  public List<ManageableEntity> getOmcEntities()
  {
    return omcEntities;
  }

  public void setOmcEntities(List<ManageableEntity> omcEntities)
  {
    this.omcEntities = omcEntities;
  }

  public String getOmrMeId()
  {
    return omrMeId;
  }

  public void setOmrMeId(String omrEntityId)
  {
    this.omrMeId = omrEntityId;
  }

  public boolean isSuccessfullyProcessed()
  {
    return isSuccessfullyProcessed;
  }

  public void setSuccessfullyProcessed(boolean isSuccessfullyProcessed)
  {
    this.isSuccessfullyProcessed = isSuccessfullyProcessed;
  }


  public List<Association> getAssociations()
  {
    return associations;
  }

  public void setAssociations(List<Association> associationList)
  {
    this.associations = associationList;
  }

  public boolean isSkipEntityCreation()
  {
    return isSkipEntityCreation;
  }

  public void setSkipEntityCreation(boolean isSkipEntityCreation)
  {
    this.isSkipEntityCreation = isSkipEntityCreation;
  }

  public boolean isOverwriteEntity()
  {
    return isOverwriteEntity;
  }

  public void setOverwriteEntity(boolean isOverwriteEntity)
  {
    this.isOverwriteEntity = isOverwriteEntity;
  }


  @Override
  public String toString() {

    // Joins the pieces with no separator between them, so a mapping with omrMeId "x" and no class
    // begins "omrMeId = xomrEntityClass = null". Null lists print as "null".
    return ("omrMeId = "+omrMeId) + ("omrEntityClass = "+ (omrEntityClass == null ? null : omrEntityClass.name())) +
        ("isSuccessfullyProcessed = "+isSuccessfullyProcessed) + ("isSkipEntityCreation = "+isSkipEntityCreation) +
        ("isOverwriteEntity = "+isOverwriteEntity) +
        ("omcEntities = " + omcEntities) + ("associations = "+associations);

  }

}
