/*
 * Supplies the Spanish text for the messages of a Data Guard command-line client as a
 * java.util.ListResourceBundle. The class name ends in _es, so ResourceBundle.getBundle picks it
 * for Spanish locales when asked for the base name DGEMCLIOMSSideMsg. Its only data is one static
 * table of key and text pairs, which getContents hands to the ListResourceBundle machinery, and
 * lookups by key then return the Spanish string. Many texts carry {0} or {1} placeholders in
 * java.text.MessageFormat style, which the caller fills in afterwards. Keys absent here resolve
 * through the bundle's parent chain instead.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * The class declares no constructor, so ResourceBundle uses the implicit public no-argument one
 * when it creates the class by name through reflection. Renaming the class or its package, or
 * changing the _es suffix, changes which base name and locale it answers for. Only getContents is
 * overridden; handleGetObject and getKeys come from ListResourceBundle, which serves them from the
 * table below. A getString call for a key that neither this table nor any parent supplies ends in
 * a MissingResourceException.
 */
public class DGEMCLIOMSSideMsg_es extends ListResourceBundle {

    /**
     * Each row is a two-element pair with a String key first and its Spanish text second, and only
     * the second element is translated. A key has to match the one the calling code passes to
     * getString and the one used for the same text in the other locale bundles. Literals split
     * with + are joined at compile time into one string per row. Placeholders are numbered from
     * zero in argument order, so NO_NAMED_CREDENTIALS_SET formatted with C1 and U1 reads ...con
     * nombre "C1" para el usuario "U1". An embedded \n breaks VERIFY_VERB_INVALID_OPTIONS_PROVIDED
     * over two lines, and the warning texts put blank lines before and after themselves.
     */
    static final Object[][] contents = {
            {"DEFAULT_JOB_DESC", "Trabajo ejecutado mediante la interfaz de línea de comandos de Enterprise Manager."},
            {"NO_CREDENTIALS_SET",
                    "Error: no se puede recuperar la base de datos o las " + "credenciales de host preferidas para el destino \"{0}\"."},
            {"NO_NAMED_CREDENTIALS_SET",
                    "Error: no se puede recuperar las credenciales " + "con nombre \"{0}\" para el usuario \"{1}\"."},
            {"INVALID_CRED_TYPE",
                    "Error: Credenciales no válidas \"{0}\" para el " + "tipo de credencial \"{1}\"."},
            {"SYNTAX_ERROR_NO_ASM_CREDS",
                    "Error de Sintaxis: no se ha especificado " + "asm_inst_creds_name para storage_type=ASM_STORAGE."},
            {"SYNTAX_ERROR_LISTENER_HOST_REDUNDANT",
                    "Error de sintaxis: el valor del parámetro gi_listener_host " + "no es válido para dest_listener_selection=DEST_DB_HOME."},
            {"CREATE_STANDBY_DESC", "Crea una base de datos en espera."},
            {"VERIFY_VERB_INVALID_VALUE_PROVIDED",
                    "Error: se ha proporcionado un valor no válido para la " + "opción de comando \"{0}\"."},
            {"INVALID_FO_CONDS_PROVIDED",
                    "Error: se ha proporcionado un valor no válido para la opción de comando \"{0}\". " +
                            "Introduzca una lista de números entre 1 y 5 separados por comas. " +
                            "Por ejemplo: 1,5 o 1,2,3,4,5"},
            {"REQUIRED_VALUE_NOT_PROVIDED",
                    "Error: no se ha proporcionado el valor necesario para la " + "opción \"{0}\"."},
            {"VERIFY_VERB_INVALID_OPTIONS_PROVIDED",
                    "Error: se han proporcionado opciones no válidas. " +
                            "Si se especifica la opción -verify_only, no se pueden aplicar opciones\n" +
                            "para crear archivos redo log en espera ni para restablecer las propiedades " +
                            "inconsistentes."},
            {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
                    "Error: el valor especificado para el parámetro source_staging_area no es válido. La ruta especificada está dentro de " +
                            "un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz " +
                            "de Oracle de solo lectura."},
            {"ERROR_STAGING_AREA_INSIDE_ROOH",
                    "Error: el valor especificado para el parámetro dest_staging_area no es válido. La ruta especificada está dentro de " +
                            "un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz " +
                            "de Oracle de solo lectura."},
            {"ERROR_DATABASE_AREA_INSIDE_ROOH",
                    "Error: el valor especificado para el parámetro dest_db_database_area no es válido. La ruta especificada está dentro de " +
                            "un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz " +
                            "de Oracle de solo lectura."},
            {"ERROR_RECOVERY_AREA_INSIDE_ROOH",
                    "Error: el valor especificado para el parámetro dest_db_recovery_area no es válido. La ruta especificada está dentro de " +
                            "un directorio raíz de Oracle de solo lectura. Especifique un directorio que no esté dentro del directorio raíz " +
                            "de Oracle de solo lectura."},
            {"DG_EMCLI_ARGS_PARSE_MESSAGE", "Analizando argumentos de la línea de comandos..."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT", "Error de Sintaxis: dest_listener_name y " +
                    "dest_listener_port se deben especificar juntos."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
                    "Error de Sintaxis: Parámetros dest_listener_name y dest_listener_port " +
                            "no válidos para dest_listener_selection=GRID_INFRA."},
            {"DUPLICATE_NOT_SUPPORTED_PRE_11G", "El uso de la opción de duplicado de " +
                    "Recovery Manager solo está soportado por la versión de base de datos 11.1.0.0 o superior."},
            {"SYNTAX_ERROR_SOURCE_STAGING_AREA", "Error de Sintaxis: source_staging_area " +
                    "solo se puede especificar cuando \"use_duplicate\" es \"No\"."},
            {"SYNTAX_ERROR_DEST_STAGING_AREA", "Error de Sintaxis: dest_staging_area " +
                    "solo se puede especificar cuando \"use_duplicate\" es \"No\"."},
            {"SYNTAX_ERROR_ASM_CRED_REQUIRED",
                    "Error de sintaxis: La opción {0} es obligatoria porque el tipo de " +
                            "almacenamiento especificado para la instancia de sincronización a distancia es ASM."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED",
                    "Error de sintaxis: -listener_name y -listener_port son obligatorios"},
            {"SUB_COMMAND_ERROR",
                    "Error de sintaxis: Especifique \"-start\", \"-stop\", \"-setMaster\", \"-show\" o \"-delete_alt_observer\". El argumento \"-delete_alt_observer\"" +
                            " se puede proporcionar con \"-start\", \"-stop\", \"-setMaster\"."},
            {"OPTION_NOT_REQUIRED", "Error de sintaxis: La opción \"{0}\" no se puede especificar."},
            {"UNABLE_TO_PARSE_DATA_FILE", "Error: No se ha podido analizar el archivo de datos de entrada."},
            {"INVALID_PROP_PROVIDED",
                    "Error: Se ha especificar un valor no válido para la propiedad \"{0}\"." + " Especifique un valor válido."},
            {"EXCEPTION_WHILE_FETCHING_CRED",
                    "Se ha producido una excepción al obtener la credencial del host de observador. Consulte los logs del servidor de gestión para obtener más información." },
            {"ALT_OBS_NOT_SUPPORTED",  "El observador alternativo no está soportado en bases de datos de la versión 12.2 en adelante." },
            {"EMCLI_CONFIG_OBS_NOT_SUPPORTED",
                    "emcli dg_configure_observers solo está soportado en bases de datos de la versión 12.2 en adelante." },
            {"ERROR_ALT_OBS_IS_RUNNING",
                    "\n\nAdvertencia: La función de observador alternativo de Enterprise Manager no está soportada en bases de datos de la versión 12.2 o posterior. En su lugar, se debe usar la capacidad de varios observadores del agente de Data Guard. Se ha configurado un observador alternativo con el trabajo de acción correctiva asociado \"{0}\" para esta configuración de Data Guard; se debe eliminar utilizando el siguiente comando de EMCLI: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n" },
            {"EXCEPTION_FETCH_ORACLE_HOME",
                    "Se ha producido una excepción al obtener el directorio raíz de Oracle para la base de datos primaria {0}. Consulte los logs del servidor de gestión para obtener más información."},
            {"UNABLE_TO_FETCH_OH",
                    "No se ha podido obtener el directorio raíz de Oracle para la base de datos primaria {0}."},
            {"EXCEPTION_FETCHING_OBSERVER",
                    "Se ha producido una excepción al obtener los observadores para la base de datos primaria {0}."},
            {"UNABLE_TO_FETCH_OBSERVER", "No se han podido obtener observadores para la base de datos primaria {0}."},
            {"ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO", "Error: la operación \"desactivar\" no es compatible " +
                "con el uso de -enable_flashback_database | -primary_database_fast_recovery_area | " +
                "-standby_fast_recovery_area."},
            {"ERROR_VALUE_INSIDE_ROOH",
                    "Error: El valor especificado para el parámetro \"{0}\" " +
                            "no es válido. La ruta especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique una " +
                            "ruta que no esté dentro del directorio raíz de Oracle de solo lectura."},
            {"WARN_VALUE_INSIDE_ROOH",
                    "\n\nAdvertencia: El valor especificado para el parámetro \"{0}\" " +
                            "está dentro de un directorio raíz de Oracle de solo lectura.\n\n"},
            {"ERROR_OBS_VALUE_INSIDE_ROOH",
                    "Error: El valor especificado para el parámetro \"{0}\" no es " +
                            "válido para el observador \"{1}\". La ruta " +
                            "especificada está dentro de un directorio raíz de Oracle de solo lectura. Especifique una ruta " +
                            "que no esté dentro del directorio raíz " +
                            "de Oracle de solo lectura."},
            {"WARN_OBS_VALUE_INSIDE_ROOH",
                    "\n\nAdvertencia: El valor especificado para el parámetro \"{0}\" para " +
                            "el observador \"{1}\" está dentro de un directorio raíz de " +
                            "Oracle de solo lectura.\n\n"},
            {"FETCH_ROOH_POJO_FOR_OH_ERROR",
                    "Se ha producido un error al recuperar los detalles del directorio raíz de Oracle de solo lectura para el directorio " +
                            "raíz de Oracle \"{0}\" en el host " +
                            "\"{1}\". Consulte los logs de Management Server para obtener más información."},
            {"FETCH_ROOH_POJO_FOR_DB_ERROR",
                    "Se ha producido un error al recuperar los detalles del directorio raíz de Oracle de solo lectura para el " +
                            "directorio raíz de Oracle asociado " +
                            "al destino de base de datos \"{0}\":\"{1}\". Consulte los logs de Management Server para obtener más información."},
            {"EMPTY_ORABASE_HOME", "Se ha producido un error al recuperar el directorio raíz base de Oracle para el directorio " +
                    "raíz de Oracle \"{0}\" en el host \"{1}\". " +
                    "Se ha devuelto un valor vacío o nulo para el directorio raíz base de Oracle."}
    };

    /**
     * ListResourceBundle calls this method to build its internal lookup table, reading the array
     * the first time the bundle is queried and keeping the result. Changes made to the array after
     * that first lookup would therefore not be seen through getString. A row whose key or value is
     * null makes that load fail with a NullPointerException instead of yielding a bundle. The
     * Spanish texts contain no apostrophes, so MessageFormat quote rules never alter them when
     * they are formatted.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle reads the same table. getString("UNABLE_TO_FETCH_OH") returns the raw text with
        // {0} still in it. The placeholder is replaced only when the caller formats that text with
        // an argument: with orcl it becomes ...para la base de datos primaria orcl.
        return contents;
    }

}
