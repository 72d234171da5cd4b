/*
 * Supplies Traditional Chinese (Taiwan) text for the database clone and refresh command-line verbs
 * as a ListResourceBundle: a help group label, one-line summaries and full usage texts for
 * clone_database and refresh_database. ResourceBundle.getBundle picks this class for the zh_TW
 * locale by its name suffix, and ListResourceBundle calls getContents to read the key-value rows
 * into its lookup table. Lookups then go by exact key string, so the keys in contents must stay
 * identical to the ones requested, while only the values are localized. A key absent here is
 * resolved through the parent bundle chain, and if no bundle has it, getString throws
 * MissingResourceException.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 *  This class contains the translatable messages for client side
 *
 */
public class DBCloneClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is a two-element pair made of a String key and its message value. ListResourceBundle
   * casts the first element to String and throws NullPointerException if either element is null
   * when it loads the rows. Five keys are defined: the help group label, the clone summary and
   * usage, and the refresh summary and usage. Each usage value is one string joined from literals
   * with +, so the printed layout comes entirely from the embedded \t and \n escapes and leading
   * spaces. Editing that spacing changes the printed indentation. Option names and listed values
   * such as DUPLICATE or FILE_SYSTEM stay in ASCII inside the Chinese text.
   */
  static final Object[][] contents = new Object[][] {
    { "DBCLONE_HELP_GROUP", "複製資料庫工作動詞" },

    /** dbclone IDs start here **/

    { "DBCLONE_SUMMARY", "\t -- 複製資料庫" },

    { "DBCLONE_USAGE",
      "  emcli clone_database\n" +
      "      -source_db_name=\"來源資料庫名稱\"\n" +
      "      -dest_global_dbname=\"複製資料庫的全域名稱\" \n" +
      "      -dest_oracle_sid=\"複製資料庫執行處理名稱\"\n" +
      "      [-dest_host_name=\"複製主機名稱\"]  \n" +
      "      [-dest_oracle_home=\"複製資料庫 Oracle 本位目錄\"] \n" +
      "      [-source_db_creds_name=\"來源資料庫證明資料名稱\"] \n" +
      "      [-source_host_creds_name=\"來源資料庫主機證明資料名稱\"] \n" +
      "      [-dest_host_creds_name=\"複製資料庫主機證明資料名稱\"] \n" +
      "      [-win_svc_host_creds_name=\"複製資料庫 Windows 服務主機證明資料名稱\"] \n" +
      "      [-asm_inst_creds_name=\"ASM 執行處理證明資料名稱\"]  \n" +
      "      [-dest_target_name=\"複製資料庫名稱\"] \n" +
      "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n" +
      "      [-pitr_date=\"時間點復原日期\"|-pitr_scn=\"時間點復原系統變更編號\"] \n" +
      "      [-encryption_mode=\"資料庫備份的加密模式\"] \n" +
      "      [-backups_encryption_creds_name=\"加密之備份的資料庫具名證明資料\"] \n" +
      "      [-tape_settings=\"磁帶設定值\"] \n" +
      "      [-db_backups_location=\"來源資料庫備份位置\"] \n" +
      "      [-are_backups_on_dest_host] \n" +
      "      [-source_staging_area=\"來源暫存目錄\"]  \n" +
      "      [-dest_staging_area=\"複製資料庫暫存目錄\"]  \n" +
      "      [-dest_storage_type=\"複製資料庫儲存類型\"] \n" +
      "      [-dest_database_area=\"複製資料庫檔案位置\"] \n" +
      "      [-dest_recovery_area=\"複製資料庫快速復原區域\"] \n" +
      "      [-dest_listener_selection=\"複製資料庫監聽器選擇項目\"] \n" +
      "      [[-dest_listener_name=\"複製資料庫監聽器名稱\"]" +
      "[-dest_listener_port=\"複製資料庫監聽器連接埠\"]] \n" +
      "      [-configure_with_oracle_restart] \n" +
      "      [-job_name=\"工作名稱\"] \n" +
      "      [-job_desc=\"工作描述\"]\n" +
      "      [-src_ssh_tunnel_port=\"<待命資料庫用來連線至主要資料庫的 SSH 通道連接埠>\"] \n" +
      "      [-dest_ssh_tunnel_port=\"<主要資料庫用來連線至待命資料庫的 SSH 通道連接埠>\"] \n" +
      "      [-src_gateway_cred_name=\"<主要資料庫主機混合閘道代理程式證明資料名稱>\"] \n" +
      "      [-dest_gateway_cred_name=\"<待命資料庫主機混合閘道代理程式證明資料名稱>\"] \n" +
      "      [-dest_GI_host_creds_name=\"<待命資料庫 Grid Infrastructure 證明資料名稱>\"] \n" +
      "      [-tde_wallet_creds_name=\"<來源資料庫的通透資料加密公事包證明資料>\"] \n" +
      "      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] \n" +
      "[ ] 代表此為選擇性參數.\n\n" +

      "  描述\n" +
      "    複製資料庫.\n\n" +

       "  選項\n" +
       "     -source_db_name\n" +
       "         來源資料庫 Enterprise Manager 目標名稱. 此參數可以是單一執行處理資料庫或叢集資料庫執行處理.\n" +
       "      -dest_global_dbname\n" +
       "         複製資料庫全域資料庫名稱. 這通常指定為 <name>.<domain>, 其中 <name> 作為 db_unique_name 參數, <domain> 作為 db_domain_name 參數.\n" +
       "      -dest_oracle_sid\n" +
       "         複製資料庫執行處理名稱.\n" +
       "      -dest_host_name\n" +
       "         複製資料庫主機名稱. 若未指定此參數, 將在與來源資料庫相同的主機上建立複製資料庫.\n" +
       "      -dest_oracle_home\n" +
       "         複製資料庫 Oracle 本位目錄. 若未指定此參數, 將使用來源資料庫的「Oracle 本位目錄」.\n" +
       "      -source_db_creds_name\n" +
       "         來源資料庫具名證明資料.\n" +
       "      -source_host_creds_name\n" +
       "         來源資料庫主機具名證明資料.\n" +
       "      -dest_host_creds_name\n" +
       "         目的地 (複製) 主機具名證明資料.\n" +
       "      -win_svc_host_creds_name\n" +
       "         將為其設定資料庫服務之「Oracle 本位目錄」使用者帳戶的 Windows 主機證明資料.\n" +
       "      -asm_inst_creds_name\n" +
       "         自動儲存管理 (ASM) 具名證明資料.\n" +
       "      -dest_target_name\n" +
       "         複製資料庫 Enterprise Manager 目標名稱.\n" +
       "      -clone_type\n" +
       "         將用於複製的來源資料庫備份類型. \n" +
       "             有效值: \n" +
       "               - DUPLICATE:「復原管理程式 (RMAN)」直接搬移至複製資料庫主機的資料庫檔案. \n" +
       "               - STAGING: 將資料庫檔案備份至暫存區並透過 HTTP 搬移至複製資料庫主機.\n" +
       "               - EXISTING_BACKUP:「復原管理程式 (RMAN)」從現有備份回復至複製資料庫主機的資料庫檔案. \n" +
       "      -pitr_date\n" +
       "         複製資料庫到以 mm/dd/yyyy hh:mm:a (月/日/年 時:分:AM/PM 標記) 格式指定的日期為止. 範例: 03/22/2014 08:25:AM. 若未指定, 建立的複製資料庫將截至最近的時間點. clone_type 為 EXISTING_BACKUP 時適用此選項. \n" +
       "      -pitr_scn\n" +
       "         複製資料庫直到指定的來源資料庫「系統變更編號 (SCN)」為止. 若未指定, 建立的複製資料庫將截至最近的時間點. clone_type 為 EXISTING_BACKUP 時適用此選項. \n" +
       "      -encryption_mode\n" +
       "         現有來源資料庫備份的加密模式. 若未指定. 使用的預設值將是 NONE. clone_type 為 EXISTING_BACKUP 時適用此選項.\n" +
       "             有效值:\n" +
       "               - WALLET: 使用 Oracle Encryption Wallet 加密的備份.\n" +
       "               - PASSWORD: 使用密碼加密的備份.\n" +
       "               - DUAL: 同時使用 Oracle Encryption Wallet 和密碼加密的備份.\n" +
       "      -backups_encryption_creds_name\n" +
       "         加密之備份的資料庫具名證明資料. encryption_mode 為 PASSWORD 或 DUAL 時適用此選項.\n" +
       "      -tape_settings\n" +
       "         資料庫備份在磁帶上時的媒體管理廠商設定值. clone_type 為 EXISTING_BACKUP 時適用此選項.\n" +
       "      -db_backups_location\n" +
       "         要傳輸至目的地主機之備份的所在位置. 可以使用逗號 (,) 作為分界字元以指定多個值. 複製到不同主機且 clone_type 為 EXISTING_BACKUP 時適用此選項. \n" +
       "      -are_backups_on_dest_host\n" +
       "         指出來源資料庫備份已經可以在目的地主機上使用. 當 clone_type 為 EXISTING_BACKUP 且指定 db_backups_location 時, 適用此選項. \n" +
       "      -source_staging_area\n" +
       "         用於儲存來源資料庫備份的暫存區. 此選項適用於 clone_type 為 STAGING 的情況. \n" +
       "      -dest_staging_area\n" +
       "         用於儲存從來源主機傳輸而來之備份檔案的暫存區. 此選項適用於 clone_type 為 STAGING 的情況.\n" +
       "      -dest_storage_type\n" +
       "         複製資料庫儲存類型. 有效值:\n " +
       "             - FILE_SYSTEM: 複製資料庫檔案將位於一般檔案系統 (使用 Oracle-Managed Files).\n " +
       "             - ASM: 複製資料庫將使用「自動儲存管理 (ASM)」.\n" +
       "      -dest_database_area\n" +
       "         複製資料庫檔案的 Oracle-Managed Files (OMF) 位置. 這可以是一般檔案系統 (若 storage_type 為 FILE_SYSTEM) 或 ASM 磁碟群組 (若 storage_type 為 ASM). 若未指定, 將使用預設值.\n" +
       "      -dest_recovery_area\n" +
       "         快速復原區域位置. 若未指定此參數, 將使用預設值.\n" +
       "      -dest_listener_selection\n" +
       "         複製資料庫監聽器選擇項目. 有效值: \n" +
       "             -GRID_INFRA: 使用 Grid Infrastructure 本位目錄監聽器.\n" +
       "             -DEST_DB_HOME: 使用複製資料庫「Oracle 本位目錄」的監聽器.\n" +
       "      -dest_listener_name\n" +
       "         複製資料庫監聽器名稱. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. 若未指定, 將使用在複製資料庫「Oracle 本位目錄」中找到的第一個現有 TCP 監聽器. 如果指定 dest_listener_name, 必須同時指定 dest_listener_port.\n" +
       "      -dest_listener_port\n" +
       "         複製資料庫監聽器連接埠. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. 如果指定 dest_listener_port, 必須同時指定 dest_listener_name.\n" +
       "      -configure_with_oracle_restart\n" +
       "         如果複製主機已經設定 Oracle Restart, 則在複製資料庫設定 Oracle Restart. Oracle Restart 會在必要時自動啟動資料庫.\n" +
       "      -job_name\n" +
       "         Enterprise Manager 儲存區域中複製工作的唯一工作名稱.\n" +
       "      -job_desc\n" +
       "         工作描述.\n" +
       "      -src_ssh_tunnel_port\n" +
       "         待命資料庫用來連線至主要資料庫的 SSH 通道連接埠. 這是在待命主機上建立的連接埠, 用來將連線要求轉送至主要資料庫監聽器連接埠.\n" +
       "      -dest_ssh_tunnel_port\n" +
       "         主要資料庫用來連線至待命資料庫的 SSH 通道連接埠. 這是在主要主機上建立的連接埠, 用來將連線要求轉送至待命資料庫監聽器連接埠.\n" +
       "      -src_gateway_creds_name\n" +
       "         主要資料庫主機的「混合閘道代理程式」具名證明資料.\n" +
       "      -dest_gateway_creds_name\n" +
       "         待命資料庫主機的「混合閘道代理程式」具名證明資料.\n" +
       "      -dest_GI_host_creds_name\n" +
       "         可存取 Grid Infrastructure Oracle 本位目錄之作業系統使用者的 Grid Infrastructure 具名證明資料.\n" +
       "      -tde_wallet_creds_name\n" +
       "         來源資料庫的通透資料加密公事包證明資料. 請使用 create_named_credential 動詞來建立這些證明資料, 如下所示:\n" +
       "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Source Database TDE Wallet Password>\"\n" +
       "      -tde_wallet_location\n" +
       "         資料庫版本若 >= 18c: 指定的路徑將設為待命資料庫 SQLNET.ORA 網路組態檔中 WALLET_ROOT 參數的值. 將會在指定的路徑底下建立目錄結構, 以用於儲存通透加密公事包.\n" +
       "         資料庫版本若 < 18c: 指定的路徑將在待命資料庫 Oracle 本位目錄的 SQLNET.ENCRYPTION_WALLET_LOCATION 參數中設定. 由於從待命 Oracle 本位目錄執行的所有資料庫都將共用此設定, 因此建議在路徑中使用 $ORACLE_UNQNAME 以確保每個資料庫都設定一個唯一的公事包. 這個值將在資料庫啟動後在環境中自動設定. \n\n" +

       "  範例\n\n" +
       "    emcli clone_database -source_db_name=\"database\" " +
        "-dest_target_name=\"dbClone1\" " +
        "-dest_host_name=\"host1\" " +
        "-dest_oracle_home=\"/ade/ngade_gct/oracle\" " +
        "-dest_oracle_sid=\"dbClone1\" " +
        "-dest_global_dbname=\"dbClone1\" " +
        "-dest_listener_selection=\"DEST_DB_HOME\" " +
        "-clone_type=\"DUPLICATE\" " +
        "-dest_storage_type=\"FILE_SYSTEM\" \n" +
       "    emcli clone_database -source_db_name=\"database\" " +
        "-source_db_creds_name=\"NC_DBCREDS1\" " +
        "-source_host_creds_name=\"NC_HOST_CREDS1\" " +
        "-dest_host_name=\"host1\" " +
        "-dest_host_creds_name=\"NC_HOST_CREDS2\" " +
        "-dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" " +
        "-dest_oracle_sid=\"TESTDB1\" " +
        "-dest_global_dbname=\"TESTDB1\" " +
        "-dest_listener_selection=\"GRID_INFRA\" " +
        "-clone_type=\"EXISTING_BACKUP\" " +
        "-dest_storage_type=\"FILE_SYSTEM\" " +
        "db_backups_location=\"/oracle/dir1\"\n" +
       "    emcli clone_database -source_db_name=\"database\" " +
        "-source_db_creds_name=\"NC_DBCREDS1\" " +
        "-source_host_creds_name=\"NC_HOST_CREDS1\" " +
        "-dest_host_creds_name=\"NC_HOST_CREDS2\" " +
        "-dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" " +
        "-dest_oracle_sid=\"TESTDB2\" " +
        "-dest_global_dbname=\"TESTDB2\" " +
        "-dest_listener_selection=\"GRID_INFRA\" " +
        "-clone_type=\"EXISTING_BACKUP\" " +
        "-pitr_date=\"03/22/2014 08:25:AM\" " +
        "-dest_storage_type=\"FILE_SYSTEM\"\n" },


    { "DBCLONE_REFRESH_SUMMARY", "\t  -- 重新整理資料庫" },

    { "DBCLONE_REFRESH_USAGE",
      "  emcli refresh_database\n" +
      "      -target_name=\"database target name\"\n" +
      "      -target_type=\"database target type\"\n" +
      "      -input_file=data:\"file:path\"\n\n" +
      "  描述:\n" +
      "    使用來源資料庫的最新資料來重新整理資料庫. 僅適用於使用「資料庫複製」精靈建立的 Full Clone 測試主要資料庫. 不適用於 Thin Clone 資料庫.\n" +
      "    資料庫目標將會置於中斷底下, 且將會從 Oracle 本位目錄刪除資料庫.\n" +
      "    然後使用來源資料庫的最新資料重新建立資料庫, 最後會從中斷移除該目標.\n\n" +
      "  選項:\n" +
      "     -target_name\n" +
      "         要重新整理之資料庫的目標名稱.\n" +
      "      -target_type\n" +
      "         要重新整理之資料庫的目標類型.\n" +
      "      -input_file\n" +
      "         包含必要參數的輸入檔案.\n" +
      "         輸入檔案應包含暫時暫存位置與要設定的所有密碼.\n" +
      "         密碼參數包括 COMMON_DB_SYSTEM_PASSWORD、COMMON_DB_DBSNMP_PASSWORD、COMMON_DB_SYS_PASSWORD.\n" +
      "         輸入檔案參數詳細資訊.\n" +
       "          DB_TEMPLATE_STAGE\n" +
       "            用於儲存從來源主機傳輸而來之檔案的暫存區. \n" +
       "          COMMON_DB_SYSTEM_PASSWORD\n" +
       "            為 SYSTEM 使用者設定的密碼. \n" +
       "          COMMON_DB_DBSNMP_PASSWORD\n" +
       "            為 DBSNMP 使用者設定的密碼. \n" +
       "          COMMON_DB_SYS_PASSWORD\n" +
       "            為 SYS 使用者設定的密碼. \n" +
       "          ASMSYSPWD\n" +
       "            用來登入 ASM 的 ASM SYS 密碼. 只有當資料庫檔案位於 ASM 時才適用. 否則不需要.\n\n" +
      "  範例:\n\n" +
      "    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"\n " +
      "    輸入檔案的範例內容如下:\n" +
      "      DB_TEMPLATE_STAGE=/tmp\n" +
      "      COMMON_DB_SYSTEM_PASSWORD=welcome\n" +
      "      COMMON_DB_DBSNMP_PASSWORD=welcome\n" +
      "      COMMON_DB_SYS_PASSWORD=welcome\n" +
      "      ASMSYSPWD=welcome\n\n" }

/** dbclone IDs end here **/
};

  /**
   * ListResourceBundle calls this when it builds its lookup table. Message text is then read
   * through getString or getObject, which reach these rows through that table. Row order does not
   * matter, because lookups go by key and not by position. Worked example: getBundle with this
   * bundle's base name and Locale.TAIWAN, followed by getString("DBCLONE_SUMMARY"), yields a tab,
   * a space, two dashes, a space and then the summary text, taken from the second element of the
   * matching row.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call rather than a copy, so every instance of this
    // bundle shares the same rows. ListResourceBundle copies the pairs into its own map, so later
    // lookups do not read the array again. An empty array would be accepted, and every lookup
    // would then fall through to the parent chain.
    return contents;
  }
}
