package oracle.sysman.emo.config.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.validation.RemoteOpValidator;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * The RConfigValidator is a Base Class from which specific validators must
 * derive. This class provides all functionality for validation task execution
 * using Validation API.
 *
 */
public abstract class RConfigValidator extends RemoteOpValidator
{
  
  //Denotes the Oracle home (passed by the Validation context)
  private String           m_oracleHome       = null;
 
  // Denotes the location of the Perl bin in the OMS (passed by the Validation context)
  private String           m_omsPerlPath       = null;

  // Denotes the target version of the instance to be validated
  private String m_targetVersion = null;

  /**
   * Context keys "OmsPerlPath", "OracleHome" and "TargetVersion" are read by the no-arg
   * initialize. Each is cast to String, so a value of another type fails with ClassCastException.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RConfigValidator.class);
  
  /**
   * The base constructor runs before initialize(), so the fields are filled from whatever context
   * the base class holds at that point.
   */
  public RConfigValidator(oracle.sysman.emo.validation.ValidationContext context)
  {
    // Initialise the base class for remote operation framework.
    super(context);
    
    // Absent context keys leave the matching fields null; they are passed on as is to
    // performValidation.
    initialize();
    
  }
  
  /**
   * Initialization
   */
  private void initialize()
  { 
    // Initialize the context params
    oracle.sysman.emo.validation.ValidationContext context = getContext();
    
    m_omsPerlPath = (String)context.get("OmsPerlPath");
    
    m_oracleHome  = (String)context.get("OracleHome");

    m_targetVersion = (String) context.get("TargetVersion");
   
  }
  
  /* (non-Javadoc)
   * @see oracle.sysman.emo.validation.RemoteOpValidator#initialize(oracle.sysman.emo.validation.ValidationContext)
   */
  @Override
  protected void initialize(oracle.sysman.emo.validation.ValidationContext context)
  {
    // Ensure to set the context in this class as well, in addition to
    // setting it in the base class.
    setContext(context);
    
    // Initialize the base class
    super.initialize(context);
    
    // Extract the content in local copies which is used in multiple places.
    initialize();
    
  }
  
  
  /**
   * This method can be used by subclasses where homogenous operations across targets are needed. 
   * 
   * @param stepList
   * @return
   * @throws oracle.sysman.emo.validation.ValidationException
   */
  protected ValidationResult performOperation(ArrayList<ValidationStep> stepList)
      throws oracle.sysman.emo.validation.ValidationException
  {
    // Builds one request from all the steps, runs it remotely, then maps the returned steps onto a
    // ValidationResult. Every failure ends in a ValidationException, so the error messages added
    // to result never reach the caller.
    String tempStr = null;
    ArrayList validationSteps = null;
    ValidationResult result =  new ValidationResult();
    ValidationResult.Message obj = result.new Message();
    List<ValidationResult.Message> messageList = new ArrayList<ValidationResult.Message>();

    ValidationRequest request = new ValidationRequest();
    String dbInstTargetForOperations= getTargetName();
    request.setValidationSteps(stepList);

      // A failure to build the XML stops the method before any remote call is made.
      String rconfXml = "";
      try
      {
        rconfXml = request.toXML();
      }
      catch (Exception e)
      {
        s_log.debug("exception creating validation request xml  " + e.getMessage(), e);
        tempStr = getMessageBundle().getString("VALIDATION_ERROR");
        obj.setMessageType(ValidationResult.MessageType.ERROR);
        obj.setMessage(tempStr);
        result.addResultToList(obj);
        throw new oracle.sysman.emo.validation.ValidationException(e.getMessage());
      }


    try  
    {

      // The config type is the fixed string "CONFIG_TYPE_MIGRATE12C_AS_PDB" whatever steps are
      // passed in.
      ValidationResponse response = ConfigUtil.performValidation(dbInstTargetForOperations,
                                                                 getTargetType(),
                                                                 getHostCredRef(),
                                                                 m_oracleHome,
                                                                 request,
                                                                 "CONFIG_TYPE_MIGRATE12C_AS_PDB",
                                                                 m_targetVersion,
                                                                 m_omsPerlPath);
      // The response must be parsed before getValidationSteps returns the steps that came back.
      response.parseXML();
      validationSteps = response.getValidationSteps();  
    }catch(RemoteOperationException ex){
      result.setStatus(ValidationResult.Status.FAILURE_FATAL);
      tempStr = getMessageBundle().getString("VALIDATION_ERROR");
      obj.setMessageType(ValidationResult.MessageType.ERROR);
      obj.setMessage(tempStr + ":" + ex.getMessage());
      result.addResultToList(obj);
      throw new oracle.sysman.emo.validation.ValidationException(ex.getMessage());
      
    }
    catch(CommException ex){
      result.setStatus(ValidationResult.Status.FAILURE_FATAL);
      tempStr = getMessageBundle().getString("VALIDATION_ERROR");
      obj.setMessageType(ValidationResult.MessageType.ERROR);
      obj.setMessage(tempStr + ":"  + ex.getMessage());
      messageList.add(obj);
      result.addResultToList(obj);
      throw new oracle.sysman.emo.validation.ValidationException(ex.getMessage());
      
    }catch(EMCredentialException ex){
      result.setStatus(ValidationResult.Status.FAILURE_FATAL);
      tempStr = getMessageBundle().getString("VALIDATION_ERROR");
      obj.setMessageType(ValidationResult.MessageType.ERROR);
      obj.setMessage(tempStr + ":"  + ex.getMessage());
      result.addResultToList(obj);
      throw new oracle.sysman.emo.validation.ValidationException(ex.getMessage());
      
    }
    catch (Exception ex)
    {
      result.setStatus(ValidationResult.Status.FAILURE_FATAL);
      tempStr = getMessageBundle().getString("VALIDATION_ERROR");
      obj.setMessageType(ValidationResult.MessageType.ERROR);
      obj.setMessage(tempStr + ":"  + ex.getMessage());
      result.addResultToList(obj);
      throw new oracle.sysman.emo.validation.ValidationException(ex.getMessage());
    }


    // Only reached when the remote call and the parse both succeed.
    addRConfigValidationResults(validationSteps,result);
    return result;
    
  }
  
