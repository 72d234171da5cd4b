package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.ROWID;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;

import org.apache.log4j.Category;

public class CMSynchGenerator extends CMComparison  implements CMImpactReporter,  TRScriptOutputWriter, CMScriptGenerator, CMFPClient 
{

  private static int m_numTypes=0;
  /**
   * Filled once in the static block and indexed by rank: m_orderedTypes[rank] is the object type
   * with that sort rank.
   */
  private static int[] m_orderedTypes;
  private static HashMap m_typeSortMap = new HashMap();
  /**
   * Holds comma-separated "type, rank" pairs that are spliced into every ORDER BY DECODE below.
   */
  private static String m_typeSortDecode;


  // Output stmts
  OracleCallableStatement     m_writeScriptStepStmt    = null; 
  OracleCallableStatement     m_writeScriptDdlStmt     = null; 
  OracleCallableStatement     m_updateScriptDdlStmt    = null; 
  OracleCallableStatement     m_getScriptSummaryStmt   = null;   
  OracleCallableStatement     m_getScriptPLSQLStmt     = null; 
  OracleCallableStatement     m_writeImpactEntryStmt   = null; 


  private static String s_addInitParamToSynch =
    "begin mgmt_cm.add_init_prm_to_synch( hextoraw(?), ?, ?, ?, ?, ?); end;";
  private static String s_removeInitParamFromSynch =
    "begin mgmt_cm.remove_init_prm_from_synch( hextoraw(?), ?, ?); end;";

  /**
   * Returns the highest OK version strictly below the given one, or null when there is none.
   */
  private static String s_getPrevVersion =
    "select max(synch_version) from mgmt_cm_synch_versions " +
    "where synch_guid = hextoraw(?) and synch_version < ? and version_status = 'OK'";

  private static String s_getBLObjDef =
    "begin ? := mgmt_cm.get_baseline_obj_definition( ?, ?, ?, ?, ? ); end;";

  private static final String s_diffStmtSQL =
    "begin ? := compare_sxml_clobs( ?, ?, ? ); end;";
  private static final String s_alterXmlStmtSQL =
    "begin ? := generate_sxml_alter( ?, ? ); end;";
  private static final String s_compInsSQL =
    "begin ? := mgmt_cm.add_obj_to_synch(  hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ); end;";

  private static String s_removeObjFromSynchSQL =
    "begin mgmt_cm.remove_obj_from_synch( hextoraw(?), ?, ?, ?, ?); end;";


  private static final String s_setProcState =
    "update mgmt_cm_synch_versions set version_state = ? " +
    "where synch_guid = " +
      "hextoraw(?) " +
      "and synch_version = ?";
  private static final String s_getSynchObjects;
  private static final String s_getSynchObjectsForScriptGen;

  /**
   * The same version is bound to both range parameters, selecting parameters whose version range
   * covers it.
   */
  private static final String s_getInitParamsForScriptGen =
    "select param_name, source_param_value, target_param_value, state, excluded " +
    "from mgmt_cm_synch_init_prms where synch_guid = hextoraw(?) " +
    "and first_version <= ? and last_version >= ? order by param_name";


  /**
   * Only rows whose last_version equals 99999 are updated.
   */
  private static final String s_updateObjectHashValues =
    "update mgmt_cm_synch_objects set source_hash_value = ?, target_hash_value = ? where " +
      "synch_guid = hextoraw(?) and object_type = ?   and object_schema = ? " +
      "and object_name = ?   and last_version = 99999";

  private static final int FILE_BUFF_SIZE =  8192;


  private static final Category s_log = Category.getInstance(CMSynchGenerator.class);

  private static final String s_caseSensitiveLogin = 
    "SELECT value FROM v$PARAMETER where name = 'sec_case_sensitive_logon'";
  /**
   * Names are matched exactly and case-sensitively, so lookups need the upper-case form stored
   * here.
   */
  private static HashSet s_oracleUsersAndRoles = new HashSet();
  private static Hashtable m_genNamesHash = null;

