/*
 * Runs as a job step after a PDB relocation. It copies the job's input variables into a map,
 * resolves credentials, registers the relocated PDB as a target and copies the source PDB's
 * properties and cloned-from link onto it. It then stages a verification SQL script on the
 * destination host. Depending on RELOCATE_TYPE and TDE_CONFIG_MODE, it also prepares data for
 * deleting the source PDB and opens wallets and moves keys. The steps share state through
 * m_inputParams, so execute's order matters: populateDestCredInfo puts DEST_CDB_CRED_REF, and
 * addPdbTarget puts DEST_PDB_TARGET_NAME, before the later steps read them.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Post procedure for a PDB relocation. It adds a target for the relocated pdb,
 * copies the target properties of the source pdb to it and creates the cloned
 * from association for the relocated PDB with the source pdb.
 */
public class PDBRelocatePostProc extends DBConfigDpFunction {
    /**
     * Set at the start of execute and read by the helpers for job-log writes and for the
     * repository connection they pass to other calls.
     */
    protected ExecutionContext m_ctx    = null;

    /**
     * Built in execute by fetchInputParams and then extended by the helpers. Values are input
     * strings, credential-reference objects under the *_CRED_REF keys, and the derived
     * DEST_PDB_TARGET_NAME, which is why the value type is Object.
     */
    private Map<String, Object> m_inputParams = null;

    private static final Logger s_log = Logger.getLogger(PDBRelocatePostProc.class);

    public PDBRelocatePostProc() {
    }

    /**
     * Returns null on every path. Each step that fails fatally throws ProcedureException, so no
     * later step runs. For example, if adding the target fails, no script is staged and no wallet
     * is touched.
     */
    @Override
    public Object execute(final ExecutionContext executionContext, final Object[] params) throws ProcedureException {
        // Stored before any helper runs, because all of them log through m_ctx.
        m_ctx = executionContext;

        ExecutionData data = m_ctx.getExecutionData();
        // Without execution data no parameter can be read, so the step does nothing.
        if (data == null) {
            return null;
        }

        //Get the values for the input parameters and add it to a HashMap
        m_inputParams = this.fetchInputParams(data);

        //Store the target credential reference for the destination CDB and host in an input parameter.
        this.populateDestCredInfo();

        //Add the relocated PDB as target
        this.addPdbTarget(data);

        //Add target properties and 'CLONED FROM' association
        this.addPdbProperties();

        //Creates SQL script, with unique file location, to verify the relocated PDB.
        this.createSqlScriptInDestHost();

        // Null when the variable was empty, because empty inputs never enter the map. Then neither
        // branch below runs.
        String relocateType = (String)m_inputParams.get("RELOCATE_TYPE");

        // Both USING_BACKUP and UNPLUG_PLUG need source credentials. Only USING_BACKUP goes on to
        // use them below.
        if ("USING_BACKUP".equals(relocateType) || "UNPLUG_PLUG".equals(relocateType)) {
            //Store the credentials for the source CDB and host in the input parameters.
            this.populateSrcCredInfo();
        }

        // deleteSrcPdb copies SRC_CDB_CRED and SRC_HOST_CRED into the cleanup data, so it depends
        // on populateSrcCredInfo having filled them in just above.
        if ("USING_BACKUP".equals(relocateType)) {
            //Populate the config data for deleting the source PDB.
            this.deleteSrcPdb();
        }

        // Runs only when TDE_CONFIG_MODE was given a non-empty value. It comes last because it
        // needs DEST_PDB_TARGET_NAME from addPdbTarget and DEST_CDB_CRED_REF from
        // populateDestCredInfo.
        if (m_inputParams.containsKey("TDE_CONFIG_MODE")) {
            this.handleTdeConfig();
        }

        return null;
    }

    /**
     * Returns a fresh map holding only the listed keys whose values are non-empty. A missing or
     * empty variable therefore reads as null through get.
     */
    private Map<String, Object> fetchInputParams(final ExecutionData data) {
        Map<String, Object> inputParams = new HashMap<String, Object>();

        this.setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_NAME");
        this.setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_TYPE");
        this.setValueToInputParam(data, inputParams, "SRC_PDB_TARGET_NAME");
        this.setValueToInputParam(data, inputParams, "SRC_CDB_CRED");
        this.setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
        this.setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
        this.setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
        this.setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME");
        this.setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
        this.setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
        this.setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
        this.setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
        this.setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
        this.setValueToInputParam(data, inputParams, "DB_LINK_USER");
        this.setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
        this.setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
        this.setValueToInputParam(data, inputParams, "DEST_TEMP_WORK_DIR");
        this.setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME_LOC");
        this.setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
        this.setValueToInputParam(data, inputParams, "TDE_KEY_STAGE_LOC");
        this.setValueToInputParam(data, inputParams, "RELOCATE_TYPE");
        this.setValueToInputParam(data, inputParams, "SRC_PDB_MODE");

        return inputParams;
    }

