/*
 * Supplies the Spanish user-facing texts for a set of pre-creation validation checks: disk space
 * and shared storage, RAC listeners, ASM, the grid infrastructure or clusterware home, Oracle home
 * ownership, database name and SID uniqueness, server pools, cluster verification tasks, memory
 * and initialization parameters, oratab permissions, and user equivalence, VIP and node
 * membership. Most checks have a short title key ending in _SHORT or _DESC plus success and
 * failure messages. Messages carry numbered placeholders from {0} upward in
 * java.text.MessageFormat syntax, so the caller must pass the arguments in the order each text
 * expects.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * Spanish texts for the validation checks. ResourceBundle.getBundle picks this class by its "_es"
 * suffix for Spanish locales. A key missing here is looked up in the parent bundle for the same
 * base name, so every key must match the base bundle's spelling exactly, or the lookup silently
 * falls back to the other language.
 */
public class ValidationResourceBundle_es extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first key lookup, and copies the pairs into its own
   * map. Each row must be a two-element array with a String key first, or that load fails.
   */
  @Override
  public Object[][] getContents()
  {
	    // This hands back the shared static array itself, not a copy. Once a bundle instance has
	    // loaded its map, later changes to the array do not reach that instance.
	    return contents;
  }

  /**
   * Key-value rows read by getContents, grouped by check. Placeholders fill in order: ENOUGH_SPACE
   * with arguments "/u01", "2048" and "5120" reads "/u01 tiene suficiente espacio. El espacio
   * necesario es de 2048 MB , el espacio disponible es de 5120 MB." The _PRE112 keys are alternate
   * wordings that say clusterware instead of grid infrastructure. ORATAB_CHECK_ERR and
   * ORATAB_CHECK_RAC_ERR carry the same text. An embedded "\n\n" puts a blank line before the
   * inserted reason. ListResourceBundle throws NullPointerException while loading if any key or
   * value is null.
   */
  static Object[][] contents = 
  {
    { "SPACE_CHECK_SHORT", "Comprobación del espacio en disco" },
    { 
      "SHARED_CHECK_SHORT", "Comprobación de almacenamiento compartido" },
    { 
      "ENOUGH_SPACE", "{0} tiene suficiente espacio. El espacio necesario es de {1} MB , el espacio disponible es de {2} MB." },
    { 
      "SPACE_VALIDATION_FAILED", "Fallo de validación del espacio en disco para la ubicación {0}" },
    { 
      "LOCATION_SHARED", "{0} se comparte en los nodos de cluster." },
    { 
      "LOCATION_NOT_SHARED", "{0} no se comparte en los nodos de cluster." },
    { 
      "NOT_ENOUGH_SPACE", "{0} no tiene suficiente espacio. El espacio necesario es de {1} MB, el espacio disponible es de {2} MB." },
    { 
      "LOCATION_NOT_EXIST", "La ubicación {0} no existe." },
    { 
      "LOCATION_NOT_WRITABLE", "No se puede escribir en la ubicación {0}." },

    { 
      "RAC_LISTENER_CHECK_SHORT", "Comprobación del listener de RAC" },
    { 
      "SCAN_LSNR_NOT_COFG", "El listener de exploración no está configurado en el directorio de raíz de infraestructura de grid de Oracle. Para crear una base de datos, es necesario que se configure el listener de exploración" },
    { 
      "SCAN_LISTENER_NOT_RUNNING_WARNING", "El listener de exploración no se está ejecutando desde el directorio raíz de infraestructura de grid." },   
    { 
      "DEFAULT_LSNR_NOT_COFG", "El listener por defecto \"LISTENER\" no está configurado en el directorio raíz de infraestructura de grid." },
    { 
      "DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "El listener por defecto no se está ejecutando en los nodos {0}." },
    { 
      "RAC_LSNR_CHECK_FAILED", "Fallo al comprobar el estado del listener de exploración o listener por defecto: \n\n {0}." },
    { 
      "RAC_LSNR_CHECK_SUCCEEDED", "La validación del listener por defecto se ha realizado correctamente." },
    { 
      "SCAN_LSNR_CHECK_SUCCEEDED", "La validación del listener de exploración se ha realizado correctamente." },

    { 
      "ASM_CHECK_SHORT", "Comprobación de ASM" },
    { 
      "CAN_NOT_USE_ASM", "No se puede utilizar ASM para el almacenamiento de base de datos debido al siguiente motivo: \n\n{0}" },
    { 
      "ASM_VERSION_NOT_COMPATIBLE", "La versión de ASM debe ser la misma o posterior a la versión del directorio raíz de la base de datos. La versión del directorio raíz de la base de datos es {0} y la versión de ASM es {1}. Necesita actualizar ASM." },
    { 
      "ASM_NEEDS_UPGRADE", "La versión de ASM debe ser la misma o posterior a la versión del directorio raíz de la base de datos. La versión del directorio raíz de la base de datos destino es {0} y la versión de ASM es {1}. Necesita actualizar ASM para poder actualizar la base de datos." },
    { 
      "NO_DISKGROUPS_FOUND", "No se ha encontrado ningún grupo de discos de ASM." },
    { 
      "ASM_CHECK_SUCCEEDED", "La comprobación de ASM se ha realizado correctamente." },
    { 
      "ASM_CHECK_FAILED", "La comprobación de ASM ha fallado debido al siguiente motivo: \n\n{0}" },

    { 
      "RAC_HOME_CHECK_SHORT", "Comprobación del directorio raíz de RAC" },
    { 
      "GI_NOT_CONFIGURED", "El directorio raíz de la infraestructura de grid no se ha instalado ni configurado en el host seleccionado." },
    { 
      "GI_NOT_RUNNING", "La infraestructura de grid no se está ejecutando en el host seleccionado." },
    { 
      "GI_VERSION_NOT_COMPATIBLE", "La versión del directorio raíz de la infraestructura de grid debe ser la misma o posterior a la versión del directorio raíz de la base de datos. La versión del directorio raíz de la base de datos es {0} y la versión del directorio raíz de la infraestructura de grid es {1}." },
    { 
      "GI_CHECK_FAILED", "No se ha podido comprobar el estado y la versión de la infraestructura de grid." },
    { 
      "GI_CHECK_SUCCEEDED", "La validación de la infraestructura de grid se ha realizado correctamente." },
    { 
      "GI_CONFIGURED_RUNNING", "La infraestructura de grid está configurada y se está ejecutando." },

    { 
      "GI_NOT_CONFIGURED_PRE112", "El directorio raíz de clusterware no se ha instalado ni configurado en el host seleccionado." },
    { 
      "GI_NOT_RUNNING_PRE112", "El clusterware no se está ejecutando en el host seleccionado." },
    { 
      "GI_VERSION_NOT_COMPATIBLE_PRE112", "La versión del directorio raíz de clusterware debe ser la misma o posterior a la versión del directorio raíz de la base de datos. La versión del directorio raíz de la base de datos es {0} y la versión del directorio raíz de la infraestructura de grid es {1}" },
    { 
      "GI_CHECK_FAILED_PRE112", "No se ha podido comprobar el estado y la versión de clusterware." },
    { 
      "GI_CONFIGURED_RUNNING_PRE112", "El clusterware está configurado y se está ejecutando." },

    { 
      "GI_HOME_IS_NOT_CLUSTER", "El directorio raíz de la infraestructura de grid detectado es para el servidor independiente, no para el cluster." },
    { 
      "ORACLE_NOT_RAC_ENABLED", "El binario de Oracle no está enlazado a la opción de RAC" },
    { 
      "NOT_CLUSTER_HOME", "El directorio raíz de Oracle no está instalado como directorio raíz de cluster. Debe registrarlo como directorio raíz de cluster en el inventario." },
    { 
      "GI_CHECK_SHORT", "Comprobación de la versión de la infraestructura de grid" },
    
    { 
      "ORACLE_HOME_OWNER_CHECK_SHORT", "Comprobación del propietario de directorio raíz de Oracle" },
    { 
      "ORACLE_HOME_OWNER_CHECK_FAILED", "No se ha podido verificar si el usuario \"{0}\" es el propietario del directorio raíz de Oracle \"{1}\"." },
    { 
      "NOT_ORACLE_HOME_OWNER", "El usuario \"{0}\" no es el propietario del directorio raíz de Oracle \"{1}\"." },
    { 
      "ORACLE_HOME_OWNER_VERIFIED", "El usuario \"{0}\" es el propietario del directorio raíz de Oracle \"{1}\"." },
   
    { 
      "DB_IDENTIFICATION_CHECK_SHORT", "Comprobación de identificación de base de datos" },
    { 
      "RAC_RESOURCE_EXISTS", "Ya se ha registrado una base de datos con el nombre \"{0}\" como base de datos de RAC. Especifique otro nombre de base de datos." },
    { 
      "ORATAB_SID_EXISTS", "Ya existe una instancia de base de datos con SID (Identificador del Sistema Oracle) \"{0}\" en el archivo oratab. Especifique otro SID." },
    { 
      "PROCESS_SID_EXISTS", "Ya hay una instancia de base de datos con SID (Identificador del Sistema Oracle) \"{0}\" ejecutándose en esta máquina. Especifique otro SID." },
    { 
      "SERVICE_SID_EXISTS", "Ya existe un servicio de base de datos con SID (Identificador del Sistema Oracle) \"{0}\" en esta máquina. Especifique otro SID." },
    { 
      "UNIQUE_CHECK_PASSED", "Se ha transferido la comprobación del identificador de base de datos única." },
    
    { 
      "SERVER_POOL_CHECK_SHORT", "Comprobación del pool de servidores" },
    { 
      "VALIDATION_OF_SP_FAILED", "Fallo en la validación del pool de servidores \"{0}\" - {1}." },
    { 
      "VALIDATION_OF_SP_SUCCEEDED", "La validación del pool de servidores se ha realizado correctamente." },
    { 
      "SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "No hay suficientes servidores disponibles para asignarlos al pool de servidores." },
    { 
      "SERVER_NOT_AVAILABLE_FOR_CREATE", "No hay suficientes servidores disponibles para crear un pool de servidores." },
    { 
      "SERVER_POOL_ALREADY_EXIST", "Ya existe el pool de servidores con el nombre \"{0}\"." },
    { 
      "CREATION_OF_SP_WILL_AFFECT", "La creación del pool de servidores \"{0}\" tendrá efecto en los siguientes recursos - {1}." },
    { 
      "CRSADMIN_ROLE_REQ", "Rol de administración de CRS necesario para crear un pool de servidores." },

    { 
      "CVU_CHECK_SHORT", "Comprobaciones de la Utilidad de Verificación de Clusters" },
    { 
      "CVU_TASK_SUCCEEDED", "La comprobación de verificación de clusters \"{0}\" se ha realizado correctamente en el nodo \"{1}\", valor esperado: {2} valor real: {3}." },
    { 
      "CVU_TASK_SUCCEEDED_NORESULT", "La comprobación de verificación de clusters \"{0}\" se ha realizado correctamente en el nodo \"{1}\"." },
    { 
      "CVU_TASK_FAILED", "Fallo en la comprobación de verificación de clusters en los nodos: {0}." },
    { 
      "CVU_TASK_SUCCEEDED_ALL", "La comprobación de verificación de clusters \"{0}\" se ha realizado correctamente en los nodos: {1}." },
    
    { 
      "MEMORY_PARAMS_VERIFIED", "La comprobación de los parámetros de memoria se ha realizado correctamente" },
    { 
      "MEMORY_PARAMS_CHECK_FAILED", "La comprobación de los parámetros de memoria ha fallado debido al siguiente motivo: {0}" },
    { 
      "MEMORY_PARAMS_CHECK_DESC", "Comprobación de los parámetros de memoria" },
    { 
      "INIT_PARAMS_VERIFIED", "La comprobación de los parámetros de inicialización se ha realizado correctamente" },
    { 
      "INIT_PARAMS_CHECK_FAILED", "La comprobación de los parámetros de inicialización ha fallado debido al siguiente motivo: {0}" },
    { 
      "INIT_PARAMS_CHECK_DESC", "Comprobación de los parámetros de inicialización" },
    
    { 
      "ORATAB_CHECK_SHORT", "Comprobación de permisos de oratab" },
    { 
      "ORATAB_CHECK_SUCCEED", "La comprobación de permisos de oratab se ha realizado correctamente." },
    { 
      "ORATAB_CHECK_ERR", "Fallo en la comprobación de permisos de oratab: {0}" },
    { 
      "ORATAB_CHECK_RAC_ERR", "Fallo en la comprobación de permisos de oratab: {0}" },
    { 
      "ORATAB_CHECK_RAC_SUCCEED", "La comprobación de permisos de oratab se ha realizado correctamente en todos los nodos." },
    { 
      "ORATAB_CHECK_NO_PERMISSION_ORATAB", "El usuario no tiene permiso para modificar el archivo oratab en el nodo {0}." },
    
    { 
      "UNEXPECTED_ERROR", "No se ha podido realizar la operación debido a un error inesperado: {0}" },

    { 
      "VALIDATE_USEREQ", "Validar Equivalencia de Usuarios" },
    { 
      "VALIDATE_USEREQ_SUCCESS", "La validación de equivalencias de usuario se ha realizado correctamente." },
    { 
      "VALIDATE_VIPS", "Validar VIP" },
    { 
      "VALIDATE_VIPS_SUCCESS", "La validación de las direcciones VIP se ha realizado correctamente." },
    { 
      "VALIDATE_NODES", "Validar Miembro del Nodo" },
    { 
      "VALIDATE_NODES_SUCCESS", "La validación de miembro de nodo se ha realizado correctamente." },
  };
}
