package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
  /*
   * Instance variables
   */
  Properties mProperties = null; // used to get the job parameters data
  Connection mConnection = null; // used to get oms database connection

  private GIManager mGIManager = null;
  private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
  private PrintStream mOutPrintStream = null;

  private String mMWPurpose = null;
  private String mWindowsSecCreds = null;  // Windows Credentials to be used for Windows targets

  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  private int retCode; 

  private final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION = "    SELECT COUNT(*) FROM DB_GI_VERSIONS A,               DB_GI_OH_TARGET_DETAILS B      WHERE A.IMAGE_ID  = ?                 AND A.HASHCODE = B.CONFIG_ID AND A.STATUS = 'CURRENT'        AND B.TARGET_GUID = ?";
  private final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_NEW = "SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE target_guid = ?  AND version_id =   (SELECT id  FROM db_gi_versions   WHERE IMAGE_ID = ?   AND status     = 'CURRENT'  )";
  private final String VALIDATE_TARGET_ORACLE_HOME_LOCATION = "select property_value from mgmt$target_properties where  target_guid=? and property_name='OracleHome'     ";
  private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION = "SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme  WHERE mtp.property_name='INSTALL_LOCATION'  AND mtp.property_value=?  AND mtp.target_guid = gme.entity_guid  AND gme.host_name=?  AND gme.entity_type='oracle_home' ";
  private static final String GET_CDB_TARGET_GUID = " SELECT     \n                     target_guid   \n                 FROM     \n                     mgmt$target_properties     \n                 WHERE     \n                  target_name=?\n                  and target_type=?\n                  and property_name='CDB' \n                  and property_value='YES'";
  private static final String GET_CDB_TARGET_NAME = " SELECT     \n                     target_name   \n                 FROM     \n                     mgmt$target_properties     \n                 WHERE     \n                  target_guid=?\n                  and property_name='CDB' \n                  and property_value='YES'";
  private final String GET_DST_HOME_VERSION = "SELECT DISTINCT VERSION   FROM MGMT$OH_COMPONENT     WHERE IS_TOP_LEVEL=1 AND TARGET_GUID IN   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID IN     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME IN       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= ?       AND SOURCE_TARGET_NAME  = ?       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";
  private final String GET_SUBSCRIPTION_COUNT_WITH_IMAGE = "  SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE IMAGE_ID = ?  AND  target_guid IN (";
  private final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT DISTINCT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  IN  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";

  private String mImageId = null;
  private String mImageType = null;
  private String mVersionId = null;
  private String mGoldImageExternalId = null;
  private String mNormalUserCredName = "";
  private String mNormalUserCredUserName = "";
  private String mNormalUserCredGUID = null;
  private String mPrivUserCredName = "";
  private String mPrivUserCredUserName = "";
  private String mPrivUserCredGUID = null;
  private String mDbSysDbaUserCredName = "";
  private String mDbSysDbaUserCredUserName = "";
  private String mDbSysDbaUserCredGUID = null;
  private String mNormalCredentialNameOwnerStr = null;
  private String mPrivilegeCredentialNameOwnerStr = null;
  private boolean forcedVersionID = false;
  private String mDbSysDbaCredentialNameOwnerStr = null;
  private String dbPrefix = "";
  private String dbName = "";
  private String destCDB = "";
  private Map<String, Properties> tgtGuidProperties;
  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";
  private String oracleHomeTargetDetails = "";
  private String mAttachHome = "";
  private String targetHostName = "";
  private String mPatchList = null;
  private String mdestinationOH = null;
  private String mdestinationCDB = null;
  private String location = null;
  private boolean skipValidationChecks = false;
  private boolean skipValidations = false;

  public static final String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";
  public static final String GET_PREDECESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type  from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.oh_guid=t.target_guid and   o.successor_oh_guid= ?";
  public static final String GET_PREDECESSOR_CDB_FOR_DEST_CDB = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?\nAND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?) )";
  public static final String GET_DB_LSNR_PROPS = "SELECT p1.property_name ,  p1.property_value  FROM mgmt$target_properties p1  WHERE TARGET_GUID in   (SELECT DEST_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =    (SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ?     )  AND ASSOC_TYPE = 'exposed_by'  )AND p1.PROPERTY_NAME IN ('Machine','OracleHome','LsnrName','Port')";
  public static final String GET_LISTENER_PROPS = "select PROPERTY_NAME, PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_name IN (select TARGET_NAME  from MGMT$TARGET_PROPERTIES where PROPERTY_NAME = 'OracleHome' and PROPERTY_VALUE IN (select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME IN (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_TARGET_NAME IN(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_TARGET_TYPE='host' and ASSOC_DEF_NAME='hosted_by') and ASSOC_TARGET_TYPE='host' and SOURCE_TARGET_TYPE in ('has', 'cluster') and ASSOC_DEF_NAME='hosted_by') and PROPERTY_NAME='OracleHome') and TARGET_TYPE='oracle_listener' and rownum <= 1) and TARGET_TYPE='oracle_listener' and PROPERTY_NAME in ('Machine','OracleHome','LsnrName','Port')";
  public static final String GET_NEW_HOME_ORACLE_BASE_LOCATION = "SELECT DISTINCT PROPERTY_VALUE FROM MGMT$OH_CLONE_PROPERTIES WHERE  PROPERTY_NAME='ORACLE_BASE' AND TARGET_GUID IN (SELECT SUCCESSOR_OH_GUID FROM GP_DB_GI_OH_LINEAGE WHERE CONNECT_BY_ISLEAF = 1 START WITH OH_GUID IN (SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (SELECT ASSOC_TARGET_NAME  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE IN ('cluster','has') AND SOURCE_TARGET_NAME=? AND ASSOC_DEF_NAME = 'installed_at')) CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID)";
  private static final String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'";
  public static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
  public static final String GET_DB_MACHINE_NAME = "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?";

  public FleetOperationExecuter(Properties props, Connection conn,
                                PrintStream out)
  {
    mProperties = props;
    mConnection = conn;
    mOutPrintStream = out;
    mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);
    mGIManager = new GIManager(mConnection);
  }
  
  /*
   * Implements the EMWork method: performs the operation and keeps its
   * return code.
   */
  public void doWork() throws Exception
  {
   // The result is kept so callers can read it through getRetCode after the work finishes; 0 means
   // success.
   retCode = performOperation();
  }  
  public int getRetCode()
  {
	  return retCode;
  }
 /**
  * Returns the GUID of the home the database is installed at, from its 'installed_at' association;
  * null when no row matches. Only the first row is used.
  */
 protected String getHomeGuidForDB(String dbTargetName,String targetType) throws ProcedureException
  {
    String homeGuid = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = mConnection.prepareStatement("SELECT DEST_ME_GUID  FROM GC$ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =   (SELECT target_guid   FROM mgmt_targets   WHERE target_name = ?   AND target_type   = ?   )  AND ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();
      stmt.setString(1, dbTargetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        homeGuid = rs.getString(1);
      }

      // The result set and statement are closed only on the success path; when the query throws,
      // they are not closed here.
      JDBCUtil.close(rs);

      JDBCUtil.close(stmt);

      return homeGuid;
    } catch (SQLException se)
    {
      // Any SQL failure is logged and rethrown as a ProcedureException so the job reports it.
      s_log.severe("Unable to get  Version ID: "
                  + se.getMessage());
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
    
  }

  /**
   * Loads and validates the job variables, initializes the operation that
   * belongs to the maintenance window purpose and submits it.
   *
   * @return 0 on success, otherwise an error code
   */
  private int performOperation()
  {    
	// By default validations will be performed; To skip validations, mProperties.SKIP_VALIDATIONS must be set to true
	    skipValidations = Boolean.valueOf((String)mProperties.get("SKIP_VALIDATIONS"));    
	int retVal = 0;
    retVal = loadVariables();
    if (retVal != 0)
    {
      return retVal;
    }
    retVal = this.validateTargets();
    if (retVal != 0)
    {
      return retVal;
    }
    // Order matters here: "EMERGENCY" and "DEPLOY_CDB" purposes also contain "DEPLOY", so they are
    // excluded from this branch; an emergency deploy falls to the next branch and DEPLOY_CDB
    // reaches the update/rollback branch below.
    if (mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")&& !mMWPurpose.contains("EMERGENCY"))
    {
      try
      {
        initDeploy();
      } catch (Exception e)
      {
        s_log.severe("Exception in intializing Deploy operation"
                                 + e.getMessage());
        writeMessage("Exception in intializing Deploy operation" + e.getMessage());
        return -40;
      }
    }
    else if(mMWPurpose.contains("EMERGENCY"))
    {
    	try
        {
    		initEmergencyDeploy();
        } catch (Exception e)
        {
          s_log.severe("Exception in intializing Deploy operation"
                                   + e.getMessage());
          writeMessage("Exception in intializing Deploy operation" + e.getMessage());
          return -40;
        }	
    }
    else if (mMWPurpose.contains(("UPDATE"))
        || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")||mMWPurpose.equalsIgnoreCase("UPGRADE_DB")||mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB")
        ||mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
        	||(mMWPurpose.contains("ROLLBACK")
              && !mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")))
    {
      // skipSwitch counts as set only when the job property is the text "true" in any case; a
      // missing property or any other value leaves the home check active.
      boolean skipSwitchDatabase = mProperties.get("skipSwitch") !=null && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true");
      
      //Validate that selected home is not currently running any grid infrastructure. 
      if(!(skipValidations || skipSwitchDatabase) && (this.validateHomeLocation() < 0))
      {
    	  return -40;
      }
      this.retCode = initUpdateRollback();
      if (retCode < 0)
      {
        return retCode;
      }
    }
    else if ((mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER"))
            || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
    {
    	//Validate that selected home is not currently running listener. 
		   if(!skipValidations && (this.validateHomeLocation() < 0))
		   {
			   this.writeMessage("Already running on the same Oracle Home.");
	    	   return -25;
		   }
    	  this.retCode = initMigrateListener();
    	  if (retCode < 0)
    	  {
    	    return retCode;
    	  }
      }
        
    // Credentials Initialisation :START
    if(mMWPurpose.equalsIgnoreCase("ATTACH_CDB"))
    {
    	if(isNullOrEmpty(destCDB))
    	{
    		 this.writeMessage("Destination CDB target is mandatory");
    		 return -48;
    	}
    	this.setProperty("NORMAL_CREDS_GUID", this.mNormalUserCredGUID);
    	// The normal credential GUID is set under both the normal and the GI normal property
    	// names.
    	this.setProperty("GI_NORMAL_CREDS_GUID", this.mNormalUserCredGUID);
    	this.setProperty("PRIVILEDGE_CREDS_GUID", this.mPrivUserCredGUID);
    	this.setProperty("NORMAL_CREDS_NAME", this.mNormalCredentialNameOwnerStr);
    	this.setProperty("PRIV_CREDS_NAME", this.mPrivilegeCredentialNameOwnerStr);
    	  
    	  // The SYSDBA credential properties are optional and set only when a value was loaded, so
    	  // a null never overwrites them.
    	  if (null != mDbSysDbaUserCredGUID)
          {
            this.setProperty("DB_CREDS_GUID", this.mDbSysDbaUserCredGUID);
          }
    	  if (null != mDbSysDbaCredentialNameOwnerStr)
          {
    		  this.setProperty("DB_CREDS_NAME", this.mDbSysDbaCredentialNameOwnerStr);
          }
        
    }
    // Credentials Initialisation : END
    /*
     * Submit the operation with the collected job parameters.
     */
    retVal = submitOperation();
    if (retVal != 0)
    {
      return retVal;
    }
    return 0;
    
  }

  /**
   * Get the install location of the Oracle home with the given target GUID.
   * @return the install location, or null if the GUID is null or empty or no location is found
   *
   */
  public String getOHLocation(String OHGuid) throws ProcedureException
	  {
      if(OHGuid == null || OHGuid.isEmpty()){
    	  return null;
      }
      String OHLocation = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;


	    try
	    {
	      stmt = mConnection.prepareStatement("SELECT Property_value\nFrom Mgmt$target_Properties\nWHERE target_guid= ?\nAND PROPERTY_NAME='INSTALL_LOCATION'");
	      stmt.clearParameters();
	      stmt.setString(1, OHGuid);
	      rs = stmt.executeQuery();

	      if (rs.next())
	      {
	        OHLocation = rs.getString(1);
	      }

	      JDBCUtil.close(rs);

	      JDBCUtil.close(stmt);

	      return OHLocation;
	    } catch (SQLException se)
	    {
	      // SQL failures surface as a ProcedureException carrying the driver message.
	      throw new ProcedureException("Unable to get  OH location data for the target: " + se.getMessage());
	    }
	 
	  }
  
  /**
   * Sets the job properties needed to migrate a listener to the new Oracle home.
   *
   * @return 0 on success, otherwise an error code
   * 
   */
  private int initMigrateListener() 
  {
    int retval = 0;
    try
    {
      String lsnrTargetName = (String) mProperties.get("lsnr_target_name");
      
      GIListenerInfo lsnrInfo = getLsnrInfo(lsnrTargetName);
      
      // attaches properties corresponding to migrate listner
      setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
      setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
      
      String lsnrInfoString = getLsnrCSString(lsnrInfo);
      // The listener info string is built by getLsnrCSString, for example
      // "host1;/u01/home;LISTENER_host1;LISTENER;1521".
      setProperty("LSNR_INFO_TARGET_LIST",  lsnrInfoString, true);
      // NEW_ORACLE_HOME_LOCATION is set here from the first target's destination home and then set
      // again below, where the later value wins.
      setProperty("NEW_ORACLE_HOME_LOCATION",getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION"));
      if(!isNullOrEmpty(mWindowsSecCreds))
      {
    	  setProperty("WIN_SEC_NAMED_CRED_NAME",mWindowsSecCreds);
      }

      // With validations skipped, the new home location is taken straight from the job property
      // instead of being derived from the target's destination home.
      if (skipValidations)
		{
		  setProperty("NEW_ORACLE_HOME_LOCATION",(String)mProperties.get("NEW_ORACLE_HOME_LOCATION"));
		}
		else {
			 setProperty("NEW_ORACLE_HOME_LOCATION", getDestinationHomeProperty(getFirstTargetGuid(),"LOCATION"));
		}
    } catch (Exception e)
    {
      this.writeMessage("Error in oracle home details. Check OMS logs for more details.");
      s_log.severe("Error in oracle home details." + e.getMessage());
      retval = -43;
    }
    return retval;
  }
  
  /**
   * Joins host name, Oracle home, listener target name, listener name and port with semicolons in
   * that fixed order; a null field appears as the text "null".
   */
  private String getLsnrCSString(GIListenerInfo lsnrInfo)
  {
    String semiColon = ";";
    return lsnrInfo.getHostName() + semiColon + lsnrInfo.getOracleHome()
            + semiColon + lsnrInfo.getLsnrTargetName() + semiColon + lsnrInfo.getLsnrName()
            + semiColon + lsnrInfo.getPort();
  }
}
