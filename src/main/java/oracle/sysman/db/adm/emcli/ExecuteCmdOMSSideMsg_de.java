/*
 * German text for the ExecuteCmd message keys, stored as key/value pairs that ListResourceBundle
 * reads through getContents. ResourceBundle.getBundle chooses this class for a German locale by
 * the _de suffix on the base name. A key that is missing here is looked up in the parent bundle
 * that getBundle chains to. Keys must be spelled exactly as the calling code asks for them, or the
 * lookup falls through to that parent.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base message class, so the link to the base
 * bundle comes only from getBundle's parent chain.
 */
public class ExecuteCmdOMSSideMsg_de extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "Fehler: Ziele \"{0}\" sind nicht vorhanden"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "\"credential_set_name\" und Parameter, die außer Kraft gesetzte Zugangsdaten angeben, können nicht gleichzeitig vorhanden sein.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "Wenn außer Kraft gesetzte Zugangsdaten vorhanden sind, müssen alle obligatorischen Zugangsdaten angegeben werden.\n" +
            "In der Hilfe zu \"execute_sql\" werden die erforderlichen Parameter für das Außerkraftsetzen von Zugangsdaten angegeben.\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "Nur Datenbankziele, Gruppen, die Datenbanken enthalten, Automatic Storage Management-(ASM-)Ziele oder Gruppen, die ASM enthalten, können mit dem Befehl \"execute_sql\" angegeben werden.\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "Ungültiger Name für Zugangsdatenset. Hilfe zu gültigen Namen für ein Zugangsdatenset finden Sie in der Hilfe zu \"execute_sql\".\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "Ziele erfolgreich"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "Für einige Ziele sind keine bevorzugten Zugangsdaten vorhanden.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "Ausführungszusammenfassung"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "Ziele nicht erfolgreich"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, so a caller that changes its rows changes the
        // table for anything that reads it later.
        return contents;
    }
}