  private static final String s_getChngPlnPreScript = "select pre_script from mgmt_cm_change_plans where change_plan_id = ?";
  private static final String s_getChngPlnPostScript = "select post_script from mgmt_cm_change_plans where change_plan_id = ?";

  private static final String s_getObjFromSynchQuery =
    "select object_name from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
    "and object_type = ? and object_schema = ? and object_name = ? " +
    "and first_version <= ? and last_version >= ?";

  static {
    // Each put takes the next rank, so the order of these lines is the sort order used by every
    // query built from m_typeSortDecode. For example, type 14 gets rank 0 and type 18 gets rank 1.
    // Inserting a line shifts the rank of every type after it.
    int rank = 0;
    m_typeSortMap.put(new Integer(14), new Integer(rank++));
    m_typeSortMap.put(new Integer(18), new Integer(rank++));
    m_typeSortMap.put(new Integer(16), new Integer(rank++));
    m_typeSortMap.put(new Integer(17), new Integer(rank++));
    m_typeSortMap.put(new Integer(10), new Integer(rank++));
    m_typeSortMap.put(new Integer(9), new Integer(rank++));
    m_typeSortMap.put(new Integer(4), new Integer(rank++));
    m_typeSortMap.put(new Integer(13), new Integer(rank++));
    m_typeSortMap.put(new Integer(19), new Integer(rank++));
    m_typeSortMap.put(new Integer(0), new Integer(rank++));
    m_typeSortMap.put(new Integer(1), new Integer(rank++));
    m_typeSortMap.put(new Integer(5), new Integer(rank++));
    m_typeSortMap.put(new Integer(2), new Integer(rank++));
    m_typeSortMap.put(new Integer(12), new Integer(rank++));
    m_typeSortMap.put(new Integer(11), new Integer(rank++));
    m_typeSortMap.put(new Integer(8), new Integer(rank++));
    m_typeSortMap.put(new Integer(7), new Integer(rank++));
    m_typeSortMap.put(new Integer(3), new Integer(rank++));
    m_typeSortMap.put(new Integer(6), new Integer(rank++));


    // rank now equals the number of listed types and sizes m_orderedTypes, which maps rank back to
    // type (m_orderedTypes[0] == 14). Ranks are distinct and run from 0 to rank-1, so every slot
    // is filled.
    m_numTypes = rank;
    m_orderedTypes = new int[m_numTypes];
    StringBuffer sb = new StringBuffer();
    Set entries = m_typeSortMap.entrySet();
    Iterator iter = entries.iterator();
    boolean first = true;
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      Integer type = (Integer)entry.getKey();
      Integer sort = (Integer)entry.getValue();
      if (!first) {
        sb.append(", ");
      }
      first = false;
      // Builds "type, rank" pairs for an SQL DECODE, such as "14, 0, 18, 1, ...". The HashMap
      // order of the pairs does not matter because the keys are distinct.
      sb.append(type.intValue()).append(", ").append(sort.intValue());
      m_orderedTypes[sort.intValue()] = type.intValue();
    }
    m_typeSortDecode = new String(sb);

    // Oracle-supplied users and roles
    s_oracleUsersAndRoles.add("DBA");
    s_oracleUsersAndRoles.add("RESOURCE");
    s_oracleUsersAndRoles.add("CONNECT");
    s_oracleUsersAndRoles.add("XDBADMIN");
    s_oracleUsersAndRoles.add("CTXAPP");
    s_oracleUsersAndRoles.add("CTXSYS");
    s_oracleUsersAndRoles.add("XDB");
    s_oracleUsersAndRoles.add("SYSMAN");
    s_oracleUsersAndRoles.add("OUTLN");
    s_oracleUsersAndRoles.add("XDBTEST");
    s_oracleUsersAndRoles.add("DBSNMP");
    s_oracleUsersAndRoles.add("IX");
    s_oracleUsersAndRoles.add("ANONYMOUS");
    s_oracleUsersAndRoles.add("ORACLE_OCM");
    s_oracleUsersAndRoles.add("TSMSYS");
    s_oracleUsersAndRoles.add("TS$NULL");
    s_oracleUsersAndRoles.add("DIP");
    s_oracleUsersAndRoles.add("MDSYS");
    s_oracleUsersAndRoles.add("ORDSYS");
    s_oracleUsersAndRoles.add("EXFSYS");
    s_oracleUsersAndRoles.add("WMSYS");
    s_oracleUsersAndRoles.add("WKSYS");
    s_oracleUsersAndRoles.add("ORDPLUGINS");
    s_oracleUsersAndRoles.add("SI_INFORMTN_SCHEMA");

