/*
 * Supplies the Traditional Chinese text for the cluster monitoring-agent switch command, and
 * ResourceBundle.getBundle chooses it for the zh_TW locale by its class-name suffix. It carries
 * the same keys as the Simplified Chinese bundle, so a lookup by any of these keys resolves in
 * either locale. A key absent here would fall back to a parent bundle.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Master Agent switch OMS side messages.
 */

public class MasterAgentSwitchOMSSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Rows are key/value pairs that are read once into the bundle's lookup map, and every key and
   * value must be non-null. The usage-example row stays an untranslated command line.
   */
  static final Object[][] contents =
    { 
        {"AGENT_SWITCH_SUCCESSFUL","已順利切換叢集目標的 EM 監督代理程式:"},
        {"AGENT_SWITCH_EXAMPLE","emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},  
        {"AGENT_SWITCH_CLUSTER_KEY_OPTION","叢集的叢集目標名稱, 其監督 EM 代理程式要切換為叢集中另一個主機上的 EM 代理程式"},
        {"AGENT_SWITCH_HOST_KEY_OPTION","叢集的 EM 監督代理程式要從目前的監督代理程式切換至該主機的主機目標名稱. \n主機應為叢集的成員, EM 代理程式應為作用中且可供此主機使用, 同時叢集目標應為作用中且可供主機使用"}, 
        {"DEBUG_OPTION","若除錯開啟/關閉時要輸入的選項"},
        {"AGENT_SWITCH_FAILURE","切換叢集的 EM 監督代理程式失敗. 請檢查動詞用法、主機上叢集軟體的狀態以及要嘗試切換 EM 監督代理程式之主機上 EM 代理程式的狀態"}, 
        {"AGENT_SWITCH_VERB_DESCR","用於切換指定叢集的監督 EM 代理程式, 從目前的代理程式切換為指定主機上的 EM 代理程式. 主機應為叢集的成員, 同時叢集目標應可供該主機使用\n"},
        {"CONN_FAILURE_MSG","emcli 連線失敗, 請輸入正確的 emcli 證明資料, 然後再試一次 :"},
        {"CLUSTER_NAME_SHOULD_BE_PASSED","切換叢集的 EM 監督代理程式失敗, 應提供叢集目標名稱 :"},
        {"HOST_NAME_SHOULD_BE_PASSED","切換叢集的 EM 監督代理程式失敗, 應提供傳送的主機目標名稱 :"},
        {"CLUSTER_NAME_INVALID_FAILURE_MSG","切換叢集的 EM 監督代理程式失敗, 傳送的叢集目標名稱應為有效的 :"},
        {"HOST_NAME_INVALID_FAILURE_MSG","切換叢集的 EM 監督代理程式失敗, 傳送的主機目標名稱應為有效的 :"},
        {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE","切換叢集的 EM 監督代理程式失敗, 傳送的主機應為作用中節點, 因為這是大型叢集 :"},
        {"HOST_NAME_NOT_CLUSTER_MEMBER","切換叢集的 EM 監督代理程式失敗, 傳送的主機應為此叢集的成員 :"},
        {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE","切換叢集的 EM 監督代理程式失敗, 傳送的主機應讓叢集作用中且可供切換 :"},
        {"HOST_NAME_SAME_AS_CURRENT_MASTER","切換叢集的 EM 監督代理程式失敗, 傳送的主機與目前的監督代理程式相同, 因此不需要切換 :"},
        {"FAILED_IN_SET_MASTER_AGENT","切換叢集的 EM 監督代理程式失敗, 在 SDK 呼叫 set_master_agent 失敗. 請查看 EM 日誌瞭解詳細資訊 :"},
        {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER","切換叢集的 EM 監督代理程式失敗, 請查看 EM 日誌瞭解詳細資訊 :"},
        {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER","切換叢集的 EM 監督代理程式時在 emcli 處理失敗, 請查看 EM 日誌瞭解詳細資訊 :"},
        {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER","切換叢集的 EM 監督代理程式在 emcli 發生異常狀況而失敗, 請查看 EM 日誌瞭解詳細資訊 :"},
        {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE","切換叢集的 EM 監督代理程式時在 emcli 關閉 jdbc 敘述句而失敗, 請查看 EM 日誌瞭解詳細資訊 :"}, 
     };
    
    /**
     * ListResourceBundle calls this lazily, on the first key lookup or key enumeration.
     */
    @Override
    protected Object[][] getContents()
    {
      // Returns the same static array on every call.
      return contents;
    }
  }
