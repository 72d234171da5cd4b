/*
 * Provides Traditional Chinese help text for execute_sql as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for the zh_TW locale from the class name suffix.
 * ListResourceBundle reads getContents to build its index. The caller then gets the group title,
 * summary and usage text by the same keys used in the other locale bundles.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Only the zh_TW suffix may differ from the sibling bundles' class names; the package and base
 * name have to match for getBundle to find this locale.
 */
public class ExecuteCmdClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Supplies rows of a String key and its message; a key absent from this table is looked up in
   * the parent bundle chain instead.
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is returned on every call.
    return contents;
  }

  /**
   * The entries use the same three keys as the other translations. The usage text leaves the
   * syntax lines, option names such as -credential_set_name and values such as DBCredsNormal or
   * osm_cluster unchanged, since these must be typed exactly. Its explicit \n breaks and leading
   * spaces set the printed layout directly. As in the second example, a tag such as FILE given to
   * -sql is replaced by the contents of the file mapped to it in -input_file.
   */
  static final Object[][] contents =
  {
      {"EXECUTE_CMD_HELP_GROUP",
      "執行命令動詞"},

      {"EXECUTE_CMD_SUMMARY",
      "\t  -- 執行 SQL 命令"},

      {"EXECUTE_CMD_USAGE",
       " emcli execute_sql\n" +
       "       -sql=\"sql command\"\n" +
       "       -targets=\"name1:type1;name2:type2;...\"\n" +
       "       -credential_set_name=\"name\"\n"+
       "       [-input_file=\"parameter_tag:script_file\"]\n\n" +
       " 描述:\n" +
       "   在一組目標執行 SQL 命令.\n\n" +
       " 選項:\n"+
       "   -sql\n" +
       "      \"sql command\" 是一個單一 sql 敘述句.\n" +
       "   -targets\n" +
       "      目標名稱和目標類型組清單.\n" +
       "      系統將在此目標清單執行 sql 命令.\n" +
       "      所有目標的類型都必須是 'oracle_database'、'osm_instance'、'osm_cluster' 或 'composite'.\n" +
       "      如果它是群組, 則會擴充至所有資料庫/asm 目標\n" +
       "      並在這些目標執行 sql 命令.\n" +
       "   -credential_set_name\n" +
       "      \"credential_set_name\" 參數指的是儲存在\n" +
       "      儲存區域中的偏好證明資料集名稱.\n" +
       "      如果未使用此參數, 則會在資料庫目標中使用 'DBCredsNormal' 和 'DBHostCreds'\n" +
       "      來執行 sql 命令, 在 ASM 目標中使用 'ASMCredsSYSASM' 和 'DBHostCreds' \n" +
       "      來執行 sql 命令.\n" +
       "      至於每一個目標類型都有多種證明資料集:\n" +
       "      HostCredsNormal -- 主機目標之預設未授權的證明資料集\n" +
       "      HostCredsPriv   -- 主機目標之授權的證明資料集\n" +
       "      DBHostCreds     -- 資料庫/ASM 目標的主機證明資料集\n" +
       "      DBCredsNormal   -- 資料庫目標的預設一般證明資料集\n" +
       "      DBCredsSYSDBA   -- 資料庫目標的 sysdba 證明資料集\n" +
       "      ASMCredsSYSDBA  -- ASM 目標的預設一般證明資料集\n" +
       "      ASMCredsSYSASM   -- ASM 目標的 sysasm證明資料集\n" +
       "      證明資料集參數只有在沒有\n" +
       "      覆寫證明資料參數 (例如 \"[db_|host_]username\"\n" +
       "      和 \"[db_|host_]password\") 時才能指定.\n" +
       "      如果提供, 必須完整指定覆寫證明資料\n" +
       "      參數. 至於 SQL 命令, 必須要有 \"db_username\", \"db_password\",\n" +
       "      \"db_role\", \"host_username\" 和 \"host_password\".\n" +
       "   -input_file\n" +
       "      與 \"-sql\" 選項一起使用, 此選項\n" +
       "      可讓使用者載入 sql 命令檔的內容.\n" +
       "      此選項指定標記與本機檔案路徑之間的對應.\n" +
       "      指定標記是為了代替 \"-sql\" 選項中的\n" +
       "      實際 sql 命令. 標記不能包含冒號 (:) 或分號 (;).\n\n" +
       " 範例:\n\n" +
       "   emcli execute_sql\n" +
       "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
       "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
       "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
       "   在 \"database:oracle_database\" 和 'grp' 群組中所含的\n" +
       "   資料庫目標執行 sql 命令.\n" +
       "   所有目標都將使用 SYSDBA 偏好證明資料.\n\n" +
       "   emcli execute_sql\n" +
       "         -sql=\"FILE\"\n" +
       "         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n" +
       "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
       "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
       "   將命令檔的內容載入選項 \"-sql\" 的值, \n" +
       "   並在 \"database:oracle_database\"\n" +
       "   和 'grp' 群組中所含的資料庫目標執行.\n" +
       "   所有目標都將使用 SYSDBA 偏好證明資料.\n\n\n" +
       "   emcli execute_sql\n" +
       "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
       "         -credential_set_name=\"ASMCredsSYSASM\"\n" +
       "         -targets=\"asm:osm_instance;grp:composite\"\n\n" +
       "   在 \"asm:osm_instance\"\n" +
       "   和 'grp' 群組中所含的 ASM 目標中執行 sql 命令 .\n" +
       "   所有目標都將使用 SYSDBA 偏好證明資料.\n\n"
      }
  };
}
