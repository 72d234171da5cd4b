/*
 * Supplies the Japanese help text for three emcli verbs: delete_oracle_restart,
 * delete_oracle_database and describe_input. It does so as a ListResourceBundle. The class holds
 * one static key/value table, and getContents hands it to the ResourceBundle machinery. That
 * machinery picks this bundle for Japanese locales because of the _ja suffix. Callers then fetch
 * each text by its string key, such as CLEANSIHA_USAGE.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle instantiates this class reflectively, so it must stay public with a
 * no-argument constructor. Any key missing from this table is resolved through the parent bundle
 * chain rather than here.
 */
public class CleanupSihaSidbClientSideMsg_ja extends ListResourceBundle
{
  /**
   * Each row is a {String key, String text} pair, and keys follow a verb prefix plus HELP_GROUP,
   * SUMMARY or USAGE. CLEANSIHASIDB_HELP_GROUP is the one group spanning both cleanup jobs.
   * ListResourceBundle copies these rows into a hash map, so a null key or value throws
   * NullPointerException at lookup time. A repeated key silently keeps the later text. Usage texts
   * are built by string concatenation, with \t indentation and blank lines (\n\n) separating the
   * sections. For example, the first usage line "emcli delete_oracle_restart" ends in \n, and each
   * option line starts with \t. The printed help therefore shows the verb flush left and the
   * options indented one tab.
   */
  static final Object [][] contents = {
 
    {"CLEANSIHASIDB_HELP_GROUP", "Oracle RestartおよびOracle Databaseのクリーンアップの動詞"},
    {"CLEANSIHA_HELP_GROUP", "「Oracle Restartのクリーンアップ」ジョブの動詞"},
    {"CLEANSIHA_SUMMARY", "-- Oracle Restartのクリーンアップ"},
    {"CLEANSIHA_USAGE", "emcli delete_oracle_restart\n" +
     "\t-input_file=data:\"絶対ファイル・パス\"\n" +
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
     "説明\n" +
     "\tOracle Restart (SIHA)を構成解除して削除します\n\n" +
     "オプション\n" +
     "\t -instances\n" +
     "\t     Oracle Restart (SIHA)インスタンスのみを構成解除します\n\n" +
     "\t -software\n" +
     "\t     空のOracle Restart (SIHA)ホームを削除します\n\n" +
     "\t -all\n" +
     "\t     Oracle Restart (SIHA)ホームを構成解除して削除します\n\n" +
     "\t -input_file\n" +
     "\t     Oracle Restartの構成解除および削除を実行するために必要なパラメータが含まれるプロパティ・ファイルです\n" +
     "\t     クリーンアップ操作を実行するためのプロパティ・リストを取得するには、\"emcli describe_input -oracle_restart\"コマンドを使用します。\n\n" +
     "\t -schedule\n" +
     "\t     frequency: Oracle Restartが削除される頻度のタイプ。interval (単位は分)、weekly、monthly、yearlyのいずれかです\n" +
     "\t     start_time: Oracle Restartのクリーンアップの開始時間を、yy-MM-dd HH:mmという形式で示します\n" +
     "\t     end_time: Oracle Restartのクリーンアップの終了時間を、yy-Mm-dd HH:mmという形式で示します\n" +
     "\t     repeat: Oracle Restartのクリーンアップでの繰返し率。frequencyがintervalの場合、repeatの単位は分です\n" +
     "\t     months: Oracle Restartのクリーンアップの繰返しが発生するまでの月数\n" +
     "\t     days: Oracle Restartのクリーンアップの繰返しが発生するまでの日数\n" +
     "\t     tz: タイム・ゾーンID。例: tz:America/New_York\n\n" +
     "終了コード\n" +
     "\t0 成功時\n" +
     "\t     ゼロ以外の値は動詞処理が成功しなかったことを意味します。\n\n" +
     "例\n" +
     "\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" +
     "\t     プロパティ・ファイル\"deletesiha.txt\"と指定されたスケジュールに基づいてOracle Restartインスタンスをクリーンアップします。\n" +
     "\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n" +
     "\t     プロパティ・ファイル\"deletesiha.txt\"に基づいてOracle Restartをクリーンアップします。\n"
    },
    {"CLEANSIDB_HELP_GROUP", "「Oracle Databaseのクリーンアップ」ジョブの動詞"},
    {"CLEANSIDB_SUMMARY", "-- Oracle Databaseのクリーンアップ"},
    {"CLEANSIDB_USAGE", "emcli delete_oracle_database\n" +
     "\t-input_file=data:\"絶対ファイル・パス\"\n" +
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
     "説明\n" +
     "\tOracle Databaseを構成解除して削除します\n\n" +
     "オプション\n" +
     "\t -software\n" +
     "\t     空のSIDBホームを削除します\n\n" +
     "\t -listeners\n" +
     "\t     Oracleホームから稼働中のリスナーを削除/構成解除します。\n\n" +
     "\t -all\n" +
     "\t     インスタンス、リスナーおよびソフトウェア・ホームを削除します\n\n" +
     "\t -input_file\n" +
     "\t     Oracle Databaseの構成解除および削除を実行するために必要なパラメータが含まれるプロパティ・ファイルです\n" +
     "\t     クリーンアップ操作を実行するためのプロパティ・リストを取得するには、\"emcli describe_input -oracle_database\"コマンドを使用します。\n\n" +
     "\t -schedule\n" +
     "\t     frequency: Oracle Databaseが削除される頻度のタイプ。interval (単位は分)、weekly、monthly、yearlyのいずれかです。\n" +
     "\t     start_time: Oracle Databaseのクリーンアップの開始時間を、yy-MM-dd HH:mmという形式で示します\n" +
     "\t     end_time: Oracle Databaseのクリーンアップの終了時間を、yy-Mm-dd HH:mmという形式で示します\n" +
     "\t     repeat: Oracle Databaseのクリーンアップでの繰返し率。frequencyがintervalの場合、repeatの単位は分です\n" +
     "\t     months: Oracle Databaseのクリーンアップの繰返しが発生するまでの月数\n" +
     "\t     days: Oracle Databaseのクリーンアップの繰返しが発生するまでの日数\n" +
     "\t     tz: タイム・ゾーンID。例: tz:America/New_York\n\n" +
     "終了コード\n" +
     "\t 0 成功時\n" +
     "\t     ゼロ以外の値は動詞処理が成功しなかったことを意味します。\n\n" +
     "例\n" +
     "\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" +
     "\t    プロパティ・ファイル\"deletesidb.txt\"と指定されたスケジュールに基づいてOracle Databaseインスタンスをクリーンアップします。\n" +
     "\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n" +
     "\t    プロパティ・ファイル\"deletesidb.txt\"に基づいてOracle Databaseをクリーンアップします\n"
    },
    {"DESCRIBE_INPUT_HELP_GROUP", "クリーンアップ入力の記述の動詞"},
    {"DESCRIBE_INPUT_SUMMARY", "-- クリーンアップ入力の記述"},
    {"DESCRIBE_INPUT_USAGE", "emcli describe_input\n" +
     "\t[-oracle_restart|-oracle_database]\n\n" +
     "説明\n" +
     "\tOracle Restart (SIHA)およびOracle Database (SIDB)をクリーンアップするための入力を記述します\n\n" +
     "オプション\n" +
     "\t -oracle_restart\n" +
     "\t     Oracle Restart (SIHA)をクリーンアップするための入力を記述します。\n\n" +
     "\t -oracle_database\n" +
     "\t     Oracle Database (SIDB)をクリーンアップするための入力を記述します。\n\n" +
     "終了コード\n" +
     "\t0 成功時\n" +
     "\t     ゼロ以外の値は動詞処理が成功しなかったことを意味します。\n\n" +
     "例\n" +
     "\temcli describe_input -oracle_restart\n" +
     "\t    Oracle Restartをクリーンアップするための入力を記述します。\n"
    }
  };
  /**
   * Called by ListResourceBundle the first time any key is looked up, to build its lookup map.
   * Later lookups read that map instead of calling this method again.
   */
  @Override
  protected Object [][] getContents()
  {
    // Returns the static table itself, so every instance of this bundle shares the same rows.
    return contents;
  }
}
