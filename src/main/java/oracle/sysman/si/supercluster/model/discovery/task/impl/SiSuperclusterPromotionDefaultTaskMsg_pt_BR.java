/*
 * Supplies the Brazilian Portuguese texts of the SuperCluster promotion task messages as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle picks by its _pt_BR suffix when
 * that locale is asked for. The key/text pairs sit in one two-dimensional array, and each row
 * holds a key and its text. ListResourceBundle reads them through getContents the first time a key
 * is looked up and serves later lookups from its own map. A key absent here is resolved through
 * the parent chain that ResourceBundle builds for less specific locales, so a misspelled key falls
 * back quietly instead of showing this translation. Texts carry numbered placeholders such as {0}
 * and {1} in java.text.MessageFormat pattern syntax, filled by argument position rather than by
 * their order in the sentence.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * SiSuperclusterPromotionDefaultTaskMsg_pt_BR class declares the list of
 * localizable strings. It is the Brazilian Portuguese version of the strings
 * used by the SuperCluster promotion task.
 *
 */
public class SiSuperclusterPromotionDefaultTaskMsg_pt_BR extends ListResourceBundle {
	/**
	 * contents contains the key/message pairs of the bundle.
	 */
	private Object[][] contents = { 
			{ "MSG_DISC_WARNING_PARSE_FAILED",
				"Falha ao fazer parsing da Advertência de descoberta. Motivo: {0}" }, 
			{ "MSG_DISC_NO_RESULT",
				"A descoberta não retornou resultados. Verifique novamente as informações de entrada fornecidas." }, 
			{ "MSG_DISC_FAILED",
				"Falha na descoberta. Verifique novamente as informações de entrada fornecidas. Motivo: {0}" }, 
			{ "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
				"Falha na implantação de plug-in no agente. Consulte o log para obter detalhes e "
						+ "verifique o status e a versão do agente. Motivo: {0}" }, 
			{ "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
				"O plug-in do Exadata não está atualizado para a versão mais recente e a assinatura SNMP da Célula do Exadata será ignorada. "
						+ "Confira a documentação do SuperCluster para obter detalhes. "
						+ "Se você decidir continuar, será necessário configurar a assinatura SNMP manualmente após a descoberta." }, 
			{ "MSG_SYSTEM_MISSING", "Alvo do Oracle SuperCluster não encontrado." },
			{ "MSG_TARGET_PREPROMOTION_SUCCESS",
				"A configuração de pré-promoção do alvo {0} foi concluída com sucesso. Duração {1}." },
			{ "MSG_TARGET_POSTPROMOTION_COMPLETED",
				"A configuração de pós-promoção do alvo {0} foi concluída. Duração {1}." },
			{ "MSG_TARGET_POSTPROMOTION_SKIPPED",
				"A pós-promoção de alvos foi ignorada por causa de erros anteriores." },
			{ "MSG_TARGET_PROMOTION_SUCCESS",
				"Promoção de alvos concluída. {0} novos alvos foram promovidos. Duração: {1}." },
			{ "MSG_TARGET_PROMOTION_FAILURE",
				"Falha na promoção do alvo {0}. Motivo: {1}" },
			{ "MSG_TARGETS_PROMOTION_FAILURE",
				"A promoção de alvos falhou." },
			{ "MSG_TARGETS_PROMOTION_FAILURE_EX",
				"Falha na promoção de alvos. Motivo: {0}" },
			{ "MSG_TARGET_ALREADY_PROMOTED",
				"A promoção do alvo foi ignorada porque {0} já é gerenciado." },
			{ "MSG_TARGETS_PROMOTION_SKIPPED",
				"A promoção de alvos foi ignorada por causa de erros anteriores." },
			{ "MSG_TARGET_SKIPPED",
				"O alvo {0} foi ignorado por causa de outros erros." },
			{ "MSG_TARGET_ROLLED_BACK",
				"As alterações no alvo {0} foram revertidas por causa de outros erros." },
			{ "MSG_TARGETS_PLACEMENT_SUCCESS",
				"Adição de alvos ao sistema de rack(s) SuperCluster Engineered concluída."  },
			{ "MSG_TARGETS_PLACEMENT_SKIPPED",
				"Adição de alvos ao sistema de rack(s) SuperCluster Engineered ignorada por causa de erros anteriores." },
			{ "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
				"Falha na substituição de alvo(s) pelo rack. Motivo: {0}" },
			{ "MSG_TARGETS_PLACEMENT_FAILURE",
				"Falha na substituição de alvo(s) pelo rack." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
				"{0} associado ao(s) rack(s)." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
				"Associação do sistema ao(s) rack(s) e alvos ignorada devido a erros anteriores." }, 
			{ "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
				"{0} associação ao(s) alvo(s) ignorada devido a erros anteriores." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
				"Falha na associação de {0} ao(s) rack(s)." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
				"Falha na associação de {0} ao(s) rack(s). Motivo: {1}" }, 
			{ "MSG_PROMOTION_SUCCESS",
				"A tarefa de promoção do Oracle SuperCluster Engineered System foi concluída. "
						+ "Duração: {0}." },
			{ "MSG_TASK_FAILURE",
				"A tarefa de promoção do Oracle SuperCluster Engineered System falhou. "
						+ "Duração: {0}." }, 
			{ "MSG_TASK_FAILURE_EX",
				"A tarefa de promoção do Oracle SuperCluster Engineered System falhou. "
						+ "Motivo: {1}. Duração: {0}" } 
	};

	/**
	 * Returns an array of arrays containing the bundle content
	 * 
	 * @return an array of arrays containing the bundle content
	 */
	@Override
	protected Object[][] getContents() {
		// Hands back the field itself rather than a copy, and ListResourceBundle copies each pair
		// into its lookup map once, where a repeated key would let the later row replace the
		// earlier one. Argument order is fixed by the numbers, not by where they appear.
		// MSG_TASK_FAILURE_EX puts the reason at {1} before the duration at {0}, so arguments
		// ("2m", "timeout") give "...falhou. Motivo: timeout. Duração: 2m".
		// MSG_TARGET_PROMOTION_SUCCESS takes the count of promoted targets as {0} and the duration
		// as {1}.
		return contents;
	}
}
