/*
 * Supplies the Simplified Chinese help text for the db_clone_management command as a Java resource
 * bundle. A fixed table maps three keys to a help group label, a one-line summary and the full
 * usage text. ResourceBundle selects this class by its _zh_CN suffix for a Chinese (China) locale,
 * and any key it lacks falls back to the parent bundle. The table is built once at class load and
 * never changes afterwards.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents must be supplied here, because ListResourceBundle builds its key lookup from
 * the returned pairs on first use.
 */
public class DBCloneMgmtClientSideMsg_zh_CN extends ListResourceBundle
{   
  /**
   * Each row is a {key, value} pair, and the keys match those of the zh_TW bundle exactly; a
   * misspelled key would not be found here, and lookup would pass to the parent. In the usage
   * value, "\n\n" makes the blank lines between sections, and "\t" or "\t\t" sets the indent, so a
   * command name sits one tab in and its description two tabs in. Command and option names stay as
   * typed; only the descriptions are translated, with full-width colons after headings.
   */
  static final Object[][] contents =
    new Object[][] {
                      // Properties that define the help command 
                      {"DBCLONEMGMT_HELP_GROUP",         "数据库克隆管理命令动词"},
                      {"DBCLONEMGMT_SUMMARY",    "-- 数据库克隆生命周期管理"},
                      {"DBCLONEMGMT_USAGE",         "emcli db_clone_management <command> <options>\n\n" 
                      + "\t<command>：{-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n"
                      + "\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n"
                      + "\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n"
                      + "\t            -listDatabaseBackups | -listDatabaseSnapshots}\n\n" 
                      + "\t<options>：-target_name=\"database target name\"\n"
                      + "\t           -target_type=\"database target type - <oracle_database | rac_database>\"\n"
                      + "\t           [-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]\n"
                      + "\t           {-input_file=\"path of the input file\" |\n"
                      + "\t            -print_properties=\"print properties for the input file\"}\n\n"
                      + "\t键入 \"emcli db_clone_management <command> -usage\" 以了解详细的命令动词用法。\n\n"
                      + "说明：\n"
                      + "\t数据库克隆生命周期管理的命令动词。\n\n"
                      + "命令：\n"
                      + "\t-createFullClonePDB\n"
                      + "\t\t创建 Full Clone 可插入数据库。\n"
                      + "\t-createFullClone\n"
                      + "\t\t创建 Full Clone 数据库。\n"
                      + "\t-createTestMaster\n"
                      + "\t\t创建测试主项目数据库。\n"
                      + "\t-createCloneDB\n"
                      + "\t\t创建 CloneDB 数据库。\n"
                      + "\t-createSnapClone\n"
                      + "\t\t创建 Snap Clone 数据库。\n"
                      + "\t-createSnapshotClone\n"
                      + "\t\t创建 Exadata Sparse Clone 数据库。\n"
                      + "\t-enableTestMaster\n"
                      + "\t\t将数据库作为测试主项目启用。\n"
                      + "\t-disableTestMaster\n"
                      + "\t\t将数据库作为测试主项目禁用。\n"
                      + "\t-refreshDatabase\n"
                      + "\t\t从数据库的源刷新数据库。\n"
                      + "\t-deleteDatabase\n"
                      + "\t\t删除数据库并从 Enterprise Manager 中删除目标。\n"
                      + "\t-listClones\n"
                      + "\t\t列出数据库的克隆。\n"
                      + "\t-listTestMasters\n"
                      + "\t\t列出测试主项目数据库。\n"
                      + "\t-listDatabaseBackups\n"
                      + "\t\t列出数据库的 RMAN 备份和映像概要文件。\n"
                      + "\t-listDatabaseSnapshots\n"
                      + "\t\t列出数据库的快照概要文件。\n\n"
                      + "选项：\n"
                      + "\t-target_name\n"
                      + "\t\t数据库目标的名称。这强制要求提供 -target_type。\n"
                      + "\t-target_type\n"
                      + "\t\t数据库目标的类型。可能的值：\n"
                      + "\t\t\t- 对于单实例数据库为 \"oracle_database\"。\n"
                      + "\t\t\t- 对于 RAC 数据库为 \"rac_database\"。\n"
                      + "\t-clone_type\n"
                      + "\t\t克隆的类型。可能的值：\n"
                      + "\t\t\t- \"LIVE\"：执行实时克隆。\n"
                      + "\t\t\t- \"POINT_IN_TIME\"：执行以前时间点克隆。\n"
                      + "\t-input_file\n"
                      + "\t\t包含输入属性的文件的路径。\n\n"
                      + "帮助：\n"
                      + "\t-print_properties\n"
                      + "\t\t输出数据库克隆过程所需的输入属性。这强制要求提供 -target_name 和 -target_type。\n"
                      + "\t-usage\n"
                      + "\t\t用于显示命令动词的详细用法的选项。\n"
                    }};

    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it once to fill its
     * lookup map, and a null key or value in any row would make that load throw
     * NullPointerException.
     */
    @Override
    public Object[][] getContents() {
      return contents;
    }
}
