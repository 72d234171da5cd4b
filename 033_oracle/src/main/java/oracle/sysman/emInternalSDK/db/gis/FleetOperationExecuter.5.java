package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
  Properties mProperties = null;
  Connection mConnection = null;
  private GIManager mGIManager = null;
  private String mMWPurpose = null;
  private String mCommaSeparatedTargetNameList = null;
  private Map<String,String> mTargetNameGuidMap = new HashMap<String,String>();
  private String mTargetType = null;
  
  private static final Logger s_log =  Logger.getLogger(FleetOperationExecuter.class);
  private Map<String,String> mOracleHomeNameGuidMap = new HashMap<String,String>();
  private String mNormalUserCredName = "";
  private String mNormalUserCredUserName = "";
  private String mNormalUserCredGUID = null;
  
  private String mPrivUserCredName = "";
  private String mPrivUserCredUserName = "";
  private String mPrivUserCredGUID = null;
  
  private String mDbSysDbaUserCredName = "";
  private String mDbSysDbaUserCredUserName = "";
  private String mDbSysDbaUserCredGUID = null;

  private String mNormalCredentialNameOwnerStr =null;
  private String mPrivilegeCredentialNameOwnerStr = null;
  private String mDbSysDbaCredentialNameOwnerStr = null;
  private String prefCredSetname = "";
  private String giPrivCredSetname = "";
  private String prefCredSetTargetType = "";
  private String privCredSetname = "";
  private String cdbPrivCredSetname = "";
  private String mdestinationOH = null;
  private String mdestinationCDB = null;

  private static final String WINDOWS_PLATFORM_IDS="233 912 176 208 100 244 50 215 207 206";


  /**
   * Tells whether the given platform id is one of the space-separated ids in WINDOWS_PLATFORM_IDS,
   * comparing whole tokens only.
   */
  public static boolean isWindows(String platId)
  {
    int platformIndex = -1;
    
    // Null, empty or blank ids are never treated as Windows.
    if(null == platId || (null != platId && platId.trim().length() == 0)){
        return false;
    }

    platformIndex = WINDOWS_PLATFORM_IDS.indexOf(platId);
    
    if (platformIndex != -1) //check if plat id is found in WINDOWS_PLATFORM_IDS
    {
        // A match counts only when it is a whole token. If more of the list follows, the next
        // character must be the separating space, so "23" inside "233" is rejected.
        if((platformIndex + platId.length()) < WINDOWS_PLATFORM_IDS.length()) //platId is not at the end of WINDOWS_PLATFORM_IDS
        {
            if(WINDOWS_PLATFORM_IDS.charAt(platformIndex + platId.length()) == ' ')
                return true;
            else
                return false;
        }
        else //platId is at the end of WINDOWS_PLATFORM_IDS
        {
            // A match that runs to the end of the list counts only when a space comes before it.
            // "206" is accepted; "06" is not, because it is preceded by '2'.
            if(WINDOWS_PLATFORM_IDS.charAt(platformIndex - 1) == ' ')
                return true;
            else
                return false;
        }
    }
    
    return false;
  }


  /**
   * The platform is decided from the first target only, and every target is assumed to share it.
   */
  private void setPlatformSpecificPaths()
  {
    String aru_id = null;

    aru_id = getARU_ID(getFirstTargetName(),mTargetType);

    if(isWindows(aru_id))
    {
      setProperty("NOT_WINDOWS", "false");

      if(!mProperties.containsKey("WORK_DIR_LOC") || !mProperties.containsValue("WORK_DIR_LOC"))
      {
        setProperty("WORK_DIR_LOC", "c:\\temp");
      }
      if (!mProperties.containsKey("DISPATCHER_LOC") || !mProperties.containsValue("DISPATCHER_LOC"))
      {
        setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
      }
      setProperty("IS_NOT_WINDOWS", "false");
    }
    else
    {
      setProperty("NOT_WINDOWS", "true");
      if (!mProperties.containsKey("WORK_DIR_LOC") || !mProperties.containsValue("WORK_DIR_LOC"))
      {
        setProperty("WORK_DIR_LOC", "/tmp");
      }
      
      if (!mProperties.containsKey("DISPATCHER_LOC") || !mProperties.containsValue("DISPATCHER_LOC"))
      {
        setProperty("DISPATCHER_LOC", (String) mProperties.get("WORK_DIR_LOC"));
      }
      setProperty("IS_NOT_WINDOWS", "true");
    }
    // Both paths follow WORK_DIR_LOC, so they must be set after the branch above has filled in its
    // default.
    setProperty("DEST_WORKING_DIRECTORY", (String) mProperties.get("WORK_DIR_LOC"));
    setProperty("TMP_DIR_LOC", (String) mProperties.get("WORK_DIR_LOC"));
  }

  private void setProperty(String name, String value)
  {
    setProperty(name, value, false);
  }


  /**
   * Existing non-empty values are kept unless overwrite is true, so caller-supplied properties win
   * over the defaults set here.
   */
  private void setProperty(String name, String value, boolean overwrite) {
    if (isNullOrEmpty(mProperties.getProperty(name)) || overwrite)
      mProperties.setProperty(name, value);
  }

  private int validatePlatform()
  {
    int retVal = validateARU_ID();
    
    return retVal;
  }

  /**
   * Returns -47 when any selected target already has a RUNNING maintenance-window row, and 0
   * otherwise.
   */
  private int checkMaintenanceActivity()
  {
    int retVal = 0;
    Map<String,String> targetMapToUse = null;
    
    // Deploy purposes other than DEPLOY_CDB are checked against the Oracle home GUIDs, because the
    // maintenance entry belongs to the home. Every other purpose uses the target GUIDs.
    if(mMWPurpose.contains("DEPLOY") && !mMWPurpose.equalsIgnoreCase("DEPLOY_CDB"))
    {
        targetMapToUse = mOracleHomeNameGuidMap;
    }
    else{
        targetMapToUse = mTargetNameGuidMap;
    }
    int index = 0;
    boolean errorFlag = false;
    for (Map.Entry<String,String> entry : targetMapToUse.entrySet()) 
    {
        String targetGuid = entry.getValue();
        String targetName = entry.getKey();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = mConnection.prepareStatement("SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = ? AND STATUS = 'RUNNING'");
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                int runningActivityCount = rs.getInt(1);
                if(runningActivityCount > 0)
                {
                    // The header is written only once, before the first busy target. Later hits
                    // just add numbered lines such as "2. name".
                    if(index == 0)
                    {
                        writeMessage("Some of the given target are already in the maintenance activity. Below is the list of targets:");
                        errorFlag = true;
                    }
                    index ++;
                    writeMessage("\t"+index +". "+targetName);
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch (SQLException se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid."+se.getMessage());
        } catch (Exception se)
        {
            writeMessage("Error in target guid. Check OMS logs for more details.");
            s_log.severe("Error in target guid."+se.getMessage());
        } finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }        
    }
    // The error is returned only after every target has been listed, so the user sees all
    // conflicts at once.
    if(errorFlag )
    {
        return -47;
    }
    return retVal;
  }

    /**
     * HashMap order is unspecified, so "first" means an arbitrary entry. It returns null when no
     * targets are set.
     */
    private String getFirstTargetName()
    {
        Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
        if (iterator.hasNext())
        {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            return entry.getKey();
        }
        return null;
    }

    /**
     * This method get the 1st entry of target name/Guid map and returns the targetGuid
     * @return Target's GUID
     */

    private String getFirstTargetGuid()
    {
        Iterator iterator = mTargetNameGuidMap.entrySet().iterator();
        if (iterator.hasNext())
        {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            return entry.getValue();
        }
        return null;
    }

    /**
     * This method returns the comma separated target list in String
     * @param map
     * @param required
     * @return Comma Separated String of targets
     */

  private String getCSTargetList(Map<String,String> map, String required)
  {
      String strTargetList = "";

      for (Map.Entry<String,String> entry : map.entrySet())
      {
          if (required.equalsIgnoreCase("key"))
          {
            strTargetList = strTargetList + entry.getKey() + ",";
          }
          else
          {
            strTargetList = strTargetList + entry.getValue() + ",";
          }
      }
      // Drops the trailing comma added in the loop, so "a,b," becomes "a,b". An empty map leaves
      // an empty string here, and substring(0, -1) then throws StringIndexOutOfBoundsException.
      strTargetList = strTargetList.substring(0, strTargetList.length()-1);
      return strTargetList;
  }

  /**
   * Returns the submission data string
   * @return
   */
  private String getSubmissionData()
  {

    // Writes one "key=value" line per property, including defaults from nested Properties. The
    // order follows the table and is not sorted.
    StringBuffer buffer = new StringBuffer(100);
    for ( Enumeration e = mProperties.propertyNames(); e.hasMoreElements(); )
    {
      String key = (String) e.nextElement();
      buffer.append(key + "=" + mProperties.getProperty(key) + "\n");
    }
    return buffer.toString();
  }


  /**
   * A new SimpleDateFormat is built on each call because the class is not thread-safe.
   */
  private String getFormattedDateCurrentDate()
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date now = new Date();
    return (dateFormat.format(now));
    
  }

  /**
   * Each credential string has the form "name:owner". A string with fewer than two colon-separated
   * parts returns -42, and so does a failed credential-id lookup.
   */
  private int setCredentials()
  {
    try
    {
      if(!isNullOrEmpty(mNormalCredentialNameOwnerStr))
      {
        // Only the first two tokens are used, so any extra ":"-separated parts are ignored.
        String[] tokens = mNormalCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mNormalUserCredName = tokens[0];
        mNormalUserCredUserName = tokens[1];
        mNormalUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mNormalUserCredUserName, mNormalUserCredName);
      }
      else
      {
        writeMessage("Normal Credentials not passed. Make sure preferred creds are set for respective target and host.");
        // "pref_creds" marks that preferred credentials from the named set are used instead of a
        // credential id.
        mNormalUserCredGUID = "pref_creds";
        prefCredSetname = "HostCredsNormal";
        giPrivCredSetname = "HostCredsNormal";
        prefCredSetTargetType = "OracleHome";
      }

      if(!isNullOrEmpty(mPrivilegeCredentialNameOwnerStr))
      {
        String[] tokens = mPrivilegeCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mPrivUserCredName = tokens[0];
        mPrivUserCredUserName = tokens[1];
        mPrivUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mPrivUserCredUserName, mPrivUserCredName);
      }
      else
      {
        // For database update and rollback the privileged-credential warning is not shown, but
        // preferred privileged credentials are still selected.
        if(!mMWPurpose.equalsIgnoreCase("UPDATE_RACDB") && !mMWPurpose.equalsIgnoreCase("UPDATE_DB") &&
           !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB"))
        {
          writeMessage("Privilege Credentials not passed. Make sure preferred creds(Privileged Host Credentials) are set for respective host.");
        }
        mPrivUserCredGUID = "pref_creds";
        privCredSetname = "HostCredsPriv";
      }

      // Without SYSDBA credentials the preferred DBCredsSYSDBA set is used.
      if(null != mDbSysDbaCredentialNameOwnerStr && !mDbSysDbaCredentialNameOwnerStr.isEmpty())
      {
        String[] tokens = mDbSysDbaCredentialNameOwnerStr.split(":");
        if(tokens == null || tokens.length < 2 ) return  -42;
        mDbSysDbaUserCredName = tokens[0];
        mDbSysDbaUserCredUserName = tokens[1];
        mDbSysDbaUserCredGUID = EMSecurityContext.getCredentialService().getCredentialId(mDbSysDbaUserCredUserName, mDbSysDbaUserCredName);
      }
      else
      {
          cdbPrivCredSetname = "DBCredsSYSDBA";
      }
    }
    catch(EMCredentialException e)
    {
      s_log.severe("Unable to catch credential ID for the given credential name and user." + e.getMessage(),e);
      writeMessage("Unable to catch credential ID for the given credential name and user." + e.getMessage());
      return -42;
    }
    return 0;
  }

  /**
   * Returns -46 when no destination home can be found for a target, and -43 on any lookup error.
   * It returns -10 when one or more targets already run from the destination home, and 0
   * otherwise.
   */
  private int validateHomeLocation()
  {
    List<String> homeAlreadyPresent = new ArrayList<String>();
    for (Map.Entry<String,String> entry: mTargetNameGuidMap.entrySet())
    {
        String targetGuid = entry.getValue();
        String destHomeLocation = null;

        try
        {
            // An explicit destination home (OH first, then CDB) takes priority over the location
            // looked up for each target.
            if(isNullOrEmpty(mdestinationOH) && isNullOrEmpty(mdestinationCDB))
                destHomeLocation = getDestinationHomeProperty(targetGuid, "LOCATION");
            else
                destHomeLocation = (!isNullOrEmpty(mdestinationOH))?mdestinationOH:mdestinationCDB;

            if (isNullOrEmpty(destHomeLocation))
                {
                    writeMessage("Destination home not found. Possible causes are  \n (a) the Oracle home was not deployed in case you're trying to do a update.  \n (b) In case the Oracle home has been cleaned up in case you're trying to do a cleanup. \n (c) Upgrade database is incomplete in case of rollback rac database.");
                    s_log.severe("Destination home not found. Possible causes are either the Oracle home was not deployed in case you're trying to do a update or the Oracle home has been cleaned up in case you're trying to do a cleanup.");
                    return -46;
                }
        }
        catch (Exception e)
        {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+e.getMessage());
            return -43;
        }
        String retVal = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String instanceTargetGuid = null;
            // For RAC update or rollback with a node list, the home is read from the first
            // instance running on one of the listed nodes. When none matches, the target's own
            // GUID is used.
            if (mProperties.containsKey("node_list") && (mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
                    || mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))) {
                String nodeList = (String) mProperties.get("node_list");
                if(nodeList != null && ! nodeList.isEmpty()) {
                    List<String> targetNameList = explodeString(mCommaSeparatedTargetNameList, ",");
                    List<String> nodes = explodeString(nodeList, ",");
                    Map<String, String> instanceInfo = getInstanceInfo(mConnection, targetNameList.get(0));
                    for (Map.Entry<String, String> instanceName : instanceInfo.entrySet()) {
                        if (nodes.contains(instanceName.getValue())) {
                            instanceTargetGuid = getTargetGuid(instanceName.getKey(), "oracle_database");
                            break;
                        }
                    }
                }
            } else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
                instanceTargetGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");

            }
           stmt = mConnection.prepareStatement("SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)");
           stmt.clearParameters();
           // The instance or listener GUID replaces the target GUID only for the lookup. The
           // target GUID is still what gets recorded as already present.
           stmt.setString(1, instanceTargetGuid==null?targetGuid:instanceTargetGuid);
           rs = stmt.executeQuery();
           while(rs.next())
           {
   	        retVal = rs.getString(1);
   	        // Compares home paths case-insensitively.
   	        if(retVal.equalsIgnoreCase(destHomeLocation))
   	        {
   	          homeAlreadyPresent.add(targetGuid);
   	        }
           }
           JDBCUtil.close(rs);
           JDBCUtil.close(stmt);
        }
        catch (Exception se)
        {
            writeMessage("Error in oracle home details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details."+se.getMessage());
            return -43;
        } finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }

    if(homeAlreadyPresent.size() > 0)
    {
      writeMessage(homeAlreadyPresent.size() + " members are already on the latest home location.");
      return -10;
    }

    return 0;
  }

  /**
   * For rollback purposes the old home is read from the latest lifecycle-history entry. Otherwise
   * the value comes from GIManager for the chosen target, or the matching RAC instance.
   */
  private String getDestinationHomeProperty(String tgtGuid, String property) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    String destHomeProp = null;

    if(mMWPurpose.toUpperCase().contains("ROLLBACK"))
    {

      try
      {
          ManageableEntity me = getManageableEntity(tgtGuid, mConnection);
          String tgtType = me.getType();
          // A PDB has no history of its own here, so the CDB's GUID is used instead. It is taken
          // from the first target, not from tgtGuid.
          if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType))
          {
              Map<String,String> cdbDetails = getCDBDetailsForPDBTarget(getFirstTargetGuid(), mConnection);
              if(null != cdbDetails)
              {
                  String cdbGuid = cdbDetails.get("CDB_GUID");
                  if(cdbGuid != null)
                      tgtGuid = cdbGuid;
              }
          }
      }
      catch(SQLException e)
      {
          s_log.severe("Unable to get target name and type: " + e.getMessage());
          throw new ProcedureException("Unable to get target name and type: " + e.getMessage());
      }
      // The same GUID is bound twice: once for the history row and once for its latest
      // ACTION_DATE. Only the home used just before the most recent action is returned.
      sql =   "SELECT DISTINCT PROPERTY_VALUE  " +
        	                   "FROM MGMT$TARGET_PROPERTIES " +
        	                   "WHERE PROPERTY_NAME='INSTALL_LOCATION' " +
        	                   "AND TARGET_GUID  IN " +
        	                   " (SELECT hextoraw(OLD_ORACLE_HOME_GUID) " +
        	                   " FROM DB_GI_TGT_LCM_HISTORY " +
        	                   " WHERE TARGET_GUID = ? " +
        	                   " AND  ACTION_DATE = " +
        	                   "(SELECT MAX(ACTION_DATE) " +
        	                   " FROM DB_GI_TGT_LCM_HISTORY " +
        	                   " WHERE TARGET_GUID = ?) " +
        	                   " )";
    }
    try
    {
        // The rollback query above is built only for rollback purposes, so the else branch must
        // only run for them. A non-rollback call with another property would prepare a null
        // statement.
        if((property.equalsIgnoreCase("LOCATION") || property.equalsIgnoreCase("VERSION"))
             && !mMWPurpose.toUpperCase().contains("ROLLBACK")){
            String targetName = null;
            String targetType = null;
            String nodeList = (String) mProperties.get("node_list");
            if (mProperties.containsKey("node_list") && mMWPurpose.equalsIgnoreCase("UPDATE_RACDB")
                && nodeList != null && ! nodeList.isEmpty())
            {

                List<String> nodes = explodeString(nodeList,",");
                Map<String,String> instanceNames = getInstanceInfo(mConnection, getFirstTargetName());
                for (Map.Entry<String,String> instEntry : instanceNames.entrySet()) {
                    String instanceTargetName = instEntry.getKey();
                    String hostname = instEntry.getValue();
                    if (nodes.contains(hostname)) {
                        targetName = instanceTargetName;
                        targetType = "oracle_database";
                        break;
                    }
                }
            } else {
                targetName = getFirstTargetName();
                targetType = mTargetType;
            }

            destHomeProp = mGIManager.getDestHomeProp(tgtGuid, targetName, targetType, property);

        } else {

            // A listener rollback reads its history from the listener target named in
            // lsnr_target_name.
            if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
                tgtGuid = getTargetGuid((String) mProperties.get("lsnr_target_name"), "oracle_listener");
            }

            stmt = mConnection.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtGuid);
            stmt.setString(2, tgtGuid);
            rs = stmt.executeQuery();
            // No matching history row yields null, which callers treat as a missing home.
            if(!rs.next())
            {
                return null;
            }
            return rs.getString(1);
        }
    }
    catch (SQLException se)
    {
        s_log.severe("Unable to retreive destination home location: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination home location: " + se.getMessage());
    }
    finally
    {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
    return destHomeProp;
  }

  /**
   * Returns null when the target has no version property.
   */
  private String getRDBMSVersion(String targetGuid) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql="  SELECT PROPERTY_VALUE "+
    	  "    FROM MGMT$TARGET_PROPERTIES "+
          "    WHERE PROPERTY_NAME='DBVersion'"+
    	  "  AND    TARGET_GUID    =hextoraw (?)";

    // Cluster and HAS targets store their version under CRSVersion rather than DBVersion.
    if("cluster".equalsIgnoreCase(mTargetType) || "has".equalsIgnoreCase(mTargetType))
    {
        sql="  SELECT PROPERTY_VALUE "+
                      "    FROM MGMT$TARGET_PROPERTIES "+
            "    WHERE PROPERTY_NAME='CRSVersion'"+
                      "  AND    TARGET_GUID    =hextoraw(?)";
    }
    try
    {
    	stmt = mConnection.prepareStatement(sql);

    	stmt.clearParameters();
    	stmt.setString(1, targetGuid);
    	rs = stmt.executeQuery();
    	if(!rs.next())
  	{
  		return null;
    	}
        return rs.getString(1);
    }
    catch (SQLException se)
    {
        s_log.severe("Unable to retreive destination version: " + se.getMessage());
        throw new ProcedureException("Unable to retreive destination version: " + se.getMessage());
    }
    finally
    {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
    }
  }
  public static boolean isDbVersion18cOrGreater(String dbVersion) throws Exception{

      boolean isVersion18=false;

      if(isNullOrEmpty(dbVersion)){
          throw new Exception("CDB version null or empty!");
      }
      
      StringTokenizer strToken = new StringTokenizer(dbVersion, ".");

      String versionString= strToken.nextToken();
      Integer baseVersion =  Integer.parseInt(versionString);
      
      if(baseVersion>=18){
          isVersion18=true;
      }

      return isVersion18;
  }

}
