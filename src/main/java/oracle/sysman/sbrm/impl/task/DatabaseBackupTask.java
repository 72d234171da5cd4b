package oracle.sysman.sbrm.impl.task;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.emo.hamanager.ScriptExecutionException;
import oracle.sysman.sbrm.impl.GenerateRmanScripts;
import oracle.sysman.sbrm.impl.common.SBRMUtil;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseType;

/**
 * This is a Database Backup task of the scheduled job.
 * 
 */
public class DatabaseBackupTask extends DatabaseTask {
    /** Local host name. */
    private static final String             LOCAL_HOST              = "localhost";
    /** Database information. */
    private DatabaseType                    _database;
    /** Backup options of the Scheduled job. */
    private BackupOptionsType               _bkpOptions;
    /** Backup configuration. */
    private BackupConfigurationType         _bkpConfig;
    /** BR locale. */
    private Locale                          _locale;
    /** User defined field. */
    private String                          _userField;
    /** whether the backup is for archived logs. */
    private boolean                         _backupAlOnly           = false;
    /** Backup task Runtime parameters. */
    private HashMap<String, Object>         _runtimeParams;
    /** Logger Handler. */
    private HALogger                        _logger;

    /**
     * Cached after the first build so later calls reuse the same command text. It is never set by
     * executeTask, which caches only the script.
     */
    private String                          _executionCommand       = null;
    private String                          _executionScript        = null;
    private GenerateRmanScripts             _genRman                = null;
    private ConnectionFactory               _connFactory            = new ConnectionFactory();
    private ResourceBundle                  _commonBRBundle         = null;

