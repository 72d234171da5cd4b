/*
 * Supplies the Spanish text for the ADM command-line verbs as a fixed table of key/value string
 * pairs, read through the standard ListResourceBundle mechanism. When a caller asks
 * ResourceBundle.getBundle for a Spanish locale, this class is instantiated reflectively and its
 * getContents is read once to fill an internal key map. Any key absent here falls back to the
 * parent bundle of the family, the ADMClientSideMsg class. Entries run from the help-group title,
 * through a usage text and a summary line per verb, to the short status, error and password-prompt
 * messages, using the same keys as the German table.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not ADMClientSideMsg; the fallback to the base text is
 * provided by getBundle's locale parent chain rather than by class inheritance. The _es suffix,
 * read together with the package and base name, is the only link between this class and the
 * Spanish locale. Changing either the suffix or the package would make getBundle skip this class,
 * and Spanish lookups would resolve only against the base bundle.
 */
public class ADMClientSideMsg_es extends ListResourceBundle {

    /**
     * Rows are two-element String pairs, key first. On first lookup ListResourceBundle loads them
     * into a hash map: a repeated key keeps only the later row, and a null key or value throws
     * NullPointerException then. Keys must stay identical to the other locale tables because
     * callers fetch by key, while the text may differ freely. Values are printed as written: \n
     * sequences and leading spaces form the indented multi-line usage layout, summaries start with
     * two tabs and "--", and both password prompts end with a trailing space that is part of the
     * message. Example argument values are localized in most usage texts, but the import example
     * keeps the untranslated names.
     */
    static final Object[][] contents = {
            { "ADM_HELP_GROUP", "Verbos de ADM" },
            { "VERIFY_ADM_USAGE",
            "  emcli verify_adm\n"
            + "     -adm_name=<nombre de modelo de datos de aplicación>\n"
            + "     -target_name=<nombre de destino>\n"
            + "     -target_type=<tipo de objetivo>\n"
            + "     [-job_name=<nombre de trabajo>]\n"
            + "     [-db_cred_name=<credenciales con nombre de base de datos>]\n"
            + "     [-db_pref_creds_name=<credenciales preferidas de base de datos>]\n"
            + "     [-job_description=<descripción de trabajo>]\n"
            + "     \n"
            + "  Descripción:\n"
            + "   Ejecuta un trabajo de verificación del modelo de datos de aplicación para el destino y el modelo de datos de aplicación especificados.\n"
            + "     \n"
            + "  Opciones:\n"
            + "   -adm_name\n"
            + "     Nombre de modelo de datos de aplicación para el que se ejecutará el trabajo para su verificación.\n"
            + "   -target_name\n"
            + "     Nombre del destino para el que se ejecutará el trabajo de administración de verificación. Puede ser la base de datos de origen o cualquier base de datos asociada para el adm.\n"
            + "   -target_type\n"
            + "     Tipo de objetivo para el que se ejecutará el trabajo de administración de verificación para el modelo de datos de aplicación.\n"
            + "   -job_name\n"
            + "     Nombre del trabajo que se va a ejecutar.\n"
            + "   -db_cred_name\n"
            + "     Nombre de las credenciales de base de datos con nombre almacenadas en el repositorio de Enterprise Manager.\n"
            + "   -db_pref_creds_name\n"
            + "     Nombre de las credenciales de base de datos preferidas almacenadas en el repositorio de Enterprise Manager.\n"
            + "     Los valores válidos para este parámetro son:\n"
            + "       1. DBCredsNormal: juego de credenciales normales por defecto para un destino de base de datos.\n"
            + "       2. DBCredsSYSDBA: juego de credenciales de SYSDBA para un destino de base de datos.\n"
            + "     El usuario debe proporcionar un valor db_pref_creds_name o db_cred_name para la ejecución correcta del trabajo.\n"
            + "   -job_description\n"
            + "     Descripción del trabajo que se va a ejecutar.\n"
            + "     \n"
            + "   \n"
            + "  Salida:\n"
            + "    Mensajes de ejecución correcta/de error.\n"
            + "   \n"
            + "  Ejemplos:\n"
            + "    emcli verify_adm\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -target_name=base_datos_prueba\n"
            + "       -target_type=pdb_oracle\n"
            + "       -job_name=\"verificar adm\"\n"
            + "       -db_cred_name=bdprueba_NC\n"
            + "       -job_description=\"verificar trabajo de adm en base_datos_prueba\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -target_name=base_datos_prueba\n"
            + "       -target_type=base_datos_oracle\n"
            + "       -job_name=\"verificar adm\"\n"
            + "       -db_pref_creds_name=DBCredsNormal\n"
            + "       -job_description=\"verificar trabajo de adm en base_datos_prueba\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -target_name=base_datos_prueba\n"
            + "       -target_type=pdb_oracle\n"
            + "       -job_name=\"verificar adm\"\n"
            + "       -db_cred_name=bdprueba_NC\n"
            + "    \n"
            + "   Ejecuta un trabajo con el nombre 'verificar adm' en el destino de basedatos_prueba para el modelo de datos de aplicación ADM_ejemplo."},
            { "VERIFY_ADM_SUMMARY",
            "\t\t  -- Ejecuta un trabajo de verificación del modelo de datos de aplicación para el destino especificado."
            },
            { "LIST_ADM_USAGE",
            "  emcli list_adms\n"
            + "     \n"
            + "  Descripción:\n"
            + "   Muestra los nombres, el nombre del destino de origen y los conjuntos de aplicaciones de los modelados de datos.\n"
            + "     \n"
            + "  Salida:\n"
            + "    Lista de modelados de datos de aplicaciones.\n"
            + "   \n"
            + "  Ejemplos:\n"
            + "    emcli list_adms\n"
            + "    \n"
            + "   Muestra todos los modelos de datos de aplicación."},
            { "LIST_ADM_SUMMARY",
            "\t\t  -- Muestra los nombres, los nombres de destinos y los conjuntos de aplicaciones de los modelados de datos de aplicación existentes"
            },
            { "ASSOCS_DB_USAGE",
            "    emcli associate_target_to_adm\n"
            + "     -adm_name=<nombre del modelo de datos de aplicación>\n"
            + "     -target_name=<nombre del destino>\n"
            + "     -target_type=<tipo de objetivo>\n"
            + "     \n"
            + "  Descripción:\n"
            + "   Asocia un destino a un modelo de datos de aplicación existente.\n"
            + "     \n"
            + "  Opciones:\n"
            + "   -adm_name\n"
            + "     Nombre del modelo de datos de aplicación al que se va a asociar el destino.\n"
            + "   -target_name\n"
            + "     Nombre del destino al que se va a asociar el modelo de datos de aplicación.\n"
            + "   -target_type\n"
            + "     Tipo del destino al que se va a asociar el modelo de datos de aplicación.\n"
            + "     \n"
            + "   \n"
            + "  Salida:\n"
            + "    Mensajes de ejecución correcta/de error.\n"
            + "   \n"
            + "  Ejemplos:\n"
            + "    emcli associate_target_to_adm\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -target_name=base_datos_prueba\n"
            + "       -target_type=pdb_oracle\n"
            + "    \n"
            + "   Asocia el destino base_datos_prueba al modelo de datos de aplicación ADM_ejemplo."},
            { "ASSOCS_DB_SUMMARY",
            "\t\t  -- Asocia un destino a un modelo de datos de aplicación."
            },
            { "ADM_IMPORT_USAGE",
            "  emcli import_adm\n"
            + "     -file=<nombre del archivo>\n"
            + "     -adm_name=<nombre del modelo de datos de aplicación>\n"
            + "     -target_name=<nombre del destino>\n"
            + "     -target_type=<tipo de objetivo>\n"
            + "     [-desc=<descripción>]\n"
            + "     \n"
            + "  Descripción:\n"
            + "   Importa un modelo de datos de aplicación del archivo XML especificado.\n"
            + "     \n"
            + "  Opciones:\n"
            + "   -file\n"
            + "     Nombre de archivo con la ruta de acceso absoluta del archivo XML.\n"
            + "   -adm_name\n"
            + "     Nombre del modelo con el que se importará el modelo de datos de aplicación.\n"
            + "   -target_name\n"
            + "     Destino para el que se creará el modelo de datos de aplicación.\n"
            + "   -target_type\n"
            + "     Tipo de objetivo para el que se creará el modelo de datos de aplicación.\n"
            + "   -desc\n"
            + "     Descripción del modelo de datos de aplicación.\n"
            + "     \n"
            + "   \n"
            + "  Salida :\n"
            + "    Mensajes de ejecución correcta/de error.\n"
            + "   \n"
            + "  Ejemplos:\n"
            + "    emcli import_adm\n"
            + "       -file=/home/user/sample_adm_import.xml\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -desc=\"Modelo de datos de aplicación para EBS\"\n"
            + "    \n"
            + "   Importa el modelo de datos de aplicación del archivo sample_adm_import.xml como Sample_ADM."
            },
            { "ADM_IMPORT_SUMMARY",
            "\t\t  -- Importa un modelo de datos de aplicación de un archivo .xml especificado."
            },
            { "ADM_EXPORT_USAGE",
            "    emcli export_adm\n"
            + "     -adm_name=<nombre del modelo de datos de aplicación>\n"
            + "     [-directory=<ruta de acceso de directorio>]\n"
            + "     [-file_name=<nombre de archivo>]\n"
            + "     \n"
            + "  Descripción:\n"
            + "   Exporta un modelo de datos de aplicación al directorio especificado con el nombre de archivo especificado.\n"
            + "     \n"
            + "  Opciones:\n"
            + "   -adm_name\n"
            + "     Nombre del modelo de datos de aplicación que se exportará.\n"
            + "   -directory\n"
            + "     Directorio al que se exportará el modelo de datos de aplicación.\n"
            + "     Si no se especifica el directorio, el archivo se guarda en el directorio actual.\n"
            + "   -file_name\n"
            + "     Nombre del archivo donde se exportará el modelo de datos de aplicación.\n"
            + "     Si no se especifica el nombre de archivo, el nombre de archivo por defecto será igual que el nombre del modelo de datos de aplicación especificado.\n"
            + "     Si el nombre de archivo no incluye extensión, '.xml' será la extensión por defecto.\n"
            + "     \n"
            + "   \n"
            + "  Salida:\n"
            + "    Mensajes de ejecución correcta/de error.\n"
            + "   \n"
            + "  Ejemplos:\n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -file_name=adm_ejemplo\n"
            + "    \n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=ADM_ejemplo\n"
            + "       -file_name=sample_adm.xml\n" 
            + "    \n"
            + "    emcli export_adm\n" 
            + "      -adm_name=ADM_ejemplo\n" 
            + "    \n"
            + "   Exporta el modelo de datos de aplicación ADM_ejemplo al archivo sample_adm.xml."},
            { "ADM_EXPORT_SUMMARY",
            "\t\t  -- Exporta un modelo de datos de aplicación a un archivo .xml especificado."
            },
            { "FILE_READ_ERROR", "Error: fallo al leer el archivo." },
            { "FILE_WRITE_ERROR", "Error: fallo al escribir en el archivo." },
            { "ABSOLUTE_FILE_ERROR", "Error de sintaxis: la ruta de acceso del archivo debe ser absoluta." },
            { "EXPORT_SUCCESS", "ADM se ha exportado correctamente" },
            { "IMPORT_SUCCESS", "ADM se ha importado correctamente" },
            { "FILE_NOT_FOUND", "Error de sintaxis: el archivo no existe en la ubicación especificada." },
            { "INVALID_PATH", "Error de sintaxis: ruta de acceso de archivo no válida." },
            { "INVALID_DIRECTORY", "Error de sintaxis: el directorio no existe." },
            { "INVALID_XML_FILE", "Error de sintaxis: archivo no válido. Solo se permiten nombres de archivo con la extensión .xml." },
            { "ENCRYPTION_PASSWORD", "Introducir Contraseña de Cifrado " },
            { "CONFIRM_ENCRYPTION_PASSWORD", "Confirmar Contraseña de Cifrado " },
            { "ADM_EXPORT_FAILED_CHECK_PARAMETERS", "Error de sintaxis: fallo al exportar ADM. Compruebe los parámetros." },
            { "ADM_EXPORT_FAILED", "Error: fallo al exportar ADM." },
            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "El destino de la base de datos no es válido. Puede estar causado por uno de los siguientes motivos: El destino no es un destino válido controlado por Enterprise Manager; no tiene acceso de visualización al destino o la base de datos no tiene licencia para utilizar esta función. Especifique un nombre de destino de base de datos válido." },
            { "ADM_EXPORT_FAILED_ADM_NAME_ERROR", "Error de sintaxis: el nombre de ADM no existe." },
    };

    /**
     * Must remain public with no parameters, since ResourceBundle.getBundle creates the bundle
     * reflectively through an accessible nullary constructor. A private constructor or one with
     * required arguments would leave getBundle unable to instantiate the Spanish bundle.
     * Constructing the object touches no message data.
     */
    public ADMClientSideMsg_es() {
        // Runs ListResourceBundle's constructor, which leaves the lookup map empty; the map is
        // built from getContents only on the first key request, so a malformed row is reported at
        // that first lookup rather than when the bundle is created.
        super();
    }

    /**
     * Read by ListResourceBundle the first time a message or the key set is requested, usually via
     * getString or getObject. Each row's first element is cast to String, so a non-String key
     * would throw ClassCastException during that load. The order of rows carries no meaning for
     * lookup, because the framework stores them in a hash map.
     */
    public Object[][] getContents() {
        // Hands back the static array itself rather than a copy, so all instances share one set of
        // rows. Because the framework copies the rows into its own map only once, editing the
        // array after an instance's first lookup would not change what that instance returns.
        return contents;
    }
}
