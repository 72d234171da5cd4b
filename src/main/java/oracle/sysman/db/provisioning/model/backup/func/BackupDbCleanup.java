/*
 * Job compute step that deletes the argument input file left on a database's host by a custom
 * pre-backup script. execute does nothing unless CUSTOM_PRE_SCRIPT_URN is set. It then picks the
 * host (the selected reference node for RAC, otherwise the target's host), resolves host
 * credentials, and removes CUSTOM_SCRIPT_INPUT_FILE on that host with ConfigUtil.removeFile.
 * Credential and deletion failures fail the step with a ProcedureException, while a missing or
 * non-.txt file name only logs an error.
 */
package oracle.sysman.db.provisioning.model.backup.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Compute Step class to clean up the temporary files created during 
 * custom script execution.
 */
public class BackupDbCleanup extends DbProvCommonComputeStep
{
    private static final Logger logger = Logger.getLogger(BackupDbCleanup.class);
    // Variable names
    private static final String DP_VAR_SOURCE_TARGET = "SOURCE_TARGET";
    private static final String DP_VAR_SOURCE_TARGET_TYPE = "SOURCE_TARGET_TYPE";
    private static final String DP_VAR_REF_NODE_SELECTED = "REF_NODE_SELECTED";
    private static final String DP_VAR_HOST_NAMED_CREDENTIAL = "HOST_NAMED_CREDENTIAL";
    private static final String DP_VAR_CUSTOM_PRE_SCRIPT_URN = "CUSTOM_PRE_SCRIPT_URN";
    private static final String DP_VAR_CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
    private static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

    /**
     * Only function of this compute step is to delete the input file
     * with the list of arguments.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        String customScriptUrn = this.getVariableValueAsString(DP_VAR_CUSTOM_PRE_SCRIPT_URN);
        // An empty or missing URN means no custom script ran, so there is no file to clean up and
        // the else branch only logs.
        if (!DbProvCommonUtil.isNullOrEmpty(customScriptUrn))
        {
            String targetName = this.getVariableValueAsString(DP_VAR_SOURCE_TARGET);
            this.writeDebugMsgToJobLog("Target Name: " + targetName + "\n");

            String targetType = this.getVariableValueAsString(DP_VAR_SOURCE_TARGET_TYPE);
            this.writeDebugMsgToJobLog("Target Type: " + targetType + "\n");

            // Need the host name to access host credential
            String hostName = null;

            // If it is a RAC, we may have a selected reference node
            if ("rac_database".equals(targetType))
            {
                // A reference node chosen for the RAC takes priority; the host is taken from the
                // target instance only if none was selected.
                hostName = this.getVariableValueAsString(DP_VAR_REF_NODE_SELECTED);
                if (DbProvCommonUtil.isNullOrEmpty(hostName))
                {
                    hostName = getTargetHost(targetName, targetType);
                }
            }
            // For single instance databases or PDBs
            else if ("oracle_database".equals(targetType) ||
                     "oracle_pdb".equals(targetType))
            {
                hostName = getTargetHost(targetName, targetType);
            }

            // For any target type other than the three handled above, hostName is still null here
            // and is passed on as is to the credential lookup and the file removal.
            this.writeDebugMsgToJobLog("Host Name: " + hostName + "\n");

            String hostCredName = this.getVariableValueAsString(DP_VAR_HOST_NAMED_CREDENTIAL);
            this.writeDebugMsgToJobLog("Host Credentials: " + hostCredName + "\n");

            // For a preferred credential set, use its associated named credential
            EMCredentialReference hostCredRef = null;
            try
            {
                // Looks up the named credential for this host with type host and the
                // HostCredsNormal set name; the check below handles a result that is a
                // credential-set reference.
                hostCredRef = DbProvCommonUtil.getCredentialReference(hostCredName, hostName, "host", HOST_CREDS_SET_NORMAL);
                if (hostCredRef instanceof EMCredentialReferenceForCredSet)
                {
                    EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet)hostCredRef;
                    // A credential-set reference is replaced by the named credential associated
                    // with it on this host, so removeFile receives the named credential rather
                    // than the set.
                    hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(hostName);
                }
            }
            catch (EMCredentialException | SQLException e)
            {
                logger.severe("Error while getting host credentials: " + e.getLocalizedMessage(), e);
                // Only the message is carried over; the original exception is kept in the server
                // log above, not in the ProcedureException.
                throw new ProcedureException("Error while getting host credentials: " + e.getLocalizedMessage());
          
            }
            
            List<String> dirList = new ArrayList<String>();
            // Add the custom script input file to a list
            String customScriptInputFile = this.getVariableValueAsString(DP_VAR_CUSTOM_SCRIPT_INPUT_FILE);
            // Only a .txt path is accepted: for example, /tmp/args.txt is deleted, while null or
            // /tmp/args.sh is reported as not found.
            if ((customScriptInputFile != null) && (customScriptInputFile.endsWith(".txt")))
            {
                dirList.add(customScriptInputFile);
                this.writeDebugMsgToJobLog("File \'" + customScriptInputFile + "\' will be deleted.\n");
            }
            else
            {
                String errMsg = "Cannot find the file \'" + customScriptInputFile + "\'.";
                this.writeErrMsgToJobLog(errMsg);
                // not throwing an exception
                logger.severe(errMsg);

                // Returns without failing the job step, so a missing input file is only reported.
                return null;
            }

            // Remove all the files in the list
            try
            {
                ConfigUtil.removeFile(hostName, dirList, hostCredRef);
                this.writeDebugMsgToJobLog("File deleted successfully.\n");
            }
            catch(Exception e)
            {
                String errMsg = "Error during cleanup: " + e.getLocalizedMessage();
                this.writeErrMsgToJobLog(errMsg);
                logger.severe(errMsg, e);
                throw new ProcedureException(errMsg);
            }
        }
        else
        {
            this.writeDebugMsgToJobLog("\nCustom pre-backup script not specified.\n");
        }

        return null;
    }

    /**
     * Resolves a target's host through the TargetManager singleton; a TargetException is written
     * to both the server log and the job log, then rethrown as a ProcedureException.
     */
    private String getTargetHost(String targetName, String targetType) throws ProcedureException
    {
        TargetManager targetMgr = TargetManager.getInstance();
        TargetInstance targetInst = null;
        try
        {
            targetInst = targetMgr.getTargetInstance(targetName, targetType);
        }
        catch(TargetException e)
        {
            String errMsg = "Error getting database target instance: " + e.getLocalizedMessage();
            logger.severe(errMsg);
            this.writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg);
        }

        return targetInst.getHost();
    }
}
