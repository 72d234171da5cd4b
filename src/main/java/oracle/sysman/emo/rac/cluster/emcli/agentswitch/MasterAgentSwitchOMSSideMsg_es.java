/*
 * Spanish text for the emcli verb that switches a cluster target's monitoring EM agent to the
 * agent on a chosen host. It covers usage, option help, the success line and each failure reason,
 * from a missing or invalid name to a failed set_master_agent call or a failed statement close.
 * ResourceBundle.getBundle selects this class for Spanish locales through its _es suffix and then
 * serves each message by its key. A key that this table lacks is looked up in the parent bundle
 * chained in by getBundle. getString throws MissingResourceException if the key is found nowhere.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * As a direct ListResourceBundle subclass it inherits no messages, so all fallback comes from the
 * bundle parent chain.
 */
public class MasterAgentSwitchOMSSideMsg_es extends ListResourceBundle
{

  /**
   * Rows pair a lookup key with its Spanish text. The key set is the same 21 keys used by the
   * German, French and Italian bundles, so adding a message means adding a row to each. The
   * AGENT_SWITCH_EXAMPLE row keeps the literal command syntax, with -cluster, -host and the
   * optional -debug flag, because it shows what is typed on the command line. Neither a key nor a
   * text may be null, or loading the table throws NullPointerException.
   */
  static final Object [][]contents =
    {
      
      /* EMCLI Messages */
      {"AGENT_SWITCH_SUCCESSFUL", "El cambio del agente de EM de supervisión para el destino de cluster se ha realizado correctamente:" },

      {"AGENT_SWITCH_EXAMPLE", "emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 <-debug> "},
      {"AGENT_SWITCH_CLUSTER_KEY_OPTION", "Nombre de destino de cluster cuyo agente de EM de supervisión se debe cambiar al agente de EM en otro host del cluster"},
      {"AGENT_SWITCH_HOST_KEY_OPTION", "Nombre de destino del host al que se debe cambiar el agente de supervisión de EM del cluster desde el agente de supervisión actual.\nEl host debe ser miembro del cluster, además el agente de EM y el destino de cluster deben estar activos y disponibles en el host"},
      {"DEBUG_OPTION",       "Opción que se debe introducir para activar o desactivar la depuración"},
 
      {"AGENT_SWITCH_FAILURE",       "Fallo al cambiar el agente de EM de supervisión para el cluster. Compruebe la sintaxis del verbo y el estado de Clusterware en el host, así como el estado del agente de EM en el host en el que se ha intentado realizar el cambio del agente de supervisión de EM"}, 
      {"AGENT_SWITCH_VERB_DESCR", "Se utiliza para cambiar el agente de EM de supervisión para el cluster especificado del agente actual a otro agente de EM en el host especificado. El host debe ser miembro del cluster y el destino de cluster debe estar disponible en dicho host\n"},
    
      {"CONN_FAILURE_MSG", "La conexión emcli ha fallado, introduzca las credenciales de emcli correctas y vuelva a intentarlo:"},
      {"CLUSTER_NAME_SHOULD_BE_PASSED", "Fallo al cambiar el agente de EM de supervisión para el cluster. Se debe proporcionar el nombre de destino del cluster:"},
      {"HOST_NAME_SHOULD_BE_PASSED", "Fallo al cambiar el agente de EM de supervisión para el cluster. Se debe proporcionar el nombre de destino del host transferido:"},
      {"CLUSTER_NAME_INVALID_FAILURE_MSG", "Fallo al cambiar el agente de EM de supervisión para el cluster. El nombre de destino del cluster transferido debe ser válido:"},
      {"HOST_NAME_INVALID_FAILURE_MSG", "Fallo al cambiar el agente de EM de supervisión para el cluster. El nombre de destino del host transferido debe ser válido:"},
      {"HOST_NAME_NOT_ACTIVE_ROLE_ROLE", "Fallo al cambiar el agente de EM de supervisión para el cluster. El host transferido debe ser un nodo activo ya que se trata de un cluster grande:"},
      {"HOST_NAME_NOT_CLUSTER_MEMBER", "Fallo al cambiar el agente de EM de supervisión para el cluster. El host transferido debe ser miembro de este cluster:"},
      {"HOST_NAME_CLUSTER_NOT_UP_AND_AVAILABLE", "Fallo al cambiar el agente de EM de supervisión para el cluster. El cluster del host transferido debe estar activo y disponible para el cambio:"},
      {"HOST_NAME_SAME_AS_CURRENT_MASTER", "Fallo al cambiar el agente de EM de supervisión para el cluster. El host transferido es el mismo que el del agente de supervisión actual, de modo que no es necesario realizar el cambio:"},
        
      {"FAILED_IN_SET_MASTER_AGENT", "Fallo al cambiar el agente de EM de supervisión para el cluster. El error se ha producido en la llamada del SDK set_master_agent. Compruebe los logs de EM para obtener más información:"}, 
      {"FAILED_PROCESSING_SWITCH_CLUSTER_MASTER", "Fallo al cambiar el agente de EM de supervisión para el cluster. Compruebe los logs de EM para obtener más información:"}, 
      {"FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER", "Fallo al cambiar el agente de EM de supervisión para el cluster durante el procesamiento de emcli. Compruebe los logs de EM para obtener más información:"}, 
      {"FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER", "Fallo al cambiar el agente de EM de supervisión para el cluster al producirse una excepción en emcli. Compruebe los logs de EM para obtener más información:"}, 
      {"FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE", "Fallo al cambiar el agente de EM de supervisión para el cluster en emcli al cerrar la sentencia jdbc. Compruebe los logs de EM para obtener más información:"}, 

    };

  /**
   * ListResourceBundle calls this lazily on the first lookup to fill its internal key table, and
   * later lookups use that table.
   */
  @Override
  protected Object[][] getContents()
  {
    // The shared static array is returned as is, not as a copy.
    return contents;
  }
}
