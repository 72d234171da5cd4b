/*
 * Brazilian Portuguese help text for the pdb_backup command, picked by ResourceBundle.getBundle
 * for the pt_BR locale. A request for pt_PT would not reach it, because candidate lookup tries
 * pt_PT, then pt, then the base bundle.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_pt_BR extends ListResourceBundle
{

    /**
     * Returns the static table directly. ListResourceBundle builds its lookup map from it once.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Several usage lines fold the newline into the same literal as the text, which yields the
     * same string as appending a separate newline literal. The property lines at the end keep
     * two-tab indents and untranslated keys.
     */
    static final Object contents[][] = {
        { "PDB_BACKUP_HELP_GROUP", "Verbos do job de backup do Banco de Dados Plugável" },
        { "PDB_BACKUP_SUMMARY",    "-- Fazer Backup de um Banco de Dados Plugável" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"Arquivo contendo as propriedades exigidas para fazer backup do PDB.\"" + "\n" +
                "\t" +
                "Descrição:" + "\n" +
                "\t\t" +
                "Faça backup dos arquivos de dados e do xml de metadados do banco de dados plugável em questão.\n" +
                "\t" +
                "Opções:\n" +
                "\t\t" + "-inputFile\n" +
                "\t\t\t" +
                "Local do arquivo que contém as propriedades exigidas para fazer backup do PDB.\n" +
                "\n" +
                "\t Exemplos:\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props\n" +
                "\n" +
                "\t Conteúdo de pdb_backup.props:\n" +
                "\t\t" + "TARGET_HOST_LIST=xyz.abccorp.com\n" +
                "\t\t" + "HOST_NORMAL_NAMED_CRED=XYZ_CRED:CRED_OWNER\n" +
                "\t\t" + "SRC_CDB_NAMED_CRED=CDB1_CRED:CRED_OWNER\n" +
                "\t\t" + "SRC_CDB_TARGET_NAME=CDB1\n" +
                "\t\t" + "SRC_CDB_TARGET_TYPE=oracle_database\n" +
                "\t\t" + "SRC_PDB_TARGET_NAME=CDB1_PDB1\n" +
                "\t\t" + "BACKUP_LOCATION=/scratch/pdbBackup\n" +
                "\t\t" + "WORK_DIR_LOCATION=/tmp\n" +
                "\t\t" + "ORACLE_HOME_LOC=/scratch/d121hmcasm/product/12.1.0/dbhome_1"
        }
    };
}
