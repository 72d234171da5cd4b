/*
 * Supplies Simplified Chinese messages for the emcli verbs that rename a pluggable database
 * target, change its open mode, synchronize the pluggable databases of a container database, and
 * add one as a target. Its only state is the static table below, which getContents hands to
 * ListResourceBundle for lookup by key. Values with numbered placeholders such as {0} and {1} are
 * patterns for the caller to fill, for example with a target name and a target type.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for the zh_CN locale through the _zh_CN suffix of its
 * name, so the name must keep that suffix. Keys missing here are looked up in any parent bundle.
 */
public class PdbVerbsOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row pairs a key with its message. Only the message is translated, so keys must stay
   * identical to those the verbs request and to the zh_TW table. Literals joined by + form one
   * string, and \n and \t lay help text out on indented lines. If a key repeats,
   * ListResourceBundle keeps the value from the later row.
   */
  static final Object[][] contents = 
  {
    { "RENAME_PDB_VERB_DESCR", "从 EM 中删除插接式数据库 (PDB) 目标。"},
    { "RENAME_PDB_EXAMPLE",  "emcli rename_pdb -target_name=\"old_target_name\" " +
                             "-new_target_name=\"new_name\""},
    { "RENAME_PDB_TARGET_NAME_OPTION", "需要更改的 PDB 目标的名称"},
    { "RENAME_PDB_NEW_NAME_OPTION", "该 PDB 目标的新名称。不应存在同名的另一个目标, 否则该过程将会失败。" +
                                    "请在不为相应的容器数据库名称添加前缀的情况下指定此名称"},
    { "RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "PDB 目标的新显示名称"},
    { "PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "已成功地将插接式数据库目标 {0} 重命名为 {1}。"},
    { "TARGET_DOES_NOT_EXIST_ERR", "错误: 目标 \"{0}:{1}\" 不存在"},
    { "TARGET_DOES_NOT_EXIST_ERR_2", "错误: 目标不存在"},
    { "TARGET_EXISTS_ERR", "错误: 资料档案库中已存在目标 \"{0}:{1}\""},
    { "RENAME_NOT_SUPPORTED", "不支持对给定的目标类型进行重命名。"},
    { "INSUFFICIENT_PROVILEGES", "您没有足够的权限执行此操作。"},
    { "ALTER_PDB_STATUS_VERB_DESCR", "更改插接式数据库的 open_mode\n\t目前仅支持两种状态: open 或 close"},
    { "ALTER_PDB_MODE_OPTION", "需要将该 PDB 目标更改为的模式\n\t下列两个互斥的模式选项可用: 'open' 或 'close'"},
    { "ALTER_PDB_TARGET_NAME_OPTION", "PDB 目标的名称"},
    { "ALTER_PDB_DB_USERNAME_OPTION", "数据库目标的用户名"},
    { "ALTER_PDB_DB_PWD_OPTION", "数据库目标的口令"},
    { "ALTER_PDB_DB_ROLE_OPTION", "数据库目标的角色, 值只能为 'normal' 和 'sysdba'"},
    { "ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\" " +
                                  "或者 \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" " +
                                  "-username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
    { "ALTER_PDB_STATUS_SUCCESS", "已成功将目标 {0} 的模式更改为 {1}"},
    { "ALTER_PDB_INVALID_MODE", "指定的模式错误: 仅支持 \"open\" 和 \"close\"。\n 运行 'emcli help alter_pdb_status' 查看更多详情。"},
    { "ALTER_PDB_ALREADY_CLOSED", "该插接式数据库已处于关闭模式"},
    { "ALTER_PDB_ALREADY_OPEN", "该插接式数据库已处于打开模式"},
    { "ALTER_PDB_CONNECTION_FAILED", "无法连接到插接式数据库"},
    { "ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "没有为此命令提供身份证明, 或者指定的身份证明不正确/不充分。" +
                                             "正在尝试为给定目标提取首选身份证明"},
    { "ALTER_PDB_CREDENTIAL_EXCEPTION", "无法提取该目标的身份证明: 使用 emcli 命令指定数据库身份证明, " + 
                                              "或者为该插接式数据库目标设置首选身份证明"},
    { "SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
    { "SYNC_PDB_DESCRIPTION", "将该 EM 与给定 CDB 内的 PDB 更改同步\n\t \n"},
    { "SYNC_PDB_CDB_NAME_OPTION", "需要同步的 CDB 的目标名称"},
    { "SYNC_PDB_CDB_TYPE_OPTION", "CDB 的数据库类型 - 可以是 'oracle_database' 或 'rac_database'"},
    { "SYNC_PDB_SUCCESS", "已提交同步 {0} 的作业。作业 ID 为 {1}\n"},  
    { "SYNC_PDB_CDB_NAME_OPTION", "需要同步的 CDB 的名称"},
    { "SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name 不能为空\n"},
    { "SYNC_PDB_TARGET_TYPE_EMPTY", "目标类型不能为空\n"},
    { "SYNC_PDB_TARGET_DOES_NOT_EXIST", "类型为 {1} 的目标 {0} 不存在\n"},
    { "SYNC_PDB_TARGET_SI_RAC", "目标类型必须为 oracle_database 或 rac_database \n"},
    { "ADD_PDB_EXAMPLE", 
                        "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database " + 
                        "-pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
    { "ADD_PDB_DESCRIPTION", "将 pdb 作为目标添加到 Enterprise Manager \n"},
    { "ADD_PDB_CDB_NAME_OPTION", "pdb 所属 CDB 的目标名称"},
    { "ADD_PDB_CDB_TYPE_OPTION", "pdb 所属 CDB 的目标类型"},
    { "ADD_PDB_PDB_NAME_OPTION", "要添加的 pdb 的名称"},
    { "ADD_PDB_PDB_TARGET_NAME_OPTION", "该 pdb 的所需 EM 目标名称"},
    { "ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name 不能为空"},
    { "ADD_PDB_TARGET_TYPE_EMPTY", "目标类型不能为空\n"},
    { "ADD_PDB_SUCCESS", "已成功添加 pdb {0}, 其目标名称为 {1}"},
    { "ADD_PDB_PDB_NAME_EMPTY", "pdb_name 不能为空"},
    { "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST", "目标名称为 {0} 的 {1} 在 EM 中不存在 \n"},
    { "ADD_PDB_TARGET_SI_RAC", "目标类型必须为 oracle_database 或 rac_database \n"},
  };

  /**
   * ListResourceBundle calls this on the first lookup to build its key map. It returns the shared
   * static array itself rather than a copy.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
