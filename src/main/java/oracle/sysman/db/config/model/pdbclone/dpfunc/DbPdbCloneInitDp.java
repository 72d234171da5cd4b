/*
 * Runs the first step of a PDB clone job: it reads the job's DP variables into an in-memory map,
 * works out source and destination details, checks credentials, versions, APEX, TDE and storage,
 * and writes the derived values back as DP variables for later steps. execute drives a fixed
 * sequence of private helpers that share the ctx field and the inputParams map, and each helper
 * reads keys that earlier helpers put there. Host names come before host credentials, credential
 * references come before database connections, and the work and datafile locations come before
 * directory creation. A failed check logs to the server log and the job log, then ends the
 * procedure with a ProcedureException. The last steps fill the source and destination target lists
 * with the credentials that later steps use.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * Initialization procedure function DP for cloning PDB
 *
 */
public class DbPdbCloneInitDp extends DBConfigDpFunction 
{


    /**
     * Job context, set at the start of execute; every helper uses it for job log output and for
     * the repository connection, so it must be assigned before any helper runs.
     */
    protected ExecutionContext ctx             = null;
    /**
     * Shared state for the whole run: it holds the non-empty string DP variables, the derived
     * strings, and the credential reference objects such as SRC_DB_CRED_REF and
     * DEST_HOST_CRED_REF, which is why values are typed Object and cast at each read.
     */
    private Map<String,Object> inputParams     = null;

    /**
     * Server-side logger; the job log is written separately through the inherited writeToJobLog
     * and writeDebugMsgToJobLog helpers.
     */
    private static final Logger logger         = Logger.getLogger(DbPdbCloneInitDp.class);

    /**
     * printValues shows the values of these keys as asterisks in the job log; any other secret
     * variable added to fetchInputParams would be printed in clear unless it is listed here.
     */
    private static final String MASK_PARAMS[]  = {"SRC_WALLET_PWD", "DEST_WALLET_PWD"};
    /**
     * Prefix of the per-run working directory name that fetchDestProperties creates under the base
     * stage directory.
     */
    private static final String TMP_DIR_PREFIX = "TMP_STAGE_";
    /**
     * Label printed for a database where the APEX check found APEX, used only in the validateApex
     * mismatch message.
     */
    private static final String APEX_INSTALLED = "INSTALLED";
    /**
     * Label printed for a database where the APEX check found no APEX, paired with APEX_INSTALLED
     * in the same message.
     */
    private static final String APEX_NOT_AVAILABLE = "NOT AVAILABLE";

    /**
     * Main procedure function DP to initiate cloning process.
     */
    @Override
    public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException 
    {
        // Stored in the field so that the private helpers, which take no context argument, can
        // reach the job log and the repository connection.
        this.ctx         = ctx;
        ExecutionData data = this.ctx.getExecutionData();

        // Nothing is read, validated or written in this case; the procedure returns at once.
        if (data == null) 
        {
            //unable to construct context and data will be null.
            return null;
        }
        
        // The map receives only variables whose value is non-empty, so a later containsKey check
        // means "given and not empty".
        inputParams  = fetchInputParams(data);
        
        // fetchInputParams always returns a map, so this guard only skips the logging when no
        // variable had a value.
        if( inputParams != null && ! inputParams.isEmpty() )
        {
            Set<String> keySet = inputParams.keySet();
            for (String iterKey : keySet) 
            {
                // Each value is a String at this point because only setValueToInputParam has
                // filled the map so far; derived objects are added later.
                printValues(iterKey,(String)inputParams.get(iterKey));
            }
        }
        
        // read source details
        writeDebugMsgToJobLog(this.ctx,"\n\t===========   Deriving the required parameters   ===========\n");
        writeNewLineToJobLog(this.ctx);

        TargetInstance srcDbTargetInst       = null;
        // Source details are derived first because populateSrcDbCreds needs SRC_HOST_NAME, and the
        // version gate and checkIfUpgrade need SRC_DB_VERSION.
        try 
        {
            // get other source database related details like version, home, host
            srcDbTargetInst    = TargetManager.getInstance().getTargetInstance((String)inputParams.
                                                                        get("SRC_DB_TARGET_NAME"),
                                    (String)inputParams.
                                    get("SRC_DB_TARGET_TYPE"));

            // The version goes both into the map, for the checks in this run, and into the DP
            // variable, for later steps of the procedure.
            String srcDbVersion = srcDbTargetInst.getProperty("Version");
            inputParams.put("SRC_DB_VERSION",srcDbVersion);
            setVariableValue("SRC_DB_VERSION", srcDbVersion, data);
            writeDebugMsgToJobLog(this.ctx,"SRC_DB_VERSION = "+srcDbVersion);
            writeNewLineToJobLog(this.ctx);

            String srcOracleHome = srcDbTargetInst.getProperty("OracleHome");
            inputParams.put("SRC_ORACLE_HOME_LOC",srcOracleHome);
            setVariableValue("SRC_ORACLE_HOME_LOC", srcOracleHome, data);
            writeDebugMsgToJobLog(this.ctx,"SRC_ORACLE_HOME_LOC = "+srcOracleHome);
            writeNewLineToJobLog(this.ctx);

            // This host name is the one populateSrcDbCreds validates the source host credential
            // against, and the one a non-RAC source uses to resolve its named host credential.
            setVariableValue("SRC_HOST_NAME", srcDbTargetInst.getHost(), data);
            inputParams.put("SRC_HOST_NAME", srcDbTargetInst.getHost());
            writeDebugMsgToJobLog(this.ctx,"SRC_HOST_NAME = "+srcDbTargetInst.getHost());
            writeNewLineToJobLog(this.ctx);
            
        } catch (TargetException te) {

            // A failed target lookup ends the procedure, since every later step depends on these
            // source properties.
            String errorMsg = "Error while fetching source database target properties: " + te.getLocalizedMessage();
            logger.severe(errorMsg,te);
            writeToJobLog(this.ctx,errorMsg,true);
            throw new ProcedureException(errorMsg,te);

        } catch (LockedVariableException lve) {

            // setVariableValue throws LockedVariableException when a DP variable cannot be
            // written; here it is made fatal.
            String errorMsg = "Error while fetching source database target details: " + lve.getLocalizedMessage();
            logger.severe(errorMsg,lve);
            writeToJobLog(this.ctx,errorMsg,true);
            throw new ProcedureException(errorMsg,lve);
        }

        // populate source credentials
        populateSrcDbCreds();

        // populate destination target properties
        fetchDestProperties(data);
        // The gate runs only after fetchDestProperties, so the destination lookup and stage
        // directory selection also happen for a source that is rejected here. For example, a
        // source at 12.1.0.1.0 compares as lower (-1) and fails, while 12.1.0.2.0 or any later
        // version passes.
        if( VersionUtil.compareVersions((String)inputParams.get("SRC_DB_VERSION"), "12.1.0.2.0") == -1 )
        {
            writeToJobLog(this.ctx,"Database version error!",true);
            throw new ProcedureException("This procedure is not applicable" +
                                        " for database versions older than 12.1.0.2.0");
        }
        // populate destination credentials
        populateDestCreds();
        
        //check if upgrade, set flag
        checkIfUpgrade();

        // get location of the datafiles
        String storageLocation        = inputParams.containsKey("DATAFILES_LOCATION") ? (String)inputParams.
                                                                        get("DATAFILES_LOCATION") : null;

        // The datafile location is derived from the destination CDB only when the user gave none.
        // fetchDestStorageLoc needs DEST_CDB_CRED_REF, so populateDestCreds must run before it.
        if( isNullOrEmpty(storageLocation) )
        {
            fetchDestStorageLoc(data);
        }
        // check if automated non-cdb to pdb conversion enabled
        checkIfAutoNonCdbConversionEnabled();

        // validate TDE configuration of source DB and destination CDB
        handleTdeConfig(data);


        // Skip cloning DB properties flag
        final String skipCloneProps = getVariableValueAsString(data, "SKIP_CLONE_PROPERTIES");
        // An absent or empty value defaults to N, and the default is written back so that later
        // steps always see a value.
        if( isNullOrEmpty(skipCloneProps) )
        {
            try 
            {
                setVariableValue("SKIP_CLONE_PROPERTIES", "N", data);

            } catch (LockedVariableException e) {

                String errorMsg = "Error while setting value of SKIP_CLONE_PROPERTIES variable: " + e.getLocalizedMessage();
                logger.severe(errorMsg,e);
                writeToJobLog(this.ctx,errorMsg,true);
                throw new ProcedureException(errorMsg,e);
            }

        } else {

            // The comparison is exact and case-sensitive: "Y" and "N" pass, while "y", "yes" or "
            // N" end the procedure.
            if( ! "Y".equals(skipCloneProps) && ! "N".equals(skipCloneProps) )
            {
                String errorMsg = "Invalid value set for SKIP_CLONE_PROPERTIES. Allowed values: <Y|["+"N"+"]>";
                logger.severe(errorMsg);
                writeToJobLog(this.ctx,errorMsg,true);
                throw new ProcedureException(errorMsg);
            }

            writeDebugMsgToJobLog(this.ctx,"SKIP_CLONE_PROPERTIES = "+skipCloneProps);
            writeNewLineToJobLog(this.ctx);
        }

        // create destination temporary dir
        createDestDir();
        
        // prepare source target list
        prepareSourceTargetList(data);
        
        // prepare destination target list
        prepareDestTargetList(data);


        // Always returns null; the results of this step are the DP variables and the target lists
        // filled above.
        return null;
    }
    
