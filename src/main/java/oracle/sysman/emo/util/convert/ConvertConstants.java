/*
 * Holds shared constants for a database conversion job: the job type and logging category names,
 * target type keys, Perl `require` lines and script paths, a file read buffer size, initialization
 * parameter names for archive destinations, and text delimiters. There are no methods, and every
 * field is a `static final` compile-time constant, so Java copies its value into each class that
 * uses it, and changing one means recompiling those classes.
 */
package oracle.sysman.emo.util.convert;

public class ConvertConstants
{
	// Job Type
	public static final String  JOBTYPE_CONVERT             = "Convert";
	public static final String  LOG_CATEGORY                = "em.jobs.convert";
	
	// Target types
	public static final String  HOST_TARGET_TYPE            = "host";
	public static final String  ORACLE_DATABASE_TARGET_TYPE = "oracle_database";

	// Perl script constants
	public static final String  DB_COMMON_PL = "require \"db/db_common.pl\";\n";
	public static final String  CONVERT_PL = "require \"db/convert/convert.pl\";\n";	
	/**
	 * The directory keeps its trailing slash, so joining it to the file name gives
	 * "db/convert/convert_o.pl" with no separator added.
	 */
	public static final String  CONVERT_O_PATH = "db/convert/";
	public static final String  CONVERT_O_PL = "convert_o.pl";

	// Buffer size for reading files
	public static final int READ_FILE_BUFFERSIZE = 32768;
	
	// pfile parameters
	public static final String LOG_ARCHIVE_DEST = "log_archive_dest";
	/**
	 * The numbered parameters run from 1 to 10, and the suffix pairs each `log_archive_dest_n`
	 * with its `log_archive_dest_state_n`.
	 */
	public static final String LOG_ARCHIVE_DUPLEX_DEST = "log_archive_duplex_dest";
	public static final String LOG_ARCHIVE_DEST_1 = "log_archive_dest_1";
	public static final String LOG_ARCHIVE_DEST_2 = "log_archive_dest_2";
	public static final String LOG_ARCHIVE_DEST_3 = "log_archive_dest_3";
	public static final String LOG_ARCHIVE_DEST_4 = "log_archive_dest_4";
	public static final String LOG_ARCHIVE_DEST_5 = "log_archive_dest_5";
	public static final String LOG_ARCHIVE_DEST_6 = "log_archive_dest_6";
	public static final String LOG_ARCHIVE_DEST_7 = "log_archive_dest_7";
	public static final String LOG_ARCHIVE_DEST_8 = "log_archive_dest_8";
	public static final String LOG_ARCHIVE_DEST_9 = "log_archive_dest_9";
	public static final String LOG_ARCHIVE_DEST_10 = "log_archive_dest_10";
	public static final String LOG_ARCHIVE_DEST_STATE_1 = "log_archive_dest_state_1";
	public static final String LOG_ARCHIVE_DEST_STATE_2 = "log_archive_dest_state_2";
	public static final String LOG_ARCHIVE_DEST_STATE_3 = "log_archive_dest_state_3";
	public static final String LOG_ARCHIVE_DEST_STATE_4 = "log_archive_dest_state_4";
	public static final String LOG_ARCHIVE_DEST_STATE_5 = "log_archive_dest_state_5";
	public static final String LOG_ARCHIVE_DEST_STATE_6 = "log_archive_dest_state_6";
	public static final String LOG_ARCHIVE_DEST_STATE_7 = "log_archive_dest_state_7";
	public static final String LOG_ARCHIVE_DEST_STATE_8 = "log_archive_dest_state_8";
	public static final String LOG_ARCHIVE_DEST_STATE_9 = "log_archive_dest_state_9";
	public static final String LOG_ARCHIVE_DEST_STATE_10 = "log_archive_dest_state_10";
	public static final String SPFILE = "spfile";

	public static final String OFFLINE_STATUS = "OFFLINE";

	/**
	 * Both delimiters are three characters long and contain no regular expression metacharacters,
	 * so they match literally even when passed to a regex-based split.
	 */
	public static final String PARAM_DELIMITER = ":::";
	public static final String PPP_DELIMITER = "###";
}
