package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
    Connection mConnection = null;

    // GI Object
    private GIManager mGIManager = null;

    private String mMWPurpose = null;
    private String mCommaSeparatedTargetNameList = null;
    private java.util.Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
    private String mTargetType = null;
    private String mWindowsSecCreds = null;
    private final static Logger s_log      = Logger.getLogger(FleetOperationExecuter.class);
    
    // Destination target
    private java.util.Map<String, String> mOracleHomeNameGuidMap = new HashMap<String, String>();

    // Goldimage and version details
    private String mImageId                 = null;
    private String mImageType               = null;
    private String mVersionId               = null;
    private String mGoldImageExternalId     = null;
    
    // Credentials
    private String mNormalUserCredName = "";
    private String mNormalUserCredUserName = "";
    private String mPrivUserCredName = "";
    private String mPrivUserCredUserName = "";
    
    private Map<String, Properties> tgtGuidProperties; 
    
    private String prefCredSetname ="";
	private String giPrivCredSetname="";
	private String prefCredSetTargetType ="" ;
	private String privCredSetname  = "";
	private String cdbPrivCredSetname  = "";
	private String oracleHomeTargetDetails = "";
	private String mPatchList = null;
	
	private String mdestinationOH =null;
	private String mdestinationCDB =null;
	private String location =null;
