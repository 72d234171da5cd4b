/*
 * Holds only public static final String constants, each set to a literal identical to its own
 * field name, so the class has no methods and no instance state. The strings serve as keys for
 * other code to pass around: most begin with DV_POLICY_MGMT_, and the rest with DV_VALIDATION_,
 * DV_AUDIT_, DV_STATUS_, another DV_ prefix or TARGET_TYPE_. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it. A changed literal here takes
 * effect in those classes only after they are recompiled too.
 */
package oracle.sysman.db.rsc.sec.dv;

/**
 * Not final and left with the implicit public no-arg constructor, so it can be instantiated or
 * subclassed, though no member here needs an instance.
 */
public class DVPolicyMgmtMsgID
{


	/**
	 * Every key's value matches its field name exactly; keep that rule when adding one, since
	 * renaming a field without editing its literal still yields the old key.
	 */
	public static final String DV_POLICY_MGMT_HEADER = "DV_POLICY_MGMT_HEADER";
	public static final String DV_POLICY_MGMT_JOB_SUBMITTED_SUCCESS_MSG = "DV_POLICY_MGMT_JOB_SUBMITTED_SUCCESS_MSG";
	public static final String DV_POLICY_MGMT_CONFIRMATION_TXT ="DV_POLICY_MGMT_CONFIRMATION_TXT";
	public static final String DV_POLICY_MGMT_INS_TXT ="DV_POLICY_MGMT_INS_TXT";
	public static final String DV_POLICY_MGMT_AVAIL_POLICIES_HEADER ="DV_POLICY_MGMT_AVAIL_POLICIES_HEADER";
	public static final String DV_POLICY_MGMT_AVAIL_POLICIES_INS_TXT ="DV_POLICY_MGMT_AVAIL_POLICIES_INS_TXT";
	public static final String DV_POLICY_MGMT_AVAIL_POLICIES_TIP_TXT = "DV_POLICY_MGMT_AVAIL_POLICIES_TIP_TXT";
	/**
	 * This and the next nine keys share the singular AVAIL_POLICY_ stem, which differs from the
	 * plural AVAIL_POLICIES_ keys above by two letters and yields different strings.
	 */
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_NAME = "DV_POLICY_MGMT_AVAIL_POLICY_NAME";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_DESC = "DV_POLICY_MGMT_AVAIL_POLICY_DESC";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_STATUS = "DV_POLICY_MGMT_AVAIL_POLICY_STATUS";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_AUDIT = "DV_POLICY_MGMT_AVAIL_POLICY_AUDIT";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_POLICIES = "DV_POLICY_MGMT_AVAIL_POLICY_POLICIES";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_REALMS = "DV_POLICY_MGMT_AVAIL_POLICY_REALMS";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_COMMANDS = "DV_POLICY_MGMT_AVAIL_POLICY_COMMANDS";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_ROLES = "DV_POLICY_MGMT_AVAIL_POLICY_ROLES";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_RULESETS = "DV_POLICY_MGMT_AVAIL_POLICY_RULESETS";
	public static final String DV_POLICY_MGMT_AVAIL_POLICY_FACTORS = "DV_POLICY_MGMT_AVAIL_POLICY_FACTORS";
	public static final String DV_POLICY_MGMT_TARGET_DBS_HEADER ="DV_POLICY_MGMT_TARGET_DBS_HEADER";
	public static final String DV_POLICY_MGMT_TARGET_DBS_INS_TXT ="DV_POLICY_MGMT_TARGET_DBS_INS_TXT";
	public static final String DV_POLICY_MGMT_TARGET_DBS_ALT_TXT ="DV_POLICY_MGMT_TARGET_DBS_ALT_TXT";
	public static final String DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_INS_TXT = "DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_INS_TXT";
	/**
	 * Like the PWD key after it, this holds only a key name, never a user name or password value.
	 */
	public static final String DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_USER = "DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_USER";	
	public static final String DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_PWD = "DV_POLICY_MGMT_TARGET_PROVIDE_COMMON_PWD";
	/**
	 * This and the next four keys share the TARGET_DBS_ stem, covering name, type, host and the
	 * owner name and password entries.
	 */
	public static final String DV_POLICY_MGMT_TARGET_DBS_NAME = "DV_POLICY_MGMT_TARGET_DBS_NAME";
	public static final String DV_POLICY_MGMT_TARGET_DBS_TYPE = "DV_POLICY_MGMT_TARGET_DBS_TYPE";
	public static final String DV_POLICY_MGMT_TARGET_DBS_HOST_NAME = "DV_POLICY_MGMT_TARGET_DBS_HOST_NAME";
	public static final String DV_POLICY_MGMT_TARGET_DBS_DV_OWNER_NAME = "DV_POLICY_MGMT_TARGET_DBS_DV_OWNER_NAME";
	public static final String DV_POLICY_MGMT_TARGET_DBS_DV_OWNER_PWD = "DV_POLICY_MGMT_TARGET_DBS_DV_OWNER_PWD";
	/**
	 * The matching SUFFIX_ALL and SUFFIX_SEL keys follow but are not adjacent, and the unsuffixed
	 * CONFIRM_JOB_SUBMIT_TXT key is declared last in the class.
	 */
	public static final String DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_PREFIX_TXT = "DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_PREFIX_TXT";
	public static final String DV_POLICY_MGMT_CONFIRM_SELECTED_OPTIONS_TXT = "DV_POLICY_MGMT_CONFIRM_SELECTED_OPTIONS_TXT";
	public static final String DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_ALL_TXT = "DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_ALL_TXT";
	public static final String DV_POLICY_MGMT_CONFIRM_DELETE_ALL_TXT = "DV_POLICY_MGMT_CONFIRM_DELETE_ALL_TXT";
	public static final String DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_SEL_TXT = "DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_SUFFIX_SEL_TXT";
	public static final String DV_POLICY_MGMT_SHOW_SQL_TXT ="DV_POLICY_MGMT_SHOW_SQL_TXT";
	public static final String DV_POLICY_MGMT_SHOW_SQL_INS_TXT ="DV_POLICY_MGMT_SHOW_SQL_INS_TXT";
	public static final String DV_POLICY_MGMT_ADD_TXT = "DV_POLICY_MGMT_ADD_TXT";
	public static final String DV_POLICY_MGMT_REMOVE_TXT = "DV_POLICY_MGMT_REMOVE_TXT";
	public static final String DV_POLICY_MGMT_OK_TXT = "DV_POLICY_MGMT_OK_TXT";
	public static final String DV_POLICY_MGMT_BACK_TXT = "DV_POLICY_MGMT_BACK_TXT";
	public static final String DV_POLICY_MGMT_ERRORS_TXT = "DV_POLICY_MGMT_ERRORS_TXT";
	public static final String DV_POLICY_MGMT_VALID_ERRORS_TXT = "DV_POLICY_MGMT_VALID_ERRORS_TXT";
	/**
	 * A separate key from DV_POLICY_MGMT_CONFIRMATION_TXT declared near the top; the two literals
	 * differ, so they never collide.
	 */
	public static final String DV_POLICY_MGMT_CONFIRM_TXT = "DV_POLICY_MGMT_CONFIRM_TXT";
	public static final String DV_POLICY_MGMT_CANCEL_TXT = "DV_POLICY_MGMT_CANCEL_TXT";
	public static final String DV_POLICY_MGMT_APPLY_TXT = "DV_POLICY_MGMT_APPLY_TXT";
	/**
	 * This and the next five keys use the plural TARGETS_LOV_ stem, unlike the singular TARGET_
	 * keys above.
	 */
	public static final String DV_POLICY_MGMT_TARGETS_LOV_HDR_TXT = "DV_POLICY_MGMT_TARGETS_LOV_HDR_TXT";
	public static final String DV_POLICY_MGMT_TARGETS_LOV_INS_TXT = "DV_POLICY_MGMT_TARGETS_LOV_INS_TXT";
	public static final String DV_POLICY_MGMT_TARGETS_LOV_TGT_TYPE_TXT = "DV_POLICY_MGMT_TARGETS_LOV_TGT_TYPE_TXT";
	public static final String DV_POLICY_MGMT_TARGETS_LOV_TGT_TXT = "DV_POLICY_MGMT_TARGETS_LOV_TGT_TXT";
	public static final String DV_POLICY_MGMT_TARGETS_LOV_SUMMARY_TXT = "DV_POLICY_MGMT_TARGETS_LOV_SUMMARY_TXT";
	public static final String DV_POLICY_MGMT_TARGETS_LOV_ALT_TXT = "DV_POLICY_MGMT_TARGETS_LOV_ALT_TXT";
	public static final String DV_POLICY_MGMT_SELECT_TXT = "DV_POLICY_MGMT_SELECT_TXT";
	public static final String DV_POLICY_MGMT_ALL_TXT = "DV_POLICY_MGMT_ALL_TXT";
	public static final String DV_POLICY_MGMT_GO_TXT = "DV_POLICY_MGMT_GO_TXT";
	/**
	 * This and the next four keys start with DV_VALIDATION_ rather than the DV_POLICY_MGMT_ prefix
	 * used by most constants.
	 */
	public static final String DV_VALIDATION_COMMON_CREDS_MISSING = "DV_VALIDATION_COMMON_CREDS_MISSING";
	public static final String DV_VALIDATION_TARGETS_MISSING = "DV_VALIDATION_TARGETS_MISSING";
	public static final String DV_VALIDATION_INVALID_SRC_TGT = "DV_VALIDATION_INVALID_SRC_TGT";
	public static final String DV_VALIDATION_TGT_CREDS_MISSING = "DV_VALIDATION_TGT_CREDS_MISSING";
	public static final String DV_VALIDATION_DB_CONN_MISSING = "DV_VALIDATION_DB_CONN_MISSING";
	public static final String DV_POLICY_MGMT_REPLACE_METRICS_TXT = "DV_POLICY_MGMT_REPLACE_METRICS_TXT";
	/**
	 * A key distinct from the one above, because its value carries the same _1 tail as its name.
	 */
	public static final String DV_POLICY_MGMT_REPLACE_METRICS_TXT_1 = "DV_POLICY_MGMT_REPLACE_METRICS_TXT_1";
	public static final String DV_POLICY_MGMT_COPY_ONLY_ON_ABSENCE_TXT = "DV_POLICY_MGMT_COPY_ONLY_ON_ABSENCE_TXT";
	public static final String DV_POLICY_MGMT_REVERT_ON_FAILURE_TXT = "DV_POLICY_MGMT_REVERT_ON_FAILURE_TXT";
	public static final String DV_POLICY_MGMT_REPLACE_METRICS_TIP_TXT = "DV_POLICY_MGMT_REPLACE_METRICS_TIP_TXT";
	public static final String DV_POLICY_MGMT_COPY_ONLY_ON_ABSENCE_TIP_TXT = "DV_POLICY_MGMT_COPY_ONLY_ON_ABSENCE_TIP_TXT";
	public static final String DV_POLICY_MGMT_REVERT_ON_FAILURE_TIP_TXT = "DV_POLICY_MGMT_REVERT_ON_FAILURE_TIP_TXT";
	public static final String DV_POLICY_MGMT_FIREWALL_INS_TXT = "DV_POLICY_MGMT_FIREWALL_INS_TXT";	
	public static final String DV_POLICY_MGMT_WITH_IN_FIREWALL_TXT = "DV_POLICY_MGMT_WITH_IN_FIREWALL_TXT";
	public static final String DV_POLICY_MGMT_OUTSIDE_FIREWALL_TXT = "DV_POLICY_MGMT_OUTSIDE_FIREWALL_TXT";
	public static final String DV_POLICY_MGMT_PROP_OPTIONS_TXT = "DV_POLICY_MGMT_PROP_OPTIONS_TXT";
	public static final String DV_POLICY_MGMT_DELETE_ALL_COPY_ALL_OPTION = "DV_POLICY_MGMT_DELETE_ALL_COPY_ALL_OPTION";	
	public static final String DV_POLICY_MGMT_DELETE_ALL_COPY_SEL_OPTION = "DV_POLICY_MGMT_DELETE_ALL_COPY_SEL_OPTION";
	/**
	 * The audit and status keys drop the POLICY_MGMT part of the prefix, yet their values still
	 * equal their names.
	 */
	public static final String DV_AUDIT_DISABLED_TXT = "DV_AUDIT_DISABLED_TXT";
	public static final String DV_AUDIT_FAIL_TXT = "DV_AUDIT_FAIL_TXT";
	public static final String DV_AUDIT_ON_SUC_FAIL_TXT = "DV_AUDIT_ON_SUC_FAIL_TXT";
	public static final String DV_STATUS_DISABLED_TXT = "DV_STATUS_DISABLED_TXT";
	public static final String DV_STATUS_ENABLED_TXT = "DV_STATUS_ENABLED_TXT";
	public static final String DV_SAVE_TO_FILE_TXT = "DV_SAVE_TO_FILE_TXT";
	public static final String DV_OWNER_TXT = "DV_OWNER_TXT";
	public static final String DV_PARTICIPANT_TXT = "DV_PARTICIPANT_TXT";
	public static final String DV_SELECTED_TARGETS_INS_TXT = "DV_SELECTED_TARGETS_INS_TXT";
	/**
	 * The lowercase tail is part of the value, and String equality is case-sensitive, so a key
	 * cased differently would not be equal to this one.
	 */
	public static final String TARGET_TYPE_oracle_database = "TARGET_TYPE_oracle_database";
	public static final String TARGET_TYPE_rac_database = "TARGET_TYPE_rac_database";
	/**
	 * Declared with the fully qualified java.lang.String, the same type the other fields name as
	 * String; it is still a compile-time constant.
	 */
	public static final java.lang.String DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_TXT = "DV_POLICY_MGMT_CONFIRM_JOB_SUBMIT_TXT";
}
