/*
 * Provides Italian texts for the PDB clone and refresh command-line messages, chosen by
 * ResourceBundle.getBundle for an it locale. ListResourceBundle reads the pairs from getContents
 * into its table on the first lookup. A key not found here resolves through the parent bundle, or
 * raises MissingResourceException if no bundle has it. The sixteen keys match the German, Spanish
 * and French bundles.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_it extends ListResourceBundle
{
  /**
   * SUBMITTED_PDB_REFRESH doubles its apostrophe (l''aggiornamento) because it carries {0} and
   * {1}. MessageFormat turns '' into one apostrophe, while a lone one would start a quoted run
   * that hides the placeholders. SUBMITTED also takes {0} and {1} and has no apostrophe.
   * DEST_PDB_ALREADY_EXISTS and DEST_PDB_GDB_NAME_MATCH hold accented letters typed directly
   * instead of as Unicode escapes, so they come out right only if the compiler reads the file in
   * its actual encoding.
   */
  static final Object contents[][] =
  { 
        {
         "SUBMITTING", "Sottomissione della procedura di copia del database in corso..."
        },
        {
          "SUBMITTED", "Sottomissione della procedura di distribuzione del PDB di copia con nome istanza: \"{0}\"ed execution_guid=\"{1}\" riuscita" 
        },
        {
          "INPUT_FILE_NOT_PRESENT", "Il file di input con propriet\u00e0 \u00e8 obbligatorio per la sottomissione di un job di copia."
        },
        {
          "CLONE_TYPE_NOT_PRESENT", "La propriet\u00e0 'CLONE_TYPE' \u00e8 obbligatoria."
        },
        {
          "ERROR_IN_SUBMISSION", "Si \u00e8 verificato un errore durante la sottomissione del job di copia del database."
        },
        {
          "CLEANUP_AND_INPUTFILE", "\u00c8 necessario fornire solo uno dei parametri, ovvero -inputFile o -cleanupPDBInstance."
        },
        {
          "SWLIB_NOT_SET_UP", "La libreria software non \u00e8 stata impostata. Per le operazioni PDB \u00e8 necessaria una libreria software configurata."
        },
        {
          "DEST_HOST_CRED_NOT_SSH", "Se l'host si trova in Oracle Cloud, le credenziali host della destinazione devono essere credenziali chiave SSH."
        },
        {
          "EMPTY_DEST_CDB_TARGET_NAME", "Il nome di destinazione CDB di destinazione \u00e8 vuoto."
        },
        {
          "EMPTY_DEST_CDB_TARGET_TYPE", "Il tipo di destinazione CDB di destinazione \u00e8 vuoto."
        },
        {
          "DEST_PDB_NAME_ERROR", "Il nome del pluggable database deve contenere almeno 1 carattere e al massimo 30 caratteri, iniziare con un carattere alfabetico e includere solo caratteri alfanumerici oppure il carattere '_'."
        },
        {
          "DEST_PDB_ALREADY_EXISTS", "Il nome del pluggable database specificato esiste già nel CDB di destinazione."
        },
        {
         "DEST_PDB_GDB_NAME_MATCH", "Il nome del pluggable database non può essere uguale al nome del container database."
        },
        {
          "DATAFILES_LOCATION_IN_ROOH", "Il percorso specificato per la posizione dei file di dati si trova in una Oracle home di sola lettura."
        },
        {
         "SUBMITTED_PDB_REFRESH", "Sottomissione riuscita della procedura di distribuzione per l''aggiornamento del PDB \"{0}\" con execution_guid=\"{1}\"."
        },
        {
          "REFRESHCLONE_UPGRADE_CHECK", "Il CDB di destinazione deve avere la stessa versione del PDB di origine per il clone aggiornabile."
        } 
   
  };
  
  /**
   * Must stay public and argument-free for getBundle's reflective instantiation.
   */
  public PDBCreateCloneOMSSideMsg_it()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared static array, not a copy.
    return contents;
  }
}
