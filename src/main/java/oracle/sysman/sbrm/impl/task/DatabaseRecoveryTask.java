package oracle.sysman.sbrm.impl.task;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.emo.hamanager.ScriptExecutionException;
import oracle.sysman.sbrm.impl.GenerateRmanScripts;
import oracle.sysman.sbrm.impl.common.SBRMUtil;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseType;
import oracle.sysman.sbrm.impl.parser.generated.RecoverOptionsType;

/**
 * Database Recovery task of the backup component.
 * 
 */
public class DatabaseRecoveryTask extends DatabaseTask {
    /** Local host name. */
    private static final String       LOCAL_HOST           = "localhost";
    /** Database details. */
    private DatabaseType              _database;
    /** Backup recovery options. */
    private RecoverOptionsType        _recoverOptions;
    /** BR locale. */
    private Locale                    _locale;
    /** Recovery task Runtime parameters. */
    private HashMap<String, Object>   _runtimeParams;
    /** Logger Handler. */
    private HALogger                  _logger;
    /** Backup configuration object. */
    private BackupConfigurationType   _bkpConfig;

    /**
     * Cached command text. It is filled only by getExecutionCommand.
     */
    private String                    _executionCommand    = null;
    private String                    _executionScript     = null;
    private GenerateRmanScripts       _genRman             = null;
    private ResourceBundle            _commonBRBundle      = null;

    /**
     * Default Constructor
     * 
     * @param database , the database information
     * @param recoverOptions , recovery options.
     * @param bkpConfig , backup configuration
     * @param locale, BR locale details
     * @param logger, Logger object
     */
    public DatabaseRecoveryTask(DatabaseType database, RecoverOptionsType recoverOptions,
            BackupConfigurationType bkpConfig, Locale locale, HALogger logger) {
        this._database = database;
        this._recoverOptions = recoverOptions;
        this._bkpConfig = bkpConfig;
        this._locale = locale;
        // Unlike the other tasks, initTargetDBMode is not called on this generator.
        _genRman = new GenerateRmanScripts(logger);
        this._logger = logger;
        _commonBRBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), _locale);
    }

    /**
     * Execute the database recovery task.
     * 
     * @param Provider (OSScheduler/ACJProvider)
     * @return HAStatus - task execution status
     */
    public HAStatus executeTask(Provider provider) {
        // Return Status
        HAStatus returnStatus = new HAStatus();
        // The runtime "BackupConfiguration" replaces the constructor value, and the replacement
        // stays for later calls.
        if (this._runtimeParams != null && this._runtimeParams.get("BackupConfiguration") != null)
            _bkpConfig = (BackupConfigurationType) this._runtimeParams.get("BackupConfiguration");

        // parse HAPARAM to get some output status
        String annotation = _database.getAnnotation();
        _database.getDisplayMessage();
        String dbName = _database.getDbName();

        try {
            // A fresh generator per run. The host and script come from it, not from _genRman, so
            // the cached script and command are not used here.
            GenerateRmanScripts genRman = new GenerateRmanScripts(this._logger);
            // create rman script
            String script = genRman.createRMANRecoverScripts(_database, _recoverOptions, _bkpConfig, _locale, true);
            String dbHost = genRman.getDBHost();
            int status = provider.executeScript(script, dbHost, false);
            String stat = mapStatus(status);
            String outputContents = provider.getOutputLog();
            // The whole output log is written at debug level.
            _logger.debug("status=" + stat);
            _logger.debug("outputContents=" + outputContents);
            if (!stat.equals("SUCCESS")) {
                returnStatus.setSuccessful(false);
                // Jumps to the catch block, so the lines that follow run only on success.
                throw new ScriptExecutionException(outputContents);
            }
            returnStatus.setSuccessful(true);
            String[] names = { "annotation", "elementType", "dbName", "status", "outputMessage" };
            String[] values = { annotation, "database", dbName, stat,
                    (stat.equals("SUCCESS")) ? outputContents : stat + ":" + outputContents };
            returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            _logger.debug("DatabaseRecoveryStatus is =" + stat + "==");
        } catch (HAException hae) {
            hae.setPrefix("SBRM");
            String[] names = { "annotation", "elementType", "dbName", "status", "outputMessage" };
            String[] values = { annotation, "database", dbName, hae.getMessageID(), hae.getFormattedMessage() };
            returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            returnStatus.setSuccessful(false);
            returnStatus.setException(hae);
            _logger.error("DatabaseRecovery Exception:", hae);
        }
        // Unlike the backup task, the status is not appended to any runtime list.
        _logger.debug("Final DatabaseRecoveryStatus is =" + returnStatus.isSuccessful());
        return returnStatus;

    }

    /**
     * Set the runtime params for the database recovery task.
     * 
     * @param params , runtime parameters.
     */
    public void setRuntimeParams(HashMap<String, Object> params) {
        this._runtimeParams = params;
    }

    /**
     * Get the hostname from where the recovery task should run.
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
     * Whether the task is a file.
     * 
     * @return boolean , always false
     */
    public boolean isFile() {
        return false;
    }

    /**
     * returns the Task type
     * 
     * @return String , the task Type
     */
    public String getTaskType() {
        return "DatabaseRecovery";
    }

    /**
     * Set the logger handler .
     * 
     * @param logger , logger handler
     */
    public void setLogger(HALogger logger) {
        this._logger = logger;
    }

    /**
     * Get the script file
     */
    public String getExecutionScript(Provider provider) throws HAException {
        // Cached after the first build. The provider argument is not used.
        if (_executionScript == null || _executionScript.length() == 0) {
            _executionScript = _genRman.createRMANRecoverScripts(_database, _recoverOptions, _bkpConfig, _locale, true);
        }
        return _executionScript;
    }

    /**
     * Get the execution command
     */
    public String getExecutionCommand() throws HAException {
        if (_executionCommand == null || _executionCommand.length() == 0) {
            _executionCommand = _genRman
                    .createRMANRecoverScripts(_database, _recoverOptions, _bkpConfig, _locale, false);
        }
        return _executionCommand;
    }

    /**
     * Creating the command lets _genRman fill its parameter table before it is read.
     */
    protected Hashtable getDBParams() throws HAException {
        // need to create rman script file and missing fields
        getExecutionCommand();
        return _genRman.getDbParams();
    }
}
