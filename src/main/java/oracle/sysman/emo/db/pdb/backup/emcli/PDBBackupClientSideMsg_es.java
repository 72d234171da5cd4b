/*
 * Spanish message bundle for the pdb_backup command, holding the same three keys as the German,
 * French and other translated bundles beside it: help group, summary and usage.
 * ResourceBundle.getBundle loads it for Spanish locales. getString on any key missing here
 * continues to the parent bundle and throws MissingResourceException only if no bundle in the
 * chain has it.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_es extends ListResourceBundle
{

    /**
     * Serves the static contents array. The inherited handleGetObject answers lookups from a map
     * built once from this result.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys must match exactly the strings the command code asks for, since lookup is by exact key.
     * The usage value ends on the last property line without a trailing newline.
     */
    static final Object contents[][] = {
        { "PDB_BACKUP_HELP_GROUP", "Verbos de Trabajo de Copia de Seguridad de Base de Datos de Conexión" },

        { "PDB_BACKUP_SUMMARY", "-- Realizar copia de seguridad de una base de datos de conexión" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"Archivo con las propiedades necesarias para realizar una copia de seguridad de PDB.\"" + "\n" +
                "\t" +
                "Descripción:" + "\n" +
                "\t\t" +
                "Realizar copia de seguridad de archivos de datos y archivos XML de metadatos de una base de datos de conexión especificada." + "\n" +
                "\t" +
                "Opciones:" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "Ubicación del archivo que contiene las propiedades necesarias para realizar una copia de seguridad de PDB." + "\n" +
                "\n" +
                "\t Ejemplos:\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t Contenido de pdb_backup.props:\n" +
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
