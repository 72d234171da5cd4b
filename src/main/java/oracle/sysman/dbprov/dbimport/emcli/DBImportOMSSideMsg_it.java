/*
 * Supplies the Italian text for the database import messages; ListResourceBundle reads the table
 * below through getContents and answers key lookups from it.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_it extends ListResourceBundle {


    /**
     * The property names HOST_CREDS, DB_TARGET_GUID and TARGET_GUID stay untranslated inside the
     * Italian text. The keys on the left must be identical across every language table, so that
     * one lookup key finds its message in each.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "Sottomissione della procedura di importazione del database in "+
              "corso..."
            },
            { "SUBMITTED",
              "Sottomissione della procedura di distribuzione riuscita"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "Il file di input con propriet\u00E0 \u00E8 obbligatorio per la sottomissione di "+
              "un job di importazione."
            },
            { "ERROR_IN_SUBMISSION",
              "Si \u00E8 verificato un errore durante la sottomissione del job di "+
              "importazione del database."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS \u00E8 una propriet\u00E0 obbligatoria."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID \u00E8 una propriet\u00E0 obbligatoria."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "Errore durante il recupero dei dettagli per la destinazione "+
              "mediante TARGET_GUID."
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}
