/*
 * Job compute step that prepares the variables and target properties an observer action needs for
 * a primary database. readParameters must run first: it takes the primary database target list and
 * the observer host target list from the step arguments, and the primary name and type from job
 * variables; setParams then reads the action and calls populateDGparams, which relies on those
 * fields. That method looks up the primary's unique name, Oracle home, OS type and connect
 * descriptor in the repository, rejects the run when an alternate observer job exists unless an
 * alternate-observer delete is under way, and stores the sysdba user name and password as
 * variables. For startObserver it also resolves the Oracle base and sqlnet.ora location on each
 * observer host, and repository or variable failures surface as ProcedureException with a bundle
 * message.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;

/**
 * This class validates and sets the observer parameters. 
 */
public class ValidateAndSetObserverParams extends HADGAbstractComputeStep
{

  /**
   * Logger for error lines; job-log debug text goes through writeDebugMsgToJobLog instead.
   */
  public static final EMLogger m_logger = new EMLogger("oracle.sysman.db.dg.ValidateAndSetObserverParams");
  
  /**
   * Action name read from the job variable in setParams; populateDGparams branches on it, so it
   * must be set before that call.
   */
  private String action;
  
  //Variable name constants
  private static final String ACTION = "action";
  
  private static final String STARTOBSERVER = "startObserver";
  private static final String STOPOBSERVER = "stopObserver";
  private static final String SHOWOBSERVER = "showObserver";
  private static final String SETMASTEROBSERVER = "setMasterObserver";
  private static final String DELALTOBSERVER = "delAltObserver";
  
  private static final String DG_USER_NAME = "dg_user_name";
  private static final String DG_USER_PWD = "dg_user_pwd";
  private static final String DG_CONNECT_IDENTIFIER  = "dg_tns";
  private static final String PRMRY_DB_UNIQUE_NAME = "prmrydbUniqueName";

  //Target property constants
  private static final String PRIMARY_OH = "oracle_home";
  /**
   * Host target property holding the observer's Oracle base home, used to build the default
   * sqlnet.ora directory when TNS_ADMIN is not found.
   */
  private static final String OBSERVER_ORACLE_BASE_HOME = "obs_oracle_base_home";
  /**
   * Host target property set to "1" or "0" from the primary's OS type.
   */
  private static final String IS_PRIMARY_NT = "isNT";
  
  /**
   * Filled from the PRIMARY_DB_NAME and PRIMARY_DB_TYPE job variables and used as the key for
   * every repository lookup.
   */
  private String m_primaryTargetName;
  private String m_primaryTargetType;
  
  /**
   * Arguments 0 and 1 of the step; only the first entry of the primary list is used, while the
   * host list is walked in full for startObserver.
   */
  private TargetList m_prmryTgtList;
  private TargetList m_hostTargetList;
  
  /**
   * This method is invoked when custom compute step is executed. 
   * Reads the parameters from CompositeParam and sets the observer parameters.
   */
  public Object executeComputeStep() throws ProcedureException
  {
    readParameters();
    setParams();

    return null;
  }
  
  /**
   * Reads the parameter from the CompositeParam
   * @throws ProcedureException
   */
  protected void readParameters() throws ProcedureException 
  {
    checkNullArguments();

    // Obtain parameters
    Object[] args = getArguments();
    //The parameter list should contain atleast 2 target Lists
    if ((args.length < 2) ||
        (!(args[0] instanceof TargetList)) ||
        (!(args[1] instanceof TargetList))) 
    {      
      // Rejects fewer than two arguments, or a first or second argument that is not a TargetList.
      throwInsufficientArgs();
    }

    m_prmryTgtList = (TargetList)args[0];
    m_hostTargetList = (TargetList)args[1];
    
    m_primaryTargetName = getVariableValueAsString("PRIMARY_DB_NAME");
    m_primaryTargetType = getVariableValueAsString("PRIMARY_DB_TYPE");
  }

  /**
   * Sets the necessary parameters of the CompositeParam
   * @throws ProcedureException
   */
  private void setParams() throws ProcedureException 
  {
    // get the action from the job instance
    this.action = getVariableValueAsString(ACTION);
    
    // Only the primary list is passed; the host list is read from the field inside
    // populateDGparams.
    populateDGparams(m_prmryTgtList);
 }
  
