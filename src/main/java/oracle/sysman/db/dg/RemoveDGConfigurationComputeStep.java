/*
 * A job compute step that removes an entire Data Guard configuration. executeComputeStep reads the
 * target argument and job variables, takes a repository connection, builds a ConfigBean from the
 * target's sysdba and host credentials, then runs the removal prechecks followed by the removal
 * itself. Progress lines are written to the job log around each phase. A VxxStandbyException from
 * either utility call is rethrown as a ProcedureException, so the step fails.
 */
package oracle.sysman.db.dg;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EMLogger;

public class RemoveDGConfigurationComputeStep extends HADGAbstractComputeStep
{
  public static final EMLogger      m_logger    =
    new EMLogger("oracle.sysman.db.dg.RemoveDGConfigurationComputeStep");

  private OracleConnection          m_repConn     =
      null;
  private ConfigBean                m_configBean;
  private Target                    m_target;
  private String                    m_memberTargetName;
  private String                    m_memberTargetType;
  private boolean                   m_isPreserveRedoDest;

  public Object executeComputeStep() throws ProcedureException
  {
    // This must run first, because it sets m_target and m_isPreserveRedoDest, which the later
    // calls use.
    readParameters();
    ServletContext context =  getExecutionContext().getServletContext(); 
    m_repConn = getNormalRepConn();   
    m_configBean = initConfigBean(m_target, context);
    removeConfiguration(m_dgBundle, context, m_configBean, m_repConn);
    return null;
  }

  protected void readParameters() throws ProcedureException
  {
    Object[] args;
    checkNullArguments();
    args = getArguments();

    // The first argument must be a Target; otherwise the step fails through throwInsufficientArgs
    // before any variable is read.
    if (args.length < 1 || !(args[0] instanceof Target)) {
      throwInsufficientArgs();
    }

    m_target = (Target) args[0];
    m_memberTargetName = getVariableValueAsString("MEMBER_DB_NAME");
    m_memberTargetType = getVariableValueAsString("MEMBER_DB_TYPE");
    // Boolean.valueOf returns true only for "true" in any case, so a missing variable or a value
    // such as "yes" gives false.
    m_isPreserveRedoDest = Boolean.valueOf(getVariableValueAsString("PRESERVE_REDO_DEST"));
  }

  private ConfigBean initConfigBean(Target dbTgt, ServletContext context) throws ProcedureException
  {
    Target dbTarget = dbTgt;
    // Both credentials are looked up under fixed keys in the target's credential map and passed
    // together to getConfigBean.
    EMCredentialReference memberDBCredRef = getCredRefFromCredMap(dbTarget, "sysdbaCreds");
    EMCredentialReference memberHostCredRef = getCredRefFromCredMap(dbTarget, "hostCreds");
    m_configBean = getConfigBean(dbTarget, context, memberDBCredRef, memberHostCredRef,m_dgBundle);
    return m_configBean;
  }

  private void removeConfiguration(ResourceBundle rb, ServletContext context, ConfigBean bean, OracleConnection repConn)
    throws ProcedureException
  {
    try
    {
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVEDB_PRECHECK") + "\n");
      // If the prechecks throw, the removal below is skipped and only the precheck start line
      // appears in the job log.
      StandbyUtil.removeDGConfigurationPrechecks(bean, repConn, rb, m_isPreserveRedoDest);
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVEDB_PRECHECK_COMPLETE") + "\n");
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVECONFIG") + "\n");
      StandbyUtil.removeDGConfiguration(bean, repConn, context, rb, m_isPreserveRedoDest);
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVECONFIG_COMPLETE") + "\n");
    }
    catch (VxxStandbyException e)
    {
      // Only the message text is kept when the exception is wrapped.
      throw new ProcedureException(e.getMessage());
    }
  }

}
