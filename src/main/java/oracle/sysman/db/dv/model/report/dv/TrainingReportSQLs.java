/*
 * Holds SQL text constants for deleting rows of dvsys.simulation_log$ and for a realm
 * authorization call.
 */
package oracle.sysman.db.dv.model.report.dv;

public interface TrainingReportSQLs {
    public static final String DELETE_ALL_REPORTS        = " delete from dvsys.simulation_log$";
    /**
     * Callers must append a parenthesized ID list after the trailing "in ".
     */
    public static final String DELETE_SELECT_REPORTS     = " delete from dvsys.simulation_log$ where ID# in ";
    public static final String ADD_AUTH_TO_REALM         =
            "DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";
}
