/*
 * Deletes a temporary work directory on a host after custom scripts have run. execute reads the
 * host name, credential name and directory path from procedure variables, then resolves the host's
 * normal credentials. If those come as a credential set, it picks the named credential tied to
 * that host. The directory is then removed remotely with that credential.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Cleans up all temporary working data after pre-configured custom scripts have been executed. This is necessary
 * in case the scripts make use of a temporary work directory.
 */
public class ExecCustScriptsCleanup extends DbProvCommonComputeStep {
    private static final Logger logger = Logger.getLogger(ExecCustScriptsCleanup.class);
    
    @Override
    public Object execute() throws ProcedureException {
        writeDebugMsgToJobLog("Reading inputs...\n");
        
        String hostName = getVariableValueAsString("HOST_TARGET_NAME");
        String hostCredName = getVariableValueAsString("HOST_CREDS");
        String tmpWorkDir = getVariableValueAsString("TMP_WORK_DIR");
        
        EMCredentialReference hostCredRef = null;
        
     // Get Host Normal Credentials
        try {
            // "HostCredsNormal" selects the normal credential set when hostCredName refers to
            // preferred credentials rather than a named credential.
            hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, hostName, "host", "HostCredsNormal");
            // A credential set can hold entries for many hosts, so it is narrowed to the single
            // credential associated with hostName before the remote call.
            if (hostCredRef instanceof EMCredentialReferenceForCredSet) {
                EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;
                hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
            }
        } catch (EMCredentialException | SQLException e) {
            String errMsg = "Error while getting host credentials: " + e.getLocalizedMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(errMsg);
            writeDebugMsgToJobLog("\n");
            // Unlike the other steps, the cause is kept here, and the message is also sent to the
            // job log.
            throw new ProcedureException(errMsg, e);
        }
        
        writeDebugMsgToJobLog("\nAbout to delete the temporary work directory '" + tmpWorkDir + "' on host '" + hostName + "'..." + "\n");
        
        // The remote delete takes an array of paths; this step passes only the one temporary
        // directory.
        String[] path = new String[] {tmpWorkDir};
        ConfigUtil.deleteRemoteHostDirectory(hostName, "host", hostCredRef, path);
        
        writeDebugMsgToJobLog("Cleanup operations completed." + "\n" + "\n");
        return null;
    }
}
