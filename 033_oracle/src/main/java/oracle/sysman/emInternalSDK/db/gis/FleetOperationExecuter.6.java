package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{

   Properties mProperties = null ;
   Connection mConnection = null;

private String mMWPurpose = null;
private String mCommaSeparatedTargetNameList = null;
private String mTargetType = null;
private String mWindowsSecCreds = null;

private static final Logger   s_log             = Logger.getLogger( FleetOperationExecuter.class );

private String newHomeVersion =null;

private String newHomeLocationVar = null;

private String mImageId = null;
private String mVersionId = null;

    private String mNormalUserCredGUID          = null;

    private String mPrivUserCredGUID            = null;

    private String mDbSysDbaUserCredGUID        = null;

    private String mNormalCredentialNameOwnerStr= null;

    private String mPrivilegeCredentialNameOwnerStr=null;

    private String mDbSysDbaCredentialNameOwnerStr     = null;

private String prefCredSetname="";
private String giPrivCredSetname="";
private String prefCredSetTargetType="";
private String privCredSetname="";
private String cdbPrivCredSetname="";
private String oracleHomeTargetDetails="";

private String mdestinationOH = null;
private String mdestinationCDB = null;
private boolean skipValidations = false;

/** Initialization routine for update and rollback operations **/
    private int initUpdateRollback()
    {
        int retCode = 0;
        boolean isDBVersion18c = false;
        setProperty("NORMAL_CREDS_GUID", mNormalUserCredGUID);
        setProperty("GI_NORMAL_CREDS_GUID", mNormalUserCredGUID);
        setProperty("PRIVILEDGE_CREDS_GUID", mPrivUserCredGUID);
        setProperty("NORMAL_CREDS_NAME", mNormalCredentialNameOwnerStr);
        setProperty("PRIV_CREDS_NAME", mPrivilegeCredentialNameOwnerStr);
        setProperty("CREDSET_TARGET_TYPE", prefCredSetTargetType);
        setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", prefCredSetname);
        setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", privCredSetname);
        setProperty("CDB_SYSDBA_CREDSET_NAME", cdbPrivCredSetname);
        setProperty("GRID_HOME_NORMAL_CREDSET_NAME", giPrivCredSetname);
        setProperty("ORACLE_HOME_TARGET_DETAILS", oracleHomeTargetDetails,true);
        if (!isNullOrEmpty(mWindowsSecCreds)){
            setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
        }

        s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n");
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n");
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n");         
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n");   

        if( null != mDbSysDbaUserCredGUID )
            setProperty("DB_CREDS_GUID", mDbSysDbaUserCredGUID);

        if( null != mDbSysDbaCredentialNameOwnerStr)
            setProperty("DB_CREDS_NAME", mDbSysDbaCredentialNameOwnerStr);
        // With validations skipped, only the credential properties above and the home location are
        // kept. No version checks run, and PARENT_ID, IMAGE_ID and the platform paths are not set.
        if (skipValidations)
        {
           // Writes back the value already in mProperties; if that key is absent this passes null.
           setProperty("NEW_ORACLE_HOME_LOCATION", (String)mProperties.get("NEW_ORACLE_HOME_LOCATION"));
              return retCode; 
        }
        boolean skipSwitchDatabase;
        String destHomeLocation = null;
        String currentHomeVersion = null;
        String destHomeVersion = null;
        // Only the exact text "true", in any case, turns on skipSwitch. Any other value, or a
        // missing key, leaves it off.
        skipSwitchDatabase = (mProperties.get("skipSwitch") != null) && ((String)mProperties.get("skipSwitch")).equalsIgnoreCase("true");

        // Extract input parameters depending on Purpose
        if( mMWPurpose.equalsIgnoreCase("UPDATE_DB") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_RACDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_DB") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_GI") ||
            mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")  ||
            mMWPurpose.equalsIgnoreCase("DEPLOY_CDB")
        
        )
        {
            try { 
                if (!isNullOrEmpty(mdestinationOH))
                {
//  home location is passed, get the version of that home
                    destHomeVersion = getHomeVersionbyHomeLocandHostName();
                    
                }
                else
                {
                    destHomeVersion = getDestinationHomeProperty(getFirstTargetGuid(), "VERSION");
                }             
                
                currentHomeVersion = getRDBMSVersion(getFirstTargetGuid());
                // When the switch is skipped, the database stays in its current home. Setting the
                // destination version to the current one means the comparison below sees no
                // version change.
                if(skipSwitchDatabase) {
                  destHomeVersion = currentHomeVersion;
                }

           newHomeVersion = destHomeVersion;

            }
            catch(Exception e)
            {

                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
                // -43 is the return code used for lookup and unsupported-operation failures, and
                // -45 for version problems. A caller can tell the two apart by the value.
                return -43;
            }
            //Getting The Oracle Home Location
            try{
                if (!skipSwitchDatabase)
                {
                   if (!isNullOrEmpty(mdestinationOH))
                    {
                     setProperty("NEW_ORACLE_HOME_LOCATION", mdestinationOH);  
                    }
                    else{
                        destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
                        setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation,true);
                    }
                }
                else {
                    // With skipSwitch, the location comes from the home the database currently
                    // runs in, not from the chosen destination home.
                    String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
                    setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
                }
                // Read back from mProperties so that a value setProperty declined to overwrite is
                // what gets recorded.
                newHomeLocationVar = (String) mProperties.get("NEW_ORACLE_HOME_LOCATION");

            }
            catch(Exception e)
            {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());
                return -43;
            }

            // Both versions must be known before they can be compared. An empty value usually
            // means the collections have not run for the target or home.
            if (isNullOrEmpty(destHomeVersion) || isNullOrEmpty(currentHomeVersion)) {
                writeMessage("Not able to fetch Source/Destination home version. Please run the collections and try again.");
                s_log.severe("Not able to fetch Source/Destination home version, Source Home Version:"+currentHomeVersion+ ", Dest Home Version:"+destHomeVersion);
                return -45;
            }
            String majordestHomeVersion = destHomeVersion.substring(0, destHomeVersion.lastIndexOf("."));
            String majorCurrHomeVersion = currentHomeVersion.substring(0, currentHomeVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :"+majordestHomeVersion);
            s_log.info("\n Major current versions is :"+majorCurrHomeVersion);
            boolean isUpgrade = false;
            boolean isDowngrade = false;
            
            try
            {
                isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);
                if(isDBVersion18c)
                {
                    // From 18c on, only the first dotted component is compared, so "19.3.0" to
                    // "19.11.0" is an update and not an upgrade, while "18.x" to "19.x" is an
                    // upgrade.
                    StringTokenizer strToken = new StringTokenizer(majordestHomeVersion,".");
                    Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                    StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
                    Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                    if(destBaseVersion > currBaseVersion)
                    {
                        isUpgrade = true;
                    }

                    // Downgrade check when a destination home is given

                    if (!isNullOrEmpty(mdestinationOH) && destBaseVersion < currBaseVersion)
                    {
                         isDowngrade = true;
                    }                    
                   
                }
            }
            catch(Exception e)
            {
                s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.",e);
            }

            // With an explicit destination home, a version change in either direction is refused.
            // This includes a downgrade on 18c and later, and any difference in the trimmed
            // version before 18c.
            if (!isNullOrEmpty(mdestinationOH) && ((isDBVersion18c && isUpgrade)|| (isDBVersion18c && isDowngrade)
                                                      || ((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))))
            {
                    writeMessage("\nDestination Oracle Home version "+ majordestHomeVersion + " should be same as Source Home Version " + majorCurrHomeVersion);
                    s_log.severe("\nDestination Oracle Home version "+ majordestHomeVersion + " should be same as Source Home Version " + majorCurrHomeVersion);
                    return -45;
            }

            // A major-version change is handled as a patchset update: on 18c and later only a
            // higher first component counts, on earlier releases any difference in the trimmed
            // version counts. Both checks rely on isUpgrade and isDBVersion18c, which stay false
            // if the version parse above failed.
            if((isDBVersion18c && isUpgrade)||((!isDBVersion18c) && (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))) {
                // An upgrade is refused for Data Guard members and for runs limited to a node
                // list.
                if(mProperties.containsKey("dataguard_role") && !isNullOrEmpty((String) mProperties.get("dataguard_role")))
                {
                    writeMessage("\n Upgrade of Primary/Standby databases is not supported. Please use Rolling upgrade from standby DB home page from.");
                    return -43;
                }

                if (mProperties.containsKey("node_list") && !isNullOrEmpty((String) mProperties.get("node_list"))) {
                    writeMessage("\n Node list is not supported for upgrade usecases. Please try the operation without node list parameter.");
                    return -43;
                }

                // The purpose is renamed so later steps treat the run as a patchset update.
                // UPGRADE_* purposes and DEPLOY_CDB keep their names.
                if(mMWPurpose.equalsIgnoreCase("UPDATE_DB")){
                    mMWPurpose = "PS_UPDATE_DB";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")) {
                    mMWPurpose = "PS_UPDATE_RACDB";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_GI")) {
                    mMWPurpose = "PS_UPDATE_GI";
                } else if(mMWPurpose.equalsIgnoreCase("UPDATE_SIHA")) {
                    mMWPurpose = "PS_UPDATE_SIHA";
                }

                try
                {
                    retCode = setPatchsetVariables();
                }catch(ProcedureException e) {
                    writeMessage("\n Error in setting patchset update variables : "+e.getMessage());
                    return -1;
                }
                if (retCode < 0)
                {
                    return retCode;
                }
            }
         

        }
        else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI"))
        {
               // destHomeLocation is always null at this point, so the old CRS home from the
               // latest lifecycle history row is always used.
               if (isNullOrEmpty(destHomeLocation))
               {
                destHomeLocation = getOldCRSHomeLocation(getFirstTargetGuid());
                setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation);
               }
            String currentVersion = null;
            String destVersion = null;
            try
            {
               currentVersion = getRDBMSVersion(getFirstTargetGuid());
               destVersion = getOldHomeVersion(getFirstTargetGuid());
            }catch(Exception e)
            {
                writeMessage("Unable to get versions of source and destination Oracle home");
                s_log.severe("Unable to get versions of source and destination Oracle home",e);
                return -43;
            }
            // No null check here: if the history lookup found no row, destVersion is null and this
            // throws a NullPointerException that is not caught.
            String majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
            s_log.info("\n Major dest versions is :"+majordestHomeVersion);
            String majorCurrHomeVersion = currentVersion.substring(0, currentVersion.lastIndexOf("."));
            s_log.info("\n Major current versions is : "+majorCurrHomeVersion);

            // For a GI rollback the trimmed versions must match exactly; any difference is
            // reported as a downgrade.
            if (!majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion) ) {
                writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
                return -43;
            }

        }else if( mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
        )
        {
            // Always true here, since destHomeLocation is only assigned in the update branch.
            if (isNullOrEmpty(destHomeLocation)) {
                try {
                    if (skipSwitchDatabase) {
                        String homeGuid = getHomeGuidForDB(mCommaSeparatedTargetNameList, mTargetType);
                        setProperty("NEW_ORACLE_HOME_LOCATION", getOHLocation(homeGuid));
                    } else {
                        destHomeLocation = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
                        setProperty("NEW_ORACLE_HOME_LOCATION", destHomeLocation, true /*allow overwrite*/);

                        String currentVersion = null;
                        String destVersion = null;
                        try {
                            currentVersion = getRDBMSVersion(getFirstTargetGuid());
                            destVersion = getOldHomeVersion(getFirstTargetGuid());
                        } catch (Exception e) {
                            writeMessage("Unable to get versions of source and destination Oracle home");
                            s_log.severe("Unable to get versions of source and destination Oracle home", e);
                            return -43;
                        }
                        String majordestHomeVersion2 = destVersion.substring(0, destVersion.lastIndexOf("."));
                        s_log.info("\n Major dest versions is :" + majordestHomeVersion2);
                        String majorCurrHomeVersion2 = currentVersion.substring(0, currentVersion.lastIndexOf("."));
                        s_log.info("\n Major curent versions is : " + majorCurrHomeVersion2);


                        boolean isDowngrade = false;
                        try {
                            isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion2);
                            if (isDBVersion18c) {
                                StringTokenizer strToken = new StringTokenizer(majordestHomeVersion2, ".");
                                Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                                StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion2, ".");
                                Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                                if (destBaseVersion < currBaseVersion) {
                                    isDowngrade = true;
                                }
                            }
                        } catch (Exception e) {
                            s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
                        }

                        // Before 18c any trimmed-version difference is refused. From 18c on, only
                        // a lower first component is refused.
                        if ((!isDBVersion18c && !majordestHomeVersion2.equalsIgnoreCase(majorCurrHomeVersion2) )
                            || (isDBVersion18c && isDowngrade)) {
                            writeMessage("\n Downgrade operations are not supported using Fleet Maintenance.");
                            return -43;
                        }
                    }
                } catch (Exception e) {
                    writeMessage("Error in oracle home details. Check OMS logs for more details.");
                    s_log.severe("Error in oracle home details." + e.getMessage());
                    return -43;
                }
            }

        }
        else if( mMWPurpose.equalsIgnoreCase("UPDATE_PDB") ||
            mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") ||
            mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
        {
            //Extract inputs from CDB and/or PDB to input parameters properties
            try
            {
                // A destination CDB given as input selects the emergency-update path for the PDB
                // inputs.
                if (!isNullOrEmpty(mdestinationCDB))
                {
                    processInputPDBsForEmergencyUpdate();
                }
                else
                {
                    processInputPDBs();
                }
            }
            catch(SQLException sqlException)
            {
                writeMessage("Error in extracting PDB Details. Check OMS logs for more details.");
                s_log.severe("Error in extracting PDB Details." + sqlException.getMessage());
                return -43;
            }
        }
            // Set the Parent ID, Image ID and maintenance version ID properties
            setProperty("PARENT_ID", "1");

            if(!isNullOrEmpty(mImageId)) {
                setProperty("IMAGE_ID", mImageId);
            }

            if (!isNullOrEmpty(mVersionId))
            {
                setProperty("MAINTENANCE_VERSION_ID", mVersionId);
            }

            setPlatformSpecificPaths();

        return retCode;
    }
   
