/*
 * Japanese-locale message table for the cluster monitoring-agent switch command, mapping fixed
 * keys to text for success, a usage example, option help and each failure case. As a
 * ListResourceBundle whose class name ends in _ja, it is picked by ResourceBundle lookup for
 * Japanese locales, and callers fetch strings by key through the inherited getString or getObject.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Locale specific messages for MasterAgentSwitchOMSSide.
 */
public class MasterAgentSwitchOMSSideMsg_ja extends ListResourceBundle
{
  
  /**
   * Each row is a {key, value} pair. Keys must match the ones the calling code asks for, or lookup
   * throws MissingResourceException. Two values embed a newline so their help text spans lines.
   * The array is static and package-visible, so one table is shared by every instance.
   */
  static final Object[][] contents =
  {
    {"AGENT_SWITCH_SUCCESSFUL", "クラスタ・ターゲットのEMモニタリング・エージェントは正常に切り替えられました:"},
    {"AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
    
    {"AGENT_SWITCH_CLUSTER_KEY_OPTION", "モニタリングEMエージェントがクラスタの別のホストにあるEMエージェントに切り替わる必要があるクラスタのクラスタ・ターゲット名"},
    
    {"AGENT_SWITCH_HOST_KEY_OPTION", "クラスタのEMモニタリング・エージェントが現在のモニタリング・エージェントから切り替わる必要があるホストのホスト・ターゲット名。 \n"+
     "ホストがクラスタのメンバーで、EMエージェントが起動されていてこのホストで使用可能で、クラスタ・ターゲットが起動されていてホスト上で使用できる必要があります"},
    {"DEBUG_OPTION", "デバッグのオン/オフを入力するオプション"},
    
    {"AGENT_SWITCH_FAILURE", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。動詞の使用方法およびホスト上のクラスタウェアのステータスおよびEMモニタリング・エージェントが切り替えようとしていたホスト上のEMエージェントのステータスを確認してください"},
    
    {"AGENT_SWITCH_VERB_DESCR", "現在のエージェントから指定したホストのEMエージェントへの指定したクラスタのモニタリングEMエージェントの切替えに使用しました。ホストはクラスタのメンバーである必要があり、クラスタ・ターゲットはそのホストで使用できる必要があります\n"},
    {"CONN_FAILURE_MSG", "emcli接続が失敗しました。適切なemcli資格証明を入力し、再試行してください :"},
    {"CLUSTER_NAME_SHOULD_BE_PASSED", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。クラスタ・ターゲット名を指定する必要があります:"},
    {"HOST_NAME_SHOULD_BE_PASSED", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたホスト・ターゲット名を指定する必要があります:"},
    {"CLUSTER_NAME_INVALID_FAILURE_MSG", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたクラスタ・ターゲット名は有効である必要があります:"},
    {"HOST_NAME_INVALID_FAILURE_MSG", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたホスト・ターゲット名は有効である必要があります:"},
    {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。これはビッグ・クラスタのため、渡されたホストは使用可能なノードである必要があります。"},
    {"HOST_NAME_NOT_CLUSTER_MEMBER", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたホストはこのクラスタのメンバーである必要があります:"},
    {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたホストはクラスタが起動され、切替えできる状態である必要があります:"},
    {"HOST_NAME_SAME_AS_CURRENT_MASTER", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。渡されたホストは現在のモニタリング・エージェントと同じである必要があり、切替えは必要ありません :"},
    {"FAILED_IN_SET_MASTER_AGENT", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。SDKコールset_master_agentで失敗しました。詳細はEMログを確認してください :"},
    {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "クラスタのEMモニタリング・エージェントの切替えが失敗しました。詳細はEMログを確認してください :"},
    {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "emcli処理でクラスタのEMモニタリング・エージェントの切替えが失敗しました。詳細はEMログを確認してください :"},
    {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "クラスタのEMモニタリング・エージェントの切替えがemcliで失敗し、例外が発生しました。詳細はEMログを確認してください :"},
    {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "クラスタのEMモニタリング・エージェントの切替えがemcliで失敗し、JDBC文は閉じられました。詳細はEMログを確認してください :"}
  };
  
  /**
   * Returns the table of symbols and their values.
   * @return Symbol table for usage.
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands back the shared array itself rather than a copy. ListResourceBundle reads it on the
    // first key lookup to build its internal map, so edits to the array after that point are not
    // seen by later lookups.
    return contents;
  }
}
