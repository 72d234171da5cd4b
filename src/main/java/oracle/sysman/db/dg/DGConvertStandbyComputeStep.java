/*
 * Converts a standby database in a Data Guard configuration to another role as one job step.
 * executeComputeStep runs a fixed sequence: readParameters fills the target and job-variable
 * fields, initConfigBean loads the configuration and the standby's DBInfo, validateDB checks the
 * target against the standby name, and convertStandbyDatabase hands the conversion to StandbyUtil,
 * logging its start and completion. Each stage reads fields set by the one before, so the order
 * must be kept.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;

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

public class DGConvertStandbyComputeStep extends HADGAbstractComputeStep
{
  /**
   * Logger for debug and exception logging
   */
  public static final EMLogger m_logger = 
     new EMLogger("oracle.sysman.db.dg.DGConvertStandbyComputeStep");

  // input to the job (from submit job)
  private Target               m_target;

  /**
   * Come from the job variables STANDBY_DB_NAME and STANDBY_DB_TYPE. The name selects the
   * standby's DBInfo from the configuration, and both appear in the job log messages.
   */
  private String m_standbyTargetName;
  private String m_standbyTargetType;

  // other variables
  private OracleConnection     m_repConn           = null;
  private ConfigBean           m_configBean;
  /**
   * The requested role, passed unchanged to StandbyUtil.convertStandby; the role label written to
   * the log does not depend on it.
   */
  private String               m_convertToDBRoleParam  ; 
  /**
   * Set by initConfigBean from the configuration by standby name; convertStandbyDatabase reads its
   * standby type.
   */
  private DBInfo               m_stbyDBInfo; 

   /**
    * executeComputeStep: called by EM job manager
    * RETURN: null
   */
  public Object executeComputeStep() throws ProcedureException
  {
      // Get input arguments from EMJobManager
      readParameters();
      ServletContext context = getExecutionContext().getServletContext();
      m_repConn = getNormalRepConn();
   
      // initialize the config bean and the standby database info
      m_configBean = initConfigBean(m_target, context);
      
      // Checks that the target argument and the standby name from the job variables refer to
      // the same database.
      validateDB(m_target.getName(), m_standbyTargetName);

      // performs the standby role conversion through the StandbyUtil class
      convertStandbyDatabase(m_configBean, context, m_repConn);
      return(null);   // nothing to return
  }

  protected void readParameters() throws ProcedureException
  {
    checkNullArguments();
    Object[] args = getArguments();
   
    // The first argument must be a Target; if it is missing or of another type, the step stops
    // through throwInsufficientArgs.
    if(args.length < 1 || !(args[0] instanceof Target))
      throwInsufficientArgs();
   
    m_target = (Target)args[0];
    
    m_standbyTargetName = getVariableValueAsString( "STANDBY_DB_NAME"   );
    m_standbyTargetType = getVariableValueAsString( "STANDBY_DB_TYPE"   );
    m_convertToDBRoleParam  = getVariableValueAsString( "convertToDBRole" ); 
   
  }


  /** 
   * Access an instance of <code>configInfo</code>
   */
  private ConfigBean initConfigBean(Target dbTgt, ServletContext context)
      throws ProcedureException
  {
    Target dbTarget = dbTgt;
    // Both credential references are read from the passed target's credential map, under the keys
    // sysdbaCreds and stbyHostCreds.
    EMCredentialReference stbyDBCredRef = getCredRefFromCredMap(dbTarget,
        "sysdbaCreds");
    EMCredentialReference stbyHostCredRef = getCredRefFromCredMap(dbTarget,
        "stbyHostCreds");

    m_configBean = getConfigBean(dbTarget, context, stbyDBCredRef, 
                                     stbyHostCredRef, m_dgBundle);
    ConfigInfo configInfo = m_configBean.getConfig();
    // The lookup key is the standby name from the job variables, so readParameters must have run
    // first.
    m_stbyDBInfo = configInfo.getDB(m_standbyTargetName);
      
    return m_configBean;
  }

  private void convertStandbyDatabase(ConfigBean configBean, ServletContext context, OracleConnection repConn)
    throws ProcedureException

  {
    // Used only as a log label: a standby whose type is physical, in any case, is reported as
    // going to SNAPSHOT, and any other type as PHYSICAL; both labels come from the bundle.
    String role ; 
    try {
      // Call StandbyUtil.convertStandby with db name
      if (m_stbyDBInfo.getStandbyType().equalsIgnoreCase("physical"))
        role = m_dgBundle.getString("SNAPSHOT") ;
      else
        role = m_dgBundle.getString("PHYSICAL") ;
      writeDebugMsgToJobLog(StandbyUtil.getMessage(
            "DG_CONVERT", new String[]{m_standbyTargetName, m_standbyTargetType, role}, m_dgBundle) + "\n");
      StandbyUtil.convertStandby(configBean, repConn, context, m_dgBundle, m_standbyTargetName, m_convertToDBRoleParam) ;

      writeDebugMsgToJobLog(StandbyUtil.getMessage(
            "DG_CONVERT_COMPLETE", new String[]{m_standbyTargetName, m_standbyTargetType, role}, m_dgBundle) + "\n");
    } catch (SQLException e) {
      // SQL, standby and all other exceptions are rethrown as ProcedureException with only the
      // original message, not the cause.
      throw new ProcedureException (e.getMessage());
    } catch (VxxStandbyException e) {
      throw new ProcedureException (e.getMessage());
    } catch (Exception e) {
        throw new ProcedureException (e.getMessage());
    }
  }
}
