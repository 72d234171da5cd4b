/*
 * Runs as a job step after a pluggable database (PDB) has been cloned, and finishes the setup of
 * the clone on the destination container database (CDB). It copies the job's non-empty variables
 * into a shared map, then resolves credential references for the destination CDB and host. With
 * those it registers the clone as a target, optionally creates a PDB admin user, stages a
 * verification SQL script on the destination host and, when a TDE mode is given, opens wallets and
 * may import keys and re-key. The steps share the execution context and the map, and each reads
 * entries that earlier steps put there, so their order in execute matters.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Performs the post-processing steps after a PDB clone.
 */
public class DbPdbClonePostProcess extends DBConfigDpFunction {
    
    /** Execution context */
    protected ExecutionContext  ctx       = null;
    /**
     * Holds only job variables whose values are non-empty strings, plus entries added later:
     * DEST_CDB_CRED_REF and DEST_HOST_CRED_REF (credential references) and DEST_PDB_TARGET_NAME,
     * so an absent key means the variable was unset or empty.
     */
    private Map<String, Object> inputParams   = null;

    /**
     * Failures that abort the step are logged as severe, while failures the code chooses to ignore
     * are logged as warnings and echoed to the job log.
     */
    private static final Logger logger = Logger.getLogger(DbPdbClonePostProcess.class);
    

    /**
     * Always returns null, and a ProcedureException from any step stops the steps after it. The
     * credential step must run first because target registration, admin creation and TDE handling
     * all read DEST_CDB_CRED_REF from the map.
     */
    @Override
    public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException {
        // Kept in a field because every helper writes to the job log through it and takes the
        // repository connection from it.
        ctx = executionContext;
        final ExecutionData data = ctx.getExecutionData();
        
        // Without execution data no variables can be read, so the step does nothing and still
        // reports no result.
        if (data == null) {
            return null;
        }
        
        // The returned map replaces the field, so entries from an earlier run of this instance do
        // not carry over.
        inputParams = fetchInputParams(data);

        populateDestCredInfo();
        
        // Besides registering the target, this stores DEST_PDB_TARGET_NAME, which handleTdeConfig
        // later uses to address the PDB and its wallet.
        addPdbTarget(data);
        
        // Returns without error when the admin name or password is blank, so a clone without an
        // admin request still proceeds.
        addPdbAdminForClone();
        
        createSqlScriptInDestHost();
        
        // The key is present only for a non-empty TDE_CONFIG_MODE, because fetchInputParams skips
        // empty values; any non-empty mode opens wallets, and only EXPIMP also imports keys.
        if (inputParams.containsKey("TDE_CONFIG_MODE")) {
            handleTdeConfig();
        }
        
        return null;
    }
    
    /**
     * Builds a new map by copying each listed job variable as a string through
     * setValueToInputParam.
     */
    private Map<String, Object> fetchInputParams(ExecutionData data) {
        final Map<String, Object> inputParams = new HashMap<String, Object>();
        
        // Fetch all the source and destination details
        setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "SRC_DB_CRED");
        setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
        // Both wallet passwords are read here; handleTdeConfig uses them to open wallets and to
        // import the exported master keys.
        setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
        setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
        setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME");
        setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
        setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
        setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
        setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_NAME");
        setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_PWD");
        setValueToInputParam(data, inputParams, "DB_LINK_USER");
        setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
        setValueToInputParam(data, inputParams, "DEST_HOST_NAME");        
        setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
        setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME_LOC");        
        // The TDE mode and key staging location drive handleTdeConfig; the value EXPIMP selects
        // the key import and re-key path.
        setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
        setValueToInputParam(data, inputParams, "TDE_KEY_STAGE_LOC");
        
