/*
 * Supplies the Italian texts for the migrate verb's messages as a ListResourceBundle sharing its
 * key set with the other locale bundles. ListResourceBundle pulls the rows through getContents
 * once, on first use, and serves lookups by key from them afterwards. A key not defined here is
 * resolved through a parent bundle, if ResourceBundle.getBundle set one.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for migrate verb error and informational messages.
 *
 */
public class DBMigrateOMSSideMsg_it extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when building its map, not per lookup. If a key occurred twice
   * in the rows, the map would keep only the later value.
   */
  public Object[][] getContents()
  {
    // The shared static array is handed back as is.
    return contents;
  }

  /**
   * INVALID_NAMED_HOST_CREDS doubles the apostrophe in "l''host" because it is a MessageFormat
   * pattern with {0}, where a doubled apostrophe prints as one. Rows without placeholders, such as
   * INVALID_USEOMF_VALUE, keep single apostrophes. INCOMPATIBLE_DBS keeps {1} before {0}, so
   * argument order stays the same across locales.
   */
  static final Object[][] contents = {
      { "INVALID_CREDS", "Credenziali non valide per: {0}. Formato credenziali - <nome credenziale>:<proprietario credenziale>" },
      { "INVALID_CREDS_FORMAT", "Formato credenziale non valido. Il formato delle credenziali deve essere il seguente: <nome credenziale>:<proprietario credenziale>." },
      { "PARSING_PARAMS_MESSAGE","Analisi degli argomenti."},
      { "PARAMS_INVALID","Parametri non validi."},
      { "MANDATORY_PARAMS_MISSING","Uno o più parametri obbligatori mancanti."},
      { "INVALID_TARGET_TYPE", "Tipo di destinazione non valido per il database: {0}" },
      { "INVALID_TARGET","{0} non è una destinazione valida"},
      { "VERSION_FETCH_ERROR","Impossibile recuperare la versione per la destinazione: {0}"},
      { "INVALID_NAMED_DB_CREDS","Credenziali database non valide per il database: {0}"},
      { "MIGRATION_JOB_SUBMITTED","Sottomissione del job di migrazione {0} riuscita. ID esecuzione job: {1}"},
      { "JOB_SUBMISSION_FAILED","Impossibile sottomettere il job di migrazione database"},
      { "MIGRATION_TYPE_INVALID","Valore non valido per l'attributo migrationMethod. Deve essere Data Pump o PLUG_AS_PDB."},
      { "INVALID_PRECHECK_VALUE","Valore non valido per l'attributo precheck. Deve essere YES, NO o ONLY."},
      { "CONN_NOT_FOUND","Errore durante la connessione a {0}"},
      { "INVALID_IGNORE_WARN_VALUE","Valore non valido per l'attributo ignoreWarning: Deve essere YES o NO."},
      { "DB_STATUS_INVALID", "Convalida dello stato DB non riuscita per la destinazione: {0}"},
      { "INCOMPATIBLE_DBS", "Il database: {1} non è compatibile con il CDB: {0} per la migrazione"},
      { "INVALID_NAMED_HOST_CREDS", "Credenziali host non valide per l''host: {0}"},
      { "MIGRATION_JOB_DESC", "Migrazione del database {0} come PDB nel database CDB {1} mediante emcli."},
      { "INVALID_CDB_WALLET_PWD", "Password wallet CDB errata: "},
      { "ENCRYPTION_PWD_REQ", "\"{0}\" contiene tablespace cifrate. Fornire la password di cifratura per cifrare/decifrare i file di dump."},
      { "CDB_WALLET_PWD_REQ", "\"{0}\" contiene tablespace cifrate. Per aprire il wallet sul nuovo PDB è richiesta la password del wallet sul CDB."},
      { "INVALID_USEOMF_VALUE", "Valore non valido per l'attributo useOmf. Deve essere Y o N."},
      { "INVALID_CREATE_AS_CLONE_VALUE", "Valore non valido per l'attributo createAsClone. Deve essere Y o N."},
      { "OMF_LOC_NOT_SET", "La posizione file di destinazione OMF non è impostata nel database CDB."},
      {"INVALID_OBJECT_EXISTS_ACTION_VALUE", "Valore non valido per objectExistsAction. Deve essere SKIP o REPLACE."}};
};
