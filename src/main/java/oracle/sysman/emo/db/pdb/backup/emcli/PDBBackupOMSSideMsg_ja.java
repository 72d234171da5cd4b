/*
 * Japanese PDB backup messages, with the same thirteen keys as the other tables, picked by
 * getBundle for ja and ja_JP locales.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * The text is non-ASCII, so javac must read this source in the encoding it was saved in, for
   * example with -encoding UTF-8. Otherwise the strings are garbled at compile time.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "PDBバックアップ・プロシージャの発行中..."},
    {"SUBMITTED", "デプロイメント・プロシージャは正常に発行されました"},
    {"INPUT_FILE_NOT_PRESENT", "プロパティのある入力ファイルはPDBバックアップ・ジョブの発行に必須です。"},
    {"ERROR_IN_SUBMISSION", "PDBバックアップジョブの発行中にエラーが発生しました。"},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "プロパティ'SRC_PDB_TARGET_NAME'は必須です。"},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "プロパティ'SRC_CDB_TARGET_NAME'は必須です。"},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "プロパティ'SRC_CDB_TARGET_TYPE'は必須です。"},
    {"BACKUP_LOCATION_NOT_PRESENT", "プロパティ'BACKUP_LOCATION'は必須です。"},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "プロパティ'WORK_DIR_LOCATION'は必須です。"},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "プロパティ'HOST_NORMAL_NAMED_CRED'は必須です。"},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "プロパティ'SRC_CDB_NAMED_CRED'は必須です。"},
    {"TARGET_HOST_LIST_NOT_PRESENT", "プロパティ'TARGET_HOST_LIST'は必須です。"},
    {"SWLIB_NOT_SET_UP", "ソフトウェア・ライブラリが設定されていません。PDB操作を行うには、ソフトウェア・ライブラリが構成されている必要があります。"}
  };
  
  /**
   * Returns the shared table.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
