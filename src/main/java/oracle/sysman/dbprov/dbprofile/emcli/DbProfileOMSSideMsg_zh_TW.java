/*
 * Supplies Traditional Chinese text for the database profile command messages, as the resource
 * bundle for the zh_TW locale. ResourceBundle.getBundle matches the class by its suffix and
 * resolves keys through the array from getContents. Keys it cannot find here fall back to the zh
 * bundle and then the base bundle.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

public class DbProfileOMSSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * Each row pairs a shared message key with its zh_TW text, and the keys must match the other
     * locale bundles. Rows with {0} expect one argument. Under MessageFormat, each '' becomes a
     * single quote, so ''{0}'' with the argument ABC prints 'ABC'.
     */
    static final Object[][] contents = {
        // DBprofile Verbs OMS side messages
	{"PROFILE_NAME_LEN_EXCEEDED",               "設定檔名稱不能超過 255 個字元."}, 
	{"PROFILE_DATA_INVALID",		    "您必須指定有效的設定檔資料."}, 
	{"UNABLE_TO_SET_PROPERTY_VALUE",	    "無法設定特性 ''{0}'' 的值."},		 
	{"VARIABLE_DOES_NOT_EXIST",		    "變數 ''{0}'' 不存在."}, 
	{"LIST_VALUE_INVALID_FORMAT",		    "清單變數 ''{0}'' 的格式無效. 格式: <變數名稱>.<索引>"}, 
	{"LIST_INDEX_INVALID_FORMAT", 		    "清單變數 ''{0}'' 沒有有效的索引. 索引必須是數值 [0-9]."}, 
	{"INVALID_DATA_TYPE_SPECIFIED",		    "替變數 ''{0}'' 指定的資料類型無效. 可能的值包括 EXPORT、DBCA_TEMPLATE、RMAN、STORAG_SNAPSHOT."}, 
	{"INVALID_DATA_MODE_SPECIFIED",		    "替變數指定的資料模式無效. 可能的值包括 EXPORT、DBCA_TEMPLATE、RMAN、STORAGE_SNAPSHOT."}, 
	{"MISSING_PROFILE_COMPONENT_LOCATION",	    "遺漏設定檔元件位置.\n必須提供有效的軟體程式庫位置."},			 
	{"INVALID_PROFILE_COMPONENT_LOCATION", 	    "提供的軟體程式庫位置 ''{0}'' 不是指向資料庫設定檔.\n必須提供有效的軟體程式庫位置."}, 
	{"UNABLE_TO_DELETE_PROFILE",		    "提供的軟體程式庫位置 ''{0}'' 指向目前無法刪除的設定檔.\n原因有可能是此設定檔包含 Snap Clone 資料內容, 而且有從其中的快照建立的資料庫."}, 
	{"NO_PROFILES_FOUND", 	                    "在軟體程式庫中找不到資料庫設定檔"}, 
	{"PROFILE_NAME_MISSING", 		    "您必須指定有效的設定檔名稱."},			 
	{"PROFILE_LOCATION_MISSING", 		    "您必須指定有效的設定檔位置."},			 
	{"UNABLE_TO_PARSE_DATA_FILE", 	     	    "無法剖析輸入資料檔."}, 	                    
	{"DEFAULT_SCH",				    "未指定排程, 預設為立即"},				 
	{"ERROR", 	                            "錯誤: "}, 				             
	{"INVALID_TIMEZONE",       	            "無效的時區"}, 				     
	{"INVALID_DATE", 		            "無效的日期"}, 				         
	{"INVALID_GRACE_PERIOD", 	            "無效的寬限期"}, 				     
	{"INVALID_TIME",                            "無效的時間"}, 				         
	{"PROPERTY_NAME",       	            "名稱"}, 				             
	{"PROPERTY_REQUIRED",       	        "必要"},				             
	{"PROPERTY_DESCRIPTION", 	            "描述"}, 				             
	{"SWLIB_NOT_SETUP",		            "擷取資料庫設定檔時發生錯誤. 若尚未設定軟體程式庫, 請設定後再試一次. 請查看 OMS 日誌檔瞭解詳細資訊."}, 
	{"INVALID_INTERVAL_PERIOD", 	   	    "無效的間隔"}, 				         
	{"INVALID_PURGE_POLICY_TYPE",		    "無效的永久清除原則類型"}, 			 
	{"INVALID_PURGE_POLICY_VALUE", 		    "無效的永久清除原則值"}, 			 
	{"INVALID_PURGE_POLICY_EDIT",		    "「建立」設定檔的執行週期已經完成. 無法修改永久清除原則."} 
    };

    /**
     * The returned rows become this bundle's entries, and each key's text is what getString gives
     * back for the zh_TW locale.
     */
    protected Object[][] getContents()
    {
        // The shared static array is returned directly, not copied.
        return contents;
    }
}
