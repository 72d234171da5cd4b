/*
 * Supplies the German text for the seven messages of the database import command, keyed by the
 * same ASCII identifiers that the calling code passes to ResourceBundle lookups.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_de extends ListResourceBundle {


    /**
     * Each row is a key followed by its message. ListResourceBundle reads the rows into a map on
     * the first lookup. A key missing here is looked up in the parent bundle that getBundle
     * attached.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "Datenbankimportprozedur wird weitergeleitet..."
            },
            { "SUBMITTED",
              "Deployment-Prozedur erfolgreich weitergeleitet"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Importjobs obligatorisch."
            },
            { "ERROR_IN_SUBMISSION",
              "Fehler beim Weiterleiten des Datenbankimportjobs."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS ist eine obligatorische Eigenschaft."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID ist eine obligatorische Eigenschaft."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "Fehler beim Abrufen der Zieldetails mit TARGET_GUID."
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}
