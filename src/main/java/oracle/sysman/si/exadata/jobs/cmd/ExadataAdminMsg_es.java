/*
 * Supplies Spanish text for the ExadataAdmin message keys as a ListResourceBundle, which
 * ResourceBundle.getBundle selects by the _es suffix when a Spanish locale is requested. The
 * contents table holds key and text pairs. Its keys match those of the German bundle row for row,
 * so each language offers the same set of lookups. ListResourceBundle reads the table once through
 * getContents and answers later lookups from the map it builds. Keys missing here fall through to
 * the parent bundle that getBundle attaches. Placeholders such as {0} and {1} are MessageFormat
 * syntax and come back from getString unfilled.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 * Message resource for ExadataAdmin (Spanish)
 */
public class ExadataAdminMsg_es
    extends ListResourceBundle
{
  // Keys should be fairly self-explanatory...
  static final Object contents[][] = {
    { "ERROR", "Error" },
    { "IB_ADMIN", "Administración de Red Infiniband" },
    { "IB_ADMIN_JOB", "Trabajo de Administración de Infiniband" },
    { "NO_TARGETS_FETCHED", "No se ha recuperado ningún destino para el tipo de objetivo seleccionado" },
    { "NO_TARGET_SELECTED", "No se ha seleccionado ningún destino" },
    { "INVALID_TARGET_TYPE", "El tipo de objetivo seleccionado no es válido" },
    { "OP_NOT_SUPPORTED_NGZ", "Esta operación no está soportada en zonas no globales" },
    { "SELECT_ATLEAST_ONE_TARGET", "Seleccione al menos un destino" },
    { "PLEASE_SELECT_TARGET", "Seleccione un destino." },
    { "PLEASE_SELECT_TARGET_TYPE", "Seleccione el tipo de objetivo" },
    { "PLEASE_SELECT_VALUE_FOR", "Seleccione un valor para {0}" },
    { "USE_BACK_OR_SUBMIT", "No está permitido el uso de paradas de proceso en este paso. Utilice el botón Atrás o Enviar" },
    { "PLEASE_SELECT_COMMAND", "Seleccione el comando que desea ejecutar" },
    { "NO_COMMAND_SELECTED", "No se ha seleccionado ningún comando para ejecutar" },
    { "CREDS_INSTRUCTION", "Seleccione o introduzca las credenciales para el destino seleccionado. Estas credenciales se utilizarán al ejecutar la operación de administración"},
    { "MULTI_CREDS_INSTRUCTION", "Seleccione o introduzca las credenciales para los destinos seleccionados. Estas credenciales se utilizarán al enviar la operación de administración"},
    { "MULTI_CREDS_CREATE_INSTRUCTION", "Introduzca las nuevas credenciales que se utilizarán en los destinos que no tienen credenciales preferidas"},
    { "ENTER_CREDENTIALS", "Introduzca las credenciales" },
    { "TARGET_PREF_CREDS_UNAVAIL", "La credencial preferida seleccionada no tiene valores para uno o más destinos. Introduzca los valores de credenciales que se utilizarán" },
    { "CRED_VALIDATION_EXCEPTION", "Se ha producido una excepción al validar las credenciales" },
    { "JOB_SUBMIT_FAILED", "Fallo de ejecución del trabajo" },
    { "JOB_SUBMIT_PASSED", "Ejecución de Trabajo Correcta" },
    { "JOB_SUBMITTING", "Ejecutando trabajo" },
    { "OPERATION_COMPLETED", "Operación terminada" },
    { "ILLEGAL_CHARS_CMD", "SE HA PRODUCIDO UN ERROR: el comando de entrada de usuario es {0}. El comando no debe contener ninguno de estos caracteres no válidos: | (pleca) ; (punto y coma)"},
    { "ODD_SINGLE_QUOTES", "SE HA PRODUCIDO UN ERROR: el comando de entrada de usuario es {0}. Las comillas simples no coinciden en el comando."},
    { "ENTER_CMD_STEP", "Comando" },
    { "SELECT_CREDS_STEP", "Credenciales de Administración" },
    { "SCHEDULE_JOB_STEP", "Programa" },
    { "SUMMARY_JOBSUBMIT_STEP", "Resumen" },
    { "JOB_STATUS_STEP", "Estado del Trabajo" },
    { "SELECT_TARGET", "Seleccionar Destino" },
    { "PORT", "Puerto" },
    { "CLEAR_ERROR_CNTRS", "Limpiar Contadores de Errores" },
    { "CLEAR_PERF_CNTRS", "Limpiar Borradores de Rendimiento" },
    { "ENABLE_SWITCH_PORT", "Activar Puerto" },
    { "DISABLE_SWITCH_PORT", "Desactivar Puerto" },
    { "SWITCH_LED_OFF", "Apagar LED" },
    { "SWITCH_LED_ON", "Encender LED" },
    { "SWITCH_LOCATOR_LED_OFF", "Apagar LED de Localizador" },
    { "SWITCH_LOCATOR_LED_ON", "Encender LED de Localizador" },
    { "GREEN", "Verde" },
    { "WHITE", "Blanco" },
    { "YELLOW", "Amarillo" },
    { "AMBER", "Ámbar" },
    { "SETUP_SNMP_SUBSCRIPTION", "Suscripción SNMP de Configuración" },
    { "ILOM_ADMIN_CREDENTIALS_NEEDED", "La operación seleccionada necesita credenciales de administrador de ILOM para ejecutarse." },
    { "ADMIN_JOB_SUBMITTED_SUCCESSFULLY", "El trabajo de administración {0} se ha ejecutado correctamente" },
    { "COMMAND_RUN_SUCCESSFULLY", "El comando \"{0}\" se ha ejecutado correctamente" },
    { "PROVIDE_ILOM_ADMIN_PWD", "Proporcione la contraseña para el usuario administrador de ILOM" },
    { "COMMAND_PARAM_EMPTY", "El comando que se ha pasado estaba vacío." },
    { "TARGET_NAME_PARAM_EMPTY", "El nombre de destino que se ha pasado estaba vacío." },
    { "TARGET_TYPE_PARAM_EMPTY", "El tipo de objetivo que se ha pasado estaba vacío." },
    { "TARGET_ADDR_PARAM_EMPTY", "La dirección de destino que se ha pasado estaba vacía." },
    { "SSH_PORT_PARAM_EMPTY", "El puerto SSH que se ha pasado estaba vacío." },
    { "INVALID_TARGET_TYPE_FOR_ADMIN", "El tipo de objetivo {0} no es válido para la operación de administración." },
    { "USERNAME_OR_PASSWORD_MISSING", "Falta el nombre de usuario o la contraseña."},
    { "NOT_VALID_CELLCLI_CMD", "El comando no es un comando cellcli válido: {0}"},
    { "INVALID_IB_CMD_FOR_IBSW", "No está permitido ejecutar la siguiente operación Infiniband en un conmutador Infiniband - {0}"},
    { "INVALID_IB_CMD_FOR_HOST", "No está permitido ejecutar la siguiente operación Infiniband en un host - {0}"},
    { "ILLEGAL_CHARS_USER_NAME", "SE HA PRODUCIDO UN ERROR: el valor del parámetro del nombre de usuario es {0}. El nombre de usuario no debe contener barras diagonales invertidas, barras diagonales, barras verticales ni puntos y comas"},
    { "NOT_VALID_SSH_PORT", "Puerto SSH: {0} no es un valor numérico"},
    { "AGENT_NOT_AVAIL_FOR_TARGET", "No se han podido recuperar los detalles del agente para el destino - {0} de tipo - {1}"},
    { "COMMAND_EXECUTED_SUCCESSFULLY", "El comando se ha ejecutado correctamente."},
    { "EXEC_RESULT_FOR_COMMAND", "La salida de la ejecución del comando \"{0}+\" es "},
    { "UNABLE_TO_FETCH_SWITCH_ALERT_RULE", "No se ha podido recuperar una regla de alerta libre para configurar la suscripción SNMP del conmutador IB " },
    { "SEARCH_AND_SELECT_AGENT", "Buscar y Seleccionar: Agente" },
    { "INVALID_AGENT_URL", "La URL de agente proporcionada no es válida" },
    { "INVALID_COMMUNITY_STRING", "La cadena de comunidad proporcionada no es válida" },
    { "SNMP_COMM_STRING", "Cadena de Comunidad SNMP" },
    { "SESSIONS_EXHAUSTED", "Número máximo de sesiones que se han agotado en ILOM del conmutador IB. Borre las sesiones innecesarias y vuelva a intentarlo." },
    { "LED", "obsoleto"},
  };

  /**
   * This method is the only link between the table and ListResourceBundle, which calls it on the
   * first key lookup and caches the result as a map from then on. Each row needs a non-null String
   * key first and a non-null value second. A null in either place throws NullPointerException
   * while the map is built, and a key of another type throws ClassCastException. A duplicated key
   * keeps only the value from the later row. Any key the table lacks, such as one added only to
   * the base bundle, is resolved through the parent chain.
   */
  public Object[][] getContents()
  {
    // Returns the same static array on every call rather than a copy, and ListResourceBundle
    // builds its map from these rows on the first lookup. As a worked case,
    // AGENT_NOT_AVAIL_FOR_TARGET holds two placeholders. MessageFormat.format with the arguments
    // "cell01" and "oracle_exadata" fills {0} with the first and {1} with the second. The text of
    // UNABLE_TO_FETCH_SWITCH_ALERT_RULE and of EXEC_RESULT_FOR_COMMAND ends with a space, which
    // getString returns as part of the value.
    return contents;
  }


}
