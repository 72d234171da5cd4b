/*
 * Provides the Spanish messages of the database upgrade command, using the same keys as the other
 * locale tables. ResourceBundle loads the rows returned by getContents into its lookup table the
 * first time a key is requested. For any key not listed here, it falls back to the parent bundle.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Each row must be exactly {key, text}. A null key or null text makes the lookup table fail to
   * load, and a repeated key keeps only its last text. In UPGRADE_JOB_SUBMITTED, slot {0} and slot
   * {1} receive the first and second format arguments.
   */
  static final Object[][] contents =
  {
    {"PARAMS_MISSING", "Faltan par\u00e1metros obligatorios."},
    {"INVALID_NAMED_HOST_CREDS", "Credenciales de host no v\u00e1lidas."},    
    {"INVALID_NAMED_DB_CREDS", "Credenciales de base de datos no v\u00e1lidas."},
    {"INVALID_TARGET", "Destino de base de datos no v\u00e1lido."},
    {"SOURCEDB_NOT_CONNECTABLE", "No se ha podido conectar al destino de base de datos."},
    {"JOB_SUBMISSION_FAILED", "No se ha podido ejecutar el trabajo de actualizaci\u00f3n de la base de datos."},
    {"JOB_PREPARE_FAILED", "Error durante la preparaci\u00f3n del trabajo"},

    {"PARSING_PARAMS_MESSAGE", "Analizando argumentos de la l\u00ednea de comandos"},

    {"UPGRADE_JOB_SUBMITTED", "Trabajo de actualizaci\u00f3n {0} ejecutado correctamente. Identificador de ejecuci\u00f3n de trabajo: {1}"},   
    {"INVALID_VERSION" , "No se soporta la actualizaci\u00f3n de la versi\u00f3n de base de datos {0}. La versi\u00f3n debe ser 10.2.0.4 o superior."},
    {"INVALID_TARGET_TYPE", "tipo de objetivo de Base de Datos no V\u00e1lido."},    
    {"VERSION_FETCH_ERROR", "No se puede recuperar la versi\u00f3n de destino del repositorio de Enterprise Manager."},

    {"NO_LISTENER_ERROR", "No se ha especificado el par\u00e1metro del listener. Especifique al menos un listener para registrar la base de datos actualizada." },
    {"NO_LISTENER_WARNING", "No se ha especificado ning\u00fan listener, es posible que Enterprise Manager no pueda supervisar la base de datos tras la actualizaci\u00f3n."},
    {"LISTENER_IGNORE_INFO", "El par\u00e1metro del listener no se aplica a este trabajo, se ignorar\u00e1."}
  };

  /**
   * Returns the shared static array itself; ResourceBundle reads it once to build its map rather
   * than on each lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
