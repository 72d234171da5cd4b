/*
 * Supplies the Italian texts for the database-creation command's user messages as a
 * java.util.ListResourceBundle. It keeps the same keys as the French table beside it, so a
 * caller's key resolves in whichever locale the bundle was loaded for. ResourceBundle.getBundle
 * picks this class for Italian locales and reads its rows through getContents. Rows with {0} or
 * {1} are templates for a caller to fill. SUBMITTED ends in a colon and a space, so the execution
 * ID is appended after it.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Stateless apart from the shared static table, so ResourceBundle can build it with the implicit
 * no-argument constructor and cache one instance. The _it suffix matches Italian locales. A
 * request for it_CH, for example, tries a class with that suffix first and then this one. Keys
 * absent here are resolved in the parent bundle.
 */
public class DBCreateOMSSideMsg_it extends ListResourceBundle
{
    /**
     * Rows are key-then-message pairs, and every message is a String, so getString can return it
     * directly. Unicode escapes stand in for accented letters, so the source stays plain ASCII.
     * INVALID_DB_CRED writes l''utente with a doubled apostrophe because java.text.MessageFormat
     * treats a single one as the start of quoted text, which would hide {0}. The doubled form
     * prints as a single apostrophe. Slot-free rows such as the one using all'opzione keep one
     * apostrophe and are meant to be shown unformatted. CDB_PDB_OPTIONS_ERROR splits onto two
     * lines at its newline escape.
     */
    static final Object[][] contents = {{"PARAMS_MISSING","Parametri obbligatori mancanti."},
    {"INVALID_NAMED_HOST_CREDS","Credenziali host non valide"},
    {"INVALID_NAMED_DB_CREDS","Credenziali database non valide"},
    {"SUBMITTED","Sottomissione del job di creazione del database riuscita. L'ID di esecuzione della procedura \u00e8: "},
    {"SUBMIT_ERROR","Errore durante la sottomissione del job di creazione del database."},
    {"ERROR","Errore"},
    {"SERVERPOOL_REQD","Specificare un pool di server per creare un database gestito tramite criteri."},
    {"SERVERPOOL_INVALID", "Il nome del pool di server non pu\u00f2 essere generico o libero."},
    {"SPECIFY_CLUSTER","Specificare un nome cluster per la creazione del database RAC."},
    {"SPECIFY_HOST","Specificare il nome o i nomi host per la creazione del database."},
    {"INVALID_HOST","La destinazione host specificata non esiste."},
    {"VERSION_NOT_DETERMINED","Impossibile determinare la versione della Oracle home."},
    {"INVALID_HOST_CRED","La credenziale di destinazione host specificata non esiste."},
    {"SPECIFY_SERVICE","Specificare il nome di servizio per il database RAC One Node."},
    {"INVALID_DB_CRED","La credenziale di database specificata per l''utente {0} non esiste."},
{"VERSION_MISMATCH","La versione del modello non \u00e8 compatibile con la versione della Oracle home. Specificare un modello compatibile con questa Oracle home."},
    {"INVALID_CLUSTER","Specificato nome cluster non valido. Non sono associati host a questa destinazione cluster."},
    {"SWLIB_PARAMS_REQUIRED","Specificare il parametro '-templateStageLocation'"},
    {"SWLIB_PARAMS_REQUIRED_PDB", "Specificare il parametro '-sourcePDBTempStagingLocation'"},
    {"INVALID_GLOBAL_DB_NAME", "Nome del database globale non valido"},
    {"INVALID_DB_UNIQUE_NAME", "Nome database non valido"},
    {"INVALID_SID_NAME", "SID non valido"},
    {"NO_DB_PLUGIN", "Nessun plugin del database Oracle distribuito"},
    {"SID_ALREADY_EXISISTING", "Un database con il SID specificato esiste gi\u00e0 sull'host."},
    {"DB_NAME_ALREADY_EXISISTING", "Un database con il nome database globale specificato esiste gi\u00e0 nel cluster."},
    {"INVALID_NEW_LISTENER_PARAMETER", "Parametro del nuovo listener non valido."},
    {"INVALID_NEW_LISTENER", "Il nome del nuovo listener o la porta \u00e8 gi\u00e0 utilizzata da uno dei listener sull'host."},
    {"INVALID_NEW_SERVERPOOL_PARAMETER", "Parametro del pool di server non valido."},
    {"NEW_SERVERPOOL_EXISTING_SERVERPOOL", "Il nuovo pool di server non pu\u00f2 essere specificato assieme all'opzione '-serverPoolList' e viceversa."},
    {"INVALID_EXISTING_SERVERPOOL", "Il nome del pool di server non esiste. Modificarlo oppure, se si desidera crearlo, utilizzare l'opzione '-newServerPool'."},
    {"INVALID_NEW_SERVERPOOL", "Il nome del nuovo pool di server esiste gi\u00e0. Modificarlo, quindi rieseguire."},
    {"NEW_SERVERPOOL_CARDINALITY_INVALID", "La cardinalit\u00e0 del pool di server deve avere un numero intero positivo valido maggiore di 0 e minore o uguale al numero di destinazioni host nel cluster."},
    {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "La cardinalit\u00e0 deve essere un numero intero positivo valido maggiore di 0"},
    {"INVALID_NODE", "Il nome del nodo specificato non esiste"},
 {"INVALID_CUST_VAR","La dichiarazione delle variabili personalizzate \u00e8 errata. Verificare e sottometterla di nuovo. Uso: nome=valore,..." },
 {"INVALID_OPTION_CUST_VARS","Le variabili personalizzate non sono supportate per la versione 12.1.0.1.0." },
 {"PDB_ARCHIVE_PARAMS_REQUIRED","Posizione di archivio non valida" },
 {"SOURCE_PDB_REQUIRED","PDB di origine obbligatorio" },
 {"SOURCE_PDB_CREDS_REQUIRED","Credenziali PDB di origine obbligatorie" },
 {"PDB_FILE_LOCATION_REQUIRED","Posizione della destinazione del file PDB obbligatoria" },
 {"PDB_FILE_SET_REQUIRED","Posizione del set di file PDB obbligatoria" },
    {"MAX_PDB_COUNT_EXCEEDED", "Il numero massimo di PDB consentito in un CDB \u00e8 252. {0} contiene gi\u00e0 {1} PDB."},
    {"PDB_COUNT_ERROR", "Il numero di PDB deve essere un numero intero positivo compreso tra 1 e 252."},
    {"PDB_NAME_ERROR", "Il nome del PDB deve contenere almeno un carattere e al massimo 30 caratteri, iniziare con un carattere alfabetico e includere solo caratteri alfabetici, numeri oppure il carattere '_'."},
    {"PDB_NAME_EXISTS_ERROR", "Il pluggable database con il nome \"{0}\" esiste gi\u00e0."},
    {"PDB_GDB_NAME_MATCH", "Il nome del pluggable database non pu\u00f2 essere uguale al nome del container database."},
    {"PDB_ADMIN_CREDS_REQUIRED", "Quando si crea un nuovo PDB con l'opzione DEFAULT, \u00e8 obbligatorio fornire le credenziali di amministratore PDB."},
{"INVALID_CDB_TARGET", "Nome destinazione CDB non valida: {0}"},
{"PDB_XML_REQUIRED", "\u00c8 richiesta l'opzione sourcePDBMetadataFile."},
{"CDB_NOT_OMF", "Il CDB di origine non \u00e8 OMF. L'opzione useOMF pu\u00f2 essere usata solo se il CDB di origine \u00e8 OMF."},
{"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB", "Impossibile usare l'opzione sameAsSource per pi\u00f9 PDB."},
{"SWLIB_NO_ATTACHMENT_ERROR", "La creazione di un pluggable database mediante un file di metadati della libreria software (SWLIB) richiede l'aggiunta del modello come allegato al componente SWLIB."},
{"DUMP_TYPE_REQUIRED", "L'opzione unpluggedPDBType \u00e8 obbligatoria se UNPLUGGED_PDB riguarda un file system."},
{"INVALID_DUMP_TYPE", "Valore non valido per unpluggedPDBType. I valori validi sono ARCHIVE, RMAN e XML."},
{"INVALID_SRC_PDB", "Impossibile identificare il CDB per il PDB di origine: {0}"},
    {"MOUNT_POINT_PREFIX_REQUIRED", "Specificare il parametro '-mountPointPrefix'."},
    {"WRITABLE_SPACE_REQUIRED", "Specificare il parametro '-writableSpace'. "},
    {"PRIV_HOST_CREDS", "Specificare il parametro '-privHostCreds'. "},
    {"INVALID_PDB_TARGET", "Impossibile copiare il PDB specificato mediante snap clone poich\u00e9 non \u00e8 abilitato per snap clone."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Specificare il parametro '-srcCDBHostCreds'. "},
    {"SWLIB_TEMPLATE_PARSE_ERROR", "File modello non valido. Il modello menzionato non ha il formato previsto."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Specificare il parametro '-srcCDBHostCreds'. "},
    {"CDB_PDB_OPTIONS_ERROR", "Impossibile usare le opzioni correlate a CDB con il modello specificato. Eseguire emcli senza queste opzioni. \n Se il modello di database contiene le informazioni su CDB/PDB, esse verranno create per impostazione predefinita."},
    {"PDB_INVALID_OPTION", "\u00c8 possibile specificare l'opzione -createDefaultPDB solo se viene usata l'opzione -isCDB."},
    {"MULTI_PDB_NOT_SUPPORTED", "Impossibile creare pi\u00f9 pluggable database se viene specificata l'opzione -moveDatafiles."},
    {"EXCLUDE_STANDBYS_NOT_APPLICABLE", "L'opzione -excludeStandbys \u00e8 valida solo se viene specificata l'opzione -moveDatafiles."},
    {"MEM_MGMT_TOTAL_MEM_REQUIRED","Specificare il parametro '-memoryMgmtTotalMemory'"},
    {"MEM_MGMT_TOTAL_SGA_REQUIRED","Specificare il parametro '-memoryMgmtTotalSga'"},
    {"MEM_MGMT_TOTAL_PGA_REQUIRED","Specificare il parametro '-memoryMgmtTotalPga'"},
    {"MEM_MGMT_TYPE_INVALID", "Valore non valido per memoryMgmtType. I valori validi sono: MANUAL, AMM e ASMM."},
    
            };

    /**
     * ListResourceBundle requires this override and calls it on the first key lookup to fill its
     * internal lookup table. Later lookups use that table rather than calling here again.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static array itself, so the rows are shared by every instance of this class.
        return contents;
    }
}