//|---------------------------
//| Load the target name GUID MAP METHOD
//|---------------------------  
	private int loadTargetNameGuidMap()
    {
        // Get the guid for the given input list
		List<String>targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
		
		for (String targetName : targetNameList) {
			
				 s_log.info("DEBUG: The target name  set it :" + targetName+ " and the target type is "+mTargetType, new Object[0]);
				String targetGuid = getTargetGuid(targetName, mTargetType);
				if (targetGuid == null) {
					// If the guid is null the target is not in EM
					s_log.severe("Target '" + targetName + "' is not found in EM. Check the target name", new Object[0]);
					writeMessage("Target '" + targetName + "' is not found in EM. Check the target name");
					return -4;
				}
				this.mTargetNameGuidMap.put(targetName, targetGuid);
				if ((mMWPurpose.equalsIgnoreCase("UPDATE_PDB")
						|| this.mMWPurpose.equalsIgnoreCase("UPGRADE_PDB") || this.mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB"))
						&& this.mTargetType.equalsIgnoreCase("oracle_pdb")) {
					Properties p = new Properties();
					p.put("SRC_PDB_TARGET_NAME",targetName);
					p.put("DEST_PDB_NAME",targetName);
					if(null == this.tgtGuidProperties){
						this.tgtGuidProperties = new HashMap<String, Properties>();
					}
					this.tgtGuidProperties.put(targetGuid, p);
				}
		}

        return 0;
    }

//|---------------------------
	//| Retrieve Query to get Oracle Home associated to selected targets
	//|---------------------------

    private String getOracleHomeRetrievalQuery ()
    {
        // If cluster then get homes associated to cluster (one level below only)
        if ( "cluster".equalsIgnoreCase(mTargetType))
        {
            return  "  SELECT ASSOC_TARGET_NAME "
            		+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'has' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name  IN "
					+ "   (SELECT ASSOC_TARGET_NAME "
					+ "   FROM MGMT$TARGET_ASSOCIATIONS "
					+ "   WHERE SOURCE_TARGET_TYPE = 'cluster' "
					+ "   AND ASSOC_DEF_NAME       = 'contains' "
					+ "   AND ASSOC_TARGET_TYPE    = 'has' "
					+ "   AND source_target_name   = ? "
					+ "   )";            
        }
        // If RAC Database
        else if ( "rac_database".equalsIgnoreCase(mTargetType))
        {
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name  IN "
					+ "   (SELECT ASSOC_TARGET_NAME "
					+ "   FROM MGMT$TARGET_ASSOCIATIONS "
					+ "   WHERE SOURCE_TARGET_TYPE = 'rac_database' "
					+ "   AND ASSOC_DEF_NAME       = 'contains' "
					+ "   AND ASSOC_TARGET_TYPE    = 'oracle_database' "
					+ "   AND source_target_name   = ? "
					+ "   )";        	
        }
        else if ("oracle_database".equalsIgnoreCase(mTargetType))
        {
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name   = ?";        	
        }
        else if ("oracle_listener".equalsIgnoreCase(mTargetType))
        {
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'oracle_listener' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name   = ?";        	
        }
        else if ("has".equalsIgnoreCase(mTargetType))
        {
        	return "  SELECT ASSOC_TARGET_NAME "
					+ " FROM MGMT$TARGET_ASSOCIATIONS "
					+ " WHERE SOURCE_TARGET_TYPE = 'has' "
					+ " AND ASSOC_DEF_NAME       = 'installed_at' "
					+ " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
					+ " AND source_target_name = ?";
        }

        return null;

    }

//|---------------------------
//| Init Deploy Method
//|---------------------------    
    private void initDeploy () throws SQLException, TargetException, ProcedureException
    {
        // Destination Oracle Home Targets
        String strDstOracleHometargetList = getCSTargetList(mOracleHomeNameGuidMap, "value");
        // get the associated oracle homes for the RAC database targets
        s_log.info("Assoc home(s) from Assoc tables [" + strDstOracleHometargetList + "]", new Object[0]);
        List<String> assocOhGuidsList = new ArrayList<String>();

        // Each comma-separated GUID is checked for homes linked through the cluster, so homes on
        // other cluster nodes are pulled into the same deployment.
        for (String homeGuid : strDstOracleHometargetList.split(","))
        {
            String assocGuids = this.mGIManager.getAssociateClusterOracleHomes(homeGuid);
            if (!(FleetOperationExecuter.isNullOrEmpty(assocGuids)))
            {
                for (String assocGuid : assocGuids.split(","))
                {

                    s_log.info("Associated home found " + assocGuid, new Object[0]);

                    // Skips blank entries and homes already in the map, so a home listed by more
                    // than one source GUID is added once and never appears twice in the target
                    // list.
                    if (!(FleetOperationExecuter.isNullOrEmpty(assocGuid)) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
                    {
                        assocOhGuidsList.add(assocGuid);
                        // The map is keyed by target name, so the name is looked up from the GUID
                        // before the extra home is recorded.
                        String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
                        mOracleHomeNameGuidMap.put(ohName, assocGuid);
                    }

                }
            }
        }

        if (assocOhGuidsList.size() > 0)
        {
            // Extra homes are appended after the original list, so the original targets keep their
            // order. Example: "A,B" plus extra homes C and D gives "A,B,C,D".
            strDstOracleHometargetList += "," + FleetOperationExecuter.implodeList(assocOhGuidsList, ",");
            s_log.info(" Extra assoc home(s)  from RAC membership table  [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",")
                    + "]", new Object[0]);

            // Finding extra associated homes means the database spans several nodes, so a plain
            // database deployment is switched to the RAC purpose before any property is written.
            if ("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
            {
                mMWPurpose = "DEPLOY_RAC_SOFTWARE";
            }            
            // Extra associated homes are not expected for GI or SIHA deployments
            if (
                    ("DEPLOY_GI_SOFTWARE".equalsIgnoreCase(mMWPurpose)) || 
                    ("DEPLOY_SIHA_SOFTWARE".equalsIgnoreCase(mMWPurpose))
               )
            {
            	writeMessage("Associations are not correct in the repository. Please run the collections and try again.");
                s_log.severe("Associations are not correct in the repository", new Object[0]);
                throw new ProcedureException("Associations are not correct in the repository, Extra assoc found in RAC membership tables : [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",") + "]");
            }
            
            
        }
        
        writeMessage("Oracle home target list is " + strDstOracleHometargetList);
        

        // The list written here already includes any extra associated homes added above.
        setProperty("ORACLE_HOME_TARGET_LIST", strDstOracleHometargetList, true);
        
        // Credentials
        if (!FleetOperationExecuter.isNullOrEmpty(mNormalUserCredName)) {
			setProperty("ORACLE_HOME_NORMAL_CRED_NAME",
					this.mNormalUserCredName + ":" + this.mNormalUserCredUserName);
		}
		setProperty("DB_PROV_PROFILE_DBVERSIONID", this.mVersionId);
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPrivUserCredName)) {
			setProperty("ORACLE_HOME_ROOT_CRED_NAME",
					this.mPrivUserCredName + ":" + this.mPrivUserCredUserName);
		}
		setProperty("GOLD_IMAGE_URN", this.mGoldImageExternalId);
		setProperty("CREDSET_TARGET_TYPE", this.prefCredSetTargetType);
		setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", this.prefCredSetname);
		setProperty("GRID_HOME_NORMAL_CREDSET_NAME", this.giPrivCredSetname);
		setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", this.privCredSetname);
		setProperty("CDB_SYSDBA_CREDSET_NAME", this.cdbPrivCredSetname);

        setProperty("ORACLE_HOME_TARGET_DETAILS" , oracleHomeTargetDetails, true);
        

        
        // Windows Platform related key pair
        if (!(FleetOperationExecuter.isNullOrEmpty(mWindowsSecCreds)))
        {
            setProperty("WIN_SEC_NAMED_CRED_NAME", mWindowsSecCreds);
        }

		s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n", new Object[0]);
        
        // Platform paths are set last, after every other property of the deployment.
        setPlatformSpecificPaths();        
    }

//|---------------------------
//| Init Emergency Deploy Method
//|---------------------------    
    private void initEmergencyDeploy() throws SQLException, TargetException, ProcedureException
    {
        // Destination Oracle Home Targets
        String strDstOracleHometargetList = getCSTargetList(mOracleHomeNameGuidMap, "value");
        // get the associated oracle homes for the RAC database targets
        s_log.info("Assoc home(s) from Assoc tables [" + strDstOracleHometargetList + "]", new Object[0]);
        List<String> assocOhGuidsList = new ArrayList<String>();

        // Same association expansion as the regular deploy. Unlike that path, extra homes are
        // accepted here for every purpose, with no GI or SIHA check.
        for (String homeGuid : strDstOracleHometargetList.split(","))
        {
            String assocGuids = this.mGIManager.getAssociateClusterOracleHomes(homeGuid);
            if (!(FleetOperationExecuter.isNullOrEmpty(assocGuids)))
            {
                for (String assocGuid : assocGuids.split(","))
                {

                    s_log.info("Associated home found " + assocGuid, new Object[0]);

                    if (!(FleetOperationExecuter.isNullOrEmpty(assocGuid)) && !mOracleHomeNameGuidMap.containsValue(assocGuid))
                    {
                        assocOhGuidsList.add(assocGuid);
                        String ohName = FleetOperationExecuter.getTargetInstance(assocGuid).getName();
                        mOracleHomeNameGuidMap.put(ohName, assocGuid);
                    }

                }
            }
        }

        if (assocOhGuidsList.size() > 0)
        {
            strDstOracleHometargetList += "," + FleetOperationExecuter.implodeList(assocOhGuidsList, ",");
            s_log.info(" Extra assoc home(s)  from RAC membership table  [" + FleetOperationExecuter.implodeList(assocOhGuidsList, ",")
                    + "]", new Object[0]);

            if ("EMERGENCY_DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMWPurpose))
            {
                mMWPurpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
            }            
        }
        
        writeMessage("Oracle home target list is " + strDstOracleHometargetList);
        

        setProperty("ORACLE_HOME_TARGET_LIST", strDstOracleHometargetList, true);
        
        // Credentials
        if (!FleetOperationExecuter.isNullOrEmpty(mNormalUserCredName)) {
			setProperty("ORACLE_HOME_NORMAL_CRED_NAME",
					this.mNormalUserCredName + ":" + this.mNormalUserCredUserName);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPrivUserCredName)) {
			setProperty("ORACLE_HOME_ROOT_CRED_NAME",
					this.mPrivUserCredName + ":" + this.mPrivUserCredUserName);
		}
		// An emergency deployment carries no version id, so the marker "NA" is stored in its
		// place.
		this.mVersionId = "NA";
		// Unlike the regular deploy, the image URN and credential set target type are written only
		// when they have a value.
		if (!FleetOperationExecuter.isNullOrEmpty(this.mGoldImageExternalId)) {
			setProperty("GOLD_IMAGE_URN", this.mGoldImageExternalId);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.prefCredSetTargetType)) {
			setProperty("CREDSET_TARGET_TYPE", this.prefCredSetTargetType);
		}
		if (!FleetOperationExecuter.isNullOrEmpty(this.prefCredSetname)) {
		}
		setProperty("ORACLE_HOME_NORMAL_CREDSET_NAME", this.prefCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.giPrivCredSetname)) {
		}
		setProperty("GRID_HOME_NORMAL_CREDSET_NAME", this.giPrivCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.privCredSetname)) {
		}
		setProperty("ORACLE_HOME_ROOT_CREDSET_NAME", this.privCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.cdbPrivCredSetname)) {
		}
		setProperty("CDB_SYSDBA_CREDSET_NAME", this.cdbPrivCredSetname);
		if (!FleetOperationExecuter.isNullOrEmpty(this.oracleHomeTargetDetails)) {
		}
        setProperty("ORACLE_HOME_TARGET_DETAILS" , oracleHomeTargetDetails, true);
		if (!FleetOperationExecuter.isNullOrEmpty(this.mPatchList)) {
		}
		setProperty("PATCH_LIST", this.mPatchList);
        

		s_log.info("DEBUG: ORACLE_HOME_NORMAL_CREDSET_NAME: " + prefCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_ROOT_CREDSET_NAME: " + privCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: CDB_SYSDBA_CREDSET_NAME: " + cdbPrivCredSetname + "\n", new Object[0]);
        s_log.info("DEBUG: ORACLE_HOME_TARGET_DETAILS:  " + oracleHomeTargetDetails + "\n", new Object[0]);
        
        setPlatformSpecificPaths();        
    }

