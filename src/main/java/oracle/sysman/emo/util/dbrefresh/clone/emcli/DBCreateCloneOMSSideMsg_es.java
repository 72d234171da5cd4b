/*
 * Spanish (es) versions of the clone-submission messages, chosen by ResourceBundle for Spanish
 * locales; a key missing here is looked up in the parent bundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_es extends ListResourceBundle
{

    static final Object[][] contents = {
         { "SUBMITTING", "Enviando procedimiento de clonación de base de datos..."},
         { "SUBMITTED", "El procedimiento de despliegue se ha ejecutado correctamente"},
         { "INPUT_FILE_NOT_PRESENT", "Al enviar un trabajo de clonación, es obligatorio incluir un archivo de propiedades."},
         { "CLONE_TYPE_NOT_PRESENT", "La propiedad 'CLONE_TYPE' es obligatoria."},
         { "ERROR_IN_SUBMISSION", "Error al enviar el trabajo de clonación de base de datos."},
         { "PREPARE_INIT_PARAMS", "Preparando los parámetros de inicialización para el trabajo de clonación."},
         { "REFDB_NOT_PRESENT", "La propiedad \"REFERENCE_DB_TARGET\" es obligatoria cuando la base de datos de origen es un RAC y no se ha podido definir automáticamente."},
    };

    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this public no-argument
     * constructor must stay.
     */
    public DBCreateCloneOMSSideMsg_es ()
    {
        super() ;
    }

    /**
     * ListResourceBundle calls this when it first needs a key; it hands back the shared static
     * array itself, not a copy.
     */
    public Object[][] getContents ()
    {
        return contents ;
    }
}
