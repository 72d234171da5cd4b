package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static JDBC helpers that run SQL, procedures and functions, and that read and
 * store application data model (DDRM) and application definitions.
 */
public class ADMUtils
{
  private static final Logger s_log = Logger
          .getLogger(ADMUtils.class);  
  public static final int RESULT_ARRAYLIST_OFFSET = 3;
  public static final int TYPE_TEXT   = 0; 
  public static final int TYPE_NUMBER = 1; 
  public static final int TYPE_DATE   = 2; 
  public static boolean m_debug = false;
  protected static MessageDigest digest = null;
  private static boolean m_isSync = false;
  public static final String NO_OP = "0";
  public static final String SKIP_REF_RELS = "1";
  public static final String SCAN_EMPTY_TABS = "2";
  public static final String SYNC_DICTIONARY = "3";
  public static final String SYNC_METADATA = "4";
  public static final String SYNC_ALL = "5";
  public static final String DISC_NON_DB_REL = "6";
  public static final String DISC_NON_DB_REL_COL_NAME = "7";
  public static final String DISC_NON_DB_REL_COL_DATA = "8";
  public static final String CHAR_SET = "UTF-8";
  private static final String DDRM_GENERIC_DRV_VERSION = "13.2.2.0.0";
  private static final String DDRM_EBS_DRV_VERSION = "13.2.2.0.0";
  private static final String DDRM_FUSION_DRV_VERSION = "13.2.2.0.0";
  public static final String EDITIONING_VIEW = "EDITIONING_VIEW";
  public static final String TABLE = "TABLE";
  
