/*
 * Generates a synchronization script for one synch version. validateRuntimeParameters fills the
 * synch ID, version, job name, source kind, source database credentials for SOURCE_DB sources, the
 * required destination database credentials and the destination Oracle home. executeSpecific then
 * uses a repository connection to load the synch name and, for some version states, reset the run
 * table. It closes that connection and hands off to the inherited generateSynchScript. The
 * file-name prefix is built from the synch ID, so validation has to succeed before the prefix is
 * requested, and getSynchName returns null until executeSpecific has run.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.apache.log4j.Category;

public class SynchScriptGenerationJob extends AbsSynchJob
{
    /**
     * Loaded from the repository in executeSpecific; null before that.
     */
    protected String m_synchName;
    /**
     * Parsed from the required synchVersion parameter during validation; 0 until then.
     */
    protected int    m_synchVersion;

    /**
     * Constant mode 1 for this job; SynchronizationJob returns 0 for the same hook.
     */
    protected int getProcessingMode()
    {
        return 1;
    }

    protected void executeSpecific(CommandManager commandManager, ServletContext servletContext)
        throws SQLException, Exception
    {
        //first retrieve synchName from repository
        Connection repConn = commandManager.getConnection();
        try
        {
            // Read through the repository connection and cached so getSynchName() can return it
            // later.
            m_synchName = getSynchName(repConn);
            // The version state is looked up for the current execution ID; only states 4, 5 and 6
            // reset the run table before regeneration, and any other state skips the reset.
            int versionState = getVersionState(commandManager.getExecutionId(), repConn);
            if ((versionState == 5) || 
                (versionState == 6) ||
                (versionState == 4))
            {
                //reinit synch Run table
                resetForRegeneration(commandManager.getExecutionId(), repConn);
            }
        }
        finally
        {
            // Closed even if the lookup or reset throws, and before generation starts, so
            // generateSynchScript does not use this connection.
            JDBCUtil.close(repConn);
        }
        //now generate the synch script
        generateSynchScript(commandManager, servletContext);
    }
    
    /**
     * For synch ID 42 the prefix is SYNCH_42; m_synchID is assigned only in
     * validateRuntimeParameters, and before that the concatenation yields SYNCH_null.
     */
    protected String getGeneratedFileNamePrefix(CommandManager commandManager)
    {
        return "SYNCH_" + m_synchID;
    }

    /**
     * Returns 0 only when every required parameter and credential was found. A nonzero base-class
     * status is passed through unchanged, and any later missing item yields 1. Fields assigned
     * before a failure keep their values.
     */
    protected int validateRuntimeParameters(CommandManager commandManager, HashMap commandParameters, String[] output)
    {
        int superStatus = super.validateRuntimeParameters(commandManager, commandParameters,  output);
        if(superStatus != 0)
            return superStatus;
        
        //Obligatory synchID
        if ((m_synchID = CommandHelper.getStringParam(commandParameters, "synchID", output)) == null)
            return 1;

        //synchVersion 
        String synchVersion = null;
        if ((synchVersion = CommandHelper.getStringParam(commandParameters, "synchVersion", output)) == null)
            return 1;
        // The parameter text is read as a decimal int, so "3" gives version 3.
        m_synchVersion = Integer.parseInt(synchVersion);
            
        //job name
        if ((m_jobName = CommandHelper.getStringParam(commandParameters, "jobName", output)) == null)
            return 1;

        //Alternate source schemas from tables in source database OR from a plan
        if ((m_sourceKind = CommandHelper.getStringParam(commandParameters, "sourceKind", output)) == null)
            return 1;
        // Only the SOURCE_DB kind needs a source database and its credential; any other kind goes
        // straight to the destination parameters.
        if (m_sourceKind.equals("SOURCE_DB"))
        {
            //database name for sources
            if ((m_sourceTargetName = CommandHelper.getStringParam(commandParameters, "sourceTargetName", output)) == null)
                return 1;
            //database type for sources
            if ((m_sourceTargetType = CommandHelper.getStringParam(commandParameters, "sourceTargetType", output)) == null)
                return 1;

            try
            {
                Target tgt = new JobTarget(m_sourceTargetName, m_sourceTargetType);
                // The defaultDBCred1 credential set of the source target supplies the user name,
                // password and role.
                EMCredentialReference sourceCredRef = commandManager.getCredentialReference("defaultDBCred1", tgt);
                EMCredential sourceCred = sourceCredRef.getCredential();
                 // A missing credential fails validation with 1, leaving the source user fields
                 // unassigned.
                 if (sourceCred == null)
                     return 1;
                //Extract values from credential
                m_sourceUsername = new String(sourceCred.getAttributeValue("DBUserName"));
                m_sourcePassword = new String(sourceCred.getAttributeValue("DBPassword"));
                m_sourceRole = new String(sourceCred.getAttributeValue("DBRole"));
            }
            catch (EMCredentialException exception)
            {
                // Credential-store failures and any other exception while resolving the credential
                // are logged and reported as status 1 instead of being thrown.
                s_log.error(exception, exception);
                return 1;
            }
            catch (Exception e)
            {
                s_log.error(e, e);
                return 1;
            }
        }

        //Destination database name
        if ((m_destinationTargetName = CommandHelper.getStringParam(commandParameters, "destinationTargetName", output)) == null)
            return 1;
        //Destination database type
        if ((m_destinationTargetType = CommandHelper.getStringParam(commandParameters, "destinationTargetType", output)) == null)
            return 1;

        try
        {
            // Destination credentials are required whatever the source kind and come from the
            // defaultDBCred2 set of the destination target.
            Target tgt = new JobTarget(m_destinationTargetName, m_destinationTargetType);
            //get destination database credential
            EMCredentialReference sourceCredRef = commandManager.getCredentialReference("defaultDBCred2", tgt);
            EMCredential destinationCred = sourceCredRef.getCredential();
            // Same rule as for the source: a missing credential returns 1 before any destination
            // user field is set.
            if (destinationCred == null)
                return 1;
            //Extract values from credential
            m_destinationUsername = new String(destinationCred.getAttributeValue("DBUserName"));
            m_destinationPassword = new String(destinationCred.getAttributeValue("DBPassword"));
            m_destinationRole = new String(destinationCred.getAttributeValue("DBRole"));
        }
        catch (EMCredentialException exception)
        {
            s_log.error(exception, exception);
            return 1;
        }
        catch (Exception e)
        {
            s_log.error(e, e);
            return 1;
        }

        //destination Oracle home
        if ((m_destinationOracleHome = CommandHelper.getStringParam(commandParameters, "destinationOracleHome", output)) == null)
            return 1;
        
        return 0;
    }

    public String getSynchName()
    {
        return m_synchName;
    }

    public int getSynchVersion()
    {
        return m_synchVersion;
    }  

    static final Category s_log = Category.getInstance(SynchScriptGenerationJob.class.getName());
}
