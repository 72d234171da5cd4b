/*
 * Supplies Italian text for the emcli pdb_clone_management verb through the standard Java
 * ResourceBundle mechanism. ResourceBundle.getBundle selects this class by its _it suffix for
 * Italian locales and calls getContents to read the key/value table. Three keys are defined: the
 * help group label, the one-line summary, and the full usage text. The usage text lists the
 * enableTestMaster, disableTestMaster and refreshPdb switches, the input_file properties, the
 * required properties for each mode, the clone types and a sample command. All strings are
 * constants, so the class holds no per-call state beyond the one static table.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only member it must provide is getContents, which returns the
 * key/value table. Key lookup and the fallback to a parent bundle are done by the inherited
 * ResourceBundle code. Other bundles for the same base name must use the same three keys, because
 * lookups are made by key only. A key that is missing here and in every parent bundle makes
 * getString throw MissingResourceException at run time. A missing key does not cause a compile
 * error.
 */
public class PDBCreateCloneClientSideMsg_it extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {
        "PDBCREATECLONE_HELP_GROUP", "Verbo del job di copia del pluggable database (PDB)"
    },

    {
        "PDBCREATECLONE_SUMMARY", "-- Duplica un pluggable database"
    },

    {
        "PDBCREATECLONE_USAGE",

          "emcli pdb_clone_management\n" +
          "\t[-enableTestMaster = Abilita la destinazione PDB specificata come database principale di test in Enterprise Manager.]\n" +
          "\t[-disableTestMaster = Rimuove la destinazione PDB specificata come database principale di test in Enterprise Manager.]\n" +
          "\t[-refreshPdb = Aggiorna la copia del PDB specificato dal relativo PDB di origine.]\n" +
          "\t-input_file = File contenente le propriet\u00E0 necessarie per la duplicazione di un PDB.\n" +
          "\tDescrizione:\n" +
          "\t\tCrea un nuovo PDB duplicato.\n" +
          "\tOpzioni:\n" +
          "\t\t-input_file\n" +
          "\t\t\tPosizione del file contenente le propriet\u00E0 necessarie per la copia di un PDB.\n" +
          "\t\t\tLe propriet\u00E0 consentite per questo job sono le seguenti. \n" +
          "\t\t\t\tSRC_CDB_TARGET = Nome destinazione Enterprise Manager (EM) del CDB che contiene il PDB di origine.\n" +
          "\t\t\t\tSRC_CDB_TYPE = Tipo di destinazione EM del CDB che contiene il PDB di origine.\n" +
          "\t\t\t\tSRC_CDB_CREDS = Credenziali denominate per il CDB di origine.\n" +
          "\t\t\t\tSRC_HOST = Nome destinazione EM dell'host che contiene il CDB di origine. Se non specificato, verr\u00E0 utilizzato il valore predefinito di CDB.\n" +
          "\t\t\t\tSRC_HOST_CREDS = Credenziali denominate per l'host di destinazione di origine.\n" +
          "\t\t\t\tSRC_WALLET_PWD = password del wallet TDE del CDB di origine.\n" +
          "\t\t\t\tSRC_PDB_TARGET = Nome destinazione EM del PDB di origine.\n" +
          "\t\t\t\tSRC_WORK_DIR = Directory di lavoro nell'host di origine in cui verranno memorizzati temporaneamente i file. Se non si specifica, verr\u00E0 utilizzata per impostazione predefinita la directory di lavoro dell'agente.\n" +
          "\t\t\t\tDEST_HOST = Nome destinazione EM dell'host che contiene il CDB di destinazione. Se non specificato, verr\u00E0 utilizzato il valore predefinito di CDB.\n" +
          "\t\t\t\tDEST_HOST_CREDS = credenziali denominate per l'host di destinazione della destinazione.\n" +
          "\t\t\t\tDEST_WALLET_PWD = password del wallet TDE del CDB di destinazione.\n" +
          "\t\t\t\tDEST_LOCATION = Posizione del file di dati nella destinazione in cui verr\u00E0 ospitato il nuovo PDB.\n" +
          "\t\t\t\tDEST_CDB_TARGET = Nome destinazione EM del CDB in cui deve essere duplicato il nuovo PDB.\n" +
          "\t\t\t\tDEST_CDB_TYPE = Tipo di destinazione EM del CDB di destinazione.\n" +
          "\t\t\t\tDEST_CDB_CREDS = Credenziali denominate per il CDB di destinazione.\n" +
          "\t\t\t\tDEST_PDB_NAME = Nome del nuovo PDB.\n" +
          "\t\t\t\tEXISTING_BACKUP = Posizione assoluta del backup esistente nel file system, qualora debba essere utilizzato per duplicare il nuovo PDB.\n" +
          "\t\t\t\tEXISTING_BACKUP_METADATA = Posizione assoluta del modello di metadati del backup. Obbligatorio se si specifica EXISTING_BACKUP.\n" +
          "\t\t\t\tBACKUP_TYPE = [TAR || OSIMAGE || RMAN]\n" +
          "\t\t\t\t\tSe si specifica un backup esistente, rappresenta il tipo di backup. \n" +
          "\t\t\t\t\tIn caso contrario, rappresenta il tipo di backup che deve essere effettuato durante l'esecuzione del job.\n" +
          "\t\t\t\t\tSe non si specifica n\u00E9 EXISTING_BACKUP n\u00E9 BACKUP_TYPE, il PDB di origine verr\u00E0 scollegato, \n" +
          "\t\t\t\t\tcopiato sulla destinazione per creare una nuova copia. Una volta copiati i file di dati, il PDB verr\u00E0 ricollegato.\n" +
          "\t\t\t\tDEST_PDB_DISPLAY_NAME = Nome visualizzato da impostare per la destinazione PDB duplicata in EM.\n" +
          "\t\t\t\tDEST_PDB_ADMIN_NAME = Nome dell'utente amministratore da configurare per il PDB duplicato.\n" +
          "\t\t\t\tDEST_PDB_ADMIN_PWD = Password dell'utente amministratore da configurare per il PDB duplicato.\n" +
          "\t\t\t\tIS_CREATE_AS_TEST_MASTER = Flag che indica se il PDB duplicato deve essere impostato come database principale di test in EM\n" +
          "\t\t\t\tIS_SNAPSHOT_COPY = Flag che indica se la copia del PDB deve essere creata utilizzando la copia snapshot supportata nel file system Exadata ASM, ACFS, DNFS.\n" +
          "\t\t\t\tEXISTING_DB_LINK_NAME = Utilizzare il database link presente nel CDB di destinazione per creare la copia del PDB.\n" +
          "\t\t\t\tACL_DF_OWNER = Nome proprietario al quale assegnare l'autorizzazione necessaria per i file di dati nel gruppo di dischi Exadata ASM del PDB duplicato.\n" +
          "\t\t\t\tACL_DF_GROUP = Nome gruppo al quale assegnare l'autorizzazione per i file di dati nel gruppo di dischi Exadata ASM del PDB duplicato.\n" +
          "\t\t\t\tACL_DF_OWNER_PERM = Autorizzazione del proprietario da assegnare ai file di dati nel gruppo di dischi Exadata ASM del PDB duplicato.\n" +
          "\t\t\t\tACL_DF_GROUP_PERM = Autorizzazione del gruppo da assegnare ai file di dati nel gruppo di dischi Exadata ASM del PDB duplicato.\n" +
          "\t\t\t\tACL_DF_OTHER_PERM = Altra autorizzazione da assegnare ai file di dati nel gruppo di dischi Exadata ASM del PDB duplicato.\n" +
          "\t\t\t\tCUSTOM_PRE_SCRIPTS_URN = URN della libreria software dello script da eseguire prima della creazione della copia del PDB nell'host di destinazione.\n" +
          "\t\t\t\tCUSTOM_POST_SCRIPTS_URN = URN della libreria software dello script da eseguire dopo la creazione della copia del PDB nell'host di destinazione.\n" +
          "\t\t\t\tPOST_SQL_SCRIPT_URN = URN della libreria software dello script SQL da eseguire nel CDB di destinazione dopo la creazione della copia del PDB.\n" +
          "\t\t\t\tRUN_AS_USER = Nome utente per eseguire lo script SQL POST.\n" +
          "\t\t\t\tRUN_AS_USER_PWD = Password per eseguire lo script SQL POST.\n" +
          "\t\t\t\tMASKING_DEFINITION_NAME = Nome della definizione di mascheramento in EM che verr\u00E0 applicata al PDB duplicato\n" +
          "\t\t\t\tSTORAGE_MAX_SIZE = La quantit\u00E0 di memoria che pu\u00F2 essere usata da tutte le tablespace appartenenti al PDB duplicato. Valori di esempio: 300 M, 3 G, 400 K, UNLIMITED e cos\u00EC via.\n" +
          "\t\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = La quantit\u00E0 di memoria nella tablespace temporanea predefinita condivisa da tutti i PDB che pu\u00F2 essere usata dalle sessioni connesse al PDB duplicato.\n" +
          "\t\t\t\tIS_TEMP_FILE_REUSE = Flag che indica se il file temporaneo \u00E8 stato riutilizzato nella posizione di destinazione\n" +
          "\t\t\t\tIS_STAND_BYS_NONE = Flag per includere il PDB duplicato in tutti i CDB in standby (se il valore \u00E8 false o non \u00E8 specificato) oppure per non includerli (se il valore \u00E8 true).\n" +
          "\t\t\t\tIS_NO_DATA = Flag per escludere i dati del PDB di origine nel PDB duplicato.\n" +
          "\t\t\t\tLOGGING_TYPE = Clausola di log. I valori possono essere LOGGING o NOLOGGING\n" +
          "\t\t\t\tSQL_SUFFIX_STRING = Il valore specificato verr\u00E0 aggiunto come suffisso all'istruzione SQL e verr\u00E0 eseguito per creare la copia del PDB.\n" +
          "\t\tPropriet\u00E0 obbligatorie: \n" +
          "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" +
          "\t\tPropriet\u00E0 obbligatorie per enableTestMaster: \n" +
          "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, ACL_DF_OWNER (solo se il PDB si trova in Exadata ASM), ACL_DF_GROUP (solo se il PDB si trova in Exadata ASM)\n" +
          "\t\tPropriet\u00E0 facoltative per enableTestMaster: \n" +
          "\t\t\tSRC_HOST - Host in cui si trova il PDB specificato\n" +
          "\t\t\tPARENT_PDB_TARGET_NAME - Questo PDB verr\u00E0 impostato come database padre del PDB principale di test (se questo \u00E8 stato duplicato al di fuori di EM).\n" +
          "\t\t\tCLONE_TYPE - Modalit\u00E0 con cui il PDB principale di test \u00E8 stato duplicato dal PDB padre (se il PDB principale di test \u00E8 stato duplicato al di fuori di EM).\n" +
          "\t\t\tCUSTOM_PRE_SCRIPTS_URN = URN della libreria software dello script da eseguire prima della creazione della copia del PDB nell'host di destinazione.\n" +
          "\t\t\tCUSTOM_POST_SCRIPTS_URN = URN della libreria software dello script da eseguire dopo la creazione della copia del PDB nell'host di destinazione.\n" +
          "\t\t\tPOST_SQL_SCRIPT_URN = URN della libreria software dello script SQL da eseguire nel CDB di destinazione dopo la creazione della copia del PDB.\n" +
          "\t\t\tRUN_AS_USER = Nome utente per eseguire lo script SQL POST.\n" +
          "\t\t\tRUN_AS_USER_PWD = Password per eseguire lo script SQL POST.\n" +
          "\t\t\tMASKING_DEFINITION_NAME = Nome della definizione di mascheramento in EM che verr\u00E0 applicata al PDB duplicato\n" +
          "\t\tPropriet\u00E0 obbligatorie per disableTestMaster: \n" +
          "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS,\n" +
          "\t\tPropriet\u00E0 facoltative per disableTestMaster: \n" +
          "\t\t\tSRC_HOST - Host in cui si trova il PDB specificato\n" +
          "\t\tTipi di copia:\n" +
          "\t\t\tFull clone - Backup in linea\n" +
          "\t\t\t\tEsegue un backup del PDB di origine e crea un nuovo PDB. BACKUP_TYPE specifica il tipo di backup.\n" +
          "\t\t\tFull clone - Backup esistente\n" +
          "\t\t\t\tUtilizza un backup esistente del PDB di origine e crea un nuovo PDB. BACKUP_TYPE specifica il tipo di backup.\n" +
          "\t\t\t\tEXISTING_BACKUP specifica il nome backup e EXISTING_BACKUP_METADATA specifica i metadati per il backup.\n" +
          "\t\t\tFull clone - Scollega/collega\n" +
          "\t\t\t\tScollega il PDB di origine, crea un nuovo PDB nella destinazione utilizzando l'origine scollegata, quindi ricollega l'origine.\n" +
          "\t\t Esempi:\n" +
          "\t\tPropriet\u00E0 obbligatorie: \n" +
          "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" +
          "\t\tTipi di copia:\n" +
          "\t\t\tFull clone - Backup in linea\n" +
          "\t\t\t\tEsegue un backup del PDB di origine e crea un nuovo PDB. BACKUP_TYPE specifica il tipo di backup.\n" +
          "\t\t\tFull clone - Backup esistente\n" +
          "\t\t\t\tUtilizza un backup esistente del PDB di origine e crea un nuovo PDB. BACKUP_TYPE specifica il tipo di backup.\n" +
          "\t\t\t\tEXISTING_BACKUP specifica il nome backup e EXISTING_BACKUP_METADATA specifica i metadati per il backup.\n" +
          "\t\t\tFull clone - Scollega/collega\n" +
          "\t\t\t\tScollega il PDB di origine, crea un nuovo PDB nella destinazione utilizzando l'origine scollegata, quindi ricollega l'origine.\n" +
          "\t\t Esempi:\n" +
          "\t\t\t emcli pdb_clone_management -input_file=data:/u01/files/pdb_clone.props"
    },
  };

  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call, not a new copy. Any change made to its rows
    // through this reference would be seen by later readers of contents in this package. Because
    // the framework loads the entries into its own table when the bundle is first used, editing
    // the array afterwards would not change text already returned by getString. New messages must
    // therefore be added to the contents initializer itself, with a key that matches the one used
    // in the other language bundles.
    return contents;
  }

}
