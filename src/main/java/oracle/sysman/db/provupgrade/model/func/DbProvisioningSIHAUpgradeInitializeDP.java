/*
 * Prepares a job for an upgrade or downgrade of a standalone HAS installation.
 * constructSIHATargetList resolves the HAS target's host and checks the agent's database plugin
 * version. It then builds a single host target carrying os_creds (and root_creds off Windows) plus
 * the listener to update, and adds it to the "giHostsForInstall" list. setJobStageLoc and
 * setSessionTS then fill job variables only when they are empty. Because they run before the loop,
 * the work directory created on each listed host already includes the session timestamp.
 * Credential failures are rethrown as ProcedureException with their cause.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DbProvisioningSIHAUpgradeInitializeDP extends DbProvCommonComputeStep
{
  /**
   * Fixed at construction from the current time in milliseconds, and stored in SESSION_TS_LOC only
   * on the first run.
   */
  private final String sessionTS = "SIHAUPGRADE-" +  ((new Date()).getTime());
  /**
   * Set in constructSIHATargetList. When true, root credentials are neither required nor attached.
   */
  private boolean isWindows  = false;
  /**
   * Separator for the named-credential name lists.
   */
  private static final String    VAL_SEP                   = ",";
  private final static Logger    logger                    = Logger.getLogger(DbProvisioningSIHAUpgradeInitializeDP.class);
  /**
   * Binds, in order: target type, host name and home path. A row matches when any property of the
   * target equals the path, because no property name is filtered. The single bind inside IN acts
   * as an equality test.
   */
  private static String  GET_TARGET_SQL = "SELECT A.TARGET_NAME " +
  " FROM MGMT$TARGET_PROPERTIES A, " +
  " MGMT$TARGET B " +
  " WHERE A.TARGET_TYPE IN (?) " +
  " AND A.TARGET_GUID    = B.TARGET_GUID " +
  " AND B.HOST_NAME      = ? " +
  " AND PROPERTY_VALUE   = ?";


  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n***** Upgrade/Downgrade SIHA Initialize Compute Step Start *****\n\n");
    
    try
    {
      
      // These variables are only logged here. The *_CREDNAMES variables read later are separate
      // from the *_CREDNAME values shown.
      writeDebugMsgToJobLog("HAS Target name : " + getVariableValueAsString( "HAS_TARGET_NAME"));
      writeDebugMsgToJobLog("Destination Oracle home path is :" + getVariableValueAsString( "DEST_GI_ORACLE_HOME"));
      writeDebugMsgToJobLog("Destination Oracle base path is :" + getVariableValueAsString( "DEST_GI_ORACLE_BASE"));
      writeDebugMsgToJobLog("Named creds are :  "  + getVariableValueAsString(  "GI_HOST_NORMAL_CREDNAME"));
      writeDebugMsgToJobLog("Root named creds are :  "  + getVariableValueAsString(  "GI_HOST_ROOT_CREDNAME"));
      writeDebugMsgToJobLog("Destination version is :  "  + getVariableValueAsString(  "GI_PRODUCT_VERSION"));
      
      // This must run first, because it adds the host target that the loop below iterates over and
      // sets IS_WINDOWS.
      constructSIHATargetList();
      setJobStageLoc(getCurrentProcedure());
      // setSessionTS runs before WORK_DIR_LOC is read below, so on a first run the created
      // directory is the timestamped one.
      setSessionTS();
      
      TargetList targetList = this.getTargetList( "giHostsForInstall" );
      
      // Each target in the list has its work directory created using the "os_creds" reference
      // attached to it.
      for( Target target : targetList.getValues() )
      {
        Map<String, EMCredentialReference> credMap = target.getCredentials();
        String  workDir   =   getVariableValueAsString( "WORK_DIR_LOC" );
        writeDebugMsgToJobLog("\n\nCreating work directory on host  - " + target.getName() + " with name " + workDir + "\n\n");
        // A one-element path array creates just the single work directory.
        ConfigUtil.createRemoteHostDirectory(target.getName(), target.getType(), credMap.get("os_creds"), new String [] {workDir});
        
      }
      
    }
    catch( CredentialException e )
    {
      // Both credential failure types are wrapped in the same message with the original cause.
      writeErrMsgToJobLog("Error in adding credentials " + e.getMessage());
      throw new ProcedureException("Error in adding credentials ", e);
    } catch( EMCredentialException e )
    {
      writeErrMsgToJobLog("Error in adding credentials " + e.getMessage());
      throw new ProcedureException("Error in adding credentials ", e);
    }

    return null;
  }


  private void constructSIHATargetList() throws ProcedureException, EMCredentialException, CredentialException 
  {
    
    // A target is created from this list but is added to it only at the end, after credentials and
    // properties are set.
    TargetList  tgtList =   getTargetList("giHostsForInstall");
    
    //1.Get Host Target.
    String hasTargetName = getVariableValueAsString( "HAS_TARGET_NAME");
    writeDebugMsgToJobLog("\n Creating host target list for upgrade of :" + hasTargetName);
    // The host is resolved from the HAS target as the reference target of type "has".
    String hostTargetName = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), hasTargetName, "has");
    writeDebugMsgToJobLog("\n Host for has target is :" + hostTargetName);

    // setPlatformAruData fills IS_WINDOWS, and the comparison ignores case, so "TRUE" also counts
    // as Windows.
    setPlatformAruData(hostTargetName,"IS_WINDOWS","ARU_ID");
    isWindows = getVariableValueAsString("IS_WINDOWS").equalsIgnoreCase("true");
    writeDebugMsgToJobLog("Is Windows : " + isWindows);
    
    // Create target with HOST TYPE
    
    Target target   =   tgtList.createTarget();
    // The target is a host target named after the HAS target's host.
    target.setName( hostTargetName );
    target.setType( "host" );
    
    // get the plugin version.
    
      try
      {
        
        // getDBPluginVersion checks the version against the required minimum before it is stored.
        String dbPluginVersion = getDBPluginVersion(hostTargetName);
        writeDebugMsgToJobLog("DB Plugin Version is : " +  dbPluginVersion);
        setVariableValue("DB_PLUGIN_VERSION", dbPluginVersion);
      
        // set the destination home list and flag the SIHA case
        setVariableValue("DEST_GI_ORACLE_HOME_LIST", getVariableValueAsString( "DEST_GI_ORACLE_HOME"));
        setVariableValue("IS_SIHA", "true");
        
        
      }
      catch (LockedVariableException e)
      {
         // The LockedVariableException comes from the setVariableValue calls, yet every case is
         // reported as a plugin version failure, without the cause.
         writeErrMsgToJobLog("Error in getting DB Plugin Version" +e.getMessage());
         throw new ProcedureException("Unable to calculate DB Plugin version");
      }
      
    
    // A preferred credential set overrides the matching named-credential list, so a list is
    // required only when its preferred set is empty.
    String prefCredSetName      = getVariableValueAsString( "GI_HOST_PREF_CRED_SET");
    String prefRootCredSetName  = getVariableValueAsString( "GI_HOST_ROOT_PREF_CRED_SET");
    String credSetName            = getVariableValueAsString( "GI_HOST_NORMAL_CREDNAMES");
    String rootCredSetName        = getVariableValueAsString( "GI_HOST_ROOT_CREDNAMES");
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();

    //3. Retrieving the credentials for host target
    if( DbProvCommonUtil.isNullOrEmpty( prefCredSetName ) )
    {
      // The comma-separated names are split. If no preferred set is given, at least one name is
      // required or the step stops.
      if( null != credSetName )
      {
        normalCredNameList = DbProvCommonUtil.explodeString( credSetName, VAL_SEP );
        
      }

      if( null == normalCredNameList || normalCredNameList.size() == 0 )
      {
        String errorMsg = "Named credential is empty";
        writeErrMsgToJobLog( "\n\n" + errorMsg );
        throw new ProcedureException( errorMsg );
      }
    }

    // On Windows, root credentials are skipped entirely.
    if( !isWindows && DbProvCommonUtil.isNullOrEmpty( prefRootCredSetName ) )
    {
      
      if( null != rootCredSetName )
      {
        rootCredNameList = DbProvCommonUtil.explodeString( rootCredSetName, VAL_SEP );
        
      }

      if( null == rootCredNameList || rootCredNameList.size() == 0 )
      {
        String errorMsg = "root credential is empty";
        writeErrMsgToJobLog( "\n\n" + errorMsg );
        throw new ProcedureException( errorMsg );
      }

    }


    EMCredentialReference os_creds = null;
    EMCredentialReference root_creds = null;
    if( DbProvCommonUtil.isNullOrEmpty( prefCredSetName ) )
    {
      // Only the first name is used, so "NC_A,NC_B" uses NC_A. A reference with no GUID is saved
      // first so it can be used later.
      os_creds = getNamedCredentials( normalCredNameList.get(0) );

      if( null == os_creds.getReferenceGuid() )
      {

        writeDebugMsgToJobLog( "\n SAVING THE CREDENTIALS ******* " );
        EMSecurityContext.getCredentialService().saveCredentialReference( getConn(), os_creds );
        writeDebugMsgToJobLog( "\n AFTER SAVING THE CREDENTIAL IS = " +normalCredNameList.get(0) );

      }
    }
    else
    {
      // The preferred credentials are read for the resolved host as target type "host".
      os_creds = getPreferredCredentials( hostTargetName, "host", prefCredSetName );
      writeDebugMsgToJobLog( "\n\nPreffered Credential for normal users: " + prefCredSetName );

    }

    if(!isWindows) 
    {

      if( DbProvCommonUtil.isNullOrEmpty( prefRootCredSetName ) )
      {
        // The same first-name-then-save rule applies to root credentials.
        root_creds = getNamedCredentials( rootCredNameList.get(0) );
        writeDebugMsgToJobLog( "\n\nNamed Credential for root users: " + root_creds + " : " + root_creds.getReferenceGuid());

        if( null == root_creds.getReferenceGuid() )
        {

          //Save the named credentials.
          writeDebugMsgToJobLog( "\n SAVING THE CREDENTIALS ******* " );
          EMSecurityContext.getCredentialService().saveCredentialReference( getConn(), root_creds );
          writeDebugMsgToJobLog( "\n AFTER SAVING THE CREDENTIAL IS = " + rootCredNameList.get( 0 ) );

        }
      }
      else
      {
        root_creds = getPreferredCredentials( hostTargetName, "host", prefRootCredSetName );
        writeDebugMsgToJobLog( "\n\nPreferred Credential for root users: " + root_creds );
      }
    }

    

    // Root credentials are attached only off Windows, through the four-argument overload with
    // true.
    addEMCredRefToTarget( target, "os_creds", os_creds ); 
    if(!isWindows){
      addEMCredRefToTarget( target, "root_creds", root_creds, true );
    }
    
    
    try
    {     
     // The listener is taken from CONFIGURED_ORACLE_HOME_LOC on the resolved host. The stored
     // value takes the form "NAME:oracle_listener", and it becomes "null:oracle_listener" when no
     // listener matches.
     String  targetListForPropUpdate = this.getTargetNameOnHost(hostTargetName, getVariableValueAsString( "CONFIGURED_ORACLE_HOME_LOC"),"oracle_listener");
     writeDebugMsgToJobLog("\n\n Listener is : " +  targetListForPropUpdate);
     setTargetPropertyForStringVal( target, "targetListWithTargetType", targetListForPropUpdate + ":" +
           "oracle_listener");
    }
    catch( SQLException e )
    {
      writeErrMsgToJobLog("\n\n" +e.getMessage());
      throw new ProcedureException( e.getMessage());
    }
    
    
            // Any exception thrown earlier leaves the list without this host target.
            tgtList.add(target);
    
    
    
  }

  /**
   * ROOT_SCRIPT_LOC and DISPATCHER_LOC get the same path as WORK_DIR_LOC, always joined with "/".
   */
  private void setSessionTS() throws ProcedureException
  {
    try
    {
      String sessionTSlocation  = getVariableValueAsString("SESSION_TS_LOC");
      String  workDirLoc  =  getVariableValueAsString("WORK_DIR_LOC");
      // Only the first run sets SESSION_TS_LOC, INI_DISPATCHER and the session directories; later
      // runs keep the stored values.
      if( DbProvCommonUtil.isNullOrEmpty( sessionTSlocation ) )
      {
        setVariableValue("INI_DISPATCHER", "true");
        setVariableValue("SESSION_TS_LOC", sessionTS);
        // Appends the session timestamp. Example: "/tmp/w" becomes
        // "/tmp/w/SIHAUPGRADE-1700000000000".
        setVariableValue("WORK_DIR_LOC",workDirLoc + "/" + sessionTS );
        setVariableValue("ROOT_SCRIPT_LOC",workDirLoc + "/" + sessionTS );
        setVariableValue("DISPATCHER_LOC",workDirLoc + "/" + sessionTS );
      }
      writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + getVariableValueAsString("SESSION_TS_LOC"));
    }
    catch( LockedVariableException e )
    {
      String errMsg = "can not set value to SESSION_TS_LOC";
      writeErrMsgToJobLog( "\n\n" );
      throw new ProcedureException( errMsg );
    }
  }

  private void setJobStageLoc(Procedure p) throws ProcedureException
  {
    // The procedure's staging area is fetched with false and stored only if JOB_STAGE_LOC is
    // empty, so reruns keep the first value.
    String stgArea = p.getStagingArea(false);

    String jobStageLoc = getVariableValueAsString("JOB_STAGE_LOC");
    if( DbProvCommonUtil.isNullOrEmpty( jobStageLoc ) )
    {
      try
      {
        setVariableValue("JOB_STAGE_LOC", stgArea);
        writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
      }
      catch( LockedVariableException e )
      {
        String errMsg = "can not set variables to JOB_STAGE_LOC";
        writeErrMsgToJobLog( "\n\n" + errMsg );
        throw new ProcedureException( errMsg );
      } 
    }
    else
    {
      writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
    }
  }
  
  private String getDBPluginVersion(String hostName) throws ProcedureException
  {
    String agentDbPluginVersion = ""; 
    // This reads the version of the "oracle.sysman.db" plugin deployed on the host's agent.
    agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName,"oracle.sysman.db");
    
    writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " + hostName +
            " is " + agentDbPluginVersion + "\n");
    
    // The minimum is looked up by the same plugin tag.
    String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
    // A result below 0 fails the check, so an agent version equal to the minimum is accepted.
    if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0) 
    {
      writeToErrLogAndThrowException("\n Db plugin version on the agent tagrget "+ hostName  +
              " is less than minimum version require " + agentDbPluginMinVersion);
    }
    // The agent's version is returned, not the minimum.
    return agentDbPluginVersion;
  }
  
  /**
   * Get the name of the target of the given type in the given home on this host
   * 
   * @param hostName Agent name
   * @param homeLocation home location
   * @param targetType target type
   * @return Name of the target, or null if none is found
   * @throws SQLException
   */
  private String getTargetNameOnHost(String hostName, String homeLocation, String targetType) throws SQLException
  {
    // The variable holds the listener name despite its name.
    String asmtargetName = null;    
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      Connection conn = getConn();
      statement = conn.prepareStatement(GET_TARGET_SQL);
      statement.setString(1, targetType);
      statement.setString(2, hostName);
      statement.setString(3, homeLocation);
      rs = statement.executeQuery();
      if (rs != null)
      {
        // Every row overwrites the previous one, so with several matches the last row returned
        // wins. No ORDER BY is given, so which row that is is not fixed.
        while (rs.next())
        {
          asmtargetName = rs.getString(1);
        }
      }
    }
    finally
    {
      // The statement and result set are closed even when the query throws, and the SQLException
      // still propagates.
      JDBCUtil.close(statement, rs);
    }
    return asmtargetName;
  }

}