  private void  populateDGparams(TargetList dbTgtList) throws ProcedureException
  {        
        // Only the first database target is used; its sysdba credential supplies the user name and
        // password later stored as job variables.
        Target dbTarget                    = (Target) dbTgtList.getValues().get(0);    
        EMCredentialReference primDBCredRef   = getCredRefFromCredMap(dbTarget, "sysdbaCreds");
        String dgUser                         = DBCloneUtil.getDBUserName(primDBCredRef);
        String dgPassword                     = DBCloneUtil.getDBPassword(primDBCredRef);
        String prmryDBUniqueName = null, prmryOH = null, prmryOsType = null;
        boolean isNT = false;
        
        writeDebugMsgToJobLog(StandbyUtil.getMessage("PRIMARY_DETAILS", new String[] {m_primaryTargetName, m_primaryTargetType}, m_dgBundle) + "\n");
        HashMap<String,String> dbInfoMap = new HashMap<String,String>();
        try
        {
            // If the lookup returns null, unique name, Oracle home and OS type all stay null and
            // are still stored and logged as such.
            dbInfoMap =  StandbyUtil.getBasicDBTargetInfo(getNormalRepConn(), m_primaryTargetName, m_primaryTargetType);
            if (dbInfoMap != null)
            {    
                prmryDBUniqueName = dbInfoMap.get("DBName");
                prmryOH = dbInfoMap.get("OracleHome");
                prmryOsType = dbInfoMap.get("orcl_gtp_os");
            }
            isNT = StandbyUtil.isArchNT(prmryOsType);
            
            setVariableValue(PRMRY_DB_UNIQUE_NAME, prmryDBUniqueName);
            
            String delAltObs = getVariableValueAsString("deleteAltObserver");
            boolean isDelAltObs = false;
            // Any value other than a case-insensitive "true", including an empty one, leaves
            // alternate-observer delete mode off.
            if (!StandbyUtil.checkEmpty(delAltObs) && delAltObs.equalsIgnoreCase("true"))
                isDelAltObs = true;

            if (!isDelAltObs)
            {
                //check if an alternate observer job is running for this primary, if yes, we need to delete that first.
                String jobName = RestartObserverObject.getCAJobName(getNormalRepConn(), m_primaryTargetName, m_primaryTargetType, "observer_11g");
                // A non-empty job name means an alternate observer job exists for this primary, so
                // the step stops; this ProcedureException is not caught by the handlers below and
                // reaches the caller unchanged.
                if (!StandbyUtil.checkEmpty(jobName))
                {
                    m_logger.error("ValidateAndSetObserverParams.populateDGparams: Alternate observer "+jobName+ " is running. Please delete the alternate observer first. ");
                    throw new ProcedureException(StandbyUtil.getMessage("DG_ALT_OBS_WARNING_MSG", new String[] {jobName}, m_dgBundle));
                }
            }
            
            // startObserver is compared case-sensitively and showObservers case-insensitively; for
            // other actions outside delete mode only the first host target receives the primary's
            // Oracle home and NT flag.
            if (!isDelAltObs && !action.equals(STARTOBSERVER) && !action.equalsIgnoreCase("showObservers")) //not set for start observer, which fills in the host properties below, or for showobservers
            {
                Target hostTarget = (Target) m_hostTargetList.getValues().get(0);
                setTargetPropertyForStringVal(hostTarget, PRIMARY_OH, prmryOH);
                setTargetPropertyForStringVal(hostTarget, IS_PRIMARY_NT, (isNT ? "1" : "0"));
            }
                  
            // The primary's TNS address from the repository is turned into a connect descriptor.
            String tnsAddr = CredsUtil.formDescriptor(StandbyUtil.getTNSAddress(getNormalRepConn(), m_primaryTargetName, m_primaryTargetType));
            
            // The descriptor is stored wrapped in double quotes, while the debug log below prints
            // it without them.
            setVariableValue(DG_CONNECT_IDENTIFIER, "\""+tnsAddr+"\"");
            setVariableValue(DG_USER_NAME, dgUser);
            // The password is stored as a variable but left out of the debug log below.
            setVariableValue(DG_USER_PWD, dgPassword);
            
            writeDebugMsgToJobLog(   "db_unique_name: "+prmryDBUniqueName+"\n"
                    +"Oracle Home Location: "+prmryOH+"\n"
                    +"OS Type: "+prmryOsType+"\n"
                    +"Connect descriptor: "+tnsAddr+"\n");
            
            writeDebugMsgToJobLog(StandbyUtil.getMessage("PRIMARY_DETAILS_DONE", m_dgBundle) + "\n");
            
        }
        catch (SQLException e) 
        {
            m_logger.error("ValidateAndSetObserverParams.populateDGparams:SQLException: " + e.getMessage());
            // Repository query failures are reported with the primary as name:type together with
            // the driver's message.
            throw new ProcedureException(StandbyUtil.getMessage("ERROR_FETCHING_PRIMARY", new String[] {m_primaryTargetName+":"+m_primaryTargetType, e.toString()}, m_dgBundle));
        }   
        catch(LockedVariableException e)
        {
            m_logger.error("INTERNAL_ERROR");
            // A locked variable is rethrown with only its own message.
            throw new ProcedureException(e.getMessage());
        }
        
        //Populate observer host target properties only when start observer is being executed.
        if (action.equals(STARTOBSERVER))
        {
            // The OMS Perl path is looked up once and reused for every observer host.
            String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
            // Hosts are handled in turn; a failure on one throws out of the loop, so later hosts
            // are not processed.
            for (int i=0; i<m_hostTargetList.getValues().size(); i++)
            {
                Target hostTarget = (Target) m_hostTargetList.getValues().get(i);
                String obsOracleHome      = getStringTargetProperty(hostTarget, "oracle_home");
                String obsOracleBaseHome  = getStringTargetProperty(hostTarget, OBSERVER_ORACLE_BASE_HOME);
                String obsHostName        = getStringTargetProperty(hostTarget, "obs_host");
                
                writeDebugMsgToJobLog(StandbyUtil.getMessage("FETCHING_DETAILS_OBS_HOST", new String[] {obsHostName}, m_dgBundle) + "\n");
                
                EMCredentialReference obsHostCredRef = getCredRefFromCredMap(hostTarget, "obsHostCreds");
                String obsOrabase;
                try 
                {
                    //Get the "ORACLE BASE" of the observer here. This is later used to set the properties of the observer.
                    obsOrabase = ConfigUtil.getOracleBase((EMConnection)getNormalRepConn(), obsHostName, obsHostCredRef, omsPerlPath, obsOracleHome);
                } 
                catch (Exception e) 
                {
                    m_logger.error("ValidateAndSetObserverParams.populateDGparams:Exception while fetching oracle base: "+e.getMessage());
                    throw new ProcedureException(StandbyUtil.getMessage("EXCEPTION_FETCHING_ORABASE", new String[] {obsOracleHome, obsHostName, e.toString()}, m_dgBundle));
                }

                //finding the value of TNS_ADMIN for observer.
                String  netAdmin = null;
                try
                {
                    netAdmin = DGVerify.getTNSAdmin(getNormalRepConn(), obsOracleHome, obsHostName, obsHostCredRef, Locale.getDefault());
                }
                catch(Exception e)
                {
                    m_logger.error("ValidateAndSetObserverParams.populateDGparams:Exception: "+e.getMessage());
                    throw new ProcedureException(StandbyUtil.getMessage("EXCEPTION_FETCHING_TNS_ADMIN", new String[] {obsHostName, obsOracleHome, e.toString()}, m_dgBundle));
                }
                
                //derive sqlnet.ora location using tns admin, if it is unavailable, then we derive sqlnet.ora location using oracle base.
                String destSQLNET = obsOracleBaseHome + "/network/admin";
                
                // A found TNS_ADMIN overrides the Oracle-base default, e.g. base home /u01/obs
                // gives /u01/obs/network/admin/sqlnet.ora, while TNS_ADMIN /etc/net gives
                // /etc/net/sqlnet.ora.
                if (!StandbyUtil.checkEmpty(netAdmin))
                    destSQLNET = netAdmin;
                
                String sqlNetFile = destSQLNET+"/sqlnet.ora";
                
                writeDebugMsgToJobLog("Oracle Base : "+obsOrabase+"\n"+
                      "TNS Admin : "+destSQLNET+"\n");
                
                writeDebugMsgToJobLog(StandbyUtil.getMessage("FETCHING_DETAILS_OBS_HOST_DONE", new String[] {obsHostName}, m_dgBundle) + "\n");
                
                // Both properties are written per host, and only on the startObserver path.
                setTargetPropertyForStringVal(hostTarget, "obs_oracle_base", obsOrabase);
                setTargetPropertyForStringVal(hostTarget, "sqlnetOra", sqlNetFile);

           }
        }
    }
}
