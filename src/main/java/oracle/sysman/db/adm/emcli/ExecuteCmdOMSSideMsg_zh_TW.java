/*
 * Traditional Chinese text for the ExecuteCmd message keys. The name is matched by
 * Locale.TRADITIONAL_CHINESE, which is zh_TW. A bare Locale("zh") does not select it, because
 * getBundle then tries only the _zh suffix.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Provides only the table; ListResourceBundle builds the map, and keys absent here fall back to
 * the parent bundle.
 */
public class ExecuteCmdOMSSideMsg_zh_TW extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "錯誤: 目標 \"{0}\" 不存在"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "不能有 \"credential_set_name\" 和任何指定覆寫證明資料的參數.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "如果有覆寫的證明資料, 就必須指定所有必要的證明資料.\n" +
            "請參閱 \"execute_sql\" 的說明, 瞭解必要的覆寫證明資料參數.\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "只有「資料庫」目標、包含資料庫的群組、「自動儲存管理 (ASM)」目標或包含 ASM 的群組才可以使用 \"execute_sql\" 命令來指定.\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "證明資料集名稱無效. 請參考 \"execute_sql\" 的說明, 瞭解有效的證明資料集名稱.\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "成功的目標"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "部分目標沒有「偏好的證明資料」.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "執行摘要"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "失敗的目標"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on every call.
        return contents;
    }
}
