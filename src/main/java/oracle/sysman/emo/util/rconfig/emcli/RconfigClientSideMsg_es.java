/*
 * Provides the Spanish text for the emcli convert_to_cluster_database command, stored as a table
 * of key/value pairs under the keys RCONFIG_HELP_GROUP, RCONFIG_SUMMARY and RCONFIG_USAGE. A
 * ResourceBundle lookup for one of these keys under a Spanish locale finds this class by its _es
 * suffix and takes the text from the table that getContents returns. A key missing from this table
 * is looked up in the parent bundle instead, so each key here must be spelled exactly as the
 * command code asks for it.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * The RconfigClientSideMsg_es is the Spanish ListResourceBundle for the
 * rconfig EM CLI client-side messages
 */

public class RconfigClientSideMsg_es extends ListResourceBundle
{
  static final Object[][] contents =
  {
   {"RCONFIG_HELP_GROUP",
    "Reconfigurar Verbos de Trabajo"
   },
   {"RCONFIG_SUMMARY",
    "  -- Convertir una base de datos de instancia \u00fanica en una base de datos Real Application Cluster (RAC)"
   },
   {"RCONFIG_USAGE",
    "  emcli convert_to_cluster_database \n"+
    "        -sourceTargetName=\"Destino de la base de datos de instancia \u00fanica que se va a convertir en RAC\"\n" +
    "        \t\t  -sysdbaCreds=\"Credenciales con nombre para el usuario SYSDBA\"\n" +
    "        -hostCreds=\"Credenciales con nombre para host\"\n" +
    "        [-newOracleHome=\"Directorio ra\u00edz de Oracle de RAC, si se mueve a otro directorio ra\u00edz\"]\n" + 
    "        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n" +
    "        \t[-nodeList=\"Nombres de nodos separados por comas para la base de datos RAC gestionada por administrador\"]\n" + 
    "        [-serverPoolList=\"Lista separada por comas de pools de servidores para la base de datos gestionada por pol\u00edticas\"]\n" +
    "        [-databaseArea=\"Ubicaci\u00f3n de almacenamiento compartido para archivos de base de datos\"]\n" +
    "        [-recoveryArea=\"Ubicaci\u00f3n de almacenamiento compartido para archivos de recuperaci\u00f3n\"]\n" +
    "        [-listenerPort=\"Puerto de listener de RAC\"]\n" +
    "        [-instanceNamePrefix=\"Prefijo de nombre de instancia\"]\n" +
    "        [-suspendAfterCopy=\"Suspender trabajo de conversi\u00f3n despu\u00e9s de copiar el almacenamiento en el \u00e1rea de almacenamiento compartido. Utilice esta opci\u00f3n para planificar el tiempo de inactividad de la base de datos. La base de datos estar\u00e1 cerrada s\u00f3lo cuando se reanude el trabajo suspendido. El trabajo se puede reanudar con la interfaz de usuario del sistema de trabajo de Enterprise Manager.\"]\n" +
    "\n[ ] indica que el par\u00e1metro es opcional.\n\n" +
    "\nDescripci\u00f3n\n\n" +
    "Convertir una base de datos de instancia \u00fanica en una base de datos Real Application Cluster (RAC).\n\n" +
    "\nOpciones\n" +
    "\t-sourceTargetName\n" +
    "\t\t\tNombre de destino de Enterprise Manager de la base de datos de instancia \u00fanica que se va a convertir en la base de datos RAC. Las versiones de la base de datos 10.2.0.1.0 y superiores permiten la conversi\u00f3n. El destino de base de datos de instancia \u00fanica debe existir en uno de los nodos del cluster donde se crear\u00e1 la base de datos RAC y el cluster debe ser un destino de Enterprise Manager.\n\n" +
    "\t-sysdbaCreds\n" +
    "\t\t\tCredenciales de base de datos con nombre con privilegios SYSDBA en la base de datos que se va a convertir en una base de datos RAC.\n\n" +
    "\t-hostCreds\n" +
    "\t\tCredenciales de host con nombre del usuario propietario de la instalaci\u00f3n del directorio ra\u00edz de Oracle.\n\n" +
    "\t-newOracleHome\n" +
    "\t\t\tUbicaci\u00f3n del directorio ra\u00edz de Oracle de RAC de la base de datos convertida. Solo debe proporcionarla si es distinta del directorio ra\u00edz de Oracle de la base de datos de instancia \u00fanica que se va a convertir.\n\n" +
    "\t-racConfigType\n" +
    "\t\t\tTipo de configuraci\u00f3n de RAC. Los valores v\u00e1lidos son POLICY_MANAGED y ADMIN_MANAGED. El valor POLICY_MANAGED solo es v\u00e1lido para las versiones de base de datos 11.2 o superiores. Si no se indica ninguna, la configuraci\u00f3n por defecto es ADMIN_MANAGED.\n" +
    "\t\t\t\t- \n\t-nodeList\n" +
    "\t\t\tLista de nombres de nodos v\u00e1lidos para la base de datos RAC ADMIN_MANAGED. Debe incluir el nodo en el que existe la base de datos de instancia \u00fanica que se va a convertir. Si no se proporciona, se usan todos los nodos del cluster.\n\n" +
    "\t-serverPoolList\n" +
    "\t\t\tLista separada por comas de nombres de pool de servidores para la base de datos RAC POLICY_MANAGED. S\u00f3lo aplicable para bases de datos de la versi\u00f3n 11.2 o superior.\n\n" +
    "\t-databaseArea\n" +
    "\t\t\tNueva ubicaci\u00f3n para archivos de datos de la base de datos RAC. Esta ubicaci\u00f3n se debe compartir entre los nodos del cluster. Puede ser una ubicaci\u00f3n de sistema de archivos de cluster o un grupo de discos de gesti\u00f3n autom\u00e1tica de almacenamiento. Si no se especifica, los archivos de base de datos existentes ya est\u00e1n en almacenamiento compartido y no se mueven durante la conversi\u00f3n de RAC.\n\n" +
    "\t-recoveryArea\n" +
    "\t\t\tUbicaci\u00f3n de \u00e1rea de recuperaci\u00f3n r\u00e1pida de la base de datos RAC. Esta ubicaci\u00f3n se debe compartir entre los nodos del cluster. Puede ser una ubicaci\u00f3n de sistema de archivos de cluster o un grupo de discos de gesti\u00f3n autom\u00e1tica de almacenamiento. Si no se especifica, la ubicaci\u00f3n de \u00e1rea de recuperaci\u00f3n existente ya debe estar en un almacenamiento compartido y no cambia durante la conversi\u00f3n de RAC.\n\n" +
    "\t-listenerPort\n" +
    "\t\t\tPuerto del nuevo listener de RAC que se va a crear para la nueva base de datos RAC. Si no se proporciona, se usa el listener existente. Esta opci\u00f3n se puede aplicar solo a bases de datos de las versiones 10.2 y 11.1. Para bases de datos de la versi\u00f3n 11.2 o superior, este valor se ignora y la base de datos RAC siempre se registra con el listener existente en el directorio ra\u00edz de la infraestructura de nube.\n\n" +
    "\t-instanceNamePrefix\n" +
    "\t\t\tPrefijo para el nombre de la instancia que se va a crear para la base de datos RAC gestionada por el administrador. Si no se proporciona, se utiliza el valor por defecto.\n\n" +
    "\nEjemplos\n\n" +
    "La base de datos de instancia \u00fanica denominada sidb se convierte a una base de datos RAC con las credenciales de base de datos con nombre de sidb con privilegios SYSDBA. Se transfieren las credenciales con nombre para el host junto con el tipo de configuraci\u00f3n de RAC por defecto ADMIN_MANAGED. Los archivos de base de datos y el \u00e1rea de recuperaci\u00f3n est\u00e1n en un almacenamiento compartido y no cambian durante la conversi\u00f3n de RAC.\n\n" +
    "emcli convert_to_cluster_database \n" +
    "-sourceTargetName=sidb \n" +
    "-sysdbaCreds=sysCreds  \n" +
    "-hostCreds=hostCreds \n" +
    "-racConfigType=ADMIN_MANAGED\n\n" +

    "La base de datos de instancia \u00fanica denominada sidb se convierte a una base de datos RAC con las credenciales de dicha base de datos de sidb con privilegios SYSDBA. Se transfieren estas credenciales para el host junto con el tipo de configuraci\u00f3n de RAC por defecto POLICY_MANAGED. Dado que la versi\u00f3n de la base de datos es 11.2 o superior, tambi\u00e9n se debe proporcionar la lista de nombres separados por comas de pools de servidores para la base de datos RAC configurada como POLICY_MANAGED. Se crea una nueva ubicaci\u00f3n denominada +DATA para almacenar los archivos de la base de datos RAC. Se crea tambi\u00e9n una \u00e1rea de recuperaci\u00f3n r\u00e1pida denominada +RECOVERY para almacenar los archivos de recuperaci\u00f3n.\n\n" +
    "emcli convert_to_cluster_database \n" +
    "-sourceTargetName=sidb \n" +
    "-sysdbaCreds=sysCreds  \n" +
    "-hostCreds=hostCreds \n" +
    "-racConfigType=POLICY_MANAGED\n" +
    "-serverPoolList=sp1,sp2 \n" +
    "-databaseArea=+DATA \n" +
    "-recoveryArea=+RECOVERY\n\n\n" +

    "La base de datos de instancia \u00fanica denominada sidb se convierte a una base de datos RAC con las credenciales de base de datos con nombre de sidb con privilegios SYSDBA. Se proporcionan las credenciales con nombre para el host. Tambi\u00e9n se proporcionan los nombres de nodo node1 y node2 de la base de datos RAC configurada como ADMIN_MANAGED. Se crea una nueva ubicaci\u00f3n /u01/share/oradata para almacenar los archivos de la base de datos RAC. Se crea tambi\u00e9n una \u00e1rea de recuperaci\u00f3n r\u00e1pida /u01/share/fra -listenerPort=1525 para almacenar los archivos de recuperaci\u00f3n.\n\n\n" +
    "emcli convert_to_cluster_database \n" +
    "-sourceTargetName=sidb \n" +
    "-sysdbaCreds=sysCreds  \n" +
    "-hostCreds=hostCreds \n" +
    "-nodeList=node1,node2\n" +
    "-databaseArea=/u01/share/oradata \n" +
    "-recoveryArea=/u01/share/fra -listenerPort=1525\n"
   }
  };

  /**
   * Returns the contents of this resource bundle
   * 
   * @return the contents of this resource bundle
   */
  @Override
  public Object[][] getContents()
  {
    // This returns the shared static array itself, not a copy. ListResourceBundle reads this array
    // once, the first time a lookup is made, to build its own key table. Changing the array
    // contents after that has no effect on messages already loaded. Changing them before that
    // would affect every instance of this bundle, because all instances share the same array.
    return contents;
  }
}
