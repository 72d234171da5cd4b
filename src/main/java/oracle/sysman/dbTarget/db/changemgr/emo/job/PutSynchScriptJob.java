/*
 * Synchronization job that ties the current execution to an existing synch version, caches that
 * version's name, and then puts the synch script through putSynchScript. validateRuntimeParameters
 * fills the fields executeSpecific relies on: synchID, a numeric synchVersion, jobName,
 * sourceKind, source DB credentials when the kind is SOURCE_DB, and destination Oracle home, SID,
 * TNS, target, DB credentials and host credentials. It returns 0 when all are present and 1 at the
 * first gap, leaving later fields unset. getProcessingMode throws for this job.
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
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.apache.log4j.Category;

public class PutSynchScriptJob extends AbsSynchJob
{
  /**
   * Always throws UnsupportedOperationException, so any caller path that asks this job for a
   * processing mode fails.
   */
  @Override
  protected int getProcessingMode() 
  {
    throw new UnsupportedOperationException();
  }
  
  // Constructors
  // ------------

  public PutSynchScriptJob()
  {
    super();
  }

  /**
   * null until executeSpecific has stored the name.
   */
  public String getSynchName() 
  { 
    return m_synchName; 
  }
  
  /**
   * Holds the value parsed from the synchVersion parameter in validateRuntimeParameters.
   */
  @Override
  public int getSynchVersion() 
  { 
    return m_synchVersion; 
  }
  
  // Abstracts from AbsSynchJob
  // ------------

  @Override
  protected void executeSpecific(CommandManager   in_cmdMgr,
                                 ServletContext   in_servletContext)
    throws SQLException, Exception
  {
    // The repository connection is used for both the execution-id update and the name lookup; this
    // method does not close it.
    Connection repConn = in_cmdMgr.getConnection();

    // set the job exec id of the job that is creating a synch version
    CMCommandHandler.instance()
      .setSynchVersionJobExecutionId(getSynchID(), getSynchVersion(),
                                     in_cmdMgr.getExecutionId(), repConn);
    
    // Cached in m_synchName so getSynchName() can return it after execution.
    m_synchName = getSynchName(repConn);

    // put synch script
    putSynchScript(in_cmdMgr, in_servletContext);
  }

  /**
   * Set only by executeSpecific.
   */
  protected String m_synchName;
  
  // returns 0 when all parameters are valid, 1 otherwise
  @Override
  protected int validateRuntimeParameters(CommandManager in_cmdManager, 
    HashMap in_commandParameters, String[] out_parameterValueList)
  {
    // Parent checks run first; a non-zero status is returned unchanged and nothing below is read.
    int superStatus = super.validateRuntimeParameters(
        in_cmdManager, in_commandParameters, out_parameterValueList);
    if ( superStatus != 0)
    {
      return superStatus;
    }
    
    // Each required parameter returns 1 as soon as it is missing, so fields read after it keep
    // their earlier values.
    if ( (m_synchID = 
          CommandHelper.getStringParam(in_commandParameters, "synchID", out_parameterValueList))
         == null)
    {
      return 1;
    }

    String synchVersion = null;
    if ( (synchVersion =
          CommandHelper.getStringParam(in_commandParameters, "synchVersion", out_parameterValueList))
         == null)
    {
      return 1;
    }
    else
    {
      // A non-numeric value makes Integer.parseInt throw NumberFormatException, which is not
      // caught here, so it propagates instead of producing 1.
      m_synchVersion = Integer.parseInt(synchVersion);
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
      // Source target name, type and DB credentials are required only for SOURCE_DB; any other
      // sourceKind skips straight to the destination checks.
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
        // The source uses credential set "defaultDBCred1" and the destination "defaultDBCred2".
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

    // Destination Oracle home, SID and TNS are required whatever the source kind.
    if ((m_destinationOracleHome = CommandHelper.getStringParam(
                  in_commandParameters, "destinationOracleHome",
                  out_parameterValueList)) == null)
    {
      return 1;
    }
    
    if ((m_destinationOracleSID = CommandHelper.getStringParam(
                  in_commandParameters, "destinationOracleSID", 
                  out_parameterValueList)) == null)
    {
      return 1;
    }
    
    if ( (m_destinationTNS = 
      CommandHelper.getStringParam(in_commandParameters, "destinationTNS", out_parameterValueList))
       == null)
    {
      return 1;
    }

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
      // Destination DB credentials come from "defaultDBCred2" on the destination target.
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

    try
    {
      // do get host credentials for the destination configuration
      Target                    tgt = new JobTarget(m_destinationTargetName, m_destinationTargetType);
      // Host credentials are looked up on the same destination target.
      EMCredentialReference     sourceCredRef = in_cmdManager.getCredentialReference("defaultHostCred", tgt);

      // The reference and target are stored before the null check below, so they stay set even
      // when validation then returns 1.
      m_destinationCredRef = sourceCredRef;
      m_destinationTarget = tgt;
      
      EMCredential              sourceCred = sourceCredRef.getCredential();

      if (sourceCred == null)
      {
        return 1;
      }
      String credtype = sourceCred.getCredTypeName();
      // Host username and password are copied only for the "HostCreds" type; any other type still
      // passes validation with those fields unset.
      if (credtype.equals("HostCreds"))
        {
        m_destinationHostUsername = new String(sourceCred.getAttributeValue("HostUserName"));
        m_destinationHostPassword = new String(sourceCred.getAttributeValue("HostPassword"));
        }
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

  private static final Category s_log =
    Category.getInstance(PutSynchScriptJob.class);
  
}
