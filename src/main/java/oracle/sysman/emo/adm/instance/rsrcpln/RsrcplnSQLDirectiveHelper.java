/*
 * Reads resource plan directive rows from an executed query into directive attribute objects,
 * choosing which columns to read from flags fixed at construction: the connection's version checks
 * and whether the plan is a container-database plan. Each row becomes a new directive built with
 * the plan name and unlimited flag, is filled from fixed column positions, and is appended to the
 * vector given to the constructor, which is also the return value. Those positions match the
 * directive queries in RsrcplnSQLList, so the query that was run must fit the connection's version
 * and CDB mode.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcplnSQLDirectiveHelper extends SQLHelper
{
    /**
     * Caller-supplied vector that rows are appended to; it is not cleared here, so reading twice
     * into the same vector accumulates directives.
     */
    private Vector m_directives;
    private String m_planName;
    private boolean m_hasUnlimited;
    private boolean m_isPre901;
    private boolean m_isPre10;
    private boolean m_isPre11;
    private boolean m_is11;

    private boolean m_is11202;
    private boolean m_is12;
    private boolean m_isCDB;
    private boolean m_isPDB;

    public RsrcplnSQLDirectiveHelper(EMConnection conn,
                                     String planName,
                                     Vector directives,
                                     boolean isCDB,
                                     boolean hasUnlimited)

    {
        super(conn);
        m_directives = null;
        m_planName = null;
        m_hasUnlimited = false;
        m_isPre901 = false;
        m_isPre10 = false;
        m_isPre11 = false;
        m_is11 = false;

        m_is11202 = false;
        m_is12 = false;
        m_isCDB = false;
        m_isPDB = false;

        m_planName = planName;
        m_directives = directives;
        m_hasUnlimited = hasUnlimited;
        // The flags are worked out once from the connection's version checks and decide which
        // column groups getFromResultSet reads.
        m_isPre901 = !conn.isVersionEqualOrHigher("9.0.1");
        m_isPre10 = !conn.isVersionEqualOrHigher("10.0.0");
        m_isPre11 = !conn.isVersionEqualOrHigher("11.0.0");
        m_is11 = conn.isVersionEqualOrHigher("11.0.0");

        m_is11202 = conn.isVersionEqualOrHigher("11.2.0.2");
        m_is12 = conn.isVersionEqualOrHigher("12.1.0.1");

        m_isCDB = isCDB;
    }

    private boolean getHasUnlimited()
    {
        return m_hasUnlimited;
    }

    private String getPlanName()
    {
        return m_planName;
    }

    protected Object getFromResultSet() throws SQLException {
        // Without a target vector or a plan name no row is read and null is returned.
        if (null == m_directives)
            return null;
        if (null == m_planName)
            return null;
        while (true == m_result.next())
        {
            RsrcplnDirectiveAttributes directive = new RsrcplnDirectiveAttributes(
                    getPlanName(), getHasUnlimited());

            // Column 1 is group_or_subplan; column 2, the directive type, is skipped in the
            // non-CDB layout.
            directive.name = m_result.getString(1);
            if (!m_isCDB) {
                // The eight CPU columns go through Integer.parseInt, so a null or non-numeric
                // value throws NumberFormatException out of this method.
                directive.cpu_p1 = Integer.parseInt(m_result.getString(3));
                directive.cpu_p2 = Integer.parseInt(m_result.getString(4));
                directive.cpu_p3 = Integer.parseInt(m_result.getString(5));
                directive.cpu_p4 = Integer.parseInt(m_result.getString(6));
                directive.cpu_p5 = Integer.parseInt(m_result.getString(7));
                directive.cpu_p6 = Integer.parseInt(m_result.getString(8));
                directive.cpu_p7 = Integer.parseInt(m_result.getString(9));
                directive.cpu_p8 = Integer.parseInt(m_result.getString(10));

                directive.parallel_degree_limit_p1 = directive.getStringAsInt(
                        m_result.getString(11));
                directive.comments = m_result.getString(12);
                // Columns 13 to 19 exist only in the 9.0.1-and-later queries; RsrcplnDirectives817
                // ends at column 12.
                if (false == m_isPre901) {
                    directive.active_sess_pool_p1 = directive.getStringAsInt(
                            m_result.getString(13));
                    directive.queueing_p1 = directive.getStringAsInt(
                            m_result.getString(14));
                    directive.switch_group = m_result.getString(15);
                    directive.switch_time = directive.getStringAsInt(
                            m_result.getString(16));
                    // new Boolean(String) is true only for the text true in any letter case, so
                    // any other value, null included, gives false.
                    directive.switch_estimate = new Boolean(m_result.getString(
                            17));
                    directive.max_est_exec_time = directive.getStringAsInt(
                            m_result.getString(18));
                    directive.undo_pool = directive.getStringAsInt(
                            m_result.getString(19));
                }
                // Columns 20 to 22 come with RsrcplnDirectives10 and the later queries.
                if (false == m_isPre10) {
                    directive.max_idle_time = directive.getStringAsInt(
                            m_result.getString(20));
                    directive.max_idle_blocker_time = directive.getStringAsInt(
                            m_result.getString(21));

                    int switch_time_in_call = directive.getStringAsInt(
                            m_result.getString(22));
                    // With no consumer-group switch target (no group, KILL_SESSION or CANCEL_SQL),
                    // time-in-call switching is off and revert-on-call is disabled. Otherwise a
                    // switch_time_in_call of 0 or more turns it on and replaces switch_time: 300
                    // sets switch_time to 300, while -1 keeps the column-16 value.
                    if (directive.switch_group == null || "".equals(directive.switch_group) ||
                            "KILL_SESSION".equals(directive.switch_group) ||
                            "CANCEL_SQL".equals(directive.switch_group)) {
                        directive.use_time_in_call = new Boolean(false);
                        directive.disableRevertCall = new Boolean(true);
                    } else {
                        boolean use_time_in_call = (-1) < switch_time_in_call;
                        directive.use_time_in_call = new Boolean(
                                use_time_in_call);
                        if (use_time_in_call) {
                            directive.switch_time = switch_time_in_call;
                        }
                    }
                }
                // Columns 23 and 24 are the I/O switch limits present from RsrcplnDirectives11
                // onward.
                if (m_is11) {
                    directive.switch_io_reqs = directive.getStringAsInt(
                            m_result.getString(23));
                    directive.switch_io_megabytes = directive.getStringAsInt(
                            m_result.getString(24));
                }
                if (m_is11202) {

                    // Column 25 is nvl(MAX_UTILIZATION_LIMIT,'-1') in the queries, so a missing
                    // limit arrives as -1 instead of null and parseInt does not throw on it.
                    directive.maxCpuUtil = Integer.parseInt(m_result.getString(25));
                    directive.parallelTargetPerct = directive.getStringAsInt(
                            m_result.getString(26));
                    directive.parallelQueueTimeout = directive.getStringAsInt(
                            m_result.getString(27));

                }

                if (m_is12) {
                    directive.switch_elapsed_time = directive.getStringAsInt(
                            m_result.getString(28));
                    String parallelStmtCritical = m_result.getString(29);
                    // Only BYPASS_QUEUE, in any letter case, sets the flag; null or any other
                    // value leaves it false.
                    directive.parallel_stmt_critical = ("BYPASS_QUEUE".equalsIgnoreCase(
                            parallelStmtCritical));
                    directive.switch_io_logical = directive.getStringAsInt(
                            m_result.getString(30));
                    directive.use_time_in_call = directive.getStringAsBoolean(
                            m_result.getString(31));
                }
            } else {
                // CDB layout follows RsrcplnCDBDirectives: pluggable database, shares, parallel
                // server limit, utilization limit, comments. Null shares default to 1, and null
                // parallel or utilization limits default to 100.
                String result = m_result.getString(2);
                directive.cpu_p1 = (null == result) ? 1 : Integer.parseInt(result);
                directive.parallel_degree_limit_p1 = (null == m_result.getString(3)) ?
                        100 : directive.getStringAsInt(m_result.getString(3));
                directive.maxCpuUtil = (null == m_result.getString(4)) ? 100 :
                        Integer.parseInt(m_result.getString(4));
                directive.comments = m_result.getString(5);
            }

            m_directives.addElement(directive);
        }

        return m_directives;
    }
}
