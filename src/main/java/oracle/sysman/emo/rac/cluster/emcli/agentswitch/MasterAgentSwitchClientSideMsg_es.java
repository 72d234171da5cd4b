/*
 * Provides Spanish strings for the cluster agent switch command, read by key through
 * ResourceBundle. A call such as ResourceBundle.getBundle with a Spanish locale like es_MX finds
 * no es_MX class and settles on this _es bundle. Any key it lacks is resolved from the parent
 * bundle of the same base name. The three entries are the help-group label, the short summary and
 * the multi-line usage page.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass it only supplies the key/value array; the JDK class does lookup
 * and caching.
 */
public class MasterAgentSwitchClientSideMsg_es extends ListResourceBundle
{
  /**
   * Three {key, text} rows. The usage text is a chain of literal + literal, which the compiler
   * folds into one constant string. Its \n breaks and leading spaces are kept exactly, so the help
   * prints line by line. Accented letters use Unicode escapes so the file is ASCII.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "Cambiar Agente de Supervisi\u00F3n de EM para Destino de Cluster"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- Cambiar el agente de supervisi\u00F3n para el destino del cluster"},
          {"SWITCH_AGENT_USAGE",
            "  Sintaxis\n" +
              "         Modo Est\u00E1ndar\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"nombre_destino_cluster\"\n" +
              "                -host=\"nombre_destino_host\"\n" +
              "                [-debug]\n\n" +
              "         Modo Script o Interactivo\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"nombre_destino_cluster\"\n" +
              "                host=\"nombre_destino_host\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  Descripci\u00F3n\n" +
              "    Se utiliza para cambiar el agente de EM de supervisi\u00F3n para el destino de cluster del host actual al host especificado\n\n" +
              "  Opciones\n" +
              "    -cluster\n" +
              "        Nombre del destino de cluster cuyo agente de EM de supervisi\u00F3n se va a cambiar.\n\n" +
              "    -host\n" +
              "        Nombre del destino de host al que se debe a cambiar el agente de EM de supervisi\u00F3n del cluster especificado.\n" +
              "        El host debe ser miembro del cluster, y el agente de EM y el destino de cluster deben estar activos y disponibles en este host\n\n" +
              "    -debug\n" +
              "        Opci\u00F3n que se debe introducir para activar o desactivar la depuraci\u00F3n\n\n" +
              "  C\u00F3digos de Salida\n" +
              "      0  En estado correcto\n" +
              "         Un valor distinto a cero significa que el procesamiento de la acci\u00F3n no se ha realizado correctamente.\n\n" +
              "  Ejemplos\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   Desde\n" +
              "        Versi\u00F3n 12.1.0.4.0.0.\n"
          },
   };

  /**
   * Called by ListResourceBundle on the first lookup, which builds a key map from the returned
   * rows. A null key or value there throws NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy.
    return contents;
  }
}
