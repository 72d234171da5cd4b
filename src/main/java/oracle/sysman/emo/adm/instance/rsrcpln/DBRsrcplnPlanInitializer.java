/*
 * Loads one resource plan's state from the database into the RsrcplnPlanAttributes held inside
 * RsrcplnAttributes, choosing SQL text by container mode and by the connected database's version.
 * initialize runs the plan query through RsrcplnSQLPlanHelper, then refreshSelDirectives reads and
 * flags the plan's directives, refreshActivePlan checks whether this plan is the running one, and
 * initializeWindows lists the scheduler windows that use the plan. Every version check asks the
 * connection whether its version is at or above a fixed release string. getInstance hands out one
 * shared instance, and its SQLVecHelper field is rebound to the connection given to each
 * initialize call.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 *Resource Manager Plan Initializer
 */

public class DBRsrcplnPlanInitializer extends EMObjectInitializer
{
  private static DBRsrcplnPlanInitializer s_instance =
    null;

  public static DBRsrcplnPlanInitializer getInstance()
  {
    if (null == s_instance)
    {
      s_instance =
        new DBRsrcplnPlanInitializer();
    }
    return s_instance;
  }

  /**
   * Protected, so subclasses may extend this class and override the protected hooks
   * getGeneralInitializationSQL and refreshActivePlan.
   */
  protected DBRsrcplnPlanInitializer()
  {
    // empty
  }

  /**
   * The attributes must be an RsrcplnAttributes. refreshSelDirectives and refreshActivePlan both
   * key on planAttr.planName. reconcileDirectives runs only after the selected directives and the
   * available list are both in place.
   */
  @Override
  public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException
  {

    /*
     * Sets connection to be used at Helper.
     */
    m_sqlHelper.setEMConnection(conn);

    RsrcplnAttributes rsrcplnAttributes =
      (RsrcplnAttributes) attributes;

    RsrcplnPlanAttributes planAttr =
      rsrcplnAttributes.m_rsrcplnPlanAttributes;

    RsrcplnSQLPlanHelper sqlPlanHelper =
      new RsrcplnSQLPlanHelper(conn);

    sqlPlanHelper.setAttributes(attributes);

    String sql =
      getGeneralInitializationSQL(conn);

    // plan name
    Vector args =
      new Vector();
    // The name binds to "plan like ?", so any % or _ in it acts as a wildcard.
    args.addElement(rsrcplnAttributes.name);

    sqlPlanHelper.executeQuery(sql, args);

    refreshSelDirectives(planAttr, conn);
    refreshActivePlan(planAttr, conn);

    // Available Lists
    planAttr.availDirectives =
      rsrcplnAttributes.availDirectives;
    planAttr.reconcileDirectives();

    // Windows are read only from 10.0.0 on; on older databases planAttr.windows keeps its previous
    // value.
    if (!getDbVersionPre10(conn))
    {
      initializeWindows(planAttr, conn);
    }
  }

