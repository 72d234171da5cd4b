package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

/**
 * Supplies Traditional Chinese text for the Flash UI setting label, the incorrect-input notice,
 * and the execution success and failure messages.
 */
public class DBMiscOMSSideMsg_zh_TW extends ListResourceBundle
{
  static private final Object[][] contents =
  {
     {"DB_FLASH_UI_SETTING",         "Flash UI 設定 :- "}
     ,{"INCORRECT_INPUT_DET", "不正確的輸入"}
     ,{"DB_FLASH_UI_SUCCESS",         "已順利執行"}
     ,{"DB_FLASH_UI_FAILURE",         "無法執行"}
                     
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