    s_oracleUsersAndRoles.add("SELECT_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("EXECUTE_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("DELETE_CATALOG_ROLE");
    s_oracleUsersAndRoles.add("EXP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("IMP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("LOGSTDBY_ADMINISTRATOR");
    s_oracleUsersAndRoles.add("AQ_ADMINISTRATOR_ROLE");
    s_oracleUsersAndRoles.add("AQ_USER_ROLE");
    s_oracleUsersAndRoles.add("DATAPUMP_EXP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("DATAPUMP_IMP_FULL_DATABASE");
    s_oracleUsersAndRoles.add("GATHER_SYSTEM_STATISTICS");
    s_oracleUsersAndRoles.add("RECOVERY_CATALOG_OWNER");
    s_oracleUsersAndRoles.add("SCHEDULER_ADMIN");

    s_oracleUsersAndRoles.add("HS_ADMIN_ROLE");  
    s_oracleUsersAndRoles.add("GLOBAL_AQ_USER_ROLE"); 
    s_oracleUsersAndRoles.add("OEM_ADVISOR");  
    s_oracleUsersAndRoles.add("OEM_MONITOR");  
    s_oracleUsersAndRoles.add("WM_ADMIN_ROLE");  
    s_oracleUsersAndRoles.add("JAVAUSERPRIV");  
    s_oracleUsersAndRoles.add("JAVAIDPRIV");  
    s_oracleUsersAndRoles.add("JAVASYSPRIV");  
    s_oracleUsersAndRoles.add("JAVADEBUGPRIV");  
    s_oracleUsersAndRoles.add("EJBCLIENT");  
    s_oracleUsersAndRoles.add("JMXSERVER");  
    s_oracleUsersAndRoles.add("JAVA_ADMIN");  
    s_oracleUsersAndRoles.add("JAVA_DEPLOY");  
    s_oracleUsersAndRoles.add("XDB_SET_INVOKER");  
    s_oracleUsersAndRoles.add("AUTHENTICATEDUSER");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES_WITH_PUBLIC");  
    s_oracleUsersAndRoles.add("XDB_WEBSERVICES_OVER_HTTP");  
    s_oracleUsersAndRoles.add("ORDADMIN");  

    // These finals use m_typeSortDecode, so they must be assigned after the loop above has built
    // it. Types missing from the map decode to -1 and sort before all listed types.
    s_getSynchObjects =
      "select object_type, object_schema, object_name, comp_state, addnl_info, sxml_document, " +
      "source_hash_value, target_hash_value, comments_diff_hash, excluded " +
      "from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
      "and first_version <= ? and last_version >= ? " +
      "order by DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, object_schema ASC, object_name ASC";
    s_getSynchObjectsForScriptGen =
      "select object_type, object_schema, object_name, comp_state, addnl_info, sxml_document, excluded " +
      "from mgmt_cm_synch_objects where synch_guid = hextoraw(?) " +
      "and first_version <= ? and last_version >= ? " +
      "order by DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, object_schema ASC, object_name ASC";
  }
    
  
  public void cleanup()
  {
    JDBCUtil.close(m_writeScriptStepStmt);    
    JDBCUtil.close(m_writeScriptDdlStmt);     
    JDBCUtil.close(m_updateScriptDdlStmt);    
    JDBCUtil.close(m_getScriptSummaryStmt);
    JDBCUtil.close(m_getScriptPLSQLStmt);    
    JDBCUtil.close(m_writeImpactEntryStmt);    
  }

  public TRDBResultSet getScriptSummaryResultSet() throws TRDBAccessException {
    TRDBResultSet trdbrs = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try {
      // The statement is kept in a field and not closed here, because the returned result set
      // depends on it. cleanup() closes it.
      m_getScriptSummaryStmt = (OracleCallableStatement)
        repConn.prepareCall(
          "select script_line_type, script_line " +
          "from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) " +
          "and synch_version = ? and (script_section = 'PROCEED' OR script_section = 'COMMENT' ) " + // order by section and line no, ignore step
          "order by decode(script_section, 'COMMENT', 0, 'PROCEED', 1, 1), script_line_no ASC");

      m_getScriptSummaryStmt.setString(1, getCMObjectID());
      m_getScriptSummaryStmt.setInt(2, getVersion());
      rs = m_getScriptSummaryStmt.executeQuery();
      trdbrs = new TRDBResultSet(rs);
    } 
    catch (SQLException se) { TRDBAccess.throwAccessException(se); }
    return trdbrs;
  }

  public TRDBResultSet getResultSetForPLSQLGen() throws TRDBAccessException
  {
    TRDBResultSet trdbrs = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try 
    {
      m_getScriptPLSQLStmt = (OracleCallableStatement)
        repConn.prepareCall(
            "select script_step_no, " +
                "script_line_type, " +
                "script_section, " +
                "script_line, " +
                "object_schema " +
            "from mgmt_cm_synch_scripts " +
            "where synch_guid = hextoraw(?) " +
            "and synch_version = ? " +
            "ORDER BY " +
                "DECODE(script_section, 'ERROR', 0, " +
                                       "'PROCEED', 1, " +
                                        "'HANDLER', 2, " +
                                         "'CLEANUP', 3, " +
                                                        "4), script_line_no ASC");

      m_getScriptPLSQLStmt.setString(1, getCMObjectID());
      m_getScriptPLSQLStmt.setInt(2, getVersion());
      rs = m_getScriptPLSQLStmt.executeQuery();
      trdbrs = new TRDBResultSet(rs);
    } 
    catch (SQLException se) { TRDBAccess.throwAccessException(se); }
    return trdbrs;
  }

  /**
   * Must run before saveLine or saveDDL, which use these statements without checking them.
   */
  public void  startSaveScript() throws TRDBAccessException {
    Connection repConn = getReposConnection();
    try {
      m_writeScriptStepStmt = (OracleCallableStatement)
        repConn.prepareCall("begin ? := mgmt_cm.add_synch_script_line " +
          "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?); end;");
      // Inserts a placeholder row with line and step number -1 and an empty BLOB. It returns the
      // BLOB locator so the text can be streamed in, and the rowid so m_updateScriptDdlStmt can
      // set the real numbers later.
      m_writeScriptDdlStmt = (OracleCallableStatement)
      repConn.prepareCall(
                "declare " +
                "  procedure ins_returning ( " +
                "    p_synch_guid in varchar2, " +
                "    p_synch_version in number, " +
                "    p_object_type in number, " +
                "    p_object_schema in varchar2, " +
                "    p_object_name in varchar2, " +
                "    p_script_line out blob, " +
                "    p_rowid out rowid " +
                ") " +
                "  is " +
                "begin " +
                "    insert into mgmt_cm_synch_scripts ( " +
                "     synch_guid, synch_version, object_type, object_schema, object_name, " +
                "      script_line_no, script_step_no, script_line_type, script_section, " +
                "      line_edited, script_line) " +
                "    values (hextoraw(p_synch_guid), p_synch_version, p_object_type, " +
                "            p_object_schema, p_object_name, " +
                "            -1, -1, 'SQL', 'PROCEED', 'N', empty_blob()) " +
                "    returning script_line, rowid into p_script_line, p_rowid; " +
                "  end ins_returning; " +
                "begin " +
                "  ins_returning(?, ?, ?, ?, ?, ?, ?); end;");
      
      m_updateScriptDdlStmt = (OracleCallableStatement)
      repConn.prepareCall( 
            "update mgmt_cm_synch_scripts " +
              "  set script_line_no = ?, script_step_no = ? " +
            "  where rowid = ?");


    } catch (SQLException se)  { TRDBAccess.throwAccessException(se);  }
  }
  
  public void saveLine(int lineNo,
                       int stepNo, 
                       String stepType,
                       String line, 
                       String section,
                       int objType, 
                       String objSchema, 
                       String objName) throws TRDBAccessException {
    BLOB theLineBlob;
    OutputStream bos;
    byte[] bytearray = null;
    try {
      m_writeScriptStepStmt.clearParameters();
      m_writeScriptStepStmt.setString(2, getCMObjectID());
      m_writeScriptStepStmt.setInt(3, getVersion());
      m_writeScriptStepStmt.setInt(4, objType);
      m_writeScriptStepStmt.setString(5, objSchema);
      m_writeScriptStepStmt.setString(6, objName);
      m_writeScriptStepStmt.setInt(7,  lineNo);
      m_writeScriptStepStmt.setInt(8,  stepNo);
      m_writeScriptStepStmt.setString(9,  stepType);
      m_writeScriptStepStmt.setString(10,  section);
      // Every line is saved with the fixed value "N".
      m_writeScriptStepStmt.setString(11,  "N");
      // Parameter 1 returns the BLOB of the new script row. The line text is written into it after
      // execute, not passed as a bind value.
      m_writeScriptStepStmt.registerOutParameter(1, OracleTypes.BLOB);
      m_writeScriptStepStmt.execute();
      theLineBlob = m_writeScriptStepStmt.getBLOB(1);
      bos = theLineBlob.setBinaryStream(0L);
      try {
        // Lines are stored as UTF-8 bytes, and the default charset is used only if UTF-8 is
        // reported unsupported.
        bytearray  = line.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        bytearray  = line.getBytes(); // get default 
      }
      bos.write(bytearray);  
      bos.close();    

    } catch (SQLException se)  { TRDBAccess.throwAccessException(se); }
    catch (IOException e)
    {
      // An IOException is printed and not rethrown, so the method returns normally even if the
      // text was not written.
      e.printStackTrace();
    }
  } 

  /**
   * The row is inserted even when line is null. It then keeps its empty BLOB, and the rowid is
   * still returned for the later number update. SQL errors propagate as SQLException, unlike in
   * saveLine.
   */
  ROWID saveDDL(String line,  int objType, String objSchema, String objName) 
          throws SQLException {
    BLOB theLineBlob;
    ROWID rid = null;
    OutputStream bos;
    byte[] bytearray = null;

    m_writeScriptDdlStmt.clearParameters();
    m_writeScriptDdlStmt.setString(1, getCMObjectID());
    m_writeScriptDdlStmt.setInt(2, getVersion());
    m_writeScriptDdlStmt.setInt(3, objType);
    m_writeScriptDdlStmt.setString(4, objSchema);
    m_writeScriptDdlStmt.setString(5, objName);
    m_writeScriptDdlStmt.registerOutParameter(6, OracleTypes.BLOB);
    m_writeScriptDdlStmt.registerOutParameter(7, Types.ROWID);
    m_writeScriptDdlStmt.execute();
    rid = m_writeScriptDdlStmt.getROWID(7);
    if (line != null) 
    {      
      theLineBlob = m_writeScriptDdlStmt.getBLOB(6);
      bos = theLineBlob.setBinaryStream(0L);
      try {
        bytearray  = line.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        bytearray  = line.getBytes(); // get default 
      }
      try {
        // A write failure is printed and not rethrown, so the rowid is still returned.
        bos.write(bytearray);  
        bos.close();    
      } catch (IOException e) { e.printStackTrace(); }
    }
    return rid;
  } 


  public String getPreScript() throws TRDBAccessException
  {
    return getPrePostScript(1);
  }

  public String getPostScript() throws TRDBAccessException
  {
    return getPrePostScript(2);
  }

  /**
   * A whichScript of 1 selects the pre script, and any other value selects the post script. The
   * result is null when the synch is not from a change plan or the plan has no row.
   */
  private String getPrePostScript(int whichScript) throws TRDBAccessException
  {
    String script = null;

    if (!isFromChangePlan())
      return script;

    int planID = getChangePlanID();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection repConn = getReposConnection();

    try
    {
      stmt = repConn.prepareStatement(whichScript == 1 ? s_getChngPlnPreScript : s_getChngPlnPostScript);
      stmt.setInt(1, planID);
      rs = stmt.executeQuery();
      if (rs.next())
        script = rs.getString(1);
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    } 
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return script;
  }


  // Result Set utils
  private String getTargetResultSetSQL()
  {
    // A row qualifies when its first_version to last_version range covers the version bound to
    // both range parameters.
    String sql = "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition" +
                   " FROM mgmt_cm_baseline_objects bo" +
                   " WHERE bo.baseline_guid = ?" +
                   "   AND bo.first_version <= ?" +
                   "   AND bo.last_version >= ?" +
                   " ORDER BY DECODE ( bo.object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";
    return sql;
  }
  
  private String getSourceTempBLResultSetSQL()
  {
    // Six binds in order: baseline guid, version, version, then the same three again for the
    // null-schema half. Schema objects are reported under vsm.left_schema, and shared objects keep
    // a null schema.
    String sql = "SELECT object_type, object_schema, object_name, " +
                   "  last_ddl_time, hash_value, addnl_info, definition " +
                   "FROM ( " +
                   "SELECT bo.object_type \"OBJECT_TYPE\", vsm.left_schema \"OBJECT_SCHEMA\",  bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo, " + getVSMQuery() + " vsm " +  
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema = vsm.right_schema AND bo.object_schema IS NOT NULL " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "UNION ALL " +
                   "SELECT bo.object_type \"OBJECT_TYPE\", null \"OBJECT_SCHEMA\",  bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo " +  
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema IS NULL " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ?" +
                   ") ORDER BY DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";

    return sql;
  }
  
  private String getSourceRealBLResultSetSQL()
  {
    // Eight binds in order: baseline guid, version, version, scope spec guid, then the same four
    // again for the lower query. The scope test keeps a type t only if bit 2^t is set in
    // object_types; for example, type 3 needs bit 8.
    String sql  = 
                   "SELECT * FROM (" + 
                  // top query: scoped objects without a schema
                   "SELECT bo.object_type, bo.object_schema, bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo, mgmt_cm_scopespecs ss " +
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "  AND ss.ss_guid = ? " +
                   "  AND bo.object_schema IS NULL " + // must be shared object
                   "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + // scoped
                   "UNION ALL " +
                   // lower query: scoped schema objects, schema mapped through vsm
                   "SELECT bo.object_type, " +
                         "  nvl2(bo.object_schema, vsm.left_schema, null) \"OBJECT_SCHEMA\", " +
                         "bo.object_name, " +
                   "  bo.last_ddl_time, bo.hash_value, bo.addnl_info, bo.definition " +
                   "FROM mgmt_cm_baseline_objects bo,   mgmt_cm_scopespecs ss, " + getVSMQuery() + " vsm " + // -- schema in scope
                   "WHERE bo.baseline_guid = ? " +
                   "  AND bo.object_schema = vsm.right_schema " +
                   "  AND bo.first_version <= ? " +
                   "  AND bo.last_version >= ? " +
                   "  AND ss.ss_guid = ? " +
                   "  AND bitand(power(2, bo.object_type), ss.object_types) > 0 " + // scoped
                   ") ORDER BY DECODE ( object_type, " + m_typeSortDecode + ", -1 ) ASC, " +
                   "  object_schema ASC, object_name ASC";

    // The ORDER BY sits outside the UNION ALL so both halves are sorted together, by type rank,
    // then schema, then name.
    return sql;
  }
}
