/*
 * Defines the string keys under which ExportDataModelMsg stores its messages. Each value equals
 * its constant name, so a lookup key and its constant always match.
 */
package oracle.sysman.db.provisioning.model.datapump.rb;

public class ExportDataModelMsgID {

    public static final String MISSING_INPUT_PARAM_SYS_EXCEPTION = "MISSING_INPUT_PARAM_SYS_EXCEPTION";

    public static final String ERR_NO_SCHEMAS_INCLUDED = "ERR_NO_SCHEMAS_INCLUDED";

    public static final String ERR_NO_DEGREE_OF_PARALLELISM_SPECIFIED = "ERR_NO_DEGREE_OF_PARALLELISM_SPECIFIED";

    public static final String ERR_NO_DUMP_DIR_LOCATION = "ERR_NO_DUMP_DIR_LOCATION";

    public static final String ERR_NO_DUMP_DIR_FILENAME = "ERR_NO_DUMP_DIR_FILENAME";

    public static final String ERR_DUMP_DIR_MAX_INVALID = "ERR_DUMP_DIR_MAX_INVALID";

    public static final String ERR_DEGREE_OF_PARALLELISM_SPECIFIED = "ERR_DEGREE_OF_PARALLELISM_SPECIFIED";

    public static final String ERR_NO_LOG_DIR = "ERR_NO_LOG_DIR";

    public static final String ERR_NO_LOG_DIR_FILE = "ERR_NO_LOG_DIR_FILE";
    
    public static final String CROSS_DEPENDENCIES_EXISTS = "CROSS_DEPENDENCIES_EXISTS";

    public static final String MORE_THAN_FIVE = "MORE_THAN_FIVE";
}
