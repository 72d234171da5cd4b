/*
 * Supplies the German help text for the pluggable database delete command: a group label, a
 * one-line summary and the full usage text, each under a fixed key. Java's ResourceBundle lookup
 * chooses this class for a German locale when the base name is PDBDeleteClientSideMsg in this
 * package, then calls getContents once to build its key table. A key missing here falls back to
 * the parent bundle in the lookup chain, so all three keys must be spelled exactly as in the other
 * locale classes.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base message class, so no entries are
 * inherited by subclassing; any gap is filled only through the bundle parent chain.
 */
public class PDBDeleteClientSideMsg_de extends ListResourceBundle {

    /**
     * Each row is a String key paired with its value; ListResourceBundle casts the first element
     * to String, throws NullPointerException on a null key or value, and lets a later duplicate
     * key replace an earlier one. Option names, target type values and the example command stay
     * untranslated in the usage text, as in every other locale shown.
     */
    static final Object[][] contents = {
            // The help message for the "group" (verb)
            {"PDBDELETE_HELP_GROUP", "Verben zum Job für das Löschen der integrierbaren Datenbank"},

            // The summary for the command
            {"PDBDELETE_SUMMARY", " -- Integrierbare Datenbank löschen"},

            // The usage message for the command (without summary)
            {"PDBDELETE_USAGE", "" +
                    "emcli delete_pluggable_database\n" +
                    "\t-cdbTargetName=\"Geben Sie den CDB-Zielnamen zum Löschen von PDBs an\"\n" +
                    "\t-cdbTargetType=\"Geben Sie den CDB-Zieltyp an: oracle_database, rac_database\"\n" +
                    "\t-cdbHostCreds=\"Geben Sie die Hostzugangsdaten für den Speicherort des CDB-Ziels an\"\n" +
                    "\t-cdbTargetCreds=\"Geben Sie die Zugangsdaten der Containerdatenbank an, deren PDBs erstellt werden.\"\n" +
                    "\t-pdbName=\"Geben Sie die Namen der zu löschenden PDBs an [durch Komma getrennt]\"\n" +
                    "\t[-cdbHostPrivCreds=\"Geben Sie die privilegierten Hostzugangsdaten für den Speicherort des Mount Points an\"]\n" +
                    "\t[-ignoreStorageWarnings=\"Wenn dies angegeben ist, werden eventuelle Speicherwarnungen ignoriert\"]\n" +
                    "\n" +
                    "\n" +
                    "\tBeschreibung:\n" +
                    "\t\tIntegrierbare Datenbank löschen.\n" +
                    "\tOptionen:\n" +
                    "\t\t-cdbTargetName\n" +
                    "\t\t\tZielcontainer-Datenbank, aus der integrierbare Datenbanken gelöscht werden sollen. Dies muss ein gültiges Ziel in Enterprise Manager sein.\n" +
                    "\t\t-cdbTargetType\n" +
                    "\t\t\tTyp der Zielcontainer-Datenbank.\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tZugangsdaten für den Host, auf dem sich die Zielcontainer-Datenbank befindet.. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten.\n" +
                    "\t\t-cdbTargetCreds\n" +
                    "\t\t\tZugangsdaten für die Containerdatenbank, in der die PDBs gelöscht werden. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten.\n" +
                    "\t\t-pdbName\n" +
                    "\t\t\tNamen der zu löschenden integrierbaren Datenbanken. Wenn mehrere PDBs gelöscht werden sollen, trennen Sie die Namen durch Kommas.\n" +
                    "\t\t-cdbHostPrivCreds\n" +
                    "\t\t\tPrivilegierte Zugangsdaten für den Host, auf dem sich die Storage Mount Points befinden. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten.\n" +
                    "\t\t\tNur erforderlich, wenn Snap Clone-PDBs zum Löschen vorliegen.\n" +
                    "\t\t-ignoreStorageWarnings\n" +
                    "\t\t\tWenn dies angegeben ist und Snap Clone-PDBs zum Löschen vorliegen, werden Speicherwarnungen ignoriert.\n" +
                    "\n" +
                    "\t Beispiele:\n" +
                    "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
            },
    };

    /**
     * Hands back the same static array on every call; ListResourceBundle reads it on the first
     * lookup and keeps the pairs in its own map, so later changes to the array are not seen.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
