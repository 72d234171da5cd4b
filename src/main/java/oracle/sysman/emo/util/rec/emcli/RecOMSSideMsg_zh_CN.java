/*
 * Supplies the Simplified Chinese wording for messages shown by command-line operations that clone
 * databases, schedule and configure backups, install backup modules and upload backup media.
 * Java's ResourceBundle lookup selects this class by its zh_CN name suffix when that locale is
 * requested. It calls getContents to build the key-to-text table the first time a key is looked
 * up. Any key not present here is resolved through the bundle's parent chain, normally ending at
 * the base-language bundle of the same family. Callers fetch a value by its constant key and
 * substitute arguments into the numbered slots, so the meaning of each slot must match the base
 * bundle's use of the same key.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Locale-specific member of a resource bundle family; its only job is to hand the message table to
 * ListResourceBundle, which handles lookup, caching and fallback.
 */
public class RecOMSSideMsg_zh_CN extends ListResourceBundle
{
    /**
     * Each row is a two-element array of key then text; ListResourceBundle treats the first
     * element as a String key and throws NullPointerException if a key or value is null. Values
     * are pattern strings with numbered slots. For example, JOB_SUBMISSION with arguments
     * "cloneJob1" and "42" reads 已成功提交克隆作业cloneJob1。作业执行 ID: 42. When formatted with
     * java.text.MessageFormat, the doubled quote in UNABLE_TO_SET_PROPERTY_VALUE yields a single
     * literal quote: the argument "port" gives 错误: 无法设置属性 'port' 的值。 Embedded \n sequences, as in
     * COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED, split one message into several printed lines.
     * INVALID_MODULE_TYPE and MODULE_TYPE_REQUIRED carry identical text under separate keys, so
     * either key can be used and the output is the same. The schedule-validation keys (SCH_*) name
     * the frequency, repeat, days and months fields, together with the ranges 1-7, 1-31 and 1-12
     * that the user is told to supply.
     */
    static final Object contents[][] = {
        {"PARSING_CMD_LINE_ARGS", "正在对命令行参数进行语法分析..."}, {"VALIDATING_PARAMS", "正在验证参数..."},
        {"JOB_PREPARATION", "正在准备数据库克隆作业提交..."}, {"JOB_SUBMISSION", "已成功提交克隆作业{0}。作业执行 ID: {1}"},
        {"SYNTAX_ERROR_CLONE_TYPE", "语法错误: clone_type 必须为 \"DUPLICATE\" 或 \"STAGING\" 或 \"EXISTING_BACKUP\"。"},
        {"SYNTAX_ERROR_SOURCE_STAGING_AREA", "语法错误: 仅当 \"clone_type\" 为 \"STAGING\" 时, 才能指定 source_staging_area。"},
        {"SYNTAX_ERROR_INVALID_STORAGE_TYPE", "语法错误: storage_type 必须为 ASM 或 FILE_SYSTEM。"},
        {"DEFAULT_JOB_DESC", "通过 Enterprise Manager 命令行界面提交克隆作业。"},
        {"NO_CREDENTIALS_SET", "错误: 无法检索目标 \"{0}\" 的首选身份证明。"},
        {"NO_NAMED_CREDENTIALS_SET", "错误: 无法检索用户 \"{1}\" 的已命名身份证明 \"{0}\"。"},
        {"SYNTAX_ERROR_NO_ASM_CREDS", "语法错误: 未为 storage_type=ASM 指定 asm_inst_creds_name。"},
        {"SYNTAX_ERROR_NO_DATABASE_AREA", "语法错误: 如果指定了 dest_recovery_area, 则需要指定 dest_database_area。"},
        {"SYNTAX_ERROR_LISTENER_NAME_PORT", "语法错误: 必须同时指定 dest_listener_name 和 dest_listener_port。"},
        {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "语法错误: 参数 dest_listener_name 和 dest_listener_port 对于 dest_listener_selection=GRID_INFRA 无效。"},
        {"ERROR_CLONE_JOB_SUBMISSION", "提交克隆数据库作业时出错: "}, {"NO_SPECIFIC_PREFERRED_CRED_ERROR", "目标类型 \"{1}\" 不存在 \"{0}\" 首选身份证明集。"},
        {
                "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR",
        "提供数据库或数据库主机身份证明名称, 或者为目标 \"{0}\" 设置首选身份证明。"},
        {"NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR", "目标 \"{0}\" 没有相关联的首选身份证明。"},
        {"SOFTWARE_LIBRARY_NOT_CONFIGURED", "错误: 此操作使用了一个部署过程, 该过程需要配置软件库。要配置软件库, 请转到“企业”>“预配和打补丁”>“软件库”。在“软件库”页上, 选择“操作”菜单中的“管理”, 然后指定软件库的位置。"},
        {
                "RC_NOT_CONFIGURED",
        "错误: 在 Enterprise Manager 资料档案库中找不到 Recovery Appliance 的恢复目录信息和虚拟专用目录用户。请确保已使用指定的虚拟专用目录用户将受保护的数据库添加到 Recovery Appliance。"},
        {"AM_SBT_FILE_ERR", "Recovery Appliance 库错误。"}, {"NO_CREDENTIAL_AVAILABLE", "目标 \"{0}\" 没有可用的身份证明信息。"},
        {
                "TARGET_NAME_NOT_EXIST",
        "语法错误: 必须指定 input_file 或 target_type 参数。如果指定 target_type 参数, 则其值必须为数据库, 集群数据库或 Database Cloud Service。"},
        {"TARGET_TYPE_NOT_EXIST", "语法错误: 必须指定 target_type 参数。"},
        {"TARGET_TYPE_INVALID_VALUE", "语法错误: target_type 参数值必须为数据库, 集群数据库或 Database Cloud Service。"},
        {"TARGET_INVALID", "错误: 找不到类型 \"{1}\" 的目标 \"{0}\"。"}, {"UNABLE_TO_PARSE_DATA_FILE", "错误: 无法对输入数据文件进行语法分析。"},
        {"UNABLE_TO_SET_PROPERTY_VALUE", "错误: 无法设置属性 ''{0}'' 的值。"}, {"SYNTAX_ERROR_INVALID_TYPE_VALUE", "语法错误: 类型参数值必须为 recovery_appliance。"},
        {"REALTIME_REDO_INVALID_VALUE", "语法错误: realtime_redo 参数值必须为 'true' 或 'false'。"},
        {"SUB_COMMAND_ERROR", "语法错误: 指定 \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" 或 \"-uploadOSBClientInstall\"。这些选项互斥。"},
        {"OSB_INSTALL_OPTION_REQUIRED", "语法错误: 必须指定 \"-osb_install_directory\" 选项。"},
        {"OSB_UPLOAD_OPTION_REQUIRED", "语法错误: 必须指定 \"-media_location\" 选项。"},
        {"BACKUP_MODULE_UPLOAD_OPTION_REQUIRED", "语法错误: 必须指定 \"-module_location\" 选项。"},
        {"OSB_UPLOAD_NO_NEED_INPUTFILE", "语法错误: 不能指定 \"-input_file\" 选项。"},
        {"INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY",
        "语法错误: \"-install_backup_module\" 和 \"-install_osb_client\" 参数仅在 -installSoftware 子命令中兼容。"},
        {"OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE", "语法错误: 指定 \"-install_osb_client\" 或 \"-install_backup_module\" 选项。这些选项互斥"},
        {"VPC_USER_IS_REQUIRED", "语法错误: 为 \"-ra_user\" 参数指定有效的 Recovery Appliance 虚拟专用目录用户名。"},
        {"INVALID_MODULE_TYPE", "语法错误: \"-backup_module\" 参数的有效值是 \"ra\" (Recovery Appliance) 和 \"cloud\" (Oracle Database Cloud)。"},
        {"MODULE_TYPE_REQUIRED", "语法错误: \"-backup_module\" 参数的有效值是 \"ra\" (Recovery Appliance) 和 \"cloud\" (Oracle Database Cloud)。"},
        {"FAILED_TO_GET_OPC_CRED", "语法错误: 无法获取 Oracle Database Cloud Service 已命名身份证明。"},
        {"RA_TARGET_REQUIRED", "语法错误: 需要 Recovery Appliance 目标。"},
        {
                "SCH_REPEAT_MISS",
        "语法错误: 调度频率为 \"interval\" 时, 必须在其中提供 \"repeat\" 参数以指示重复间隔。"},
        {
                "SCH_DAYS_WEEK_MISS",
        "语法错误: 调度频率为 \"weekly\" 时, 必须指定 \"days\" 参数以指示要在星期几调度操作。"},
        {
                "SCH_DAYS_MONTH_MISS",
        "语法错误: 调度频率为 \"monthly\" 时, 必须指定 \"days\" 参数以指示要在每月几号调度操作。"},
        {
                "SCH_DAYS_AND_MONTHS_MISS",
        "语法错误: 调度频率为 \"yearly\" 时, 必须指定 \"days\" 和 \"months\" 参数以指示要在一年中的哪些日期调度操作。"},
        {"SCH_FREQ_FORMAT_ERROR", "语法错误: \"-schedule\" 变量的 \"frequency\" 参数格式不正确。"},
        {
                "SCH_INTERVAL_FORMAT_ERROR",
        "语法错误: \"-schedule\" 变量的 \"repeat\" 参数不正确。正确格式是后跟字符的整数。例如, \"3m\", \"2d\"。"},
        {
                "SCH_DAYS_WEEK_FORMAT_ERROR",
        "语法错误: 频率为 \"weekly\" 时, \"-schedule\" 变量的 \"days\" 参数的值必须为整数 1-7。"},
        {
                "SCH_DAYS_MONTH_FORMAT_ERROR",
        "语法错误: 频率为 \"monthly\" 时, \"-schedule\" 变量的 \"days\" 参数的值必须为整数 1-31。"},
        {"SCH_MONTH_FORMAT_ERROR", "\"-schedule\" 变量的 \"months\" 参数的值必须为整数 1-12。"},
        {"INVALID_DATE", "语法错误: 为 \"-schedule\" 变量提供的 \"start_time\" 参数的日期值无效。"},
        {"INVALID_TIME", "语法错误: 为 \"-schedule\" 变量提供的 \"start_time\" 参数的时间值无效。"},
        {"INVALID_TIMEZONE", "语法错误: 为 \"-schedule\" 变量提供的 \"tz\" 参数的时区值无效。"},
        {"INVALID_GRACE_PERIOD", "语法错误: 宽限期无效"},
        {"STARTTIME_NOT_FUTURE", "语法错误: \"-schedule\" 变量的 \"start_time\" 参数的值必须是未来时间。"},
        {"OSB_UPLOAD_FILE_NOT_EXIST", "错误: 指定的上载文件不存在。"},
        {"OSB_UPLOAD_FILE_CANNOT_READ", "错误: 无法打开并读取指定的上载文件。"},
        {"OSB_UPLOAD_FILE_MISSING_CONTENT", "错误: 指定的上载文件不含预期的内容。"},
        {"SUBCOMMAND_INVALID", "语法错误: 指定 \"-suggestedBackup\" 或 \"-customBackup\" 子命令。"},
        {
                "SCOPE_INVALID",
        "语法错误: scope 选项的值必须是以下值之一: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs。"},
        {"BACKUP_TYPE_INVALID", "语法错误: backup_type 选项的值必须是以下值之一: full|incr0|incr1。"},
        {"INCR_TYPE_INVALID", "语法错误: \"-incr_type\" 选项必须是下列之一: diff|cumulative。"},
        {"INCR_TYPE_NOT_APPLICABLE", "语法错误: 仅当指定了 \"-backup_type=incr1\" 时 \"-incr_type\" 选项才适用。"},
        {
                "DESTINATION_MEDIA_INVALID",
        "语法错误: destination_media 选项的值必须是以下值之一: disk|tape|ra|cloud。"},
        {"TABLESPACES_MISSING", "语法错误: 当 \"-scope=tablespace\" 时 \"-tablespace\" 选项是必需的。"},
        {"DATA_FILES_MISSING", "语法错误: 当 \"-scope=data_file\" 时 \"-data_file\" 选项是必需的。"},
        {"PLUGGABLE_DBS_MISSING", "语法错误: 当 \"-scope=pluggableDbs\" 时 \"-pluggableDbs\" 选项是必需的。"},
        {
                "RMAN_ENCRYPTION_INVALID",
        "语法错误: \"-rman_encryption\" 选项必须是下列之一: wallet|password|both。"},
        {"RMAN_ENCRYPTION_MISSING", "语法错误: 当 \"-destination_media=cloud\" 时 \"-rman_encryption\" 选项是必需的。"},
        {
                "RMAN_ENCRYPTION_CRED_MISSING",
        "语法错误: 当 \"-rman_encryption=password|both\" 时 \"-rman_encryption_cred\" 选项是必需的。"},
        {"RMAN_ENCRYPTION_CRED_HARVEST", "错误: 无法检索 \"-rman_encryption_cred\" 选项中指定的已命名身份证明。"},
        {"OSS_CRED_HARVEST", "错误: 无法检索 \"-oss_credential_name\" 选项中指定的已命名身份证明。"},
        {"OSS_CRED_MISSING", "语法错误: \"-oss_credential_name\" 选项是必需的。"},
        {"OSS_CONTAINER_MISSING", "语法错误: \"-oss_container_url\" 选项是必需的。"},
        {"OSS_USERNAME_MISSING", "语法错误: \"-oss_username\" 选项是必需的。"},
        {"IBKP_RMAN_ENCRYPTION_CRED_MISSING", "语法错误: 未提供 \"-tde\" 选项时 \"-rman_encryption_cred\" 选项是必需的。"},
        {"ENCRYPTION_ALGORITHM_INVALID", "语法错误: \"-encryption_algorithm\" 选项必须是下列之一: AES128|AES192|AES256。"},
        {
                "SCOPE_VALUE_INVALID",
        "语法错误: -scope_value 的值不能为 null。它必须是逗号分隔列表。"},
        {
                "SCOPE_VALUE_NOT_NEEDED",
        "语法错误: 当备份范围是 wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot 时, \"-scope_value\" 选项不是必需的。"},
        {"STORAGE_CONTAINER_ERROR", "语法错误: \"-storage_container\" 或 \"-cloud_account\" 选项仅在备份到 Oracle Cloud 时才适用。"},
        {"COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO", "语法信息: Oracle 建议的备份将忽略 {0} 命令选项。"},
        {
                "SUGGESTED_BACKUP_NOT_FOR_CLOUD",
        "语法错误: Oracle 建议的备份策略对于指定的目的地类型不可用。改为使用 backup_database -customBackup。"},
        {"FAILED_TO_MAP_DBCS_TARGET", "语法错误: 无法使用关联的数据库目标来映射 Database Cloud Service 目标 \"{0}\"。"},
        {
                "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED",
        "语法错误: Oracle Storage Cloud Service 登录信息不完整。如果需要, 请使用以下格式提供身份域, 用户名, 口令, 端点和容器:\n-cloud_account=\"endpoint:<端点>;identityDomain:<身份域名称>;username:<用户名>;password:<口令>;container:<容器名>\n示例:\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-gse00011403;identityDomain:gse00011403;username:cloud.admin;password:password;container:container2\""},
        {"STORAGE_CONTAINER_IGNORED", "语法警告: 提供了 \"-cloud_account\" 选项时将忽略 \"-storage_container\" 选项。"}};

    /**
     * Sole hook ListResourceBundle requires; its lookup table is built from whatever this returns,
     * so adding a message means adding a row to contents and nothing else here.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle reads the same rows, and a caller that altered an element would change the text
        // later instances load.
        return contents;
    }
}
