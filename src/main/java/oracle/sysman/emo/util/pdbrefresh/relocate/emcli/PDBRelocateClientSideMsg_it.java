/*
 * Supplies the Italian help text for two emcli verbs, relocate_pdb and
 * complete_post_pdb_relocation, as a string-keyed resource bundle. Each verb has a summary line
 * and a multi-line usage text; relocate_pdb also has a help-group label. The standard
 * ResourceBundle lookup picks this class for the Italian locale because of the _it suffix on the
 * class name. It then asks getContents for the key/value table and serves each message by its key.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Because this extends ListResourceBundle, it only has to hand over a fixed two-column table. Key
 * lookup, parent-bundle fallback and the keySet come from the JDK base class.
 */
public class PDBRelocateClientSideMsg_it extends ListResourceBundle {

  /**
   * Each row is a {key, value} pair, and every value here is a String. The keys are the lookup
   * names, so they are left in English, and only the values are translated. Within the usage
   * texts, \n starts a new output line and each \t adds one level of indent. For example, an
   * input-file property such as SRC_CDB_CRED sits at three tabs, under its option at two. The
   * property names and the allowed values, such as MAXIMUM, NORMAL, Y and N, are left
   * untranslated, so the help shows the literal text a user must type in the input file.
   */
  final static Object[][] contents =
  {
    /** 
    * SUMMARY, USAGE, and EXAMPLE for relocate_pdb emcli command
    */
    {"PDB_RELOCATE_HELP_GROUP",  "Riposiziona i verbi del pluggable database"},

    {"PDB_RELOCATE_SUMMARY", 
    "-- Riposiziona un pluggable database da un container database a un altro"},

    {"PDB_RELOCATE_USAGE", 
     "emcli relocate_pdb\n"+
     "\t-pdb_target_name=\"nome destinazione pluggable database\"\n\t-input_file=\"percorso del file di input\"\n" +
     "\nDescrizione:\n"+
     "\tverbo usato per riposizionare un pluggable database da un container database all'altro\n"+
     "\nOpzioni:\n"+
     "\t-pdb_target_name\n"+
     "\t\tNome della destinazione del pluggable database.\n"+
     "\t-input_file\n"+
     "\t\tPercorso del file contenente le proprietà di input.\n"+
     "\t\t\tSRC_CDB_CRED = Credenziali del container database di origine SYSDBA (formato - CRED_NAME:OWNER).\n"+
     "\t\t\tSRC_HOST_CRED = Credenziali host del container database di origine (formato - CRED_NAME:OWNER).\n"+
     "\t\t\tSRC_WALLET_PWD = Password wallet TDE del container database di origine.\n"+
     "\t\t\tSRC_WORK_DIR = Posizione intermedia per il backup del pluggable database sull'host di origine.\n"+
     "\t\t\tAVAILABILITY = Modalità di riposizionamento del pluggable database. Valori consentiti - <MAXIMUM | NORMAL>.\n"+
     "\t\t\tDEST_PDB_NAME = Nome del pluggable database di destinazione.\n"+
     "\t\t\tDEST_PDB_DISPLAY_NAME = Nome visualizzato del pluggable database di destinazione.\n"+
     "\t\t\tDEST_CDB_TARGET_NAME = Nome della destinazione del container database di destinazione.\n"+
     "\t\t\tDEST_CDB_TARGET_TYPE = Tipo di destinazione del container database di destinazione.\n"+
     "\t\t\tDEST_CDB_CRED = Credenziali del container database di destinazione SYSDBA (formato - CRED_NAME:OWNER).\n"+
     "\t\t\tDEST_HOST_CRED = Credenziali host del container database di destinazione (formato - CRED_NAME:OWNER).\n"+
     "\t\t\tDEST_WALLET_PWD = Password wallet TDE del container database di destinazione.\n"+
     "\t\t\tDB_LINK_NAME = Nome del database link esistente.\n"+
     "\t\t\tDEST_WORK_DIR = Posizione area intermedia per il backup del pluggable database sull'host di destinazione.\n"+
     "\t\t\tIS_BKP_LOC_SHARED = Flag per indicare se la posizione area intermedia di backup è condivisa negli host di destinazione e di origine. Valori consentiti - <Y | N>.\n"+
     "\t\t\tSTORAGE_LOCATION = Posizione dei file di dati di destinazione del pluggable database riposizionato.\n"+
     "\t\t\tUSE_SAME_STORAGE_LOCATION = Flag per indicare se la posizione di memorizzazione dei file di dati di origine deve essere usata nella destinazione. Valori consentiti - <Y | N>.\n"+
     "\t\t\tSTORAGE_MAX_SIZE = Quantità di memoria che deve essere usata da tutte le tablespace appartenenti al pluggable database riposizionato.\n"+
     "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = Quantità di memoria nella tablespace temporanea predefinita condivisa da tutti i pluggable database.\n"+
     "\t\t\tLOGGING_TYPE =  Attributo del log per il pluggable database riposizionato. Valori consentiti - <LOGGING | NO_LOGGING>.\n"+
     "\t\t\tEXCLUDE_STANDBYS = Flag per indicare se il pluggable database riposizionato deve essere escluso da tutti i container database in standby. Valori consentiti - <Y | N>.\n"+
     "\t\t\tCUSTOM_PRE_SCRIPT_URN = URN dello script nella libreria software da eseguire prima del riposizionamento del pluggable database.\n"+
     "\t\t\tCUSTOM_POST_SCRIPT_URN = URN dello script nella libreria software da eseguire dopo il riposizionamento del pluggable database.\n"+
     "\t\t\tPOST_SQL_SCRIPT_URN = URN dello script SQL nella libreria software da eseguire dopo il riposizionamento del pluggable database.\n"+
     "\t\t\tRUN_POST_SQL_USER = Nome utente per eseguire SQL POST.\n"+
     "\t\t\tRUN_POST_SQL_PWD = Password utente per eseguire lo script SQL POST. \n"+
     "\nEsempio:\n" +
     "\tSottomette la procedura per riposizionare un pluggable database \"PRODCDB_SALES\".\n"+
     "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n"},     

     /** 
     * SUMMARY, USAGE, and EXAMPLE for complete_post_pdb_relocation emcli command
     */
    {"COMPLETE_POST_PDB_REL_SUMMARY", 
    "-- Completa il riposizionamento del pluggable database"
    },

    {"COMPLETE_POST_PDB_REL_USAGE", 
     "emcli complete_post_pdb_relocation\n"+
     "\t-pdb_target_name=\"nome destinazione pluggable database di origine\"\n\t-input_file=\"percorso del file di input\"\n" +
     "\nDescrizione:\n"+
     "\tverbo usato per eseguire le operazioni di cleanup e completare il riposizionamento del pluggable database nella modalità Disponibilità massima.\n"+
     "\nOpzioni:\n"+
     "\t-pdb_target_name\n"+
     "\t\tNome della destinazione del pluggable database di origine.\n"+
     "\t-input_file\n"+
     "\t\tPercorso del file contenente le proprietà di input.\n"+
     "\t\t\tSRC_CDB_CRED = Credenziali del container database di origine SYSDBA (formato - CRED_NAME:OWNER).\n"+
     "\t\t\tSRC_HOST_CRED = Credenziali host del container database di origine SYSDBA (formato - CRED_NAME:OWNER).\n"+
     "\nEsempio:\n" +
     "\tCompleta le azioni successive al riposizionamento per la destinazione del pluggable database \"PRODCDB_GEN\" che è stata riposizionata nella modalità Disponibilità massima.\n"+
     "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n"},     
  };

  /**
   * ListResourceBundle calls this the first time a key is requested and builds its lookup table
   * from the rows. The order of the rows therefore has no effect on lookup.
   */
  protected Object[][] getContents()
  {
    // This returns the shared static array itself rather than a copy. Any code that changes its
    // rows before the bundle's first lookup would change the messages that every user of this
    // class sees.
    return contents;
  }
}