    /**
     * Fills SRC_CDB_CRED and SRC_HOST_CRED only when the job left them empty; values that are
     * already set are kept. Each one is resolved from the named credential linked to a credential
     * set for the source target and stored as name and owner joined by a colon. For example, name
     * A with owner B gives "A:B".
     */
    private void populateSrcCredInfo() throws ProcedureException {
        String srcCdbCred = (String)m_inputParams.get("SRC_CDB_CRED");

        if (this.isNullOrEmpty(srcCdbCred)) {
            try {
                // Built from the credential set DBCredsSYSDBA for the source CDB target type, then
                // bound to the source CDB target name before the named credential is looked up.
                EMCredentialReferenceForCredSet srcCredRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                        (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), "DBCredsSYSDBA", null,
                        EMCredentialObjectFactory.createDefaultActivity());
                srcCredRefForCredSet.setTargetName((String)m_inputParams.get("SRC_CDB_TARGET_NAME"));
                EMCredentialReferenceForCredName namedCred = srcCredRefForCredSet.getAssociatedNamedCredentialReference(
                        (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"));

                // This "name:owner" string is what deleteSrcPdb later passes on as DATABASE_CREDS.
                srcCdbCred = namedCred.getCredName() + ":" + namedCred.getCredOwner();
                m_inputParams.put("SRC_CDB_CRED", srcCdbCred);
            } catch (Exception e) {
                String errorMsg = "Error while populating source credential information.";
                s_log.severe(errorMsg, e);
                writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

                throw new ProcedureException(errorMsg, e);
            }
        }

        String srcHostCred = (String)m_inputParams.get("SRC_HOST_CRED");

        // Same resolution as for the CDB, but for target type host, the set HostCredsNormal and
        // SRC_HOST_NAME. The result later becomes HOST_NAMED_CRED.
        if (isNullOrEmpty(srcHostCred)) {
            try {
                EMCredentialReferenceForCredSet srcHostCredRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                        "host", "HostCredsNormal", null, EMCredentialObjectFactory.createDefaultActivity());
                srcHostCredRefForCredSet.setTargetName((String)m_inputParams.get("SRC_HOST_NAME"));
                EMCredentialReferenceForCredName namedCred = srcHostCredRefForCredSet.getAssociatedNamedCredentialReference(
                        (String)m_inputParams.get("SRC_HOST_NAME"), "host");

                srcHostCred = namedCred.getCredName() + ":" + namedCred.getCredOwner();
                m_inputParams.put("SRC_HOST_CRED", srcHostCred);
            } catch (Exception e) {
                String errorMsg = "Error while populating source credential information.";
                s_log.severe(errorMsg, e);
                writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

                throw new ProcedureException(errorMsg, e);
            }
        }
    }

