/*
 * Holds the lookup keys for the text in DVAdminMsg as string constants, so callers pass a
 * compiler-checked name instead of a literal key. Each constant's value equals its own name and
 * matches a key in DVAdminMsg.contents. A new message needs both a constant here and a matching
 * row there, or the lookup fails only at run time.
 */
package oracle.sysman.db.rsc.sec.dv;

public class DVAdminMsgID
{
        /**
         * Keys for the realm view page's header and its longer instructional sentence.
         */
        public static final String DV_VIEW_REALM_HEADER          =  "DV_VIEW_REALM_HEADER";
        public static final String DV_VIEW_REALM_INS_TXT         =  "DV_VIEW_REALM_INS_TXT";

        /**
         * Short field labels for name, type, owner and similar fields; unlike the header keys,
         * these carry no page name.
         */
        public static final String DV_VIEW_GENERAL_HEADER  = "DV_VIEW_GENERAL_HEADER"; 
        public static final String DV_VIEW_NAME_TXT        = "DV_VIEW_NAME_TXT";
        public static final String DV_VIEW_TYPE_TXT        = "DV_VIEW_TYPE_TXT";
        public static final String DV_VIEW_OWNER_TXT       = "DV_VIEW_OWNER_TXT";
        public static final String DV_VIEW_DESC_TXT        = "DV_VIEW_DESC_TXT";
        public static final String DV_VIEW_STATUS_TXT      = "DV_VIEW_STATUS_TXT";
        public static final String DV_VIEW_AUDIT_OPTION_TXT= "DV_VIEW_AUDIT_OPTION_TXT";
        public static final String DV_VIEW_USER_TXT        = "DV_VIEW_USER_TXT";
        public static final String DV_VIEW_RULE_SET_TXT    = "DV_VIEW_RULE_SET_TXT";
        public static final String DV_VIEW_REALM_SEC_OBJ_TXT    = "DV_VIEW_REALM_SEC_OBJ_TXT";
        public static final String DV_VIEW_REALM_AUTH_USR_TXT    = "DV_VIEW_REALM_AUTH_USR_TXT";
        public static final String DV_VIEW_REALM_AUTH_OPT_TXT    = "DV_VIEW_REALM_AUTH_OPT_TXT";
        public static final String DV_VIEW_REALM_SEC_OBJ_INS_TXT="DV_VIEW_REALM_SEC_OBJ_INS_TXT";
        public static final String DV_VIEW_REALM_AUTH_USR_INS_TXT="DV_VIEW_REALM_AUTH_USR_INS_TXT";
        /**
         * Keys for the command rule view page; the three APPLICABLE labels name the owner, the
         * object name and the rule set that a command rule applies to.
         */
        public static final String DV_VIEW_COMMAND_HEADER       = "DV_VIEW_COMMAND_HEADER";
        public static final String DV_VIEW_COMMAND_INS_TXT      = "DV_VIEW_COMMAND_INS_TXT";
        public static final String DV_VIEW_APPLICABLE_OBJ_OWNER_TXT   = "DV_VIEW_APPLICABLE_OBJ_OWNER_TXT";
        public static final String DV_VIEW_APPLICABLE_OBJ_NAME_TXT   = "DV_VIEW_APPLICABLE_OBJ_NAME_TXT";
        public static final String DV_VIEW_APPLICABLE_RULE_SET_TXT   = "DV_VIEW_APPLICABLE_RULE_SET_TXT";

        /**
         * Keys for the secure application role and rule set pages. The RULESET keys drop the VIEW_
         * prefix, except for the instruction text, so copy the names exactly.
         */
        public static final String DV_VIEW_SECURE_APPLICATION_ROLE_HEADER   = "DV_VIEW_SECURE_APPLICATION_ROLE_HEADER";
        public static final String DV_RULESET_HEADER       = "DV_RULESET_HEADER"; 
        public static final String DV_RULESET_RULES_HEADER = "DV_RULESET_RULES_HEADER";
        public static final String DV_RULESET_RULES_EXP    = "DV_RULESET_RULES_EXP";
        public static final String DV_VIEW_RULESET_INS_TXT = "DV_VIEW_RULESET_INS_TXT";

}
