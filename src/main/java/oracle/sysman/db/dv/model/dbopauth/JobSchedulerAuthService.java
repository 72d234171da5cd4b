/*
 * Reads the existing scheduler authorizations from the database and turns each row into a
 * JobSchedulerAuthModel. The grantee type comes from a join with DV$SYS_GRANTEE. Results are
 * ordered by grantee. The database version decides the source: at 11.2.0.3.0 or higher the
 * DBA_DV_JOB_AUTH view is read; below that, grantee and schema are parsed out of the rule
 * expressions of the 'Allow Scheduler Job' rule set. Each row's option is derived from its schema,
 * with "%" meaning full.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class JobSchedulerAuthService {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(JobSchedulerAuthService.class);
    /**
     * For older databases, REGEXP_SUBSTR finds the dv_job_invoker and dv_job_owner conditions in
     * RULE_EXPR. SUBSTR then cuts their quoted values out at fixed offsets and drops the last
     * character.
     */
    public static final String JOB_SCHEDULER_AUTH_LIST_SQL_pre113g =
	"SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA FROM "
	+ "(SELECT "
	+ " SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_invoker = ''[^)]*'')'),25,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_invoker = ''[^)]*'')'),25))-1) "
	+ " AS GRANTEE, "
        + " SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_owner = ''[^)]*'')'),23,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_owner = ''[^)]*'')'),23))-1)  "
        + " AS  SCHEMA "
	+ " FROM "
	+ " DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Scheduler Job') auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
    /**
     * List query for databases at 11.2.0.3.0 or higher, which read the job authorization view
     * directly.
     */
    public static final String JOB_SCHEDULER_AUTH_LIST_SQL =
        " SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA "
	+ "FROM DVSYS.DBA_DV_JOB_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
    
    /**
     * Same as the older list query, with a LIKE ? filter on grantee whose single bind is the
     * pattern.
     */
    public static final String SEARCH_JOB_SCHEDULER_AUTH_LIST_SQL_pre113g =
	"SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA FROM  "
	+ "(SELECT "
        + " SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_invoker = ''[^)]*'')'),25,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_invoker = ''[^)]*'')'),25))-1) "
        + " AS GRANTEE, "
        + " SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_owner = ''[^)]*'')'),23,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_job_owner = ''[^)]*'')'),23))-1)  "
        + " AS  SCHEMA "
	+ " FROM "
	+ " DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Scheduler Job') auth,DVSYS.DV$SYS_GRANTEE gra "
	+ "where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";
    	     
    /**
     * Same as the newer list query, with the same LIKE ? grantee filter.
     */
    public static final String SEARCH_JOB_SCHEDULER_AUTH_LIST_SQL =
        " SELECT auth.GRANTEE,gra.GRANTEE_TYPE,auth.SCHEMA FROM DVSYS.DBA_DV_JOB_AUTH auth,DVSYS.DV$SYS_GRANTEE gra "
	+ "where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";

    /**
     * Returns every authorization as a new model. An exception is logged at debug level and
     * rethrown, and the statement and result set are closed in every case.
     */
    public static List<JobSchedulerAuthModel> getJobSchedulerAuthList(EMConnection conn ) throws Exception {
    	 
	 List <JobSchedulerAuthModel> jobSchedulerAuthList = new ArrayList <JobSchedulerAuthModel>();
        
         ResultSet rs       = null;
         Statement statement = null;

         try {
	     String sql = JOB_SCHEDULER_AUTH_LIST_SQL;
	    statement = conn.createStatement();
            // Version gate: the newer view is used only when the connection reports 11.2.0.3.0 or
            // later.
            if ( conn.isVersionEqualOrHigher("11.2.0.3.0"))
	    sql = JOB_SCHEDULER_AUTH_LIST_SQL;
            else
            sql=JOB_SCHEDULER_AUTH_LIST_SQL_pre113g;
            rs = statement.executeQuery(sql);
            
            while (rs.next()) {
                JobSchedulerAuthModel jobSchedulerAuth = new JobSchedulerAuthModel();
		jobSchedulerAuth.setGrantee(rs.getString("GRANTEE"));
                jobSchedulerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
                // setSchema turns a null column into "%", so the equals check below cannot hit
                // null. A "%" schema marks the row full; any other schema marks it partial.
                jobSchedulerAuth.setSchema(rs.getString("SCHEMA"));
                if ( jobSchedulerAuth.getSchema().equals("%") )
                    jobSchedulerAuth.setOption("full");
                else
                    jobSchedulerAuth.setOption("partial");
                jobSchedulerAuthList.add(jobSchedulerAuth);
             }
         }
         catch (Exception e) {
             s_log.debug("Exception in getJobSchedulerAuthList :"+e);
	     throw e;
         }
         finally {
            JDBCUtil.close(statement, rs);
         }
         return jobSchedulerAuthList;
    }

    
    /**
     * Takes the search text from the "user" key of the map. A missing key gives null, which lists
     * every grantee.
     */
    public static List<JobSchedulerAuthModel> getFilteredJobSchedulerAuthList(EMConnection conn, Map filterCriteria ) throws Exception {    	 
	return getFilteredJobSchedulerAuthList(conn, (String)filterCriteria.get("user"));
    }
    
    public static List<JobSchedulerAuthModel> getFilteredJobSchedulerAuthList(EMConnection conn, String userNameCriteria) throws Exception {    	 
	 List <JobSchedulerAuthModel> jobSchedulerAuthList = new ArrayList <JobSchedulerAuthModel>();
        
         ResultSet rs       = null;
         PreparedStatement statement = null;

	 // Turns the criteria into a prefix pattern. For example, "SC" becomes "SC%", null becomes
	 // "%", and "SC%" stays unchanged.
	 if ( userNameCriteria == null )
                userNameCriteria = "%";
         else if ( !userNameCriteria.endsWith("%"))
                userNameCriteria = userNameCriteria + "%";

         try {
            // The starting value is always replaced by one of the search queries, chosen by
            // database version as in the unfiltered list.
            String sql = JOB_SCHEDULER_AUTH_LIST_SQL;
            if ( conn.isVersionEqualOrHigher("11.2.0.3.0"))
	    sql= SEARCH_JOB_SCHEDULER_AUTH_LIST_SQL;
            else
            sql=SEARCH_JOB_SCHEDULER_AUTH_LIST_SQL_pre113g;
	    statement = conn.prepareStatement(sql);
            // The pattern is bound as the only parameter, matched against grantee with LIKE.
            statement.setString(1, userNameCriteria);

            rs = statement.executeQuery();
            
            // Rows are mapped the same way as in the unfiltered list, including the full or
            // partial choice from the schema.
            while (rs.next()) {
                JobSchedulerAuthModel jobSchedulerAuth = new JobSchedulerAuthModel();
		jobSchedulerAuth.setGrantee(rs.getString("GRANTEE"));
                jobSchedulerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
		jobSchedulerAuth.setSchema(rs.getString("SCHEMA"));
                if ( jobSchedulerAuth.getSchema().equals("%") )
                    jobSchedulerAuth.setOption("full");
                else
                    jobSchedulerAuth.setOption("partial");
                jobSchedulerAuthList.add(jobSchedulerAuth);
             }
         }
         catch (Exception e) {
             s_log.debug("Exception in getJobSchedulerAuthList :"+e);
             throw e;
         }
         finally {
            JDBCUtil.close(statement, rs);
         }
         return jobSchedulerAuthList;
    }
}
