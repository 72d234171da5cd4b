/*
 * Gives the Simplified Chinese help group label, summary and usage page for the data-transfer
 * command as a ListResourceBundle, which getBundle chooses for the zh_CN locale.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_zh_CN extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * The usage text keeps tab-based indentation and English property names, matching the layout of
   * the other locale tables.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "数据刷新克隆数据库作业命令动词"}, 
            {"DATAMIGRATION_SUMMARY", "-- 将数据从源主机传输到目标主机"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"包含传输数据所需的属性的文件。\"\n\t说明:\n\t\t将数据从源传输到目标\n\t选项:\n\t\t-inputFile\n\t\t\t包含传输数据所需的属性的文件的位置。\n\t\t\t此作业所需的必需属性为: \n\t\t\t\tSOURCE_LOCATION = 源主机上的数据位置。\n\t\t\t\tSRC_HOST = 包含数据的源主机。\n\t\t\t\tSRC_HOST_CREDS = 数据所在的主机的身份证明。如果源主机位于 Oracle Cloud 上, 则此项应为主机 SSH 身份证明。\n\t\t\t\tDEST_HOST = 应将数据复制到的目标主机。\n\t\t\t\tDEST_HOST_CREDS = 数据将复制到的主机的身份证明。如果目标主机位于 Oracle Cloud 上, 则此项应为主机 SSH 身份证明。\n\t\t\t\tDEST_LOCATION = 数据将复制到的目标主机上的位置。\n\n\t 示例:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
