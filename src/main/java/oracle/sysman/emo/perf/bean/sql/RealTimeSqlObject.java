package oracle.sysman.emo.perf.bean.sql;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.sql.plan.FeatureDeterminant;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlan;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlanContext;

/**
 * RealTimeSqlObject class Real Time Sql. Provides Real Time Sql functionality.
 * 
 */
public class RealTimeSqlObject extends SqlObject
{
  /**
   * Turns on auto refresh for this object.
   */
  public RealTimeSqlObject()
  {
    setAutoRefreshed(true);
  }

  /**
   * This method is used to get necessary information of a SQL.
   * 
   * @param conn
   *          - an encapsulated DB Connection object
   */
  protected void initSqlText(EMConnection conn) throws Exception
  {
    SqlEntity sql = m_sql;

    // Reset first so a lookup that finds nothing leaves the flag false instead of keeping an
    // earlier result.
    setSqlTextFound(false);
    initSqlText(conn, sql, getTargetName(), getTargetType(), getBajaContext());

    String sqlText = sql.getSqlText();
    // An empty string counts the same as null: the text is treated as not found.
    if ((sqlText != null) && (sqlText.length() > 0))
    {
      setSqlTextFound(true);
    }
    else if (m_bSWRF)
    {
      // Try to find SQL text in SWRF
      HistoricalSqlObject.initSqlText10i(conn, sql);
      sqlText = sql.getSqlText();
      if ((sqlText != null) && (sqlText.length() > 0))
        setSqlTextFound(true);
    }

    // Marks step 1 (SQL text) as done even when no text was found, so later callers do not repeat
    // the lookup.
    setInitialized(1);
  }

  /**
   * This method is used to get the explain plan on this SQL.
   * 
   * @param conn
   *          - an encapsulated DB Connection object
   */
  protected void initExplainPlan(EMConnection conn) throws Exception
  {
    // Explain plan needs the SQL text and statistics, so steps 1 and 4 are loaded first if they
    // are not yet initialized.
    if (!isInitialized(1))
      initSqlText(conn);
    if (!isInitialized(4))
      initStatistics(conn);

    boolean bSWRF = conn.isFeatureEnabled(0);

    // With feature 0 enabled, the real-time lookup is tried only for a positive plan hash value;
    // without it, it is always tried.
    if ((!bSWRF) || (bSWRF && (m_sql.getPlanHashValue() > 0)))
    {
      initExplainPlan(conn, m_sql, getTargetName(), getTargetType(),
          getBajaContext());
    }

    // The historical lookup runs only when the real-time path left no plan root behind.
    if (bSWRF && (m_sql.getPlan() == null))
    {
      HistoricalSqlObject.initExplainPlan(conn, m_sql, null);
    }

    setInitialized(2);
  } // initExplainPlan

  /**
   * This method is used to get the SQL detail of a SQL.
   * 
   * @param conn
   *          - an encapsulated DB Connection object
   * @param sql
   *          - SQl object which contains SQL context at the call for details
   * @param target
   *          - target name
   * @param type
   *          - target type
   * @param bajaContext
   *          - context for all implicit and explicit DBA Bean parameters
   */
  static void initSqlText(EMConnection conn, SqlEntity sql, String target,
      String type, OurBajaContext bajaContext) throws Exception
  {
    MetricResult mrAdhocParameter = null;
    Object context;
    Vector rows;
    ValueRow row;
    String sqlText = null;
    int commandType = -1;

    // First try to find SQL text in library cache.
    // build context
    String sqlAddr = sql.getAddress();
    String sqlHash = sql.getHashValue();
    String signature = sql.getSignature();
    boolean bSWRF = conn.isFeatureEnabled(0);
    // With feature 0 enabled and a known signature, the signature alone is the lookup key;
    // otherwise the key is the hash value, paired with the address when there is one.
    if (bSWRF && signature != null)
      /* context are single valued for adhoc call */
      context = signature;
    else
      context = (sqlAddr == null) ? (Object) sqlHash : (Object) new String[]
      { sqlHash, sqlAddr };

    // get the sql text through the SESSION_SQL metric
    mrAdhocParameter = DBUtil.getMetricResult(bajaContext.getServletRequest(),
        target, type, "SESSION_SQL", context);

    // Only the first returned row is used; with no result or no rows the SQL text and command type
    // are left unchanged.
    if (mrAdhocParameter != null
        && (rows = mrAdhocParameter.getValueRows()) != null
        && rows.size() > 0 && (row = (ValueRow) rows.elementAt(0)) != null)
    {
      sqlText = row.getValue("sqlText");
      sql.setSqlText(sqlText);
      commandType = (int) row.getNumValue("sqlCommand");
      sql.setCommandType(commandType);
    }
  } // initSqlText

