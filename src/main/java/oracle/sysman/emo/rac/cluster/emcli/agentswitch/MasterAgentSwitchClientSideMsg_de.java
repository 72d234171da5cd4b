/*
 * Supplies German text for the cluster agent switch command under three keys: a help-group title,
 * a one-line summary and the full usage page. ResourceBundle.getBundle picks this class when the
 * requested language is German. For example, Locale.GERMANY finds no de_DE class and falls back to
 * this _de bundle. A key missing here is then looked up in the parent bundle for the same base
 * name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; key lookup, caching and
 * parent fallback come from the JDK class.
 */
public class MasterAgentSwitchClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a two-element array of key and text, and callers must use these keys exactly. A
   * null key or value makes the first lookup throw NullPointerException. Umlauts are written as
   * Unicode escapes, so the source file stays plain ASCII.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "EM-\u00DCberwachungs-Agent f\u00FCr Clusterziel wechseln"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- Wechselt den \u00DCberwachungs-Agent f\u00FCr das Clusterziel"},
          {"SWITCH_AGENT_USAGE",
            "  Syntax\n" +
              "         Standard Mode\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         Interaktiver oder Skriptmodus\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  Beschreibung\n" +
              "    Wird verwendet, um den \u00DCberwachungs-EM-Agent f\u00FCr das Clusterziel von dem aktuellen Host zu dem angegebenen Host zu wechseln\n\n" +
              "  Optionen\n" +
              "    -cluster\n" +
              "        Der Zielname des Clusterziels, dessen \u00DCberwachungs-EM-Agent gewechselt werden muss.\n\n" +
              "    -host\n" +
              "        Der Zielname des Hostziels, zu dem der \u00DCberwachungs-EM-Agent f\u00FCr das angegebene Cluster gewechselt werden muss.\n" +
              "        Der Host muss ein Member des Cluster sein, EM-Agent muss auf diesem Host hochgefahren und verf\u00FCgbar sein, und das Clusterziel muss auf diesem Host hochgefahren und verf\u00FCgbar sein\n\n" +
              "    -debug\n" +
              "        Die Option, die eingegeben werden muss, wenn Debug ein-/ausgeschaltet ist\n\n" +
              "  Exitcodes\n" +
              "      0  Bei Erfolg\n" +
              "         Ein Wert ungleich Null bedeutet, dass die Verarbeitung nicht erfolgreich war.\n\n" +
              "  Beispiele\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   Seit\n" +
              "        Version 12.1.0.4.0.0.\n"
          },
   };

  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle reads this array once, on the first lookup, and copies the rows into its
    // own map. Changing the array afterwards does not alter what lookups return.
    return contents;
  }
}
