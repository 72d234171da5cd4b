/*
 * Runs a file-system backup as a task in one of two modes, chosen by the constructor. In disk mode
 * it delegates to a callback and turns the callback's result into a status string of StatusElement
 * nodes. In tape mode it builds an OSB backup script, runs it through the provider on the admin
 * server host, and reports named status parameters. In tape mode, a "BackupConfiguration" entry in
 * the runtime parameters replaces the constructor's configuration whenever executeTask,
 * getHostName, getExecutionCommand or getExecutionScript reads it, so setRuntimeParams has to be
 * called first. The script, the command and the parameter table are kept in fields once built.
 */
package oracle.sysman.sbrm.impl.task;

import java.util.ArrayList;
import java.util.Date;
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
import oracle.sysman.sbrm.impl.parser.generated.BackupFilesType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.FileListType;

public class FileSystemBackupTask extends HATaskImpl
{
  /**
   * Mode markers held in _backupType and compared with equals in every mode-dependent method; a
   * task in neither mode would get null from the getters and an empty status from executeTask.
   */
  private static final String   DISK_TYPE        = "DISK_TYPE";
  private static final String   TAPE_TYPE        = "TAPE_TYPE";
  /**
   * Set only by the constructors, so the fields belonging to the other mode stay null for the life
   * of the object.
   */
  private String                _backupType;
  /**
   * Only the "BackupConfiguration" key is read from this map; when it is present and non-null it
   * overwrites _bkpConfig.
   */
  private HashMap<String, Object> _runtimeParams;
  private Locale                _locale;
  private FileListType          _fileList;
  private BackupConfigurationType _bkpConfig;
  private CallbackTask          _archiveLocCallback;
  private CallbackTask          _fsBackup;
  private HALogger              _logger;
  /**
   * Returned as-is by getExecutionScript and getExecutionCommand once non-empty; executeTask
   * rebuilds _executionScript on every tape run.
   */
  private String                _executionScript;
  private String                _executionCommand;
  /**
   * Filled lazily by getFSParams, and only in tape mode; in disk mode it stays null.
   */
  private Hashtable             _fsParams;
  /**
   * In tape mode this is taken from the first backup-file entry; setOracleHome can override it
   * later.
   */
  private boolean _isOracleHome = false;
  private BackupOptionsType _backupOptions;
  /**
   * Construction of a disk backup job object.
   * @param fileList
   * @param fsBackup
   * @param logger
   */
  public FileSystemBackupTask(FileListType fileList, CallbackTask fsBackup, HALogger logger)
  {
    // Disk mode keeps no configuration, locale or options, so getHostName, the getters for script
    // and command, and getParameters all return null for it.
    _backupType = DISK_TYPE;
    _fileList = fileList;
    _fsBackup = fsBackup;
    _logger = logger;
  }
   /**
    * Construction of a tape backup job, this constructor needs more information than 
    * a disk backup job.
    * @param bkpCfg
    * @param backupOptions
    * @param fileList
    * @param locale
    * @param archiveClbk
    * @param logger
    */
  public FileSystemBackupTask(BackupConfigurationType bkpCfg, BackupOptionsType backupOptions, FileListType fileList,
                              Locale locale,CallbackTask archiveClbk, HALogger logger)
  {
    _backupType = TAPE_TYPE;
    _bkpConfig = bkpCfg;
    _fileList = fileList;
    _locale = locale;
    _archiveLocCallback = archiveClbk;
    _backupOptions = backupOptions;
    _logger = logger;
    // Only the first backup-file entry is inspected, so the list needs at least one entry; an
    // entry of another type leaves _isOracleHome false.
    Object backupFiles = _fileList.getBackupFiles().get(0);
    if((backupFiles instanceof BackupFilesType))
    {
      BackupFilesType bft = (BackupFilesType)backupFiles;
      _isOracleHome = bft.isIsOracleHome();
    }
  }

