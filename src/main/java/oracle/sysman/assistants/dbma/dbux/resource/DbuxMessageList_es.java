/*
 * Supplies Spanish text for the messages of a database upgrade assistant: pre-upgrade check
 * findings, component and script availability, RAC and option checks, progress, and
 * restore-after-failure notices. The class is a java.util.ListResourceBundle, so its only code
 * path is getContents handing back the static key/value table, which the ResourceBundle machinery
 * turns into a key lookup. Because of the "_es" suffix, ResourceBundle.getBundle picks this class
 * for Spanish locales. Any key absent here is looked up in the parent bundle of the chain. No
 * state changes after class loading; the table is built once in the static initializer.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, so ListResourceBundle supplies key lookup, key enumeration and
 * parent fallback. On first access it reads the table once, builds its own map, and answers later
 * getString or getObject calls from that map. A key missing from both this bundle and its parents
 * makes getString throw MissingResourceException.
 */
public class DbuxMessageList_es extends ListResourceBundle {

  /**
   * Returns the shared static array itself, not a copy, so every call sees the same rows.
   * ListResourceBundle reads each row as {key, value}. A null key or value in any row makes the
   * lookup table fail to build with a NullPointerException. If a key appeared twice, the later row
   * would replace the earlier one when the map is filled.
   */
  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {
    // Keys and strings here. Keys are case sensitive. Always taken as a string
    
    { "TIMEZONE_MISMATCH",             
      "La versi\u00f3n del archivo de zona horaria del directorio ra\u00edz de Oracle 11gR2 es inferior a la versi\u00f3n del archivo de zona horaria de la base de datos que se est\u00e1 actualizando. Antes de actualizar la base de datos, aplique un parche al directorio ra\u00edz de Oracle 11gR2 con un archivo de zona horaria de la misma versi\u00f3n utilizada en el directorio ra\u00edz de Oracle de origen." },  
    { "RDBMS_UTILITY_NOT_PRESENT",
      "No se han podido ejecutar las validaciones anteriores a la actualizaci\u00f3n. Falta el archivo necesario {0}. Compruebe que el archivo especificado est\u00e1 presente y vuelva a ejecutar las validaciones." },  
    { "RDBMS_UTILITY_NOT_PRESENT_SHORT",
      "Falta la herramienta de validaci\u00f3n previa a la actualizaci\u00f3n" },

    { "COMPONENT_SCRIPT_MISSING",      
      "Los siguientes componentes no se pueden actualizar porque faltan los archivos de comandos de actualizaci\u00f3n correspondientes: " },
    { "COMPONENT_SCRIPT_MISSING_SHORT",
      "Faltan los scripts de actualizaci\u00f3n de componentes" },
    { "COMPONENT_TOBE_SKIPPED",        
      "Si desea actualizar estos componentes, primero debe instalarlos utilizando OUI y despu\u00e9s vuelva a ejecutar el Asistente de Actualizaci\u00f3n." },  
    { "COMPONENT_TOBE_SKIPPED_NOTE",   
      "Nota: si lo ignora, los componentes anteriores no se considerar\u00e1n como parte del proceso de actualizaci\u00f3n." },     

    { "DIP_USER_PRESENT",              
      "El nombre de usuario DIP entra en conflicto con un usuario de la base de datos necesario con el mismo nombre. Para resolver el conflicto, borre el usuario, vuelva a crearlo con un nombre diferente y contin\u00fae con la actualizaci\u00f3n. " },  
    { "DIP_USER_PRESENT_SHORT",
      "Conflicto de usuario DIP" },
    { "CLUSTER_DATABASE",              
      "El par\u00e1metro 'cluster_database' actualmente est\u00e1 definido en 'TRUE' y se debe definir en 'FALSE' antes de ejecutar la actualizaci\u00f3n." },  
    { "CLUSTER_DATABASE_SHORT",        
      "El par\u00e1metro 'cluster_database' es TRUE" },

    { "DBLINKS_WITH_PASSWORDS",        
      "Los enlaces de base de datos tienen contrase\u00f1as. Las contrase\u00f1as se cifrar\u00e1n durante la actualizaci\u00f3n. No est\u00e1 soportada la instalaci\u00f3n de una versi\u00f3n anterior de los enlaces de base de datos con contrase\u00f1as." },           
    { "DBLINKS_WITH_PASSWORDS_SHORT",  
      "Enlaces de base de datos con contrase\u00f1a" },

    { "CDC_CHANGE_SOURCE",        
      "Cambie el origen para CDC antes de la actualizaci\u00f3n." },           
    { "CDC_CHANGE_SOURCE_SHORT",  
      "Cambie el origen de CDC" },
 
    { "DESUPPORTED_CHARSET_AL24UTFFSS",  
      "El juego de caracteres Unicode AL24UTFFSS ya no est\u00e1 soportado. Consulte Oracle Database Upgrade Guide para obtener m\u00e1s informaci\u00f3n para actualizar la base de datos existente."  },        
    { "DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",
      "El juego de caracteres Unicode AL24UTFFSS ya no est\u00e1 soportado" }, 

    { "NCHAR_TYPE_NOT_SUPP",   
      "La base de datos utiliza un tipo NCHAR no v\u00e1lido. Los tipos de dato NCHAR (NCHAR, NVARCHAR2 y NCLOB) s\u00f3lo se pueden utilizar en la codificaci\u00f3n de juego de caracteres Unicode (UTF8 y AL16UTF16). " +
      "Consulte Oracle Database Upgrade Guide para cambiar las columnas NCHAR de las tablas de usuario a uno de los tipos soportados." },   
    { "NCHAR_TYPE_NOT_SUPP_SHORT",  
      "Se utiliza un tipo NCHAR no v\u00e1lido" },
       
    { "WMSYS_REPLICATION_PRESENT",             
      "wmsys.wm$replication_table existe en la base de datos. Borre el soporte de replicaci\u00f3n antes actualizar a una versi\u00f3n m\u00e1s reciente. Ejecute el siguiente comando: EXECUTE dbms_wm.DropReplicationSupport;" },           
    { "WMSYS_REPLICATION_PRESENT_SHORT",       
      "\"wmsys.wm$replication_table\" presente" }, 
    
    { "CONNECT_ROLE_IN_USE",  
      "Se han reducido los privilegios por defecto otorgados al rol de conexi\u00f3n por motivos de seguridad. Como resultado, los usuarios a los que se hab\u00eda otorgado el rol de conexi\u00f3n s\u00f3lo tendr\u00e1n el privilegio \"CREATE SESSION\" despu\u00e9s de la actualizaci\u00f3n. " +
      "Si desea garantizar que los usuarios no pierdan ning\u00fan privilegio que se les otorg\u00f3 anteriormente mediante el rol de conexi\u00f3n, tendr\u00e1 que otorg\u00e1rselos manualmente despu\u00e9s de la actualizaci\u00f3n" },  
    { "CONNECT_ROLE_IN_USE_SHORT",  
      "Rol \"CONNECT\" en uso" },
     
    { "INVALID_OBJECTS_EXIST",  
      "Hay objetos INVALID en la base de datos." },      
    { "INVALID_OBJECTS_EXIST_1",  
      "La lista de objetos SYS/SYSTEM no v\u00e1lidos se ha guardado en registry$sys_inv_objs. La lista de objetos no SYS/SYSTEM se ha guardado en registry$nonsys_inv_objs." }, 
    { "INVALID_OBJECTS_EXIST_2",  
      "Utilice utluiobj.sql despu\u00e9s de la actualizaci\u00f3n para identificar los objetos nuevos que no sean v\u00e1lidos debido a la actualizaci\u00f3n." },     
    { "INVALID_OBJECTS_EXIST_SHORT",  
      "Hay objetos no v\u00e1lidos" },

    { "SSL_USERS_EXIST",  
      "La base de datos contiene usuarios autenticados globalmente. Consulte Oracle Database Upgrade Guide para actualizar usuarios de SSL."},      
    { "SSL_USERS_EXIST_SHORT",  
      "Hay usuarios de SSL en esta base de datos" },  

    { "WITH_TIME_ZONES_EXIST",  
      "La base de datos contiene tipos de dato TIMESTAMP WITH TIME ZONE que est\u00e1n afectados por informaci\u00f3n de zona horaria actualizada. Consulte Upgrade Guide para identificar las columnas afectadas antes de actualizar la base de datos." },                 

    { "STALE_STATISTICS",  
      "La base de datos contiene estad\u00edsticas del optimizador anticuadas. Consulte Upgrade Guide para obtener instrucciones sobre la actualizaci\u00f3n de estad\u00edsticas antes de " +
      "actualizar la base de datos." },
    { "STALE_STATISTICS_SHORT",  
      "Se han encontrado estad\u00edsticas obsoletas" },

    { "ULTRASEARCH_DATA",  
      "Ultra Search no est\u00e1 soportado en 11.2 y se eliminar\u00e1 autom\u00e1ticamente durante la actualizaci\u00f3n. Si necesita conservar los datos de Ultra Search realice una copia de seguridad manual en fr\u00edo antes de la actualizaci\u00f3n." },
    { "ULTRASEARCH_DATA_SHORT",  
      "Ultra Search no soportado" },

    { "VERSION_MISMATCH",  
      "La versi\u00f3n de la instancia no coincide con la versi\u00f3n del diccionario. Puede pasar si la base de datos no tiene parches de la versi\u00f3n. " +
      "Para resolver este conflicto, ejecute catpatch.sql desde el directorio OracleHome/rdbms/admin/ antes de iniciar el proceso de actualizaci\u00f3n." },             
    { "VERSION_MISMATCH_SHORT",  
      "La versi\u00f3n de la instancia y la versi\u00f3n del diccionario no coinciden" },             

    { "OCM_USER_PRESENT", 
      "El usuario \"ORACLE_OCM\" est\u00e1 presente en la base de datos. Se trata de una cuenta interna utilizada por Oracle Configuration Manager. Oracle recomienda borrar este usuario antes de actualizar la base de datos." },           
    { "OCM_USER_PRESENT_SHORT",
      "El usuario \"ORACLE_OCM\" est\u00e1 presente" },

    { "INVALID_WARNING_ID",  
      "Fallo del Asistente de Actualizaci\u00f3n al identificar algunas comprobaciones anteriores a la actualizaci\u00f3n. Ejecute utlu112i.sql desde el directorio 11g OracleHome/rdbms/admin antes de iniciar el proceso de actualizaci\u00f3n, para identificar estas comprobaciones." },            
    { "PERCENT_PROGRESS",              
      "{0} terminado \n" },  

    { "EM_PRESENT",                    
      "El repositorio de Enterprise Manager Database Control existe en la base de datos. La instalaci\u00f3n de una versi\u00f3n anterior de Enterprise Manager Database Control no est\u00e1 soportada. " +
       "Consulte 11g Upgrade Guide para obtener instrucciones sobre c\u00f3mo guardar datos de Enterprise Manager antes de la actualizaci\u00f3n." },           
    { "EM_PRESENT_SHORT",
      "El repositorio de EM existe" },

    { "NACL_OBJECTS_EXIST",  
      "La base de datos contiene esquemas con objetos dependientes de paquetes de red. Consulte 11g Upgrade Guide para obtener instrucciones sobre la configuraci\u00f3n de ACL de red." },            
    { "NACL_OBJECTS_EXIST_SHORT",
      "Existe una ACL dependiente de la red" },

    { "PURGE_RECYCLEBIN",  
      "La papelera de reciclaje contiene objetos. Es necesario que la papelera de reciclaje est\u00e9 vac\u00eda antes de actualizar la base de datos. Ejecute el comando \"PURGE DBA_RECYCLEBIN\" utilizando SQLPLUS antes de continuar con la actualizaci\u00f3n." },            
    { "PURGE_RECYCLEBIN_SHORT",
      "La papelera de reciclaje no est\u00e1 vac\u00eda" },  

    { "OLD_TIME_ZONES_EXIST",  
      "La base de datos utiliza una versi\u00f3n antigua del archivo de zona horaria. Despu\u00e9s de la actualizaci\u00f3n, aplique un parche a la versi\u00f3n de archivo de zona horaria con el paquete DBMS_DST para registrar la versi\u00f3n m\u00e1s reciente del archivo de zona horaria." },            
    { "OLD_TIME_ZONES_EXIST_SHORT",
      "Versi\u00f3n de zona horaria anterior" },

    { "NEW_TIME_ZONES_EXIST",  
      "La base de datos est\u00e1 utilizando una versi\u00f3n de archivo de zona horaria m\u00e1s reciente que la del directorio ra\u00edz de Oracle 11g versi\u00f3n 2 (11.2). Aplique un parche a la versi\u00f3n de archivo de zona horaria del directorio ra\u00edz de Oracle 11g versi\u00f3n 2 (11.2) para que coincida con la versi\u00f3n de la base de datos que se est\u00e1 actualizando. La actualizaci\u00f3n se abortar\u00e1 si no se aplica el parche al directorio ra\u00edz de Oracle 11g versi\u00f3n 2 (11.2)." },            
    { "NEW_TIME_ZONES_EXIST_SHORT",
      "Versi\u00f3n de zona horaria nueva" },  

    { "REFRESHES_EXIST",  
      "Hay refrescamientos de vista materializada en curso. Aseg\u00farese de que se terminan todos los refrescamientos de vista materializada antes de actualizar." },
    { "REFRESHES_EXIST_SHORT",
      "Existen actualizaciones de la vista materializada" },

    { "FILES_NEED_RECOVERY",  
      "Hay archivos que necesitan recuperaci\u00f3n de medio f\u00edsico. Aseg\u00farese de que ning\u00fan archivo necesita recuperaci\u00f3n de medio f\u00edsico antes de actualizar." },      
    { "FILES_NEED_RECOVERY_SHORT",  
      "Los archivos necesitan la recuperaci\u00f3n del medio f\u00edsico" },
    { "FILES_BACKUP_MODE",  
      "Hay archivos en modo de copia de seguridad. Aseg\u00farese de que no hay ning\u00fan archivo en modo de copia de seguridad antes de actualizar." },  
    { "FILES_BACKUP_MODE_SHORT",  
      "Archivos en modo de copia de seguridad" },
    { "2PC_TXN_EXIST",  
      "Hay transacciones distribuidas no resueltas pendientes. Resuelva las transacciones distribuidas pendientes antes de actualizar." },      
    { "2PC_TXN_EXIST_SHORT",  
      "Existen transacciones distribuidas no resueltas" },
    { "SYNC_STANDBY_DB",  
      "Sincronice la base de datos en espera antes de actualizar." },
    { "SYNC_STANDBY_DB_SHORT",  
      "Sincronizar Base de Datos en Espera" },
    
    { "HIDDEN_PARAMS",               
      "La base de datos tiene definidos par\u00e1metros de inicializaci\u00f3n ocultos. " +
      "Oracle recomienda suprimir todos los par\u00e1metros de inicializaci\u00f3n ocultos antes de la actualizaci\u00f3n. Estos par\u00e1metros se suprimir\u00e1n autom\u00e1ticamente como parte de esta actualizaci\u00f3n." }, 
    { "HIDDEN_PARAMS_SHORT",               
      "Par\u00e1metros ocultos" },

    { "NON_DEFAULT_EVENTS",               
      "La base de datos tiene definidos par\u00e1metros de inicializaci\u00f3n EVENT o _TRACE_EVENT. " +
      "Oracle recomienda la revisi\u00f3n de los eventos definidos antes de la actualizaci\u00f3n. Estos par\u00e1metros se conservar\u00e1n durante la actualizaci\u00f3n." }, 
    { "NON_DEFAULT_EVENTS_SHORT",               
      "No hay eventos por defecto" },

    { "GATHER_STATS",               
      "Oracle recomienda la recopilaci\u00f3n de estad\u00edsticas del diccionario antes de actualizar la base de datos. " +
      "Consulte Upgrade Guide para obtener instrucciones sobre la recopilaci\u00f3n de estad\u00edsticas antes de actualizar la base de datos." }, 
    { "GATHER_STATS_SHORT",               
      "Recopilar Estad\u00edsticas" },

    { "DV_ENABLED_ERROR",               
      "La opci\u00f3n Database Vault est\u00e1 activada en el directorio ra\u00edz de Oracle: \"{0}\". Esta opci\u00f3n se tiene que desactivar antes de la actualizaci\u00f3n." }, 
    { "OLS_DISABLED_ERROR",               
      "Su base de datos cuenta con Oracle Label Security, pero la opci\u00f3n Oracle Label Security no est\u00e1 activada en el nuevo directorio ra\u00edz de Oracle. " +
      "Es necesario que vuelva a enlazar el binario de Oracle con la opci\u00f3n Oracle Label Security, de lo contrario se omitir\u00e1 el componente de Oracle Label Security durante la actualizaci\u00f3n." }, 

    { "UNDOTBS2_SPACE",  
      "Puede que el espacio en el tablespace UNDOTBS2 ( {0} bytes ) no sea suficiente para realizar la actualizaci\u00f3n. Se recomienda aumentar el espacio de los tablespaces UNDOTBS antes de llamar a DBUA." +
        " \u00bfDesea continuar?"},
    { "REMOVE_DMSYS",  
      "El esquema DMSYS existe en la base de datos. Antes de realizar una actualizaci\u00f3n, Oracle recomienda eliminar de la base de datos el esquema DMSYS y sus objetos asociados. " +
        "Consulte Oracle Data Mining Administration Guide para obtener instrucciones sobre c\u00f3mo realizar esta tarea."},
    { "REMOVE_DMSYS_SHORT",  
      "Existe el esquema DMSYS" },

    { "DBMS_LDAP_DEPENDENCIES_EXIST",  
      "La base de datos contiene esquemas con objetos dependientes del paquete DBMS_LDAP. Consulte 11g Upgrade Guide para obtener instrucciones sobre la configuraci\u00f3n de ACL de red." },            
    { "DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",
      "Existen dependencias de DBMS LDAP" },            

    { "RDBMS_UTILITY_CHECK_SHORT",
      "Comprobaciones de herramientas previas a la actualizaci\u00f3n" },
    { "RDBMS_UTILITY_CHECK_SUCCESS",
      "No se han encontrado errores ni advertencias." },
    { "COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT",
      "Disponibilidad de los scripts del componente" },
    { "COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS",
      "Est\u00e1n presentes todos los scripts de actualizaci\u00f3n de componentes." },
    { "RDBMS_UTILITY_RUN_ERROR",
      "Error al ejecutar la herramienta previa a la actualizaci\u00f3n." },
    { "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT",
      "Falta el script SQL de actualizaci\u00f3n {0}." },
    { "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT",
      "Disponibilidad del script SQL de actualizaci\u00f3n"},
    { "DATABASE_READ_ONLY_SHORT",
      "Modo S\u00f3lo Lectura" },
    { "DATABASE_READ_ONLY",
      "La base de datos se ha abierto en modo de solo lectura. Compruebe que su base de datos se puede volver a abrir en modo lectura/escritura " +
      "antes de realizar la actualizaci\u00f3n real." },
    { "RAC_UPGRADE_CHECK_VER_NOT_MATCH",
      "La versi\u00f3n del recurso de base de datos {0} no coincide con la versi\u00f3n del directorio ra\u00edz de Oracle de origen {1}." },
    { "RAC_UPGRADE_CHECK_VER_SUCCEED",
      "La comprobaci\u00f3n de la versi\u00f3n del recurso de base de datos se ha realizado correctamente." },
    { "RAC_UPGRADE_CHECK_NO_RSC",
      "No hay ning\u00fan recurso de CRS asociado a la base de datos." },
    { "RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER",
      "La actualizaci\u00f3n de la versi\u00f3n {0} no est\u00e1 soportada." },
    { "RAC_UPGRADE_CHECK_NODE_ERROR",
      "Error al validar los nodos de la base de datos RAC." },
    { "RAC_UPGRADE_CHECK_NODE_SUCCEED",
      "La validaci\u00f3n de los nodos de la base de datos RAC se ha realizado correctamente." },
    { "RAC_UPGRADE_CHECK_NO_LOCAL_SID",
      "La base de datos RAC no tiene ninguna instancia local." },
    { "RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED",
      "Configuraci\u00f3n de la instancia local verificada para la base de datos RAC." },
    { "RAC_UPGRADE_CHECK_USER_EQUIV_ERR",
      "Error de equivalencia de usuario: {0}" },
    { "RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED",
      "La validaci\u00f3n de la equivalencia de usuario se ha realizado correctamente." },
    { "RAC_UPGRADE_CHECK_CANNOT_START_RACDB",
      "No se ha podido iniciar la base de datos RAC o sus instancias: {0}"},
    { "RAC_UPGRADE_CHECK_RACDB_STARTED",
      "La base de datos RAC y sus instancias se est\u00e1n ejecutando."},
    { "RAC_UPGRADE_CHECK_SHORT",
      "Comprobaci\u00f3n de actualizaci\u00f3n de la base de datos RAC" },
    { "UNEXPECTED_ERROR",
      "No se ha podido realizar la operaci\u00f3n debido a un error inesperado: {0}" },
    { "DB_UPGRADABLE_STATUS_CHECK_SHORT",
      "Comprobaci\u00f3n del estado de actualizaci\u00f3n de la base de datos origen" },
    { "DB_UPGRADABLE_STATUS_CHECK_PASSED",
      "Comprobaci\u00f3n del estado de actualizaci\u00f3n de la base de datos origen correcta." },
    { "ERROR_UNSUPPORTED_SOURCE_VERSION",
      "No se soporta la actualizaci\u00f3n de la versi\u00f3n de base de datos {0}. La versi\u00f3n debe ser 10.2.0.4 o superior." },
    { "ERROR_BACKUP_RUNNING",
      "La base de datos no se puede actualizar porque se est\u00e1 realizando una copia de seguridad de la base de datos o est\u00e1 pendiente." },
    { "ERROR_UPGRADE_RUNNING",
      "La base de datos no se puede actualizar porque est\u00e1 en estado \"Open Migrate\". Puede que se est\u00e9 realizando una actualizaci\u00f3n o instalaci\u00f3n de " +
      "una versi\u00f3n anterior de la base de datos." },
    { "UPGRADE_STORAGE_CHECK_SHORT",
      "Actualizar Informaci\u00f3n de Almacenamiento" },
    { "UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR",
      "No se puede definir la base de datos seleccionada." },
    { "UPGRADE_STORAGE_CHECK_INIT_ERROR",
      "No se puede inicializar CompManager." },
    { "UPGRADE_STORAGE_CHECK_XML_ERROR",
      "No hay ning\u00fan archivo upgrade.xml." },
    { "UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR",
      "No se ha generado ning\u00fan archivo SpaceUsage.txt." },
    { "DB_OPTION_CHECK_SHORT",
      "Comprobaci\u00f3n de las opciones de la base de datos" },
    { "DB_OPTION_CHECK_OLS_DISABLED_ERROR",
      "Su base de datos cuenta con Oracle Label Security, pero la opci\u00f3n Oracle Label Security no est\u00e1 activada en el nuevo directorio ra\u00edz de Oracle. " +
      "Es necesario que vuelva a enlazar el binario de Oracle con la opci\u00f3n Oracle Label Security, de lo contrario se omitir\u00e1 el componente de " +
      "Oracle Label Security durante la actualizaci\u00f3n." },
    { "DB_OPTION_CHECK_OLS_SUCCEED",
      "La comprobaci\u00f3n de Oracle Label Security se ha realizado correctamente." },
    { "DB_OPTION_CHECK_OLS_FOR_DV_ERROR",
      "Esta base de datos tiene Database Vault configurada. Para actualizar esta base de datos es necesario que Oracle Label Security est\u00e9 " +
      "activada en el nuevo directorio ra\u00edz de Oracle. Active Label Security en el nuevo directorio ra\u00edz de Oracle antes de actualizar la base de datos." },
    { "DB_OPTION_CHECK_DV_ENABLED_ERROR",
      "La opci\u00f3n Database Vault est\u00e1 activada en el directorio ra\u00edz de Oracle: \"{0}\". Para actualizar, debe desactivar esta opci\u00f3n. " +
      "Puede activar la opci\u00f3n Database Vault despu\u00e9s de la actualizaci\u00f3n." },
    { "DB_OPTION_CHECK_DV_SUCCEED",
      "La comprobaci\u00f3n de Database Vault se ha realizado correctamente." },
    { "DB_RESTORE_BACKUP_START",
      "Fallo al actualizar la base de datos. Se est\u00e1 restaurando la base de datos desde la copia de seguridad obtenida antes de iniciar la actualizaci\u00f3n y se est\u00e1n anulando los cambios en la configuraci\u00f3n." },
    { "DB_RESTORE_BACKUP_END",
      "La base de datos se ha restaurado correctamente a partir de la copia de seguridad y se han anulado los cambios en la configuraci\u00f3n." },
    { "DB_RESTORE_SETTINGS_START",
      "Fallo al actualizar la base de datos. Se est\u00e1n anulando los cambios en la configuraci\u00f3n realizados durante el intento de actualizaci\u00f3n." },
    { "DB_RESTORE_SETTINGS_END",
      "Los cambios en la configuraci\u00f3n se han anulado correctamente." },
    { "DB_RESTORE_FAILED",
      "Fallo en la operaci\u00f3n de restauraci\u00f3n." }

  };
}
