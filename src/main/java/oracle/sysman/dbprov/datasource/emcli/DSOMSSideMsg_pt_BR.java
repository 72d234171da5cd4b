/*
 * Brazilian Portuguese variant of the DSOMSSideMsg messages; getBundle matches it for language pt
 * with country BR, and falls back to less specific candidates for keys it lacks.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

public class DSOMSSideMsg_pt_BR extends ListResourceBundle
{
    /**
     * Country-level table; each row is a String key followed by the text shown for it.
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
        {"DEFAULT_SCH", "Programação não especificada, adotará como padrão a execução imediata" },
        {"ERROR", "Erro: " },
        {"INVALID_TIMEZONE", "Fuso Horário Inválido" },
        {"INVALID_DATE", "Data Inválida" },
        {"INVALID_GRACE_PERIOD", "Período de Tolerância Inválido" },
        {"INVALID_TIME", "Horário Inválido" }

    };

    /**
     * Returns the static array unchanged.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
