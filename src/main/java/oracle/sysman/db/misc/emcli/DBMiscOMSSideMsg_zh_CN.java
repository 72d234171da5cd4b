/*
 * Supplies Simplified Chinese text for the Flash UI setting label, the incorrect-input notice, and
 * the execution success and failure messages.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_zh_CN extends ListResourceBundle
{
  static private final Object[][] contents =
  {
      { "DB_FLASH_UI_SETTING",        "闪存 UI 设置:- "},
      {"INCORRECT_INPUT_DET", "不正确的输入"},
      {"DB_FLASH_UI_SUCCESS",         "已成功执行"},
      {"DB_FLASH_UI_FAILURE",         "无法执行"}
      
  };
  

  public Object[][] getContents()
  {
    return contents;
  }
}
