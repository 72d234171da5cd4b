/*
 * Holds the German texts for PDB relocation messages as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle chooses it for base name
 * oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateOMSSideMsg and a German locale. A
 * caller reads a text by key. A key missing here is looked up in the parent bundle chain, and if
 * no bundle in that chain has it, getString throws MissingResourceException.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_de extends ListResourceBundle
{
	/**
	 * Seventeen {key, text} rows; the trailing comma after the last row is legal Java and adds no
	 * row. A null key or text would make the first lookup throw NullPointerException, and a
	 * repeated key would keep only its later row. SUBMIT_DP_CONFIRMATION expects {0} and {1} to be
	 * filled, and NO_SUCH_TARGET expects {0}.
	 */
	static final Object contents[][] = { 
		{"SUBMIT_DP_CONFIRMATION",      "Deployment-Prozedur \"{0}\" erfolgreich mit execution_guid=\"{1}\" weitergeleitet." },
		{"TRACK_DP_EXECUTION",                 "Sie k\u00f6nnen den Status dieser Prozedur mit dem folgenden Befehl verfolgen:" }, 
		{"TARGET_NAME_MISSING",		 "Syntaxfehler: -pdb_target_name obligatorisch." }, 
		{"NO_SUCH_TARGET",                     "Fehler: -pdb_target_name ung\u00fcltig. \"{0}\" ist kein g\u00fcltiges integrierbares Datenbankziel." }, 
		{"INPUT_FILE_MISSING",                 "Syntaxfehler: -input_file erforderlich." }, 
		{"NO_INPUT_PROP_AVAILABLE",        "Keine Eingabeeigenschaften f\u00fcr Weiterleitung von Verb verf\u00fcgbar." },
		{"DEST_PDB_NAME_MISSING",		"Eigenschaft \"DEST_PDB_NAME\" ist obligatorisch." },
		{"DEST_CDB_TARGET_MISSING",		"Eigenschaft \"DEST_CDB_TARGET_NAME\" ist obligatorisch." },
		{"DEST_CDB_TYPE_MISSING",		"Eigenschaft \"DEST_CDB_TARGET_TYPE\" ist obligatorisch." },
		{"DEST_PDB_NAME_ERROR" , "Name der integrierbaren Datenbank muss zwischen 1 und 30 Zeichen umfassen, muss mit einem Buchstaben beginnen und darf nur alphanumerische Zeichen oder das Zeichen \"_\" enthalten."},
		{"DEST_PDB_ALREADY_EXISTS" , "Angegebener Name der integrierbaren Datenbank ist bereits in Ziel-CDB vorhanden."},
		{"DEST_PDB_GDB_NAME_MATCH" , "Name der integrierbaren Datenbank darf nicht identisch mit Name der Containerdatenbank sein."},
		{"PDB_NAMES_DIFF_MAX_AVAIL" , "Name der integrierbaren Zieldatenbank muss f\u00fcr den Umspeicherungsmodus der maximalen Verf\u00fcgbarkeit mit der Quelle identisch sein."},
		{"PDB_POST_REL_VERSION_ERR" , "Aktion nach der Umspeicherung ist f\u00fcr \u00e4ltere Datenbankversionen als 12.2.0.1.0 nicht anwendbar."},
		{"DATAFILES_LOCATION_IN_ROOH" , "Der angegebene Pfad f\u00fcr den Speicherort der Datendateien befindet sich in einem schreibgesch\u00fctzten Oracle Home."},
		{"PDB_POST_REL_STATUS_UP" , "Aktion nach der Umspeicherung darf nur an der integrierbaren Tombstone-Datenbank vorgenommen werden, die Ergebnis einer Umspeicherung mit maximaler Verf\u00fcgbarkeit ist."},
		{"PDB_POST_REL_TOMBSTONE_PDB_ERR" , "Angegebenes Ziel ist nicht eine integrierbare Tombstone-Datenbank. Aktion nach der Umspeicherung darf nur an der integrierbaren Tombstone-Datenbank vorgenommen werden, die Ergebnis einer Umspeicherung mit maximaler Verf\u00fcgbarkeit ist."},
		
	};

	/**
	 * Returns the shared static table itself rather than a copy, and ListResourceBundle builds its
	 * lookup map from it once per instance.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
