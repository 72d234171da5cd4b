/*
 * Holds string constants whose values each repeat their own field names, laid out in blank-line
 * runs and a few headed blocks such as the CVU_, UPLOAD_TYPE_ and DELETE_PROFILES_ families. The
 * class has no state or logic: it is final with a private constructor, so callers can only read
 * its static fields. Because every field is a static final String set from a literal, it is a
 * compile-time constant that the compiler copies into each class that reads it, so a changed value
 * reaches only callers that are recompiled.
 */
package oracle.sysman.db.provisioning.ui.procedure.resource;

/**
 * Being final with only a private constructor, it can neither be subclassed nor instantiated, so a
 * qualified read such as DatabaseProcedureMsgID.VERSION is the only way to use it.
 */
public final class DatabaseProcedureMsgID
{	
	/**
	 * Private and never called within the class, so no code outside it can create an instance.
	 */
	private DatabaseProcedureMsgID() {
	}

	/**
	 * Every field below keeps this rule: the literal repeats the identifier exactly, so
	 * DATABASE_SYSTEM_PROFILE holds "DATABASE_SYSTEM_PROFILE" and a value seen at run time points
	 * straight back to its field; new fields should follow the same pattern.
	 */
	public static final String DATABASE_SYSTEM_PROFILE								= "DATABASE_SYSTEM_PROFILE";
	public static final String DATABASE_PROVISIONING_DEPLOYMENT_PROCEDURES			= "DATABASE_PROVISIONING_DEPLOYMENT_PROCEDURES";
	public static final String GETTING_STARTED										= "GETTING_STARTED";
	public static final String CURRENT_STATUS										= "CURRENT_STATUS";
	public static final String DATABASE_PROCEDURES									= "DATABASE_PROCEDURES";
	public static final String PROFILE_NAME											= "PROFILE_NAME";
	public static final String PROFILE_STATUS										= "PROFILE_STATUS";
	public static final String VERSION												= "VERSION";
	public static final String NOTES												= "NOTES";
	public static final String DESCRIPTION											= "DESCRIPTION";
	public static final String PROCEDURE_NAME										= "PROCEDURE_NAME";
	public static final String LAST_USED											= "LAST_USED";
	public static final String OWNER												= "OWNER";
	public static final String PACK_LICENSES										= "PACK_LICENSES";
	public static final String SOFTWARE_LIBRARY_SETUP								= "SOFTWARE_LIBRARY_SETUP";
	public static final String PATCH_DOWNLOADED										= "PATCH_DOWNLOADED";
	public static final String DEPLOYMENT_IN_PROGRESS								= "DEPLOYMENT_IN_PROGRESS";
	public static final String VERIFIED												= "VERIFIED";
	public static final String DONE													= "DONE";
	public static final String NOT_DONE												= "NOT_DONE";
	public static final String RECHECK												= "RECHECK";
	public static final String DOWNLOAD_PROFILE										= "DOWNLOAD_PROFILE";
	/**
	 * DELETE and the later DELETE_PROC hold different strings, so picking one or the other yields
	 * a different key; the same care applies to look-alike pairs such as PROFILES and
	 * PROVISIONING_PROFILES.
	 */
	public static final String DELETE												= "DELETE";
	public static final String DEPLOY												= "DEPLOY";
	public static final String CREATE												= "CREATE";
	public static final String CREATE_LIKE											= "CREATE_LIKE";
	public static final String EDIT													= "EDIT";
	/**
	 * EDIT_PERMISSION differs from EDIT_PERMISSIONS further down only by the trailing S, and their
	 * values differ the same way, so the two are not interchangeable.
	 */
	public static final String EDIT_PERMISSION										= "EDIT_PERMISSION";
	public static final String LAUNCH												= "LAUNCH";
	public static final String TABLE_EMPTY_TEXT										= "TABLE_EMPTY_TEXT";
	public static final String TABLE_SUMMARY_TEXT									= "TABLE_SUMMARY_TEXT";
	public static final String BROKEN_DP_DESC										= "BROKEN_DP_DESC";
	public static final String SETUP												= "SETUP";
	public static final String NOTIFICATIONS										= "NOTIFICATIONS";
	public static final String ROLES												= "ROLES";
	public static final String RELATED_LINKS										= "RELATED_LINKS";
	public static final String INCIDENT_MANAGER										= "INCIDENT_MANAGER";
	public static final String KEY_CONCEPTS											= "KEY_CONCEPTS";
	
