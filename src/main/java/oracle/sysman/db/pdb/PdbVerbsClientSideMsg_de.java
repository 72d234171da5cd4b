/*
 * Supplies the German help text for the PDB verbs: a group title, then a one-line summary and a
 * full usage text for each of four verbs (add_pdb, rename_pdb, alter_pdb_status and sync_pdb).
 * ResourceBundle.getBundle picks this class for a German locale by its _de suffix. On the first
 * lookup, ListResourceBundle calls getContents and then answers getString from the pairs it gets
 * back. The static array is the only state, and no other logic runs here.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly. Falling back to the base bundle for a missing key comes
 * from the parent link that getBundle sets up, not from Java inheritance. A key found neither here
 * nor in that parent makes getString throw MissingResourceException.
 */
public class PdbVerbsClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a key followed by its German value. Keys must match the other locale bundles
   * exactly, because callers use one key string for every language. The command names, option
   * flags and example values inside the texts stay untranslated, since the user types them as
   * shown. Summary values carry their own leading spaces and dashes, and usage values carry their
   * own line breaks and indentation, so they are printed as stored. A null key or value fails the
   * first lookup with NullPointerException. A repeated key would leave only one of its values
   * reachable.
   */
  static final Object[][] contents =
   {
     { "PDB_HELP_GROUP", "Verben im Zusammenhang mit PDB-Zielen" },
     { "ADD_PDB_SUMMARY", "         -- Fügt eine PDB als EM-Ziel unter einem bestimmten CDB-Ziel hinzu" },
     { "ADD_PDB_USAGE",
       "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n" +
       "  oder \n" +
       "  Beschreibung:\n" +
       "    Fügt eine PDB als EM-Ziel zu einer CDB hinzu.\n\n" +
       "  Optionen:\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        Name des CDB-Ziels in EM. \n" +
       "    -cdb_target_type=\"cdb_target_type\"\n" +
       "        Typ der CDB-Datenbank. Dieser kann \"oracle_database\" oder \"rac_database\" lauten. \n" +
       "    -pdb_name=\"pdb_name\"\n" +
       "        Name der hinzuzufügenden PDB. \n" +
       "    -pdb_target_name=\"pdb_target_name\"\n" +
       "        Name des EM-Ziels der hinzuzufügenden PDB. \n\n" +
       "  Beispiele:\n" +
       "    emcli add_pdb\n" +
       "          -cdb_target_name=\"CDB1\"\n" +
       "          -cdb_target_type=\"oracle_database\"\n" +
       "           -pdb_name=\"NEW_PDB\"\n" +
       "          -pdb_target_name=\"CDB1_NEW_PDB\"\n" },

     { "RENAME_PDB_SUMMARY", "         -- PDB-Ziel umbenennen" },
     { "RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "        -target_name=\"old_target1\"\n" +
       "        -new_target_name=\"new_target1\"\n" +
       "        [-new_display_name=\"new_display_name1\"]\n\n" +

       "  Beschreibung:\n" +
       "    Benennt das integrierbare Datenbankziel sowohl auf Repository- als auch auf Agent-Seite um.\n\n" +
       "  Optionen:\n" +
       "    -target_name=old_target1\n" +
       "        Vorhandener Name des Ziels. \n" +
       "    -new_target_name=new_target1\n" +
       "        Neuer Name des Ziels. \n" +
       "    -new_display_name=new_display_name1\n" +
       "        [Optional] Neuer Anzeigename des Ziels. Standardwert ist new_target_name. \n\n" +

       "  Beispiele:\n" +
       "    emcli rename_pdb\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -new_target_name=\"PDB2\"\n" +
       "          -new_display_name=\"PDB_NEW\"\n" +
       "      Benennt das PDB-Ziel um. Der Anzeigename wird in PDB_NEW geändert.\n" },


     { "ALTER_PDB_SUMMARY", "         -- PDB-Zielmodus in \"open\" oder \"close\" ändern" },
     { "ALTER_PDB_USAGE",
       "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n" +
       "  oder emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n" +
       "\n" +
       "  Beschreibung:\n" +
       "    Ändert den Status des integrierbaren Datenbankziels.\n\n" +
       "  Optionen:\n" +
       "    -target_name=\"pdb_target_name\"\n" +
       "        Name des Ziels. \n" +
       "    -mode=\"new_mode\"\n" +
       "        Gewünschter Modus des Ziels. Derzeit werden nur \"open\" und \"close\" unterstützt. \n\n" +
       "  Beispiele:\n" +
       "    emcli alter_pdb_status\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -mode=\"close\"\n" +
       "      Schließt das PDB-Ziel\n" },

     { "SYNC_PDB_SUMMARY", "         -- Synchronisiert ein CDB-Ziel mit aktualisierten Informationen zu den PDBs" },
     { "SYNC_PDB_USAGE",
       "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n" +
       "   oder \n" +
       "  Beschreibung:\n" +
       "    Synchronisiert EM mit aktualisierten PDB-Informationen.\n\n" +
       "  Optionen:\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        Name des CDB-Ziels. \n" +
       "    -target_type=\"cdb_target_type\"\n" +
       "        Typ der CDB-Datenbank. Dieser kann \"oracle_database\" oder \"rac_database\" lauten. \n\n" +
       "  Beispiele:\n" +
       "    emcli sync_pdb\n" +
       "          -cdb_target_name=\"my_target\"\n" +
       "          -target_type=\"oracle_database\"\n" }
   };

    /**
     * ListResourceBundle calls this on the first lookup and copies the pairs into its own map.
     * Later lookups use that map, not this method.
     */
    @Override
    protected Object[][] getContents()
    {
        // Hands back the shared static array itself, so every instance reads the same rows.
        return contents;
    }
}
