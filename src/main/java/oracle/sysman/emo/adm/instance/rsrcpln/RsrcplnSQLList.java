/*
 * Holds the SQL and PL/SQL text used to list, inspect, activate and drop resource manager plans
 * and to list consumer groups, directives, pluggable databases and scheduler windows. Several
 * constants come in families chosen by database version or container mode, such as the directive
 * queries whose column lists grow from 12 to 31 columns and whose positions
 * RsrcplnSQLDirectiveHelper reads. Most queries drop rows with status PENDING, so entries still in
 * an unsubmitted pending area are left out. Statements with ? take bind values, and the drop
 * blocks take a %s substitution.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

public class RsrcplnSQLList
{
    /**
     * Names of usable plans; the CDB constant below reads the CDB plan view with the same filter.
     */
    public static final String RsrcplnAvailPlans = "SELECT " +
            "plan FROM sys.dba_rsrc_plans " +
            "WHERE (status <> 'PENDING' OR status IS NULL)";

    public static final String RsrcplnCDBAvailPlans = "SELECT " +
            "plan FROM sys.dba_cdb_rsrc_plans " +
            "WHERE (status <> 'PENDING' OR status IS NULL)";

    /**
     * Consumer group names, filtered the same way.
     */
    public static final String RsrcplnAvailGroups = "SELECT " +
        "consumer_group FROM sys.dba_rsrc_consumer_groups " +
        "WHERE (status <> 'PENDING' OR status IS NULL)";

    /**
     * Group directive names from dba_rsrc_group_directives.
     */
    public static final String RsrcplnAvailGroupDirectives =
            "SELECT group_directive " +
            "FROM sys.dba_rsrc_group_directives " +
            "WHERE (status <> 'PENDING' OR status IS NULL)";

    /**
     * Consumer group names and plan names in one list, everything a directive can point at; UNION
     * also removes names repeated across the two sets.
     */
    public static final String RsrcplnAvailGroupsSubplans =
        "SELECT " +
        "consumer_group FROM sys.dba_rsrc_consumer_groups " +
        "WHERE (status <> 'PENDING' OR status IS NULL)" +

        "UNION " +

        "SELECT " +
        "plan FROM sys.dba_rsrc_plans " +
        "WHERE (status <> 'PENDING' OR status IS NULL)";

    // static final String for subplans in a plan
    public static final String RsrcplnAvailGroupsSubplansWithinAPlan =
            "select unique group_or_subplan from sys.dba_rsrc_plan_directives where type = 'CONSUMER_GROUP'" +
                    " start with plan = ? connect by prior group_or_subplan = plan";

    // get pdbs for instance
    public static final String RsrcplnAvailPDBs = "select pdb_name from dba_pdbs where " +
            "status<>'UNPLUGGED' and pdb_name <>'PDB$SEED'";

    /**
     * Read by RsrcplnSQLHelper, which parses column 1 of each row with Integer.parseInt and keeps
     * the last value.
     */
    public static final String RsrcplnParallelServerTargets = "select value from v$parameter where name ='parallel_servers_target'";

    /**
     * Active plan for servers before 10, taken from the resource_manager_plan parameter,
     * upper-cased, at most one row.
     */
    public static final String RsrcplnActivePlan_pre10 =
            "SELECT upper(value) value " +
            "FROM v$parameter " +
            "WHERE name = 'resource_manager_plan' " +
            "AND rownum <= 1 ";

    /**
     * Active plan from the top-level row of v$rsrc_plan; upper-casing lets it be compared with
     * stored plan names as the plan lists do.
     */
    public static final String RsrcplnActivePlan =
            "SELECT upper(name) value " +
            "FROM v$rsrc_plan " +
            "WHERE is_top_plan='TRUE' " +
            "AND rownum <= 1 ";

    /**
     * Same text as RsrcplnNoStatusPlanList; the bind is a LIKE pattern on the plan name, and
     * status is returned as stored rather than turned into ACTIVE.
     */
    public static final String RsrcplnNoStatusPlanList11 = "SELECT " +
            "plan, status, comments " +
            "FROM sys.dba_rsrc_plans " +
            "WHERE plan like ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

    /**
     * Container-plan form of the same list, read from dba_cdb_rsrc_plans.
     */
    public static final String RsrcplnNoStatusCDBPlanList = "SELECT " +
            "plan, status, comments " +
            "FROM sys.dba_cdb_rsrc_plans " +
            "WHERE plan like ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

    public static final String RsrcplnNoStatusPlanList = "SELECT " +
            "plan, status, comments " +
            "FROM sys.dba_rsrc_plans " +
            "WHERE plan like ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";
    /**
     * Columns are plan, ACTIVE or null, comments and a constant. Derived table a returns at most
     * one row with the upper-cased top plan; its extra row from dual keeps a non-empty, so the
     * cross join still lists every plan when no top plan row exists. DECODE marks only the plan
     * whose name equals that value.
     */
    public static final String RsrcplnPlanList = "SELECT " +
            "p.plan, DECODE( p.plan, a.value, "+
            "'ACTIVE', null ), " +
            "p.comments, '' " +
            "FROM sys.dba_rsrc_plans p, ( " +
            "SELECT upper(u.name) value " +
            "FROM ( " +
            "      SELECT name " +
            "      FROM v$rsrc_plan " +
            "      WHERE is_top_plan='TRUE' " +
            "      UNION select '' from dual ) u WHERE rownum<=1 ORDER BY u.name " +
            " ) a " +
            "WHERE p.plan like ? " +
            "AND (p.status <> 'PENDING' OR p.status IS NULL)"+
            "ORDER BY p.plan";
    /**
     * Same shape for container plans, except that the active plan comes from v$rsrc_plan rows with
     * con_id = 1 instead of the is_top_plan flag.
     */
    public static final String RsrcplnCDBPlanList = "SELECT " +
            "p.plan, DECODE( p.plan, a.value, "+
            "'ACTIVE', null ), " +
            "p.comments, '' " +
            "FROM sys.dba_cdb_rsrc_plans p, ( " +
            "SELECT upper(u.name) value " +
            "FROM ( " +
            "      SELECT name " +
            "      FROM v$rsrc_plan " +
            "      WHERE con_id = 1 " +
            "      UNION select '' from dual ) u WHERE rownum<=1 ORDER BY u.name " +
            " ) a " +
            "WHERE p.plan like ? " +
            "AND (p.status <> 'PENDING' OR p.status IS NULL)"+
            "ORDER BY p.plan";

    /**
     * Plan list for servers before 10: the active plan comes from the resource_manager_plan
     * parameter, and the fourth column is the constant Window where the later lists return another
     * constant.
     */
    public static final String RsrcplnPlanList_pre10 =
            "SELECT p.plan, DECODE( p.plan, a.value, " +
            "'ACTIVE', null ), " +
            "p.comments," +
            "'Window' " +
            "FROM sys.dba_rsrc_plans p, ( " +
            "SELECT upper(value) value " +
            "FROM v$parameter " +
            "WHERE name = 'resource_manager_plan' " +
            "AND rownum <= 1 " +
            " ) a " +
            "WHERE p.plan like ? " +
            "AND (p.status <> 'PENDING' OR p.status IS NULL)" +
            "ORDER BY p.plan";

    /**
     * Name of the instance this connection is on.
     */
    public static final String RsrcplnInstanceName =
            "SELECT instance_name FROM v$instance";

    /**
     * The %s marks where the plan name goes in the plan => argument. dbms_resource_manager changes
     * are made inside a pending area, so any leftover area is cleared, a new one created, the plan
     * deleted and the area submitted, in that order.
     */
    public static final String RsrcplnDropPlan = "BEGIN\n" +
        " dbms_resource_manager.clear_pending_area();\n" +
        " dbms_resource_manager.create_pending_area();\n" +
        " dbms_resource_manager.delete_plan( plan=> '%s' );\n" +
        " dbms_resource_manager.submit_pending_area();\n" +
        " END;";

    /**
     * Same sequence for a container plan, calling delete_cdb_plan.
     */
    public static final String RsrcplnDropCDBPlan = "BEGIN\n" +
            " dbms_resource_manager.clear_pending_area();\n" +
            " dbms_resource_manager.create_pending_area();\n" +
            " dbms_resource_manager.delete_cdb_plan( plan=> '%s' );\n" +
            " dbms_resource_manager.submit_pending_area();\n" +
            " END;";

    /**
     * Clears any leftover pending area, then creates and submits a new one with no changes in it.
     */
    public static final String RsrcplnClosePendingArea =
            "BEGIN\n" +
        " dbms_resource_manager.clear_pending_area();\n" +
        " dbms_resource_manager.create_pending_area();\n" +
        " dbms_resource_manager.submit_pending_area();\n" +
        " END;";

    /**
     * Plans holding a directive that points at the bound group or subplan name, that is, its
     * parent plans.
     */
    public static final String RsrcplnParentPlans =
            "SELECT plan FROM sys.dba_rsrc_plan_directives " +
            "WHERE group_or_subplan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

    /**
     * 19-column directive query matching the helper's 9.0.1-to-pre-10 path, with column 2 (type)
     * skipped by the helper. RsrcplnDirectives817 stops at comments (12 columns), while the 10,
     * 11, 11202 and 12 forms extend the same order to 22, 24, 27 and 31 columns.
     */
    public static final String RsrcplnDirectives =
            "SELECT group_or_subplan, type, " +
            "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
            "cpu_p6, cpu_p7, cpu_p8, " +
            "parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
            "queueing_p1, switch_group, switch_time, " +
            "switch_estimate, max_est_exec_time, undo_pool " +
            "FROM sys.dba_rsrc_plan_directives " +
            "WHERE plan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

    /**
     * Container directives for the bound plan in the five-column order read by the helper's CDB
     * branch, leaving out ORA$AUTOTASK rows.
     */
    public static final String RsrcplnCDBDirectives =
            "SELECT p.pluggable_database, "+
            " p.shares, p.PARALLEL_SERVER_LIMIT, p.utilization_limit, p.comments " +
            "FROM sys.dba_cdb_rsrc_plan_directives p " +
            "WHERE p.plan = ? and p.pluggable_database not in ('ORA$AUTOTASK') " +
            "AND (p.status <> 'PENDING' OR p.status IS NULL)";

    // add switch_elapsed_time, parallel_stmt_critical, switch_io_logical, switch_for_call
    public static final String RsrcplnDirectives12 =
            "SELECT group_or_subplan, type, " +
            "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
            "cpu_p6, cpu_p7, cpu_p8, " +
            "parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
            "queueing_p1, switch_group, switch_time, " +
            "switch_estimate, max_est_exec_time, undo_pool, " +
            "max_idle_time, max_idle_blocker_time, switch_time_in_call," +
            "switch_io_reqs, " +
            "switch_io_megabytes," +
            "nvl(MAX_UTILIZATION_LIMIT,'-1')," +
            " parallel_target_percentage," +
            "PARALLEL_QUEUE_TIMEOUT," +
             " switch_elapsed_time," +
        " parallel_stmt_critical," +
        "switch_io_logical," +
        "switch_for_call " +
            "FROM sys.dba_rsrc_plan_directives " +
            "WHERE plan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