  /**
   * Executes the specified SQL statement against the specified connection
   * @param conn
   * @param sql
   * @throws SQLException
   */
  public static void executeSQL(Connection conn,String sql)
  throws SQLException {
    Statement stmt = null;
    try {
      stmt = conn.createStatement();
      s_log.fine("Executing sql:" + sql);
      stmt.execute(sql);
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Executes the specified SQL statement with the specified array of parameters
   * @param conn
   * @param sql
   * @param params
   * @throws SQLException
   */
  public static void executeSQL(Connection conn,String sql, ArrayList<String> params)
  throws SQLException {
    PreparedStatement pstmt = null;
    try {
      pstmt = conn.prepareStatement(sql);
      for (int i = 0; i < params.size(); i++) {
        pstmt.setString(i + 1, params.get(i));
      }
      
      s_log.finest("Executing sql:" + sql);
      for (int i = 0; i < params.size(); i++) 
      {
         s_log.finest("param=" + params.get(i));
      }  
      
      pstmt.executeUpdate();
    } finally {
      JDBCUtil.close(pstmt);
    }  
  }  
  
  /**
   * Executes a database proc
   * @param conn
   * @param procName
   * @param params An ArrayList. The size of the array list must be 1 less than the expected number of parameters for the proc.
   *               The last parameter of the proc is an out parameter that holds the return value of the proc
   * @return
   * @throws SQLException
   */
  public static String executeProcedure(Connection conn, String procName, ArrayList<String> params)
  throws SQLException {
    CallableStatement cs = null;
    String retVal = null;
    try {
      String questionMarks = "(";
      for (int i = 0; i < params.size(); i++) {
        questionMarks = questionMarks + "?, ";
      }
      questionMarks = questionMarks + "?)";
      // Builds one placeholder per input plus a trailing one for the OUT value. For example, two
      // params give "(?, ?, ?)", and the result is read from position 3.
      cs = conn.prepareCall("{call " + procName + questionMarks + "}", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      for (int i = 0; i < params.size(); i++) {
        cs.setString(i + 1, params.get(i));
      }
      // The OUT parameter is always the last position, params.size() + 1. The procedure's final
      // argument must therefore be a VARCHAR OUT.
      cs.registerOutParameter(params.size() + 1,java.sql.Types.VARCHAR);
      cs.execute();
      retVal = cs.getString(params.size() + 1);
    } finally {
      JDBCUtil.close(cs);
    }  
    return retVal;
  }
  
  public static void executeProcedureNoRetVal(Connection conn, String procName, ArrayList<String> params)
  throws SQLException {
    CallableStatement cs = null;
    String retVal = null;
    try {
       // The first placeholder is written up front and the loop adds ", ?" from the second param
       // on. Three params give "(?, ?, ?)".
       String questionMarks = "(?";
       for (int i = 1; i < params.size(); i++) {
         questionMarks = questionMarks + ", ?";
       }
       questionMarks = questionMarks + ")";
       cs = conn.prepareCall("{call " + procName + questionMarks + "}", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
       s_log.finest("Calling:" + procName);
       for (int i = 0; i < params.size(); i++) {
         s_log.finest("Param " + (i+1) + ":" + params.get(i));
         cs.setString(i + 1, params.get(i));
       }
       cs.execute();
     } finally {
         JDBCUtil.close(cs);
      }
   }
  
  public static String executeFunction(Connection conn, String funcName, ArrayList<String> params)
  throws SQLException {
    CallableStatement cs = null;
    String retVal = null;
    try {
      String questionMarks = "(?";
      for (int i = 1; i < params.size(); i++) {
        questionMarks = questionMarks + ", ?";
      }
      questionMarks = questionMarks + ")";
      // In this escape syntax, position 1 is the function's return value, so the inputs shift to
      // start at position 2.
      cs = conn.prepareCall("{? = call " + funcName + questionMarks + "}", 
                           ResultSet.TYPE_SCROLL_INSENSITIVE, 
                           ResultSet.CONCUR_READ_ONLY);
      cs.registerOutParameter(1, java.sql.Types.VARCHAR);
      for (int i = 0; i < params.size(); i++) {
        // Input i is bound at i + 2 because position 1 holds the registered return value.
        cs.setString(i + 2, params.get(i));
      }
      cs.execute();
      retVal = cs.getString(1);
    } finally {
      JDBCUtil.close(cs);
    }  
    return retVal;
  }     
  
  /**
   * Executes the specified query against the specified database connection. The query is expected to return
   * a single result. Binding variables are injected in the sequence of the array elements in the list.
   * 
   * @param conn
   * @param sql
   * @param bindingVariables
   * @return
   * @throws SQLException
   * @throws InterruptedException 
   */
  public static String executeQueryGetSingleResult(Connection conn,String sql,String[] bindingVariables)
  throws SQLException, InterruptedException {//NOPMD
    String retVal = null;
    
    ArrayList<String[]> result = executeQuery(conn,sql,bindingVariables);
    // Real rows start at RESULT_ARRAYLIST_OFFSET; the first three entries are header data. Returns
    // null when there is no row or when the first column of the first row is null. Any further
    // rows and columns are ignored.
    if (result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
      Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
      String row[] = null;
      if (rowObj != null && ((String[])rowObj)[0] != null) {
        row = (String[])rowObj;
        retVal = row[0];
      }
    }
    return retVal;
  }
  
  /**
   * Executes the specified query against the specified database connection.
   * @param conn
   * @param sql
   * @return If successful, the ArrayList will have the first 3 elements of type String, String[] and int[] respectively.
   * From index 3 onwards each element is a String[] with the data for each row in the result of the supplied query.
   * @throws SQLException
   * @throws InterruptedException 
   */
  public static ArrayList<String[]> executeQuery(Connection conn,String sql)
  throws SQLException, InterruptedException {
    return executeQuery(conn,sql,null); 
  }
  
  /**
   * Returns a list whose entry 0 is an empty list name, entry 1 the column names (String[]) and
   * entry 2 the column type codes (int[]). Each later entry is one row as String[]. A query with
   * no rows still yields those three entries, so size() == 3 means empty. Every value is read with
   * getString, whatever its SQL type.
   */
  public static ArrayList<String[]> executeQuery(Connection conn,String sql,String[] bindingVariables)
  throws SQLException, InterruptedException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ResultSetMetaData metadata = null;
    ArrayList rows = new ArrayList();
        
    try {
      s_log.fine("Executing sql:" + sql);
      stmt = conn.prepareStatement(sql);
      // A null array means the statement has no placeholders. Otherwise element i is bound as a
      // string at position i + 1.
      if (bindingVariables != null) {
        for (int i = 0; i < bindingVariables.length; i++) {
          stmt.setString(i+1,bindingVariables[i]);
        }
      }
      result = stmt.executeQuery();
      metadata = result.getMetaData();
      
      int columnCount = metadata.getColumnCount();
      String columnNames[] = new String[columnCount];
      int columnTypes[] = new int[columnCount];
      for (int i = 0; i < columnCount; i++) {
        columnNames[i] = metadata.getColumnName(i + 1);
        int columnType = metadata.getColumnType(i + 1);
        // Only NUMERIC maps to TYPE_NUMBER and only DATE or TIMESTAMP map to TYPE_DATE. Every
        // other JDBC type, including INTEGER or DECIMAL if a driver reports those, falls back to
        // TYPE_TEXT.
        if (columnType == java.sql.Types.NUMERIC) {
          columnTypes[i] = TYPE_NUMBER;
        } else if (columnType == java.sql.Types.DATE || columnType == java.sql.Types.TIMESTAMP) {
        columnTypes[i] = TYPE_DATE;
        } else {
          columnTypes[i] = TYPE_TEXT;
        }
      }
      // These three header entries fill indexes 0 to 2, which is why RESULT_ARRAYLIST_OFFSET is 3.
      // Callers index rows from there, so the order must not change.
      String listName = ""; 
      rows.add(listName);
      rows.add(columnNames);
      rows.add(columnTypes);

      String[] row = null;
      int i = 0;
      while (result.next()) {
        row = new String[columnCount];
        for (i = 0; i < columnCount; i++) {
          row[i] = result.getString(i + 1);
        }
        rows.add(row);
      }
    } 
    catch (SQLException e)
    {
    	throw e;
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
    return rows;
  }
  
  public static String getNextRefRelID(Connection conn) 
  throws SQLException, InterruptedException {
    return getNextFromSequence(conn,"DB_DDRM_RRI_ID_SEQ");
  }

  public static String getNextFromSequence(Connection conn, String sequenceName) 
  throws SQLException, InterruptedException {
    // The sequence name is concatenated into the SQL because an identifier cannot be a bind
    // variable. Only the fixed names passed by this class are used here.
    String sqlStmt = "select " + sequenceName + ".NEXTVAL from dual";
    return(executeQueryGetSingleResult(conn,sqlStmt,null));
  }
  
  public static String getNextDDRMID(Connection conn) 
  throws SQLException, InterruptedException {
    return getNextFromSequence(conn,"DB_DDRM_ID_SEQ");
  }  

  public static String insertOnlyDDRM(Connection conn,ADMBean ddrmBean,String ddrmSrcId, String owner) 
  throws SQLException, InterruptedException {
    String id = getNextDDRMID(conn);
    s_log.fine("DDRMID=" + id);
    String comment = ddrmBean.getUserComment();          
    String sqlStmt;
    // With no comment, the statement omits USER_COMMENT. This keeps the placeholder count (6 or 7)
    // equal to the number of params added below.
    if(comment == null) {
    	sqlStmt = "INSERT INTO DB_DDRM_DEFS (DDRM_ID, DDRM_SRC_TGT_ID, DDRM_OWNER, NAME, APPSUITE_NAME, OPS_NAME) VALUES (?,?,?,?,?,?)";
    }
    else {
      sqlStmt = "INSERT INTO DB_DDRM_DEFS (DDRM_ID, DDRM_SRC_TGT_ID, DDRM_OWNER, NAME, APPSUITE_NAME, OPS_NAME, USER_COMMENT) VALUES (?,?,?,?,?,?,?)";
    }
    ArrayList<String> params = new ArrayList<String>();
    params.add(id);
    params.add(ddrmSrcId);
    params.add(owner);
    params.add(ddrmBean.getName());
    params.add(ddrmBean.getAppSuiteName());
    params.add(ddrmBean.getSourceOfData());
    // Added last so it lines up with the seventh placeholder, which exists only in the comment
    // variant.
    if(comment != null) {
      params.add(comment);
    }
    executeSQL(conn,sqlStmt,params);
    return(id);
  } 
  
  public static ADMBean getDDRMDetails(Connection conn,String ddrmId) 
  throws SQLException, InterruptedException {
	ADMBean ddrmBean = null;
    // The inner join to MGMT_TARGETS means a definition whose source target has no MGMT_TARGETS
    // row returns no row, so the method returns null. The subquery supplies the application count
    // as column 6.
    String sqlStmt = "SELECT DDRM_SRC_TGT_ID, DDRM_OWNER, NAME, APPSUITE_NAME, USER_COMMENT, " +
      "(SELECT COUNT(*) FROM DB_DDRM_APPLS WHERE DB_DDRM_DEFS.DDRM_ID = DB_DDRM_APPLS.DDRM_ID), " +
      "TARGET_NAME, TARGET_TYPE, FLAGS, OPS_NAME " +
      "FROM DB_DDRM_DEFS, MGMT_TARGETS WHERE DB_DDRM_DEFS.DDRM_ID = ? " +
      "AND MGMT_TARGETS.TARGET_GUID=DB_DDRM_DEFS.DDRM_SRC_TGT_ID";
    String[] bindVars = {ddrmId};
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
    	Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
    	String row[] = null;
        // Row indexes follow the select list order exactly. Reordering the columns in the SQL
        // requires changing every setter below.
        if(rowObj != null && ((String[])rowObj)[0] != null) {
        	ddrmBean = new ADMBean();
        	row = (String[]) rowObj;
            ddrmBean.setId(ddrmId);
            ddrmBean.setSourceId(row[0]);
            ddrmBean.setOwner(row[1]);
            ddrmBean.setName(row[2]);
            ddrmBean.setAppSuiteName(row[3]);
            ddrmBean.setUserComment(row[4]);
            ddrmBean.setNumApps(row[5]);
            ddrmBean.setTargetName(row[6]);
            ddrmBean.setTargetType(row[7]);
            ddrmBean.setStatus(row[8]);
            ddrmBean.setSourceOfData(row[9]);
        } // if(rowObj != null)
    } // if(result != null)
    return(ddrmBean);
  }
  
  public static ApplicationBean getApplicationDetails(Connection conn,String ddrmId,String appShortName)
  throws SQLException, InterruptedException {
	return getApplicationDetails(conn, ddrmId, appShortName, null);
  }
  
  public static ApplicationBean getApplicationDetails(Connection conn,String ddrmId,String appShortName, String targetGuid)
  throws SQLException, InterruptedException {
    // The bean is created before the query, so a missing application yields an empty bean rather
    // than null.
    ApplicationBean appBean = new ApplicationBean();
    String sqlStmt = "SELECT appls.APPL_NAME, appls.APPL_SHORT_NAME, appls.USER_COMMENT, tgt_assocs.SCHEMA_NAME " +
      "FROM DB_DDRM_APPLS appls, DB_DDRM_TGT_ASSOCS tgt_assocs,DB_DDRM_DEFS defs " +
      "WHERE tgt_assocs.DDRM_ID=appls.DDRM_ID AND defs.DDRM_ID=appls.DDRM_ID AND " +
      "appls.APPL_SHORT_NAME = tgt_assocs.APPL_SHORT_NAME " +
      "AND appls.APPL_SHORT_NAME = ? " +
      "AND appls.DDRM_ID = ?";
    String[] bindVars;
    // With a target GUID, the association row for that target is matched. Without one, only the
    // association for the definition's own source target is used.
    if(targetGuid != null) { 
    	sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = ?";
        // Bind order must match placeholder order: short name, then DDRM id, then target GUID.
        bindVars = new String[3];
        bindVars[0] = appShortName;
        bindVars[1] = ddrmId;
        bindVars[2] = targetGuid;
    }
    else {
    	sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = defs.DDRM_SRC_TGT_ID";
        bindVars = new String[2];
        bindVars[0] = appShortName;
        bindVars[1] = ddrmId;
    }
    
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);     
    if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
      Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
      String row[] = null;
      if(rowObj != null && ((String[])rowObj)[0] != null) {
        row = (String[]) rowObj;
        appBean.setAppName(row[0]);
        appBean.setShortName(row[1]);
        appBean.setUserComment(row[2]);
        appBean.setSchemaName(row[3]);
      }
    }
    return appBean;
  }  
  
  public static ArrayList<ApplicationBean> getApplications(Connection conn,String ddrmId) 
  throws SQLException, InterruptedException {
	return getApplications(conn, ddrmId, null);
  }  
  
  public static ArrayList<ApplicationBean> getApplications(Connection conn,String ddrmId, String targetGuid) 
  throws SQLException, InterruptedException {
    ArrayList<ApplicationBean> appBeanList = new ArrayList();
    String sqlStmt = "SELECT appls.APPL_NAME, appls.APPL_SHORT_NAME, appls.USER_COMMENT, tgt_assocs.SCHEMA_NAME " +
      "FROM DB_DDRM_APPLS appls, DB_DDRM_TGT_ASSOCS tgt_assocs,DB_DDRM_DEFS defs " +
      "WHERE tgt_assocs.DDRM_ID=appls.DDRM_ID AND defs.DDRM_ID=appls.DDRM_ID AND " +
      "appls.APPL_SHORT_NAME = tgt_assocs.APPL_SHORT_NAME AND appls.DDRM_ID = ?";
    
    String[] bindVars;
    if(targetGuid != null) { 
        sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = ?";
        bindVars = new String[2];
        bindVars[0] = ddrmId;
        bindVars[1] = targetGuid;
    }
    else {
        sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = defs.DDRM_SRC_TGT_ID";
        bindVars = new String[1];
        bindVars[0] = ddrmId;
    }
    
    // The ORDER BY is appended after the optional target filter so that it stays at the end of the
    // statement.
    sqlStmt += " ORDER BY appls.APPL_NAME";
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);     

    if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
      for(int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
        Object rowObj = result.get(i);
        String row[] = null;
        // Rows whose first column (APPL_NAME) is null are skipped rather than added as empty
        // beans.
        if(rowObj != null && ((String[])rowObj)[0] != null) {
          row = (String[]) rowObj;
          ApplicationBean appBean = new ApplicationBean();
          appBean.setAppName(row[0]);
          appBean.setShortName(row[1]);
          appBean.setUserComment(row[2]);
          appBean.setSchemaName(row[3]);
          appBeanList.add(appBean);
        }
      }
    }
      
