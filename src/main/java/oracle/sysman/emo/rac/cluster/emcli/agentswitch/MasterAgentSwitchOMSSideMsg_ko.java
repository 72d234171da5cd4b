/*
 * Supplies the Korean text for the cluster monitoring agent switch command. Each row of a
 * two-column table pairs a lookup key with a message, and the ResourceBundle machinery reads that
 * table through getContents when a Korean locale is requested.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

public class MasterAgentSwitchOMSSideMsg_ko extends ListResourceBundle
{
	/**
	 * Holds twenty-one key/value rows. Keys must be unique, non-null strings spelled exactly as in
	 * the other locale tables: a key missing here falls back to the parent bundle, and a null key
	 * or value makes ListResourceBundle throw NullPointerException on the first lookup. The "\n"
	 * inside two values starts a new line in the printed help text.
	 */
	final static Object contents[][] = { 
		{ "AGENT_SWITCH_SUCCESSFUL", "클러스터 대상에 대한 EM 모니터링 에이전트 전환 성공:"},
		{ "AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
		{ "AGENT_SWITCH_CLUSTER_KEY_OPTION", "EM 모니터링 에이전트를 클러스터의 다른 호스트에 있는 EM 에이전트로 전환해야 할 클러스터의 클러스터 대상 이름입니다." },
		{ "AGENT_SWITCH_HOST_KEY_OPTION", "클러스터의 EM 모니터링 에이전트를 현재 모니터링 에이전트에서 전환해야 할 호스트의 호스트 대상 이름입니다. \n호스트는 클러스터의 멤버여야 하며, EM 에이전트는 이 호스트에서 작동되어 사용 가능한 상태여야 하고, 클러스터 대상은 호스트에서 작동되어 사용 가능한 상태여야 합니다." },

		{ "DEBUG_OPTION", "디버그 설정/해제 여부를 입력할 옵션입니다." },
		{ "AGENT_SWITCH_FAILURE", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 동사 사용법과 호스트의 Clusterware 상태 및 EM 모니터링 에이전트 전환이 시도된 호스트의 EM 에이전트 상태를 확인하십시오." },
		{ "AGENT_SWITCH_VERB_DESCR", "지정된 클러스터에 대한 EM 모니터링 에이전트를 현재 에이전트에서 지정된 호스트의 EM 에이전트로 전환하는 데 사용됩니다. 호스트는 클러스터의 멤버여야 하며, 클러스터 대상은 해당 호스트에서 사용 가능한 상태여야 합니다.\n" },
		{ "CONN_FAILURE_MSG", "emcli 접속을 실패했습니다. 올바른 emcli 인증서를 입력한 후 다시 시도하십시오." },
			
		{ "CLUSTER_NAME_SHOULD_BE_PASSED", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 클러스터 대상 이름을 제공해야 합니다."}, 
		{ "HOST_NAME_SHOULD_BE_PASSED", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트 대상 이름을 제공해야 합니다."}, 
		{ "CLUSTER_NAME_INVALID_FAILURE_MSG", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 클러스터 대상 이름이 적합해야 합니다."}, 
		{ "HOST_NAME_INVALID_FAILURE_MSG", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트 대상 이름이 적합해야 합니다."}, 
		{ "HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트는 Big cluster이므로 활성 노드여야 합니다."}, 
		{ "HOST_NAME_NOT_CLUSTER_MEMBER", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트는 이 클러스터의 멤버여야 합니다."}, 
		{ "HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트의 클러스터는 작동되어 전환에 사용 가능한 상태여야 합니다."}, 
		{ "HOST_NAME_SAME_AS_CURRENT_MASTER", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 전달된 호스트는 현재 모니터링 에이전트와 동일하므로 전환이 필요하지 않습니다."}, 
		{ "FAILED_IN_SET_MASTER_AGENT", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. SDK 호출 set_master_agent 중 실패했습니다. 자세한 내용은 EM 로그를 확인하십시오."}, 

		{ "FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 자세한 내용은 EM 로그를 확인하십시오."}, 
		{ "FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "emcli 처리 중 클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 자세한 내용은 EM 로그를 확인하십시오."}, 
		{ "FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "예외사항으로 인해 emcli에서 클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 자세한 내용은 EM 로그를 확인하십시오." }, 
		{ "FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "JDBC 명령문이 종료되어 emcli에서 클러스터에 대한 EM 모니터링 에이전트 전환을 실패했습니다. 자세한 내용은 EM 로그를 확인하십시오." }
		
	};
	
	/**
	 * Returns the static table itself rather than a copy. ListResourceBundle calls this once to
	 * build its key map, so later lookups are answered from that map without coming back here.
	 */
	protected Object[][] getContents()
	{
	      return contents;
	}


}
