/*
 * Provides the Italian messages of the database upgrade command as a ListResourceBundle keyed by
 * the same names as the other locale tables. ResourceBundle builds its map from the rows that
 * getContents returns, and it resolves keys missing here through the parent bundle.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Placeholders bind by index. For example, formatting INVALID_VERSION with 9.2 yields
   * "Aggiornamento dalla versione 9.2 del database non supportato..." The apostrophe in
   * NO_LISTENER_WARNING stays single because that row has no slots to format.
   */
  static final Object[][] contents =
  {
    { "PARAMS_MISSING", "Parametri obbligatori mancanti." },
    { "INVALID_NAMED_HOST_CREDS", "Credenziali host non valide" },
    { "INVALID_NAMED_DB_CREDS", "Credenziali database non valide" },
    { "INVALID_TARGET", "Destinazione database non valida." },
    { "SOURCEDB_NOT_CONNECTABLE", "Impossibile connettersi alla destinazione del database." },
    { "JOB_SUBMISSION_FAILED", "Impossibile sottomettere il job di aggiornamento database" },
    { "JOB_PREPARE_FAILED", "Errore durante la preparazione del job" },

    { "PARSING_PARAMS_MESSAGE", "Analisi degli argomenti della riga di comando" },

    { "UPGRADE_JOB_SUBMITTED", "Sottomissione Job di aggiornamento {0} riuscita. ID esecuzione job: {1}" },
    { "INVALID_VERSION", "Aggiornamento dalla versione {0} del database non supportato. La versione deve essere 10.2.0.4 o superiore." },
    { "INVALID_TARGET_TYPE", "Tipo di destinazione di database non valido." },
    { "VERSION_FETCH_ERROR", "Impossibile recuperare la versione di destinazione dal repository di Enterprise Manager." },

    { "NO_LISTENER_ERROR", "Parametro listener non specificato. Specificare almeno un listener per registrare il database aggiornato."},
    { "NO_LISTENER_WARNING", "Nessun listener specificato. Enterprise Manager potrebbe non essere in grado di monitorare il database dopo l'aggiornamento."},
    { "LISTENER_IGNORE_INFO", "Il parametro del listener non \u00e8 applicabile per questo job e verr\u00e0 ignorato."}
     };

  /**
   * Hands back the static array, which ResourceBundle reads when it loads its lookup table rather
   * than on each lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