  /**
   * This method executes explain plan (if 8.i) that leaves the plan in
   * plan_table, and then collects data from this table, packing them into
   * MetricResult the same way as the response metrics does.
   * 
   * @param conn
   *          - an encapsulated DB Connection object
   * @param sql
   *          - SQl object which contains SQL context at the call for details
   * 
   * @throws Exception
   */
  private static MetricResult executePlan(EMConnection conn, SqlEntity sql)
      throws Exception
  {
    // build settings up
    Properties settings = new Properties();
    ArrayList[] planData = null;
    MetricResult result = null;

    // fill the Properties with the Address, Hash Value, Child Number, SQL and
    // parsing schema
    DbExplainPlan.addSetting(settings, "Address", sql.getAddress());
    DbExplainPlan.addSetting(settings, "HashValue", sql.getHashValue());
    int childNum = sql.getChildNumber();
    // A negative child number is not sent, so the plan call gets no child number in that case.
    if (childNum >= 0)
      DbExplainPlan.addSetting(settings, "ChildNumber",
          new Integer(childNum).toString());
    DbExplainPlan.addSetting(settings, "SqlText", sql.getSqlText());
    DbExplainPlan.addSetting(settings, "ParsingSchema",
        sql.getParsingSchema());
    // doing this to be more JDBC compliant no matter it's an autocommit
    // connection or not
    Connection cxn = conn;
    FeatureDeterminant det = null;
    try
    {
      // Autocommit is turned off for the plan work and turned back on in the finally block, so the
      // connection ends in autocommit mode even if the explain call throws.
      cxn.setAutoCommit(false);
      // build the feature determinant
      det = new FeatureDeterminant(settings, cxn);

      // call the API
      planData = SqlCollectionUtils.explainSql(det);
      // set the result to be similar to the metric way
      result = DbExplainPlan.getExplainPlanData(planData);
    }
    finally
    {
      // dispose the feature determinant data
      if (det != null) det.dispose();
      // put the connection back to autocommit mode
	  if (cxn != null)
	  {
		  cxn.setAutoCommit(true);
	  }
    }
    // return result
    return result;
  }

