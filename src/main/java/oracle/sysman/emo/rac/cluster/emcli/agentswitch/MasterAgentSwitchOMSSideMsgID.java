/*
 * Holds the message keys shared by the verb definition, the execute method and the resource bundle
 * table, and each constant's value is spelled the same as its name. MasterAgentSwitchVerb passes a
 * result string from the database straight to the bundle lookup, so that result matches a message
 * only if it is exactly one of these values.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

/**
 * Interface fields are implicitly public static final, so the written modifiers add nothing;
 * renaming a value breaks the lookup unless the matching bundle row changes with it.
 */
public interface MasterAgentSwitchOMSSideMsgID {

	/*
	 * for agent switch verb 
	 */
	public final static String AGENT_SWITCH_SUCCESSFUL="AGENT_SWITCH_SUCCESSFUL";
	public final static String AGENT_SWITCH_EXAMPLE="AGENT_SWITCH_EXAMPLE";
	public final static String AGENT_SWITCH_CLUSTER_KEY_OPTION="AGENT_SWITCH_CLUSTER_KEY_OPTION";
	public final static String AGENT_SWITCH_HOST_KEY_OPTION="AGENT_SWITCH_HOST_KEY_OPTION";
	public final static String DEBUG_OPTION="DEBUG_OPTION";
	
	
	
	/*
	 * EMCLI switch_cluster_agent failure messages 
	 */
	public final static String AGENT_SWITCH_FAILURE="AGENT_SWITCH_FAILURE";
	/**
	 * Although it sits under the failure heading, AGENT_SWITCH_VERB_DESCR is the key that
	 * createVerbDefinition uses for the verb's help description.
	 */
	public final static String AGENT_SWITCH_VERB_DESCR="AGENT_SWITCH_VERB_DESCR";
	public final static String CONN_FAILURE_MSG="CONN_FAILURE_MSG";
	public final static String CLUSTER_NAME_SHOULD_BE_PASSED="CLUSTER_NAME_SHOULD_BE_PASSED";
	public final static String HOST_NAME_SHOULD_BE_PASSED = "HOST_NAME_SHOULD_BE_PASSED";
	public final static String CLUSTER_NAME_INVALID_FAILURE_MSG="CLUSTER_NAME_INVALID_FAILURE_MSG";
	public final static String HOST_NAME_INVALID_FAILURE_MSG="HOST_NAME_INVALID_FAILURE_MSG";
	public final static String HOST_NAME_NOT_ACTIVE_ROLE_ROLE = "HOST_NAME_NOT_ACTIVE_ROLE_ROLE";
	public final static String HOST_NAME_NOT_CLUSTER_MEMBER="HOST_NAME_NOT_CLUSTER_MEMBER";
	public final static String HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE="HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE";
	public final static String HOST_NAME_SAME_AS_CURRENT_MASTER = "HOST_NAME_SAME_AS_CURRENT_MASTER";
	public final static String FAILED_IN_SET_MASTER_AGENT="FAILED_IN_SET_MASTER_AGENT";
	public final static String FAILED_PROCESSING_SWITCH_CLUSTER_MASTER="FAILED_PROCESSING_SWITCH_CLUSTER_MASTER";
	public final static String FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER="FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER";
	public final static String FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER="FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER";
	public final static String FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE="FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE";
	
	
	
}