  /**
   * Gets the SQL for initialization
   *
   * @param conn
   *          EMConnection
   * @return SQL String
   */
  protected String getGeneralInitializationSQL(EMConnection conn)
  {

    // A CDB reads dba_cdb_rsrc_plans; both other branches return the same dba_rsrc_plans text.
    // Each filter drops PENDING rows but keeps rows whose status is null.
    if (isCDB())
    {
      return "SELECT plan, status, comments FROM sys.dba_cdb_rsrc_plans WHERE plan like ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else if (getDbVersion11(conn))
    {
      return "SELECT plan, status, comments FROM sys.dba_rsrc_plans WHERE plan like ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else
    {
      return "SELECT plan, status, comments FROM sys.dba_rsrc_plans WHERE plan like ? AND (status <> 'PENDING' OR status IS NULL)";
    }
  }

  private void refreshSelDirectives(RsrcplnPlanAttributes attr, EMConnection conn)
  {

    Vector args =
      new Vector();
    args.addElement(attr.planName);

    // True from 9.2.0.1.0 on, and passed to both the directive helper and forceOtherGroups.
    boolean hasUnlimited =
      hasUnlimited(conn);

    boolean isPre901 =
      getDbVersionPre901(conn);
    boolean is10orGreater =
      !getDbVersionPre10(conn);
    boolean isCDB =
      isCDB();
    String sql =
      "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
      + "parallel_degree_limit_p1, comments, active_sess_pool_p1, queueing_p1, switch_group, switch_time, "
      + "switch_estimate, max_est_exec_time, undo_pool "
      + "FROM sys.dba_rsrc_plan_directives "
      + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";

    if (isCDB)
    {
      // Rows for ORA$AUTOTASK are left out of the PDB directive list.
      sql =
        "SELECT p.pluggable_database, "
        + " p.shares, p.PARALLEL_SERVER_LIMIT, p.utilization_limit, p.comments "
        + "FROM sys.dba_cdb_rsrc_plan_directives p " + "WHERE p.plan = ? "
        + "and p.pluggable_database not in ('ORA$AUTOTASK')"
        + " AND (p.status <> 'PENDING' OR p.status IS NULL)";
    }
    else if (isPre901)
    {
      sql =
        "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
        + "parallel_degree_limit_p1, comments "
        + "FROM sys.dba_rsrc_plan_directives "
        + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else if (getDbVersion12OrHigher(conn))
    {
      // nvl turns a null MAX_UTILIZATION_LIMIT into '-1', so that column never arrives as null.
      sql =
        "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
        + "parallel_degree_limit_p1, comments, active_sess_pool_p1, queueing_p1, switch_group, switch_time, "
        + "switch_estimate, max_est_exec_time, undo_pool, max_idle_time, max_idle_blocker_time, switch_time_in_call,"
        + "switch_io_reqs, switch_io_megabytes,nvl(MAX_UTILIZATION_LIMIT,'-1'), parallel_target_percentage,"
        + "PARALLEL_QUEUE_TIMEOUT, switch_elapsed_time, parallel_stmt_critical,"
        + "switch_io_logical,switch_for_call "
        + "FROM sys.dba_rsrc_plan_directives "
        + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else if (getDbVersion11202(conn))
    {
      sql =
        "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
        + "parallel_degree_limit_p1, comments, active_sess_pool_p1, queueing_p1, switch_group, switch_time, "
        + "switch_estimate, max_est_exec_time, undo_pool, max_idle_time, max_idle_blocker_time, switch_time_in_call,"
        + "switch_io_reqs, switch_io_megabytes,nvl(MAX_UTILIZATION_LIMIT,'-1'), parallel_target_percentage,"
        + "PARALLEL_QUEUE_TIMEOUT "
        + "FROM sys.dba_rsrc_plan_directives "
        + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else if (getDbVersion11(conn))
    {
      sql =
        "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
        + "parallel_degree_limit_p1, comments, active_sess_pool_p1, queueing_p1, switch_group, switch_time, "
        + "switch_estimate, max_est_exec_time, undo_pool, max_idle_time, max_idle_blocker_time, switch_time_in_call,"
        + "switch_io_reqs, switch_io_megabytes "
        + "FROM sys.dba_rsrc_plan_directives "
        + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";
    }
    else if (is10orGreater)
    {
      sql =
        "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, "
        + "parallel_degree_limit_p1, comments, active_sess_pool_p1, queueing_p1, switch_group, switch_time, "
        + "switch_estimate, max_est_exec_time, undo_pool, max_idle_time, max_idle_blocker_time, switch_time_in_call "
        + "FROM sys.dba_rsrc_plan_directives "
        + "WHERE plan = ? AND (status <> 'PENDING' OR status IS NULL)";
    }

    RsrcplnSQLDirectiveHelper sqlHelper =
      new RsrcplnSQLDirectiveHelper(conn, attr.planName, attr.selDirectives, isCDB(), hasUnlimited);

    Vector selDirectives =
      (Vector) sqlHelper.executeQuery(sql, args);
    // An empty vector replaces a null result, so the OTHER_GROUPS lookup and the loop below need
    // no null checks.
    if (selDirectives == null)
    {
      selDirectives =
        new Vector();
    }

    // From 11.1 the directives are kept as returned. A non-CDB plan without OTHER_GROUPS is marked
    // a subplan, while one that has it leaves subPlan at its prior value. A CDB always gets false.
    if (getDbVersion11(conn))
    {
      attr.selDirectives =
        selDirectives;

      if (!isCDB())
      {
        // If there is no OTHER GROUPS directive, we need to mark this as a subplan
        if (RsrcplnDirectiveAttributes.getDirectiveIndex(selDirectives, "OTHER_GROUPS") == -1)
        {
          attr.subPlan =
            true;
        }
      }
      else
      {
        attr.subPlan =
          false;
      }
    }
    else
    {
      // Before 11g an OTHER_GROUPS directive is forced
      attr.selDirectives =
        RsrcplnDirectiveAttributes.forceOtherGroups(selDirectives, attr.planName, hasUnlimited, isCDB());
    }

    // All non-pending plan names are loaded so each directive can be told whether its target is
    // itself a plan.
    sql =
      "SELECT plan FROM sys.dba_rsrc_plans WHERE (status <> 'PENDING' OR status IS NULL)";
    if (isCDB)
    {
      sql =
        "SELECT plan FROM sys.dba_cdb_rsrc_plans WHERE (status <> 'PENDING' OR status IS NULL)";
    }
    SQLVecHelper sqlVecHelper =
      new SQLVecHelper(conn);
    Vector plans =
      (Vector) sqlVecHelper.executeQuery(sql, null);
    boolean hasMoreLevel =
      false;

    Enumeration e =
      attr.selDirectives.elements();
    while (e.hasMoreElements())
    {
      RsrcplnDirectiveAttributes directive =
        (RsrcplnDirectiveAttributes) e.nextElement();
      directive.setIsPlan(plans.contains(directive.name));

      // From 11.1, preventiveAction is derived from switch_estimate: true gives "NO_OPERATION" and
      // false gives an empty string.
      if (getDbVersion11(conn))
      {
        // switch_estimate maps to the NO_OPERATION preventive action
        if (directive.switch_estimate)
        {
          directive.preventiveAction =
            "NO_OPERATION";
        }
        else
        {
          directive.preventiveAction =
            "";
        }
      }

      // One directive is enough: if any of, say, three directives reports more CPU levels outside
      // PDB and CDB mode, the whole plan switches to ADVANCED_MODE.
      if (directive.hasMoreCPULevel() && !isPDB() && !isCDB())
        hasMoreLevel =
          true;
    }

    if (hasMoreLevel)
    {
      attr.mode =
        RsrcplnPlanAttributes.ADVANCED_MODE;
      attr.hasMoreCPULevel =
        true;
    }
    else
    {
      attr.mode =
        RsrcplnPlanAttributes.SHARE_MODE;
      attr.hasMoreCPULevel =
        false;
    }

    // Sort the directive vector.
    StringComparator comparator =
      new StringComparator(0);
    // The sort is in place and runs after every per-directive flag is set; StringComparator built
    // with 0 decides the order.
    Collections.sort(attr.selDirectives, comparator);
  }

  /**
   * From 10.0.0 on, the top plan's name comes from v$rsrc_plan; before that, it is the
   * resource_manager_plan parameter value. The result is upper-cased and limited to one row.
   */
  private String getActivePlanSQL(EMConnection conn)
  {

    String sql =
      "SELECT upper(name) value FROM v$rsrc_plan WHERE is_top_plan='TRUE' AND rownum <= 1 ";
    if (getDbVersionPre10(conn))
    {
      sql =
        "SELECT upper(value) value FROM v$parameter WHERE name = 'resource_manager_plan' AND rownum <= 1 ";
    }
    return sql;
  }

  /**
   * activated ends true only when the first returned value equals planName exactly. An empty
   * result leaves it "", which gives false. Because the value is upper-cased, a match needs
   * planName in upper case.
   */
  protected void refreshActivePlan(RsrcplnPlanAttributes attr, EMConnection conn) throws AdminObjectException
  {

    String sql =
      getActivePlanSQL(conn);

    SQLVecHelper sqlHelper =
      new SQLVecHelper(conn);
    String activePlan =
      "";
    Vector activePlanList =
      (Vector) sqlHelper.executeQuery(sql, null);
    if (0 < activePlanList.size())
    {
      activePlan =
        (String) activePlanList.firstElement();
    }

    attr.activated =
      false;
    if (null != activePlan)
    {
      attr.activated =
        activePlan.equals(attr.planName);
    }
  }

  // These methods are used to determine the features which are available in the connected DB.
  public boolean hasUnlimited(EMConnection conn)
  {
    return (!getDbVersionPre92(conn));
  }

  public boolean getDbVersionPre92(EMConnection conn)
  {
    boolean v92OrLater =
      conn.isVersionEqualOrHigher("9.2.0.1.0");
    return (!v92OrLater);
  }

  public boolean getDbVersionPre901(EMConnection conn)
  {
    boolean v901OrLater =
      conn.isVersionEqualOrHigher("9.0.1");
    return (!v901OrLater);
  }

  public boolean getDbVersionPre10(EMConnection conn)
  {
    boolean v10OrLater =
      conn.isVersionEqualOrHigher("10.0.0");
    return (!v10OrLater);
  }

  public boolean getDbVersionPre102(EMConnection conn)
  {
    boolean v102OrLater =
      conn.isVersionEqualOrHigher("10.2.0");
    return (!v102OrLater);
  }

  public boolean getDbVersion11(EMConnection conn)
  {
    boolean v11OrLater =
      conn.isVersionEqualOrHigher("11.1.0"); // version 11g
    return v11OrLater;
  }

  public boolean getDbVersion11202(EMConnection conn)
  {
    boolean v11OrLater =
      conn.isVersionEqualOrHigher("11.2.0.2"); // version 11g R2
    return v11OrLater;
  }

  public boolean getDbVersion12OrHigher(EMConnection conn)
  {
    boolean v12OrLater =
      conn.isVersionEqualOrHigher("12.1.0.1"); // version 12c
    return v12OrLater;
  }

  /**
   * Replaces windows with a fresh vector of window names whose resource_plan equals planName. A
   * SQLException is rethrown as AdminObjectException carrying only its message. Statement and
   * result set are closed in finally on both paths, and if preparing fails, windows keeps its old
   * value.
   */
  private void initializeWindows(RsrcplnPlanAttributes attributes, EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt =
      null;
    ResultSet result =
      null;
    try
    {
      stmt =
        conn.prepareStatement("select window_name,resource_plan from sys.all_scheduler_windows WHERE resource_plan = ? ");
      stmt.setString(1, attributes.planName);
      result =
        stmt.executeQuery();
      attributes.windows =
        new Vector();
      while (result.next())
      {
        attributes.windows.addElement(result.getString(1));
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Belongs to the single shared instance, so each initialize call rebinds it to that call's
   * connection.
   */
  private SQLVecHelper m_sqlHelper =
    new SQLVecHelper();

}
