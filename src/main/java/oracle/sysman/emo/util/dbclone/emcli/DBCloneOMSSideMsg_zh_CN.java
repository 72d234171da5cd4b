/*
 * Supplies the Simplified Chinese text for the database clone command-line messages.
 * ResourceBundle calls getContents when the bundle loads and builds its key-to-string lookup from
 * the returned pairs. Callers fetch a string by key and fill in numbered placeholders such as {0}
 * and {1} themselves.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _zh_CN suffix for a Simplified Chinese locale.
 * A key that is not found here is looked up in the parent bundles of the same family.
 */
public class DBCloneOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a two-element key/text pair, and every key must be a String. Placeholder numbers
   * match argument positions, not text order: in NO_NAMED_CREDENTIALS_SET the user {1} appears
   * before the credential {0}. The doubled quote in UNABLE_TO_SET_PROPERTY_VALUE prints as one
   * apostrophe when run through MessageFormat. ERROR_CLONE_JOB_SUBMISSION ends in a colon and a
   * space so that detail text can be appended. The trailing comma after the last row is legal
   * Java.
   */
  static final Object[][] contents = 
  {

    { "PARSING_CMD_LINE_ARGS", "正在对命令行参数进行语法分析..." },
    { "VALIDATING_PARAMS", "正在验证参数..." },
    { "JOB_PREPARATION", "正在准备数据库克隆作业提交..." },
    { "JOB_SUBMISSION", "已成功提交克隆作业{0}。作业执行 ID: {1}" },
    
    { "SYNTAX_ERROR_CLONE_TYPE", "语法错误: clone_type 必须为 \"DUPLICATE\" 或 \"STAGING\" 或 \"EXISTING_BACKUP\"。" },
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "语法错误: 仅当 \"clone_type\" 为 \"STAGING\" 时, 才能指定 source_staging_area。" },
    { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "语法错误: storage_type 必须为 ASM 或 FILE_SYSTEM。" },
    { "DEFAULT_JOB_DESC", "通过 Enterprise Manager 命令行界面提交克隆作业。" }, 
    
    { "NO_CREDENTIALS_SET", "错误: 无法检索目标 \"{0}\" 的数据库或主机首选身份证明。" },
    { "NO_WIN_SVC_CREDENTIALS_SET", "警告：无法检索 Windows 服务主机目标 \"{0}\" 的首选身份证明。" },
    { "NO_NAMED_CREDENTIALS_SET", "错误: 无法检索用户 \"{1}\" 的已命名身份证明 \"{0}\"。" },
    { "INVALID_CRED_TYPE", "错误: 身份证明类型 \"{1}\" 的身份证明 \"{0}\" 无效。" },
    { "SYNTAX_ERROR_NO_ASM_CREDS", "语法错误: 未为 storage_type=ASM 指定 asm_inst_creds_name。" },
    { "SYNTAX_ERROR_NO_DATABASE_AREA", "语法错误: 如果指定了 dest_recovery_area, 则需要指定 dest_database_area。" },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT", "语法错误: 必须同时指定 dest_listener_name 和 dest_listener_port。" },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "语法错误: 参数 dest_listener_name 和 dest_listener_port 对于 dest_listener_selection=GRID_INFRA 无效。" },
    { "ERROR_CLONE_JOB_SUBMISSION", "提交克隆数据库作业时出错: " },
    { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "错误：为参数 source_staging_area 指定的值无效。指定的路径位于只读 Oracle 主目录内部。请指定一个不在只读 Oracle 主目录内部的目录。" },
    { "ERROR_STAGING_AREA_INSIDE_ROOH", "错误：为参数 dest_staging_area 指定的值无效。指定的路径位于只读 Oracle 主目录内部。请指定一个不在只读 Oracle 主目录内部的目录。" },
    { "ERROR_DATABASE_AREA_INSIDE_ROOH", "错误：为参数 dest_database_area 指定的值无效。指定的路径位于只读 Oracle 主目录内部。请指定一个不在只读 Oracle 主目录内部的目录。" },
    { "ERROR_RECOVERY_AREA_INSIDE_ROOH", "错误：为参数 dest_recovery_area 指定的值无效。指定的路径位于只读 Oracle 主目录内部。请指定一个不在只读 Oracle 主目录内部的目录。" },
    { "SYNTAX_ERROR_POINT_IN_TIME", "语法错误: 不能一起指定 pitr_date 和 pitr_scn。" }, 
    { "SYNTAX_ERROR_ENCRYPTION_MODE", "语法错误: encryption_mode 必须为 \"WALLET\" 或 \"PASSWORD\" 或 \"DUAL\"。" },
    { "SYNTAX_ERROR_BACKUPS_CREDS", "语法错误: 必须为 encryption_mode=PASSWORD 或 encryption_mode=DUAL 指定 db_backups_creds_name。" },
    { "SYNTAX_ERROR_MEMORY_MANAGEMENT", "语法错误: memory_management 必须为 \"AUTO\" 或 \"AUTO_SHARED\"。" },
    { "SYNTAX_ERROR_NO_TOTAL_MEMORY", "语法错误: 必须为 AUTO memory_management 指定 total_memory_size。" },
    { "SYNTAX_ERROR_NO_SGA_PGA_MEMORY", "语法错误: 必须为 AUTO_SHARED memory_management 指定 sga_size 和 pga_size。" },
    { "CANNOT_ADD_ARCHIVE_LOG_DEST", "错误: 无法指定九个以上的归档日志目标。" },
    { "SYNTAX_ERROR_BACKUPS_LOCATION", "语法错误: 指定 are_backups_on_dest_host 时只能使用 db_backups_location。" },
    { "UNABLE_TO_PARSE_DATA_FILE", "错误: 无法对输入数据文件进行语法分析。" },
    { "INVALID_REFRESH_OPTION", "错误: 刷新选项仅适用于完全克隆的数据库。" },
    { "UNABLE_TO_SET_PROPERTY_VALUE", "错误: 无法设置属性 ''{0}'' 的值。" },
    { "INVALID_PROFILE_OPTION", "错误: 刷新选项中不支持概要文件创建。" },  
    { "DUPLICATE_NOT_SUPPORTED_PRE_11G", "只有数据库版本 11.1.0.0 或更高版本支持使用 Recovery Manager Duplicate 选项。" },
  };
  
  /**
   * Returns the shared static array itself. ListResourceBundle reads it when it first loads and
   * keeps its own map, so rows have to be added in the array above rather than here.
   */
  public Object[][] getContents() {
    return contents;
  }

}