//|---------------------------    
//| Set Image ID and Version ID Method
//|--------------------------- 
    private int setImageVersionExternalId()
    {
        try
        {
        	List<GISubscriptionObject> subscriptionList = null;
        	// With no image id given, the image is taken from the subscription of the first
        	// target. With one given, the image type is simply the target type.
        	if(FleetOperationExecuter.isNullOrEmpty(this.mImageId)){
				subscriptionList = this.mGIManager.getTargetSubscriptions(this.getFirstTargetGuid(),
						this.mTargetType);
				// A target with no subscription under its own type is tried again under the other
				// database type, single instance or RAC. Any other type is retried with a null
				// image type.
				if (subscriptionList == null || subscriptionList.size() == 0) {
					String alterImageType = null;
					if (this.mTargetType.equalsIgnoreCase("oracle_database")) {
						alterImageType = "rac_database";
					} else if (this.mTargetType.equalsIgnoreCase("rac_database")) {
						alterImageType = "oracle_database";
					}

					subscriptionList = this.mGIManager.getTargetSubscriptions(this.getFirstTargetGuid(), alterImageType);
				}
	            Iterator iterator = subscriptionList.iterator();
            
	            // Only the first subscription is used; any further ones are ignored.
	            if (iterator.hasNext())
	            {
	                GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator.next();
	                mImageId = subscriptionObj.getmImageId();
	                // Get the image
	                GIObject giObject = null;
	                giObject = mGIManager.getImage(mImageId);
	
	                // Get Image type
	                mImageType = giObject.getmTargetType();
	            }
        	}else{
        		this.mImageType = this.mTargetType;
        	}
            // Get external id
            if (!(FleetOperationExecuter.isNullOrEmpty(mVersionId)))
            {
                List<GIVersionObject> versions = this.mGIManager.getVersions(mImageId, null);
                Iterator iterator = versions.iterator();
                while (iterator.hasNext())
                {
                    GIVersionObject version = (GIVersionObject) iterator.next();
                    if (version.getmVersionId().equalsIgnoreCase(mVersionId))
                    {
                        mGoldImageExternalId = version.getmExternalId();
                        break;
                    }
                }
            }
            else
            {
                // With no version id, the versions with status current are read. If there are
                // several, the last one in the list wins.
                List<GIVersionObject> versions = this.mGIManager.getVersions(mImageId, GIVersionObject.CURRENT);
                for (GIVersionObject version : versions)
                {
                    mGoldImageExternalId = version.getmExternalId();
                    mVersionId = version.getmVersionId();
                }
            }
            // A rollback with no image can still go on when the destination home has a recorded
            // location. The version then becomes "NA".
            if (FleetOperationExecuter.isNullOrEmpty(mImageId) && mMWPurpose.contains("ROLLBACK")) {
				location = getDestinationHomeProperty(getFirstTargetGuid(), "LOCATION");
				if (!FleetOperationExecuter.isNullOrEmpty(location)) {
					this.mVersionId = "NA";
				}

			}
			// A PDB rollback with no image falls back to the CDB it came from. Finding one also
			// sets the version to "NA".
			if (FleetOperationExecuter.isNullOrEmpty(mImageId) && mMWPurpose.equals("ROLLBACK_PDB")) {
				mdestinationCDB = getPredessorCDB();
				if (!FleetOperationExecuter.isNullOrEmpty(mdestinationCDB)) {
					this.mVersionId = "NA";
				}

			}
			// An explicit destination home is refused when the target is already subscribed to an
			// image. The message points to the force flag instead.
			if (!FleetOperationExecuter.isNullOrEmpty(mImageId) && !FleetOperationExecuter.isNullOrEmpty(mdestinationOH)
					&& mMWPurpose.equals("UPDATE")) {
				writeMessage("Database cannot be updated as to destination location " + mdestinationOH
						+ " as the target is already subscribed to an image."
						+ "\n  Use the force flag for the emergency deployment");

				s_log.severe("The emergency deployment cannot be performed since the target is already subscribed to an image.\n"
						+ " Use the force flag for the emergency deployment.", new Object[0]);
				return -8;
			} else if (!FleetOperationExecuter.isNullOrEmpty(mImageId) && !FleetOperationExecuter.isNullOrEmpty(mdestinationCDB)) {
				writeMessage("PDB  cannot be updated since  source CDB is already subscribed to an image."
						+ "\n  Use the force flag for emergency update");

				s_log.severe("PDB cannot be performed since source CDB is already subscribed to an image.\n Use the force flag for emergency update.", new Object[0]);
				return -8;
			}

			// Validate the input given by the user
            else if (!(FleetOperationExecuter.isNullOrEmpty(location))|| !(FleetOperationExecuter.isNullOrEmpty(mdestinationOH))
            		|| !(FleetOperationExecuter.isNullOrEmpty(mdestinationCDB))) {
				return 0;
			} else if (mMWPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) {
				return 0;
			} else if (FleetOperationExecuter.isNullOrEmpty(mImageId)) {
                writeMessage("The given target is not subscribed to any image.");
                s_log.severe("The given target is not subscribed to any image.", new Object[0]);
                return -8;
            }
            else if( (FleetOperationExecuter.isNullOrEmpty(mGoldImageExternalId) || FleetOperationExecuter.isNullOrEmpty(mVersionId))  && (FleetOperationExecuter.isNullOrEmpty(location)))
            {
                if(!mMWPurpose.equalsIgnoreCase("ACTIVATE_OH")){
                    writeMessage("The given image does not have any version with status current. ");
                    s_log.severe("The given image does not have any version with status current.", new Object[0]);
                    return -7;
                }
            }
            
        }
        catch (Exception e)
        {
            s_log.severe("A generic error occurred while retrieving or validating image ID and version ID.", new Object[0]);
            return -41;
        }

        return 0;
    }
    