    /**
     * Fetch input parameter details from DP variables
     * 
     * @param data ExecutionData instance
     * 
     * @return  Return a Map of fetched parameters
     */
    private Map<String,Object> fetchInputParams(ExecutionData data)
    {
        // Header that groups the parameter echo printed afterwards by execute.
        writeDebugMsgToJobLog(ctx,"\n\t===========   Reading the input parameters   ===========\n");
        writeNewLineToJobLog(ctx);
        
        // A local map that shadows the field; execute assigns the returned map to the field.
        Map<String,Object> inputParams = new HashMap<String, Object>();
        
        // Only the keys listed here are copied from the DP variables. Any other input a helper
        // needs must either be added here or be read directly with getVariableValueAsString, as
        // SKIP_CLONE_PROPERTIES is.
        setValueToInputParam(data,inputParams,"SRC_DB_TARGET_NAME");
        setValueToInputParam(data,inputParams,"SRC_DB_TARGET_TYPE");
        setValueToInputParam(data,inputParams,"SRC_DB_CRED");
        setValueToInputParam(data,inputParams,"SRC_HOST_CRED");
        setValueToInputParam(data,inputParams,"SRC_WALLET_PWD");
        setValueToInputParam(data,inputParams,"SRC_WORK_DIR");
        setValueToInputParam(data,inputParams,"DEST_PDB_NAME");
        setValueToInputParam(data,inputParams,"DEST_PDB_DISPLAY_NAME");
        setValueToInputParam(data,inputParams,"DEST_CDB_TARGET_NAME");
        setValueToInputParam(data,inputParams,"DEST_CDB_TARGET_TYPE");
        setValueToInputParam(data,inputParams,"DB_LINK_NAME");
        setValueToInputParam(data,inputParams,"DEST_CDB_CRED");
        setValueToInputParam(data,inputParams,"DEST_HOST_CRED");
        setValueToInputParam(data,inputParams,"DEST_WALLET_PWD");
        setValueToInputParam(data,inputParams,"DEST_WORK_DIR");
        setValueToInputParam(data,inputParams,"DATAFILES_LOCATION");
        // Read here, but checkIfUpgrade later replaces it with a value derived from the versions,
        // so a user-supplied UPGRADE_PDB has no effect on the stored result.
        setValueToInputParam(data,inputParams,"UPGRADE_PDB");
        setValueToInputParam(data,inputParams,"USE_CLASSIC_UPGRADE");
        setValueToInputParam(data,inputParams,"STORAGE_MAX_SIZE");
        setValueToInputParam(data,inputParams,"STORAGE_MAX_SHARED_TEMP_SIZE");
        setValueToInputParam(data,inputParams,"LOGGING_TYPE");
        setValueToInputParam(data,inputParams,"EXCLUDE_STANDBYS");
        setValueToInputParam(data,inputParams,"USE_OMF");

        return inputParams;
    }
    
