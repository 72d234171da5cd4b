/*
 * Holds the Traditional Chinese help text for the db_clone_management command, chosen by
 * ResourceBundle through the _zh_TW suffix for a Chinese (Taiwan) locale. Its three keys and the
 * layout of its usage text mirror the zh_CN bundle, so the two tables differ only in wording and
 * punctuation. ListResourceBundle pulls the table through getContents the first time a key is
 * requested, and any key missing here resolves through the parent bundle.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * The implicit public no-argument constructor is what ResourceBundle uses to create this class by
 * name, so the class needs no constructor of its own.
 */
public class DBCloneMgmtClientSideMsg_zh_TW extends ListResourceBundle
{   
  /**
   * Rows are {key, value} pairs, and the keys are the same three as in the zh_CN bundle. The usage
   * text uses ASCII colons and periods, not full-width marks, and files -print_properties and
   * -usage under a separate help heading after the options. Tab depth shows nesting: one tab for a
   * command or option, two for its description, and three for each listed value of -target_type
   * and -clone_type.
   */
  static final Object[][] contents =
    new Object[][] {
                      // Properties that define the help command 
                      {"DBCLONEMGMT_HELP_GROUP",         "資料庫複製管理動詞"},
                      {"DBCLONEMGMT_SUMMARY",    "-- 資料庫複製生命週期管理"},
                      {"DBCLONEMGMT_USAGE",         "emcli db_clone_management <command> <options>\n\n" 
                      + "\t<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n"
                      + "\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n"
                      + "\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n"
                      + "\t            -listDatabaseBackups | -listDatabaseSnapshots}\n\n" 
                      + "\t<options>: -target_name=\"database target name\"\n"
                      + "\t           -target_type=\"database target type - <oracle_database | rac_database>\"\n"
                      + "\t           [-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]\n"
                      + "\t           {-input_file=\"path of the input file\" |\n"
                      + "\t            -print_properties=\"print properties for the input file\"}\n\n"
                      + "\t輸入 \"emcli db_clone_management <command> -usage\" 即可取得詳細的動詞用法.\n\n"
                      + "描述:\n"
                      + "\t資料庫複製生命週期管理動詞.\n\n"
                      + "命令:\n"
                      + "\t-createFullClonePDB\n"
                      + "\t\t建立 Full Clone 可插拔資料庫.\n"
                      + "\t-createFullClone\n"
                      + "\t\t建立 Full Clone 資料庫.\n"
                      + "\t-createTestMaster\n"
                      + "\t\t建立測試主要資料庫.\n"
                      + "\t-createCloneDB\n"
                      + "\t\t建立 CloneDB 資料庫.\n"
                      + "\t-createSnapClone\n"
                      + "\t\t建立 Snap Clone 資料庫.\n"
                      + "\t-createSnapshotClone\n"
                      + "\t\t建立 Exadata Sparse Clone 資料庫.\n"
                      + "\t-enableTestMaster\n"
                      + "\t\t讓資料庫成為測試主要資料庫.\n"
                      + "\t-disableTestMaster\n"
                      + "\t\t停用測試主要資料庫.\n"
                      + "\t-refreshDatabase\n"
                      + "\t\t從資料庫來源重新整理資料庫.\n"
                      + "\t-deleteDatabase\n"
                      + "\t\t刪除資料庫並從 Enterprise Manager 中移除該目標.\n"
                      + "\t-listClones\n"
                      + "\t\t列出資料庫的複製項.\n"
                      + "\t-listTestMasters\n"
                      + "\t\t列出測試主要資料庫.\n"
                      + "\t-listDatabaseBackups\n"
                      + "\t\t列出資料庫的 RMAN 備份和映像檔設定檔.\n"
                      + "\t-listDatabaseSnapshots\n"
                      + "\t\t列出資料庫的快照設定檔.\n\n"
                      + "選項:\n"
                      + "\t-target_name\n"
                      + "\t\t資料庫目標的名稱. 這代表必須指定 -target_type.\n"
                      + "\t-target_type\n"
                      + "\t\t資料庫目標的類型. 可能的值: \n"
                      + "\t\t\t- \"oracle_database\" 代表單一執行處理資料庫.\n"
                      + "\t\t\t- \"rac_database\" 代表 RAC 資料庫.\n"
                      + "\t-clone_type\n"
                      + "\t\t複製類型. 可能的值: \n"
                      + "\t\t\t- \"LIVE\" 代表執行即時複製.\n"
                      + "\t\t\t- \"POINT_IN_TIME\" 代表執行過去某一個時間點的複製.\n"
                      + "\t-input_file\n"
                      + "\t\t包含輸入特性之檔案的路徑.\n\n"
                      + "說明:\n"
                      + "\t-print_properties\n"
                      + "\t\t列印資料庫複製程序所需的輸入特性. 這代表必須指定 -target_name 和 -target_type.\n"
                      + "\t-usage\n"
                      + "\t\t顯示此動詞詳細用法的選項.\n"
                    }};

    /**
     * Hands the shared static table to ListResourceBundle unchanged. The base class copies the
     * pairs into a hash map, so if a key were repeated, the later row would replace the earlier
     * one.
     */
    @Override
    public Object[][] getContents() {
      return contents;
    }
}
