package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import oracle.sysman.emInternalSDK.db.gis.rb.GISMsg;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
    Properties                     mProperties                  = null;
    Connection                     mConnection                  = null;
    private GIMaintenanceWindowManager mGIMaintenanceWindowManager  = null;
    private PrintStream            mOutPrintStream              = null;
    private Schedule               mStartSchedule               = null;
    private String                 mStartScheduleStr            = null;
    private String                 mMWName                      = null;
    private String                 mMWDesc                      = null;
    private String                 mMWPurpose                   = null;
    private String                 mCommaSeparatedTargetNameList= null;
    private Map<String, String>    mTargetNameGuidMap           = new HashMap<String, String> ();
    private String                 mTargetType                  = null;

    private String                 mForce                       = null;
    private String                 mdrainTimeout                = null;
    private String                 mWindowsSecCreds             = null;
    private static final Logger    s_log                        = Logger.getLogger( FleetOperationExecuter.class );
    private Map<String, String>    mOracleHomeNameGuidMap       = new HashMap<String, String> ();
    private int                    retCode;
    private String mImageId           = null;
    private String mVersionId         = null;
    private String mNormalCredentialNameOwnerStr      = null;
    private String mPrivilegeCredentialNameOwnerStr   = null;
    private boolean forcedVersionID                   = false;
    private String mDbSysDbaCredentialNameOwnerStr    = null;
    private String dbPrefix                           = "";
    private String dbName                             = "";
    private String destCDB                            = "";
    private Map<String,Properties>  tgtGuidProperties;
    private String                  oracleHomeTargetDetails     = "";
    private String                  mAttachHome                 = "";
    private String                  mPatchList                  = null;
    private String                 mdestinationOH               = null;
    private String                 mdestinationCDB              = null;
    private String                 location                     = null;
    private boolean skipValidationChecks                        = false;

    private int validateTargets()
    {
        int retVal = 0;

        // EMERGENCY flows should not depend on any validations. So skip all the checks.
        // Also for already switched database or DB, validation checks are not necessary. so skip them.
        if (mMWPurpose.contains("EMERGENCY") || ( (!isNullOrEmpty(mdestinationOH) || !isNullOrEmpty(mdestinationCDB)) && Boolean.parseBoolean(mForce)))
        {
            skipValidationChecks = true;
        }

        //Validating target for metadata
        if(mProperties.containsKey("METADATA_CHECK_CORRECTION") && !mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("ignore") )
        {
            retVal = validateOHAssocs();
            if (retVal != 0)
            {
                return retVal;
            }
        }





        //Set the image version only if it is not an Emergency or Switched Database or Switched DB flow.
        if (!skipValidationChecks)
        {
            retVal = setImageVersionExternalId();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // A missing "skipSwitch" property counts as false; any value other than "true" (case
        // ignored) also counts as false.
        boolean skipSwitchDatabase = (mProperties.get("skipSwitch") == null ? false : ((String) mProperties.get("skipSwitch")).equalsIgnoreCase("true") ? true : false);

        // calling validate if target is running from destination location
        if ( (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB")) && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            retVal = validateIfTargetIsRunningFormDestinationLocation();
            // The version id is set to "NA" even when the check above fails, since the return code
            // is only tested afterwards.
            mVersionId="NA";
        }

        if (retVal != 0)
        {
            return retVal;
        }

        //validate if the destination home exists in emrep
        if ( (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB")) && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            retVal = validateIfOracleHomeTargetExistsInEM();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // if purpose is deploy_cdb, validate if destination target is cdb or not
        if (mMWPurpose.equals("DEPLOY_CDB") && !skipSwitchDatabase && !isNullOrEmpty(mdestinationOH))
        {
            retVal = validateIfTargetisCDB();
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // calling Validate if destination target exist in EM
        // The version Id does not apply to the destination CDB, so it is set to NA.
        if (mMWPurpose.contains("UPDATE_PDB") && !skipSwitchDatabase && !isNullOrEmpty(mdestinationCDB))
        {
            retVal = validateIfDestCDBTargetExistsInEM();
            // Set before the return code is examined, so a failed check still leaves the version
            // id as "NA".
            mVersionId = "NA";
            if (retVal != 0)
            {
                return retVal;
            }
        }





        //Validate first if the target is already on current version
        if (mMWPurpose.contains("UPDATE") && !skipSwitchDatabase)
        {
            retVal = validateIfTargetIsAlreadyOnCurrentVersion();
        }
        /* Listener case */
        else if(mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
                || mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        {
            retVal = validateIfListenerIsAlreadyOnCurrentVersion();
        }
        // Also catches a nonzero result left over from the destination-location check when neither
        // branch above ran.
        if (retVal != 0)
        {
            return retVal;
        }


        // Subscription is validated only for plain flows; any explicit location, destination home
        // or destination CDB bypasses it.
        if (!skipValidationChecks && isNullOrEmpty(location) && isNullOrEmpty(mdestinationOH) && isNullOrEmpty(mdestinationCDB))
        {
            retVal = validateSubscription(); //validates image subscription
            if (retVal != 0)
            {
                return retVal;
            }
        }

        // calling validateIfListenerIsInsideOH
        retVal = validateIfListenerIsInsideOH();
        if (retVal != 0)
        {
            return retVal;
        }

        /* Common Case */

        retVal = validatePlatform();
        if (retVal != 0)
            return retVal;


        String targetName = null;

        // Validate only if it is not emergency and if it is a deployment other than DEPLOY_CDB.
        if (!mMWPurpose.contains("EMERGENCY") && mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
         {
        retVal = checkIfOracleHomeAlreadyDeployed();
        if (retVal != 0)
        {
            return retVal;
        }
        retVal = validateCVUFlages();
        if (retVal != 0)
        {
            return retVal;
        }

         }
        //check if the home is already deployed in emergnecy mode. If an emergency flow is already there, this returns an error.
        if (mMWPurpose.contains("EMERGENCY"))
        {
            retVal = checkIfEmergencyOracleHomeAlreadyDeployed();
            if (retVal != 0)
            {
                return retVal;
            }
        }

            // This check and the maintenance-activity check below run for every purpose, including
            // EMERGENCY and forced flows.
            retVal = verifyIfImageVersionAlreadyDeployed();
            if (retVal != 0)
               return retVal;


        retVal = checkMaintenanceActivity();
        if (retVal != 0)
        {
            return retVal;
        }
        return 0;
    }

    private int submitOperation()
    {
        List<GIMaintenanceWindowsDefObj> maintDefList = new ArrayList<GIMaintenanceWindowsDefObj>();
        // With no resolved targets there is nothing to submit, so this returns success without
        // creating a window.
        if(mTargetNameGuidMap.size()<1)
        {
            return 0;
        }
        List<GIMaintenanceWindowTarget> maintTargets = new ArrayList<GIMaintenanceWindowTarget>();
        try
        {
            Map<String, String> targetMapToUse = null;
            // Non-CDB deployments attach the window to the Oracle homes found for each target, not
            // to the targets themselves.
            if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
            {
                targetMapToUse=mOracleHomeNameGuidMap;
            }
            else if (!mMWPurpose.equalsIgnoreCase("MIGRATE_LISTENER")
                   && !mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
            {
                targetMapToUse=mTargetNameGuidMap;
            }
            else
            {
                targetMapToUse = new HashMap<String,String> ();
                String lsnrTargetName = (String)mProperties.get("lsnr_target_name");
                // The listener GUID may be null when the lookup finds no row or fails, and that
                // null is still put into the map.
                String lsnrTargetGuid = getTargetGuid(lsnrTargetName, "oracle_listener");
                targetMapToUse.put(lsnrTargetName, lsnrTargetGuid);
            }
            for (Map.Entry<String, String> entry : targetMapToUse.entrySet())
            {
                // Shared submission data applies by default; PDB operations replace it when
                // per-target properties exist for that GUID.
                String submissionData = getSubmissionData();
                String targetGuid = entry.getValue();
                if( (mMWPurpose.equalsIgnoreCase("UPDATE_PDB") || mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB") )
                         && null!=tgtGuidProperties && tgtGuidProperties.containsKey(targetGuid))
                 {
                     submissionData = getSubmissionData(tgtGuidProperties.get(targetGuid)); // per-target submission data
                 }
                GIMaintenanceWindowTarget t = new GIMaintenanceWindowTarget("", "1","", "1", targetGuid, submissionData, "");
                maintTargets.add(t);
            }
            maintDefList.add(new GIMaintenanceWindowsDefObj("", "1", mVersionId, getFormattedDateCurrentDate(), "1", "1", mStartScheduleStr, mStartScheduleStr, "none", EMExecutionContext.getExecutionContext().getEMUser(), mMWName, mMWDesc, mMWPurpose));

            try {
                String procName = (String) mProperties.get("procedure_name_prefix");
                // The procedure purpose is the text before the first underscore, e.g. "UPDATE_PDB"
                // gives "UPDATE"; any "PS_" purpose maps to "Upgrade".
                String procPurpose = mMWPurpose.startsWith("PS_") ? "Upgrade" : mMWPurpose.split("_")[0];
                // Targets whose procedure instance name is already in use are dropped before the
                // window is created, so the window may cover fewer targets than requested.
                removeInvalidInstanceNames(maintTargets, getInvalidInstanceNames(maintTargets, procName, procPurpose));
                mGIMaintenanceWindowManager.setProcedureInstanceName(getDefaultInstanceName(getFirstTargetName().split("\\.")[0], procName, procPurpose));
            } catch (Exception e) {
                s_log.severe("Exception in setting procedure name", e);
            }

            String maintWindowId = mGIMaintenanceWindowManager.createMaintenanceWindow(maintDefList, mStartSchedule, null, true,
                                                                       maintTargets);
            writeMessage("Operation '" + mMWName + "' created successfully. ");
            if(null != maintWindowId)
            {
                mGIMaintenanceWindowManager.getMaintenanceWindowTargets(maintWindowId,0);
            }
        }
        catch (Exception e)
        {
            writeMessage ("Unable to create maintenance window, check the OMS log for details:" + e.getMessage());
            // Any failure while building or creating the window, including a null execution
            // context or user, is reported as -14.
            return -14;
        }

        return 0;
    }

    private void removeInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets, List<GIMaintenanceWindowTarget> toRemove)
    {
        // Removal relies on GIMaintenanceWindowTarget equality; the list passed in holds the same
        // object references taken from this list.
        targets.removeAll(toRemove);
    }

    private List<GIMaintenanceWindowTarget> getInvalidInstanceNames(List<GIMaintenanceWindowTarget> targets, String procName, String procPurpose)
    {
        List<GIMaintenanceWindowTarget> toRemove = new ArrayList<GIMaintenanceWindowTarget>();
        String mTargetGuid = null;
        String mTargetName = null;
        String instanceName = null;
        for (GIMaintenanceWindowTarget obj : targets)
        {
            mTargetGuid = obj.getmTargetGuid();
            // Returns null for GUIDs not in the target-name map, such as Oracle home or listener
            // GUIDs, which then produces a name ending in "null".
            mTargetName = getTargetNameByGuid(mTargetGuid);
            instanceName = getDefaultInstanceName(mTargetName, procName, procPurpose);
            // Check if the name is already used
            if (!mGIMaintenanceWindowManager.isValidInstanceName(instanceName))
            {
                writeMessage("Target "+mTargetName+" will be removed from this operation. Check log for details.");
                toRemove.add(obj);
            }
        }
        return toRemove;
    }

    private String getTargetNameByGuid(String guid)
    {
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
        {
            if (guid.equals(entry.getValue()))
            {
                return entry.getKey();
            }
        }
        return null;
    }

    private String getDefaultInstanceName(String targetName, String procName, String procPurpose)
    {
        // Without a procedure prefix, the name is per target, e.g. "Fleet_UPDATE_db1". With a
        // prefix, it is prefix plus the EM user, so every target gets the same name.
        String instanceName = isNullOrEmpty(procName)?"Fleet_"+procPurpose+"_"+targetName:procName+"_"+EMExecutionContext.getExecutionContext().getEMUser();
        return instanceName;
    }

    public boolean isValidInstanceName(String targetName, String procName, String procPurpose)
    {
        String instanceName = getDefaultInstanceName(targetName, procName, procPurpose);
        return mGIMaintenanceWindowManager.isValidInstanceName(instanceName);
    }
    private int loadVariables ()
    {
        int retVal = 0;
        mMWName = mProperties.getProperty("name");
        mMWDesc = mProperties.getProperty("description");
        mStartScheduleStr = mProperties.getProperty("start_schedule");
        mMWPurpose = mProperties.getProperty("purpose");
        mNormalCredentialNameOwnerStr = mProperties.getProperty("normal_credential");
        mPrivilegeCredentialNameOwnerStr = mProperties.getProperty("privilege_credential");
        mDbSysDbaCredentialNameOwnerStr = mProperties.getProperty("database_credential");
        mImageId = mProperties.getProperty("image_id");
        mAttachHome = mProperties.getProperty("attach_home");

        mForce = mProperties.getProperty("force");
        mdrainTimeout = mProperties.getProperty("drain_timeout");
        mPatchList = mProperties.getProperty("PATCH_LIST");

        // The destination home is read only for UPDATE purposes and DEPLOY_CDB; for other purposes
        // the property is ignored.
        if(mProperties.containsKey("DESTINATION_ORACLE_HOME_LOCATION") && (mMWPurpose.contains("UPDATE") || mMWPurpose.equals("DEPLOY_CDB"))  )
        {
          mdestinationOH = mProperties.getProperty("DESTINATION_ORACLE_HOME_LOCATION");
        }
        if (mProperties.containsKey("destinationCDBName") && mMWPurpose.contains("UPDATE_PDB"))
        {
            mdestinationCDB = mProperties.getProperty("destinationCDBName");
        }

        mWindowsSecCreds = mProperties.getProperty("windows_sec_credential");
        // Null is returned when parsing fails; an empty or missing string yields a default
        // Schedule instead.
        mStartSchedule = strToSchedule(mStartScheduleStr);
        mTargetType                   = mProperties.getProperty("target_type");
        mCommaSeparatedTargetNameList = mProperties.getProperty("target_list");

        if(mProperties.containsKey("versionId"))
        {
            mVersionId = mProperties.getProperty("versionId");
            // Marks the version as supplied by the caller rather than derived from the image.
            forcedVersionID=true;
        }


        if(mProperties.containsKey("workingDir"))
        {
            setProperty("WORK_DIR_LOC", (String)mProperties.get("workingDir"));
        }
        else
        {
                    // Without an explicit working directory, the stage directory of the first
                    // target's host is used, falling back to "/tmp" when the host or directory is
                    // unknown.
                    String host = null;

                    try
                    {
                        host = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
                    }
                    catch (SQLException e)
                    {
                        s_log.severe ("Error in getting host name " + e.getMessage());
                    }

                    String stageDir = null;

                    if(!isNullOrEmpty(host))
                    {
                        stageDir = FleetOperationExecuter.getStageDirectory(host);
                    }

                    if(isNullOrEmpty(stageDir))
                    {
                        stageDir = "/tmp";
                    }

                    setProperty("WORK_DIR_LOC", stageDir, true);
        }
        if(mProperties.containsKey("dispatchLoc"))
            setProperty("DISPATCHER_LOC", (String)mProperties.get("dispatchLoc"));
        if(mProperties.containsKey("newHomeLocation"))
        {
            String newHomeLocation = (String)mProperties.get("newHomeLocation");
            setProperty("NEW_ORACLE_HOME_LOCATION", newHomeLocation);
        }
        if(mProperties.containsKey("isRootPreStaged"))
        {
            String isRootPreStaged = (String)mProperties.get("isRootPreStaged");
            setProperty("IS_PRE_STAGED", isRootPreStaged);
        }
        dbPrefix = mProperties.getProperty("db_prefix");
        if(null !=dbPrefix && !dbPrefix.isEmpty())
        {
            // A prefix longer than 5 characters, e.g. "PRODDB" (6), is rejected with -48.
            if(dbPrefix.length() > 5)
            {
                writeMessage("The db_prefix can only be of 5 characters in length");
                s_log.severe("The db_prefix is more than 5 characters");
                return -48;
            }
           setProperty("db_prefix", dbPrefix);
        }
        if(mProperties.containsKey("destinationCDB"))
        {
            destCDB = (String)mProperties.get("destinationCDB");
            setProperty("DESTINATION_CDB", destCDB);
        }
        dbName = mProperties.getProperty("db_name");
        if(!isNullOrEmpty(dbName))
        {
            // Names of up to 8 characters are accepted; "ORCLPROD1" (9) is rejected with -48.
            if(dbName.length() > 8)
            {
                writeMessage("The db_name can only be of 8 characters in length");
                s_log.severe("The db_name is more than 8 characters");
                return -48;
            }
            //validate if there is only one target in the list
            List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
            // An explicit db_name applies to a single database, so a list with more than one
            // target is rejected.
            if(null != targetNameList && targetNameList.size()>1)
            {
                writeMessage("The db_name can be specified only if the target list has one target specified");
                s_log.severe("The db_name can be specified only if the target list has one target specified");
                return -48;
            }

            setProperty("db_name", dbName);
            //set the db_prefix as empty for this purpose
            setProperty("db_prefix", "");
        }
        if(mProperties.containsKey("srcWalletPassword"))
        {
            setProperty("SRC_WALLET_PWD", (String)mProperties.get("srcWalletPassword"));
        }
        if(mProperties.containsKey("destWalletPassword"))
        {
            setProperty("DEST_WALLET_PWD", (String)mProperties.get("destWalletPassword"));
        }
        retVal = initializeDerivedData();
        if (retVal != 0)
            return retVal;

        return 0;
    }

   private int initializeDerivedData()
    {
        int retVal = 0;

        retVal = loadTargetNameGuidMap();
        if(retVal != 0)
            return retVal;

        // PDB purposes skip Oracle home resolution and work directly on the target GUIDs.
        if(!mMWPurpose.equalsIgnoreCase("UPDATE_PDB") && !mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB") )
       {
           retVal = setOracleNameGuidHomeMap();
           if(retVal != 0)
           {
               return retVal;
           }
       }

        retCode = setCredentials();
        // Only negative credential codes abort; a positive code is stored in retCode but the
        // method still returns the home-mapping result.
        if (retCode < 0)
        {
            return retCode;
        }
        return retVal;
    }

   private Schedule strToSchedule (String str)
    {
        Schedule sch = new Schedule();
        // An empty Schedule means no start time was given; null is returned only on a parse
        // failure.
        if (str == null || str.isEmpty())
            return sch;
        try
        {
            s_log.info ("DEBUG: is it trying to parse it ? ");
            sch = ScheduleParser.parseSchedule(str, ResourceBundle.getBundle(GISMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale()), mOutPrintStream, s_log);
        }
        catch (Exception e)
        {
            s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
            s_log.info("DEBUG:" + e.getMessage());
            return null;
        }
        return sch;
    }

   private String getTargetGuid(String targetName, String targetType)
    {
        String targetGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = mConnection.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
            stmt.setString(1,targetName);
            stmt.setString(2,targetType);

            rs = stmt.executeQuery();
            // If several rows match, the last GUID read wins; if none match, null is returned.
            while(rs.next())
            {
                targetGuid = rs.getString(1);

            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch(SQLException se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe ("Error in target guid." + se.getMessage());
            // On failure this returns null, or whatever GUID was read before the error, and
            // callers receive that value.
            return targetGuid;
        }
        catch(Exception se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe ("Error in target guid." + se.getMessage());
            return targetGuid;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return targetGuid;
    }

   private void writeMessage(String str)
    {
        // Messages are dropped silently when no output stream has been set.
        if(mOutPrintStream != null)
            mOutPrintStream.println(str);
    }

   private int validateImageSubsription()
    {
        return 0;
    }

    private int setOracleNameGuidHomeMap()
    {
        int retVal = 0;
        for (Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            String qetHomeQuery = getOracleHomeRetrievalQuery();
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            try
            {
                pStmt = mConnection.prepareStatement(qetHomeQuery);
                pStmt.setString(1, targetName);
                rs = pStmt.executeQuery();
                while (rs.next())
                {
                    String oracleHomeName = rs.getString(1);
                    String oracleHomeGuid = getTargetGuid(oracleHomeName, "oracle_home");
                    // The first GUID recorded for a home is kept, so a home shared by several
                    // targets appears only once in the map.
                    if (mOracleHomeNameGuidMap.get(oracleHomeName) == null)
                    {
                        mOracleHomeNameGuidMap.put(oracleHomeName, oracleHomeGuid);
                    }


                    /* creating target details information */
                    String hostName = getRefTargetHostName(mConnection, oracleHomeName, "oracle_home");
                    // Every row is appended, so a shared home is listed once per target, as
                    // "host:home;", and a null host is appended as "null".
                    oracleHomeTargetDetails += hostName;
                    oracleHomeTargetDetails += ":" + oracleHomeName + ";";
                }
            }
            catch (SQLException se)
            {
                s_log.severe("Unable to retrieve the Oracle home name for the given target.", se);
                // Any query failure aborts all remaining targets with -40, and homes already added
                // stay in the map.
                return -40;
            }
            finally
            {
                JDBCUtil.close(pStmt, rs);
            }
        }
        return retVal;
    }
}
