/*
 * Supplies Simplified Chinese help text for the database-delete command, matched for the zh_CN
 * locale.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * The usage value keeps the tab-and-newline layout shared by the other translations.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "删除数据库作业命令动词"}, 
    {"DBDELETE_SUMMARY", "-- 删除数据库"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"包含删除数据库时所需属性的文件。\"\n\t说明:\n\t\t从 Enterprise Manager 中删除数据库和目标。\n\t选项:\n\t\t-inputFile\n\t\t\t包含删除数据库时所需属性的文件位置。\n\n\t 示例:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
