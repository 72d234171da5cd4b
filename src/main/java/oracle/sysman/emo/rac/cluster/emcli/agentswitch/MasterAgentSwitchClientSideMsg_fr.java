/*
 * Holds the French text for the cluster agent switch command: a help-group title, a summary line
 * and the usage page, each under a fixed key. ResourceBundle.getBundle reaches this class for any
 * French locale, for example fr_CA falls back to _fr when no fr_CA class exists. Keys not present
 * here are taken from the parent bundle for the base name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; ListResourceBundle turns the returned rows into its lookup table
 * and handles parent fallback.
 */
public class MasterAgentSwitchClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Three rows of {key, text}. The summary starts with a tab so it lines up when printed after the
   * command name. Option names and the example command are left as literal syntax inside the
   * translated prose. Accented characters are Unicode escapes, keeping the source ASCII.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "Changer l'agent de surveillance EM de la cible de cluster"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  Changer l'agent de surveillance de la cible de cluster"},
          {"SWITCH_AGENT_USAGE",
            "  Syntaxe\n" +
              "         Mode standard\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         Mode interactif ou script\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  Description\n" +
              "    Utilis\u00E9 pour changer l'agent de surveillance EM pour la cible de cluster de l'h\u00F4te en cours vers l'h\u00F4te indiqu\u00E9\n\n" +
              "  Options\n" +
              "    -cluster\n" +
              "        Nom de la cible de cluster dont l'agent de surveillance EM doit \u00EAtre chang\u00E9.\n\n" +
              "    -host\n" +
              "        Nom de la cible d'h\u00F4te o\u00F9 l'agent de surveillance EM du cluster indiqu\u00E9 doit \u00EAtre chang\u00E9.\n" +
              "        L'h\u00F4te doit \u00EAtre membre du cluster, l'agent EM doit \u00EAtre d\u00E9marr\u00E9 et disponible sur cet h\u00F4te, et la cible de cluster doit \u00EAtre d\u00E9marr\u00E9e et disponible sur cet h\u00F4te\n\n" +
              "    -debug\n" +
              "        Option permettant d'indiquer si le d\u00E9bogage est activ\u00E9/d\u00E9sactiv\u00E9\n\n" +
              "  Codes de sortie\n" +
              "      0  En cas de succ\u00E8s\n" +
              "         Une valeur non nulle indique l'\u00E9chec du traitement du verbe.\n\n" +
              "  Exemples\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   Depuis\n" +
              "        Version 12.1.0.4.0.0.\n"},
      };

  /**
   * ListResourceBundle invokes this once, lazily on the first lookup, and caches the rows in its
   * own map. A null key or value in the array makes that first lookup throw NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands back the static array directly.
    return contents;
  }
}
