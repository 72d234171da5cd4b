package oracle.sysman.db.awrdashboard.utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbAwrUtils
  implements DbAwrConstants
{
  private static Logger m_log = Logger.getLogger(DbAwrUtils.class);
  
  
  /**
   * Returns null when there is no security context or when getting the connection fails; the
   * failure is logged as severe.
   */
  public static Connection getRepConnection()
  {
    // Uses the security context DB connection
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    
    if (sc != null)
    {
      try 
      {
         return EMSecurityContext.getConnection();
      }
      catch (SQLException e)
      {
          m_log.severe(AWRErrMsgID.EMDB705, null, e);
      }
    }
    return null;
  }
  
  /**
   * Gethers list of sources
   * which are registerd with given
   * CAW target, used to build the CAW_SrcDBs 
   * model.
   * 
   * The Sql query depends on the CAW load package version.
   * @param cawConn - used to check the CAW load package version
   * @return the query, with the EM id as its only bind variable
   * @throws SQLException
   */
  public static String getSrcDbListSql(Connection cawConn) throws SQLException 
  {

    String sql = "";
      
     if(CAWRUtils.isCawLoadPkgVerGt13(cawConn))
       {
        sql = "select src.target_name,"
        		  + "src.target_type,"
        		  + "src.target_display_name,"
        		  + "db_name,"
        		  + "oldest_snap_time , "
        		  + "newest_snap_time,  "
        		  + "src.inactive,"
        		  + "src.em_id , "
        		  + "src.owner ,"
        		  + "src.caw_src_id , "
        		  + "extract (day from (src.newest_snap_time- src.oldest_snap_time))number_days, "
        		  + " src.count_snap_id, db_version,"
        		  + " mgmt_caw_load.get_src_db_setup_status(src.em_id, src.target_name, src.target_type), "
        		  + " deleted, "
        		  + " nvl ((select a.property_value ||' ' || initcap(b.property_value)  rtention from caw_src_properties a ,caw_src_properties b "
        		  + " where a.property_name='src_retention_period' "
        		  + " and b.property_name='retention_period_type' "
        		  + " and a.target_name = b.target_name "
        		  + " and a.target_name = src.target_name  "
        		  + " and a.target_type = b.target_type "
        		  + " and a.target_type = src.target_type  "
        		  + " and a.em_id =b.em_id "
        		  + " and a.em_id = src.em_id "
        		  + " ) ,(select decode(cp1.property_value,1,'0 Days',cp2.property_value|| ' Years') from "
        		  + " caw_properties cp1 ,caw_properties cp2 "
        		  + " where cp1.property_name='dest_retain_forever' "
        		  + " and cp2.property_name ='dest_retention_period_yrs' "
        		  + " and cp1.em_id = cp2.em_id "
        		  + " and cp1.em_id = src.em_id "
        		  + " ))retention , "
        		  + " nvl( "
        		  + "  (select c.property_value from caw_src_properties c"
                  + "        where c.em_id = src.em_id "
        		  + "        and  c.target_name = src.target_name "
        		  + "        and  c.target_type = src.target_type "
        		  + "        and c.property_name ='upload_interval'"
        		  + "    ), "
        		  + "   (select property_value from caw_properties cp where cp.em_id=src.em_id and cp.property_name='dest_transfer_interval_hrs') "
        		  
        		  + "  ) "
        		  + " upload_interval "
        		  + " from  caw_src_dbs src where em_id =  ? " // bind variable is emid
        		  + " and deleted in ( 'N','S')";
       }
       else

       { sql =  "select src.target_name,"
   		        + "src.target_type,"
   		        + "src.target_display_name,"
   		        + "db_name,"
   		        + "oldest_snap_time , "
   		        + "newest_snap_time, "
   		        + "src.inactive,"
   		        + "src.em_id , "
   		        + "src.owner ,"
   		        + "src.caw_src_id , "
   		        + "extract (day from (src.newest_snap_time- src.oldest_snap_time))number_days, "
   		        + " src.count_snap_id, db_version,"
   		        + " 1 ,"
   		        + "deleted, "
                + "nvl ((select a.property_value ||' ' || initcap(b.property_value)  rtention from caw_src_properties a ,caw_src_properties b\n"
                + "where a.property_name='src_retention_period'\n"
                + "and b.property_name='retention_period_type'\n"
                + "and a.target_name = b.target_name \n"
                + "and a.target_name = src.target_name \n"
                + "and a.target_type = b.target_type and a.target_type = src.target_type "
                + " and a.em_id =b.em_id\n"
                + "and a.em_id = src.em_id\n"
                + ") ,(select decode(cp1.property_value,1,'0 Days',cp2.property_value|| ' Years') from\n"
                + "caw_properties cp1 ,caw_properties cp2\n"
                + "where cp1.property_name='dest_retain_forever'\n"
                + "and cp2.property_name ='dest_retention_period_yrs'\n"
                + "and cp1.em_id = cp2.em_id \n"
                + "and cp1.em_id = src.em_id\n"
                + "))retention ,  "
                + "nvl(  "
                + "(select c.property_value from caw_src_properties c" 
                + "        where c.em_id = src.em_id "
                + "        and  c.target_name = src.target_name " 
                + "        and  c.target_type = src.target_type " 
                + "        and c.property_name ='upload_interval'  "
                + " ), "   
                + "  (select property_value from caw_properties cp where cp.em_id=src.em_id and cp.property_name='dest_transfer_interval_hrs') "
                 + ") upload_interval "  
                + "from caw_src_dbs src "
                + "where em_id =  ?  and deleted in ( 'N','S') ";
       } 
        
       return sql;
  }

  /**
   * Returns a query with four binds in this order: em_id, target_name, target_type, owner. Column
   * 2 is the setup status, or 1 when the load package is not newer than version 13.
   */
  public static String getPrivsEnableSql(Connection cawConn) throws SQLException 
  {
    String sql = "";
    
    
    if(CAWRUtils.isCawLoadPkgVerGt13(cawConn))
    {
      sql = "select inactive, mgmt_caw_load.get_src_db_setup_status(src.em_id, src.target_name, src.target_type) from caw_src_dbs src "
              + "where em_id = ? and target_name = ? and target_type = ? and owner = ?";
    }
    else
    {
      sql = "select inactive, 1 from caw_src_dbs src "
              + "where em_id = ? and target_name = ? and target_type = ? and owner = ?";
    }
    
    return sql;
  }


  /**
   * Bindings are set by position starting at 1. Only String, Long and Integer values are bound;
   * any other type, including null, sets nothing at that index. The statement is always closed,
   * but nothing is committed here.
   */
  public static void executeUpdate(Connection conn, String query, Object[] bindings)
    throws SQLException {
    PreparedStatement stmt = null;

    try {
      stmt = conn.prepareStatement(query);
      m_log.fine("printing query" + query);
      for (int i = 0; (bindings != null) && (i < bindings.length); i++) {
        if ((bindings[i] instanceof String)) {
          stmt.setString(i + 1, (String)bindings[i]);
        }
        else if ((bindings[i] instanceof Long)) {
          stmt.setLong(i + 1, ((Long)bindings[i]).longValue());
        }
        else if ((bindings[i] instanceof Integer)) {
          stmt.setInt(i + 1, ((Integer)bindings[i]).intValue());
        }

        m_log.fine(new StringBuilder().append("printing bindings..").append(bindings[i]).toString());
      }

      stmt.executeUpdate();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns null when the security context gives no connection for the target. A missing security
   * context itself would throw.
   */
  public static Connection getCentralAWRConnection(String target_name, String target_type)
    throws SQLException, Exception
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection(target_name, target_type);
    Connection conn = null;
    if (targetConn != null) {
      conn = (Connection)targetConn.getConnection();
    }
    return conn;
  }
  public static EMCredentialReference getNewPreferredCredsRef(String targetName, String targetType) throws SQLException, EMCredentialException
  {
    return CAWRUtils.getDbPrefCreds(targetName, targetType);
  }
  public static Connection getTargetDBConnection(String targetName, String targetType, EMCredential emc) throws Exception
  {
    return CAWRUtils.getDbConnection(targetName, targetType, emc);
  }



  /**
   * Any lookup failure gives null instead of an exception.
   */
  public static EMCredentialReference getSysDBACredentialReference(String targetName, String targetType)
  {
    EMCredentialReference ecr = null;
    try {
      ecr = CAWRUtils.getSysDBAPrefCreds(targetName, targetType);
    }
    catch (Exception e) {
      if (DbAwrUtils.m_log.isFineEnabled()) {
        DbAwrUtils.m_log.fine("Preferred credentials for " + targetName + " are either not set or are invalid");
      }
    }
    return ecr;
  }

  /**
   * Falls back to SYSDBA preferred credentials only when the normal credential set fails
   * validation. An exception during validation yields null. The cast assumes the normal reference
   * is a credential-set reference.
   */
  public static EMCredentialReference getValidCredentialReference(String targetName, String targetType)
  {
    EMCredentialReference ecr = getDBCredentialReference(targetName, targetType);
    String dbErr = null;
    try {
      dbErr = isValidDBCredentials(ecr, targetName, targetType);
    }
    catch (Exception ex) {
      if (m_log.isFineEnabled()) {
        m_log.fine(new StringBuilder().append("DbAwrUtils.getValidCredentialReference -> ").append("Target Name: ").append(targetName).append("; Target Type: ").append(targetType).append(" Exception while validating credentials.").toString(), ex);
      }

      ecr = null;
    }

    // A null or empty error means the credentials were accepted, so ecr is kept as is.
    if ((ecr != null) && (dbErr != null) && (dbErr.length() > 0) && ("DBCredsNormal".equals(((EMCredentialReferenceForCredSet)ecr).getCredSetName())))
    {
      ecr = getSysDBACredentialReference(targetName, targetType);
    }
    return ecr;
  }

  public static EMCredentialReference getDBCredentialReference(String targetName, String targetType)
  {
    EMCredentialReference ecr = null;
    try {
      ecr = getNewPreferredCredsRef(targetName, targetType);
    }
    catch (Exception e) {
      if (DbAwrUtils.m_log.isFineEnabled()) {
        DbAwrUtils.m_log.fine("Preferred credentials for " + targetName + " are either not set or are invalid");
      }
    }
    return ecr;
  }

  public static EMCredentialReference getHostCredentialReference(String targetName, String targetType)
  {
    EMCredentialReference ecr = null;
    try {
      ecr = CAWRUtils.getHostPrefCreds(targetName, targetType);
    }
    catch (Exception e) {
      if (DbAwrUtils.m_log.isFineEnabled()) {
        DbAwrUtils.m_log.fine("Preferred credentials for " + targetName + " are either not set or are invalid");
      }
    }
    return ecr;
  }

  /**
   * Each call creates a new credential from the monitoring credential and returns a reference to
   * it. Any failure yields null.
   */
  public static EMCredentialReference getMonitoringCredentialReference(String targetName, String targetType)
  {
    EMCredentialReference ecr = null;
    try {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredential creds = cs.getMonitoringCredential(getRepConnection(), targetName, targetType, "DBCredsMonitoring");

      HashMap setAttrVals = new HashMap();

      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      String guid = cs.createCredential(getRepConnection(), info, creds);

      ecr = cs.getCredentialReference(guid);
    } catch (Exception e) {
      if (DbAwrUtils.m_log.isFineEnabled()) {
        DbAwrUtils.m_log.fine("Error fetching monitoring credentials for " + targetName);
      }
    }
    return ecr;
  }

  public static String[] getCentralAWRTarget() throws SQLException
  {
    return CAWRUtils.getCentralAWRTarget();
  }

  public static TargetProperty[] getTargetProps(String targetName, String targetType)
    throws Exception {
    EntityManager manager = EntityManager.instance();

    ManageableEntity target = new ManageableEntity(targetType, targetName);

    return manager.getProperties(getRepConnection(), target);
  }

  /**
   * Each row is a String[] of numColumns values read with getString, with null for SQL NULL. A
   * numColumns larger than the result's column count makes getString throw. The list is empty when
   * no rows match.
   */
  public static ArrayList executeQuery(Connection conn, String query, Object[] bindings, int numColumns)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList rows = new ArrayList();
    
    try{
    stmt = conn.prepareStatement(query);
    m_log.fine("printing query" + query);
    // Binding follows the same rules as executeUpdate: only String, Long and Integer are bound.
    for (int i = 0; (bindings != null) && (i < bindings.length); i++)
    {
      if ((bindings[i] instanceof String))
      {
        stmt.setString(i + 1, (String)bindings[i]);
      }
      else if ((bindings[i] instanceof Long))
      {
        stmt.setLong(i + 1, ((Long)bindings[i]).longValue());
      }
      else if ((bindings[i] instanceof Integer))
      {
        stmt.setInt(i + 1, ((Integer)bindings[i]).intValue());
      }
     
      m_log.fine("printing bindings.." + bindings[i]);
    }
    
    rs = stmt.executeQuery();
    String[] s = null;
    
    while(rs.next())
    {
    	s = new String[numColumns];
    	for(int i=0; i< numColumns; i++)
    	{
    	  s[i] = rs.getString(i+1);
    	}

    	rows.add(s);
    }
    }finally{
     JDBCUtil.close(stmt, rs);
    
    }
    return rows;
  }

  /**
   * Also used for plain DML such as update and delete. No commit happens here, so the caller
   * commits.
   */
  public static void executeCallableStatement(Connection conn, String sql, Object[] bindings)
    throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      m_log.fine("executeCallableStatement query" + sql);
      for (int i = 0; (bindings != null) && (i < bindings.length); i++)
      {
        if ((bindings[i] instanceof String))
        {
          stmt.setString(i + 1, (String)bindings[i]);
        }
        else if ((bindings[i] instanceof Long))
        {
          stmt.setLong(i + 1, ((Long)bindings[i]).longValue());
        }
        else if ((bindings[i] instanceof Integer))
        {
          stmt.setInt(i + 1, ((Integer)bindings[i]).intValue());
        }
        m_log.fine("printing bindings.." + bindings[i]);
      }

      stmt.executeUpdate();
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  public static void cleanupSourceDatabase(Connection conn, Connection dbConn, long emId, String targetName, String targetType)
    throws Exception
  {
    CAWRUtils.cleanupSrcDb(conn, dbConn, emId, targetName, targetType);
  }

  
  /**
   * Failures are only logged, and nothing is committed; the caller's transaction decides.
   */
  public static void markDisabled(EMConnection conn, long emId, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    
    try{
      String query = "update caw_src_dbs SET inactive='Y' where em_id = ? and target_name = ? and target_type = ?"; 
      stmt = conn.prepareStatement(query);
      stmt.setLong(1, emId);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.execute();
    }
    catch(SQLException e)
    {
      m_log.fine("Exception in disabling ETL", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }
  
  /**
   * Unlike markDisabled, this commits and lets SQLException reach the caller.
   */
  public static void markEnabled(EMConnection conn, long emId, String targetName, String targetType) throws SQLException
  {
     PreparedStatement stmt = null;
     String query = "update caw_src_dbs SET inactive='N' where em_id = ? and target_name = ? and target_type = ?";
    try
    {
	    stmt = conn.prepareStatement(query);
	    stmt.setLong(1, emId);
	    stmt.setString(2, targetName);
	    stmt.setString(3, targetType);
	    stmt.execute();
	    conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  
  /**
   * Each credential entry may be null when its lookup failed.
   */
  public static HashMap<String, Object> getTargetMap(String targetName, String targetType)
  {
    HashMap map = new HashMap();
    map.put("srcHostCreds", getHostCredentialReference(targetName, targetType));
    map.put("srcDBCreds", getValidCredentialReference(targetName, targetType));
    map.put("srcDBMonitoringCreds", getMonitoringCredentialReference(targetName, targetType));
    map.put("src_target_name", targetName);
    map.put("src_target_type", targetType);


    return map;
  }

 



  /**
   * MessageFormat runs only when parameters are given. Without them the bundle text is returned as
   * is, so quote and brace handling differs between the two paths.
   */
  public static String getDisplayMessage(String msg, Object[] msgParams)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", locale);

    if (msgParams != null) {
      return MessageFormat.format(bundle.getString(msg), msgParams);
    }

    return bundle.getString(msg);
  }


  public static String getDisplayMessage(ErrorID errorId, Object[] msgParams)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();

    if (msgParams != null) {
      return ErrorUtils.localizeError(locale, errorId, msgParams);
    }

    return ErrorUtils.localizeError(locale, errorId, null);
  }

  /**
   * An unknown status leaves msg empty, so nothing is shown unless an error text is added.
   */
  public static void showMessage(int status, String error, AdfUtil.MESSAGE_TYPE type, Object[] msgParams)
  {
    String msg = "";

    switch(status){
    case 1:
      msg = getDisplayMessage("SUCCESS_AWR_CONFIGURATION", msgParams);
      break;
    case 2:
      msg = getDisplayMessage("SUCCESS_TARGET_ADDED", msgParams);
      break;
    case 3:
      msg = getDisplayMessage("SUCCESS_TARGET_REMOVED", msgParams);
      break;
    case 4:
      msg = getDisplayMessage("SUCCESS_GRANT_REVOKED", msgParams);
      break;
    case 5:
      msg = getDisplayMessage("SUCCESS_GRANT_APPLIED", msgParams);
      break;
    case 6:
      msg = getDisplayMessage("SUCCESS_ETL_ENABLED", msgParams);
      break;
    case 7:
      msg = getDisplayMessage("SUCCESS_ETL_DISABLED", msgParams);
      break;
    case 8:
      msg = getDisplayMessage("SUCCESS_UPLOAD_SNAPSHOTS_NOW", msgParams);
      break;
    case 9:
      msg = getDisplayMessage("SUCCESS_PRIVILEGES_APPLIED", msgParams);
      break;
    case 10:
      msg = getDisplayMessage("SUCCESS_PRIVILEGES_APPLIED_OWNER_UPDATED", msgParams);
      break;
    case 11:
      msg = getDisplayMessage("SUCCESS_EDIT_SOURCE_PROPERTY", msgParams);
      break;
    case 12:
      msg = getDisplayMessage("SUCCESS_EDIT_SOURCE_PROPERTY_RN", msgParams);
      break;
    case 14:
      msg = getDisplayMessage("SUCCESS_AWR_EDIT_CONFIGURATION", msgParams);
      break;
    case 15:
      msg = getDisplayMessage("SUCCESS_AWR_EDIT_CONFIGURATION_WITHOUT_JOB", msgParams);
      break;
    case 16:
      msg = getDisplayMessage("SUCCESS_RESTORE_SOURCE_PROPERTY", msgParams);
      break;
    case 21:
      msg = getDisplayMessage(AWRErrMsgID.EMDB733, msgParams);
      break;
    case 22:
      msg = getDisplayMessage(AWRErrMsgID.EMDB734, msgParams);
      break;
    case 23:
      msg = getDisplayMessage(AWRErrMsgID.EMDB735, msgParams);
      break;
    case 24:
      msg = getDisplayMessage(AWRErrMsgID.EMDB736, msgParams);
      break;
    case 25:
      msg = getDisplayMessage(AWRErrMsgID.EMDB738, msgParams);
      break;
    case 26:
      msg = getDisplayMessage(AWRErrMsgID.EMDB739, msgParams);
      break;
    case 27:
      msg = getDisplayMessage(AWRErrMsgID.EMDB741, msgParams);
      break;
    case 28:
      msg = getDisplayMessage(AWRErrMsgID.EMDB737, msgParams);
      break;
    case 29:
      msg = getDisplayMessage(AWRErrMsgID.EMDB742, msgParams);
      break;
    case 30:
      msg = getDisplayMessage(AWRErrMsgID.EMDB743, msgParams);
      break;
    case 31:
      msg = getDisplayMessage(AWRErrMsgID.EMDB740, msgParams);
      break;
    case 32:
      msg = getDisplayMessage(AWRErrMsgID.EMDB746, msgParams);
      break;
    case 33:
      msg = getDisplayMessage(AWRErrMsgID.EMDB747, msgParams);
      break;
    case 34:
      msg = getDisplayMessage(AWRErrMsgID.EMDB748, msgParams);
      break;
    case 35:
      msg = getDisplayMessage(AWRErrMsgID.EMDB760, msgParams);
      break;
    case 36:
      msg = getDisplayMessage(AWRErrMsgID.EMDB763, msgParams);
      break;
    case 37:
      msg = getDisplayMessage(AWRErrMsgID.EMDB769, msgParams);
      break;
    case 38:
      msg = getDisplayMessage(AWRErrMsgID.EMDB770, msgParams);
      break;
    case 39:
      msg = getDisplayMessage(AWRErrMsgID.EMDB771, msgParams);
      break;
    case 40:
      msg = getDisplayMessage(AWRErrMsgID.EMDB772, msgParams);
      break;
    case 41:
      msg = getDisplayMessage(AWRErrMsgID.EMDB792, msgParams);
      break;
    case 42:
      msg = getDisplayMessage(AWRErrMsgID.EMDB794, msgParams);
      break;
    case 43:
      msg = getDisplayMessage(AWRErrMsgID.EMDB797, msgParams);
      break;
    case 44:
        msg = getDisplayMessage("ERROR_RESTORING_SOURCE_DBS", msgParams);
        break;
    case 45:
        msg = getDisplayMessage("ERROR_RESTORE_SOFT_DEL_SOURCE", msgParams);
        break;
    case 101:
      msg = getDisplayMessage("WARN_EXTRACT_JOB_RUNNING", msgParams);
      break;
    case 102:
        msg = getDisplayMessage("WARN_CAW_PKG_VERSION", msgParams);
        break;
    }

    // Error text is appended only for ERROR messages, and it is cut to start at the first "ORA-".
    // For example, "java.sql.SQLException: ORA-00942: table missing" becomes "ORA-00942: table
    // missing".
    if ((error != null) && (error.length() > 0) && (type.equals(AdfUtil.MESSAGE_TYPE.ERROR))) {
      int index = error.indexOf("ORA-");
      if (index != -1) {
        error = error.substring(index, error.length());
      }
      msg = msg + getDisplayMessage("ERROR_EXCEPTION_TEXT", new Object[] { error });
    }

    if ((msg != null) && (msg.length() > 0)) {
      // Errors and warnings open a dialog. Other types are shown inline in
      // "emT:inlineMsgParentLayout".
      if ((type == AdfUtil.MESSAGE_TYPE.ERROR) || (type == AdfUtil.MESSAGE_TYPE.WARNING))
      {
        AdfUtil.showMessageDialog(type, "summary", msg);
      }
      else
        AdfUtil.showMessageDialog(type, "summary", msg, true, "emT:inlineMsgParentLayout");
    }
  }

  /**
   * Returns null when no central AWR connection is available. Otherwise the caller must end the
   * transaction with commitTransaction or rollBackTransaction, both of which close the connection.
   */
  public static EMConnection startAwrTransaction()
    throws SQLException, EMCredentialException
  {
    EMConnection conn = CAWRUtils.getCentralAWRConnection();
    if (conn != null) {
      conn.setAutoCommit(false);
    }
    return conn;
  }

  /**
   * Commit failures are swallowed, and the connection is closed either way.
   */
  public static void commitTransaction(EMConnection conn) {
    if (conn != null) {
      try {
        conn.commit();
      } catch (Exception e) {
      }
      JDBCUtil.close(conn);
    }
  }

  /**
   * Rollback failures are swallowed, and the connection is closed either way.
   */
  public static void rollBackTransaction(EMConnection conn) {
    if (conn != null) {
      try {
        conn.rollback();
      } catch (Exception e) {
      }
      JDBCUtil.close(conn);
    }
  }

  /**
   * Returns the first matching GUID as a string, or null when the target is unknown.
   */
  public static String getTargetGuid(Connection reposConn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;

    ResultSet rs = null;

    String guid = null;
    try {
      stmt = reposConn.prepareStatement("SELECT target_guid FROM MGMT_TARGETS WHERE target_name=? and target_type=?");

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next()) {
        guid = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return guid;
  }

  public static String getJobLink(String executionId) {
    String url = "../console/jobs/runDetails";
    HashMap props = new HashMap(1);
    props.put("execId", executionId);

    return URLUtil.getURL(url, props);
  }

  public static String getJobLinkByName(String jobName)
  {
    String url = "core-jobs-activity";
    HashMap props = new HashMap(1);
    props.put("filterName", jobName);

    return URLUtil.getURL(url, props);
  }

  public static HashMap<String, Object> getExtractTransferParams()
    throws Exception
  {
    HashMap map = new HashMap();
    map = CAWRUtils.getExtractTransferParams();

    return map;
  }

  public static Schedule getTransferSchedule()
    throws SQLException, EMCredentialException
  {
    return CAWRUtils.getTransferSchedule();
  }

  /**
   * Returns an error prefixed with " - " when the credentials fail. A Normal-role user on a target
   * without non-SYS support also needs the AWR package privileges, or it gets EMDB761. Otherwise
   * it returns validateDbCreds' null or empty result.
   */
  public static String isValidDBCredentials(EMCredentialReference dbRef, String targetName, String targetType)
    throws SQLException, EMCredentialException
  {
    EMCredential dbCreds = CAWRUtils.getCredFromCredRef(targetName, targetType, dbRef);

    String dberror = CAWRUtils.validateDbCreds(targetName, targetType, dbCreds);

    if ((dberror != null) && (dberror.length() > 0)) {
    	dberror = " - " + dberror;
    	return dberror;
    }

    String dbRole = new String(dbCreds.getAttributeValue("DBRole"));
    boolean isNormal = "Normal".equalsIgnoreCase(dbRole);
    boolean isNonSYS = CAWRSourceUtils.isSupportNonSYS(targetName, targetType, dbCreds);
    if ((isNormal) && (!isNonSYS) && (!isAWRPkgPrivsAvailable(targetName, targetType, dbCreds))) {
    	  return " - " + getDisplayMessage(AWRErrMsgID.EMDB761, null);
    }

    return dberror;
  }

  /**
   * A non-empty error comes back prefixed with " : ". A null or empty result means the host
   * credentials were accepted.
   */
  public static String isValidHostCredentials(EMCredentialReference hostRef, String targetName, String targetType)
    throws Exception, EMCredentialException
  {
    String hosterror = CAWRUtils.validateHostCreds(targetName, targetType, hostRef);

    if ((hosterror != null) && (hosterror.length() > 0)) {
      hosterror = " : " + hosterror;
    }

    return hosterror;
  }

  public static boolean isDBA(String targetName, String targetType, EMCredential emc)
  {
    return CAWRUtils.isDbUserDBA(targetName, targetType, emc);
  }

  public static boolean isAWRPkgPrivsAvailable(String targetName, String targetType, EMCredential emc)
  {
    return CAWRUtils.isAWRPkgPrivAvailable(targetName, targetType, emc);
  }

  public static boolean isDbsnmpUser(String targetUserName) throws EMCredentialException {
    return CAWRUtils.isDbsnmpUserValidate(targetUserName);
  }
  /**
   * Configures the central AWR destination according to the action in the map.
   * EDIT updates the existing configuration; the other actions save the
   * credentials, record them in db_caw_repos and set up the CAW load.
   * 
   * @param map  - CAW properties, credentials and the action
   * @return the execution id of the setup, or the result of the edit
   */
  
  public static String configureCentralAWR(Map<String, Object> map) 
    throws SQLException, Exception
  {
 
    EMCredentialReference hostCredsRef = (EMCredentialReference)map.get("dest_host_creds");
    EMCredentialReference dbCredsRef = (EMCredentialReference)map.get("dest_db_creds");
    String cawTargetName = (String)map.get("dest_target_name");
    String cawTargetType = (String)map.get("dest_target_type");
    DbAwrConstants.ACTION action = (DbAwrConstants.ACTION)map.get("action");
    EMConnection cawrConn = null;
    Connection repConn = null;

    Long execid = Long.valueOf(-1L);
    boolean autoCommit = true;
    Connection conn = null;
    String execId = null;

    // Every action except EDIT first removes the CAW transfer and disables the CAW metric. A
    // failure in either step is logged, and configuration goes on.
    if (!DbAwrConstants.ACTION.EDIT.equals(action)) {
      try {
        CAWRUtils.removeCAWTransfer();
      } catch (SQLException e) {
        m_log.severe(AWRErrMsgID.EMDB715, null, e);
        JDBCUtil.close(repConn);
      }
      
      try {
        repConn = getRepConnection();
        CAWUtils.disableCawMetric(repConn);
      } catch (Exception e) {
        m_log.severe(AWRErrMsgID.EMDB752, null, e);
      } finally {
        JDBCUtil.close(repConn);
      }
    }


    // A null action makes the enum switch throw NullPointerException. ERROR does nothing here and
    // then runs the common setup below.
    switch (action) {
    case ERROR:
      break;
    case EDIT: 
      HashMap<String,String> editParams = new HashMap<String, String>();
      
      HashMap<String, String> cawProp = CAWRUtils.getCawProps();
      String awrTransferIntervalHrs="";
      String strretforever ="";
      String strretyrs ="";
      String snapshotDumpLocation="";
      
      if(null != cawProp){
    	  awrTransferIntervalHrs = cawProp.get("dest_transfer_interval_hrs");
    	  snapshotDumpLocation=cawProp.get("dest_dir");
    	  strretforever=cawProp.get("dest_retain_forever");
    	  strretyrs=cawProp.get("dest_retention_period_yrs");
      }
      String upinterval = (String)map.get("dest_transfer_interval_hrs");
      String desDir = (String)map.get("dest_dir");
      String pwd = (String)map.get("schema_pwd");
      String tablespace = (String)map.get("tablespace_name");
      
      String retforever = (String)map.get("dest_retain_forever");
      String retyrs = (String)map.get("dest_retention_period_yrs");
      
      // If getCawProps returned null, the current values stay empty strings, so any non-empty
      // submitted value counts as a change.
      if(!awrTransferIntervalHrs.equals(upinterval))
      {
    	  editParams.put("upload_interval", upinterval);
      }
      if(!snapshotDumpLocation.equals(desDir))
      {
    	  editParams.put("upload_interval", desDir);
      }
      if(!strretforever.equals(retforever) || !strretyrs.equals(retyrs))
      {
    	  editParams.put("dest_retain_forever", (String)map.get("dest_retain_forever"));
    	  editParams.put("dest_retention_period_yrs", (String)map.get("dest_retention_period_yrs"));
      }
      // A missing or empty password is sent as a single space, so the "schema_pwd" entry always
      // holds a non-empty value.
      if (pwd == null || pwd.isEmpty()) pwd = " ";
      editParams.put("schema_pwd", pwd);
      if (null != tablespace) {
    	  map.put("tablespace_name", tablespace);
      }
      
        EMSecurityContext.getSecurityContext();
        EMCredentialService svc1 = EMSecurityContext.getCredentialService();
        svc1.saveCredentialReference(getRepConnection(), dbCredsRef);
        svc1.saveCredentialReference(getRepConnection(), hostCredsRef);
        String hostRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, hostCredsRef).getReferenceGuid();
        String dbRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, dbCredsRef).getReferenceGuid();
        CAWUtils.giveGrantToSysman(dbRefGuid);
        CAWUtils.giveGrantToSysman(hostRefGuid);
        editParams.put("whedit_flow", "true");
      
    	CAWRUtils.updateCAWRCreds(map);  
    	
 			// EDIT returns the configCAWR result here and never reaches the save-and-setup block
 			// below.
 			return CAWRUtils.configCAWR(editParams, null);
      
    // There is no break here, so RESTORE_DG runs on into DG_CALLBACK and then into the common
    // setup. An update failure is only logged.
    case RESTORE_DG:
      try {
        repConn = getRepConnection();
        String cawTargetGuid = getTargetGuid(repConn, cawTargetName, cawTargetType);
        // This statement has no where clause, so every db_caw_repos row gets the new target GUID.
        String sql = "update db_caw_repos set target_guid = ?";
        executeCallableStatement(repConn, sql, new Object[] { cawTargetGuid });
        repConn.commit();
      } catch (SQLException sqle) {
        m_log.severe("Error in updating Warehouse target", null, sqle);
        JDBCUtil.close(repConn);
      }
    case DG_CALLBACK:
      break;
    // LOAD unconfigures the CAW database and empties db_caw_repos before the common setup writes a
    // fresh row. Each failure is logged, and the flow continues.
    case LOAD:
      try
      {
        cawrConn = startAwrTransaction();
        CAWUtils.unconfigCawDb(cawrConn);
      } catch (Exception e) {
        m_log.severe(AWRErrMsgID.EMDB716, null, e);
      }finally {
        commitTransaction(cawrConn);
      }
      try {
        repConn = getRepConnection();
        executeCallableStatement(repConn, "delete from sysman.db_caw_repos", null);

        repConn.commit();
      } catch (SQLException sqle) {
        m_log.severe(AWRErrMsgID.EMDB717, null, sqle);
      } finally {
        JDBCUtil.close(repConn);
      }
      break;
    default:
      throw new IllegalArgumentException("Not a valid CAW action");
    }

    // The connection cache is reset before credentials are saved, so later CAWR connections see
    // the new destination.
    try {
      CAWUtils.resetCAWRConnectionCache();

      conn = getRepConnection();
      // The caller's auto-commit setting is remembered and restored in finally. This lets
      // credential saving, the repos merge and the load setup commit or roll back together.
      autoCommit = conn.getAutoCommit();
      conn.setAutoCommit(false);

      EMSecurityContext.getSecurityContext();
      EMCredentialService svc1 = EMSecurityContext.getCredentialService();
      svc1.saveCredentialReference(conn, dbCredsRef);
      svc1.saveCredentialReference(conn, hostCredsRef);
      // A failure while recording or granting the credentials is logged only. It does not stop
      // setupCAWLoad.
      try {
        saveAndGrantViewOnCreds(conn, cawTargetName, cawTargetType, dbCredsRef, hostCredsRef, action);
      } catch (Exception e) {
        m_log.severe(AWRErrMsgID.EMDB765, null, e);
      }
      execId = CAWUtils.setupCAWLoad(conn, map);

      conn.commit();
    }
    catch (Exception e) {
      m_log.severe(AWRErrMsgID.EMDB718, null, e);
      
      if(conn != null)
      {
        conn.rollback();
      }
      return execId;
    }
    finally {
      if (conn != null) {
        conn.setAutoCommit(autoCommit);
        JDBCUtil.close(conn);
      }
    }
    
    return execId;

  }

  
  /*
   * Used during central awr configuration: records the db and host
   * credential references of the CAW target in db_caw_repos and
   * grants them to sysman.
   */
  public static void saveAndGrantViewOnCreds(Connection conn, String cawTargetName, String cawTargetType, EMCredentialReference dbCredsRef, EMCredentialReference hostCredsRef, DbAwrConstants.ACTION action)
    throws SQLException, EMCredentialException
  {
    String dbRefGuid = null;
    String hostRefGuid = null;
    // Both references are resolved to named credentials first, so their GUIDs are the ones stored
    // and granted, not those of the preferred references.
    dbRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, dbCredsRef).getReferenceGuid();
    hostRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, hostCredsRef).getReferenceGuid();

    EMSecurityContext ctx = EMSecurityContext.getSecurityContext();

    String configuredBy = ctx.getEMUser();

    // New setups start as STATUS_PENDING. RESTORE_DG and DG_CALLBACK record STATUS_DG_ERROR
    // instead. The column stores the enum ordinal, so reordering DbAwrConstants.Status changes the
    // values written.
    int tempStatus = !DbAwrConstants.ACTION.RESTORE_DG.equals(action) && !DbAwrConstants.ACTION.DG_CALLBACK.equals(action) ? DbAwrConstants.Status.STATUS_PENDING.ordinal() : DbAwrConstants.Status.STATUS_DG_ERROR.ordinal();

    // This is null when MGMT_TARGETS has no row for the name and type. The merge is still run with
    // that null.
    String cawTargetGuid = getTargetGuid(conn, cawTargetName, cawTargetType);

    // Each "?" is bound by position, so the merge needs ten values: the first five feed the
    // matched update and the next five repeat them for the insert. The GUID is a hex string turned
    // into RAW by hextoraw.
    executeUpdate(conn, "merge into db_caw_repos using dual on (target_guid = hextoraw(?)) when matched then update set db_cred_guid=?, host_cred_guid=?, status=?, configured_by=? when not matched then insert (target_guid, db_cred_guid, host_cred_guid, status, configured_by) values(? , ? , ? , ? , ?)", new Object[] { cawTargetGuid, dbRefGuid, hostRefGuid, Integer.valueOf(tempStatus), configuredBy, cawTargetGuid, dbRefGuid, hostRefGuid, Integer.valueOf(tempStatus), configuredBy });

    CAWUtils.giveGrantToSysman(dbRefGuid);
    CAWUtils.giveGrantToSysman(hostRefGuid);
  }
}
