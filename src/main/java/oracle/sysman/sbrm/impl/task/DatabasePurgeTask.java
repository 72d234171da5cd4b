/*
 * Builds an RMAN purge script for one database, runs it through a Provider on the database's host
 * and turns the result into an HAStatus. executeTask and getScriptFile each create a fresh
 * GenerateRmanScripts for every call. getExecutionScript and getExecutionCommand share the
 * generator made in the constructor and cache what it returns. getDBParams reads parameters from
 * that shared generator only after getExecutionCommand has run it, so the command must be
 * generated before the parameters are read.
 */
package oracle.sysman.sbrm.impl.task;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.Provider;
import oracle.sysman.emo.hamanager.ScriptExecutionException;
import oracle.sysman.sbrm.impl.GenerateRmanScripts;
import oracle.sysman.sbrm.impl.GenerateScriptsException;
import oracle.sysman.sbrm.impl.common.SBRMUtil;
import oracle.sysman.sbrm.impl.parser.generated.DBRecoveryCatalogType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseType;

public class DatabasePurgeTask extends DatabaseTask {
    /** BR locale. */
    private Locale                    m_locale;
    /** User defined field. */
    private String                    m_userField;
    /** Purge task Runtime parameters. */
    private HashMap<String, Object>   m_runtimeParams;
    /** Database information. */
    private DatabaseType              m_database;

    /** Local host name. */
    private static final String       LOCAL_HOST           = "localhost";
    /** Logger Handler. */
    private HALogger                  m_logger;
    /** generate rman script. */
    private GenerateRmanScripts       m_genRman;

    /**
     * Cached results: null or an empty string makes the next getter call generate them again, so
     * an empty script is never reused.
     */
    private String                    m_executionCommand   = null;
    private String                    m_executionScript    = null;

    /** Backup recovery catalog info. */
    private DBRecoveryCatalogType     m_recoveryCatalogType = null;

    /**
     * Default Constructor for DatabasePurgeTask
     * 
     * @param database , the database information
     * @param rcType , recovery catalog information
     * @param locale , options
     * @param userField, options
     * @param logger,Logger handler
     */
    public DatabasePurgeTask(DatabaseType database, DBRecoveryCatalogType rcType, Locale locale, String userField,
            HALogger logger) {
        // No backup configuration is kept here; the purge script is built only from the database,
        // the recovery catalog, the locale and the user field.
        m_database = database;
        this.m_locale = locale;
        this.m_userField = userField;
        this.m_logger = logger;
        m_genRman = new GenerateRmanScripts(m_logger);
        m_genRman.initTargetDBMode(database);
        m_recoveryCatalogType = rcType;
    }

    /**
     * Execute the purge task.
     * 
     * @param Provider (e.g. OSSCheduler/ACJProvider)
     * @return HAStatus
     */
    public HAStatus executeTask(Provider provider) {
        // Return Status
        HAStatus returnStatus = new HAStatus();

        // parse HAPARAM to get some output status
        String annotation = m_database.getAnnotation();
        String dbName = m_database.getDbName();
        String elementType = "database";
        String outputContents = "";
        try {
            // A separate generator is used here, so running the task does not change the state of
            // m_genRman that getDBParams later reads.
            GenerateRmanScripts genrman = new GenerateRmanScripts(this.m_logger);

            String script = genrman.createRMANPurgeBackupScripts(m_database, m_recoveryCatalogType, m_locale,
                    m_userField, true);
            String connectStr = m_database.getConnectString();
            // When the database has no connect string, the script runs on "localhost"; otherwise
            // the host is parsed from the connect descriptor.
            String dbHost = LOCAL_HOST;
            if (connectStr != null)
                dbHost = SBRMUtil.getHostFromConnectDescriptor(connectStr);
            int status = provider.executeScript(script, dbHost, false);
            // mapStatus treats exit codes 0 and 4 as "SUCCESS" and every other code as
            // "SBRM-0040", so an exit code of 4 is still reported as a successful purge.
            String stat = mapStatus(status);
            outputContents = provider.getOutputLog();
            // The tag comes from the database definition, not from the generated script.
            String backupTag = m_database.getBackupTags();
            // The completion time is the moment the output log has been read; it is not queried
            // from the backup records.
            Date completionTime = new Date();
            if (!stat.equals("SUCCESS")) {
                returnStatus.setSuccessful(false);
                // A failed run is reported through an exception whose message is the provider's
                // output log.
                throw new ScriptExecutionException(outputContents);
            } else {
                String[] names = { "annotation", "elementType", "dbName", "tag", "status", "completionUTCTime",
                        "outputMessage" };
                String[] values = { annotation, elementType, dbName, backupTag, stat,
                        HAStatus.getUTCTime(completionTime), outputContents };
                returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            }
        } catch (HAException hae) {
            // On failure, the "status" entry holds the exception's message ID instead of
            // "SUCCESS", and "outputMessage" holds its formatted message; no "tag" or
            // "completionUTCTime" entry is set.
            returnStatus.setSuccessful(false);
            hae.setPrefix("SBRM");

            String[] names = { "annotation", "elementType", "dbName", "status", "outputMessage" };
            String[] values = { annotation, elementType, dbName, hae.getMessageID(), hae.getFormattedMessage() };
            returnStatus.setStatusParams(HAStatus.createHashMap(names, values));
            returnStatus.setException(hae);

        }
        return returnStatus;
    }

    /**
     * Set the runtime parameters for the purge task.
     * 
     * @param params - runtime parameters
     */
    public void setRuntimeParams(HashMap<String, Object> params) {
        m_runtimeParams = params;
    }

    /**
     * Get the host name
     * 
     * @return String - host name
     */
    public String getHostName() {
        // Uses the same host rule that executeTask applies before running the script.
        String ret = LOCAL_HOST;
        String connectStr = m_database.getConnectString();
        if (connectStr != null)
            ret = SBRMUtil.getHostFromConnectDescriptor(connectStr);
        return ret;
    }

    public String getScriptFile() {
        try {
            // This is not cached: each call generates the script again, and a
            // GenerateScriptsException is turned into a null return.
            GenerateRmanScripts genRman = new GenerateRmanScripts(this.m_logger);
            return genRman.createRMANPurgeBackupScripts(m_database, m_recoveryCatalogType, m_locale, m_userField, true);
        } catch (GenerateScriptsException gse) {
            return null;
        }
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
     * returns the task type
     * 
     * @return string , the task type
     */
    public String getTaskType() {
        return "DatabasePurge";
    }

    public void setLogger(HALogger logger) {
        this.m_logger = logger;
    }

    @Override
    protected Hashtable getDBParams() throws HAException {
        // need to create rman script file and missing fields
        getExecutionCommand();
        // The parameters come from the shared generator, which getExecutionCommand has just run
        // with the command flag false.
        return m_genRman.getDbParams();
    }

    @Override
    public String getExecutionCommand() throws HAException {
        if (m_executionCommand == null || m_executionCommand.length() == 0) {
            // The last argument false gives the command form; getExecutionScript passes true,
            // which is the same form that executeTask runs.
            m_executionCommand = m_genRman.createRMANPurgeBackupScripts(m_database, this.m_recoveryCatalogType,
                    m_locale, m_userField, false);
        }
        return m_executionCommand;
    }

    @Override
    public String getExecutionScript(Provider provider) throws HAException {
        if (m_executionScript == null || m_executionScript.length() == 0) {
            m_executionScript = m_genRman.createRMANPurgeBackupScripts(m_database, this.m_recoveryCatalogType, m_locale,
                    m_userField, true);
        }
        return m_executionScript;
    }
}
