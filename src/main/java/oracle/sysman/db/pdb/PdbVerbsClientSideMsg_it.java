/*
 * Contains the Italian help text for the PDB verbs. There is a group title, and for each of
 * add_pdb, rename_pdb, alter_pdb_status and sync_pdb a one-line summary and a full usage text.
 * ResourceBundle.getBundle loads this class for the Italian locale because of the _it suffix, as
 * with Locale.ITALIAN. ListResourceBundle reads the pairs through getContents on the first lookup.
 * After that it serves every getString from its internal map and defers unknown keys to the parent
 * bundle, if there is one.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle directly instead of any shared message class. Inheriting missing
 * keys therefore relies on the parent chain that getBundle builds, not on this extends clause. A
 * key present in no bundle of that chain throws MissingResourceException.
 */
public class PdbVerbsClientSideMsg_it extends ListResourceBundle
{
  /**
   * Rows of a key and its Italian value. The keys must be spelled exactly as in the other locale
   * bundles, because lookup matches the string itself and is case-sensitive. Within the values,
   * only the descriptions are Italian. The command lines, option flags and sample targets are what
   * the user types, so they stay unchanged. Summary lines start with their own spaces and dashes,
   * and usage texts contain their own newlines and indentation, which are printed as they are.
   * Null keys or values cause NullPointerException at first lookup. A repeated key leaves just one
   * value reachable.
   */
  static final Object[][] contents =
   {
     { "PDB_HELP_GROUP", "Verbi correlati alle destinazioni PDB" },
     { "ADD_PDB_SUMMARY", "         -- Aggiunge un pdb come destinazione EM nella destinazione CDB specificata" },
     { "ADD_PDB_USAGE",
       "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n" +
       "  oppure \n" +
       "  Descrizione:\n" +
       "    Aggiunge un pdb a un cdb come destinazione EM.\n\n" +
       "  Opzioni:\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        Nome della destinazione CDB in EM. \n" +
       "    -cdb_target_type=\"cdb_target_type\"\n" +
       "        Tipo di database CDB. Può essere 'oracle_database' o 'rac_database'. \n" +
       "    -pdb_name=\"pdb_name\"\n" +
       "        Nome del pdb da aggiungere. \n" +
       "    -pdb_target_name=\"pdb_target_name\"\n" +
       "        Nome della destinazione EM del pdb da aggiungere. \n\n" +
       "  Esempi:\n" +
       "    emcli add_pdb\n" +
       "          -cdb_target_name=\"CDB1\"\n" +
       "          -cdb_target_type=\"oracle_database\"\n" +
       "           -pdb_name=\"NEW_PDB\"\n" +
       "          -pdb_target_name=\"CDB1_NEW_PDB\"\n" },

     { "RENAME_PDB_SUMMARY", "         -- Rinomina la destinazione PDB" },
     { "RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "        -target_name=\"old_target1\"\n" +
       "        -new_target_name=\"new_target1\"\n" +
       "        [-new_display_name=\"new_display_name1\"]\n\n" +

       "  Descrizione:\n" +
       "    rinomina la destinazione del pluggable database sia sul lato repository che sul lato agente.\n\n" +
       "  Opzioni:\n" +
       "    -target_name=old_target1\n" +
       "        Nome esistente della destinazione. \n" +
       "    -new_target_name=new_target1\n" +
       "        Nuovo nome della destinazione. \n" +
       "    -new_display_name=new_display_name1\n" +
       "        [Facoltativo] Nuovo nome visualizzato della destinazione. Il valore predefinito è new_target_name. \n\n" +

       "  Esempi:\n" +
       "    emcli rename_pdb\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -new_target_name=\"PDB2\"\n" +
       "          -new_display_name=\"PDB_NEW\"\n" +
       "      Rinomina la destinazione PDB. Il nome visualizzato viene modificato in PDB_NEW.\n" },

     { "ALTER_PDB_SUMMARY", "         -- Modifica la modalità di destinazione PDB in aperta o chiusa" },
     { "ALTER_PDB_USAGE",
       "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n" +
       "  oppure emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n" +
       "\n" +
       "  Descrizione:\n" +
       "    Modifica lo stato di destinazione del pluggable database.\n\n" +
       "  Opzioni:\n" +
       "    -target_name=\"pdb_target_name\"\n" +
       "        Nome della destinazione. \n" +
       "    -mode=\"new_mode\"\n" +
       "        Modalità desiderata della destinazione. Attualmente sono supportate solo le modalità \"open\" e \"close\". \n\n" +
       "  Esempi:\n" +
       "    emcli alter_pdb_status\n" +
       "          -target_name=\"PDB1\"\n" +
       "          -mode=\"close\"\n" +
       "      Chiude la destinazione PDB\n" },


     { "SYNC_PDB_SUMMARY", "         -- Sincronizza una destinazione CDB con le informazioni aggiornate dei PDB" },
     { "SYNC_PDB_USAGE",
       "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n" +
       "   oppure \n" +
       "  Descrizione:\n" +
       "    sincronizza EM con le informazioni aggiornate su PDB.\n\n" +
       "  Opzioni:\n" +
       "    -cdb_target_name=\"cdb_target_name\"\n" +
       "        Nome della destinazione CDB. \n" +
       "    -target_type=\"cdb_target_type\"\n" +
       "        Tipo di database CDB. Può essere 'oracle_database' o 'rac_database'. \n\n" +
       "  Esempi:\n" +
       "    emcli sync_pdb\n" +
       "          -cdb_target_name=\"my_target\"\n" +
       "          -target_type=\"oracle_database\"\n" }
   };

    /**
     * ListResourceBundle invokes this once per instance, when it first fills its lookup map.
     * Nothing reads the array through this method afterwards.
     */
    @Override
    protected Object[][] getContents()
    {
        // Gives back the shared static array itself, not a fresh copy, so all instances use the
        // same rows.
        return contents;
    }
}
