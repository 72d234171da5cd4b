/*
 * Runs a file-system recovery as a task in one of two modes, chosen by the constructor. In FS mode
 * it delegates to a callback and appends one StatusElement node per returned map entry to the
 * callback's status text. In tape mode it builds an OSB restore script, runs the optional
 * unarchive callback, executes the script on the OSB admin server host, and records named status
 * parameters. A "BackupConfiguration" entry in the runtime parameters replaces the constructor's
 * configuration in each tape-mode method. The script, the command and the parameter table are
 * cached in fields after they are first built.
 */
package oracle.sysman.sbrm.impl.task;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.emo.hamanager.CallbackTask;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.HATaskImpl;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.emo.hamanager.XMLHelper;
import oracle.sysman.sbrm.impl.GenerateOSBScripts;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.FileListType;
import oracle.sysman.sbrm.impl.parser.generated.RestoreFilesType;

public class FileSystemRecoveryTask extends HATaskImpl
{
  /**
   * Values for _recoveryType; methods compare against these with equals, and anything else makes
   * them return null or an empty status.
   */
  private  static final String     FS_TYPE = "FS_TYPE";
  private  static final String     TAPE_TYPE = "TAPE_TYPE"; 
  private String _recoveryType;   
  private FileListType             _fileList;
  private BackupConfigurationType  _bkpConfig;
  private Locale                   _locale;
  private CallbackTask             _unArchive;
  private CallbackTask             _fsRecovery;
  private HALogger                 _logger;
  private String                   _executionScript;
  private String                   _executionCommand;
  private HashMap<String, Object>  _runtimeParams;
  private Hashtable                _fsParams;
  
  
  /**
   * FS mode sets only the callback, so _logger stays null until setLogger is called, and the
   * tape-only getters return null.
   */
  public FileSystemRecoveryTask(CallbackTask fsRecovery)
  {
    _recoveryType = FS_TYPE;
    _fsRecovery = fsRecovery;
  }
  
  public FileSystemRecoveryTask(BackupConfigurationType bkpCfg, FileListType filelist, Locale locale, CallbackTask unArchive, HALogger logger)
  {
    _recoveryType = TAPE_TYPE;
    _bkpConfig = bkpCfg;
    _fileList = filelist;
    _locale = locale;
    _unArchive = unArchive;
    _logger = logger;
  }

  
  @Override
  public HAStatus executeTask(Provider provider)
  {
    HAStatus returnStatus = new HAStatus();
    
    if (FS_TYPE.equals(_recoveryType))
    {
      String newStatusXml = "";
      String[] names =
      { "annotation", "elementType", "tag" };
      // The callback performs the recovery; a non-null return value is read as a map from
      // annotation to tag, with String keys and values.
      HAStatus recoveryStatus = _fsRecovery.executeTask(provider);
      HashMap retValue = (HashMap) recoveryStatus.getReturnValue();
      if (!(recoveryStatus.isSuccessful()))
      {
        returnStatus.setSuccessful(false);
      }
      // Each map entry such as {"data":"T2"} adds a StatusElement with annotation data,
      // elementType fileList and tag T2; unlike backup, there is no completion time.
      newStatusXml = newStatusXml + recoveryStatus.toString();
      if (retValue != null)
      {
        Set keySet = retValue.keySet();
        Iterator keyIt = keySet.iterator();
        while (keyIt.hasNext())
        {
          String key = (String) keyIt.next();
          String value = (String) retValue.get(key);
          String temp = XMLHelper.createNode("StatusElement", names, new String[]
          { key, "fileList", value });
          newStatusXml = newStatusXml + temp;
        }

      }

      returnStatus.setStatusString(newStatusXml);
    }
    else if (TAPE_TYPE.equals(_recoveryType))
    {
      // Only the first restore entry is used, and it has to be a RestoreFilesType.
      String annotation = ((RestoreFilesType)_fileList.getRestoreFiles().get(0)).getAnnotation();
      String displayMessage = ((RestoreFilesType)_fileList.getRestoreFiles().get(0)).getDisplayMessage();
      String status;
      String outputContents;
      try
      {
        if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
            _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
        // The script is built before the unarchive callback runs, so its content does not depend
        // on that callback.
        String script = GenerateOSBScripts.getOSBRestoreScript(_fileList,_bkpConfig,_locale,_logger);
        if(_unArchive != null)
          _unArchive.executeTask(provider);
        // This uses the runtime configuration when one is given, otherwise the one given to the
        // constructor, as the getters do.
        status = mapStatus(provider.executeScript(script,
                                                  _bkpConfig.getTapeBackup().getOSBAdminServer().getHost(),
                                                  false));
        outputContents = provider.getOutputLog();
        String[] names =
              { "annotation", "elementType", "status", "outputMessage" };
        // On a status other than SUCCESS, outputMessage is prefixed with the status and a colon.
        String[] values =
              { annotation, "fileList", status,(status.equals("SUCCESS") ? outputContents : status + ":" + outputContents) };
        String newStatusXml = XMLHelper.createNode("StatusElement", names, values);
        returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
        // Only an exact "FAILURE" clears the success flag.
        if("FAILURE".equals(status))
          returnStatus.setSuccessful(false);
        
        
      }
      catch(HAException gse)
      {
        // On an exception the status field carries the message ID instead of a mapped status.
        returnStatus.setSuccessful(false);
        returnStatus.setException(gse);
        String[] names = {"annotation", "elementType", "status", "outputMessage" };
        String[] values = { annotation, "fileList",gse.getMessageID(), gse.getFormattedMessage() }; 
        returnStatus.setStatusParams(HAStatus.createHashMap(names, values));        
      }
    }

    return returnStatus;
  }
  
