/*
 * Supplies the English text for the switch_cluster_agent verb as a ListResourceBundle, keyed by
 * the string constants of MasterAgentSwitchOMSSideMsgID. MasterAgentSwitchVerb loads it with
 * ResourceBundle.getBundle using this class's name, and its verb definition names it with the same
 * fully qualified string in its NLSKey help entries, so the package and class name must stay in
 * step with those strings. Messages are read by key through MessageUtil.getMessage. The example,
 * description and option rows feed the verb's help, while the rest are printed as results of
 * execute.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by name and creates it through the no-argument
 * constructor Java supplies here; adding a constructor with parameters and no empty one would stop
 * the bundle from loading.
 */
public class MasterAgentSwitchOMSSideMsg extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once to build its lookup map, so a row added to contents shows
	 * up on the next load of the bundle; a null key or value raises a NullPointerException at that
	 * point, and a repeated key keeps only its later text.
	 */
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, text}. Most texts that execute prints on failure end in a colon; for
	 * FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER and
	 * FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE, execute appends " exception : " and the
	 * exception message after it. Result strings returned by the database function are also looked
	 * up in this table, so they resolve only if they equal one of these keys.
	 */
	final static Object[][] contents = 
	{
			
			/*
			 * for agent switch  
			 */
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_SUCCESSFUL, 
				"EM Monitoring Agent for the cluster target switched successfully:"},
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_EXAMPLE, 
				"emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_CLUSTER_KEY_OPTION, 
				"The cluster target name of the cluster whose Monitoring EM Agent has to be switched to the EM Agent on another host in the cluster"},
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_HOST_KEY_OPTION, 
				"The host target name of the host to which the EM Monitoring Agent of the cluster should be switched from the current Monitoring Agent. \n"+
				"The host should be a member of the cluster, EM Agent should be up and available on this host and the cluster target should be up and available on the host"},
			{MasterAgentSwitchOMSSideMsgID.DEBUG_OPTION, 
				"The option to enter if debug is on/off"},
			
			/*
			 * EMCLI switch_cluster_agent failure messages 
			 */
			
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_FAILURE, 
				"Switching of the EM Monitoring Agent for the cluster has failed. Please check the verb usage "+
				"and the status of Clusterware on the host and the status of EM Agent on the host where the EM Monitoring Agent was attempted to be switch"},
			{MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_VERB_DESCR, 
				"Used to switch the Monitoring EM Agent for the specified cluster from the current Agent to the EM Agent on the specified host, "+
				"The host should be a member of the cluster and Cluster target should be available on that host\n"},
			{MasterAgentSwitchOMSSideMsgID.CONN_FAILURE_MSG, 
				"emcli connection has failed, enter the right emcli credentials and try again :"},
			{MasterAgentSwitchOMSSideMsgID.CLUSTER_NAME_SHOULD_BE_PASSED, 
				"Switching of EM Monitoring Agent for the cluster has failed, The cluster target name should be provided :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_SHOULD_BE_PASSED, 
				"Switching of EM Monitoring Agent for the cluster has failed, The host target name passed should provided :"},
			{MasterAgentSwitchOMSSideMsgID.CLUSTER_NAME_INVALID_FAILURE_MSG,
				"Switching of EM Monitoring Agent for the cluster has failed, The cluster target name passed should be valid :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_INVALID_FAILURE_MSG, 
				"Switching of EM Monitoring Agent for the cluster has failed, The host target name passed should be valid :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_NOT_ACTIVE_ROLE_ROLE, 
				"Switching of EM Monitoring Agent for the cluster has failed, The host passed is should be active node as this is a big cluster :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_NOT_CLUSTER_MEMBER, 
				"Switching of EM Monitoring Agent for the cluster has failed, The host passed should be member of this cluster :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE, 
				"Switching of EM Monitoring Agent for the cluster has failed, The host passed should have cluster up and available for switching :"},
			{MasterAgentSwitchOMSSideMsgID.HOST_NAME_SAME_AS_CURRENT_MASTER,
				"Switching of EM Monitoring Agent for the cluster has failed, The host passed is same "+
				"as the current monitoring agent, so no switching required :"},
			{MasterAgentSwitchOMSSideMsgID.FAILED_IN_SET_MASTER_AGENT,
				"Switching of EM Monitoring Agent for the cluster has failed, failed in SDK call set_master_agent Check EM logs for details :"},
			{MasterAgentSwitchOMSSideMsgID.FAILED_PROCESSING_SWITCH_CLUSTER_MASTER,
				"Switching of EM Monitoring Agent for the cluster has failed, Check EM logs for details :"},
			{MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER, 
				"Switching of EM Monitoring Agent for the cluster has failed in emcli processing, Check EM logs for details :"},
			{MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER,
				"Switching of EM Monitoring Agent for the cluster has failed in emcli with exception, Check EM logs for details :"},
			{MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE,
				"Switching of EM Monitoring Agent for the cluster has failed in emcli with closing jdbc statement, Check EM logs for details :"}
	};
}
