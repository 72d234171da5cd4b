/*
 * Carries the Italian texts for PDB relocation messages as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle selects it for base name
 * oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateOMSSideMsg when the locale is
 * Italian, after trying any country-specific _it_XX class. Callers read texts by key, and a key
 * absent everywhere in the parent chain makes getString throw MissingResourceException.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_it extends ListResourceBundle
{
	/**
	 * Same seventeen keys as the German, Spanish and French tables, each paired with its Italian
	 * text. Keys are case-sensitive and must match exactly. If a key appeared twice, the later row
	 * would win when the lookup map is built. Only SUBMIT_DP_CONFIRMATION ({0}, {1}) and
	 * NO_SUCH_TARGET ({0}) hold placeholders for the caller to fill. The trailing comma after the
	 * last row is legal and adds nothing.
	 */
	static final Object contents[][] = {
		{"SUBMIT_DP_CONFIRMATION",      "Sottomissione riuscita della procedura di distribuzione \"{0}\" con execution_guid=\"{1}\"." },
		{"TRACK_DP_EXECUTION",                 "Per controllare lo stato della procedura, usare il comando seguente:" }, 
		{"TARGET_NAME_MISSING",		 "Errore di sintassi: l'opzione -pdb_target_name \u00e8 obbligatoria." }, 
		{"NO_SUCH_TARGET",                     "Errore: -pdb_target_name non valido. \"{0}\" non \u00e8 una destinazione del pluggable database valida." }, 
		{"INPUT_FILE_MISSING",                 "Errore di sintassi: l'opzione -input_file \u00e8 obbligatoria." }, 
		{"NO_INPUT_PROP_AVAILABLE",        "Nessuna propriet\u00e0 di input disponibile per la sottomissione del verbo." },
		{"DEST_PDB_NAME_MISSING",		"La propriet\u00e0 \"DEST_PDB_NAME\" \u00e8 obbligatoria." },
		{"DEST_CDB_TARGET_MISSING",		"La propriet\u00e0 \"DEST_CDB_TARGET_NAME\" \u00e8 obbligatoria." },
		{"DEST_CDB_TYPE_MISSING",		"La propriet\u00e0 \"DEST_CDB_TARGET_TYPE\" \u00e8 obbligatoria." },
		{"DEST_PDB_NAME_ERROR" , "Il nome del pluggable database deve contenere almeno 1 carattere e al massimo 30 caratteri, iniziare con un carattere alfabetico e includere solo caratteri alfanumerici oppure il carattere '_'."},
		{"DEST_PDB_ALREADY_EXISTS" , "Il nome del pluggable database specificato esiste gi\u00e0 nel CDB di destinazione."},
		{"DEST_PDB_GDB_NAME_MATCH" , "Il nome del pluggable database non pu\u00f2 essere uguale al nome del container database."},
		{"PDB_NAMES_DIFF_MAX_AVAIL" , "Il nome del pluggable database di destinazione deve essere uguale a quello di origine per la modalit\u00e0 di riposizionamento Disponibilit\u00e0 massima."},
		{"PDB_POST_REL_VERSION_ERR" , "L'azione successiva al posizionamento non \u00e8 applicabile alle versioni del database precedenti alla 12.2.0.1.0."},
		{"DATAFILES_LOCATION_IN_ROOH" , "Il percorso specificato per la posizione dei file di dati si trova in una Oracle home di sola lettura."},
		{"PDB_POST_REL_STATUS_UP" , "L'azione successiva al riposizionamento \u00e8 applicabile solo al pluggable database dell'evento di eliminazione risultante dal riposizionamento Disponibilit\u00e0 massima."},
		{"PDB_POST_REL_TOMBSTONE_PDB_ERR" , "La destinazione non \u00e8 un pluggable database dell'evento di eliminazione. L'azione successiva al riposizionamento \u00e8 applicabile solo al pluggable database dell'evento di eliminazione risultante dal riposizionamento Disponibilit\u00e0 massima."},
		
	};

	/**
	 * Returns the static table directly; ListResourceBundle loads it into its own map on the first
	 * key request for this instance.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
