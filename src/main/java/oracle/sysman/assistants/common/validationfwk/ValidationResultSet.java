package oracle.sysman.assistants.common.validationfwk;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * Holds the result for validation of an IValidationTask. In case of multiple Nodes in cluster we
 * have this suitable mechanism.
 */
public class ValidationResultSet
{
  /**
   * Keyed by node name, holding ValidationResult values.
   */
  private HashMap     nodeResultMap       = new HashMap();

  private String      status              = ValidationConstants.STATUS_SUCCESS;

  private ArrayList<FixupDetail> fixupDetails        = null;

  private String      taskID             = null;

  private ArrayList   validationMsgs         = null;

  private String      validationDescription = null;

  private boolean     fixable             = false;

  private String      fixupStage            = null;

  private ResourceBundle    msgBundle           = null;

  public ValidationResultSet()
  {
  }

  /**
   * Builds a new base result set for the validation task specified
   * 
   * @param vt
   */
  public ValidationResultSet(ValidationTask vt)
  {
    // The task's bundle is captured once here, and node results created later inherit it.
    this.taskID = vt.getTaskID();
    this.validationDescription = vt.getTaskDescription();
    this.msgBundle = vt.getMessageBundle();
    this.fixable = vt.isFixable();
  }
  
  /**
   * Builds a new base result set for the validation information task specified
   * 
   * @param vt
   */
  public ValidationResultSet(ValidationInfoTask vt)
  {
    this.taskID = vt.getTaskID();
    this.validationDescription = vt.getTaskDescription();
    this.msgBundle = vt.getMessageBundle();
    this.fixable = vt.isFixable();
  }
 
  /**
   * Hold the map of nodes vs their resultSet.
   */
  public void setNodeResultMap(HashMap nodeResultMap)
  {
    this.nodeResultMap = nodeResultMap;
  }

  public HashMap getNodeResultMap()
  {
    return this.nodeResultMap;
  }

  /**
   * Returns the node result for the given node name. If the node result is not found in
   * the map then it creates a new node result for it.
   *  
   */
  public ValidationResult getNodeResult(String nodeName)
  {
    // Lookup creates and stores a missing entry, so reading a node name also adds it to the map.
    ValidationResult nodeResult = (ValidationResult)this.nodeResultMap.get(nodeName);
    if (nodeResult == null) {
       nodeResult = new ValidationResult();
       // Set at creation only; changing the bundle later does not reach node results already made.
       nodeResult.setMessageBundle(msgBundle);
       this.nodeResultMap.put(nodeName, nodeResult);
    }

    return nodeResult;
  }
  
  /**
   * Sets the status for this result.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * Gets the status for this result.
   */
  public String getStatus()
  {
    return this.status;
  }
  
  /**
   * Sets the Fix up details (only when fixable is true)
   */
  public void setFixupDetails(ArrayList fixupDetails)
  {
    // Raw list: elements are expected to be FixupDetail but nothing checks this.
    this.fixupDetails = fixupDetails;
  }

  /**
   * Gets the Fix up details (only when fixable is true)
   */
  public ArrayList getFixupDetails()
  {
    return this.fixupDetails;
  }  
  

  /**
   * Set the taskID used to identify the step
   * 
   * @param taskID
   */
  public void setTaskID(String taskID)
  {
    this.taskID = taskID;
  }

  /**
   * Get the step id
   */
  public String getTaskID()
  {
    return this.taskID;
  }

  /**
   * Set the list of validation messages.
   * 
   * @param validationMsgs
   */
  public void setValidationMsgs(ArrayList validationMsgs)
  {
    this.validationMsgs = validationMsgs;
  }

  /**
   * Adds a single string message to the ValidationResultSet message array
   * These are for messages that are not node-specific
   * 
   */
  public void addValidationMsg(String type, String msgid, String[] args)
  {
    // Null until the first message is added, so getValidationMsgs can return null.
    if (this.validationMsgs == null)
      this.validationMsgs = new ArrayList();

    ValidationMessage vm = new ValidationMessage();

    String msg = null;
    if (msgBundle != null) {
      try {
        // Lookup failures are swallowed, leaving msg null so the raw ID is shown.
        msg = msgBundle.getString(msgid);
      } catch (Exception e) { } // Don't want exception here
    }


    if (msg  != null) {
      if (args != null) {
        // Format the message with the arguments.
        msg = MessageFormat.format(msg, (Object[])args);
      }
      vm.setMessage(msg);
      vm.setMessageID(msgid);
      vm.setType(type);
    } else {
      // There is no message available so we will just use the message ID.
      vm.setMessage(msgid);
      // Unlike ValidationResult, the ID is kept even when no text was found.
      vm.setMessageID(msgid);
      vm.setType(type);
    }
    this.validationMsgs.add(vm);
  }

  public void addValidationMsg(String type, String msgid) {
    addValidationMsg(type, msgid, null);
  }

  /**
   * Returns the list of messages
   */
  public ArrayList getValidationMsgs()
  {
    return this.validationMsgs;
  }

  public void   setMessageBundle(ResourceBundle b) {
    msgBundle = b;
  }

  public ResourceBundle   getMessageBundle() {
    return msgBundle;
  }


  

  /**
   * Sets the task description used to identify the validation
   * 
   * @param vd
   */
  public void setValidationDescription(String vd)
  {
    this.validationDescription = vd;
  }

  /**
   * Get the task description
   */
  public String getValidationDescription()
  {
    return this.validationDescription;
  }
  
  
  /**
   * Set the flag that lets the UI know whether the current step is fixable. This should always be
   * the same as the result from the IValidationTask.isFixable() method.
   * 
   * @param fixable
   */
  public void setFixable(boolean fixable)
  {
    this.fixable = fixable;
  }

  /**
   * Is this validation step fixable?
   */
  public boolean isFixable()
  {
    return this.fixable;
  }
 
  
  /**
   * Set the fix up stage using values defined in constants property
   * FIXUP_STAGE_VALIDATION, FIXUP_STAGE_PRECONFIG and FIXUP_STAGE_POSTCONFIG
   * 
   * @param stage
   */
  public void setFixupStage(String stage)
  {
    this.fixupStage = stage;
  }

  /**
   * Get the fix up stage, one of the values defined in constants property
   * FIXUP_STAGE_VALIDATION, FIXUP_STAGE_PRECONFIG and FIXUP_STAGE_POSTCONFIG
   * 
   */
  public String getFixupStage()
  {
    return this.fixupStage;
  }  

}
