/*
 * Supplies the Italian text for the db_clone_management command-line verb as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle chooses this class for an Italian locale
 * by its _it suffix and builds its lookup from getContents. The table carries the same three keys
 * as the other locale bundles, for the help-group label, the summary and the usage text, so the
 * caller's single key finds the Italian wording. The usage text follows the same layout as its
 * siblings: a synopsis, then description, command, option and help sections, each indented with
 * tabs.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing the translatable messages
 *  for the Database Clone Management verb.
 */
public class DBCloneMgmtClientSideMsg_it extends ListResourceBundle
{
	/**
	 * The contents of this ListResourceBundle. (The messages.)
	 */
	static final Object[][] contents =
		{
			{
				"DBCLONEMGMT_HELP_GROUP",
				"Verbo di gestione delle copie di database"
			},
			{
				"DBCLONEMGMT_SUMMARY",
				"-- Gestione del ciclo di vita delle copie di database"
			},
			{
				"DBCLONEMGMT_USAGE",
				"emcli db_clone_management <comando> <opzioni>\n\n\t" +
				"<comando>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n\t" +
				"            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n\t" +
				"            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n\t" +
				"            -listDatabaseBackups | -listDatabaseSnapshots}\n\n\t" +
				"<opzioni>: -target_name=\"nome della destinazione database\"\n\t           " +
				"-target_type=\"tipo di destinazione database: <oracle_database | rac_database>\"\n\t           " +
				"[-clone_type=\"tipo di copia - <LIVE | POINT_IN_TIME>\"]\n\t           " +
				"{-input_file=\"percorso del file di input\" |\n\t            " +
				"-print_properties=\"visualizza le propriet" + '\u00E0' + " per il file di input\"}\n\n\t" +
				"Digitare \"emcli db_clone_management <comando> -usage\" per visualizzare le informazioni dettagliate sull'uso del verbo.\n\n" +
				"Descrizione:\n\t" +
				"verbo per la gestione del ciclo di vita delle copie di database.\n\n" +
				"Comandi:\n\t" +
				"-createFullClonePDB\n\t\t" +
				"Crea un pluggable database full clone.\n\t" +
				"-createFullClone\n\t\t" +
				"Crea un database full clone.\n\t" +
				"-createTestMaster\n\t\t" +
				"Crea un database principale di test.\n\t" +
				"-createCloneDB\n\t\t" +
				"Crea un database CloneDB.\n\t" +
				"-createSnapClone\n\t\t" +
				"Crea un database snap clone.\n\t" +
				"-createSnapshotClone\n\t\t" +
				"Crea una copia del database con sparsit" + '\u00e0' + " Exadata.\n\t" +
				"-enableTestMaster\n\t\t" +
				"Abilita un database come database principale di test.\n\t" +
				"-disableTestMaster\n\t\t" +
				"Disabilita un database come database principale di test.\n\t" +
				"-refreshDatabase\n\t\t" +
				"Aggiorna un database dalla relativa origine.\n\t" +
				"-deleteDatabase\n\t\t" +
				"Elimina un database e rimuove la destinazione da Enterprise Manager.\n\t" +
				"-listClones\n\t\t" +
				"Elenca le copie di un database.\n\t" +
				"-listTestMasters\n\t\t" +
				"Elenca i database principali di test.\n\t" +
				"-listDatabaseBackups\n\t\t" +
				"Elenca i profili di backup RMAN e di immagine di un database.\n\t" +
				"-listDatabaseSnapshots\n\t\t" +
				"Elenca i profili di snapshot di un database.\n\n" +
				"Opzioni:\n\t" +
				"-target_name\n\t\t" +
				"Nome della destinazione database. Rende obbligatoria la presenza dell'opzione -target_type.\n\t" +
				"-target_type\n\t\t" +
				"Tipo della destinazione database. Valori possibili: \n\t\t\t" +
				"- \"oracle_database\" per un database a istanza singola;\n\t\t\t" +
				"- \"rac_database\" per un database RAC.\n\t" +
				"-clone_type\n\t\t" +
				"Tipo della copia. Valori possibili: \n\t\t\t" +
				"- \"LIVE\" per eseguire una copia con la funzione live clone.\n\t\t\t" +
				"- \"POINT_IN_TIME\" per eseguire una copia al Point in Time precedente.\n\t" +
				"-input_file\n\t\t" +
				"Percorso del file che contiene le propriet" + '\u00E0' + " di input.\n\n" +
				"Guida:\n\t" +
				"-print_properties\n\t\t" +
				"Visualizza le propriet" + '\u00E0' + " di input necessarie per le procedure di copia del database." +
				" Rende obbligatoria la presenza delle opzioni -target_name e -target_type.\n\t" +
				"-usage\n\t\t" +
				"Opzione che consente di visualizzare le informazioni dettagliate sull'uso del verbo.\n"
			}
		};


	/**
	 * Gets the contents of this resource bundle.
	 *
	 * @return the contents of this resource bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
