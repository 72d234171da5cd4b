/*
 * Supplies Simplified Chinese text for the emcli pluggable-database delete command through
 * ListResourceBundle. getBundle picks it by the _zh_CN suffix for that locale. The three strings
 * are a help group label, a short summary and a full usage text. They are read by key after the
 * library has loaded getContents once into its map.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

public class PDBDeleteClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Rows are {key, value} pairs. A null in either position makes the library throw
   * NullPointerException during loading. A repeated key would leave only the last row's value in
   * the map.
   */
  static final Object[][] contents = {
    { "PDBDELETE_HELP_GROUP",
      "删除可插入数据库作业命令动词" },
     
    { "PDBDELETE_SUMMARY", 
      " -- 删除可插入数据库" },

    { "PDBDELETE_USAGE", 
        "emcli delete_pluggable_database\n"
          + "\t-cdbTargetName=\"指定 CDB 目标名称以删除 PDB\"\n"
          + "\t-cdbTargetType=\"指定 CDB 目标类型 - oracle_database, rac_database\"\n"
          + "\t-cdbHostCreds=\"指定 CDB 目标所在的主机身份证明\"\n"
          + "\t-cdbTargetCreds=\"指定将创建其 PDB 的容器数据库的身份证明。\"\n"
          + "\t-pdbName=\"指定要删除的 PDB 名称 [逗号分隔]\"\n"
          + "\t[-cdbHostPrivCreds=\"指定装载点所在的授权主机身份证明\"]\n"
          + "\t[-ignoreStorageWarnings=\"如果指定, 则将忽略存储警告 (如果有)\"]\n"
          + "\n"
          + "\n"
          + "\t说明:\n"
          + "\t\t删除可插入数据库。\n"
          + "\t选项:\n"
          + "\t\t-cdbTargetName\n"
          + "\t\t\t要删除其可插入数据库的目标容器数据库。它必须是 Enterprise Manager 上的有效目标。\n"
          + "\t\t-cdbTargetType\n"
          + "\t\t\t目标容器数据库的类型。\n"
          + "\t\t-cdbHostCreds\n"
          + "\t\t\t目标容器数据库所在主机的身份证明。这是保存在 Enterprise Manager 中的身份证明的名称。\n"
          + "\t\t-cdbTargetCreds\n"
          + "\t\t\t将删除其 PDB 的容器数据库的身份证明。这是存储在 Enterprise Manager 中的身份证明的名称。\n"          
          + "\t\t-pdbName\n"
          + "\t\t\t要删除的可插入数据库的名称。如果要删除多个 PDB, 则以逗号分隔的列表形式列出名称。\n"
          + "\t\t-cdbHostPrivCreds\n"
          + "\t\t\t存储装载点所在的主机的授权身份证明。这是存储在 Enterprise Manager 中的身份证明的名称。\n"
          + "\t\t\t只有存在 Snap Cloned PDB 要删除时才需要。\n"
          + "\t\t-ignoreStorageWarnings\n"
          + "\t\t\t如果指定并且存在 Snap Cloned PDB 要删除, 则将忽略存储警告。\n"
          + "\n"  
          + "\t 示例:\n"
          + "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
    }
  };
 
  /**
   * No copy is made, so every caller receives this same array.
   */
  public Object[][] getContents() 
  {
    return contents;
  }
}
