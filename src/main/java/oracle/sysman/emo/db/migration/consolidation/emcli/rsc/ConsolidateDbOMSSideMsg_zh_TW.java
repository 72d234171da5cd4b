/*
 * Chinese message texts for the zh_TW locale of the ConsolidateDbOMSSideMsg bundle, matched by
 * ResourceBundle.getBundle on language and country.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_zh_TW extends ListResourceBundle
{

  /**
   * Key-text rows; getString throws MissingResourceException only if a key is found in neither
   * this class nor its parents.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","錯誤: 檔案內容不可空白."},
    {"INVALID_EXEC_MODE", "錯誤: 無效的執行模式. "},
    {"MIGRATION_TYPE_EMPTY", "錯誤: 移轉類型不可空白. "},
    {"INVALID_MIGRATION_TYPE", "錯誤: 無效的移轉類型. 允許的值為 ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "內部錯誤: 請參閱日誌檔瞭解詳細資訊"},
    {"SUBMIT_ERR_MSG", "送出雲端移轉工作時發生錯誤"},
    {"INVALID_PAYLOAD_FILE_LOC", "無效的有效負載檔案位置"},
    {"INVALID_PAYLOAD_FILE_READ", "輸入有效負載讀取異常狀況"},
    {"INVALID_PAYLOAD_FILE_PARSE", "cloud_migrate 動詞命令剖析失敗"}

  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
