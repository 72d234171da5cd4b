/*
 * Supplies Traditional Chinese messages for the same emcli pluggable database verbs, with rows
 * keyed exactly like the zh_CN table so either locale answers the same lookups. The static table
 * is the only state: ListResourceBundle reads it through getContents and then serves strings by
 * key. Placeholders such as {0} and {1} mark positions the caller fills. ADD_PDB_SUCCESS puts {1}
 * before {0} because the argument numbers, not their order in the text, decide which value goes
 * where.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches this class to the zh_TW locale by its name suffix. A zh_TW
 * request that misses a key here falls back to any parent bundle, such as a zh or base bundle, and
 * never to the zh_CN class.
 */
public class PdbVerbsOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Rows are key and message pairs read in order, so the second message for the repeated
   * SYNC_PDB_CDB_NAME_OPTION key replaces the first. The example values hold literal emcli command
   * lines, where \" escapes the quotes around each option value.
   */
  static final Object[][] contents = 
  {
    { "RENAME_PDB_VERB_DESCR", "移除 EM 的可插拔資料庫 (PDB) 目標."},
    { "RENAME_PDB_EXAMPLE",  "emcli rename_pdb -target_name=\"old_target_name\" " +
                             "-new_target_name=\"new_name\""},
    { "RENAME_PDB_TARGET_NAME_OPTION", "必須變更之 PDB 目標的名稱"},
    { "RENAME_PDB_NEW_NAME_OPTION", "PDB 目標的新名稱. 不應該有另一個同名的目標, 否則處理作業將會失敗. " +
                                     "請指定前面未加上相對應容器資料庫之名稱的名稱."},
    { "RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "新的 PDB 目標顯示名稱"},
    { "PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "可插拔資料庫目標 {0} 已順利重新命名為 {1}."},
    { "TARGET_DOES_NOT_EXIST_ERR", "錯誤: 目標 \"{0}:{1}\" 不存在"},
    { "TARGET_DOES_NOT_EXIST_ERR_2", "錯誤: 目標不存在"},
    { "TARGET_EXISTS_ERR", "錯誤: 儲存區域中已有目標 \"{0}:{1}\" 存在"},
    { "RENAME_NOT_SUPPORTED", "指定的「目標類型」不支援重新命名."},
    { "INSUFFICIENT_PROVILEGES", "您沒有執行這項作業的權限."},
    { "ALTER_PDB_STATUS_VERB_DESCR", "變更可插拔資料庫的 open_mode\n\t目前只支援兩種狀態: open 或 close"},
    { "ALTER_PDB_MODE_OPTION", "PDB 目標必須變更成的模式\n\t有兩個互斥模式選項: 'open' 或 'close'"},
    { "ALTER_PDB_TARGET_NAME_OPTION", "PDB 目標的名稱"},
    { "ALTER_PDB_DB_USERNAME_OPTION", "資料庫目標的使用者名稱"},
    { "ALTER_PDB_DB_PWD_OPTION", "資料庫目標的密碼"},
    { "ALTER_PDB_DB_ROLE_OPTION", "資料庫目標的角色, 唯一的兩個可能值是 'normal' 和 'sysdba'"},
    { "ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\" 或 \n" +
                                  "emcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" " +
                                  "-username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
    { "ALTER_PDB_STATUS_SUCCESS", "目標 {0} 的模式已順利變更成 {1}"},
    { "ALTER_PDB_INVALID_MODE", "指定的模式不正確: 只支援 \"open\" 和 \"close\".\n 如需其他詳細資訊, 請執行 'emcli help alter_pdb_status'."},
    { "ALTER_PDB_ALREADY_CLOSED", "可插拔資料庫已經是關閉模式"},
    { "ALTER_PDB_ALREADY_OPEN", "可插拔資料庫已經是開啟模式"},
    { "ALTER_PDB_CONNECTION_FAILED", "連線至可插拔資料庫失敗"},
    { "ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "有可能是未在此命令提供證明資料, 或是指定的證明資料不正確/不足. 正在嘗試擷取指定目標的偏好證明資料."},
    { "ALTER_PDB_CREDENTIAL_EXCEPTION", "無法擷取目標的證明資料: 請使用 emcli 命令指定資料庫證明資料, 或者設定可插拔資料庫目標的偏好證明資料"},
    { "SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
    { "SYNC_PDB_DESCRIPTION", "使用指定 CDB 內 PDB 的變更同步 EM\n\t \n"},
    { "SYNC_PDB_CDB_NAME_OPTION", "要同步之 CDB 的目標名稱"},
    { "SYNC_PDB_CDB_TYPE_OPTION", "CDB 的資料庫類型 - 可以是 'oracle_database' 或 'rac_database'"},
    { "SYNC_PDB_SUCCESS", "已送出同步 {0} 的工作. 工作 ID 是 {1}\n"},  
    { "SYNC_PDB_CDB_NAME_OPTION", "要同步之 CDB 的名稱"},
    { "SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name 不可空白\n"},
    { "SYNC_PDB_TARGET_TYPE_EMPTY", "「目標類型」不可空白\n"},
    { "SYNC_PDB_TARGET_DOES_NOT_EXIST", "類型為 {1} 的目標 {0} 不存在\n"},
    { "SYNC_PDB_TARGET_SI_RAC", "目標類型必須是 oracle_database 或 rac_database \n"},
    { "ADD_PDB_EXAMPLE", 
                        "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database " + 
                        "-pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
    { "ADD_PDB_DESCRIPTION", "新增 pdb 至 Enterprise Manager 作為目標 \n"},
    { "ADD_PDB_CDB_NAME_OPTION", "pdb 所屬之 CDB 的目標名稱"},
    { "ADD_PDB_CDB_TYPE_OPTION", "pdb 所屬之 CDB 的目標類型"},
    { "ADD_PDB_PDB_NAME_OPTION", "要新增之 pdb 的名稱"},
    { "ADD_PDB_PDB_TARGET_NAME_OPTION", "pdb 的預期 EM 目標名稱"},
    { "ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name 不可空白"},
    { "ADD_PDB_TARGET_TYPE_EMPTY", "「目標類型」不可空白\n"},
    { "ADD_PDB_SUCCESS", "已順利新增目標名稱為 {1} 的 pdb {0}"},
    { "ADD_PDB_PDB_NAME_EMPTY", "pdb_name 不可空白"},
    { "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST", "EM 中沒有目標名稱為 {0} 的 {1} \n"},
    { "ADD_PDB_TARGET_SI_RAC", "目標類型必須是 oracle_database 或 rac_database \n"},
  };

  /**
   * Returns the static table itself. ListResourceBundle turns it into a key map on the first
   * lookup and answers later lookups from that map.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