  /**
   * This method is used to get the Explain plan of this SQL.
   * 
   * @param conn
   *          - an encapsulated DB Connection object
   * @param sql
   *          - SQl object which contains SQL context at the call for details
   * @param target
   *          - target name
   * @param type
   *          - target type
   * @param bajaContext
   *          - context for all implicit and explicit DBA Bean parameters
   */
  private static void initExplainPlan(EMConnection conn, SqlEntity sql,
      String target, String type, OurBajaContext bajaContext) throws Exception
  {
    boolean b10i = conn.isFeatureEnabled(0);
    boolean b9i = conn.isVersionEqualOrHigher("9.0");
    boolean b8i = conn.isVersionEqualOrHigher("8.0");
    DbExplainPlanContext context = null;
    MetricResult explainPlan = null;

    // With feature 0 enabled, the plan is looked up by signature and plan hash value; a missing or
    // non-positive plan hash value ends the method with no plan.
    if (b10i)
    {
      if (sql.getPlanHashValue() <= 0)
        return;
      context = new DbExplainPlanContext(sql.getSignature(), sql
          .getPlanHashValue());
    }
    else
    {
      // Without SQL text there is no metric context, so only the direct explain below can produce
      // a plan.
      if (sql.getSqlText() != null)
      {
        context = new DbExplainPlanContext(sql.getAddress(), sql.getHashValue(),
            sql.getChildNumber(), sql.getSqlText(), sql.getParsingSchema(), b9i);
      }
    }
    if (context != null)
    {
      explainPlan = DBUtil.getMetricResult(bajaContext.getServletRequest(),
          target, type, "EXPLAIN_PLAN", context);
    }
    // Direct explain is the fallback when the metric returned nothing, and it is used only on
    // version 8.0 or higher.
    if (explainPlan == null && b8i)
      explainPlan = executePlan(conn, sql);

    if (explainPlan != null)
    {
      Vector rows = explainPlan.getValueRows();
      if (rows != null)
      {
        ValueRow row;
        int numRows = rows.size();
        SqlPlanStepEntity sqlPlanStep = null;
        int id;
        ArrayList parents = new ArrayList(numRows);
        for (int i = 0; i < numRows; ++i)
        {
          row = (ValueRow) rows.elementAt(i);
          if (row != null)
          {
            id = (int) row.getNumValue("id");
            String operation = row.getValue("operation");
            // create entity: link to the parent
            if (id == 0)
            {
              // Id 0 is the root step: it becomes the entity's plan, with data source 1.
              sqlPlanStep = new SqlPlanStepEntity(sql, id, operation);
              sql.setPlan(sqlPlanStep);
              sql.setPlanDataSource(1);
            }
            else
            {
              // The parent is looked up by id in the cache built from earlier rows, so a parent
              // row must come before its children. A parent id beyond the cache throws, and a gap
              // slot yields a null parent.
              SqlPlanStepEntity entityParent = (SqlPlanStepEntity) parents
                  .get((int) row.getNumValue("parentId"));
              sqlPlanStep = new SqlPlanStepEntity(sql, entityParent, id,
                  operation);
            }
            // set the plan step attributes
            sqlPlanStep.setOptions(row.getValue("options"));
            sqlPlanStep.setCost((long) row.getNumValue("cost"));
            sqlPlanStep.setCardinality((long) row.getNumValue("cardinality"));
            sqlPlanStep.setBytes((long) row.getNumValue("bytes"));
            sqlPlanStep.setObjectOwner(row.getValue("objectOwner"));
            sqlPlanStep.setObjectName(row.getValue("objectName"));
            sqlPlanStep.setOptimizer(row.getValue("optimizer"));
            sqlPlanStep.setObjectNode(row.getValue("objectNode"));
            sqlPlanStep.setObjectType(row.getValue("objectType"));
            sqlPlanStep.setCpuCost((long) row.getNumValue("cpuCost"));
            sqlPlanStep.setIoCost((long) row.getNumValue("ioCost"));
            sqlPlanStep.setTime((long) row.getNumValue("time"));

            // put the entity in the cache parent array
            int parentCount = parents.size();
            // Pads the cache with nulls so each step sits at the index equal to its id. For
            // example, with 2 cached steps and id 4, indices 2 and 3 get null and the step goes at
            // index 4; a repeated id replaces the earlier step.
            if (id >= parentCount)
            {
              while (parentCount++ < id)
                parents.add(null);
              parents.add(sqlPlanStep);
            }
            else
              parents.set(id, sqlPlanStep);
          }
        }
      } // rows != null
    } // explainPlan != null
  } // initExplainPlan

  /**
   * Get sql tuning advisor URL for real-time collection.
   * 
   * @param backURL
   *          - back URL
   * @return SQL tuning URL
   */
  public String getSqlTuningUrl(String backURL)
  {
    SqlEntity sqlEntity = getSqlEntityObject();
    String planHashValueStr = null;
    // A negative plan hash value is passed on as null; zero is still passed as "0".
    if (sqlEntity.getPlanHashValue() >= 0)
    {
      planHashValueStr = "" + sqlEntity.getPlanHashValue();
    }
    return LinkingUtil.getSqlTuningOneStmtURL(getContextPath(),
        getTargetName(), getTargetType(), sqlEntity.getSignature(),
        planHashValueStr, backURL);
  }
}
