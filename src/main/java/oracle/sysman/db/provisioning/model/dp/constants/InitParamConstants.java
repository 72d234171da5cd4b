/*
 * Holds database initialization parameter names as lowercase string keys, spelled exactly as the
 * database names them. The class holds names only; values and units are not defined here.
 */
package oracle.sysman.db.provisioning.model.dp.constants;

public class InitParamConstants {

	public final static String DB_BLOCK_SIZE = "db_block_size";
	
	/**
	 * Names that begin with two underscores must keep them, since dropping them gives a different
	 * parameter name, such as db_cache_size.
	 */
	public final static String DB_CACHE_SIZE = "__db_cache_size";
	
	public final static String JAVA_POOL_SIZE = "__java_pool_size";
	
	public final static String LARGE_POOL_SIZE = "__large_pool_size";
	
	public final static String PGA_AGGREGATE_TARGET = "pga_aggregate_target";
	
	/**
	 * SGA_TARGET and PGA_AGGREGATE_TARGET, like the memory targets below, carry no underscore
	 * prefix.
	 */
	public final static String SGA_TARGET = "sga_target";
	
	public final static String SHARED_IO_POOL_SIZE = "__shared_io_pool_size";
	
	public final static String SHARED_POOL_SIZE = "__shared_pool_size";
	
	public final static String STREADM_POOL_SIZE = "__streams_pool_size";
	
	public final static String COMPATIBLE = "compatible";
	
	public final static String DB_DOMAIN = "db_domain";
	
	public final static String DB_NAME = "db_name";
	
	public final static String DB_UNIQUE_NAME = "db_unique_name";
	
	public final static String MEMORY_TARGET = "memory_target";
	
	public final static String MEMORY_MAX_TARGET = "memory_max_target";
	
	public final static String OPEN_CURSORS = "open_cursors";
	
	public final static String PROCESSES = "processes";
	
	public final static String REMOTE_LOGIN_PASSOWRDFILE = "remote_login_passwordfile";
	
	public final static String UNDO_TABLESPACE = "undo_tablespace";
	
	public final static String UNDO_MANAGEMENT = "undo_management";
	
	public final static String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
	
	public final static String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
	
	public final static String AUDIT_FILE_DEST = "audit_file_dest";
	
	public final static String AUDIT_TRAIL = "audit_trail";
	
	public final static String ORACLE_BASE = "__oracle_base";
	
	public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
	
	public static final String DIGNOSTIC_DEST = "diagnostic_dest";
	
	public static final String CONTROL_FILES = "control_files";
	
	/**
	 * The single leading underscore is part of the name and must be kept when this key is matched
	 * or written.
	 */
	public static final String NO_RECOVERY_THROUGH_RESETLOGS = "_no_recovery_through_resetlogs";
	
	public static final String CLONE_DB = "clonedb";
	
	
	
}
