/*
 * Holds the Brazilian Portuguese text for the cluster agent switch command: help-group title,
 * summary and usage page, each under a fixed key. Because the class name carries both language and
 * country, ResourceBundle.getBundle uses it for exactly pt_BR. A plain pt locale does not reach
 * it. Keys missing here fall back to the parent bundle of the base name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Overriding getContents is all ListResourceBundle requires; lookup and caching come from the JDK
 * class.
 */
public class MasterAgentSwitchClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Three {key, text} rows. Accented letters such as ã and ç are written directly rather than
   * escaped, so the compiler must read the file in its true encoding. The usage page's \n breaks
   * and indentation shape what the user sees.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "Alternar Agente de Monitoramento do EM para o alvo do Cluster"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- Alternar o Agente de monitoramento para o alvo do Cluster"},
          {"SWITCH_AGENT_USAGE",
            "  Sintaxe\n" +
              "         Modo Padrão\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         Modo Interativo ou de Script\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  Descrição\n" +
              "    Usado para alternar o Agente de monitoramento do EM para o alvo do cluster do host atual para o host especificado\n\n" +
              "  Opções\n" +
              "    -cluster\n" +
              "        O nome do alvo do cluster cujo Agente de monitoramento do EM precisa ser alternado.\n\n" +
              "    -host\n" +
              "        O nome do alvo do host para o qual o Agente de monitoramento do EM do cluster especificado precisa ser alternado.\n" +
              "        O host deve ser membro do cluster, o Agente do EM deve estar ativo e disponível nesse host e o alvo do cluster deve estar ativo e disponível nesse host\n\n" +
              "    -debug\n" +
              "        A opção a ser informada se a depuração estiver ativada/desativada\n\n" +
              "  Códigos de Saída\n" +
              "      0  Em caso de sucesso\n" +
              "         Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n\n" +
              "  Exemplos\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   Desde\n" +
              "        Versão 12.1.0.4.0.0.\n"
          },
  };

  /**
   * Invoked once on the first lookup, which copies the rows into a map. A null key or value makes
   * that first lookup throw NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array, not a copy.
    return contents;
  }
}