    /**
     * Method to get variable values from DP variable and put them in in HashMap
     * 
     * @param data ExecutionData instance
     * @param inputParams in memory hashmap
     * @param key DP variable name
     */
    private void setValueToInputParam(ExecutionData data,Map<String,Object> inputParams, String key)
    {
        // The value is read as a string through the inherited getVariableValueAsString.
        String value = getVariableValueAsString(data, key);
        // Null and empty values are left out of the map rather than stored as empty, so callers
        // can test with containsKey alone.
        if(isNullOrEmpty(value)) {
            return;
        }
        
        inputParams.put(key, value);
    }
    
    /**
     * Method to print value of a DP variable to job log file
     * 
     * @param key DP variable name
     * @param value DP variable value
     */
    private void printValues(String key, String value)
    {
        // Empty values are skipped to keep the job log free of blank entries, although
        // setValueToInputParam already keeps such values out of the map.
        if(isNullOrEmpty(value))
        {
            return;
        }
        String outputVal = value;
        // Only the value is hidden; the key name is still printed, for example "SRC_WALLET_PWD =
        // ********".
        if(isMask(key)){
            outputVal = "********";
        }
        writeDebugMsgToJobLog(ctx,key + " = "+outputVal);        
        writeNewLineToJobLog(ctx);
    }
    
