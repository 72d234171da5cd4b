package oracle.sysman.emo.perf.bean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Utility class that contains common routines for generating SQL statements
 * to search about SQLs.
 *
 */
public class BaseSQLSQLGenerator extends BaseSQLConstants 
{
  /**
   * List of attributeIDs and the corresponding internal names of the SQL
   * column/attribute in the view/table/package-call.
   * 
   */
  protected static HashMap s_attrIDSQLColumnMap;

  // Length of an empty basic filter literal ("q'# #'").
  // A longer basic filter holds a filter text.
  public static final int MIN_BASIC_FILTER_SIZE = 6;

  // Log4j Logger
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.searchSQLs");

  static
  {
    s_attrIDSQLColumnMap = new HashMap();

    s_attrIDSQLColumnMap.put("SS_SQL_TEXT",             "SQL_TEXT");
    s_attrIDSQLColumnMap.put("SS_SQL_ID",               "SQL_ID");
    s_attrIDSQLColumnMap.put("SS_PARSING_SCHEMA_NAME",  "PARSING_SCHEMA_NAME");
    s_attrIDSQLColumnMap.put("SS_PLAN_HASH_VALUE",      "PLAN_HASH_VALUE");
    s_attrIDSQLColumnMap.put("SS_MODULE",               "MODULE");
    s_attrIDSQLColumnMap.put("SS_ACTION",               "ACTION");
    s_attrIDSQLColumnMap.put("SS_ELAPSED_TIME",         "ELAPSED_TIME");
    s_attrIDSQLColumnMap.put("SS_CPU_TIME",             "CPU_TIME");
    s_attrIDSQLColumnMap.put("SS_BUFFER_GETS",          "BUFFER_GETS");
    s_attrIDSQLColumnMap.put("SS_DISK_READS",           "DISK_READS");
    s_attrIDSQLColumnMap.put("SS_DIRECT_WRITES",        "DIRECT_WRITES");
    s_attrIDSQLColumnMap.put("SS_ROWS_PROCESSED",       "ROWS_PROCESSED");
    s_attrIDSQLColumnMap.put("SS_FETCHES",              "FETCHES");
    s_attrIDSQLColumnMap.put("SS_EXECUTIONS",           "EXECUTIONS");
    s_attrIDSQLColumnMap.put("SS_END_OF_FETCH_COUNT",   "END_OF_FETCH_COUNT");
    s_attrIDSQLColumnMap.put("SS_COMMAND_TYPE",         "COMMAND_TYPE");
  }

  /**
   * To create an STS
   * 
   * @param stsName name of the STS
   * @return a list of SQLs and their bind variables with the default STS owner
   */
  public static Vector getCreateSTSSQLs(String stsName)
  {
    return getCreateSTSSQLs(stsName, null, null);
  }

  /**
   * To create an STS
   * 
   * @param stsName name of the STS
   * @param stsDesc description of the STS
   * @return a list of SQLs and their bind variables with the default STS owner
   */
  public static Vector getCreateSTSSQLs(String stsName, String stsDesc)
  {
    return getCreateSTSSQLs(stsName, stsDesc, null);
  }

  /**
   * To create an STS
   * 
   * @param stsName name of the STS
   * @param stsDesc description of the STS
   * @param stsOwner owner of the STS
   * @return a list of SQLs and their bind variables
   */
  public static Vector getCreateSTSSQLs(String stsName, String stsDesc, 
                                        String stsOwner)
  {
    Vector v = new Vector();
    String sql = new String();

    sql += "BEGIN dbms_sqltune.create_sqlset(";
    sql += "sqlset_name=>?";

    // Optional named parameters are added only when given, so the caller binds name, then
    // description, then owner, leaving out the nulls.
    if (stsDesc != null)
      sql += ", description=>?";
    if (stsOwner != null)
      sql += ", sqlset_owner=>?";

    sql += "); END;";
    v.add(sql);

    return v;
  }

  /**
   * Add the contents of the cursor cache to an STS
   * 
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return a list of SQLs and their bind variables
   */
  public static Vector getCursorCacheLoadSTSSQLs(String stsName, String stsOwner,
                                                 BaseSQLSearchSource source,
                                                 BaseSQLFilterCondition condition)
                                                 throws SQLException
  {
    Vector v = new Vector();

    if (source.getSearchCursorCache())
    {
      // The basic filter is passed as an alternative-quoted literal q'#...#'
      String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                      true, false) + " #'";
      String sql = new String();

      sql += "DECLARE sqlset_cur dbms_sqltune.sqlset_cursor; ";
      // The bf variable is sized to the full literal length, quote markers included, so it always
      // has room for the unquoted text it receives.
      if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
        sql += "bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
      sql += "BEGIN ";
      if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
        sql += "bf := " + basicFilter + "; ";
      sql += "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE(";
      sql += " dbms_sqltune.select_cursor_cache(";

      boolean first = false;
      if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
        sql += "bf, NULL";
      else
        sql += "NULL, NULL";

      // ... + top_n
      sql += condition.getTopNClause(first);
      // load profile or typical ...
      sql += ", 'TYPICAL'";

      sql += ")) P; ";
      sql += "dbms_sqltune.load_sqlset(";
      sql += " sqlset_name=>" + toLiteral(stsName) + ",";
      sql += " populate_cursor=>sqlset_cur";
      sql += source.getLoadAndUpdateOptions();

      if (stsOwner != null)
        sql += ", sqlset_owner=>" + toLiteral(stsOwner);

      sql += "); END;";
      v.add(sql);
    }

