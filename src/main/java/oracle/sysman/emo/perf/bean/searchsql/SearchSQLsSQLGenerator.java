/*
 * Builds the SQL search queries for four sources: the cursor cache, AWR snapshots, AWR baselines
 * and SQL tuning sets. Each public getter returns an empty Vector when its source is switched off
 * in the BaseSQLSearchSource, and otherwise a Vector holding one query string. That string is
 * assembled from select, from, where and order-by pieces, and the column and filter parts come
 * from the BaseSQLFilterCondition's conditions list. The integer passed to the helpers selects the
 * source: 0 is the cursor cache, 1 is snapshots, 2 is baselines and 3 is tuning sets. getAllSQLs
 * joins the four results into one Vector.
 */
package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSQLGenerator;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class SearchSQLsSQLGenerator extends BaseSQLSQLGenerator 
{

  /**
   * Only the elapsed-time order is fixed. The extra columns and the filter text depend on the
   * condition rows for source type 0.
   */
  public static Vector getCursorCacheSQLs(BaseSQLSearchSource source, BaseSQLFilterCondition condition)
    throws SQLException
  {
    Vector v = new Vector();
    if (source.getSearchCursorCache())
    {
      String  selectClause  = "SELECT SQL_ID, SQL_FULLTEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME"+getSelectColumnList(condition, 0);
      String  fromClause    = " FROM V$SQL ";

      // For autonomous or RAC target types the query reads GV$SQL instead of V$SQL. The
      // replacement FROM text starts with ",INST_ID", which appends INST_ID to the select list so
      // each row carries its instance.
      if(DBSpaUtil.isAutonomousDatabase(source.getTargetType()) || DBSpaUtil.isRacDatabase(source.getTargetType()))
      {
    	  fromClause    = " ,INST_ID FROM GV$SQL ";
      }
      
      String  whereClause   = getWhereConditions(condition, 0, true);
      String  orderByClause = " ORDER BY ELAPSED_TIME DESC";

      v.add(selectClause + fromClause + whereClause + orderByClause);
    }
    return v;
  }

  /**
   * The query joins SQL statistics, SQL text and snapshot rows on SQL_ID, DBID, instance and
   * snapshot. DBID and INSTANCE_NUMBER are the first two bind placeholders, and any placeholders
   * from the filter conditions follow them.
   */
  public static Vector getAWRSnapshotSQLs(BaseSQLSearchSource source, BaseSQLFilterCondition condition)
    throws SQLException
  {
    Vector v = new Vector();
    if (source.getSearchAWRSnapshots())
    {
      String  selectClause =  "SELECT STAT.SQL_ID, SQL_TEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME_DELTA, STAT.SNAP_ID, SS.END_INTERVAL_TIME"+getSelectColumnList(condition, 1);
      String  fromClause    = null;
      if(TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      {
        fromClause = " FROM CDB_HIST_SQLSTAT STAT, CDB_HIST_SQLTEXT TXT, CDB_HIST_SNAPSHOT SS";
      }
      else
      {
        fromClause = " FROM DBA_HIST_SQLSTAT STAT, DBA_HIST_SQLTEXT TXT, DBA_HIST_SNAPSHOT SS";
      }
      String  awrTimePeriodOptionID = source.getAWRTimePeriodOptionID();
      source.getConnection();
      String  whereClause   = " WHERE STAT.SQL_ID = TXT.SQL_ID AND STAT.DBID = TXT.DBID AND SS.DBID = STAT.DBID AND SS.INSTANCE_NUMBER = STAT.INSTANCE_NUMBER AND STAT.SNAP_ID = SS.SNAP_ID AND STAT.DBID = ? AND STAT.INSTANCE_NUMBER = ?";
      // Each preset period filters on the snapshot begin time relative to sysdate, so LAST_7_DAYS
      // keeps snapshots that began in the past 7 days. The custom option bounds SNAP_ID
      // inclusively by the start and end IDs instead. Any other option ID adds no time filter.
      if (awrTimePeriodOptionID.equals("LAST_24_HOURS"))
      {
        whereClause += " AND SS.BEGIN_INTERVAL_TIME >= sysdate-1";
      }
      else if (awrTimePeriodOptionID.equals("LAST_7_DAYS"))
      {
        whereClause += " AND SS.BEGIN_INTERVAL_TIME >= sysdate-7";
      }
      else if (awrTimePeriodOptionID.equals("LAST_31_DAYS"))
      {
        whereClause += " AND SS.BEGIN_INTERVAL_TIME >= sysdate-31";
      }
      else if (awrTimePeriodOptionID.equals("CUSTOMIZE_TIME_PERIOD"))
      {
        whereClause += " AND SS.SNAP_ID >= "+source.getAWRStartSnapID();
        whereClause += " AND SS.SNAP_ID <= "+source.getAWREndSnapID();
      }

      whereClause += getWhereConditions(condition, 1, false);
      String  orderByClause = " ORDER BY ELAPSED_TIME_DELTA DESC";

      v.add(selectClause + fromClause + whereClause + orderByClause);
    }

    return v;
  }
  /**
   * Builds a grouped inner query that sums ELAPSED_TIME_DELTA per SQL, plan, schema and baseline
   * over the snapshots inside each baseline's range. An outer query joins that result to the SQL
   * text and applies the filters on the aggregated values.
   */
  public static Vector getAWRBaselineSQLs(BaseSQLSearchSource source, BaseSQLFilterCondition condition)
    throws SQLException
  {
    Vector v = new Vector();
    if (source.getSearchAWRBaseline())
    {
      // We need to do a inner statement due to the dynamic column selection.
      String  innerSelectClause =  "SELECT STAT.DBID, STAT.SQL_ID, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, SUM(ELAPSED_TIME_DELTA) AS ELAPSED_TIME_DELTA, BASELINE_NAME, BASELINE_ID, START_SNAP_ID, END_SNAP_ID"+getSelectColumnList(condition, 2, true);
      String  innerFromClause    = null;
      if(TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      {
        innerFromClause = " FROM CDB_HIST_SQLSTAT STAT, CDB_HIST_BASELINE B";
      }
      else
      {
        innerFromClause = " FROM DBA_HIST_SQLSTAT STAT, DBA_HIST_BASELINE B";
      }
      String  innerWhereClause   = " WHERE STAT.DBID = ? AND STAT.INSTANCE_NUMBER = ? AND B.DBID = STAT.DBID";
      boolean isAllBaselineOption = source.isAllBaselineOption();
      // With the all-baselines option, one "B.BASELINE_NAME = ?" range test is added per baseline,
      // joined by OR. For [A, B] the loop gives " AND ((test) OR (test))". A single baseline gives
      // " AND test" with no parentheses, and an empty list adds no baseline test. Each name adds
      // one bind placeholder after DBID and INSTANCE_NUMBER.
      if (isAllBaselineOption)
      {
        ArrayList allBaselines = source.getAllBaselines();
        for (int i=0; i<allBaselines.size(); i++)
        {
          String b = (String)allBaselines.get(i);
          if (i == 0)
          {
            innerWhereClause += " AND ";
            if (allBaselines.size() > 1)
              innerWhereClause += "(";
          }
          else
              innerWhereClause += " OR ";

          if (allBaselines.size() > 1)
            innerWhereClause += "(";
          innerWhereClause += "B.BASELINE_NAME = ? AND STAT.SNAP_ID >= B.START_SNAP_ID AND STAT.SNAP_ID <= B.END_SNAP_ID";
          if (allBaselines.size() > 1)
            innerWhereClause += ")";
          if (i>0 && i==allBaselines.size()-1)
            innerWhereClause += ")";
        }
      }
      else
      {
        source.getBaselineOption();
        innerWhereClause += " AND B.BASELINE_NAME = ? AND STAT.SNAP_ID >= B.START_SNAP_ID AND STAT.SNAP_ID <= B.END_SNAP_ID";
      }

      // The initial-state filter runs inside the grouped query; the secondary filter, added below,
      // runs on the aggregated columns outside it.
      innerWhereClause += getWhereConditions(condition, 2, false, true/*baseline*/, true/*initialState*/, false/*secondaryFilter*/);
      // Besides the fixed keys, the statement groups by every shown non-delta column, so adding a
      // shown column that is neither summed nor grouped would make the grouped query invalid.
      innerWhereClause += " GROUP BY STAT.DBID, STAT.SQL_ID, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, BASELINE_NAME, BASELINE_ID, START_SNAP_ID, END_SNAP_ID "+getGroupbyColumns(condition, 2);
      String innerSQL = innerSelectClause + innerFromClause + innerWhereClause;

      String  selectClause =  "SELECT A.SQL_ID, SQL_TEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME_DELTA, BASELINE_NAME, BASELINE_ID, START_SNAP_ID, END_SNAP_ID"+getSelectColumnList(condition, 2);
      String  fromClause    = " FROM ("+innerSQL+") A, DBA_HIST_SQLTEXT TXT";
      String  whereClause   = " WHERE A.SQL_ID = TXT.SQL_ID AND A.DBID = TXT.DBID";
      whereClause += getWhereConditions(condition, 2, false, true/*baseline*/, false/*initialState*/, true/*secondaryFilter*/);
      String  orderByClause = " ORDER BY ELAPSED_TIME_DELTA DESC";
      v.add(selectClause + fromClause + whereClause + orderByClause);
    }
    return v;
  }

  /**
   * SQLSET_OWNER and SQLSET_NAME are matched with LIKE, and they take the first two bind
   * placeholders.
   */
  public static Vector getSQLTuningSetSQLs(BaseSQLSearchSource source, BaseSQLFilterCondition condition)
    throws SQLException
  {
    Vector v = new Vector();
    if (source.getSearchSTS())
    {
      String  selectClause = "SELECT SQL_ID, SQL_TEXT, PLAN_HASH_VALUE, PARSING_SCHEMA_NAME, ELAPSED_TIME, SQLSET_OWNER, SQLSET_NAME"+getSelectColumnList(condition, 3);
      String  fromClause    = null;
      if(TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB())
      {
        fromClause = " FROM CDB_SQLSET_STATEMENTS";
      }
      else
      {
        fromClause = " FROM DBA_SQLSET_STATEMENTS";
      }
      String  whereClause = " WHERE SQLSET_OWNER LIKE ? AND SQLSET_NAME LIKE ?";
      whereClause += getWhereConditions(condition, 3, false);

      String  orderByClause = " ORDER BY ELAPSED_TIME DESC";
      v.add(selectClause + fromClause + whereClause + orderByClause);
    }
    return v;
  }
  
 /**
  * A one-space string is always added between the source groups, so the result always holds three
  * separators plus up to four queries. With only AWR snapshots enabled, the result is [" ", query,
  * " ", " "].
  */
 public static Vector getAllSQLs(BaseSQLSearchSource source, BaseSQLFilterCondition condition)
    throws SQLException
  {
    Vector v = new Vector(); 
    v.addAll(getCursorCacheSQLs(source, condition));
    v.add( new String(" ") );
    v.addAll(getAWRSnapshotSQLs(source, condition));
    v.add( new String(" ") );
    v.addAll(getAWRBaselineSQLs(source, condition));
    v.add( new String(" ") );

    v.addAll(getSQLTuningSetSQLs(source, condition));
    return v;
  }  

  /**
   * Returns the extra columns for the select list without roll-up naming.
   */
  private static String getSelectColumnList(BaseSQLFilterCondition condition, int type)
  {
    return getSelectColumnList(condition, type, false);
  }

  /**
   * Each condition row with showColumn set, and not always shown, adds ", column", with the column
   * name resolved per source type. When rollUp is true, SS_COMMAND_TYPE is left out and the naming
   * is done in roll-up form. When no row qualifies, an empty string is returned.
   */
  private static String getSelectColumnList(BaseSQLFilterCondition condition, int type, boolean rollUp)
  {
    String str = new String();
    // Aggregate all the requested/filtered columns.
    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();
    for (int i=0; i<length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);
      boolean showColumn = ((Boolean)oneRow.selectValue(null, "showColumn")).booleanValue();

      String attrID   = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      String value    = ((String)oneRow.selectValue(null, "value")).trim();

      if (showColumn && !BaseSQLConstants.isAlwaysShownAttribute(attrID) && (!rollUp || !attrID.equals("SS_COMMAND_TYPE")))
      {
        str += ", ";
        str += getSQLColumnName(attrID, type, rollUp);
      }
    }
    return str;
  }

  /**
   * Builds the GROUP BY additions that match the roll-up select list. Delta columns are left out
   * because the inner query sums them, SS_COMMAND_TYPE is left out because the roll-up select
   * omits it, and always-shown columns are left out because the fixed GROUP BY keys already cover
   * them.
   */
  private static String getGroupbyColumns(BaseSQLFilterCondition condition, int type)
  {
    String str = new String();
    // Aggregate all the requested/filtered columns.
    DataObjectList conditionsList = condition.getConditionsList();
    int length = conditionsList.getLength();
    for (int i=0; i<length; i++)
    {
      DictionaryData oneRow = (DictionaryData)conditionsList.getItem(i);
      boolean showColumn = ((Boolean)oneRow.selectValue(null, "showColumn")).booleanValue();

      String attrID   = (String)oneRow.selectValue(null, "attributeID");
      String operator = (String)oneRow.selectValue(null, "operator");
      String value    = ((String)oneRow.selectValue(null, "value")).trim();

      if (showColumn && !BaseSQLConstants.isAlwaysShownAttribute(attrID) && !isDeltaSQLColumn(attrID) && !attrID.equals("SS_COMMAND_TYPE"))
      {
        str += ", ";
        str += getSQLColumnName(attrID, type);
      }
    }
    return str;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.searchSQLs");
}