  @Override
  public void setRuntimeParams(HashMap<String, Object> params)
  {
    _runtimeParams = params;
  }
  
  @Override
  public String getHostName()
  {
    if (TAPE_TYPE.equals(_recoveryType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
    
      // Throws if neither the constructor nor the runtime parameters provided a configuration.
      return _bkpConfig.getTapeBackup().getOSBAdminServer().getHost();
    }
    
    return null;
  }

  @Override
  public String getExecutionCommand(Provider provider) throws HAException
  {
    // Once built, the command is returned without re-reading the runtime parameters.
    if(_executionCommand != null && _executionCommand.length() != 0 )
      return _executionCommand;
    if (TAPE_TYPE.equals(_recoveryType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
      _executionCommand = GenerateOSBScripts.getOSBRestoreCommand(_fileList,_bkpConfig,_locale,_logger);
      
      return _executionCommand;
    }
    return null; 
    
  }

  @Override
  public String getExecutionCommand() throws HAException
  {
    return null;
  }
  
  @Override
  public String getExecutionScript(Provider provider) throws HAException
  {
    // Once built, the script is returned as-is; executeTask builds its own copy instead of reading
    // this field.
    if(_executionScript != null && _executionScript.length() != 0 )
      return _executionScript;

    if (TAPE_TYPE.equals(_recoveryType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
      _executionScript = GenerateOSBScripts.getOSBRestoreScript(_fileList,_bkpConfig,_locale,_logger);

      return _executionScript;
    }
    return null;

  }

  /**
   * Always false, whatever the mode.
   */
  public boolean isFile()
  {
    return false;
  }
  
  @Override
  public String getTaskType()
  {
    return "FileSystemRecovery";
  }

  @Override
  public void setLogger(HALogger logger)
  {
    _logger = logger;
  }
  
  @Override
  public String getComponentName()
  {
    return "SBRM";
  }

  @Override
  public Hashtable getParameters() throws HAException
  {
    return getFSParams();
    
  }
  @Override
  public String getParameter(String key) throws HAException
  { 
    if (getFSParams() != null)
      return (String)getFSParams().get(key);
    else 
      return null;
  }

  private Hashtable getFSParams() throws HAException
  { 
      // Built on the first call from the current _fileList and _bkpConfig; in FS mode it stays
      // null, so getParameter returns null.
      if((_fsParams == null) && TAPE_TYPE.equals(_recoveryType))
        _fsParams = GenerateOSBScripts.getOSBRestoreParameters(_fileList,_bkpConfig,_locale,_logger); 
      return _fsParams;
    
  }
}
