/*
 * Rewrites a client database's sqlnet configuration through NetConfigHandler, feeds the handler's
 * wallet findings back into the database target's properties, then moves aside any ra<sid>.ora
 * file when the instance target is not a host. execute takes the database target and its instance
 * target and picks and binds host credentials. It configures the handler with Oracle home,
 * WALLET_DIR, host and unique name, then runs the update. When the handler reports that it kept an
 * existing wallet location or override setting, the matching target properties are rewritten and a
 * message is written. Failures are logged with their stack trace and rethrown as
 * ProcedureException.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.rec.RecoverObject;

public class UpdateSqlnetDP extends BaseDP
        implements Function {
    private static final EMLogger m_logger = new EMLogger(UpdateSqlnetDP.class);


    /**
     * args must hold the database Target and then the instance Target; a null array or a missing
     * execution context returns null with no job output at all.
     */
    public Object execute(ExecutionContext execContext, Object[] args)
            throws ProcedureException {

        m_logger.debug("UpdateSqlnetDP:execute()");
        setExecutionContext(execContext);
        Connection repConn = null;
        boolean isTargetTypeHost = false;
        try {
            if (args != null) {
                // instanceof is false for null, so null elements fail here too; an array shorter
                // than two throws an index exception that the catch block wraps.
                if ((!(args[0] instanceof Target)) || (!(args[1] instanceof Target))) {
                    m_logger.error("UpdateSqlnetDP.execute(): Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                }

                Target clientdbTarget = (Target) args[0];
                Target clientdbInstTarget = (Target) args[1];

                if ((clientdbTarget != null) && (clientdbInstTarget != null)) {
                    String dbOracleHome = null;
                    String targetName = null;
                    String defaultWalletLocation = null;
                    String targetType = null;

                    m_logger.debug("UpdateSqlnetDP:execute() - got target");

                    targetName = clientdbInstTarget.getName();
                    targetType = clientdbInstTarget.getType();
                    // A host-type instance target (any case) reads HostCreds_Normal, and any other
                    // type reads dbHostCreds; host targets also skip the rename step.
                    isTargetTypeHost = targetType.equalsIgnoreCase("host");

                    Map credsMap = clientdbInstTarget.getCredentials();

                    EMCredentialReference dbHostCredRef = null;
                    if (isTargetTypeHost) {
                        dbHostCredRef = (EMCredentialReference) credsMap.get("HostCreds_Normal");
                    } else {
                        dbHostCredRef = (EMCredentialReference) credsMap.get("dbHostCreds");
                    }

                    if (dbHostCredRef != null) {
                        // A credential-set reference is bound to the instance target by name and
                        // type; other kinds pass through, and a null reference still reaches the
                        // handler.
                        if (dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbHostCredRef;

                            credRefSet.setTargetName(targetName, targetType);
                        }

                    } else {

                        m_logger.debug("UpdateSqlnetDP:execute() unable to retrieve db credentials");
                    }


                    dbOracleHome = getTargetScalarValue(clientdbTarget, "DB_ORACLE_HOME");
                    // WALLET_DIR is the handler's default wallet location; it may be overwritten
                    // below with the location the handler chose to keep.
                    defaultWalletLocation = getTargetScalarValue(clientdbTarget, "WALLET_DIR");

                    if (getExecutionContext() != null) {
                        repConn = getExecutionContext().getContextConnection();

                        NetConfigHandler ncHandler = new NetConfigHandler(repConn, NLSUtil.getClientLocale(), targetName, targetType, dbHostCredRef, dbOracleHome, defaultWalletLocation);

                        // HOST and DB_UNIQUE_NAME are read as raw ScalarValue properties, so each
                        // setter runs only when its property exists and an absent one leaves the
                        // handler's own value.
                        ScalarValue dpHost = (ScalarValue) clientdbTarget.getProperty("HOST");
                        ScalarValue dpDbName = (ScalarValue) clientdbTarget.getProperty("DB_UNIQUE_NAME");

                        if (dpHost != null) {
                            ncHandler.setHost(dpHost.getActualValue());
                        }
                        if (dpDbName != null) {
                            ncHandler.setDbUniqueName(dpDbName.getActualValue());
                        }

                        // The update's return text is not used; job output gets only the TNS_ADMIN
                        // path message and the wallet messages that follow.
                        ncHandler.updateSqlnetFile(getExecutionContext().getServletContext());

                        Object[] tnsArgs = {ncHandler.getNetworkPath()};
                        String tnsMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_UPDATE_SQLNET_TNS_ADMIN"), tnsArgs);

                        writeOutput(tnsMsg);

                        // When the handler kept an already configured wallet location, WALLET_DIR
                        // on the database target is replaced with that location and SET_WALLET_DIR
                        // becomes false, so later reads of these properties see the kept location
                        // instead of the default.
                        if (ncHandler.getUseExistingWalletLocation()) {
                            setTargetScalarValue(clientdbTarget, "WALLET_DIR", ncHandler.getWalletLocation());
                            setTargetScalarValue(clientdbTarget, "SET_WALLET_DIR", "false");
                            Object[] locationArgs = {ncHandler.getWalletLocation()};
                            String locationMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_UPDATE_SQLNET_WALLET_LOCATION"), locationArgs);

                            writeOutput(locationMsg);
                        }

                        // A kept wallet override setting likewise sets SET_WALLET_OVERRIDE to
                        // false and is reported with a fixed message.
                        if (ncHandler.getUseExistingWalletOverride()) {
                            setTargetScalarValue(clientdbTarget, "SET_WALLET_OVERRIDE", "false");
                            writeOutput(m_resourceBundle.getString("BCAM_UPDATE_SQLNET_WALLET_OVERRIDE"));
                        }


                        if (!isTargetTypeHost)
                        {
                            String dbSID = getTargetScalarValue(clientdbTarget, "DB_SID");
                            renameRAConfigFile(targetName, targetType, dbHostCredRef, dbOracleHome, dbSID);
                        }
                    }
                }
            }


            return null;
        } catch (Exception e) {
            m_logger.error("Exception", e);

            writeOutput(e.toString());
            // Only the message is carried into the ProcedureException; the stack trace went to the
            // log and toString went to job output.
            throw new ProcedureException(e.getMessage());
        }
    }


    private void renameRAConfigFile(String targetName, String targetType, EMCredentialReference dbHostCredRef,
                                    String dbOracleHome, String dbSID) {
        m_logger.debug("UpdateSqlnetDP:renameRAConfigFile()");
        // Any null or empty argument ends the method with no remote call and no output.
        if ((targetName == null) || (targetType == null) || (dbHostCredRef == null) || (dbOracleHome == null) || (dbSID == null) || (targetName.isEmpty()) || (targetType.isEmpty()) || (dbOracleHome.isEmpty()) || (dbSID.isEmpty())) {
            return;
        }

        String dir = RecoverObject.getDefaultDirWithDelimiter(dbOracleHome);
        String raConfigFile = dir + "ra" + dbSID + ".ora";
        // Suffix example: dbSID orcl at time 12345 renames <dir>raorcl.ora to
        // <dir>raorcl.ora_12345, so runs in different milliseconds produce different backup names.
        String suffix = "_" + String.valueOf(System.currentTimeMillis());
        String newRAConfigFile = raConfigFile + suffix;

        m_logger.debug("UpdateSqlnetDP:renameRAConfigFile() - attempting RA Installer Configuration file rename");
        ArrayList params = DBVerifyRemoteOp.fileRename(targetName, targetType, dbHostCredRef, raConfigFile, newRAConfigFile, NLSUtil.getClientLocale());
        // Element 2 of the returned list is an error text that is empty on success, and element 3
        // is the result code; an error is only logged and does not fail the procedure.
        String errMsg = (String) params.get(2);
        if (errMsg.length() != 0) {
            m_logger.error("UpdateSqlnetDP:renameRAConfigFile() error: " + errMsg);
        } else {
            String retVal = (String) params.get(3);
            // OK_MOVE is the only outcome written to job output; OK means no file existed and NOK
            // a failed rename, both only logged, and any other code is ignored.
            if (retVal.equals("OK_MOVE")) {
                m_logger.debug("UpdateSqlnetDP:renameRAConfigFile() success: file " + raConfigFile + " renamed to " + newRAConfigFile);
                Object[] msgArgs = {raConfigFile, newRAConfigFile};
                String msg = MessageFormat.format(m_resourceBundle.getString("RA_CONFIG_FILE_MOVE"), msgArgs);
                writeOutput(msg);
            } else if (retVal.equals("OK")) {
                m_logger.debug("UpdateSqlnetDP:renameRAConfigFile(): " + raConfigFile + " doesn't exist ");
            } else if (retVal.equals("NOK")) {
                m_logger.error("UpdateSqlnetDP:renameRAConfigFile(): " + raConfigFile + " rename failed ");
            }
        }
    }

}
