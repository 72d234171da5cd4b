/*
 * Simplified Chinese text for the ExecuteCmd message keys. The name is matched by
 * Locale.SIMPLIFIED_CHINESE, which is zh_CN. A bare Locale("zh") does not reach it, because
 * getBundle then tries only the _zh suffix.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Holds the table only; lookup and fallback to the parent bundle come from ListResourceBundle.
 */
public class ExecuteCmdOMSSideMsg_zh_CN extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "错误: 目标 \"{0}\" 不存在"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "不能使用 \"credential_set_name\" 和任何参数指定覆盖身份证明。\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "如果存在覆盖身份证明, 则应指定所有必要的身份证明。\n" +
            "有关必要的覆盖身份证明参数, 请参阅 \"execute_sql\" 的帮助。\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "使用 \"execute_sql\" 命令仅可以指定数据库目标, 包含数据库的组, 自动存储管理 (ASM) 目标或包含 ASM 的组。\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "身份证明集名无效。有关有效的身份证明集名, 请参阅 \"execute_sql\" 的帮助。\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "目标成功"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "某些目标没有首选身份证明。\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "执行概要"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "目标失败"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array of key/value pairs.
        return contents;
    }
}
