/*
 * Prepares a data subsetting run by writing its scripts into DB_DSG_DYNAMIC_SCRIPTS rows keyed by
 * DSM id and target id. executeCommand reads the definition from DB_DSM_DEFS and turns the command
 * parameters into substitution texts in m_paramsLst. It then calls updateAndDumpGraph, which
 * builds the schema map and node clauses and dumps the graph tables as PL/SQL INSERTs into DUMP1,
 * and prepareAndLoadParamsSql, which writes the DEFINE script into SCRIPT1. Next it resets SCRIPT2
 * and DUMP2 and optionally appends inline masking and column-rule SQL. The helpers read m_dsmId,
 * m_ddrmId and m_dsmSrcTgtGuid, so they depend on executeCommand having set them first.
 * m_saveBundle is set only by the ServletContext overload; it makes the steps take repository
 * connections from SubsetExecUtils and log progress instead of writing to the job's
 * CommandManager.
 */
package oracle.sysman.db.datasubsetdefs.execBundle;

import java.io.File;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.pojo.util.ADMJDBCUtils;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

/**
 * Holds one run's state in instance fields. Entries put into m_paramsLst by one run stay for a
 * later run on the same instance unless that run overwrites them.
 */
public class PrepareSubsetExecBundle implements CommandExecutor, LongRunningCommand
{
  public static final int M_IDEN = 128;
  private static final Logger s_log = Logger.getLogger(PrepareSubsetExecBundle.class);
  /**
   * Maps a substitution name to the exact text written after "DEFINE name = ". Values are already
   * in script syntax (package constants, TRUE/FALSE, the bare word null, or triple-quoted literals
   * from toDefineLiteral), so they are written without further quoting.
   */
  private HashMap<String, String> m_paramsLst = new HashMap<String, String>();
  /**
   * Filled from DB_DSM_DEFS.DDRM_ID in executeCommand and used by updateAndDumpGraph to find the
   * application-to-schema associations. It stays "" if the definition row has no value.
   */
  protected String m_ddrmId = "";
  /**
   * Source target id from DB_DSM_DEFS.SRC_TGT_GUID. Together with m_dsmId it keys every DB_DSG_*
   * graph query, and the DB_DSG_DYNAMIC_SCRIPTS row written by the graph and parameter steps.
   */
  protected String m_dsmSrcTgtGuid = "";
  /**
   * Set from the dsmId command parameter at the start of executeCommand. It is bound as a string
   * everywhere except the global-rule lookup, which parses it as an int.
   */
  protected String m_dsmId = "";
  
  /**
   * TRUE only while the ServletContext overload of executeCommand runs. With no CommandManager in
   * that mode, connections come from SubsetExecUtils.getRepConnection and progress goes to the
   * fine log.
   */
  private Boolean m_saveBundle = Boolean.FALSE;
  /**
   * Set only by the save-bundle entry point; genMaskScript uses it in place of
   * manager.getServletContext() when m_saveBundle is TRUE.
   */
  private ServletContext m_servletContext = null;
  
