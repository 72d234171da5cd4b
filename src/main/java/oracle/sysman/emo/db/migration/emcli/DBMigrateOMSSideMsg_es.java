/*
 * Supplies the Spanish texts for the migrate verb's messages as a ListResourceBundle keyed by the
 * same constants as the other locale bundles. getContents exposes the static contents table, and
 * ListResourceBundle builds its lookup map from it on first use. Code then reads a text by key
 * through getString. Keys absent here fall back to a parent bundle when one is set by
 * ResourceBundle.getBundle.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for migrate verb error and informational messages.
 *
 */
public class DBMigrateOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle only when its lookup map is first needed. The returned rows must
   * all be two-element {String key, non-null value} pairs, or loading fails.
   */
  public Object[][] getContents()
  {
    // The static array is returned directly, so all instances share one table.
    return contents;
  }

  /**
   * Accented letters appear literally in these strings, so the compiler's source encoding must
   * match the file's for them to survive. In MIGRATION_JOB_SUBMITTED, {0} takes the first format
   * argument and {1} the second, giving two values for one message. INVALID_CDB_WALLET_PWD ends
   * with a colon and space and has no placeholder.
   */
  static final Object[][] contents = {
      { "INVALID_CREDS", "Credenciales no válidas para: {0}. Formato de credenciales: <nombre de credencial>:<propietario de credencial>" },
      { "INVALID_CREDS_FORMAT", "Formato de credenciales no válido. Las credenciales deben tener el formato: <nombre de credencial>:<propietario de credencial>" },
      { "PARSING_PARAMS_MESSAGE","Analizando los argumentos."},
      { "PARAMS_INVALID","Parámetros no válidos."},
      { "MANDATORY_PARAMS_MISSING","Falta uno o más parámetros obligatorios."},
      { "INVALID_TARGET_TYPE", "Tipo de objetivo no válido para la base de datos: {0}" },
      { "INVALID_TARGET","{0} es un destino no válido"},
      { "VERSION_FETCH_ERROR","No se ha podido recuperar la versión para el destino: {0}"},
      { "INVALID_NAMED_DB_CREDS","Credenciales de base de datos no válidas para la base de datos: {0}"},
      { "MIGRATION_JOB_SUBMITTED","Trabajo de migración {0} ejecutado correctamente. ID de ejecución de trabajo: {1}"},
      { "JOB_SUBMISSION_FAILED","No se ha podido enviar el trabajo de migración de la base de datos"},
      { "MIGRATION_TYPE_INVALID","Valor no válido para el atributo migrationMethod. Debe ser Datapump o PLUG_AS_PDB."},
      { "INVALID_PRECHECK_VALUE","Valor no válido para el atributo de comprobación anterior. Debe ser uno de los siguientes: YES/NO/ONLY."},
      { "CONN_NOT_FOUND","Error al conectar a {0}"},
      { "INVALID_IGNORE_WARN_VALUE","Valor no válido para el atributo ignoreWarning. Debe ser YES o NO."},
      { "DB_STATUS_INVALID", "Fallo en la validación del estado de la base de datos para el destino: {0}"},
      { "INCOMPATIBLE_DBS", "La base de datos: {1} no es compatible con CDB: {0} para la migración"},
      { "INVALID_NAMED_HOST_CREDS", "Credenciales de host no válidas para el host: {0}"},
      { "MIGRATION_JOB_DESC", "Migración de la base de datos {0} como PDB a la CDB {1} mediante emcli."},
      { "INVALID_CDB_WALLET_PWD", "Contraseña de cartera de CDB errónea: "},
      { "ENCRYPTION_PWD_REQ", "\"{0}\" tiene tablespaces cifrados; proporcione una contraseña de cifrado para cifrar/descifrar los archivos de volcado."},
      { "CDB_WALLET_PWD_REQ", "\"{0}\" tiene tablespaces cifrados, por lo que necesita una contraseña de cartera de CDB para abrir la cartera en la nueva PDB."},
      { "INVALID_USEOMF_VALUE", "Valor no válido para el atributo useOmf. Debe ser Y o N."},
      { "INVALID_CREATE_AS_CLONE_VALUE", "Valor no válido para el atributo createAsClone. Debe ser Y o N."},
      { "OMF_LOC_NOT_SET", "La ubicación del archivo de destino de OMF no se ha definido en CDB."},
      {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "Valor no válido para objectExistsAction. Debe ser uno de SKIP/REPLACE"}};
};
