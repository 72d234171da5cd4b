/*
 * Collects ValidationStep objects built from parameter maps and sends them together in one
 * ValidationRequest to the remote host described by ValidatorBean. addValidationStep must run at
 * least once before performValidation, or performValidation throws. Steps build up in valStepList
 * and nothing here removes them, so each later performValidation call sends the earlier steps
 * again. getInitParamInfoTask shows the whole cycle: it adds one info step with its handler, runs
 * the validation, parses the response and returns the handler.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ICustomOptions;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;

/**
 * This class internally manages the validation steps and runs them remotely in one request.
 */

public class CreateDBRConfigHelper
{
  // Stores the logger for this class and caches it.
  private final static Logger s_log         =   Logger.getLogger(CreateDBRConfigHelper.class);

  /**
   * Every step is created under this root name; the caller's stepName becomes the step's
   * validation name.
   */
  private static final String ROOT_STEP_NAME = "RConfigValidation"; 

  // holds the list of steps added by the user.
  private ArrayList<ValidationStep> valStepList;
  /**
   * Supplies the remote target name and type, named credentials, Oracle home, config type, DB
   * version and Perl path used by performValidation.
   */
  private ValidatorBean validatorBean;



  /**
   * Standard constructor. 
   * @param validatorBean holds the remote target, credentials and home used for the validation.
   */
  public CreateDBRConfigHelper(ValidatorBean validatorBean)
  {
    this.validatorBean = validatorBean;
  }

  /**
   *  Adds a validation step to the group.
   */
  public ValidationStep addValidationStep(String stepName, Map<RemoteOpParamNameEnum, Object> parameterMap) throws Exception
  {
    // The consistency checks below only log at severe level and never throw, so the step is still
    // added when data is missing. Map values of the wrong type are ignored.
    ValidationStep step = new ValidationStep(ROOT_STEP_NAME);
    step.setValidationName(stepName);
    Object obj = parameterMap.get(RemoteOpParamNameEnum.SOURCE_DB_INFO);
    if(obj != null && obj instanceof DatabaseInfo)
    {
      step.setSourceDbInfo((DatabaseInfo)obj);
    }
    else
    {
      s_log.severe("Source DB Info cannot be null in a validation step", new Object[]{});
    }
    obj = parameterMap.get(RemoteOpParamNameEnum.VAL_TASK_ID_LIST);
    // An empty list is not set, so the getter stays null; the combined check below relies on this.
    if(obj != null && obj instanceof ArrayList)
    {
      ArrayList<String> list = (ArrayList<String>)obj;
      if(list.size() > 0)
      {
        step.setValidationTaskIds(list);
      }
    }
    
    obj = parameterMap.get(RemoteOpParamNameEnum.INFO_ID_LIST);
    if(obj != null && obj instanceof ArrayList)
    {
      ArrayList<String> list = (ArrayList<String>)obj;
      if(list.size() > 0)
      {
        step.setInfoIds(list);
      }
    }
    if(step.getInfoIds() == null && step.getValidationTaskIds() == null)
    {
      s_log.severe("Both task id list and info id list cannot be empty.", new Object[]{});
    }
    obj = parameterMap.get(RemoteOpParamNameEnum.INFO_HANDLER_MAP);
    if(obj != null && obj instanceof java.util.Hashtable)
    {
      Hashtable<String,IInformationHandler> map = (Hashtable<String,IInformationHandler>) obj;
      step.setInfoHandlerMap(map);
    }
    // Each info id needs its own handler. For example, two info ids with one handler logs an
    // error, though the step is still kept.
    if(step.getInfoIds() != null && ((step.getInfoHandlerMap() == null) 
             || ( step.getInfoHandlerMap().size() != step.getInfoIds().size())))
    {
       s_log.severe("Info handler map should contain one info hanlder for each info id.", new Object[]{});
    }
    obj = parameterMap.get(RemoteOpParamNameEnum.CUSTOM_OPTIONS);
    if(obj != null && obj instanceof ICustomOptions)
    {
      step.setCustomOptions((ICustomOptions)obj);
    }

    obj = parameterMap.get(RemoteOpParamNameEnum.PARAM_MAP);
    if(obj != null && obj instanceof HashMap)
    {
      step.setParameters((HashMap)obj);
    }

    // The list is created lazily on the first added step.
    if(valStepList == null)
    {
      valStepList = new ArrayList<ValidationStep>();
    }
    valStepList.add(step);
    return step;
  }

  /**
   * This method runs the validation remotely with all the validation steps added using addValidationStep method.
   */
  public ValidationResponse performValidation() throws Exception
  {
    // With no steps added, no remote call is made and an exception is thrown.
    if(valStepList != null && valStepList.size() > 0)
    {
      ValidationRequest request = new ValidationRequest();
      request.setValidationSteps(valStepList);
      return ConfigUtil.performValidation(validatorBean.getRemoteTargetName(),validatorBean.getRemoteTargetType(), validatorBean.getNamedCreds(), 
                   validatorBean.getOracleHome(), request, validatorBean.getConfigType(), validatorBean.getDbVersion(), validatorBean.getOmsPerlPath());
    }
    throw new Exception("Validation Steps cannot be null or empty.");
  }

  public InitParamsInfo getInitParamInfoTask() throws Exception
  {
    String step1Name = "GET_INIT_PARAM_INFO";
    HashMap<RemoteOpParamNameEnum, Object> map = new HashMap<RemoteOpParamNameEnum, Object>();
    ArrayList infoIds = new ArrayList();
    // The same class string serves as the info id and as the handler map key, giving one id and
    // one handler, which satisfies the size check in addValidationStep.
    infoIds.add("oracle.sysman.assistants.dbca.dbcx.validation.GetInitParamInfoTask");
    map.put(RemoteOpParamNameEnum.INFO_ID_LIST, infoIds);
    InitParamsInfo initParamInfoHandler = new InitParamsInfo();
    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.GetInitParamInfoTask", initParamInfoHandler);
    map.put(RemoteOpParamNameEnum.INFO_HANDLER_MAP, infoHandlerMap);
    // The source database info is built from the bean's Oracle home alone.
    DatabaseInfo sourceDbInfo = new DatabaseInfo(validatorBean.getOracleHome());
    map.put(RemoteOpParamNameEnum.SOURCE_DB_INFO, sourceDbInfo);
    addValidationStep(step1Name, map);
    ValidationResponse response = performValidation();
    // The returned handler is the same instance placed in the handler map, and it is returned
    // after the response XML has been parsed.
    response.parseXML();
    return initParamInfoHandler;
  }

  /**
   * Replacing the bean changes where later performValidation calls go; steps already added are
   * kept.
   */
  public void setValidatorBean(ValidatorBean validatorBean)
  {
    this.validatorBean = validatorBean;
  }

  public ValidatorBean getValidatorBean()
  {
    return validatorBean;
  }

}
