/*
 * Supplies German text for the pdb_backup command: a help group title, a summary and a multi-line
 * usage text. A German-locale ResourceBundle lookup picks this class by its _de suffix, reads the
 * entries through getContents, and falls back to the parent bundle for any key not listed here.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_de extends ListResourceBundle
{

    /**
     * Hands back the static table itself, not a copy. ListResourceBundle calls this once, on the
     * first lookup, to build its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Rows are key and value pairs, and a null in either makes that first lookup throw
     * NullPointerException. In the usage text, one tab marks headings, two mark their text and
     * three mark option details.
     */
    static final Object contents[][] = {

        { "PDB_BACKUP_HELP_GROUP", "Verben für Job zum Backup einer integrierbaren Datenbank" },

        { "PDB_BACKUP_SUMMARY", "-- Backup einer integrierbaren Datenbank erstellen" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"Datei mit den erforderlichen Eigenschaften zum Erstellen eines PDB-Backups.\"" + "\n" +
                "\t" +
                "Beschreibung:" + "\n" +
                "\t\t" +
                "Erstellt ein Backup der Datendateien und Metadaten-XML einer angegebenen integrierbaren Datenbank." + "\n" +
                "\t" +
                "Optionen:" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "Verzeichnis der Datei mit den erforderlichen Eigenschaften zum Erstellen des PDB-Backups." + "\n" +
                "\n" +
                "\t Beispiele:\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t Inhalt von pdb_backup.props:\n" +
                "\t\t" + "TARGET_HOST_LIST=xyz.abccorp.com" + "\n" +
                "\t\t" + "HOST_NORMAL_NAMED_CRED=XYZ_CRED:CRED_OWNER" + "\n" +
                "\t\t" + "SRC_CDB_NAMED_CRED=CDB1_CRED:CRED_OWNER" + "\n" +
                "\t\t" + "SRC_CDB_TARGET_NAME=CDB1" + "\n" +
                "\t\t" + "SRC_CDB_TARGET_TYPE=oracle_database" + "\n" +
                "\t\t" + "SRC_PDB_TARGET_NAME=CDB1_PDB1" + "\n" +
                "\t\t" + "BACKUP_LOCATION=/scratch/pdbBackup" + "\n" +
                "\t\t" + "WORK_DIR_LOCATION=/tmp" + "\n" +
                "\t\t" + "ORACLE_HOME_LOC=/scratch/d121hmcasm/product/12.1.0/dbhome_1"
        }
    };
}
