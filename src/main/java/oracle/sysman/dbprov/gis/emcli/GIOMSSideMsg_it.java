/*
 * Carries the Italian wording of the GI command-line messages. ResourceBundle.getBundle resolves
 * this class for an Italian locale through the _it suffix. The ListResourceBundle base turns the
 * pairs from getContents into its key lookup, so getString finds a text here or, if the key is not
 * listed, in the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_it extends ListResourceBundle
{
	
    /**
     * Key/value rows with String keys, keyed exactly like the other locale bundles. A key listed
     * with empty text is still a hit, so it does not reach the parent. The variable list is one
     * compile-time string whose lines keep the English property names and the literal storage
     * values OmsShared, AgentShared and Nfs.
     */
    static Object[][] contents = {
		 {"GI_HELP_GROUP", "GI_HELP_GROUP"}, 
		 {"CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY"},
		 {"CREATE_GI_SUMMARY_USAGE", ""},
		 {"DESCRIBE_GI_SUMMARY", ""},
		 {"DESCRIBE_GI_USAGE", ""},
		 {"EDIT_GI_SUMMARY", ""},
		 {"EDIT_GI_USAGE", ""},
		 {"DELETE_GI_SUMMARY", ""},
		 {"DELETE_GI_USAGE", ""},
		 {"LIST_GI_SUMMARY", ""},
		 {"LIST_GI_USAGE", ""},
	
		 {"DEFAULT_SCH", "Pianificazione non specificata. I valori predefiniti comportano l'esecuzione immediata."},
		 {"ERROR", "Errore: "},
		 {"INVALID_TIMEZONE", "Fuso orario non valido"},
		 {"INVALID_DATE", "Data non valida"},
		 {"INVALID_GRACE_PERIOD", "Periodo di proroga non valido"},
		 {"INVALID_TIME", "Tempo non valido"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  Variabili da specificare nel file delle proprietà di input:\n" +
				 "  IMAGE_ID - ID di un'immagine finale esistente (facoltativo).\n" +
				 "  IMAGE_NAME - Nome dell'immagine. Da specificare se non viene fornito l'ID immagine.\n" +
				 "  IMAGE_DESCRIPTION - Descrizione dell'immagine. Da specificare se non viene fornito l'ID immagine.\n" + 
				 "  IMAGE_NOTES - Note per il componente profilo dell'immagine finale.\n" + 
				 "  REF_TARGET_NAME - Nome destinazione della Oracle home.\n" +
				 "  IMAGE_SWLIB_LOC - Posizione del componente profilo dell'immagine finale da creare nella libreria software.\n" +
				 "  REF_GI_CREDENTIALS - Credenziali denominate della Oracle home Grid di riferimento nel formato <nome credenziale>:<proprietario credenziale>.\n" +
				 "  REF_HOST_CREDENTIALS - Credenziali denominate della Oracle home database di riferimento nel formato <nome credenziale>:<proprietario credenziale>.\n" +
				 "  WORKING_DIRECTORY - Directory di lavoro.\n" +
				 "  STORAGE_TYPE_FOR_SWLIB - Tipo di memorizzazione della libreria software. Valori possibili: OmsShared, AgentShared, Nfs.\n" +
				 "  STORAGE_NAME_FOR_SWLIB - Nome memoria della libreria software.\n" +
				 "  VERSION_NAME - Nome della versione.\n"},
    };
	
    /**
     * Returns the shared static array directly, which ListResourceBundle reads to build its
     * lookup.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}