    return v;
  }

/**
 * Add the contents of AWR snapshots between distinct periods to an STS
 * 
 * @param stsName name of the STS
 * @param source BaseSQLSearchSource
 * @param condition BaseSQLFilterCondition
 * @return a list of SQLs and their bind variables
 */
public static Vector getAWRSnapshotsLoadSTSSQLs(String stsName, String stsOwner,
                                               BaseSQLSearchSource source,
                                               BaseSQLFilterCondition condition)
throws SQLException
{
  Vector v = new Vector();

  if (source.getSearchAWRSnapshots())
  {
    int startSnapID = source.getAWRStartSnapID(); 
    int endSnapID = source.getAWREndSnapID(); 

    // -1 for either snapshot ID means no usable range; the error message depends on whether the
    // target is a PDB or ADB and on its AWR support.
    if (startSnapID == -1 || 
        endSnapID == -1)
    {
      HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      
      if (TargetUtils.isPDBorADB() && !TargetUtils.isVersionEqualOrHigher("12.2.0.1"))
      {
        s_log.error("This PDB version does not support AWR snapshots. "
            + "AWR snapshots are available on PDBs starting with version 12.2.0.1.0.");

        throw new SQLException(rb.getString("AWR_PDB_SNAPSHOTS_NOT_SUPPORTED_ERROR"));

      }
      else if (TargetUtils.isPDBorADB() && !TargetUtils.isAWRPDBSnapshotEnabled())
      {
        if (TargetUtils.isAutonomousCloudDB())
        {
          s_log.error("AWR Snapshots are not enabled on this ADB.");
          throw new SQLException(rb.getString("AWR_ADB_SNAPSHOTS_NOT_ENABLED_ERROR"));
        }
        else
        {
          s_log.error("AWR Snapshots are not enabled on this PDB.");
          throw new SQLException(rb.getString("AWR_PDB_SNAPSHOTS_NOT_ENABLED_ERROR"));
        }
      }
      else
      {
        s_log.error("No data available, no AWR snapshots found.");
        throw new SQLException(rb.getString("MISSING_AWR_SNAPSHOTS"));
      }
    }

    // The basic filter is passed as an alternative-quoted literal q'#...#'
    String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                    true, false) + " #'";

    String sql = new String();

    sql += "DECLARE sqlset_cur dbms_sqltune.sqlset_cursor; ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
    sql += "BEGIN ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf := " + basicFilter + "; ";
    sql += "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE(";
    sql += " dbms_sqltune.select_workload_repository(";
    // The snapshot range goes in positionally, ahead of the filter arguments.
    sql += startSnapID + ",";
    sql += endSnapID;

    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += ", bf, NULL";
    else
      sql += ", NULL, NULL";

    // ... + top_n
    sql += condition.getTopNClause(false);
    
    // For 12.2.0.1+ databases in a PDB, CDB root or ADB, an additional parameter is needed
    if (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      sql += ", NULL";
    // load profile or typical ...
    sql += ", 'TYPICAL'";
    
    // For 12.2.0.1+ databases in a PDB, CDB root or ADB, the container DBID is passed too
    if (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      sql += ", " + TargetUtils.getConDBId();

    sql += ")) P;";
    sql += " dbms_sqltune.load_sqlset(";
    sql += " sqlset_name=>" + toLiteral(stsName) + ",";
    sql += " populate_cursor=>sqlset_cur";
    sql += source.getLoadAndUpdateOptions();

    if (stsOwner != null)
      sql += ", sqlset_owner=>" + toLiteral(stsOwner);

    sql += "); END;";
    v.add(sql);
  }

  return v;
}

  /**
   * Add the contents of AWR snapshots captured during a baseline to an STS
   * 
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return a list of SQLs and their bind variables
   */
  public static Vector getAWRBaselineLoadSTSSQLs(String stsName, String stsOwner,
                                                 BaseSQLSearchSource source,
                                                 BaseSQLFilterCondition condition)
                                                 throws SQLException
  {
    Vector v = new Vector();

    if (source.getSearchAWRBaseline())
    {
      // The basic filter is passed as an alternative-quoted literal q'#...#'
      String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                      true, false) + " #'";
      // In the all-baselines option each baseline gets its own PL/SQL block, all sharing one basic
      // filter.
      if (source.isAllBaselineOption())
      {
        ArrayList baselines = source.getAllBaselines();
        for (int i = 0; i < baselines.size(); i++)
        {
          String baseline = (String)baselines.get(i);
          String sql = getAWRBaselineLoadSTSSQL(basicFilter, baseline,
                                                stsName, stsOwner,
                                                source, condition);
          v.add(sql);
        }
      }
      else
      {
        String baseline = source.getBaselineOption();
        String sql = getAWRBaselineLoadSTSSQL(basicFilter, baseline,
                                              stsName, stsOwner,
                                              source, condition);
        v.add(sql);
      }
    }

    return v;
  }

  /**
   * Add the contents of AWR snapshots captured during a baseline to an STS,
   * for a single baseline.
   * 
   * @param baseline baseline to add
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return a list of SQLs and their bind variables
   */
  public static Vector getAWRBaselineLoadSTSSQLs(String baseline,
                                                 String stsName, String stsOwner,
                                                 BaseSQLSearchSource source,
                                                 BaseSQLFilterCondition condition)
                                                 throws SQLException
  {
    Vector v = new Vector();

    if (source.getSearchAWRBaseline())
    {
      // The basic filter is passed as an alternative-quoted literal q'#...#'
      String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                      true, false) + " #'";
      String sql = getAWRBaselineLoadSTSSQL(basicFilter, baseline,
                                            stsName, stsOwner,
                                            source, condition);
      v.add(sql);
    }

    return v;
  }

  /**
   * Generate the PL/SQL Block to add the contents of AWR snapshots captured
   * during a baseline to an STS.
   *
   * @param basicFilter use any "WHERE/Text Filters" as a basic filter
   * @param baseline baseline to add
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return the PL/SQL block
   */
  protected static String getAWRBaselineLoadSTSSQL(String basicFilter, String baseline,
                                                   String stsName, String stsOwner,
                                                   BaseSQLSearchSource source,
                                                   BaseSQLFilterCondition condition)
  {
    String sql = new String();

    sql += "DECLARE sqlset_cur dbms_sqltune.sqlset_cursor; ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
    sql += "BEGIN ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf := " + basicFilter + "; ";
    sql += "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE(";
    sql += "dbms_sqltune.select_workload_repository(";
    // baseline
    sql += " " + toLiteral(baseline);

    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += ", bf, NULL";
    else
      sql += ", NULL, NULL";
    // ... + top_n
    sql += condition.getTopNClause(false);

    // load profile or typical ...
    sql += ", 'TYPICAL'";
    sql += ")) P; ";
    sql += "dbms_sqltune.load_sqlset(";
    sql += " sqlset_name=>" + toLiteral(stsName) + ",";
    sql += " populate_cursor=>sqlset_cur";
    sql += source.getLoadAndUpdateOptions();

    if (stsOwner != null)
      sql += ", sqlset_owner=>" + toLiteral(stsOwner);

    sql += "); END;";
    return sql;
  }

  /**
   * Add the contents of another STS
   * 
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return a list of SQLs and their bind variables
   */
  public static Vector getSTSLoadSTSSQLs(String stsName, String stsOwner,
                                         BaseSQLSearchSource source,
                                         BaseSQLFilterCondition condition)
                                         throws SQLException
  {
    Vector v = new Vector();

    if (source.getSearchSTS())
    {
      // The basic filter is passed as an alternative-quoted literal q'#...#'
      String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                      true, false) + " #'";
      ArrayList stsList = source.getSQLTuningSetsForSearch();

      for (int i = 0; i < stsList.size(); i++)
      {
        String fromSTS = (String) stsList.get(i);

        // Each entry is split as OWNER.NAME; an entry with no dot gives a null name, which
        // toLiteral turns into 'null'.
        StringTokenizer st = new StringTokenizer(fromSTS, ".");
        String fromSTSOwner = null;
        String fromSTSName = null;

        if (st.hasMoreTokens())
          fromSTSOwner = st.nextToken().trim();
        if (st.hasMoreTokens())
          fromSTSName = st.nextToken().trim();

        String sql = getSTSLoadSTSSQL(basicFilter, fromSTSOwner, fromSTSName, 
                                      stsName, stsOwner,
                                      source, condition);
        v.add(sql);
      }
    }

    return v;
  }


  /**
   * Generate the PL/SQL Block to add the contents of another STS
   *
   * @param basicFilter use any "WHERE/Text Filters" as a basic filter
   * @param fromSTSOwner source STS's owner
   * @param fromSTSName source STS's name
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return the PL/SQL block
   */
  protected static String getSTSLoadSTSSQL(String basicFilter,
                                           String fromSTSOwner, String fromSTSName,
                                           String stsName, String stsOwner,
                                           BaseSQLSearchSource source,
                                           BaseSQLFilterCondition condition)
  {
    String sql = new String();

    sql += "DECLARE sqlset_cur dbms_sqltune.sqlset_cursor; ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
    sql += "BEGIN ";
    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += "bf := " + basicFilter + "; ";
    sql += "OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE(";
    sql += "dbms_sqltune.select_sqlset(";
    // source sts name
    sql += " " + toLiteral(fromSTSName);

    if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
      sql += ", bf, NULL";
    else
      sql += ", NULL, NULL";
    // ... + top_n
    sql += condition.getTopNClause(false);

    // skipped optional parameters
    sql += ", NULL, NULL";

    // source sts owner
    sql += ", " + toLiteral(fromSTSOwner);
    sql += ")) P; ";
    sql += "dbms_sqltune.load_sqlset(";
    sql += " sqlset_name=>" + toLiteral(stsName) + ",";
    sql += " populate_cursor=>sqlset_cur";
    sql += source.getLoadAndUpdateOptions();

    if (stsOwner != null)
      sql += ", sqlset_owner=>" + toLiteral(stsOwner);

    sql += "); END;";
    return sql;
  }

  /**
   * Add the contents of an user workload
   * 
   * @param stsName name of the STS
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return a list of SQLs and their bind variables
   */
  public static Vector getUserWorkloadLoadSTSSQLs(String stsName, String stsOwner,
                                                  BaseSQLSearchSource source,
                                                  BaseSQLFilterCondition condition)
                                                  throws SQLException
  {
    Vector v = new Vector();

    if (source.getSearchUserWorkload())
    {
      // The basic filter is passed as an alternative-quoted literal q'#...#'
      String basicFilter = "q'#" + getWhereConditions(condition, 4,
                                                      true, false) + " #'";
      String sql = new String();

      sql += "DECLARE sqlset_cur dbms_sqltune.sqlset_cursor; ";
      if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
        sql += "bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
      sql += "BEGIN ";
      if (basicFilter.length() > MIN_BASIC_FILTER_SIZE)
        sql += "bf := " + basicFilter + "; ";
      // The SQLSET_ROW constructor is positional; each null or 0 holds a field the workload table
      // does not supply, so the count and order must match the type.
      sql += "OPEN sqlset_cur FOR SELECT SQLSET_ROW(";
      sql += "null,null, sql_text, null, null, username, module, ";
      sql += "action, elapsed_time, cpu_time, buffer_gets, disk_reads, ";
      sql += "0,rows_processed, 0, executions, 0, optimizer_cost, null, ";
      sql += "priority, command_type, ";
      sql += "to_char(last_execution_date,'yyyy-mm-dd/hh24:mi:ss'), ";
      sql += "0,0,null,0,null,null) ";
      // This block never uses the basic filter; its bf variable is declared and assigned but never
      // read.
      sql += "FROM " + source.getWorkloadTable() + ";";
      sql += "dbms_sqltune.load_sqlset(";
      sql += " sqlset_name=>" + toLiteral(stsName) + ",";
      sql += " populate_cursor=>sqlset_cur";
      sql += source.getLoadAndUpdateOptions();

      if (stsOwner != null)
        sql += ", sqlset_owner=>" + toLiteral(stsOwner);

      sql += "); END;";
      v.add(sql);
    }

    return v;
  }

  /**
   * Generate an "WHERE" clause based on the specified filter conditions
   * 
   * @param condition BaseSQLFilterCondition
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param isFirstWhereCondition when true, then "WHERE" is generated along 
   *                              with the first condition is constructed.
   */
  public static String getWhereConditions(BaseSQLFilterCondition condition, int type,
                                          boolean isFirstWhereCondition)
                                          throws SQLException
  {
    return getWhereConditions(condition, type, isFirstWhereCondition, true);
  }

  /**
   * Generate an "WHERE" clause based on the specified filter conditions
   * 
   * @param condition BaseSQLFilterCondition
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param isFirstWhereCondition when true, then "WHERE" is generated along 
   *                              with the first condition is constructed.
   * @param useBindVariable when true, then bind variables are included in the
   *                        WHERE clause. Otherwise, actual values are included.
   */
  public static String getWhereConditions(BaseSQLFilterCondition condition, int type,
                                          boolean isFirstWhereCondition, boolean useBindVariable)
                                          throws SQLException
  {
    return getWhereConditions(condition, type, isFirstWhereCondition, useBindVariable,
                              false, false);
  }

  /**
   * Generate an "WHERE" clause based on the specified filter conditions
   *
   * @param condition BaseSQLFilterCondition
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param isFirstWhereCondition when true, then "WHERE" is generated along
   *                              with the first condition is constructed.
   * @param useBindVariable when true, then bind variables are included in the
   *                        WHERE clause. Otherwise, actual values are included.
   * @param noTextOrCommandType when true, filter condition related to SS_SQL_TEXT
   *                            and SS_COMMAND_TYPE are ignored.
   * @param onlyTextOrCommandType when true, filter condition related only to SS_SQL_TEXT
   *                            or SS_COMMAND_TYPE are added to the WHERE clause.
   */
  protected static String getWhereConditions(BaseSQLFilterCondition condition, int type,
                                             boolean isFirstWhereCondition, boolean useBindVariable,
                                             boolean noTextOrCommandType, boolean onlyTextOrCommandType)
                                             throws SQLException
  {
    String whereClause = new String();

    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();

    for (int i = 0; i < length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);
      String attrID = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      // selectValue's result is trimmed at once, so a row with no value fails here before the null
      // check below is reached.
      String value = ((String)oneRow.selectValue(null, "value")).trim();

      // A row counts only when it has an operator that needs no value, or a non-empty value; other
      // rows add neither text nor binds.
      if (operator.equals("IS NULL") ||
          operator.equals("IS NOT NULL") ||
          (value != null && value.length() != 0))
      {
        // Skip rows that aren't relevant
        if (noTextOrCommandType && 
            (attrID.equals("SS_SQL_TEXT") || attrID.equals("SS_COMMAND_TYPE")))
          continue;

        // Skip rows that aren't relevant
        if (onlyTextOrCommandType && 
            (!attrID.equals("SS_SQL_TEXT") && !attrID.equals("SS_COMMAND_TYPE")))
          continue;

        String aCondition = constructACondition(attrID, operator, value, 
                                                condition.getConnection(), 
                                                condition.getSqlTypeIDs(),
                                                type, useBindVariable);
        if (aCondition != null && aCondition.length() != 0)
        {
          if (isFirstWhereCondition)
          {
            // no "WHERE" for a basic filter
            if (type != 4)
              whereClause += " WHERE ";
            // Cleared only once a condition is actually appended; a row that yields empty text
            // leaves the next condition to take the WHERE, or no AND in a basic filter.
            isFirstWhereCondition = false;
          }
          else
            whereClause += " AND ";
  
          whereClause += aCondition;
        }
      }
    }

    return whereClause;
  }

  /**
   * Add single quote around the specified string
   * @param str the string to work with
   * @param type 4 when the string is part of a basic filter
   * @return quoted string
   */
  protected static String addQuote(String str, int type)
  {
    String quoted = toLiteral(str);
    // a basic filter is itself enclosed in q'#...#'
    if (type == 4)
      quoted = quoted.replace("#", "'||CHR(35)||'");
    return quoted;
  }

  private static String toLiteral(String str)
  {
    // Single quotes are doubled so the text stays one SQL string literal; null becomes 'null'
    // through String.valueOf.
    return "'" + String.valueOf(str).replace("'", "''") + "'";
  }

  private static String toNumberLiteral(String attrID, String value)
  {
    // Long columns are checked first; a column that is neither long nor float keeps its value as
    // typed.
    if (isLongSQLColumn(attrID))
      return Long.toString(Long.parseLong(value));
    if (isFloatSQLColumn(attrID))
      return Float.toString(Float.parseFloat(value));
    return value;
  }
  
  /**
   * Get the SQL command corresponding to its command type/number.
   * 
   * @param sqlTypeIDs a map that maps sql command type with its type id
   * @param type the SQL type
   * @return the integer type id corresponding to the SQL type
   */
  protected static int getSqlTypeID(HashMap sqlTypeIDs, String type)
  {
    if (sqlTypeIDs == null)
      return -1; // invalid sql command type

    // Command type names are matched in upper case, so the map keys must be upper case.
    Integer sqlTypeID = (Integer)sqlTypeIDs.get(type.toUpperCase());
    if (sqlTypeID == null)
      return -1; // invalid sql command type
    
    return sqlTypeID.intValue();
  }

  /**
   * Construct a complete condition ready to be integrated to a WHERE clause.
   * 
   * @param attrID integer representing a SQL attribute
   * @param operator operator used on the attribute
   * @param value value used on the attribute
   * @param conn DB connection object (not used)
   * @param sqlTypeIDs used only when attrIDs is set to SS_COMMAND_TYPE
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param useBindVariable when true, then bind variables are included in the
   *                        WHERE clause. Otherwise, actual values are included.
   */
  protected static String constructACondition(String attrID, String operator, 
                                              String value, EMConnection conn,
                                              HashMap sqlTypeIDs, 
                                              int type,
                                              boolean useBindVariable) throws SQLException
  {
    String condition = new String();

    // No value needed when checking for NULL.
    if (operator.equals("IS NULL") ||
        operator.equals("IS NOT NULL"))
    {
      condition += getSQLColumnName(attrID, type);
      condition += " " + operator;
    }
    else
    {
      if (attrID.equals("SS_COMMAND_TYPE"))
      {
        // For IN and NOT IN, construct "commandType IN (n1, n2, ...)"
        if (operator.equals("IN")||
            operator.equals("NOT IN"))
        {
          condition += getSQLColumnName(attrID, type);
          condition += " " + operator + " ";
          condition += "(";
  
          // A value wrapped in parentheses is unwrapped so "(1, 2)" and "1, 2" give the same list;
          // a single-character "(" is also taken off, giving an empty list.
          if (value.charAt(0) == '(' && value.charAt(value.length() - 1) == ')')
            value = value.substring(1, value.length() - 1);

          StringTokenizer st = new StringTokenizer(value, ",");
          int count = 0;

          while (st.hasMoreTokens())
          {
            String cmdType = st.nextToken().trim();
            // Each token may be a command number or a name looked up in sqlTypeIDs; tokens that
            // resolve to -1 are left out of the list.
            int id = getCommandType(cmdType, sqlTypeIDs);

            // for invalid sql command type, just ignore it
            if (id != -1)
            {
              if (count > 0)
                condition += ", ";
              // With binds, one "?" is emitted per valid id, matching the one setInt per valid id
              // in bindAVariable.
              condition += (useBindVariable ? "?" : String.valueOf(id));
              count++;
            }
          }
          condition += ")";
          // If count = 0, usually that means the value entered for this condition is wrong.
          // Set the condition to empty string to at least prevent Exception.
          if (count == 0)
            condition = "";
        }
        else
        {
          int id = getCommandType(value, sqlTypeIDs);

          // for invalid sql command type, just ignore it
          if (id != -1)
          {
            condition += getSQLColumnName(attrID, type);
            condition += " " + operator + " ";
            condition += (useBindVariable ? "?" : String.valueOf(id));
          }
          else
            condition = "";
        }
      }
      else
      {
        // case insensitive for string comparison & use upper case
        if (isStringSQLColumn(attrID) || isClobSQLColumn(attrID))
          condition += (SearchKeyUtils.isDoubleQuoted(value)) ? "" : "UPPER(";
  
        condition += getSQLColumnName(attrID, type);
  
        if (isStringSQLColumn(attrID) || isClobSQLColumn(attrID))
          condition += (SearchKeyUtils.isDoubleQuoted(value)) ? "" : ")";
      
        condition += " " + operator + " ";
  
        if (!operator.equals("IN") &&
            !operator.equals("NOT IN"))
        {
          // For non-String or non-CLOB values
          if (!(isStringSQLColumn(attrID) || isClobSQLColumn(attrID)))
          {
            // non-String or non-CLOB value
            if (useBindVariable)
            {
              condition += "?";
            }
            else
            {
              // Time is entered in seconds but stored in microseconds; 1.5 becomes 1500000.0.
              if (isTimeColumn(attrID))   // convert second to microsecond
              {
                float floatValue = Float.parseFloat(value);
                condition += Float.toString(floatValue * 1000000);
              }
              else
              {
                // Long and float columns are parsed and printed again, so a non-numeric value
                // throws NumberFormatException instead of reaching the SQL; other columns pass the
                // value through unchanged.
                condition += toNumberLiteral(attrID, value);
              }
            }
          }
          // For String/CLOB values with LIKE
          else if (operator.equals("LIKE"))
          {
            if (useBindVariable)
              condition += "?";
            else if (SearchKeyUtils.isDoubleQuoted(value))
              condition += addQuote(SearchKeyUtils.stripDoubleQuotes(value), type);
            // addQuote doubles the single quotes itself
            else
              condition += addQuote(convertSearchKey(value).replace("''", "'"), type);
          }
          else
          {
            if (useBindVariable)
              condition += "?";
            // double-quoted string
            else if (SearchKeyUtils.isDoubleQuoted(value))
              condition += addQuote(SearchKeyUtils.stripDoubleQuotes(value), type);
            // non-double-quoted string
            else
              condition += addQuote(value.toUpperCase(), type);
          }
        }
        else
        {
          // 'IN' keyword, operator-value format: (0, ...)
          condition += "(";

          // Remove extra parenthesis (if any) after 'IN'
          if (value.charAt(0) == '(' && value.charAt(value.length() - 1) == ')')
            value = value.substring(1, value.length() - 1);
  
          StringTokenizer st = new StringTokenizer(value, ",");
          int count = 0;
  
          while (st.hasMoreTokens())
          {
            // The separator goes before every token after the first; unlike the command-type list,
            // every token becomes an element here.
            if (count++ > 0)
              condition += ", ";

            String curr = st.nextToken().trim();
            if (useBindVariable)
              condition += "?";
            // non-String/CLOB value
            else if (!(isStringSQLColumn(attrID) || isClobSQLColumn(attrID)))
              condition += toNumberLiteral(attrID, curr);
            // double-quoted string
            else if (SearchKeyUtils.isDoubleQuoted(curr))
              condition += addQuote(SearchKeyUtils.stripDoubleQuotes(curr), type);
            // non-double-quoted string
            else
              condition += addQuote(curr.toUpperCase(), type);
          }
          condition += ")";
        }
      }
    }

    return condition;
  }

  /**
   * Maps attributeID with its corresponding SQL internal column name
   * 
   * @param attrID int representing the SQL attribute
   * @param type used to determine which conversion is needed
   * @return internal/SQL name of the attribute
   */
  protected static String getSQLColumnName(String attrID, int type)
  {
    return getSQLColumnName(attrID, type, false);
  }

  /**
   * Maps attributeID with its corresponding SQL internal column name
   *
   * @param attrID int representing the SQL attribute
   * @param type used to determine which conversion is needed
   * @param rollUp flag indicating whether generated delta column
   *               need "SUM" treatment or not.
   * @return internal/SQL name of the attribute
   */
  protected static String getSQLColumnName(String attrID, int type, boolean rollUp)
  {
    String sqlColumnName = (String)s_attrIDSQLColumnMap.get(attrID);

    // SS_SQL_TEXT uses a different column for type 0
    if (attrID.equals("SS_SQL_TEXT") && type == 0)
      return "SQL_FULLTEXT";

    // add "_DELTA" for type 1
    if (isDeltaSQLColumn(attrID) && type == 1)
      return sqlColumnName + "_DELTA";

    // add "_DELTA" for type 2, summed up when rolling up
    if (isDeltaSQLColumn(attrID) &&
        type == 2)
    {
      // When rolling up, the delta is summed and aliased back to its own name so outer references
      // stay the same.
      if (rollUp)
        return ("SUM(" + sqlColumnName + "_DELTA) AS " + sqlColumnName + "_DELTA");
      else
        return sqlColumnName + "_DELTA";
    }

    // SS_SQL_ID for types 1 and 2 needs "STAT." prefix
    if (attrID.equals("SS_SQL_ID") &&
        (type == 1 || type == 2))
      return "STAT." + sqlColumnName;

    // Attribute IDs not in the map give null here, and the caller appends that as text.
    return sqlColumnName;
  }

  /**
   * Checks if the specified SQL attribute will have to be represented as a "delta"
   * column or not
   * 
   * @param attrID int representing the SQL attribute
   * @return whether the SQL column should be treated as a "delta" column or not
   */
  protected static boolean isDeltaSQLColumn(String attrID)
  {
    return (attrID.equals("SS_ELAPSED_TIME") ||
            attrID.equals("SS_CPU_TIME") ||
            attrID.equals("SS_BUFFER_GETS") ||
            attrID.equals("SS_DISK_READS") ||
            attrID.equals("SS_DIRECT_WRITES") ||
            attrID.equals("SS_ROWS_PROCESSED") ||
            attrID.equals("SS_FETCHES") ||
            attrID.equals("SS_EXECUTIONS") ||
            attrID.equals("SS_END_OF_FETCH_COUNT"));
  }

  /**
   * This is a helper method made to centralize all the logic
   * about running time columns. Time is entered as seconds
   * but searched as microseconds.
   * 
   * @param attrID the SQL attribute
   * @return whether the attribute is a time column
   */
  protected static boolean isTimeColumn(String attrID)
  {
    return (attrID.equals("SS_ELAPSED_TIME") ||
            attrID.equals("SS_CPU_TIME"));
  }

  /**
   * Convert a user-entered search key into a SQLtype LIKE-able pattern key.
   * -- If starts and ends with double quote. Strip them and return
   * -- Replace * to %
   * -- Make the search insensitive case by converting it to upper case
   * 
   * @param origValue the original value entered by user
   * @return a pattern key that can be used in a SQL "LIKE" search.
   */
  public static String convertSearchKey(String origValue)
  {
    String convertedKey;

    // An empty or missing key matches everything.
    if (origValue == null || origValue.equals(""))
      return "%";
    
    // starts and ends with double quote
    if (SearchKeyUtils.isDoubleQuoted(origValue))
    {
      // A double-quoted key is returned as is: no wildcard conversion, no upper-casing, no
      // trailing %.
      convertedKey = SearchKeyUtils.stripDoubleQuotes(origValue);
      return convertedKey;
    }
    else
    {
      convertedKey = origValue;
    }
    
    // If there are any "*" convert them to SQL like wildcards "%"
    if (convertedKey.indexOf("*") != -1)
    {
      convertedKey = convertedKey.replace('*', '%');
    }
    
    // Quotes are doubled here because the LIKE branch of constructACondition undoes the doubling
    // before addQuote doubles again; bound values undo the doubling through toBindSearchKey.
    if (convertedKey.indexOf('\'') != -1)
    {
      // Single quote inside must be doubled
      // Single quote as bind variables not supported for LIKE
      convertedKey = convertedKey.replaceAll("'", "''");
    }

    // The search is done on upper case string.
    if (convertedKey.endsWith("%"))
      return convertedKey.toUpperCase();
    else
      return (convertedKey.toUpperCase() + "%");
  }

  private static String toBindSearchKey(String origValue)
  {
    String key = convertSearchKey(origValue);
    if (origValue == null || SearchKeyUtils.isDoubleQuoted(origValue))
      return key;
    return key.replace("''", "'");
  }

  private static int getCommandType(String cmdType, HashMap sqlTypeIDs)
  {
    int id = -1;
    
    // check if the input string is an integer or not
    try
    {
      // A non-numeric token falls back to a name lookup; a negative number is also sent to the
      // name lookup, which usually gives -1.
      id = Integer.parseInt(cmdType);
    }
    catch (Exception e)
    {
      id = -1;
    }
    
    // value is not a command type number
    // -1 means that it was not possible to get the valid integer
    if (id < 0)
      id = getSqlTypeID(sqlTypeIDs, cmdType);

    return id;
  }
  /**
   * Bind a single variable into the PreparedStatement.
   * 
   * @return update index
   */
  private static int bindAVariable(PreparedStatement sqlStmt, int type, int index,
                                   String attrID, String operator, String value,
                                   HashMap sqlTypeIDs) throws SQLException
  {
    if (attrID.equals("SS_COMMAND_TYPE"))
    {
      // For IN and NOT IN, bind each command type
      if (operator.equals("IN")||
          operator.equals("NOT IN"))
      {
        // Remove extra parenthesis (if any) after 'IN'
        if (value.charAt(0) == '(' && value.charAt(value.length() - 1) == ')')
          value = value.substring(1, value.length() - 1);

        StringTokenizer st = new StringTokenizer(value, ",");

        while (st.hasMoreTokens())
        {
          String cmdType = st.nextToken().trim();
          int id = getCommandType(cmdType, sqlTypeIDs);

          // for invalid sql command type, just ignore it
          if (id != -1)
            sqlStmt.setInt(index++, id);
        }
      }
      else
      {
        int id = getCommandType(value, sqlTypeIDs);

        // for invalid sql command type, just ignore it
        if (id != -1)
          sqlStmt.setInt(index++, id);
      }
    }
    else if (!operator.equals("IN") &&
             !operator.equals("NOT IN"))
    {
      // non-String or non-CLOB value
      if (!(isStringSQLColumn(attrID) || isClobSQLColumn(attrID)))
      {
        // float
        if (isTimeColumn(attrID))   // convert second to microsecond
          sqlStmt.setFloat(index++, Float.parseFloat(value) * 1000000);
        // long
        else if (isLongSQLColumn(attrID))
          sqlStmt.setLong(index++, Long.parseLong(value));
        // float
        else if (isFloatSQLColumn(attrID))
          sqlStmt.setFloat(index++, Float.parseFloat(value));
      }
      // String/CLOB value with LIKE
      else if (operator.equals("LIKE"))
        sqlStmt.setString(index++, toBindSearchKey(value));
      // double-quoted string
      else if (SearchKeyUtils.isDoubleQuoted(value))
        sqlStmt.setString(index++, SearchKeyUtils.stripDoubleQuotes(value));
      // non-double-quoted string
      else
        sqlStmt.setString(index++, value.toUpperCase());
    }
    else
    {
      // Remove extra parenthesis (if any) after 'IN'
      if (value.charAt(0) == '(' && value.charAt(value.length() - 1) == ')')
        value = value.substring(1, value.length() - 1);
    
      StringTokenizer st = new StringTokenizer(value, ",");
      
      while (st.hasMoreTokens())
      {
        String curr = st.nextToken().trim();
        
        if (!(isStringSQLColumn(attrID) || isClobSQLColumn(attrID)))
        {
          if (isLongSQLColumn(attrID))
            sqlStmt.setLong(index++, Long.parseLong(curr));
          else if (isFloatSQLColumn(attrID))
            sqlStmt.setFloat(index++, Float.parseFloat(curr));
        }
        // double-quoted string
        else if (SearchKeyUtils.isDoubleQuoted(curr))
          sqlStmt.setString(index++, SearchKeyUtils.stripDoubleQuotes(curr));
        // non-double-quoted string
        else
          sqlStmt.setString(index++, curr.toUpperCase());
      }
    }
    // The returned index is the next free parameter position, for the caller to continue from.
    return index;
  }

  /**
   * Bind variables of filter condition into the PreparedStatement.
   * 
   * @param sqlStmt the PreparedStatement to bind
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param condition filter condition
   * @param index first index for the variables
   * @return next index for the filter condition
   */
  public static int bindFilterConditionVariables(PreparedStatement sqlStmt, 
                                                 int type,
                                                 BaseSQLFilterCondition condition,
                                                 int index) throws SQLException
  {
    return bindFilterConditionVariables(sqlStmt, type, condition, index, false, false);
  }

  /**
   * Bind variables of filter condition into the PreparedStatement.
   *
   * @param sqlStmt the PreparedStatement to bind
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param condition filter condition
   * @param index first index for the variables
   * @param noTextOrCommandType when true, filter condition related to SS_SQL_TEXT
   *                            and SS_COMMAND_TYPE are ignored.
   * @param onlyTextOrCommandType when true, filter condition related only to SS_SQL_TEXT
   *                            or SS_COMMAND_TYPE are bound.
   * @return next index for the filter condition
   */
  public static int bindFilterConditionVariables(PreparedStatement sqlStmt,
                                                 int type,
                                                 BaseSQLFilterCondition condition,
                                                 int index,
                                                 boolean noTextOrCommandType,
                                                 boolean onlyTextOrCommandType)
                                                 throws SQLException
  {
    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();

    for (int i = 0; i < length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);
      String attrID = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      String value = ((String)oneRow.selectValue(null, "value")).trim();

      // IS NULL, IS NOT NULL and empty-value rows have no placeholder in getWhereConditions, so
      // they are skipped here to keep bind indexes aligned with the generated text.
      if (!operator.equals("IS NULL") && 
          !operator.equals("IS NOT NULL") && 
           (value != null && value.length() != 0))
      {
        // Skip rows that aren't relevant
        if (noTextOrCommandType && 
            (attrID.equals("SS_SQL_TEXT") || attrID.equals("SS_COMMAND_TYPE")))
          continue;

        // Skip rows that aren't relevant
        if (onlyTextOrCommandType && 
            (!attrID.equals("SS_SQL_TEXT") && !attrID.equals("SS_COMMAND_TYPE")))
          continue;

        index = bindAVariable(sqlStmt, type, index, attrID, operator, value, 
                              condition.getSqlTypeIDs());
      }
    }
    return index;
  }

  /**
   * Bind a PreparedStatement.
   * 
   * @param sqlStmt the PreparedStatement to bind
   * @param type 0: CCLI search
   *             1: WORKLOAD search
   *             2: AWR search
   *             3: STS search
   * @param source BaseSQLSearchSource
   * @param condition BaseSQLFilterCondition
   * @return binded PreparedStatement
   */
  public static PreparedStatement bindVariables(PreparedStatement sqlStmt, 
                                                int type, BaseSQLSearchSource source,
                                                BaseSQLFilterCondition condition) 
                                                throws SQLException
  {
    EMConnection conn = condition.getConnection();

    long DBID;
    
    if (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      DBID = TargetUtils.getConDBID(conn);
    else
      DBID = conn.getDBID();

    int instanceNumber = conn.getInstanceNumber();

    // CCLI search
    if (0 == type)
    {
      int index = 1;
      index = bindFilterConditionVariables(sqlStmt, type, condition, index);
    }
    // WORKLOAD search
    else if (1 == type)
    {
      int index = 1;
      // For workload and AWR searches the DBID and instance number take parameters 1 and 2, ahead
      // of any filter binds.
      sqlStmt.setLong(index++, DBID);
      sqlStmt.setInt(index++, instanceNumber);
      index = bindFilterConditionVariables(sqlStmt, type, condition, index);
    }
    // AWR search
    else if (2 == type)
    {
      int index = 1;
      sqlStmt.setLong(index++, DBID);
      sqlStmt.setInt(index++, instanceNumber);

      boolean isAllBaselineOption = source.isAllBaselineOption();
      if (isAllBaselineOption)
      {
        ArrayList allBaselines = source.getAllBaselines();
        for (int i = 0; i < allBaselines.size(); i++)
        {
          String baseline = (String)allBaselines.get(i);
          // One bind per baseline, in list order, so the query must carry as many baseline
          // placeholders as getAllBaselines returns.
          sqlStmt.setString(index++, baseline);
        }
      }
      else
      {
        String baselineOption = source.getBaselineOption();
        sqlStmt.setString(index++, baselineOption);
      }

      // First the conditions without SQL text/command type,
      // then those with SQL text/command type only.
      index = bindFilterConditionVariables(sqlStmt, type, condition, index, true, false);

      index = bindFilterConditionVariables(sqlStmt, type, condition, index, false, true);
    }
    // STS search
    else if (3 == type)
    {
      int index = 1;
      String owner = source.getSTSOwner();
      // Owner and name are turned into LIKE patterns; a null or empty value becomes "%" and
      // matches every owner or name.
      owner = toBindSearchKey(owner);
      String sts = source.getSTSName();
      sts = toBindSearchKey(sts);
      sqlStmt.setString(index++, owner);
      sqlStmt.setString(index++, sts);
      index = bindFilterConditionVariables(sqlStmt, type, condition, index);
    }

    return sqlStmt;
  }
}
