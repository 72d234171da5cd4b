/*
 * Supplies Traditional Chinese help text for delete_oracle_restart, delete_oracle_database and
 * describe_input, using the same ten keys and row order as the zh_CN bundle in this package. The
 * static table is handed to ListResourceBundle through getContents, so callers read it only
 * through ResourceBundle lookups by key, never directly. Verb names, option flags, schedule field
 * names and example command lines inside the USAGE values are literal command syntax and stay in
 * ASCII; only the surrounding explanations are translated.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * getBundle loads this class when the requested locale is zh_TW, matching the base name plus the
 * _zh_TW suffix. Because zh_CN and zh_TW are separate locales, neither bundle acts as the parent
 * of the other, so a key missing here falls back only to broader bundles such as the plain zh one,
 * if present.
 */
public class CleanupSihaSidbClientSideMsg_zh_TW extends ListResourceBundle {

  /**
   * Rows are {key, value} pairs. Null keys or values cause NullPointerException when the lookup
   * map is built, and a repeated key would keep only its last value. The -schedule value in the
   * examples is a semicolon-separated list of name:value settings. Per the help text, with
   * frequency:interval the repeat value is in minutes, so repeat:30 means the clean-up repeats
   * every 30 minutes. The USAGE strings are joined with + so each value stays a single String, and
   * a long text can still span many source lines.
   */
  static final Object[][] contents = {
          {"CLEANSIHASIDB_HELP_GROUP", "清除 Oracle Restart 與 Oracle Database 動詞"}, 
          {"CLEANSIHA_HELP_GROUP", "清除 Oracle Restart 工作動詞"}, 
          {"CLEANSIHA_SUMMARY", "-- 清除 Oracle Restart"},
          {"CLEANSIHA_USAGE", "emcli delete_oracle_restart\n" + 
             "\t-input_file=data:\"absolute file path\"\n" + 
             "\t[-instances|-software|-all]\n" + 
             "\t[-schedule=\n" + 
             "\t \t[frequency:interval|weekly|monthly|yearly];\n" + 
             "\t \tstart_time:yy-MM-dd HH:mm;\n" + 
             "\t \tend_time:yy-MM-dd HH:mm;\n" + 
             "\t \t[repeat:#m];\n" + 
             "\t \t[months:#,#,#,...];\n" + 
             "\t \t[days:#,#,#,...];\n" + 
             "\t \t[tz:{timezone ID}];\n" + 
             "\t \t[grace_period:xxx];\n" + 
             "\t]\n\n" + 
             "描述\n" + 
             "\t取消設定和刪除 Oracle Restart (SIHA)\n\n" + 
             "選項\n" + 
             "\t -instances\n" + 
             "\t     僅取消設定 Oracle Restart (SIHA) 執行處理\n\n" + 
             "\t -software\n" + 
             "\t     刪除空的 Oracle Restart (SIHA) 本位目錄\n\n" + 
             "\t -all\n" + 
             "\t     取消設定並刪除 Oracle Restart (SIHA) 本位目錄\n\n" + 
             "\t -input_file\n" + 
             "\t     包含執行取消設定和刪除 Oracle Restart 之必要參數的特性檔\n" +
             "\t     使用 \"emcli describe_input -oracle_restart\" 命令可取得執行清除作業的特性清單.\n\n" + 
             "\t -schedule\n" + 
             "\t     frequency: 將移除 Oracle Restart 的頻率類型. 可以是間隔 (單位為分鐘)、週、月或年\n" + 
             "\t     start_time: 代表清除 Oracle Restart 的開始時間, 其格式為 yy-MM-dd HH:mm\n" + 
             "\t     end_time: 代表結束 Oracle Restart 的開始時間, 其格式為 yy-Mm-dd HH:mm\n" + 
             "\t     repeat: 清除 Oracle Restart 的重複率. 如果 frequency 為間隔, repeat 的單位將為分鐘\n" + 
             "\t     months: 清除 Oracle Restart 將重複發生的月數間隔\n" + 
             "\t     days: 清除 Oracle Restart 將重複發生的天數間隔\n" + 
             "\t     tz: 時區 ID, 例如 tz:America/New_York\n\n" + 
             "結束代碼\n" + 
             "\t成功時為 0\n" + 
             "\t     非零值表示動詞處理失敗.\n\n" + 
             "範例\n" + 
             "\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" + 
             "\t     根據特性檔 \"deletesiha.txt\" 並依指定的排程清除 Oracle Restart 執行處理.\n" + 
             "\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n" + 
             "\t     根據特性檔 \"deletesiha.txt\" 清除 Oracle Restart.\n" },
          {"CLEANSIDB_HELP_GROUP", "清除 Oracle Database 工作動詞"}, 
          {"CLEANSIDB_SUMMARY", "-- 清除 Oracle Database"}, 
          {"CLEANSIDB_USAGE", "emcli delete_oracle_database\n" + 
             "\t-input_file=data:\"absolute file path\"\n" + 
             "\t[-instances|-software|-all]\n" + 
             "\t[-schedule=\n" + 
             "\t \t[frequency:interval|weekly|monthly|yearly];\n" + 
             "\t \tstart_time:yy-MM-dd HH:mm;\n" + 
             "\t \tend_time:yy-MM-dd HH:mm;\n" + 
             "\t \t[repeat:#m];\n" + 
             "\t \t[months:#,#,#,...];\n" + 
             "\t \t[days:#,#,#,...];\n" + 
             "\t \t[tz:{timezone ID}];\n" + 
             "\t \t[grace_period:xxx];\n" + 
             "\t]\n\n" + 
             "描述\n" + 
             "\t取消設定和刪除 Oracle Database \n\n" + 
             "選項\n" + 
             "\t -software\n" + 
             "\t     刪除空白的 SIDB 本位目錄\n\n" + 
             "\t -listeners\n" + 
             "\t     刪除/取消設定從 Oracle 本位目錄執行的監聽器.\n\n" + 
             "\t -all\n" + 
             "\t     刪除執行處理、監聽器及軟體本位目錄\n\n" + 
             "\t -input_file\n" + 
             "\t     包含執行取消設定和刪除 Oracle Database 之必要參數的特性檔\n" +
             "\t     使用 \"emcli describe_input -oracle_database\" 命令可取得執行清除作業的特性清單.\n\n" + 
             "\t -schedule\n" + 
             "\t     frequency: 將移除 Oracle Database 的頻率類型. 可以是間隔 (單位為分鐘)、週、月或年\n" + 
             "\t     start_time: 代表清除 Oracle Database 的開始時間, 其格式為 yy-MM-dd HH:mm\n" + 
             "\t     end_time: 代表結束 Oracle Database 的開始時間, 其格式為 yy-Mm-dd HH:mm\n" + 
             "\t     repeat: 清除 Oracle Database 的重複率. 如果 frequency 為間隔, repeat 的單位將為分鐘\n" + 
             "\t     months: 清除 Oracle Database 將重複發生的月數間隔\n" + 
             "\t     days: 清除 Oracle Database 將重複發生的天數間隔\n" + 
             "\t     tz: 時區 ID, 例如 tz:America/New_York\n\n" + 
             "結束代碼\n" + 
             "\t 成功時為 0\n" + 
             "\t     非零值表示動詞處理失敗.\n\n" + 
             "範例\n" + 
             "\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" + 
             "\t    根據特性檔 \"deletesidb.txt\" 並依據指定的排程清除 Oracle Database 執行處理.\n" + 
             "\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n" + 
             "\t    根據特性檔 \"deletesidb.txt\" 清除 Oracle Database \n" },
          {"DESCRIBE_INPUT_HELP_GROUP", "描述清除輸入動詞"}, 
          {"DESCRIBE_INPUT_SUMMARY", "-- 描述清除輸入"}, 
          {"DESCRIBE_INPUT_USAGE", "emcli describe_input\n" + 
             "\t[-oracle_restart|-oracle_database]\n\n" + 
             "描述\n" + 
             "\t描述清除 Oracle Restart (SIHA) 與 Oracle Database (SIDB) 的輸入\n\n" + 
             "選項\n" + 
             "\t -oracle_restart\n" + 
             "\t     描述清除 Oracle Restart (SIHA) 的輸入.\n\n" + 
             "\t -oracle_database\n" + 
             "\t     描述清除 Oracle Database (SIDB) 的輸入.\n\n" + 
             "結束代碼\n" + 
             "\t成功時為 0\n" + 
             "\t     非零值表示動詞處理失敗.\n\n" + 
             "範例\n" + 
             "\temcli describe_input -oracle_restart\n" + 
             "\t    描述清除 Oracle Restart 的輸入.\n" },
      };

  /**
   * ListResourceBundle invokes this lazily, reading the rows into its own map on first lookup. The
   * result is what getKeys enumerates and what handleGetObject searches for this locale.
   */
  protected Object[][] getContents() {
    return contents;
  }

}
