/*
 * Italian text for the pdb_backup command help, served through the standard ListResourceBundle
 * mechanism. When an Italian locale is requested, lookups for the three keys resolve here, and
 * other keys go up to the parent bundle.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_it extends ListResourceBundle
{

    /**
     * Hands the static two-column table to ListResourceBundle. That class indexes it by key on
     * first use and answers later lookups from the index without calling this again.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Entry order carries no meaning because lookups go by key. Unlike most sibling bundles, the
     * summary here ends with a full stop. The usage example lists nine properties, one key=value
     * line each, indented by two tabs.
     */
    static final Object contents[][] = {

        { "PDB_BACKUP_HELP_GROUP", "Verbi del job di backup del pluggable database" },

        { "PDB_BACKUP_SUMMARY", "-- Esegue il backup del pluggable database." },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"File contenente le proprietà richieste per l'esecuzione del backup del pluggable database.\"" + "\n" +
                "\t" +
                "Descrizione:" + "\n" +
                "\t\t" +
                "Esegue il backup dei file di dati e del file xml dei metadati del pluggable database specificato." + "\n" +
                "\t" +
                "Opzioni:" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "Posizione del file contenente le proprietà richieste per l'esecuzione del backup del pluggable database." + "\n" +
                "\n" +
                "\t Esempi:\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t Contenuto di pdb_backup.props:\n" +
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
