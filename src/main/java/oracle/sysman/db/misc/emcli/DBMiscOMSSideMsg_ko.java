/*
 * Supplies Korean text for the Flash UI setting label, the incorrect-input notice, and the
 * execution success and failure messages.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscOMSSideMsg_ko extends ListResourceBundle
{
	static private final Object[][] contents =
		{
		{ "DB_FLASH_UI_SETTING",       "플래시 UI 설정:- "},
		{"INCORRECT_INPUT_DET", "부정확한 입력"},
		{"DB_FLASH_UI_SUCCESS",        "성공적으로 실행됨"},
		{"DB_FLASH_UI_FAILURE",        "실행에 실패했습니다."}
		      
     };
  

    public Object[][] getContents()
    {
	return contents;
    }
}
