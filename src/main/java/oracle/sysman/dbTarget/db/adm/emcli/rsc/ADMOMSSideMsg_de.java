/*
 * Supplies the German text for the ADM command messages as key-value pairs, which
 * java.util.ResourceBundle selects when a caller asks for the ADMOMSSideMsg base name with a
 * German locale. The class holds no state beyond the static table, and getContents hands that
 * table to ListResourceBundle, which performs the key lookups.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

public class ADMOMSSideMsg_de extends ListResourceBundle {
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "Daten-ADM-Verben" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG", "Export erfolgreich"
            },

            { "ADM_IMPORT_MODEL_SUCESSFUL_MSG", "Import erfolgreich"
            },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG", "Liste wie folgt:"
            },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "Fehler: Datenbankverkn\u00fcpfung nicht erfolgreich."
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "Datenbankverkn\u00fcpfung erfolgreich."
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "Ziel {0} wurde erfolgreich mit dem ADM {1} verkn\u00fcpft."
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "Fehler: ADM-Modellname ist bereits vorhanden."
            },

            { "NO_ADM_EXIST", "Fehler: Kein ADM vorhanden." },

            { "APPLICATION_SUITE_HEADER", "Anwendungssuite" },

            { "ADM_HEADER", "ADM-Name" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "Das Datenbankziel ist ung\u00fcltig. Dies kann eine der folgenden Ursachen haben: Das Ziel ist kein g\u00fcltiges Ziel, das von Enterprise Manager \u00fcberwacht wird. Sie haben keine Berechtigung zur Anzeige des Ziels, oder die Datenbank ist nicht zur Verwendung dieses Features lizenziert. Geben Sie einen g\u00fcltigen Datenbankzielnamen an."
            },

            { "TARGET_HEADER", "Zielname" },

    };

    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy.
        return contents;
    }
}
