/*
 * Holds the string constants for a database cloning template: fixed template identity values, the
 * template file name TEMPLATE.XML, mixed-case element and attribute names, a block of upper-case
 * keys, and a logging category name. Every member is a public static final String compile-time
 * constant, so Java inlines each value into the classes that use it, and those classes must be
 * recompiled when a value changes. The class has no state and no methods.
 */
package oracle.sysman.emo.util.dbclone.xml;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * extended even though all its members are static.
 */
public class TemplateConst
{

    /**
     * These three constants and DOC_VERSION_VALUE hold content rather than key names, and
     * TEMPLATE_VERSION_VALUE "11.1.0" and DOC_VERSION_VALUE "1.0" are separate values.
     */
    public static final String TEMPLATE_NAME_VALUE = "DBClone";
    public static final String TEMPLATE_VERSION_VALUE = "11.1.0";
    public static final String TEMPLATE_DESC_VALUE = "A template for database cloning";
    /**
     * TEMPLATE_NAME has the same text as NAME, and TEMPLATE_DESCRIPTION the same as DESCRIPTION,
     * so comparing by string value cannot tell which of the pair a key came from.
     */
    public static final String TEMPLATE_NAME = "name";
    public static final String TEMPLATE_VERSION = "version";
    public static final String TEMPLATE_DESCRIPTION = "description";
    public static final String DOC_VERSION_VALUE = "1.0";
    public static final String TEMPLATE_FILE_NAME = "TEMPLATE.XML";
    public static final String DATABASETEMPLATE = "DatabaseTemplate";
    public static final String COMMON_ATTRIBUTES = "CommonAttributes";
    public static final String ATTRIBUTE = "attr";
    public static final String OS = "OS";
    public static final String OS_NAME = "OS_name";
    public static final String OS_VERSION = "OS_version";
    public static final String HOST_NAME = "host_name";
    public static final String ORACLE_HOME = "oracle_home";
    public static final String ORACLE_SID = "oracle_sid";
    public static final String DB_VERSION = "DB_version";
    public static final String ARCH_LOG_MODE = "archivelog_mode";
    public static final String MAX_LOG_SEQUENCE = "max_log_sequence";
    public static final String INIT_FILE = "init_file";
    public static final String SP_FILE = "sp_file";
    /**
     * TEMP_SPACE and TOTAL_SPACE carry their unit, megabytes, inside the text as "_MB".
     */
    public static final String TEMP_SPACE = "temp_space_MB";
    public static final String TOTAL_SPACE = "total_space_MB";
    public static final String DB_NAME = "DB_name";
    public static final String DB_ID = "DB_ID";
    public static final String BACKUP_TYPE = "backup_type";
    public static final String PASSWORD_FILE = "password_file";
    public static final String MAX_STAMP = "max_stamp";
    public static final String FLASHBACK = "flashback";
    public static final String MEMORY_TARGET = "memory_target";
    public static final String SGA_TARGET = "sga_target";
    public static final String SHARED_POOL_SIZE = "shared_pool_size";
    public static final String SGA_MAX_SIZE = "sga_max_size";
    public static final String PGA_AGG_TARGET = "pga_aggregate_target";
    public static final String ID = "Id";
    public static final String FILE_NAME = "Name";
    public static final String STATUS = "Status";
    /**
     * SIZE and MSIZE differ only in their unit suffix, "SizeKB" against "SizeMB", while NEXT_SIZE
     * and MAX_SIZE below also state kilobytes.
     */
    public static final String SIZE = "SizeKB";
    public static final String MSIZE = "SizeMB";
    public static final String TYPE = "Type";
    public static final String DATAFILES = "DataFiles";
    public static final String CONTROLFILES = "ControlFiles";
    public static final String MAX_INFO = "MaxInfo";
    /**
     * Unlike most element-style names here, which start upper-case, these five keys use lower
     * camel case, and the match on them is case-sensitive.
     */
    public static final String MAX_DATAFILE = "maxDatafiles";
    public static final String MAX_LOG_FILE = "maxLogFiles";
    public static final String MAX_LOG_MEMBER = "maxLogMembers";
    public static final String MAX_LOG_HISTORY = "maxLogHistory";
    public static final String MAX_INSTANCE = "maxInstances";
    public static final String CHARACTER_SET = "characterSet";
    public static final String LOGFILES = "LogFiles";
    public static final String GROUP = "Group";
    public static final String MEMBER = "Member";
    public static final String TEMPFILES = "TempFiles";
    public static final String TABLESPACE = "TableSpace";
    public static final String AUTOEXTEND = "AutoExtend";
    public static final String NEXT_SIZE = "NextSizeKB";
    public static final String MAX_SIZE = "MaxSizeKB";
    public static final String UNIT = "unit";
    public static final String VALUE = "value";
    public static final String INCLUDED = "included";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String INSTANCE = "instance";
    public static final String DIRECTORY_OBJS = "DirectoryObjs";
    public static final String DIRECTORY_PATHS = "DirectoryPaths";
    public static final String EXTERNAL_FILES = "ExternalFiles";
    public static final String TABLESPACES = "Tablespaces";
    public static final String ARCHIVED_LOG_DESTS = "ArchivedLogDests";
    public static final String PARAM_VALUE = "Value";
    /**
     * From here on the keys are upper case, and many share one value: "NAME" appears six times,
     * "STATUS" five times and "SIZE(KB)" four times. A case-sensitive match still tells "NAME"
     * apart from FILE_NAME "Name" and NAME "name".
     */
    public static final String DATAFILE_NAME = "NAME";
    public static final String DATAFILE_STATUS = "STATUS";
    public static final String DATAFILE_ID = "FILE#";
    public static final String DATAFILE_SIZE = "SIZE(KB)";
    public static final String DATAFILE_TBS = "TABLESPACE";
    public static final String CONTROL_FILE_NAME = "NAME";
    public static final String CONTROL_FILE_STATUS = "STATUS";
    public static final String LOG_FILE_GROUP = "GROUP";
    public static final String LOG_FILE_MEMBER = "MEMBER";
    public static final String LOG_FILE_STATUS = "STATUS";
    public static final String LOG_FILE_SIZE = "SIZE(KB)";
    public static final String TEMP_FILE_NAME = "NAME";
    public static final String TEMP_FILE_STATUS = "STATUS";
    public static final String TEMP_FILE_ID = "TEMP_FILE#";
    public static final String TEMP_FILE_SIZE = "SIZE(KB)";
    public static final String TEMP_FILE_TABLESPACE = "TABLESPACE";
    public static final String TEMP_FILE_AUTO_EXTEND = "AUTO_EXTEND";
    /**
     * TEMP_FILE_NEXT_SIZE and TEMP_FILE_MAX_SIZE name no unit in their text, unlike NEXT_SIZE
     * "NextSizeKB" and MAX_SIZE "MaxSizeKB".
     */
    public static final String TEMP_FILE_NEXT_SIZE = "NEXT_SIZE";
    public static final String TEMP_FILE_MAX_SIZE = "MAX_SIZE";
    public static final String DIRECTORY_OBJ_NAME = "DIRECTORY_NAME";
    public static final String DIRECTORY_OBJ_PATH = "DIRECTORY_PATH";
    public static final String EXTERNAL_FILE_NAME = "NAME";
    public static final String EXTERNAL_FILE_SIZE = "SIZE(KB)";
    public static final String TABLESPACE_NAME = "NAME";
    /**
     * TABLESPACE_SIZE is the only upper-case size key in megabytes, "SIZE(MB)". DATAFILE_SIZE,
     * LOG_FILE_SIZE, TEMP_FILE_SIZE and EXTERNAL_FILE_SIZE are all "SIZE(KB)".
     */
    public static final String TABLESPACE_SIZE = "SIZE(MB)";
    public static final String TABLESPACE_STATUS = "STATUS";
    public static final String TABLESPACE_TYPE = "TYPE";
    public static final String DEST_PARAM_NAME = "NAME";
    public static final String DEST_PARAM_VALUE = "VALUE";
    /**
     * LOG_CATEGORY is a dotted, lower-case name and differs in form from every other key in the
     * class.
     */
    public static final String LOG_CATEGORY = "em.jobs.dbclone";

}
