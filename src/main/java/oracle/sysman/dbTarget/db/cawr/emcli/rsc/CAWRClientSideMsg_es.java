/*
 * Supplies the Spanish help text for the AWR warehouse command-line verbs as a Java resource
 * bundle. All values sit in one static two-column table. getContents hands that table to
 * ListResourceBundle, which answers key lookups from it. Apart from the group title under
 * HELP_GROUP, each verb has a pair of keys: a NAME_SUMMARY one-liner and a NAME_USAGE block with
 * syntax, prerequisites, options and examples. Nothing is computed here; callers reach every
 * string through ResourceBundle by its key.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep its implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates bundle classes by reflection. The _es suffix on the class name
 * is what makes getBundle choose it for a Spanish locale under the CAWRClientSideMsg base name. A
 * lookup for a key absent here goes to the parent bundle, if the loader linked one, and otherwise
 * ends in MissingResourceException. So every key a caller asks for must match the table exactly,
 * case included.
 */
public class CAWRClientSideMsg_es extends ListResourceBundle
{
  /**
   * Each row holds a key and then its text. ListResourceBundle needs a non-null String key and a
   * non-null value in every row; with distinct keys, as here, the order of rows does not affect
   * lookup. Every value is a String, so getString works for all 17 keys; for example,
   * getString("REMOVE_DB_SUMMARY") yields text that starts with three tabs and "--". Leading tabs,
   * which are three or four depending on the entry, and trailing newlines are part of each value.
   * An escaped \t and a literal tab produce the same character. Blank source lines between
   * concatenated pieces add nothing.
   */
  static final Object[][] m_contents =
    {
      {"HELP_GROUP", "Verbos de Almacén de AWR"},
      {"ADD_DB_SUMMARY",                "\t\t\t\t--Agrega una base de datos al almacén de AWR."},      
      {"ADD_DB_USAGE", "awrwh_add_src_db\n"
                       + "\n"
                       + "Sintaxis\n"
                       + "\n"
                       + "emcli awrwh_add_src_db\n"
                       + "\t-target_name=<Base de datos de destino>\n"
                       + "\t-target_type=<Tipo de base de datos de destino>\n"
                       + "\t-db_cred=<Credencial con nombre de la base de datos de destino>\n"
                       + "\t-db_host_cred=<Credencial con nombre del host de la base de datos de destino>\n"
                       + "\t-retention_days=<Número de días que los datos de AWR deben estar retenidos en almacén> Opcional.Default 1 year.\n"
                       + "\t-upload_interval=<Intervalo de carga de instantánea para esta base de datos de origen> Optional.Default 24 Hrs.\n"
                       + "\t-src_dir=<Directorio para almacenar los archivos de volcado de extracción> Optional except for pluggable databases on cluster.Default agent directory.\n"
                       + "\n"
                       + "Descripción\n"
                       + "\n"
                       + "Agrega una base de datos al almacén de AWR.\n"
                       + "\n"
                       + "Requisitos:\n"
                       + "\n"
                       + "- Se debe configurar el almacén de AWR.\n"
                       + "- La base de datos que se va a agregar no puede ser:\n"
                       + "   - Una PDB.\n"
                       + "   - Una instancia de una base de datos RAC.\n"
                       + "   - El almacén de AWR.\n"
                       + "- El usuario de la base de datos debe ser un DBA.\n"
                       + "- El usuario de la base de datos debe tener privilegios de ejecución en SYS.DBMS_SWRF_INTERNAL.\n"
                       + "\n"
                       + "Opciones\n"
                       + "\n"
                       + "- target_name\n"
                       + "  Nombre de la base de datos de destino existente.\n"
                       + "\n"
                       + "- target_type\n"
                       + "  Tipo de destino. Los valores posibles para el tipo de destino son 'oracle_database', 'oracle_pdb' y 'rac_database'.\n"
                       + "\n"
                       + "- Salida:\n"
                       + "  Mensaje correcto/de error.\n"
                       + "\n"
                       + "Ejemplo:\n"
                       + "\n"
                       + "El siguiente ejemplo agrega la base de datos de destino sample_database al almacén de AWR.\n"
                       + "\n"
                       + "emcli awrwh_add_src_db\n"
                       + "\t-target_name=sample_database\n"
                       + "\t-target_type=oracle_database\n"
                       + "\t-db_cred=DB1_NAMED_CRED\n"
                       + "\t-db_host_cred=TEST_HOST_CRED\n"
                       + "\n\n\n"},
      {"REMOVE_DB_SUMMARY",             "\t\t\t--Elimina una base de datos del almacén de AWR"},
      {"REMOVE_DB_USAGE",  "awrwh_remove_src_db\n"
                       + "\n"
                       + "Sintaxis\n"
                       + "\n"
                       + "emcli awrwh_remove_src_db\n"
                       + "\t-target_name=<Base de datos de destino>\n"
                       + "\t-target_type=<Tipo de base de datos de destino>\n"
                       + "\t-retain_data_in_warehouse\n"
                       + "\n"
                       + "Descripción\n"
                       + "\n"
                       + "Elimina una base de datos existente del almacén de AWR.\n"
                       + "\n"
                       + "Si se agrega el indicador retain_data_in_warehouse, los datos de AWR ya recopilados se mantendrán en el almacén, pero se parará toda la actividad de carga.\n"
                       + "\n"
                       + "Requisitos:\n"
                       + "\n"
                       + "	-El almacén de AWR debe estar configurado.\n"
                       + "	-La base de datos especificada se debe estar cargando en el almacén de AWR.\n"
                       + "\n"
                       + "Opciones\n"
                       + "\n"
                       + "- target_name\n"
                       + "  Nombre de la base de datos existente.\n"
                       + "\n"
                       + "- target_type\n"
                       + "  Tipo de objetivo. Los valores posibles para el tipo de objetivo son 'oracle_database' y 'rac_database'.\n"
                       + "\n"
                       + "Salida:\n"
                       + " Correcto/Error\n"
                       + "\n"
                       + "Ejemplo\n"
                       + "\n"
                       + "Con el siguiente ejemplo se elimina la base de datos de destino sample_database del almacén de AWR.\n"
                       + "\n"
                       + "emcli awrwh_remove_src_db\n"
                       + "	-target_name=sample_database\n"
                       + "	-target_type=oracle_database\n"
                       + "	-retain_data_in_warehouse\n"
                       + "\n\n\n"},
      {"LIST_DBS_SUMMARY",              "\t\t\t\t--Muestra las bases de datos de origen que se cargan en el almacén de AWR"},
     {"LIST_DBS_USAGE",   "awrwh_list_src_dbs\n"
                       + "\n"
                       + "Sintaxis\n"
                       + "\n"
                       + "emcli awrwh_list_src_dbs\n"
                       + "	[-all | -dbs_with_no_recent_uploads]\n"
                       + "	[-script | -format=[name:<pretty|script|csv>];\n"
                       + "	                   [column_separator:\"column_sep_string\"];\n"
                       + "	                   [row_separator:\"row_sep_string\"];\n"
                       + "]\n"
                       + "[-noheader]\n"
                       + "\n"
                       + "[ ] indica que el parámetro es opcional.\n"
                       + "\n"
                       + "Descripción\n"
                       + "\n"
                       + " Muestra todas las bases de datos origen que se están cargando en el almacén de AWR.\n"
                       + " Los superadministradores de Enterprise Manager pueden ver todas las bases de datos que se están cargando en el almacén de AWR.\n"
                       + " Los administradores de Enterprise Manager solo pueden ver las bases de datos que hayan agregado ellos mismos o en las que tengan privilegios de consulta.\n"
                       + "\n"
                       + "Requisitos:\n"
                       + "\n"
                       + "El almacén de AWR debe estar configurado.\n"
                       + "\n"
                       + "Opciones\n"
                       + "\n"
                       + "- all\n"
                       + "  Fragmento de frase que describe el parámetro.\n"
                       + "\n"
                       + "- dbs_with_no_recent_uploads\n"
                       + "  Muestra todas las bases de datos origen sin cargas recientes.\n"
                       + "\n"
                       + "- script\n"
                       + "  Esta opción es equivalente a -format='name: script'\n"
                       + "\n"
                       + "- format\n"
                       + "  Especificación de formato (por defecto es -format=\"name: pretty\").\n"
                       + "\n"
                       + "		-format=\"name:pretty\" imprime la tabla de salida en un formato legible no diseñado para ser analizado por scripts.\n"
                       + "		-format=\"name:script\" define el separador de columnas por defecto en un tabulador y el separador de filas por defecto en una nueva línea.\n"
                       + "		-format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva línea.\n"
                       + "\n"
                       + "- noheader\n"
                       + "  Si se especifica esta opción no se imprimirán las cabeceras de las columnas.\n"
                       + "\n"
                       + "Output\n"
                       + "\n"
                       + "Lista de bases de datos que se están cargando en el almacén de AWR\n"
                       + "\n"
                       + "Ejemplos\n"
                       + "\n"
                       + "Ejemplo 1\n"
                       + "El siguiente ejemplo muestra todas las bases de datos de origen que se están cargando en el almacén de AWR.\n"
                       + "\n"
                       + "emcli awrwh_list_src_dbs\n"
                       + "\n"
                       + "Ejemplo 2\n"
                       + "El siguiente comando muestra todas las bases de datos de origen que se están cargando en el almacén de AWR sin cabeceras de columna.\n"
                       + "\n"
                       + "emcli awrwh_list_src_dbs -noheader\n"
                       + "\n"
                       + "\n"
                       + "\n"
                       + "\n"},
     {"RECONFIG_SUMMARY",              "\t\t\t\t--Volver a configurar parámetros de almacén de AWR"},
     {"RECONFIG_USAGE",   "awrwh_reconfigure\n"
                       + "\n"
                       + "Sintaxis\n"
                       + "\n"
                       + "emcli awrwh_reconfigure\n"
                       + "	[-upload_interval=<Intervalo de carga (en horas)>]\n"
                       + "	[-retention=<Período de retención (en años)>]\n"
                       + "	[-dest_dir=<Ubicación de volcado>]\n"
                       + "	[-db_cred=<Credencial con nombre de la base de datos de destino>]\n"
                       + "	[-db_host_cred=<Credencial con nombre del host de la base de datos de destino>]\n"
                       + "	[-schema_password=<Contraseña para el esquema temporal>]\n" 
                       + "	[-list (valor por defecto)]\n"
                       + "\n"
                       + "Descripción\n"
                       + "\n"
                       + "Vuelve a configurar los parámetros de almacén de AWR\n"
                       + "\n"
                       + "Requisitos:\n"
                       + "\n"
                       + "- El almacén de AWR debe estar configurado.\n"
                       + "\n"
                       + "Opciones\n"
                       + "\n"
                       + "- upload_interval\n"
                       + "  Nuevo intervalo de carga (en horas)\n"
                       + "\n"
                       + "- retención\n"
                       + "  Nuevo período de retención (en años). Definir cero para retener siempre.\n"
                       + "\n"
                       + "- dest_dir\n"
                       + "  Nueva ubicación de volcado para almacenar instantáneas de AWR. En el caso de RAC, debe ser una ubicación común y accesible.\n"
                       + "\n"
                       + "- db_cred\n"
                       + "  Nueva credencial con nombre de la base de datos del almacén de AWR.\n"
                       + "\n"
                       + "- db_host_cred\n"
                       + "   Nueva credencial con nombre del host del almacén de AWR.\n"
                       + "\n"
                       + "- schema_password\n"
                       + " Si la base de datos del almacén de datos seleccionada cuenta con una política de contraseñas, especifique una contraseña que cumpla con dicha política para el esquema temporal.\n"
                       + "- list\n"
                       + "  Muestra los valores actuales de los parámetros anteriores. Es la opción por defecto cuando no se especifica ninguna otra.\n"
                       + "\n"
                       + "Salida:\n"
                       + "  Mensaje de ejecución correcta/de error.\n"
                       + "\n"
                       + "Ejemplo:\n"
                       + "\n"
                       + "Con el siguiente ejemplo se vuelve a configurar el almacén de AWR con el intervalo de carga y la ubicación de volcado nuevos.\n"
                       + "\n"
                       + "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n"
                       + "\n"
                        
                       + "Ejemplo:\n"
                       + "\n"
                       + "Con el siguiente ejemplo se vuelve a configurar el almacén de AWR con la nueva credencial de la base de datos y con la credencial del host de la base de datos.\n"
                       + "\n"
                       + "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n"
                       + "\n\n\n"},
     {"RECONFIG_SRC_SUMMARY",          "\t\t\t--Volver a configurar parámetros de base de datos de origen de almacén de AWR"},
     {"RECONFIG_SRC_USAGE",  "awrwh_reconfigure_src\n"
                       + "\n"
                       + "Sintaxis\n"
                       + "\n"
                       + "emcli awrwh_reconfigure_src\n"
                       + "	-target_name=<Base de datos de destino>\n"
                       + "	-target_type=<Base de datos de destino>\n"
                       + "	[-inst_num=<Número de instancia (RAC)>]\n"
                       + "	[-src_dir=<Ubicación de volcado>]\n"
                       + "	[-upload_interval_hrs=<Intervalo de carga (en horas)>]\n"
                       + "	[-retention_days=<Período de retención (en días)>]\n"
                       + "	[-db_cred=<Nombre de credencial de la base de datos>]\n"
                       + "	[-host_cred=<Credencial del host de la base de datos>]\n"
                       + "\n"
                       + "Descripción\n"
                       + "\n"
                       + "Vuelve a configurar parámetros de base de datos de origen de almacén de AWR\n"
                       + "\n"
                       + "Requisitos:\n"
                       + "\n"
                       + "- El almacén de AWR debe estar configurado.\n"
                       + "- La base de datos especificada se debe estar cargando en el almacén de AWR.\n"
                       + "\n"
                       + "Opciones\n"
                       + "\n"
                       + "- target_name\n"
                       + "  Nombre de la base de datos de destino existente.\n"
                       + "\n"
                       + "- target_type\n"
                       + "  Tipo de objetivo. Los valores posibles para el tipo de objetivo son 'oracle_database' y 'rac_database'.\n"
                       + "\n"
                       + "- inst_num\n"
                       + "  (opcional) Número de instancia en el caso de RAC\n"
                       + "\n"
                       + "- src_dir\n"
                       + "  Nueva ubicación de volcado para almacenar instantáneas de AWR. En el caso de RAC, especifique una instancia mediante -inst_num o proporcione una ubicación común y accesible para todas las instancias\n"
                       + "\n"
                       + "- upload_interval_hrs\n"
                       + "   Nuevo intervalo de carga (en horas)\n"
                       + "\n"
                       + "- retention_days\n"
                       + "  Nuevo período de retención (en días). Se define en cero para mantener de forma indefinida\n"
                       + "\n"
                       + "- db_cred\n"
                       + "   Nuevo nombre de credencial de base de datos\n"
                       + "\n"
                       + "- host_cred\n"
                       + "  Nuevo nombre de credencial del host\n"
                       + "Salida:\n"
                       + "  Mensaje de ejecución correcta/de error.\n"
                       + "\n"
                       + "Ejemplo:\n"
                       + "\n"
                       + "Con el siguiente ejemplo se vuelve a configurar la base de datos de origen del almacén de AWR para cambiar a una nueva ubicación de volcado.\n"
                       + "\n"
                       + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n"
                       + "\n"
                       + "En el siguiente ejemplo se cambia el período de retención de la base de datos de origen a 30 días \n"
                       + "\n"
                       + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n"
                       + "\n"
                       + "En el siguiente ejemplo se cambia el intervalo de carga de la instantánea de la base de datos de origen a 15 horas y la credencial del host a MY_HOST_CRED \n"
                       + "\n"
                       + "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n"
                       + "\n"
                       + "\n"
                       + "\n" },
{"SET_AWR_CRED_USAGE",  "\n" +
             "Definir la credencial de la base de datos y el host para la base de datos de almacén de AWR especificada por los parámetros targetName y targetType\n"+
           "\n" +
           "Sintaxis\n" +
           "	-target_name            Nombre de la base de datos de destino que es un almacén de AWR\n" +
           "	-target_type            Tipo de la base de datos de destino que es un almacén de AWR\n" +
           "	-db_cred(opcional)      Nombre de la credencial de la base de datos\n" +
           "	-host_cred(opcional)    Nombre de la credencial del host"},
{"SET_AWR_CRED_SUMMARY",          "\t\t\t\t--Definir la credencial de la base de datos y el host para la base de datos de almacén de AWR especificada por los parámetros targetName y targetType"},
{"RUN_AWR_DIAG_USAGE",   "\n" +
                      "Ejecutar diagnósticos para la base de datos de almacén de AWR especificada por los parámetros targetName y targetType\n" +
                      "\n" +
                      "Sintaxis\n" +
                            "	-target_name            Nombre de la base de datos destino que es un almacén de AWR\n" + 
                            "	-target_type            Tipo de la base de datos destino que es un almacén de AWR\n"},
{"RUN_AWR_DIAG_SUMMARY",          "\t\t\t\t--Ejecutar diagnósticos para la base de datos de almacén de AWR especificada por los parámetros targetName y targetType"},
{"RUN_AWR_UPD_PKG_SUMMARY",       "\t\t\t--Con este verbo se envía un trabajo de EM para actualizar los paquetes relacionados del almacén de AWR en las bases de datos de origen y de almacén.\n"},
{"RUN_AWR_UPD_PKG_USAGE",         "\n" +
                "Con este verbo se envía un trabajo de EM para actualizar los paquetes relacionados del almacén de AWR en las bases de datos origen y de almacén."  } ,
    };

  /**
   * ListResourceBundle calls this to obtain the rows from which handleGetObject and getKeys
   * answer. A subclass supplies its data only through this method, so any new key and text pair
   * has to be added to the table above to become visible.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // hands out the same rows.
    return m_contents;
  }
}
