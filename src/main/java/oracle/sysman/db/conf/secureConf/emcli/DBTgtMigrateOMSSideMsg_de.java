/*
 * Supplies the German texts for the messages and option help of the emcli verb
 * migrate_db_target_from_tcp_to_tcps, under the same 22 keys as the Spanish, French and Italian
 * bundles in this package. ResourceBundle.getBundle selects this class by its _de suffix for a
 * German locale. ListResourceBundle then calls getContents to build its key table, and callers
 * fetch a text by key and supply the values for its numbered placeholders.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so only that class's key lookup applies; a key not listed
 * here is searched for in whatever parent bundle ResourceBundle links in.
 */
public class DBTgtMigrateOMSSideMsg_de extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this when the first lookup builds its table, so the array has to be
	 * complete by then.
	 */
	@Override
	protected Object[][] getContents() {
		// Hands out the static array itself; a key repeated in it would keep only its later
		// message in the lookup table.
		return contents;
	}
	
	/**
	 * Each row is {key, text}, and {0}, {1} and {2} mark arguments: SUCCESS_MESSAGE given 1522 and
	 * TCPS reads "Das Ziel wurde erfolgreich mit Port und Protokoll als 1522, TCPS gespeichert".
	 */
	static final Object[][] contents = {
		{"SUCCESS_MESSAGE","Das Ziel wurde erfolgreich mit Port und Protokoll als {0}, {1} gespeichert"},
		{"VERB_FAILURE_MESSAGE","Fehler beim Verarbeiten des Verbs: {0}"},
		{"INVALID_INPUT","Ungültige Eingabe in der Datei: {0}. Prüfen Sie die Hilfe zu dem Verb."},
		{"TGT_NOT_EXISTS","Das angegebene Ziel {0} : {1} ist kein verwaltetes Ziel."},
		{"CWALLET_NOT_EXISTS","Die angegebene cwallet-Datei ist nicht vorhanden: {0}."},
		{"SWALLET_NOT_EXISTS","Die angegebene swallet-Datei ist nicht vorhanden: {0}."},
		{"CONN_FAILURE_MSG" , "Der Verbindungstest für das Ziel mit Port und Protokoll als {0}, {1} war nicht erfolgreich.\nFehlermeldung der Verbindung: {2}"},
		{"PROP_FAILURE_MSG" , "Fehler beim Aktualisieren der Konfigurationseigenschaften des Agent. {0}.\n"},
		{"END_POINTS_ERR" , "Fehler beim Abrufen der Endpunkte: {0}"},
		{ "VERB_EXAMPLE" ,"emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>  -wallet_location=\"/scratch/someuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
		{"INPUT_FILE_KEY_OPTION", "Die Eingabedatei muss \"target_name\" und \"target_type\" wie folgt enthalten: \n  target_name=db1 \n  target_type=rac_database \n"},
		{"WALLET_LOC_KEY_OPTION", "Option zur Angabe des Wallet-Speicherorts, um die Eigenschaften auf Seiten des Agent zu aktualisieren. \n"},
		{"WALLET_PASSWD_KEY_OPTION", "Option zur Angabe des Wallet-Kennworts, um die Eigenschaften auf Seiten des Agent zu aktualisieren. \n"},			
		{"WALLET_TYPE_KEY_OPTION", "Option zur Angabe des Wallet-Dateityps, um die Eigenschaften auf Seiten des Agent zu aktualisieren. \n"},
		{"TARGET_NAME_KEY_OPTION", "Option, mit der Sie den Zielnamen angeben können. \n"},
		{"TARGET_TYPE_KEY_OPTION", "Option, mit der Sie den Zieltyp angeben können \n"},
		{"DEBUG_OPTION", "Die einzugebende Option, wenn Debug ein- oder ausgeschaltet ist."},
		{"VALIDATE_OPTION", "Mit dieser Option können Sie festlegen, dass die Migration nur validiert wird. \n"},
		{"VERB_DESCR", "Wird zur Migration eines DB-Ziels in eine sichere Überwachungskonfiguration verwendet \n"},
		{"VERB_USAGE_ERROR" , "Fehler bei Verbverwendung..\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"Zielname\" \n        -target_type=\"Zieltyp\" \n        -wallet_location=\"<vollqualifizierter Wallet-Pfad>\" \n        -wallet_password=\"Wallet-Kennwort\" \n        -wallet_type=\"Wallet-Dateityp\" \n        [-debug] \n\nFühren Sie \"emcli help migrate_db_target_from_tcp_to_tcps\" aus, um weitere Beispiele zu erhalten.\n "},
		{"INPUT_FILE_ERROR", "Bei der Verarbeitung des Dateiinhalts ist ein Fehler aufgetreten.\n"},
		{"NO_TGT_MIGRATE", "Das Ziel wurde nicht migriert. Keine erfolgreiche Verbindung gefunden."},
	};
}
