/*
 * Supplies Traditional Chinese (Taiwan) text for the Data Guard EMCLI verbs as a
 * ListResourceBundle, so lookups resolve when ResourceBundle.getBundle is asked for this package's
 * base name with the zh_TW locale. The static contents table is the only data. getContents hands
 * that table to the base class, which builds its key-to-string map from it once, on the first
 * lookup, and answers every later getString from that map. Any key not in this table is looked up
 * in the parent bundle chain, so this class only has to supply the keys it translates.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (Taiwan) summary and usage strings for the Data Guard EMCLI verbs.
 */
public class DGEMCLIClientSideMsg_zh_TW extends ListResourceBundle
{
   /**
    * Each row is a {key, value} pair: key strings go in column 0 and the text in column 1. A null
    * key or value makes ListResourceBundle's load fail with a NullPointerException. The 27 keys
    * are all distinct. Most verbs have a *_SUMMARY one-liner, which starts with a tab and then
    * "--", and a matching *_USAGE block. DG_SWITCHOVER_USAGE, DGCREATESTANDBY_DATABASE_USAGE,
    * DG_VERIFY_CONFIG_USAGE and DG_FAILOVER_USAGE have no summary key of their own. Each usage
    * value is one String joined with +, and its embedded \n characters set the line breaks that
    * appear in the printed help.
    */
   static final Object[][] contents =
   {
    { "DGEMCLI_HELP_GROUP", "資料保全 EMCLI 動詞" },
    { "DGSWITCHOVER_SUMMARY", "	  -- 資料保全切換" },
    { "DGSWITCHOVER_USAGE",
     "  'emcli switchover' 已不再使用. 請改用 'emcli dg_switchover'.\n" +
     "  emcli switchover\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-swap_jobs] \n" +
     "      [-swap_thresholds] \n" +
     "\n" +
     "  描述:\n" +
     "    在主要資料庫與待命資料庫之間執行「資料保全」切換.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "         \t oracle_database: 單一執行處理資料庫. \n" +
     "		 rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -swap_jobs\n" +
     "         指定主要或待命資料庫上的可傳輸類型 (備份、RMAN 命令檔以及 SQL 命令檔) 已排定工作, 將會在切換完成後移至其他資料庫. 只能傳輸使用全域具名證明資料或偏好證明資料的工作.\n" +
     "         預設值: 未啟用\n" +
     "      -swap_thresholds\n" +
     "         指定切換完成之後, 將會交換主要資料庫與待命資料庫之間的監督設定值.\n" +
     "         預設值: 未啟用\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會在主要單一執行處理資料庫 \"database\" 與待命單一執行處理資料庫 \"database1\" 之間執行切換.\n" +
     "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
     "   2) 下列命令會在叢集主要資料庫 \"database\" 與叢集待命資料庫 \"database1\" 之間執行切換. \n" +
     "	    切換完成之後, 將會交換 \"database\" 與 \"database1\" 之間的已排定工作和監督設定值.\n" +
     "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },
    { "DG_SWITCHOVER_USAGE",
     "  emcli dg_switchover\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-swap_jobs] \n" +
     "      [-swap_thresholds] \n" +
     "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n" +
     "\n" +
     "  描述:\n" +
     "    在主要資料庫與待命資料庫之間執行「資料保全」切換.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "         \t oracle_database: 單一執行處理資料庫. \n" +
     "		 rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -swap_jobs\n" +
     "         指定主要或待命資料庫上的可傳輸類型 (備份、RMAN 命令檔以及 SQL 命令檔) 已排定工作, 將會在切換完成後移至另一個資料庫. 只能傳輸使用全域具名證明資料或偏好證明資料的工作.\n" +
     "         預設值: 未啟用\n" +
     "      -swap_thresholds\n" +
     "         指定在切換完成後, 將會交換主要資料庫與待命資料庫之間的監督設定值.\n" +
     "         預設值: 未啟用\n" +
     "      -tde_wallet_creds_name\n" +
     "         主要資料庫的通透資料加密公事包證明資料. 請使用 create_named_credential 動詞建立這些證明資料, 如下所示:\n" +
     "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會在主要單一執行處理資料庫 \"database\" 與待命單一執行處理資料庫 \"database1\" 之間執行切換.\n" +
     "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
     "   2) 下列命令會在叢集主要資料庫 \"database\" 與叢集待命資料庫 \"database1\" 之間執行切換.\n" +
     "      切換完成之後, 將會交換 \"database\" 與 \"database1\" 之間的已排定工作和監督設定值.\n" +
     "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },
    { "DGCREATESTANDBY_SUMMARY", "	  -- 建立待命資料庫" },
    { "DGCREATESTANDBY_USAGE",
     "  'emcli create_standby' 已不再使用. 請改用 'emcli create_standby_database'.\n" +
     "  emcli create_standby\n" +
     "      -source_db_target_name=\"<standby database target name>\"\n" +
     "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
     "      -dest_oracle_sid=\"<standby instance name>\"\n" +
     "      -spname=\"<standby database unique name>\" \n" +
     "      [-source_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-source_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n" +
     "      [-dest_host_name=\"<standby host name>\"] \n" +
     "      [-dest_oracle_home=\"<standby database Oracle home>\"] \n" +
     "      [-dest_target_name=\"<standby database target name>\"] \n" +
     "      [-use_duplicate=\"Yes|No\"] \n" +
     "      [-source_staging_area=\"<primary staging directory>\"] \n" +
     "      [-storage_type=\"<storage type>\"] \n" +
     "      [-dest_db_database_area=\"<standby database files location>\"] \n" +
     "      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n" +
     "      [-dest_listener_selection=\"<standby database listener selection>\"] \n" +
     "      [-dest_listener_name=\"<standby database listener name>\"] \n" +
     "      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n" +
     "      [-dest_listener_port=\"<standby database listener port>\"] \n" +
     "      [-stby_type=\"<standby type>\"] \n" +
     "      [-use_broker=\"Yes|No\"] \n" +
     "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
     "      [-dest_staging_area=\"<standby staging directory>\"] \n" +
     "      [-configure_with_oracle_restart] \n" +
     "\n" +
     "  描述:\n" +
     "    建立待命資料庫.\n" +
     "\n" +
     "  選項:\n" +
     "      -source_db_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -source_db_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           - oracle_database: 單一執行處理資料庫. \n" +
     "           - rac_database: 叢集資料庫. \n" +
     "      -dest_oracle_sid\n" +
     "         待命資料庫執行處理名稱.\n" +
     "      -spname\n" +
     "         待命資料庫唯一名稱.\n" +
     "      -source_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -source_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -dest_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -asm_inst_creds_name\n" +
     "         ASM 執行處理的具名證明資料.\n" +
     "      -dest_host_name\n" +
     "         待命資料庫主機名稱.\n" +
     "         預設值: 主要主機名稱.\n" +
     "      -dest_oracle_home\n" +
     "         待命資料庫主機 Oracle 本位目錄位置.\n" +
     "         預設值: 主要資料庫 Oracle 本位目錄位置.\n" +
     "      -dest_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱.\n" +
     "         預設值: 待命資料庫唯一名稱.\n" +
     "      -use_duplicate\n" +
     "         「復原管理程式 (RMAN)」直接搬移至複製資料庫主機的資料庫檔案.\n" +
     "         預設值: Yes\n" +
     "      -source_staging_area\n" +
     "         用於儲存主要資料庫備份的暫存區. 此選項適用於未設定 use_duplicate 的情況.\n" +
     "      -storage_type\n" +
     "         待命資料庫儲存類型. 允許的值:\n" +
     "           - FILE_SYSTEM: 待命資料庫檔案將儲存於一般檔案系統.\n" +
     "           - ASM_STORAGE: 待命資料庫將使用「自動儲存管理 (ASM)」.\n" +
     "         預設值: FILE_SYSTEM\n" +
     "      -dest_db_database_area\n" +
     "         待命資料庫檔案的 Oracle-Managed Files (OMF) 位置. 可以是一般檔案系統 (若 storage_type 為 FILE_SYSTEM) 或 ASM 磁碟群組 (若 storage_type 為 ASM_STORAGE).\n" +
     "      -dest_db_recovery_area\n" +
     "         待命資料庫快速復原區域.\n" +
     "      -dest_listener_selection\n" +
     "         待命資料庫監聽器選擇項目. \n" +
     "           有效值: \n" +
     "             - GRID_INFRA: 使用「Grid Infrastructure 本位目錄」監聽器.\n" +
     "             - DEST_DB_HOME: 使用待命資料庫 Oracle 本位目錄的監聽器\n" +
     "         預設值: GRID_INFRA\n" +
     "      -dest_listener_name\n" +
     "         待命資料庫監聽器名稱. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. \n" +
     "         預設值: 若未指定, 將使用在待命資料庫 Oracle 本位目錄中找到的第一個現有 TCP 監聽器. 如果指定 dest_listener_name, 必須一併指定 dest_listener_port.\n" +
     "      -gi_listener_host\n" +
     "        待命資料庫 Grid Infrastructure 監聽器主機. 如果 Grid Infrastructure 監聽器具有多個不同主機名稱的端點, 此選項可指定要用於起始資料傳輸及重做傳輸至待命資料庫的端點. 如果此值與其中一個設定的監聽器端點主機名稱不符, 或如果監聽器只有一個端點, 則會忽略此選項.\n" +
     "         預設值: 若未指定, 將使用 -dest_host_name 中指定的主機名稱.\n" +
     "      -dest_listener_port\n" +
     "         待命資料庫監聽器連接埠. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. 如果指定 dest_listener_port, 必須一併指定 dest_listener_name.\n" +
     "      -stby_type\n" +
     "         要建立之待命資料庫的類型. 允許的值:\n" +
     "           - PHYSICAL\n" +
     "           - LOGICAL\n" +
     "         預設值: PHYSICAL\n" +
     "      -use_broker\n" +
     "         使用「資料保全」中介管理「資料保全」組態.\n" +
     "         預設值: Yes\n" +
     "      -use_sys_dba_monitoring_creds\n" +
     "         使用 SYSDBA 證明資料監督待命資料庫.\n" +
     "         預設值: 否\n" +
     "      -dest_staging_area\n" +
     "         用於儲存從主要主機傳輸而來之備份檔案的暫存區. 此選項適用於未設定 use_duplicate 的情況.\n" +
     "      -configure_with_oracle_restart\n" +
     "         如果目的地主機已設定 Oracle Restart, 則在待命資料庫設定 Oracle Restart. Oracle Restart 會在必要時自動啟動待命資料庫.\n" +
     "         預設值: 否\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會使用資料庫唯一名稱 \"database1\" 建立主要單一執行處理資料庫 \"database\" 的待命資料庫.\n" +
     "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n" +
     "\n" +
     "   2) 下列命令會使用資料庫唯一名稱 \"database1\" 建立叢集資料庫 \"database\" 的待命資料庫.     \n" +
     "      待命資料庫將 SYSDBA 證明資料用於監督, 並使用「資料保全」中介管理「資料保全」組態.\n" +
     "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n" },
    { "DGCREATESTANDBY_DATABASE_USAGE",
     "  emcli create_standby_database\n" +
     "      -source_db_target_name=\"<standby database target name>\"\n" +
     "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
     "      -dest_oracle_sid=\"<standby instance name>\"\n" +
     "      -spname=\"<standby database unique name>\" \n" +
     "      [-source_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-source_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-win_svc_host_creds_name=\"<standby database windows service host credential name>\"] \n" +
     "      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n" +
     "      [-dest_host_name=\"<standby host name>\"] \n" +
     "      [-dest_oracle_home=\"<standby database Oracle home>\"] \n" +
     "      [-dest_target_name=\"<standby database target name>\"] \n" +
     "      [-use_duplicate=\"Yes|No\"] \n" +
     "      [-source_staging_area=\"<primary staging directory>\"] \n" +
     "      [-storage_type=\"<storage type>\"] \n" +
     "      [-dest_db_database_area=\"<standby database files location>\"] \n" +
     "      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n" +
     "      [-dest_listener_selection=\"<standby database listener selection>\"] \n" +
     "      [-dest_listener_name=\"<standby database listener name>\"] \n" +
     "      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n" +
     "      [-dest_listener_port=\"<standby database listener port>\"] \n" +
     "      [-stby_type=\"<standby type>\"] \n" +
     "      [-use_broker=\"Yes|No\"] \n" +
     "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
     "      [-dest_staging_area=\"<standby staging directory>\"] \n" +
     "      [-configure_with_oracle_restart] \n" +
     "      [-src_ssh_tunnel_port=\"<ssh tunnel port used by standby database to connect to primary database>\"] \n" +
     "      [-dest_ssh_tunnel_port=\"<ssh tunnel port used by primary database to connect to standby database>\"] \n" +
     "      [-src_gateway_creds_name=\"<primary database host hybrid gateway agent credential name>\"] \n" +
     "      [-dest_gateway_creds_name=\"<standby database host hybrid gateway agent credential name>\"] \n" +
     "      [-dest_GI_host_creds_name=\"<standby database grid infrastructure credential name>\"] \n" +
     "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n" +
     "      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] \n" +
     "\n" +
     "  描述:\n" +
     "    建立待命資料庫.\n" +
     "\n" +
     "  選項:\n" +
     "      -source_db_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -source_db_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           - oracle_database: 單一執行處理資料庫. \n" +
     "           - rac_database: 叢集資料庫. \n" +
     "      -dest_oracle_sid\n" +
     "         待命資料庫執行處理名稱.\n" +
     "      -spname\n" +
     "         待命資料庫唯一名稱.\n" +
     "      -source_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -source_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -dest_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -win_svc_host_creds_name\n" +
     "         將為其設定資料庫服務之「Oracle 本位目錄」使用者帳戶的 Windows 主機證明資料.\n" +
     "      -asm_inst_creds_name\n" +
     "         ASM 執行處理具名證明資料.\n" +
     "      -dest_host_name\n" +
     "         待命資料庫主機名稱.\n" +
     "         預設值: 主要主機名稱.\n" +
     "      -dest_oracle_home\n" +
     "         待命資料庫主機 Oracle 本位目錄位置.\n" +
     "         預設值: 主要資料庫 Oracle 本位目錄位置.\n" +
     "      -dest_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱.\n" +
     "         預設值: 待命資料庫唯一名稱.\n" +
     "      -use_duplicate\n" +
     "         「復原管理程式 (RMAN)」直接搬移至複製資料庫主機的資料庫檔案.\n" +
     "         預設值: Yes\n" +
     "      -source_staging_area\n" +
     "         用於儲存主要資料庫備份的暫存區. 此選項適用於未設定 use_duplicate 的情況.\n" +
     "      -storage_type\n" +
     "         待命資料庫儲存類型. 允許的值:\n" +
     "           - FILE_SYSTEM: 待命資料庫檔案將儲存於一般檔案系統.\n" +
     "           - ASM_STORAGE: 待命資料庫將使用「自動儲存管理 (ASM)」.\n" +
     "         預設值: FILE_SYSTEM\n" +
     "      -dest_db_database_area\n" +
     "         待命資料庫檔案的 Oracle-Managed Files (OMF) 位置. 可以是一般檔案系統 (若 storage_type 為 FILE_SYSTEM) 或 ASM 磁碟群組 (若 storage_type 為 ASM_STORAGE).\n" +
     "      -dest_db_recovery_area\n" +
     "         待命資料庫快速復原區域.\n" +
     "      -dest_listener_selection\n" +
     "         待命資料庫監聽器選擇項目. \n" +
     "           有效值: \n" +
     "             - GRID_INFRA: 使用「Grid Infrastructure 本位目錄」監聽器.\n" +
     "             - DEST_DB_HOME: 使用待命資料庫 Oracle 本位目錄的監聽器\n" +
     "         預設值: GRID_INFRA\n" +
     "      -dest_listener_name\n" +
     "         待命資料庫監聽器名稱. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. \n" +
     "         預設值: 若未指定, 將使用在待命資料庫 Oracle 本位目錄中找到的第一個現有 TCP 監聽器. 如果指定 dest_listener_name, 必須一併指定 dest_listener_port.\n" +
     "      -gi_listener_host\n" +
     "        待命資料庫 Grid Infrastructure 監聽器主機. 如果 Grid Infrastructure 監聽器具有多個不同主機名稱的端點, 此選項可指定要用於起始資料傳輸及重做傳輸至待命資料庫的端點. 如果此值與其中一個設定的監聽器端點主機名稱不符, 或如果監聽器只有一個端點, 則會忽略此選項.\n" +
     "         預設值: 若未指定, 將使用 -dest_host_name 中指定的主機名稱.\n" +
     "      -dest_listener_port\n" +
     "         待命資料庫監聽器連接埠. 此選項僅適用於 dest_listener_selection 為 DEST_DB_HOME 的情況. 如果指定 dest_listener_port, 必須一併指定 dest_listener_name.\n" +
     "      -stby_type\n" +
     "         要建立之待命資料庫的類型. 允許的值:\n" +
     "           - PHYSICAL\n" +
     "           - LOGICAL\n" +
     "         預設值: PHYSICAL\n" +
     "      -use_broker\n" +
     "         使用「資料保全」中介管理「資料保全」組態.\n" +
     "         預設值: Yes\n" +
     "      -use_sys_dba_monitoring_creds\n" +
     "         使用 SYSDBA 證明資料監督待命資料庫.\n" +
     "         預設值: 否\n" +
     "      -dest_staging_area\n" +
     "         用於儲存從主要主機傳輸而來之備份檔案的暫存區. 此選項適用於未設定 use_duplicate 的情況.\n" +
     "      -configure_with_oracle_restart\n" +
     "         如果目的地主機已設定 Oracle Restart, 則在待命資料庫設定 Oracle Restart. Oracle Restart 會在必要時自動啟動待命資料庫.\n" +
     "         預設值: 否\n" +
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
     "         主要資料庫的通透資料加密公事包證明資料. 請使用 create_named_credential 動詞來建立這些證明資料, 如下所示:\n" +
     "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
     "      -tde_wallet_location\n" +
     "         資料庫版本若 >= 18c: 指定的路徑將設為待命資料庫的 WALLET_ROOT 參數值. 將會在指定的路徑底下建立目錄結構, 以用於儲存通透加密公事包. \n" +
     "         資料庫版本若 < 18c:  指定的路徑將在待命資料庫 SQLNET.ORA 網路組態檔的 SQLNET.ENCRYPTION_WALLET_LOCATION 參數中設定. 由於從待命 Oracle 本位目錄執行的所有資料庫都將共用此設定, 因此建議在路徑中使用 $ORACLE_UNQNAME 以確保每個資料庫都設定一個唯一的公事包. 這個值將在資料庫啟動後在環境中自動設定.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會使用資料庫唯一名稱 \"database1\" 建立主要單一執行處理資料庫 \"database\" 的待命資料庫.\n" +
     "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n" +
     "\n" +
     "   2) 下列命令會使用資料庫唯一名稱 \"database1\" 建立叢集資料庫 \"database\" 的待命資料庫.\n" +
     "      待命資料庫將 SYSDBA 證明資料用於監督, 並使用「資料保全」中介管理「資料保全」組態.\n" +
     "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n" +
     "\n" +
     "  3) 下列命令會在主機 'stbysite.example' 上為使用 TDE 加密的主要資料庫建立待命資料庫.\n" +
     "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" -tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n" +
     "\n" +
     "  4) 下列命令會在可透過目的地閘道連線的雲端主機 'stbysite.example' 上為主要資料庫建立待命資料庫. 將使用指定的通道連接埠建立主要資料庫與待命資料庫之間的通訊.\n" +
     "    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" -dest_gateway_creds_name=\"stby_gateway_creds\" -src_gateway_creds_name=\"primary_gateway_creds\" -configure_with_oracle_restart -use_broker=\"YES\"\n" },
    { "EDITPROTMODE_SUMMARY", "	  -- 變更資料保全保護模式" },
    { "EDITPROTMODE_USAGE",
     "  emcli dg_change_protection_mode\n" +
     "      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n" +
     "\n" +
     "  描述:\n" +
     "       變更與指定主要資料庫關聯的「資料保全」組態保護模式.\n" +
     "\n" +
     "  選項:\n" +
     "      -new_protection_mode\n" +
     "         新保護模式. 允許的值:\n" +
     "         maximum_protection: 最大保護\n" +
     "         maximum_availability: 最佳可用性\n" +
     "         maximum_performance: 最大效能\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "         oracle_database: 單一執行處理資料庫. \n" +
     "         rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "         oracle_database: 單一執行處理資料庫. \n" +
     "         rac_database: 叢集資料庫. \n" +
     "      -primary_db_cred_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_cred_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_cred_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_cred_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -tde_wallet_creds_name\n" +
     "         主要資料庫的通透資料加密公事包證明資料. 請使用 create_named_credential 動詞建立這些證明資料, 如下所示:\n" +
     "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   下列範例會將主要單一執行處理資料庫 \"database\" 與待命單一執行處理\n" +
     "   資料庫 \"database1\" 之間的「資料保全」保護模式, 變更為「最大效能」模式.\n" +
     "   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" },
    { "FSFO_SUMMARY", "	  -- 設定資料保全快速啟動容錯移轉" },
    { "FSFO_USAGE",
     "  emcli dg_configure_fsfo \n" +
     "      -operation= \"enable | disable | edit\" \n" +
     "      -primary_target_name=\"<primary target name>\" \n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\" \n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-observer_host_name=\"<observer host name>\"] \n" +
     "      [-observer_oracle_home=\"<observer Oracle home>\"] \n" +
     "      [-observer_host_cred_name=\"<observer host credential name>\"] \n" +
     "      [-alternate_observer_host_name=\"<alternate observer host name>\"] \n" +
     "      [-alternate_observer_oracle_home=\"<alternate observer Oracle home>\"] \n" +
     "      [-alternate_observer_host_cred_name=\"<alternate observer host credential name>\"] \n" +
     "      [-failover_threshold=\"<failover threshold>\"] \n" +
     "      [-lag_limit=\"<lag limit>\"] \n" +
     "      [-failover_conditions=\"<failover_conditions>\"] \n" +
     "      [-auto_reinstate_primary=\"Yes|No\"] \n" +
     "      [-auto_shutdown_primary=\"Yes|No\"] \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-primary_gi_host_creds_name=\"<primary database grid infrastructure host credential name>\"] \n" +
     "      [-standby_gi_host_creds_name=\"<standby database grid infrastructure host credential name>\"] \n" +
     "      ( \n" +
     "           [-enable_flashback_database=\"Yes|No\"] \n" +
     "           [-primary_fast_recovery_area=\"<primary database fast recovery area>\"] \n" +
     "           [-standby_fast_recovery_area=\"<standby database fast recovery area>\"] \n" +
     "      ) \n" +
     "\n" +
     "  描述:\n" +
     "       在指定的主要和待命資料庫之間設定「資料保全」快速啟動容錯移轉.\n" +
     "       注意: 資料庫版本 12.2 和更新版本不支援 Enterprise Manager 替代監測器功能. 應改為使用「資料保全」中介多重監測器功能. 若已為這些版本設定替代監測器, 應使用以下 EMCLI 命令加以移除:\n" +
     "       \"emcli dg_configure_observers -delete_alternate_observer \"\n" +
     "\n" +
     "\n" +
     "  選項:\n" +
     "   -operation \n" +
     "      要在快速啟動容錯移轉組態上執行的作業.\n" +
     "      啟用: 啟用快速啟動容錯移轉.\n" +
     "      停用: 停用快速啟動容錯移轉並停止監測器.\n" +
     "      編輯: 變更快速啟動容錯移轉目標資料庫和臨界值, 並啟動或重新啟動監測器處理作業.\n" +
     "   -primary_target_name\n" +
     "      主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "   -primary_target_type\n" +
     "      主要資料庫目標類型. 允許的值:\n" +
     "      oracle_database: 單一執行處理資料庫.\n" +
     "      rac_database: 叢集資料庫.\n" +
     "   -standby_target_name\n" +
     "      待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "   -standby_target_type\n" +
     "      待命資料庫目標類型. 允許的值:\n" +
     "      oracle_database: 單一執行處理資料庫. \n" +
     "      rac_database: 叢集資料庫. \n" +
     "   -primary_db_creds_name\n" +
     "      具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "      預設值: 將使用偏好的證明資料.\n" +
     "   -primary_host_creds_name\n" +
     "      可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "      預設值: 將使用偏好的證明資料.\n" +
     "   -standby_db_creds_name\n" +
     "      具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "      預設值: 將使用偏好的證明資料.\n" +
     "   -standby_host_creds_name\n" +
     "      可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機的具名證明資料. \n" +
     "      預設值: 將使用偏好的證明資料.\n" +
     "   -observer_host_name\n" +
     "      發現的主機, Enterprise Manager 將在該處啟動監測器.\n" +
     "      預設值: 無\n" +
     "   -observer_oracle_home\n" +
     "      監測器主機上的 Oracle 本位目錄 (-observer_host_name 所指定), Enterprise Manager 將在該處啟動監測器.\n" +
     "      預設值: 無\n" +
     "   -observer_host_cred_name\n" +
     "      可存取監測器 Oracle 本位目錄之作業系統使用者的監測器主機的具名證明資料.\n" +
     "   -alternate_observer_host_name\n" +
     "      發現的主機, 若主要監測器無法存取且無法重新啟動, Enterprise Manager 將在該主機啟動替代的監測器.\n" +
     "      預設值: 無\n" +
     "   -alternate_observer_oracle_home\n" +
     "      替代監測器主機上的 Oracle 本位目錄 (-alternate_observer_host_name 所指定), 必要時 Enterprise Manager 將在該處啟動替代監測器.\n" +
     "      預設值: 無\n" +
     "   -alternate_observer_host_cred_name\n" +
     "      可存取替代監測器 Oracle 本位目錄之作業系統使用者的替代監測器主機的具名證明資料.\n" +
     "   -failover_threshold\n" +
     "      起始快速啟動容錯移轉前, 主要資料庫必須與監測器和待命資料庫中斷連繫的時間 (秒).\n" +
     "      預設值: 30 秒\n" +
     "   -lag_limit\n" +
     "      容許待命資料庫落後主要資料庫的時間 (秒), 超過此時間便不允許快速啟動容錯移轉.\n" +
     "      預設值: 30 秒\n" +
     "   -failover_conditions\n" +
     "      逗號區隔的容錯移轉條件清單, 若在主要資料庫上偵測到符合的條件, 則會執行快速啟動容錯移轉.\n" +
     "         1 - 控制檔損毀\n" +
     "         2 - 損毀的字典\n" +
     "         3 - 無法存取日誌檔\n" +
     "         4 - 存檔器停滯\n" +
     "         5 - 資料檔離線\n" +
     "      預設值: 1,2,5 \n" +
     "   -auto_reinstate_primary\n" +
     "      控制當前一個主要資料庫恢復之後並重新建立連線時, 監測器是否會重新啟動前一個主要資料庫. 不會控制由於錯誤狀況造成之容錯移轉的恢復行為.\n" +
     "      預設值: Yes\n" +
     "      允許的值: Yes 或 No\n" +
     "   -auto_shutdown_primary\n" +
     "      控制如果主要資料庫獨自察覺到可能已經發生快速啟動容錯移轉, 但因為無法連線監測器和待命資料庫來進行驗證時, 主要資料庫是否會自行關閉. 不會控制由於錯誤狀況造成之容錯移轉的關閉行為.\n" +
     "      預設值: Yes\n" +
     "      允許的值: Yes 或 No\n" +
     "   -primary_gi_host_creds_name\n" +
     "      可存取主要資料庫 Grid Infrastructure Oracle 本位目錄之作業系統使用者的 Grid Infrastructure 具名證明資料.\n" +
     "   -standby_gi_host_creds_name\n" +
     "      可存取待命資料庫 Grid Infrastructure Oracle 本位目錄之作業系統使用者的 Grid Infrastructure 具名證明資料.\n" +
     "   -enable_flashback_database\n" +
     "      將在主要資料庫和待命資料庫啟用倒溯日誌記錄功能. 若要在容錯移轉後恢復舊的主要資料庫, 必須啟用倒溯資料庫.\n" +
     "      設定快速啟動容錯移轉時, 可選擇在資料庫版本 12.2 和更新版本啟用倒溯.\n" +
     "      只有 \"enable\"|\"edit\" 作業才支援使用此選項.\n" +
     "      資料庫版本若低於 12.2, 預設值為 \"Yes\", 資料庫版本若為 12.2 及更新版本, 預設值為 \"No\".\n" +
     "      允許的值: Yes 或 No\n" +
     "   -primary_database_fast_recovery_area\n" +
     "      指定主要資料庫上存檔重做日誌檔 (與其他復原相關的檔案) 所在的預設儲存區域.\n" +
     "      只有當快速復原區域尚未設定且必須啟用倒溯的情況, 才會考慮使用此輸入.\n" +
     "      只有 \"enable\"|\"edit\" 作業才支援使用此選項.\n" +
     "      預設值: <oracle_base>/fast_recovery_area\n" +
     "      快速復原區域大小的預設值將設為資料庫大小的兩倍.\n" +
     "   -standby_database_fast_recovery_area\n" +
     "      指定待命資料庫上存檔重做日誌檔 (與其他復原相關的檔案) 所在的預設儲存區域.\n" +
     "      只有當快速復原區域尚未設定且必須啟用倒溯的情況, 才會考慮使用此輸入.\n" +
     "      只有 \"enable\"|\"edit\" 作業才支援使用此選項.\n" +
     "      預設值: <oracle_base>/fast_recovery_area\n" +
     "      快速復原區域大小的預設值將設為資料庫大小的兩倍.\n" +
     "\n" +
     "範例:\n" +
     "\n" +
     "   1) 下列範例會在主要單一執行處理資料庫 \"database\" 和待命單一執行處理資料庫\n" +
     "      \"database1\" 啟用快速啟動容錯移轉, 但不會在重新建立連線時自動恢復前一個主要資料庫.\n" +
     "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" +
     "   2) 下列範例會在主要單一執行處理資料庫 \"database\" 和待命單一執行處理資料庫\n" +
     "      \"database1\" 停用快速啟動容錯移轉.\n" +
     "      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" +
     "   3) 下列範例替主要單一執行處理資料庫 \"database\" 編輯快速啟動容錯移轉, 變更待命單一執行處理資料庫\n" +
     "      \"database1\", 還將延遲限制變更為 60 秒, 容錯移轉臨界值變更為 40 秒.\n" +
     "      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" +
     "   4) 下列範例會在主要單一執行處理資料庫 \"database\" 和待命單一執行處理資料庫\n" +
     "      \"database1\" 啟用快速啟動容錯移轉. 它還會在指定的主機和 Oracle 本位目錄中建立監測器, 以及指定不可自動\n" +
     "      恢復及關閉主要單一執行處理資料庫.\n" +
     "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" -observer_host_cred_name=\"observer_host_cred_name\" -auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n" },
    { "DGVERIFYCONFIG_SUMMARY", "	  -- 驗證資料保全組態" },
    { "DGVERIFYCONFIG_USAGE",
     "  'emcli verify_config' 已不再使用. 請改用 'emcli dg_verify_config'.\n" +
     "  emcli verify_config\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-reset_inconsistent_props=\"broker|database\"] \n" +
     "      [-create_srls] \n" +
     "      [-verify_only] \n" +
     "\n" +
     "  描述:\n" +
     "  驗證與指定主要資料庫關聯的「資料保全」組態狀況. 會執行\n" +
     "  的檢查包括:\n" +
     "    - 從「資料保全」中介取得每個資料庫的詳細狀態資訊.\n" +
     "    - 確認主要資料庫與待命資料庫之間的重做傳輸正常運作. \n" +
     "    - 確認待命重做日誌檔的組態正確.\n" +
     "    - 確認「資料保全」中介特性與基礎資料庫特性一致.\n" +
     "    - 驗證所有資料庫的代理程式狀態.\n" +
     "    - 確認所有資料庫都已設定偏好的證明資料.\n" +
     "  驗證程序完成後, 將視需要自動執行下列修正:\n" +
     "    - 將解決中介與資料庫特性之間的不一致.\n" +
     "    - 將為需要待命重做日誌檔的所有資料庫建立待命重做日誌檔.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集\n" +
     "         資料庫.\n" +
     "      -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name=\"<primary database credential name>\"\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -reset_inconsistent_props=\"broker|database\"\n" +
     "         將不一致的特性重設為 broker 或 database 值.\n" +
     "         預設值: broker\n" +
     "      -create_srls\n" +
     "         為沒有待命重做日誌檔或待命重做日誌檔數目和 (或) 大小不正確的\n" +
     "         所有資料庫建立待命重做日誌檔. 已設定 OMF 之所有資料庫的檔案\n" +
     "         將建立為 Oracle-Managed Files (OMF).\n" +
     "      -verify_only\n" +
     "         只執行驗證. 不會自動解決不一致的特性或建立待命\n" +
     "         重做日誌檔.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會驗證與主要單一執行處理資料庫 \"database\" 關聯的「資料保全」組態狀況, 並\n" +
     "      解決資料庫與中介特性之間的不一致 (如果有的話).\n" +
     "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
     "   2) 下列命令只驗證與主要叢集資料庫 \"database\" 關聯的「資料保全」組態狀況.\n" +
     "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" },
    { "DG_VERIFY_CONFIG_USAGE",
     "  emcli dg_verify_config\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-reset_inconsistent_props=\"broker|database\"] \n" +
     "      [-create_srls] \n" +
     "      [-verify_only] \n" +
     "\n" +
     "  描述:\n" +
     "  驗證與指定主要資料庫關聯的「資料保全」組態狀況. 會執行\n" +
     "  的檢查包括:\n" +
     "    - 從「資料保全」中介取得每個資料庫的詳細狀態資訊.\n" +
     "    - 確認主要資料庫與待命資料庫之間的重做傳輸正常運作. \n" +
     "    - 確認待命重做日誌檔的組態正確.\n" +
     "    - 確認「資料保全」中介特性與基礎資料庫特性一致.\n" +
     "    - 驗證所有資料庫的代理程式狀態.\n" +
     "    - 確認所有資料庫都已設定偏好的證明資料.\n" +
     "  驗證程序完成後, 將視需要自動執行下列修正:\n" +
     "    - 將解決中介與資料庫特性之間的不一致.\n" +
     "    - 將為需要待命重做日誌檔的所有資料庫建立待命重做日誌檔.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集\n" +
     "         資料庫.\n" +
     "      -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name=\"<primary database credential name>\"\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -reset_inconsistent_props=\"broker|database\"\n" +
     "         將不一致的特性重設為 broker 或 database 值.\n" +
     "         預設值: broker\n" +
     "      -create_srls\n" +
     "         為沒有待命重做日誌檔或待命重做日誌檔數目和 (或) 大小不正確的\n" +
     "         所有資料庫建立待命重做日誌檔. 已設定 OMF 之所有資料庫的檔案\n" +
     "         將建立為 Oracle-Managed Files (OMF).\n" +
     "      -verify_only\n" +
     "         只執行驗證. 不會自動解決不一致的特性或建立待命\n" +
     "         重做日誌檔.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列命令會驗證與主要單一執行處理資料庫 \"database\" 關聯的「資料保全」組態狀況, 並\n" +
     "      解決資料庫與中介特性之間的不一致 (如果有的話).\n" +
     "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
     "   2) 下列命令只驗證主要叢集資料庫 \"database\" 的狀況.\n" +
     "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" },
    { "DGFAILOVER_SUMMARY", "	  -- 資料保全容錯移轉" },
    { "DGFAILOVER_USAGE",
     "  'emcli failover' 已不再使用. 請改用 'emcli dg_failover'.\n" +
     "  emcli failover\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-swap_jobs] \n" +
     "      [-swap_thresholds] \n" +
     "      [-immediate] \n" +
     "\n" +
     "  描述:\n" +
     "    執行從主要資料庫到待命資料庫的「資料保全」容錯移轉.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "     rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -swap_jobs\n" +
     "         指定主要或待命資料庫上的可傳輸類型 (備份、RMAN 命令檔以及 SQL 命令檔) 已排定工作, 將會在容錯移轉完成後移至其他資料庫. 只能傳輸使用全域具名證明資料或偏好證明資料的工作.\n" +
     "         預設值: 未啟用\n" +
     "      -swap_thresholds\n" +
     "         指定容錯移轉完成之後, 將會交換主要資料庫與待命資料庫之間的監督設定值.\n" +
     "         預設值: 未啟用\n" +
     "      -immediate\n" +
     "         指定是否不等待在待命資料庫套用所有可用的重做資料就立即執行容錯移轉.\n" +
     "         這是最快速的容錯移轉方式. 不過, 此類型的容錯移轉可能會遺失資料. 若未指定此選項, 將執行完整的容錯移轉, 因此資料遺失的可能性最小.\n" +
     "         Oracle 建議您執行完整的容錯移轉.\n" +
     "         預設值: 未啟用\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    1) 下列命令會執行從主要單一執行處理資料庫 \"database\" 到待命單一執行處理資料庫 \n" +
     "       \"database1\" 的完整容錯移轉.\n" +
     "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
     "    2) 下列命令會執行從主要叢集資料庫 \"database\" 到待命叢集資料庫 \"database1\" 的立即容錯移轉.\n" +
     "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" },
    { "CREATE_FAR_SYNC_SUMMARY", "	  -- 建立資料保全遠端同步執行處理" },
    { "CREATE_FAR_SYNC_USAGE",
     "  emcli create_far_sync\n" +
     "      -primary_target_name=\"<primary database target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -far_sync_sid=\"<far sync instance name>\"\n" +
     "      -far_sync_db_unique_name=\"<far sync instance unique name>\" \n" +
     "      [-far_sync_em_target_name=\"<far sync instance target name>\"] \n" +
     "      [-far_sync_host_name=\"<far sync instance host name>\"] \n" +
     "      [-far_sync_oracle_home=\"<far sync instance Oracle home>\"] \n" +
     "      [-far_sync_db_create_file_dest=\"<far sync instance files location>\"] \n" +
     "      [-far_sync_fra_location=\"<far sync instance fast recovery area>\"] \n" +
     "      [-far_sync_fra_size=\"<far sync instance fast recovery area size>\"] \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-far_sync_host_creds_name=\"<far sync instance host credential name>\"] \n" +
     "      [-far_sync_asm_cred_name=\"<far sync instance asm credential name>\"]\n" +
     "      [-far_sync_storage_type=\"<far sync instance storage type>\"]\n" +
     "      [-far_sync_listener_name=\"<far sync instance listener name>\"] \n" +
     "      [-far_sync_listener_port=\"<far sync instance listener port>\"] \n" +
     "      [-redo_source=\"<far sync instance redo source>\"] \n" +
     "      [-redo_mode=\"<far sync instance redo shipping mode>\"] \n" +
     "      [-redo_dest=\"<far sync instance redo destination>\"] \n" +
     "\n" +
     "  描述:\n" +
     "    建立遠端同步執行處理.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           - oracle_database: 單一執行處理資料庫. \n" +
     "           - rac_database: 叢集資料庫. \n" +
     "      -far_sync_sid\n" +
     "         遠端同步執行處理名稱.\n" +
     "      -far_sync_db_unique_name\n" +
     "         遠端同步執行處理唯一名稱.\n" +
     "      -far_sync_em_target_name\n" +
     "         遠端同步執行處理 Enterprise Manager 目標名稱.\n" +
     "         預設值: 將使用後面接著 db_domain 的 far_sync_db_unique_name.\n" +
     "      -far_sync_host_name\n" +
     "         遠端同步執行處理主機名稱.\n" +
     "         預設值: 主要主機名稱.\n" +
     "      -far_sync_oracle_home\n" +
     "         遠端同步執行處理 Oracle 本位目錄位置.\n" +
     "         預設值: 主要 Oracle 本位目錄位置.\n" +
     "      -far_sync_db_create_file_dest\n" +
     "         遠端同步執行處理檔案的 Oracle-Managed Files (OMF) 位置. 可以是一般檔案系統 (若 storage_type 為 FILE_SYSTEM) 或 ASM 磁碟群組 (若 storage_type 為 ASM_STORAGE).\n" +
     "         預設值: 檔案系統 - 遠端同步執行處理的 <oracle_base>/oradata.\n" +
     "                        ASM - 必要.\n" +
     "      -far_sync_fra_location\n" +
     "         遠端同步執行處理快速復原區域.\n" +
     "         預設值: 檔案系統 - 遠端同步執行處理的 <oracle_base>/fast_recovery_area.\n" +
     "                        ASM - 必要.\n" +
     "      -far_sync_fra_size\n" +
     "         遠端同步執行處理快速復原區域大小 (MB).\n" +
     "         預設值: 主要 fra_size.\n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -far_sync_host_creds_name\n" +
     "         可存取遠端同步執行處理 Oracle 本位目錄之作業系統使用者的遠端同步執行處理主機的具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -far_sync_asm_cred_name\n" +
     "         自動儲存管理具名證明資料.\n" +
     "      -far_sync_storage_type\n" +
     "         遠端同步執行處理儲存類型. 允許的值:\n" +
     "           - FILE_SYSTEM: 遠端同步執行處理檔案將儲存於一般檔案系統.\n" +
     "           - ASM_STORAGE: 遠端同步執行處理將使用「自動儲存管理 (ASM)」.\n" +
     "         預設值: FILE_STORAGE.\n" +
     "      -far_sync_listener_name\n" +
     "         遠端同步執行處理監聽器名稱. \n" +
     "         預設值: 若未指定, 將使用在遠端同步執行處理 Oracle 本位目錄中找到的第一個現有 TCP 監聽器或執行中的 GRID INFRA 監聽器. 如果指定 listener_name, 必須一併指定 listener_port.\n" +
     "      -far_sync_listener_port\n" +
     "         遠端同步執行處理監聽器連接埠. 如果指定 listener_port, 必須一併指定 listener_name.\n" +
     "      -redo_source\n" +
     "         將作為新遠端同步執行處理重做來源的資料庫 db_unique_name.  \n" +
     "         預設值: 主要資料庫 db_unique_name.\n" +
     "      -redo_mode\n" +
     "         新遠端同步執行處理的重做運送模式. \n" +
     "         預設值: sync.\n" +
     "         允許的值: sync 或 async.\n" +
     "      -redo_dest\n" +
     "         新遠端同步執行處理將傳送重做的待命資料庫 db_unique_names 清單. 例如 \"standby1,standby2\".\n" +
     "         預設值: 無.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    1) 下列命令會建立以檔案系統為基礎的遠端同步執行處理.\n" +
     "    emcli create_far_sync -primary_target_name=database -primary_target_type=\"oracle_database\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n" +
     "    2) 下列命令會建立以 ASM 為基礎的遠端同步執行處理.\n" +
     "emcli create_far_sync -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n" },
    { "DG_FAILOVER_USAGE",
     "  emcli dg_failover\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-swap_jobs] \n" +
     "      [-swap_thresholds] \n" +
     "      [-immediate] \n" +
     "\n" +
     "  描述:\n" +
     "    執行從主要資料庫到待命資料庫的「資料保全」容錯移轉.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "     rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -swap_jobs\n" +
     "         指定主要或待命資料庫上的可傳輸類型 (備份、RMAN 命令檔以及 SQL 命令檔) 已排定工作, 將會在容錯移轉完成後移至其他資料庫. 只能傳輸使用全域具名證明資料或偏好證明資料的工作.\n" +
     "         預設值: 未啟用\n" +
     "      -swap_thresholds\n" +
     "         指定容錯移轉完成之後, 將會交換主要資料庫與待命資料庫之間的監督設定值.\n" +
     "         預設值: 未啟用\n" +
     "      -immediate\n" +
     "         指定是否不等待在待命資料庫套用所有可用的重做資料就立即執行容錯移轉.\n" +
     "         這是最快速的容錯移轉方式. 不過, 此類型的容錯移轉可能會遺失資料. 若未指定此選項, 將執行完整的容錯移轉, 因此資料遺失的可能性最小.\n" +
     "         Oracle 建議您執行完整的容錯移轉.\n" +
     "         預設值: 未啟用\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    1) 下列命令會執行從主要單一執行處理資料庫 \"database\" 到待命單一執行處理資料庫 \"database1\" 的完整容錯移轉.\n" +
     "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
     "    2) 下列命令會執行從主要叢集資料庫 \"database\" 到待命叢集資料庫 \"database1\" 的立即容錯移轉.\n" +
     "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" },
    { "DG_REMOVE_DB_SUMMARY", "	 -- 移除待命資料庫" },
    { "DG_REMOVE_DB_USAGE",
     "  emcli dg_remove_standby_database\n" +
     "      -primary_target_name=\"<primary target name>\"\n" +
     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-primary_db_creds_name=\"<primary database credential name>\"] \n" +
     "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "      [-preserve_redo_dests]  \n" +
     "\n" +
     "  描述:\n" +
     "    移除「資料保全」組態中的待命資料庫.\n" +
     "\n" +
     "  選項:\n" +
     "      -primary_target_name\n" +
     "         主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type\n" +
     "         主要資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -primary_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name\n" +
     "         可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -preserve_redo_dests\n" +
     "         自「資料保全」中介組態中移除待命資料庫之後, 保留主要資料庫上針對此待命資料庫所設定的存檔日誌目的地. 重做將會繼續傳送至此待命資料庫.\n" +
     "         預設值: 未啟用\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列範例會從主要單一執行處理資料庫 \"database\" 關聯的「資料保全」組態中移除\n" +
     "       待命單一執行處理資料庫 \"database1\".\n" +
     "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
     "   2) 下列範例會從主要叢集資料庫 \"database\" 關聯的「資料保全」組態中移除\n" +
     "      待命叢集資料庫 \"database1\", 而重做會繼續傳送至此待命資料庫.\n" +
     "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -preserve_redo_dests \n" },
    { "DG_REMOVE_CONFIG_SUMMARY", "	 -- 移除資料保全組態" },
    { "DG_REMOVE_CONFIG_USAGE",
     "  emcli dg_remove_configuration\n" +
     "      -member_target_name=\"<target name>\"\n" +
     "      -member_target_type=\"oracle_database|rac_database\" \n" +
     "      [-member_db_creds_name=\"<member database credential name>\"] \n" +
     "      [-member_host_creds_name=\"<member database host credential name>\"] \n" +
     "      [-preserve_redo_dests]  \n" +
     "\n" +
     "  描述:\n" +
     "    移除屬於「資料保全」組態之成員資料庫所決定的「資料保全」組態.\n" +
     "\n" +
     "  選項:\n" +
     "      -member_target_name\n" +
     "         屬於「資料保全」組態之成員資料庫的 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -member_target_type\n" +
     "         屬於「資料保全」組態之成員資料庫的資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -member_db_creds_name\n" +
     "         屬於「資料保全」組態的成員資料庫中具有 SYSDBA 或 SYSDG 角色之使用者的資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -member_host_creds_name\n" +
     "         可存取成員資料庫 Oracle 本位目錄之作業系統使用者的資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -preserve_redo_dests\n" +
     "         移除「資料保全」中介組態之後, 保留主要資料庫上所設定的所有存檔日誌目的地. 重做將會繼續傳送至待命資料庫.\n" +
     "         預設值: 未啟用\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   1) 下列範例會移除成員資料庫 \"database\" 決定的「資料保全」組態.\n" +
     "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" \n" +
     "   2) 下列範例會移除成員資料庫 \"database\" 決定的「資料保全」組態, 而重做會繼續傳送至待命資料庫.\n" +
     "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n" },
    { "DGCONVERT_SUMMARY", "	  -- 轉換待命資料庫" },
    { "DGCONVERT_USAGE",
     "  emcli dg_convert_standby\n" +
     "      -standby_target_name=\"<standby target name>\"\n" +
     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
     "      [-standby_db_creds_name=\"<standby database credential name>\"] \n" +
     "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n" +
     "\n" +
     "  描述:\n" +
     "    將實體待命資料庫轉換成快照待命資料庫, 反之亦然.\n" +
     "\n" +
     "  選項:\n" +
     "      -standby_target_name\n" +
     "         待命資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -standby_target_type\n" +
     "         待命資料庫目標類型. 允許的值:\n" +
     "           oracle_database: 單一執行處理資料庫. \n" +
     "           rac_database: 叢集資料庫. \n" +
     "      -standby_db_creds_name\n" +
     "         具有 SYSDBA 或 SYSDG 角色之使用者的待命資料庫具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "      -standby_host_creds_name\n" +
     "         可存取待命資料庫 Oracle 本位目錄之作業系統使用者的待命資料庫主機具名證明資料.\n" +
     "         預設值: 將使用偏好的證明資料.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   下列範例會將實體單一執行處理待命資料庫 \"database\" 轉換為快照待命資料庫.\n" +
     "      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" \n" },
    { "DGCONFIGURE_OBSERVER_SUMMARY", "	  -- 設定快速啟動容錯移轉監測器" },
    { "DGCONFIGURE_OBSERVER_USAGE",
     "    此動詞適用於資料庫版本 12.2 和更新版本.\n" +
     "    此動詞有多個子命令:\n" +
     "\n" +
     "    -start: 啟動監測器.\n" +
     "    -stop: 停止監測器.\n" +
     "    -setMaster: 設定主要監測器.\n" +
     "    -show  : 顯示現有監測器清單.\n" +
     "    -delete_alternate_observer :  刪除 Enterprise Manager 替代監測器及其關聯的更正動作工作. 資料庫版本 12.2 和更新版本不支援 Enterprise Manager 替代監測器功能.\n" +
     "\n" +
     "    emcli dg_configure_observers  -start\n" +
     "         -primary_target_name=\"<primary target name>\"\n" +
     "         -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         -observer_input_file=\"<full pathname of input file>\"\n" +
     "         [-primary_db_creds_name=\"<primary database credential name>\"]\n" +
     "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n" +
     "\n" +
     "    描述:\n" +
     "       針對指定主要資料庫的關聯資料保全組態, 在指定主機和 Oracle 本位目錄上啟動一或多個快速啟動容錯移轉監測器.\n" +
     "\n" +
     "    選項:\n" +
     "      -primary_target_name:\n" +
     "            主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type:\n" +
     "            主要資料庫目標類型. 允許的值:\n" +
     "               oracle_database: 單一執行處理資料庫.\n" +
     "               rac_database: 叢集資料庫.\n" +
     "      -observer_input_file: 包含啟動個別監測器相關資訊的檔案名稱.\n" +
     "                  此檔案的格式如下.\n" +
     "\n" +
     "                      *observer.<i>.observer_name=<<i> 號監測器名稱>\n" +
     "                      *observer.<i>.observer_host=<將啟動 <i> 號監測器的主機名稱.>\n" +
     "                      *observer.<i>.observer_oracle_home=<將啟動 <i> 號監測器之主機的 Oracle 本位目錄位置.>\n" +
     "                      *observer.<i>.observer_host_cred_name=<可存取 <i> 號監測器 Oracle 本位目錄之使用者的主機具名證明資料>\n" +
     "                      *observer.<i>.observer_host_wallet_cred_name=<<i> 號監測器 Oracle 本位目錄中設定之 Oracle 公事包的具名證明資料>\n" +
     "                      observer.<i>.is_Master=<Y||N>\n" +
     "                      observer.<i>.observer_runtime_data_file=<<i> 號監測器的程式實際執行資料檔路徑和名稱. 若未指定, fsfo.dat 檔案將會建立在 oracle 基本目錄底下.>\n" +
     "                      observer.<i>.observer_log_file=<<i> 號監測器日誌檔的完整路徑.>\n" +
     "\n" +
     "                      其中:\n" +
     "                        <i>:(0,1,2)\n" +
     "                        (*) - 必要參數.\n" +
     "\n" +
     "      -primary_db_creds_name:\n" +
     "            具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name:\n" +
     "            可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    1) 下列範例將會啟動主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的監測器 'oemcli1' 與 'oemcli2'. 此範例將會一併刪除主要資料庫 's122wgas' 關聯之「資料保全」組態的 Enterprise Manager 替代監測器及其關聯的更正動作工作. \n" +
     "       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n" +
     "\n" +
     "    2) 下列範例將會啟動主要資料庫 's122wgas' 關聯之「資料保全」組態中 observer_input_file '/scratch/startObs.props' 提供的監測器.\n" +
     "       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n" +
     "    \n" +
     "         /scratch/startObs.props 的內容:\n" +
     "\n" +
     "         observer.0.observer_name=oemcli1\n" +
     "         observer.0.observer_host=host1.example\n" +
     "         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
     "         observer.0.observer_host_cred_name=HOST1_CRED\n" +
     "         observer.0.observer_host_wallet_cred_name=WC2\n" +
     "         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n" +
     "         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n" +
     "         observer.0.is_Master=Y\n" +
     "         observer.1.observer_name=oemcli2\n" +
     "         observer.1.observer_host=host2.example\n" +
     "         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
     "         observer.1.observer_host_cred_name=HOST2_CRED\n" +
     "         observer.1.observer_host_wallet_cred_name=WC2\n" +
     "\n" +
     "         使用 create_named_credential 動詞建立 observer_host_wallet_cred_name 證明資料, 如下所示:\n" +
     "         emcli create_named_credential -cred_name=WC2 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Oracle Wallet Password>\"\n" +
     "\n" +
     "\n" +
     "   emcli dg_configure_observers  -stop\n" +
     "         -primary_target_name=\"<primary target name>\"\n" +
     "         -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         [-observer_input_file=\"<full pathname of input file>\"]\n" +
     "         [-stop_all]\n" +
     "         [-primary_db_creds_name=\"<primary database credential name>\"]\n" +
     "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n" +
     "    描述:\n" +
     "       停止指定主要資料庫關聯之「資料保全」組態的個別監測器.\n" +
     "\n" +
     "    選項:\n" +
     "      -primary_target_name:\n" +
     "            主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type:\n" +
     "            主要資料庫目標類型. 允許的值:\n" +
     "               oracle_database: 單一執行處理資料庫.\n" +
     "               rac_database: 叢集資料庫.\n" +
     "      -observer_input_file: 包含停止個別監測器相關資訊的檔案名稱.\n" +
     "                  此檔案的格式如下.\n" +
     "\n" +
     "                      observer.0.observer_name=<1 號監測器名稱>\n" +
     "                      observer.1.observer_name=<2 號監測器名稱>\n" +
     "                      observer.2.observer_name=<3 號監測器名稱>\n" +
     "\n" +
     "      -stop_all:\n" +
     "            停止所有監測器. 此選項不能與 -observer_input_file 搭配使用\n" +
     "      -primary_db_creds_name:\n" +
     "            具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name:\n" +
     "            可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "\n" +
     "   \n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    1) 下列範例將會停止主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的監測器 'oemcli1'、'oemcli2' 以及 'oemcli3'.\n" +
     "       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n" +
     "    \n" +
     "         Contents of /scratch/stopObs.props :\n" +
     "\n" +
     "         observer.0.observer_name=oemcli1\n" +
     "         observer.1.observer_name=oemcli2\n" +
     "         observer.2.observer_name=oemcli3\n" +
     "\n" +
     "    2) 下列範例將會停止主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的所有監測器.\n" +
     "    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n" +
     "    \n" +
     "   emcli dg_configure_observers  -setMaster\n" +
     "         -primary_target_name=\"<primary target name>\"\n" +
     "         -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         -master_observer_name=<name of the master observer>\n" +
     "         [-primary_db_creds_name=\"<primary database credential name>\"]\n" +
     "         [-primary_host_creds_name=\"<primary database host credential name>\"]                                  \n" +
     "    描述:\n" +
     "       設定指定主要資料庫關聯之「資料保全」組態的主要監測器.\n" +
     "\n" +
     "    選項:         \n" +
     "      -primary_target_name:\n" +
     "            主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type:\n" +
     "            主要資料庫目標類型. 允許的值:\n" +
     "               oracle_database: 單一執行處理資料庫.\n" +
     "               rac_database: 叢集資料庫.      \n" +
     "      -master_observer_name: 目前執行中且必須設為主要監測器的監測器名稱.\n" +
     "      -primary_db_creds_name:\n" +
     "            具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name:\n" +
     "            可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.   \n" +
     "\n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "   下列範例會將監測器 'oemcli2' 設為主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的主要監測器.\n" +
     "      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n" +
     "\n" +
     "    emcli dg_configure_observers  -show\n" +
     "         -primary_target_name=\"<primary target name>\"\n" +
     "         -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         [-primary_db_creds_name=\"<primary database credential name>\"]\n" +
     "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n" +
     "    描述:\n" +
     "       顯示為指定主要資料庫關聯之「資料保全」組態設定的監測器清單.\n" +
     "\n" +
     "    選項: \n" +
     "      -primary_target_name:\n" +
     "            主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type:\n" +
     "            主要資料庫目標類型. 允許的值:\n" +
     "               oracle_database: 單一執行處理資料庫.\n" +
     "               rac_database: 叢集資料庫.                    \n" +
     "      -primary_db_creds_name:\n" +
     "            具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name:\n" +
     "            可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.                \n" +
     "\n" +
     "  範例:\n" +
     "\n" +
     "    下列範例將會列出主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的所有監測器.\n" +
     "      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
     "\n" +
     "   emcli dg_configure_observers  -delete_alternate_observer\n" +
     "         -primary_target_name=\"<primary target name>\"\n" +
     "         -primary_target_type=\"oracle_database|rac_database\"\n" +
     "         [-primary_db_creds_name=\"<primary database credential name>\"]\n" +
     "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n" +
     "    描述:\n" +
     "         刪除 Enterprise Manager 替代監測器及其關聯的更正動作工作. 資料庫版本 12.2 和更新版本不支援 Enterprise Manager 替代監測器功能.\n" +
     "    選項: \n" +
     "      -primary_target_name:\n" +
     "            主要資料庫 Enterprise Manager 目標名稱. 可以是單一執行處理資料庫或叢集資料庫.\n" +
     "      -primary_target_type:\n" +
     "            主要資料庫目標類型. 允許的值:\n" +
     "               oracle_database: 單一執行處理資料庫.\n" +
     "               rac_database: 叢集資料庫.                    \n" +
     "      -primary_db_creds_name:\n" +
     "            具有 SYSDBA 或 SYSDG 角色之使用者的主要資料庫具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n" +
     "      -primary_host_creds_name:\n" +
     "            可存取主要資料庫 Oracle 本位目錄之作業系統使用者的主要資料庫主機的具名證明資料.\n" +
     "            預設值: 將使用偏好的證明資料.\n\n    範例:\n" +
     "\n" +
     "   下列範例將會刪除主要單一執行處理資料庫 's122wgas' 關聯之「資料保全」組態的 Enterprise Manager 替代監測器及關聯的更正動作工作.\n" +
     "     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
     "\n" }
   };

   /**
    * Returns the key/value table that ListResourceBundle turns into its lookup map. This is the
    * single source of every string that this locale provides.
    */
   @Override
   public Object[][] getContents()
   {
      // The same static array is returned on every call. The base class consumes it only while it
      // loads the lookup map, which is built once and then cached, so changing the array after
      // that first load does not change any lookup result.
      return contents;
   }
}
