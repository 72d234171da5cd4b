/*
 * French counterpart of the pdb_backup help text, keyed PDB_BACKUP_HELP_GROUP, PDB_BACKUP_SUMMARY
 * and PDB_BACKUP_USAGE. Java selects it by the _fr suffix when the requested locale's language is
 * French. That includes regional variants such as fr_CA, unless a more specific bundle exists. The
 * values are plain Strings, so callers can read them with getString.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_fr extends ListResourceBundle
{

    /**
     * Returns the same array on every call. The bundle converts it to a lookup map the first time
     * a key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * French typography puts a space before the colon in headings such as Description and Options.
     * The tabs and newlines around each line lay out the printed help.
     */
    static final Object contents[][] = {

        { "PDB_BACKUP_HELP_GROUP", "Verbes de travail de sauvegarde de base de données pluggable" },

        { "PDB_BACKUP_SUMMARY", "-- Sauvegarder une base de données pluggable" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"Fichier contenant les propriétés requises pour réaliser une sauvegarde de base de données pluggable.\"" + "\n" +
                "\t" +
                "Description :" + "\n" +
                "\t\t" +
                "Réalisez une sauvegarde des fichiers de données et du fichier XML de métadonnées d'une base de données pluggable." + "\n" +
                "\t" +
                "Options :" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "Emplacement du fichier contenant les propriétés requises pour réaliser une sauvegarde de base de données pluggable." + "\n" +
                "\n" +
                "\t Exemples :\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t Contenu de pdb_backup.props :\n" +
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
