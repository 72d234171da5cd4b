/*
 * Traditional Chinese text for the data migration submission messages, chosen by ResourceBundle
 * for zh_TW.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_zh_TW extends ListResourceBundle{
  /**
   * The comma after the last row is allowed by Java array initializers and adds no eighth entry.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "正在送出資料傳輸程序..."},
    {"SUBMITTED", "已順利送出資料傳輸部署程序, 執行處理名稱為: \"{0}\", 而 execution_guid=\"{1}\""},
    {"INPUT_FILE_NOT_PRESENT", "必須要有包含特性的輸入檔案才能送出資料移轉工作."},
    {"ERROR_IN_SUBMISSION", "送出資料移轉工作時發生錯誤."},
    {"MANDATORY_PROPERTY_MISSING", "是必要特性."},
    {"SWLIB_NOT_SET_UP", "  未設定「軟體程式庫」. 必須設定「軟體程式庫」才能進行資料傳輸."},
    {"DEST_HOST_CRED_NOT_SSH", "如果主機位於 Oracle Cloud, 則「目的地主機」證明資料必須是「SSH 金鑰證明資料」."},
  };

  public Object[][] getContents() {
    return contents;
  }
}