  /**
   * Loaded once at class initialisation with the execution context's locale; every user-facing
   * message in this class is looked up here.
   */
  private static ResourceBundle m_rb 
    = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg", 
      EMExecutionContext.getExecutionContext().getLocale());
  
  /**
   * Seeds a value for every substitution the script always defines. executeCommand overwrites only
   * the ones it has parameters for, so these texts are what the script gets when a parameter is
   * absent.
   */
  public PrepareSubsetExecBundle()
  {
    m_paramsLst.put("exec_method", "DBMS_DSM_DSG.DSG_EXEC_OPTION_EXPORT");
    m_paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_SUBSET_ONLY");
    m_paramsLst.put("export_dir", "DATA_PUMP_DIR");
    // Already in the triple-quoted shape that toDefineLiteral returns, so a caller-given
    // maxFileSize replaces it with text of the same form.
    m_paramsLst.put("dump_size", "'''1M'''");
    m_paramsLst.put("reentrant_mode", "FALSE");
    m_paramsLst.put("custom_dir_path", "null");
    m_paramsLst.put("graph_dump", "null");
    m_paramsLst.put("post_process_script", "null");
    m_paramsLst.put("force_clean_existing_tables", "TRUE");
    m_paramsLst.put("generate_import_script", "FALSE");
    m_paramsLst.put("turn_logging_off", "TRUE");
    m_paramsLst.put("delete_tables_with_no_rows", "TRUE");
    m_paramsLst.put("run_pre_process_script", "FALSE");
    m_paramsLst.put("run_post_process_script", "FALSE");
    m_paramsLst.put("do_inline_mask", "FALSE");
    m_paramsLst.put("apply_column_rules", "FALSE");
    m_paramsLst.put("output_level", "DBMS_DSM_DSG.DSG_INFO");
    
    // The millisecond timestamp gives each instance its own spool name; executeCommand replaces it
    // with a name built from the DSM name when that name is not blank.
    String spoolFile = "subset_exec_" + System.currentTimeMillis() + ".log";
    m_paramsLst.put("spool_file", spoolFile);
  }
  
  /**
   * Looks up msgId in m_rb and fills its {0}, {1}, ... placeholders from params with
   * MessageFormat; a missing key makes ResourceBundle throw MissingResourceException.
   */
  static String getMessage(String msgId, Object[] params) {
    return MessageFormat.format(m_rb.getString(msgId),params);
  }
  
  static String getMessage(String msgId){
    return m_rb.getString(msgId);
  }
  
  // Quotes a value for a DEFINE whose substituted text is a quoted SQL literal
  private static String toDefineLiteral(String value)
  {
    // String.valueOf turns a null value into the text null, giving '''null''' instead of a
    // NullPointerException. Line breaks become spaces so the DEFINE stays on one line, and each
    // single quote becomes four. Example: O'Brien yields '''O''''Brien'''.
    String text = String.valueOf(value).replaceAll("[\\r\\n]", " ").replace("'", "''''");
    return "'''" + text + "'''";
  }
  
  // Quotes a value as a single-line SQL string literal
  private static String toSqlLiteral(String value)
  {
    // Line breaks become spaces and each quote is doubled, so a'b.dmp becomes 'a''b.dmp'. Unlike
    // toDefineLiteral, a null value throws NullPointerException, so callers check for null first.
    return "'" + value.replaceAll("[\\r\\n]", " ").replace("'", "''") + "'";
  }
  
  // Parse a string of parameters "param1=value1<@dsm>param2=value_2<@dsm>param_3=value-3" etc.
  // and retrieve parameters and their values.
  // NOTE: The value part of name=value cannot contain the '<@dsm>' string
  private HashMap<String, String> parseSubsetExecParams(String params) 
  {
    // Each segment is split at its first '=', so b=x=y gives name b and value x=y. A later
    // duplicate name overwrites an earlier one, and a null or blank string yields an empty map.
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    
    if ( (params != null) && (params.trim().length() != 0))
    {
      // String.split drops trailing empty strings, so a trailing <@dsm> adds no segment. A segment
      // without '=' makes indexOf return -1, and substring then throws
      // StringIndexOutOfBoundsException.
      String[] paramList = params.split("<@dsm>");
      
      for (int i=0; i<paramList.length; i++)
      {
        int index = paramList[i].indexOf("=");
        String paramName = paramList[i].substring(0,index);
        String paramValue = paramList[i].substring(index+1);
        
        paramsMap.put(paramName, paramValue);
      }
      
    }
    
    return paramsMap;
  }
  
  // Builds the parameter definitions script and merges it into DB_DSG_DYNAMIC_SCRIPTS
  private boolean prepareAndLoadParamsSql(HashMap<String, String> execParams, HashMap commandParameters, CommandManager manager) throws SQLException
  {
    boolean retVal = true;
    
    // Writes one DEFINE per m_paramsLst entry, then declares and sets the export_dumpfile bind
    // variable, then writes one DEFINE per rule parameter; the trimmed text is upserted into
    // SCRIPT1.
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("REM Subset execution parameters\n");
    // Iteration follows HashMap order, so the DEFINE lines come out in no fixed order.
    Iterator<String> paramNames = m_paramsLst.keySet().iterator();
    
    while (paramNames.hasNext())
    {
      String paramName = paramNames.next();
      String paramValue = m_paramsLst.get(paramName);
      
      strBuf.append("DEFINE " + paramName + " = " + paramValue + "\n");
    }
    
    // The bind variable is declared even when no export file name is given; it is then explicitly
    // set to null.
    strBuf.append("VARIABLE export_dumpfile varchar2(255);\n");
    String exportFileName = (String)commandParameters.get("exportFileName");
    if (exportFileName != null)
    {
      strBuf.append("exec  :export_dumpfile := " + toSqlLiteral(exportFileName) + ";\n");
    }
    else
    {
      strBuf.append("exec  :export_dumpfile := null;\n ");
    }
    
    
    // Rule parameters come from the parsed subsetParams string and are appended after the fixed
    // definitions under a Rem header; an empty map adds nothing.
    if (!execParams.isEmpty())
    {
      Iterator<String> ruleParams = execParams.keySet().iterator();
      
      strBuf.append("\n");
      strBuf.append("Rem Rule params\n");
      while (ruleParams.hasNext())
      {
        String ruleParam = ruleParams.next();
        String ruleValue = execParams.get(ruleParam);
        
        // Replace single quotes with two single quotes to avoid the string being broken
        String modRuleValue = "\"" + ruleValue.replaceAll("[\\r\\n]", " ").replace("\"", "\"\"").replaceAll("'","''") + "\"";
        // Each value is wrapped in double quotes, with embedded double quotes doubled and single
        // quotes doubled; a"b'c becomes "a""b''c".
        strBuf.append("DEFINE " + ruleParam + " = " + modRuleValue + "\n");
      }
    }
    
    Connection conn;
    // The finally block below closes whichever connection is taken here, the job's or the
    // repository's.
    if (!m_saveBundle) {
      conn = manager.getConnection();
    } else {
      conn = SubsetExecUtils.getRepConnection();
    }

    
    // Create a temporary Clob
    Clob newClob = null;
    // The session-duration temporary CLOB is created on the connection that runs the MERGE and is
    // bound to both its UPDATE and INSERT branches.
    newClob = CLOB.createTemporary(conn, false, oracle.sql.CLOB.DURATION_SESSION);
    
    if (newClob != null)
    {
      ((CLOB)newClob).setString(1, strBuf.toString().trim());
    }
    
    // Merge the new clob into DB_DSG_DYNAMIC_SCRIPTS
    String sql = "MERGE INTO DB_DSG_DYNAMIC_SCRIPTS USING DUAL " +
                 "ON (DSM_ID=? AND TGT_ID=?) " +
                 "WHEN MATCHED THEN " +
                 "UPDATE SET SCRIPT1=? " +
                 "WHEN NOT MATCHED THEN " +
                 "INSERT (DSM_ID, TGT_ID, SCRIPT1) VALUES (?,?,?)";
    
    PreparedStatement pstmt = null;
    
    try {
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, m_dsmId);
      pstmt.setString(2, m_dsmSrcTgtGuid);
      pstmt.setClob(3, newClob);
      pstmt.setString(4, m_dsmId);
      pstmt.setString(5, m_dsmSrcTgtGuid);
      pstmt.setClob(6, newClob);
      pstmt.executeUpdate();
    
      // Commits before the finally block closes the connection.
      conn.commit();
    } finally {
      JDBCUtil.close(conn, pstmt);
    }
    
    return retVal;
  }
  
  /**
   * Runs the graph preparation in order. It copies the application-to-schema associations into
   * DB_DSG_SCHEMA_MAP, resolves each node's rule clause to runtime form in DB_DSG_NODE, and
   * commits. It then snapshots the *_E graph tables as a PL/SQL INSERT script in DUMP1. It returns
   * true whenever it returns; failures reach executeCommand as exceptions.
   */
  private boolean updateAndDumpGraph(HashMap<String, String> execParams,
                                     HashMap commandParameters,
                                     CommandManager manager) throws SQLException, InterruptedException
  {
    if (!m_saveBundle) {
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("PREPARE_GRAPH_TABLES", m_rb), manager);
    } else {
      if (s_log.isFineEnabled())
        s_log.fine(SubsetExecUtils.getMsgFromBundle("PREPARE_GRAPH_TABLES", m_rb));
    }
    boolean retVal = true;
    
    Connection conn;
    if (!m_saveBundle) {
      conn = manager.getConnection();
    } else {
      conn = SubsetExecUtils.getRepConnection();
    }

    
    PreparedStatement pStmt=null;
    try {
    String sql ="";
    ArrayList<String[]> result=null;
    // The sourceDBGuid parameter picks the association rows, while the DB_DSG_* writes below key
    // on m_dsmSrcTgtGuid.
    String sourceDBGuid = (String)commandParameters.get("sourceDBGuid");
    if (s_log.isFineEnabled())
      s_log.fine("updateAndDumpGraph:ddrmId="+m_ddrmId+", dsmId="+m_dsmId+",dsmSrcTgtGuid="+m_dsmSrcTgtGuid + ", sourceDBGuid="+sourceDBGuid);
    
    
    // Update the appl_short_names (source) to runtime_schema names in mapping table
    HashMap<String,String> appSchemaMap = new HashMap<String, String>();
    
    String[] appSchemaParams={ m_ddrmId, sourceDBGuid };
    sql="SELECT APPL_SHORT_NAME, SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS " +
        "WHERE DDRM_ID = ? AND DDRM_REF_TGT_ID = ?";
    if (s_log.isFineEnabled())
      s_log.fine("updateAndDumpGraph:sql="+sql);
    result = ADMUtils.executeQuery(conn, sql, appSchemaParams);
    // ADMUtils.executeQuery results are read from index 3 onward throughout this class, so a size
    // of 3 or less means no data rows and the schema map is left as it is.
    if(result.size()>3) { 
      pStmt=null;
          
      // The positional INSERT VALUES needs DB_DSG_SCHEMA_MAP to take exactly these four values, in
      // the order DSM id, target id, application short name, runtime schema.
      sql="MERGE INTO DB_DSG_SCHEMA_MAP USING DUAL " +
          "ON (DSM_ID=? AND TGT_ID=? AND APPL_SHORT_NAME=?) " +
          "WHEN MATCHED THEN " +
          "UPDATE SET RUNTIME_SCHEMA_NAME=? " +
          "WHEN NOT MATCHED THEN " +
          "INSERT VALUES (?,?,?,?)";
      pStmt=conn.prepareStatement(sql);
            
      for(int i=3;i< result.size();i++){
        String[] row=result.get(i);
        // appSchemaMap maps each application short name to its schema and feeds both the per-rule
        // schema lookup and getDetemplatizedWhereClause; a repeated short name keeps the last
        // schema read.
        appSchemaMap.put(row[0], row[1]);
        if (!m_saveBundle) {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ADD_SCHEMA_MAP", new Object[]{row[0], row[1]}, m_rb), manager);
        } else {
          if (s_log.isFineEnabled())
            s_log.fine(SubsetExecUtils.getMsgFromBundle("ADD_SCHEMA_MAP", new Object[]{row[0], row[1]}, m_rb));
        }
        pStmt.setString(1,m_dsmId);
        pStmt.setString(2,m_dsmSrcTgtGuid);
        pStmt.setString(3, row[0]);
        pStmt.setString(4, row[1]);
        pStmt.setString(5,m_dsmId);
        pStmt.setString(6,m_dsmSrcTgtGuid);
        pStmt.setString(7, row[0]);
        pStmt.setString(8, row[1]);
        pStmt.executeUpdate();
      }
      // Closed here because pStmt is reassigned to the node UPDATE below, and the outer finally
      // closes only the last statement held.
      pStmt.close();
    }
    
    // get the rules
    HashMap<String,String> rules=new HashMap<String,String>();
    HashMap<String,String> ruleSchemaMap = new HashMap<String, String>(); // Keeps track of mapped runtime schema against each ruleId
    
    String[] nodeParams={m_dsmId,m_dsmSrcTgtGuid};
    // Joins each graph node of this DSM and target to its rule clause.
    sql="SELECT DB_DSG_NODE.APPL_SHORT_NAME, DB_DSG_NODE.RULE_ID, DB_DSM_RULES.CLAUSE FROM DB_DSM_RULES, DB_DSG_NODE "+
        "WHERE DB_DSG_NODE.DSM_ID = ? AND  DB_DSG_NODE.TGT_ID = ? AND " +
        "DB_DSG_NODE.DSM_ID = DB_DSM_RULES.DSM_ID AND DB_DSG_NODE.RULE_ID = DB_DSM_RULES.RULE_ID ";
    result=ADMUtils.executeQuery(conn, sql,nodeParams);
    if(result.size()>3){
      for(int i=3;i<result.size();i++){
        String[] row=result.get(i);
        // Example: a row (APPL_A, 17, clause) with APPL_A mapped to SCHEMA_X gives 17 to SCHEMA_X
        // here and 17 to clause in rules. An application with no association maps to null, so that
        // node's RUNTIME_SCHEMA_NAME is set to null.
        ruleSchemaMap.put(row[1],appSchemaMap.get(row[0]));
        rules.put(row[1],row[2]);
        if (s_log.isFineEnabled())
          s_log.fine("Entering Adding:"+row[1]+","+row[2]+" to rules");
      }
    }

    Iterator<String> rulesIter = rules.keySet().iterator();
    pStmt=null;
    sql="UPDATE DB_DSG_NODE SET RUNTIME_SCHEMA_NAME = ?, RUNTIME_UD_CLAUSE = ? WHERE DSM_ID = ? AND TGT_ID = ? AND RULE_ID = ?";
    pStmt=conn.prepareStatement(sql);
    while (rulesIter.hasNext())
    {
      String ruleId=rulesIter.next();
      
      String clause=rules.get(ruleId);
      // Rules with a null clause are skipped, leaving their node's runtime columns unchanged.
      if(clause!=null){
        //de templatize for post execution
        String deTemplatizedRule=SubsetExecUtils.getDetemplatizedWhereClause(clause, appSchemaMap, execParams,
                                                                             manager,
                                                                             m_saveBundle,
                                                                             false);
        //update rules
        String mappedSchema = ruleSchemaMap.get(ruleId);
        if (s_log.isFineEnabled())
          s_log.fine("Updating:mappedSchema="+mappedSchema+", deTemplatizedRule="+deTemplatizedRule+", dsmId="+m_dsmId+", ruleId="+ruleId);
        
        pStmt.setString(1, mappedSchema);
        pStmt.setString(2, deTemplatizedRule);
        pStmt.setString(3, m_dsmId);
        pStmt.setString(4, m_dsmSrcTgtGuid);
        pStmt.setString(5, ruleId);
        pStmt.executeUpdate();
      }
    }
    pStmt.close();
    // Commits the schema map and node updates before the graph snapshot is read from the *_E
    // tables on the same connection.
    conn.commit();
    if (s_log.isFineEnabled())
      s_log.fine("Starting clob creation for graph tables data");
    
    // Create the graph data clob
    if(!m_saveBundle) {
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("PREPARE_GRAPH_DATA_CLOB", m_rb), manager);
    } else {
      if (s_log.isFineEnabled())
        s_log.fine(SubsetExecUtils.getMsgFromBundle("PREPARE_GRAPH_DATA_CLOB", m_rb));
    }
    
    // Returns a session-duration temporary CLOB that is freed below once it is merged.
    Clob graphDataClob = createGraphDataSQLClob(conn, manager, execParams);
    
    // Update the graph data
    sql = "MERGE INTO DB_DSG_DYNAMIC_SCRIPTS USING DUAL " +
                 "ON (DSM_ID=? AND TGT_ID=?) " +
                 "WHEN MATCHED THEN " +
                 "UPDATE SET DUMP1=? " +
                 "WHEN NOT MATCHED THEN " +
                 "INSERT (DSM_ID, TGT_ID, DUMP1) VALUES (?,?,?)";
    
    
    PreparedStatement ps = null;
    
    try {
      ps = conn.prepareStatement(sql);
      ps.setString(1, m_dsmId);
      ps.setString(2, m_dsmSrcTgtGuid);
      ps.setClob(3, graphDataClob);
      ps.setString(4, m_dsmId);
      ps.setString(5, m_dsmSrcTgtGuid);
      ps.setClob(6, graphDataClob);
      ps.executeUpdate();
      if (s_log.isFineEnabled())
        s_log.fine("Clob updated in table");
      
      if(!m_saveBundle) {
        SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("GRAPH_DATA_CLOB_PREPARED", m_rb), manager);
      } else {
        if (s_log.isFineEnabled())
          s_log.fine(SubsetExecUtils.getMsgFromBundle("GRAPH_DATA_CLOB_PREPARED", m_rb));
      }
  
      // Free the temporary clob
      graphDataClob.free();
      
      conn.commit();
    } finally {
      JDBCUtil.close(ps);
    }
    } finally {
      // Closes the connection and the node UPDATE statement whether or not the steps above failed.
      JDBCUtil.close(conn, pStmt);
    }
    
    return retVal;
  }
  
  // Create a PLSQL clob for the graph tables
  private Clob createGraphDataPLSQLClob(Connection conn, CommandManager manager) throws SQLException 
  {
    if (s_log.isFineEnabled())
      s_log.fine("memory free: "+Runtime.getRuntime().freeMemory());
    
    Clob graphDataClob = oracle.sql.CLOB.createTemporary(conn, false, oracle.sql.CLOB.DURATION_SESSION);
  
    long pos = 1;
    
    // Loop through each graph table and get the contents
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_APPS", manager);
    if (s_log.isFineEnabled())
      s_log.fine("APPS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_NODE", manager);
    if (s_log.isFineEnabled())
      s_log.fine("NODE table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_KEY_COLS", manager);
    if (s_log.isFineEnabled())
      s_log.fine("KEY_COLS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_EDGES", manager);
    if (s_log.isFineEnabled())
      s_log.fine("EDGES table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_SCHEMA_MAP", manager);
    if (s_log.isFineEnabled())
      s_log.fine("SCHEMA_MAP table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataPLSQLClob(conn, graphDataClob, pos, "DB_DSG_IMPTS", manager);
    if (s_log.isFineEnabled())
      s_log.fine("IMPTS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    return graphDataClob;
  }
  
  /**
   * Selects the table's rows for this DSM and target. When the driver reports a positive fetch
   * size, it writes each column's name and type from JDBC metadata to the job output. The position
   * passed in is returned as given.
   */
  private long updateGraphDataPLSQLClob(Connection con, Clob graphDataClob, long pos, String tableName, CommandManager manager) throws SQLException
  {
    // extract the contents of the table
    String sql="select * from "+tableName+" where dsm_id = ? and tgt_id = ?";
    PreparedStatement pstmt=null;
    ResultSet result=null;
    try {
      pstmt=con.prepareStatement(sql);
      pstmt.setString(1, m_dsmId);
      pstmt.setString(2, m_dsmSrcTgtGuid);
      result=pstmt.executeQuery();
      result.getMetaData();
      
      if (result.getFetchSize()>0) {
        DatabaseMetaData dbmd = con.getMetaData();
        ResultSet colList = dbmd.getColumns(con.getCatalog(), null, tableName, null);
        while (colList.next())
        {
          StringBuffer buf=new StringBuffer();
          buf.append(colList.getString("COLUMN_NAME"));
          buf.append(" ");
          buf.append(colList.getString("TYPE_NAME"));
          
          SubsetExecUtils.writeOutput(buf.toString(), manager);
        }
      }
      
      while (result.next())
      {
        StringBuffer buf=new StringBuffer();
      }
    } finally {
      JDBCUtil.close(pstmt, result);
    }
    return pos;
  }

  /**
   * Builds one anonymous PL/SQL script that reloads the seven *_E graph tables: BEGIN with a
   * PUT_LINE banner, one INSERT per row from updateGraphDataSQLClob, then END; and a lone slash.
   * The callee splits large tables across several BEGIN/END blocks.
   */
  private Clob createGraphDataSQLClob(Connection conn, CommandManager manager, HashMap<String, String> execParams) throws SQLException
  {
    if (s_log.isFineEnabled())
      s_log.fine("memory free: "+Runtime.getRuntime().freeMemory());
    
    Clob graphDataClob = oracle.sql.CLOB.createTemporary(conn, false, oracle.sql.CLOB.DURATION_SESSION);
    
    // Clob position and number of lines.
    // 0: position, 1: number of lines
    long[] clobSize = { 1, 1 };
    
    // Clob.setString returns the number of characters written, so adding it advances the position;
    // after BEGIN the position is 6.
    clobSize[0]+=graphDataClob.setString(clobSize[0], "BEGIN");
   
    clobSize[0]+=graphDataClob.setString(clobSize[0], System.getProperty("line.separator"));
    clobSize[0]+=graphDataClob.setString(clobSize[0], "DBMS_OUTPUT.PUT_LINE('LOADING GRAPH TABLES');");
    clobSize[0]+=graphDataClob.setString(clobSize[0], System.getProperty("line.separator"));
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_APPS_E");
    if (s_log.isFineEnabled())
      s_log.fine("APPS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    // Only the NODE table gets execParams, because only its RUNTIME_UD_CLAUSE column goes through
    // handleUDClause.
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_NODE_E", execParams);
    if (s_log.isFineEnabled())
      s_log.fine("NODE table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_KEY_COLS_E");
    if (s_log.isFineEnabled())
      s_log.fine("KEY_COLS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_EDGES_E");
    if (s_log.isFineEnabled())
      s_log.fine("EDGES table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_SCHEMA_MAP_E");
    if (s_log.isFineEnabled())
      s_log.fine("SCHEMA_MAP table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_IMPTS_E");
    if (s_log.isFineEnabled())
      s_log.fine("IMPTS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    updateGraphDataSQLClob(conn, graphDataClob, clobSize, "DB_DSG_SPL_EDGES_E");
    if (s_log.isFineEnabled())
      s_log.fine("SPL_EDGES table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    //If there were no statements :
    if(clobSize[1]==0) {
        clobSize[0]+=graphDataClob.setString(clobSize[0], "NULL;" + System.getProperty("line.separator"));
    }
    // The script ends with END;, a line break and the slash, with no trailing line break.
    clobSize[0]+=graphDataClob.setString(clobSize[0], "END;");
    clobSize[0]+=graphDataClob.setString(clobSize[0], System.getProperty("line.separator"));
    clobSize[0]+=graphDataClob.setString(clobSize[0], "/");
    return graphDataClob;
  }
  
  /**
   * Overload for tables without RUNTIME_UD_CLAUSE handling; it passes null exec params.
   */
  private void updateGraphDataSQLClob(Connection con, Clob graphDataClob, long[] clobSize,
                                      String tableName) throws SQLException
  {
    updateGraphDataSQLClob(con, graphDataClob, clobSize, tableName, null);
  }

  /**
   * Writes each row of tableName for this DSM and target as an INSERT ... VALUES statement at
   * clobSize[0], quoting and escaping each value by column. After the last row it stores the new
   * position and block line count back into clobSize.
   */
  private void updateGraphDataSQLClob(Connection con, Clob graphDataClob, long[] clobSize,
                                      String tableName, HashMap<String, String> execParams) throws SQLException
  {
    // Clob position and number of lines published in the current block
    long pos = clobSize[0];
    long numLines = clobSize[1];
    // Max lines per block
    int stmtLimit = 20000;
    // Once the escaped PCLAUSE or SPCLAUSE text reaches this length, it is cut into pieces of at
    // most 399 characters.
    int PARTITION_CLAUSE_LIMIT = 400;
    
    // Closes the current anonymous block, runs it with the slash and opens the next one.
    String stmtLimitText = "END;"+System.getProperty("line.separator")+"/" + System.getProperty("line.separator") 
                            + "BEGIN" + System.getProperty("line.separator");
      
    // extract the contents of the table
    String sql="select * from "+tableName+" where dsm_id = ? and tgt_id = ?";
    PreparedStatement pstmt=null;
    ResultSet result=null;
    try {
      pstmt=con.prepareStatement(sql);
      pstmt.setString(1, m_dsmId);
      pstmt.setString(2, m_dsmSrcTgtGuid);
      result=pstmt.executeQuery();
      ResultSetMetaData rsmd = result.getMetaData();
      int sqlLines = 0;
      
      // mimic the table rows as insert into statements
      while (result.next())
      {
        // Each row counts as one line unless its RUNTIME_UD_CLAUSE raises the count below.
        sqlLines = 1;
        StringBuffer buf=new StringBuffer();
        // Values are positional and follow the result set's column order; because the query is
        // select * on the same table, that order matches the table.
        buf.append("INSERT INTO " + tableName + " VALUES(");
        for (int i=0;i<rsmd.getColumnCount();i++)
        {
          String columnName = rsmd.getColumnName(i+1);
          String data = result.getString(i+1);
          if (data!=null)
          {
            if ( tableName.equals("DB_DSG_NODE_E") && 
                 ( columnName.equals("PCLAUSE") || columnName.equals("SPCLAUSE") )
               )
            {
              // Split into chunks of max length 400 characters
              // and append '||
              data = data.replaceAll("\'", "\'\'");
              
              // Example without quotes: 1000 characters give two 399-character pieces, each
              // followed by '|| and a line break, then a final 202-character piece, since the loop
              // runs while at least 400 remain.
              StringBuffer tempBuf = new StringBuffer(data.toString());
              
              if (tempBuf.length() >= PARTITION_CLAUSE_LIMIT)
              {
                // Partition into smaller pieces
                while (tempBuf.length() >= PARTITION_CLAUSE_LIMIT)
                {
                  // Do a substring and remove that part
                  buf.append("\'");
                  // Keep doubled quotes together in one chunk
                  int cut = PARTITION_CLAUSE_LIMIT-1;
                  int quotes = 0;
                  // Counts the run of quotes ending just before the cut. Every original quote was
                  // doubled, so an odd run means a doubled pair straddles the cut; moving the cut
                  // back one puts the whole pair in the next piece. The quotes < cut bound keeps
                  // the index at 0 or above.
                  while (quotes < cut && tempBuf.charAt(cut-1-quotes) == '\'')
                    quotes++;
                  if (quotes % 2 == 1)
                    cut--;
                  buf.append(tempBuf.substring(0, cut));
                  buf.append("\'||");
                  buf.append(System.getProperty("line.separator"));
                  
                  // Removes the written piece so the loop tests the remaining length.
                  tempBuf.delete(0, cut);
                }
                
                // The remainder, between 1 and 399 characters, is written as the last quoted
                // piece.
                buf.append("\'");
                buf.append(tempBuf.toString());
                buf.append("\'");

              }
              else
              {
                // Column not too long, write it as is
                data = "\'"+data+"\'";
                buf.append(data);
              }
              
            }
            else if (rsmd.getColumnType(i+1) != Types.NUMERIC)
            {
              data = data.replaceAll("\'", "\'\'");
              data = "\'"+data+"\'";
              
              // Replace all '&' by ' || '&' || '
              String ampersandReplacement = "' || '&' || '";
              
              // Splits each & out of the literal: 'A&B' becomes 'A' || '&' || 'B', so no &
              // directly precedes a name in the generated text.
              if (tableName.equals("DB_DSG_NODE_E") && columnName.equals("RUNTIME_UD_CLAUSE"))
              {
                // Always add a newline
                buf.append(System.getProperty("line.separator"));
                // Three lines cover the leading break, the break after the value and the closing
                // line, plus one per newline character in the value; a value with two newlines
                // counts 5.
                sqlLines = 3;
                
                // Runs after the quoting above, so handleUDClause receives a quoted literal with
                // its quotes already doubled.
                data = handleUDClause(data, execParams);
                
                // Get the number of newlines in the data
                for (int idx=data.indexOf("\n", 0); idx>=0; idx=data.indexOf("\n", idx+1))
                  sqlLines++;
              }
              else if (tableName.equals("DB_DSG_NODE_E") && columnName.equals("UD_CLAUSE"))
              {
                // Always write 'null'
                data = "null";
              }
              else
                data=data.replaceAll("&", ampersandReplacement);
              
              buf.append(data);
            }
            else
            {
              // Numeric values are written unquoted
              buf.append(data);
            }
          }
          else
          {
            // A SQL null is written as the bare word null, whatever the column type.
            buf.append("null");
          }
          // Commas go between values only, never after the last one.
          if (i!=rsmd.getColumnCount()-1)
          {
            buf.append(",");
          }
          
          // Special case - RUNTIME_UD_CLAUSE needs line separator
          if (tableName.equals("DB_DSG_NODE_E") && columnName.equals("RUNTIME_UD_CLAUSE") && (data != null) )
          {
            buf.append(System.getProperty("line.separator"));
          }
        }
        
        buf.append(");");
        buf.append(System.getProperty("line.separator"));
        
        // If the number of lines is about to exceed limit, end current block, append next block
        if (numLines + sqlLines > stmtLimit)
        {
          pos += graphDataClob.setString(pos, stmtLimitText);
          numLines = 0;
        }
          
        pos+=graphDataClob.setString(pos, buf.toString());
        
        numLines += sqlLines;
      }
      
      // Save the block value
      clobSize[0] = pos;
      clobSize[1] = numLines;
    } finally {
      JDBCUtil.close(pstmt, result);
    }
  }
  
  /**
   * Splits each & marker out as ' || '&' || ' unless the word after it is a key of execParams,
   * which stays as a substitution. Example with execParams {dept}: x=&dept and y=&other becomes
   * x=&dept and y=' || '&' || 'other. A null map is treated as empty, so every marker is split.
   */
  private String handleUDClause(String clause, HashMap<String, String> execParams)
  {
    if (execParams == null)
    {
      execParams = new HashMap<String, String>();
    }
    
    StringBuffer sb = new StringBuffer();
    // Break '&' substitution markers unless they name a known exec param
    String ampersandReplacement = "' || '&' || '";
    // &\w* also matches a lone & followed by a non-word character; its param stays "" and the
    // replacement is the split text alone.
    Pattern p1 = Pattern.compile("&\\w*");
    Matcher m1 = p1.matcher(clause);
    while ( m1.find() )
    {
      String matchedPattern = m1.group();
      
      Pattern p2 = Pattern.compile("&\\w+");
      Matcher m2 = p2.matcher(matchedPattern);
      String param = "";
      if ( m2.find() )
      {
        param = matchedPattern.substring(1, matchedPattern.length());
        if ( execParams.containsKey(param) )
        {
          // Skipping appendReplacement leaves the match in place, because the next
          // appendReplacement or appendTail copies it along with the surrounding text.
          continue;
        }
      }

      // param holds only word characters, so no $ or backslash reaches appendReplacement's
      // group-reference syntax.
      m1.appendReplacement(sb, ampersandReplacement + param);
    }
    
    // Copies the text after the last match.
    m1.appendTail(sb);
 
    clause = sb.toString();
      
    return clause;
  }
  
  /**
   * Builds a backtick-delimited text dump of six non-_E graph tables in a fixed order, threading
   * the CLOB position through updateGraphDataSQLLDRClob and logging free heap after each table.
   */
  private Clob createGraphDataSQLLDRClob(Connection conn, CommandManager manager) throws SQLException
  {
    s_log.fine("memory free: "+Runtime.getRuntime().freeMemory());
    
    Clob graphDataClob = oracle.sql.CLOB.createTemporary(conn, false, oracle.sql.CLOB.DURATION_SESSION);
  
    long pos = 1;
    
    // Loop through each graph table and get the contents
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_APPS");
    s_log.fine("APPS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_NODE");
    s_log.fine("NODE table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_KEY_COLS");
    s_log.fine("KEY_COLS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_EDGES");
    s_log.fine("EDGES table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_SCHEMA_MAP");
    s_log.fine("SCHEMA_MAP table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    pos = updateGraphDataSQLLDRClob(conn, graphDataClob, pos, "DB_DSG_IMPTS");
    s_log.fine("IMPTS table done. memory free: "+Runtime.getRuntime().freeMemory());
    
    return graphDataClob;
  }

  /**
   * Appends one line per row: the table name and then each value, each wrapped in backticks and
   * separated by spaces, with a null written as ``. Example: `DB_DSG_APPS` `12` `` `HR` followed
   * by a line break. Returns the position after the last write.
   */
  private long updateGraphDataSQLLDRClob(Connection con, Clob graphDataClob, long pos,
                                        String tableName) throws SQLException
  {
    // extract the contents of the table
    String sql="select * from "+tableName+" where dsm_id = ? and tgt_id = ?";
    PreparedStatement pstmt=null;
    ResultSet result=null;
    try {
      pstmt=con.prepareStatement(sql);
      pstmt.setString(1, m_dsmId);
      pstmt.setString(2, m_dsmSrcTgtGuid);
      result=pstmt.executeQuery();
      ResultSetMetaData rsmd = result.getMetaData();
      
      // write each row as a line of backtick-delimited values
      while (result.next())
      {
        StringBuffer buf=new StringBuffer("`");
        buf.append(tableName + "`");
        for (int i=0;i<rsmd.getColumnCount();i++)
        {
          // Only the platform line separator inside a value becomes a space; replaceAll reads it
          // as a regex, which for these characters matches literally.
          if (result.getString(i+1)!=null)
          {
            // Replace any new line occurrence for SQL*Loader
            String modResult = result.getString(i+1).replaceAll(System.getProperty("line.separator"), " ");
            buf.append(" `" + modResult + "`");
          }
          else
          {
            buf.append(" ``");
          }
          // The line break follows the last column only.
          if (i==rsmd.getColumnCount()-1)
          {
            buf.append(System.getProperty("line.separator"));
          }
        }

        pos+=graphDataClob.setString(pos, buf.toString());
      }
    } finally {
      JDBCUtil.close(pstmt, result);
    }

    return pos;
  }
  
  /**
   * Save-bundle entry point. It sets m_saveBundle and the ServletContext, runs the job overload
   * with no command name or CommandManager, then clears the flag before returning that overload's
   * result.
   */
  public int[] executeCommand(HashMap commandParameters, ServletContext context) { 
    m_saveBundle = Boolean.TRUE;
    m_servletContext = context;
    
    int[] returnValue = executeCommand(null, commandParameters, null);
    
    m_saveBundle = Boolean.FALSE;
    return returnValue;
  }
    
  /**
   * Reads the DSM definition and fills m_paramsLst from the command parameters. It then runs the
   * graph, parameter and post-process steps and the optional mask and column-rule steps. Returns
   * {4, -1} when a connection or init lookup fails or any step throws, and {5, 0} once every step
   * has completed.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    ConfigContext context = null;
    Connection conn;
    
    Boolean isCustomDirSpecified = false;
    // In job mode it builds a ConfigContext for output and takes its own connection. In
    // save-bundle mode context stays null, so the error paths below check the mode before touching
    // context.
    if (!m_saveBundle) {
      context = new ConfigContext(manager, commandParameters);
    
      try {
        conn = manager.getConnection();
      } catch (SQLException e) {
        s_log.severe("Execption getting execute command",e);
        return new int[]{4, -1};
      }
    } else {
      conn = SubsetExecUtils.getRepConnection();
    }

    String method = (String)commandParameters.get("method");    
    String exportType = (String)commandParameters.get("export_type");
    String subsetParams = (String)commandParameters.get("subsetParams");
    String sourceDBGuid = (String)commandParameters.get("sourceDBGuid");
                    
    String execBundleLocation = (String)commandParameters.get("execBundleLocation");
    String graphDumpName = (String)commandParameters.get("dumpName");
    String exportFileDir = (String)commandParameters.get("exportFileDir");
    // Boolean.valueOf gives false for null and for anything other than true in any letter case.
    isCustomDirSpecified = Boolean.valueOf((String)commandParameters.get("isCustomDirSpecified"));
    String logFileName = (String)commandParameters.get("logFileName");
    String logFileDir = (String)commandParameters.get("logFileDir");
    
    String disableLogging = (String)commandParameters.get("disableLogging");    
    String maxThreads = (String)commandParameters.get("maxThreads");
    String maxFileSize = (String)commandParameters.get("maxFileSize");
    String generateExportLog = (String)commandParameters.get("generateExportLog");
    String generateImportScript = (String)commandParameters.get("generateImportScript");
    String reorgReclaim = (String)commandParameters.get("reorgReclaim");
    String deleteTablesWithNoRows = (String)commandParameters.get("deleteTablesWithNoRows");
    String forceCleanExistingTables = (String)commandParameters.get("forceCleanExistingTables");
    String reentrantMode = (String)commandParameters.get("reentrantMode");
    String runPreScript = (String)commandParameters.get("runPreScript");
    String runPostScript = (String)commandParameters.get("runPostScript");
    m_dsmId = (String)commandParameters.get("dsmId");
    String isMaskingDefinitionExist = (String)commandParameters.get("isMaskingDefinitionExist");
    // Absent flags default to FALSE, so the equalsIgnoreCase checks after the graph steps always
    // get a non-null string.
    isMaskingDefinitionExist = (isMaskingDefinitionExist == null) ? "FALSE" : isMaskingDefinitionExist;
    String isColumnRulesExist = (String)commandParameters.get("isColumnRulesExist");
    isColumnRulesExist = (isColumnRulesExist == null) ? "FALSE" : isColumnRulesExist;
    String enableCompression = (String)commandParameters.get("enableCompression");
    String enableEncryption = (String)commandParameters.get("enableEncryption");
    String dsmName = "";

    ADMUtils.enableDebug();
    
    // Get ddr and dsm src tgt guid
    String sql = "SELECT DDRM_ID, SRC_TGT_GUID, NAME FROM DB_DSM_DEFS WHERE DSM_ID = ?";
    String[] params = {m_dsmId};
    try {
      ArrayList<String[]> result = ADMUtils.executeQuery(conn, sql, params);
      if(result.size()>3){
        String[] row=result.get(3);
        if(row[0]!=null)
          m_ddrmId=row[0];
        if(row[1]!=null)
          m_dsmSrcTgtGuid =row[1];
        if (row[2]!=null)
          dsmName = row[2];
      }
    } catch (Exception e) {
      if (!m_saveBundle) {
        SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_SUBSETEXEC_INIT", m_rb), e, context.getCommandManager());
        return new int[]{4, -1};
      } else {
        s_log.severe("Error while initializing job parameters:", e);
        return new int[]{4, -1};
      }
    }
    
    // get global rule
    String global_rule = "FALSE";
    int globalRuleId = -1;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // global_rule becomes TRUE when the DSM has any rule row with rule_type 3. A failed lookup,
    // including a non-numeric m_dsmId that makes parseInt throw, is only logged and leaves FALSE.
    String query = "select rule_id from db_dsm_rules where dsm_id = ? and rule_type =3";
    try {
    stmt = conn.prepareStatement(query);
    stmt.setInt(1, Integer.parseInt(m_dsmId));
    rs = stmt.executeQuery();
      if (rs.next()) {
        globalRuleId = rs.getInt("rule_id");
      }
    } catch (Exception e) {
      s_log.severe("Exception fetching global rule id:", e);
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    if (globalRuleId != -1)
      global_rule = "TRUE";
    
    // set master script parameters based on input
    m_paramsLst.put("dsm_id", toDefineLiteral(m_dsmId));
    m_paramsLst.put("tgt_id", toDefineLiteral(sourceDBGuid));
    
    // method must be non-null, since equalsIgnoreCase is called on it outside any try. Any method
    // other than these two leaves exec_method and export_type as they already were in m_paramsLst.
    if (method.equalsIgnoreCase("inplaceReplace"))
    {
      m_paramsLst.put("exec_method", "DBMS_DSM_DSG.DSG_EXEC_OPTION_INPLACE");
      
      m_paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_UNDEFINED");
    }
    else if (method.equalsIgnoreCase("exportDump"))
    {
      m_paramsLst.put("exec_method", "DBMS_DSM_DSG.DSG_EXEC_OPTION_EXPORT");
      
      // Maps case-insensitively: onlySubsetExport to SUBSET_ONLY, FullDatabaseExport to FULL, and
      // anything else or null to UNDEFINED.
      if (exportType != null && exportType.equalsIgnoreCase("onlySubsetExport"))
      {
        m_paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_SUBSET_ONLY");
      }
      else if (exportType != null && exportType.equalsIgnoreCase("FullDatabaseExport"))
      {
        m_paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_FULL");
      }
      else
      {
        m_paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_UNDEFINED");
      }
    }

    // Example: location /u01/bundle and dump name graph.dmp give '''/u01/bundle/graph.dmp''' where
    // File.separator is /.
    if (execBundleLocation != null)
    {
      m_paramsLst.put("graph_dump", toDefineLiteral(execBundleLocation + File.separator + graphDumpName));
    }
    else
    {
      m_paramsLst.put("graph_dump", toDefineLiteral(graphDumpName));
    }
    
    // The custom directory is the bundle location itself; when the flag is false, the bare word
    // null is written.
    if (isCustomDirSpecified)
    {
      m_paramsLst.put("custom_dir_path", toDefineLiteral(execBundleLocation));
    }
    else
    {
      m_paramsLst.put("custom_dir_path", "null");
    }

    // The optional parameters below are applied only when present, so absent ones keep the
    // constructor default or an earlier value.
    if (exportFileDir != null)
    {
      m_paramsLst.put("export_dir", toDefineLiteral(exportFileDir));
    }
    
    if (maxFileSize != null)
    {
      m_paramsLst.put("dump_size", toDefineLiteral(maxFileSize));
    }
    
    // Flag values are upper-cased with Locale.US, so true becomes TRUE whatever the default
    // locale, and they are written without quotes.
    if (deleteTablesWithNoRows != null)
    {
      m_paramsLst.put("delete_tables_with_no_rows", deleteTablesWithNoRows.toUpperCase(Locale.US));
    }
    
    if (forceCleanExistingTables != null)
    {
      m_paramsLst.put("force_clean_existing_tables", forceCleanExistingTables.toUpperCase(Locale.US));
    }
    
    if (generateImportScript != null)
    {
      m_paramsLst.put("generate_import_script", generateImportScript.toUpperCase(Locale.US));
    }
    
    if (reorgReclaim != null)
    {
      m_paramsLst.put("reorg_reclaim", reorgReclaim.toUpperCase(Locale.US));
    }
    
    if (reentrantMode != null)
    {
      m_paramsLst.put("reentrant_mode", reentrantMode.toUpperCase(Locale.US));
    }

    if (maxThreads != null)
    {
      // Written verbatim, with neither quoting nor a case change.
      m_paramsLst.put("max_threads", maxThreads);
    }
    
    if (generateExportLog != null)
    {
      m_paramsLst.put("generate_export_log", generateExportLog.toUpperCase(Locale.US));
    }
    
    if (disableLogging != null)
    {
      m_paramsLst.put("turn_logging_off", disableLogging.toUpperCase(Locale.US));
    }
    
    if (logFileDir != null)
    {
      m_paramsLst.put("log_dir", toDefineLiteral(logFileDir));
    }
    
    if (logFileName != null)
    {
      m_paramsLst.put("log_name", toDefineLiteral(logFileName));
    }
    
    if (runPreScript != null)
    {
      m_paramsLst.put("run_pre_process_script", runPreScript.toUpperCase(Locale.US));
    }
    
    if (runPostScript != null)
    {
      m_paramsLst.put("run_post_process_script", runPostScript.toUpperCase(Locale.US));
    }
    
    if (isMaskingDefinitionExist != null)
    {
      m_paramsLst.put("do_inline_mask", isMaskingDefinitionExist.toUpperCase(Locale.US));
    }
    
    if (isColumnRulesExist != null) {
      m_paramsLst.put("apply_column_rules", isColumnRulesExist.toUpperCase(Locale.US));
    }
    
    if (enableCompression != null)
    {
      m_paramsLst.put("enable_compression", enableCompression.toUpperCase(Locale.US));
    }

    if (enableEncryption != null)
    {
      m_paramsLst.put("enable_encryption", enableEncryption.toUpperCase(Locale.US));
    }
    
    // Runs of whitespace become underscores: a DSM named Sales  Subset 1 gets the spool file
    // subset_exec_Sales_Subset_1.log. A blank name keeps the timestamped default.
    dsmName = dsmName.trim();
    dsmName = dsmName.replaceAll("\\s+","_");
    if (!dsmName.isEmpty())
      m_paramsLst.put("spool_file", "subset_exec_" + dsmName + ".log");

    m_paramsLst.put("global_rule", global_rule);
    
    // The parsed rule parameters are written into the script separately and are also used when
    // rule clauses are detemplatized.
    HashMap<String, String> execParams = parseSubsetExecParams(subsetParams);

    String [] methodParams = {method};
    if (!m_saveBundle) {
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SUBSET_EXEC_METHOD",methodParams, m_rb), context.getCommandManager());
    } else {
      if (s_log.isFineEnabled())
        s_log.fine(SubsetExecUtils.getMsgFromBundle("SUBSET_EXEC_METHOD",methodParams, m_rb));
    }
    
    //
    // Subset Execution Flow START
    //
    
    // First: Prepare the graph tables and dump them into file
    try {
      // updateAndDumpGraph writes DUMP1 and prepareAndLoadParamsSql writes SCRIPT1 of the same
      // row, and each closes its own connection. The SCRIPT2/DUMP2 reset below must come before
      // the mask and column-rule steps, because those append to these columns.
      updateAndDumpGraph(execParams, commandParameters, manager);
      prepareAndLoadParamsSql(execParams, commandParameters, manager);

      // remove any old masking scripts for this DSM
      String deleteOldMaskScriptSql = "UPDATE DB_DSG_DYNAMIC_SCRIPTS SET "
                                    + "SCRIPT2 = NULL, DUMP2 = NULL WHERE DSM_ID = ? AND TGT_ID = ?";
      PreparedStatement pst = null;
      try {
        // Runs on executeCommand's own connection and empties SCRIPT2 and DUMP2, so text from an
        // earlier run is not kept under the appends that follow.
        pst = conn.prepareStatement(deleteOldMaskScriptSql);
        pst.setString(1, m_dsmId);
        pst.setString(2, (String)commandParameters.get("sourceDBGuid"));
        pst.execute();
      } finally {
        JDBCUtil.close(pst);
      }

      // Seeds DUMP2 with the definition's post-process script plus a chr(10) line break; the
      // scalar subquery gives NULL when DB_DSM_DEFS has no matching row.
      String movePostScript = "UPDATE DB_DSG_DYNAMIC_SCRIPTS SET DUMP2 = "
                            + "(SELECT POST_PROCESS_SCRIPT||chr(10) FROM DB_DSM_DEFS WHERE "
                            + "DSM_ID = ? AND SRC_TGT_GUID = ?) WHERE DSM_ID = ? AND TGT_ID = ?";
      try {
        pst = conn.prepareStatement(movePostScript);
        pst.setString(1, m_dsmId);
        pst.setString(2, (String)commandParameters.get("sourceDBGuid"));
        pst.setString(3, m_dsmId);
        pst.setString(4, (String)commandParameters.get("sourceDBGuid"));
        pst.execute();
      } finally {
        JDBCUtil.close(pst);
      }
      // Masking runs before column rules. For exports, genMaskScript writes the CREATE TABLE for
      // DB_DSG_MAP_TABLE into SCRIPT2, and prepareAndLoadColRuleSql then skips its own CREATE and
      // only adds rows.
      if (isMaskingDefinitionExist.equalsIgnoreCase("TRUE"))
        prepareAndLoadMaskSql(commandParameters, manager);
      if (isColumnRulesExist.equalsIgnoreCase("TRUE"))
        prepareAndLoadColRuleSql(commandParameters, manager);
 
    } catch (Exception e) {
      if (!m_saveBundle) {
        SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_SUBSETEXEC_INIT", m_rb), e, context.getCommandManager());
        return new int[]{4, -1};
      } else {
        s_log.severe("Error while initializing job parameters:", e);
      }
      return new int[]{4, -1};
    } finally {
      // Closes executeCommand's own connection whatever the outcome; the helpers above close or
      // keep theirs separately.
      JDBCUtil.close(conn);
    }
    
    // Reached only when every step above completed without an exception.
    return new int[]{5, 0};
  }
  
  /**
   * Generates SQL for the DSM's column rules: the DB_DSG_MAP_TABLE DDL when needed, one map-table
   * row per rule with rule type 2, and package DBMS_DSM_DSG_CR with a DSG_REMAP_<rule id> function
   * per rule returning the rule's constant. All of it is appended to SCRIPT2.
   */
  private void prepareAndLoadColRuleSql(HashMap params, CommandManager mgr)
      throws Exception
  {
    Connection repConn = null;
    if (m_saveBundle)
      repConn = SubsetExecUtils.getRepConnection();
    else
      repConn = mgr.getContextConnection();
    String dsmId = (String) params.get("dsmId");
    String dbGuid = (String) params.get("sourceDBGuid");
    
    // the mapping table is already created by the inline mask script for exports
    boolean createMapTable = true;
    String doInlineMask = (String) params.get("isMaskingDefinitionExist");
    String method = (String) params.get("method");
    // The CREATE is skipped only when inline masking is on and the method is exportDump or absent,
    // because genMaskScript has then already written it to SCRIPT2 earlier in executeCommand.
    if ((doInlineMask != null && doInlineMask.equalsIgnoreCase("TRUE")) && 
        (method == null || method.equalsIgnoreCase("exportDump")))
    {
      createMapTable = false;
    }
    // get column rules for dsm
    String getColRulesSql = "select a.schema_name, c.table_name, c.column_name, c.column_type, "
    + "c.format_type, c.format_text, c.rule_id from db_ddrm_tgT_assocs a, db_dsm_defs d, db_dsm_column_rules c "
    + "where d.dsm_id = c.dsm_id and d.ddrm_id = a.ddrm_id and d.src_tgt_guid = a.ddrm_ref_tgt_id and "
    + "a.appl_short_name = c.appl_short_name and c.dsm_id = ?";
    
    // Each entry is [schema, table, column, column type, format type, format text, rule id]; a
    // null format type is stored as "1", which selects the NULL branch below.
    ArrayList<ArrayList<String>> colRules = new ArrayList<ArrayList<String>>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = repConn.prepareStatement(getColRulesSql);
      ps.setString(1, dsmId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        ArrayList<String> thisRule = new ArrayList<String>();
        thisRule.add(rs.getString(1));
        thisRule.add(rs.getString(2));
        thisRule.add(rs.getString(3));
        thisRule.add(rs.getString(4));
        thisRule.add(null != rs.getString(5) ? rs.getString(5) : "1");
        thisRule.add(rs.getString(6));
        thisRule.add(rs.getString(7));
        colRules.add(thisRule);
      }
    }
    finally {
      JDBCUtil.close(ps, rs);
    }
    String newLine = System.getProperty("line.separator");
    
    // Create a temporary Clob
    Clob maskClob = null;
    maskClob = oracle.sql.CLOB.createTemporary(repConn, false, oracle.sql.CLOB.DURATION_SESSION);

    // The new temporary CLOB is empty, so length()+1 is position 1.
    Writer out = maskClob.setCharacterStream(maskClob.length() + 1);
    
    if (createMapTable) {  
      out.write(getMapTableCreateSql());
    }
    // The rule id serves as the map table id and matches the DSG_REMAP_<id> function name
    // generated below.
    for (int i=0; i<colRules.size(); i++)
    {
      // rule type 2: column level rule
      out.write(getMapTableInsertSql(colRules.get(i).get(0), 
                                     colRules.get(i).get(1), 
                                     colRules.get(i).get(2), 
                                     colRules.get(i).get(6), 
                                     colRules.get(i).get(3), 
                                     colRules.get(i).get(4),
                                     colRules.get(i).get(5),
                                     2));
    }
    
    /* create the masking package */
    // first the definition
    // then the body
    out.write("CREATE OR REPLACE PACKAGE DBMS_DSM_DSG_CR" + newLine);
    out.write("AS" + newLine);
    for (int i=0;i<colRules.size();i++)
    {
      String id = colRules.get(i).get(6);
      String type = colRules.get(i).get(3);
      out.write("FUNCTION DSG_REMAP_" + id + "(old_val IN " + type + 
      ") RETURN " + type + " DETERMINISTIC PARALLEL_ENABLE;" + newLine);
    }
    out.write("END DBMS_DSM_DSG_CR;" + newLine); 
    out.write("/" + newLine);
    out.write(newLine);
    
    /* now the package body */
    out.write("CREATE OR REPLACE PACKAGE BODY DBMS_DSM_DSG_CR" + newLine);
    out.write("AS" + newLine);
    for (int i=0;i<colRules.size();i++)
    {
      String id = colRules.get(i).get(6);
      String type = colRules.get(i).get(3);
      // parseInt of a non-numeric format type throws NumberFormatException, which ends the run
      // through executeCommand's catch.
      int ruleType = Integer.parseInt(colRules.get(i).get(4));
      String ruleText = colRules.get(i).get(5);
      out.write("FUNCTION DSG_REMAP_" + id + "(old_val IN " + type + 
                ") RETURN " + type + " DETERMINISTIC PARALLEL_ENABLE" + newLine);
      out.write("IS" + newLine);
      out.write("BEGIN" + newLine);

      out.write("RETURN ");
      switch (ruleType)
      {
        // Null
        case 1:
          // LOB types get typed nulls such as TO_CLOB(NULL); every other type returns plain NULL.
          if (type.startsWith("BLOB"))
          {
            out.write("TO_BLOB(NULL);");
          }
          else if (type.startsWith("CLOB"))
          {
            out.write("TO_CLOB(NULL);");
          }
          else if (type.startsWith("NCLOB"))
          {
            out.write("TO_NCLOB(NULL);");
          }
          else
          {
            out.write("NULL;");
          }
          break;
        // Alphanumeric
        case 2:
          if (ruleText == null) break;
          // The text is escaped by TREngPLSQLScript and quoted; for BLOB columns it is also
          // converted with UTL_RAW.CAST_TO_RAW.
          ruleText = TREngPLSQLScript.escape(ruleText); 
          ruleText = TREngPLSQLScript.addEscapeChars(ruleText, false, false);
          ruleText = "'" + ruleText + "'";
          if (type.startsWith("BLOB"))
          {
            out.write("TO_BLOB(UTL_RAW.CAST_TO_RAW(" + ruleText + "));");
          }
          else if (type.startsWith("CLOB"))
          {
            out.write("TO_CLOB(" + ruleText + ");");
          }
          else if (type.startsWith("NCLOB"))
          {
            out.write("TO_NCLOB(" + ruleText + ");");
          }
          else
            out.write(ruleText + ";");
          break;
        // Numeric
        case 3:
          // Enclose with ''
          if (type.indexOf("CHAR") >= 0)
            out.write("'" + ruleText + "';");
          else if (type.startsWith("BLOB"))
          {
            // A numeric constant is written bare and is quoted only for types containing CHAR: 42
            // gives RETURN '42'; for VARCHAR2 and RETURN 42; for NUMBER. BLOB columns wrap it in
            // UTL_RAW.CAST_FROM_NUMBER.
            out.write("TO_BLOB(UTL_RAW.CAST_FROM_NUMBER(" + ruleText + "));");
          }
          else if (type.startsWith("CLOB"))
          {
            out.write("TO_CLOB(" + ruleText + ");");
          }
          else if (type.startsWith("NCLOB"))
          {
            out.write("TO_NCLOB(" + ruleText + ");");
          }
          else
            out.write(ruleText + ";");
          break;
        default:
          break;
      }
      out.write(newLine);
      out.write("END DSG_REMAP_" + id + ";" + newLine); 
    }
    out.write("END DBMS_DSM_DSG_CR;" + newLine); 
    out.write("/" + newLine);
    out.write(newLine);
    out.flush();
    out.close();
    
    // Appends to SCRIPT2 keyed by the dsmId and sourceDBGuid parameters; SCRIPT2 was reset to NULL
    // by executeCommand, and in this SQL NULL || text yields text.
    String insertMaskScriptSql = "UPDATE DB_DSG_DYNAMIC_SCRIPTS SET "
    + "SCRIPT2 = SCRIPT2 || ? WHERE DSM_ID = ? and TGT_ID = ?";
    try {
      ps = repConn.prepareStatement(insertMaskScriptSql);
      ps.setClob(1, maskClob);
      ps.setString(2, dsmId);
      ps.setString(3, dbGuid);
      ps.execute();
      repConn.commit();
    } finally {
      JDBCUtil.close(repConn, ps);
    }
  }
  
  /**
   * For an in-place run, copies each of the DSM's masking scripts into DUMP2; for an export,
   * generates the inline mask script through genMaskScript. Any other method does nothing. The
   * repository connection is closed here only in save-bundle mode.
   */
  private void prepareAndLoadMaskSql(HashMap commandParameters,
                                     CommandManager manager) throws Exception
  {
    Connection repConn = null;
    if (m_saveBundle)
      repConn = SubsetExecUtils.getRepConnection();
    else
      repConn = manager.getContextConnection();
    
    try {
    String method = (String) commandParameters.get("method");
    
    // If it is an in place operation - just find all masking definitions
    // pick up the scripts and copy them into  dump2
    if (method.equalsIgnoreCase("inplaceReplace"))
    {
      // get the mask id
      String getMaskDefs = "SELECT DM_ID FROM DB_DSM_MASKING_DEFS WHERE DSM_ID = ?";
      // The masking definition ids are collected first, and the statement is closed before the
      // per-id queries reuse pst.
      PreparedStatement pst = null;
      ResultSet rset = null;
      ArrayList<String> dmList = null;
      try {
        pst = repConn.prepareStatement(getMaskDefs);
        pst.setString(1, m_dsmId);
        rset = pst.executeQuery();
        dmList = new ArrayList<String>();
        while (rset.next()) dmList.add(rset.getString(1));
      } finally {
        JDBCUtil.close(pst, rset);
      }
      // Keyed by DSM_ID only, so every target's row for this DSM receives the script; a definition
      // with no FULL_SCRIPT row binds a null CLOB.
      String updateMaskScript = "UPDATE DB_DSG_DYNAMIC_SCRIPTS "
      + "SET DUMP2 = DUMP2 || ? WHERE DSM_ID = ?";
      String getMaskScript = "SELECT FULL_SCRIPT FROM MGMT_DM_SCOPESPECS WHERE SS_GUID = ?";
      Iterator<String> dmIter = dmList.iterator();
      while (dmIter.hasNext())
      {
        String dmId = dmIter.next();
        Clob maskScript = null;
        try {
          pst = repConn.prepareStatement(getMaskScript); 
          pst.setString(1, dmId);
          rset = pst.executeQuery();
          // Only the first script row for each id is used.
          if (rset.next()) maskScript = rset.getClob(1);
        } finally {
          JDBCUtil.close(pst, rset);
        }
        try {
          pst = repConn.prepareStatement(updateMaskScript);
          pst.setClob(1, maskScript);
          pst.setString(2, m_dsmId);
          pst.execute();
        } finally {
          JDBCUtil.close(pst);
        }
      }
      // Commits only in save-bundle mode.
      if (m_saveBundle)
        repConn.commit();
    }
    else if (method.equalsIgnoreCase("exportDump"))
    {
      genMaskScript(commandParameters, manager);
    }
    } finally {
      if (m_saveBundle)
        JDBCUtil.close(repConn);
    }
  }
  
  /**
   * For every masking definition of the DSM, drives a MaskingBean to generate its script and reads
   * each masked column's dictionary type from the target. Each column's rule becomes a map-table
   * row and, where needed, a DSG_REMAP_<id> function in package DBMS_DSM_DSG_IM. The seed SQL, map
   * table DDL and rows, package spec and package body are then appended to SCRIPT2 in that order.
   */
  private void genMaskScript(HashMap commandParameters, CommandManager manager)
      throws Exception
  {
    String newLine = System.getProperty("line.separator");
    boolean seedRequired = false;
    // Written ahead of everything else only when some column uses a DM rule; :seed stays a bind
    // placeholder in the generated text.
    String saveSeedSQL = "CREATE TABLE DB_DSG_SEED_TABLE (SEED NUMBER);"
                         + newLine
                         + "INSERT INTO DB_DSG_SEED_TABLE VALUES(:seed);"
                         + newLine;
    String dbGuid = (String) commandParameters.get("sourceDBGuid");
    String dsmId = (String) commandParameters.get("dsmId");
    String seed = (String) commandParameters.get("seed");
    Connection repConn = null;
    if (m_saveBundle)
      repConn = SubsetExecUtils.getRepConnection();
    else
      repConn = manager.getContextConnection();
    // The three buffers collect across all masking definitions, so the package gets one spec and
    // one body covering every definition.
    StringBuffer tableSQL = new StringBuffer();
    StringBuffer pkgDef = new StringBuffer();
    StringBuffer pkgBody = new StringBuffer();
    ServletContext servletContext = null;
    if (m_saveBundle)
      servletContext = m_servletContext;
    else
      servletContext = manager.getServletContext();   
    // get the mask ids to iterate
    PreparedStatement stmt = null;
    ResultSet dmIdRes = null;
    String dmIdSql = "SELECT DM_ID FROM DB_DSM_MASKING_DEFS WHERE DSM_ID = ?";
    ArrayList<String> dmList = null;
    Iterator colIter = null;
    try {
      stmt = repConn.prepareStatement(dmIdSql);
      stmt.setString(1, dsmId);
      dmIdRes = stmt.executeQuery();
      dmList = new ArrayList<String>();
      while (dmIdRes.next()) dmList.add(dmIdRes.getString(1));
    } finally {
      // Closes the repository connection once the ids are read; a fresh one is taken for each
      // masking definition and again before the CLOB is written.
      JDBCUtil.close(repConn, stmt, dmIdRes);
    }
    /* get the mapping table */
    tableSQL.append(getMapTableCreateSql());
    pkgDef.append(newLine);
    pkgDef.append("CREATE OR REPLACE PACKAGE DBMS_DSM_DSG_IM" + newLine);
    pkgDef.append("AS" + newLine);
    pkgBody.append(newLine);
    pkgBody.append("CREATE OR REPLACE PACKAGE BODY DBMS_DSM_DSG_IM" + newLine);
    pkgBody.append("AS" + newLine);
    /* for each dm id */
    Iterator<String> dmIter = dmList.iterator();
    while (dmIter.hasNext())
    {
      String dmId = dmIter.next();
      if (!m_saveBundle) {
        SubsetExecUtils.writeOutput("DM ID: " + dmId, manager);
      } else {
        if (s_log.isFineEnabled())
          s_log.fine("DM ID: " + dmId);
      }
      /* get the masking bean per dm id */
      if (m_saveBundle)
      {
        // In save-bundle mode the previous repository connection is closed before a new one is
        // opened for this definition.
        JDBCUtil.close(repConn);
        repConn = SubsetExecUtils.getRepConnection();
      }
      else
        repConn = manager.getContextConnection(); 
      // A separate target connection is opened for the bean; the dictionary lookup below opens
      // another.
      EMConnection tgtConn = (EMConnection) getNewTargetConnection(manager, commandParameters);
  
      ArrayList<String> subsetProps = new ArrayList<String>();
      subsetProps.add(dsmId);
      subsetProps.add(dbGuid);
      Locale locale = Locale.ENGLISH;
      MaskingBean mbean = new MaskingBean(tgtConn, locale);
      // The bean is initialised for inline masking with the DSM id and guid, loaded with this
      // definition, and pointed at the target and optional tablespace. It is then asked to
      // generate, and getProcessInProgress is polled every 5000 ms until generation ends.
      mbean.initInlineMask(repConn, subsetProps, servletContext);
      mbean.initLike(dmId);
      String dbName = (String)commandParameters.get("targetName");
      String dbType = (String)commandParameters.get("targetType");
      String tbsName = (String)commandParameters.get("tbsp_name");
      mbean.resetDBAndHostTargetInfo(dbName, dbType);
      if (tbsName != null) mbean.setTbspName(tbsName);
      mbean.generateScript();
      while (mbean.getProcessInProgress()) Thread.sleep(5000);
      TREngMaskScriptGenerator maskObject = mbean.getMaskingObject();
      
      // check for errors
      int inlineMaskStatus = mbean.getInlineMaskScriptGenStatus();
      int inlineMaskSeverity = mbean.getGenerateScriptSeverity();
      String inlineMaskScriptErrorMsg = null;
      String inlineMaskScriptInfo = null;
      if (s_log.isFineEnabled())
      {
        s_log.fine("inline mask status: " + inlineMaskStatus);
        s_log.fine("generation severity: " + inlineMaskSeverity);
      }
      // Status 2 or severity 5 logs, reports and throws INLINE_MASK_SCRIPT_ERROR, which
      // executeCommand turns into {4, -1}. Any other severity except 1 only reports the impact
      // report as information.
      if (inlineMaskStatus == 2)
      {
        inlineMaskScriptErrorMsg = mbean.getGenerateScriptMessage();
        s_log.severe(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb));
        s_log.severe(inlineMaskScriptErrorMsg);  
        
        if (!m_saveBundle) {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb), manager);
          SubsetExecUtils.writeOutput(inlineMaskScriptErrorMsg, manager);
        }
        
        throw new Exception(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb));
      }
      else
      {
        // check for errors and warnings
        if (inlineMaskSeverity == 5)
        {
          inlineMaskScriptErrorMsg = maskObject.getImpactReport();
          s_log.severe(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb));
          s_log.severe(inlineMaskScriptErrorMsg);
          
          if (!m_saveBundle) {
            SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb), manager);
            SubsetExecUtils.writeOutput(inlineMaskScriptErrorMsg, manager);
          }
          
          throw new Exception(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_ERROR", m_rb));
        }
        else if (inlineMaskSeverity != 1)
        {
          inlineMaskScriptInfo = maskObject.getImpactReport();
          s_log.info(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_INFO", m_rb));
          s_log.info(inlineMaskScriptInfo);
          
          if (!m_saveBundle) {
            SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("INLINE_MASK_SCRIPT_INFO", m_rb), manager);
            SubsetExecUtils.writeOutput(inlineMaskScriptInfo, manager);
          }
        }
      }
      /* get the column rules for the dm id */
      HashMap allColumns = new HashMap();
      // Keys are SCHEMA.TABLE.COLUMN strings and values are mapping table ids; HR.EMP.SAL is split
      // into owner HR, table EMP and column SAL for the dictionary query.
      Hashtable mapTbls = mbean.getMaskColList();
      Connection tgtconn = null;
      PreparedStatement ps = null;
      try {
        tgtconn = getNewTargetConnection(manager, commandParameters);
        String sql
          = "select data_type, data_length, data_precision, data_scale, "
            + "char_length, char_used from dba_tab_columns where owner = ? and "
            + "table_name = ? and column_name = ?";
        ps = tgtconn.prepareStatement(sql);
        Enumeration mapCols = mapTbls.keys();
        while (mapCols.hasMoreElements())
        {
          HashMap props = new HashMap();
          String col = (String)mapCols.nextElement();
          String[] colProp = col.split("\\.");
          ps.setString(1, colProp[0]);
          ps.setString(2, colProp[1]);
          ps.setString(3, colProp[2]);
          ResultSet rs = null;
          try {
            rs = ps.executeQuery();
            // A column missing from dba_tab_columns still gets an entry, with an empty property
            // map.
            if (rs.next())
            {
              props.put("schema", colProp[0]);
              props.put("table", colProp[1]);
              props.put("column", colProp[2]);
              props.put("id", mapTbls.get(col));
              props.put("dataType", rs.getString(1));
              props.put("dataLength", rs.getString(2));
              props.put("dataPrecision", rs.getString(3));
              props.put("dataScale", rs.getString(4));
              props.put("charLength", rs.getString(5));
              props.put("charUsed", rs.getString(6));
            }
          } finally {
            JDBCUtil.close(rs);
          }
          allColumns.put(col, props);
        }
        
        // The reorg objects supply the rule details; each of their columns is matched back to
        // allColumns by the same SCHEMA.TABLE.COLUMN key.
        Iterator maskItemsIter = maskObject.getReorgObjects().iterator();
        while (maskItemsIter.hasNext())
        {
          TREngObject o = (TREngObject)maskItemsIter.next();
          // only table objects
          if (o.getObjectType() != 13) continue;
          String schema = o.getObjectSchema();
          String tableName = o.getObjectName();
          Hashtable cols = o.getColumns();
          Enumeration colsEnum = cols.keys();
          while (colsEnum.hasMoreElements())
          {
            String columnName = (String)colsEnum.nextElement();
            String key = schema + "." + tableName + "." + columnName;
            HashMap props = (HashMap)allColumns.get(key);
            String fixedFormatString = null;
            // These defaults describe a column with a mapping table: maskable, no fixed format,
            // not DM and not truncated.
            boolean maskable = true;
            boolean hasMapTable = true;
            boolean isDM = false;
            /* The TRUNCATE here is that applies to top level tables
             * for which all rules will be removed. It is not the same
             * as TRUNCATE at ss level
             */
            boolean truncate = false;
            TREngSSColumn columnObject 
              = (TREngSSColumn)cols.get(columnName);
            // Only for columns without a mapping table is the first entry of the first rule
            // examined to derive a fixed format.
            if (!columnObject.createMappingTable())
            {
              hasMapTable = false;
              TREngRuleEntry[] entries 
                = columnObject.getRules()[0].getEntries();
              // The checks for 18, 13 and 15 are separate ifs, so those types also reach the final
              // else and take getFixedFormatValue, while keeping the maskable and truncate values
              // just set.
              if (entries != null)
              {
                /* Restore constraint */
                if (entries[0].m_ruleTypeId == 18)
                {
                  fixedFormatString = null;
                  maskable = false;
                }
                /* deferred constraint */
                if (entries[0].m_ruleTypeId == 13)
                {
                  fixedFormatString = null;
                  maskable = false;
                }
                /* Null */
                if (entries[0].m_ruleTypeId == 15)
                {
                  fixedFormatString = null;
                  maskable = true;
                  truncate = true;
                }
                /* Fixed format */
                if (entries[0].m_ruleTypeId == 20)
                {
                  fixedFormatString  
                    = columnObject.getFixedFormatValue(maskObject);
                  maskable = true;
                } 
                else if (entries[0].m_ruleTypeId == 19)
                {
                  /* DM rule */
                  boolean isDate = entries[0].m_isDate;
                  // parseDMFixedFormatString replaces the first quoted column argument with
                  // old_val.
                  fixedFormatString 
                    = parseDMFixedFormatString(columnObject.getFixedFormatValue(maskObject), isDate);
                  
                  /* If the type is anything but varchar, we need to cast
                   * the output to that particular column's type.
                   */
                  String dataType = (String)props.get("dataType");
                  // Timestamps reduce to their bare family: TIMESTAMP(6) WITH LOCAL TIME ZONE
                  // gives TIMESTAMP WITH LOCAL TIME ZONE, and TIMESTAMP(6) gives TIMESTAMP. LOCAL
                  // is tested first because its text also contains TIME ZONE.
                  boolean isTimestamp = dataType.startsWith("TIMESTAMP");
                  String retDataType = dataType;
                  if (isTimestamp)
                  { 
                    retDataType = "TIMESTAMP";
                    if (dataType.contains("LOCAL TIME ZONE"))
                      retDataType += " WITH LOCAL TIME ZONE";
                    else if (dataType.contains("TIME ZONE"))
                      retDataType += " WITH TIME ZONE";
                  }
                  // Casts for any non-VARCHAR2, non-LOB column unless a date rule targets a
                  // non-timestamp column: a NUMBER column gets cast (expr as NUMBER), while a DATE
                  // column with a date rule keeps expr.
                  if (!(dataType.equalsIgnoreCase("VARCHAR2"))
                      && (!isDate || isTimestamp)
                      && !columnObject.isLOB()) 
                  {
                    fixedFormatString = "cast (" + fixedFormatString 
                                        + " as " + retDataType + ")";
                  }
                  isDM = true;
                  seedRequired = true;
                  /* plsql code cannot understand ''||arg_hsd||'', so replace
                   * with just its var name */
                  fixedFormatString = fixedFormatString.replace("'||arg_hsd||'", "arg_hsd");
                  // Wrapped as an escaped string literal because it becomes FORMAT_TEXT in the map
                  // table row, where the format type is null and getMapTableInsertSql adds no
                  // quoting.
                  fixedFormatString 
                    = "'" + TREngPLSQLScript
                                 .addEscapeChars(fixedFormatString, false, false)
                          + "'";
                }
                else
                  /* Custom/Subquery rule */
                  fixedFormatString 
                    = columnObject.getFixedFormatValue(maskObject);
              }
            }
            
            // props is the same map stored in allColumns, so the three loops below read these
            // values back.
            props.put("maskable", maskable);
            props.put("hasMapTable", hasMapTable);
            props.put("fixedFormatString", fixedFormatString);
            props.put("isDM", isDM);
            props.put("truncate", truncate);
            props.put("rowidInMT", columnObject.getStoreRowid());
          }
        }
        
        colIter = allColumns.keySet().iterator();
        while (colIter.hasNext())
        {
          String key = (String)colIter.next();
          boolean maskable = (Boolean)((HashMap)allColumns.get(key)).get("maskable");
          boolean hasMapTable = (Boolean)((HashMap)allColumns.get(key)).get("hasMapTable");
          
          if (!maskable) continue;
          // Each maskable column gives one map-table row with rule type 1 and a null format type.
          // DROP_MAPPING_TABLE is Y only when the column has a mapping table and the bean asks to
          // drop temp tables, and non-DM rows lose their size columns in getMapTableInsertSql.
          tableSQL
            .append(getMapTableInsertSql((String)((HashMap)allColumns.get(key))
                                       .get("schema"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("table"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("column"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("id"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("dataType"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("dataLength"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("dataPrecision"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("dataScale"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("charLength"),
                                       (String)((HashMap)allColumns.get(key))
                                       .get("charUsed"),
                                       1, null,
                                       (String)((HashMap)allColumns.get(key))
                                       .get("fixedFormatString"),
                                       ((Boolean)((HashMap)allColumns.get(key))
                                        .get("isDM")).booleanValue(),
                                        ((Boolean)((HashMap)allColumns.get(key))
                                        .get("truncate")).booleanValue(),
                                        Boolean.valueOf(hasMapTable
                                                          && mbean.getDropTempTables()).booleanValue(),
                                        ((Boolean)((HashMap)allColumns.get(key))
                                        .get("rowidInMT")).booleanValue()));
        }
      } finally {
        JDBCUtil.close(ps);
        JDBCUtil.close(tgtconn);
      }
      
      /* generate package definition */
      ArrayList<String> ttId = new ArrayList<String>();
      // ttId keeps one function per mapping table id when several columns share one; truncated, DM
      // and non-maskable columns get no function.
      colIter = allColumns.keySet().iterator();
      while (colIter.hasNext())
      {
        String key = (String)colIter.next();
        boolean maskable = (Boolean)((HashMap)allColumns.get(key)).get("maskable");
        boolean truncate = (Boolean)((HashMap)allColumns.get(key)).get("truncate");
        boolean isDM = (Boolean)((HashMap)allColumns.get(key)).get("isDM");
        boolean rowidInMT 
          = (Boolean)((HashMap)allColumns.get(key)).get("rowidInMT");
        
        if (!maskable || truncate || isDM) continue;
        String type
          = (String)((HashMap)allColumns.get(key)).get("dataType");
        String id 
          = (String)((HashMap)allColumns.get(key)).get("id");
        
        if (ttId.contains(id)) continue;
        else ttId.add(id);
        
        String retDataType = type;
        if (type.startsWith("TIMESTAMP"))
        { 
          retDataType = "TIMESTAMP";
          if (type.contains("LOCAL TIME ZONE"))
            retDataType += " WITH LOCAL TIME ZONE";
          else if (type.contains("TIME ZONE"))
            retDataType += " WITH TIME ZONE";
        }
        // With a stored rowid the function takes an optional rowid_val, which defaults to NULL.
        pkgDef.append("FUNCTION DSG_REMAP_" + id + "(old_val IN " + retDataType);
        if (rowidInMT)
          pkgDef.append(", rowid_val IN ROWID DEFAULT NULL ");
        pkgDef.append(") RETURN " + retDataType + " DETERMINISTIC PARALLEL_ENABLE;" + newLine);
      }
      
      /* generate the package body */
      ttId.clear();
      // The body loop applies the same filters and id dedupe after ttId is cleared, and walks the
      // same unmodified HashMap, so the body defines the functions the spec declares.
      colIter = allColumns.keySet().iterator();
      while (colIter.hasNext())
      {
        String key = (String)colIter.next();
        boolean maskable = (Boolean)((HashMap)allColumns.get(key)).get("maskable");
        boolean truncate = (Boolean)((HashMap)allColumns.get(key)).get("truncate");
        boolean isDM = (Boolean)((HashMap)allColumns.get(key)).get("isDM");
        boolean rowidInMT 
          = (Boolean)((HashMap)allColumns.get(key)).get("rowidInMT");
        
        if (!maskable || truncate || isDM) continue;
        String id 
          = (String)((HashMap)allColumns.get(key)).get("id");
        String type
          = (String)((HashMap)allColumns.get(key)).get("dataType");
        String len
          = (String)((HashMap)allColumns.get(key)).get("dataLength");
        String precision
          = (String)((HashMap)allColumns.get(key)).get("dataPrecision");
        String scale
          = (String)((HashMap)allColumns.get(key)).get("dataScale");
        String charLen
          = (String)((HashMap)allColumns.get(key)).get("charLength");
        String charUsed
          = (String)((HashMap)allColumns.get(key)).get("charUsed");
        boolean hasMapTable 
          = (Boolean)((HashMap)allColumns.get(key)).get("hasMapTable");
        String fixedFormatString
           = (String)((HashMap)allColumns.get(key)).get("fixedFormatString");
        
        if (ttId.contains(id)) continue;
        else ttId.add(id);
        
        String retDataType = type;
        if (type.startsWith("TIMESTAMP"))
        { 
          retDataType = "TIMESTAMP";
          if (type.contains("LOCAL TIME ZONE"))
            retDataType += " WITH LOCAL TIME ZONE";
          else if (type.contains("TIME ZONE"))
            retDataType += " WITH TIME ZONE";
        }
        
        pkgBody.append("FUNCTION DSG_REMAP_" + id + "(old_val IN " + retDataType);
        if (rowidInMT)
          pkgBody.append(", rowid_val IN ROWID DEFAULT NULL");
        pkgBody.append(") RETURN " + retDataType + " DETERMINISTIC PARALLEL_ENABLE" + newLine);
        pkgBody.append("IS" + newLine);
        // new_val gets the column's full type. NUMBER with scale 2 and no precision becomes
        // NUMBER(38, 2); VARCHAR2 with char length 20 and char_used C becomes VARCHAR2(20 CHAR);
        // FLOAT takes its precision; RAW of length 16 becomes RAW(16). Date, timestamp, LOB and
        // binary float types get no size.
        pkgBody.append("new_val " + type);
        if (type.startsWith("NUMBER"))
        {
          if ((precision != null && !precision.equals("")) 
              || (scale != null && !scale.equals("")))
          {
            if (precision == null || precision.equals(""))
              precision = "38"; /* a precision is required if scale is
                                 * present. Setting max to 38.
                                 */
            pkgBody.append("(" + precision + ", " + scale + ")");
          }
        } else if (type.contains("CHAR"))
        {
          if (charLen != null && !charLen.equals(""))
          {
            pkgBody.append("(" + charLen);
            if ((type.equalsIgnoreCase("CHAR") 
                 || type.equalsIgnoreCase("VARCHAR2"))
                && charUsed.equals("C")) pkgBody.append(" CHAR");
            pkgBody.append(")");
          }
        } else if (type.equalsIgnoreCase("FLOAT"))
        {
          if (precision != null && !precision.equals(""))
            pkgBody.append("(" + precision + ")");
        } else if (type.equalsIgnoreCase("DATE")
                   || type.startsWith("TIMESTAMP")
                   || type.contains("LOB")
                   || type.equalsIgnoreCase("BINARY_FLOAT") 
                   || type.equalsIgnoreCase("BINARY_DOUBLE"))
        {
          /* do nothing */
        } else if (len != null && !len.equals(""))
        {
          pkgBody.append("(" + len);
          if (precision != null && !precision.equals(""))
            pkgBody.append(", " + precision);
          pkgBody.append(")");
        }
        pkgBody.append(";" + newLine);
        pkgBody.append("BEGIN" + newLine);
        
        // Columns with a mapping table look up the new value in MGMT_DM_TT_<id> through dynamic
        // SQL. With stored rowids, the exact orig_val and row_id pair is tried first; on
        // no_data_found, the first row matching orig_val alone is used.
        if (hasMapTable)
        {
          /* select column(s) from mapping table */
          if (rowidInMT)
          {
            pkgBody.append("BEGIN " + newLine);
            pkgBody.append("  EXECUTE IMMEDIATE 'SELECT NEW_VAL FROM MGMT_DM_TT_" 
                           + id + " WHERE orig_val = :old_val and row_id = :rowid_val'"
                           + " INTO new_val"
                           + " USING old_val, rowid_val;" 
                           + newLine);
            pkgBody.append("EXCEPTION WHEN no_data_found THEN" + newLine);
            pkgBody.append("  EXECUTE IMMEDIATE 'SELECT NEW_VAL FROM (SELECT NEW_VAL FROM MGMT_DM_TT_" 
                           + id + " WHERE orig_val = :old_val) WHERE rownum = 1'"
                           + " INTO new_val"
                           + " USING old_val;" 
                           + newLine);
            pkgBody.append("END; " + newLine);
            
          }
          else
          {
            pkgBody.append("EXECUTE IMMEDIATE 'SELECT NEW_VAL FROM MGMT_DM_TT_" 
                            + id + " WHERE orig_val = :old_val' "
                            + " INTO new_val "
                            + " USING old_val;" 
                            + newLine);
          }
        }
        else
        {
          /* plsql code cannot understand ''||arg_hsd||'', so replace
           * with just its var name */
          fixedFormatString 
            = fixedFormatString.replace("'||arg_hsd||'", "arg_hsd");
          // Unwraps arg_hsd, strips every quote from replaceregexp expressions, and puts the
          // mapping id in place of %COL_ID% before assigning the result to new_val.
          if (fixedFormatString.contains("mgmt$mask_util.replaceregexp"))
          {
            fixedFormatString = fixedFormatString.replace("'", "");
          }
          pkgBody.append("new_val :=  " 
                         + fixedFormatString.replace("%COL_ID%", id) 
                         + ";" 
                         + newLine);     
        }
        pkgBody.append("RETURN new_val;" + newLine);
        pkgBody.append("END DSG_REMAP_" + id + ";" + newLine); 
      }        
    }
    // The footers are added once, after all masking definitions.
    pkgDef.append("END DBMS_DSM_DSG_IM;" + newLine);
    pkgDef.append("/" + newLine);
    pkgDef.append(newLine);
    pkgBody.append("END DBMS_DSM_DSG_IM;" + newLine);
    pkgBody.append("/" + newLine);
    pkgBody.append(newLine);
    
    /* now add the package and mapping table sql into one clob */
    Clob maskClob = null;
    PreparedStatement ps = null;
    try {
      if (m_saveBundle)
      {
        JDBCUtil.close(repConn);
        repConn = SubsetExecUtils.getRepConnection();
      }
      else
        repConn = manager.getContextConnection(); 

      maskClob = oracle.sql.CLOB.createTemporary(repConn, false, oracle.sql.CLOB.DURATION_SESSION);
  
      // Writes the seed SQL, map table DDL and rows, spec and then body, so the spec precedes the
      // body that implements it.
      Writer out = maskClob.setCharacterStream(maskClob.length() + 1);
      if (seedRequired)
        out.write(saveSeedSQL);
      out.write(tableSQL.toString());
      out.write(pkgDef.toString());
      out.write(pkgBody.toString());
      out.flush();
      out.close();
  
      // Appended to SCRIPT2, which executeCommand reset, before any column-rule text is added.
      String insertMaskScriptSql = "UPDATE DB_DSG_DYNAMIC_SCRIPTS SET "
      + "SCRIPT2 = SCRIPT2 || ? WHERE DSM_ID = ? and TGT_ID = ?";
      ps = repConn.prepareStatement(insertMaskScriptSql);
      ps.setClob(1, maskClob);
      ps.setString(2, dsmId);
      ps.setString(3, dbGuid);
      ps.execute();
      repConn.commit();
    } finally {
      JDBCUtil.close(repConn, ps);
    }
  }
  
  /**
   * Rewrites the first encrypt or decrypt call argument that is a double-quoted name into old_val.
   * Example: encrypt(substr("SAL",1,5)) becomes encrypt(substr(old_val,1,5)). With isDate the
   * pattern has no substr, so decrypt("HIRED") becomes decrypt(old_val). A value with no match is
   * returned as it is.
   */
  private String parseDMFixedFormatString(String value, boolean isDate)
  {
    String parsedValue = value;
    Pattern p = null;
    Matcher m = null;
    p = Pattern.compile("(en|de)crypt\\(substr\\((\"\\w+\")");
    if (isDate) 
    {
      /* no date substr */
      p 
        = Pattern.compile("(en|de)crypt\\((\"\\w+\")");
    }
    
    m = p.matcher(value);
    if (m.find())
    {
      // group(2) is the quoted name; replaceFirst treats it as a regex, which for quotes around
      // word characters matches literally.
      String newString
        = m.group().replaceFirst(m.group(2), "old_val");
      parsedValue = m.replaceFirst(newString);
    }
    
    return parsedValue;
  }
  
  /**
   * DDL for DB_DSG_MAP_TABLE; its 17 columns must stay in the order of the positional VALUES list
   * built by getMapTableInsertSql.
   */
  private String getMapTableCreateSql()
  {
    String newLine = System.getProperty("line.separator");
    StringBuffer sql = new StringBuffer();
    sql.append("CREATE TABLE DB_DSG_MAP_TABLE (" + newLine);
    sql.append("SCHEMA_NAME VARCHAR(128)," + newLine); 
    sql.append("TABLE_NAME VARCHAR2(128), " + newLine);
    sql.append("COLUMN_NAME VARCHAR2(128), " + newLine);
    sql.append("MASK_MAP_TABLE_ID NUMBER," + newLine);
    sql.append("COLUMN_TYPE VARCHAR2(50), " + newLine);
    sql.append("COLUMN_LENGTH  NUMBER, " + newLine);
    sql.append("COLUMN_PRECISION NUMBER, " + newLine);
    sql.append("COLUMN_SCALE NUMBER, " + newLine);
    sql.append("COLUMN_CHAR_LENGTH NUMBER, " + newLine);
    sql.append("COLUMN_CHAR_USED VARCHAR2(1), " + newLine);
    sql.append("RULE_TYPE NUMBER, " + newLine);
    sql.append("FORMAT_TYPE INTEGER, " + newLine);
    sql.append("FORMAT_TEXT CLOB, " + newLine);
    sql.append("IS_DM VARCHAR2(1), " + newLine);
    sql.append("TRUNCATE_TABLE VARCHAR2(1)," + newLine);
    sql.append("DROP_MAPPING_TABLE VARCHAR2(1)," + newLine);
    sql.append("PASS_RID_IN_REMAP VARCHAR2(1));" + newLine);
    sql.append(newLine);
    
    return sql.toString();
  }
  
  /**
   * Column-rule form: no size columns, and the DM, truncate, drop-mapping-table and rowid flags
   * are all N.
   */
  private String getMapTableInsertSql(String schemaName, String tableName, 
                                      String columnName, 
                                      String mappingTableID,
                                      String colType,
                                      String fmtType,
                                      String fmtText,
                                      int ruleType)
  {
    return getMapTableInsertSql(schemaName, tableName, columnName,
                         mappingTableID, colType, 
                         null, null, null, null, null, ruleType,
                         fmtType, fmtText, false, false, false, false);
  }

  /**
   * Builds one positional INSERT into DB_DSG_MAP_TABLE. Strings are wrapped in quotes as given,
   * the mapping id and numbers are written bare, and a Java null is appended as the word null.
   * Example: HR, EMP, NAME, id 5, VARCHAR2, rule type 2, format type 1 and text X give VALUES
   * ('HR', 'EMP', 'NAME', 5, 'VARCHAR2', null, null, null, null, null, 2, 1, X, 'N', 'N', 'N',
   * 'N');
   */
  private String getMapTableInsertSql(String schemaName, String tableName, 
                                      String columnName, 
                                      String mappingTableID,
                                      String colType,
                                      String colLen,
                                      String colPres,
                                      String colScale,
                                      String colCharLen,
                                      String colCharUsed,
                                      int ruleType,
                                      String fmtType,
                                      String fmtText,
                                      boolean isDM,
                                      boolean truncateTable,
                                      boolean dropMapTable,
                                      boolean passRid)
  {
    String newLine = System.getProperty("line.separator");
    StringBuffer sql = new StringBuffer();
    sql.append("INSERT INTO DB_DSG_MAP_TABLE VALUES (");
    sql.append("'" + schemaName + "', ");
    sql.append("'" + tableName + "', ");
    sql.append("'" + columnName + "', ");
    sql.append(mappingTableID + ", ");
    sql.append("'" + colType + "', ");
    
    // Only DM rows keep column length, precision, scale and character settings.
    if (!isDM) {
      colCharUsed = null;
      colCharLen = null;
      colScale = null;
      colPres = null;
      colLen = null;
    }
    sql.append(colLen + ", ");
    sql.append(colPres + ", ");
    sql.append(colScale + ", ");
    sql.append(colCharLen + ", ");
    if (colCharUsed != null)
      colCharUsed = "'" + colCharUsed + "'";
    sql.append(colCharUsed + ", ");
    
    sql.append(ruleType + ", ");
    sql.append(fmtType + ", ");
    // Text of format type 2 is escaped and quoted as a literal; other format text goes into the
    // SQL as it is. A non-numeric format type makes parseInt throw.
    if (fmtType != null && Integer.parseInt(fmtType)==2)
    {
      fmtText = TREngPLSQLScript.escape(fmtText); 
      fmtText = "'" + TREngPLSQLScript.addEscapeChars(fmtText, false, false) + "'";
    }
    
    sql.append(fmtText + ", ");
    
    String dM = (isDM) ? "Y" : "N";
    sql.append("'" + dM + "', ");
    
    String truncate = (truncateTable) ? "Y" : "N";
    sql.append("'" + truncate + "'");
    
    String dropMT = (dropMapTable) ? "Y" : "N";
    sql.append(", '" + dropMT + "'");
    
    String rid = (passRid) ? "Y" : "N";
    sql.append(", '" + rid + "'");
    
    sql.append(");");
    sql.append(newLine);
    
    return sql.toString();
  }
  
  /**
   * Opens a connection to the target named by targetName and targetType. With no CommandManager,
   * credentials come from the repAdmin parameters; otherwise they come from the job system's
   * DB_Creds reference for that target. ADMJDBCUtils.getConnection receives them together with a
   * repository connection.
   */
  protected Connection getNewTargetConnection(CommandManager manager, HashMap commandParameters) throws Exception
  {
    String dbName = (String)commandParameters.get("targetName");
    String dbType = (String)commandParameters.get("targetType");
    
    String dbUser = "";
    String dbPassword = "";
    String dbRole = "";
    
      if (manager == null)
      {
        dbUser = (String)commandParameters.get("repAdminUser");
        dbPassword = (String)commandParameters.get("repAdminPassword");
        dbRole = (String)commandParameters.get("repAdminRole");
      }
      else
      {
          // get credentials from the job system
          Target target = new oracle.sysman.emSDK.job.dtd.Target(dbName, dbType);
    
          try {
            EMCredential cred = null;
            EMCredentialReference credRef = manager.getCredentialReference("DB_Creds", target);
    
            // A credential-set reference holds several credentials, so the one for dbName is
            // picked; a single reference yields its credential directly.
            if (credRef.getCredReferenceType() ==
                  EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
              EMCredentialReferenceForCredSet refset =
                  (EMCredentialReferenceForCredSet) credRef;
              cred = refset.getCredential(dbName);
            }
            else
            {
              cred = credRef.getCredential();
            }
    
            dbUser = new String(cred.getAttributeValue("DBUserName"));
            dbPassword = new String(cred.getAttributeValue("DBPassword"));
            dbRole = new String(cred.getAttributeValue("DBRole"));
          }
          catch (Exception e)
          {
            // A retrieval failure is only reported, and the connection attempt continues with the
            // values set so far, which start as empty strings.
            SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_TGT_CREDS_RETRIEVAL",  
                                                                         new Object[]{e.getMessage()}, m_rb), manager);
          }
      }
      
    Connection repConn = null;
    // The repository connection follows the same mode rule as elsewhere and serves both the
    // target-property lookup and ADMJDBCUtils.getConnection.
    if (m_saveBundle)
      repConn = SubsetExecUtils.getRepConnection();
    else
      repConn = manager.getContextConnection();
    EMTargetInfo tgtInfo = EMTargetInfoHelper.getTargetInfo(dbName, dbType, repConn);
    
    Map tgtProp = tgtInfo.getTargetProperties();
    String dbHost = (String)tgtProp.get("MachineName");
    String dbPort = (String)tgtProp.get("Port");
    String dbSid = (String)tgtProp.get("SID");
    String dbService = null;
    if ("oracle_pdb".equals(dbType))
    {
      dbService = (String)tgtProp.get("ServiceName");
    }
    
    return ADMJDBCUtils.getConnection(dbName, dbType, dbUser, dbPassword, dbRole, repConn);
  }
  
}
