/*
 * A job compute step that removes one standby database from a Data Guard configuration. It reads
 * the target argument plus the primary and standby names and types from job variables, and builds
 * a ConfigBean with the primary's sysdba and host credentials. From that configuration it resolves
 * the primary and standby DBInfo objects and checks, through validateDB, the target names they
 * report against the job variables. Prechecks then run for the named standby, followed by the
 * removal, with each phase logged to the job log. A VxxStandbyException is rethrown as a
 * ProcedureException.
 */
package oracle.sysman.db.dg;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.EMLogger;

public class RemoveDatabaseComputeStep extends HADGAbstractComputeStep
{
  public static final EMLogger      m_logger           =
          new EMLogger("oracle.sysman.db.dg.RemoveDatabaseComputeStep");

  private OracleConnection          m_repConn   = null;
  private ConfigBean                m_configBean;
  private DBInfo                    m_primaryDBInfo;
  private DBInfo                    m_stbyDBInfo;
  private Target                    m_target;
  private String                    m_primaryTargetName;
  private String                    m_primaryTargetType;
  private String                    m_standbyTargetName;
  private String                    m_standbyTargetType;
  private String                    m_primaryHostCredName;
  private boolean                   m_isContinueToShipredo;

  public Object executeComputeStep() throws ProcedureException
  {
    readParameters();
    ServletContext context =  getExecutionContext().getServletContext(); 
    m_repConn = getNormalRepConn();   
    m_configBean = initConfigBean(m_target, context);
    // Each call passes the name the configuration reports and the name from the job variables. The
    // standby DBInfo must have been found by getDB, or dereferencing it here fails.
    validateDB(m_primaryDBInfo.getDBTargetInfo().getTargetName(), m_primaryTargetName);
    validateDB(m_stbyDBInfo.getDBTargetInfo().getTargetName(), m_standbyTargetName);
    removeDatabase(m_dgBundle, context, m_configBean, m_repConn);
    return null;
  }

  protected void readParameters() throws ProcedureException
  {
    Object[] args;
    checkNullArguments();
    args = getArguments();

    if (args.length < 1 || !(args[0] instanceof Target)) {
      throwInsufficientArgs();
    }

    m_target = (Target) args[0];

    m_primaryTargetName = getVariableValueAsString("PRIMARY_DB_NAME");
    m_primaryTargetType = getVariableValueAsString("PRIMARY_DB_TYPE");
    m_standbyTargetName = getVariableValueAsString("STANDBY_DB_NAME");
    m_standbyTargetType = getVariableValueAsString("STANDBY_DB_TYPE");
    m_primaryHostCredName = getVariableValueAsString("primHostCreds");
    // Read from the same PRESERVE_REDO_DEST variable as configuration removal and parsed the same
    // way: only "true", ignoring case, gives true. It is passed to removeDatabase as the
    // continue-to-ship-redo flag.
    m_isContinueToShipredo = Boolean.valueOf(getVariableValueAsString("PRESERVE_REDO_DEST"));
  }

  private ConfigBean initConfigBean(Target dbTgt, ServletContext context) throws ProcedureException
  {
    Target dbTarget = dbTgt;
    EMCredentialReference primDBCredRef = getCredRefFromCredMap(dbTarget, "sysdbaCreds");
    // Host credentials come from the primHostCreds key, unlike configuration removal, which uses
    // hostCreds.
    EMCredentialReference primHostCredRef = getCredRefFromCredMap(dbTarget, "primHostCreds");
    m_configBean = getConfigBean(dbTarget, context, primDBCredRef, primHostCredRef,m_dgBundle);
    ConfigInfo configInfo = m_configBean.getConfig();
    m_primaryDBInfo =  configInfo.getPrimary();
    // The standby is found by the name read in readParameters, so readParameters must already have
    // run.
    m_stbyDBInfo = configInfo.getDB(m_standbyTargetName);
    return m_configBean;
  }

  private void removeDatabase(ResourceBundle rb, ServletContext context, ConfigBean bean, OracleConnection repConn) throws ProcedureException
  {
    try {
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVEDB_PRECHECK") + "\n");
      // The prechecks receive the standby name; if they throw, the removal is not attempted.
      StandbyUtil.removeDatabasePrechecks(bean, repConn, rb, m_standbyTargetName);
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVEDB_PRECHECK_COMPLETE") + "\n");
      // The log message is formatted with the standby name and type as its two arguments.
      writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_REMOVEDB", 
                                                          new String[]{m_standbyTargetName, m_standbyTargetType}, m_dgBundle) + "\n");
      StandbyUtil.removeDatabase(bean, repConn, context, rb, m_standbyTargetName, m_isContinueToShipredo);
      writeDebugMsgToJobLog(m_dgBundle.getString("DG_REMOVEDB_COMPLETE") + "\n");
    } catch (VxxStandbyException e) {
      // Only the message text is kept when the exception is wrapped as a ProcedureException.
      throw new ProcedureException(e.getMessage());
    }
  }

}
