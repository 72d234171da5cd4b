package oracle.sysman.db.util.config;

/**
 * Holds the repository queries used by the ASM configuration flow; each "?" is bound positionally
 * by the caller, so changing a query's placeholders means changing the matching setString calls.
 */
public class ASMConfigSQLList
{

	/**
	 * SQL to retrieve all host and cluster targets without any condition.
	 */
	 public static final String LIST_HOST_TARGETS =

	"SELECT target_name, "+
  	 " decode(target_type, 'host', 'HOST', 'CLUSTER') "+
	"from mgmt_targets  where target_type in('host', 'cluster') " +
        "ORDER BY 1 \n";

	/**
	 * This query is used to fetch the Oracle homes installed on a host.
	 * Param1:Host name in upper case
	 */
	public static final String LIST_ORACLE_HOMES =

	"SELECT comp.host_name, comp.home_location, "+
	" comp.version, os.name FROM MGMT$SOFTWARE_COMPONENTS comp"+
	", MGMT$OS_SUMMARY os,  mgmt_targets t, mgmt_target_properties p"+
	" WHERE comp.name IN ('oracle.client','oracle.rdbms') "+
	" AND t.target_type = 'host' AND comp.host_name = os.host "+
	"AND comp.host_name = t.target_name  AND p.target_guid = t.target_guid "+
	"AND p.property_name = 'OS' AND UPPER(comp.host_name) = ? ";

	/**
	 * This query is used to verify whether a host target is already added to the
	 * cluster targets
	 * Param1: Host name
	 */
	public static final String CHECK_HOST_PART_OF_CLUSTER =
	 "select aggregate_target_name "+
		" from mgmt$target_members where member_target_name=?"+
		" and member_target_type='host' "+
		" and aggregate_target_type='cluster'";

	/**
	 * This query is used to fetch the list of node names for an EM cluster target.
	 * Param1: Cluster name
	 */
	public static final String GET_LIST_OF_CLUSTER_HOSTS=
                            "select member_target_name from "+
                            " mgmt$target_members where aggregate_target_name = ? and "+
		            "aggregate_target_type='cluster'  and member_target_type='host' order by member_target_name";




}
