/*
 * Gives Simplified Chinese help texts for the CMAN emcli verbs, held in a static key and value
 * table that getContents returns to ListResourceBundle for lookup by key. getBundle picks this
 * class for the locale zh_CN, which is the value of Locale.SIMPLIFIED_CHINESE.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * It defines the same five keys as the Korean, Portuguese and Traditional Chinese tables, so each
 * key resolves in every one of these locales.
 */
public class CMANClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * The USAGE values are split across many short source lines with blank lines between them. The +
   * chain of literals still compiles to one string, so that source layout has no effect on the
   * text, and only the "\n" characters decide where the printed lines break.
   */
  static final Object m_contents[][] = {
                { "HELP_GROUP",                        "CMAN 命令动词" },                                   
                { "CMAN_CONTROL_SUMMARY",              "\t\t\t\t-- 根据用户传入 -target_control_option 参数的值启动或关闭连接管理器。"
},
                { "CMAN_CONTROL_USAGE",                           "cman_control\n" + 
                                                                "\n" +
 
"语法\n" + 
 
"\n" + 
 
"emcli cman_control\n" + 
 
"\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n" + 
 
"\t-target_password=<Target connection manager password>\n" + 
 
"\n" + 
 
"说明\n" + 
 
"\n" + 
 
"启动/关闭连接管理器。\n" + 
 
"\n" + 
 
"先决条件:\n" + 
 
"\n" + 
 
"- 应在主机上配置了连接管理器。\n" + 
 
"- 应已将连接管理器添加到 EM:\n" + 
 
"- 应为添加的数据库设置了首选主机和数据库身份证明。\n" + 
 
"\n" + 
 
"选项\n" + 
 
"\n" + 
 
"-target_control_option\n" + 
 
" 启动/关闭选项。\n" + 
 
"\n" + 
 
"-target_name\n" + 
 
"  现有目标连接管理器的名称。\n" + 
 
"\n" + 
 
"-target_password\n" + 
 
"  目标的口令。\n" + 
 
"\n" + 
 
"- 输出:\n" + 
 
"  成功/错误消息。\n" + 
 
"\n" + 
 
"示例:\n" + 
 
"\n" + 
 
"下列示例关闭了连接管理器。\n" + 
 
"\n" + 
 
"emcli cman_control\n" + 
 
"\t-target_control_option=shutdown\n" + 
 
"\t-target_name=cman_test\n" + 
 
"\t-target_password=welcome\n" + 
 
"\n" + 
"\n" + "\n" + "" }
   , { "CMAN_LIST_SERVICES_SUMMARY",              "\t\t\t\t-- 列出连接管理器所服务的数据库" }, 
                 { "CMAN_LIST_SERVICES_USAGE", 
                               "cman_list_services\n" + 
 
"\n" + 
 
"语法\n" + 
 
"\n" + 
 
"emcli cman_list_services \n" + 
 
"\t-target_name=<cman_name>\n" + 
 
"\t-target_password=<password>\n" + 
 
"\n" + 
 
"说明\n" + 
 
"\n" + 
 
" 列出连接管理器所服务的所有数据库。\n" + 
 
"\n" + 
 
"先决条件:\n" + 
 
"\n" + 
 
"- 应在主机上配置了连接管理器。\n" + 
 
"- 应已将连接管理器添加到 EM:\n" + 
 
"- 连接管理器应服务于数据库。\n" + 
 
"\n" + 
 
"选项\n" + 
 
"\n" + 
 
"-target_name\n" + 
 
"  现有目标连接管理器的名称。\n" + 
 
"\n" + 
 
"-target_password\n" + 
 
"  目标的口令。\n" + 
 
"\n" + 
 
"输出\n" + 
 
"\n" + 
 
"连接管理器/错误消息所服务的数据库列表。\n" + 
 
"\n" + 
 
"示例\n" + 
 
"\n" + 
 
"emcli cman_list_services \n" + 
 
"\t-target_name=cman_test\n" + 
 
"\t-target_password=welcome\n" + 
 
"\n" + 
 
"\n" + 
 
"\n" + 
"\n" + 
"" }

                };

  /**
   * Returns the same static table on each call, without copying it.
   */
  public Object[][] getContents()
    {
      return m_contents;
    }
}
