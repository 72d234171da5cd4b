/*
 * Provides the Spanish text for the ADM command-line messages as a ListResourceBundle, which
 * ResourceBundle lookup picks when the requested locale is Spanish; any key missing here is
 * resolved from the parent bundle instead. The base class pulls the static contents array through
 * getContents once and answers each later lookup from the map it caches. The usage, summary,
 * response-failed and exception-thrown entries carry their own key as the value, so those messages
 * reach users untranslated.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Accented characters are mixed here: some are written as Unicode escapes, as in Exportación,
 * while asociación and ningún are typed literally, so those entries stay correct only if the
 * compiler's source encoding matches the file. Formatting ADM_TARGET_ASSOCS_SUCCESSFUL_MSG with
 * the arguments db1 and m1 gives El destino db1 se ha asociado correctamente al m1 de ADM.
 */
public class ADMOMSSideMsg_es extends ListResourceBundle {
    /**
     * Rows are {key, value} pairs. Keys must stay spelled exactly as looked up, including
     * SUCESSFUL. {0} and {1} are argument slots for the formatter.
     */
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "Verbos de adm de Datos" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG", "Exportaci\u00f3n correcta"
            }, { "ADM_IMPORT_MODEL_SUCESSFUL_MSG", "Importaci\u00f3n correcta"
            },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG", "Se muestra de la siguiente forma:"
            },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "Error: fallo en la asociación de la base de datos."
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "La asociación de la base de datos se ha realizado correctamente."
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "El destino {0} se ha asociado correctamente al {1} de ADM."
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "Error: el nombre del modelo de ADM ya existe."
            },

            { "NO_ADM_EXIST", "Error: no existe ningún ADM."
            },

            { "APPLICATION_SUITE_HEADER", "Serie de Aplicaciones"
            },

            { "ADM_HEADER", "Nombre de ADM" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "El destino de la base de datos no es v\u00e1lido. Puede estar causado por uno de los siguientes motivos: El destino no es un destino v\u00e1lido controlado por Enterprise Manager; no tiene acceso de visualizaci\u00f3n al destino o la base de datos no tiene licencia para utilizar esta funci\u00f3n. Especifique un nombre de destino de base de datos v\u00e1lido."
            },

            { "TARGET_HEADER", "Nombre de Destino" }, };

    /**
     * ListResourceBundle builds and caches its lookup map from this array on first use.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array directly; callers share it.
        return contents;
    }
}
