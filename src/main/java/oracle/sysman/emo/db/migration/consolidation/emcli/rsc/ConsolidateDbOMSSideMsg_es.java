/*
 * Spanish message texts for the ConsolidateDbOMSSideMsg bundle; ResourceBundle.getBundle selects
 * this class for the es locale and reads the pairs below through getContents.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_es extends ListResourceBundle
{

  /**
   * Each row pairs a key with its text; getString("INVALID_EXEC_MODE") returns the text including
   * its trailing space.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","Error: el contenido del archivo no puede estar vacío."},
    {"INVALID_EXEC_MODE", "Error: modo de ejecución no válido. "},
    {"MIGRATION_TYPE_EMPTY", "Error: el tipo de migración no puede estar vacío. "},
    {"INVALID_MIGRATION_TYPE", "Error: tipo de migración no válido. Los valores posibles son ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "Error interno. Consulte los archivos log para obtener más información."},
    {"SUBMIT_ERR_MSG", "Error al enviar el trabajo de migración a la nube"},
    {"INVALID_PAYLOAD_FILE_LOC", "Ubicación de archivo de carga útil no válida"},
    {"INVALID_PAYLOAD_FILE_READ", "Excepción de lectura de carga útil de entrada"},
    {"INVALID_PAYLOAD_FILE_PARSE", "fallo al analizar el comando del verbo cloud_migrate"}
  };

  /**
   * Hands back the static array itself, not a copy.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
