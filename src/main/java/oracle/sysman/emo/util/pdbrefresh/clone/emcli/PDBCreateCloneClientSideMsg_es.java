/*
 * Supplies Spanish text for a command-line clone verb through the standard ResourceBundle
 * mechanism: a help group label, a one-line summary and a long usage message. Callers resolve
 * these by key through ResourceBundle.getBundle with a Spanish locale. That call finds this class
 * by its _es suffix, builds it with the no-argument constructor, and asks getContents for the
 * key–value rows. The static contents array is the only state, shared by every instance, and
 * nothing here calls other code.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * Key lookup through getObject or getString is done entirely by the ListResourceBundle superclass,
 * which builds its map from the rows returned by getContents. A key missing here falls through to
 * any parent bundle the loader chains in, and ends in MissingResourceException if no bundle in the
 * chain has it. The class name must stay the base name plus "_es", or the loader will not pick it
 * for Spanish and will quietly fall back to a less specific bundle.
 */
public class PDBCreateCloneClientSideMsg_es extends ListResourceBundle
{

  /**
   * The constructor is left empty but must stay public and take no arguments, because
   * ResourceBundle.getBundle creates class-based bundles reflectively through exactly this kind of
   * constructor. Adding parameters or narrowing its access would make this Spanish bundle
   * unloadable, so lookups would fall back to another locale.
   */
  public PDBCreateCloneClientSideMsg_es()
  {
  }

  /**
   * The superclass calls this when it needs its key map. Each row must be a two-element pair whose
   * first element is a String key and whose second is the value. A null key or null value makes
   * that loading step throw NullPointerException.
   */
  public Object[][] getContents() {
    // This hands back the static array itself rather than a copy, so every instance of this bundle
    // reads the same single table.
    return contents;
  }

