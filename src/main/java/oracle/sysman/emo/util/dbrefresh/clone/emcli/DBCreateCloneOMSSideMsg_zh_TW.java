/*
 * Traditional Chinese (zh_TW) messages for the clone submission, chosen for Taiwan locales by
 * ResourceBundle lookup.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_zh_TW extends ListResourceBundle
{

    static final Object[][] contents = {
         { "SUBMITTING", "正在送出複製資料庫程序..."},
         { "SUBMITTED", "已順利送出部署程序"},
         { "INPUT_FILE_NOT_PRESENT", "必須要有包含特性的輸入檔案才能送出複製工作."},
         { "CLONE_TYPE_NOT_PRESENT", "'CLONE_TYPE' 是必要特性."},
         { "ERROR_IN_SUBMISSION", "送出複製資料庫工作時發生錯誤."},
         { "PREPARE_INIT_PARAMS", "正在準備複製工作的初始化參數."},
         { "REFDB_NOT_PRESENT", "當來源資料庫為 RAC 時, 必須指定 'REFERENCE_DB_TARGET' 特性, 且此特性無法自動設定."},
    };

    public DBCreateCloneOMSSideMsg_zh_TW ()
    {
        super() ;
    }

    /**
     * Returns the static array itself; ListResourceBundle copies its pairs into a lookup map on
     * first use, so later edits to the array are not seen.
     */
    public Object[][] getContents ()
    {
        return contents ;
    }
}
