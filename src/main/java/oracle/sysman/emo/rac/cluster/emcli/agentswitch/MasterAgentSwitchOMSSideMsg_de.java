/*
 * German text for the emcli verb that moves a cluster's monitoring EM agent to another host. It
 * holds the usage example, the option help, the verb description, the success line and one failure
 * text for each validation or processing step. As a ListResourceBundle, ResourceBundle.getBundle
 * picks this class for German locales by its _de suffix and looks each message up by key in the
 * table below. A key missing here is searched for in the parent bundle that getBundle chains in
 * for the base name. If no bundle has the key, getString throws MissingResourceException.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not the base message class, so it inherits no entries; any
 * fallback to other texts comes only through the bundle parent chain.
 */
public class MasterAgentSwitchOMSSideMsg_de extends ListResourceBundle
{

  /**
   * Each row is a {key, text} pair, and only the second column is translated. A key spelled
   * differently from the one requested is never found. The same 21 keys appear in the Spanish,
   * French and Italian bundles, so a new message needs a row in each. The usage example stays as
   * literal command syntax. Embedded \n sequences split the host option help and the verb
   * description across lines. A null key or text makes ListResourceBundle throw
   * NullPointerException when it loads this table.
   */
  static final Object [][]contents =
    {
      
      /* EMCLI Messages */
      {"AGENT_SWITCH_SUCCESSFUL", "EM-Überwachungs-Agent für das Clusterziel wurde erfolgreich gewechselt:" },

      {"AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
      {"AGENT_SWITCH_CLUSTER_KEY_OPTION", "Der Clusterzielname des Clusters, dessen Überwachungs-EM-Agent zu dem EM-Agent auf einem anderen Host in dem Cluster gewechselt werden muss"},
      {"AGENT_SWITCH_HOST_KEY_OPTION", "Der Hostzielname des Hosts, zu dem der EM-Überwachungs-Agent des Clusters von dem aktuellen Überwachungs-Agent wechseln muss. \nDer Host muss ein Member des Clusters sein, der EM-Agent muss auf diesem Host hochgefahren und verfügbar sein, und das Clusterziel muss auf dem Host hochgefahren und verfügbar sein"},
      {"DEBUG_OPTION",       "Die einzugebende Option, wenn Debug ein- oder ausgeschaltet ist"},
 
      {"AGENT_SWITCH_FAILURE",       "Der Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Prüfen Sie die Verwendung des Verbs, den Status von Clusterware auf dem Host und den Status des EM-Agents auf dem Host, zu dem der EM-Überwachungs-Agent wechseln sollte"}, 
      {"AGENT_SWITCH_VERB_DESCR", "Wird verwendet, um den Überwachungs-EM-Agent für das angegebene Cluster von dem aktuellen Agent zu dem EM-Agent auf dem angegebenen Host zu wechseln. Der Host muss ein Member des Clusters sein, und das Clusterziel muss auf diesem Host verfügbar sein\n"},
    
      {"CONN_FAILURE_MSG", "emcli-Verbindung war nicht erfolgreich, geben Sie die korrekten emcli-Zugangsdaten ein, und wiederholen Sie den Vorgang:"},
      {"CLUSTER_NAME_SHOULD_BE_PASSED", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der Clusterzielname muss angegeben werden:"},
      {"HOST_NAME_SHOULD_BE_PASSED", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Hostname muss angegeben werden:"},
      {"CLUSTER_NAME_INVALID_FAILURE_MSG", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Clusterzielname muss gültig sein:"},
      {"HOST_NAME_INVALID_FAILURE_MSG", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Hostzielname muss gültig sein:"},
      {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Host muss ein aktiver Knoten sein, weil dies ein Big Cluster ist: "},
      {"HOST_NAME_NOT_CLUSTER_MEMBER", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Host muss Member dieses Clusters sein:"},
      {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Bei dem übergebenen Host muss das Cluster hochgefahren und für den Wechsel verfügbar sein:"},
      {"HOST_NAME_SAME_AS_CURRENT_MASTER", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Der übergebene Host ist identisch mit dem aktuellen Überwachungs-Agent, so dass kein Wechsel erforderlich ist:"},
        
      {"FAILED_IN_SET_MASTER_AGENT", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. SDK-Aufruf von set_master_agent war nicht erfolgreich. Weitere Einzelheiten finden Sie in den EM-Logs:"}, 
      {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "Wechsel des EM-Überwachungs-Agents für das Cluster war nicht erfolgreich. Weitere Einzelheiten finden Sie in den EM-Logs."}, 
      {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "Wechsel des EM-Überwachungs-Agents für das Cluster war bei der emcli-Verarbeitung nicht erfolgreich. Weitere Einzelheiten finden Sie in den EM-Logs."}, 
      {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "Wechsel des EM-Überwachungs-Agents für das Cluster war bei der emcli-Verarbeitung mit Ausnahme nicht erfolgreich. Weitere Einzelheiten finden Sie in den EM-Logs."}, 
      {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "Wechsel des EM-Überwachungs-Agents für das Cluster war bei emcli -Verarbeitung mit abschließender JDBC-Anweisung nicht erfolgreich. Weitere Einzelheiten finden Sie in den EM-Logs."}, 

    };

  /**
   * ListResourceBundle calls this on the first lookup and builds its own key table from the rows,
   * so later lookups do not read the array again.
   */
  @Override
  protected Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy.
    return contents;
  }
}
