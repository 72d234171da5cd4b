/*
 * Holds the Traditional Chinese help strings for the miscellaneous database verbs, selected by
 * ResourceBundle.getBundle when the locale is zh_TW. Keys not listed here resolve through the
 * parent bundle chain down to the base bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscClientSideMsg_zh_TW extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this lazily on the first key lookup and keeps the result in its own
	 * map, so the static array is never rebuilt.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Key/value rows; the trailing comma after the last row is legal in a Java array initializer
	 * and adds no entry. The option names in the usage text stay in English because users type
	 * them literally on the command line.
	 */
	private static final Object[][] contents = 
	{
 		{"MISC_HELP_GROUP", "Oracle Database 其他動詞"},

		{"DB_FLASH_UI_SUMMARY", "" +
			"\t\t  -- 取得/設定 Oracle Database Plug-in Flash UI 頁面偏好設定"},

		{"DB_FLASH_UI_USAGE", "" +
			"emcli db_flash_ui\n" +
			"      -show_setting\n" +
			"      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"      -disable=(all,sql_mon,ash_anlyt,perf_home)\n\n" +
			"  描述:\n" +
			"    使用此動詞來取得 Oracle Database Plug-in Flash UI 頁面偏好設定設定值,\n" +
			"    或啟用/停用所有/個別頁面 Flash UI.\n\n" +
			"  選項:\n" +
			"    -show_setting\n" +
			"        顯示頁面 Flash 設定.\n" +
			"    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        針對所有 (all) 適用頁面啟用 Flash UI, 或是針對 SQL 監督 (sql_mon)、\n" +
			"        ASH 分析 (ash_anlyt) 或效能首頁 (perf_home) 個別啟用 Flash UI.\n" +
			"    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        針對所有 (all) 適用頁面停用 Flash UI, 或是針對 SQL 監督 (sql_mon)、\n" +
			"        ASH 分析 (ash_anlyt) 或效能首頁 (perf_home) 個別停用 Flash UI.\n\n" +
			"  範例:\n" +
			"    1. emcli db_flash_ui -show_setting\n\n" +
			"      這會顯示 Oracle Database Plug-in 所有適用頁面的 Flash UI 設定.\n\n" +
			"    2. emcli db_flash_ui -enable=all -disable=sql_mon\n\n" +
			"      這會在所有適用的 UI 頁面上啟用 Flash 顯示, 但會在 SQL 監督 (sql_mon) 頁面上停用 Flash 顯示.\n\n" +
			"    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n\n" +
			"      這會停用所有適用的 Flash 頁面, 而只會在 ASH 分析 (ash_anlyt) 頁面上啟用 Flash 顯示.\n\n" +
			"    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n\n" +
			"      這會在 ASH 分析 (ash_anlyt) 頁面上啟用 Flash 顯示, 並在 SQL 監督 (sql_mon) 頁面上停用 Flash 顯示.\n\n"},
	};
}
