/*
 * Gives the Italian versions of the database creation and validation messages, keyed exactly as in
 * the English bundle. ResourceBundle.getBundle chooses it for Italian locales by the _it suffix
 * and falls back to the English class for missing keys.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_it extends ListResourceBundle
{
  /**
   * Exposes the static table for ListResourceBundle, which builds its lookup from it the first
   * time a key is requested.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Eighteen entries, one per key in the English bundle; adding a message means adding a row here
   * too, or Italian users see the English text for it.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "Creazione del database non riuscita." },
      { "CREATE_DATABASE_PREREQS_ERROR", "Controlli dei prerequisiti per la creazione del database non riusciti." },
      { "CREATE_DATABASE_PREREQS_SUCCESS",
          "Controlli dei prerequisiti per la creazione del database riusciti." },
      { "CREATE_TEMPLATE_ERROR", "Creazione del modello di database non riuscita." },
      { "TEMPLATE_VALIDATION_SHORT", "Controllo modello del database" },
      { "TEMPLATE_LOADED_SUCCESS",
          "Il modello del database esiste ed è stato caricato correttamente." },
      { "TEMPLATE_LOADED_ERROR", "Errore durante il caricamento del modello di database {0}." },
      { "CHECK_NODE_ACCESSIBILITY", "Controllo accessibilità del nodo" },
      { "VALIDATE_VIPS", "Convalida VIP nodo" },
      { "VALIDATE_DAEMONS", "Controllo integrità CRS" },
      { "CHECK_STORAGE_TYPE", "Controllo tipo di memoria posizioni file di database" },
      { "CHECK_RAC_LISTENERS", "Controllo listener predefiniti e di scansione" },
      { "VALIDATE_SERVER_POOLS", "Convalida pool di server" },
      { "VALIDATE_FILE_LOCATIONS", "Convalida posizioni file" },
      { "VALIDATE_STORAGE_SPACE", "Convalida spazio di memorizzazione richiesto" },
      { "VALIDATE_CRS_VERSION", "Convalida versione Grid Infrastructure" },
      { "VALIDATE_CLONE_TEMPLATE", "Convalida file di dati nel modello" },
      { "VALIDATE_DBIDENTIFICATION", "Convalida attributi di identificazione database" } };
}
