/*
 * Provides the Traditional Chinese text for the database-creation validation messages, which
 * ResourceBundle.getBundle chooses for the zh_TW locale through the class-name suffix, and its
 * eighteen rows cover the same keys as the other locale bundles.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_zh_TW extends ListResourceBundle	
{
	/**
	 * Row order has no meaning for lookup, because ListResourceBundle turns the pairs into a map
	 * keyed by the first column, and if a key appeared twice the later row would win.
	 */
	static final Object[][] contents =
	{
			{ DbcxValidationResourceID.CREATE_DATABASE_ERROR,               "建立資料庫失敗."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_ERROR,       "資料庫建立的先決條件檢查失敗."}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_SUCCESS,     "資料庫建立的先決條件檢查成功."},
			{ DbcxValidationResourceID.CREATE_TEMPLATE_ERROR,               "資料庫樣板建立失敗."},
			{ DbcxValidationResourceID.TEMPLATE_VALIDATION_SHORT,           "資料庫樣板檢查"}, 
			{ DbcxValidationResourceID.TEMPLATE_LOADED_SUCCESS,             "資料庫樣板已存在, 並已順利載入."},
			{ DbcxValidationResourceID.TEMPLATE_LOADED_ERROR,               "載入資料庫樣板 {0} 時發生錯誤."},
			{ DbcxValidationResourceID.CHECK_NODE_ACCESSIBILITY,            "正在檢查節點存取性"},
			{ DbcxValidationResourceID.VALIDATE_VIPS,                       "正在驗證節點 VIP"},
			{ DbcxValidationResourceID.VALIDATE_DAEMONS,                    "正在檢查 CRS 完整性"},
			{ DbcxValidationResourceID.CHECK_STORAGE_TYPE,                  "正在檢查資料庫檔案位置的儲存體類型"},
			{ DbcxValidationResourceID.CHECK_RAC_LISTENERS,                 "正在檢查預設監聽器與掃描監聽器"},
			{ DbcxValidationResourceID.VALIDATE_SERVER_POOLS,               "正在驗證伺服器集區"},
			{ DbcxValidationResourceID.VALIDATE_FILE_LOCATIONS,             "正在驗證檔案位置"},
			{ DbcxValidationResourceID.VALIDATE_STORAGE_SPACE,              "正在驗證必要的儲存體空間"},
		    { DbcxValidationResourceID.VALIDATE_CRS_VERSION,                "正在驗證 Grid Infrastructure 版本"},
			{ DbcxValidationResourceID.VALIDATE_CLONE_TEMPLATE,             "正在驗證樣板中的資料檔"},
			{ DbcxValidationResourceID.VALIDATE_DBIDENTIFICATION,           "正在驗證資料庫識別屬性"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
