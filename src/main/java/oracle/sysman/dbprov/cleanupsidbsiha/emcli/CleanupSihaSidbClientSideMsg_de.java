/*
 * German help text for three emcli verbs, delete_oracle_restart, delete_oracle_database and
 * describe_input, served through the standard Java resource bundle lookup. The static table holds
 * ten key/value pairs: one label for the whole help group, then for each verb a help group label,
 * a one-line summary starting with "--", and a multi-line usage text. ListResourceBundle calls
 * getContents, builds its own key map from the pairs on the first lookup, and answers getString
 * for a German locale from that map. A key absent here is looked up in the parent bundle of the
 * chain, so keys must be spelled exactly as callers ask for them.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly and carries its own full table, while the English variant
 * only inherits the base CleanupSihaSidbClientSideMsg. When ResourceBundle.getBundle loads it
 * under that base name, the base bundle still becomes its parent and supplies any key missing
 * below.
 */
public class CleanupSihaSidbClientSideMsg_de extends ListResourceBundle
{
	/**
	 * Every row is a {key, value} pair of Strings. A null in either slot makes ListResourceBundle
	 * throw NullPointerException when it builds its map, and a repeated key keeps only the later
	 * value. The usage values are joined with + from literals only, so each folds into one
	 * compile-time constant. Inside them "\n\t" starts each line, the schedule field lines get
	 * newline, tab, space, tab from the "\n\t " + "\t" pieces, and a lone "\n" leaves a blank line
	 * between sections. Command names, flags, schedule field names and example command lines stay
	 * verbatim; only the prose is German.
	 */
	static final Object[][] contents = {
// BEGIN STRINGS OF THE DEFINED VERBS
		{
			"CLEANSIHASIDB_HELP_GROUP", "Verben für Bereinigung von Oracle Restart und Oracle Database"
		}
		, {
			"CLEANSIHA_HELP_GROUP", "Verben für Bereinigung von Oracle Restart"
		}
		, {
			"CLEANSIHA_SUMMARY", "-- Bereinigt Oracle Restart"
		}
		, {
			"CLEANSIHA_USAGE",
			"emcli delete_oracle_restart"
			+ "\n\t-input_file=data:\"absoluter Dateipfad\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nBeschreibung"
			+ "\n\tDekonfiguriert und löscht Oracle Restart (SIHA)"
			+ "\n"
			+ "\nOptionen"
			+ "\n\t -instances"
			+ "\n\t     Dekonfiguriert nur die Oracle Restart-(SIHA-)Instanz"
			+ "\n"
			+ "\n\t -software"
			+ "\n\t     Löscht das leere Oracle Restart (SIHA-)Home"
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Dekonfiguriert und löscht das Oracle Restart (SIHA-)Home"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Property-Datei, die die erforderlichen Parameter enthält, mit denen die Dekonfiguration und das Löschen von Oracle Restart durchgeführt werden kann"
			+ "\n\t     Verwenden Sie den Befehl \"emcli describe_input -oracle_restart\", um die Liste der Eigenschaften zur Durchführung des Bereinigungsvorgangs abzurufen."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: Häufigkeitstyp, mit dem Oracle Restart entfernt wird. Dies kann Intervall (in Minuten), wöchentlich, monatlich oder jährlich sein"
			+ "\n\t     start_time: Gibt die Startzeit zur Bereinigung von Oracle Restart im Format jj-MM-tt HH:mm an"
			+ "\n\t     end_time: Gibt die Endzeit der Bereinigung von Oracle Restart im Format jj-MM-tt HH:mm an"
			+ "\n\t     repeat: Wiederholungsrate bei der Bereinigung von Oracle Restart. Wenn für die Häufigkeit \"Intervall\" angegeben wird, wird die Wiederholung in Minuten angegeben"
			+ "\n\t     months: Anzahl Monate, nach denen die Bereinigung Oracle Restart wiederholt wird"
			+ "\n\t     days: Anzahl Tage, nach denen die Bereinigung von Oracle Restart wiederholt wird"
			+ "\n\t     tz: Zeitzonen-ID. Beispiel: tz:America/New_York"
			+ "\n"
			+ "\nExitcodes"
			+ "\n\t0 Bei Erfolg"
			+ "\n\t     Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war."
			+ "\n"
			+ "\nBeispiel"
			+ "\n\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t     Bereinigt die Oracle Restart-Instanzen basierend auf der Property-Datei \"deletesiha.txt\" mit dem angegebenen Ausführungsplan."
			+ "\n\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\""
			+ "\n\t     Bereinigt Oracle Restart basierend auf der Property-Datei \"deletesiha.txt\"."
			+ "\n"
		}
		, {
			"CLEANSIDB_HELP_GROUP", "Verben für Bereinigung von Oracle Database"
		}
		, {
			"CLEANSIDB_SUMMARY", "-- Oracle Database bereinigen"
		}
		, {
			"CLEANSIDB_USAGE",
			"emcli delete_oracle_database"
			+ "\n\t-input_file=data:\"absoluter Dateipfad\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nBeschreibung"
			+ "\n\tDekonfiguriert und löscht Oracle Database"
			+ "\n"
			+ "\nOptionen"
			+ "\n\t -software"
			+ "\n\t     Löscht das leere SIDB-Home"
			+ "\n"
			+ "\n\t -listeners"
			+ "\n\t     Löscht/dekonfiguriert Listener, die aus dem Oracle Home ausgeführt werden."
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Löscht die Instanzen, Listener und das Software-Home"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Property-Datei, die die erforderlichen Parameter enthält, mit denen die Dekonfiguration und das Löschen von Oracle Database durchgeführt werden kann"
			+ "\n\t     Verwenden Sie den Befehl \"emcli describe_input -oracle_database\", um die Liste der Eigenschaften zur Durchführung des Bereinigungsvorgangs abzurufen."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: Häufigkeitstyp, mit dem Oracle Database entfernt wird. Dies kann Intervall (in Minuten), wöchentlich, monatlich oder jährlich sein"
			+ "\n\t     start_time: Gibt die Startzeit zur Bereinigung von Oracle Database im Format jj-MM-tt HH:mm an"
			+ "\n\t     end_time: Gibt die Endzeit der Bereinigung von Oracle Database im Format jj-MM-tt HH:mm an"
			+ "\n\t     repeat: Wiederholungsrate bei der Bereinigung von Oracle Database. Wenn für die Häufigkeit \"Intervall\" angegeben wird, wird die Wiederholung in Minuten angegeben"
			+ "\n\t     months: Anzahl Monate, nach denen die Bereinigung Oracle Database wiederholt wird"
			+ "\n\t     days: Anzahl Tage, nach denen die Bereinigung von Oracle Database wiederholt wird"
			+ "\n\t     tz: Zeitzonen-ID. Beispiel: tz:America/New_York"
			+ "\n"
			+ "\nExitcodes"
			+ "\n\t0 Bei Erfolg"
			+ "\n\t     Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war."
			+ "\n"
			+ "\nBeispiel"
			+ "\n\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t     Bereinigt die Oracle Database-Instanzen basierend auf der Property-Datei \"deletesidb.txt\" mit dem angegebenen Ausführungsplan."
			+ "\n\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesiha.txt\""
			+ "\n\t     Bereinigt Oracle Database basierend auf der Property-Datei \"deletesidb.txt\"."
			+ "\n"
		}
		, {
			"DESCRIBE_INPUT_HELP_GROUP", "Beschreibung von Verben zur Bereinigung der Eingabe"
		}
		, {
			"DESCRIBE_INPUT_SUMMARY", "-- Beschreibt Bereinigung der Eingabe"
		}
		, {
			"DESCRIBE_INPUT_USAGE",
			"emcli describe_input"
			+ "\n\t[-oracle_restart|-oracle_database]"
			+ "\n"
			+ "\nBeschreibung"
			+ "\n\tBeschreibt die Eingabe zur Bereinigung von Oracle Restart (SIHA) und Oracle Database (SIDB)"
			+ "\n"
			+ "\nOptionen"
			+ "\n\t -oracle_restart"
			+ "\n\t     Beschreibt die Eingabe zur Bereinigung von Oracle Restart (SIHA)."
			+ "\n"
			+ "\n\t -oracle_database"
			+ "\n\t     Beschreibt die Eingabe zur Bereinigung von Oracle Database (SIDB)."
			+ "\n"
			+ "\nExitcodes"
			+ "\n\t0 Bei Erfolg"
			+ "\n\t     Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war."
			+ "\n"
			+ "\nBeispiel"
			+ "\n\temcli describe_input -oracle_restart"
			+ "\n\t    Beschreibt die Eingabe zur Bereinigung von Oracle Restart."
			+ "\n"
		}
,
// END STRINGS OF THE DEFINED VERBS
	};


	/**
	 * This is the one abstract method of ListResourceBundle. The superclass calls it once per
	 * instance to fill its lookup map, and handleGetObject and getKeys then read that map rather
	 * than the array, so the order of rows matters only when a key repeats.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance of this bundle
		// reads the same rows. A change made to an element after the first lookup would not reach
		// the map already built from it.
		return contents;
	}
}
