/*
 * Gives the Simplified Chinese help text for the db_flash_ui verb and its help group, chosen by
 * ResourceBundle.getBundle for a zh_CN locale, with any missing key taken from the parent bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscClientSideMsg_zh_CN extends ListResourceBundle
{
	/**
	 * Hands back the static key/value table, which the superclass reads once and caches.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Rows pair a lookup key with its translated text; the keys are fixed and only the text is
	 * localized. A null in any row makes loading the bundle throw NullPointerException.
	 */
	private static final Object[][] contents = 
	{
 		{"MISC_HELP_GROUP", "Oracle 数据库其他命令动词"},

		{"DB_FLASH_UI_SUMMARY", "" +
			"\t\t  -- 获取/设置 Oracle 数据库插件闪存 UI 页首选项"},

		{"DB_FLASH_UI_USAGE", "" +
			"emcli db_flash_ui\n" +
			"      -show_setting\n" +
			"      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"      -disable=(all,sql_mon,ash_anlyt,perf_home)\n\n" +
			"  说明:\n" +
			"    使用此命令动词可以获取 Oracle 数据库插件闪存 UI 页首选项设置,\n" +
			"    或者用于启用/禁用所有/个别页闪存 UI。\n\n" +
			"  选项:\n" +
			"    -show_setting\n" +
			"        显示页闪存设置。\n" +
			"    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        分别为所有 (all) 适用页, SQL 监视 (sql_mon), \n" +
			"        ASH 分析 (ash_anlyt) 或性能主页 (perf_home) 启用闪存 UI。\n" +
			"    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        分别为所有 (all) 适用页, SQL 监视 (sql_mon), \n" +
			"        ASH 分析 (ash_anlyt) 或性能主页 (perf_home) 禁用闪存 UI。\n\n" +
			"  示例:\n" +
			"    1. emcli db_flash_ui -show_setting\n\n" +
			"      这将显示 Oracle 数据库插件的所有适用页的闪存 UI 设置。\n\n" +
			"    2. emcli db_flash_ui -enable=all -disable=sql_mon\n\n" +
			"      这将对所有适用 UI 页启用闪存显示, 但将在 SQL 监视 (sql_mon) 页上禁用。\n\n" +
			"    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n\n" +
			"      这将禁用所有适用闪存页, 仅对 ASH 分析 (ash_anlyt) 页启用闪存显示。\n\n" +
			"    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n\n" +
			"      这将对 ASH 分析 (ash_anlyt) 页启用闪存显示, 并对 SQL 监视 (sql_mon) 页禁用闪存显示。\n\n"},
	};
}
