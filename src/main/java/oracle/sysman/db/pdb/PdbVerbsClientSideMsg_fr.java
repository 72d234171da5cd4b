/*
 * Provides the French help text for the PDB verbs. The entries are the help group title, plus a
 * short summary and a long usage text for the add_pdb, rename_pdb, alter_pdb_status and sync_pdb
 * commands. When getBundle is asked for the French locale, Locale.FRENCH, it resolves the _fr
 * suffix to this class. On the first key requested, ListResourceBundle pulls the pairs through
 * getContents. Every getString call after that is answered from the map it built, with missing
 * keys passed on to any parent bundle.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Inherits from ListResourceBundle directly, so the only methods it adds are getContents and its
 * array. Sharing keys with the other locale bundles is a naming rule, not something the compiler
 * checks. A misspelled key is only noticed as a MissingResourceException at lookup time.
 */
public class PdbVerbsClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Each inner array pairs a key with its French text, and all values are strings, so callers can
   * read them with getString. The key set is the same nine as the other locale files. Inside the
   * texts, the emcli syntax, the option flags and values such as oracle_database or PDB1 are left
   * in English, because the user enters them literally. Leading spaces, dashes and embedded
   * newlines are part of what gets printed. A null key or value raises NullPointerException on the
   * first lookup. A key listed twice keeps just one value.
   */
  static final Object[][] contents =
   {
     { "PDB_HELP_GROUP", "Verbes associés aux cibles de base de données pluggable" },
     { "ADD_PDB_SUMMARY", "         -- Ajouter une base de données pluggable en tant que cible EM sous une cible de base de données Conteneur particulière" },
     { "ADD_PDB_USAGE",
       "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n" +
       "  ou \n" +
       "  Description :\n" +
       "    Ajoute une base de données pluggable à une base de données Conteneur en tant que cible EM.\n\n" +
       "  Options :\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        nom de la base de données Conteneur dans EM. \n" +
       "    -cdb_target_type=\"cdb_target_type\"\n" +
       "        type de base de données Conteneur. Il peut s'agir de 'oracle_database' ou de 'rac_database'. \n" +
       "    -pdb_name=\"pdb_name\"\n" +
       "        nom de la base de données pluggable à ajouter. \n" +
       "    -pdb_target_name=\"pdb_target_name\"\n" +
       "        nom de la cible EM de la base de données pluggable à ajouter. \n\n" +
       "  Exemples :\n" +
       "    emcli add_pdb\n" +
       "          -cdb_target_name=\"CDB1\"\n" +
       "          -cdb_target_type=\"oracle_database\"\n" +
       "           -pdb_name=\"NEW_PDB\"\n" +
       "          -pdb_target_name=\"CDB1_NEW_PDB\"\n" },

     { "RENAME_PDB_SUMMARY", "         -- Renommer la cible de base de données pluggable" },
     { "RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "        -target_name=\"old_target1\"\n" +
       "        -new_target_name=\"new_target1\"\n" +
       "        [-new_display_name=\"new_display_name1\"]\n\n" +

       "  Description :\n" +
       "    Renomme la cible de base de données pluggable, côté référentiel et côté agent.\n\n" +
       "  Options :\n" +
       "    -target_name=old_target1\n" +
       "        Nom existant de la cible. \n" +
       "    -new_target_name=new_target1\n" +
       "        Nouveau nom de la cible. \n" +
       "    -new_display_name=new_display_name1\n" +
       "        [Facultatif] Nouveau nom d'affichage de la cible. La valeur par défaut est new_target_name. \n\n" +

       "  Exemples :\n" +
       "    emcli rename_pdb\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -new_target_name=\"PDB2\"\n" +
       "          -new_display_name=\"PDB_NEW\"\n" +
       "      Renomme la cible de base de données pluggable. Le nom d'affichage est remplacé par PDB_NEW.\n" },

     { "ALTER_PDB_SUMMARY", "         -- Change le mode de cible de base de données pluggable en open ou close" },
     { "ALTER_PDB_USAGE",
       "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n" +
       "  ou emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n" +
       "\n" +
       "  Description :\n" +
       "    Modifie l'état cible de la base de données pluggable.\n\n" +
       "  Options :\n" +
       "    -target_name=\"pdb_target_name\"\n" +
       "        nom de la cible. \n" +
       "    -mode=\"new_mode\"\n" +
       "        mode souhaité de la cible. Actuellement, seules les valeurs \"open\" et \"close\" sont prises en charge. \n\n" +
       "  Exemples :\n" +
       "    emcli alter_pdb_status\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -mode=\"close\"\n" +
       "      Ferme la cible de base de données pluggable\n" },

     { "SYNC_PDB_SUMMARY", "         -- Synchronise une cible de base de données Conteneur avec les informations mises à jour des bases de données pluggables" },
     { "SYNC_PDB_USAGE",
       "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n" +
       "   ou \n" +
       "  Description :\n" +
       "    Synchronise EM avec les informations de base de données pluggable mises à jour.\n\n" +
       "  Options :\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        nom de la cible de base de données Conteneur. \n" +
       "    -target_type=\"cdb_target_type\"\n" +
       "        type de base de données Conteneur. Il peut s'agir de 'oracle_database' ou de 'rac_database'. \n\n" +
       "  Exemples :\n" +
       "    emcli sync_pdb\n" +
       "          -cdb_target_name=\"my_target\"\n" +
       "          -target_type=\"oracle_database\"\n" }
   };

    /**
     * ListResourceBundle calls this only while building its map on the first lookup. The array is
     * not consulted again by that instance.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the one static array rather than a copy, so every instance of this bundle sees
        // identical rows.
        return contents;
    }
}
