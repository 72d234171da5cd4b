/*
 * Supplies Korean text for the emcli command that deletes pluggable databases, through Java's
 * ListResourceBundle. A static key/value table is handed out by getContents. The library reads
 * that table once to build its lookup map. ResourceBundle.getBundle chooses this class by its _ko
 * suffix when the requested locale's language is Korean.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

public class PDBDeleteClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row is a {String key, String value} pair. The three keys must match the keys that callers
   * look up, since lookup is by exact string. The library throws NullPointerException while
   * loading if any key or value is null.
   */
  static final Object[][] contents = {
    { "PDBDELETE_HELP_GROUP",
      "플러그인할 수 있는 데이터베이스 삭제 작업 동사" },
     
    { "PDBDELETE_SUMMARY", 
      " -- 플러그인할 수 있는 데이터베이스 삭제" },

    { "PDBDELETE_USAGE", 
        "emcli delete_pluggable_database\n"
          + "\t-cdbTargetName=\"삭제할 PDB의 CDB 대상 이름을 지정합니다.\"\n"
          + "\t-cdbTargetType=\"CDB 대상 이름 지정 - oracle_database, rac_database\"\n"
          + "\t-cdbHostCreds=\"CDB 대상이 있는 호스트 인증서를 지정합니다.\"\n"
          + "\t-cdbTargetCreds=\"PDB를 생성할 컨테이너 데이터베이스의 인증서를 지정합니다.\"\n"
          + "\t-pdbName=\"삭제할 PDB의 이름을 지정합니다[콤마로 구분됨].\"\n"
          + "\t[-cdbHostPrivCreds=\"마운트 위치가 있는 권한이 있는 호스트 인증서를 지정합니다.\"]\n"
          + "\t[-ignoreStorageWarnings=\"지정하면 저장 영역 경고가 있을 경우 무시됩니다.\"]\n"
          + "\n"
          + "\n"
          + "\t설명:\n"
          + "\t\t플러그인할 수 있는 데이터베이스를 삭제합니다.\n"
          + "\t옵션:\n"
          + "\t\t-cdbTargetName\n"
          + "\t\t\t플러그인할 수 있는 데이터베이스를 삭제할 대상 컨테이너 데이터베이스입니다. 이 데이터베이스는 Enterprise Manager에서 적합한 대상이어야 합니다.\n"
          + "\t\t-cdbTargetType\n"
          + "\t\t\t대상 컨테이너 데이터베이스의 유형입니다.\n"
          + "\t\t-cdbHostCreds\n"
          + "\t\t\t대상 컨테이너 데이터베이스가 있는 호스트에 대한 인증서입니다. Enterprise Manager에 저장된 인증서 이름에 해당합니다.\n"
          + "\t\t-cdbTargetCreds\n"
          + "\t\t\tPDB를 삭제할 컨테이너 데이터베이스에 대한 인증서입니다. Enterprise Manager에 저장된 인증서 이름에 해당합니다.\n"          
          + "\t\t-pdbName\n"
          + "\t\t\t삭제할 플러그인할 수 있는 데이터베이스 이름입니다. 여러 PDB를 삭제할 경우 이름을 콤마로 구분된 목록으로 나열합니다.\n"
          + "\t\t-cdbHostPrivCreds\n"
          + "\t\t\t저장 영역 마운트 위치가 있는 호스트의 권한이 부여된 인증서입니다. Enterprise Manager에 저장된 인증서 이름에 해당합니다.\n"
          + "\t\t\t삭제할 Snap Clone PDB가 있을 경우에만 필요합니다.\n"          
          + "\t\t-ignoreStorageWarnings\n"
          + "\t\t\t이 옵션을 지정할 경우 삭제할 Snap Clone PDB가 있으면 저장 영역 경고가 무시됩니다.\n"
          + "\n"
          + "\t 예:\n"
          + "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
    }
  };
 
  /**
   * Gives back the same static array on every call, with no copy made here, so all callers share
   * one table.
   */
  public Object[][] getContents() 
  {
    return contents;
  }
}
