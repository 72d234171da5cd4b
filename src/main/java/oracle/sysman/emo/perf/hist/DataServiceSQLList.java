/*
 * Holds the SQL text and 1-based column and bind positions the data service uses to list the
 * database instances recorded in history and the snapshots of one instance, in statspack, dba_hist
 * and cdb_hist forms. Everything is static and the private constructor prevents instances, so
 * callers read the strings directly and bind values in the documented order.
 */
package oracle.sysman.emo.perf.hist;

public class DataServiceSQLList {
	
	/*
	 * Constructor to prevent instantiating this class
	 */
	private DataServiceSQLList() {}

	
	
	
	/*****************************************************************
	 *                       HISTORICAL DB TARGETS
	 *****************************************************************/
	protected static final int COLUMN_HISTDBTARGETS_DBID = 1;
	
	protected static final int COLUMN_HISTDBTARGETS_INST_NUM = 2;
	
	protected static final int COLUMN_HISTDBTARGETS_START_TIME = 3;
	
	protected static final int COLUMN_HISTDBTARGETS_HOST_NAME = 4;
	
	protected static final int COLUMN_HISTDBTARGETS_DB_NAME = 5;
	
	protected static final int COLUMN_HISTDBTARGETS_SNAP_ID = 6;
	
	protected static final int COLUMN_HISTDBTARGETS_INST_NAME = 7;
	
	
	/**
	 * The COLUMN_HISTDBTARGETS_ positions follow this select order. Each instance row is joined to
	 * the smallest snap_id taken for its startup_time, so snap_id marks the first snapshot after
	 * that startup.
	 */
	static String histDBTargetsQuery10i =
		"select dbid, instance_number, a.startup_time, host_name, db_name, "
			+ "snap_id, instance_name from "
			+ "(select dbid, instance_number, startup_time, host_name, db_name, instance_name from dba_hist_database_instance) a, "
			+ "(select startup_time, min(snap_id) snap_id from dba_hist_snapshot group by startup_time) b "
			+ "where a.startup_time = b.startup_time order by dbid, instance_number, a.startup_time" ;

	/**
	 * Same columns and join as the 10i query, read from the cdb_hist views instead.
	 */
	static String histDBTargetsQuery12c =
			"select dbid, instance_number, a.startup_time, host_name, db_name, "
				+ "snap_id, instance_name from "
				+ "(select dbid, instance_number, startup_time, host_name, db_name, instance_name from cdb_hist_database_instance) a, "
				+ "(select startup_time, min(snap_id) snap_id from cdb_hist_snapshot group by startup_time) b "
				+ "where a.startup_time = b.startup_time order by dbid, instance_number, a.startup_time" ;

	/*
	 * This query fetches the database instances recorded in the statspack schema
	 * columns selected - dbid, instanceNumber, startTime, hostName, dbName, snapId, instanceName
	 */
	protected static String getHistDBTargetsQuery(String p_schemaName)
	{
		// The statspack table stores snap_id on the instance row itself, so no join is needed.
		return "select dbid, instance_number, startup_time, host_name, db_name, snap_id, instance_name "
				+ "from " + p_schemaName + ".stats$database_instance "
				+ "order by dbid, instance_number, startup_time";
	}
	
    /*
     *   Get snapshots of target
     */
    static final int COLUMN_SNAPSOFTARGET_SNAPID = 1;
    /**
     * Column 2 is snap_time in the statspack query and end_interval_time in the dba_hist query;
     * both queries sort ascending on it.
     */
    static final int COLUMN_SNAPSOFTARGET_TIMESTAMP = 2;
    /**
     * Both snapshot queries bind dbid at :1 and instance number at :2.
     */
    static final int PARAM_SNAPSOFTARGET_DBID = 1;
    static final int PARAM_SNAPSOFTARGET_INSTNUM = 2;
	

    // The schema prefix is left out when no schema name is given.
    static String getAllSnapsOfTargetQuery(String p_schemaName)
    {	
    	// For example schema "myschema" gives "myschema.stats$snapshot", while null or "" gives
    	// "stats$snapshot" resolved in the session's default schema.
    	return "SELECT snap_id, snap_time FROM "
    			+ (p_schemaName == null || p_schemaName.length() <= 0? "" : p_schemaName  + ".")  
    			+ "stats$snapshot WHERE dbid = :1 AND instance_number = :2 ORDER BY " +
    					"snap_time ASC";
    }

    /**
     * Also returns begin_interval_time as a third column, which the COLUMN_SNAPSOFTARGET_
     * constants do not cover.
     */
    static String allSnapsOfTargetQuery10i = " SELECT snap_id, end_interval_time, begin_interval_time FROM dba_hist_snapshot " +
                                                            "WHERE dbid = :1 AND instance_number = :2 " +
                                                            "ORDER BY end_interval_time ASC";

}
