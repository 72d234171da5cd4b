/*
 * Holds the SQL text of the setup flow as constants. The handler runs CheckPropagator and
 * LoadRollbackSegment against each site, and getSrcDBInfo against the management repository with
 * binds for target type and then target name. isUserExist takes one username bind.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

public class ReplicationSetupSQLList{

	/**
	 * NVL turns a null username into a single space, so a valid propagator row never yields a null
	 * name.
	 */
	public static final String CheckPropagator = "select NVL(username, ' ') from sys.defpropagator where status = 'VALID'";

	public static final String LoadRollbackSegment = "select segment_name from sys.dba_rollback_segs";

  /**
   * Target GUIDs are compared as hex strings through RAWTOHEX. The binds are type first and then
   * name, which matches the order set by getSrcDBInfo in the handler.
   */
  public static final String getSrcDBInfo =
      "select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";

  public static final String getPvtDBLinks = "select username, db_link from  user_db_links";

  public static final String getGlobalName = "select global_name from global_name";

  public static final String getPublicDBLinks =
      "select db_link from sys.dba_db_links where owner='PUBLIC'";

  public static final String getPurgeJobUser =
      "select log_user from sys.dba_jobs where what like '%sys.dbms_defer_sys.purge%'";

  public static final String isUserExist =
      "select count(*) from all_users where username= ?";
	}
