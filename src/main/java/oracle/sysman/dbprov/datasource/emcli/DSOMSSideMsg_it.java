/*
 * Italian variant of the DSOMSSideMsg messages, chosen for a _it locale; getContents exposes the
 * key/value table that ListResourceBundle turns into its lookup.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_it extends ListResourceBundle
{
    /**
     * Each row pairs a String key with its Italian text, the second element being what getString
     * returns for that key.
     */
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
        {"DEFAULT_SCH", "Pianificazione non specificata. I valori predefiniti comportano l'esecuzione immediata." },
        {"ERROR", "Errore: " },
        {"INVALID_TIMEZONE", "Fuso orario non valido" },
        {"INVALID_DATE", "Data non valida" },
        {"INVALID_GRACE_PERIOD", "Periodo di proroga non valido" },
        {"INVALID_TIME", "Tempo non valido" }

    };

    /**
     * Returns the table field directly.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