  static final Object[][] contents = {
  { "PDBCREATECLONE_HELP_GROUP", "Verbo de clonaci\u00f3n de base de datos de conexi\u00f3n (PDB)" },
  { "PDBCREATECLONE_SUMMARY", "-- Clona una base de datos de conexi\u00f3n" },
  { "PDBCREATECLONE_USAGE", "emcli pdb_clone_management\n" +
    "\t[-enableTestMaster = activar el destino de PDB espec\u00edfico como maestra de prueba en Enterprise Manager.]\n" +
    "\t[-disableTestMaster = eliminar el destino de PDB espec\u00edfico como maestra de prueba en Enterprise Manager.]\n" +
    "\t[-refreshPdb = Refrescar la clonaci\u00f3n de la PDB especificada desde su PDB de origen.]\n" +
    "\t-input_file = archivo con las propiedades necesarias para clonar una PDB.\n" +
    "\tDescripci\u00f3n:\n" +
    "\t\tCrear una nueva PDB clonada.\n" +
    "\tOpciones:\n" +
    "\t\t-input_file\n" +
    "\t\t\tUbicaci\u00f3n del archivo que contiene las propiedades necesarias para clonar una PDB.\n" +
    "\t\t\tLas propiedades permitidas para este trabajo son: \n" +
    "\t\t\t\tSRC_CDB_TARGET = nombre de destino de Enterprise Manager (EM) de la CDB que contiene la PDB de origen.\n" +
    "\t\t\t\tSRC_CDB_TYPE = tipo de objetivo de EM de la CDB que contiene la PDB de origen.\n" +
    "\t\t\t\tSRC_CDB_CREDS = credenciales con nombre de la CDB de origen.\n" +
    "\t\t\t\tSRC_HOST = nombre de destino de EM del host que contiene la CDB de origen. Si no se indica, el valor por defecto se obtiene de la CDB.\n" +
    "\t\t\t\tSRC_HOST_CREDS = credenciales con nombre del host de destino de origen.\n" +
    "\t\t\t\tSRC_WALLET_PWD = contrase\u00f1a de cartera de TDE de la CDB de origen.\n" +
    "\t\t\t\tSRC_PDB_TARGET = nombre de destino de EM de la PDB de origen.\n" +
    "\t\t\t\tSRC_WORK_DIR = directorio de trabajo en el host de origen en el que se almacenar\u00e1n los archivos temporalmente. Si no se indica, se almacenan por defecto en el directorio de trabajo de agente.\n" +
    "\t\t\t\tDEST_HOST = nombre de destino de EM del host que contiene la CDB de destino. Si no se indica, el valor por defecto se obtiene de la CDB.\n" +
    "\t\t\t\tDEST_HOST_CREDS = credenciales con nombre del host de destino final.\n" +
    "\t\t\t\tDEST_WALLET_PWD = contrase\u00f1a de cartera de TDE de la CDB de destino.\n" +
    "\t\t\t\tDEST_LOCATION = ubicaci\u00f3n del archivo de datos en el destino en el que se alojar\u00e1 la nueva PDB.\n" +
    "\t\t\t\tDEST_CDB_TARGET = nombre de destino de EM de la CDB en el que se clonar\u00e1 la PDB.\n" +
    "\t\t\t\tDEST_CDB_TYPE = tipo de objetivo de EM de la CDB de destino.\n" +
    "\t\t\t\tDEST_CDB_CREDS = credenciales con nombre de la CDB de destino.\n" +
    "\t\t\t\tDEST_PDB_NAME = nombre de la nueva PDB.\n" +
    "\t\t\t\tEXISTING_BACKUP = ubicaci\u00f3n absoluta de la copia de seguridad existente en el sistema de archivos, en caso de que se deba usar para clonar una PDB nueva.\n" +
    "\t\t\t\tEXISTING_BACKUP_METADATA = ubicaci\u00f3n absoluta de la plantilla de metadatos de la copia de seguridad. Es obligatoria si se indica EXISTING_BACKUP.\n" +
    "\t\t\t\tBACKUP_TYPE = [TAR || OSIMAGE || RMAN]\n" +
    "\t\t\t\t\tSi se indica una copia de seguridad existente, representa el tipo de la copia de seguridad. \n" +
    "\t\t\t\t\tSi no se indica, representa el tipo de copia de seguridad que se debe seleccionar durante la ejecuci\u00f3n del trabajo.\n" +
    "\t\t\t\t\tSi no se indican ni EXISTING_BACKUP ni BACKUP_TYPE, la PDB se desconectar\u00e1; \n" +
    "\t\t\t\t\tse copiar\u00e1 en el destino para crear una nueva clonaci\u00f3n. Cuando los archivos de datos terminen de copiarse, la PDB se volver\u00e1 a conectar.\n" +
    "\t\t\t\tDEST_PDB_DISPLAY_NAME = nombre mostrado que se debe definir para el destino de la PDB clonada en EM.\n" +
    "\t\t\t\tDEST_PDB_ADMIN_NAME = nombre de usuario administrador que se debe configurar para la PDB clonada.\n" +
    "\t\t\t\tDEST_PDB_ADMIN_PWD = contrase\u00f1a del usuario administrador que se debe configurar para la PDB clonada.\n" +
    "\t\t\t\tIS_CREATE_AS_TEST_MASTER = indicador que se\u00f1ala si la PDB clonada se debe definir como maestro de prueba en EM\n" +
    "\t\t\t\tIS_SNAPSHOT_COPY = indicador que se\u00f1ala si la PDB clonada se debe crear con una copia de instant\u00e1nea que est\u00e9 soportada por los sistemas de archivos ASM, ACFS y DNFS de Exadata.\n" +
    "\t\t\t\tEXISTING_DB_LINK_NAME = utilice el enlace de base de datos existente en la CDB de destino para crear la PDB clonada.\n" +
    "\t\t\t\tACL_DF_OWNER = nombre de propietario al que otorgar los permisos necesarios para acceder a los archivos de datos del grupo de discos de ASM de Exadata de la PDB clonada.\n" +
    "\t\t\t\tACL_DF_GROUP = nombre de grupo al que otorgar los permisos para acceder a los archivos de datos del grupo de discos de ASM de Exadata de la PDB clonada.\n" +
    "\t\t\t\tACL_DF_OWNER_PERM = permisos de propietario que se deben otorgar a los archivos de datos del grupo de discos de ASM de Exadata de la PDB clonada.\n" +
    "\t\t\t\tACL_DF_GROUP_PERM = permisos de grupo que se deben otorgar a los archivos de datos del grupo de discos de ASM de Exadata de la PDB clonada.\n" +
    "\t\t\t\tACL_DF_OTHER_PERM = otros permisos que se deben otorgar a los archivos de datos del grupo de discos de ASM de Exadata de la PDB clonada.\n" +
    "\t\t\t\tCUSTOM_PRE_SCRIPTS_URN = URN de biblioteca de software del script que se debe ejecutar antes de realizar la clonaci\u00f3n de la PDB en el host de destino.\n" +
    "\t\t\t\tCUSTOM_POST_SCRIPTS_URN = URN de biblioteca de software del script que se debe ejecutar despu\u00e9s de realizar la clonaci\u00f3n de la PDB en el host de destino.\n" +
    "\t\t\t\tPOST_SQL_SCRIPT_URN = URN de biblioteca de software del script SQL que se debe ejecutar en la CDB de destino despu\u00e9s de realizar la clonaci\u00f3n de la PDB.\n" +
    "\t\t\t\tRUN_AS_USER = nombre del usuario que va a ejecutar el script SQL.\n" +
    "\t\t\t\tRUN_AS_USER_PWD = contrase\u00f1a para ejecutar el script SQL.\n" +
    "\t\t\t\tMASKING_DEFINITION_NAME = nombre de la definici\u00f3n de enmascaramiento de EM que se aplicar\u00e1 en la PDB clonada\n" +
    "\t\t\t\tSTORAGE_MAX_SIZE = cantidad de almacenamiento que pueden utilizar todos los tablespaces que pertenecen a la PDB clonada. Valores de ejemplo: 300M, 3G, 400K, UNLIMITED, etc.\n" +
    "\t\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = cantidad de almacenamiento en el tablespace temporal por defecto compartido por todas las PDB que pueden utilizar las sesiones conectadas a la PDB clonada.\n" +
    "\t\t\t\tIS_TEMP_FILE_REUSE = indicador que se\u00f1ala si el archivo temporal existente se debe reutilizar en la ubicaci\u00f3n de destino\n" +
    "\t\t\t\tIS_STAND_BYS_NONE = indicador para incluir todas las PDB clonadas en todas las CDB (si este valor es false o no se indica) o no incluirlas (si el valor es true).\n" +
    "\t\t\t\tIS_NO_DATA = indicador para excluir los datos de la PDB de origen en la PDB clonada.\n" +
    "\t\t\t\tLOGGING_TYPE = cl\u00e1usula de registro. Los valores pueden ser LOGGING o NOLOGGING\n" +
    "\t\t\t\tSQL_SUFFIX_STRING = el valor dado se agregar\u00e1 como sufijo a la sentencia SQL y se ejecutar\u00e1 para la creaci\u00f3n de la PDB clonada.\n" +
    "\t\tPropiedades obligatorias: \n" +
    "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" +
    "\t\tPropiedades obligatorias de enableTestMaster: \n" +
    "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, ACL_DF_OWNER (solo si la PDB est\u00e1 en ASM de Exadata), ACL_DF_GROUP (solo si la PDB est\u00e1 en ASM de Exadata)\n" +
    "\t\tPropiedades opcionales de enableTestMaster: \n" +
    "\t\t\tSRC_HOST - Host en el que se encuentra la PDB\n" +
    "\t\t\tPARENT_PDB_TARGET_NAME - Esta PDB se definir\u00e1 en el nivel principal respecto a la PDB de maestro de prueba (si la PDB de maestro de prueba se ha clonado fuera de EM)\n" +
    "\t\t\tCLONE_TYPE - Modo en que la PDB de maestro de prueba se ha clonado desde la PDB principal (si la PDB de maestro de prueba se ha clonado fuera de EM)\n" +
    "\t\t\tCUSTOM_PRE_SCRIPTS_URN = URN de biblioteca de software del script que se debe ejecutar antes de realizar la clonaci\u00f3n de la PDB en el host de destino.\n" +
    "\t\t\tCUSTOM_POST_SCRIPTS_URN = URN de biblioteca de software del script que se debe ejecutar despu\u00e9s de realizar la clonaci\u00f3n de la PDB en el host de destino.\n" +
    "\t\t\tPOST_SQL_SCRIPT_URN = URN de biblioteca de software del script SQL que se debe ejecutar en la CDB de destino despu\u00e9s de realizar la clonaci\u00f3n de la PDB.\n" +
    "\t\t\tRUN_AS_USER = nombre del usuario que va a ejecutar el script SQL.\n" +
    "\t\t\tRUN_AS_USER_PWD = contrase\u00f1a para ejecutar el script SQL.\n" +
    "\t\t\tMASKING_DEFINITION_NAME = nombre de la definici\u00f3n de enmascaramiento de EM que se aplicar\u00e1 en la PDB clonada\n" +
    "\t\tPropiedades obligatorias de disableTestMaster: \n" +
    "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS,\n" +
    "\t\tPropiedades opcionales de disableTestMaster: \n" +
    "\t\t\tSRC_HOST - Host en el que se encuentra la PDB\n" +
    "\t\tTipos de Clonaci\u00f3n:\n" +
    "\t\t\tClonaci\u00f3n Completa - Copia de Seguridad Directa\n" +
    "\t\t\t\tRealice una copia de seguridad de la PDB de origen y cree una nueva PDB. BACKUP_TYPE especifica el tipo de copia de seguridad.\n" +
    "\t\t\tClonaci\u00f3n Completa - Copia de Seguridad Existente\n" +
    "\t\t\t\tUtilice una copia de seguridad existente de la PDB de origen y cree una nueva PDB. BACKUP_TYPE especifica el tipo de copia de seguridad.\n" +
    "\t\t\t\tEXISTING_BACKUP especifica el nombre de la copia de seguridad y EXISTING_BACKUP_METADATA especifica sus metadatos.\n" +
    "\t\t\tClonaci\u00f3n Completa - Desconectar/Conectar\n" +
    "\t\t\t\tDesconecte la PDB de origen, cree una nueva PDB en el destino con el origen desconectado y vuelva a conectar el origen.\n" +
    "\t\t Ejemplos:\n" +
    "\t\tPropiedades obligatorias: \n" +
    "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n" +
    "\t\tTipos de Clonaci\u00f3n:\n" +
    "\t\t\tClonaci\u00f3n Completa - Copia de Seguridad Directa\n" +
    "\t\t\t\tRealice una copia de seguridad de la PDB de origen y cree una nueva PDB. BACKUP_TYPE especifica el tipo de copia de seguridad.\n" +
    "\t\t\tClonaci\u00f3n Completa - Copia de Seguridad Existente\n" +
    "\t\t\t\tUtilice una copia de seguridad existente de la PDB de origen y cree una nueva PDB. BACKUP_TYPE especifica el tipo de copia de seguridad.\n" +
    "\t\t\t\tEXISTING_BACKUP especifica el nombre de la copia de seguridad y EXISTING_BACKUP_METADATA especifica sus metadatos.\n" +
    "\t\t\tClonaci\u00f3n Completa - Desconectar/Conectar\n" +
    "\t\t\t\tDesconecte la PDB de origen, cree una nueva PDB en el destino con el origen desconectado y vuelva a conectar el origen.\n" +
    "\t\t Ejemplos:\n" +
    "\t\t\t emcli pdb_clone_management -input_file=data:/u01/files/pdb_clone.props"
    }
  };

}
