package oracle.sysman.db.dg.util;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public static final Category logger = Category.getInstance("em.dataguard");

  public enum StandbyType {DBLRA, FARSYNC, REGULAR};

  public enum MessageType {EDITHEADER, EDITDESC, EDITOVERVIEW, REMHEADER, REMDESC, REMOVERVIEW, REMSTEP, REMDGSTARTED, REMDGFAILED, REMDGCOMP};

  // SQL statements
  private static String GET_ALL_DB_UNIQ_NAMES = "select database from v$dg_broker_config";

  /**
   * Method to populate db names & db_unique_names
   * @param repConn
   * @param configInfo
   * @throws SQLException
   */
  public static void populateDbUniqueNames(OracleConnection repConn, ConfigInfo configInfo) throws SQLException
  {
    if (configInfo != null && repConn != null)
    {
      DBInfo primary = configInfo.getPrimary();
      String targetName = primary.getConfigBean().getTargetName();
      String targetType = primary.getConfigBean().getTargetType();
      Connection prmryTgtConn = getTargetConnection(repConn, targetName, targetType);
      if (StandbyUtil.checkEmpty(targetName) && StandbyUtil.checkEmpty(targetType))
      {
        throw new SQLException("Target Name and Type cannot be empty.");
      }

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      PreparedStatement pstmt1 = null;
      ResultSet rset1 = null;

      StringBuilder dbUniqNames = new StringBuilder("");
      try
      {
        if (primary.is180())
        {
          // On this version, unique names are read live from the broker view on the primary, not
          // from the repository.
          pstmt = prmryTgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
          rset = pstmt.executeQuery();
          while (rset.next())
          {
            dbUniqNames.append(rset.getString(1) + ",");
          }

          // remove the last trailing ','
          if (dbUniqNames.length() > 0)
          {
            dbUniqNames.deleteCharAt(dbUniqNames.length() - 1);
          }

          // execute the queries using Management Repository
          pstmt1 = repConn.prepareStatement(GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM);
          // The same comma-joined list is bound to both placeholders.
          pstmt1.setString(1, dbUniqNames.toString());
          pstmt1.setString(2, dbUniqNames.toString());
          rset1 = pstmt1.executeQuery();
        }
        else
        {
          // execute using Repository XMLTABLE
          pstmt1 = repConn.prepareStatement(
              " WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE           " +
              "target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  ),  " +
              "stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) )" +
              "SELECT distinct mt.target_name  AS name,\n" +
              " hdts.db_unique_name  AS db_unique_name\n" +
              "from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n" +
              "   mgmt_targets mt\n" +
              "WHERE lower(hdts.db_unique_name) IN\n" +
              "  (SELECT * from stbys \n" +
              " UNION\n" +
              " SELECT lower(db_unique_name)\n" +
              " FROM mgmt$ha_dg_target_summary\n" +
              " WHERE target_guid=\n" +
              "   (SELECT target_guid\n" +
              "   from MGMT_TARGETS\n" +
              "   where TARGET_NAME= ?\n" +
              "   AND target_type  = ?\n" +
              "   )\n" +
              " )\n" +
              "AND mt.target_guid = hdts.target_guid");
          // Placeholders 1-2 and 3-4 both identify the primary target, first for the standby list
          // and then for its own unique name.
          pstmt1.setString(1, targetName);
          pstmt1.setString(2, targetType);
          pstmt1.setString(3, targetName);
          pstmt1.setString(4, targetType);
          rset1 = pstmt1.executeQuery();
        }

        while (rset1.next())
        {
          // Rows whose target name is not part of this configuration are ignored.
          DBInfo db = configInfo.getDB(rset1.getString("name"));
          if (db != null)
          {
            db.setDbUniqueName(rset1.getString("db_unique_name"));
          }
        }
      }
      finally
      {
        // closing the connections
        JDBCUtil.close(repConn, pstmt1, rset1);
        JDBCUtil.close(prmryTgtConn, pstmt, rset);
      }
    }
  }

  /**
   * 
   * @param sourceDBConn
   * @param sourceDBCredTargetName
   * @param sourceDBCredTargetType
   * @param srcDBCredRef
   * @param srcHostCredRef
   * @param servletContext
   * @param repConn
   * @param dgBundle
   * @return
   * @throws Exception
   */
  public static boolean doesDGConfigExist(EMConnection sourceDBConn, String sourceDBCredTargetName, String sourceDBCredTargetType, EMCredentialReference srcDBCredRef, EMCredentialReference srcHostCredRef, ServletContext servletContext,
      OracleConnection repConn, ResourceBundle dgBundle) throws Exception
  {

    // Check if there is any DG configured on primary.
    // Use get configuration & on properties to check.
    // - for 11.2 and above
    if (TemplateManager.compareVersion(sourceDBConn.getDBVersion(), "11.2.0.0.0") >= 0)
    {
      return doesDGConfigExistFor11gAbove(sourceDBConn);
    }
    else
    // - for 11.1
    {
      try
      {
        // Preparing Config Bean
        ConfigBean configBean = StandbyUtil.prepareConfigBean(sourceDBCredTargetName, sourceDBCredTargetType, srcDBCredRef, srcHostCredRef, servletContext, repConn, dgBundle);
        return (configBean.isNonBrokerConfig() ? false : true);
      }
      catch (Exception ex)
      {
        String e = ex.getMessage();
        if (e.indexOf("ORA-16525") == 0 && e.indexOf("ORA-16532") == 0 && e.indexOf("ORA-16504") == 0)
        {
          throw ex;
        }
        else
        {
          return false;
        }
      }
    }
  }

  /**
   * 
   * @param sourceDBConn
   * @return
   * @throws SQLException
   */
  public static boolean doesDGConfigExistFor11gAbove(EMConnection sourceDBConn) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = sourceDBConn.createStatement();
      rs = stmt.executeQuery("SELECT COUNT(1) FROM X$DRC");
      // A single row with a count above zero means the broker holds configuration objects.
      return ((rs.next() && rs.getInt(1) > 0) ? true : false);
    }
    catch (SQLException e)
    {
      String ex = e.getMessage();
      if (ex.indexOf("ORA-16525") == 0 && ex.indexOf("ORA-16532") == 0 && ex.indexOf("ORA-16504") == 0)
      {
        throw e;
      }
      else
      {
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method is used to fetch the operation message depending upon the standby type
   * 
   * @param stbyType
   * @param msgType
   * @return
   */
  public static String getOpMsg(StandbyType stbyType, MessageType msgType)
  {

    // Without an explicit status, the overview messages default to the failed variant.
    return getOpMsg(false, stbyType, msgType);

  }

  /**
   * This method is used to fetch the operation message depending upon the standby type / opstatus
   * 
   * @param opStatus
   * @param stbyType
   * @param msgType
   * @return
   */
  public static String getOpMsg(boolean opStatus, StandbyType stbyType, MessageType msgType)
  {

    // Maps a standby type and message type to a resource key. A combination not listed here
    // returns an empty string.
    if (stbyType.equals(StandbyType.DBLRA))
    {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_DBLRA_DONE";
        }
        else
        {
          return "EDIT_DBLRA_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_DBLRA_DONE";
        }
        else
        {
          return "REMOVE_DBLRA_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_DBLRA_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_DBLRA_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_DBLRA_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_DBLRA_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_DBLRA_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_DBLRA_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_DBLRA_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_DBLRA_FROM_DG_COMPLETED";
      }
    }
    else if (stbyType.equals(StandbyType.FARSYNC))
    {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_FARSYNC_DONE";
        }
        else
        {
          return "EDIT_FARSYNC_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_FARSYNC_DONE";
        }
        else
        {
          return "REMOVE_FARSYNC_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_FARSYNC_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_FARSYNC_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_FARSYNC_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_FARSYNC_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_FARSYNC_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_FARSYNC_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_FARSYNC_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_FARSYNC_FROM_DG_COMPLETED";
      }
    }
    else 
       if (stbyType.equals(StandbyType.REGULAR))
       {
      if (msgType.equals(MessageType.EDITOVERVIEW))
      {
        if (opStatus)
        {
          return "EDIT_DB_DONE";
        }
        else
        {
          return "EDIT_DB_FAILED";
        }
      }
      else if (msgType.equals(MessageType.REMOVERVIEW))
      {
        if (opStatus)
        {
          return "REMOVE_DB_DONE";
        }
        else
        {
          return "REMOVE_DB_FAILED";
        }
      }
      else if (msgType.equals(MessageType.EDITHEADER))
      {
        return "EDIT_DB_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.REMHEADER))
      {
        return "REMOVE_DB_PROCESSING_HEADER";
      }
      else if (msgType.equals(MessageType.EDITDESC))
      {
        return "EDIT_DB_DESC";
      }
      else if (msgType.equals(MessageType.REMDESC))
      {
        return "REMOVE_DB_DESC";
      }
      else if (msgType.equals(MessageType.REMSTEP))
      {
        return "REMOVE_DB_STEP";
      }
      else if (msgType.equals(MessageType.REMDGSTARTED))
      {
        return "REMOVE_DATABASE_FROM_DG_STARTED";
      }
      else if (msgType.equals(MessageType.REMDGFAILED))
      {
        return "REMOVE_DATABASE_FROM_DG_FAILED";
      }
      else if (msgType.equals(MessageType.REMDGCOMP))
      {
        return "REMOVE_DATABASE_FROM_DG_COMPLETED";
      }
    }

    return "";
  }

  /**
   * Fetch Password file location
   * @param targetName
   * @param targetType
   * @param hostName
   * @param omsPerlPath
   * @param hostCredRef
   * @param oracleHome
   * @param dbUniqueName 
   * @param isWin 
   * @param sid 
   * @param conn 
   * @param dgBundle 
   * @return
   */
  public static String getPasswordFileLocation(String targetName, String targetType, String hostName, String omsPerlPath, EMCredentialReference hostCredRef, String oracleHome, String dbUniqueName, boolean isWin, String sid, Connection conn,
      ResourceBundle dgBundle) throws Exception
  {
    String passwordFile = null;
    try
    {
      // Get the password file
      if (targetType.equals("rac_database"))
      {
        passwordFile = DBCloneVerify.getPasswdFilePathFromCRS(conn, targetName, targetType, hostCredRef, NLSUtil.getClientLocale(), omsPerlPath, oracleHome, dbUniqueName);
      }

      // Non RAC databases OR Couldn't fetch password file location
      if (passwordFile == null || passwordFile.trim().length() == 0)
      {
        String passwordFileDir = "";
        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection) conn, hostName, hostCredRef, omsPerlPath, oracleHome);

        if (roohConfig == null)
        {
          logger.error(getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", new String[] { oracleHome, hostName }, dgBundle));
        }

        // Setting up passwdFileDir
        if (roohConfig != null && roohConfig.isROOH())
        {
          // For ROOH
          passwordFileDir = roohConfig.getDefaultPasswordFileDir();
        }

        // if still empty
        if (StandbyUtil.checkEmpty(passwordFileDir))
        {
          // Throw an exception here
          if (roohConfig != null && roohConfig.isROOH())
          {
            throw new Exception(getMessage("EMPTY_ORABASE_CONFIG", new String[] { oracleHome, hostName }, dgBundle));
          }
          else
          // Setting up the oracleHome
          {
            // If Password File Location is empty initialize it to oh
            passwordFileDir = oracleHome;
          }
        }

        // Setting up passwordfile
        passwordFile = getPasswdFilePath(passwordFileDir, sid);
      }
    }
    catch (Exception e)
    {
      // Every failure, including the one thrown above, is logged and rewrapped, so callers only
      // ever see the PASSWORD_FILE_FETCH_ERR message.
      logger.error(getMessage("PASSWORD_FILE_LOC_ERR", new String[] { targetName, targetType, e.getMessage() }, dgBundle));
      throw new Exception(getMessage("PASSWORD_FILE_FETCH_ERR", new String[] { e.getMessage() }, dgBundle));
    }
    return passwordFile;
  }

  /**
   * 
   * @param oracleHome
   * @param oracleSid
   * @return
   */
  public static String getPasswdFilePath(String oracleHome, String oracleSid)
  {
    int slash = 0;
    int backslash = 0;

    slash = oracleHome.lastIndexOf('/');
    backslash = oracleHome.lastIndexOf('\\');

    // The style of the last separator decides the platform layout. Forward slashes give
    // <dir>/dbs/orapw<sid>; backslashes give <dir>\database\pwd<sid>.ora.
    if (slash > backslash)
    {
      return oracleHome + "/dbs/orapw" + oracleSid;
    }
    else if (backslash > slash)
    {
      return oracleHome + "\\database\\pwd" + oracleSid + ".ora";
    }
    else
    // no path separator found
    {
      // A directory with no separator at all gives null, and the caller returns that as the
      // password file path.
      return null;
    }
  }

  /**
   * Creates tempfile locally on the remote host
   * @param repConn
   * @param targetName
   * @param hostName
   * @param credRef
   * @param dgBundle
   * @param filePermission
   * @return
   * @throws Exception
   */
  public static String createTempFile(Connection repConn, String targetName, String hostName, EMCredentialReference credRef, ResourceBundle dgBundle, String filePermission) throws Exception
  {
    String tempFile = null;

    // Prepare perl script
    RemoteOperationResult result = null;
    // The temp file is kept after the script exits, and its path is printed as the first output
    // line. filePermission is inserted as-is into the chmod call, so it must be a valid Perl mode
    // expression.
    StringBuilder script = new StringBuilder("use File::Temp; \n").append("my $fileH = new File::Temp();\n").append("$fileH->unlink_on_destroy(0);\n").append("chmod "+ filePermission +",$fileH;\n").append("print \"$fileH\\n\";");

    result = ConfigUtil.executePerlScript(repConn, hostName, credRef, new String[] {}, script.toString());

    if (result.getExitVal() == 0)
    {
      // Only the first output line is taken as the file name.
      String[] output = result.getOutput().split("\n");
      tempFile = output[0];
    }
    else
    {
      logger.error(getMessage("PASSWORD_TEMP_FILE_ERR", new String[] { hostName, targetName, result.getOutput() }, dgBundle));
      throw new Exception(result.getOutput());
    }

    // return the created temp file name
    return tempFile;
  }

  /**
   * 
   * @param repConn
   * @param fromFile
   * @param toFile
   * @param omsPerlPath
   * @param oracleHome
   * @param hostName
   * @param credRef
   * @param dgBundle
   * @throws Exception
   */
  public static void asmCopy(Connection repConn, String fromFile, String toFile, String omsPerlPath, String oracleHome, String hostName, EMCredentialReference credRef, ResourceBundle dgBundle) throws Exception
  {
    String[] res = null;
    RemoteOperationResult result = null;

    StringBuilder script = new StringBuilder(getDgUtilContent(omsPerlPath));
    // The Perl helper library content is prepended, so copyFileASM comes from the dgutil_o.pl
    // script.
    script.append("my $passFile = $ARGV[0];\n").append("my $asmHome = $ARGV[1];\n").append("my $asmSid = $ARGV[2];\n").append("my $fileH = $ARGV[3];\n")
        .append("copyFileASM($passFile, $fileH, $asmHome, $asmSid);");

    res = ConfigUtil.getGridInrastructureHomeAndAsmSid((EMConnection) repConn, hostName, credRef, omsPerlPath, oracleHome);

    // The leading "-" comes before the script arguments. res[0] and res[1] are passed as the ASM
    // home and SID in the order the script reads $ARGV[1] and $ARGV[2].
    result = ConfigUtil.executePerlScript(repConn, hostName, credRef, new String[] { "-", fromFile, res[0], res[1], toFile }, script.toString());

    if (result.getExitVal() != 0)
    {
      throw new Exception(getMessage("COPY_PASSWORD_FILE_ERR", new String[] { fromFile, toFile, result.getOutput() }, dgBundle));
    }
    else
    {
      logger.debug(getMessage("COPY_PASSWORD_FILE_SUCCESS", new String[] { fromFile, toFile }, dgBundle));
    }
  }

  /**
   * 
   * @param omsPerlPath
   * @return
   * @throws IOException
   */
  public static String getDgUtilContent(String omsPerlPath) throws IOException
  {
    // In embedded console mode the platform separator is used; otherwise '/' is always used.
    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
    return DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "db" + fileSeparator + "dg" + fileSeparator + "dgutil_o" + ".pl");
  }
  
  /**
   * 
   * @param repConn
   * @param primaryHost
   * @param standbyHost
   * @param primaryCredRef
   * @param standbyCredRef
   * @param primaryFile
   * @param standbyFile
   * @param dgBundle
   * @throws Exception
   */
  public static void copyFileFromPrimaryToStandby(OracleConnection repConn, String primaryHost, String standbyHost, EMCredentialReference primaryCredRef, EMCredentialReference standbyCredRef, 
                                                  String primaryFile, String standbyFile, ResourceBundle dgBundle) throws Exception
  {
    try
    {
      String sourceUrl = DBVerifyRemoteOp.getEmdURL(repConn, primaryHost, "host");
      RemoteCtrl rctrlDest = new RemoteCtrl(standbyHost, "host");
      // The standby agent pulls the file from the primary agent's URL, using separate credentials
      // for each host.
      rctrlDest.fileFromRemoteEMD(standbyCredRef, standbyFile, sourceUrl, primaryCredRef, primaryFile, 1L);
      logger.debug(getMessage("COPY_FILE_SUCCESS", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle));
    }
    catch (Exception e)
    {
      logger.error(getMessage("COPY_FILE_FAIL", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle), e);
      // The original exception is logged above and not chained here, so the cause appears only in
      // the log.
      throw new Exception(getMessage("COPY_FILE_FAIL", new String[] { primaryFile, primaryHost, standbyFile, standbyHost }, dgBundle));
    }
  }
  
  /**
   * Returns the Map for configuration with database and the respective service
   * @param ruleToModify
   * @return
   */
  public static HashMap<String, String> getServiceMap(String ruleToModify)
  { 
    HashMap<String, String> serviceMap = new HashMap<String, String>();
    // Strips everything up to and including the first ':' and drops the last character, which is
    // assumed to be the closing ')'. For example "(prim: stby1 svcA, stby2)" becomes "stby1 svcA,
    // stby2".
    ruleToModify = ruleToModify.substring(ruleToModify.indexOf(":")+1,ruleToModify.length()-1).trim();
    StringTokenizer str = new StringTokenizer(ruleToModify,",");
    while(str.hasMoreElements())
    {
      // Each comma-separated entry is split on spaces: the first token is the database name and
      // the optional second token is its service. "stby2" alone maps to null.
      StringTokenizer str_new =new StringTokenizer((String)str.nextElement()," ");
      // A later entry with the same database name replaces the earlier one, because this is a
      // HashMap put.
      serviceMap.put(((String)str_new.nextElement()).trim(), str_new.hasMoreElements() ? ((String)str_new.nextElement()).trim() : null);
    }
    return serviceMap;
  }
  
  /**
   * This method is used to get the redo routes as a string for the input service map
   * @param map
   * @return
   */
  public static String getRedoRoute(HashMap<String, String> map)
  {
    StringBuilder redoRoute = new StringBuilder("");
    if(map!=null)
    {
      // Key order follows HashMap iteration, not the order in the original rule, so the rebuilt
      // route may list databases in a different order.
      List<String> dbNames = new ArrayList<String>(map.keySet());
      for(int i=0; i<map.size(); i++)
      {
        // Only the last entry is written without a trailing comma. For example {stby1=svcA,
        // stby2=null} gives "stby1 svcA,stby2" (order may vary).
        if(i==map.size()-1)
        {
          redoRoute.append(dbNames.get(i));
          if(map.get(dbNames.get(i)) != null)
            redoRoute.append(" ").append(map.get(dbNames.get(i)));
        }
        else
        {
          redoRoute.append(dbNames.get(i));
          if(map.get(dbNames.get(i)) != null)
            redoRoute.append(" ").append(map.get(dbNames.get(i)));
          redoRoute.append(",");
        }
      }
    }
    return redoRoute.toString();
  }
  
  //This method is used to create a redoroute string based on the database and it's service
  public static String getConfig(HashMap<String, String> map, String primary)
  {
    String redoRoutes = getRedoRoute(map);
    StringBuilder config = new StringBuilder("");
    // An empty or null map yields an empty string rather than "(primary:)".
    if(!redoRoutes.isEmpty())
      config = new StringBuilder("(").append(primary).append(":").append(redoRoutes).append(")");
    return config.toString();
  }
  
  // This method is used to create a plsql block for modifying the redo routes
  public static String getModifyRedoRouteScript(List<DBInfo> dbList, List<String> redoRoutes)
  {
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n").append("dbhandle varchar2(15) := NULL; \n").append("rid integer; \n").append("indoc varchar2(1000); \n").append("outdoc varchar2(4000); \n")
        .append("p integer; \n").append("BEGIN \n");
        
    if(dbList!=null && redoRoutes!=null)
    {
      // Each database is paired by index with redoRoutes.get(i), so both lists must line up in the
      // same order and redoRoutes must be at least as long as dbList.
      for(int i=0; i<dbList.size(); i++)
      {
        DBInfo info = dbList.get(i);
        // Null entries are skipped but still use up their index in redoRoutes.
        if (info != null)
        {
          // Broker names and route values are embedded in PL/SQL string literals, so single quotes
          // are doubled to keep each value inside its literal.
          String brokerName = quoteSqlLiteral(info.getBrokerName());
          modifyRedoRoutes.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(brokerName).append("') and attribute = 'DATABASE'; \n")
              .append("if (dbhandle IS NOT NULL) then \n").append("dbms_output.put_line('Changing RedoRoutes property for database ").append(brokerName).append("'); \n")
              .append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"").append(quoteSqlLiteral(redoRoutes.get(i)))
              .append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n").append("dbms_output.put_line(indoc); \n").append("p := 1; \n")
              .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n").append("end if; \n");
        }
      }
    }

    // With no databases, the block is an empty BEGIN ... END.
    modifyRedoRoutes.append("END; \n");
    return modifyRedoRoutes.toString();
  }

  // Doubles single quotes so the value stays inside a PL/SQL string literal
  private static String quoteSqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * This method is used to identify the primary rule to be modified in redo routes
   * @param primary
   * @param config
   * @return
   */
  public static String getPrimRule(String primary, String config)
  {
    // Splitting on ')' and adding it back rebuilds each rule. For example "(a:b)(c:d)" gives
    // "(a:b)" and "(c:d)".
    StringTokenizer str = new StringTokenizer(config,")");
    ArrayList<String> rules = new ArrayList<String>();
    while(str.hasMoreElements())
    {
      rules.add(((String)str.nextElement()).trim()+")");
    }
    
    String ruleToModify="";
    for(String rule : rules)
    {
      // Whitespace is removed before matching, so "prim : x" still matches "prim:".
      String ruleWithoutSpace = rule.replaceAll("\\s", "");	
      // The first rule that names the primary or a local source is chosen. If no rule matches, the
      // result is an empty string.
      if(ruleWithoutSpace.contains(primary+":") || ruleWithoutSpace.contains("local:") || ruleWithoutSpace.contains("LOCAL:"))
      {
        ruleToModify=rule;
        break;
      }
    }
    
    return ruleToModify ;
  }
}
