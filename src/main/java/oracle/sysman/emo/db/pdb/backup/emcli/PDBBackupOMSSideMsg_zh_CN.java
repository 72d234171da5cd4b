/*
 * Simplified Chinese PDB backup messages for the zh_CN locale; a zh_TW locale does not reach this
 * class.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * The Chinese text needs the right source encoding at compile time. Property names stay in Latin
   * letters inside the quotes.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "正在提交 PDB 备份过程..."},
    {"SUBMITTED", "部署过程已成功提交"},
    {"INPUT_FILE_NOT_PRESENT", "提交 PDB 备份作业时, 含有属性的输入文件是必需的。"},
    {"ERROR_IN_SUBMISSION", "提交 PDB 备份作业时出错。"},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "属性 'SRC_PDB_TARGET_NAME' 是必需的。"},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "属性 'SRC_CDB_TARGET_NAME' 是必需的。"},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "属性 'SRC_CDB_TARGET_TYPE' 是必需的。"},
    {"BACKUP_LOCATION_NOT_PRESENT", "属性 'BACKUP_LOCATION' 是必需的。"},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "属性 'WORK_DIR_LOCATION' 是必需的。"},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "属性 'HOST_NORMAL_NAMED_CRED' 是必需的。"},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "属性 'SRC_CDB_NAMED_CRED' 是必需的。"},
    {"TARGET_HOST_LIST_NOT_PRESENT", "属性 'TARGET_HOST_LIST' 是必需的。"},
    {"SWLIB_NOT_SET_UP", "未设置软件库。PDB 操作要求配置软件库。"}
  };
  
  /**
   * Returns the shared array, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
