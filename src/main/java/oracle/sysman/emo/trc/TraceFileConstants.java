/*
 * Holds shared string constants for the trace-file archive and purge screens: a path prefix, page
 * identifiers, request parameter keys, refresh intervals and two repository queries that differ
 * only in the target property they read.
 */
package oracle.sysman.emo.trc;

/**
 * Both dump-location queries bind target name, target type and host name in that order, join the
 * two tables on target_guid and return property_value.
 */
public class TraceFileConstants {
	
	/**
	 * The trailing slash lets callers append a page name directly.
	 */
	public static final String  ARCHIVE_PURGE_PATH   = "database/instance/trcfile/archivepurge/";
	
	/**
	 * Page Constants
	 */
	public static final String TRACE_FILE_ARCHIVE_PURGE_PAGE = "archivePurgeTraceFile";
	
	public static final String TRACE_FILE_PURGE_PAGE = "purgeTraceFile";
	
	public static final String TRACE_FILE_ARCHIVE_PURGE_SUCCESS_PAGE = "archivePurgeTraceFileSuccess";
	
	public static final String TRACE_FILE_ARCHIVE_CRED_PAGE = "archiveHostCreds";
	
	public static final String TRACE_FILE_ARCHIVE_CRED_PAGE2 = "archiveDestHostCreds";
	
	public static final String TRACE_FILE_ARCHIVE_PAGE = "archiveTraceFile";
	
	public static final String TARGET = "target";	
	
	public static final String TYPE = "type";

	public static final String CTXTYPE = "ctxType";	
	
	/**
	 * The refresh rates are held as strings, so any numeric use needs parsing first.
	 */
	public static final String REFRESH_RATE_ADA = "60000";
	
	public static final String REFRESH_RATE_INITIAL = "2000";
	
	public static final String REFRESH_RATE_ONGOING = "5000";
	
	/**
	 * Query for getting user dump location from the repository
	 */
	public static final String GET_USER_DUMP_LOC = " select property_value from " +
	" mgmt_targets a,mgmt_target_properties b " +
	" where a.target_name=? and a.target_type=? and a.host_name=? and " +
	" b.target_guid = a.target_guid " +
	" and b.property_name = 'user_dump_dest'";

    /**
	 * Query for getting background dump location from the repository
	 */
	public static final String GET_BACK_GROUND_DUMP_LOC = " select property_value from " +
	" mgmt_targets a,mgmt_target_properties b " +
	" where a.target_name=? and a.target_type=? and a.host_name=? and " +
	" b.target_guid = a.target_guid " +
	" and b.property_name = 'background_dump_dest'";	
}
