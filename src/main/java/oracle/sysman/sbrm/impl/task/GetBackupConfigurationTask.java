package oracle.sysman.sbrm.impl.task;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.emo.hamanager.CallbackTask;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.HATaskImpl;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.sbrm.impl.parser.SBRMParser;
import oracle.sysman.sbrm.impl.parser.SBRMParserException;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;
import oracle.sysman.sbrm.impl.parser.generated.SBRMBackupConfigType;

/**
 * Task that is invoked to get the backup configuration.
 */
public class GetBackupConfigurationTask extends HATaskImpl
{
  private CallbackTask              _backupConfigCallbackTask;
  private HashMap<String, Object> _runtimeParams;
  private HALogger                  _logger;
  
  private SBRMParser                 _sbrmParser = null;

  /**
   * Constructor
   * @param backupConfigCallbackTask Callback to the method in provider that returns the backup
   *        configuration
   * @param logger
   */
  public GetBackupConfigurationTask(CallbackTask backupConfigCallbackTask, HALogger logger)
  {
    _sbrmParser = new SBRMParser();
    _backupConfigCallbackTask = backupConfigCallbackTask;
    _logger = logger;
  }

  /**
   * Execution of tasks to get backup configuration. 
   * 
   * The retrieved configuration is stored in the runtime parameters so that
   * subsequent backup jobs can use it.
   */
  @Override
  public HAStatus executeTask(Provider provider)
  {
    HAStatus returnStatus = new HAStatus();
    try
    {
      // The callback must return the configuration as an XML string, and that string is then
      // parsed into the SBRM object.
      HAStatus temp = _backupConfigCallbackTask.executeTask(provider);
      if (temp.getReturnValue() == null)
        return temp;
      String backupConfigXML = (String) temp.getReturnValue();
      SBRM tempSbrmObj = _sbrmParser.getSBRMObject(backupConfigXML,_logger);
      SBRMBackupConfigType sbrmBackupConfig = tempSbrmObj.getSBRMBackupConfig();
      // The configuration is both returned and put into the runtime parameters under
      // "BackupConfiguration". The backup and recovery tasks read that key to replace their own
      // configuration.
      returnStatus.setReturnValue(sbrmBackupConfig.getBackupConfiguration());
      //Set the backup configuration to runtime parameters.
      //This details need to be passed to all subsequent jobs.
      if ( _runtimeParams == null)
        _runtimeParams = new HashMap<String,Object>();
      _runtimeParams.put("BackupConfiguration", returnStatus.getReturnValue());
    } catch (SBRMParserException e)
    {
      returnStatus.setSuccessful(false);
      returnStatus.setException(e);
    }

    return returnStatus;
  }

  @Override
  public String getHostName()
  {
    //No host exists in case of this job and thus null is returned.
    return null;
  }
  
  @Override
  public void setRuntimeParams(HashMap<String, Object> params)
  {
    _runtimeParams = params;
  }

  @Override
  public String getExecutionScript(Provider provider) throws HAException
  {
    return null;
  }

  @Override
  public String getExecutionCommand(Provider provider) throws HAException
  {
    return null;
  }

  @Override
  public String getExecutionCommand() throws HAException
  {
    return null;
  }

  @Override
  public String getTaskType()
  {
    return "GetConfiguration";
  }

  @Override
  public void setLogger(HALogger logger)
  {
    _logger = logger;

  }
  
  @Override
  public Hashtable getParameters() throws HAException
  {
    return null;
  }
  
  @Override
  public String getParameter(String key) throws HAException
  {
    // no parameters for Get Backup config.
    return null;
  }
}
