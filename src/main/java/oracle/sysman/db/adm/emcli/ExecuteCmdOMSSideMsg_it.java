/*
 * Italian text for the ExecuteCmd message keys, reached through getBundle for locales whose
 * language is it. TARGET_DOES_NOT_EXIST_ERR holds the placeholder {0}, which MessageFormat
 * replaces with its first argument. For example, formatting the value with "orcl" puts orcl
 * between the quotation marks. Other keys hold no placeholder and can be shown as they are.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour beyond supplying the table, so a key absent here resolves through the parent
 * bundle set up by getBundle.
 */
public class ExecuteCmdOMSSideMsg_it extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
      {"TARGET_DOES_NOT_EXIST_ERR",
            "Errore: la destinazione o le destinazioni \"{0}\" non esistono"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "Impossibile ottenere \"credential_set_name\" e parametri che specificano le credenziali sostituite.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "Se sono presenti credenziali sostituite, devono essere specificate tutte quelle necessarie.\n" +
            "Per informazioni sui parametri delle credenziali di sostituzione necessarie, fare riferimento all'argomento della Guida relativo a \"execute_sql\".\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "Con il comando \"execute_sql\" è possibile specificare solo destinazioni di database, gruppi contenenti database, destinazioni ASM (Automatic Storage Management) oppure gruppi contenenti ASM.\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "Nome del set di credenziali non valido. Per informazioni sui nomi di set di credenziali validi, fare riferimento all'argomento della Guida relativo a \"execute_sql\".\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "Destinazioni riuscite"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "Le credenziali preferenziali non esistono per alcune destinazioni.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "Riepilogo esecuzione"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "Destinazioni non riuscite"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on each call rather than building a new one.
        return contents;
    }
}
