/*
 * Supplies the Japanese text for the Oracle Database miscellaneous emcli verbs as a java.util
 * resource bundle. It holds a help group title, a one-line summary and the usage text of the
 * db_flash_ui verb. ResourceBundle.getBundle picks this class for Japanese locales by the _ja
 * suffix and reads getContents.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

   /**
    * Inherits ListResourceBundle directly; getBundle still links the base bundle as parent for
    * absent keys.
    */
   public class DBMiscClientSideMsg_ja extends ListResourceBundle
   {  
      private static final Object[][]
            contents ={
            {"MISC_HELP_GROUP", "Oracleデータベースのその他の動詞"},
            {"DB_FLASH_UI_SUMMARY",  "\t\t  -- Oracle DatabaseプラグインのフラッシュUIページのプリファレンス"},
            {"DB_FLASH_UI_USAGE",
                  "emcli db_flash_ui\n" +
                  "      -show_setting\n" +
                  "      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "      -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "\n" +
                  "  説明:\n" +
                  "    この動詞を使用してOracle DatabaseプラグインのフラッシュUIページのプリファレンス設定を取得するか、\n" +
                  "    すべてまたは個々のページのフラッシュUIを有効/無効にします。\n" +
                  "\n" +
                  "  オプション:\n" +
                  "    -show_setting\n" +
                  "        ページのフラッシュ設定を表示します。\n" +
                  "    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        すべて(all)の該当するページのフラッシュUIを有効にするか、SQLモニター(sql_mon)、\n" +
                  "        ASH分析(ash_anlyt)またはパフォーマンス・ホーム(perf_home)のフラッシュUIを個別に有効にします。\n" +
                  "    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        すべて(all)の該当するページのフラッシュUIを無効にするか、SQLモニター(sql_mon)、\n" +
                  "        ASH分析(ash_anlyt)またはパフォーマンス・ホーム(perf_home)のフラッシュUIを個別に無効にします。\n" +
                  "\n" +
                  "  例:\n" +
                  "    1. emcli db_flash_ui -show_setting\n" +
                  "\n" +
                  "      Oracle Databaseプラグインの該当するすべてのページのフラッシュUI設定を表示します。\n" +
                  "\n" +
                  "    2. emcli db_flash_ui -enable=all -disable=sql_mon\n" +
                  "\n" +
                  "      該当するすべてのページのフラッシュ表示を有効にしますが、SQLモニター(sql_mon)ページでは無効にします。\n" +
                  "\n" +
                  "    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n" +
                  "\n" +
                  "      該当するすべてのフラッシュ・ページを無効にし、ASH分析(ash_anlyt)ページのフラッシュ表示のみ有効にします。\n" +
                  "\n" +
                  "    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n" +
                  "\n" +
                  "      ASH分析(ash_anlyt)ページのフラッシュ表示を有効にし、SQLモニター(sql_mon)ページを無効にします。\n\n"}
      };

      /**
       * ListResourceBundle calls this once to build its table, where a repeated key keeps the
       * later row.
       */
      public Object[][] getContents()
      {
         // Returns the same static array on every call.
         return contents;
      }

   }
