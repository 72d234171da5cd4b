/*
 * Lists the keys of the StorageReportsMsg bundle as string constants, each equal to its own name
 * and each with a row in that bundle. Because these are compile-time constants, callers compile
 * the literal values in, so changing a value needs the bundle row updated and the callers rebuilt.
 */
package oracle.sysman.db.rsc.reports;

/**
 * The Message ID file for resources for Reports. 
 *  
 */
public class StorageReportsMsgID
{
	/**
	 * Private so that this constants-only class cannot be instantiated.
	 */
	private StorageReportsMsgID()
	{}

	/**
	 * Keys ending in _GB, _MB or _PCT map to headings that show that unit; for example,
	 * TBSP_TOTAL_SIZE_GB reads "Tablespaces Total Size (GB)".
	 */
	public static final String TBSP_TOTAL_SIZE_GB = "TBSP_TOTAL_SIZE_GB";
	public static final String REDO_TOTAL_SIZE_GB = "REDO_TOTAL_SIZE_GB";
	public static final String CF_TOTAL_SIZE_GB = "CF_TOTAL_SIZE_GB";
	public static final String TOTAL_SIZE_GB = "TOTAL_SIZE_GB";
	public static final String TOTAL_USED_GB = "TOTAL_USED_GB";
	public static final String TOTAL_FREE_GB = "TOTAL_FREE_GB";
	public static final String RA_LOCATION = "RA_LOCATION";
	public static final String RA_SIZE = "RA_SIZE";
	/**
	 * The two _LABEL keys map to texts with a trailing space, unlike plain headings such as
	 * USED_PCT.
	 */
	public static final String USED_PERCENT_LABEL = "USED_PERCENT_LABEL";  
	public static final String FREE_BYTES_LABEL = "FREE_BYTES_LABEL"; 
	public static final String TOTAL_ALLOCATED_GB = "TOTAL_ALLOCATED_GB";
	public static final String ALLOCATED_GB = "ALLOCATED_GB";
    public static final String ALLOCATED_FREE_SPACE_GB = "ALLOCATED_FREE_SPACE_GB";
	public static final String USED_GB = "USED_GB";
	public static final String SIZE_GB = "SIZE_GB";
	public static final String SIZE_MB = "SIZE_MB";
	public static final String AVERAGE_SIZE_GB = "AVERAGE_SIZE_GB";
	public static final String AVERAGE_USED_GB = "AVERAGE_USED_GB";
	public static final String CALENDAR_MONTH = "CALENDAR_MONTH";
	public static final String AVERAGE_ALLOCATED = "AVERAGE_ALLOCATED";
	public static final String MAXIMUM_ALLOCATED = "MAXIMUM_ALLOCATED";
	public static final String MINIMUM_ALLOCATED = "MINIMUM_ALLOCATED";
	public static final String FREE_GB = "FREE_GB";
	public static final String USED_PCT = "USED_PCT";
	/**
	 * Its text is only the {0} slot, so the heading shown is whatever argument the caller formats
	 * in.
	 */
	public static final String MONTHLY_TBSP_USAGE_BY_MONTH_HEADER = "MONTHLY_TBSP_USAGE_BY_MONTH_HEADER";
	public static final String USED_MB = "USED_MB";
	public static final String FREE_MB = "FREE_MB";
	public static final String TABLESPACE = "TABLESPACE";
	/**
	 * Keys ending in _INSTRUCTION or _INSTR name paragraph-length explanations rather than
	 * headings.
	 */
	public static final String DB_GROUP_SPACE_USAGE_REPORT_INSTRUCTION = "DB_GROUP_SPACE_USAGE_REPORT_INSTRUCTION";
	public static final String DB_GROUP_SPACE_USAGE_TBSPFULL_ALERT_INSTRUCTION = "DB_GROUP_SPACE_USAGE_TBSPFULL_ALERT_INSTRUCTION";
	public static final String DB_SPACE_USAGE_REPORT_INSTRUCTION = "DB_SPACE_USAGE_REPORT_INSTRUCTION";
	public static final String TBSP_MONTHLY_SPACE_USAGE_REPORT_INSTRUCTION = "TBSP_MONTHLY_SPACE_USAGE_REPORT_INSTRUCTION";
	public static final String DB_TBSP_USED_PCT_REPORT_INSTRUCTION = "DB_TBSP_USED_PCT_REPORT_INSTRUCTION";
	public static final String DB_TBSP_FREE_MB_REPORT_INSTRUCTION = "DB_TBSP_FREE_MB_REPORT_INSTRUCTION";
	public static final String DB_TBSP_WITH_PROB_SEGS_REPORT_INSTRUCTION = "DB_TBSP_WITH_PROB_SEGS_REPORT_INSTRUCTION";
	public static final String DB_TBSP_REC_SPACE_INSTR = "DB_TBSP_REC_SPACE_INSTR";
	public static final String DB_TBSP_UNUSED_SPACE_INSTR = "DB_TBSP_UNUSED_SPACE_INSTR";
	public static final String DB_TBSP_ROW_CHAIN_INSTR = "DB_TBSP_ROW_CHAIN_INSTR";
	public static final String ERR_ORA_INVALID_USER_PWD = "ERR_ORA_INVALID_USER_PWD";
	public static final String ERR_ORA_INSUFFICIENT_PRIV = "ERR_ORA_INSUFFICIENT_PRIV";
	/**
	 * Its text takes one {0} argument; the other ERR_ keys here take none.
	 */
	public static final String ERR_RENDERING_ELEMENT_EXCEPTION = "ERR_RENDERING_ELEMENT_EXCEPTION";
	public static final String ERR_DETAIL_LOGGED = "ERR_DETAIL_LOGGED";
	public static final String ERR_OCCUR = "ERR_OCCUR";
	/**
	 * The EARLEST spelling is part of both the constant's name and its value, so a lookup by
	 * string must use it as written.
	 */
	public static final String EARLEST_COLLECTION_TIMESTAMP = "EARLEST_COLLECTION_TIMESTAMP";
	public static final String LATEST_COLLECTION_TIMESTAMP = "LATEST_COLLECTION_TIMESTAMP";
	public static final String DB_SPACE_USED_ALERTS_REPORT_INSTRUCTION = "DB_SPACE_USED_ALERTS_REPORT_INSTRUCTION";
	public static final String DBNAME = "DBNAME";
	public static final String TYPE = "TYPE";	
	/**
	 * Declared in the opposite order to their bundle rows, which has no effect because lookup is
	 * by value.
	 */
	public static final String TEMP_TBSP = "TEMP_TBSP";
	public static final String UNDO_TBSP = "UNDO_TBSP";
	/**
	 * The six MIN/MAX MB keys map in pairs to three headings, and the two PCT keys below map to
	 * one heading.
	 */
	public static final String USED_MIN_MB = "USED_MIN_MB";
	public static final String SIZE_MIN_MB = "SIZE_MIN_MB";
	public static final String FREE_MIN_MB = "FREE_MIN_MB";
	public static final String USED_MAX_MB = "USED_MAX_MB";
	public static final String SIZE_MAX_MB = "SIZE_MAX_MB";
	public static final String FREE_MAX_MB = "FREE_MAX_MB";
	public static final String USED_MAX_PCT = "USED_MAX_PCT";
	public static final String USED_MIN_PCT = "USED_MIN_PCT";
	public static final String PDBNAME = "PDBNAME";
	public static final String TBSP_LAST_COLLECTED = "TBSP_LAST_COLLECTED";
	public static final String DATAFILE_LAST_COLLECTED = "DATAFILE_LAST_COLLECTED";
	public static final String LAST_COLLECTED = "LAST_COLLECTED";
	/**
	 * Maps to a full sentence asking the user to choose a pluggable database target, not to a
	 * heading.
	 */
	public static final String CDB_REPORT = "CDB_REPORT";
}
