/*
 * Supplies the Spanish text for the messages of a command-line tool that clones databases, sets up
 * backups and validates schedule and backup options, keyed by fixed identifiers such as
 * "VALIDATING_PARAMS". Java's ResourceBundle lookup picks this class by its "_es" suffix when a
 * Spanish locale is requested for the base name oracle.sysman.emo.util.rec.emcli.RecOMSSideMsg.
 * The key/value table sits in one static array, and getContents hands it to ListResourceBundle.
 * ListResourceBundle builds its lookup map from that array on the first key request. Keys absent
 * here are searched in the parent bundle, if getBundle has linked one.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Works only through the ListResourceBundle contract: callers use getString or getObject with a
 * key, never this class's members directly. Each key must match the key used by the other locale
 * bundles of the same family; a misspelt key here is not an error at build time but simply falls
 * through to the parent bundle, or throws MissingResourceException when no bundle in the chain has
 * it.
 */
public class RecOMSSideMsg_es extends ListResourceBundle
{

  static final Object[][] contents = 
  {
    {
      "PARSING_CMD_LINE_ARGS", "Analizando argumentos de la l\u00ednea de comandos..."
    },
    {
      "VALIDATING_PARAMS", "Validando par\u00e1metros..."
    },
    {
      "JOB_PREPARATION", "Prepar\u00e1ndose para la ejecuci\u00f3n del trabajo de clonaci\u00f3n de base de datos..."
    },
    {
      "JOB_SUBMISSION", "Trabajo de clonaci\u00f3n {0} ejecutado correctamente. ID de ejecuci\u00f3n de trabajo: {1}"
    },
    {
      "SYNTAX_ERROR_CLONE_TYPE", "Error de sintaxis: clone_type debe ser \"DUPLICATE\", \"STAGING\" o \"EXISTING_BACKUP\"."
    },
    {
      "SYNTAX_ERROR_SOURCE_STAGING_AREA", "Error de Sintaxis: source_staging_area s\u00f3lo se puede especificar cuando \"clone_type\" es \"STAGING\"."
    },
    {
      "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Error de Sintaxis: storage_type debe ser ASM o FILE_SYSTEM."
    },
    {
      "DEFAULT_JOB_DESC", "Trabajo de clonaci\u00f3n ejecutado mediante la interfaz de l\u00ednea de comandos de Enterprise Manager."
    },
    {
      "NO_CREDENTIALS_SET", "Error: No se pueden recuperar las credenciales preferidas para el destino \"{0}\"."
    },
    {
      "NO_NAMED_CREDENTIALS_SET", "Error: no se puede recuperar las credenciales con nombre \"{0}\" para el usuario \"{1}\"."
    },
    {
      "SYNTAX_ERROR_NO_ASM_CREDS", "Error de Sintaxis: No se ha especificado asm_inst_creds_name para storage_type=ASM."
    },
    {
      "SYNTAX_ERROR_NO_DATABASE_AREA", "Error de Sintaxis: Se debe especificar dest_database_area si se ha especificado dest_recovery_area."
    },
    {
      "SYNTAX_ERROR_LISTENER_NAME_PORT", "Error de Sintaxis: dest_listener_name y dest_listener_port se deben especificar juntos."
    },
    {
      "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "Error de Sintaxis: Par\u00e1metros dest_listener_name y dest_listener_port no v\u00e1lidos para dest_listener_selection=GRID_INFRA."
    },
    {
      "ERROR_CLONE_JOB_SUBMISSION", "Error al ejecutar el trabajo de clonaci\u00f3n de base de datos: "
    },
    {
      "NO_SPECIFIC_PREFERRED_CRED_ERROR", "El juego de credenciales preferidas \"{0}\" no existe para tipo de objetivo \"{1}\"."
    },
    {
      "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR", "Proporcione el nombre de la base de datos o el nombre de la credencial del host de la base de datos o configure una credencial preferida para el destino \"{0}\"."
    },
    {
      "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR", "No existe ninguna credencial preferida asociada al destino \"{0}\"."
    },
    {
      "SOFTWARE_LIBRARY_NOT_CONFIGURED", "Error: Esta operaci\u00f3n utiliza un procedimiento de despliegue que requiere de la configuraci\u00f3n de la biblioteca de software. Para configurar la biblioteca de software, vaya a Enterprise > Aprovisionamiento y Aplicaci\u00f3n de Parches > Biblioteca de Software. En la p\u00e1gina Biblioteca de Software, seleccione Administraci\u00f3n en el men\u00fa Acciones y especifique una ubicaci\u00f3n para la biblioteca de software."
    },
    {
      "RC_NOT_CONFIGURED", "Error: No se ha encontrado la informaci\u00f3n del cat\u00e1logo de recuperaci\u00f3n para la aplicaci\u00f3n de recuperaci\u00f3n ni el usuario del cat\u00e1logo privado virtual en el repositorio de Enterprise Manager. Compruebe si se ha agregado una base de datos protegida a la aplicaci\u00f3n de recuperaci\u00f3n con el usuario del cat\u00e1logo privado virtual especificado."
    },
    {
      "AM_SBT_FILE_ERR", "Error de Biblioteca de la Aplicaci\u00f3n de Recuperaci\u00f3n."
    },
    {
      "NO_CREDENTIAL_AVAILABLE", "No hay informaci\u00f3n de credencial disponible para el destino \"{0}\"."
    },
    {
      "TARGET_NAME_NOT_EXIST", "Error de sintaxis: Se debe especificar el par\u00e1metro input_file o target_type. Si especifica el par\u00e1metro target_type, el valor debe ser una base de datos, una base de datos de cluster o servicio de nube de base de datos."
    },
    {
      "TARGET_TYPE_NOT_EXIST", "Error de sintaxis: Se debe especificar el par\u00e1metro target_type."
    },
    {
      "TARGET_TYPE_INVALID_VALUE", "Error de sintaxis: el valor del par\u00e1metro target_type debe ser una base de datos, una base de datos de cluster o un servicio de base de datos en la nube."
    },
    {
      "TARGET_INVALID", "Error: No se ha encontrado el destino \"{0}\" del tipo \"{1}\"."
    },
    {
      "UNABLE_TO_PARSE_DATA_FILE", "Error: No se ha podido analizar el archivo de datos de entrada."
    },
    {
      "UNABLE_TO_SET_PROPERTY_VALUE", "Error: No se ha podido definir el valor de la propiedad ''{0}''."
    },
    {
      "SYNTAX_ERROR_INVALID_TYPE_VALUE", "Error de sintaxis: El valor de par\u00e1metro de tipo debe ser recovery_appliance."
    },
    {
      "REALTIME_REDO_INVALID_VALUE", "Error de sintaxis: El valor del par\u00e1metro realtime_redo debe ser 'true' o 'false'."
    },
    {
      "SUB_COMMAND_ERROR", "Error de sintaxis: especifique \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" o \"-uploadOSBClientInstall\". Estas opciones son mutuamente excluyentes."
    },
    {
      "OSB_INSTALL_OPTION_REQUIRED", "Error de sintaxis: Se debe especificar la opci\u00f3n \"-osb_install_directory\"."
    },
    {
      "OSB_UPLOAD_OPTION_REQUIRED", "Error de sintaxis: Se debe especificar la opci\u00f3n \"-media_location\"."
    },
    {
      "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED", "Error de sintaxis: se debe especificar la opci\u00f3n \"-module_location\"."
    },
    {
      "OSB_UPLOAD_NO_NEED_INPUTFILE", "Error de sintaxis: Se debe especificar la opci\u00f3n \"-input_file\"."
    },
    {
      "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY", "Error de sintaxis: Los argumentos \"-install_backup_module\" e \"-install_osb_client\" son compatibles solo con el subcomando -installSoftware."
    },
    {
      "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE", "Error de sintaxis: Especifique la opci\u00f3n \"-install_osb_client\" o \"-install_backup_module\". Son mutuamente excluyentes"
    },
    {
      "VPC_USER_IS_REQUIRED", "Error de sintaxis: Especifique un usuario de cat\u00e1logo privado virtual de la aplicaci\u00f3n de recuperaci\u00f3n v\u00e1lido para el argumento \"-ra_user\"."
    },
    {
      "INVALID_MODULE_TYPE", "Error de sintaxis: Los valores v\u00e1lidos para el argumento \"-backup_module\" son \"ra\" (Aplicaci\u00f3n de Recuperaci\u00f3n) y \"cloud\" (Oracle Database Cloud)."
    },
    {
      "MODULE_TYPE_REQUIRED", "Error de sintaxis: Los valores v\u00e1lidos para el argumento \"-backup_module\" son \"ra\" (Aplicaci\u00f3n de Recuperaci\u00f3n) y \"cloud\" (Oracle Database Cloud)."
    },
    {
      "FAILED_TO_GET_OPC_CRED", "Error de sintaxis: fallo al obtener la credencial con nombre de Oracle Database Cloud Service."
    },
    {
      "RA_TARGET_REQUIRED", "Error de sintaxis: Se necesita el destino de la aplicaci\u00f3n de recuperaci\u00f3n."
    },
    {
      "SCH_REPEAT_MISS", "Error de sintaxis: Si la frecuencia del programa es \"interval\", se debe proporcionar el par\u00e1metro \"repeat\" para indicar el intervalo de repetici\u00f3n."
    },
    {
      "SCH_DAYS_WEEK_MISS", "Error de sintaxis: Si la frecuencia del programa es \"weekly\", se debe especificar el par\u00e1metro \"days\" para indicar los d\u00edas de la semana en los que programar la operaci\u00f3n."
    },
    {
      "SCH_DAYS_MONTH_MISS", "Error de sintaxis: Si la frecuencia del programa es \"monthly\", se debe especificar el par\u00e1metro \"days\" para indicar los d\u00edas del mes en los que programar la operaci\u00f3n."
    },
    {
      "SCH_DAYS_AND_MONTHS_MISS", "Error de sintaxis: Si la frecuencia del programa es \"yearly\", se deben especificar los par\u00e1metros \"days\" y \"months\" para indicar los d\u00edas del a\u00f1o en los que programar la operaci\u00f3n."
    },
    {
      "SCH_FREQ_FORMAT_ERROR", "Error de sintaxis: Formato incorrecto para el par\u00e1metro \"frequency\" del argumento \"-schedule\"."
    },
    {
      "SCH_INTERVAL_FORMAT_ERROR", "Error de sintaxis: Formato incorrecto para el par\u00e1metro \"repeat\" del argumento \"-schedule\". El formato correcto es un entero seguido de un car\u00e1cter. Por ejemplo, \"3m\", \"2d\"."
    },
    {
      "SCH_DAYS_WEEK_FORMAT_ERROR", "Error de sintaxis: El valor del par\u00e1metro \"days\" del argumento \"-schedule\" debe ser un entero de 1-7 si la frecuencia es \"weekly\"."
    },
    {
      "SCH_DAYS_MONTH_FORMAT_ERROR", "Error de sintaxis: El valor del par\u00e1metro \"days\" del argumento \"-schedule\" debe ser un entero del 1 al 31 si la frecuencia es \"monthly\"."
    },
    {
      "SCH_MONTH_FORMAT_ERROR", "El valor del par\u00e1metro \"months\" del argumento \"-schedule\" debe ser un entero del 1 al 12."
    },
    {
      "INVALID_DATE", "Error de sintaxis: Valor de fecha no v\u00e1lido para el par\u00e1metro \"start_time\" del argumento \"-schedule\"."
    },
    {
      "INVALID_TIME", "Error de sintaxis: Valor de hora no v\u00e1lido para el par\u00e1metro \"start_time\" del argumento \"-schedule\"."
    },
    {
      "INVALID_TIMEZONE", "Error de sintaxis: Valor de zona horaria no v\u00e1lido para el par\u00e1metro \"tz\" del argumento \"-schedule\"."
    },
    {
      "INVALID_GRACE_PERIOD", "Error de sintaxis: Per\u00edodo de gracia no v\u00e1lido"
    },
    {
      "STARTTIME_NOT_FUTURE", "Error de sintaxis: El valor del par\u00e1metro \"start_time\" del argumento \"-schedule\" debe ser una hora en el futuro."
    },
    {
      "OSB_UPLOAD_FILE_NOT_EXIST", "Error: El archivo de carga especificado no existe."
    },
    {
      "OSB_UPLOAD_FILE_CANNOT_READ", "Error: El archivo de carga especificado no se ha podido abrir para su lectura."
    },
    {
      "OSB_UPLOAD_FILE_MISSING_CONTENT", "Error: El archivo de carga especificado no tiene el contenido esperado."
    },
    {
      "SUBCOMMAND_INVALID", "Error de sintaxis: Especifique el subcomando \"-suggestedBackup\" o \"-customBackup\"."
    },
    {
      "SCOPE_INVALID", "Error de sintaxis: el valor de la opci\u00f3n scope debe ser uno de los siguientes: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs."
    },
    {
      "BACKUP_TYPE_INVALID", "Error de sintaxis: el valor de la opci\u00f3n backup_type debe ser uno de los siguientes: full|incr0|incr1."
    },
    {
      "INCR_TYPE_INVALID", "Error de sintaxis: La opci\u00f3n \"-incr_type\" debe ser una de las siguientes: diff|cumulative."
    },
    {
      "INCR_TYPE_NOT_APPLICABLE", "Error de sintaxis: La opci\u00f3n \"-incr_type\" solo se puede aplicar cuando se especifica \"-backup_type=incr1\"."
    },
    {
      "DESTINATION_MEDIA_INVALID", "Error de sintaxis: el valor de la opci\u00f3n destination_media debe ser uno de los siguientes: disk|tape|ra|cloud."
    },
    {
      "TABLESPACES_MISSING", "Error de sintaxis: se necesita la opci\u00f3n \"-tablespace\" cuando \"-scope=tablespace\"."
    },
    {
      "DATA_FILES_MISSING", "Error de sintaxis: se necesita la opci\u00f3n \"-data_file\" cuando \"-scope=data_file\"."
    },
    {
      "PLUGGABLE_DBS_MISSING", "Error de sintaxis: se necesita la opci\u00f3n \"-pluggableDbs\" cuando \"-scope=pluggableDbs\"."
    },
    {
      "RMAN_ENCRYPTION_INVALID", "Error de sintaxis: La opci\u00f3n \"-rman_encryption\" debe ser una de las siguientes: wallet|password|both."
    },
    {
      "RMAN_ENCRYPTION_MISSING", "Error de sintaxis: Se necesita la opci\u00f3n \"-rman_encryption\" cuando \"-destination_media=cloud\"."
    },
    {
      "RMAN_ENCRYPTION_CRED_MISSING", "Error de sintaxis: Se necesita la opci\u00f3n \"-rman_encryption_cred\" cuando \"-rman_encryption=password|both\"."
    },
    {
      "RMAN_ENCRYPTION_CRED_HARVEST", "Error: No se ha podido recuperar la credencial con nombre especificada en la opci\u00f3n \"-rman_encryption_cred\"."
    },
    {
      "OSS_CRED_HARVEST", "Error: no se ha podido recuperar la credencial con nombre especificada en la opci\u00f3n \"-oss_credential_name\"."
    },
    {
      "OSS_CRED_MISSING", "Error de sintaxis: la opci\u00f3n \"-oss_credential_name\" es obligatoria."
    },
    {
      "OSS_CONTAINER_MISSING", "Error de sintaxis: la opci\u00f3n \"-oss_container_url\" es obligatoria."
    },
    {
      "OSS_USERNAME_MISSING", "Error de sintaxis: la opci\u00f3n \"-oss_username\" es obligatoria."
    },
    {
      "IBKP_RMAN_ENCRYPTION_CRED_MISSING", "Error de sintaxis: cuando no se proporciona la opci\u00f3n \"-tde\", se necesita la opci\u00f3n \"-rman_encryption_cred\"."
    },
    {
      "ENCRYPTION_ALGORITHM_INVALID", "Error de sintaxis: La opci\u00f3n \"-encryption_algorithm\" debe ser una de las siguientes: AES128|AES192|AES256."
    },
    {
      "SCOPE_VALUE_INVALID", "Error de sintaxis: el valor de -scope_value no puede ser nulo. Debe ser una lista separada por comas."
    },
    {
      "SCOPE_VALUE_NOT_NEEDED", "Error de sintaxis: la opci\u00f3n \"-scope_value\" no es necesaria cuando el \u00e1mbito de la copia de seguridad es wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot."
    },
    {
      "STORAGE_CONTAINER_ERROR", "Error de sintaxis: la opci\u00f3n \"-storage_container\" o \"-cloud_account\" solo se aplica al realizar la copia de seguridad en Oracle Cloud."
    },
    {
      "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO", "Informaci\u00f3n de sintaxis: la opci\u00f3n de comando {0} se ignorar\u00e1 con la copia de seguridad sugerida por Oracle."
    },
    {
      "SUGGESTED_BACKUP_NOT_FOR_CLOUD", "Error de sintaxis: la estrategia de copia de seguridad sugerida por Oracle no est\u00e1 disponible para el tipo de destino especificado. En su lugar, utilice backup_database -customBackup."
    },
    {
      "FAILED_TO_MAP_DBCS_TARGET", "Error de sintaxis: fallo al asignar el destino del servicio de base de datos en la nube \"{0}\" a su destino de base de datos asociado."
    },
    {
      "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "Error de sintaxis: la informaci\u00f3n de conexi\u00f3n de Oracle Storage Cloud Service no est\u00e1 completa. Si es necesario, proporcione el dominio de identidad, el nombre de usuario, la contrase\u00f1a, el punto final y el contenedor con el siguiente formato:\n-cloud_account=\"endpoint:<endpoint>;identityDomain:<nombre_identidad_dominio>;username:<usuario>;password:<contrase\u00f1a>;container:<nombre_contenedor>\nEjemplo:\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-example00000;identityDomain:example00000;username:cloud.admin;password:password;container:container2\""
    },
    {
      "STORAGE_CONTAINER_IGNORED", "Advertencia de sintaxis: cuando se proporcione la opci\u00f3n \"-cloud_account\", se ignorar\u00e1 la opci\u00f3n \"-storage_container\"."
    }
  };

  /**
   * Called by ListResourceBundle when it first needs a value, not on every getString; the
   * resulting key map is kept by the bundle instance, so later edits to the array do not reach
   * that map.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle reads
    // the same pairs.
    return contents;
  }

}