  /**
   * This method provides the specifics of the RConfig validation to be performed. It can be call by a specific validation to
   * fill up the validations details.
   * 
   * @param stepName
   * @param groupClassName
   * @param sourceDbInfo
   * @param targetDbInfo
   * @param arrValidationTaskIDs
   * @return
   */
  protected ValidationStep createRConfigValidationStep(String stepName,
                                                       String groupClassName,
                                                       DatabaseInfo sourceDbInfo,
                                                       DatabaseInfo targetDbInfo,
                                                       String[] arrValidationTaskIDs)
     {
    // Builds an "RConfigValidation" step; the task IDs are copied into a new list, so later
    // changes to the array have no effect.
    ValidationStep step = null;

    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    step.setValidationGroupClass(groupClassName);

    // See if the groups requiring a validation have been implemented as a list of
    // some unique identifiers or strings and if so populate the list in RConfig Validation step.
    if(null != arrValidationTaskIDs)
    {
      ArrayList<String> validationTaskIds = new ArrayList<String>();

      for(String taskID : arrValidationTaskIDs)
      {
        validationTaskIds.add(taskID);
      }

      step.setValidationTaskIds(validationTaskIds);
    }

    // Fixups are not requested for this validation step.
    step.setFixup(false);

    step.setSourceDbInfo(sourceDbInfo);

    step.setTargetDbInfo(targetDbInfo);

    return step;
  }
  
  
  
  
  /**
   * This method is used to compute the status from the validation steps returned by the remote operation.
   * According to the output of RConfigValidation, the Validation Responses are filled here.
   * 
   * @param validationSteps
   * @param vresult
   */
  private void addRConfigValidationResults(ArrayList validationSteps, ValidationResult vresult)
  {
    // Local variables
    ValidationStep step = null;
    ValidationGroupResult group = null;
    ArrayList results = null;
    ValidationResultSet result = null;
    Message msg = null;
    ValidationResult.Message vobj = null;
    ArrayList msgs = null;
    String maxSeverity = null;

    /* Entry log debug message */
    s_log.debug("Entering method: computeStatus in RconfigValidator");
    
    //Load the Resource Bundle corresponding to the client locale
    ResourceBundle.getBundle(
          "oracle.sysman.db.config.ui.DbConfigUiMsg",
          NLSUtil.getClientLocale());
    
    for (int gi = 0; gi < validationSteps.size(); gi++)
    {
      step = (ValidationStep)validationSteps.get(gi);
      group = step.getGroupResult();
      results = group.getValidationTaskResults();

      // Groups with no task results add no messages and do not change the status.
      if ((results == null) || (results.size() == 0))
      {
        continue;
      }

      for (int ri = 0; ri < results.size(); ri++)
      {
        result = (ValidationResultSet)results.get(ri);
        // The status is re-set after every task result, so the last update, taken from the running
        // maximum, wins.
        maxSeverity = getGreaterSeverity(maxSeverity, result.getStatus());

        // Statuses outside the listed names leave the current status unchanged.
        if (maxSeverity != null)
        {
          if (maxSeverity.equalsIgnoreCase("SUCCESS"))
          {
            vresult.setStatus(ValidationResult.Status.SUCCESS);
          }
          else if (maxSeverity.equalsIgnoreCase("WARNING") ||
                   maxSeverity.equalsIgnoreCase("FAILED_WARNING"))
          {
            vresult.setStatus(ValidationResult.Status.FAILURE_WARNING);
          }
          else if (maxSeverity.equalsIgnoreCase("FAILED_FATAL") ||
                   maxSeverity.equalsIgnoreCase("FAILED_ERROR") ||
                   maxSeverity.equalsIgnoreCase("FAILED"))
          {
            vresult.setStatus(ValidationResult.Status.FAILURE_FATAL);
          }

        }

        msgs = result.getValidationMsgs();

        if ((msgs != null) && (msgs.size() > 0))
        {
          for (int mi = 0; mi < msgs.size(); mi++)
          {
            msg = (Message)msgs.get(mi);
            vobj = vresult.new Message();

            // "SUCCESS", "FAILED" and "WARNING" are compared case-sensitively, "info" and "error"
            // ignore case. Any other status leaves the message type at its default. A null message
            // status throws NullPointerException.
            if (msg.getStatus().equals("SUCCESS") ||
                msg.getStatus().equalsIgnoreCase("info"))
            {
              vobj.setMessageType(ValidationResult.MessageType.INFORMATION);
            }
            else if (msg.getStatus().equals("FAILED") ||
                     msg.getStatus().equalsIgnoreCase("error"))
            {
              vobj.setMessageType(ValidationResult.MessageType.ERROR);
            }
            else if (msg.getStatus().equals("WARNING"))
            {
              vobj.setMessageType(ValidationResult.MessageType.WARNING);
            }

            vobj.setMessage(msg.getMessage());
            vresult.addResultToList(vobj);
          }
        }
      }
    }

    /* Exit log debug message */
    s_log.debug("Leaving method: computeStatus in RConfigValidator");
    
  }
  
