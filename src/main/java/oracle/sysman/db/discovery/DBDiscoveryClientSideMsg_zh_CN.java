/*
 * Supplies Simplified Chinese help text for the discover_db and add_cloud_db_target command-line
 * verbs as a ListResourceBundle. The _zh_CN suffix lets ResourceBundle.getBundle choose it for the
 * Chinese (China) locale. The static contents table is the only state, and getContents passes it
 * to the base class, which indexes it on the first key lookup. Each verb has three keys: a
 * help-group label, a one-line summary and a full usage page. Callers read the text through
 * getString, with a fallback to a parent bundle for any key not found here.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Display help topics on the following:
 * 1. 搜索 Oracle 数据库
 * 2. 搜索 Oracle Cloud DB
 */
public class DBDiscoveryClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Six two-element rows, each holding a String key and its display text, which the base class
   * indexes by key. A null key or value makes ListResourceBundle throw NullPointerException when
   * it builds the lookup. Unlike escaped text, the Chinese characters are written directly in the
   * literals. The compiler must therefore read this source in the encoding it was saved in, for
   * example UTF-8 set with javac -encoding, or the displayed help is garbled. Each usage text is
   * joined from literals with + at compile time into one constant. The cloud usage text ends
   * without a trailing "\n".
   */
  static final Object[][] contents =
  {

      {"DB_DISCOVER_PUSH_HELP_GROUP", "搜索并推送到代理命令动词"},
      {"DB_DISCOVER_PUSH_SUMMARY", "\t  -- 搜索 Oracle 数据库"},
      {"DB_DISCOVER_PUSH_USAGE", "  语法\n" +
          "         标准模式\n" +
          "          emcli discover_db\n" +
          "                -db_discovery_file=\"db_discovery_file\"\n" +
          "                [-debug]\n" +
          "                [-promote]\n" +
          "                [-add_missing_cluster]\n" +
          "                [-check]\n" +
          "\n" +
          "         交互或脚本模式\n" +
          "          discover_db(\n" +
          "                db_discovery_file=\"db_discovery_file\"\n" +
          "                [,debug=True/False]\n" +
          "                [,promote=True/False]\n" +
          "                [,add_missing_cluster=True/False]\n" +
          "                [,check=True/False]\n" +
          "                )\n" +
          "\n" +
          "  说明\n" +
          "    用于搜索和添加或提升单实例, RAC 和可插入数据库及其关联的目标,\n" +
          "     按照输入文件中提供的首选项操作。\n" +
          "\n" +
          "  选项\n" +
          "    -db_discovery_file\n" +
          "        此文件包含添加数据库时使用的首选项。\n" +
          "\n" +
          "        文件分为多个数据块, 每个数据块特定于某个主机/集群。\n" +
          "        每个输入数据块的每一行均包含主机/集群名称, 数据库身份证明, 目标类型。\n" +
          "        (可选) 每个输入数据块还可以包含搜索提示, 如搜索超时, 数据库状态等。\n" +
          "        输入数据块之间用空行分隔。\n" +
          "\n" +
          "        数据库身份证明以数据库名称和身份证明 (用户名, 口令, 角色) 对的形式给定。\n" +
          "        如果用户希望为给定主机上的所有数据库指定公用数据库身份证明, 那么\n" +
          "        可以用 '*' 替代数据库名称。\n" +
          "\n" +
          "        目标类型可以按照以下形式给定:\n" +
          "                a) 'rac_database' (对于 RAC 数据库), 或\n" +
          "                b) 'oracle_database' (对于单实例数据库)。\n" +
          "\n" +
          "         ASM 身份证明可以按照以下形式给定:\n" +
          "         asm_creds=Username,Password,Role\n" +
          "\n" +
          "         目标还可以添加到组中。应当为此组提供 'group_names',\n" +
          "         组名称用逗号分隔。可以按照以下形式提供:\n" +
          "         group_names=Group Name 1,Group Name 2,Group Name 3\n" +
          "\n" +
          "         可以为添加/提升的目标名称添加前缀/后缀, 如下所示:\n" +
          "\t      db_name_prefix=前缀模式\n" +
          "\t      db_name_suffix=后缀模式\n" +
          "\n" +
          "         通过提供如下输入可以保存目标属性 (全局/用户添加的属性):\n" +
          "\t      global_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n" +
          "\t      user_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value\n" +
          "\n" +
          "        ** 提供主机名时的输入文件结构:\n" +
          "                <host_name=Host Machine Name>\n" +
          "                <db_creds=Target Name:Username,Password,Role>\n" +
          "                <target_type=Target Type -optional>\n" +
          "                <discovery_hints - optional>\n" +
          "                <asm_creds=Username,Password,Role -optional>\n" +
          "                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
          "\t\t      <db_name_prefix=Prefix pattern -optional>\n" +
          "\t\t      <db_name_suffix=Suffix pattern -optional>\n" +
          "\t\t      <global_props=Property 1 Name: Property 1 Value -optional>\n" +
          "\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
          "\n" +
          "                例如, 文件内容可能为 (文件中 2 个输入数据块):\n" +
          "                -----------------\n" +
          "                host_name=host1.example \n" +
          "                db_creds=db1:user1,password,role1\n" +
          "                db_creds=db2:user2,password,role1\n" +
          "                target_type=oracle_database\n" +
          "                asm_creds=user3,password,role2\n" +
          "                group_names=group1,group2\n" +
          "\n" +
          "                host_name=host2.example\n" +
          "                db_creds=*:user1,password,role1\n" +
          "                target_type=rac_database\n" +
          "                db_status=up\n" +
          "                db_name_prefix=prefix_\n" +
          "                db_name_suffix=_suffix\n" +
          "\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +
          "                  \n" +
          "        ** 提供集群名称时的输入文件结构:\n" +
          "                <cluster_name=集群的名称>\n" +
          "                <db_creds=Target Name:Username,Password,Role>\n" +
          "                <target_type=Target Type -optional>\n" +
          "                <discovery_hints - optional>\n" +
          "                <asm_creds=Username,Password,Role -optional>\n" +
          "                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>\n" +
          "                <db_name_prefix=Prefix pattern -optional>\n" +
          "                <db_name_suffix=Suffix pattern -optional>\n" +
          "\t\t      <global_props=Property 1 Name: Property 1 Value -optional>\n" +
          "\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>\n" +
          "\n" +
          "                例如, 文件内容可能为 (文件中 2 个输入数据块):\n" +
          "                -----------------\n" +
          "                cluster_name=cluster1\n" +
          "                db_creds=db1:user1,password,role1\n" +
          "                db_creds=db2:user2,password,role2\n" +
          "                target_type=oracle_database\n" +
          "                asm_creds=user2,password,role2\n" +
          "                group_names=group1,group2\n" +
          "\n" +
          "                cluster_name=cluster2\n" +
          "                db_creds=*:user1,password,role1\n" +
          "                target_type=rac_database\n" +
          "                db_status=up\n" +
          "                db_name_prefix=prefix_\n" +
          "                db_name_suffix=_suffix\n" +
          "\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +
          "    -debug\n" +
          "        调试打开/关闭时输入的选项\n" +
          "    -promote\n" +
          "        此选项可用于提升从自动搜索获得的目标。\n" +
          "    -add_missing_cluster\n" +
          "        如果提到的主机有效且相应集群未添加, 则添加集群。\n" +
          "    -check\n" +
          "        执行搜索并显示结果, 但不添加目标。\n" +
          "\n" +
          "  退出代码\n" +
          "      0  表示成功\n" +
          "         非零值表示命令动词处理不成功。\n" +
          "\n" +
          "  示例\n" +
          "    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n" +
          "\n" +
          "   始自\n" +
          "        12.1.0.4.0.0 版本。\n"
      },

      {"CLOUD_DB_DISCOVER_PUSH_HELP_GROUP", "搜索并推送到代理命令动词"},
      {"CLOUD_DB_DISCOVER_PUSH_SUMMARY", "\t  -- 搜索 Oracle Cloud DB"},
      {"CLOUD_DB_DISCOVER_PUSH_USAGE", "  语法\n" +
          "          emcli add_cloud_db_target\n" +
          "                -name=\"target_name\"\n" +
          "                -type=\"target_type\"\n" +
          "                -host=\"agent_host\"\n" +
          "                -zip_file_location=\"cred_file_zip_location\"\n" +
          "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n" +
          "                -wallet_password=\"wallet_password\"\n" +
          "                [-service_name=\"tns_service_name\"]\n" +
          "                [-is_dedicated=\"is_dedicated\"]\n" +
          "\n" +
          "  说明\n" +
          "    用于在用户提供了有效身份证明 zip 文件的情况下将云自治数据库目标添加到 EM。\n" +
          "\n" +
          "  退出代码\n" +
          "      0  表示成功\n" +
          "         非零值表示命令动词处理不成功。\n" +
          "\n" +
          "  示例\n" +
          "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
          " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
          " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n" +
          "\n" +
          "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
          " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n" +
          " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""}

  };



  /**
   * Override required by ListResourceBundle, which calls it to obtain the rows to index, once and
   * lazily. Later getString calls read the resulting map and do not call this method again. Keys
   * must stay unique, because a repeated key leaves only one of its texts reachable. For example,
   * getString("DB_DISCOVER_PUSH_SUMMARY") returns the tab-prefixed line "-- 搜索 Oracle 数据库". A
   * missing key here raises MissingResourceException unless a parent bundle provides it.
   */
  protected Object[][] getContents()
  {
    // Hands back the single static array, not a copy, so all instances share the same rows. The
    // final modifier fixes only the reference. If a caller changes a row before the first lookup,
    // the changed text appears in every instance of this bundle.
    return contents;
  }

}