        return inputParams;
    }


    
    /**
     * Adds the cloned PDB as an EM target and records its target name.
     * 
     * @param data
     * @throws ProcedureException
     */
    private void addPdbTarget(ExecutionData data) throws ProcedureException {
        writeDebugMsgToJobLog(ctx, "\n\t===========   Adding the cloned PDB as an EM target   ===========\n");
        
        // Add target
        Connection destCdbConn = null;
        
        // These three entries must already be in the map; the credential reference is added by
        // populateDestCredInfo.
        final String destCdbTarget    = (String) inputParams.get("DEST_CDB_TARGET_NAME");
        final String destCdbType      = (String) inputParams.get("DEST_CDB_TARGET_TYPE");
        final EMCredentialReference destCdbCredRef = (EMCredentialReference) inputParams.get("DEST_CDB_CRED_REF");
        
        final String pdbName          = (String) inputParams.get("DEST_PDB_NAME");
        final String pdbDisplayName   = (String) inputParams.get("DEST_PDB_DISPLAY_NAME");
        
        try {
            // The CDB connection exists only for the registration call and is closed in finally
            // before the target lookup below, which does not use it.
            destCdbConn = DBConnectionUtil.getConnection(destCdbTarget, destCdbType, destCdbCredRef.getCredential(), ctx.getContextConnection());
            PDBConfigUtil.addPDBTarget(ctx.getContextConnection(), destCdbConn, pdbName, destCdbTarget, destCdbType, pdbDisplayName);
        } catch (Exception  e) {
            // Any failure to connect or register is fatal for the step, because later steps depend
            // on the new target.
            final String errorMsg = "Error while adding PDB target: " + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeErrMsgToJobLog(ctx, errorMsg);
            throw new ProcedureException(errorMsg, e);
        } finally {
            JDBCUtil.close(destCdbConn);
        }
        
        // fetch newly added target name and set in input variables
        String pdbTargetName = null;
        // Records a failed lookup separately, since a failed lookup leaves pdbTargetName null just
        // as an empty result might.
        boolean targetDetailsErr = false;
        
        try {
            // The name is upper-cased with Locale.ROOT so that locale-specific case rules, such as
            // the Turkish dotted i, cannot change the name used in the lookup.
            final PluggableDB targetPdb = 
                    TargetUtils.getPluggableDB(destCdbTarget, destCdbType, pdbName.toUpperCase(Locale.ROOT));
            
            pdbTargetName = targetPdb.getTargetName();
        } catch (PDBException e) {
            // Do not give up; fall back to a constructed PDB target name
            final String errorMsg = "Error while fetching cloned PDB target details: " + e.getLocalizedMessage();
            logger.info(errorMsg, new Object[] {e});
            writeDebugMsgToJobLog(ctx, errorMsg);
            targetDetailsErr = true;
            writeDebugMsgToJobLog(ctx, "\nAbout to construct the PDB target name...");
        }
        
        // Either a failed lookup or an empty name falls back to the built name; for example, CDB
        // target cdb1 and PDB name sales give cdb1_SALES.
        if (targetDetailsErr || isNullOrEmpty(pdbTargetName)) {
            // Construct the target name as <CDB target>_<PDB NAME>
            pdbTargetName =  destCdbTarget + "_" + pdbName.toUpperCase(Locale.ROOT);
        }
        
        writeDebugMsgToJobLog(ctx, 
                "\nCloned PDB Target Name: " + pdbTargetName + "\n");

        try {
            // Written back as a job variable so that later job steps can address the clone; a
            // locked variable aborts the step.
            setVariableValue("DEST_PDB_TARGET_NAME", pdbTargetName, data);
        } catch (LockedVariableException e) {
            final String errorMsg = "Error while setting variable value: " + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeErrMsgToJobLog(ctx, errorMsg);
            throw new ProcedureException(errorMsg, e);
        }
        
        // Also kept in the map because handleTdeConfig reads the PDB target name from it rather
        // than from the job variables.
        inputParams.put("DEST_PDB_TARGET_NAME", pdbTargetName);
        writeDebugMsgToJobLog(ctx, "Added the cloned PDB as target.");
    }
    
    /**
     * Fetch target credentials from input params and put them back as an EMCredentialReference.
     * 
     * @throws ProcedureException
     */
    private void populateDestCredInfo() throws ProcedureException {
        try {
            // The CDB reference is looked up in the credential set named DBCredsSYSDBA for the
            // destination CDB target.
            final EMCredentialReference destCdbCredRef = getCredentialReference(
                    (String) inputParams.get("DEST_CDB_CRED"), 
                    (String) inputParams.get("DEST_CDB_TARGET_NAME"), 
                    (String) inputParams.get("DEST_CDB_TARGET_TYPE"), 
                    "DBCredsSYSDBA");

            // The reference is passed with the CDB target name and type before it is stored, so
            // the map holds the reference as it stands after this call.
            ConfigUtil.populatePrefCredRef(destCdbCredRef,
                                           (String) inputParams.get("DEST_CDB_TARGET_NAME"),
                                           (String) inputParams.get("DEST_CDB_TARGET_TYPE"));
            
            inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);

            // The host credential reference is built from DEST_HOST_CRED and DEST_HOST_NAME and is
            // used later to copy the verification script to that host.
            inputParams.put("DEST_HOST_CRED_REF", 
                    getHostCredentialReference((String) inputParams.get("DEST_HOST_CRED"), 
                                               (String) inputParams.get("DEST_HOST_NAME")));

        } catch (SQLException e) {
            final String errorMsg = "Error while populating credential information." + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {
            final String errorMsg = "Error while populating credential information." + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }
    }
    
    /**
     * Generates a verification script for the cloned PDB, copies it to the destination work
     * directory and stores its invocation in the job variable SANITY_SQL_SCRIPT_LOC. For example,
     * work directory /tmp/work gives /tmp/work/VerifyPDB_<nanoTime>.sql and the invocation
     * @/tmp/work/VerifyPDB_<nanoTime>.sql, where the nanoTime suffix keeps repeated runs from
     * reusing one file name. Any failure, including a missing host credential or an encoding
     * error, aborts the step.
     */
    private void createSqlScriptInDestHost() throws ProcedureException {
        final String destHost = (String) inputParams.get("DEST_HOST_NAME");
        final String tempStagingDir = (String) inputParams.get("DEST_WORK_DIR");

        try {
            writeToJobLog(ctx, "\n\t===========   Generating the SQL script for PDB verification   ===========\n", false);
            // Generate the sanity SQL file for this pdb
            String destPdbName = (String) inputParams.get("DEST_PDB_NAME");
            // The script is generated for the upper-case PDB name, the same form used for the
            // target lookup.
            destPdbName = destPdbName.toUpperCase(Locale.ROOT);

            final String verifyPdbSql = PDBConfigUtil.generatePdbVerificationScript(destPdbName);
            // The separator is derived from the staging directory string rather than from the
            // local platform, because the file is written on the remote host.
            final String sep = ConfigUtil.getFileSeparator(tempStagingDir);
            final String remotePath = tempStagingDir + sep + "VerifyPDB_" + System.nanoTime() + ".sql";

            // Put this file in the remote host
            writeDebugMsgToJobLog(ctx, "\n\t===========   Staging the sanity script on destination host   ===========\n");
            writeDebugMsgToJobLog(ctx, "Destination Host: " + destHost + "\n");
            writeDebugMsgToJobLog(ctx, "Sanity script staging location: " + remotePath + "\n");
            // Opens a remote client for the destination host, through which the file is put with
            // the host credential stored by populateDestCredInfo.
            final RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(ctx.getContextConnection(), destHost, "host");
            // The script is sent as UTF-8 bytes, and the length passed to remotePut is the byte
            // count, which can exceed the character count when the script holds non-ASCII text.
            final InputStream in = new ByteArrayInputStream(verifyPdbSql.getBytes("UTF-8"));
            final EMCredentialReference hostCred = 
                    (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");
            ctrl.remotePut(hostCred, in, verifyPdbSql.getBytes("UTF-8").length, remotePath, false);

            // The leading @ turns the path into a script invocation that a later SQL step can run
            // as is.
            final String sqlCmd = "@" + remotePath;

            // Store the SQL script invocation in a job variable
            setVariableValue("SANITY_SQL_SCRIPT_LOC", sqlCmd, ctx.getExecutionData());
            
            writeDebugMsgToJobLog(ctx, "\nSQL script for PDB verification created and staged successfully.\n\n");

        } catch (Exception e) {
            final String errorMsg = "Error while staging the PDB sanity SQL file. " + e.getLocalizedMessage();
            logger.severe(errorMsg, e);
            writeToJobLog(ctx, errorMsg, true);
            throw new ProcedureException(errorMsg, e);
        }

    }

    /**
     * Null or empty values are left out of the map, so containsKey checks elsewhere mean that a
     * non-empty value was given.
     */
    private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key) {
        String value = getVariableValueAsString(data, key);
        if (isNullOrEmpty(value)) {
            return;
        }

        inputParams.put(key, value);
    }
    
    /**
     * Add the user as admin in the clone pdb.
     */
    private void addPdbAdminForClone() throws ProcedureException {
        String destPdbAdminName = (String) inputParams.get("DEST_PDB_ADMIN_NAME");
        String destPdbAdminPwd = (String) inputParams.get("DEST_PDB_ADMIN_PWD");
        String destPdbName = (String) inputParams.get("DEST_PDB_NAME");
        // The PDB name is upper-cased before the early returns, so DEST_PDB_NAME is read even when
        // no admin user is requested.
        destPdbName = destPdbName.toUpperCase(Locale.ROOT);
        
        if (destPdbAdminName == null || destPdbAdminName.trim().isEmpty()) {
            return;
        }
        
        // Upper-cased because the name is later double-quoted, and quoted identifiers are
        // case-sensitive; without this, sales_admin would become a lower-case user that the
        // unquoted-style lookup in dba_users would not match. The password keeps its case.
        destPdbAdminName = destPdbAdminName.toUpperCase(Locale.ROOT);
        if (destPdbAdminPwd == null || destPdbAdminPwd.trim().isEmpty()) {
            return;
        }

        writeDebugMsgToJobLog(
                ctx,
                "\n\t===========   Creating PDB admin user " + destPdbAdminName + " for the cloned PDB"
                        + "   ===========\n");

        // The user name is bound as a parameter, while the DDL below has to embed the quoted
        // identifiers as text.
        String queryUser = "select username from dba_users where username = ?";
        
        // Connect to the destination CDB and switch to the cloned PDB container.
        Connection destCdbConn = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
       
        try {
            // Quoting rejects any double quote or NUL character with an SQLException, which the
            // catch below turns into a ProcedureException.
            final String quotedAdminName = quoteIdentifier(destPdbAdminName);
            final String quotedPwd = quoteIdentifier(destPdbAdminPwd);
            String alterSessionSql = "ALTER SESSION SET CONTAINER = " + quoteIdentifier(destPdbName);
            String createUserSql = "CREATE USER " +  quotedAdminName + " IDENTIFIED BY " + quotedPwd;
            String alterUserSql = "ALTER USER " + quotedAdminName + " IDENTIFIED BY " + quotedPwd;
            String grantAdminRoleSql = "GRANT PDB_DBA TO " + quotedAdminName;

            destCdbConn = getDestCDBConnection();
            
            stmt = destCdbConn.createStatement();
            // The container switch must come first so that the dba_users query and the user DDL
            // apply to the cloned PDB rather than to the CDB root.
            stmt.execute(alterSessionSql);
            ps = destCdbConn.prepareStatement(queryUser);
            ps.setString(1, destPdbAdminName);
            rs = ps.executeQuery();
            // An existing user only gets its password reset, while a missing one is created;
            // either way the grant below runs.
            if (rs != null && rs.next()) {
                writeDebugMsgToJobLog(ctx, "PDB admin '" + destPdbAdminName + "' exists already. Altering it to update "
                        + "the password \n");
                stmt.executeUpdate(alterUserSql);
            } else {
                stmt.executeUpdate(createUserSql);
            }
            
            stmt.executeUpdate(grantAdminRoleSql);
            writeDebugMsgToJobLog(ctx, "PDB admin '" + destPdbAdminName + "' created successfully \n");
        } catch (Exception e) {
            // The job log receives the raw exception message, while the thrown exception carries
            // this generic message naming the PDB.
            final String errorMsg = "Error while creating admin user in cloned pdb " + destPdbName;
            logger.severe(errorMsg, e);
            writeToJobLog(ctx, e.getLocalizedMessage(),  true);
        
            throw new ProcedureException(errorMsg, e);
        } finally {
            // The prepared statement is closed here on its own because the JDBCUtil.close call
            // below takes only the connection, the plain statement and the result set.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                }
            }
            JDBCUtil.close(destCdbConn, stmt, rs);
        }
    }

    /**
     * Wraps a name or password in double quotes for use in DDL, for example sales becomes "sales".
     * A value containing a double quote or a NUL character cannot be enclosed this way, so it
     * throws SQLException instead.
     */
    private static String quoteIdentifier(String value) throws SQLException {
        if (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0) {
            throw new SQLException("Invalid character in name or password");
        }
        return "\"" + value + "\"";
    }
    
    /**
     * Opens a new connection to the destination CDB with the credential reference that
     * populateDestCredInfo put in the map, so it fails if that step has not run; the caller must
     * close the connection.
     */
    private Connection getDestCDBConnection() throws Exception {

        final String destCdbTarget = (String) inputParams.get("DEST_CDB_TARGET_NAME");
        final String destCdbType = (String) inputParams.get("DEST_CDB_TARGET_TYPE");
        final EMCredentialReference destCdbRef = (EMCredentialReference) inputParams.get("DEST_CDB_CRED_REF");

        Connection destCdbConn = null;
        destCdbConn = 
                DBConnectionUtil.getConnection(destCdbTarget, 
                                               destCdbType, 
                                               destCdbRef.getCredential(), 
                                               ctx.getContextConnection());
        
        return destCdbConn;
    }

    /**
     * Configures TDE for the cloned PDB: opens the wallets, imports the master keys when the keys are exported and
     * imported, performs the re-key and opens the PDB wallet if it is not an auto-login wallet.
     * 
     * @throws ProcedureException
     */
    private void handleTdeConfig() throws ProcedureException {
        writeToJobLog(ctx, "\n\t===========   Handling TDE configuration   ===========\n", false);

        final String destCdbTarget = (String) inputParams.get("DEST_CDB_TARGET_NAME");
        final String destCdbType = (String) inputParams.get("DEST_CDB_TARGET_TYPE");
        final String destPdbTargetName = (String) inputParams.get("DEST_PDB_TARGET_NAME");
        
        final EMCredentialReference destCdbCredRef = (EMCredentialReference) inputParams.get("DEST_CDB_CRED_REF");
        
        final String destWalletPwd = (String) inputParams.get("DEST_WALLET_PWD");
        WalletBean destCdbWalletBean = null;
        
        // Stays false whenever wallet inspection fails before its assignment below, which then
        // leads to the final attempt to open the PDB wallet.
        boolean forceAutoLogin = false;
        
        try {
            destCdbWalletBean = WalletManager.getWallet(destCdbTarget, destCdbType, destCdbCredRef.getCredential());
            writeDebugMsgToJobLog(ctx, "Destination wallet details:");
            writeDebugMsgToJobLog(ctx, "---------------------------");
            writeDebugMsgToJobLog(ctx, "CDB Target: " + destCdbTarget + " (" + destCdbType + ")");
            writeDebugMsgToJobLog(ctx, "Wallet Type: " + destCdbWalletBean.getWalletType());
            writeDebugMsgToJobLog(ctx, "Wallet Status: " + destCdbWalletBean.getStatus());
            writeNewLineToJobLog(ctx);

            // A CDB wallet that is not open is opened with the destination wallet password; a
            // failure here is only logged, so the PDB wallet steps are still tried.
            if (!WalletBean.WalletStatus.OPEN.equals(destCdbWalletBean.getStatus())) {
                try {
                    WalletManager.openWallet(destWalletPwd, 
                                             destCdbTarget, 
                                             destCdbType, 
                                             destCdbCredRef.getCredential());
                } catch (WalletException e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                    
                    writeDebugMsgToJobLog(ctx, e.getLocalizedMessage());
                    // Ignore it, and continue..
                }
            }

            // The PDB wallet is addressed through the PDB target name stored by addPdbTarget, with
            // the CDB credential.
            final WalletBean destPdbWalletBean = WalletManager.getWallet(destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());

            writeDebugMsgToJobLog(ctx, "Cloned as PDB Target: " + destPdbTargetName);
            writeNewLineToJobLog(ctx);
            
            // A failure to open the PDB wallet leaves this try block before forceAutoLogin is set,
            // so it stays false.
            if (!WalletBean.WalletStatus.OPEN.equals(destPdbWalletBean.getStatus())) {
                writeDebugMsgToJobLog(ctx, "Opening the PDB wallet...");
                WalletManager.openWallet(destWalletPwd, 
                                         destPdbTargetName, 
                                         "oracle_pdb", 
                                         destCdbCredRef.getCredential());
                writeDebugMsgToJobLog(ctx, "Wallet opened successfully.");
            }

            // Whether the wallet is auto-login is taken from the CDB wallet type, not from the PDB
            // wallet.
            forceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.equals(destCdbWalletBean.getWalletType());

        } catch (WalletException e) {
            logger.warning(e.getLocalizedMessage(), new Object[] {});
            writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
            
            // Ignore it, and continue..
        } catch (EMCredentialException e) {
            logger.warning(e.getLocalizedMessage(), new Object[] {});
            writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
            
            // Ignore it, and continue..
        }

        // In EXPIMP mode the exported keys at the staging location are imported into the PDB with
        // both the source and the destination wallet passwords; an import failure aborts the step
        // with its message only.
        if ("EXPIMP".equals(inputParams.get("TDE_CONFIG_MODE"))) {
            final String srcWalletPwd = (String) inputParams.get("SRC_WALLET_PWD");
            final String destKeyStageLoc = (String) inputParams.get("TDE_KEY_STAGE_LOC");
                            
                try {
                    writeDebugMsgToJobLog(ctx, "Importing keys from '" + destKeyStageLoc + "'...");
                    WalletManager.importMasterKeysIntoPDB(destPdbTargetName, 
                                                          destWalletPwd,
                                                          destKeyStageLoc, 
                                                          srcWalletPwd,
                                                          destCdbCredRef.getCredential(), 
                                                          forceAutoLogin);
                    writeDebugMsgToJobLog(ctx, "Keys imported into the c PDB successfully.");
                } catch (EMCredentialException e) {
                    logger.severe(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    throw new ProcedureException(e.getLocalizedMessage());
                } catch (WalletException e) {
                    logger.severe(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    throw new ProcedureException(e.getLocalizedMessage());
                }
                
                writeNewLineToJobLog(ctx);
                
                // Perform re-key operation, but before that connect to the PDB.
                EMConnection pdbConn = null;
                // The re-key runs over a direct PDB connection, then the PDB target is restarted;
                // any failure in this block is only logged and the connection is still closed.
                try {
                    pdbConn = (EMConnection) DBConnectionUtil.getConnection(destPdbTargetName, 
                                                                            "oracle_pdb", 
                                                                            destCdbCredRef.getCredential());
    
                    writeDebugMsgToJobLog(ctx, "Performing re-key operation...");
                    WalletManager.performRekey(pdbConn, destWalletPwd, forceAutoLogin);
                    writeDebugMsgToJobLog(ctx, "Re-key completed successfully.\n");
    
                    // Restart the PDB target after the re-key.
                    writeDebugMsgToJobLog(ctx, "Re-starting the target '" + destPdbTargetName + "'...");
                    PDBConfigUtil.restartPDB(ctx.getContextConnection(), destPdbTargetName, destCdbCredRef.getCredential());
                } catch (final EMCredentialException e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    
                    // Ignore it, and continue..
                } catch (final SQLException e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    
                    // Ignore it, and continue..
                } catch (final InvalidArgumentException e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    
                    // Ignore it, and continue..
                } catch (final Exception e) {
                    logger.warning(e.getLocalizedMessage(), new Object[] {});
                    writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                    
                    // Ignore it, and continue..
                } finally {
                    JDBCUtil.close(pdbConn);
                }
        }

        // Unless the CDB wallet was found to be auto-login, the PDB wallet is opened once more at
        // the end, after any re-key and restart; failures here are only logged.
        if (!forceAutoLogin) {
            try {
                WalletManager.openWallet(destWalletPwd, 
                                         destPdbTargetName, 
                                         "oracle_pdb", 
                                         destCdbCredRef.getCredential());
                writeDebugMsgToJobLog(ctx, "Wallet opened successfully.");
            } catch (EMCredentialException e) {
                logger.warning(e.getLocalizedMessage(), new Object[] {});
                writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
                // Ignore it, and continue..
            } catch (WalletException e) {
                logger.warning(e.getLocalizedMessage(), new Object[] {});                
                writeDebugMsgToJobLog(ctx, e.getLocalizedMessage());
                // Ignore the exception and continue.
            }
        }

        writeNewLineToJobLog(ctx);
    }
}
