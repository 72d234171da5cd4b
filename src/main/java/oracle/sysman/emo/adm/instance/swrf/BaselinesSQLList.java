/*
 * Holds the baseline query, its 1-based select-list positions and the two PL/SQL drop calls.
 * Callers subtract one from a position to get the Object[6] index.
 */
package oracle.sysman.emo.adm.instance.swrf;

public class BaselinesSQLList {

	/**
	 * Positions follow the select order of getBaselines.
	 */
	public static final int COLUMN_BASELINE_ID = 1;
	public static final int COLUMN_BASELINE_NAME = 2;
	public static final int COLUMN_BEGIN_SNAP_ID = 3;
	public static final int COLUMN_BEGIN_SNAP_TIME = 4;
	public static final int COLUMN_END_SNAP_ID = 5;
	public static final int COLUMN_END_SNAP_TIME = 6;
	/**
	 * Equals the number of positions above and the row array length.
	 */
	public static final int COLUMN_SIZE = 6;
	
	/**
	 * %s takes the AWR source prefix, and the single bind is the dbid.
	 */
	protected static final String getBaselines = 
		"SELECT b.baseline_id, b.baseline_name, b.start_snap_id, b.start_snap_time, b.end_snap_id, b.end_snap_time " +
		"FROM %s_baseline b WHERE dbid = ?";

	protected static final String deleteBaseline = " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?); end;";
	/**
	 * Passes true as the second DROP_BASELINE argument; chosen when associated snapshots are to be
	 * deleted too.
	 */
	protected static final String deleteBaselineAndSnapshots = " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?, true); end;";
	
}
