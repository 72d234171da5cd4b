/*
 * Supplies the Spanish text for the database import messages; getContents hands these rows to
 * ListResourceBundle, which answers getString calls from them.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_es extends ListResourceBundle {


    /**
     * Accented letters are written as Unicode escapes, which javac turns into characters before
     * parsing, so the source stays ASCII while the runtime strings carry the accents.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "Enviando procedimiento de importaci\u00F3n de base de datos..."
            },
            { "SUBMITTED",
              "El procedimiento de despliegue se ha ejecutado correctamente"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "Al enviar un trabajo de importaci\u00F3n, es obligatorio incluir un archivo de propiedades."
            },
            { "ERROR_IN_SUBMISSION",
              "Error al enviar el trabajo de importaci\u00F3n de base de datos."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS es una propiedad obligatoria."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID es una propiedad obligatoria."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "Error al obtener los detalles del destino mediante"+
              "TARGET_GUID."+
              ""
            }

        };

    /**
     * A null key or value in the returned rows makes ListResourceBundle throw NullPointerException
     * when it builds its map.
     */
    public Object[][] getContents()
    {
        return contents;
    }


}
