/*
 * Supplies Simplified Chinese help text for two database command-line verbs, clone_database and
 * refresh_database, as a Java resource bundle. The only data is a static two-column table of
 * message keys and finished strings. getContents hands that table to ListResourceBundle, which
 * builds its key lookup from it. Through ResourceBundle.getBundle, the _zh_CN suffix on the class
 * name lets this class be chosen for the zh_CN locale, and getString then returns the value whose
 * key matches. Each value already carries its own line breaks and indentation, so it can be
 * printed as returned.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * The name must stay the base bundle name followed by _zh_CN, because ResourceBundle finds locale
 * variants by adding the locale to the base name; after a rename, zh_CN lookups would fall back to
 * a parent bundle instead. The class is public and has the implicit public no-argument
 * constructor, which getBundle needs to create it by reflection. A key missing here is looked up
 * further along the parent chain rather than failing at once.
 */
public class DBCloneClientSideMsg_zh_CN extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair, and the trailing comma inside a row adds no element, so {
	 * "DBCLONE_SUMMARY","\t  -- 克隆数据库", } still has length two. There are five rows, and each key
	 * must match exactly the string that callers ask for. A null key or value makes the superclass
	 * throw NullPointerException when it loads the table. The long values are concatenated
	 * literals that the compiler folds into one constant string: "\n" ends each line, "\n\n"
	 * leaves a blank line before a section, and square brackets mark optional options. The field
	 * is static and final, but the array's contents can still be changed from within the package.
	 */
	static final Object[][] contents  = 
	{ 
		{ "DBCLONE_HELP_GROUP","克隆数据库作业命令动词", },
		{ "DBCLONE_SUMMARY","\t  -- 克隆数据库", },
    { "DBCLONE_USAGE","  emcli clone_database" + "\n" +
"      -source_db_name=\"源数据库名\"" + "\n" +
"      -dest_global_dbname=\"克隆数据库的全局名称\" " + "\n" +
"      -dest_oracle_sid=\"克隆数据库实例名\"" + "\n" +
"      [-dest_host_name=\"克隆主机名\"]  " + "\n" +
"      [-dest_oracle_home=\"克隆数据库 Oracle 主目录\"] " + "\n" +
"      [-source_db_creds_name=\"源数据库身份证明名称\"] " + "\n" +
"      [-source_host_creds_name=\"源数据库主机身份证明名称\"] " + "\n" +
"      [-dest_host_creds_name=\"克隆数据库主机身份证明名称\"] " + "\n" +
"      [-win_svc_host_creds_name=\"克隆数据库 Windows 服务主机身份证明名称\"] " + "\n" +
"      [-asm_inst_creds_name=\"asm 实例身份证明名称\"]  " + "\n" +
"      [-dest_target_name=\"克隆数据库名\"] " + "\n" +
"      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] " + "\n" +
"      [-pitr_date=\"时间点恢复日期\"|-pitr_scn=\"时间点恢复系统更改号\"] " + "\n" +
"      [-encryption_mode=\"数据库备份的加密模式\"] " + "\n" +
"      [-backups_encryption_creds_name=\"已加密备份的数据库命名身份证明\"] " + "\n" +
"      [-tape_settings=\"磁带设置\"] " + "\n" +
"      [-db_backups_location=\"源数据库备份位置\"] " + "\n" +
"      [-are_backups_on_dest_host] " + "\n" +
"      [-source_staging_area=\"源暂存目录\"]  " + "\n" +
"      [-dest_staging_area=\"克隆数据库暂存目录\"]  " + "\n" +
"      [-dest_storage_type=\"克隆数据库存储类型\"] " + "\n" +
"      [-dest_database_area=\"克隆数据库文件位置\"] " + "\n" +
"      [-dest_recovery_area=\"克隆数据库快速恢复区\"] " + "\n" +
"      [-dest_listener_selection=\"克隆数据库监听程序选择\"] " + "\n" +
"      [[-dest_listener_name=\"克隆数据库监听程序名称\"]" +
"[-dest_listener_port=\"克隆数据库监听程序端口\"]] " + "\n" +
"      [-configure_with_oracle_restart] " + "\n" +
"      [-job_name=\"作业名\"] " + "\n" +
"      [-job_desc=\"作业说明\"]" + "\n" +
"      [-src_ssh_tunnel_port=\"<备用数据库连接到主数据库时使用的 ssh 隧道端口>\"] " + "\n" +
"      [-dest_ssh_tunnel_port=\"<主数据库连接到备用数据库时使用的 ssh 隧道端口>\"] " + "\n" +
"      [-src_gateway_cred_name=\"<主数据库主机混合网关代理身份证明名称>\"] " + "\n" +
"      [-dest_gateway_cred_name=\"<备用数据库主机混合网关代理身份证明名称>\"] " + "\n" +
"      [-dest_GI_host_creds_name=\"<备用数据库网格基础结构身份证明名称>\"] " + "\n" +
"      [-tde_wallet_creds_name=\"<源数据库的透明数据加密 Wallet 身份证明>\"] " + "\n" +
"      [-tde_wallet_location=\"<transparent data encryption wallet location>\"] " + "\n" +
"[ ] 指示参数是可选的。" + "\n\n" +
"  说明" + "\n" +
"    克隆数据库。" + "\n\n" +

"  选项" + "\n" +
"     -source_db_name" + "\n" +
"         源数据库 Enterprise Manager 目标名。此参数可以是单实例数据库, 也可以是集群数据库实例。" + "\n" +
"      -dest_global_dbname" + "\n" +
"         克隆数据库全局数据库名。这通常指定为 <名称>.<域>, 其中 <名称> 用于 db_unique_name, 而 <域> 用于 db_domain_name 参数。" + "\n" +
"      -dest_oracle_sid" + "\n" +
"         克隆数据库实例名。" + "\n" +
"      -dest_host_name" + "\n" +
"         克隆数据库主机名。如果未指定此参数, 将在与源数据库所在主机相同的主机上创建克隆数据库。" + "\n" +
"      -dest_oracle_home" + "\n" +
"         克隆数据库 Oracle 主目录。如果未指定此参数, 将使用源数据库的 Oracle 主目录。" + "\n" +
"      -source_db_creds_name" + "\n" +
"         源数据库已命名身份证明。" + "\n" +
"      -source_host_creds_name" + "\n" +
"         源数据库主机已命名身份证明。" + "\n" +
"      -dest_host_creds_name" + "\n" +
"         目的地（克隆）主机已命名身份证明。" + "\n" +
"      -win_svc_host_creds_name" + "\n" +
"         配置数据库服务所使用的 Oracle 主目录用户账户的 Windows 主机身份证明。" + "\n" +
"      -asm_inst_creds_name" + "\n" +
"         自动存储管理 (ASM) 命名身份证明。" + "\n" +
"      -dest_target_name" + "\n" +
"         克隆数据库 Enterprise Manager 目标名。" + "\n" +
"      -clone_type" + "\n" +
"         将用于克隆的源数据库备份的类型。 " + "\n" +
"             有效值: " + "\n" +
"               - DUPLICATE: 数据库文件由 Recovery Manager (RMAN) 直接移到克隆数据库主机。 " + "\n" +
"               - STAGING: 数据库文件备份到登台区并通过 HTTP 移到克隆数据库主机。" + "\n" +
"               - EXISTING_BACKUP: 由 Recovery Manager (RMAN) 从现有备份还原到克隆数据库主机的数据库文件。 " + "\n" +
"      -pitr_date" + "\n" +
"         mm/dd/yyyy hh:mm:a (月/日/年 小时:分钟:AM/PM 标记) 格式的指定日期的克隆数据库。例如: 03/22/2014 08:25:AM。如果未指定, 则将创建最新时间点的克隆数据库。当 clone_type 为 EXISTING_BACKUP 时此选项适用。 " + "\n" +
"      -pitr_scn" + "\n" +
"         源数据库的指定系统更改号 (SCN) 的克隆数据库。如果未指定此项, 则将创建最新时间点的克隆数据库。当 clone_type 为 EXISTING_BACKUP 时此选项适用。 " + "\n" +
"      -encryption_mode" + "\n" +
"         现有源数据库备份的加密模式。如果未指定此项, 则使用的默认值将为 NONE。当 clone_type 为 EXISTING_BACKUP 时此选项适用。" + "\n" +
"             有效值:" + "\n" +
"               - WALLET: 使用 Oracle Encryption Wallet 加密的备份。" + "\n" +
"               - PASSWORD: 使用口令加密的备份。" + "\n" +
"               - DUAL: 同时使用 Oracle Encryption Wallet 和口令加密的备份。" + "\n" +
"      -backups_encryption_creds_name" + "\n" +
"         已加密备份的数据库命名身份证明。当 encryption_mode 为 PASSWORD 或 DUAL 时此选项适用。" + "\n" +
"      -tape_settings" + "\n" +
"         当数据库备份位于磁带上时的介质管理供应商设置。当 clone_type 为 EXISTING_BACKUP 时此选项适用。" + "\n" +
"      -db_backups_location" + "\n" +
"         要传输到目标主机的备份的位置。可以使用逗号 (,) 作为分隔符来指定多个值。当克隆到不同主机并且 clone_type 为 EXISTING_BACKUP 时此选项适用。 " + "\n" +
"      -are_backups_on_dest_host" + "\n" +
"         表示源数据库备份已经在目标主机上可用。此选项适用于 clone_type 为 EXISTING_BACKUP 且指定了 db_backups_location 时。 " + "\n" +
"      -source_staging_area" + "\n" +
"         用于存储源数据库备份的暂存区。当 clone_type 为 STAGING 时此选项适用。 " + "\n" +
"      -dest_staging_area" + "\n" +
"         用于存储从源主机传输的备份文件的暂存区。当 clone_type 为 STAGING 时此选项适用。" + "\n" +
"      -dest_storage_type" + "\n" +
"         克隆数据库存储类型。有效值:" + "\n" +
"              -  FILE_SYSTEM: 克隆数据库文件将位于常规文件系统中 (使用 Oracle 管理的文件)。" + "\n" +
"              -  ASM: 克隆数据库将使用自动存储管理 (ASM)。" + "\n" +
"      -dest_database_area" + "\n" +
"         克隆数据库文件的 Oracle 管理的文件 (OMF) 位置。这可以是常规文件系统 (如果 storage_type 为 FILE_SYSTEM) 或 ASM 磁盘组 (如果 storage_type 为 ASM)。如果未指定此项, 将使用默认值。" + "\n" +
"      -dest_recovery_area" + "\n" +
"         快速恢复区位置。如果未指定此参数, 将使用默认值。" + "\n" +
"      -dest_listener_selection" + "\n" +
"         克隆数据库监听程序选择。有效值: " + "\n" +
"             -GRID_INFRA: 使用网格基础结构主目录监听程序。" + "\n" +
"             -DEST_DB_HOME： 使用来自克隆数据库 Oracle 主目录的监听程序。" + "\n" +
"      -dest_listener_name" + "\n" +
"         克隆数据库监听程序名。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。如果未指定此项, 将使用在克隆数据库 Oracle 主目录中找到的第一个现有 TCP 监听程序。如果指定了 dest_listener_name, 也必须指定 dest_listener_port。" + "\n" +
"      -dest_listener_port" + "\n" +
"         克隆数据库监听程序端口。此选项仅在 dest_listener_selection 为 DEST_DB_HOME 时才适用。如果指定了 dest_listener_port, 也必须指定 dest_listener_name。" + "\n" +
"      -configure_with_oracle_restart" + "\n" +
"         如果克隆主机配置了 Oracle Restart, 则使用 Oracle Restart 配置克隆数据库。Oracle Restart 会根据需要自动启动数据库。" + "\n" +
"      -job_name" + "\n" +
"         Enterprise Manager 资料档案库中克隆作业的唯一作业名。" + "\n" +
"      -job_desc" + "\n" +
"         作业说明。" + "\n" +
"      -src_ssh_tunnel_port" + "\n" +
"         备用数据库连接到主数据库时使用的 SSH 隧道端口。这是在备用数据库主机上创建的端口, 用于将连接请求转发到主数据库监听程序端口。" + "\n" +
"      -dest_ssh_tunnel_port" + "\n" +
"         主数据库连接到备用数据库时使用的 SSH 隧道端口。这是在主数据库主机上创建的端口, 用于将连接请求转发到备用数据库监听程序端口。" + "\n" +
"      -src_gateway_creds_name" + "\n" +
"         主数据库主机的混合网关代理已命名身份证明。" + "\n" +
"      -dest_gateway_creds_name" + "\n" +
"         备用数据库主机的混合网关代理已命名身份证明。" + "\n" +
"      -dest_GI_host_creds_name" + "\n" +
"         可访问网格基础结构 Oracle 主目录的操作系统用户的网格基础结构已命名身份证明。" + "\n" +
"      -tde_wallet_creds_name" + "\n" +
"         源数据库的透明数据加密 Wallet 身份证明。使用 create_named_credential 命令动词可创建这些身份证明, 如下所示:" + "\n" +
"         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<系统>' -attributes=\"GENERIC_PASSWORD:<源数据库 TDE Wallet 口令>\"" + "\n" +
"      -tde_wallet_location" + "\n" +
"         对于高于或等于 18c 的数据库版本：指定路径将设置为备用数据库的 SQLNET.ORA 网络配置文件中 WALLET_ROOT 参数的值。将在指定路径下创建一个目录结构以存储透明加密 Wallet。" + "\n" +
"         对于低于 18c 的数据库版本：将在备用数据库 Oracle 主目录的 SQLNET.ENCRYPTION_WALLET_LOCATION 参数中设置指定路径。由于从备用 Oracle 主目录运行的所有数据库将共享此设置，因此建议在该路径中使用 $ORACLE_UNQNAME 以确保各个数据库将配置有唯一 Wallet。启动数据库时，将自动在环境中配置此值。 " + "\n\n" +

"  示例" + "\n\n" +
"    emcli clone_database -source_db_name=\"database\" -dest_target_name=\"dbClone1\" -dest_host_name=\"host1\" -dest_oracle_home=\"/ade/ngade_gct/oracle\" -dest_oracle_sid=\"dbClone1\" -dest_global_dbname=\"dbClone1\" -dest_listener_selection=\"DEST_DB_HOME\" -clone_type=\"DUPLICATE\" -dest_storage_type=\"FILE_SYSTEM\" " + "\n" +
"    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_name=\"host1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB1\" -dest_global_dbname=\"TESTDB1\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -dest_storage_type=\"FILE_SYSTEM\" db_backups_location=\"/oracle/dir1\"" + "\n" +
"    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB2\" -dest_global_dbname=\"TESTDB2\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -pitr_date=\"03/22/2014 08:25:AM\" -dest_storage_type=\"FILE_SYSTEM\"" + "\n"
    },
    { "DBCLONE_REFRESH_SUMMARY","\t  -- 刷新数据库", },
    { "DBCLONE_REFRESH_USAGE","  emcli refresh_database" + "\n" +
"      -target_name=\"数据库目标名称\"" + "\n" +
"      -target_type=\"数据库目标类型\"" + "\n" +
"      -input_file=data:\"文件:路径\"" + "\n\n" +

"  说明:" + "\n" +
"    根据源数据库的最新数据刷新数据库。仅适用于使用“数据库克隆”向导创建的 Full Clone 测试主项目数据库。不适用于瘦克隆数据库。" + "\n" +
"    数据库目标将置于封锁下, 并且将从 Oracle 主目录中删除数据库。" + "\n" +
"    然后, 将根据源数据库的最新数据重新创建数据库, 最后将移除目标的封锁状态。" + "\n\n" +

"  选项:" + "\n" +
"     -target_name" + "\n" +
"         要刷新的数据库的目标名称。" + "\n" +
"      -target_type" + "\n" +
"         要刷新的数据库的目标类型。" + "\n" +
"      -input_file" +  "\n" +
"         包含参数的输入文件。" + "\n" +
"         输入文件应包含要设置的临时暂存位置和所有口令。" + "\n" +
"         口令参数是 COMMON_DB_SYSTEM_PASSWORD, COMMON_DB_DBSNMP_PASSWORD, COMMON_DB_SYS_PASSWORD。" + "\n" +
"         输入文件参数详细信息。" + "\n" +
"          DB_TEMPLATE_STAGE" + "\n" +
"            用于存储从源主机传输的文件的暂存区。" + "\n" +
"          COMMON_DB_SYSTEM_PASSWORD" + "\n" +
"            要为 SYSTEM 用户设置的口令。" + "\n" +
"          COMMON_DB_DBSNMP_PASSWORD" + "\n" +
"            要为 DBSNMP 用户设置的口令。" + "\n" +
"          COMMON_DB_SYS_PASSWORD" + "\n" +
"            要为 SYS 用户设置的口令。" + "\n" +
"          ASMSYSPWD" + "\n" +
"            用于登录 ASM 的 ASM Sys 口令。只有在数据库文件位于 ASM 上时适用。否则不需要此项。" + "\n" +
"\n" +

"  示例:" + "\n\n" +
"    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"\n" +
"     Sample contents of the input file are as below:\n" +
"      DB_TEMPLATE_STAGE=/tmp\n" +
"      COMMON_DB_SYSTEM_PASSWORD=welcome\n" +
"      COMMON_DB_DBSNMP_PASSWORD=welcome\n" +
"      COMMON_DB_SYS_PASSWORD=welcome\n" +
"      ASMSYSPWD=welcome\n\n"
    },
	};

	/**
	 * ListResourceBundle requires only this method. The superclass calls it to fill its lookup,
	 * and handleGetObject and getKeys then answer from that lookup, not from this method directly.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the same static array on every call and to every instance, not a copy, so all
		// instances share one table. For example, getString("DBCLONE_REFRESH_SUMMARY") finds the
		// fourth row and returns a tab, two spaces, "-- " and the text for refreshing a database.
		// The tab and spaces are part of the value, so any alignment the output relies on comes
		// from the string itself.
		return contents;
	}//end getContents
}//end class
