/*
 * Supplies the Simplified Chinese text for the Data Guard EMCLI help: one group title plus a
 * one-line summary and a full usage text for several command verbs. The class extends
 * ListResourceBundle, so ResourceBundle lookup finds it by its _zh_CN name suffix when the
 * requested locale is zh_CN. The only data is the static two-column contents table, and
 * getContents hands that table to ListResourceBundle. ListResourceBundle turns the table into its
 * key-to-value map the first time any key is looked up. The 27 keys are all distinct, so no row
 * silently replaces another.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Each row of contents is a {String key, String value} pair, and ListResourceBundle uses column 0
 * as the key and column 1 as the value. Every value is built only from string literals joined with
 * +, so each one is a compile-time constant folded into a single string. The \n and \t escapes
 * inside the values are the line breaks and indentation the help printer shows. Summary rows such
 * as DGSWITCHOVER_SUMMARY start with a tab and "--" to sit under the group title. Usage rows hold
 * the full syntax, options and examples. DG_SWITCHOVER_USAGE, DGCREATESTANDBY_DATABASE_USAGE,
 * DG_VERIFY_CONFIG_USAGE and DG_FAILOVER_USAGE have no summary key of their own in this table.
 */
public
class DGEMCLIClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * The contents of this resource bundle are messages that are 
   * displayed with the Data Guard Command Line Interface (EMCLI) Help and Examples.
   * Each message is mapped with a key (on the left side)
   * and a message (on the right side)
   */
  static final Object[][] contents = {
      {"DGEMCLI_HELP_GROUP","Data Guard EMCLI 命令动词"},
      {"DGSWITCHOVER_SUMMARY","\t  -- Data Guard 切换"},
      {"DGSWITCHOVER_USAGE","  'emcli switchover' 已废弃。请改用 'emcli dg_switchover'。\n"+
                                "  emcli switchover\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
				"      [-swap_thresholds] \n\n"+
                                "  说明：\n"+
                                "    在主数据库与备用数据库之间执行 Data Guard 切换。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
                                "         \t oracle_database：单实例数据库。\n"+ 
                                "\t\t rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+ 
                                "           rac_database：集群数据库。\n"+ 
                                "      -primary_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
				"      -swap_jobs\n"+
				"         指定在切换完成后，主数据库或备用数据库上将移动到其他数据库且属于可传输类型（备份、RMAN 脚本和 SQL 脚本）的调度作业。只能传输使用全局已命名身份证明或首选身份证明的作业。\n"+
				"         默认值：未启用\n"+
                                "      -swap_thresholds\n"+
				"         指定在切换完成后，将在主数据库与备用数据库之间交换的监视设置。\n"+
				"         默认值：未启用\n\n"+
                                "  示例：\n\n"+
                                "   1) 下面的命令在名为 \"database\" 的单实例主数据库与名为 \"database1\" 的单实例备用数据库之间执行切换。\n"+
                                "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n"+
                                "   2) 下面的命令在名为 \"database\" 的集群主数据库与名为 \"database1\" 的集群备用数据库之间执行切换。\n"+
				"	    在切换完成后，调度作业和监视设置将在 \"database\" 与 \"database1\" 之间交换。\n"+
                                "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n"},
        {"DG_SWITCHOVER_USAGE","  emcli dg_switchover\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
				"      [-swap_thresholds] \n"+
                                "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n\n"+
                                "  说明：\n"+
                                "    在主数据库与备用数据库之间执行 Data Guard 切换。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
                                "         \t oracle_database：单实例数据库。\n"+ 
                                "\t\t rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+ 
                                "           rac_database：集群数据库。\n"+ 
                                "      -primary_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
				"      -swap_jobs\n"+
				"         指定在切换完成后，主数据库或备用数据库上将移动到其他数据库且属于可传输类型（备份、RMAN 脚本和 SQL 脚本）的调度作业。只能传输使用全局已命名身份证明或首选身份证明的作业。\n"+
				"         默认值：未启用\n"+
                                "      -swap_thresholds\n"+
				"         指定在切换完成后，将在主数据库与备用数据库之间交换的监视设置。\n"+
				"         默认值：未启用\n"+
                                "      -tde_wallet_creds_name\n"+
                            "         主数据库的透明数据加密 Wallet 身份证明。使用 create_named_credential 命令动词可创建这些身份证明，如下所示：\n"+
                            "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n\n"+
                                "  示例：\n\n"+
                                "   1) 下面的命令在名为 \"database\" 的单实例主数据库与名为 \"database1\" 的单实例备用数据库之间执行切换。\n"+
                                "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n"+
                                "   2) 下面的命令在名为 \"database\" 的集群主数据库与名为 \"database1\" 的集群备用数据库之间执行切换。\n"+
				"      在切换完成后，调度作业和监视设置将在 \"database\" 与 \"database1\" 之间交换。\n"+
                                "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n"},
        {"DGCREATESTANDBY_SUMMARY","\t  -- 创建备用数据库"},
        {"DGCREATESTANDBY_USAGE","  'emcli create_standby' 被弃用。使用 'emcli create_standby_database' 代替。\n"+
                                "  emcli create_standby\n"+
                                "      -source_db_target_name=\"<standby database target name>\"\n"+
                                "      -source_db_target_type=\"oracle_database|rac_database\" \n"+
                                "      -dest_oracle_sid=\"<standby instance name>\"\n"+
                                "      -spname=\"<standby database unique name>\" \n"+
                                "      [-source_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-source_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n"+
				"      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n"+
				"      [-dest_host_name=\"<standby host name>\"] \n"+
                                "      [-dest_oracle_home=\"<备用数据库 Oracle 主目录>\"] \n"+
                                "      [-dest_target_name=\"<standby database target name>\"] \n"+
                                "      [-use_duplicate=\"Yes|No\"] \n"+
                                "      [-source_staging_area=\"<primary staging directory>\"] \n"+
				"      [-storage_type=\"<storage type>\"] \n"+
                                "      [-dest_db_database_area=\"<standby database files location>\"] \n"+
				"      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n"+
                                "      [-dest_listener_selection=\"<standby database listener selection>\"] \n"+
				"      [-dest_listener_name=\"<standby database listener name>\"] \n"+
				"      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n"+
				"      [-dest_listener_port=\"<standby database listener port>\"] \n"+
				"      [-stby_type=\"<standby type>\"] \n"+
				"      [-use_broker=\"Yes|No\"] \n"+
                                "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n"+
                                "      [-dest_staging_area=\"<standby staging directory>\"] \n"+
				"      [-configure_with_oracle_restart] \n\n"+
				"  说明:\n"+
                                "    创建备用数据库。\n\n"+
                                "  选项:\n"+
                                "      -source_db_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -source_db_target_type\n"+
                                "         主数据库目标类型。允许的值:\n" +
                                "           - oracle_database: 单实例数据库。 \n"+
                                "           - rac_database: 集群数据库。 \n"+
                                "      -dest_oracle_sid\n"+
                                "         备用数据库实例名称。\n"+
                                "      -spname\n"+
                                "         备用数据库唯一名称。\n"+
                                "      -source_db_creds_name\n"+
                                "         具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -source_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -dest_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -asm_inst_creds_name\n"+
                                "         ASM 实例命名身份证明。\n"+
				"      -dest_host_name\n"+
				"         备用数据库主机名。\n"+
				"         默认值: 主数据库主机名。\n"+
                                "      -dest_oracle_home\n"+
                                "         备用数据库主机 Oracle 主目录位置。\n"+
                                "         默认值：主数据库 Oracle 主目录位置。\n"+
                                "      -dest_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。\n"+
                                "         默认值: 备用数据库唯一名称。\n"+
                                "      -use_duplicate\n"+
                                "         数据库文件由 Recovery Manager (RMAN) 直接移到克隆数据库主机。\n"+
                                "         默认值: 是\n"+
                                "      -source_staging_area\n"+
                                "         用于存储主数据库备份的登台区。当 use_duplicate 未设置时此选项适用。\n"+
				"      -storage_type\n"+
				"         备用数据库存储类型。允许的值:\n" +
				"           - FILE_SYSTEM: 备用数据库文件将位于常规文件系统中。\n" +
				"           - ASM_STORAGE: 备用数据库将使用自动存储管理 (ASM)。\n" +
				"         默认值: FILE_SYSTEM\n"+
                                "      -dest_db_database_area\n"+
                                "         备用数据库文件的 Oracle 管理的文件 (OMF) 位置。可以是常规文件系统 (如果 storage_type 为 FILE_SYSTEM) 或 ASM 磁盘组 (如果 storage_type 为 ASM_STORAGE)。\n"+
				"      -dest_db_recovery_area\n"+
				"         备用数据库快速恢复区。\n"+
                                "      -dest_listener_selection\n"+
                                "         备用数据库监听程序选择。 \n"+
				"           有效值: \n"+
				"             - GRID_INFRA: 使用网格基础结构主目录监听程序。\n"+
				"             - DEST_DB_HOME：使用备用数据库 Oracle 主目录中的监听程序\n"+
                                "         默认值: GRID_INFRA\n"+
                                "      -dest_listener_name\n"+
                                "         备用数据库监听程序名称。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。 \n"+
                                "         默认值：如果未指定，将使用在备用数据库 Oracle 主目录中找到的第一个现有 TCP 监听程序。如果指定了 dest_listener_name，也必须指定 dest_listener_port。\n"+
				"      -gi_listener_host\n"+
                                "        备用数据库网格基础结构监听程序主机。如果网格基础结构监听程序具有多个带不同主机名的端点, 此选项指定用于与备用数据库进行初始数据传输和重做传输的端点。如果该值不与配置的监听程序端点主机名之一匹配, 或者监听程序只有一个端点, 则将忽略此选项。\n"+
				"         默认值: 如果未指定, 将使用在 -dest_host_name 中指定的主机名。\n"+
				"      -dest_listener_port\n"+
				"         备用数据库监听程序端口。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。如果指定了 dest_listener_port, 也必须指定 dest_listener_name。\n"+
				"      -stby_type\n"+
				"         要创建的备用数据库的类型。允许的值:\n" +
				"           - PHYSICAL\n" +
				"           - LOGICAL\n" +
				"         默认值: PHYSICAL\n"+
				"      -use_broker\n"+
				"         使用 Data Guard 中介管理 Data Guard 配置。\n"+
				"         默认值: 是\n"+
				"      -use_sys_dba_monitoring_creds\n"+
				"         使用 SYSDBA 身份证明监视备用数据库。\n"+
				"         默认值: 否\n"+
				"      -dest_staging_area\n"+
				"         用于存储从主数据库主机传输的备份文件的登台区。当 use_duplicate 未设置时此选项适用。\n"+
				"      -configure_with_oracle_restart\n"+
				"         如果目标主机配置了 Oracle Restart, 则使用 Oracle Restart 配置备用数据库。Oracle Restart 会根据需要自动启动备用数据库。\n"+
				"         默认值: 否\n\n"+
                                "  示例:\n\n"+
                                "   1) 下面的命令为单实例主数据库 \"database\" 创建一个具有唯一名称 \"database1\" 的备用数据库。\n"+
                                "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n"+
				"   2) 下面的命令为集群数据库 \"database\" 创建一个具有唯一名称 \"database1\" 的备用数据库。     \n"+
                                "      该备用数据库使用 SYSDBA 身份证明进行监视，使用 Data Guard 中介来管理 Data Guard 配置。\n"+
				"      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n"},
        {"DGCREATESTANDBY_DATABASE_USAGE","  emcli create_standby_database\n"+
                                "      -source_db_target_name=\"<standby database target name>\"\n"+
                                "      -source_db_target_type=\"oracle_database|rac_database\" \n"+
                                "      -dest_oracle_sid=\"<standby instance name>\"\n"+
                                "      -spname=\"<standby database unique name>\" \n"+
                                "      [-source_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-source_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-dest_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-win_svc_host_creds_name=\"<备用数据库 Windows 服务主机身份证明名称>\"] \n"+
                                "      [-asm_inst_creds_name=\"<asm instance credential name>\"] \n"+
                                "      [-dest_host_name=\"<standby host name>\"] \n"+
                                "      [-dest_oracle_home=\"<备用数据库 Oracle 主目录>\"] \n"+
                                "      [-dest_target_name=\"<standby database target name>\"] \n"+
                                "      [-use_duplicate=\"Yes|No\"] \n"+
                                "      [-source_staging_area=\"<primary staging directory>\"] \n"+
                                "      [-storage_type=\"<storage type>\"] \n"+
                                "      [-dest_db_database_area=\"<standby database files location>\"] \n"+
                                "      [-dest_db_recovery_area=\"<standby database fast recovery area>\"] \n"+
                                "      [-dest_listener_selection=\"<standby database listener selection>\"] \n"+
                                "      [-dest_listener_name=\"<standby database listener name>\"] \n"+
                                "      [-gi_listener_host=\"<standby database grid infrastructure listener host name>\"] \n"+
                                "      [-dest_listener_port=\"<standby database listener port>\"] \n"+
                                "      [-stby_type=\"<standby type>\"] \n"+
                                "      [-use_broker=\"Yes|No\"] \n"+
                                "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n"+
                                "      [-dest_staging_area=\"<standby staging directory>\"] \n"+
                                "      [-configure_with_oracle_restart] \n"+
                                "      [-src_ssh_tunnel_port=\"<备用数据库连接到主数据库时使用的 ssh 隧道端口>\"] \n"+
                                "      [-dest_ssh_tunnel_port=\"<主数据库连接到备用数据库时使用的 ssh 隧道端口>\"] \n"+
                                "      [-src_gateway_creds_name=\"<主数据库主机混合网关代理身份证明名称>\"] \n"+
                                "      [-dest_gateway_creds_name=\"<备用数据库主机混合网关代理身份证明名称>\"] \n"+
                                "      [-dest_GI_host_creds_name=\"<备用数据库网格基础结构身份证明名称>\"] \n"+
                                "      [-tde_wallet_creds_name=\"<主数据库的透明数据加密 Wallet 身份证明>\"] \n"+
                                "      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] \n\n"+
                                "  说明:\n"+
                                "    创建备用数据库。\n\n"+
                                "  选项:\n"+
                                "      -source_db_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -source_db_target_type\n"+
                                "         主数据库目标类型。允许的值:\n" +
                                "           - oracle_database: 单实例数据库。 \n"+
                                "           - rac_database: 集群数据库。 \n"+
                                "      -dest_oracle_sid\n"+
                                "         备用数据库实例名称。\n"+
                                "      -spname\n"+
                                "         备用数据库唯一名称。\n"+
                                "      -source_db_creds_name\n"+
                                "         具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -source_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -dest_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -win_svc_host_creds_name\n"+
                                "         配置数据库服务所使用的 Oracle 主目录用户账户的 Windows 主机身份证明。\n"+
                                "      -asm_inst_creds_name\n"+
                                "         ASM 实例命名身份证明。\n"+
                                "      -dest_host_name\n"+
                                "         备用数据库主机名。\n"+
                                "         默认值: 主数据库主机名。\n"+
                                "      -dest_oracle_home\n"+
                                "         备用数据库主机 Oracle 主目录位置。\n"+
                                "         默认值：主数据库 Oracle 主目录位置。\n"+
                                "      -dest_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。\n"+
                                "         默认值: 备用数据库唯一名称。\n"+
                                "      -use_duplicate\n"+
                                "         数据库文件由 Recovery Manager (RMAN) 直接移到克隆数据库主机。\n"+
                                "         默认值: 是\n"+
                                "      -source_staging_area\n"+
                                "         用于存储主数据库备份的登台区。当 use_duplicate 未设置时此选项适用。\n"+
                                "      -storage_type\n"+
                                "         备用数据库存储类型。允许的值:\n" +
                                "           - FILE_SYSTEM: 备用数据库文件将位于常规文件系统中。\n" +
                                "           - ASM_STORAGE: 备用数据库将使用自动存储管理 (ASM)。\n" +
                                "         默认值: FILE_SYSTEM\n"+
                                "      -dest_db_database_area\n"+
                                "         备用数据库文件的 Oracle 管理的文件 (OMF) 位置。可以是常规文件系统 (如果 storage_type 为 FILE_SYSTEM) 或 ASM 磁盘组 (如果 storage_type 为 ASM_STORAGE)。\n"+
                                "      -dest_db_recovery_area\n"+
                                "         备用数据库快速恢复区。\n"+
                                "      -dest_listener_selection\n"+
                                "         备用数据库监听程序选择。 \n"+
                                "           有效值: \n"+
                                "             - GRID_INFRA: 使用网格基础结构主目录监听程序。\n"+
                                "             - DEST_DB_HOME：使用备用数据库 Oracle 主目录中的监听程序\n"+
                                "         默认值: GRID_INFRA\n"+
                                "      -dest_listener_name\n"+
                                "         备用数据库监听程序名称。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。 \n"+
                                "         默认值：如果未指定，将使用在备用数据库 Oracle 主目录中找到的第一个现有 TCP 监听程序。如果指定了 dest_listener_name，也必须指定 dest_listener_port。\n"+
                                "      -gi_listener_host\n"+
                                "        备用数据库网格基础结构监听程序主机。如果网格基础结构监听程序具有多个带不同主机名的端点, 此选项指定用于与备用数据库进行初始数据传输和重做传输的端点。如果该值不与配置的监听程序端点主机名之一匹配, 或者监听程序只有一个端点, 则将忽略此选项。\n"+
                                "         默认值: 如果未指定, 将使用在 -dest_host_name 中指定的主机名。\n"+
                                "      -dest_listener_port\n"+
                                "         备用数据库监听程序端口。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。如果指定了 dest_listener_port, 也必须指定 dest_listener_name。\n"+
                                "      -stby_type\n"+
                                "         要创建的备用数据库的类型。允许的值:\n" +
                                "           - PHYSICAL\n" +
                                "           - LOGICAL\n" +
                                "         默认值: PHYSICAL\n"+
                                "      -use_broker\n"+
                                "         使用 Data Guard 中介管理 Data Guard 配置。\n"+
                                "         默认值: 是\n"+
                                "      -use_sys_dba_monitoring_creds\n"+
                                "         使用 SYSDBA 身份证明监视备用数据库。\n"+
                                "         默认值: 否\n"+
                                "      -dest_staging_area\n"+
                                "         用于存储从主数据库主机传输的备份文件的登台区。当 use_duplicate 未设置时此选项适用。\n"+
                                "      -configure_with_oracle_restart\n"+
                                "         如果目标主机配置了 Oracle Restart, 则使用 Oracle Restart 配置备用数据库。Oracle Restart 会根据需要自动启动备用数据库。\n"+
                                "         默认值: 否\n"+
                                "      -src_ssh_tunnel_port\n"+
                                "         备用数据库连接到主数据库时使用的 SSH 隧道端口。这是在备用数据库主机上创建的端口, 用于将连接请求转发到主数据库监听程序端口。\n"+
                                "      -dest_ssh_tunnel_port\n"+
                                "         主数据库连接到备用数据库时使用的 SSH 隧道端口。这是在主数据库主机上创建的端口, 用于将连接请求转发到备用数据库监听程序端口。\n"+
                                "      -src_gateway_creds_name\n"+
                                "         主数据库主机的混合网关代理已命名身份证明。\n"+
                                "      -dest_gateway_creds_name\n"+
                                "         备用数据库主机的混合网关代理已命名身份证明。\n"+
                                "      -dest_GI_host_creds_name\n"+
                                "         可访问网格基础结构 Oracle 主目录的操作系统用户的网格基础结构已命名身份证明。\n"+
				"      -tde_wallet_creds_name\n"+
                            "         主数据库的透明数据加密 Wallet 身份证明。使用 create_named_credential 命令动词可创建这些身份证明, 如下所示:\n"+
                            "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<系统>' -attributes=\"GENERIC_PASSWORD:<主数据库 TDE Wallet 口令>\"\n"+
                            "      -tde_wallet_location\n"+
                            "         对于高于或等于 18c 的数据库版本：指定路径将设置为备用数据库的 WALLET_ROOT 参数的值。将在指定路径下创建一个目录结构以存储透明加密 Wallet。 \n"+
                            "         对于低于 18c 的数据库版本：将在备用数据库的 SQLNET.ORA 网络配置文件的 SQLNET.ENCRYPTION_WALLET_LOCATION 参数中设置指定路径。由于从备用 Oracle 主目录运行的所有数据库将共享此设置，因此建议在该路径中使用 $ORACLE_UNQNAME 以确保各个数据库将配置有唯一 Wallet。启动数据库时，将自动在环境中配置此值。\n\n"+
                                "  示例:\n\n"+
                                "   1) 下面的命令为单实例主数据库 \"database\" 创建一个具有唯一名称 \"database1\" 的备用数据库。\n"+
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n"+
                                "   2) 下面的命令为集群数据库 \"database\" 创建一个具有唯一名称 \"database1\" 的备用数据库。\n"+     
                                "      该备用数据库使用 SYSDBA 身份证明进行监视，使用 Data Guard 中介来管理 Data Guard 配置。\n"+
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n\n"+
                                "  3) 下面的命令在主机 'stbysite.example' 上为使用 TDE 加密的主数据库创建一个备用数据库。\n"+ 
                                "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" -tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n\n"+
                                "  4) 下面的命令在可通过目标网关访问的云主机 'stbysite.example' 上为主数据库创建一个备用数据库。将使用指定的隧道端口在主数据库和备用数据库之间建立通信。\n"+
                                "    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"stbysite.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" -dest_gateway_creds_name=\"stby_gateway_creds\" -src_gateway_creds_name=\"primary_gateway_creds\" -configure_with_oracle_restart -use_broker=\"YES\"\n"},
        {"EDITPROTMODE_SUMMARY","\t  -- 更改 Data Guard 保护模式"},
        {"EDITPROTMODE_USAGE","  emcli dg_change_protection_mode\n"+
                                "      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-tde_wallet_creds_name=\"<transparent data encryption wallet credentials of the primary database>\"] \n\n"+
                                "  说明：\n"+
                                "       更改与指定主数据库关联的 Data Guard 配置的保护模式。\n\n"+
                                "  选项：\n"+
                                "      -new_protection_mode\n"+
                                "         新的保护模式。允许的值：\n"+
                                "         maximum_protection：最大保护\n"+
                                "         maximum_availability：最高可用性\n"+
                                "         maximum_performance：最高性能\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
                                "         oracle_database：单实例数据库。\n"+
                                "         rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "         oracle_database：单实例数据库。\n"+
                                "         rac_database：集群数据库。\n"+
                                "      -primary_db_cred_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_cred_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_cred_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_cred_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -tde_wallet_creds_name\n"+
                            "         主数据库的透明数据加密 Wallet 身份证明。使用 create_named_credential 命令动词可创建这些身份证明，如下所示：\n"+
                            "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Primary Database TDE Wallet Password>\"\n\n"+
                                "  示例：\n\n"+
                                "   下面的示例将名为 \"database\" 的单实例主数据库与名为 \"database1\" 的单实例备用数据库\n"+
                                "   之间的 Data Guard 保护模式更改为“最高性能”模式。\n"+
                                "   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n"},
        {"FSFO_SUMMARY","\t  -- 配置 Data Guard 快速启动故障转移"},
        {"FSFO_USAGE","  emcli dg_configure_fsfo \n"+
                                "      -operation= \"enable | disable | edit\" \n" +
                                "      -primary_target_name=\"<primary target name>\" \n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\" \n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-observer_host_name=\"<observer host name>\"] \n"+
                                "      [-observer_oracle_home=\"<观察程序 Oracle 主目录>\"] \n"+
                                "      [-observer_host_cred_name=\"<observer host credential name>\"] \n"+
                                "      [-alternate_observer_host_name=\"<alternate observer host name>\"] \n"+
                                "      [-alternate_observer_oracle_home=\"<替代观察程序 Oracle 主目录>\"] \n"+
                                "      [-alternate_observer_host_cred_name=\"<alternate observer host credential name>\"] \n"+
                                "      [-failover_threshold=\"<failover threshold>\"] \n"+
                                "      [-lag_limit=\"<lag limit>\"] \n"+
                                "      [-failover_conditions=\"<failover_conditions>\"] \n"+
                                "      [-auto_reinstate_primary=\"Yes|No\"] \n"+
                                "      [-auto_shutdown_primary=\"Yes|No\"] \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-primary_gi_host_creds_name=\"<主数据库网格基础结构主机身份证明名称>\"] \n"+
                                "      [-standby_gi_host_creds_name=\"<备用数据库网格基础结构主机身份证明名称>\"] \n"+ 
                                "      ( \n" +
                                "           [-enable_flashback_database=\"Yes|No\"] \n" +
                                "           [-primary_fast_recovery_area=\"<primary database fast recovery area>\"] \n" +
                                "           [-standby_fast_recovery_area=\"<standby database fast recovery area>\"] \n" +
                                "      ) \n\n" +
                                "  说明:\n"+
                                "       配置指定主数据库与备用数据库之间的 Data Guard 快速启动故障转移。\n" +
                                "       注意：数据库版本 12.2 及更高版本不支持 Enterprise Manager 替代观察程序功能。应当改用 Data Guard 中介多观察程序功能。如果为这些版本配置了替代观察程序，则应该使用下面的 EMCLI 命令删除它：\n" +
                                "       \"emcli dg_configure_observers -delete_alternate_observer \"\n\n" +
                                "\n  选项:\n" +
                                "   -operation \n"+
                                "      要对快速启动故障转移配置执行的操作。\n"+
                                "      enable: 启用快速启动故障转移。\n"+
                                "      disable: 禁用快速启动故障转移并停止观察程序。\n"+
                                "      edit: 更改快速启动故障转移目标数据库和阈值, 然后启动或重新启动观察程序进程。\n"+
                                "   -primary_target_name\n"+
                                "      主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "   -primary_target_type\n"+
                                "      主数据库目标类型。允许的值:\n"+
                                "      oracle_database: 单实例数据库。\n"+ 
                                "      rac_database: 集群数据库。\n"+ 
                                "   -standby_target_name\n"+
                                "      备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "   -standby_target_type\n"+
                                "      备用数据库目标类型。允许的值:\n"+
                                "      oracle_database: 单实例数据库。 \n"+
                                "      rac_database: 集群数据库。 \n"+
                                "   -primary_db_creds_name\n"+
                                "      具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "      默认值: 将使用首选身份证明。\n"+
                                "   -primary_host_creds_name\n"+
                                "      可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "      默认值: 将使用首选身份证明。\n"+
                                "   -standby_db_creds_name\n"+
                                "      具 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "      默认值: 将使用首选身份证明。\n"+
                                "   -standby_host_creds_name\n"+
                                "      可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。 \n"+
                                "      默认值: 将使用首选身份证明。\n"+
                                "   -observer_host_name\n"+
                                "      在 Enterprise Manager 将启动观察程序的位置搜索到的主机。\n"+
                                "      默认值: 无\n"+
                                "   -observer_oracle_home\n"+
                                "      Enterprise Manager 将从其上启动观察程序的观察程序主机（由 -observer_host_name 指定）上的 Oracle 主目录。\n"+
                                "      默认值: 无\n"+
				"   -observer_host_cred_name\n"+
				"      可访问观察程序 Oracle 主目录的操作系统用户的观察程序主机已命名身份证明。\n"+
                                "   -alternate_observer_host_name\n"+
                                "      当主观察程序不可访问且无法重新启动时, 在 Enterprise Manager 将启动替代观察程序的位置搜索到的主机。\n"+
				"      默认值: 无\n"+
                                "   -alternate_observer_oracle_home\n"+
                                "      Enterprise Manager 在必要时将从其上启动替代观察程序的替代观察程序主机（由 -alternate_observer_host_name 指定）上的 Oracle 主目录。\n"+
				"      默认值: 无\n"+
                                "   -alternate_observer_host_cred_name\n"+
                                "      可访问替代观察程序 Oracle 主目录的操作系统用户的替代观察程序主机已命名身份证明。\n"+
				"   -failover_threshold\n"+
				"      开始快速启动故障转移之前, 主数据库必须与观察程序和备用数据库失去联系的时间长度 (以秒为单位)。\n"+
				"      默认值: 30 秒\n"+
				"   -lag_limit\n"+
				"      允许备用数据库落后于主数据库的时间长度 (以秒为单位), 超出该值, 将不允许执行快速启动故障转移。\n"+
				"      默认值: 30 秒\n"+
				"   -failover_conditions\n"+
				"      逗号分隔的故障转移条件列表, 如果在主数据库中检测到这些条件, 则将导致快速启动故障转移。\n" +
				"         1 - 损坏的控制文件\n" +
				"         2 - 损坏的字典\n" +
				"         3 - 不可访问的日志文件\n" +
				"         4 - 不可用的归档程序\n" +
				"         5 - 数据文件处于脱机状态\n" +
				"      默认值: 1,2,5 \n" +
				"   -auto_reinstate_primary\n" +
				"      控制在重新启动以前的主数据库之后重新建立连接时观察程序是否立即自动恢复该主数据库。不会控制因错误条件而引起的故障转移的恢复行为。\n" +
				"      默认值: 是\n" +
				"      允许的值: 是或否\n" +
				"   -auto_shutdown_primary\n" +
				"      控制主数据库在以下情况下是否自行关闭: 主数据库独立识别出可能发生了快速启动故障转移, 但由于与观察程序和备用数据库之间存在网络隔离而无法进行确认。不要控制因错误条件而引起的故障转移的关闭行为。\n" +
				"      默认值: 是\n" +
				"      允许的值: 是或否\n" +
                                "   -primary_gi_host_creds_name\n" +
                                "      操作系统用户的网格基础结构已命名身份证明，该用户可以访问主数据库的网格基础结构 Oracle 主目录。\n" +
                                "   -standby_gi_host_creds_name\n" +
                                "      操作系统用户的网格基础结构已命名身份证明，该用户可以访问备用数据库的网格基础结构 Oracle 主目录。\n" +
                                "   -enable_flashback_database\n" +
                                "      将对主数据库和备用数据库启用闪回日志记录。要在故障转移之后恢复旧的主数据库，需要使用闪回数据库。\n" +
                                "      对于 12.2 和更高版本的数据库，在配置快速启动故障转移时启用启用闪回是可选的。\n" +
                                "      只有 \"enable\"|\"edit\" 操作支持此选项。\n" +
                                "      默认值：对于版本小于 12.2 的数据库为“是”，对于 12.2 和更高版本的数据库为“否”。\n" +
                                "      允许的值：“是”或“否”\n" +
                                "   -primary_database_fast_recovery_area\n" +
                                "      指定归档重做日志文件（和其他与恢复相关的文件）在主数据库上的默认存储区域。\n" +
                                "      只有当尚未设置快速恢复区而且必须启用闪回时，才考虑此输入。\n" +
                                "      只有 \"enable\"|\"edit\" 操作支持此选项。\n" +
                                "      默认值：<oracle_base>/fast_recovery_area\n" +
                                "      快速恢复区大小的默认值将设置为数据库大小的两倍。\n" +
                                "   -standby_database_fast_recovery_area\n" +
                                "      指定归档重做日志文件（和其他与恢复相关的文件）在备用数据库上的默认存储区域。\n" +
                                "      只有当尚未设置快速恢复区而且必须启用闪回时，才考虑此输入。\n" +
                                "      只有 \"enable\"|\"edit\" 操作支持此选项。\n" +
                                "      默认值：<oracle_base>/fast_recovery_area\n" +
                                "      快速恢复区大小的默认值将设置为数据库大小的两倍。\n\n" +
                                "示例:\n\n" +
                                "   1) 下面的示例针对名为 \"database\" 的单实例主数据库和名为 \"database1\" 的单实例备用数据库\n" +
                                "      启用快速启动故障转移，在重新建立联系时，不会自动恢复以前的主数据库。\n"+
                                "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" +
                                "   2) 下面的示例针对名为 \"database\" 的单实例主数据库和名为 \"database1\" 的单实例备用数据库\n"+
                                "      禁用快速启动故障转移。\n"+
                                "      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" +
                                "   3) 下面的示例编辑名为 \"database\" 的单实例主数据库的快速启动故障转移，同时更改名为 \"database1\" 的\n" +
                                "      单实例备用数据库。它还将滞后限制更改为 60 秒，将故障转移阈值更改为 40 秒。\n" +
                                "      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" +
                                "   4) 下面的示例针对名为 \"database\" 的单实例主数据库和名为 \"database1\" 的单实例备用数据库\n"+
                                "      启用快速启动故障转移。它还在指定的主机和 Oracle 主目录上创建观察程序。它还指定主数据库不应自动\n" +
                                "      恢复和关闭。\n" +
                                "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" -observer_host_cred_name=\"observer_host_cred_name\" -auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n"},
        {"DGVERIFYCONFIG_SUMMARY","\t  -- 验证 Data Guard 配置"},
        {"DGVERIFYCONFIG_USAGE","  'emcli verify_config' 已废弃。请改用 'emcli dg_verify_config'。\n"+
                                "  emcli verify_config\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-reset_inconsistent_props=\"broker|database\"] \n"+
                                "      [-create_srls] \n"+
                                "      [-verify_only] \n\n"+
                                "  说明：\n"+
                                "  验证与指定主数据库关联的 Data Guard 配置的健康状况。执行的\n"+
                                "  检查包括：\n"+
                                "    - 从每个数据库的 Data Guard 中介获取详细的状态信息。\n"+
                                "    - 验证主数据库与备用数据库之间的重做传输运行是否正常。\n"+
                                "    - 验证备用重做日志文件的配置是否正确。\n"+
                                "    - 验证 Data Guard 中介属性是否与基础数据库属性一致。\n"+
                                "    - 验证所有数据库的代理状态。\n"+
                                "    - 验证是否为所有数据库设置了首选身份证明。\n"+
                                "  在验证进程结束时，如有需要将自动执行以下修复：\n"+
                                "    - 将解决中介与数据库属性之间的不一致。\n"+
                                "    - 将为需要备用重做日志文件的任何数据库创建该文件。\n\n"+
				"  选项：\n"+
				"      -primary_target_name=\"<primary target name>\"\n"+
				"         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群\n"+
				"         数据库。\n"+
				"      -primary_target_type=\"oracle_database|rac_database\"\n"+
				"         主数据库目标类型。允许的值：\n"+
				"           oracle_database：单实例数据库。\n"+ 
				"           rac_database：集群数据库。\n"+ 
                                "      -primary_db_creds_name=\"<primary database credential name>\"\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
				"      -reset_inconsistent_props=\"broker|database\"\n"+
				"         将不一致的属性重置为值 broker 或 database。\n"+
				"         默认值：broker\n"+
				"      -create_srls\n"+
				"         为没有备用重做日志文件或该文件的数量和/或大小不正确的任何数据库\n"+
                                "         创建该文件。对于使用 Oracle 管理的文件 (OMF) 进行配置的任何数据库，\n"+
                                "         将按照 OMF 的形式创建该文件。\n"+
				"      -verify_only\n"+
				"         仅执行验证。不会自动解决不一致的属性或创建备用\n"+
				"         重做日志文件。\n\n"+
                                "  示例：\n\n"+
                                "   1) 下面的命令验证与名为 \"database\" 的单实例主数据库关联的 Data Guard 配置的健康状况，\n"+
                                "      并解决数据库属性与中介属性之间的不一致（如果有）。\n"+
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n"+
                                "   2) 下面的命令仅验证与名为 \"database\" 的主集群数据库关联的 Data Guard 配置的健康状况。\n"+
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n"},
        {"DG_VERIFY_CONFIG_USAGE","  emcli dg_verify_config\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-reset_inconsistent_props=\"broker|database\"] \n"+
                                "      [-create_srls] \n"+
                                "      [-verify_only] \n\n"+
                                "  说明：\n"+
                                "  验证与指定主数据库关联的 Data Guard 配置的健康状况。执行的\n"+
                                "  检查包括：\n"+
                                "    - 从每个数据库的 Data Guard 中介获取详细的状态信息。\n"+
                                "    - 验证主数据库与备用数据库之间的重做传输运行是否正常。\n"+
                                "    - 验证备用重做日志文件的配置是否正确。\n"+
                                "    - 验证 Data Guard 中介属性是否与基础数据库属性一致。\n"+
                                "    - 验证所有数据库的代理状态。\n"+
                                "    - 验证是否为所有数据库设置了首选身份证明。\n"+
                                "  在验证进程结束时，如有需要将自动执行以下修复：\n"+
                                "    - 将解决中介与数据库属性之间的不一致。\n"+
                                "    - 将为需要备用重做日志文件的任何数据库创建该文件。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群\n"+
                                "         数据库。\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\"\n"+
                                "         主数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+ 
                                "           rac_database：集群数据库。\n"+ 
                                "      -primary_db_creds_name=\"<primary database credential name>\"\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -reset_inconsistent_props=\"broker|database\"\n"+
                                "         将不一致的属性重置为值 broker 或 database。\n"+
                                "         默认值：broker\n"+
                                "      -create_srls\n"+
                                "         为没有备用重做日志文件或该文件的数量和/或大小不正确的任何数据库\n"+
                                "         创建该文件。对于使用 Oracle 管理的文件 (OMF) 进行配置的任何数据库，\n"+
                                "         将按照 OMF 的形式创建该文件。\n"+
                                "      -verify_only\n"+
                                "         仅执行验证。不会自动解决不一致的属性或创建备用\n"+
                                "         重做日志文件。\n\n"+
                                "  示例：\n\n"+
                                "   1) 下面的命令验证与名为 \"database\" 的单实例主数据库关联的 Data Guard 配置的健康状况，\n"+
                                "      并解决数据库属性与中介属性之间的不一致（如果有）。\n"+
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n"+
                                "   2) 下面的命令仅验证名为 \"database\" 的主集群数据库的健康状况。\n"+
                                "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n"},
        {"DGFAILOVER_SUMMARY","\t  -- Data Guard 故障转移"},
        {"DGFAILOVER_USAGE","  'emcli failover' 已废弃。请改用 'emcli dg_failover'。\n"+
                                "  emcli failover\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
                                "      [-swap_thresholds] \n"+
                                "      [-immediate] \n\n"+
                                "  说明：\n"+
                                "    执行从主数据库到备用数据库的 Data Guard 故障转移。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+
                                "     rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+
                                "           rac_database：集群数据库。\n"+
                                "      -primary_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -swap_jobs\n"+
                                "         指定在完成故障转移之后，主数据库或备用数据库上将移动到其他数据库且属于可传输类型（备份、RMAN 脚本和 SQL 脚本）的调度作业。只能传输使用全局已命名身份证明或首选身份证明的作业。\n"+
                                "         默认值：未启用\n"+
                                "      -swap_thresholds\n"+
                                "         指定在完成故障转移之后，将在主数据库与备用数据库之间交换的监视设置。\n"+
                                "         默认值：未启用\n"+
				"      -immediate\n"+
				"         指定是否立即执行故障转移，而不等待在备用数据库上应用所有可用的重做数据。\n"+
				"         这是执行故障转移的最快方式。不过，采用此故障转移类型可能会丢失数据。如果没有此选项，则将执行完全故障转移，从而最大限度减少数据丢失。\n"+
				"         Oracle 建议采用完全故障转移。\n"+
				"         默认值：未启用\n\n"+
                                "  示例：\n\n"+
                                "    1) 下面的命令执行从名为 \"database\" 的单实例主数据库到名为 \"database1\" 的单实例备用数据库的完全\n"+
                                "       故障转移。\n"+
                                "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n"+
				"    2) 下面的命令立即执行从名为 \"database\" 的主集群数据库到名为 \"database1\" 的备用集群数据库的故障转移。\n"+
				"       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n"},
        {"CREATE_FAR_SYNC_SUMMARY","\t  -- 创建 Data Guard 远同步实例"},
        {"CREATE_FAR_SYNC_USAGE","  emcli create_far_sync\n"+
				"      -primary_target_name=\"<primary database target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -far_sync_sid=\"<far sync instance name>\"\n"+
                                "      -far_sync_db_unique_name=\"<far sync instance unique name>\" \n"+
				"      [-far_sync_em_target_name=\"<far sync instance target name>\"] \n"+
                                "      [-far_sync_host_name=\"<far sync instance host name>\"] \n"+
                                "      [-far_sync_oracle_home=\"<远同步实例 Oracle 主目录>\"] \n"+
                                "      [-far_sync_db_create_file_dest=\"<far sync instance files location>\"] \n"+
				"      [-far_sync_fra_location=\"<far sync instance fast recovery area>\"] \n"+
				"      [-far_sync_fra_size=\"<far sync instance fast recovery area size>\"] \n"+
				"      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-far_sync_host_creds_name=\"<far sync instance host credential name>\"] \n"+
				"      [-far_sync_asm_cred_name=\"<far sync instance asm credential name>\"]\n"+
				"      [-far_sync_storage_type=\"<far sync instance storage type>\"]\n"+
				"      [-far_sync_listener_name=\"<far sync instance listener name>\"] \n"+
				"      [-far_sync_listener_port=\"<far sync instance listener port>\"] \n"+
				"      [-redo_source=\"<far sync instance redo source>\"] \n"+
				"      [-redo_mode=\"<far sync instance redo shipping mode>\"] \n"+
				"      [-redo_dest=\"<far sync instance redo destination>\"] \n\n"+
                                "  说明:\n"+
				"    创建远同步实例。\n\n"+
                                "  选项:\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值:\n" +
                                "           - oracle_database: 单实例数据库。 \n"+
                                "           - rac_database: 集群数据库。 \n"+
                                "      -far_sync_sid\n"+
				"         远同步实例名称。\n"+
				"      -far_sync_db_unique_name\n"+
				"         远同步实例唯一名称。\n"+
				"      -far_sync_em_target_name\n"+
				"         远同步实例 Enterprise Manager 目标名称。\n"+
				"         默认值：将使用 far_sync_db_unique_name，后跟 db_domain。\n"+
                                "      -far_sync_host_name\n"+
				"         远同步实例主机名称。\n"+
                                "         默认值: 主数据库主机名。\n"+
                                "      -far_sync_oracle_home\n"+
				"         远同步实例 Oracle 主目录位置。\n"+
				"         默认值：主 Oracle 主目录位置。\n"+
                                "      -far_sync_db_create_file_dest\n"+
				"         远同步实例文件的 Oracle 管理的文件 (OMF) 位置。可以是常规文件系统（如果 storage_type 为 FILE_SYSTEM）或 ASM 磁盘组（如果 storage_type 为 ASM_STORAGE）。\n"+
				"         默认值：文件系统 - 远同步实例的 <oracle_base>/oradata。\n"+
				"                        ASM - 必需。\n"+
				"      -far_sync_fra_location\n"+
				"         远同步实例快速恢复区。\n"+
				"         默认值：文件系统 - 远同步实例的 <oracle_base>/fast_recovery_area。\n"+
				"                        ASM - 必需。\n"+
				"      -far_sync_fra_size\n"+
				"         远同步实例快速恢复区大小，以 MB 为单位。\n"+
				"         默认值：主 fra_size。\n"+
                                "      -primary_db_creds_name\n"+
                                "         具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值: 将使用首选身份证明。\n"+
				"      -far_sync_host_creds_name\n"+
				"         可访问远同步实例 Oracle 主目录的操作系统用户的远同步实例主机已命名身份证明。\n"+
				"         默认值: 将使用首选身份证明。\n"+
				"      -far_sync_asm_cred_name\n"+
				"         自动存储管理已命名身份证明。\n"+
				"      -far_sync_storage_type\n"+
				"         远同步实例存储类型。允许的值：\n" +
				"           - FILE_SYSTEM：远同步实例文件将位于常规文件系统中。\n" +
				"           - ASM_STORAGE：远同步实例将使用自动存储管理 (Automatic Storage Management, ASM)。\n" +
				"         默认值：FILE_STORAGE。\n"+
				"      -far_sync_listener_name\n"+
				"         远同步实例监听程序名称。 \n"+
				"         默认值：如果未指定，则将使用在远同步实例 Oracle 主目录中找到的第一个现有 TCP 监听程序或正在运行的 GRID INFRA 监听程序。如果指定了 listener_name，则还需要指定 listener_port。\n"+
				"      -far_sync_listener_port\n"+
				"         远同步实例监听程序端口。如果指定了 listener_port，则还必须指定 listener_name。\n"+
				"      -redo_source\n"+
				"         数据库的 db_unique_name，该数据库将用作新远同步实例的重做源。  \n"+
				"         默认值：主数据库 db_unique_name。\n"+
				"      -redo_mode\n"+
				"         将重做发送到新远同步实例的模式。 \n"+
                                "         默认值：sync。\n"+
                                "         允许的值：sync 或 async。\n"+
				"      -redo_dest\n"+
				"         备用数据库的 db_unique_names 列表，新的远同步实例会将重做发送到这些数据库。例如 \"standby1,standby2\"。\n"+
				"         默认值: 无。\n\n"+
                                "  示例:\n\n"+
				"    1) 下面的命令创建基于文件系统的远同步实例。\n"+
				"    emcli create_far_sync -primary_target_name=database -primary_target_type=\"oracle_database\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n"+
				"    2) 下面的命令创建基于 ASM 的远同步实例。\n"+
			"emcli create_far_sync -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=abc.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n"},
        {"DG_FAILOVER_USAGE","  emcli dg_failover\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
                                "      [-swap_jobs] \n"+
                                "      [-swap_thresholds] \n"+
                                "      [-immediate] \n\n"+
                                "  说明：\n"+
                                "    执行从主数据库到备用数据库的 Data Guard 故障转移。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
			    "           oracle_database：单实例数据库。\n"+
			    "     rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+
                                "           rac_database：集群数据库。\n"+
                                "      -primary_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -swap_jobs\n"+
				"         指定在完成故障转移之后，主数据库或备用数据库上将移动到其他数据库且属于可传输类型（备份、RMAN 脚本和 SQL 脚本）的调度作业。只能传输使用全局已命名身份证明或首选身份证明的作业。\n"+
				"         默认值：未启用\n"+
                                "      -swap_thresholds\n"+
				"         指定在完成故障转移之后，将在主数据库与备用数据库之间交换的监视设置。\n"+
				"         默认值：未启用\n"+
				"      -immediate\n"+
				"         指定是否立即执行故障转移，而不等待在备用数据库上应用所有可用的重做数据。\n"+
				"         这是执行故障转移的最快方式。不过，采用此故障转移类型可能会丢失数据。如果没有此选项，则将执行完全故障转移，从而最大限度减少数据丢失。\n"+
				"         Oracle 建议采用完全故障转移。\n"+
				"         默认值：未启用\n\n"+
				"  示例：\n\n"+
				"    1) 下面的命令执行从名为 \"database\" 的单实例主数据库到名为 \"database1\" 的单实例备用数据库的完全故障转移。\n"+
				"    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n"+
				"    2) 下面的命令立即执行从名为 \"database\" 的主集群数据库到名为 \"database1\" 的备用集群数据库的故障转移。\n"+
				"    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n"},
        {"DG_REMOVE_DB_SUMMARY","\t -- 删除备用数据库"},
        {"DG_REMOVE_DB_USAGE","  emcli dg_remove_standby_database\n"+
                                "      -primary_target_name=\"<primary target name>\"\n"+
                                "      -primary_target_type=\"oracle_database|rac_database\" \n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-primary_db_creds_name=\"<primary database credential name>\"] \n"+
                                "      [-primary_host_creds_name=\"<primary database host credential name>\"] \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n"+
				"      [-preserve_redo_dests]  \n\n"+
                                "  说明：\n"+
                                "    从 Data Guard 配置中删除备用数据库。\n\n"+
                                "  选项：\n"+
                                "      -primary_target_name\n"+
                                "         主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -primary_target_type\n"+
                                "         主数据库目标类型。允许的值：\n"+
			    "           oracle_database：单实例数据库。\n"+
			    "           rac_database：集群数据库。\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+
                                "           rac_database：集群数据库。\n"+
                                "      -primary_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -primary_host_creds_name\n"+
                                "         可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
				"      -preserve_redo_dests\n"+
				"         在从 Data Guard 中介配置中删除此备用数据库后，为其保留在主数据库上配置的归档日志目的地位置。重做操作将继续发送到此备用数据库。\n"+
				"         默认值：未启用\n\n"+
                                "  示例：\n\n"+
		"   1) 下面的示例从与名为 \"database\" 的单实例主数据库关联的 Data Guard 配置中删除\n"+
		"      名为 \"database1\" 的单实例备用数据库。\n"+
		"      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n"+
		"   2) 下面的示例从与名为 \"database\" 的主集群数据库关联的 Data Guard 配置中删除名为 \"database1\" 的备用集群数据库，\n"+
		"      重做操作将继续发送到此备用数据库。\n"+
		"      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -preserve_redo_dests \n"},
        {"DG_REMOVE_CONFIG_SUMMARY","\t -- 删除 Data Guard 配置"},
        {"DG_REMOVE_CONFIG_USAGE","  emcli dg_remove_configuration\n"+
                                "      -member_target_name=\"<target name>\"\n"+
                                "      -member_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-member_db_creds_name=\"<member database credential name>\"] \n"+
                                "      [-member_host_creds_name=\"<member database host credential name>\"] \n"+
				"      [-preserve_redo_dests]  \n\n"+
                                "  说明：\n"+
				"    删除根据成员数据库确定的 Data Guard 配置，该成员数据库是 Data Guard 配置的一部分。\n\n"+
                                "  选项：\n"+
                                "      -member_target_name\n"+
				"         作为 Data Guard 配置一部分的成员数据库的 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -member_target_type\n"+
				"         作为 Data Guard 配置一部分的成员数据库的数据库目标类型。允许的值：\n"+
                       "           oracle_database：单实例数据库。\n"+
                       "           rac_database：集群数据库。\n"+
                                "      -member_db_creds_name\n"+
				"         某个用户的数据库已命名身份证明，该用户具有作为 Data Guard 配置一部分的成员数据库的 SYSDBA 或 SYSDG 角色。\n"+
                                "         默认值：将使用首选身份证明。\n"+
                                "      -member_host_creds_name\n"+
				"         可访问成员数据库 Oracle 主目录的操作系统用户的数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+
				"      -preserve_redo_dests\n"+
				"         在删除 Data Guard 中介配置后，保留在主数据库上配置的所有归档日志目的地位置。重做操作将继续发送到此备用数据库。\n"+
				"         默认值：未启用\n\n"+
                                "  示例：\n\n"+
		"   1) 下面的示例删除根据名为 \"database\" 的成员数据库确定的 Data Guard 配置。\n"+
		"      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" \n"+
		"   2) 下面的示例删除根据名为 \"database\" 的成员数据库确定的 Data Guard 配置，重做操作将继续发送到此备用数据库。\n"+
		"      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n" },
        {"DGCONVERT_SUMMARY","\t  -- 转换备用数据库"},
        {"DGCONVERT_USAGE","  emcli dg_convert_standby\n"+
                                "      -standby_target_name=\"<standby target name>\"\n"+
                                "      -standby_target_type=\"oracle_database|rac_database\" \n"+
                                "      [-standby_db_creds_name=\"<standby database credential name>\"] \n"+
                                "      [-standby_host_creds_name=\"<standby database host credential name>\"] \n\n"+
                                "  说明：\n"+
                                "    将物理备用数据库转换为快照备用数据库，反之亦然。\n\n"+
                                "  选项：\n"+
                                "      -standby_target_name\n"+
                                "         备用数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"+
                                "      -standby_target_type\n"+
                                "         备用数据库目标类型。允许的值：\n"+
                                "           oracle_database：单实例数据库。\n"+
                                "           rac_database：集群数据库。\n"+
                                "      -standby_db_creds_name\n"+
                                "         具有 SYSDBA 或 SYSDG 角色的用户的备用数据库已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n"+ 
                                "      -standby_host_creds_name\n"+
                                "         可访问备用数据库 Oracle 主目录的操作系统用户的备用数据库主机已命名身份证明。\n"+
                                "         默认值：将使用首选身份证明。\n\n"+
                                "  示例：\n\n"+
		"   下面的示例将名为 \"database\" 的单实例物理备用数据库转换为快照备用数据库。\n"+
		"      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" \n"},
                {"DGCONFIGURE_OBSERVER_SUMMARY", "\t  -- 配置快速启动故障转移观察程序"},
                {"DGCONFIGURE_OBSERVER_USAGE",
                        "    此动词适用于数据库版本 12.2 及更高版本。\n"
                                        + "    此命令动词有多个子命令可用:\n\n"
                                        + "    -start：启动观察程序。\n"
                                        + "    -stop：停止观察程序。\n"
                                        + "    -setMaster：配置主观察程序。\n"
                                        + "    -show：显示现有观察程序的列表。\n"
                                        + "    -delete_alternate_observer：删除 Enterprise Manager 替代观察程序及其相关的更正操作作业。数据库版本 12.2 及更高版本不支持 Enterprise Manager 替代观察程序功能。\n\n"

                                        + "    emcli dg_configure_observers  -start\n"
                                        + "         -primary_target_name=\"<primary target name>\"\n"
                                        + "         -primary_target_type=\"oracle_database|rac_database\"\n"
                                        + "         -observer_input_file=\"<输入文件的完整路径名>\"\n"
                                        + "         [-primary_db_creds_name=\"<primary database credential name>\"]\n"
                                        + "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n\n"

                                        + "    说明:\n"
                                        + "       针对与所指定主数据库关联的 Data Guard 配置，在指定的主机和 Oracle 主目录上，启动一个或多个快速启动故障转移观察程序。\n\n"

                                        + "    选项:\n"
                                        + "      -primary_target_name:\n"
                                        + "            主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"
                                        + "      -primary_target_type:\n"
                                        + "            主数据库目标类型。允许的值:\n"
                                        + "               oracle_database: 单实例数据库。\n"
                                        + "               rac_database: 集群数据库。\n"
                                        + "      -observer_input_file：文件的名称，该文件包含用来启动相应观察程序的信息。\n"
                                        + "                  下面描述了此文件的格式。\n\n"
                                        + "                      *observer.<i>.observer_name=<#<i> 观察程序名称>\n"
                                        + "                      *observer.<i>.observer_host=<将在其中启动 #<i> 观察程序的主机名。>\n"
                                        + "                      *observer.<i>.observer_oracle_home=<将在其中启动 #<i> 观察程序的主机上的 Oracle 主目录位置。>\n"
                                        + "                      *observer.<i>.observer_host_cred_name=<可以访问 #<i> 观察程序 Oracle 主目录的用户的主机已命名身份证明>\n"
                                        + "                      *observer.<i>.observer_host_wallet_cred_name=<#<i> 观察程序 Oracle 主目录中配置的 Oracle Wallet 的已命名身份证明>\n"
                                        + "                      observer.<i>.is_Master=<Y||N>\n"
                                        + "                      observer.<i>.observer_runtime_data_file=<#<i> 观察程序的运行时数据文件路径和名称。如果未指定，将在 Oracle 基目录下创建 fsfo.dat 文件。>\n"
                                        + "                      observer.<i>.observer_log_file=<#<i> 观察程序日志文件的完整路径。>\n\n"
                                        + "                      其中：\n"
                                        + "                        <i>：(0,1,2)\n"
                                        + "                        (*) - 必需参数。\n\n"

                                        + "      -primary_db_creds_name:\n"
                                        + "            具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n"
                                        + "      -primary_host_creds_name:\n"
                                        + "            可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n\n"

                                        + "  示例:\n\n"
                                        + "    1) 下面的示例将启动与单实例主数据库 's122wgas' 关联的 Data Guard 配置的观察程序 'oemcli1' 和 'oemcli2'。这还将删除与主数据库 's122wgas' 关联的 Data Guard 配置的 Enterprise Manager 替代观察程序及其相关更正操作作业。 \n"
                                        + "       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n\n"
                                        + "    2) 下面的示例将启动与主数据库 's122wgas' 关联的 Data Guard 配置的 observer_input_file '/scratch/startObs.props' 中所提供的观察程序。\n"
                                        + "       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n"
                                        + "    \n"
                                        + "         /scratch/startObs.props 的内容：\n\n"
                                        + "         observer.0.observer_name=oemcli1\n"
                                        + "         observer.0.observer_host=host1.example\n"
                                        + "         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n"
                                        + "         observer.0.observer_host_cred_name=HOST1_CRED\n"
                                        + "         observer.0.observer_host_wallet_cred_name=WC2\n"
                                        + "         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n"
                                        + "         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n"
                                        + "         observer.0.is_Master=Y\n"
                                        + "         observer.1.observer_name=oemcli2\n"
                                        + "         observer.1.observer_host=host2.example\n"
                                        + "         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n"
                                        + "         observer.1.observer_host_cred_name=HOST2_CRED\n"
                                        + "         observer.1.observer_host_wallet_cred_name=WC2\n\n"

                                        + "         使用 create_named_credential 动词可创建 observer_host_wallet_cred_name 身份证明，如下所示：\n"
                                        + "         emcli create_named_credential -cred_name=WC2 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Oracle Wallet 口令>\"\n\n\n"
                                        + "   emcli dg_configure_observers  -stop\n"
                                        + "         -primary_target_name=\"<primary target name>\"\n"
                                        + "         -primary_target_type=\"oracle_database|rac_database\"\n"
                                        + "         [-observer_input_file=\"<输入文件的完整路径名>\"]\n"
                                        + "         [-stop_all]\n"
                                        + "         [-primary_db_creds_name=\"<primary database credential name>\"]\n"
                                        + "         [-primary_host_creds_name=\"<primary database host credential name>\"]\n"
                                        + "    说明:\n"
                                        + "       停止与所指定主数据库关联的 Data Guard 配置的相应观察程序。\n\n"

                                        + "    选项:\n"
                                        + "      -primary_target_name:\n"
                                        + "            主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"
                                        + "      -primary_target_type:\n"
                                        + "            主数据库目标类型。允许的值:\n"
                                        + "               oracle_database: 单实例数据库。\n"
                                        + "               rac_database: 集群数据库。\n"
                                        + "      -observer_input_file：文件的名称，该文件包含用来停止相应观察程序的信息。\n"
                                        + "                  下面描述了此文件的格式。\n\n"
                                        + "                      observer.0.observer_name=<#1 观察程序名称>\n"
                                        + "                      observer.1.observer_name=<#2 观察程序名称>\n"
                                        + "                      observer.2.observer_name=<#3 观察程序名称>\n\n"

                                        + "      -stop_all:\n"
                                        + "            停止所有的观察程序。此选项不能与 -observer_input_file 一起使用\n"
                                        + "      -primary_db_creds_name:\n"
                                        + "            具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n"
                                        + "      -primary_host_creds_name:\n"
                                        + "            可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n\n"
                                        + "   \n\n"
                                        + "  示例:\n\n"
                                        + "    1) 下面的示例将停止与单实例主数据库 's122wgas' 关联的 Data Guard 配置的观察程序 'oemcli1'、'oemcli2' 和 'oemcli3'。\n"
                                        + "       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n"
                                        + "    \n"
                                        + "         /scratch/stopObs.props 的内容：\n\n"
                                        + "         observer.0.observer_name=oemcli1\n"
                                        + "         observer.1.observer_name=oemcli2\n"
                                        + "         observer.2.observer_name=oemcli3\n\n"

                                        + "    2) 下面的示例将停止与单实例主数据库 's122wgas' 关联的 Data Guard 配置的所有观察程序。\n"
                                        + "    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n"
                                        + "    \n"
                                        + "   emcli dg_configure_observers  -setMaster\n"
                                        + "         -primary_target_name=\"<primary target name>\"\n"
                                        + "         -primary_target_type=\"oracle_database|rac_database\"\n"
                                        + "         -master_observer_name=<主观察程序的名称>\n"
                                        + "         [-primary_db_creds_name=\"<primary database credential name>\"]\n"
                                        + "         [-primary_host_creds_name=\"<primary database host credential name>\"]                                  \n"
                                        + "    说明:\n"
                                        + "       针对与所指定主数据库关联的 Data Guard 配置设置主观察程序。\n\n"

                                        + "    选项:         \n"
                                        + "      -primary_target_name:\n"
                                        + "            主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"
                                        + "      -primary_target_type:\n"
                                        + "            主数据库目标类型。允许的值:\n"
                                        + "               oracle_database: 单实例数据库。\n"
                                        + "               rac_database: 集群数据库。      \n"
                                        + "      -master_observer_name：当前正在运行而且必须配置为主观察程序的观察程序的名称。\n"
                                        + "      -primary_db_creds_name:\n"
                                        + "            具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n"
                                        + "      -primary_host_creds_name:\n"
                                        + "            可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。   \n\n\n"

                                        + "  示例：\n\n"
                                        + "   下面的示例会将观察程序 'oemcli2' 设置为与单实例主数据库 's122wgas' 关联的 Data Guard 配置的主观察程序。\n"
                                        + "      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n\n"
                                        + "    emcli dg_configure_observers  -show\n"
                                        + "         -primary_target_name=\"<primary target name>\"\n"
                                        + "         -primary_target_type=\"oracle_database|rac_database\"\n"
                                        + "         [-primary_db_creds_name=\"<primary database credential name>\"]\n"
                                        + "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n"
                                        + "    说明:\n"
                                        + "       显示观察程序的列表，这些观察程序针对的是与所指定主数据库关联的 Data Guard 配置。\n\n"

                                        + "    选项: \n"
                                        + "      -primary_target_name:\n"
                                        + "            主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"
                                        + "      -primary_target_type:\n"
                                        + "            主数据库目标类型。允许的值:\n"
                                        + "               oracle_database: 单实例数据库。\n"
                                        + "               rac_database: 集群数据库。                    \n"
                                        + "      -primary_db_creds_name:\n"
                                        + "            具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n"
                                        + "      -primary_host_creds_name:\n"
                                        + "            可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。                \n\n"

                                        + "  示例：\n\n"
                                        + "    下面的示例将列出与单实例主数据库 's122wgas' 关联的 Data Guard 配置的所有观察程序。\n"
                                        + "      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n"

                                        + "   emcli dg_configure_observers  -delete_alternate_observer\n"
                                        + "         -primary_target_name=\"<primary target name>\"\n"
                                        + "         -primary_target_type=\"oracle_database|rac_database\"\n"
                                        + "         [-primary_db_creds_name=\"<primary database credential name>\"]\n"
                                        + "         [-primary_host_creds_name=\"<primary database host credential name>\"]               \n"
                                        + "    说明:\n"
                                        + "         删除 Enterprise Manager 替代观察程序及其相关的更正操作作业。数据库版本 12.2 及更高版本不支持 Enterprise Manager 替代观察程序功能。\n"
                                        + "    选项: \n"
                                        + "      -primary_target_name:\n"
                                        + "            主数据库 Enterprise Manager 目标名称。可以是单实例数据库或集群数据库。\n"
                                        + "      -primary_target_type:\n"
                                        + "            主数据库目标类型。允许的值:\n"
                                        + "               oracle_database: 单实例数据库。\n"
                                        + "               rac_database: 集群数据库。                    \n"
                                        + "      -primary_db_creds_name:\n"
                                        + "            具 SYSDBA 或 SYSDG 角色的用户的主数据库已命名身份证明。\n"
                                        + "            默认值: 将使用首选身份证明。\n"
                                        + "      -primary_host_creds_name:\n"
                                        + "            可访问主数据库 Oracle 主目录的操作系统用户的主数据库主机已命名身份证明。\n"
                                        + "            默认值：将使用首选身份证明。\n\n    示例：\n\n"

                                        + "   下面的示例将删除与单实例主数据库 's122wgas' 关联的 Data Guard 配置的 Enterprise Manager 替代观察程序及其相关更正操作作业。\n"
                                        + "     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n"
                },
  };

  /**
   * Get the contents.
   * @return the contents.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array object itself, not a copy. ListResourceBundle reads every row when
    // it first loads its lookup table and caches the result, so a later change to contents is not
    // seen by getString or getObject on a bundle that is already loaded. A null key or value in
    // any row would make that first load fail with a NullPointerException. In this table every key
    // and every value is a non-null string literal.
    return contents;
  }
}
