/*
 * Supplies the Italian texts for the PDB command messages as a ListResourceBundle. The contents
 * table pairs each message key with its localized string, and getContents hands that table to the
 * ResourceBundle machinery, which builds its lookup map from it on first use. Placeholders such as
 * {0} and {1} are positional slots in java.text.MessageFormat syntax for a caller to fill in; the
 * bundle itself formats nothing.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _it suffix for an Italian locale. A key absent
 * here is looked up in the parent bundle chain instead.
 */
public class PDBOMSSideMsg_it extends ListResourceBundle {

	/**
	 * Each row is a two-element pair with the key first. When it loads the table,
	 * ListResourceBundle rejects a null key or value with a NullPointerException. If a key
	 * appeared twice, the later row would win. The rows carry the same keys in the same order as
	 * the Japanese bundle. Under MessageFormat syntax, the doubled apostrophe in l''host
	 * (INVALID_PRIV_CREDS) stands for one literal apostrophe in the formatted text.
	 */
	final static Object[][] contents = {
		{"PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED", "Specificare il parametro '-pdbTemplateNameInSWLIB'."},
		{"PDB_TEMP_STAGING_LOCATION_REQUIRED" , "Specificare il parametro '-tempStagingLocation'."},
		{"NOT_VALID_TEMPLATE_TYPE" , "Valore non valido per '-unplugPDBTemplateType'. I valori validi sono ARCHIVE, RMAN e XML."},
		{"INVALID_CDB_TARGET" , "Il nome destinazione CDB specificato, {0}, non indica una destinazione valida in Enterprise Manager."},
		{ "PDB_NOT_VALID_FOR_CDB" , "Il PDB specificato \"{0}\" non è un PDB valido nel CDB \"{1}\"."},
		{"UNABLE_TO_RETRIEVE_HOST_NAME" , "Impossibile identificare il nome host in cui è in esecuzione il CDB specificato."},
		{"UNABLE_TO_RETRIEVE_HOST_CREDS" , "Impossibile identificare le credenziali host fornite."},
		{"PDB_ARCHIVE_PARAMS_REQUIRED", "Specificare il parametro '-pdbArchiveLocation'."},
		{"PDB_FILE_SET_REQUIRED", "Specificare i parametri '-pdbDatabackup' e '-pdbMetadataFile'."},
		{"PDB_XML_REQUIRED", "Specificare il parametro '-pdbMetadataFile'."},
		{"PDB_ON_ASM", "Il PDB specificato è memorizzato in ASM. Per un PDB memorizzato in ASM '-unplugPDBTemplateType' può assumere solo il valore RMAN o XML."},
		{"SUBMITTED", "Sottomissione del job di creazione del database riuscita. L'ID di esecuzione della procedura è: "},
		{"DELETE_PDB_SUBMITTED", "Sottomissione del job di eliminazione del database riuscita. L'ID di esecuzione della procedura è: "},
		{"SMF_WARNINGS_FOUND", "Avvertenze snap clone:"},
		{"SMF_WARNINGS_IGNORE", "Per ignorare queste avvertenze e proseguire con l'eliminazione, sottomettere di nuovo il comando con '-ignoreStorageWarnings'."},
		{"SMF_WARNINGS_IGNORE_NOTE", "NOTA: se ai PDB snap clone sono associate avvertenze e si sceglie di continuare l'operazione, <br>la memorizzazione non verrà reclamata server di memorizzazione e sarà necessario eseguire un cleanup manuale dalla pagina di registrazione della memorizzazione."},
                {"PDB_NAME_INVALID", "Nome PDB non valido"},
		{"UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS" , "Impossibile identificare le credenziali host privilegiate fornite."},
		{"PROFILE_NAME_NOT_SPECIFIED" , "Specificare il parametro `-profileName`."},
		{"PROFILE_URN_NOT_SPECIFIED" , "Specificare il parametro `-profileURN`."},
		{"INVALID_CDB_HOST_CREDS", "La credenziale host {0} specificata per il CDB di destinazione non è valida."},
		{"INVALID_CDB_TARGET_CREDS", "La credenziale {0} specificata per il CDB di destinazione non è valida."},
		{"INVALID_SRC_CDB_HOST_CREDS", "La credenziale host {0} specificata per il CDB di origine non è valida."},
		{"INVALID_CDB_SRC_CREDS", "La credenziale {0} specificata per il CDB di origine non è valida."},
		{"INVALID_PRIV_CREDS", "La credenziale con privilegi {0} specificata per l''host {1} non è valida."},
		{"PRIV_CREDS_REQUIRED", "È necessario usare 'cdbHostPrivCreds' per eliminare i volumi snap clone."},
		{"INVALID_PDBADMIN_CREDS", "La credenziale di amministrazione PDB {0} specificata non è valida."},
		{"PROFILE_LOCATION_NOT_SPECIFIED", "Specificare il parametro `-profileLocation`."},
		{"PROFILE_NAME_EXISTS", "Il nome profilo `{0}` specificato esiste già nella libreria software. Fornire un nome diverso."},
		{"INVALID_PROFILE_URN", "URN profilo non valido"},
		{"PROFILE_LOCATION_ORACLE_OWNED", "La posizione profilo `{0}` specificata non è scrivibile. Fornire una posizione diversa."},
		{"PDB_NOT_UP_ERROR", "Il PDB di origine {0} specificato non è aperto. "},
		{"VERSION_MISMATCH", "La versione del PDB ({0}) nel profilo non corrisponde alla versione CDB di destinazione ({1})"},
		{"VERSION_ERROR", "Errore durante il recupero della versione del database"},
		{"PROFILE_NAME_NOT_VALID", "Il nome entità non può contenere il carattere \"/\""},
		{"CLONE_VERSION_MISMATCH", "La versione del PDB di origine ({0}) non corrisponde alla versione CDB di destinazione ({1})"}
	};
	/**
	 * Returns the static array itself, not a copy. ListResourceBundle reads it once per bundle
	 * instance and caches the resulting map, so message changes belong in the contents
	 * initializer.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
