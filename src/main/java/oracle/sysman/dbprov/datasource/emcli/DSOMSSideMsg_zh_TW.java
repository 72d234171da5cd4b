/*
 * Traditional Chinese variant of the DSOMSSideMsg messages, matched by getBundle for language zh
 * with country TW.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * The ERROR value ends in a colon and a space, as in the other locale tables.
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
        {"DEFAULT_SCH", "未指定排程, 預設為立即" },
        {"ERROR", "錯誤: " },
        {"INVALID_TIMEZONE", "無效的時區" },
        {"INVALID_DATE", "無效的日期" },
        {"INVALID_GRACE_PERIOD", "無效的寬限期" },
        {"INVALID_TIME", "無效的時間" }

    };

    /**
     * Returns the static table to ListResourceBundle.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
