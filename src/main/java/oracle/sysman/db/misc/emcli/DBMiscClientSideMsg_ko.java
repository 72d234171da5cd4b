/*
 * Supplies the Korean help text for the emcli miscellaneous database verbs: a help-group title, a
 * one-line summary and the full usage text for db_flash_ui. ResourceBundle.getBundle picks this
 * class by its _ko suffix for a Korean locale, and any key not found here is looked up in the
 * parent bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscClientSideMsg_ko extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this once, on first lookup, and caches the pairs in a map, so
	 * returning the shared static array is enough.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a key followed by its text, and the keys must match the ones the caller asks
	 * for; a null key or value makes loading fail.
	 */
	private static final Object[][] contents = 
	{
 		{"MISC_HELP_GROUP", "Oracle Database 기타 동사"},

		{"DB_FLASH_UI_SUMMARY", "" +
			"\t\t  -- Oracle Database 플러그인 플래시 UI 페이지 환경설정 가져오기/설정"},

		{"DB_FLASH_UI_USAGE", "" +
			"emcli db_flash_ui\n" +
			"      -show_setting\n" +
			"      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"      -disable=(all,sql_mon,ash_anlyt,perf_home)\n\n" +
			"  설명:\n" +
			"    이 동사를 사용하여 \\Oracle Database 플러그인 플래시 UI 페이지 환경설정 설정을 가져오거나,\n" +
			"    모든/개별 페이지 플래시 UI를 사용으로 설정하거나 사용 안함으로 설정합니다.\n\n" +
			"  옵션:\n" +
			"    -show_setting\n" +
			"        플래시 설정 페이지를 표시합니다.\n" +
			"    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        적용 가능한 모든 페이지 또는 SQL 모니터(sql_mon)\n" +
			"        ASH 분석(ash_anlyt) 또는 성능 홈(perf_home)에 대해 개별적으로 플래시 UI를 사용으로 설정합니다.\n" +
			"    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        적용 가능한 모든 페이지 또는 SQL 모니터(sql_mon)\n" +
			"        ASH 분석(ash_anlyt) 또는 성능 홈(perf_home)에 대해 개별적으로 플래시 UI를 사용 안함으로 설정합니다.\n\n" +
			"  예:\n" +
			"    1. emcli db_flash_ui -show_setting\n\n" +
			"      Oracle Database 플러그인의 적용 가능한 모든 페이지에 대해 플래시 UI 설정을 표시합니다.\n\n" +
			"    2. emcli db_flash_ui -enable=all -disable=sql_mon\n\n" +
			"      플래시에 적용 가능한 모든 UI 페이지 표시를 사용으로 설정하지만 SQL 모니터(sql_mon) 페이지에 대해서는 사용 안함으로 설정합니다.\n\n" +
			"    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n\n" +
			"      적용 가능한 모든 플래시 페이지를 사용 안함으로 설정하고 플래시 표시에 대한 ASH 분석(ash_anlyt) 페이지만 사용으로 설정합니다.\n\n" +
			"    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n\n" +
			"      플래시 표시에 대한 ASH 분석(ash_anlyt) 페이지를 사용으로 설정하고 SQL 모니터(sql_mon) 페이지는 사용 안함으로 설정합니다.\n\n"},
	};
}
