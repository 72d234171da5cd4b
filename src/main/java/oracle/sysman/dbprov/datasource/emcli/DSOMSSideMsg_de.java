/*
 * Supplies German text for the DSOMSSideMsg message keys; ResourceBundle.getBundle chooses this
 * class for a _de locale and reads its pairs through getContents. The table holds the
 * default-schedule notice, the error prefix and messages for an invalid time zone, date, grace
 * period and time.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_de extends ListResourceBundle
{
    static Object[][] contents = {
        {"DS_HELP_GROUP", "DS_HELP_GROUP"},
        {"CREATE_DS_SUMMARY", "CREATE_DS_SUMMARY"},
        {"CREATE_DS_SUMMARY_USAGE", "" },
        {"DESCRIBE_DS_SUMMARY", "" },
        {"DESCRIBE_DS_USAGE", "" },
        {"EDIT_DS_SUMMARY", "" },
        {"EDIT_DS_USAGE", "" },
        {"DELETE_DS_SUMMARY", "" },
        {"DELETE_DS_USAGE", "" },
        {"LIST_DS_SUMMARY", "" },
        {"LIST_DS_USAGE", "" },
        {"DEFAULT_SCH", "Ausführungsplan nicht angegeben, standardmäßig wird \"Sofort\" verwendet" },
        {"ERROR", "Fehler: " },
        {"INVALID_TIMEZONE", "Ungültige Zeitzone" },
        {"INVALID_DATE", "Ungültiges Datum" },
        {"INVALID_GRACE_PERIOD", "Ungültige Verlängerungsfrist" },
        {"INVALID_TIME", "Ungültige Zeit" }


    };


    /**
     * Hands back the static table itself, not a copy.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