    return appBeanList;      
  }
  
  public static HashMap<String,ApplicationBean> getApplicationsMap(Connection conn,String ddrmId) 
  throws SQLException, InterruptedException {
    return getApplicationsMap(conn, ddrmId, null);
  }  
  
  public static HashMap<String,ApplicationBean> getApplicationsMap(Connection conn,String ddrmId, String targetGuid) 
  throws SQLException, InterruptedException {
    HashMap<String,ApplicationBean> appBeanMap = new HashMap<String,ApplicationBean>();
    String sqlStmt = "SELECT appls.APPL_NAME, appls.APPL_SHORT_NAME, appls.USER_COMMENT, tgt_assocs.SCHEMA_NAME " +
      "FROM DB_DDRM_APPLS appls, DB_DDRM_TGT_ASSOCS tgt_assocs,DB_DDRM_DEFS defs " +
      "WHERE tgt_assocs.DDRM_ID=appls.DDRM_ID AND defs.DDRM_ID=appls.DDRM_ID AND " +
      "appls.APPL_SHORT_NAME = tgt_assocs.APPL_SHORT_NAME AND appls.DDRM_ID = ?";
    
    String[] bindVars;
    if(targetGuid != null) { 
        sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = ?";
        bindVars = new String[2];
        bindVars[0] = ddrmId;
        bindVars[1] = targetGuid;
    }
    else {
        sqlStmt += " AND tgt_assocs.DDRM_REF_TGT_ID = defs.DDRM_SRC_TGT_ID";
        bindVars = new String[1];
        bindVars[0] = ddrmId;
    }
    
    sqlStmt += " ORDER BY appls.APPL_NAME";
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);     

    if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
      for(int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
        Object rowObj = result.get(i);
        String row[] = null;
        if(rowObj != null && ((String[])rowObj)[0] != null) {
          row = (String[]) rowObj;
          ApplicationBean appBean = new ApplicationBean();
          appBean.setAppName(row[0]);
          appBean.setShortName(row[1]);
          appBean.setUserComment(row[2]);
          appBean.setSchemaName(row[3]);
          // Keyed by short name. If two rows share a short name, the later one in APPL_NAME order
          // replaces the earlier one.
          appBeanMap.put(appBean.getShortName(),appBean);
        }
      }
    }
      
    return appBeanMap;      
  }  
  
  /**
   * Inserts the application row and then its target association. If the first insert fails, the
   * association insert is not attempted. With ignoreErrors false, any SQLException is rethrown
   * after logging. With it true, the constraint name in the error message selects a recovery step,
   * and notes are appended to errorString when it is non-null.
   */
  public static void insertOnlyApplication(Connection conn,ApplicationBean appBean,String ddrmId
  ,String targetGuid ,StringBuffer errorString, boolean ignoreErrors)
  throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
    String sqlStmt = null;
    ArrayList<String> params = null;
    try {
      sqlStmt = "INSERT INTO DB_DDRM_APPLS (DDRM_ID, APPL_NAME, APPL_SHORT_NAME, OPS_NAME) VALUES (?,?,?,?)";
      params = new ArrayList<String>();
      params.add(ddrmId);
      params.add(appBean.getAppName());
      params.add(appBean.getShortName());
      params.add(appBean.getSourceOfData());
      
      executeSQL(conn,sqlStmt,params);

      // Links the application's short name and schema to the given target for this definition.
      sqlStmt = "INSERT INTO DB_DDRM_TGT_ASSOCS (DDRM_ID, DDRM_REF_TGT_ID, APPL_SHORT_NAME, SCHEMA_NAME) " +
        "VALUES (?,?,?,?)";
      params = new ArrayList<String>();
      params.add(ddrmId);
      params.add(targetGuid);
      params.add(appBean.getShortName());
      params.add(appBean.getSchemaName());

      executeSQL(conn,sqlStmt,params);
    } catch (SQLException se) {
      s_log.finest("Caught exception while inserting application: " + appBean.toString() + "\n" + se.toString());
      if (!ignoreErrors) {
        throw se;
      }
        // A DB_DDRM_APPLS_UC1 violation means the short name already exists in this definition.
        // The existing row's display name is overwritten with the new one, unless the new name
        // equals the short name ignoring case.
        if (se.getMessage().contains("DB_DDRM_APPLS_UC1")) {
          if (!appBean.getShortName().equalsIgnoreCase(appBean.getAppName())) {
              sqlStmt = "UPDATE DB_DDRM_APPLS SET APPL_NAME = ? WHERE APPL_SHORT_NAME = ? " +
              "AND DDRM_ID = ?";
              params = new ArrayList<String>();
              params.add(appBean.getAppName());
              params.add(appBean.getShortName());
              params.add(ddrmId);
              
              executeSQL(conn,sqlStmt,params);

              if(errorString != null) {
                errorString.append("\n Duplicate application short name: " + appBean.getShortName() + 
                  " Updated application name to: " + appBean.getAppName());
              }
            }
       } else if (se.getMessage().contains("DB_DDRM_APPLS_PK")) { 
          // A DB_DDRM_APPLS_PK violation means an application with this name already exists in
          // this definition. Only its OPS_NAME is refreshed from the bean.
          sqlStmt = "UPDATE DB_DDRM_APPLS SET OPS_NAME = ? WHERE APPL_NAME = ? " +
          "AND DDRM_ID = ?";
          params = new ArrayList<String>();
          params.add(appBean.getSourceOfData());
          params.add(appBean.getAppName());
          params.add(ddrmId);
          
          executeSQL(conn,sqlStmt,params);

        } else {
          // Unknown error while inserting application
          if(errorString != null) {
            // Any other SQL error is recorded in errorString and not rethrown, because
            // ignoreErrors is set.
            errorString.append("\n Invalid application: " + appBean.toStringShort());
          }
      }
    }
  }  

}
