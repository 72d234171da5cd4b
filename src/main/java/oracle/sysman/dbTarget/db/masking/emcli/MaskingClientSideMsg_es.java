/*
 * Supplies Spanish text for the masking command-line verbs as a Java resource bundle. Each key
 * maps to one of three kinds of text: syntax and runtime error messages, short column and group
 * labels, or the one-line summary and full usage help for each verb. Callers never touch the table
 * directly; they ask ResourceBundle for this base name under a Spanish locale and read text by
 * key, falling back to the parent bundle for missing keys. Values are returned exactly as stored,
 * so any trailing space, colon, tab or newline is part of the text the caller prints.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/*
 * Creates a resource bundle for the masking client side messages
 */
public class MaskingClientSideMsg_es extends ListResourceBundle
{
    private static final Object[][] contents = {
        /**
         * Begin error messages
         */
        { "INVALID_XML_FILE",
          "Error de sintaxis: Archivo no válido. Sólo se permiten nombres de archivo con la extensión .xml." },

        { "INVALID_SQL_FILE",
          "Error de sintaxis: Archivo no válido. Sólo se permiten nombres de archivo con la extensión .sql." },

        { "INVALID_PATH",
          "Error de sintaxis: no se permite la ruta de acceso relativa. No se permite el nombre de archivo en el argumento -path. Utilice -file en su lugar." },

        { "BOTH_PATH_FILE_MISSING",
          "Error de sintaxis: Falta el argumento necesario. Se debe proporcionar \'-path\' o \'-file\'." },

        { "BOTH_PATH_FILE_SPECIFIED",
          "Error de sintaxis: Los argumentos \'-path\' y \'-file\' se excluyen mutuamente. Sólo se puede proporcionar uno de ellos." },

        { "FILE_READ_ERROR",
          "Error: No se ha podido leer el archivo especificado :" },

        { "DEFINITION_NOT_FOUND",
          "Error: No se ha encontrado ninguna definición de enmascaramiento." },

        { "RETRIEVE_DATA_FAILED",
          "Error: fallo al recuperar datos de la definición de enmascaramiento especificada." },

        { "EXPORT_SUCCESS",
          "Exportación de definición de enmascaramiento terminada correctamente " },

        { "EXPORT_FAILED",
          "Error: fallo de exportación de definición de enmascaramiento." },

        { "SAVE_SCRIPT_SUCCESS",
          "El script de enmascaramiento se ha guardado correctamente." },

        { "IMPORT_FAILED",
          "Error: fallo de importación de definición de enmascaramiento." },

        { "SCRIPT_NOT_GENERATED",
          "Error: No se ha generado el script de enmascaramiento para la definición de enmascaramiento especificada." },

        { "BOTH_PARAMS_CREDS_SPECIFIED",
          "Error de sintaxis: los argumentos \'-parameters\' y \'-credential_name\' se excluyen mutuamente. Sólo se puede proporcionar uno de ellos." },

        { "BOTH_PARAMS_HOST_CREDS_SPECIFIED",
          "Error de sintaxis: los argumentos \'-parameters\', \'-host_preferred_creds\' y \'-host_cred_name\' se excluyen mutuamente. Sólo se puede proporcionar uno de ellos." },

        { "BOTH_PARAMS_DB_CREDS_SPECIFIED",
          "Error de sintaxis: los argumentos \'-parameters\', \'-db_preferred_creds\' y \'-db_cred_name\' se excluyen mutuamente. Sólo se puede proporcionar uno de ellos." },

        { "INVALID_PDP_TYPE",
          "Error de sintaxis: tipo de PDP no válido. Los valores válidos son NONE, SUDO y POWERBROKER." },

        { "INVALID_PDP_PARAMS",
          "Error de sintaxis: parámetros de PDP no válidos. Especifique el parámetro RUNAS para SUDO y RUNAS, y los parámetros PROFILE para POWERBROKER." },

        { "BOTH_NAME_LOCATION_REQUIRED",
          "Error de sintaxis: Es necesario especificar los argumentos \'-script_file_name\' y \'script_file_location\'. Si no se especifica ninguno, se utilizarán los valores por defecto." },

        { "MISSING_SEED_STRING",
          "Error de sintaxis: falta el argumento -encryption_key requerido. Se necesita una clave de cifrado para definiciones de enmascaramiento que utilizan el formato Sustituto. La clave de cifrado puede ser cualquier cadena de texto." },

        { "MISSING_HOST_CREDS",
          "Error de sintaxis: faltan las credenciales de host. Proporcione las credenciales de host mediante el argumento \'-host_preferred_creds\', \'-host_cred_name\' o \'-parameters\'." },

        { "MISSING_DB_CREDS",
          "Error de sintaxis: faltan las credenciales de base de datos. Proporcione las credenciales de base de datos mediante el argumento \'-db_preferred_creds\', \'-db_cred_name\' o \'-parameters\'." },

        { "IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED",
          "Error de sintaxis: No se puede especificar la opción de tablespace personalizado con En exportación" },

        { "NEW_TBPS_CUST_TBPS_ERR",
          "Error: La opción CREATE_NEW_TABLESPACE no se puede especificar con la opción TABLESPACE u OBJECT_TO_MOVE" },

        { "CUST_TBPS_OBJ_MOVE_ERR",
          "Error: Especifique el nombre del tablespace" },

        /**
         * Begin generic decoration terms
         */
        { "DEFINITION_HEADER", "DEFINITION" },
        { "ADM_HEADER", "APPLICATION DATA MODEL" },
        { "TARGET_HEADER", "TARGET"},
        { "STATUS_HEADER", "STATUS"},


        /**
         * Begin verb group definition
         */
        { "MASKING_HELP_GROUP", "Verbos de Enmascaramiento"},


        /**
         * Begin verb summary/usage definition
         */

        { "LIST_DEFINITIONS_SUMMARY",
          "\t\t -- Obtener la lista de definiciones de enmascaramiento, el destino asociado y su estado de script" },

        { "LIST_DEFINITIONS_USAGE",
          "  emcli list_masking_definitions\n" +
          "     [-definition_name=filtro_nombre_definici\u00f3n_enmascaramiento]\n" +
          "     [-adm_name=filtro_modelo_datos_aplicaci\u00f3n]\n" +
          "     [-target_type=filtro_tipo_destino]\n" +
          "     [-target_name=filtro_nombre_destino]\n" +
          "     [-string_match]\n" +
          "    [-script | -format=[name:<pretty|script|csv>];\n" +
          "                        [column_separator:\"cadena_sep_columna\"];\n" +
          "                        [row_separator:\"cadena_sep_fila\"];\n" +
          "     ]\n" +
          "     [-noheader]\n\n" +
          "[ ] indica que el parámetro es opcional\n\n" +
          "  Descripci\u00f3n:\n" +
          "    Devuelve las definiciones de enmascaramiento seg\u00fan varios criterios.\n\n" +
          "  Opciones:\n" +
          "    -definition_name\n" +
          "      Nombre de definici\u00f3n de enmascaramiento. Puede ser un valor completo o una coincidencia de patr\u00f3n (%).\n" +
          "    -adm_name\n" +
          "      Nombre de Modelo de Datos de Aplicaci\u00f3n (ADM). Puede ser un valor completo o una coincidencia de patr\u00f3n (%).\n" +
          "    -target_name\n" +
          "      Nombre de destino de la base de datos. Puede ser un valor completo o una coincidencia de patr\u00f3n (%).\n" +
          "    -target_type \n" +
          "      Tipo de objetivo de base de datos. Puede ser \'oracle_database\' o \'rac_database\'.\n" +
          "    -string_match \n" +
          "     Utiliza coincidencia de cadena exacta para target_name y definition_name.\n" +
          "    -script\n" +
          "      Esta opci\u00f3n equivale a -format=\'name: script\'\n" +
          "    -format\n" +
          "      Especificaci\u00f3n de formato (el valor por defecto es -format=\"name: pretty\").\n" +
          "      -format=\"name:pretty\" imprime la tabla de salida en un formato legible no destinado a ser analizado por scripts.\n" +
          "      -format=\"name:script\" define el separador de columnas por defecto en una tabulaci\u00f3n y el \n" +
          "      separador de filas por defecto en una nueva l\u00ednea. Se pueden especificar las cadenas de separador de columnas y filas para cambiar estos valores por defecto.\n" +
          "      -format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva l\u00ednea.\n" +
          "      la columna -format=\"name:script;column_separator:column_sep_string\" separa las salida del verbo mediante cadena_sep_columna. Las filas se separan mediante un car\u00e1cter de nueva l\u00ednea.\n" +
          "      la fila -format=\"name:script;row_separator:row_sep_string\" separa las salida del verbo mediante cadena_sep_fila. Las columnas se separan por car\u00e1cter de tabulaci\u00f3n.\n\n" +
          "    -noheader\n" +
          "      Suprime la impresi\u00f3n de las cabeceras de columna.\n\n" +
          "  Columnas de salida:\n" +
          "      Definici\u00f3n de Enmascaramiento, Base de Datos, Estado\n\n" +
          "Ejemplo:\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento:\n\n" +
          "     emcli list_masking_definitions\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento denominadas mask_hr_data:\n\n" +
          "     emcli list_masking_definitions -definition_name=mask_hr_data\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento con nombres que comienza con credit_card:\n\n" +
          "     emcli list_masking_definitions  -definition_name=credit_card%\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento basada en un ADM denominado EBS_GL:\n\n" +
          "     emcli list_masking_definitions -adm_name=EBS_GL\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento creadas en una base de datos denominada testdb:\n\n" +
          "     emcli list_masking_definitions -target_name=testdb\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento creadas en una base de datos con nombres que comienzan por test:\n\n" +
          "     emcli list_masking_definitions -target_name=test%\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento denominadas mask_hr_data creadas en una base de datos denominada testdb:\n\n" +
          "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento con nombres que comienzan por credit y creadas en bases de datos con nombre que comienza por test:\n\n" +
          "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n\n" +
          "El siguiente ejemplo muestra todas las definiciones de enmascaramiento sin impresión de cabeceras de columna:\n\n" +
          "     emcli list_masking_definitions -noheader \n"
        },

        { "REASSOCIATE_DEFINITION_SUMMARY",
          "\t\t -- Reasociar una definición de enmascaramiento existente a otro destino de base de datos."
        },

        { "REASSOCIATE_DEFINITION_USAGE",
          "  emcli reassoc_masking_definition \n" +
          "     -definition_name=masking_definition_name\n" +
          "     -target_name=database_target_name\n" +
          "     -target_type=database_target_type\n" +
          "     [-parameters=name1:value1;name2:value2;...]\n" +
          "     [-credential_name=credential_name]\n" +
          "     [-input_file=parameter_tag:file_path]\n\n" +
          "[ ] indica que el parámetro es opcional\n\n" +
          "  Descripción:\n" +
          "    Vuelve a asociar una definición de enmascaramiento existente con otro destino de base de datos.\n\n" +
          "  Opciones:\n" +
          "   -definition_name\n" +
          "     Nombre de definición de enmascaramiento.\n" +
          "   -target_name\n" +
          "     Nuevo nombre de destino de base de datos con el que asociar la definición de enmascaramiento.\n" +
          "   -target_type\n" +
          "     Nuevo tipo de objetivo de base de datos con el que asociar la definición de enmascaramiento.\n" +
          "   -parameters\n" +
          "     Lista de pares nombre-valor que representan las credenciales necesarias para conectarse a la instancia de base de datos. Los parámetros soportados son db_username, db_password y db_role.\n" +
          "   -credential_name\n" +
          "     Nombre de la credencial de base de datos. Este parámetro es obligatorio cuando no se han especificado los parámetros db_username y db_password.\n" +
          "   -input_file\n" +
          "     Se utiliza junto con la opción de parámetros, esta opción permite almacenar valores de parámetros como el nombre de usuario y la contraseña en un archivo independiente. Esta opción especifica una asignación entre una etiqueta y la ruta de acceso de un archivo local. La etiqueta se especifica en lugar de los valores del parámetro específico para la opción de parámetros. La etiqueta no debe contener el carácter de dos puntos ( : ) ni el de punto y coma ( ; ).\n\n" +
          "Para obtener información completa sobre el parámetro -input_file, incluido el ejemplo de código, consulte las directrices de sintaxis de-input_file en la guía de la interfaz de la línea de comandos.\n\n" +
          "  Salida:\n" +
          "    Mensaje correcto o de fallo junto con los detalles.\n\n" +
          "  Ejemplos:\n\n" +
          "El siguiente ejemplo vuelve a asociar la definición de enmascaramiento mask_hr_data con el nuevo destino de base de datos testdb2 y el tipo de objetivo testtype2:\n\n" +
          "    emcli reassoc_masking_definition\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n" +
          "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
          "El siguiente ejemplo vuelve a asociar la definición de enmascaramiento mask_hr_data con el nuevo destino de base de datos testdb2 y el tipo de objetivo testtype2. La contraseña de base de datos se lee desde el archivo pwd.txt:\n\n" +
          "     emcli reassoc_masking_definition\n" +
          "     -definition_name=mask_hr_data\n" +
          "     -target_name=testdb2\n" +
          "     -target_type=testtype2\n" +
          "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n" +
          "     -input_file=\"PWD_FILE:pwd.txt\" \n\n" +
          "El siguiente ejemplo vuelve a asociar la definición de enmascaramiento mask_hr_data con el nuevo destino de base de datos testdb2 y el tipo de objetivo testtype2. Lee las credenciales desde la credencial preferida definida DBCredsNormal:\n\n" +
          "    emcli reassoc_masking_definition\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n\n" +
          "El siguiente ejemplo vuelve a asociar la definición de enmascaramiento mask_hr_data con el nuevo destino de base de datos testdb2 y el tipo de objetivo testtype2. Lee las credenciales de base de datos desde la credencial con nombre DB_NC:\n\n" +
          "    emcli reassoc_masking_definition\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -target_name=testdb2\n" +
          "    -target_type=testtype2\n" +
          "    -credential_name=DB_NC\n"
        },

        { "GENERATE_DEFINITION_SUMMARY",
          "\t\t -- Generar el script de enmascaramiento y almacenar en el repositorio"
        },

        { "GENERATE_DEFINITION_USAGE",
          "  emcli generate_masking_script \n" +
          "     -definition_name=nombre_definición_enmascaramiento \n" +
          "     [-parameters=\"nombre1:valor1;nombre2:valor2;...\"] \n" +
          "     [-credential_name=nombre_credencial]\n" +
          "     [-input_file=etiqueta_parámetro:ruta_archivo]\n" +
          "     [-generate_export=Y|N]\n" +
          "     [-generate_mask=Y|N]\n" +
          "     [-script | -format=[name:<pretty|script|csv>]; \n" +
          "                        [column_separator:cadena_separación_columnas]; \n" +
          "                        [row_separator:cadena_separación_filas];\n" +
          "     ]\n\n" +
          "[ ] indica que el parámetro es opcional\n\n" +
          "  Descripción:\n" +
          "    Genera un script de enmascaramiento para la definición de enmascaramiento proporcionada.\n\n" +
          "  Opciones:\n" +
          "    -definition_name\n" +
          "      Nombre de la definición de enmascaramiento.\n" +
          "    -parameters\n" +
          "      Lista de pares nombre-valor que representa las credenciales necesarias para conectar a la instancia de la base de datos. Los parámetros soportados son db_username, db_password y db_role.\n" +
          "    -credential_name\n" +
          "      Nombre de la credencial de base de datos. Este parámetro es obligatorio si no se especifican los parámetros db_username y db_password.\n" +
          "    -input_file\n" +
          "       Si se utiliza con la opción 'parameters', permite almacenar valores de parámetros, como el nombre de usuario y la contraseña, en un archivo independiente. Esta opción especifica una asignación entre una etiqueta y una ruta de archivo local. La etiqueta se especifica en relación con los valores de parámetros específicos de la opción 'parameters'. Se pueden especificar varios parámetros -input_file y el resultado sería una combinación de todos los archivos. La etiqueta no debe contener dos puntos ( : ) ni puntos y comas ( ; ).\n\n" +
          "Para obtener información completa sobre el parámetro -input_file, incluido un ejemplo de código, consulte las sección de instrucciones de sintaxis de \"-input_file\" en la guía de la interfaz de línea de comandos.\n\n" +
          "    -generate_export\n" +
          "      Especifica si se va a generar un script para exportar datos enmascarados a partir de la base de datos origen utilizando Oracle Data Pump. La respuesta es Y o N.\n" +
          "    -generate_mask\n" +
          "      Especifica si se va a genera un script para sustituir los datos confidenciales con los datos enmascarados en una base de datos especificada (no de producción). La respuesta es Y o N.\n" +
          "    -script\n" +
          "      Esta opción es equivalente a -format=\'name:script\'.\n" +
          "    -format\n" +
          "      Especificación de formato (por defecto es -format=\"name:pretty\").\n" +
          "      format=\"name:pretty\" imprime la tabla de salida en un formato legible no destinado a ser analizado por los scripts.\n" +
          "      format=\"name:script\" define el separador de columnas por defecto como un tabulador y el separador de filas por defecto como una nueva línea. Puede especificar las cadenas de separador de columnas y filas para cambiar los valores por defecto.\n" +
          "      format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva línea.\n" +
          "      -format=\"name:script;column_separator:cadena_separación_columnas\" separa en columnas la salida del verbo por <cadena_separación_columnas>. Las filas se separan por un carácter de nueva línea.\n" +
          "      -format=\"name:script;row_separator:cadena_separación_filas\" separa en filas la salida del verbo por <cadena_separación_filas>. Las columnas se separan por el carácter tabulador.\n\n" +
          "  Salida:\n" +
          "    Mensajes de correcto o error, así como el informe de impacto (si se genera).\n\n" +
          "Ejemplos:\n\n" +
          "En el siguiente ejemplo se genera un script para la definición de enmascaramiento con el nombre mask_hr_data:\n\n" +
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
          "En el siguiente ejemplo se genera un script para la definición de enmascaramiento con el nombre mask_hr_data. La contraseña de la base de datos se lee del archivo pwd.txt:\n\n" +
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -parameters=PWD_FILE\n" +
          "    -input_file=\"PWD_FILE:pwd.txt\"\n\n" +
          "En el siguiente ejemplo se leen las credenciales de base de datos de la credencial con nombre DB_NC y se genera un script de enmascaramiento para la definición de enmascaramiento con el nombre mask_hr_data:\n\n" +
          "    emcli generate_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -credential_name=DB_NC\n"
        },

        { "SAVE_SCRIPT_SUMMARY",
          "\t\t -- Guardar el script de enmascaramiento generado en la ruta de acceso especificada."
        },

        { "SAVE_SCRIPT_USAGE",
          "  emcli save_masking_script \n" +
          "     -definition_name=masking_definition_name\n" +
          "     [-path=file_path]\n" +
          "     [-file=file_name]\n" +
          "      \n[ ] indica que el parámetro es opcional\n" +
          "      \n  Descripción:\n" +
          "   Guarda un script de enmascaramiento ya generado en la ruta de acceso o archivo especificado.\n" +
          "        \n  Opciones:\n" +
          "   -definition_name\n" +
          "     Nombre de definición de enmascaramiento. \n" +
          "   -path\n" +
          "     Ruta de acceso del nombre de archivo para guardar el script de enmascaramiento. El nombre de archivo se genera automáticamente. Las opciones -path y -file se excluyen mutuamente. Solo se permite la ruta de acceso absoluta.\n" +
          "   -file\n" +
          "     Nombre de archivo para guardar el script de enmascaramiento. El nombre de archivo debe incluir la ruta de acceso absoluta. Se tiene que especificar la opción de ruta de acceso o de archivo.  \n" +
          "  Salida:\n" +
          "    Mensajes correctos o de error.\n" +
          "        \n  Ejemplos:\n\n" +
          "El siguiente ejemplo guarda el script de enmascaramiento para la definición denominada mask_hr_data en el directorio /tmp:\n\n" +
          "    emcli save_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -path=/tmp/\n\n" +
          "El siguiente ejemplo guarda el script de enmascaramiento para la definición denominada mask_hr_data en /tmp/abc.sql:\n\n" +
          "    emcli save_masking_script\n" +
          "    -definition_name=mask_hr_data\n" +
          "    -file=/tmp/abc.sql\n"
        },

        { "IMPORT_DEFINITION_SUMMARY",
          "\t\t -- Importar la definición de enmascaramiento de un archivo especificado."
        },

        { "IMPORT_DEFINITION_USAGE",
          "  emcli import_masking_definition\n" +
          "     -file=import_file_name\n" +
          "     -definition_name = masking_definition_name\n" +
          "     -adm_name = application_data_model_name\n" +
          "     -target_name = db_name\n" +
          "     -target_type = db_type\n" +
          "       \n[ ] indica que el parámetro es opcional\n" +
          "       \n  Descripción:\n" +
          "   Importa una definición de enmascaramiento desde el archivo XML especificado.\n" +
          "     \n  Opciones:\n" +
          "   -file\n" +
          "     Nombre de archivo completamente cualificado del archivo de definición de enmascaramiento en formato XML.\n" +
          "   -definition_name\n" +
          "      Nombre de la definición de enmascaramiento que se va a importar. El valor por defecto es el nombre de definición en el archivo XML.\n" +
          "   -adm_name\n" +
          "      Nombre del Modelo de Datos de Aplicación asociado. El valor por defecto es el nombre de ADM en el archivo XML.\n" +
          "   -target_name\n" +
          "      Nombre de la base de datos de destino. El valor por defecto es el nombre de la base de datos en el archivo XML.\n" +
          "   -target_type\n" +
          "      Nombre del tipo de base de datos. El valor por defecto es el tipo de base de datos en el archivo XML.\n" +
          "   \n  Salida:\n" +
          "    Mensajes correctos o de error.\n" +
          "   \n  Ejemplos:\n\n" +
          "El siguiente ejemplo importa la definición de enmascaramiento desde el archivo hr_mask.xml:\n\n" +
          "    emcli import_masking_definition\n" +
          "       -file=/tmp/hr_mask.xml\n\n" +
          "El siguiente ejemplo importa la definición de enmascaramiento desde el archivo hr_mask.xml con el nombre de definición especificado, nombre de ADM, base de datos de destino y tipo de base de datos:\n\n" +
          "    emcli import_masking_definition\n" +
          "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"
        },

        { "EXPORT_DEFINITION_SUMMARY",
          "\t\t -- Exportar la definición de enmascaramiento a la ruta de acceso especificada."
        },

        { "EXPORT_DEFINITION_USAGE",
          "  emcli export_masking_definition\n" +
          "     -definition_name=masking_definition_name\n" +
          "     [-path=file_path]\n" +
          "     [-file=file_name]\n" +
          "     \n[ ] indica que el parámetro es opcional\n" +
          "     \n  Descripción:\n" +
          "    Exporta una definición de enmascaramiento en formato XML.\n" +
          "    \n  Opciones:\n" +
          "   -definition_name\n" +
          "     Nombre de definición de enmascaramiento para la exportación.\n" +
          "   -path\n" +
          "     Ubicación en la que guardar el archivo exportado. El nombre de archivo se genera automáticamente. -path y -file se excluyen mutuamente. Solo se permite una ruta de acceso absoluta. Si no especifica una ruta de acceso, el archivo se guarda en el directorio actual.\n" +
          "   -file\n" +
          "     Nombre de archivo del archivo exportado. El nombre de archivo debe incluir la ruta de acceso absoluta. -path y -file se excluyen mutuamente. Si no especifica un nombre de archivo, el archivo se guarda con en nombre de la definición de enmascaramiento. Si no se especifica ninguna extensión, el valor por defecto es .xml.\n" +
          "     \n  Columnas de Salida:\n" +
          "    Mensajes Correctos/de Error.\n" +
          "   \n  Ejemplos:\n\n" +
          "El siguiente ejemplo exporta la definición de enmascaramiento mask_hr_data a un archivo XML en la ruta de acceso especificada:\n\n" +
          "    emcli export_masking_definition\n" +
          "      -definition_name=mask_hr_data\n" +
          "      -path=/tmp/ \n\n" +
          "El siguiente ejemplo exporta la definición de enmascaramiento mask_hr_data a un archivo XML denominado abc.xml:\n\n" +
          "    emcli export_masking_definition\n" +
          "      -definition_name=mask_hr_data\n" +
          "      -file=/tmp/abc.xml \n"
        },

        { "SUBMIT_JOB_SUMMARY",
          "\t\t\t  -- Enviar un trabajo de enmascaramiento, mostrar el identificador de trabajo y de ejecución \n"
        },
        { "SUBMIT_JOB_USAGE",
          "  emcli submit_masking_job\n" +
          "    -definition_name=masking_definition_name\n" +
          "    -target_name=database_target_name\n" +
          "    -target_type=database_target_type\n" +
          "    [-encryption_key=encryption_key_string]\n" +
          "    [-create_new_tablespace]\n" +
          "    [-tablespace_name=tablespace name for temporary objects] \n" +
          "    [-objects_to_move=ALL for moving temporary objects and $DMASK table to custom tablespace] \n" +
          "    [-host_preferred_creds=preferred_credentials_name]\n" +
          "    [-host_cred_name=credential_name]\n" +
          "    [-db_preferred_creds=preferred_credentials_name]\n" +
          "    [-db_cred_name=credential_name]\n" +
          "    [-parameters=nombre1:valor1;nombre2:valor2;...]\n" +
          "    [-script_file_location=script_file_location]\n" +
          "    [-script_file_name=script_file_name]\n" +
          "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n" +
          "    [-submit_mask=Y|N]\n" +
          "    [-submit_export=Y|N]\n" +
          "    [-full_database_export]\n" +
          "    [-parameters_dump=\"nombre1:valor1;nombre2:valor2;...\"] \n" +
          "    [-script | -format=[name:<pretty|script|csv>];\n" +
          "                       [column_separator:\"column_sep_string\"];\n" +
          "                       [row_separator:\"row_sep_string\"];\n" +
          "    ]\n\n" +
          "[ ] indica que el parámetro es opcional\n\n" +
          "  Descripción:\n" +
          "    Ejecuta un trabajo de enmascaramiento, muestra el ID de trabajo y de ejecución\n\n" +
          "  Opciones:\n" +
          "    -definition_name\n" +
          "      Nombre de definición de enmascaramiento. \n" +
          "    -target_name\n" +
          "      Nombre de destino de base de datos para enmascarar.\n" +
          "    -target_type\n" +
          "      Tipo de objetivo de base de datos para enmascarar.\n" +
          "    -encryption_key\n" +
          "      Especifique una clave de cifrado si la definición de enmascaramiento utiliza un formato sustituto.\n" +
          "    -create_new_tablespace\n" +
          "      Indicador booleano para especificar si el usuario desea crear un tablespace comprimido para todos los objetos intermitentes.\n" +
          "    -tablespace_name\n" +
          "      Nombre de tablespace temporal si es distinto del valor por defecto.\n" +
          "    -objects_to_move\n" +
          "      Si objects_to_move=ALL, las tablas de asignaciones, intermedia y $DMASK se almacenarán en el tablespace personalizado. Si no se especifica, las tablas de asignaciones e intermedia se almacenarán en el tablespace personalizado y la tabla $DMASK se almacenará en el tablespace por defecto.\n" +
          "    -host_preferred_creds\n" +
          "      Tipo de credenciales preferidas que se utilizarán para conectar al host de base de datos, que puede ser HostCredsNormal o HostCredsPriv.\n" +
          "    -host_cred_name\n" +
          "      Nombre de credenciales que se utilizará para conectar al host de base de datos.\n" +
          "    -db_preferred_creds\n" +
          "      Tipo de credenciales preferidas que se utilizará para conectar a la instancia de base de datos, que pueden ser DBCredsNormal o DBCredsSYSDBA.\n" +
          "    -db_cred_name\n" +
          "      Nombre de credenciales que se utilizará para conectar a la instancia de base de datos.\n" +
          "    -parameters\n" +
          "      Lista de pares de nombre-valor que representa las credenciales necesarias para conectar a la instancia de la base de datos. Los parámetros soportados son 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password' y 'host_cred_name'. Para PDP, especifique los parámetros adicionales 'PDP', 'RUNAS' y 'PROFILE'. La opción PROFILE solo se aplica para Powerbroker.\n" +
          "    -script_file_location\n" +
          "      Ubicación en la que el script SQL se va a copiar y ejecutar. Si no se especifica, los valores por defecto son $ORACLE_HOME/dbs.\n" +
          "    -script_file_name\n" +
          "      Nombre del archivo de script en el que almacenar el script SQL de enmascaramiento. Si no se especifica, el nombre se genera automáticamente.\n" +
          "    -input_file\n" +
          "      Si se utiliza junto con la opción \'parámetros\', esta opción permite al usuario almacenar valores de parámetros, como el nombre de usuario y la contraseña, en un archivo independiente. La opción \'input_file\' especifica una asignación entre una etiqueta y la ruta de acceso de un archivo local. La etiqueta se especifica en lugar de los valores de parámetros específicos de la opción \'parámetros\'. Se pueden especificar varios parámetros -input_file. El resultado sería una combinación de todos los archivos.\n\n" +
          "Para obtener información completa sobre el parámetro -input_file, incluido un ejemplo de código, consulte las directrices de sintaxis de -input_file en la guía de la interfaz de la línea de comandos.\n\n" +
          "    -submit_mask\n" +
          "      Especifique si desea sustituir datos confidenciales in situ por datos enmascarados en la base de datos (no producción) especificada. Responda Sí o No.\n" +
          "    -submit_export\n" +
          "      Especifique si desea exportar datos enmascarados desde la base de datos especificada mediante Oracle Data Pump. Responda Sí o No.\n" +
          "    -full_database_export\n" +
          "      Indicador booleano para especificar si exportar la base de datos completa junto con los datos enmascarados o solo los datos enmascarados. La operación por defecto es exportar los datos enmascarados de las tablas presentes en la definición de enmascaramiento\n" +
          "    -parameters_dump\n" +
          "      Especifique los pares de nombre:valor si desea sustituir los parámetros relacionados con la opción de exportación.\n" +
          "    -script\n" +
          "      Esta opción es equivalente a -format=\"name:script\"\n" +
          "    -format\n" +
          "      Especificación de formato (el valor por defecto es -format=\"name:pretty\").\n" +
          "      -format=\"name:pretty\" imprime la tabla de salida en un formato legible no destinado a ser analizado por scripts.\n" +
          "      -format=\"name:script\" define el separador de la columna por defecto en un separador y el separador de la fila por defecto en una nueva línea. Las cadenas del separador de columna y fila se pueden especificar para cambiar estos valores por defecto.\n" +
          "      -format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva línea.\n" +
          "      La columna -format=\"name:script;column_separator:column_sep_string\"- separa la salida de verbo mediante <column_sep_string>. Las filas están separadas por un carácter de nueva línea.\n" +
          "      La fila -format=\"name:script;row_separator:row_sep_string\"- separa la salida de verbo mediante <row_sep_string>. Las columnas están separada por el carácter de tabulación.\n\n" +
          "  Columnas de Salida:\n" +
          "    Identificador de Trabajo, Identificador de Ejecución\n\n" +
          "  Ejemplos:\n\n" +
          "El siguiente ejemplo envía un trabajo de enmascaramiento para la definición de enmascaramiento denominada email1 y devuelve el ID de trabajo y el ID de ejecución:\n\n" +
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n\n" +
          "El siguiente ejemplo envía un trabajo de enmascaramiento para una definición de enmascaramiento denominada email1 y devuelve el ID de trabajo y el ID de ejecución. Asume la credencial por defecto definida como DBCredsNormal:\n\n" +
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n\n" +
          "El siguiente ejemplo envía un trabajo de enmascaramiento para una definición de enmascaramiento denominada email1 y devuelve el ID de trabajo y el ID de ejecución. Obtiene las credenciales de los archivos host_creds.txt y db_creds.txt:\n\n" +
          "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n\n" +
          "También es posible especificar ambas credenciales en un archivo y utilizar solo una etiqueta -input_file. Si debe usarse PDP, los valores de parameters/input_file deben ser los siguientes:\n\n" +
          "SUDO\n\n" +

          "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n\n" +

          "POWERBROKER\n\n" +

          "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n\n" +

          "El siguiente ejemplo envía un trabajo de enmascaramiento para una definición de enmascaramiento denominada email2 y devuelve el ID de trabajo y el ID de ejecución. Utiliza la credencial de base de datos con nombre DB_NC y la credencial de host con nombre HOST_NC. Puesto que la definición de enmascaramiento utiliza un formato sustituto, el ejemplo incluye la clave de cifrado abcd. Los valores especificados sustituyen el nombre de archivo y la ubicación del script por defecto:\n\n" +
          "    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n"
        }

    }; // end of contents

    /**
     * Called by ListResourceBundle when it builds its lookup table, not by code that reads
     * messages. Messages are read through getString or getObject with a key.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself. Every caller therefore sees the same rows, and any
        // change made through this array applies to all of them.
        return contents;
    }
}
