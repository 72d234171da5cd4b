/*
 * Supplies the zh_TW texts for the PDB backup command's OMS-side messages as fixed key/text pairs,
 * which ResourceBundle lookups read through getContents.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale is zh_TW, and a key missing
 * here is looked up in the parent bundle that getBundle links in.
 */
public class PDBBackupOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each inner array is one {key, text} pair; keys must be unique and neither element may be null.
   * None of these texts holds a {0}-style marker, and each *_NOT_PRESENT entry names the missing
   * property inside its text.
   */
  static final Object[][] contents = { { "SUBMITTING", "正在送出 PDB 備份程序..." },
                                       { "SUBMITTED", "已順利送出部署程序" },
                                       { "INPUT_FILE_NOT_PRESENT",
                                         "必須要有包含特性的輸入檔案才能送出 PDB 備份工作." },
                                       { "ERROR_IN_SUBMISSION", "送出 PDB 備份工作時發生錯誤." },
                                       { "SRC_PDB_TARGET_NAME_NOT_PRESENT",
                                         "'SRC_PDB_TARGET_NAME' 是必要特性." },
                                       { "SRC_CDB_TARGET_NAME_NOT_PRESENT",
                                         "'SRC_CDB_TARGET_NAME' 是必要特性." },
                                       { "SRC_CDB_TARGET_TYPE_NOT_PRESENT",
                                         "'SRC_CDB_TARGET_TYPE' 是必要特性." },
                                       { "BACKUP_LOCATION_NOT_PRESENT", "'BACKUP_LOCATION' 是必要特性." },
                                       { "WORK_DIR_LOCATION_NOT_PRESENT",
                                         "'WORK_DIR_LOCATION' 是必要特性." },
                                       { "HOST_NORMAL_NAMED_CRED_NOT_PRESENT",
                                         "'HOST_NORMAL_NAMED_CRED' 是必要特性." },
                                       { "SRC_CDB_NAMED_CRED_NOT_PRESENT",
                                         "'SRC_CDB_NAMED_CRED' 是必要特性." },
                                       { "TARGET_HOST_LIST_NOT_PRESENT",
                                         "'TARGET_HOST_LIST' 是必要特性." },
                                       { "SWLIB_NOT_SET_UP",
                                         "「軟體程式庫」未設定. PDB 作業需要設定「軟體程式庫」." }
  };

  /**
   * Returns the static array itself, not a copy; ListResourceBundle builds its key table from
   * these pairs when it first needs a lookup.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