/**
 * Identify the old CRS Home from DB_GI_TGT_LCM_HISTORY table
 */
   
   private String getOldCRSHomeLocation(String crsTargetGuid)
   {
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String query = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' "+
      "AND TARGET_GUID  =  (SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID =?  "+
                "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
      
      
      try
      {
         stmt = mConnection.prepareStatement(query);
         stmt.clearParameters();
         stmt.setString(1,crsTargetGuid);
         stmt.setString(2,crsTargetGuid);
         rs = stmt.executeQuery();
         if(rs.next())
         {
            retVal = rs.getString(1);
         }
         // The result set and statement are closed here and again in finally, so JDBCUtil.close is
         // called twice on the same objects.
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      catch (Exception se)
      {
         writeMessage("Error in oracle home details. Check OMS logs for more details.");
         s_log.severe("Error in oracle home details." + se.getMessage());
         
      }
      finally
      {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      return retVal;
   }
   
   /**
    * Get the ORACLE_HOME Version from the OLD_ORACLE_HOME_GUID
    */
   private String getOldHomeVersion(String targetGuid)
   {
      String retVal = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String query = "SELECT VERSION FROM MGMT$OH_COMPONENT WHERE IS_TOP_LEVEL=1 "+
      "AND TARGET_GUID  =  (SELECT hextoraw(OLD_ORACLE_HOME_GUID)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  "+
        "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
   
   try
      {
         stmt = mConnection.prepareStatement(query);
         stmt.clearParameters();
         stmt.setString(1,targetGuid);
         stmt.setString(2,targetGuid);
         rs = stmt.executeQuery();
         if(rs.next())
         {
            retVal = rs.getString(1);
         }
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      catch (Exception se)
      {
         writeMessage("Error in oracle home details. Check OMS logs for more details.");
         s_log.severe("Error in oracle home details." + se.getMessage());
      
      }
      finally
      {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
      }
      
      return retVal;
   }

}
