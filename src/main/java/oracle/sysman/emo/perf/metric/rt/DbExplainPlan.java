/*
 * Produces execution-plan rows for one SQL statement as a MetricResult, choosing among three
 * sources according to the DbExplainPlanContext passed as client context. getData sends advisor
 * plans to getPlanFromTuningAdviosor and 9i-flagged contexts to getPlan9i. Otherwise it looks up a
 * precomputed plan in the context's plan map and converts it with getExplainPlanData. The two
 * query paths read v$sql_plan or dba_sqltune_plans over JDBC and copy fixed result-set columns
 * into rows, while the map path reads the same fields from string lists by index. Every result
 * shares the column header built once in the static block.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.sql.plan.PlanConstants;
import oracle.sysman.emo.perf.bean.sql.plan.SqlConstants;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbExplainPlan extends MetricCached
    implements DbMetricConstants,
               PlanConstants,
               SqlConstants
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.perf.metric.rt.DbExplainPlan");
  private static TypeHeader s_header = new TypeHeader();
  /**
   * Each EXPLAINPLAN_METRIC_COLS entry pairs a column name with an Integer index into
   * Metric.TYPES; the header is built once at class load and shared by every result from this
   * class.
   */
  static
  {
    for (int col=0; col < EXPLAINPLAN_METRIC_COLS.length; col++)
    {
      String colName = (String)EXPLAINPLAN_METRIC_COLS[col][0];
      int colTypeId = ((Integer)EXPLAINPLAN_METRIC_COLS[col][1]).intValue();
      s_header.addColType(new ColType(colName, Metric.TYPES[colTypeId]));
    }
  }
  /**
   * Oracle row prefetch count used by getPlan9i; it is protected static, so a change affects all
   * instances.
   */
  protected static int s_prefetchSize = 100;

  public DbExplainPlan()
  {
  } // end of Constructor

  /**
   * Skips null and empty values, so settings holds only keys with real content; this also keeps
   * nulls out of Properties, whose put throws on a null value.
   */
  public static void addSetting(Properties settings, String settingName, 
                                String settingValue)
  {
    if (settingValue != null && settingValue.length() > 0)
    {
      settings.put(settingName, settingValue);
    }
  }

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    Properties settings = new Properties();
    ArrayList[] planData = null;
    boolean bPlanExisted = false;

    // The advisor check comes first, so a context flagged both as advisor and as 9i takes the
    // advisor path.
    if (clientContext instanceof DbExplainPlanContext)
    {
      DbExplainPlanContext planContext = (DbExplainPlanContext)clientContext;

      // Read the plan from the tuning advisor if it comes from there.
      if (planContext.isPlanFromAdvisory())
      {
        return getPlanFromTuningAdviosor(collectDate, clientContext);
      }
 
      // Handle 9i explain plan.
      if (!planContext.isPlanFromAdvisory() && planContext.is9i())
      {
        return getPlan9i(collectDate, clientContext);
      }
     }

    if (clientContext instanceof DbExplainPlanContext)
    {
      DbExplainPlanContext planContext = (DbExplainPlanContext)clientContext;

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQL Statement: " + planContext.getSqlText());
        s_log.debug("Schema: " + planContext.getSchema());
        s_log.debug("Address: " + planContext.getAddress());
        s_log.debug("Hash Value: " + planContext.getHashValue());
        s_log.debug("Child Number: " + planContext.getChildNumber());
      }

      HashMap plans = planContext.getPlans();
      // Look up the plan only if plans have been generated
      if (plans != null && plans.size() > 0)
      {
        bPlanExisted = true;
        // The key joins address, hash value and child number with underscores, so address "A1",
        // hash "77" and child 0 give "A1_77_0"; it must match the form in which the map was keyed.
        StringBuffer keyBuf = new StringBuffer(planContext.getAddress());
        keyBuf.append("_");
        keyBuf.append(planContext.getHashValue());
        keyBuf.append("_");
        keyBuf.append(planContext.getChildNumber());
        // A missing key leaves planData null, so no plan exists for this statement.
        planData = (ArrayList[])plans.get(keyBuf.toString());
        bPlanExisted = (planData != null);
      }
    
      addSetting(settings, "Address", planContext.getAddress());
      addSetting(settings, "HashValue", planContext.getHashValue());
      int childNum = planContext.getChildNumber();
      // A negative child number is left out of the settings.
      if (childNum >= 0)
      {
        addSetting(settings, "ChildNumber", new Integer(childNum).toString());
      }
      addSetting(settings, "SqlText", planContext.getSqlText());
      addSetting(settings, "ParsingSchema", planContext.getSchema());

      // Returns null, not an empty result, when the map is null or empty or lacks this key;
      // callers must handle null.
      if (!bPlanExisted)
      {
        return null;
      }
   
      result = getExplainPlanData(planData);
      return result;
    }

    // Reached only when the client context is not a DbExplainPlanContext; the problem is logged as
    // an error and thrown as a warning exception.
    s_log.error("DbExplainPlan.getData(): Error, expected SQL statement context, none provided");
    throw new MetricCollectorWarningException("DbExplainPlan.getData(): Error, expected SQL statement context, none provided.");
  }

  /**
   * Reads the plan directly from v$sql_plan. Returns null for advisor contexts and an empty result
   * when the context is of another type.
   */
  protected MetricResult getPlan9i(Date collectDate, Object clientContext) throws Exception 
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    String entrypoint = "DbExplainPlan.getPlan9i()";
    String error = ": Error, ";

    if (clientContext instanceof DbExplainPlanContext)
    {
      DbExplainPlanContext planContext = (DbExplainPlanContext)clientContext;

      // Return null if plan is from tuning advisor. 
      if (planContext.isPlanFromAdvisory())
      {
        return null;
      }

      ResultSet rset = null;
      PreparedStatement stmt = null;
      EMConnection cxn = null;

      try 
      {
        cxn = (EMConnection)getCollectorThread().getConnection();

        String cmd = null;

        // With is10i the statement is matched by sql_id and plan_hash_value and may span several
        // child cursors, hence the order by child_number then id; otherwise address, hash value
        // and child number select a single child. Both queries return the same 31 columns in the
        // same order, with NVL turning null numbers into -1, so the reading loop below works for
        // either.
        if (planContext.is10i())
        {
          cmd = "SELECT '' STATEMENT_ID, sysdate TIMESTAMP, '' REMARKS, "+ 
                "OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +  
                "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " + 
                "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, NVL(PARENT_ID, -1), " + 
                "NVL(POSITION, -1), NVL(COST, -1), NVL(CARDINALITY, -1), " + 
                "NVL(BYTES, -1), OTHER_TAG, PARTITION_START, PARTITION_STOP, " + 
                "NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION, NVL(CPU_COST, -1), " + 
                "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), NVL(OBJECT#, -1), " + 
                "NVL(DEPTH, -1), NVL(TIME, -1), child_number " + 
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 and plan_hash_value = :2 " + 
                "ORDER BY child_number, id";
        }
        else
        {
          // In this form TIME and SEARCH_COLUMNS are fixed at -1 and OBJECT_TYPE is an empty
          // literal.
          cmd = "SELECT '' STATEMENT_ID, SYSDATE TIMESTAMP, '' REMARKS, "+
                "OPERATION, OPTIONS, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +  
                "-1 OBJECT_INSTANCE,  '' OBJECT_TYPE, OPTIMIZER, -1 SEARCH_COLUMNS, " +
                "NVL(ID, -1) ID, NVL(PARENT_ID, -1) PARENT_ID, "+
                "NVL(POSITION, -1) POSITION, NVL(COST, -1) COST, " +
                "NVL(CARDINALITY, -1) CARDINALITY, "+
                "NVL(BYTES, -1) BYTES, OTHER_TAG, PARTITION_START, " +
                "PARTITION_STOP, NVL(PARTITION_ID, -1) PARTITION_ID, OTHER, "+
                "DISTRIBUTION, NVL(CPU_COST, -1) CPU_COST, "+
                "NVL(IO_COST, -1) IO_COST, "+
                "NVL(TEMP_SPACE, -1) TEMP_SPACE, NVL(OBJECT#, -1) OBJECT#,"+
                " NVL(DEPTH, -1) DEPTH, -1 TIME, child_number "+
                "FROM v$sql_plan " +
                "WHERE address = HEXTORAW(:1) AND hash_value = :2 AND child_number = :3 " + 
                "ORDER BY id";

        }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQL to get plan from sql tuning advisor: " + cmd);
        }
        // The next line casts to OraclePreparedStatement to set the prefetch, so the connection
        // must return Oracle driver statements or a ClassCastException follows.
        stmt = cxn.prepareStatement(cmd);
        ((OraclePreparedStatement)stmt).setRowPrefetch(s_prefetchSize);

        if (planContext.is10i())
        {
          stmt.setString(1, planContext.getSqlId());
          stmt.setLong  (2, planContext.getPlanHashValue());
        }
        else
        {
          // The address is bound as a hex string and converted by HEXTORAW inside the query.
          stmt.setString(1, planContext.getAddress());
          stmt.setString(2, planContext.getHashValue());
          stmt.setInt   (3, planContext.getChildNumber());
        }

        rset = stmt.executeQuery();

        // -1 means no child has been seen yet. The first row's child number is kept, and the loop
        // stops at the first row with a different one; with rows sorted by child_number, only the
        // lowest child's steps are returned, so children 0, 0, 1 yield two rows.
        int childNumber = -1;
        while (rset.next())
        {
          int newChildNumber = rset.getInt(31);
          if (childNumber < 0)      // Init it to first child number
          {
            childNumber = newChildNumber;
          }
          else                      // Done as soon as we see a second child number
          if (childNumber != newChildNumber)
          {
            break;
          }

          // Copies 15 of the 31 columns, reading cost, cardinality and bytes as longs and cpuCost,
          // ioCost and time as strings.
          ValueRow row = addValueRow(result);
          row.setValue("id",rset.getInt(13));
          row.setValue("parentId",rset.getInt(14));
          row.setValue("operation",rset.getString(4));
          row.setValue("options",rset.getString(5));
          row.setValue("cost",rset.getLong(16));
          row.setValue("cardinality",rset.getLong(17));
          row.setValue("bytes",rset.getLong(18));
          row.setValue("objectOwner",rset.getString(7));
          row.setValue("objectName",rset.getString(8));
          row.setValue("optimizer",rset.getString(11));
          row.setValue("objectNode",rset.getString(6));
          row.setValue("objectType",rset.getString(10));
          row.setValue("cpuCost",rset.getString(25));
          row.setValue("ioCost",rset.getString(26));
          row.setValue("time",rset.getString(30));
        }
      } 
      finally 
      {
        // Closes the collector connection along with the statement and result set.
        JDBCUtil.close(cxn, stmt, rset);
      }
    }
    return result;
  }

  /**
   * Reads a plan stored by the SQL Tuning Advisor in dba_sqltune_plans for the context's task and
   * object ids. Returns null when the context is not flagged as advisor, and an empty result when
   * the context is of another type.
   */
  protected MetricResult getPlanFromTuningAdviosor(Date collectDate, Object clientContext) throws Exception 
  {  
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    String entrypoint = "DbExplainPlan.getData()";
    String error = ": Error, ";

    if (clientContext instanceof DbExplainPlanContext)
    {
      DbExplainPlanContext planContext = (DbExplainPlanContext)clientContext;

      // Return null if plan is not from tuning advisor. 
      if (!planContext.isPlanFromAdvisory())
      {
        return null;
      }

      ResultSet rset = null;
      PreparedStatement stmt = null;
      EMConnection cxn = null;

      try 
      {
        // Prefer the connection supplied by the context.
        cxn = (planContext.getConnection() != null) 
                   ? planContext.getConnection() 
                   : (EMConnection)getCollectorThread().getConnection();

        // Positions 1 to 30 match the v$sql_plan queries, followed by attribute (31), access and
        // filter predicates (32, 33) and PLAN_HASH_VALUE (34); ordering by id, then attribute
        // descending, keeps the steps in id order.
        String cmd = "SELECT STATEMENT_ID, TIMESTAMP, REMARKS, OPERATION, OPTIONS," +
                     " OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, NVL(OBJECT_INSTANCE, -1)," +
                     " OBJECT_TYPE, OPTIMIZER, NVL(SEARCH_COLUMNS, -1), NVL(ID, -1)," +
                     " NVL(PARENT_ID, -1), NVL(POSITION, -1), NVL(COST, -1)," +
                     " NVL(CARDINALITY, -1), NVL(BYTES, -1), OTHER_TAG, PARTITION_START," +
                     " PARTITION_STOP, NVL(PARTITION_ID, -1), OTHER, DISTRIBUTION," +
                     " NVL(CPU_COST, -1), NVL(IO_COST, -1), NVL(TEMP_SPACE, -1)," +
                     " -1 OBJECT#, -1 DEPTH, NVL(TIME, -1), attribute, access_predicates," +
                     " filter_predicates, PLAN_HASH_VALUE" +
                     " FROM dba_sqltune_plans" +
                     " WHERE task_id = :1 and object_id = :2 and attribute like :3 ORDER BY id, attribute desc";

        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQL to get plan from sql tuning advisor: " + cmd);
        }
        stmt = cxn.prepareStatement(cmd);
        stmt.setInt(1, planContext.getTaskId());
        stmt.setInt(2, planContext.getObjectId());

        // "Original" becomes a prefix pattern that matches any attribute starting with Original;
        // any other plan type is used as the LIKE pattern unchanged, so it matches exactly unless
        // it contains wildcards. getPlanType must not be null here.
        if(planContext.getPlanType().equals("Original"))
          stmt.setString(3, "Original%");
        else
          stmt.setString(3, planContext.getPlanType());

        rset = stmt.executeQuery();

        while (rset.next())
        {
          // Unlike getPlan9i, every returned row is kept, cost, cardinality and bytes are read as
          // strings, and attribute, predicates, partition bounds, temp space and plan hash value
          // are added.
          ValueRow row = addValueRow(result);
          
          row.setValue("id",rset.getInt(13));
          row.setValue("parentId",rset.getInt(14));
          row.setValue("operation",rset.getString(4));
          row.setValue("options",rset.getString(5));
          row.setValue("cost",rset.getString(16));
          row.setValue("cardinality",rset.getString(17));
          row.setValue("bytes",rset.getString(18));
          row.setValue("objectOwner",rset.getString(7));
          row.setValue("objectName",rset.getString(8));
          row.setValue("optimizer",rset.getString(11));
          row.setValue("objectNode",rset.getString(6));
          row.setValue("objectType",rset.getString(10));
          row.setValue("cpuCost",rset.getString(25));
          row.setValue("ioCost",rset.getString(26));
          row.setValue("time",rset.getString(30));
          row.setValue("attribute",rset.getString(31));
          row.setValue("otherTag",rset.getString(19));
          row.setValue("distribution",rset.getString(24));
          row.setValue("partitionStart",rset.getString(20));
          row.setValue("partitionStop",rset.getString(21));
          row.setValue("tempSpace",rset.getLong(27));
          row.setValue("accessPredicates",rset.getString(32));
          row.setValue("filterPredicates",rset.getString(33));
          row.setValue("planHashValue",rset.getString(34));
        }
      }
      finally
      {
        // Only the statement and result set are closed; the connection, which may belong to the
        // context, stays open.
        JDBCUtil.close(stmt, rset);
      }
    }
    return result;
  }


  /**
   * Turns precomputed plan steps, one ArrayList of strings per step, into rows with ten core
   * columns. Each list index is one less than the result-set column used for the same field in the
   * queries above; id, for example, is index 12 here and column 13 there. Numeric fields go
   * through parseInt or parseLong, so a null or non-numeric string in those slots throws, and a
   * null planData throws on its length.
   */
  public static MetricResult getPlanData(ArrayList[] planData)
    throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    
    for (int step=0; step < planData.length; step++)
    {
      // Sizes each row to the header's column count, although only some columns are set here.
      ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());    

      row.setValue("id", Integer.parseInt((String)planData[step].get(12)));
      row.setValue("parentId", Integer.parseInt((String)planData[step].get(13)));
      row.setValue("operation", (String)planData[step].get(3));
      row.setValue("options", (String)planData[step].get(4));
      row.setValue("cost", Long.parseLong((String)planData[step].get(15)));
      row.setValue("cardinality", Long.parseLong((String)planData[step].get(16)));
      row.setValue("bytes", Long.parseLong((String)planData[step].get(17)));
      row.setValue("objectOwner", (String)planData[step].get(6));
      row.setValue("objectName", (String)planData[step].get(7));
      row.setValue("optimizer", (String)planData[step].get(10));
    }

    return result;
  }  

  /**
   * Does the same as getPlanData and also fills objectNode, objectType, cpuCost, ioCost and time,
   * the same fields getPlan9i sets; getData uses it for plans found in the context's map.
   */
  public static MetricResult getExplainPlanData(ArrayList[] planData)
    throws Exception
  {
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    for (int step=0; step < planData.length; step++)
    {
      ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());    

      row.setValue("id", Integer.parseInt((String)planData[step].get(12)));
      row.setValue("parentId", Integer.parseInt((String)planData[step].get(13)));
      row.setValue("operation", (String)planData[step].get(3));
      row.setValue("options", (String)planData[step].get(4));
      row.setValue("cost", Long.parseLong((String)planData[step].get(15)));
      row.setValue("cardinality", Long.parseLong((String)planData[step].get(16)));
      row.setValue("bytes", Long.parseLong((String)planData[step].get(17)));
      row.setValue("objectOwner", (String)planData[step].get(6));
      row.setValue("objectName", (String)planData[step].get(7));
      row.setValue("optimizer", (String)planData[step].get(10));

      // These five values are copied as strings without parsing, so their list entries may hold
      // any text.
      row.setValue("objectNode",(String)planData[step].get(5));
      row.setValue("objectType",(String)planData[step].get(9));
      row.setValue("cpuCost",(String)planData[step].get(24));
      row.setValue("ioCost",(String)planData[step].get(25));
      row.setValue("time",(String)planData[step].get(29));
      
    }

    return result;  
  } 
}
