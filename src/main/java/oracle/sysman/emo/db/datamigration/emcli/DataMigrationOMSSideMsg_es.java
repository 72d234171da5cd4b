/*
 * Spanish text for the same seven data migration keys, chosen by ResourceBundle.getBundle for es
 * locales.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_es extends ListResourceBundle{
  /**
   * Each row pairs a key with its text; keys must match across locales, since a key missing here
   * falls back to the parent bundle and one missing everywhere throws MissingResourceException.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Enviando procedimiento de transferencia de datos..."},
    {"SUBMITTED", "El procedimiento de despliegue de transferencia de datos se ha enviado correctamente con el nombre de instancia: \"{0}\" y execution_guid=\"{1}\""},
    {"INPUT_FILE_NOT_PRESENT", "Al enviar un trabajo de migración de datos, es obligatorio incluir un archivo de propiedades."},
    {"ERROR_IN_SUBMISSION", "Error al enviar el trabajo de migración de datos."},
    {"MANDATORY_PROPERTY_MISSING", " es una propiedad obligatoria."},
    {"SWLIB_NOT_SET_UP", "  La biblioteca de software no se ha configurado. La transferencia de datos necesita que se configure la biblioteca de software."},
    {"DEST_HOST_CRED_NOT_SSH", "Las credenciales del host de destino deben ser Credenciales de Clave SSHS, si el host se encuentra en Oracle Cloud."}
  };

  /**
   * Returns the array itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }
}
