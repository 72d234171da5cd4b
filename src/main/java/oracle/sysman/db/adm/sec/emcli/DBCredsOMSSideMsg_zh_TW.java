/*
 * Supplies the Traditional Chinese (Taiwan) messages and labels used by the database credential
 * and user commands, as a table of key and text pairs. ResourceBundle.getBundle picks this class
 * by the _zh_TW suffix on the base bundle name for that locale, then calls getContents once to
 * build its key lookup. A key missing here is looked up in the parent bundle that getBundle links
 * to this one, so each key should match the one used in the base bundle. Texts holding {0}, {1} or
 * {2} are patterns whose positions are filled by the caller with arguments such as a privilege,
 * target, job id or job name.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class supplies only the table: the base class does the
 * key lookup, caches the pairs in a map on first access and returns them through getString or
 * getObject. Keys compared there are case sensitive, so "USERNAME" here and "UserName" in code
 * would not match.
 */
public class DBCredsOMSSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * Each inner array is a {key, text} pair; the key stays in ASCII in every locale and only the
     * text is translated. Neither element may be null, since ListResourceBundle raises
     * NullPointerException while loading such a pair. If a key appears twice, the later pair
     * overwrites the earlier in the lookup map. Texts split across lines with + and "\n" are
     * joined at compile time into one string with embedded line breaks. If a text is passed to
     * java.text.MessageFormat, a single quote in it would start a quoted section and hide the
     * placeholders that follow. For example, {1} in the job status hint is filled with a job id to
     * make a runnable emcli get_jobs command. Texts with no placeholder, such as the column labels
     * at the end, are plain strings. The trailing comma after the last pair is legal Java and adds
     * no entry.
     */
    private static final Object contents[][] = {
        { "NEED_PRIV_DBUSER_ADMIN","EM \u4F7F\u7528\u8005\u9700\u8981 {0} \u6B0A\u9650\u624D\u80FD\u7BA1\u7406\u8CC7\u6599\u5EAB\u4F7F\u7528\u8005\u5E33\u6236."},
        { "NEED_PRIV_CREATE_JOB", "EM \u4F7F\u7528\u8005\u9700\u8981 {0} \u6B0A\u9650\u624D\u80FD\u9001\u51FA\u57F7\u884C\u6307\u5B9A\u4F5C\u696D\u7684 EM \u5DE5\u4F5C."},
        { "NEED_PRIV_UPDATE_MONCREDS", "EM \u4F7F\u7528\u8005\u9700\u8981 {0} \u6B0A\u9650\u624D\u80FD\u66F4\u65B0\u76E3\u7763\u8B49\u660E\u8CC7\u6599." },
        { "NEED_PRIV_UPDATE_CREDS", "EM \u4F7F\u7528\u8005\u9700\u8981 {0} \u6B0A\u9650\u624D\u80FD\u66F4\u65B0\u5177\u540D\u8B49\u660E\u8CC7\u6599." },
        { "NEED_PRIV_CONNECT_TARGET", "EM \u4F7F\u7528\u8005\u9700\u8981 {0} \u6B0A\u9650\u624D\u80FD\u9023\u7DDA\u81F3\u76EE\u6A19." },                
        { "ONLY_CHANGE_REF", "\u53EA\u8981\u6C42\u5728 EM \u8B49\u660E\u8CC7\u6599\u7CFB\u7D71\u4E2D\u66F4\u65B0\u8B49\u660E\u8CC7\u6599, \u800C\u4E0D\u5728\u76EE\u6A19\u66F4\u65B0:" },
        { "INVALID_KEY_VAL_ERR", "\u932F\u8AA4: \u8981\u66F4\u65B0\u4E4B\u6307\u5B9A\u76EE\u6A19\u7684\u4F7F\u7528\u8005\u540D\u7A31\u6216\u91D1\u9470\u4E0D\u5B58\u5728 EM \u8B49\u660E\u8CC7\u6599\u7CFB\u7D71\u4E2D." },
        { "TARGET_DOES_NOT_EXIST_ERR", "\u932F\u8AA4: \u6C92\u6709\u985E\u578B\u70BA \"{1}\", \u540D\u7A31\u70BA \"{0}\" \u7684\u76EE\u6A19\u5B58\u5728" },
        { "INVALID_OLD_PASSWORD", "\u932F\u8AA4: \u8F38\u5165\u7684\u4F7F\u7528\u8005\u820A\u5BC6\u78BC\u6216\u7D22\u5F15\u9375\u503C \"{0}\" \u4E0D\u6B63\u78BA " },
        { "INSUFFICIENT_PRIV_ALLREF", "\u932F\u8AA4: \u4F7F\u7528\u8005\u6B0A\u9650\u4E0D\u8DB3, \u7121\u6CD5\u66F4\u65B0\u5BC6\u78BC\u7684\u6240\u6709\u53C3\u7167. \u9700\u8981\u7684\u6B0A\u9650: \"{0}\" " },
        { "CHANGE_DBPASSWORD_SUCCESS", "\u5DF2\u9806\u5229\u9001\u51FA\u5DE5\u4F5C\u4EE5\u8B8A\u66F4 Enterprise Manager \u8207\u76EE\u6A19\u8CC7\u6599\u5EAB\u4E0A\u7684\u5BC6\u78BC: \"{0}\" " +
                "\n\u57F7\u884C \"emcli get_jobs -job_id={1}\" \u53EF\u6AA2\u67E5\u5DE5\u4F5C\u7684\u72C0\u614B. " +
                "\n\u5728\u5DE5\u4F5C\u9996\u9801\u641C\u5C0B\u5DE5\u4F5C\u540D\u7A31 \"{2}\", \u53EF\u6AA2\u67E5\u5DE5\u4F5C\u57F7\u884C\u8A73\u7D30\u8CC7\u8A0A." },
        { "UPDATE_DBPASSWORD_SUCCESS", "\u5DF2\u9806\u5229\u9001\u51FA\u66F4\u65B0 EM \u4E2D\u5DF2\u8B8A\u66F4\u4E4B\u8CC7\u6599\u5EAB \"{0}\" \u5BC6\u78BC\u7684\u5DE5\u4F5C. " +
                "\n\u57F7\u884C \"emcli get_jobs -job_id={1}\", \u5373\u53EF\u6AA2\u67E5\u5DE5\u4F5C\u7684\u72C0\u614B." +
                "\n\u5728\u5DE5\u4F5C\u9996\u9801\u641C\u5C0B\u5DE5\u4F5C\u540D\u7A31 \"{2}\", \u5373\u53EF\u6AA2\u67E5\u57F7\u884C\u6B65\u9A5F\u8A73\u7D30\u8CC7\u8A0A." },
        { "RETYPE_DBPASSWORD_ERR", "\u932F\u8AA4: -retype_new_password \u8207 -new_password \u4E0D\u7B26" },
        { "VERIFY_OLD_NEW_PASSWORD", "\u932F\u8AA4: -old_password \u8207 -new_password \u76F8\u540C." },        
        { "UNSUPPORTED_TARGET_TYPE", "\u932F\u8AA4: \u4E0D\u652F\u63F4\u5728\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u8B8A\u66F4\u5BC6\u78BC." },
        { "UNSUPPORTED_USER_CHANGE_PASSWORD", "\u932F\u8AA4: \u4E0D\u652F\u63F4 SYS \u4F7F\u7528\u8005\u5728\u76EE\u6A19\u8B8A\u66F4\u5BC6\u78BC" },
        { "UPDATE_AT_PARENT", "\u4E0D\u80FD\u5728\u57F7\u884C\u8655\u7406\u5C64\u6B21\u66F4\u65B0\u5BC6\u78BC. \u8ACB\u66F4\u65B0\u76EE\u6A19 {0} \u7684\u5BC6\u78BC." },
        { "SYS_SHOULDBE_AS_SYSDBA_ERR", "\u932F\u8AA4: SYS \u61C9\u4EE5 SYSDBA \u6216 SYSOPER \u7684\u8EAB\u5206\u9023\u7DDA. \u8ACB\u4F7F\u7528 -role \u5F15\u6578\u6307\u5B9A\u89D2\u8272." },
        { "INVALID_PARAMS_REASON_ERR", "\u932F\u8AA4: \u4E00\u6216\u591A\u500B\u53C3\u6578\u7121\u6548: \"{0}\"" },
        { "EITHER_CONNECTAS_OLDPWD", "\u932F\u8AA4: \u61C9\u63D0\u4F9B\u5F15\u6578 -old_password \u6216 -connect_as. " + "\u82E5\u540C\u6642\u63D0\u4F9B old_password \u8207 connect_as, \u5247\u6703\u4F7F\u7528 connect_as \u9023\u7DDA\u81F3\u76EE\u6A19." },
        { "INVALID_CONNECT_AS", "\u932F\u8AA4: \u63D0\u4F9B\u7684\u5F15\u6578 -connect_as \u7121\u6548. \u61C9\u4EE5\u4E0B\u5217\u683C\u5F0F\u63D0\u4F9B: DBUserName:***;DBPassword:***;DBRole:*** \u6216" + " DBUserName:***;DBPassword:*** \u6216 DBNamedCreds:*** \u6216 DBCredsOwner:***;DBNamedCreds:***" },
        { "MISSING_UNLOCK_DBPASSWORD_ERR", "\u932F\u8AA4: \u672A\u63D0\u4F9B\u5F15\u6578 -new_password." },
        { "OLD_PASSWORD_CHANGE_REF", "\u932F\u8AA4: \u672A\u63D0\u4F9B\u5F15\u6578 -old_password." },
        { "MISSING_NEWPASSWORD_ERR", "\u932F\u8AA4: \u672A\u63D0\u4F9B\u5F15\u6578 -new_password." },
        { "NO_ACTION_TOPERF", "\u932F\u8AA4: \u672A\u6307\u5B9A\u4EFB\u4F55\u52D5\u4F5C." },
        { "MISSING_HOST_CREDS", "\u932F\u8AA4: \u5FC5\u9808\u63D0\u4F9B\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599\u624D\u80FD\u8DE8\u57F7\u884C\u8655\u7406\u8907\u88FD\u5BC6\u78BC\u6A94\u6848." },
        { "INVALID_HOST_CREDS", "\u932F\u8AA4: \u63D0\u4F9B\u7684\u5F15\u6578 -host_creds \u7121\u6548. \u61C9\u4EE5\u4E0B\u5217\u683C\u5F0F\u63D0\u4F9B: " + "HostName:***;HostUserName:***;HostPassword:*** \u6216 HostName:***;HostNamedCreds:**** \u6216 HostName:****;HostCredsOwner:*****;HostNamedCreds:*****" },
        { "UNABLE_TO_UPDATE_PASSWORDFILE", "\u932F\u8AA4: \u8B8A\u66F4\u4F7F\u7528\u8005\u5C07\u6703\u5931\u6557, \u56E0\u70BA\u7121\u6CD5\u5728\u300C\u5171\u7528\u300D\u6A21\u5F0F\u66F4\u65B0\u5BC6\u78BC\u6A94\u6848" },
        { "MISSING_HOST_CREDS_FOR_HOST", "\u932F\u8AA4: \u5FC5\u9808\u63D0\u4F9B\u4E3B\u6A5F {0} \u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599\u624D\u80FD\u8907\u88FD\u5BC6\u78BC\u6A94\u6848" },
        { "INVALID_HOST_CREDS_FOR_HOST", "\u932F\u8AA4: \u4E3B\u6A5F {0} \u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599\u7121\u6548" },
        { "VALIDATION_SUCCESS", "\u6210\u529F!! \u6307\u5B9A\u7684\u6240\u6709\u9078\u9805\u5747\u6709\u6548, \u53EF\u4EE5\u9806\u5229\u57F7\u884C\u52D5\u4F5C." },
        { "NOPERM_TOCOPYFROM", "\u932F\u8AA4: \u7121\u6CD5\u5F9E\u4E3B\u6A5F {0} \u8907\u88FD\u5BC6\u78BC\u6A94. \u8ACB\u6AA2\u67E5\u6307\u5B9A\u4E3B\u6A5F\u4F7F\u7528\u8005\u7684\u6A94\u6848\u8B80\u53D6\u6B0A\u9650." },
        { "NOPERM_TOCOPYTO", "\u932F\u8AA4: \u7121\u6CD5\u5C07\u5BC6\u78BC\u6A94\u8907\u88FD\u5230\u4E3B\u6A5F {0}. \u8ACB\u6AA2\u67E5\u6307\u5B9A\u4E3B\u6A5F\u4F7F\u7528\u8005\u7684\u76EE\u9304\u57F7\u884C\u6B0A\u9650." },
        { "CONNECTAS_MUST_MSG", "\u932F\u8AA4: \u5FC5\u9808\u63D0\u4F9B -connect_as argument." },
        { "USERS_NORECORDS_FOUND_MSG", "\u627E\u4E0D\u5230\u4F7F\u7528\u8005 {0} \u7684\u8A18\u9304" },
        { "PROFILES_NORECORDS_FOUND_MSG", "\u627E\u4E0D\u5230\u8A2D\u5B9A\u6A94 {0} \u7684\u8A18\u9304" },
        { "UNSUPPORTED_ACTION_MSG", "\u932F\u8AA4: \u6307\u5B9A\u4E86\u4E0D\u652F\u63F4\u7684\u52D5\u4F5C." },
        { "USERNAME_NOT_SQLNAME", "\u932F\u8AA4: \u6307\u5B9A\u7684\u4F7F\u7528\u8005\u540D\u7A31\u4E0D\u662F\u7C21\u55AE SQL \u540D\u7A31." },
        { "ACCOUNT_STATUS_UPDATED", "\u6210\u529F!! \u5DF2\u66F4\u65B0 {0} \u7684\u5E33\u6236\u72C0\u614B." },
        { "USERNAME", "\u4F7F\u7528\u8005\u540D\u7A31" },
        { "PROFILE", "\u8A2D\u5B9A\u6A94" },
        { "ACCOUNT_STATUS", "\u5E33\u6236\u72C0\u614B" },
        { "AUTHENTICATION_TYPE", "\u8A8D\u8B49\u985E\u578B" },
        { "RESOURCE_NAME", "\u8CC7\u6E90\u540D\u7A31" },
        { "RESOURCE_TYPE", "\u8CC7\u6E90\u985E\u578B" },
        { "LIMIT", "\u9650\u5236" },                        
        { "EXPIRY_DATE", "\u5230\u671F\u65E5" },                                  
    };

    /**
     * Called by the ListResourceBundle base class, not by callers of the bundle, when it first
     * needs to look up a key.
     */
    @Override
    public Object[][] getContents() {
        // The shared static array is returned itself, not a copy, so any change a caller makes to
        // it would alter the messages for every later lookup that has not been cached yet.
        return contents;
    }

}
