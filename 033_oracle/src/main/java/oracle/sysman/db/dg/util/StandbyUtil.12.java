package oracle.sysman.db.dg.util;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public static final Category logger = Category.getInstance("em.dataguard");

  /**
   * Validate the src and dest oracle homes. The version of the src oracle
   * home is looked up on the src host (or on its cluster for a RAC source).
   * Unless the destination uses the same host, oracle home and credential,
   * the dest oracle home version is looked up as well and must be the same
   * as the src version.
   *
   * @return String[] - the src and the dest oracle home versions.
   * @exception ValidationException
   */
  public static String[] validateOracleHomes
    (boolean isSrcTgtRac, Connection repConn, String srcTgtName, String srcHost, String srcOH, String omsPerlPath,
     EMCredentialReference srcHostCredRef, String srcHostCredName, String destHost, String destOH, String destHostCredName, EMCredentialReference destHostCredRef,
     ResourceBundle messageBundle)
                         throws Exception, SQLException, ValidationException, EMCredentialException
  {
    
    String src_dest_home_version[] = new String[2];
    String srcHomeVersion = null;
    String srcHostTargetName = null;
    String srcHostTargetType = null;
    
    // A RAC source's home version is looked up against its cluster target, not a single host. That
    // means srcHostTargetName holds a cluster name in the equality check further down.
    if (isSrcTgtRac) //RAC DB
    {
      srcHostTargetName= RacDatabaseUtil.getClusterTarget(repConn, srcTgtName);
      srcHostTargetType = "cluster";
    }
    else                        // SI DB
    {
      srcHostTargetName = srcHost;
      srcHostTargetType  = "host";
    }
    
    // "SKIP" is passed the same way for both the source and destination lookups. A null or empty
    // version is treated as an invalid oracle home.
    srcHomeVersion
      = getOracleHomeVersion(srcHostTargetName, srcHostTargetType,
                             srcOH, omsPerlPath, "SKIP",srcHostCredRef,
                             NLSUtil.getClientLocale());

    if (logger.isDebugEnabled())
      logger.debug("StandbyUtil.validateOracleHomes: src OH version: " + srcHomeVersion); 
    if (srcHomeVersion == null || srcHomeVersion.length() == 0)
    {
      if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.validateOracleHomes: Src OH version not found, invalid oracle home: "
              + srcOH);

        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("INVALID_ORACLE_HOME"), srcOH));
    }

    // if the oracle home for the destination node is not the same
    // as the src oracle home, then we have to check the version for the new node
    src_dest_home_version[0] = srcHomeVersion ;
   
    // The same host may be used with a different credential, so the
    // credential name is compared as well.

    if (srcHostTargetName.equals(destHost) && srcOH.equals(destOH) && srcHostCredName.equals(destHostCredName))
    {
      src_dest_home_version[1] = srcHomeVersion;
    }
    else
    {
          
    // verify that the host target exists in EM
      verifyTargetExists(destHost, "host", (OracleConnection)repConn,
                         NLSUtil.getClientLocale());

    
      if(!CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost))
      throw new ValidationException
              (MessageFormat.format(messageBundle.getString("DB_PLUGIN_NOT_DEPLOYED_ON_TARGET_HOST"), destHost));
    
      String destHomeVersion = null;

      destHomeVersion
        = getOracleHomeVersion(destHost, "host", destOH, omsPerlPath,
                               "SKIP", destHostCredRef, NLSUtil.getClientLocale());

      if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.validateOracleHomes: dest OH version: " + destHomeVersion);

      if (destHomeVersion == null || destHomeVersion.length() == 0)
      {
        if (logger.isDebugEnabled())
          logger.debug("StandbyUtil.validateOracleHomes: Dest OH version not found, invalid oracle home: "
              + destOH);

        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("INVALID_ORACLE_HOME"),
                                          destOH));
      }

      src_dest_home_version[1] = destHomeVersion;

      // The versions must compare equal as versions, not just as strings. Element 1 has already
      // been set before a mismatch throws, but the array is not returned in that case.
      if (oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(srcHomeVersion, destHomeVersion) != 0)
        throw new ValidationException
                    (MessageFormat.format(messageBundle.getString("ORACLE_HOME_VERSION_MISMATCH_ERR"),
                                          destHomeVersion, destOH, srcHomeVersion));
    }

    return src_dest_home_version;
  }


  public static boolean isDestSidOk(String targetHost,
                                    String sid,
                                    String oracleHome,
                                    String oracleBaseConfig,
                                    boolean isNT,
                                    OracleConnection repConn,
                                    EMCredentialReference credRef,
                                    String ohVersion,
                                    String omsPerlPath,
                                    Locale locale,
                                    ResourceBundle messageBundle)
                                    throws ValidationException
  {

    /*
     * Check that destSid length is ok .
     * It should not be longer than 12 characters (without $ or _)
     *for non NT and 64 for NT
     */
     
    if ((!isNT && sid.length() > 12) ||
      (isNT && sid.length() > 64) ||
      (sid.indexOf('$') != -1) ||
      (sid.indexOf('_') != -1))
    {

      if (isNT)
       throw new ValidationException(messageBundle.getString("INSTANCE_NAME_NOT_VALID_NT").toString());
      else
       throw new ValidationException(messageBundle.getString("INSTANCE_NAME_NOT_VALID").toString());
     }

    
    ArrayList params = new ArrayList();
    try
    {
      params = DBCloneVerify.verifySid(repConn,
                                 targetHost,
                                 "host",
                                  credRef,
                                  sid,
                                  oracleHome,
                                  oracleBaseConfig,
                                  ohVersion,
                                  locale,
                                  omsPerlPath);
    }
    catch (IOException e)
    {
      logger.error("StandbyUtil._isDestSidOK(): IOException " + e.getMessage());
      throw new ValidationException(e.getMessage());
    }

    // The list from verifySid is read by position: index 2 holds an error message, and index 4
    // holds the SID status. A non-empty message ends validation before the status is examined.
    String errMsg = (String) params.get(2);
    if (errMsg.length() != 0)
    {
      throw new ValidationException(errMsg);

    }
      
    String[] destSidStatus = new String[4];
    destSidStatus[0] = (String) params.get(4);

    // If the status is null, this check passes, but the equals call on the next check then throws
    // a NullPointerException.
    if (destSidStatus[0] != null && !destSidStatus[0].equals("OK"))
    {
      throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString(
          "DEST_SID_SERVICE"));
    }

    if (destSidStatus[0].equals("OK") && logger.isDebugEnabled())
    {
        logger.debug("StandbyUtil._isDestSidOK(): " + sid + " is OK for process checking.");
    }

    return true;
  }

  /**
   * This ensures that the target name is valid 
   * @param spname
   * @param messageBundle
   * @throws ValidationException
   */
  public static void validateSpName(String spname ,
                                    ResourceBundle messageBundle) throws
    ValidationException
  {
    // The name is trimmed before the length and validity checks. A name of exactly 30 characters
    // after trimming is accepted.
    if ((spname == null) ||
        (spname.trim().length() > 30) ||
        (!DBCloneUtil.isDbnameValid(spname.trim())))
        {
          throw
      new ValidationException(messageBundle.getString("DB_UNIQUE_NAME_NOT_VALID").toString());
          }
  }

    /**
     * Check if ASM target exists on given host
     * @param repConn
     * @param targetHost
     * @return - true if ASM target already exists on host, false otherwise
     * @throws SQLException
     */
      
    public static boolean isAsmTargetOnHost(OracleConnection repConn,  String targetHost) 
        throws SQLException
    {
        String[] row = null;
        boolean asmTargetExist = false;
        String[] bindVars = new String[1];
        bindVars[0] = targetHost;
        // The query returns one row per osm_instance target on the host, with its name,
        // OracleHome, SID and Port properties. A target shows up only if all three properties and
        // a current availability row exist. The DECODE sorts status 0 last, giving it the value
        // 9999.
        ArrayList tempList =
            ConvertUtil.executeQuery(repConn,
                                     "\n" +
                                     "SELECT    db.target_name, \n" +
                                     "          h.property_value, \n" +
                                     "          s.property_value,  \n" +
                                     "          p.property_value  \n" +
                                     "FROM      mgmt_targets db, \n" +
                                     "          mgmt_target_properties h, \n" +
                                     "          mgmt_target_properties s,  \n" +
                                     "          mgmt_target_properties p,   \n" +
                                     "          mgmt_current_availability a \n" +
                                     "WHERE     db.target_type   = 'osm_instance' AND \n" +
                                     "          s.target_guid    =  db.target_guid AND \n" +
                                     "          h.target_guid    =  db.target_guid AND \n" +
                                     "          p.target_guid    =  db.target_guid AND \n" +
                                     "          a.target_guid    =  db.target_guid AND \n" +
                                     "          h.property_name  = 'OracleHome' AND \n" +
                                     "          s.property_name  = 'SID' AND \n" +
                                     "          p.property_name  = 'Port' AND db.host_name = ? \n" +
                                     " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) " ,
                                     bindVars);
            // Only the fourth element of the result list is inspected, and only when the list
            // holds more than three elements. The method returns true only if that element has at
            // least four columns. Its answer therefore depends on how ConvertUtil.executeQuery
            // lays out its result list.
            if (tempList.size() > 3) 
            {
        row = (String[])tempList.get(3);
      }
        if (row != null && row.length >= 4) 
        {
            asmTargetExist = true;
        }
    return asmTargetExist ;
  }

  /**
   * Get the basic DB target properties
   *
   * @param repConn   - Repository connection.
   * @param targetName    - Target Name.
   * @param targetType    - Target Type.
   *
   * @return HashMap containing the target information.
   * @exception SQLException
   */
  public static HashMap<String, String> getBasicDBTargetInfo(OracleConnection repConn, String targetName,
                                                               String targetType)
    throws SQLException
  {
    if (logger.isDebugEnabled())
        logger.debug("StandbyUtil.getBasicDBTargetInfo:Start");
    
    HashMap<String, String> dbInfoMap = new HashMap<String, String>();
   
    PreparedStatement pstmt = null;
    ResultSet result = null;
    String name;
    String value;
    
    try {
        // GET_BASIC_DB_INFO is expected to bind the target name first and the type second, and to
        // return "name" and "value" columns. Duplicate names keep the last value read. No rows
        // gives an empty map.
        pstmt = repConn.prepareStatement(GET_BASIC_DB_INFO);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        if (logger.isDebugEnabled())
            logger.debug("StandbyUtil.getBasicDBTargetInfo:Fetching DB details:"+targetName+":"+targetType);
        result = pstmt.executeQuery();
        while ((result != null) && result.next())
        {
                name = result.getString("name");
                value = result.getString("value");
                dbInfoMap.put(name, value);
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.getBasicDBTargetInfo: Property"+name+":"+value);
        }
    } finally
    {
            // The statement and result set are closed even when the query fails, and the
            // SQLException still propagates.
            JDBCUtil.close(pstmt, result);
            if (logger.isDebugEnabled())  
                logger.debug("StandbyUtil.getBasicDBTargetInfo:Finally");
       
    }
       return dbInfoMap;
    }
  
  /**
   * Get emctl property - enableAltObsFor12.2
   *
   * @return boolean flag.
   */
    public static  boolean getEMCTLEnableAltObsProp(){

        boolean enableAltObsFor122Prop = false;
        String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.dg.enable_alt_obs_for_122");
        if(logger.isDebugEnabled())
          logger.debug("EMCTL Enable Alt Obs for 12.2 Property Value: "+val);
        // The property is compared with the literal text "null", so a property value of null
        // throws here. Any blank value leaves the flag false. Otherwise Boolean.parseBoolean
        // applies, where anything but "true" in any case gives false.
        if (val.equals("null"))
          enableAltObsFor122Prop = false;
          else if (!checkEmpty(val)){
          enableAltObsFor122Prop = Boolean.parseBoolean(val);
          }
        return enableAltObsFor122Prop;
    }
    
    /**
     * Returns a connection to the given target using its monitoring credentials
     * @param repConn
     * @param target
     * @param type
     * @return the target connection, or null if it could not be opened
     */
    public static Connection getTargetConnection(Connection repConn, String target, String type) {
        // Failures while getting the credential or opening the connection are logged and
        // swallowed. Callers must treat a null return as "could not connect".
        Connection targetConn = null;
        try{
        EMCredentialService service = EMSecurityContext.getCredentialService();
        EMCredential creds =
            service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
        targetConn = DBConnectionUtil.getConnection(target, type, creds, repConn);
        }catch(Exception e){
            logger.error("StandbyUtil: Exception occurred: ", e); 
        }
        return targetConn;
    }
    
    /**
     * Returns the Database Information
     * @param targetConn
     * @return the Data Guard status, the DB unique name and the primary DB unique name
     * @throws SQLException
     */
    public static String[] getDatabaseDetails(Connection targetConn)throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME =
            "SELECT\n" +
            "  CASE\n" +
            "    WHEN (((SELECT COUNT(*)\n" +
            "      FROM v$archive_dest d,\n" +
            "        v$archive_dest_status s\n" +
            "      WHERE d.dest_id=s.dest_id\n" +
            "      AND d.target   ='STANDBY'\n" +
            "      AND d.register ='YES'\n" +
            "      AND (s.type!   ='OAM'\n" +
            "      AND s.type!    ='AVM'\n" +
            "      AND s.type!    ='BACKUP APPLIANCE'\n" +
            "      AND s.type!    ='UNKNOWN'\n" +
            "      AND s.type!    ='RECOVERY APPLIANCE')) > 0)\n" +
            "    OR (database_role LIKE '%STANDBY')\n" +
            "    OR (database_role       ='PRIMARY'\n" +
            "    AND FS_FAILOVER_STATUS != 'DISABLED')\n" +
            "    OR (database_role       ='FAR SYNC'))\n" +
            "    THEN initcap(database_role)\n" +
            "    WHEN ((SELECT COUNT(*)\n" +
            "      FROM v$archive_dest_status\n" +
            "      WHERE type IN ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')) > 0)\n" +
            "    THEN 'DBLRA_PROTECTED'\n" +
            "    ELSE ' '\n" +
            "  END \"DataGuardStatus\",\n" +
            "  DB_UNIQUE_NAME, primary_db_unique_name\n" +
            "FROM v$database";
        // If v$database returns no row, all three entries stay null. The caller receives an array
        // of three nulls rather than an exception.
        String[] retVal = new String[3];
      try{
        pStmt = targetConn.prepareStatement(GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME);
        rs = pStmt.executeQuery();

        if(rs.next())
        {
            retVal[0] = rs.getString(1);
            retVal[1] = rs.getString(2);
            retVal[2] = rs.getString(3);
        }
    }finally {
            JDBCUtil.close(pStmt,rs);
        }
        return retVal;
    }

    /**
     * Check if HA DG Snapshot is collected for the given DB
     *
     * @param conn
     * @param targetName
     * @param targetType
     * @return true if HA DG Snapshot is collected, false if not collected
     */
    public static boolean isHADGSnapshotCollected(Connection conn , String targetName,
                                                  String targetType)
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // Counts HA DG summary rows for the target's GUID. If the name and type match more
            // than one MGMT_TARGETS row, the scalar subquery raises an error. That error is caught
            // below and reported as false, the same answer as "not collected".
            statement =   conn.prepareStatement("SELECT COUNT(1)\n" +
                    "         FROM mgmt$ha_dg_target_summary\n" +
                    "         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ?          AND target_type  = ?)");
            statement.setString(1,targetName);
            statement.setString(2,targetType);
            rs = statement.executeQuery();
            if( !rs.next() )
            {
                return false;
            }
            return rs.getInt(1) > 0;
                    
        } catch (Exception e) {
            logger.error("StandbyUtil.isHADGSnapshotCollected(): Exception while retrieving discover Standby count ", e); 
            return false;
        } finally {
            JDBCUtil.close(statement, rs);
        }
    }

  /**
   * Check if the given standby is in the standby list of the primary's HA DG summary
   *
   * @param conn
   * @param primaryTargetName
   * @param primaryTargetType
   * @param standbyUniqueName
   * @return true if the standby unique name is in the standby list of the primary
   */
    public static boolean isStandbyExistsInTargetsList(Connection conn , String primaryTargetName,
                                                  String primaryTargetType, String standbyUniqueName)
    {
         PreparedStatement statement = null;
         ResultSet  rset = null;
         boolean isStandbyExist = false;
         String dbUniqName;
         try
          {
              // splits the comma separated standby list into rows
              String SQL= " WITH data AS (" +
                  "      SELECT" +
                  "          stby_list str" +
                  "      FROM" +
                  "          mgmt$ha_dg_target_summary" +
                  "      WHERE" +
                  "          target_guid = (SELECT target_guid FROM mgmt_targets" +
                  "      WHERE target_name=  ?" +
                  "      AND target_type  = ?" +
                  "          )" + 
                  "  )"+
                  "  SELECT distinct lower(TRIM(column_value)) as stby_name" + 
                  "  FROM data, xmltable ( ( '\"'"+
                  "  || replace(str, ',', '\",\"')"+
                  "  || '\"' ) ) ";
      
              statement= conn.prepareStatement(SQL);
              statement.setString(1,primaryTargetName);
              statement.setString(2,primaryTargetType);
              
              rset = statement.executeQuery();
                  
              while (rset.next()) {
                  dbUniqName = rset.getString("stby_name");
                  // Entries from the database are lowercased, but standbyUniqueName is compared as
                  // given. A caller passing mixed case never gets a match. Any SQL error is only
                  // logged, and the method then returns false.
                  if (standbyUniqueName.equals(dbUniqName)) {
                      isStandbyExist = true;
                      break;
                  } 
              } 
          }
         catch (Exception e)
         {
            logger.error("StandbyUtil.isStandbyExistsInTargetsList(): Exception while retrieving standby list  ", e);
         }
         finally
         {
             JDBCUtil.close(statement, rset);
         }
         return isStandbyExist;
    }
}
