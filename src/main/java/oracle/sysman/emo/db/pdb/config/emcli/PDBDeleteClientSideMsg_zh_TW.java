/*
 * Supplies Traditional Chinese text for the emcli pluggable-database delete command through
 * ListResourceBundle. ResourceBundle.getBundle chooses this class by its _zh_TW suffix. It falls
 * back to less specific bundles for any key this table lacks. The library builds its lookup map
 * from getContents on first use.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

public class PDBDeleteClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * The key strings must stay identical to those in the sibling locale bundles. The usage text
   * keeps the same layout of newlines and tabs, so its options line up alike in every language.
   */
  static final Object[][] contents = {
    { "PDBDELETE_HELP_GROUP",
      "刪除可插拔資料庫工作動詞" },
     
    { "PDBDELETE_SUMMARY", 
      " -- 刪除可插拔資料庫" },

    { "PDBDELETE_USAGE", 
        "emcli delete_pluggable_database\n"
          + "\t-cdbTargetName=\"指定要刪除 PDB 的 CDB 目標名稱\"\n"
          + "\t-cdbTargetType=\"指定 CDB 目標類型 - oracle_database、rac_database\"\n"
          + "\t-cdbHostCreds=\"指定 CDB 目標所在的主機證明資料\"\n"
          + "\t-cdbTargetCreds=\"指定將建立其 PDB 之容器資料庫的證明資料.\"\n"
          + "\t-pdbName=\"指定要刪除的 PDB 名稱 [以逗號區隔]\"\n"
          + "\t[-cdbHostPrivCreds=\"指定掛載點所在的授權主機證明資料\"]\n"
          + "\t[-ignoreStorageWarnings=\"指定時, 將忽略儲存警告 (如果有的話)\"]\n"
          + "\n"
          + "\n"
          + "\t描述:\n"
          + "\t\t刪除可插拔資料庫.\n"
          + "\t選項:\n"
          + "\t\t-cdbTargetName\n"
          + "\t\t\t要從中刪除可插拔資料庫的目標容器資料庫. 必須是 Enterprise Manager 上的有效目標.\n"
          + "\t\t-cdbTargetType\n"
          + "\t\t\t目標容器資料庫的類型.\n"
          + "\t\t-cdbHostCreds\n"
          + "\t\t\t目標容器資料庫所在之主機的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱.\n"
          + "\t\t-cdbTargetCreds\n"
          + "\t\t\t將刪除 PDB 之容器資料庫的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱.\n"          
          + "\t\t-pdbName\n"
          + "\t\t\t要刪除的可插拔資料庫名稱. 如果要刪除多個 PDB, 請以逗號區隔清單列出名稱.\n"
          + "\t\t-cdbHostPrivCreds\n"
          + "\t\t\t「儲存掛載點」所在主機的授權證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱.\n"
          + "\t\t\t只有要刪除「以 Snap Clone 複製的 PDB」時才需要指定.\n"
          + "\t\t-ignoreStorageWarnings\n"
          + "\t\t\t如果指定, 而且有要刪除的「以 Snap Clone 複製的 PDB」, 則會忽略儲存警告.\n"
          + "\n"  
          + "\t 範例:\n"
          + "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
    }
  };
 
  /**
   * Returns the static table directly, the same object on each call.
   */
  public Object[][] getContents() 
  {
    return contents;
  }
}
