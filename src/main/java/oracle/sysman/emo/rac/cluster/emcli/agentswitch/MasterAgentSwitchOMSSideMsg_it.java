/*
 * Italian text for the emcli verb that moves a cluster's monitoring EM agent to the agent on
 * another host of that cluster. It includes the usage example, the option descriptions, the verb
 * description, the success text and a failure text for each rejected input or processing error.
 * ResourceBundle.getBundle chooses this class for Italian locales from its _it suffix and fetches
 * each message by key. A key not defined here is resolved through the parent bundle that getBundle
 * attaches, and MissingResourceException is thrown if no bundle in the chain defines it.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Inherits from ListResourceBundle, not from the base message class, so it defines every message
 * it serves itself.
 */
public class MasterAgentSwitchOMSSideMsg_it extends ListResourceBundle
{

  /**
   * Rows hold a key and its Italian text, and the keys must stay spelled exactly as in the German,
   * Spanish and French bundles, which share these 21 keys. The usage example keeps the -cluster,
   * -host and optional -debug command syntax unchanged. The \n inside the host option help and the
   * verb description produces line breaks in that text. Null keys or texts are rejected with
   * NullPointerException when the table is loaded.
   */
  static final Object [][]contents =
    {
      
      /* EMCLI Messages */
      {"AGENT_SWITCH_SUCCESSFUL", "Cambio dell'agente EM di monitoraggio per la destinazione cluster riuscito" },

      {"AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
      {"AGENT_SWITCH_CLUSTER_KEY_OPTION", "Nome della destinazione cluster il cui agente EM di monitoraggio deve essere cambiato all'agente EM in un altro host nel cluster"},
      {"AGENT_SWITCH_HOST_KEY_OPTION", "Nome della destinazione host dell'host a cui l'agente EM di monitoraggio deve essere cambiata dall'agente di monitoraggio corrente. \nL'host deve essere membro del cluster, l'agente EM deve essere attivo e disponibile in tale host e la destinazione cluster deve essere attiva e disponibile nell'host."},
      {"DEBUG_OPTION",       "Opzione da immettere per abilitare/disabilitare il debug"},
 
      {"AGENT_SWITCH_FAILURE",       "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. Controllare l'uso del verbo e lo stato del clusterware nell'host, nonché lo stato dell'agente EM nell'host in cui si è cercato di cambiare l'agente EM di monitoraggio."}, 
      {"AGENT_SWITCH_VERB_DESCR", "Consente di cambiare l'agente EM di monitoraggio per il cluster specificato dall'agente corrente all'agente EM nell'host specificato. L'host deve essere membro del cluster e la destinazione cluster deve essere disponibile in tale host.\n"},
    
      {"CONN_FAILURE_MSG", "Connessione emcli non riuscita. Immettere le credenziali emcli corrette, quindi riprovare:"},
      {"CLUSTER_NAME_SHOULD_BE_PASSED", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. È necessario fornire il nome della destinazione cluster:"},
      {"HOST_NAME_SHOULD_BE_PASSED", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. È necessario fornire il nome della destinazione host:"},
      {"CLUSTER_NAME_INVALID_FAILURE_MSG", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. Il nome della destinazione cluster passato deve essere valido:"},
      {"HOST_NAME_INVALID_FAILURE_MSG", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. Il nome della destinazione host passato deve essere valido:"},
      {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. L'host passato deve essere il nodo attivo perché questo è un cluster di grandi dimensioni:"},
      {"HOST_NAME_NOT_CLUSTER_MEMBER", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. L'host passato deve essere membro di questo cluster:"},
      {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. L'host passato deve avere un cluster attivo e disponibile per questa operazione:"},
      {"HOST_NAME_SAME_AS_CURRENT_MASTER", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. Nessun passaggio richiesto. L'host passato è uguale a quello dell'agente di monitoraggio:"},
        
      {"FAILED_IN_SET_MASTER_AGENT", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito nella chiamata SDK set_master_agent. Controllare i log di EM per i dettagli:"}, 
      {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito. Controllare i log di EM per i dettagli:"}, 
      {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito nell'elaborazione emcli. Controllare i log di EM per i dettagli:"}, 
      {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito in emcli con eccezioni. Controllare i log di EM per i dettagli:"}, 
      {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "Cambio dell'agente EM di monitoraggio per il cluster non riuscito in emcli con l'istruzione jdbc di chiusura. Controllare i log di EM per i dettagli:"}, 

    };

  /**
   * ListResourceBundle invokes this on first use and copies the pairs into its own lookup table,
   * so edits to the rows must be made here in the source.
   */
  @Override
  protected Object[][] getContents()
  {
    // The same static array is returned on every call, not a copy.
    return contents;
  }
}
