/*
 * Supplies the Brazilian Portuguese text for the same agent switch command, as a key/message table
 * that ResourceBundle selects when the requested locale is pt_BR. Lookups go through
 * ListResourceBundle, which pulls the table from getContents and indexes it before the first
 * string is returned.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _pt_BR suffix on the base name. For a
 * pt_BR locale the search starts here, then tries a plain pt bundle if one exists, then the base
 * bundle, so a key missing from this table is resolved further up that chain.
 */
public class MasterAgentSwitchOMSSideMsg_pt_BR extends ListResourceBundle
{
	/**
	 * Holds the same twenty-one keys as the Korean table, and the usage example string is
	 * identical in both. From CONN_FAILURE_MSG down, every message ends with a colon, while the
	 * option help and verb description texts do not. Editing a value changes only the printed
	 * output; renaming a key breaks the lookup for this locale.
	 */
	final static Object contents[][] = { 
			{ "AGENT_SWITCH_SUCCESSFUL", "O Agente de Monitoramento do EM para o alvo do cluster foi alternado com sucesso:"},
			{ "AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
			{ "AGENT_SWITCH_CLUSTER_KEY_OPTION", "O nome do alvo do cluster cujo Agente de Monitoramento do EM deve ser alternado para o Agente do EM em outro host no cluster" },
			{ "AGENT_SWITCH_HOST_KEY_OPTION", "O nome do alvo do host para o qual o Agente de Monitoramento do EM do cluster deve ser alternado do Agente de Monitoramento atual. \nO host deve ser membro do cluster, o Agente do EM deve estar ativo e disponível nesse host e o alvo do cluster deve estar ativo e disponível no host" },
			{ "DEBUG_OPTION", "A opção a ser informada se a depuração estiva ativada/desativada" },
			{ "AGENT_SWITCH_FAILURE", "A alternância do Agente de Monitoramento do EM do cluster falhou. Verifique o uso do verbo e o status do Clusterware no host e o status do Agente do EM no host para o qual foi feita a tentativa de migrar o Agente de Monitoramento do EM" },
			{ "AGENT_SWITCH_VERB_DESCR", "Usado para alternar o Agente de Monitoramento do EM do cluster especificado do Agente atual para o Agente do EM no host especificado. O host deve ser membro do cluster e o alvo do cluster deve estar disponível nesse host\n" },
			{ "CONN_FAILURE_MSG", "A conexão emcli falhou; informe as credenciais emcli corretas e tente novamente:" },

			{ "CLUSTER_NAME_SHOULD_BE_PASSED", "A alternância do Agente de Monitoramento do EM do cluster falhou. O nome do alvo do cluster deve ser informado:"}, 
			{ "HOST_NAME_SHOULD_BE_PASSED", "A alternância do Agente de Monitoramento do EM do cluster falhou. O nome do alvo do host especificado deve ser informado:"}, 
			{ "CLUSTER_NAME_INVALID_FAILURE_MSG", "A alternância do Agente de Monitoramento do EM do cluster falhou. O nome do alvo do cluster especificado deve ser válido:"}, 
			{ "HOST_NAME_INVALID_FAILURE_MSG", "A alternância do Agente de Monitoramento do EM do cluster falhou. O nome do alvo do host especificado deve ser válido:"}, 
			{ "HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "A alternância do Agente de Monitoramento do EM do cluster falhou. O host especificado deve ser o nó ativo, uma vez que este é um cluster grande:"}, 
			{ "HOST_NAME_NOT_CLUSTER_MEMBER", "A alternância do Agente de Monitoramento do EM do cluster falhou. O host especificado deve ser membro desse cluster:"}, 
			{ "HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "A alternância do Agente de Monitoramento do EM do cluster falhou. O host especificado deve ter o cluster ativo e disponível para alternância:"}, 
			{ "HOST_NAME_SAME_AS_CURRENT_MASTER", "A alternância do Agente de Monitoramento do EM do cluster falhou. O host especificado é igual ao agente de monitoramento atual; por isso, nenhuma alternância é necessária:"}, 
			{ "FAILED_IN_SET_MASTER_AGENT", "A alternância do Agente de Monitoramento do EM do cluster falhou na chamada SDK set_master_agent. Verifique os detalhes nos logs do EM:"}, 

			{ "FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "A alternância do Agente de Monitoramento do EM do cluster falhou. Verifique os detalhes nos logs do EM:"}, 
			{ "FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "A alternância do Agente de Monitoramento do EM do cluster falhou no processamento emcli. Verifique os detalhes nos logs do EM:"}, 
			{ "FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "A alternância do Agente de Monitoramento do EM do cluster falhou na emcli com exceção. Verifique os detalhes nos logs do EM:" }, 
			{ "FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "A alternância do Agente de Monitoramento do EM do cluster falhou na emcli com a instrução jdbc de fechamento. Verifique os detalhes nos logs do EM:" }
			 
		};
			
	/**
	 * Returns the static array, not a copy. ListResourceBundle reads it once, when the first key
	 * is looked up, and from then on answers from its own map.
	 */
	protected Object[][] getContents()
	{
	      return contents;
	}

}
