/*
 * Supplies Japanese text for the Flash UI setting label, the incorrect-input notice, and the
 * execution success and failure messages.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_ja extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",        "フラッシュUI設定:- "},
      {"INCORRECT_INPUT_DET", "入力が正しくありません"},
      {"DB_FLASH_UI_SUCCESS",         "正常に実行されました"},
      {"DB_FLASH_UI_FAILURE",         "実行に失敗しました"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
