/*
 * Holds one String constant for each key of DBConfigCommonMsg, each equal to its own name, so a
 * label can be fetched with getString(DBConfigCommonMsgID.STATUS) rather than a bare literal.
 * Every constant has a matching row in that bundle, listed in the same order. A constant whose
 * value had no row would make getString throw MissingResourceException.
 */
package oracle.sysman.db.rsc.rprt;

public class DBConfigCommonMsgID {
	/**
	 * Each value must equal a key in DBConfigCommonMsg character for character, while the Java
	 * name of the constant matters only to the code that refers to it.
	 */
	public static final String DATABASE_NAME = "DATABASE_NAME";
	public static final String CHARACTERSET = "CHARACTERSET";
	public static final String INSTANCE_NAME = "INSTANCE_NAME";
	public static final String NATIONAL_CHARACTERSET = "NATIONAL_CHARACTERSET";
	public static final String GLOBAL_NAME = "GLOBAL_NAME";
	public static final String LOG_MODE = "LOG_MODE";
	public static final String BANNER = "BANNER";
	public static final String DEFAULT_TEMP_TABLESPACE = "DEFAULT_TEMP_TABLESPACE";
	public static final String OPTION_NAME = "OPTION_NAME";
	public static final String CONFIGURED = "CONFIGURED";
	public static final String PARAMETER_COL = "PARAMETER_COL";
	public static final String VALUE_COL = "VALUE_COL";
	/**
	 * FILE_NAME_COL and FILE_NAME are separate keys that both resolve to "File Name".
	 */
	public static final String FILE_NAME_COL = "FILE_NAME_COL";
	public static final String STATUS_COL = "STATUS_COL";
	public static final String CREATION_DATE_COL = "CREATION_DATE_COL";
	public static final String MOD_DATE = "MOD_DATE";
	public static final String OS_STORAGE_ENTITY = "OS_STORAGE_ENTITY";
	public static final String TABLESPACE_NAME = "TABLESPACE_NAME";
	public static final String TYPE_COL = "TYPE_COL";
	public static final String EXTENT_MANAGEMENT = "EXTENT_MANAGEMENT";
	public static final String ALLOCATION_COL = "ALLOCATION_COL";
	public static final String SEGMENT_SPACE_MANAGEMENT = "SEGMENT_SPACE_MANAGEMENT";
	public static final String ENABLE_LOGGING_COL = "ENABLE_LOGGING_COL";
	public static final String INIT_EXT_K_COL = "INIT_EXT_K_COL";
	public static final String NEXT_SIZE_K_COL = "NEXT_SIZE_K_COL";
	public static final String PCT_INCREASE = "PCT_INCREASE";
	/**
	 * MAX_EXTENTS and MAXIMUM_EXTENTS are separate keys with identical label text, "Maximum
	 * Extents", and MIN_EXTENTS and MINIMUM_EXTENTS likewise both give "Minimum Extents".
	 */
	public static final String MAX_EXTENTS = "MAX_EXTENTS";
	public static final String MIN_EXTENTS = "MIN_EXTENTS";
	public static final String MIN_EXTLEN_K = "MIN_EXTLEN_K";
	public static final String BLOCK_SIZE_COL = "BLOCK_SIZE_COL";
	public static final String BIGFILE = "BIGFILE";
	/**
	 * STATUS resolves to the same "Status" text as STATUS_COL but is its own key.
	 */
	public static final String STATUS = "STATUS";
	public static final String AUTOEXTENSIBLE = "AUTOEXTENSIBLE";
	public static final String SIZE_M_COL = "SIZE_M_COL";
	public static final String MAX_FILE_SIZE_M_COL = "MAX_FILE_SIZE_M_COL";
	public static final String INCREMENT_BLOCKS_COL = "INCREMENT_BLOCKS_COL";
	public static final String GROUP_NUM_COL = "GROUP_NUM_COL";
	public static final String MEMBERS = "MEMBERS";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String SIZE_K_COL = "SIZE_K_COL";
	public static final String THREAD_NUM = "THREAD_NUM";
	/**
	 * ROLLNAME is looked up as the label "Segment Name".
	 */
	public static final String ROLLNAME = "ROLLNAME"; 
	public static final String EXTENTS = "EXTENTS";
	public static final String MAXIMUM_EXTENTS = "MAXIMUM_EXTENTS";
	public static final String MINIMUM_EXTENTS = "MINIMUM_EXTENTS";
	public static final String OPTSIZE = "OPTSIZE";
	public static final String AVEACTIVE = "AVEACTIVE";
	public static final String WRAPS = "WRAPS";
	public static final String SHRINKS = "SHRINKS";
	public static final String AVESHRINK = "AVESHRINK";
	public static final String HWMSIZE_M = "HWMSIZE_M";	
}
