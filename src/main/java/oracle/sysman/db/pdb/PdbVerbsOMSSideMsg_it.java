/*
 * Supplies the Italian strings used by the emcli pluggable database verbs rename_pdb,
 * alter_pdb_status, sync_pdb and add_pdb. This covers help descriptions, option explanations,
 * usage examples, success notices and error texts. Extending java.util.ListResourceBundle lets
 * ResourceBundle.getBundle select this class for an Italian locale and serve each string by key. A
 * key missing here is looked up in the parent bundles that getBundle links. The static contents
 * array is the sole state; getContents exposes it to the superclass, which indexes it once when
 * the first key is requested.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * The class holds the messages for PdbVerbs
 */
public class PdbVerbsOMSSideMsg_it extends ListResourceBundle  
{ 
  /**
   * Two-column table of key and Italian text. The keys are the identifiers the verbs look up, so
   * renaming one here without changing the caller breaks that lookup. Texts with {0} or {1} follow
   * java.text.MessageFormat rules: L''ID job doubles the apostrophe so that formatting prints a
   * single one. Plain texts such as all'interno are left with one apostrophe. Because the
   * superclass stores rows in a map, the second SYNC_PDB_CDB_NAME_OPTION row replaces the first.
   * Trailing \n and \n\t shape the console output of help and messages.
   */
  static final Object[][] contents = 
  {
        /**
         * rename_pdb
         */
        
        //Help
        {"RENAME_PDB_VERB_DESCR",           "Rimuove le destinazioni del pluggable database (PDB) da EM."},
        {"RENAME_PDB_EXAMPLE",              "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
        
        {"RENAME_PDB_TARGET_NAME_OPTION",   "Nome della destinazione PDB da modificare"},
        {"RENAME_PDB_NEW_NAME_OPTION",      "Nuovo nome per la destinazione PDB. Non devono esserci altre destinazioni con lo stesso nome, altrimenti il processo non riuscir\u00e0. Specificare il nome senza aggiungere il prefisso al nome del container database."},
        {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION",          "Nuovo nome visualizzato per la destinazione PDB"},

        //Other messages 
        {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "Ridenominazione della destinazione del pluggable database {0} in {1} riuscita."},
        {"TARGET_DOES_NOT_EXIST_ERR", "Errore: la destinazione \"{0}:{1}\" non esiste"},
        {"TARGET_DOES_NOT_EXIST_ERR_2", "Errore: destinazione inesistente"},
        {"TARGET_EXISTS_ERR",           "Errore: la destinazione \"{0}:{1}\" esiste gi\u00e0 nel repository"},
        {"RENAME_NOT_SUPPORTED",        "Ridenominazione non supportata per il tipo di destinazione specificato."},
        {"INSUFFICIENT_PROVILEGES",    "Non si dispone di privilegi sufficienti per eseguire questa operazione."},
        
        /**
         * alter_pdb_status
         */
        
        //help
        {"ALTER_PDB_STATUS_VERB_DESCR",         "Modifica il parametro open_mode dei pluggable database\n\tAttualmente sono supportati solo due stati: open o close"},
        {"ALTER_PDB_MODE_OPTION",               "La modalit\u00e0 da impostare per la destinazione PDB\n\tPer la modalit\u00e0 esistono due opzioni a esclusione reciproca: 'open' o 'close'"},
        {"ALTER_PDB_TARGET_NAME_OPTION",        "Nome della destinazione PDB" },
        {"ALTER_PDB_DB_USERNAME_OPTION",        "Nome utente per la destinazione del database"},
        {"ALTER_PDB_DB_PWD_OPTION",             "Password per la destinazione del database"},
        {"ALTER_PDB_DB_ROLE_OPTION",            "Ruolo per la destinazione del database. Gli unici valori possibili sono: 'normal' e 'sysdba'."},
        {"ALTER_PDB_STATUS_EXAMPLE",            "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\" oppure \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
        //Other messages
        {"ALTER_PDB_STATUS_SUCCESS",            "Impostazione della modalit\u00e0 della destinazione {0} su {1} riuscita"},
        {"ALTER_PDB_INVALID_MODE",              "Modalit\u00e0 specificata errata: sono supportate solo le modalit\u00e0 \"open\" e \"close\".\n Per ulteriori dettagli, eseguire 'emcli help alter_pdb_status'."},
        {"ALTER_PDB_ALREADY_CLOSED",            "Il pluggable database \u00e8 gi\u00e0 in modalit\u00e0 chiusa"},
        {"ALTER_PDB_ALREADY_OPEN",              "Il pluggable database \u00e8 gi\u00e0 in modalit\u00e0 aperta"},
        {"ALTER_PDB_CONNECTION_FAILED",         "Connessione al pluggable database non riuscita"},
        {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "Non sono state fornite credenziali con il comando o le credenziali specificate sono errate/insufficienti. Verr\u00e0 effettuato il tentativo di recuperare le credenziali preferenziali per la destinazione specificata."},
        {"ALTER_PDB_CREDENTIAL_EXCEPTION",      "Impossibile recuperare le credenziali per la destinazione: specificare le credenziali del database con il comando emcli o impostare le credenziali preferenziali per la destinazione del pluggable database"},
        
        /**
         * sync_pdb
         */
        
         //help
        {"SYNC_PDB_EXAMPLE",          "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
        {"SYNC_PDB_DESCRIPTION",      "Sincronizza EM con le modifiche nei PDB all'interno di un CDB specificato\n\t \n"},
        {"SYNC_PDB_CDB_NAME_OPTION",  "Nome destinazione del CDB da sincronizzare"},
        {"SYNC_PDB_CDB_TYPE_OPTION",  "Tipo di database del CDB: pu\u00f2 essere 'oracle_database' o 'rac_database'"},
        //message
        {"SYNC_PDB_SUCCESS",          "Job per la sincronizzazione di {0} sottomesso. L''ID job \u00e8 {1}.\n"},
        //Options
        {"SYNC_PDB_CDB_NAME_OPTION",  "Nome del CDB da sincronizzare"},
        {"SYNC_PDB_CDB_NAME_EMPTY",   "cdb_target_name non pu\u00f2 essere vuoto\n"},
        {"SYNC_PDB_TARGET_TYPE_EMPTY","Il tipo di destinazione non pu\u00f2 essere vuoto\n"},
        {"SYNC_PDB_TARGET_DOES_NOT_EXIST",     "La destinazione {0} di tipo {1} non esiste\n"},
        {"SYNC_PDB_TARGET_SI_RAC",     "Il tipo di destinazione deve essere oracle_database o rac_database \n"},
        
        /**
         * add_pdb
         */
        
         //help
        {"ADD_PDB_EXAMPLE",    "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
        {"ADD_PDB_DESCRIPTION",    "Aggiunge un pdb a Enterprise Manager come destinazione \n"},
        {"ADD_PDB_CDB_NAME_OPTION",        "Nome destinazione del CDB a cui appartiene il pdb"},
        {"ADD_PDB_CDB_TYPE_OPTION",        "Tipo di destinazione del CDB a cui appartiene il pdb"},
        {"ADD_PDB_PDB_NAME_OPTION",        "Nome del pdb da aggiungere"},
        {"ADD_PDB_PDB_TARGET_NAME_OPTION", "Nome desiderato per la destinazione EM del pdb"},
        {"ADD_PDB_CDB_NAME_EMPTY",        "cdb_target_name non pu\u00f2 essere vuoto"},
        {"ADD_PDB_TARGET_TYPE_EMPTY",     "Il tipo di destinazione non pu\u00f2 essere vuoto\n"},
        //message
        {"ADD_PDB_SUCCESS",                "Aggiunta del pdb {0} con il nome destinazione {1} riuscita"},
        {"ADD_PDB_PDB_NAME_EMPTY",         "pdb_name non pu\u00f2 essere vuoto"},
        {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST",     "{1} con il nome destinazione {0} non esiste in EM \n"},
        {"ADD_PDB_TARGET_SI_RAC",     "Il tipo di destinazione deve essere oracle_database o rac_database \n"},
  };                                                             
    
  /**
   * Invoked by ListResourceBundle when it first builds its key map, not on every getString call.
   * Each row must hold a non-null String key and a non-null value, or loading the table fails.
   */
  protected Object[][] getContents()                            
    {                                                             
      // Hands back the static field directly, so all instances share one array. Changes to its
      // rows after the first lookup would not show up in a bundle whose map is already built.
      return contents;                                          
    }                                                             
  }
