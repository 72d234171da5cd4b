/*
 * Holds, as string constants, the SQL text used during replication setup. The queries check for a
 * valid propagator, list rollback segments, private and public database links, the global name and
 * the owners of purge jobs, and test whether a user exists. One query reads the Oracle home, SID
 * and machine name stored for a monitored target.
 */
package oracle.sysman.emo.dist.advRepl.setup;

public class ReplicationSetupSQLList
{

  /**
   * NVL turns a null username into a single space, so the column read from a valid propagator row
   * is never null.
   */
  public static final String CheckPropagator = "select NVL(username, ' ') from sys.defpropagator where status = 'VALID'";
  
  public static final String LoadRollbackSegment = "select segment_name from sys.dba_rollback_segs";
  
  /**
   * Binds two parameters in order: the target type, then the target name; the subquery matches
   * target_guid through its hex text form.
   */
  public static final String getSrcDBInfo = "select property_name \"propname\", property_value \"propvalue\" " + 
                                            "from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName') and " + 
                                            "target_guid IN " + 
                                            "(select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";
  
  public static final String getPvtDBLinks = "select username, db_link from  user_db_links";

  public static final String getGlobalName = "select global_name from global_name";
  
  public static final String getPublicDBLinks = "select db_link from sys.dba_db_links where owner='PUBLIC'";

  public static final String getPurgeJobUser = "select log_user from sys.dba_jobs where what like '%sys.dbms_defer_sys.purge%'";
    
  /**
   * Binds one username; the count is zero when no such user exists.
   */
  public static final String isUserExist = "select count(*) from all_users where username= ?";

}
