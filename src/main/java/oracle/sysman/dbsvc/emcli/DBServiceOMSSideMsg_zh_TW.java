/*
 * Traditional Chinese text for the same seven database service keys, picked by
 * ResourceBundle.getBundle when the locale is zh_TW.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_zh_TW extends ListResourceBundle {
  private static final Object[][] contents =
  {
    { "COULDNT_FIND_DB_SYSTEM", "找不到符合的資料庫系統"},
    { "COULDNT_FIND_DB_SERVICE_TARGET", "根據提供的資料庫唯一名稱找不到資料庫服務目標"},
    { "SUCCESS_CREATE_DB_SERVICE_TARGET", "已順利建立資料庫服務目標"},
    { "RENAME_PDB_SUCCESS", "已順利重新命名「可插拔資料庫」"},
    { "RENAME_PDB_FAILURE", "無法重新命名「可插拔資料庫」"},
    { "INCORRECT_INPUT_DET", "不正確的輸入"},
    { "RENAME_PDB_CDB_ERR", "重新命名容器資料庫的可插拔資料庫時發生異常狀況 : {0}"}    
  };

  /**
   * Returns the shared array itself; ListResourceBundle reads it into its lookup map, and a null
   * key or value would throw NullPointerException.
   */
  public Object[][] getContents(){
    return contents;
  }
}
