/*
 * Japanese bundle for the pdb_backup verb's help group, summary and usage text, chosen by
 * ResourceBundle for locales whose language is ja. Its non-ASCII literals depend on the source
 * being compiled with a matching encoding; otherwise the text shows as garbled characters.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_ja extends ListResourceBundle
{

    /**
     * Returns the shared table. ListResourceBundle reads it once and caches the resulting map for
     * all later lookups.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The summary has no space after its leading dashes, unlike the Latin-script bundles. The
     * property keys and values in the usage example stay untranslated.
     */
    static final Object contents[][] = {
        { "PDB_BACKUP_HELP_GROUP", "プラガブル・データベース・バックアップ・ジョブの動詞" },
        { "PDB_BACKUP_SUMMARY",    "--プラガブル・データベースのバックアップ" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"PDBのバックアップの取得に必要なプロパティを含むファイル。\"" + "\n" +
                "\t" +
                "説明:" + "\n" +
                "\t\t" +
                "指定したプラガブル・データベースのデータファイルおよびメタデータxmlのバックアップを取得します。" + "\n" +
                "\t" +
                "オプション:" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "PDBのバックアップの取得に必要なプロパティを含むファイルの場所。" + "\n" +
                "\n" +
                "\t 例:\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t pdb_backup.propsの内容:\n" +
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