  /**
   * Ranks FAILED_FATAL > FAILED_ERROR > FAILED_WARNING, with null and "SUCCESS" below everything.
   * For example, FAILED_WARNING followed by FAILED_ERROR gives FAILED_ERROR.
   */
  private String getGreaterSeverity(String prevMaxSeverity, String currentSeverity) 
  {
    //If the previous max. severity is null or is success then just set the max. severity to
    // current severity
    if (prevMaxSeverity == null || prevMaxSeverity.equals("SUCCESS"))
    {
      return currentSeverity;
    }

    // A null current status, or one equal to the previous maximum, keeps the previous maximum.
    if (currentSeverity != null && !(prevMaxSeverity.equals(currentSeverity)))
    {
      if (prevMaxSeverity.equals("FAILED_FATAL"))
      {
        return prevMaxSeverity;
      }
      else if (prevMaxSeverity.equals("FAILED_ERROR") && currentSeverity.equals("FAILED_FATAL"))
      {
        return currentSeverity;
      }
      else if ((prevMaxSeverity.equals("FAILED_WARNING") || prevMaxSeverity.equals("WARNING"))
              && (currentSeverity.equals("FAILED_FATAL") || currentSeverity.equals("FAILED_ERROR")
                  || currentSeverity.equals("FAILED")))
      {
        return currentSeverity;
      }
      else
      {
        // Any other combination keeps the previous maximum.
        return prevMaxSeverity;
      }
    }
    else
    {
      return prevMaxSeverity;
    }
  }


}