    /**
     * Method to check if value should be masked in the output
     * @param key DP variable name
     * @return returns true if value has to be masked
     */
    private boolean isMask(String key)
    {
        // A linear scan over the two masked keys; the match is exact and case-sensitive.
        for(String iterStr:MASK_PARAMS)
        {
            if(iterStr.equals(key))
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Method to populate source database and host credentials
     * 
     * @throws ProcedureException
     */
    private void populateSrcDbCreds() throws ProcedureException 
    {
        // get required credentials
        EMCredentialReference srcDbCredRef     = null;
        // Both results start as null, and a null result is treated below the same way as a failed
        // test.
        EMTestResult dbResult                  = null;
        EMTestResult hostResult                = null;

        try 
        {
            // Builds the source database credential reference from the user's SRC_DB_CRED for the
            // source target, with DBCredsSYSDBA passed as the credential set name to the inherited
            // getCredentialReference.
            srcDbCredRef       = getCredentialReference((String)inputParams.
                                                        get("SRC_DB_CRED"),
                                                        (String)inputParams.
                                                        get("SRC_DB_TARGET_NAME"),
                                                        (String)inputParams.
                                                        get("SRC_DB_TARGET_TYPE"),
                                                         "DBCredsSYSDBA");

            // The reference and the source target are passed to ConfigUtil.populatePrefCredRef
            // before the reference is stored and validated.
            ConfigUtil.populatePrefCredRef(srcDbCredRef, 
                                            (String)inputParams.
                                            get("SRC_DB_TARGET_NAME"), 
                                            (String)inputParams.
                                            get("SRC_DB_TARGET_TYPE"));
            // Stored in the map because validateApex, handleTdeConfig and prepareSourceTargetList
            // open connections or attach credentials from this reference.
            inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);
            // Tests the credential against the source target; a failed test is reported through
            // isTestFailed rather than by an exception.
            dbResult = DbCloneMgmtUtil.validateTargetCredential( (String)inputParams.
                                                                get("SRC_DB_TARGET_NAME"), 
                                                                (String)inputParams.
                                                                get("SRC_DB_TARGET_TYPE"), 
                                                                srcDbCredRef );
        } catch (SQLException e) {

            String errorMsg = "Error while populating source DB credentials information."+ e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {

            String errorMsg = "Error while populating source DB credentials information."+ e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }

        // The host credential is resolved and tested only after the database credential passes, so
        // a bad database credential is reported first and no host lookup is made.
        if (dbResult != null && !dbResult.isTestFailed()) {
            try 
            {
                // SRC_HOST_NAME, set in execute from the target instance, selects the host this
                // credential reference is built for.
                inputParams.
                put("SRC_HOST_CRED_REF", getHostCredentialReference((String)inputParams.
                                                                                        get("SRC_HOST_CRED"),
                                                                                        (String)inputParams.
                                                                                        get("SRC_HOST_NAME")));
                // The host credential is validated against the host target type "host" under the
                // source host name.
                hostResult = DbCloneMgmtUtil.validateTargetCredential((String)inputParams.
                                                                    get("SRC_HOST_NAME"), 
                                                                        "host", 
                                                                    (EMCredentialReference) inputParams.
                                                                    get("SRC_HOST_CRED_REF"));

            } catch (Exception e) {
                // Any exception from building or testing the host credential is wrapped here,
                // whatever its type.
                String errorMsg = "Error while getting source host credentials."+ e.getLocalizedMessage();
                logger.severe(errorMsg, e);
                writeToJobLog(this.ctx, errorMsg, true);
                throw new ProcedureException(errorMsg, e);
            }
            // A null or failed host test ends the procedure with an authentication error; these
            // messages are not written to the job log here.
            if (hostResult == null || hostResult.isTestFailed()) {
                throw new ProcedureException("Authentication failure: "
                    + "Invalid source host credentials.");
            }
        } else {
            throw new ProcedureException("Authentication failure: "
                    + "Invalid source database credentials.");
        }
    }

    /**
     * Method to fetch destination target host properties
     * 
     * @param data ExecutionData instance
     * 
     * @throws ProcedureException
     */
    private void fetchDestProperties(ExecutionData data) throws ProcedureException 
    {
        // get other destination properties like host, version, home
        TargetInstance destCdbTargetInst = null;
        try 
        {
            // Looks up the destination CDB target from the user-given name and type; any failure
            // in this block, including a missing property, is wrapped by the catch below.
            destCdbTargetInst = TargetManager.getInstance().
                                        getTargetInstance((String)inputParams
                                            .get("DEST_CDB_TARGET_NAME"),
                                              (String)inputParams.get("DEST_CDB_TARGET_TYPE"));
            // DEST_HOST_NAME is needed by populateDestCreds, createDestDir and
            // prepareDestTargetList.
            setVariableValue("DEST_HOST_NAME", destCdbTargetInst.getHost(), data);
            inputParams.put("DEST_HOST_NAME",destCdbTargetInst.getHost());

            writeDebugMsgToJobLog(this.ctx,"DEST_HOST_NAME = "+destCdbTargetInst.getHost());
            writeNewLineToJobLog(this.ctx);

            // DEST_CDB_VERSION is compared with SRC_DB_VERSION by checkIfUpgrade.
            String destCdbVersion = destCdbTargetInst.getProperty("Version");
            setVariableValue("DEST_CDB_VERSION", destCdbVersion, data);
            inputParams.put("DEST_CDB_VERSION",destCdbVersion);

            writeDebugMsgToJobLog(this.ctx,"DEST_CDB_VERSION = "+destCdbVersion);
            writeNewLineToJobLog(this.ctx);

            String destOracleHomeLoc = destCdbTargetInst.getProperty("OracleHome");
            setVariableValue("DEST_ORACLE_HOME_LOC", destOracleHomeLoc, data);
            inputParams.put("DEST_ORACLE_HOME_LOC", destOracleHomeLoc);
            writeDebugMsgToJobLog(this.ctx,"DEST_ORACLE_HOME_LOC = " + destOracleHomeLoc);
            writeNewLineToJobLog(this.ctx);
        } catch (Exception e) {
            String errorMsg = "Error while fetching destination properties."+ e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }

        // Get staging area for EM
        String baseStageDir = null;
        // A user-given DEST_WORK_DIR serves only as the base; a unique subdirectory is appended
        // below and replaces it.
        if( inputParams.containsKey("DEST_WORK_DIR") )
        {
            baseStageDir = (String)inputParams.get("DEST_WORK_DIR");
        } else 
        {
            //user not specified any temp-location
            try 
            {
                // Errors while finding the staging directory are logged, and the host default
                // temporary path is used as the base instead.
                baseStageDir = DLMCommonUtil.fetchEmStageDirectory(ctx.getContextConnection(), 
                        destCdbTargetInst.getHost());

                // A lookup that returns nothing, rather than failing, falls back to the host
                // default temporary path in the same way as the catch below.
                if( isNullOrEmpty(baseStageDir) )
                {
                    // fall back to the default temporary path on the host
                    baseStageDir = ConfigUtil.getDefaultTempPath(ctx.getContextConnection(),
                            destCdbTargetInst.getHost());
                    writeToJobLog(this.ctx,"Using an alternate temporary base location: "+ baseStageDir, true);
                }
            } catch (Exception e) {
                // A failed stage directory lookup is not fatal; only a failure of the fallback
                // below ends the procedure.
                logger.warning("Error while EM agent staging directory.",
                        new Object[]{e.getMessage()});
                writeToJobLog(this.ctx,e.getLocalizedMessage(),true);
                try {
                    // Only a SQLException from this fallback is fatal, and it is rethrown with its
                    // own message.
                    baseStageDir = ConfigUtil.getDefaultTempPath(ctx.getContextConnection(),
                            destCdbTargetInst.getHost());
                } catch (SQLException se) {
                    throw new ProcedureException(se.getLocalizedMessage(), se);
                }
                writeToJobLog(this.ctx,"Using an alternate temporary base location: "+ baseStageDir, true);
            }
        }
        
        // compute temp staging/ working directory now
        try
        { 
            // The separator comes from the base path, so the subdirectory follows the host's path
            // style. For example, a base of /u01/stage with "/" gives
            // /u01/stage/TMP_STAGE_123456789.
            String fileSep = ConfigUtil.getFileSeparator(baseStageDir);
            // System.nanoTime gives each run a distinct directory name under the same base, so
            // repeated clones to one host do not share a working directory.
            String tempStageDir = baseStageDir + 
                    fileSep + 
                    TMP_DIR_PREFIX +
                    System.nanoTime();
            
            // This overwrites the DP variable, so later steps read the generated subdirectory, not
            // the base the user gave.
            setVariableValue("DEST_WORK_DIR", tempStageDir, data);
            inputParams.put("DEST_WORK_DIR", tempStageDir);
            writeDebugMsgToJobLog(this.ctx,"DEST_WORK_DIR = " + tempStageDir);
            writeNewLineToJobLog(this.ctx);
        } catch (LockedVariableException e) {
            String errorMsg = "Error while fetching destination properties."+ e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Method to populate destination database and host credentials
     * 
     * @throws ProcedureException
     */
    private void populateDestCreds() throws ProcedureException 
    {
        // get required credentials
        EMCredentialReference destCdbCredRef   = null;
        // As with the source, a null validation result counts as a failed test.
        EMTestResult cdbResult                 = null;
        EMTestResult hostResult                = null;
        // Read once because the same type is used for the reference, for populatePrefCredRef and
        // for validation.
        String destCdbTargetType               = (String)inputParams.get("DEST_CDB_TARGET_TYPE");
                                   

        try 
        {
            // Same construction as on the source side: the user's DEST_CDB_CRED for the
            // destination CDB, with DBCredsSYSDBA passed as the set name.
            destCdbCredRef      = getCredentialReference((String)inputParams.
                                                        get("DEST_CDB_CRED"),
                                                        (String)inputParams.
                                                        get("DEST_CDB_TARGET_NAME"),
                                                         destCdbTargetType,
                                                        "DBCredsSYSDBA");

            ConfigUtil.populatePrefCredRef(destCdbCredRef,(String)inputParams.
                                                    get("DEST_CDB_TARGET_NAME"), 
                                                    destCdbTargetType);
            
            // Stored before validation; checkIfAutoNonCdbConversionEnabled, validateApex,
            // handleTdeConfig, fetchDestStorageLoc and prepareDestTargetList all read it.
            inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);

            cdbResult = DbCloneMgmtUtil.validateTargetCredential((String)inputParams.
                                                    get("DEST_CDB_TARGET_NAME"), 
                                                    destCdbTargetType,
                                                    (EMCredentialReference)inputParams.
                                                    get("DEST_CDB_CRED_REF") );
        } catch (Exception e) {

            String errorMsg = "Error while getting destination container database credentials." + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);

        }

        // The host credential is only tried after the CDB credential passes, which mirrors the
        // source-side order.
        if (cdbResult != null && !cdbResult.isTestFailed() ) 
        {
            try 
            {
                // DEST_HOST_NAME comes from fetchDestProperties, which is why execute calls that
                // method before this one.
                inputParams.put("DEST_HOST_CRED_REF", 
                                                 getHostCredentialReference((String)inputParams.
                                                                        get("DEST_HOST_CRED"), 
                                                                        (String)inputParams.get("DEST_HOST_NAME")));
                
                hostResult = DbCloneMgmtUtil.validateTargetCredential((String)inputParams.
                                                                    get("DEST_HOST_NAME"), 
                                                                        "host",
                                                                        (EMCredentialReference)inputParams.
                                                                        get("DEST_HOST_CRED_REF"));
            } catch (Exception e) {
                String errorMsg = "Error while getting destination host credentials." + e.getLocalizedMessage();
                logger.severe(errorMsg, e);
                writeToJobLog(this.ctx, errorMsg, true);
                throw new ProcedureException(errorMsg, e);
            }
            // A missing or failed host test ends the procedure with an authentication error.
            if (hostResult == null || hostResult.isTestFailed()) {
                throw new ProcedureException("Authentication failure: "
                        + "Invalid destination host credentials.");
            }
        } else {
            throw new ProcedureException("Authentication failure: "
                + "Invalid destination container database credentials.");
        }
    }

    /**
     * Method to check if the operation is upgrade
     * 
     * @throws ProcedureException
     */
    private void checkIfUpgrade() throws ProcedureException 
    {
        // Both versions were stored by execute and fetchDestProperties, so this method must run
        // after both.
        String srcVersion = (String)inputParams.get("SRC_DB_VERSION");
        String destVersion = (String)inputParams.get("DEST_CDB_VERSION");
        // The default is N, and it replaces any UPGRADE_PDB value the user supplied.
        String  upgradePdb = "N";
        
        // check version
        if( DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion) )
        {
            upgradePdb = "Y";
            // validate Oracle APEX configurations
            validateApex();
        }
        // set up input variable : UPGRADE_PDB
        try 
        {
            // Written to both the DP variable and the map so that later steps of the procedure see
            // the derived flag.
            setVariableValue("UPGRADE_PDB", upgradePdb, ctx.getExecutionData());
            inputParams.put("UPGRADE_PDB",upgradePdb);
            writeDebugMsgToJobLog(this.ctx,"UPGRADE_PDB = " + upgradePdb);
            writeNewLineToJobLog(this.ctx);
        } catch (LockedVariableException e) {

            // The wrapped ProcedureException carries only the message, without the
            // LockedVariableException as its cause.
            String errMsg = "Error while setting UPGRADE_PDB" + 
                                        " DP variable: "+ e.getLocalizedMessage();
            writeErrMsgToJobLog(ctx, errMsg);
            logger.severe(errMsg);
            throw new ProcedureException(errMsg);
        }
    }

    /**
     * Check if destination CDB is configured for automatic non-CDB to PDB 
     * conversion
     * 
     */
    private void checkIfAutoNonCdbConversionEnabled() throws ProcedureException 
    {
        // Defaults to N, but any failure to check it ends the procedure, so the default is written
        // only through the successful path.
        String convertNonCdbOnOpen = "N";
        Connection destCdbConn     = null;
        // Uses the reference stored by populateDestCreds; calling this method before that would
        // fail on a null reference.
        EMCredentialReference destCdbCredRef = (EMCredentialReference)
                inputParams.
                get("DEST_CDB_CRED_REF");
        
        try 
        {
            // Opens a direct connection to the destination CDB with the stored credential, using
            // the repository connection from the context.
            destCdbConn = DBConnectionUtil.getConnection((String) 
                                        inputParams.
                                        get("DEST_CDB_TARGET_NAME"),
                                        (String) inputParams.
                                        get("DEST_CDB_TARGET_TYPE"),
                                        destCdbCredRef.getCredential(), ctx.getContextConnection());
            // The CDB setting is reduced to "Y" or "N" for the DP variable
            // IS_CONVERT_NONCDB_ON_OPEN.
            convertNonCdbOnOpen = PDBConfigUtil.isConvertNonCdbOnOpen(destCdbConn) ? "Y" : "N"; 
        } catch (EMCredentialException | InvalidArgumentException | SQLException e) {
            String errorMsg = "Error while checking if automated non-CDB to PDB "+
                                "conversion"+
                                "is enabled in the destination CDB: "+e.getLocalizedMessage();
            logger.severe(errorMsg,e);
            // The job log gets only the exception text, while the server log gets the full message
            // and the stack trace.
            writeToJobLog(this.ctx,e.getLocalizedMessage(),true);
            throw new ProcedureException(errorMsg,e);
        } finally {
            // Runs on both success and failure, so the CDB connection is closed before the DP
            // variable is set.
            JDBCUtil.close(destCdbConn);
        }
        
        // set up DP variable
        try 
        {
            setVariableValue("IS_CONVERT_NONCDB_ON_OPEN", convertNonCdbOnOpen, 
                    ctx.getExecutionData());
        } catch (LockedVariableException e) {
            String errMsg = "Error while setting DP variable: "+e.getLocalizedMessage();
            writeErrMsgToJobLog(ctx, errMsg);
            logger.severe(errMsg);
            throw new ProcedureException(errMsg);
        }
        
        writeDebugMsgToJobLog(ctx,"IS_CONVERT_NONCDB_ON_OPEN = " + convertNonCdbOnOpen);        
        writeNewLineToJobLog(ctx);
    }

    /**
     * Method to verify if Oracle APEX installation is consistent between
     * source and destination container database.
     * 
     */
    private void validateApex() throws ProcedureException 
    {
        // Both connections start as null so the finally block can close whichever ones were opened
        // before a failure.
        Connection srcDbConn       = null;
        Connection destCdbConn     = null;
        
        try 
        {
            EMCredentialReference srcDbCredRef = (EMCredentialReference)
                inputParams.
                get("SRC_DB_CRED_REF");
            
            // Uses SRC_DB_CRED_REF and DEST_CDB_CRED_REF, so checkIfUpgrade, the caller, must run
            // after both credential steps.
            srcDbConn = DBConnectionUtil.getConnection((String) 
                                        inputParams.
                                        get("SRC_DB_TARGET_NAME"),
                                                     (String) inputParams.
                                get("SRC_DB_TARGET_TYPE"),
                                srcDbCredRef.getCredential(), ctx.getContextConnection());
            // The source connection stays open while the destination is queried; both are closed
            // only in the finally block.
            boolean isApexInstalledinSrcDb = PDBConfigUtil.isApexInstalled(srcDbConn);
            
            EMCredentialReference destCdbCredRef = (EMCredentialReference)
                                        inputParams.
                                        get("DEST_CDB_CRED_REF");

            destCdbConn = DBConnectionUtil.getConnection((String) 
                                    inputParams.
                                    get("DEST_CDB_TARGET_NAME"),
                                    (String) 
                                    inputParams.
                                    get("DEST_CDB_TARGET_TYPE"),
                                    destCdbCredRef.getCredential(), ctx.getContextConnection());
            boolean isApexInstalledinDestCdb = PDBConfigUtil.isApexInstalled(destCdbConn);
            
            boolean stopProcedure = false;
            //check if they are equal, if not stop the procedure
            if( isApexInstalledinSrcDb  ^ isApexInstalledinDestCdb )
            {
                stopProcedure = true;
            }         
            
            if( stopProcedure )
            {
                // Builds a message such as "Source DB: [INSTALLED], Destination CDB: [NOT
                // AVAILABLE]." from the two flags.
                String errMsg = "Oracle Application Express (APEX) mismatch error! "+
                                    "Source DB: ["+
                                    (isApexInstalledinSrcDb ?  APEX_INSTALLED: APEX_NOT_AVAILABLE) +"]"+
                                    ", Destination CDB: ["+(isApexInstalledinDestCdb ? APEX_INSTALLED: APEX_NOT_AVAILABLE) +"].";
                writeErrMsgToJobLog(ctx, errMsg);
                // This ProcedureException matches none of the catch clauses below, so it
                // propagates unchanged after the finally block closes both connections.
                throw new ProcedureException(errMsg);
            }
            
        } catch (SQLException e) {

            // The three catch blocks are alike: the server log gets a fixed message, the job log
            // gets the exception text, and the cause is kept in the ProcedureException.
            final String errorMsg = "Error while validating Oracle APEX installation.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);

        } catch (InvalidArgumentException e) {

            final String errorMsg = "Error while validating Oracle APEX installation.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);

        } catch (EMCredentialException e) {

            final String errorMsg = "Error while validating Oracle APEX installation.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);

        } finally {
            // Each connection is passed to JDBCUtil.close whether or not it was opened.
            JDBCUtil.close(srcDbConn);
            JDBCUtil.close(destCdbConn);
        }
    }

    /**
     * Method to create required directories on destination host.
     *  
     * @throws ProcedureException
     */
    private void createDestDir() throws ProcedureException 
    {
        String destHost = (String)inputParams.get("DEST_HOST_NAME");
        // Set by populateDestCreds; the same credential reference is used for both directory
        // creations.
        EMCredentialReference destHostCredRef = (EMCredentialReference)
                inputParams.
                get("DEST_HOST_CRED_REF");
        
        writeDebugMsgToJobLog(this.ctx,
                    "\n\t===========   Creating required directories on the" +
                    " destination host   ===========\n");

        // create required storage loc
        String storageLoc = (String)inputParams.get("DATAFILES_LOCATION");
        // Relies on DATAFILES_LOCATION being set, either by the user or by fetchDestStorageLoc. A
        // path such as "+DATA" is skipped, while "/u02/oradata" is created on the host.
        if(!storageLoc.startsWith("+"))
        {
            // create dir only if not ASM storage
            writeDebugMsgToJobLog(this.ctx,"Creating directory '"+storageLoc+"' on the " +
                    "destination host '"+destHost+"'");
            writeNewLineToJobLog(this.ctx);
            
            try 
            {
                // Creates the datafile directory on the destination host through ConfigUtil, with
                // the destination host credential.
                ConfigUtil.createDir(destHost, storageLoc, destHostCredRef);
            } catch (Exception e) {
                String errorMsg = "Error while trying to create the required directories" +
                        " on the destination host.";
                logger.severe(errorMsg, e);
                writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
                throw new ProcedureException(errorMsg, e);
            }
        }
        
        // This is the unique TMP_STAGE_ subdirectory from fetchDestProperties, and it is created
        // on every run, whatever the storage type.
        String tempWorkDir = (String)inputParams.get("DEST_WORK_DIR");

        writeDebugMsgToJobLog(this.ctx,"Creating temporary working directory '"+tempWorkDir+
                "' on the destination host '"+destHost+"'");
        writeNewLineToJobLog(this.ctx);
            
        try 
        {
            // Any exception from directory creation is wrapped the same way as for the datafile
            // directory.
            ConfigUtil.createDir(destHost, tempWorkDir, destHostCredRef);
        } catch (Exception e) {
            String errorMsg = "Error while trying to create the required directories" +
                                " on the destination host.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Method to prepare destination target list
     * 
     * @param data ExecutionData
     * @throws ProcedureException
     */
    private void prepareDestTargetList(ExecutionData data) throws ProcedureException 
    {

        try 
        {
            // Fills the target list named destTargetCDB in the execution data; createTarget adds
            // the CDB to that list.
            TargetList destCdbTargets = data.getTargetList("destTargetCDB");
            Target destCdbTarget      = destCdbTargets.
                              createTarget((String)inputParams.get("DEST_CDB_TARGET_NAME"),
                                           (String)inputParams.get("DEST_CDB_TARGET_TYPE"));
            // The CDB target gets the validated SYSDBA credential reference from populateDestCreds
            // under the name target_database_creds.
            destCdbTarget.
            addCredential("target_database_creds", 
                                                        (EMCredentialReference)inputParams.get("DEST_CDB_CRED_REF"));
            EMCredentialReference destHostCreds = (EMCredentialReference)inputParams.get("DEST_HOST_CRED_REF");
            
            // A credential set reference is resolved to the named credential linked to the
            // destination host; any other reference is attached unchanged.
            if( destHostCreds instanceof EMCredentialReferenceForCredSet )
            {
                EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet)destHostCreds;
                destHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String)inputParams.
                                                                get("DEST_HOST_NAME"));
            }
            
            // The same resolved host credential is attached to the CDB target here and to the host
            // target below.
            destCdbTarget.
            addCredential("dest_host_creds",destHostCreds);
            

            // A second list, destHost, holds the destination host itself, as type "host", with the
            // host credential under the same name dest_host_creds.
            TargetList destHosts = data.getTargetList("destHost");
            Target destHostTarget = destHosts.createTarget((String)inputParams.get("DEST_HOST_NAME"),"host");
            destHostTarget.addCredential("dest_host_creds", destHostCreds);
            
            
        } catch (CredentialException e) {
            String errorMsg = "Error while preparing target list.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {
            String errorMsg = "Error while preparing target list.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        }

    }

    /**
     * Method to prepare source target list
     * 
     * @param data ExecutionData
     * @throws ProcedureException
     */
    private void prepareSourceTargetList(ExecutionData data) throws ProcedureException 
    {
        try {
            // A RAC source is expanded into one oracle_database target per instance, while any
            // other source type becomes a single target.
            if("rac_database".
                    equals(inputParams.
                    get("SRC_DB_TARGET_TYPE")))
            {
                TargetList srcRacDbTargets = null;
                srcRacDbTargets = data.getTargetList("srcTargetDB");
                String dbTargetName = (String)inputParams.
                        get("SRC_DB_TARGET_NAME");

                // The table maps keys to instance target names; only the values are used as names,
                // and the keys merely drive the iteration.
                Hashtable instancesTable = 
                        RacDatabaseUtil.getInstNamesMap(ctx.getContextConnection(), 
                        dbTargetName, "rac_database");
                
                Enumeration enumeration   = instancesTable.keys();
                String srcDb              = null;
                String srcHost            = null;
                while (enumeration.hasMoreElements()) 
                {
                    srcDb = (String) enumeration.nextElement();
                    String srcDbInst = (String)instancesTable.get(srcDb);
                    // The host is looked up for each instance because RAC instances can run on
                    // different hosts, and the host credential is resolved per host below.
                    srcHost = TargetManager.getInstance().
                              getHostForTarget(srcDbInst, 
                              "oracle_database").getName();
                    // Each instance target gets the same source database credential reference.
                    Target srcDbTarget = srcRacDbTargets.
                                         createTarget(srcDbInst, 
                                                 "oracle_database");
                    srcDbTarget.addCredential("src_database_creds", 
                                              (EMCredentialReference)inputParams.
                                              get("SRC_DB_CRED_REF"));
                    
                    // Every instance gets the host credential resolved for the host the instance
                    // runs on.
                    EMCredentialReference srcHostCreds = (EMCredentialReference)inputParams.
                                                            get("SRC_HOST_CRED_REF");
                    // A credential set reference is resolved to the named credential for this
                    // instance's host; any other reference is used as-is for every instance.
                    if( srcHostCreds instanceof EMCredentialReferenceForCredSet )
                    {
                        EMCredentialReferenceForCredSet prefHostCreds = 
                                (EMCredentialReferenceForCredSet)srcHostCreds;
                        
                        srcHostCreds = prefHostCreds.getAssociatedNamedCredentialReference(srcHost);
                    }
                    
                    srcDbTarget.addCredential("src_host_creds",
                                               srcHostCreds);
                }
            } else {
                // For a non-RAC source the single target uses the user-given name and type
                // directly.
                TargetList srcDbTargets = null;
                srcDbTargets = data.getTargetList("srcTargetDB");
                
                Target srcDbTarget = srcDbTargets.createTarget((String)inputParams.
                                    get("SRC_DB_TARGET_NAME"), 
                                    (String)inputParams.
                                    get("SRC_DB_TARGET_TYPE"));
                srcDbTarget.addCredential("src_database_creds", 
                                          (EMCredentialReference)inputParams.
                                          get("SRC_DB_CRED_REF"));
                
                EMCredentialReference srcHostCreds = (EMCredentialReference)inputParams.
                                                        get("SRC_HOST_CRED_REF");
                // The credential set is resolved for SRC_HOST_NAME, the host derived in execute.
                if( srcHostCreds instanceof EMCredentialReferenceForCredSet )
                {
                    EMCredentialReferenceForCredSet prefHostCreds = 
                            (EMCredentialReferenceForCredSet)srcHostCreds;
                    
                    srcHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String)inputParams.
                                            get("SRC_HOST_NAME"));
                }
                
                srcDbTarget.
                addCredential("src_host_creds",
                             srcHostCreds);
            }
            
        } catch (CredentialException e) {
            // Unlike the other catch blocks, this one keeps the exception text out of the
            // ProcedureException message.
            String errorMsg = "Error while preparing source target list.";
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {

            String errorMsg = "Error while preparing target list." + 
                    e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        } catch (SQLException e) {

            String errorMsg = "Error while preparing target list." + 
                    e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);

        } catch (TargetException e) {

            String errorMsg = "Error while preparing target list." + 
                    e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        } catch (Exception e) {

            // Any other exception, including runtime errors from the lookups above, is wrapped the
            // same way.
            String errorMsg = "Error while preparing target list." + 
                    e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }
    }
    
    /**
     * Method to check TDE configuration. If a wallet is set up on the source
     * database, the destination CDB must also be configured with TDE and a
     * destination wallet password must be given; the TDE config mode is set
     * based on the source database version.
     * 
     * @param data
     * @throws ProcedureException
     */
    private void handleTdeConfig(ExecutionData data) throws ProcedureException
    {
        // Both flags start false, and they keep whatever value they had if the wallet lookups
        // below throw.
        boolean srcDbTdeEnabled       = false;
        boolean destCdbTdeEnabled     = false;
        String srcDbTargetName        = (String)
                                            inputParams.
                                            get("SRC_DB_TARGET_NAME");

        String srcDbTargetType        = (String) 
                                            inputParams.
                                            get("SRC_DB_TARGET_TYPE");
        String srcDbVersion           = (String) 
                                            inputParams.
                                            get("SRC_DB_VERSION");
        // Uses SRC_DB_CRED_REF and DEST_CDB_CRED_REF, so this method must run after both
        // credential steps.
        EMCredentialReference srcDbCredRef = (EMCredentialReference)
                                              inputParams.
                                              get("SRC_DB_CRED_REF");

        
        String destCdbTargetName      = (String) 
                                            inputParams.
                                            get("DEST_CDB_TARGET_NAME");
        String destCdbTargetType      = (String) 
                                            inputParams.
                                            get("DEST_CDB_TARGET_TYPE");
        EMCredentialReference destCdbCredRef = (EMCredentialReference)
                                              inputParams.
                                              get("DEST_CDB_CRED_REF");

        try 
        {
            // Each wallet is read with the database credential of its own target.
            WalletBean srcWalletBean = WalletManager.getWallet(srcDbTargetName, srcDbTargetType, 
                    srcDbCredRef.getCredential());
            // Any wallet status other than NOT_AVAILABLE counts as TDE enabled.
            srcDbTdeEnabled =!WalletBean.WalletStatus.NOT_AVAILABLE.equals(srcWalletBean.getStatus());

            WalletBean destWalletBean = WalletManager.getWallet(destCdbTargetName, destCdbTargetType, 
                    destCdbCredRef.getCredential());
            destCdbTdeEnabled = !WalletBean.WalletStatus.NOT_AVAILABLE.equals(destWalletBean.getStatus());
        } catch(Exception e) {
            // A failure here is only a warning. For example, if the source lookup throws, both
            // flags stay false and none of the TDE requirements below apply.
            final String errMsg = "Exception while checking TDE configuration: "+e.getLocalizedMessage();
            writeErrMsgToJobLog(ctx, errMsg);
            logger.warning(errMsg,e);
        }
        
        // The derived flags go to the server log only, not to the job log.
        logger.info("Is source DB "+srcDbTargetName+" configured with TDE: "+srcDbTdeEnabled);        
        logger.info("Is destination CDB "+destCdbTargetName+" configured with TDE: "+destCdbTdeEnabled);        

        // Only a TDE-enabled source imposes requirements; a TDE-enabled destination with a non-TDE
        // source passes without setting TDE_CONFIG_MODE.
        if( srcDbTdeEnabled )
        {
            if( ! destCdbTdeEnabled )
            {
                // A TDE source paired with a CDB whose wallet is not available ends the procedure.
                final String errMsg = "The source database is configured with TDE. Select a container database which is configured with TDE.";
                writeErrMsgToJobLog(ctx, errMsg);
                logger.severe(errMsg);
                throw new ProcedureException(errMsg);
            }
            // source db on 12.1.0.2.0 uses EXPIMP method, otherwise DIRECT
            
            String tdeConfigMode = VersionUtil.compareVersions(srcDbVersion, "12.1.0.2.0") == 0 ? "EXPIMP" : "DIRECT";
            try 
            {
                // Because execute already rejects sources older than 12.1.0.2.0, the mode is
                // EXPIMP only for exactly 12.1.0.2.0 and DIRECT above it; for example, 19.0.0.0.0
                // gives DIRECT.
                setVariableValue("TDE_CONFIG_MODE", tdeConfigMode, data);
                inputParams.put("TDE_CONFIG_MODE",tdeConfigMode);
                writeDebugMsgToJobLog(this.ctx,"TDE_CONFIG_MODE" + " = " + tdeConfigMode);
                writeNewLineToJobLog(this.ctx);
            } catch (LockedVariableException e) {
                // A failure to write TDE_CONFIG_MODE is logged but not rethrown, so the procedure
                // continues to the wallet password check.
                writeErrMsgToJobLog(ctx,e.getLocalizedMessage());
                logger.severe(e.getLocalizedMessage(),e);           
            }
            
            // check if destination wallet pwd is specified.
            if( ! inputParams.containsKey("DEST_WALLET_PWD") || 
                 isNullOrEmpty((String)inputParams.get("DEST_WALLET_PWD")) )
            {
                // The password must have been given as the DEST_WALLET_PWD DP variable; it is
                // required only when the source uses TDE.
                final String errMsg = "Destination wallet password not specified.";
                writeErrMsgToJobLog(ctx, errMsg);
                logger.severe(errMsg);
                throw new ProcedureException(errMsg);
            }
        }
    }

    /**
     * Method to compute database files storage location from destination CDB, if user specified
     * location is not provided.
     * 
     * @param data
     * @throws ProcedureException
     */
    private void fetchDestStorageLoc(ExecutionData data) throws ProcedureException
    {
        // Stays null unless one of the two lookups below returns a location.
        String storageLoc = null;
        //first try to fetch the OMF location from cdb
        try 
        {
            // The CDB's default OMF location is tried first, through the repository connection; a
            // SQLException here only logs a warning and moves on to the next source.
            storageLoc = PDBConfigUtil.
                    fetchDefaultCdbOMFLocation(ctx.getContextConnection(), 
                    (String)inputParams.get("DEST_CDB_TARGET_NAME"),
                    (String)inputParams.get("DEST_CDB_TARGET_TYPE"));
        } catch (SQLException e) {
            String errorMsg = "Exception while computing OMF storage location of "+
                    "destination CDB.";
            logger.warning(errorMsg,e);            
        }
        
        // Reached when OMF lookup failed or returned nothing; the default datafile location is
        // then read over a direct CDB connection.
        if( isNullOrEmpty(storageLoc) )
        {
            Connection cdbConn = null;
            
            try {
                EMCredentialReference destCdbCredRef = (EMCredentialReference)
                                                    inputParams.
                                                    get("DEST_CDB_CRED_REF");
                
                // Needs DEST_CDB_CRED_REF from populateDestCreds, and any failure in this block is
                // fatal.
                cdbConn = DBConnectionUtil.getConnection(
                                            (String)inputParams.
                                            get("DEST_CDB_TARGET_NAME"),
                                            (String)inputParams.
                                            get("DEST_CDB_TARGET_TYPE"),
                                            destCdbCredRef.getCredential(), 
                                            ctx.getContextConnection());
                
                storageLoc =  DbCloneMgmtUtil.getDefaultDbDatafileLocation(cdbConn);
            } catch (Exception e) {
                
                String errorMsg = "Error while fetching datafiles location of the " +
                                        "destination CDB." + e.getLocalizedMessage();
                logger.severe(errorMsg, e);
                writeToJobLog(this.ctx, errorMsg, true);
                throw new ProcedureException(errorMsg, e);

            } finally {
                // Closes the CDB connection whether or not the datafile lookup succeeded.
                JDBCUtil.close(cdbConn);
            }
        }
        
        // Both lookups can return nothing without throwing, so an empty result is checked
        // separately and ends the procedure.
        if( isNullOrEmpty(storageLoc) )
        {
            String errorMsg = "Storage location for the destination datafiles not" +
                                        " available.";
            writeToJobLog(this.ctx,errorMsg,true);
            throw new ProcedureException(errorMsg);
        }
        
        try 
        {
            // Written back so that later steps of the procedure see the derived location as if the
            // user had given it.
            setVariableValue("DATAFILES_LOCATION", storageLoc, data);
        } catch (LockedVariableException e) {
            String errorMsg = "Error while setting storage location." + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(this.ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }
        
        // The map is updated as well, because createDestDir reads DATAFILES_LOCATION from the map
        // and would otherwise get nothing.
        inputParams.put("DATAFILES_LOCATION", storageLoc);
        writeDebugMsgToJobLog(this.ctx,"DATAFILES_LOCATION = " + storageLoc);
        writeNewLineToJobLog(this.ctx);
    }
}
