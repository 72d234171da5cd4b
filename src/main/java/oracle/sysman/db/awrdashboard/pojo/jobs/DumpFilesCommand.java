/*
 * Runs the get-dump-files step as an asynchronous remote operation. It first reads the job
 * parameters and credentials through methods and fields inherited from AWRBaseCommand. The
 * warehouse database user, password, role and EM id are put ahead of m_input as name=value lines.
 * The remote operation runs with the warehouse host credentials when the action contains
 * "postProcDest" and with the source host credentials otherwise. Each failure maps to a status
 * pair: {4, 1} for bad parameters, {4, 2} for credential reads and {4, 0} for aborts or credential
 * errors. The manager handlers cover remote, comm and I/O failures, and success is {5, 0}.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.IOException;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Execute the get dump files step
 */
public class DumpFilesCommand extends AWRBaseCommand
{
    @Override
    public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager manager )
    {
        Logger logger = manager.getUserLogger();
        EMCredentialReference srcDBCredRef = null;
        EMCredentialReference srcHostCredRef = null;
        EMCredential srcDbCreds = null;

        String srcDBUser = "";
        String srcDBPassword = "";
        String srcDBRole = "";

        // Read parameters from command params
        // throws exception when incomplete
        try {
            // Any exception here ends the step with {4, 1} before any credential is read.
            readParameters(cmdParams);
        } catch (Exception ex) {
            CommandHelper.writeOutput(manager, ex.getMessage());
            logger.warning(
                    "getDumpSpace: aborting, incomplete parameters");
            return new int [] { 4, 1 };
        }

        // get credentials
        try {
            // Catching Throwable means errors as well as exceptions during the lookup give {4, 2}.
            srcHostCredRef = manager.getCredentialReference("sourceHostCreds", m_target);
        } catch (Throwable t) {
            CommandHelper.writeOutput(manager, t.getMessage());
            logger.warning(
                    "getDumpFiles: aborting, error in reading source credentials");
            return new int [] { 4, 2 };
        }
        try {
            // A failure here also returns {4, 2}, so the status alone does not tell a warehouse
            // credential failure from a source credential failure.
            getCAWRCredentials();
        } catch (Exception ex) {
            CommandHelper.writeOutput(manager, ex.getMessage());
            logger.severe(
                    "getDumpFiles: aborting, error in reading warehouse credentials");
            return new int [] { 4, 2 };
        }

        // add dest db creds and EM id as job input
        m_input = "__EM_JOB_DEST_DB_USERNAME__=" + m_cawrDBUser +
                "\n__EM_JOB_DEST_DB_PASSWORD__=" + m_cawrDBPassword +
                "\n__EM_JOB_DEST_DB_ROLE__=" + m_cawrDBRole +
                "\n__EM_JOB_EM_ID__=" + m_emId +
                "\n" + m_input;

        // run remote operation
        try
        {
            // For example, an action "postProcDest" runs under the warehouse host credentials, and
            // any other action runs under the source host credentials.
            EMCredentialReference credRef = m_action.contains("postProcDest") ?
                    m_cawrHostCredRef : srcHostCredRef;
            runAsyncRemoteOp( manager, credRef );
        }
        catch(RemoteOperationException ex)
        {
            logger.severe(
                    "getDumpFiles: aborting, error in remote operation", ex);
            // The manager turns the remote failure into the returned status pair.
            return manager.handleRemoteOperationException(ex);
        }
        catch ( AbortException e )
        {
            logger.severe( "getDumpFiles: aborting, remote operation aborted", e );
            return new int[] { 4, 0 };
        }
        catch ( EMCredentialException e )
        {
            logger.severe( "getDumpFiles: aborting, credentials error in remote operation" );
            return new int[] { 4, 0 };
        }
        catch ( ClientException e )
        {
            logger.severe( "getDumpFiles: aborting, client exception in remote operation" );
            // The translator rethrows the client failure as one of three types, each handed to the
            // matching manager handler. If it throws none of them, execution continues to the
            // success return.
            final ExceptionTranslator t = new ExceptionTranslator( e );
            try
            {
                t.rethrowRemoteOperationStreaming();
            }
            catch ( RemoteOperationException ex )
            {
                return manager.handleRemoteOperationException( ex );
            }
            catch ( CommException ex )
            {
                return manager.handleCommException( ex );
            }
            catch ( IOException ex )
            {
                return manager.handleIOException( ex );
            }
        }

        return new int[] { 5, 0 };
    }
}
