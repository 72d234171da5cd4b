/*
 * Supplies the Spanish texts for the emcli database credential, password and account messages as a
 * ListResourceBundle. It holds the same keys, in the same order, as the German bundle, so both
 * locales answer the same requests. The static table pairs each key with a Spanish pattern.
 * getContents passes that table to the ResourceBundle machinery, which builds its lookup from it
 * on first use. Placeholders such as {0} and {1} are left for the caller to fill. A key that is
 * absent here is resolved through the parent bundle when the bundle comes from
 * ResourceBundle.getBundle.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for a Spanish locale through the _es suffix on the
 * base name DBCredsOMSSideMsg. Because it extends ListResourceBundle directly, it inherits no rows
 * from DBCredsOMSSideMsg and depends only on the parent link that getBundle sets for keys it
 * lacks.
 */
public class DBCredsOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Rows are {key, text} pairs. The keys must be non-null Strings that match the caller's requests
   * exactly, and a null key or value makes ListResourceBundle throw NullPointerException while
   * loading. Each translation must keep the placeholder indices of the other locales, because the
   * caller passes one argument list for all of them. For example, in TARGET_DOES_NOT_EXIST_ERR,
   * {0} is the target name and {1} its type, so the arguments ("db1", "oracle_database") give: No
   * existe ningún destino denominado "db1" de tipo "oracle_database". In
   * UPDATE_DBPASSWORD_SUCCESS, {1} must stay the job id after -job_id= and {2} the job name. \n
   * starts a new output line, and \" yields a literal double quote.
   */
  private static final Object[][] contents = 
  {
    {"NEED_PRIV_DBUSER_ADMIN", "El usuario de EM necesita el privilegio {0} para gestionar las cuentas del usuario de la base de datos."},
    {"NEED_PRIV_CREATE_JOB", "El usuario de EM necesita el privilegio {0} para ejecutar el trabajo de EM que realiza la operación especificada."},
    {"NEED_PRIV_UPDATE_MONCREDS", "El usuario de EM necesita el privilegio {0} para actualizar las credenciales de supervisión."},
    {"NEED_PRIV_UPDATE_CREDS", "El usuario de EM necesita el privilegio {0} para actualizar las credenciales con nombre."},
    {"NEED_PRIV_CONNECT_TARGET", "El usuario de EM necesita el privilegio {0} para poder conectarse al destino."},
    {"ONLY_CHANGE_REF", "Solo se ha solicitado actualizar las credenciales en el sistema de credenciales de EM, pero no en el destino:"},
    {"INVALID_KEY_VAL_ERR", "Error: el nombre de usuario o la clave no existen en el sistema de credenciales de EM para que el destino especificado se actualice."},
    {"TARGET_DOES_NOT_EXIST_ERR", "Error: No existe ningún destino denominado \"{0}\" de tipo \"{1}\""},
    {"INVALID_OLD_PASSWORD", "Error: se ha introducido una contraseña antigua incorrecta para el valor de usuario o clave \"{0}\" "},
    {"INSUFFICIENT_PRIV_ALLREF", "Error: el usuario no tiene privilegios suficientes para actualizar todas las referencias de la contraseña. Privilegio necesario: \"{0}\" "},
    {"CHANGE_DBPASSWORD_SUCCESS", "Se ha ejecutado correctamente un trabajo para cambiar la contraseña en Enterprise Manager y en la base de datos destino: \"{0}\" \nEjecute \"emcli get_jobs -job_id={1}\" para comprobar el estado del trabajo. \nBusque el nombre de trabajo \"{2}\" en la página inicial Trabajos para comprobar los detalles de ejecución del trabajo."},
    {"UPDATE_DBPASSWORD_SUCCESS", "Se ha ejecutado correctamente el trabajo para actualizar la contraseña cambiada en la base de datos: \"{0}\" en EM. \nEjecute \"emcli get_jobs -job_id={1}\" para comprobar el estado del trabajo.\nBusque el nombre del trabajo: \"{2}\" en la página inicial de trabajos para comprobar los detalles del paso de ejecución."},
    {"RETYPE_DBPASSWORD_ERR", "Error: -retype_new_password no coincide con -new_password"},
    {"VERIFY_OLD_NEW_PASSWORD", "Error: -old_password y -new_password son la misma."},
    {"UNSUPPORTED_TARGET_TYPE", "Error: el cambio de contraseña en la base de datos de conexión no está soportado."},
    {"UNSUPPORTED_USER_CHANGE_PASSWORD", "Error: el cambio de contraseña en el destino no está soportado para el usuario SYS"},
    {"UPDATE_AT_PARENT", "No se puede actualizar la contraseña al nivel de instancia. Actualice la contraseña para el destino {0}."},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR", "Error: SYS se debería conectar como SYSDBA o SYSOPER. Especifique el rol mediante el argumento -role."},
    {"INVALID_PARAMS_REASON_ERR", "Error: uno o más parámetros no son válidos: \"{0}\""},
    {"EITHER_CONNECTAS_OLDPWD", "Error: se deben proporcionar los argumentos -old_password o -connect_as. Si se proporcionan tanto old_password como connect_as, se utilizará connect_as para la conexión de destino. "},
    {"INVALID_CONNECT_AS", "Error: el argumento -connect_as proporcionado no es válido. Se debe proporcionar con uno de los siguientes formatos: DBUserName:***;DBPassword:***;DBRole:*** o DBUserName:***;DBPassword:*** o DBNamedCreds:*** o DBCredsOwner:***;DBNamedCreds:***"},
    {"MISSING_UNLOCK_DBPASSWORD_ERR", "Error: no se ha proporcionado el argumento -new_password."},
    {"OLD_PASSWORD_CHANGE_REF", "Error: no se ha proporcionado el argumento -old_password. "},
    {"MISSING_NEWPASSWORD_ERR", "Error: no se ha proporcionado el argumento -new_password."},
    {"NO_ACTION_TOPERF", "Error: no se ha especificado ninguna acción."},
    {"MISSING_HOST_CREDS", "Error: se deben proporcionar credenciales de host para copiar el archivo de contraseñas en las instancias."},
    {"INVALID_HOST_CREDS", "Error: el argumento -host_creds proporcionado no es válido. Se debe proporcionar con uno de los siguientes formatos: HostName:***;HostUserName:***;HostPassword:*** o HostName:***;HostNamedCreds:**** o HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"},
    {"UNABLE_TO_UPDATE_PASSWORDFILE", "Error: la modificación del usuario fallará porque el archivo de contraseñas no se puede actualizar en el modo SHARED"},
    {"MISSING_HOST_CREDS_FOR_HOST", "Error: se deben proporcionar credenciales de host para el host: {0}, para copiar el archivo de contraseñas"},
    {"INVALID_HOST_CREDS_FOR_HOST", "Error: credenciales de host no válidas para el host: {0}"},
    {"VALIDATION_SUCCESS", "Todas las opciones que se han especificado son válidas y las acciones se pueden realizar sin fallos."},
    {"NOPERM_TOCOPYFROM", "Error: el archivo de contraseñas no se puede copiar del host {0}. Consulte los permisos de lectura en el archivo para el usuario de host especificado."},
    {"NOPERM_TOCOPYTO", "Error: el archivo de contraseñas no se puede copiar en el host {0}. Consulte los permisos de ejecución en el directorio para el usuario de host especificado."},
    {"CONNECTAS_MUST_MSG", "Error: se debe proporcionar el argumento -connect_as."},
    {"USERS_NORECORDS_FOUND_MSG", "No se han encontrado registros para los usuarios {0}"},
    {"PROFILES_NORECORDS_FOUND_MSG", "No se han encontrado registros para los perfiles {0}"},
    {"UNSUPPORTED_ACTION_MSG", "Error: se ha especificado una acción no soportada."},
    {"USERNAME_NOT_SQLNAME", "Error: el nombre de usuario especificado no es un nombre SQL simple."},
    {"ACCOUNT_STATUS_UPDATED", "Correcto. Se ha actualizado el estado de la cuenta para {0}."},
    /* Mnemonics */
    {"USERNAME", "Usuario"},
    {"PROFILE", "Perfil"},
    {"ACCOUNT_STATUS", "Estado de la Cuenta"},
    {"AUTHENTICATION_TYPE", "Tipo de Autenticación"},
    {"RESOURCE_NAME", "Nombre del Recurso"},
    {"RESOURCE_TYPE", "Tipo de Recurso"},
    {"LIMIT", "Límite"},
    {"EXPIRY_DATE", "Fecha de Vencimiento"}    
  };

  /**
   * ListResourceBundle reads this table once to build its lookup, so later getString calls do not
   * come back here. A key found neither here nor in a parent bundle makes getString throw
   * MissingResourceException.
   */
  @Override
  public Object[][] getContents()
  {
    // The static field is returned directly, so each call yields the same array instance that the
    // whole bundle class shares.
    return contents;
  }
}
