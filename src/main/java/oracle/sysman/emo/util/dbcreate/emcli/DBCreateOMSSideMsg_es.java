/*
 * Holds the Spanish text for the same database-creation messages, keyed by the identifiers the
 * calling code passes to ResourceBundle.getString. Only the second column is translated; the keys
 * must match the other locale tables exactly, or a lookup for that key falls back or fails. Values
 * with {0} or {1} are patterns that the caller completes with a name or count before showing them.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * getBundle picks this class through its "_es" suffix when a Spanish locale is requested. It
 * builds the class through the implicit public no-argument constructor. Pairs are read only
 * through getContents, so adding a message means adding one two-element row to the table below.
 */
public class DBCreateOMSSideMsg_es extends ListResourceBundle
{

   /**
    *
    *
    * The list of error messages to be displayed by the code.
    *
    */
  
  static final Object[][] contents =
  {

    {"PARAMS_MISSING" , "Faltan parámetros obligatorios."},
    {"INVALID_NAMED_HOST_CREDS", "Credenciales de host no válidas."},
    {"INVALID_NAMED_DB_CREDS", "Credenciales de base de datos no válidas."},
    {"SUBMITTED", "Trabajo de creación de base de datos ejecutado correctamente. El identificador de ejecución de procedimiento es: "},
    {"SUBMIT_ERROR", "Error al enviar el trabajo de creación de la base de datos."},
    {"ERROR", "Error"},
    {"SERVERPOOL_REQD", "Especifique el pool de servidores para crear una base de datos gestionada por políticas."},
    {"SERVERPOOL_INVALID", "El nombre de pool de servidores no puede ser genérico o libre."},
    {"SPECIFY_CLUSTER", "Especifique el nombre de cluster para la creación de base de datos RAC."},
    {"SPECIFY_HOST", "Especifique nombres de host para la creación de base de datos."},
    {"INVALID_HOST", "El destino de host especificado no existe."},
    {"VERSION_NOT_DETERMINED", "No se ha podido determinar la versión del directorio raíz de Oracle."},
    {"INVALID_HOST_CRED", "La credencial de destino de host especificado no existe."},
    {"SPECIFY_SERVICE", "Especifique un nombre de servicio para la base de datos RAC One Node."},
    {"INVALID_DB_CRED", "La credencial de base de datos especificada para el usuario {0} no existe."},
    {"VERSION_MISMATCH", "La versión de plantilla no es compatible con la versión del directorio raíz de Oracle. Especifique una plantilla que sea compatible con este directorio raíz de Oracle."},
    {"INVALID_CLUSTER", "Se ha especificado un nombre de cluster no válido. No hay ningún host asociado a este destino de cluster."},
    {"SWLIB_PARAMS_REQUIRED", "Especifique el parámetro `-templateStageLocation`"},
    {"SWLIB_PARAMS_REQUIRED_PDB", "Especifique el parámetro `-sourcePDBTempStagingLocation`"},
    {"INVALID_GLOBAL_DB_NAME", "Nombre de base de datos global no válido"},
    {"INVALID_DB_UNIQUE_NAME", "Nombre de la base de datos no válido"},
    {"INVALID_SID_NAME", "SID no válido"},
    {"NO_DB_PLUGIN", "No se ha desplegado ningún plugin de Oracle Database"},
    {"SID_ALREADY_EXISISTING", "Ya existe una base de datos con el SID especificado en el host."},
    {"DB_NAME_ALREADY_EXISISTING", "Ya existe una base de datos con el nombre de base de datos global especificado en el cluster."},
    {"INVALID_NEW_LISTENER_PARAMETER", "Parámetro de listener nuevo no válido."},
    {"INVALID_NEW_LISTENER" , "Uno de los listeners del host ya está utilizando el nombre o puerto del listener nuevo."},
    {"INVALID_NEW_SERVERPOOL_PARAMETER","Parámetro de pool de servidores no válido."},
    {"NEW_SERVERPOOL_EXISTING_SERVERPOOL", "No se puede especificar el nuevo pool de servidores junto con la opción '-serverPoolList' y viceversa."},
    {"INVALID_EXISTING_SERVERPOOL","No existe el nombre del pool de servidores. Cámbielo o, si desea crearlo, utilice la opción `-newServerPool`."},
    {"INVALID_NEW_SERVERPOOL","Ya existe el nombre de pool de servidores nuevo. Cámbielo y vuelva a ejecutar."},
    {"NEW_SERVERPOOL_CARDINALITY_INVALID","La cardinalidad del pool de servidores debe ser un entero positivo válido mayor que 0 y menor o igual que el número de destinos de host del cluster."},
    {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "La cardinalidad debe ser un entero positivo mayor que 0"},
    {"INVALID_NODE", "El nombre del nodo especificado no existe"},
    {"INVALID_CUST_VAR", "La declaración de la variable personalizada no es correcta. Verifíquela y vuelva a enviarla. Sintaxis: nombre=valor,..."},
    {"INVALID_OPTION_CUST_VARS","Las variables personalizadas no están soportadas para la versión 12.1.0.1.0."},
    {"PDB_ARCHIVE_PARAMS_REQUIRED","Ubicación de archivo no válida"},
    {"SOURCE_PDB_REQUIRED","PDB de origen necesaria"},
    {"SOURCE_PDB_CREDS_REQUIRED","Credenciales de PDB de Origen Necesarias"},
    {"PDB_FILE_LOCATION_REQUIRED","Ubicación de destino de archivo de PDB necesaria"},
    {"PDB_FILE_SET_REQUIRED","Ubicación de juego de archivos de PDB necesaria"},
    {"MAX_PDB_COUNT_EXCEEDED", "El número máximo de PDB permitidas en una CDB es 252. {0} ya tiene {1} PDB."},
    {"PDB_COUNT_ERROR","El número de PDB debe ser un entero positivo entre 1 y 252"},
    {"PDB_NAME_ERROR", "El nombre de PDB debe tener entre 1 y 30 caracteres, debe empezar por un carácter alfabético y sólo puede incluir caracteres alfabéticos, numéricos o el carácter '_'."},
    {"PDB_NAME_EXISTS_ERROR","La base de datos de conexión con el nombre \"{0}\" ya existe"},
    {"PDB_GDB_NAME_MATCH","El nombre de la base de datos de conexión no puede ser igual al nombre de la base de datos del contenedor."},
    {"PDB_ADMIN_CREDS_REQUIRED","Las credenciales del administrador de PDB son necesarias si se crea una nueva PDB con la opción DEFAULT."},
    {"INVALID_CDB_TARGET", "Nombre de destino de CDB no válido: {0}"},
    {"PDB_XML_REQUIRED", "La opción sourcePDBMetadataFile es necesaria."},
    {"CDB_NOT_OMF", "La CDB de origen no es OMF. useOMF solo se puede utilizar si la CDB de origen es OMF."},
    {"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB","La opción sameAsSource no se puede utilizar para varias PDB."},
    {"SWLIB_NO_ATTACHMENT_ERROR", "Para la creación de la base de datos de conexión mediante el archivo de metadatos de la biblioteca de software (SWLIB) se debe agregar la plantilla como anexo al componente SWLIB."},
    {"DUMP_TYPE_REQUIRED", "unpluggedPDBType es necesario si UNPLUGGED_PDB es del sistema de archivos"},
    {"INVALID_DUMP_TYPE", "Valor no válido para unpluggedPDBType. Los valores válidos son ARCHIVE, RMAN y XML."},
    {"INVALID_SRC_PDB", "No se ha podido identificar la CDB para la PDB de origen:{0}"},
    {"MOUNT_POINT_PREFIX_REQUIRED","Especifique el parámetro `-mountPointPrefix`. "},
    {"WRITABLE_SPACE_REQUIRED","Especifique el parámetro `-writableSpace`. "},
    {"PRIV_HOST_CREDS","Especifique el parámetro `-privHostCreds`. "},
    {"INVALID_PDB_TARGET", "No se puede clonar la PDB especificada mediante Snap Clone, porque no está activada para Snap Clone."},
    {"SRC_CDB_HOST_CREDS_REQUIRED","Especifique el parámetro `-srcCDBHostCreds`. "},
    {"SWLIB_TEMPLATE_PARSE_ERROR","Archivo de plantilla no válido. La plantilla mencionada no tiene el formato esperado."},
    {"SRC_CDB_HOST_CREDS_REQUIRED","Especifique el parámetro `-srcCDBHostCreds`. "},
    {"CDB_PDB_OPTIONS_ERROR","Las opciones relacionadas con CDB no se pueden utilizar con la plantilla mencionada. Ejecute emcli sin estas opciones. \n Si la plantilla de la base de datos contiene información de CDB/PDB, se crearán por defecto."},
    {"PDB_INVALID_OPTION", "La opción -createDefaultPDB sólo se puede especificar si se utiliza la opción -isCDB."},
    {"MULTI_PDB_NOT_SUPPORTED", "No se pueden crear varias bases de datos de conexión si se especifica la opción -moveDatafiles."},
    {"EXCLUDE_STANDBYS_NOT_APPLICABLE", "La opción -excludeStandbys solo es aplicable si se especifica la opción -moveDatafiles."},
    {"MEM_MGMT_TOTAL_MEM_REQUIRED", "Especifique el parámetro `-memoryMgmtTotalMemory`"},
    {"MEM_MGMT_TOTAL_SGA_REQUIRED", "Especifique el parámetro `-memoryMgmtTotalSga`"},
    {"MEM_MGMT_TOTAL_PGA_REQUIRED", "Especifique el parámetro `-memoryMgmtTotalPga`"},
    {"MEM_MGMT_TYPE_INVALID", "Valor no válido para memoryMgmtType. Los valores válidos son MANUAL,AMM y ASMM."},
  };

  /**
   * The first lookup triggers this call, and ListResourceBundle loads every row into a map keyed
   * by the first column. A null key or value, or a key that is not a String, makes that load
   * throw. As a worked case, PDB_NAME_EXISTS_ERROR gives "La base de datos de conexión con el
   * nombre \"{0}\" ya existe", and formatting it with "pdb2" prints the name inside double quotes.
   * INVALID_SRC_PDB puts its argument directly after the colon, with no space.
   */
  @Override
  public Object[][] getContents()
  {
    // Every instance returns this same static array, so a change to a value affects all
    // Spanish-locale callers at once. The backticks around option names are plain characters to
    // MessageFormat and print as written. The "\n" in CDB_PDB_OPTIONS_ERROR breaks that message
    // onto a second line.
    return contents;
    
  }
                                                       
}
