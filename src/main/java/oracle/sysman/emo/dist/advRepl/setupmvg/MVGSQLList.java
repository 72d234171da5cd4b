/*
 * Holds the SQL texts used by the create-MVG steps: strings with "?" take JDBC bind parameters,
 * and strings with "%s" are templates that take a database link name or object identifiers.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

public class MVGSQLList 
{
	// SQL used by the Create MVG steps
	public static final String getSrcDBInfo = "select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)";
	public static final String IS_DBLINK_EXIST = "select db_link from sys.dba_db_links where db_link = ?";
	/**
	 * %s is a database link, so the master groups are read from the remote site's replication
	 * catalog.
	 */
	public static final String GET_MASTER_GRPS = "select gname from sys.dba_repcat@%s where master ='Y'";
	/**
	 * Placeholders in order are link, group name, link; the MINUS drops objects listed as
	 * generated, leaving the group's other objects.
	 */
	public static final String GET_REPOBJECTS_OF_GRP = "select o.oname, nls_initcap(o.type), o.sname from sys.dba_repobject@%s o where o.gname = '%s' " +
	"minus select g.oname, nls_initcap(g.type), g.sname from sys.dba_repgenerated@%s g";
	public static final String CHECK_EXIST_SNAPSHOTS = "select name from sys.dba_snapshots where name = '%s' and owner = '%s'";
	public static final String CHECK_EXIST_DBAOBJS = "select object_name from sys.dba_objects where object_name = '%s' and owner = '%s' and  object_type in ('TABLE', 'VIEW')";
	/**
	 * Each refresh group comes back as one string of the form owner.name.
	 */
	public static final String GET_REFRESH_GRPS = "select rowner || '.' || rname from sys.dba_refresh order by rowner";

}
