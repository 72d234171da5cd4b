/*
 * Supplies the Simplified Chinese text for the cluster monitoring-agent switch command as a list
 * resource bundle, where each row pairs a message key with its localized string.
 * ResourceBundle.getBundle selects this class for the zh_CN locale by its class-name suffix. The
 * bundle loads the table through getContents and answers getString lookups from it.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Master Agent switch OMS side messages.
 */

public class MasterAgentSwitchOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a two-element key/value pair. Keys must be distinct and non-null, since
   * ListResourceBundle builds its lookup map from these rows and rejects null entries. The
   * example-usage row keeps the command line untranslated, so it reads the same in every locale.
   */
  static final Object[][] contents =
    { 
        {"AGENT_SWITCH_SUCCESSFUL","集群目标的 EM 监视代理已成功切换:"},      
        {"AGENT_SWITCH_EXAMPLE","emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},   
        {"AGENT_SWITCH_CLUSTER_KEY_OPTION","其监视 EM 代理必须切换到集群中另一主机上的 EM 代理的集群的集群目标名称"},    
        {"AGENT_SWITCH_HOST_KEY_OPTION","集群的 EM 监视代理应从当前监视代理切换到其上的主机的主机目标名称。\n该主机应当为集群成员, EM 代理应处于启动状态并在该主机上可用, 集群目标应处于启动状态并在该主机上可用"},     
        {"DEBUG_OPTION","调试打开/关闭时输入的选项"},   
        {"AGENT_SWITCH_FAILURE","集群 EM 监视代理的切换失败。请检查主机上的命令动词用法和集群件的状态, 并在尝试切换其 EM 监视代理的主机上检查 EM 代理的状态"},
        {"AGENT_SWITCH_VERB_DESCR", "用于将指定集群的监视 EM 代理从当前代理切换到指定主机上的 EM 代理, 该主机应当是集群成员, 并且集群目标应在该主机上可用\n"},      
        {"CONN_FAILURE_MSG","emcli 连接失败, 请输入正确的 emcli 身份证明, 然后重试:"},
        {"CLUSTER_NAME_SHOULD_BE_PASSED","集群 EM 监视代理的切换失败, 应提供集群目标名称:"},
        {"HOST_NAME_SHOULD_BE_PASSED","集群 EM 监视代理的切换失败, 应提供传递的主机目标名称:"},
        {"CLUSTER_NAME_INVALID_FAILURE_MSG","集群 EM 监视代理的切换失败, 传递的集群目标名称应当有效:"},
        {"HOST_NAME_INVALID_FAILURE_MSG","集群 EM 监视代理的切换失败, 传递的主机目标名称应当有效:"},
        {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE","集群 EM 监视代理的切换失败, 传递的主机应为活动节点 (因为这是一个大集群):"},
        {"HOST_NAME_NOT_CLUSTER_MEMBER","集群 EM 监视代理的切换失败, 传递的主机应为此集群的成员:"},
        {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE","集群 EM 监视代理的切换失败, 在传递的主机上集群应处于启用状态并可用于切换:"},  
        {"HOST_NAME_SAME_AS_CURRENT_MASTER","集群 EM 监视代理的切换失败, 传递的主机与当前监视代理相同, 因而无需切换:"},
        {"FAILED_IN_SET_MASTER_AGENT","集群 EM 监视代理的切换失败, SDK 调用 set_master_agent 失败, 有关详细信息, 请查看 EM 日志:"},
        {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER","集群 EM 监视代理的切换失败, 有关详细信息, 请查看 EM 日志:"},
        {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER","集群 EM 监视代理的切换在 emcli 处理时失败, 有关详细信息, 请查看 EM 日志:"},
        {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER","集群 EM 监视代理的切换失败, emcli 出现异常错误, 有关详细信息, 请查看 EM 日志:"},
        {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE","集群 EM 监视代理的切换失败, emcli 中 jdbc 语句关闭, 有关详细信息, 请查看 EM 日志:"},
     };
    
    /**
     * Called by ListResourceBundle when the bundle is first searched, not directly by the code
     * that asks for messages.
     */
    @Override
    protected Object[][] getContents()
    {
      // Hands back the shared static array itself rather than a copy.
      return contents;
    }
  }
