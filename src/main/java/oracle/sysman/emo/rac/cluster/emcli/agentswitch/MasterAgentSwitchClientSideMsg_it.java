/*
 * Gives the Italian wording of the cluster agent switch command's help under three keys: group
 * title, summary and full usage text. ResourceBundle.getBundle selects this class for Italian
 * locales; it_CH, for example, finds no class of its own and falls back to _it. A key not defined
 * here is resolved through the parent bundle of the same base name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle leaves only the key/value table to supply; lookup and caching
 * come from the JDK.
 */
public class MasterAgentSwitchClientSideMsg_it extends ListResourceBundle
{
  /**
   * Three {key, text} pairs, and the key strings must match the lookup calls character for
   * character. The usage value is one constant formed at compile time from concatenated literals.
   * Its tabs, spaces and \n line breaks define the printed layout. Accented vowels appear as
   * Unicode escapes.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "Cambia l'agente EM di monitoraggio per la destinazione cluster"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- Cambia l'agente di monitoraggio per la destinazione cluster"},
          {"SWITCH_AGENT_USAGE",
            "  Sintassi\n" +
              "         Modalit\u00E0 standard\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         Modalit\u00E0 interattiva o script\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  Descrizione\n" +
              "    Consente di cambiare l'agente EM di monitoraggio per la destinazione cluster dall'host corrente all'host specificato.\n\n" +
              "  Opzioni\n" +
              "    -cluster\n" +
              "        Nome destinazione della destinazione cluster il cui agente EM di monitoraggio deve essere cambiato.\n\n" +
              "    -host\n" +
              "        Nome destinazione della destinazione host in cui \u00E8 necessario cambiare l'agente EM di monitoraggio per il cluster specificato.\n" +
              "        L'host deve essere membro del cluster, L'agente EM deve essere attivo e disponibile in tale host e la destinazione cluster deve essere attiva e disponibile in tale host.\n\n" +
              "    -debug\n" +
              "        Opzione da immettere per abilitare/disabilitare il debug.\n\n" +
              "  Codici di uscita\n" +
              "      0: in caso di operazione riuscita\n" +
              "         Un valore diverso da zero significa che l'elaborazione del verbo non \u00E8 riuscita.\n\n" +
              "  Esempi\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   A partire dalla\n" +
              "        versione 12.1.0.4.0.0.\n"},
      };

  /**
   * The first lookup calls this and copies the rows into a map. From then on, edits to the array
   * are not seen. A null key or value makes that first lookup throw NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array, not a copy.
    return contents;
  }
}
