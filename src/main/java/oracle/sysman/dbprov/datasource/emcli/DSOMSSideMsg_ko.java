/*
 * Korean variant of the DSOMSSideMsg messages, picked for a _ko locale; its pairs cover the
 * default-schedule notice, the error prefix and the invalid-input messages.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_ko extends ListResourceBundle
{
    /**
     * Row order does not matter to lookups, since ListResourceBundle maps each key to its value.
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
        {"DEFAULT_SCH", "일정이 지정되지 않았습니다. 기본값에 따라 즉시 실행됩니다." },
        {"ERROR", "오류: " },
        {"INVALID_TIMEZONE", "부적합한 시간대" },
        {"INVALID_DATE", "부적합한 날짜" },
        {"INVALID_GRACE_PERIOD", "부적합한 유예 기간" },
        {"INVALID_TIME", "부적합한 시간" }


    };

    /**
     * Returns the shared table.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
