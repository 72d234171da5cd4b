/*
 * Holds the Spanish help text for the PDB verbs. It has a group title plus a summary line and a
 * usage text for each of add_pdb, rename_pdb, alter_pdb_status and sync_pdb.
 * ResourceBundle.getBundle selects this class for a Spanish locale through the _es suffix, for
 * example Locale("es"). ListResourceBundle then reads getContents once, on the first lookup, and
 * answers later getString calls from its own map. No logic runs here besides returning the static
 * array.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * A direct ListResourceBundle subclass. Any key missing here is looked up in the parent bundle
 * that getBundle chains in. If no bundle in that chain has it, the lookup ends in
 * MissingResourceException.
 */
public class PdbVerbsClientSideMsg_es extends ListResourceBundle
{
  /**
   * Key and Spanish value pairs. The nine keys mirror those of the other locale files, because
   * callers request the same key whatever the language. Only the prose is translated. Flags such
   * as -cdb_target_name, the emcli command lines and sample names like CDB1 are kept as typed
   * input. The whitespace, dashes and \n breaks inside each value form the printed layout, so
   * changing them changes the output. Null entries make the first lookup throw
   * NullPointerException. A duplicated key keeps only one of its values.
   */
  static final Object[][] contents =
   {
     { "PDB_HELP_GROUP", "Verbos relacionados con destinos de PDB" },
     { "ADD_PDB_SUMMARY", "         -- Agregar una PDB como destino de EM bajo un destino de CDB especificado" },
     { "ADD_PDB_USAGE",
       "emcli add_pdb -cdb_target_name=\"nombre_destino_cdb\" -cdb_target_type=\"tipo_base de datos\" -pdb_name=\"nombre_pdb\" -pdb_target_name=\"nombre_destino_pdb\"  \n" +
       "  o \n" +
       "  Descripción:\n" +
       "    Agrega una PDB a una CDB como destino de EM.\n\n" +
       "  Opciones:\n" +
       "    -cdb_target_name=\"nombre_destino_cdb\"\n" +
       "        Nombre del destino de la CDB en EM. \n" +
       "    -cdb_target_type=\"tipo_destino_cdb\"\n" +
       "        Tipo de base de datos de la CDB. Puede ser 'oracle_database' o 'rac_database'. \n" +
       "    -pdb_name=\"nombre_pdb\"\n" +
       "        Nombre de la PDB que se va a agregar. \n" +
       "    -pdb_target_name=\"nombre_destino_pdb\"\n" +
       "        Nombre del destino de EM de la PDB que se va a agregar. \n\n" +
       "  Ejemplos:\n" +
       "    emcli add_pdb\n" +
       "          -cdb_target_name=\"CDB1\"\n" +
       "          -cdb_target_type=\"oracle_database\"\n" +
       "           -pdb_name=\"NEW_PDB\"\n" +
       "          -pdb_target_name=\"CDB1_NEW_PDB\"\n" },

     { "RENAME_PDB_SUMMARY", "         -- Cambiar Nombre de Destino de PDB" },
     { "RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "        -target_name=\"antiguo_destino1\"\n" +
       "        -new_target_name=\"nuevo_destino1\"\n" +
       "        [-new_display_name=\"nuevo_nombre_mostrado1\"]\n\n" +

       "  Descripción:\n" +
       "    Cambia el nombre del destino de la base de datos de conexión, tanto en el repositorio como en el agente.\n\n" +
       "  Opciones:\n" +
       "    -target_name=antiguo_destino1\n" +
       "        Nombre existente del destino. \n" +
       "    -new_target_name=nuevo_destino1\n" +
       "        Nuevo nombre del destino. \n" +
       "    -new_display_name=nuevo_nombre_mostrado1\n" +
       "        [Opcional] Nuevo nombre mostrado del destino. Por defecto toma el valor de new_target_name. \n\n" +

       "  Ejemplos:\n" +
       "    emcli rename_pdb\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -new_target_name=\"PDB2\"\n" +
       "          -new_display_name=\"PDB_NEW\"\n" +
       "      Cambia el nombre del destino de la PDB. El nombre mostrado se cambia a PDB_NEW.\n" },


     { "ALTER_PDB_SUMMARY", "         -- Modificar el modo de destino de la PDB a open o close" },
     { "ALTER_PDB_USAGE",
       "emcli alter_pdb_status -mode=\"open\" -target_name=\"nombre_destino_pdb\"\n" +
       "  o emcli alter_pdb_status -mode=\"close\" -target_name=\"nombre_destino_pdb\"\n" +
       "\n" +
       "  Descripción:\n" +
       "    Modifica el estado del destino de la base de datos de conexión.\n\n" +
       "  Opciones:\n" +
       "    -target_name=\"nombre_destino_pdb\"\n" +
       "        Nombre del destino. \n" +
       "    -mode=\"nuevo_modo\"\n" +
       "        Modo deseado del destino. Actualmente solo están soportados \"open\" y \"close\". \n\n" +
       "  Ejemplos:\n" +
       "    emcli alter_pdb_status\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -mode=\"close\"\n" +
       "      Cierra el destino de la PDB\n" },

     { "SYNC_PDB_SUMMARY", "         -- Sincronizar un destino de CDB con información actualizada de las PDB" },
     { "SYNC_PDB_USAGE",
       "emcli sync_pdb -cdb_target_name=\"nombre_destino_cdb\"  -target_type=\"tipo_base de datos\"\n" +
       "   o \n" +
       "  Descripción:\n" +
       "    Sincroniza EM con la información de la PDB actualizada.\n\n" +
       "  Opciones:\n" +
       "    -cdb_target_name=\"nombre_destino_cdb\"\n" +
       "        Nombre del destino de la CDB. \n" +
       "    -target_type=\"tipo_destino_cdb\"\n" +
       "        Tipo de base de datos de la CDB. Puede ser 'oracle_database' o 'rac_database'. \n\n" +
       "  Ejemplos:\n" +
       "    emcli sync_pdb\n" +
       "          -cdb_target_name=\"my_target\"\n" +
       "          -target_type=\"oracle_database\"\n" }
   };

    /**
     * Invoked by ListResourceBundle when it first builds its lookup map. After that, the map alone
     * serves the bundle.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the static array without copying it, so all instances share one set of rows.
        return contents;
    }
}