    /**
     * Default Constructor for DatabaseBackupTask
     * 
     * @param database , the database information
     * @param bkpOptions , backup options
     * @param bkpConfig , backup configuration
     * @param locale , options
     * @param userField, options
     * @param backupAlOnly, options
     * @param logger,Logger handler
     */
    public DatabaseBackupTask(DatabaseType database, BackupOptionsType bkpOptions, BackupConfigurationType bkpConfig,
            Locale locale, String userField, boolean backupAlOnly, HALogger logger) {
        _database = database;
        this._bkpOptions = bkpOptions;
        this._bkpConfig = bkpConfig;
        this._locale = locale;
        this._userField = userField;
        this._backupAlOnly = backupAlOnly;
        this._logger = logger;
        _genRman = new GenerateRmanScripts(_logger);
        _genRman.initTargetDBMode(database);
        _commonBRBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), _locale);
    }

    /**
     * Execute the backup task.
     * 
     * @param Provider (e.g. OSSCheduler/ACJProvider)
     */
    public HAStatus executeTask(Provider provider) {
        // Return Status
        HAStatus returnStatus = new HAStatus();
        // A "BackupConfiguration" entry in the runtime parameters replaces the configuration
        // passed to the constructor. Here the replacement lasts for this and all later calls.
        if (this._runtimeParams != null && this._runtimeParams.get("BackupConfiguration") != null)
            _bkpConfig = (BackupConfigurationType) _runtimeParams.get("BackupConfiguration");

        // parse HAPARAM to get some output status
        String annotation = _database.getAnnotation();
        // The return value is discarded. Only annotation and dbName feed the status parameters.
        _database.getDisplayMessage();
        String dbName = _database.getDbName();
        String elementType = "database";
        if (_backupAlOnly)
            elementType = "databaseArchivelog";
        try {
            _executionScript = _genRman.createRMANBackupScripts(_database, _bkpOptions, _bkpConfig, _locale, _userField,
                    _backupAlOnly);
            // A null script gives a null status, and nothing is added to "TaskExecutionStatus".
            // Callers must handle a null result as well as a failed status.
            if (_executionScript == null)
                return null;
            String dbHost = _genRman.getDBHost();
            // The host comes from the generator and not from getHostName(), so the two can differ.
            int status = provider.executeScript(_executionScript, dbHost, false);
            String stat = mapStatus(status);
            String outputContents = provider.getOutputLog();

            String backupTag = _genRman.getBackupTag();
            Date completionTime = null;
            // The tag and completion time are read before the success check, so a failed run still
            // performs this lookup.
            completionTime = _genRman.getBackupCompletionTime(backupTag);

            if (!"SUCCESS".equals(stat)) {
                returnStatus.setSuccessful(false);
                // Thrown inside the try so the catch below fills the failure status parameters
                // from the exception. The successful branch is never reached in that case.
                throw new ScriptExecutionException(outputContents);
            } else {
                returnStatus.setSuccessful(true);
                String[] names = { "annotation", "elementType", "dbName", "tag", "status", "completionUTCTime",
                        "outputMessage" };
                String[] values = { annotation, elementType, dbName, backupTag, stat,
                        HAStatus.getUTCTime(completionTime), outputContents };
                returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            }
        } catch (HAException hae) {
            hae.setPrefix("SBRM");
            String[] names = { "annotation", "elementType", "dbName", "status", "outputMessage" };
            String[] values = { annotation, elementType, dbName, hae.getMessageID(), hae.getFormattedMessage() };
            returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            returnStatus.setSuccessful(false);
            returnStatus.setException(hae);
        }
        if (this._runtimeParams != null && this._runtimeParams.get("TaskExecutionStatus") != null)
            (((Vector) this._runtimeParams.get("TaskExecutionStatus"))).add(returnStatus);
        return returnStatus;
    }

    /**
     * Set the runtime parameters for the backup task.
     * 
     * @param params - runtime parameters
     */
    public void setRuntimeParams(HashMap<String, Object> params) {
        _runtimeParams = params;
    }

    /**
     * Get the hostname
     * 
     * @return String - host name
     */
    public String getHostName() {
        String ret = LOCAL_HOST;
        String connectStr = _database.getConnectString();
        if (connectStr != null)
            ret = SBRMUtil.getHostFromConnectDescriptor(connectStr);
        return ret;
    }

    /**
     * The script is built once and cached. A null or empty value triggers a rebuild, so changes to
     * the options after the first build are ignored. The provider argument is not used.
     */
    public String getExecutionScript(Provider provider) throws HAException {
        if (_executionScript == null || _executionScript.length() == 0) {
            _executionScript = _genRman.createRMANBackupScripts(_database, _bkpOptions, _bkpConfig, _locale, _userField,
                    _backupAlOnly);
        }
        return _executionScript;
    }

    /**
     * Same generator call as the script, but with the extra false flag. The result is cached
     * separately from _executionScript.
     */
    public String getExecutionCommand() throws HAException {
        if (_executionCommand == null || _executionCommand.length() == 0) {
            _executionCommand = _genRman.createRMANBackupScripts(_database, _bkpOptions, _bkpConfig, _locale, _userField,
                    _backupAlOnly, false);
        }
        return _executionCommand;
    }

    /**
     * returns the task type
     * 
     * @return string , the task type
     */
    public String getTaskType() {
        return "DatabaseBackup";
    }

    /**
     * Set the Logger Object.
     * 
     * @param logger , used for logging
     */
    public void setLogger(HALogger logger) {
        this._logger = logger;
    }

    /**
     * Check if it is archived log backup
     * 
     * @return , pass back true if it is archived log backup, else false
     */
    public boolean isArchivedLogBackup() {
        return _backupAlOnly;
    }

    /**
     * Builds the command first because the generator fills its parameter table while creating it.
     * Without this step, getDbParams may lack fields such as backup files.
     */
    protected Hashtable getDBParams() throws HAException {
        // need to create rman script file and missing fields(e.g backup files)
        getExecutionCommand();
        return _genRman.getDbParams();
    }

    public String getArchivelogMode() {
        return _genRman.getArchivelogMode();
    }
}