    /**
     * Runs on every execution. It builds the destination CDB and host credential references from
     * the DEST_CDB_CRED and DEST_HOST_CRED inputs and records the CDB one on the destination CDB
     * target. Both are stored under *_REF keys, which addPdbTarget, createSqlScriptInDestHost and
     * handleTdeConfig read later. SQL and credential errors both become a ProcedureException with
     * the same message.
     */
    private void populateDestCredInfo() throws ProcedureException {
        try {
            //Destination CDB
            EMCredentialReference destCdbCredRef = this.getCredentialReference((String)m_inputParams.get("DEST_CDB_CRED"),
                    (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"),
                    "DBCredsSYSDBA");

            //Store the preferred cred on the destination CDB target
            ConfigUtil.populatePrefCredRef(destCdbCredRef, (String)m_inputParams.get("DEST_CDB_TARGET_NAME"),
                    (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"));

            //Preparing the credential reference for the destination CDB and host
            m_inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);
            // The host reference is used only for the remote file put in
            // createSqlScriptInDestHost.
            m_inputParams.put("DEST_HOST_CRED_REF", this.getHostCredentialReference((String)m_inputParams.get("DEST_HOST_CRED"),
                    (String)m_inputParams.get("DEST_HOST_NAME")));
        } catch (SQLException e) {
            String errorMsg = "Error while populating credential information.";
            s_log.severe(errorMsg, e);
            writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {
            String errorMsg = "Error while populating credential information.";
            s_log.severe(errorMsg, e);
            writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Works in three phases. First it opens the destination CDB wallet and the relocated PDB's
     * wallet if they are not open. Next, in EXPIMP mode only, it imports keys from the stage
     * location, re-keys over a direct PDB connection and restarts the PDB. Last, unless the CDB
     * wallet is of type AUTOLOGIN, it opens the PDB wallet again. Only a failed key import stops
     * the job; every other failure is logged and the flow continues.
     */
    private void handleTdeConfig() throws ProcedureException {
        writeToJobLog(m_ctx, "\n\t===========   Handling TDE configuration   ===========\n", false);

        String destCdbTarget = (String)m_inputParams.get("DEST_CDB_TARGET_NAME");
        String destCdbType = (String)m_inputParams.get("DEST_CDB_TARGET_TYPE");
        String destPdbTargetName = (String)m_inputParams.get("DEST_PDB_TARGET_NAME");
        EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF");
        String destWalletPwd = (String)m_inputParams.get("DEST_WALLET_PWD");
        WalletBean destCdbWalletBean = null;
        // Stays false unless the CDB wallet lookup succeeds and the PDB wallet step completes, so
        // an early wallet failure leads into the non-autologin path at the end.
        boolean forceAutoLogin = false;

        try {
            // All wallet and connection calls in this method use the destination CDB credential,
            // including those made for the PDB.
            destCdbWalletBean = WalletManager.getWallet(destCdbTarget, destCdbType, destCdbCredRef.getCredential());

            writeDebugMsgToJobLog(m_ctx, "Destination wallet details:");
            writeDebugMsgToJobLog(m_ctx, "---------------------------");
            writeDebugMsgToJobLog(m_ctx, "CDB Target: " + destCdbTarget + " (" + destCdbType + ")");
            writeDebugMsgToJobLog(m_ctx, "Wallet Type: " + destCdbWalletBean.getWalletType());
            writeDebugMsgToJobLog(m_ctx, "Wallet Status: " + destCdbWalletBean.getStatus());
            writeNewLineToJobLog(m_ctx);

            //Open the destination CDB wallet
            if (!WalletBean.WalletStatus.OPEN.equals(destCdbWalletBean.getStatus())) {
                // A failure to open the CDB wallet is logged only at debug level, and the PDB
                // wallet is still attempted.
                try {
                    WalletManager.openWallet(destWalletPwd, destCdbTarget, destCdbType, destCdbCredRef.getCredential());
                } catch (WalletException e) {
                    // Logging a warning, adding to job log and letting the flow continue.
                    s_log.warning(e.getLocalizedMessage());
                    writeDebugMsgToJobLog(m_ctx, e.getLocalizedMessage());
                }
            }

            // Looked up by the target name that addPdbTarget derived, with type oracle_pdb.
            WalletBean destPdbWalletBean = WalletManager.getWallet(destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());
            writeDebugMsgToJobLog(m_ctx, "Relocated PDB Target: " + destPdbTargetName);
            writeNewLineToJobLog(m_ctx);

            // A failure here skips to the outer catch, so the assignment of forceAutoLogin below
            // does not run.
            if (!WalletBean.WalletStatus.OPEN.equals(destPdbWalletBean.getStatus())) {
                writeDebugMsgToJobLog(m_ctx, "Opening the PDB wallet...");
                WalletManager.openWallet(destWalletPwd, destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());
                writeDebugMsgToJobLog(m_ctx, "Wallet opened successfully.");
            }

            // For example, a CDB wallet of type AUTOLOGIN sets this to true. The import and re-key
            // then receive true, and the final reopen is skipped.
            forceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.equals(destCdbWalletBean.getWalletType());
        } catch (WalletException e) {
            // Logging a warning, adding to job log and letting the flow continue.
            s_log.warning(e.getLocalizedMessage());
            this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
        } catch (EMCredentialException e) {
            // Logging a warning, adding to job log and letting the flow continue.
            s_log.warning(e.getLocalizedMessage());
            this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
        }

        // Any other mode value skips the import, re-key and restart.
        if ("EXPIMP".equals(m_inputParams.get("TDE_CONFIG_MODE"))) {
            String srcWalletPwd = (String)m_inputParams.get("SRC_WALLET_PWD");
            String destKeyStageLoc = (String)m_inputParams.get("TDE_KEY_STAGE_LOC");

            try {
                writeDebugMsgToJobLog(m_ctx, "Importing keys from '" + destKeyStageLoc + "'...");
                // Uses both the destination and the source wallet passwords. A failure here is
                // fatal and is rethrown with only its message, without the cause.
                WalletManager.importMasterKeysIntoPDB(destPdbTargetName, destWalletPwd, destKeyStageLoc, srcWalletPwd,
                        destCdbCredRef.getCredential(), forceAutoLogin);
                writeDebugMsgToJobLog(m_ctx, "Keys imported into the relocated PDB successfully.");
            } catch (EMCredentialException e) {
                // Log an error, add to job status and throw exception.
                s_log.severe(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());

                throw new ProcedureException(e.getLocalizedMessage());
            } catch (WalletException e) {
                // Log an error, add to job status and throw exception.
                s_log.severe(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());

                throw new ProcedureException(e.getLocalizedMessage());
            }

            writeNewLineToJobLog(m_ctx);

            EMConnection pdbConn = null;

            try {
                // A separate connection to the relocated PDB, used only for the re-key and closed
                // in the finally block.
                pdbConn = (EMConnection)DBConnectionUtil.getConnection(destPdbTargetName, "oracle_pdb",
                        destCdbCredRef.getCredential());

                // perform rekey
                writeDebugMsgToJobLog(m_ctx, "Performing re-key operation...");
                WalletManager.performRekey(pdbConn, destWalletPwd, forceAutoLogin);
                writeDebugMsgToJobLog(m_ctx, "Re-key completed successfully.\n");

                // Restart the target
                writeDebugMsgToJobLog(m_ctx, "Re-starting the target '" + destPdbTargetName + "'...");
                // The restart goes through the repository connection from the context, not through
                // pdbConn.
                PDBConfigUtil.restartPDB(m_ctx.getContextConnection(), destPdbTargetName, destCdbCredRef.getCredential());
            } catch (EMCredentialException e) {
                // Logging a warning and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            } catch (SQLException e) {
                // Logging a warning and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            } catch (InvalidArgumentException e) {
                // Logging a warning and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            } catch (Exception e) {
                // Logging a warning and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            } finally {
                // Runs whether the re-key succeeded or not, so the PDB connection is not left
                // open.
                JDBCUtil.close(pdbConn);
            }
        }

        // Reopens the PDB wallet with the destination password after the possible restart. A
        // wallet failure here is written only as a debug message.
        if (!forceAutoLogin) {
            try {
                WalletManager.openWallet(destWalletPwd, destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());
                writeDebugMsgToJobLog(m_ctx, "Wallet opened successfully.");
            } catch (EMCredentialException e) {
                // Logging a warning, adding to job log and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            } catch (WalletException e) {
                // Logging a warning, adding to job log and letting the flow continue.
                s_log.warning(e.getLocalizedMessage());
                this.writeDebugMsgToJobLog(m_ctx, e.getLocalizedMessage());
            }
        }

        writeNewLineToJobLog(m_ctx);
    }

    /**
     * Registers the relocated PDB through a temporary connection to the destination CDB, then
     * works out its target name. It first tries the registered PluggableDB's name; if the lookup
     * fails or returns an empty name, it builds "<dest CDB target>_<PDB NAME>". It publishes the
     * name both as the job variable and in the map, for addPdbProperties and handleTdeConfig.
     */
    private void addPdbTarget(final ExecutionData data) throws ProcedureException {
        this.writeDebugMsgToJobLog(m_ctx, "\n\t===========   Adding the relocated PDB as an EM target   ===========\n");

        Connection destCdbConn = null;
        String destCdbTarget = (String)m_inputParams.get("DEST_CDB_TARGET_NAME");
        String destCdbType = (String)m_inputParams.get("DEST_CDB_TARGET_TYPE");
        EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF");
        // DEST_PDB_NAME is required here. It is upper-cased with Locale.ROOT so that the lookup
        // and the built name do not depend on the default locale.
        String pdbName = (String)m_inputParams.get("DEST_PDB_NAME");
        String pdbDisplayName = (String)m_inputParams.get("DEST_PDB_DISPLAY_NAME");

        try {
            destCdbConn = DBConnectionUtil.getConnection(destCdbTarget, destCdbType, destCdbCredRef.getCredential(),
                    m_ctx.getContextConnection());

            PDBConfigUtil.addPDBTarget (m_ctx.getContextConnection(), destCdbConn, pdbName, destCdbTarget, destCdbType, pdbDisplayName);
        } catch (Exception e) {
            String errorMsg = "Error while adding PDB target: " + e.getLocalizedMessage();
            s_log.severe(errorMsg, e);
            this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());

            throw new ProcedureException(errorMsg, e);
        } finally {
            // Closes the CDB connection whether or not registration succeeded.
            JDBCUtil.close(destCdbConn);
        }

        String pdbTargetName = null;
        boolean targetDetailsErr = false;

        try {
            PluggableDB targetPdb = TargetUtils.getPluggableDB(destCdbTarget, destCdbType, pdbName.toUpperCase(Locale.ROOT));
            pdbTargetName = targetPdb.getTargetName();
        } catch (PDBException e) {
            String errorMsg = "Error while fetching relocated PDB target details: " + e.getLocalizedMessage();

            s_log.info(errorMsg, new Object[]{ e });
            writeDebugMsgToJobLog(m_ctx, e.getLocalizedMessage());
            targetDetailsErr = true;
            writeDebugMsgToJobLog(m_ctx, "\nAbout to construct the PDB target name...");
        }

        // For example, CDB target cdb1 with PDB name sales becomes cdb1_SALES.
        if (targetDetailsErr || this.isNullOrEmpty(pdbTargetName)) {
            pdbTargetName = destCdbTarget + "_" + pdbName.toUpperCase(Locale.ROOT);
        }

        this.writeDebugMsgToJobLog(m_ctx, "\nRelocated PDB Target Name: " + pdbTargetName + "\n");

        try {
            // Published as a job variable so later steps of the job can see it. A locked variable
            // is fatal.
            this.setVariableValue("DEST_PDB_TARGET_NAME", pdbTargetName, data);
        } catch (LockedVariableException e) {
            String errorMsg = "Error while setting variable value: " + e.getLocalizedMessage();
            s_log.severe(errorMsg, e);
            this.writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());

            throw new ProcedureException(errorMsg, e);
        }

        // Also kept in the map, because this class's later methods read it from there.
        m_inputParams.put("DEST_PDB_TARGET_NAME", pdbTargetName);
        this.writeDebugMsgToJobLog(m_ctx, "Added the relocated PDB as target.");
    }

    /**
     * Works in two parts. The first copies the source PDB's global target properties, minus five
     * excluded ones, onto the relocated PDB and saves them. The second copies the source's
     * TestMasterManager properties to the relocated PDB, points the parent CDB values at the
     * destination CDB and links the PDB to its parent with a cloned_from association. Failures in
     * either part are fatal, except failures of the association itself, which are only logged.
     */
    private void addPdbProperties() throws ProcedureException {
        //  get properties from source PDB and update relocated PDB instance as TargetProperty
        String srcPdbTarget = (String)m_inputParams.get("SRC_PDB_TARGET_NAME");
        // This entity is reused in the second part as the source side of the association.
        ManageableEntity destPdbEntity = new ManageableEntity("oracle_pdb", (String)m_inputParams.get("DEST_PDB_TARGET_NAME"));
        //Properties that are not copied to the relocated PDB.
        List<String> excludeTargetProp = new ArrayList<String>();
        // These property names are removed before copying, so the relocated PDB does not take
        // these values from the source.
        excludeTargetProp.add("orcl_gtp_platform");
        excludeTargetProp.add("orcl_gtp_os");
        excludeTargetProp.add("orcl_gtp_target_version");
        excludeTargetProp.add("orcl_gtp_csi");
        excludeTargetProp.add("orcl_gtp_cost_center");

        try {
            TargetProperties globalTargetProp = TargetProperties.getGlobalTargetProperties(m_ctx.getContextConnection(), Locale.getDefault(), srcPdbTarget,
                    "oracle_pdb");
            // With no properties, or an empty map, nothing is saved, and the second part still
            // runs.
            if (globalTargetProp != null) {
                Map tgtList = globalTargetProp.getTargetPropertiesAsMap();
                if (tgtList != null && (!tgtList.isEmpty())) {
                    for (String propName : excludeTargetProp) {
                        if (tgtList.containsKey(propName)) {
                            // Removes the entries from the map that getTargetPropertiesAsMap
                            // returned, before the array is sized.
                            tgtList.remove(propName);
                        }
                    }

                    @SuppressWarnings ("unchecked") Iterator<Map.Entry<String, TargetPropertyDef>> targets = tgtList.entrySet().iterator();
                    // Sized after removal, so the array fits the loop exactly. For example, 8
                    // source properties with 2 of them excluded give 6 elements.
                    TargetProperty[] tgtProps = new TargetProperty[tgtList.size()];

                    int i = 0;
                    while (targets.hasNext()) {
                        Map.Entry<String, TargetPropertyDef> mapEntry = targets.next();
                        TargetPropertyDef tdef = mapEntry.getValue();
                        // Each copy keeps the source property's name and value, with the third
                        // argument fixed to INSTANCE.
                        TargetProperty tProp = new TargetProperty(tdef.getPropertyName(), tdef.getPropertyValue(), "INSTANCE");
                        tgtProps[i] = tProp;
                        i++;
                    }
                    destPdbEntity.setProperties(tgtProps);
                    ManageableEntity[] meList = { destPdbEntity };
                    EntityManager entityManager = EntityManager.instance();
                    // One call saves every copied property for the single relocated entity.
                    entityManager.saveProperties(m_ctx.getContextConnection(), meList);
                }
            }
        } catch (Exception e) {
            String errorMsg = "Error while populating PDB target properties.";
            s_log.severe(errorMsg, e);
            this.writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        }

        // fetch target properties and parent PDB names from source PDB and populate it into destination PDB
        ManageableEntity srcPdbEntity = new ManageableEntity("oracle_pdb", (String)m_inputParams.get("SRC_PDB_TARGET_NAME"));
        try {
            TestMasterManager tmPropManager = new TestMasterManager(m_ctx.getContextConnection());
            // The properties are read by this GUID, while the non-null check below is on the
            // entity GUID from EntityManager.
            String srcPdbTargetGuid = DLMCommonUtil.fetchTargetGUID(m_ctx.getContextConnection(), (String)m_inputParams.get("SRC_PDB_TARGET_NAME"),
                    "oracle_pdb");
            String entityGuid = EntityManager.instance().getEntityGuid(m_ctx.getContextConnection(), srcPdbEntity);
            // If the source entity has no GUID, the whole second part is skipped without an error.
            if (entityGuid != null) {
                tmPropManager = new TestMasterManager(m_ctx.getContextConnection());
                List<TMTargetProperty> tmTargetProps = tmPropManager.getTargetPropertiesByTargetGuid(srcPdbTargetGuid);
                if (null != tmTargetProps && (!tmTargetProps.isEmpty())) {
                    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Populating PDB clone properties from source target   ===========\n");
                    // transform List<TMTargetProperty> to Map<EnumPropertyTypes, String>
                    Map<EnumPropertyTypes, String> propertiesMap = new HashMap<EnumPropertyTypes, String>();
                    for (TMTargetProperty iterProp : tmTargetProps) {
                        // Converted to a map keyed by enum. If two entries map to the same enum,
                        // the later one wins.
                        propertiesMap.put(EnumPropertyTypes.toEnum(iterProp.getPropertyId()), iterProp.getPropertyValue());
                    }
                    // The parent CDB values are overwritten with the destination CDB, so the
                    // copied properties name the new container rather than the source one.
                    String destCdbTarget = (String)m_inputParams.get("DEST_CDB_TARGET_NAME");
                    // populate parent CDB target
                    propertiesMap.put(EnumPropertyTypes.PARENT_CDB, destCdbTarget);
                    String destCdbType = (String)m_inputParams.get("DEST_CDB_TARGET_TYPE");
                    //populate parent CDB type
                    propertiesMap.put(EnumPropertyTypes.PARENT_CDB_TYPE, destCdbType);

                    // The destination GUID is found by the name that addPdbTarget derived.
                    String destPdbTargetGuid = DLMCommonUtil.fetchTargetGUID(m_ctx.getContextConnection(), (String)m_inputParams.get("DEST_PDB_TARGET_NAME"), "oracle_pdb");
                    // add destination PDB target properties using TestMaster Manager
                    tmPropManager.addTargetProperties(destPdbTargetGuid, propertiesMap);
                    this.writeDebugMsgToJobLog(m_ctx, "Properties added to relocated PDB successfully." );
                    //Creating an association based on the PARENT PDB named added in the properties to the destination PDB target.
                    String parentPdb = propertiesMap.get(EnumPropertyTypes.SOURCE_NAME);
                    // The parent is the PDB named in the copied SOURCE_NAME property, which is not
                    // necessarily the PDB this relocation started from.
                    ManageableEntity parentPdbEntity = new ManageableEntity("oracle_pdb", parentPdb);
                    this.createClonedFromAssociation(m_ctx.getContextConnection(), destPdbEntity, parentPdbEntity);
                }
            }
        } catch (Exception e) {
            String errorMsg = "Error while populating PDB target properties.";
            s_log.severe(errorMsg, e);
            this.writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Saves an association of type cloned_from, with the relocated PDB as source and the parent
     * PDB as destination. A failure is logged and written to the job log but not rethrown, so it
     * never stops the step.
     */
    private void createClonedFromAssociation(final Connection reposConn, final ManageableEntity tgtInstance,
            final ManageableEntity parentTgtInstance) throws Exception {
        //Create Associated instance
        writeDebugMsgToJobLog(m_ctx, "\nCreating 'CLONED FROM' association for the parent and relocated clone PDBs\n");
        try {
            AssocInstance assoc = new AssocInstance();
            assoc.setAssocType("cloned_from");
            assoc.setSource(tgtInstance);
            assoc.setDestination(parentTgtInstance);
            AssociationManager.instance().saveAssocInstance(reposConn, assoc, true);
            writeDebugMsgToJobLog(m_ctx, "\nAssociation created successfully.\n");
        } catch (Exception ex) {
            String error = "Unable to associate cloned from instance " + parentTgtInstance.getName() + " (" + parentTgtInstance.getType() + ") with target "
                    + tgtInstance.getName() + " (" + tgtInstance.getType() + ") " + ex.getMessage();
            s_log.severe(error);
            this.writeErrMsgToJobLog(m_ctx, error);
        }
    }

    /**
     * Creates a sanity script to verify the relocated PDB.
     * @throws ProcedureException
     *             If unable to create the sanity script in the destination host.
     */
    private void createSqlScriptInDestHost() throws ProcedureException {
        String destHost = (String)m_inputParams.get("DEST_HOST_NAME");
        String tempStagingDir = (String)m_inputParams.get("DEST_TEMP_WORK_DIR");

        try {
            writeToJobLog(m_ctx, "\n\t===========   Generating the SQL script for PDB verification   ===========\n", false);

            String destPdbName = (String)m_inputParams.get("DEST_PDB_NAME");
            // Upper-cased with Locale.ROOT before the verification SQL is generated from it.
            destPdbName = destPdbName.toUpperCase(Locale.ROOT);
            String verifyPdbSql = PDBConfigUtil.generatePdbVerificationScript(destPdbName);
            // The separator is derived from the staging directory string, because the file is
            // written on the destination host rather than locally.
            String sep = ConfigUtil.getFileSeparator(tempStagingDir);
            // For example, directory /tmp/work with separator / and nanoTime 123456 gives
            // /tmp/work/VerifyPDB_123456.sql. nanoTime makes names from separate runs in the same
            // directory differ.
            String remotePath = tempStagingDir + sep + "VerifyPDB_" + System.nanoTime() + ".sql";

            writeDebugMsgToJobLog(m_ctx, "\n\t===========   Staging the sanity script on destination host   ===========\n");
            writeDebugMsgToJobLog(m_ctx, "Destination Host: " + destHost + "\n");
            writeDebugMsgToJobLog(m_ctx, "Sanity script staging location: " + remotePath + "\n");

            //Preparing a remote EMD client here
            RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(m_ctx.getContextConnection(), destHost, "host");
            // The script text is sent as UTF-8 bytes.
            InputStream in = new ByteArrayInputStream(verifyPdbSql.getBytes("UTF-8"));

            EMCredentialReference hostCred = (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF");
            // The length passed is the byte count of the UTF-8 encoding, which matches the
            // stream's contents even when multibyte characters make it differ from the string's
            // character count.
            ctrl.remotePut(hostCred, in, verifyPdbSql.getBytes("UTF-8").length, remotePath, false);

            // The "@" prefix turns the path into a run-script command. For the example above, the
            // stored value is @/tmp/work/VerifyPDB_123456.sql.
            String sqlCmd = "@" + remotePath;
            //Update the SANITY_SQL_SCRIPT_LOC with the remote path.
            setVariableValue("SANITY_SQL_SCRIPT_LOC", sqlCmd, m_ctx.getExecutionData());

            writeDebugMsgToJobLog(m_ctx, "\nSQL script for PDB verification created and staged successfully.\n\n");
        } catch (Exception e) {
            String errorMsg = "Error while staging the PDB sanity SQL file. ";
            s_log.severe(errorMsg, e);
            writeToJobLog(m_ctx, errorMsg + e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Loads the configuration data of PDB_CLEANUP_PROC, fills its variables from the source PDB,
     * the source CDB and the source credentials resolved earlier, and publishes it as the
     * DELETE_CONFIG_DATA config data. Any failure, including a failed lookup of the source PDB, is
     * fatal.
     */
    private void deleteSrcPdb() throws ProcedureException {
        writeToJobLog(m_ctx, "\n\t===========   Populating Config Data for Delete Source PDB Procedure   ===========\n",
                false);

        try {
            ConfigData dynamicDeleteDPData = ConfigDataUtil.getConfigDataForProcedure(
            		m_ctx.getContextConnection(), "PDB_CLEANUP_PROC");
            writeDebugMsgToJobLog(m_ctx, "Inputs:");
            writeDebugMsgToJobLog(m_ctx, "-------");

            String srcPdbTargetName = (String)m_inputParams.get("SRC_PDB_TARGET_NAME");
            printAndSetScalarData(dynamicDeleteDPData, "TARGET_NAME", srcPdbTargetName);

            // The service name comes from the registered source PDB target, not from the job
            // inputs.
            PluggableDB srcPdb = TargetUtils.getPluggableDB(srcPdbTargetName);
            printAndSetScalarData(dynamicDeleteDPData, "PDB_SERVICE_NAME", srcPdb.getService());
            printAndSetScalarData(dynamicDeleteDPData, "DB_TARGET_NAME", (String)m_inputParams.get("SRC_CDB_TARGET_NAME"));
            printAndSetScalarData(dynamicDeleteDPData, "DB_TARGET_TYPE", (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"));
            printAndSetScalarData(dynamicDeleteDPData, "DATABASE_CREDS", (String)m_inputParams.get("SRC_CDB_CRED"));
            printAndSetScalarData(dynamicDeleteDPData, "HOST_NAMED_CRED", (String)m_inputParams.get("SRC_HOST_CRED"));

            // Published into the current execution so the job can pass it to the cleanup
            // procedure.
            setConfigData(m_ctx.getExecutionData(), "DELETE_CONFIG_DATA", dynamicDeleteDPData);
            writeToJobLog(m_ctx, "Config data for source PDB deletion set successfully.\n", false);
        } catch (Exception e) {
            String errorMsg = "Error while populating config data for delete source PDB. ";
            s_log.severe(errorMsg, e);
            writeToJobLog(m_ctx, errorMsg + e.getLocalizedMessage(), true);

            throw new ProcedureException(errorMsg, e);
        }
    }

    /**
     * Gets the value of the input parameter from the data variable and adds it
     * to the InputParams Map.
     * @param data
     *            Execution data.
     * @param inputParams
     *            Map of input params to add to.
     * @param key
     *            Name of the input parameter.
     */
    private void setValueToInputParam(final ExecutionData data, final Map<String, Object> inputParams, final String key) {
        // Reads the job variable as a string through the inherited helper.
        String value = this.getVariableValueAsString(data, key);

        // Empty and missing values are treated the same: neither is put into the map.
        if (this.isNullOrEmpty(value)) {
            return;
        }

        inputParams.put(key, value);
    }

    /**
     * Writes to the job log, using <code>writeDebugMsgToJobLog</code>, the name
     * of the DataProcedure variable along with its value and uses the
     * <code>setScalarData</code> to set the value.
     * @param configData
     *            The dynamic DataProcedure.
     * @param variableName
     *            Name of the variable.
     * @param value
     *            Variable value
     * @throws LockedVariableException
     *             If the variable is locked and hence cannot be set.
     */
    private void printAndSetScalarData(final ConfigData configData, final String variableName, final String value) throws LockedVariableException {
        // An empty value is logged as null and not set, so the variable's existing value in the
        // config data stays as it was.
        if (this.isNullOrEmpty(value)) {
            writeDebugMsgToJobLog(m_ctx, "[DP Variable] " + variableName + " = null");
        } else {
            writeDebugMsgToJobLog(m_ctx, "[DP Variable] " + variableName + " = " + value);

            setScalarData(variableName, value, configData);
        }
    }

}
