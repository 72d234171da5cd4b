/*
 * Supplies the Traditional Chinese texts for the same TCP-to-TCPS database target migration verb,
 * under the same keys as the other locales. getBundle selects it for zh_TW. ListResourceBundle
 * turns the rows of getContents into its lookup table on first use, and keys absent here fall back
 * to the less specific bundles of the same base name.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table, so one instance cached by ResourceBundle serves every
 * caller.
 */
public class DBTgtMigrateOMSSideMsg_zh_TW extends ListResourceBundle {

    /**
     * Rows are key/text pairs. TGT_NOT_EXISTS takes two arguments, shown as {0} : {1}, and
     * INVALID_INPUT, END_POINTS_ERR, PROP_FAILURE_MSG and each wallet message take one.
     * CONN_FAILURE_MSG is two literals joined at compile time, so it stays one constant using {0}
     * to {2}.
     */
    static final Object  contents[][] = {
        {   "SUCCESS_MESSAGE",
            "目標已順利儲存, 連接埠和協定為 {0}, {1}"
        },
        { "VERB_FAILURE_MESSAGE",
                   "處理動詞時發生錯誤: {0}"
        },
        {   "INVALID_INPUT",
            "檔案中指定的輸入 {0} 無效. 請查看動詞說明."
        },
        {   "TGT_NOT_EXISTS",
            "指定的目標 {0} : {1} 不是受管理目標."
        },
        { "CWALLET_NOT_EXISTS",
             "指定的 cwallet 檔案不存在 {0}."
        },
        { "SWALLET_NOT_EXISTS",
             "指定的 swallet 檔案不存在 {0}."
        },
        { "CONN_FAILURE_MSG",
                "使用連接埠和協定 {0},{1} 之目標的連線測試失敗.\n" +
                "連線錯誤訊息: {2}"
        },
        { "PROP_FAILURE_MSG",
             "更新代理程式的組態特性失敗. {0}.\n"
        },
        { "END_POINTS_ERR",
             "取得端點時發生錯誤: {0}"
        },
        {   "VERB_EXAMPLE",
            "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\"" +
            " -target_type\"oracle_database\" <-debug>" +
            "  -wallet_location=\"/scratch/aime/wallets/\"" +
            "  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
        {   "INPUT_FILE_KEY_OPTION",
            "輸入檔應包含 \"target_name\" 與 \"target_type\", 格式如下: \n" +
            "  target_name=db1 \n" +
            "  target_type=rac_database \n" },
        { "WALLET_LOC_KEY_OPTION", "提供公事包位置, 更新代理程式端特性的選項. \n"},
        { "WALLET_PASSWD_KEY_OPTION","提供公事包密碼, 更新代理程式端特性的選項.\n"},
        {"WALLET_TYPE_KEY_OPTION","提供公事包檔案類型, 更新代理程式端特性的選項.\n"},
        { "TARGET_NAME_KEY_OPTION",  "可提供目標名稱的選項. \n" },
        { "TARGET_TYPE_KEY_OPTION",  "可提供目標類型的選項 \n"},
        {  "DEBUG_OPTION",    "若除錯開啟/關閉時要輸入的選項. \n" },
        {  "VALIDATE_OPTION", "僅驗證移轉的選項. \n" },
        {  "VERB_DESCR",  "用於移轉資料庫目標以保護監督組態 \n" },
        { "VERB_USAGE_ERROR", "動詞用法錯誤..\n  emcli migrate_db_target_from_tcp_to_tcps" +
             "\n        -target_name=\"target name\" " +
             "\n        -target_type=\"target type\" " +
             "\n        -wallet_location=\"<fully qualified path of wallets>\" " +
             "\n        -wallet_password=\"wallet password\" " +
             "\n        -wallet_type=\"wallet file type\" " +
             "\n        [-debug] " +
             "\n\n如需其他範例, 請執行 'emcli help " +
             "migrate_db_target_from_tcp_to_tcps'.\n "
        },
        {  "INPUT_FILE_ERROR", "處理檔案內容時發生錯誤. \n"},
        {  "NO_TGT_MIGRATE",
             "尚未移轉目標, 找不到成功的連線."}
    };

    /**
     * Same contract as the other locales: it hands ListResourceBundle the static table, which is
     * read into a map on the first key lookup.
     */
    @Override
    protected Object[][] getContents() {
        // Later changes to the array after that first lookup are not seen.
        return contents;
    }

}