//|---------------------------    
//| Get ARU ID Method
//|---------------------------     
    private String getARU_ID(String targetName, String targetType)
    {
        StringBuilder query = new StringBuilder();
        String retVal = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            // An oracle_home target is read by its own GUID. Any other type is resolved to its
            // homes through the installed_at association.
            if (targetType.equalsIgnoreCase("oracle_home")) {

                query.setLength(0);
                query.append("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME='ARU_ID'");

                stmt = mConnection.prepareStatement(query.toString());
                stmt.clearParameters();
                stmt.setString(1, getTargetGuid(targetName,targetType));

                rs = stmt.executeQuery();
                // If several rows come back, the last value read is returned.
                while (rs.next()) {
                    retVal = rs.getString(1);
                }
            } 
            else {

                query.setLength(0);
                query.append("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");

                stmt = mConnection.prepareStatement(query.toString());
                stmt.clearParameters();
                stmt.setString(1,targetName);
                stmt.setString(2, targetType);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    retVal = rs.getString(1);
                }            
            }

            // The closes here are repeated in the finally block, so the resources are released
            // whether or not the query fails.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            
        }
        catch (Exception se) {
            writeMessage("Error in ARU ID details. Check OMS logs for more details.");
            s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
        }
        finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return retVal;
    }  
       
}
