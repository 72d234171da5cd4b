/*
 * Japanese variant of the DSOMSSideMsg messages, picked by ResourceBundle.getBundle for a _ja
 * locale from its class-name suffix.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_ja extends ListResourceBundle
{

    /**
     * Same keys as the other locale tables; the DEFAULT_SCH text is two string literals that the
     * compiler joins into one constant, so lookups see a single string.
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
        {"DEFAULT_SCH", "スケジュールが指定されていません。" +
         "デフォルト設定はimmediateです" },
        {"ERROR", "エラー: " },
        {"INVALID_TIMEZONE", "無効なタイムゾーン" },
        {"INVALID_DATE", "無効な日付" },
        {"INVALID_GRACE_PERIOD", "無効な猶予期間" },
        {"INVALID_TIME", "無効な時間" }

    };

    protected Object[][] getContents()
    {
        return contents;
    }
}
