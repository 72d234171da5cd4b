/*
 * French variant of the DSOMSSideMsg messages, chosen by ResourceBundle.getBundle for a _fr
 * locale.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_fr extends ListResourceBundle
{
    /**
     * The field is static and not final, so all instances share this one array; ListResourceBundle
     * builds its lookup from it, and a key missing here is resolved from a parent bundle if
     * getBundle set one.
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
        {"DEFAULT_SCH", "Aucune programmation n'a été indiquée. Exécution immédiate par défaut" },
        {"ERROR", "Erreur : " },
        {"INVALID_TIMEZONE", "Fuseau horaire non valide" },
        {"INVALID_DATE", "Date non valide" },
        {"INVALID_GRACE_PERIOD", "Délai de grâce non valide" },
        {"INVALID_TIME", "Heure non valide" }
    };

    protected Object[][] getContents()
    {
        return contents;
    }
}