	/**
	 * Since each value equals its field name and Java forbids two fields with one name, all values
	 * in the class are distinct; that holds only while each new literal matches its own
	 * identifier, because a literal copied from another field would give two fields one value.
	 */
	public static final String DESIGNER_VS_OPERATOR									= "DESIGNER_VS_OPERATOR";
	public static final String PROVISIONING_PROFILES								= "PROVISIONING_PROFILES";
	public static final String DATABASE_GOLD_IMAGES									= "DATABASE_GOLD_IMAGES";
	public static final String VARIABLE_LOCKDOWN									= "VARIABLE_LOCKDOWN";
	public static final String PROCEDURE_PRIVILEGES									= "PROCEDURE_PRIVILEGES";
	public static final String NEW_FEATURES											= "NEW_FEATURES";
	public static final String DATABASE_UPGRADE										= "DATABASE_UPGRADE";
	public static final String WS_BASED_APIS										= "WS_BASED_APIS";
	public static final String SIMPLIFIED_EMCLI_VERBS								= "SIMPLIFIED_EMCLI_VERBS";
	
	public static final String COMMON_TASKS											= "COMMON_TASKS";
	public static final String SETUP_SW_LIBRARY										= "SETUP_SW_LIBRARY";
	public static final String SETUP_MOS											= "SETUP_MOS";
	public static final String TRACK_PROCEDURE_ACTIVITY								= "TRACK_PROCEDURE_ACTIVITY";
	public static final String ENABLE_STATUS_EVENTS									= "ENABLE_STATUS_EVENTS";
	public static final String SETUP_NOTIF_W_RULES									= "SETUP_NOTIF_W_RULES";
	public static final String CHANGE_USER_PRIVILEGES								= "CHANGE_USER_PRIVILEGES";
	public static final String EXEC_PROCEDURES_VIA_EMCLI							= "EXEC_PROCEDURES_VIA_EMCLI";
	public static final String SAVE_PROCEDURES_W_VAR_LOCKDOWN						= "SAVE_PROCEDURES_W_VAR_LOCKDOWN";
	public static final String CREATE_PROVISIONING_PROFILE							= "CREATE_PROVISIONING_PROFILE";
	public static final String DEPLOY_LINK											= "DEPLOY_LINK";
	/**
	 * The digit is part of the key itself: NOTE_TEXT_1 and NOTE_TEXT_2 are separate strings, and
	 * NOTE_LINK between them is a third, related to them only by name.
	 */
	public static final String NOTE_TEXT_1											= "NOTE_TEXT_1";
	public static final String NOTE_LINK											= "NOTE_LINK";
	public static final String NOTE_TEXT_2											= "NOTE_TEXT_2";
	public static final String LINK_TO_PROCEDURE_ACTIVITY							= "LINK_TO_PROCEDURE_ACTIVITY";
	public static final String PDP_SETUP											= "PDP_SETUP";
	public static final String SELF_UPDATE_LINK										= "SELF_UPDATE_LINK";
	public static final String PROFILE_TABLE_EMPTY									= "PROFILE_TABLE_EMPTY";
	public static final String PROFILE_TABLE_SUMMARY								= "PROFILE_TABLE_SUMMARY";
	
	public static final String PARENT												= "PARENT";
	public static final String PARENT_NONE											= "PARENT_NONE";
	public static final String DELETE_PROC											= "DELETE_PROC";
	public static final String CONFIRMATION_DELETE									= "CONFIRMATION_DELETE";
	/**
	 * Holds the text "QUESTION_MARK", not a ? character; likewise MANDATORY_AST below holds its
	 * own name, not an asterisk.
	 */
	public static final String QUESTION_MARK										= "QUESTION_MARK";
	public static final String ERROR_DELETE											= "ERROR_DELETE";
	
	public static final String DESIGNER_ROLE										= "DESIGNER_ROLE";
	public static final String OPERATOR_ROLE										= "OPERATOR_ROLE";
	public static final String NO_ROLE												= "NO_ROLE";
	public static final String NO_ROLE_DESC											= "NO_ROLE_DESC";
	public static final String ROLE													= "ROLE";
	public static final String MOS_CRED												= "MOS_CRED";
	
	public static final String EDIT_PROC_DEF										= "EDIT_PROC_DEF";
	public static final String EDIT_PERMISSIONS										= "EDIT_PERMISSIONS";
	public static final String MANDATORY_AST										= "MANDATORY_AST";
	public static final String OPERATORS											= "OPERATORS";
	public static final String CREATE_GRANT_OP										= "CREATE_GRANT_OP";
	public static final String CREDENTIALS											= "CREDENTIALS";
	public static final String CHECK												= "CHECK";
	public static final String TARGET_HOST_SETUP									= "TARGET_HOST_SETUP";
	public static final String ADD_HOST												= "ADD_HOST";
	
