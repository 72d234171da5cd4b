/*
 * Names the lookup keys of the DatafileMsg bundle as compile-time string constants, so callers
 * pass DatafileMsgID.X to getString instead of retyping the key text. Most constants hold their
 * own name, but a few hold a different value. The value, not the field name, is what must match a
 * row in a bundle's contents table.
 */
package oracle.sysman.db.rsc.stor;

/**
 * The fields are compile-time constants, so their values are inlined into the classes that use
 * them. A changed value therefore reaches a caller only after that caller is recompiled.
 */
public class DatafileMsgID
{
  
/**
 * Each value must equal a DatafileMsg key exactly, including case. getString with a key that is
 * absent from the bundle and its parents throws MissingResourceException.
 */
public final static String TITLE_GENERAL = "TITLE_GENERAL";
public final static String TITLE_VIEW    = "TITLE_VIEW";
public final static String NAME          = "NAME";
public final static String FILE_NAME	 = "FILE_NAME";
public final static String HOST_NAME     = "HOST_NAME";
public final static String FILE_PATH	 = "FILE_PATH";
public final static String TABLESPACE    = "TABLESPACE";
public final static String STATUS		 = "STATUS";
public final static String FILE_SIZE     = "FILE_SIZE";
public final static String FILE_SIZE_WITH_UNITS = "FILE_SIZE_WITH_UNITS";
public final static String AUTO_EXTEND   = "AUTO_EXTEND";
public final static String EXTEND_INCREMENT = "EXTEND_INCREMENT";
public final static String EXTEND_INCREMENT_WITH_UNITS = "EXTEND_INCREMENT_WITH_UNITS";
public final static String EXTEND_MAX_SIZE = "EXTEND_MAX_SIZE";
public final static String EXTEND_MAX_SIZE_WITH_UNITS = "EXTEND_MAX_SIZE_WITH_UNITS";

public final static String HDR_STORAGE	 = "HDR_STORAGE";
public final static String HDR_GENERAL   = "HDR_GENERAL";
public final static String USE_OMF	 = "USE_OMF";
public final static String TXT_AUTO_EXTEND = "TXT_AUTO_EXTEND";

/**
 * These three values match rows of RbsegmentMsg, which labels name, tablespace and status with
 * LBL_ keys. DatafileMsg keeps its matching labels under NAME, TABLESPACE and STATUS.
 */
public static final String LBL_NAME      = "LBL_NAME";
public static final String LBL_TABLESPACE= "LBL_TABLESPACE";
public static final String LBL_STATUS    = "LBL_STATUS";

public static final String TXT_BYTES     = "TXT_BYTES";
public static final String TXT_K_BYTES   = "TXT_K_BYTES";
public static final String TXT_G_BYTES   = "TXT_G_BYTES";
public static final String TXT_T_BYTES   = "TXT_T_BYTES";
/**
 * The field is named TXT_M_BYTES, but its value is TXT_TM_BYTES, the key under which DatafileMsg
 * stores "MB". Changing either the value or that bundle row alone would break the lookup.
 */
public static final String TXT_M_BYTES   = "TXT_TM_BYTES";
public static final String TXT_ONLINE    = "TXT_ONLINE";
public static final String TXT_OFFLINE   = "TXT_OFFLINE";
public static final String TXT_RECOVER   = "TXT_RECOVER";
public static final String TXT_UNLIMITED = "TXT_UNLIMITED";
public static final String TXT_VALUE	 = "TXT_VALUE";
public static final String TXT_YES       = "TXT_YES";
public static final String TXT_NO        = "TXT_NO";

//Error text
public static final String TXT_EXAMINE_ERRORS = "TXT_EXAMINE_ERRORS";
public static final String TXT_SPECIFY_NAME   = "TXT_SPECIFY_NAME";
public static final String TXT_SPECIFY_PATH   = "TXT_SPECIFY_PATH";
public static final String TXT_SPECIFY_DISK_GROUP = "TXT_SPECIFY_DISK_GROUP";
public static final String TXT_SELECT_TABLESPACE = "TXT_SELECT_TABLESPACE";

/**
 * The singular keys take one datafile name as {0}. The plural keys put whatever text the caller
 * builds from several selected names into that same single {0}.
 */
public static final String TXT_PLACE_ONLINE       = "TXT_PLACE_ONLINE";
public static final String TXT_PLACE_ONLINES       = "TXT_PLACE_ONLINES";
public static final String TXT_TAKE_OFFLINE        = "TXT_TAKE_OFFLINE";
public static final String TXT_TAKE_OFFLINES        = "TXT_TAKE_OFFLINES";
public static final String TXT_PLACED_ONLINE      = "TXT_PLACED_ONLINE";
public static final String TXT_PLACED_ONLINES      = "TXT_PLACED_ONLINES";
public static final String TXT_TAKEN_OFFLINE       = "TXT_TAKEN_OFFLINE";
public static final String TXT_TAKEN_OFFLINES       = "TXT_TAKEN_OFFLINES";

/**
 * Both texts take two arguments: the datafile as {0} and the error text as {1}. The message adds a
 * period after {1}.
 */
public static final String ERR_PLACE_ONLINE = "ERR_PLACE_ONLINE";
public static final String ERR_TAKE_OFFLINE =  "ERR_TAKE_OFFLINE";

public final static String CREATE_DATAFILE = "CREATE_DATAFILE";
public final static String EDIT_DATAFILE = "EDIT_DATAFILE";

public static final String TAB_STORAGE = "TAB_STORAGE";

public static final String ERROR_ENTER_VALID_NUMBER = "ERROR_ENTER_VALID_NUMBER";
public static final String ERROR_ENTER_TABLESPACE = "ERROR_ENTER_TABLESPACE";
public final static String ERROR_ENTER_POSITIVE_INTEGER = "ERROR_ENTER_POSITIVE_INTEGER";
/**
 * Filled with two sizes in MB. With 100 and 250 it says the specified 100 MB is less than the used
 * 250 MB.
 */
public final static String ERROR_ENTER_VALID_FILE_SIZE = "ERROR_ENTER_VALID_FILE_SIZE";

public static final String REUSE_EXISTING_FILE = "REUSE_EXISTING_FILE";
public static final String STORAGE_TYPE       = "STORAGE_TYPE";
public static final String FILE_SYSTEM        = "FILE_SYSTEM";
public static final String OSM_DISK_GROUP     = "OSM_DISK_GROUP";
public static final String DISK_GROUP         = "DISK_GROUP";
public static final String TEMPLATE           = "TEMPLATE";
public static final String ALIAS_DIRECTORY    = "ALIAS_DIRECTORY";
public static final String ALIAS_NAME         = "ALIAS_NAME";
public static final String ADD_DATAFILE		  = "ADD_DATAFILE";
public static final String SIZE = "SIZE" ;
public static final String PATH = "PATH" ;     
/**
 * The value OBSOLETE points this auto-extend name at the bundle row whose text is "Obsolete", not
 * at AUTO_EXTEND or TXT_AUTO_EXTEND.
 */
public static final String EM2GO_AUTO_EXTEND = "OBSOLETE";
public static final String FILE_SIZE_UNIT= "FILE_SIZE_UNIT";
public static final String EXTEND_INCREMENT_UNIT= "EXTEND_INCREMENT_UNIT";
public static final String EXTEND_MAX_SIZE_UNIT= "EXTEND_MAX_SIZE_UNIT";
public static final String INVALID_PATH_CHAR = "INVALID_PATH_CHAR";
public static final String ERROR_INVALID_CHAR_ALIAS_PATH = "ERROR_INVALID_CHAR_ALIAS_PATH";
public static final String ERROR_SPECIFY_ALIAS_NAME = "ERROR_SPECIFY_ALIAS_NAME";
/**
 * PART1 and PART2 are looked up separately, and the disk group name goes between them. PART1 +
 * "DATA" + PART2 gives "The specified Disk Group, DATA, does not match the disk group specified in
 * the Alias Directory field."
 */
public static final String ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART1 = "ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART1";
public static final String ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART2 = "ERROR_DISK_GROUP_ALIAS_PATH_DIFF_PART2";

public final static String PDBNAME = "PDBNAME" ;

/**
 * These labels already state MB in their text, unlike FILE_SIZE_WITH_UNITS and its siblings, which
 * leave the unit to {0}.
 */
public final static String FILE_SIZE_MB = "FILE_SIZE_MB";
public final static String INCREMENT_SIZE_MB = "INCREMENT_SIZE_MB";
public final static String MAX_FILE_SIZE_MB = "MAX_FILE_SIZE_MB";

/**
 * CANT_DROP is a title, and ERR_CANT_DROP and ERR_SYSTEM_TS are refusal texts that take the
 * datafile name as {0}. DROP_DF_WARN also takes the name as {0}, and CONTINUE asks for
 * confirmation after it.
 */
public static final String CANT_DROP = "CANT_DROP";
public static final String ERR_CANT_DROP = "ERR_CANT_DROP";
public static final String ERR_SYSTEM_TS = "ERR_SYSTEM_TS";
public static final String DROP_DF_WARN = "DROP_DF_WARN";
public static final String CONTINUE = "CONTINUE";
public static final String CONTINUE_TIP = "CONTINUE_TIP";

}