  /**
   * Execution of fs backup.  
   */
  @Override
  public HAStatus executeTask(Provider provider)
  {
    _logger.debug("FileSystemBackupTask.executeTask()");
    HAStatus returnStatus = new HAStatus();

    if (DISK_TYPE.equals(_backupType))
    {
      _logger.debug("FileSystemBackupTask.executeTask() " + DISK_TYPE);
      // Unlike the tape constructor, this cast does not check the type of the first entry.
      BackupFilesType bkpFileType = (BackupFilesType) _fileList.getBackupFiles().get(0);
      String annotation = bkpFileType.getAnnotation();
      String stat = "SUCCESS";
      String displayMessage = bkpFileType.getDisplayMessage();
      String newStatusXml = "";
      String[] names =
      { "annotation", "elementType", "tag", "completionUTCTime" };
      // The callback performs the backup; its return value, when not null, is read as a map from
      // annotation to tag, with both keys and values cast to String.
      HAStatus backupStatus = _fsBackup.executeTask(provider);
      HashMap retValue = (HashMap) backupStatus.getReturnValue();
      // Taken once, after the callback returns, and stamped on every StatusElement node.
      Date completionTime = new Date();
      if (!(backupStatus.isSuccessful()))
      {
        stat = "FAILURE";
        returnStatus.setSuccessful(false);
      }
      // The callback's own status text comes first, then one node per map entry; for example
      // {"home":"T1"} appends a StatusElement with annotation home, elementType fileList, tag T1
      // and the completion time.
      newStatusXml = newStatusXml + backupStatus.toString();

      //Construction of status xml in the same format as in case of tape backup.
      if (retValue != null)
      {
        Set keySet = retValue.keySet();
        Iterator keyIt = keySet.iterator();
        while (keyIt.hasNext())
        {
          String key = (String) keyIt.next();
          String value = (String) retValue.get(key);
          String temp = XMLHelper.createNode("StatusElement", names, new String[]
          { key, "fileList", value, HAStatus.getUTCTime(completionTime)});
          newStatusXml = newStatusXml + temp;
        }

      }

      returnStatus.setStatusString(newStatusXml);
    }

    else if (TAPE_TYPE.equals(_backupType))
    {
      _logger.debug("FileSystemBackupTask.executeTask() " + TAPE_TYPE);

      // Lets a preceding configuration task's result replace the configuration passed to the
      // constructor.
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");

      String annotation = ((BackupFilesType) _fileList.getBackupFiles().get(0)).getAnnotation();
      String displayMessage = ((BackupFilesType) _fileList.getBackupFiles().get(0)).getDisplayMessage();

      try
      {
        // The archive callback's return value is cast to ArrayList and replaces _fileList as the
        // source of the script.
        if(_archiveLocCallback != null)
        {
          _logger.debug("FileSystemBackupTask.executeTask() archiveLocCallback");
          
          HAStatus archiveStatus = _archiveLocCallback.executeTask(provider);
          ArrayList archiveLocations = (ArrayList)archiveStatus.getReturnValue();
          _executionScript = GenerateOSBScripts.getOSBBackupScript(archiveLocations,_bkpConfig,_backupOptions,_locale,_logger);
        }
        else
        {
          _logger.debug("FileSystemBackupTask.executeTask() no archiveLocCallback");
          
          _executionScript = GenerateOSBScripts.getOSBBackupScript(_fileList,_bkpConfig,_backupOptions,_locale,_logger);
        }


        // Runs on the OSB admin server host; mapStatus turns the provider result into a string
        // that is compared with "SUCCESS" and "FAILURE" below.
        String status = mapStatus(provider.executeScript(_executionScript,_bkpConfig.getTapeBackup().getOSBAdminServer().getHost(), false));
        String outputContents = provider.getOutputLog();
        
        String backupTag = GenerateOSBScripts.getBackupDateTime();
        // The completion time is derived from the backup tag, not from the clock.
        Date completionTime = GenerateOSBScripts.getBackupCompletionTime(backupTag,_logger);
        
        String[] names =
              { "annotation", "elementType", "tag",
              "status", "completionUTCTime", "outputMessage" };

        // When the status is anything but SUCCESS, outputMessage is prefixed with it, as in
        // "FAILURE:" followed by the log.
        String[] values =
          { annotation, "fileList",backupTag, status,
               HAStatus.getUTCTime(completionTime), 
            (status.equals("SUCCESS") ? outputContents : status + ":" + outputContents) };

        returnStatus.setStatusParams(HAStatus.createHashMap(names, values));

        // Only an exact "FAILURE" clears the success flag; any other value that is not SUCCESS
        // leaves it set.
        if ("FAILURE".equals(status))
        {
          returnStatus.setSuccessful(false);
        }

      }
      catch (HAException gse)
      {
        returnStatus.setSuccessful(false);
        returnStatus.setException(gse);
        // On an exception the status field carries the message ID, there is no tag, and the
        // completion time is the moment of failure.
        String[] names =
        { "annotation", "elementType", "status", "completionUTCTime", "outputMessage" };
        String[] values =
        { annotation, "fileList", gse.getMessageID(),HAStatus.getUTCTime(new Date()),gse.getFormattedMessage() };
        returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
        return returnStatus;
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
    if (TAPE_TYPE.equals(_backupType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
    
      // Throws if no configuration came from either the constructor or the runtime parameters.
      return _bkpConfig.getTapeBackup().getOSBAdminServer().getHost();
    }
    return null;
  }
  @Override
  public String getExecutionCommand(Provider provider) throws HAException
  {
    // A cached command is returned before the runtime parameters are checked, so a configuration
    // supplied after the first call is not picked up.
    if(_executionCommand != null && _executionCommand.length() != 0 )
      return _executionCommand;

    if (TAPE_TYPE.equals(_backupType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
      if(_archiveLocCallback != null)
      {
        // Every uncached call runs the archive callback again, just to build the command.
        HAStatus archiveStatus = _archiveLocCallback.executeTask(provider);
        ArrayList archiveLocations = (ArrayList)archiveStatus.getReturnValue();
        _executionCommand = GenerateOSBScripts.getOSBBackupCommand(archiveLocations,_bkpConfig,_backupOptions,_locale,_logger);
      }
      else
      {
        _executionCommand = GenerateOSBScripts.getOSBBackupCommand(_fileList,_bkpConfig,_backupOptions,_locale,_logger);
      }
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
    if(_executionScript != null && _executionScript.length() != 0 )
      return _executionScript;

    if (TAPE_TYPE.equals(_backupType))
    {
      if ( _runtimeParams != null && _runtimeParams.get("BackupConfiguration") != null)
          _bkpConfig = (BackupConfigurationType)_runtimeParams.get("BackupConfiguration");
      if(_archiveLocCallback != null)
      {
        HAStatus archiveStatus = _archiveLocCallback.executeTask(provider);
        ArrayList archiveLocations = (ArrayList)archiveStatus.getReturnValue();
        _executionScript = GenerateOSBScripts.getOSBBackupScript(archiveLocations,_bkpConfig,_backupOptions,_locale,_logger);
      }
      else
      {
        _executionScript = GenerateOSBScripts.getOSBBackupScript(_fileList,_bkpConfig,_backupOptions,_locale,_logger);
      }
        

      return _executionScript;
    }
    return null;


  }

  @Override
  public String getTaskType()
  {
    return "FileSystemBackup";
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

/**
 * Replaces the value that the tape constructor derived from the file list.
 */
public void setOracleHome(boolean _isOracleHome)
{  
  this._isOracleHome = _isOracleHome;
} 

  public boolean isOracleHome()
  {
    return _isOracleHome;
  }
  private Hashtable getFSParams() throws HAException
  { 
      // Built from _fileList and whatever _bkpConfig holds on the first call; the runtime
      // parameters are not consulted here.
      if((_fsParams == null) && TAPE_TYPE.equals(_backupType))
        _fsParams = GenerateOSBScripts.getOSBBackupParameters(_fileList, _bkpConfig, _backupOptions,_locale,_logger);
      return _fsParams; 
  }
}
