/*
 * Supplies Traditional Chinese text for the RAC conversion messages, keyed the same way as the
 * other locale bundles, so that ResourceBundle.getBundle can pick it for the zh_TW locale.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Values are plain strings returned exactly as stored, and the {0} and {1} in
   * RCONFIG_JOB_SUBMITTED stay as MessageFormat-style placeholders.
   */
  static final Object[][] contents = { { "CLUSTER_HOST_LIST_REQUIRED", "語法錯誤: 需要有「叢集主機清單」"} , 
                                       { "INVALID_TARGET", "無效的資料庫目標"} , 
                                       { "REQUIRED_SERVERPOOL", "指定伺服器集區清單"} ,
                                   	   { "INVALID_CONFIG_TYPE", "指定的組態類型值無效. 有效值為 ADMIN_MANAGED 或 POLICY_MANAGED"} ,
                                   	   { "INVALID_NAMED_HOST_CREDS", "無效的主機證明資料"} ,
                                   	   { "INVALID_NAMED_DB_CREDS", "無效的資料庫證明資料"} ,
                                   	   { "SOURCEDB_NOT_CONNECTABLE", "無法連線來源資料庫."} ,
                                   	   { "RCONFIG_JOB_SUBMITTED", "已順利送出「資料庫轉換成 RAC 工作 {0}」. 工作執行 ID: {1}"} ,
                                   	   { "JOB_SUBMISSION_FAILED", "無法送出資料庫轉換成 RAC 工作"} ,
                                   	   { "JOB_PREPARE_FAILED", "準備工作時發生錯誤"} ,
                                   	   { "NOT_A_CLUSTER", "資料庫主機不屬於叢集"},
                                   	   { "SOURCEDB_NOT_IN_ARCHIVE_MODE ", "資料庫不是在存檔日誌模式. 只有在來源資料庫為存檔日誌模式時才可使用 -suspendAfterCopy."}
  } ;

  /**
   * Gives ListResourceBundle the shared static table itself rather than a copy.
   */
  public Object[][] getContents()
  { 
    return contents;
  }

}