	public static final String CDP_TIP												= "CDP_TIP";
	public static final String LOGGED_IN_AS											= "LOGGED_IN_AS";
	public static final String PRIVILEGE_DELEGATION									= "PRIVILEGE_DELEGATION";
	public static final String PROFILES												= "PROFILES";
	public static final String DEPLOYMENT_PROCEDURES								= "DEPLOYMENT_PROCEDURES";
	public static final String FAILED_TO_SELECT_DP									= "FAILED_TO_SELECT_DP";
	public static final String FAILED_TO_DELETE_DP                                  = "FAILED_TO_DELETE_DP";
	public static final String FAILED_TO_LAUNCH_DP_INTERVIEW_UNLAUNCHABLE			= "FAILED_TO_LAUNCH_DP_INTERVIEW_UNLAUNCHABLE";
	public static final String FAILED_TO_FIND_DP_TO_LAUNCH							= "FAILED_TO_FIND_DP_TO_LAUNCH";
	
	// CVU Responses
	public static final String CVU_PERFORM_DOWNLOAD									= "CVU_PERFORM_DOWNLOAD";
	/**
	 * No other field starts with CVU_, so startsWith("CVU_") selects exactly this block of 17
	 * fields, from CVU_PERFORM_DOWNLOAD to CVU_FILE_NOT_EXIST; UPLOAD_TYPE_CVU ends with CVU and
	 * is not matched.
	 */
	public static final String CVU_DOWNLOAD_VIEWLET									= "CVU_DOWNLOAD_VIEWLET";
	public static final String CVU_CHOOSE_OPTION									= "CVU_CHOOSE_OPTION";
	public static final String CVU_CHOOSE_OK										= "CVU_CHOOSE_OK";
	public static final String CVU_CHOOSE_CANCEL									= "CVU_CHOOSE_CANCEL";
	public static final String CVU_OPTION_LOCAL										= "CVU_OPTION_LOCAL";
	public static final String CVU_OPTION_AGENT										= "CVU_OPTION_AGENT";
	public static final String CVU_TITLE_FILE										= "CVU_TITLE_FILE";
	public static final String CVU_TITLE_HOST										= "CVU_TITLE_HOST";
	public static final String CVU_CHOOSE_HOST										= "CVU_CHOOSE_HOST";
	public static final String CVU_CHOOSE_FILE										= "CVU_CHOOSE_FILE";
	public static final String CVU_PERFORM_SEARCH									= "CVU_PERFORM_SEARCH";
	public static final String CVU_JOB_START										= "CVU_JOB_START";
	public static final String CVU_TOP_TITLE										= "CVU_TOP_TITLE";
	public static final String CVU_CHOOSE_OS_TITLE									= "CVU_CHOOSE_OS_TITLE";
	public static final String CVU_CHOOSE_OS										= "CVU_CHOOSE_OS";
	public static final String CVU_FILE_NOT_EXIST									= "CVU_FILE_NOT_EXIST";
	
	//PDB Provisioning 
	public static final String PDB_PROVISION_LAUNCH_WIZARD 							= "PDB_PROVISION_LAUNCH_WIZARD";
	// Upload checkup result
	public static final String CHOOSE_UPLOAD_TYPE									= "CHOOSE_UPLOAD_TYPE";
	/**
	 * These three differ only after the shared UPLOAD_TYPE_ prefix, and no other field begins with
	 * it, so a prefix test on "UPLOAD_TYPE_" matches just UPLOAD_TYPE_CVU, UPLOAD_TYPE_KFOD and
	 * UPLOAD_TYPE_RACCHECK.
	 */
	public static final String UPLOAD_TYPE_CVU										= "UPLOAD_TYPE_CVU";
	public static final String UPLOAD_TYPE_KFOD										= "UPLOAD_TYPE_KFOD";
	public static final String UPLOAD_TYPE_RACCHECK									= "UPLOAD_TYPE_RACCHECK";
	/**
	 * Only these three fields start with DELETE_PROFILES_, so that prefix matches them alone, and
	 * it matches neither DELETE nor DELETE_PROC.
	 */
	public static final String DELETE_PROFILES_TITLE                                = "DELETE_PROFILES_TITLE";
	public static final String DELETE_PROFILES_CONFIRM                              = "DELETE_PROFILES_CONFIRM";
	public static final String DELETE_PROFILES_SUBMIT_DP_CONFIRM                    = "DELETE_PROFILES_SUBMIT_DP_CONFIRM";
	/**
	 * It sits after the DELETE_PROFILES_ block rather than near LAUNCH, but a field's position has
	 * no effect on its value or use, since each one is read only by name.
	 */
	public static final String LAUNCH_UPGRADE_REPORT								= "LAUNCH_UPGRADE_REPORT";
}
