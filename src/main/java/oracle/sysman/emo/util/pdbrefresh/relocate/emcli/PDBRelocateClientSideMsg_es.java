/*
 * Supplies the Spanish help text for the emcli verbs relocate_pdb and
 * complete_post_pdb_relocation, packaged as a list resource bundle. The table holds five key/value
 * pairs. Three serve relocation: the help group title, its summary and its usage text. Two serve
 * completing post-relocation work: a summary and a usage text. getContents passes the table to
 * ListResourceBundle, which answers every getString or getObject call from it. For instance,
 * getString("COMPLETE_POST_PDB_REL_SUMMARY") returns "-- Terminar reubicación de base de datos de
 * conexión posterior". The class keeps no state other than that static array.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * The class is found only through its name. getBundle tries the base name plus the locale
 * suffixes, so a Spanish locale reaches this class through the _es ending. Because it extends
 * ListResourceBundle and not a base message class, it carries no inherited entries. A key absent
 * from its table is resolved through whatever parent chain getBundle builds, and ends in
 * MissingResourceException when no bundle in that chain has it.
 */
public class PDBRelocateClientSideMsg_es extends ListResourceBundle
{
  static final Object[][] contents = {
      {"PDB_RELOCATE_HELP_GROUP",    "Verbos para reubicar base de datos de conexi\u00f3n"},
      {"PDB_RELOCATE_SUMMARY",   "-- Reubicar una base de datos de conexi\u00f3n desde una base de datos de contenedor en otra"},
      {"PDB_RELOCATE_USAGE",
          "emcli relocate_pdb\n" + 
          "\t-pdb_target_name=\"nombre de destino de la base de datos conectable\"\n" +
          "\t-input_file=\"ruta del archivo de entrada\"\n\n" +
          "Descripci\u00f3n:\n" + 
          "\tVerbo para reubicar una base de datos conectable desde una base de datos de contenedor en otra\n\n" +
          "Opciones:\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tNombre del destino de la base de datos conectable.\n" + 
          "\t-input_file\n" + 
          "\t\tRuta del archivo que contiene las propiedades de entrada.\n" + 
          "\t\t\tSRC_CDB_CRED = Credenciales de base de datos de contenedor de origen de SYSDBA (formato - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Credenciales de host de base de datos de contenedor de origen (formato - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_WALLET_PWD = Contrase\u00f1a de cartera de TDE de base de la datos del contenedor de origen.\n" +
          "\t\t\tSRC_WORK_DIR = Ubicaci\u00f3n temporal de la copia de seguridad de la base de datos conectable en el host de origen.\n" +
          "\t\t\tAVAILABILITY = Modo de reubicaci\u00f3n de base de datos conexi\u00f3n. Valores permitidos - <M\u00c1XIMO | NORMAL>.\n" +
          "\t\t\tDEST_PDB_NAME = Nombre de la base de datos conectable de destino.\n" +
          "\t\t\tDEST_PDB_DISPLAY_NAME = Nombre mostrado de base de datos conectable de destino.\n" +
          "\t\t\tDEST_CDB_TARGET_NAME = Nombre de destino de base de datos de contenedor de destino.\n" +
          "\t\t\tDEST_CDB_TARGET_TYPE = Tipo de destino de base de datos de contenedor de destino.\n" +
          "\t\t\tDEST_CDB_CRED = Credenciales de base de datos de contenedor de destino de SYSDBA (formato - CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_HOST_CRED = Credenciales de host de base de datos de contenedor de destino (formato - CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_WALLET_PWD = Contrase\u00f1a de cartera de TDE de la base de datos de contenedor de destino.\n" +
          "\t\t\tDB_LINK_NAME = Nombre de un enlace de base de datos existente.\n" +
          "\t\t\tDEST_WORK_DIR = Ubicaci\u00f3n de almacenamiento en el \u00e1rea temporal para copia de seguridad de base de datos de conexi\u00f3n en host de destino.\n" +
          "\t\t\tIS_BKP_LOC_SHARED = Indicador que se\u00f1ala si la ubicaci\u00f3n de almacenamiento en el \u00e1rea temporal se comparte en todos los hosts de destino y de origen. Valores permitidos - <Y | N>.\n" +
          "\t\t\tSTORAGE_LOCATION = Ubicaci\u00f3n de archivos de datos de destino de la base de datos conectable reubicada.\n" +
          "\t\t\tUSE_SAME_STORAGE_LOCATION = Indicador que se\u00f1ala si se debe utilizar en el destino la misma ubicaci\u00f3n de almacenamiento de archivos de datos de origen. Valores permitidos - <Y | N>.\n" + 
          "\t\t\tSTORAGE_MAX_SIZE = Cantidad de almacenamiento que van a usar todos los tablespaces que pertenecen a la base de datos de conexi\u00f3n reubicada.\n" +
          "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = Cantidad de almacenamiento del tablespace temporal por defecto que todas las bases de datos de conexi\u00f3n comparten.\n" +
          "\t\t\tLOGGING_TYPE = Atributo de registro para la base de datos de conexi\u00f3n reubicada. Valores permitidos - <LOGGING | NO_LOGGING>.\n" +
          "\t\t\tEXCLUDE_STANDBYS = Indicador que se\u00f1ala si la base de datos de conexi\u00f3n reubicada se debe excluir de todas las bases de datos de contenedor en espera. Valores permitidos - <Y | N>.\n" +           
          "\t\t\tCUSTOM_PRE_SCRIPT_URN = URN del script de la biblioteca de software para que se ejecute despu\u00e9s de la reubicaci\u00f3n de la base de datos conectable.\n" + 
          "\t\t\tCUSTOM_POST_SCRIPT_URN = URN del script de la biblioteca de software para que se ejecute despu\u00e9s de la reubicaci\u00f3n de la base de datos conectable.\n" +
          "\t\t\tPOST_SQL_SCRIPT_URN = URN del script SQL de la biblioteca de software para que se ejecute despu\u00e9s de la reubicaci\u00f3n de la base de datos conectable.\n" +
          "\t\t\tRUN_POST_SQL_USER = Nombre de usuario para ejecutar el script posterior a SQL.\n" +
          "\t\t\tRUN_POST_SQL_PWD = Contrase\u00f1a del usuario para ejecutar el script posterior a SQL. \n\n" +
          "Ejemplo:\n" + 
          "\tEjecutar el procedimiento para reubicar una base de datos conectable \"PRODCDB_SALES\".\n" +
          "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n"},
      {"COMPLETE_POST_PDB_REL_SUMMARY", "-- Terminar reubicaci\u00f3n de base de datos de conexi\u00f3n posterior"},
      {"COMPLETE_POST_PDB_REL_USAGE",
          "emcli complete_post_pdb_relocation\n" + 
          "\t-pdb_target_name=\"nombre de destino de la base de datos de conexi\u00f3n de origen\"\n" +
          "\t-input_file=\"ruta del archivo de entrada\"\n\n" +
          "Descripci\u00f3n:\n" + 
          "\tVerbo para realizar operaciones de limpieza y terminar la reubicaci\u00f3n de base de datos de conexi\u00f3n en el modo de m\u00e1xima disponibilidad.\n\n" +
          "Opciones:\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tNombre del destino de la base de datos de conexi\u00f3n de origen.\n" + 
          "\t-input_file\n" + 
          "\t\tRuta del archivo que contiene propiedades de entrada.\n" + 
          "\t\t\tSRC_CDB_CRED = Credenciales de base de datos de contenedor de origen de SYSDBA (formato - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Credenciales de host de base de datos de contenedor de origen (formato - CRED_NAME:OWNER).\n\n" +
          "Ejemplo:\n" + 
          "\tTerminar las acciones posteriores a la reubicaci\u00f3n para el destino \"PRODCDB_GEN\" de base de datos de conexi\u00f3n que se ha reubicado en modo de m\u00e1xima disponibilidad.\n" +
          "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n"}      
  };

  /**
   * ListResourceBundle reads this array to build its lookup. The method hands back the one static
   * table on every call, so all Spanish instances share it. Each row's first element is cast to
   * String during that load.
   */
  protected Object[][] getContents() {
    return contents;
  }

}
