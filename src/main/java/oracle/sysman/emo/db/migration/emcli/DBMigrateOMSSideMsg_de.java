/*
 * Supplies the German texts for the migrate verb's error and progress messages as a
 * ListResourceBundle. getContents hands the static contents table to the ResourceBundle machinery,
 * which turns each key/text pair into a lookup entry. Callers fetch a text by key with getString
 * or getObject. A key missing here resolves through whatever parent bundle
 * ResourceBundle.getBundle attaches.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for migrate verb error and informational messages.
 *
 */
public class DBMigrateOMSSideMsg_de extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily on the first lookup, not message code directly, and
   * copies the pairs into an internal map. A null key or value in the table therefore raises
   * NullPointerException at that first lookup.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // sees the same rows.
    return contents;
  }

  /**
   * Each row is {key, text}, with keys matching the sibling locale bundles. Placeholders use
   * java.text.MessageFormat indices, so formatting INCOMPATIBLE_DBS with arguments (cdb, db) puts
   * db first in the sentence via {1}.
   */
  static final Object[][] contents = {
      { "INVALID_CREDS", "Ungültige Zugangsdaten für : {0}. Zugangsdatenformat - <Zugangsdatenname>:<Eigentümer der Zugangsdaten>" },
      { "INVALID_CREDS_FORMAT", "Ungültiges Zugangsdatenformat, Zugangsdaten müssen folgendes Format haben - <Zugangsdatenname>:<Eigentümer der Zugangsdaten>" },
      { "PARSING_PARAMS_MESSAGE","Argumente werden geparst."},
      { "PARAMS_INVALID","Ungültige Parameter."},
      { "MANDATORY_PARAMS_MISSING","Mindestens ein obligatorischer Parameter fehlt."},
      { "INVALID_TARGET_TYPE", "Ungültiger Zieltyp für die Datenbank: {0}" },
      { "INVALID_TARGET","{0} ist ein ungültiges Ziel"},
      { "VERSION_FETCH_ERROR","Version für Ziel kann nicht abgerufen werden: {0}"},
      { "INVALID_NAMED_DB_CREDS","Ungültige Zugangsdaten für Datenbank: {0}"},
      { "MIGRATION_JOB_SUBMITTED","Migrationsjob {0} erfolgreich weitergeleitet. Jobausführungs-ID: {1}"},
      { "JOB_SUBMISSION_FAILED","Job für Datenbankmigration kann nicht weitergeleitet werden"},
      { "MIGRATION_TYPE_INVALID","Ungültiger Wert für Attribut \"migrationMethod\". Muss entweder \"Datapump\" oder \" PLUG_AS_PDB\" sein."},
      { "INVALID_PRECHECK_VALUE","Ungültiger Wert für Voraussetzungsprüfungsattribut. Muss einer der Werte YES/NO/ONLY sein."},
      { "CONN_NOT_FOUND","Fehler beim Herstellen einer Verbindung zu {0}"},
      { "INVALID_IGNORE_WARN_VALUE","Ungültiger Wert für ignoreWarning-Attribut. Er muss YES oder NO sein."},
      { "DB_STATUS_INVALID", "Validierung von DB-Status für Ziel nicht erfolgreich: {0}"},
      { "INCOMPATIBLE_DBS", "Die Datenbank {1} ist nicht kompatibel mit CDB {0} zur Migration"},
      { "INVALID_NAMED_HOST_CREDS", "Ungültige Zugangsdaten für Host: {0}"},
      { "MIGRATION_JOB_DESC", "Datenbank {0} wird mit emcli als PDB zu CDB {1} migriert."},
      { "INVALID_CDB_WALLET_PWD", "Falsches CDB-Wallet-Kennwort: "},
      { "ENCRYPTION_PWD_REQ", "\"{0}\" enthält verschlüsselte Tablespaces, geben Sie ein Verschlüsselungskennwort zur Verschlüsselung/Entschlüsselung von Dumpdateien an."},
      { "CDB_WALLET_PWD_REQ", "\"{0}\" enthält verschlüsselte Tablespaces, CDB-Wallet-Kennwort ist erforderlich, um das Wallet in der neuen PDB zu öffnen."},
      { "INVALID_USEOMF_VALUE", "Ungültiger Wert für useOmf-Attribut. Muss J oder N sein."},
      { "INVALID_CREATE_AS_CLONE_VALUE", "Ungültiger Wert für createAsClone-Attribut. Muss J oder N sein."},
      { "OMF_LOC_NOT_SET", "Verzeichnis der OMF-Zieldatei ist in CDB nicht festgelegt."},
      {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "Ungültiger Wert für objectExistsAction. Er muss SKIP oder REPLACE sein"}};
};
