package oracle.sysman.emo.perf.bean.workload;

/**
 * Static class that holds all the SQL java.lang.String that are used
 * in conjunction with the WorkloadReposBean object.
 */

public class WorkloadReposSQLList
{
	/**
	 * Used to get the settings of the AWR from sys.wrm$_wr_control.
	 */
	protected static final java.lang.String getSettings =
		"select TO_CHAR(retention), TO_CHAR(snap_interval), most_recent_snap_time " +
		" from sys.wrm$_wr_control where dbid = ?";

	/**
	 * %1$s is replaced by the view prefix, so the same query reads DBA_HIST or AWR_PDB tables; the
	 * prefix is formatted into the text, not bound.
	 */
	protected static final java.lang.String getSettingsNoPrivs =        /* No DBA privs */
		"select " +
		"  TO_CHAR(retention), " +
		"  TO_CHAR(snap_interval), " +
		" (select * from " +
		"    (select end_interval_time "+
		"      from %1$s_snapshot " +                            
		"      where dbid = :1 and "+
		"      instance_number = :2 "+
		"      order by snap_id desc) "+
		"  where rownum < 2)"+
		" from %1$s_wr_control "+
		"where dbid = :3 ";

	/**
	 * Used to get the oldest snapshot_id, timestamp and
	 * total number of snapshots for the connected instance.
	 */
	protected static final java.lang.String getSnapshotInfo =

		"select * from " +
		"(select snap_id, end_interval_time, "+       
		"(select count(*) from %1$s_snapshot " +
		"where dbid = :1 and instance_number = :2 ) "+
		"count from %1$s_snapshot where dbid = :3 and instance_number = :4 order by snap_id) "+
		"where rownum < 2";

	/**
	 * Used to get the number of baselines.
	 * 
	 */
	protected static final java.lang.String getBaselinesCount =
		"  select count(*) from %1$s_baseline where dbid = ?  ";

	/**
	 * Used to modify settings on the AWR tool.
	 */
	protected static final java.lang.String modifySnapshotSettings =
		" begin DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS(?,?); end;";
	
	/**
	 * Used to switch the PDB-level AWR collection between on and off.
     */
	protected static final java.lang.String modifyPDBAWR =
		"ALTER SYSTEM SET AWR_PDB_AUTOFLUSH_ENABLED = %b";
}
