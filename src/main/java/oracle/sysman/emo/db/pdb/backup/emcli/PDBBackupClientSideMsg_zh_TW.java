/*
 * Traditional Chinese help text for the pdb_backup verb, chosen for zh_TW lookups. Keys not listed
 * here fall back along the parent bundle chain.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_zh_TW extends ListResourceBundle
{

    /**
     * Returns the static array itself. ListResourceBundle loads it into a map on the first
     * getObject or getString call and reuses that map afterwards.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * A null key or value in this table would make that first load fail with NullPointerException.
     * The description and option lines join tabs and text in one source line, which gives the same
     * layout as the other bundles.
     */
    static final Object contents[][] = {
        { "PDB_BACKUP_HELP_GROUP", "可插拔資料庫備份工作動詞" },
        { "PDB_BACKUP_SUMMARY",    "-- 備份可插拔資料庫" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"包含備份 PDB 所需之特性的檔案.\"" + "\n" +
                "\t" +
                "描述:" + "\n" +
                "\t\t" + "備份指定之可插拔資料庫的資料檔與描述資料 XML.\n" +
                "\t" +
                "選項:" + "\n" +
                "\t\t" + "-inputFile" + "\n" +
                "\t\t\t" + "包含備份 PDB 所需之特性的檔案位置." + "\n" +
                "\n" +
                "\t 範例:" + "\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t pdb_backup.props 的內容:" + "\n" +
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
