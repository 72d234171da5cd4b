/*
 * Holds the names of job variables shared by the template steps, one public String constant each,
 * and every constant's value is the same text as its name, so a constant and its literal name the
 * same variable. CDBTemplateCleanup and CDBTemplateInitializeDP read SOURCE_TARGET,
 * SOURCE_TARGET_TYPE, ENTITY_NAME, ENTITY_DESC, ENTITY_LOCATION and STORAGE_LOCATION through these
 * fields, while they write others, such as TEMPLATE_INTERNAL_PATH and MODE, as literals.
 */
package oracle.sysman.db.provisioning.model.template.func;

/**
 *
 * This is a extended class of all the constants variables used in the template
 * creation / deletion / steps
 */
public class DatabaseTemplateDPConstants {

	/**
     * Input Variables
	 */
	public static final String REF_HOST_TARGET_LIST = "REF_HOST_TARGET_LIST";
	public static final String DB_HOST_CREDS = "DB_HOST_CREDS";
	public static final String DB_CREDS = "DB_CREDS";
	public static final String SOURCE_TARGET = "SOURCE_TARGET";
	public static final String SOURCE_TARGET_TYPE = "SOURCE_TARGET_TYPE";
	public static final String TEMPLATE_CONTENT_TYPE = "TEMPLATE_CONTENT_TYPE";
	public static final String HOST_NAMED_CREDENTIAL = "HOST_NAMED_CREDENTIAL";
	public static final String DATABASE_CREDENTIAL = "DATABASE_CREDENTIAL";
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	public static final String ENTITY_NAME = "ENTITY_NAME";
	public static final String ENTITY_DESC = "ENTITY_DESC";
	public static final String ENTITY_LOCATION = "ENTITY_LOCATION";
	public static final String NFS_STAGE_SERVER = "NFS_STAGE_SERVER";
	public static final String NFS_MOUNTED_LOCATION = "NFS_MOUNTED_LOCATION";

	public static final String STORAGE_TYPE = "STORAGE_TYPE";

	/**
	 * Filled by CDBTemplateInitializeDP with the first location its storage plugin lists.
	 */
	public static final String STORAGE_LOCATION = "STORAGE_LOCATION";

	/**
     * Ref Host Name 
	 */
	public static final String REF_HOST_NAME = "REF_HOST_NAME";

	public static final String DB_ORACLE_HOME = "DB_ORACLE_HOME";
	public static final String DB_SID = "DB_SID";
	public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
	public static final String TEMPLATE_ENTITY_URN = "TEMPLATE_ENTITY_URN";
	public static final String IS_RAC_ONE = "IS_RAC_ONE";
	public static final String CONVERT_TO_OFA = "CONVERT_TO_OFA";

	/**
     * Blackout target name 
	 */
	public static final String BLACKOUT_TARGET = "BLACKOUT_TARGET";

	public static final String SRC_GDB_NAME = "SRC_GDB_NAME";

}
