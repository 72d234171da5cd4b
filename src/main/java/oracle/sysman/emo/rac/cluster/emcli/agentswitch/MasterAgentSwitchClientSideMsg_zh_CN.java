/*
 * Supplies the simplified Chinese help text for the switch_cluster_agent command: a group label, a
 * one-line summary and a full usage page. As a ListResourceBundle, ResourceBundle picks it for a
 * zh_CN locale and reads its key and message pairs through getContents.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/*
 * NLS messages of the MasterAgent Switch EMCLI Verb
 */
public class MasterAgentSwitchClientSideMsg_zh_CN extends ListResourceBundle
{
    /**
     * Each row pairs a lookup key with its message. The keys must match those the command asks
     * for, or lookup falls back to a parent bundle. The usage message is one string joined at
     * compile time, and its spaces and line breaks set its layout on screen.
     */
    static final Object[][] contents =
    { 
        { 
              "SWITCH_AGENT_HELP_GROUP"
            , "切换集群目标的 EM 监视代理" 
        },
       { 
              "SWITCH_AGENT_SUMMARY"
            , "\t  -- 切换集群目标的监视代理" 
        },
        { 
              "SWITCH_AGENT_USAGE"
            , "  语法\n" +
              "         标准模式\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +               
              "                [-debug]\n\n" +
              "         交互或脚本模式\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  说明\n" +
              "    用于将集群目标的监视 EM 代理从当前主机切换到指定主机\n\n" +
              "  选项\n" +
              "    -cluster\n" +
              "        需要切换监视 EM 代理的集群目标的目标名称。\n\n" +
              "    -host\n" + 
              "        需要将指定集群的监视 EM 代理切换到其上的主机目标的目标名称。\n" +
              "        该主机应当为集群成员, EM 代理应处于启动状态并在该主机上可用, 集群目标应处于启动状态并在该主机上可用\n\n" + 
              "    -debug\n" +
              "        调试打开/关闭时输入的选项\n\n" + 
              "  退出代码\n" +
              "      0  表示成功\n" +
              "         非零值表示命令动词处理未成功。\n\n" +
              "  示例\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 " + 
              " <-debug> \n\n" +
              "   始自\n" +
              "        12.1.0.4.0.0 版本。\n"

        }

    };
    
    
    /** 
     * Returns the NLS messages of the MasterAgent Switch EMCLI verb 
     * @returns Object[][] Resource Key and corresponding message 
     */ 
    protected Object[][] getContents() 
    { 
        // Hands back the shared static array itself. ListResourceBundle loads these pairs into a
        // lookup map on first use and throws NullPointerException for a null key or value.
        return contents; 
    } 


}
