/*
 * Provides the Italian text for the ADM command-line messages as a ListResourceBundle, which
 * ResourceBundle lookup picks for an Italian locale; any key absent here is resolved from the
 * parent bundle. The static contents array is fetched once through getContents, and the base class
 * answers later lookups from its cached map. The usage, summary, response-failed and
 * exception-thrown entries map to their own key, so users see that key text.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Every accented letter in these values is written as a Unicode escape, so unlike the Korean
 * bundle this text does not depend on the compiler's source encoding. Formatting
 * ADM_TARGET_ASSOCS_SUCCESSFUL_MSG with the arguments db1 and m1 gives La destinazione db1 è stata
 * associata all'ADM m1, with one apostrophe printed from the doubled quote.
 */
public class ADMOMSSideMsg_it extends ListResourceBundle {
    /**
     * {key, value} rows. all''ADM doubles the quote so the formatter prints one apostrophe and
     * still substitutes {1}. Strings without arguments keep a single apostrophe.
     */
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "Verbi ADM di dati" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG", "Esportazione riuscita" },

            { "ADM_IMPORT_MODEL_SUCESSFUL_MSG", "Importazione riuscita" },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG", "Elenca come segue:" },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "Errore: associazione del database non riuscita."
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "Associazione del database riuscita."
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "La destinazione {0} \u00e8 stata associata all''ADM {1}."
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "Errore: il nome ADM esiste gi\u00e0."
            },

            { "NO_ADM_EXIST", "Errore: non esiste alcun ADM." },

            { "APPLICATION_SUITE_HEADER", "Suite di applicazioni" },

            { "ADM_HEADER", "Nome ADM" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "La destinazione di database non \u00e8 valida. La causa pu\u00f2 essere una delle seguenti: non \u00e8 una destinazione valida controllata da Enterprise Manager, non si dispone dell'accesso in visualizzazione alla destinazione o il database non dispone della licenza per usare questa funzione. Specificare un nome destinazione di database valido."
            },

            { "TARGET_HEADER", "Nome destinazione" }, };

    /**
     * Read once into the bundle's cached map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array.
        return contents;
    }
}
