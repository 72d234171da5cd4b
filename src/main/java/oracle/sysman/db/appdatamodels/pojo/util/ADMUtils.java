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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.sql.Clob;
import java.sql.Types;
import java.util.Locale;
import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveTypeBean;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.xml.parser.v2.SAXParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPRejectedElement;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Static JDBC helpers that run SQL, procedures and functions, and that read and
 * store application data model (DDRM) and application definitions.
 */
public class ADMUtils
{
  /**
   * Logger shared by every static helper in this class; all SQL and parameter tracing goes out at
   * fine level.
   */
  private static final Logger s_log = Logger
          .getLogger(ADMUtils.class);  
  public static final int RESULT_ARRAYLIST_OFFSET = 3;
  public static final int TYPE_TEXT   = 0; 
  public static final int TYPE_NUMBER = 1; 
  public static final int TYPE_DATE   = 2; 
  public static boolean m_debug = false;
  // SHA-1 Hash for uniquely identifying objects
  protected static MessageDigest digest = null;
  /**
   * This is a process-wide static flag with no synchronization. Each enable or disable call
   * affects every caller.
   */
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


  // -------------------------------------------------------------------------
  // APPLICATION related CRUD (Create, Retrieve, Update and Delete) operations
  // -------------------------------------------------------------------------

  public static void insertApplication(Connection conn, ApplicationBean appBean,
      String ddrmId, String targetGuid, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    String schemaName = appBean.getSchemaName();

    // "NON_DICTIONARY" data skips the application row itself. The flag also routes table and
    // object info to the non-dictionary handling.
    boolean appRel = "NON_DICTIONARY".equals(appBean.getSourceOfData());

    // The application row is inserted before its sensitive info, relations, tables and objects.
    if (!appRel)
      insertOnlyApplication(conn, appBean, ddrmId, targetGuid, errorString, ignoreErrors);

    // Each part is optional and inserted only when present. The same errorString and ignoreErrors
    // apply to all of them.
    if (appBean.getSensitiveInfo() != null)
      insertSensitiveInfo(conn, appBean.getSensitiveInfo(), ddrmId, errorString, ignoreErrors);

    if (appBean.getReferentialRelationship() != null)
      insertRefRelation(conn, appBean.getReferentialRelationship(), ddrmId, errorString,
        ignoreErrors, false);

    if (appBean.getTableInfo() != null)
      insertTableInfo(conn, appBean.getTableInfo(), ddrmId, appBean.getShortName(),
        schemaName, appBean.getAppName(), errorString, ignoreErrors, appRel);

    if (appBean.getObjectInfo() != null)
      insertObjectInfo(conn, null, appBean, ddrmId, appBean.getShortName(), schemaName,
        errorString, ignoreErrors, appRel);

  }


  public static void insertDBKeys(Connection conn, String ddrmId,
      HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap, StringBuffer errorString,
      boolean ignoreErrors, boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Map keys only group the lists. Each bean is inserted on its own, and empty or null lists are
    // skipped.
    Iterator<String> keyIterator = dbKeyMap.keySet().iterator();
    while (keyIterator.hasNext()) {
      ArrayList<DBTableKeyBean> keyList = dbKeyMap.get(keyIterator.next());
      if ((keyList != null) && (keyList.size() > 0)) {
        for (int i=0; i<keyList.size(); i++) {
          DBTableKeyBean bean = keyList.get(i);
          // Each key decides on its own which table it goes to.
          appRel = "NON_DICTIONARY".equals(bean.getSourceOfData());
          // Only keys not already present are inserted, so repeating a key across lists adds it
          // once.
          insertDbKeyIfNotPresent(conn, bean, ddrmId, errorString, ignoreErrors, appRel);
        }
      }
    }
  }


  public static void insertTableTypes(Connection conn, String ddrmId,
      HashSet<String> tableTypeSet, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException
  {
    Iterator<String> typeIterator = tableTypeSet.iterator();
    while (typeIterator.hasNext()) {
      String type = typeIterator.next();
      String sqlStmt = "INSERT INTO DB_DDRM_TABLE_TYPES (DDRM_ID, TABLE_TYPE) VALUES (?, ?)";
      // Values are bound as strings; a missing value is stored as the text "null".
      ArrayList<String> params = new ArrayList<String>();
      params.add(String.valueOf(ddrmId));
      params.add(String.valueOf(type));
      try {
        // Each type is inserted separately. With ignoreErrors, a failure is logged and the loop
        // moves on to the next type.
        executeSQL(conn, sqlStmt, params);
      } catch (SQLException se) {
        s_log.finest("Caught exception while inserting Table Type: " + type + "\n" + se.toString());
        if (!ignoreErrors)
          throw se;
      }
    }
  }


  public static void insertApplications(Connection conn, ArrayList<ApplicationBean> appList,
      String ddrmId, String targetGuid, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Applications are inserted in list order. Without ignoreErrors, the first failure stops the
    // rest.
    for (int i=0; i<appList.size(); i++) {
      ApplicationBean appBean = appList.get(i);
      insertApplication(conn, appBean, ddrmId, targetGuid, errorString, ignoreErrors);
    }
  }


  // -----------------------------------------------------------------------
  // DB Keys related CRUD (Create, Retrieve, Update and Delete) operations
  // -----------------------------------------------------------------------

  public static HashMap<String, DBTableKeyBean> getDBKeysMap(Connection conn, String ddrmId)
    throws SQLException, InterruptedException, UnsupportedEncodingException
  {
    HashMap<String, DBTableKeyBean> keyMap = new HashMap<String, DBTableKeyBean>();

    // Rows come back sorted by group, then by column position, so all columns of one key arrive
    // together and in order. The loop below relies on this to build one bean per GRP_ID.
    String sqlStmt = "SELECT GRP_ID, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION" +
      " FROM DB_DDRM_COL_GRP" +
      " WHERE DDRM_ID = ?" +
      " ORDER BY GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    // Only entries from index 3 on are read as data rows, so a result of three or fewer entries
    // yields an empty map.
    if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
      String keyId = "";
      DBTableKeyBean keyBean = null;
      for (int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        // Rows that are null or have a null GRP_ID are skipped and do not end the current key.
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          String curKeyId = row[0];
          // The same GRP_ID as the previous row means another column of the key being built. A new
          // GRP_ID closes the previous bean and starts a new one.
          if (keyId.equals(curKeyId)) {
            if (keyBean != null)
              keyBean.addColumn(row[4], Integer.parseInt(row[5]) -1);
          } else {
            if (keyBean != null)
              keyMap.put(keyBean.getHashCode(), keyBean);
            keyBean = new DBTableKeyBean();
            keyBean.setKeyId(row[0]);
            keyBean.setHashCode(row[1]);
            keyBean.setShortName(row[2]);
            keyBean.setTableName(row[3]);
            keyBean.addColumn(row[4], Integer.parseInt(row[5]) -1);
            keyId = row[0];
          }
        }
      }
      // The last group has no following row to close it, so it is added after the loop.
      if (keyBean != null)
        keyMap.put(keyBean.getHashCode(), keyBean);
    }

