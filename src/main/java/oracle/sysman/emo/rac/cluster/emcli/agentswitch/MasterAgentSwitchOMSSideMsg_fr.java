/*
 * French text for the emcli verb that hands monitoring of a cluster target from its current EM
 * agent to the agent on a named host. It supplies the usage line, the help for the cluster, host
 * and debug options, the success message and the failure messages for bad input, membership and
 * availability checks, and processing errors. ResourceBundle.getBundle loads this class for French
 * locales because of its _fr suffix and returns texts by key. Missing keys fall back to the parent
 * bundle that getBundle links for the same base name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle directly, so no entries come from the base message class by
 * inheritance.
 */
public class MasterAgentSwitchOMSSideMsg_fr extends ListResourceBundle
{

  /**
   * Each {key, text} row maps one lookup key to its French wording, and only the text side may
   * change between languages. The same 21 keys appear in the German, Spanish and Italian bundles.
   * The AGENT_SWITCH_EXAMPLE value is command syntax and is kept identical across them. A
   * duplicated key would leave only one of its two texts reachable. A null in either column causes
   * NullPointerException when ListResourceBundle loads the table.
   */
  static final Object [][]contents =
    {
      
      /* EMCLI Messages */
      {"AGENT_SWITCH_SUCCESSFUL", "L'agent de surveillance EM pour la cible de cluster a été changé :" },

      {"AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
      {"AGENT_SWITCH_CLUSTER_KEY_OPTION", "Nom de cible du cluster dont l'agent de surveillance EM doit être changé en agent EM sur un autre hôte dans le cluster"},
      {"AGENT_SWITCH_HOST_KEY_OPTION", "Nom de cible de l'hôte en lequel l'agent de surveillance EM doit être changé à partir de l'agent de surveillance en cours. \nL'hôte doit être membre du cluster, l'agent EM doit être démarré et disponible sur cet agent et la cible de cluster doit être démarrée et disponible sur l'hôte"},
      {"DEBUG_OPTION", "Option permettant d'indiquer si le débogage est activé ou désactivé"},
 
      {"AGENT_SWITCH_FAILURE",       "Echec du changement de l'agent de surveillance EM pour le cluster. Vérifiez la syntaxe du verbe, le statut de Clusterware sur l'hôte et le statut de l'agent EM sur l'hôte où la tentative de changement de l'agent de surveillance EM a été effectuée"}, 
      {"AGENT_SWITCH_VERB_DESCR", "Utilisé pour changer l'agent de surveillance EM pour le cluster indiqué de l'agent en cours vers l'agent EM sur l'hôte spécifié. L'hôte doit être membre du cluster et la cible de cluster doit être disponible sur cet hôte\n"},
    
      {"CONN_FAILURE_MSG", "Echec de la connexion à emcli, saisissez les informations d'identification emcli correctes et réessayez :"},
      {"CLUSTER_NAME_SHOULD_BE_PASSED", "Echec du changement de l'agent de surveillance EM pour le cluster. Le nom de cible de cluster doit être indiqué :"},
      {"HOST_NAME_SHOULD_BE_PASSED", "Echec du changement de l'agent de surveillance EM pour le cluster. Le nom de cible d'hôte transmis doit être indiqué :"},
      {"CLUSTER_NAME_INVALID_FAILURE_MSG", "Echec du changement de l'agent de surveillance EM pour le cluster. Le nom de cible de cluster transmis doit être valide :"},
      {"HOST_NAME_INVALID_FAILURE_MSG", "Echec du changement de l'agent de surveillance EM pour le cluster. Le nom de cible d'hôte transmis doit être valide :"},
      {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "Echec du changement de l'agent de surveillance EM pour le cluster. L'hôte transmis doit être un noeud actif car il s'agit d'un Big Cluster :"},
      {"HOST_NAME_NOT_CLUSTER_MEMBER", "Echec du changement de l'agent de surveillance EM pour le cluster. L'hôte transmis doit être membre de ce cluster :"},
      {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "Echec du changement de l'agent de surveillance EM pour le cluster. Le cluster de l'hôte transmis doit être démarré et disponible pour le changement :"},
      {"HOST_NAME_SAME_AS_CURRENT_MASTER", "Echec du changement de l'agent de surveillance EM pour le cluster. L'hôte transmis est identique à l'agent de surveillance en cours, aucun changement n'est donc requis :"},
        
      {"FAILED_IN_SET_MASTER_AGENT", "Echec du changement de l'agent de surveillance EM pour le cluster suite à l'échec de l'appel SDK set_master_agent. Pour plus de détails, consultez les journaux EM :"}, 
      {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "Echec du changement de l'agent de surveillance EM pour le cluster. Pour plus de détails, consultez les journaux EM :"}, 
      {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "Echec du changement de l'agent de surveillance EM pour le cluster lors du traitement emcli. Pour plus de détails, consultez les journaux EM :"}, 
      {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "Echec du changement de l'agent de surveillance EM pour le cluster dans emcli avec une exception. Pour plus de détails, consultez les journaux EM :"}, 
      {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "Echec du changement de l'agent de surveillance EM pour le cluster dans emcli avec la fermeture de l'instruction JBDC. Pour plus de détails, consultez les journaux EM :"}, 

    };

  /**
   * Read by ListResourceBundle once, on the first lookup, to build the table that serves every
   * later getString call.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself, shared by all instances.
    return contents;
  }
}
