package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityWithAssociations;

/**
 * This class holds the result of one operation on one entity, and is stored as the value in the
 * OMCEntityResponse map.
 */
public class OMCResponse implements Serializable 
{
  private static final long serialVersionUID = 0L;
  
  /**
   * Outcome of the operation performed on an entity.
   */
  public static enum STATUS { SAVE_SUCCESSFUL, SAVE_SUCCESSFUL_WITH_RENAME, SAVE_FAILURE, 
    /**
     * The enum has no failure status for UPDATE_PROPERTIES and no separate success status for it
     * either.
     */
    UPDATE_SUCCESSFUL, UPDATE_FAILURE, UPSERT_SUCCESSFUL, UPSERT_FAILURE, DELETION_SUCCESSFUL, DELETION_FAILURE };

  /**
   *  the state of the operation maintained for individual entities.
   */  
  private STATUS status;

  /**
   * Entity Associations object corresponding to the Oracle Management Cloud
   * Entity
   */
  private ManageableEntityWithAssociations manageableEntityWithAssociations;

  /**
   * Defines if collections should be created for the target.
   * If set to false, the target would exist; however collection would not be created
   */
  private boolean enableCollections;
  
  /**
   * (If applicable) the entity name when this operation was started
   */
  private OMCEntityName oldName;

  /**
   * (If applicable) the reason why the operation failed
   */
  private String failureReason;
  
  /**
   * Constructor to create an OMC Response Object, this will hold all the
   * response for the status, manageablentity and checks if collections has to
   * be enabled.
   */
  public OMCResponse()
  {
    super();
    // Collections default to enabled in every constructor except the one that takes
    // enableCollections explicitly.
    this.enableCollections = true;
  }
  
  /**
   * Constructor to create an OMC Response Object, this will hold all the
   * response for the status.
   *
   * @param status the status of the response
   * @param manageableEntityWithAssociations the OMC Entity wih associations
   *          object
   */
  public OMCResponse(STATUS status, ManageableEntityWithAssociations manageableEntityWithAssociations )
  {
    super();
    this.status = status;
    this.manageableEntityWithAssociations = manageableEntityWithAssociations;
    this.enableCollections = true;
  }


  /**
   * Constructor to create an OMC Response Object, this will hold all the
   * response for the status.
   *
   * @param status the status of the response
   * @param manageableEntityWithAssociations the OMC Entity wih associations
   *          object
   * @param enableCollections boolean value to know if collections are enabled
   */
  public OMCResponse(STATUS status, ManageableEntityWithAssociations manageableEntityWithAssociations, boolean enableCollections )
  {
    // This is the only constructor where enableCollections comes from the caller rather than
    // defaulting to true.
    this.status = status;
    this.manageableEntityWithAssociations = manageableEntityWithAssociations;
    this.enableCollections = enableCollections;
  }

  /**
   * Constructor to create an OMC Response Object, this will hold all the
   * response for the status.
   *
   * @param status the status of the response
   * @param manageableEntityWithAssociations the OMC Entity wih associations
   *          object
   * @param oldName Old Name of the entity
   */
  public OMCResponse(STATUS status, ManageableEntityWithAssociations manageableEntityWithAssociations,
                   OMCEntityName oldName)
  {
    super();
    this.status = status;
    this.manageableEntityWithAssociations = manageableEntityWithAssociations;
    this.oldName = oldName;
    this.enableCollections = true;
  }

  /**
   * Constructor to create an OMC Response Object, this will hold all the
   * response for the status.
   *
   * @param status the status of the response
   * @param name Name of the entity
   * @param failureReason failure exception reason
   */
  public OMCResponse(STATUS status, OMCEntityName name, String failureReason)
  {
    super();
    this.status = status;
    // In failure responses the entity's current name is stored in oldName, so oldName is not
    // limited to renames.
    this.oldName = name;
    this.failureReason = failureReason;
    this.enableCollections = true;
  }


  /**
   * Returns the operation status enum value
   * @return
   */
  public STATUS getStatus()
  {
    return status;
  }
  /**
   * Sets the operation status enum value
   * @param status
   */
  public void setStatus(STATUS status)
  {
    this.status = status;
  }
  /**
   * Returns the ManageableEntityWithAssociations object.
   * @return
   */
  public ManageableEntityWithAssociations getManageableEntityWithAssociations()
  {
    return manageableEntityWithAssociations;
  }
  /**
   * Sets the ManageableEntityWithAssociations object.
   * @param manageableEntityWithAssociations
   */
  public void setManageableEntityWithAssociations(ManageableEntityWithAssociations manageableEntityWithAssociations)
  {
    this.manageableEntityWithAssociations = manageableEntityWithAssociations;
  }
  /**
   * Returns the oldname of the entity corresponding to the response.
   * @return
   */
  public OMCEntityName getOldName()
  {
    return oldName;
  }

  /**
   * Sets the oldname of the entity for which a rename operation was queried.
   * @param oldName
   */
  public void setOldName(OMCEntityName oldName)
  {
    this.oldName = oldName;
  }

  /**
   * Returns the failure reason in the response for FAIL operations.
   * @return
   */
  public String getFailureReason()
  {
    return failureReason;
  }

  /**
   * Sets the failure reason in the response for FAIL operations.
   * @param failureReason
   */
  public void setFailureReason(String failureReason)
  {
    this.failureReason = failureReason;
  }
  /**
   * Boolean value defining if collections has to be created for the entity.
   *
   * @return
   */
  public boolean isEnableCollections() {
    return enableCollections;
  }

  /**
   * Boolean value defining if collections has to be created for the entity.
   *
   * @param enableCollections
   */
  public void setEnableCollections(boolean enableCollections) {
    this.enableCollections = enableCollections;
  }
}
