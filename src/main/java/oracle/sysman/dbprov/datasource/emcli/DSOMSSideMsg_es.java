/*
 * Spanish variant of the DSOMSSideMsg messages, found by ResourceBundle.getBundle through the _es
 * class-name suffix.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_es extends ListResourceBundle
{
    /**
     * Key/value rows read by ListResourceBundle; the first element of each row must be a String
     * key, and each table in the other locale classes shown uses these same keys, so lookups
     * behave alike across locales.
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
        {"DEFAULT_SCH", "No se ha especificado la programación; por defecto será inmediata" },
        {"ERROR", "Error: " },
        {"INVALID_TIMEZONE", "Zona Horaria No Válida" },
        {"INVALID_DATE", "Fecha No Válida" },
        {"INVALID_GRACE_PERIOD", "Período de Gracia No Válido" },
        {"INVALID_TIME", "Hora no Válida" }
};

    /**
     * Returns the same static array on every call.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