    return keyMap;
  }


  public static String insertDBKey(Connection conn, DBTableKeyBean bean, String ddrmId,
      StringBuffer errorString, boolean ignoreErrors, boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // One id is taken for the whole key. Every column row of the key shares it, which is how the
    // readers regroup columns by GRP_ID.
    String keyId = getNextFromSequence(conn, "DB_DDRM_COL_GRP_ID_SEQ");
    String objName = null;
    ArrayList<String> colGroup = bean.getColumnGroup();
    for (int i=0; i<colGroup.size(); i++) {
      // The table name is used when present; otherwise the object name is stored in TABLE_NAME.
      if ((objName = bean.getTableName()) == null)
        objName = bean.getObjectName();

      String sqlStmt = null;
      // Values are bound as strings; a missing value is stored as the text "null".
      ArrayList<String> params = new ArrayList<String>();
      // Non-dictionary keys go to a separate table that has no GRP_TYPE or OPS_NAME column.
      // Dictionary keys keep their source of data in OPS_NAME, which the readers return as the
      // source of data.
      if (appRel) {
        sqlStmt = "insert into DB_DDRM_APP_REF_DISC_COL_GRP" +
          " (DDRM_ID,GRP_ID,HASH_VALUE,AS_NAME,TABLE_NAME,COL_NAME,COL_POSITION)" +
          " values (?, ?, ?, ?, ?, ?, ?)";
        params.add(String.valueOf(ddrmId));
        params.add(String.valueOf(keyId));
        params.add(String.valueOf(bean.getHashCode()));
        params.add(String.valueOf(bean.getShortName()));
        params.add(String.valueOf(objName));
        params.add(String.valueOf(bean.getColumnGroup().get(i)));
        // Positions are written 1-based, so the first column is stored as 1. The readers subtract
        // 1 again.
        params.add(Integer.toString(i + 1));
      } else {
        sqlStmt = "INSERT INTO DB_DDRM_COL_GRP" +
          " (DDRM_ID, GRP_ID, GRP_TYPE, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION, OPS_NAME)" +
          " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        params.add(String.valueOf(ddrmId));
        params.add(String.valueOf(keyId));
        params.add(String.valueOf(bean.getType()));
        params.add(String.valueOf(bean.getHashCode()));
        params.add(String.valueOf(bean.getShortName()));
        params.add(String.valueOf(objName));
        params.add(String.valueOf(bean.getColumnGroup().get(i)));
        params.add(Integer.toString(i + 1));
        params.add(String.valueOf(bean.getSourceOfData()));
      }
      try {
        executeSQL(conn, sqlStmt, params);
      } catch (SQLException se) {
        s_log.finest("Caught exception while inserting DB Key: " + bean.toString() + "\n" + se.toString());
        if (!ignoreErrors)
          throw se;
        // Once a column insert fails and the error is ignored, the id stays null. Later columns
        // are then bound with the text "null", and the bean and caller get null.
        keyId = null;
      }
    }
    // The generated id is written back into the bean, so the caller's bean changes as a side
    // effect.
    bean.setKeyId(keyId);
    return keyId;
  }


  public static ArrayList<DBTableKeyBean> getRefKeysForPrimaryKey(Connection conn, String ddrmId,
      String appShortName, String priKeyTable, String priKeyCols)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    return getRelatedKeys(conn, ddrmId, appShortName, priKeyTable, priKeyCols, true);
  }


  public static DBTableKeyBean getPrimaryKeyForRefKey(Connection conn, String ddrmId,
      String appShortName, String refKeyTable, String refKeyCols)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    ArrayList<DBTableKeyBean> priKeys = getRelatedKeys(conn, ddrmId, appShortName,
      refKeyTable, refKeyCols, false);

    // When several parent keys match, only the first in TABLE_NAME, GRP_ID order is returned. The
    // rest are only logged.
    if (priKeys.size() > 1)
    {
      s_log.fine("Got multiple parent keys for given Ref key:" +
          "ddrm id:" + ddrmId +
          ", appShortName:" + appShortName +
          ", table:" + refKeyTable +
          ", columns:" + refKeyCols);
    }

    return priKeys.isEmpty() ? null : priKeys.get(0);
  }


  private static ArrayList<DBTableKeyBean> getRelatedKeys(Connection conn, String ddrmId,
      String appShortName, String keyTable, String keyCols, boolean getChildren)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    ArrayList<DBTableKeyBean> refKeyList = new ArrayList<DBTableKeyBean>();
    // The lookup hash is built from "shortName,table,cols". For example, "APP,ORDERS,ID" is hashed
    // as one string, so the columns text must match the form used when the constraint was stored.
    String hashCode = getHashCode(appShortName + "," + keyTable + "," + keyCols);

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.REF_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?" +
      " AND refconst.PRI_CG_HASH = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    // The same bind values serve both queries: DDRM_ID twice and the hash once. Only the hash
    // column differs between them.
    String[] bindVars = { ddrmId, appShortName, ddrmId, hashCode };

    // Parent lookup swaps the direction. It matches the given hash against REF_CG_HASH and returns
    // the PRI_CG_ID groups instead of the REF_CG_ID groups.
    if (!getChildren) {
      sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?" +
      " AND refconst.REF_CG_HASH = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";
    }

    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
      DBTableKeyBean refKey = null;
      String curRefId = "";
      for (int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          // Consecutive rows with the same GRP_ID extend the current key. This depends on the
          // ORDER BY placing GRP_ID before COL_POSITION.
          if (curRefId.equals(row[0])) {
            if (refKey != null)
              refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (refKey != null) {
              // Schema and application name are filled only when the short name is found among the
              // applications for this ddrm id. Otherwise they stay unset.
              ApplicationBean appBean = applicationMap.get(refKey.getShortName());
              if (appBean != null) {
                refKey.setSchemaName(appBean.getSchemaName());
                refKey.setAppName(appBean.getAppName());
              }
              refKeyList.add(refKey);
            }
            refKey = new DBTableKeyBean();
            curRefId = row[0];
            refKey.setKeyId(curRefId);
            refKey.setShortName(row[1]);
            refKey.setTableName(row[2]);
            refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
            refKey.setSourceOfData(row[5]);
          }
        }
      }
      // The final key is closed after the loop, the same way as inside it.
      if (refKey != null) {
        ApplicationBean appBean = applicationMap.get(refKey.getShortName());
        if (appBean != null) {
          refKey.setSchemaName(appBean.getSchemaName());
          refKey.setAppName(appBean.getAppName());
        }
        refKeyList.add(refKey);
      }
    }

    return refKeyList;
  }


  /**
   * This overload matches by primary key group id directly rather than by hash. Its query does not
   * select OPS_NAME, so source of data is left unset on the returned beans.
   */
  public static ArrayList<DBTableKeyBean> getRefKeysForPrimaryKey(Connection conn,
      String ddrmId, String appShortName, String priKeyId)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    ArrayList<DBTableKeyBean> refKeyList = new ArrayList<DBTableKeyBean>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.REF_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.PRI_CG_ID = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId, appShortName, priKeyId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
      DBTableKeyBean refKey = null;
      String curRefId = "";
      for (int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curRefId.equals(row[0])) {
            if (refKey != null)
              refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (refKey != null) {
              ApplicationBean appBean = applicationMap.get(refKey.getShortName());
              if (appBean != null) {
                refKey.setSchemaName(appBean.getSchemaName());
                refKey.setAppName(appBean.getAppName());
              }
              refKeyList.add(refKey);
            }
            refKey = new DBTableKeyBean();
            curRefId = row[0];
            refKey.setKeyId(curRefId);
            refKey.setShortName(row[1]);
            refKey.setTableName(row[2]);
            refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          }
        }
      }
      if (refKey != null) {
        ApplicationBean appBean = applicationMap.get(refKey.getShortName());
        if (appBean != null) {
          refKey.setSchemaName(appBean.getSchemaName());
          refKey.setAppName(appBean.getAppName());
        }
        refKeyList.add(refKey);
      }
    }

    return refKeyList;
  }


  public static LinkedHashSet<DBTableKeyBean> getPriKeysOfRefRelations(Connection conn,
      String ddrmId, String appShortName)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    // The set keeps the order of the query. Whether equal beans collapse depends on how
    // DBTableKeyBean defines equality.
    LinkedHashSet<DBTableKeyBean> priKeySet = new LinkedHashSet<DBTableKeyBean>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT distinct refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.PRI_AS_NAME = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId, appShortName, appShortName };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
      DBTableKeyBean priKey = null;
      String curPriId = "";

      for (int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curPriId.equals(row[0])) {
            if (priKey != null)
              priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (priKey != null) {
              ApplicationBean appBean = applicationMap.get(priKey.getShortName());
              if (appBean != null) {
                priKey.setSchemaName(appBean.getSchemaName());
                priKey.setAppName(appBean.getAppName());
              }
              priKeySet.add(priKey);
            }
            priKey = new DBTableKeyBean();
            curPriId = row[0];
            priKey.setKeyId(row[0]);
            priKey.setShortName(row[1]);
            priKey.setTableName(row[2]);
            priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
            priKey.setSourceOfData(row[5]);
          }
        }
      }
      if (priKey != null) {
        ApplicationBean appBean = applicationMap.get(priKey.getShortName());
        if (appBean != null) {
          priKey.setSchemaName(appBean.getSchemaName());
          priKey.setAppName(appBean.getAppName());
        }
        priKeySet.add(priKey);
      }
    }

    return priKeySet;
  }


  public static LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>> getPriKeysOfRefRelations(
      Connection conn, String ddrmId)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    // The result maps each application short name to its primary keys, in AS_NAME order.
    LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>> allApps = new LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT distinct refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?)" +
      " ORDER BY grp.AS_NAME, grp.TABLE_NAME, grp.GRP_ID, grp.COL_POSITION";

    String[] bindVars = { ddrmId, ddrmId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
      DBTableKeyBean priKey = null;
      LinkedHashSet<DBTableKeyBean>priKeySet = new LinkedHashSet<DBTableKeyBean>();
      String curPriId = "";
      String curApp = "";

      for (int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curPriId.equals(row[0])) {
            if (priKey != null)
              priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (priKey != null) {
              ApplicationBean appBean = applicationMap.get(priKey.getShortName());
              if (appBean != null) {
                priKey.setSchemaName(appBean.getSchemaName());
                priKey.setAppName(appBean.getAppName());
              }
              priKeySet.add(priKey);
              // At this point priKey is still the previous key. When the incoming row's
              // application differs, the finished set is stored under the previous application's
              // name and a new set is started.
              if ((curApp.length() > 0) && !curApp.equals(row[1])) {
                allApps.put(priKey.getShortName(), priKeySet);
                priKeySet = new LinkedHashSet<DBTableKeyBean>();
              }
            }
            priKey = new DBTableKeyBean();
            curPriId = row[0];
            priKey.setKeyId(row[0]);
            // curApp follows the application of the key being built, so the next change of AS_NAME
            // can be detected.
            curApp = row[1];
            priKey.setShortName(row[1]);
            priKey.setTableName(row[2]);
            priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          }
        }
      }
      if (priKey != null) {
        ApplicationBean appBean = applicationMap.get(priKey.getShortName());
        if (appBean != null) {
          priKey.setSchemaName(appBean.getSchemaName());
          priKey.setAppName(appBean.getAppName());
        }
        priKeySet.add(priKey);
        // The last application's set is stored after the loop, because no following row triggers
        // the switch for it.
        allApps.put(priKey.getShortName(), priKeySet);
      }
    }

    return allApps;
  }


  
  
	/**
	 * Returns the applications of a DDRM that are the primary side of at least
	 * one referential relationship.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @return list of applications with primary keys
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<ApplicationBean> getAppsWithPriKeys(final Connection conn, final String ddrmId)
	throws SQLException, InterruptedException {
		// The returned map is not used here; the schema name comes from the correlated subquery in
		// the SELECT instead.
		getApplicationsMap(conn, ddrmId);
		ArrayList<ApplicationBean> appsWithPriKeys = new ArrayList<ApplicationBean>();

		// The scalar subquery supplies the fourth column (schema name) and must return at most one
		// row per application, or the database raises an error.
		String sqlStmt =
			"SELECT appls.APPL_NAME, appls.APPL_SHORT_NAME, appls.USER_COMMENT, " +
			"(SELECT SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS " +
			"WHERE DB_DDRM_TGT_ASSOCS.DDRM_ID=appls.DDRM_ID AND DB_DDRM_TGT_ASSOCS.APPL_SHORT_NAME=appls.APPL_SHORT_NAME " +
			"AND DB_DDRM_TGT_ASSOCS.DDRM_REF_TGT_ID=(SELECT DDRM_SRC_TGT_ID FROM DB_DDRM_DEFS WHERE DB_DDRM_DEFS.DDRM_ID=appls.DDRM_ID) " +
			") " +
			"FROM DB_DDRM_APPLS appls " +
			"WHERE appls.DDRM_ID = ?  " +
			"AND appls.APPL_SHORT_NAME IN (SELECT distinct PRI_AS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS " +
			"WHERE DB_DDRM_REF_CONSTRAINTS.DDRM_ID = ?) ORDER BY APPL_NAME";

	
		// The DDRM id is bound twice, once for the outer filter and once for the subquery over the
		// constraint table.
		String[] bindVars = new String[]{ddrmId, ddrmId};

		//  Get results for all applications
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
			// executeQuery's first three entries are not data rows, so reading starts at index 3;
			// a result of three or fewer entries yields an empty list.
			for (int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;

				// Create a new DDRM application from a row in the table
				ApplicationBean appBean = new ApplicationBean();
				appBean.setAppName(row[0]);
				appBean.setShortName(row[1]);
				appBean.setUserComment(row[2]);
				appBean.setSchemaName(row[3]);
				
				appsWithPriKeys.add(appBean);
			}
		}

		return appsWithPriKeys;
	}

	
	/**
	 * Loads all referential relationships for a given DDRM in which the given
	 * application is the primary side, and returns them in an ApplicationBean.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ApplicationBean getRefRelations(final Connection conn, final String ddrmId, String appShortName)
			throws SQLException, InterruptedException {
		// Maps application short name to its bean, used to copy schema and application names onto
		// each key.
		HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);
    	ApplicationBean appBean = new ApplicationBean();
		String sqlStmt;
		sqlStmt =
			"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
			"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
			"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
			"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
			"WHERE refconst.DDRM_ID = ? " +
			"AND refconst.PRI_AS_NAME = ? " +
			"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
			"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";

		// Binds the DDRM id and the primary-side application short name, in the order of the
		// placeholders.
		String[] bindVars = new String[]{ddrmId, appShortName};

		//  Get results for all referential relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
			ReferentialRelationBean refBean = null;
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			// Starting from an empty string makes the first non-null RRI_ID always open a new
			// relationship.
			String curRefId = "";
			for (int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;
				ApplicationBean appBeanFromMap;

				// Rows arrive ordered by RRI_ID, so every row of one relationship is contiguous; a
				// change of row[0] means the previous relationship is complete. Dropping that
				// ORDER BY would split one relationship into several beans.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						// A row belongs to the foreign-key side when its GRP_ID (row[14]) equals
						// REF_CG_ID (row[4]), and to the primary side when it equals PRI_CG_ID
						// (row[8]). The REF side is tested first, so a group id equal to both
						// lands only on the foreign key.
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								// COL_POSITION is one-based in the table while addColumn takes a
								// zero-based index; position 1 becomes index 0. A non-numeric
								// position throws NumberFormatException.
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// A relationship is only appended when the next one starts, so its schema and
					// application names are filled in from the application map at that moment. The
					// last relationship is appended after the loop without this lookup.
					if(refBean != null) {
						// Add the previous relationship that was retrieved from the table
						appBeanFromMap = null;
						if (priKey != null) {
							appBeanFromMap = applicationMap.get(priKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getPKey().setAppName(appBeanFromMap.getAppName());
						}

						appBeanFromMap = null;
						if (refKey != null) {
							appBeanFromMap = applicationMap.get(refKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getFKey().setAppName(appBeanFromMap.getAppName());
						}

						appBean.addReferentialRelationship(refBean);
					}

					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					// tableName is read but not used; column rows are assigned by group id, not by
					// table.
					String tableName = row[11];

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					// IS_DENORM is taken only from the row that opens the relationship; later rows
					// of the same RRI_ID are assumed to repeat it.
					refBean.setIsDenorm(row[15]);
				}
			}// end for

			// The final relationship has no following row to trigger the append, so it must be
			// added here; it does not get schema or application names from the map.
			if (refBean != null) {
				s_log.finer("Adding Ref Relation: "+refBean);
				appBean.addReferentialRelationship( refBean );
			}
		}

		return appBean;
	}

	
	/**
	 * Loads the referential relationship for a given DDRM and foreign key
	 * column group hash from the repository.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param fKeyHash
	 * @param isAppDiscRel whether to read from the application discovery tables
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ReferentialRelationBean getRefRelation(
			final Connection conn, 
			final String ddrmId, 
			String fKeyHash,
			boolean isAppDiscRel
			) throws SQLException, InterruptedException {
    	ReferentialRelationBean refBean = null;
		String sqlStmt = null;
		// The discovery query selects empty literals for USER_COMMENT, IS_DENORM and OPS_NAME so
		// that column indexes 0 to 16 stay the same as in the repository query and one parsing
		// loop serves both.
		if (isAppDiscRel) { 
			sqlStmt =
					"SELECT refconst.RRI_ID,'',refconst.REF_AS_NAME, " +
					"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
					" refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
					"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID,'','' " +
					"FROM DB_DDRM_APP_REF_DISC refconst, DB_DDRM_APP_REF_DISC_COL_GRP grp " +
					"WHERE refconst.DDRM_ID = ? " +
					"AND refconst.REF_CG_HASH = ? " +
					"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
					"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION ";
		} else {
			sqlStmt =
				"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
				"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
				"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
				"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
				"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
				"WHERE refconst.DDRM_ID = ? " +
				"AND refconst.REF_CG_HASH = ? " +
				"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
				"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";
		}
		
		// Binds the DDRM id and the foreign-key column group hash.
		String[] bindVars = new String[]{ddrmId, fKeyHash};

		//  Get results for all relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
			
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			String curRefId = "";
			for (int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;

				// Same grouping by RRI_ID as the other loaders; if several relationships share the
				// hash, each new one replaces refBean, so only the last is returned.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					String tableName = row[11];
					
					// OPS_NAME (row[16]) is recorded as the source on the relationship and on both
					// keys.
					refBean.setSourceOfData(row[16]);
					priKey.setSourceOfData(row[16]);
					refKey.setSourceOfData(row[16]);

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					refBean.setIsDenorm(row[15]);
				}
			}// end for
		}
		// Returns null when no data rows were found.
		return refBean;
	}


	/**
	 * Loads all referential relationships for a given DDRM from the repository
	 * and returns them in an ApplicationBean.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ApplicationBean getRefRelations(final Connection conn, final String ddrmId)
			throws SQLException, InterruptedException {
		// Schema and application names are filled in from this map when each relationship is
		// completed.
		HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);
    	ApplicationBean appBean = new ApplicationBean();
		String sqlStmt;
		sqlStmt =
			"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
			"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
			"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
			"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
			"WHERE refconst.DDRM_ID = ? " +
			"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
			"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";

		// Only the DDRM id is bound; this overload loads relationships for every application.
		String[] bindVars = new String[]{ddrmId};

		//  Get results for all referential relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET)) {
			ReferentialRelationBean refBean = null;
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			String curRefId = "";
			for (int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;
				ApplicationBean appBeanFromMap;

				// Rows are grouped by RRI_ID because of the ORDER BY; the first row of a group
				// creates the beans and later rows only add columns.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// The previous relationship is finished here, enriched with schema and
					// application names looked up by each key's short name, then appended.
					if(refBean != null) {
						// Add the previous relationship that was retrieved from the table
						appBeanFromMap = null;
						if (priKey != null) {
							appBeanFromMap = applicationMap.get(priKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getPKey().setAppName(appBeanFromMap.getAppName());
						}

						appBeanFromMap = null;
						if (refKey != null) {
							appBeanFromMap = applicationMap.get(refKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getFKey().setAppName(appBeanFromMap.getAppName());
						}

						appBean.addReferentialRelationship(refBean);
					}

					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					
					// Source of data is set from row[16] only on the opening row of each
					// relationship.
					refBean.setSourceOfData(row[16]);
					priKey.setSourceOfData(row[16]);
					refKey.setSourceOfData(row[16]);

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					refBean.setIsDenorm(row[15]);
				}
			}// end for

			// The last relationship is appended without the schema and application lookup done for
			// earlier ones.
			if (refBean != null) {
				s_log.finer("Adding Ref Relation: "+refBean);
				appBean.addReferentialRelationship( refBean );
			}
		}

		return appBean;
	}


    /**
     * Will return a fully populated ApplicationBean object holding the referential relations of the ddrm.
     * */
    public static ApplicationBean getDependencies(Connection conn, String ddrmId)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
       {
        HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

        ApplicationBean appBean = new ApplicationBean();

        String sqlStmt = "SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, "+
        "refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, refconst.PRI_AS_NAME, " +
        "refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, refconst.REF_REL_TYPE, " +
        "grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID, refconst.OPS_NAME, "+
        "refconst.OBJECT_TYPE " +
        "FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
        "WHERE refconst.DDRM_ID = ? AND " +
        "(grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
        "ORDER BY RRI_ID, COL_POSITION, TABLE_NAME ";
        String[] bindVars = { ddrmId };

        ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

        // Data rows start at index 3 of the result.
        if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
            ReferentialRelationBean depBean = null;
            DBTableKeyBean toKey = null;
            DBTableKeyBean fromKey = null;
            String curRefId = "";
            int pos = -1;

            // Rows 0 to 2 of an executeQuery result are skipped; rows are read from index 3 on,
            // and a null row or a row with a null first field is ignored.
            for(int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++) {
                Object rowObj =  result.get(i);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {

                    row = (String[]) rowObj;
                            // A row is folded into the current relation only when it has the same
                            // RRI_ID and row[13] (COL_POSITION) equals pos + 1. Otherwise a new
                            // relation starts, so a repeated position within one RRI_ID also
                            // begins a new relation.
                            if(curRefId.equals(row[0]) && (pos == (Integer.parseInt(row[13]) - 1))) {
                                // Add the columns to the keys here...and populate the hashcode
                                // also.
                        if(row[14] != null && row[4] != null && row[8] != null) {
                            // The group id in row[14] says which side this column belongs to. It
                            // is the referencing side when it matches REF_CG_ID (row[4]) and the
                            // primary side when it matches PRI_CG_ID (row[8]). Each call
                            // recomputes the hash, so the key keeps the hash of the latest column
                            // rather than of all its columns.
                            if(row[4].equals(row[14])) {
                                if(fromKey != null) {
                                    fromKey.setHashCode(getHashCode(row[2] + "," + row[3] + "," + row[12]));
                                    fromKey.addColumn(row[12]);
                                }
                            } else if(row[8].equals(row[14])) {
                                if(toKey != null) {
                                    toKey.setHashCode(getHashCode(row[6] + "," + row[7] + "," + row[12]));

                                    toKey.addColumn(row[12]);
                                }
                            }
                        }
                            } else {
                                // New RI has come up...add previous RI to the application bean and
                                // re-initialize
                        if(depBean != null) {

                                    // Before the finished relation is added, the schema and
                                    // application names for each key are copied from the
                                    // application map by the key's short name. A key whose short
                                    // name is not in the map keeps whatever names it already had.
                                    ApplicationBean appBeanFromMap = null;
                                    if(toKey != null)
                                        appBeanFromMap = applicationMap.get(toKey.getShortName());

                                    if(appBeanFromMap != null) {
                                        depBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
                                        depBean.getPKey().setAppName(appBeanFromMap.getAppName());
                                    }

                                    // Find the Schema name and Application name for fromKey.
                                    appBeanFromMap = null;
                                    if(fromKey != null)
                                        appBeanFromMap = applicationMap.get(fromKey.getShortName());

                                    if(appBeanFromMap != null) {
                                        depBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
                                        depBean.getFKey().setAppName(appBeanFromMap.getAppName());
                                    }

                                    // A relation whose two keys end up with equal hash codes is
                                    // dropped, not added. This calls equals on the foreign key's
                                    // hash, so that key must have received at least one matching
                                    // column.
                                    if(!depBean.getFKey().getHashCode().equals(depBean.getPKey().getHashCode())) {
                                        appBean.addReferentialRelationship(depBean);
                                    }
                                }

                                // pos takes the zero-based position of the first column of the new
                                // relation. For example, COL_POSITION 1 gives 0, and only a row
                                // with COL_POSITION 2 and the same RRI_ID will then continue it.
                                pos = Integer.parseInt(row[13]) - 1;

                                depBean = new ReferentialRelationBean();
                                toKey = new DBTableKeyBean();
                                fromKey = new DBTableKeyBean();

                                depBean.setPKey(toKey);
                                depBean.setFKey(fromKey);

                                curRefId = row[0];
                                depBean.setId(curRefId);
                                depBean.setUserComment(row[1]);

                                fromKey.setShortName(row[2]);
                        // row[16] (OBJECT_TYPE) must be non-null. It chooses whether the name is
                        // stored as an object name or a table name, and any value other than these
                        // two leaves both unset.
                        if(row[16].equals("EDITIONING_VIEW")){
                            fromKey.setObjectName(row[3]);
                            fromKey.setObjectType("EDITIONING_VIEW");
                        }
                        else if(row[16].equals("TABLE")){
                            fromKey.setTableName(row[3]);
                            fromKey.setObjectType("TABLE");
                        }

                                // The key id joins the real column-group id, "000000" and pos. For
                                // example, group id 42 at position 0 gives "420000000". This keeps
                                // ids of keys built from the same group at different positions
                                // apart.
                                fromKey.setKeyId(row[4].concat("000000") + pos);
                                // Creating a unique key id using the real key id and position

                                toKey.setShortName(row[6]);
                        if(row[16].equals("EDITIONING_VIEW")){
                            toKey.setObjectName(row[7]);
                            toKey.setObjectType("EDITIONING_VIEW");
                        }
                        else if(row[16].equals("TABLE")){
                            toKey.setTableName(row[7]);
                            toKey.setObjectType("TABLE");
                        }
                                toKey.setKeyId(row[8].concat("000000") + pos);

                                // Propagate the source of data to the relation and both keys
                                depBean.setSourceOfData(row[15]);
                                toKey.setSourceOfData(row[15]);
                                fromKey.setSourceOfData(row[15]);

                                depBean.setType(row[10]);
                                // Unlike the continuation branch, the first row of a relation
                                // fills the new keys directly because they were just created and
                                // cannot be null.
                                String tableName = row[11];

                                // Add the columns to the keys here...and populate the hashcode
                                // also.
                        if(row[14] != null && row[4] != null && row[8] != null) {
                            if(row[4].equals(row[14])) {
                                fromKey.setHashCode(getHashCode(row[2] + "," + row[3] + "," + row[12]));
                                fromKey.addColumn(row[12]);
                            } else if(row[8].equals(row[14])) {
                                toKey.setHashCode(getHashCode(row[6] + "," + row[7] + "," + row[12]));
                                toKey.addColumn(row[12]);
                            }
                        }
                    }
                }
            }

            // Adding the last constraint, if its two keys are not equal
            if(depBean != null) {
                s_log.finer("Adding Ref Relation: "+depBean);
                if(!depBean.getFKey().getHashCode().equals(depBean.getPKey().getHashCode()))
                    appBean.addReferentialRelationship(depBean);
            }
        }
        return appBean;
    }


      /**
       * This wraps a single bean so both overloads share the same insert and sensitive-info logic.
       */
      public static void insertRefRelation(Connection conn,
                                         ReferentialRelationBean refBean,
                                         String ddrmId,
                                         StringBuffer errorString,
                                         boolean ignoreErrors,
                                         boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException{
    // Wrap the single bean in a list and delegate to the list variant.
        ArrayList<ReferentialRelationBean> list = new ArrayList<ReferentialRelationBean>();

        list.add(refBean);

        insertRefRelation(conn, list, ddrmId, errorString, ignoreErrors, appRel);
    }



    /**
     * Inserts a list of ReferentialRelationBeans into the database, for a particular ddrm, specified
     * by the ddrm's id.
     *
     * @param list
     * @param errorString
     * @param ignoreErrors
     * @param appRel - if appRel is true, store values in DB_DDRM_APP_REF_DISC, else store in
     *                 DB_DDRM_REF_CONSTRAINTS
     */
    public static void insertRefRelation(Connection conn,
                                         ArrayList<ReferentialRelationBean> list,
                                         String ddrmId,
                                         StringBuffer errorString,
                                         boolean ignoreErrors,
                                         boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
        // To insert the ref relations, first we check if the ddrm has any entry in 'sensitive columns'
        // If yes, we have to verify sensitivity for each of the ref relation being inserted, thus a call to another
        // specific insert method has to be made.


        // This is done only if the ddrm does not come from some other source, say, 'non_dictionary' in which case
        // there would definitely be no 'sensitive information' present for it in the database.
        if(!appRel) {
            // The count is read as a string from the first data row (index 3). Only an exact "0"
            // disables the sensitive-info path; a missing or null result keeps
            // sensitiveColsPresent true.
            String sql = "SELECT count(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ?";
            String[] bindVars = { ddrmId };

            ArrayList<String[]> result = executeQuery(conn, sql, bindVars);
            boolean sensitiveColsPresent = true;

            if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET)
            {
                Object rowObj =  result.get(RESULT_ARRAYLIST_OFFSET);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {
                    row = (String[]) rowObj;
                    String countSensitiveCols = row[0];
                    if("0".equals(countSensitiveCols))
                        sensitiveColsPresent = false;
                }
            }

            if(sensitiveColsPresent) {
                s_log.fine("This ddrm (id="+ddrmId+") contains entries in DB_DDRM_SENSITIVE_INFO. Calling " +
                           "the variant of this method that handles updating of entires in DB_DDRM_SENSITIVE_INFO.");
                // This calls a seven-argument variant, told apart by the extra boolean in fourth
                // place. After that call nothing more is done here.
                insertRefRelation(conn, list, ddrmId, true, errorString, ignoreErrors, appRel);
                // Invoking the alternate variant of the method
                return;
            }
        }

        int insertedCount = 0;
        int errorCount = 0;
        ReferentialRelationBean bean = null;
        // keyMap maps the ddrm's existing keys by hash code. Keys inserted below are put into it,
        // so later beans in the same list that share a hash reuse that key instead of inserting a
        // duplicate.
        HashMap<String, DBTableKeyBean> keyMap = getDBKeysMap(conn, ddrmId);
        String pkeyObjName = null, fkeyObjName = null;
        DBTableKeyBean pKey = null, fKey = null;
        String objType = null;
        for (int i=0; i<list.size(); i++) {
            bean = list.get(i);
            // A sequence value is taken for every bean before the insert is tried, so beans that
            // fail still use up an RRI_ID.
            String refRelId = getNextFromSequence(conn, "DB_DDRM_RRI_ID_SEQ");

            String fKeyId = bean.getFKey().getKeyId();
            String pKeyId = bean.getPKey().getKeyId();

            // Add Type check
            pKey = bean.getPKey();
            fKey = bean.getFKey();
            // appRel is reset for each bean from its source of data, overriding the argument: only
            // "NON_DICTIONARY" beans go to DB_DDRM_APP_REF_DISC and its column groups.
            appRel = "NON_DICTIONARY".equals( bean.getSourceOfData() );

            objType = getObjTypForRefRel( pKey, fKey );

            // The table name is preferred, and the object name is used only when no table name is
            // set, matching how getDependencies fills one or the other.
            if((pkeyObjName = pKey.getTableName()) == null)
                pkeyObjName = pKey.getObjectName();
            if((fkeyObjName = fKey.getTableName()) == null)
                fkeyObjName = fKey.getObjectName();

            // A key that already has an id is used as is. Otherwise its id is looked up by hash
            // code, and a new key row is inserted only when the hash is unknown.
            if (pKeyId == null) {
                String hashCode = null;

                    hashCode = bean.getPKey().getHashCode();

                    DBTableKeyBean keyBean = keyMap.get(hashCode);
                    if (keyBean != null) {
                        pKeyId = keyBean.getKeyId();
                        bean.getPKey().setKeyId(pKeyId);
                    } else {
                        keyBean = bean.getPKey();
                        keyBean.setHashCode(hashCode);
                        keyBean.setSourceOfData(bean.getSourceOfData());
                        pKeyId = insertDBKey(conn, keyBean,
                                             ddrmId, errorString, ignoreErrors, appRel);
                        keyMap.put(hashCode, keyBean);
                    }
                }
            if (fKeyId == null) {
                String hashCode = null;

                    hashCode = bean.getFKey().getHashCode();

                    DBTableKeyBean keyBean = keyMap.get(hashCode);
                    if (keyBean != null) {
                            fKeyId = keyBean.getKeyId();
                            bean.getFKey().setKeyId(fKeyId);
                    } else {
                        keyBean = bean.getFKey();
                        keyBean.setHashCode(hashCode);
                        keyBean.setSourceOfData(bean.getSourceOfData());
                        fKeyId = insertDBKey(conn, keyBean,
                                             ddrmId, errorString, ignoreErrors, appRel);
                        keyMap.put(hashCode, keyBean);
                    }
                }

                try {
                    // Both keys must have the same number of columns. A mismatch is raised as an
                    // SQLException so the catch below counts it or rethrows it like any other
                    // insert error.
                    if (!(bean.getPKey().getColumnGroup().size()==
                          bean.getFKey().getColumnGroup().size())) {
                        throw new SQLException("Invalid Ref Relation");
                    }

                    String sqlStmt = null;
                    if (appRel) {
                        sqlStmt = "INSERT INTO DB_DDRM_APP_REF_DISC "+
                            "(DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, "+
                            "REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, "+
                            "PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                    }
                    else {
                        sqlStmt = "INSERT INTO DB_DDRM_REF_CONSTRAINTS "+
                            "(DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, "+
                            "REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, "+
                            "PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE, IS_DENORM, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    ArrayList<String> params = new ArrayList<String>();
                    params.add(ddrmId);
                    params.add(refRelId);

                    params.add(bean.getFKey().getShortName());
                    params.add(fkeyObjName);
                    params.add(fKeyId);
                    params.add(bean.getFKey().getHashCode());

                    params.add(bean.getPKey().getShortName());
                    params.add(pkeyObjName);
                    params.add(pKeyId);
                    params.add(bean.getPKey().getHashCode());

                    params.add(bean.getType());

                    // Only the DB_DDRM_REF_CONSTRAINTS insert has IS_DENORM, OPS_NAME and
                    // OBJECT_TYPE. The parameter order must match the column lists in both
                    // statements.
                    if (!appRel) {
                        params.add(bean.getIsDenorm());
                        params.add(bean.getSourceOfData());
                        params.add(objType);
                    }

                    executeSQL(conn, sqlStmt, params);
                    insertedCount++;
                } catch (SQLException se) {
                    errorCount++;
                    s_log.finest("Caught exception while inserting ref relation: "
                                       +bean.toString()+"\n"+se.toString());
                    // When ignoreErrors is false the first failure is rethrown, so later beans are
                    // not processed and key rows already inserted remain.
                    if (!ignoreErrors) {
                        // TODO: Need to rollback any previously inserted keys.
                        throw se;
                } else {
                    // A primary-key violation on DB_DDRM_RR_INFO_PK for the constraints table is
                    // treated as an existing relation, and only its OPS_NAME is updated. This
                    // matches on table names, so a key set up with only an object name binds a
                    // null name. Other ignored errors are only reported when errorString is given.
                    if((se.getMessage() != null) && (se.getMessage().contains("DB_DDRM_RR_INFO_PK")) && (appRel == false)){
                        // If the primary key violation is for an entry from INSERTABLE.
                        String sqlStmt = "UPDATE DB_DDRM_REF_CONSTRAINTS SET OPS_NAME=? WHERE DDRM_ID=? AND " +
                                         "REF_AS_NAME=? AND REF_TABLE_NAME=? AND REF_CG_ID=? AND PRI_AS_NAME=? AND " +
                                         "PRI_TABLE_NAME=? AND PRI_CG_ID=?";

                        ArrayList<String> params = new ArrayList<String>();
                        params.add(bean.getSourceOfData());
                        params.add(ddrmId);
                        params.add(bean.getFKey().getShortName());
                        params.add(bean.getFKey().getTableName());
                        params.add(fKeyId);
                        params.add(bean.getPKey().getShortName());
                        params.add(bean.getPKey().getTableName());
                        params.add(pKeyId);

                        executeSQL(conn,sqlStmt,params);
                    } else if (errorString != null) {
                        errorString.append("\n Duplicate or Invalid Referential relation: "+
                                           bean.toStringShort());
                    }
                }
            }
        }

        s_log.fine("INSERTED count:insertRefRelation="+insertedCount);
        s_log.fine("ERROR count:insertRefRelation="+errorCount);
    }


    /**
     * Looks up the Database Key by its hash code and inserts it into the database if it is not
     * present yet; returns the key-id and sets it on the key bean.
     * Percolates the exception if the insertion was not successful.
     * @param conn
     * @param keyBean
     * @param admId
     * @param errorString
     * @param ignoreErrors
     * @param appRel - if appRel is true, look up in DB_DDRM_APP_REF_DISC_COL_GRP, else in
     *                 DB_DDRM_COL_GRP
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws SQLException
     * @throws InterruptedException
     */
    public static String insertDbKeyIfNotPresent(Connection conn,
                                               DBTableKeyBean keyBean,
                                               String admId,
                                               StringBuffer errorString,
                                               boolean ignoreErrors,
                                               boolean appRel)
    throws UnsupportedEncodingException, NoSuchAlgorithmException, SQLException, InterruptedException {

        // A key that already carries an id is returned unchanged, with no lookup or update.
        String keyId = keyBean.getKeyId();
        if(keyId == null) {
            String hashCode = keyBean.getHashCode();
            String sql = null;
            if(appRel)
                sql = "SELECT GRP_ID FROM DB_DDRM_APP_REF_DISC_COL_GRP WHERE HASH_VALUE=? AND DDRM_ID=?";
            else
                sql = "SELECT GRP_ID FROM DB_DDRM_COL_GRP WHERE HASH_VALUE=? AND DDRM_ID=?";

            String[] bindVars = {hashCode, admId};

            ArrayList<String[]> result = executeQuery(conn, sql, bindVars);

            // Only the first matching GRP_ID is used when several groups share a hash within the
            // ddrm.
            if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {

                Object rowObj =  result.get(RESULT_ARRAYLIST_OFFSET);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {
                    row = (String[]) rowObj;
                    keyId = row[0];
                }
            }

            // insertDBKey is used only when no group with this hash exists for the ddrm.
            if(keyId == null) {
                keyId = insertDBKey(conn, keyBean, admId, errorString, ignoreErrors,appRel);
            }
            else {
                // The key is already present: update the OPS_NAME column of DB_DDRM_COL_GRP
                // with the key's source of data.
                if(!appRel) {
                    sql = "UPDATE DB_DDRM_COL_GRP SET OPS_NAME = ? WHERE GRP_ID = ? AND DDRM_ID = ?";

                    ArrayList<String> params = new ArrayList<String>();
                    params.add(keyBean.getSourceOfData());
                    params.add(keyId);
                    params.add(admId);

                    // Issue the update statement.
                    executeSQL(conn,sql,params);
                }
            }

        }

        // The id found or inserted is stored back on the bean so the caller's bean and the
        // returned value agree.
        keyBean.setKeyId(keyId);
        return keyId;
    }


    /**
     * This method inserts a list of referential relations complete with sensitive column information
     * @param conn db connection 
     * @param refRelationList - list of {@code ReferentialRelationBean}
     * @param ddrmId - DDRM id
     * @param processSensitiveInfo - not used
     * @param errorString - string buffer which if non null will contain the message in case of invalid or duplicate referential relation
     * @param ignoreErrors - flag to indicate whether to ignore exceptions 
     * @return {@code ArrayList} list of referential relation IDs of all the inserted referential relations
     * @throws SQLException, NoSuchAlgorithmException, UnsupportedEncodingException
     */
    private static ArrayList<String> insertRefRelation(Connection conn, 
    		ArrayList<ReferentialRelationBean> refRelationList,
    		String ddrmId, 
    		boolean processSensitiveInfo, 
    		StringBuffer errorString,
    		boolean ignoreErrors,
    		boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
    	// map of column hashcodes with column ids
    	HashMap<String, String> existingCols = null;
    	// map of col hascode and referential relations containing that column as a referencing column
    	HashMap<String, ReferentialRelationBean> refRelMap = null;
    	// map of all the column hascodes and their corr DBTableKeyBeans
    	HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap = null;
    	ArrayList<String> refRelIdList = new ArrayList<>();
    	int cnt;
    	DBTableKeyBean pKey;
    	DBTableKeyBean fKey;
    	String sqlStmt;
    	String refRelId;
    	String pKeyId;
    	String fKeyId;
    	String pKeyObjName;
    	String fKeyObjName;
    	String pKeyObjTyp;
    	
    	s_log.fine("ref rel list size: "+refRelationList.size());

    	ArrayList<ReferentialRelationBean> invalidRefRels = new ArrayList<>();

    	// Two passes over the list: this first pass inserts keys and relation rows; the second
    	// pass, after rejected relations are removed, only propagates sensitivity, so a relation
    	// rejected here never marks columns sensitive.
    	for(cnt = 0; cnt < refRelationList.size(); cnt++)
    	{
    		ReferentialRelationBean refRelation = refRelationList.get(cnt);
    		pKey = refRelation.getPKey();
    		fKey = refRelation.getFKey();
    		pKey.setSourceOfData(refRelation.getSourceOfData());
    		fKey.setSourceOfData(refRelation.getSourceOfData());
    		// The id is drawn from the sequence before the insert is tried, so a relation that
    		// fails or is rejected still consumes a sequence value, and that id is not added to
    		// the returned list.
    		refRelId= getNextFromSequence(conn, "DB_DDRM_RRI_ID_SEQ");

    		// insert db keys if not present
    		pKeyId = insertDbKeyIfNotPresent(conn, pKey, ddrmId, errorString, ignoreErrors, appRel);
    		pKey.setKeyId(pKeyId);
    		fKeyId = insertDbKeyIfNotPresent(conn, fKey, ddrmId, errorString, ignoreErrors, appRel);
    		fKey.setKeyId(fKeyId);
    		// Throws SQLException for mismatched or unsupported object types; this call sits
    		// outside the try below, so that exception propagates even when ignoreErrors is true.
    		pKeyObjTyp = getObjTypForRefRel(pKey, fKey);

    		pKeyObjName = pKey.getTableName();

    		// A key with no table name is identified by its object name; the same fallback is
    		// repeated in the second pass and must stay in step with it.
    		if (pKeyObjName == null)
    			pKeyObjName = pKey.getObjectName();

    		fKeyObjName = fKey.getTableName();

    		if (fKeyObjName == null)
    			fKeyObjName = fKey.getObjectName();

    		try
    		{
    			// Columns are paired by position in the second pass, so both groups must have the
    			// same length; the mismatch is raised as SQLException so it goes through the same
    			// ignore/collect handling as a database error.
    			if (pKey.getColumnGroup().size() != fKey.getColumnGroup().size())
    			{
    				throw new SQLException("Invalid Ref Relation");
    			}

	    		sqlStmt = "INSERT INTO DB_DDRM_REF_CONSTRAINTS (DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE, IS_DENORM, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    		ArrayList<String> params = new ArrayList<>();
	    		params.add(ddrmId);
	    		params.add(refRelId);
	    		params.add(fKey.getShortName());
	    		params.add(fKeyObjName);
	    		params.add(fKeyId);
	    		params.add(fKey.getHashCode());
	    		params.add(pKey.getShortName());
	    		params.add(pKeyObjName);
	    		params.add(pKeyId);
	    		params.add(pKey.getHashCode());
	    		params.add(refRelation.getType());
	    		params.add(refRelation.getIsDenorm());
	    		params.add(refRelation.getSourceOfData());
	    		params.add(pKeyObjTyp);
	    		executeSQL(conn, sqlStmt, params);
    		}
    		catch(SQLException se)
    		{
    			s_log.finest("Caught exception while inserting ref relation: "+refRelation.toString()+"\n"+se.toString());
    			// With ignoreErrors false every failure, including the size mismatch, aborts the
    			// whole call and nothing after it is processed.
    			if (ignoreErrors == false)
    				throw se;

    			// if the constraint violation is due to a primary key violation then we
    			// update the record with the new source of data value
    			if ((se.getMessage() != null) && (se.getMessage().contains("DB_DDRM_RR_INFO_PK")))
    			{
    				sqlStmt = "UPDATE DB_DDRM_REF_CONSTRAINTS SET OPS_NAME=? WHERE DDRM_ID=? AND REF_AS_NAME=? AND REF_TABLE_NAME=? AND REF_CG_ID=? AND PRI_AS_NAME=? AND PRI_TABLE_NAME=? AND PRI_CG_ID=?";
    				ArrayList<String> params = new ArrayList<String>();
    				params.add(refRelation.getSourceOfData());
    				params.add(ddrmId);
    				params.add(refRelation.getFKey().getShortName());
    				// The WHERE clause uses getTableName() directly, not the object-name fallback
    				// used for the insert, so for a key without a table name this update matches
    				// no row.
    				params.add(refRelation.getFKey().getTableName());
    				params.add(fKeyId);
    				params.add(refRelation.getPKey().getShortName());
    				params.add(refRelation.getPKey().getTableName());
    				params.add(pKeyId);
    				executeSQL(conn, sqlStmt, params);
    			}
    			else if (errorString != null)
    			{
    				// this refrel is an invalid or duplicate referential relation, remove it from list and add to return string.
    				errorString.append("\n Duplicate or Invalid Referential relation: " + refRelation.toStringShort());
    				invalidRefRels.add(refRelation);
    				continue;
    			}
    		}

    		// add the generated id to the id list
    		refRelIdList.add(refRelId);

    		s_log.fine("Added Referential relation:id="+refRelId);
    	}
    	
    	// Relations rejected in the first pass are removed from the caller's list, so the caller
    	// sees only the relations that were kept.
    	refRelationList.removeAll(invalidRefRels);
    	s_log.fine("ref rel list size: "+refRelationList.size());

    	pKeyObjTyp = null;

    	// add the sensitive column information
    	for(cnt = 0; cnt < refRelationList.size(); cnt++)
    	{
    		ArrayList<String> params;
    		ReferentialRelationBean refRelation = refRelationList.get(cnt);
    		pKey = refRelation.getPKey();
    		fKey = refRelation.getFKey();
    		ArrayList<String> pKeyCols = pKey.getColumnGroup();
    		ArrayList<String> fKeyCols = fKey.getColumnGroup();
    		pKeyObjName = pKey.getTableName();

    		if (pKeyObjName == null)
    			pKeyObjName = pKey.getObjectName();

    		fKeyObjName = fKey.getTableName();

    		if (fKeyObjName == null)
    			fKeyObjName = fKey.getObjectName();

    		pKeyObjTyp = pKey.getObjectType();
    		
    		// The pKey and fKey columns at the same index form one referring/referenced pair; the
    		// length check in the first pass guarantees fKeyCols has this index.
    		for(int col = 0; col < pKeyCols.size(); col++)
    		{
    			String pKeyStatus=null;
    			String pKeyColId=null;
    			String pKeyEffectiveParent=null;
    			String pKeyTypeId=null;

    			// check if referrding column is marked sensitive
    			sqlStmt = "SELECT COLUMN_ID, STATUS, EFFECTIVE_PARENT, TYPE_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    			String[] bindVarsPkey = {ddrmId, pKey.getShortName(), pKeyObjName, pKeyCols.get(col)};
    			ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVarsPkey); 
    			String[] row;

    			// The result rows start at index 3, after header entries; when several rows match,
    			// the last row with a non-null COLUMN_ID wins.
    			if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET))
    			{
    				for(int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++)
    				{
    					Object rowObj = result.get(i);
    					row = null;

    					if ((rowObj != null) && ((String[])rowObj)[0] != null)
    					{
    						row = (String[])rowObj;
    						pKeyColId = row[0];
    						pKeyStatus = row[1];
    						pKeyEffectiveParent = row[2];
    						pKeyTypeId = row[3];
    					}
    				}
    			}

    			String fKeyStatus = null;
    			String fKeyColId = null;
    			String fKeyTypeId=null;

    			// check if referencing column is already sensitive
    			sqlStmt = "SELECT COLUMN_ID, STATUS, EFFECTIVE_PARENT, TYPE_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    			String[] bindVarsFkey = {ddrmId, fKey.getShortName(), fKeyObjName, fKeyCols.get(col)};
    			result = executeQuery(conn, sqlStmt, bindVarsFkey);   

    			if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET))
    			{
    				for(int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++)
    				{
    					Object rowObj = result.get(i);
    					row = null;

    					if ((rowObj != null) && ((String[])rowObj)[0] != null)
    					{
    						row = (String[])rowObj;
    						fKeyStatus = row[1];
    						fKeyColId = row[0];
    						fKeyTypeId = row[3];
    					}
    				}
    			}

    			// Nothing is done when neither column of the pair is sensitive. The sensitive-info
    			// map and the dependency graph are loaded once, lazily, and reused for every later
    			// pair.
    			if ((pKeyColId != null) || (fKeyColId != null))
    			{
    				if (existingCols == null)
    					existingCols = getSensitiveInfoMap(conn, ddrmId, null);

    				if (refRelMap == null)
    				{
    					ApplicationBean appBean = getDependencies(conn, ddrmId);
    					ArrayList<ReferentialRelationBean> refRelList = appBean.getReferentialRelationship();
    					refRelMap = new HashMap<>();

    					for(int i = 0; i < refRelList.size(); i++)
    					{
    						ReferentialRelationBean refRelBean = refRelList.get(i);
    						String depHashCode = refRelBean.getFKey().getHashCode();
    						// Keyed by the referencing key's hash, so if two relations share a
    						// referencing key only the last one is kept.
    						refRelMap.put(depHashCode, refRelBean);
    					}

    					dbKeyMap = appBean.getDBKeyMap();
    				}


    				// Column hashes are built from "shortName,objectName,column", for example
    				// "AS1,EMP,DEPT_ID", so they match the keys of dbKeyMap and existingCols.
    				String pKeyHashCode = ADMUtils.getHashCode(pKey.getShortName()+","+pKeyObjName+","+pKeyCols.get(col));
    				String fKeyHashCode = ADMUtils.getHashCode(fKey.getShortName()+","+fKeyObjName+","+fKeyCols.get(col));
    				String effectiveParentId = null;
    				String status = null;

    				// Both sensitive: the referencing column inherits the referring column's
    				// effective parent, or the referring column itself when that has none, and the
    				// sensitivity is pushed to its descendants.
    				if ((pKeyColId != null) && (fKeyColId != null))
    				{
    					// update effective parent on referencing column
    					effectiveParentId = pKeyEffectiveParent;

    					if (effectiveParentId == null)
    						effectiveParentId = pKeyColId;

    					sqlStmt = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, OPS_NAME = ?, REF_REL_TYPE = ? WHERE DDRM_ID = ?AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    					params = new ArrayList<>();
    					params.add(effectiveParentId);
    					params.add(refRelation.getSourceOfData());
    					params.add(refRelation.getType());
    					params.add(ddrmId);
    					params.add(fKey.getShortName());
    					params.add(fKeyObjName);
    					params.add(fKeyCols.get(col));
    					executeSQL(conn, sqlStmt, params);

    					// now lets find the entry for this column in the children list of columns for which we have 
    					// already obtained the refrels
    					ArrayList<DBTableKeyBean> keyBeanList = null;

    					if (dbKeyMap != null)
    						keyBeanList = dbKeyMap.get(fKeyHashCode);

    					if ((keyBeanList != null) && (keyBeanList.get(0) != null))
    					{
    						HashMap<String, DBTableKeyBean> visited = new HashMap<>();
    						// Passes the whole key-bean list here, while the branch below passes
    						// only the first bean's children.
    						ADMUtils.insertChildrenOfSensitiveCols(conn, keyBeanList, ddrmId, pKeyTypeId, effectiveParentId, refRelMap, 
    								existingCols, visited, refRelation.getSourceOfData(), null);
    						visited = null;
    						status = pKeyStatus;
    					}
    				}
    				else if (((fKeyColId == null) && (pKeyColId != null)))
    				{
    					// we need to insert the referencing column as sensitive with the status and effective parent of the 
    					// referring column
    					fKeyColId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENSITIVE_COLUMN_ID");
    					sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME,COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, EFFECTIVE_PARENT, STATUS, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
    					params = new ArrayList<>();
    					params.add(ddrmId);
    					params.add(fKey.getShortName());
    					params.add(fKeyObjName);
    					params.add(fKeyCols.get(col));
    					params.add(pKeyTypeId);
    					params.add(fKeyColId);
    					params.add(refRelation.getType());
    					effectiveParentId = pKeyEffectiveParent;

    					if (effectiveParentId == null)
    						effectiveParentId = pKeyColId;

    					params.add(effectiveParentId);

    					if (pKeyStatus != null)
    						params.add(pKeyStatus);
    					else
    						params.add("3");

    					params.add(refRelation.getSourceOfData());
    					params.add(pKeyObjTyp);
    					executeSQL(conn, sqlStmt, params);
    					// Recorded in existingCols so that later pairs and the recursive child
    					// insert see this column as already sensitive and do not insert it twice.
    					existingCols.put(fKeyHashCode, fKeyColId);

    					// insert the children of this column as sensitive too
    					ArrayList<DBTableKeyBean> keyBeanList = null;

    					if (dbKeyMap != null)
    						keyBeanList = dbKeyMap.get(fKeyHashCode);

    					if ((keyBeanList != null) && (keyBeanList.get(0) != null))
    					{
    						DBTableKeyBean keyBean = keyBeanList.get(0);
    						HashMap<String, DBTableKeyBean> visited = new HashMap<>();
    						ADMUtils.insertChildrenOfSensitiveCols(conn, keyBean.getChildren(), ddrmId, pKeyTypeId, effectiveParentId, refRelMap, 
    								existingCols, visited, refRelation.getSourceOfData(), null);
    						visited = null;
    						status = pKeyStatus;
    					}
    				}
    				else if (((fKeyColId != null) && (pKeyColId == null)))
    				{
    					// we need to add the referring column as sensitive, then its effective parent and siblings
    					pKeyColId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENSITIVE_COLUMN_ID");
    					sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME,COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, STATUS, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?)";
    					params = new ArrayList<String>();
    					params.add(ddrmId);
    					params.add(pKey.getShortName());
    					params.add(pKeyObjName);
    					params.add(pKeyCols.get(col));
    					params.add(fKeyTypeId);
    					params.add(pKeyColId);
    					// REF_REL_TYPE is left null for the new referring column.
    					params.add(null);

    					if (fKeyStatus != null)
    						params.add(fKeyStatus);
    					else
    						params.add("3");

    					params.add(refRelation.getSourceOfData());
    					params.add(pKeyObjTyp);
    					executeSQL(conn, sqlStmt, params);
    					existingCols.put(pKeyHashCode, pKeyColId);
    					status = fKeyStatus;
    					ADMUtils.insertEffectiveParentAndSiblings(conn, ddrmId, pKeyColId, status, fKeyTypeId,
    							pKeyHashCode, dbKeyMap, existingCols, refRelMap, refRelation.getSourceOfData(), null, null);
    				}

    				// Runs for all three branches; in the last branch effectiveParentId is still
    				// null, and status stays null unless it was set by a branch above.
    				ADMUtils.updateSensitiveStatus(conn, ddrmId, fKeyColId, effectiveParentId, status, pKeyTypeId, refRelation.getSourceOfData());
    			}
    		}
    	}

    	return refRelIdList;
    }


    /**
     * Returns the object type shared by both keys. When pKey has no type, it is derived as TABLE
     * when a table name is present and EDITIONING_VIEW otherwise, and written back to both keys.
     * When pKey has a type but fKey has none, pKey's type is returned unchanged and fKey is not
     * updated.
     */
    private static String getObjTypForRefRel(DBTableKeyBean pKey,
    		DBTableKeyBean fKey) throws SQLException 
    {
        String pkeyObjType=null;
        String fkeyObjType = null;
    	
        pkeyObjType = pKey.getObjectType();
    	fkeyObjType = fKey.getObjectType();
    	if ((pkeyObjType != null) && (fkeyObjType != null)) {
    		// When both types are given they must be equal and be either TABLE or EDITIONING_VIEW.
    		if (!pkeyObjType.equals(fkeyObjType) || 
    				(!pkeyObjType.equals("EDITIONING_VIEW") && !pkeyObjType.equals("TABLE"))) {
    			throw new SQLException("Invalid Object Type in REF_RELATION");
    		}
    	} else if (pkeyObjType == null)
    	{
        	if (pKey.getTableName() == null)
        	{
        		pkeyObjType = "EDITIONING_VIEW";
        	}
        	else 
        	{
        		pkeyObjType = "TABLE";
        	}
        	pKey.setObjectType(pkeyObjType);
        	fKey.setObjectType(pkeyObjType);
    	}
    	return pkeyObjType;
    }


    /**
     * This method deletes a given referential relation.
     * If the referential relation is an application discovered one then only its entries are deleted,
     * otherwise the sensitive column entries of the referencing columns are updated as well.
     * @param conn - database connection
     * @param ddrmId - db id
     * @param refBean -{@code ReferentialRelationBean} bean for the referential relation 
     * @param isAppDiscRel - flag which indicates whether the referential relation is a user defined or the tool discovered referential relation 
     * @throws SQLException, NoSuchAlgorithmException, UnsupportedEncodingException
     */
    @SuppressWarnings("null")
    public static void deleteRefRelation(Connection conn,
                                         ReferentialRelationBean refBean, 
                                         String ddrmId,
                                         boolean isAppDiscRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
    	getDDRMDetails(conn, ddrmId);
    	DBTableKeyBean refKey = refBean.getFKey();
        DBTableKeyBean priKey = refBean.getPKey();

        String sql = null;

        if (isAppDiscRel)
            sql = "DELETE FROM DB_DDRM_APP_REF_DISC WHERE DDRM_ID=? AND PRI_CG_ID=? AND REF_CG_ID=?";

        else
            sql = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID=? AND PRI_CG_ID=? AND REF_CG_ID=?";

        ArrayList<String> params = new ArrayList<String>();
        params.add(ddrmId);
        // The keys must already carry their key ids; a key without one matches no relation row, so
        // no relation row is deleted.
        params.add(priKey.getKeyId());
        params.add(refKey.getKeyId());
        executeSQL(conn, sql, params);
     
        // Only user-defined relations propagated sensitivity, so only they need their referencing
        // columns reworked; status 3 columns are skipped by the query.
        if (isAppDiscRel == false)
        {
            // find the sensitive column entries for the referencing columns
        	ArrayList<String> refKeyCols = refKey.getColumnGroup();

            for(String refCol : refKeyCols)
            {
                sql = "SELECT COLUMN_ID, TYPE_ID, STATUS FROM DB_DDRM_SENSITIVE_INFO "
                + "WHERE DDRM_ID=? AND AS_NAME=? AND OBJECT_NAME=? AND COLUMN_NAME=? AND STATUS <> 3";
                String[] refSensCol = null;
                String[] bindVars = {ddrmId, refKey.getShortName(), refKey.getTableName(), refCol};
                ArrayList<String[]> result = executeQuery(conn, sql, bindVars);

                if ((result != null) && (result.size() > RESULT_ARRAYLIST_OFFSET))
                {
                    Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);

                    if ((rowObj != null) && ((String[])rowObj)[0] != null)
                        refSensCol = (String[])rowObj;
                    
                }

                if (refSensCol != null)
                {
                	String refSensColId = refSensCol[0]; 
                	String refSensColType = refSensCol[1];
                	String refSensColStatus = refSensCol[2];
                	ApplicationBean appBean = getDependencies(conn, ddrmId);
                    HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap = appBean.getDBKeyMap();
                   
                	String refKeyColHash =
                                ADMUtils.getHashCode(refKey.getShortName() + "," + refKey.getTableName() +
                                                     "," + refCol);

                        ArrayList<DBTableKeyBean> keyBeanList = dbKeyMap.get(refKeyColHash);
                        
                        // Before the effective parent is cleared, the children of the referencing
                        // column are re-marked with that column itself as their effective parent,
                        // so they no longer point at the removed referring column.
                        if ((keyBeanList != null) && keyBeanList.get(0) != null)
                        {
                            DBTableKeyBean refKeyBean = keyBeanList.get(0);

                            if (refKeyBean.getChildren() != null)
                            {
                            	ArrayList<ReferentialRelationBean> refRelList = appBean.getReferentialRelationship();
                                HashMap<String, ReferentialRelationBean> refRelMap = new HashMap<>();

                                for(ReferentialRelationBean refRelBean : refRelList)
                                {
                                    String depHashCode = refRelBean.getFKey().getHashCode();
                                    refRelMap.put(depHashCode, refRelBean);
                                }
                                HashMap<String, String> existingCols = getSensitiveInfoMap(conn, ddrmId, null);
                                HashMap<String, DBTableKeyBean> visited = new HashMap<>();
                                ADMUtils.insertChildrenOfSensitiveCols(conn, refKeyBean.getChildren(),
                                                                       ddrmId, refSensColType, refSensColId,
                                                                       refRelMap, existingCols, visited, refKeyBean.getSourceOfData(), null);
                            }
                        }
                        
                        // clear the effective parent of the referencing column and recompute its ref rel type
                        sql = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, "
                            + " REF_REL_TYPE = MGMT_ADM.GET_REF_REL_TYPE(DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME) "
                            + " WHERE DDRM_ID=? AND COLUMN_ID=?";

                        params = new ArrayList<String>();
                        params.add(null);
                        params.add(ddrmId);
                        params.add(refSensColId);
                        executeSQL(conn, sql, params);
                }
            }
        }

        // Each column group is deleted only when no remaining relation uses it as either the
        // referring or the referencing key; this check must run after the relation row has been
        // deleted.
        String[] keys = {priKey.getKeyId(), refKey.getKeyId()};
        String del_sql = null;

        if (isAppDiscRel)
        {
            sql = "SELECT COUNT(*) FROM DB_DDRM_APP_REF_DISC "
            + "WHERE DDRM_ID = ? AND (PRI_CG_ID = ? OR REF_CG_ID = ?)";
            del_sql = "DELETE FROM DB_DDRM_APP_REF_DISC_COL_GRP WHERE DDRM_ID = ? AND GRP_ID = ?";
        }
        else
        {
            sql = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS "
            + "WHERE DDRM_ID = ? AND (PRI_CG_ID = ? OR REF_CG_ID = ?)";
            del_sql = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND GRP_ID = ?";
        }

        for (String k : keys)
        {
            String[] bindVars = new String[] {ddrmId, k, k};
            String count = executeQueryGetSingleResult(conn, sql, bindVars);
            
            if (count.equals("0"))
            {
                params = new ArrayList<>();
                params.add(ddrmId);
                params.add(k);
                executeSQL(conn, del_sql, params);
            }
        }
        
        if (isAppDiscRel)
        {
            // For discovered relations, table entries whose AS_NAME no longer appears in any
            // column group are removed, so this must run after the column-group deletes.
            String clean_sql = "delete from DB_DDRM_APP_REF_DISC_TABLES where "
            + "DDRM_ID = ? and AS_NAME not in "
            + "(select unique AS_NAME from DB_DDRM_APP_REF_DISC_COL_GRP where DDRM_ID = ?)";
            params = new ArrayList<>();
            params.add(ddrmId);
            params.add(ddrmId);
            executeSQL(conn, clean_sql, params);
        }
    }

	
	/**
	 * Inserts each bean in list order through the single-bean insert. With ignoreErrors set, one
	 * bad bean does not stop the remaining ones.
	 */
	private static void insertSensitiveInfo(Connection conn,  ArrayList<SensitiveInfoBean> list, String ddrmId, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, 
	UnsupportedEncodingException, NoSuchAlgorithmException
	{
		for( int i=0; i<list.size(); i++ ) {
			SensitiveInfoBean bean= list.get( i );
			ADMUtils.insertSensitiveInfo( conn, bean, ddrmId, errorString, ignoreErrors);
		}
	}

	
	/**
	 * This method inserts one column into DB_DDRM_SENSITIVE_INFO 
	 */
	private static String insertSensitiveInfo(Connection conn,  SensitiveInfoBean bean, String ddrmId, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		// The four GET_REF_REL_TYPE arguments repeat DDRM_ID, AS_NAME, OBJECT_NAME and
		// COLUMN_NAME, so the params list below adds those values twice. There are 14 placeholders
		// and 14 params, and reordering either side shifts every later column.
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, STATUS, REF_REL_TYPE, USER_COMMENT, COLUMN_ID, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,MGMT_ADM.GET_REF_REL_TYPE(?, ?, ?, ?),?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		String objType=null;
		String objName=null;
		String colGrpStr=null;
		params.add( ddrmId );
		params.add( bean.getShortName() );
		objType=bean.getObjectType();
		// A missing object type is worked out from the table name: no table name means an
		// editioning view. The choice is written back into the bean, so the caller sees the
		// resolved type afterwards.
		if(objType==null)
		{
			if(bean.getTableName()==null){
				objType="EDITIONING_VIEW";
			}else{
				objType="TABLE";
			}
			bean.setObjectType(objType);

		}
		// Any type other than TABLE or EDITIONING_VIEW is rejected before anything is written. The
		// column id has already been taken from the sequence at this point, so that id goes
		// unused.
		if(objType.equals("TABLE")){
			objName=bean.getTableName();
			colGrpStr= bean.getColumnGroupStr();
		}else if(objType.equals("EDITIONING_VIEW")){
			objName=bean.getObjectName();
			// An editioning view with no view-side column group takes the table column group. This
			// keeps COLUMN_NAME from being empty for view rows.
			if(bean.getObjColumnGroup().isEmpty()){
				bean.setObjColumnGroup(bean.getColumnGroup());
			}
			colGrpStr= bean.getObjColumnGroupStr();
		}
		else
			throw new SQLException("Invalid Object Type in SENSITIVE_INFO");

		// A type id already held by the bean is used as is. Only a bean that has just a type name
		// needs the extra lookup query.
		String typeId=bean.getTypeStr();
		if(typeId == null)
			typeId=ADMUtils.getSensitiveTypeId( conn, bean.getTypeName() );

		params.add( objName );
		params.add( colGrpStr );
		params.add( typeId );
		params.add( bean.getStatus() );
		params.add( ddrmId );
		params.add( bean.getShortName() );
		params.add( objName );
		params.add( colGrpStr );
		params.add( bean.getUserComment());
		params.add( colId );
		params.add( bean.getSourceOfData());
		params.add( objType);
		try {
			ADMUtils.executeSQL( conn, sqlStmt, params );
		} catch(SQLException se) {
			s_log.finest("Caught exception while inserting sensitive column: "+bean.toString()+"\n"+se.toString());
			// Unless ignoreErrors is set, a failed insert reaches the caller. When it is set, the
			// failure is only logged and noted in errorString, if one is given, and the unused
			// column id is still returned.
			if(!ignoreErrors)
				throw se;
			
			if(errorString != null)
				errorString.append("\n Duplicate or Invalid Sensitive Column: "+bean.toStringShort() );
		}
		return colId;
	}

	
	/**
	 * Inserts a sensitive column into DB_DDRM_SENSITIVE_INFO, or updates its status if it is already there
	 */
	public static String insertSensitiveInfo(Connection conn,  SensitiveInfoBean bean, String ddrmId, boolean processParentsAndChildren, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, 
	UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// A bean with no status is stored with status "1", the value getSensitiveInfo filters on
		// when it lists active columns.
		String status = bean.getStatus() != null ? bean.getStatus():"1";
		String objName= null;
		String colName= null;
		String hcode =null;
		String edvBaseTable = null;
		
		// The duplicate check must use the same object and column strings as the insert.
		// Editioning views match on the view name and view column group, and anything else matches
		// on the table.
		if(bean.getObjectType() !=null && bean.getObjectType().equals("EDITIONING_VIEW")){
			objName= bean.getObjectName();
			colName=bean.getObjColumnGroupStr();
		}
		else{
			objName= bean.getTableName();
			colName = bean.getColumnGroupStr();
		}		
		//check for any duplicate insert
		String sqlStmt="SELECT COLUMN_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
		String[] bindVars={ddrmId, bean.getShortName(), objName, colName};
		String colId=ADMUtils.executeQueryGetSingleResult( conn, sqlStmt, bindVars );
		// When a row with the same app, object and column already exists, only its status, type
		// and source are updated. Parents and children are then not processed again.
		if(colId != null) {
			ADMUtils.updateSensitiveStatus( conn,  ddrmId, colId, status, bean.getTypeStr(), bean.getSourceOfData() );
		} else {
			colId=ADMUtils.insertSensitiveInfo( conn, bean, ddrmId, errorString, ignoreErrors );
			if(processParentsAndChildren) {
				// we need to also insert effective parent if it is not already there and that parent
				//    will require insertion of its siblings in this group
				HashMap<String, String> existingCols=getSensitiveInfoMap(conn, ddrmId, null);
				ApplicationBean appBean=ADMUtils.getDependencies( conn, ddrmId );
				ArrayList<ReferentialRelationBean> refRelList=appBean.getReferentialRelationship();
				HashMap<String, ReferentialRelationBean> refRelMap=new HashMap<String, ReferentialRelationBean>();
				for(int i=0; i<refRelList.size(); i++) {
					ReferentialRelationBean refRelBean=refRelList.get( i );
					String depHashCode=refRelBean.getFKey().getHashCode();
					// Relations are indexed by the hash of their foreign key. If two relations
					// share a key hash, the later one replaces the earlier one.
					refRelMap.put( depHashCode, refRelBean );
				}
				HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap=appBean.getDBKeyMap();
				String typeId=bean.getTypeStr();
				if(typeId == null)
					typeId=ADMUtils.getSensitiveTypeId( conn, bean.getTypeName() );
				if(bean.getObjectType() !=null && bean.getObjectType().equals("EDITIONING_VIEW") ){
					//get edv base table for dependencies,HashMaps are defined on base table
					edvBaseTable=bean.getTableName();
					// use the object hash only when the key map holds the view's object and column group
					if(dbKeyMap.get(ADMUtils.getHashCode(bean.getShortName()+","+bean.getObjAndColumnGroupStr()))==null)
						hcode=bean.getHashCode();
					else	
						hcode=bean.getObjHashCode();
				}else
					hcode = bean.getHashCode();

				// The new column's id, status and type are passed on so that a missing effective
				// parent and its group siblings are inserted to match it.
				ADMUtils.insertEffectiveParentAndSiblings(conn, ddrmId, colId, status, typeId, hcode, dbKeyMap, existingCols, refRelMap,bean.getSourceOfData(),bean.getObjectType(),edvBaseTable);
			}
		}
		return colId;
	}

	
	
	/**
	 * Inserts a key column into DB_DDRM_SENSITIVE_INFO with the given reference relation type
	 */
	private static String insertSensitiveInfo(Connection conn, DBTableKeyBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		if(bean.getObjectType().equals("EDITIONING_VIEW"))
			params.add( bean.getObjectName() );
		else
			params.add( bean.getTableName() );
		params.add( bean.getColumnGroupStr() );
		params.add( type );
		params.add( colId );
		params.add( refRelType );
		params.add( sourceOfData );	
		params.add( bean.getObjectType());
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}

	

	/**
	 * Inserts a key column into DB_DDRM_SENSITIVE_INFO with its effective parent
	 */
	private static String insertSensitiveInfo(Connection conn, DBTableKeyBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String effectiveParentColId, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, EFFECTIVE_PARENT, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,MGMT_ADM.GET_REF_REL_TYPE(?,?,?,?),?,?,?)";
		String objName=null;
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		if(bean.getObjectType().equals("EDITIONING_VIEW"))
			objName=bean.getObjectName();
		else
			objName=bean.getTableName();
		params.add( objName );
		params.add( bean.getColumnGroupStr() );
		params.add( type );
		params.add( colId );
		params.add( ddrmId );
		params.add( appShortName );
		params.add( objName );
		params.add( bean.getColumnGroupStr() );
		params.add( effectiveParentColId );
		params.add( sourceOfData );	
		params.add( bean.getObjectType());
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}

	
	/**
	 * Inserts a sensitive attribute with its data type details into DB_DDRM_SENSITIVE_INFO
	 */
	private static String insertSensitiveInfo(Connection conn, SensitiveAttrBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, CHAR_LENGTH, REF_REL_TYPE, OPS_NAME) " +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		params.add( bean.getTableName() );
		params.add( bean.getColumnName() );
		params.add( type );
		params.add( colId );
		params.add( bean.getDataType() );
		params.add( bean.getDataLength() );
		params.add( bean.getDataPrecision() );
		params.add( bean.getDataScale() );
		params.add( bean.getCharLength() );
		params.add( refRelType );
		params.add( sourceOfData );
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}

	

	/**
	 * Inserts a discovery result for a sensitive column into DB_DDRM_SENSITIVE_DISC
	 */
	private static String insertSensitiveDiscInfo(Connection conn, SensitiveAttrBean bean, String jobId, String execId, String jobName, String ddrmId, String colId,
			String type) throws SQLException, InterruptedException {
		String colComment = bean.getComment();
		// Single quotes in the comment are doubled before the comment is bound. For example,
		// O'Brien is stored as O''Brien.
		if (colComment != null && colComment.contains("'"))
			colComment = colComment.replaceAll("'", "''");
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_DISC (DDRM_ID, JOB_ID, EXECUTION_ID, JOB_NAME, TYPE_ID, COLUMN_ID, RANK, DATA_QUALITY, COL_COMMENT, SAMPLE_DATA, NOT_MATCHING_DATA, OPS_NAME) " +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( jobId );
		params.add( execId );
		params.add( jobName );
		params.add( type );
		params.add( colId );
		params.add( bean.getRank() );
		params.add( bean.getDataQuality() );
		params.add( colComment );
		params.add( bean.getSampleValue() );
		params.add( bean.getNotMatchingData() );
		params.add( bean.getSourceOfData() );
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}

	

	/**
	 * Groups active (STATUS=1) columns by app short name, keeping the order of the first
	 * appearance of each app.
	 */
	public static LinkedHashMap<String, ArrayList<SensitiveInfoBean>> getSensitiveInfo( Connection conn, String ddrmId) throws SQLException, InterruptedException {
		LinkedHashMap<String, ArrayList<SensitiveInfoBean>> sensitiveInfoMap= new LinkedHashMap<String, ArrayList<SensitiveInfoBean>>();
		String sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME, TYPE_ID, VALIDATION_STATUS, IS_DISABLED, USER_COMMENT, OPS_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID =? AND STATUS=1 ORDER BY AS_NAME, OBJECT_NAME, COLUMN_NAME";
		String[] bindVars={ddrmId};
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// Grouping depends on the ORDER BY AS_NAME. A change of app flushes the finished list into
		// the map, and the last list is flushed after the loop.
		String curApp="";
		ArrayList<SensitiveInfoBean> sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
		// data rows start at index 3
		if(result!=null && result.size() > RESULT_ARRAYLIST_OFFSET) {
			for(int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++ ) {
				Object rowObj=result.get( i );
				String[] row = null;
				// Rows that are null or have a null first column are skipped. If every row is
				// skipped, the map ends up with one empty list under the key "".
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					SensitiveInfoBean sensitiveInfoBean= null;
					// check to see if we already have a different app
					if(curApp.length() > 0 && !curApp.equals( row[0] ) ) {
						sensitiveInfoMap.put( curApp, sensitiveInfoList );
						sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
					}
					sensitiveInfoBean= new SensitiveInfoBean();
					sensitiveInfoBean.setShortName( row[0] );
					sensitiveInfoBean.setTableName( row[1] );
					sensitiveInfoBean.setColumnId( row[2] );
					sensitiveInfoBean.addColumn( row[3] );
					sensitiveInfoBean.setType( row[4] );
					sensitiveInfoBean.setValidationStatus( row[5] );
					sensitiveInfoBean.setIsDisabled( row[6] );
					sensitiveInfoBean.setUserComment( row[7] );
					sensitiveInfoBean.setSourceOfData( row[8] );
					sensitiveInfoList.add( sensitiveInfoBean );
					curApp=row[0];
				}
			}
			// The final app's list is only stored here, because the loop flushes a list only when
			// the next app begins.
			sensitiveInfoMap.put( curApp, sensitiveInfoList );
		}
		return sensitiveInfoMap;
	}


	/**
	 * Returns every column of one app whatever its status, ordered by object and column name.
	 */
	public static ArrayList<SensitiveInfoBean> getSensitiveInfo( Connection conn, String ddrmId, String appShortName) throws SQLException, InterruptedException {
		ArrayList<SensitiveInfoBean> sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
		String sqlStmt="SELECT OBJECT_NAME, COLUMN_ID, COLUMN_NAME, TYPE_ID, VALIDATION_STATUS, IS_DISABLED, USER_COMMENT, OPS_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
		String[] bindVars={ddrmId, appShortName};
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// Data rows start at index 3, so a result with 3 or fewer entries gives an empty list.
		if(result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
			for(int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++ ) {
				Object rowObj= result.get( i );
				String[] row = null;
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					SensitiveInfoBean sensitiveInfoBean= new SensitiveInfoBean();
					sensitiveInfoBean.setShortName( appShortName );
					sensitiveInfoBean.setTableName( row[0] );
					sensitiveInfoBean.setColumnId( row[1] );
					sensitiveInfoBean.addColumn( row[2] );
					sensitiveInfoBean.setType( row[3] );
					sensitiveInfoBean.setValidationStatus( row[4] );
					sensitiveInfoBean.setIsDisabled( row[5] );
					sensitiveInfoBean.setUserComment( row[6] );
					sensitiveInfoBean.setSourceOfData( row[7] );
					sensitiveInfoList.add( sensitiveInfoBean );
				}
			}
		}
		return sensitiveInfoList;
	}


	public static HashMap<String, String> getSensitiveInfoMap( Connection conn, String ddrmId, String appShortName) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
		HashMap<String, String> sensitiveInfoMap= new HashMap<String, String>();
		String sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
		String[] bindVars=null;
		// A null app short name drops the AS_NAME filter, so the map covers every app of this
		// DDRM.
		if(appShortName == null) {
			sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
			bindVars=new String[1];
			bindVars[0]=ddrmId;
		} else {
			bindVars=new String[2];
			bindVars[0]=ddrmId;
			bindVars[1]=appShortName;
		}
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// data rows start at index 3
		if(result!=null && result.size() > RESULT_ARRAYLIST_OFFSET) {
			for(int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++ ) {
				Object rowObj=result.get( i );
				String[] row = null;
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					// The key is the hash of app, object and column joined with commas. For
					// example, HR, EMP and SSN hash "HR,EMP,SSN", and the value is that row's
					// COLUMN_ID.
					String hashCode=ADMUtils.getHashCode( row[0]+","+row[1]+","+row[3] );
					sensitiveInfoMap.put( hashCode, row[2] );
				}
			}
		}
		return sensitiveInfoMap;
	}

	
	/**
	 * Inserts one row per table in list order. With ignoreErrors set, failed rows are counted and
	 * listed in errorString, and the loop goes on. Otherwise the first failure stops the loop.
	 */
	public static void insertTableInfo( Connection conn,  ArrayList<TableInfoBean> list, String ddrmId, 
			String shortName, String schemaName, String appName, StringBuffer errorString, boolean ignoreErrors, boolean appRel) throws SQLException {
		int insertedCount=0;
		int errorCount=0;
		String sqlStmt="";
		TableInfoBean bean=null;
		// The application-relation table has an extra APPL_NAME column, so appName is bound only
		// in that case, as the sixth parameter.
		if(appRel){
			sqlStmt="INSERT INTO DB_DDRM_APP_REF_DISC_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME, APPL_NAME) VALUES(?,?,?,?,?,?)";
		}else{
			sqlStmt="INSERT INTO DB_DDRM_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME) VALUES(?,?,?,?,?)";
		}
		for( int i=0; i<list.size(); i++ ) {
			bean= list.get( i );
			ArrayList<String> params=new ArrayList<String>();
			try {
				params.add(ddrmId);
				params.add(shortName);
				params.add(bean.getName());
				params.add(bean.getType());
				params.add(bean.getSourceOfData());
				if(appRel){
					params.add(appName);
				}
				ADMUtils.executeSQL(conn, sqlStmt, params);
				insertedCount++;
			} catch(SQLException se) {
				errorCount++;
				s_log.finest("Caught exception while trying to insert TableInfo: "+bean.toString()+"\n"+se.toString());
				if(!ignoreErrors)
					throw se;
				
				errorString.append("\n Duplicate or Invalid TableInfo: "+bean.toStringShort() );
			}
		}
		s_log.fine( "INSERTED:insertTableInfo for:"+schemaName+", count="+insertedCount);
		s_log.fine( "ERROR count:insertTableInfo="+errorCount);
	}

	
	/**
	 * Returns the dictionary object type of the named object for this owner, or null when nothing
	 * matches.
	 */
	public static String  fetchObjectType(Connection conn,String objectName,String ownerName) throws SQLException, InterruptedException{
		String objType= null;
		String sqlStmt=" SELECT object_type FROM  dba_objects WHERE object_name = ?  AND owner = ?";
		objType= ADMUtils.executeQueryGetSingleResult( conn, sqlStmt,new String[] {objectName, ownerName});
		return objType;
		
	}

	
	/**
	 * Inserts each object of the application as a view or a table. An unknown object type throws
	 * and stops the loop, and this method does not undo the rows already written for earlier
	 * objects.
	 */
	public static void insertObjectInfo(Connection conn,
			Connection targetConn,
			ApplicationBean appBean,
			String ddrmId, 
			String shortName, 
			String schemaName, 
			StringBuffer errorString, 
			boolean ignoreErrors,
			boolean appRel)
					throws SQLException, 
					InterruptedException
					{
		
		ObjectInfoBean bean = null;
		String objType = null;
		ArrayList<ObjectInfoBean> list = appBean.getObjectInfo();
		
		for ( int i = 0; i < list.size(); i++ ) {
			bean = list.get(i);
			
			// A null type is treated as an editioning view and written back to the bean, so
			// callers that read the bean later see the same type.
			if ( (objType = bean.getObjectType()) == null ) {
				objType = "EDITIONING_VIEW";
				bean.setObjectType("EDITIONING_VIEW");
			}
			
			if ( objType.equals("EDITIONING_VIEW") ) {
				insertViewInfo(conn, bean, ddrmId, shortName, schemaName, errorString, ignoreErrors);
			} else if ( objType.equals("TABLE") ) {
				// insertTableInfo takes a list, so the single table is wrapped in a one-element
				// list.
				TableInfoBean tbean = new TableInfoBean(bean.getId(), bean.getType(), bean.getName(), bean.getUserComment(), bean.getSourceOfData(), bean.isValid());
				ArrayList<TableInfoBean> altbean = new ArrayList<TableInfoBean>();
				altbean.add(tbean);
				insertTableInfo(conn, altbean, ddrmId, shortName, schemaName, appBean.getAppName(), errorString, ignoreErrors, appRel);
			} else {
				throw new SQLException("Invalid Object Type in OBJECT_INFO");
			}
		}
					}

	
	/**
	 * Inserts one view row. With ignoreErrors false, any insert failure is rethrown. With
	 * ignoreErrors true, a primary key clash becomes an update of OPS_NAME, and any other failure
	 * is only recorded in errorString, or dropped when errorString is null.
	 */
	public static void insertViewInfo(Connection conn,
			ObjectInfoBean bean,
			String ddrmId, 
			String shortName, 
			String schemaName, 
			StringBuffer errorString, 
			boolean ignoreErrors)
					throws SQLException
					{
		/*
		 * Inserts the view details into the metadata tables.
		 */
		
		int insertedCount = 0;
		// Both counters are 0 or 1 here, since only one view is handled per call.
		int errorCount = 0;
		
		String sqlStmt = "";
		
		sqlStmt = " INSERT INTO DB_DDRM_VIEWS (DDRM_ID, AS_NAME, VIEW_NAME,  VIEW_TABLE_NAME, VIEW_TYPE, OPS_NAME) VALUES "+
		"(?,?,?,?,?,?)";
		
		ArrayList<String> params = new ArrayList<String>();
		
		try {
			
			params.add(ddrmId);
			params.add(shortName);
			params.add(bean.getName());
			params.add(bean.getBaseTableName());
			params.add(bean.getType());
			params.add(bean.getSourceOfData());
			
			
			ADMUtils.executeSQL(conn, sqlStmt, params);
			
			insertedCount++;
			
		} catch ( SQLException se ) {
			errorCount++;
			s_log.finest("Caught exception while trying to insert ViewInfo: " +
					bean.toString() + 
					"\n" + se.toString());
			
			
			if ( !ignoreErrors ) throw se;
			
			// View already exists. Update its ops_name.
			//--------------------------------------------------------
			if ( se.getMessage().contains("DB_DDRM_VIEWS_PK") ) {
				sqlStmt = "UPDATE DB_DDRM_VIEWS SET OPS_NAME = ? "+
				"WHERE DDRM_ID = ?" +
				" AND AS_NAME = ?" +
				" AND VIEW_NAME = ?";
				
				// A fresh list is needed because the bind order differs from the insert: OPS_NAME
				// first, then the three key columns.
				params = new ArrayList<String>();
				params.add(bean.getSourceOfData());
				params.add(ddrmId);
				params.add(shortName);
				params.add(bean.getName());
				ADMUtils.executeSQL(conn, sqlStmt, params);
			}
			
			// Otherwise skip this view and add it to the error list.
			//------------------------------------------------------------------------
			else if ( errorString != null )
				
				errorString.append("\n Duplicate or Invalid ViewInfo: " +
						bean.toStringShort());
			
		}
		
		s_log.fine("INSERTED:insertViewInfo for:" + schemaName + ", count=" + insertedCount);
		s_log.fine("ERROR count:insertViewInfo=" +errorCount);
					}

	
	/**
	 * Gets the TableInfoBean objects for the specified application id
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<TableInfoBean> getTableInfo(Connection conn, String ddrmId)
			throws SQLException, InterruptedException {
		return getTableInfo(conn, ddrmId, null);
	}

	
	/**
	 * Gets the TableInfoBean objects from the ADM tables.
	 * This method gets the TableInfoBean for an application. If shortName is not specified
	 * a merged list for all associated applications is returned.
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @param shortName - The application short name, if specified
	 * @return - 
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<TableInfoBean> getTableInfo(Connection conn, String ddrmId, String shortName)
			throws SQLException, InterruptedException {
		
		ArrayList<TableInfoBean> tableList = new ArrayList<TableInfoBean>();
		
		String sqlStmt = "SELECT TABLE_NAME, TABLE_TYPE, USER_COMMENT FROM DB_DDRM_TABLES WHERE DDRM_ID=?";
		String[] bindVars = {ddrmId};
		
		// Without a short name the rows of every application under the data model are returned
		// together.
		if ( shortName != null ) {
			sqlStmt += " AND AS_NAME=?";
			bindVars = new String[] {ddrmId, shortName};
		}
		
		sqlStmt += " ORDER BY TABLE_NAME";
		
		
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, bindVars);
		
		// Data rows begin at index 3, so a result of three entries or fewer means no rows. Rows
		// with a null first column are skipped.
		if ( result == null || result.size() <= RESULT_ARRAYLIST_OFFSET ) return tableList;
		
		for ( int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++ ) {
			Object rowObj = result.get(i);
			String[] row = null;
			
			if ( rowObj == null || ((String[])rowObj)[0] == null )
				continue;
			
			row = (String[])rowObj;
			
			TableInfoBean tableBean = new TableInfoBean();
			
			tableBean.setName(row[0]);
			tableBean.setType(row[1]);
			tableBean.setUserComment(row[2]);
			
			tableList.add(tableBean);
		}
		
		return tableList;
			}

	
	/**
	 * Gets the View information
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @param shortName - The application short name, if specified
	 * @return - The ArrayList of ObjectInfoBean objects.
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<ObjectInfoBean> getViewInfo(Connection conn, String ddrmId, String shortName)
			throws SQLException, InterruptedException {
		
		ArrayList<ObjectInfoBean> viewList = new ArrayList<ObjectInfoBean>();
		
		String sqlStmt = "SELECT VIEW_NAME, VIEW_TABLE_NAME, VIEW_TYPE, USER_COMMENT FROM DB_DDRM_VIEWS "
				+ "WHERE DDRM_ID=?";
		String[] bindVars = {ddrmId};
		
		if ( shortName != null ) {
			sqlStmt += " AND AS_NAME=?";
			bindVars = new String[] {ddrmId, shortName};
		}
		
		sqlStmt += " ORDER BY VIEW_NAME";
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, bindVars);
		
		if ( result == null || result.size() <= RESULT_ARRAYLIST_OFFSET ) return viewList;
		
		for ( int i = RESULT_ARRAYLIST_OFFSET; i < result.size(); i++ ) {
			Object rowObj = result.get(i);
			String[] row = null;
			
			if ( rowObj == null || ((String[])rowObj)[0] == null )
				continue;
			
			row = (String[])rowObj;
			
			ObjectInfoBean viewBean = new ObjectInfoBean();
			
			viewBean.setName(row[0]);
			viewBean.setBaseTableName(row[1]);
			viewBean.setType(row[2]);
			viewBean.setUserComment(row[3]);
			
			viewList.add(viewBean);
		}
		
		return viewList;
			}

	
	/**
	 * Gets the TYPE_ID for a sensitive type name.
	 * @param conn
	 * @param typeName
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static String getSensitiveTypeId(Connection conn, String typeName)
			throws SQLException, InterruptedException
			{
		String sqlStmt = "SELECT TYPE_ID FROM DB_DDRM_SENSITIVE_TYPES " +
		"WHERE NAME = ?";
		
		return ADMUtils.executeQueryGetSingleResult(conn, sqlStmt, new String[] {typeName});
			}

	
	/**
	 * Gets the details of a sensitive type from its typeId.
	 * It returns the row of DB_DDRM_SENSITIVE_TYPES as a string array, or null if none is found.
	 * @param conn
	 * @param typeId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static String[] getSensitiveTypeDetails(Connection conn, String typeId)
			throws SQLException, InterruptedException
			{
		
		String[] typeDetail = null;
		
		String sqlStmt = "SELECT * FROM DB_DDRM_SENSITIVE_TYPES " +
		"WHERE TYPE_ID = ?";
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, new String[] {typeId});
		
		// Data rows start at index 3.
		if ( result == null || result.size() <= RESULT_ARRAYLIST_OFFSET ) return null;
		
		Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
		
		if ( rowObj == null || ((String[])rowObj)[0] == null )
			return null;
		
		typeDetail = (String[])rowObj;
		
		return typeDetail;
			}

	
	
	/**
	 * Loads the discovered sensitive attributes
	 * @param conn - The connection
	 * @param ddrmId - The data model id
	 * @param jobId - The create sensitive data model job id
	 * @param execId - The create sensitive data model execution id
	 * @param jobName - The create sensitive data model job name	
	 * @param sdBean - The SensitiveDiscoveryBean
	 * @param existingCols - The Map (hashcode, value) of existing columns
	 * @param dependencyMap
	 * @param dbKeyMap
	 * @return - The number of columns already present in DB_DDRM_SENSITIVE_DISC
	 */
	public static int processSensitiveDiscovery(Connection conn, String ddrmId, String jobId, String execId,
			String jobName, SensitiveDiscoveryBean sdBean,HashMap<String, String> existingCols,
			HashMap<String, ReferentialRelationBean> dependencyMap, HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap) 
					throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
		// Records discovered sensitive columns and their discovery rows, then links new columns to
		// their effective parents and related columns. Null maps are loaded from the database.
		// Maps passed in are changed in place, so the caller sees the column ids added here.
		// Returns the number of discovery rows that already existed.
		s_log.fine("Entering processSensitiveDiscovery: free memory=" + Runtime.getRuntime().freeMemory());
		if(existingCols == null) {
			existingCols = ADMUtils.getSensitiveInfoMap(conn,ddrmId,null);
		}
		s_log.fine("Existing cols in Sensitive Info for admId:" + ddrmId + " =" + existingCols.size());
		//Add for insertEffectiveParentAndSiblings
		HashMap<String,SensitiveAttrBean> insertedEntriesMap = new HashMap<String, SensitiveAttrBean>();
		// Both maps come from one getDependencies call, but only the ones passed as null are
		// replaced.
		if(dependencyMap == null || dbKeyMap == null) {
			ApplicationBean appBean = ADMUtils.getDependencies(conn, ddrmId);

			ArrayList<ReferentialRelationBean> dependencyList = appBean.getReferentialRelationship();

			if(dependencyMap == null) {
				dependencyMap = new HashMap<String,ReferentialRelationBean>();
				for(int i = 0; i < dependencyList.size(); i++){
					ReferentialRelationBean dependencyBean = dependencyList.get(i);
					// The dependency map is keyed by the foreign key hash, which uses the same key
					// space as the column hash built below.
					String depHashCode = dependencyBean.getFKey().getHashCode();
					dependencyMap.put(depHashCode,dependencyBean);
				}
			}

			if(dbKeyMap == null) {
				dbKeyMap = appBean.getDBKeyMap();
			}
		}
		
		String typeId = ADMUtils.getSensitiveTypeId(conn, sdBean.getType());
		int dupCols = 0;
		ArrayList<SensitiveAttrBean> colList = sdBean.getAttrBeanList();
		s_log.fine("processSensitiveDiscovery: retrieved all required data: free memory="
				+ Runtime.getRuntime().freeMemory());
		s_log.fine("colList size is: " + colList.size());
		
		for (int i = 0; i < colList.size(); i++) {

			SensitiveAttrBean bean = colList.get(i);
			// Example key input: app "HR", table "EMP", column "SSN" gives the hash of
			// "HR,EMP,SSN".
			String key = ADMUtils.getHashCode(sdBean.getAppName() + "," + bean.getTableName() + "," + bean.getColumnName());
			s_log.fine("appName=" + sdBean.getAppName() + ", table=" + bean.getTableName() + ", col="
					+ bean.getColumnName() +", key=" + key);
			String colId = existingCols.get(key);

			if(colId == null) {
				String refRelType = null;
				ReferentialRelationBean dependencyBean = dependencyMap.get(key);
				if(dependencyBean != null) {
					refRelType = dependencyBean.getType();
				}
				colId = ADMUtils.insertSensitiveInfo(conn,bean, ddrmId, sdBean.getAppName(), typeId, refRelType, "SENSITIVE_COLUMN_DISCOVERY");
				// The new id goes into existingCols at once, so a repeat of the same column later
				// in the list reuses the id instead of inserting a second row.
				existingCols.put(key,colId);
				s_log.fine("adding key:" + key + ", id:" + colId);
				// Only newly inserted columns are remembered for the parent and sibling pass.
				insertedEntriesMap.put(colId, bean);
			}
			try {
			insertSensitiveDiscInfo(conn,
					bean,jobId,
					execId,
					jobName,
					ddrmId,colId,
					typeId);
			} catch (SQLException se) {
				s_log.fine("Caught exception while trying to insert into DB_DDRM_SENSITIVE_DISC:ddrmId=" +ddrmId + ", colId="+colId +  ", type=" + typeId + "\nbean=" + bean.toString());
				s_log.fine("Error: ", se);
				
				// A primary key clash on the discovery table counts as an existing entry and is
				// skipped. Any other error aborts the whole discovery.
				if ( se.getMessage().contains("DB_DDRM_SCD_PK") ) {
					dupCols++;
					continue;
				}
				
				throw se;
			} //catch SQLException
		} // for loop
		
		// This pass runs after the loop so that every discovered column is already in
		// existingCols. Parents and children that were just discovered are then reused, not
		// inserted again. Status "3" is passed for each of these columns.
		Iterator<String> colIdIter = insertedEntriesMap.keySet().iterator();
		while(colIdIter.hasNext()) {
			String colId = colIdIter.next();
			SensitiveAttrBean bean = insertedEntriesMap.get(colId);
			String hashCode = ADMUtils.getHashCode(sdBean.getAppName() + "," + bean.getTableName() + "," + bean.getColumnName());
			insertEffectiveParentAndSiblings(conn, ddrmId, colId, "3", typeId, hashCode, dbKeyMap, existingCols, dependencyMap, "SENSITIVE_COLUMN_DISCOVERY", null,null);
		}

		
		return dupCols;
	}

	
	/**
	 * Only the first key bean for the column's hash is used. When it has an effective parent, that
	 * parent is inserted if missing, and the column row is pointed at it. The children of the
	 * parent, or of the column itself when there is no parent, are then linked to that parent id.
	 */
	private static void insertEffectiveParentAndSiblings(Connection conn, String ddrmId, 
			String colId,String status,String typeId, String hashCode,
			HashMap<String,ArrayList<DBTableKeyBean>> dbKeyMap,
			HashMap<String,String> existingCols,
			HashMap<String,ReferentialRelationBean> dependencyMap,
			String sourceOfData,
			String objType, 
			String edvTable) 
			throws SQLException, InterruptedException {
		s_log.fine("Entering insertEffectiveParentAndSiblings: free memory=" + Runtime.getRuntime().freeMemory());

		ArrayList<DBTableKeyBean> keyBeanList = dbKeyMap.get(hashCode);
		if(keyBeanList != null && keyBeanList.get(0) != null) {
			DBTableKeyBean keyBean = keyBeanList.get(0);
			DBTableKeyBean effectiveParent = keyBean.getEffectiveParent();
			String effParColId = null;
			if(effectiveParent != null) {
				effParColId = existingCols.get(effectiveParent.getHashCode());
				String refRelType = null;
				ReferentialRelationBean refRelBean = dependencyMap.get(effectiveParent.getHashCode());
				refRelType = (refRelBean != null)?refRelBean.getType():null;
				if(effParColId == null) {
					s_log.fine("Adding effective parent");
					effectiveParent.setSourceOfData(sourceOfData);
					effParColId = ADMUtils.insertSensitiveInfo(conn,effectiveParent, ddrmId, effectiveParent.getShortName(), typeId, refRelType,sourceOfData);

					existingCols.put(effectiveParent.getHashCode(),effParColId);
					s_log.fine("effParColId="+effParColId);
				} else {
					s_log.fine("effParColId="+effParColId);
				}
				if(s_log.isFineEnabled() && ((effParColId == null && refRelType != null) || (effParColId != null && refRelType == null))) {
					s_log.fine("insertChildrenOfSensitiveCols: check for effParColId-"+effParColId + "refRelType-"+refRelType);
				}
				
				String sql = null;
				ArrayList<String> params = new ArrayList<String>();
				params.add(effParColId);
				// For editioning views REF_REL_TYPE is the literal 1, so only two binds are used.
				// The bind list order must match the placeholders in either statement.
				if(objType != null && objType.equals("EDITIONING_VIEW")) {
					sql="UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT=?, "
					+ " REF_REL_TYPE = 1 WHERE COLUMN_ID=?";
				} else {
					sql="UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT=?, " +
					" REF_REL_TYPE = ? "+
					" WHERE COLUMN_ID=?";
					params.add(refRelType);
				}
				params.add(colId);
				ADMUtils.executeSQL(conn, sql, params);
			}
			// With no effective parent, the column itself acts as the parent for its children and
			// for the status update.
			if(effectiveParent == null) {
				effectiveParent = keyBean;
				effParColId = colId;
			}
			if(effectiveParent.getChildren() != null) {
				HashMap<String,DBTableKeyBean> visited = new HashMap<String,DBTableKeyBean>();
				insertChildrenOfSensitiveCols(conn,effectiveParent.getChildren(), ddrmId,typeId, effParColId, dependencyMap, existingCols,visited, sourceOfData,edvTable);
				visited = null;
			}

			// This runs after the children are linked, so the status update also reaches them
			// through their EFFECTIVE_PARENT.
			ADMUtils.updateSensitiveStatus(conn,ddrmId,colId,effParColId,status, typeId, sourceOfData);
		} else {
			s_log.fine("keyBeanList is null or is empty");
		}			
	
	}

	
	/**
	 * This method ensures that the children of a sensitive column are classified appropriately.
	 * Each child is inserted or updated and linked to the effective parent.
	 * @param conn
	 * @param children
	 * @param ddrmId
	 * @param typeId
	 * @param effParColId
	 * @param refRelMap
	 * @param existingCols
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static void insertChildrenOfSensitiveCols(Connection conn,
			ArrayList<DBTableKeyBean> children,
			String ddrmId, 
			String typeId,
			String effParColId,
			HashMap<String,ReferentialRelationBean> refRelMap,
			HashMap<String,String> existingCols,
			HashMap<String,DBTableKeyBean> visited,
			String sourceOfData,
			String edvTable)
					throws SQLException, InterruptedException	{
		s_log.fine("Entering insertChildrenOfSensitiveCols: free memory="+ Runtime.getRuntime().freeMemory());
		// Every descendant, at any depth, is linked to the same effective parent id, not to its
		// direct parent. A missing child is inserted. An existing child row is updated by data
		// model, short name, table and column group.
		if(children == null) return;
		
		for ( int i = 0; i < children.size(); i++ ) {
			DBTableKeyBean child = children.get(i);
			String childColId = existingCols.get(child.getHashCode());

			String refRelType = null;
			ReferentialRelationBean refRelBean = refRelMap.get(child.getHashCode());
			refRelType = (refRelBean != null)?refRelBean.getType():null;
			if (childColId == null ) {
				s_log.fine("insertChildrenOfSensitiveCols: Adding child");
				if(s_log.isFineEnabled() && ((effParColId == null && refRelType != null) || (effParColId != null && refRelType == null))) {
					s_log.fine("insertChildrenOfSensitiveCols: check for effParColId-"+effParColId + "refRelType-"+refRelType);
				}
				
				childColId = insertSensitiveInfo(conn,child,ddrmId,child.getShortName(),typeId,refRelType,effParColId,sourceOfData);

				existingCols.put(child.getHashCode(),childColId);
			} else {// update the child row with the parent column id. 
				String sqlStmt = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, OPS_NAME = ?"
					+",  REF_REL_TYPE = ? "
					+" WHERE DDRM_ID = ?"
					+" AND AS_NAME = ?"
					+" AND OBJECT_NAME = ?"
					+" AND COLUMN_NAME = ?";

				ArrayList<String> params = new ArrayList<String>();

				params.add(effParColId);
				params.add(sourceOfData);
				params.add(refRelType);
				params.add(ddrmId);
				params.add(child.getShortName());
				params.add(child.getTableName());
				params.add(child.getColumnGroupStr());				

				ADMUtils.executeSQL(conn, sqlStmt, params);
				s_log.fine("Child exists. No need to add it");
			}
			s_log.fine("insertChildrenOfSensitiveCols: childColId=" + childColId);
			// The visited map stops the recursion from looping when the key graph has cycles,
			// since a node's children are walked only once.
			if(child.getChildren() != null && child.getChildren().size() !=0 && !visited.containsKey(child.getHashCode())) {
				visited.put(child.getHashCode(),child);
				s_log.fine("insertChildrenOfSensitiveCols: processing:" + child.getTableAndColumnGroupStr()+", hashCode:"+ child.getHashCode());
				s_log.fine("insertChildrenOfSensitiveCols: Child has children. Finding recursively. Length of children array:" + child.getChildren().size());
				// edvTable is not passed on below the first level.
				insertChildrenOfSensitiveCols(conn,child.getChildren(),ddrmId,typeId,effParColId,refRelMap, existingCols,visited, sourceOfData, null);
			}
		}
	}

	
	/**
	 * Update sensitive status of the column, its effective parent and the columns linked to it.
	 * @param conn
	 * @param ddrmId
	 * @param colId
	 * @param effParColId
	 * @param sensitiveStatus
	 * @param sensitiveTypeId
	 * @param sourceOfData
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String effParColId,
			String sensitiveStatus,
			String sensitiveTypeId,
			String sourceOfData) 
					throws SQLException, InterruptedException	{
		
		// With no effective parent, the column is its own parent, so the update touches just that
		// row and the rows that point at it.
		if(effParColId == null) {
			effParColId = colId;
		}
		String sql =null;
		ArrayList<String> params = new ArrayList<String>();
		params.add(sensitiveStatus);
		sql = "UPDATE DB_DDRM_SENSITIVE_INFO SET STATUS=?";
		
		if ( sourceOfData != null ) {
			sql += ", OPS_NAME=?";
			params.add(sourceOfData);
		}
		
		// The type is only changed for a column whose current status is "3".
		if(sensitiveTypeId != null && "3".equals(getSensitiveStatus(conn,colId))) {
			sql += ", TYPE_ID=? ";
			params.add(sensitiveTypeId);
		}
		
		// The statement updates the column, every row whose effective parent is that parent, and
		// the parent row itself. The four binds after STATUS, OPS_NAME and TYPE_ID must stay in
		// this order.
		sql +="WHERE DDRM_ID=? AND (COLUMN_ID=? OR EFFECTIVE_PARENT=? OR COLUMN_ID=?)";
		
		
		params.add(ddrmId); 
		params.add(colId); 
		params.add(effParColId); 
		params.add(effParColId);
		ADMUtils.executeSQL(conn, sql, params);
	}

	
	

	
	
	/**
	 * Get sensitive status of colId
	 * @param conn
	 * @param colId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static String getSensitiveStatus(Connection conn, String colId) 
			throws SQLException,InterruptedException {
		
		String sqlCheckStat = "SELECT STATUS FROM DB_DDRM_SENSITIVE_INFO WHERE COLUMN_ID =  ?";
		String[] bindVars = {colId};
		return ADMUtils.executeQueryGetSingleResult(conn,sqlCheckStat,bindVars);
	}

	
	/**
	 * Delete a sensitive column entry.
	 * It sets the status of the column id, and of the columns linked to its effective parent, to "3".
	 * The parent link, if any, is not removed.
	 * @param conn - The connection
	 * @param ddrmId - The data model id
	 * @param colId - The sensitive column id
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void deleteSensitiveInfo(Connection conn, String ddrmId, String colId)
			throws SQLException, InterruptedException {
		
		// Status "3" is set through the public overload, which looks up the effective parent
		// first. The type and source are left unchanged.
		updateSensitiveStatus(conn, ddrmId, colId, "3",null,null);
		
	}

	
	/**
	 * Update sensitive status to the given value.
	 * @param conn
	 * @param ddrmId
	 * @param colId - The sensitive column id
	 * @param sensitiveStatus - The status value
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String sensitiveStatus) 
					throws SQLException, InterruptedException	{
		updateSensitiveStatus(conn, ddrmId, colId, sensitiveStatus, null, null);
	}

	
	/**
	 * Update sensitive status to the given value.
	 * Additionally sets the sensitive type id and source of data.
	 * @param conn
	 * @param ddrmId
	 * @param colId - The sensitive column id
	 * @param sensitiveStatus - The status value
	 * @param sensitiveTypeId - The sensitive type id
	 * @param sourceOfData - The source of information about this column.
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String sensitiveStatus,
			String sensitiveTypeId,
			String sourceOfData) 
					throws SQLException, InterruptedException	{
		
		// Looks up the stored effective parent so the status also spreads to the related columns.
		// If no row or no parent is found, only the column and the rows pointing at it are
		// updated.
		String sql = "SELECT EFFECTIVE_PARENT FROM DB_DDRM_SENSITIVE_INFO WHERE COLUMN_ID=? AND DDRM_ID=?";
		String[] bindVars = {colId, ddrmId};
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sql, bindVars);
		String effParColId = null;
		
		// As elsewhere, the first data row is at index 3.
		if ( result != null && result.size() > RESULT_ARRAYLIST_OFFSET ) {
			Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
						
			String[] row = null;
			
			if ( rowObj != null && ((String[])rowObj)[0] != null ) {
				row = (String[])rowObj;
				effParColId = row[0];
			}
		}
	
		updateSensitiveStatus(conn,ddrmId,colId,effParColId, sensitiveStatus, sensitiveTypeId, sourceOfData);
	}


	/**
	 * Enable debugging for the class
	 */
	public static void enableDebug() {
		// This only sets the public flag m_debug, which any caller can also read or set directly.
		m_debug = true;
	}


	/**
	 * Disable debugging
	 */
	public static void disableDebug() {
		m_debug = false;
	}

  
  /**
   * This method creates a hash code for the given attribute values of an ADM Element
   * 
   * @param text
   * @return
   * @throws NoSuchAlgorithmException 
   * @throws UnsupportedEncodingException 
   */
  public static synchronized String getHashCode(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // The SHA-1 instance is created on first use and kept in a static field, so later calls skip
    // the provider lookup.
    if (digest == null) 
    {
      // Save away the SHA-1 hash function for future reuse
      digest = MessageDigest.getInstance("SHA-1");
    }
    
    // The text is encoded as UTF-8 so the same string gives the same hash whatever the platform's
    // default charset is.
    byte[] hash = digest.digest(text.getBytes("UTF-8"));
    String hashStr = "";
    // Each byte becomes two lowercase hex digits, high nibble first. For example, byte 0xA3 gives
    // "a3" and byte 0x05 gives "05", so a 20-byte SHA-1 digest always yields 40 characters.
    for (int i = 0; i < hash.length; i++) 
    {          
      int first = hash[i] & 0x0F;
      // The mask after the shift drops the sign bits that a negative byte carries into the int.
      int second = (hash[i] >> 4) & 0x0F;
      hashStr = hashStr + Integer.toHexString(second);
      hashStr = hashStr + Integer.toHexString(first);
    }
    
    return hashStr;  
  }

  
  public static Clob getApplicationsClob(Connection conn, String ddrmName, String appSuiteName) throws SQLException
  {
    String sql = null;
    String procName = "mgmt_ddrm_ebs_drv.get_applications";

    // Upper-casing with Locale.US makes "fusion", "Fusion" and "Fusion_HCM" all match the FUSION
    // test below, and keeps locale-specific case rules from changing the letters.
    appSuiteName = appSuiteName.toUpperCase(Locale.US);
    if (appSuiteName.indexOf("FUSION") > -1)  // Support all suites like Fusion_LAS, Fusion_HCM and accept fusion, Fusion etc.
        procName = "MGMT_DDRM_FUSION_DRV.get_applications";

    // Selecting from dual returns exactly one row, which is why the single next() call below is
    // enough.
    sql = "select " + procName + "(?) from dual";

    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, ddrmName);
    ResultSet rset = stmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    stmt.close();

    return clob;
  }


  public static Clob getClobDataForApplication(Connection conn, String ddrmName, String appSuiteName, String appShortName, String schemaName, 
      String tableList, String viewList, String viewTableList, int refRelSource) throws SQLException
  {
    Statement stmt = conn.createStatement();
    PreparedStatement pstmt = null;
    Clob tabsClob = null;
    Clob viewsClob = null;
    Clob viewTablesClob = null;
    try
    {
    String sql = null;
    boolean isFusion = false;
    // The suite-specific driver decides both the function name and the number of bind variables.
    // The default call takes 7 arguments and the Fusion call takes 5.
    String procName = "mgmt_ddrm_ebs_drv.get_app_metadata";

    sql = "select " + procName + "(?, ?, ?, ?, ?, ?, ?) from dual";

    // Unlike getApplicationsClob, the name is not upper-cased here, so only these three spellings
    // select the Fusion driver.
    if (appSuiteName.indexOf("FUSION") > -1 || appSuiteName.indexOf("fusion") > -1 || appSuiteName.indexOf("Fusion") > -1) 
    {
      procName = "MGMT_DDRM_FUSION_DRV.get_app_metadata";
      sql = "select " + procName + "(?, ?, ?, ?, ?) from dual";
      isFusion = true;
    }

    s_log.fine("Executing sql:" + sql);
    s_log.fine("params: " + ddrmName + ", " + appSuiteName + ", " + appShortName + ", " + schemaName + ", " + tableList + ", " + Integer.toString(refRelSource));

    // Temporary CLOBs carry the lists, so lists longer than a VARCHAR2 bind allows can still be
    // passed.
    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
    {
      ((CLOB)tabsClob).setString(1, tableList);
    }
    // The Fusion driver takes no view arguments, so the view CLOBs are only built for the
    // non-Fusion call.
    if (!isFusion)
    {
      viewsClob = CLOB.createTemporary(conn, false, 10);
      viewTablesClob = CLOB.createTemporary(conn, false, 10);

      if (viewsClob != null)
      {
        ((CLOB)viewsClob).setString(1, viewList);
      }
      if (viewTablesClob != null)
      {
        ((CLOB)viewTablesClob).setString(1, viewTableList);
      }
    }

    pstmt = conn.prepareStatement(sql);
    pstmt.setString(1, ddrmName);
    pstmt.setString(2, appShortName);
    pstmt.setString(3, schemaName);
    // An empty list is bound as SQL NULL rather than as an empty CLOB, so the driver sees a
    // missing list as NULL.
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(4, tabsClob);
    }
    else
    {
      pstmt.setNull(4, java.sql.Types.CLOB); 
    }
    if (!isFusion)
    {
      if (viewsClob != null && viewsClob.length() > 0)
      {
        pstmt.setClob(5, viewsClob);
      }
      else
      {
        pstmt.setNull(5, Types.CLOB); 
      }
      if (viewTablesClob != null && viewTablesClob.length() > 0)
      {
        pstmt.setClob(6, viewTablesClob);
      }
      else
      {
        pstmt.setNull(6, Types.CLOB);
      }
      // refRelSource is the last argument in both forms. It is bind 7 for the default driver and
      // bind 5 for Fusion.
      pstmt.setInt(7, refRelSource);
    }
    else
    {
      pstmt.setInt(5, refRelSource);
    }
    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();

    return clob;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(stmt);
      if (tabsClob != null)
      {
        ((CLOB)tabsClob).freeTemporary();
      }
      if (viewsClob != null)
      {
        ((CLOB)viewsClob).freeTemporary();
      }
      if (viewTablesClob != null)
      {
        ((CLOB)viewTablesClob).freeTemporary();
      }
    }
  }

  
  public static Clob getClobDataForGenericApplication(Connection conn, String ddrmName, String appSuiteName, String appShortName, String schemaName, 
      String tableList, String viewList, String viewTableList, boolean skipRefRels, boolean discNonDbRel, String pkfkPattern) throws SQLException
  {
    PreparedStatement pstmt = null;
    Clob tabsClob = null;
    Clob viewsClob = null;
    Clob viewTableClob = null;
    Clob pkfkClob = null;
    try
    {
    String sql = null;
    // The two flags are written into the SQL text, not bound. skipRefRels is inverted: true sends
    // 'N' and false sends 'Y'. discNonDbRel passes straight through as 'Y' or 'N'.
    sql = "select MGMT_DDRM_GENERIC_DRV.tdmgmt_gd_ddrm_refrel_driver(?,?,?,?,?,?,?,?," + (skipRefRels ? "'N'," : "'Y',") + (discNonDbRel ? "'Y'" : "'N'") + ") from dual";
    
    s_log.fine("Executing sql:" + sql);
    s_log.fine("params: " + ddrmName + ", " + appSuiteName + ", " + appShortName + ", " + schemaName + ", " + tableList + ", " +
               viewList + ", " + viewTableList + ", " + skipRefRels + ", " + discNonDbRel + ", " + pkfkPattern);

    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
    {
      ((CLOB)tabsClob).setString(1, tableList);
    }
    viewsClob = CLOB.createTemporary(conn, false, 10);
    if (viewsClob != null)
    {
      ((CLOB)viewsClob).setString(1, viewList);
    }
    viewTableClob = CLOB.createTemporary(conn, false, 10);
    if (viewTableClob != null)
    {
      ((CLOB)viewTableClob).setString(1, viewTableList);
    }
    // The PK/FK pattern also travels as a CLOB and, like the lists, becomes NULL when it is empty.
    pkfkClob = CLOB.createTemporary(conn, false, 10);
    if (pkfkClob != null)
    {
      ((CLOB)pkfkClob).setString(1, pkfkPattern);
    }
    pstmt = conn.prepareStatement(sql);
    pstmt.setString(1, ddrmName);
    pstmt.setString(2, appSuiteName);
    pstmt.setString(3, appShortName);
    pstmt.setString(4, schemaName);
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(5, tabsClob);
    }
    else
    {
      pstmt.setNull(5, java.sql.Types.CLOB); 
    }
    if (viewsClob != null && viewsClob.length() > 0)
    {
      pstmt.setClob(6, viewsClob);
    }
    else
    {
      pstmt.setNull(6, Types.CLOB); 
    }
    if (viewTableClob != null && viewTableClob.length() > 0)
    {
      pstmt.setClob(7, viewTableClob);
    }
    else
    {
      pstmt.setNull(7, Types.CLOB);
    }
    if (pkfkClob != null && pkfkClob.length() > 0)
    {
      pstmt.setClob(8, pkfkClob);
    }
    else
    {
      pstmt.setNull(8, Types.CLOB);
    }
    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();

    return clob;
    }
    finally
    {
      JDBCUtil.close(pstmt);
      for (Clob temp : new Clob[] { tabsClob, viewsClob, viewTableClob, pkfkClob })
      {
        if (temp != null)
        {
          ((CLOB)temp).freeTemporary();
        }
      }
    }
  }


  /**
   * This method is for generic application ADM creation and triggers generic column discovery
   *   There will be a generic data column discovery job being scheduled first, when that job completes, ADM would be created
   * @param conn
   * @param appSuiteName
   * @param appShortName
   * @param schema
   * @param tableList
   * @param type
   * @param colNameExpr
   * @param colCommentExpr
   * @param colDataExpr
   * @param numRowsToSearch
   * @param andResults
   * @param metadataOwner
   * @param scanEmptyTables
   * @return
   * @throws SQLException
   */
  public static Clob getSensitiveDiscoveryClob(Connection conn, String appSuiteName, String appShortName, String schema, String tableList, String type, 
      String colNameExpr, String colCommentExpr, String colDataExpr, String numRowsToSearch, String andResults, String metadataOwner,
      boolean scanEmptyTables) throws SQLException
  {
    return getSensitiveDiscoveryClob(conn, appSuiteName, appShortName, schema, tableList, type, 
        colNameExpr, colCommentExpr, colDataExpr, numRowsToSearch, andResults, metadataOwner,
        scanEmptyTables, null, null);
  }


  public static Clob getSensitiveDiscoveryClob(Connection conn, String appSuiteName, String appShortName, String schema, String tableList, String type, 
      String colNameExpr, String colCommentExpr, String colDataExpr, String numRowsToSearch, String andResults, String metadataOwner,
      boolean scanEmptyTables, String includeTables, String excludeTables) throws SQLException
  {

    // The scanner takes 14 positional arguments. The setter order below must match that signature
    // exactly.
    String sql = "select MGMT_DDRM_GENERIC_DRV.TDMGMT_GD_DDRM_SENS_SCANNER(?,?,?,?,?,?,?,?,?,?,?,?,?,?) from dual";
    s_log.fine("appSuiteName: " + appSuiteName
        + ", appShotName: " + appShortName
        + ", schema: " + schema
        + ", type: " + type
        + ", colNameExpr: " + colNameExpr
        + ", colCommentExpr: " + colCommentExpr
        + ", colDataExpr: " + colDataExpr
        + ", numRows: " + numRowsToSearch
        + ", andResults: " + andResults
        + ", scanEmptyTables: " + scanEmptyTables
        + ", includeTables: " + includeTables
        + ", excludeTables: " + excludeTables);
    s_log.fine("tableList:" + tableList);
    s_log.fine("Executing sql:" + sql);

    Clob tabsClob = null;
    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
      ((CLOB)tabsClob).setString(1, tableList);

    PreparedStatement pstmt = conn.prepareStatement(sql);

    pstmt.setString(1, appSuiteName);
    pstmt.setString(2, appShortName);
    pstmt.setString(3, schema);
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(4, tabsClob);
    }
    else
    {
      pstmt.setNull(4, java.sql.Types.CLOB); 
    }
    pstmt.setString(5, type);
    pstmt.setString(6, colNameExpr);
    pstmt.setString(7, colCommentExpr);
    pstmt.setString(8, colDataExpr);
    pstmt.setString(9, numRowsToSearch);
    pstmt.setString(10, andResults);
    pstmt.setString(11, metadataOwner);
    // The boolean is sent as the string 'Y' or 'N'.
    pstmt.setString(12, (scanEmptyTables ? "Y" : "N"));
    pstmt.setString(13, includeTables);
    pstmt.setString(14, excludeTables);

    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    pstmt.close();
    return clob;

  }

  
  public static Clob getClobDataForExport(Connection conn, int ddrm_id, String app_sh_list, String include_sensitive_types, String include_applications, 
    String include_table_info, String include_refrel_info, String include_sens_info) throws SQLException
  {
    // Bind 1 is the returned CLOB. Binds 10 and 11 are integer out parameters that this method
    // registers but never reads.
    String sql = "{? = call MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM(?,?,?,?,?,?,?,?,?,?)}";
    CallableStatement pstmt = null;
    Clob clob = null;
    try{
    pstmt = conn.prepareCall(sql);
    pstmt.registerOutParameter(1,Types.CLOB);
    pstmt.setInt(2, ddrm_id);
    pstmt.setString(3, app_sh_list);

    pstmt.setString(4, include_sensitive_types);
    pstmt.setString(5, include_applications);
    pstmt.setString(6, include_table_info);
    pstmt.setString(7, include_refrel_info);
    pstmt.setString(8, include_sens_info);
    // Argument 9 is fixed to 'N' for file export.
    pstmt.setString(9, "N");
    pstmt.registerOutParameter(10, Types.INTEGER);
    pstmt.registerOutParameter(11, Types.INTEGER);
    pstmt.execute();
    clob  = pstmt.getClob(1);
    
    } catch (Exception e){
      s_log.fine("Error while retrieving Clob data for export: "+ e.getMessage());
      throw new SQLException(e);
    } finally {
      if(pstmt!=null)
      pstmt.close();
    }
    return clob;

  }


  /**
   * Wrapper for push to always pass in true for forceSync
   * @param reposConn
   * @param targetDb
   * @param ddrm_id
   * @param addScanMetaData
   * @param targetGuid
   * @return
   * @throws SQLException
   */
  public static TSDPPushResultBean exportToTSDP(Connection reposConn, Connection targetDb, int ddrm_id, boolean addScanMetaData, String targetGuid) throws SQLException
  {
    return exportToTSDP(reposConn, targetDb, ddrm_id, addScanMetaData, targetGuid, true);
  }


  public static TSDPPushResultBean exportToTSDP(Connection reposConn, Connection targetDb, int ddrm_id, boolean addScanMetaData, String targetGuid, boolean force) throws SQLException
  {
    // This call has one more argument than the file-export call: the target GUID at bind 12.
    String sql = "{? = call MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM(?,?,?,?,?,?,?,?,?,?,?)}";
    CallableStatement pstmt = null;
    PreparedStatement pstsdp = null;
    PreparedStatement insertPrep = null;
    PreparedStatement updatePrep = null;
    Clob clob = null;
    TSDPPushResultBean resultBean = new TSDPPushResultBean();
    try {
      pstmt = reposConn.prepareCall(sql);
      pstmt.registerOutParameter(1,Types.CLOB);
      pstmt.setInt(2, ddrm_id);
      // A null application list is passed, with the fixed Y/N include flags that follow.
      pstmt.setString(3, null);

      pstmt.setString(4, "Y");
      pstmt.setString(5, "Y");
      pstmt.setString(6, "N");
      pstmt.setString(7, "N");
      pstmt.setString(8, "Y");
      pstmt.setString(9, "Y");
      pstmt.registerOutParameter(10, Types.INTEGER);
      pstmt.registerOutParameter(11, Types.INTEGER);
      pstmt.setString(12, targetGuid);
      pstmt.execute();
      clob = pstmt.getClob(1);
      // The two integer out parameters give the counts of pushed columns and pushed types.
      resultBean.setNumberOfColumnsPushed(pstmt.getInt(10));
      resultBean.setNumberOfTypesPushed(pstmt.getInt(11));
    } catch (Exception e) {
      s_log.fine("Error while retrieving Clob data for export: "+ e.getMessage());
      // Failure while building the export stops the push before anything is sent to the target
      // database.
      throw new SQLException(e);
    }

    try{
      ADMBean admBean = getDDRMDetails(reposConn, ddrm_id + "");
      String admname = processNameForTSDP(targetDb, admBean.getName());

      // force is spliced into the PL/SQL text as the literal true or false, because it is a PL/SQL
      // boolean argument.
      String tsdpSqlColom = "begin DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT(?,?," + force + ");end;";
      pstsdp = targetDb.prepareStatement(tsdpSqlColom);
      // The XML payload is built in a temporary CLOB on the target connection, because that is the
      // connection that binds it.
      Clob admInfo = CLOB.createTemporary(targetDb, false, 10);
      Writer buffer = admInfo.setCharacterStream(1);
      // Add TDP Metadata
      buffer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
      buffer.write("<DDRM\n");
      buffer.write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
      buffer.write("xmlns=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\"\n");
      buffer.write("xsi:schemaLocation=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\n");
      buffer.write("http://xmlns.oracle.com/sdm/sensitivedata_12_1.xsd\" \n");
      buffer.write("META_VER=\"1.0\" PROD_VER=\"" + ADMUtils.retrieveDBPluginVersion(reposConn) + "\">\n");

      // general info
      buffer.write("<NAME>" + escapeXml(admBean.getName()) + "</NAME>\n");
      buffer.write("<APP_SUITE_NAME>" + admBean.getAppSuiteName() + "</APP_SUITE_NAME>\n");
      buffer.write("<VERSION_INFO>1.0</VERSION_INFO>\n");
      buffer.write("<SOURCE>" + admBean.getSourceOfData() + "</SOURCE>\n");

      // Add clob data
      Reader clobReader = clob.getCharacterStream();
      // The export body is copied one character at a time, between the DDRM header and the closing
      // tag.
      if (clobReader != null)
      {
        int data = clobReader.read();
        while(data != -1)
        {
          buffer.write(data);
          data = clobReader.read();
        }
      }
      buffer.write("</DDRM>");
      buffer.flush();
      pstsdp.setClob(1, admInfo);
      pstsdp.setString(2, admname);
      try
      {
        pstsdp.executeUpdate();
      }
      catch (SQLException pushExp)
      {
        // When forcing the import, swallow up exception for overridden types/elements
        if (!force || !pushExp.getMessage().contains("ORA-45615"))
        {
          throw pushExp;
        }
      }

      resultBean.setPushSuccessful(true);
      // Insert into repository table if it is a new record, otherwise update LAST_ACTION_TIME field
      // if the it is an update to existing record.
      String sqlStmt = "INSERT INTO DB_DDRM_TSDP_INFO (DDRM_ID, TARGET_GUID, ACTION_TYPE, LAST_ACTION_TIME) VALUES (?,?,?,MGMT_GLOBAL.SYSDATE_UTC)";
      // Insert-then-update upsert: a primary key violation on DB_DDRM_TSDP_INFO means the row
      // already exists, so only its timestamp is refreshed. ACTION_TYPE is always 1 here.
      try
      {
        insertPrep = reposConn.prepareStatement(sqlStmt);
        insertPrep.setInt(1, ddrm_id);
        insertPrep.setString(2, targetGuid);
        insertPrep.setInt(3, 1);
        insertPrep.executeUpdate();
      }
      catch (SQLException se)
      {
        // ORA-00001: unique constraint (SYSMAN.DB_DDRM_TSDP_INFO_PK) violated
        // If this the case, update LAST_ACTION_TIME of the existing record
        if (se.getMessage().contains("DB_DDRM_TSDP_INFO_PK"))
        {
          // The GUID is converted with HEXTORAW for the match in this statement.
          sqlStmt = "UPDATE DB_DDRM_TSDP_INFO SET LAST_ACTION_TIME = MGMT_GLOBAL.SYSDATE_UTC WHERE DDRM_ID = ? AND TARGET_GUID = HEXTORAW(?) AND ACTION_TYPE = ?";
          updatePrep = reposConn.prepareStatement(sqlStmt);
          updatePrep.setInt(1, ddrm_id);
          updatePrep.setString(2, targetGuid);
          updatePrep.setInt(3, 1);
          updatePrep.executeUpdate();
        }
        else
          throw se;
      }
    }
    catch (Exception e)
    {
      s_log.fine("Error while pushing Clob data: "+ e.getMessage());
      resultBean.setErrorDetails(e);
      // When cannot push sensitive columns to TSDP catalog, parse exception and populate bean with
      // overridden types and elements. This step is skipped for forced pushes
      if (!force)
      {
        populateRejectedElements(resultBean, targetDb);
      }
      throw new SQLException(e);
    } finally {
      if(pstmt!=null)
      pstmt.close();
      if(pstsdp!=null)
      pstsdp.close();
      if (insertPrep != null)
        JDBCUtil.close(insertPrep);
      if (updatePrep != null)
        JDBCUtil.close(updatePrep);
    }

    return resultBean;

  }


  /**
   * TSDP expects ADM names that follow simple name conventions (e.g. ORACLE_ERPS_12C.1)
   * No such limitation exists in Enterprise Manager repository - we can store ADM names that start with a number,
   * contain non-ASCII chars, spaces etc.
   * Rules for storing ADM names to TSDP:
   * 1. If ADM name can pass as simple name, push it as is to TSDP
   * 2. If it does not pass as simple name, enclose in double quotes (e.g. "1st ADM (E-Business Suite)"), escape
   *    internal double quotes to distinguish them from enclosing quotation marks
   * @param targetDb
   * @param name
   * @return
   * @throws SQLException
   */
  private static String processNameForTSDP(Connection targetDb, String name) throws SQLException {
    // DBMS_ASSERT.simple_sql_name raises an error for names that are not simple. That error sends
    // control to the quoting path below.
    String chksql = "select SYS.DBMS_ASSERT.simple_sql_name(?) from dual";
    PreparedStatement chkpstmt = null;
    ResultSet chkrset = null;
    try {
      chkpstmt = targetDb.prepareStatement(chksql);
      chkpstmt.setString(1, name);
      chkrset = chkpstmt.executeQuery();
      chkrset.next();
      String processedName = chkrset.getString(1);
      if (s_log.isFineEnabled()) {
        s_log.fine("Use ADM name as is for TSDP: " + processedName);
      }
      return processedName;
    } catch (SQLException e) {
      // swallow exception
    } finally {
      if (chkrset != null) {
        chkrset.close();
      }
      if (chkpstmt != null) {
        chkpstmt.close();
      }
    }
    // Embedded quotes are doubled and the whole name is wrapped. For example, ab"c becomes
    // "ab""c".
    String processedName = "\"" + name.replace("\"", "\"\"") + "\"";
    if (s_log.isFineEnabled()) {
      s_log.fine("Enclose ADM name in double quotes for TSDP: " + processedName);

    }
    return processedName;
  }


  public static void writeClobToFile(Clob clob, String filename) throws FileNotFoundException, SQLException, IOException 
  {
    byte[] buffer = new byte[1024];
    // getAsciiStream gives one byte per character, so characters outside ASCII do not reach the
    // file unchanged.
    BufferedInputStream inputStream = new BufferedInputStream(clob.getAsciiStream());
    FileOutputStream outputStream = null;
    try
    {

    File file = new File(filename);
    // createNewFile does nothing if the file already exists. FileOutputStream then truncates it.
    file.createNewFile();
    outputStream = new FileOutputStream(file);

    int readBytes = 0;
    // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read.
    while (readBytes != -1)
    {
      readBytes = inputStream.read(buffer, 0, buffer.length);
      if (readBytes != -1)
      {
        outputStream.write(buffer, 0, readBytes);
      }
    }

    }
    finally
    {
      try
      {
        inputStream.close();
      }
      finally
      {
        if (outputStream != null)
        {
          outputStream.close();
        }
      }
    }
  }


  private static String escapeXml(String s)
  {
    if (s == null)
    {
      return null;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }


  /**
   * Returns null when the plugin home cannot be found, after logging the error at severe level.
   */
  public static URL retrieveDTDUrl(Connection conn, String suffix)
  {
    String dtdLocation = null;
    URL baseURL = null;
    try
    {
      dtdLocation = ADMUtils.retrieveDBPluginHome(conn);
      // The suffix is appended as is, so it must begin with the path separator.
      dtdLocation += suffix;
      // Converting through File.toURI gives a file: URL with proper escaping.
      baseURL = new File(dtdLocation).toURI().toURL();

    } catch (Exception e) {
      s_log.severe("Error retrieving DTD location:" + dtdLocation, e);
    }

    return baseURL;
  }


  /**
   * This method retrieves the plugin home
   * @param conn
   * @return 
   *          pluginhome : String in case of in case of success
   *                        null otherwise
   */
  public static String retrieveDBPluginHome(Connection conn) 
  {
    // Plugin home of the database plugin deployed on this OMS
    String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";
    String pluginHome = null;
    try {
      ConfigManager cm = ConfigManager.getInstance();
      String omsName = null;
      if(cm != null)
      {
        // omsName stays null if no ConfigManager is available, and it is then bound as a null
        // parameter.
        omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      }
      s_log.fine(" Oms name is " +  omsName);
      ArrayList<String[]> result = executeQuery(conn, sql, new String[]{omsName});

      // Only the entry at index 3 of the executeQuery result is read. If there are four or fewer
      // entries, or its first field is null, pluginHome stays null.
      if (result.size() > RESULT_ARRAYLIST_OFFSET)
      {
        String[] row = result.get(RESULT_ARRAYLIST_OFFSET);
        if (row[0] != null)
        {
          pluginHome = row[0];
        }
      }

    }
    catch (Exception e)
    {
      s_log.severe("Error retrieving plugin home.", e);
    }

    return pluginHome;
  }

	
	/**
	 * Obtains Plugin Version From Repository
	 * @param conn
	 * @return Plugin Version
	 */
	public static String retrieveDBPluginVersion(Connection conn)
	{
		String sql = "select version from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?  ";
		String pluginVersion = null;
        try
		{
        		ConfigManager cm = ConfigManager.getInstance();
        		
			String omsName = null;
			
			if(cm != null)
			{
				// get the omsname
				omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			}
			
			s_log.fine(" Oms name is " + omsName);
			ArrayList result = executeQuery(conn, sql, new String[] {omsName});
		
            // The row read is at index 3 of the executeQuery result, so any smaller result leaves
            // the version null; with no matching plugin row the method returns null.
            if(result.size() > RESULT_ARRAYLIST_OFFSET)
			{
                String[] row = (String[]) result.get(RESULT_ARRAYLIST_OFFSET);
                if(row[0] != null)
				{
                	pluginVersion = row[0];
				}						
            }
        }
		catch(Exception e)
		{
			s_log.severe("Error retrieving plugin version." ,e );
		}        
        return pluginVersion;
    
    }

	
	/**
	 * Reads ADM XML and calls insert statements per application.
	 * 
	 * @param conn
	 * @param admId
	 * @param iStream
	 * @param errorString
	 * @param ignoreErrors
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 * @throws UnsupportedEncodingException 
	 * @throws NoSuchAlgorithmException 
	 */	
	public static boolean importADM(Connection conn, String admId, InputStream iStream,StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		return importADM(conn, admId, iStream,errorString, ignoreErrors, false, false);
	}

	
	/**
	 * Reads ADM XML and calls insert statements per application.
	 * 
	 * @param conn
	 * @param admId
	 * @param iStream
	 * @param errorString
	 * @param ignoreErrors
 	 * @param isCustom A true value indicates that the ADM is custom
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 * @throws UnsupportedEncodingException 
	 * @throws NoSuchAlgorithmException 
	 */	
	public static boolean importADM(Connection conn, String admId, InputStream iStream, StringBuffer errorString, boolean ignoreErrors, boolean isImportContent, boolean isCustom) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
	{
		s_log.fine("Importing ADM Id: " + admId);
		boolean retVal = true;
		
		ADMBean srcADMBean = getDDRMDetails(conn, admId);
		ADMHandler ddrmHdlr = (isCustom) ? new ADMHandler(9) : new ADMHandler();
		ddrmHdlr.setSource("DATA_DICTIONARY");
		try
		{
			SAXParser parser = new SAXParser();
			ParseManager parseMgr = new ParseManager(); 
			parseMgr.setElementHandler("DDRM", ddrmHdlr);
			parser.setValidationMode(2);
			
			ADMErrorHandler handler = new ADMErrorHandler();
			parser.setErrorHandler(handler);
			parser.setContentHandler(parseMgr);
	
			String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "DDRM.dtd";
			URL baseURL = retrieveDTDUrl(conn, suffix); 
			parser.setBaseURL(baseURL);
			final URL dtdBaseURL = baseURL;
			parser.setEntityResolver(new EntityResolver()
			{
				// Returning null lets the parser load a DTD that resolves inside the directory
				// holding the DDRM.dtd base URL; any other system id gets an empty source, so no
				// outside file or URL is ever fetched during parsing.
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
				{
					if(isWithinBase(dtdBaseURL, systemId))
					{
						return null;
					}
					return new InputSource(new StringReader(""));
				}
			});
			
			InputStreamReader in = new InputStreamReader(iStream, "UTF-8");
			parser.parse(in);
			in.close();
			iStream.close();
			if(handler.validationError)
			{
				s_log.fine("XML Document has Error:" + handler.validationError, handler.saxParseException);
				errorString.append("\n XML error: "+ handler.validationError);
			}
		}
		catch(Exception e)
		{
			s_log.severe("Error while parsing ADM xml data",e );
			errorString.append("\n XML parse error: "+ e.getMessage());	
		}
		
		finally
		{
			try
			{
				if(iStream != null)
				{
					iStream.close();
				}
			}
			catch(IOException ioe)
			{
				s_log.fine("Error closing ADM xml stream: " + ioe.getMessage());
			}
		}
		// Parsing errors are only added to errorString, so whatever the handler built before the
		// failure is still imported here.
		ADMBean admBean = ddrmHdlr.getADMBean();
		if(admBean != null)
		{
			// Content import of a template whose app suite name mentions EBS or Fusion is refused
			// before any row is changed; this clears earlier parse messages so the caller sees
			// only the error key.
			if(isImportContent && admBean.getSourceOfData() != null && admBean.getSourceOfData().toUpperCase(Locale.US).contains("TEMPLATE") && 
					(admBean.getAppSuiteName().toUpperCase(Locale.US).contains("EBS") || admBean.getAppSuiteName().toUpperCase(Locale.US).contains("FUSION")))
			{
				errorString.setLength(0); //Clear error string since this is no-details
				errorString.append("IMPORT_CONTENT_ERR_ORACLE_TEMPLATE: no-details");
				s_log.fine("Import failed: attempt to import content " +
						"an oracle provided template for EBS/Fusion appSuite");
				return false;
			}
			// One of the lifecycle management license, the masking license or a PDB license on the
			// source is required; without it nothing is written.
			if(!(hasLicense(conn, srcADMBean.getSourceId(), "db_lifecycle_mgmt") || hasLicense(conn, srcADMBean.getSourceId(), "db_mas") || hasPdbLicense(conn, srcADMBean.getSourceId())))
			{
				errorString.setLength(0); //Clear error string since this is no-details
				errorString.append("DM_OR_TDM_LICENSE_NEEDED: no-details");
				s_log.fine("Template import failed: A license for Data Masking Pack or Test Data Management Pack is needed to use this feature.");
				return false;
			}
			String sqlStmt = "UPDATE DB_DDRM_DEFS SET APPSUITE_NAME = ?";
			ArrayList<String> params = new ArrayList<String>();
			params.add(admBean.getAppSuiteName());
			
			if(admBean.getSourceOfData()!= null)
			{
				sqlStmt += ", OPS_NAME = ?"; 
				params.add(admBean.getSourceOfData());
			}		

			// The WHERE binding goes last because the optional OPS_NAME assignment must stay in
			// the SET list ahead of it.
			sqlStmt += "  WHERE DDRM_ID = ?";
			params.add(admId);
			executeSQL(conn, sqlStmt, params);
			
			ArrayList<ApplicationBean> appList = admBean.getAppList();
			// Keys, table types and sensitive types are inserted before the applications that may
			// refer to them.
			insertDBKeys(conn, admId, admBean.getDBKeyMap(), errorString, ignoreErrors, false);
			insertTableTypes(conn, admId, admBean.getTableTypes(), errorString, ignoreErrors);
			insertSensitiveTypes(conn, admBean.getSensitiveTypes(), errorString, ignoreErrors);
			
			
			for(ApplicationBean appBean : appList)
			{
				String schemaName = appBean.getSchemaName() ;
				insertOnlyApplication(conn, appBean, admId, srcADMBean.getSourceId(), errorString, ignoreErrors);
				if(appBean.getSensitiveInfo() != null)
				{
					insertSensitiveInfo(conn, appBean.getSensitiveInfo(), admId, errorString, ignoreErrors);
				}
				if(appBean.getTableInfo() != null)
				{
					insertTableInfo(conn, appBean.getTableInfo(), admId, appBean.getShortName(), schemaName, null, errorString, ignoreErrors, false);
				}
				if(appBean.getObjectInfo() != null)
				{
					insertObjectInfo(conn, null, appBean, admId, appBean.getShortName(), schemaName, errorString, ignoreErrors, false);
				}
			}
			// Referential relations are inserted in a second pass so that every application's
			// tables and objects already exist, whichever application a relation points to.
			for(ApplicationBean appBean : appList)
			{
				if(appBean.getReferentialRelationship() != null)
				{
					insertRefRelation(conn, appBean.getReferentialRelationship(), admId, errorString, ignoreErrors, false);
				}
				String[] msgParams = {appBean.getAppName() + "(" + appBean.getShortName() + ")"};
				s_log.fine("Completed processing application: " + appBean.getAppName() + "(" + appBean.getShortName() + ")" );
			}
		}
		else
		{
			s_log.fine("Import failed: ADMBean is NULL.");
		}
		s_log.fine("Finished importing ADM.");
		// Only the license and template checks return false; a null bean or per-row errors still
		// give true.
		return retVal;
	}

	
	private static boolean isWithinBase(URL base, String systemId)
	{
		// A missing base URL or system id counts as outside the base, so the resolver then
		// substitutes an empty entity.
		if(base == null || systemId == null)
		{
			return false;
		}
		try
		{
			// Resolving "." on the base gives the directory of DDRM.dtd, and normalizing both
			// sides folds away "..", so a system id such as "../x.dtd" resolves outside and fails
			// the prefix check.
			URI baseDir = base.toURI().resolve(".").normalize();
			URI target = base.toURI().resolve(systemId).normalize();
			return target.toString().startsWith(baseDir.toString());
		}
		catch(URISyntaxException e)
		{
			return false;
		}
		catch(IllegalArgumentException e)
		{
			return false;
		}
	}

	
	public static void exportADM(Connection conn, int ddrm_id, OutputStream out)	throws SQLException, IOException
	{
		// A null connection or stream is only logged; nothing is written and no exception is
		// raised.
		if (out == null || conn==null)
		{
			s_log.fine("ERROR: Either connection or output Stream is null");
		}
		else
		{
			XmlPrintWriter pw = null;
			try
			{
				String sql = "select name, appsuite_name, ops_name from SYSMAN.DB_DDRM_DEFS where ddrm_id = ?";
				PreparedStatement pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, ddrm_id);
				ResultSet rs = pstmt.executeQuery();
				// An unknown id returns before any XML is written, but the finally block still
				// closes the stream.
				if (!rs.next())
				{
					s_log.fine("ERROR: Invalid DDRM ID: " + ddrm_id);
					return;
				}
				String name = rs.getString(1);
				String app_suite_name = rs.getString(2);
				String ops_name = rs.getString(3);
				pstmt.close();
				rs.close();
				
				pw = new XmlPrintWriter(out) ;
				pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
				pw.println("<!DOCTYPE DDRM SYSTEM \"DDRM.dtd\" >");
				pw.print("<DDRM");
				pw.printAttr("META_VER", "1.0");
				pw.printAttr("PROD_VER", retrieveDBPluginVersion(conn));
				pw.println(">");
				pw.printTagValue("NAME", name);
				pw.printTagValue("APP_SUITE_NAME", app_suite_name);
				pw.printTagValue("VERSION_INFO", "1.0");
				pw.printTagValue("SOURCE", ops_name);
				Clob sensitiveTypes = getClobDataForExport(conn, ddrm_id, null, "Y", "N", "N", "N", "N");
				// The CLOB is copied in slices of at most 100 characters. For a length of 250: pos
				// 1 reads 100, pos 101 reads 100, and pos 201 reads the remaining 50, because
				// pos+99 reaches the length.
				for (long pos=1; pos <= sensitiveTypes.length(); pos+=100)
				{
					int length = (int) ((pos+99 >= sensitiveTypes.length())?(sensitiveTypes.length() - pos +1):100);
					pw.print(sensitiveTypes.getSubString(pos, length));
				}
				pw.flush();

				sql = "select appl_short_name from SYSMAN.DB_DDRM_APPLS where ddrm_id = ? order by appl_short_name";
				String singleLine;
				pstmt = null;
				pstmt = conn.prepareStatement(sql);
				pstmt.setInt(1, ddrm_id);
				ResultSet rset = pstmt.executeQuery();
				while (rset.next()) {
					String app_sh_name = rset.getString(1);
					Clob singleAppData = getClobDataForExport(conn, ddrm_id, app_sh_name, "N", "Y", "Y", "Y", "Y");
					// Each application's CLOB is copied line by line, so line breaks are rewritten
					// by println rather than kept as they were in the CLOB.
					BufferedReader br = new BufferedReader(singleAppData.getCharacterStream());                        
					while ((singleLine = br.readLine()) != null) 
					{
						pw.println(singleLine);
					}
					br.close();
					pw.flush();
				}
				rset.close();
				pstmt.close();
				
				pw.endTag("DDRM");
			}
			catch (Exception e)
			{
				s_log.fine("Error while generating export XML: " + e.getMessage());
				if (e instanceof SQLException)
				{
					throw (SQLException) e;
				}
				if (e instanceof IOException)
				{
					throw (IOException) e;
				}
				throw new IOException(e);
			}
			finally
			{
				
				{
					if (pw != null) pw.flush();
					if (out != null) out.close();
					if (pw != null)	pw.close();
					
				}
			}
		}
	}

	
	/**
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @param ObjectName
	 * @param cascadeDelete
	 * @param objectType
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static boolean deleteObject(Connection conn, String ddrmId,  String appShortName, String ObjectName, 
									boolean cascadeDelete, String objectType) throws SQLException, InterruptedException 
	{
		boolean retVal = true;
		String[] bindVars;
		
		getDDRMDetails(conn, ddrmId);
		
		ArrayList<String> params = new ArrayList<String>();
		params.add(ddrmId);
		params.add(appShortName);
		params.add(ObjectName);	
		
		// Without cascade, any sensitive info, referential constraint or column group on the
		// object blocks the delete and nothing is removed.
		if(!cascadeDelete)
		{
			bindVars = new String[]{ddrmId, appShortName, ObjectName};

			String sqlChkSensInfo = "SELECT COUNT(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ?";
			int resChkSensInfo = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkSensInfo, bindVars));
			s_log.fine(resChkSensInfo + " row(s) fetched from DB_DDRM_SENSITIVE_INFO");
			
			String[] bindVarsRef = new String[]{ddrmId, appShortName, ObjectName, appShortName, ObjectName};
			String sqlChkRefRel = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND ((REF_AS_NAME = ? AND REF_TABLE_NAME = ?) OR (PRI_AS_NAME = ? AND PRI_TABLE_NAME = ?))";
			int resChkRefRel = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkRefRel, bindVarsRef));
			s_log.fine(resChkRefRel + " row(s) fetched from DB_DDRM_REF_CONSTRAINTS");
			
			String sqlChkColGrp = "SELECT COUNT(*) FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ? AND TABLE_NAME = ?";
			int resChkColGrp = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkColGrp, bindVars));
			s_log.fine(resChkColGrp + " row(s) fetched from DB_DDRM_COL_GRP");
			
			boolean isRef = (  (resChkSensInfo > 0) || (resChkRefRel > 0) || (resChkColGrp > 0) );

			if(isRef) 
			{
				s_log.fine("Can't delete a referenced object.");
				return false;
			}	
		} 
		else 
		{
			String sqlDelSensInfo = "DELETE FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelSensInfo, params);
			
			// The referential delete needs five bindings, the short name and object name twice, to
			// match both the referring and the referenced side.
			params.add( appShortName );
			params.add(ObjectName);
			String sqlDelRefRel = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND ((REF_AS_NAME = ? AND REF_TABLE_NAME = ?) OR (PRI_AS_NAME = ? AND PRI_TABLE_NAME = ?))";
			ADMUtils.executeSQL(conn, sqlDelRefRel, params);
			
			// Removing index 4 before index 3 drops the two extra bindings without shifting the
			// one removed second, restoring the three bindings the column-group and table deletes
			// expect.
			params.remove(4); 
			params.remove(3);
			
			String sqlDelColGrp = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ? AND TABLE_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelColGrp, params);
		}
		
		// delete from db_ddrm_tables or views
		s_log.fine("Deleting table " + ObjectName + " [ DDRM_ID = " + ddrmId +", AS_NAME = " + appShortName + " ]");
		String sqlDelTab;
		
		// Any object type other than "VIEW" is deleted from the tables table; a null object type
		// throws here.
		if(objectType.equals("VIEW"))
		{
			sqlDelTab = "DELETE FROM DB_DDRM_VIEWS WHERE DDRM_ID = ?  AND AS_NAME = ? AND VIEW_NAME = ?";
		}
		else
		{
			sqlDelTab = "DELETE FROM DB_DDRM_TABLES WHERE DDRM_ID = ?  AND AS_NAME = ? AND TABLE_NAME = ?";
		}
		ADMUtils.executeSQL(conn, sqlDelTab, params);
		
		return retVal;
	}

	
	/**
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @param cascadeDelete - boolean
	 * @return boolean
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static boolean deleteApplication(Connection conn, String ddrmId,  String appShortName, String targetGuid, 
			boolean cascadeDelete) throws SQLException, InterruptedException 
	{
		boolean retVal = true;
		
		ArrayList<String> params = new ArrayList<String>();
		params.add(ddrmId);
		params.add(appShortName);
		
		getDDRMDetails(conn, ddrmId);
		
		// Without cascade, any dependent row, including a table of the application, blocks the
		// delete and the method returns false.
		if(!cascadeDelete)
		{
			String[] bindVars = new String[]{ddrmId, appShortName};

			String sqlChkSensInfo = "SELECT COUNT(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkSensInfo = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkSensInfo, bindVars));
			s_log.fine(resChkSensInfo + " row(s) fetched from DB_DDRM_SENSITIVE_INFO");
			
			String[] bindVarsRef = new String[]{ddrmId, appShortName, appShortName};
			String sqlChkRefRel = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND (REF_AS_NAME = ? OR PRI_AS_NAME = ?)";
			int resChkRefRel = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkRefRel, bindVarsRef));
			s_log.fine(resChkRefRel + " row(s) fetched from DB_DDRM_REF_CONSTRAINTS");
			
			String sqlChkColGrp = "SELECT COUNT(*) FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkColGrp = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkColGrp, bindVars));
			s_log.fine(resChkColGrp + " row(s) fetched from DB_DDRM_COL_GRP");
			
			String sqlChkTab = "SELECT COUNT(*) FROM DB_DDRM_TABLES WHERE DDRM_ID = ? AND AS_NAME = ?";
			int resChkTab = Integer.parseInt(ADMUtils.executeQueryGetSingleResult(conn, sqlChkTab, bindVars));
			s_log.fine(resChkTab + " row(s) fetched from DB_DDRM_TABLES");
			
			boolean isRef = (  (resChkSensInfo > 0) || (resChkRefRel > 0) || (resChkColGrp > 0) || (resChkTab > 0) );

			if(isRef) 
			{
				s_log.fine("Can't delete a referenced Application.");
				return false;
			}	
		} 
		else 
		{
			String sqlDelSensInfo = "DELETE FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelSensInfo, params);
			
			// The referential delete binds the short name twice, once for each side of the
			// relation; it is removed again at index 2 before the next delete.
			params.add( appShortName );
			String sqlDelRefRel = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID = ? AND (REF_AS_NAME = ? OR PRI_AS_NAME = ?)";
			ADMUtils.executeSQL(conn, sqlDelRefRel, params);
			
			params.remove(2);
			String sqlDelColGrp = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelColGrp, params);
			
			String sqlDelTab = "DELETE FROM DB_DDRM_TABLES WHERE DDRM_ID = ? AND AS_NAME = ?";
			ADMUtils.executeSQL(conn, sqlDelTab, params);
		}
		
		s_log.fine("Deleting application " + appShortName + " [ DDRM_ID = " + ddrmId + " ]");
		
		// The target GUID is appended as the third binding for the association delete, then
		// dropped again so the final application delete has two.
		params.add(targetGuid);
		String sqlDelTgtAssoc = "DELETE FROM DB_DDRM_TGT_ASSOCS WHERE DDRM_ID = ? AND APPL_SHORT_NAME = ? AND DDRM_REF_TGT_ID = ?";
		ADMUtils.executeSQL(conn, sqlDelTgtAssoc, params);
		
		params.remove(2);
		String sqlDelAppl = "DELETE FROM DB_DDRM_APPLS WHERE DDRM_ID = ? AND APPL_SHORT_NAME = ?";
		ADMUtils.executeSQL(conn, sqlDelAppl, params);
		
		return retVal;
	}

	
	/**
	 * 
	 * @param conn
	 * @param sensTypesList - Sensitive types list (ArrayList<SensitiveTypeBean>)
	 * @param errorString - (StringBuffer)
	 * @param ignoreErrors - (boolean)
	 * @return	 - int (Sensitive type id)
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static int insertSensitiveTypes(Connection conn, ArrayList<SensitiveTypeBean> sensTypesList, 
			StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException 
	{
		Iterator<SensitiveTypeBean> sensIter = sensTypesList.iterator();
		SensitiveTypeBean sensBean = new SensitiveTypeBean();
		PreparedStatement pstmt = null;

		String sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_TYPES "
							+ "(NAME, TYPE_ID, TYPE_OWNER, IS_SYS_DEFINED, COL_PATTERN, COM_PATTERN, DATA_REGEX, USER_COMMENT, FLAGS)"
							+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

		pstmt = conn.prepareStatement(sqlStmt);
		String typeId = "-1";
		try
		{
		
		while(sensIter.hasNext() )
		{
			sensBean = sensIter.next();
			try
			{													
				pstmt.setString(1, sensBean.getName());
				// A sequence value is taken before the insert, so a failed insert still uses up an
				// id and that id is still returned if it is the last one.
				typeId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENS_TYPE_ID_SEQ");
				pstmt.setString(2, typeId);
				pstmt.setString(3, sensBean.getOwner());
				pstmt.setString(4, sensBean.getIsSysDefined());
				pstmt.setString(5, sensBean.getColNamePattern());
				pstmt.setString(6, sensBean.getColCommentPattern());
				pstmt.setString(7, sensBean.getDataRegex());
				pstmt.setString(8, sensBean.getUserComment());
				pstmt.setString(9, sensBean.getOperatorId());
					
				pstmt.executeUpdate();
				
				sensBean.setId(typeId);
				s_log.fine("Sensitive Type " + sensBean.getName() +" successfully inserted. ");
				
			}
			catch(SQLException se)
			{
				s_log.finest("Caught exception while trying to insert into DB_DDRM_SENSITIVE_TYPES " + se.toString());
				if(ignoreErrors)
				{
					// With ignoreErrors, a primary key violation on DB_DDRM_ST_PK is skipped
					// silently and any other SQL error is only recorded in errorString; without
					// ignoreErrors the first error is thrown.
					if(!se.getMessage().contains("DB_DDRM_ST_PK"))
					{											
						if(errorString != null)
						{
							errorString.append("\n Duplicate or Invalid Sensitive Type: "+ sensBean.getName());
						}
					}
				}
				else
				{
					throw se;
				}
			}
		}
		}
		finally
		{
			JDBCUtil.close(pstmt);
		}
		return Integer.parseInt(typeId);
	}


    /**
     * Update the DB_DDRM_SENSITIVE_TYPES table with items from the given list
     * 
     * @param con
     * @param sensTypesList
     * @return The id of the last updated sensitive type.
     * @throws SQLException
     * @throws InterruptedException
     */
    public static int updateSensitiveTypes(Connection con,ArrayList<SensitiveTypeBean> sensTypesList) throws SQLException,InterruptedException {
        String typeId = null;
        Iterator<SensitiveTypeBean> sensIter =  sensTypesList.iterator(); 
        SensitiveTypeBean sensBean = new SensitiveTypeBean();
        PreparedStatement pstmt=null;  
        String sqlStmt="UPDATE DB_DDRM_SENSITIVE_TYPES SET NAME =?,  TYPE_OWNER =?, IS_SYS_DEFINED =?, COL_PATTERN =?, COM_PATTERN =?, DATA_REGEX =?, USER_COMMENT =?, FLAGS =?"
                + " where NAME = ?";
        // One statement is prepared once and reused for every bean. Only the bind values change on
        // each pass.
        pstmt= con.prepareStatement(sqlStmt);
        
        while(sensIter.hasNext()){
            sensBean =(SensitiveTypeBean)sensIter.next();
            try {
                pstmt.setString(1,sensBean.getName());
                pstmt.setString(2,sensBean.getOwner());
                pstmt.setString(3,sensBean.getIsSysDefined());
                pstmt.setString(4,sensBean.getColNamePattern());
                pstmt.setString(5,sensBean.getColCommentPattern());
                pstmt.setString(6,sensBean.getDataRegex());
                pstmt.setString(7,sensBean.getUserComment());
                pstmt.setString(8,sensBean.getOperatorId());
                // The row is matched on the same name that is written to NAME, so this statement
                // cannot rename a type. A bean whose name has no row updates nothing, and the id
                // is still looked up for it.
                pstmt.setString(9,sensBean.getName());
                pstmt.executeUpdate();
                typeId = getSensitiveTypeId(con,sensBean.getName());
                s_log.fine("Sensitive Type "+sensBean.getName()+" successfully updated. ");
            } catch (SQLException se) {
                // This value is never returned, because the exception is rethrown straight away.
                // On that path the prepared statement is also left open, since the close below is
                // skipped.
                typeId = "-1";
                s_log.fine("Caught exception while trying to update DB_DDRM_SENSITIVE_TYPES");
                throw se;
            }
        }
        JDBCUtil.close(pstmt);
        // typeId is still null when the list is empty, and Integer.parseInt(null) throws
        // NumberFormatException. Callers must pass at least one bean. Only the id of the last bean
        // in the list is returned.
        return Integer.parseInt(typeId);
    }


    public static void enableSync() {
       m_isSync =true;
    }

    public static void disableSync() {
        m_isSync =false;
    }

    
    public static boolean isSync() {
       return m_isSync;
    }


    /**
     * Returns the name of the target that is associated with the given target and has property CDB
     * = YES. Any failure is logged and null is returned, so callers must handle null.
     */
    private static String getCdbFromPdb(Connection reposConn, String targetName, String targetType) {
        String cdb = null;
        String sql = "select t.target_name from mgmt_targets t, gc$assoc_inst_with_inverse a, mgmt_target_properties p where t.target_guid = a.dest_me_guid and " +
                "t.target_guid = p.target_guid and p.property_name = 'CDB' and p.property_value = 'YES' and a.source_me_guid =  (select target_guid from mgmt_targets " +
                "where target_name = ? and target_type = ?)";
        try {
            cdb = executeQueryGetSingleResult(reposConn, sql, new String[]{targetName, targetType});
        } catch (Exception ex) {
            s_log.severe("Error finding CDB for PDB: ", ex);
        }

        return cdb;
    }

    
    /**
     * Log feature usage
     * 
     * @param reposConn
     * @param packLabel
     * @param featureId
     * @param targetName
     * @param targetType
     */

    public static void logFeatureUsage(Connection reposConn, String packLabel, String featureId, String targetName, String targetType ) {

        String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";
        OracleCallableStatement logFUStmt = null;
        try {
            // The cast requires the Oracle JDBC driver's statement type. SQLException is logged
            // and not rethrown, so a failure to record usage never stops the caller. The statement
            // is always closed in finally.
            logFUStmt = (OracleCallableStatement) reposConn.prepareCall(sqlFU);
            logFUStmt.clearParameters();
            logFUStmt.setString(1, packLabel);
            logFUStmt.setString(2, featureId);
            logFUStmt.setString(3, targetName);
            logFUStmt.setString(4, targetType);
            logFUStmt.execute();
        } catch (SQLException se) {
            s_log.severe("Error logging feature usage: ", se);
        } finally {
            JDBCUtil.close(logFUStmt);
        }
    }

    

    /**
     *Logs feature usage for sensitive column discovery
     * @param reposConn
     * @param targetName
     * @param targetType
     */
    public static void logSDFeatureUsage(Connection reposConn, String targetName, String targetType) {
        logFeatureUsage(reposConn, "db_mas", "SENSITIVE_COL_DISCOVERY", targetName, targetType);
        s_log.fine("Logged feature usage for Sensitive Column Discovery");
    }

    
    private static boolean hasLicense(Connection conn, String targetGuid, String packLabel) throws SQLException, InterruptedException {
        String sql = "SELECT 1 FROM GC_LICENSED_TARGETS WHERE TARGET_GUID = ? AND PACK_NAME = ?";
        String[] bindVars = { targetGuid, packLabel };
        String validPack = executeQueryGetSingleResult(conn, sql, bindVars);
        // Only the string "1" counts as licensed. A missing row or any other value means false.
        if ("1".equals(validPack)) {
            return true;
        }
        return false;
    }


    /**
     * This is true only when the target is of type oracle_pdb and is associated with a target
     * licensed for db_mas or db_lifecycle_mgmt.
     */
    private static boolean hasPdbLicense(Connection conn, String targetGuid) throws SQLException, InterruptedException {
        String sql = "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID = ? AND SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')"
                + "  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas','db_lifecycle_mgmt'))";
        String[] bindVars = { targetGuid };
        String validPack = executeQueryGetSingleResult(conn, sql, bindVars);
        if ("1".equals(validPack)) {
            return true;
        }
        return false;
    }


    
    
    /**
     * Copy ADM from source id to given dest id
     * 
     * @param reposConn
     * @param srcAdmId
     * @param destAdmId
     * @throws SQLException
     * @throws InterruptedException
     */
    public static void copyADM(Connection reposConn, String srcAdmId, String destAdmId)
            throws SQLException, InterruptedException {

        // execute copy_adm proc
        s_log.fine("Beginning ADM Copy for ddrm id: " + srcAdmId);
        ArrayList<String> params = new ArrayList<String>();
        params.add(srcAdmId);
        params.add(destAdmId);
        // The parameters are passed in the order the procedure expects: source id first, then
        // destination id.
        executeProcedureNoRetVal(reposConn, "MGMT_ADM.COPY_ADM", params);
        s_log.fine("ADM Copy successful for ddrm id: " + srcAdmId);
    }

    
    
    public static void main(String[] args) throws SQLException, ClassNotFoundException, InterruptedException, UnsupportedEncodingException, FileNotFoundException, NoSuchAlgorithmException {
        // This opens a SYSDBA connection with fixed host, port and service values. It is used to
        // print the rejected elements for inspection.
        Connection targetDb = ADMJDBCUtils.getConnection("db-host.example", "1521", "d3", "sys", "<password>", "SYSDBA");

        TSDPPushResultBean resultBean = new TSDPPushResultBean();
        populateRejectedElements(resultBean, targetDb);
        
        System.out.println("rejected element size:" +resultBean.getRejectedElements().size());
        for(Object obj : resultBean.getRejectedElements()){
            TSDPRejectedElement tt=(TSDPRejectedElement)obj; 
            System.out.print(tt.getErrorCode()+"\t");
            System.out.print(tt.getSchemaName()+"\t");
            System.out.print(tt.getTableName()+"\t");
            System.out.print(tt.getColumnName()+"\t");
            System.out.println(tt.getSensitiveType()+"\t");
            System.out.println("isColumn : "+tt.isColumn());
            System.out.println("isSensitiveType : "+tt.isSensitiveType());
        }
    }


    private static void populateRejectedElements(TSDPPushResultBean resultBean, Connection targetDb) {
        try {
            // The query has no bind variables and reads every row of the import error view on the
            // connection that is passed in.
            ArrayList<String[]> result = executeQuery(targetDb, "select ERROR_CODE,SCHEMA_NAME,TABLE_NAME,COLUMN_NAME,SENSITIVE_TYPE from DBA_TSDP_IMPORT_ERRORS");
            // data rows start at index 3
            if (result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {
                // Rows 0 to 2 of an executeQuery result are not data, so rows are read from index
                // 3. Each row's columns follow the SELECT order: error code, schema, table,
                // column, sensitive type.
                for(int i=RESULT_ARRAYLIST_OFFSET; i<result.size(); i++){
                    String[] anEntity = result.get(i);
                    TSDPRejectedElement anElement = new TSDPRejectedElement();
                    anElement.setErrorCode(anEntity[0]);
                    anElement.setSchemaName(anEntity[1]);
                    anElement.setTableName(anEntity[2]);
                    anElement.setColumnName(anEntity[3]);
                    anElement.setSensitiveType(anEntity[4]);
                    resultBean.getRejectedElements().add(anElement);
                }
            }
        } catch (SQLException e) {
            // Errors are logged at fine level only. resultBean keeps whatever rows were added
            // before the failure.
            ADMUtils.s_log.fine("Error in populateRejectedElements.", e);
        } catch (InterruptedException e) {
            ADMUtils.s_log.fine("Error in populateRejectedElements.", e);
        }
    }


    public  static void importADMModel(Connection conn, String admName, String targetGuid, String admDesc, InputStream uploadedInputStream){
        Connection reposConn = conn;
        String m_targetGuid = targetGuid;
        InputStream is = uploadedInputStream;
        String m_admName = admName;
        String m_admDesc = admDesc;

        boolean importSucceeded = false;
        StringBuffer errorString = new StringBuffer();
        try {

         // create DB_DDRM_DEFS record
        ADMBean admBean = new ADMBean();
        admBean.setName(m_admName);
        admBean.setAppSuiteName("Unknown");
        admBean.setSourceOfData("IMPORTED");
        admBean.setUserComment(m_admDesc);

        // The DB_DDRM_DEFS record is inserted first, because importADM needs its id. If a later
        // step fails, the rollback below undoes that insert.
        String admId = insertOnlyDDRM(reposConn, admBean, m_targetGuid, EMExecutionContext.getExecutionContext().getEMUser());

        importSucceeded = importADM(reposConn, admId, is, errorString, true);
            
        // The commit runs even when importADM reports failure, so the new definition record and
        // whatever import rows were written are kept. importSucceeded is set but not used
        // afterwards.
        reposConn.commit();

        if (errorString.length() > 0) {
            String msg = errorString.toString();
            if (msg != null && msg.length() > 0) {
                System.out.println(msg);
            }
        }
        }
         catch (Exception e) {
            // The pending import is rolled back and the failure is passed on to the caller.
            e.printStackTrace();
            try {
                reposConn.rollback();
            } catch (SQLException re) {
                s_log.severe("Error rolling back ADM import: ", re);
            }
            throw new RuntimeException(e);
        }
     }

 
    /*
     * Adds associations of the given target to the ADM, copied from the ADM's source target associations.
     */
    
        public static String assocsDbCli(Connection conn, int admId, String targetGuid) {
            String ddrmId = Integer.toString(admId);
            String sqlStmt = null;
            ArrayList<String> params = null;
            String dbAssocObj = "SUCCESS";

            // insert new rows into target assoc table for specified target
            try {
                // The new rows copy only the associations whose reference target is the ADM's own
                // source target (DDRM_SRC_TGT_ID). If that source has no associations, nothing is
                // inserted and the method still returns "SUCCESS".
                sqlStmt = "INSERT INTO DB_DDRM_TGT_ASSOCS SELECT a.DDRM_ID, ?, a.APPL_SHORT_NAME, a.SCHEMA_NAME FROM DB_DDRM_DEFS d, DB_DDRM_TGT_ASSOCS a WHERE a.DDRM_ID = ? AND a.DDRM_ID = d.DDRM_ID AND d.DDRM_SRC_TGT_ID = a.DDRM_REF_TGT_ID";
                params = new ArrayList<String>();
                params.add(targetGuid);
                params.add(ddrmId);

                // Only SQLException is caught. Any other failure reaches the caller instead of
                // returning "FAILED".
                executeSQL(conn, sqlStmt, params);

            } catch (SQLException e) {
                s_log.finest("Caught exception in assocsDbCli: " + e.toString());
                e.printStackTrace();
                dbAssocObj = "FAILED";

            }
            return dbAssocObj;
        }

        
        /**
         * All three driver-version getters return the same fixed string.
         */
        public static String getGenericDriverVersion() {
            return "13.2.2.0.0";

        }


        
        public static String getEBSDriverVersion() {
            return "13.2.2.0.0";

        }

        public static String getFusionDriverVersion() {
            return "13.2.2.0.0";

        }

        
        
        
        public static void checkAndInsertTableInfo(Connection conn, String ddrmId, String asName, String tableName) {
            String checkTableCount = "select count(ddrm_id) from db_ddrm_tables where ddrm_id = ? and as_name = ? and table_name = ? ";
            try {
                String[] bindVars = {ddrmId, asName, tableName};
                ArrayList<String[]> result = executeQuery(conn, checkTableCount, bindVars);
                // the count row is at index 3
                if (result != null && result.size() > RESULT_ARRAYLIST_OFFSET) { 
                    Object rowObj = result.get(RESULT_ARRAYLIST_OFFSET);
                    String[] row = null;
                    // A missing row, or a null count, skips the insert silently. Nothing is
                    // inserted.
                    if (rowObj != null && ((String[])rowObj)[0] != null) {
                        row = (String[]) rowObj;
                        if ("0".equals(row[0])) {
                            String sqlStmt = "INSERT INTO DB_DDRM_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME) VALUES(?,?,?,?,?)";
                            ArrayList<String> params = new ArrayList<String>();
                            params.add(ddrmId);
                            params.add(asName);
                            params.add(tableName);
                            params.add("Transaction Data");
                            params.add("USER_DEFINED");

                            executeSQL(conn, sqlStmt, params);
                        }
                    }
                }
            } catch (SQLException se) {
                s_log.finest("Caught exception while trying to insert TableInfo: " + tableName + "\n" + se.toString());
            } catch (InterruptedException e) {
                s_log.finest("Caught exception while trying to insert TableInfo: " + tableName + "\n" + e.toString());
            }

        }
  

}
