/*
 * Holds the Spanish text for the message keys of the database clone command line tool, from the
 * verb titles through usage labels, list column headings and submission errors.
 * ResourceBundle.getBundle chooses this class for a Spanish locale because of its _es suffix.
 * ListResourceBundle then reads the rows from getContents and answers getString by key. The keys
 * are the same, in the same order, as in the German bundle, so a caller asks for one key whatever
 * the locale. A key absent here falls back to the base bundle that getBundle sets as parent.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Like the German bundle, it extends ListResourceBundle and not the base message class, so it owns
 * only the rows in contents. A few values are stored in English, among them the headings CLONES,
 * TEST MASTERS, DATABASE BACKUPS, DATABASE SNAPSHOTS and SOURCE DATABASE. Editing them here
 * changes only the output for a Spanish locale, not the other bundles.
 */
public class DBCloneMgmtOMSSideMsg_es extends ListResourceBundle
{

  /* Verb Names*/

  static final Object[][] contents = {
    {"CLONE_NONCDB_PDB_TITLE", "Crear una base de datos conectable de clonación completa."},
    {"CREATE_FULL_CLONE_TITLE", "Crear una base de datos de clonación completa"},
    {"CREATE_TEST_MASTER_TITLE", "Crear una base de datos maestra de prueba"},
    {"CREATE_CLONEDB_TITLE", "Crear una base de datos CloneDB"},
    {"CREATE_SNAP_CLONE_TITLE", "Crear una base de datos de Snap Clone"},
    {"CREATE_SNAPSHOT_CLONE_TITLE", "Crear una base de datos de clonación dispersa de Exadata"},
    {"CLONE_TO_CLOUD_TITLE", "Clonar una base de datos en Oracle Cloud"},
    {"ENABLE_TEST_MASTER_TITLE", "Activar una base de datos como maestra de prueba"},
    {"DISABLE_TEST_MASTER_TITLE", "Desactivar una base de datos como maestra de prueba"},
    {"LIST_DB_CLONES_TITLE", "Mostrar clones de base de datos"},
    {"LIST_TEST_MASTERS_TITLE", "Mostrar bases de datos maestras de prueba"},
    {"LIST_DB_BACKUPS_TITLE", "Mostrar copias de seguridad de base de datos"},
    {"LIST_DB_SNAPSHOTS_TITLE", "Mostrar instantánea de base de datos"},
    {"REFRESH_DATABASE_TITLE", "Refrescar una base de datos"},
    {"DELETE_DATABASE_TITLE", "Suprimir una base de datos"},
    /* Messages */
    {"VERB_USAGE", "Uso"},
    {"NOTE", "Nota"},
    {"VERB_EXAMPLE", "Ejemplo"},
    {"VERB_EXAMPLES", "Ejemplos"},    
    {"SUBMITTING_VERB", "Ejecutando procedimiento mediante la interfaz de línea de comandos de Enterprise Manager..."},
    {"ERROR_IN_VERB_SUBMISSION", "Se han producido errores durante la ejecución del verbo."},
    {"CHECK_ERRORS", "Compruebe los siguientes errores:"},
    {"SUBMIT_DP_CONFIRMATION", "El procedimiento de despliegue \"{0}\" se ha ejecutado correctamente con execution_guid=\"{1}\"."},
    {"TRACK_DP_EXECUTION", "Puede realizar un seguimiento del estado del procedimiento con el comando siguiente:"},
    {"ENABLED_AS_TEST_MASTER", "Se ha migrado y registrado correctamente la base de datos \"{0}\" como maestra de prueba."},
    {"ALREADY_A_TEST_MASTER", "Error: la base de datos \"{0}\" ya es maestra de prueba."},
    {"DISABLED_AS_TEST_MASTER", "Se ha desactivado correctamente la base de datos \"{0}\" como maestra de prueba."},
    {"NOT_AS_TEST_MASTER", "Error: la base de datos \"{0}\" no es maestra de prueba."},
    {"NOT_A_FULL_CLONE", "Error: la base de datos \"{0}\" no es una clonación completa."},
    {"TARGET_NAME_MISSING", "Error de sintaxis: -target_name obligatorio."},
    {"TARGET_TYPE_MISSING", "Error de sintaxis: -target_type obligatorio."},
    {"TARGET_TYPE_INVALID", "Error: -target_type no válido. Valores posibles: <oracle_database | rac_database>."},
    {"NO_SUCH_TARGET", "Error: no existe el destino \"{0}\" del tipo \"{1}\" supervisado por Enterprise Manager. Especifique un destino de base de datos válido."},
    {"CLONE_TYPE_MISSING", "Error de sintaxis: -clone_type obligatorio."},
    {"CLONE_TYPE_INVALID", "Error: -clone_type no válido. Valores posibles: <LIVE | POINT_IN_TIME>."},
    {"INPUT_FILE_MISSING", "Error de sintaxis: -input_file obligatorio."},
    {"PARENT_DATABASE_INFO", "Información de Base de Datos Principal:"},
    {"DISPLAY_NAME", "Nombre Mostrado"},
    {"TARGET_NAME", "Nombre de Destino"},
    {"TARGET_TYPE", "tipo de objetivo"},
    {"TYPE", "Tipo"},
    {"STATUS", "Estado"},
    {"ORACLE_HOME_LOCATION", "Ubicación del Directorio Raíz de Oracle"},
    {"DATABASE_VERSION", "Versión de la Base de Datos"},
    {"HOST", "Host"},
    {"CLUSTER", "Cluster"},
    {"CLONES", "CLONES"},
    {"PDB_FULL_CLONES", "Bases de Datos de Conexión de Clonación Completa"},
    {"FULL_CLONES", "Clonaciones Completas"},
    {"CLONEDB", "CloneDB"},
    {"SNAP_CLONES", "Snap Clones"},
    {"SPARSE_CLONES","Clonaciones de Instantánea de Exadata"},
    {"TEST_MASTERS","TEST MASTERS"},
    {"CLONE_CATEGORY", "Categoría de Clonación"},
    {"TEST_MASTER", "Maestra de Prueba"},
    {"DATA_MASKED", "Datos Enmascarados"},
    {"OWNER", "Propietario"},
    {"PARENT_DATABASE_NAME", "Nombre de Base de Datos Principal"},
    {"PARENT_DATABASE_TYPE", "Tipo de Base de Datos Principal"},
    {"INFO_NOT_AVAILABLE", "Información no disponible"},
    {"NO_DATABASE_CLONES", "No se han creado clonaciones a partir de \"{0}\"."},
    {"NO_TEST_MASTERS", "No se han creado maestros de prueba a partir de \"{0}\"."},
    {"NO_TEST_MASTERS_OVERALL", "No hay maestros de prueba disponibles."},
    {"PRINT_PROPERTIES_NOT_APPLICABLE", "la opción -print_properties no se puede aplicar a -{0}"},
    {"TARGET_NOT_ON_EXADATA","La base de datos \"{0}\" no está en Exadata."},
    {"REFRESH_PROPS_NOT_AVAILABLE", "Error: el comando -refreshDatabase solo se aplica para clonaciones creadas mediante el flujo de gestión de clonaciones de base de datos."},
    {"EXATM_REFRESH_NOT_APPLICABLE","Error: las bases de datos maestras de prueba de Exadata no soportan el comando -refreshDatabase."},
    {"SNAPSHOT_REFRESH_NOT_APPLICABLE","Error: las clonaciones dispersas de Exadata no soportan el comando -refreshDatabase."},
    {"PROPS_ERROR_CORRECTION", "Corrija los errores y vuelva a ejecutarla."},
    {"DATABASE_BACKUPS" , "DATABASE BACKUPS"},
    {"DATABASE_SNAPSHOTS" , "DATABASE SNAPSHOTS" },
    {"BACKUP_NAME","Nombre de Copia de Seguridad"},
    {"SNAPSHOT_NAME", "Nombre de la Instantánea"},
    {"PROFILE_NAME", "Nombre del Perfil"},
    {"BACKUP_TYPE","Tipo"},
    {"PROFILE_VERSION_URN", "URN de Versión de Perfil"},
    {"PROFILE_PATH", "Ruta de Acceso de Perfil"},                           
    {"BACKUP_TAG", "Etiqueta de Copia de Seguridad"},                              
    {"BACKUP_CREATED", "Fecha de Creación"},                                
    {"NO_DATABASE_BACKUPS", "Los perfiles de imagen o las copias de seguridad de RMAN no están disponibles."},
    {"NO_DATABASE_SNAPSHOTS", "Los perfiles de la instantánea de base de datos no están disponibles."},
    {"PARENT","Principal"},
    {"SOURCE" , "SOURCE DATABASE" }, 
    {"TARGET" , "Destino" },
    {"NAME" , "Nombre" },
    {"SUBMITTING","Enviando procedimiento de clonación de base de datos..."},
    {"SUBMITTED","El procedimiento de despliegue se ha ejecutado correctamente"},
    {"INPUT_FILE_NOT_PRESENT","Al enviar un trabajo de clonación, es obligatorio incluir un archivo de propiedades."},
    {"CLONE_TYPE_NOT_PRESENT","La propiedad 'CLONE_TYPE' es obligatoria."},
    {"ERROR_IN_SUBMISSION","Error al enviar el trabajo de clonación de base de datos."},
  };

  /**
   * Hands ListResourceBundle the shared static array. The superclass copies its rows into a lookup
   * map on the first request for a key and does not call this again for that instance, so the
   * array has to be complete before any lookup. A requested key that is in neither this array nor
   * a parent bundle makes getString throw MissingResourceException. A key added to the program
   * therefore needs a row here or in the base bundle.
   */
  public Object[][] getContents()
  { 
    // NO_SUCH_TARGET takes the target name as {0} and its type as {1}. With db1 and
    // oracle_database it reads Error: no existe el destino "db1" del tipo "oracle_database"
    // supervisado por Enterprise Manager, followed by the request for a valid target. The escaped
    // quotes in the source become plain double quotes around each argument in the printed text.
    // TARGET_TYPE_INVALID and CLONE_TYPE_INVALID have no slots and list their allowed values
    // literally.
    return contents;
  }
}
