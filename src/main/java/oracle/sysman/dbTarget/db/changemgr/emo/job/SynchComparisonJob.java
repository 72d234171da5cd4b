/*
 * Job that runs a synchronization comparison through synchCompare and, when getSynchVersion()
 * afterwards reports a positive version, records this execution id against that version under the
 * tag "SynchComparison". It uses processing mode 1. validateRuntimeParameters requires synchID,
 * jobName and sourceKind, source target and "defaultDBCred1" credentials when the kind is
 * SOURCE_DB, and the destination target with "defaultDBCred2" credentials. It returns 1 at the
 * first missing item and 0 otherwise. Unlike the script-putting job it reads no synch version,
 * Oracle home, SID, TNS or host credentials.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.apache.log4j.Category;

public class SynchComparisonJob extends AbsSynchJob
{
  // Constructors
  // ------------

  public SynchComparisonJob()
  {
    super();
  }
  
  // Abstracts from AbsSynchJob
  // ------------

  @Override
  protected void executeSpecific(CommandManager   in_cmdMgr,
                                 ServletContext   in_servletContext)
    throws SQLException, Exception
  {
    // The comparison runs first; the version check that follows reads getSynchVersion() only after
    // it returns.
    synchCompare(in_cmdMgr, in_servletContext);

    // set synch version job exec id if we actually generated a new version
    if (getSynchVersion() > 0)
    {
      // Reached only for a positive version; 0 or a negative value skips the repository update.
      Connection repConn = null;
      try
      {
        // The connection is taken inside the try so the finally block closes it even if the update
        // throws; if getConnection itself throws, repConn is still null when it is passed to
        // close.
        repConn = in_cmdMgr.getConnection();
        CMCommandHandler.instance()
         .setSynchVersionInteractiveJobExecID(repConn, getSynchID(),
             getSynchVersion(), in_cmdMgr.getExecutionId(),
             "SynchComparison");
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
  }

  @Override
  protected int getProcessingMode()
  {
    // Fixed processing mode for this job.
    return 1;
  }
  
  // returns 0 when all parameters are valid, 1 otherwise
  @Override
  protected int validateRuntimeParameters(CommandManager in_cmdManager, 
                                          HashMap in_commandParameters,
                                          String[] out_parameterValueList)
  {
    // A non-zero status from the parent is returned unchanged before any parameter here is read.
    int superStatus = super.validateRuntimeParameters(
                            in_cmdManager, in_commandParameters, 
                            out_parameterValueList);
    if ( superStatus != 0)
    {
      return superStatus;
    }
    
    // Each required parameter returns 1 as soon as it is missing, so fields read after it keep
    // their earlier values.
    if ((m_synchID = CommandHelper.getStringParam(
                           in_commandParameters, "synchID", 
                           out_parameterValueList)) == null)
    {
      return 1;
    }

    if ((m_jobName = CommandHelper
        .getStringParam(in_commandParameters, "jobName",
                        out_parameterValueList)) == null)
    {
      return 1;
    }
    
    if ( (m_sourceKind =
          CommandHelper.getStringParam(in_commandParameters, "sourceKind", out_parameterValueList))
         == null)
    {
      return 1;
    }
    
    // DB credentials for the source target
    if (m_sourceKind.equals("SOURCE_DB"))
    {
      // Source target name, type and credentials are needed only for SOURCE_DB; other kinds skip
      // to the destination checks.
      if ( (m_sourceTargetName = 
        CommandHelper.getStringParam(in_commandParameters, "sourceTargetName", out_parameterValueList))
         == null)
      {
        return 1;
      }
      
      if ( (m_sourceTargetType = 
        CommandHelper.getStringParam(in_commandParameters, "sourceTargetType", out_parameterValueList))
         == null)
      {
        return 1;
      }
      
      try
      {
        // do get credentials for the source configuration
        Target                    tgt = new JobTarget(m_sourceTargetName, m_sourceTargetType);
        // Source DB credentials come from the "defaultDBCred1" set; a null credential gives status
        // 1.
        EMCredentialReference     sourceCredRef = in_cmdManager.getCredentialReference("defaultDBCred1", tgt);
        EMCredential              sourceCred = sourceCredRef.getCredential();
  
        if (sourceCred == null)
        {
          return 1;
        }
        m_sourceUsername = new String(sourceCred.getAttributeValue("DBUserName"));
        m_sourcePassword = new String(sourceCred.getAttributeValue("DBPassword"));
        m_sourceRole = new String(sourceCred.getAttributeValue("DBRole"));        
      }
      catch (EMCredentialException e)
      {
        s_log.error(e, e);        
        return 1;
      }
      catch (Exception e)
      {
        // Any other failure while reading credentials, such as a missing attribute, is logged and
        // turns into status 1.
        s_log.error(e, e);        
        return 1;
      }
    }
    
    // Destination target name and type are required whatever the source kind.
    if ( (m_destinationTargetName = 
      CommandHelper.getStringParam(in_commandParameters, "destinationTargetName", out_parameterValueList))
       == null)
    {
      return 1;
    }

    if ( (m_destinationTargetType = 
      CommandHelper.getStringParam(in_commandParameters, "destinationTargetType", out_parameterValueList))
       == null)
    {
      return 1;
    }
  
    try
    {
      // do get credentials for the destination configuration
      Target                    tgt = new JobTarget(m_destinationTargetName, m_destinationTargetType);
      // Destination DB credentials come from the "defaultDBCred2" set on the destination target.
      EMCredentialReference     sourceCredRef = in_cmdManager.getCredentialReference("defaultDBCred2", tgt);
      EMCredential              destinationCred = sourceCredRef.getCredential();

      if (destinationCred == null)
      {
        return 1;
      }
      m_destinationUsername = new String(destinationCred.getAttributeValue("DBUserName"));
      m_destinationPassword = new String(destinationCred.getAttributeValue("DBPassword"));
      m_destinationRole = new String(destinationCred.getAttributeValue("DBRole"));        
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);        
      return 1;
    }
    catch (Exception e)
    {
      s_log.error(e, e);        
      return 1;
    }

    // 0 signals that every required parameter and credential was found.
    return 0;
  }

  /**
   * Package-visible logger used by the credential error paths above.
   */
  static final Category s_log =
    Category.getInstance(SynchComparisonJob.class.getName());
}
