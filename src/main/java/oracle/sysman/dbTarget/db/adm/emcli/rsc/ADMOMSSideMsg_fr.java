/*
 * Supplies the French text for the ADM command messages, which java.util.ResourceBundle picks for
 * a French locale under the ADMOMSSideMsg base name. The static table is the only state, and
 * getContents passes it to ListResourceBundle for lookup.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

public class ADMOMSSideMsg_fr extends ListResourceBundle {
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "Verbes ADM de donn\u00e9es" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG", "Export r\u00e9ussi" },

            { "ADM_IMPORT_MODEL_SUCESSFUL_MSG", "Import r\u00e9ussi" },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG", "Liste comme suit :" },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "Erreur : \u00e9chec de l'association de base de donn\u00e9es"
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "La base de donn\u00e9es a \u00e9t\u00e9 associ\u00e9e."
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "La cible {0} a \u00e9t\u00e9 associ\u00e9e \u00e0 l''ADM {1}."
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "Erreur : le nom de mod\u00e8le ADM existe d\u00e9j\u00e0."
            },

            { "NO_ADM_EXIST", "Erreur : aucun ADM n'existe." },

            { "APPLICATION_SUITE_HEADER", "Suite d'applications" },

            { "ADM_HEADER", "Nom d'ADM" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "La cible de base de donn\u00e9es n'est pas valide. Causes possibles : il ne s'agit pas d'une cible valide surveill\u00e9e par Enterprise Manager, vous ne disposez pas d'un acc\u00e8s de visualisation sur cette cible ou la base de donn\u00e9es n'a pas de licence pour utiliser cette fonctionnalit\u00e9. Indiquez un nom de cible de base de donn\u00e9es valide."
            },

            { "TARGET_HEADER", "Nom de cible" } };

    @Override
    public Object[][] getContents() {
        // Returns the shared static array directly.
        return contents;
    }
}
