/*
 * Spanish text for the same message keys, picked by getBundle for locales whose language is es.
 * ListResourceBundle calls getContents on the first lookup and builds a map from the pairs. Every
 * key and value must therefore be non-null, or loading throws NullPointerException. Values for the
 * longer errors carry their own trailing newline, while the short labels such as TARGETS_FAILED do
 * not.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * The two-column array must hold a String key in the first column of each row, since
 * ListResourceBundle casts that column to String when it builds its map.
 */
public class ExecuteCmdOMSSideMsg_es extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "Error: Los destinos \"{0}\" no existen"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "No se puede tener \"credential_set_name\" y cualquier parámetro especificando credenciales de sustitución.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "Si hay credenciales de sustitución presentes, se deben especificar todas las necesarias.\n" +
            "Consulte la ayuda de \"execute_sql\" para obtener los parámetros de credenciales de sustitución necesarios.\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "Sólo los destinos de bases de datos, los grupos que contengan bases de datos, los destinos de Gestión Automática de Almacenamiento (ASM) o los grupos que contengan ASM se pueden especificar con el comando \"execute_sql\".\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "Nombre de juego de credenciales no válido. Consulte la ayuda de \"execute_sql\" para obtener nombres de juegos de credenciales válidos.\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "Destinos Correctos"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "No existen credenciales preferidas para algunos destinos.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "Resumen de Ejecución"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "Destinos Fallidos"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Hands back the static table as is; no copy is made here.
        return contents;
    }
}
