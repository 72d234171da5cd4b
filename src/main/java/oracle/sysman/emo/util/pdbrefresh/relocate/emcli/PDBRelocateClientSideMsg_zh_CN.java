/*
 * Supplies Simplified Chinese text for the command-line help of the relocate_pdb and
 * complete_post_pdb_relocation verbs as key/value pairs. ResourceBundle.getBundle selects this
 * class for the zh_CN locale from its name suffix and reads the pairs through getContents. Its
 * five keys are the same as those of the Portuguese bundle, and any key missing here falls back to
 * the parent bundle.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Must stay public with this exact name for the ResourceBundle loader to find and create it
 * through the implicit no-argument constructor.
 */
public class PDBRelocateClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a key and then its translated value, and neither may be null. Option names,
   * property names such as SRC_CDB_CRED and the example commands are left untranslated, so they
   * match what is typed on the command line. The \n and \t escapes lay out the help text the same
   * way as in the Portuguese bundle.
   */
  static final Object[][] contents =
  { { "PDB_RELOCATE_HELP_GROUP", 
      "重新定位插接式数据库命令动词" },
    { "PDB_RELOCATE_SUMMARY", 
      "-- 将插接式数据库从一个容器数据库重新定位至另一个" },
    { "PDB_RELOCATE_USAGE", 
      "emcli relocate_pdb\n\t" +
      "-pdb_target_name=\"可插入数据库目标名称\"\n\t" +
      "-input_file=\"输入文件的路径\"\n\n" +
      
      "说明：\n\t" +
      "用于将可插入数据库从一个容器数据库重新定位至另一个容器数据库的命令动词\n\n" +
      
      "选项：\n\t" +
      "-pdb_target_name\n\t\t" +
      "可插入数据库目标的名称。.\n\t" +
      "-input_file\n\t\t" +
      "包含输入属性的文件的路径。\n\t\t\t" +
      "SRC_CDB_CRED = SYSDBA 源容器数据库身份证明（格式 - CRED_NAME:OWNER）。\n\t\t\t" +
      "SRC_HOST_CRED = 源容器数据库主机身份证明（格式 - CRED_NAME:OWNER）。\n\t\t\t" +
      "SRC_WALLET_PWD = 源容器数据库 TDE Wallet 密码。\n\t\t\t" +
      "SRC_WORK_DIR = 可插入数据库备份在源主机上的暂存位置。\n\t\t\t" +
      "AVAILABILITY = 可插入数据库重新定位模式。允许的值 - <MAXIMUM | NORMAL>。\n\t\t\t" +
      "DEST_PDB_NAME = 目的地可插入数据库的名称。\n\t\t\t" +
      "DEST_PDB_DISPLAY_NAME = 目的地可插入数据库的显示名称。\n\t\t\t" +
      "DEST_CDB_TARGET_NAME = 目的地容器数据库目标名称。\n\t\t\t" +
      "DEST_CDB_TARGET_TYPE = 目的地容器数据库目标类型。\n\t\t\t" +
      "DEST_CDB_CRED = SYSDBA 目的地容器数据库身份证明（格式 - CRED_NAME:OWNER）。\n\t\t\t" +
      "DEST_HOST_CRED = 目的地容器数据库主机身份证明（格式 - CRED_NAME:OWNER）。\n\t\t\t" +
      "DEST_WALLET_PWD = 目的地容器数据库 TDE Wallet 密码。\n\t\t\t" +
      "DB_LINK_NAME = 现有数据库链接的名称。\n\t\t\t" +
      "DEST_WORK_DIR = 可插入数据库备份在目的地主机上的暂存位置。\n\t\t\t" +
      "IS_BKP_LOC_SHARED = 用于指示是否在源和目的地主机之间共享备份暂存位置的标记。允许的值 - <Y | N>。\n\t\t\t" +
      "STORAGE_LOCATION = 重新定位的可插入数据库的目的地数据文件位置。\n\t\t\t" +
      "USE_SAME_STORAGE_LOCATION = 用于指示是否应在目的地上使用相同的源数据文件存储位置的标记。允许的值 - <Y | N>。\n\t\t\t" +
      "STORAGE_MAX_SIZE = 可供属于重新定位的可插入数据库的所有表空间使用的存储量。\n\t\t\t" +
      "STORAGE_MAX_SHARED_TEMP_SIZE = 默认临时表空间中由所有可插入数据库共享的存储量。\n\t\t\t" +
      "LOGGING_TYPE = 重新定位的可插入数据库的日志记录属性。允许的值 - <LOGGING | NO_LOGGING>。\n\t\t\t" +
      "EXCLUDE_STANDBYS = 用于指示是否应从所有备用容器数据库中排除重新定位的可插入数据库的标记。允许的值 - <Y | N>。\n\t\t\t" +
      "CUSTOM_PRE_SCRIPT_URN = 软件库中要在可插入数据库重新定位之前运行的脚本的 URN。\n\t\t\t" +
      "CUSTOM_POST_SCRIPT_URN = 软件库中要在可插入数据库重新定位之后运行的脚本的 URN。\n\t\t\t" +
      "POST_SQL_SCRIPT_URN = 软件库中要在可插入数据库重新定位之后运行的 SQL 脚本的 URN。\n\t\t\t" +
      "RUN_POST_SQL_USER = 运行后处理 SQL 脚本的用户名。\n\t\t\t" +
      "RUN_POST_SQL_PWD = 运行后处理 SQL 脚本的用户的密码。\n\n" +
      
      "示例：\n\t" +
      "提交重新定位可插入数据库 \"PRODCDB_SALES\" 的过程。\n\t\t" +
      "emcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n" 
    },
    { "COMPLETE_POST_PDB_REL_SUMMARY", 
      "-- 完成插接式数据库重新定位后操作" },
    { "COMPLETE_POST_PDB_REL_USAGE", 
      "emcli complete_post_pdb_relocation\n\t" +
      "-pdb_target_name=\"源插接式数据库目标名称\"\n\t" +
      "-input_file=\"输入文件的路径\"\n\n" +
      
      "说明:\n\t" +
      "用于以最大可用性模式执行清除操作和完成插接式数据库重新定位的命令动词。\n\n" +
      
      "选项:\n\t" +
      "-pdb_target_name\n\t\t" +
      "源插接式数据库目标的名称。\n\t" +
      "-input_file\n\t\t" +
      "包含输入属性的文件的路径。\n\t\t\t" +
      "SRC_CDB_CRED = SYSDBA 源容器数据库身份证明 (格式 - CRED_NAME:OWNER)。\n\t\t\t" +
      "SRC_HOST_CRED = 源容器数据库主机身份证明 (格式 - CRED_NAME:OWNER)。\n\n" +
      
      "示例:\n\t" +
      "针对以最大可用性模式进行了重新定位的插接式数据库目标 \"PRODCDB_GEN\", 完成重新定位后操作。\n\t\t" +
      "emcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n" 
    }
  };

  /**
   * Returns the shared static table when ListResourceBundle builds its lookup on first use; the
   * array is not copied.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
