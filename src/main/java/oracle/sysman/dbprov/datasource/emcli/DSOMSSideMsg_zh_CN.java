/*
 * Simplified Chinese variant of the DSOMSSideMsg messages, matched by getBundle for language zh
 * with country CN.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_zh_CN extends ListResourceBundle
{
    /**
     * Holds the same seventeen keys as the other locale tables, so switching locale changes only
     * the text returned.
     */
    static Object[][] contents = {
        {"DS_HELP_GROUP", "DS_HELP_GROUP"},
        {"CREATE_DS_SUMMARY", "CREATE_DS_SUMMARY"},
        {"CREATE_DS_SUMMARY_USAGE", "" },
        {"DESCRIBE_DS_SUMMARY", "" },
        {"DESCRIBE_DS_USAGE", "" },
        {"EDIT_DS_SUMMARY", "" },
        {"EDIT_DS_USAGE", "" },
        {"DELETE_DS_SUMMARY", "" },
        {"DELETE_DS_USAGE", "" },
        {"LIST_DS_SUMMARY", "" },
        {"LIST_DS_USAGE", "" },
        {"DEFAULT_SCH", "未指定调度, 默认为立即执行" },
        {"ERROR", "错误: " },
        {"INVALID_TIMEZONE", "时区无效" },
        {"INVALID_DATE", "日期无效" },
        {"INVALID_GRACE_PERIOD", "宽限期无效" },
        {"INVALID_TIME", "时间无效" }

    };

    /**
     * Gives ListResourceBundle the table to index by key.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
