/*
 * Supplies the German text for the db_clone_management command-line verb as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class for a German locale by
 * its _de suffix, reads getContents to build its key lookup, and then answers lookups by key. The
 * static contents table has three key/value rows: a short help-group label, a one-line summary and
 * a long usage text. The keys must stay identical to those in the sibling locale classes, so that
 * one lookup key returns the matching translation in each language. Keys missing here fall back to
 * whatever parent bundle getBundle attaches.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing the translatable messages
 *  for the Database Clone Management verb.
 */
public class DBCloneMgmtClientSideMsg_de extends ListResourceBundle
{
	/**
	 * The contents of this ListResourceBundle. (The messages.)
	 */
	static final Object[][] contents =
		{
			{
				"DBCLONEMGMT_HELP_GROUP",
				"Verb zur Verwaltung von Datenbankklonen"
			},
			{
				"DBCLONEMGMT_SUMMARY",
				"-- Verwaltung von Lebenszyklus der Datenbankklone"
			},
			{
				"DBCLONEMGMT_USAGE",
				"emcli db_clone_management <command> <options>\n\n\t" +
				"<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n\t" +
				"            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n\t" +
				"            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n\t" +
				"            -listDatabaseBackups | -listDatabaseSnapshots}\n\n\t" +
				"<options>: -target_name=\"database target name\"\n\t           " +
				"-target_type=\"database target type - <oracle_database | rac_database>\"\n\t           " +
				"[-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]\n\t           " +
				"{-input_file=\"path of the input file\" |\n\t            " +
				"-print_properties=\"print properties for the input file\"}\n\n\t" +
				"Geben Sie \"emcli db_clone_management <command> -usage\" ein, um ausf" + '\u00FC' + "hrliche Informationen zur Verwendung des Verbs anzuzeigen.\n\n" +
				"Beschreibung:\n\t" +
				"Verb f" + '\u00FC' + "r die Verwaltung des Lebenszyklus von Datenbankklonen.\n\n" +
				"Befehle:\n\t" +
				"-createFullClonePDB\n\t\t" +
				"Integrierbare Full-Clone-Datenbank erstellen.\n\t" +
				"-createFullClone\n\t\t" +
				"Full-Clone-Datenbank erstellen.\n\t" +
				"-createTestMaster\n\t\t" +
				"Testmasterdatenbank erstellen.\n\t" +
				"-createCloneDB\n\t\t" +
				"CloneDB-Datenbank erstellen.\n\t" +
				"-createSnapClone\n\t\t" +
				"Snap-Clone-Datenbank erstellen.\n\t" +
				"-createSnapshotClone\n\t\t" +
				"Exadata-Sparse-Clone-Datenbank erstellen.\n\t" +
				"-enableTestMaster\n\t\t" +
				"Datenbank als Testmaster aktivieren.\n\t" +
				"-disableTestMaster\n\t\t" +
				"Datenbank als Testmaster deaktivieren.\n\t" +
				"-refreshDatabase\n\t\t" +
				"Datenbank aus der zugeh" + '\u00F6' + "rigen Quelle aktualisieren.\n\t" +
				"-deleteDatabase\n\t\t" +
				"Datenbank l" + '\u00F6' + "schen und das Ziel aus Enterprise Manager entfernen.\n\t" +
				"-listClones\n\t\t" +
				"Klone einer Datenbank auflisten.\n\t" +
				"-listTestMasters\n\t\t" +
				"Testmasterdatenbanken auflisten.\n\t" +
				"-listDatabaseBackups\n\t\t" +
				"RMAN-Backup- und -Imageprofile einer Datenbank auflisten.\n\t" +
				"-listDatabaseSnapshots\n\t\t" +
				"Snapshot-Profile einer Datenbank auflisten.\n\n" +
				"Optionen:\n\t" +
				"-target_name\n\t\t" +
				"Name des Datenbankziels. Hierf" + '\u00FC' + "r ist die Angabe von \"-target_type\" erforderlich.\n\t" +
				"-target_type\n\t\t" +
				"Typ des Datenbankziels. M" + '\u00F6' + "gliche Werte: \n\t\t\t" +
				"- \"oracle_database\" f" + '\u00FC' + "r eine Einzelinstanzdatenbank.\n\t\t\t" +
				"- \"rac_database\" f" + '\u00FC' + "r eine RAC-Datenbank.\n\t" +
				"-clone_type\n\t\t" +
				"Typ des Klons. M" + '\u00F6' + "gliche Werte: \n\t\t\t" +
				"- \"LIVE\" zum Erstellen eines Liveklons.\n\t\t\t" +
				"- \"POINT_IN_TIME\" zum Erstellen eines Klons mit Daten eines fr" + '\u00FC' + "heren Zeitpunkts.\n\t" +
				"-input_file\n\t\t" +
				"Pfad zur Datei mit Eingabeeigenschaften.\n\n" +
				"Hilfe:\n\t" +
				"-print_properties\n\t\t" +
				"Eingabeeigenschaften drucken, die f" + '\u00FC' + "r Prozeduren zum Erstellen von Datenbankklonen erforderlich sind. " +
				"Hierf" + '\u00FC' + "r ist die Angabe von \"-target_name\" und \"-target_type\" erforderlich.\n\t" +
				"-usage\n\t\t" +
				"Option zum Anzeigen der ausf" + '\u00FC' + "hrlichen Verwendung des Verbs.\n"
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
