/*
 * Runs one step of a synchronization job, chosen by the stepID parameter.
 * validateRuntimeParameters collects the common parameters and the regenerate flag. It also reads
 * the source database credentials when the source is SOURCE_DB, the destination database
 * credentials, and, for the PutSynchScript step, the synch version, destination host credential,
 * SID and TNS. executeSpecific then optionally resets the run table through a short-lived
 * repository connection and dispatches. The generation step processes a change plan when needed
 * and generates the script, while PutSynchScript calls putSynchScript. Validation has to succeed
 * first, since execution reads m_stepID and m_regenerate.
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
import org.apache.log4j.Priority;

public class SynchronizationJob extends AbsSynchJob 
{ 
    /**
     * Required step selector. Only SynchScriptGeneration and PutSynchScript lead to work in
     * executeSpecific; any other value runs just the optional reset.
     */
    protected String m_stepID;

    public SynchronizationJob()
    {
    }

    /**
     * Constant mode 0; SynchScriptGenerationJob returns 1 for the same hook.
     */
    protected int getProcessingMode()
    {
        return 0;
    }
    
    protected void executeSpecific(CommandManager commandManager, ServletContext servletContext)
        throws SQLException, Exception
    {
        if(s_log.isEnabledFor(Priority.INFO))
            s_log.info("Synchronization: in executeCommand()");

        // The connection is needed only for the optional reset. It is closed in the finally block
        // before any step runs, even when the reset throws.
        Connection repConn = commandManager.getConnection();
        String execID = commandManager.getExecutionId();

        //first reinit synch Run table if required
        try 
        {
            // The regenerate flag defaults to false, so without the parameter the run table is
            // left untouched.
            if (m_regenerate)
                resetForRegeneration(execID, repConn);
        }
        finally
        {
            JDBCUtil.close(repConn);
        }

        //Now do the work
        if(m_stepID.equals("SynchScriptGeneration"))
        {
            // Only a SOURCE_CHANGE_PLAN source has its change plan processed, and that happens
            // before generation; SOURCE_DB and other kinds go straight to generateSynchScript.
            if ("SOURCE_CHANGE_PLAN".equals(m_sourceKind))
                processChangePlan(commandManager, servletContext);
            //call synch script generation
            generateSynchScript(commandManager, servletContext);
        }
        else if(m_stepID.equals("PutSynchScript"))
        {            
            //call Synchronization
            putSynchScript(commandManager, servletContext);
        }
    }
    
    /**
     * Returns 0 when everything the chosen step needs is present. A nonzero base-class status is
     * returned as is, and each later missing parameter or credential yields 1. Unlike
     * SynchScriptGenerationJob, the synch version is read only for the PutSynchScript step.
     */
    protected int validateRuntimeParameters(CommandManager commandManager, HashMap commandParameters, String[] output)
    {
        int superStatus = super.validateRuntimeParameters(commandManager, commandParameters,  output);
        if(superStatus != 0)
            return superStatus;
    
        //get synchID
        if ((m_synchID = CommandHelper.getStringParam(commandParameters, "synchID", output)) == null)
            return 1;
        // initialize the stepID
        if ((m_stepID = CommandHelper.getStringParam(commandParameters, "stepID", output)) == null)
            return 1;
        //job name
        if ((m_jobName = CommandHelper.getStringParam(commandParameters, "jobName", output)) == null)
            return 1;
        //destination Oracle home
        if ((m_destinationOracleHome = CommandHelper.getStringParam(commandParameters, "destinationOracleHome", output)) == null)
            return 1;
        //source kind
        if ((m_sourceKind = CommandHelper.getStringParam(commandParameters, "sourceKind", output)) == null)
            return 1;
        // initialize the regenerate flag
        // use false as the default, in case it is not passed
        m_regenerate = CommandHelper.getBooleanParam(commandParameters, "regenerate", false);

        // Source parameters and the defaultDBCred1 credential are needed only for SOURCE_DB; other
        // source kinds skip this block.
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
                EMCredentialReference sourceCredRef = commandManager.getCredentialReference("defaultDBCred1", tgt);
                EMCredential sourceCred = sourceCredRef.getCredential();
                 // A null credential returns 1, and any exception while resolving it is logged
                 // below and also returns 1.
                 if (sourceCred == null)
                     return 1;
                //Extract values from credential
                m_sourceUsername = new String(sourceCred.getAttributeValue("DBUserName"));
                m_sourcePassword = new String(sourceCred.getAttributeValue("DBPassword"));
                m_sourceRole = new String(sourceCred.getAttributeValue("DBRole"));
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
        }
        //destinationTargetName is used to retrieve destination database credential
        if ((m_destinationTargetName = CommandHelper.getStringParam(commandParameters, "destinationTargetName", output)) == null)
            return 1;
        //destinationTargetType is used to retrieve destination database credential
        if ((m_destinationTargetType = CommandHelper.getStringParam(commandParameters, "destinationTargetType", output)) == null)
            return 1;

        try
        {
            // Destination database credentials from defaultDBCred2 are required for every step.
            Target tgt = new JobTarget(m_destinationTargetName, m_destinationTargetType);
            //get destination database credential
            EMCredentialReference sourceCredRef = commandManager.getCredentialReference("defaultDBCred2", tgt);
            EMCredential destinationCred = sourceCredRef.getCredential();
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
        
        // Because of the nested checks, the extra parameters below are read only for
        // PutSynchScript. The generation step and any other step ID return 0 right after the
        // destination credential.
        if(!m_stepID.equals("SynchScriptGeneration"))
        {
            if (m_stepID.equals("PutSynchScript"))
            // apply job specific parameters
            {
                //synchVersion 
                String synchVersion = null;
                if ((synchVersion = CommandHelper.getStringParam(commandParameters, "synchVersion", output)) == null)
                    return 1;
                // For example, a synchVersion of "3" sets m_synchVersion to 3.
                m_synchVersion = Integer.parseInt(synchVersion);

                //destinationTargetName is used to retrieve destination host credential
                try
                {
                    // The same destination target is used again, this time to resolve the host
                    // credential set defaultHostCred.
                    Target tgt = new JobTarget(m_destinationTargetName, m_destinationTargetType);
                    //get destination host credential
                    EMCredentialReference sourceCredRef = commandManager.getCredentialReference("defaultHostCred", tgt);
                    
                    // The reference and target are stored before the null check, so they stay set
                    // even if validation then returns 1.
                    m_destinationCredRef = sourceCredRef;
                    
                    m_destinationTarget = tgt;
                     
                    EMCredential sourceCred = sourceCredRef.getCredential();
                     if (sourceCred == null)
                         return 1;
                    // User name and password are copied only for the HostCreds credential type;
                    // for any other type these fields stay unassigned but validation goes on to
                    // SID and TNS.
                    String credtype = sourceCred.getCredTypeName();
                    if (credtype.equals("HostCreds"))
                    {
                        m_destinationHostUsername = new String(sourceCred.getAttributeValue("HostUserName"));
                        m_destinationHostPassword = new String(sourceCred.getAttributeValue("HostPassword"));
                    }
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
    
                //destination Oracle SID
                if ((m_destinationOracleSID = CommandHelper.getStringParam(commandParameters, "destinationOracleSID", output)) == null)
                    return 1;
                //destination TNS
                if ((m_destinationTNS = CommandHelper.getStringParam(commandParameters, "destinationTNS", output)) == null)
                    return 1;
            }
        }
        return 0;
    }

    static final Category s_log = Category.getInstance(SynchronizationJob.class.getName());
}
