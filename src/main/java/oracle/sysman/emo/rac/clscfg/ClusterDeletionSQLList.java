package oracle.sysman.emo.rac.clscfg;

/**
 * SQL used when a host is taken out of a cluster and when an emptied cluster target is then
 * deleted.
 */
public class ClusterDeletionSQLList
{
  /**
   * query used to gain info about master agent
   */
  static final public String getMasterAgent =
    "select emd_url, target_guid from mgmt_targets where target_name=? and target_type=?" ;

  /**
   * query used to check on cluster members and if contains elements
   */
  static final public String getMemberTargets =
    "SELECT 1 FROM mgmt$rac_memberships WHERE composite_target_name = ? AND composite_target_type = ?";

  /**
   * query used to gain info about host's has target and if contains elements
   */
   static final public String getHasTargetForHost = 
    "SELECT has.target_name FROM mgmt_targets host ,      mgmt_targets has,      gc_assoc_instances hashost "
  + "WHERE hashost.source_me_guid = has.target_guid AND   hashost.assoc_type = 'hosted_by' AND"
  + "   hashost.dest_me_guid = host.target_guid AND   has.target_type = 'has' AND "
  + "  host.target_type = 'host' AND   host.target_name = ? AND   ROWNUM = 1";

  /**
   * procedure used to delete cluster member
   */
  static final public String removeClusterMember =
    "begin emd_rac.remove_cluster_member(?, 'cluster', ?, 'host'); end;";
}