// add MAX_UTILIZATION_LIMIT, parallel_target_percentage, PARALLEL_QUEUE_TIMEOUT
    public static final String RsrcplnDirectives11202 =
            "SELECT group_or_subplan, type, " +
            "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
            "cpu_p6, cpu_p7, cpu_p8, " +
            "parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
            "queueing_p1, switch_group, switch_time, " +
            "switch_estimate, max_est_exec_time, undo_pool, " +
            "max_idle_time, max_idle_blocker_time, switch_time_in_call," +
            "switch_io_reqs, " +
            "switch_io_megabytes," +
        "nvl(MAX_UTILIZATION_LIMIT,'-1')," +
            " parallel_target_percentage," +
            "PARALLEL_QUEUE_TIMEOUT " +

            "FROM sys.dba_rsrc_plan_directives " +
            "WHERE plan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

// add switch_io_reqs, switch_io_megabytes
    public static final String RsrcplnDirectives11 =
            "SELECT group_or_subplan, type, " +
            "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
            "cpu_p6, cpu_p7, cpu_p8, " +
            "parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
            "queueing_p1, switch_group, switch_time, " +
            "switch_estimate, max_est_exec_time, undo_pool, " +
            "max_idle_time, max_idle_blocker_time, switch_time_in_call," +
            "switch_io_reqs, " +
            "switch_io_megabytes " +
            "FROM sys.dba_rsrc_plan_directives " +
            "WHERE plan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

