/*
 * Runs EXPLAIN PLAN for one SQL text into a plan table given by an optional schema and a name, and
 * tags the plan rows with a statement id derived from that text. setSqlText must come before
 * doExplainPlan, because both the command and the select variables use the id it sets.
 * establishPlanTable checks the plan table once per instance and creates or upgrades it. An
 * optional SessionAlterer changes the session around each explain, and the JDBC statement is
 * opened for each explain and closed in its finally block.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class ExplainPlanFactory extends PlanFactory
{
  /**
   * Database error codes grouped by doExplainPlan's handler; each group only logs its own debug
   * message before rethrowing.
   */
  final public static int INVALID_SQL_STATEMENT = 900;
  final public static int MISSING_KEYWORD = 905;
  final public static int TABLE_OR_VIEW_DOES_NOT_EXIST = 942;
  final public static int INSUFFICIENT_PRIVILEGES = 1031;
  final public static int INSUFFICIENT_PRIVILEGES_ON_OBJECTS_UNDER_VIEW = 1039;
  final public static int SEQUENCE_DOES_NOT_EXIST = 2289;
  final public static int SPECIFIED_PLAN_TABLE_NOT_FOUND = 2404;

  private final String m_planTableSchema;
  private final String m_planTableName;

  private String m_sqlText = "";
  private String m_statementId = "";
  private SessionAlterer m_sessionAlterer = null;

  private Statement m_explainStmt = null;
  /**
   * Set once establishPlanTable finishes its check, so later calls skip the determinant.
   */
  private boolean m_planTableVerified = false;

  private ExplainPlanFactory()
  {
    m_planTableSchema = "";
    m_planTableName = "";
  }

  public ExplainPlanFactory(String planTableSchema, String planTableName)
  {
    m_planTableSchema = planTableSchema;
    m_planTableName = planTableName;
  }

  public String getSqlText()
  {
    return m_sqlText;
  }

  public void setSqlText(String sqlText)
  {
    m_sqlText = sqlText;

    // Generate m_statementId from a digest of the SQL text.
    try
    {
      // The digest is cut to its first 30 characters; on any failure, such as a digest shorter
      // than 30, the id becomes the decimal text of the SQL's hashCode, which may be negative.
      m_statementId = SqlCollectionUtils.digestMessage(sqlText).substring(0, 30);
    }
    catch (Throwable t)     // Some unexpected problem with the digest
    {
      m_statementId = new Long(sqlText.hashCode()).toString();
    }

    if (m_log.isEnabledFor(Log4jLevel.DEBUG))
    {
      m_log.debug("SQL: " + sqlText);
      m_log.debug("Statement ID: " + m_statementId);
    }
  }

  public SessionAlterer getSessionAlterer()
  {
    return m_sessionAlterer;
  }

  public void setSessionAlterer(SessionAlterer sessionAlterer)
  {
    m_sessionAlterer = sessionAlterer;
  }

  public String getStatementId()
  {
    return m_statementId;
  }

  protected void doExplainPlan(FeatureDeterminant det) throws SQLException
  {
    StringBuffer commandExplain = new StringBuffer("EXPLAIN PLAN SET statement_id = '");
    commandExplain.append(m_statementId);
    commandExplain.append("' INTO ");

    // Build the plan table name, prefixed by its schema if one is given
    StringBuffer objName = new StringBuffer();

    // A null or empty schema gives the bare name, e.g. PLAN_TABLE; schema APP gives
    // APP.PLAN_TABLE.
    if (m_planTableSchema != null && m_planTableSchema.length() > 0)
    {
      objName.append(m_planTableSchema);
      objName.append('.');
    }
    objName.append(m_planTableName);

    commandExplain.append(SQLCheckUtil.QualifiedSQLName(objName.toString()));

    commandExplain.append(" FOR ");
    commandExplain.append(m_sqlText);
    final String cmd = commandExplain.toString();

    try
    {
      // Session changes are applied before the statement is created and run, and the finally block
      // revokes them even if the explain fails.
      if (m_sessionAlterer != null)
        m_sessionAlterer.applySessionChanges(det);

      // The field is null on every entry because the finally block closes and clears it, so each
      // explain gets a fresh statement.
      if (m_explainStmt == null)
      {
        m_explainStmt = det.getConnection().createStatement();
        SqlCollectionUtils.infoJdbc("EXPLAIN PLAN cursor opened.");
      }

      SqlCollectionUtils.debugJdbc(cmd);
      m_explainStmt.executeUpdate(cmd);
      SqlCollectionUtils.infoJdbc("EXPLAIN PLAN command issued.");
    }
    catch (SQLException e)
    {
      // Every branch rethrows the same exception; the cases differ only in the debug message they
      // log.
      switch (e.getErrorCode())
      {
        case INVALID_SQL_STATEMENT:
        case MISSING_KEYWORD:
        {
          if (m_log.isEnabledFor(Log4jLevel.DEBUG))
            m_log.debug("A non- query/DML statement has been encountered.");
          throw e;
        }
        case TABLE_OR_VIEW_DOES_NOT_EXIST:
        case INSUFFICIENT_PRIVILEGES:
        case INSUFFICIENT_PRIVILEGES_ON_OBJECTS_UNDER_VIEW:
        case SEQUENCE_DOES_NOT_EXIST:
        {
          if (m_log.isEnabledFor(Log4jLevel.DEBUG))
            m_log.debug("Connected user does not have necessary privileges.");
          throw e;
        }
        case SPECIFIED_PLAN_TABLE_NOT_FOUND:
        {
          if (m_log.isEnabledFor(Log4jLevel.DEBUG))
            m_log.debug("No PLAN_TABLE.");
          throw e;
        }
        default:
          throw e;
      }
    }
    finally
    {
      if (m_sessionAlterer != null)
        m_sessionAlterer.revokeSessionChanges(det);

      // Clearing the field after closing keeps dispose from closing the same statement a second
      // time.
      JDBCUtil.close(m_explainStmt);
      m_explainStmt = null;
    }
  }

  protected String getPlanSelectCommand(final FeatureDeterminant det)
  {
    return det.getPlanSelectCommandSchemaName();
  }

  protected String[] getPlanSelectVariables()
  {
    // Builds the same schema.table name as doExplainPlan, but without passing it through
    // SQLCheckUtil.QualifiedSQLName, and places it ahead of the statement id.
    String planTable = "";
    if (m_planTableSchema != null && m_planTableSchema.length() > 0)
      planTable = m_planTableSchema + ".";
    planTable = planTable + m_planTableName;

    return new String[] {planTable, m_statementId};
  }

  protected void undoExplainPlan(FeatureDeterminant det) throws SQLException
  {
    // Rolls back only while a statement is open, using that statement's connection.
    if (m_explainStmt != null)
    {
      m_explainStmt.getConnection().rollback();
      SqlCollectionUtils.infoJdbc("EXPLAIN PLAN command rolled-back.");
    }
  }

  public void dispose()
  {
    super.dispose();

    // Close failures are logged at debug level and not rethrown, and the field is cleared either
    // way.
    if (m_explainStmt != null)
    {
      try
      {
        m_explainStmt.close();
      }
      catch (SQLException e)
      {
        if (m_log.isEnabledFor(Log4jLevel.DEBUG))
          m_log.debug(e);
      }
      m_explainStmt = null;
      SqlCollectionUtils.infoJdbc("EXPLAIN PLAN cursor closed.");
    }
  }

  protected void establishPlanTable(FeatureDeterminant det) throws SQLException
  {
    // If any determinant call below throws, the flag stays false and the next call checks again.
    if (!m_planTableVerified)
    {
      if (m_log.isEnabledFor(Log4jLevel.INFO))
        m_log.info("Establishing plan table...");
      // verifyPlanTable: 0 = missing, -1 = out-of-date, anything else = valid
      switch (det.verifyPlanTable())
      {
        case 0:
        {
          if (m_log.isEnabledFor(Log4jLevel.INFO))
            m_log.info("Plan table is missing, will create...");
          det.createPlanTable();
          break;
        }
        case -1:
        {
          if (m_log.isEnabledFor(Log4jLevel.INFO))
            m_log.info("Plan table is out-of-date, will recreate...");
          det.upgradePlanTable();
          break;
        }
        default:
        {
          if (m_log.isEnabledFor(Log4jLevel.INFO))
            m_log.info("Plan table is valid.");
          break;
        }
      }
      m_planTableVerified = true;
    }
  }
}
