/*
 * Supplies the Simplified Chinese text for the database discovery command-line verbs: help text,
 * option descriptions, usage errors, progress notes and result messages. Because the class extends
 * ListResourceBundle and its name ends in _zh_CN, java.util.ResourceBundle.getBundle selects it
 * for the zh_CN locale, and callers then fetch a string by key through getString or getObject.
 * Every lookup is answered from the static contents table, which getContents hands to the base
 * class. ListResourceBundle reads that table once, on the first lookup, and builds its own key map
 * from it. The class holds no other state.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * This class contains OMS side messages which are visible to the user
 */

public class DBDiscoveryOMSSideMsg_zh_CN extends ListResourceBundle

{

  /**
  * Constructor
  */

  public DBDiscoveryOMSSideMsg_zh_CN(){

  }

  /**
   * The table the bundle serves: 20 rows, each an array of {key, value}, both Strings. Values
   * containing {0} are patterns in java.text.MessageFormat syntax. For example, formatting
   * NO_PROMOTE_MSG with host1.example as the argument gives "未在host1.example上添加目标". Entries that
   * hold {0} contain no apostrophes, while entries that quote '*' or 'emcli help discover_db' have
   * no placeholder. Keep that split, because MessageFormat treats an apostrophe as a quote mark
   * and drops it. Only the prose is translated: keys, option names, file keywords such as
   * host_name= and db_creds=, and emcli command lines stay in English as literal syntax.
   */
  static final Object [][] contents = new Object [][] {

     {"SUCCESSFUL_PROMOTION_MSG","已在{0}上成功添加以下目标:"},
     {"DB_DISCOVERY_EXAMPLE", "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>"},
     {"DB_DISCOVERY_FILE_KEY_OPTION", "此文件包含添加数据库时需要使用的首选项。\n\n"+
                                     "文件分为多个数据块, 每个数据块特定于某个主机/集群。\n"+
                                     "每个输入数据块的每一行均应包含主机/集群名称, 数据库身份证明, 目标类型。\n"+
                                     "(可选) 每个输入数据块还可以包含搜索提示, 如搜索超时, 数据库状态等。\n"+
                                     "输入数据块之间用空行分隔。\n\n"+
                                     "数据库身份证明以数据库名称和身份证明 (用户名, 口令, 角色) 对的形式给定。\n"+
                                     "如果您希望为给定主机上的所有数据库指定公用数据库身份证明, 那么\n"+
                                     "可以用 '*' 替代数据库名称。\n\n" +
                                     "目标类型可以按照以下形式给定:\n"+
                                     "\ta) 'rac_database' (对于 RAC 数据库), 或\n"+
                                     "\tb) 'oracle_database' (对于单实例数据库)。\n\n" +
                                     "ASM 身份证明可以按照以下形式给定:\n"+
                                     "asm_creds=Username,Password,Role\n\n"+
                                     "目标还可以添加到组中。应当为此组提供 'group_names', \n"+
                                     "组名称用逗号分隔。可以按照以下形式提供:\n"+
                                     "group_names=Group Name 1,Group Name 2,Group Name 3:\n\n"+
                                     "可以为添加/提升的目标名称添加前缀/后缀, 如下所示:\n"+
                                     "db_name_prefix=前缀模式\n"+
                                     "db_name_suffix=后缀模式\n\n"+
                                     "通过提供如下输入可以保存目标属性 (全局/用户添加的属性):\n"+
                                     "global_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n"+
                                     "user_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n\n" +
                                     "**提供主机名时的输入文件结构:\n" +
                                         "\t<host_name=Host Machine Name>\n" +
                                         "\t<db_creds=Target Name:Username,Password,Role>\n" +
                                         "\t<target_type=Target Type -optional>\n" +
                                         "\t<discovery_hints - optional>\n" +
                                         "   <asm_creds=Username,Password,Role -optional>\n" +
                                         "   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
                                         "   <db_name_prefix=Prefix pattern -optional>\n" +
                                         "   <db_name_suffix=Suffix pattern -optional>\n" +
                                         "\t<global_props=Property 1 Name: Property 1 Value -optional>\n" +
                                         "\t<user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
                                         "\t\n" +
                                         "\t例如, 文件内容可能为 (文件中 2 个输入数据块):\n"+
                                         "\t-----------------\n" +
                                         "\thost_name=host1.example\n" +
                                         "\tdb_creds=db1:user1,password,role1\n" +
                                         "\tdb_creds=db2:user2,password,role1\n" +
                                         "\ttarget_type=oracle_database\n" +
                                         "   asm_creds=user3,password,role2\n" +
                                         "   group_names=group1,group2\n" +
                                         "\n" +
                                         "\thost_name=host2.example\n" +
                                         "\tdb_creds=*:user1,password,role1\n" +
                                         "\ttarget_type=rac_database\n" +
                                         "\tdb_status=up\n" +
                                         "\tdb_name_prefix=prefix_\n" +
                                         "   db_name_suffix=_suffix\n" +
                                         "   global_props=Comment:Test,Contact:4444,Cost Center:CC\n\t  \n" +
                                     "**提供集群名时的输入文件结构:\n"+
                                         "\t<cluster_name=Name of the Cluster>\n" +
                                         "\t<db_creds=Target Name:Username,Password,Role>\n" +
                                         "\t<target_type=Target Type -optional>\n" +
                                         "\t<discovery_hints - optional>\n" +
                                         "   <asm_creds=Username,Password,Role -optional>\n" +
                                         "   <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
                                         "   <db_name_prefix=Prefix pattern -optional>\n" +
                                         "   <db_name_suffix=Suffix pattern -optional>\n" +
                                         "\t<global_props=Property 1 Name: Property 1 Value -optional>\n" +
                                         "\t<user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
                                         "\t\n" +
                                         "\t例如, 文件内容可能为 (文件中 2 个输入数据块):\n"+
                                         "\t-----------------\n" +
                                         "\tcluster_name=cluster1\n" +
                                         "\tdb_creds=db1:user1,password,role1\n" +
                                         "\tdb_creds=db2:user2,password,role2\n" +
                                         "\ttarget_type=oracle_database\n" +
                                         "   asm_creds=user3,password,role2\n" +
                                         "   group_names=group1,group2\n" +
                                         "\n" +
                                         "\tcluster_name=cluster2\n" +
                                         "\tdb_creds=*:user1,password,role1\n" +
                                         "\ttarget_type=rac_database\n" +
                                         "\tdb_status=up\n" +
                                         "   db_name_prefix=prefix_\n" +
                                         "   db_name_suffix=_suffix\n" +
                                         "\tglobal_props=Comment:Test,Contact:4444,Cost Center:CC\n"},

    {"DEBUG_OPTION", "在详细模式下运行命令动词, 以便进行调试。"},

    {"PROMOTE_OPTION", "提升 NYM 目标。"},

    {"ADD_CLUSTER_OPTION", "如果提到的主机有效但相应集群未添加, 则添加集群。"},

    {"DISCOVER_CHECK_OPTION", "执行搜索并显示结果。此操作不添加目标。"},

    {"NO_PROMOTE_MSG", "未在{0}上添加目标"},

    {"DISCOVERY_FAILURE_MESSAGE", "搜索失败。请检查命令动词用法和输入文件格式。"},

    {"DB_DISCOVERY_VERB_DESCR", "搜索和添加或提升单实例, RAC 和可插入数据库及其关联的目标,\n "+
                                "按照输入文件中提供的首选项操作。\n"},

    {"RQRD_PARAMS_FAIL_MSG", "文件内容为空或未提供必要的参数。提供的文件内容:\n{0}\n\n请参阅命令动词帮助, 查找命令动词用法。"},

    {"CLS_FOR_RACDB", "提供集群名称以添加 RAC 数据库"},

    {"PROMOTED_TARGETS_MSG","已在{0}上成功提升以下目标:" },

    {"CONN_FAILURE_MSG", "无法为{0}上的以下目标建立连接。但是, 将继续添加这些目标:"},

    {"WRONG_CREDS_MSG", "由于身份证明错误, 无法在{0}上添加以下目标, 请指定正确的身份证明并重试:"},

    {"VERB_USAGE_ERROR","用法错误。\n"+
                        "  emcli discover_db\n"+
                        "        -input_file=db_discovery_file:\"<fully qualified path of db_discovery_file.txt>\"\n"+
                        "        [-debug] [-promote] [-add_missing_cluster] [-check]\n\n"+
                        "有关更多示例, 请运行 'emcli help discover_db'。\n "},

    {"INPUT_FILE_ERROR", "处理文件内容时出现错误。\n"+
     "预期的输入文件格式如下所示: \n host_name=<host_name> \n"+
     " db_creds=<db_name>:<user_name>,<password>,<role> \n"+
     "target_type=<target_type> \n"+
     "<discovery_hints> \n"+
     "  或  \n"+
     "cluster_name=<cluster_name> \n"+
     " db_creds=<db_name>:<user_name>,<password>,<role> \n"+
     "target_type=<target_type> \n"+
     "<discovery_hints> \n\n"+
     " -> 目标类型为可选参数。\n"+
     "-> db_creds 中的 <db_name> 为可选参数。\n"+
     "-> 搜索提示为可选, 可按照以下形式给定: discovery_timeout=<time>。\n"},

        {"VERB_PROGRESS_MSG", "请稍候, 正在搜索和添加/提升目标..."},

        {"CLOUD_DB_DISCOVERY_EXAMPLE", "    emcli add_cloud_db_target -credentials=\"UserName:dbsnmp;password:dbsnmp;Role:Normal\" \n" +
                                        " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
                                        " -zip_file_location=\"/emcli/mywallet.zip\" -service_name=\"tp\""},
        {"CLOUD_DB_DISCOVERY_VERB_DESCR", "搜索并提升自治云数据库到 EM"},

  };


  /**
   * ListResourceBundle calls this on the first key lookup, not application code. It copies the
   * rows into its key map, where a null key or null value raises NullPointerException and a
   * repeated key keeps the later row. A key absent here is looked up next in the parent bundles
   * that ResourceBundle.getBundle chains for broader locales. Line breaks and tabs inside the help
   * values are part of their layout, so translators editing a row must keep them.
   */
  protected Object[][] getContents()
  {
	// Returns the static array itself rather than a copy, so every instance of this bundle reads
	// the same rows. Changing the array after an instance has built its map has no effect on that
	// instance's answers.
	return contents;
  }

}