// add max_idle_time, max_idle_blocker_time, switch_time_in_call
public static final String RsrcplnDirectives10 =
        "SELECT group_or_subplan, type, " +
        "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
        "cpu_p6, cpu_p7, cpu_p8, " +
        "parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
        "queueing_p1, switch_group, switch_time, " +
        "switch_estimate, max_est_exec_time, undo_pool, " +
        "max_idle_time, max_idle_blocker_time, switch_time_in_call " +
        "FROM sys.dba_rsrc_plan_directives " +
        "WHERE plan = ? " +
        "AND (status <> 'PENDING' OR status IS NULL)";

// no undo_pool or other 9.0.1 columns
public static final String RsrcplnDirectives817 =
            "SELECT group_or_subplan, type, " +
            "cpu_p1, cpu_p2, cpu_p3, cpu_p4, cpu_p5, " +
            "cpu_p6, cpu_p7, cpu_p8, " +
            "parallel_degree_limit_p1, comments " +
            "FROM sys.dba_rsrc_plan_directives " +
            "WHERE plan = ? " +
            "AND (status <> 'PENDING' OR status IS NULL)";

    /**
     * Takes two binds, plan name then instance SID. It builds an ALTER SYSTEM for
     * resource_manager_plan, wrapping the name in quotes with each embedded quote doubled, or
     * appending an empty quoted literal for a null name. The change is written with scope BOTH
     * when an spfile is in use and scope memory otherwise, since scope BOTH needs an spfile. A
     * null SID is replaced by the local instance name before dbms_resource_manager.switch_plan
     * runs.
     */
    public static final String RsrcplnActivatePlan =
            "DECLARE \n" +
            "    spfileValue VARCHAR2(100); \n" +
            "    oname VARCHAR2(100) := ?; \n" +
            "    sid VARCHAR2(100) := ?; \n" +
            "    myexecute varchar2(200):='alter system set resource_manager_plan = '; \n" +
            "BEGIN \n" +
            "    select value into spfileValue from v$parameter where name = 'spfile'; \n" +
            "    if oname is null or oname = '' then \n" +
            "        myexecute := myexecute||''''''; \n" +
            "    else \n" +
            "        myexecute := myexecute||''''||replace(oname,'''','''''')||''''; \n" +
            "    end if; \n" +
            "    IF spfileValue is not NULL then \n" +
            "        EXECUTE IMMEDIATE myexecute||' scope=BOTH'; \n" +
            "    ELSE \n" +
            "        EXECUTE IMMEDIATE myexecute||' scope=memory'; \n" +
            "    END IF; \n" +
            "    if sid is null then \n" +
            "        select INSTANCE_NAME into sid from v$instance;\n" +
            "    end if; \n" +
            "    dbms_resource_manager.switch_plan( plan_name => oname , sid => sid  );\n" +
            "END;\n";

    /**
     * Automated-switch setting from the current plan history row, the one with no end time.
     */
    public static final String RsrcplnAutoSwitchEnabled =
      "SELECT allowed_automated_switches FROM  v$rsrc_plan_history " +
      "WHERE end_time is NULL";

    /**
     * Every scheduler window with its plan, ordered by plan.
     */
    public static final String Rsrcplnwindows =
      "select window_name,resource_plan from all_scheduler_windows " +
      " order by resource_plan ";

    /**
     * Windows whose resource_plan equals the bound plan name.
     */
    public static final String Rsrcplnwindow =
      "select window_name,resource_plan from sys.all_scheduler_windows " +
      "WHERE resource_plan = ? ";

    /**
     * I/O capability flag from dba_rsrc_capability.
     */
    public static final String Rsrcplncapability = "SELECT io_capable FROM dba_rsrc_capability ";
}
