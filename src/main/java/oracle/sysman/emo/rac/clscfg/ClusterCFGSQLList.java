package oracle.sysman.emo.rac.clscfg;

/**
 * This class defines and maintains SQL statements used by
 * Cluster Configuration related classes.
 */
public class ClusterCFGSQLList
{
    /**
     * Query used to get all host targets and their EMD_URL
     */
    static final public String getAllHostNEmd =
    "SELECT target_name, emd_url FROM mgmt_targets WHERE target_type = 'host' order by target_name";

    /**
     * Query used to get EMD_URL for a cluster target
     */
    static final public String getHostNEmd =
    "SELECT emd_url FROM mgmt_targets WHERE target_type = 'cluster' and target_name = ?";

    /**
     * Query used to get discovered name for the cluster
     */
    static final public String getClusterDiscoveredName =
    "SELECT target_name, discovered_name FROM mgmt_targets WHERE target_type = 'cluster'";

    /**
     * Query used to get existing hosts per cluster
     */
    static final public String getHostInCluster =
    "SELECT member_target_name, composite_target_name" +
                " FROM mgmt$rac_memberships " +
                " WHERE member_target_type = 'host'" +
                " AND composite_target_type = 'cluster'";

   /**
    * query used to get the database and ASM instances running on the particular host.
    */

    static final public String getRacClusterASMInstancesOnHost =
             "SELECT t1.target_name, t1.target_type, t2.composite_target_name , "+
             "t2.composite_target_type FROM mgmt_targets t1, mgmt$rac_memberships t2 "+
             "WHERE t1.host_name=? AND t2.member_target_guid = t1.target_guid " +
             "AND ( ( t2.composite_target_type = 'rac_database' AND t2.member_target_type = 'oracle_database') " +
             "OR       ( t2.composite_target_type = 'osm_cluster' AND t2.member_target_type = 'osm_instance'))" ;

  /**
    * query used to get the database and ASM targets running on the cluster.
    */

 static final public String getRacDBASMsOnCluster = "select target_name,target_type from mgmt_targets where " +
                     "target_type " +
                     "IN ('rac_database','osm_cluster') and host_name in (select member_target_name from " +
                       "mgmt$rac_memberships where composite_target_name=?" +
                       " and composite_target_type='cluster')" ;

 /**
    * Associates a host with the given cluster target.
    */
 static final public String createAssociation  = "begin "+
                         "mgmt_assoc.create_target_assoc(    "+
                         "p_assoc_def_name      => mgmt_assoc.ASSOC_DEF_CONTAINS,     "+
                         "p_source_target_name  => ?,     "+
                         "p_source_target_type  => 'cluster',     "+
                         "p_assoc_target_name   => ?,     "+
                         "p_assoc_target_type   => 'host' "+
                         "); "+
                         "end;";
	
	/**
	 * Lists every target of type 'has' with the host it runs on, one row per target; the query has
	 * no bind parameters.
	 */
	static final public String getHostNameForSihaTargets = "select host_name, target_name from mgmt_targets where target_type='has'";
	
  /**
   * Takes the host target name as its only bind parameter and returns the names of the cluster
   * targets that list this host as a member.
   */
  static final public String getClusterNameForHost = "SELECT composite_target_name FROM mgmt$rac_memberships WHERE " +
																										 "member_target_name = ? AND member_target_type = 'host' AND composite_target_type = 'cluster'";

  /**
   * Reverse lookup from an agent URL to its host target; the single bind parameter must match
   * emd_url exactly.
   */
  static final public String getHostForEmdUrl = "SELECT target_name FROM mgmt_targets WHERE target_type = 'host' AND emd_url = ?";
}
