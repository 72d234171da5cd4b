/*
 * Supplies the Italian help text for the pluggable database delete command: a verb group label, a
 * one-line summary and the usage text, each under its own key. ResourceBundle.getBundle picks this
 * class for an Italian locale with the base name PDBDeleteClientSideMsg and calls getContents to
 * build the table used for lookups. Keys not found here are searched in the parent bundle, so the
 * three keys must match the other locale classes exactly.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle rather than the base message class, no entries come by
 * inheritance; missing keys are served only by the bundle parent chain.
 */
public class PDBDeleteClientSideMsg_it extends ListResourceBundle {

    /**
     * Pairs of String key and value; ListResourceBundle rejects a null key or value with
     * NullPointerException while loading and keeps the later value for a duplicate key. The usage
     * text keeps flag names, target type values and the example command literal, matching the
     * other locales, so only the descriptive prose differs between languages.
     */
    static final Object[][] contents = {
            // The help message for the "group" (verb)
            {"PDBDELETE_HELP_GROUP", "Verbi del job Elimina pluggable database"},

            // The summary for the command
            {"PDBDELETE_SUMMARY", " -- Elimina un pluggable database"},

            // The usage message for the command (without summary)
            {"PDBDELETE_USAGE", "" +
                    "emcli delete_pluggable_database\n" +
                    "\t-cdbTargetName=\"Specificare il nome della destinazione CDB per eliminare il PDB\"\n" +
                    "\t-cdbTargetType=\"Specificare il tipo di destinazione CDB: oracle_database, rac_database\"\n" +
                    "\t-cdbHostCreds=\"Specificare le credenziali host della posizione della destinazione CDB\"\n" +
                    "\t-cdbTargetCreds=\"Specificare le credenziali del container database il cui PDB verrà creato.\"\n" +
                    "\t-pdbName=\"Specificare i nomi dei PDB da eliminare [separati da virgole]\"\n" +
                    "\t[-cdbHostPrivCreds=\"Specificare le credenziali privilegiate dell'host in cui si trova il punto di accesso\"]\n" +
                    "\t[-ignoreStorageWarnings=\"Se si specifica, le eventuali avvertenze sulla memoria verranno ignorate\"]\n" +
                    "\n" +
                    "\n" +
                    "\tDescrizione:\n" +
                    "\t\telimina un pluggable database.\n" +
                    "\tOpzioni:\n" +
                    "\t\t-cdbTargetName\n" +
                    "\t\t\tIl container database di destinazione che contiene i pluggable database da eliminare. Deve essere una destinazione valida in Enterprise Manager.\n" +
                    "\t\t-cdbTargetType\n" +
                    "\t\t\tTipo di container database di destinazione.\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tLe credenziali per l'host sul quale si trova il container database di destinazione. Questo è il nome delle credenziali salvate in Enterprise Manager.\n" +
                    "\t\t-cdbTargetCreds\n" +
                    "\t\t\tLe credenziali per il container database in cui verranno eliminati i PDB. Questo è il nome delle credenziali memorizzate in Enterprise Manager.\n" +
                    "\t\t-pdbName\n" +
                    "\t\t\tNomi dei pluggable database da eliminare. Per eliminare più PDB, elencare i nomi in una lista separata da virgole.\n" +
                    "\t\t-cdbHostPrivCreds\n" +
                    "\t\t\tLe credenziali privilegiate per l'host sul quale si trovano i punti di accesso alla memoria. Questo è il nome delle credenziali memorizzate in Enterprise Manager.\n" +
                    "\t\t\tRichiesto solo se esistono PDB snap clone da eliminare.\n" +
                    "\t\t-ignoreStorageWarnings\n" +
                    "\t\t\tSe si specifica ed esistono PDB snap clone da eliminare, l'avvertenza sulla memoria verrà ignorata.\n" +
                    "\n" +
                    "\t Esempi:\n" +
                    "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
            },

    };

    /**
     * Returns the same static array each call; ListResourceBundle reads it once on first lookup
     * and caches the result, so modifying the array later does not change what lookups return.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
