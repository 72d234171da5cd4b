/*
 * Simplified Chinese messages for the same database clone management verbs, with the same keys in
 * the same order as the Brazilian Portuguese table. ResourceBundle picks this class for the zh_CN
 * locale. ListResourceBundle turns the rows into its lookup map on first use, and keys absent here
 * fall back to the parent bundle.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Public with a zh_CN suffix so ResourceBundle.getBundle can locate and instantiate it through the
 * implicit no-argument constructor.
 */
public class DBCloneMgmtOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Rows are {key, translated text}. A repeated key keeps its last value, and a null entry fails
   * with NullPointerException at first load. The {0} and {1} slots are argument positions for the
   * caller's formatting. In NO_SUCH_TARGET the Chinese word order places {1} before {0}, but the
   * slots still take the same arguments as the other locales: {0} is the target name and {1} is
   * the type.
   */
  static final Object[][] contents =
  {
{"CLONE_NONCDB_PDB_TITLE","创建 Full Clone 可插入数据库。"}
  
, {"CREATE_FULL_CLONE_TITLE","创建 Full Clone 数据库"}
  
, {"CREATE_TEST_MASTER_TITLE","创建测试主项目数据库"}
  
, {"CREATE_CLONEDB_TITLE","创建 CloneDB 数据库"}
  
, {"CREATE_SNAP_CLONE_TITLE","创建 Snap Clone 数据库"}
  
, {"CREATE_SNAPSHOT_CLONE_TITLE","创建 Exadata Sparse Clone 数据库"}
  
, {"CLONE_TO_CLOUD_TITLE","将数据库克隆到 Oracle Cloud"}
  
, {"ENABLE_TEST_MASTER_TITLE","将数据库作为测试主项目启用"}
  
, {"DISABLE_TEST_MASTER_TITLE","将数据库作为测试主项目禁用"}
  
, {"LIST_DB_CLONES_TITLE","列出数据库克隆"}
  
, {"LIST_TEST_MASTERS_TITLE","列出测试主项目数据库"}
  
, {"LIST_DB_BACKUPS_TITLE","列出数据库备份"}
  
, {"LIST_DB_SNAPSHOTS_TITLE","列出数据库快照"}

  , {"REFRESH_DATABASE_TITLE", "刷新数据库"}
  , {"DELETE_DATABASE_TITLE", "删除数据库"}

  ,{"VERB_USAGE", "使用情况"} 
  ,{"NOTE","注释"} 
  ,{"VERB_EXAMPLE", "示例"}
  ,{"VERB_EXAMPLES", "示例"}
  ,{"SUBMITTING_VERB", "正在通过 Enterprise Manager 命令行界面提交过程..."}
  ,{"ERROR_IN_VERB_SUBMISSION", "命令动词提交过程中出错。"}
  ,{"CHECK_ERRORS","检查以下错误:"}
  ,{"SUBMIT_DP_CONFIRMATION","部署过程 \"{0}\" 已成功提交, execution_guid=\"{1}\"。"}
  ,{"TRACK_DP_EXECUTION","可使用以下命令跟踪此过程的状态:"}
  ,{"ENABLED_AS_TEST_MASTER","已成功将数据库 \"{0}\" 作为测试主项目启用。"}
  ,{"ALREADY_A_TEST_MASTER","错误: 数据库 \"{0}\" 已是测试主项目。"}
  ,{"DISABLED_AS_TEST_MASTER","已成功将数据库 \"{0}\" 作为测试主项目禁用。"}
  ,{"NOT_AS_TEST_MASTER","错误: 数据库 \"{0}\" 不是测试主项目。"}
  ,{"NOT_A_FULL_CLONE","错误: 数据库 \"{0}\" 不是 Full Clone。"}
  ,{"TARGET_NAME_MISSING", "语法错误: -target_name 是必需的。"}
  ,{"TARGET_TYPE_MISSING", "语法错误: -target_type 是必需的。"}
  ,{"TARGET_TYPE_INVALID", "错误: -target_type 无效。可能的值 - <oracle_database | rac_database>。"}
  ,{"NO_SUCH_TARGET", "错误: Enterprise Manager 未监视类型为 \"{1}\" 的任何此类目标 \"{0}\"。请指定有效的数据库目标。"}
  ,{"CLONE_TYPE_MISSING", "语法错误: -clone_type 是必需的。"}
  ,{"CLONE_TYPE_INVALID", "错误: -clone_type 无效。可能的值 - <LIVE | POINT_IN_TIME>。"}
  ,{"INPUT_FILE_MISSING", "语法错误: -input_file 是必需的。"}

  ,{"PARENT_DATABASE_INFO", "父数据库信息："}
  ,{"DISPLAY_NAME", "显示名称"}
  ,{"TARGET_NAME", "目标名称"}
  ,{"TARGET_TYPE", "目标类型"}
  ,{"TYPE", "类型"} 
  ,{"STATUS", "状态"}
  ,{"ORACLE_HOME_LOCATION", "Oracle 主目录位置"}
  ,{"DATABASE_VERSION", "数据库版本"}
  ,{"HOST", "主机"}
  ,{"CLUSTER", "集群"}

  ,{"CLONES", "CLONES"} 
  ,{"PDB_FULL_CLONES", "Full Clone 可插入数据库"}
  ,{"FULL_CLONES", "Full Clone"} 
  ,{"CLONEDB", "CloneDB"}
  ,{"SNAP_CLONES", "Snap Clone"} 
  ,{"SPARSE_CLONES", "Exadata Snapshot Clone"}

  ,{"TEST_MASTERS", "TEST MASTERS"}
  ,{"CLONE_CATEGORY", "克隆类别"}
  ,{"TEST_MASTER", "测试主项目"}
  ,{"DATA_MASKED", "已掩码数据"} 
  ,{"OWNER", "所有者"}
  ,{"PARENT_DATABASE_NAME", "父数据库名"}
  ,{"PARENT_DATABASE_TYPE", "父数据库类型"}
  ,{"INFO_NOT_AVAILABLE", "信息不可用"}
  ,{"NO_DATABASE_CLONES", "未从 \"{0}\" 创建任何克隆。"}
  ,{"NO_TEST_MASTERS", "未从 \"{0}\" 创建任何测试主项目。"}
  ,{"NO_TEST_MASTERS_OVERALL", "没有可用的测试主项目。"}

  , {"PRINT_PROPERTIES_NOT_APPLICABLE","-print_properties 选项不适用于 -{0}"}

  , {"TARGET_NOT_ON_EXADATA","数据库 \"{0}\" 不在 Exadata 上。"}
  , {"REFRESH_PROPS_NOT_AVAILABLE","错误: -refreshDatabase 仅适用于使用数据库克隆管理流创建的克隆。"}
  , {"EXATM_REFRESH_NOT_APPLICABLE","错误: -refreshDatabase 不受 Exadata 测试主项目数据库支持。"}
  , {"SNAPSHOT_REFRESH_NOT_APPLICABLE","错误: -refreshDatabase 不受 Exadata Sparse Clone 支持。"}
  , {"PROPS_ERROR_CORRECTION","更正错误并重新提交。"}

  ,{"DATABASE_BACKUPS", "DATABASE BACKUPS"}
  ,{"DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS"}
  ,{"BACKUP_NAME", "备份名"}
  ,{"SNAPSHOT_NAME", "快照名称"}
  ,{"PROFILE_NAME", "概要文件名"}
  ,{"BACKUP_TYPE", "类型"}
  ,{"PROFILE_VERSION_URN", "概要文件版本 URN"} 
  ,{"PROFILE_PATH", "概要文件路径"} 
  ,{"BACKUP_TAG", "备份标记"}
  ,{"BACKUP_CREATED", "创建时间"}
  ,{"NO_DATABASE_BACKUPS", "没有可用的 RMAN 备份或映像概要文件。"}
  ,{"NO_DATABASE_SNAPSHOTS", "没有可用的数据库快照概要文件。"}


  ,{"PARENT","父"}
  ,{"SOURCE","SOURCE DATABASE"}
  ,{"TARGET","目标"}
  ,{"NAME", "名称"}


  ,{"SUBMITTING","正在提交克隆数据库过程..."}
  ,{"SUBMITTED","部署过程已成功提交"}
  ,{"INPUT_FILE_NOT_PRESENT","提交克隆作业时, 含有属性的输入文件是必需的。"}
  ,{"CLONE_TYPE_NOT_PRESENT", "属性 'CLONE_TYPE' 是必需的。"}
  ,{"ERROR_IN_SUBMISSION","提交克隆数据库作业时出错。"}

  };
  
  /**
   * Invoked once by ListResourceBundle when it first needs a value. The resulting map is cached
   * for the life of the bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the single static array, not a copy, and every instance shares it.
    return contents;
  }
}
